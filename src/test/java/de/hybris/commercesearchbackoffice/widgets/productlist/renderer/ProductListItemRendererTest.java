/*
 * Unit tests for ProductListItemRenderer that drive shouldRenderHeroProductsSeparator with a
 * mocked hero list and Paging, and check that addSummary escapes markup. Only the list size and
 * the paging's page and total sizes are stubbed, so the separator logic sees counts without real
 * products.
 */
package de.hybris.commercesearchbackoffice.widgets.productlist.renderer;

import de.hybris.platform.commercefacades.product.data.ProductData;

import java.util.List;

import org.fest.assertions.Assertions;
import org.junit.Before;
import org.junit.Test;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;
import org.zkoss.zul.Html;
import org.zkoss.zul.Paging;

public class ProductListItemRendererTest
{
	private static final int DEFAULT_PRODUCT_INDEX = 0;

	/**
	 * Every test runs with a page size of 10, since setUp stubs getPageSize.
	 */
	private static final Integer DEFAULT_PAGE_SIZE = 10;

	ProductListItemRenderer renderer = new ProductListItemRenderer();

	/**
	 * Only size() is stubbed on this mock list, which is all the separator check reads from it.
	 */
	@Mock
	List<String> heroProducts;

	@Mock
	Paging paging;

	@Before
	public void setUp()
	{
		MockitoAnnotations.initMocks(this);
		Mockito.when(paging.getPageSize()).thenReturn(DEFAULT_PAGE_SIZE);
		renderer.setHeroProducts(heroProducts);
		renderer.setPaging(paging);
	}

	@Test
	public void shouldNotRenderHeroProductsSeparatorIfThereAreNoHeroProducts()
	{
		// given
		mockHeroProductsListSize(0);
		// Ten products with no heroes fail the hero-count condition.
		mockPagingTotalSize(10);
		// when
		final boolean result = renderer.shouldRenderHeroProductsSeparator(DEFAULT_PRODUCT_INDEX);
		// then
		Assertions.assertThat(result).isFalse();
	}

	@Test
	public void shouldRenderHeroProductsSeparatorIfThereAreHeroProductsAndNormalProducts()
	{
		// given
		mockHeroProductsListSize(5);
		// 5 heroes out of 10 products with page size 10: index 4 is the last hero and 5 < 10, so
		// the result is true.
		mockPagingTotalSize(10);
		// when
		final boolean result = renderer.shouldRenderHeroProductsSeparator(4);
		// then
		Assertions.assertThat(result).isTrue();
	}

	@Test
	public void shouldNotRenderHeroProductsSeparatorWhenHeroProductIsTheLastProductOnPage()
	{
		// given
		mockHeroProductsListSize(10);
		// 10 heroes fill the page of 10 and equal the total, so both the page and the
		// normal-product conditions fail.
		mockPagingTotalSize(10);
		// when
		final boolean result = renderer.shouldRenderHeroProductsSeparator(9);
		// then
		Assertions.assertThat(result).isFalse();
	}

	@Test
	public void shouldShowMarkupInTheSummaryAsText()
	{
		final ProductData product = new ProductData();
		product.setSummary("<b>Bold</b> & light");

		final Html summary = (Html) renderer.addSummary(product).getFirstChild();

		// XMLs.escapeXML turns <, > and & into their entities, so the markup shows as text.
		Assertions.assertThat(summary.getContent()).isEqualTo("&lt;b&gt;Bold&lt;/b&gt; &amp; light");
	}

	private void mockHeroProductsListSize(final int countOfHeros)
	{
		Mockito.when(heroProducts.size()).thenReturn(countOfHeros);
	}

	private void mockPagingTotalSize(final int size)
	{
		Mockito.when(paging.getTotalSize()).thenReturn(size);

	}

}
