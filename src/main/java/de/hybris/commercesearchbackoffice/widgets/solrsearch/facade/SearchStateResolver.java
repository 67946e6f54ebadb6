package de.hybris.commercesearchbackoffice.widgets.solrsearch.facade;

import de.hybris.platform.commerceservices.search.facetdata.FacetData;

import java.util.List;

/**
 * Facade which resolves search state from provided search parameters.
 *
 * @param <T>
 *           type of result
 */
public interface SearchStateResolver<T>
{


	/**
	 * Resolves search state from provided search parameters.
	 * 
	 * @param textSearch
	 *           free text search to be resolved
	 * @param categoryId
	 *           Category to be resolved
	 * @param facets
	 *           Facets to be resolved
	 * @param sort
	 *           Sorting parameters to be resolved
	 * @return extracted search state
	 */
	T resolveSearchStateData(String textSearch, String categoryId, List<FacetData<T>> facets, String sort);
}
