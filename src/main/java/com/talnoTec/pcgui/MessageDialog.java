package com.talnoTec.pcgui;

import com.dalmetro.mlenum.LoginStatus;

/**
 * This version part's message dialogs: the dialogs stand in {@link com.belreNex.pcgui.MessageDialog}
 * (the common {@link com.dalmetro.pcgui.MessageDialog} lacks the scroll, stand-alone and JFrame forms);
 * the tool tip and status of this part's network element go to the common tree.
 */
public class MessageDialog extends com.belreNex.pcgui.MessageDialog {

	private MessageDialog(javax.swing.JFrame frame, boolean modal) {
		super(frame, modal);
	}

	public static void showToolTip(String s, VersionNetworkElement ne) {
		if (ne != null)
			com.dalmetro.pcgui.MessageDialog.showToolTip(s, ne.getCommmonNetworkElement());
	}

	public static void showStatus(LoginStatus s, VersionNetworkElement ne) {
		if (ne != null)
			com.dalmetro.pcgui.MessageDialog.showStatus(s, ne.getCommmonNetworkElement());
	}
}
