/* Stand-in for the widget framework's paged result: the members the project's search result implements and calls. */
package com.hybris.cockpitng.search.data.pageable;

import java.util.List;


public interface Pageable<T>
{
	List<T> getCurrentPage();

	int getPageSize();

	/**
	 * Sets the page size and returns the (first) page of that size.
	 */
	List<T> setPageSize(int pageSize);

	int getPageNumber();

	void setPageNumber(int pageNumber);

	int getTotalCount();
}
