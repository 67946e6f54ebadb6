/* Stand-in for the commerce platform's product search facade: free text and category searches */
package de.hybris.platform.commercefacades.search;

import de.hybris.platform.commercefacades.product.data.ProductData;
import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commerceservices.search.facetdata.ProductCategorySearchPageData;
import de.hybris.platform.commerceservices.search.facetdata.ProductSearchPageData;
import de.hybris.platform.commerceservices.search.pagedata.PageableData;

public interface ProductSearchFacade<ITEM extends ProductData>
{
	ProductSearchPageData<SearchStateData, ITEM> textSearch(SearchStateData searchState, PageableData pageableData);

	ProductCategorySearchPageData<SearchStateData, ITEM> categorySearch(String categoryCode, SearchStateData searchState,
			PageableData pageableData);
}
