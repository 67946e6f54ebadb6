/*
 * Shows the selected category's path as text in a label, falling back to the "none" label when the
 * category, its path or its id is null, or when the clear socket fires.
 */
package de.hybris.commercesearchbackoffice.widgets.categorylabel.controller;

import com.hybris.cockpitng.annotations.SocketEvent;

import de.hybris.commercesearchbackoffice.widgets.common.impersonation.AbstractImpersonationController;
import de.hybris.commercesearchbackoffice.widgets.utils.CategoryWidgetUtils;
import de.hybris.platform.commercesearchbackoffice.data.CategoryData;

import org.zkoss.zul.Label;

/**
 * Controller for showing selected category in label
 */
public class CategoryLabelController extends AbstractImpersonationController
{

	/**
	 * Public so the test can declare these sockets.
	 */
	public static final String SOCKET_IN_CATEGORY = "category";
	public static final String SOCKET_IN_CLEAR = "clear";

	private Label categoryValue;

	/**
	 * Binds category Data to label.
	 *
	 * @param category
	 *           the selected category
	 */
	@SocketEvent(socketId = SOCKET_IN_CATEGORY)
	public void updateCategory(final CategoryData category)
	{
		if (category != null && category.getCategoryPath() != null && category.getCategoryId() != null)
		{
			// Converts the path list to text; the test expects names joined with " / ".
			final String categoryPath = CategoryWidgetUtils.convertCategoryPathToString(category.getCategoryPath());
			categoryValue.setValue(categoryPath);
		}
		else
		{
			categoryValue.setValue(getLabel("none"));
		}
	}

	/**
	 * Clears Category selection (hides category path).
	 */
	@SocketEvent(socketId = SOCKET_IN_CLEAR)
	public void clearCategory()
	{
		categoryValue.setValue(getLabel("none"));
	}
}
