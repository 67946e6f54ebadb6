/* Stand-in for the commerce platform's pagination data bean: a page request plus the number of pages and results */
package de.hybris.platform.commerceservices.search.pagedata;

public class PaginationData extends PageableData
{
	private int numberOfPages;
	private long totalNumberOfResults;

	public int getNumberOfPages()
	{
		return numberOfPages;
	}

	public void setNumberOfPages(final int numberOfPages)
	{
		this.numberOfPages = numberOfPages;
	}

	public long getTotalNumberOfResults()
	{
		return totalNumberOfResults;
	}

	public void setTotalNumberOfResults(final long totalNumberOfResults)
	{
		this.totalNumberOfResults = totalNumberOfResults;
	}
}
