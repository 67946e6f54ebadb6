/*
 * Renders each language entry of a ZK list box, storing the whole LanguageInternalData as the item
 * value for the selection handler and showing its name as the label.
 */
package de.hybris.commercesearchbackoffice.widgets.siteselector.renderer;

import de.hybris.commercesearchbackoffice.widgets.siteselector.data.LanguageInternalData;

import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;

public class LanguageListItemRenderer implements ListitemRenderer<LanguageInternalData>
{
	@Override
	public void render(final Listitem listitem, final LanguageInternalData languageData, final int index) throws Exception
	{
		listitem.setValue(languageData);
		listitem.setLabel(languageData.getName());
	}
}
