package de.hybris.commercesearchbackoffice.widgets.siteselector.data;

import com.google.common.base.Objects;

import de.hybris.platform.commercesearchbackoffice.data.SiteData;

/**
 * Site part of a SiteData: site id and name.
 */
public class SiteInternalData
{
	/**
	 * There are no setters, so the id and therefore the hash never change after construction.
	 */
	private String siteId;
	private String siteName;

	/**
	 * Creates Site Data from passed SiteData
	 *
	 * @param siteData
	 *           - data with information about the site
	 */
	public SiteInternalData(final SiteData siteData)
	{
		// siteData must not be null.
		this.siteId = siteData.getSiteId();
		this.siteName = siteData.getSiteName();
	}

	public String getSiteId()
	{
		return siteId;
	}

	public String getSiteName()
	{
		return siteName;
	}

	@Override
	public int hashCode()
	{
		// Only the id counts (like CatalogInternalData ignores the unstored active flag): a site
		// read back from the user's stored choice has no name, and must still find its entry.
		return Objects.hashCode(siteId);
	}

	@Override
	public boolean equals(final Object object)
	{
		if (object instanceof SiteInternalData)
		{
			final SiteInternalData that = (SiteInternalData) object;
			// For example, apparel without a name equals apparel with the name Apparel; two null
			// ids are also equal.
			return Objects.equal(this.siteId, that.siteId);
		}
		else
		{
			return false;
		}
	}

}
