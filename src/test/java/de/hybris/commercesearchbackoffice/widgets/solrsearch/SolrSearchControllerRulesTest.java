/*
 * Tests a search widget controller with a mocked product search facade and search state resolver.
 * A category, a query string, refinements and another category reach the controller through
 * separate inputs, one after another. Each search either succeeds and sends searchresult, or fails
 * with a SolrException and sends the "solr.error" label on solrerror. One test checks which facade
 * call a GLOBAL category leads to.
 */
package de.hybris.commercesearchbackoffice.widgets.solrsearch;

import com.hybris.cockpitng.testing.AbstractWidgetUnitTest;

import de.hybris.commercesearchbackoffice.widgets.solrsearch.facade.SearchStateResolver;
import de.hybris.platform.commercefacades.search.ProductSearchFacade;
import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commercesearch.searchandizing.facet.featuresconfig.FacetFeaturesConfigurationService;
import de.hybris.platform.commercesearchbackoffice.data.CategoryData;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;
import de.hybris.platform.commerceservices.search.facetdata.ProductCategorySearchPageData;
import de.hybris.platform.commerceservices.search.facetdata.ProductSearchPageData;
import de.hybris.platform.commerceservices.search.pagedata.PageableData;

import java.util.Collections;

import org.apache.solr.common.SolrException;
import org.junit.Test;
import org.mockito.InjectMocks;
import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Mockito;

/**
 * Rules SolrSearchControllerTest leaves open: GLOBAL searches all products; a refused search sends the error text, and
 * the last successful search (the category "shirts") stays the one that refinements narrow.
 */
public class SolrSearchControllerRulesTest extends AbstractWidgetUnitTest<SolrSearchController>
{
	@InjectMocks
	private final SolrSearchController controller = new SolrSearchController();

	@Mock
	private ProductSearchFacade productSearchFacade;
	@Mock
	private FacetFeaturesConfigurationService facetFeaturesConfigurationService;
	@Mock
	private SearchStateResolver<SearchStateData> searchStateResolver;

	@Override
	protected SolrSearchController getWidgetController()
	{
		return controller;
	}

	@Test
	public void shouldSendErrorTextOnFailedSearchAndKeepLastQuery()
	{
		widgetSettings.put("pageSize", 5);
		Mockito.when(widgetInstanceManager.getLabel("solr.error")).thenReturn("Search failed");
		final SolrException refused = new SolrException(SolrException.ErrorCode.BAD_REQUEST, "unpaired quote");
		// The first shirts search returns an empty page, and every later one throws, so only the
		// opening category input succeeds.
		Mockito.when(productSearchFacade.categorySearch(Matchers.eq("shirts"), Matchers.any(), Matchers.any(PageableData.class)))
				.thenReturn(new ProductCategorySearchPageData()).thenThrow(refused);
		Mockito.when(productSearchFacade.categorySearch(Matchers.eq("socks"), Matchers.any(), Matchers.any(PageableData.class)))
				.thenThrow(refused);
		// Every text search throws too, so each input after the first fails, whichever facade call
		// it leads to.
		Mockito.when(productSearchFacade.textSearch(Matchers.any(), Matchers.any(PageableData.class))).thenThrow(refused);

		executeInputSocketEvent("categorydata", category("shirts"));
		executeInputSocketEvent("querystring", "\"shirt");
		executeInputSocketEvent("refinements", Collections.singletonList(new FacetData<>()));
		executeInputSocketEvent("categorydata", category("socks"));

		// Three failures, one for each input after the first. Exactly two shirts category searches
		// show that one later input still searched shirts after the failed query. The single
		// searchresult comes from the first input only.
		Mockito.verify(widgetInstanceManager, Mockito.times(3)).sendOutput("solrerror", "Search failed");
		Mockito.verify(productSearchFacade, Mockito.times(2)).categorySearch(Matchers.eq("shirts"), Matchers.any(),
				Matchers.any(PageableData.class));
		Mockito.verify(widgetInstanceManager).sendOutput(Matchers.eq("searchresult"), Matchers.any());
	}

	@Test
	public void shouldSearchAllProductsForGlobal()
	{
		Mockito.when(productSearchFacade.textSearch(Matchers.any(), Matchers.any(PageableData.class))).thenReturn(
				new ProductSearchPageData());
		// GLOBAL is a category id that the controller turns into a text search over all products.
		executeInputSocketEvent("categorydata", category("GLOBAL"));

		// The state is resolved with an empty query, no category, no refinements and no sort.
		Mockito.verify(searchStateResolver).resolveSearchStateData("", null, Collections.emptyList(), null);
		Mockito.verify(productSearchFacade).textSearch(Matchers.any(), Matchers.any(PageableData.class));
	}

	private static CategoryData category(final String id)
	{
		final CategoryData category = new CategoryData();
		category.setCategoryId(id);
		return category;
	}
}
