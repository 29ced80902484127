/*
 * A Swing dialog content for a detected CPE that edits its IP settings (inherited from the parent
 * network dialog) and its management VLAN. The VLAN values come from one of two panels: a local
 * panel that shows the CO's own bridge settings, or a remote panel where the user types them in.
 * getFromModel fills both panels from DetectedCPEConfigureDialogModel, and the radio buttons
 * switch which panel is enabled through sourceParametersChanged. hasInputErrors and
 * getInputErrorMessage check only the selected side. performEdit then writes IP, DHCP and that
 * side's VLAN values into the model and calls model.performEdit.
 */
package com.belreNex.pcgui.detectedCpes.view;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.DHCP;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.detectedCpes.model.DetectedCPEConfigureDialogModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.belreNex.pcgui.view.dialog.ParentNetworkConfigDialogContent;
import com.belreNex.util.text.IntegerDocumentDigitsLimit;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class DetectedCPEConfigureDialogContent extends ParentNetworkConfigDialogContent {

	/**
	 * The local and remote buttons share one ButtonGroup. In performEdit, the selected one decides
	 * whether setFromLocal or setManualParameters fills the VLAN fields of the model.
	 */
	private final EnumerationRadioButton radioButtonLocal = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonRemote = new EnumerationRadioButton();
	/**
	 * This note is added to the dialog only when the model reports a preset status of true (see
	 * setRemoteParameters).
	 */
	private final DialogNoteLabel notePresetInfoNotification = new DialogNoteLabel(2, 1);
	/**
	 * These four fields start null and are created once, on first call of the matching getter
	 * below.
	 */
	private DialogSubGroupPanel ipPanel;
	private DialogPlainLabel ipLabel;
	private DialogPlainLabel gwAddressLabel;
	private DialogPlainLabel subnetMaskLabel;
	/**
	 * Enabling or disabling the local panel is passed on to every label and input inside it, so
	 * sourceParametersChanged needs only one call per panel. The member checkbox has no label, so
	 * only the checkbox itself is toggled.
	 */
	private final DialogSubGroupPanel localConfigurationPanel = new DialogSubGroupPanel(false) {
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			localBridgeModeLabel.setEnabled(enabled);
			localVlanIdLabel.setEnabled(enabled);
			localHslIsTaggedLabel.setEnabled(enabled);
			localTagTypeLabel.setEnabled(enabled);

			localBridgeModeCombobox.setEnabled(enabled);
			localVlanIdfield.setEnabled(enabled);
			localHslIsTaggedCheckbox.setEnabled(enabled);
			localTagTypeField.setEnabled(enabled);
			localHslIsMemeberCheckbox.setEnabled(enabled);
		}
	};
	private final DialogPlainLabel localBridgeModeLabel = new DialogPlainLabel();
	private final DialogComboBox localBridgeModeCombobox = new DialogComboBox(VlanMode.class);
	private final DialogPlainLabel localVlanIdLabel = new DialogPlainLabel();
	/**
	 * Null, "0" and "null" (in any case) all show as an empty field. A model VLAN id of 0, or a
	 * null object passed through String.valueOf, therefore appears blank rather than as a number.
	 */
	private final DialogTextField localVlanIdfield = new DialogTextField() {
		@Override
		public void setText(String text) {
			if (text != null && !text.equals("0") && !text.equalsIgnoreCase("null")) {
				super.setText(text);
			} else {
				super.setText("");
			}
		}
	};
	private final DialogPlainLabel localHslIsTaggedLabel = new DialogPlainLabel();
	private final MultiValueCheckBox localHslIsTaggedCheckbox = new MultiValueCheckBox();

	private final DialogPlainLabel localTagTypeLabel = new DialogPlainLabel();
	/**
	 * Uses the same blanking rule as the VLAN field, so a missing tag type shows as empty text.
	 */
	private final DialogTextField localTagTypeField = new DialogTextField() {

		@Override
		public void setText(String text) {
			if (text != null && !text.equals("0") && !text.equalsIgnoreCase("null")) {
				super.setText(text);
			} else {
				super.setText("");
			}

		}
	};

	/**
	 * Besides enabling the children, this also sets the tri-state HSL-tagged checkbox to match:
	 * enabling checks it and disabling unchecks it. The tag type row is then forced off again when
	 * isCardModel60 is true and isTl1VerGreaterThan550 is false.
	 */
	private final DialogSubGroupPanel remoteConfigurationPanel = new DialogSubGroupPanel(false) {
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			remoteBridgeModeLabel.setEnabled(enabled);
			remoteBridgeModeCombobox.setEnabled(enabled);
			remoteVlanIdLabel.setEnabled(enabled);
			remoteVlanIdfield.setEnabled(enabled);
			remoteHslIsTaggedLabel.setEnabled(enabled);
			remoteHslIsTaggedCheckbox.setEnabled(enabled);
			remoteHslIsTaggedCheckbox.setSelected(enabled);
			remoteTagTypeLabel.setEnabled(enabled);
			remoteTagTypeField.setEnabled(enabled);

			if (isCardModel60() && !isTl1VerGreaterThan550()) {
				remoteTagTypeLabel.setEnabled(false);
				remoteTagTypeField.setEnabled(false);
			}
		}
	};
	private final DialogPlainLabel remoteBridgeModeLabel = new DialogPlainLabel();
	private final DialogComboBox remoteBridgeModeCombobox = new DialogComboBox(VlanMode.class);
	private final DialogPlainLabel remoteVlanIdLabel = new DialogPlainLabel();
	/**
	 * Same blanking rule as the local VLAN field: null, "0" and "null" become empty text.
	 */
	private final DialogTextField remoteVlanIdfield = new DialogTextField() {
		@Override
		public void setText(String text) {
			if (text != null && !text.equals("0") && !text.equalsIgnoreCase("null")) {
				super.setText(text);
			} else {
				super.setText("");
			}
		}
	};

	private final DialogPlainLabel remoteHslIsTaggedLabel = new DialogPlainLabel();
	private final MultiValueCheckBox remoteHslIsTaggedCheckbox = new MultiValueCheckBox();
	private final DialogPlainLabel remoteTagTypeLabel = new DialogPlainLabel();
	/**
	 * Same blanking rule as the other fields. jbInit also restricts this field's document to at
	 * most 4 hex digits.
	 */
	private final DialogTextField remoteTagTypeField = new DialogTextField() {
		@Override
		public void setText(String text) {
			if (text != null && !text.equals("0") && !text.equalsIgnoreCase("null")) {
				super.setText(text);
			} else {
				super.setText("");
			}
		}

	};
	/**
	 * This checkbox sits in the same grid cell as localHslIsTaggedLabel (see
	 * initLocalConfigurationPanel). setVersionSupport shows it only when the support level is 3.
	 */
	private final MultiValueCheckBox localHslIsMemeberCheckbox = new MultiValueCheckBox();

	/**
	 * @return an array of the related TL1 commands.
	 */
	public String[] getTl1OperationConmmands() {
		// Returns the same array as the static getTl1Command.
		return getTl1Command();
	}

	/**
	 * Builds two TL1 command names from the ED verb: one with the COMM modifier and one with the
	 * VLAN and MGMT modifiers.
	 */
	public static String[] getTl1Command() {
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.COMM),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.MGMT) };
	}

	/** The constructor */
	public DetectedCPEConfigureDialogContent(ControlDialog newControlDialog) {
		// If jbInit throws, the exception is only printed, so the dialog content can be left
		// partly built.
		super(newControlDialog, false);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public DetectedCPEConfigureDialogContent(ControlDialog newControlDialog, String[] args) {
		// Uses the parent's four-argument constructor and the same jbInit setup as the other
		// constructor.
		super(newControlDialog, false, false, true);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** Initialize the dialog content */
	private void jbInit() throws Exception {

		// Lays out the LAN section top to bottom: local radio, local panel (indented 25), a spacer
		// label, remote radio, remote panel (indented 25).
		final DialogSubGroupPanel lanConfigurationPanel = new DialogSubGroupPanel();
		final ButtonGroup buttonGroupSourceParameters = new ButtonGroup();
		buttonGroupSourceParameters.add(radioButtonLocal);
		buttonGroupSourceParameters.add(radioButtonRemote);
		radioButtonLocal
				.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.RadioButtonLocal")); //$NON-NLS-1$
		radioButtonRemote.setText(
				GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.RadioButtonManually"));//$NON-NLS-1$
		// Both radio buttons route to sourceParametersChanged, which switches which panel is
		// enabled.
		radioButtonLocal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sourceParametersChanged();
			}
		});

		radioButtonRemote.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sourceParametersChanged();
			}
		});
		((TL1StringDocument) remoteTagTypeField.getDocument()).setMaxLength(4);
		((TL1StringDocument) remoteTagTypeField.getDocument())
				.setAllowedChars(new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
						'e', 'f' });
		lanConfigurationPanel
				.setTitle(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.PanelLanConfiguration")); //$NON-NLS-1$
		notePresetInfoNotification.setRows(2);
		notePresetInfoNotification.setText(
				GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelPresetInfoNotification")); //$NON-NLS-1$
		addComponentToDialog(lanConfigurationPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 1, 0));

		// The row counter is post-incremented, so the five components take grid rows 0 through 4.
		int row = 0;
		lanConfigurationPanel.add(radioButtonLocal,
				new GridBagConstraints(0, row++, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 3, 5, 0), 1, 0));
		lanConfigurationPanel.add(localConfigurationPanel,
				new GridBagConstraints(0, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 1, 0));

		lanConfigurationPanel.add(new JLabel(" "),
				new GridBagConstraints(0, row++, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 3, 0, 0), 1, 0));
		lanConfigurationPanel.add(radioButtonRemote,
				new GridBagConstraints(0, row++, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 3, 5, 0), 1, 0));
		lanConfigurationPanel.add(remoteConfigurationPanel,
				new GridBagConstraints(0, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 1, 0));

		initLocalConfigurationPanel();

		initRemoteConfigurationPanel();
		// Only the remote tagged checkbox has a listener. Its changes can enable or disable the
		// remote VLAN id and tag type rows.
		remoteHslIsTaggedCheckbox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				hslIsTaggedCheckboxActionPerformed();

			}
		});

	}

	private void initRemoteConfigurationPanel() {
		int topMargin = 4;

		remoteBridgeModeLabel.setText(
				GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelBridgeMode")); //$NON-NLS-1$
		// Only the remote bridge-mode combo has a listener. The local combo is not watched, so
		// changing it does not re-enable any fields.
		remoteBridgeModeCombobox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bridgeModeComboboxActionPerformed();
			}
		});

		remoteConfigurationPanel.add(remoteBridgeModeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		remoteConfigurationPanel.add(remoteBridgeModeCombobox, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// The document accepts up to 4 digits. The range 1..4094 is enforced separately, in
		// hasErrorsInVlanId.
		remoteVlanIdfield.setDocument(new IntegerDocumentDigitsLimit(4));
		remoteVlanIdLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelVlanID")); //$NON-NLS-1$
		remoteConfigurationPanel.add(remoteVlanIdLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		remoteConfigurationPanel.add(remoteVlanIdfield, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));

		remoteHslIsTaggedLabel
				.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelHslTagged")); //$NON-NLS-1$
		remoteHslIsTaggedCheckbox
				.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.CheckboxHslTagged")); //$NON-NLS-1$
		// Tag type for tagged management vlan.
		// The tag type is disabled for model 60 cards below TL1 version 550.
		remoteConfigurationPanel.add(remoteHslIsTaggedLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		remoteConfigurationPanel.add(remoteHslIsTaggedCheckbox, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));

		remoteTagTypeLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType"));
		remoteConfigurationPanel.add(remoteTagTypeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));

		remoteConfigurationPanel.add(remoteTagTypeField, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));

	}

	private void initLocalConfigurationPanel() {
		int topMargin = 4;
		localBridgeModeLabel
				.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelBridgeMode")); //$NON-NLS-1$

		localConfigurationPanel.add(localBridgeModeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		localConfigurationPanel.add(localBridgeModeCombobox, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		localVlanIdfield.setDocument(new IntegerDocumentDigitsLimit(4));
		localVlanIdLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelVlanID")); //$NON-NLS-1$
		localConfigurationPanel.add(localVlanIdLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		localConfigurationPanel.add(localVlanIdfield, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));

		localHslIsTaggedLabel
				.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelHslTagged")); //$NON-NLS-1$
		localHslIsTaggedCheckbox
				.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.CheckboxHslTagged")); //$NON-NLS-1$
		// The member checkbox and the tagged label share cell (0,2). The label's left inset of 20
		// places it to the right of the checkbox.
		localConfigurationPanel.add(localHslIsMemeberCheckbox, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		localConfigurationPanel.add(localHslIsTaggedLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 5), 0, 0));
		localConfigurationPanel.add(localHslIsTaggedCheckbox, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));

		localTagTypeLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType"));
		localConfigurationPanel.add(localTagTypeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));

		localConfigurationPanel.add(localTagTypeField, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));

		// Local inputs start disabled. They become enabled only when
		// localConfigurationPanel.setEnabled(true) runs from sourceParametersChanged.
		localBridgeModeCombobox.setEnabled(false);
		localVlanIdfield.setEnabled(false);
		localHslIsTaggedCheckbox.setEnabled(false);
		localTagTypeField.setEnabled(false);
		localHslIsMemeberCheckbox.setEnabled(false);
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return DetectedCPEConfigureDialogModel.class;
	}

	@Override
	public void getFromModel() {
		// The DHCP checkbox is loaded only when the product supports TL1 7.3.0 and up and the
		// checkbox is visible. Local values are set before remote ones because setRemoteParameters
		// can end in setMgmtVlanAccess, which sets the final enabled state of both panels.
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		if (model.getProductSupport().isTl1VerSupport_7_3_0andUp() && cb_Dhcp.isVisible()) {

			cb_Dhcp.setSelected(model.getDHCP().equals(DHCP.CLIENT));

		}
		super.getFromModel();
		setLocalParameters(model);
		setRemoteParameters(model);
	}

	private void setRemoteParameters(DetectedCPEConfigureDialogModel model) {
		JLabel labelDummy = new JLabel(" ");

		remoteBridgeModeCombobox.setSelectedItem(model.getDetectedCpeBridgeMode());
		// A VLAN id of 0 becomes "0" here, and the field override turns that into an empty field.
		remoteVlanIdfield.setText(String.valueOf(model.getDetectedCpeManagementVlan()));

		remoteHslIsTaggedCheckbox.setSelected(model.getDetectedCpeHslIsTagged());

		String detectedCpeTagType = model.getDetectedCpeTagType();
		if (detectedCpeTagType != null && !"".equals(detectedCpeTagType)) {
			// Tag type is 0xnnnn it should be nnnn
			remoteTagTypeField.setText(detectedCpeTagType.substring(2));
		} else {
			remoteTagTypeField.setText("");
		}

		// When the preset status is null, neither the note nor setMgmtVlanAccess runs, so the
		// radio buttons and panels keep their earlier state.
		if (model.getDetectedCpePresetStatus() != null) {
			boolean isPresetMode = false;
			isPresetMode = model.getDetectedCpePresetStatus().booleanValue();
			if (isPresetMode) {
				// The spacer label goes at row 2 and the note at row 3 of the outer dialog grid,
				// with the note spanning two columns.
				this.addComponentToDialog(labelDummy, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

				this.addComponentToDialog(notePresetInfoNotification, new GridBagConstraints(0, 3, 2, 1, 1.0D, 0.0D,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

			}
			setMgmtVlanAccess(isPresetMode);
		}
	}

	private void setLocalParameters(DetectedCPEConfigureDialogModel model) {

		// Remove DOT1D mode for SDU 4xx
		// Remove DOT1D also for 6.4.0 version
		if (model.isSupported(SupportItem.FORMATER_PROPERTY_640)
				|| model.getMetaLightNE().getProductSupport().isSDU4xx())
			localBridgeModeCombobox.removeItem(VlanMode.DOT1D);
		localBridgeModeCombobox.setSelectedItem(model.getCoBridgeMode());
		localVlanIdfield.setText(String.valueOf(model.getCoVlanMgmtId()));
		// MultiValueCheckBox takes a Boolean, so the primitive from the model is wrapped here.
		localHslIsTaggedCheckbox.setSelected(new Boolean(model.getCoHslIsTagged()));
		// The CO tag type comes as "0x" plus digits. substring(2) keeps only the digits, for
		// example "0x8100" becomes "8100".
		if (model.getCoTagType() != null) {
			localTagTypeField.setText(model.getCoTagType().substring(2));
		} else {
			localTagTypeField.setText("");
		}

		// The membership flag is loaded only when the NE supports a management VLAN without
		// member. Otherwise the checkbox keeps its current state.
		if (model.getMetaLightNE().isSupported(SupportItem.CPE_MGMT_VLAN_WITH_NO_MEMBER)) {

			localHslIsMemeberCheckbox.setSelected(model.getCoHslIsMemeber());
		}
	}

	@Override
	public boolean performEdit() {
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		IPAddress newIP = null;
		GWAddress gWAddress = null;
		SubnetMask subnetMask = null;
		if (dialogTextFieldIpAddress == null
				|| dialogTextFieldIpAddress.getText() != null && !dialogTextFieldIpAddress.getText().isEmpty()) {
			newIP = new IPAddress(dialogTextFieldIpAddress.getText().trim());
			gWAddress = new GWAddress(dialogTextFieldGwAddress.getText().trim());
			if ("0.0.0.0".equals(dialogTextFieldIpAddress.getText().trim())) {
				gWAddress = new GWAddress("0.0.0.0");
			}
			subnetMask = new SubnetMask(dialogTextFieldSubnetMask.getText().trim());
		}
		// When DHCP is supported and visible: a checked box sets DHCP to CLIENT and sends null IP,
		// mask and gateway; an unchecked box sets DHCP to OFF. Without DHCP support, DHCP is sent
		// as null.
		if (isDhcpSupport() && cb_Dhcp.isVisible()) {
			if (cb_Dhcp.isSelected()) {
				model.setDHCP(DHCP.CLIENT);
				newIP = null;
				gWAddress = null;
				subnetMask = null;
			} else {
				model.setDHCP(DHCP.OFF);
			}
		} else {
			model.setDHCP(null);
		}
		model.setIPAddr(newIP);
		model.setSubnetMask(subnetMask);
		model.setGatewayAddr(gWAddress);
		// If neither radio button is selected, no VLAN parameters are written before
		// model.performEdit runs.
		if (radioButtonLocal.isSelected()) {
			setFromLocal(model);
		} else if (radioButtonRemote.isSelected()) {
			setManualParameters(model);
		}
		return model.performEdit();
	}

	private void setManualParameters(DetectedCPEConfigureDialogModel model) {
		VlanMode bridgeMode = (VlanMode) remoteBridgeModeCombobox.getSelectedItem();
		model.setDetectedCpeBridgeMode(bridgeMode);
		// For DOT1Q, the tagged flag, VLAN id and tag type are all sent. The id is parsed without
		// a guard here because hasErrorsInVlanId already rejects an empty or non-numeric field in
		// DOT1Q.
		if (bridgeMode.equals(VlanMode.DOT1Q)) {
			model.setDetectedCpeShouldBeTagged(remoteHslIsTaggedCheckbox.isSelected());
			model.setDetectedCpeManagementVlan(Integer.valueOf(remoteVlanIdfield.getText().trim()));
			String tagTypeToSet = remoteTagTypeField.getText();
			if (tagTypeToSet.equals("")) {
				model.setDetectedCpeTagType(null);
			}
			// Tag type is not sent for model 60 cards below TL1 version 550.
			else {
				if (isCardModel60() && !isTl1VerGreaterThan550()) {
					model.setDetectedCpeTagType(null);
				} else {
					model.setDetectedCpeTagType("0x" + tagTypeToSet);
				}
			}
		} else {
			// For modes other than DOT1Q, the tag type is cleared. The VLAN id is taken from the
			// field only when HSL is tagged; otherwise 0 is sent. For example, DOT1D with the box
			// unchecked sends VLAN 0.
			model.setDetectedCpeTagType(null);
			if (remoteHslIsTaggedCheckbox.isSelected()) {
				model.setDetectedCpeManagementVlan(Integer.valueOf(remoteVlanIdfield.getText().trim()));
			} else {
				model.setDetectedCpeManagementVlan(Integer.valueOf("0"));
			}
		}
	}

	private void setFromLocal(DetectedCPEConfigureDialogModel model) {
		VlanMode bridgeMode = (VlanMode) localBridgeModeCombobox.getSelectedItem();
		model.setDetectedCpeBridgeMode(bridgeMode);
		if (bridgeMode.equals(VlanMode.DOT1Q)) {
			// When no-member management VLAN is supported, the tagged flag is written only if the
			// member checkbox is selected, and the member flag itself is always written. Without
			// that support, the tagged flag is always written.
			if (model.getMetaLightNE().isSupported(SupportItem.CPE_MGMT_VLAN_WITH_NO_MEMBER)) {
				if (localHslIsMemeberCheckbox.isSelected()) {
					model.setDetectedCpeShouldBeTagged(localHslIsTaggedCheckbox.isSelected());
				}
				model.setDetectedCpeWithMemeber(localHslIsMemeberCheckbox.isSelected());
			} else {
				model.setDetectedCpeShouldBeTagged(localHslIsTaggedCheckbox.isSelected());
			}
			model.setDetectedCpeManagementVlan(Integer.valueOf(localVlanIdfield.getText().trim()));

			String tagTypeToSet = localTagTypeField.getText();
			if (tagTypeToSet.equals("")) {
				model.setDetectedCpeTagType(null);
			} else {
				// Follows the same model-60 rule as setManualParameters: the tag type is dropped
				// when isCardModel60 is true and isTl1VerGreaterThan550 is false.
				if (isCardModel60() && !isTl1VerGreaterThan550()) {
					model.setDetectedCpeTagType(null);
				} else {
					model.setDetectedCpeTagType("0x" + tagTypeToSet);
				}
			}

		} else {
			model.setDetectedCpeTagType(null);
			// if DOT1D and CPEs mgmt port is tagged bridge mode will be vlan unaware but
			// all VLAN will be tagged.
			if (localHslIsTaggedCheckbox.isSelected()) {
				// An empty local VLAN field would make Integer.valueOf throw here; isInputErrorsInThis
				// rejects it before the edit.
				model.setDetectedCpeManagementVlan(Integer.valueOf(localVlanIdfield.getText().trim()));
			} else {
				model.setDetectedCpeManagementVlan(Integer.valueOf("0"));
			}

		}

	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	@Override
	protected String getSourceIPToCheck() {
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		// Reads the IP currently held by the model, which is the value getFromModel loaded or
		// performEdit last set.
		return model.getIPAddr().toString();
	}

	@Override
	protected JPanel getIpPanel() {
		// Created once and reused, so the title is set only on the first call.
		if (ipPanel == null) {
			ipPanel = new DialogSubGroupPanel();
			ipPanel.setTitle(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.PanelIpConfiguration")); //$NON-NLS-1$
		}
		return ipPanel;
	}

	@Override
	protected JLabel getIpLabel() {
		if (ipLabel == null) {
			ipLabel = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.IPAddress")); //$NON-NLS-1$

		}
		return ipLabel;
	}

	@Override
	protected JLabel getGwAddressLabel() {
		if (gwAddressLabel == null) {
			gwAddressLabel = new DialogPlainLabel(
					GlobalResources.getLocalString("GUINetworkConfigDialogContent.GWAddress")); //$NON-NLS-1$
		}
		return gwAddressLabel;
	}

	@Override
	protected JLabel getSubnetMaskLabel() {
		if (subnetMaskLabel == null) {
			subnetMaskLabel = new DialogPlainLabel(
					GlobalResources.getLocalString("GUINetworkConfigDialogContent.SubnetMask")); //$NON-NLS-1$
		}
		return subnetMaskLabel;
	}

	public String getInputErrorMessage() {

		// Sets componentToFocusForError before each check so that the field causing the error gets
		// focus. This method follows the same order of checks as isInputErrorsInThis. An empty
		// local field gives the missing-VID message; any other local failure gives the invalid-VID
		// message with 4094 as the upper bound.
		if (radioButtonLocal.isSelected()) {
			componentToFocusForError = localVlanIdfield;
			if (hasErrorsInLocalVlanId()) {
				if (localVlanIdfield.getText().trim().length() == 0) {
					return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
				}
				return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
						new Integer(4094));
			}
			return super.getInputErrorMessage();
		}
		// A null tri-state value on the remote tagged checkbox is reported before any VLAN check.
		componentToFocusForError = remoteHslIsTaggedCheckbox;
		if (remoteHslIsTaggedCheckbox.getSelected() == null) {
			return GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.ErrorMsg.HslTagging");
		}
		componentToFocusForError = remoteVlanIdfield;
		if (hasErrorsInVlanId()) {
			if (remoteVlanIdfield.getText().length() == 0) {
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
			} else {
				try {
					// Repeats the range check to pick the message. A value such as 5000 gives the
					// invalid message, and text that cannot be parsed falls into the catch branch
					// and gives the same message.
					int vid = Integer.parseInt(remoteVlanIdfield.getText());
					if (vid < 1 || vid > 4094) {
						return MessageFormat.format(
								GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
								new Integer(4094));
					}
				} catch (Exception exc) {
					return MessageFormat.format(
							GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
							new Integer(4094));
				}
			}
		}
		return super.getInputErrorMessage();

	}

	public boolean hasInputErrors() {
		/* Setting delete IP value before the super call */
		((AbstractNetworkConfigDialogModel) model).setDeleteIP(dialogTextFieldIpAddress.getText().equals("0.0.0.0"));
		// Both results are computed before they are combined, so both checks always run even when
		// the parent check already failed.
		boolean superErrors = super.hasInputErrors();
		boolean thisErrors = isInputErrorsInThis();
		return superErrors || thisErrors;
	}

	/**
	 * Local mode checks only the local VLAN id. Remote mode checks the tagged state and then the
	 * VLAN id.
	 */
	private boolean isInputErrorsInThis() {
		if (radioButtonLocal.isSelected()) {
			return hasErrorsInLocalVlanId();
		}
		// the 'unchecked' state is invalid
		if (remoteHslIsTaggedCheckbox.getSelected() == null) {
			return true;
		}

		if (hasErrorsInVlanId()) {
			return true;
		}

		return false;
	}

	private boolean hasErrorsInVlanId() {
		VlanMode remoteBridgeMode = (VlanMode) remoteBridgeModeCombobox.getSelectedItem();
		// The check runs only in DOT1Q, or in DOT1D with HSL tagged, which is when the typed id is
		// sent. Examples: "" fails in parseInt, "0" is below 1, "4095" is above 4094, and each
		// returns true.
		boolean shouldCheck = remoteBridgeMode.equals(VlanMode.DOT1Q)
				|| (remoteBridgeMode.equals(VlanMode.DOT1D) && remoteHslIsTaggedCheckbox.isSelected());
		if (shouldCheck) {
			try {
				int vid = Integer.parseInt(remoteVlanIdfield.getText());
				return remoteVlanIdfield.getText().length() == 0 ? true : vid < 1 || vid > 4094;
			} catch (Exception exc) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when setFromLocal would parse the local VLAN id (DOT1Q, or another mode with HSL
	 * tagged) and the field holds no number, e.g. an empty field for a CO VLAN of 0.
	 */
	private boolean hasErrorsInLocalVlanId() {
		VlanMode localBridgeMode = (VlanMode) localBridgeModeCombobox.getSelectedItem();
		if (VlanMode.DOT1Q.equals(localBridgeMode) || localHslIsTaggedCheckbox.isSelected()) {
			try {
				// Only parseability is checked here. Unlike hasErrorsInVlanId there is no 1..4094
				// range test, so "4095" passes.
				Integer.valueOf(localVlanIdfield.getText().trim());
			} catch (NumberFormatException exc) {
				return true;
			}
		}
		return false;
	}

	private void sourceParametersChanged() {
		// Remote mode enables the remote panel and disables the local one. The tagged value is
		// saved and restored around bridgeModeComboboxActionPerformed, which would set it to FALSE
		// in any mode other than DOT1Q. The enabled rows are then refreshed from the restored
		// value.
		if (radioButtonRemote.isSelected()) {
			remoteConfigurationPanel.setEnabled(true);
			localConfigurationPanel.setEnabled(false);
			Boolean tagged = remoteHslIsTaggedCheckbox.getSelected();
			bridgeModeComboboxActionPerformed();
			remoteHslIsTaggedCheckbox.setSelected(tagged);
			hslIsTaggedCheckboxActionPerformed();
		} else {
			remoteConfigurationPanel.setEnabled(false);
			localConfigurationPanel.setEnabled(true);
		}
	}

	private void hslIsTaggedCheckboxActionPerformed() {

		// In DOT1Q, only the tag type row is handled (subject to the model-60 rule) and the method
		// returns early without changing the VLAN id row. In other modes, the tag type is disabled
		// and cleared, and the VLAN id row follows the tagged state, with null counted as
		// unchecked.
		if (((VlanMode) remoteBridgeModeCombobox.getSelectedItem()) != null
				&& (((VlanMode) remoteBridgeModeCombobox.getSelectedItem()).equals(VlanMode.DOT1Q))) {
			remoteTagTypeLabel.setEnabled(true);
			remoteTagTypeField.setEnabled(true);

			if (isCardModel60() && !isTl1VerGreaterThan550()) {
				remoteTagTypeLabel.setEnabled(false);
				remoteTagTypeField.setEnabled(false);
			}

			return;

		} else {
			remoteTagTypeLabel.setEnabled(false);
			remoteTagTypeField.setEnabled(false);
			remoteTagTypeField.setText("");

		}

		boolean tagSelected = remoteHslIsTaggedCheckbox.getSelected() != null
				? remoteHslIsTaggedCheckbox.getSelected().booleanValue()
				: false;
		if (tagSelected) {
			remoteVlanIdfield.setEnabled(true);
			remoteVlanIdLabel.setEnabled(true);
		} else {
			remoteVlanIdfield.setEnabled(false);
			remoteVlanIdLabel.setEnabled(false);
		}

	}

	private void hslIsMemeberCheckboxActionPerformed() {
		// The tagged checkbox can be edited only while the member checkbox is selected.
		if (localHslIsMemeberCheckbox.isSelected()) {
			localHslIsTaggedCheckbox.setEnabled(true);
		} else {
			localHslIsTaggedCheckbox.setEnabled(false);
		}

	}

	private void bridgeModeComboboxActionPerformed() {
		VlanMode bridgeMode = (VlanMode) remoteBridgeModeCombobox.getSelectedItem();
		// DOT1Q enables the VLAN id and tag type rows. Other modes force tagged to FALSE and
		// delegate, which disables the VLAN id row. The model-60 rule is applied last so that it
		// overrides both branches.
		if (bridgeMode != null && bridgeMode.equals(VlanMode.DOT1Q)) {
			remoteVlanIdfield.setEnabled(true);
			remoteVlanIdLabel.setEnabled(true);

			remoteTagTypeLabel.setEnabled(true);
			remoteTagTypeField.setEnabled(true);

		} else {

			remoteHslIsTaggedCheckbox.setSelected(Boolean.FALSE);
			remoteTagTypeLabel.setEnabled(false);
			remoteTagTypeField.setEnabled(false);
			hslIsTaggedCheckboxActionPerformed();

		}
		if (isCardModel60() && !isTl1VerGreaterThan550()) {
			remoteTagTypeLabel.setEnabled(false);
			remoteTagTypeField.setEnabled(false);
		}
	}

	// Change access to Remote in case of preset
	private void setMgmtVlanAccess(boolean isPresetMode) {
		// Local is always selected first. In preset mode both radio buttons are disabled, so the
		// user cannot switch to remote. sourceParametersChanged then enables the local panel and
		// disables the remote one.
		radioButtonLocal.setSelected(true);
		if (isPresetMode) {
			radioButtonLocal.setEnabled(false);
			radioButtonRemote.setEnabled(false);
			// mode local disabled

			remoteConfigurationPanel.setEnabled(false);

		} else {

			remoteConfigurationPanel.setEnabled(true);
			radioButtonLocal.setEnabled(true);
			radioButtonRemote.setEnabled(true);
		}

		sourceParametersChanged();
	}

	private boolean isCardModel60() {
		// Returns false when either the model or the detected card model is null.
		return ((model != null) && (((DetectedCPEConfigureDialogModel) model).getDetectedCpeCardModel() != null)
				&& NEModel.isModel60(((DetectedCPEConfigureDialogModel) model).getDetectedCpeCardModel()));

	}

	private boolean isTl1VerGreaterThan550() {
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		// With no model this returns false, so the model-60 rule treats the TL1 version as not
		// above 550.
		if (model != null)
			return model.getProductSupport().isTl1VerGreaterThan550();
		return false;
	}

	@Override
	public boolean needWarning() {
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		// A warning is needed when the NE has no management VLAN, or when the HSL AID text is not
		// found in the VLAN's port string. The port test is a plain substring search.
		IVLAN vlan = model.getMetaLightNE().getVLANSet().getMGMTVLAN();
		if (vlan == null) {
			// no management VLAN
			return true;
		}
		String vlanMembers = vlan.getPortsString();
		// check if the CPE managed device port is not a member of the MGMT-VLAN
		if (vlanMembers.indexOf(model.getHslAid().toString()) == -1) {
			return true;
		}
		return false;
	}

	@Override
	public String getWarningMessage() {
		return GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Warning.CannotAccomplishConn");
	}

	@Override
	public void setVersionSupport(MLSupport sup) {
		// The raw support level is passed to the checkbox, and the checkbox is made visible only
		// when that level equals 3.
		localHslIsMemeberCheckbox.setSupport(sup.getCPEMgmtVlanWithNoMember());
		localHslIsMemeberCheckbox.setVisible(sup.getCPEMgmtVlanWithNoMember() == 3);
	}

}
