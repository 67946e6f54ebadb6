/*
 * Contract for reading and storing a user's chosen SiteData; implementations decide where it
 * lives.
 */
package de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.providers;

import de.hybris.platform.commercesearchbackoffice.data.SiteData;

public interface CurrentSiteProvider {
	SiteData getCurrentSite();

	void setCurrentSite(SiteData siteData);
}
