/*
 * Shows a yes/no confirmation for deleting one bandwidth profile. getFromModel puts a localized
 * warning with the model's profile ID into the single centred label, and performEdit hands the
 * deletion to DeleteBWProfileDialogModel. No separate warning is requested and no input errors are
 * reported, since the user enters nothing. The TL1 command it names is built from the DLT verb and
 * the BWPROFILE modifier.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DeleteBWProfileDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.text.MessageFormat;

@Deprecated
public class DeleteBWProfileDialogContent extends DialogContent
{

    DialogPlainLabel note = new DialogPlainLabel();

    public DeleteBWProfileDialogContent(ControlDialog newControlDialog)
    {
	this(newControlDialog, null);
    }

    public DeleteBWProfileDialogContent(ControlDialog newControlDialog, String[] args)
    {
	super(newControlDialog);
	// A failure while building the layout is only printed, so construction still finishes.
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
	// The OK and Cancel buttons are relabelled as yes and no answers to the warning shown in the
	// note.
	setOKButtonLabel(GlobalResources.getLocalString("DeleteBWProfileDialogContent.buttonYes"));
	setCancelButtonLabel(GlobalResources.getLocalString("DeleteBWProfileDialogContent.buttonNo"));
	add(note, BorderLayout.CENTER);
    }

    public boolean skipEditWhenNoUserInput()
    {
	return false;
    }

    public boolean performEdit()
    {

	// The model is the one attached through setModelObject; the cast throws ClassCastException if
	// it is not a DeleteBWProfileDialogModel. The method returns true unless the model throws.
	DeleteBWProfileDialogModel model = (DeleteBWProfileDialogModel) this.model;
	model.performEdit();
	return true;
    }

    public Class<? extends DialogModel> getModelClass()
    {

	return DeleteBWProfileDialogModel.class;
    }

    public void getFromModel()
    {
	DeleteBWProfileDialogModel model = (DeleteBWProfileDialogModel) this.model;

	// The localized pattern receives the profile ID as its first MessageFormat argument.
	note.setText((MessageFormat.format(GlobalResources.getLocalString("DeleteBWProfileDialogContent.WarnMsg"),
		model.getProfileId())));
    }

    public boolean needWarning()
    {
	return false;
    }

    public String getWarningMessage()
    {
	return null;
    }

    public boolean hasInputErrors()
    {
	return false;
    }

    public String getInputErrorMessage()
    {
	return super.getInputErrorMessage();
    }

    public void setFocusOnErrorField()
    {

	super.setFocusOnErrorField();

    }

    public void setModelObject(DialogModel model)
    {
	super.setModelObject(model);

    }

    public void setDefaultFocus()
    {

    }

    public String[] getTl1OperationConmmands()
    {
	return new String[] { getTl1Command() };
    }

    public static String getTl1Command()
    {
	return Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.BWPROFILE);
    }
}
