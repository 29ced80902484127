package com.talnoTec.pcgui.comp;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.PairTree;
import com.talnoTec.pcgui.PairTreePanel;
import com.talnoTec.pcgui.comp.tree.TreeAction;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.CFMDomainModel;
import com.talnoTec.pcgui.model.config.CFMMaModel;
import com.talnoTec.pcgui.model.config.CFMMepModel;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Intercepts mouse events on the pair tree and shows the CFM context menu.
 */

public class PairTreeMouseAdapter extends MouseAdapter {
	/**
	 * The tree whose clicks this adapter handles and whose selection it changes.
	 */
	private final PairTree pairTree;
	/** The path of the tree element on whom the mouse was clicked **/
	private transient TreePath oldClickedElementPath;
	
	PairTreePanel pairTreePanel;
	
	public PairTreeMouseAdapter(PairTree theTree, PairTreePanel pairTreePanel) {
		pairTree = theTree;
		this.pairTreePanel = pairTreePanel;
	}

	/**
	 * Each constant's toString is its localized name, used as the TreeAction command text.
	 */
	public enum PopupAction {
		
		DELETE_CFM_DOMAIN,
		DELETE_CFM_MA,
		DELETE_CFM_MEG,
		DELETE_CFMMEP;
		
		private String displayName;
		{
			// Instance initializer runs per constant while the enum loads; if no localized string
			// is found, toString falls back to name().
			displayName = GlobalResources.getLocalString(this);
		}
		public String toString() {
			if (displayName != null) {
				return displayName;
			} 
			return name();
		}
	}
	/**
	 * This is called whenever the mouse button is pressed in the tree
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		// Only plain clicks without Shift or Ctrl record the clicked path; modified clicks leave
		// the stored path unchanged.
		if (!e.isShiftDown() && !e.isControlDown()) {
			// the button was pressed alone
			if (e.getClickCount() == 1) {
				TreePath clickedElementPath = pairTree.getPathForLocation(e.getX(), e.getY());
				// May store null when the press is not on a tree row.
				oldClickedElementPath = clickedElementPath;
				
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) pairTree.getLastSelectedPathComponent();
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Exact match on the modifiers, so a right-click combined with Shift, Ctrl or another
		// button opens no menu.
		if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
			if (e.getClickCount() == 1) {
				doPopup(e.getX(), e.getY());
			}
		}
	}

	/**
	 * Removes the clicked path from the selection unless its node holds a config screen model.
	 * @param x
	 *            the x coordinate of the mouse event
	 * @param y
	 *            the y coordinate of the mouse event
	 */
	private void selectNodes(int x, int y) {

		// Returns early when the point is off any row.
		TreePath clickedElementPath = pairTree.getPathForLocation(x, y);
		if (clickedElementPath == null)
			// the user did not clicked on a tree element
			return;
		
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) clickedElementPath.getLastPathComponent();
		if (node == null) return;

		if (node.getUserObject() instanceof ConfigScreenModel) {
			ConfigScreenModel screenModel = (ConfigScreenModel) node.getUserObject();

			if (screenModel instanceof CFMMepModel) {
			}
		} else {
			// Nodes whose user object is not a ConfigScreenModel are dropped from the selection.
			pairTree.removeSelectionPath(clickedElementPath);
		}
	}

	/**
	 * Opens the popup menu using the click at given location.
	 * 
	 * @param x
	 *            the x coordinate
	 * @param y
	 *            the y coordinate 
	 */
	private void doPopup(int x, int y) {

		TreePath clickedElementPath = pairTree.getPathForLocation(x, y);
		// Clicks outside any row open no menu and leave the selection as is.
		if (clickedElementPath == null) {
			return;
		}
		oldClickedElementPath = clickedElementPath;
		// Selection is updated before building the menu because the menu choices are taken from
		// the selected node, not the clicked one.
		updateSelection(clickedElementPath);
		// Prepare the popup menu and show it up
		JPopupMenu contextMenu = retrieveContextMenu(clickedElementPath);
		// retrieveContextMenu never returns null here because the path is non-null.
		contextMenu.show(pairTree, x, y);
		
	}
	
	/**
	 * A right-click inside an existing multi-selection keeps it; a click elsewhere replaces the
	 * selection with the clicked path alone.
	 */
	private void updateSelection(TreePath clickedElement) {
		/** flags that represents if the clicked element is previously selected */
		boolean clickedElementSelected = false;
		
		TreePath[] selection = pairTree.getSelectionPaths();
		
		if (clickedElement == null || selection == null) {
			clickedElementSelected = false;
		} else {
			for (int index = 0; index < selection.length; index++) {
				if (clickedElement.equals(selection[index])) {
					clickedElementSelected = true;
					break;
				}
			}
		}
		if (!clickedElementSelected) {
			if (clickedElement != null) {
				pairTree.setSelectionPath(clickedElement);
			} else {
				pairTree.clearSelection();
			}
		}
	}
	
	/** 
	 * Retrieve the context menu that should match the type of operation that is under the mouse click
	 * position.
	 * @param clickedElement	The position in the tree where the mouse clicked. If it is <code>null</code>
	 * 							no context menu is returned.
	 * @return The context menu that is associated with the clicked element. 
	 */
	private JPopupMenu retrieveContextMenu(TreePath clickedElement) {
		JPopupMenu contextMenu = null;
		// Based on the element that is under the mouse we select the appropriate context menu
		if (clickedElement != null) {
			contextMenu = retrieveModelContextMenu(clickedElement);
		}
		// Pack the menu if not <code>null</code>
		if (contextMenu != null) {
			// Pack recomputes the size after items were added.
			contextMenu.invalidate();
			contextMenu.pack();
		}
		return contextMenu;
	}

	/**
	 * The node is cast directly to ConfigScreenModel, so callers must pass a node that is one, or
	 * a ClassCastException follows.
	 */
	private boolean isTl1Permmited(DefaultMutableTreeNode node, String... commands) {
		ConfigScreenModel model = (ConfigScreenModel) node;

		if (model.getSessionPrivilege().isTl1CommandPermitted(commands))
			return true;

		return false;
	}
		
	private boolean isY1731(DefaultMutableTreeNode node) {
		
		ConfigScreenModel model = (ConfigScreenModel) node;

		// Asks the network element's system parameters which CFM OAM standard is active; Y.1731
		// changes the MA menu item to a MEG delete.
		return EthOAM.Y1731.equals(model.getMetaLightNE().getISystemParams().getCFMY1731OamStandard());
	}

	/**
	 * Retrieve the context menu for model elements
	 * @param clickedElement
	 * @return
	 */
	private JPopupMenu retrieveModelContextMenu(TreePath clickedElement) { 
		if (clickedElement == null) {
			return null;
		}
		// The menu may be returned with no items when no model matches or the command is not
		// permitted.
		JPopupMenu myModelContextMenu = new JPopupMenu("Model Context Menu");

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) clickedElement.getLastPathComponent();
		if (node == null) {
			return myModelContextMenu;
		}
		// Computed for every model type, so the cast in isY1731 runs even when no MA node is
		// selected.
		boolean isY1731 = isY1731(node);
		if (isModelSelected(CFMMepModel.class)) {
			if (isTl1Permmited(node, Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.CFMMEP))) {
				/** The global menu item */
				JMenuItem item = myModelContextMenu.add(retrieveTreeActionDeleteCfmMEP());
				item.setBackground(UIResources.getColorResource("MenuBar.BG"));
			}
		} else if (isModelSelected(CFMMaModel.class)) {
			if (isY1731) {
				// Deleting a MEG requires permission for both the DLT CFM and DLT CFMMA commands.
				if (isTl1Permmited(node, Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.CFM),
						Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.CFMMA))) {									
					/** The global menu item */
					JMenuItem item = myModelContextMenu.add(retrieveTreeActionDeleteCfmMEG());
					item.setBackground(UIResources.getColorResource("MenuBar.BG"));
				}
			} 
			else {
				if (isTl1Permmited(node, Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.CFMMA))) {									
					/** The global menu item */
					JMenuItem item = myModelContextMenu.add(retrieveTreeActionDeleteCfmMA());
					item.setBackground(UIResources.getColorResource("MenuBar.BG"));
				}					
			}

		} else if (isModelSelected(CFMDomainModel.class)) {			
			if (isTl1Permmited(node, Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.CFM))) {									
				/** The global menu item */
				JMenuItem item = myModelContextMenu.add(retrieveTreeActionDeleteCfmDomain());
				item.setBackground(UIResources.getColorResource("MenuBar.BG"));
			}								
		}
		return myModelContextMenu;
	}

	/**
	 * Checks the tree's selected config screen node rather than the clicked node; the test
	 * compares the node's own class, not its user object.
	 */
	private boolean isModelSelected(Class<?> model) {
		DefaultMutableTreeNode node;

		if ((node = pairTree.getSelectedConfigScreenModel()) == null) {
			return false;
		}

		node.getUserObject();
		if (node.getClass().isAssignableFrom(model)) {
			return true;
		}

		return false;
	}

	/** Delete MEP */
	private Action retrieveTreeActionDeleteCfmMEP() {
		TreeAction action = new TreeAction(PopupAction.DELETE_CFMMEP.toString(), pairTreePanel);
		return action;
	}
 
	/** Delete CFM MA */
	private Action retrieveTreeActionDeleteCfmMA() {
		TreeAction action = new TreeAction(PopupAction.DELETE_CFM_MA.toString(), pairTreePanel);
		return action;
	}
	
	/** Delete CFM MEG */
	private Action retrieveTreeActionDeleteCfmMEG() {
		TreeAction action = new TreeAction(PopupAction.DELETE_CFM_MEG.toString(), pairTreePanel);
		return action;
	}
	
	/** Delete CFM domain */
	private Action retrieveTreeActionDeleteCfmDomain() {
		TreeAction action = new TreeAction(PopupAction.DELETE_CFM_DOMAIN.toString(), pairTreePanel);
		return action;
	}
	
	/**
	 * Package access for callers that need the last clicked path, which may be null.
	 */
	TreePath getOldClickedElementPath() {
		return oldClickedElementPath;
	}
	
	
}
