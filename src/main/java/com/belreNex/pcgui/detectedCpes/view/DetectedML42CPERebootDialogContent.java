/*
 * Extends the system reboot dialog with an extra radio option that cancels pending CPE software.
 * jbInit puts that option in the inherited button group, so choosing it deselects the parent's
 * reboot choices. getFromModel enables it only for RWA users on an invoked model. performEdit and
 * getWarningMessage take the cancel path while it is selected and defer to the parent otherwise.
 * The static TL1 command list is shared with the list view's restart button.
 */
package com.belreNex.pcgui.detectedCpes.view;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.detectedCpes.model.DetectedML42CPERebootDialogModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.dialog.ParentSystemRebootDialogContent;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Reboot ML4.0 CPE Dialog panel
 */
public class DetectedML42CPERebootDialogContent extends ParentSystemRebootDialogContent {
    private final EnumerationRadioButton enumRadioCancelSoftware = new EnumerationRadioButton();

    /**
     * create detectedML42CPERebootDialogContent
     *
     * @param newControlDialog ControlDialog
     */
    public DetectedML42CPERebootDialogContent(final ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @throws Exception
     */
    private void jbInit() throws Exception {
        enumRadioCancelSoftware.setText(
                GlobalResources.getLocalString("DetectedML42CPERebootDialogContent.EnumRadioButtonCancelSoftware"));
        // Placed at grid row 3 of the parent's dialog layout, left-aligned with a 5-pixel top
        // inset.
        addComponentToDialog(enumRadioCancelSoftware,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // Joining the parent's button group makes the cancel option mutually exclusive with the
        // reboot options.
        addToButtonGroup(enumRadioCancelSoftware);
    }

    /**
     * @return (Class<? extends DialogModel>)
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return DetectedML42CPERebootDialogModel.class;
    }

    /**
     * cancel software is allowed only for read-write admin users when the model is invoked
     **/
    @Override
    public void getFromModel() {
        super.getFromModel();
        // The shared model field is cast to the reboot dialog model; a model of any other type
        // makes this throw.
        final DetectedML42CPERebootDialogModel model = (DetectedML42CPERebootDialogModel) this.model;
        //if administrator (model privilege = RWA) can cancel pending software
        if (model.getPrivilege().equals(UserPrivilege.RWA) && model.isInvoked()) {
            enumRadioCancelSoftware.setEnabled(true);
        } else {
            enumRadioCancelSoftware.setEnabled(false);
        }

    }

    /**
     * @return (boolean)
     */
    @Override
    public boolean performEdit() {
        final DetectedML42CPERebootDialogModel model = (DetectedML42CPERebootDialogModel) this.model;
        // When cancel is selected, only the model's cancel-software result is returned and the
        // parent's reboot edit is skipped.
        if (enumRadioCancelSoftware.isSelected()) {
            return model.performCancelSoftware();
        }
        return super.performEdit();
    }

    /**
     * @return (String)
     */
    @Override
    public String getWarningMessage() {
        // Gives the cancel-specific warning while cancel is selected, otherwise the parent's
        // reboot warning.
        if (enumRadioCancelSoftware.isSelected()) {
            return GlobalResources
                    .getLocalString("DetectedML42CPERebootDialogContent.WarnMsg.CancelSoftware");
        }
        return super.getWarningMessage();
    }

    /**
     * @return (String[])
     */
    @Override
    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }

    public static String[] getTl1Command(){
        // Returns both the cancel-software and the CPE system-init commands, covering either
        // choice the dialog can perform.
        return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.CANC,CommandModifier.SW),
        Tl1CommandBuilder.getCommand(CommandVerb.INIT,CommandModifier.SYS,CommandModifier.CPE)};
    }
}
