/*
 * Tests DefaultSiteService with a mocked base store service and two mocked current-site providers,
 * wired through setters in setUp. One test fixes the lookup order of getCurrentSite: the session
 * provider's site is returned and neither the stored choice nor the base stores are touched. The
 * other builds one store with one site whose Solr configuration lists a regular catalog version
 * and a classification system version, and expects getAvailableSites to yield a single entry.
 */
package de.hybris.commercesearchbackoffice.services.impl;

import static org.fest.assertions.Assertions.assertThat;

import de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.providers.CurrentSiteProvider;
import de.hybris.platform.basecommerce.model.site.BaseSiteModel;
import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.catalog.model.classification.ClassificationSystemVersionModel;
import de.hybris.platform.commercesearchbackoffice.data.SiteData;
import de.hybris.platform.solrfacetsearch.model.config.SolrFacetSearchConfigModel;
import de.hybris.platform.store.BaseStoreModel;
import de.hybris.platform.store.services.BaseStoreService;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.mockito.Mockito;

/**
 * Rules DefaultSiteServiceTest leaves open: the session's site comes first; classification versions are left out.
 */
public class DefaultSiteServiceRulesTest
{
	private final DefaultSiteService siteService = new DefaultSiteService();
	private final BaseStoreService baseStoreService = Mockito.mock(BaseStoreService.class);
	private final CurrentSiteProvider sessionProvider = Mockito.mock(CurrentSiteProvider.class);
	private final CurrentSiteProvider configurationProvider = Mockito.mock(CurrentSiteProvider.class);

	@Before
	public void setUp()
	{
		siteService.setBaseStoreService(baseStoreService);
		siteService.setSessionSiteProvider(sessionProvider);
		siteService.setCockpitConfigurationSiteProvider(configurationProvider);
	}

	@Test
	public void shouldPreferSessionSiteOverStoredAndFirstSite()
	{
		final SiteData sessionSite = new SiteData();
		// Both providers return a site, so only the lookup order decides which one wins.
		Mockito.when(sessionProvider.getCurrentSite()).thenReturn(sessionSite);
		Mockito.when(configurationProvider.getCurrentSite()).thenReturn(new SiteData());

		// isSameAs demands the very instance the session provider returned.
		assertThat(siteService.getCurrentSite()).isSameAs(sessionSite);
		// Once the session has a site, the stored choice and the store list are not consulted at
		// all.
		Mockito.verifyZeroInteractions(configurationProvider, baseStoreService);
	}

	@Test
	public void shouldLeaveOutClassificationVersions()
	{
		final CatalogVersionModel online = new CatalogVersionModel();
		online.setCatalog(new CatalogModel());
		final SolrFacetSearchConfigModel config = new SolrFacetSearchConfigModel();
		config.setCatalogVersions(Arrays.asList(online, new ClassificationSystemVersionModel()));
		final BaseSiteModel site = new BaseSiteModel();
		site.setSolrFacetSearchConfiguration(config);
		final BaseStoreModel store = new BaseStoreModel();
		store.setCmsSites(Collections.singletonList(site));
		// Sites are reached through the stores' CMS sites, so this single store with its single
		// site is the whole input.
		Mockito.when(baseStoreService.getAllBaseStores()).thenReturn(Collections.singletonList(store));

		// A SiteData holds one catalog version, so for the one site two entries would mean the
		// classification version was listed as well; one entry means only the regular version
		// remains.
		assertThat(siteService.getAvailableSites()).hasSize(1);
	}
}
