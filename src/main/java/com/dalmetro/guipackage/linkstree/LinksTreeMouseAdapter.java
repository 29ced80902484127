package com.dalmetro.guipackage.linkstree;

import com.dalmetro.guipackage.Link;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.UIResources;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Provides the mouse adapter of the tree and handles popup events such as:
 * Connect, Disconnect and Delete.
 * These operations are performed on specific elements in the tree view.
 */
class LinksTreeMouseAdapter extends MouseAdapter {

	private final transient LinksJTree linksJTree;
	/**
	 * Remembers the last element clicked so that a click on empty space in selectNode can restore
	 * it; also set by doPopup.
	 */
	private transient TreePath oldClickedElementPath; 
	
	/**
	 * Creates a tree mouse adapter.
	 *
	 * @param theTree a links JTree.
	 */
	LinksTreeMouseAdapter(LinksJTree theTree) {
		this.linksJTree = theTree;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		// Shift or Ctrl clicks extend the selection, so they bypass the single-selection path and
		// the view switch.
		if (e.isShiftDown() || e.isControlDown()) {
			selectNodes(e.getX(), e.getY());
		} else if (e.getClickCount() == 1) {
				selectNode(e.getX(), e.getY());
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		// Requires the modifiers to equal exactly the right-button mask, so a right click with
		// Shift or Ctrl held opens no menu.
		if ((e.getModifiers() == MouseEvent.BUTTON3_MASK)	// right click
				&& (e.getClickCount() == 1)) {				// single click
			doPopup(e.getX(), e.getY());
		}
	}

	/**
	 * During a multi-select click, a node stays selected only if it is a logged-in Link; any other
	 * node is deselected again.
	 */
	private void selectNodes(int x, int y) {
		TreePath clickedElementPath = this.linksJTree.getPathForLocation(x, y);
		if (clickedElementPath != null) {
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) clickedElementPath
					.getLastPathComponent();
			if (treeNode != null) {
				if (treeNode.getUserObject() instanceof Link) {
					Link link = (Link) treeNode.getUserObject();
					if (!link.isLinkLoggedIn()) {
						this.linksJTree.removeSelectionPath(clickedElementPath);
					}
					// Menu availability is refreshed for every Link clicked, whether it stayed
					// selected or not.
					this.linksJTree.getLinksTreePanel().getTopFrame().menuCheckAvalibilty();
				}
				else {
					this.linksJTree.removeSelectionPath(clickedElementPath);
				}
			}
		}
	}

	/**
	 * Selects a node at the indicated coordinates.
	 *
	 * @param x X coordinate
	 * @param y Y coordinate
	 */
	private void selectNode(int x, int y) {
		// A single click selects one element and switches the main view to it; a click on empty
		// space restores the previous selection.
		TreePath clickedElementPath = this.linksJTree.getPathForLocation(x, y);
		if (clickedElementPath != null) {
			// Element with path was clicked
			this.oldClickedElementPath = clickedElementPath;
			this.linksJTree.setSelectionPath(clickedElementPath);

		// Reads the node back from the tree's selection, not from the clicked path, so it reflects
		// any selection listener effects.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)this.linksJTree.getLastSelectedPathComponent();

		Object o = node.getUserObject();

		if (o instanceof Link) {
			Link link = (Link)o;
			NEConnectionViewStatus linkConnectionViewStatus = link.getConnectionViewStatus();
			if ((linkConnectionViewStatus == NEConnectionViewStatus.LOGGED_IN) ||
					(linkConnectionViewStatus == NEConnectionViewStatus.VER_TRYING_TO_CONNECT)) {
				// Both branches switch to the link, so the connection status does not change the
				// outcome here.
				this.linksJTree.getLinksTreePanel().getTopFrame().switchNode(link);
				}else {
					this.linksJTree.getLinksTreePanel().getTopFrame().switchNode(link);
				}
			}else {
				this.linksJTree.getLinksTreePanel().getTopFrame().switchToDefaultView();
			}
		}else {
			// If no element was clicked before either, this passes null, which leaves nothing
			// selected.
			this.linksJTree.setSelectionPath(this.oldClickedElementPath);
		}
	}

	/**
	 * Creates the objects that shows up with right-click mouse action.
	 *
	 * @param aMouseX A mouse X-axis coordinate.
	 * @param aMouseY A mouse Y axis coordinate.
	 */
	private void doPopup(int aMouseX, int aMouseY) {
		TreePath clickedElementPath = this.linksJTree.getPathForLocation(aMouseX, aMouseY);
		if (clickedElementPath == null) {
			// The context menu can be only activated on an element
			return;
		}
		this.oldClickedElementPath = clickedElementPath;
		// A right click on an unselected element replaces the selection; on an already selected
		// element it keeps a multi-selection intact.
		updateSelection(clickedElementPath);
		JPopupMenu contextMenu = retrieveContextMenu(clickedElementPath);
		contextMenu.show(this.linksJTree, aMouseX, aMouseY);
	}

	/**
	 * Updates the selection of the tree according to the <code>clickedElement</code> element.
	 *
	 * @param clickedElement the current selected element .
	 */
	private void updateSelection(TreePath clickedElement) {

		boolean clickedElementSelected = false; // Stores whether the element which was clicked, is selected.
		TreePath[] selection = this.linksJTree.getSelectionPaths();
		// With no current selection the loop is skipped and the clicked element becomes the only
		// selection.
		if ((clickedElement != null) && (selection != null)) {
			for (int index = 0; index < selection.length; index++) {
				if (clickedElement.equals(selection[index])) { // If the element which was clicked, is selected
					clickedElementSelected = true;
					break;
				}
			}
		}
		if (!clickedElementSelected) {
			if (clickedElement != null) {
				// In this case only the clicked element is selected.
				this.linksJTree.setSelectionPath(clickedElement);
			} else {
				// In this case no element is selected.
				this.linksJTree.clearSelection();
			}
		}
	}

	/**
	 * Retrieves the context menu according to the current treePath.
	 *
	 * @param clickedElement the current selected element .
	 * @return the context menu
	 */
	private JPopupMenu retrieveContextMenu( TreePath clickedElement ) {
		JPopupMenu contextMenu = null;
		if ( clickedElement != null ) { // element was selected
			contextMenu = retrieveElementContextMenu(clickedElement);
		}
		if ( contextMenu != null ) { // context menu not null
			// Packing after the items are added sizes the menu to fit them before it is shown.
			contextMenu.invalidate();
			contextMenu.pack();
		}
		return contextMenu;
	}

	/**
	 * Retrieves the {@link JPopupMenu} of an element.
	 *
	 * @param clickedElement a tree element.
	 * @return an element popup menu.
	 */
	private JPopupMenu retrieveElementContextMenu( TreePath clickedElement ) {
		if (clickedElement == null) {
			return null;
		}
		// The menu is rebuilt on every right click, so item states always reflect the link's
		// current status.
		JPopupMenu myElementContextMenu = new JPopupMenu("Element Context Menu");
		if(isLinkSelected()) { // check if a link element is selected
			// Configure and Browse are offered only for CPE-type links on a site that is not CO.
			if(!isSiteCO() && (isLink3RdCPEParty() || isLinkML40Cpe())) // display browse and configure for the CPE party link
			{
				JMenuItem item = myElementContextMenu.add(retrieveTreeActionConfigureNe());
				item.setBackground(UIResources.getColorResource("MenuBar.BG"));
				item = myElementContextMenu.add(retrieveTreeActionBrowseNe());
				item.setBackground(UIResources.getColorResource("MenuBar.BG"));

				// Browse is disabled when the selected network element's link has no URL; item
				// here refers to the Browse entry.
				Link link = GlobalResources.getLinksTreePanel().getLinkByNetworkElement(GlobalResources.getSelectedNetworkElement());
				if (link.getURL() == null || link.getURL().length()==0)
					item.setEnabled(false);
			}
			
			//Enable or Disable connect/disconnect/delete
			if (isLinkConnected()){ // check if the link is connected
				JMenuItem item = myElementContextMenu.add(retrieveTreeActionDisConnectNe());
				item.setBackground(UIResources.getColorResource("MenuBar.BG"));

			} else {
				// Only a link in COM or VER trying-to-connect status gets the stop option, which
				// runs the same disconnect as Disconnect.
				if (isLinkTryingToConnectAndMayBeDisconnected()){
					JMenuItem item = myElementContextMenu.add(retrieveTreeActionStopTryConnectNe());
					item.setBackground(UIResources.getColorResource("MenuBar.BG"));
				} else {
					if(isLinkDisconnected()){
						// check if link is SDU remote, first link logged in, the link has IP ==> than display connect option.
						if (isLinkSDURemote()){
							JMenuItem item = myElementContextMenu.add(retrieveTreeActionConnectNe());
							item.setBackground(UIResources.getColorResource("MenuBar.BG"));

							// A remote SDU link can only be connected through the first root link,
							// so Connect needs that link logged in and an IP on the remote link.
							if ((isFirstSDULinkLoggedIn())&&(isLinkSDURemoteHasIP())){
								item.setEnabled(true);
							} else {
								item.setEnabled(false);
							}
							//Launch MAV is enabled only if the link has an IP address and the first link is logged in
							item = myElementContextMenu.add(retreiveTreeActionLaunchMAV());
							item.setBackground(UIResources.getColorResource("MenuBar.BG"));

							if ((isLinkSDURemoteHasIP()) && ((isFirstSDULinkLoggedIn()))){
								item.setEnabled(true);
							} else {
								item.setEnabled(false);
							}
						} else {
							// CPE links get no Connect, Auto-login or Delete entries.
							if (!isLink3RdCPEParty() && !isLinkML40Cpe()) {
								JMenuItem item = myElementContextMenu.add(retrieveTreeActionAutoLoginNe());
								item.setBackground(UIResources.getColorResource("MenuBar.BG"));
								//check if enable or hide auto-login
								if(isFirstSDULinkLoggedIn() && (!isNodeChildOfRoot())){
									item.setEnabled(true);
								} else {
									item.setVisible(false);
								}
								item = myElementContextMenu.add(retrieveTreeActionConnectNe());
								item.setBackground(UIResources.getColorResource("MenuBar.BG"));
								item = myElementContextMenu.add(retrieveTreeActionDeleteNe());
								item.setBackground(UIResources.getColorResource("MenuBar.BG"));
								if (isLinkSDURemote()){
									// For a remote SDU link, Delete is enabled only when it has no
									// IP and the first link is not logged in.
									if ((!isLinkSDURemoteHasIP()) && (!isFirstSDULinkLoggedIn())){
										item.setEnabled(true);
									} else {
										item.setEnabled(false);
									}
								}
							} else {
								if (!isLink3RdCPEParty() && !isLinkML40Cpe()) {
								JMenuItem item = myElementContextMenu.add(retrieveTreeActionDeleteNe());
								item.setBackground(UIResources.getColorResource("MenuBar.BG"));
								if (isLinkSDURemote()){
									if ((!isLinkSDURemoteHasIP()) && (!isFirstSDULinkLoggedIn())){
										item.setEnabled(true);
									} else {
										item.setEnabled(false);
									}
								}
							}
						}
					}
				}
			}	
		}
		} else {
			// Clicking a non-link node, such as the root, offers only Add, and only when the tree
			// allows another top-level child.
			if (this.linksJTree.canAddChildToRoot()) {
				JMenuItem item = myElementContextMenu.add(retrieveTreeActionAddNe());
				item.setBackground(UIResources.getColorResource("MenuBar.BG"));
			}
		}

		return myElementContextMenu;
	}

	/**
	 * @return true if selectedNode is a remote Link, false otherwise
	 */
	private boolean isLinkRemote(){
			
		DefaultMutableTreeNode node = this.linksJTree.getSelectedNode();
		if(node == null){
			return false;
		}
		Object o = node.getUserObject();
		if(o instanceof Link){
			return ((Link)o).isLinkRemote();
		} 
		return false;
	}

	/**
	 * @return true if selectedNode is a SDU remote Link, false otherwise
	 */
	private boolean isLinkSDURemote(){
			
		DefaultMutableTreeNode node = this.linksJTree.getSelectedNode();
		if(node == null){
			return false;
		}
		Object o = node.getUserObject();
		if(o instanceof Link){
			return ((Link)o).isLinkSDURemote();
		} else {
			return false;
		}
	}


	/**
	 * @return true if selectedNode is a SDU remote Link and it has IP Address, false otherwise
	 */
	private boolean isLinkSDURemoteHasIP(){
			
		DefaultMutableTreeNode node = this.linksJTree.getSelectedNode();
		if(node == null){
			return false;
		}
		Object o = node.getUserObject();
		if(o instanceof Link){
			return ((Link)o).isLinkSDURemoteHasIP();
		} else {
			return false;
		}
	}

	/**
	 * check if a link element is slected
	 *
	 * @return true if link selected, false otherwise
	 */
	private boolean isLinkSelected(){
		DefaultMutableTreeNode node = this.linksJTree.getSelectedNode();

		if(node == null){
			return false;
		}
		Object o = node.getUserObject();
		if(o instanceof Link){
			return true;
		}
		return false;
	}

	/**
	 * @return true First link is logged in, false otherwise
	 */
	private boolean isFirstSDULinkLoggedIn(){
		DefaultMutableTreeNode node = this.linksJTree.getSelectedNode();
		if(node == null){
			return false;
		}
		// Always checks the root's first child, whatever node is selected; getFirstChild throws if
		// the root has no children.
		DefaultMutableTreeNode firstChild = (DefaultMutableTreeNode)((linksJTree.getRootNode()).getFirstChild());
		
		Object o = firstChild.getUserObject();
		
		if(o instanceof Link){
			
			return ((Link)o).isLinkLoggedIn();
		} else {
			return false;
		}
	}

	private boolean isNodeChildOfRoot(){
		return linksJTree.isNodeChildOfRoot(linksJTree.getSelectedNode());
	}
	
	private boolean isLink3RdCPEParty() {
		DefaultMutableTreeNode node = this.linksJTree.getSelectedNode();
		if(node == null){
			return false;
		}
		Object o = node.getUserObject();
		if(o instanceof Link){
			return ((Link)o).isLink3RdCPEParty();
		} else {
			return false;
		}
	}
	private boolean isLinkML40Cpe() {
		DefaultMutableTreeNode node = this.linksJTree.getSelectedNode();
		if(node == null){
			return false;
		}
		Object o = node.getUserObject();
		if(o instanceof Link){
			return ((Link)o).isLinkML40Cpe();
		} else {
			return false;
		}
	}
		
	private boolean isSupported3RdCPEParty() {
		DefaultMutableTreeNode node = this.linksJTree.getSelectedNode();
		if(node == null){
			return false;
		}
		DefaultMutableTreeNode firstChild = (DefaultMutableTreeNode)((linksJTree.getRootNode()).getFirstChild());
		
		Object o = firstChild.getUserObject();
		
		if(o instanceof Link){
			
			return ((Link)o).isSupported3RdCPEParty();
		}			return false;
	}

	private boolean isSiteCO() {
		DefaultMutableTreeNode node = this.linksJTree.getSelectedNode();
		if(node == null){
			return false;
		}
		Object o = node.getUserObject();
		if(o instanceof Link){
			return ((Link)o).isSiteCO();
		} else {
			return false;
		}
	}
	
	/**
	 * @return tree action AddNe
	 */
	private Action retrieveTreeActionAddNe() {
		TreeAction action = new TreeAction(PopupActions.ADD_NE.toString(), this.linksJTree.getLinksTreePanel() );
		return action;
	}

	/**
	 *@return true if link is trying to connect, false otherwise
	 */
	private boolean isLinkTryingToConnectAndMayBeDisconnected(){
		DefaultMutableTreeNode node = this.linksJTree.getSelectedNode();
		if(node == null){
			return false;
		}
		Object o = node.getUserObject();
		if(o instanceof Link){
			// COM and VER trying-to-connect both count as connection in progress.
			return ((Link)o).getConnectionViewStatus().equals(NEConnectionViewStatus.COM_TRYING_TO_CONNECT) ||
					((Link)o).getConnectionViewStatus().equals(NEConnectionViewStatus.VER_TRYING_TO_CONNECT);
		} else {
			return false;
		}
	}

	/**
	 *@return true if link is disconnected, false otherwise
	 */
	private boolean isLinkDisconnected(){
		DefaultMutableTreeNode node = this.linksJTree.getSelectedNode();
		if(node == null){
			return false;
		}
		Object o = node.getUserObject();
		if(o instanceof Link){
			return ((Link)o).getConnectionViewStatus().equals(NEConnectionViewStatus.NOT_CONNECTED);
		} else {
			return false;
		}
	}

	private boolean isLinkConnected(){
		DefaultMutableTreeNode node = this.linksJTree.getSelectedNode();
		if(node == null){
			return false;
		}
		Object o = node.getUserObject();
		if(o instanceof Link){
			boolean loggedIn = ((Link)o).isLinkLoggedIn();
			return loggedIn;
		} else {
			return false;
		}
	}

	/**
	 * @return tree action ConnectNe
	 */
	private Action retrieveTreeActionConnectNe() {
		TreeAction action = new TreeAction(PopupActions.CONNECT_NE.toString(), this.linksJTree.getLinksTreePanel() );
		return action;
	}

	/**
	 * @return tree action AutoLoginNe
	 */
	private Action retrieveTreeActionAutoLoginNe() {
		TreeAction action = new TreeAction(PopupActions.AUTO_LOGIN_NE.toString(), this.linksJTree.getLinksTreePanel() );
		return action;
	}

	/**
	 * @return tree action DisconnectNe
	 */
	private Action retrieveTreeActionDisConnectNe() {
		TreeAction action = new TreeAction(PopupActions.DISCONNECT_NE.toString(), this.linksJTree.getLinksTreePanel() );
		return action;
	}

	/**
	 * @return tree action stop trying to connect
	 */
	private Action retrieveTreeActionStopTryConnectNe() {
		TreeAction action = new TreeAction(PopupActions.STOP_TRY_CONNECT_NE.toString(), this.linksJTree.getLinksTreePanel() );
		return action;
	}

	/**
	 * @return tree action DeleteNe
	 */
	private Action retrieveTreeActionDeleteNe(){
		TreeAction action = new TreeAction(PopupActions.DELETE_NE.toString(), this.linksJTree.getLinksTreePanel() );
		return action;
	}
	
	/**
	 * @return tree action Launch NewMAV for SDU remote link
	 */
	public Action retreiveTreeActionLaunchMAV(){
		TreeAction action = new TreeAction(PopupActions.LAUNCH_NEW_MAV.toString(), this.linksJTree.getLinksTreePanel() );
		return action;
		
	}
	
	/**
	 * @return Browse button for NE management
	 */
	private Action retrieveTreeActionBrowseNe(){
		TreeAction action = new TreeAction(PopupActions.BROWSE_NE.toString(), this.linksJTree.getLinksTreePanel() );
		return action;
	}
	/**
	 * @return Configure button for NE management
	 */
	private Action retrieveTreeActionConfigureNe(){
		TreeAction action = new TreeAction(PopupActions.CONFIGURE_NE.toString(), this.linksJTree.getLinksTreePanel() );
		return action;
	}

	/**
	 * @return oldClickedElementPath
	 */
	TreePath getOldClickedElementPath() {
		return this.oldClickedElementPath;
	}

}
