/*
 * Lets the user choose a software key file, by typing a path or using a file chooser, and submits
 * it through a FileLoadDialogModel. getFromModel fills the text field from the persisted
 * "swkey.file" property rather than from the model. performEdit writes the field back to that
 * property, gives the trimmed path to the model as the command to send, and runs the model's edit,
 * showing error dialogs on failure. hasInputErrors must report an error before
 * getInputErrorMessage or setFocusOnErrorField is called; otherwise those two throw
 * InternalSoftwareException.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.BrowseDialog;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.FileLoadDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.Persistency;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

/**
 * Software key file load dialog content. The user should enter the file name.
 */
@Deprecated
public final class SwKeyFileLoadDialogContent extends DialogContent {

    /**
     * Holds the file path. getFromModel and the browse button write it; validation and performEdit
     * read it.
     */
    private final DialogTextField fieldFile = new DialogTextField();
   
    public SwKeyFileLoadDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        // A layout exception is only printed, so the dialog is still constructed even if some
        // components were not added.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
      GridBagLayout gridBagLayout1 = new GridBagLayout();
      DialogBoldLabel labelFile = new DialogBoldLabel(GlobalResources.getLocalString("SWkeyFileLoadDialogContent.Label.File"));

      DialogButton buttonBrowse = new DialogButton(GlobalResources.getLocalString("SWkeyFileLoadDialogContent.Button.Browse"));
      
        setLayout(gridBagLayout1);
      
        // Browse I/O errors go only to DebugUtil and are never shown to the user.
        buttonBrowse.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                	try {
                	   buttonBrowseActionPerformed();
                	} catch (FileNotFoundException ex) {
                	   DebugUtil.println("SwKey - File not found !");
                	} catch (IOException ex) {
                	   DebugUtil.println("Error IO SwKey file");
                	}
                }
        });
 
        add(labelFile, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(buttonBrowse, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // Only the text field has weightx 1.0 and fill BOTH, so it takes all extra width between
        // the label in column 0 and the button in column 2.
        add(fieldFile, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

    }
    
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return FileLoadDialogModel.class;
    }
    
    @Override
    public void getFromModel() {
    	  // A property that was never stored comes back null and becomes an empty field, which
    	  // hasInputErrors then reports as missing.
    	  String file_name = Persistency.getProperty("swkey.file");
    	  fieldFile.setText(file_name == null ? "" : file_name);
    }

    @Override
    public Action[] getActions() {
        Action[] actions = new Action[2];

        // The Load button only delegates to controlDialog.okPressed. Cancel reuses the dialog's
        // shared CANCEL_ACTION.
        final Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("SWkeyFileLoadDialogContent.Button.Load")) {
            @Override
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
        // Only the exact empty string counts as missing. A path of spaces passes here and becomes
        // empty after the trim in performEdit.
        if(fieldFile.getText() == null || fieldFile.getText().equals("")) {
            return true;
        }
        return false;
    }

    @Override
    public String getInputErrorMessage() {
        // Precondition: callers must have seen hasInputErrors return true first.
        if(fieldFile.getText() != null && !fieldFile.getText().equals("")) {
            throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
        }

        return GlobalResources.getLocalString("SWkeyFileLoadDialogContent.ErrorMsg.MissingFile");
    }

    @Override
    public void setFocusOnErrorField() {
        if(fieldFile.getText() != null && !fieldFile.getText().equals("")) {
            throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
        }

        fieldFile.requestFocus();
    }

    @Override
    public boolean performEdit() {
                // The path is saved before the load is tried, so the next opening prefills it even
                // when the load fails.
                Persistency.setProperty("swkey.file",fieldFile.getText());

        boolean result = false;
        FileLoadDialogModel myModel = (FileLoadDialogModel) model;
        myModel.setCommandToSend(fieldFile.getText().trim());
        try {
           result = myModel.performEdit();
        } catch (TL1ErrorException e) {
					// The device's error description is used as a MessageFormat pattern with the
					// single argument true, so a "{0}" in it becomes "true". It is shown in its
					// own error dialog.
					if (e.getTL1Error().getErrorDescription() !=null) {
					  String descr = e.getTL1Error().getErrorDescription();
					  MessageDialog.showErrorDialog(MessageFormat.format(descr, (Object)Boolean.valueOf(true)));
					  result = false;
					}
				}

        // Any false result also shows the generic failure message, including one left false by the
        // exception above. A TL1 error with a description therefore produces two dialogs.
        if(!result) {
            MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("SWkeyFileLoadDialogContent.ErrorMsg.OperationFailed"));
        }

        return result;
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }
    
    public void buttonBrowseActionPerformed()
    throws FileNotFoundException, IOException {
    	BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("SWkeyFileLoadDialogContent.TitleBrowseDialog"));
      // The chooser opens in the JVM working directory and allows only files to be picked.
      browseDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
      browseDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
          
      browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);
      
      int returnVal = browseDialog.showOpenDialog(this);
              
      // Cancelling or closing the chooser leaves the current field text unchanged.
      if(returnVal == JFileChooser.APPROVE_OPTION) {
      	  fieldFile.setText(browseDialog.getSelectedFile().getAbsolutePath());                             		    
      }
    }

	@Override
	public String getTitleFormat() {
		return GlobalResources.getLocalString("SWkeyFileLoadDialogContent.TitleFormat");
	}

}
