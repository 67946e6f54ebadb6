package de.hybris.commercesearchbackoffice.widgets.facetcontainer;

import de.hybris.commercesearchbackoffice.widgets.facetcontainer.events.ShowHideFacetEvent;
import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;

/**
 * Panel for a hidden facet: only its caption and, when changable, the show/hide button, which publishes a
 * {@link ShowHideFacetEvent} to make the facet visible again. It has no value list and cannot be moved.
 */
public class InvisibleFacetPanel extends FacetPanel {
	private static final String CSS_INVISIBLE_FACET_PANEL = "invisible-facet-panel";

	public InvisibleFacetPanel(final FacetData<SearchStateData> facet) {
		super(facet);
		// setClass replaces the whole style class rather than adding to it, so only the
		// invisible-panel style applies.
		setClass(CSS_INVISIBLE_FACET_PANEL);
	}

	/**
	 * Builds the caption and its toolbar with FacetPanel's own methods. Flagged as first and last, the toolbar of a
	 * changable panel gets neither the up nor the down button, only the show/hide one. Unlike a visible panel it is
	 * neither draggable nor droppable, and no list box is added.
	 */
	@Override
	public void render() {
		// Both flags must be set before initToolbar, because the toolbar reads them to decide on
		// the up and down buttons.
		this.setFirst(true);
		this.setLast(true);
		this.initCaption();
		this.initToolbar();
	}
}
