/* Stand-in for the commerce platform's faceted search page: results, pagination, facets and the query that produced them */
package de.hybris.platform.commerceservices.search.facetdata;

import de.hybris.platform.commerceservices.search.pagedata.PaginationData;

import java.util.List;

public class FacetSearchPageData<STATE, RESULT>
{
	private STATE currentQuery;
	private List<FacetData<STATE>> facets;
	private List<RESULT> results;
	private PaginationData pagination;
	private List<?> sorts;

	public STATE getCurrentQuery()
	{
		return currentQuery;
	}

	public void setCurrentQuery(final STATE currentQuery)
	{
		this.currentQuery = currentQuery;
	}

	public List<FacetData<STATE>> getFacets()
	{
		return facets;
	}

	public void setFacets(final List<FacetData<STATE>> facets)
	{
		this.facets = facets;
	}

	public List<RESULT> getResults()
	{
		return results;
	}

	public void setResults(final List<RESULT> results)
	{
		this.results = results;
	}

	public PaginationData getPagination()
	{
		return pagination;
	}

	public void setPagination(final PaginationData pagination)
	{
		this.pagination = pagination;
	}

	/**
	 * Sorts can be set but never read back, because this stub has no getSorts, unlike the
	 * platform's search page bean.
	 */
	public void setSorts(final List<?> sorts)
	{
		this.sorts = sorts;
	}
}
