package com.belreNex.pcgui.view.dialog;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.Feature;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.QoSType;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.EthernetDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class EthernetDialogContent extends InnerDialogContent {



    private final DialogPlainLabel labelPinout = new DialogPlainLabel();
    private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
    private final DialogComboBox comboboxPinout = new DialogComboBox(MDIType.class);
    private final DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);
    private final DialogComboBox comboboxFlowControl = new DialogComboBox(BoolYN.class);
    private final DialogComboBox comboboxLlcf = new DialogComboBox(BoolYN.class);
    private final DialogComboBox comboboxSchedule = new DialogComboBox(SchedulerType.class);
    private final DialogBoldLabel labelEgressLimitSize = new DialogBoldLabel();
    private final DialogComboBox comboboxEgressLimitSize = new DialogComboBox();
    private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();
    private final DialogPlainLabel labelKbps3 = new DialogPlainLabel();
    private final DialogPlainLabel labelKbps4 = new DialogPlainLabel();
    private final DialogTextField textFieldFineIngress = new DialogTextField();
    private final EnumerationRadioButton radioButtonCoarseEgress = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonFineEgress = new EnumerationRadioButton();
    private final DialogTextField textFieldFineEgress = new DialogTextField();
    private final DialogSubGroupPanel panelQos = new DialogSubGroupPanel();
    private final DialogPlainLabel labelRed = new DialogPlainLabel();
    private final DialogComboBox comboboxRed = new DialogComboBox(BoolYN.class);
    private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);
    private final DialogComboBox comboboxLAGs = new DialogComboBox();
    private final DialogPlainLabel labelL2InOutInst = new DialogPlainLabel();
    private final DialogComboBox comboboxL2InOutInst = new DialogComboBox();
    private final DialogPlainLabel labelDescL2InOutInst = new DialogPlainLabel();






    /**
     * Syncs the port's controls with the LAG selected in comboboxLAGs. When the port is assigned
     * to a LAG, settings the LAG dictates are locked. Values are copied from the LAG only when it
     * exists, and each current value is passed along as a fallback. When the port is not assigned,
     * the controls are unlocked again.
     */
    public void setLAGTemplet() {
        EthernetDialogModel model = (EthernetDialogModel) this.model;
        if (model.isLAGAssignPort((CEthAid) comboboxLAGs.getSelectedItem())) {
            if (model.isLAGExist((CEthAid) comboboxLAGs.getSelectedItem())) {
                // Learning and LLCF are touched only when the product supports them, both here and
                // in the enable/disable blocks below, so unsupported controls keep their state.
                if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {
                    comboboxEthLearning.setSelectedItem(model.getLAGEthLearning(
                            (CEthAid) comboboxLAGs.getSelectedItem(), (EthLearningType) comboboxEthLearning.getEnumValue()));
                }
                if (model.isSupported(SupportItem.ETH_LLCF)) {
                    comboboxLlcf.setSelectedItem(model.getLagLLCF((CEthAid) comboboxLAGs.getSelectedItem(),
                            (BoolYN) comboboxLlcf.getEnumValue()));
                }
                // With LAG priority off, the combo shows the LAG's QoS type instead of an
                // EthPriority. A null result leaves the current selection unchanged.
                if (model.isLAGPriorityOFF((CEthAid) comboboxLAGs.getSelectedItem())) {
                    QoSType qos = model.getLagQoS((CEthAid) comboboxLAGs.getSelectedItem());
                    if (qos != null) {
                        comboboxPriority.setSelectedItem(qos);
                    }

                }
                else {
                    EthPriority priority = model.getLagEthPriority((CEthAid) comboboxLAGs.getSelectedItem());
                    if (priority != null) {
                        comboboxPriority.setSelectedItem(priority);
                    }
                }
                comboboxRed.setSelectedItem(model.getLagRed((CEthAid) comboboxLAGs.getSelectedItem(), (BoolYN) comboboxRed.getEnumValue()));
            }
            // The controls are locked even when the LAG does not exist yet, so an assigned port
            // can never be edited apart from its LAG.
            comboboxRed.setEnabled(false);
            comboboxPriority.setEnabled(false);
            if (model.isSupported(SupportItem.ETH_LLCF)) {
                comboboxLlcf.setEnabled(false);
            }
            if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {
                comboboxEthLearning.setEnabled(false);
            }
            comboboxMode.setEnabled(false);
            // The mode is taken from the LAG on every assignment, not only when the LAG exists,
            // with the current mode as fallback.
            comboboxMode.setSelectedItem(model.getLAGMode((CEthAid) comboboxLAGs.getSelectedItem(),
                    (EthMode) comboboxMode.getEnumValue()));
        }
        else {
            comboboxMode.setEnabled(true);
            comboboxRed.setEnabled(true);
            comboboxPriority.setEnabled(true);
            if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {
                comboboxEthLearning.setEnabled(true);
            }
            if (model.isSupported(SupportItem.ETH_LLCF)) {
                comboboxLlcf.setEnabled(true);
            }
        }
    }



    /**
     * Prunes or rebuilds the mode, priority and schedule lists for this product and port, lays out
     * the QoS egress rows, and wires mode changes to rebuild the limit combos. It adds a listener
     * and panel rows on every call, so it is expected to be called once per dialog instance.
     */
    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        EthernetDialogModel myModel = (EthernetDialogModel) this.model;
        EthMode mode = (EthMode) myModel.getEnumerationValue("Mode");
        boolean isSDU44xCard = model.getMetaLightNE().getProductSupport().isSDU44x();
        boolean isSDU45xCard = model.getMetaLightNE().getProductSupport().isSDU45x();

        // On SDU400 cards, ETH ports get a fixed mode list built from scratch instead of being
        // pruned. Ports 1 and 2 offer 10/100/1000 full and AUTO. Other ports offer 1000/2500 when
        // 2000 full mode is supported, and otherwise 100/1000/AUTO. A null stored mode falls back
        // to AUTO, or to the model's default mode for the 1000/2500 list.
        if (model.isSupported(SupportItem.SDU400_CARD) && ((EthernetDialogModel) model).getAid().getPrefix().equals(AIDPrefix.ETH)) {
            if (((EthernetDialogModel) model).getAid().getIndexes()[0] == 1 || ((EthernetDialogModel) model).getAid().getIndexes()[0] == 2) {
                comboboxMode.removeAllItems();
                comboboxMode.addItem(EthMode.FULL_10);
                comboboxMode.addItem(EthMode.FULL_100);
                comboboxMode.addItem(EthMode.FULL_1000);
                comboboxMode.addItem(EthMode.AUTO);
                comboboxMode.setSelectedItem(mode != null ? mode : EthMode.AUTO);
            }
            else if(myModel.isSupport2000FullMode()){
                comboboxMode.removeAllItems();
                comboboxMode.addItem(EthMode.FULL_1000);
                comboboxMode.addItem(EthMode.FULL_2500);
                comboboxMode.setSelectedItem(mode != null ? mode : myModel.getDefaultMode());
            }
            else {
                comboboxMode.removeAllItems();
                comboboxMode.addItem(EthMode.FULL_100);
                comboboxMode.addItem(EthMode.FULL_1000);
                comboboxMode.addItem(EthMode.AUTO);
                comboboxMode.setSelectedItem(mode != null ? mode : EthMode.AUTO);
            }
        }
        else if (((EthernetDialogModel) model).isPortGigaOptic()) {
            comboboxMode.removeItem(EthMode.FULL_10);
            comboboxMode.removeItem(EthMode.HALF_10);
            comboboxMode.removeItem(EthMode.HALF_100);
            comboboxMode.removeItem(EthMode.HALF_1000);
            comboboxMode.removeItem(EthMode.FULL_2500);
            if (model.isSupported(SupportItem.ML60_CARD)) {
                // On ML650S, ports 5 and 6 get their own list rebuilt from scratch, with AUTO
                // first.
                if (model.isSupported(SupportItem.ML650S_CARD) && ((((EthernetDialogModel) model).getAid().getIndexes()[0] == 5) || 
                        ((EthernetDialogModel) model).getAid().getIndexes()[0] == 6)) {
                    comboboxMode.removeAllItems();
                    comboboxMode.addItem(EthMode.AUTO);
                    comboboxMode.addItem(EthMode.FULL_100);
                    comboboxMode.addItem(EthMode.FULL_1000);
                    comboboxMode.setSelectedItem(mode != null ? mode : EthMode.AUTO); 
                }
                else if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp() &&
                        ((EthernetDialogModel) model).getAid().getIndexes()[0] == 5) {
                    if (!((EthernetDialogModel) model).isPortSupportOnly1000() && !model.getMetaLightNE().getProductSupport().isModel698()) {
                        if (!isAutoSep()) {
                            comboboxMode.removeItem(EthMode.AUTO);
                            comboboxMode.removeItem(EthMode.FULL_1000);
                            comboboxMode.removeItem(EthMode.FULL_2500);
                        }
                    } 
                    else {
                        if (!isAutoSep()) {
                            if (model.getMetaLightNE().getProductSupport().isML688() || model.getMetaLightNE().getProductSupport().isModel698()) {
                                comboboxMode.removeItem(EthMode.AUTO);
                                comboboxMode.removeItem(EthMode.FULL_1000);
                                comboboxMode.removeItem(EthMode.FULL_2500);
                            } else if (model.getMetaLightNE().getProductSupport().isML638()) {
                                comboboxMode.removeItem(EthMode.FULL_100);
                                comboboxMode.removeItem(EthMode.FULL_2500);
                            }
                        }
                    }
                } 
                else if (model.getProductSupport().isFeatureSupported(Feature.M97)) {
                    if (!isAutoSep()) {
                        comboboxMode.removeItem(EthMode.AUTO);
                        comboboxMode.removeItem(EthMode.FULL_1000);
                        comboboxMode.removeItem(EthMode.FULL_2500);
                    }
                } else {
                    if (!model.isSupported(SupportItem.ML638_GBE_PORT_AUTO_MODE)) {
                        comboboxMode.removeItem(EthMode.AUTO);
                        comboboxMode.removeItem(EthMode.FULL_2500);
                    } 
                    else if (((EthernetDialogModel) model).getAid().getIndexes()[0] == 5) {
                        comboboxMode.removeItem(EthMode.FULL_100);
                        comboboxMode.removeItem(EthMode.FULL_2500);
                    }
                }
            } else {
                comboboxMode.setSelectedItem(mode != null ? mode : EthMode.AUTO);
            }
 
            // When AutoS of SFP is supported and active, flow control is forced to NO.
            if (model.isSupported(SupportItem.AUTOS_OF_SFP)) {
                if (isAutoSep()) {
                    comboboxFlowControl.setSelectedItem(BoolYN.NO);
                }
            }
            
        } 
        else if (!((EthernetDialogModel) model).isPortGigaCopper() && (!model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL) ||
                ((((EthernetDialogModel) model).getAid().getIndexes()[0] != 3) && (((EthernetDialogModel) model).getAid().getIndexes()[0] != 4)))) {
            comboboxMode.removeItem(EthMode.FULL_1000);
            comboboxMode.removeItem(EthMode.HALF_1000);
            comboboxMode.removeItem(EthMode.FULL_2500);
            if (!model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL) ||
                    (((EthernetDialogModel) model).getAid().getIndexes()[0] != 3) && (((EthernetDialogModel) model).getAid().getIndexes()[0] != 4)) {
                comboboxMode.removeItem(EthMode.FULL_1000);
            }
            // COLAN on SDU45x drops half duplex. Otherwise, ports that do not support 10M drop
            // both 10M modes.
            if (((EthernetDialogModel) model).isColan() && isSDU45xCard) {
                comboboxMode.removeItem(EthMode.HALF_10);
                comboboxMode.removeItem(EthMode.HALF_100);
            }
            else if (((EthernetDialogModel) model).isPortNotSupport10M()) {
                comboboxMode.removeItem(EthMode.HALF_10);
                comboboxMode.removeItem(EthMode.FULL_10);
            }
             
        }

        // The pinout row is shown for MDI-capable ports and for port groups. For groups it is
        // shown read-only.
        if (((EthernetDialogModel) model).isPortSupportMDI() || myModel.isPortsGroup()) {
            labelPinout.setVisible(true);
            comboboxPinout.setVisible(true);
            if (myModel.isPortsGroup()) {
                labelPinout.setEnabled(false);
                comboboxPinout.setEnabled(false);
            }
        }
        else {
            labelPinout.setVisible(false);
            comboboxPinout.setVisible(false);
        }

        // MEF products use the fine-grained priority set (HHH..LLL) and non-MEF products use the
        // four coarse levels. Model 60 units other than 640 keep only a reduced subset of the fine
        // set.
        if (model.isSupported(SupportItem.MEF_ETH_PRIORITY)) {
            comboboxPriority.removeItem(EthPriority.HIGHEST);
            comboboxPriority.removeItem(EthPriority.HIGH);
            comboboxPriority.removeItem(EthPriority.MEDIUM);
            comboboxPriority.removeItem(EthPriority.LOW);
            if (model.getMetaLightNE().getProductSupport().isModel60() && !model.getMetaLightNE().getProductSupport().isModel640()) {
                comboboxPriority.removeItem(EthPriority.HHH);
                comboboxPriority.removeItem(EthPriority.H);
                comboboxPriority.removeItem(EthPriority.ML);
                comboboxPriority.removeItem(EthPriority.LL);
            }
        }
        else {
            comboboxPriority.removeItem(EthPriority.HHH);
            comboboxPriority.removeItem(EthPriority.HH);
            comboboxPriority.removeItem(EthPriority.H);
            comboboxPriority.removeItem(EthPriority.MH);
            comboboxPriority.removeItem(EthPriority.ML);
            comboboxPriority.removeItem(EthPriority.L);
            comboboxPriority.removeItem(EthPriority.LL);
            comboboxPriority.removeItem(EthPriority.LLL);
        }
        // MEF bridge scheduling offers only the SP/WFQ split modes, and all other products offer
        // only STRICT and WFQ.
        if (model.isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)) {
            comboboxSchedule.removeItem(SchedulerType.STRICT);
            comboboxSchedule.removeItem(SchedulerType.WFQ);
        }
        else {
            comboboxSchedule.removeItem(SchedulerType.SP0WFQ8);
            comboboxSchedule.removeItem(SchedulerType.SP2WFQ6);
            comboboxSchedule.removeItem(SchedulerType.SP4WFQ4);
            comboboxSchedule.removeItem(SchedulerType.SP6WFQ2);
            comboboxSchedule.removeItem(SchedulerType.SP8WFQ0);
        }


        // RED is hidden on SDU44x cards even when the feature is supported.
        comboboxRed.setVisible(model.isSupported(SupportItem.ETH_RED) && !isSDU44xCard);
        labelRed.setVisible(model.isSupported(SupportItem.ETH_RED) && !isSDU44xCard);

        // On SDU44x ETH ports there is no L2 in/out row, so the egress block starts at grid row 7.
        // In the other layout, row 7 holds the L2 in/out controls and the egress block shifts down
        // to rows 8 to 10.
        if (isSDU44xCard && myModel.isEthAid()) {
            panelQos.add(labelEgressLimitSize, new GridBagConstraints(0, 7, 1, 1, 0.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            panelQos.add(radioButtonCoarseEgress, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            panelQos.add(comboboxEgressLimitSize, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
            panelQos.add(labelKbps3, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
            panelQos.add(radioButtonFineEgress, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            panelQos.add(textFieldFineEgress, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            panelQos.add(labelKbps4, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        }
        else if (myModel.isHslAid() || myModel.isColan() ||
                (!isSDU44xCard && myModel.isEthAid())) {
            panelQos.add(labelL2InOutInst, new GridBagConstraints(0, 7, 1, 1, 0.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            panelQos.add(comboboxL2InOutInst, new GridBagConstraints(1, 7, 1, 1, 0.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            panelQos.add(labelDescL2InOutInst, new GridBagConstraints(2, 7, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, -20, 0, 2), 0, 0));
            panelQos.add(labelEgressLimitSize, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            panelQos.add(radioButtonCoarseEgress, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            panelQos.add(comboboxEgressLimitSize, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
            panelQos.add(labelKbps3, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
            panelQos.add(radioButtonFineEgress, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            panelQos.add(textFieldFineEgress, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            panelQos.add(labelKbps4, new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        }

        // Each change of mode repopulates the ingress and egress limit combos, because the choices
        // they offer depend on the port mode. HSL ports use the HSL lists and every other port
        // uses the ETH lists.
        comboboxMode.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Capture the current limits before the combos are rebuilt, so the selection can
                // be restored afterwards; a disabled combo is recorded as 0 rather than its stale
                // selection.
                Integer ingress =
                        comboboxIngressLimitSize.isEnabled() ? (Integer) comboboxIngressLimitSize.getSelectedItem() : 0;
                Integer egress = comboboxEgressLimitSize.isEnabled() ? (Integer) comboboxEgressLimitSize.getSelectedItem() : 0;
                if (myModel.isHslAid()) {
                    setIngressHSLCombo(myModel);
                    setEgressHSLCombo(myModel);
                }
                else {
                    setIngressETHCombo(myModel);
                    setEgressETHCombo(myModel);
                }
                // Restore the limits captured before the rebuild. If the new mode's list no longer
                // holds the old value, what ends up selected depends on DialogComboBox.
                comboboxIngressLimitSize.setSelectedItem(ingress);
                comboboxEgressLimitSize.setSelectedItem(egress);
            }
        });

    }




   


    /**
     * Coarse ingress selects the limit from the combo, and fine ingress uses the free text field.
     * Exactly one of the two is enabled.
     */
    void rbCoarseInActionPerformed(ActionEvent evt) {
         
        comboboxIngressLimitSize.setEnabled(true);
        textFieldFineIngress.setEnabled(false);
    }


    void rbFineInActionPerformed(ActionEvent evt) {
         
        comboboxIngressLimitSize.setEnabled(false);
        textFieldFineIngress.setEnabled(true);
    }


    void rbCoarseOutActionPerformed(ActionEvent evt) {
         
        // The coarse egress combo is re-enabled only when a LAG is selected or egress limiting is
        // supported. Otherwise it stays in whatever state it had, while the fine field is always
        // disabled.
        if (comboboxLAGs.getSelectedItem() != null || isEgressSizeLimitSupported()) {
            comboboxEgressLimitSize.setEnabled(true);
        }
        textFieldFineEgress.setEnabled(false);
    }

 


}
