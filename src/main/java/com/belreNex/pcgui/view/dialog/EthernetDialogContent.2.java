package com.belreNex.pcgui.view.dialog;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.EthInLimitType;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.OamEfmMode;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.dialog.EthernetDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;

public class EthernetDialogContent extends InnerDialogContent {

	private Boolean enabled;

	private final DialogPlainLabel labelPinout = new DialogPlainLabel();
	private final DialogPlainLabel labelMode = new DialogPlainLabel();
	private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
	private final DialogComboBox comboboxPinout = new DialogComboBox(MDIType.class);
	private final DialogPlainLabel labelPriority = new DialogPlainLabel();

	private final DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);
	private final DialogPlainLabel labelFlowControl = new DialogPlainLabel();
	private final DialogComboBox comboboxFlowControl = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelLlcf = new DialogPlainLabel();
	private final DialogComboBox comboboxLlcf = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelBridgeLearning = new DialogPlainLabel();
	private final DialogComboBox comboboxBridgeLearning = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelSchedule = new DialogPlainLabel();
	private final DialogComboBox comboboxSchedule = new DialogComboBox(SchedulerType.class);
	private final DialogBoldLabel labelEgressLimitSize = new DialogBoldLabel();
	private final DialogComboBox comboboxEgressLimitSize = new DialogComboBox();
	private final DialogBoldLabel labelIngresLimitSize = new DialogBoldLabel();
	private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();
	private final DialogPlainLabel labelIngressLimitType = new DialogPlainLabel();
	private final DialogComboBox comboboxIIngressLimitType = new DialogComboBox(EthInLimitType.class);
	private final DialogPlainLabel labelLowBwSize = new DialogPlainLabel();
	private final DialogTextField textFieldLowBwSize = new DialogTextField();
	private final DialogPlainLabel labelKbps1 = new DialogPlainLabel();
	private final DialogPlainLabel labelKbps2 = new DialogPlainLabel();
	private final DialogPlainLabel labelKbps3 = new DialogPlainLabel();
	private final DialogPlainLabel labelKbps4 = new DialogPlainLabel();
	private final DialogPlainLabel labelRole = new DialogPlainLabel();
	private final DialogComboBox comboboxRole = new DialogComboBox(BoolYN.class);
	private final EnumerationRadioButton radioButtonCoarseIngress = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonFineIngress = new EnumerationRadioButton();
	private final DialogTextField textFieldFineIngress = new DialogTextField();
	private final EnumerationRadioButton radioButtonCoarseEgress = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonFineEgress = new EnumerationRadioButton();
	private final DialogTextField textFieldFineEgress = new DialogTextField();
	private final DialogSubGroupPanel panelQos = new DialogSubGroupPanel();
	private final DialogComboBox comboboxOamEfm = new DialogComboBox(BoolYN.class);
	private final MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();
	private final DialogPlainLabel labelOamEfmMode = new DialogPlainLabel();
	private final DialogComboBox comboboxOamEfmMode = new DialogComboBox(OamEfmMode.class);
	private final DialogPlainLabel labelMin = new DialogPlainLabel();
	private final MultiValueCheckBox jcheckBoxOamTimeout = new MultiValueCheckBox();
	private final DialogPlainLabel labelOamEfmTimeOut = new DialogPlainLabel();
	private final DialogComboBox jComboBoxOamTimeout = new DialogComboBox();
	private final DialogPlainLabel labelRed = new DialogPlainLabel();
	private final DialogComboBox comboboxRed = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelEthLearning = new DialogPlainLabel();
	private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);
	private final DialogPlainLabel labelLAGs = new DialogPlainLabel();
	private final DialogComboBox comboboxLAGs = new DialogComboBox();
	private final DynamicButton buttonAdd = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DialogPlainLabel labelPorts = new DialogPlainLabel();
	private final DialogComboBox comboboxPorts = new DialogComboBox();
	private final DialogPlainLabel labelMemberPorts = new DialogPlainLabel();
	private final DynamicButton buttonAddMep = new DynamicButton();
	private final DynamicButton buttonRemoveMep = new DynamicButton();
	private final DialogPlainLabel labelMeps = new DialogPlainLabel();
	private final DialogComboBox comboboxMeps = new DialogComboBox();
	private final DialogPlainLabel labelMemberMeps = new DialogPlainLabel();

	private final DialogTextField textFielIfalias = new DialogTextField();

	/**
	 * Recomputes the enabled and visible state of every control from the model, product support
	 * and current selections. Call it again whenever one of those inputs changes, because nothing
	 * here keeps itself in step.
	 */
	@Override
	public void changeEnabled(Boolean enabled) {

		EthernetDialogModel myModel = (EthernetDialogModel) model;

		boolean isSrcPortMirror = false;
		boolean isDestPortMirror = false;
		// The mirror flags stay false unless the NE supports one of the port-mirror modes, so
		// unsupported NEs never block the panel for mirroring.
		if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)
				|| model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) {

			isSrcPortMirror = myModel.isAssignedAsSrcMirrorPort();
			isDestPortMirror = myModel.isAssignedAsDstMirrorPort();
		}

		this.enabled = enabled;

		// A null argument is treated as disabled. The raw value, null included, is stored in the
		// field above.
		boolean isEnabled = (enabled == null) ? false : enabled;
		boolean isHslAid = myModel.isHslAid();
		boolean isSfp = myModel.isSfp();

		boolean isLagEmpty = true;
		boolean isOamEnable = true;
		boolean isLoopback = true;

		boolean isLlcfTrigger = myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER);
		boolean isLlcfMepTrigger = myModel.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER);
		boolean isEthLearning = myModel.isSupported(SupportItem.FRWDB_MACLIMIT);

		// True when the port is not its own trigger. The port list and its add/remove buttons are
		// enabled only in that case.
		boolean isMyselTrifgger = !(myModel.isMyselfTrigger());

		boolean isSDU44xCard = myModel.getMetaLightNE().getProductSupport().isSDU44x();
		boolean isSDU4xxCard = myModel.getMetaLightNE().getProductSupport().isSDU4xx();
		boolean isSDU45xCard = myModel.getMetaLightNE().getProductSupport().isSDU45x();

		// Without LAG support the port counts as not in a LAG, so the LAG-gated controls depend
		// only on the other conditions. The selected LAG item must be a CEthAid or null, or the
		// cast fails.
		if (myModel.isSupported(SupportItem.LAG_ETH_PORTS)) {
			isLagEmpty = !myModel.isLAGAssignPort((CEthAid) comboboxLAGs.getSelectedItem());
		}

		// Without OAM EFM support both flags stay true. That keeps the EFM enable and mode
		// controls enabled but blocks everything that needs "not in loopback".
		if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
			isOamEnable = myModel.isOamEnable();
			isLoopback = myModel.isOamEfmLoopbackActivated();
		}

		// The whole panel is disabled while this port is a mirror source or destination. The
		// per-control states below are still computed, so they take effect once that clears.
		setEnabled(isEnabled && !isSrcPortMirror && !isDestPortMirror);

		labelMode.setEnabled(isEnabled && !isHslAid);
		comboboxMode.setEnabled(isEnabled && !isHslAid && isLagEmpty);
		// Visibility of mode is set only on SDU4xx. On other products it keeps whatever visibility
		// it had before.
		if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()) {
			labelMode.setVisible(!isHslAid);
			comboboxMode.setVisible(!isHslAid);
		}

		// On SDU4xx, SFP ports and HSL ports hide the pinout selection entirely. On other products
		// it is only disabled for HSL, and its visibility is not changed.
		if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()) {
			labelPinout.setEnabled(isEnabled && !isHslAid && !isSfp);
			comboboxPinout.setEnabled(isEnabled && !isHslAid && !isSfp);
			labelPinout.setVisible(!isHslAid && !isSfp);
			comboboxPinout.setVisible(!isHslAid && !isSfp);
		} else {
			labelPinout.setEnabled(isEnabled && !isHslAid);
			comboboxPinout.setEnabled(isEnabled && !isHslAid);
		}

		labelLlcf.setEnabled(isEnabled && !isHslAid && isLLCFSupported());
		comboboxLlcf.setEnabled(isEnabled && !isHslAid && isLLCFSupported() && isLagEmpty);
		labelLlcf.setEnabled(!isHslAid);
		comboboxLlcf.setEnabled(!isHslAid);
		// Flow control is editable unless the first entity is the COLAN port and the NE supports
		// forcing flow control off there. Only the first entity is checked.
		boolean flowControlOffInColan = !(myModel.getEntities()[0].getAid() == CEthAid.COLAN()) ||
				!myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.COLAN_FLOW_CONTROL_OFF);

		// SDU45x never shows flow control. On SDU44x it is hidden for HSL and COLAN ports. On all
		// other products it is always visible.
		if (isSDU45xCard) {
			labelFlowControl.setEnabled(false);
			comboboxFlowControl.setEnabled(false);
			comboboxFlowControl.setVisible(false);
			labelFlowControl.setVisible(false);
		} else {
			labelFlowControl.setVisible((isSDU44xCard) ? !isHslAid && !myModel.isColan() : true);
			labelFlowControl.setEnabled(isEnabled && !isHslAid && !isDestPortMirror
					&& (!isSDU44xCard || !myModel.isColan()));
			comboboxFlowControl.setEnabled(isEnabled && flowControlOffInColan && !isHslAid && !isDestPortMirror
					&& (!isSDU44xCard || !myModel.isColan()));
			comboboxFlowControl.setVisible((isSDU44xCard) ? !isHslAid && !myModel.isColan() : true);
		}
		// Priority is hidden on SDU4xx and locked while the port is a LAG member. The L2 priority
		// label mirrors the combo's visibility, so set the combo's visibility first.
		labelPriority.setEnabled(isEnabled && isLagEmpty && (!isSDU4xxCard));
		comboboxPriority.setEnabled(isEnabled && isLagEmpty && (!isSDU4xxCard));
		labelPriority.setVisible(!isSDU4xxCard);
		comboboxPriority.setVisible(!isSDU4xxCard);

		labelL2Priority.setVisible(comboboxPriority.isVisible());
		labelL2Priority.setEnabled(isEnabled && isLagEmpty);

		labelIngressLimitType.setEnabled(isEnabled && isInSizeLimitSupported());
		comboboxIIngressLimitType.setEnabled(isEnabled && isInSizeLimitSupported());
		labelIngressLimitType.setVisible(!isSDU4xxCard);
		comboboxIIngressLimitType.setVisible(!isSDU4xxCard);

		labelIngresLimitSize.setEnabled(isEnabled && isInSizeLimitSupported());
		// The coarse size combo is editable only while the coarse radio is selected. The fine text
		// field needs the fine radio and fine-rate support. Call this again after the radio
		// changes.
		comboboxIngressLimitSize
				.setEnabled(isEnabled && isInSizeLimitSupported() && radioButtonCoarseIngress.isSelected());
		labelIngresLimitSize.setVisible(!isSDU4xxCard);
		comboboxIngressLimitSize.setVisible(!isSDU4xxCard);

		radioButtonCoarseIngress.setEnabled(isEnabled && isInSizeLimitSupported());
		radioButtonFineIngress.setEnabled(isEnabled && isInSizeLimitSupported() && isFineLimitIngressSupported());
		textFieldFineIngress.setEnabled(
				isEnabled && isInSizeLimitSupported() && radioButtonFineIngress.isSelected()
						&& isFineLimitIngressSupported());
		labelKbps1.setEnabled(isEnabled && isInSizeLimitSupported() && isFineLimitIngressSupported());
		labelKbps2.setEnabled(isEnabled && isInSizeLimitSupported());

		radioButtonCoarseIngress.setVisible(!isSDU4xxCard);
		radioButtonFineIngress.setVisible(!isSDU4xxCard);
		textFieldFineIngress.setVisible(!isSDU4xxCard);
		labelKbps1.setVisible(!isSDU4xxCard);
		labelKbps2.setVisible(!isSDU4xxCard);

		// On SDU44x the COLAN port gets no egress limiting. Every egress control is disabled here
		// and hidden in the block below.
		if (myModel.getMetaLightNE().getProductSupport().isSDU44x()) {
			comboboxEgressLimitSize
					.setEnabled(isEnabled && isEgressSizeLimitSupported() && radioButtonCoarseEgress.isSelected()
							&& !myModel.isColan());

			radioButtonCoarseEgress.setEnabled(isEnabled && isEgressSizeLimitSupported() && !myModel.isColan());

			labelKbps3.setEnabled(isEnabled && isEgressSizeLimitSupported() && !myModel.isColan());

			labelEgressLimitSize.setEnabled(isEnabled && isEgressSizeLimitSupported() && !myModel.isColan());

			radioButtonFineEgress.setEnabled(isEnabled && isEgressSizeLimitSupported()
					&& isFineLimitEgressRateSupported() && !myModel.isColan());

			textFieldFineEgress.setEnabled(isEnabled && isEgressSizeLimitSupported()
					&& radioButtonFineEgress.isSelected() && isFineLimitEgressRateSupported() && !myModel.isColan());

			labelKbps4.setEnabled(
					isEnabled && isEgressSizeLimitSupported() && isFineLimitEgressRateSupported() && !myModel.isColan());

		} else {
			comboboxEgressLimitSize
					.setEnabled(isEnabled && isEgressSizeLimitSupported() && radioButtonCoarseEgress.isSelected());
			radioButtonCoarseEgress.setEnabled(isEnabled && isEgressSizeLimitSupported());

			labelKbps3.setEnabled(isEnabled && isEgressSizeLimitSupported());
			labelEgressLimitSize.setEnabled(isEnabled && isEgressSizeLimitSupported());

			radioButtonFineEgress.setEnabled(isEnabled && isEgressSizeLimitSupported() &&
					isFineLimitEgressRateSupported());

			textFieldFineEgress.setEnabled(
					isEnabled && isEgressSizeLimitSupported() &&
							radioButtonFineEgress.isSelected() && isFineLimitEgressRateSupported());

			labelKbps4.setEnabled(isEnabled && isEgressSizeLimitSupported() && isFineLimitEgressRateSupported());

		}

		if (isSDU44xCard) {
			comboboxEgressLimitSize.setVisible(!myModel.isColan());
			radioButtonCoarseEgress.setVisible(!myModel.isColan());

			labelKbps3.setVisible(!myModel.isColan());
			labelEgressLimitSize.setVisible(!myModel.isColan());

			radioButtonFineEgress.setVisible(!myModel.isColan());

			textFieldFineEgress.setVisible(!myModel.isColan());

			labelKbps4.setVisible(!myModel.isColan());
		}

		// On SDU44x the whole QoS group is hidden for the COLAN port.
		if (isSDU44xCard)
			panelQos.setVisible(!myModel.isColan());
		labelLowBwSize.setEnabled(isEnabled);
		textFieldLowBwSize.setEnabled(isEnabled);

		// Bridge learning is editable only when the combo reports support level exactly 3. It also
		// needs an enabled, non-HSL, non-SDU4xx port.
		labelBridgeLearning.setEnabled(
				isEnabled && !isHslAid && comboboxBridgeLearning.getSupport() == 3 && !isSDU4xxCard);
		comboboxBridgeLearning
				.setEnabled(isEnabled && !isHslAid && comboboxBridgeLearning.getSupport() == 3 && !isSDU4xxCard);

		labelSchedule.setEnabled(isEnabled && !isSDU4xxCard);
		comboboxSchedule.setEnabled(isEnabled && !isSDU4xxCard);
		// Scheduling is hidden when the NE supports scheduling in the bridge, in either form, and
		// on SDU4xx. Its enabled state ignores those bridge items.
		labelSchedule.setVisible(!isSDU4xxCard &&
				!myModel.getMetaLightNE().isSupported(SupportItem.SCHEDULE_IN_BRIDGE) &&
				!myModel.getMetaLightNE().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE));
		comboboxSchedule.setVisible(!isSDU4xxCard &&
				!myModel.getMetaLightNE().isSupported(SupportItem.SCHEDULE_IN_BRIDGE) &&
				!myModel.getMetaLightNE().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE));

		// The role selection applies only to the COLAN port.
		labelRole.setEnabled(isEnabled && myModel.isColan());
		comboboxRole.setEnabled(isEnabled && myModel.isColan());

		// On SDU4xx, LAG controls are always hidden for COLAN ports. On other products they are
		// hidden when LAGs are unsupported or the port is a mirror destination.
		if (myModel.getProductSupport().isSDU4xx()) {
			labelLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS)
					&& !isDestPortMirror && !myModel.isColan());
			comboboxLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS)
					&& !isDestPortMirror && !myModel.isColan());

			labelLAGs.setVisible(!isHslAid && !myModel.isColan());
			comboboxLAGs.setVisible(!isHslAid && !myModel.isColan());
		} else {
			labelLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS)
					&& !isDestPortMirror);
			comboboxLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS)
					&& !isDestPortMirror);

			labelLAGs.setVisible(!isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) &&
					!isDestPortMirror);
			comboboxLAGs.setVisible(!isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS)
					&& !isDestPortMirror);
		}
		// The L2 in/out instance controls appear only for HSL ports on SDU4xx.
		labelL2InOutInst.setEnabled(isEnabled && isHslAid && isSDU4xxCard);
		comboboxL2InOutInst.setEnabled(isEnabled && isHslAid && isSDU4xxCard);

		labelL2InOutInst.setVisible(isHslAid && isSDU4xxCard);
		comboboxL2InOutInst.setVisible(isHslAid && isSDU4xxCard);
		labelDescL2InOutInst.setVisible(isHslAid && isSDU4xxCard);

		labelMemberPorts.setEnabled(isEnabled && isLlcfTrigger);

		labelPorts.setEnabled(isEnabled && isLlcfTrigger);
		comboboxPorts.setEnabled(isEnabled && isLlcfTrigger && isMyselTrifgger);
		buttonAdd.setEnabled(isEnabled && isLlcfTrigger && isMyselTrifgger);
		buttonRemove.setEnabled(isEnabled && isLlcfTrigger && isMyselTrifgger);

		// The MEP label, combo, add button and member label stay disabled while the MEP combo has
		// no items. The remove button depends only on MEP trigger support.
		labelMeps.setEnabled(isEnabled && isLlcfTrigger && comboboxMeps.getItemCount() > 0);
		comboboxMeps.setEnabled(isEnabled && isLlcfTrigger && comboboxMeps.getItemCount() > 0);
		buttonAddMep.setEnabled(isEnabled && isLlcfMepTrigger && comboboxMeps.getItemCount() > 0);
		buttonRemoveMep.setEnabled(isEnabled && isLlcfMepTrigger);
		labelMemberMeps.setEnabled(isEnabled && isLlcfMepTrigger && comboboxMeps.getItemCount() > 0);
		// These run before the trigger checks below, so those checks can still disable the add and
		// remove buttons afterwards.
		isPortPresent();
		isMepPresent();
		// Narrows the buttons enabled above. An empty trigger list disables Remove. If the
		// selected port already appears in the list, Add is disabled. The match is a substring
		// search on the list text, so "1" is found inside "11".
		if (myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
			String ports = myModel.getLlcfTrigger();
			if (ports.equals(""))
				buttonRemove.setEnabled(false);
			else if (comboboxPorts.getSelectedItem() != null
					&& ports.indexOf(comboboxPorts.getSelectedItem().toString()) != -1)
				buttonAdd.setEnabled(false);
		}

		// Same narrowing for MEP triggers, using the same substring match on the MEP list text.
		if (myModel.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER)) {
			String meps = myModel.getLlcfMepTrigger();
			if (meps.equals(""))
				buttonRemoveMep.setEnabled(false);
			else if (comboboxMeps.getSelectedItem() != null
					&& meps.indexOf(comboboxMeps.getSelectedItem().toString()) != -1)
				buttonAddMep.setEnabled(false);
		}
		comboboxMeps.setRenderer(rendererMeps);

		labelEthLearning.setEnabled(isEnabled && isEthLearning && isLagEmpty);
		comboboxEthLearning.setEnabled(isEnabled && isEthLearning && isLagEmpty);

		EthMode mode = (EthMode) myModel.getEnumerationValue("Mode");

		if (mode != null) {
			checkBoxEfm.setEnabled(isEnabled && !isLoopback && !isDestPortMirror);
		} else {
			checkBoxEfm.setEnabled(isEnabled && !isLoopback && !isDestPortMirror);
		}
		comboboxOamEfm.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);

		labelOamEfmMode.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
		comboboxOamEfmMode.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);

		labelOamEfmTimeOut.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
		jcheckBoxOamTimeout.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);

		// The timeout value and its unit label also require the timeout checkbox to be selected.
		// This assignment replaces the timeout label state set just above.
		labelMin.setEnabled(isEnabled && isOamEnable && jcheckBoxOamTimeout.isSelected() && !isLoopback
				&& !isDestPortMirror);
		labelOamEfmTimeOut.setEnabled(isEnabled && isOamEnable && jcheckBoxOamTimeout.isSelected() && !isLoopback
				&& !isDestPortMirror);
		jComboBoxOamTimeout.setEnabled(isEnabled && isOamEnable && jcheckBoxOamTimeout.isSelected() && !isLoopback
				&& !isDestPortMirror);

		labelRed.setEnabled(isEnabled && !isSDU4xxCard);
		comboboxRed.setEnabled(isEnabled && isLagEmpty && !isSDU4xxCard);

		labelEthLearning.setEnabled(isEnabled);
		comboboxEthLearning.setEnabled(isEnabled && isLagEmpty);

		// When the port is COLAN and the role is Yes, the role handler runs after all the states
		// above. Anything it sets wins over them. The role combo must hold a BoolYN selection
		// here, or the cast or unboxing fails.
		if (myModel.isColan() && ((BoolYN) comboboxRole.getSelectedItem()).booleanValue()) {
			cbGpiActionPerformed(null);
		}

		labelIfalias.setEnabled(isEnabled);
		textFielIfalias.setEnabled(isEnabled);

		labelProtected.setEnabled(isEnabled);
		comboboxProtected.setEnabled(isEnabled);

		labelPvidCOS.setEnabled(isEnabled);
		comboPvidCOS.setEnabled(isEnabled);

		labelnotePVIDcos.setEnabled(isEnabled);

	}

}
