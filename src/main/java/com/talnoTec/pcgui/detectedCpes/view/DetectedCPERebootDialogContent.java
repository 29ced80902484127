/*
 * Extends the parent system-reboot dialog with two more choices, cancelling software and
 * restarting the Mitop SFP, added as radio buttons in rows 3 and 4 of the inherited layout.
 * getFromModel enables each choice from the model's TL1 permissions and shows the SFP choice only
 * when the CPE supports it. performEdit, needWarning, getWarningMessage and isOperationAvailable
 * each branch on which radio is selected, handling the two added choices here.
 */
package com.talnoTec.pcgui.detectedCpes.view;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.detectedCpes.model.DetectedCPERebootDialogModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.dialog.ParentSystemRebootDialogContent;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class DetectedCPERebootDialogContent extends ParentSystemRebootDialogContent {
    private final EnumerationRadioButton enumRadioCancelSoftware = new EnumerationRadioButton();
    private final EnumerationRadioButton enumRadioMitopSFPRestart = new EnumerationRadioButton();


    public DetectedCPERebootDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        enumRadioCancelSoftware.setText(GlobalResources.getLocalString("DetectedCPERebootDialogContent.EnumRadioButtonCancelSoftware"));
        enumRadioMitopSFPRestart.setText(GlobalResources.getLocalString("DetectedCPERebootDialogContent.EnumRadioButtonRestartMitopSfp"));

        // Joining the inherited button group makes these choices exclusive with the other members
        // of that group.
        addComponentToDialog(enumRadioCancelSoftware, new GridBagConstraints(0, 3, 1, 1, 0, 0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        addComponentToDialog(enumRadioMitopSFPRestart, new GridBagConstraints(0, 4, 1, 1, 0, 0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        addToButtonGroup(enumRadioCancelSoftware);
        addToButtonGroup(enumRadioMitopSFPRestart);
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return DetectedCPERebootDialogModel.class;
    }

    @Override
    public void getFromModel() {
        super.getFromModel();
        DetectedCPERebootDialogModel model = (DetectedCPERebootDialogModel) this.model;
        // The local model shadows the inherited field with the reboot-specific type. Cancel
        // software needs both permission for the CANC/SW command and isInvoked; lacking either
        // disables it.
        if (model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.CANC, CommandModifier.SW)) && model.isInvoked()) {
            enumRadioCancelSoftware.setEnabled(true);
        } else {
            enumRadioCancelSoftware.setEnabled(false);
        }

        // Enabling depends only on permission for the INIT/SYS/SFP command, while visibility is
        // set separately from CPE support, so a permitted choice can still be hidden.
        if (model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.SYS, CommandModifier.SFP))) {
            enumRadioMitopSFPRestart.setEnabled(true);
        } else {
            enumRadioMitopSFPRestart.setEnabled(false);
        }

        if (model.isCpeSupportMitopSFP()) {
            enumRadioMitopSFPRestart.setVisible(true);
        } else {
            enumRadioMitopSFPRestart.setVisible(false);
        }

    }

    @Override
    public boolean performEdit() {
        DetectedCPERebootDialogModel model = (DetectedCPERebootDialogModel) this.model;
        // Cancel software is checked first; if neither added radio is selected, the parent's
        // performEdit decides the result.
        if (enumRadioCancelSoftware.isSelected()) {
            return model.performCancelSoftware();
        } else if (enumRadioMitopSFPRestart.isSelected()) {
            // An exception from the SFP restart is reported as a false result.
            try {
                return model.performInitSFPMitop();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return super.performEdit();
    }

    /**
     * @return true if the user need to get the warning message
     */
    @Override
    public boolean needWarning() {
        if (!enumRadioMitopSFPRestart.isSelected()) {
            // most of the items do, except the mitop restart
            return true;
        } else {
            return false;
        }
    }

    /**
     * get dialog's warning message
     *
     * @return the warning message
     */
    @Override
    public String getWarningMessage() {
        // Any other selection, including the SFP restart, uses the parent's message.
        if (enumRadioCancelSoftware.isSelected()) {
            return GlobalResources.getLocalString("DetectedCPERebootDialogContent.WarnMsg.CancelSoftware");
        } else {
            return super.getWarningMessage();
        }
    }

    @Override
    public boolean isOperationAvailable() {
        // The SFP restart is reported as available without the parent's check; other choices keep
        // the parent's rule.
        if (enumRadioMitopSFPRestart.isSelected()) {
            return true;
        } else {
            return super.isOperationAvailable();
        }
    }

    @Override
    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }

    public static String[] getTl1Command() {
        // Builds a new two-element array on each call, cancel-software first and SFP restart
        // second, the same commands checked in getFromModel.
        return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.CANC, CommandModifier.SW),
                Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.SYS, CommandModifier.SFP)};
    }
}
