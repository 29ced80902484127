/*
 * Lets the user pick a license file and sends its first line as a TL1 SET LICENSE command through
 * a LicenseDialogModel. The chosen path is remembered in Persistency under a fixed key, restored
 * when the dialog loads and saved again only after a successful edit. The command text is held in
 * commandToSend; it is filled from the file both when the dialog loads and after each Browse, and
 * the validation methods check it together with the path. When the model reports both hardware and
 * software support, a warning says that no license is needed.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.LicenseDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.Persistency;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public final class LicenseDialogContent extends InnerDialogContent {
    
    /**
     * Holds the license file path that commandToSend is read from; its trimmed text is the value
     * that gets persisted.
     */
    private final transient DialogTextField fieldFile = new DialogTextField();
    /**
     * Persistency key under which the last successfully used license path is kept.
     */
    private static final String PERSISTENSY_DRB_LICENSE_FILE_NAME = ".drbLicense.FileName";
    
    /**
     * First line of the selected file. It is null until a file has been read, and also after
     * reading an empty file. A failed read leaves the previous value in place.
     */
    private transient String commandToSend;
    
    // extension accepted by the file filter
    private static final String FILE_TYPE = ".license";

    public LicenseDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        final GridBagLayout gridBagLayout1 = new GridBagLayout();
        final DialogBoldLabel labelFile = new DialogBoldLabel(GlobalResources.getLocalString("SModeLoadDialogContent.Label.File"));
        final DialogButton buttonBrowse = new DialogButton(GlobalResources.getLocalString("SModeLoadDialogContent.Button.Browse"));

        this.setLayout(gridBagLayout1);

        // Action listener for button BROWSE
        buttonBrowse.addActionListener(new ActionListener() {
            // Read failures are only logged, so the dialog stays open and commandToSend keeps its
            // earlier value.
            public void actionPerformed(ActionEvent evt) {
              try {
                buttonBrowseActionPerformed();
              } catch(FileNotFoundException ex) {
                  DebugUtil.println("License - File not found !");
              } catch(IOException ex) {
                  DebugUtil.println("Error IO License file");
              }
            }
        });

        // Layout
        this.add(labelFile, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        this.add(buttonBrowse, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        // The label, text field and Browse button sit in columns 0, 2 and 1 of one row; only the
        // field has weightx 1.0 and fills its cell, so it takes any extra width.
        this.add(fieldFile, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 0, 0));
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return LicenseDialogModel.class;
    }

    @Override
    public void getFromModel() {
        // Restores the last saved path, showing an empty field when nothing was stored.
        String file = Persistency.getProperty(PERSISTENSY_DRB_LICENSE_FILE_NAME);
        fieldFile.setText((file == null) ? "" : file);
        if(file != null) {
            try {
                        // Reads the command right away so a remembered file can be loaded without
                        // browsing; on failure commandToSend is left as it was, and the validation
                        // methods report the problem.
                        getCommandFromFile();
            }catch(Exception e) {
                //ignore the exceptions, the user will get it when start the dialog "Validation".
            }
        }
    }

    @Override
    public Action[] getActions() {
        // Exactly two actions: a Load button that triggers controlDialog.okPressed, and the
        // dialog's shared cancel action.
        final Action[] actions = new Action[2];
        final Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("SModeLoadDialogContent.Button.Load")) {
            public void actionPerformed(ActionEvent evt) {
                controlDialog.okPressed();
            }
        };
        actions[0] = OK_ACTION;
        actions[1] = controlDialog.CANCEL_ACTION;
        
        return actions;
    }

    @Override
    public boolean hasInputErrors() {
        // Three checks, in order: empty path, file not on disk, no command read. For example, an
        // existing but empty file makes readLine return null, so the third check fires.
        final String temp = fieldFile.getText();
        if ((temp == null) || temp.equals("")) {
            return true;
        }
        if(!new File(temp).exists()) {
            return true;
        }
        if((commandToSend == null) || "".equals(commandToSend)) {
            return true;
        }
        return false;
    }
    
    @Override
    public String getInputErrorMessage() {
        // An empty path and a file that does not exist share the MissingFile message; only a
        // missing command gets FileEmpty.
        final String temp = fieldFile.getText();
        if ((temp == null) || temp.equals("")) {
            return GlobalResources.getLocalString("LicenseDialogContent.ErrorMsg.MissingFile");
        }
        if(!new File(temp).exists()) {
            return GlobalResources.getLocalString("LicenseDialogContent.ErrorMsg.MissingFile");
        }
        if((commandToSend == null) || "".equals(commandToSend)) {
            return GlobalResources.getLocalString("LicenseDialogContent.ErrorMsg.FileEmpty");
        }
        
        return super.getInputErrorMessage();
    }

    @Override
    public void setFocusOnErrorField() {
        // Only the empty-path and missing-command cases move focus, and both move it to the path
        // field, the dialog's only input.
        final String temp = fieldFile.getText();
        if ((temp == null) || temp.equals("")) {
            fieldFile.requestFocus();
        }

        if((commandToSend == null) || "".equals(commandToSend)) {

            fieldFile.requestFocus();
        }
    }

    @Override
    public boolean performEdit() {
        final LicenseDialogModel myModel = (LicenseDialogModel) this.model;
        myModel.setCommandToSend(commandToSend);
        try {
            myModel.performEdit();
            // The path is saved only after the model's edit returns without a TL1ErrorException,
            // so a license the device rejects does not replace the remembered path.
            saveParameters();
            return true;
        } catch (TL1ErrorException e) {
            // Shows the device's error description and returns false.
            MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
            return false;
        }
    }

    private void saveParameters() {
        Persistency.setProperty(PERSISTENSY_DRB_LICENSE_FILE_NAME, fieldFile.getText().trim());
        Persistency.save();
    }
    
    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    public void buttonBrowseActionPerformed()
                             throws FileNotFoundException, IOException {

        final BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("LicenseDialogContent.Browse.TitleFormat"));

        final String path = fieldFile.getText();
        // With an empty field, browsing starts in the process working directory; otherwise the
        // current path is both the start location and the preselected file.
        if ((path == null) || ("".equals(path))) {//path is empty
            browseDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
        } else {
            browseDialog.setCurrentDirectory(new File(path));
            browseDialog.setSelectedFile(new File(path));
        }
        browseDialog.setMultiSelectionEnabled(false);
        browseDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
        browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);

        // Accepts directories, so the user can navigate, and files whose last dot-suffix equals
        // ".license", ignoring case. For example "site.LICENSE" gives suffix ".LICENSE", which
        // matches; "a.license.txt" gives ".txt", which does not; a name with no dot gives index -1
        // and is rejected.
        browseDialog.addChoosableFileFilter(new FileFilter() {
            public boolean accept(File f) {
                final String fname = f.getName();
                final int sufixIndex = f.getName().lastIndexOf(".");

                return (((sufixIndex >= 0) && (fname.substring(sufixIndex).equalsIgnoreCase(FILE_TYPE))) || f.isDirectory());
            }

            public String getDescription() {
                return  GlobalResources.getLocalString("LicenseDialogContent.FileFilter.License");
            }
        });

        final int returnVal = browseDialog.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            fieldFile.setText(browseDialog.getSelectedFile().getAbsolutePath());
        }
        // Runs whether or not the user approved a file, so a cancel re-reads the path already in
        // the field; read exceptions pass up to the Browse listener.
        getCommandFromFile();
    }

    private void getCommandFromFile() throws FileNotFoundException, IOException {
        // Trims the path in the same way saveParameters does, and reads only the first line of the
        // file as the whole command.
        final BufferedReader in = new BufferedReader(new FileReader(fieldFile.getText().trim()));
         commandToSend = in.readLine();
         in.close();
    }

    @Override
    public boolean needWarning() {
        final LicenseDialogModel myModel = (LicenseDialogModel) this.model;
        // A warning is raised only when the model reports both hardware and software support.
        if(myModel.isDrbSupprotByHW() && myModel.isDrbSupprotBySW() ) {
            return true;
        }
        return false;
    }
    
    @Override
    public String getWarningMessage() {
        final LicenseDialogModel myModel = (LicenseDialogModel) this.model;
        if(myModel.isDrbSupprotByHW() && myModel.isDrbSupprotBySW() ) {
            return GlobalResources.getLocalString("LicenseDialogContent.WarnMsg.NoNeedLicense");
        }
        
        return super.getWarningMessage();
    }
    
    @Override
    public String[] getTl1OperationConmmands() {
        return new String[]{getTl1Command()};
    }
    
    /**
     * returns the TL1 License command.
     * 
     * @return TL1 License command
     */
    public static String getTl1Command() {
        // Builds the TL1 command from the SET verb and the LICENSE modifier.
        return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.LICENSE);
    }
}
