package com.dalmetro.guipackage.linkstree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Provides the tree actions such as:
 * Connect, Disconnect and Delete.
 * These operations are performed on specific elements in the tree view.
 *
 */
class TreeAction extends AbstractAction {

	private LinksTreePanel linksTreePanel;  // contains linksTree and the buttons

	/**
	 * Creates a new tree action.
	 *
	 * @param name the action name.
	 * @param linksPanel reference to the main network element panel.
	 */
	TreeAction(String name, LinksTreePanel linksPanel) {
		super(name);
		this.linksTreePanel = linksPanel;
		this.myTreeOperationName = name;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * javax.swing.Action#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent anEvent) {

		// Compared with equals, so two entries sharing the same localized text would always run
		// the first matching branch.
		if (this.myTreeOperationName.equals(PopupActions.ADD_NE.getValue())) {
			this.linksTreePanel.addElement();
		}
		else if (this.myTreeOperationName.equals(PopupActions.DELETE_NE.getValue())) {
			this.linksTreePanel.deleteSelectedElement();
		}
		else if (this.myTreeOperationName.equals(PopupActions.CONNECT_NE.getValue())) {
			this.linksTreePanel.connectElement();
		}
		else if (this.myTreeOperationName.equals(PopupActions.AUTO_LOGIN_NE.getValue())) {
				this.linksTreePanel.autoLoginElement();
		}
		else if (this.myTreeOperationName.equals(PopupActions.DISCONNECT_NE.getValue())) {
			this.linksTreePanel.disconnectSelectedElement();
		}
		else if (this.myTreeOperationName.equals(PopupActions.STOP_TRY_CONNECT_NE.getValue())) {
			// Stopping a connection attempt runs the same disconnect as Disconnect.
			this.linksTreePanel.disconnectSelectedElement();
		}
		else if (this.myTreeOperationName.equals(PopupActions.GROUP_CONNECT.getValue())) {
				// group operations are not handled
		}
		else if (this.myTreeOperationName.equals(PopupActions.GROUP_DISCONNECT.getValue())) {
				// group operations are not handled
		}
		else if (this.myTreeOperationName.equals(PopupActions.LAUNCH_NEW_MAV.getValue())) {
			this.linksTreePanel.launchNewMAV();
			}
		else if (this.myTreeOperationName.equals(PopupActions.BROWSE_NE.getValue())) {
			this.linksTreePanel.browseURL();
		}
		else if (this.myTreeOperationName.equals(PopupActions.CONFIGURE_NE.getValue())) {
			this.linksTreePanel.configureSelected();
		}
	}

	/**
	 * Set once in the constructor; actionPerformed uses it to pick the operation.
	 */
	private String myTreeOperationName = null;

}
