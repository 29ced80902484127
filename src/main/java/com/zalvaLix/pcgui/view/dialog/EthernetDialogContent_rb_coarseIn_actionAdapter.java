/*
 * Relays each ActionEvent it receives, unchanged, to the rbCoarseInActionPerformed handler of the
 * EthernetDialogContent passed to its constructor.
 */
package com.zalvaLix.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EthernetDialogContent_rb_coarseIn_actionAdapter
    implements ActionListener {

	private EthernetDialogContent adaptee;

	EthernetDialogContent_rb_coarseIn_actionAdapter(EthernetDialogContent adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent evt) {
		adaptee.rbCoarseInActionPerformed(evt);
	}
}
