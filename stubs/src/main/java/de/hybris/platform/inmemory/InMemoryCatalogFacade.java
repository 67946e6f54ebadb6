/* Stand-in for the commerce platform's catalog facade: a catalog version's root categories, with their
 * subcategories when asked for, named in the current language. */
package de.hybris.platform.inmemory;

import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.commercefacades.catalog.CatalogFacade;
import de.hybris.platform.commercefacades.catalog.CatalogOption;
import de.hybris.platform.commercefacades.catalog.data.CatalogVersionData;
import de.hybris.platform.commercefacades.catalog.data.CategoryHierarchyData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class InMemoryCatalogFacade implements CatalogFacade
{
	private final SampleData sampleData;
	private final CatalogVersionService catalogVersionService;

	public InMemoryCatalogFacade(final SampleData sampleData, final CatalogVersionService catalogVersionService)
	{
		this.sampleData = sampleData;
		this.catalogVersionService = catalogVersionService;
	}

	@Override
	public CatalogVersionData getProductCatalogVersionForTheCurrentSite(final String catalogId, final String catalogVersionId,
			final Set<CatalogOption> opts)
	{
		final CatalogVersionModel catalogVersion = catalogVersionService.getCatalogVersion(catalogId, catalogVersionId);
		final CatalogVersionData data = new CatalogVersionData();
		// Only the CATEGORIES and SUBCATEGORIES options are acted on. Unlike the platform's
		// facade, this stub fills none of the version's basic fields, such as its id, even when
		// BASIC is asked for.
		if (opts.contains(CatalogOption.CATEGORIES))
		{
			data.setCategoriesHierarchyData(children(catalogVersion, null, opts.contains(CatalogOption.SUBCATEGORIES)));
		}
		return data;
	}

	private List<CategoryHierarchyData> children(final CatalogVersionModel catalogVersion, final String parentCode,
			final boolean withSubcategories)
	{
		final List<CategoryHierarchyData> result = new ArrayList<>();
		for (final SampleData.Category category : sampleData.getCategories(catalogVersion))
		{
			if (Objects.equals(category.getParentCode(), parentCode))
			{
				final CategoryHierarchyData data = new CategoryHierarchyData();
				data.setId(category.getCode());
				data.setName(sampleData.localize(category.getNames()));
				data.setSubcategories(withSubcategories ? children(catalogVersion, category.getCode(), true)
						: new ArrayList<CategoryHierarchyData>());
				result.add(data);
			}
		}
		return result;
	}
}
