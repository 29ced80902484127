package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.BrowseDialog;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.RuleFileLoadDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.Persistency;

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

/**
 * A dialog which enables the user to load a command of type rule add from .txt file.
 * 
 */
public final class RuleFileLoadDialogContent extends DialogContent {

	/** The file name text field */
	private final DialogTextField fieldFile = new DialogTextField();
		
	/** The following constants are used as keys for the persistensy mechanism.
	 * These keys are concatenated with Device Version to ensure that settings
	 * are not lost when changing between Device versions */
	private static final String PERSISTENSY_FILE_NAME = ".smodeLode.FileName";
	
	public RuleFileLoadDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	/** Called by constructor to create all internal components */
	private void jbInit() throws Exception {
		
		final GridBagLayout gridBagLayout1 = new GridBagLayout();
		final DialogBoldLabel labelFile = new DialogBoldLabel(
			GlobalResources.getLocalString("RuleFileLoadDialogContent.Label.File"));
		final DialogButton buttonBrowse = new DialogButton(
			GlobalResources.getLocalString("RuleFileLoadDialogContent.Button.Browse"));
		
		this.setLayout(gridBagLayout1);
		
		buttonBrowse.addActionListener(new ActionListener() {
						
			public void actionPerformed(ActionEvent evt) {
				try {
					buttonBrowseActionPerformed();
				} catch (FileNotFoundException ex) {
						DebugUtil.println("RuleFile - File not found !");
				} catch (IOException ex) {
					DebugUtil.println("Error IO RuleFile file");
				}		
			}
		});
		
		//add all the components to the panel
		this.add(labelFile, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// The button is column 2 and the field column 1; only the field has a horizontal weight,
		// so it alone takes extra width.
		this.add(buttonBrowse, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(fieldFile, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
	}
	 

	
	public Class<? extends DialogModel> getModelClass() {
		return RuleFileLoadDialogModel.class;
	}
	
	
	public void getFromModel() {
		loadParameters();
	}
	
	/** Load saved parameters and insert into the dialog fields */
	private void loadParameters() {
		//filename
		
		final String version = ((RuleFileLoadDialogModel)(model)).getFileNameAccordignModel();

		// The key is the model-specific prefix plus the fixed suffix, so each prefix keeps its own
		// remembered file; a missing entry leaves the field empty.
		String file = (Persistency.getProperty(version + PERSISTENSY_FILE_NAME));
		fieldFile.setText(file == null ? "" : file);
		
		//test if the file exists and is readable, log a message if not
		try {
			// Only probes the remembered file so a missing or unreadable one is logged; the dialog
			// still opens and the field keeps the stored text.
			getCommandFromFile();
		} catch (FileNotFoundException ex) {
				DebugUtil.println("RuleFile - File not found in load parameters! " + file + "<");
		} catch (IOException ex) { 
				DebugUtil.println("RuleFile - IO problem in load parameters! " + file + "<");
		}	
	}
	
	public Action[] getActions() {
		Action[] actions = new Action[2];
		
		final Action OK_ACTION = new AbstractAction(
			GlobalResources.getLocalString("RuleFileLoadDialogContent.Button.Load")) {
			public void actionPerformed(ActionEvent evt) {
				controlDialog.okPressed();
			}
		};
		
		actions[0] = OK_ACTION;
		actions[1] = controlDialog.CANCEL_ACTION;
		return actions;
	}
	

	/**
	 * An empty field is the only input error; this check must stay in step with
	 * getInputErrorMessage and setFocusOnErrorField, which throw when called without it.
	 */
	public boolean hasInputErrors() {
		if (fieldFile.getText() == null || fieldFile.getText().equals("")) 
			return true;
		return false;
	}
	
	
	/**
	 * Valid only while hasInputErrors is true; otherwise an InternalSoftwareException is thrown.
	 */
	public String getInputErrorMessage() {
		if (fieldFile.getText() == null || fieldFile.getText().equals("") )
			return GlobalResources.getLocalString("RuleFileLoadDialogContent.ErrorMsg.MissingFile");
		else 
			throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
	} 
	
	
	public void setFocusOnErrorField() {
		if (fieldFile.getText() == null || fieldFile.getText().equals("")) {
			fieldFile.requestFocus();
		} else {
			throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
		}
	}
	
	
	/** The dialog applies edit by setting the fields contents into the model
	 * perform edit there and executing this command on the device */ 
	public boolean performEdit() {
		final RuleFileLoadDialogModel myModel = (RuleFileLoadDialogModel)(model);
		boolean result;
		
		//pass the file name to the model
		myModel.setCommandToSend(fieldFile.getText().trim());

		result = myModel.performEdit();
				
		// The file name is remembered only after the model reports success, so a failed load never
		// replaces the last good path.
		if (result) {
			saveParameters();
			// SDU-4xx products keep rules in the ARuleSet, all others in the RuleSet; only the set
			// matching the product is refreshed.
			if (myModel.getMetaLightNE().getIProductSupport().isSDU4xx()) 
				myModel.getMetaLightNE().getMEFSet().getARuleSet().refresh();
			else
				myModel.getMetaLightNE().getMEFSet().getRuleSet().refresh();
		}
		else {
			MessageDialog.showErrorDialog(this
				, GlobalResources.getLocalString("RuleFileLoadDialogContent.ErrorMsg.OperationFailed"));
		}
		
		return result;
	}
	/**
	 * Called after a successful edit to save the dialog parameters into the
	 * persistancy mechanism.
	 */
	private void saveParameters() {
		//filename
		final String version = ((RuleFileLoadDialogModel)(model)).getFileNameAccordignModel();
		Persistency.setProperty(version + PERSISTENSY_FILE_NAME
				, fieldFile.getText().trim());
		Persistency.save();
	}
	
	/**
	 * Returning false runs performEdit even when the user changed nothing, so a remembered file
	 * can be loaded again unchanged.
	 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
	
	/**
	 * When browse button clicked, create dialog to choose file, and put it in
	 * the file text field (directory included).
	 */
	public void buttonBrowseActionPerformed() throws FileNotFoundException, IOException {
		final BrowseDialog browseDialog = new BrowseDialog(
			GlobalResources.getLocalString("RuleFileLoadDialogContent.TitleBrowseDialog"));
		
		// Browsing always starts in the working directory, not in the folder of the remembered
		// file.
		browseDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
		browseDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);
		int returnVal = browseDialog.showOpenDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION) {	
		   // The absolute path is stored so the saved setting does not depend on the working
		   // directory of a later session.
		   fieldFile.setText(browseDialog.getSelectedFile().getAbsolutePath());	
		}
	}
	
	/**
	 * Open the input file and read its first line to check that it is readable.
	 * @throws FileNotFoundException
	 * @throws IOException 
	 */
	private void getCommandFromFile() throws FileNotFoundException, IOException
	{
			// Opens the trimmed field text; an empty field makes FileReader throw
			// FileNotFoundException, which callers only log. The reader is not closed if readLine
			// throws.
			BufferedReader buf = new BufferedReader(new FileReader(fieldFile.getText().trim()));
			//read the first line
			buf.readLine();
			buf.close();
	}
	
	
	public String getTitleFormat() {
		return GlobalResources.getLocalString(
			"RuleFileLoadDialogContent.TitleFormat");
	}

}
