/*
 * Keeps the widget title in the form of the "navcontext" label, a colon and the catalog version
 * name of a site. On initialize it reads the current site from SiteService. After that, each site
 * socket event rebuilds the title from the pushed SiteData, and a null event shows the "none"
 * label instead.
 */
package de.hybris.commercesearchbackoffice.widgets.navigationcontext;

import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.util.DefaultWidgetController;

import de.hybris.commercesearchbackoffice.services.SiteService;
import de.hybris.platform.commercesearchbackoffice.data.SiteData;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.annotation.WireVariable;

public class NavigationContextController extends DefaultWidgetController
{
	/* Socket ids */
	public static final String SOCKET_IN_SITE = "site";

	@WireVariable
	private SiteService siteService;

	@Override
	public void initialize(final Component comp)
	{
		super.initialize(comp);
		final SiteData currentSite = siteService.getCurrentSite();
		// The empty default leaves the title as the label plus ": " when no current site exists,
		// unlike updateSite, which shows the "none" label for a missing site.
		String description = "";
		if (currentSite != null)
		{
			description = currentSite.getCatalogVersionName();
		}

		setWidgetTitle(getLabel("navcontext") + ": " + description);
	}

	/**
	 * Socket event listener that updates the widgets title with the new site label.
	 *
	 * @param site
	 */
	@SocketEvent(socketId = SOCKET_IN_SITE)
	public void updateSite(final SiteData site)
	{
		String description;
		if (site == null)
		{
			// no site selected
			description = getLabel("none");
			setWidgetTitle(getLabel("navcontext") + ": " + description);
		}
		else
		{
			description = site.getCatalogVersionName();
			setWidgetTitle(getLabel("navcontext") + ": " + description);
		}
	}
}
