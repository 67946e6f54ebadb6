/* Stand-in for the commerce platform's category hierarchy data bean: a category with its subcategories */
package de.hybris.platform.commercefacades.catalog.data;

import java.util.List;

public class CategoryHierarchyData
{
	private String id;
	private String name;
	private List<CategoryHierarchyData> subcategories;

	public String getId()
	{
		return id;
	}

	public void setId(final String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public List<CategoryHierarchyData> getSubcategories()
	{
		return subcategories;
	}

	public void setSubcategories(final List<CategoryHierarchyData> subcategories)
	{
		this.subcategories = subcategories;
	}
}
