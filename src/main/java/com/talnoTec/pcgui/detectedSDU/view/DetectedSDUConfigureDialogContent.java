/*
 * Builds the Swing content of a dialog that sets a detected SDU's IP settings, its management VLAN
 * and an optional Ethernet management port, and writes the user's choices into a
 * DetectedSDUConfigureDialogModel. The constructor lays out the LAN and Ethernet panels.
 * getFromModel then fills them from the model and, through setMgmtVlanAccess, selects the local
 * radio button and enables the matching sub-panel. The radio buttons, the bridge-mode combo box
 * and the port checkbox drive enabling through sourceParametersChanged,
 * bridgeModeComboboxActionPerformed and enableEthPanel. hasInputErrors and getInputErrorMessage
 * validate the input. performEdit copies the IP fields, then the local or manual VLAN values, then
 * the port settings into the model, and finishes with the model's own performEdit.
 */
package com.talnoTec.pcgui.detectedSDU.view;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.detectedSDU.model.DetectedSDUConfigureDialogModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.talnoTec.pcgui.view.dialog.ParentNetworkConfigDialogContent;
import com.talnoTec.util.text.IntegerDocumentDigitsLimit;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The IP, gateway and subnet-mask text fields and the model field used throughout come from
 * ParentNetworkConfigDialogContent; this class casts that model to DetectedSDUConfigureDialogModel
 * wherever it needs the SDU-specific getters and setters.
 */
public class DetectedSDUConfigureDialogContent extends ParentNetworkConfigDialogContent {

	/**
	 * Both radio buttons join buttonGroupSourceParameters in jbInit, so at most one is selected;
	 * performEdit tests the local button first and writes no VLAN values if neither is selected.
	 */
	private final EnumerationRadioButton radioButtonLocal = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonRemote = new EnumerationRadioButton();
	private final ButtonGroup buttonGroupSourceParameters = new ButtonGroup();
	/**
	 * Added to the dialog only by setRemoteParameters, and only when the detected SDU reports
	 * DOT1D bridge mode.
	 */
	private final DialogNoteLabel notePresetInfoNotification = new DialogNoteLabel(2, 1);

	/**
	 * These four fields have no initializer and are created lazily by getIpPanel, getIpLabel,
	 * getGwAddressLabel and getSubnetMaskLabel on their first call.
	 */
	private DialogSubGroupPanel ipPanel;
	private DialogPlainLabel ipLabel;
	private DialogPlainLabel gwAddressLabel;
	private DialogPlainLabel subnetMaskLabel;


	private final DialogSubGroupPanel lanConfigurationPanel = new DialogSubGroupPanel();
	private final DialogSubGroupPanel ethConfigurationPanel = new DialogSubGroupPanel();
	/**
	 * Overrides setEnabled to pass the state on to the local labels, combo box and fields, so
	 * sourceParametersChanged can switch the whole local group with one call.
	 */
	private final DialogSubGroupPanel localConfigurationPanel = new DialogSubGroupPanel(false) {
		@Override
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			localBridgeModeLabel.setEnabled(enabled);
			localVlanIdLabel.setEnabled(enabled);
			localTagTypeLabel.setEnabled(enabled);
			localBridgeModeCombobox.setEnabled(enabled);
			localVlanIdfield.setEnabled(enabled);
			localTagTypeField.setEnabled(enabled);
		}
	};
	private final DialogPlainLabel localBridgeModeLabel = new DialogPlainLabel();
	private final DialogComboBox localBridgeModeCombobox = new DialogComboBox(VlanMode.class);
	private final DialogPlainLabel localVlanIdLabel = new DialogPlainLabel();
	/**
	 * A value that String.valueOf renders as "0" or "null" is shown as a blank field; for example,
	 * a management VLAN of 0 from the model becomes "0" and then an empty field.
	 */
	private final DialogTextField localVlanIdfield = new DialogTextField() {
		public void setText(String text) {
			if (text == null || text.equals("0") || text.equalsIgnoreCase("null"))
				super.setText("");
			else
				super.setText(text);
		}
	};
	private final DialogPlainLabel localTagTypeLabel = new DialogPlainLabel();
	/**
	 * Uses the same blanking rule for the tag type, which arrives here with its first two
	 * characters already removed by setLocalParameters.
	 */
	private final DialogTextField localTagTypeField = new DialogTextField() {
		public void setText(String text) {
			if (text == null || text.equals("0") || text.equalsIgnoreCase("null"))
				super.setText("");
			else
				super.setText(text);
		}
	};

	/**
	 * Passes the enabled state on to the remote bridge-mode, VLAN and tag-type controls; the
	 * tagged checkbox is not touched here because it sits in the Ethernet panel and follows
	 * enableEthPanel.
	 */
	private final DialogSubGroupPanel remoteConfigurationPanel = new DialogSubGroupPanel(false) {
		@Override
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			remoteBridgeModeLabel.setEnabled(enabled);
			remoteBridgeModeCombobox.setEnabled(enabled);
			remoteVlanIdLabel.setEnabled(enabled);
			remoteVlanIdfield.setEnabled(enabled);
			remoteTagTypeLabel.setEnabled(enabled);
			remoteTagTypeField.setEnabled(enabled);
		}
	};
	private final DialogPlainLabel remoteBridgeModeLabel = new DialogPlainLabel();
	private final DialogComboBox remoteBridgeModeCombobox = new DialogComboBox(VlanMode.class);
	private final DialogPlainLabel remoteVlanIdLabel = new DialogPlainLabel();
	private final DialogTextField remoteVlanIdfield = new DialogTextField() {
		public void setText(String text) {
			if (text == null || text.equals("0") || text.equalsIgnoreCase("null"))
				super.setText("");
			else
				super.setText(text);
		}
	};
	private final DialogPlainLabel remoteEthIsTaggedLabel = new DialogPlainLabel();
	/**
	 * A MultiValueCheckBox whose getSelected() can return null; both validation paths treat null
	 * as a tagging error. Its isSelected() also decides, in performEdit, whether the port joins
	 * the management VLAN tagged or untagged, and in a non-DOT1Q manual edit whether the typed
	 * VLAN is sent or 0 is sent.
	 */
	private final MultiValueCheckBox remoteEthIsTaggedCheckbox = new MultiValueCheckBox();
	private final DialogPlainLabel remoteTagTypeLabel = new DialogPlainLabel();
	private final DialogTextField remoteTagTypeField = new DialogTextField() {
		public void setText(String text) {
			if (text == null || text.equals("0") || text.equalsIgnoreCase("null"))
				super.setText("");
			else
				super.setText(text);
		}
	};
	/**
	 * Filled by getFromModel and listened to by checkSupportForPort, which rebuilds the mode list
	 * and the pinout enabling for the chosen port.
	 */
	private final DialogComboBox remoteEthCombobox = new DialogComboBox();

	// ****** ---- remote SDU -- Eth port config panel ---- ******* //

	private final EnumerationRadioButton radioButtonWithPort = new EnumerationRadioButton();
	private MultiValueCheckBox remoteCheckBoxEnablePort = new MultiValueCheckBox();
	private DialogPlainLabel remoteLabelPort = new DialogPlainLabel();
	private DialogPlainLabel remoteLabelMode = new DialogPlainLabel();
	private DialogPlainLabel remoteLabelPinout = new DialogPlainLabel();
	private DialogComboBox remoteComboboxMode = new DialogComboBox(EthMode.class);
	private DialogComboBox remoteComboboxPinout = new DialogComboBox(MDIType.class);
	/**
	 * A one-space spacer placed in dialog row 2 above the preset note in DOT1D mode.
	 */
	private JLabel labelDummy = new JLabel(" ");

	/**
	 * Any exception from building the layout is printed and not rethrown, so the dialog still
	 * opens. enableEthPanel runs after jbInit, and because the port checkbox starts unselected,
	 * all port controls begin disabled.
	 */
	public DetectedSDUConfigureDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog, false);
		try {
			jbInit();
			enableEthPanel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialize dialog.
	 */
	private void jbInit() throws Exception {

		buttonGroupSourceParameters.add(radioButtonLocal);
		buttonGroupSourceParameters.add(radioButtonRemote);

		radioButtonLocal.setText(
				GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.RadioButtonLocal"));
		radioButtonRemote.setText(
				GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.RadioButtonManually"));

		// Both radio buttons route to sourceParametersChanged, which swaps the enabled state
		// between the local and remote sub-panels.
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
		((TL1StringDocument) remoteTagTypeField.getDocument()).setAllowedChars(
				new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' });

		// The remote tag-type document set up just above accepts at most four lowercase hex
		// digits; the edit paths later prefix the text with "0x".
		lanConfigurationPanel.setTitle(
				GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.PanelLanConfiguration"));
		notePresetInfoNotification.setRows(2);
		notePresetInfoNotification.setText(GlobalResources
				.getLocalString("DetectedSDUConfigureDialogContent.LabelPresetInfoNotification"));

		ethConfigurationPanel.setTitle(
				GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.PanelEthConfiguration"));

		// The LAN panel takes dialog row 0 and the Ethernet panel row 1; rows 2 and 3 stay free
		// for the spacer and the preset note that setRemoteParameters adds in DOT1D mode.
		addComponentToDialog(lanConfigurationPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 1, 0));

		addComponentToDialog(ethConfigurationPanel,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 1, 0));

		// Rows inside the LAN panel: local radio 0, local group 1 (indented 25 pixels), spacer 2,
		// remote radio 3, remote group 4.
		int row = 0;
		lanConfigurationPanel.add(radioButtonLocal,
				new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 3, 5, 0), 1, 0));
		++row;
		lanConfigurationPanel.add(localConfigurationPanel,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 25, 0, 0), 1, 0));
		++row;
		lanConfigurationPanel.add(new JLabel(" "), new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 1, 0));
		++row;
		lanConfigurationPanel.add(radioButtonRemote,
				new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 3, 5, 0), 1, 0));
		++row;
		lanConfigurationPanel.add(remoteConfigurationPanel,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 25, 0, 0), 1, 0));

		initLocalConfigurationPanel();

		initRemoteConfigurationPanel();

		remoteEthIsTaggedCheckbox
				.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.CheckboxEthTagged"));

		remoteCheckBoxEnablePort
				.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.EnablePort"));
		remoteLabelMode.setText(GlobalResources.getLocalString("EthernetDialogContent.ModeLabel"));
		remoteLabelPinout.setText(GlobalResources.getLocalString("EthernetDialogContent.MDI"));
		remoteLabelPort.setText(GlobalResources.getLocalString("EthernetDialogContent.ETHPort"));
		// Starting unselected keeps the whole port section off until the user opts in.
		remoteCheckBoxEnablePort.setSelected(false);
		remoteCheckBoxEnablePort.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableEthPanel();
			}
		});

		// Selecting another port refreshes the allowed modes and whether a pinout can be chosen.
		remoteEthCombobox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				checkSupportForPort();
			}
		});

		// Ethernet panel grid: the enable checkbox spans four columns in row 0; row 1 holds the
		// port label, port combo and tagged checkbox; row 2 the mode; row 3 the pinout.
		ethConfigurationPanel.add(remoteCheckBoxEnablePort, new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 5, 0, 5), 0, 0));

		ethConfigurationPanel.add(remoteLabelPort,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 15, 0, 0), 0, 0));
		ethConfigurationPanel.add(remoteEthCombobox,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(4, 5, 0, 0), 0, 0));
		ethConfigurationPanel.add(remoteEthIsTaggedCheckbox,
				new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(4, 5, 0, 0), 0, 0));
		ethConfigurationPanel.add(remoteLabelMode,
				new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 15, 0, 0), 0, 0));
		ethConfigurationPanel.add(remoteComboboxMode,
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(4, 5, 0, 0), 0, 0));
		ethConfigurationPanel.add(remoteLabelPinout,
				new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(4, 15, 0, 5), 0, 0));
		ethConfigurationPanel.add(remoteComboboxPinout,
				new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(4, 5, 0, 0), 0, 0));
	}

	/**
	 * Lays out the remote group as a two-column grid of labels and inputs in rows 0, 1 and 4;
	 * GridBagLayout gives the empty rows 2 and 3 no height, so the tag type sits directly under
	 * the VLAN ID.
	 */
	private void initRemoteConfigurationPanel() {
		int topMargin = 4;
		remoteBridgeModeLabel
				.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.LabelBridgeMode"));
		// Each bridge-mode change reapplies the DOT1Q rule for the VLAN and tag-type fields.
		remoteBridgeModeCombobox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bridgeModeComboboxActionPerformed();
			}
		});
		remoteConfigurationPanel.add(remoteBridgeModeLabel,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 5), 0, 0));
		remoteConfigurationPanel.add(remoteBridgeModeCombobox,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));

		// The digit limit comes from the document; the 1 to 4094 range is checked later by
		// hasErrorsInVlanId, not while typing.
		remoteVlanIdfield.setDocument(new IntegerDocumentDigitsLimit(4));
		remoteVlanIdLabel.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.LabelVlanID"));
		remoteConfigurationPanel.add(remoteVlanIdLabel,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 5), 0, 0));
		remoteConfigurationPanel.add(remoteVlanIdfield,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(topMargin, 0, 0, 0), 0, 0));

		remoteTagTypeLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType"));
		remoteConfigurationPanel.add(remoteTagTypeLabel,
				new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 5), 0, 0));
		remoteConfigurationPanel.add(remoteTagTypeField,
				new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(topMargin, 0, 0, 0), 0, 0));

	}

	/**
	 * Builds the local group with the same grid as the remote one. Its combo box and fields start
	 * disabled and are enabled only through the panel's setEnabled cascade when the local radio
	 * button is active.
	 */
	private void initLocalConfigurationPanel() {
		int topMargin = 4;
		localBridgeModeLabel
				.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.LabelBridgeMode"));
		localConfigurationPanel.add(localBridgeModeLabel,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 5), 0, 0));
		localConfigurationPanel.add(localBridgeModeCombobox,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));

		localVlanIdfield.setDocument(new IntegerDocumentDigitsLimit(4));
		localVlanIdLabel.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.LabelVlanID"));
		localConfigurationPanel.add(localVlanIdLabel,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 5), 0, 0));
		localConfigurationPanel.add(localVlanIdfield,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(topMargin, 0, 0, 0), 0, 0));

		localTagTypeLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType"));
		localConfigurationPanel.add(localTagTypeLabel,
				new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 5), 0, 0));
		localConfigurationPanel.add(localTagTypeField,
				new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(topMargin, 0, 0, 0), 0, 0));
		localBridgeModeCombobox.setEnabled(false);
		localVlanIdfield.setEnabled(false);
		localTagTypeField.setEnabled(false);
	}

	/**
	 * Matches every port control, and the mode and pinout labels, to the enable checkbox, and
	 * resets the mode selection to its first entry on each call. Whether the port supports a
	 * pinout is applied separately by checkSupportForPort when the port selection changes.
	 */
	private void enableEthPanel() {
		boolean isEnable = remoteCheckBoxEnablePort.isSelected();
		remoteEthCombobox.setEnabled(isEnable);
		remoteEthIsTaggedCheckbox.setEnabled(isEnable);
		remoteComboboxMode.setEnabled(isEnable);
		remoteComboboxMode.setSelectedIndex(0);
		remoteComboboxPinout.setEnabled(isEnable);
		remoteLabelMode.setEnabled(isEnable);
		remoteLabelPinout.setEnabled(isEnable);

	}

	/**
	 * Tells the dialog framework which model class backs this content.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return DetectedSDUConfigureDialogModel.class;
	}

	/**
	 * Runs after the superclass has loaded its own values. Local values are set before remote ones
	 * because setRemoteParameters ends in setMgmtVlanAccess, which fixes the radio selection and
	 * the enabled state of both groups.
	 */
	@Override
	public void getFromModel() {

		super.getFromModel();
		DetectedSDUConfigureDialogModel model = (DetectedSDUConfigureDialogModel) this.model;

		setLocalParameters(model);
		setRemoteParameters(model);

		// COLAN is added first, then the model's ports from index 1 to getEthPortCount() - 1; for
		// a count of 3 the list is COLAN, port 1, port 2, and index 0 is never requested.
		remoteEthCombobox.addItem(CEthAid.COLAN());
		for (int i = 1; i < model.getEthPortCount(); i++) {
			remoteEthCombobox.addItem(model.getEthernetPort(i));
		}

	}

	/**
	 * Rebuilds the mode combo from the model's list for the selected port. The pinout label and
	 * combo are enabled only if the port supports MDI and the enable checkbox is selected;
	 * otherwise both are disabled.
	 */
	private void checkSupportForPort() {

		CAid ethAid = (CAid) remoteEthCombobox.getSelectedItem();
		DetectedSDUConfigureDialogModel myModel = (DetectedSDUConfigureDialogModel) model;
		ArrayList<EthMode> modes = myModel.getEthModePerPort(ethAid);
		remoteComboboxMode.removeAllItems();
		for (int i = 0; i < modes.toArray().length; i++) {
			remoteComboboxMode.addItem(modes.get(i));
		}
		if (((DetectedSDUConfigureDialogModel) model).isPortSupportMDI(ethAid)) {
			remoteLabelPinout.setEnabled(remoteCheckBoxEnablePort.isSelected());
			remoteComboboxPinout.setEnabled(remoteCheckBoxEnablePort.isSelected());
		} else {
			remoteLabelPinout.setEnabled(false);
			remoteComboboxPinout.setEnabled(false);
		}

	}

	/**
	 * Shows the detected SDU's own settings in the remote group. A tag type such as "0x8100" is
	 * shown as "8100"; null or "" gives a blank field.
	 */
	private void setRemoteParameters(DetectedSDUConfigureDialogModel model) {
		remoteBridgeModeCombobox.setSelectedItem(model.getDetectedSDUBridgeMode());
		remoteVlanIdfield.setText(String.valueOf(model.getDetectedSDUManagementVlan()));
		String detectedSDUTagType = model.getDetectedSDUTagType();
		if (detectedSDUTagType == null || "".equals(detectedSDUTagType))
			remoteTagTypeField.setText("");
		else
			remoteTagTypeField.setText(detectedSDUTagType.substring(2));

		// In DOT1D mode the dialog shows the spacer and preset note and locks both radio buttons
		// through setMgmtVlanAccess(true).
		boolean bridgeDMode = model.getDetectedSDUBridgeMode() == VlanMode.DOT1D;

		if (bridgeDMode) {
			addComponentToDialog(labelDummy, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			addComponentToDialog(notePresetInfoNotification,
					new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets(5, 0, 0, 0), 0, 0));
		}
		// Always called, so the local radio button ends up selected whatever the bridge mode.
		setMgmtVlanAccess(bridgeDMode);

	}

	/**
	 * Copies the values reported by getCoBridgeMode, getCoVlanMgmtId and getCoTagType into the
	 * local group, removing the first two characters of the tag type as the remote path does.
	 */
	private void setLocalParameters(DetectedSDUConfigureDialogModel model) {
		localBridgeModeCombobox.setSelectedItem(model.getCoBridgeMode());
		localVlanIdfield.setText(String.valueOf(model.getCoVlanMgmtId()));
		if (model.getCoTagType() != null)
			localTagTypeField.setText(model.getCoTagType().substring(2));
		else
			localTagTypeField.setText("");
	}

	/**
	 * Writes the IP address, subnet mask and gateway first, then the VLAN values from whichever
	 * radio button is selected, then the port settings, and returns the model's own performEdit
	 * result. The address objects are parsed from the text fields; hasInputErrors already rejects
	 * text whose parsing throws.
	 */
	@Override
	public boolean performEdit() {
		DetectedSDUConfigureDialogModel model = (DetectedSDUConfigureDialogModel) this.model;
		IPAddress newIP = new IPAddress(dialogTextFieldIpAddress.getText());
		GWAddress gWAddress = new GWAddress(dialogTextFieldGwAddress.getText());
		SubnetMask subnetMask = new SubnetMask(dialogTextFieldSubnetMask.getText());
		model.setIPAddr(newIP);
		model.setSubnetMask(subnetMask);
		model.setGatewayAddr(gWAddress);
		if (radioButtonLocal.isSelected()) {
			setFromLocal(model);
		} else if (radioButtonRemote.isSelected()) {
			setManualParameters(model);
		}

		// Port settings are written only when the port checkbox is selected. The tagged checkbox
		// chooses tagged or untagged membership of the management VLAN, and MDI is set to null for
		// a port that does not support it.
		if (remoteCheckBoxEnablePort.isSelected()) {
			model.setDetectedSDUMgmtCEthAid((CEthAid) remoteEthCombobox.getSelectedItem());
			if (remoteEthIsTaggedCheckbox.isSelected()) {
				model.setTaggPortToMgmtVLAN((CEthAid) remoteEthCombobox.getSelectedItem());
			} else {
				model.setUnTaggPortToMgmtVLAN((CEthAid) remoteEthCombobox.getSelectedItem());
			}
			model.setETHMode((EthMode) remoteComboboxMode.getEnumValue());
			if (model.isPortSupportMDI((CEthAid) remoteEthCombobox.getSelectedItem())) {
				model.setETHMDI((MDIType) remoteComboboxPinout.getEnumValue());
			} else
				model.setETHMDI(null);
		}
		return model.performEdit();
	}

	/**
	 * Writes the bridge mode even when it is null, and then stops. In DOT1Q mode it writes the
	 * tagged flag, the trimmed VLAN ID and the tag type ("8100" becomes "0x8100", blank becomes
	 * null). In any other mode it clears the tag type and writes the typed VLAN only if the port
	 * is tagged; for example, DOT1D untagged sends VLAN 0.
	 */
	private void setManualParameters(DetectedSDUConfigureDialogModel model) {
		VlanMode bridgeMode = (VlanMode) remoteBridgeModeCombobox.getSelectedItem();
		model.setDetectedSDUBridgeMode(bridgeMode);
		if (bridgeMode == null)
			return;
		if (bridgeMode.equals(VlanMode.DOT1Q)) {
			model.setDetectedSDUShouldBeTagged(remoteEthIsTaggedCheckbox.isSelected());
			model.setDetectedSDUManagementVlan(Integer.valueOf(remoteVlanIdfield.getText().trim()));
			String tagTypeToSet = remoteTagTypeField.getText();
			if (tagTypeToSet.equals("")) {
				model.setDetectedSDUTagType(null);
			} else {
				model.setDetectedSDUTagType("0x" + tagTypeToSet);
			}
		} else {
			model.setDetectedSDUTagType(null);
			if (remoteEthIsTaggedCheckbox.isSelected()) {
				model.setDetectedSDUManagementVlan(Integer.valueOf(remoteVlanIdfield.getText().trim()));
			} else {
				model.setDetectedSDUManagementVlan(Integer.valueOf("0"));
			}
		}
	}

	/**
	 * Always writes the local bridge mode. For DOT1Q, a blank VLAN field leaves the model's VLAN
	 * unchanged and the tag type becomes "0x" plus the text, or null if blank. For any other
	 * non-null mode, only the tag type is cleared.
	 */
	private void setFromLocal(DetectedSDUConfigureDialogModel model) {
		VlanMode bridgeMode = (VlanMode) localBridgeModeCombobox.getSelectedItem();
		model.setDetectedSDUBridgeMode(bridgeMode);
		if (bridgeMode != null) {
			if (bridgeMode.equals(VlanMode.DOT1Q)) {
				String localVlanToSet = localVlanIdfield.getText().trim();
				if (!localVlanToSet.equals(""))
					model.setDetectedSDUManagementVlan(Integer.valueOf(localVlanToSet));
				String tagTypeToSet = localTagTypeField.getText();
				if (tagTypeToSet.equals("")) {
					model.setDetectedSDUTagType(null);
				} else {
					model.setDetectedSDUTagType("0x" + tagTypeToSet);
				}
			} else
				model.setDetectedSDUTagType(null);
		}
	}

	/**
	 * Returning false lets the edit go ahead even when the user changed nothing.
	 */
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * The model's current IP address is passed together with the typed address to
	 * commonIPAlreadyExists in isInputErrorsInThis.
	 */
	@Override
	protected String getSourceIPToCheck() {
		DetectedSDUConfigureDialogModel model = (DetectedSDUConfigureDialogModel) this.model;
		return model.getIPAddr().toString();
	}

	/**
	 * Creates the titled panel on first call and returns the same instance afterwards.
	 */
	@Override
	protected JPanel getIpPanel() {

		if (ipPanel == null) {
			ipPanel = new DialogSubGroupPanel();
			ipPanel.setTitle(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.PanelIpConfiguration"));
		}
		return ipPanel;
	}

	/**
	 * Each label getter creates its label once and then reuses it.
	 */
	@Override
	protected JLabel getIpLabel() {

		if (ipLabel == null)
			ipLabel = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.IPAddress"));
		return ipLabel;
	}

	@Override
	protected JLabel getGwAddressLabel() {

		if (gwAddressLabel == null)
			gwAddressLabel = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.GWAddress"));
		return gwAddressLabel;
	}

	@Override
	protected JLabel getSubnetMaskLabel() {
		if (subnetMaskLabel == null)
			subnetMaskLabel = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.SubnetMask"));
		return subnetMaskLabel;
	}

	/**
	 * Runs its checks in a fixed order and sets componentToFocusForError before each one, so focus
	 * goes to the control whose check failed. An IP and gateway are both parsed inside the first
	 * try, so a parse failure of either gives the invalid-gateway message with the typed gateway
	 * text. The superclass messages come last.
	 */
	@Override
	public String getInputErrorMessage() {
		try {
			componentToFocusForError = dialogTextFieldGwAddress;
			IPAddress ip = new IPAddress(dialogTextFieldIpAddress.getText());
			GWAddress gw = new GWAddress(dialogTextFieldGwAddress.getText());
			// An empty IP with a non-empty gateway is rejected, because a gateway makes no sense
			// without an address.
			if (ip.isEmpty() && !gw.isEmpty())
				return GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.GWIsNotEmpty");
		} catch (Exception exc) {
			return MessageFormat.format(
					GlobalResources
							.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidGatewayAddrFormat"),
					dialogTextFieldGwAddress.getText());
		}

		componentToFocusForError = remoteEthIsTaggedCheckbox;
		if (remoteEthIsTaggedCheckbox.getSelected() == null)
			return GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.ErrorMsg.EthTagging");

		componentToFocusForError = remoteVlanIdfield;
		if (hasErrorsInVlanId()) {
			// An empty VLAN field gives the missing-VID message. A value below 1, above 4094 or
			// not parseable gives the invalid-VID message with 4094 filled in.
			if (remoteVlanIdfield.getText().length() == 0)
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
			try {
				int vid = Integer.parseInt(remoteVlanIdfield.getText());
				if (vid < 1 || vid > 4094)
					return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
							Integer.valueOf(4094));

			} catch (Exception exc) {
				return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
						Integer.valueOf(4094));
			}
		}

		return super.getInputErrorMessage();
	}

	@Override
	public boolean hasInputErrors() {
		((AbstractNetworkConfigDialogModel) model).setDeleteIP(dialogTextFieldIpAddress.getText().equals("0.0.0.0"));
		boolean thisErrors = isInputErrorsInThis();
		return thisErrors;

	}

	/**
	 * Returns true for an address that fails to parse, a full mask, an empty mask unless the IP is
	 * being cleared, an IP and gateway on different subnets unless cleared, or an IP already in
	 * use. The outer catch turns any other exception into an error. With the local radio button
	 * selected, no further checks run; otherwise a null tagged state or a bad VLAN ID is also an
	 * error.
	 */
	private boolean isInputErrorsInThis() {
		try {
			IPAddress ipa = null;
			SubnetMask mask = null;
			GWAddress gwa = null;
			boolean isIpCleared = ((DetectedSDUConfigureDialogModel) model).isDeleteIP();
			try {
				ipa = new IPAddress(dialogTextFieldIpAddress.getText());
				mask = new SubnetMask(dialogTextFieldSubnetMask.getText());
				gwa = new GWAddress(dialogTextFieldGwAddress.getText());
				if (mask.equals(SubnetMask.FULL_MASK))
					return true;
				if (mask.equals(SubnetMask.EMPTY_MASK) && !isIpCleared)
					return true;
			} catch (Exception exc) {
				return true;
			}
			if ((!isIpCleared) && (!SubnetMask.isOnSameSubnet(new IPAddress[] { ipa, gwa }, mask))) {
				return true;
			}

			if (getNetworkElement().commonIPAlreadyExists(getSourceIPToCheck(), ipa.toString()))
				return true;

		} catch (Exception exc) {
			return true;
		}
		if (radioButtonLocal.isSelected())
			return false;

		if (remoteEthIsTaggedCheckbox.getSelected() == null)
			return true;

		if (hasErrorsInVlanId())
			return true;
		return false;
	}

	/**
	 * When the check applies, text that Integer.parseInt cannot read, including empty text, counts
	 * as an error, as does a value outside 1 to 4094. For example, "0" and "4095" are errors and
	 * "100" is not.
	 */
	private boolean hasErrorsInVlanId() {
		VlanMode remoteBridgeMode = (VlanMode) remoteBridgeModeCombobox.getSelectedItem();
		// The VLAN ID is checked only in DOT1Q mode, or in DOT1D mode when the port is tagged.
		// This matches the cases where setManualParameters reads the field. A null bridge mode
		// checks nothing.
		boolean shouldCheck = remoteBridgeMode != null && (remoteBridgeMode.equals(VlanMode.DOT1Q)
				|| (remoteBridgeMode.equals(VlanMode.DOT1D) && remoteEthIsTaggedCheckbox.isSelected()));
		if (shouldCheck) {
			try {
				int vid = Integer.parseInt(remoteVlanIdfield.getText());
				if ((remoteVlanIdfield.getText().length() == 0) || vid < 1 || vid > 4094)
					return true;

			} catch (Exception exc) {
				return true;

			}
		}
		return false;
	}


	/**
	 * When remote is chosen, the remote cascade enables every remote control, so
	 * bridgeModeComboboxActionPerformed runs afterwards to disable the tag type again for modes
	 * other than DOT1Q.
	 */
	private void sourceParametersChanged() {

		if (radioButtonRemote.isSelected()) {
			remoteConfigurationPanel.setEnabled(true);
			localConfigurationPanel.setEnabled(false);
			bridgeModeComboboxActionPerformed();
		} else {
			remoteConfigurationPanel.setEnabled(false);
			localConfigurationPanel.setEnabled(true);
		}
	}

	/**
	 * DOT1Q enables the VLAN and tag-type controls. Other modes disable only the tag type and
	 * leave the VLAN field as it is, since a tagged DOT1D edit still reads it. A null mode changes
	 * nothing.
	 */
	private void bridgeModeComboboxActionPerformed() {
		VlanMode bridgeMode = (VlanMode) remoteBridgeModeCombobox.getSelectedItem();
		if (bridgeMode != null) {
			if (bridgeMode.equals(VlanMode.DOT1Q)) {
				remoteVlanIdfield.setEnabled(true);
				remoteVlanIdLabel.setEnabled(true);
				remoteTagTypeLabel.setEnabled(true);
				remoteTagTypeField.setEnabled(true);
			} else {
				remoteTagTypeLabel.setEnabled(false);
				remoteTagTypeField.setEnabled(false);
			}
		}
	}

	/**
	 * Selects the local radio button in both cases. AbstractButton.setSelected fires no
	 * ActionEvent, so sourceParametersChanged is called directly to apply the enabling. In preset
	 * mode both radio buttons and the remote group are disabled, which leaves only the local group
	 * editable.
	 */
	private void setMgmtVlanAccess(boolean isPresetMode) {

		radioButtonLocal.setSelected(true);
		if (isPresetMode) {
			radioButtonLocal.setEnabled(false);
			radioButtonRemote.setEnabled(false);
			remoteConfigurationPanel.setEnabled(false);
		} else {
			remoteConfigurationPanel.setEnabled(true);
			radioButtonLocal.setEnabled(true);
			radioButtonRemote.setEnabled(true);
		}
		sourceParametersChanged();
	}

	/**
	 * Adds nothing to the superclass decision.
	 */
	@Override
	public boolean needWarning() {
		boolean needWarning = super.needWarning();
		return needWarning;
	}


	@Override
	public String getWarningMessage() {

		DetectedSDUConfigureDialogModel model = (DetectedSDUConfigureDialogModel) this.model;
		// if IP address is cleared, and user is modifying a net SDU
		// need to make sure IP address is not currently in use by others
		if (!model.isSerial()) {
			if (dialogTextFieldIpAddress.getText().equals("0.0.0.0"))
				return GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.WarnMsg.OtherUsersr.remove");
		}

		return super.getWarningMessage();
	}

	/**
	 * Returns the TL1 operation names to perform for the user set of parameters.
	 *
	 */
	@Override
	public String[] getTl1OperationConmmands() {

		// Delegates to the static builder so the same command list is also available without a
		// dialog instance.
		return getTl1Command();
	}

	/**
	 * Returns three commands built by Tl1CommandBuilder, in this order: ENT with EQPT, ENT with
	 * ETH, and ED with ETH.
	 */
	public static String[] getTl1Command() {
		return new String[] {
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.EQPT),
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.ETH),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ETH)
		};
	}

}
