/*
 * Drives three linked list boxes for choosing a site, a catalog version of that site and a
 * language. The current choice is kept in one SiteData that is written to siteService and sent as
 * a copy on the selectSite output after each change. Available sites come from siteService as a
 * flat collection of site and catalog-version pairs and are regrouped into a site-to-versions map
 * on every lookup. On creation the boxes are filled from the service's current site. Choosing
 * another site resets the catalog version and language to defaults, while choosing a version or a
 * language changes only those fields.
 */
package de.hybris.commercesearchbackoffice.widgets.siteselector.controller;

import com.google.common.collect.ImmutableList;
import com.hybris.cockpitng.annotations.ViewEvent;
import com.hybris.cockpitng.i18n.CockpitLocaleService;

import de.hybris.commercesearchbackoffice.services.LanguageService;
import de.hybris.commercesearchbackoffice.services.SiteService;
import de.hybris.commercesearchbackoffice.widgets.common.impersonation.AbstractImpersonationController;
import de.hybris.commercesearchbackoffice.widgets.siteselector.data.CatalogInternalData;
import de.hybris.commercesearchbackoffice.widgets.siteselector.data.LanguageInternalData;
import de.hybris.commercesearchbackoffice.widgets.siteselector.data.SiteInternalData;
import de.hybris.commercesearchbackoffice.widgets.siteselector.renderer.CatalogVersionListItemRenderer;
import de.hybris.commercesearchbackoffice.widgets.siteselector.renderer.LanguageListItemRenderer;
import de.hybris.commercesearchbackoffice.widgets.siteselector.renderer.SiteListItemRenderer;
import de.hybris.platform.commercefacades.storesession.data.LanguageData;
import de.hybris.platform.commercesearchbackoffice.data.SiteData;
import de.hybris.platform.commerceservices.impersonation.ImpersonationService;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.SimpleListModel;

/**
 * Controller for logic of Site Selector widget.
 */
public class SiteSelectorController extends AbstractImpersonationController
{

	/**
	 * These are the output name and the ids of the three list boxes; the ViewEvent handlers below
	 * bind to these component ids.
	 */
	public static final String SELECTED_SITE_OUT = "selectSite";
	public static final String SITE_LIST_COMPONENT = "siteList";
	public static final String CATALOG_VERSION_LIST_COMPONENT = "catalogVersionList";
	public static final String LANGUAGE_LIST_COMPONENT = "languageList";

	@WireVariable
	private SiteService siteService;

	@WireVariable
	private LanguageService languageService;

	private CommonI18NService commonI18NService;

	private CockpitLocaleService cockpitLocaleService;

	private Listbox siteList;

	private Listbox catalogVersionList;

	private Listbox languageList;

	/**
	 * The single live selection object: handlers mutate it and pass it to siteService, while every
	 * sendOutput call receives a copy made by clone.
	 */
	private SiteData currentSiteData = new SiteData();

	@Override
	public void initialize(final Component comp)
	{
		super.initialize(comp);

		siteList.setItemRenderer(getSiteItemRenderer());
		catalogVersionList.setItemRenderer(getCatalogVersionRenderer());
		languageList.setItemRenderer(getLanguageItemRenderer());
		// Defaults are loaded on ON_CREATE, after the renderers have been attached here.
		comp.addEventListener(Events.ON_CREATE, new EventListener<Event>()
		{
			@Override
			public void onEvent(final Event event) throws Exception
			{
				setDefaults();
			}
		});
	}

	public void setDefaults()
	{
		// Replaces the field with the service's object, so later handlers edit that instance.
		currentSiteData = siteService.getCurrentSite();

		final SiteInternalData site = new SiteInternalData(currentSiteData);
		updateSiteListBox(site);
		final CatalogInternalData catalogData = new CatalogInternalData(currentSiteData);
		updateCatalogVersionListbox(site, catalogData);
		final LanguageInternalData languageData = new LanguageInternalData(currentSiteData);
		updateLanguageListbox(languageData);
		sendOutput(SELECTED_SITE_OUT, clone(currentSiteData));
	}


	@ViewEvent(componentID = SITE_LIST_COMPONENT, eventName = Events.ON_SELECT)
	public void onSiteSelectionChanged(final SelectEvent<Listitem, SiteInternalData> event)
	{
		final Listitem selectionChangedItem = event.getReference();
		final SiteInternalData selectedSite = selectionChangedItem.getValue();

		// A site is valid only if it is a key of a freshly fetched map, which relies on
		// SiteInternalData equality. An unknown site resets everything to the service's current
		// site.
		if (isValidSite(selectedSite))
		{
			currentSiteData.setSiteId(selectedSite.getSiteId());
			currentSiteData.setSiteName(selectedSite.getSiteName());
			// The catalog version is reset before the language; both write into currentSiteData
			// before it is pushed to the service and sent out.
			setDefaultCatalogVersion(selectedSite);
			setDefaultLanguage();
			siteService.setCurrentSite(currentSiteData);
			sendOutput(SELECTED_SITE_OUT, clone(currentSiteData));
		}
		else
		{
			setDefaults();
		}
	}

	protected boolean isValidSite(final SiteInternalData site)
	{
		final Map<SiteInternalData, List<CatalogInternalData>> availableSites = getAvailableSites();
		return availableSites.containsKey(site);
	}

	@ViewEvent(componentID = CATALOG_VERSION_LIST_COMPONENT, eventName = Events.ON_SELECT)
	public void onCatalogVersionSelectionChanged(final SelectEvent<Listitem, CatalogInternalData> event)
	{
		final Listitem selectionChangedItem = event.getReference();
		final CatalogInternalData catalogInternalData = selectionChangedItem.getValue();

		// Only the catalog fields change; the site and language stay as they were.
		currentSiteData.setCatalogId(catalogInternalData.getCatalogId());
		currentSiteData.setCatalogVersionName(catalogInternalData.getCatalogVersionName());
		currentSiteData.setActive(catalogInternalData.getActive());
		siteService.setCurrentSite(currentSiteData);
		sendOutput(SELECTED_SITE_OUT, clone(currentSiteData));
	}

	@ViewEvent(componentID = LANGUAGE_LIST_COMPONENT, eventName = Events.ON_SELECT)
	public void onLanguageSelectionChanged(final SelectEvent<Listitem, LanguageData> event)
	{
		final Listitem selectionChangedItem = event.getReference();
		final LanguageInternalData languageData = selectionChangedItem.getValue();

		currentSiteData.setLanguageIsoCode(languageData.getIsocode());
		currentSiteData.setLanguageName(languageData.getName());
		siteService.setCurrentSite(currentSiteData);
		sendOutput(SELECTED_SITE_OUT, clone(currentSiteData));
	}


	protected void updateSiteListBox(final SiteInternalData siteData)
	{
		final Map<SiteInternalData, List<CatalogInternalData>> availableSite = getAvailableSites();
		final Set<SiteInternalData> sites = availableSite.keySet();

		// Sites appear in the order the service returned them, because the map keeps insertion
		// order; the selection is applied after the model is attached.
		final SimpleListModel<SiteInternalData> siteListModel = new SimpleListModel<>(ImmutableList.copyOf(sites));
		siteList.setModel(siteListModel);
		siteListModel.setSelection(ImmutableList.of(siteData));
	}

	protected void setDefaultCatalogVersion(final SiteInternalData selectedSite)
	{
		final CatalogInternalData activeCatalogVersion = resolveActiveCatalogVersion(selectedSite);
		updateCatalogVersionListbox(selectedSite, activeCatalogVersion);

		currentSiteData.setCatalogVersionName(activeCatalogVersion.getCatalogVersionName());
		currentSiteData.setCatalogId(activeCatalogVersion.getCatalogId());
		currentSiteData.setActive(activeCatalogVersion.getActive());
		siteService.setCurrentSite(currentSiteData);

		// The list box is rebuilt both before and after the service update, and each rebuild
		// fetches the available sites again.
		updateCatalogVersionListbox(selectedSite, activeCatalogVersion);
	}

	protected void updateCatalogVersionListbox(final SiteInternalData siteInternalData,
			final CatalogInternalData catalogInternalData)
	{
		final Map<SiteInternalData, List<CatalogInternalData>> availableSite = getAvailableSites();
		// Versions are looked up by the site key, so the box shows only that site's versions.
		final List<CatalogInternalData> catalogVersions = availableSite.get(siteInternalData);

		final SimpleListModel<CatalogInternalData> catalogListModel = new SimpleListModel<>(catalogVersions);
		// Here the selection is set on the model before the model is attached, unlike the site
		// list.
		catalogListModel.setSelection(ImmutableList.of(catalogInternalData));
		catalogVersionList.setModel(catalogListModel);
	}

	protected void setDefaultLanguage()
	{
		// The model set here is replaced by updateLanguageListbox, which builds a fresh model and
		// selects the default language on it.
		languageList.setModel(getLanguageListModel());
		final LanguageInternalData languageData = getDefaultLanguage();
		currentSiteData.setLanguageIsoCode(languageData.getIsocode());
		currentSiteData.setLanguageName(languageData.getName());
		updateLanguageListbox(languageData);
	}

	protected void updateLanguageListbox(final LanguageInternalData languageData)
	{
		final SimpleListModel<LanguageInternalData> languageListModel = getLanguageListModel();
		languageList.setModel(languageListModel);
		languageListModel.setSelection(ImmutableList.of(languageData));
	}


	protected SimpleListModel<LanguageInternalData> getLanguageListModel()
	{
		// Languages are fetched through executeInContext. A null result gives an empty model, and
		// a non-null result must be a List for the cast to succeed.
		final Collection<LanguageInternalData> availableLanguages = executeInContext(new ImpersonationService.Executor<Collection<LanguageInternalData>, ImpersonationService.Nothing>()
		{
			@Override
			public Collection<LanguageInternalData> execute()
			{
				return languageService.getAvailableLanguages();
			}
		});

		if (availableLanguages == null)
		{
			return new SimpleListModel<LanguageInternalData>(new ArrayList<LanguageInternalData>());
		}
		return new SimpleListModel<LanguageInternalData>((List<LanguageInternalData>)availableLanguages);
	}

	protected Map<SiteInternalData, List<CatalogInternalData>> getAvailableSites()
	{
		// Sites are fetched anew on every call, so isValidSite and each listbox update trigger
		// their own fetch.
		final Collection<SiteData> availableSites = executeInContext(new ImpersonationService.Executor<Collection<SiteData>, ImpersonationService.Nothing>()
		{
			@Override
			public Collection<SiteData> execute()
			{
				return siteService.getAvailableSites();
			}
		});
		return prepareListModels(availableSites);
	}


	protected LanguageInternalData getDefaultLanguage()
	{
		return executeInContext(new ImpersonationService.Executor<LanguageInternalData, ImpersonationService.Nothing>()
		{
			@Override
			public LanguageInternalData execute()
			{
				return languageService.getDefaultLanguage();
			}
		});
	}

	@Override
	protected LanguageModel getCurrentLanguage()
	{
		// Example: a cockpit locale for German (Germany) gives the language code "de", which is
		// then looked up as a LanguageModel.
		final Locale currentLocale = cockpitLocaleService.getCurrentLocale();
		return commonI18NService.getLanguage(currentLocale.getLanguage());
	}


	protected SiteListItemRenderer getSiteItemRenderer()
	{
		return new SiteListItemRenderer();
	}

	protected CatalogVersionListItemRenderer getCatalogVersionRenderer()
	{
		return new CatalogVersionListItemRenderer();
	}

	protected LanguageListItemRenderer getLanguageItemRenderer()
	{
		return new LanguageListItemRenderer();
	}

	protected Map<SiteInternalData, List<CatalogInternalData>> prepareListModels(final Collection<SiteData> siteDataCollection)
	{
		// Example: the entries A/staged, A/online and B/online become {A: [staged, online], B:
		// [online]}, with sites kept in first-seen order.
		final Map<SiteInternalData, List<CatalogInternalData>> resultMap = new LinkedHashMap<>();

		for (final SiteData siteData : siteDataCollection)
		{
			final SiteInternalData internalSite = new SiteInternalData(siteData);
			final CatalogInternalData internalCatalog = new CatalogInternalData(siteData);

			// Entries for the same site are merged using SiteInternalData's equals and hashCode.
			if (resultMap.containsKey(internalSite))
			{
				final List<CatalogInternalData> catalogs = resultMap.get(internalSite);
				catalogs.add(internalCatalog);
			}
			else
			{
				final List<CatalogInternalData> catalogList = new ArrayList<CatalogInternalData>();
				catalogList.add(internalCatalog);
				resultMap.put(internalSite, catalogList);
			}
		}

		return resultMap;
	}

	/**
	 * Returns active catalog version if there is one or first catalog from list.
	 */
	protected CatalogInternalData resolveActiveCatalogVersion(final SiteInternalData siteData)
	{
		final Map<SiteInternalData, List<CatalogInternalData>> availableSite = getAvailableSites();
		final List<CatalogInternalData> catalogVersions = availableSite.get(siteData);
		// Returns the first version marked active, otherwise the first in the list. Lists built by
		// prepareListModels always have at least one entry, so next() succeeds for any site that
		// is a key.
		for (final CatalogInternalData catalogInternalData : catalogVersions)
		{
			if (catalogInternalData.getActive())
			{
				return catalogInternalData;
			}
		}
		return catalogVersions.iterator().next();
	}

	protected SiteData clone(final SiteData siteData)
	{
		// Copies the site, catalog version, catalog and language fields into a new object, so
		// receivers of the output hold a separate instance from currentSiteData.
		final SiteData copy = new SiteData();
		copy.setSiteId(siteData.getSiteId());
		copy.setSiteName(siteData.getSiteName());
		copy.setCatalogVersionName(siteData.getCatalogVersionName());
		copy.setCatalogId(siteData.getCatalogId());
		copy.setLanguageIsoCode(siteData.getLanguageIsoCode());
		copy.setLanguageName(siteData.getLanguageName());
		return copy;
	}
}
