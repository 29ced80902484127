package com.dalmetro.pcgui;

import com.dalmetro.pcgui.comp.DialogBoldLabel;
import com.dalmetro.pcgui.comp.DialogButton;
import com.dalmetro.pcgui.comp.DialogPlainLabel;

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


public class AboutDialog extends ModalDialog
{

   /**
    *  Constructor.
    */
   private AboutDialog ()
   {
      super(GlobalResources.getTopFrame(),
            GlobalResources.getLocalString("AboutDialog.Title"));

      // A failure while building components is only printed; construction goes on and the dialog
      // is still shown, possibly incomplete.
      try {
         jbInit();
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Each format string gets two arguments as {0} and {1}: the version and build here, and the
      // first and last supported ML versions below.
      valueRelease.setText(MessageFormat.format(GlobalResources.getLocalString("AboutDialog.ReleaseFormat"),
                                                new Object[] {VersionSupport.getMetaASSISTVersion(),
                                                             VersionSupport.getMetaASSISTBuild()}));
      valueMLVer.setText(MessageFormat.format(GlobalResources.getLocalString("AboutDialog.MLVerFormat"),
                                              new Object[] {VersionSupport.getFirstSupportMLVer(),
                                                            VersionSupport.getLastSupportMLVer()}));

      // Packing after the value labels get their final text makes the window fit those strings
      // rather than the placeholders set in jbInit.
      pack();
      setLocationRelativeTo(GlobalResources.getTopFrame());
      setVisible(true);
   }


   /**
    *  Creates the dialog's components.
    *
    *  @exception  Exception  if error occured.
    */
   private void jbInit ()
      throws Exception
   {

      DialogBoldLabel labelSupportedMLVer = new DialogBoldLabel();
      labelSupportedMLVer.setText(GlobalResources.getLocalString("AboutDialog.SupportMLVer"));

      jPanel1.setLayout(gridBagLayout1);
      jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

      dialogButton1.setText(GlobalResources.getLocalString("AboutDialog.CloseButton"));
      dialogButton1.addActionListener(new ActionListener() {
         public void actionPerformed (ActionEvent e) { dispose(); }
      });

      labelRelease.setText(GlobalResources.getLocalString("AboutDialog.Version"));

      // Placeholder text; the constructor replaces it with the formatted release string before
      // packing.
      valueRelease.setText(" ");

      labelCopyRight.setText(GlobalResources.getLocalString("AboutDialog.CopyRight"));

      // Minimum and preferred sizes reserve a 150-pixel-wide area, 60 to 100 pixels tall, for the
      // logo; the panel is transparent so the dialog background shows behind it.
      jPanel2.setMinimumSize(new Dimension(150, 60));
      jPanel2.setOpaque(false);
      jPanel2.setPreferredSize(new Dimension(150, 100));

      jPanel2.add(new JLabel((ImageIcon)UIResources.ICON_HELP_DALMETRO_LOGO), BorderLayout.CENTER);

      getContentPane().add(jPanel1, BorderLayout.CENTER);
      jPanel1.add(labelRelease,
                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                         GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));

      jPanel1.add(valueRelease,
                  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                         GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

      jPanel1.add(labelSupportedMLVer,
                  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                         GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));

      jPanel1.add(valueMLVer,
                  new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                         GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

      jPanel1.add(jPanel2,
                  new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                         GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), 0, 0));

      jPanel1.add(labelCopyRight,
                  new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL, new Insets(20, 5, 0, 0), 0, 0));

      // The 20-pixel top inset sets the button apart from the text above, and EAST anchors it to
      // the right edge.
      jPanel1.add(dialogButton1,
                  new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                         GridBagConstraints.NONE, new Insets(20, 0, 5, 5), 0, 0));
   }


   /**
    *  Displays the about dialog.
    */
   public static void showAboutDialog ()
   {
      // The constructor packs and shows the dialog itself, so no reference needs to be kept.
      new AboutDialog();
   }

   /**
    *  The version string of the product.
    */
   private static String version;
   private JPanel jPanel1 = new JPanel();
   private GridBagLayout gridBagLayout1 = new GridBagLayout();
   private DialogButton dialogButton1 = new DialogButton();
   private DialogBoldLabel labelRelease = new DialogBoldLabel();
   private DialogPlainLabel valueRelease = new DialogPlainLabel();
   private DialogPlainLabel labelCopyRight = new DialogPlainLabel();
   private final DialogPlainLabel valueMLVer = new DialogPlainLabel();
   private JPanel jPanel2 = new JPanel();
}   // End AboutDialog class.
