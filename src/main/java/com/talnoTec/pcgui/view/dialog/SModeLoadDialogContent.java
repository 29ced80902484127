/*
 * Lets the user pick a file inside a ControlDialog-hosted panel, reads the file's first line as a
 * command, and hands it to SModeLoadDialogModel for sending. The chosen path is remembered in
 * Persistency under a key made from the model's getFileNameAccordignModel value plus a fixed
 * suffix. getFromModel restores that path and rereads the file, and a successful performEdit
 * stores the path again. The Browse button and performEdit both refill commandToSend from whatever
 * path the text field holds at that moment. The three validation methods share one empty-field
 * test, and the message and focus methods throw unless that test reports an error.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SModeLoadDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;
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
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

public final class SModeLoadDialogContent extends InnerDialogContent
{
	/**
	 * Appended to the model-supplied prefix to form the Persistency key, so a prefix "X" gives the
	 * key "X.smodeLode.FileName".
	 */
	private static final String PERSISTENSY_FILE_NAME = ".smodeLode.FileName";
	private final transient DialogTextField fieldFile = new DialogTextField();
	/**
	 * Emptied and refilled by getCommandFromFile, then passed to the model in performEdit.
	 */
	private transient ArrayList<String> commandToSend = new ArrayList<String>();



	/**
	 * Any exception from jbInit is printed and swallowed, so the panel can end up only partly
	 * built.
	 */
	public SModeLoadDialogContent(ControlDialog newControlDialog) 
	{
		super(newControlDialog);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Lays out a single row: the label in column 0, the text field in column 1, and Browse in
	 * column 2. The text field is the only component with horizontal weight, so it takes up any
	 * extra width.
	 */
	private void jbInit() throws Exception 
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();

		/** Labels */
		DialogBoldLabel labelFile = 
			new DialogBoldLabel(GlobalResources.getLocalString("SModeLoadDialogContent.Label.File"));//"File Name:"));

		/** Buttons */
		DialogButton buttonBrowse = new DialogButton(GlobalResources.getLocalString("SModeLoadDialogContent.Button.Browse"));
		
		setLayout(gridBagLayout1);
		
		/** Add ActionListener to button */
		buttonBrowse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
					buttonBrowseActionPerformed();
				}
				catch (FileNotFoundException ex)
				{
					// Read errors from the browse flow are only logged, and the user sees no
					// message.
					DebugUtil.println("SMode - File not found !");
				} catch (IOException ex)
				{
					DebugUtil.println("Error IO SMode file");
				}
			}
		});
		

		/** Add components to panel */
		add(labelFile,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(buttonBrowse,
			new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(fieldFile,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
	}

	
	public Class<?extends DialogModel> getModelClass()
	{
		return SModeLoadDialogModel.class;
	}

	public void getFromModel()
	{
		loadParameters();
	}
	
	private void loadParameters()
	{
		String version = ((SModeLoadDialogModel)model).getFileNameAccordignModel();
		String file = Persistency.getProperty(version+PERSISTENSY_FILE_NAME);
		// A missing property leaves the field empty, which then makes hasInputErrors report an
		// error.
		fieldFile.setText(file == null ? "" : file);
		try
		{
			// Reading here fills commandToSend as soon as the view is filled. With an empty field,
			// FileReader fails to open "" and the failure is only logged.
			getCommandFromFile();
		} catch (FileNotFoundException ex)
		{
			DebugUtil.println("SMode - File not found in load parameters! " + file + "<");
		} catch (IOException ex)
		{
			DebugUtil.println("SMode - IO problem in load parameters! " + file + "<");
		}
	}
	
	public Action[] getActions()
	{
		// Slot 0 holds the Load action, which calls controlDialog.okPressed. Slot 1 holds the
		// dialog's shared cancel action.
		Action[] actions = new Action[2];

		/** Create Ok action */
		final Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("SModeLoadDialogContent.Button.Load"))
		{
			public void actionPerformed(ActionEvent evt)
			{
				controlDialog.okPressed();
			}
		};
		actions[0] = OK_ACTION;
		
		/** Cancel action */
		actions[1] = controlDialog.CANCEL_ACTION;
		
		return actions;
	}
	
	
	public boolean hasInputErrors()
	{
		// Only a null or empty text counts as an error; whether the file exists is not checked
		// here.
		if (fieldFile.getText() == null || fieldFile.getText().equals(""))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	/**
	 * Must only be called when hasInputErrors returns true, otherwise it throws
	 * InternalSoftwareException.
	 */
	public String getInputErrorMessage()
	{
		/** Return appropriate error message according to the entered data */
		if (fieldFile.getText() == null || fieldFile.getText().equals(""))
		{
			// Missing file
			return GlobalResources.getLocalString("SModeLoadDialogContent.ErrorMsg.MissingFile");
		}
		else
		{
			throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
		}
	}
	
	
	/**
	 * Has the same precondition as getInputErrorMessage: it throws unless the field is empty.
	 */
	public void setFocusOnErrorField()
	{
		/** Set the focus on the error field */
		if (fieldFile.getText() == null || fieldFile.getText().equals(""))
		{
			// Missing file
			fieldFile.requestFocus();
		}
		else
		{
			throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
		}
	}
	
	public boolean performEdit()
	{
		SModeLoadDialogModel myModel = (SModeLoadDialogModel)model;
		try
		{
			// Rereads the file so that changes made to it after browsing are picked up. If reading
			// fails, the exception text is shown and false is returned before the model is
			// touched.
			getCommandFromFile();
		}
		catch (IOException e)
		{
			MessageDialog.showErrorDialog(e.toString());
			return false;
		}
		myModel.setCommandsToSend(commandToSend);
		try
		{
			myModel.performEdit();
			// The path is saved only after the model's send succeeds, so a TL1 failure keeps the
			// previously remembered path.
			saveParameters();
			return true;
		}
		catch (TL1ErrorException e)
		{
			MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
			return false;
		}
	}
	
	private void saveParameters()
	{
		String version = ((SModeLoadDialogModel)model).getFileNameAccordignModel();
		// Stores the trimmed text, so loadParameters later restores the path without surrounding
		// spaces.
		Persistency.setProperty(version+PERSISTENSY_FILE_NAME, fieldFile.getText().trim());
		Persistency.save();
	}
	
	public boolean skipEditWhenNoUserInput()
	{
		// Returning false means the edit runs even when the user changed nothing.
		return false;
	}

	/**
	 * Opens a chooser at the working directory and, on approval, writes the selected file's
	 * absolute path into the field. The file is reread even when the chooser is cancelled, using
	 * whatever path the field already held.
	 */
	public void buttonBrowseActionPerformed() throws FileNotFoundException, IOException
	{
		BrowseDialog browseDialog = 
			new BrowseDialog(GlobalResources.getLocalString("SModeLoadDialogContent.TitleBrowseDialog"));
		
		/** Set open dialog current directory */
		browseDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
		
		/** Set to select only files (not directories) */
		browseDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);

		/** Set dialog type to Open */
		browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);
		
		int returnVal = browseDialog.showOpenDialog(this);
		
		/** Chek if Open pressed */
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			fieldFile.setText((browseDialog.getSelectedFile()).getAbsolutePath());
		}
		getCommandFromFile();


	}

	/** Reads the first line of the selected file as the command to send */
	private void getCommandFromFile() throws FileNotFoundException, IOException 
	{
		// Clearing first means a failed open leaves the list empty rather than holding the
		// previous command.
		commandToSend.clear();
        BufferedReader in =
            new BufferedReader(new FileReader(fieldFile.getText().trim()));
		// Adds only the first line, and an empty file adds null.
		commandToSend.add(in.readLine());
        in.close();
	}



}
