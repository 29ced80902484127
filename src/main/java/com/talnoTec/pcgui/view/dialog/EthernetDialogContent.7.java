package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.EthPortProperty;
import com.talnoTec.metalight.QCSetProfileEntity;
import com.talnoTec.metalight.QClusterProfileEntity;
import com.talnoTec.mlenum.EthInLimitType;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.OamEfmMode;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.EthernetDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import java.util.Properties;

/**
 * Dialog page that edits Ethernet port settings. It copies control values into an
 * EthernetDialogModel, and only the controls that the product and its supported items allow are
 * read.
 */
@SuppressWarnings("serial")
public class EthernetDialogContent extends InnerDialogContent implements IIPv6FormatsChanges {
	
	private final DialogComboBox comboboxCascademaster = new DialogComboBox(BoolYN.class);
	private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
	private final DialogComboBox comboboxPinout = new DialogComboBox(MDIType.class);
	private final DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);
	private final DialogComboBox comboboxFlowControl = new DialogComboBox(BoolYN.class);
	private final DialogComboBox comboboxLlcf = new DialogComboBox(BoolYN.class);
	private final DialogComboBox comboboxEgressLimitSize = new DialogComboBox();
	private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();
	private final DialogComboBox comboboxIIngressLimitType = new DialogComboBox(EthInLimitType.class);
	private final DialogComboBox comboboxRole = new DialogComboBox(BoolYN.class);
	private final EnumerationRadioButton radioButtonCoarseIngress = new EnumerationRadioButton();
	private final DialogTextField textFieldFineIngress = new DialogTextField();
	private final EnumerationRadioButton radioButtonCoarseEgress = new EnumerationRadioButton();
	private final DialogTextField textFieldFineEgress = new DialogTextField();
	private final DialogSubGroupPanel panelMacSec = new DialogSubGroupPanel();
	private final DialogComboBox comboboxOamEfm = new DialogComboBox(BoolYN.class);
	private final MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();
	private final DialogComboBox comboboxOamEfmMode = new DialogComboBox(OamEfmMode.class);
	private final MultiValueCheckBox jcheckBoxOamTimeout = new MultiValueCheckBox();
	private final DialogComboBox jComboBoxOamTimeout = new DialogComboBox();
	private final DialogComboBox comboboxRed = new DialogComboBox(BoolYN.class);
	private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);
	private final DialogTextField textFieldPortMembers = new DialogTextField();
	private final DialogTextField textFieldMepMembers = new DialogTextField();
	private final DialogTextField textFielIfalias = new DialogTextField();
	private DialogComboBox comboboxProtected = new DialogComboBox(BoolYN.class);
	private boolean isLagMssg = false;
	private final DialogComboBox comboPvidCOS = new DialogComboBox();
	private DialogComboBox comboboxLldpState = new DialogComboBox(BoolYN.class);
	private DialogComboBox comboboxVlanMap = new DialogComboBox(BoolYN.class);
	private DialogComboBox comboboxOuterTagTagTypeValue = new DialogComboBox();
	private DialogComboBox comboboxInnerTagTagTypeValue = new DialogComboBox();
	private DialogSubGroupPanel panelProbeIp = new DialogSubGroupPanel();
	private final DialogTextField textFieldProbeIp = new DialogTextField();
	private final DialogTextField textFieldProbeSubnet = new DialogTextField();
	private final DialogComboBox comboboxProbeVid = new DialogComboBox();
	private MultiValueCheckBox cbxProbeVid = new MultiValueCheckBox(GlobalResources.getLocalString(AIDPrefix.ANY));
	private final DialogComboBox comboTwampEnable = new DialogComboBox(BoolYN.class);
	private final DialogTextField txtTwampL4PortDa = new DialogTextField();
	protected final DialogComboBox comboQclusterProfileAid = new DialogComboBox();
	private final DialogRadioButton rbQCLusterProfile = new DialogRadioButton(false,
			GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QClusterProfile").replace(":", ""));
	private final DialogRadioButton rbQCSetProfile = new DialogRadioButton(false,
			GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QCSetProfile").replace(":", ""));
	protected final DialogComboBox comboQCSetProfileAid = new DialogComboBox();
	protected final DialogComboBox comboBoxAwfq = new DialogComboBox(BoolYN.class);
	private DialogComboBox comboboxCmByDei = new DialogComboBox(BoolYN.class);
	DialogTextField macSecKey = new DialogTextField();
	private final MultiValueCheckBox checkBoxMacSec = new MultiValueCheckBox();
	private final DialogComboBox comboBoxMacSecVlanInClear = new DialogComboBox();
	
	@Override
	public boolean performEdit() {
		EthernetDialogModel myModel =
				(EthernetDialogModel)model;

		// set the SDU peer setting
		model.setSDUPeer(getControlDialog().isCbxSduSelected());

		// This runs before the mode is read below. In LAG mode the model supplies the mode for the
		// selected LAG, and it replaces whatever the user picked in the mode combo box.
		if(isLagMssg){
			comboboxMode.setSelectedItem(myModel.getLAGMode((CEthAid)comboboxLAGs.getSelectedItem(), (EthMode)comboboxMode.getEnumValue()));
		}
		
		// read data
		if (!myModel.isHslAid()) {
			// Mode, MDI pinout and flow control are set only for ports that are not HSL.
			myModel.setMode(
					(EthMode)comboboxMode.getEnumValue());
					if(!myModel.isPortsGroup()){
						if(myModel.isPortSupportMDI()){
							// On SDU4xx products an SFP port never gets an MDI value, whether it
							// is a single port or a group.
							if(myModel.getMetaLightNE().getProductSupport().isSDU4xx() && myModel.isSfp() ){
								myModel.setMDI(null);
							}else{
								myModel.setMDI(
										(MDIType)comboboxPinout.getEnumValue());
							}
						}
						else{
							myModel.setMDI(null);
						}
					}else{
						if(myModel.getMetaLightNE().getProductSupport().isSDU4xx() && myModel.isSfp() ){
							myModel.setMDI(null);
						}else{
							myModel.setMDI(
									(MDIType)comboboxPinout.getEnumValue());
						}
					}
					
					if(myModel.getMetaLightNE().getProductSupport().isModel2316()){
						myModel.setCascadeMaster((BoolYN)comboboxCascademaster.getEnumValue());
						// Only the first entity's AID decides whether flow control is written on a
						// 2316, even when several ports are being edited.
						boolean notSupporFlowControl = myModel.notSupportFlowControl(myModel.getEntities()[0].getAid());
						if(!notSupporFlowControl) { 
							myModel.setFlowControl(
									(BoolYN)comboboxFlowControl.getEnumValue());
						}
					}else{
						myModel.setFlowControl(
								(BoolYN)comboboxFlowControl.getEnumValue());
					}
		}
		if(!myModel.getMetaLightNE().getProductSupport().isSDU4xx() && !myModel.isSupported(SupportItem.QCLUSTERPROFILES)){
			// The priority combo box can hold either EthPriority or QoSType items. Any item that
			// is not an EthPriority is sent as priority OFF here, and the QoS branch below handles
			// it.
			if(comboboxPriority.getSelectedItem() instanceof EthPriority){
				myModel.setPriority((EthPriority)comboboxPriority.getSelectedItem());
			}else{
				myModel.setPriority(EthPriority.OFF);
			}
		}else{
			myModel.setPriority(null);
		}
		if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
			myModel.setQos(null);
		}else{
			if(myModel.isSupported(SupportItem.L2PRIO)){
				// QoS is written only when the selected item really is a QoSType. Otherwise the
				// model's QoS is left as it was.
				if(comboboxPriority.getSelectedItem() instanceof QoSType){
					myModel.setQos((QoSType)comboboxPriority.getSelectedItem());
				}
			}
		}
		
		// SDU44x COLAN ports take no egress limit.
		if(myModel.getProductSupport().isSDU44x() && myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.COLAN)){
			myModel.setOutLimitSize(null);
		}else{
			if (isEgressSizeLimitSupported()) {
				if(radioButtonCoarseEgress.isSelected()){
					myModel.setOutLimitSize((Integer)comboboxEgressLimitSize.getSelectedItem());
				}else{
					// The fine value must be a decimal integer. Empty or non-numeric text throws
					// NumberFormatException out of this method.
					myModel.setOutLimitSize(new Integer(textFieldFineEgress.getText()));
				}
			}
			else {
				myModel.setOutLimitSize(null);
			}
		}

		if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
			// reset information
			myModel.setInLimitSize(null);
			myModel.setInLimitType(null);
		}else{
			if (isInSizeLimitSupported()) {
				// The ingress limit type is always sent together with a size. On SDU4xx, or where
				// the limit is not supported, both are cleared together.
				myModel.setInLimitType((EthInLimitType)comboboxIIngressLimitType.getSelectedItem());
				if(radioButtonCoarseIngress.isSelected()){
					myModel.setInLimitSize((Integer)comboboxIngressLimitSize.getSelectedItem());
				}else{
					// Same rule as the egress field: the text must parse as an integer.
					myModel.setInLimitSize(new Integer(textFieldFineIngress.getText()));
				}
			}
			else {
				// reset information
				myModel.setInLimitSize(null);
				myModel.setInLimitType(null);
			}
		}

		// set the GPI role if relevant
		if(myModel.getAid().getPrefix().equals(AIDPrefix.COLAN) && myModel.isSupported(SupportItem.COLAN_GPI))
			myModel.setGpi((BoolYN)comboboxRole.getSelectedItem());
		else
			myModel.setGpi(null);

		if(myModel.isSupported(SupportItem.LAG_ETH_PORTS))
			myModel.setLAG((CEthAid)comboboxLAGs.getSelectedItem());

		// L2 instance
		if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
			if(comboboxL2InOutInst.isEnabled()){
				myModel.setL2InOutInst((Integer)comboboxL2InOutInst.getSelectedItem());
			}else{
				myModel.setL2InOutInst(null);
			}
		}
		
		// OAM EFM
		if(myModel.isSupported(SupportItem.OAM_EFM_ETH_PORT)){
			// While the EFM loopback is active, all three EFM values are sent as null.
			if(!myModel.isOamEfmLoopbackActivated()){
				myModel.setOamEfmEnabled((BoolYN) comboboxOamEfm.getEnumValue());
				// The checkbox decides the final EFM enabled value. It replaces the combo-box
				// value set on the line above.
				if(checkBoxEfm.getSelected())
					myModel.setOamEfmEnabled(BoolYN.YES);
				else
					myModel.setOamEfmEnabled(BoolYN.NO);

				if(myModel.isSupported(SupportItem.OAM_EFM_PARAMETERS)) {
					myModel.setOamEfmMode(((OamEfmMode) comboboxOamEfmMode.getEnumValue()));
					// An unchecked timeout box is sent as a timeout of 0.
					if(jcheckBoxOamTimeout.isSelected())
						myModel.setOamEfmTimeout(((Integer) jComboBoxOamTimeout.getSelectedItem()));
					else
						myModel.setOamEfmTimeout(new Integer(0));
				}
			}else{
				myModel.setOamEfmEnabled(null);
				myModel.setOamEfmMode(null);
				myModel.setOamEfmTimeout(null);
			}
		}
		//if it is  SDU we dont have RED
		if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
			myModel.setRandomEarlyDrop(null);
		}else{
			// RED Support
			if (myModel.isSupported(SupportItem.ETH_RED)) {
				if(comboboxRed.isEnabled()){
					myModel.setRandomEarlyDrop(
							(BoolYN)comboboxRed.getEnumValue());
				}else{
					myModel.setRandomEarlyDrop(null);
				}
			}
		}
		
		// LLCF Support
		if (myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
			// Non-HSL ports on x300 models send no LLCF trigger.
			if(!myModel.isHslAid() && myModel.getProductSupport().isModelx300()){
				myModel.setLlcfTrigger(null);
			}else{
				String ports = textFieldPortMembers.getText();
				// Commas typed by the user become '&' separators. An empty field becomes "NONE".
				// Text with only spaces is not empty, so it is sent as typed.
				ports= ports.replace(",", "&");
				if(ports.isEmpty()){
					myModel.setLlcfTrigger("NONE");
				}else{
					myModel.setLlcfTrigger(ports);
				}
			}
		} else if(!myModel.isHslAid() && myModel.isSupported(SupportItem.ETH_LLCF)){
			myModel.setLLCF((BoolYN)comboboxLlcf.getEnumValue());
		}
		
		if (myModel.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER)) {
			if(!myModel.isHslAid() && !myModel.isColan() ){
				// Same list rules as the port members: commas become '&' and empty becomes "NONE".
				String meps = textFieldMepMembers.getText();
				meps= meps.replace(",", "&");
				if(meps.isEmpty()){
					myModel.setLlcfMepTrigger("NONE");
				}else{
					myModel.setLlcfMepTrigger(meps);
				}
			}else{
				myModel.setLlcfMepTrigger(null);
			}
		}

		if (myModel.isSupported(SupportItem.FRWDB_MACLIMIT)) {
			myModel.setEthLearning(((EthLearningType)comboboxEthLearning.getEnumValue()));
		}
		
		if (myModel.isSupported(SupportItem.ETH_IFALIAS)) {
			// Both branches pass the field text, so an empty field sends an empty alias.
			if(!textFielIfalias.getText().equals(""))
				myModel.setIfalias(textFielIfalias.getText());
			else myModel.setIfalias("");
		}
		
		if(myModel.getProductSupport().isSupported(SupportItem.PROTECTED_PORT_ETH))
		{
			myModel.setProtectedPorts((BoolYN)comboboxProtected.getEnumValue());
		}
		
		if(myModel.getProductSupport().isSupported(SupportItem.MGMTCOS)) {
			myModel.setPvidCOS((Integer)comboPvidCOS.getSelectedItem());
		}
		
		if (!myModel.isHslAid()) {
			myModel.setLldpState((BoolYN)comboboxLldpState.getSelectedItem());
		}
		
		if (model.isSupported(SupportItem.QCLUSTERPROFILES)) {
			// The profile is set when its radio button is visible and selected, or when the radio
			// button is hidden. If the button is visible but not selected, nothing is written
			// here.
			if(rbQCLusterProfile.isVisible() && rbQCLusterProfile.isSelected()) {
				myModel.setqClusterProfileAid(((QClusterProfileEntity) comboQclusterProfileAid.getSelectedItem()).getqClusterProfileAid());	
			}else if(!rbQCLusterProfile.isVisible()) {
				myModel.setqClusterProfileAid(((QClusterProfileEntity) comboQclusterProfileAid.getSelectedItem()).getqClusterProfileAid());
			}
				
			// The VLAN map is not sent for the product models listed here.
			if(!myModel.getIProductSupport().isModel68xxES() && !myModel.getIProductSupport().isModel69xxES() && !myModel.getIProductSupport().isModel69xxE()
					&& !myModel.getIProductSupport().isModel540E() && !myModel.getIProductSupport().isModel530E() && !myModel.getIProductSupport().isModel2316() && !myModel.getIProductSupport().isModel6916EN())
			{
				myModel.setVlanMap((BoolYN)comboboxVlanMap.getSelectedItem());
			}
			
			// The type IDs are the combo index plus one. Index 0 gives ID 1, and no selection (-1)
			// gives 0.
			myModel.setInnerTagTypeId(comboboxInnerTagTagTypeValue.getSelectedIndex() + 1);
			myModel.setOuterTagTypeId(comboboxOuterTagTagTypeValue.getSelectedIndex() + 1);
			if(comboBoxAwfq.isVisible() && myModel.isEnabled()) {
				myModel.setAwfq((BoolYN)comboBoxAwfq.getSelectedItem());
			}
		}
		if (model.isSupported(SupportItem.IPPROBE_PORT) && panelProbeIp.isVisible()) {
			Properties props = new Properties();
			
			// Empty IP or subnet fields are left out of the properties, but the VID entry is
			// always added.
			if(!textFieldProbeIp.getText().isEmpty()) {
				props.setProperty(EthPortProperty.PROBEIP.toString(), textFieldProbeIp.getText());
			}
			if(!textFieldProbeSubnet.getText().isEmpty()) {
				props.setProperty(EthPortProperty.PROBESUBNET.toString(), textFieldProbeSubnet.getText());
			}
			
			// A checked VID box sends ANY instead of the combo value.
			if(cbxProbeVid.isSelected()) {
				props.setProperty(EthPortProperty.PROBEVID.toString(), AIDPrefix.ANY.toString());
				
			}else {
				props.setProperty(EthPortProperty.PROBEVID.toString(), comboboxProbeVid.getSelectedItem().toString());
			}
			if(myModel.isTwampSupport()) {
				props.setProperty(EthPortProperty.TWAMPENABLE.toString(), comboTwampEnable.getSelectedItem().toString());
				props.setProperty(EthPortProperty.TWAMPL4PORTDA.toString(), txtTwampL4PortDa.getText());
			}
				
			myModel.setIpProbeProps(props);

		}
		// This runs after the Q-cluster block and uses the same setter. When the QCSet radio is
		// selected, its AID replaces any Q-cluster profile AID set above.
		if (myModel.isSupported(SupportItem.QCSETPROFILE) && rbQCSetProfile.isSelected()) {
			myModel.setqClusterProfileAid(((QCSetProfileEntity) comboQCSetProfileAid.getSelectedItem()).getqCSetProfileAid());	
			
		}
		if (myModel.isSupported(SupportItem.COLOR_AWARE)) {
			myModel.setCmByDei((BoolYN)comboboxCmByDei.getSelectedItem());
		}		
		if ((myModel.isSupported(SupportItem.MAC_SEC) && panelMacSec.isVisible())) {
			if(checkBoxMacSec.getSelected() == true) {
				myModel.setMacSec(BoolYN.YES);
				// The key is trimmed before it is checked and before it is stored.
				if(macSecKey.getText().trim().isEmpty() == true) {
					myModel.setMacSecKey("0000000000000000000000000000000000000000000000000000000000000000");
				}else {
					myModel.setMacSecKey(macSecKey.getText().trim());
				}
			}else
				myModel.setMacSec(BoolYN.NO);
			// VLAN tags in clear are sent as the combo index, not the item.
			myModel.setMacSecVlanTagsInClear(comboBoxMacSecVlanInClear.getSelectedIndex());
		}
			// Whether the edit succeeded is decided by the model.
			return (myModel.performEdit());
	}
	
	/**
	 * These fields are used earlier in performEdit. Field initializers run at construction, so
	 * their position in the class does not matter.
	 */
	private final DialogComboBox comboboxLAGs = new DialogComboBox();
	private final DialogComboBox comboboxL2InOutInst = new DialogComboBox();

	@Override
	public String getOutputErrorMessage(TL1MultiErrorsException error) {
		// One fixed localized message is returned for any multi-error result. Details in the
		// exception are not shown.
		String multiError = GlobalResources.getLocalString("EthernetDialogContent.ErrorMSG.PortsNotCompletedAction");
		return multiError;
	}
}
