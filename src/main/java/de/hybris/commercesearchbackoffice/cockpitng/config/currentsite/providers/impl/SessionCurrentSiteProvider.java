/*
 * Keeps the current site as one attribute of the cockpit session under a fixed key, so the value
 * lasts only as long as that session. No null check is made on write, and reads cast whatever is
 * stored under the key back to SiteData.
 */
package de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.providers.impl;

import com.hybris.cockpitng.util.CockpitSessionService;

import de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.providers.CurrentSiteProvider;
import de.hybris.platform.commercesearchbackoffice.data.SiteData;

import org.springframework.beans.factory.annotation.Required;

public class SessionCurrentSiteProvider implements CurrentSiteProvider  {

	private static final String CURRENT_SITE_SESSION_KEY = "current-site-session-key";

	private CockpitSessionService cockpitSessionService;

	@Override
	public SiteData getCurrentSite() {
		return (SiteData) cockpitSessionService.getAttribute(CURRENT_SITE_SESSION_KEY);
	}

	@Override
	public void setCurrentSite(final SiteData siteData) {
		cockpitSessionService.setAttribute(CURRENT_SITE_SESSION_KEY, siteData);
	}

	@Required
	public void setCockpitSessionService(final CockpitSessionService cockpitSessionService) {
		this.cockpitSessionService = cockpitSessionService;
	}
}
