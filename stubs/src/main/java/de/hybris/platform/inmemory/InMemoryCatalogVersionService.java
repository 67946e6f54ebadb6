/* Stand-in for the commerce platform's catalog version service: a catalog version of the sample data. */
package de.hybris.platform.inmemory;

import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.model.CatalogVersionModel;

public class InMemoryCatalogVersionService implements CatalogVersionService
{
	private final SampleData sampleData;

	public InMemoryCatalogVersionService(final SampleData sampleData)
	{
		this.sampleData = sampleData;
	}

	@Override
	public CatalogVersionModel getCatalogVersion(final String catalogId, final String version)
	{
		final CatalogVersionModel catalogVersion = sampleData.getCatalogVersion(catalogId, version);
		if (catalogVersion == null)
		{
			// An unknown catalog version throws IllegalArgumentException in this stub, whereas the
			// platform's service throws UnknownIdentifierException.
			throw new IllegalArgumentException("No catalog version " + catalogId + ":" + version);
		}
		return catalogVersion;
	}
}
