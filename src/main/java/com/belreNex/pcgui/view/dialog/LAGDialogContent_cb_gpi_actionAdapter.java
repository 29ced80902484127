/*
 * Forwards each action event unchanged to cbGpiActionPerformed on the LAGDialogContent given at
 * construction, and holds no other state.
 */
package com.belreNex.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LAGDialogContent_cb_gpi_actionAdapter implements ActionListener {

    private final LAGDialogContent adaptee;
    LAGDialogContent_cb_gpi_actionAdapter(LAGDialogContent adaptee) {
      this.adaptee = adaptee;
    }
    
	public void actionPerformed(ActionEvent e) {
    	adaptee.cbGpiActionPerformed(e);		
	}
}
