/*
 * Lets the user pick a SwKey file and send its path to the device through the dialog framework.
 * The last path used is kept in Persistency under "swkey.file": getFromModel reads it back to fill
 * the text field, and performEdit saves the current text there before sending anything. The Browse
 * button puts a chosen file's absolute path into the same field. The hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField methods share one test, an empty or null field, so
 * the last two throw unless the first has just reported an error.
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
import com.talnoTec.pcgui.model.dialog.FileLoadDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.Persistency;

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

/**************************************************************************
 * Content of the dialog whose purpose is load SwKey file into the APPIAN
 * 
 ***************************************************************************/
@Deprecated
public final class SwKeyFileLoadDialogContent extends DialogContent
{
	/**
	 * Field displaying the SwKey file name
	 */
	private final DialogTextField fieldFile = new DialogTextField();
	
	/**
	 * Create the dialog content
	 * @param newControlDialog the corresponding control dialog
	 */
	public SwKeyFileLoadDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			// Any exception from building the layout is printed and swallowed, so the dialog still
			// opens, possibly with missing components.
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Defining the content of this component
	 * 
	 * @throws Exception
	 *             not really thrown
	 */
	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout = new GridBagLayout();
		DialogBoldLabel labelFile;
		DialogButton buttonBrowse;

		labelFile = new DialogBoldLabel(GlobalResources.getLocalString("SWkeyFileLoadDialogContent.Label.File"));
		buttonBrowse = new DialogButton(GlobalResources.getLocalString("SWkeyFileLoadDialogContent.Button.Browse"));

		this.setLayout(gridBagLayout);

		// Both checked exceptions from browsing are only logged through DebugUtil, so the user
		// gets no error dialog.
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
					DebugUtil.println("SwKey - File not found !");
				}
				catch (IOException ex)
				{
					DebugUtil.println("Error IO SwKey file");
				}
			}
		});

		// Columns go label (0), text field (1), Browse button (2); they are added out of order,
		// but GridBagLayout places them by gridx, not by add order.
		this.add(labelFile, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		this.add(buttonBrowse, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// weightx 1.0 with fill BOTH makes the text field the only component that takes extra
		// width when the dialog is resized.
		this.add(fieldFile, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

	}

	/**
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#getModelClass()
	 */
	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		// FileLoadDialogModel is the type that performEdit casts the model to, so both must change
		// together.
		return FileLoadDialogModel.class;
	}

	/**
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#getFromModel()
	 */
	@Override
	public void getFromModel()
	{
		// The model is not read here; an unset property gives an empty field, which hasInputErrors
		// then reports as a missing file.
		String file_name = Persistency.getProperty("swkey.file");
		fieldFile.setText(file_name == null ? "" : file_name);
	}

	/**
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#getActions()
	 */
	@Override
	public Action[] getActions()
	{
		// Define the buttons and their actions
		Action[] actions = new Action[2];
		// A new Load action is built on each call; it only forwards to controlDialog.okPressed(),
		// which drives validation and performEdit.
		Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("SWkeyFileLoadDialogContent.Button.Load")) {public void actionPerformed(ActionEvent evt) {controlDialog.okPressed();}};
		actions[0] = OK_ACTION;
		// Cancel is the control dialog's shared action rather than one made here.
		actions[1] = controlDialog.CANCEL_ACTION;
		return actions;
	}

	/**
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#hasInputErrors()
	 */
	@Override
	public boolean hasInputErrors()
	{
		// The only required field is the file name.
		if (fieldFile.getText() == null || fieldFile.getText().equals(""))
			return true;
		else
			return false;
	}

	/**
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#getInputErrorMessage()
	 */
	@Override
	public String getInputErrorMessage()
	{
		// only need if the file name is not set
		if (fieldFile.getText() == null || fieldFile.getText().equals(""))
			return (GlobalResources.getLocalString("SWkeyFileLoadDialogContent.ErrorMsg.MissingFile"));
		else
			throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
	}

	/**
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#setFocusOnErrorField()
	 */
	@Override
	public void setFocusOnErrorField()
	{
		// set focus on the only required field, the file name
		if (fieldFile.getText() == null || fieldFile.getText().equals(""))
			fieldFile.requestFocus();
		else
			throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
	}

	/**
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#performEdit()
	 */
	@Override
	public boolean performEdit()
	{
		// copy the field to the model
		// call model's performEdit()
		Persistency.setProperty("swkey.file", fieldFile.getText());
		FileLoadDialogModel myModel = (FileLoadDialogModel) model;
		// The trimmed path becomes the command for the model, while the untrimmed text is what
		// gets persisted.
		myModel.setCommandToSend(fieldFile.getText().trim());
		boolean result = false;
		try
		{
			// Only TL1ErrorException is caught; any other exception from the model propagates to
			// the caller.
			result = myModel.performEdit();
		}
		catch (TL1ErrorException e)
		{
			// A TL1 error without a description is silently dropped here, but result is still
			// false, so the generic failure message below is shown.
			if (e.getTL1Error().getErrorDescription() != null)
			{
				String descr = e.getTL1Error().getErrorDescription();
				// The description goes through MessageFormat with the single argument true, so
				// quotes and braces in it follow MessageFormat rules.
				MessageDialog.showErrorDialog(MessageFormat.format(descr, true));
				result = false;
			}
		}
		// Reached for a false model result and for any TL1 error, so a described error shows two
		// dialogs: the description, then this generic message.
		if (!result)
		{
			MessageDialog.showErrorDialog(this,
					GlobalResources.getLocalString("SWkeyFileLoadDialogContent.ErrorMsg.OperationFailed"));
		}
		return result;
	}

	/**
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#skipEditWhenNoUserInput()
	 */
	@Override
	public boolean skipEditWhenNoUserInput()
	{
		// Returning false means the edit is not skipped even when the user has not typed anything,
		// such as when a persisted path is reused as is.
		return false;
	}

	/**
	 * Action performed when Browse button is pushed. It displays to the user a
	 * browsing dialog to select the SwKey file
	 */
	public void buttonBrowseActionPerformed() throws FileNotFoundException, IOException
	{
		// start a Load file dialog
		BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("SWkeyFileLoadDialogContent.TitleBrowseDialog"));
		// Browsing starts in the process working directory, not in the folder of the persisted
		// file.
		browseDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
		browseDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);
		int returnVal = browseDialog.showOpenDialog(this);
		// Cancelling or closing the chooser leaves the field unchanged.
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			fieldFile.setText(browseDialog.getSelectedFile().getAbsolutePath());
		}
	}

	/**
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#getTitleFormat()
	 */
	@Override
	public String getTitleFormat()
	{
		// The format string comes from localized resources under this dialog's key.
		return GlobalResources.getLocalString("SWkeyFileLoadDialogContent.TitleFormat");
	}
}
