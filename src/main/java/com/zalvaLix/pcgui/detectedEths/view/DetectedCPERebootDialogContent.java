package com.zalvaLix.pcgui.detectedEths.view;

import com.dalmetro.mlenum.UserPrivilege;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.detectedCpes.model.DetectedCPERebootDialogModel;
import com.zalvaLix.pcgui.view.dialog.ParentSystemRebootDialogContent;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 *
 *	<b>Description:</b> A Dialog for rebooting DetectedCPE, with an extra option to cancel a software invoke.<P>
 *
 *
 */

public class DetectedCPERebootDialogContent extends ParentSystemRebootDialogContent
{
    /**
     * Radio option added to the parent's button group, so choosing it excludes the parent's reboot
     * choices.
     */
    private final EnumerationRadioButton enumRadioCancelSoftware = new EnumerationRadioButton();

    /**
     *	Constructor for	DetectedCPERebootDialogContent.
     *	@param	newControlDialog - in which this view will be displayed.
     */
    public DetectedCPERebootDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
	catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        enumRadioCancelSoftware.setText(GlobalResources.getLocalString("DetectedCPERebootDialogContent.EnumRadioButtonCancelSoftware"));
        // Grid row 3 places the option below the rows the parent lays out; a row already used by
        // the parent would overlap it.
        addComponentToDialog(enumRadioCancelSoftware,
                             new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        addToButtonGroup(enumRadioCancelSoftware);
    }

    /**
     *	Returns the type of dialog model corresponding to this dialog content.
     */
    public Class getModelClass() {
        return DetectedCPERebootDialogModel.class;
    }

    /**
     *	Brings the data from the model to the view.
     */
    public void getFromModel() {
        super.getFromModel();
        DetectedCPERebootDialogModel model = (DetectedCPERebootDialogModel)this.model;

        // Enabled only for an RWA user while a software invoke is pending; any other privilege or
        // no invoke leaves it disabled.
        if(model.getPrivilege().equals(UserPrivilege.RWA) && model.isInvoked()) // cancel software invoke
            enumRadioCancelSoftware.setEnabled(true);
        else
            enumRadioCancelSoftware.setEnabled(false);
    }

    /**
     *	Performs editing.
     */
    public boolean performEdit() {
        DetectedCPERebootDialogModel model = (DetectedCPERebootDialogModel)this.model;
        // The cancel option replaces the parent's reboot action; it never runs both.
        if(enumRadioCancelSoftware.isSelected())
            return model.performCancelSoftware();
        else
            return super.performEdit();
    }


    /**
     *	Retrieves a warning message which will be display before edit or popup execution.
     *	@return	the warning message.
     */
    public String getWarningMessage() {
        // The warning follows the same choice as performEdit, so the user is warned about the
        // action that will actually run.
        if(enumRadioCancelSoftware.isSelected())
            return GlobalResources.getLocalString("DetectedCPERebootDialogContent.WarnMsg.CancelSoftware");
        else
            return super.getWarningMessage();
    }
}
