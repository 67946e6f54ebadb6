/* Stand-in for the commerce platform's boost service: removes a boost rule by its pk. */
package de.hybris.platform.inmemory;

import de.hybris.platform.commercesearch.searchandizing.boost.BoostService;

public class InMemoryBoostService implements BoostService
{
	private final SampleData sampleData;

	public InMemoryBoostService(final SampleData sampleData)
	{
		this.sampleData = sampleData;
	}

	@Override
	public void removeSolrBoostRule(final String pk)
	{
		if (!sampleData.removeBoostRule(pk))
		{
			throw new IllegalArgumentException("No boost rule " + pk);
		}
	}
}
