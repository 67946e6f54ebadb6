package de.hybris.commercesearchbackoffice.widgets.categorytree;

import org.apache.log4j.Logger;
import org.zkoss.zul.DefaultTreeModel;
import org.zkoss.zul.DefaultTreeNode;

/**
 * Category Tree model with additional methods to add, insert and remove nodes in the model.<br>
 * Model don't fire any event regarding the changes. <br>
 * <b>This model don't support removing root.</b>
 */
public class AdvancedCategoryTreeModel extends DefaultTreeModel<Category> {
    /**
     * Kept next to the superclass root so searchParentNode can start from the same node the model
     * was built on.
     */
    private final DefaultTreeNode<Category> rootNode;

    private static final Logger LOG = Logger.getLogger(AdvancedCategoryTreeModel.class);

    public AdvancedCategoryTreeModel(final CategoryTreeNode root) {
        super(root);
        this.rootNode = root;
    }

    /**
     * append the new children at end of the given <code>parent<code>;
     *
     * @param parent
     * @param newChildren
     */
    public void add(final DefaultTreeNode<Category> parent, final DefaultTreeNode<Category>[] newChildren) {
        for (int i = 0; i < newChildren.length; i++) {
            parent.getChildren().add(newChildren[i]);
        }

    }

    /**
     * remove the children from start index (including) down to end index (including), iterating from the higher
     * index towards the lower one. all indexes from the children of the parent specified.
     *
     * @param parent
     * @param start
     * @param end
     */
    public void remove(final DefaultTreeNode<Category> parent, final int start, final int end) throws IndexOutOfBoundsException {
        // Counts down from start to end, so start must be the higher index. Removing from the top
        // keeps the lower indexes in place. With start 4 and end 2 it removes 4, 3 and 2.
        for (int i = start; i >= end; i--) {
            try {
                parent.getChildren().remove(i);
            } catch (final Exception e) {
                // A failed removal is only logged and the loop moves on to the next lower index.
                // The declared IndexOutOfBoundsException is never thrown here.
                LOG.error(e.getMessage(), e);
            }

        }

    }

    /**
     * remove only node from parent if exist in parent
     *
     * @param node
     */
    public void remove(final DefaultTreeNode<Category> node) throws IndexOutOfBoundsException {
        int i = 0;
        // Returns null when the node is not under the root, for example the root itself. Nothing is
        // removed then.
        final DefaultTreeNode<Category> parent = searchParentNode(rootNode, node);
        if (parent == null) {
            return;
        }
        for (i = 0; i < parent.getChildCount() && !parent.getChildAt(i).equals(node); i++) {
            // so just loop
        }
        // If the node is not among the children, i equals the child count. That removal fails and
        // is only logged, so nothing changes.
        this.remove(parent, i, i);
    }

    /**
     * insert children to parent node from start index (including) to end index (including). <br>
     * <b>indexes must be span from 0 to newChildren.length - 1</b> That is, if newChildren.length == 5, then start and
     * end can be any pair of 0, 1, 2, 3 and 4.
     *
     * @param start
     * @param end
     * @param newChildren
     */
    public void insert(final DefaultTreeNode<Category> parent, final int start, final int end,
                       final DefaultTreeNode<Category>[] newChildren) throws IndexOutOfBoundsException {
        for (int i = start; i <= end; i++) {
            try {
                // Child i - start goes to index i, so the new children land in one block starting
                // at start. start must be no larger than the current child count.
                parent.getChildren().add(i, newChildren[i - start]);
            } catch (final Exception e) {
                LOG.error(e.getMessage(), e);
                // Unlike remove, a failure here stops the loop. Children inserted before it stay
                // in place.
                throw new IndexOutOfBoundsException("Index out of bounds: " + i + "  children size=" + parent.getChildren().size());
            }

        }

    }

    /**
     * Depth-first search that returns the first node whose direct children contain child, or null.
     * A node listed under more than one parent resolves to the first one found.
     */
    protected DefaultTreeNode<Category> searchParentNode(final DefaultTreeNode<Category> parent,
                                                         final DefaultTreeNode<Category> child) {
        DefaultTreeNode<Category> result = null;
        // A node with children == null only recurses through getChildCount, which presumably
        // returns 0 there, so that branch yields null.
        if (parent.getChildren() == null || !parent.getChildren().contains(child)) {
            for (int i = 0; i < getChildCount(parent); i++) {
                final DefaultTreeNode<Category> tmp = searchParentNode((DefaultTreeNode<Category>) getChild(parent, i), child);
                if (tmp != null) {
                    result = tmp;
                    break;
                }
            }
        } else {
            result = parent;
        }
        return result;
    }

    /**
     * Checks if the given <code>category</code> is included in the <code>parent</code>
     *
     * @param parent
     *           - the parent node
     * @param category
     *           - category to find
     * @return <b>True</b> - if given <code>category</code> is found in the given <code>parent</code>
     */
    protected boolean containsCategory(final DefaultTreeNode<Category> parent, final Category category) {
        if (searchForCategoryInParent(parent, category) != null) {
            return true;
        }
        return false;
    }

    /**
     * Searches for the given <code>category</code> in the given <code>parent</code> node
     *
     * @param parent
     *           - the parent node
     * @param category
     *           - category to find
     * @return found category node <code>foundTreeNode</code> If the given <code>category</code> is included in the
     *         <code>parent</code>, otherwise null
     */
    protected DefaultTreeNode<Category> searchForCategoryInParent(final DefaultTreeNode<Category> parent,
                                                                  final Category category) {

        // Checks direct children first, so a match one level down wins over a deeper match in an
        // earlier branch.
        if (parent.getChildren() != null) {
            for (int i = 0; i < getChildCount(parent); i++) {
                final DefaultTreeNode<Category> child = (DefaultTreeNode<Category>) getChild(parent, i);
                // check if category is present
                if (child.getData().getCategoryId().equals(category.getCategoryId())) {
                    return child;
                }
            }
        }

        // process subfolders too
        for (int i = 0; i < getChildCount(parent); i++) {
            final DefaultTreeNode<Category> foundTreeNode = searchForCategoryInParent(
                    (DefaultTreeNode<Category>) getChild(parent, i), category);
            if (foundTreeNode != null) {
                return foundTreeNode;
            }
        }

        return null;
    }
}
