/*
 * Wraps a facet in a ZK event named by FacetEvents.ON_DOWN_FACET_BUTTON_CLICK, so a listener
 * registered under that name on the target component can read back which facet the click refers
 * to.
 */
package de.hybris.commercesearchbackoffice.widgets.facetcontainer.events;

import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

public class FacetDownEvent extends Event
{
	private static final long serialVersionUID = 1L;

	private final FacetData<SearchStateData> facet;

	public FacetDownEvent(final FacetData<SearchStateData> facet, final Component target)
	{
		super(FacetEvents.ON_DOWN_FACET_BUTTON_CLICK, target);
		this.facet = facet;
	}

	public FacetData<SearchStateData> getFacet()
	{
		return facet;
	}
}
