package com.zalvaLix.pcgui;

import java.awt.Frame;

/**
 * This version part's modal dialog: the dialog stands in {@link com.dalmetro.pcgui.ModalDialog}; here
 * are the forms this part builds it in.
 */
public class ModalDialog extends com.dalmetro.pcgui.ModalDialog {

	public ModalDialog(Frame frame) {
		super(frame);
	}

	public ModalDialog(Frame frame, String title) {
		super(frame, title);
	}

	/** The title is the given title followed by " - " and the element's title. */
	public ModalDialog(Frame frame, String title, VersionNetworkElement versionNetworkElement) {
		// The element must be non-null. For example, title "Setup" and element title "NE7" give
		// "Setup - NE7".
		super(frame);
		setTitle(title + " - " + versionNetworkElement.getTitle());
	}

	/** Opens the dialog named by arg over src, through the element's controller. */
	public void doInvokeDialog(String[] arg, ModalDialog src, VersionNetworkElement versionNetworkElement) {
		// The element's top frame and that frame's controller must both be non-null.
		versionNetworkElement.getTopFrame().getController().doInvokeDialog(arg, src, versionNetworkElement);
	}
}
