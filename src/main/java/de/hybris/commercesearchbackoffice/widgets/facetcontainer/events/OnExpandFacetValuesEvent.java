/*
 * Packs a facet and an open flag into a ZK event named FacetEvents.ON_EXPAND_FACET_VALUES, so a
 * listener on the target can tell which facet's values the event concerns and in which state.
 */
package de.hybris.commercesearchbackoffice.widgets.facetcontainer.events;

import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

public class OnExpandFacetValuesEvent extends Event
{
	private static final long serialVersionUID = 1L;

	private final FacetData<SearchStateData> facet;
	/**
	 * Stored as passed; this class never flips it.
	 */
	private final boolean isOpen;

	public OnExpandFacetValuesEvent(final FacetData<SearchStateData> facet, final boolean isOpen, final Component target)
	{
		super(FacetEvents.ON_EXPAND_FACET_VALUES, target);
		this.facet = facet;
		this.isOpen = isOpen;
	}

	public boolean isOpen()
	{
		return isOpen;
	}

	public FacetData<SearchStateData> getFacet()
	{
		return facet;
	}
}
