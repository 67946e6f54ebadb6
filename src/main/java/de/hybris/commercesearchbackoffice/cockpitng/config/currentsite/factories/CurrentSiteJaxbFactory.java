/*
 * Builds the JAXB CurrentSite tree from a SiteData so it can be stored as cockpit configuration.
 * One shared generated ObjectFactory creates both the root and its single nested Site element.
 */
package de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.factories;

import com.hybris.cockpitng.core.util.Validate;

import de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.jaxb.CurrentSite;
import de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.jaxb.ObjectFactory;
import de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.jaxb.Site;
import de.hybris.platform.commercesearchbackoffice.data.SiteData;

public class CurrentSiteJaxbFactory {

	private final ObjectFactory jaxbFactory = new ObjectFactory();

	public CurrentSite createCurrentSite(final SiteData siteData) {
		// Fails fast on null input. Only the five identity and language values below are copied,
		// so the site name and active flag of a SiteData are not carried into the stored element.
		Validate.notNull("SiteData may not be null", siteData);
		final CurrentSite currentSite = jaxbFactory.createCurrentSite();
		final Site site = jaxbFactory.createSite();
		site.setCatalogId(siteData.getCatalogId());
		site.setCatalogVersionName(siteData.getCatalogVersionName());
		site.setSiteId(siteData.getSiteId());
		site.setLanguageIsoCode(siteData.getLanguageIsoCode());
		site.setLanguageName(siteData.getLanguageName());
		currentSite.setCurrentSite(site);
		return currentSite;
	}
}
