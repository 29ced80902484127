package com.zalvaLix.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the best effort BW radio button.
 */
class HSLInitDialogContent_rb_bestEffortBW_actionAdapter implements ActionListener {
    private final HSLInitDialogContent adaptee;

    /**
     * Constructor. 
     * @param adaptee The {@link HSLInitDialogContent} component.
     */
    HSLInitDialogContent_rb_bestEffortBW_actionAdapter(HSLInitDialogContent adaptee) {
        // The adapter forwards every action event of the best effort BW button to this dialog
        // content.
        this.adaptee = adaptee;
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        // Runs on the event dispatch thread like any Swing action callback.
        adaptee.rbBestEffortBWActionPerformed(e);
    }
}
