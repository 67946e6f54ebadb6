/*
 * Renders one FacetValueData per Listitem: stores the data object on the item, labels it with name
 * and count, and mirrors the data's selected flag onto the item.
 */
package de.hybris.commercesearchbackoffice.widgets.facetcontainer.renderer;

import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commerceservices.search.facetdata.FacetValueData;

import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;

public class FacetValueRenderer implements ListitemRenderer<FacetValueData<SearchStateData>>
{

	@Override
	public void render(final Listitem item, final FacetValueData<SearchStateData> data, final int index) throws Exception
	{
		item.setValue(data);
		// Example: name "Red" with count 12 gives the label "Red (12) ", trailing space included.
		item.setLabel(new StringBuilder().append(data.getName()).append(" (").append(data.getCount()).append(") ").toString());
		item.setSelected(data.isSelected());
	}
}
