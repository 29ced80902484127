package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.metalight.logic.LAGStatus;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EthernetDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Dialog content for Ethernet port settings.
 */
public class EthernetDialogContent extends InnerDialogContent implements IIPv6FormatsChanges {

	private static final String NONE = "None";
	/**
	 * This stays null until set. needWarning and getWarningMessage unbox it, so it must be set
	 * before either runs.
	 */
	private Boolean enabled;

	private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
	private final DialogComboBox comboboxPinout = new DialogComboBox(MDIType.class);
	private final DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);
	/**
	 * In needWarning, the schedule is compared only for an ETHCPE entity whose second index is 1.
	 */
	private final DialogComboBox comboboxSchedule = new DialogComboBox(SchedulerType.class);
	private final DialogComboBox comboboxEgressLimitSize = new DialogComboBox();
	private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();
	/**
	 * The Red selection is checked against the LAG by isLagRed.
	 */
	private final DialogComboBox comboboxRed = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelLAGs = new DialogPlainLabel();
	private final DialogComboBox comboboxLAGs = new DialogComboBox();
	private final DialogPlainLabel labelLAGsWarning = new DialogPlainLabel();
	private DialogComboBox comboboxProtected = new DialogComboBox(BoolYN.class);
	private boolean isLagMssg = false;

	
	protected void setDataComboboxLag(EthernetDialogModel myModel) {
		if (myModel.isSupported(SupportItem.LAG_ETH_PORTS)) {
			int maxLags = model.getMetaLightNE().getLAGCount();
			comboboxLAGs.addItem(CEthAid.NONE());
			for (int i = 1; i <= maxLags; i++) {
				comboboxLAGs.addItem(CEthAid.Lag(i));
			}

			comboboxLAGs.setSelectedItem(myModel.getLAG());
			// The index is read before any LAG is removed, so it still equals the LAG number:
			// index 0 is NONE and index i is Lag(i).
			int selectIndex = comboboxLAGs.getSelectedIndex();
			// With no LAG recorded, the default LAG is selected and only disabled LAGs are
			// dropped.
			if (myModel.getLAG() == null) {
				comboboxLAGs.setSelectedItem(myModel.getDefaultLAG());
				for (int i = 1; i <= maxLags; i++) {
					if (!model.getMetaLightNE().getLAG(i).isEnabled())
						comboboxLAGs.removeItem(CEthAid.Lag(i));
				}
			} else if (selectIndex != 0) {
				for (int i = 1; i <= maxLags; i++) {
					if (model.getMetaLightNE().getLAG(i).isEnabled()) {
						// Keeps only the LAG the port already belongs to, and only if that LAG is
						// enabled. NONE is never removed, so the list holds at most NONE and that
						// one LAG.
						if (i != selectIndex)
							comboboxLAGs.removeItem(CEthAid.Lag(i));
					} else
						comboboxLAGs.removeItem(CEthAid.Lag(i));
				}
			} else {
				// The port is on NONE, so every enabled LAG stays offered unless its mode is one
				// this port cannot run.
				for (int i = 1; i <= maxLags; i++) {
					ILAG lag = model.getMetaLightNE().getLAG(i);
					if (!lag.isEnabled()) {
						comboboxLAGs.removeItem(CEthAid.Lag(i));
					} else if (myModel.isPortGigaOptic()) {
						if (lag.getMode() == EthMode.FULL_10)
							comboboxLAGs.removeItem(CEthAid.Lag(i));

						if (model.isSupported(SupportItem.ML60_CARD)) {
							if (myModel.isPortSupportOnly1000()) {
								if (lag.getMode() == EthMode.FULL_100)
									comboboxLAGs.removeItem(CEthAid.Lag(i));
							} else {
								if (myModel.isPortSupportOnly100And1000()) {
									// Cannot configure with 10BaseT:
									if (lag.getMode() == EthMode.FULL_10)
										comboboxLAGs.removeItem(CEthAid.Lag(i));
								} else {
									if (lag.getMode() == EthMode.FULL_1000)
										comboboxLAGs.removeItem(CEthAid.Lag(i));
								}
							}
						}
					} else {
						// For Giga Copper in all NE :
						if (!((EthernetDialogModel) model).isPortGigaCopper()
								&& !(model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL)
										&& (((EthernetDialogModel) model).getAid().getIndexes()[0] == 3
												|| ((EthernetDialogModel) model).getAid().getIndexes()[0] == 4))
								// For SDU-400/410 :
								&& !model.getProductSupport().isSDU4xx() &&
								// For Giga Optic in all NE :
								(!comboboxMode.containsValue(EthMode.FULL_1000)
										|| !comboboxMode.containsValue(EthMode.HALF_1000))) {
							if (model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_1000)
								comboboxLAGs.removeItem(CEthAid.Lag(i));
						}
					}
				}
			}

			labelLAGs.setEnabled(myModel.isEnabled());
			comboboxLAGs.setEnabled(myModel.isEnabled());
			// setComponetsByLAG gets true only when NONE is selected.
			if (comboboxLAGs.getSelectedItem().equals(CEthAid.NONE()))
				setComponetsByLAG(true);
			else
				setComponetsByLAG(false);

			// The listener is added after the list is filled and selected, so none of the setup
			// calls above reach it.
			comboboxLAGs.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					labelLAGsWarning.setText("");

					if (comboboxLAGs.getSelectedItem().equals(CEthAid.NONE()))
						setComponetsByLAG(true);
					else {
						// On a change to a real LAG, setLAGTemplet runs before
						// setComponetsByLAG(false).
						setLAGTemplet();
						setComponetsByLAG(false);
					}
				}
			});

		} else {
			labelLAGs.setEnabled(false);
			comboboxLAGs.setEnabled(false);
		}
	}
	
	private void removeItemsFromCombobox(EthernetDialogModel myModel) throws NumberFormatException {
		// -- Remove items in the combobox,if some version are not supported limit imposed.
		// ----------------------------------------------------------------------------------------
		// 1. Combobox - Egress Rate Limit (Id in HSL)
		if (!myModel.getProductSupport().isTl1VerSupport_6_1andUp() && myModel.isHslAid() ) {
			// This walks from the last item down, so removeItemAt(i) never shifts an item that has
			// not been checked yet.
			for (int i = comboboxEgressLimitSize.getItemCount() - 1; i >= 0; i--) {
				// The limit lists must hold Integer items; any other item type fails this cast.
				if ((int) comboboxEgressLimitSize.getItemAt(i) > myModel.getHslPortEgressCoarseLimit()) {
					comboboxEgressLimitSize.removeItemAt(i);
				}
			}
		}
		// 2. Combobox - Ingress Rate Limit (Id in ETHCPE)
		if (!myModel.getProductSupport().isTl1VerSupport_6_1andUp() && myModel.isEthAid()  && !myModel.isPortGigaOptic()) {
			for (int i = comboboxIngressLimitSize.getItemCount() - 1; i >= 0; i--) {
				if ((int) comboboxIngressLimitSize.getItemAt(i) > myModel.getEthPortCoarseLimit()) {
					comboboxIngressLimitSize.removeItemAt(i);
				}
			}
		}
		// 3. Combobox - Ingress Rate Limit (Id in HSL)
		if (!myModel.getProductSupport().isTl1VerSupport_6_1andUp() && myModel.isHslAid()) {
			// This can run after step 2 on the same list. Each step only removes items, so what
			// remains is within every limit applied.
			for (int i = comboboxIngressLimitSize.getItemCount() - 1; i >= 0; i--) {
				if ((int) comboboxIngressLimitSize.getItemAt(i) > myModel.getHslPortIngressCoarseLimit()) {
					comboboxIngressLimitSize.removeItemAt(i);
				}
			}
		}
		// 4. Combobox - Egress Rate Limit (unlimited value)
		if (!myModel.getProductSupport().isTl1VerSupport_6_1andUp() && !myModel.isEgressUnlimitedAvailable()) {
			// removeItem matches by equals, so the entry must be the Integer 0, the unlimited
			// value from step 4.
			comboboxEgressLimitSize.removeItem(Integer.valueOf("0"));
		}
		if (myModel.getProductSupport().isModel2316() || myModel.getProductSupport().isModel6916EN()) {
			if (myModel.isColan()) {
				comboboxMode.removeItem(EthMode.FULL_10);
				comboboxMode.removeItem(EthMode.HALF_10);
			} else {
				if ((myModel.isEthAid()&& myModel.notSupportFlowControl(myModel.getAid()))) {
					comboboxMode.removeItem(EthMode.FULL_1000);
				}
			}
		}
	}

	/**
	 * These helpers return false when no model is attached. The OAM EFM limit getters at the end
	 * have no such check.
	 */
	private boolean isEgressSizeLimitSupported() {
		EthernetDialogModel myModel = (EthernetDialogModel) model;
		if (myModel == null)
			return false;
		return myModel.isEgressSizeLimitSupported();
	}

	private boolean isFineLimitEgressRateSupported() {
		EthernetDialogModel myModel = (EthernetDialogModel) model;
		if (myModel == null)
			return false;
		return myModel.isFineLimitEgressRateSupported();
	}

	private boolean isFineLimitIngressSupported() {
		EthernetDialogModel myModel = (EthernetDialogModel) model;
		if (myModel == null)
			return false;
		return myModel.isFineLimitIngressSupported();
	}

	private boolean isLLCFSupported() {
		EthernetDialogModel model = (EthernetDialogModel) this.model;
		if (model == null)
			return false;
		return model.isSupported(SupportItem.ETH_LLCF);
	}

	private boolean isInSizeLimitSupported() {
		EthernetDialogModel model = (EthernetDialogModel) this.model;
		if (model == null)
			return false;
		return model.isSupported(SupportItem.IN_SIZE_LIMIT);

	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return EthernetDialogModel.class;
	}

	@Override
	public boolean needWarning() {
		EthernetDialogModel model = (EthernetDialogModel) this.model;
		MDIType mdi = (MDIType) model.getEnumerationValue("AutoMDI");
		// The checks run in order, and the first that matches decides. Disabling the port always
		// warns.
		if (!enabled) {
			// Port Disable
			return true;
		}
		// An MDI pinout change warns only when the mode is not AUTO and the pinout box is visible.
		if ((isEnabled()) && ((!comboboxMode.getSelectedItem().equals(EthMode.AUTO))
				&& (mdi != null && comboboxPinout.isVisible() && mdi != comboboxPinout.getSelectedItem()))) {
			return true;
		}

		SchedulerType schedule = (SchedulerType) model.getEnumerationValue("Schedule");
		if (model.getEntities()[0].getAid().getPrefix() == AIDPrefix.ETHCPE) {
			if (model.getEntities()[0].getAid().getIndexes()[1] == 1 && isEnabled()) {
				if (schedule != null && schedule != comboboxSchedule.getSelectedItem()) {
					return true;
				}
			}
		}
		
		// Keep these LAG checks in step with the LAG branch of getWarningMessage, which picks the
		// text shown for them.
		if (model.isSupported(SupportItem.LAG_ETH_PORTS) && enabled == Boolean.TRUE) {
			if (model.isLAGExist((CEthAid) comboboxLAGs.getSelectedItem())
					&& model.isLAGAssignPort((CEthAid) comboboxLAGs.getSelectedItem())) {
				if ((model.checkLAG((CEthAid) comboboxLAGs.getSelectedItem()))==false) {
					return true;
				} else if ((model.isModeCorrect((EthMode) comboboxMode.getEnumValue()))==false) {
					return true;
				} else if (!model.isLagMode((CEthAid) comboboxLAGs.getSelectedItem(),
						(EthMode) comboboxMode.getEnumValue())) {
					return true;
				} else {
					// The priority box may hold EthPriority or QoSType. A QoSType value is checked
					// only when L2PRIO is supported.
					if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
						if (!model.isLagEthPriority((CEthAid) comboboxLAGs.getSelectedItem(),
								(EthPriority) comboboxPriority.getEnumValue())) {
							return true;
						}
					} else {
						if (model.isSupported(SupportItem.L2PRIO)) {
							if (comboboxPriority.getSelectedItem() instanceof QoSType) {
								if (!model.isLagQoS((CEthAid) comboboxLAGs.getSelectedItem(),
										(QoSType) comboboxPriority.getEnumValue())) {
									return true;
								}
							}
						}
					}
					if (!model.isLagRed((CEthAid) comboboxLAGs.getSelectedItem(), (BoolYN) comboboxRed.getEnumValue())) {
                          return true;
					}
				}
			}
		}

		if (model.isSupported(SupportItem.PROTECTED_PORT_ETH)) {
			if (comboboxProtected.getSelectedItem().equals(BoolYN.YES)) {
				if (allProtected()) {
					return true;
				} else if (model.isSTPEnabled()) {
					return true;

				}
			}
		}

		// The first entity's AID string is looked up in both APS trigger lists. Being listed in
		// either one is enough.
		if ((model.getMetaLightNE().getSystemParams().getApsTriggerAny() != null
				&& model.getMetaLightNE().getSystemParams().getApsTriggerAny()
						.contains(model.getEntities()[0].getAid().toString()))
				|| (model.getMetaLightNE().getSystemParams().getApsTriggerAll() != null
						&& model.getMetaLightNE().getSystemParams().getApsTriggerAll()
								.contains(model.getEntities()[0].getAid().toString()))) {

			// A LAG AID is checked through its LAG status. Any other AID has every entity checked,
			// and the first UP status warns.
			if (((EthernetPort) model.getEntities()[0]).getAid().getPrefix().equals(AIDPrefix.LAG)) {
				LAGStatus lagStatus = LAGStatus.getLAGStatus(
						((EthernetPort) model.getEntities()[0]).getAid(), getModelObject().getMetaLightNE());
				if (lagStatus != null) {
					if (lagStatus.equals(EthernetPortStatus.UP)) {
						return true;
					}
				}
			} else {
				EthernetPortStatus portStatus = null;
				for (int i = 0; i < model.getEntities().length; i++) {
					portStatus = EthernetPortStatus
							.getEthernetPortStatus(
									(CEthAid) ((EthernetPort) model.getEntities()[i]).getAid(),
									getModelObject().getMetaLightNE());
					if (portStatus != null) {
						if (portStatus.equals(EthernetPortStatus.UP)) {
							return true;
						}
					}
				}
			}
		}

		if (model.isSupported(SupportItem.PWE)&&(model.isPortAsClock()) && enabled) {
			return true;
		}

		// Any enabled entity whose status is known and not DOWN warns.
		EthernetPortStatus portStatus = null;
		for (int i = 0; i < model.getEntities().length; i++) {
			IAgentEntity entity = model.getEntities()[i];
			portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid) ((EthernetPort) entity).getAid(),
					getModelObject().getMetaLightNE());

			if (((EthernetPort) entity).isEnabled() && portStatus != null) {
				if (!portStatus.equals(EthernetPortStatus.DOWN)) {
					return true;
				}
			}
		}

		// Enabling a port that the model shows as disabled returns false without comparing values.
		if (enabled && !model.isEnabled()) {
			return false;
		}

		// Past this point, a warning is raised only if some component value differs from the map
		// kept by the control dialog. "ALIAS" is passed to that comparison.
		Map<Object, Object> currentValues = new HashMap<Object, Object>();
		ControlDialog.putComponentsValuesToMap(this, currentValues, false);
		if (ControlDialog.sameComponentsValues(currentValues, getControlDialog().getCompToValueMap(), "ALIAS"))
			return false;
		return true;
	}

	@Override
	public String getWarningMessage() {
		EthernetDialogModel model = (EthernetDialogModel) this.model;
		MDIType mdi = (MDIType) model.getEnumerationValue("AutoMDI");
		// This prefix goes in front of every later message. When no other rule applies, it is
		// returned alone, with its trailing space.
		String usedInClock = "";
		boolean isUsedAsClock = false;
		if (model.isSupported(SupportItem.PWE)) {
			if (model.isPortAsClock()) {
				isUsedAsClock = true;
				usedInClock = GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.EditPortWithClock") + " ";
			}
		}				
		if (!enabled) {
			// Port Disable
			return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AffectTraffic");
		}
		if (comboboxPinout.isVisible() && mdi != null && mdi != comboboxPinout.getSelectedItem()) {
			if (!comboboxMode.getSelectedItem().equals(EthMode.AUTO)) {
				// The prefix is concatenated into the pattern, so MessageFormat also parses any
				// quote or brace in it. {0} is the TID.
				return MessageFormat.format(
						usedInClock + GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.MDIIncompatible"),
						model.getTID());
			}
		}

		// This message is returned for that ETHCPE entity whatever the schedule selection is.
		if (model.getEntities()[0].getAid().getPrefix() == AIDPrefix.ETHCPE) {
			if (model.getEntities()[0].getAid().getIndexes()[1] == 1) {
				return usedInClock + GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ETHCPE1COnfigETHCPE2");
			}
		}
		
		if (model.isSupported(SupportItem.LAG_ETH_PORTS) && enabled == Boolean.TRUE) {
			if (model.isLAGExist((CEthAid) comboboxLAGs.getSelectedItem())) {
			if ((model.isLAGAssignPort((CEthAid) comboboxLAGs.getSelectedItem()))==true) {

				if ((model.isModeCorrect((EthMode) comboboxMode.getEnumValue()))==false) {
					// Only the two mode mismatches set isLagMssg. The priority, QoS and Red
					// mismatches return the same text without setting it.
					isLagMssg = true;
					return usedInClock + GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
				}
				if (!model.isLagMode((CEthAid) comboboxLAGs.getSelectedItem(), (EthMode) comboboxMode.getEnumValue())) {
					isLagMssg = true;
					return usedInClock + GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
				} else {					
					if (comboboxPriority.getSelectedItem() instanceof EthPriority) {

						if (!model.isLagEthPriority((CEthAid) comboboxLAGs.getSelectedItem(),
								(EthPriority) comboboxPriority.getEnumValue())) {
							return usedInClock + GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
						}
					} else {
						if (model.isSupported(SupportItem.L2PRIO)) {
							if (comboboxPriority.getSelectedItem() instanceof QoSType) {
								if (!model.isLagQoS((CEthAid) comboboxLAGs.getSelectedItem(),
										(QoSType) comboboxPriority.getEnumValue())) {
									return usedInClock
											+ GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
								}
							}
						}
					}
					if (!model.isLagRed((CEthAid) comboboxLAGs.getSelectedItem(), (BoolYN) comboboxRed.getEnumValue())) {
						return usedInClock + GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
					}
				}
			}
			}
		}

		if ((comboboxProtected.getSelectedItem()) != null) {
			if (comboboxProtected.getSelectedItem().equals(BoolYN.YES)) {
				// The protected-port message is given only when YES equals the model's
				// protected-ports value. Last port together with STP takes the combined message
				// first.
				if (comboboxProtected.getSelectedItem().equals(model.getProtectedPorts())) {
					boolean isLastPort = false;
					boolean isStp = false;
					if (allProtected()) {
						isLastPort = true;
					}
					if (model.isSTPEnabled()) {
						isStp = true;
					}
					if (isLastPort && isStp) {
						return usedInClock
								+ GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedSTPAndLastPort");
					} else if (isLastPort) {
						return usedInClock
								+ GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedLastPort");
					} else if (isStp) {
						return usedInClock
								+ GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedSTP");
					}

				}
			}
		}

		if ((model.getMetaLightNE().getSystemParams().getApsTriggerAny() != null
				&& model.getMetaLightNE().getSystemParams().getApsTriggerAny()
						.contains(model.getEntities()[0].getAid().toString()))
				|| (model.getMetaLightNE().getSystemParams().getApsTriggerAll() != null
						&& model.getMetaLightNE().getSystemParams().getApsTriggerAll()
								.contains(model.getEntities()[0].getAid().toString()))) {

			if (((EthernetPort) model.getEntities()[0]).getAid().getPrefix().equals(AIDPrefix.LAG)) {
				LAGStatus lagStatus = LAGStatus.getLAGStatus(
						((EthernetPort) model.getEntities()[0]).getAid(), getModelObject().getMetaLightNE());
				if (lagStatus != null) {
					if (lagStatus.equals(EthernetPortStatus.UP)) {
						return usedInClock + GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.PortInAPS");
					}
				}
			} else {
				EthernetPortStatus portStatus = null;
				for (int i = 0; i < model.getEntities().length; i++) {
					portStatus = EthernetPortStatus
							.getEthernetPortStatus(
									(CEthAid) ((EthernetPort) model.getEntities()[i]).getAid(),
									getModelObject().getMetaLightNE());
					if (portStatus != null) {
						if (portStatus.equals(EthernetPortStatus.UP)) {
							return usedInClock + GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.PortInAPS");
						}
					}
				}
			}
		}
		// When a clock port has no other warning, only the clock text is shown.
		if(isUsedAsClock){
			return usedInClock; 
		}
		// This is the fallback when none of the specific conditions above matched.
		return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ChangesWereMade");
	}

	@Override
	public String getOptionMessage() {
		// This dialog gives no option message.
		return null;
	}

	private int minOamEfmTimeoutLimit() {
		EthernetDialogModel myModel = (EthernetDialogModel) model;
		return myModel.getMinOamEfmTimeoutLimit();
	}
	private int maxOamEfmTimeoutLimit() {
		EthernetDialogModel myModel = (EthernetDialogModel) model;
		return myModel.getMaxOamEfmTimeoutLimit();
	}
}
