/*
 * Builds a search state for a Solr-backed search from free text, a category id, selected facet
 * values and a sort string. resolveSearchStateData first calls createRefinedSolrSearchQuery, which
 * turns every value of every facet into a key/value filter term through createNewFilterTerm. It
 * then adds the sort, encodes the query with the injected encoder, and wraps the encoded query in
 * a new SearchStateData. The two converters come from Spring autowiring or from their setters.
 */
package de.hybris.commercesearchbackoffice.widgets.solrsearch.facade.impl;

import de.hybris.commercesearchbackoffice.widgets.solrsearch.facade.SearchStateResolver;
import de.hybris.platform.commercefacades.search.data.SearchQueryData;
import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;
import de.hybris.platform.commerceservices.search.facetdata.FacetValueData;
import de.hybris.platform.commerceservices.search.solrfacetsearch.data.SolrSearchQueryData;
import de.hybris.platform.commerceservices.search.solrfacetsearch.data.SolrSearchQueryTermData;
import de.hybris.platform.servicelayer.dto.converter.Converter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * See {@link SearchStateResolver}
 */
public class DefaultSolrSearchStateResolver implements SearchStateResolver<SearchStateData>
{

	/**
	 * Used only to log the encoded query value, and only when debug is enabled.
	 */
	private static final Logger LOG = Logger.getLogger(DefaultSolrSearchStateResolver.class);

	/**
	 * Converts the built Solr query into the SearchQueryData that becomes the result's query; must
	 * be set before resolveSearchStateData is called.
	 */
	@Autowired
	private Converter<SolrSearchQueryData, SearchQueryData> solrSearchQueryEncoder;
	@Autowired
	private Converter<SearchQueryData, SolrSearchQueryData> solrSearchQueryDecoder;


	@Override
	public SearchStateData resolveSearchStateData(final String textSearch, final String categoryId,
			final List<FacetData<SearchStateData>> facets, final String sort)
	{
		final SolrSearchQueryData refinedSolrSearchQueryData = createRefinedSolrSearchQuery(textSearch, categoryId, facets);
		// Sort is applied here because createRefinedSolrSearchQuery takes no sort parameter.
		refinedSolrSearchQueryData.setSort(sort);
		final SearchQueryData refinedSearchQueryData = solrSearchQueryEncoder.convert(refinedSolrSearchQueryData);

		// The guard skips building the log string when debug output is off.
		if (LOG.isDebugEnabled())
		{
			LOG.debug("Refined search query : " + refinedSearchQueryData.getValue());
		}

		final SearchStateData searchState = new SearchStateData();
		searchState.setQuery(refinedSearchQueryData);

		return searchState;
	}



	/**
	 * A null or empty facet list yields an empty filter term list rather than null. Example: facet
	 * brand with values sony and canon, plus facet color with value red, gives the terms
	 * brand=sony, brand=canon, color=red, in that order. Each facet's value list must be non-null,
	 * or the inner loop throws a NullPointerException.
	 */
	protected SolrSearchQueryData createRefinedSolrSearchQuery(final String textSearch, final String categoryId,
			final List<FacetData<SearchStateData>> facets)
	{
		final List<SolrSearchQueryTermData> allFilterTerms = new ArrayList<SolrSearchQueryTermData>();

		if (CollectionUtils.isNotEmpty(facets))
		{
			for (final FacetData<SearchStateData> facet : facets)
			{
				for (final FacetValueData<SearchStateData> refinement : facet.getValues())
				{
					allFilterTerms.add(createNewFilterTerm(facet.getCode(), refinement.getCode()));
				}
			}
		}

		final SolrSearchQueryData refinedSolrSearchQueryData = new SolrSearchQueryData();
		refinedSolrSearchQueryData.setFilterTerms(allFilterTerms);
		refinedSolrSearchQueryData.setCategoryCode(categoryId);
		refinedSolrSearchQueryData.setFreeTextSearch(textSearch);

		return refinedSolrSearchQueryData;
	}

	/**
	 * Key is the facet code and value is the refinement code, so each term filters one field by
	 * one value.
	 */
	protected SolrSearchQueryTermData createNewFilterTerm(final String key, final String value)
	{
		final SolrSearchQueryTermData filterTerm = new SolrSearchQueryTermData();
		filterTerm.setKey(key);
		filterTerm.setValue(value);

		return filterTerm;
	}



	protected Converter<SolrSearchQueryData, SearchQueryData> getSolrSearchQueryEncoder()
	{
		return solrSearchQueryEncoder;
	}

	public void setSolrSearchQueryEncoder(final Converter<SolrSearchQueryData, SearchQueryData> solrSearchQueryEncoder)
	{
		this.solrSearchQueryEncoder = solrSearchQueryEncoder;
	}

	protected Converter<SearchQueryData, SolrSearchQueryData> getSolrSearchQueryDecoder()
	{
		return solrSearchQueryDecoder;
	}

	public void setSolrSearchQueryDecoder(final Converter<SearchQueryData, SolrSearchQueryData> solrSearchQueryDecoder)
	{
		this.solrSearchQueryDecoder = solrSearchQueryDecoder;
	}
}
