/* Stand-in for the commerce platform's product search page: adds the searched category code and free text */
package de.hybris.platform.commerceservices.search.facetdata;

public class ProductSearchPageData<STATE, RESULT> extends FacetSearchPageData<STATE, RESULT>
{
	private String categoryCode;
	private String freeTextSearch;

	public String getCategoryCode()
	{
		return categoryCode;
	}

	public void setCategoryCode(final String categoryCode)
	{
		this.categoryCode = categoryCode;
	}

	public String getFreeTextSearch()
	{
		return freeTextSearch;
	}

	public void setFreeTextSearch(final String freeTextSearch)
	{
		this.freeTextSearch = freeTextSearch;
	}
}
