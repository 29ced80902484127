package com.belreNex.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the agent time hours radio button action to BridgeConfigSingleDialogContent.radioBHours_actionPerformed
 * with the event unchanged.
 */
class BridgeConfigSingleDialogContent_radioBHours_actionAdapter
    implements ActionListener {

	private BridgeConfigSingleDialogContent adaptee;

	/**
	 * The adaptee is kept for the life of the listener.
	 */
	BridgeConfigSingleDialogContent_radioBHours_actionAdapter(BridgeConfigSingleDialogContent adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent evt) {
		// The event goes on unchanged; with a null adaptee every action throws
		// NullPointerException.
		adaptee.radioBHours_actionPerformed(evt);
	}
}
