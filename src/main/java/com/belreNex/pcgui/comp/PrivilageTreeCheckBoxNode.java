/*
 * A checkbox tree node that wraps a privilege object or an XMLCommand. It keeps the selection and
 * belongs flags consistent along the tree. Selecting a node selects every privilege ancestor.
 * Deselecting climbs upward only while all siblings are deselected. setChildrenSelected pushes a
 * choice down through enabled descendants. Every selection change also swaps the node's checkbox
 * icon.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.userPrivileges.XMLCommand;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Used as a node data object for a checkbox node in a /JTree/. There are methods
 * for selecting a node and for selecting all child (and their descendant) nodes.
 */
public class PrivilageTreeCheckBoxNode extends CheckboxNode {

	private final Object nodeObject;
	protected boolean isBelongsPrivilage;
	protected boolean isTL1CommandNode;
	private String depandnatCommand;

	public PrivilageTreeCheckBoxNode(Object nodeObject) {
		super(nodeObject);
		this.nodeObject = nodeObject;
		this.isTL1CommandNode = false;
	}

	public Object getNodeObject() {
		return nodeObject;
	}

	public void setTL1CommandNode(boolean isTL1CommandNode) {
		this.isTL1CommandNode = isTL1CommandNode;
	}

	public boolean isTL1CommandNode() {
		return isTL1CommandNode;
	}

	/**
	 * Recursion climbs while each parent's flag is false and stops at the first parent already
	 * true or at a parent that is not a privilege node. For example, a leaf set to true under a
	 * false parent and a true grandparent sets the parent and stops there.
	 */
	public void setBelongsPrivilage(boolean isBelongsPrivilage) {
		this.isBelongsPrivilage = isBelongsPrivilage;
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) this
				.getParent();

		if ((parentNode instanceof PrivilageTreeCheckBoxNode) == false) {
			return; // parentNode is not a privilege node (e.g. the root)
		}

		if (((PrivilageTreeCheckBoxNode) parentNode).isBelongsPrivilage == false) {
			((PrivilageTreeCheckBoxNode) parentNode)
					.setBelongsPrivilage(isBelongsPrivilage);
		}
	}

	public boolean isBelongsPrivilage() {
		return isBelongsPrivilage;
	}

	@Override
	public void setSelected(boolean isSelected) {
		// Each call runs super first and then ripples upward, so one click can recurse up to the
		// top privilege node.
		super.setSelected(isSelected);
		boolean changeParentSelection = true;
		PrivilageTreeCheckBoxNode parentNode = null;
		if (this.getParent() instanceof PrivilageTreeCheckBoxNode) {
			parentNode = (PrivilageTreeCheckBoxNode) this.getParent();
		}

		if (parentNode != null) {
			if (isSelected == false) {
				// Every child of a privilege node is cast here, so mixing in other node types
				// under a privilege parent throws ClassCastException.
				for (int i = 0; i < parentNode.getChildCount(); i++) {
					if (((PrivilageTreeCheckBoxNode) parentNode.getChildAt(i))
							.isSelected() != isSelected)
						changeParentSelection = false;
				}
				// Take a parent with selected children A and B. Deselecting A leaves B selected,
				// so the parent stays selected. Deselecting B afterwards clears the parent too.
				if (changeParentSelection)
					parentNode.setSelected(isSelected);
			}
			else {
				parentNode.setSelected(isSelected);
			}
		}
		if (isSelected)
			this.setIcon(UIResources.ICON_CHECKBOX_SELECTED);
		else
			this.setIcon(UIResources.ICON_CHECKBOX_UNSELECTED);
	}

	/**
	 * Selects or deselects all enabled descendant nodes.
	 */
	public void setChildrenSelected(boolean isSelected) {
		// A disabled child is skipped together with its whole subtree. Each child's setSelected
		// also propagates back up to this node.
		if (this.getChildCount() == 0) {
			return;
		}
		for (int i = 0; i < this.getChildCount(); i++) {
			PrivilageTreeCheckBoxNode childNode = (PrivilageTreeCheckBoxNode) this
					.getChildAt(i);
			if (childNode.isEnabled()) {
				childNode.setSelected(isSelected);
				childNode.setChildrenSelected(isSelected);
			}
		}
	}

	@Override
	public String toString() {

		// XMLCommand nodes show their command string; any other object uses its own toString.
		if (nodeObject instanceof XMLCommand) {
			return ((XMLCommand) nodeObject).getCommand();
		}
		else {
			return nodeObject.toString();
		}
	}

	public String getDepandnatCommand() {
		return depandnatCommand;
	}

	public void setDepandnatCommand(String depandnatCommand) {
		this.depandnatCommand = depandnatCommand;
	}

	/**
	 * True only for a non-null, non-empty dependent command.
	 */
	public boolean isDepandnatCommand() {
		if( depandnatCommand == null) {
			return false;
		}
		return !depandnatCommand.isEmpty(); 
	}

}
