package com.dalmetro.guipackage.linkstree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Tree model of the links tree.
 */
class SortedDefaultTreeModel extends DefaultTreeModel {

	/**
	 * Creates a new SortedDefaultTreeModel.
	 *
	 * @param root the root node.
	 */
	SortedDefaultTreeModel(TreeNode root) {
		super(root);
	}

	/**
	 * <b>Extends:</b>DefaultTreeModel<br>
	 * Returns the index of <code>child</code> in <code>parent</code>,
	 * or -1 if it is not found.
	 */
	@Override
	public int getIndexOfChild(Object parent, Object child) {
		int index = super.getIndexOfChild(parent, child);
		return index;
	}

	/**
	 * <b>Extends:</b>DefaultTreeModel<br>
	 * Returns the child of <code>parent</code> at index <code>index</code>.
	 */
	@Override
	public Object getChild(Object parent, int index) {
		return super.getChild(parent, index);
	}

	/**
	 * Sorts a copy of the children of the given parent.
	 *
	 * @param parent
	 *            parent
	 */
	private void orderChildren(Object parent) {
		if (parent == null) {
			return;
		}
		if (parent instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) parent;
			ArrayList children = list(parentNode.children());
			Collections.sort(children);
		}
	}

	/**
	 * @param enumerator
	 *            enumerator
	 * @return ArrayList
	 */
	private static ArrayList list(Enumeration enumerator) {
		ArrayList arrayList = new ArrayList();
		while (enumerator.hasMoreElements()) {
			arrayList.add(enumerator.nextElement());
		}
		return arrayList;
	}

}
