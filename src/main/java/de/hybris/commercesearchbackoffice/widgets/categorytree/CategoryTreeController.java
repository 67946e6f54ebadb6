package de.hybris.commercesearchbackoffice.widgets.categorytree;

import com.hybris.cockpitng.annotations.SocketEvent;

import de.hybris.commercesearchbackoffice.common.Constants;
import de.hybris.commercesearchbackoffice.widgets.common.impersonation.AbstractImpersonationController;
import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.category.CategoryService;
import de.hybris.platform.commercefacades.catalog.CatalogFacade;
import de.hybris.platform.commercefacades.catalog.CatalogOption;
import de.hybris.platform.commercefacades.catalog.data.CatalogVersionData;
import de.hybris.platform.commercefacades.catalog.data.CategoryHierarchyData;
import de.hybris.platform.commercesearchbackoffice.data.CategoryData;
import de.hybris.platform.commercesearchbackoffice.data.SiteData;
import de.hybris.platform.commerceservices.impersonation.ImpersonationService;
import de.hybris.platform.site.BaseSiteService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.DefaultTreeNode;
import org.zkoss.zul.Tree;
import org.zkoss.zul.TreeNode;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.TreeitemRenderer;
import org.zkoss.zul.Treerow;

/**
 * The category tree widget controller. Extends from {@link AbstractImpersonationController} to provide the cockpit ng
 * functions to the widget
 * 
 */
public class CategoryTreeController extends AbstractImpersonationController
{
	/**
	 * Builds each tree row's label, value, CSS classes and click handling.
	 */
	protected class CategoryTreeRenderer implements TreeitemRenderer<CategoryTreeNode>
	{
		@Override
		public void render(final Treeitem item, final CategoryTreeNode data, final int index) throws Exception
		{
			if (item == null)
			{
				return;
			}
			// Classes are built with a leading space per entry and written once at the end.
			String sclass = "";

			if (item.getTreerow() != null)
			{
				// Keeps the row's existing classes so repeated rendering accumulates them rather
				// than resetting.
				sclass = sclass + " " + item.getTreerow().getSclass();
			}
			item.setLabel(data.getData().getCategoryName());
			item.setValue(data.getData().getCategoryId());
			if (item.getParent() != null)
			{
				// data.getParent() is assumed non-null whenever the item has a parent component.
				final List<TreeNode<Category>> children = data.getParent().getChildren();
				if (CollectionUtils.isNotEmpty(children) && item.getIndex() == children.size() - 1)
				{
					sclass = sclass + " " + YW_TREE_NODE_LAST;
				}
			}
			// first node
			if (index == 0)
			{
				sclass = sclass + " " + YW_TREE_NODE_FIRST;
			}

			// A new listener is added on each render call, so re-rendering the same item stacks
			// handlers.
			item.addEventListener(org.zkoss.zk.ui.event.Events.ON_CLICK, new EventListener<Event>()
			{
				@Override
				public void onEvent(final Event event) throws Exception
				{
					// Reacts only when the selected item's index equals the rendered index.
					// getSelectedItem() returning null would throw here.
					if (item.getTree() != null && item.getTree().getSelectedItem().getIndex() == index)
					{
						categoryData = new CategoryData();
						categoryData.setCatalogId(catalogVersion.getCatalog().getId());
						categoryData.setCatalogVersionId(catalogVersion.getVersion());
						categoryData.setCategoryId(item.getValue().toString());
						categoryData.setCategoryName(item.getLabel());
						setCategoryPath();
						selectCategory(categoryData);
					}
				}
			});

			final Treerow treeRow = item.getTreerow();
			// Level is zero-based, so a top-level item gets the suffix level1.
			sclass = sclass + " " + YW_TREE_NODE_SCLASS + (item.getLevel() + 1);
			treeRow.setSclass(sclass);
		}

	}

	private static final Logger LOG = Logger.getLogger(CategoryTreeController.class);

	/**
	 * The socket ID for the output category ID.
	 */
	public static final String SOCKET_OUT_CATEGORY = "categoryId";

	/**
	 * The socket ID for the input siteId.
	 */
	public static final String SOCKET_IN_SITE = "site";

	/**
	 * The socket ID for the clear selection
	 */
	public static final String SOCKET_IN_CLEAR = "clear";

	protected static final String MODEL_CURRENTCATEGORY = "currentCategory";

	private static final String YW_TREE_NODE_SCLASS = "yw-navigationNode-level";
	private static final String YW_TREE_NODE_FIRST = "yw-navigationnode-first";
	private static final String YW_TREE_NODE_LAST = "yw-navigationnode-last";

	/**
	 * The key used to determine the depth of expansion of the category tree
	 */
	private static final String TREE_EXPANSION_DEPTH = "treeExpansionDepth";


	private CatalogVersionData catalogVersionData;

	private CatalogVersionModel catalogVersion;
	@WireVariable
	private CatalogFacade catalogFacade;
	private SiteData siteData = null;

	@Wire
	private Tree tree;

	private AdvancedCategoryTreeModel categoryTreeModel;
	private AdvancedCategoryTreeModel tempTreeModel;
	@WireVariable
	private BaseSiteService baseSiteService;
	@WireVariable
	private CatalogVersionService catalogVersionService;
	@WireVariable
	private CategoryService categoryService;

	private CategoryData categoryData;
	private final String styleName = "";

	@Override
	public void preInitialize(final Component comp)
	{
		super.preInitialize(comp);

	}

	@Override
	public void initialize(final Component comp)
	{
		super.initialize(comp);
		tree.setItemRenderer(new CategoryTreeRenderer());
		tree.setModel(this.categoryTreeModel);
	}

	/**
	 * Loads the category tree for the given site.
	 *
	 * @param siteData
	 *           - the site Data
	 */
	protected void getData(final SiteData siteData)
	{
		// Runs inside the impersonation context so catalog lookups see the current site. It also
		// sets catalogVersion as a side effect, which later code relies on.
		this.catalogVersionData = executeInContext(
				new ImpersonationService.Executor<CatalogVersionData, ImpersonationService.Nothing>()
		{
			@Override
			public CatalogVersionData execute() throws ImpersonationService.Nothing
			{
				catalogVersion = catalogVersionService.getCatalogVersion(siteData.getCatalogId(),
						siteData.getCatalogVersionName());
				final Set<CatalogOption> options = new LinkedHashSet<CatalogOption>();
				options.add(CatalogOption.CATEGORIES);
				options.add(CatalogOption.SUBCATEGORIES);
				final CatalogVersionData cvd = catalogFacade.getProductCatalogVersionForTheCurrentSite(siteData.getCatalogId(),
						catalogVersion.getVersion(), options);

				final Collection<CategoryHierarchyData> rootCategories = cvd.getCategoriesHierarchyData();
				setValue("rootCategories", rootCategories);

				return cvd;
			}

		});
		// Sized from the root collection, so every slot is filled exactly once by the loop.
		final CategoryTreeNode[] data = new CategoryTreeNode[catalogVersionData.getCategoriesHierarchyData().size()];

		int i = 0;
		for (final Iterator it = catalogVersionData.getCategoriesHierarchyData().iterator(); it.hasNext();)
		{

			final CategoryHierarchyData chd = (CategoryHierarchyData) it.next();
			CategoryTreeNode[] tempTree = null;
			if (chd.getSubcategories() != null && chd.getSubcategories().size() > 0)
			{
				tempTree = generateTree(chd);
			}
			final Category c = new Category(chd);
			if (tempTree != null)
			{
				data[i++] = new CategoryTreeNode(c, tempTree);
			}
			else
			{
				data[i++] = new CategoryTreeNode(c);
			}
		}

		// Adding GLOBAL node at top of the tree
		final CategoryTreeNode[] global = new CategoryTreeNode[1];
		// GLOBAL is a synthetic top node wrapping all root categories. setGlobalCategory depends
		// on it being the first child of the invisible root.
		global[0] = new CategoryTreeNode(new Category(Constants.GLOBAL_CATEGORY, getLabel(Constants.GLOBAL_CATEGORY_KEY)), data, false);

		// Replaces the model on each call. The Tree widget keeps the old one until setModel is
		// called again.
		this.categoryTreeModel = new AdvancedCategoryTreeModel(new CategoryTreeNode(null, global));
		// getInt may return 0 when the setting is absent. Even then, the root's direct children
		// are still opened once.
		expandNode(categoryTreeModel.getRoot(), this.getWidgetSettings().getInt(TREE_EXPANSION_DEPTH));

		this.setCategoryPath();
	}

	/**
	 * This method generates the tree.
	 *
	 * @param data
	 *           - the data
	 * @return new subcategories tree.
	 */
	protected CategoryTreeNode[] generateTree(final CategoryHierarchyData data)
	{
		final CategoryTreeNode[] subcategories = new CategoryTreeNode[data.getSubcategories().size()];
		int i = 0;

		for (final Iterator it = data.getSubcategories().iterator(); it.hasNext();)
		{
			final CategoryHierarchyData chd = (CategoryHierarchyData) it.next();
			CategoryTreeNode[] tempTree = null;
			if (chd.getSubcategories() != null && chd.getSubcategories().size() > 0)
			{
				tempTree = generateTree(chd);
			}
			final Category c = new Category(chd);
			if (tempTree != null)
			{
				subcategories[i++] = new CategoryTreeNode(c, tempTree);
			}
			else
			{
				subcategories[i++] = new CategoryTreeNode(c);
			}
		}
		return subcategories;
	}

	/**
	 * Method for catching the Socket event. Does an action: Handle the new incoming site
	 * 
	 * @param newSiteData
	 *           - the new site
	 */
	@SocketEvent(socketId = SOCKET_IN_SITE)
	public void handleNewSite(final SiteData newSiteData)
	{
		if (newSiteData != null)
		{
			if (LOG.isDebugEnabled())
			{
				LOG.debug(String.format(
						"New site event change: Catalog id: %s Catalog version name: %s Site id: %s Site name: %s",
						newSiteData.getCatalogId(), newSiteData.getCatalogVersionName(), newSiteData.getSiteId(),
						newSiteData.getSiteName()));
			}

			// Store temp tree model in widget before retrieving new tree data.
			tempTreeModel = this.categoryTreeModel;

			getData(newSiteData);

			// A first load or a different site always resets to GLOBAL. Only the same site tries
			// to keep the previous selection.
			if (siteData == null || !StringUtils.equals(siteData.getSiteId(), newSiteData.getSiteId()))
			{
				setGlobalCategory();
			}
			else if (hasCatalogVersionChanged(siteData, newSiteData) && !selectedCategoryIsInPickedCatalogVersion())
			{
				setGlobalCategory();
			}
			else
			{
				// Initialize opened folders on a new tree
				categoryTreeModel.setOpenObjects(tempTreeModel.getOpenObjects());

				if (categoryData != null && categoryData.getCategoryId() != null)
				{
					categoryData.setCatalogId(catalogVersion.getCatalog().getId());
					categoryData.setCatalogVersionId(catalogVersion.getVersion());
					setCategoriesSelectionFromPreviousSelection();

					// The catalog id is taken from the incoming site even if it differs from the
					// resolved catalog version. A GLOBAL fallback has none and is labelled below.
					if (categoryData.getCatalogId() != null && !categoryData.getCatalogId().equals(newSiteData.getCatalogId()))
					{
						categoryData.setCatalogId(newSiteData.getCatalogId());
					}
					this.setCategoryPath();
				}
				else
				{
					setGlobalCategory();
				}
			}

			// A fresh CategoryData from setGlobalCategory has no catalog id, so it is labelled as
			// GLOBAL here.
			if (categoryData != null && categoryData.getCatalogId() == null)
			{
				categoryData.setCategoryId(Constants.GLOBAL_CATEGORY);
				categoryData.setCategoryName(getLabel(Constants.GLOBAL_CATEGORY_KEY));
				this.setCategoryPath();
			}
			// Must follow selection changes so the widget renders the new model with its
			// selection.
			tree.setModel(categoryTreeModel);
			selectCategory(categoryData);

			// Finally store new site data
			this.siteData = newSiteData;
		}

	}

	/**
	 * Method for catching the Socket event. Does an action: Clears the current selection
	 */
	@SocketEvent(socketId = SOCKET_IN_CLEAR)
	public void clearSelection()
	{
		// Resets open state and selection, then reopens to the configured depth. No output is
		// sent.
		categoryTreeModel.clearOpen();
		categoryTreeModel.clearSelection();
		expandNode(categoryTreeModel.getRoot(), this.getWidgetSettings().getInt(TREE_EXPANSION_DEPTH));
	}

	public void setCatalogVersionService(final CatalogVersionService catalogVersionService)
	{
		this.catalogVersionService = catalogVersionService;
	}

	public void setCategoryService(final CategoryService categoryService)
	{
		this.categoryService = categoryService;
	}

	public AdvancedCategoryTreeModel getCategoryTreeModel()
	{
		return this.categoryTreeModel;
	}

	/**
	 * Selects the category
	 * 
	 * @param categoryData
	 *           - the category data
	 */
	protected void selectCategory(final CategoryData categoryData)
	{
		if (categoryData == null)
		{
			sendOutput(SOCKET_OUT_CATEGORY, new CategoryData());
			setValue(MODEL_CURRENTCATEGORY, null);
		}
		else
		{
			sendOutput(SOCKET_OUT_CATEGORY, categoryData);
			setValue(MODEL_CURRENTCATEGORY, categoryData.getCategoryId());
		}
	}

	/**
	 * Sets the path of the selected category
	 */
	protected void setCategoryPath()
	{
		// Does nothing if nothing is selected. Otherwise categoryData must already be non-null.
		if (categoryTreeModel.getSelection().iterator().hasNext())
		{
			final List<CategoryData> categoryPath = new ArrayList<>();

			TreeNode<Category> categoryOnOpenedPath = categoryTreeModel.getSelection().iterator().next();
			// Walks upward until the invisible root, whose data is null. So the path runs from
			// GLOBAL down to the selection, for example [GLOBAL, Shoes, Boots].
			while (categoryOnOpenedPath.getData() != null)
			{
				categoryPath.add(createCategoryDataFromCategory(categoryOnOpenedPath.getData()));
				categoryOnOpenedPath = categoryOnOpenedPath.getParent();
			}

			Collections.reverse(categoryPath); // Reverse the category path as last element should come at last.
			categoryData.setCategoryPath(categoryPath);
		}

	}

	/**
	 * Sets the GLOBAL category as the selected one
	 */
	protected void setGlobalCategory()
	{
		categoryData = new CategoryData();

		final Collection<TreeNode<Category>> global = new ArrayList<TreeNode<Category>>();
		// Assumes the tree has been loaded. Child 0 is always the GLOBAL node built in getData.
		global.add(categoryTreeModel.getRoot().getChildAt(0));
		categoryTreeModel.setSelection(global);


	}

	/**
	 * Expand the categoryTreeView to given depth
	 *
	 * @param mainTreeNode
	 * @param depth
	 *           - the depth to which the category tree view should be expanded
	 */
	protected void expandNode(final TreeNode<Category> mainTreeNode, final int depth)
	{
		if (!mainTreeNode.isLeaf() && mainTreeNode.getChildren().size() > 0)
		{
			final int nodeDepth = depth - 1;
			for (final TreeNode<Category> treeNode : mainTreeNode.getChildren())
			{
				categoryTreeModel.addOpenPath(categoryTreeModel.getPath(treeNode));
				// depth counts levels still to open. Depth 2 opens the root's children and their
				// children, then stops.
				if (!treeNode.isLeaf() && treeNode.getChildren().size() > 0 && depth > 1)
				{
					this.expandNode(treeNode, nodeDepth);
				}
			}
		}
	}

	/**
	 * Checks if the catalog version has changed
	 * 
	 * @param siteData
	 *           - the previous site data
	 * @param newSiteData
	 *           - the incoming site data
	 * @return boolean - true if catalog version has changed, otherwise false
	 */
	protected boolean hasCatalogVersionChanged(final SiteData siteData, final SiteData newSiteData)
	{
		// Throws NullPointerException if the previous site has no catalog version name.
		return !siteData.getCatalogVersionName().equals(newSiteData.getCatalogVersionName());
	}

	/**
	 * Checks whether the selected category is in the picked catalog version
	 * 
	 * @return boolean - true if the selected category is in the tree, false otherwise
	 */
	protected boolean selectedCategoryIsInPickedCatalogVersion()
	{
		// Needs tempTreeModel set, which only happens in handleNewSite.
		if (tempTreeModel.getSelection().isEmpty())
		{
			return false;
		}

		final Category selectedCategory = tempTreeModel.getSelection().iterator().next().getData();
		return categoryTreeModel.containsCategory((DefaultTreeNode<Category>) categoryTreeModel.getRoot(), selectedCategory);
	}

	/**
	 * Sets the previous category selection as the new CategoryTreeModel selection
	 */
	protected void setCategoriesSelectionFromPreviousSelection()
	{
		final Collection<TreeNode<Category>> categories = new ArrayList<>();

		for (final TreeNode<Category> selectedCategory : tempTreeModel.getSelection())
		{
			final DefaultTreeNode<Category> foundTreeNode = categoryTreeModel.searchForCategoryInParent(
					(DefaultTreeNode<Category>) categoryTreeModel.getRoot(), selectedCategory.getData());
			// A selection missing from the new tree is left out, so an empty list falls back to GLOBAL.
			if (foundTreeNode != null)
			{
				categories.add(foundTreeNode);
			}
		}
		if (categories.isEmpty())
		{
			setGlobalCategory();
		}
		else
		{
			categoryTreeModel.setSelection(categories);
		}
	}

	/**
	 * Creates the CategoryData class from the given Category
	 *
	 * @param category
	 *           - the category object to convert
	 * @return the created CategoryData object
	 */
	protected CategoryData createCategoryDataFromCategory(final Category category)
	{
		final CategoryData categoryData = new CategoryData();
		categoryData.setCategoryId(category.getCategoryId());
		categoryData.setCategoryName(category.getCategoryName());
		return categoryData;
	}
}
