/*
 * Drives a wizard that builds one boost rule from an indexed attribute, a condition operator, a
 * typed value and a slider factor, then passes it to the boost facade for the category received on
 * the input socket. initialize fills the attribute list from the first indexed type of the current
 * Solr facet search config. An attribute selection listener then refills the operator list so that
 * its operators match the selected attribute's type. setCategoryId stores the category id as a
 * widget value and createBoostRule reads it back, so the category socket must fire before save.
 * Service calls run through executeInContext, and any exception from save becomes a failure
 * notification instead of closing the wizard.
 */
package de.hybris.commercesearchbackoffice.widgets.boostwizard.controller;

import com.hybris.backoffice.widgets.notificationarea.event.NotificationEvent;
import com.hybris.backoffice.widgets.notificationarea.event.NotificationUtils;
import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.annotations.ViewEvent;

import de.hybris.commercesearchbackoffice.common.Constants;
import de.hybris.commercesearchbackoffice.common.DisplayableData;
import de.hybris.commercesearchbackoffice.widgets.common.impersonation.AbstractImpersonationController;
import de.hybris.platform.commercesearch.data.BoostRuleData;
import de.hybris.platform.commercesearch.data.SearchProfileData;
import de.hybris.platform.commercesearch.enums.SolrBoostConditionOperator;
import de.hybris.platform.commercesearch.searchandizing.boost.BoostFacade;
import de.hybris.platform.commercesearch.searchandizing.boost.operators.BoostOperatorsRegistry;
import de.hybris.platform.commerceservices.impersonation.ImpersonationService;
import de.hybris.platform.commerceservices.search.solrfacetsearch.strategies.SolrFacetSearchConfigSelectionStrategy;
import de.hybris.platform.commerceservices.search.solrfacetsearch.strategies.exceptions.NoValidSolrConfigException;
import de.hybris.platform.enumeration.EnumerationService;
import de.hybris.platform.solrfacetsearch.enums.SolrPropertiesTypes;
import de.hybris.platform.solrfacetsearch.model.config.SolrFacetSearchConfigModel;
import de.hybris.platform.solrfacetsearch.model.config.SolrIndexedPropertyModel;
import de.hybris.platform.solrfacetsearch.model.config.SolrIndexedTypeModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Slider;
import org.zkoss.zul.Textbox;

/**
 * Boost rule wizard controller
 */
public class BoostWizardController extends AbstractImpersonationController
{
	// Constants
	private static final String SETTING_DEFAULT_BOOST_FACTOR_VALUE = "defaultBoostFactorValue";
	/**
	 * Read as an int and used as the slider's maximum position.
	 */
	private static final String SETTING_MAX_BOOST_FACTOR_VALUE = "maxBoostFactorValue";
	/**
	 * Serves both as the input socket id and as the widget value key under which the received
	 * category id is stored and read back.
	 */
	private static final String SOCKET_IN_CATEGORY_ID = "categoryId";
	/**
	 * Output sockets carry their own id string as payload.
	 */
	private static final String SOCKET_OUT_REFRESH_PARENT = "refreshParent";
	private static final String SOCKET_OUT_CLOSE = "close";

	/**
	 * Label holding a format pattern filled with the category name, the boost profile id and the
	 * profile's category name.
	 */
	private static final String NEWPROFILE_INFO_KEY = "newprofile.info";

	// Ids of the buttons
	private static final String CANCEL_BUTTON_ID = "cancel";
	/**
	 * The save button's component id is "create", not "save".
	 */
	private static final String SAVE_BUTTON_ID = "create";

	// Services
	@Resource
	private SolrFacetSearchConfigSelectionStrategy solrFacetSearchConfigSelectionStrategy;
	@Resource
	private EnumerationService enumerationService;
	@Resource
	private BoostFacade boostFacade;
	@Resource
	private BoostOperatorsRegistry boostOperatorsRegistry;

	// UI Elements
	@Wire
	private Listbox attributeListbox;
	@Wire
	private Listbox operatorListbox;
	@Wire
	private Textbox valueTextbox;
	@Wire
	private Slider boostFactorSlider;
	@Wire 
	private Label newProfileMessageLabel;
	@Wire
	private Grid boostProfileWarningGrid;
	@Wire
	private Label boostFactorSliderPosition;

	@Override
	public void initialize(final Component comp)
	{
		super.initialize(comp);

		executeInContext(new ImpersonationService.Executor<Object, ImpersonationService.Nothing>()
		{
			@Override
			public Object execute() throws ImpersonationService.Nothing
			{
				attributeListbox.addEventListener(Events.ON_SELECT, new AttributeSelectEventListener());

				// Attribute list holds the filtered properties from
				// getSolrIndexedPropertyModelList, so text fields are never offered.
				ListModelList attributeModelList = new ListModelList(getSolrIndexedPropertyModelList());
				attributeListbox.setModel(attributeModelList);
				attributeModelList = selectFirstIfExist(attributeModelList);
				final SolrIndexedPropertyModel firstAttributeModel = (SolrIndexedPropertyModel) attributeModelList.get(0);

				// Operators are seeded from the first attribute's type, matching the item that
				// selectFirstIfExist just selected.
				final ListModelList operatorModelList = new ListModelList(
						getLocalizedOperatorDataList(firstAttributeModel.getType()));
				operatorListbox.setModel(operatorModelList);
				selectFirstIfExist(operatorModelList);
				boostFactorSlider.setMaxpos(getWidgetSettings().getInt(SETTING_MAX_BOOST_FACTOR_VALUE));
				boostFactorSlider.setCurpos(getWidgetSettings().getInt(SETTING_DEFAULT_BOOST_FACTOR_VALUE));
				// Shows the default with a leading plus sign, e.g. a default of 5 shows "+5".
				boostFactorSliderPosition
						.setValue('+' + Integer.toString(getWidgetSettings().getInt(SETTING_DEFAULT_BOOST_FACTOR_VALUE)));


				return null;
			}
		});


	}

	/**
	 * Selects the first element when the list is non-null, non-empty and that element is non-null;
	 * otherwise the list is returned unchanged. Returns the same instance so callers can reassign
	 * or ignore it.
	 */
	protected ListModelList selectFirstIfExist(ListModelList listModelList)
	{
		if (listModelList != null && listModelList.size() > 0 && listModelList.get(0) != null)
		{
			listModelList.addToSelection(listModelList.get(0));
		}
		return listModelList;
	}

	public class AttributeSelectEventListener implements EventListener
	{
		@Override
		public void onEvent(final Event event)
		{
			// The type may already have been rewritten to STRING for range-set properties, so
			// those get string operators.
			final SolrPropertiesTypes solrPropertiesTypes = ((SolrIndexedPropertyModel) attributeListbox.getSelectedItem()
					.getValue()).getType();
			final ListModelList operatorListModelList = (ListModelList) operatorListbox.getModel();
			// The model created in initialize is cleared and refilled in place, so the listbox
			// keeps its model instance.
			operatorListModelList.clear();
			final List<DisplayableData<SolrBoostConditionOperator>> operatorDataList = getLocalizedOperatorDataList(
					solrPropertiesTypes);
			operatorListModelList.addAll(operatorDataList);
			selectFirstIfExist(operatorListModelList);
		}
	}

	@SocketEvent(socketId = SOCKET_IN_CATEGORY_ID)
	public void setCategoryId(final String categoryId)
	{
		// Stored before the executor runs, because the executor and later createBoostRule read it
		// through getValue.
		setValue(SOCKET_IN_CATEGORY_ID, categoryId);
		executeInContext(new ImpersonationService.Executor<Object, ImpersonationService.Nothing>()
		{
			@Override
			public Object execute() throws ImpersonationService.Nothing
			{
				// getCategoryCode maps the global category id to null before the profile lookup.
				SearchProfileData searchProfileData = boostFacade.getSearchProfileData(getCategoryCode(getValue(
						SOCKET_IN_CATEGORY_ID, String.class)));
				// The warning appears only when the category lacks its own search profile;
				// otherwise the label is blanked and the grid hidden.
				boolean shouldMessageBeRendered = !searchProfileData.getHasOwnSearchProfile();
				String messageToBeRendered = getMessageAboutNewProfileCreation(searchProfileData);

				newProfileMessageLabel.setValue(shouldMessageBeRendered ? messageToBeRendered : "");
				boostProfileWarningGrid.setVisible(shouldMessageBeRendered);

				return null;
			}
		});
		getWidgetInstanceManager().setTitle(getLabel("add.new"));
	}

	@ViewEvent(componentID = SAVE_BUTTON_ID, eventName = Events.ON_CLICK)
	public void createBoostRule()
	{
		try
		{
			executeInContext(new ImpersonationService.Executor<Object, ImpersonationService.Nothing>()
			{
				@Override
				public Object execute() throws ImpersonationService.Nothing
				{

					final BoostRuleData newBoostRuleData = new BoostRuleData();
					// Factor comes from the slider's current position, between 0 and the
					// configured maximum.
					newBoostRuleData.setBoostFactor(boostFactorSlider.getCurpos());
					newBoostRuleData.setPropertyName(((SolrIndexedPropertyModel) attributeListbox.getSelectedItem().getValue())
							.getName());
					newBoostRuleData.setPropertyValue(valueTextbox.getValue());
					newBoostRuleData.setOperatorType(operatorListbox.getSelectedItem().getValue());

					// Receives the stored id as received, including the global category constant,
					// whereas setCategoryId's lookup passes that id through getCategoryCode.
					boostFacade.createBoostRule(getValue(SOCKET_IN_CATEGORY_ID, String.class), newBoostRuleData);

					// Refresh goes out before close, so the parent reloads its rules as the wizard
					// is dismissed.
					sendOutput(SOCKET_OUT_REFRESH_PARENT, SOCKET_OUT_REFRESH_PARENT);
					sendOutput(SOCKET_OUT_CLOSE, SOCKET_OUT_CLOSE);

					return null;
				}
			});
		}
		catch (final Exception e)
		{
			final String message = getErrorMessageFromException(e);
			// Widget setting that names the notification area receiving the failure message.
			final String notificationId = getWidgetSettings().getString("notificationId");
			NotificationUtils.notifyUserVia(message, NotificationEvent.Type.FAILURE, notificationId);
		}
	}

	@ViewEvent(componentID = CANCEL_BUTTON_ID, eventName = Events.ON_CLICK)
	public void cancel()
	{
		sendOutput(SOCKET_OUT_CLOSE, SOCKET_OUT_CLOSE);
	}

	// Strips the first bracketed part followed by a colon (e.g. a qualified type name) from the message
	protected String getErrorMessageFromException(final Exception e)
	{
		// An exception without a message is named by its type.
		final String message = e.getMessage() == null ? e.toString() : e.getMessage();
		// Greedy match removes from the first '[' through the last "]:"; e.g. "[a.b.C]: bad value"
		// becomes " bad value" with its leading space kept.
		return message.replaceFirst("\\[.*\\]:", "");
	}

	protected List<DisplayableData<SolrBoostConditionOperator>> getLocalizedOperatorDataList(
			final SolrPropertiesTypes solrPropertiesTypes)
	{
		// One entry per operator the registry supports for the type, pairing the enum value with
		// its localized name in registry order.
		final List<DisplayableData<SolrBoostConditionOperator>> localizedDataList = new ArrayList<DisplayableData<SolrBoostConditionOperator>>();
		for (final SolrBoostConditionOperator operator : boostOperatorsRegistry.getSupportedOperators(solrPropertiesTypes))
		{
			localizedDataList
					.add(new DisplayableData<SolrBoostConditionOperator>(operator, enumerationService.getEnumerationName(operator)));
		}
		return localizedDataList;
	}

	protected List<SolrIndexedPropertyModel> getSolrIndexedPropertyModelList()
	{
		final List<SolrIndexedTypeModel> solrIndexedTypeList = getSolrIndexedTypeList();
		// Only the first indexed type's properties are offered.
		final List<SolrIndexedPropertyModel> solrIndexedPropertiesList = solrIndexedTypeList.get(0).getSolrIndexedProperties();

		// Remove text and sortable text fields from list
		final List<SolrIndexedPropertyModel> modifiedSolrIndexedPropertiesList = new ArrayList<SolrIndexedPropertyModel>(
				solrIndexedPropertiesList);
		Iterator<SolrIndexedPropertyModel> iter = modifiedSolrIndexedPropertiesList.iterator();
		while (iter.hasNext())
		{
			final SolrIndexedPropertyModel indexedProperty = iter.next();
			final SolrPropertiesTypes solrPropertyType = indexedProperty.getType();
			if (solrPropertyType.equals(SolrPropertiesTypes.TEXT) || solrPropertyType.equals(SolrPropertiesTypes.SORTABLETEXT))
			{
				iter.remove();
			}

			// Runs for every property, including ones just removed; a property with range sets is
			// offered as STRING so it gets string operators.
			if (CollectionUtils.isNotEmpty(indexedProperty.getRangeSets()))
			{
				indexedProperty.setType(SolrPropertiesTypes.STRING);
			}
		}
		return modifiedSolrIndexedPropertiesList;
	}


	protected List<SolrIndexedTypeModel> getSolrIndexedTypeList()
	{
		final SolrFacetSearchConfigModel solrFacetSearchConfig = getSolrFacetSearchConfig();
		return solrFacetSearchConfig.getSolrIndexedTypes();
	}


	protected SolrFacetSearchConfigModel getSolrFacetSearchConfig()
	{
		try
		{
			return solrFacetSearchConfigSelectionStrategy.getCurrentSolrFacetSearchConfig();
		}
		catch (final NoValidSolrConfigException e)
		{
			// Turns the checked exception into an unchecked one, keeping message and cause, so it
			// leaves initialize through the executor.
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/**
	 * Returns null for a null id or the global category constant; any other id is returned
	 * unchanged.
	 */
	protected String getCategoryCode(final String categoryId)
	{
		//replace global category with null
		if(categoryId != null && !categoryId.equals(Constants.GLOBAL_CATEGORY))
		{
			return categoryId;
		}
		else
		{
			return null;
		}
	}

	protected String getMessageAboutNewProfileCreation(SearchProfileData searchProfileData)
	{
		// A missing category name is shown as the global category, and so is a missing boost
		// profile category name.
		String categoryName = searchProfileData.getCategoryName() == null ? Constants.GLOBAL_CATEGORY : searchProfileData.getCategoryName();
		return String.format(getLabel(NEWPROFILE_INFO_KEY), categoryName, searchProfileData.getBoostProfileId(), searchProfileData.getBoostProfileCategoryName() != null ? searchProfileData.getBoostProfileCategoryName() : Constants.GLOBAL_CATEGORY);
	}
}
