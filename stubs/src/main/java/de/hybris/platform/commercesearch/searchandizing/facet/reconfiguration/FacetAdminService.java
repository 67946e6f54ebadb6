/* Stand-in for the commerce platform's facet administration: facet order and visibility per category or keyword */
package de.hybris.platform.commercesearch.searchandizing.facet.reconfiguration;

import de.hybris.platform.commercesearch.facet.config.FacetSearchStateData;

public interface FacetAdminService
{
	void moveFacetAbove(String facetCode, String stationaryFacetCode, FacetSearchStateData facetSearchState);

	void moveFacetBelow(String facetCode, String stationaryFacetCode, FacetSearchStateData facetSearchState);

	boolean toggleFacetVisibility(String facetCode, FacetSearchStateData facetSearchState);
}
