package de.hybris.commercesearchbackoffice.widgets.solrsearch;

import com.hybris.cockpitng.search.data.pageable.Pageable;

import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commercesearchbackoffice.data.CategoryData;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;
import de.hybris.platform.commerceservices.search.facetdata.FacetSearchPageData;

import java.util.List;

/**
 * Result of the SOLR search.
 */
public interface SearchResult<RESULT> extends Pageable<RESULT> {
    /**
     * Get selected category.
     */
    CategoryData getCategoryData();

    /**
     * Get value in search phrase textbox.
     */
    String getKeyword();

    /**
     * Get facet data.
     */
    FacetSearchPageData getFacetSearchPageData();

    /**
     * Get list of current refinement.
     */
    List<FacetData<SearchStateData>> getRefinements();
}
