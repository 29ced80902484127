/*
 * Forwards each action event unchanged to the owning LAGDialogContent's rbFineOutActionPerformed,
 * keeping that handler out of a public listener interface.
 */
package com.talnoTec.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LAGDialogContent_rb_fineOut_actionAdapter implements ActionListener {

    private final LAGDialogContent adaptee;
    LAGDialogContent_rb_fineOut_actionAdapter(LAGDialogContent adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.rbFineOutActionPerformed(e);
    }

}
