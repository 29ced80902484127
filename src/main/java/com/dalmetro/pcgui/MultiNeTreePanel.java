/*
 * Hosts the tree inside a scroll pane placed in a root pane, so that the root pane's glass pane
 * can cover the tree and block the mouse while the panel is insensitive or in wizard mode.
 * navigate drives the tree and then records the node in a bounded back/forward history. As a tree
 * model listener, a structure change prunes that history of nodes no longer under the root or
 * marked Inaccessible. As an expansion listener, it asks the expanded or collapsed node to
 * recompute its tree status.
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
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class MultiNeTreePanel extends ConfigView implements TreeModelListener, TreeExpansionListener {
	private MultiNeJTree tree;
	/**
	 * Guards the glass-pane mouse listener so it is added only once, on the first switch to
	 * insensitive.
	 */
	private boolean firstTime = true;
	private NavigationPath navPath = new NavigationPath();
	
	
	JRootPane rootPanel = new JRootPane();
	CustomScrollPane sp_tree = new CustomScrollPane();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridLayout gridLayout1 = new GridLayout();
	
	/**
	 * Exceptions during layout or tree creation are printed and swallowed, so the panel is still
	 * built. The preferred and minimum sizes are applied in either case.
	 */
	public MultiNeTreePanel() {
		try {
			jbInit();

			tree = new MultiNeJTree(this);

			

			sp_tree.setViewportView(tree);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		setPreferredSize(new Dimension(170,180));
		setMinimumSize(new Dimension(170,100));
	}

	public MultiNeJTree getTree() {
		return tree;
	}

	public void setMultiNeTreeModel(TreeNode newSortedDefaultTreeModel) {
		tree.setMultiNeTreeModel(newSortedDefaultTreeModel);
	}

	public void treeNodesChanged(TreeModelEvent e) {}
	public void treeNodesInserted(TreeModelEvent e) {}
	public void treeNodesRemoved(TreeModelEvent e) {}
	public void treeStructureChanged(TreeModelEvent e) {
		checkHistoryConnectivity();
	} 

	
	/**
	 * When insensitive, the glass pane is made visible over the tree, and presses on it beep
	 * instead of reaching the tree. Hiding it again lets events through.
	 */
	public void setSensitive(boolean sensitive) {
		if(!sensitive) {
			if(firstTime) {
				rootPanel.getGlassPane().addMouseListener(new MouseAdapter() {
					public void mousePressed(final MouseEvent e) {
						java.awt.Toolkit.getDefaultToolkit().beep();
					}
				});
				firstTime = false;
			}
			
			rootPanel.getGlassPane().setVisible(true);
		}
		else {
			rootPanel.getGlassPane().setVisible(false);
		}
	}

	/**
	 * Navigates the tree to the given node and records it in the navigation history.
	 * 
	 * @param node the node to navigate to
	 * @param closeOtherBranches whether to collapse the branches not leading to the node
	 */
	public void navigate(DefaultMutableTreeNode node, boolean closeOtherBranches) {
		tree.navigate(node, closeOtherBranches);

		navPath.addToPath(node);
	}
	
	public void resetHistory() {
		navPath.reset();
	}

	/**
	 * Assumes the model root is a ConfigScreenModel; the cast throws otherwise.
	 */
	private void checkHistoryConnectivity() {
		navPath.checkHistoryConnectivity((ConfigScreenModel)tree.getModel().getRoot());
	}


	/**
	 * Records the given node in the navigation history.
	 * 
	 * @param node the node to record
	 */
	public void updateHistory(ConfigScreenModel node) {
		navPath.addToPath(node);
	}

	public void navigateForward() {
	}

	public void navigateBack() {
	}

	/**
	 * Back/forward history of visited nodes, capped at MAX_STEPS entries. cursor marks the current
	 * entry and is -1 when the history is empty.
	 */
	private static class NavigationPath {
		private static int MAX_STEPS = 11;
		private int cursor=-1;
		ArrayList <DefaultMutableTreeNode>models = new ArrayList<>();

		/**
		 * Re-adding the current entry is ignored. At the end of the list the node is appended;
		 * once 11 entries are held, the oldest is dropped first and cursor stays on the last
		 * index. After moving back, the entry past the cursor is overwritten and everything after
		 * it is discarded. Example: [A,B,C] with cursor 0, adding D gives [A,D] with cursor 1.
		 */
		void addToPath(DefaultMutableTreeNode model) {
			if (models.size() > 0 && model == models.get(cursor))
				return;
			
			if (models.size() < MAX_STEPS && cursor == models.size() - 1) {
				models.add(model);
				cursor = models.size() - 1;
			}
			else if (models.size() >= MAX_STEPS && cursor == models.size()-1) {
				models.remove(0);
				models.add(model);
			} 
			else if (cursor < models.size() - 1) {
				models.set(++cursor, model);

				int size = models.size();
				for(int i=cursor+1; i<size; i++)
					models.remove(cursor+1);
			}
		}

		/**
		 * Removes entries that are not under root (the root itself counts as under it) or that
		 * have status Inaccessible. Each removal at or before cursor steps it back one, so it
		 * stays on the same survivor, or on the one before it if the current entry went. Example:
		 * [A,B,C] with cursor 2, removing B gives [A,C] with cursor 1.
		 */
		void checkHistoryConnectivity(ConfigScreenModel root) {
			// i advances only when nothing was removed, because remove shifts the next entry into
			// slot i.
			for(int i=0; i<models.size(); ) {
				ConfigScreenModel model = (ConfigScreenModel) models.get(i);
				if (!root.isNodeDescendant(model) || 
						model.getTreeStatus() == AgentEntityStatus.Inaccessible) {
					models.remove(i);
					if (i <= cursor)
						cursor--;
				}
				else {
					i++;
				}
			}
		}


		/**
		 * Moves cursor one step back and returns that entry; isBackAvailable tells whether index
		 * cursor-1 exists.
		 */
		ConfigScreenModel back() {
			return  (ConfigScreenModel) models.get(--cursor);
		}

		boolean isBackAvailable() {
			return (cursor-1) >= 0;
		}

		/**
		 * Moves cursor one step forward and returns that entry; isForwardAvailable tells whether
		 * index cursor+1 exists.
		 */
		ConfigScreenModel forward() {
			return  (ConfigScreenModel) models.get(++cursor);
		}

		boolean isForwardAvailable() {
			return (cursor+1) < models.size();
		}

		void reset() {
			cursor = -1;
			models = new ArrayList<>();
		}

	}

	private void jbInit() throws Exception {
		setLayout(new java.awt.GridBagLayout());
		setBackground(UIResources.getColorResource("Tree.BG"));
		rootPanel.setBackground(UIResources.getColorResource("Tree.BG"));
		rootPanel.getContentPane().setBackground(UIResources.getColorResource("Tree.BG"));
		sp_tree.getViewport().setBackground(UIResources.getColorResource("Tree.BG"));
		sp_tree.setBackground(UIResources.getColorResource("Tree.BG"));
		sp_tree.setBorder(BorderFactory.createEmptyBorder(0,3, 0, 0));
		sp_tree.setOpaque(false);
		sp_tree.setScrollArrowButtonsColor(UIResources.getColorResource("Tree.ScrollBar.ArrowButton.COLOR"));
		sp_tree.setScrollBackground(UIResources.getColorResource("Tree.ScrollBar.BG"));
		sp_tree.setScrollThumbColor(UIResources.getColorResource("Tree.ScrollBar.Thumb.COLOR"));
		sp_tree.setScrollTrackHighlightColor(UIResources.getColorResource("Tree.ScrollBar.TrackHighlight.COLOR"));
		sp_tree.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the root pane spans the rest of the
		// row and fills it both ways with full weight.
		add(rootPanel, new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		sp_tree.getViewport().add(tree);
		rootPanel.getContentPane().add(sp_tree);
	}
	

	/**
	 * Wizard mode makes the panel insensitive, covering the tree with the glass pane.
	 */
	public void setWizardMode(boolean mode) {
		setSensitive(!mode);
	}

	/**
	 * Assumes every expanded node is a ConfigScreenModel; the status is recomputed on both
	 * expansion and collapse.
	 */
	@Override
	public void treeExpanded(TreeExpansionEvent event) {
		((ConfigScreenModel)(event.getPath().getLastPathComponent())).calculateNewTreeStatus();
	}

	@Override
	public void treeCollapsed(TreeExpansionEvent event) {
		((ConfigScreenModel)(event.getPath().getLastPathComponent())).calculateNewTreeStatus();
	}
}
