package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.EthInLimitType;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.OamEfmMode;
import com.belreNex.mlenum.QoSType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.dialog.EthernetDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;

/**
 * Edit page for one Ethernet port or a group of ports. Validation, focus and the write-back to
 * EthernetDialogModel each look at the same widgets in their own order.
 */
public class EthernetDialogContent extends InnerDialogContent {
    private Boolean enabled;
    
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
    private final DialogComboBox comboboxOamEfm = new DialogComboBox(BoolYN.class);
    
    private final MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();
    
    private final DialogComboBox comboboxOamEfmMode = new DialogComboBox(OamEfmMode.class);
    private final MultiValueCheckBox jcheckBoxOamTimeout = new MultiValueCheckBox();
    private final DialogComboBox jComboBoxOamTimeout = new DialogComboBox();
    private final DialogComboBox comboboxRed = new DialogComboBox(BoolYN.class);
    private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);
   
    private final DialogComboBox comboboxLAGs = new DialogComboBox();
    //Create DialogTextField for select port to be in llcf process
    private final DialogTextField textFieldPortMembers = new DialogTextField();
    private final DialogTextField textFieldMepMembers = new DialogTextField();
    private final DialogTextField textFielIfalias = new DialogTextField();
    private DialogComboBox comboboxProtected = new DialogComboBox(BoolYN.class);
    private final DialogComboBox comboboxL2InOutInst = new DialogComboBox();
    private boolean isLagMssg = false;
    
	private final DialogComboBox comboPvidCOS = new DialogComboBox();
	/**
	 * Returns the first rule that fails, so the order of the checks decides which message the user
	 * sees. Null means the input passes here and the check goes on to the parent class.
	 */
	@Override
	public String getInputErrorMessage() {
		EthernetDialogModel model = (EthernetDialogModel)this.model;
		// A port that is used in a rule cannot be disabled. This is checked before anything else.
		if (!(enabled) && model.isInRule()) {
			return GlobalResources.getLocalString("EthernetDialogContent.ErrorMSG.Delete.Rule");
		}
		if (model.isSupported(SupportItem.PROTECTED_PORT_ETH)){
			// A protected port may not be put in a LAG. CEthAid.NONE() in the LAG box means "no
			// LAG".
			if(comboboxProtected.getSelectedItem().equals(BoolYN.YES) && !comboboxLAGs.getSelectedItem().equals(CEthAid.NONE()))
				return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedAndLag");	
		}
		if (isEgressSizeLimitSupported()){
			if (radioButtonCoarseEgress.isSelected()) {
				// -1 in a coarse size box means no size was picked. In fine mode the text field
				// must hold something other than blanks instead.
				if (((Integer)this.comboboxEgressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
					return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.OutLimitSizeEmpty");
				}
			} else if ((this.textFieldFineEgress.getText() == null) || (this.textFieldFineEgress.getText().trim().length() == 0)) {
				return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.OutLimitSizeEmpty");
			}
		} if (isInSizeLimitSupported()){
			if (radioButtonCoarseIngress.isSelected()) {
				if (((Integer)this.comboboxIngressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
					return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.InLimitSizeEmpty");
				}
			} else if ((this.textFieldFineIngress.getText() == null) || (this.textFieldFineIngress.getText().trim().length() == 0)) {
				return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.InLimitSizeEmpty");
			}
		} if ((enabled == Boolean.TRUE) && (comboboxMode.getSelectedItem() == null)) {
			return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.ModeFieldEmpty");
		} if (model.isSupported(SupportItem.LAG_ETH_PORTS)){
			if (enabled == Boolean.TRUE){
				// A port that is already assigned to the chosen LAG skips the match checks. It is
				// only refused if it still carries VLANs.
				if (model.isLAGExist((CEthAid)this.comboboxLAGs.getSelectedItem())){
					if (model.isPortSTP())
						return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.STPenabled");
					else if (!model.isLAGAssignPort((CEthAid)this.comboboxLAGs.getSelectedItem()))
					{
						if (!model.checkLAG((CEthAid)this.comboboxLAGs.getSelectedItem()))
							return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.LAGchanged");
						else if(model.isAutoMode((EthMode)this.comboboxMode.getEnumValue()))
							return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.AutoMode");
						else if (model.isHalfMode((EthMode)this.comboboxMode.getEnumValue()))
							return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.HalfMode");
						else if(!model.isLagMode((CEthAid)this.comboboxLAGs.getSelectedItem(), (EthMode)this.comboboxMode.getEnumValue()))
							return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSameMode");
						else if ((this.comboboxPriority.getSelectedItem() instanceof EthPriority)){
							if (!model.isLagEthPriority((CEthAid)this.comboboxLAGs.getSelectedItem(), (EthPriority)this.comboboxPriority.getEnumValue()))
								return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSamePriority");
						}else if (model.isSupported(SupportItem.L2PRIO) && (this.comboboxPriority.getSelectedItem() instanceof QoSType))
						{
							if (!model.isLagQoS((CEthAid)this.comboboxLAGs.getSelectedItem(), (QoSType)this.comboboxPriority.getEnumValue()))
								return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSameQoS");
							else if (model.isBridgePppMode())
								return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.BridgePppMode");
						}
					}else if (model.isPortAssignVLANs())
						return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortAssignVLANs");					
				}
			}else{
				if (model.isPortLAGmember())
					return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortAssignLAG");	
			}
		}
		if (model.isSupported(SupportItem.FRWDB_MACLIMIT)){
			// In 802.1D bridge mode, learning must stay AUTO.
			if(!(comboboxEthLearning.getSelectedItem().equals(EthLearningType.AUTO))&& model.isBridgeDOT1DMode() )
				return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.VlanMode");		
			if(model.isSupported(SupportItem.PROTECTED_PORT_ETH)){
				boolean swProgress=false;
				// Turning protection on is refused while a software copy is in progress.
				if (model.getMetaLightNE().getCopyRevProgress().isInProgress() && comboboxProtected.getSelectedItem().equals(BoolYN.YES)){
					swProgress=true;
				}
				if(swProgress){
					return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortIsoltedSWProgress");
				}	
			}	
		}
		// EFM OAM cannot run on a half-duplex mode.
		if (((EthMode)this.comboboxMode.getEnumValue()).isHalfDuplex() && checkBoxEfm.isSelected())
			return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.HalfDuplexAndEfmOam");
		// A port that is used in rules keeps its current LAG. The names are compared as strings.
		if (((model.isPortInRules()) && (model.getLAG()!=null && !this.comboboxLAGs.getSelectedItem().toString().equals(model.getLAG().toString()))))
			return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortInRule");
		// A disabled port may not stay listed in either APS trigger set. Only the first entity's
		// AID is checked.
		if ((!enabled && model.getMetaLightNE().getSystemParams().getApsTriggerAny().contains(model.getEntities()[0].getAid().toString()))
				|| (!enabled && model.getMetaLightNE().getSystemParams().getApsTriggerAll().contains(model.getEntities()[0].getAid().toString())))
			return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortInAPS");
		return super.getInputErrorMessage();
	}
	@Override
	public void setFocusOnErrorField() {
		EthernetDialogModel model = (EthernetDialogModel)this.model;
		if (!(enabled) && model.isInRule()) {
			// nothing to focus: the error is not tied to a field
		}else if (((Integer)this.comboboxEgressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
			this.comboboxEgressLimitSize.requestFocus();
		} else if (this.comboboxIngressLimitSize.isEnabled() && ((Integer)this.comboboxIngressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
			this.comboboxIngressLimitSize.requestFocus();
		}  else if (comboboxMode.getSelectedItem() == null) {
			comboboxMode.requestFocus();
		} else if ((model.isSupported(SupportItem.FRWDB_MACLIMIT)) &&( !(comboboxEthLearning.getSelectedItem().equals(EthLearningType.AUTO)))&& model.isBridgeDOT1DMode()) {
			comboboxEthLearning.requestFocus();
		}
	}
	@Override
	public boolean performEdit() {
		EthernetDialogModel myModel =(EthernetDialogModel)model;
		model.setSDUPeer(this.getControlDialog().isCbxSduSelected());
		// When a LAG message was raised, the LAG's own mode replaces the user's choice before it
		// is written.
		if (isLagMssg)
			this.comboboxMode.setSelectedItem(myModel.getLAGMode((CEthAid)this.comboboxLAGs.getSelectedItem(), (EthMode)this.comboboxMode.getEnumValue()));
		// Mode, pinout and flow control are not written for HSL AIDs.
		if (!myModel.isHslAid() ){
			myModel.setMode((EthMode)this.comboboxMode.getEnumValue());

			if (!myModel.isPortsGroup()) {
				if (myModel.isPortSupportMDI()){
					//TODO check if need to add condition here if copper or optic-instead of condition on conectorSFP
					if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
						if (myModel.isSfp())
							myModel.setMDI(null);
						else 
							myModel.setMDI((MDIType) this.comboboxPinout.getEnumValue());
					}else{
						myModel.setMDI((MDIType) this.comboboxPinout.getEnumValue());
					}
				}else
					myModel.setMDI(null);
			} else{
				//TODO check if need to add condition here if copper or optic-instead of condition on conectorSFP
				if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
					if (myModel.isSfp())		
						myModel.setMDI(null);
					else 
						myModel.setMDI((MDIType) this.comboboxPinout.getEnumValue());
				}else{
					myModel.setMDI((MDIType) this.comboboxPinout.getEnumValue());
				}
			}

			myModel.setFlowControl((BoolYN)this.comboboxFlowControl.getEnumValue());


		}

		// SDU4xx takes no priority or QoS. Elsewhere, a selected QoSType writes OFF as the
		// priority.
		if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
			myModel.setPriority(null);
		}else{		
			if (this.comboboxPriority.getSelectedItem() instanceof EthPriority)
				myModel.setPriority((EthPriority)this.comboboxPriority.getSelectedItem());
			else
				myModel.setPriority(EthPriority.OFF);
		}
		if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
			myModel.setQos(null);
		}else{	
			if (myModel.isSupported(SupportItem.L2PRIO) && this.comboboxPriority.getSelectedItem() instanceof QoSType)
				myModel.setQos((QoSType)this.comboboxPriority.getSelectedItem());
		}
		// SDU44x COLAN ports take no egress limit.
		if(myModel.getProductSupport().isSDU44x()&& (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.COLAN))){		
			myModel.setOutLimitSize(null);
		}else							
			if (isEgressSizeLimitSupported()) {
				if (this.radioButtonCoarseEgress.isSelected()) {
					myModel.setOutLimitSize((Integer)this.comboboxEgressLimitSize.getSelectedItem());
				} else {
					// Fine mode reads a whole number from the text. The empty-text case is already
					// refused by getInputErrorMessage.
					myModel.setOutLimitSize(new Integer(this.textFieldFineEgress.getText()));
				}
			} else {
				myModel.setOutLimitSize(null);
			}

		if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
			myModel.setInLimitSize(null);
			myModel.setInLimitType(null);
		}else{
			if (isInSizeLimitSupported()) {
				// The ingress type is written together with the size and cleared together with it.
				myModel.setInLimitType((EthInLimitType)this.comboboxIIngressLimitType.getSelectedItem());
				if (this.radioButtonCoarseIngress.isSelected()) {
					myModel.setInLimitSize((Integer)this.comboboxIngressLimitSize.getSelectedItem());
				} else {
					myModel.setInLimitSize(new Integer(this.textFieldFineIngress.getText()));
				}
			} else {
				myModel.setInLimitSize(null);
				myModel.setInLimitType(null);
			}
		}
		if ((myModel.getAid().getPrefix().equals(AIDPrefix.COLAN)) && myModel.isSupported(SupportItem.COLAN_GPI))
		{
			myModel.setGpi((BoolYN)comboboxRole.getSelectedItem());
		}else
			myModel.setGpi(null);

		if (myModel.isSupported(SupportItem.LAG_ETH_PORTS))
			myModel.setLAG((CEthAid)this.comboboxLAGs.getSelectedItem());
		
		if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
			// A disabled L2 instance box writes null instead of its stale selection.
			if (this.comboboxL2InOutInst.isEnabled())
				myModel.setL2InOutInst((Integer)this.comboboxL2InOutInst.getSelectedItem());
			else 
				myModel.setL2InOutInst(null);
		}

		if (myModel.isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
			// While EFM loopback is active, all EFM fields are sent as null.
			if (!myModel.isOamEfmLoopbackActivated()) {
				myModel.setOamEfmEnabled((BoolYN) this.comboboxOamEfm.getEnumValue());
				// The checkbox decides the EFM state and overwrites the value just taken from the
				// combo box.
				if(checkBoxEfm.getSelected()){
					myModel.setOamEfmEnabled(BoolYN.YES);
				}else
					myModel.setOamEfmEnabled(BoolYN.NO);														
				if (myModel.isSupported(SupportItem.OAM_EFM_PARAMETERS)) {					
					myModel.setOamEfmMode((OamEfmMode) this.comboboxOamEfmMode.getEnumValue());
					// An unticked timeout box writes 0.
					if (jcheckBoxOamTimeout.isSelected())
						myModel.setOamEfmTimeout((Integer)this.jComboBoxOamTimeout.getSelectedItem());
					else
						myModel.setOamEfmTimeout(new Integer(0));
				}
			} else {
				myModel.setOamEfmEnabled(null);
				myModel.setOamEfmMode(null);
				myModel.setOamEfmTimeout(null);
			}
		}
		if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()){		
			myModel.setRandomEarlyDrop(null);
		}else{
			if (myModel.isSupported(SupportItem.ETH_RED)){
				if (this.comboboxRed.isEnabled())
					myModel.setRandomEarlyDrop((BoolYN)this.comboboxRed.getEnumValue());
				else 
					myModel.setRandomEarlyDrop(null);
			}
		}

		//Setting the ports to go in llcf process
		if (myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
			// Non-HSL ports on model x300 take no LLCF trigger.
			if (!myModel.isHslAid() && myModel.getProductSupport().isModelx300()) {
				myModel.setLlcfTrigger(null);
			}else {
				String ports = textFieldPortMembers.getText();
				// Commas in the list become '&'. For example, "1,2" is sent as "1&2", and an empty
				// field is sent as "NONE".
				ports = ports.replace(",", "&");
				if(ports.equals("")){
					// An empty field writes the word "NONE" rather than an empty string.
					myModel.setLlcfTrigger("NONE");
				}else{
					myModel.setLlcfTrigger(ports);
				}
			}
		}else if ((!myModel.isHslAid()) && (myModel.isSupported(SupportItem.ETH_LLCF)))
			myModel.setLLCF((BoolYN)this.comboboxLlcf.getEnumValue());	
		
		if (myModel.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER)){
			// HSL and COLAN ports take no MEP trigger. The MEP list is formatted the same way as
			// the port list.
			if (myModel.isHslAid() || myModel.isColan()) {
				myModel.setLlcfMepTrigger(null);
			}else {
				String meps = textFieldMepMembers.getText();
				meps = meps.replace(",", "&");
				if(meps.equals("")){
					myModel.setLlcfMepTrigger("NONE");
				}else{
					myModel.setLlcfMepTrigger(meps);
				}
			}
		}
		if (myModel.isSupported(SupportItem.FRWDB_MACLIMIT)){
			myModel.setEthLearning((EthLearningType)this.comboboxEthLearning.getEnumValue());
		}
		if (myModel.isSupported(SupportItem.ETH_IFALIAS)){
			// An empty alias is still written, so an alias can be cleared.
			if (!this.textFielIfalias.getText().equals(""))
				myModel.setIfalias(this.textFielIfalias.getText());
			else
				myModel.setIfalias("");
		}

		if (myModel.getProductSupport().isSupported(SupportItem.PROTECTED_PORT_ETH))
			myModel.setProtectedPorts((BoolYN)this.comboboxProtected.getEnumValue()); 
		if(myModel.getProductSupport().isSupported(SupportItem.MGMTCOS))
			myModel.setPvidCOS((Integer)this.comboPvidCOS.getSelectedItem());
		// The model's own edit gives the result, so a failure there returns false to the dialog.
		return myModel.performEdit();
	}

	@Override
	public String getOutputErrorMessage(TL1MultiErrorsException error) {
		String multiError=GlobalResources.getLocalString("EthernetDialogContent.ErrorMSG.PortsNotCompletedAction") + "\n"; 
		return multiError;
	}
}
