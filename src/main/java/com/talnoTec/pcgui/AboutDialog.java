/*
 * Builds and shows an About dialog with the product release and the range of supported ML
 * versions. The private constructor first lays out the components through jbInit, then fills the
 * two value labels from VersionSupport, and only then packs, centres and shows the dialog. Callers
 * open it through the static showAboutDialog, and the Close button disposes it.
 */
package com.talnoTec.pcgui;

import com.dalmetro.pcgui.VersionSupport;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogPlainLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** 
 * Specialized dialog showing the release and the supported ML versions.
 *
 */
public class AboutDialog extends ModalDialog {
  //Fields
  private final DialogPlainLabel valueRelease = new DialogPlainLabel();
  private final DialogPlainLabel valueMLVer = new DialogPlainLabel();
  private static String version;

  private AboutDialog() {
    super(GlobalResources.getComTopFrame(), 
      GlobalResources.getLocalString("AboutDialog.Title"));;

    // A layout failure is printed and swallowed, so the dialog is still filled, packed and shown,
    // possibly with missing components.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    
    // The localized pattern's {0} and {1} placeholders receive the version and the build, in that
    // order.
    valueRelease.setText(MessageFormat.format(
      GlobalResources.getLocalString("AboutDialog.ReleaseFormat"), 
      VersionSupport.getMetaASSISTVersion(), VersionSupport.getMetaASSISTBuild()));

    // Here {0} takes the first supported ML version and {1} the last, so the label shows a range.
    valueMLVer.setText(MessageFormat.format(
      GlobalResources.getLocalString("AboutDialog.MLVerFormat"), 
      VersionSupport.getFirstSupportMLVer(), VersionSupport.getLastSupportMLVer()));

    // The dialog is packed after the texts are set so its size fits the final label widths, and
    // centred after packing so the centring uses that size.
    pack();
    setLocationRelativeTo(GlobalResources.getComTopFrame());
    setVisible(true);
  }

  private void jbInit() throws Exception {
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogButton dialogButton1 = new DialogButton();
    DialogBoldLabel labelRelease = new DialogBoldLabel();
    DialogPlainLabel labelCopyRight = new DialogPlainLabel();
    DialogBoldLabel labelSupportedMLVer = new DialogBoldLabel();
    JPanel jPanel2 = new JPanel();

    jPanel1.setLayout(gridBagLayout1);
    jPanel1.setBackground(
    com.dalmetro.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
    //Close button
    dialogButton1.setText(
      GlobalResources.getLocalString("AboutDialog.CloseButton"));
    dialogButton1.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) { dispose(); }
      });
    //Labels
    labelRelease.setText(
      GlobalResources.getLocalString("AboutDialog.Version"));    

    // The value label holds a single space until the constructor replaces it with the formatted
    // release text.
    valueRelease.setText(" ");
    
    labelCopyRight.setText(
      GlobalResources.getLocalString("AboutDialog.CopyRight"));

    labelSupportedMLVer.setText(
      GlobalResources.getLocalString("AboutDialog.SupportMLVer"));

    //Logo
    jPanel2.setMinimumSize(new Dimension(150, 50));
    jPanel2.setOpaque(false);
    jPanel2.setPreferredSize(new Dimension(150, 100));
    // The logo label goes into the fixed-size, transparent panel that takes row 0 of the grid.
    jPanel2.add(new JLabel((ImageIcon)
      com.dalmetro.pcgui.UIResources.ICON_HELP_DALMETRO_LOGO), BorderLayout.CENTER);;

    getContentPane().add(jPanel1, BorderLayout.CENTER);
    //Layout
    jPanel1.add(labelRelease, 
      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,0,5), 0, 0));
    // The value column has weightx 1.0 while the label column has 0.0, so any extra width goes to
    // the values.
    jPanel1.add(valueRelease, 
      new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0, 0));
    jPanel1.add(labelSupportedMLVer, 
      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,0,5), 0, 0));
    jPanel1.add(valueMLVer, 
      new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0, 0));
    jPanel1.add(jPanel2, 
      new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,0,5,5), 0, 0));
    jPanel1.add(labelCopyRight, 
      new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20,5,0,0), 0, 0));
    // The Close button spans both columns but is anchored EAST without fill, so it sits at the
    // right edge.
    jPanel1.add(dialogButton1, 
      new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(20,0,5,5), 0, 0));
  }
  
  //Open a new AboutDialog
  public static void showAboutDialog(){
    // Construction alone shows the dialog, so the new instance needs no reference.
    new AboutDialog();
  }
}
