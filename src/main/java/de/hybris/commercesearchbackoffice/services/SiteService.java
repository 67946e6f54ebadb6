/*
 * Lists selectable sites and reads or changes the current one; implementations decide where the
 * choice is kept.
 */
package de.hybris.commercesearchbackoffice.services;

import de.hybris.platform.commercesearchbackoffice.data.SiteData;

import java.util.Collection;

public interface SiteService {

	Collection<SiteData> getAvailableSites();

	SiteData getCurrentSite();

	void setCurrentSite(SiteData siteData);
}
