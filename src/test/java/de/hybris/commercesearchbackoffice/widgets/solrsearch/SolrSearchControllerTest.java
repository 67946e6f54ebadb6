/*
 * Tests the search controller's three input sockets with the widget unit-test harness, which
 * injects the mocked facade, resolver, facet configuration service and session service into the
 * controller. setUp sets a page size of 5, stores a keyword and a category in the model, and stubs
 * the resolver and the facade. Each test fires one input event and checks that each expected
 * output socket receives exactly one send.
 */
package de.hybris.commercesearchbackoffice.widgets.solrsearch;

import static org.mockito.Matchers.any;
import static org.mockito.Matchers.anyList;
import static org.mockito.Matchers.eq;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.hybris.cockpitng.testing.AbstractWidgetUnitTest;
import com.hybris.cockpitng.testing.annotation.DeclaredInput;
import com.hybris.cockpitng.testing.annotation.DeclaredInputs;
import com.hybris.cockpitng.testing.annotation.NullSafeWidget;

import de.hybris.commercesearchbackoffice.widgets.solrsearch.facade.SearchStateResolver;
import de.hybris.commercesearchbackoffice.widgets.solrsearch.facade.impl.DefaultSolrSearchStateResolver;
import de.hybris.platform.commercefacades.search.ProductSearchFacade;
import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commercesearch.searchandizing.facet.featuresconfig.FacetFeaturesConfigurationService;
import de.hybris.platform.commercesearchbackoffice.data.CategoryData;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;
import de.hybris.platform.commerceservices.search.facetdata.ProductCategorySearchPageData;
import de.hybris.platform.commerceservices.search.facetdata.ProductSearchPageData;
import de.hybris.platform.commerceservices.search.pagedata.PageableData;
import de.hybris.platform.servicelayer.session.SessionService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;

/**
 * The declared inputs give the three socket ids the tests fire, with their payload types.
 */
@NullSafeWidget(false)
@DeclaredInputs({ @DeclaredInput(socketType = CategoryData.class, value = SolrSearchController.SOCKET_IN_CATEGORYDATA),
		@DeclaredInput(socketType = String.class, value = SolrSearchController.SOCKET_IN_SEARCHQUERY),
		@DeclaredInput(socketType = List.class, value = SolrSearchController.SOCKET_IN_REFINEMENTS) })
public class SolrSearchControllerTest extends AbstractWidgetUnitTest<SolrSearchController>
{

	private static final String MODEL_TEXTSEARCH = "textSearch"; //$NON-NLS-1$
	private static final String MODEL_CATEGORYID = "categoryId"; //$NON-NLS-1$
	private static final String CATEGORY_CODE = "category_1"; //$NON-NLS-1$
	private static final String TEXT_TO_SEARCH = "text"; //$NON-NLS-1$

	@InjectMocks
	private final SolrSearchController controller = new SolrSearchController();

	@Mock
	private ProductSearchFacade productSearchFacade;

	@Mock
	private FacetFeaturesConfigurationService facetFeaturesConfigurationService;

	@Mock
	private final SearchStateResolver<SearchStateData> searchStateResolver = new DefaultSolrSearchStateResolver();

	@Mock
	private SessionService sessionService;

	@Override
	protected SolrSearchController getWidgetController()
	{
		return controller;
	}

	@Before
	public void setUp()
	{
		// Read by the controller's setPageSize, because the model has no current page size.
		widgetSettings.put("pageSize", 5);

		// given
		final SearchStateData categorySearchState = new SearchStateData();
		final SearchStateData freeTextSearchState = new SearchStateData();

		// given
		getWidgetController().setValue(MODEL_CATEGORYID, CATEGORY_CODE);
		getWidgetController().setValue(MODEL_TEXTSEARCH, TEXT_TO_SEARCH);

		// The category stub matches any text with CATEGORY_CODE. The text stub below matches
		// TEXT_TO_SEARCH with any category. any() also matches the null text, category
		// and sort that the controller passes.
		Mockito.when(
				(searchStateResolver.resolveSearchStateData(any(), eq(CATEGORY_CODE), anyList(), any())))
				.thenReturn(categorySearchState);
		Mockito.when(
				(searchStateResolver.resolveSearchStateData(eq(TEXT_TO_SEARCH), any(), anyList(), any())))
				.thenReturn(freeTextSearchState);

		// Any search state is accepted here, so either resolver stub can lead to this category
		// result.
		Mockito.when(productSearchFacade.categorySearch(eq(CATEGORY_CODE), any(SearchStateData.class), any(PageableData.class)))
				.thenReturn(new ProductCategorySearchPageData());

		// Only freeTextSearchState matches, and the resolver returns it only when the text is
		// TEXT_TO_SEARCH.
		Mockito.when(productSearchFacade.textSearch(eq(freeTextSearchState), any(PageableData.class)))
				.thenReturn(new ProductSearchPageData());
	}


	// The text "text" with a null category matches the second resolver stub, which returns
	// freeTextSearchState; that state then matches the textSearch stub.
	@Test
	public void shouldPerformSearchAndReturnOutputForKeyword()
	{
		// when
		executeInputSocketEvent(SolrSearchController.SOCKET_IN_SEARCHQUERY, TEXT_TO_SEARCH);

		// then
		verify(widgetInstanceManager, times(1)).sendOutput(eq(SolrSearchController.SOCKET_OUT_SEARCHRESULT),
				any(ProductSearchPageData.class));
		// The argument matcher is any(), so the SolrSearchResultPageable sent here matches too.
		verify(widgetInstanceManager, times(1)).sendOutput(eq(SolrSearchController.SOCKET_OUT_SEARCH_RESULT_PAGE),
				any());
		verify(widgetInstanceManager, times(1)).sendOutput(eq(SolrSearchController.SOCKET_OUT_RESET_REFINEMENTS),
				any(ProductSearchPageData.class));
	}


	// A null text with CATEGORY_CODE matches the first resolver stub, and the non-blank id sends
	// the search to the categorySearch stub.
	@Test
	public void shouldPerformSearchAndReturnOutputForCategoryData()
	{
		// given
		final CategoryData categoryMock = new CategoryData();
		categoryMock.setCategoryId(CATEGORY_CODE);

		// when
		executeInputSocketEvent(SolrSearchController.SOCKET_IN_CATEGORYDATA, categoryMock);

		// then
		verify(widgetInstanceManager, times(1)).sendOutput(eq(SolrSearchController.SOCKET_OUT_SEARCHRESULT),
				any(ProductSearchPageData.class));
		verify(widgetInstanceManager, times(1)).sendOutput(eq(SolrSearchController.SOCKET_OUT_SEARCH_RESULT_PAGE),
				any());
		verify(widgetInstanceManager, times(1)).sendOutput(eq(SolrSearchController.SOCKET_OUT_RESET_REFINEMENTS),
				any(ProductSearchPageData.class));
	}

	// The refinement search reads "text" and "category_1" from the model set in setUp. The
	// non-blank category routes it to categorySearch, which accepts the state from either resolver
	// stub.
	@Test
	public void shouldPerformSearchAndReturnOutputForNewRefinements()
	{

		// given
		final List<FacetData<SearchStateData>> refinements = new ArrayList<>();
		refinements.add(new FacetData<SearchStateData>());
		// when
		executeInputSocketEvent(SolrSearchController.SOCKET_IN_REFINEMENTS, refinements);

		// then
		verify(widgetInstanceManager, times(1)).sendOutput(eq(SolrSearchController.SOCKET_OUT_SEARCHRESULT),
				any(ProductSearchPageData.class));
		verify(widgetInstanceManager, times(1)).sendOutput(eq(SolrSearchController.SOCKET_OUT_SEARCH_RESULT_PAGE),
				any());
		// A refinement search sends newrefinements, not resetrefinements.
		verify(widgetInstanceManager, times(1)).sendOutput(eq(SolrSearchController.SOCKET_OUT_NEW_REFINEMENTS),
				any(ProductSearchPageData.class));
	}

}
