/*
 * Relays each ActionEvent it receives, unchanged, to the rbFineOutActionPerformed handler of the
 * EthernetDialogContent passed to its constructor.
 */
package com.zalvaLix.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EthernetDialogContent_rb_fineOut_actionAdapter
    implements ActionListener {

	private EthernetDialogContent adaptee;

	EthernetDialogContent_rb_fineOut_actionAdapter(EthernetDialogContent adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent evt) {
		adaptee.rbFineOutActionPerformed(evt);
	}
}
