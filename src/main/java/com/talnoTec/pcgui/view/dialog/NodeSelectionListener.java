package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.comp.CheckboxNode;
import com.talnoTec.pcgui.comp.PrivilageTreeCheckBoxNode;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Toggles the check box of the tree node that is clicked (ConfigPrivilegeDialogContent): an enabled
 * node flips its selection and hands it on to its children.
 */
class NodeSelectionListener extends MouseAdapter {

	private final JTree tree;

	NodeSelectionListener(JTree tree) {
		this.tree = tree;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		// A click on empty space or on a node that is not a CheckboxNode does nothing.
		if (path == null || !(path.getLastPathComponent() instanceof CheckboxNode)) {
			return;
		}
		CheckboxNode node = (CheckboxNode) path.getLastPathComponent();
		// A disabled node ignores the click, so neither it nor its children change.
		if (!node.isEnabled()) {
			return;
		}
		boolean selected = !node.isSelected();
		node.setSelected(selected);
		// Only a PrivilageTreeCheckBoxNode passes the new state to its children. A plain
		// CheckboxNode changes alone.
		if (node instanceof PrivilageTreeCheckBoxNode) {
			((PrivilageTreeCheckBoxNode) node).setChildrenSelected(selected);
		}
		tree.repaint();
	}
}
