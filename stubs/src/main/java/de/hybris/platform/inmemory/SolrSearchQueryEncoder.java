/* Stand-in for the commerce platform's search query encoder: writes a decoded query as text:sort:key:value:...
 * (each part URL-encoded, so a colon in the text stays part of it). */
package de.hybris.platform.inmemory;

import de.hybris.platform.commercefacades.search.data.SearchQueryData;
import de.hybris.platform.commerceservices.search.solrfacetsearch.data.SolrSearchQueryData;
import de.hybris.platform.commerceservices.search.solrfacetsearch.data.SolrSearchQueryTermData;
import de.hybris.platform.servicelayer.dto.converter.Converter;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SolrSearchQueryEncoder implements Converter<SolrSearchQueryData, SearchQueryData>
{
	@Override
	public SearchQueryData convert(final SolrSearchQueryData source)
	{
		final StringBuilder value = new StringBuilder();
		value.append(encode(source.getFreeTextSearch())).append(':').append(encode(source.getSort()));
		if (source.getFilterTerms() != null)
		{
			for (final SolrSearchQueryTermData term : source.getFilterTerms())
			{
				value.append(':').append(encode(term.getKey())).append(':').append(encode(term.getValue()));
			}
		}
		final SearchQueryData target = new SearchQueryData();
		target.setValue(value.toString());
		return target;
	}

	private static String encode(final String part)
	{
		return part == null ? "" : URLEncoder.encode(part, StandardCharsets.UTF_8);
	}
}
