/*
 * Lets the user edit a system banner text of at most MAX_LENGTH characters, type it or load it
 * from a .txt file, and send it to a BannerDialogModel. getFromModel fills the text area from the
 * model. performEdit rewrites the text (quotes removed, line breaks turned into "\n\r") before
 * storing it in the model. It then runs either the model's own edit for a single selection or a
 * multi-element edit. The validation methods share one rule, text longer than MAX_LENGTH, so the
 * error check, the message and the focus stay consistent.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.BannerDialogModel;
import com.talnoTec.pcgui.view.MultiDialogContent;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.text.PlainStringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;

/**
 * Contains the System Banner Dialog controls.
 */

public class BannerDialogContent extends MultiDialogContent {
   //~ Static fields/initializers -------------------------------------------------------------------------------------

   /** Maximum allowed length */
   private static final int MAX_LENGTH = 800;

   /** The filters in the dialog */
   private static final String FILE_TYPE = ".txt";

   //~ Instance fields ------------------------------------------------------------------------------------------------

   //Controls
   private final DialogSubGroupPanel panelBannerWarning = new DialogSubGroupPanel();
   /**
    * The text area's document is built with MAX_LENGTH. Both doBrowse and getFromModel write into
    * this same control, and every other method reads from it.
    */
   private final DialogTextArea ta_banner = new DialogTextArea(new PlainStringDocument(MAX_LENGTH));
   private final DialogButton b_fromFile = new DialogButton();

   //~ Constructors ---------------------------------------------------------------------------------------------------

   /**
    * Creates a new BannerDialogContent object.
    *
    * @param newControlDialog of type Dialog controls
    */
   public BannerDialogContent(ControlDialog newControlDialog) {
      // Delegates with a null argument; the two-argument constructor does not use it.
      this(newControlDialog, null);
   }

   /**
    * Creates a new BannerDialogContent object.
    *
    * @param  newControlDialog Dialog controls
    */

   public BannerDialogContent(ControlDialog newControlDialog, String[] arg) {
      super(newControlDialog);

      try {
         // A failure while building the controls is only printed, so the object is still returned
         // with whatever controls were built up to that point.
         jbInit();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   //~ Methods --------------------------------------------------------------------------------------------------------

   @Override
   public void setVersionSupport(MLSupport support) {}

   @Override
   public boolean hasInputErrors() {
      String textStr = ta_banner.getText();

      // For example, 801 characters is an error and exactly 800 is accepted; the same comparison
      // is repeated in getInputErrorMessage and setFocusOnErrorField.
      if (textStr.length() > MAX_LENGTH)
         return true;
      else
         return false;
   }

   @Override
   public String getInputErrorMessage() {
      String textStr = ta_banner.getText();
      if (textStr.length() > MAX_LENGTH) {
         // Only the length rule produces a banner-specific message; in every other case the base
         // class message is used.
         return GlobalResources.getLocalString("BannerDialogContent.ErrMsg.MoreThan800");
      } else {
         return super.getInputErrorMessage();
      }
   } // end getInputErrorMessage

   /**
    * Sets focus on offending data
    */
   @Override
   public void setFocusOnErrorField() {
      String textStr = ta_banner.getText();
      if (textStr.length() > MAX_LENGTH) {
         ta_banner.requestFocus();
      }

      // The base class focus handling runs even after the text area has taken focus, so it may
      // move the focus again.
      super.setFocusOnErrorField();
   } // end setFocusOnErrorField

   /**
    * Returns the model class
    *
    * @return  Class that extends DialogModel
    */
   @Override
   public Class<? extends DialogModel> getModelClass() {
      return com.talnoTec.pcgui.model.dialog.BannerDialogModel.class;
   }

   /**
    * Sends the new data of the Dialog Controls to the model using the method of edit.
    *
    * @return  info that indicates success
    */
   @Override
   public boolean performEdit() {
      // Converts the text area contents into the form stored in the model. Every '"' is dropped.
      // Each '\n' except a final one becomes "\n\r", so "ab\ncd\n" becomes "ab\n\rcd".
      BannerDialogModel model = (BannerDialogModel) this.model;

      // Handle EOL
      StringBuilder tempBuff = new StringBuilder();
      String textStr = ta_banner.getText();
      int length = textStr.length();

      boolean isOneRow = true;

      for (int i = 0; i < length; i++) {
         char ch = textStr.charAt(i);

         // Don't put '"' into the text
         if (ch != '"') {
            // Other characters, including any '\r' already present, are copied unchanged.
            if (ch != '\n') {
               tempBuff.append(ch);
            }

            if (ch == '\n') {
               // A newline in the last position is dropped rather than converted.
               if (i != (length - 1)) {
                  tempBuff.append("\n");

                  char charReturn = '\r';
                  tempBuff.append(charReturn);

                  isOneRow = false;
               }
            }
         }
      }

      // The converted text must be in the model before either the single or the multi edit runs,
      // because both read it from there.
      model.setBanner(tempBuff.toString());

      // selected network element
      if (isSingleSelection()) {
         // TL1 errors are shown and the method reports true; any other exception is shown and
         // the method reports false.
         try {
            model.performEdit();
         } catch (Exception e) {
            if (e instanceof TL1ErrorException) {
               MessageDialog.showErrorDialog(((TL1ErrorException) e).getTL1Error().getErrorDescription(), true);
            } else {
               DebugUtil.printStackTrace(e, 2);
               MessageDialog.showErrorDialog(e.toString(), true);
               return false;
            }
         }
      }

      // multiple selected network elements
      else {
         // With more than one element selected, the edit goes through performMultiEdit, and any
         // exception there is not caught here.
         performMultiEdit();
      }

      return true;
   } // end performEdit

   /**
    * Returns the text of one line of the text area, found by the text area's line start and end
    * offsets. Any failure, such as a line number out of range, yields an empty string instead of
    * an exception.
    */
   public String getLineText(int lineNumber) {
      try {
         int startIndex = ta_banner.getLineStartOffset(lineNumber);
         int endIndex = ta_banner.getLineEndOffset(lineNumber);
         String line = ta_banner.getText().substring(startIndex, endIndex);

         return line;
      } catch (BadLocationException ex) {
         return "";
      } catch (Exception ex) {
         return "";
      }
   }

   @Override
   public void performMultiEdit() {
      // The model is cast to IMultiDialogModel, so a model that does not implement it causes a
      // ClassCastException here.
      getNetworkElement().editAllSelected((IMultiDialogModel) model);
   } // end performMultiEdit

   /**
    * Gets the model data and displays it on the controls.
    */
   @Override
   public void getFromModel() {
      BannerDialogModel model = (BannerDialogModel) this.model;

      // The banner is shown exactly as the model returns it; the "\n\r" conversion done in
      // performEdit is not reversed.
      ta_banner.setText(model.getBanner());
   } // end getFromModel

   /**
    * Components initialization
    *
    * @exception  Exception if a problem occurs
    */
   private void jbInit() throws Exception {
      GridBagLayout gridBagLayout1 = new GridBagLayout();
      CustomScrollPane scroll = new CustomScrollPane();

      // Control components
      b_fromFile.setText(GlobalResources.getLocalString("BannerDialogContent.Button.AddFromFile"));

      panelBannerWarning.setLayout(gridBagLayout1);
      panelBannerWarning.setTitle(GlobalResources.getLocalString("BannerDialogContent.Description.Title"));

      // The scroll pane's preferred and minimum sizes are both fixed, so the visible banner area
      // does not change with the layout.
      scroll.setPreferredSize(new Dimension(532, 65));
      scroll.setMinimumSize(new Dimension(532, 65));
      scroll.setOpaque(false);
      scroll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
      scroll.setViewportView(ta_banner);
      scroll.getViewport().setOpaque(false);

      ta_banner.setMaximumSize(new Dimension(532, 65));
      ta_banner.setMinimumSize(new Dimension(532, 65));
      // A null preferred size lets the text area compute its own size from its content, so the
      // viewport can scroll over wrapped text.
      ta_banner.setPreferredSize(null);
      ta_banner.setLineWrap(true);
      ta_banner.setRows(80);

      ta_banner.setAutoscrolls(true);

      // adding components
      setLayout(new GridBagLayout());
      add(panelBannerWarning,
         new GridBagConstraints(0, 0, 3, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(10, 0, 5, 0), 0, 0));

      panelBannerWarning.add(scroll,
         new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 0, 5, 0), 0, 0));

      // The button sits in row 1 under the scroll pane. Its large left inset pushes it toward the
      // right edge of the panel.
      panelBannerWarning.add(b_fromFile,
         new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 435, 0, 0), 0, 0));

      // adding listeners
      b_fromFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               doBrowse(evt);
            }
         });
   }

   private void doBrowse(ActionEvent evt) {
      BrowseDialog browse = new BrowseDialog();
      // Opens the .txt chooser and, on approval, replaces the banner with the file's contents.
      // Cancelling leaves the text unchanged.
      int returnVal = browse.showOpenDialog(this);

      if (returnVal == JFileChooser.APPROVE_OPTION) {
         File selected = browse.getSelectedFile();

         // The try-with-resources block closes the reader whether or not reading succeeds.
         try (BufferedReader buf = new BufferedReader(new FileReader(selected))) {
            String line;
            String long_desc = "";

            while ((line = buf.readLine()) != null) {
               // Each line gets a "\n", so the result ends with a newline even when the file does
               // not; performEdit later drops that final newline.
               long_desc += line + "\n";
            }

            long_desc = long_desc.replaceAll("\"", "");

            // Quotes are removed before the length check so that they do not count toward the
            // limit. A 1000-character file is cut to its first 800 characters.
            if (long_desc.length() > MAX_LENGTH) {
               long_desc = long_desc.substring(0, MAX_LENGTH);
            }

            ta_banner.setText(long_desc);
         } catch (Exception exc) {
            // Read errors are only logged; the text area keeps its previous text and the user gets
            // no message.
            DebugUtil.printStackTrace(exc, 2);
         }
      }
   }

   /**
    * Single-file open dialog that offers only the .txt filter. The accept-all filter is disabled.
    */
   private static class BrowseDialog extends JFileChooser {
      BrowseDialog() {
         setDialogType(JFileChooser.OPEN_DIALOG);
         setDialogTitle(GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.Title"));
         setMultiSelectionEnabled(false);
         setFileSelectionMode(JFileChooser.FILES_ONLY);
         setAcceptAllFileFilterUsed(false);
         addChoosableFileFilter(new FileFilter() {
               @Override
               public boolean accept(File fil) {
                  String fname = fil.getName();
                  // The suffix is taken from the last dot, so "NOTES.TXT" is accepted (the
                  // comparison ignores case), "a.txt.bak" is rejected, and a name with no dot
                  // gives -1 and is rejected. Directories are always accepted so the user can
                  // navigate into them.
                  int sufixIndex = fil.getName().lastIndexOf(".");

                  return ((sufixIndex >= 0) && fname.substring(sufixIndex).equalsIgnoreCase(FILE_TYPE))
                     || fil.isDirectory();
               }

               public String getDescription() {
                  return GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.FileFilter");
               }
            });
      }

      public void addNotify() {
         super.addNotify();

         // Once the chooser has been placed in its dialog window, the enclosing JDialog is looked
         // up so that the window can be made non-resizable and recoloured. This assumes the
         // chooser is shown inside a JDialog, as showOpenDialog does.
         JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);

         dialog.setResizable(false);
         dialog.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
      }
   }
     /**
      * Get the TL1 commands correlated with the operation of this dialog
      */
   @Override
   public String[] getTl1OperationConmmands(){
     // A single command, the same one that getTl1Command builds.
     return new String[]{getTl1Command()};
   }
      

    public static String getTl1Command() {        
      // The command is built from the SET verb with the ATTR and SECULOG modifiers.
      return  Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.ATTR, CommandModifier.SECULOG);

   }
}
