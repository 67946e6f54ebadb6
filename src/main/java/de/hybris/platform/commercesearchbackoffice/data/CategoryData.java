package de.hybris.platform.commercesearchbackoffice.data;

import java.io.Serializable;
import java.util.List;

/**
 * A category picked in the category tree: its id and name, its catalog version and the path of categories from
 * GLOBAL down to it. A plain bean without equality of its own.
 */
public class CategoryData implements Serializable
{
	/**
	 * The serialized form relies on categoryPath being a serializable List, such as ArrayList.
	 */
	private static final long serialVersionUID = 1L;

	private String catalogId;
	private String catalogVersionId;
	private String categoryId;
	private String categoryName;
	/**
	 * The path holds the whole chain ending with this category; its elements need no categoryPath
	 * of their own.
	 */
	private List<CategoryData> categoryPath;

	public String getCatalogId()
	{
		return catalogId;
	}

	public void setCatalogId(final String catalogId)
	{
		this.catalogId = catalogId;
	}

	public String getCatalogVersionId()
	{
		return catalogVersionId;
	}

	public void setCatalogVersionId(final String catalogVersionId)
	{
		this.catalogVersionId = catalogVersionId;
	}

	public String getCategoryId()
	{
		return categoryId;
	}

	public void setCategoryId(final String categoryId)
	{
		this.categoryId = categoryId;
	}

	public String getCategoryName()
	{
		return categoryName;
	}

	public void setCategoryName(final String categoryName)
	{
		this.categoryName = categoryName;
	}

	/**
	 * The categories from the top of the tree down to this one, this one included.
	 */
	public List<CategoryData> getCategoryPath()
	{
		return categoryPath;
	}

	public void setCategoryPath(final List<CategoryData> categoryPath)
	{
		this.categoryPath = categoryPath;
	}
}
