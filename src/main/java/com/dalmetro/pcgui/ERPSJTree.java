package com.dalmetro.pcgui;

import com.dalmetro.pcgui.comp.IconTreeSensitiveCellRenderer;
import com.dalmetro.pcgui.model.IConfigScreenModel;
import com.dalmetro.pcgui.model.SortedDefaultMultiNeTreeModel;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ERPSJTree extends JTree {

	private DefaultMutableTreeNode rootNode;

	private SortedDefaultMultiNeTreeModel sortedDefaultTreeModel;

	private ERPSTreeMouseAdapter mouseAdapter;

	public ERPSJTree(ERPSTreePanel erpsTreePanel) {
		super();

		String rooName = GlobalResources.getLocalString("MultiNeJTree.RootName.Format");
		rootNode = new DefaultMutableTreeNode(rooName);
		sortedDefaultTreeModel = new SortedDefaultMultiNeTreeModel(rootNode);

		mouseAdapter = new ERPSTreeMouseAdapter(this);
		this.addMouseListener(mouseAdapter);

		this.setOpaque(false);

		this.setBackground(UIResources.getColorResource("Tree.BG"));
		setCellRenderer(new IconTreeSensitiveCellRenderer());

		// Inaccessible entities cannot be selected
		DefaultTreeSelectionModel sm = new DefaultTreeSelectionModel() {

			public void setSelectionPaths(TreePath[] path) {

				// An array length is never negative, so this test never returns.
				if (path != null && path.length < 0) {
					return;
				}
				// Only the first path is checked; with single selection mode that is the whole
				// selection.
				if (path != null && path.length != 0 && path[0] != null && path[0].getLastPathComponent() != null) {

					Object lastPath = path[0].getLastPathComponent();

					if (lastPath instanceof IConfigScreenModel) {
						// Selecting an inaccessible entity is dropped, leaving the old selection
						// in place.
						if (((IConfigScreenModel) path[0].getLastPathComponent()).getTreeStatus().equals(AgentEntityStatus.Inaccessible))
							return;
						super.setSelectionPaths(path);
					} else {
						super.setSelectionPaths(path);
					}

				} else {
					super.setSelectionPaths(path);
				}
			}
		};
		// The selection model is replaced before the single selection mode is set, so the mode
		// applies to this custom model.
		setSelectionModel(sm);

		ToolTipManager.sharedInstance().registerComponent(this);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setModel(sortedDefaultTreeModel);
	}

	// Return root node of this tree
	public DefaultMutableTreeNode getRoot() {
		return rootNode;
	}

	public void setERPSTreeModel(TreeNode newSortedDefaultTreeModel) {
		sortedDefaultTreeModel = new SortedDefaultMultiNeTreeModel(newSortedDefaultTreeModel);
		setModel(sortedDefaultTreeModel);
	}

	/**
	 * Leaves the tree unusable; call only when it will not be shown again.
	 */
	public void destroy() {
		// Release model, listeners and renderer
		this.setSelectionPath(null);
		this.clearSelection();
		this.removeNotify();
		this.setModel(null);
		this.treeModelListener = null;
		this.mouseAdapter = null;

		this.setCellRenderer(null);

		this.removeAll();
	}

	// Navigates tree, sets selection to given node. If requested close all the branches not
	// belonging to path from root to the given node
	// node Node to selected
	// closeOtherBranches if true close all the branches not belonging to path from root to the given
	// node
	void navigate(DefaultMutableTreeNode node, boolean closeOtherBranches) {
		TreePath path = new TreePath(node.getPath());
		setSelectionPath(path);

		// close all the branches not belonging to path from root to the given node
		if (closeOtherBranches) {
			closeUnselectedBranches(node);
			if (node.isRoot()) {
				// Collapsing every branch also closed the root, so it is expanded again to keep
				// its children visible.
				expandPath(new TreePath(node));
			}
		}

		makeVisible(path);
	}

	// close all the branches not belonging to the branch starting from the node selected
	private void closeUnselectedBranches(DefaultMutableTreeNode selected) {
		// Post-order visits children before parents, so inner branches are collapsed before the
		// ones that hold them.
		for (Enumeration nodes = ((DefaultMutableTreeNode) selected.getRoot()).postorderEnumeration(); nodes.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			TreePath path = new TreePath(node.getPath());

			// Collapse expanded non-leaf nodes that are not ancestors of the selected node,
			// as well as the selected node itself
			if (isExpanded(path) && !node.isLeaf() && (!selected.isNodeAncestor(node) || node == selected)) {
				collapsePath(path);
			}
		}

	}

}
