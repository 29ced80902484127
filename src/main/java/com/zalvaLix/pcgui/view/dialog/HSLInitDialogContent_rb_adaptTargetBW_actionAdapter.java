package com.zalvaLix.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the adapt target BW radio button.
 */
class HSLInitDialogContent_rb_adaptTargetBW_actionAdapter implements ActionListener {
    private final HSLInitDialogContent adaptee;

    /**
     * Constructor. 
     * @param adaptee The <code>HSLInitDialogContent</code> component.
     */
    HSLInitDialogContent_rb_adaptTargetBW_actionAdapter(HSLInitDialogContent adaptee) {
        // The adapter forwards every action event of the adapt target BW button to this dialog
        // content.
        this.adaptee = adaptee;
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        // Called on the event dispatch thread like any Swing action callback.
        adaptee.rbAdaptTargetBWActionPerformed(e);
    }
}
