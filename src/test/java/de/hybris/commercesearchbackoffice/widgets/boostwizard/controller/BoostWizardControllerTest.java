/*
 * Exercises BoostWizardController with a mocked BoostFacade, facet search config strategy,
 * operator registry and view components. setUp stubs the chosen attribute, operator, value and
 * slider position, then fires the categoryId input, so every test starts with the wizard opened
 * for "shirts", a category without its own profile. The tests cover the attribute list and slider
 * built in initialize from widget settings, saving a rule and the order of outputs, showing a
 * refused rule's message as a notification, and cancel. After clears any current ZK execution the
 * notification test set.
 */
package de.hybris.commercesearchbackoffice.widgets.boostwizard.controller;

import static org.fest.assertions.Assertions.assertThat;

import com.hybris.cockpitng.testing.AbstractWidgetUnitTest;

import de.hybris.platform.commercesearch.data.BoostRuleData;
import de.hybris.platform.commercesearch.data.SearchProfileData;
import de.hybris.platform.commercesearch.enums.SolrBoostConditionOperator;
import de.hybris.platform.commercesearch.searchandizing.boost.BoostFacade;
import de.hybris.platform.commercesearch.searchandizing.boost.operators.BoostOperatorsRegistry;
import de.hybris.platform.commerceservices.search.solrfacetsearch.strategies.SolrFacetSearchConfigSelectionStrategy;
import de.hybris.platform.solrfacetsearch.enums.SolrPropertiesTypes;
import de.hybris.platform.solrfacetsearch.model.config.SolrFacetSearchConfigModel;
import de.hybris.platform.solrfacetsearch.model.config.SolrIndexedPropertyModel;
import de.hybris.platform.solrfacetsearch.model.config.SolrIndexedTypeModel;
import de.hybris.platform.solrfacetsearch.model.config.SolrValueRangeSetModel;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.Answers;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;
import org.mockito.InjectMocks;
import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.zkoss.zk.au.AuResponse;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.sys.ExecutionCtrl;
import org.zkoss.zk.ui.sys.ExecutionsCtrl;
import org.zkoss.zul.Div;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Slider;
import org.zkoss.zul.Textbox;

/**
 * The wizard for "shirts" (no own profile yet) with brand, the equal operator, the value "acme" and the slider at 30.
 */
public class BoostWizardControllerTest extends AbstractWidgetUnitTest<BoostWizardController>
{
	@InjectMocks
	private final BoostWizardController controller = new BoostWizardController();

	@Mock
	private BoostFacade boostFacade;
	@Mock
	private SolrFacetSearchConfigSelectionStrategy solrFacetSearchConfigSelectionStrategy;
	@Mock
	private BoostOperatorsRegistry boostOperatorsRegistry;
	/**
	 * Deep stubs let getSelectedItem().getValue() be stubbed as one chain without a list item
	 * mock.
	 */
	@Mock(answer = Answers.RETURNS_DEEP_STUBS)
	private Listbox attributeListbox;
	@Mock(answer = Answers.RETURNS_DEEP_STUBS)
	private Listbox operatorListbox;
	@Mock
	private Textbox valueTextbox;
	@Mock
	private Slider boostFactorSlider;
	@Mock
	private Label newProfileMessageLabel;
	@Mock
	private Grid boostProfileWarningGrid;
	@Mock
	private Label boostFactorSliderPosition;

	private final SolrIndexedPropertyModel brand = property("brand", SolrPropertiesTypes.STRING);

	@Override
	protected BoostWizardController getWidgetController()
	{
		return controller;
	}

	@Before
	public void setUp()
	{
		final SearchProfileData profile = new SearchProfileData();
		// No own profile is what brings up the new-profile notice; the category name and profile
		// id fill its text.
		profile.setHasOwnSearchProfile(Boolean.FALSE);
		profile.setCategoryName("Shirts");
		profile.setBoostProfileId("clothesProfile");
		Mockito.when(boostFacade.getSearchProfileData("shirts")).thenReturn(profile);
		// The expected text in the save test shows what fills the three placeholders: category
		// name, profile id and GLOBAL.
		Mockito.when(widgetInstanceManager.getLabel("newprofile.info")).thenReturn("%s uses %s of %s");
		Mockito.when(attributeListbox.getSelectedItem().getValue()).thenReturn(brand);
		Mockito.when(operatorListbox.getSelectedItem().getValue()).thenReturn(SolrBoostConditionOperator.EQUAL_TO);
		Mockito.when(valueTextbox.getValue()).thenReturn("acme");
		// Slider position 30 becomes the saved rule's boost factor.
		Mockito.when(boostFactorSlider.getCurpos()).thenReturn(30);
		// Fired here, so the profile lookup and notice happen before each test; the save test
		// checks them without firing the input again.
		executeInputSocketEvent("categoryId", "shirts");
	}

	@After
	public void leaveExecution()
	{
		ExecutionsCtrl.setCurrent(null);
	}

	@Test
	public void shouldOfferNonTextPropertiesRangeSetOnesAsStringAndDefaultBoost() throws Exception
	{
		final SolrIndexedPropertyModel price = property("price", SolrPropertiesTypes.DOUBLE);
		// price is DOUBLE but has a range set.
		price.setRangeSets(Collections.singletonList(new SolrValueRangeSetModel()));
		final SolrIndexedTypeModel type = new SolrIndexedTypeModel();
		// The TEXT property name comes first; the expected list keeps price and brand in this
		// order without it.
		type.setSolrIndexedProperties(Arrays.asList(property("name", SolrPropertiesTypes.TEXT), price, brand));
		final SolrFacetSearchConfigModel config = new SolrFacetSearchConfigModel();
		config.setSolrIndexedTypes(Collections.singletonList(type));
		Mockito.when(solrFacetSearchConfigSelectionStrategy.getCurrentSolrFacetSearchConfig()).thenReturn(config);
		// maxBoostFactorValue sets the slider's maximum; defaultBoostFactorValue is shown as
		// "+10".
		widgetSettings.put("maxBoostFactorValue", 100);
		widgetSettings.put("defaultBoostFactorValue", 10);

		controller.initialize(new Div());

		final ArgumentCaptor<ListModelList> attributes = ArgumentCaptor.forClass(ListModelList.class);
		Mockito.verify(attributeListbox).setModel(attributes.capture());
		// containsExactly checks both the dropped TEXT property and the kept order.
		assertThat(attributes.getValue()).containsExactly(price, brand);
		// Operators are looked up by property type, and STRING must be among the requests.
		Mockito.verify(boostOperatorsRegistry).getSupportedOperators(SolrPropertiesTypes.STRING);
		Mockito.verify(boostFactorSlider).setMaxpos(100);
		Mockito.verify(boostFactorSliderPosition).setValue("+10");
	}

	@Test
	public void shouldSaveRuleRefreshParentAndCloseWithNoticeOfNewProfile()
	{
		Mockito.verify(newProfileMessageLabel).setValue("Shirts uses clothesProfile of GLOBAL");
		Mockito.verify(boostProfileWarningGrid).setVisible(true);

		executeViewEvent("create", "onClick");

		final ArgumentCaptor<BoostRuleData> rule = ArgumentCaptor.forClass(BoostRuleData.class);
		// The rule is created for the category from the input socket.
		Mockito.verify(boostFacade).createBoostRule(Matchers.eq("shirts"), rule.capture());
		final BoostRuleData saved = rule.getValue();
		// Each field comes from one stubbed input: attribute name, selected operator, text box
		// value and slider position 30.
		assertThat(Arrays.asList(saved.getPropertyName(), saved.getOperatorType(), saved.getPropertyValue(),
				saved.getBoostFactor())).isEqualTo(Arrays.asList("brand", SolrBoostConditionOperator.EQUAL_TO, "acme", 30));
		final InOrder inOrder = Mockito.inOrder(widgetInstanceManager);
		// InOrder requires refreshParent to be sent before close.
		inOrder.verify(widgetInstanceManager).sendOutput(Matchers.eq("refreshParent"), Matchers.any());
		inOrder.verify(widgetInstanceManager).sendOutput(Matchers.eq("close"), Matchers.any());
	}

	@Test
	public void shouldShowFacadeMessageOfRefusedRuleAndStayOpen()
	{
		// The message carries a "[BoostRuleModel]: " prefix; the notification is expected to show
		// only the text after it, compared once trimmed.
		Mockito.doThrow(new IllegalArgumentException("[BoostRuleModel]: The rule needs a value.")).when(boostFacade)
				.createBoostRule(Matchers.eq("shirts"), Matchers.any(BoostRuleData.class));
		// The mock also implements ExecutionCtrl so that getCurrentPage can be stubbed with a
		// page.
		final Execution execution = Mockito.mock(Execution.class, Mockito.withSettings().extraInterfaces(ExecutionCtrl.class));
		Mockito.when(((ExecutionCtrl) execution).getCurrentPage()).thenReturn(Mockito.mock(Page.class));
		ExecutionsCtrl.setCurrent(execution); // for the notification only

		executeViewEvent("create", "onClick");

		final ArgumentCaptor<AuResponse> notification = ArgumentCaptor.forClass(AuResponse.class);
		// The notification reaches the client as an AuResponse whose first raw datum is the
		// message text.
		Mockito.verify(execution).addAuResponse(notification.capture());
		assertThat(((String) notification.getValue().getRawData()[0]).trim()).isEqualTo("The rule needs a value.");

		// An exception without a message: the notification then equals its toString, which is just
		// the class name.
		Mockito.doThrow(new IllegalStateException()).when(boostFacade).createBoostRule(Matchers.eq("shirts"),
				Matchers.any(BoostRuleData.class));
		executeViewEvent("create", "onClick");
		// times(2) counts both failures; the captor's getValue gives the last one.
		Mockito.verify(execution, Mockito.times(2)).addAuResponse(notification.capture());
		assertThat(notification.getValue().getRawData()[0]).isEqualTo("java.lang.IllegalStateException");
		// After either failure no output at all is sent, so the wizard neither refreshes its
		// parent nor closes.
		Mockito.verify(widgetInstanceManager, Mockito.never()).sendOutput(Matchers.anyString(), Matchers.any());
	}

	@Test
	public void shouldCloseOnCancel()
	{
		executeViewEvent("cancel", "onClick");

		// Cancel only has to send close; any payload is accepted.
		Mockito.verify(widgetInstanceManager).sendOutput(Matchers.eq("close"), Matchers.any());
	}

	private static SolrIndexedPropertyModel property(final String name, final SolrPropertiesTypes type)
	{
		final SolrIndexedPropertyModel property = new SolrIndexedPropertyModel();
		property.setName(name);
		property.setType(type);
		return property;
	}
}
