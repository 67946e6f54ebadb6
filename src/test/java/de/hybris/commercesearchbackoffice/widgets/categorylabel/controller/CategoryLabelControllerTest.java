/*
 * Unit test for CategoryLabelController that fires its two declared input sockets and verifies the
 * text set on a mocked label. @DeclaredInputs registers the socket ids and the category socket's
 * type so executeInputSocketEvent can route events to the controller's handlers.
 */
package de.hybris.commercesearchbackoffice.widgets.categorylabel.controller;

import com.hybris.cockpitng.testing.AbstractWidgetUnitTest;
import com.hybris.cockpitng.testing.annotation.DeclaredInput;
import com.hybris.cockpitng.testing.annotation.DeclaredInputs;

import de.hybris.platform.commercesearchbackoffice.data.CategoryData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.zkoss.zul.Label;

/**
 * Test for CategoryLabelController
 *
 */
@DeclaredInputs(
{ @DeclaredInput(value = CategoryLabelController.SOCKET_IN_CATEGORY, socketType = CategoryData.class),
		@DeclaredInput(value = CategoryLabelController.SOCKET_IN_CLEAR) })
public class CategoryLabelControllerTest extends AbstractWidgetUnitTest<CategoryLabelController>
{
	// Injects the mocked Label into the controller's categoryValue field, so every setValue call
	// can be verified.
	@InjectMocks
	private final CategoryLabelController controller = new CategoryLabelController();

	@Mock
	private Label categoryValue;

	CategoryData categoryData;

	CategoryData emptyCategoryData;

	@Override
	protected CategoryLabelController getWidgetController()
	{
		return controller;
	}

	@Before
	public void setUp()
	{
		// Builds a two-level path "Categories" then "Bindings" with id "1", which should render as
		// "Categories / Bindings".
		categoryData = new CategoryData();
		final List<CategoryData> categoryPath = new ArrayList<>();
		final CategoryData categoriesCategory = new CategoryData();
		categoriesCategory.setCategoryName("Categories");
		categoryPath.add(categoriesCategory);
		final CategoryData bindingsCategory = new CategoryData();
		bindingsCategory.setCategoryName("Bindings");
		categoryPath.add(bindingsCategory);
		categoryData.setCategoryId("1");
		categoryData.setCategoryPath(categoryPath);

		// Path and id both stay null, so updateCategory takes the fallback branch.
		emptyCategoryData = new CategoryData();
		emptyCategoryData.setCategoryPath(null);
	}

	@Test
	public void testSocketInput()
	{
		executeInputSocketEvent(CategoryLabelController.SOCKET_IN_CATEGORY, categoryData);
		Mockito.verify(categoryValue).setValue("Categories / Bindings");
	}

	@Test
	public void testEmptySocketInput()
	{
		executeInputSocketEvent(CategoryLabelController.SOCKET_IN_CATEGORY, emptyCategoryData);
		// Compares against controller.getLabel("none") rather than a literal, so the check does
		// not depend on the label's localized text.
		Mockito.verify(categoryValue).setValue(controller.getLabel("none"));
	}

	@Test
	public void testClearSocketInput()
	{
		executeInputSocketEvent(CategoryLabelController.SOCKET_IN_CLEAR);
		// Clear fires with no payload and must produce the same fallback text.
		Mockito.verify(categoryValue).setValue(controller.getLabel("none"));
	}

}
