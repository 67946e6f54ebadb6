/*
 * Reports a caption click as a ZK event named FacetEvents.ON_CAPTION_CLICK, carrying the facet and
 * an open flag for a listener on the target component.
 */
package de.hybris.commercesearchbackoffice.widgets.facetcontainer.events;

import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

public class OnCaptionClick extends Event
{
	private static final long serialVersionUID = 1L;

	private final FacetData<SearchStateData> facet;
	/**
	 * Copied from the constructor argument as given and returned unchanged by isOpen; nothing in
	 * this class computes or toggles it.
	 */
	private final boolean isOpen;

	public OnCaptionClick(final FacetData<SearchStateData> facet, final boolean isOpen, final Component target)
	{
		super(FacetEvents.ON_CAPTION_CLICK, target);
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
