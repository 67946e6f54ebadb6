/* Stand-in for the commerce platform's facet features configuration: keeps in the current session whether
 * searches return hidden facets (marked not visible). */
package de.hybris.platform.inmemory;

import de.hybris.platform.commercesearch.searchandizing.facet.featuresconfig.FacetFeaturesConfigurationService;

public class InMemoryFacetFeaturesConfigurationService implements FacetFeaturesConfigurationService
{
	@Override
	public void setShowingOfInvisbleFacetsEnabled(final boolean enabled)
	{
		PlatformSession.current().setShowingOfInvisibleFacetsEnabled(enabled);
	}
}
