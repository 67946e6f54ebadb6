/*
 * Tests that the Solr search state resolver builds one query from free text, category, facets and
 * sort, and hands it to its encoder. The encoder is a mock whose argument is captured to read the
 * built query. The state must hold the encoder's result unchanged.
 */
package de.hybris.commercesearchbackoffice.widgets.solrsearch.facade.impl;

import static org.fest.assertions.Assertions.assertThat;

import de.hybris.platform.commercefacades.search.data.SearchQueryData;
import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;
import de.hybris.platform.commerceservices.search.facetdata.FacetValueData;
import de.hybris.platform.commerceservices.search.solrfacetsearch.data.SolrSearchQueryData;
import de.hybris.platform.servicelayer.dto.converter.Converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.Matchers;
import org.mockito.Mockito;

public class DefaultSolrSearchStateResolverTest
{
	@Test
	public void shouldMakeFilterTermOfEveryFacetValueAndEncodeQuery()
	{
		// A raw mock of a generic interface, hence unchecked; it returns one fixed SearchQueryData
		// for any query.
		final Converter<SolrSearchQueryData, SearchQueryData> encoder = Mockito.mock(Converter.class);
		final SearchQueryData encoded = new SearchQueryData();
		Mockito.when(encoder.convert(Matchers.any(SolrSearchQueryData.class))).thenReturn(encoded);
		final DefaultSolrSearchStateResolver resolver = new DefaultSolrSearchStateResolver();
		resolver.setSolrSearchQueryEncoder(encoder);

		// Two facets with three values in all: brand with acme and zeta, and colour with red.
		final SearchStateData state = resolver.resolveSearchStateData("shirt", "clothes",
				Arrays.asList(facet("brand", "acme", "zeta"), facet("colour", "red")), "price-asc");

		final ArgumentCaptor<SolrSearchQueryData> query = ArgumentCaptor.forClass(SolrSearchQueryData.class);
		Mockito.verify(encoder).convert(query.capture());
		final List<String> terms = new ArrayList<>();
		query.getValue().getFilterTerms().forEach(term -> terms.add(term.getKey() + "=" + term.getValue()));
		// One filter term per value, keyed by the facet code, in facet order and then value order:
		// brand=acme, brand=zeta, colour=red.
		assertThat(terms).containsExactly("brand=acme", "brand=zeta", "colour=red");
		assertThat(Arrays.asList(query.getValue().getFreeTextSearch(), query.getValue().getCategoryCode(),
				query.getValue().getSort())).isEqualTo(Arrays.asList("shirt", "clothes", "price-asc"));
		// isSameAs checks identity, so the state holds exactly the encoder's object and not a
		// copy.
		assertThat(state.getQuery()).isSameAs(encoded);
	}

	/**
	 * Sets only codes and never marks a value selected, so all three terms show that the resolver
	 * makes a term for each value regardless of selection.
	 */
	private static FacetData<SearchStateData> facet(final String code, final String... values)
	{
		final List<FacetValueData<SearchStateData>> facetValues = new ArrayList<>();
		for (final String value : values)
		{
			final FacetValueData<SearchStateData> facetValue = new FacetValueData<>();
			facetValue.setCode(value);
			facetValues.add(facetValue);
		}
		final FacetData<SearchStateData> facet = new FacetData<>();
		facet.setCode(code);
		facet.setValues(facetValues);
		return facet;
	}
}
