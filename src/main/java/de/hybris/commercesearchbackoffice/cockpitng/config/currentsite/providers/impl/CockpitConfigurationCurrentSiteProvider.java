/*
 * Persists the current site per user in cockpit configuration. Both reads and writes go through
 * buildContext, which keys a current-site context to the current cockpit user, so each principal
 * sees only its own stored choice. Reads map the stored JAXB Site back into a new SiteData, and
 * writes turn SiteData into JAXB through the injected factory. Configuration exceptions never
 * propagate: loads return null, and failed stores are logged and dropped.
 */
package de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.providers.impl;

import com.hybris.cockpitng.core.config.CockpitConfigurationException;
import com.hybris.cockpitng.core.config.CockpitConfigurationService;
import com.hybris.cockpitng.core.config.ConfigContext;
import com.hybris.cockpitng.core.config.impl.DefaultConfigContext;
import com.hybris.cockpitng.core.user.CockpitUserService;
import com.hybris.cockpitng.core.util.Validate;

import de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.factories.CurrentSiteJaxbFactory;
import de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.jaxb.CurrentSite;
import de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.jaxb.Site;
import de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.providers.CurrentSiteProvider;
import de.hybris.platform.commercesearchbackoffice.data.SiteData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;

public class CockpitConfigurationCurrentSiteProvider implements CurrentSiteProvider {

	private static final Logger LOG = LoggerFactory.getLogger(CockpitConfigurationCurrentSiteProvider.class);
	/**
	 * Context name used for both loading and storing; it must match on both sides for a stored
	 * site to be found again.
	 */
	private static final String CURRENT_SITE_CONTEXT = "current-site";

	private CockpitConfigurationService cockpitConfigurationService;
	private CockpitUserService cockpitUserService;
	private CurrentSiteJaxbFactory currentSiteJaxbFactory;


	@Override
	public SiteData getCurrentSite() {
		try {
			final ConfigContext context = buildContext();
			final CurrentSite config = cockpitConfigurationService.loadConfiguration(context, CurrentSite.class);

			// A missing element is the normal state for a user who never chose a site.
			// DefaultSiteService treats this null as a cue to fall back to other sources.
			if (config == null) {
				LOG.debug("Current site element does not exist in cockpit configuration. ");
				return null;
			}
			final Site currentSite = config.getCurrentSite();
			// A fresh SiteData is built on every call, so changes the caller makes never reach the
			// stored configuration; site name and active flag stay unset.
			final SiteData siteData = new SiteData();
			siteData.setSiteId(currentSite.getSiteId());
			siteData.setCatalogId(currentSite.getCatalogId());
			siteData.setCatalogVersionName(currentSite.getCatalogVersionName());
			siteData.setLanguageIsoCode(currentSite.getLanguageIsoCode());
			siteData.setLanguageName(currentSite.getLanguageName());
			return siteData;
		}
		catch (final CockpitConfigurationException e) {
			LOG.debug("Cannot retrieve current site from cockpit configuration.", e);
		}
		// Reached only when loading threw, since both other paths return inside the try.
		LOG.debug("Current site was not persisted in cockpit configuration for current principal. Return null.");
		return null;
	}

	@Override
	public void setCurrentSite(final SiteData siteData) {
		Validate.notNull("Site data must not be null", siteData);
		LOG.debug("Set current site [{}]", siteData);
		final ConfigContext configContext = buildContext();

		final CurrentSite currentSite = currentSiteJaxbFactory.createCurrentSite(siteData);
		try {
			// A failed store is only logged at warn level, so the caller cannot tell whether the
			// choice was persisted.
			cockpitConfigurationService.storeConfiguration(configContext, currentSite);
		}
		catch (final CockpitConfigurationException e) {
			LOG.warn("Cannot save current site configuration", e);
		}
	}


	/**
	 * Rebuilt on each call so the principal reflects whoever is current at call time rather than a
	 * cached user.
	 */
	protected ConfigContext buildContext() {
		final String currentUser = cockpitUserService.getCurrentUser();
		final DefaultConfigContext context = new DefaultConfigContext(CURRENT_SITE_CONTEXT);
		context.setPrincipal(currentUser);
		return context;
	}

	@Required
	public void setCockpitConfigurationService(final CockpitConfigurationService cockpitConfigurationService) {
		this.cockpitConfigurationService = cockpitConfigurationService;
	}

	@Required
	public void setCockpitUserService(final CockpitUserService cockpitUserService) {
		this.cockpitUserService = cockpitUserService;
	}

	@Required
	public void setCurrentSiteJaxbFactory(final CurrentSiteJaxbFactory currentSiteJaxbFactory) {
		this.currentSiteJaxbFactory = currentSiteJaxbFactory;
	}
}
