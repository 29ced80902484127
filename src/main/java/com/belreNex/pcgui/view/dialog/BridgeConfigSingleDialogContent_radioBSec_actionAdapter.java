package com.belreNex.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the agent time seconds radio button action to BridgeConfigSingleDialogContent.radioBSeconds_actionPerformed
 * with the event unchanged.
 */
class BridgeConfigSingleDialogContent_radioBSec_actionAdapter
    implements ActionListener {

	private BridgeConfigSingleDialogContent adaptee;

	/**
	 * The adaptee is kept for the life of the listener.
	 */
	BridgeConfigSingleDialogContent_radioBSec_actionAdapter(BridgeConfigSingleDialogContent adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent evt) {
		// The event goes on unchanged; with a null adaptee every action throws
		// NullPointerException.
		adaptee.radioBSeconds_actionPerformed(evt);
	}
}
