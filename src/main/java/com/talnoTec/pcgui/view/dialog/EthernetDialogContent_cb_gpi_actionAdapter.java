/*
 * Passes each action event it receives, unchanged, to cbGpiActionPerformed on the
 * EthernetDialogContent given at construction.
 */
package com.talnoTec.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EthernetDialogContent_cb_gpi_actionAdapter implements ActionListener {
  private EthernetDialogContent adaptee;
  EthernetDialogContent_cb_gpi_actionAdapter(EthernetDialogContent adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent evt) {
    adaptee.cbGpiActionPerformed(evt);
  }
}
