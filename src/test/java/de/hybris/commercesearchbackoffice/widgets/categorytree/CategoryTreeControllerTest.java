/*
 * Tests a category tree widget controller against faked catalog data. The setUp stubs answer any
 * site and version with a catalog version model and a category hierarchy. Each test first sends a
 * site to the site input socket, which builds the tree model. The tests then click nodes or send
 * the clear input, and read the category the controller last sent on the categoryId output. A
 * click is replayed through the controller's own renderer, so the tree model must already exist,
 * which means the site must be sent first.
 */
package de.hybris.commercesearchbackoffice.widgets.categorytree;

import static org.fest.assertions.Assertions.assertThat;

import com.hybris.cockpitng.testing.AbstractWidgetUnitTest;

import de.hybris.commercesearchbackoffice.widgets.utils.CategoryWidgetUtils;
import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.commercefacades.catalog.CatalogFacade;
import de.hybris.platform.commercefacades.catalog.data.CatalogVersionData;
import de.hybris.platform.commercefacades.catalog.data.CategoryHierarchyData;
import de.hybris.platform.commercesearchbackoffice.data.CategoryData;
import de.hybris.platform.commercesearchbackoffice.data.SiteData;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.InjectMocks;
import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Tree;
import org.zkoss.zul.TreeNode;
import org.zkoss.zul.Treechildren;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.Treerow;

/**
 * Online has the root categories A (over A1 over A1x) and B, Staged only A. The tree is a mock: a click selects in the
 * model as ZK would.
 */
public class CategoryTreeControllerTest extends AbstractWidgetUnitTest<CategoryTreeController>
{
	/**
	 * Mockito injects the three mocks below into this already built instance, so the tests drive
	 * the same object the base class gets from getWidgetController.
	 */
	@InjectMocks
	private final CategoryTreeController controller = new CategoryTreeController();

	/**
	 * Only injected so the controller has a tree component; click builds its own real ZK tree for
	 * the clicked item.
	 */
	@Mock
	private Tree tree;
	@Mock
	private CatalogVersionService catalogVersionService;
	@Mock
	private CatalogFacade catalogFacade;

	@Override
	protected CategoryTreeController getWidgetController()
	{
		return controller;
	}

	@Before
	public void setUp()
	{
		// Opens two levels of the tree: GLOBAL, then its children A and B. The first test expects
		// exactly these three open nodes, with A1 still closed.
		widgetSettings.put("treeExpansionDepth", 2);
		// The label "All" is the first element of every sent path, as in "All / A".
		Mockito.when(widgetInstanceManager.getLabel("global")).thenReturn("All");
		// Builds a version model from whatever catalog id and version name are asked for, so any
		// site resolves without a database.
		Mockito.when(catalogVersionService.getCatalogVersion(Matchers.anyString(), Matchers.anyString())).thenAnswer(i -> {
			final CatalogModel catalog = new CatalogModel();
			catalog.setId(i.getArgument(0));
			final CatalogVersionModel version = new CatalogVersionModel();
			version.setCatalog(catalog);
			version.setVersion(i.getArgument(1));
			return version;
		});
		// The second argument is the version name: "Online" gives A (with A1 and A1x) and B, and
		// any other version gives only A. The site argument is ignored, so other sites get the
		// same tree.
		Mockito.when(catalogFacade.getProductCatalogVersionForTheCurrentSite(Matchers.anyString(), Matchers.anyString(),
				Matchers.anySet())).thenAnswer(i -> {
			final CatalogVersionData data = new CatalogVersionData();
			data.setCategoriesHierarchyData("Online".equals(i.getArgument(1))
					? Arrays.asList(category("A", category("A1", category("A1x"))), category("B")) : Arrays.asList(category("A")));
			return data;
		});
	}

	@Test
	public void shouldSelectAndSendGlobalOpenedToDepthAndClearOnInput()
	{
		executeInputSocketEvent(CategoryTreeController.SOCKET_IN_SITE, site("apparel", "Online"));

		// With no category picked, GLOBAL is sent with a null catalog and a null version, and its
		// path holds only the global label.
		assertThat(lastSent()).isEqualTo("null null GLOBAL: All");
		final AdvancedCategoryTreeModel model = controller.getCategoryTreeModel();
		assertThat(model.getOpenObjects()).hasSize(3); // GLOBAL, A, B

		// Opens the path GLOBAL, A, A1 (index 0 at each level), one level deeper than the
		// expansion depth, so the next check shows that clear also collapses the tree back to
		// three open nodes.
		model.addOpenPath(new int[] { 0, 0, 0 });
		executeInputSocketEvent(CategoryTreeController.SOCKET_IN_CLEAR);
		assertThat(model.isSelectionEmpty()).isTrue();
		assertThat(model.getOpenObjects()).hasSize(3);
	}

	@Test
	public void shouldSendClickedCategoryAndKeepItInOtherVersionButNotOnOtherSite() throws Exception
	{
		executeInputSocketEvent(CategoryTreeController.SOCKET_IN_SITE, site("apparel", "Online"));
		// The root's child 0 is GLOBAL, and its child 0 is the category A.
		click(controller.getCategoryTreeModel().getRoot().getChildAt(0).getChildAt(0));
		assertThat(lastSent()).isEqualTo("apparelCatalog Online A: All / A");

		// Staged of the same site still has A, so the selection carries over and only the version
		// in the sent category changes.
		executeInputSocketEvent(CategoryTreeController.SOCKET_IN_SITE, site("apparel", "Staged"));
		assertThat(lastSent()).isEqualTo("apparelCatalog Staged A: All / A");

		// The stub gives electronics the same tree, A included, so the reset to GLOBAL comes from
		// the change of site and not from A being missing.
		executeInputSocketEvent(CategoryTreeController.SOCKET_IN_SITE, site("electronics", "Online"));
		assertThat(lastSent()).isEqualTo("null null GLOBAL: All");
	}

	@Test
	public void shouldSendGlobalForTheSameSiteAfterClear()
	{
		executeInputSocketEvent(CategoryTreeController.SOCKET_IN_SITE, site("apparel", "Online"));
		// Clearing makes the controller forget A's selection, so sending the same site again
		// yields GLOBAL.
		executeInputSocketEvent(CategoryTreeController.SOCKET_IN_CLEAR);

		executeInputSocketEvent(CategoryTreeController.SOCKET_IN_SITE, site("apparel", "Online"));
		assertThat(lastSent()).isEqualTo("null null GLOBAL: All");
	}

	@Test
	public void shouldSendGlobalForTheSameSiteWhenTheSelectedCategoryIsGone() throws Exception
	{
		executeInputSocketEvent(CategoryTreeController.SOCKET_IN_SITE, site("apparel", "Online"));
		// Child 1 of GLOBAL is B, the category that the re-stubbed facade below leaves out.
		click(controller.getCategoryTreeModel().getRoot().getChildAt(0).getChildAt(1));
		assertThat(lastSent()).isEqualTo("apparelCatalog Online B: All / B");
		final CatalogVersionData withoutB = new CatalogVersionData();
		withoutB.setCategoriesHierarchyData(Arrays.asList(category("A")));
		// Overrides the setUp answer, so the next site input builds a tree in which B no longer
		// exists.
		Mockito.when(catalogFacade.getProductCatalogVersionForTheCurrentSite(Matchers.anyString(), Matchers.anyString(),
				Matchers.anySet())).thenReturn(withoutB);

		executeInputSocketEvent(CategoryTreeController.SOCKET_IN_SITE, site("apparel", "Online"));
		assertThat(lastSent()).isEqualTo("null null GLOBAL: All");
	}

	/**
	 * Replays a user click on one node. Rendering the node into a real, selected tree item makes
	 * the renderer attach its click listener, and that listener is then fired directly. If the
	 * renderer registered no ON_CLICK listener, next() would throw NoSuchElementException.
	 */
	private void click(final TreeNode<Category> node) throws Exception
	{
		final Tree zkTree = new Tree();
		final Treechildren children = new Treechildren();
		zkTree.appendChild(children);
		final Treeitem item = new Treeitem();
		item.appendChild(new Treerow());
		children.appendChild(item);
		zkTree.setSelectedItem(item);
		controller.getCategoryTreeModel().setSelection(Collections.singleton(node));
		// CategoryTreeRenderer is an inner class, so it needs the controller instance. The index
		// argument is 0 because the tree has a single item.
		controller.new CategoryTreeRenderer().render(item, (CategoryTreeNode) node, 0);
		((EventListener<Event>) item.getEventListeners(Events.ON_CLICK).iterator().next()).onEvent(new Event(Events.ON_CLICK, item));
	}

	/**
	 * The last category sent: catalog, version, id and path.
	 */
	private String lastSent()
	{
		// With atLeastOnce, every send to categoryId is captured, and getValue returns the latest
		// one. The null ids of GLOBAL print as "null" through string concatenation.
		final ArgumentCaptor<CategoryData> sent = ArgumentCaptor.forClass(CategoryData.class);
		Mockito.verify(widgetInstanceManager, Mockito.atLeastOnce()).sendOutput(Matchers.eq("categoryId"), sent.capture());
		final CategoryData category = sent.getValue();
		return category.getCatalogId() + " " + category.getCatalogVersionId() + " " + category.getCategoryId() + ": "
				+ CategoryWidgetUtils.convertCategoryPathToString(category.getCategoryPath());
	}

	private static SiteData site(final String siteId, final String version)
	{
		final SiteData site = new SiteData();
		site.setSiteId(siteId);
		// The catalog id is the site id plus "Catalog": "apparel" gives "apparelCatalog", as the
		// expected strings show.
		site.setCatalogId(siteId + "Catalog");
		site.setCatalogVersionName(version);
		return site;
	}

	/**
	 * The name equals the id, so sent paths read as ids, for example "All / A".
	 */
	private static CategoryHierarchyData category(final String id, final CategoryHierarchyData... subcategories)
	{
		final CategoryHierarchyData data = new CategoryHierarchyData();
		data.setId(id);
		data.setName(id);
		data.setSubcategories(Arrays.asList(subcategories));
		return data;
	}
}
