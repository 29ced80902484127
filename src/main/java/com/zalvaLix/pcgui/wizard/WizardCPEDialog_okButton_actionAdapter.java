/*
 * Forwards the OK button's action events to okButtonActionPerformed of the dialog it was created
 * for.
 */
package com.zalvaLix.pcgui.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WizardCPEDialog_okButton_actionAdapter implements ActionListener {
	private final WizardCPEDialog adaptee;
	WizardCPEDialog_okButton_actionAdapter(final WizardCPEDialog adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(final ActionEvent evt) {
		adaptee.okButtonActionPerformed(evt);
	}
}
