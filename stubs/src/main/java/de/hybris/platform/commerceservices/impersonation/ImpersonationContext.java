/* Stand-in for the commerce platform's impersonation context: the site, catalog versions and language to make current */
package de.hybris.platform.commerceservices.impersonation;

import de.hybris.platform.basecommerce.model.site.BaseSiteModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.Collection;

public class ImpersonationContext
{
	private BaseSiteModel site;
	private Collection<CatalogVersionModel> catalogVersions;
	private LanguageModel language;

	public BaseSiteModel getSite()
	{
		return site;
	}

	public void setSite(final BaseSiteModel site)
	{
		this.site = site;
	}

	public Collection<CatalogVersionModel> getCatalogVersions()
	{
		return catalogVersions;
	}

	public void setCatalogVersions(final Collection<CatalogVersionModel> catalogVersions)
	{
		this.catalogVersions = catalogVersions;
	}

	public LanguageModel getLanguage()
	{
		return language;
	}

	public void setLanguage(final LanguageModel language)
	{
		this.language = language;
	}
}
