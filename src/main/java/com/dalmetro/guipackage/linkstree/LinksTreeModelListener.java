package com.dalmetro.guipackage.linkstree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Keeps the tree's search in step with the tree: nodes removed or a changed structure make the
 * search panel search the model again, so no match points at a node that left the tree. Added
 * nodes are searched again by the panel's add methods.
 */
class LinksTreeModelListener implements TreeModelListener {

	private final LinksJTree linksJTree;

	LinksTreeModelListener(LinksJTree linksJTree) {
		this.linksJTree = linksJTree;
	}

	public void treeNodesChanged(TreeModelEvent e) {
	}

	public void treeNodesInserted(TreeModelEvent e) {
	}

	public void treeNodesRemoved(TreeModelEvent e) {
		reloadSearch();
	}

	public void treeStructureChanged(TreeModelEvent e) {
		reloadSearch();
	}

	private void reloadSearch() {
		// The search panel is built after the tree, so early events find none.
		if (linksJTree.getLinksTreePanel() != null && linksJTree.getLinksTreePanel().getSearchPanel() != null)
			linksJTree.getLinksTreePanel().getSearchPanel().reloadModel();
	}
}
