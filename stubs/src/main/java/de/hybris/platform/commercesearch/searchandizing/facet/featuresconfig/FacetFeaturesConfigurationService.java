/* Stand-in for the commerce platform's facet features configuration: whether hidden facets are returned (as not visible) */
package de.hybris.platform.commercesearch.searchandizing.facet.featuresconfig;

public interface FacetFeaturesConfigurationService
{
	void setShowingOfInvisbleFacetsEnabled(boolean enabled);
}
