/*
 * Configures the card of the first selected entity through an EQPTConfigDialogModel. getFromModel
 * adds controls for that card type. A PFU on a Model 60 running TL1 6.0 or later gets an MLP
 * auto-assign checkbox; an MLE gets a connected Ethernet port combo. Either way the panel is
 * widened to 240 and made 20 pixels taller. performEdit first refuses PFUs used by a detected SDU
 * on dual-SDU elements, then writes the controls into the model and delegates to it.
 * hasInputErrors, getInputErrorMessage and setFocusOnErrorField check the PFU conditions in the
 * same order. They read the enabled flag, so changeEnabled must first have stored a non-null
 * value.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MLE;
import com.talnoTec.metalight.PFU;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EQPTConfigDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Description: EQPTConfigDialogContent
 * <p/>
 * Title: EQPTConfigDialogContent
 */
public class EQPTConfigDialogContent extends InnerDialogContent {

    /**
     * Enable state requested for the card. It stays null until changeEnabled runs, and the PFU
     * checks unbox it.
     */
    private Boolean enabled;
    // variables declaration
    private MultiValueCheckBox checkBoxPfuMlpassign = new MultiValueCheckBox();
    //for MLE card only
    private final FieldLabel l_ConnectedPort = new FieldLabel();
    private final ValueLabel v_ConnectedPort = new ValueLabel();
    /**
     * Offers only the Eth 1 and Eth 3 ports for an MLE card.
     */
    private final DialogComboBox cb_ConnectedPort = new DialogComboBox();
    // End of variables declaration

    public EQPTConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return EQPTConfigDialogModel.class;
    }

    /**
     * Set the version support parameters.
     *
     * @param ver the version instance.
     */

    public void setVersionSupport(MLSupport ver) {
    }

    /**
     * Populate the fields in the dialog from the selected entities.
     */
    public void getFromModel() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
        // Only the first selected entity's type decides which controls appear.
        ConfigurableAgentEntity cardType = (ConfigurableAgentEntity) model.getEntities()[0];
        if(cardType instanceof PFU && model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp() && model.getMetaLightNE().getProductSupport().isModel60()) {
            // Example: a panel 100 pixels tall becomes 240 by 120, with the size, preferred,
            // minimum and maximum sizes all set alike.
            int hight = this.getSize().height;
            this.setSize(240, hight + 20);
            this.setPreferredSize(new Dimension(240, hight + 20));
            this.setMinimumSize(new Dimension(240, hight + 20));
            this.setMaximumSize(new Dimension(240, hight + 20));
            // Auto-assign starts checked each time the PFU controls are built.
            checkBoxPfuMlpassign.setSelected(true);
            checkBoxPfuMlpassign.setText(GlobalResources.getLocalString("EQPTConfigDialogContent.AutoAssignPFUMLP"));
            checkBoxPfuMlpassign.setNeedToCompare(false);
            add(checkBoxPfuMlpassign,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0), 0, 0));
        } else if(cardType instanceof MLE) {
            int hight = this.getSize().height;
            this.setSize(240, hight + 20);
            this.setPreferredSize(new Dimension(240, hight + 20));
            this.setMinimumSize(new Dimension(240, hight + 20));
            this.setMaximumSize(new Dimension(240, hight + 20));
            cb_ConnectedPort.addItem(CEthAid.Eth(1));
            cb_ConnectedPort.addItem(CEthAid.Eth(3));
            // The model's port is preselected only when it is set.
            if(model.getEthPort() != null) {
                cb_ConnectedPort.setSelectedItem(model.getEthPort());
            }
            l_ConnectedPort.setText(GlobalResources.getLocalString("EQPTConfigDialogContent.MLE.ConnectPort"));
            add(l_ConnectedPort,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0), 0, 0));

            add(cb_ConnectedPort,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0), 0, 0));
        }
    }

    /**
     * Do the operation on the selected entities .
     *
     * @return false for fail.
     */
    public boolean performEdit() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
        ConfigurableAgentEntity cardType = (ConfigurableAgentEntity) model.getEntities()[0];
        // For a PFU, the model is asked to work out whether an SDU uses it. The calling thread
        // then pauses 2000 ms before reading the result. If the SDU uses it, an error naming the
        // card AID and the SDU AID is shown and true is returned without any edit.
        if(model.getMetaLightNE().isDualSDU()){
             if(cardType instanceof PFU){
                 cardType.getAid();
                 model.setIsPFUAssignedToDetectedSDU();
             }
             try{
                 Thread.sleep(2000);
             }catch(InterruptedException ex){
                 ex.printStackTrace();
             }
             if(model.isPFUAssignedToDetectedSDU()){
                 
                 MessageDialog.showErrorDialog(this, 
                         MessageFormat.format(GlobalResources.getLocalString("DetectedSDU.PFUUsedBySDU"), 
                         cardType.getAid(), model.getMetaLightNE().getDetectedSDU().getSDUAid()));
                 return true;
             }
        }
        // Auto-assign is written only for PFUs on elements that support PFU_AUTOMAPMLP.
        if(cardType instanceof PFU && model.isSupported(SupportItem.PFU_AUTOMAPMLP)) {
            model.setMLPAutoAssign(checkBoxPfuMlpassign.isSelected());
        }
        if(cardType instanceof MLE) {
            model.setEthPort((CAid) cb_ConnectedPort.getSelectedItem());

        }
        return model.performEdit();
    }

    /**
     * A null value is only stored. A non-null value is also passed to the model and sets the
     * checkbox's enabled state.
     */
    public void changeEnabled(Boolean enabled) {
        this.enabled = enabled;
        boolean isEnabled = (this.enabled == null || !this.enabled ? false : true);
        if(enabled != null) {
            ((EQPTConfigDialogModel) this.model).changeEnabled(enabled);
            checkBoxPfuMlpassign.setEnabled(enabled);
        }
    }

    /**
     * Order of checks: the modem role, unless ML60 or ML70 cards are supported; then PFU order;
     * then, when disabling, port assignments; or, when enabling, the maximum PFU count unless the
     * PFU is already enabled.
     */
    public boolean hasInputErrors() {

        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
        if(model.isSupported(SupportItem.PFU_IN_P2MP) && model.isPFU()) {
            if(!model.isModemRoleValid() && !model.isSupported(SupportItem.ML60_CARD) && !model.isSupported(SupportItem.ML70_CARD))
                return true;
            if(!model.isPFUlowest(enabled) && !model.isPFUEnable()) {
                return true;
            }
            if(!enabled) {
                if(model.isPFUportsAssignmet()) return true;
            } else {
                if(model.isMaxPFUEnabled() && !model.isPFUEnable()) return true;
            }
        }
        return false;
    }

    public String getInputErrorMessage() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
        if(model.isSupported(SupportItem.PFU_IN_P2MP) && model.isPFU()) {
            if(!model.isModemRoleValid() && !model.isSupported(SupportItem.ML60_CARD) && !model.isSupported(SupportItem.ML70_CARD))
                return GlobalResources.getLocalString("EQPTConfigDialogContent.PFUModemRole");
            // Order violation when enabling: PFU-3 yields a message naming PFU-2, while PFU-1 has
            // no previous AID and gets the already-enabled message. When disabling PFU-3, the
            // message names PFU-4.
            if(!model.isPFUlowest(enabled) && !model.isPFUEnable()) {
                if(enabled) {
                    if(getPreviousAid() == null) return MessageFormat.format(GlobalResources
                            .getLocalString("EQPTConfigDialogContent.PFUenableAlready"), model.getPFUAid());
                    else
	return MessageFormat.format(GlobalResources.getLocalString("EQPTConfigDialogContent.PFUenable"), getPreviousAid(),
                                    model.getPFUAid());
                } else return MessageFormat.format(GlobalResources.getLocalString("EQPTConfigDialogContent.PFUdisable"),
                                                   getNextAid(), model.getPFUAid());
            }
            if(!enabled) {
                if(model.isPFUportsAssignmet())
                    return GlobalResources.getLocalString("EQPTConfigDialogContent.PFUportsAssignmet");
            } else {
                if(model.isMaxPFUEnabled() && !model.isPFUEnable())
                    return GlobalResources.getLocalString("EQPTConfigDialogContent.isMaxPFUEnabled");
            }
        }
        return super.getInputErrorMessage();
    }

    /**
     * Returns without focusing when the craft rate is invalid or any PFU condition holds. This
     * path is gated only on PFU_IN_P2MP, not on isPFU.
     */
    public void setFocusOnErrorField() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
        if(!model.isCraftRateValid()) return;
        if(model.isSupported(SupportItem.PFU_IN_P2MP)) {
            if(!model.isModemRoleValid() && !model.isSupported(SupportItem.ML60_CARD) && !model.isSupported(SupportItem.ML70_CARD))
                return;
            if(!model.isPFUlowest(enabled) && !model.isPFUEnable())
                return;
            if(!enabled) {
                if(model.isPFUportsAssignmet()) return;
            } else {
                if(model.isMaxPFUEnabled() && !model.isPFUEnable()) return;
            }
        }
        super.setFocusOnErrorField();
    }

    /**
     * Example: index 3 gives "PFU-2", and index 1 gives null.
     */
    private String getPreviousAid() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
        if(model.getPFUAid().getIndexes()[0] != 1) return "PFU-" +
                                                          (model.getPFUAid().getIndexes()[0] - 1);
        return null;
    }

    /**
     * Returns null when there is no PFU AID or its index is 0. Example: index 3 gives "PFU-4".
     */
    private String getNextAid() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
        if(model.getPFUAid() == null || model.getPFUAid().getIndexes()[0] == 0) return null;
        else
return "PFU-" + (model.getPFUAid().getIndexes()[0] + 1);
    }

    /**
     * Starts 200 wide at the current height; getFromModel may later widen it.
     */
    private void jbInit() throws Exception {
        int hight = this.getSize().height;
        this.setSize(200, hight);
        this.setPreferredSize(new Dimension(200, hight));
        this.setMinimumSize(new Dimension(200, hight));
        this.setMaximumSize(new Dimension(200, hight));
    }

    /**
     * @see com.talnoTec.pcgui.view.DialogContent#getTl1OperationConmmands()
     */
    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }

    /**
     * Three commands, ENT, ED and DLT, each with the EQPT modifier. Static, so no instance is
     * needed.
     */
    public static String[] getTl1Command() {
        return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.EQPT),
                             Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.EQPT),
                             Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.EQPT)};
    }

}
