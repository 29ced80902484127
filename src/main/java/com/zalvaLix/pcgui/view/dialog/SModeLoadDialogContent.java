/*
 * Lets the user pick a file whose first line SModeLoadDialogModel sends as a command. The path is
 * recalled per version from Persistency when the dialog opens, and the file is read at once so
 * commandToSend holds its first line; Browse replaces the path and reads again. performEdit
 * rereads the file, passes the line to the model and saves the path only when the model reports
 * success. The stored key has the same value as the one in RuleFileLoadDialogContent, so both
 * dialogs share one remembered path per version.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.comp.BrowseDialog;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SModeLoadDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.Persistency;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

public final class SModeLoadDialogContent extends DialogContent {

    /**
     * Appended to the version's file name to form the Persistency key for the last used path.
     */
    private static final String PERSISTENSY_FILE_NAME = ".smodeLode.FileName";
    private final transient DialogTextField fieldFile = new DialogTextField();
    /**
     * Holds the first line of the file last read by getCommandFromFile. It keeps its old value
     * when a read fails and is null when the file is empty.
     */
    private transient String commandToSend;

    public SModeLoadDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-row grid: the label, the path field and the Browse button in columns 0 to 2.
     * Only the field stretches, taking the extra width.
     */
    private void jbInit() throws Exception {
        final GridBagLayout gridBagLayout1 = new GridBagLayout();
        final DialogBoldLabel labelFile = new DialogBoldLabel(GlobalResources.getLocalString("SModeLoadDialogContent.Label.File"));
        final DialogButton buttonBrowse = new DialogButton(GlobalResources.getLocalString("SModeLoadDialogContent.Button.Browse"));
        setLayout(gridBagLayout1);

        buttonBrowse.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                try {
                    // Read errors after browsing are only logged, including the read done when the
                    // chooser is cancelled.
                    buttonBrowseActionPerformed();
                } catch (FileNotFoundException ex) {
                    DebugUtil.println("SMode - File not found !");
                } catch (IOException ex) {
                    DebugUtil.println("Error IO SMode file");
                }
            }
        });
        add(labelFile, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(buttonBrowse, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(fieldFile, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return SModeLoadDialogModel.class;
    }

    @Override
    public void getFromModel() {
        loadParameters();
    }

    /**
     * Restores the saved path, or leaves the field empty if none is stored, and reads the file so
     * commandToSend is ready. A missing or unreadable file is only logged, and the dialog still
     * opens.
     */
    private void loadParameters() {
        final String version = model.getMLVersion().getModelToFileName();
        final String file = Persistency.getProperty(version + PERSISTENSY_FILE_NAME);
        fieldFile.setText(file == null ? "" : file);
        try {
            getCommandFromFile();
        } catch (FileNotFoundException ex) {
            DebugUtil.println("SMode - File not found in load parameters! " + file + "<");
        } catch (IOException ex) {
            DebugUtil.println("SMode - IO problem in load parameters! " + file + "<");
        }
    }

    /**
     * Two actions in a fixed order: Load, which calls controlDialog.okPressed, then the dialog's
     * shared cancel action.
     */
    @Override
    public Action[] getActions() {
        final Action[] actions = new Action[2];
        final Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("SModeLoadDialogContent.Button.Load")) {

            @Override
            public void actionPerformed(ActionEvent evt) {
                controlDialog.okPressed();
            }
        };

        actions[0] = OK_ACTION;
        actions[1] = controlDialog.CANCEL_ACTION;

        return actions;
    }

    /**
     * Only a null or exactly empty field is an error; a path that names no file passes here and
     * fails later in performEdit.
     */
    @Override
    public boolean hasInputErrors() {
        if ((fieldFile.getText() == null) || (fieldFile.getText().equals(""))) {
            return true;
        }
        return false;
    }

    /**
     * Call only when hasInputErrors is true; otherwise InternalSoftwareException is thrown.
     */
    @Override
    public String getInputErrorMessage()
            throws InternalSoftwareException {
        if ((fieldFile.getText() == null) || (fieldFile.getText().equals(""))) {
            return GlobalResources.getLocalString("SModeLoadDialogContent.ErrorMsg.MissingFile");
        } else {
            throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
        }
    }

    /**
     * Moves focus to the path field under the same precondition as getInputErrorMessage.
     */
    @Override
    public void setFocusOnErrorField()
            throws InternalSoftwareException {
        if ((fieldFile.getText() == null) || (fieldFile.getText().equals(""))) {
            fieldFile.requestFocus();
        } else {
            throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
        }
    }

    @Override
    public boolean performEdit() {
        final SModeLoadDialogModel myModel = (SModeLoadDialogModel) model;
        // The file named in the field is read again, so a path typed after browsing is the one
        // sent.
        try {
            getCommandFromFile();
        } catch (IOException e) {
            MessageDialog.showErrorDialog(this, e.toString());
            return false;
        }
        // The line is passed as read; an empty file gives null here.
        myModel.setCommandToSend(commandToSend);
        final boolean result = myModel.performEdit();
        // The path is remembered only after the model reports success. A failure shows a localized
        // error and leaves the stored path as it was.
        if (result) {
            saveParameters();
        } else {
            MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("SModeLoadDialogContent.ErrorMsg.OperationFailed"));
        }
        return result;
    }

    /**
     * Stores the trimmed path under the version key and saves Persistency immediately.
     */
    private void saveParameters() {
        final String version = model.getMLVersion().getModelToFileName();
        Persistency.setProperty(version + PERSISTENSY_FILE_NAME, fieldFile.getText().trim());
        Persistency.save();
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    /**
     * Opens a file-only chooser in the working directory; a cancelled chooser leaves the field
     * unchanged. The file named in the field is read in either case, so commandToSend tracks the
     * current path, and read failures propagate to the button listener.
     */
    public void buttonBrowseActionPerformed()
            throws FileNotFoundException, IOException {
        final BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("SModeLoadDialogContent.TitleBrowseDialog"));
        browseDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
        browseDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
        browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        final int returnVal = browseDialog.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            fieldFile.setText(browseDialog.getSelectedFile().getAbsolutePath());
        }
        getCommandFromFile();
    }

    /**
     * Reads only the first line. The path is trimmed first, so spaces around a typed path do not
     * matter.
     */
    private void getCommandFromFile()
            throws FileNotFoundException, IOException {
        BufferedReader in;
        in = new BufferedReader(new FileReader(fieldFile.getText().trim()));
        commandToSend = in.readLine();
        in.close();
    }
}
