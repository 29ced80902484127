/*
 * Forwards each action event received by this listener to rbCoarseInActionPerformed on the
 * LAGDialogContent given at construction.
 */
package com.zalvaLix.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LAGDialogContent_rb_coarseIn_actionAdapter implements ActionListener {
    private final LAGDialogContent adaptee;

    LAGDialogContent_rb_coarseIn_actionAdapter(LAGDialogContent adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.rbCoarseInActionPerformed(e);
	}
}
