/*
 * Passes every ActionEvent it receives to rbTargetBWActionPerformed on the HSLInitDialogContent
 * given to its constructor and kept for its whole life.
 */
package com.belreNex.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HSLInitDialogContent_rb_targetBW_actionAdapter
  implements ActionListener {
  private final HSLInitDialogContent adaptee;

  HSLInitDialogContent_rb_targetBW_actionAdapter(HSLInitDialogContent adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    adaptee.rbTargetBWActionPerformed(event);
  }
}
