/*
 * Modal dialog that gathers a key file path, a passphrase entered twice and a bit size, then
 * generates a key pair with the key type fixed to DSA. The OK handler validates the input, builds
 * a Properties map in defaults, disposes the dialog and gives a ProcessWindow a task that calls
 * GenerateKeyPair and stores its outcome in result. Browse opens a chooser filtered on .pub files
 * that may append that suffix. OK strips the suffix again before generation and before persisting
 * the path as login.privatekey when the save checkbox is ticked. showDialog and hideDialog act on
 * one static instance.
 */
package com.belreNex.pcgui;

import com.belreNex.mlenum.KeyType;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPasswordField;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.PairModel;
import com.dalmetro.util.GenerateKeyPair;
import com.belreNex.util.Persistency;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class GenerateClientKeyDialog extends ModalDialog {
   
   PairModel model;

   JPanel jPanel1 = new JPanel();
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   MultiValueCheckBox ch_saveParms = new MultiValueCheckBox();
   JPanel p_buttons = new JPanel();
   DialogButton b_ok = new DialogButton();
   DialogButton b_cancel = new DialogButton();
   GridLayout gridLayout1 = new GridLayout();

   JPanel p_peer = new JPanel();
   DialogBoldLabel l_fileName = new DialogBoldLabel();
   DialogBoldLabel l_passphrase = new DialogBoldLabel();
   DialogTextField pf_fileName = new DialogTextField();
   DialogBoldLabel l_confirmPassphrase = new DialogBoldLabel();
   DialogPasswordField pf_passphrase = new DialogPasswordField();
   DialogPasswordField pf_confirmPassphrase =
      new DialogPasswordField();
   DialogBoldLabel l_bitNum = new DialogBoldLabel();
   DialogComboBox pf_bitNum = new DialogComboBox();
   DialogBoldLabel l_keyType = new DialogBoldLabel();
   DialogComboBox pf_keyType = new DialogComboBox(KeyType.class);
   DialogBoldLabel l_bits = new DialogBoldLabel();
   GridBagLayout gridBagLayout3 = new GridBagLayout();
   DialogButton b_browse = new DialogButton();
   /**
    * Generation parameters built by the OK handler and read by the background task; each OK click
    * replaces the map.
    */
   Properties defaults;
   /**
    * Set by the task to the value GenerateKeyPair.generate returned; the persistence step in the
    * OK handler reads it after ProcessWindow.start returns.
    */
   boolean result;
   public GenerateClientKeyDialog() {
      super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString(
            "GenerateClientKeyDialog.Title"));

      // Startup
      try {
         // Any exception while building the components is printed, and the dialog is still packed
         // and positioned with whatever was added.
         jbInit();
      }
      catch(Exception e) {
         e.printStackTrace();
      }

      // OK is the root pane's default button, so Enter in any field runs the same validation and
      // generation path as clicking it.
      getRootPane().setDefaultButton(b_ok);
      pack();
      setLocationRelativeTo(GlobalResources.getComTopFrame());

      b_browse.addActionListener( new ActionListener() {
         public void actionPerformed (ActionEvent e) {
            b_browse_actionPerformed(e);
         }
      });       
      // Bit sizes are held as strings and passed straight into the bits property; 1024 is
      // preselected.
      pf_bitNum.addItem("512");
      pf_bitNum.addItem("768");
      pf_bitNum.addItem("1024");
      pf_bitNum.setSelectedItem("1024");
   }
   
   private void jbInit() throws Exception {
      // Resources Setup
      jPanel1.setLayout(gridBagLayout1);
      // The key type combo is disabled and set to DSA, so the algorithm property always carries
      // KeyType.DSA's string form.
      pf_keyType.setEnabled(false);
      pf_keyType.setSelectedItem(KeyType.DSA);
      
      ch_saveParms.setText(GlobalResources.getLocalString(
                           "GenerateClientKeyDialog.SaveForNextLogin"));

      l_fileName.setText(GlobalResources.getLocalString(
                      "GenerateClientKeyDialog.FileName"));
      // Prefills the path with the one persisted under login.privatekey by an earlier save, if
      // any.
      String fileName = 
         Persistency.getProperty("login.privatekey");
      if (fileName != null) {
         pf_fileName.setText(fileName);
      }
      l_passphrase.setText(GlobalResources.getLocalString(
                         "GenerateClientKeyDialog.Passphrase")); 
      l_confirmPassphrase.setText(GlobalResources.getLocalString(
                               "GenerateClientKeyDialog.ConfirmPassphrase")); 
      l_bitNum.setText(GlobalResources.getLocalString(
                         "GenerateClientKeyDialog.NumOfBits")); 
      l_bits.setText(GlobalResources.getLocalString(
                         "GenerateClientKeyDialog.Bits")); 
      l_keyType.setText(GlobalResources.getLocalString(
                          "GenerateClientKeyDialog.KeyType")); 
      b_browse.setText(GlobalResources.getLocalString("LoginDialog.Browse"));

      p_buttons.setLayout(gridLayout1);
      b_ok.setText(GlobalResources.getLocalString(
                            "EditPasswordDialog.OKButton"));
      b_ok.addActionListener( new ActionListener() {
         public void actionPerformed (ActionEvent e) {
            b_ok_actionPerformed(e);
         }
      });
      b_cancel.setText(GlobalResources.getLocalString(
                            "EditPasswordDialog.CancelButton"));
      b_cancel.addActionListener( new ActionListener() {
         public void actionPerformed (ActionEvent e) {
            b_cancel_actionPerformed(e);
         }
      });
      p_buttons.setOpaque(false);
      gridLayout1.setHgap(5);
      p_peer.setLayout(gridBagLayout3);
      p_peer.setOpaque(false);
      // Setup Layout
      getContentPane().add(jPanel1, BorderLayout.CENTER);

      jPanel1.setBackground(UIResources.getColorResource(
                                "Dialog.Window.BG"));
      // Two rows: row 0 holds the field panel across both columns; row 1 holds the save checkbox
      // in column 0 and the OK/Cancel panel from column 1.
      jPanel1.add(p_peer, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                  5, 5, 0, 0), 0, 0));
      p_peer.add(l_fileName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                  5, 22, 0, 0), 0, 0));
      p_peer.add(pf_fileName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                  5, 5, 0, 5), 0, 0));
      p_peer.add(b_browse, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                  5, 5, 0, 5), 0, 0));
      p_peer.add(l_passphrase, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                  5, 22, 0, 0), 0, 0));
      p_peer.add(pf_passphrase, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                  5, 5, 0, 5), 0, 0));
      p_peer.add(l_confirmPassphrase, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                  5, 22, 0, 0), 0, 0));
      p_peer.add(pf_confirmPassphrase, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                  5, 5, 0, 5), 0, 0));
      p_peer.add(l_keyType, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                  5, 22, 0, 0), 0, 0));
      p_peer.add(pf_keyType, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                  5, 5, 0, 5), 0, 0));
      p_peer.add(l_bitNum, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                  5, 22, 0, 0), 0, 0));
      // Weighty 1.0 on the last field row lets that row take the extra vertical space.
      p_peer.add(pf_bitNum, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                  5, 5, 0, 5), 0, 0));
      // The bits label shares cell (1,4) with the size combo. Anchored east with a 70-pixel right
      // inset, it sits to the right of the combo inside the same cell.
      p_peer.add(l_bits, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
                  5, 0, 0, 70), 0, 0));
      jPanel1.add(p_buttons, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0
              , 5, 5), 0, 0));
      p_buttons.add(b_ok);
      p_buttons.add(b_cancel);
      jPanel1.add(ch_saveParms, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5
              , 0, 15), 0, 0));
   } 
   private void b_cancel_actionPerformed(ActionEvent evt) {
      dispose();
   }
   private void b_ok_actionPerformed(ActionEvent evt) {
      // Nothing is generated unless checkInputValidity accepts the input; it shows its own dialogs
      // on failure.
      if (! checkInputValidity()) {
         return;
      }
      String localhost;
      try {
         // The local host address becomes the key comment; if it cannot be resolved, the comment
         // is the literal Unknown.
         localhost = InetAddress.getLocalHost().getHostAddress();
      } catch (UnknownHostException ex) {
         localhost = "Unknown";
      }
      String fileName = pf_fileName.getText();
      int index = fileName.lastIndexOf('.');
      // Only an exact lowercase .pub suffix after a non-leading dot is removed, so the keyfile is
      // the base name. For example, /home/u/id.pub becomes /home/u/id, while .pub alone stays
      // unchanged because its dot is at index 0. The text is not trimmed here.
      if ((index > 0) && (fileName.substring(index, fileName.length()).equals(".pub")) ) {
         fileName = fileName.substring(0, index);
      }      
      defaults = new java.util.Properties();
      defaults.put("format", "openssh");
      defaults.put("algorithm", pf_keyType.getSelectedItem().toString());
      defaults.put("bits", (String)pf_bitNum.getSelectedItem());
      defaults.put("keyfile", fileName);
      // The passphrase char array is turned into a String to fit the Properties map.
      defaults.put("password", String.valueOf(pf_passphrase.getPassword()));    
      defaults.put("subject", "ssh");
      defaults.put("comment", localhost);
      // The dialog is disposed before generation, so only the process window stays on screen.
      dispose();

      Runnable task = new Runnable() {
         public void run() {
            try {
               // The task first waits 200 ms; an interrupt during the wait is ignored and
               // generation still runs.
               Thread.sleep(200);
            } catch (InterruptedException ex) {
            }
            GenerateKeyPair g = new GenerateKeyPair();
            result = g.generate(defaults);
         }
      };
      ProcessWindow processWindow = new ProcessWindow(null); 
      processWindow.start( task, 
         GlobalResources.getLocalString(
            "ProcessWindow.MSG.Editing"));
      // The path is persisted only when result is true and the save checkbox is selected. This
      // copy is trimmed and loses a .pub suffix, so keys/id.pub is saved as keys/id.
      if (result && ch_saveParms.getSelected()) {
         String saveFileName = pf_fileName.getText().trim();
         if (saveFileName.toLowerCase().endsWith(".pub")) {
            int indexPub = saveFileName.lastIndexOf(".pub");
            saveFileName = saveFileName.substring(0, indexPub);
         }
         Persistency.setProperty("login.privatekey", 
                                 saveFileName);
         Persistency.save();
      }
   }
   
   /**
    * Checks run in order and stop at the first failure: non-empty path, existing parent folder and
    * not a directory, non-empty passphrase, non-empty confirmation, then matching confirmation.
    */
   private boolean checkInputValidity() {
      if (pf_fileName.getText().trim().length() == 0) {
         MessageDialog.showErrorDialog(
            GlobalResources.getLocalString(
                  "SetupCopyDialogContent.ErrorMsg.FileNameMissing"));
         return false;
      }      
      File file = new File(pf_fileName.getText().trim());
      // A bare name such as id.pub has no parent and passes; a path whose folder does not exist,
      // or that names a directory, is refused.
      if (((file.getParentFile() != null) && (! file.getParentFile().exists()))    
            || file.isDirectory()) {
         MessageDialog.showErrorDialog(
            GlobalResources.getLocalString(
                  "SetupCopyDialogContent.ErrorMsg.FileNameFormat"));
         return false;
      }
      // With an empty passphrase the result is the warning dialog's return value and the
      // confirmation checks are skipped, so an empty passphrase can still be accepted.
      if (String.valueOf(pf_passphrase.getPassword()).length() == 0) {
          return MessageDialog.showWarningDialog(
                  GlobalResources.getLocalString(
                        "GenerateClientKeyDialog.ErrorMsg.MissingPassphrase"));
      }
      if ((String.valueOf(pf_passphrase.getPassword()).length() != 0) &&
         (String.valueOf(pf_confirmPassphrase.getPassword()).length() == 0)) {
         MessageDialog.showErrorDialog(
            GlobalResources.getLocalString(
                  "GenerateClientKeyDialog.ErrorMsg.MissingConfirmationPassphrase"));
         return false;
      }
      // Passphrases are compared as whole strings, so a difference in any character, including
      // case, is rejected.
      if (! String.valueOf(pf_passphrase.getPassword()).equals(
            String.valueOf(pf_confirmPassphrase.getPassword()))) {
         MessageDialog.showErrorDialog(
            GlobalResources.getLocalString(
                  "GenerateClientKeyDialog.ErrorMsg.PasswordConfirmationDoesNotMatch"));
         return false;
      }
      return true;
   }

   /**
    * Holds the instance from the latest showDialog call; showDialog overwrites it without
    * disposing an earlier one, and hideDialog disposes only this one.
    */
   static private GenerateClientKeyDialog currentInstance;

   static public void showDialog() {
      currentInstance = new GenerateClientKeyDialog();
      // Construction happens on the calling thread, while making the dialog visible is queued on
      // the event dispatch thread.
      SwingUtilities.invokeLater(new Runnable () {
         public void run() {
            currentInstance.setVisible(true);
         }
      });      
   }
   
   public static void hideDialog() {
      if (currentInstance != null) {
         currentInstance.dispose();
      }
   }
   /**
    * The chooser starts at the persisted key path, or at the working directory when none is
    * stored.
    */
   void b_browse_actionPerformed(ActionEvent e) {
      String lastFileName = 
         Persistency.getProperty("login.privatekey");
      File lastFile;
      if (lastFileName == null) {
         lastFile = new File(".");
      } else {
         lastFile = new File(lastFileName);
      }
      BrowseDialog browse = new BrowseDialog(lastFile);
      int returnVal = browse.showSaveDialog(this);
      if (returnVal == JFileChooser.APPROVE_OPTION) { 
         File selected = browse.getSelectedFile();
         String fname = browse.getSelectedFile().getName();
         // When the .pub filter is selected and the chosen name lacks a .pub suffix, one is
         // appended: id becomes id.pub and id.rsa becomes id.rsa.pub, while id.PUB is kept because
         // the suffix test ignores case. Under any other filter the path is used as chosen.
         int sufixIndex = fname.lastIndexOf(".");
         boolean wrongSufix = ((sufixIndex >= 0) && 
            (! fname.substring(sufixIndex).equalsIgnoreCase(".pub")));
         boolean hasSufix = (sufixIndex >= 0);
         // The active filter is recognised by comparing its description with the same localized
         // text the .pub filter returns.
         if (browse.getFileFilter().getDescription().equals(
            GlobalResources.getLocalString(
                  "GenerateClientKeyDialog.OpenDialog.pubFileFilter")) &&
            (wrongSufix || (! hasSufix)))
         {
            pf_fileName.setText(selected.getAbsolutePath() + ".pub");
         } else {
            pf_fileName.setText(selected.getAbsolutePath());
         }
      }
   }

   
   /**
    * File chooser with its own look-and-feel key and a .pub filter; once shown, its dialog is
    * non-resizable and uses the dialog background colour.
    */
   private static class BrowseDialog extends JFileChooser {

      private final static String uiClassID = "PCGUIFileChooserUI";

      private final static String pubsuffix = ".pub";

      BrowseDialog(File lastFile) {
         super(lastFile);

         setDialogType(JFileChooser.OPEN_DIALOG);
         setDialogTitle(GlobalResources.getLocalString(
                           "SetupSaveDialogContent.SaveDialog.Title"));
         setMultiSelectionEnabled(false);
         setFileSelectionMode(JFileChooser.FILES_ONLY);
         setSelectedFile(lastFile);
         // The filter accepts directories so the user can navigate, plus files whose last suffix
         // is .pub in any case, such as a.tar.PUB.
         addChoosableFileFilter(
            new FileFilter() {
               public boolean accept(File f) {
                  String fname = f.getName();
                  int sufixIndex = f.getName().lastIndexOf(".");
                  return ((sufixIndex >= 0) && 
                          (fname.substring(sufixIndex).equalsIgnoreCase(pubsuffix)))
                          || f.isDirectory();
               }
               public String getDescription() {
                  return GlobalResources.getLocalString(
                        "GenerateClientKeyDialog.OpenDialog.pubFileFilter");
               }
            }
         );
      }

      /**
       * Runs when the chooser joins its window. It expects the chooser to sit inside a JDialog,
       * which is made non-resizable and painted with the dialog background.
       */
      public void addNotify() {
         super.addNotify();
         // fix the dialog size and match the dialog background
         JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
         d.setResizable(false);
         d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
      }

      /**
       * UIManager looks up the chooser's UI delegate by this key, so a delegate must be registered
       * under PCGUIFileChooserUI in the UI defaults.
       */
      public String getUIClassID() {
         return uiClassID;
      }
   }
}
