package com.dalmetro.pcgui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Mouse Listener for {@code MultiNeJTree}.
 * SHIFT+press or CTRL+press removes the pressed node from the selection.
 */
class MultiNeTreeMouseAdapter extends MouseAdapter {

	private final transient  MultiNeJTree multiNeJTree;
	private transient TreePath oldClickedElementPath;

	MultiNeTreeMouseAdapter(MultiNeJTree theTree) {
		multiNeJTree = theTree;
	}

	/**
	 * {@code MouseListener} implementation.
	 *
	 * @param e {@inheritDoc}
	 */
	public void mousePressed(final MouseEvent e) {
		// SHIFT or CTRL with a press takes the pressed node out of the selection instead of adding
		// it.
		if(e.isShiftDown() || e.isControlDown()){//selectNodes
			selectNodes(e.getX(), e.getY());
		}
		else if (e.getClickCount() == 1) {//selectNode
			// Only a single click reaches this branch; double clicks and higher counts do nothing
			// here.
			selectNode(e.getX(), e.getY());
		}
	}

	/**
	 *
	 * @param x x of the point clicked
	 * @param y y of the point clicked
	 */
	private void selectNodes(final int x, final int y) {
		// The result is null when the press misses every row, and the selection is then left as it
		// is.
		TreePath clickedElementPath = multiNeJTree.getPathForLocation(x, y);
		DefaultMutableTreeNode node;

		if(clickedElementPath!=null){
			node =  (DefaultMutableTreeNode)clickedElementPath.getLastPathComponent();
			if(node!=null){
				multiNeJTree.removeSelectionPath(clickedElementPath);
			}
		}
	}

	/**
	 *
	 * @param x x of the point clicked
	 * @param y y of the point clicked
	 */
	private void selectNode(final int x, final int y) {
		// The path is looked up but not used, so a plain single click changes nothing here; the
		// JTree's own listener handles the selection.
		multiNeJTree.getPathForLocation(x, y);
	}

	/**
	 * Updates the tree selection.
	 *
	 * @param clickedElement path of a newly context clicked node
	 */
	private void updateSelection(final TreePath clickedElement) {
		// If the clicked path is already in the selection, the selection is kept so that a
		// multi-selection survives a context click.
		boolean clickedElementSelected = false;
		TreePath[] selection = multiNeJTree.getSelectionPaths();
		if (clickedElement != null && selection != null) {
			for (int index = 0; index < selection.length; index++) {
				if (clickedElement.equals(selection[index])) {
					clickedElementSelected = true;
					break;
				}
			}
		}

		if (! clickedElementSelected) {
			if (clickedElement != null) {
				multiNeJTree.setSelectionPath(clickedElement);
			} else {
				multiNeJTree.clearSelection();
			}
		}
	}

	TreePath getOldClickedElementPath() {
		return oldClickedElementPath;
	}
}
