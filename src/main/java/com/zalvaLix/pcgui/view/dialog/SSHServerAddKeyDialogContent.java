/*
 * Collects a key name and a public-key text from two fields, either typed or loaded from the first
 * line of a file picked in a file chooser, and hands them to the add-key model. Three validation
 * methods (hasInputErrors, getInputErrorMessage, setFocusOnErrorField) apply the same checks in
 * the same order. The second and third throw when no check fails, so they rely on hasInputErrors
 * having returned true first. performEdit pushes both trimmed values into the model, then runs
 * either a single edit or an edit of every selected element, and wraps TL1 errors and timeouts in
 * one OperationFailedException.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.pcgui.OperationFailedException;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SSHServerAddKeyDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.util.AsciiDocument;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.Persistency;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;

public class SSHServerAddKeyDialogContent extends DialogContent implements IMultiDialog {
    /**
     * Suffix matched case-insensitively by the browse filter, so "id.PUB" and "id.pub" both pass.
     */
    private static final String PUB_TYPE = ".pub";   
    /**
     * Package-private so the edit-key subclass can fill and read them; the key-name field also
     * feeds the duplicate check and the warning text.
     */
    DialogTextField tf_keyName = new DialogTextField();
    DialogTextField tf_authKey = new DialogTextField();

    /**
     * Builds the widgets at construction; a failure in jbInit is only printed, which leaves a
     * partly built panel instead of failing the dialog.
     */
    public SSHServerAddKeyDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean performEdit() {
        SSHServerAddKeyDialogModel model = (SSHServerAddKeyDialogModel) this.model;
        // Stays null unless a TL1ErrorException or TimeoutException is caught, so a non-null list
        // is the only sign of failure.
        LinkedList excList = null;
        
        // Trimmed values are set before the branch, so both the single-element edit and the
        // multi-element edit read the same parameters from the shared model.
        model.setKeyParameters(tf_keyName.getText().trim(), tf_authKey.getText().trim());
        
        try {
            // With several elements selected, the model is applied to all of them through
            // performMultiEdit instead of the single model edit.
            if (isSingleSelection()) {
                model.performEdit();
            } else {
                performMultiEdit();
            }
        } catch (TL1ErrorException e) {
            if (excList == null) {
                excList = new LinkedList();
            }
            excList.addLast(e);
        } catch (TimeoutException e) {
            if (excList == null) {
                excList = new LinkedList();
            }
            excList.addLast(e);
        }
        // These errors reach the caller only as an OperationFailedException wrapping the caught
        // exceptions; unchecked exceptions from either edit pass through unchanged.
        if (excList != null) {
            throw new OperationFailedException(excList, "A failure occured during this operation");
        }

        return true;
    }

    @Override
    public void getFromModel() {
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return SSHServerAddKeyDialogModel.class;
    }

    @Override
    public boolean hasInputErrors() {
        SSHServerAddKeyDialogModel model = (SSHServerAddKeyDialogModel) this.model;
        
        // A name made only of spaces counts as missing, because the text is trimmed first.
        if (tf_keyName.getText().trim().length() == 0) {
            return true;
        }

        // The duplicate-name check runs only for a single selection; with several elements
        // selected, an existing name does not block the input.
        if (isSingleSelection() && model.isAlreadyExists(tf_keyName.getText().trim())) {
            return true;
        }

        if (tf_authKey.getText().trim().length() == 0) {
            return true;
        }
        
        return false;
    }

    /**
     * Must mirror hasInputErrors check for check, because the first failing check picks the
     * message; for example, an empty name with an empty key reports only the missing name.
     */
    @Override
    public String getInputErrorMessage() {
        SSHServerAddKeyDialogModel model = (SSHServerAddKeyDialogModel) this.model;
        
        if (tf_keyName.getText().trim().length() == 0) {
            return GlobalResources.getLocalString("SSHServerAddKeyDialogContent.ErrorMsg.MissingName");
        }
        if (isSingleSelection() && model.isAlreadyExists(tf_keyName.getText().trim())) {
            // The untrimmed name is put into the message, while the lookup above uses the trimmed
            // name.
            return MessageFormat.format(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.ErrorMsg.KeyAlreadyExists"), new Object[] { tf_keyName.getText() });
        }
        if (tf_authKey.getText().trim().length() == 0) {
            return GlobalResources.getLocalString("SSHServerAddKeyDialogContent.ErrorMsg.MissingKey");
        }
        
        // Reached only when every check passes, which means the caller skipped hasInputErrors or
        // the three methods no longer match.
        throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
    }

    /**
     * Moves focus to the field behind the first failing check, in the same order as
     * hasInputErrors; both name checks focus the name field.
     */
    @Override
    public void setFocusOnErrorField() {
        SSHServerAddKeyDialogModel model = (SSHServerAddKeyDialogModel) this.model;
        
        if (tf_keyName.getText().trim().length() == 0) {
           tf_keyName.requestFocus();
           return;
        }
        if (isSingleSelection() && model.isAlreadyExists(tf_keyName.getText().trim())) {
            tf_keyName.requestFocus();
            return;
        }
        if (tf_authKey.getText().trim().length() == 0) {
           tf_authKey.requestFocus();
           return;
        }
        
        throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
    }

    /**
     * Fills the localized warning with the trimmed key name as its single argument.
     */
    @Override
    public String getWarningMessage() {
        return MessageFormat.format(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.WarnMsg.ExistsOnPeer"), new Object[] { tf_keyName.getText().trim() });
    }
    
    /**
     * Lays out a two-row grid: the name label and field on row 0, and the key label, key field and
     * a Browse button on row 1, with 5-pixel gaps between cells.
     */
    private void jbInit() throws Exception {
        // define general objects
        Document docKeyName = new AsciiDocument(20);
        Document docAuthKey = new AsciiDocument(609);

        // define layout objects
        GridBagLayout gridBagLayout1 = new GridBagLayout();

        // define control objects
        DialogBoldLabel l_keyName = new DialogBoldLabel();
        DialogBoldLabel l_authKey = new DialogBoldLabel();
        DialogButton b_browse = new DialogButton();
  
        // setup layout
        setLayout(gridBagLayout1);

        // setup control objects
        l_keyName.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.KeyName"));
        l_authKey.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.PublicKey"));

        tf_keyName.setDocument(docKeyName);
        // Column counts give the preferred widths: 20 characters for the name and 50 for the key.
        tf_keyName.setColumns(20);

        tf_authKey.setDocument(docAuthKey);
        tf_authKey.setColumns(50);

        add(l_keyName,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Only the name field has a horizontal weight of 1.0, so extra width goes to column 1;
        // with fill NONE the field itself keeps its preferred size.
        add(tf_keyName,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        add(l_authKey,   new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(tf_authKey,  new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(b_browse,    new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));

        b_browse.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.Button.Browse"));
        
        // add listeners
        b_browse.addActionListener(new ActionListener() {
            // The listener only forwards to doBrowse, on the event thread.
            public void actionPerformed(ActionEvent e) {
                doBrowse(e);
            }
        });        
    }

    /**
     * Opens a chooser at the path stored under "getkey.file", or at the current directory when
     * that property is absent, and on approval copies the chosen file's first line into the key
     * field.
     */
    private void doBrowse(ActionEvent e) {
        File lastFile;
        String lastFileName = Persistency.getProperty("getkey.file");
        if (lastFileName == null) lastFile = new File(".");
        else                      lastFile = new File(lastFileName);
        BrowseDialog browse = new BrowseDialog(lastFile);
        int	returnVal = browse.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selected = browse.getSelectedFile();
            // try-with-resources closes the reader even when reading fails.
            try (BufferedReader reader = new BufferedReader(new FileReader(selected))) {
                // Only the first line is read, so a key split over several lines is cut short; an
                // empty file gives null, which clears the field.
                String key = reader.readLine();
                tf_authKey.setText(key != null ? key : "");
            } catch(Exception exc) {
                // Any read error is only logged, and the key field keeps its previous text.
                DebugUtil.printStackTrace(exc, 2);
            }
        }
    }

    /**
     * A file chooser limited to a single, files-only selection that starts at and preselects the
     * given file and offers a filter for .pub files.
     */
    private static class BrowseDialog extends JFileChooser {
        private static final String uiClassID = "PCGUIFileChooserUI";

        BrowseDialog(File lastFile) {
            super(lastFile);
            setDialogType(OPEN_DIALOG);
            setDialogTitle(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.LoadDialog.Title"));
            setMultiSelectionEnabled(false);
            setFileSelectionMode(FILES_ONLY);
            // When lastFile names a file, the chooser opens with it highlighted; the fallback "."
            // names only the current directory.
            setSelectedFile(lastFile);
            
            addChoosableFileFilter(new FileFilter() {
                public boolean accept(File f) {
                    String fname = f.getName();
                    int sufixIndex = f.getName().lastIndexOf(".");
                    // Directories always pass so the user can navigate. A file passes only when
                    // the text from its last dot onward equals ".pub", ignoring case: "key.pub"
                    // passes, while "key.pub.bak" and "README" do not.
                    return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(PUB_TYPE)) || f.isDirectory();
                }
                public String getDescription() {
                    return GlobalResources.getLocalString("SSHServerAddKeyDialogContent.LoadDialog.pubFileFilter");
                }
            });
        }
        
        /**
         * Runs once the chooser sits inside the JDialog that showOpenDialog builds, so the
         * ancestor lookup finds that dialog; it then makes the dialog non-resizable and sets its
         * background from the UI resources.
         */
        public void addNotify() {
            super.addNotify();
            JDialog d = (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
            d.setResizable(false);
            d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        }
    }

    /**
     * Returns false, so the edit is not skipped when nothing was changed.
     */
    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    @Override
    public void performMultiEdit() {
        // Requires the model to implement IMultiDialogModel; the network element applies that
        // model to every selected element.
        getNetworkElement().editAllSelected((IMultiDialogModel) model);        
    }
}
