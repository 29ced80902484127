/*
 * Base dialog that sets its content pane colours to the dialog window colour, disposes itself on
 * close, and shows the top-frame icon.
 */
package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.UIResources;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class MDialog extends JDialog {

  public MDialog() {
    this.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    this.getContentPane().setForeground(UIResources.getColorResource("Dialog.Window.BG"));
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.setIconImage(((ImageIcon) com.dalmetro.pcgui.UIResources.ICON_TOPFRAME).getImage());

  }
}
