/*
 * Forwards action events from the "Same as TL1 TID" check box to the dialog's
 * chTl1TidActionPerformed, holding the dialog instance it was built for.
 */
package com.zalvaLix.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SNMPConfigDialogContent_ch_tl1Tid_actionAdapter implements ActionListener {
    private final SNMPConfigDialogContent adaptee;

    SNMPConfigDialogContent_ch_tl1Tid_actionAdapter(SNMPConfigDialogContent adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        adaptee.chTl1TidActionPerformed(evt);
    }
}
