/*
 * Forwards action events from the auto-refresh checkbox to
 * BridgeTracerView.refreshEvery15CheckBox_actionPerformed on the view passed to the constructor.
 */
package com.zalvaLix.pcgui.view.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BridgeTracerView_refreshEvery15CheckBox_actionAdapter implements ActionListener {
    private BridgeTracerView adaptee;

    BridgeTracerView_refreshEvery15CheckBox_actionAdapter(BridgeTracerView adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.refreshEvery15CheckBox_actionPerformed(e);
    }
}
