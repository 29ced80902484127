/*
 * Passes each action event it receives, unchanged, to rbFineInActionPerformed on the
 * EthernetDialogContent given at construction.
 */
package com.talnoTec.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EthernetDialogContent_rb_fineIn_actionAdapter implements ActionListener {
  private EthernetDialogContent adaptee;

  EthernetDialogContent_rb_fineIn_actionAdapter(EthernetDialogContent adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent evt) {
    adaptee.rbFineInActionPerformed(evt);
  }
}
