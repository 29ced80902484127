/*
 * Forwards action events from the TL1 TID checkbox to chTl1TidActionPerformed on the
 * SNMPConfigDialogContent passed to the constructor.
 */
package com.belreNex.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SNMPConfigDialogContent_ch_tl1Tid_actionAdapter implements ActionListener {
    private final SNMPConfigDialogContent adaptee;
    SNMPConfigDialogContent_ch_tl1Tid_actionAdapter(SNMPConfigDialogContent adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent evt) {
        adaptee.chTl1TidActionPerformed(evt);
    }
}
