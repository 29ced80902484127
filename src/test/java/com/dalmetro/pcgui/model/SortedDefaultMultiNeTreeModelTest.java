package com.dalmetro.pcgui.model;

import static org.junit.Assert.assertEquals;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/** The multi-NE and ERPS trees' model, as the links tree's: a node that is not a child of the parent has no index. */
public class SortedDefaultMultiNeTreeModelTest {

	@Test
	public void nodeNotUnderTheParentHasNoIndex() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		root.add(new DefaultMutableTreeNode("NE1"));
		assertEquals(-1, new SortedDefaultMultiNeTreeModel(root).getIndexOfChild(root, new DefaultMutableTreeNode("NE2")));
	}
}
