/*
 * Renders each page-size string as a list item labelled with that string and carrying its parsed
 * Integer value.
 */
package de.hybris.commercesearchbackoffice.widgets.productlist.renderer;

import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;

/**
 * Standard {@link Listitem} renderer for number page size
 */
public class PageSizeListItemRenderer implements ListitemRenderer<String>
{
	@Override
	public void render(final Listitem listItem, final String pageSize, final int index) throws Exception
	{
		// Integer.valueOf throws NumberFormatException for non-numeric text, so every option must
		// be a decimal number.
		listItem.setValue(Integer.valueOf(pageSize));
		listItem.setLabel(pageSize);
	}

}
