package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.comp.CheckboxNode;
import com.belreNex.pcgui.comp.PrivilageTreeCheckBoxNode;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Toggles the check box of the enabled CheckboxNode that is clicked; a privilege node passes the
 * new state on to its enabled descendants.
 */
class NodeSelectionListener extends MouseAdapter {

	private final JTree tree;

	NodeSelectionListener(JTree tree) {
		this.tree = tree;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		// Clicks outside any row or on a node that is not a CheckboxNode are ignored.
		if (path == null || !(path.getLastPathComponent() instanceof CheckboxNode)) {
			return;
		}
		CheckboxNode node = (CheckboxNode) path.getLastPathComponent();
		// A disabled node does not toggle and does not pass a state to its descendants.
		if (!node.isEnabled()) {
			return;
		}
		boolean selected = !node.isSelected();
		node.setSelected(selected);
		if (node instanceof PrivilageTreeCheckBoxNode) {
			((PrivilageTreeCheckBoxNode) node).setChildrenSelected(selected);
		}
		// The nodes are changed in place, so the tree is repainted to show them.
		tree.repaint();
	}
}
