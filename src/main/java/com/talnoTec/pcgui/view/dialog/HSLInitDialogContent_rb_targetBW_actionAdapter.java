/*
 * Passes each action event it receives to rbTargetBWActionPerformed on the HSLInitDialogContent
 * given at construction.
 */
package com.talnoTec.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HSLInitDialogContent_rb_targetBW_actionAdapter implements ActionListener {
	private final HSLInitDialogContent adaptee;

	HSLInitDialogContent_rb_targetBW_actionAdapter(HSLInitDialogContent adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent event) {
		adaptee.rbTargetBWActionPerformed(event);
	}
}
