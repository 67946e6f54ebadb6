/*
 * Tests the category path join against a three-level path, Global, Brands, Sony, with ids
 * global_cat, brands_cat and sony_cat. The path is rebuilt before each test. One test joins the
 * full path; the other stops at the middle category.
 */
package de.hybris.commercesearchbackoffice.widgets.utils;

import de.hybris.platform.commercesearchbackoffice.data.CategoryData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class CategoryWidgetUtilsTest
{
	private List<CategoryData> categoryPath;

	@Before
	public void setUp() throws Exception
	{
		// Rebuilding the list in a @Before method gives each test its own path, so no state is
		// shared between tests.
		categoryPath = new ArrayList<CategoryData>();
		final CategoryData global = new CategoryData();
		global.setCategoryName("Global");
		global.setCategoryId("global_cat");
		final CategoryData brands = new CategoryData();
		brands.setCategoryName("Brands");
		brands.setCategoryId("brands_cat");
		final CategoryData sony = new CategoryData();
		sony.setCategoryName("Sony");
		sony.setCategoryId("sony_cat");
		categoryPath.add(global);
		categoryPath.add(brands);
		categoryPath.add(sony);
	}

	@Test
	public void testConvertCategoryPathToPresentableString() throws Exception
	{
		final String categoryPathString = CategoryWidgetUtils.convertCategoryPathToString(categoryPath);
		Assert.assertEquals("Global / Brands / Sony", categoryPathString);
	}

	@Test
	public void testConvertCategoryPathToPresentableStringUntilCategoryId() throws Exception
	{
		// Stopping at brands_cat drops Sony and leaves no trailing separator after Brands.
		final String categoryPathString = CategoryWidgetUtils.convertCategoryPathToString(categoryPath, "brands_cat");
		Assert.assertEquals("Global / Brands", categoryPathString);
	}
}
