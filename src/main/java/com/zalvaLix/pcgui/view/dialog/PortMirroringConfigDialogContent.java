/*
 * Builds a three-row form for choosing a port-mirroring source port and its receive and transmit
 * destination ports, backed by PortMirrorConfigDialogModel. getFromModel fills the combo boxes
 * from the device's LAN, Ethernet and HSL ports and then selects the ports stored in the model;
 * choosing a source rebuilds the destination lists without that port. hasInputErrors and
 * getInputErrorMessage re-read each chosen destination's state from the device model and refuse a
 * destination that is disabled, uses flow control, or takes part in VLAN, LAG, STP, EFM OAM, CFM,
 * L2CP or LLCF setups; setFocusOnErrorField then moves focus to the offending combo. performEdit
 * copies the selections into the model and lets the model apply them. The transmit destination is
 * checked and saved only when the product reports single-to-multi mirroring support, and its row
 * is visible only when the support level is 3.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.L2CPMAC;
import com.zalvaLix.mlenum.L2CPHandlerType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.PortMirrorConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.InternalSoftwareException;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Dialog content for configuring the port mirroring source and destination ports.
 */

public class PortMirroringConfigDialogContent extends DialogContent  {

	/**
	 * Passed to the model in getFromModel, so this dialog always runs the model in its non-edit
	 * mode.
	 */
	private final boolean isEdit = false;
	/**
	 * Each combo holds the AIDPrefix.NONE object as its first entry, followed by port AIDs as
	 * strings; the checks below compare the selection against AIDPrefix.NONE to tell "no port"
	 * from a real port.
	 */
	private final DialogComboBox comboSrcPort = new DialogComboBox();
	private final DialogBoldLabel labelRxDestPort  = new DialogBoldLabel();
	private final DialogComboBox comboRxDestPort  = new DialogComboBox();
	private final DialogBoldLabel labelTxDestPort  = new DialogBoldLabel();
	private final DialogComboBox comboTxDestPort  = new DialogComboBox();

	/**
	 * Builds the layout once; the combos stay empty until getFromModel fills them.
	 */
	public PortMirroringConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// A layout failure is only printed, so the dialog is still constructed, possibly with
		// missing rows.
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method checks if need to display warning.
	 */
	public boolean needWarning(){
		// No warning case exists for this dialog, which is why getWarningMessage can simply throw.
		return false;
	}

	/**
	 * This method called only if needWarning return true.
	 */
	public String getWarningMessage(){
		// Reached only if a caller ignores needWarning, which returns false here.
		throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
	}
	/**
	 * Check if there are any errors in the
	 * user input. If there are errors, the return
	 * value is true, and a call to
	 * getInputErrorMessage will return the error
	 * description, that can be used to inform the
	 * user.
	 *
	 * @return boolean errors in user input indication
	 * @see getInputErrorMessage
	 */
	public boolean hasInputErrors() {
		// Returns true as soon as either destination fails any check; the receive port is tested
		// first, then the transmit port.
		PortMirrorConfigDialogModel model = (PortMirrorConfigDialogModel) this.model;
		boolean isEnable = false;
		boolean isFlowCtrl = false;
		boolean isInVlan = false;
		boolean isInLAG = false;
		boolean isSTPEnable = false;
		boolean isOAMEnable = false;
		boolean isInCFMMEP = false;
		boolean isInCFMMIP = false;
		boolean isL2CPNotDrop = false;
		boolean isL2CPEgressPort = false;
		L2CPMAC l2cpmac = null;
		L2CPMAC l2cpMacEgPort = null;
		boolean isLLCF = false;

		// With NONE selected there is nothing to validate for the receive side.
		if(!comboRxDestPort.getSelectedItem().equals(AIDPrefix.NONE)){
			// The combo string is turned back into a port AID so it can be looked up in the device
			// model.
			CEthAid rxDest = (CEthAid)CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String)comboRxDestPort.getSelectedItem());
			EthernetPort rxDestPort = model.getMetaLightNE().getEthernetPort(rxDest);

			isInVlan = model.getMetaLightNE().getVLANSet().isContainsPort(rxDest);
			// A LAG whose prefix is NONE counts as no LAG, so only real LAG membership blocks the
			// port.
			if(rxDestPort.getLAG() !=null && !rxDestPort.getLAG().getPrefix().equals(AIDPrefix.NONE)) {
				isInLAG = true;
			}
			isEnable = rxDestPort.isEnabled();
			isFlowCtrl = rxDestPort.getFlowControl().booleanValue();
			// The STP lookup may return null for a port with no STP entry, in which case STP stays
			// counted as off.
			if(model.getMetaLightNE().getSTP().getISTPPort(rxDest) !=null){
				isSTPEnable = model.getMetaLightNE().getSTP().getISTPPort(rxDest).getStpEnabled() == BoolYN.YES;
			}
			isOAMEnable = rxDestPort.getOamEfmEnabled() == BoolYN.YES;
			isInCFMMEP = model.isPortInMep(rxDest);
			isInCFMMIP = model.isPortInMIPs(rxDest);
			// These L2CP lookups return a MAC entry when the port is involved, or null when it is
			// not; only null means the port is free.
			l2cpmac = model.getMetaLightNE().getL2CP().isPortNotDropNotPeer(rxDest);
			isL2CPNotDrop = l2cpmac !=null;
			l2cpMacEgPort = model.getMetaLightNE().getL2CP().isPortEgress(rxDest);
			isL2CPEgressPort = l2cpMacEgPort !=null;
			// LLCF trigger assignment is checked only on devices that support LLCF triggers;
			// otherwise it never blocks the port.
			if(model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)){
				isLLCF = model.isAssignedAsTrigger(rxDestPort.getAid());
			}

			// Any one condition is enough: for example an enabled port with flow control off that
			// sits in one VLAN still fails because isInVlan is true.
			if(!isEnable || isFlowCtrl || isInVlan || isInLAG || isSTPEnable || isOAMEnable || isInCFMMEP
					|| isInCFMMIP|| isL2CPNotDrop || isL2CPEgressPort || isLLCF){
				return true;
			}
		}

		// The transmit destination is validated only when single-to-multi mirroring is supported,
		// matching performEdit, which saves it only then.
		if(model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)){
			// Reaching this point means the receive checks did not return, so every flag is still
			// false; that is why isInLAG can be set but never needs resetting here.
			if(!comboTxDestPort.getSelectedItem().equals(AIDPrefix.NONE)){
				CEthAid txDest = (CEthAid)CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(),
						(String)comboTxDestPort.getSelectedItem());
				EthernetPort txDestPort = model.getMetaLightNE().getEthernetPort(txDest);

				isInVlan = model.getMetaLightNE().getVLANSet().isContainsPort(txDest);
				if(txDestPort.getLAG() !=null && !txDestPort.getLAG().getPrefix().equals(AIDPrefix.NONE)) {
					isInLAG = true;
				}
				isEnable = txDestPort.isEnabled();
				isFlowCtrl = txDestPort.getFlowControl().booleanValue();
				if(model.getMetaLightNE().getSTP().getISTPPort(txDest) !=null){
					isSTPEnable = model.getMetaLightNE().getSTP().getISTPPort(txDest).getStpEnabled() == BoolYN.YES;
				}
				isOAMEnable = txDestPort.getOamEfmEnabled() == BoolYN.YES;
				isInCFMMEP = model.isPortInMep(txDest);
				isInCFMMIP = model.isPortInMIPs(txDest);
				l2cpmac = model.getMetaLightNE().getL2CP().isPortNotDropNotPeer(txDest);
				isL2CPNotDrop = l2cpmac !=null;
				l2cpMacEgPort = model.getMetaLightNE().getL2CP().isPortEgress(txDest);
				isL2CPEgressPort = l2cpMacEgPort !=null;
				if(model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)){
					isLLCF = model.isAssignedAsTrigger(txDestPort.getAid());
				}

				if(!isEnable || isFlowCtrl || isInVlan || isInLAG || isSTPEnable || isOAMEnable || isInCFMMEP || isInCFMMIP
						|| isL2CPNotDrop || isL2CPEgressPort || isLLCF){
					return true;
				}
			}
		}
		// Both destinations are either NONE or free of every blocking condition.
		return false;
	}

	/**
	 * Return the error message in cases where
	 * hasInputErrors returns true.
	 * <p>
	 * This message will be displayed to the user
	 * when trying to perform an Edit.
	 *
	 * @return String error message for input errors in dialog
	 * @see hasInputErrors
	 */
	public String getInputErrorMessage() {
		// Repeats the same checks as hasInputErrors in the same order, so the port it reports is
		// the same one hasInputErrors failed on; it also looks up the L2CP handler type to name it
		// in the text.
		PortMirrorConfigDialogModel model = (PortMirrorConfigDialogModel) this.model;
		boolean isEnable = false;
		boolean isFlowCtrl = false;
		boolean isInVlan = false;
		boolean isInLAG = false;
		boolean isSTPEnable = false;
		boolean isOAMEnable = false;
		boolean isInCFMMEP = false;
		boolean isInCFMMIP = false;
		boolean isL2CPNotDrop = false;
		boolean isL2CPEgressPort = false;
		boolean isLLCF = false;
		// Localised phrases for each reason, loaded up front and appended only for the conditions
		// that hold.
		String disable = GlobalResources.getLocalString("PortMirroringConfigDialogContent.EthDisable");
		String flowCtrl = GlobalResources.getLocalString("PortMirroringConfigDialogContent.EthFlowCtrl");
		String inVlan = GlobalResources.getLocalString("PortMirroringConfigDialogContent.InVLAN");
		String stpEnable = GlobalResources.getLocalString("PortMirroringConfigDialogContent.STPEnable");
		String inLAG = GlobalResources.getLocalString("PortMirroringConfigDialogContent.InLAG");
		String oamEnable = GlobalResources.getLocalString("PortMirroringConfigDialogContent.OAMEnable");
		String inMIP = GlobalResources.getLocalString("PortMirroringConfigDialogContent.InMIP");
		String inMEP = GlobalResources.getLocalString("PortMirroringConfigDialogContent.InMEP");
		String hasLLCF = GlobalResources.getLocalString("PortMirroringConfigDialogContent.hasLLCF");
		L2CPMAC l2cpmac = null;
		L2CPMAC l2cpMacEgPort = null;
		// Filled only when the port has a non-drop L2CP entry; it is read only inside the matching
		// isL2CPNotDrop branch, so it is never used while null.
		L2CPHandlerType l2CpUnDrop = null;

		// The receive port is reported first; if it fails, the transmit port is not examined.
		if(!comboRxDestPort.getSelectedItem().equals(AIDPrefix.NONE)){
			CEthAid rxDest = (CEthAid)CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String)comboRxDestPort.getSelectedItem());
			EthernetPort rxDestPort = model.getMetaLightNE().getEthernetPort(rxDest);

			isInVlan = model.getMetaLightNE().getVLANSet().isContainsPort(rxDest);
			if(rxDestPort.getLAG() !=null && !rxDestPort.getLAG().getPrefix().equals(AIDPrefix.NONE)) {
				isInLAG = true;
			}
			isEnable = rxDestPort.isEnabled();
			isFlowCtrl = rxDestPort.getFlowControl().booleanValue();
			if(model.getMetaLightNE().getSTP().getISTPPort(rxDest) !=null){
				isSTPEnable = model.getMetaLightNE().getSTP().getISTPPort(rxDest).getStpEnabled() == BoolYN.YES;
			}
			isOAMEnable = rxDestPort.getOamEfmEnabled() == BoolYN.YES;
			isInCFMMEP = model.isPortInMep(rxDest);
			isInCFMMIP = model.isPortInMIPs(rxDest);
			l2cpmac = model.getMetaLightNE().getL2CP().isPortNotDropNotPeer(rxDest);
			isL2CPNotDrop = l2cpmac !=null;
			// The handler type needs the MAC entry found above, so it is fetched only after
			// isPortNotDropNotPeer returned non-null.
			if(isL2CPNotDrop){
				l2CpUnDrop = model.getMetaLightNE().getL2CP().getL2CPHandlerType(l2cpmac, rxDest);
			}
			l2cpMacEgPort = model.getMetaLightNE().getL2CP().isPortEgress(rxDest);
			isL2CPEgressPort = l2cpMacEgPort !=null;
			if(model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)){
				isLLCF = model.isAssignedAsTrigger(rxDestPort.getAid());
			}

			// The message list starts with a label for which destination failed and the port name,
			// followed by one phrase per failing condition.
			if(!isEnable || isFlowCtrl || isInVlan || isInLAG || isSTPEnable || isOAMEnable || isInCFMMEP
					|| isInCFMMIP|| isL2CPNotDrop || isL2CPEgressPort || isLLCF){
				ArrayList<String> errorsObj = new ArrayList<String>();
				// The label says "receive destination" only when a separate transmit destination
				// exists; otherwise the port is the single destination.
				if(model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
					errorsObj.add(GlobalResources.getLocalString("PortMirroringConfigDialogContent.RxDesPort"));
				}else{
					errorsObj.add(GlobalResources.getLocalString("PortMirroringConfigDialogContent.DesPort"));
				}
				// The port's AID text becomes the second format argument, {1} in the resource
				// pattern.
				errorsObj.add(rxDest.toString());
				if(!isEnable){
					errorsObj.add(disable);
				}
				if(isFlowCtrl){
					errorsObj.add(flowCtrl);
				}
				if(isInVlan){
					errorsObj.add(inVlan);
				}
				if(isSTPEnable){
					errorsObj.add(stpEnable);
				}
				if(isInLAG){
					errorsObj.add(inLAG);
				}
				if(isOAMEnable){
					errorsObj.add(oamEnable);
				}
				if(isInCFMMEP){
					errorsObj.add(inMEP);
				}
				if(isInCFMMIP){
					errorsObj.add(inMIP);
				}
				// For L2CP the phrase itself is formatted, combining the localised handler type
				// with the MAC address of the matching L2CP entry.
				if(isL2CPNotDrop){
					errorsObj.add(MessageFormat.format(GlobalResources.getLocalString
							("PortMirroringConfigDialogContent.L2CPBehaviorWithMAC"),
							GlobalResources.getLocalString(l2CpUnDrop), l2cpmac.getMACAddress().toString()));
				}
				if(isL2CPEgressPort){
					errorsObj.add(MessageFormat.format(GlobalResources.getLocalString
							("PortMirroringConfigDialogContent.L2CPEgPortWithMAC"),l2cpMacEgPort.getMACAddress().toString()));
				}
				if(isLLCF){
					errorsObj.add(hasLLCF);
				}

				// The resource key is chosen by how many reasons there are: label, port, disabled
				// and in-VLAN give four items, so the suffix is _3 and the pattern fills {0} to
				// {3} from the list.
				return MessageFormat.format(GlobalResources.getLocalString
						("PortMirroringConfigDialogContent.ErrorMsg.ImpossibleAssignPort_"+(errorsObj.toArray().length-1)),
						errorsObj.toArray());
			}
		}

		// Reached only if the receive side is NONE or passed, so the flags carried over from it
		// are all false.
		if(model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)){
			if(!comboTxDestPort.getSelectedItem().equals(AIDPrefix.NONE)){
				CEthAid txDest = (CEthAid)CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(),
						(String)comboTxDestPort.getSelectedItem());
				EthernetPort txDestPort = model.getMetaLightNE().getEthernetPort(txDest);

				isInVlan = model.getMetaLightNE().getVLANSet().isContainsPort(txDest);
				if(txDestPort.getLAG()!=null && !txDestPort.getLAG().getPrefix().equals(AIDPrefix.NONE)) {
					isInLAG = true;
				}
				isEnable = txDestPort.isEnabled();
				isFlowCtrl = txDestPort.getFlowControl().booleanValue();
				if(model.getMetaLightNE().getSTP().getISTPPort(txDest) !=null){
					isSTPEnable = model.getMetaLightNE().getSTP().getISTPPort(txDest).getStpEnabled() == BoolYN.YES;
				}
				isOAMEnable = txDestPort.getOamEfmEnabled() == BoolYN.YES;
				isInCFMMEP = model.isPortInMep(txDest);
				isInCFMMIP = model.isPortInMIPs(txDest);
				l2cpmac = model.getMetaLightNE().getL2CP().isPortNotDropNotPeer(txDest);
				isL2CPNotDrop = l2cpmac !=null;
				if(isL2CPNotDrop){
					l2CpUnDrop = model.getMetaLightNE().getL2CP().getL2CPHandlerType(l2cpmac, txDest);
				}
				l2cpMacEgPort = model.getMetaLightNE().getL2CP().isPortEgress(txDest);
				isL2CPEgressPort = l2cpMacEgPort !=null;
				if(model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)){
					isLLCF = model.isAssignedAsTrigger(txDestPort.getAid());
				}

				if(!isEnable || isFlowCtrl || isInVlan || isInLAG || isSTPEnable || isOAMEnable || isInCFMMEP || isInCFMMIP
						|| isL2CPNotDrop || isL2CPEgressPort || isLLCF){
					ArrayList<String> errorsObj = new ArrayList<String>();
					errorsObj.add(GlobalResources.getLocalString("PortMirroringConfigDialogContent.TxDesPort"));
					errorsObj.add(txDest.toString());
					if(!isEnable){
						errorsObj.add(disable);
					}
					if(isFlowCtrl){
						errorsObj.add(flowCtrl);
					}
					if(isInVlan){
						errorsObj.add(inVlan);
					}
					if(isSTPEnable){
						errorsObj.add(stpEnable);
					}
					if(isInLAG){
						errorsObj.add(inLAG);
					}
					if(isOAMEnable){
						errorsObj.add(oamEnable);
					}
					if(isInCFMMEP){
						errorsObj.add(inMEP);
					}
					if(isInCFMMIP){
						errorsObj.add(inMIP);
					}
					if(isL2CPNotDrop){
						errorsObj.add(MessageFormat.format(GlobalResources.getLocalString
								("PortMirroringConfigDialogContent.L2CPBehaviorWithMAC"),
								GlobalResources.getLocalString(l2CpUnDrop), l2cpmac.getMACAddress().toString()));
					}
					if(isL2CPEgressPort){
						errorsObj.add(MessageFormat.format(GlobalResources.getLocalString
								("PortMirroringConfigDialogContent.L2CPEgPortWithMAC"), l2cpMacEgPort.getMACAddress().toString()));
					}
					if(isLLCF){
						errorsObj.add(hasLLCF);
					}

					return MessageFormat.format(GlobalResources.getLocalString
							("PortMirroringConfigDialogContent.ErrorMsg.ImpossibleAssignPort_"+(errorsObj.toArray().length-1)),
							errorsObj.toArray());
				}
			}
		}
		// Neither destination fails, so the base class supplies the message.
		return super.getInputErrorMessage();
	}

	public void setFocusOnErrorField(){
		// Uses a shorter test than hasInputErrors: L2CP and LLCF are not checked, and STP is
		// judged by the device-wide STP enabled flag rather than by the port's own STP entry.
		PortMirrorConfigDialogModel model = (PortMirrorConfigDialogModel) this.model;
		boolean isEnable = false;
		boolean isFlowCtrl = false;
		boolean isInVlan = false;
		boolean isInLAG = false;
		boolean isSTPEnable = false;
		boolean isOAMEnable = false;
		boolean isInCFMMEP = false;
		boolean isInCFMMIP = false;

		if(!comboRxDestPort.getSelectedItem().equals(AIDPrefix.NONE)){
			CEthAid rxDest = (CEthAid)CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String)comboRxDestPort.getSelectedItem());
			EthernetPort rxDestPort = model.getMetaLightNE().getEthernetPort(rxDest);

			isInVlan = model.getMetaLightNE().getVLANSet().isContainsPort(rxDest);
			isEnable = rxDestPort.isEnabled();
			isFlowCtrl = rxDestPort.getFlowControl().booleanValue();
			isInLAG = rxDestPort.getLAG() !=null && !rxDestPort.getLAG().getPrefix().equals(AIDPrefix.NONE);
			// This reads the global STP state, so any port fails this test while STP is enabled on
			// the device.
			isSTPEnable = model.getMetaLightNE().getSTP().getEnabled() == BoolYN.YES;
			isOAMEnable = rxDestPort.getOamEfmEnabled() == BoolYN.YES;
			isInCFMMEP = model.isPortInMep(rxDest);
			isInCFMMIP = model.isPortInMIPs(rxDest);

			// Focus goes to the receive combo here; if the transmit combo also fails below, its
			// requestFocus call comes later.
			if(!isEnable || isFlowCtrl || isInVlan || isInLAG || isSTPEnable || isOAMEnable || isInCFMMEP || isInCFMMIP){
				comboRxDestPort.requestFocus();
			}
		}


		// The transmit combo is examined only when single-to-multi mirroring is supported, as in
		// the other checks.
		if(model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)){
			if(!comboTxDestPort.getSelectedItem().equals(AIDPrefix.NONE)){
				CEthAid txDest = (CEthAid)CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String)comboTxDestPort.getSelectedItem());
				EthernetPort txDestPort = model.getMetaLightNE().getEthernetPort(txDest);
				isEnable = txDestPort.isEnabled();
				isFlowCtrl = txDestPort.getFlowControl().booleanValue();
				isInVlan = model.getMetaLightNE().getVLANSet().isContainsPort(txDest);
				isInLAG = txDestPort.getLAG() !=null && !txDestPort.getLAG().getPrefix().equals(AIDPrefix.NONE);
				isSTPEnable = model.getMetaLightNE().getSTP().getEnabled() == BoolYN.YES;
				isOAMEnable = txDestPort.getOamEfmEnabled() == BoolYN.YES;
				isInCFMMEP = model.isPortInMep(txDest);
				isInCFMMIP = model.isPortInMIPs(txDest);

				if(!isEnable || isFlowCtrl || isInVlan || isInLAG || isSTPEnable || isOAMEnable || isInCFMMEP || isInCFMMIP){
					comboTxDestPort.requestFocus();
				}
			}
		}

	}

	/**
	 * Perform all DataBase Modifications, which should be in an Edit, or throw
	 * an exception of the corresponding type in case of error.
	 *
	 * @return Boolean - If true redirect to upper window needed.
	 */
	public boolean performEdit(){
		// Each combo maps to one model setter; a NONE selection is stored as CEthAid.NONE() rather
		// than left unchanged, so clearing a combo clears the model's port.
		PortMirrorConfigDialogModel model = (PortMirrorConfigDialogModel) this.model;
		//set the data to model
		if(!comboSrcPort.getSelectedItem().equals(AIDPrefix.NONE)) {
			// The string item is parsed back into a port AID, the reverse of the toString used
			// when the combos were filled.
			model.setSrcPort ((CEthAid)CEthAid.valueOf(
					PortMirroringConfigDialogContent.class.getPackage(), (String)this.comboSrcPort.getSelectedItem() ));
		}else{
			model.setSrcPort (CEthAid.NONE());
		}

		if(!comboRxDestPort.getSelectedItem().equals(AIDPrefix.NONE)) {
			model.setSrcRxDestPort ((CEthAid)CEthAid.valueOf(
					PortMirroringConfigDialogContent.class.getPackage(), (String)this.comboRxDestPort.getSelectedItem() ));
		}else{
			model.setSrcRxDestPort (CEthAid.NONE());
		}

		// Without single-to-multi support the model's transmit destination is not touched at all.
		if(model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
			if(!comboTxDestPort.getSelectedItem().equals(AIDPrefix.NONE)) {
				model.setSrcTxDestPort((CEthAid) CEthAid.valueOf(
						PortMirroringConfigDialogContent.class.getPackage(), (String) this.comboTxDestPort.getSelectedItem()));
			}else{
				model.setSrcTxDestPort (CEthAid.NONE());
			}
		}

		// The model's result decides whether the caller returns to the upper window.
		return model.performEdit();
	}

	/**
	 * Set the model of the Dialog.
	 *
	 * @param model
	 *            the model instance to set
	 */
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
	}

	@SuppressWarnings("unchecked")
	private void initCombos(PortMirrorConfigDialogModel model) {
		// Clearing first keeps repeated calls to getFromModel from adding the same ports twice.
		comboSrcPort.removeAllItems();
		comboRxDestPort.removeAllItems();
		comboTxDestPort.removeAllItems();

		// NONE goes first in every list so it is always available as the "no port" choice.
		comboSrcPort.addItem(AIDPrefix.NONE);
		comboRxDestPort.addItem(AIDPrefix.NONE);
		comboTxDestPort.addItem(AIDPrefix.NONE);
		// The LAN port is offered in every list regardless of its enabled state.
		comboSrcPort.addItem(model.getMetaLightNE().getICOLanPort().getAid().toString());
		comboRxDestPort.addItem(model.getMetaLightNE().getICOLanPort().getAid().toString());
		comboTxDestPort.addItem(model.getMetaLightNE().getICOLanPort().getAid().toString());

		// Ethernet ports are numbered from 1, so index i maps to port i+1; only existing, enabled
		// ports with an ETH prefix are offered, and each one goes into all three lists.
		for(int i = 0; i < model.getMetaLightNE().getEthPortCount(); i++){
				if(model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)) != null &&
						CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.ETH) &&
						model.getMetaLightNE().getEthernetPort(i+1).isEnabled()){
					comboSrcPort.addItem(model.getMetaLightNE().getEthernetPort(i+1).getAid().toString());
					comboRxDestPort.addItem(model.getMetaLightNE().getEthernetPort(i+1).getAid().toString());
					comboTxDestPort.addItem(model.getMetaLightNE().getEthernetPort(i+1).getAid().toString());
				}
		}
		// HSL ports are added only to the source list; they can be mirrored from but are never
		// offered as destinations.
		for(int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= model.getMetaLightNE().getHSLCount(); i++){
			if(CEthAid.Hsl(i+1) != null && CEthAid.Hsl(i+1).getPrefix().equals(AIDPrefix.HSL) &&
					model.getMetaLightNE().getHSLPort(i).isEnabled()) {
				comboSrcPort.addItem(model.getMetaLightNE().getHSLPort(i).getAid().toString());
			}
		}
	}

	private void initDestCombos() {
		PortMirrorConfigDialogModel model = (PortMirrorConfigDialogModel) this.model;
		// Only the destination lists are rebuilt, so the source combo and its selection stay as
		// they are.
		comboRxDestPort.removeAllItems();
		comboTxDestPort.removeAllItems();

		comboRxDestPort.addItem(AIDPrefix.NONE);
		comboTxDestPort.addItem(AIDPrefix.NONE);
		comboRxDestPort.addItem(model.getMetaLightNE().getICOLanPort().getAid().toString());
		// Without single-to-multi support the transmit list keeps only NONE.
		if(model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
			comboTxDestPort.addItem(model.getMetaLightNE().getICOLanPort().getAid().toString());
		}
		// Same port filter as initCombos, so the destination lists match what getFromModel built,
		// minus the transmit entries when unsupported.
		for(int i = 0; i < model.getMetaLightNE().getEthPortCount(); i++){
			if(model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)) != null &&
					CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.ETH) &&
					model.getMetaLightNE().getEthernetPort(i+1).isEnabled()){
				comboRxDestPort.addItem(model.getMetaLightNE().getEthernetPort(i+1).getAid().toString());
				if(model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
					comboTxDestPort.addItem(model.getMetaLightNE().getEthernetPort(i+1).getAid().toString());
				}
			}
		}
	}

	/**
	 * Returns the classOf the used model.
	 *
	 * @return Class of the used model
	 */
	public Class<? extends DialogModel> getModelClass() {
		return PortMirrorConfigDialogModel.class;
	}

	/**
	 * This method determines whether ControlDialog will continue to perform
	 * edit when content do not have new input.
	 */
	public boolean skipEditWhenNoUserInput(){
		return false;
	}

	/**
	 * Called after 'setModelObject' to get all relevant elements from the model
	 * to the dialog.
	 */
	public void getFromModel() {
		PortMirrorConfigDialogModel model = (PortMirrorConfigDialogModel) this.model;
		// L2CP port data is loaded before any combo is built, as the error checks later read it
		// through the device model.
		model.setIsEdit(this.isEdit);
		//get data from model
		model.initL2CPPorts();

		// The combos must be filled before selection, since a selection can only land on an item
		// already in the list.
		initCombos(model);
		// A null port selects the NONE text, which keeps the combo on its "no port" entry.
		if(model.getSrcPort() != null) {
			comboSrcPort.setSelectedItem(model.getSrcPort().toString());
		}else{
			comboSrcPort.setSelectedItem(AIDPrefix.NONE.toString());
		}
		if(model.getDestRxPort() != null) {
			comboRxDestPort.setSelectedItem(model.getDestRxPort().toString());
		}else{
			comboRxDestPort.setSelectedItem(AIDPrefix.NONE.toString());
		}
		if(model.getDestTxPort() != null) {
			comboTxDestPort.setSelectedItem(model.getDestTxPort().toString());
		}else{
			comboTxDestPort.setSelectedItem(AIDPrefix.NONE.toString());
		}
	}

	private void jbInit() throws Exception
	{
		// Three rows in a grid: labels in column 1, combos in column 2, with the destination
		// combos spanning two columns.
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogBoldLabel labelSrcPort  = new DialogBoldLabel();

		setLayout(gridBagLayout1);

		labelSrcPort.setText(GlobalResources.getLocalString("PortMirroringConfigDialogContent.SrcPort"));

		labelTxDestPort.setText  (GlobalResources.getLocalString("PortMirroringConfigDialogContent.TxDesPort"));

		// Rows are counted up from 0 so a row can be inserted by adding another increment.
		int rowLocation = 0;
		// Every change of the source selection rebuilds or disables the destination combos.
		comboSrcPort.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboSrcPort_actionPerformed();
			}
		});

		// The source label has no fill and no weight, while its combo takes all extra width.
		add(labelSrcPort,                       new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(comboSrcPort,                       new GridBagConstraints(2, rowLocation, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));

		rowLocation++;
		add(labelRxDestPort,                       new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The destination rows get a 5-pixel top inset to space them from the row above; the
		// source row has none.
		add(comboRxDestPort,                     new GridBagConstraints(2, rowLocation, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		rowLocation++;
		add(labelTxDestPort,                       new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(comboTxDestPort,                     new GridBagConstraints(2, rowLocation, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
	}

	public String getTitle() {
		return getTitleFormat();
	}

	public String getTitleFormat(){
		return GlobalResources.getLocalString("PortMirroringConfigDialogContentAdd.TitleFormat");
	}

	@Override
	public void setVersionSupport(MLSupport support) {
		// The transmit label and combo are visible only when the single-to-multi support level
		// equals 3, and both receive the same level through setSupport.
		labelTxDestPort.setVisible(support.getPortMirroringSingle2MultiSupport() == 3);
		labelTxDestPort.setSupport(support.getPortMirroringSingle2MultiSupport());

		comboTxDestPort.setVisible(support.getPortMirroringSingle2MultiSupport() == 3);
		comboTxDestPort.setSupport(support.getPortMirroringSingle2MultiSupport());

		// With a transmit row present the first destination is labelled as the receive
		// destination; otherwise it is labelled as the only destination.
		if(support.getPortMirroringSingle2MultiSupport() == 3) {
			labelRxDestPort.setText(GlobalResources.getLocalString("PortMirroringConfigDialogContent.RxDesPort"));
		}else{
			labelRxDestPort.setText(GlobalResources.getLocalString("PortMirroringConfigDialogContent.DesPort"));
		}
	}

	public void	comboSrcPort_actionPerformed() {
		// With no source there is nothing to mirror, so both destinations are reset to NONE and
		// disabled.
		if(comboSrcPort.getSelectedItem().equals(AIDPrefix.NONE)){
			comboRxDestPort.setEnabled(false);
			comboTxDestPort.setEnabled(false);
			comboRxDestPort.setSelectedItem(AIDPrefix.NONE);
			comboTxDestPort.setSelectedItem(AIDPrefix.NONE);
		}else{
			Object tempDestTxPort = null;
			Object tempDestRxPort = null;

			// The current destination choices are saved because initDestCombos empties both lists.
			if(comboTxDestPort.getSelectedItem()!=null) {
				tempDestTxPort = comboTxDestPort.getSelectedItem();
			}
			if(comboRxDestPort.getSelectedItem()!=null) {
				tempDestRxPort = comboRxDestPort.getSelectedItem();
			}
			// Rebuilding restores every candidate, including a port that an earlier source choice
			// had removed.
			initDestCombos();
			comboRxDestPort.setEnabled(true);
			comboTxDestPort.setEnabled(true);
			// The chosen source is removed from both destination lists so a port cannot mirror to
			// itself.
			comboRxDestPort.removeItem(comboSrcPort.getSelectedItem());
			comboTxDestPort.removeItem(comboSrcPort.getSelectedItem());
			// Restoring the saved choices brings back the user's destinations after the rebuild.
			if(tempDestTxPort != null) {
				comboTxDestPort.setSelectedItem(tempDestTxPort);
			}
			if(tempDestRxPort != null) {
				comboRxDestPort.setSelectedItem(tempDestRxPort);
			}
		}
	}
}
