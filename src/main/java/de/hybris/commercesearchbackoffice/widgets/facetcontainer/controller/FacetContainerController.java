/*
 * Runs a backoffice widget that shows search facets as draggable panels in a portal layout and
 * tracks which facet values the user has selected. Incoming search results are split into visible
 * and invisible facets and stored in the widget model. They are then rendered as three groups in
 * this order: selected single-select facets, the remaining visible facets, then invisible facets.
 * Panel events update shared model maps for open and expanded state and for selected values, and
 * reorder or visibility changes go to FacetAdminService inside executeInContext. preInitialize
 * must run first so the model maps exist before any socket or panel event reads them.
 */
package de.hybris.commercesearchbackoffice.widgets.facetcontainer.controller;

import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.annotations.ViewEvent;

import de.hybris.commercesearchbackoffice.widgets.common.impersonation.AbstractImpersonationController;
import de.hybris.commercesearchbackoffice.widgets.facetcontainer.FacetPanel;
import de.hybris.commercesearchbackoffice.widgets.facetcontainer.InvisibleFacetPanel;
import de.hybris.commercesearchbackoffice.widgets.facetcontainer.events.FacetDownEvent;
import de.hybris.commercesearchbackoffice.widgets.facetcontainer.events.FacetUpEvent;
import de.hybris.commercesearchbackoffice.widgets.facetcontainer.events.OnCaptionClick;
import de.hybris.commercesearchbackoffice.widgets.facetcontainer.events.OnExpandFacetValuesEvent;
import de.hybris.commercesearchbackoffice.widgets.facetcontainer.events.SelectFacetValueEvent;
import de.hybris.commercesearchbackoffice.widgets.facetcontainer.events.ShowHideFacetEvent;
import de.hybris.platform.commercefacades.product.data.ProductData;
import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commercesearch.facet.config.FacetSearchStateData;
import de.hybris.platform.commercesearch.searchandizing.facet.reconfiguration.FacetAdminService;
import de.hybris.platform.commerceservices.impersonation.ImpersonationService;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;
import de.hybris.platform.commerceservices.search.facetdata.FacetValueData;
import de.hybris.platform.commerceservices.search.facetdata.ProductSearchPageData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zkmax.ui.event.PortalMoveEvent;
import org.zkoss.zkmax.zul.Portalchildren;
import org.zkoss.zul.Panel;

public class FacetContainerController extends AbstractImpersonationController {
	/**
	 * Widget setting read for every visible panel as the number of facet values it shows before
	 * expanding.
	 */
	private static final String VISIBLE_FACET_VALUES_COUNT_SETTING = "visibleFacetValuesCount";
	/**
	 * Shares the string "selectedfacets" with SELECTED_FACETS_MAP_MODEL, but this one names the
	 * output socket and that one names a widget model key.
	 */
	public static final String SOCKET_OUT_SELECTEDFACETS = "selectedfacets";
	public static final String SOCKET_IN_RESET_FACETS = "resetfacets";
	public static final String SOCKET_IN_NEW_FACETS = "newfacets";
	private static final String ON_PORTAL_MOVE = "onPortalMove";
	private static final String COMPONENT_ID_FACET_PORTAL_LAYOUT = "facetPortalLayout";
	private static final String SELECTED_FACETS_MAP_MODEL = "selectedfacets";
	private static final String EXPANDED_FACET_MAP_MODEL = "expandedFacetMapModel";
	private static final String EXPANDED_FACETVALUE_MAP_MODEL = "expandedFacetValueMapModel";
	private static final String VISIBLE_FACETS_MODEL = "visibleFacetsModel";
	private static final String INVISIBLE_FACETS_MODEL = "invisibleFacetsModel";
	private static final String FACET_SEARCH_STATE = "facetSearchState";
	/**
	 * Receives every rendered panel in render order; the move-up and move-down listeners find a
	 * panel's neighbour by index in its children, so that order must match the rendering order.
	 */
	private Portalchildren facetPortalChildren;
	/**
	 * Applies reorder and visibility changes, always passing the FacetSearchStateData built in
	 * loadDataIntoModel.
	 */
	@WireVariable
	private FacetAdminService facetAdminService;


	@Override
	public void preInitialize(final Component comp) {
		super.preInitialize(comp);
		// Creates the model maps only when absent, so later getSelectedFacets calls never return
		// null and state already in the model is kept.
		initializeWidgetModel();
	}

	@Override
	public void initialize(final Component comp) {
		super.initialize(comp);
	}

	@SocketEvent(socketId = SOCKET_IN_NEW_FACETS)
	public void showCategoryFacets(final ProductSearchPageData<SearchStateData, ProductData> searchPageData) throws Throwable {
		// Old panels are removed first; renderFacets only appends, so without this each new result
		// set would stack on the previous panels.
		facetPortalChildren.getChildren().clear();
		// The model must be filled before rendering, because every render step reads the facet
		// lists back from the widget model.
		loadDataIntoModel(searchPageData);
		setValue("nav", searchPageData.getCategoryCode());
		renderFacets();
	}

	/**
	 * Clears the selected facets, rerenders the facets and closes all facet panels.
	 */
	@SocketEvent(socketId = SOCKET_IN_RESET_FACETS)
	public void resetFacets(final ProductSearchPageData<SearchStateData, ProductData> searchPageData) throws Throwable {
		// With no selections left, getSelectedSingleSelectFacets is empty and getVisibleFacets
		// filters nothing, so every visible facet returns to the normal group.
		getSelectedFacets().clear();
		showCategoryFacets(searchPageData);
		// Runs after rendering so it overrides the open state each visible panel took from the
		// expanded-facet map.
		closeCategoryFacets();
	}


	@ViewEvent(componentID = COMPONENT_ID_FACET_PORTAL_LAYOUT, eventName = ON_PORTAL_MOVE)
	public void onPortalDrop(final PortalMoveEvent event) {
		final int droppedIndex = event.getDroppedIndex();
		final FacetPanel draggedPanel = (FacetPanel) event.getDragged();

		// Drops only count inside the visible group. Example: with 2 selected single-select panels
		// and 5 visible panels, indexes 2 to 6 are accepted and the rest are ignored.
		if (isDropAllowed(droppedIndex))
		{
			executeInContext(new ImpersonationService.Executor<Object, ImpersonationService.Nothing>() {
				@Override
				public Object execute() throws ImpersonationService.Nothing
				{
					// On the last slot there is no next sibling inside the visible group, so the
					// facet is placed below its previous sibling instead of above its next one.
					if (isDroppedBelowLastVisibleFacet(droppedIndex))
					{
						final Component prevFacet = event.getDragged().getPreviousSibling();
						facetAdminService.moveFacetBelow(draggedPanel.getId(), prevFacet.getId(),
								getValue(FACET_SEARCH_STATE, FacetSearchStateData.class));
					}
					else
					{
						final Component nextFacet = event.getDragged().getNextSibling();
						facetAdminService.moveFacetAbove(draggedPanel.getId(), nextFacet.getId(),
								getValue(FACET_SEARCH_STATE, FacetSearchStateData.class));
					}
					return null;
				}
			});
		}
		// Sent whether or not the drop was accepted, so listeners refresh in both cases.
		sendOutput(SOCKET_OUT_SELECTEDFACETS, new ArrayList(getSelectedFacets().values()));
	}

	protected void loadDataIntoModel(final ProductSearchPageData<SearchStateData, ProductData> searchPageData)
	{
		final Collection<FacetData<SearchStateData>> visibleFacets = new ArrayList<>();
		final Collection<FacetData<SearchStateData>> invisibleFacets = new ArrayList<>();
		// Facets are split by their own visibility flag, keeping the server's order within each
		// list.
		for (final FacetData<SearchStateData> facet : searchPageData.getFacets()) {
			if (isInvisibleFacet(facet)) {
				invisibleFacets.add(facet);
			} else {
				visibleFacets.add(facet);
			}
		}
		setValue(VISIBLE_FACETS_MODEL, visibleFacets);
		setValue(INVISIBLE_FACETS_MODEL, invisibleFacets);

		// Captures the category and free-text search that every later FacetAdminService call is
		// scoped to.
		final FacetSearchStateData facetSearchStateData = new FacetSearchStateData();
		facetSearchStateData.setSelectedCategoryCode(searchPageData.getCategoryCode());
		facetSearchStateData.setSelectedKeyword(searchPageData.getFreeTextSearch());
		setValue(FACET_SEARCH_STATE, facetSearchStateData);
	}

	protected void renderFacets() {

		// If any category facet has a selected value, either among the visible facets or among the
		// selected single-select facets, every panel is rendered as not changeable.
		final boolean facetBlockedChange = isCategoryFacetSelectedInCollection(getVisibleFacets()) || isCategoryFacetSelectedInCollection(getSelectedSingleSelectFacets());
		final boolean facetAllowChange = !facetBlockedChange;

		appendSelectedSingleSelectFacets(facetAllowChange);
		appendVisibleFacets(facetAllowChange);
		appendInvisibleFacets(facetAllowChange);

	}

	protected void appendSelectedSingleSelectFacets(final boolean facetAllowChange) {
		final Collection<FacetData<SearchStateData>> selectedSingleSelectFacets = getSelectedSingleSelectFacets();
		for (final FacetData<SearchStateData> facet : selectedSingleSelectFacets) {
			final FacetPanel facetPanel = new FacetPanel(facet);
			// Prefixes the id with "selected-" so these panels' ids differ from those of ordinary
			// panels.
			facetPanel.setId("selected-" + facetPanel.getId());
			registerFacetPanelEvents(facetPanel);
			facetPanel.setSclass("selected-facet-panel");
			facetPanel.setOpen(true);
			facetPanel.setExpandFacetValues(true);
			facetPanel.setChangable(facetAllowChange);
			facetPanel.render();
			// Not draggable; these panels sit at indexes below getFirstVisibleFacetPosition, which
			// isDropAllowed rejects anyway.
			facetPanel.setDraggable("false");
			facetPortalChildren.appendChild(facetPanel);
		}
	}

	protected void appendVisibleFacets(final boolean facetAllowChange) {
		int position = 0;

		final Collection<FacetData<SearchStateData>> visibleFacets = getVisibleFacets();
		final Iterator<FacetData<SearchStateData>> iterator = visibleFacets.iterator();
		boolean isFirst = true;
		while (iterator.hasNext()) {
			final FacetData<SearchStateData> facet = iterator.next();
			final FacetPanel facetPanel = new FacetPanel(facet);
			// Positions start at 1 and count only panels in the visible group.
			position++;
			facetPanel.setPosition(position);
			registerFacetPanelEvents(facetPanel);
			facetPanel.setMaxValues(getWidgetSettings().getInt(VISIBLE_FACET_VALUES_COUNT_SETTING));
			facetPanel.setOpen(isFacetOpen(facet));
			facetPanel.setExpandFacetValues(isFacetValueExpanded(facet));
			facetPanel.setChangable(facetAllowChange);
			// Flags the first and last visible panels; the iterator's hasNext check is what
			// detects the last one, and a single facet gets both flags.
			if (isFirst) {
				facetPanel.setFirst(true);
				isFirst = false;
			}
			if (!iterator.hasNext()) {
				facetPanel.setLast(true);
			}
			facetPanel.render();
			facetPortalChildren.appendChild(facetPanel);
		}
	}

	/**
	 * Returns true as soon as one category facet has a selected value; an empty collection gives
	 * false.
	 */
	protected boolean isCategoryFacetSelectedInCollection(final Collection<FacetData<SearchStateData>> facets)
	{
		for (final FacetData<SearchStateData> facetData : facets){
			if (facetData.isCategory()) {
				for (final FacetValueData<SearchStateData> facetValueData : facetData.getValues()){
					if (facetValueData.isSelected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	protected void appendInvisibleFacets(final boolean facetAllowChange) {
		final Collection<FacetData<SearchStateData>> invisibleFacets = getInvisibleFacets();
		for (final FacetData<SearchStateData> facet : invisibleFacets) {
			// Invisible panels only get the show/hide listener, so they cannot be moved, opened or
			// used for value selection from this controller.
			final InvisibleFacetPanel invisibleFacetPanel = new InvisibleFacetPanel(facet);
			invisibleFacetPanel.setChangable(facetAllowChange);
			invisibleFacetPanel.render();
			addShowHideFacetButtonListener(invisibleFacetPanel);
			facetPortalChildren.appendChild(invisibleFacetPanel);
		}
	}

	protected void addAndSendFacetValue(final FacetData<SearchStateData> facet, final FacetValueData<SearchStateData> facetValue) {
		List<FacetData<SearchStateData>> refinements = addToSelectedFacets(facet);
		sendOutput(SOCKET_OUT_SELECTEDFACETS, refinements);
	}

	/**
	 * Selections are keyed by facet code. Example: with "color" holding [red], selecting color
	 * [blue] updates the stored facet to [red, blue], and it is returned together with every other
	 * selected facet.
	 */
	protected List<FacetData<SearchStateData>> addToSelectedFacets(final FacetData<SearchStateData> selectedFacet) {
		final Map<String, FacetData<SearchStateData>> currentFacets = getSelectedFacets();
		final FacetData<SearchStateData> facetData = currentFacets.get(selectedFacet.getCode());

		if (facetData == null) {
			// No facet created yet
			currentFacets.put(selectedFacet.getCode(), selectedFacet);
		} else {
			final List<FacetValueData<SearchStateData>> values = new ArrayList<>(facetData.getValues());
			values.addAll(selectedFacet.getValues());

			facetData.setValues(values);
			currentFacets.put(selectedFacet.getCode(), facetData);
		}
		return new ArrayList<>(currentFacets.values());
	}

	/**
	 * When removing the value leaves the facet empty, the facet is dropped from the map, so it no
	 * longer counts as selected and renders in the visible group again.
	 */
	protected List<FacetData<SearchStateData>> removeFromSelectedFacets(final FacetData<SearchStateData> facetToRemove,
			final FacetValueData<SearchStateData> facetValue)
	{
		final Map<String, FacetData<SearchStateData>> currentFacets = getSelectedFacets();
		FacetData<SearchStateData> facetData = currentFacets.get(facetToRemove.getCode());

		if (facetData != null)
		{
			facetData = removeValuesFromFacet(facetData, Arrays.asList(facetValue));

			if (CollectionUtils.isEmpty(facetData.getValues()))
			{
				currentFacets.remove(facetToRemove.getCode());
			}
			else
			{
				currentFacets.put(facetToRemove.getCode(), facetData);
			}
		}

		return new ArrayList<>(currentFacets.values());
	}

	/**
	 * With one value to remove, keeps every value whose code differs. Example: [red, blue] minus
	 * red gives [blue]. The given facet object is changed in place and returned.
	 */
	protected FacetData<SearchStateData> removeValuesFromFacet(final FacetData<SearchStateData> facetData,
			final List<FacetValueData<SearchStateData>> values2remove)
	{
		final List<FacetValueData<SearchStateData>> newValues = new ArrayList<>();
		for (final FacetValueData<SearchStateData> value : facetData.getValues()) {
			for (final FacetValueData<SearchStateData> facetValueToRemove : values2remove) {
				if (!value.getCode().equals(facetValueToRemove.getCode())) {
					newValues.add(value);
				}
			}
		}
		facetData.setValues(newValues);
		return facetData;
	}

	protected void registerFacetPanelEvents(final FacetPanel facetPanel) {
		addCaptionClickListener(facetPanel);
		addExpandFacetValuesListener(facetPanel);
		addValueSelectListener(facetPanel);
		addMoveUpButtonListener(facetPanel);
		addMoveDownButtonListener(facetPanel);
		addShowHideFacetButtonListener(facetPanel);
	}

	protected boolean isInvisibleFacet(final FacetData<SearchStateData> facet) {
		return !facet.isVisible();
	}

	protected boolean isDropAllowed(final int droppedIndex)
	{
		// The lower bound is inclusive and the upper bound exclusive.
		if (droppedIndex >= getFirstVisibleFacetPosition() && droppedIndex < getLastVisibleFacetPosition())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	protected boolean isDroppedBelowLastVisibleFacet(final int droppedIndex)
	{
		// Matches only the index of the last visible slot. Example: first position 2 with 5
		// visible facets gives last position 7, so index 6 matches.
		if (droppedIndex == (getLastVisibleFacetPosition() - 1))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	protected int getFirstVisibleFacetPosition()
	{
		// Selected single-select panels are rendered first, so their count is the portal index of
		// the first visible panel.
		return getSelectedSingleSelectFacets().size();
	}

	protected int getLastVisibleFacetPosition()
	{
		return getFirstVisibleFacetPosition() + getVisibleFacets().size();
	}

	protected void addValueSelectListener(final FacetPanel facetPanel) {
		facetPanel.addEventListener("onFacetValueSelect", new EventListener<SelectFacetValueEvent>() {
			@Override
			public void onEvent(final SelectFacetValueEvent event) throws Exception {
				// The event's value already carries its new state; a selected value is added and
				// sent, an unselected one is removed and the remaining selections are sent.
				if (event.getFacetValue().isSelected()) {
					addAndSendFacetValue(event.getFacet(), event.getFacetValue());
				} else {
					removeFromSelectedFacets(event.getFacet(), event.getFacetValue());
					sendOutput(SOCKET_OUT_SELECTEDFACETS, new ArrayList(getSelectedFacets().values()));
				}
			}


		});
	}

	protected void addExpandFacetValuesListener(final FacetPanel facetPanel) {
		facetPanel.addEventListener("onExpandFacetValues",
				new EventListener<OnExpandFacetValuesEvent>() {
					@Override
					public void onEvent(final OnExpandFacetValuesEvent event) throws Exception {
						// Stored by facet code in the model, so isFacetValueExpanded can restore
						// the state on the next render.
						getExpandedFacetValueStateMap().put(event.getFacet().getCode(), event.isOpen());
					}
				});
	}

	protected void addCaptionClickListener(final FacetPanel facetPanel) {
		facetPanel.addEventListener("onCaptionClick", new EventListener<OnCaptionClick>() {
			@Override
			public void onEvent(final OnCaptionClick event) throws Exception {
				// Stored by facet code, so isFacetOpen reopens the panel after the next render.
				getExpandedFacetStateMap().put(event.getFacet().getCode(), event.isOpen());
			}
		});
	}

	protected void addShowHideFacetButtonListener(final Panel facetPanel) {
		facetPanel.addEventListener("onShowHideFacetButtonClick", new EventListener<ShowHideFacetEvent>() {
			@Override
			public void onEvent(final ShowHideFacetEvent event) throws Exception {
				executeInContext(new ImpersonationService.Executor<Object, ImpersonationService.Nothing>()
				{
					@Override
					public Object execute() throws ImpersonationService.Nothing
					{
						final String code = event.getFacet().getCode();
						// The service returns the facet's new visibility, and the selection for
						// that code is dropped in either direction.
						final boolean resultVisibility = facetAdminService.toggleFacetVisibility(code,
								getValue(FACET_SEARCH_STATE, FacetSearchStateData.class));
						getSelectedFacets().remove(code);
						if (resultVisibility)	// true means facet is made visible.
						{
							// A facet that has just become visible starts collapsed.
							getExpandedFacetStateMap().put(code, Boolean.FALSE);
						}
						sendOutput(SOCKET_OUT_SELECTEDFACETS, new ArrayList(getSelectedFacets().values()));
						return null;
					}
				});
			}
		});
	}

	protected void addMoveUpButtonListener(final Panel facetPanel) {
		facetPanel.addEventListener("onUpFacetButtonClick", new EventListener<FacetUpEvent>() {
			@Override
			public void onEvent(final FacetUpEvent event) throws Exception {
				executeInContext(new ImpersonationService.Executor<Object, ImpersonationService.Nothing>()
				{
					@Override
					public Object execute() throws ImpersonationService.Nothing
					{
						// The facet directly above the clicked panel in the portal is the
						// stationary one, and the clicked facet is placed above it.
						final FacetPanel stationaryFacetPanel = (FacetPanel) facetPortalChildren.getChildren().get(
								facetPortalChildren.getChildren().indexOf(event.getTarget()) - 1);
						facetAdminService.moveFacetAbove(event.getFacet().getCode(), stationaryFacetPanel.getFacet().getCode(),
								getValue(FACET_SEARCH_STATE, FacetSearchStateData.class));

						sendOutput(SOCKET_OUT_SELECTEDFACETS, new ArrayList(getSelectedFacets().values()));
						return null;
					}
				});
			}
		});
	}

	protected void addMoveDownButtonListener(final Panel facetPanel) {
		facetPanel.addEventListener("onDownFacetButtonClick", new EventListener<FacetDownEvent>() {
			@Override
			public void onEvent(final FacetDownEvent event) throws Exception {
				executeInContext(new ImpersonationService.Executor<Object, ImpersonationService.Nothing>()
				{
					@Override
					public Object execute() throws ImpersonationService.Nothing
					{
						// The facet directly below the clicked panel is the stationary one, and
						// the clicked facet is placed below it.
						final FacetPanel stationaryFacetPanel = (FacetPanel) facetPortalChildren.getChildren().get(
								facetPortalChildren.getChildren().indexOf(event.getTarget()) + 1);
						facetAdminService.moveFacetBelow(event.getFacet().getCode(), stationaryFacetPanel.getFacet().getCode(),
								getValue(FACET_SEARCH_STATE, FacetSearchStateData.class));
						sendOutput(SOCKET_OUT_SELECTEDFACETS, new ArrayList(getSelectedFacets().values()));
						return null;
					}
				});
			}
		});
	}

	protected boolean isSingleSelect(final FacetData<SearchStateData> facet) {
		return !facet.isMultiSelect();
	}

	protected boolean isFacetOpen(final FacetData<SearchStateData> facet) {
		final Boolean isOpen = getExpandedFacetStateMap().get(facet.getCode());
		// Facets with no recorded state render closed.
		return isOpen != null ? isOpen.booleanValue() : false;
	}

	protected boolean isFacetValueExpanded(final FacetData<SearchStateData> facet) {
		final Boolean isExpanded = getExpandedFacetValueStateMap().get(facet.getCode());
		return isExpanded != null ? isExpanded.booleanValue() : false;
	}


	protected void initializeWidgetModel() {
		// Each map is created only when absent, so state already present in the widget model is
		// kept.
		if (getExpandedFacetStateMap() == null)
		{
			setValue(EXPANDED_FACET_MAP_MODEL, new HashMap());
		}
		if (getExpandedFacetValueStateMap() == null)
		{
			setValue(EXPANDED_FACETVALUE_MAP_MODEL, new HashMap());
		}
		if (getSelectedFacets() == null)
		{
			setValue(SELECTED_FACETS_MAP_MODEL, new HashMap());
		}
	}

	protected HashMap<String, Boolean> getExpandedFacetStateMap() {
		// Unchecked cast: the model value is only ever set to a HashMap in initializeWidgetModel.
		return (HashMap<String, Boolean>) getValue(EXPANDED_FACET_MAP_MODEL, Map.class);
	}

	protected HashMap<String, Boolean> getExpandedFacetValueStateMap() {
		return (HashMap<String, Boolean>) getValue(EXPANDED_FACETVALUE_MAP_MODEL, Map.class);
	}

	protected Map<String, FacetData<SearchStateData>> getSelectedFacets() {
		return (Map<String, FacetData<SearchStateData>>) getValue(SELECTED_FACETS_MAP_MODEL, Map.class);
	}

	protected Collection<FacetData<SearchStateData>> getVisibleFacets() {
		final Collection<FacetData<SearchStateData>> result = new ArrayList<>();
		final Map<String, FacetData<SearchStateData>> selectedFacets = getSelectedFacets();
		final Collection<FacetData<SearchStateData>> visibleFacets = (Collection<FacetData<SearchStateData>>) getValue(
				VISIBLE_FACETS_MODEL, Object.class);
		for (final FacetData<SearchStateData> facet : visibleFacets) {
			// A facet is excluded only when it is both selected and single-select, because such
			// facets are rendered in the selected group at the top; selected multi-select facets
			// stay here.
			if (!(selectedFacets.containsKey(facet.getCode()) && isSingleSelect(facet))) {
				result.add(facet);
			}
		}
		return result;
	}

	protected Collection<FacetData<SearchStateData>> getInvisibleFacets() {
		return (Collection<FacetData<SearchStateData>>) getValue(INVISIBLE_FACETS_MODEL, Object.class);
	}

	protected Collection<FacetData<SearchStateData>> getSelectedSingleSelectFacets() {
		final Collection<FacetData<SearchStateData>> result = new ArrayList<>();
		for (final FacetData<SearchStateData> facet : getSelectedFacets().values()) {
			// Selected facets that are invisible are left out, so they never shift
			// getFirstVisibleFacetPosition.
			if (!isInvisibleFacet(facet) && isSingleSelect(facet)) {
				result.add(facet);
			}
		}
		return result;
	}

	/**
	 * Casts every portal child to Panel, which holds for FacetPanel and InvisibleFacetPanel, since
	 * both are passed where a Panel is expected.
	 */
	protected void closeCategoryFacets()
	{
		// close all open facets when new search is executed.
		// values of expandedFacetList does not contains the open status of selected facet on new search.
		for (final Component facet : facetPortalChildren.getChildren())
		{
			((Panel) facet).setOpen(false);
		}
	}
}
