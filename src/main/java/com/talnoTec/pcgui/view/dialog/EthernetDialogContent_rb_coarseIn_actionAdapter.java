/*
 * Passes each action event it receives, unchanged, to rbCoarseInActionPerformed on the
 * EthernetDialogContent given when the adapter is constructed.
 */
package com.talnoTec.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EthernetDialogContent_rb_coarseIn_actionAdapter implements ActionListener {

    private EthernetDialogContent adaptee;

    EthernetDialogContent_rb_coarseIn_actionAdapter(final EthernetDialogContent adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(final ActionEvent evt) {
        adaptee.rbCoarseInActionPerformed(evt);
    }

}
