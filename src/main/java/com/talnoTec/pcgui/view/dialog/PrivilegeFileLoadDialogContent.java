package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.PrivilegeFileLoadDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.Persistency;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Dialog content for loading a privilege file. The chosen path is sent to the model as its
 * command, and on success it is remembered for the next time the dialog opens.
 */
public class PrivilegeFileLoadDialogContent extends DialogContent
{


	/**
	 * Persistency key under which the last successfully loaded file path is stored. Changing it
	 * loses the remembered path.
	 */
	private final static String PERSISTENSY_FILE_NAME = "privilegeFileLoad.FileName";



	/** CONSTRUCTOR */
	public PrivilegeFileLoadDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		// A failure while building the components is only printed, so the dialog can still open
		// with an incomplete layout.
		try  {jbInit();
		} catch(Exception e) {e.printStackTrace();}
	}



	/** GET CLASS FOR MODEL */
	public Class<? extends DialogModel> getModelClass()
	{
		return PrivilegeFileLoadDialogModel.class;
	}



	/** UPDATE LOCAL CONTENT WITH DATA FROM MODEL */
	public void getFromModel()
	{
		//Update the file field with saved data from system persistency
		String file = Persistency.getProperty(PERSISTENSY_FILE_NAME);
		// Persistency returns null when no path has ever been saved, so the field falls back to an
		// empty string, which hasInputErrors treats as missing input.
		fieldFile.setText( (file!=null) ? file : "" );
	}



	/** JBUILDER ROUTINE TO INITIALIZE COMPONENTS */
	private void jbInit() throws Exception
	{
	    GridBagLayout gridBagLayout = new GridBagLayout();
	    DialogBoldLabel labelFile = new DialogBoldLabel(GlobalResources.getLocalString("PrivilegeFileLoadDialogContent.Label.File"));
	    DialogButton buttonBrowse = new DialogButton(GlobalResources.getLocalString("PrivilegeFileLoadDialogContent.Button.Browse"));

	    this.setLayout(gridBagLayout);
	    buttonBrowse.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent evt)
	      {
	        buttonBrowseActionPerformed();
	      }
	    });

	    this.add(labelFile, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	       , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    this.add(buttonBrowse, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
	       , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    // The field is added last but sits in grid column 1, between the label and the Browse
	    // button. It is the only cell with horizontal weight, so it takes all the extra width.
	    this.add(fieldFile, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
	       , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

	}



	/** RETURNS FALSE SO THAT THE EDIT IS PERFORMED EVEN WHEN THE USER HAS NOT CHANGED ANY INPUT */
	public boolean skipEditWhenNoUserInput() {return false;}



	/**  BROWSE BUTTON WAS PRESSED */
	public void buttonBrowseActionPerformed()
	{
		try
		{
			//Display the browse dialog
			BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("PrivilegeFileLoadDialogContent.TitleBrowseDialog"));
			// The browser always starts in the working directory, not in the folder of the path
			// already in the field.
			browseDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
			browseDialog.setFileSelectionMode(BrowseDialog.FILES_ONLY);
			browseDialog.setDialogType(BrowseDialog.OPEN_DIALOG);
			int returnVal = browseDialog.showOpenDialog(this);
			// On cancel or error the field keeps its previous text.
			if( returnVal != BrowseDialog.APPROVE_OPTION ) { return; }

			//Fill file text field
			fieldFile.setText( browseDialog.getSelectedFile().getAbsolutePath() );
		}
		catch (Exception e) {e.printStackTrace();}
	}



	/** PERFORM THE ACTUAL EDIT OPERATION.  RETURNS TRUE ON SUCCESS, FALSE ON ERROR */
	public boolean performEdit()
	{
		PrivilegeFileLoadDialogModel myModel = (PrivilegeFileLoadDialogModel)model;
		// The path is trimmed before it is sent, but hasInputErrors checks the untrimmed text. A
		// field of only spaces therefore passes validation and sends an empty command.
		myModel.setCommandToSend( fieldFile.getText().trim() );

		//Run the edit operation on the model
		boolean result = myModel.performEdit();

		//If succeeded, save the dialog's fields in the System Persistency
		if (result) saveParameters();
		else MessageDialog.showErrorDialog(this,
			GlobalResources.getLocalString("PrivilegeFileLoadDialogContent.ErrorMsg.OperationFailed"));

		return result;
	}



	/** SAVE THE DIALOG'S FIELDS IN THE SYSTEM PERSISTENCY */
	private void saveParameters()
	{
		//Save parameters in persistency
		Persistency.setProperty(PERSISTENSY_FILE_NAME, fieldFile.getText().trim() );
		// The path is saved only after the model reports success, so a failed load never
		// overwrites the remembered path.
		Persistency.save();
	}



	//*************************************** INPUT VALIDATION ******************************************************

   /*********************     BUTTONS OF THIS DIALOG: "LOAD" (OK) AND CANCEL **********/
	public Action[] getActions()
	{
		// Order matters: index 0 is the Load (OK) button and index 1 is Cancel.
		Action[] actions = new Action[2];
		Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("PrivilegeFileLoadDialogContent.Button.Load"))
		{
			public void actionPerformed(ActionEvent evt) {controlDialog.okPressed(); }
		};
		actions[0] = OK_ACTION;
		actions[1] = controlDialog.CANCEL_ACTION;
		return actions;
	}



	/** INPUT VALIDATION.  A MISSING FILE NAME IS AN INPUT ERROR */
	public boolean hasInputErrors()
	{
		//Check if there is a file
		if (fieldFile.getText()!=null && !fieldFile.getText().equals("")) return false;
		// Only an empty or null field counts as an error.
		return true;
	}


	/** RETURN THE PROPER ERROR MESSAGE TO SHOW ON POPUP.
	    THIS METHOD MUST BE IMPLEMENTED IN A WAY MATCHING THE STEPS
	    TAKEN IN hasInputErrors() */
	public String getInputErrorMessage()
	{
		//Check if there is / is not a file
		if (fieldFile.getText()!=null && !fieldFile.getText().equals(""))
			throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");

		// This must only be called when hasInputErrors returned true. It repeats the same check
		// and throws if the field is not empty.
		return GlobalResources.getLocalString("PrivilegeFileLoadDialogContent.ErrorMsg.MissingFile");
	}


	/** IF INPUT ERROR EXISTS, SET FOCUS ON THE FIRST
	    ERRONEOUS COMPONENT, SO USER CAN IMMEDIATELY TYPE CORRECTION.
   	    THIS METHOD MUST BE IMPLEMENTED IN A WAY MATCHING THE STEPS
	    TAKEN IN hasInputErrors() */
	public void setFocusOnErrorField()
	{
		//Set the focus on file name if this is missing
		if (fieldFile.getText()!=null && !fieldFile.getText().equals(""))
			throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");

		// Like getInputErrorMessage, this throws if the field is not empty, so its check must stay
		// in step with hasInputErrors.
		fieldFile.requestFocus();
	}



	// *************************************** GUI COMPONENTS ***********************************************************

	private final DialogTextField fieldFile = new DialogTextField();





	// *********************************** FOR ACCESS TO TL1 OPERATION COMMANDS ************************************************

	//GET TL1 OPERATION COMMANDS THAT MAY BE SENT BY THIS WINDOW.  MUST BE
	//IMPLEMENTED BY EVERY WINDOW THAT INTERACTS WITH THE DEVICE
	public String[] getTl1OperationConmmands() {return null;}

	//STATIC METHOD FOR ACCESS OUTSIDE OF OBJECT INSTANCE
	public static String getTl1Command() {return null;}






}
