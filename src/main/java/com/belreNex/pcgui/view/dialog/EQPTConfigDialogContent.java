/*
 * Equipment-configuration panel for a single card, with extra PFU rules. getFromModel adds an
 * auto-assign check box for a PFU on model-60 products with TL1 6.0 or later. performEdit first
 * blocks the edit, with an error dialog, when a dual-SDU system reports the PFU as used by the
 * detected SDU. Otherwise it passes the check box state to the model and delegates the edit to it.
 * hasInputErrors, getInputErrorMessage and setFocusOnErrorField walk the same chain of model
 * checks. That chain reads the enabled flag stored by changeEnabled, so changeEnabled must run
 * before any of them.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.PFU;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.EQPTConfigDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;

public class EQPTConfigDialogContent extends InnerDialogContent {
    /**
     * Added to the panel only in the PFU branch of getFromModel; performEdit reads its state only
     * when the model supports PFU_AUTOMAPMLP.
     */
    private MultiValueCheckBox checkBoxPfuMlpassign = new MultiValueCheckBox();
    /**
     * Stays null until changeEnabled is called; the validation methods unbox it, so a null value
     * throws NullPointerException there.
     */
    private Boolean enabled;

    public EQPTConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            // Any exception from jbInit is printed and the panel is still built.
            jbInit();                        
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Class<? extends DialogModel> getModelClass() {
        return EQPTConfigDialogModel.class;
    }

    /**
     * Nothing here depends on the version; the check box is gated on product support in
     * getFromModel instead.
     */
    public void setVersionSupport(MLSupport ver){   
      
    }
    
    public void getFromModel() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
        // Only the first selected entity is examined, so the entity array must not be empty.
        ConfigurableAgentEntity cardType = (ConfigurableAgentEntity) model.getEntities()[0];
        if (cardType instanceof PFU) {
            if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp() && model.getMetaLightNE().getProductSupport().isModel60()) {
                // Widens the panel from the 200 set in jbInit to 240 and adds 20 to the height for
                // the check box row; for example, a height of 100 gives 240 by 120 in all four
                // size settings.
                int hight = this.getSize().height;
                this.setSize(240, hight + 20);
                this.setPreferredSize(new Dimension(240, hight + 20));
                this.setMinimumSize(new Dimension(240, hight + 20));
                this.setMaximumSize(new Dimension(240, hight + 20));
                // Auto-assignment starts switched on, so the model gets true unless the user
                // clears the box.
                checkBoxPfuMlpassign.setSelected(true);
                checkBoxPfuMlpassign.setText(GlobalResources.getLocalString("EQPTConfigDialogContent.AutoAssignPFUMLP"));
                this.add(checkBoxPfuMlpassign, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
            }
        }
    }

    public boolean performEdit() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
        ConfigurableAgentEntity cardType = (ConfigurableAgentEntity) model.getEntities()[0];
        // The detected-SDU check applies only when the product supports dual SDU and the system
        // parameters report dual SDU on.
        if (model.getMetaLightNE().getProductSupport().isSupportedDualSDU() && (model.getMetaLightNE().getSystemParams().isDualSDU()).booleanValue()) {
            // check if PFU is used by Detected SDU
            if (cardType instanceof PFU) {
                cardType.getAid();
                model.setIsPFUAssignedToDetectedSDU();
            }
            try {
                // Waits two seconds after asking the model to set the assignment flag and before
                // reading it with isPFUAssignedToDetectedSDU.
                Thread.sleep(2000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            if (model.isPFUAssignedToDetectedSDU()) {
                MessageDialog.showErrorDialog(
                    this,
                    MessageFormat.format(GlobalResources.getLocalString("DetectedSDU.PFUUsedBySDU"), cardType.getAid(), model.getMetaLightNE()
                            .getDetectedSDU().getSDUAid()));
                // Returns true without calling model.performEdit, so neither the edit nor the
                // check box value reaches the model.
                return true;
            }
        }
        if (cardType instanceof PFU && model.isSupported(SupportItem.PFU_AUTOMAPMLP)) {
            // When this condition fails, setMLPAutoAssign is not called at all.
            model.setMLPAutoAssign(checkBoxPfuMlpassign.isSelected());
        }
        return model.performEdit();
    }

    public void changeEnabled(Boolean enabled) {
        this.enabled = enabled;
        boolean isEnabled = (this.enabled!=null) && this.enabled.booleanValue();
        // A null argument is still stored, but the model and the check box keep their current
        // enabled state.
        if (enabled != null) {
            ((EQPTConfigDialogModel) model).changeEnabled(enabled.booleanValue());
            checkBoxPfuMlpassign.setEnabled(enabled.booleanValue());
        }
    }

    /**
     * Reports an error only for a PFU on a product supporting PFU_IN_P2MP. The modem role must be
     * valid or the card must be ML60 or ML70. The PFU must be the lowest or already enabled. When
     * disabling, its ports must not be assigned. When enabling, the maximum number of enabled PFUs
     * must not already be reached.
     */
    public boolean hasInputErrors() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
        if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
            if (model.isPFU()) {
                if (model.isModemRoleValid() || (model.isSupported(SupportItem.ML60_CARD) || model.isSupported(SupportItem.ML70_CARD))) {
                    if ((model.isPFUlowest(enabled) || model.isPFUEnable())) {
                        if (!enabled) {
                            if (model.isPFUportsAssignmet())
                                return true;
                        }
                        else {
                            if (model.isMaxPFUEnabled() && (!model.isPFUEnable())) {
                                return true;
                            }
                        }

                    }
                    else {
                        return true;
                    }
                }
                else {
                    return true;
                }
            }
        }
        return false;
    }

    public String getInputErrorMessage() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
        if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
            if (model.isPFU()) {
                if (model.isModemRoleValid() || (model.isSupported(SupportItem.ML60_CARD) || model.isSupported(SupportItem.ML70_CARD))) {
                    // Takes the same branches as hasInputErrors and returns the matching localized
                    // text; when no branch matches, the superclass message is used.
                    if ((model.isPFUlowest(enabled) || model.isPFUEnable())) {
                        if (!enabled) {
                            if (model.isPFUportsAssignmet())
                                return GlobalResources.getLocalString("EQPTConfigDialogContent.PFUportsAssignmet");
                        }
                        else {
                            if (model.isMaxPFUEnabled() && (!model.isPFUEnable())) {
                                return GlobalResources.getLocalString("EQPTConfigDialogContent.isMaxPFUEnabled");
                            }
                        }

                    }
                    else {
                        if (enabled) {
                            // When enabling, the message names the PFU just below this one. For
                            // PFU-1 there is none, so the PFUenableAlready text with only this
                            // PFU's AID is used instead.
                            if (getPreviousAid() == null)
                                return MessageFormat.format(GlobalResources.getLocalString("EQPTConfigDialogContent.PFUenableAlready"), model
                                        .getPFUAid());
                            else
                                return MessageFormat.format(GlobalResources.getLocalString("EQPTConfigDialogContent.PFUenable"), getPreviousAid(),
                                        model.getPFUAid());
                        }
                        else {
                            // When disabling, the message names the PFU just above this one.
                            return MessageFormat.format(GlobalResources.getLocalString("EQPTConfigDialogContent.PFUdisable"), getNextAid(), model
                                    .getPFUAid());
                        }
                    }
                }
                else {
                    return GlobalResources.getLocalString("EQPTConfigDialogContent.PFUModemRole");
                }
            }
        }
        return super.getInputErrorMessage();
    }

    public void setFocusOnErrorField() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
        // With an invalid craft rate the focus is left where it is.
        if (!model.isCraftRateValid())
            return;
        // Follows the branches of hasInputErrors apart from the isPFU test. Each PFU error case
        // returns without moving focus, and only the remaining cases reach the superclass.
        if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
            if (model.isModemRoleValid() || (model.isSupported(SupportItem.ML60_CARD) || model.isSupported(SupportItem.ML70_CARD))) {
                if ((model.isPFUlowest(enabled) || model.isPFUEnable())) {
                    if (!enabled) {
                        if (model.isPFUportsAssignmet()) {
                            return;
                        }
                    }
                    else {
                        if (model.isMaxPFUEnabled() && (!model.isPFUEnable())) {
                            return;
                        }
                    }
                }
                else {
                    return;
                }
            }
            else {
                return;
            }
        }
        super.setFocusOnErrorField();
    }

    /**
     * Builds the AID from the first index of the PFU AID; index 3 gives "PFU-2", and index 1 gives
     * null.
     */
    private String getPreviousAid() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
        if (model.getPFUAid().getIndexes()[0] == 1)
            return null;
        else
            return "PFU-" + (model.getPFUAid().getIndexes()[0] - 1);
    }

    /**
     * Index 2 gives "PFU-3"; a null AID or index 0 gives null.
     */
    private String getNextAid() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
        if ((model.getPFUAid() == null) || (model.getPFUAid().getIndexes()[0] == 0))
            return null;
        else
            return "PFU-" + (model.getPFUAid().getIndexes()[0] + 1);
    }

    private void jbInit() throws Exception {
        // Fixes the width at 200 and keeps the current height in the size, preferred, minimum and
        // maximum settings.
        int hight = this.getSize().height;
        this.setSize(200, hight);
        this.setPreferredSize(new Dimension(200, hight));
        this.setMinimumSize(new Dimension(200, hight));
        this.setMaximumSize(new Dimension(200, hight));
    }

    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }

    /**
     * Builds the ENT, ED and DLT EQPT commands in that order; getTl1OperationConmmands returns the
     * same list.
     */
    static public String[] getTl1Command() {
        return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.EQPT),
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.EQPT),
                Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.EQPT) };
    }

}
