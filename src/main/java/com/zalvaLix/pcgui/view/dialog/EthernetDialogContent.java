/*
 * Builds and drives the Swing panel that edits one Ethernet, HSL or COLAN port. jbInit lays out
 * the components, setVersionSupport hides rows whose support level is not 3, setModelObject trims
 * the mode, priority and scheduler choices, and getFromModel fills the rate-limit lists, LAG
 * choices and trigger candidates before copying the model's values into the widgets.
 * changeEnabled, the GPI combo, the LAG combo and the coarse/fine radio buttons keep the enabled
 * states consistent, and the field enabled remembers the last requested state so
 * setAllFiledEnabled can replay it. needWarning/getWarningMessage and
 * hasInputErrors/getInputErrorMessage run matching checks in pairs, and performEdit copies every
 * widget back into the EthernetDialogModel and returns the model's own performEdit result. Rate
 * limits are Integer lists in which -1 means no choice and 0 is shown as unlimited, and trigger
 * port lists use commas on screen and ampersands in the model.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.EthInLimitType;
import com.zalvaLix.mlenum.EthLearningType;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.mlenum.MDIType;
import com.zalvaLix.mlenum.OamEfmMode;
import com.zalvaLix.mlenum.QoSType;
import com.zalvaLix.mlenum.SchedulerType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.BoolYesNoListCellRenderer;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.EthernetDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;
import com.zalvaLix.pcgui.view.logic.RedRenderer;
import com.dalmetro.util.text.IntegerDocument;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Describe the dialog panel content for Ethernet/HSL port.
 *
 */
public class EthernetDialogContent extends InnerDialogContent {

	/**
	 * Sentinel added first to the limit-size lists built below; only one egress branch removes it
	 * again. rendererSizeLimit draws it as an empty cell, and hasInputErrors, getInputErrorMessage
	 * and setFocusOnErrorField treat a coarse selection equal to it as a missing value, so -1
	 * means "nothing chosen" rather than a rate.
	 */
	private static final Integer NULL_SELECTION_OBJECT = new Integer(-1);
	/**
	 * Separator of the trigger port list as shown in textFieldPortMembers. getFromModel replaces
	 * the model's AMPERSENT separators with it and performEdit turns them back, so a model list
	 * "A&B" is displayed as "A,B" and saved again as "A&B".
	 */
	private static final String COMMA = ",";
	/**
	 * Compared against the member list and the alias text. An empty member list is not saved as
	 * this value but as the word NONE, while an empty alias is saved as this value.
	 */
	private static final String EMPTY = "";
	private static final String AMPERSENT = "&";
	/**
	 * Single entry put into comboboxPorts when the model reports that the port is its own trigger,
	 * in place of the real candidate ports that addEthPortsToBox and the HSL loop would add.
	 */
	private static final String NONE = "None";
	/**
	 * Enabled state last set by changeEnabled.
	 */
	private Boolean enabled;

	/**
	 * Labels
	 */
	private final DialogPlainLabel labelPinout = new DialogPlainLabel();
	private final DialogPlainLabel labelMode = new DialogPlainLabel();

	/**
	 * Combo boxes
	 */
	private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
	/**
	 * Items come from the MDIType class passed to DialogComboBox. setModelObject hides this row
	 * for ports without MDI support, and performEdit then saves a null MDI instead of reading the
	 * combo.
	 */
	private final DialogComboBox comboboxPinout = new DialogComboBox(MDIType.class);

	/**
	 * Labels
	 */
	private final DialogPlainLabel labelPriority = new DialogPlainLabel();

	/**
	 * Combo box priority.
	 */
	private final DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);

	/**
	 * Dialog plain label.
	 */
	private final DialogPlainLabel labelFlowControl = new DialogPlainLabel();

	/**
	 * Combo box flow control.
	 */
	private final DialogComboBox comboboxFlowControl = new DialogComboBox(BoolYN.class);

	/**
	 * Dialog plain label llcf.
	 */
	private final DialogPlainLabel labelLlcf = new DialogPlainLabel();

	/**
	 * Dialog combo box llcf.
	 */

	private final DialogComboBox comboboxLlcf = new DialogComboBox(BoolYN.class);
	/**
	 * Dialog plain label learn bridge.
	 */

	private final DialogPlainLabel labelBridgeLearning = new DialogPlainLabel();

	/**
	 * Dialog combo box learn bridge.
	 */

	private final DialogComboBox comboboxBridgeLearning = new DialogComboBox(BoolYN.class);

	/**
	 * Dialog plain label schedule.
	 */

	private final DialogPlainLabel labelSchedule = new DialogPlainLabel();

	/**
	 * Dialog combo box schedule
	 */

	private final DialogComboBox comboboxSchedule = new DialogComboBox(SchedulerType.class);

	/**
	 * Dialog note label.
	 */

	private final DialogNoteLabel note = new DialogNoteLabel();

	/**
	 * Size out limit label
	 */

	private final DialogBoldLabel labelEgressLimitSize = new DialogBoldLabel();

	/**
	 * Size out limit combo box.
	 */

	private final DialogComboBox comboboxEgressLimitSize = new DialogComboBox();

	/**
	 * Size IN limit label
	 */

	private final DialogBoldLabel labelIngresLimitSize = new DialogBoldLabel();

	/**
	 * Size In limit combo box.
	 */
	private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();

	/**
	 * Limit type label.
	 */
	private final DialogPlainLabel labelIngressLimitType = new DialogPlainLabel();

	/**
	 * Limit type combo box (ETH and HSL)
	 */

	private final DialogComboBox comboboxIIngressLimitType = new DialogComboBox(
			EthInLimitType.class);

	/**
	 * Low bandwidth label
	 */

	private final DialogPlainLabel labelLowBwSize = new DialogPlainLabel();

	/**
	 * Text field low bw size.
	 */

	private final DialogTextField textFieldLowBwSize = new DialogTextField();

	/**
	 * kbps label
	 */

	private final DialogPlainLabel labelKbps1 = new DialogPlainLabel();

	/**
	 * kbps label
	 */

	private final DialogPlainLabel labelKbps2 = new DialogPlainLabel();

	/**
	 * kbps label
	 */

	private final DialogPlainLabel labelKbps3 = new DialogPlainLabel();

	/**
	 * kbps label
	 */

	private final DialogPlainLabel labelKbps4 = new DialogPlainLabel();

	/**
	 * GPI label
	 */

	private final DialogPlainLabel labelRole = new DialogPlainLabel();

	/**
	 * GPI combo box.
	 */

	private final DialogComboBox comboboxRole = new DialogComboBox(BoolYN.class);

	/**
	 * Button group Ingress .
	 */

	private final ButtonGroup buttonGroupIngressLimitSize = new ButtonGroup();

	/**
	 * Radio button Coarse ingress
	 */

	private final EnumerationRadioButton radioButtonCoarseIngress = new EnumerationRadioButton();

	/**
	 * Radio button fine ingress.
	 */
	private final EnumerationRadioButton radioButtonFineIngress = new EnumerationRadioButton();

	/**
	 * Text field fine ingress.
	 */

	private final DialogTextField textFieldFineIngress = new DialogTextField();

	/**
	 * Button group Egress .
	 */

	private final ButtonGroup buttonGroupEgressLimitSize = new ButtonGroup();

	/**
	 * Radio button Coarse egress
	 */

	private final EnumerationRadioButton radioButtonCoarseEgress = new EnumerationRadioButton();

	/**
	 * Radio button fine egress.
	 */
	private final EnumerationRadioButton radioButtonFineEgress = new EnumerationRadioButton();

	/**
	 * Text field fine egress.
	 */

	private final DialogTextField textFieldFineEgress = new DialogTextField();

	/**
	 * Panel of standard parameters
	 */

	private final DialogSubGroupPanel panelPhysical = new DialogSubGroupPanel();

	/**
	 * Panel of enhanced parameters
	 */

	private final DialogSubGroupPanel panelQos = new DialogSubGroupPanel();

	/**
	 * Panel of OAMEFM parameters
	 */

	private final DialogSubGroupPanel panelEfm = new DialogSubGroupPanel();

	/**
	 * Panel of llcf trigger parameters
	 */

	private final DialogSubGroupPanel panelLlcfTrigger = new DialogSubGroupPanel();

	/**
	 * Combo box of OAM EFM.
	 */
	private final DialogComboBox comboboxOamEfm = new DialogComboBox(BoolYN.class);

	/**
	 * EFM enable checkbox. performEdit stores its state after the OAM EFM combo's value, so the
	 * checkbox is what reaches the model, and hasInputErrors rejects it when the chosen mode is
	 * half duplex.
	 */
	private final MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();

	/**
	 * Label of Oam EFM mode
	 */

	private final DialogPlainLabel labelOamEfmMode = new DialogPlainLabel();

	/**
	 * Combo box of OAM EFM mode
	 */
	private final DialogComboBox comboboxOamEfmMode = new DialogComboBox(
			OamEfmMode.class);

	/**
	 * Panel of Oam EFM Timeout.
	 */

	private final DialogSubGroupPanel jPanelOamTimeout = new DialogSubGroupPanel();

	/**
	 * Label of timeout unit min
	 */

	private final DialogPlainLabel labelMin = new DialogPlainLabel();
	/**
	 * Check box enabling the OAM EFM timeout.
	 */

	private final MultiValueCheckBox jcheckBoxOamTimeout = new MultiValueCheckBox();

	/**
	 * Label Oam efm timeout.
	 */

	private final DialogPlainLabel labelOamEfmTimeOut = new DialogPlainLabel();

	/**
	 * Combo box timeout
	 */

	private final DialogComboBox jComboBoxOamTimeout = new DialogComboBox();

	/**
	 * RED row label; setVersionSupport shows the label and combo only at ETH RED support level 3,
	 * and changeEnabled enables the label whenever the panel is enabled.
	 */
	private final DialogPlainLabel labelRed = new DialogPlainLabel();

	/**
	 * Combo box RED
	 */

	private final DialogComboBox comboboxRed = new DialogComboBox(BoolYN.class);

	/**
	 * Eth Learning label.
	 */

	private final DialogPlainLabel labelEthLearning = new DialogPlainLabel();

	/**
	 * Eth learning combo box.
	 */
	private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);

	/**
	 * List of OutLimitSize.
	 */
	private ArrayList<Object> outLimitSizeList = new ArrayList<>();

	/**
	 * List of InLimitSize.
	 */
	private ArrayList<Object> inLimitSizeList = new ArrayList<>();

	/**
	 * ListCellRenderer for the OAM EFM combo box.
	 */
	private final ListCellRenderer rendererOamEfmYesNo = new BoolYesNoListCellRenderer("YesNoRenderer.Enabled", "YesNoRenderer.Disabled");

	/**
	 * List renderer for On/Off for the learn bridge
	 */

	private final ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer("SystemConfigDialogContent.On", "SystemConfigDialogContent.Off");

	/**
	 * List cell renderer for GPI on/off.
	 */

	private final ListCellRenderer rendererRole = new BoolYesNoListCellRenderer("EthernetPortView.GPI.On",
			"EthernetPortView.GPI.Off");
	/**
	 * List Cell renderer for protected combobox.
	 */
	private ListCellRenderer rendererProtected = new BoolYesNoListCellRenderer("EthernetPortView.ProtectedPorts.Y",
			"EthernetPortView.ProtectedPorts.N");

	/**
	 * Label label of LAG combo box.
	 */

	private final DialogPlainLabel labelLAGs = new DialogPlainLabel();

	/**
	 * Combo box LAG list.
	 */
	private final DialogComboBox comboboxLAGs = new DialogComboBox();

	/**
	 * Add and Remove edit the trigger member list. Their enabled states are recomputed by
	 * isPortPresent, changeEnabled, addPortToList and removePort, so at most one of them is
	 * normally active for the selected candidate.
	 */
	private final DynamicButton buttonAdd = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();

	/**
	 * All Ports that can assign llcf trigger.
	 */

	private final DialogPlainLabel labelPorts = new DialogPlainLabel();
	/**
	 * Candidate trigger ports, filled in getFromModel from ETH, COLAN, GBE and HSL ports, or with
	 * the single NONE entry; its item listener calls isPortPresent so Add and Remove follow the
	 * selection.
	 */
	private final DialogComboBox comboboxPorts = new DialogComboBox();

	/**
	 * Llcf trigger port members.
	 */
	private final DialogPlainLabel labelMemberPorts = new DialogPlainLabel();
	/**
	 * Comma-separated trigger member list. getFromModel makes it read-only, so only addPortToList
	 * and removePort change it, and performEdit reads it back as the value sent to the model.
	 */
	private final DialogTextField textFieldPortMembers = new DialogTextField();

	/**
	 * interface alias name.
	 */

	private final DialogPlainLabel labelIfalias = new DialogPlainLabel();

	/**
	 * Text field of interface alias name.
	 */

	private final DialogTextField textFielIfalias = new DialogTextField();

	/**
	 * Label of protected ethernet ports.
	 */
	private DialogPlainLabel labelProtected = new DialogPlainLabel();

	/**
	 * Combo box protected ethernet ports.
	 */
	private DialogComboBox comboboxProtected = new DialogComboBox(BoolYN.class);

	/**
	 * Label note.
	 */
	private final DialogBoldLabel labelNote = new DialogBoldLabel();

	/**
	 * Label note Protected, describe what happen if the port become protected.
	 */
	private DialogPlainLabel labelNoteProtected = new DialogPlainLabel();

	/**
	 * Set by getWarningMessage when the chosen mode does not match the LAG; performEdit reads it
	 * to replace the chosen mode with the one getLAGMode returns before saving.
	 */
	private boolean isLagMssg = false;

	/**
	 * ListCellRenderer for limit size. Show zero as unlimited
	 */
	private final ListCellRenderer rendererSizeLimit = new DefaultListCellRenderer() {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// The default renderer is called first so selection colours, focus border and font are
			// applied; only the label text is replaced afterwards.
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			// Every item of the two limit-size combos is an Integer, so this cast holds for the
			// combos that use this renderer; an item of another type would raise
			// ClassCastException here.
			Integer num = (Integer) value;

			// Example: -1 renders as an empty cell, 0 as the localized Unlimited text, and 12500
			// as the digits 12500.
			if (num.intValue() == -1) {
				label.setText("");
			} else if (num.intValue() == 0) {
				label.setText(GlobalResources.getLocalString("EthernetDialogContent.Unlimited"));
			} else {
				label.setText(num.toString());
			}
			return label;
		}
	};

	/**
	 * Dialog content constructor, creates the Ethernet dialog panel.
	 * 
	 * @param newControlDialog
	 *            The dialog controller
	 */

	public EthernetDialogContent(ControlDialog newControlDialog) {

		super(newControlDialog);

		// An exception thrown while building the layout is printed and swallowed, so the panel is
		// still created, possibly with only part of its components placed or labelled.
		try {
			jbInit();
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after jbInit, so the renderers, the rebuilt RED items and the radio-button groups
		// are applied to components jbInit has already configured and added.
		settingRenderesAndComponents();
	}

	/**
	 * Applies renderers and fixed item sets that do not depend on model values: On/Off and
	 * Enabled/Disabled texts for yes/no combos, a two-item RED list, trimmed OAM EFM modes, and
	 * the ButtonGroups that pair each coarse radio with its fine radio.
	 */
	private void settingRenderesAndComponents() {
		EthernetDialogModel myModel = (EthernetDialogModel) model;
		comboboxBridgeLearning.setRenderer(rendererOnOff);
		comboboxFlowControl.setRenderer(rendererOnOff);
		comboboxLlcf.setRenderer(rendererOnOff);
		comboboxRole.setRenderer(rendererRole);
		comboboxOamEfm.setRenderer(rendererOamEfmYesNo);

		// The RED combo is emptied and refilled with NO then YES, giving a fixed order whatever
		// the BoolYN-based construction put in it, before RedRenderer supplies the display texts.
		comboboxRed.removeAllItems();
		// UNKNOWN and PASSIVE are taken out of the OAM EFM mode choices, so getFromModel and
		// performEdit work only with the remaining modes.
		comboboxOamEfmMode.removeItem(OamEfmMode.UNKNOWN);
		comboboxOamEfmMode.removeItem(OamEfmMode.PASSIVE);
		comboboxRed.addItem(BoolYN.NO);
		comboboxRed.addItem(BoolYN.YES);
		comboboxRed.setRenderer(RedRenderer.getRedRenderer());

		// ButtonGroup makes the coarse and fine radios mutually exclusive, once for ingress and
		// once for egress; the checks and performEdit rely on exactly one of each pair deciding
		// whether the combo or the text field holds the limit.
		buttonGroupIngressLimitSize.add(radioButtonCoarseIngress);
		buttonGroupIngressLimitSize.add(radioButtonFineIngress);

		buttonGroupEgressLimitSize.add(radioButtonCoarseEgress);
		buttonGroupEgressLimitSize.add(radioButtonFineEgress);
	}

	/**
	 * This method indicates whether the delete dialog facility is supported for
	 * the dialog.
	 * 
	 * @return <code>true</code> if "Delete Port" is available, <code>false</code>
	 *         otherwise
	 */
	@Override
	protected boolean canDelete() {
		EthernetDialogModel myModel = (EthernetDialogModel) model;

		// Ports with CPE, ETHCPE or HSL prefixes are never deletable; these tests run before the
		// mirror and COLAN checks below.
		if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.CPE)) {
			return false;
		}
		if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.ETHCPE)) {
			return false;
		}
		if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.HSL)) {
			return false;
		}

		// The mirror flags stay false unless single-to-multi or single-to-single port mirroring is
		// supported, so on devices without mirroring they never block deletion.
		boolean isSrcPortMirror = false;
		boolean isDestPortMirror = false;

		if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||

		model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) {
			isSrcPortMirror = myModel.isAssignedAsSrcMirrorPort();
			isDestPortMirror = myModel.isAssignedAsDstMirrorPort();
		}

		// Deletion needs the port to be neither a mirror source nor a mirror destination, and for
		// the COLAN port on a CO device it additionally needs SECURITY support. Example: the COLAN
		// port on a CO device without SECURITY returns false; an ETH port that mirrors nothing
		// returns true.
		return ((myModel.getEntities()[0].getAid() != CEthAid.COLAN() || !myModel.isCO() || myModel.getProductSupport()
				.isSupported(SupportItem.SECURITY)))
				&& !isSrcPortMirror && !isDestPortMirror;
	}

	/**
	 * Disable or enable the relevant dialog components according to the given
	 * enabled state.
	 * 
	 * @param enabled
	 *            the enabled state
	 */
	@Override
	public void changeEnabled(Boolean enabled) {
		// Recomputes the enabled state of every control from the requested state, port kind,
		// mirror roles, LAG membership, OAM EFM state and support items; GPI on a COLAN port can
		// override everything at the end.
		EthernetDialogModel myModel = (EthernetDialogModel) model;

		boolean isSrcPortMirror = false;
		boolean isDestPortMirror = false;
		if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
				model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) {
			isSrcPortMirror = myModel.isAssignedAsSrcMirrorPort();
			isDestPortMirror = myModel.isAssignedAsDstMirrorPort();
		}

		// Stored before any use so setAllFiledEnabled(true) can replay this call with the same
		// argument once the GPI switch is turned off, and so needWarning and the checks can read
		// it.
		this.enabled = enabled;
		// A null argument counts as disabled, so no control is enabled by a null request.
		boolean isEnabled = enabled != null && enabled;

		// Check if the port in HSL group.
		boolean isHslAid = myModel.isHslAid();

		// Defaults for devices without LAG or OAM EFM support: the LAG is treated as empty, OAM as
		// enabled and loopback as active. The loopback default means that on a device without OAM
		// EFM support the EFM controls below end up disabled.
		boolean isLagEmpty = true;
		boolean isOamEnable = true;
		boolean isLoopback = true;

		boolean isLlcfTrigger = myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER);
		boolean isEthLearning = myModel.isSupported(SupportItem.FRWDB_MACLIMIT);

		// True when the model reports that the port is not its own trigger; only then are the
		// candidate combo and the Add/Remove buttons enabled below.
		boolean isMyselTrifgger = !myModel.isMyselfTrigger();
		
		// Check if LAG parameters are ethabled.
		if (myModel.isSupported(SupportItem.LAG_ETH_PORTS)) {
			// isLagEmpty becomes false when the selected LAG has assigned ports; mode, LLCF,
			// priority, RED and Eth Learning are then locked so the port follows its LAG.
			isLagEmpty = !myModel.isLAGAssignPort((CEthAid) comboboxLAGs.getSelectedItem());
		}

		if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
			isOamEnable = myModel.isOamEnable();
			isLoopback = myModel.isOamEfmLoopbackActivated();
		}

		// A port that is a mirror source or destination disables the panel itself; Swing does not
		// cascade setEnabled to children, so each control below still follows its own condition,
		// most of which also test the mirror flags.
		setEnabled(isEnabled && !isSrcPortMirror && !isDestPortMirror);

		labelMode.setEnabled(isEnabled && !isHslAid);
		comboboxMode.setEnabled(isEnabled && !isHslAid && isLagEmpty);

		labelPinout.setEnabled(isEnabled && !isHslAid);
		comboboxPinout.setEnabled(isEnabled && !isHslAid);

		labelFlowControl.setEnabled(isEnabled && !isHslAid && !isDestPortMirror);
		labelLlcf.setEnabled(isEnabled && !isHslAid && isLLCFSupported());
		comboboxLlcf.setEnabled(isEnabled && !isHslAid && isLLCFSupported() && isLagEmpty);

		// flowControlOffInColan is false only for the COLAN port on a device that supports
		// COLAN_FLOW_CONTROL_OFF, which keeps flow control locked there even when everything else
		// is editable.
		boolean flowControlOffInColan = !(myModel.getEntities()[0].getAid() == CEthAid.COLAN() && myModel
				.getMetaLightNE().getProductSupport().isSupported(SupportItem.COLAN_FLOW_CONTROL_OFF));
		comboboxFlowControl.setEnabled(isEnabled && flowControlOffInColan && !isHslAid && !isDestPortMirror);
		// The priority label follows whether no LAG is chosen (null or NONE), while the priority
		// combo follows whether the chosen LAG has assigned ports, so a LAG without assigned ports
		// leaves the combo enabled but the label disabled.
		labelPriority.setEnabled(isEnabled && (comboboxLAGs.getSelectedItem() == null
				|| comboboxLAGs.getSelectedItem().equals(CEthAid.NONE())));
		comboboxPriority.setEnabled(isEnabled && isLagEmpty);

		// Ingress port setting.
		labelIngressLimitType.setEnabled(isEnabled && isInSizeLimitSupported());
		comboboxIIngressLimitType.setEnabled(isEnabled && isInSizeLimitSupported());
		labelIngresLimitSize.setEnabled(isEnabled && isInSizeLimitSupported());
		// Each coarse combo is enabled only when its coarse radio is selected, and each fine field
		// only when its fine radio is selected and fine limits are supported, matching the states
		// the radio handlers set.
		comboboxIngressLimitSize.setEnabled(isEnabled && isInSizeLimitSupported() && radioButtonCoarseIngress.isSelected());

		radioButtonCoarseIngress.setEnabled(isEnabled && isInSizeLimitSupported());
		radioButtonFineIngress.setEnabled(isEnabled && isInSizeLimitSupported() && isFineLimitIngressSupported());

		textFieldFineIngress.setEnabled(isEnabled && isInSizeLimitSupported() && radioButtonFineIngress.isSelected()
				&& isFineLimitIngressSupported());
		labelKbps1.setEnabled(isEnabled && isInSizeLimitSupported() && isFineLimitIngressSupported());
		labelKbps2.setEnabled(isEnabled && isInSizeLimitSupported());

		// Egress
		comboboxEgressLimitSize.setEnabled(isEnabled && isEgressSizeLimitSupported() && radioButtonCoarseEgress.isSelected());
		labelEgressLimitSize.setEnabled(isEnabled && isEgressSizeLimitSupported());
		radioButtonCoarseEgress.setEnabled(isEnabled && isEgressSizeLimitSupported());
		radioButtonFineEgress.setEnabled(isEnabled && isEgressSizeLimitSupported() && isFineLimitEgressRateSupported());
		textFieldFineEgress.setEnabled(isEnabled && isEgressSizeLimitSupported() && radioButtonFineEgress.isSelected()
				&& isFineLimitEgressRateSupported());
		labelKbps3.setEnabled(isEnabled && isEgressSizeLimitSupported());
		labelKbps4.setEnabled(isEnabled && isEgressSizeLimitSupported() && isFineLimitEgressRateSupported());

		labelLowBwSize.setEnabled(isEnabled);
		textFieldLowBwSize.setEnabled(isEnabled);

		// Bridge learning needs support level 3; setVersionSupport sets its support to 1 and hides
		// the row, so after that call these tests keep the Learning row disabled.
		labelBridgeLearning.setEnabled(isEnabled && !isHslAid && comboboxBridgeLearning.getSupport() == 3);
		comboboxBridgeLearning.setEnabled(isEnabled && !isHslAid && comboboxBridgeLearning.getSupport() == 3);
		labelSchedule.setEnabled(isEnabled);
		comboboxSchedule.setEnabled(isEnabled);

		labelRole.setEnabled(isEnabled && myModel.isColan());
		comboboxRole.setEnabled(isEnabled && myModel.isColan());
		labelLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) && !isDestPortMirror);
		comboboxLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) && !isDestPortMirror);
		// Besides being disabled, the LAG row is hidden for HSL ports, for mirror destination
		// ports and on devices without LAG support.
		labelLAGs.setVisible(!isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) && !isDestPortMirror);
		comboboxLAGs.setVisible(!isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) && !isDestPortMirror);

		labelPorts.setEnabled(isEnabled && isLlcfTrigger);
		comboboxPorts.setEnabled(isEnabled && isLlcfTrigger&&isMyselTrifgger);
		buttonAdd.setEnabled(isEnabled && isLlcfTrigger&&isMyselTrifgger);
		buttonRemove.setEnabled(isEnabled && isLlcfTrigger&&isMyselTrifgger);

		// Recomputes Add and Remove from the current member list and the selected candidate,
		// replacing the states just set above; the block below may then switch them off again.
		isPortPresent();

		// With an empty model trigger list nothing can be removed; otherwise Add is switched off
		// when the selected candidate's text is found by a substring search in the model's list.
		if (myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
			String ports = myModel.getLlcfTrigger();
			if (ports.equals(EMPTY)) {
				buttonRemove.setEnabled(false);
			} else if (comboboxPorts.getSelectedItem() != null) {
				if (ports.indexOf(comboboxPorts.getSelectedItem().toString()) != -1) {
					buttonAdd.setEnabled(false);
				}
			}
		}
		// Eth Learning support
		labelEthLearning.setEnabled(isEnabled && isEthLearning&&isLagEmpty);
		comboboxEthLearning.setEnabled(isEnabled && isEthLearning&&isLagEmpty);

		EthMode mode = (EthMode) myModel.getEnumerationValue("Mode");
		if (mode != null) {
			checkBoxEfm.setEnabled(isEnabled && !isLoopback && !isDestPortMirror);
		} else {
			checkBoxEfm.setEnabled(isEnabled && !isLoopback && !isDestPortMirror);
		}

		// The remaining OAM EFM controls also need OAM enabled in the model, no active loopback
		// and no mirror destination role; the timeout combo and its labels additionally need the
		// timeout checkbox ticked.
		comboboxOamEfm.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
		labelOamEfmMode.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
		comboboxOamEfmMode.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
		labelOamEfmTimeOut.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
		jcheckBoxOamTimeout.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
		labelMin.setEnabled(isEnabled && isOamEnable && jcheckBoxOamTimeout.isSelected() && !isLoopback
				&& !isDestPortMirror);
		// This second setting of the timeout label replaces the one a few lines above and adds the
		// timeout checkbox condition.
		labelOamEfmTimeOut.setEnabled(isEnabled && isOamEnable && jcheckBoxOamTimeout.isSelected() && !isLoopback
				&& !isDestPortMirror);
		jComboBoxOamTimeout.setEnabled(isEnabled && isOamEnable && jcheckBoxOamTimeout.isSelected() && !isLoopback
				&& !isDestPortMirror);

		labelRed.setEnabled(isEnabled);
		comboboxRed.setEnabled(isEnabled && isLagEmpty);

		// These later calls replace the Eth Learning states set earlier in this method, so the
		// final state depends on isEnabled and isLagEmpty only, not on FRWDB_MACLIMIT support.
		labelEthLearning.setEnabled(isEnabled);
		comboboxEthLearning.setEnabled(isEnabled && isLagEmpty);

		// When the COLAN port has GPI set to YES, cbGpiActionPerformed disables every port setting
		// again. This does not recurse: the YES branch calls setAllFiledEnabled(false), which
		// never calls back into changeEnabled. The cast needs a BoolYN selection in the role
		// combo.
		if (myModel.isColan()) {
			if (((BoolYN) comboboxRole.getSelectedItem()).booleanValue()) {
				cbGpiActionPerformed(null);

			}
		}

		labelIfalias.setEnabled(isEnabled);
		textFielIfalias.setEnabled(isEnabled);

		labelProtected.setEnabled(isEnabled);
		comboboxProtected.setEnabled(isEnabled);
	}

	/**
	 * Get relevant information from model and display it in the dialog panel fields
	 * and status according to business rules.
	 */
	@Override
	public void getFromModel() {
		EthernetDialogModel myModel = (EthernetDialogModel) model;

		// HSL port setting

		if (myModel != null) {
			// Limit lists depend on the port kind: HSL ports get the HSL lists and every other
			// port the ETH lists. This must happen before removeItemsFromCombobox trims them and
			// before the limit selection below searches them.
			if (myModel.isHslAid()) {
				setIngressHSLCombo(myModel);
				setEgressHSLCombo(myModel);
			} else {
				setIngressETHCombo(myModel);
				setEgressETHCombo(myModel);
			}
		}

		// Trims coarse values that exceed the model's port limits on devices older than TL1 6.1;
		// the lists built just above are the input.
		removeItemsFromCombobox(myModel);

		// With L2PRIO, OFF is not offered. L2 is removed and added again so it appears once and at
		// the end, and L3 is added after it only when the port supports L3, so repeated calls do
		// not duplicate either item.
		if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)) {
			comboboxPriority.removeItem(EthPriority.OFF);
			comboboxPriority.removeItem(QoSType.L2);
			comboboxPriority.addItem(QoSType.L2);
			comboboxPriority.removeItem(QoSType.L3);

			if (myModel.isPortSupportL3()) {
				comboboxPriority.addItem(QoSType.L3);

			}
		}
		// L2 and L3 are not available when Port is set in bridge PPP (DOT1Q)
		// Mode
		if (myModel.isBridgePppMode()) {
			comboboxPriority.removeItem(QoSType.L2);
			if (!myModel.isL3PriorityAvailable()) {
				comboboxPriority.removeItem(QoSType.L3);
			}
		}
		// Remove the L3 priority option from the port if required
		if (myModel.isRemoveL3fromPort()) {
			comboboxPriority.removeItem(QoSType.L3);
		}

		// Remove part of the ML60 priority options for Model60
		if (this.model.getMetaLightNE().getProductSupport().isModel60()) {
			comboboxPriority.removeItem(EthPriority.HHH);
			comboboxPriority.removeItem(EthPriority.H);
			comboboxPriority.removeItem(EthPriority.ML);
			comboboxPriority.removeItem(EthPriority.LL);
		}
		// For ports 3 and 4 with ETH_3_4_MODE_1000M_FULL, FULL_1000 is put back at the end of the
		// mode list; removing it first keeps it from appearing twice when setModelObject left it
		// in place.
		if (this.model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL)
				&& (((EthernetDialogModel) this.model).getAid().getIndexes()[0] == 3 || ((EthernetDialogModel) this.model)
						.getAid().getIndexes()[0] == 4)) {
			comboboxMode.removeItem(EthMode.FULL_1000);
			comboboxMode.addItem(EthMode.FULL_1000);
		}

		// Port 2 of a CPE locks the scheduler; otherwise it is enabled only at support level 3,
		// and for other levels its state is left as it was.
		if (myModel.isPort2OfCPE()) {
			comboboxSchedule.setEnabled(false);
		} else if (comboboxSchedule.getSupport() == 3) {
			comboboxSchedule.setEnabled(true);
		}
		// Get relevant parameters from model and set them in the dialog panel
		MDIType mdi = (MDIType) myModel.getEnumerationValue("MDI");
		comboboxPinout.setSelectedItem(mdi != null ? mdi : myModel.getDefaultMDI());

		EthMode mode = (EthMode) myModel.getEnumerationValue("Mode");
		comboboxMode.setSelectedItem(mode != null ? mode : myModel.getDefaultMode());
		BoolYN flowControl = (BoolYN) myModel.getEnumerationValue("FlowControl");
		comboboxFlowControl.setSelectedItem(flowControl != null ? flowControl : myModel.getDefaultFlowControl());

		BoolYN learn = (BoolYN) myModel.getEnumerationValue("Learning");
		comboboxBridgeLearning.setSelectedItem(learn != null ? learn : myModel.getDeafultLearning());

		SchedulerType schedule = (SchedulerType) myModel.getEnumerationValue("Schedule");
		comboboxSchedule.setSelectedItem(schedule != null ? schedule : myModel.getDeafultSchedule());

		EthPriority ethPriority = (EthPriority) myModel.getEnumerationValue("Priority");
		QoSType qos = (QoSType) myModel.getEnumerationValue("Qos");
		// With L2PRIO the combo mixes EthPriority and QoSType items: a priority of OFF means the
		// QoS type is shown instead, and a missing priority or QoS selects the default. Without
		// L2PRIO only the EthPriority value or its default is used.
		if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)) {
			if (ethPriority == null || qos == null) {
				comboboxPriority.setSelectedItem(myModel.getDefaultPrority());
			} else {
				if (ethPriority.equals(EthPriority.OFF)) {
					comboboxPriority.setSelectedItem(qos);
				} else {
					comboboxPriority.setSelectedItem(ethPriority);
				}
			}
		} else {
			comboboxPriority.setSelectedItem(ethPriority != null ? ethPriority : myModel.getDefaultPrority());
		}
		// MLxx no support this conditions,
		if (!myModel.isSupported(SupportItem.MLxx_CARD) && myModel.isPort2OfCPE() && this.isEnabled()) {
			// The ETHCPE note shows only for port 2 of a CPE on devices without MLxx_CARD support,
			// and only while the panel is enabled.
			note.setVisible(true);
		} else {
			note.setVisible(false);
		}

		// A missing ingress limit type is shown as ALL.
		comboboxIIngressLimitType.setSelectedItem(myModel.getInLimitType() != null ? myModel.getInLimitType()
				: EthInLimitType.ALL);
		if (isInSizeLimitSupported()) {

			// A missing limit is treated as 0, which rendererSizeLimit shows as Unlimited. A value
			// found in the coarse list selects the coarse radio and that item; any other value
			// selects the fine radio and is written to the text field. Example: 12500 is in the
			// standard list and selects coarse, while 12345 selects fine with that text.
			Integer limitSize = myModel.getInLimitSize() != null ? myModel.getInLimitSize() : new Integer(0);

			if (isComboboxContain(comboboxIngressLimitSize, limitSize)) {
				radioButtonCoarseIngress.setSelected(true);
				rbCoarseInActionPerformed(null);
				comboboxIngressLimitSize.setSelectedItem(limitSize);

			} else {
				radioButtonFineIngress.setSelected(true);
				rbFineInActionPerformed(null);
				textFieldFineIngress.setText(limitSize.toString());
			}
			if (myModel.getAid().getPrefix().equals(AIDPrefix.HSL)) { // remove
																		// "all"
																		// option
																		// from
																		// HSL
																		// port.
				comboboxIIngressLimitType.removeItem(EthInLimitType.ALL);
			}
		}

		// Same coarse-or-fine choice for egress. When removeItemsFromCombobox took 0 out of the
		// egress list, a missing egress limit is not found and lands in the fine field as the text
		// 0.
		if (isEgressSizeLimitSupported()) {
			Integer limitSize = (myModel.getOutLimitSize() != null ? myModel.getOutLimitSize() : new Integer(0));
			if (isComboboxContain(comboboxEgressLimitSize, limitSize)) {
				radioButtonCoarseEgress.setSelected(true);
				rbCoarseOutActionPerformed(null);
				comboboxEgressLimitSize.setSelectedItem(limitSize);
			} else {
				radioButtonFineEgress.setSelected(true);
				rbFineOutActionPerformed(null);
				textFieldFineEgress.setText(limitSize.toString());
			}
		}

		// Before TL1 6.1, ETH ports that are not gigabit optic drop egress coarse values above the
		// model's ETH coarse limit. The loop runs from the end so a removal never shifts an item
		// not yet checked, and it runs after the egress selection above has already been made.
		if(!myModel.getProductSupport().isTl1VerSupport_6_1andUp()){
				if (myModel.isEthAid() && !myModel.isPortGigaOptic()){
					for (int i = comboboxEgressLimitSize.getItemCount() - 1; i >= 0; i--) {
						if (((Integer) comboboxEgressLimitSize.getItemAt(i)).intValue() > myModel.getEthPortCoarseLimit()) {
							comboboxEgressLimitSize.removeItemAt(i);
				    	}
					}
				}
	    }
		// The role row uses the model's enabled flag and exists only for the COLAN port; getGpi
		// falling back to NO keeps the cast in cbGpiActionPerformed valid.
		labelRole.setEnabled(myModel.isEnabled() && myModel.isColan());
		comboboxRole.setEnabled(myModel.isEnabled() && myModel.isColan());

		comboboxRole.setSelectedItem(myModel.getGpi() != null ? myModel.getGpi() : BoolYN.NO);

		if (myModel.isColan()) {
			// if Colan GPI is set to yes then disable all the ports setting.
			cbGpiActionPerformed(null);
		}

		// Show Role in Colan port if GPI is supported
		labelRole.setVisible(myModel.isColan() && myModel.isSupported(SupportItem.COLAN_GPI));
		comboboxRole.setVisible(myModel.isColan() && myModel.isSupported(SupportItem.COLAN_GPI));

		// These enable states use the model's enabled flag and the HSL test, and can differ from
		// what changeEnabled would compute for the same port.
		labelPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
		comboboxPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid());

		labelMode.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
		comboboxMode.setEnabled(myModel.isEnabled() && !myModel.isHslAid());

		labelFlowControl.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
		comboboxFlowControl.setEnabled(myModel.isEnabled() && !myModel.isHslAid());

		// With LLCF trigger support, the candidate ports, the member list and its item listener
		// are set up and the plain LLCF yes/no combo is locked; without it, the plain LLCF value
		// is shown and the trigger panel is hidden.
		if (myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
			// Update ports relevant for llcf.
			if (myModel.isMyselfTrigger()) {
				// A port that triggers itself offers only the NONE entry, and changeEnabled keeps
				// the candidate combo and buttons disabled for it.
				comboboxPorts.addItem(NONE);
			} else {
				// In x300 models the eth ports are offered only to HSL ports.
				if (myModel.getProductSupport().isModelx300()) {
					if (myModel.isHslAid()) {
						addEthPortsToBox(); // Add ports (ETH +Colan)
					}
				} else {
					addEthPortsToBox(); // Add ports (ETH +Colan)
				}
				// Add all HSL ports that can trigger Llfc of this port.
				int hslCount = myModel.getMetaLightNE().getHSLCount();
				// HSL candidates run from getFirstIndexOfHSL up to getHSLCount inclusive, skipping
				// this port and keeping only ports for which isTriggerDisabled returns true.
				// Example: first index 1, count 3 and this port HSL 2 gives HSL 1 and HSL 3 if
				// both pass.
				for (int i = myModel.getMetaLightNE().getFirstIndexOfHSL(); i <= hslCount; i++) {
					if (!myModel.getAid().equals(CEthAid.Hsl(i))) {
						if (myModel.isTriggerDisabled(CEthAid.Hsl(i))) {
							comboboxPorts.addItem(CEthAid.Hsl(i));
						}
					}
				}
			}
			labelPorts.setEnabled(myModel.isEnabled());
			comboboxPorts.setEnabled(myModel.isEnabled());

			// Set interface alias name.
			if (myModel.getIfalias() != null) {
				textFielIfalias.setText(myModel.getIfalias());
			}

			// Update ports relevant member list for llfc.
			comboboxPorts.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					isPortPresent();
				}
			});

			// Update ports relevant member list for llfc.
			String ports = myModel.getLlcfTrigger();

			// Replace "&" with ","
			ports = ports.replace(AMPERSENT, COMMA);
			// The field and its tooltip show the converted list, for example "A,B" for the model
			// value "A&B".
			textFieldPortMembers.setText(ports);
			textFieldPortMembers.setToolTipText(ports);
			textFieldPortMembers.setEnabled(false); // Can update members only
													// by "add" and "remove"
													// buttons.

			// Only one of method could work in one time
			labelLlcf.setEnabled(false);
			comboboxLlcf.setEnabled(false);
			// In x300 models the "Llcf Trigger" panel is not relevant for eth
			if (!myModel.isHslAid() && myModel.getProductSupport().isModelx300()){
				panelLlcfTrigger.setVisible(false);
			}

		} else {
			// Without trigger support the plain LLCF yes/no applies: its value or default is
			// selected, it is enabled for non-HSL ports with ETH_LLCF, and the trigger panel and
			// candidate combo are switched off.
			BoolYN llcf = (BoolYN) myModel.getEnumerationValue("LLCF");
			comboboxLlcf.setSelectedItem(llcf != null ? llcf : myModel.getDefaultLLCF());
			labelLlcf.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && isLLCFSupported());

			comboboxLlcf.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && isLLCFSupported());
			panelLlcfTrigger.setVisible(false);

			labelPorts.setEnabled(false);
			comboboxPorts.setEnabled(false);
		}

		// Bridge learning enablement here depends only on the port kind, not on the model's
		// enabled flag.
		labelBridgeLearning.setEnabled(!myModel.isHslAid());
		comboboxBridgeLearning.setEnabled(!myModel.isHslAid());

		labelSchedule.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
		comboboxSchedule.setEnabled(myModel.isEnabled() && !myModel.isHslAid());

		if (myModel.isSupported(SupportItem.LAG_ETH_PORTS)) {
			int maxLags = model.getMetaLightNE().getLAGCount();
			// The LAG list starts as NONE followed by Lag(1) to Lag(max), so before any removal
			// the index of Lag(i) is i; selectIndex below relies on this.
			comboboxLAGs.addItem(CEthAid.NONE());

			for (int i = 1; i <= maxLags; i++) {
				comboboxLAGs.addItem(CEthAid.Lag(i));
			}
			comboboxLAGs.setSelectedItem(myModel.getLAG());
			// Read right after the selection, while the list still holds every LAG, so the index
			// equals the LAG number of the port's LAG, or 0 for NONE.
			int selectIndex = comboboxLAGs.getSelectedIndex();
			// With no LAG in the model, the model's default LAG is selected and disabled LAGs are
			// dropped from the choices.
			if (myModel.getLAG() == null) {
				comboboxLAGs.setSelectedItem(myModel.getDefaultLAG());
				for (int i = 1; i <= maxLags; i++) {
					if (!model.getMetaLightNE().getLAG(i).isEnabled()) {
						comboboxLAGs.removeItem(CEthAid.Lag(i));
					}
				}
			} else if (selectIndex != 0)// The LAG to whom port belongs is not
										// "None".
			{
				// A port already in a LAG sees only NONE and its own LAG. Example: four LAGs with
				// the port in Lag(2) removes Lag 1, 3 and 4; if Lag(2) itself is disabled it is
				// removed too.
				for (int i = 1; i <= maxLags; i++) {
					if (model.getMetaLightNE().getLAG(i).isEnabled()) {
						if (i != selectIndex) {
							comboboxLAGs.removeItem(CEthAid.Lag(i));
						}
					} else {
						comboboxLAGs.removeItem(CEthAid.Lag(i));
					}
				}

			} else {
				// A port in no LAG is offered enabled LAGs whose mode fits the port: gigabit optic
				// ports lose 10M LAGs, and on ML60 cards also the speed they cannot run, while
				// non-gigabit copper ports lose 1000M LAGs unless they are ports 3 or 4 with full
				// 1000M support.
				for (int i = 1; i <= maxLags; i++) {

					if (!model.getMetaLightNE().getLAG(i).isEnabled()) {
						comboboxLAGs.removeItem(CEthAid.Lag(i));
					}
					// The port is Optic.
					else if (myModel.isPortGigaOptic()) {
						// Remove 10Mbps option
						if (model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_10) {
							comboboxLAGs.removeItem(CEthAid.Lag(i));
						}
						
						// Remove LAGs whose mode does not match the port speed
						if (model.isSupported(SupportItem.ML60_CARD)) {
							// Port that support only 1000Mps
							if (myModel.isPortSupportOnly1000()) {
								if (model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_100) {
									comboboxLAGs.removeItem(CEthAid.Lag(i));
								}
							} else {
								if (model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_1000) {
									comboboxLAGs.removeItem(CEthAid.Lag(i));
								}
							}
						}
					}
					// Remove 1000 Mbps LAGs for ports without gigabit support
					else {
						if (!((EthernetDialogModel) model).isPortGigaCopper()) {
							if (!model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL)
									|| (((EthernetDialogModel) model).getAid().getIndexes()[0] != 3 && ((EthernetDialogModel) model)
											.getAid().getIndexes()[0] != 4)) {
								if (model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_1000) {
									comboboxLAGs.removeItem(CEthAid.Lag(i));
								}
							}
						}
					}
				}

			}
			labelLAGs.setEnabled(myModel.isEnabled());
			comboboxLAGs.setEnabled(myModel.isEnabled());
			// Initial lock state: NONE unlocks the LAG-driven settings through changeEnabled, any
			// other LAG disables RED, priority, LLCF and Eth Learning.
			if (comboboxLAGs.getSelectedItem().equals(CEthAid.NONE())) {
				setComponetsByLAG(true);
			} else {
				setComponetsByLAG(false);
			}
			// Changing the LAG: NONE unlocks the settings through setComponetsByLAG(true); any
			// other LAG first copies the LAG's values into the widgets with setLAGTemplet, then
			// locks them.
			comboboxLAGs.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (comboboxLAGs.getSelectedItem().equals(CEthAid.NONE())) {
						setComponetsByLAG(true);
					} else {
						setLAGTemplet();
						setComponetsByLAG(false);
					}
				}
			});

		} else {
			labelLAGs.setEnabled(false);
			comboboxLAGs.setEnabled(false);
		}
		comboboxProtected.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
			}
		});

		// OAM EFM mode falls back to the model's default; the timeout combo, checkbox and EFM
		// enable state are filled from the model in the lines below.
		if (myModel.isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
			comboboxOamEfmMode.setSelectedItem(myModel.getOamEfmMode() != null ? myModel.getOamEfmMode() : myModel
					.getDefaultOamEfmMode());

			// The timeout combo holds every integer from the model's minimum to its maximum
			// inclusive. Example: a minimum of 1 and maximum of 5 give the items 1, 2, 3, 4 and 5.
			int max = maxOamEfmTimeoutLimit();
			int min = minOamEfmTimeoutLimit();
			for (int i = min; i <= max; i++) {
				jComboBoxOamTimeout.addItem(new Integer(i));
			}
			// A timeout of 0 means no timeout: the checkbox is cleared. Any other value ticks the
			// checkbox and selects that value, which the next statement selects again from the
			// model.
			if (myModel.getOamEfmTimeout().intValue() == 0) {
				jcheckBoxOamTimeout.setSelected(false);
			} else {
				jcheckBoxOamTimeout.setSelected(true);
				jComboBoxOamTimeout.setSelectedItem(myModel.getOamEfmTimeout());
			}
			jComboBoxOamTimeout.setSelectedItem(model != null ? ((EthernetDialogModel) model).getOamEfmTimeout() : null);

			// The EFM checkbox mirrors the model's flag, so a missing flag shows unchecked while
			// the combo shows the model's default.
			BoolYN oamEfmEnabled = myModel.getOamEfmEnabled();
			comboboxOamEfm
					.setSelectedItem(oamEfmEnabled != null ? oamEfmEnabled : myModel.getDefaultOamEfmEnabled());

			checkBoxEfm.setSelected(oamEfmEnabled != null && oamEfmEnabled.booleanValue());
		}
		BoolYN red = (BoolYN) myModel.getEnumerationValue("RandomEarlyDrop");
		comboboxRed.setSelectedItem(red != null ? red : myModel.getDefaultRed());

		// Eth Learning
		if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {

			// Set all the option of Learning
			if (myModel.isHslAid()) {
				// HSL ports cannot use the LIMIT learning type, so it is removed before the model
				// value or default is selected.
				comboboxEthLearning.removeItem(EthLearningType.LIMIT);
			}
			EthLearningType learning = myModel.getEthLearning();
			comboboxEthLearning.setSelectedItem(learning != null ? learning : myModel.getDefaultEthLearning());
		}

		// ETH ports on 640 models, or 658 models treated as 640, lose the L3 priority option.
		if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.ETH)) {
			if (model.getMetaLightNE().getProductSupport().isModel640()
					|| model.getMetaLightNE().getProductSupport().isModel658SameAs640()) {
				comboboxPriority.removeItem(QoSType.L3);
			}
		}
		// Only a non-null protected setting from the model is selected; otherwise the combo keeps
		// its current item.
		if (myModel.isSupported(SupportItem.PROTECTED_PORT_ETH) && myModel.getProtectedPorts() != null) {
			comboboxProtected.setSelectedItem(myModel.getProtectedPorts() != null ? myModel.getProtectedPorts()
					: BoolYN.NO);
		}

		// For the COLAN port on a device with dual SDU support and dual SDU switched on, the
		// controller dialog gets an extra checkbox initialised from the detected SDU login state;
		// performEdit later reads it through isCbxSduSelected.
		if (myModel.getEntities()[0].getAid()==CEthAid.COLAN()){
			if (model.getMetaLightNE().getProductSupport().isSupportedDualSDU()) {
				if (model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue()) {
					// Set the selected value
					boolean sduActive = false;
					if (model.getMetaLightNE().getDetectedSDU() != null) {
						sduActive = model.getMetaLightNE().getDetectedSDU().isSDULogInActive();
						getControlDialog().addCheckboxToDialog(sduActive);
					}
				

				}
			}
		}
	}

	/**
	 * Remove high egress and ingress for ETH and HSL if the max coarse is smaller
	 * then the port egress
	 * 
	 * @param myModel
	 *            - the model.
	 * @throws NumberFormatException
	 * 
	 */
	private void removeItemsFromCombobox(EthernetDialogModel myModel) throws NumberFormatException {
		// Trimming applies only before TL1 6.1: HSL egress above the HSL egress limit, non-optic
		// ETH ingress above the ETH limit, and HSL ingress above the HSL ingress limit. Loops run
		// backwards so removeItemAt never skips an item. Example: with a limit of 20000 the list
		// loses 22500 and every larger value, keeping -1, 0 and the rest.
		if (!myModel.getProductSupport().isTl1VerSupport_6_1andUp()) {
			// HSL
			if (myModel.isHslAid()) {
				for (int i = comboboxEgressLimitSize.getItemCount() - 1; i >= 0; i--) {
					if (((Integer) comboboxEgressLimitSize.getItemAt(i)).intValue() > myModel
							.getHslPortEgressCoarseLimit()) {
						comboboxEgressLimitSize.removeItemAt(i);
					}
				}
			}
			if (myModel.isEthAid() && !myModel.isPortGigaOptic()) {
				for (int i = comboboxIngressLimitSize.getItemCount() - 1; i >= 0; i--) {
					if (((Integer) comboboxIngressLimitSize.getItemAt(i)).intValue() > myModel
							.getEthPortCoarseLimit()) {
						comboboxIngressLimitSize.removeItemAt(i);
					}
				}
			}
			if (myModel.isHslAid()) {
				for (int i = comboboxIngressLimitSize.getItemCount() - 1; i >= 0; i--) {
					if (((Integer) comboboxIngressLimitSize.getItemAt(i)).intValue() > myModel
							.getHslPortIngressCoarseLimit()) {
						comboboxIngressLimitSize.removeItemAt(i);
					}
				}
			}
		}
		// On devices older than TL1 6.1 where the model says egress unlimited is unavailable, 0 is
		// removed from the egress list; Integer.valueOf("0") equals the 0 item, so removeItem
		// finds it.
		if (!(myModel.getProductSupport().isTl1VerSupport_6_1andUp()) && !myModel.isEgressUnlimitedAvailable()) {

			comboboxEgressLimitSize.removeItem(Integer.valueOf("0"));

		}
	}

	/**
	 * Each support helper answers false when the model is null; the egress fine and ingress fine
	 * helpers ask the model directly, while the LLCF and ingress size helpers read a support item.
	 */
	private boolean isEgressSizeLimitSupported() {
		EthernetDialogModel model = (EthernetDialogModel) this.model;
		if (model == null)
			return false;

		return model.isEgressSizeLimitSupported();
	}

	private boolean isFineLimitEgressRateSupported() {
		EthernetDialogModel model = (EthernetDialogModel) this.model;
		if (model == null)
			return false;

		return model.isFineLimitEgressRateSupported();
	}

	private boolean isFineLimitIngressSupported() {
		EthernetDialogModel model = (EthernetDialogModel) this.model;
		if (model == null)
			return false;

		return model.isFineLimitIngressSupported();
	}

	/**
	 * LLCF support comes from the ETH_LLCF item; changeEnabled uses it for the plain LLCF yes/no
	 * row only.
	 */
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

	/**
	 * Gets the class object of the specification model for the dialog
	 * 
	 * @return <code>EthernetDialogModel</code> class
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return EthernetDialogModel.class;

	}

	/**
	 * Gets a indicator for possible warning if the dialog data entries are approved
	 * 
	 * @return the indicator of possible warnings concerning the dialog entered data
	 */
	@Override
	public boolean needWarning() {
		EthernetDialogModel model = (EthernetDialogModel) this.model;

		// The model's AutoMDI value is compared below with the chosen pinout.
		MDIType mdi = (MDIType) model.getEnumerationValue("AutoMDI");
		// Requires enabled to be non-null, set by changeEnabled; a request to disable always gives
		// a warning, which getWarningMessage words as affecting traffic.
		if (!enabled.booleanValue()) {
			return true;
		} else if (this.isEnabled() && !comboboxMode.getSelectedItem().equals(EthMode.AUTO) && mdi != null
				&& mdi != comboboxPinout.getSelectedItem()) {
			// Warns when a fixed mode other than AUTO is chosen and the model's AutoMDI value
			// exists and differs from the chosen pinout.
			return true;
		}

		// Port 1 of an ETHCPE (second AID index 1) warns when the model's scheduler value differs
		// from the chosen one while the panel is enabled.
		SchedulerType schedule = ((SchedulerType) model.getEnumerationValue("Schedule"));
		// When affecting Ethcpe1 port configuration which is different from its
		// Ethcpe2 port.
		if ((model.getEntities()[0].getAid().getPrefix() == AIDPrefix.ETHCPE)
				&& (model.getEntities()[0].getAid().getIndexes()[1] == 1) && this.isEnabled() && schedule != null
				&& schedule != comboboxSchedule.getSelectedItem()) {
			return true;

		}

		// Check that the port settings match its LAG.
		if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {
			// These checks run only for an enabled port whose chosen LAG exists and already has
			// assigned ports; a mismatch with the LAG's data, mode, priority (EthPriority items)
			// or QoS (QoSType items under L2PRIO), or RED gives a warning. Joining a LAG with no
			// assigned ports is instead checked by hasInputErrors.
			if (enabled == Boolean.TRUE
					&& model.isLAGExist((CEthAid) comboboxLAGs.getSelectedItem())
					&& model.isLAGAssignPort((CEthAid) comboboxLAGs.getSelectedItem())) {
				if (!model.checkLAG((CEthAid) comboboxLAGs.getSelectedItem())) {
					return true;
				}
				if (!model.isModeCorrect((EthMode) comboboxMode.getEnumValue())) {
					return true;
				}
				if (!model.isLagMode((CEthAid) comboboxLAGs.getSelectedItem(), (EthMode) comboboxMode.getEnumValue())) {
					return true;
				}
				// check priority
				if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
					if (!model.isLagEthPriority((CEthAid) comboboxLAGs.getSelectedItem(),
							(EthPriority) comboboxPriority.getEnumValue())) {
						return true;
					}
				} else if (model.isSupported(SupportItem.L2PRIO)) {
					if (comboboxPriority.getSelectedItem() instanceof QoSType) {
						if (!model.isLagQoS((CEthAid) comboboxLAGs.getSelectedItem(),
								(QoSType) comboboxPriority.getEnumValue())) {
							return true;
						}
					}
				}
				if (!model.isLagRed((CEthAid) comboboxLAGs.getSelectedItem(), (BoolYN) comboboxRed.getEnumValue())) {
					return true;
				}

			}
		}
		// if port in group of Protected and protected STP group
		if (model.isSupported(SupportItem.PROTECTED_PORT_ETH) && comboboxProtected.getSelectedItem().equals(BoolYN.YES)) {
			// With protected chosen and supported, a warning follows when allProtected finds a
			// VLAN of this port with exactly one unprotected port, or when STP is enabled.
			if (allProtected()) {
				return true;
			}
			if (model.isSTPEnabled()) {
				return true;
			}
		}

		// No situation matched, so saving proceeds without a warning.
		return false;
	}

	/**
	 * Gives the warning message that refers to any of the warning messages
	 * according to listed scenarios:
	 * <ol>
	 * <li>Taffic will be affected when changing Ethernet parameters</li>
	 * <li>Mode or Pinout will be affected</li>
	 * <li>“Scheduler” defined for ETHCPE2 affects ETHCPE1 which is different from
	 * its ETHCPE2 settings / correlates with ETHCPE1 setting.</li>
	 * </ol>
	 * 
	 * @return the warning message warning message text
	 */
	@Override
	public String getWarningMessage() {
		// Picks the message for the first matching situation in roughly the order needWarning
		// tests them, and returns the base class message when none matches.
		EthernetDialogModel model = (EthernetDialogModel) this.model;

		MDIType mdi = (MDIType) model.getEnumerationValue("AutoMDI");
		// The MDI message below uses the pinout combo's visibility instead of the mode test, and
		// the ETHCPE message is chosen on prefix and index alone, without comparing schedulers.
		if (!enabled.booleanValue()) {
			return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AffectTraffic");

		} else if (comboboxPinout.isVisible() && mdi != null && mdi != comboboxPinout.getSelectedItem()) {
			// MessageFormat fills the localized text with the model's TID as its only argument.
			return MessageFormat.format(GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.MDIIncompatible"),
					model.getTID());
		} else if ((model.getEntities()[0].getAid().getPrefix() == AIDPrefix.ETHCPE)
				&& (model.getEntities()[0].getAid().getIndexes()[1] == 1)) {
			return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ETHCPE1COnfigETHCPE2");
		}

		if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {
			if (enabled == Boolean.TRUE
					&& model.isLAGExist((CEthAid) comboboxLAGs.getSelectedItem())
					&& model.isLAGAssignPort((CEthAid) comboboxLAGs.getSelectedItem())) {
				// Mode mismatches set isLagMssg so performEdit replaces the chosen mode with
				// getLAGMode's result; priority, QoS and RED mismatches only choose the message.
				if (!model.isModeCorrect((EthMode) comboboxMode.getEnumValue())) {
					isLagMssg = true;
					return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
				} else if (!model.isLagMode((CEthAid) comboboxLAGs.getSelectedItem(),
						(EthMode) comboboxMode.getEnumValue())) {
					isLagMssg = true;
					return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
				} else if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
					if (!model.isLagEthPriority((CEthAid) comboboxLAGs.getSelectedItem(),
							(EthPriority) comboboxPriority.getEnumValue())) {
						return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
					}
				} else if (model.isSupported(SupportItem.L2PRIO)) {
					if (comboboxPriority.getSelectedItem() instanceof QoSType) {
						if (!model.isLagQoS((CEthAid) comboboxLAGs.getSelectedItem(),
								(QoSType) comboboxPriority.getEnumValue())) {
							return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
						}
					}
				}
				if (!model.isLagRed((CEthAid) comboboxLAGs.getSelectedItem(), (BoolYN) comboboxRed.getEnumValue())) {

					return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
				}

			}
		}
		
		// This block does not test PROTECTED_PORT_ETH support. When both conditions hold a
		// combined message is used; otherwise the message for the one that holds.
		if (comboboxProtected.getSelectedItem().equals(BoolYN.YES)) {
			boolean isLastPort = false;
			boolean isStp = false;
			
			if (allProtected()) {
				isLastPort = true;
			}
			if (model.isSTPEnabled()) {
				isStp = true;
			}
			if(isLastPort&&isStp){
				return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedSTPAndLastPort");
			}else if(isLastPort){
				return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedLastPort");
			}else if(isStp){
				return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedSTP");
			}
			
		}
		
		
		// Falls back to the base class message when no specific case applies.
		return super.getWarningMessage();
	}

	/**
	 * Required for enabling the possibility of spawning additional optional dialog
	 * 
	 * @return the optional dialog entity
	 */
	@Override
	public String getOptionMessage() {
		return null;
	}

	/**
	 * Calls an optional edit according to the optional in dialog activity
	 */
	@Override
	public void performOptionalEdit() {

	}

	/**
	 * Get min value of Oam EFM timeout (model)
	 */

	private int minOamEfmTimeoutLimit() {
		EthernetDialogModel myModel = (EthernetDialogModel) this.model;
		return myModel.getMinOamEfmTimeoutLimit();
	}

	/**
	 * Get max value of OAM EFM timeout(model)
	 */
	private int maxOamEfmTimeoutLimit() {
		EthernetDialogModel myModel = (EthernetDialogModel) this.model;
		return myModel.getMaxOamEfmTimeoutLimit();
	}

	/**
	 * Checks whether there are dialog data entry errors
	 * 
	 * @return whether there are dialog data entry errors
	 */
	@Override
	public boolean hasInputErrors() {
		// Each true return here has a matching message in getInputErrorMessage, so a check added
		// or changed here needs its counterpart there.
		EthernetDialogModel model = (EthernetDialogModel) this.model;

		// Port Group, leave without performing any checks!
		if (model.isPortsGroup()) {
			return false;
		}

		// For each direction the active radio decides the source: a coarse selection of -1 is an
		// error, and a fine value must be non-empty and between 100 and the model maximum
		// inclusive. Example: 50 fails, 100 passes, and anything above
		// getMaxEgressIngressHslAndEth fails.
		if (isEgressSizeLimitSupported()) {
			if (radioButtonCoarseEgress.isSelected()) {
				if (((Integer) comboboxEgressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
					return true;
				}
			} else {
				if (textFieldFineEgress.getText() == null || textFieldFineEgress.getText().trim().length() == 0) {
					return true;
				}
				// Integer.valueOf throws NumberFormatException when the trimmed text is not a
				// decimal integer.
				Integer limit = Integer.valueOf(textFieldFineEgress.getText().trim());
				// The second argument is false here and true for ingress, matching the egress and
				// ingress out-of-range messages in getInputErrorMessage.
				if (limit.intValue() < 100 || limit.intValue() > model.getMaxEgressIngressHslAndEth(model.isHslAid(), false)) {
					return true;
				}
			}
		}
		if (isInSizeLimitSupported()) {
			if (radioButtonCoarseIngress.isSelected()) {
				if (((Integer) comboboxIngressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
					return true;
				}
			} else {
				if (textFieldFineIngress.getText() == null || textFieldFineIngress.getText().trim().length() == 0) {
					return true;
				}
				Integer limit = Integer.valueOf(textFieldFineIngress.getText().trim());
				// Ingress Fine is checked against the model maximum, as in getInputErrorMessage.
				// Both use the same lower bound of 100.
				if (limit.intValue() < 100 || limit.intValue() > model.getMaxEgressIngressHslAndEth(model.isHslAid(), true)) {
					return true;
				}
			}
		}
		// An enabled port must have a mode selected.
		if (enabled == Boolean.TRUE && comboboxMode.getSelectedItem() == null) {
			return true;
		}
		// LAG rules split on isLAGAssignPort: joining a LAG without assigned ports checks the LAG,
		// mode, priority or QoS and bridge PPP mode, while a LAG already carrying assigned ports
		// only rejects a port with VLANs; STP on the port blocks both. When enabled is not TRUE, a
		// port that is a LAG member is an error.
		if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {
			if (enabled == Boolean.TRUE) {
				// Add to LAG
				if (model.isLAGExist((CEthAid) comboboxLAGs.getSelectedItem())) {
					// STP enable
					if (model.isPortSTP()) {
						return true;
					}
					// //not all ports are assign
					if (!model.isLAGAssignPort((CEthAid) comboboxLAGs.getSelectedItem())) {
						// LAG not exist;
						if (!model.checkLAG((CEthAid) comboboxLAGs.getSelectedItem())) {
							return true;
						}
						// wrong port mode
						if (!model.isModeCorrect((EthMode) comboboxMode.getEnumValue())) {
							return true;
						}
						// all the ports in the same lag have the same mode
						if (!model.isLagMode((CEthAid) comboboxLAGs.getSelectedItem(),
								(EthMode) comboboxMode.getEnumValue())) {
							return true;
						}
						// check priority
						if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
							if (!model.isLagEthPriority((CEthAid) comboboxLAGs.getSelectedItem(),
									(EthPriority) comboboxPriority.getEnumValue())) {
								return true;
							}
						} else if (model.isSupported(SupportItem.L2PRIO)) {
							if (comboboxPriority.getSelectedItem() instanceof QoSType) {
								if (!model.isLagQoS((CEthAid) comboboxLAGs.getSelectedItem(),
										(QoSType) comboboxPriority.getEnumValue())) {
									return true;
								}
								if (model.isBridgePppMode()) {
									return true;
								}
							}
						}
					}
					// One of the port already assign to LAG
					else {
						if (model.isPortAssignVLANs()) {
							return true;
						}
					}
				}
			}
			// "Save changes only to this port"
			else {
				// Port is a LAG member
				if (model.isPortLAGmember()) {
					return true;
				}
			}

		}

		// Eth Learning
		if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {
			// LIMIT learning is an error once the VLAN count has reached the maximum, and any type
			// other than AUTO is an error in bridge DOT1D mode.
			if (comboboxEthLearning.getSelectedItem().equals(EthLearningType.LIMIT)
					&& model.getVLANsCount() >= model.getMaxVLAN()) {
				return true;
			}
			if (!comboboxEthLearning.getSelectedItem().equals(EthLearningType.AUTO) && model.isBridgeDOT1DMode()) {
				return true;
			}
		}
		// Protected ports
		if (model.isSupported(SupportItem.PROTECTED_PORT_ETH)) {
			// Can't set port as protected if the port is assigned LAG
			if (comboboxProtected.getSelectedItem().equals(BoolYN.YES)
					&& !comboboxLAGs.getSelectedItem().equals(CEthAid.NONE())) {

				// A port cannot be both protected and in a LAG.
				return true;
			}

			// A copy and revert procedure is in progress
			if (model.getMetaLightNE().getCopyRevProgress().isInProgress()) {
				// With protected-port support, saving is blocked during a copy and revert whatever
				// the protected choice.
				return true;
			}
		}

		// Half duplex together with EFM checked is rejected; getEnumValue must return a mode here.
		if (((EthMode) comboboxMode.getEnumValue()).isHalfDuplex() && checkBoxEfm.isSelected())
			return true;

		return false;
	}

	/**
	 * Gets a warning message of data entries errors relevant to the error field
	 * errors.
	 * 
	 * @return the entry errors message
	 */
	@Override
	public String getInputErrorMessage() {
		// Returns the message for the first failing check. The protected-with-LAG test comes first
		// here, and the copy and revert message requires FRWDB_MACLIMIT support and a protected
		// choice of YES.
		EthernetDialogModel model = (EthernetDialogModel) this.model;
		if (model.isSupported(SupportItem.PROTECTED_PORT_ETH) && comboboxProtected.getSelectedItem().equals(BoolYN.YES)
				&& !comboboxLAGs.getSelectedItem().equals(CEthAid.NONE())) {

			return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedAndLag");
		}

		if (isEgressSizeLimitSupported()) {
			if (radioButtonCoarseEgress.isSelected()) {
				if (((Integer) comboboxEgressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
					return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.OutLimitSizeEmpty");
				}
			} else {
				if (textFieldFineEgress.getText() == null || textFieldFineEgress.getText().trim().length() == 0) {
					// An empty fine field gets the out-of-range message, with the maximum
					// formatted as its argument.
					return MessageFormat.format(
							GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.OutLimitSizeOutOfRange"),
							Integer.toString(model.getMaxEgressIngressHslAndEth(model.isHslAid(), false)));

				}
				Integer limit = Integer.valueOf(textFieldFineEgress.getText().trim());
				if (limit.intValue() < 100 || limit.intValue() > model.getMaxEgressIngressHslAndEth(model.isHslAid(), false)) {
					return MessageFormat.format(
							GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.OutLimitSizeOutOfRange"),
							Integer.toString(model.getMaxEgressIngressHslAndEth(model.isHslAid(), false)));
				}
			}
		}
		if (isInSizeLimitSupported()) {
			if (radioButtonCoarseIngress.isSelected()) {
				if (((Integer) comboboxIngressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
					return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.InLimitSizeEmpty");
				}
			} else {
				if (textFieldFineIngress.getText() == null || textFieldFineIngress.getText().trim().length() == 0) {
					return MessageFormat.format(
							GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.InLimitSizeOutOfRange"),
							Integer.toString(model.getMaxEgressIngressHslAndEth(model.isHslAid(), true)));
				}
				Integer limit = Integer.valueOf(textFieldFineIngress.getText().trim());
				if (limit.intValue() < 100 || limit.intValue() > model.getMaxEgressIngressHslAndEth(model.isHslAid(), true)) {

					return MessageFormat.format(
							GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.InLimitSizeOutOfRange"),
							Integer.toString(model.getMaxEgressIngressHslAndEth(model.isHslAid(), true)));
				}
			}
		}
		if (enabled == Boolean.TRUE && comboboxMode.getSelectedItem() == null) {
			return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.ModeFieldEmpty");
		}

		// get error for LAG combobox
		if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {

			if (enabled == Boolean.TRUE) {
				// Add to LAG
				if (model.isLAGExist((CEthAid) comboboxLAGs.getSelectedItem())) {
					// STP enable
					if (model.isPortSTP()) {
						return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.STPenabled");
					}
					// //not all ports are assign
					if (!model.isLAGAssignPort((CEthAid) comboboxLAGs.getSelectedItem())) {
						// LAG not exist;
						if (!model.checkLAG((CEthAid) comboboxLAGs.getSelectedItem())) {
							return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.LAGchanged");
						}
						// wrong port mode
						if (!model.isModeCorrect((EthMode) comboboxMode.getEnumValue())) {
							return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.ModeNotCorrect");
						}
						// all the ports in the same lag have the same mode
						if (!model.isLagMode((CEthAid) comboboxLAGs.getSelectedItem(),
								(EthMode) comboboxMode.getEnumValue())) {

							return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSameMode");
						}
						// check priority
						if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
							if (!model.isLagEthPriority((CEthAid) comboboxLAGs.getSelectedItem(),
									(EthPriority) comboboxPriority.getEnumValue())) {

								return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSamePriority");
							}
						} else if (model.isSupported(SupportItem.L2PRIO)) {
							if (comboboxPriority.getSelectedItem() instanceof QoSType) {
								if (!model.isLagQoS((CEthAid) comboboxLAGs.getSelectedItem(),
										(QoSType) comboboxPriority.getEnumValue())) {
									return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSameQoS");
								}
								if (model.isBridgePppMode()) {
									return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.BridgePppMode");
								}
							}
						}
					}
					// One of the port already assign to LAG
					else {
						if (model.isPortAssignVLANs()) {
							return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortAssignVLANs");
						}
					}
				}
			}
			// "Save changes only to this port"
			else {
				// Port is a LAG member
				if (model.isPortLAGmember()) {
					return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortAssignLAG");
				}
			}
		}

		// Eth Learning
		if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {
			if (comboboxEthLearning.getSelectedItem().equals(EthLearningType.LIMIT)
					&& model.getVLANsCount() >= model.getMaxVLAN()) {
				return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.MaxVLAN");
			}
			if (!comboboxEthLearning.getSelectedItem().equals(EthLearningType.AUTO) && model.isBridgeDOT1DMode()) {
				return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.VlanMode");
			}
			if (model.isSupported(SupportItem.PROTECTED_PORT_ETH)) {
				// A copy and revert procedure is in progress
				boolean swProgress = false;
				if (model.getMetaLightNE().getCopyRevProgress().isInProgress()
						&& comboboxProtected.getSelectedItem().equals(BoolYN.YES)) {
					swProgress = true;
				}

				if (swProgress) {
					return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortIsoltedSWProgress");
				}
			}
		}
		// Half duplex with EFM checked gets its own message.
		if (((EthMode) comboboxMode.getEnumValue()).isHalfDuplex() && checkBoxEfm.isSelected())
		 return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.HalfDuplexAndEfmOam");

		// No specific error found, so the base class message is used.
		return super.getInputErrorMessage();
	}

	/**
	 * Sets the focus on the input error field
	 */
	@Override
	public void setFocusOnErrorField() {
		// Focuses the first of: egress blank, ingress blank, missing mode. Fine-field errors and
		// the LAG, learning and protected errors leave the focus unchanged.
		EthernetDialogModel model = (EthernetDialogModel) this.model;
		// Mode, MDI, Flow Control
		if (((Integer) comboboxEgressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
			comboboxEgressLimitSize.requestFocus();
			return;
		} else if (((Integer) comboboxIngressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
			comboboxIngressLimitSize.requestFocus();
			return;
		} else if (comboboxMode.getSelectedItem() == null) {
			comboboxMode.requestFocus();
			return;
		}
	}

	/**
	 * Performs the editing operation according to the data entered in the dialog.
	 * 
	 * @return the edit operation result, <code>true</code> indicates edit
	 *         completed successfully
	 */
	@Override
	public boolean performEdit() {
		EthernetDialogModel myModel = (EthernetDialogModel) this.model;
		// The dual-SDU checkbox state goes to the model first, whether or not getFromModel added
		// that checkbox.
		model.setSDUPeer(getControlDialog().isCbxSduSelected());// save callback
																// value in model
		// Check If the user change the Mode in ETH LAG by applying for one of
		// the the ports
		if (isLagMssg) {
			// When getWarningMessage flagged a mode conflict with the LAG, the mode combo is
			// switched to getLAGMode's result before the mode is saved.
			comboboxMode.setSelectedItem(myModel.getLAGMode(
					(CEthAid) comboboxLAGs.getSelectedItem(), (EthMode) comboboxMode.getEnumValue()));
		}
		// HSL ports save no mode, MDI or flow control; ports without MDI support save a null MDI.
		if (!myModel.isHslAid()) {
			myModel.setMode((EthMode) comboboxMode.getEnumValue());

			if (myModel.isPortSupportMDI()) {
				myModel.setMDI((MDIType) comboboxPinout.getEnumValue());
			} else {
				myModel.setMDI(null);
			}
			myModel.setFlowControl((BoolYN) comboboxFlowControl.getEnumValue());
		}
		// A QoSType choice saves priority OFF together with that QoS type, which is how
		// getFromModel later recognises it and shows the QoS item.
		if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
			myModel.setPriority((EthPriority) comboboxPriority.getSelectedItem());
		}else{myModel.setPriority(EthPriority.OFF);}
		
		if (myModel.isSupported(SupportItem.L2PRIO) && comboboxPriority.getSelectedItem() instanceof QoSType) {
			myModel.setQos((QoSType) comboboxPriority.getSelectedItem());
		}
		// Egress only for ETH/HSL

		if (isEgressSizeLimitSupported()) {
			if (radioButtonCoarseEgress.isSelected()) {
				myModel.setOutLimitSize((Integer) comboboxEgressLimitSize.getSelectedItem());
			} else {
				myModel.setOutLimitSize(Integer.valueOf(textFieldFineEgress.getText()));
			}
		} else {
			myModel.setOutLimitSize(null);
		}

		// Size IN limit only for ETH/HSL
		if (isInSizeLimitSupported()) {
			myModel.setInLimitType((EthInLimitType) comboboxIIngressLimitType.getSelectedItem());

			if (radioButtonCoarseIngress.isSelected()) {
				myModel.setInLimitSize((Integer) comboboxIngressLimitSize.getSelectedItem());
			} else {
				myModel.setInLimitSize(Integer.valueOf(textFieldFineIngress.getText()));
			}
		} else {
			myModel.setInLimitSize(null);
			myModel.setInLimitType(null);
		}
		// Role is supported only in Colan
		if (myModel.getAid().getPrefix().equals(AIDPrefix.COLAN) && myModel.isSupported(SupportItem.COLAN_GPI))
			myModel.setGpi((BoolYN) comboboxRole.getSelectedItem());
		else
			myModel.setGpi(null);

		// The LAG choice, including NONE, is saved whenever LAG support exists.
		if (myModel.isSupported(SupportItem.LAG_ETH_PORTS)) {
			myModel.setLAG((CEthAid) comboboxLAGs.getSelectedItem());
		}

		// With loopback active all EFM fields are sent as null. Otherwise the combo's value is
		// stored and then replaced by the checkbox state, so the checkbox decides; mode and
		// timeout need OAM_EFM_PARAMETERS, with an unticked timeout saved as 0.
		if (myModel.isSupported(SupportItem.OAM_EFM_ETH_PORT)) {

			if (!myModel.isOamEfmLoopbackActivated()) {
				// Oam Efm
				myModel.setOamEfmEnabled((BoolYN) comboboxOamEfm.getEnumValue());
				// sub Oam Efm
				if (checkBoxEfm.getSelected())
					myModel.setOamEfmEnabled(BoolYN.YES);
				else
					myModel.setOamEfmEnabled(BoolYN.NO);

				if (myModel.isSupported(SupportItem.OAM_EFM_PARAMETERS)) {
					myModel.setOamEfmMode((OamEfmMode) comboboxOamEfmMode.getEnumValue());
					if (jcheckBoxOamTimeout.isSelected())
						myModel.setOamEfmTimeout((Integer) jComboBoxOamTimeout.getSelectedItem());
					else
						myModel.setOamEfmTimeout(Integer.valueOf(0));
				}
			}
			// Efm loopback is active, its parameters are not set
			else {
				myModel.setOamEfmEnabled(null);
				myModel.setOamEfmMode(null);
				myModel.setOamEfmTimeout(null);
			}
		}

		if (myModel.isSupported(SupportItem.ETH_RED)) {

			// A RED combo disabled by a LAG or by GPI sends null instead of its displayed value.
			if (comboboxRed.isEnabled()) {// Put null if combo box is not enable
				myModel.setRandomEarlyDrop((BoolYN) comboboxRed.getEnumValue());
			} else {
				myModel.setRandomEarlyDrop(null);
			}
		}

		// llcf trigger
		if (myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
			// Non-HSL ports on x300 models save a null trigger list, since their trigger panel is
			// hidden.
			if (!myModel.isHslAid() && myModel.getProductSupport().isModelx300()) {
				myModel.setLlcfTrigger(null);
			}
			else{
				// Commas become ampersands and an empty list is sent as NONE. Example: "A,B" is
				// saved as "A&B".
				String ports = textFieldPortMembers.getText();
				// Replace "," with "&"
				ports = ports.replace(COMMA, AMPERSENT);
				if (ports.equals(EMPTY)) {
					myModel.setLlcfTrigger("NONE");
				} else {
					myModel.setLlcfTrigger(ports);
				}
			}
		} else if (!myModel.isHslAid() && myModel.isSupported(SupportItem.ETH_LLCF)) {
			// Without trigger support, non-HSL ports with ETH_LLCF save the plain LLCF yes/no.
			myModel.setLLCF((BoolYN) comboboxLlcf.getEnumValue());
		}

		// Eth Learning
		if (myModel.isSupported(SupportItem.FRWDB_MACLIMIT)) {
			myModel.setEthLearning((EthLearningType) comboboxEthLearning.getEnumValue());
		}

		// Interface alias name
		if (myModel.isSupported(SupportItem.ETH_IFALIAS)) {
			// The alias text is saved as typed; empty text is saved as the empty string.
			if (!textFielIfalias.getText().equals(EMPTY)) {
				myModel.setIfalias(textFielIfalias.getText());
			} else
				myModel.setIfalias(EMPTY);
		}

		// Protected support is read from getProductSupport here, while the checks use isSupported.
		if (myModel.getProductSupport().isSupported(SupportItem.PROTECTED_PORT_ETH)) {
			myModel.setProtectedPorts((BoolYN) comboboxProtected.getEnumValue());
		}

		// The model's own edit result is returned unchanged.
		return myModel.performEdit();

	}

	/**
	 * Gives of possible post edit message relevant to model data
	 * 
	 * @return Text message according to the model data
	 */
	@Override
	public String getOutputErrorMessage(TL1MultiErrorsException error) {
		// The error details are not used; one localized message followed by a newline is returned
		// for any multi-error exception.
		String multiError = GlobalResources.getLocalString("EthernetDialogContent.ErrorMSG.PortsNotCompletedAction")
				+ "\n";

		return multiError;
	}

	/**
	 * Sets the supported dialog and model components according to the specified
	 * metalight version support
	 * 
	 * @param sup
	 *            the MetaLight version support
	 */
	@Override
	public void setVersionSupport(MLSupport sup) {
		// Support level 3 shows a row throughout this method. Bridge learning is forced to support
		// 1 and hidden, which also keeps changeEnabled from enabling it.
		labelBridgeLearning.setSupport(1);
		comboboxBridgeLearning.setSupport(1);
		labelBridgeLearning.setVisible(false);
		comboboxBridgeLearning.setVisible(false);

		// The scheduler shows only when both schedule support levels equal 1, a different test
		// from the other rows.
		labelSchedule
				.setVisible(sup.getScheduleInBridgeSupport() == 1 && sup.getMEFScheduleInBridgeSupport() == 1);
		comboboxSchedule.setVisible(sup.getScheduleInBridgeSupport() == 1 && sup.getMEFScheduleInBridgeSupport() == 1);

		// The EFM panel, combo and checkbox need OAM EFM Ethernet support 3; the mode and timeout
		// controls need the newer parameter support 3, which also becomes the timeout controls'
		// support level.
		panelEfm.setVisible(sup.getOamEfmEthSupport() == 3);
		comboboxOamEfm.setVisible(sup.getOamEfmEthSupport() == 3);
		checkBoxEfm.setVisible(sup.getOamEfmEthSupport() == 3);
		comboboxOamEfmMode.setVisible(sup.getOamEfmNewParametersSupport() == 3);
		labelOamEfmMode.setVisible(sup.getOamEfmNewParametersSupport() == 3);
		labelOamEfmTimeOut.setVisible(sup.getOamEfmNewParametersSupport() == 3);
		jPanelOamTimeout.setVisible(sup.getOamEfmNewParametersSupport() == 3);
		jcheckBoxOamTimeout.setVisible(sup.getOamEfmNewParametersSupport() == 3);
		jComboBoxOamTimeout.setVisible(sup.getOamEfmNewParametersSupport() == 3);
		labelMin.setVisible(sup.getOamEfmNewParametersSupport() == 3);
		jcheckBoxOamTimeout.setSupport(sup.getOamEfmNewParametersSupport());
		jComboBoxOamTimeout.setSupport(sup.getOamEfmNewParametersSupport());
		labelMin.setSupport(sup.getOamEfmNewParametersSupport());

		// Red
		comboboxRed.setVisible(sup.getEthRedSupport() == 3);
		labelRed.setVisible(sup.getEthRedSupport() == 3);

		comboboxRed.setSupport(sup.getEthRedSupport());
		labelRed.setSupport(sup.getEthRedSupport());

		// LAGs
		labelLAGs.setSupport(sup.getLAGSupport());
		comboboxLAGs.setSupport(sup.getLAGSupport());
		labelLAGs.setVisible(sup.getLAGSupport() == 3);
		comboboxLAGs.setVisible(sup.getLAGSupport() == 3);

		// Eth Learning
		labelEthLearning.setSupport(sup.getFrwDbMacLimitSupport());
		comboboxEthLearning.setSupport(sup.getFrwDbMacLimitSupport());
		labelEthLearning.setVisible(sup.getFrwDbMacLimitSupport() == 3);
		comboboxEthLearning.setVisible(sup.getFrwDbMacLimitSupport() == 3);

		labelIfalias.setSupport(sup.getIfaliasSupport());
		labelIfalias.setVisible(sup.getIfaliasSupport() == 3);
		textFielIfalias.setSupport(sup.getIfaliasSupport());
		textFielIfalias.setVisible(sup.getIfaliasSupport() == 3);

		// llcf Trigger and "LLCF" cant work in ML together.
		if (sup.getLlcfTriggerSupport() == 3) {
			// Trigger support 3 shows the candidate controls and hides the plain LLCF row; any
			// other level hides the candidate combo and member label instead.
			labelPorts.setSupport(sup.getLlcfTriggerSupport());
			comboboxPorts.setSupport(sup.getLlcfTriggerSupport());
			labelPorts.setVisible(true);
			comboboxPorts.setVisible(true);
			labelMemberPorts.setSupport(sup.getLlcfTriggerSupport());
			labelLlcf.setVisible(false);
			comboboxLlcf.setVisible(false);

		} else {
			labelPorts.setVisible(false);
			comboboxPorts.setVisible(false);
			labelMemberPorts.setVisible(false);
		}

		// The protected row and its two note labels share the protected Ethernet support level for
		// visibility and support.
		labelProtected.setVisible(sup.getProtectedEthernetSupport() == 3);
		comboboxProtected.setVisible(sup.getProtectedEthernetSupport() == 3);
		labelProtected.setSupport(sup.getProtectedEthernetSupport());
		comboboxProtected.setSupport(sup.getProtectedEthernetSupport());
		labelNote.setVisible(sup.getProtectedEthernetSupport() == 3);
		labelNoteProtected.setVisible(sup.getProtectedEthernetSupport() == 3);
		labelNote.setSupport(sup.getProtectedEthernetSupport());
		labelNoteProtected.setSupport(sup.getProtectedEthernetSupport());

	}

	/**
	 * Dialog panel initiation.
	 * 
	 */
	private void jbInit() throws Exception {
		// Four GridBagLayouts: the content itself, panelPhysical, the timeout subpanel, and one
		// instance shared by panelEfm and panelLlcfTrigger. The alias field's document is cast to
		// TL1StringDocument and limited to 32 characters.
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		GridBagLayout gridBagLayout4 = new GridBagLayout();
		((TL1StringDocument) textFielIfalias.getDocument()).setMaxLength(32);
		labelFlowControl.setText(GlobalResources.getLocalString("EthernetDialogContent.FlowControl"));
		labelLlcf.setText(GlobalResources.getLocalString("EthernetDialogContent.LLCF"));
		labelMode.setText(GlobalResources.getLocalString("EthernetDialogContent.ModeLabel"));
		labelPinout.setText(GlobalResources.getLocalString("EthernetDialogContent.MDI"));
		this.setLayout(gridBagLayout1);
		panelPhysical.setLayout(gridBagLayout2);
		panelEfm.setLayout(gridBagLayout4);
		panelLlcfTrigger.setLayout(gridBagLayout4);
		labelPriority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority"));
		labelBridgeLearning.setText(GlobalResources.getLocalString("EthernetDialogContent.Learn"));
		labelSchedule.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Scheduler"));
		checkBoxEfm.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfm"));
		labelEgressLimitSize.setText(GlobalResources.getLocalString("EthernetDialogContent.OutLimitSize"));
		labelKbps1.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps"));
		labelKbps2.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps"));
		labelKbps3.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps"));
		labelKbps4.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps"));
		labelIngresLimitSize.setText(GlobalResources.getLocalString("EthernetDialogContent.InLimitSize"));
		labelIngressLimitType.setText(GlobalResources.getLocalString("EthernetDialogContent.InLimitType"));
		labelLowBwSize.setText(GlobalResources.getLocalString("EthernetDialogContent.LowBwSize"));
		labelRole.setText(GlobalResources.getLocalString("EthernetDialogContent.GPI"));
		labelLAGs.setText(GlobalResources.getLocalString("EthernetDialogContent.LAG"));
		labelPorts.setText(GlobalResources.getLocalString("EthernetDialogContent.Ports"));
		labelMemberPorts.setText(GlobalResources.getLocalString("EthernetDialogContent.MemberPorts"));
		radioButtonCoarseEgress.setText(GlobalResources.getLocalString("EthernetDialogContent.Coarse"));
		radioButtonFineEgress.setText(GlobalResources.getLocalString("EthernetDialogContent.Fine"));
		radioButtonCoarseIngress.setText(GlobalResources.getLocalString("EthernetDialogContent.Coarse"));
		radioButtonFineIngress.setText(GlobalResources.getLocalString("EthernetDialogContent.Fine"));
		// Radio button actions go through adapter classes constructed with this panel; the coarse
		// and fine handlers below set the matching combo and text field states.
		radioButtonCoarseEgress.addActionListener(new EthernetDialogContent_rb_coarseOut_actionAdapter(this));
		radioButtonFineEgress.addActionListener(new EthernetDialogContent_rb_fineOut_actionAdapter(this));
		panelPhysical.setTitle(GlobalResources.getLocalString("EthernetDialogContent.Standart.Title"));
		panelLlcfTrigger.setTitle(GlobalResources.getLocalString("EthernetDialogContent.LlcfTrigger.Title"));
		panelEfm.setTitle(GlobalResources.getLocalString("EthernetDialogContent.EFM.Title"));
		panelQos.setTitle(GlobalResources.getLocalString("EthernetDialogContent.Enhance.Title"));
		radioButtonCoarseIngress.addActionListener(new EthernetDialogContent_rb_coarseIn_actionAdapter(this));
		radioButtonFineIngress.addActionListener(new EthernetDialogContent_rb_fineIn_actionAdapter(this));
		comboboxSchedule.setActionCommand("comboBoxChanged");
		note.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.ETHCPE1COnfigETHCPE2"));
		labelOamEfmMode.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfmMode"));
		labelOamEfmTimeOut.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfmTimeout"));
		jcheckBoxOamTimeout.setText(GlobalResources.getLocalString("EthernetDialogContent.EnabelOamTimeout"));
		labelMin.setText(GlobalResources.getLocalString("EthernetDialogContent.min"));
		buttonAdd.setText(GlobalResources.getLocalString("EthernetDialogContent.Add"));
		buttonRemove.setText(GlobalResources.getLocalString("EthernetDialogContent.Remove"));
		labelIfalias.setText(GlobalResources.getLocalString("EthernetDialogContent.ifalias"));
		// Fine limit fields are 6 columns wide and get IntegerDocument(6) documents.
		textFieldFineEgress.setColumns(6);
		textFieldFineEgress.setDocument(new IntegerDocument(6));

		textFieldFineIngress.setColumns(6);
		textFieldFineIngress.setDocument(new IntegerDocument(6));

		comboboxRole.addActionListener(new EthernetDialogContent_cb_gpi_actionAdapter(this));
		labelRed.setText(GlobalResources.getLocalString("EthernetDialogContent.Red"));
		labelEthLearning.setText(GlobalResources.getLocalString("EthernetDialogContent.EthLeraning"));
		labelProtected.setText(GlobalResources.getLocalString("EthernetDialogContent.Protected"));
		comboboxProtected.setRenderer(rendererProtected);

		labelNote.setText(GlobalResources.getLocalString("EthernetDialogContent.Protected.Note"));
		labelNoteProtected.setText(GlobalResources.getLocalString("EthernetDialogContent.Protected.Note.Mssg"));

		jPanelOamTimeout.setBorder(null);
		jPanelOamTimeout.setRequestFocusEnabled(false);
		jPanelOamTimeout.setVerifyInputWhenFocusTarget(false);
		jPanelOamTimeout.setLayout(gridBagLayout3);
		// Ticking EFM enables its mode and timeout controls through efmEnabled; unticking disables
		// them.
		checkBoxEfm.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				boolean isSelected = evt.getStateChange() == ItemEvent.SELECTED;

				efmEnabled(isSelected);
			}
		});
		// The timeout checkbox enables the timeout combo and its labels directly, without
		// consulting the EFM checkbox as efmEnabled does.
		jcheckBoxOamTimeout.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				boolean isSelected = evt.getStateChange() == ItemEvent.SELECTED;
				jComboBoxOamTimeout.setEnabled(isSelected);
				labelMin.setEnabled(isSelected);
				labelOamEfmTimeOut.setEnabled(isSelected);
			}
		});

		buttonAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addPortToList();
			}
		});

		buttonRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				removePort();
			}
		});
		// Content rows: physical panel 0, trigger panel 1, EFM 2, QoS 3; the note is added later
		// in the same column at row 3.
		this.add(panelPhysical, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelEfm, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelQos, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		// panelPhysical rows are counted by rowCount, from 0 for the GPI role to 11 for the
		// protected note; inserting a row only needs another increment.
		int rowCount = 0;

		panelPhysical.add(labelRole, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelPhysical.add(comboboxRole, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		// next row!
		rowCount++;
		panelPhysical.add(labelIfalias, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelPhysical.add(textFielIfalias, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
		// next row!
		rowCount++;
		panelPhysical.add(labelMode, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelPhysical.add(comboboxMode, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// next row!
		rowCount++;
		panelPhysical.add(labelPinout, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelPhysical.add(comboboxPinout, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// next row!
		rowCount++;
		panelPhysical.add(labelFlowControl, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelPhysical.add(comboboxFlowControl, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// next row!
		rowCount++;
		panelPhysical.add(labelLlcf, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelPhysical.add(comboboxLlcf, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// next row!
		rowCount++;
		panelPhysical.add(labelBridgeLearning, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelPhysical.add(comboboxBridgeLearning, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// next row!
		rowCount++;
		panelPhysical.add(labelSchedule, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelPhysical.add(comboboxSchedule, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// next row!
		rowCount++;
		panelPhysical.add(labelLAGs, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelPhysical.add(comboboxLAGs, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// next row!
		rowCount++;
		panelPhysical.add(labelProtected, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelPhysical.add(comboboxProtected, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// next row!
		rowCount++;
		panelPhysical.add(labelEthLearning, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelPhysical.add(comboboxEthLearning, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// next row!
		rowCount++;
		// The negative insets pull the note label down and the note text left, toward each other.
		panelPhysical.add(labelNote, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, -5, 0), 0, 0));
		panelPhysical.add(labelNoteProtected, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, -35, 0, 0), 0, 0));

		// llcf Trigger

		panelLlcfTrigger.add(labelMemberPorts, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// The member list spans three columns in row 0; Add, Remove, the Ports label and the
		// candidate combo share row 1.
		panelLlcfTrigger.add(textFieldPortMembers, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
		panelLlcfTrigger.add(buttonAdd, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelLlcfTrigger.add(buttonRemove, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		panelLlcfTrigger.add(labelPorts, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelLlcfTrigger.add(comboboxPorts, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		// Efm

		panelEfm.add(checkBoxEfm, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		panelEfm.add(labelOamEfmMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		panelEfm.add(comboboxOamEfmMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));

		panelEfm.add(jcheckBoxOamTimeout, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		panelEfm.add(jPanelOamTimeout, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));

		// QoS

		// first row!

		panelQos.add(labelPriority, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// QoS rows 0 to 5 hold priority, RED, limit type and the ingress coarse and fine pair;
		// egress uses rows 8 to 10, and GridBagLayout gives the empty rows 6 and 7 no height.
		panelQos.add(comboboxPriority, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		// next row!
		panelQos.add(labelRed, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelQos.add(comboboxRed, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// next row!

		panelQos.add(labelIngressLimitType, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelQos.add(comboboxIIngressLimitType, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		// next row!

		panelQos.add(labelIngresLimitSize, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelQos.add(radioButtonCoarseIngress, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelQos.add(comboboxIngressLimitSize, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelQos.add(labelKbps2, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// next row!
		panelQos.add(radioButtonFineIngress, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelQos.add(textFieldFineIngress, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelQos.add(labelKbps1, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// next row!

		panelQos.add(labelEgressLimitSize, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelQos.add(radioButtonCoarseEgress, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelQos.add(comboboxEgressLimitSize, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelQos.add(labelKbps3, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// next row!
		panelQos.add(radioButtonFineEgress, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelQos.add(textFieldFineEgress, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelQos.add(labelKbps4, new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		this.add(note, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(7, 0, 0, 0), 0, 0));

		// Jtimeout

		jPanelOamTimeout.add(labelOamEfmTimeOut, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		jPanelOamTimeout.add(jComboBoxOamTimeout, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 73, 0, 0), 0, 0));
		jPanelOamTimeout.add(labelMin, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		this.add(panelLlcfTrigger, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Applies a LAG's settings to this port when the chosen LAG has assigned ports: if the LAG
	 * exists its learning, LLCF, priority or QoS and RED are copied into the widgets, then those
	 * widgets are locked. A LAG without assigned ports unlocks them instead.
	 */
	public void setLAGTemplet() {
		EthernetDialogModel model = (EthernetDialogModel) this.model;
		if (model.isLAGAssignPort((CEthAid) comboboxLAGs.getSelectedItem())) {
			if (model.isLAGExist((CEthAid) comboboxLAGs.getSelectedItem())) {
				if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {
					comboboxEthLearning.setSelectedItem(model.getLAGEthLearning(
							(CEthAid) comboboxLAGs.getSelectedItem(),
							(EthLearningType) comboboxEthLearning.getEnumValue()));
				}
				if (model.isSupported(SupportItem.ETH_LLCF)) {
					comboboxLlcf.setSelectedItem(model.getLagLLCF((CEthAid) comboboxLAGs.getSelectedItem(),
							(BoolYN) comboboxLlcf.getEnumValue()));
				}

				// A LAG with priority OFF is shown by its QoS type, otherwise by its EthPriority,
				// each selected only when the model returns a value.
				if (model.isLAGPriorityOFF((CEthAid) comboboxLAGs.getSelectedItem())) {
					QoSType qos = model.getLagQoS((CEthAid) comboboxLAGs.getSelectedItem());
					if (qos != null) {
						comboboxPriority.setSelectedItem(qos);
					}
				} else {
					EthPriority priority = model.getLagEthPriority((CEthAid) comboboxLAGs.getSelectedItem());
					if (priority != null) {
						comboboxPriority.setSelectedItem(priority);
					}
				}
				comboboxRed.setSelectedItem(model.getLagRed((CEthAid) comboboxLAGs.getSelectedItem(),
						(BoolYN) comboboxRed.getEnumValue()));
			}
			// The locking happens whenever the LAG has assigned ports, even when isLAGExist is
			// false and nothing was copied.
			comboboxRed.setEnabled(false);
			comboboxPriority.setEnabled(false);

			if (model.isSupported(SupportItem.ETH_LLCF)) {
				comboboxLlcf.setEnabled(false);
			}

			if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {
				comboboxEthLearning.setEnabled(false);
			}

		}
		else {
			// Also unlocks the mode combo, which changeEnabled locks through isLagEmpty. The LAG
			// item listener follows this with setComponetsByLAG(false), which disables RED,
			// priority, LLCF and learning again.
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
	 * 
	 * Sets the model for the dialog
	 * 
	 * @param model
	 *            the model context object
	 */
	@Override
	public void setModelObject(DialogModel model) {
		// Trims the mode, MDI, priority and scheduler choices to what the port and product
		// support.
		super.setModelObject(model);
		// Gigabit optic ports lose 10M and every half-duplex mode.
		if (((EthernetDialogModel) model).isPortGigaOptic()) {
			comboboxMode.removeItem(EthMode.FULL_10);
			comboboxMode.removeItem(EthMode.HALF_10);
			comboboxMode.removeItem(EthMode.HALF_100);
			comboboxMode.removeItem(EthMode.HALF_1000);
			if (model.isSupported(SupportItem.ML60_CARD)) {
				// For ML650S ports 5 and 6 set three supported Modes:
				// AUTO/100M/1000M Full duplex.
				if ((model.isSupported(SupportItem.ML650S_CARD))
						&& (((EthernetDialogModel) model).getAid().getIndexes()[0] == 5 || ((EthernetDialogModel) model)
								.getAid().getIndexes()[0] == 6)) {
					// ML650S ports 5 and 6 keep exactly AUTO, FULL_100 and FULL_1000.
					comboboxMode.removeAllItems();
					comboboxMode.addItem(EthMode.AUTO);
					comboboxMode.addItem(EthMode.FULL_100);
					comboboxMode.addItem(EthMode.FULL_1000);
				} else if (
				(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp())
						&& (((EthernetDialogModel) model).getAid().getIndexes()[0] == 5)) {
					// On TL1 6.1 or later, port 5 of an ML60 card: when it supports only 1000 and
					// AutoSep is off, ML688 drops AUTO and FULL_1000 and ML638 drops FULL_100; a
					// port not limited to 1000 drops AUTO and FULL_1000.
					if (((EthernetDialogModel) model).isPortSupportOnly1000()) {
						if (!isAutoSep()) {
							if (model.getMetaLightNE().getProductSupport().isML688()) {
								comboboxMode.removeItem(EthMode.AUTO);
								comboboxMode.removeItem(EthMode.FULL_1000);
							} else if (model.getMetaLightNE().getProductSupport().isML638()) {
								comboboxMode.removeItem(EthMode.FULL_100);
							}
						}
					} else {
						comboboxMode.removeItem(EthMode.AUTO);
						comboboxMode.removeItem(EthMode.FULL_1000);
					}
				} else // remove auto mode option if not supported
				{
					// Other ML60 optic ports lose AUTO without ML638_GBE_PORT_AUTO_MODE; port 5
					// loses FULL_100 on ML638 with TL1 6.0 or later, otherwise FULL_1000.
					if (model.isSupported(SupportItem.ML638_GBE_PORT_AUTO_MODE) != true) {
						comboboxMode.removeItem(EthMode.AUTO);
					}
					// remove Full_100M or Full_1000M option for port 5
					if (((EthernetDialogModel) model).getAid().getIndexes()[0] == 5) {
						if ((model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
								&& model.getProductSupport().isML638()) {
							comboboxMode.removeItem(EthMode.FULL_100);
						} else {
							comboboxMode.removeItem(EthMode.FULL_1000);
						}
					}
				}
			}

			if ((model.isSupported(SupportItem.AUTOS_OF_SFP)) && isAutoSep())
				// when the AutoSep is true FlowControl must be NO
				comboboxFlowControl.setSelectedItem(BoolYN.NO);

		} else if (!((EthernetDialogModel) model).isPortGigaCopper()) {
			// Non-gigabit copper ports lose HALF_1000, and FULL_1000 unless they are ports 3 or 4
			// with full 1000M support; getFromModel re-adds FULL_1000 for that case.
			comboboxMode.removeItem(EthMode.HALF_1000);
			// dealing with gig 3 and 4
			if (!model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL)
					|| (((EthernetDialogModel) model).getAid().getIndexes()[0] != 3 && ((EthernetDialogModel) model)
							.getAid().getIndexes()[0] != 4)) {
				comboboxMode.removeItem(EthMode.FULL_1000);
			}

		}

		// Show MDI only for ports that support it
		if (((EthernetDialogModel) model).isPortSupportMDI()) {

			labelPinout.setVisible(true);
			comboboxPinout.setVisible(true);
		} else {
			labelPinout.setVisible(false);
			comboboxPinout.setVisible(false);
		}

		// MEF priority devices lose the four classic levels; Model60 devices that are not 640, or
		// are 658 treated as 640, also lose HHH, H, ML and LL.
		if (model.isSupported(SupportItem.MEF_ETH_PRIORITY)) {
			comboboxPriority.removeItem(EthPriority.HIGHEST);
			comboboxPriority.removeItem(EthPriority.HIGH);
			comboboxPriority.removeItem(EthPriority.MEDIUM);
			comboboxPriority.removeItem(EthPriority.LOW);

			if (model.getMetaLightNE().getProductSupport().isModel60()
					&& (!model.getMetaLightNE().getProductSupport().isModel640() || model.getMetaLightNE()
							.getProductSupport().isModel658SameAs640())) {
				comboboxPriority.removeItem(EthPriority.HHH);
				comboboxPriority.removeItem(EthPriority.H);
				comboboxPriority.removeItem(EthPriority.ML);
				comboboxPriority.removeItem(EthPriority.LL);
			}

		} else {
			// remove List of ML60 prioroty
			comboboxPriority.removeItem(EthPriority.HHH);
			// Without MEF priority, the eight extended levels are removed, leaving the classic
			// set.
			comboboxPriority.removeItem(EthPriority.HH);
			comboboxPriority.removeItem(EthPriority.H);
			comboboxPriority.removeItem(EthPriority.MH);
			comboboxPriority.removeItem(EthPriority.ML);

			comboboxPriority.removeItem(EthPriority.L);
			comboboxPriority.removeItem(EthPriority.LL);
			comboboxPriority.removeItem(EthPriority.LLL);
		}

		// Options of scheduling
		if (model.isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)) {
			// MEF scheduling removes STRICT and WFQ; otherwise the five SP/WFQ mixes are removed.
			comboboxSchedule.removeItem(SchedulerType.STRICT);
			comboboxSchedule.removeItem(SchedulerType.WFQ);
		} else {
			comboboxSchedule.removeItem(SchedulerType.SP0WFQ8);
			comboboxSchedule.removeItem(SchedulerType.SP2WFQ6);
			comboboxSchedule.removeItem(SchedulerType.SP4WFQ4);
			comboboxSchedule.removeItem(SchedulerType.SP6WFQ2);
			comboboxSchedule.removeItem(SchedulerType.SP8WFQ0);
		}
	}

	/**
	 * Enable the coarse size for ingress and disable the fine size.
	 * 
	 * @param evt
	 *            Action event of the radioButton
	 */
	void rbCoarseInActionPerformed(ActionEvent evt) {
		comboboxIngressLimitSize.setEnabled(true);
		textFieldFineIngress.setEnabled(false);
	}

	/**
	 * Enable the fine size for ingress and disable the coarse size.
	 * 
	 * @param evt
	 *            action event of the radioButton
	 */
	void rbFineInActionPerformed(ActionEvent evt) {
		comboboxIngressLimitSize.setEnabled(false);
		textFieldFineIngress.setEnabled(true);
	}

	/**
	 * Disable or Enable the fine size for egress.
	 * 
	 * @param evt
	 *            action event of the radioButton
	 */
	void rbCoarseOutActionPerformed(ActionEvent evt) {
		// With LAG support, the coarse combo is enabled only once the LAG combo has a value.
		if (comboboxLAGs.getSelectedItem() != null || !model.isSupported(SupportItem.LAG_ETH_PORTS)) {
			comboboxEgressLimitSize.setEnabled(true);
		}
		textFieldFineEgress.setEnabled(false);
	}

	/**
	 * Disable or Enable the fine size for egress.
	 * 
	 * @param evt
	 *            action event of the radioButton
	 */
	void rbFineOutActionPerformed(ActionEvent evt) {
		comboboxEgressLimitSize.setEnabled(false);
		if (comboboxLAGs.getSelectedItem() != null || !model.isSupported(SupportItem.LAG_ETH_PORTS)) {
			textFieldFineEgress.setEnabled(true);
		}
	}

	/**
	 * Returns <code>true</code> if and only if this combobox contains
	 * the specified <code>object</code> as a component.
	 * 
	 * @param combobox
	 *            the combobox being searched for the object.
	 * @param obj
	 *            the object desired
	 * @return <code>true</code> if the combobox contains the object; and
	 *         <code>false</code> otherwise.
	 */
	private boolean isComboboxContain(DialogComboBox combobox, Object obj) {
		// Uses equals, so an Integer 12500 matches an item Integer 12500 even when they are
		// different objects; getItemAt must not return null for any index.
		for (int i = 0, length = combobox.getItemCount(); i < length; i++) {

			if (combobox.getItemAt(i).equals(obj))
				return true;
		}
		return false;
	}

	/**
	 * Enables the EFM mode and timeout controls when EFM is ticked; the timeout combo and its
	 * labels also need the timeout checkbox, and the later label setting replaces the earlier one.
	 */
	void efmEnabled(boolean isSelected) {

		labelOamEfmMode.setEnabled(isSelected);
		comboboxOamEfmMode.setEnabled(isSelected);
		jcheckBoxOamTimeout.setEnabled(isSelected);
		jPanelOamTimeout.setEnabled(isSelected);
		labelOamEfmTimeOut.setEnabled(isSelected);
		jComboBoxOamTimeout.setEnabled(isSelected && jcheckBoxOamTimeout.isSelected());
		labelMin.setEnabled(isSelected && jcheckBoxOamTimeout.isSelected());
		labelOamEfmTimeOut.setEnabled(isSelected && jcheckBoxOamTimeout.isSelected());
	}

	/**
	 * ‘GPI Pin Function" switch.
	 * 
	 * If the switch is set to ON all the eth parameters are disabled.
	 */
	void cbGpiActionPerformed(ActionEvent evt) {
		// The cast needs a BoolYN selection. YES disables all port settings; NO restores them
		// through changeEnabled with the last stored state.
		if (((BoolYN) comboboxRole.getSelectedItem()).booleanValue()) {
			setAllFiledEnabled(false);
		} else {
			setAllFiledEnabled(true);
		}
	}

	/**
	 * The false branch disables most port settings; alias, protected, Eth Learning, the RED label
	 * and the trigger buttons keep their current states.
	 */
	private void setAllFiledEnabled(boolean enabled) {
		if (!enabled) {
			labelMode.setEnabled(false);
			comboboxMode.setEnabled(false);

			labelPinout.setEnabled(false);
			comboboxPinout.setEnabled(false);

			labelFlowControl.setEnabled(false);
			comboboxFlowControl.setEnabled(false);

			labelLlcf.setEnabled(false);
			comboboxLlcf.setEnabled(false);

			labelPriority.setEnabled(false);
			comboboxPriority.setEnabled(false);

			labelIngressLimitType.setEnabled(false);
			comboboxIIngressLimitType.setEnabled(false);

			labelIngresLimitSize.setEnabled(false);
			comboboxIngressLimitSize.setEnabled(false);

			radioButtonCoarseIngress.setEnabled(false);
			radioButtonFineIngress.setEnabled(false);

			textFieldFineIngress.setEnabled(false);
			labelKbps1.setEnabled(false);
			labelKbps2.setEnabled(false);

			comboboxEgressLimitSize.setEnabled(false);
			labelEgressLimitSize.setEnabled(false);

			radioButtonCoarseEgress.setEnabled(false);
			radioButtonFineEgress.setEnabled(false);

			textFieldFineEgress.setEnabled(false);
			labelKbps3.setEnabled(false);
			labelKbps4.setEnabled(false);

			labelLowBwSize.setEnabled(false);
			textFieldLowBwSize.setEnabled(false);

			labelBridgeLearning.setEnabled(false);
			comboboxBridgeLearning.setEnabled(false);

			labelSchedule.setEnabled(false);
			comboboxSchedule.setEnabled(false);
			comboboxOamEfm.setEnabled(false);

			checkBoxEfm.setEnabled(false);
			labelLAGs.setEnabled(false);
			comboboxLAGs.setEnabled(false);
			labelPorts.setEnabled(false);
			comboboxPorts.setEnabled(false);

			comboboxOamEfm.setEnabled(false);
			comboboxOamEfmMode.setEnabled(false);
			jComboBoxOamTimeout.setEnabled(false);
			jcheckBoxOamTimeout.setEnabled(false);

			labelOamEfmTimeOut.setEnabled(false);
			labelMin.setEnabled(false);
			comboboxRed.setEnabled(false);
		}

		else {
			// Replays changeEnabled with the stored argument, which may be null and then counts as
			// disabled.
			changeEnabled(this.enabled);
		}
	}

	/**
	 * Preferred update timing is every 10 seconds
	 * 
	 * @return the update time in milliseconds
	 */
	@Override
	public int getUpdateDelay() {
		return 10000; // 10 sec
	}

	/**
	 * Half duplex disables the EFM checkbox; other modes leave it as it is here.
	 */
	void comboboxModeItemStateChanged(ItemEvent evt) {
		if (((EthMode) comboboxMode.getEnumValue()).isHalfDuplex())
			checkBoxEfm.setEnabled(false);
	}

	/**
	 * Add port to the trigger list.
	 * 
	 */
	private void addPortToList() {
		// Appends the selected candidate with a comma. Example: "A" followed by adding B gives
		// "A,B". Add is then disabled and Remove enabled for that port.
		String list = textFieldPortMembers.getText();
        
		if (list.equalsIgnoreCase(EMPTY)) {
			textFieldPortMembers.setText(comboboxPorts.getSelectedItem().toString());
		} else {
			// Add "," between ports
			textFieldPortMembers.setText(list + "," + comboboxPorts.getSelectedItem().toString());
		}
		buttonAdd.setEnabled(false);
		buttonRemove.setEnabled(true);
		textFieldPortMembers.setToolTipText(textFieldPortMembers.getText());
	}

	/**
	 * Remove port from trigger list. .
	 */
	private void removePort() {
		// Rebuilds the list without any token equal to the selected port's text. Example: "A,B,C"
		// with B selected gives "A,C"; an empty list stays empty. Add is then enabled and Remove
		// disabled.
		String list = textFieldPortMembers.getText();
		String listAfterRemove = EMPTY;
		if (!list.equals(EMPTY)) {
			// Divide the text to ports
			StringTokenizer tokenizer = new StringTokenizer(list, COMMA);

			// When tokenizer has more elements
			while (tokenizer.hasMoreTokens()) {
				// Save port token
				String strToken = tokenizer.nextToken();
				if (!strToken.equals(comboboxPorts.getSelectedItem().toString())) {
					if (listAfterRemove.equalsIgnoreCase(EMPTY)) {
						listAfterRemove = strToken;
					} else {
						// Add "," between ports
						listAfterRemove = listAfterRemove + "," + strToken;
					}
				}
			}
		}
		textFieldPortMembers.setText(listAfterRemove);
		buttonAdd.setEnabled(true);
		buttonRemove.setEnabled(false);
		textFieldPortMembers.setToolTipText(textFieldPortMembers.getText());
	}

	/**
	 * Verify if the port to be added is present in the trigge list.
	 * 
	 * @return <code> True</code> if is present
	 */
	private boolean isPortPresent() {
		// When the selected port is found, Add is disabled and Remove enabled. Each non-matching
		// token resets Add on and Remove off, so a pass without a match ends in that state; an
		// empty list only disables Remove.
		String list = textFieldPortMembers.getText();
		if (!list.equals(EMPTY)) {
			// Divide the text to ports
			StringTokenizer tokenizer = new StringTokenizer(list, COMMA);
			// When tokenizer has more elements
			while (tokenizer.hasMoreTokens()) {
				// find port token
				String strToken = tokenizer.nextToken();
				if (strToken.equals(comboboxPorts.getSelectedItem().toString())) {
					buttonAdd.setEnabled(false);
					buttonRemove.setEnabled(true);
					return true;
				}
				buttonAdd.setEnabled(true);
				buttonRemove.setEnabled(false);
			}
		} else {
			buttonRemove.setEnabled(false);
		}
		return false;
	}

	public void addEthPortsToBox() {
		EthernetDialogModel myModel = (EthernetDialogModel) model;
		// COLAN is offered unless it is this port, and only when its trigger check passes and it
		// is not a mirror destination.
		if (!(myModel.getAid().equals(CEthAid.COLAN()))) {
			if (myModel.isTriggerDisabled(CEthAid.COLAN())
					&& !myModel.isAssignedAsDstMirrorPort(CEthAid.COLAN())) {
				comboboxPorts.addItem(CEthAid.COLAN());
			}
		}
		// ETH ports are numbered from 1 to getEthPortCount. Example: a count of 4 with this port
		// Eth(2) considers Eth 1, 3 and 4, each with the same trigger and mirror tests.
		int maxEth = myModel.getMetaLightNE().getEthPortCount();
		for (int i = 0; i < maxEth; i++) {
			if (!(myModel.getAid().equals(CEthAid.Eth(i + 1)))) {
				// destination port of mirroring is not offered
				if (myModel.isTriggerDisabled(CEthAid.Eth(i + 1))
						&& !myModel.isAssignedAsDstMirrorPort(CEthAid.Eth(i + 1))) {
					comboboxPorts.addItem(CEthAid.Eth(i + 1));
				}
			}
		}

		if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)){
			// The GBE loop runs once and considers GBE(1) alone; unlike the ETH ports, no
			// mirror-destination test is applied to it.
			for (int i = 0; i < 1; i++) {
				if (!(myModel.getAid().equals(CEthAid.GBE(i + 1)))) {

					if (myModel.isTriggerDisabled(CEthAid.GBE(i + 1))) {
						comboboxPorts.addItem(CEthAid.GBE(i + 1));
					}
				}
			}
		}

	}
	
	public boolean isAutoSep(){
		EthernetDialogModel myModel = (EthernetDialogModel) model;

		// Returns false when no model is set.
		if (myModel != null) {
			if (myModel.isAutoSep())
				return true;
		}
		return false;
	}
	
	public boolean allProtected(){
		EthernetDialogModel myModel = (EthernetDialogModel) model;
		// Returns true as soon as one VLAN of this port has exactly one port that
		// getProtectedAtPort reports as unprotected, counted over all ports getAllPorts returns.
		// Example: four ports with three protected gives true; four protected, or two, gives
		// false. A null array gives false.
		IVLAN[] vlans = myModel.getPortAssignVLANs();
		if(vlans!=null){
			//check all the VLANs that are assign to this port
			for(int i=0;i<vlans.length;i++){
				int sum=0;
				CAid[] ports= vlans[i].getAllPorts();
				for(int j=0;j<ports.length;j++){
					if(myModel.getProtectedAtPort(ports[j])){
						sum++;
					}
				}
				// Equality with length minus one is exact, so a VLAN with every port protected
				// does not count.
				if((ports.length-1)==sum){
					return true;
				}	
			}
		}
		return false;
	}
	
	/**
	 * Appends to inLimitSizeList and then installs the whole list as the combo model;
	 * removeAllItems clears the combo, not the list.
	 */
	private void setIngressHSLCombo(EthernetDialogModel myModel) {
		comboboxIngressLimitSize.removeAllItems();

		// Known system parameters without an Erates value give the standard 37-entry list: -1, 0
		// to 900 by 100, 1000 to 9000 by 1000, 10000 to 30000 by 2500, then eight fixed values
		// from 35000 to 250000.
		if (myModel.getMetaLightNE().getSystemParams() != null
				&& myModel.getMetaLightNE().getSystemParams().getErates() == null) {
			// Add empty selection value.
			inLimitSizeList.add(NULL_SELECTION_OBJECT);

			// Add Start(100)/Increment(100)/Max(1000)
			for (int j = 0; j < 1000; j += 100) {
				// Add Start(100)/Increment(100)/Max(1000)
				inLimitSizeList.add(new Integer(j));
			}

			// Add Start(1000)/Increment(1000)/Max(10000)
			for (int j = 1000; j < 10000; j += 1000) {
				// Add Start(1000)/Increment(1000)/Max(10000)
				inLimitSizeList.add(new Integer(j));
			}

			// Add Start(10000)/Increment(2500)/Max(30000)
			for (int j = 10000; j <= 30000; j += 2500) {
				// Add Start(10000)/Increment(2500)/Max(30000)
				inLimitSizeList.add(new Integer(j));
			}
			inLimitSizeList.add(new Integer(35000));
			inLimitSizeList.add(new Integer(40000));
			inLimitSizeList.add(new Integer(50000));
			inLimitSizeList.add(new Integer(60000));
			inLimitSizeList.add(new Integer(70000));
			inLimitSizeList.add(new Integer(80000));
			inLimitSizeList.add(new Integer(125000));
			inLimitSizeList.add(new Integer(250000));

			Object[] inLimitSize = new Object[inLimitSizeList.size()];
			inLimitSizeList.toArray(inLimitSize);
			comboboxIngressLimitSize.setModel(new DefaultComboBoxModel<Object>(inLimitSize));
			comboboxIngressLimitSize.setRenderer(rendererSizeLimit);

			return;

		} else {
			// Add empty selection value.
			inLimitSizeList.add(NULL_SELECTION_OBJECT);

			// Add Start(100)/Increment(100)/Max(1000)
			for (int j = 0; j < 1000; j += 100) {
				// Add Start(100)/Increment(100)/Max(1000)
				inLimitSizeList.add(new Integer(j));
			}
			// No system parameters, or Erates NONE, picks the lower per-product tables; a known
			// Erates value picks the higher ones further below. Example: ML621 adds only 1000 to
			// 4000, giving -1, 0 to 900 and then four values.
			if (myModel.getMetaLightNE().getSystemParams() == null
					|| myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE)) {
				if (myModel.getMetaLightNE().getProductSupport().isML621()) {

					for (int j = 1000; j < 5000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(5000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isML622()) {

					for (int j = 1000; j < 10000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isML624()) {

					for (int j = 1000; j < 10000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					// 10000 to 20000 by 2500 adds five values: 10000, 12500, 15000, 17500 and
					// 20000.
					for (int j = 10000; j <= 20000; j += 2500) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(20000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isML688()) {
					for (int j = 1000; j < 10000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 20000; j += 2500) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(20000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654()) {
					for (int j = 1000; j < 10000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					inLimitSizeList.add(40000);
				} else if (myModel.getMetaLightNE().getProductSupport().isML638()) {
					for (int j = 1000; j < 10000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					inLimitSizeList.add(40000);
				}
				else if (myModel.getMetaLightNE().getProductSupport().isML648()) {
					for (int j = 1000; j < 10000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					inLimitSizeList.add(40000);

				} else if (myModel.getMetaLightNE().getProductSupport().isModel58R()) {
					for (int j = 1000; j < 10000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					inLimitSizeList.add(40000);

				} else {
					// Products not matched above get the standard table up to 250000.
					for (int j = 1000; j < 10000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					inLimitSizeList.add(new Integer(35000));
					inLimitSizeList.add(new Integer(40000));
					inLimitSizeList.add(new Integer(50000));
					inLimitSizeList.add(new Integer(60000));
					inLimitSizeList.add(new Integer(70000));
					inLimitSizeList.add(new Integer(80000));
					inLimitSizeList.add(new Integer(125000));
					inLimitSizeList.add(new Integer(250000));
				}
			} else {
				// With Erates set, most products reach 30000 and add fixed top values;
				// ML628/658/654 and ML638 add 40000, 50000, 60000 and 80000.
				if (myModel.getMetaLightNE().getProductSupport().isML621()) {

					for (int j = 1000; j < 5000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(5000)
					}

				} else if (myModel.getMetaLightNE().getProductSupport().isML622()) {

					for (int j = 1000; j < 10000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}

				}
				else if (myModel.getMetaLightNE().getProductSupport().isML624()) {

					for (int j = 1000; j < 10000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					inLimitSizeList.add(40000);
					inLimitSizeList.add(50000);

				}
				else if (myModel.getMetaLightNE().getProductSupport().isML688()) {

					for (int j = 1000; j < 10000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					inLimitSizeList.add(40000);
					inLimitSizeList.add(50000);

				}
				else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654()) {
					for (int j = 1000; j < 10000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					inLimitSizeList.add(40000);
					inLimitSizeList.add(50000);
					inLimitSizeList.add(60000);
					inLimitSizeList.add(80000);
				} else if (myModel.getMetaLightNE().getProductSupport().isML638()) {
					for (int j = 1000; j < 10000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					inLimitSizeList.add(40000);
					inLimitSizeList.add(50000);
					inLimitSizeList.add(60000);
					inLimitSizeList.add(80000);
				}

				// ML-688
				else if (myModel.getMetaLightNE().getProductSupport().isML688()) {
					for (int j = 1000; j < 10000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					inLimitSizeList.add(40000);
					inLimitSizeList.add(50000);
					inLimitSizeList.add(60000);
					inLimitSizeList.add(80000);
				}

				else if (myModel.getMetaLightNE().getProductSupport().isModel58R()) {

					for (int j = 1000; j < 10000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					inLimitSizeList.add(40000);
					inLimitSizeList.add(50000);
					inLimitSizeList.add(60000);
					inLimitSizeList.add(80000);
				} else {
					for (int j = 1000; j < 10000; j += 1000) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}

					for (int j = 10000; j <= 30000; j += 2500) {
						inLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					inLimitSizeList.add(35000);
					inLimitSizeList.add(40000);
					inLimitSizeList.add(50000);
					inLimitSizeList.add(60000);
					inLimitSizeList.add(70000);
					inLimitSizeList.add(80000);
					inLimitSizeList.add(125000);
					inLimitSizeList.add(250000);
				}
			}
		}
		// The list built above becomes the combo model and the renderer shows -1 blank and 0 as
		// Unlimited.
		Object[] inLimitSize = new Object[inLimitSizeList.size()];
		inLimitSizeList.toArray(inLimitSize);
		comboboxIngressLimitSize.setModel(new DefaultComboBoxModel<Object>(inLimitSize));
		comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
	}

	/**
	 * Egress counterpart of setIngressHSLCombo: appends to outLimitSizeList by the same
	 * system-parameter and Erates split, with its own per-product tables, and installs the list as
	 * the egress combo model.
	 */
	private void setEgressHSLCombo(EthernetDialogModel myModel) {
		comboboxEgressLimitSize.removeAllItems();
		// Known system parameters without an Erates value give the same standard 37-entry list as
		// ingress and return early.
		if (myModel.getMetaLightNE().getSystemParams() != null
				&& myModel.getMetaLightNE().getSystemParams().getErates() == null) {
			// Add empty selection value.
			outLimitSizeList.add(NULL_SELECTION_OBJECT);
			for (int j = 0; j < 1000; j += 100) {
				// Add Start(100)/Increment(100)/Max(1000)
				outLimitSizeList.add(new Integer(j));

			}

			// Add Start(1000)/Increment(1000)/Max(10000)
			for (int j = 1000; j < 10000; j += 1000) {
				outLimitSizeList.add(new Integer(j));
			}

			// Add Start(10000)/Increment(2500)/Max(30000)
			for (int j = 10000; j <= 30000; j += 2500) {
				outLimitSizeList.add(new Integer(j));
			}

			// Fine specification
			outLimitSizeList.add(new Integer(35000));
			outLimitSizeList.add(new Integer(40000));
			outLimitSizeList.add(new Integer(50000));
			outLimitSizeList.add(new Integer(60000));
			outLimitSizeList.add(new Integer(70000));
			outLimitSizeList.add(new Integer(80000));
			outLimitSizeList.add(new Integer(125000));
			outLimitSizeList.add(new Integer(250000));

			Object[] outLimitSize = new Object[outLimitSizeList.size()];
			outLimitSizeList.toArray(outLimitSize);
			comboboxEgressLimitSize.setModel(new DefaultComboBoxModel<Object>(outLimitSize));
			comboboxEgressLimitSize.setRenderer(rendererSizeLimit);

			return;

		} else {
			// Add empty selection value.
			outLimitSizeList.add(NULL_SELECTION_OBJECT);
			for (int j = 0; j < 1000; j += 100) {
				// Add Start(100)/Increment(100)/Max(1000)
				outLimitSizeList.add(new Integer(j));

			}
			// No system parameters, or Erates NONE, picks the lower tables; several products then
			// add 35000, 40000 and 45000 on top of 30000.
			if (myModel.getMetaLightNE().getSystemParams() == null
					|| myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE)) {
				if (myModel.getMetaLightNE().getProductSupport().isML621()) {

					for (int j = 1000; j < 5000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(5000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isML622()) {

					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isML624()) {

					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 20000; j += 2500) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(20000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isML688()) {
					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 20000; j += 2500) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(20000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654()) {
					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					// 35000 to 45000 by 5000 adds 35000, 40000 and 45000.
					for (int j = 35000; j <= 45000; j += 5000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(35000)/Increment(5000)/Max(45000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isML638()) {
					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					for (int j = 35000; j <= 45000; j += 5000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(35000)/Increment(5000)/Max(45000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isML648()) {
					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					for (int j = 35000; j <= 45000; j += 5000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(35000)/Increment(5000)/Max(45000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isModel58R()) {
					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}

					for (int j = 35000; j <= 45000; j += 5000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(35000)/Increment(5000)/Max(45000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isModel1300Only()
						|| myModel.getMetaLightNE().getProductSupport().isModel2300Only()) {
					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					for (int j = 35000; j <= 45000; j += 5000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(35000)/Increment(5000)/Max(45000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isModel130nly()) {
					// This product's list has no blank entry: remove(Object) drops the -1 added
					// above, so a coarse -1 cannot be selected. It adds 35000 to 50000 by 5000,
					// 60000 to 90000 by 10000, then 95000.
					outLimitSizeList.remove(NULL_SELECTION_OBJECT);
					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					for (int j = 35000; j <= 50000; j += 5000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(35000)/Increment(5000)/Max(50000)
					}

					for (int j = 60000; j <= 90000; j += 10000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(60000)/Increment(10000)/Max(90000)
					}
					outLimitSizeList.add(95000);
				} else {
					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					outLimitSizeList.add(new Integer(35000));
					outLimitSizeList.add(new Integer(40000));
					outLimitSizeList.add(new Integer(50000));
					outLimitSizeList.add(new Integer(60000));
					outLimitSizeList.add(new Integer(70000));
					outLimitSizeList.add(new Integer(80000));
					outLimitSizeList.add(new Integer(125000));
					outLimitSizeList.add(new Integer(250000));
				}
			} else {
				if (myModel.getMetaLightNE().getProductSupport().isML621()) {

					for (int j = 1000; j < 5000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(5000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isML622()) {

					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isML624()) {

					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));
						// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						outLimitSizeList.add(new Integer(j));
						// Start(10000)/Increment(2500)/Max(30000)
					}
					for (int j = 35000; j <= 55000; j += 5000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(35000)/Increment(5000)/Max(55000)
					}

				} else if (myModel.getMetaLightNE().getProductSupport().isML688()) {
					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));
						// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						outLimitSizeList.add(new Integer(j));
						// Start(10000)/Increment(2500)/Max(30000)
					}
					for (int j = 35000; j <= 55000; j += 5000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(35000)/Increment(5000)/Max(55000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654()) {
					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					for (int j = 35000; j <= 55000; j += 5000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(35000)/Increment(5000)/Max(55000)
					}
					// 60000 to 100000 by 10000 adds five values: 60000, 70000, 80000, 90000 and
					// 100000.
					for (int j = 60000; j <= 100000; j += 10000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(60000)/Increment(10000)/Max(100000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isML638()) {
					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					for (int j = 35000; j <= 55000; j += 5000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(35000)/Increment(5000)/Max(55000)
					}
					for (int j = 60000; j <= 100000; j += 10000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(60000)/Increment(10000)/Max(100000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isML668()) {
					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					for (int j = 35000; j <= 55000; j += 5000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(35000)/Increment(5000)/Max(55000)
					}
					for (int j = 60000; j <= 100000; j += 10000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(60000)/Increment(10000)/Max(100000)
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isModel58R()) {

					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
				
					for (int j = 35000; j <= 55000; j += 5000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(35000)/Increment(5000)/Max(55000)
					}
					for (int j = 60000; j <= 100000; j += 10000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(60000)/Increment(10000)/Max(100000)
					}
				} else {
					for (int j = 1000; j < 10000; j += 1000) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(1000)/Increment(1000)/Max(10000)
					}
					for (int j = 10000; j <= 30000; j += 2500) {
						outLimitSizeList.add(new Integer(j));// Add
																// Start(10000)/Increment(2500)/Max(30000)
					}
					outLimitSizeList.add(new Integer(35000));
					outLimitSizeList.add(new Integer(40000));
					outLimitSizeList.add(new Integer(50000));
					outLimitSizeList.add(new Integer(60000));
					outLimitSizeList.add(new Integer(70000));
					outLimitSizeList.add(new Integer(80000));
					outLimitSizeList.add(new Integer(125000));
					outLimitSizeList.add(new Integer(250000));
				}
			}
		}
		Object[] outLimitSize = new Object[outLimitSizeList.size()];
		outLimitSizeList.toArray(outLimitSize);
		comboboxEgressLimitSize.setModel(new DefaultComboBoxModel<Object>(outLimitSize));
		comboboxEgressLimitSize.setRenderer(rendererSizeLimit);
	}

	/**
	 * Set Ingress combo of ETH Depends of port type (optic,copper or
	 * HSL),card type (ML620,ML620,ML628 and etc),Version Fill Ingress combo with
	 * all values according to port,card and version limitations
	 * 
	 * @param myModel
	 *            Eth/HSL model
	 */

	private void setIngressETHCombo(EthernetDialogModel myModel) {
		// Before TL1 6.1 every ETH port gets the standard 37-entry list and the method returns;
		// later versions choose by port type and ML60 support.
		comboboxIngressLimitSize.removeAllItems();
		if (!myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp()) {

			// Add empty selection value.
			inLimitSizeList.add(NULL_SELECTION_OBJECT);
			for (int j = 0; j < 1000; j += 100) {
				// Add Start(100)/Increment(100)/Max(1000)
				inLimitSizeList.add(new Integer(j));
			}

			// Add Start(1000)/Increment(1000)/Max(10000)
			for (int j = 1000; j < 10000; j += 1000) {
				inLimitSizeList.add(new Integer(j));
			}

			// Add Start(10000)/Increment(2500)/Max(30000)
			for (int j = 10000; j <= 30000; j += 2500) {
				inLimitSizeList.add(new Integer(j));
			}

			// Fine specification
			inLimitSizeList.add(new Integer(35000));
			inLimitSizeList.add(new Integer(40000));
			inLimitSizeList.add(new Integer(50000));
			inLimitSizeList.add(new Integer(60000));
			inLimitSizeList.add(new Integer(70000));
			inLimitSizeList.add(new Integer(80000));
			inLimitSizeList.add(new Integer(125000));
			inLimitSizeList.add(new Integer(250000));
			Object[] inLimitSize = new Object[inLimitSizeList.size()];
			inLimitSizeList.toArray(inLimitSize);
			comboboxIngressLimitSize.setModel(new DefaultComboBoxModel<Object>(inLimitSize));
			comboboxIngressLimitSize.setRenderer(rendererSizeLimit);

			return;
		}
		// Ports that are neither gigabit optic nor gigabit copper stop at 80000 on ML60 cards,
		// skipping 35000 and 70000; on other cards they get the standard table up to 250000.
		if (!myModel.isPortGigaOptic() && !myModel.isPortGigaCopper()) {
			if (myModel.isSupported(SupportItem.ML60_CARD)) {// check the speed
				// Add
				// empty selection
				// value.
				inLimitSizeList.add(NULL_SELECTION_OBJECT);
				for (int j = 0; j < 1000; j += 100) {
					// Add Start(100)/Increment(100)/Max(1000)
					inLimitSizeList.add(new Integer(j));
				}
				// Add Start(1000)/Increment(1000)/Max(10000)
				for (int j = 1000; j < 10000; j += 1000) {
					inLimitSizeList.add(new Integer(j));
				}
				// Add Start(10000)/Increment(2500)/Max(30000)
				for (int j = 10000; j <= 30000; j += 2500) {
					inLimitSizeList.add(new Integer(j));
				}
				// Fine specification
				inLimitSizeList.add(40000);
				inLimitSizeList.add(50000);
				inLimitSizeList.add(60000);
				inLimitSizeList.add(80000);
			} else// not optic not cupper and not ML60
			{
				// Add empty selection value.
				inLimitSizeList.add(NULL_SELECTION_OBJECT);
				for (int j = 0; j < 1000; j += 100) {
					// Add Start(100)/Increment(100)/Max(1000)
					inLimitSizeList.add(new Integer(j));
				}

				// Add Start(1000)/Increment(1000)/Max(10000)
				for (int j = 1000; j < 10000; j += 1000) {
					inLimitSizeList.add(new Integer(j));
				}

				// Add Start(10000)/Increment(2500)/Max(30000)
				for (int j = 10000; j <= 30000; j += 2500) {
					inLimitSizeList.add(new Integer(j));
				}
				inLimitSizeList.add(new Integer(35000));
				inLimitSizeList.add(new Integer(40000));
				inLimitSizeList.add(new Integer(50000));
				inLimitSizeList.add(new Integer(60000));
				inLimitSizeList.add(new Integer(70000));
				inLimitSizeList.add(new Integer(80000));
				inLimitSizeList.add(new Integer(125000));
				inLimitSizeList.add(new Integer(250000));
			}
		} else {
			// Fill Ingress according to Card type (optic or copper)
			// Depends on card version limitations

			if (myModel.isSupported(SupportItem.ML60_CARD)) {// for the optical
				// port
				// add till 250000
				inLimitSizeList.add(NULL_SELECTION_OBJECT);

				// Gigabit ports on ML60 cards add 125000 and 250000 after 80000, still skipping
				// 35000 and 70000.
				for (int j = 0; j < 1000; j += 100) { // Add Start(100)/Increment(100)/Max(1000)
					inLimitSizeList.add(new Integer(j));
				}

				for (int j = 1000; j < 10000; j += 1000) { // Add Start(1000)/Increment(1000)/Max(10000)
					inLimitSizeList.add(new Integer(j));
				}

				for (int j = 10000; j <= 30000; j += 2500) {// Add Start(10000)/Increment(2500)/Max(30000)
					inLimitSizeList.add(new Integer(j));
				}

				inLimitSizeList.add(40000);
				inLimitSizeList.add(50000);
				inLimitSizeList.add(60000);
				inLimitSizeList.add(80000);
				inLimitSizeList.add(new Integer(125000));
				inLimitSizeList.add(new Integer(250000));
			} else {
				// Add empty selection value.
				inLimitSizeList.add(NULL_SELECTION_OBJECT);

				// Add Start(100)/Increment(100)/Max(1000)
				for (int j = 0; j < 1000; j += 100) {// Add Start(100)/Increment(100)/Max(1000)
					inLimitSizeList.add(new Integer(j));
				}

				for (int j = 1000; j < 10000; j += 1000) {// Add Start(1000)/Increment(1000)/Max(10000)
					inLimitSizeList.add(new Integer(j));
				}

				// max(30000)
				for (int j = 10000; j <= 30000; j += 2500) {// Add Start(10000)/Increment(2500)/Max(30000)
					inLimitSizeList.add(new Integer(j));
				}

				// Fine specification
				inLimitSizeList.add(new Integer(35000));
				inLimitSizeList.add(new Integer(40000));
				inLimitSizeList.add(new Integer(50000));
				inLimitSizeList.add(new Integer(60000));
				inLimitSizeList.add(new Integer(70000));
				inLimitSizeList.add(new Integer(80000));
				inLimitSizeList.add(new Integer(125000));
				inLimitSizeList.add(new Integer(250000));

			}
		}
		Object[] inLimitSize = new Object[inLimitSizeList.size()];
		inLimitSizeList.toArray(inLimitSize);
		comboboxIngressLimitSize.setModel(new DefaultComboBoxModel<Object>(inLimitSize));
		comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
	}

	/**
	 * Egress counterpart of setIngressETHCombo, with its own upper ranges for each port type and
	 * card.
	 */
	private void setEgressETHCombo(EthernetDialogModel myModel) {
		comboboxEgressLimitSize.removeAllItems();

		// Before TL1 6.1 every ETH port gets the standard 37-entry list and the method returns.
		if (!myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp()) {

			// Add empty selection value.
			outLimitSizeList.add(NULL_SELECTION_OBJECT);
			for (int j = 0; j < 1000; j += 100) {
				// Add Start(100)/Increment(100)/Max(1000)
				outLimitSizeList.add(new Integer(j));
			}

			// Add Start(1000)/Increment(1000)/Max(10000)
			for (int j = 1000; j < 10000; j += 1000) {
				outLimitSizeList.add(new Integer(j));
			}

			// Add Start(10000)/Increment(2500)/Max(30000)
			for (int j = 10000; j <= 30000; j += 2500) {
				outLimitSizeList.add(new Integer(j));
			}

			outLimitSizeList.add(new Integer(35000));
			outLimitSizeList.add(new Integer(40000));
			outLimitSizeList.add(new Integer(50000));
			outLimitSizeList.add(new Integer(60000));
			outLimitSizeList.add(new Integer(70000));
			outLimitSizeList.add(new Integer(80000));
			outLimitSizeList.add(new Integer(125000));
			outLimitSizeList.add(new Integer(250000));

			Object[] outLimitSize = new Object[outLimitSizeList.size()];
			outLimitSizeList.toArray(outLimitSize);
			comboboxEgressLimitSize.setModel(new DefaultComboBoxModel<Object>(outLimitSize));
			comboboxEgressLimitSize.setRenderer(rendererSizeLimit);
			return;
		}
		// Non-gigabit ports on ML60 cards stop at 80000; on other cards they continue to 100000 in
		// steps of 10000.
		if (!myModel.isPortGigaOptic() && !myModel.isPortGigaCopper()) {
			if (myModel.isSupported(SupportItem.ML60_CARD)) {// check the
																// speed
				// Add
				// empty selection
				// value.
				outLimitSizeList.add(NULL_SELECTION_OBJECT);
				for (int j = 0; j < 1000; j += 100) {
					// Add Start(100)/Increment(100)/Max(1000)
					outLimitSizeList.add(new Integer(j));
				}

				// Add Start(1000)/Increment(1000)/Max(10000)
				for (int j = 1000; j < 10000; j += 1000) {
					outLimitSizeList.add(new Integer(j));
				}

				// Add Start(10000)/Increment(2500)/Max(30000)
				for (int j = 10000; j <= 30000; j += 2500) {
					outLimitSizeList.add(new Integer(j));
				}
				outLimitSizeList.add(40000);
				outLimitSizeList.add(50000);
				outLimitSizeList.add(60000);
				outLimitSizeList.add(80000);
			} else// not optic not cupper and not ML60
			{
				// Add empty selection value.
				outLimitSizeList.add(NULL_SELECTION_OBJECT);
				for (int j = 0; j < 1000; j += 100) {
					// Add Start(100)/Increment(100)/Max(1000)
					outLimitSizeList.add(new Integer(j));
				}

				// Add Start(1000)/Increment(1000)/Max(10000)
				for (int j = 1000; j < 10000; j += 1000) {
					outLimitSizeList.add(new Integer(j));
				}
				// Add Start(10000)/Increment(2500)/Max(30000)
				for (int j = 10000; j <= 30000; j += 2500) {
					outLimitSizeList.add(new Integer(j));
				}
				// Add Start(40000)/Increment(10000)/Max(100000)
				for (int j = 40000; j <= 100000; j += 10000) {
					// 40000 to 100000 by 10000 adds seven values.
					outLimitSizeList.add(new Integer(j));
				}

			}
		} else {
			// Fill Egress according to Card type (optic or copper)
			// Depends on card version limitations
			if (myModel.isSupported(SupportItem.ML60_CARD)) {
				// for the optical port add till 250000
				outLimitSizeList.add(NULL_SELECTION_OBJECT);
				for (int j = 0; j < 1000; j += 100) {
					// Add Start(100)/Increment(100)/Max(1000)
					outLimitSizeList.add(new Integer(j));
				}

				// Add Start(1000)/Increment(1000)/Max(10000)
				for (int j = 1000; j < 10000; j += 1000) {
					outLimitSizeList.add(new Integer(j));
				}
				// Add Start(10000)/Increment(2500)/Max(30000)
				for (int j = 10000; j <= 30000; j += 2500) {
					outLimitSizeList.add(new Integer(j));
				}
				outLimitSizeList.add(40000);
				outLimitSizeList.add(50000);
				outLimitSizeList.add(60000);
				outLimitSizeList.add(80000);
				outLimitSizeList.add(new Integer(125000));
				outLimitSizeList.add(new Integer(250000));
			} else {
				// Add empty selection value.
				outLimitSizeList.add(NULL_SELECTION_OBJECT);

				// Add Start(100)/Increment(100)/Max(1000)
				for (int j = 0; j < 1000; j += 100) {// Add Start(100)/Increment(100)/Max(1000)
					outLimitSizeList.add(new Integer(j));
				}

				for (int j = 1000; j < 10000; j += 1000) {// Add Start(1000)/Increment(1000)/Max(10000)
					outLimitSizeList.add(new Integer(j));
				}

				// max(30000)
				for (int j = 10000; j <= 30000; j += 2500) {// Add Start(10000)/Increment(2500)/Max(30000)
					outLimitSizeList.add(new Integer(j));
				}
				// Max (100000);
				for (int j = 40000; j <= 100000; j += 2500) {// Add
																// Start(40000)/Increment(2500)/Max(100000)
					outLimitSizeList.add(new Integer(j));
				}
				// The gigabit non-ML60 loop above adds 25 values, 40000 to 100000 by 2500, before
				// these two.
				outLimitSizeList.add(new Integer(125000));
				outLimitSizeList.add(new Integer(250000));
			}
		}
		Object[] outLimitSize = new Object[outLimitSizeList.size()];
		outLimitSizeList.toArray(outLimitSize);
		comboboxEgressLimitSize.setModel(new DefaultComboBoxModel<Object>(outLimitSize));
		comboboxEgressLimitSize.setRenderer(rendererSizeLimit);
	}
	
	
	

	/**
	 * Enable or disable the components that are set by the LAG.
	 * 
	 * @param isLAG
	 *            <code>true</code> when no LAG is selected
	 */
	public void setComponetsByLAG(boolean isLAG) {
		// Locks or unlocks the settings a LAG controls. Passing false only disables them; passing
		// true enables them and then replays changeEnabled so mirror, HSL and support rules apply
		// again.
		comboboxRed.setEnabled(isLAG);
		comboboxPriority.setEnabled(isLAG);
		comboboxLlcf.setEnabled(isLAG);
		comboboxEthLearning.setEnabled(isLAG);
		labelPriority.setEnabled(isLAG);
		comboboxRed.setEnabled(isLAG);
		labelRed.setEnabled(isLAG);
		panelQos.setEnabled(isLAG);
		// changeEnabled(true) also stores TRUE in the enabled field, replacing whatever state was
		// requested before.
		if (isLAG) {
			changeEnabled(isLAG);
		}
	}

}
