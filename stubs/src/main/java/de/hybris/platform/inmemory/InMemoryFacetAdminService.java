/* Stand-in for the commerce platform's facet administration: the facet order and hidden facets of the current
 * site's search configuration, kept per category (when the search state has one) or else per keyword. */
package de.hybris.platform.inmemory;

import de.hybris.platform.commercesearch.facet.config.FacetSearchStateData;
import de.hybris.platform.commercesearch.searchandizing.facet.reconfiguration.FacetAdminService;
import de.hybris.platform.solrfacetsearch.model.config.SolrFacetSearchConfigModel;

import java.util.List;
import java.util.Locale;

public class InMemoryFacetAdminService implements FacetAdminService
{
	private final SampleData sampleData;

	public InMemoryFacetAdminService(final SampleData sampleData)
	{
		this.sampleData = sampleData;
	}

	/**
	 * The key the settings of a search are kept under: its category, else its keyword (blank: all products).
	 */
	static String settingsKey(final String categoryCode, final String keyword)
	{
		if (categoryCode != null && !categoryCode.trim().isEmpty())
		{
			return "category:" + categoryCode;
		}
		return "keyword:" + (keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT));
	}

	@Override
	public void moveFacetAbove(final String facetCode, final String stationaryFacetCode,
			final FacetSearchStateData facetSearchState)
	{
		move(facetCode, stationaryFacetCode, facetSearchState, 0);
	}

	@Override
	public void moveFacetBelow(final String facetCode, final String stationaryFacetCode,
			final FacetSearchStateData facetSearchState)
	{
		move(facetCode, stationaryFacetCode, facetSearchState, 1);
	}

	/**
	 * @return true when the facet is visible now
	 */
	@Override
	public boolean toggleFacetVisibility(final String facetCode, final FacetSearchStateData facetSearchState)
	{
		synchronized (sampleData)
		{
			final SolrFacetSearchConfigModel config = currentConfig();
			final String key = key(facetSearchState);
			final SampleData.FacetSettings settings = sampleData.getFacetSettings(config, key);
			// A hidden facet becomes visible, a visible one hidden.
			final boolean visible = settings.getHidden().remove(facetCode);
			if (!visible)
			{
				settings.getHidden().add(facetCode);
			}
			sampleData.setFacetSettings(config, key, settings);
			return visible;
		}
	}

	private void move(final String facetCode, final String stationaryFacetCode, final FacetSearchStateData facetSearchState,
			final int offset)
	{
		synchronized (sampleData)
		{
			final SolrFacetSearchConfigModel config = currentConfig();
			final String key = key(facetSearchState);
			final SampleData.FacetSettings settings = sampleData.getFacetSettings(config, key);
			final List<String> order = settings.getOrder();
			if (order.contains(facetCode) && order.contains(stationaryFacetCode) && !facetCode.equals(stationaryFacetCode))
			{
				order.remove(facetCode);
				order.add(order.indexOf(stationaryFacetCode) + offset, facetCode);
				sampleData.setFacetSettings(config, key, settings);
			}
		}
	}

	private String key(final FacetSearchStateData facetSearchState)
	{
		return settingsKey(facetSearchState.getSelectedCategoryCode(), facetSearchState.getSelectedKeyword());
	}

	private SolrFacetSearchConfigModel currentConfig()
	{
		final SolrFacetSearchConfigModel config = sampleData.getCurrentSearchConfig();
		if (config == null)
		{
			throw new IllegalStateException("No search configuration for the current site");
		}
		return config;
	}
}
