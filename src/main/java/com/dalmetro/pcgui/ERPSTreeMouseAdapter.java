/*
 * Mouse listener for an ERPSJTree: a Shift or Control press removes the row under the pointer from
 * the selection, and a plain single click goes to selectNode.
 */
package com.dalmetro.pcgui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class ERPSTreeMouseAdapter extends MouseAdapter {
	private transient TreePath		oldClickedElementPath;
	private final transient ERPSJTree	erpsJTree;
	ERPSTreeMouseAdapter(ERPSJTree theTree) {
		erpsJTree = theTree;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Modifier keys are checked first, so such a press is handled here whatever its click
		// count.
		if (e.isShiftDown() || e.isControlDown()) {
			selectNodes(e.getX(), e.getY());
		} else if (e.getClickCount() == 1) {
			selectNode(e.getX(), e.getY());
		}
	}

	private void selectNodes(int x, int y) {

		// This is null when the point lies over no row, and then the selection is left unchanged.
		final TreePath clickedElementPath = erpsJTree.getPathForLocation(x, y);
		if (clickedElementPath != null) {
			final DefaultMutableTreeNode node = (DefaultMutableTreeNode)clickedElementPath.getLastPathComponent();
			if (node != null) {
				erpsJTree.removeSelectionPath(clickedElementPath);
			}
		}
	}

	private void selectNode(int x, int y) {

	}
}
