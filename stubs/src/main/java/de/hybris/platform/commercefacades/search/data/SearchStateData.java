/* Stand-in for the commerce platform's search state data bean: the encoded query of a search */
package de.hybris.platform.commercefacades.search.data;

public class SearchStateData
{
	private SearchQueryData query;

	public SearchQueryData getQuery()
	{
		return query;
	}

	public void setQuery(final SearchQueryData query)
	{
		this.query = query;
	}
}
