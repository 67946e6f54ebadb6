/*
 * Decides which sites a user may pick and which one is current. Available sites come from every
 * base store's CMS sites that have a Solr facet search configuration, expanded into one SiteData
 * per non-classification catalog version. The current site is looked up in the session first, then
 * in persisted cockpit configuration, then defaulted to the first available entry. The result of
 * the last two steps is cached in the session. Setting a site writes to both providers.
 */
package de.hybris.commercesearchbackoffice.services.impl;

import com.hybris.cockpitng.core.util.Validate;

import de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.providers.CurrentSiteProvider;
import de.hybris.commercesearchbackoffice.services.SiteService;
import de.hybris.platform.basecommerce.model.site.BaseSiteModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.catalog.model.classification.ClassificationSystemVersionModel;
import de.hybris.platform.commercesearchbackoffice.data.SiteData;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.solrfacetsearch.model.config.SolrFacetSearchConfigModel;
import de.hybris.platform.store.BaseStoreModel;
import de.hybris.platform.store.services.BaseStoreService;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;

public class DefaultSiteService implements SiteService {

	private static final Logger LOG = LoggerFactory.getLogger(DefaultSiteService.class);

	private BaseStoreService baseStoreService;
	private CurrentSiteProvider sessionSiteProvider;
	private CurrentSiteProvider cockpitConfigurationSiteProvider;

	@Override
	public Set<SiteData> getAvailableSites() {
		final Set<BaseSiteModel> availableSites = createListOfAllAvailableSites();

		// Filtering must come before conversion because buildSiteData reads the facet search
		// configuration's catalog versions without a null check.
		final Set<BaseSiteModel> sitesWithSolrFacetSearchConfiguration = filterSitesWithoutSolrFacetSearchConfiguration(
				availableSites);
		return convertToSiteData(sitesWithSolrFacetSearchConfiguration);
	}

	@Override
	public SiteData getCurrentSite() {
		SiteData currentSite = sessionSiteProvider.getCurrentSite();
		if (currentSite != null) {
			return currentSite;
		}
		currentSite = cockpitConfigurationSiteProvider.getCurrentSite();
		if (currentSite != null) {
			// Caching the persisted choice in the session means later calls stop at the first
			// lookup.
			sessionSiteProvider.setCurrentSite(currentSite);
			return currentSite;
		}
		final Collection<SiteData> availableSites = getAvailableSites();
		final Iterator<SiteData> availableSitesIterator = availableSites.iterator();

		// The first entry follows base store, site and catalog version order from the linked sets.
		// It is cached only in the session, so nothing is persisted on this path.
		if (availableSitesIterator.hasNext()) {
			currentSite = availableSitesIterator.next();
			sessionSiteProvider.setCurrentSite(currentSite);
			return currentSite;
		}
		// Null when no site has a facet search configuration with a non-classification catalog
		// version.
		return null;
	}

	@Override
	public void setCurrentSite(final SiteData siteData) {
		Validate.notNull("SiteData may not be null", siteData);
		if (LOG.isDebugEnabled()) {
			LOG.debug("Set current site {}", siteData);
		}

		// The session is updated before the persistent provider, so the session holds the new
		// choice even if the second call fails.
		sessionSiteProvider.setCurrentSite(siteData);
		cockpitConfigurationSiteProvider.setCurrentSite(siteData);
	}

	protected Set<BaseSiteModel> createListOfAllAvailableSites() {
		// The linked set drops a site that appears under several stores (by the model's equality)
		// while keeping first-seen order. For example, stores with sites [A, B] and [A, C] give
		// [A, B, C].
		final Set<BaseSiteModel> results = new LinkedHashSet<>();
		final List<BaseStoreModel> baseStores = baseStoreService.getAllBaseStores();
		for (final BaseStoreModel baseStore : baseStores) {
			results.addAll(baseStore.getCmsSites());
		}
		return results;
	}

	protected Set<BaseSiteModel> filterSitesWithoutSolrFacetSearchConfiguration(final Set<BaseSiteModel> sites) {
		final Set<BaseSiteModel> results = new LinkedHashSet<>();
		for (final BaseSiteModel baseSiteModel : sites) {
			if (baseSiteModel.getSolrFacetSearchConfiguration() != null) {
				results.add(baseSiteModel);
			}
		}
		return results;
	}

	protected Set<SiteData> convertToSiteData(final Set<BaseSiteModel> sites) {
		final Set<SiteData> results = new LinkedHashSet<>();
		for (final BaseSiteModel baseSiteModel : sites) {
			results.addAll(buildSiteData(baseSiteModel));
		}
		return results;
	}

	protected Set<SiteData> buildSiteData(final BaseSiteModel source) {
		final Set<SiteData> results = new LinkedHashSet<>();
		// The default language is read once per site and copied into every entry. When it is null,
		// the language fields stay unset.
		final LanguageModel defaultLanguage = source.getDefaultLanguage();
		final SolrFacetSearchConfigModel solrFacetSearchConfiguration = source.getSolrFacetSearchConfiguration();
		final List<CatalogVersionModel> catalogVersions = solrFacetSearchConfiguration.getCatalogVersions();

		for (final CatalogVersionModel catalogVersion : catalogVersions) {

			// Example: a configuration with Staged and Online product catalog versions plus one
			// classification system version yields two entries, both with the site's uid and name.
			if (!isBlockedCatalogVersion(catalogVersion)) {
				final SiteData siteData = new SiteData();
				siteData.setSiteId(source.getUid());
				siteData.setSiteName(source.getName());
				siteData.setCatalogId(catalogVersion.getCatalog().getId());
				siteData.setCatalogVersionName(catalogVersion.getVersion());
				siteData.setActive(catalogVersion.getActive());
				if (defaultLanguage != null) {
					siteData.setLanguageName(defaultLanguage.getName());
					siteData.setLanguageIsoCode(defaultLanguage.getIsocode());
				}
				results.add(siteData);
			}
		}
		return results;
	}

	protected boolean isBlockedCatalogVersion(final CatalogVersionModel catalogVersion) {
		return catalogVersion instanceof ClassificationSystemVersionModel;
	}

	@Required
	public void setBaseStoreService(final BaseStoreService baseStoreService) {
		this.baseStoreService = baseStoreService;
	}

	@Required
	public void setSessionSiteProvider(final CurrentSiteProvider sessionSiteProvider) {
		this.sessionSiteProvider = sessionSiteProvider;
	}

	@Required
	public void setCockpitConfigurationSiteProvider(final CurrentSiteProvider cockpitConfigurationSiteProvider) {
		this.cockpitConfigurationSiteProvider = cockpitConfigurationSiteProvider;
	}
}
