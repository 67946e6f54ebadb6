/* Stand-in for the commerce platform's product category search page: a product search page of a category search */
package de.hybris.platform.commerceservices.search.facetdata;

public class ProductCategorySearchPageData<STATE, RESULT> extends ProductSearchPageData<STATE, RESULT>
{
}
