package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.EthInLimitType;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.OamEfmMode;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.EthernetDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Set;
import javax.swing.JPanel;

public class EthernetDialogContent extends InnerDialogContent implements IIPv6FormatsChanges {
    private final DialogPlainLabel labelPinout = new DialogPlainLabel();
    private final DialogPlainLabel labelCascademaster = new DialogPlainLabel();
    private final DialogComboBox comboboxCascademaster = new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelMode = new DialogPlainLabel();
    private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
    private final DialogComboBox comboboxPinout = new DialogComboBox(MDIType.class);
    private final DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);
    private final DialogPlainLabel labelFlowControl = new DialogPlainLabel();
    private final DialogComboBox comboboxFlowControl = new DialogComboBox(BoolYN.class);;
    private final DialogPlainLabel labelLlcf = new DialogPlainLabel();
    private final DialogComboBox comboboxLlcf =new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelBridgeLearning = new DialogPlainLabel();
    private final DialogComboBox comboboxBridgeLearning = new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelSchedule = new DialogPlainLabel();;
    private final DialogComboBox comboboxSchedule = new DialogComboBox(SchedulerType.class);
    private final DialogNoteLabel note = new DialogNoteLabel();
    private final DialogComboBox comboboxEgressLimitSize = new DialogComboBox();
    private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();
    private final DialogComboBox comboboxIIngressLimitType = new DialogComboBox(EthInLimitType.class);
    private final DialogPlainLabel labelRole =  new DialogPlainLabel();
    private final DialogComboBox comboboxRole = new DialogComboBox(BoolYN.class);
    private final EnumerationRadioButton radioButtonCoarseIngress = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonFineIngress = new EnumerationRadioButton();
    private final DialogTextField textFieldFineIngress = new DialogTextField();
    private final EnumerationRadioButton radioButtonCoarseEgress = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonFineEgress = new EnumerationRadioButton();
    private final DialogTextField textFieldFineEgress = new DialogTextField();
    private final DialogSubGroupPanel panelLlcfTrigger = new DialogSubGroupPanel();
    private final JPanel panelLlcfMepTrigger = new JPanel();
    private final DialogSubGroupPanel panelMacSec = new DialogSubGroupPanel();
    private final DialogComboBox comboboxOamEfm = new DialogComboBox(BoolYN.class);
    private final MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();
    private final DialogComboBox comboboxOamEfmMode = new DialogComboBox(OamEfmMode.class);
    private final MultiValueCheckBox jcheckBoxOamTimeout = new MultiValueCheckBox();;
    private final DialogComboBox jComboBoxOamTimeout = new DialogComboBox();
    private final DialogComboBox comboboxRed = new DialogComboBox(BoolYN.class);
    private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);
    private final DialogPlainLabel labelLAGsWarning = new DialogPlainLabel();
    private final DialogPlainLabel labelPorts = new DialogPlainLabel();
    private final DialogComboBox comboboxPorts = new DialogComboBox();
    private final DialogPlainLabel labelMemberPorts = new DialogPlainLabel();
    private final DialogTextField textFieldPortMembers = new DialogTextField();
    private final DialogPlainLabel labelMeps = new DialogPlainLabel();
    private final DialogComboBox comboboxMeps = new DialogComboBox();
    private final DialogPlainLabel labelMemberMeps = new DialogPlainLabel();
    private final DialogTextField textFieldMepMembers = new DialogTextField();
    private final DialogTextField textFielIfalias = new DialogTextField();
    private DialogComboBox comboboxProtected = new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelL2InOutInst = new DialogPlainLabel();
    private final DialogComboBox comboboxL2InOutInst = new DialogComboBox();
    private final DialogPlainLabel labelL2Priority = new DialogPlainLabel();
    private final DialogComboBox comboPvidCOS = new DialogComboBox();
    private DialogComboBox comboboxVlanMap = new DialogComboBox(BoolYN.class);
    private DialogComboBox comboboxOuterTagTagTypeValue = new DialogComboBox();
    private DialogComboBox comboboxInnerTagTagTypeValue = new DialogComboBox();
    private MultiValueCheckBox cbxIpProbe = new MultiValueCheckBox(GlobalResources.getLocalString("EthernetDialogContent.cbx.ClearProbeIp"));
    private IPv4v6RBPanel ipv4v6Panel = new IPv4v6RBPanel();
    private final DialogTextField textFieldProbeIp = new DialogTextField();

    public void getFromModel() {
        // The model must be an EthernetDialogModel, or this cast throws.
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        // The probe IP panel is built first because the probe fields are filled near the end of
        // this method.
        if(myModel.isTwampSupport()){
            createProbeIpPanel();
        }else{
            createML600ProbeIpPanel();
        }
        setVisibleStateComponents();
        if (model.isSupported(SupportItem.MGMTCOS)) {
	        for (int i = 0; i <= 7; ++i) {
	        	comboPvidCOS.addItem(i);
	        }
	        Integer pvidCos = myModel.getPvidCOS();
	        if (pvidCos == null) {
	        	comboPvidCOS.setSelectedItem(myModel.getDefaultPVICos());
	        }
	        else {
	        	comboPvidCOS.setSelectedItem(pvidCos);
	        }
        }
        MDIType mdi = (MDIType) myModel.getEnumerationValue("MDI");
        comboboxPinout.setSelectedItem(mdi != null ? mdi : myModel.getDefaultMDI());
        EthMode mode = (EthMode) myModel.getEnumerationValue("Mode");
        comboboxMode.setSelectedItem(mode != null ? mode : myModel.getDefaultMode());
        BoolYN cascadeMaster  = (BoolYN) myModel.getEnumerationValue("CascadeMaster");
        comboboxCascademaster.setSelectedItem(cascadeMaster!=null ? cascadeMaster : myModel.getDefaultFlowControl());
        BoolYN flowControl = (BoolYN) myModel.getEnumerationValue("FlowControl");
        comboboxFlowControl.setSelectedItem(flowControl != null ? flowControl : myModel
                .getDefaultFlowControl());
        BoolYN learn = (BoolYN) myModel.getEnumerationValue("Learning");
        comboboxBridgeLearning.setSelectedItem(learn != null ? learn : myModel.getDeafultLearning());
        SchedulerType schedule = (SchedulerType) myModel.getEnumerationValue("Schedule");
        comboboxSchedule.setSelectedItem(schedule != null ? schedule : myModel.getDeafultSchedule());
        EthPriority ethPriority = (EthPriority) myModel.getEnumerationValue("Priority");
        QoSType qos = (QoSType) myModel.getEnumerationValue("Qos");
        // With L2PRIO support, a priority of OFF means the combo shows the QoS type instead. The
        // label then names L2 or L3, or stays blank for other types. If either value is missing,
        // the default priority is shown.
        if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)) {
        	if (ethPriority != null && qos != null) {
        		if (ethPriority.equals(EthPriority.OFF)) {
        			comboboxPriority.setSelectedItem(qos);
        			if (qos.toString().equals(QoSType.L2.toString())) {
        				labelL2Priority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L2"));
        			}
        			else if (qos.toString().equals(QoSType.L3.toString())){
        				labelL2Priority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L3"));
        			}
        			else {
        				labelL2Priority.setText("");
        			}
        		}
        		else {
                    comboboxPriority.setSelectedItem(ethPriority);
                    labelL2Priority.setText("");        			
        		}
        	}
        	else {
                comboboxPriority.setSelectedItem(myModel.getDefaultPrority());
        	}
        }
        else {
            comboboxPriority.setSelectedItem(ethPriority != null ? ethPriority : myModel.getDefaultPrority());
            labelL2Priority.setText("");
        }
        // The note is shown only for port 2 of a CPE that is not on an MLxx card, and only while
        // this content is enabled.
        if (!myModel.isSupported(SupportItem.MLxx_CARD) && myModel.isPort2OfCPE() && this.isEnabled())
            note.setVisible(true);
        else
            note.setVisible(false);

        comboboxIIngressLimitType.setSelectedItem(myModel.getInLimitType() != null ? myModel.getInLimitType()
                : EthInLimitType.ALL);
        if (isInSizeLimitSupported()) {
            // A missing limit counts as 0. If the value is one of the coarse combo entries the
            // coarse radio button is used. Otherwise the fine button is used and the value goes
            // into the text field; for example, a limit of 37 that is not in the list is shown as
            // "37".
            Integer limitSize = myModel.getInLimitSize() != null ? myModel.getInLimitSize() : new Integer(0);
            if (isComboboxContain(comboboxIngressLimitSize, limitSize)) {
            	radioButtonCoarseIngress.setSelected(true);
            	// The handler is called directly with a null event, so it must not read its event
            	// argument. Selecting the radio button alone does not run it here.
            	rbCoarseInActionPerformed(null);
                comboboxIngressLimitSize.setSelectedItem(limitSize);
            } else {
            	radioButtonFineIngress.setSelected(true);
            	rbFineInActionPerformed(null);
                textFieldFineIngress.setText(limitSize.toString());
            }

            // HSL ports cannot use the ALL ingress type. It is removed after the type was
            // selected, so a missing type on HSL still starts from ALL before removal.
            if (myModel.getAid().getPrefix().equals(AIDPrefix.HSL)) {
            	comboboxIIngressLimitType.removeItem(EthInLimitType.ALL);
            }
        }
        if (isEgressSizeLimitSupported()) {
            Integer limitSize = myModel.getOutLimitSize() != null ? myModel.getOutLimitSize() : new Integer(0);
            if (isComboboxContain(comboboxEgressLimitSize, limitSize)) {
            	radioButtonCoarseEgress.setSelected(true);
            	rbCoarseOutActionPerformed(null);
                comboboxEgressLimitSize.setSelectedItem(limitSize);
            } else {
            	radioButtonFineEgress.setSelected(true);
            	rbFineOutActionPerformed(null);
                textFieldFineEgress.setText(limitSize.toString());
                // On the fine path the coarse egress combo is reset to 0 so that it does not keep
                // an earlier value.
                comboboxEgressLimitSize.setSelectedItem(new Integer(0));
            }
        }
        // This trimming runs after the egress value was selected above, so it only narrows the
        // list that is offered.
        if ((!myModel.getProductSupport().isTl1VerSupport_6_1andUp())	&& 
        		 myModel.isEthAid() && !myModel.isPortGigaOptic()) {
        	// Walks from the last index down so that removeItemAt does not shift the entries still
        	// to be checked. Every item must be an Integer, or the cast throws.
        	for (int i = comboboxEgressLimitSize.getItemCount() -1; i >= 0; --i) {
        		if ((Integer) comboboxEgressLimitSize.getItemAt(i) > myModel.getEthPortCoarseLimit()) {
        			comboboxEgressLimitSize.removeItemAt(i);
        		}
        	}
        }
		// The GPI role is editable only on an enabled CoLAN port and visible only with COLAN_GPI
		// support. A missing value counts as NO.
		labelRole.setEnabled(myModel.isEnabled() && myModel.isColan());
		comboboxRole.setEnabled(myModel.isEnabled() && myModel.isColan());
		comboboxRole.setSelectedItem(myModel.getGpi() != null ? myModel.getGpi() : BoolYN.NO);
		// Run after the role is selected so the handler sees the final value.
		if (myModel.isColan())cbGpiActionPerformed(null);

		labelRole.setVisible(myModel.isColan() && myModel.isSupported(SupportItem.COLAN_GPI));
		comboboxRole.setVisible(myModel.isColan() && myModel.isSupported(SupportItem.COLAN_GPI));
		
		// On SDU4xx the pinout combo is editable only on SFP ports that are not a ports group.
		if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
			labelPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && !myModel.isSfp());
			comboboxPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && myModel.isSfp() && !myModel.isPortsGroup());
		}else{
			labelPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
			comboboxPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && !myModel.isPortsGroup());
		}
		
        labelMode.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        comboboxMode.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        labelCascademaster.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        comboboxCascademaster.setEnabled(myModel.isEnabled() && !myModel.isHslAid());        
        labelFlowControl.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        comboboxFlowControl.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
         
        if (myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
            // A port that triggers itself is offered only "None". Otherwise ETH ports are listed
            // (on x300 only for HSL ports), followed by HSL ports whose trigger is disabled.
            if (myModel.isMyselfTrigger()) {
                comboboxPorts.addItem("None");
            } else{
                if(myModel.getProductSupport().isModelx300()){
                    if(myModel.isHslAid()){
                        addEthPortsToBox(); 
                    }
                }else{
                    addEthPortsToBox();
                }   
                int hslCount = myModel.getMetaLightNE().getHSLCount();
                // HSL indices run from getFirstIndexOfHSL up to getHSLCount inclusive. The port's
                // own aid is skipped so it cannot list itself.
                for (int i = myModel.getMetaLightNE().getFirstIndexOfHSL(); i <= hslCount; ++i) {
                    if (myModel.getAid().equals(CEthAid.Hsl(i)))
                        continue;

                    if (myModel.isTriggerDisabled(CEthAid.Hsl(i)))
                        comboboxPorts.addItem(CEthAid.Hsl(i));
                }
            }
            labelMemberPorts.setEnabled(myModel.isEnabled());
            labelPorts.setEnabled(myModel.isEnabled());
            comboboxPorts.setEnabled(myModel.isEnabled());
            if (myModel.getIfalias() != null) {
            	textFielIfalias.setText(myModel.getIfalias());
            }
            // The listener is added only after the ports have been filled in, so building the list
            // does not call isPortPresent.
            comboboxPorts.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                	isPortPresent();
                }
            });
            String ports = myModel.getLlcfTrigger();
            // The model joins trigger members with '&', and they are shown comma-separated, so
            // "A&B" reads "A,B". getLlcfTrigger must not return null here, or replace throws. The
            // field is display only.
            ports = ports.replace("&", ",");
            textFieldPortMembers.setText(ports);
            textFieldPortMembers.setToolTipText(ports);
            textFieldPortMembers.setEnabled(false);
            // With trigger support the plain LLCF yes/no setting is replaced by the trigger panel,
            // so it is shown disabled.
            labelLlcf.setEnabled(false);
            comboboxLlcf.setEnabled(false);
            if(!myModel.isHslAid() && myModel.getProductSupport().isModelx300()){
                panelLlcfTrigger.setVisible(false);
            }
            if(myModel.isHslAid() || myModel.isColan()){
                panelLlcfMepTrigger.setVisible(false);  // no MEP trigger at HSL and ColAn port
            }
        } else {
            BoolYN llcf = (BoolYN) myModel.getEnumerationValue("LLCF");
            comboboxLlcf.setSelectedItem(llcf != null ? llcf : myModel.getDefaultLLCF());
            // Without trigger support LLCF is editable only on enabled non-HSL ports where
            // isLLCFSupported holds.
            labelLlcf.setEnabled(myModel.isEnabled() && !myModel.isHslAid()
                    && isLLCFSupported());
            comboboxLlcf.setEnabled(myModel.isEnabled() && !myModel.isHslAid()
                    && isLLCFSupported());
            panelLlcfTrigger.setVisible(false);
            labelPorts.setEnabled(false);
            comboboxPorts.setEnabled(false);
            labelMemberPorts.setEnabled(false);
            panelLlcfMepTrigger.setVisible(false);
            labelMemberMeps.setEnabled(false);
        }
        if (myModel.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER)) {
            addMepsToBox();
            labelMemberMeps.setEnabled(myModel.isEnabled());
            labelMeps.setEnabled(myModel.isEnabled());
            // The MEP combo is enabled only when addMepsToBox added at least one entry.
            comboboxMeps.setEnabled(myModel.isEnabled() && comboboxMeps.getItemCount() > 0);
            // As with the ports list, the listener is registered after addMepsToBox so filling the
            // combo does not call isMepPresent.
            comboboxMeps.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                	isMepPresent();
                }
            });
            String meps = myModel.getLlcfMepTrigger();
            // Same '&' to ',' conversion as for ports; getLlcfMepTrigger must not return null.
            meps = meps.replace("&", ",");
            textFieldMepMembers.setText(meps);
            textFieldMepMembers.setToolTipText(meps);
            textFieldMepMembers.setEnabled(false);
            if(!myModel.isHslAid() && !myModel.isColan() && myModel.getProductSupport().isModelx300()){
                panelLlcfMepTrigger.setVisible(false);
            }
        } else {
            panelLlcfMepTrigger.setVisible(false);
        }
        labelBridgeLearning.setEnabled(!myModel.isHslAid() && !myModel.getMetaLightNE().getProductSupport().isSDU4xx());
        comboboxBridgeLearning.setEnabled(!myModel.isHslAid() && !myModel.getMetaLightNE().getProductSupport().isSDU4xx());
        labelSchedule.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && !myModel.getMetaLightNE().getProductSupport().isSDU4xx());
        comboboxSchedule.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && !myModel.getMetaLightNE().getProductSupport().isSDU4xx());
        setDataComboboxLag(myModel);
        
        labelL2InOutInst.setEnabled(myModel.isEnabled() && myModel.isModel400());
        comboboxL2InOutInst.setEnabled(myModel.isEnabled() && myModel.isModel400());
        // L2 in/out instances 1 to 4 are offered only on SDU4xx.
        if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
            for(int i = 1; i <= 4; i++){
                comboboxL2InOutInst.addItem(new Integer(i));
            }
            comboboxL2InOutInst.setSelectedItem(myModel.getL2InOutInst());
        }
        
        if (myModel.isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
            comboboxOamEfmMode.setSelectedItem(myModel.getOamEfmMode() != null ? myModel
                    .getOamEfmMode() : myModel.getDefaultOamEfmMode());
            int max = maxOamEfmTimeoutLimit();
            int min = minOamEfmTimeoutLimit();
            // Timeout values run from min to max inclusive.
            for (int i = min; i <= max; ++i)
                jComboBoxOamTimeout.addItem(new Integer(i));
            BoolYN oamEfmEnabled = myModel.getOamEfmEnabled();
            comboboxOamEfm.setSelectedItem(oamEfmEnabled != null ? oamEfmEnabled : myModel
                    .getDefaultOamEfmEnabled());
            checkBoxEfm.setSelected(myModel.getOamEfmEnabled().booleanValue());
            // A zero or missing timeout means no timeout, so the checkbox is left clear.
            if ((myModel.getOamEfmTimeout() != null) && (myModel.getOamEfmTimeout().intValue() != 0)) {
                jcheckBoxOamTimeout.setSelected(true);
                jComboBoxOamTimeout.setSelectedItem(myModel.getOamEfmTimeout());
            }
            else {
                jcheckBoxOamTimeout.setSelected(false);                            	
            }
            jComboBoxOamTimeout.setSelectedItem(model != null ? ((EthernetDialogModel) model)
                    .getOamEfmTimeout() : new Integer(0));
        }

        BoolYN red = (BoolYN) myModel.getEnumerationValue("RandomEarlyDrop");
        comboboxRed.setSelectedItem(red != null ? red : myModel.getDefaultRed());
        // HSL ports cannot use the LIMIT learning type. FILTER is removed below for HSL ports and
        // whenever MAC filtering is unsupported.
        if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {
        	if (myModel.isHslAid()) {
        		comboboxEthLearning.removeItem(EthLearningType.LIMIT);
        	}
	        EthLearningType learning = myModel.getEthLearning();
            comboboxEthLearning.setSelectedItem(learning != null ? learning
                    : myModel.getDefaultEthLearning());
        }
        if (myModel.isHslAid()
        	|| (!model.isSupported(SupportItem.MAC_FILTERING))) {
        	comboboxEthLearning.removeItem(EthLearningType.FILTER);
        }
		// On Model640 ETH ports without L3-on-ETH support, the L3 QoS choice is removed from the
		// priority combo. The check uses the first entity's aid.
		if ((myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.ETH)) && 
        	model.getMetaLightNE().getProductSupport().isModel640() && 
       		(!myModel.isL3OnEthSupported())) {
        	comboboxPriority.removeItem(QoSType.L3);
		}
        if (myModel.isSupported(SupportItem.PROTECTED_PORT_ETH) && myModel.getProtectedPorts() != null) {
           	comboboxProtected.setSelectedItem(myModel.getProtectedPorts() != null ? myModel
           			.getProtectedPorts() : BoolYN.NO);
          }

        // The SDU login checkbox is added only for the CoLAN port of a dual-SDU element, and only
        // once a detected SDU is known.
        if (myModel.getEntities()[0].getAid() == CEthAid.COLAN() && model.getMetaLightNE().isDualSDU()) {
           boolean sduActive = false;
           if(model.getMetaLightNE().getDetectedSDU() != null){
                sduActive = model.getMetaLightNE().getDetectedSDU().isSDULogInActive();
                getControlDialog().addCheckboxToDialog(sduActive);
            }
        }
       // The AWFQ controls are shown only on HSL ports with QCluster profile support.
       if (myModel.isHslAid()){
            labelAWfq.setVisible(model.isSupported(SupportItem.QCLUSTERPROFILES));
            comboBoxAwfq.setVisible(model.isSupported(SupportItem.QCLUSTERPROFILES));
        }
        else{
            labelAWfq.setVisible(false);
            comboBoxAwfq.setVisible(false);
        }
        if (model.isSupported(SupportItem.QCLUSTERPROFILES)){
        	 comboboxVlanMap.setSelectedItem(myModel.getVlanMap());
       	
        	// Only tag types with a non-empty name are listed, each shown as "key (type)".
        	Map<Integer, String> mapTagType = myModel.getTagTypeMap();
        	Set<Integer> keySet = mapTagType.keySet();
        	for (Integer key : keySet) {
				String tagType = mapTagType.get(key);
				if(tagType != null && !"".equals(tagType)){
					comboboxOuterTagTagTypeValue.addItem(key + " ("+tagType+")");
					comboboxInnerTagTagTypeValue.addItem(key + " ("+tagType+")");
				}
			}
        	Integer innerTagId = myModel.getInnerTagId();
        	if(innerTagId != null){
        		// Tag ids are taken as 1-based and turned into combo index id - 1, so id 2 selects
        		// the second entry. This holds only while the map yields its keys in id order and
        		// no lower id was skipped for an empty tag type; otherwise a different entry is
        		// selected.
        		comboboxInnerTagTagTypeValue.setSelectedIndex(innerTagId.intValue() -1);
        	}
        	Integer outerTagId = myModel.getOuterTagId();
        	if(outerTagId != null){
        		comboboxOuterTagTagTypeValue.setSelectedIndex(outerTagId.intValue() -1);
        	}
            IAgentEntity profileEntity = myModel.getQClusterProfileEntity();
            if(profileEntity != null){
            	rbQCLusterProfile.setSelected(true);
            	rbQCSetProfile.setSelected(false);
            	comboQclusterProfileAid.setSelectedItem(profileEntity);
            }
            comboBoxAwfq.setSelectedItem(myModel.getAWfQ());
            if(myModel.isEnabled()){
                comboBoxAwfq.setEnabled(true);
            }
            else{
                comboBoxAwfq.setEnabled(false);
            }
        }
        // This runs after the QCluster step, so when both profile entities exist the QCSet radio
        // button ends up selected.
        if (model.isSupported(SupportItem.QCSETPROFILE)){
            IAgentEntity entity = myModel.getQCSetProfileEntity();
            if(entity != null){
            	rbQCSetProfile.setSelected(true);
            	rbQCLusterProfile.setSelected(false);
				comboQCSetProfileAid.setSelectedItem(entity);
			}
        }
        // Called once both profile steps have set the radio buttons, so it sees the final choice.
        rbClustersItemChanged();
        if(model.isSupported(SupportItem.IPPROBE_PORT) && myModel.isHslAid()){
            ipv4v6Panel.setSelectedRadioButtonIPVersion(model.isNEHasIPv6());
            String ip = myModel.getProbeIp();
            String subnet = myModel.getProbeSubnet();
            String vid = myModel.getProbeVid();
            // A null or all-zero address means no probe IP is set. The clear checkbox is ticked,
            // the default address is shown and IPv4 is chosen.
            if(ip == null || "0.0.0.0".equals(ip)){
                cbxIpProbe.setSelected(true);
                textFieldProbeIp.setText(myModel.getDefaultProbeIp());
                ipv4v6Panel.setSelectedRadioButtonIPv4(true);
                labelProbeSubnetBits.setVisible(false);
            }
            else{
                // A ':' in the address is taken as IPv6, and only then is the subnet-bits label
                // shown.
                if (ip.contains(":")) {
                	ipv4v6Panel.setSelectedRadioButtonIPv6(true);
                	labelProbeSubnetBits.setVisible(true);
                }
                else {
                	ipv4v6Panel.setSelectedRadioButtonIPv4(true);
                	labelProbeSubnetBits.setVisible(false);
                }
                textFieldProbeIp.setText(ip);
            }
            if(subnet == null){
                textFieldProbeSubnet.setText(myModel.getDefaultProbeIp());
            }
            else{
                textFieldProbeSubnet.setText(subnet);
            }
            comboboxProbeVid.removeAllItems();
            // With TWAMP, ANY is always offered. Without it, ANY appears only while the
            // clear-probe checkbox is ticked.
            if(myModel.isTwampSupport()){
                comboboxProbeVid.addItems(myModel.getVlansWithoutMgmnt());
                comboboxProbeVid.addItem(AIDPrefix.ANY);
            }else {
                comboboxProbeVid.addItems(myModel.getVlansWithoutMgmntPweErpsStackPorts());
                if(cbxIpProbe.isSelected()) comboboxProbeVid.addItem(AIDPrefix.ANY);
            }
            // A null vid or any casing of the ANY name selects ANY. A vid that is not a number
            // only prints the stack trace and leaves the current selection.
            if (vid == null || AIDPrefix.ANY.toString().equalsIgnoreCase(vid)) {
                comboboxProbeVid.setSelectedItem(AIDPrefix.ANY);
            } else {
                try{
                    comboboxProbeVid.setSelectedItem(Integer.parseInt(vid));
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
            }
            BoolYN twampState = myModel.getTwampEnable();
            comboTwampEnable.setSelectedItem(twampState);
            Integer twampPort = myModel.getTwampL4PortDa();
            // A missing TWAMP port falls back to the model default, turned into text.
            txtTwampL4PortDa.setText(twampPort == null? myModel.getDefaultTwampL4PortDa()+ "": twampPort.toString());
            String mac = myModel.getMacProbeAddress();
            // The message gets the MAC as {0} and the probe IP as {1}; ip may still be null here.
            noteMacAddress.setText(MessageFormat.format(
                    GlobalResources.getLocalString("EthernetDialogContent.Label.ProbeMacAddress"),
                    new Object[]{mac, ip}));
        }
        // When the LLCF trigger panel is hidden, the LAG warning label is held at 240x21.
        if(!panelLlcfTrigger.isVisible()){
        	labelLAGsWarning.setPreferredSize(new Dimension(240,21));
            labelLAGsWarning.setMinimumSize(new Dimension(240,21));        	
        }
        if(myModel.isSupported(SupportItem.COLOR_AWARE)){
        	Object dei = myModel.getCmByDei();
        	// A missing DEI setting is shown as NO.
        	comboboxCmByDei.setSelectedItem(dei == null? BoolYN.NO : dei);
        }
        if (myModel.isSupported(SupportItem.MAC_SEC)) {
        	// The aid must be a CEthAid for this cast. The MACsec panel is shown only on ports
        	// where isPortMacSec holds.
        	if (myModel.isPortMacSec((CEthAid) myModel.getAid())) {
	        	panelMacSec.setVisible(true);
	        	if (myModel.getMacSec() != null) {
		        	checkBoxMacSec.setSelected(myModel.getMacSec());
	        	}
	        	else {
		        	checkBoxMacSec.setSelected(false);
	        	}
	        	// HSL ports offer 0 or 1 VLAN tags in clear; other ports offer 0 to 2.
	        	if (myModel.isHslAid()) {
		        	for (int i = 0; i <= 1; ++i) {
		        		comboBoxMacSecVlanInClear.addItem(i);
		        	}
	        	}
	        	else {
		        	for (int i = 0; i <= 2; ++i) {
		        		comboBoxMacSecVlanInClear.addItem(i);
		        	}       
	        	}
	        	Integer macSecVlanTagsInClear = myModel.getMacSecVlanTagsInClear();
		        // A missing value shows as 0 tags in clear, and a missing MACsec flag shows as
		        // unchecked.
		        if (macSecVlanTagsInClear != null) {
	        		comboBoxMacSecVlanInClear.setSelectedItem(myModel.getMacSecVlanTagsInClear());
		        }
		        else {
	        		comboBoxMacSecVlanInClear.setSelectedItem(0);
		        }
	        	macSecKey.setText(myModel.getMacSecKey());
        	}
        	else {
	        	panelMacSec.setVisible(false);        		
        	}
        }
    }

}
