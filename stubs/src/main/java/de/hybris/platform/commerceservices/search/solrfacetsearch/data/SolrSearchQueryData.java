/* Stand-in for the commerce platform's decoded search query: free text, category, sort and filter terms */
package de.hybris.platform.commerceservices.search.solrfacetsearch.data;

import java.util.List;

public class SolrSearchQueryData
{
	private String freeTextSearch;
	private String categoryCode;
	private String sort;
	private List<SolrSearchQueryTermData> filterTerms;

	public String getFreeTextSearch()
	{
		return freeTextSearch;
	}

	public void setFreeTextSearch(final String freeTextSearch)
	{
		this.freeTextSearch = freeTextSearch;
	}

	public String getCategoryCode()
	{
		return categoryCode;
	}

	public void setCategoryCode(final String categoryCode)
	{
		this.categoryCode = categoryCode;
	}

	public String getSort()
	{
		return sort;
	}

	public void setSort(final String sort)
	{
		this.sort = sort;
	}

	public List<SolrSearchQueryTermData> getFilterTerms()
	{
		return filterTerms;
	}

	public void setFilterTerms(final List<SolrSearchQueryTermData> filterTerms)
	{
		this.filterTerms = filterTerms;
	}
}
