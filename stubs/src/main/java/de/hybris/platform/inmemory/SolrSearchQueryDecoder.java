/* Stand-in for the commerce platform's search query decoder: reads text:sort:key:value:... back into free text,
 * sort and filter terms (the category of a category search is not part of it). */
package de.hybris.platform.inmemory;

import de.hybris.platform.commercefacades.search.data.SearchQueryData;
import de.hybris.platform.commerceservices.search.solrfacetsearch.data.SolrSearchQueryData;
import de.hybris.platform.commerceservices.search.solrfacetsearch.data.SolrSearchQueryTermData;
import de.hybris.platform.servicelayer.dto.converter.Converter;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SolrSearchQueryDecoder implements Converter<SearchQueryData, SolrSearchQueryData>
{
	@Override
	public SolrSearchQueryData convert(final SearchQueryData source)
	{
		final String[] parts = (source == null || source.getValue() == null ? "" : source.getValue()).split(":", -1);
		final SolrSearchQueryData target = new SolrSearchQueryData();
		target.setFreeTextSearch(decode(parts[0]));
		target.setSort(parts.length > 1 && !parts[1].isEmpty() ? decode(parts[1]) : null);
		final List<SolrSearchQueryTermData> terms = new ArrayList<>();
		for (int i = 2; i + 1 < parts.length; i += 2)
		{
			final SolrSearchQueryTermData term = new SolrSearchQueryTermData();
			term.setKey(decode(parts[i]));
			term.setValue(decode(parts[i + 1]));
			terms.add(term);
		}
		target.setFilterTerms(terms);
		return target;
	}

	private static String decode(final String part)
	{
		return URLDecoder.decode(part, StandardCharsets.UTF_8);
	}
}
