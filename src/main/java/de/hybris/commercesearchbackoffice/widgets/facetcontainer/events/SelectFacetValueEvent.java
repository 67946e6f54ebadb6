/*
 * Carries a facet value together with its facet in a ZK event named
 * FacetEvents.ON_FACET_VALUE_SELECT, so a listener gets both from one event without looking the
 * facet up again.
 */
package de.hybris.commercesearchbackoffice.widgets.facetcontainer.events;

import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;
import de.hybris.platform.commerceservices.search.facetdata.FacetValueData;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

public class SelectFacetValueEvent extends Event
{
	private static final long serialVersionUID = 1L;

	private final FacetData<SearchStateData> facet;
	/**
	 * Kept separately from facet with no check that it is one of that facet's values; pairing them
	 * correctly is up to whoever builds the event.
	 */
	private final FacetValueData<SearchStateData> facetValue;

	public SelectFacetValueEvent(final FacetData<SearchStateData> facet, final FacetValueData<SearchStateData> facetValue,
			final Component target)
	{
		super(FacetEvents.ON_FACET_VALUE_SELECT, target);
		this.facet = facet;
		this.facetValue = facetValue;
	}

	public FacetData<SearchStateData> getFacet()
	{
		return facet;
	}

	public FacetValueData<SearchStateData> getFacetValue()
	{
		return facetValue;
	}
}
