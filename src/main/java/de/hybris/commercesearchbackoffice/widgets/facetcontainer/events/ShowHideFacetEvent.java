/*
 * Wraps a facet in a ZK event named FacetEvents.ON_SHOW_HIDE_FACET_BUTTON_CLICK; one event type
 * covers both showing and hiding and carries no flag saying which, so that decision is left to the
 * listener.
 */
package de.hybris.commercesearchbackoffice.widgets.facetcontainer.events;

import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

public class ShowHideFacetEvent extends Event
{
	private static final long serialVersionUID = 1L;

	private final FacetData<SearchStateData> facet;

	public ShowHideFacetEvent(final FacetData<SearchStateData> facet, final Component target)
	{
		super(FacetEvents.ON_SHOW_HIDE_FACET_BUTTON_CLICK, target);
		this.facet = facet;
	}

	public FacetData<SearchStateData> getFacet()
	{
		return facet;
	}
}
