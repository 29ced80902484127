package com.zalvaLix.pcgui;

import com.dalmetro.mlenum.LoginStatus;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * This version part's message dialogs: the dialogs stand in {@link com.dalmetro.pcgui.MessageDialog};
 * here are the forms this part calls them in.
 */
public class MessageDialog extends com.dalmetro.pcgui.MessageDialog {

	/**
	 * The frame and modality are passed on unchanged; this part adds only static helpers.
	 */
	public MessageDialog(JFrame frame, boolean modal) {
		super(frame, modal);
	}

	/** The tool tip of this part's element is shown for its element in the common tree. */
	public static void showToolTip(String message, VersionNetworkElement ne) {
		// A null element shows nothing and throws nothing.
		if (ne != null)
			com.dalmetro.pcgui.MessageDialog.showToolTip(message, ne.getCommmonNetworkElement());
	}

	/** The status of this part's element is shown for its element in the common tree. */
	public static void showStatus(LoginStatus status, VersionNetworkElement ne) {
		if (ne != null)
			com.dalmetro.pcgui.MessageDialog.showStatus(status, ne.getCommmonNetworkElement());
	}

	/** Shows the error on the top frame, only when shouldShow is true. */
	public static void showErrorDialog(String message, boolean shouldShow) {
		if (shouldShow)
			showErrorDialog(message);
	}

	/** Brings the frame to the front and shows the error over it. */
	public static void showErrorDialogOnJFrame(JFrame frame, String message) {
		// The frame must be non-null. It is raised first so the error dialog appears over it.
		frame.toFront();
		showErrorDialog(frame, message);
	}

	/**
	 * Shows the error in a dialog of its own, so that a later error does not replace it; a title
	 * is added to the error title after " - ".
	 */
	public static void showStandAloneErrorDialog(String title, String message) {
		String fullTitle = GlobalResources.getLocalString("ErrorDialog.Title");
		// A null or empty title leaves the plain error title, without the " - " separator.
		if (title != null && !title.equals(""))
			fullTitle += " - " + title;
		com.dalmetro.pcgui.MessageDialog theDialog = new com.dalmetro.pcgui.MessageDialog(
				GlobalResources.getComTopFrame(), ERROR_MESSAGE, message, fullTitle);
		// No field keeps this dialog, so DISPOSE_ON_CLOSE is what frees it once the user closes
		// it.
		theDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		theDialog.pack();
		theDialog.setVisible(true);
	}
}
