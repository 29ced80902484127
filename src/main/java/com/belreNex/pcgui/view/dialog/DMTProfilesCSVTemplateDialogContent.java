/*
 * Lets the user pick a CSV file, then hands its path to the dialog model, which runs the edit. The
 * form has a single text field. It is pre-filled from a persisted property by getFromModel, and
 * the Browse button can fill it from a file chooser. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField all use the same empty-or-null test, and the last two may only be called
 * after hasInputErrors returned true. performEdit checks that the file exists, records the path in
 * the model and in Persistency, and runs the model's edit. needNotifyAfterProcessEdit then shows
 * either a success notice or the model's TL1 error.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MetaAssistPath;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTProfilesCSVTemplateDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.FileUtil;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.Persistency;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class DMTProfilesCSVTemplateDialogContent extends DialogContent {
    
    public static final String DIR_NAME = "DMT-SMODE";
    /**
     * Resolved once, when the class loads. It is used only as the chooser's starting folder; the
     * pre-filled value in getFromModel uses the path call with no argument instead.
     */
    public static final String DEFAULT_PATH = MetaAssistPath.getAbsoulutePath(DIR_NAME);
    
    private final DialogBoldLabel l_selectedFile 		= new DialogBoldLabel();
    private final DialogTextField tf_selectedFile 		= new DialogTextField();
    private final DialogButton b_fromFile = new DialogButton();
    
    public DMTProfilesCSVTemplateDialogContent(ControlDialog newControlDialog) { 
        super(newControlDialog);
        // If jbInit fails, the trace is printed and the panel is still built, possibly without its
        // labels, listener or layout.
        try {
            this.jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public boolean skipEditWhenNoUserInput() {
        // Returns false rather than true for this base-class query.
        return false;
    }

    @Override
    public boolean hasInputErrors() {
        // Only null or "" counts as an error, so text of just spaces such as "   " passes here and
        // is left to the existence check in performEdit.
        if (this.tf_selectedFile.getText() == null || this.tf_selectedFile.getText().equals("")) {
            return true;
        } else
            return false;
    }

    @Override
    public String getInputErrorMessage() {
        if (this.tf_selectedFile.getText() == null || this.tf_selectedFile.getText().equals("")) {
            return GlobalResources.getLocalString("DMTProfilesCSVTemplateDialogContent.ErrorMsg.MissingFile");
        } else {
            // Precondition: call this only when hasInputErrors is true, since the condition is the
            // same; otherwise it throws.
            throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
        }
    }

    @Override
    public void setFocusOnErrorField() {
        if (this.tf_selectedFile.getText() == null || this.tf_selectedFile.getText().equals("")) {
            this.tf_selectedFile.requestFocus();
        } else {
            // Same precondition as getInputErrorMessage: a non-empty field makes this throw
            // instead of moving focus.
            throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");        	
        }
    }

    @Override
    public boolean performEdit() {
        DMTProfilesCSVTemplateDialogModel model = (DMTProfilesCSVTemplateDialogModel) this.model;
        boolean success = false;
        try {
            // The trimmed text is used only for the existence check; the model and the persisted
            // property below receive the text exactly as typed.
            File tempFile = new File(this.tf_selectedFile.getText().trim());
            
            if (!tempFile.exists()) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("Exception.FileNotFound"));
                // Returns before the model or Persistency are touched, so a path that does not
                // exist is never remembered.
                return false;
            }
            
            model.setFileName(this.tf_selectedFile.getText());
            
            // The path is stored before the model edit runs, so it is kept for the next
            // getFromModel even if the edit then fails.
            Persistency.setProperty(".dmtModeCsv.FileName",this.tf_selectedFile.getText());
            
            success = model.performEdit();
        } catch (TL1ErrorException exc) {
            exc.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    public void needNotifyAfterProcessEdit() {
        DMTProfilesCSVTemplateDialogModel model = (DMTProfilesCSVTemplateDialogModel) this.model;
        
        if (this.isSuccess()) {
            String warnMsg = GlobalResources.getLocalString("DMTProfilesCSVTemplateDialogContent.Message.Success");
            MessageDialog.showNotificationDialog(warnMsg);
        } else {
            // On failure the message shown is the model's TL1 error text.
            MessageDialog.showErrorDialog(model.getTl1Error());
        }
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return DMTProfilesCSVTemplateDialogModel.class;
    }
    
    @Override
    public void getFromModel() {
    	String file = Persistency.getProperty(".dmtModeCsv.FileName");
        // With no stored property, the field shows the base MetaAssist path, not DEFAULT_PATH with
        // its DMT-SMODE folder.
        this.tf_selectedFile.setText(file == null ? MetaAssistPath.getAbsoulutePath() : file);
     }

    private void jbInit() throws Exception {
        this.setLayout(new GridBagLayout());

        this.l_selectedFile.setText(GlobalResources.getLocalString("DMTProfilesCSVTemplateDialogContent.Label.SelectedFile"));
        this.b_fromFile.setText(GlobalResources.getLocalString("DMTProfilesCSVTemplateDialogContent.Button.AddFromFile"));
        
        // The Browse button only fills the text field; nothing is validated until performEdit.
        this.b_fromFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	doBrowse(evt);
            }
        });
        
        addComponentsToGrid();
    }

    /**
     * Fixing minimum, preferred and maximum size to the same value keeps the layout from resizing
     * this panel away from the requested size.
     */
    public void setSize(Dimension size) {
        super.setSize(size);
        this.setMaximumSize(size);
        this.setMinimumSize(size);
        this.setPreferredSize(size);
    }
    
    private void addComponentsToGrid() {
        int row = 0;
        // One Insets object is shared by all three cells: 10 above, 5 left, 7 below and 0 right.
        Insets insets = new Insets(10, 5, 7, 0);
        
        // Single row with the label in column 0, the field in column 1 and the button in column 2.
        // Each has weightx 1, so extra width is split evenly, but only the field and the button
        // stretch to fill their cells.
        this.add(this.l_selectedFile, new GridBagConstraints(0, row, 1, 1, 1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        this.add(this.tf_selectedFile, new GridBagConstraints(1, row, 1, 1, 1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        this.add(this.b_fromFile, new GridBagConstraints(2, row, 1, 1, 1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    }    
    
    private void doBrowse(ActionEvent evt) {
        // Open a file browser window to select the CSV file
        File file = FileUtil.chooseFile(this,
                GlobalResources.getLocalString("DMTProfilesCSVTemplateDialogContent.Title.Load"),
                FileUtil.FileFilter.CSV,
        		DEFAULT_PATH);

        // A null result leaves the current text unchanged; otherwise the full path replaces it.
        if (file != null) {
            this.tf_selectedFile.setText(file.getPath());
        }
    }
}
