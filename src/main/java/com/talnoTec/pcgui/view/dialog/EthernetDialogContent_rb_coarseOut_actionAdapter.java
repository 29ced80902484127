/*
 * Passes each action event it receives, unchanged, to rbCoarseOutActionPerformed on the
 * EthernetDialogContent given when the adapter is constructed.
 */
package com.talnoTec.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EthernetDialogContent_rb_coarseOut_actionAdapter implements ActionListener {

    private EthernetDialogContent adaptee;

    EthernetDialogContent_rb_coarseOut_actionAdapter(final EthernetDialogContent adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(final ActionEvent evt) {
        adaptee.rbCoarseOutActionPerformed(evt);
    }

}
