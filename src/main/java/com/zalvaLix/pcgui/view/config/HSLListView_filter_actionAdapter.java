/*
 * Forwards action events from the filter combo box to HSLListView.filterActionPerformed on the
 * view given when it was created.
 */
package com.zalvaLix.pcgui.view.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HSLListView_filter_actionAdapter implements ActionListener {
  private final HSLListView adaptee;
  HSLListView_filter_actionAdapter(HSLListView adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.filterActionPerformed(e);
  }

}
