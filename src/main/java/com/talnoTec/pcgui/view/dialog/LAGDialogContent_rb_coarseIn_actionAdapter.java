/*
 * Forwards each action event unchanged to the owning LAGDialogContent's rbCoarseInActionPerformed,
 * so the dialog's handler runs whenever this listener fires.
 */
package com.talnoTec.pcgui.view.dialog;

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
