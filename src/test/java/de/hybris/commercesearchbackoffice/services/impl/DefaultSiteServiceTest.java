/*
 * Unit tests for DefaultSiteService, using Mockito mocks for the base store service and two
 * current-site providers, one for the session and one for cockpit configuration. setUp builds a
 * new service for each test, wires the mocks in and stubs an electronics store, site, language and
 * two catalog versions. Tests fill the shared store and site lists that the stubs return. They
 * check that sites without a Solr configuration are filtered out, that setting a site reaches both
 * providers, and that null is rejected. They also check that the current site comes from the
 * cockpit provider and is copied into the session, and that the first available site is the
 * fallback when neither provider has one.
 */
package de.hybris.commercesearchbackoffice.services.impl;

import de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.providers.CurrentSiteProvider;
import de.hybris.platform.basecommerce.model.site.BaseSiteModel;
import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.commercesearchbackoffice.data.SiteData;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.solrfacetsearch.model.config.SolrFacetSearchConfigModel;
import de.hybris.platform.store.BaseStoreModel;
import de.hybris.platform.store.services.BaseStoreService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;

public class DefaultSiteServiceTest
{
	private DefaultSiteService defaultSiteService;

	/**
	 * The stubs return these same list objects, so sites and stores a test adds after setUp are
	 * visible to the service.
	 */
	private List<BaseStoreModel> baseStores;
	private Collection<BaseSiteModel> electronicsSites;
	private Collection<BaseSiteModel> apparelSites;

	@Mock
	private BaseStoreService baseStoreService;
	@Mock
	private CurrentSiteProvider sessionSiteProvider;
	@Mock
	private CurrentSiteProvider cockpitConfigurationSiteProvider;

	@Mock
	private BaseStoreModel electronicsStore;
	@Mock
	private BaseStoreModel apparelStore;
	@Mock
	private BaseSiteModel electronicsSite;
	@Mock
	private BaseSiteModel apparelSite;
	@Mock
	private CatalogModel electronicsCatalogModel;
	@Mock
	private CatalogVersionModel onlineElectronicsCatalogVersion;
	@Mock
	private CatalogVersionModel offlineElectronicsCatalogVersion;
	@Mock
	private CatalogModel electronicsCatalog;
	@Mock
	private SolrFacetSearchConfigModel electronicSolrConfig;
	@Mock
	private LanguageModel enLanguageModel;

	@Before
	public void setUp()
	{
		// Creates fresh mocks before every test, so stubbing and recorded calls do not carry over
		// between tests.
		MockitoAnnotations.initMocks(this);

		defaultSiteService = new DefaultSiteService();
		defaultSiteService.setBaseStoreService(baseStoreService);
		defaultSiteService.setSessionSiteProvider(sessionSiteProvider);
		defaultSiteService.setCockpitConfigurationSiteProvider(cockpitConfigurationSiteProvider);

		baseStores = new ArrayList<>();
		electronicsSites = new ArrayList<>();
		apparelSites = new ArrayList<>();

		Mockito.when(enLanguageModel.getName()).thenReturn("english");
		Mockito.when(enLanguageModel.getIsocode()).thenReturn("en");

		// getCmsSites hands back the live list, which tests fill with sites afterwards.
		Mockito.when(electronicsStore.getCmsSites()).thenReturn(electronicsSites);
		Mockito.when(electronicsStore.getDefaultLanguage()).thenReturn(enLanguageModel);
		Mockito.when(apparelStore.getCmsSites()).thenReturn(apparelSites);

		Mockito.when(electronicsSite.getUid()).thenReturn("electronics-site-uid");
		Mockito.when(electronicsSite.getName()).thenReturn("electronics-site-name");
		Mockito.when(electronicsSite.getDefaultLanguage()).thenReturn(enLanguageModel);

		Mockito.when(electronicsCatalog.getId()).thenReturn("electronics-catalog-id");

		// Both catalog versions share one catalog and differ only in version name, so the
		// assertions can tell which version was picked.
		Mockito.when(onlineElectronicsCatalogVersion.getVersion()).thenReturn("electronics-online-version");
		Mockito.when(onlineElectronicsCatalogVersion.getCatalog()).thenReturn(electronicsCatalog);

		Mockito.when(offlineElectronicsCatalogVersion.getVersion()).thenReturn("electronics-offline-version");
		Mockito.when(offlineElectronicsCatalogVersion.getCatalog()).thenReturn(electronicsCatalog);
	}

	@Test
	public void shouldReturnOnlySitesWithSolrConfiguration()
	{
		//given
		baseStores.add(electronicsStore);
		baseStores.add(apparelStore);
		Mockito.when(baseStoreService.getAllBaseStores()).thenReturn(baseStores);

		// With both sites lacking a Solr configuration, no site qualifies and the result set is
		// expected to be empty.
		Mockito.when(electronicsSite.getSolrFacetSearchConfiguration()).thenReturn(null);
		Mockito.when(apparelSite.getSolrFacetSearchConfiguration()).thenReturn(null);
		electronicsSites.add(electronicsSite);
		apparelSites.add(apparelSite);

		//when
		final Set<SiteData> availableSites = defaultSiteService.getAvailableSites();

		//then
		Assert.assertEquals(0, availableSites.size());
	}

	@Test
	public void shouldSetActiveSite()
	{
		//given
		final SiteData siteData = new SiteData();
		// Only some fields are set, since the test checks that the same object is passed to both
		// providers.
		siteData.setSiteId("12345");
		siteData.setCatalogId("Electronics");
		siteData.setCatalogVersionName("online");

		//when
		defaultSiteService.setCurrentSite(siteData);

		//then
		Mockito.verify(sessionSiteProvider).setCurrentSite(siteData);
		// Both providers must receive the site, not just one of them.
		Mockito.verify(cockpitConfigurationSiteProvider).setCurrentSite(siteData);
	}

	/**
	 * Passes only if setCurrentSite rejects null with IllegalArgumentException.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void shouldThrowExceptionWhenCurrentSiteIsNull()
	{
		//given
		final SiteData siteData = null;

		//when
		defaultSiteService.setCurrentSite(siteData);
	}

	@Test
	public void shouldReturnPersistedCurrentSiteFromCurrentSiteProvider()
	{
		//given
		final SiteData siteData = new SiteData();
		siteData.setSiteId("12345");
		siteData.setSiteName("electronics");
		siteData.setCatalogId("123456789");
		siteData.setCatalogVersionName("online");
		siteData.setLanguageName("english");
		siteData.setLanguageIsoCode("en");

		// Only the cockpit provider is stubbed; the session provider mock returns null by default.
		Mockito.when(cockpitConfigurationSiteProvider.getCurrentSite()).thenReturn(siteData);

		//when
		final SiteData currentSite = defaultSiteService.getCurrentSite();

		//then
		Assert.assertEquals("123456789", currentSite.getCatalogId());
		Assert.assertEquals("12345", currentSite.getSiteId());
		Assert.assertEquals("online", currentSite.getCatalogVersionName());
		Assert.assertEquals("electronics", currentSite.getSiteName());
	}

	@Test
	public void shouldLoadPersistedSiteIntoSession()
	{
		//given
		final SiteData siteData = new SiteData();
		siteData.setSiteId("12345");
		siteData.setSiteName("electronics");
		siteData.setCatalogId("123456789");
		siteData.setCatalogVersionName("online");
		siteData.setLanguageName("english");
		siteData.setLanguageIsoCode("en");

		// Same stored site as in the previous test; here the check is that it is pushed into the
		// session provider.
		Mockito.when(cockpitConfigurationSiteProvider.getCurrentSite()).thenReturn(siteData);

		//when
		defaultSiteService.getCurrentSite();

		//then
		Mockito.verify(sessionSiteProvider).setCurrentSite(siteData);
	}

	@Test
	public void shouldLoadFirstAvailableSiteIntoSession()
	{
		//given
		final SiteData siteData = new SiteData();
		siteData.setSiteId("12345");
		siteData.setSiteName("electronics");
		siteData.setCatalogId("123456789");
		siteData.setCatalogVersionName("online");
		siteData.setLanguageName("english");
		siteData.setLanguageIsoCode("en");

		baseStores.add(electronicsStore);
		electronicsSites.add(electronicsSite);
		Mockito.when(baseStoreService.getAllBaseStores()).thenReturn(baseStores);
		// Versions are listed online first, then offline; the tests expect the first one to be
		// chosen.
		Mockito.when(electronicSolrConfig.getCatalogVersions()).thenReturn(
				Arrays.asList(onlineElectronicsCatalogVersion, offlineElectronicsCatalogVersion));
		Mockito.when(electronicsSite.getSolrFacetSearchConfiguration()).thenReturn(electronicSolrConfig);
		// Both providers return null, which forces the service to fall back to the first available
		// site.
		Mockito.when(sessionSiteProvider.getCurrentSite()).thenReturn(null);
		Mockito.when(cockpitConfigurationSiteProvider.getCurrentSite()).thenReturn(null);

		//when
		final SiteData currentSite = defaultSiteService.getCurrentSite();

		//then
		Mockito.verify(sessionSiteProvider).setCurrentSite(currentSite);
	}

	@Test
	public void shouldReturnFirstAvailableSite()
	{
		//given
		baseStores.add(electronicsStore);
		electronicsSites.add(electronicsSite);
		Mockito.when(baseStoreService.getAllBaseStores()).thenReturn(baseStores);
		Mockito.when(electronicSolrConfig.getCatalogVersions()).thenReturn(
				Arrays.asList(onlineElectronicsCatalogVersion, offlineElectronicsCatalogVersion));
		Mockito.when(electronicsSite.getSolrFacetSearchConfiguration()).thenReturn(electronicSolrConfig);
		// The cockpit provider is left unstubbed, so it also returns null and the fallback path
		// runs.
		Mockito.when(sessionSiteProvider.getCurrentSite()).thenReturn(null);

		//when
		final SiteData currentSite = defaultSiteService.getCurrentSite();

		//then
		Assert.assertEquals("electronics-site-name", currentSite.getSiteName());
		Assert.assertEquals("electronics-online-version", currentSite.getCatalogVersionName());
	}
}
