/*
 * Extends the common reboot dialog with a Cancel Software radio button for a detected CPE. The
 * button joins the parent's button group, so choosing it deselects the other reboot options, and
 * it is enabled only for RWA users while the model reports the CPE as invoked. Both the action and
 * the warning text depend on which button is selected: cancel goes to performCancelSoftware, and
 * any other choice goes to the parent.
 */
package com.talnoTec.pcgui.detectedEths.view;

import com.dalmetro.mlenum.UserPrivilege;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.detectedCpes.model.DetectedCPERebootDialogModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.dialog.ParentSystemRebootDialogContent;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class DetectedCPERebootDialogContent extends
        ParentSystemRebootDialogContent {
    private final EnumerationRadioButton enumRadioCancelSoftware = new EnumerationRadioButton();

    public DetectedCPERebootDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            // Layout errors are printed and not rethrown, so construction finishes even if the
            // extra button could not be added.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        enumRadioCancelSoftware.setText(GlobalResources
                .getLocalString("DetectedCPERebootDialogContent.EnumRadioButtonCancelSoftware"));
        // Placed in grid row 3, left-aligned, not stretched, with a 5-pixel top inset.
        addComponentToDialog(enumRadioCancelSoftware, new GridBagConstraints(
                0, 3, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        addToButtonGroup(enumRadioCancelSoftware);
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return DetectedCPERebootDialogModel.class;
    }

    @Override
    public void getFromModel() {
        super.getFromModel();
        // The cast requires the dialog to be bound to the DetectedCPERebootDialogModel that
        // getModelClass returns.
        DetectedCPERebootDialogModel model = (DetectedCPERebootDialogModel) this.model;
        // Example: an RWA user with isInvoked() true gets an enabled button, while any other
        // privilege, or a CPE that is not invoked, disables it.
        if ((model.getPrivilege().equals(UserPrivilege.RWA))
                && (model.isInvoked())) {
            enumRadioCancelSoftware.setEnabled(true);
        } else {
            enumRadioCancelSoftware.setEnabled(false);
        }
    }

    @Override
    public boolean performEdit() {
        DetectedCPERebootDialogModel model = (DetectedCPERebootDialogModel) this.model;
        if (enumRadioCancelSoftware.isSelected()) {
            return model.performCancelSoftware();
        } else {
            return super.performEdit();
        }
    }

    @Override
    public String getWarningMessage() {
        if (enumRadioCancelSoftware.isSelected()) {
            return GlobalResources
                    .getLocalString("DetectedCPERebootDialogContent.WarnMsg.CancelSoftware");
        } else {
            return super.getWarningMessage();
        }
    }
}
