package de.hybris.commercesearchbackoffice.widgets.siteselector.data;

import com.google.common.base.Objects;

import de.hybris.platform.commercefacades.storesession.data.LanguageData;
import de.hybris.platform.commercesearchbackoffice.data.SiteData;

/**
 * Language part of a SiteData, or a language of the storefront session: iso code and name.
 */
public class LanguageInternalData
{
	private String isocode;
	private String name;

	/**
	 * Both fields stay null here; such an instance equals only another one whose fields are both
	 * null.
	 */
	public LanguageInternalData()
	{
	}

	/**
	 * Creates Language Data from passed LanguageData
	 *
	 * @param languageData
	 *           - a language of the storefront session
	 */
	public LanguageInternalData(final LanguageData languageData)
	{
		// languageData must not be null.
		this.isocode = languageData.getIsocode();
		// The name takes part in equals, so the same iso code under another name counts as a
		// different language.
		this.name = languageData.getName();
	}

	/**
	 * Creates Language Data from passed SiteData
	 *
	 * @param siteData
	 *           - data with information about the current language
	 */
	public LanguageInternalData(final SiteData siteData)
	{
		// siteData must not be null.
		this.isocode = siteData.getLanguageIsoCode();
		this.name = siteData.getLanguageName();
	}

	public String getIsocode()
	{
		return isocode;
	}

	public void setIsocode(final String isocode)
	{
		// The setters change hashCode, so an instance must not be changed while it is held in a
		// hash set or a map key.
		this.isocode = isocode;
	}

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	@Override
	public int hashCode()
	{
		// This hashes exactly the fields that equals compares; keep the two in step.
		return Objects.hashCode(isocode, name);
	}

	@Override
	public boolean equals(final Object object)
	{
		// Equal by iso code and name, so the language taken from a SiteData selects the same
		// language of the list built from LanguageData.
		if (object instanceof LanguageInternalData)
		{
			final LanguageInternalData that = (LanguageInternalData) object;
			return Objects.equal(this.isocode, that.isocode) && Objects.equal(this.name, that.name);
		}
		else
		{
			return false;
		}
	}

}
