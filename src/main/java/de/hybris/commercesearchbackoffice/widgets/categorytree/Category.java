/*
 * Holds a category's identifier and display name as an immutable pair, set directly or copied from
 * the id and name of a CategoryHierarchyData.
 */
package de.hybris.commercesearchbackoffice.widgets.categorytree;

import de.hybris.platform.commercefacades.catalog.data.CategoryHierarchyData;

public class Category
{
	private final String categoryName;
	private final String categoryId;

	public Category(final String categoryId)
	{
		this.categoryId = categoryId;
		// With only an id given, the name stays null.
		this.categoryName = null;
	}

	public Category(final String categoryId, final String categoryName)
	{
		this.categoryId = categoryId;
		this.categoryName = categoryName;
	}

	public Category(final CategoryHierarchyData data)
	{
		this.categoryId = data.getId();
		this.categoryName = data.getName();
	}


	public String getCategoryId()
	{
		return categoryId;
	}
	public String getCategoryName()
	{
		return categoryName;
	}
}
