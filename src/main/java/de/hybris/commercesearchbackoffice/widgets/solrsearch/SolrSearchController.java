/*
 * Runs product searches for a backoffice widget: a text query, a category or a list of facet
 * refinements arrives on an input socket, is turned into a search state by the resolver and is
 * passed to the product search facade inside executeInContext. The first page of the result goes
 * out on the search-result sockets, together with a pageable wrapper for later pages. A
 * SolrException goes out as a label on the error socket instead. Model values hold the last
 * keyword, category and facets, so a refinement search reuses the query that the last text or
 * category search stored. The wrapper re-runs the facade search whenever its page or page size
 * changes, and a page size set there is kept in the model for later searches.
 */
package de.hybris.commercesearchbackoffice.widgets.solrsearch;

import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.search.data.SortData;

import de.hybris.commercesearchbackoffice.common.Constants;
import de.hybris.commercesearchbackoffice.widgets.common.impersonation.AbstractImpersonationController;
import de.hybris.commercesearchbackoffice.widgets.solrsearch.facade.SearchStateResolver;
import de.hybris.platform.commercefacades.product.data.ProductData;
import de.hybris.platform.commercefacades.search.ProductSearchFacade;
import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commercesearch.searchandizing.facet.featuresconfig.FacetFeaturesConfigurationService;
import de.hybris.platform.commercesearchbackoffice.data.CategoryData;
import de.hybris.platform.commerceservices.impersonation.ImpersonationService;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;
import de.hybris.platform.commerceservices.search.facetdata.FacetSearchPageData;
import de.hybris.platform.commerceservices.search.facetdata.ProductSearchPageData;
import de.hybris.platform.commerceservices.search.pagedata.PageableData;
import de.hybris.platform.commerceservices.search.pagedata.PaginationData;
import de.hybris.platform.servicelayer.session.SessionService;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.solr.common.SolrException;
import org.zkoss.zk.ui.select.annotation.WireVariable;

public class SolrSearchController extends AbstractImpersonationController
{
	private static final Logger LOG = Logger.getLogger(SolrSearchController.class);

	protected static final String FAILED_SEARCH = "Failed to execute search";
	/**
	 * Label key that getLabel resolves into the message sent on the solrerror socket when a search
	 * throws a SolrException.
	 */
	protected static final String SOLR_ERROR = "solr.error";

	public static final String SOCKET_IN_SEARCHQUERY = "querystring";
	public static final String SOCKET_IN_CATEGORYDATA = "categorydata";
	public static final String SOCKET_IN_AFTER_REMOVAL = "categoryInputAfterRemoval";
	public static final String SOCKET_IN_REFINEMENTS = "refinements";

	public static final String SOCKET_OUT_SEARCHRESULT = "searchresult";
	public static final String SOCKET_OUT_SEARCH_RESULT_PAGE = "searchresultpage";
	public static final String SOCKET_OUT_NEW_REFINEMENTS = "newrefinements";
	public static final String SOCKET_OUT_RESET_REFINEMENTS = "resetrefinements";
	public static final String SOCKET_OUT_SOLR_ERROR = "solrerror";

	/**
	 * Empty result with no facets, sorts or products and a default pagination, sent when the
	 * category input is null so listeners receive empty lists.
	 */
	public static final ProductSearchPageData<SearchStateData, ProductData> NULL_SEARCH_PAGE_DATA;

	static
	{
		NULL_SEARCH_PAGE_DATA = new ProductSearchPageData();
		NULL_SEARCH_PAGE_DATA.setFacets(Collections.<FacetData<SearchStateData>> emptyList());
		NULL_SEARCH_PAGE_DATA.setSorts(Collections.emptyList());
		NULL_SEARCH_PAGE_DATA.setResults(Collections.<ProductData> emptyList());
		NULL_SEARCH_PAGE_DATA.setPagination(new PaginationData());

	}

	protected static final String MODEL_TEXTSEARCH = "textSearch";
	protected static final String MODEL_CATEGORYID = "categoryId";
	protected static final String MODEL_CATEGORYDATA = "categoryData";
	protected static final String MODEL_CURRENTFACETS = "currentfacets";
	/**
	 * Written by the pageable wrapper's setPageSize and read before each new search, where it
	 * takes precedence over the pageSize widget setting.
	 */
	protected static final String MODEL_CURRENTPAGESIZE = "currentpagesize";
	private static final int FIRST_PAGE = 0;
	private static final String SETTING_DEFAULT_PAGE_SIZE = "pageSize";

	@WireVariable
	private ProductSearchFacade productSearchFacade;

	@WireVariable
	private SearchStateResolver<SearchStateData> searchStateResolver;

	@WireVariable
	private FacetFeaturesConfigurationService facetFeaturesConfigurationService;

	@WireVariable
	private SessionService sessionService;

	@SocketEvent(socketId = SOCKET_IN_SEARCHQUERY)
	public void searchProducts(final String searchQuery)
	{
		try
		{
			// No category, no refinements and no sort, so doSearchWithPageSize takes the
			// textSearch branch.
			final ProductSearchPageData textSearch = doSearchWithPageSize(searchQuery, null, Collections.emptyList(), null);

			sendOutput(SOCKET_OUT_SEARCHRESULT, textSearch);
			sendOutput(SOCKET_OUT_SEARCH_RESULT_PAGE, new SolrSearchResultPageable(textSearch, searchQuery, null));
			sendOutput(SOCKET_OUT_RESET_REFINEMENTS, textSearch);

			// Category and facets are cleared so a later refinement search builds on this keyword
			// alone.
			setValue(MODEL_CURRENTFACETS, null);
			setValue(MODEL_TEXTSEARCH, searchQuery);
			setValue(MODEL_CATEGORYID, null);
			setValue(MODEL_CATEGORYDATA, null);
		}
		catch (final SolrException e)
		{
			// When the search throws, no result is sent and the model keeps the values of the
			// previous search.
			LOG.error(FAILED_SEARCH, e);
			sendOutput(SOCKET_OUT_SOLR_ERROR, getLabel(SOLR_ERROR));
		}
	}

	@SocketEvent(socketId = SOCKET_IN_CATEGORYDATA)
	public void searchInCategory(final CategoryData categoryData)
	{
		doSearchInCategory(categoryData);
	}

	/**
	 * A null category clears the results, the global category becomes an empty text search, and
	 * any other category runs a category search.
	 */
	protected void doSearchInCategory(final CategoryData categoryData)
	{
		if (categoryData != null)
		{
			if (Constants.GLOBAL_CATEGORY.equals(categoryData.getCategoryId()))
			{
				// For example, the global id stores "" as the keyword and null as the category, so
				// a following refinement search is a text search over "".
				this.searchProducts(StringUtils.EMPTY);
			}
			else
			{
				try
				{
					final ProductSearchPageData categorySearch = doSearchWithPageSize(null, categoryData.getCategoryId(),
							Collections.emptyList(), null);
					sendOutput(SOCKET_OUT_SEARCHRESULT, categorySearch);
					sendOutput(SOCKET_OUT_SEARCH_RESULT_PAGE, new SolrSearchResultPageable(categorySearch, null, categoryData));
					sendOutput(SOCKET_OUT_RESET_REFINEMENTS, categorySearch);

					// The keyword is cleared so a refinement search uses only this category.
					setValue(MODEL_TEXTSEARCH, null);
					setValue(MODEL_CATEGORYID, categoryData.getCategoryId());
					setValue(MODEL_CATEGORYDATA, categoryData);
					setValue(MODEL_CURRENTFACETS, null);
				}
				catch (final SolrException e)
				{
					LOG.error(FAILED_SEARCH, e);
					sendOutput(SOCKET_OUT_SOLR_ERROR, getLabel(SOLR_ERROR));
				}
			}
		}
		else
		{
			resetSearchState();
		}

	}

	/**
	 * Only the empty result is sent; the model values and the refinement sockets are left
	 * unchanged.
	 */
	protected void resetSearchState()
	{
		sendOutput(SOCKET_OUT_SEARCHRESULT, NULL_SEARCH_PAGE_DATA);
	}

	@SocketEvent(socketId = SOCKET_IN_REFINEMENTS)
	public void refineSearch(final List<FacetData<SearchStateData>> refinements)
	{
		try
		{
			// These come from the last text or category search. If none has run yet, all three are
			// null and the search falls through to textSearch.
			final String keyword = getValue(MODEL_TEXTSEARCH, String.class);
			final String categoryId = getValue(MODEL_CATEGORYID, String.class);
			final CategoryData categoryData = getValue(MODEL_CATEGORYDATA, CategoryData.class);

			final ProductSearchPageData searchPageData = doSearchWithPageSize(keyword, categoryId, refinements, null);

			setValue(MODEL_CURRENTFACETS, refinements);
			sendOutput(SOCKET_OUT_SEARCHRESULT, searchPageData);
			sendOutput(SOCKET_OUT_SEARCH_RESULT_PAGE, new SolrSearchResultPageable(searchPageData, keyword, categoryData,
					refinements));
			// Unlike the text and category searches, this sends newrefinements rather than
			// resetrefinements.
			sendOutput(SOCKET_OUT_NEW_REFINEMENTS, searchPageData);
		}
		catch (final SolrException e)
		{
			LOG.error(FAILED_SEARCH, e);
			sendOutput(SOCKET_OUT_SOLR_ERROR, getLabel(SOLR_ERROR));
		}
	}

	/**
	 * Every search asks for page 0; the callers in this class always pass a null sort.
	 */
	protected ProductSearchPageData doSearchWithPageSize(final String text, final String categoryID,
			final List<FacetData<SearchStateData>> refinements, final String sort)
	{
		return executeInContext(new ImpersonationService.Executor<ProductSearchPageData, ImpersonationService.Nothing>()
		{
			@Override
			public ProductSearchPageData execute()
			{
				// Invisible facets are switched on before each search, inside the executor.
				facetFeaturesConfigurationService.setShowingOfInvisbleFacetsEnabled(true);

				final PageableData pageableData = new PageableData();
				pageableData.setCurrentPage(FIRST_PAGE);
				setPageSize(pageableData);

				final SearchStateData searchState = searchStateResolver.resolveSearchStateData(text, categoryID, refinements, sort);

				// A blank id picks the search: null or "" calls textSearch, while "category_1"
				// calls categorySearch with that id.
				if (StringUtils.isBlank(categoryID))
				{
					return productSearchFacade.textSearch(searchState, pageableData);
				}
				else
				{
					return productSearchFacade.categorySearch(categoryID, searchState, pageableData);
				}

			}

			protected void setPageSize(final PageableData pageableData)
			{
				// A size chosen earlier through the pageable wrapper wins; otherwise the integer
				// pageSize widget setting is used.
				final Integer currentPagesize = getValue(MODEL_CURRENTPAGESIZE, Integer.class);
				if (currentPagesize != null)
				{
					pageableData.setPageSize(currentPagesize.intValue());
				}
				else
				{
					pageableData.setPageSize(getWidgetSettings().getInt(SETTING_DEFAULT_PAGE_SIZE));
				}

			}

		});

	}

	protected SearchStateResolver<SearchStateData> getSearchStateResolver()
	{
		return this.searchStateResolver;
	}

	public void setSearchStateResolver(final SearchStateResolver<SearchStateData> searchStateResolver)
	{
		this.searchStateResolver = searchStateResolver;
	}

	public void setProductSearchFacade(final ProductSearchFacade productSearchFacade)
	{
		this.productSearchFacade = productSearchFacade;
	}

	/**
	 * Holds the current page of a search with its query and pagination, and fetches other pages by
	 * calling the facade again with them.
	 */
	private class SolrSearchResultPageable implements SearchResult<ProductData>
	{

		private FacetSearchPageData<SearchStateData, ProductData> facetSearchPageData;
		private SearchStateData currentQuery;
		private PaginationData pagination;
		private CategoryData categoryData;
		private String keyword;
		private List<FacetData<SearchStateData>> refinements = Collections.emptyList();

		/**
		 * Takes the query and pagination from the first result; later page moves start from these
		 * values.
		 */
		private SolrSearchResultPageable(final FacetSearchPageData<SearchStateData, ProductData> facetSearchPageData)
		{
			super();
			this.currentQuery = facetSearchPageData.getCurrentQuery();
			this.facetSearchPageData = facetSearchPageData;
			this.pagination = facetSearchPageData.getPagination();
		}

		public SolrSearchResultPageable(final FacetSearchPageData<SearchStateData, ProductData> facetSearchPageData,
				final String keyword, final CategoryData categoryData)
		{
			this(facetSearchPageData);
			this.categoryData = categoryData;
			this.keyword = keyword;
		}

		/**
		 * With the three-argument constructor, refinements stay an empty list.
		 */
		public SolrSearchResultPageable(final FacetSearchPageData<SearchStateData, ProductData> facetSearchPageData,
				final String keyword, final CategoryData categoryData, final List<FacetData<SearchStateData>> refinements)
		{
			this(facetSearchPageData);
			this.categoryData = categoryData;
			this.keyword = keyword;
			this.refinements = refinements;
		}


		@Override
		public List<ProductData> getCurrentPage()
		{
			return facetSearchPageData.getResults();
		}

		/**
		 * Moves forward one page and fetches it; on the last page nothing is fetched and an empty
		 * list is returned.
		 */
		public List<ProductData> nextPage()
		{
			if (hasNextPage())
			{
				pagination.setCurrentPage(pagination.getCurrentPage() + 1);
				return getFacetSearchPageData().getResults();
			}
			return Collections.emptyList();
		}

		public List<ProductData> previousPage()
		{
			if (hasPreviousPage())
			{
				pagination.setCurrentPage(pagination.getCurrentPage() - 1);
				return getFacetSearchPageData().getResults();
			}
			return Collections.emptyList();
		}

		public boolean hasNextPage()
		{
			// With 3 pages, page 1 gives 1 < 2, true; page 2 gives 2 < 2, false. With no pages, 0
			// < -1 is false.
			if (pagination.getCurrentPage() < pagination.getNumberOfPages() - 1)
			{
				return true;
			}
			return false;
		}

		public boolean hasPreviousPage()
		{
			if (pagination.getCurrentPage() > 0)
			{
				return true;
			}
			return false;
		}

		@Override
		public int getPageSize()
		{
			return pagination.getPageSize();
		}

		@Override
		public int getPageNumber()
		{
			return pagination.getCurrentPage();
		}

		public SortData getSortData()
		{
			return null;
		}

		public void setSortData(final SortData sortData)
		{
			/* not implemented */
		}

		@Override
		public void setPageNumber(final int pageNumber)
		{
			pagination.setCurrentPage(pageNumber);
			// Called for its effect: it fetches the new page and refreshes the stored result,
			// pagination and query. The returned value is dropped.
			getFacetSearchPageData();
		}

		@Override
		public int getTotalCount()
		{
			// The long total is narrowed to int by the cast.
			return (int) pagination.getTotalNumberOfResults();
		}

		public String getTypeCode()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public List<ProductData> setPageSize(final int pageSize)
		{
			pagination.setPageSize(pageSize);

			// Kept in the model so later text, category and refinement searches use this size too.
			setValue(MODEL_CURRENTPAGESIZE, pageSize);
			return getFacetSearchPageData().getResults();
		}

		public List<ProductData> getAllResults()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public CategoryData getCategoryData()
		{
			return categoryData;
		}

		@Override
		public String getKeyword()
		{
			return this.keyword;
		}

		@Override
		public FacetSearchPageData<SearchStateData, ProductData> getFacetSearchPageData()
		{
			return executeInContext(new ImpersonationService.Executor<FacetSearchPageData<SearchStateData, ProductData>, ImpersonationService.Nothing>()
			{
				@Override
				public FacetSearchPageData<SearchStateData, ProductData> execute()
				{
					// A category with a non-empty id gives a category search; a null category or
					// an empty id gives a text search.
					if ((categoryData != null) && (!StringUtils.isEmpty(categoryData.getCategoryId())))
					{
						facetSearchPageData = (FacetSearchPageData<SearchStateData, ProductData>) productSearchFacade
								.categorySearch(categoryData.getCategoryId(), currentQuery, pagination);
					}
					else
					{
						facetSearchPageData = (FacetSearchPageData<SearchStateData, ProductData>) productSearchFacade.textSearch(
								currentQuery, pagination);
					}
					// The stored pagination and query are replaced by the returned ones, so the
					// next page move starts from the state the facade reported.
					pagination = facetSearchPageData.getPagination();
					currentQuery = facetSearchPageData.getCurrentQuery();

					return facetSearchPageData;
				}
			});
		}

		public void refresh()
		{
			// no-op
		}

		@Override
		public List<FacetData<SearchStateData>> getRefinements()
		{
			return refinements;
		}
	}

}
