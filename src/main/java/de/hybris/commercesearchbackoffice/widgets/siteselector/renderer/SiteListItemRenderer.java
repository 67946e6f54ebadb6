/*
 * Renders each site entry of a ZK list box, keeping the SiteInternalData as the item value for
 * selection handling and showing the site name as the label.
 */
package de.hybris.commercesearchbackoffice.widgets.siteselector.renderer;

import de.hybris.commercesearchbackoffice.widgets.siteselector.data.SiteInternalData;

import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;

public class SiteListItemRenderer implements ListitemRenderer<SiteInternalData>
{
	@Override
	public void render(final Listitem listitem, final SiteInternalData siteData, final int index) throws Exception
	{
		listitem.setValue(siteData);
		listitem.setLabel(siteData.getSiteName());
	}
}
