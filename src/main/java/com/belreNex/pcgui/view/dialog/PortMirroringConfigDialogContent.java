/*
 * Edits a port-mirroring setting with three combo boxes: a source port, an Rx destination and a Tx
 * destination, the last used only when the product supports PORT_MIRROR_SINGLE_2_MULTI.
 * getFromModel refreshes the model's L2CP ports, fills the combos from the network element and
 * selects the model's current ports. Choosing a source rebuilds the destination lists without that
 * port. hasInputErrors, getInputErrorMessage and setFocusOnErrorField check the chosen
 * destinations against port states that rule them out. performEdit then writes the selections back
 * to the model as CEthAid values and returns the model's own edit result.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.L2CPMAC;
import com.belreNex.mlenum.L2CPHandlerType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.PortMirrorConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

public class PortMirroringConfigDialogContent extends DialogContent
{
	/**
	 * Constant false, handed to the model through setIsEdit in getFromModel.
	 */
	private final boolean isEdit = false;
	/**
	 * Its action listener drives the two destination combos, so any change to the source selection
	 * rebuilds them.
	 */
	private final DialogComboBox comboSrcPort = new DialogComboBox();
	/**
	 * Text is not set in jbInit; setVersionSupport chooses between the Rx destination and plain
	 * destination captions.
	 */
	private final DialogBoldLabel labelRxDestPort = new DialogBoldLabel();
	private final DialogComboBox comboRxDestPort = new DialogComboBox();
	/**
	 * This label and the Tx combo are shown only when setVersionSupport gets support level 3.
	 */
	private final DialogBoldLabel labelTxDestPort = new DialogBoldLabel();
	private final DialogComboBox comboTxDestPort = new DialogComboBox();

	public PortMirroringConfigDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		// A layout failure is only printed, so the object is still constructed, possibly with some
		// components missing.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	@Override
	public boolean needWarning()
	{
		// Returning false means the dialog should not ask for getWarningMessage, which throws if
		// it is called anyway.
		return false;
	}

	@Override
	public String getWarningMessage()
	{
		throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");//$NON-NLS-1$
	}

	@Override
	public boolean hasInputErrors()
	{
		// Returns true when the Rx destination, or the Tx destination where single-to-multi is
		// supported, is disabled, has flow control on, is in a VLAN, is in a LAG, has STP or OAM
		// EFM enabled, is used by a CFM MEP or MIP, is an L2CP not-drop or egress port, or is an
		// LLCF trigger. Keep these conditions in step with getInputErrorMessage, which builds the
		// text for the same cases.
		PortMirrorConfigDialogModel model = (PortMirrorConfigDialogModel)this.model;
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

		// Each combo's first item is the AIDPrefix.NONE object, so a selection equal to it means
		// no destination, and all checks for that side are skipped.
		if(!comboRxDestPort.getSelectedItem().equals(AIDPrefix.NONE)) {
			// The combos hold AID strings, which are parsed back into CEthAid using this class's
			// package.
			CEthAid rxDest = (CEthAid)CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String)comboRxDestPort.getSelectedItem());
			EthernetPort rxDestPort = model.getMetaLightNE().getEthernetPort(rxDest);
			isInVlan = model.getMetaLightNE().getVLANSet().isContainsPort(rxDest);
			// A port counts as in a LAG only when it has a LAG and that LAG's prefix is not NONE.
			if(rxDestPort.getLAG() != null && !rxDestPort.getLAG().getPrefix().equals(AIDPrefix.NONE))isInLAG = true;
			isEnable = rxDestPort.isEnabled();
			isFlowCtrl = rxDestPort.getFlowControl().booleanValue();

			// A port with no STP entry keeps isSTPEnable false.
			if(model.getMetaLightNE().getSTP().getISTPPort(rxDest) != null) {
				isSTPEnable = model.getMetaLightNE().getSTP().getISTPPort(rxDest).getStpEnabled() == BoolYN.YES;
			}
			isOAMEnable = rxDestPort.getOamEfmEnabled() == BoolYN.YES;
			isInCFMMEP = model.isPortInMep(rxDest);
			isInCFMMIP = model.isPortInMIPs(rxDest);
			// A non-null L2CPMAC result marks a conflict; the MAC itself is needed only by
			// getInputErrorMessage.
			l2cpmac = model.getMetaLightNE().getL2CP().isPortNotDropNotPeer(rxDest);
			isL2CPNotDrop = l2cpmac != null;
			l2cpMacEgPort = model.getMetaLightNE().getL2CP().isPortEgress(rxDest);
			isL2CPEgressPort = l2cpMacEgPort != null;
			// The LLCF trigger check is made only on network elements that support
			// ETH_LLCF_TRIGGER; otherwise isLLCF stays false.
			if(model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)){
				isLLCF = model.isAssignedAsTrigger(rxDestPort.getAid());
			}

			// Returns on the first conflict found; for a yes/no answer the order of these tests
			// does not matter.
			if (!isEnable) { return true;}
			if (isFlowCtrl) { return true;}
			if (isInVlan) { return true;}
			if (isInLAG) { return true;}
			if (isSTPEnable) { return true;}
			if (isOAMEnable) { return true;}
			if (isInCFMMEP) { return true;}
			if (isInCFMMIP) { return true;}
			if(isL2CPNotDrop){
				return true;
			}
			if(isL2CPEgressPort){
				return true;
			}
			if(isLLCF){
				return true;}
		}
		// Reaching here means every Rx flag was clear, because any set flag returned above. So
		// when a Tx check is skipped (no STP entry, no LLCF support), the flag it would have set
		// stays clear.
		if(model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
			if(!comboTxDestPort.getSelectedItem().equals(AIDPrefix.NONE)) {
				CEthAid txDest = (CEthAid)CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String)comboTxDestPort.getSelectedItem());
				EthernetPort txDestPort = model.getMetaLightNE().getEthernetPort(txDest);
				isInVlan = model.getMetaLightNE().getVLANSet().isContainsPort(txDest);
				if(txDestPort.getLAG() != null && !txDestPort.getLAG().getPrefix().equals(AIDPrefix.NONE))isInLAG = true;
				isEnable = txDestPort.isEnabled();
				isFlowCtrl = txDestPort.getFlowControl().booleanValue();
				if(model.getMetaLightNE().getSTP().getISTPPort(txDest) != null) {
					isSTPEnable = model.getMetaLightNE().getSTP().getISTPPort(txDest).getStpEnabled() == BoolYN.YES;
				}

				isOAMEnable = txDestPort.getOamEfmEnabled() == BoolYN.YES;
				isInCFMMEP = model.isPortInMep(txDest);
				isInCFMMIP = model.isPortInMIPs(txDest);
				l2cpmac = model.getMetaLightNE().getL2CP().isPortNotDropNotPeer(txDest);
				isL2CPNotDrop = l2cpmac != null;
				l2cpMacEgPort = model.getMetaLightNE().getL2CP().isPortEgress(txDest);
				isL2CPEgressPort = l2cpMacEgPort != null;
				if(model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)){
					isLLCF = model.isAssignedAsTrigger(txDestPort.getAid());
				}

				if (!isEnable) { return true;}
				if (isFlowCtrl) { return true;}
				if (isInVlan) { return true;}
				if (isInLAG) { return true;}
				if (isSTPEnable) { return true;}
				if (isOAMEnable) { return true;}
				if (isInCFMMEP) { return true;}
				if (isInCFMMIP) { return true;}
				if(isL2CPNotDrop){
					return true;}
				if(isL2CPEgressPort){
					return true;}
				if(isLLCF){
					return true;}
			}
		}
		return false;

	}

	@Override
	public String getInputErrorMessage()
	{
		// Produces one message for the first side that fails, checking Rx before Tx. If neither
		// fails, it returns the superclass message.
		PortMirrorConfigDialogModel model = (PortMirrorConfigDialogModel)this.model;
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
		// Reason texts are loaded before the checks and appended only for the conditions that
		// hold.
		String disable = GlobalResources.getLocalString("PortMirroringConfigDialogContent.EthDisable");
		String flowCtrl = GlobalResources.getLocalString("PortMirroringConfigDialogContent.EthFlowCtrl");
		String inVlan = GlobalResources.getLocalString("PortMirroringConfigDialogContent.InVLAN");
		String stpEnable =  GlobalResources.getLocalString("PortMirroringConfigDialogContent.STPEnable");
		String inLAG =  GlobalResources.getLocalString("PortMirroringConfigDialogContent.InLAG");
		String oamEnable =  GlobalResources.getLocalString("PortMirroringConfigDialogContent.OAMEnable");
		String inMIP =  GlobalResources.getLocalString("PortMirroringConfigDialogContent.InMIP");
		String inMEP =  GlobalResources.getLocalString("PortMirroringConfigDialogContent.InMEP");
		String hasLLCF =  GlobalResources.getLocalString("PortMirroringConfigDialogContent.hasLLCF");
		L2CPMAC l2cpmac = null;
		L2CPMAC l2cpMacEgPort = null;
		L2CPHandlerType l2CpUnDrop = null;

		if(!comboRxDestPort.getSelectedItem().equals(AIDPrefix.NONE)) {
			CEthAid rxDest = (CEthAid)CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String)comboRxDestPort.getSelectedItem());
			EthernetPort rxDestPort = model.getMetaLightNE().getEthernetPort(rxDest);
			isInVlan = model.getMetaLightNE().getVLANSet().isContainsPort(rxDest);
			if(rxDestPort.getLAG() != null && !rxDestPort.getLAG().getPrefix().equals(AIDPrefix.NONE))isInLAG = true;
			isEnable = rxDestPort.isEnabled();
			isFlowCtrl = rxDestPort.getFlowControl().booleanValue();

			if(model.getMetaLightNE().getSTP().getISTPPort(rxDest) != null) {
				isSTPEnable = model.getMetaLightNE().getSTP().getISTPPort(rxDest).getStpEnabled() == BoolYN.YES;
			}
			isOAMEnable = rxDestPort.getOamEfmEnabled() == BoolYN.YES;
			isInCFMMEP = model.isPortInMep(rxDest);
			isInCFMMIP = model.isPortInMIPs(rxDest);
			l2cpmac = model.getMetaLightNE().getL2CP().isPortNotDropNotPeer(rxDest);
			isL2CPNotDrop = l2cpmac != null;
			// The handler type is read only when a not-drop MAC exists, because the L2CP reason
			// text needs both.
			if(isL2CPNotDrop){
				l2CpUnDrop = model.getMetaLightNE().getL2CP().getL2CPHandlerType(l2cpmac, rxDest);
			}
			l2cpMacEgPort = model.getMetaLightNE().getL2CP().isPortEgress(rxDest);
			isL2CPEgressPort = l2cpMacEgPort != null;
			if(model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)){
				isLLCF = model.isAssignedAsTrigger(rxDestPort.getAid());
			}

			if (!isEnable || isFlowCtrl || isInVlan || isInLAG || isSTPEnable || isOAMEnable || isInCFMMEP || isInCFMMIP  || isL2CPNotDrop || isL2CPEgressPort || isLLCF){
				// Message arguments are the side caption, then the port AID, then one reason per
				// failed condition. Their count picks the message key.
				ArrayList<String> errorsObj = new ArrayList<>();
				// The caption uses the same two resource keys that setVersionSupport puts on the
				// Rx label.
				if(model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
					errorsObj.add(GlobalResources.getLocalString("PortMirroringConfigDialogContent.RxDesPort"));
				else
					errorsObj.add(GlobalResources.getLocalString("PortMirroringConfigDialogContent.DesPort"));
				errorsObj.add(rxDest.toString());
				if (!isEnable)
					errorsObj.add(disable);
				if (isFlowCtrl)
					errorsObj.add(flowCtrl);
				if (isInVlan)
					errorsObj.add(inVlan);
				// Reasons are appended in this fixed order (STP before LAG here), which sets their
				// argument positions in the message.
				if (isSTPEnable)
					errorsObj.add(stpEnable);
				if (isInLAG)
					errorsObj.add(inLAG);
				if (isOAMEnable)
					errorsObj.add(oamEnable);
				if (isInCFMMEP)
					errorsObj.add(inMEP);
				if (isInCFMMIP)
					errorsObj.add(inMIP);
				if(isL2CPNotDrop)
					errorsObj.add(MessageFormat.format(GlobalResources.getLocalString("PortMirroringConfigDialogContent.L2CPBehaviorWithMAC"), GlobalResources.getLocalString(l2CpUnDrop), l2cpmac.getMACAddress().toString()));
				if(isL2CPEgressPort)
					errorsObj.add(MessageFormat.format(GlobalResources.getLocalString("PortMirroringConfigDialogContent.L2CPEgPortWithMAC"), l2cpMacEgPort.getMACAddress().toString()));
				if(isLLCF){
					errorsObj.add(hasLLCF);
				}
				// The key suffix is the argument count minus one. For example, a disabled port
				// that is also in a VLAN gives caption, port, disable and inVlan, four items, so
				// the key ImpossibleAssignPort_3 is formatted with arguments 0 to 3.
				return MessageFormat.format(GlobalResources.getLocalString("PortMirroringConfigDialogContent.ErrorMsg.ImpossibleAssignPort_"+(errorsObj.toArray().length-1)), errorsObj.toArray());
			}
		}
		// The Tx side is examined only when the Rx side produced no message, so at most one side
		// is reported at a time.
		if(model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
			if(!comboTxDestPort.getSelectedItem().equals(AIDPrefix.NONE)) {
				CEthAid txDest = (CEthAid)CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String)comboTxDestPort.getSelectedItem());
				EthernetPort txDestPort = model.getMetaLightNE().getEthernetPort(txDest);
				isInVlan = model.getMetaLightNE().getVLANSet().isContainsPort(txDest);
				if(txDestPort.getLAG() != null && !txDestPort.getLAG().getPrefix().equals(AIDPrefix.NONE))isInLAG = true;
				isEnable = txDestPort.isEnabled();
				isFlowCtrl = txDestPort.getFlowControl().booleanValue();
				if(model.getMetaLightNE().getSTP().getISTPPort(txDest) != null) {
					isSTPEnable = model.getMetaLightNE().getSTP().getISTPPort(txDest).getStpEnabled() == BoolYN.YES;
				}

				isOAMEnable = txDestPort.getOamEfmEnabled() == BoolYN.YES;
				isInCFMMEP = model.isPortInMep(txDest);
				isInCFMMIP = model.isPortInMIPs(txDest);
				l2cpmac = model.getMetaLightNE().getL2CP().isPortNotDropNotPeer(txDest);
				isL2CPNotDrop = l2cpmac != null;
				if(isL2CPNotDrop){
					l2CpUnDrop = model.getMetaLightNE().getL2CP().getL2CPHandlerType(l2cpmac, txDest);
				}
				l2cpMacEgPort = model.getMetaLightNE().getL2CP().isPortEgress(txDest);
				isL2CPEgressPort = l2cpMacEgPort != null;
				if(model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)){
					isLLCF = model.isAssignedAsTrigger(txDestPort.getAid());
				}

				if(!isEnable || isFlowCtrl || isInVlan || isInLAG || isSTPEnable || isOAMEnable || isInCFMMEP || isInCFMMIP  || isL2CPNotDrop || isL2CPEgressPort || isLLCF){
					ArrayList<String> errorsObj = new ArrayList<>();
					errorsObj.add(GlobalResources.getLocalString("PortMirroringConfigDialogContent.TxDesPort"));
					errorsObj.add(txDest.toString());
					if (!isEnable)
						errorsObj.add(disable);
					if (isFlowCtrl)
						errorsObj.add(flowCtrl);
					if (isInVlan)
						errorsObj.add(inVlan);
					if (isSTPEnable)
						errorsObj.add(stpEnable);
					if (isInLAG)
						errorsObj.add(inLAG);
					if (isOAMEnable)
						errorsObj.add(oamEnable);
					if (isInCFMMEP)
						errorsObj.add(inMEP);
					if (isInCFMMIP)
						errorsObj.add(inMIP);
					if(isL2CPNotDrop)
						errorsObj.add(MessageFormat.format(GlobalResources.getLocalString("PortMirroringConfigDialogContent.L2CPBehaviorWithMAC"), GlobalResources.getLocalString(l2CpUnDrop), l2cpmac.getMACAddress().toString()));
					if(isL2CPEgressPort)
						errorsObj.add(MessageFormat.format(GlobalResources.getLocalString("PortMirroringConfigDialogContent.L2CPEgPortWithMAC"), l2cpMacEgPort.getMACAddress().toString()));
					if(isLLCF){
						errorsObj.add(hasLLCF);
					}
					return MessageFormat.format(GlobalResources.getLocalString("PortMirroringConfigDialogContent.ErrorMsg.ImpossibleAssignPort_"+(errorsObj.toArray().length-1)), errorsObj.toArray());
				}
			}
		}
		// No conflict on either side, so the generic message from DialogContent is used.
		return super.getInputErrorMessage();
	}
	@Override
	public void setFocusOnErrorField()
	{
		// Moves focus to the destination combo whose port fails a check. It uses a shorter list
		// than the other two checks: L2CP and LLCF are not tested, and STP is the network
		// element's global enable rather than the port's own STP entry.
		PortMirrorConfigDialogModel model = (PortMirrorConfigDialogModel)this.model;
		boolean isEnable = false;
		boolean isFlowCtrl = false;
		boolean isInVlan = false;
		boolean isInLAG = false;
		boolean isSTPEnable = false;
		boolean isOAMEnable = false;
		boolean isInCFMMEP = false;
		boolean isInCFMMIP = false;

		if(!comboRxDestPort.getSelectedItem().equals(AIDPrefix.NONE)) {
			CEthAid rxDest = (CEthAid)CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String)comboRxDestPort.getSelectedItem());
			EthernetPort rxDestPort = model.getMetaLightNE().getEthernetPort(rxDest);
			isInVlan = model.getMetaLightNE().getVLANSet().isContainsPort(rxDest);
			isEnable = rxDestPort.isEnabled();
			isFlowCtrl = rxDestPort.getFlowControl().booleanValue();
			isInLAG = (rxDestPort.getLAG() != null) && !rxDestPort.getLAG().getPrefix().equals(AIDPrefix.NONE);
			// Reads the network element's STP enable, so it is true whenever STP is on for the
			// element, whatever this port's STP entry says.
			isSTPEnable = model.getMetaLightNE().getSTP().getEnabled() == BoolYN.YES;
			isOAMEnable = rxDestPort.getOamEfmEnabled() == BoolYN.YES;
			isInCFMMEP = model.isPortInMep(rxDest);
			isInCFMMIP = model.isPortInMIPs(rxDest);
			if(!isEnable || isFlowCtrl || isInVlan || isInLAG  || isSTPEnable || isOAMEnable || isInCFMMEP || isInCFMMIP)
				comboRxDestPort.requestFocus();
		}
		// The Tx test runs after the Rx one, so when both sides fail, the Tx combo's focus request
		// comes last.
		if(model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
			if(!comboTxDestPort.getSelectedItem().equals(AIDPrefix.NONE)) {
				CEthAid txDest = (CEthAid)CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String)comboTxDestPort.getSelectedItem());
				EthernetPort txDestPort = model.getMetaLightNE().getEthernetPort(txDest);
				isEnable = txDestPort.isEnabled();
				isFlowCtrl = txDestPort.getFlowControl().booleanValue();
				isInVlan = model.getMetaLightNE().getVLANSet().isContainsPort(txDest);
				isInLAG = (txDestPort.getLAG() != null) && !txDestPort.getLAG().getPrefix().equals(AIDPrefix.NONE);
				isSTPEnable = model.getMetaLightNE().getSTP().getEnabled() == BoolYN.YES;
				isOAMEnable = txDestPort.getOamEfmEnabled() == BoolYN.YES;
				isInCFMMEP = model.isPortInMep(txDest);
				isInCFMMIP = model.isPortInMIPs(txDest);
				if(!isEnable || isFlowCtrl || isInVlan || isInLAG  || isSTPEnable || isOAMEnable || isInCFMMEP || isInCFMMIP)
					comboTxDestPort.requestFocus();
			}
		}
	}

	@Override
	public boolean performEdit()
	{
		// Saves the source and Rx destination as CEthAid values, with CEthAid.NONE() when the
		// combo shows NONE. The Tx destination is written only under single-to-multi support, so
		// otherwise the model keeps whatever Tx value it had.
		PortMirrorConfigDialogModel model = (PortMirrorConfigDialogModel)this.model;
		if(!comboSrcPort.getSelectedItem().equals(AIDPrefix.NONE))
			model.setSrcPort((CEthAid)CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String)comboSrcPort.getSelectedItem()));
		else model.setSrcPort(CEthAid.NONE());
		if(!comboRxDestPort.getSelectedItem().equals(AIDPrefix.NONE))
			model.setSrcRxDestPort((CEthAid)CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String)comboRxDestPort.getSelectedItem()));
		else model.setSrcRxDestPort(CEthAid.NONE());
		if(model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
			if(!comboTxDestPort.getSelectedItem().equals(AIDPrefix.NONE))
				model.setSrcTxDestPort((CEthAid)CEthAid.valueOf(PortMirroringConfigDialogContent.class.getPackage(), (String)comboTxDestPort.getSelectedItem()));
			else model.setSrcTxDestPort(CEthAid.NONE());
		}

		// The dialog's result is whatever the model's own performEdit returns.
		return model.performEdit();
	}

	@Override
	public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);
	}

	private void initCombos(PortMirrorConfigDialogModel model)
	{

		// Clears all three lists so repeated calls do not duplicate items.
		comboSrcPort.removeAllItems();
		comboRxDestPort.removeAllItems();
		comboTxDestPort.removeAllItems();

		// NONE is added as the AIDPrefix.NONE object, not as a string; the NONE comparisons in
		// this class depend on that.
		comboSrcPort.addItem(AIDPrefix.NONE);
		comboRxDestPort.addItem(AIDPrefix.NONE);
		comboTxDestPort.addItem(AIDPrefix.NONE);

		// The ICO LAN port is offered first in every list, ahead of the Ethernet ports.
		comboSrcPort.addItem(model.getMetaLightNE().getICOLanPort().getAid().toString());
		comboRxDestPort.addItem(model.getMetaLightNE().getICOLanPort().getAid().toString());
		comboTxDestPort.addItem(model.getMetaLightNE().getICOLanPort().getAid().toString());
		for (int i = 0; i < model.getMetaLightNE().getEthPortCount(); i++)
		{
			// Ethernet ports are numbered from 1, so loop index i maps to Eth(i+1). Ports that are
			// missing or disabled are left out.
			if (model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)) != null) {
				if (CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.ETH)
						&& model.getMetaLightNE().getEthernetPort(i+1).isEnabled()) {
					comboSrcPort.addItem(model.getMetaLightNE().getEthernetPort(i+1).getAid().toString());
					comboRxDestPort.addItem(model.getMetaLightNE().getEthernetPort(i+1).getAid().toString());
					comboTxDestPort.addItem(model.getMetaLightNE().getEthernetPort(i+1).getAid().toString());
				}
			}
		}

		// HSL ports are added to the source list only, so they can be mirrored but never chosen as
		// a destination.
		for (int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= model.getMetaLightNE().getHSLCount(); i++) {
			if (CEthAid.Hsl(i + 1) != null) {
				if ((CEthAid.Hsl(i + 1).getPrefix().equals(AIDPrefix.HSL)
						&& model.getMetaLightNE().getHSLPort(i).isEnabled())) {
					comboSrcPort.addItem(model.getMetaLightNE().getHSLPort(i).getAid().toString());
				}
			}
		}
	}
	private void initDestCombos()
	{
		// Rebuilds only the destination lists, using the same ICO LAN and enabled Ethernet ports
		// as initCombos. Without single-to-multi support, the Tx list holds just NONE.
		PortMirrorConfigDialogModel model = (PortMirrorConfigDialogModel)this.model;
		comboRxDestPort.removeAllItems();
		comboTxDestPort.removeAllItems();

		comboRxDestPort.addItem(AIDPrefix.NONE);
		comboTxDestPort.addItem(AIDPrefix.NONE);

		comboRxDestPort.addItem(model.getMetaLightNE().getICOLanPort().getAid().toString());
		if(model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
			comboTxDestPort.addItem(model.getMetaLightNE().getICOLanPort().getAid().toString());
		for (int i = 0; i < model.getMetaLightNE().getEthPortCount(); i++)
		{
			if (model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)) != null) {
				if (CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.ETH)
						&& model.getMetaLightNE().getEthernetPort(i+1).isEnabled()) {
					comboRxDestPort.addItem(model.getMetaLightNE().getEthernetPort(i+1).getAid().toString());
					if(model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
						comboTxDestPort.addItem(model.getMetaLightNE().getEthernetPort(i+1).getAid().toString());
				}
			}
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return PortMirrorConfigDialogModel.class;
	}



	@Override
	public boolean skipEditWhenNoUserInput()
	{
		// False makes performEdit run even when the user changed nothing.
		return false;
	}
	@Override
	public void getFromModel()
	{
		// The order matters: the edit flag and the L2CP port refresh are pushed to the model
		// first, then the lists are filled, and only then are the current ports selected.
		PortMirrorConfigDialogModel model = (PortMirrorConfigDialogModel)this.model;
		model.setIsEdit(isEdit);
		model.refreshL2CPPorts();
		initCombos(model);
		// A null port in the model selects the NONE entry instead of a port.
		if (model.getSrcPort() != null) {
			comboSrcPort.setSelectedItem(model.getSrcPort().toString());
		} else {
			comboSrcPort.setSelectedItem(AIDPrefix.NONE.toString());
		}
		if (model.getDestRxPort() != null) {
			comboRxDestPort.setSelectedItem(model.getDestRxPort().toString());
		} else {
			comboRxDestPort.setSelectedItem(AIDPrefix.NONE.toString());
		}
		if (model.getDestTxPort() != null) {
			comboTxDestPort.setSelectedItem(model.getDestTxPort().toString());
		} else {
			comboTxDestPort.setSelectedItem(AIDPrefix.NONE.toString());
		}
	}
	//Component initialization
	private void jbInit() throws Exception
	{
		// Lays out three rows: a label in column 1 and a combo in column 2, for source, Rx
		// destination and Tx destination.
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogBoldLabel labelSrcPort = new DialogBoldLabel();

		this.setLayout(gridBagLayout1);
		labelSrcPort.setText(GlobalResources.getLocalString("PortMirroringConfigDialogContent.SrcPort"));//$NON-NLS-1$
		labelTxDestPort.setText(GlobalResources.getLocalString("PortMirroringConfigDialogContent.TxDesPort"));//$NON-NLS-1$
		int rowLocation = 0;
		// Each source change runs comboSrcPort_actionPerformed, which enables or disables and
		// repopulates the destination combos.
		comboSrcPort.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					comboSrcPort_actionPerformed();
				}
			});
		this.add(labelSrcPort, new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0
												,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// rowLocation is incremented only after the combo is placed, so each label and its combo
		// share a row (rows 0, 1 and 2).
		this.add(comboSrcPort, new GridBagConstraints(2, rowLocation++, 1, 1, 1.0, 0.0
												  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		this.add(labelRxDestPort, new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0
												 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(comboRxDestPort, new GridBagConstraints(2, rowLocation++, 2, 1, 1.0, 0.0
												 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(labelTxDestPort, new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0
												 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(comboTxDestPort, new GridBagConstraints(2, rowLocation++, 2, 1, 1.0, 0.0
												 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
	}
	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.view.DialogContent#getTitle()
	 */
	@Override
	public String getTitle()
	{
		// The title is the format text itself, with no arguments filled in.
		return getTitleFormat();
	}
	@Override
	public String getTitleFormat()
	{
		// The key names the Add title, and it is used for this dialog in every case.
		return GlobalResources.getLocalString("PortMirroringConfigDialogContentAdd.TitleFormat");
	}
	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.view.DialogContent#setVersionSupport(com.belreNex.version.MLSupport)
	 */
	@Override
	public void setVersionSupport(MLSupport support)
	{
		// Support level 3 shows the Tx row and captions the Rx label as Rx destination. Any other
		// level hides the Tx row and uses the plain destination caption. The raw level is also
		// passed to setSupport on the Tx label and combo.
		labelTxDestPort.setVisible(support.getPortMirroringSingle2MultiSupport()==3);
		labelTxDestPort.setSupport(support.getPortMirroringSingle2MultiSupport());
		comboTxDestPort.setVisible(support.getPortMirroringSingle2MultiSupport()==3);
		comboTxDestPort.setSupport(support.getPortMirroringSingle2MultiSupport());
		if(support.getPortMirroringSingle2MultiSupport()==3)
			labelRxDestPort.setText(GlobalResources.getLocalString("PortMirroringConfigDialogContent.RxDesPort"));//$NON-NLS-1$
		else
			labelRxDestPort.setText(GlobalResources.getLocalString("PortMirroringConfigDialogContent.DesPort"));//$NON-NLS-1$
	}

	public void comboSrcPort_actionPerformed()
	{
		// With no source, both destinations are disabled and reset to NONE, so performEdit stores
		// NONE for them.
		if (comboSrcPort.getSelectedItem().equals(AIDPrefix.NONE)) {
			comboRxDestPort.setEnabled(false);
			comboTxDestPort.setEnabled(false);

			comboRxDestPort.setSelectedItem(AIDPrefix.NONE);
			comboTxDestPort.setSelectedItem(AIDPrefix.NONE);
		} else {
			// The current destination selections are saved here because initDestCombos clears both
			// lists.
			Object tempDestTxPort = null;
			Object tempDestRxPort = null;
			if(comboTxDestPort.getSelectedItem() !=null )
				tempDestTxPort = comboTxDestPort.getSelectedItem();
			if(comboRxDestPort.getSelectedItem() !=null )
				tempDestRxPort = comboRxDestPort.getSelectedItem();
			initDestCombos();
			comboRxDestPort.setEnabled(true);
			comboTxDestPort.setEnabled(true);

			// Removes the new source from both destination lists so a port cannot be mirrored onto
			// itself. If a saved destination was that port, it is no longer in the list when the
			// selection is restored below.
			comboRxDestPort.removeItem(comboSrcPort.getSelectedItem());
			comboTxDestPort.removeItem(comboSrcPort.getSelectedItem());

			if(tempDestTxPort !=null )
				comboTxDestPort.setSelectedItem(tempDestTxPort);
			if(tempDestRxPort !=null )
				comboRxDestPort.setSelectedItem(tempDestRxPort);
		}
	}
	@Override
	public String[] getTl1OperationConmmands()
	{
		// The dialog reports a single TL1 operation, built by getTl1Command.
		String[] cmds = {getTl1Command()};
		return cmds;
	}
	public static String getTl1Command()
	{
		// Builds the command from the SET verb with the MIRROR modifier. It is static, so the
		// command text can be had without an instance.
		return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.MIRROR);
	}
}
