/* Stand-in for the commerce platform's strategy that picks the search configuration: the current site's. */
package de.hybris.platform.inmemory;

import de.hybris.platform.commerceservices.search.solrfacetsearch.strategies.SolrFacetSearchConfigSelectionStrategy;
import de.hybris.platform.commerceservices.search.solrfacetsearch.strategies.exceptions.NoValidSolrConfigException;
import de.hybris.platform.solrfacetsearch.model.config.SolrFacetSearchConfigModel;

public class InMemorySolrFacetSearchConfigSelectionStrategy implements SolrFacetSearchConfigSelectionStrategy
{
	private final SampleData sampleData;

	public InMemorySolrFacetSearchConfigSelectionStrategy(final SampleData sampleData)
	{
		this.sampleData = sampleData;
	}

	@Override
	public SolrFacetSearchConfigModel getCurrentSolrFacetSearchConfig() throws NoValidSolrConfigException
	{
		final SolrFacetSearchConfigModel config = sampleData.getCurrentSearchConfig();
		if (config == null)
		{
			throw new NoValidSolrConfigException("No search configuration for the current site");
		}
		return config;
	}
}
