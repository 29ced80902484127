package com.zalvaLix.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Behaviour radio button listener
 *
 */
class BehaviourRadioButtonListener implements ActionListener {

	/**
	 * L2CP port configuration form
	 */
	private final L2CPPortConfigDialogContent adaptee;

	/**
	 * @param adaptee L2CP port configuration form
	 */
	BehaviourRadioButtonListener(L2CPPortConfigDialogContent adaptee) {
		// The form receives every event that this listener forwards.
		this.adaptee = adaptee;
	}

	/**
	 * Forwards the radio button event to the form
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Events are passed on unchanged, so the form must tell the buttons apart itself.
		adaptee.radioButtonTransActionPerformed(event);
	}
}
