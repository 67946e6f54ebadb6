/*
 * Unit-tests the site selector controller by firing its creation listener and its three list
 * selection events, then checking the SiteData sent on the "selectSite" output. setUp builds two
 * sites with the same id and name but different catalogs and active flags, and points every select
 * event at one mocked list item whose value each test stubs. The expectations compare the sent
 * data field by field through reflection, so any extra field the controller fills makes a check
 * fail.
 */
package de.hybris.commercesearchbackoffice.widgets.siteselector.controller;

import com.google.common.collect.ImmutableList;
import com.hybris.cockpitng.engine.WidgetInstanceManager;
import com.hybris.cockpitng.testing.AbstractWidgetUnitTest;
import com.hybris.cockpitng.testing.annotation.DeclaredViewEvent;
import com.hybris.cockpitng.testing.annotation.DeclaredViewEvents;
import com.hybris.cockpitng.testing.annotation.NullSafeWidget;

import de.hybris.commercesearchbackoffice.services.LanguageService;
import de.hybris.commercesearchbackoffice.services.SiteService;
import de.hybris.commercesearchbackoffice.widgets.siteselector.data.CatalogInternalData;
import de.hybris.commercesearchbackoffice.widgets.siteselector.data.LanguageInternalData;
import de.hybris.commercesearchbackoffice.widgets.siteselector.data.SiteInternalData;
import de.hybris.platform.basecommerce.model.site.BaseSiteModel;
import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.commercesearchbackoffice.data.SiteData;
import de.hybris.platform.site.BaseSiteService;

import org.junit.Before;
import org.junit.Test;
import org.mockito.Answers;
import org.mockito.InjectMocks;
import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zul.Div;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Popup;

/**
 * Each entry ties a list component id to the select event that the tests fire through
 * executeViewEvent.
 */
@NullSafeWidget(false)
@DeclaredViewEvents(
{@DeclaredViewEvent(componentID = "siteList", eventName = Events.ON_SELECT),
@DeclaredViewEvent(componentID = "catalogVersionList", eventName = Events.ON_SELECT),
@DeclaredViewEvent(componentID = "languageList", eventName = Events.ON_SELECT)})
public class SiteSelectorControllerTest extends AbstractWidgetUnitTest<SiteSelectorController>
{
	@InjectMocks
	private final SiteSelectorController controller = new SiteSelectorController();

	@Mock
	private SiteService siteService;
	@Mock
	private BaseSiteService baseSiteService;

	@Mock
	private SelectEvent selectEvent;

	@Mock
	private Listitem listItem;

	// Deep stubs make chained calls on the site list return further mocks instead of null.
	@Mock(answer = Answers.RETURNS_DEEP_STUBS)
	private Listbox siteList;

	@Mock
	private Listbox catalogVersionList;

	@Mock
	private Popup catalogVersionPopup;

	@Mock
	private LanguageService languageService;

	@Mock
	private Listbox languageList;

	@Mock
	private CatalogVersionService catalogVersionService;

	private SiteData inactiveSiteData;
	private SiteData activeSiteData;
	private SiteInternalData changedSite;
	private CatalogInternalData catalogInternalData;
	private LanguageInternalData deLanguageData;
	private LanguageInternalData defaultLanguageData;


	@Override
	protected SiteSelectorController getWidgetController()
	{
		return controller;
	}

	// Expects the site service's current site to be sent once the component is created; refEq
	// skips the active field, so only the other fields must match.
	@Test
	public void shouldSendCurrentSiteAfterInitialization() throws Exception
	{
		//given
		Mockito.when(siteService.getCurrentSite()).thenReturn(inactiveSiteData);

		//when
		final Div component = new Div();
		// initialize registers an ON_CREATE listener on the component; the test takes the first
		// listener and fires it by hand, because no ZK page raises the event here.
		controller.initialize(component);
		((EventListener<Event>) component.getEventListeners(Events.ON_CREATE).iterator().next()).onEvent(new Event(Events.ON_CREATE, component));

		//then
		Mockito.verify(widgetInstanceManager).sendOutput(Mockito.eq("selectSite"),
				Matchers.refEq(inactiveSiteData, "active"));
	}

	@Test
	public void shouldSetActiveCatalogVersionAndSetDefaultLanguageAfterSiteChange()
	{
		//given
		final SiteData resultSiteData = new SiteData();
		// The expected data mixes three sources: site id and name from the selected site
		// (electronics-id, electronics), catalog from the active site (two, offline) instead of
		// the selected site's own (one, online), and language from the default language (en,
		// english).
		resultSiteData.setSiteId(changedSite.getSiteId());
		resultSiteData.setSiteName(changedSite.getSiteName());
		resultSiteData.setCatalogVersionName(activeSiteData.getCatalogVersionName());
		resultSiteData.setCatalogId(activeSiteData.getCatalogId());
		resultSiteData.setLanguageIsoCode(defaultLanguageData.getIsocode());
		resultSiteData.setLanguageName(defaultLanguageData.getName());

		// Of the two available sites only activeSiteData has active set to TRUE, which is why the
		// expectation takes its catalog fields.
		Mockito.when(siteService.getAvailableSites()).thenReturn(ImmutableList.of(inactiveSiteData, activeSiteData));
		Mockito.when(languageService.getDefaultLanguage()).thenReturn(defaultLanguageData);
		// The clicked item yields changedSite, which setUp built from the inactive site.
		Mockito.when(listItem.getValue()).thenReturn(changedSite);

		//when
		executeViewEvent("siteList", Events.ON_SELECT, new Object[]
		{this.selectEvent});

		//then
		Mockito.verify(widgetInstanceManager).sendOutput(Mockito.eq("selectSite"),
				Matchers.refEq(resultSiteData, "active"));
	}

	// Selecting a catalog version must send only the catalog id and version name; although a
	// default language is stubbed, the expected data has no language fields, so the controller
	// must leave them null.
	@Test
	public void shouldChangeOnlyCatalogVersionAfterCatalogVersionChange()
	{
		//given
		Mockito.when(listItem.getValue()).thenReturn(catalogInternalData);
		Mockito.when(siteService.getAvailableSites()).thenReturn(ImmutableList.of(inactiveSiteData, activeSiteData));
		Mockito.when(languageService.getDefaultLanguage()).thenReturn(deLanguageData);

		//when
		executeViewEvent("catalogVersionList", Events.ON_SELECT, new Object[]
		{this.selectEvent});

		//then
		final SiteData resultSiteData = new SiteData();

		// catalogInternalData was copied from the inactive site, so the expected pair is catalog
		// one, version online; this refEq excludes no field, so the site fields must be null as
		// well.
		resultSiteData.setCatalogVersionName(inactiveSiteData.getCatalogVersionName());
		resultSiteData.setCatalogId(inactiveSiteData.getCatalogId());

		Mockito.verify(widgetInstanceManager).sendOutput(Mockito.eq("selectSite"),
				Matchers.refEq(resultSiteData));
	}

	// Selecting a language must send only the language iso code and name, here en and english.
	@Test
	public void shouldChangeOnlyLanguageAfterLanguageChange()
	{
		//given
		final SiteData resultSiteData = new SiteData();
		resultSiteData.setLanguageIsoCode(defaultLanguageData.getIsocode());
		resultSiteData.setLanguageName(defaultLanguageData.getName());

		Mockito.when(listItem.getValue()).thenReturn(catalogInternalData);
		Mockito.when(siteService.getAvailableSites()).thenReturn(ImmutableList.of(inactiveSiteData, activeSiteData));
		// This later stub replaces the one two lines up, so the clicked item yields the default
		// language and not the catalog entry.
		Mockito.when(listItem.getValue()).thenReturn(defaultLanguageData);
		//when
		executeViewEvent("languageList", Events.ON_SELECT, new Object[]
		{this.selectEvent});

		//then
		Mockito.verify(widgetInstanceManager).sendOutput(Mockito.eq("selectSite"),
				Matchers.refEq(resultSiteData));
	}

	@Before
	public void setUp()
	{
		this.inactiveSiteData = new SiteData();
		this.inactiveSiteData.setSiteId("electronics-id");
		this.inactiveSiteData.setSiteName("electronics");
		this.inactiveSiteData.setCatalogId("one");
		this.inactiveSiteData.setCatalogVersionName("online");
		this.inactiveSiteData.setActive(Boolean.FALSE);
		this.inactiveSiteData.setLanguageIsoCode("de");
		this.inactiveSiteData.setLanguageName("deutschZumBeispiel");

		BaseSiteModel baseSiteMock = Mockito.mock(BaseSiteModel.class);
		Mockito.when(baseSiteMock.getUid()).thenReturn("1");
		Mockito.when(baseSiteMock.getName()).thenReturn("electronics");

		this.activeSiteData = new SiteData();
		this.activeSiteData.setSiteId("electronics-id");
		this.activeSiteData.setSiteName("electronics");
		// The active site differs from the inactive one only in catalog (two versus one), version
		// (offline versus online) and the active flag.
		this.activeSiteData.setCatalogId("two");
		this.activeSiteData.setCatalogVersionName("offline");
		this.activeSiteData.setActive(Boolean.TRUE);
		this.activeSiteData.setLanguageIsoCode("de");
		this.activeSiteData.setLanguageName("deutschZumBeispiel");

		this.changedSite = new SiteInternalData(inactiveSiteData);
		this.catalogInternalData = new CatalogInternalData(inactiveSiteData);


		// Every select event in the tests points at this one list item, so each test picks the
		// selection by stubbing listItem.getValue.
		Mockito.when(selectEvent.getReference()).thenReturn(listItem);
		final CatalogVersionModel catalogVersionMock = Mockito.mock(CatalogVersionModel.class);
		final CatalogModel catalog = Mockito.mock(CatalogModel.class);
		Mockito.when(catalog.getId()).thenReturn("one");
		Mockito.when(catalog.getName()).thenReturn("online");
		Mockito.when(catalogVersionMock.getVersion()).thenReturn("online");
		Mockito.when(catalogVersionMock.getCatalog()).thenReturn(catalog);
		// Resolves catalog one, version online, the inactive site's catalog fields, to a mocked
		// version model.
		Mockito.when(catalogVersionService.getCatalogVersion("one", "online")).thenReturn(catalogVersionMock);
		Mockito.when(siteService.getCurrentSite()).thenReturn(inactiveSiteData);
		Mockito.when(siteService.getAvailableSites()).thenReturn(ImmutableList.of(inactiveSiteData, activeSiteData));

		this.deLanguageData = new LanguageInternalData();
		deLanguageData.setIsocode("de");
		deLanguageData.setName("deutschZumBeispiel");

		// The default language, English, differs from the German language both sites carry, so an
		// expectation can tell which source the language fields came from.
		this.defaultLanguageData = new LanguageInternalData();
		defaultLanguageData.setName("english");
		defaultLanguageData.setIsocode("en");
	}
}
