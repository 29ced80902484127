/*
 * Forwards each action event from the OK button to okButtonActionPerformed on the dialog given at
 * construction.
 */
package com.talnoTec.pcgui.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WizardCPEDialog_okButton_actionAdapter implements ActionListener {

    private final WizardCPEDialog adaptee;

    WizardCPEDialog_okButton_actionAdapter(WizardCPEDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent evt) {
        adaptee.okButtonActionPerformed(evt);
    }
}
