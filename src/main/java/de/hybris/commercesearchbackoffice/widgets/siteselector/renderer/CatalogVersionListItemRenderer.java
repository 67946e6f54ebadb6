package de.hybris.commercesearchbackoffice.widgets.siteselector.renderer;

import de.hybris.commercesearchbackoffice.widgets.siteselector.data.CatalogInternalData;

import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;

/**
 * Each list item holds one catalog version; index is not used.
 */
public class CatalogVersionListItemRenderer implements ListitemRenderer<CatalogInternalData>
{
	@Override
	public void render(final Listitem listitem, final CatalogInternalData catalogData, final int index) throws Exception
	{
		// Stored so select handlers can read the catalog version back via getValue; the label
		// names the catalog and its version, e.g. "clothesCatalog : Online".
		listitem.setValue(catalogData);
		// A null id or version name shows as the text null, because of string concatenation.
		listitem.setLabel(catalogData.getCatalogId() + " : " + catalogData.getCatalogVersionName());
	}
}
