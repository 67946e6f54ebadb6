/*
 * Renders one product row of a ZK listbox with these cells: an image, a description with name,
 * summary and price, then up, down and star cells for managing hero products. The hero controls
 * appear only when a category id is set and changes are not disabled. In that case the star
 * appears for every product, while up and down appear only for products whose code is in the
 * heroProducts list. Clicks do not change hero data here; they post events carrying the product to
 * the owning listbox. The Paging must be set before render is called, because the separator check
 * reads it for every row.
 */
package de.hybris.commercesearchbackoffice.widgets.productlist.renderer;

import com.hybris.cockpitng.util.UITools;

import de.hybris.platform.commercefacades.product.data.ImageData;
import de.hybris.platform.commercefacades.product.data.PriceData;
import de.hybris.platform.commercefacades.product.data.ProductData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.zkoss.util.resource.Labels;
import org.zkoss.xml.XMLs;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Html;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;
import org.zkoss.zul.Paging;
import org.zkoss.zul.Vlayout;

/**
 * Standard {@link Listitem} renderer for products
 */
public class ProductListItemRenderer implements ListitemRenderer<ProductData>
{
	private static final String KEY_PRODUCTLIST_HEROPRODUCT_TOOLTIP_CREATE = "productlist.heroproduct.tooltip.create";
	private static final String KEY_PRODUCTLIST_HEROPRODUCT_TOOLTIP_REMOVE = "productlist.heroproduct.tooltip.remove";
	/**
	 * Widget attribute key set on the name, summary and price components, with a fixed value for
	 * each part.
	 */
	private static final String YTEST_ID = "ytestid";
	private static final String CSS_STAR_BUTTON_SELECTED = "hero-product-button-selected";
	private static final String CSS_STAR_BUTTON_UNSELECTED = "hero-product-button-unselected";
	private static final String CSS_HERO_PRODUCT_SEPARATOR = "hero-product-separator";
	private static final String CSS_HERO_PRODUCT_UP = "hero-product-up";
	private static final String CSS_HERO_PRODUCT_DOWN = "hero-product-down";

	/**
	 * Names of the events posted to the listbox that holds the row; each event carries the clicked
	 * ProductData as its data.
	 */
	public static final String EVENT_ON_BUTTON_SELECTED = "onButtonSelected";
	public static final String EVENT_ON_BUTTON_UNSELECTED = "onButtonUnselected";
	public static final String EVENT_ON_BUTTON_UP = "onButtonUp";
	public static final String EVENT_ON_BUTTON_DOWN = "onButtonDown";

	/**
	 * Used to get information on hero products and hero products count
	 */
	private List<String> heroProducts = new ArrayList<String>();

	/**
	 * While this is null, no hero buttons are created and only empty cells are added, so the
	 * column count stays the same.
	 */
	private String categoryId;

	private Paging paging;

	/**
	 * When true, the hero cells stay empty, just as when no category id is set.
	 */
	private boolean disabledHeroProductChange = false;

	@Override
	public void render(final Listitem listItem, final ProductData product, final int productIndex) throws Exception
	{
		// The separator is only a style class on this row itself; no extra row is added.
		if (shouldRenderHeroProductsSeparator(productIndex))
		{
			renderHeroProductsSeparator(listItem);
		}

		addImage(product).setParent(listItem);

		final Listcell descCell = new Listcell();
		final Hlayout hlayout = new Hlayout();
		final Vlayout vlayout = new Vlayout();

		addName(product).setParent(vlayout);
		addSummary(product).setParent(vlayout);
		addPrice(product).setParent(vlayout);
		vlayout.setParent(hlayout);
		// The description cell keeps the layout as its value and also holds it as a child.
		descCell.setValue(hlayout);
		hlayout.setParent(descCell);
		descCell.setParent(listItem);
		// Cells are appended in column order: image, description, up, down, star. Each hero method
		// returns a cell even when it is empty, so every row has the same number of cells.
		addHeroProductUpButton(product).setParent(listItem);
		addHeroProductDownButton(product).setParent(listItem);
		addHeroProductButton(product).setParent(listItem);
	}


	/**
	 * Checks whether the hero products separator should be rendered for the product at the given index. The separator
	 * is rendered for the last hero product, but only when there are also normal products and the hero products do not
	 * fill the whole page.
	 * 
	 * @param productIndex
	 *           index of the rendered product
	 * @return true if the separator should be rendered
	 */
	boolean shouldRenderHeroProductsSeparator(final int productIndex)
	{
		final int allProductsCount = getPaging().getTotalSize();
		final int pageSize = getPaging().getPageSize();
		final int heroProductsCount = getHeroProducts().size();

		// Example: with 25 products in total, a page size of 10 and 3 hero codes, index 2 meets
		// all four conditions and gets the separator, while any other index does not. With 10
		// heroes and a page size of 10, the heroes fill the page and no separator is drawn.
		final boolean thereAreHeroProducts = heroProductsCount > 0;
		final boolean thereAreNormalProducts = allProductsCount > heroProductsCount;
		// check if we have enough products to show, that separator will have any purpose
		final boolean heroProductIsNotTheLastProductOnPage = heroProductsCount < pageSize;
		final boolean isTheLastHeroProductIndex = productIndex == heroProductsCount - 1;

		if (thereAreHeroProducts && thereAreNormalProducts && isTheLastHeroProductIndex && heroProductIsNotTheLastProductOnPage)
		{
			return true;
		}
		else
		{
			return false;
		}
	}


	protected void renderHeroProductsSeparator(final Listitem listItem)
	{
		// setSclass replaces any style class already on the row rather than adding to it.
		listItem.setSclass(CSS_HERO_PRODUCT_SEPARATOR);
	}

	protected Listcell addHeroProductButton(final ProductData product)
	{
		final Listcell starCell = new Listcell();
		if (categoryId != null && !disabledHeroProductChange)
		{
			final Button starButton = new Button();

			// Membership is checked by product code, so heroProducts must hold codes.
			final boolean hero = heroProducts.contains(product.getCode());

			if (hero)
			{
				starButton.setSclass(CSS_STAR_BUTTON_SELECTED);
				starButton.setTooltiptext(Labels.getLabel(KEY_PRODUCTLIST_HEROPRODUCT_TOOLTIP_REMOVE));
			}

			// A new Button has no sclass, so only non-hero products reach this branch and get the
			// unselected look.
			if (starButton.getSclass() == null)
			{
				starButton.setSclass(CSS_STAR_BUTTON_UNSELECTED);
				starButton.setTooltiptext(Labels.getLabel(KEY_PRODUCTLIST_HEROPRODUCT_TOOLTIP_CREATE));
			}
			starButton.addEventListener("onClick", new EventListener<Event>()
			{
				@Override
				public void onEvent(final Event event) throws Exception
				{
					// The button's current style, not heroProducts, decides the direction of the
					// toggle, so repeated clicks alternate between the two events even though the
					// list is not changed here.
					if (starButton.getSclass() != null && !starButton.getSclass().contains(CSS_STAR_BUTTON_UNSELECTED))
					{
						starButton.setSclass(CSS_STAR_BUTTON_UNSELECTED);
						// getListbox is read at click time, when the cell is already attached to
						// its listbox.
						Events.postEvent(EVENT_ON_BUTTON_UNSELECTED, starCell.getListbox(), product);
					}
					else
					{
						starButton.setSclass(CSS_STAR_BUTTON_SELECTED);
						Events.postEvent(EVENT_ON_BUTTON_SELECTED, starCell.getListbox(), product);
					}
				}
			});
			starButton.setParent(starCell);
			return starCell;
		}

		return starCell;
	}


	protected Listcell addHeroProductUpButton(final ProductData product)
	{
		final Listcell buttonCell = new Listcell();

		if (categoryId != null && !disabledHeroProductChange)
		{
			final Button button = new Button();

			final boolean hero = heroProducts.contains(product.getCode());

			if (!hero)
			{
				return buttonCell;
			}

			// This is the position within heroProducts, not within the page.
			final int position = heroProducts.indexOf(product.getCode());

			// Only the first hero on the first page has no up button; the first hero on a later
			// page still gets one.
			if (position == 0 && getPaging().getActivePage() == 0)
			{
				return buttonCell;
			}

			button.setSclass(CSS_HERO_PRODUCT_UP);

			button.addEventListener("onClick", new EventListener<Event>()
			{
				@Override
				public void onEvent(final Event event) throws Exception
				{
					Events.postEvent(EVENT_ON_BUTTON_UP, buttonCell.getListbox(), product);
				}
			});
			button.setParent(buttonCell);
			return buttonCell;
		}

		return buttonCell;
	}

	protected Listcell addHeroProductDownButton(final ProductData product)
	{
		final Listcell buttonCell = new Listcell();

		if (categoryId != null && !disabledHeroProductChange)
		{
			final Button button = new Button();

			final boolean hero = heroProducts.contains(product.getCode());

			if (!hero)
			{
				return buttonCell;
			}

			final int position = heroProducts.indexOf(product.getCode());

			// Example with page size 10: with 4 heroes, the one at position 3 gets no down button.
			// With 10 heroes, the one at position 9 keeps its button because 9 equals pageSize -
			// 1.
			if (position == heroProducts.size() - 1 && position != paging.getPageSize() - 1)
			{
				return buttonCell;
			}

			button.setSclass(CSS_HERO_PRODUCT_DOWN);

			button.addEventListener("onClick", new EventListener<Event>()
			{
				@Override
				public void onEvent(final Event event) throws Exception
				{
					Events.postEvent(EVENT_ON_BUTTON_DOWN, buttonCell.getListbox(), product);
				}
			});
			button.setParent(buttonCell);
			return buttonCell;
		}

		return buttonCell;
	}

	protected Listcell addImage(final ProductData product)
	{
		final Collection<ImageData> images = product.getImages();
		final Listcell imageCell = new Listcell();

		if (CollectionUtils.isNotEmpty(images))
		{
			// Only the first image in the collection is used, and its URL is passed through
			// UITools.adjustURL.
			final String imageUrl = UITools.adjustURL(images.iterator().next().getUrl());
			imageCell.setImage(imageUrl);
		}
		else
		{
			// Without images, the cell shows the product code as text instead.
			imageCell.setLabel(product.getCode());
		}

		return imageCell;
	}

	protected Hlayout addName(final ProductData product)
	{
		final Hlayout hlayout = new Hlayout();
		final Html title = new Html();

		// The name is XML-escaped so any markup in it shows as text, while the surrounding b tag
		// stays real markup.
		title.setContent("<b>" + XMLs.escapeXML(product.getName()) + "</b>");
		title.setWidgetAttribute(YTEST_ID, "productName");
		title.setParent(hlayout);

		return hlayout;
	}

	protected Hlayout addSummary(final ProductData product)
	{
		final Hlayout hlayout = new Hlayout();
		final Html description = new Html();

		// The summary is escaped the same way, e.g. "<b>Bold</b>" is displayed literally.
		description.setContent(XMLs.escapeXML(product.getSummary()));
		description.setWidgetAttribute(YTEST_ID, "productDescription");
		description.setParent(hlayout);

		return hlayout;
	}

	protected Hlayout addPrice(final ProductData product)
	{
		final Hlayout hlayout = new Hlayout();
		// A missing price yields an empty label rather than no label, so the layout keeps the same
		// shape.
		String priceValue = "";
		final PriceData price = product.getPrice();

		if (price != null)
		{
			priceValue = price.getFormattedValue();
		}

		final Label priceLabel = new Label(priceValue);
		priceLabel.setWidgetAttribute(YTEST_ID, "productPrice");
		priceLabel.setParent(hlayout);

		return hlayout;
	}

	public String getCategoryId()
	{
		return categoryId;
	}

	public void setCategoryId(final String categoryId)
	{
		this.categoryId = categoryId;
	}


	public List<String> getHeroProducts()
	{
		return heroProducts;
	}


	public void setHeroProducts(final List<String> heroProducts)
	{
		// Stores the given list itself, so later changes the caller makes to it are seen by the
		// next render.
		this.heroProducts = heroProducts;
	}

	public Paging getPaging()
	{
		return paging;
	}

	public void setPaging(final Paging paging)
	{
		this.paging = paging;
	}

	public boolean isDisabledHeroProductChange()
	{
		return disabledHeroProductChange;
	}

	public void setDisabledHeroProductChange(final boolean disabledHeroProductChange)
	{
		this.disabledHeroProductChange = disabledHeroProductChange;
	}

}
