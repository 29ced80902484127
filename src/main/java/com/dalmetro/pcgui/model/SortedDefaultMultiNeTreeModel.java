/*
 * Tree model that hands getIndexOfChild and getChild straight to DefaultTreeModel. A helper copies
 * a node's children into a list and sorts that copy.
 */
package com.dalmetro.pcgui.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class SortedDefaultMultiNeTreeModel extends DefaultTreeModel {
	public SortedDefaultMultiNeTreeModel(TreeNode root) {
		super(root);
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		int index = super.getIndexOfChild(parent, child);
		// A child not found under the parent is reported as -1.
		return index;
	}

	@Override
	public Object getChild(Object parent, int index) {
		Object child = super.getChild(parent, index);
		return child;
	}

	private void orderChildren(Object parent) {
		// A null parent, or any parent that is not a DefaultMutableTreeNode, is ignored.
		if (parent == null)
			return;

		if (parent instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) parent;
			ArrayList children = list(parentNode.children());
			// The sort calls each child's compareTo, so every child must be a
			// SortedDefaultMultiNeMutableTreeNode holding a Link. Otherwise a ClassCastException
			// is thrown.
			Collections.sort(children);
		}
	}

	/**
	 * Copies the enumeration into a new list in the same order; an empty enumeration gives an
	 * empty list.
	 */
	private static ArrayList list(Enumeration e) {
		ArrayList tmpList = new ArrayList();
		while (e.hasMoreElements()) {
			tmpList.add(e.nextElement());
		}
		return tmpList;
	}
}
