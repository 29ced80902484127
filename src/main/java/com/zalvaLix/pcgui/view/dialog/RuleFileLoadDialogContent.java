/*
 * Lets the user pick a rule file and asks RuleFileLoadDialogModel to load it, passing the trimmed
 * path itself as the command. When the dialog opens, getFromModel recalls the last path saved
 * under a key built from the model's version file name, then checks that the file can be opened.
 * The Browse button replaces the path with one chosen in a file chooser. After a successful
 * performEdit the path is saved back and the network element's rule set is refreshed; a failure
 * shows an error dialog instead. The key suffix has the same value as the one in
 * SModeLoadDialogContent, so both dialogs read and write one stored path per version.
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
import com.zalvaLix.pcgui.model.dialog.RuleFileLoadDialogModel;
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

public final class RuleFileLoadDialogContent extends DialogContent {

    /**
     * Appended to the version's file name to form the Persistency key under which the last used
     * path is kept.
     */
    private static final String PERSISTENSY_FILE_NAME = ".smodeLode.FileName";
    private final DialogTextField fieldFile = new DialogTextField();

    /**
     * Any exception from jbInit is printed and swallowed, so construction never fails even if the
     * panel is left incomplete.
     */
    public RuleFileLoadDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-row grid: the label in column 0, the path field in column 1 and the Browse
     * button in column 2. The field has the only nonzero horizontal weight, so it absorbs extra
     * width. Components are added out of order but placed by their gridx.
     */
    private void jbInit() throws Exception {
        final GridBagLayout gridBagLayout1 = new GridBagLayout();
        final DialogBoldLabel labelFile = new DialogBoldLabel(GlobalResources.getLocalString("RuleFileLoadDialogContent.Label.File"));
        final DialogButton buttonBrowse = new DialogButton(GlobalResources.getLocalString("RuleFileLoadDialogContent.Button.Browse"));
        setLayout(gridBagLayout1);

        buttonBrowse.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                try {
                    // File errors raised while browsing are only written to the debug output; the
                    // user sees no message.
                    buttonBrowseActionPerformed();
                } catch (FileNotFoundException ex) {
                    DebugUtil.println("RuleFile - File not found !");
                } catch (IOException ex) {
                    DebugUtil.println("Error IO RuleFile file");
                }
            }
        });
        add(labelFile, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(buttonBrowse, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(fieldFile, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return RuleFileLoadDialogModel.class;
    }

    @Override
    public void getFromModel() {
        loadParameters();
    }

    /**
     * A missing property leaves the field empty. The file is then opened as a check, and any
     * failure is only logged, so the dialog still opens.
     */
    private void loadParameters() {
        final String version = model.getMLVersion().getModelToFileName();
        final String file = Persistency.getProperty(version + PERSISTENSY_FILE_NAME);
        fieldFile.setText(file == null ? "" : file);
        try {
            getCommandFromFile();
        } catch (FileNotFoundException ex) {
            DebugUtil.println("RuleFile - File not found in load parameters! " + file + "<");
        } catch (IOException ex) {
            DebugUtil.println("RuleFile - IO problem in load parameters! " + file + "<");
        }
    }

    /**
     * Returns two actions in a fixed order: a Load action that hands control to
     * controlDialog.okPressed, then the dialog's shared cancel action.
     */
    @Override
    public Action[] getActions() {
        final Action[] actions = new Action[2];
        final Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("RuleFileLoadDialogContent.Button.Load")) {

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
     * Only a null or exactly empty field counts as an error; the text is not trimmed here.
     */
    @Override
    public boolean hasInputErrors() {
        if ((fieldFile.getText() == null) || (fieldFile.getText().equals(""))) {
            return true;
        }
        return false;
    }

    /**
     * Call only when hasInputErrors is true; it repeats the same test and throws
     * InternalSoftwareException otherwise.
     */
    @Override
    public String getInputErrorMessage()
            throws InternalSoftwareException {
        if ((fieldFile.getText() == null) || (fieldFile.getText().equals(""))) {
            return GlobalResources.getLocalString("RuleFileLoadDialogContent.ErrorMsg.MissingFile");
        } else {
            throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
        }
    }

    /**
     * Same precondition as getInputErrorMessage: focus moves to the path field, or an exception is
     * thrown if the field is filled.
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

    /**
     * The trimmed path is sent, not the file's contents. The path is persisted and the rule set
     * refreshed only on success, so a failed load keeps the previously stored path; on failure an
     * error dialog is shown and false is returned.
     */
    @Override
    public boolean performEdit() {
        final RuleFileLoadDialogModel myModel = (RuleFileLoadDialogModel) model;
        myModel.setCommandToSend(fieldFile.getText().trim());
        final boolean result = myModel.performEdit();
        if (result) {
            saveParameters();
            myModel.getMetaLightNE().getMEFSet().getRuleSet().refresh();
        } else {
            MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("RuleFileLoadDialogContent.ErrorMsg.OperationFailed"));
        }
        return result;
    }

    /**
     * Writes the trimmed path under the version-specific key and saves Persistency at once, so the
     * next opening for that version starts with this path.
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
     * Starts the chooser in the working directory and accepts only files; if the user cancels, the
     * field keeps its text. The chosen file is not read here.
     */
    public void buttonBrowseActionPerformed()
            throws FileNotFoundException, IOException {
        final BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("RuleFileLoadDialogContent.TitleBrowseDialog"));
        browseDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
        browseDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
        browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        final int returnVal = browseDialog.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            fieldFile.setText(browseDialog.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Opens the named file and reads one line, which is discarded. Its effect is to raise
     * FileNotFoundException or IOException when the trimmed path cannot be opened or read.
     */
    private void getCommandFromFile()
            throws FileNotFoundException, IOException {
        BufferedReader buf;
        buf = new BufferedReader(new FileReader(fieldFile.getText().trim()));
        buf.readLine();
        buf.close();
    }

    @Override
    public String getTitleFormat() {
        return (GlobalResources.getLocalString("RuleFileLoadDialogContent.TitleFormat"));
    }
}
