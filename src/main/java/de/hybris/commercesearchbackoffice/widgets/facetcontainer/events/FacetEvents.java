/*
 * Collects the event name strings that the facet event classes pass to ZK's Event constructor; a
 * listener only receives one of these events when it registers under the same string.
 */
package de.hybris.commercesearchbackoffice.widgets.facetcontainer.events;

public class FacetEvents
{
	public static final String ON_CAPTION_CLICK = "onCaptionClick";
	public static final String ON_EXPAND_FACET_VALUES = "onExpandFacetValues";
	public static final String ON_FACET_VALUE_SELECT = "onFacetValueSelect";
	public static final String ON_SHOW_HIDE_FACET_BUTTON_CLICK = "onShowHideFacetButtonClick";
	public static final String ON_UP_FACET_BUTTON_CLICK = "onUpFacetButtonClick";
	public static final String ON_DOWN_FACET_BUTTON_CLICK = "onDownFacetButtonClick";

	private FacetEvents()
	{
		//prevent instantiation
	}
}
