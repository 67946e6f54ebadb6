/* Stand-in for the commerce platform's catalog version data bean: the version's root categories */
package de.hybris.platform.commercefacades.catalog.data;

import java.util.Collection;

public class CatalogVersionData
{
	private Collection<CategoryHierarchyData> categoriesHierarchyData;

	public Collection<CategoryHierarchyData> getCategoriesHierarchyData()
	{
		return categoriesHierarchyData;
	}

	public void setCategoriesHierarchyData(final Collection<CategoryHierarchyData> categoriesHierarchyData)
	{
		this.categoriesHierarchyData = categoriesHierarchyData;
	}
}
