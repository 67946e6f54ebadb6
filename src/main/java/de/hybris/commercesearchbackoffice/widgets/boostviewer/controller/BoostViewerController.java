/*
 * Shows a category's boost rules in a list widget, sorted by boost from highest to lowest, and
 * lets the user delete the rules that belong to the category itself. initialize starts from a
 * global-category CategoryData, and each "category" socket event replaces localCategoryData. After
 * each replacement, displayRules rebuilds the rows, title, path label and inherited marker inside
 * executeInContext. A delete confirmed with YES removes the rule through BoostService, re-renders
 * from localCategoryData and sends the refresh output; refreshWithProductList does the same
 * re-render and output. The addBoost button only sends out the current category id, or null for
 * the global category.
 */
package de.hybris.commercesearchbackoffice.widgets.boostviewer.controller;

import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.annotations.ViewEvent;

import de.hybris.commercesearchbackoffice.common.Constants;
import de.hybris.commercesearchbackoffice.widgets.common.impersonation.AbstractImpersonationController;
import de.hybris.commercesearchbackoffice.widgets.utils.CategoryWidgetUtils;
import de.hybris.platform.commercesearch.data.BoostRuleData;
import de.hybris.platform.commercesearch.searchandizing.boost.BoostFacade;
import de.hybris.platform.commercesearch.searchandizing.boost.BoostService;
import de.hybris.platform.commercesearchbackoffice.data.CategoryData;
import de.hybris.platform.commerceservices.impersonation.ImpersonationService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Button;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Messagebox;

public class BoostViewerController extends AbstractImpersonationController {

	private static final String SOCKET_IN_CATEGORY = "category";
	private static final String SOCKET_IN_REFRESH_WITH_PRODUCT_LIST = "refreshWithProductList";
	private static final String SOCKET_OUT_CATEGORY_ID = "categoryId";
	private static final String SOCKET_OUT_REFRESH_PRODUCT_LIST = "categoryOutputRefreshProductList";

	private static final String CSS_BUTTON_REMOVE = "y-icon y-icon-remove";

	private static final String CSS_BOOSTVIEWER_CELL_PROPERTY = "yw-boostviewer-rules-property";

	private static final String CSS_BOOSTVIEWER_CELL_OPERATOR = "yw-boostviewer-rules-operator";

	private static final String CSS_BOOSTVIEWER_CELL_NAME = "yw-boostviewer-rules-name";

	private static final String CSS_BOOSTVIEWER_CELL_BOOST = "yw-boostviewer-rules-boost";

	private static final String CSS_BOOSTVIEWER_CELL_REMOVE = "yw-boostviewer-rules-remove";
	private static final String KEY_TITLE = "title";
	private static final String KEY_BOOST_LIST_EMPTY = "boostList.empty";
	private static final String KEY_BOOST_RULE_DELETE_BUTTON_TOOLTIP_ENABLED = "boostruledeletebutton.tooltip.enabled";
	private static final String KEY_BOOST_RULE_DELETE_BUTTON_TOOLTIP_DISABLED = "boostruledeletebutton.tooltip.disabled";
	private static final String KEY_BOOST_RULE_DIALOG_TITLE = "boostruledialog.title";
	private static final String KEY_BOOST_DELETE_CONFIRM = "boostruledialog.delete.confirm";

	private Listbox boostList;
	private Label boostprofilePath;
	private Label boostprofileInherited;
	/**
	 * Last category shown; refreshWithProductList, the delete listener and runWizard all read it,
	 * so initialize seeds it before any of them can run.
	 */
	private CategoryData localCategoryData;

	@Resource
	private BoostFacade boostFacade;

	@Resource
	private BoostService boostService;

	@Override
	public void initialize(final Component comp)
	{
		super.initialize(comp);
		// Seeding the global category makes the widget show global rules before any category event
		// arrives.
		localCategoryData = new CategoryData();
		localCategoryData.setCategoryId(Constants.GLOBAL_CATEGORY);
		localCategoryData.setCategoryName(getLabel(Constants.GLOBAL_CATEGORY_KEY));
		displaySolrBoostRulesForCategory(localCategoryData);
	}


	@SocketEvent(socketId = SOCKET_IN_CATEGORY)
	public void displaySolrBoostRulesForCategory(final CategoryData categoryData)
	{
		displayRules(categoryData);
	}

	protected void displayRules(final CategoryData categoryData)
	{
		// Stored before rendering so a later refresh or delete re-renders this same category.
		localCategoryData = categoryData;
		executeInContext(new ImpersonationService.Executor<Object, ImpersonationService.Nothing>()
		{
			@Override
			public Object execute() throws ImpersonationService.Nothing
			{
				// Cleared first so repeated calls replace the rows instead of appending to them.
				boostList.getItems().clear();
				// The global marker id becomes null for the facade, e.g. an id equal to
				// GLOBAL_CATEGORY makes the call getBoostRules(null).
				final String categoryId = Constants.GLOBAL_CATEGORY.equals(categoryData.getCategoryId()) ? null : categoryData.getCategoryId();
				// Copied into a new list because it is sorted in place below.
				final List<BoostRuleData> boostRules = new ArrayList<>(boostFacade.getBoostRules(categoryId));
				// Rules from an inherited profile are listed with their delete buttons disabled.
				final boolean isInherited = isBoostProfileCategoryInherited(categoryData);

				if (!boostRules.isEmpty())
				{

					Collections.sort(boostRules, new Comparator<BoostRuleData>()
					{
						@Override
						public int compare(final BoostRuleData rule1, final BoostRuleData rule2)
						{
							// Descending order: for boosts 5 and 2, compare(5, 2) returns 2 - 5 =
							// -3, so the rule with 5 comes first.
							return rule2.getBoost() - rule1.getBoost();
						}
					});

					for (final BoostRuleData boostRule : boostRules)
					{
						boostList.appendChild(createBoostRuleListitem(boostRule, !isInherited));
					}

				}
				else
				{
					renderEmptyListMessage();
				}

				final String boostProfileCategoryName = getBoostProfileCategoryName(categoryData);
				final String boostProfilePath = getBoostProfileCategoryPath(categoryData);

				boostprofileInherited.setVisible(isInherited);
				// Title is the label text plus the name of the category that owns the boost
				// profile, not necessarily the selected one.
				setWidgetTitle(getLabel(KEY_TITLE) + " " + boostProfileCategoryName);
				boostprofilePath.setValue(boostProfilePath);

				return null;
			}

		});
	}

	@SocketEvent(socketId = SOCKET_IN_REFRESH_WITH_PRODUCT_LIST)
	public void refreshWithProductList(final String data)
	{
		displaySolrBoostRulesForCategory(localCategoryData);
		sendOutput(SOCKET_OUT_REFRESH_PRODUCT_LIST, localCategoryData);
	}

	protected void renderEmptyListMessage()
	{
		boostList.getItems().clear();
		// A null rule produces a placeholder row whose delete button is disabled.
		boostList.appendChild(createBoostRuleListitem(null, false));

	}

	protected Listitem createBoostRuleListitem(final BoostRuleData boostRule, final boolean delete)
	{
		if (boostRule == null)
		{
			// Placeholder row shows the empty-list message in the name cell, with all other cells
			// and the pk left as empty strings.
			return createBoostRuleListitem(getLabel(KEY_BOOST_LIST_EMPTY), "", "", "", "", delete);
		}
		else
		{
			// Boost is shown with a leading plus sign, e.g. a boost of 10 renders as "+10".
			return createBoostRuleListitem(boostRule.getPropertyName(), boostRule.getPropertyValue(), boostRule.getOperator(), "+"
					+ boostRule.getBoost(), boostRule.getPk(), delete);

		}
	}

	protected Listitem createBoostRuleListitem(final String propertyName, final String propertyValue, final String operator,
			final String boostValue, final String pk, final boolean delete)
	{
		final Listitem listItem = new Listitem();
		// The click listener reads this pk back to know which rule to remove.
		listItem.setAttribute("pk", pk);

		// Cells are added in the order name, operator, value, boost, remove, which differs from
		// the parameter order.
		final Listcell propertyNameCell = new Listcell(propertyName);
		propertyNameCell.setSclass(CSS_BOOSTVIEWER_CELL_NAME);
		propertyNameCell.setParent(listItem);

		final Listcell operatorCell = new Listcell(operator);
		operatorCell.setSclass(CSS_BOOSTVIEWER_CELL_OPERATOR);
		operatorCell.setParent(listItem);

		final Listcell propertyValueCell = new Listcell(propertyValue);
		propertyValueCell.setSclass(CSS_BOOSTVIEWER_CELL_PROPERTY);
		propertyValueCell.setParent(listItem);

		final Listcell boostValueCell = new Listcell(boostValue);
		boostValueCell.setSclass(CSS_BOOSTVIEWER_CELL_BOOST);
		boostValueCell.setParent(listItem);


		final Listcell deleteCell = new Listcell();
		deleteCell.setSclass(CSS_BOOSTVIEWER_CELL_REMOVE);
		final Button deleteButton = new Button();
		deleteButton.setParent(deleteCell);
		deleteButton.setDisabled(!delete);
		deleteButton.setSclass(CSS_BUTTON_REMOVE);
		//onClick action
		if (delete)
		{
			deleteButton.setTooltiptext(getLabel(KEY_BOOST_RULE_DELETE_BUTTON_TOOLTIP_ENABLED));
			// The listener is attached only when deletion is allowed; a disabled button gets just
			// the explanatory tooltip.
			deleteButton.addEventListener("onClick", new EventListener<Event>()
			{
				@Override
				public void onEvent(final Event event)
				{
					final EventListener<Messagebox.ClickEvent> clickListener = new EventListener<Messagebox.ClickEvent>()
					{
						@Override
						public void onEvent(final Messagebox.ClickEvent event) throws Exception
						{
							// Only a YES answer deletes; a dialog closed without choosing a button
							// gives a null button and does nothing.
							if (event.getButton() != null && Messagebox.Button.YES.toString().equals(event.getButton().name()))
							{
								boostService.removeSolrBoostRule((String) listItem.getAttribute("pk"));
								// Re-renders from localCategoryData so the list reflects the
								// removal, then tells the product list to refresh.
								displayRules(localCategoryData);
								sendOutput(SOCKET_OUT_REFRESH_PRODUCT_LIST, localCategoryData);
							}
						}
					};
					Messagebox.show(getLabel(KEY_BOOST_DELETE_CONFIRM), getLabel(KEY_BOOST_RULE_DIALOG_TITLE), new Messagebox.Button[] {
							Messagebox.Button.YES, Messagebox.Button.NO }, Messagebox.QUESTION, clickListener);
				}
			});

		}
		else
		{
			deleteButton.setTooltiptext(getLabel(KEY_BOOST_RULE_DELETE_BUTTON_TOOLTIP_DISABLED));
		}
		deleteCell.setParent(listItem);

		return listItem;
	}

	protected String getBoostProfileCategoryName(final CategoryData categoryData)
	{
		final String categoryId = categoryData.getCategoryId();

		// For a null or global id, the caller's own name is used without asking the facade.
		if (categoryId == null || categoryId.equals(Constants.GLOBAL_CATEGORY))
		{
			return categoryData.getCategoryName();
		}
		else
		{
			final String categoryName = boostFacade.getBoostProfileCategoryName(categoryId);
			if (categoryName == null)
			{
				// A category with no boost profile of its own is labelled as global.
				return getLabel(Constants.GLOBAL_CATEGORY_KEY);
			}
			else
			{
				return categoryName;
			}
		}
	}

	protected String getBoostProfileCategoryPath(final CategoryData categoryData)
	{
		// The path is built from the category path together with the id of the category that owns
		// the profile.
		return CategoryWidgetUtils.convertCategoryPathToString(categoryData.getCategoryPath(),
				getBoostProfileCategoryId(categoryData));
	}

	protected String getBoostProfileCategoryId(final CategoryData categoryData)
	{
		// Global maps to null for the facade, and a null answer maps back to GLOBAL_CATEGORY, so
		// this never returns null.
		final String currentCategoryId = Constants.GLOBAL_CATEGORY.equals(categoryData.getCategoryId()) ? null : categoryData.getCategoryId();

		final String boostProfileCategoryCode = boostFacade.getBoostProfileCategoryId(currentCategoryId);
		return boostProfileCategoryCode == null ? Constants.GLOBAL_CATEGORY : boostProfileCategoryCode;
	}

	protected boolean isBoostProfileCategoryInherited(final CategoryData categoryData)
	{
		final String boostProfileCategoryId = getBoostProfileCategoryId(categoryData);
		// Inherited when the owning profile's id differs from the selected id. For example, a
		// category "c1" whose profile lives on "c0" is inherited, and the global category with no
		// profile gives GLOBAL_CATEGORY on both sides, so it is not.
		return !boostProfileCategoryId.equals(categoryData.getCategoryId());
	}


	@ViewEvent(componentID = "addBoost", eventName = "onClick")
	public void runWizard()
	{
		// Sends null rather than the global marker when no specific category is selected.
		final String categoryId = Constants.GLOBAL_CATEGORY.equals(localCategoryData.getCategoryId()) ? null : localCategoryData.getCategoryId();
		sendOutput(SOCKET_OUT_CATEGORY_ID, categoryId);
	}


}
