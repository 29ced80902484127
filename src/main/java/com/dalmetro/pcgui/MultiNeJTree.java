/*
 * Displays a tree of configuration-screen nodes in a sorted model whose root is labelled with a
 * localized string. The constructor wires a mouse adapter, an icon renderer and a selection model
 * that refuses nodes whose tree status is Inaccessible, then forces single selection. Callers move
 * the selection through the two navigate methods, which set the selection path and then scroll or
 * expand so the node shows; the boolean form can first collapse every branch not leading to the
 * node. Row labels come from convertValueToText, and destroy detaches the model, renderer and
 * listeners.
 */
package com.dalmetro.pcgui;

import com.dalmetro.pcgui.comp.IconTreeSensitiveCellRenderer;
import com.dalmetro.pcgui.model.ConfigScreenModel;
import com.dalmetro.pcgui.model.IConfigScreenModel;
import com.dalmetro.pcgui.model.SortedDefaultMultiNeTreeModel;

import java.awt.Color;
import java.awt.Component;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class MultiNeJTree extends JTree {

	/**
	 * Last path array handed on to the default selection model; it is set only when a selection is
	 * accepted, including a null or empty clear.
	 */
	private TreePath[] tempPath;
	private DefaultMutableTreeNode rootNode;
	private SortedDefaultMultiNeTreeModel sortedDefaultTreeModel;

	private MultiNeTreeMouseAdapter mouseAdapter;

	public MultiNeJTree(MultiNeTreePanel multiNeTreePanel) {
		String rooName = GlobalResources.getLocalString("MultiNeJTree.RootName.Format");
		rootNode = new DefaultMutableTreeNode(rooName);
		sortedDefaultTreeModel = new SortedDefaultMultiNeTreeModel(rootNode);

		mouseAdapter = new MultiNeTreeMouseAdapter(this);

		addMouseListener(mouseAdapter);
		setOpaque(false);
		setBackground(UIResources.getColorResource("Tree.BG"));
		setCellRenderer(new IconTreeSensitiveCellRenderer());
		
		// Only the first path is checked: when its last component is an IConfigScreenModel with
		// status Inaccessible, the whole call returns and the previous selection stays. Every
		// other case, including null or empty arrays, goes to the default implementation.
		setSelectionModel(new DefaultTreeSelectionModel() {
			public void setSelectionPaths(TreePath path[]) {

				if (path != null && path.length < 0)
					return;
				if (path != null && path.length != 0 && path[0] != null && path[0].getLastPathComponent() != null) {
					Object lastPath = path[0].getLastPathComponent();
					if (lastPath instanceof IConfigScreenModel) {
						if (((IConfigScreenModel) path[0].getLastPathComponent()).getTreeStatus()
								.equals(AgentEntityStatus.Inaccessible))
							return;

						tempPath = path;
						super.setSelectionPaths(path);
					} else {
						tempPath = path;
						super.setSelectionPaths(path);
					}
				}
				else
				{
					tempPath = path;
					super.setSelectionPaths(path);
				}
			}
		});

		ToolTipManager.sharedInstance().registerComponent(this);

		// Set after the custom selection model is installed, so the single-selection mode applies
		// to that model and not to the one it replaced.
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setModel(sortedDefaultTreeModel);
	}

	public DefaultMutableTreeNode getRoot() {
		return rootNode;
	}

	/**
	 * Wraps the given node as the root of a fresh sorted model and installs that model in place of
	 * the current one.
	 */
	public void setMultiNeTreeModel(TreeNode newSortedDefaultTreeModel) {
		this.sortedDefaultTreeModel = new SortedDefaultMultiNeTreeModel(newSortedDefaultTreeModel);
		setModel(sortedDefaultTreeModel);
	}

	/**
	 * Clears the selection while the model is still set, then unhooks the peer, the model, the
	 * treeModelListener field inherited from JTree, the mouse adapter reference and the renderer.
	 */
	public void destroy() {
		setSelectionPath(null);
		clearSelection();
		removeNotify();
		setModel(null);
		treeModelListener = null;
		mouseAdapter = null;
		setCellRenderer(null);
		removeAll();
	}

	/**
	 * JTree calls this for each row's text. A ConfigScreenModel with both a label format and label
	 * arguments is shown as format.format(args). If either is null, or the value is another type,
	 * toString is used.
	 */
	public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row,
                                     boolean hasFocus) {

		String title;
		if (value instanceof ConfigScreenModel) {
			ConfigScreenModel model = (ConfigScreenModel) value;
			if (model.getTreeLabelFormat() != null && model.getTreeLabelArgs() != null)
				title = model.getTreeLabelFormat().format(model.getTreeLabelArgs());
			else {
				title = value.toString();
			}
		} else {
			title = value.toString();
		}
		return title;
	}

	/**
	 * Selects the node, scrolls it into view and, when it is this tree's own root node, asks the
	 * top frame to switch to its default view. DefaultMutableTreeNode does not override equals, so
	 * only that exact root instance triggers the switch.
	 */
	private void navigate(DefaultMutableTreeNode node) {

		TreePath path = new TreePath(node.getPath());
		setSelectionPath(path);
		scrollPathToVisible(path);

		if (node.equals(rootNode))
			GlobalResources.getTopFrame().switchToDefaultView();
	}

	/**
	 * The selection goes through the custom selection model, so an Inaccessible node stays
	 * unselected, yet makeVisible still expands its ancestors.
	 */
	void navigate(DefaultMutableTreeNode node, boolean closeOtherBranches) {

		TreePath path = new TreePath(node.getPath());
		setSelectionPath(path);
		if (closeOtherBranches) {
			closeUnselectedBranches(node);

			// closeUnselectedBranches collapses the selected node itself, so when the root is the
			// target it is expanded again here; a one-element TreePath is the root's own path.
			if (node.isRoot())
				expandPath(new TreePath(node));
		}
		makeVisible(path);
	}

	/**
	 * Walks the whole tree from the selected node's root in postorder, so children are collapsed
	 * before their parents. An expanded non-leaf node is collapsed when it is not on the chain
	 * from the root to the selection, or when it is the selection itself. Example: with root > A >
	 * A1 selected and root > B expanded, B and A1 collapse while root and A stay open.
	 */
	private void closeUnselectedBranches(DefaultMutableTreeNode selected) {

		Enumeration nodes = ((DefaultMutableTreeNode) selected.getRoot()).postorderEnumeration();

		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			TreePath path = new TreePath(node.getPath());

			if (isExpanded(path)) {
				if (!node.isLeaf() && (!selected.isNodeAncestor(node) || node == selected))
					collapsePath(path);
			}
		}
	}

	/**
	 * Lets the default renderer set text and selection state, then on every call applies the
	 * accessible-status icon, a tooltip, the tree background, the selection colours and the tree
	 * font. The later setBackgroundSelectionColor call replaces Color.blue.
	 */
	private static class IconSensitiveCellRenderer extends DefaultTreeCellRenderer {
		private HashMap renderers;
		private Color dashColor = UIResources.getColorResource("Tree.Focus.Border.COLOR");

		public IconSensitiveCellRenderer() {
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {

			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

			ConfigScreenModel model = null;
			if (value instanceof ConfigScreenModel) {
				model = (ConfigScreenModel) value;
				this.setIcon(UIResources.ICON_STATUS_ACCESSIBLE_TREE);
				this.setToolTipText("hhh");
			} 
			else{
				this.setIcon(UIResources.ICON_STATUS_ACCESSIBLE_TREE);
				this.setToolTipText("hhh");
			}
			setBackgroundNonSelectionColor(UIResources.getColorResource("Tree.BG"));
			this.setBackgroundSelectionColor(Color.blue);
			this.setBackgroundSelectionColor( UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.BG"));
			this.setForeground(UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.FG"));
			this.setFont( UIResources.getFontResource("Tree.FONT"));
			return this;
		}
	} // private static class IconSensitiveCellRenderer extends DefaultTreeCellRenderer {

	/**
	 * Same colour and font setup as the icon renderer, but keeps the default icon and only varies
	 * the tooltip between ConfigScreenModel nodes and other values.
	 */
	private static class ToolTipCellRenderer extends DefaultTreeCellRenderer {

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {

			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);


			ConfigScreenModel model = null;
			if (value instanceof ConfigScreenModel) {
				model = (ConfigScreenModel) value;

				this.setToolTipText("hhh");
			} 
			else{

				this.setToolTipText("hhffffffffh");
			}
			setBackgroundNonSelectionColor(UIResources.getColorResource("Tree.BG"));
			this.setBackgroundSelectionColor(Color.blue);
			this.setBackgroundSelectionColor( UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.BG"));
			this.setForeground(UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.FG"));
			this.setFont( UIResources.getFontResource("Tree.FONT"));
			return this;
		}
	}
}
