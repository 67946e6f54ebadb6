/*
 * Value object for the site selector that holds one catalog id and version name plus an active
 * flag. It is filled field by field or copied from a SiteData, and its equality and hash use only
 * the id and the version name.
 */
package de.hybris.commercesearchbackoffice.widgets.siteselector.data;

import com.google.common.base.Objects;

import de.hybris.platform.commercesearchbackoffice.data.SiteData;

public class CatalogInternalData
{
	private String catalogVersionName;
	private String catalogId;
	private Boolean active;

	public CatalogInternalData()
	{
	}

	/**
	 * Creates Catalog Data from passed SiteData
	 *
	 * @param siteData
	 *           - data with information about catalogs and current catalog version
	 */
	public CatalogInternalData(final SiteData siteData)
	{
		// Copies the three catalog fields straight from the site data, so a null siteData throws a
		// NullPointerException here.
		this.catalogId = siteData.getCatalogId();
		this.catalogVersionName = siteData.getCatalogVersionName();
		this.active = siteData.getActive();

	}

	public String getCatalogVersionName()
	{
		return catalogVersionName;
	}

	public void setCatalogVersionName(final String catalogVersionName)
	{
		this.catalogVersionName = catalogVersionName;
	}

	public String getCatalogId()
	{
		return catalogId;
	}

	public void setCatalogId(final String catalogId)
	{
		this.catalogId = catalogId;
	}

	public void setActive(final Boolean active)
	{
		this.active = active;
	}

	public Boolean getActive()
	{
		return active;
	}

	@Override
	public int hashCode()
	{
		// The active flag is left out, as in equals, so two entries that differ only in that flag
		// are equal and hash alike.
		return Objects.hashCode(catalogVersionName, catalogId);
	}

	@Override
	public boolean equals(final Object object)
	{
		if (object instanceof CatalogInternalData)
		{
			final CatalogInternalData that = (CatalogInternalData) object;
			return Objects.equal(this.catalogVersionName, that.catalogVersionName)
					&& Objects.equal(this.catalogId, that.catalogId);
		}
		else
		{
			return false;
		}
	}

	@Override
	public String toString()
	{
		return Objects.toStringHelper(this).add("catalogVersionName", catalogVersionName).add("catalogId", catalogId)
				.add("active", active).toString();
	}

}
