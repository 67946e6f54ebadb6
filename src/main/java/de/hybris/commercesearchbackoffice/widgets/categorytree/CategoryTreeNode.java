package de.hybris.commercesearchbackoffice.widgets.categorytree;

import java.util.Arrays;

import org.zkoss.zul.DefaultTreeNode;

/**
 * A node of the category tree: a category and, unless it is a leaf, its child nodes.
 */
public class CategoryTreeNode extends DefaultTreeNode<Category>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a leaf node.
	 */
	public CategoryTreeNode(final Category data)
	{
		// This node has no child list, so the tree treats it as a leaf.
		super(data);
	}

	/**
	 * Creates a node holding the given children, in their order.
	 */
	public CategoryTreeNode(final Category data, final CategoryTreeNode[] children)
	{
		super(data, children);
	}

	/**
	 * Creates a node holding the given children, in their order.
	 *
	 * @param nullAsMax
	 *           whether a null data counts as the largest value when the children are sorted
	 */
	public CategoryTreeNode(final Category data, final CategoryTreeNode[] children, final boolean nullAsMax)
	{
		// Arrays.asList wraps the array without copying it; a null array throws
		// NullPointerException here.
		super(data, Arrays.asList(children), nullAsMax);
	}
}
