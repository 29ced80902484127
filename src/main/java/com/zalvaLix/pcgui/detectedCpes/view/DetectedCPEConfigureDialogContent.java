/*
 * Swing dialog content that edits a detected CPE's management IP settings through the inherited
 * address fields, and its management VLAN settings through two sources: the local values, or
 * values entered by hand in the remote panel. getFromModel fills both panels from a
 * DetectedCPEConfigureDialogModel, then setMgmtVlanAccess selects Local and sets which radio
 * buttons and panels are enabled. The radio buttons drive sourceParametersChanged, and the remote
 * bridge-mode combo and tagged checkbox drive the enabling of the remote VLAN and tag-type fields.
 * Validation checks only the fields that the selected source will parse. performEdit then copies
 * the IP values and either setFromLocal or setManualParameters into the model before delegating to
 * the model's own performEdit.
 */
package com.zalvaLix.pcgui.detectedCpes.view;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.detectedCpes.model.DetectedCPEConfigureDialogModel;
import com.zalvaLix.pcgui.view.dialog.ParentNetworkConfigDialogContent;
import com.dalmetro.util.text.IntegerDocumentDigitsLimit;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The constructors call super with false and then build the whole layout in jbInit, so every field
 * below must already be initialised when jbInit runs.
 */
public class DetectedCPEConfigureDialogContent extends ParentNetworkConfigDialogContent {

	/**
	 * Both radio buttons share one ButtonGroup. The selected one decides which panel performEdit
	 * reads and which fields the validation methods check.
	 */
	private final EnumerationRadioButton radioButtonLocal = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonRemote = new EnumerationRadioButton();
	/**
	 * This note is added to the dialog only by setRemoteParameters, and only when the model
	 * reports preset status.
	 */
	private final DialogNoteLabel notePresetInfoNotification = new DialogNoteLabel(2, 1);

	
	/**
	 * This panel and the three labels below are created on the first call of their getters and
	 * cached afterwards.
	 */
	private DialogSubGroupPanel ipPanel;
	private DialogPlainLabel ipLabel;
	private DialogPlainLabel gwAddressLabel;
	private DialogPlainLabel subnetMaskLabel;

	/**
	 * The setEnabled override passes the flag on to every local label and input, including the HSL
	 * member checkbox. One call from sourceParametersChanged therefore switches the whole local
	 * section at once.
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
	 * The model value is passed in through String.valueOf, which turns a null object into the text
	 * "null", so that text is blanked as well. An empty field later fails Integer.valueOf in
	 * hasErrorsInLocalVlanId whenever the local mode needs a VLAN.
	 */
	private final DialogTextField localVlanIdfield = new DialogTextField() {
		public void setText(String text) {
			// zero and missing values are shown as an empty field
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
	 * The tag type is shown without its "0x" prefix, which setLocalParameters strips off. For
	 * example, a model value of "0x8100" appears as "8100".
	 */
	private final DialogTextField localTagTypeField = new DialogTextField() {
		public void setText(String text) {
			if (text != null && !text.equals("0") && !text.equalsIgnoreCase("null")) {
				super.setText(text);
			} else {
				super.setText("");
			}
		}
	};

	/**
	 * The remote panel passes the flag on like the local one. After that, the tag-type label and
	 * field are forced off for model-60 cards whose TL1 version is not greater than 550, even when
	 * the panel is being enabled.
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
	 * This field uses the same blanking rule as the local VLAN field. Its document is replaced in
	 * initRemoteConfigurationPanel so that it accepts at most 4 digits.
	 */
	private final DialogTextField remoteVlanIdfield = new DialogTextField() {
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
	 * jbInit limits this field to 4 characters from 0-9 and a-f. setManualParameters stores the
	 * text with "0x" put in front, so "88a8" is sent as "0x88a8".
	 */
	private final DialogTextField remoteTagTypeField = new DialogTextField() {
		public void setText(String text) {
			if (text != null && !text.equals("0") && !text.equalsIgnoreCase("null")) {
				super.setText(text);
			} else {
				super.setText("");
			}
		}
	};

	/**
	 * Any exception thrown while building the layout is printed and not rethrown, so the object is
	 * still created.
	 */
	public DetectedCPEConfigureDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog, false);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * This constructor builds the same layout as the one-argument constructor.
	 */
	public DetectedCPEConfigureDialogContent(ControlDialog newControlDialog, String[] args) {
		super(newControlDialog, false);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The LAN group is a single column: Local radio, indented local panel, blank spacer, Remote
	 * radio, indented remote panel, in rows 0 to 4. Both radio buttons call
	 * sourceParametersChanged, so the enabled panel always follows the selection made by the user.
	 */
	private void jbInit() throws Exception {
		DialogSubGroupPanel lanConfigurationPanel = new DialogSubGroupPanel();
		ButtonGroup buttonGroupSourceParameters = new ButtonGroup();
		buttonGroupSourceParameters.add(radioButtonLocal);
		buttonGroupSourceParameters.add(radioButtonRemote);
		radioButtonLocal.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.RadioButtonLocal")); //$NON-NLS-1$
		radioButtonRemote.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.RadioButtonManually")); //$NON-NLS-1$

		radioButtonLocal.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				sourceParametersChanged();
			}
		});

		radioButtonRemote.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				sourceParametersChanged();
			}
		});

		((TL1StringDocument)this.remoteTagTypeField.getDocument()).setMaxLength(4);
		((TL1StringDocument)this.remoteTagTypeField.getDocument()).setAllowedChars(new char[]{'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'});

		lanConfigurationPanel.setTitle(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.PanelLanConfiguration")); //$NON-NLS-1$
		this.notePresetInfoNotification.setRows(2);
		this.notePresetInfoNotification.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelPresetInfoNotification"));
		// The LAN group takes cell (0,0) of the dialog. For a preset CPE, setRemoteParameters
		// later puts a spacer in row 2 and the note in row 3 of the same grid.
		addComponentToDialog(lanConfigurationPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 0));

		int row = 0;
		lanConfigurationPanel.add(radioButtonLocal, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 5, 0), 1, 0));
		row++;
		// The left inset of 25 pixels indents the local panel under its radio button. The remote
		// panel at the end of this method uses the same inset.
		lanConfigurationPanel.add(this.localConfigurationPanel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 1, 0));
		row++;	
		
		lanConfigurationPanel.add(new JLabel(" "), new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 1, 0));
		row++;
		lanConfigurationPanel.add(radioButtonRemote, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 5, 0), 1, 0));
		row++;
		lanConfigurationPanel.add(this.remoteConfigurationPanel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 1, 0));

		// Both sub-panels are filled only after they have been added to the LAN group. The local
		// one disables its own inputs at the end of its setup.
		initLocalConfigurationPanel();
		initRemoteConfigurationPanel();

		// Only the remote tagged checkbox gets a listener. Changing the local checkbox does not
		// re-enable any other field.
		this.remoteHslIsTaggedCheckbox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				hslIsTaggedCheckboxActionPerformed();
			}
		});
	}

	/**
	 * Labels go in column 0 and inputs in column 1, in rows 0 to 3. Each input except the combo
	 * has a top inset of 4 pixels.
	 */
	private void initRemoteConfigurationPanel() {
		int topMargin = 4;
		this.remoteBridgeModeLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelBridgeMode")); //$NON-NLS-1$

		// Selecting a bridge mode reruns the enable rules through
		// bridgeModeComboboxActionPerformed, which can also reset the tagged checkbox.
		this.remoteBridgeModeCombobox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				bridgeModeComboboxActionPerformed();
			}
		});

		this.remoteConfigurationPanel.add(this.remoteBridgeModeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		this.remoteConfigurationPanel.add(this.remoteBridgeModeCombobox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// The document is limited to 4 digits, so values up to 9999 can be typed. The range of 1
		// to 4094 is enforced later by hasErrorsInVlanId and getInputErrorMessage.
		this.remoteVlanIdfield.setDocument(new IntegerDocumentDigitsLimit(4));


		this.remoteVlanIdLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelVlanID")); //$NON-NLS-1$

		this.remoteConfigurationPanel.add(this.remoteVlanIdLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		this.remoteConfigurationPanel.add(this.remoteVlanIdfield, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));


		this.remoteHslIsTaggedLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelHslTagged")); //$NON-NLS-1$
		this.remoteHslIsTaggedCheckbox.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.CheckboxHslTagged")); //$NON-NLS-1$

		this.remoteConfigurationPanel.add(this.remoteHslIsTaggedLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		this.remoteConfigurationPanel.add(this.remoteHslIsTaggedCheckbox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));

		this.remoteTagTypeLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType")); //$NON-NLS-1$

		this.remoteConfigurationPanel.add(this.remoteTagTypeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		this.remoteConfigurationPanel.add(this.remoteTagTypeField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));
	}

	/**
	 * The layout follows the remote panel. The HSL member checkbox and the tagged label are both
	 * placed in cell (0,2), with the label given a left inset of 20 pixels.
	 */
	private void initLocalConfigurationPanel() {
		int topMargin = 4;
		this.localBridgeModeLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelBridgeMode")); //$NON-NLS-1$
		this.localConfigurationPanel.add(this.localBridgeModeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		this.localConfigurationPanel.add(this.localBridgeModeCombobox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		this.localVlanIdfield.setDocument(new IntegerDocumentDigitsLimit(4));

		this.localVlanIdLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelVlanID")); //$NON-NLS-1$
		this.localConfigurationPanel.add(this.localVlanIdLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		this.localConfigurationPanel.add(this.localVlanIdfield, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));

		this.localHslIsTaggedLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelHslTagged")); //$NON-NLS-1$
		this.localHslIsTaggedCheckbox.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.CheckboxHslTagged")); //$NON-NLS-1$
		this.localConfigurationPanel.add(this.localHslIsMemeberCheckbox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		
		this.localConfigurationPanel.add(this.localHslIsTaggedLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 5), 0, 0));
		this.localConfigurationPanel.add(this.localHslIsTaggedCheckbox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));

		this.localTagTypeLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType")); //$NON-NLS-1$
		this.localConfigurationPanel.add(this.localTagTypeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		this.localConfigurationPanel.add(this.localTagTypeField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));

		// Every local input starts disabled. sourceParametersChanged enables them through the
		// panel's setEnabled override when Local is selected.
		this.localBridgeModeCombobox.setEnabled(false);
		this.localVlanIdfield.setEnabled(false);
		this.localHslIsTaggedCheckbox.setEnabled(false);
		this.localTagTypeField.setEnabled(false);
		this.localHslIsMemeberCheckbox.setEnabled(false);
	}

	public Class getModelClass() {
		return DetectedCPEConfigureDialogModel.class;
	}

	/**
	 * The parent fills its fields first. setRemoteParameters runs last because its
	 * setMgmtVlanAccess call resets the radio selection to Local and recomputes the enabled state
	 * of both panels.
	 */
	public void getFromModel() {
		super.getFromModel();
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		setLocalParameters(model);
		setRemoteParameters(model);
	}

	/**
	 * This blank label fills row 2 of the dialog above the preset note.
	 */
	private void setRemoteParameters(DetectedCPEConfigureDialogModel model) {
		JLabel labelDummy = new JLabel(" "); //$NON-NLS-1$
		//manual settings
		this.remoteBridgeModeCombobox.setSelectedItem(model.getDetectedCpeBridgeMode());
		this.remoteVlanIdfield.setText(String.valueOf(model.getDetectedCpeManagementVlan()));
		this.remoteHslIsTaggedCheckbox.setSelected(model.getDetectedCpeHslIsTagged());
		// The stored tag type carries a two-character prefix that is cut off here. A null or empty
		// value leaves the field empty.
		String detectedCpeTagType = model.getDetectedCpeTagType();
		if(detectedCpeTagType != null && !"".equals(detectedCpeTagType))
			this.remoteTagTypeField.setText(detectedCpeTagType.substring(2));
		else
			this.remoteTagTypeField.setText("");
		// A preset CPE locks the dialog to the local source, which setMgmtVlanAccess applies.
		boolean presetStatus = model.getDetectedCpePresetStatus().booleanValue();
		if (presetStatus){
			addComponentToDialog(labelDummy, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

			addComponentToDialog(this.notePresetInfoNotification, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		}
		setMgmtVlanAccess(presetStatus);
	}

	/**
	 * The member checkbox is loaded only when the NE supports CPE_MGMT_VLAN_WITH_NO_MEMBER. The
	 * same test in setFromLocal decides whether the checkbox is read back.
	 */
	private void setLocalParameters(DetectedCPEConfigureDialogModel model) {

		//local settings
		this.localBridgeModeCombobox.setSelectedItem(model.getCoBridgeMode());
		this.localVlanIdfield.setText(String.valueOf(model.getCoVlanMgmtId()));
		// MultiValueCheckBox holds a Boolean, and its getSelected can return null. For the remote
		// checkbox, getInputErrorMessage reports a null value with the HslTagging message.
		this.localHslIsTaggedCheckbox.setSelected(new Boolean(model.getCoHslIsTagged()));
		if (model.getCoTagType() != null){
			this.localTagTypeField.setText(model.getCoTagType().substring(2));
		}else {
			this.localTagTypeField.setText("");
		}
		if (model.getMetaLightNE().isSupported(SupportItem.CPE_MGMT_VLAN_WITH_NO_MEMBER) ) {
		this.localHslIsMemeberCheckbox.setSelected(model.getCoHslIsMemeber());
		}

	}

	/**
	 * The IP, subnet mask and gateway are written to the model first. The VLAN values are then
	 * copied from whichever source is selected. If neither radio button is selected, the model
	 * keeps its previous VLAN values. The method returns the result of the model's performEdit.
	 */
	public boolean performEdit() {
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		IPAddress newIP = new IPAddress(this.dialogTextFieldIpAddress.getText().trim());
		GWAddress gWAddress = new GWAddress(this.dialogTextFieldGwAddress.getText().trim());
		if ("0.0.0.0".equals(this.dialogTextFieldIpAddress.getText().trim())){
			gWAddress = new GWAddress("0.0.0.0");			
		}
		SubnetMask subnetMask = new SubnetMask(this.dialogTextFieldSubnetMask.getText().trim());
		model.setIPAddr(newIP);
		model.setSubnetMask(subnetMask);
		model.setGatewayAddr(gWAddress);
		if (this.radioButtonLocal.isSelected()) {
			setFromLocal(model);
		} else if (this.radioButtonRemote.isSelected()) {
			setManualParameters(model);
		}

		return model.performEdit();
	}

	/**
	 * With DOT1Q, the tagged flag, the VLAN parsed from the field and the tag type are all
	 * written. With any other mode, the tag type is cleared and the VLAN comes from the field only
	 * when tagged is checked, otherwise it is 0. Integer.valueOf throws on an empty field, so
	 * hasErrorsInVlanId must have passed before this runs.
	 */
	private void setManualParameters(DetectedCPEConfigureDialogModel model) {
		VlanMode bridgeMode = (VlanMode) this.remoteBridgeModeCombobox.getSelectedItem();
		model.setDetectedCpeBridgeMode(bridgeMode);
		if (bridgeMode.equals(VlanMode.DOT1Q)) {
			model.setDetectedCpeShouldBeTagged(this.remoteHslIsTaggedCheckbox.isSelected());
			model.setDetectedCpeManagementVlan(Integer
					.valueOf( this.remoteVlanIdfield.getText().trim()));
			String tagTypeToSet = remoteTagTypeField.getText();
			// An empty tag-type field clears the model value rather than sending "0x" with nothing
			// after it.
			if ( tagTypeToSet.equals("")){
				model.setDetectedCpeTagType(null);
			} else {
				// Model-60 cards whose TL1 version is not greater than 550 always get a null tag
				// type, matching the disabled field.
				if(isCardModel60() && !isTl1VerGreaterThan550()){
					model.setDetectedCpeTagType(null);
				} else {
					model.setDetectedCpeTagType("0x"+tagTypeToSet);
				}
			}
		} else {
			model.setDetectedCpeTagType(null);
			if (this.remoteHslIsTaggedCheckbox.isSelected()) {
				model.setDetectedCpeManagementVlan(Integer
						.valueOf(this.remoteVlanIdfield.getText().trim()));
			} else {
				model.setDetectedCpeManagementVlan(Integer
						.valueOf("0"));
			}
		}		
	}

	/**
	 * This follows setManualParameters but reads the local fields. When the NE supports no-member
	 * management VLANs, the member flag is always written and the tagged flag only when the member
	 * checkbox is selected. For example, with member unchecked, only
	 * setDetectedCpeWithMemeber(false) is sent.
	 */
	private void setFromLocal(DetectedCPEConfigureDialogModel model) {
		VlanMode bridgeMode = (VlanMode) this.localBridgeModeCombobox.getSelectedItem();
		model.setDetectedCpeBridgeMode(bridgeMode);
		if (bridgeMode.equals(VlanMode.DOT1Q)) {
			if (model.getMetaLightNE().isSupported(SupportItem.CPE_MGMT_VLAN_WITH_NO_MEMBER) ){
				if (localHslIsMemeberCheckbox.isSelected() ){
					model.setDetectedCpeShouldBeTagged(this.localHslIsTaggedCheckbox.isSelected());
				} 
				model.setDetectedCpeWithMemeber(localHslIsMemeberCheckbox.isSelected());
			} else {
				model.setDetectedCpeShouldBeTagged(this.localHslIsTaggedCheckbox.isSelected());					
			}
			model.setDetectedCpeManagementVlan(Integer
					.valueOf(this.localVlanIdfield.getText().trim()));
			String tagTypeToSet =  localTagTypeField.getText();
			if ( tagTypeToSet.equals("")){
				model.setDetectedCpeTagType(null);
			} else {
				if(isCardModel60() && !isTl1VerGreaterThan550()){
					model.setDetectedCpeTagType(null);
				} else {
					model.setDetectedCpeTagType("0x"+tagTypeToSet);
				}
			}
		} else {
			model.setDetectedCpeTagType(null);					
			// Outside DOT1Q, a checked tagged box means the local VLAN field is parsed, which is
			// why hasErrorsInLocalVlanId also tests the tagged box.
			if (this.localHslIsTaggedCheckbox.isSelected()) {
				model.setDetectedCpeManagementVlan(Integer
						.valueOf(this.localVlanIdfield.getText().trim()));
			} else {
				model.setDetectedCpeManagementVlan(Integer
						.valueOf("0"));
			}
		}
	}

	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * The model's current IP is returned, not the value typed in the dialog.
	 */
	protected String getSourceIPToCheck() {
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		return model.getIPAddr().toString();
	}

	/**
	 * The panel is created on the first call and the same instance is returned afterwards.
	 */
	protected JPanel getIpPanel() {
		if (this.ipPanel == null) {
			this.ipPanel = new DialogSubGroupPanel();
			this.ipPanel.setTitle(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.PanelIpConfiguration")); //$NON-NLS-1$
		}
		return this.ipPanel;
	}

	protected JLabel getIpLabel() {
		if (this.ipLabel == null) {
			this.ipLabel = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.IPAddress")); //$NON-NLS-1$
		}
		return this.ipLabel;
	}

	protected JLabel getGwAddressLabel() {
		if (this.gwAddressLabel == null) {
			this.gwAddressLabel = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.GWAddress")); //$NON-NLS-1$
		}
		return this.gwAddressLabel;
	}

	protected JLabel getSubnetMaskLabel() {
		if (this.subnetMaskLabel == null) {
			this.subnetMaskLabel = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.SubnetMask")); //$NON-NLS-1$
		}
		return this.subnetMaskLabel;
	}

	/**
	 * componentToFocusForError is set before each check, so it names the component behind the
	 * message that is returned. In Remote mode, for example, a null tagged state reports
	 * HslTagging before the VLAN is looked at. With DOT1Q, an empty VLAN gives MissingVID and
	 * "5000" gives InvalidVID filled with 4094.
	 */
	public String getInputErrorMessage() {
		// With Local selected, the remote fields are not checked at all, only the local VLAN id
		// that setFromLocal parses; the same rule holds in isInputErrorsInThis.
		if (this.radioButtonLocal.isSelected()) {
			this.componentToFocusForError = this.localVlanIdfield;
			if (hasErrorsInLocalVlanId()) {
				// An empty field gives MissingVID. Any other text that cannot be parsed, such as
				// "12a", gives InvalidVID.
				if (this.localVlanIdfield.getText().trim().length() == 0)
					return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
				return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
						new Object[] {new Integer(4094)});
			}
			return super.getInputErrorMessage();
		}

		this.componentToFocusForError = this.remoteHslIsTaggedCheckbox;
		if (this.remoteHslIsTaggedCheckbox.getSelected() == null) {
			return GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.ErrorMsg.HslTagging"); //$NON-NLS-1$
		}

		//check vlan id
		this.componentToFocusForError = this.remoteVlanIdfield;
		if(hasErrorsInVlanId()){
			// hasErrorsInVlanId only says that an error exists. The text is parsed again here to
			// choose between the missing and the out-of-range message.
			if (this.remoteVlanIdfield.getText().length() == 0)
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");

			try {

				int vid = Integer.parseInt(this.remoteVlanIdfield.getText());
				if(vid < 1 || vid > 4094){
					return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
							new Object[] {new Integer(4094)});
				}

			} catch (Exception exc) {
				return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
						new Object[] {new Integer(4094)});
			}	
		}

		return super.getInputErrorMessage();
	}

	/**
	 * Both checks run before their results are combined, so neither is skipped by
	 * short-circuiting.
	 */
	public boolean hasInputErrors() {
		boolean superErrors = super.hasInputErrors();
		boolean thisErrors = isInputErrorsInThis();

		return superErrors || thisErrors;
	}

	/**
	 * This follows the same order as getInputErrorMessage but returns only a flag: local VLAN
	 * parse, then remote tagged state, then remote VLAN.
	 */
	private boolean isInputErrorsInThis() {
		if (this.radioButtonLocal.isSelected()) {
			return hasErrorsInLocalVlanId();
		}

		if (this.remoteHslIsTaggedCheckbox.getSelected() == null) {
			return true;
		}

		//check vlan id
		if(hasErrorsInVlanId()){
			return true;
		}

		return false;
	}

	/**
	 * && binds tighter than ||, so a check is needed for DOT1Q, or for DOT1D with tagged checked.
	 * Example: DOT1D, tagged, "0" gives true because the value is below 1. DOT1D, untagged, empty
	 * gives false because setManualParameters then stores 0 without parsing.
	 */
	private boolean hasErrorsInVlanId() {
		//check vlan id
		VlanMode remoteBridgeMode = (VlanMode) this.remoteBridgeModeCombobox.getSelectedItem();
		boolean shouldCheck = remoteBridgeMode.equals(VlanMode.DOT1Q)
				|| remoteBridgeMode.equals(VlanMode.DOT1D) && this.remoteHslIsTaggedCheckbox.isSelected();
		if(shouldCheck){
			try {
				int vid = Integer.parseInt(this.remoteVlanIdfield.getText());
				if(this.remoteVlanIdfield.getText().length() == 0 || (vid < 1 || vid > 4094))
					return true;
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
		VlanMode localBridgeMode = (VlanMode) this.localBridgeModeCombobox.getSelectedItem();
		if (VlanMode.DOT1Q.equals(localBridgeMode) || this.localHslIsTaggedCheckbox.isSelected()) {
			try {
				Integer.valueOf(this.localVlanIdfield.getText().trim());
			} catch (NumberFormatException exc) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Called when some of the source parameter radio buttons changed.
	 */
	private void sourceParametersChanged()
	{
		// The tagged value is saved because bridgeModeComboboxActionPerformed resets it to FALSE
		// for non-DOT1Q modes. It is then restored, and hslIsTaggedCheckboxActionPerformed is
		// rerun so that the VLAN field's enabled state matches the restored value.
		if (this.radioButtonRemote.isSelected())
		{
			this.remoteConfigurationPanel.setEnabled(true);
			this.localConfigurationPanel.setEnabled(false);
			Boolean tagged = this.remoteHslIsTaggedCheckbox.getSelected();
			bridgeModeComboboxActionPerformed();
			this.remoteHslIsTaggedCheckbox.setSelected(tagged);
			hslIsTaggedCheckboxActionPerformed();
		}
		else
		{
			// Selecting Local disables the whole remote panel and enables every local input,
			// including the member checkbox.
			this.remoteConfigurationPanel.setEnabled(false);
			this.localConfigurationPanel.setEnabled(true);
		}
	}

	/**
	 * With DOT1Q, the tag type is enabled unless the model-60 and TL1 rule applies, and the VLAN
	 * field is left as it is. With any other mode, the tag type is disabled and cleared, and the
	 * VLAN field is enabled only when tagged is TRUE. A null tagged state counts as false.
	 */
	private void hslIsTaggedCheckboxActionPerformed()
	{
		if ( (VlanMode) this.remoteBridgeModeCombobox.getSelectedItem() != null  && 
				((VlanMode) this.remoteBridgeModeCombobox.getSelectedItem()).equals(VlanMode.DOT1Q)){
			this.remoteTagTypeLabel.setEnabled(true);
			this.remoteTagTypeField.setEnabled(true);
			if(isCardModel60() && !isTl1VerGreaterThan550()){
				this.remoteTagTypeLabel.setEnabled(false);
				this.remoteTagTypeField.setEnabled(false);
			}

		} else {
			this.remoteTagTypeLabel.setEnabled(false);
			this.remoteTagTypeField.setEnabled(false);
			this.remoteTagTypeField.setText("");
			boolean tagSelected = this.remoteHslIsTaggedCheckbox
					.getSelected() != null ? this.remoteHslIsTaggedCheckbox
							.getSelected().booleanValue() : false;
							if(tagSelected){
								this.remoteVlanIdfield.setEnabled(true);
								this.remoteVlanIdLabel.setEnabled(true);
							}else{
								this.remoteVlanIdfield.setEnabled(false);
								this.remoteVlanIdLabel.setEnabled(false);
							}
		}
	}
	
	/**
	 * This checkbox's visibility and support level come from setVersionSupport. setFromLocal reads
	 * it only when the NE supports no-member management VLANs.
	 */
	private final MultiValueCheckBox localHslIsMemeberCheckbox = new MultiValueCheckBox();

	private void hslIsMemeberCheckboxActionPerformed(){
		if (localHslIsMemeberCheckbox.isSelected()){
			this.localHslIsTaggedCheckbox.setEnabled(true);
		} else {
			this.localHslIsTaggedCheckbox.setEnabled(false);
		}
	} 
	
	/**
	 * Any mode other than DOT1Q forces tagged to FALSE and then calls
	 * hslIsTaggedCheckboxActionPerformed, which disables the VLAN field. For example, switching to
	 * DOT1D greys out the VLAN and clears the tag type. The model-60 rule is applied last, so it
	 * overrides the DOT1Q branch.
	 */
	private void bridgeModeComboboxActionPerformed() {
		VlanMode bridgeMode = (VlanMode) this.remoteBridgeModeCombobox.getSelectedItem();
		if(bridgeMode != null && bridgeMode.equals(VlanMode.DOT1Q)){
			this.remoteVlanIdfield.setEnabled(true);
			this.remoteVlanIdLabel.setEnabled(true);
			this.remoteTagTypeLabel.setEnabled(true);
			this.remoteTagTypeField.setEnabled(true);
		}else{
			this.remoteHslIsTaggedCheckbox.setSelected(Boolean.FALSE);
			this.remoteTagTypeLabel.setEnabled(false);
			this.remoteTagTypeField.setEnabled(false);
			hslIsTaggedCheckboxActionPerformed();
		}
		if(isCardModel60() && !isTl1VerGreaterThan550()){
			this.remoteTagTypeLabel.setEnabled(false);
			this.remoteTagTypeField.setEnabled(false);
		}
	}

	/**
	 * setSelected does not fire ActionEvents in Swing, so sourceParametersChanged is called
	 * explicitly. Because Local is always selected first, the remote panel ends up disabled in
	 * both branches, and a preset CPE also loses both radio buttons.
	 */
	private void setMgmtVlanAccess(boolean isPresetMode) {
		this.radioButtonLocal.setSelected(true);//init with local
		if(isPresetMode) {
			this.radioButtonLocal.setEnabled(false);
			this.radioButtonRemote.setEnabled(false);
			this.remoteConfigurationPanel.setEnabled(false);
		} else {
			this.remoteConfigurationPanel.setEnabled(true);
			this.radioButtonLocal.setEnabled(true);
			this.radioButtonRemote.setEnabled(true);
		}
		sourceParametersChanged();
	}

	/**
	 * The result is false when no model or card model is available. The combined model-60 and TL1
	 * test is therefore false too, and the tag type stays editable.
	 */
	private boolean isCardModel60() {
		return this.model != null && 
				((DetectedCPEConfigureDialogModel) this.model).getDetectedCpeCardModel() != null && 
				NEModel.isModel60(((DetectedCPEConfigureDialogModel) this.model)
						.getDetectedCpeCardModel());
	}

	/**
	 * The result is false when no model is set.
	 */
	private boolean isTl1VerGreaterThan550(){
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		if(model!=null){
			return model.getProductSupport().isTl1VerGreaterThan550();
		}
		return false;
	}
	/**
	 * A warning is needed when the NE has no management VLAN, or when the HSL aid text is not
	 * found in that VLAN's ports string. Membership is a plain substring test on that string.
	 */
	public boolean needWarning() {
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		IVLAN vlan = model.getMetaLightNE().getVLANSet().getMGMTVLAN();
		if (vlan == null)// there is no mgmt vlan in the system
			return true;
		
		String vlanMembers = vlan.getPortsString();
		if (vlanMembers.indexOf(model.getHslAid().toString()) == -1)// hsl doesn't belong to mgmt vlan
			return true;
		
		return false;
	}

	public String getWarningMessage() {
		return GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Warning.CannotAccomplishConn");
	}
	
	/**
	 * The support value goes to the checkbox, and the checkbox is shown only when
	 * getCPEMgmtVlanWithNoMember() returns 3.
	 */
	public void setVersionSupport(MLSupport sup) {
		localHslIsMemeberCheckbox.setSupport(sup.getCPEMgmtVlanWithNoMember());
		localHslIsMemeberCheckbox.setVisible(sup.getCPEMgmtVlanWithNoMember() == 3);
	}
	
}
