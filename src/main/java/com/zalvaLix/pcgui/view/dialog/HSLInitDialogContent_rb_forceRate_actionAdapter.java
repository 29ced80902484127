package com.zalvaLix.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the force rate radio button.
 */
class HSLInitDialogContent_rb_forceRate_actionAdapter implements ActionListener {
    private final HSLInitDialogContent adaptee;

    /**
     * Constructor. 
     * @param adaptee The <code>HSLInitDialogContent</code> component.
     */
    HSLInitDialogContent_rb_forceRate_actionAdapter(HSLInitDialogContent adaptee) {
        // The adapter forwards every action event of the force rate button to this dialog content.
        this.adaptee = adaptee;
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        // Runs on the event dispatch thread like any Swing action callback.
        adaptee.rbForceRateActionPerformed(e);
    }
}
