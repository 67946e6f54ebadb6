/*
 * Displays product search results pushed in over the searchresult socket as a paged list, with a
 * page-size selector, a title describing the search, and hero-product buttons when a category is
 * active. The latest SearchResult is kept in the widget model under PRODUCT_PAGEABLE_MODEL. render
 * stores it there and then updates paging, the list entries and the result-count title. Paging
 * events, page-size changes and the hero buttons read the stored result back, change its page
 * number or size, and render again. categoryData and keyword are set only by displaySearchresult;
 * they choose the title text and whether hero products are loaded. Hero changes go through
 * HeroProductFacade inside executeInContext and then re-render from the first page.
 */
package de.hybris.commercesearchbackoffice.widgets.productlist.controller;

import com.google.common.collect.ImmutableList;
import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.annotations.ViewEvent;

import de.hybris.commercesearchbackoffice.widgets.common.impersonation.AbstractImpersonationController;
import de.hybris.commercesearchbackoffice.widgets.productlist.renderer.PageSizeListItemRenderer;
import de.hybris.commercesearchbackoffice.widgets.productlist.renderer.ProductListItemRenderer;
import de.hybris.commercesearchbackoffice.widgets.solrsearch.SearchResult;
import de.hybris.commercesearchbackoffice.widgets.utils.CategoryWidgetUtils;
import de.hybris.platform.commercefacades.product.ProductFacade;
import de.hybris.platform.commercefacades.product.data.ProductData;
import de.hybris.platform.commercefacades.search.ProductSearchFacade;
import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commercesearch.searchandizing.heroproduct.HeroProductFacade;
import de.hybris.platform.commercesearchbackoffice.data.CategoryData;
import de.hybris.platform.commerceservices.impersonation.ImpersonationService;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;
import de.hybris.platform.commerceservices.search.facetdata.FacetValueData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Paging;
import org.zkoss.zul.SimpleListModel;
import org.zkoss.zul.event.PagingEvent;
import org.zkoss.zul.event.ZulEvents;
import org.zkoss.zul.ext.Pageable;

/**
 * List controller responsible for rendering the search result.
 */
public class ProductListController extends AbstractImpersonationController
{

	private static final Logger LOG = Logger.getLogger(ProductListController.class);

	/**
	 * Model key for the last rendered SearchResult; the paging listener and hero handlers read it
	 * back without a null check, so a result must have been rendered first.
	 */
	protected static final String PRODUCT_PAGEABLE_MODEL = "pageable-model";

	/* Socket ids */
	private static final String SOCKET_IN_SEARCHRESULT = "searchresult";
	/**
	 * Socket carrying a ready-made message text that replaces the help text and empties the list.
	 */
	private static final String SOCKET_IN_ERROR_MESSAGE = "errormessage";

	/**
	 * Prompt shown from initialize until a search result arrives.
	 */
	private static final String KEY_HELP_TEXT_CATEGORY_KEYWORDS_EMPTY = "help.text.category.keywords.empty";
	/**
	 * Shown when a pushed result has a total count of 0; the (empty) list is still rendered below
	 * it.
	 */
	private static final String KEY_HELP_TEXT_RESULTS_EMPTY = "help.text.results.empty";

	/**
	 * The three results.text labels are String.format patterns, each given the total count as its
	 * single argument.
	 */
	private static final String KEY_RESULTS_TEXT_HEADER = "results.text.header";
	private static final String KEY_RESULTS_TEXT_KEYWORD = "results.text.keyword";
	private static final String KEY_RESULTS_TEXT_CATEGORY = "results.text.category";
	private static final String KEY_RESULTS_TEXT_GLOBAL = "results.text.global";
	/**
	 * Help text shown when loading a page after a paging event throws.
	 */
	private static final String KEY_SOLR_ERROR = "solr.error";
	/**
	 * defaultPageSize is preselected only if it equals one of the comma-separated pageSizes
	 * entries as a string, e.g. pageSizes "10,20,50" with default "20".
	 */
	private static final String SETTING_DEFAULT_PAGE_SIZE = "defaultPageSize";
	private static final String SETTING_PAGE_SIZES = "pageSizes";

	/* UI components */
	private static final String PAGE_SIZE_LIST_COMPONENT = "pageSizeList";
	/**
	 * Component ID that the four hero-button view events are bound to.
	 */
	private static final String PRODUCT_LIST_COMPONENT = "productList";

	/**
	 * Index of the first page, matching the zero-based active page handed to Paging.setActivePage.
	 */
	private static final int FIRST = 0;

	@Resource(name = "productSearchFacade")
	private ProductSearchFacade<ProductData> productSearchFacade;
	@Resource
	private ProductFacade productFacade;
	@Resource
	private HeroProductFacade heroProductFacade;

	private Listbox productList;
	private Listbox pageSizeList;
	private Label listTitle;
	private Label listTitleHead;
	private Label listTitleSearchValue;
	private Paging paging;
	private Label helpText;
	/**
	 * State from the last pushed search result: a category with a non-blank ID enables hero
	 * products and the category title; otherwise a non-blank keyword selects the keyword title.
	 */
	private CategoryData categoryData;
	private String keyword;

	/**
	 * Shows the prompt first, then sets up the page-size list and the paging listener, and finally
	 * renders a result already held in the model, if any, so those components are ready before
	 * render touches them.
	 */
	@Override
	public void initialize(final Component comp)
	{
		super.initialize(comp);

		renderHelpText(KEY_HELP_TEXT_CATEGORY_KEYWORDS_EMPTY);

		initializePageSizeList();
		initializePaging();
		initializeProductList();
	}

	/**
	 * Fills the page-size list from the configured sizes and marks the defaultPageSize setting as
	 * selected.
	 */
	protected void initializePageSizeList()
	{
		pageSizeList.setItemRenderer(getPageSizeItemRenderer());
		final List<String> pageSizes = getConfiguredPageSizes();
		final SimpleListModel<String> simpleListModel = new SimpleListModel<>(ImmutableList.copyOf(pageSizes));
		simpleListModel.setSelection(ImmutableList.of(getWidgetSettings().getString(SETTING_DEFAULT_PAGE_SIZE)));
		this.pageSizeList.setModel(simpleListModel);
	}

	protected PageSizeListItemRenderer getPageSizeItemRenderer()
	{
		return new PageSizeListItemRenderer();
	}

	/**
	 * Returns list of possible page sizes configured by widget's settings
	 *
	 * @return list of page sizes
	 */
	protected List<String> getConfiguredPageSizes()
	{
		// Splits the setting as is, without trimming, so "10, 20" gives "10" and " 20".
		final String pageSizes = getWidgetSettings().getString(SETTING_PAGE_SIZES);
		return Arrays.asList(pageSizes.split(","));
	}

	/**
	 * Takes the page size from the value of the selected list item and re-renders from the first
	 * page.
	 */
	@ViewEvent(componentID = PAGE_SIZE_LIST_COMPONENT, eventName = Events.ON_SELECT)
	public void onPageSizeListChanged(final SelectEvent<Listitem, Integer> selectEvent)
	{
		final Listitem selectedItem = selectEvent.getReference();
		final Integer pageSize = selectedItem.getValue();
		setNewPageSizeAndRenderFirstPage(pageSize);
	}

	/**
	 * Adds the clicked row's product, taken from the event data as ProductData, as a hero of the
	 * current category, then resets the stored result to page FIRST and renders it again. Nothing
	 * happens when no category with a non-blank ID is active.
	 */
	@ViewEvent(componentID = PRODUCT_LIST_COMPONENT, eventName = "onButtonSelected")
	public void onHeroButtonSelect(final Event event)
	{
		if ((categoryData != null) && !StringUtils.isBlank(categoryData.getCategoryId()))
		{
			executeInContext(new ImpersonationService.Executor<Object, ImpersonationService.Nothing>()
			{
				@Override
				public Object execute()
				{
					heroProductFacade.addHeroProduct(categoryData.getCategoryId(), ((ProductData) event.getData()).getCode());

					// reset pageable, as product list will be new now
					final SearchResult value = getValue(PRODUCT_PAGEABLE_MODEL, SearchResult.class);
					value.setPageNumber(FIRST);
					render(value);
					return null;
				}
			});
		}

	}

	/**
	 * Same flow as hero selection, but removes the product from the category's hero products.
	 */
	@ViewEvent(componentID = PRODUCT_LIST_COMPONENT, eventName = "onButtonUnselected")
	public void onHeroButtonUnselect(final Event event)
	{
		if ((categoryData != null) && !StringUtils.isBlank(categoryData.getCategoryId()))
		{
			executeInContext(new ImpersonationService.Executor<Object, ImpersonationService.Nothing>()
			{
				@Override
				public Object execute()
				{
					heroProductFacade.removeHeroProduct(categoryData.getCategoryId(), ((ProductData) event.getData()).getCode());
					final SearchResult value = getValue(PRODUCT_PAGEABLE_MODEL, SearchResult.class);
					value.setPageNumber(FIRST);
					render(value);
					return null;
				}
			});
		}
	}

	/**
	 * Same flow, moving the product one place up in the category's hero order before re-rendering
	 * from the first page.
	 */
	@ViewEvent(componentID = PRODUCT_LIST_COMPONENT, eventName = "onButtonUp")
	public void onHeroButtonUp(final Event event)
	{
		if ((categoryData != null) && !StringUtils.isBlank(categoryData.getCategoryId()))
		{
			executeInContext(new ImpersonationService.Executor<Object, ImpersonationService.Nothing>()
			{
				@Override
				public Object execute()
				{
					heroProductFacade.moveHeroProductUp(categoryData.getCategoryId(), ((ProductData) event.getData()).getCode());
					final SearchResult value = getValue(PRODUCT_PAGEABLE_MODEL, SearchResult.class);
					value.setPageNumber(FIRST);
					render(value);
					return null;
				}
			});
		}
	}

	/**
	 * Same flow, moving the product one place down in the category's hero order.
	 */
	@ViewEvent(componentID = PRODUCT_LIST_COMPONENT, eventName = "onButtonDown")
	public void onHeroButtonDown(final Event event)
	{
		if ((categoryData != null) && !StringUtils.isBlank(categoryData.getCategoryId()))
		{
			executeInContext(new ImpersonationService.Executor<Object, ImpersonationService.Nothing>()
			{
				@Override
				public Object execute()
				{
					heroProductFacade.moveHeroProductDown(categoryData.getCategoryId(), ((ProductData) event.getData()).getCode());
					final SearchResult value = getValue(PRODUCT_PAGEABLE_MODEL, SearchResult.class);
					value.setPageNumber(FIRST);
					render(value);
					return null;
				}
			});
		}
	}

	/**
	 * Jumps to the first page because the old page number may not exist under the new size. For
	 * example, with 100 results, page 4 is valid at 10 per page (pages 0–9) but not at 50 per page
	 * (pages 0–1). Does nothing before any result is stored.
	 */
	protected void setNewPageSizeAndRenderFirstPage(final Integer pageSize)
	{
		final SearchResult<ProductData> value = getValue(PRODUCT_PAGEABLE_MODEL, SearchResult.class);
		if (value != null)
		{
			value.setPageSize(pageSize);
			value.setPageNumber(FIRST);
			render(value);
		}
	}

	/**
	 * On a paging click, copies the Paging component's active page into the stored result and
	 * re-renders only the entries, leaving paging and title as they are. Any exception clears the
	 * results and shows the solr.error text instead of propagating.
	 */
	protected void initializePaging()
	{
		paging.addEventListener(ZulEvents.ON_PAGING, new EventListener<PagingEvent>()
		{
			@Override
			public void onEvent(final PagingEvent event)
			{
				final Pageable zulPageable;
				try
				{
					zulPageable = event.getPageable();
					if (zulPageable != null)
					{
						final SearchResult<ProductData> currentPageable = getValue(PRODUCT_PAGEABLE_MODEL, SearchResult.class);
						currentPageable.setPageNumber(zulPageable.getActivePage());
						renderEntries(currentPageable.getCurrentPage(), currentPageable.getRefinements());
					}
				}
				catch (final Exception e)
				{
					LOG.error("Failed to get search results", e);
					clearSearchResults();
					renderHelpText(KEY_SOLR_ERROR);
				}
			}
		});
	}

	/**
	 * Renders a result already present in the model, if there is one.
	 */
	protected void initializeProductList()
	{
		final SearchResult<ProductData> pageable = getValue(PRODUCT_PAGEABLE_MODEL, SearchResult.class);
		if (pageable != null)
		{
			render(pageable);
		}
	}

	/**
	 * Empties the list and the three title labels and hides paging and page-size controls;
	 * displaySearchresult makes the controls visible again.
	 */
	protected void clearSearchResults()
	{
		renderEntries(Collections.<ProductData> emptyList(), Collections.<FacetData<SearchStateData>> emptyList());
		listTitle.setValue(StringUtils.EMPTY);
		listTitleSearchValue.setValue(StringUtils.EMPTY);
		listTitleHead.setValue(StringUtils.EMPTY);
		paging.setVisible(false);
		pageSizeList.setVisible(false);
	}

	/**
	 * Shows the pushed message as the only help text and clears the results beneath it.
	 */
	@SocketEvent(socketId = SOCKET_IN_ERROR_MESSAGE)
	public void displayErrorMessage(final String message)
	{
		clearHelpText();
		helpText.setValue(message);
		clearSearchResults();
	}

	/**
	 * Entry point for each new search. It makes the controls visible, records the category and
	 * keyword, sets the help text and renders. A total count of 0 still renders, giving an empty
	 * list under the empty-results text.
	 */
	@SocketEvent(socketId = SOCKET_IN_SEARCHRESULT)
	public void displaySearchresult(final SearchResult<ProductData> searchResult)
	{
		paging.setVisible(true);
		pageSizeList.setVisible(true);

		// These fields must be set before render, since renderEntries and renderResultCount read
		// them.
		categoryData = searchResult.getCategoryData();
		keyword = searchResult.getKeyword();

		clearHelpText();
		if (searchResult.getTotalCount() == 0)
		{
			renderHelpText(KEY_HELP_TEXT_RESULTS_EMPTY);
		}
		render(searchResult);
	}

	protected void clearHelpText()
	{
		helpText.setValue(StringUtils.EMPTY);
	}

	protected void renderHelpText(final String key)
	{
		helpText.setValue(getLabel(key));
	}

	/**
	 * Renders search result
	 *
	 * @param searchResult
	 */
	protected void render(final SearchResult<ProductData> searchResult)
	{
		// Stores the result first so that later paging and hero events act on it, then refreshes
		// paging, entries and title in that order.
		storeSearchResult(searchResult);
		buildPaging(searchResult);
		renderEntries(searchResult.getCurrentPage(), searchResult.getRefinements());
		renderResultCount(searchResult);
	}

	protected void storeSearchResult(final SearchResult<ProductData> searchResult)
	{
		getModel().put(PRODUCT_PAGEABLE_MODEL, searchResult);
	}

	/**
	 * Renders paging for searchResult
	 *
	 * @param pageable
	 */
	protected void buildPaging(final SearchResult<ProductData> pageable)
	{
		paging.setVisible(true);
		final int pageSize = pageable.getPageSize();
		// A page size of 0 or less keeps the Paging component's previous page size.
		if (pageSize > 0)
		{
			paging.setPageSize(pageSize);
		}
		paging.setTotalSize(pageable.getTotalCount());
		paging.setActivePage(pageable.getPageNumber());
	}

	/**
	 * Renders search result count
	 *
	 * @param pageable
	 */
	protected void renderResultCount(final SearchResult<ProductData> pageable)
	{
		listTitleHead.setValue(getLabel(KEY_RESULTS_TEXT_HEADER));

		// The category wins over the keyword: a result with a category and the keyword "shoes"
		// gets the category title and path, not the quoted keyword.
		final boolean isCategory = (categoryData != null) && !StringUtils.isBlank(categoryData.getCategoryId());
		if (isCategory)
		{
			final String displayCategory = CategoryWidgetUtils.convertCategoryPathToString(categoryData.getCategoryPath());
			// A total count of 42 is passed to the pattern as the string "42".
			listTitle.setValue(String.format(getLabel(KEY_RESULTS_TEXT_CATEGORY), String.valueOf(pageable.getTotalCount())));
			listTitleSearchValue.setValue(displayCategory);
		}
		else if (!StringUtils.isBlank(keyword))
		{
			listTitle.setValue(String.format(getLabel(KEY_RESULTS_TEXT_KEYWORD), String.valueOf(pageable.getTotalCount())));
			// The keyword is shown wrapped in double quotes, e.g. "shoes".
			listTitleSearchValue.setValue("\"" + keyword + "\"");
		}
		else
		{
			listTitle.setValue(String.format(getLabel(KEY_RESULTS_TEXT_GLOBAL), String.valueOf(pageable.getTotalCount())));
			// A global search with neither a category nor a keyword shows no search value.
			listTitleSearchValue.setValue("");
		}
	}

	/**
	 * Renders products for the currently rendered page.
	 *
	 * @param currentPage
	 * @param refinements
	 */
	protected void renderEntries(final List<ProductData> currentPage, final List<FacetData<SearchStateData>> refinements)
	{
		// Each call installs a fresh model and a new renderer, so the category ID, hero codes and
		// disabled flag reflect this page and these refinements only.
		productList.setModel(new SimpleListModel<>(currentPage));
		final ProductListItemRenderer productListItemRenderer = new ProductListItemRenderer();
		productListItemRenderer.setPaging(paging);
		if ((categoryData != null) && !StringUtils.isBlank(categoryData.getCategoryId()))
		{
			// If a category is active, make its ID and hero products available to the list renderer
			productListItemRenderer.setCategoryId(categoryData.getCategoryId());
			// Loads the category's hero codes inside executeInContext and keeps only those that
			// appear on this page.
			final List<String> heroProducts = executeInContext(
					new ImpersonationService.Executor<List<String>, ImpersonationService.Nothing>()
			{
				@Override
				public List<String> execute()
				{
					final List<String> heroProductsForCategory = heroProductFacade
							.getHeroProductsForCategory(categoryData.getCategoryId());
					// Only consider those hero products that are on the current result page
					filterHeroProductsForPage(currentPage, heroProductsForCategory);
					return heroProductsForCategory;
				}
			});
			productListItemRenderer.setHeroProducts(heroProducts);
		}
		// Hero buttons are disabled while any category refinement is selected.
		final boolean disableHeroProductChange = isHeroChangeBlockedByRefinements(refinements);
		productListItemRenderer.setDisabledHeroProductChange(disableHeroProductChange);
		productList.setItemRenderer(productListItemRenderer);
	}

	/**
	 * Returns true at the first selected value of a category facet. Non-category facets are
	 * ignored, and an empty refinement list gives false.
	 */
	protected boolean isHeroChangeBlockedByRefinements(final List<FacetData<SearchStateData>> refinements)
	{
		for (final FacetData<SearchStateData> facetData : refinements)
		{
			if (facetData.isCategory())
			{
				for (final FacetValueData<SearchStateData> facetValueData : facetData.getValues())
				{
					if (facetValueData.isSelected())
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The list of all hero products is filtered for all products that appear on the current result page, so only those are
	 * in the list.
	 *
	 * @param currentPage
	 *           List of products on the current result page
	 * @param heroProductsForCategory
	 *           List of all hero products for the currently selected category
	 */
	protected void filterHeroProductsForPage(final List<ProductData> currentPage, final List<String> heroProductsForCategory)
	{
		// CollectionUtils.filter removes codes in place from the list the facade returned, keeping
		// a code only if some product on the page has the same code. For example, heroes [A, B, C]
		// with page codes [B, D] leave [B].
		CollectionUtils.filter(heroProductsForCategory, new Predicate()
		{
			@Override
			public boolean evaluate(final Object object)
			{
				final String heroProductCode = (String) object;
				for (final ProductData productData : currentPage)
				{
					if (heroProductCode.equals(productData.getCode()))
					{
						return true;
					}
				}
				return false;
			}
		});

	}

}
