/*
 * Lets the user pick a CSV file and passes its path to the model for processing. getFromModel
 * prefills the path from a persisted property, or the base path when that property is absent, and
 * the browse button opens a CSV-filtered chooser in the DMT-SMODE directory. performEdit checks
 * that the file exists, records the path in the model and the persisted property, then delegates
 * to the model. needNotifyAfterProcessEdit reports either success or the model's TL1 error, and an
 * empty path is the only input error.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MetaAssistPath;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTProfilesCSVTemplateDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.FileUtil;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.Persistency;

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
	 * Starting directory for the file chooser, resolved once when the class loads.
	 */
	public static final String DEFAULT_PATH = MetaAssistPath.getAbsoulutePath(DIR_NAME);

	private final DialogBoldLabel l_selectedFile = new DialogBoldLabel();
	private final DialogTextField tf_selectedFile = new DialogTextField();
	private final DialogButton b_fromFile = new DialogButton();
	
	public DMTProfilesCSVTemplateDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Always false, so this content never asks to skip the edit when the user changed nothing,
	 * such as when the prefilled path is kept.
	 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
	
    public boolean hasInputErrors() {
    	if(tf_selectedFile.getText() == null	|| tf_selectedFile.getText().equals("")) {
    		return true;
    	}
	    return false;
    }

    public String getInputErrorMessage() {
    	if(tf_selectedFile.getText() == null	|| tf_selectedFile.getText().equals("")) {
    		return GlobalResources.getLocalString("DMTProfilesCSVTemplateDialogContent.ErrorMsg.MissingFile");
    	}
    	// Only valid after hasInputErrors returned true; calling it with a non-empty path throws.
    	throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
    }
      
    public void setFocusOnErrorField() {
    	if(tf_selectedFile.getText() == null	|| tf_selectedFile.getText().equals("")) {
    		tf_selectedFile.requestFocus();
    		return;
    	}
    	// Same precondition as getInputErrorMessage: throws when the path is not empty.
    	throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
    }

	public boolean performEdit(){
		DMTProfilesCSVTemplateDialogModel model = (DMTProfilesCSVTemplateDialogModel) this.model;
		boolean success = false;
		try {
			File tempFile = new File(tf_selectedFile.getText().trim());
			// A missing file shows an error and returns false before the model or the persisted
			// property is touched.
			if(!tempFile.exists()) {
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("Exception.FileNotFound"));
				return false;
			}
			model.setFileName(tf_selectedFile.getText());
			 
			// Stored before the model runs, so the next open prefills this path even if processing
			// fails.
			Persistency.setProperty(".dmtModeCsv.FileName", tf_selectedFile.getText());	 
					
			success = model.performEdit();
					
		}
		catch (TL1ErrorException exc) {
			exc.printStackTrace();
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		return success;
	}

	public void needNotifyAfterProcessEdit(){
		DMTProfilesCSVTemplateDialogModel model = (DMTProfilesCSVTemplateDialogModel) this.model;
		// Failure shows the model's TL1 error text instead of a local message.
		if(isSuccess()){
			String warnMsg = GlobalResources.getLocalString("DMTProfilesCSVTemplateDialogContent.Message.Success");
			MessageDialog.showNotificationDialog(warnMsg);
		}else{		
			MessageDialog.showErrorDialog(model.getTl1Error());
		}
	}
	
	public Class<? extends DialogModel> getModelClass() {
		return DMTProfilesCSVTemplateDialogModel.class;
	}
	
	public void getFromModel() {
		String file = Persistency.getProperty(".dmtModeCsv.FileName"); 
		tf_selectedFile.setText(file == null ? MetaAssistPath.getAbsoulutePath() : file);
	}
	
	private void jbInit() throws Exception{
		setLayout(new GridBagLayout());
		
		l_selectedFile.setText(GlobalResources.getLocalString("DMTProfilesCSVTemplateDialogContent.Label.SelectedFile"));		
		b_fromFile.setText(GlobalResources.getLocalString("DMTProfilesCSVTemplateDialogContent.Button.AddFromFile"));
		b_fromFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			   doBrowse(evt);
			}
		});

		addComponentsToGrid();
	}
     
	/**
	 * Pins minimum, maximum and preferred size to the given size, so the layout keeps the content
	 * at exactly that size.
	 */
	public void setSize(Dimension size) {
		super.setSize(size);
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);
	}

	private void addComponentsToGrid() {
		int row = 0;
        Insets insets = new Insets(10, 5, 7, 0);
        this.add(l_selectedFile, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		this.add(tf_selectedFile ,new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
		           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		
		this.add(b_fromFile ,new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
 		           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));		
	}

	private void doBrowse(ActionEvent evt) {
		File file = FileUtil.chooseFile(this
								,GlobalResources.getLocalString("DMTProfilesCSVTemplateDialogContent.Title.Load")
								,FileUtil.FileFilter.CSV
								,DEFAULT_PATH);
		// A null result means the chooser was cancelled, so the current path is kept.
		if(file != null) {
			tf_selectedFile.setText(file.getPath());
		}
   }   
}
