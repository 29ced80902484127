package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.EthInLimitType;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.OamEfmMode;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.EthernetDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;

/**
 * Ethernet port page of the dialog. changeEnabled recomputes the enabled and visible state of
 * every control from the model's support items, the card family (SDU4xx, SDU44x, SDU45x, NGN,
 * 2316), and the port's role (HSL, SFP, COLAN, mirror, LAG member, OAM loopback).
 */
public class EthernetDialogContent extends InnerDialogContent implements IIPv6FormatsChanges {

    private Boolean enabled ;

    final private DialogPlainLabel labelPinout  = new DialogPlainLabel();
    final private DialogPlainLabel labelCascademaster = new DialogPlainLabel();
    final private DialogComboBox comboboxCascademaster = new DialogComboBox(BoolYN.class);
    final private DialogPlainLabel labelMode    = new DialogPlainLabel();
    final private DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
    final private DialogComboBox comboboxPinout = new DialogComboBox(MDIType.class);
    final private DialogPlainLabel labelPriority = new DialogPlainLabel();
    final private DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);
    final private DialogPlainLabel labelFlowControl = new DialogPlainLabel();
    final private DialogComboBox comboboxFlowControl = new DialogComboBox(BoolYN.class);


    final private DialogPlainLabel labelLlcf    = new DialogPlainLabel();
    final private DialogComboBox comboboxLlcf   = new DialogComboBox(BoolYN.class);

    final private DialogPlainLabel labelBridgeLearning  = new DialogPlainLabel();
    final private DialogComboBox comboboxBridgeLearning = new DialogComboBox(BoolYN.class);
    final private DialogPlainLabel labelSchedule    = new DialogPlainLabel();
    final private DialogComboBox comboboxSchedule   = new DialogComboBox (SchedulerType.class);

    final private DialogPlainLabel labelEgressLimitSize  = new DialogPlainLabel();
    final private DialogComboBox comboboxEgressLimitSize = new DialogComboBox ();
    final private DialogPlainLabel labelIngresLimitSize  = new DialogPlainLabel();
    final private DialogComboBox   comboboxIngressLimitSize = new DialogComboBox ();
    final private DialogPlainLabel labelIngressLimitType = new DialogPlainLabel();
    final private DialogComboBox   comboboxIIngressLimitType = new DialogComboBox (EthInLimitType.class);
    final private DialogNoteLabel noteIngressRateLimitType = new DialogNoteLabel(GlobalResources.getLocalString("EthernetDialogContent.Note.IngressRateLimitType"));

    final private DialogPlainLabel labelLowBwSize     = new DialogPlainLabel();
    final private DialogTextField textFieldLowBwSize = new DialogTextField ();

    final private DialogPlainLabel labelKbpsIngress1  = new DialogPlainLabel();
    final private DialogPlainLabel labelKbpsCoarseIngress2  = new DialogPlainLabel();
    final private DialogPlainLabel labelKbpsCoarseEgress3  = new DialogPlainLabel();
    final private DialogPlainLabel labelKbpsEgress4  = new DialogPlainLabel();
    final private DialogPlainLabel labelRole = new DialogPlainLabel();
    final private DialogComboBox comboboxRole = new DialogComboBox(BoolYN.class);

    final private EnumerationRadioButton radioButtonCoarseIngress = new EnumerationRadioButton();
    final private EnumerationRadioButton radioButtonFineIngress = new EnumerationRadioButton();
    final private DialogTextField textFieldFineIngress = new DialogTextField();

    final private EnumerationRadioButton radioButtonCoarseEgress = new EnumerationRadioButton();
    final private EnumerationRadioButton radioButtonFineEgress = new EnumerationRadioButton();
    final private DialogTextField textFieldFineEgress = new DialogTextField();
    final private DialogSubGroupPanel panelQos = new DialogSubGroupPanel();
    
    final private DialogComboBox comboboxOamEfm = new DialogComboBox(BoolYN.class);
    final private MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();
    final private DialogPlainLabel labelOamEfmMode = new DialogPlainLabel();
    final private DialogComboBox comboboxOamEfmMode = new DialogComboBox(OamEfmMode.class);
    final private DialogPlainLabel labelMin = new DialogPlainLabel();
    final private MultiValueCheckBox jcheckBoxOamTimeout = new MultiValueCheckBox();
    final private DialogPlainLabel labelOamEfmTimeOut = new DialogPlainLabel();
    final private DialogComboBox jComboBoxOamTimeout = new DialogComboBox();

    final private DialogPlainLabel labelRed     = new DialogPlainLabel();
    final private DialogComboBox comboboxRed    = new DialogComboBox (BoolYN.class);
    final private DialogPlainLabel labelEthLearning = new DialogPlainLabel();
    final private DialogComboBox comboboxEthLearning = new DialogComboBox (EthLearningType.class);


    final private DialogPlainLabel labelLAGs    = new DialogPlainLabel();
    final private DialogComboBox comboboxLAGs   = new DialogComboBox ();
    final private DynamicButton buttonAdd    = new DynamicButton() ;
    final private DynamicButton buttonRemove = new DynamicButton() ;
    final private DialogPlainLabel labelPorts = new DialogPlainLabel();
    final private DialogComboBox comboboxPorts    = new DialogComboBox ();
    final private DialogPlainLabel labelMemberPorts = new DialogPlainLabel();

    @Override
    public void changeEnabled(Boolean enabled) {
        // The model must be an EthernetDialogModel; any other model fails this cast.
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        boolean isSrcPortMirror = false, isDestPortMirror = false;
        // The mirror flags are read only when one of the two port-mirror support items is present.
        // Otherwise both stay false and mirroring never disables anything here.
        if ( this.model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
                this.model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) ){
            isSrcPortMirror = myModel.isAssignedAsSrcMirrorPort() ;
            isDestPortMirror = myModel.isAssignedAsDstMirrorPort() ;
        }
        this.enabled = enabled;
        // A null enabled state is treated as disabled; the raw value, null included, is kept in
        // the field.
        boolean isEnabled = (enabled != null) ? enabled: false;
        boolean isHslAid = myModel.isHslAid();
        boolean isSfp = myModel.isSfp();
        // These three default to true on purpose. When LAG_ETH_PORTS is unsupported, isLagEmpty
        // stays true, so LAG membership never blocks a control. When OAM_EFM_ETH_PORT is
        // unsupported, isLoopback stays true, so every control gated on !isLoopback (EFM check
        // box, OAM mode and timeout controls) ends up disabled.
        boolean isLagEmpty = true;
        boolean isOamEnable = true;
        boolean isLoopback = true;
        boolean isLlcfTrigger = myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER);
        boolean isLlcfMepTrigger = myModel.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER);
        boolean isEthLearning = myModel.isSupported(SupportItem.FRWDB_MACLIMIT);
        boolean isMyselTrifgger = !myModel.isMyselfTrigger();
        boolean isSDU44xCard = myModel.getMetaLightNE().getProductSupport().isSDU44x();
        boolean isSDU4xxCard = myModel.getMetaLightNE().getProductSupport().isSDU4xx();
        boolean isSDU45xCard = myModel.getMetaLightNE().getProductSupport().isSDU45x();
        boolean isNGN = myModel.getMetaLightNE().getProductSupport().isModelNgn();
        if (myModel.isSupported(SupportItem.LAG_ETH_PORTS)) {
            isLagEmpty = !myModel.isLAGAssignPort((CEthAid)comboboxLAGs.getSelectedItem()) ;
        }
        if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
            isOamEnable = myModel.isOamEnable();
            isLoopback = myModel.isOamEfmLoopbackActivated() ;
        }
        // A port assigned as a mirror source or destination disables the whole content panel, not
        // just the individual controls set below.
        this.setEnabled(isEnabled && !isSrcPortMirror && !isDestPortMirror);
        labelMode.setEnabled(isEnabled && !isHslAid);
        comboboxMode.setEnabled(isEnabled && !isHslAid && isLagEmpty);
        labelCascademaster.setEnabled(isEnabled && !isHslAid);
        comboboxCascademaster.setEnabled(isEnabled && !isHslAid && isLagEmpty);

        // Cascade master is shown only on the 2316 model, and there not for HSL ports; every other
        // product hides it.
        if(myModel.getMetaLightNE().getProductSupport().isModel2316()) {
            labelCascademaster.setVisible(!isHslAid);
            comboboxCascademaster.setVisible(!isHslAid);
        }
        else {
            labelCascademaster.setVisible(false);
            comboboxCascademaster.setVisible(false);
        }
        if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
            labelMode.setVisible(!isHslAid);
            comboboxMode.setVisible(!isHslAid);
        }

        // On SDU4xx the pinout (MDI) row is hidden and disabled for SFP and HSL ports; other cards
        // only disable it for HSL.
        if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()) {
            labelPinout .setEnabled(isEnabled && !isHslAid && !isSfp);
            comboboxPinout.setEnabled(isEnabled && !isHslAid && !isSfp);
            labelPinout.setVisible(!isHslAid && !isSfp);
            comboboxPinout.setVisible(!isHslAid && !isSfp);
        }
        else {
            labelPinout .setEnabled(isEnabled && !isHslAid);
            comboboxPinout.setEnabled(isEnabled && !isHslAid);
        }

        labelLlcf.setEnabled(isEnabled && !isHslAid && isLLCFSupported());
        comboboxLlcf.setEnabled(isEnabled && !isHslAid && isLLCFSupported() && isLagEmpty);
        labelLlcf.setEnabled(!isHslAid);
        comboboxLlcf.setEnabled(!isHslAid);
        // Only the first entity's AID is consulted, so the model must hold at least one entity; an
        // empty array throws here.
        boolean notSupporFlowControl = myModel.notSupportFlowControl(myModel.getEntities()[0].getAid());
        // This is false only for the COLAN port on an NE that supports COLAN_FLOW_CONTROL_OFF. In
        // that case the flow control combo is locked below while its label can stay enabled.
        boolean flowControlOffInColan = myModel.getEntities()[0].getAid() != CEthAid.COLAN() || 
                                        !myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.COLAN_FLOW_CONTROL_OFF);        
        
        // On SDU45x cards, or when the port does not support flow control, the control is both
        // disabled and hidden, whatever the enabled state.
        if (isSDU45xCard || notSupporFlowControl) {
            labelFlowControl.setEnabled(false);
            comboboxFlowControl.setEnabled(false);
            comboboxFlowControl.setVisible(false);
            labelFlowControl.setVisible(false);
        }
        else {        
            // On SDU44x the flow control row is hidden for HSL and COLAN ports; on other cards it
            // stays visible.
            labelFlowControl.setVisible(isSDU44xCard ? !isHslAid&&!myModel.isColan() : true);
            labelFlowControl.setEnabled(isEnabled && !isHslAid&&!isDestPortMirror && (!isSDU44xCard || !myModel.isColan()));
            comboboxFlowControl.setEnabled(isEnabled && flowControlOffInColan && !isHslAid&&!isDestPortMirror && (!isSDU44xCard || !myModel.isColan()));
            comboboxFlowControl.setVisible(isSDU44xCard ? !isHslAid&&!myModel.isColan() : true);
            
        }
        labelPriority.setEnabled(isEnabled && isLagEmpty && !isSDU4xxCard);
        comboboxPriority.setEnabled(isEnabled && isLagEmpty && !isSDU4xxCard);
        // Priority is hidden on SDU4xx and wherever QCLUSTERPROFILES is supported.
        labelPriority.setVisible(!isSDU4xxCard&&!myModel.isSupported(SupportItem.QCLUSTERPROFILES));
        comboboxPriority.setVisible(!isSDU4xxCard&&!myModel.isSupported(SupportItem.QCLUSTERPROFILES));
        // Must run after the priority combo's visibility is set, because it copies that
        // visibility.
        labelL2Priority.setVisible(comboboxPriority.isVisible());
        labelL2Priority.setEnabled(isEnabled && isLagEmpty);

        labelIngressLimitType.setEnabled(isEnabled && isInSizeLimitSupported() );
        comboboxIIngressLimitType.setEnabled(isEnabled && isInSizeLimitSupported());
        labelIngressLimitType.setVisible(!isSDU4xxCard);
        comboboxIIngressLimitType.setVisible(!isSDU4xxCard);
        noteIngressRateLimitType.setVisible(!isSDU4xxCard);
        labelIngresLimitSize.setEnabled(isEnabled && isInSizeLimitSupported());
        // The coarse size combo and fine text field follow the current radio selection. Coarse
        // selected enables the combo, fine selected enables the text field, so the result reflects
        // the selection at the time of this call.
        comboboxIngressLimitSize.setEnabled(isEnabled && isInSizeLimitSupported() && radioButtonCoarseIngress.isSelected());
        labelIngresLimitSize.setVisible(!isSDU4xxCard);
        comboboxIngressLimitSize.setVisible(!isSDU4xxCard);
        radioButtonCoarseIngress.setEnabled(isEnabled && isInSizeLimitSupported());
        // The fine option additionally needs fine ingress limiting to be supported; coarse needs
        // only size limiting.
        radioButtonFineIngress.setEnabled(isEnabled && isInSizeLimitSupported() && isFineLimitIngressSupported());
        textFieldFineIngress.setEnabled(isEnabled && isInSizeLimitSupported() && radioButtonFineIngress.isSelected() && isFineLimitIngressSupported());
        labelKbpsIngress1.setEnabled(isEnabled && isInSizeLimitSupported() && isFineLimitIngressSupported());
        labelKbpsCoarseIngress2.setEnabled(isEnabled && isInSizeLimitSupported());
        radioButtonCoarseIngress.setVisible(!isSDU4xxCard);
        radioButtonFineIngress.setVisible(!isSDU4xxCard);
        textFieldFineIngress.setVisible(!isSDU4xxCard);
        labelKbpsIngress1.setVisible(!isSDU4xxCard);
        labelKbpsCoarseIngress2.setVisible(!isSDU4xxCard);
        
        // On SDU44x the egress rules match the other branch but additionally lock every egress
        // control on the COLAN port.
        if (myModel.getMetaLightNE().getProductSupport().isSDU44x()) {
            comboboxEgressLimitSize.setEnabled(isEnabled && isEgressSizeLimitSupported() && radioButtonCoarseEgress.isSelected() && !myModel.isColan());
            radioButtonCoarseEgress.setEnabled(isEnabled && isEgressSizeLimitSupported()&& !myModel.isColan());
            labelKbpsCoarseEgress3.setEnabled(isEnabled && isEgressSizeLimitSupported()&& !myModel.isColan());
            labelEgressLimitSize.setEnabled(isEnabled && isEgressSizeLimitSupported()&& !myModel.isColan());
            radioButtonFineEgress.setEnabled(isEnabled && isEgressSizeLimitSupported() && isFineLimitEgressRateSupported() && !myModel.isColan()); 
            textFieldFineEgress.setEnabled(isEnabled && isEgressSizeLimitSupported() && radioButtonFineEgress.isSelected() && isFineLimitEgressRateSupported() && !myModel.isColan());
            labelKbpsEgress4.setEnabled(isEnabled && isEgressSizeLimitSupported() && isFineLimitEgressRateSupported() && !myModel.isColan());        
        }
        else {
            boolean isEgressSizeSupported = isEgressSizeLimitSupported();
            boolean isFineEgressSizeSupported = isFineLimitEgressRateSupported();
            comboboxEgressLimitSize.setEnabled(isEnabled && isEgressSizeSupported && radioButtonCoarseEgress.isSelected());
            radioButtonCoarseEgress.setEnabled(isEnabled && isEgressSizeSupported);
            labelKbpsCoarseEgress3.setEnabled(isEnabled && isEgressSizeSupported);
            labelEgressLimitSize.setEnabled(isEnabled && isEgressSizeSupported);
            radioButtonFineEgress.setEnabled(isEnabled && isEgressSizeSupported && isFineEgressSizeSupported); 
            textFieldFineEgress.setEnabled(isEnabled && isEgressSizeSupported && radioButtonFineEgress.isSelected() && isFineEgressSizeSupported);
            labelKbpsEgress4.setEnabled(isEnabled && isEgressSizeSupported && isFineEgressSizeSupported);                    
        }        
        // On SDU44x the COLAN port also hides the egress controls and the whole QoS panel, not
        // just disables them.
        if (isSDU44xCard) {
            comboboxEgressLimitSize.setVisible(!myModel.isColan());
            radioButtonCoarseEgress.setVisible(!myModel.isColan());
            labelKbpsCoarseEgress3.setVisible(!myModel.isColan());
            labelEgressLimitSize.setVisible(!myModel.isColan());
            radioButtonFineEgress.setVisible(!myModel.isColan());
            textFieldFineEgress.setVisible(!myModel.isColan());
            labelKbpsEgress4.setVisible(!myModel.isColan());
        }
        if (isSDU44xCard)
            panelQos.setVisible(!myModel.isColan());
        labelLowBwSize.setEnabled(isEnabled);
        textFieldLowBwSize.setEnabled(isEnabled);
        labelBridgeLearning.setEnabled(isEnabled && !isHslAid &&
                (comboboxBridgeLearning.getSupport() == 3) && !isSDU4xxCard);
        comboboxBridgeLearning.setEnabled(isEnabled && !isHslAid &&
                (comboboxBridgeLearning.getSupport() == 3) && !isSDU4xxCard);
        labelSchedule.setEnabled(isEnabled && !isSDU4xxCard);
        comboboxSchedule.setEnabled(isEnabled && !isSDU4xxCard );

        // Per-port scheduling is hidden on SDU4xx, on NGN models, and when the NE schedules in the
        // bridge (SCHEDULE_IN_BRIDGE or MEF_SCHEDULE_IN_BRIDGE).
        labelSchedule.setVisible(!isSDU4xxCard && !myModel.getMetaLightNE().isSupported(SupportItem.SCHEDULE_IN_BRIDGE) &&
                !myModel.getMetaLightNE().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE) && !isNGN);        
        comboboxSchedule.setVisible(!isSDU4xxCard && !myModel.getMetaLightNE().isSupported(SupportItem.SCHEDULE_IN_BRIDGE) &&
                !myModel.getMetaLightNE().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE) && !isNGN);
        
        labelRole.setEnabled(isEnabled && myModel.isColan());
        comboboxRole.setEnabled(isEnabled && myModel.isColan());

        // The SDU4xx branch is tested first, so LAG_HSL_PORT only matters on other cards. In that
        // branch HSL ports are not excluded and only a destination mirror port hides the LAG row.
        if (myModel.getProductSupport().isSDU4xx()){
            labelLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) && !isDestPortMirror && !myModel.isColan());
            comboboxLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) && !isDestPortMirror && !myModel.isColan());
            labelLAGs.setVisible(!isHslAid && !myModel.isColan());
            comboboxLAGs.setVisible(!isHslAid && !myModel.isColan());
        } else if (myModel.isSupported(SupportItem.LAG_HSL_PORT)){
            labelLAGs.setEnabled(isEnabled && !isDestPortMirror);
            comboboxLAGs.setEnabled(isEnabled&& !isDestPortMirror);
            labelLAGs.setVisible(!isDestPortMirror);
            comboboxLAGs.setVisible(!isDestPortMirror);
        } else {
            labelLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) && !isDestPortMirror);
            comboboxLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) && !isDestPortMirror);
            labelLAGs.setVisible(!isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) && !isDestPortMirror);
            comboboxLAGs.setVisible(!isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) && !isDestPortMirror);
        }
        // The L2 in/out instance row exists only for HSL ports on SDU4xx cards.
        labelL2InOutInst.setEnabled(isEnabled && isHslAid && isSDU4xxCard);
        comboboxL2InOutInst.setEnabled(isEnabled && isHslAid && isSDU4xxCard);
        labelL2InOutInst.setVisible(isHslAid && isSDU4xxCard);
        comboboxL2InOutInst.setVisible(isHslAid && isSDU4xxCard);
        labelDescL2InOutInst.setVisible(isHslAid && isSDU4xxCard);
        labelMemberPorts.setEnabled(isEnabled && isLlcfTrigger);
        labelPorts.setEnabled(isEnabled && isLlcfTrigger);
        // Port selection and Add/Remove need LLCF trigger support and also require that the port
        // is not its own trigger (isMyselTrifgger is the negation of isMyselfTrigger).
        comboboxPorts.setEnabled(isEnabled && isLlcfTrigger && isMyselTrifgger);
        buttonAdd.setEnabled(isEnabled && isLlcfTrigger && isMyselTrifgger);
        buttonRemove.setEnabled(isEnabled && isLlcfTrigger && isMyselTrifgger);
        // MEP controls stay disabled while the MEP combo has no items. Remove is the exception: it
        // depends only on MEP trigger support.
        labelMeps.setEnabled(isEnabled && isLlcfTrigger && comboboxMeps.getItemCount() > 0);
        comboboxMeps.setEnabled(isEnabled && isLlcfTrigger && comboboxMeps.getItemCount() > 0);
        buttonAddMep.setEnabled(isEnabled && isLlcfMepTrigger && comboboxMeps.getItemCount() > 0);
        buttonRemoveMep.setEnabled(isEnabled && isLlcfMepTrigger);
        labelMemberMeps.setEnabled(isEnabled && isLlcfMepTrigger && comboboxMeps.getItemCount() > 0);

        // The two LLCF blocks below run after the generic enabling of the Add and Remove buttons.
        // They only ever switch a button off, so they narrow that earlier result and never widen
        // it.
        isPortPresent();
        isMepPresent();
        //LLCF ports control logic
        if (myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER))
        {
            // Expects a non-null string. Empty means no trigger ports are assigned, so Remove is
            // disabled. Otherwise Add is disabled when the selected port's text occurs in the
            // trigger string; this is a plain substring test on toString(), not a parsed list.
            String ports = myModel.getLlcfTrigger();
            if (ports.isEmpty()){
                buttonRemove.setEnabled(false);
            } else {
                if (comboboxPorts.getSelectedItem() != null) {
                    if (ports.indexOf((comboboxPorts.getSelectedItem().toString())) != -1) {
                        buttonAdd.setEnabled(false);
                    }
                }
            }
        }

        //MEPs LLCF ports control logic
        if (myModel.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER))
        {
            // Same rule as the port block above, applied to MEP triggers and the MEP Add and
            // Remove buttons.
            String meps = myModel.getLlcfMepTrigger();
            if (meps.isEmpty()){
                buttonRemoveMep.setEnabled(false);
            } else {
                if (comboboxMeps.getSelectedItem() != null) {
                    if (meps.indexOf((comboboxMeps.getSelectedItem().toString())) != -1) {
                        buttonAddMep.setEnabled(false);
                    }
                }
            }
        }
        // The MEP renderer is reinstalled on every call.
        comboboxMeps.setRenderer(rendererMeps);
          labelEthLearning.setEnabled(isEnabled && isEthLearning && isLagEmpty);
        comboboxEthLearning.setEnabled(isEnabled && isEthLearning && isLagEmpty);
        
        EthMode mode = (EthMode)myModel.getEnumerationValue("Mode");
        if(mode != null){
            checkBoxEfm.setEnabled(isEnabled && !isLoopback && !isDestPortMirror);  

        }
        else{
            checkBoxEfm.setEnabled(isEnabled && !isLoopback && !isDestPortMirror);
        }
                    
        comboboxOamEfm.setEnabled(isEnabled && isOamEnable && !isLoopback&& !isDestPortMirror);
        labelOamEfmMode.setEnabled(isEnabled && isOamEnable && !isLoopback&& !isDestPortMirror);
        comboboxOamEfmMode.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
        labelOamEfmTimeOut.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
        jcheckBoxOamTimeout.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
        labelMin.setEnabled(isEnabled && isOamEnable && jcheckBoxOamTimeout.isSelected() && !isLoopback && !isDestPortMirror);
        labelOamEfmTimeOut.setEnabled(isEnabled && isOamEnable && jcheckBoxOamTimeout.isSelected() && !isLoopback && !isDestPortMirror);
        jComboBoxOamTimeout.setEnabled(isEnabled && isOamEnable && jcheckBoxOamTimeout.isSelected() && !isLoopback && !isDestPortMirror);
        labelCascademaster.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
        comboboxCascademaster.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
 
        labelRed.setEnabled(isEnabled && !isSDU4xxCard);
        comboboxRed.setEnabled(isEnabled && isLagEmpty && !isSDU4xxCard);

        labelEthLearning.setEnabled(isEnabled);
        comboboxEthLearning.setEnabled(isEnabled && isLagEmpty);
        
        // When the port is COLAN, the role combo must hold a BoolYN selection; a null selection
        // throws on the cast-and-unbox. When the role is Yes, the GPI action handler is replayed
        // with a null event so its dependent controls follow the role.
        if (myModel.isColan() && ((BoolYN)comboboxRole.getSelectedItem()).booleanValue()) {
            cbGpiActionPerformed(null);
        }

        labelIfalias.setEnabled(isEnabled);
        textFielIfalias.setEnabled(isEnabled);
        labelProtected.setEnabled(isEnabled);
        comboboxProtected.setEnabled(isEnabled);
        labelPvidCOS.setEnabled(isEnabled);
        comboPvidCOS.setEnabled(isEnabled);
        labelnotePVIDcos.setEnabled(isEnabled);
        comboboxLldpState.setEnabled(isEnabled);
        labelLldpState.setEnabled(isEnabled);
        labelVlanMap.setEnabled(isEnabled);
        comboboxVlanMap.setEnabled(isEnabled);
        labelOuterTagTagType.setEnabled(isEnabled);
        comboboxOuterTagTagTypeValue.setEnabled(isEnabled);
        labelInnerTagTagType.setEnabled(isEnabled);
        comboboxInnerTagTagTypeValue.setEnabled(isEnabled);
        labelQclusterProfileAid.setEnabled(isEnabled);
        labelTitleQclusterProfileAid.setEnabled(isEnabled);
        rbQCLusterProfile.setEnabled(isEnabled);
        rbQCSetProfile.setEnabled(isEnabled);
        // Depends on the radio buttons' enabled state set just above, so it must stay after those
        // calls. A profile combo is usable only when its radio is both enabled and selected.
        comboQCSetProfileAid.setEnabled(rbQCSetProfile.isSelected() && rbQCSetProfile.isEnabled());
        comboQclusterProfileAid.setEnabled(rbQCLusterProfile.isEnabled() && rbQCLusterProfile.isSelected());
        labelCmByDei.setEnabled(isEnabled);
        comboboxCmByDei.setEnabled(isEnabled);
        labelCascademaster.setEnabled(isEnabled);
        comboboxCascademaster.setEnabled(isEnabled);
        checkBoxMacSec.setEnabled(isEnabled);
    }
}
