/*
 * Passes every ActionEvent it receives to rbAdaptTargetBWActionPerformed on the
 * HSLInitDialogContent given to its constructor and kept for its whole life.
 */
package com.belreNex.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HSLInitDialogContent_rb_adaptTargetBW_actionAdapter
  implements ActionListener {
  private final HSLInitDialogContent adaptee;

  HSLInitDialogContent_rb_adaptTargetBW_actionAdapter(HSLInitDialogContent
      adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    adaptee.rbAdaptTargetBWActionPerformed(event);
  }
}
