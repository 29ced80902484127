/*
 * Lets the user choose a file, reads its first line as a command, and hands it to an
 * SModeLoadDialogModel to send. The chosen path is stored in Persistency under a key made from the
 * model's getFileNameAccordignModel value plus a fixed suffix. getFromModel restores that path and
 * reads the file, and a successful performEdit saves the path again. The text field holds the
 * shared state: browsing, restoring and loading all read the path from it, and getCommandFromFile
 * refills commandToSend from it each time. An empty field is the only input error reported.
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
import com.belreNex.pcgui.model.dialog.SModeLoadDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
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
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

/**
 * Dialog to load an S-mode command file and send its command.
 *
 */
public final class SModeLoadDialogContent extends InnerDialogContent {
	
	/**
	 * This suffix is appended to the model's file-name value, so each model value keeps its own
	 * remembered path.
	 */
	private static final String PERSISTENSY_FILE_NAME = ".smodeLode.FileName";
	
	private final transient DialogTextField fieldFile = new DialogTextField();
	
	/**
	 * Holds the line from the latest read, and the whole list is passed to the model on Load.
	 */
	private transient ArrayList<String> commandToSend = new ArrayList<String>();
	
    /** Construct the dialog content. */
    public SModeLoadDialogContent(final ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();

		}
    }
    
	private void jbInit() throws Exception {
		final GridBagLayout gridBagLayout1 = new GridBagLayout();
        final DialogBoldLabel labelFile = new DialogBoldLabel(
        		GlobalResources.getLocalString("SModeLoadDialogContent.Label.File"));
        final DialogButton buttonBrowse = new DialogButton(
        		GlobalResources.getLocalString("SModeLoadDialogContent.Button.Browse"));

        this.setLayout(gridBagLayout1);
        
        // Read failures during browsing are only logged and leave the dialog open.
        buttonBrowse.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					buttonBrowseActionPerformed();
				} catch (FileNotFoundException ex) {
					DebugUtil.println("SMode - File not found !");
				} catch (IOException ex) {
					DebugUtil.println("Error IO SMode file");
				}
			}
		});
		
        this.add(labelFile, new GridBagConstraints(0, 0, 1, 1, 0, 0,
        	    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(buttonBrowse, new GridBagConstraints(2, 0, 1, 1, 0, 0,
        	    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The text field sits between the label and the Browse button in column 1, and it takes
        // all the extra width because it is the only cell with weightx 1.0.
        this.add(fieldFile, new GridBagConstraints(1, 0, 1, 1, 1.0, 0,
        	    GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
	}    
	

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SModeLoadDialogModel.class;
	}

	@Override
	public void getFromModel() {
		loadParameters();
	}
	
    private void loadParameters() {
    	String version = ((SModeLoadDialogModel) model).getFileNameAccordignModel();
    	// When no path is stored, the field is set to empty rather than null.
    	String file= Persistency.getProperty(version+PERSISTENSY_FILE_NAME);
		fieldFile.setText(file == null ? "" : file);
		
		try {
			// The remembered file is read straight away; a missing or unreadable file is only
			// logged.
			getCommandFromFile();
		} catch (FileNotFoundException ex) {
			DebugUtil.println("SMode - File not found in load parameters! " + file + "<");
		} catch (IOException ex) {
			DebugUtil.println("SMode - IO problem in load parameters! " + file + "<");
		}
    }
    
    
    @Override
    public Action[] getActions() {
		// Two actions are returned: Load, which goes through the dialog's OK handling, and the
		// dialog's shared Cancel action.
		Action[] actions = new Action[2];
		final Action OK_ACTION = new AbstractAction(GlobalResources
				.getLocalString("SModeLoadDialogContent.Button.Load")) {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				controlDialog.okPressed();
			}
		}; // end of OK_ACTION
		actions[0] = OK_ACTION;
		actions[1] = controlDialog.CANCEL_ACTION;
		return actions;
	}

	@Override
	public boolean hasInputErrors() {
		// An empty field is the only input error; a path to a missing file is caught only later,
		// when performEdit reads it.
		if (fieldFile.getText() == null || fieldFile.getText().equals("")) {
			return true;
		}
		return false;
	}
	
	@Override
	public String getInputErrorMessage() {
		if (fieldFile.getText() == null || fieldFile.getText().equals("")) {
			return GlobalResources
					.getLocalString("SModeLoadDialogContent.ErrorMsg.MissingFile");
		}
		// Callers must check hasInputErrors first, because calling this method when the field is
		// filled throws InternalSoftwareException.
		throw new InternalSoftwareException(
				"getInputErrorMessage called while no input error encountered");
	}

	@Override
	public void setFocusOnErrorField() {
		if (fieldFile.getText() == null || fieldFile.getText().equals("")) {
			fieldFile.requestFocus();
			return;
		}
		// As with getInputErrorMessage, this method is valid only after hasInputErrors has
		// returned true.
		throw new InternalSoftwareException(
			"setFocusOnErrorField called while no input error encountered");
	}
	
	@Override
	public boolean performEdit() {
		SModeLoadDialogModel myModel = (SModeLoadDialogModel) model;
		try {
			// The file is read again so the commands match the current field text, which the user
			// may have typed by hand after browsing.
			getCommandFromFile();
		}
		catch (IOException e) {
			MessageDialog.showErrorDialog(e.toString());
			return false;
		}
		// The model receives the same list that getCommandFromFile clears and refills on each
		// read.
		myModel.setCommandsToSend(commandToSend);
		try {
			myModel.performEdit();
			// The path is saved only after the model's edit succeeds; a TL1 error shows its
			// description and returns false without saving.
			saveParameters();
			return true;
		}
		catch (TL1ErrorException e) {
			MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
			return false;			
		}			
	}

	private void saveParameters() 
	{
		String version = ((SModeLoadDialogModel) model).getFileNameAccordignModel();
		// The path is trimmed before saving, the same way getCommandFromFile trims it before
		// reading.
		Persistency.setProperty(version+PERSISTENSY_FILE_NAME, fieldFile.getText().trim());
		Persistency.save();
    }
	
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	
	public void buttonBrowseActionPerformed() throws FileNotFoundException, IOException {
		
		final BrowseDialog browseDialog = new BrowseDialog(
						GlobalResources.getLocalString("SModeLoadDialogContent.TitleBrowseDialog"));

		// The chooser opens in the working directory and accepts only files.
		browseDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
		browseDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);
		final int returnVal = browseDialog.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			fieldFile.setText(browseDialog.getSelectedFile().getAbsolutePath());
			
		}
		// The file is read even when the chooser is cancelled, using whatever path the field
		// already holds; an empty field makes FileReader throw FileNotFoundException, which the
		// button listener logs.
		getCommandFromFile();
	}
	
	/** Reads the first line of the selected file as the command to send. */
	private void getCommandFromFile() throws FileNotFoundException, IOException {

		// The list is cleared first, so after each read it holds exactly one entry; for an empty
		// file, readLine returns null and that null is what gets added.
		commandToSend.clear();
		BufferedReader in = new BufferedReader(
				new FileReader(fieldFile.getText().trim()));
		commandToSend.add(in.readLine());
		in.close();
	}

}
