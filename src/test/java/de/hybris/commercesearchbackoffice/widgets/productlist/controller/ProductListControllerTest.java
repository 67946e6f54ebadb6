/*
 * Tests a product list widget controller fed a mocked search result for the category "shirts". Its
 * ZK components and the hero product facade are mocks injected by field name. The result is sent
 * to the searchresult input first. Each test then pages, picks a hero, or sends an error. Each
 * renders through a new item renderer set on the product list, and lastRenderer counts and reads
 * these.
 */
package de.hybris.commercesearchbackoffice.widgets.productlist.controller;

import static org.fest.assertions.Assertions.assertThat;

import com.hybris.cockpitng.testing.AbstractWidgetUnitTest;

import de.hybris.commercesearchbackoffice.widgets.productlist.renderer.ProductListItemRenderer;
import de.hybris.commercesearchbackoffice.widgets.solrsearch.SearchResult;
import de.hybris.platform.commercefacades.product.data.ProductData;
import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commercesearch.searchandizing.heroproduct.HeroProductFacade;
import de.hybris.platform.commercesearchbackoffice.data.CategoryData;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;
import de.hybris.platform.commerceservices.search.facetdata.FacetValueData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;
import org.mockito.InjectMocks;
import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.ListitemRenderer;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Paging;
import org.zkoss.zul.event.PagingEvent;
import org.zkoss.zul.event.ZulEvents;

/**
 * A result in the category "shirts" with p1 and p2 on its page; its heroes are p9 (on another page) and p2.
 */
public class ProductListControllerTest extends AbstractWidgetUnitTest<ProductListController>
{
	/**
	 * Two Listbox and four Label mocks share a type, so Mockito matches them to the controller's
	 * fields by name; renaming either side breaks the injection.
	 */
	@InjectMocks
	private final ProductListController controller = new ProductListController();

	@Mock
	private HeroProductFacade heroProductFacade;
	@Mock
	private Listbox productList;
	@Mock
	private Listbox pageSizeList;
	@Mock
	private Label listTitle;
	@Mock
	private Label listTitleHead;
	@Mock
	private Label listTitleSearchValue;
	@Mock
	private Label helpText;
	@Mock
	private Paging paging;
	@Mock
	private SearchResult<ProductData> searchResult;

	private final CategoryData category = new CategoryData();

	@Override
	protected ProductListController getWidgetController()
	{
		return controller;
	}

	@Before
	public void setUp()
	{
		category.setCategoryId("shirts");
		Mockito.when(searchResult.getCategoryData()).thenReturn(category);
		Mockito.when(searchResult.getCurrentPage()).thenReturn(Arrays.asList(product("p1"), product("p2")));
		// Returns a fresh mutable list on each call, so whatever the controller does to one result
		// does not change the next one. Of the heroes, only p2 is on the current page.
		Mockito.when(heroProductFacade.getHeroProductsForCategory("shirts")).thenAnswer(
				i -> new ArrayList<>(Arrays.asList("p9", "p2")));
		// Every label is the pattern %s, so a label formatted with a value yields just the value.
		Mockito.when(widgetInstanceManager.getLabel(Matchers.anyString())).thenReturn("%s");
	}

	@Test
	public void shouldRenderActivePageOnPaging() throws Exception
	{
		// Settings come in as Strings, as from a widget definition. Initialising with a bare Div
		// runs the controller's setup without a page.
		widgetSettings.put("pageSizes", "5,10");
		widgetSettings.put("defaultPageSize", "5");
		controller.initialize(new Div());
		executeInputSocketEvent("searchresult", searchResult);

		final ArgumentCaptor<EventListener> listener = ArgumentCaptor.forClass(EventListener.class);
		// Captures the paging listener the controller registered, so the test can fire a page
		// change itself.
		Mockito.verify(paging).addEventListener(Matchers.eq(ZulEvents.ON_PAGING), listener.capture());
		// Page 1 is the second page, since page numbers count from 0.
		Mockito.when(paging.getActivePage()).thenReturn(1);
		listener.getValue().onEvent(new PagingEvent(ZulEvents.ON_PAGING, paging, 1));

		// The order matters: the page number must be set before the current page is read, or the
		// model would be built from the old page.
		final InOrder inOrder = Mockito.inOrder(searchResult, productList);
		inOrder.verify(searchResult).setPageNumber(1);
		inOrder.verify(searchResult).getCurrentPage();
		inOrder.verify(productList).setModel(Matchers.any(ListModel.class));
	}

	@Test
	public void shouldMakeHeroAndRenderFirstPageWithItsHeroes()
	{
		executeInputSocketEvent("searchresult", searchResult);
		// Picking p2 on the product list adds it as a hero of shirts and goes back to page 0.
		executeViewEvent("productList", "onButtonSelected", new Event("onButtonSelected", null, product("p2")));

		Mockito.verify(heroProductFacade).addHeroProduct("shirts", "p2");
		Mockito.verify(searchResult).setPageNumber(0);
		// Two renders: one for the incoming result and one after the hero change. The heroes p9
		// and p2 are narrowed to p2, the only hero among p1 and p2 on the page.
		assertThat(lastRenderer(2).getHeroProducts()).containsExactly("p2");
	}

	@Test
	public void shouldDisableHeroChangeWhileCategoryValueIsPicked()
	{
		// A selected value in a facet flagged as a category facet is enough to disable hero
		// changes on the single render.
		final FacetValueData<SearchStateData> value = new FacetValueData<>();
		value.setSelected(true);
		final FacetData<SearchStateData> categoryFacet = new FacetData<>();
		categoryFacet.setCategory(true);
		categoryFacet.setValues(Collections.singletonList(value));
		Mockito.when(searchResult.getRefinements()).thenReturn(Collections.singletonList(categoryFacet));
		executeInputSocketEvent("searchresult", searchResult);

		assertThat(lastRenderer(1).isDisabledHeroProductChange()).isTrue();
	}

	@Test
	public void shouldShowErrorTextInsteadOfResults()
	{
		executeInputSocketEvent("searchresult", searchResult);
		executeInputSocketEvent("errormessage", "Search failed");

		final ArgumentCaptor<String> help = ArgumentCaptor.forClass(String.class);
		// atLeastOnce allows earlier help texts; the last one must be the error message, and the
		// paging is hidden.
		Mockito.verify(helpText, Mockito.atLeastOnce()).setValue(help.capture());
		assertThat(help.getValue()).isEqualTo("Search failed");
		Mockito.verify(paging).setVisible(false);
	}

	private ProductListItemRenderer lastRenderer(final int renders)
	{
		final ArgumentCaptor<ListitemRenderer> renderer = ArgumentCaptor.forClass(ListitemRenderer.class);
		// times(renders) demands exactly that many renderer changes, and getValue returns the last
		// one.
		Mockito.verify(productList, Mockito.times(renders)).setItemRenderer(renderer.capture());
		return (ProductListItemRenderer) renderer.getValue();
	}

	private static ProductData product(final String code)
	{
		final ProductData product = new ProductData();
		product.setCode(code);
		return product;
	}
}
