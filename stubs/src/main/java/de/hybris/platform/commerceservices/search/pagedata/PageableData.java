/* Stand-in for the commerce platform's pageable data bean: the requested page (zero based) and page size */
package de.hybris.platform.commerceservices.search.pagedata;

public class PageableData
{
	private int currentPage;
	private int pageSize;

	public int getCurrentPage()
	{
		return currentPage;
	}

	public void setCurrentPage(final int currentPage)
	{
		this.currentPage = currentPage;
	}

	public int getPageSize()
	{
		return pageSize;
	}

	public void setPageSize(final int pageSize)
	{
		this.pageSize = pageSize;
	}
}
