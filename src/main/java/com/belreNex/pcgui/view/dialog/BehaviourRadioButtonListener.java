/*
 * Forwards every action event to the adaptee's radioButtonTransActionPerformed method, so a named
 * listener class stands in for an inline one.
 */
package com.belreNex.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BehaviourRadioButtonListener implements ActionListener {

    private final L2CPPortConfigDialogContent adaptee;
    
    BehaviourRadioButtonListener(L2CPPortConfigDialogContent adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        adaptee.radioButtonTransActionPerformed(event);
    }
}
