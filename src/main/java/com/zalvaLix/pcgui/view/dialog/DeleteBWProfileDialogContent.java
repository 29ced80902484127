package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.DeleteBWProfileDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.text.MessageFormat;

/**
 * A yes/no confirmation for deleting a bandwidth profile; the panel is a single note that names
 * the profile id.
 */
public class DeleteBWProfileDialogContent extends DialogContent
{
	DialogPlainLabel note  = new DialogPlainLabel();

	public DeleteBWProfileDialogContent(ControlDialog newControlDialog)
	{
		// The arg parameter is ignored, so both constructors build the same panel.
		this(newControlDialog, null);
	}

	/**
	 * constructor + initialization
	 *  @param newControlDialog the controlling dialog
	 *
	 * @param arg unused
	 *
	 */
	public DeleteBWProfileDialogContent(ControlDialog newControlDialog, String[] arg)
	{
        super(newControlDialog);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
        setLayout(new BorderLayout());
        // The OK and Cancel buttons are relabelled Yes and No to suit a confirmation question.
        setOKButtonLabel(GlobalResources.getLocalString("DeleteBWProfileDialogContent.buttonYes"));
        setCancelButtonLabel(GlobalResources.getLocalString("DeleteBWProfileDialogContent.buttonNo"));
        add(note, BorderLayout.CENTER);
	}

	/**
	 * Returning false makes Yes run performEdit even though the user entered nothing.
	 */
	@Override
    public boolean skipEditWhenNoUserInput()
	{
		return false;
	}

	/**
	 * Perform actual update on model to edit what need to be edited
	 * UPDATE to indicate what need to be changed.
	 * @return true = edit succeeded, false = no changes to perform
	 */
	@Override
    public boolean performEdit()
	{
		DeleteBWProfileDialogModel model = (DeleteBWProfileDialogModel) this.model;
		// The deletion itself is carried out by the model.
		model.performEdit();
		return true;
	}

	/**
	 * the model class for this dialog
	 */
	@Override
    public Class<? extends DialogModel> getModelClass()
	{
		return DeleteBWProfileDialogModel.class;
	}

	@Override
    public void getFromModel()
	{
		DeleteBWProfileDialogModel model = (DeleteBWProfileDialogModel) this.model;
		// The profile id is filled into the localized message through MessageFormat placeholders.
		note.setText(MessageFormat.format(GlobalResources.getLocalString("DeleteBWProfileDialogContent.WarnMsg"),model.getProfileId()));
	}

	/**
	 * return false if no warnings
	 * @return true if object need warnings
	 */
	@Override
    public boolean needWarning()
	{
		return false;
	}

	/**
	 * if warning required, return the warning message
	 * @return warning message to show, can be null if no warning
	 */
	@Override
    public String getWarningMessage()
	{
		return null;
	}

	/**
	 * checks if input error was encountered in the model
	 * @return is input error found
	 */
	@Override
    public boolean hasInputErrors()
	{
		return false;
	}

	/**
	 * return error message if error encountered
	 * @return error message
	 */
	@Override
    public String getInputErrorMessage()
	{
		DeleteBWProfileDialogModel model = (DeleteBWProfileDialogModel) this.model;
		return super.getInputErrorMessage();
	}

	/**
	 * set focus on last error field for user
	 */
	@Override
    public void setFocusOnErrorField()
	{
		DeleteBWProfileDialogModel model = (DeleteBWProfileDialogModel) this.model;
		super.setFocusOnErrorField();
	}

	//====================================
	/**
	 * @param model the dialog model
	 */
	@Override
    public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);
	}

	/**
	 * set default focus for which entity? can use isShowing to check if current instance is showing on screen
	 */
	@Override
    public void setDefaultFocus()
	{
	}
}
