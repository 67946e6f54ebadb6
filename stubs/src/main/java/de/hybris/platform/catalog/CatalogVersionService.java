/* Stand-in for the commerce platform's catalog version service */
package de.hybris.platform.catalog;

import de.hybris.platform.catalog.model.CatalogVersionModel;

public interface CatalogVersionService
{
	CatalogVersionModel getCatalogVersion(String catalogId, String version);
}
