/*
 * Checks that the widget caption joins the "navcontext" label and the catalog version name of the
 * site it receives, with ": " between them.
 */
package de.hybris.commercesearchbackoffice.widgets.navigationcontext;

import com.hybris.cockpitng.testing.AbstractWidgetUnitTest;
import com.hybris.cockpitng.testing.annotation.DeclaredInput;

import de.hybris.platform.commercesearchbackoffice.data.SiteData;

import org.junit.Test;
import org.mockito.InjectMocks;
import org.mockito.Mockito;

/**
 * Declares the site input socket and its payload type to the test base class, so
 * executeInputSocketEvent can deliver a SiteData.
 */
@DeclaredInput(socketType = SiteData.class, value = NavigationContextController.SOCKET_IN_SITE)
public class NavigationContextControllerTest extends AbstractWidgetUnitTest<NavigationContextController>
{
	@InjectMocks
	private final NavigationContextController controller = new NavigationContextController();

	@Override
	protected NavigationContextController getWidgetController()
	{
		return controller;
	}

	@Test
	public void shouldShowCatalogVersionOfSiteSent()
	{
		Mockito.when(widgetInstanceManager.getLabel("navcontext")).thenReturn("Catalog version");
		final SiteData site = new SiteData();
		site.setCatalogVersionName("Staged");

		executeInputSocketEvent(NavigationContextController.SOCKET_IN_SITE, site);

		// The label "Catalog version" plus ": " plus the version name "Staged" gives the caption.
		Mockito.verify(widgetInstanceManager).setTitle("Catalog version: Staged");
	}
}
