/*
 * Hosts an ERPSJTree in a custom scroll pane inside a JRootPane, so that the root pane's glass
 * pane can block the tree while the panel is insensitive, which wizard mode turns on. Setting the
 * model and navigating are forwarded to the tree. Expanding or collapsing a node makes that node
 * recompute its tree status, while tree model events are ignored.
 */
package com.dalmetro.pcgui;

import com.dalmetro.pcgui.comp.CustomScrollPane;
import com.dalmetro.pcgui.model.ConfigScreenModel;
import com.dalmetro.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class ERPSTreePanel extends ConfigView implements TreeModelListener, TreeExpansionListener {

	private ERPSJTree tree;

	/**
	 * Makes sure the beeping listener is attached to the glass pane only once, however often the
	 * panel is made insensitive.
	 */
	private boolean firstTime = true;
	JRootPane rootPanel = new JRootPane();
	CustomScrollPane sp_tree = new CustomScrollPane();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridLayout gridLayout1 = new GridLayout();

	public ERPSTreePanel() {
		try {
			jbInit();
			// The tree receives this panel when it is built, and then becomes the scroll pane's
			// viewport view.
			tree = new ERPSJTree(this);
			sp_tree.setViewportView(tree);
		}
		catch (Exception e) {
			// Any setup failure is only printed, so construction goes on and the sizes below are
			// still applied.
			e.printStackTrace();
		}
		setPreferredSize(new Dimension(170, 180));
		setMinimumSize(new Dimension(170, 100));
	}

	public ERPSJTree getTree() {
		return tree;
	}

	public void setERPSTreeModel(TreeNode newSortedDefaultTreeModel) {
		tree.setERPSTreeModel(newSortedDefaultTreeModel);
	}

	// ---------------------------------------------------
	// Tree model listener
	// --------------------------------------------------

	public void treeNodesChanged(TreeModelEvent e) { }

	public void treeNodesInserted(TreeModelEvent e) { }

	public void treeNodesRemoved(TreeModelEvent e) { }

	public void treeStructureChanged(TreeModelEvent e) { }

	/**
	 * Set sensitivity.
	 * @param sensitive the flag
	 */
	public void setSensitive(boolean sensitive) {
		// A visible glass pane lies over the content pane and receives the mouse presses, so
		// clicks on the tree only beep instead of reaching it.
		if ( !sensitive ) {
			if ( firstTime ) {
				rootPanel.getGlassPane().addMouseListener(new MouseAdapter() {
					public void mousePressed(MouseEvent e) {
						Toolkit.getDefaultToolkit().beep();
					}
				});
				firstTime = false;
			}
			rootPanel.getGlassPane().setVisible(true);
		} else
			rootPanel.getGlassPane().setVisible(false);
	}

	/**
	 * Navigate to this item in the tree
	 * @param item the item to be displayed
	 * @param closeOtherBranches flag that signifies whether or not to close other branches
	 */
	public void navigate(DefaultMutableTreeNode item, boolean closeOtherBranches) {

		tree.navigate(item, closeOtherBranches);
	}

	private void jbInit() throws Exception
	{
		this.setLayout(new GridBagLayout());
		// Every layer uses the same Tree.BG colour, so the non-opaque scroll pane shows no
		// differing background.
		this.setBackground(UIResources.getColorResource("Tree.BG"));
		rootPanel.setBackground(UIResources.getColorResource("Tree.BG"));
		rootPanel.getContentPane().setBackground(UIResources.getColorResource("Tree.BG"));
		sp_tree.getViewport().setBackground(UIResources.getColorResource("Tree.BG"));
		sp_tree.setBackground(UIResources.getColorResource("Tree.BG"));
		sp_tree.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
		sp_tree.setOpaque(false);

		sp_tree.setScrollArrowButtonsColor(UIResources.getColorResource("Tree.ScrollBar.ArrowButton.COLOR"));
		sp_tree.setScrollBackground(UIResources.getColorResource("Tree.ScrollBar.BG"));
		sp_tree.setScrollThumbColor(UIResources.getColorResource("Tree.ScrollBar.Thumb.COLOR"));
		sp_tree.setScrollTrackHighlightColor(UIResources.getColorResource("Tree.ScrollBar.TrackHighlight.COLOR"));
		sp_tree.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// A gridwidth of 0 is GridBagConstraints.REMAINDER, and the weights of 1.0 with BOTH fill
		// let the root pane take all the space in the panel.
		this.add(rootPanel, new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		sp_tree.getViewport().add(tree);
		rootPanel.getContentPane().add(sp_tree);
	}

	public void setWizardMode(boolean mode) {
		// Wizard mode true makes the panel insensitive, and false restores input.
		setSensitive(!mode);
	}

	@Override
	public void treeExpanded(TreeExpansionEvent event) {
		((ConfigScreenModel)event.getPath().getLastPathComponent()).calculateNewTreeStatus();
	}

	@Override
	public void treeCollapsed(TreeExpansionEvent event) {
		((ConfigScreenModel)event.getPath().getLastPathComponent()).calculateNewTreeStatus();
	}
}
