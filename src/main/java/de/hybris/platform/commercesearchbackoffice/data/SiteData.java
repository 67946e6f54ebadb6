package de.hybris.platform.commercesearchbackoffice.data;

import java.io.Serializable;

/**
 * A searchable site with one of its catalog versions and a language: what the site selector picks, the
 * current-site providers store and the other widgets receive on their site input. A plain bean without
 * equality of its own.
 */
public class SiteData implements Serializable
{
	/**
	 * All fields are optional and no constructor sets any of them.
	 */
	private static final long serialVersionUID = 1L;

	private String siteId;
	private String siteName;
	private String catalogId;
	private String catalogVersionName;
	/**
	 * This is a Boolean, so null means not known; unboxing a null value throws
	 * NullPointerException.
	 */
	private Boolean active;
	/**
	 * When this is null, the impersonation context is built without a language.
	 */
	private String languageIsoCode;
	private String languageName;

	public String getSiteId()
	{
		return siteId;
	}

	public void setSiteId(final String siteId)
	{
		this.siteId = siteId;
	}

	public String getSiteName()
	{
		return siteName;
	}

	public void setSiteName(final String siteName)
	{
		this.siteName = siteName;
	}

	public String getCatalogId()
	{
		return catalogId;
	}

	public void setCatalogId(final String catalogId)
	{
		this.catalogId = catalogId;
	}

	public String getCatalogVersionName()
	{
		return catalogVersionName;
	}

	public void setCatalogVersionName(final String catalogVersionName)
	{
		this.catalogVersionName = catalogVersionName;
	}

	/**
	 * Whether the catalog version is the catalog's active one.
	 */
	public Boolean getActive()
	{
		return active;
	}

	public void setActive(final Boolean active)
	{
		this.active = active;
	}

	public String getLanguageIsoCode()
	{
		return languageIsoCode;
	}

	public void setLanguageIsoCode(final String languageIsoCode)
	{
		this.languageIsoCode = languageIsoCode;
	}

	public String getLanguageName()
	{
		return languageName;
	}

	public void setLanguageName(final String languageName)
	{
		this.languageName = languageName;
	}
}
