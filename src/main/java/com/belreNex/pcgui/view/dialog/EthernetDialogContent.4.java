package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.metalight.logic.LAGStatus;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.QoSType;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.EthernetDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import java.text.MessageFormat;

public class EthernetDialogContent extends InnerDialogContent {

	private Boolean enabled;
	private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
	private final DialogComboBox comboboxPinout = new DialogComboBox(MDIType.class);
	private final DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);
	private final DialogComboBox comboboxSchedule = new DialogComboBox(SchedulerType.class);
	private final DialogComboBox comboboxEgressLimitSize = new DialogComboBox();
	private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();
	private final EnumerationRadioButton radioButtonCoarseIngress = new EnumerationRadioButton();
	private final DialogTextField textFieldFineIngress = new DialogTextField();

	private final EnumerationRadioButton radioButtonCoarseEgress = new EnumerationRadioButton();
	private final DialogTextField textFieldFineEgress = new DialogTextField();

	private final MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();
	private final DialogComboBox comboboxRed = new DialogComboBox(BoolYN.class);
	private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);
	private final DialogComboBox comboboxLAGs = new DialogComboBox();
	private DialogComboBox comboboxProtected = new DialogComboBox(BoolYN.class);

	private boolean isLagMssg = false;

	/**
	 * Removes the coarse limit sizes that exceed the port's limits on versions before 6.1.
	 */
	private void removeItemsFromCombobox(EthernetDialogModel myModel) throws NumberFormatException{


		// On 6.1 and later every coarse size stays offered; only older versions are trimmed to the
		// port's reported limits.
		if(!myModel.getProductSupport().isTl1VerSupport_6_1andUp()){
			if(myModel.isHslAid() ){
				// Items are walked from the last index down so that removeItemAt does not shift
				// the indexes still to be visited; an ascending loop would skip the item that
				// slides into a removed slot.
				for (int i = comboboxEgressLimitSize.getItemCount() - 1 ; i >= 0 ; i--) {
					// The cast assumes every item in the limit combo is an Integer; any other item
					// type would throw ClassCastException here.
					if ((Integer)comboboxEgressLimitSize.getItemAt(i) > myModel.getHslPortEgressCoarseLimit()) {
						comboboxEgressLimitSize.removeItemAt(i);
					}
				}
			}
		}

		// Giga optic Ethernet ports keep the full ingress list; only non-optic Ethernet ports are
		// cut to getEthPortCoarseLimit.
		if(!myModel.getProductSupport().isTl1VerSupport_6_1andUp()){
			if(myModel.isEthAid() && !myModel.isPortGigaOptic()){
				for (int i = comboboxIngressLimitSize.getItemCount() - 1 ; i >= 0 ; i--) {
					if ((Integer)comboboxIngressLimitSize.getItemAt(i) > myModel.getEthPortCoarseLimit()) {
						comboboxIngressLimitSize.removeItemAt(i);
					}
				}
			}
		}

		// An HSL port is trimmed against its own ingress limit, separate from the egress limit
		// applied above.
		if(!myModel.getProductSupport().isTl1VerSupport_6_1andUp()){
			if(myModel.isHslAid()){
				for (int i = comboboxIngressLimitSize.getItemCount() - 1 ; i >= 0 ; i--) {
					if ((Integer)comboboxIngressLimitSize.getItemAt(i) > myModel.getHslPortIngressCoarseLimit()) {
						comboboxIngressLimitSize.removeItemAt(i);
					}
				}
			}
		}

		// Zero is removed only when egress unlimited is not available, so zero appears to be the
		// unlimited choice in this list.
		if(!myModel.getProductSupport().isTl1VerSupport_6_1andUp() && !myModel.isEgressUnlimitedAvailable())
			comboboxEgressLimitSize.removeItem(Integer.valueOf("0"));

	}

	/**
	 * A missing model reports the feature as unsupported instead of failing, and the sibling
	 * checks below follow the same rule.
	 */
	private boolean isEgressSizeLimitSupported() {
		EthernetDialogModel myModel = (EthernetDialogModel)model;

		if (myModel == null)
			return false;

		return myModel.isEgressSizeLimitSupported();
	}

	private boolean isFineLimitEgressRateSupported() {
		EthernetDialogModel myModel = (EthernetDialogModel)model;

		if (myModel == null)
			return false;
		return myModel.isFineLimitEgressRateSupported();
	}

	private boolean isFineLimitIngressSupported() {
		EthernetDialogModel myModel = (EthernetDialogModel)model;

		if (myModel == null)
			return false;
		return myModel.isFineLimitIngressSupported();
	}

	private boolean isLLCFSupported() {
		EthernetDialogModel model = (EthernetDialogModel)this.model;
		if (model == null)
			return false;
		return model.isSupported(SupportItem.ETH_LLCF);
	}

	private boolean isInSizeLimitSupported() {
		EthernetDialogModel model = (EthernetDialogModel)this.model;
		if (model == null)
			return false;
		return model.isSupported(SupportItem.IN_SIZE_LIMIT);
	}

	public Class<? extends DialogModel> getModelClass() {
		return EthernetDialogModel.class;
	}
	/**
	 * Each true result here should have a matching message in getWarningMessage; the two methods
	 * repeat the same checks and must be changed together.
	 */
	@Override
	public boolean needWarning() {
		EthernetDialogModel model = (EthernetDialogModel)this.model;
		MDIType mdi = (MDIType)model.getEnumerationValue("AutoMDI");

		// A disabled port always asks for a warning, ahead of every other check; enabled is
		// unboxed here, so it must be set before this is called.
		if (!enabled)
			return true;
		if( isEnabled()){

			// A pinout mismatch only matters when the mode is not AUTO and the pinout combo is
			// shown.
			if (!comboboxMode.getSelectedItem().equals(EthMode.AUTO)){
				if (mdi != null && comboboxPinout.isVisible()) {
					if (mdi != comboboxPinout.getSelectedItem()) {
						return true;
					}
				}
			}
		}

		SchedulerType schedule = (SchedulerType) (SchedulerType)model.getEnumerationValue("Schedule");
		// Only the ETHCPE entity whose second index is 1 is compared against the selected
		// scheduler.
		if (model.getEntities()[0].getAid().getPrefix()==AIDPrefix.ETHCPE && model.getEntities()[0].getAid().getIndexes()[1]==1 &&  isEnabled()){

			if(  schedule!= null && schedule != comboboxSchedule.getSelectedItem()) {
				return true;
			}
		}


		// LAG Ethernet
		if (model.isSupported(SupportItem.LAG_ETH_PORTS) && enabled==Boolean.TRUE)
			if (model.isLAGExist((CEthAid)comboboxLAGs.getSelectedItem())) {
				if (model.isLAGAssignPort((CEthAid)comboboxLAGs.getSelectedItem())) {
					if (!model.checkLAG((CEthAid)comboboxLAGs.getSelectedItem()))
						return true;
					if (!(model.isModeCorrect((EthMode)comboboxMode.getEnumValue())))
						return true;
					if (!(model.isLagMode((CEthAid)comboboxLAGs.getSelectedItem(), (EthMode)comboboxMode.getEnumValue())))
						return true;
					// The priority combo can hold either EthPriority or QoSType values, and each
					// kind is checked against the LAG in its own way; the QoS check also needs
					// L2PRIO support.
					if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
						if (!( model.isLagEthPriority((CEthAid)comboboxLAGs.getSelectedItem(),(EthPriority)comboboxPriority.getEnumValue())))
							return true;
					} else if(model.isSupported(SupportItem.L2PRIO) &&  (comboboxPriority.getSelectedItem() instanceof QoSType)){
						if (!(model.isLagQoS((CEthAid)comboboxLAGs.getSelectedItem(),(QoSType)comboboxPriority.getEnumValue())))
							return true;
					}
					if (!(model.isLagRed((CEthAid)comboboxLAGs.getSelectedItem(),(BoolYN)comboboxRed.getEnumValue())))
						return true;

				}
			}

		// Marking the port as protected warns when it would be the last unprotected port or when
		// STP is on.
		if (model.isSupported(SupportItem.PROTECTED_PORT_ETH)) {
			if (comboboxProtected.getSelectedItem().equals(BoolYN.YES)) {
				if (allProtected())
					return true;
				if (model.isSTPEnabled()) {
					return true;
				}
			}
		}


		// For a port listed in either APS trigger list, the warning fires when the LAG or any
		// selected port is currently UP.
		if ( (model.getMetaLightNE().getSystemParams().getApsTriggerAny()!=null && model.getMetaLightNE().getSystemParams().getApsTriggerAny().contains(model.getEntities()[0].getAid().toString()))
				|| (model.getMetaLightNE().getSystemParams().getApsTriggerAll()!=null && model.getMetaLightNE().getSystemParams().getApsTriggerAll().contains(model.getEntities()[0].getAid().toString()))) {
			if (((EthernetPort)model.getEntities()[0]).getAid().getPrefix().equals(AIDPrefix.LAG)) {
				LAGStatus lagStatus = LAGStatus.getLAGStatus(((EthernetPort)model.getEntities()[0]).getAid(),getModelObject().getMetaLightNE());
				if (lagStatus!=null && lagStatus.equals(EthernetPortStatus.UP)) {
					return true;
				}
			}
			else {
				EthernetPortStatus portStatus = null;
				// Every selected entity is checked, so one UP port in a multi-port selection is
				// enough to warn.
				for (int i=0; i<model.getEntities().length; i++) {

					portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid)((EthernetPort)model.getEntities()[i]).getAid(),getModelObject().getMetaLightNE());
					if (portStatus!=null && portStatus.equals(EthernetPortStatus.UP)) {
						return true;
					}
				}
			}
		}

		// A port used as a clock source always warns while it is enabled.
		if( model.isSupported(SupportItem.PWE) && model.isPortAsClock() && enabled){
			return true;
		}


		return false;
	}

	@Override
	public String getWarningMessage() {

		EthernetDialogModel model = (EthernetDialogModel)this.model;
		MDIType mdi = (MDIType)model.getEnumerationValue("AutoMDI");

		// This prefix goes in front of every message below, so the clock notice is never lost when
		// another warning wins.
		String usedInClock = "";
		boolean isUsedAsClock = false;

		if (model.isSupported(SupportItem.PWE) && model.isPortAsClock()) {
			isUsedAsClock = true;
			usedInClock = GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.EditPortWithClock") + " ";
		}

		// The disabled warning comes back without the clock prefix.
		if (!enabled)
			return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AffectTraffic");

		if (comboboxPinout.isVisible() && mdi != null) {
			if (mdi != comboboxPinout.getSelectedItem()) {
				if (!comboboxMode.getSelectedItem().equals(EthMode.AUTO))
					return MessageFormat.format(usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.MDIIncompatible"), model.getTID());
			}
		}

		// This message is returned whenever the entity is ETHCPE with second index 1, even when
		// the scheduler did not change, unlike the matching test in needWarning.
		if (model.getEntities()[0].getAid().getPrefix()==AIDPrefix.ETHCPE && model.getEntities()[0].getAid().getIndexes()[1]==1)
			return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ETHCPE1COnfigETHCPE2");


		// LAG Ethernet
		if (model.isSupported(SupportItem.LAG_ETH_PORTS) && enabled==Boolean.TRUE)
			if (model.isLAGExist((CEthAid)comboboxLAGs.getSelectedItem())) {
				if (model.isLAGAssignPort((CEthAid)comboboxLAGs.getSelectedItem())) {

					if (!(model.isModeCorrect((EthMode)comboboxMode.getEnumValue()))) {
						// isLagMssg is set only for the two mode checks; the priority and RED
						// mismatches return the same text without setting it.
						isLagMssg = true;
						return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
					}

					if (!(model.isLagMode((CEthAid)comboboxLAGs.getSelectedItem(), (EthMode)comboboxMode.getEnumValue()))){
						isLagMssg = true;
						return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
					}

					if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
						if (!( model.isLagEthPriority((CEthAid)comboboxLAGs.getSelectedItem(),(EthPriority)comboboxPriority.getEnumValue())))
							return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
					} else if (model.isSupported(SupportItem.L2PRIO) && comboboxPriority.getSelectedItem() instanceof QoSType) {
						if (!(model.isLagQoS((CEthAid)comboboxLAGs.getSelectedItem(),(QoSType)comboboxPriority.getEnumValue())))
							return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
					}

					if (!(model.isLagRed((CEthAid)comboboxLAGs.getSelectedItem(),(BoolYN)comboboxRed.getEnumValue())))
						return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");

				}
			}
		// Unlike needWarning, this branch does not first check PROTECTED_PORT_ETH support.
		if (comboboxProtected.getSelectedItem().equals(BoolYN.YES))
		{
			boolean isLastPort = false;
			boolean isStp = false;
			if (allProtected()) {
				isLastPort = true;
			}

			if (model.isSTPEnabled()) {
				isStp = true;
			}
			if (isLastPort && isStp)
				return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedSTPAndLastPort");
			else if (isLastPort)
				return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedLastPort");
			else if(isStp){
				return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedSTP");
			}

		}


		if ( (model.getMetaLightNE().getSystemParams().getApsTriggerAny()!=null && model.getMetaLightNE().getSystemParams().getApsTriggerAny().contains(model.getEntities()[0].getAid().toString()))
				|| (model.getMetaLightNE().getSystemParams().getApsTriggerAll()!=null && model.getMetaLightNE().getSystemParams().getApsTriggerAll().contains(model.getEntities()[0].getAid().toString()))) {
			if (((EthernetPort)model.getEntities()[0]).getAid().getPrefix().equals(AIDPrefix.LAG)) {
				LAGStatus lagStatus = LAGStatus.getLAGStatus(((EthernetPort)model.getEntities()[0]).getAid(),getModelObject().getMetaLightNE());
				if (lagStatus!=null && lagStatus.equals(EthernetPortStatus.UP)) {
					return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.PortInAPS");
				}
			}
			else {
				EthernetPortStatus portStatus = null;
				for (int i=0; i<model.getEntities().length; i++) {

					portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid)((EthernetPort)model.getEntities()[i]).getAid(),getModelObject().getMetaLightNE());
					if (portStatus!=null && portStatus.equals(EthernetPortStatus.UP)) {
						return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.PortInAPS");
					}
				}

			}
		}
		// If nothing else matched, a clock-source port still gets the bare clock notice instead of
		// the default message.
		if(isUsedAsClock){
			return usedInClock;
		}else{

			return super.getWarningMessage();
		}
	}

	@Override
	public String getOptionMessage() {
		return null;
	}
	@Override
	public void performOptionalEdit() {
	}

	private int minOamEfmTimeoutLimit() {
		EthernetDialogModel myModel = (EthernetDialogModel)model;
		return  myModel.getMinOamEfmTimeoutLimit();
	}

	private int maxOamEfmTimeoutLimit() {
		EthernetDialogModel myModel = (EthernetDialogModel)model;
		return  myModel.getMaxOamEfmTimeoutLimit();
	}


	/**
	 * A true result blocks the edit; the checks return on the first failure, so their order
	 * decides which condition is reported.
	 */
	public boolean hasInputErrors() {
		EthernetDialogModel model = (EthernetDialogModel)this.model;

		// A group of ports skips all input validation.
		if (model.isPortsGroup())
			return false;

		if ((!enabled) && model.isInRule())
			return true;

		// egress bandwidth limit
		if (isEgressSizeLimitSupported()) {
			// In coarse mode the size -1 counts as no choice; in fine mode a blank or
			// whitespace-only text counts as missing.
			if (radioButtonCoarseEgress.isSelected()) {
				if (((Integer)comboboxEgressLimitSize.getSelectedItem()).equals(new Integer(-1)))
					return true;
			} else {
				if ((textFieldFineEgress.getText() == null) ||
						(textFieldFineEgress.getText().trim().length() == 0)) {
					return true;
				}
			}
		}

		if (isInSizeLimitSupported()) {
			if (radioButtonCoarseIngress.isSelected()) {
				if(((Integer)comboboxIngressLimitSize.getSelectedItem()).equals(new Integer(-1)))
					return true;
			} else {
				if ((textFieldFineIngress.getText() == null) ||
						(textFieldFineIngress.getText().trim().length() == 0)) {
					return true;
				}
			}
		}



		if (enabled==Boolean.TRUE && comboboxMode.getSelectedItem()==null ){
			return true;
		}
		// LAG Ethernet
		if (model.isSupported(SupportItem.LAG_ETH_PORTS))
			if (enabled==Boolean.TRUE) {
				if (model.isLAGExist((CEthAid)comboboxLAGs.getSelectedItem()))
					if (model.isPortSTP()) {
						return true;
					} else if (!model.isLAGAssignPort((CEthAid)comboboxLAGs.getSelectedItem())){
						if (!model.checkLAG((CEthAid)comboboxLAGs.getSelectedItem()))
							return true;
						if (model.isAutoMode((EthMode)comboboxMode.getEnumValue()))
							return true;
						if (model.isHalfMode((EthMode)comboboxMode.getEnumValue ()))
							return true;
						if (!(model.isLagMode((CEthAid)comboboxLAGs.getSelectedItem(), (EthMode)comboboxMode.getEnumValue())))
							return true;
						if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
							if (!( model.isLagEthPriority((CEthAid)comboboxLAGs.getSelectedItem(),(EthPriority)comboboxPriority.getEnumValue())))
								return true;
						} else if (model.isSupported(SupportItem.L2PRIO) && (comboboxPriority.getSelectedItem() instanceof QoSType)){
							if ((!(model.isLagQoS((CEthAid)comboboxLAGs.getSelectedItem(),(QoSType)comboboxPriority.getEnumValue()))))
								return true;
							if (model.isBridgePppMode())
								return true;
						}
					} else if (model.isPortAssignVLANs())
						return true;
			} else {
				// A disabled port that is still a LAG member cannot be applied.
				if (model.isPortLAGmember())
					return true;
			}

		if (model.isSupported(SupportItem.FRWDB_MACLIMIT))
			if (!comboboxEthLearning.getSelectedItem().equals(EthLearningType.AUTO) && model.isBridgeDOT1DMode())
				return true;
		if (model.isSupported(SupportItem.PROTECTED_PORT_ETH)) {

			// A protected port may not be placed in a LAG, and no protected change is accepted
			// while a copy or revert is in progress.
			if ((comboboxProtected.getSelectedItem() != null) && (comboboxProtected.getSelectedItem().equals(BoolYN.YES)) && !comboboxLAGs.getSelectedItem().equals(CEthAid.NONE()))
				return true;
			if (model.getMetaLightNE().getCopyRevProgress().isInProgress())
				return true;
		}
		// EFM is not allowed together with a half duplex mode.
		if (((EthMode)comboboxMode.getEnumValue()).isHalfDuplex() && checkBoxEfm.isSelected())
			return true;
		// A port used in rules cannot move to a LAG other than its current one; the LAGs are
		// compared through their string forms.
		if (model.isPortInRules() && (model.getLAG() != null) && (!comboboxLAGs.getSelectedItem().toString().equals(model.getLAG().toString())))
			return true;
		// A port listed in an APS trigger list may not be disabled.
		if ((!enabled && model.getMetaLightNE().getSystemParams().getApsTriggerAny()!=null && model.getMetaLightNE().getSystemParams().getApsTriggerAny().contains(model.getEntities()[0].getAid().toString()))
				|| (!enabled && model.getMetaLightNE().getSystemParams().getApsTriggerAll()!=null && model.getMetaLightNE().getSystemParams().getApsTriggerAll().contains(model.getEntities()[0].getAid().toString())))
			return true;

		return false;
	}
}
