/*
 * Joins the category names of a path into one string separated by " / ", optionally stopping after
 * the category whose id matches.
 */
package de.hybris.commercesearchbackoffice.widgets.utils;

import de.hybris.platform.commercesearchbackoffice.data.CategoryData;

import java.util.List;

public class CategoryWidgetUtils
{
	private CategoryWidgetUtils()
	{
		super();
	}


	public static String convertCategoryPathToString(final List<CategoryData> categoryPath)
	{
		return convertCategoryPathToString(categoryPath, null);
	}

	/**
	 * Example: names Global, Brands, Sony with lastCategoryId "brands_cat" give "Global / Brands /
	 * " at the break, and the trimmed result is "Global / Brands". An unmatched id or a null id
	 * keeps the whole path.
	 */
	public static String convertCategoryPathToString(final List<CategoryData> categoryPath, final String lastCategoryId)
	{
		String result = "";

		if (categoryPath == null)
		{
			return "";
		}

		for (final CategoryData categoryData : categoryPath)
		{
			result += categoryData.getCategoryName() + " / ";

			if (lastCategoryId != null && lastCategoryId.equals(categoryData.getCategoryId()))
			{
				break;
			}
		}

		// An empty list leaves result empty; without this check, the substring call would get a
		// negative end index.
		if (result.isEmpty())
		{
			return "";
		}

		// Cuts the three-character " / " left after the last appended name.
		return result.substring(0, result.length() - 3);
	}
}
