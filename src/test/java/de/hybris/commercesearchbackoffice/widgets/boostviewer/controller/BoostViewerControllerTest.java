/*
 * Drives BoostViewerController through its category input socket and view events, with a mocked
 * BoostFacade, BoostService and view components injected by InjectMocks. Rows are not read from a
 * model: shownRows captures every component appended to the mocked boostList and then clears those
 * calls, so each call returns only the rows rendered since the one before. In a row, column 3
 * holds the signed boost and column 4 a cell whose first child is the delete button. The delete
 * test sets a mocked ZK Execution as current so the confirmation box can be created; After resets
 * it so it cannot reach other tests.
 */
package de.hybris.commercesearchbackoffice.widgets.boostviewer.controller;

import static org.fest.assertions.Assertions.assertThat;

import com.hybris.cockpitng.testing.AbstractWidgetUnitTest;

import de.hybris.platform.commercesearch.data.BoostRuleData;
import de.hybris.platform.commercesearch.searchandizing.boost.BoostFacade;
import de.hybris.platform.commercesearch.searchandizing.boost.BoostService;
import de.hybris.platform.commercesearchbackoffice.data.CategoryData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.InjectMocks;
import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.sys.ExecutionsCtrl;
import org.zkoss.zul.Button;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.impl.MessageboxDlg;

/**
 * Categories below All / Clothes; "shirts" has its own profile with rules of boost 5 and 20.
 */
public class BoostViewerControllerTest extends AbstractWidgetUnitTest<BoostViewerController>
{
	@InjectMocks
	private final BoostViewerController controller = new BoostViewerController();

	@Mock
	private BoostFacade boostFacade;
	@Mock
	private BoostService boostService;
	@Mock
	private Listbox boostList;
	@Mock
	private Label boostprofilePath;
	@Mock
	private Label boostprofileInherited;
	@Mock
	private Execution execution;
	@Mock
	private MessageboxDlg confirmation;

	@Override
	protected BoostViewerController getWidgetController()
	{
		return controller;
	}

	@Before
	public void setUp()
	{
		// Label of the single placeholder row that the "socks" case expects.
		Mockito.when(widgetInstanceManager.getLabel("boostList.empty")).thenReturn("No rules");
		// "shirts" is its own profile category, the case of own rules. Categories left unstubbed,
		// such as "socks", get Mockito defaults: an empty rule list and a null profile category
		// id, which the second test expects to show as the root path "All".
		Mockito.when(boostFacade.getBoostRules("shirts")).thenReturn(Arrays.asList(rule("pk5", 5), rule("pk20", 20)));
		Mockito.when(boostFacade.getBoostProfileCategoryId("shirts")).thenReturn("shirts");
	}

	@After
	public void leaveExecution()
	{
		ExecutionsCtrl.setCurrent(null);
	}

	@Test
	public void shouldListOwnRulesHighestBoostFirstAndOpenWizardForCategory()
	{
		executeInputSocketEvent("category", category("shirts"));

		final List<Component> rows = shownRows();
		// Rules were stubbed as 5 then 20; seeing "+20" first shows they are sorted by boost,
		// highest first, and shown with a plus sign.
		assertThat(Arrays.asList(cell(rows.get(0), 3), cell(rows.get(1), 3))).isEqualTo(Arrays.asList("+20", "+5"));
		// Rules of the category's own profile can be deleted.
		assertThat(deleteButton(rows.get(0)).isDisabled()).isFalse();
		Mockito.verify(boostprofileInherited).setVisible(false);

		executeViewEvent("addBoost", "onClick");
		// The add button sends the current category's id on the categoryId output.
		Mockito.verify(widgetInstanceManager).sendOutput("categoryId", "shirts");
	}

	@Test
	public void shouldMarkProfileOfAncestorOrGlobalAsInherited()
	{
		Mockito.when(boostFacade.getBoostRules("tshirts")).thenReturn(Collections.singletonList(rule("pk7", 7)));
		// The profile belongs to the ancestor "clothes", so its rule is shown with a disabled
		// delete button and the path names from category() up to that category, "All / Clothes".
		Mockito.when(boostFacade.getBoostProfileCategoryId("tshirts")).thenReturn("clothes");
		executeInputSocketEvent("category", category("tshirts"));

		assertThat(deleteButton(shownRows().get(0)).isDisabled()).isTrue();
		Mockito.verify(boostprofileInherited).setVisible(true);
		Mockito.verify(boostprofilePath).setValue("All / Clothes");

		executeInputSocketEvent("category", category("socks"));
		final List<Component> rows = shownRows();
		assertThat(Arrays.asList(rows.size(), cell(rows.get(0), 0))).isEqualTo(Arrays.asList(1, "No rules"));
		// times(2) counts both selections, the "clothes" profile and the null one.
		Mockito.verify(boostprofileInherited, Mockito.times(2)).setVisible(true);
		Mockito.verify(boostprofilePath).setValue("All");
	}

	@Test
	public void shouldDeleteConfirmedRuleListAgainAndRefreshProductList() throws Exception
	{
		Mockito.when(widgetInstanceManager.getLabel("boostruledialog.title")).thenReturn("Delete rule");
		Mockito.when(execution.getDesktop()).thenReturn(Mockito.mock(Desktop.class));
		// Any component creation returns the mocked dialog, so the confirmation box is this mock
		// and its listener can be captured.
		Mockito.when(execution.createComponents(Matchers.anyString(), Matchers.any(), Matchers.any(), Matchers.anyMap()))
				.thenReturn(new Component[] { confirmation });
		final CategoryData shirts = category("shirts");
		executeInputSocketEvent("category", shirts);
		final Component row = shownRows().get(0);
		// Restubbed after the first render, so the list shown after the delete has only the
		// remaining rule.
		Mockito.when(boostFacade.getBoostRules("shirts")).thenReturn(Collections.singletonList(rule("pk5", 5)));

		ExecutionsCtrl.setCurrent(execution); // for the confirmation box only
		try
		{
			((EventListener<Event>) deleteButton(row).getEventListeners("onClick").iterator().next()).onEvent(new Event("onClick"));
		}
		catch (final NullPointerException noWebApp)
		{
			// showing the box needs a web app; its answer listener is set before
		}
		// Cleared again before answering, so the removal and new render run without a current
		// execution.
		ExecutionsCtrl.setCurrent(null);
		final ArgumentCaptor<EventListener> answer = ArgumentCaptor.forClass(EventListener.class);
		Mockito.verify(confirmation).setEventListener(answer.capture());
		// Calls the captured answer listener with YES, as the user's click on the box would.
		answer.getValue().onEvent(new Messagebox.ClickEvent(Messagebox.ON_YES, null, Messagebox.Button.YES));

		// Row 0 was the +20 rule, so its pk "pk20" is the one removed.
		Mockito.verify(boostService).removeSolrBoostRule("pk20");
		assertThat(cell(shownRows().get(0), 3)).isEqualTo("+5");
		// The same CategoryData instance that came in is sent on to refresh the product list.
		Mockito.verify(widgetInstanceManager).sendOutput("categoryOutputRefreshProductList", shirts);
	}

	/**
	 * The rows appended since the last call.
	 */
	private List<Component> shownRows()
	{
		final ArgumentCaptor<Component> rows = ArgumentCaptor.forClass(Component.class);
		// atLeastOnce makes the check fail when nothing was appended; clearing afterwards lets the
		// next call see only new rows.
		Mockito.verify(boostList, Mockito.atLeastOnce()).appendChild(rows.capture());
		Mockito.clearInvocations(boostList);
		return rows.getAllValues();
	}

	private static String cell(final Component row, final int column)
	{
		return ((Listcell) row.getChildren().get(column)).getLabel();
	}

	private static Button deleteButton(final Component row)
	{
		return (Button) row.getChildren().get(4).getFirstChild();
	}

	private static BoostRuleData rule(final String pk, final int boost)
	{
		final BoostRuleData rule = new BoostRuleData();
		rule.setPk(pk);
		rule.setBoost(Integer.valueOf(boost));
		return rule;
	}

	private static CategoryData category(final String id)
	{
		final List<CategoryData> path = new ArrayList<>();
		// Builds the path GLOBAL "All", clothes "Clothes", then the category itself, named by its
		// id; e.g. category("tshirts") gives names All, Clothes, tshirts. Only the last node gets
		// the path, and the path includes that node.
		for (final String[] step : new String[][] { { "GLOBAL", "All" }, { "clothes", "Clothes" }, { id, id } })
		{
			final CategoryData node = new CategoryData();
			node.setCategoryId(step[0]);
			node.setCategoryName(step[1]);
			path.add(node);
		}
		final CategoryData category = path.get(2);
		category.setCategoryPath(path);
		return category;
	}
}
