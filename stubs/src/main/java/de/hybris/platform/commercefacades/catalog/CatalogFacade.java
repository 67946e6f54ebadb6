/* Stand-in for the commerce platform's catalog facade: a catalog version's category hierarchy */
package de.hybris.platform.commercefacades.catalog;

import de.hybris.platform.commercefacades.catalog.data.CatalogVersionData;

import java.util.Set;

public interface CatalogFacade
{
	CatalogVersionData getProductCatalogVersionForTheCurrentSite(String catalogId, String catalogVersionId, Set<CatalogOption> opts);
}
