package com.talnoTec.pcgui.detectedCpes.view;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.DHCP;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.detectedCpes.model.DetectedCPEConfigureDialogModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.pcgui.view.dialog.ParentNetworkConfigDialogContent;
import com.talnoTec.util.AsciiDocument;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.Persistency;
import com.talnoTec.util.text.IntegerDocumentDigitsLimit;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;

public class DetectedCPEConfigureDialogContent extends ParentNetworkConfigDialogContent {

	/**
	 * radioButtonLocal and radioButtonRemote share one ButtonGroup in jbInit, so only one is
	 * selected at a time. Their selection picks setFromLocal or setManualParameters in
	 * performEdit.
	 */
	private final EnumerationRadioButton radioButtonLocal = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonRemote = new EnumerationRadioButton();
	/**
	 * Added to the dialog only by setRemoteParameters, and only when the model's preset status is
	 * true.
	 */
	private final DialogNoteLabel notePresetInfoNotification = new DialogNoteLabel(2, 1);
	
	/**
	 * ipPanel and the three label fields below start null and are built lazily by their getters,
	 * so each getter returns the same instance every time.
	 */
	private DialogSubGroupPanel ipPanel;
	private DialogPlainLabel ipLabel;
	private DialogPlainLabel gwAddressLabel;
	private DialogPlainLabel subnetMaskLabel;
	
	 /**
	  * This setEnabled override passes the flag to every local control, including the MACsec key
	  * widgets, so sourceParametersChanged can switch the whole local side with one call. Enabling
	  * the panel also re-enables the bridge, VLAN, tag and member controls that
	  * initLocalConfigurationPanel disabled at the end of its setup.
	  */
	 private final DialogSubGroupPanel localConfigurationPanel = new  DialogSubGroupPanel(false) {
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
				localHslTagTypeField.setEnabled(enabled);	
				localHslTagTypeLabel.setEnabled(enabled);
				localHslIsMemeberCheckbox.setEnabled(enabled);		
				localHslIsTaggedCheckbox.setEnabled(enabled);
				localMacSecCheckbox.setEnabled(enabled);
				labelBoxMacSecVlanInClear.setEnabled(enabled);
			 	comboBoxMacSecVlanInClear.setEnabled(enabled);
                macSecKey.setEnabled(enabled);
                b_browse.setEnabled(enabled);
                labelMacSecKey.setEnabled(enabled);
		 	}
	 };
	private final DialogPlainLabel localBridgeModeLabel = new DialogPlainLabel();
	private final DialogComboBox localBridgeModeCombobox = new DialogComboBox(VlanMode.class);
	private final DialogPlainLabel localVlanIdLabel = new DialogPlainLabel();
	/**
	 * Shows null, "0" and "null" as an empty field. A VLAN id of 0 from the model therefore
	 * appears blank: String.valueOf(0) gives "0", which becomes "". String.valueOf on a null
	 * object gives "null", which also becomes "".
	 */
	private final DialogTextField localVlanIdfield = new DialogTextField(){
		public void setText(String text) {
			if(text == null || text.equals("0") || text.equalsIgnoreCase("null")){
				super.setText("");
			}
			else{
				super.setText(text);
			}
		}
	};
	private final MultiValueCheckBox localHslIsMemeberCheckbox = new MultiValueCheckBox();
	private final DialogPlainLabel localHslIsTaggedLabel = new DialogPlainLabel();
	private final MultiValueCheckBox localHslIsTaggedCheckbox = new MultiValueCheckBox();
	private final DialogPlainLabel localTagTypeLabel = new DialogPlainLabel();
	/**
	 * Same blanking rule as the VLAN field, applied to the local tag type. Only the exact text "0"
	 * is blanked, so "00" would be shown as typed.
	 */
	private final DialogTextField localTagTypeField = new DialogTextField(){
		public void setText(String text) {
			if(text == null || text.equals("0") || text.equalsIgnoreCase("null")){
				super.setText("");
			}
			else{
				super.setText(text);
			}
		}
	};
	private final DialogPlainLabel localHslTagTypeLabel = new DialogPlainLabel();
	private final DialogPlainLabel localHslTagTypeRemarkLabel = new DialogPlainLabel();
	/**
	 * Local HSL tag type field. It is shown or hidden in getFromModel according to
	 * isCpeSupportedHslTagType.
	 */
	private final DialogTextField localHslTagTypeField = new DialogTextField(){
		public void setText(String text) {
			if(text == null || text.equals("0") || text.equalsIgnoreCase("null")){
				super.setText("");
			}
			else{
				super.setText(text);
			}
		}
	};
	/**
	 * Item listeners are added in jbInit; they enable or disable the matching key, browse button
	 * and VLAN-in-clear row through macSecCheckboxActionPerformed or
	 * manualMacSecCheckboxActionPerformed.
	 */
	private final MultiValueCheckBox localMacSecCheckbox = new MultiValueCheckBox();
	private final MultiValueCheckBox manualMacSecCheckbox = new MultiValueCheckBox();


	/**
	 * These labels share one resource string. Only the labels' enabled state differs, and it
	 * follows the local or the manual MACsec checkbox.
	 */
	protected final DialogPlainLabel labelBoxMacSecVlanInClear = new DialogPlainLabel(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.MacSecVlanInClear"));
	protected final DialogPlainLabel labelBoxManualMacSecVlanInClear = new DialogPlainLabel(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.MacSecVlanInClear"));
	/**
	 * The local and manual VLAN-in-clear combos start empty; setLocalParameters and
	 * setRemoteParameters add the items 0, 1 and 2. The setters write the selected index, not the
	 * item, to the model.
	 */
	private final DialogComboBox comboBoxMacSecVlanInClear = new DialogComboBox();
	private final DialogComboBox comboBoxManualMacSecVlanInClear = new DialogComboBox();
	
	/**
	 * Both key fields get an AsciiDocument(65) in their init method, which caps a key at 65
	 * characters. doBrowse can overwrite either field with the first line of a file.
	 */
	private final DialogTextField macSecKey = new DialogTextField();
	private final DialogTextField manualMacSecKey = new DialogTextField();
	
	//macsec Cpe
    protected final DialogPlainLabel labelMacSecKey = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortView.MACsec.MacSecKey"));
    protected final DialogPlainLabel labelManualMacSecKey = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortView.MACsec.MacSecKey"));

	// the file suffix for public keys
	private static final String PUB_TYPE = ".pub"; // NOI18N

	 /**
	  * doBrowse tells b_browse (local) and manual_browse (remote) apart by the event source, which
	  * picks the key field that gets filled.
	  */
	 private final DialogButton b_browse = new DialogButton();
	 
	 private final DialogButton manual_browse = new DialogButton();
	 
	 /**
	  * Passes the flag down to the remote and manual MACsec controls. remoteHslIsTaggedCheckbox
	  * ends up selected whatever the argument, because the later setSelected(true) replaces the
	  * earlier setSelected(enabled).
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
		 		remoteHslTagTypeLabel.setEnabled(enabled);
		 		remoteHslTagTypeField.setEnabled(enabled);	
		 		
		 		remoteHslIsMemeberCheckbox.setEnabled(enabled);
		 		remoteHslIsTaggedCheckbox.setSelected(true);
		 		//MacSec Cpe's controls
		 		manualMacSecCheckbox.setEnabled(enabled);
		 		labelBoxManualMacSecVlanInClear.setEnabled(enabled);
		 		comboBoxManualMacSecVlanInClear.setEnabled(enabled);
		 		manualMacSecKey.setEnabled(enabled);
		 		labelManualMacSecKey.setEnabled(enabled);
		 		manual_browse.setEnabled(enabled);
		 		// A model-60 card on TL1 version 5.5.0 or lower keeps the tag-type row disabled
		 		// even when the panel is enabled. bridgeModeComboboxActionPerformed and
		 		// hslIsTaggedCheckboxActionPerformed apply the same rule, and both setters then
		 		// write a null tag type.
		 		if (isCardModel60() && !isTl1VerGreaterThan550()) 
				{
					remoteTagTypeLabel.setEnabled(false);
					remoteTagTypeField.setEnabled(false);
				}
		 		remoteConfigurationPanel.repaint();
		 	}
		 };
	private final DialogPlainLabel remoteBridgeModeLabel = new DialogPlainLabel();
	private final DialogComboBox remoteBridgeModeCombobox = new DialogComboBox(VlanMode.class);
	private final DialogPlainLabel remoteVlanIdLabel = new DialogPlainLabel();
	/**
	 * Same blanking rule as the local VLAN field: null, "0" or "null" shows as empty.
	 */
	private final DialogTextField remoteVlanIdfield = new DialogTextField(){
		public void setText(String text) {
			if(text == null || text.equals("0") || text.equalsIgnoreCase("null")){
				super.setText("");
			}else{
				super.setText(text);
			}
		}
	};
	private final MultiValueCheckBox remoteHslIsMemeberCheckbox = new MultiValueCheckBox();
	private final DialogPlainLabel remoteHslIsTaggedLabel = new DialogPlainLabel();
	private final MultiValueCheckBox remoteHslIsTaggedCheckbox = new MultiValueCheckBox();
	private final DialogPlainLabel remoteTagTypeLabel = new DialogPlainLabel();
	/**
	 * Remote tag type. jbInit limits it to four characters drawn from 0-9 and a-f, so "8100" can
	 * be typed and stored as "0x8100".
	 */
	private final DialogTextField remoteTagTypeField = new DialogTextField(){
		public void setText(String text) {
			if(text == null || text.equals("0") || text.equalsIgnoreCase("null")){
				super.setText("");
			}
			else{
				super.setText(text);
			}
		}
	};
	private final DialogPlainLabel remoteHslTagTypeLabel = new DialogPlainLabel();
	/**
	 * Remote HSL tag type. It has the same four-character hex limit as remoteTagTypeField.
	 */
	private final DialogTextField remoteHslTagTypeField = new DialogTextField(){
		public void setText(String text) {
			if(text == null || text.equals("0") || text.equalsIgnoreCase("null")){
				super.setText("");
			}
			else{
				super.setText(text);
			}
		}
	};

	/**
	 * Constructor.
	 *
	 * @param newControlDialog the parent dialog.
	 */
	public DetectedCPEConfigureDialogContent(ControlDialog newControlDialog) {
		// Exceptions from jbInit are only printed, so a failed layout still produces an object
		// with some controls missing rather than failing construction.
		super(newControlDialog,false);
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructor.
	 *
	 * @param newControlDialog
	 *            the parent dialog
	 * @param args
	 *            unused
	 */
	public DetectedCPEConfigureDialogContent(ControlDialog newControlDialog, String[] args) {
		// Same as the one-argument constructor but with a different set of flags for the parent
		// class; args is not read.
		super(newControlDialog,false,false,true);
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs once per instance. It wires the radio buttons, sets the hex input rules for the remote
	 * tag fields, places the two sub-panels in the LAN panel, and then builds each sub-panel's
	 * rows.
	 */
	private void jbInit() throws Exception {
		DialogSubGroupPanel lanConfigurationPanel = new DialogSubGroupPanel();
		
		// The group makes the two radio buttons mutually exclusive. Neither is selected here;
		// setMgmtVlanAccess selects the local one.
		ButtonGroup buttonGroupSourceParameters = new ButtonGroup();	
		buttonGroupSourceParameters.add(radioButtonLocal);
		buttonGroupSourceParameters.add(radioButtonRemote);
		remoteConfigurationPanel.setLayout(new GridBagLayout());
		localConfigurationPanel.setLayout(new GridBagLayout());
		radioButtonLocal.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.RadioButtonLocal"));
		radioButtonRemote.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.RadioButtonManually"));
		// Both radio buttons go to sourceParametersChanged, which reads radioButtonRemote to
		// decide which side to enable.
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
		((TL1StringDocument)remoteTagTypeField.getDocument()).setMaxLength(4);
		// Lower-case hex digits only. Together with setMaxLength(4), a remote tag type is at most
		// four of these characters, for example "88a8". The local tag fields do not get these
		// limits here.
		char[] allowed = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		((TL1StringDocument)remoteTagTypeField.getDocument()).setAllowedChars(allowed);
		((TL1StringDocument)remoteHslTagTypeField.getDocument()).setMaxLength(4);
		((TL1StringDocument)remoteHslTagTypeField.getDocument()).setAllowedChars(allowed);
		lanConfigurationPanel.setTitle(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.PanelLanConfiguration"));
		notePresetInfoNotification.setRows(2);
		notePresetInfoNotification.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelPresetInfoNotification"));
		// The LAN panel spans both columns of the dialog grid at row 0. The -5 left inset pulls it
		// flush with the IP panel.
		addComponentToDialog(lanConfigurationPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, -5, 0, 0), 0, 0));
		
		// Column 0 of the LAN panel, top to bottom: Local radio, local panel, blank spacer, Remote
		// radio, remote panel.
		int row = 0;
		
		lanConfigurationPanel.add(radioButtonLocal, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,3, 5, 0), 1, 0));
		row++;
		// The left inset of 25 indents each sub-panel under its radio button.
		lanConfigurationPanel.add(localConfigurationPanel, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 1, 0));
		row++;
		lanConfigurationPanel.add(new JLabel(" "), new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 1, 0));
		row++;
		lanConfigurationPanel.add(radioButtonRemote, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,3, 5, 0), 1, 0));
		row++;
		lanConfigurationPanel.add(remoteConfigurationPanel, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 1, 0));

		
		// Converts the ItemEvent into a boolean so the handler treats both selection and
		// deselection.
		localMacSecCheckbox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                boolean isSelected = evt.getStateChange() == ItemEvent.SELECTED;
                macSecCheckboxActionPerformed(isSelected);
            }
        });
		
		manualMacSecCheckbox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                boolean isSelected = evt.getStateChange() == ItemEvent.SELECTED;
                manualMacSecCheckboxActionPerformed(isSelected);
            }
        });
		
		// Both sub-panels are filled only after the listeners above are attached. The remote
		// tagged checkbox gets its action listener last, after its panel exists.
		initLocalConfigurationPanel();
		initRemoteConfigurationPanel();
		remoteHslIsTaggedCheckbox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				hslIsTaggedCheckboxActionPerformed();
			}
		});
	}

	/**
	 * Builds the remote panel grid in rows 0 to 6. Cell (0,2) holds both the member checkbox and
	 * the HSL-tagged label, with the label inset 20 to the right. Cell (0,4) holds both the HSL
	 * tag type label and the manual MACsec checkbox.
	 */
	private void initRemoteConfigurationPanel() {
		// A top inset of 4 on the input fields lines them up with the labels in column 0.
		final int topMargin = 4;
		manualMacSecCheckbox.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.MacSec"));
		remoteBridgeModeLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelBridgeMode"));
		// Only the remote bridge mode has a listener; changing it re-enables or clears the
		// dependent VLAN, tag and HSL controls.
		remoteBridgeModeCombobox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bridgeModeComboboxActionPerformed();
			}
		});
		// The member checkbox drives the tagged checkbox through
		// remotehslIsMemeberCheckboxActionPerformed.
		remoteHslIsMemeberCheckbox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				remotehslIsMemeberCheckboxActionPerformed();
			}
		});


		remoteConfigurationPanel.add(remoteBridgeModeLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		remoteConfigurationPanel.add(remoteBridgeModeCombobox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// IntegerDocumentDigitsLimit(4) caps the VLAN id at four digits. Values such as 4095 to
		// 9999 can still be typed, so the 1 to 4094 range is checked in hasErrorsInVlanId and
		// getInputErrorMessageIfNeeded.
		remoteVlanIdfield.setDocument(new IntegerDocumentDigitsLimit(4));
		remoteVlanIdLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelVlanID"));
		remoteConfigurationPanel.add(remoteVlanIdLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		remoteConfigurationPanel.add(remoteVlanIdfield, new GridBagConstraints(1, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(topMargin, 0, 0, 0), 0, 0));

		remoteHslTagTypeLabel.setToolTipText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Label.HslTagType.Tootip"));
		remoteHslTagTypeField.setToolTipText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Label.HslTagType.Tootip"));
		
		remoteHslIsTaggedLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelHslTagged"));
		remoteHslIsTaggedCheckbox.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.CheckboxHslTagged"));
		remoteHslTagTypeLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Label.HslTagType"));
		// Starts disabled; it becomes usable only through the member checkbox or a DOT1Q bridge
		// mode.
		remoteHslIsTaggedCheckbox.setEnabled(false);
		remoteConfigurationPanel.add(remoteHslIsMemeberCheckbox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		remoteConfigurationPanel.add(remoteHslIsTaggedLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 5), 0, 0));
		remoteConfigurationPanel.add(remoteHslIsTaggedCheckbox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(topMargin, 0, 0, 0), 0, 0));
		remoteTagTypeLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType"));
		remoteConfigurationPanel.add(remoteTagTypeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		remoteConfigurationPanel.add(remoteTagTypeField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(topMargin, 0, 0, 0), 0, 0));
		remoteConfigurationPanel.add(remoteHslTagTypeLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		remoteConfigurationPanel.add(remoteHslTagTypeField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(topMargin, 0, 0, 0), 0, 0));
		
		// The wide blank label in column 2 reserves room beside the HSL tag type field.
		remoteConfigurationPanel.add(new JLabel("                        "), new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(topMargin, 5, 0, 0), 0, 0));
		
		// MACsec key
        Document docAuthKey = new AsciiDocument(65);
        // Caps the manual key at 65 ASCII characters; 40 columns sets the visible width only.
        manualMacSecKey.setDocument(docAuthKey);
        manualMacSecKey.setColumns(40);
        
        // Placed in row 4, column 0, the same cell as remoteHslTagTypeLabel.
        remoteConfigurationPanel.add(manualMacSecCheckbox, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        
		remoteConfigurationPanel.add(labelBoxManualMacSecVlanInClear, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		
		remoteConfigurationPanel.add(comboBoxManualMacSecVlanInClear, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(topMargin, 0, 0, 5), 0, 0));
		
		remoteConfigurationPanel.add(labelManualMacSecKey, new GridBagConstraints(0, 6, 1, 1, 0.0,
		                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

		remoteConfigurationPanel.add(manualMacSecKey, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
		                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(topMargin, 0, 0, 0),
		                0, 0));
		
		remoteConfigurationPanel.add(manual_browse, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		                GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
		
		manual_browse.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.Button.Browse"));
        // Shares doBrowse with the local browse button. The event source decides which key field
        // gets filled.
        manual_browse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doBrowse(e);
            }
        });
        
	}

	/**
	 * Mirrors initRemoteConfigurationPanel for the local side. It has no bridge-mode listener, and
	 * it adds a remark label in column 2 that setLocalParameters fills when the Co side lacks HSL
	 * tag type support.
	 */
	private void initLocalConfigurationPanel() {
		final int topMargin = 4;
		localMacSecCheckbox.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.MacSec"));
		localBridgeModeLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelBridgeMode"));

		localConfigurationPanel.add(localBridgeModeLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		localConfigurationPanel.add(localBridgeModeCombobox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		localVlanIdfield.setDocument(new IntegerDocumentDigitsLimit(4));
		localVlanIdLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelVlanID"));
		localConfigurationPanel.add(localVlanIdLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		localConfigurationPanel.add(localVlanIdfield, new GridBagConstraints(1, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(topMargin, 0, 0, 0), 0, 0));

		// Unchecking the local member checkbox also disables and clears the local tagged checkbox.
		localHslIsMemeberCheckbox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				hslIsMemeberCheckboxActionPerformed();
			}
		});

		localHslIsTaggedLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelHslTagged"));
		localHslIsTaggedCheckbox.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.CheckboxHslTagged"));
		
		localConfigurationPanel.add(localHslIsMemeberCheckbox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		localConfigurationPanel.add(localHslIsTaggedLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 5), 0, 0));
		localConfigurationPanel.add(localHslIsTaggedCheckbox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));
		localTagTypeLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType"));
		localConfigurationPanel.add(localTagTypeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		localConfigurationPanel.add(localTagTypeField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(topMargin, 0, 0, 0), 0, 0));
		localHslTagTypeLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Label.HslTagType"));
		localHslTagTypeLabel.setToolTipText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Label.HslTagType.Tootip"));
		localHslTagTypeField.setToolTipText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Label.HslTagType.Tootip"));
		localConfigurationPanel.add(localHslTagTypeLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		localConfigurationPanel.add(localHslTagTypeField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(topMargin, 0, 0, 0), 0, 0));
		// The remark label takes the spare width (weight 1.0). getFromModel hides it unless the
		// local HSL tag field is visible and HSL_TAGTYPE is unsupported.
		localConfigurationPanel.add(localHslTagTypeRemarkLabel, new GridBagConstraints(2, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(topMargin, 5, 0, 0), 0, 0));
		
		// MACsec key
        Document docAuthKey = new AsciiDocument(65);
        // Same 65-character ASCII cap as the manual key field.
        macSecKey.setDocument(docAuthKey);
        macSecKey.setColumns(40);
        
        localConfigurationPanel.add(localMacSecCheckbox, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		
		localConfigurationPanel.add(labelBoxMacSecVlanInClear, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		
		localConfigurationPanel.add(comboBoxMacSecVlanInClear, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(topMargin, 0, 0, 5), 0, 0));
		
		localConfigurationPanel.add(labelMacSecKey, new GridBagConstraints(0, 6, 1, 1, 0.0,
		                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

		localConfigurationPanel.add(macSecKey, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
		                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(topMargin, 0, 0, 0),
		                0, 0));
		
		localConfigurationPanel.add(b_browse, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		                GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
		
		b_browse.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.Button.Browse"));
        b_browse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doBrowse(e);
            }
        });
		// These local controls start disabled. localConfigurationPanel.setEnabled(true) in
		// sourceParametersChanged is what turns them on.
		localBridgeModeCombobox.setEnabled(false);
		localVlanIdfield.setEnabled(false);
		localHslIsTaggedCheckbox.setEnabled(false);
		localTagTypeField.setEnabled(false);
		localHslTagTypeField.setEnabled(false);	
		localHslIsMemeberCheckbox.setEnabled(false);
	}

	/**
	 * Loads the first line of the chosen key file into the MACsec key field
	 * that belongs to the pressed browse button.
	 */
	private void doBrowse(ActionEvent e) {
		// The chooser opens at the path saved under the Persistency key "getkey.file". If no path
		// is saved, it opens at the working directory ".".
		String lastFileName = Persistency.getProperty("getkey.file");
		File lastFile;
		if (lastFileName == null) {
			lastFile = new File(".");
		} else {
			lastFile = new File(lastFileName);
		}
		BrowseDialog browse = new BrowseDialog(lastFile);
		// showOpenDialog blocks until the user closes the chooser. Only APPROVE_OPTION goes on to
		// read a file.
		int returnVal = browse.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File selected = browse.getSelectedFile();
			// The pressed button decides the target: manual_browse fills manualMacSecKey, and any
			// other source fills macSecKey.
			DialogTextField keyField = e.getSource() == manual_browse ? manualMacSecKey : macSecKey;
			// Only the first line of the file is read. An empty file gives null from readLine,
			// which clears the field. try-with-resources closes the reader, and a read error is
			// only logged, leaving the field unchanged.
			try (BufferedReader d = new BufferedReader(new FileReader(selected))) {
				String key = d.readLine();
				keyField.setText(key != null ? key : "");
			} catch (Exception exc) {
				DebugUtil.printStackTrace(exc, 2);
			}
		}
	}

	/**
     * File chooser for loading a MACsec key from a .pub file.
     */
    private static class BrowseDialog extends JFileChooser {

        private static final String uiClassID = "PCGUIFileChooserUI";

        BrowseDialog(File lastFile) {
            super(lastFile);

            setDialogType(JFileChooser.OPEN_DIALOG);
            setDialogTitle(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.LoadDialog.Title"));
            setMultiSelectionEnabled(false);
            setFileSelectionMode(JFileChooser.FILES_ONLY);
            setSelectedFile(lastFile);
            // Accepts directories, so the user can navigate, and files whose last dot suffix is
            // ".pub" in any case. For example, "id.PUB" is shown, "key.pub.bak" is hidden because
            // its suffix is ".bak", and "pub" is hidden because it has no dot.
            addChoosableFileFilter(new FileFilter() {
                public boolean accept(File f) {
                    String fname = f.getName();
                    int sufixIndex = f.getName().lastIndexOf(".");
                    return ((sufixIndex >= 0) && fname.substring(sufixIndex).equalsIgnoreCase(PUB_TYPE)) ||
                            f.isDirectory();
                }

                public String getDescription() {
                    return GlobalResources.getLocalString("SSHServerAddKeyDialogContent.LoadDialog.pubFileFilter");
                }
            });
        }

        /**
         * Notifies this component that it has been added to a container
         */
        public void addNotify() {
            // The cast assumes the chooser sits inside a JDialog, which holds once showOpenDialog
            // has wrapped it in its dialog.
            super.addNotify();
            JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
            d.setResizable(false);
            // fix background color
            d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        }

    }

	@Override
	public Class<? extends DialogModel> getModelClass() {
		  // Tells the framework which model class this content expects; every method here casts
		  // this.model to it.
		  return DetectedCPEConfigureDialogModel.class;
	}

	@Override
	public void getFromModel() {
		// Order matters. DHCP and IPv6 visibility are set before super.getFromModel fills the IP
		// fields. Local values are set before setRemoteParameters, which may call
		// setMgmtVlanAccess and so enable or disable the panels. Visibility of the tag rows is
		// adjusted last.
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		// The DHCP checkbox is synced only while visible; it is checked when the model's DHCP mode
		// is CLIENT.
		if (cb_Dhcp.isVisible())
			cb_Dhcp.setSelected(model.getDHCP().equals(DHCP.CLIENT));
		boolean isSupportIPv6 = model.isSupportIPV6();
		setVisibleIPv6Panel(isSupportIPv6);
		setVisibleIPv6Format(isSupportIPv6);
		super.getFromModel();
		setLocalParameters(model);
		setRemoteParameters(model);
		boolean suppotCpeHslTagType = model.isCpeSupportedHslTagType();
		
		localHslTagTypeField.setVisible(suppotCpeHslTagType);
		localHslTagTypeLabel.setVisible(suppotCpeHslTagType);
		remoteHslTagTypeLabel.setVisible(suppotCpeHslTagType);
		remoteHslTagTypeField.setVisible(suppotCpeHslTagType);
		// The remark row shows only when the local HSL field is visible and the NE lacks
		// HSL_TAGTYPE.
		localHslTagTypeRemarkLabel.setVisible(localHslTagTypeField.isVisible() && !model.isSupported(SupportItem.HSL_TAGTYPE));
		
		// When the CPE supports a separate HSL tag type, the plain tag-type labels are renamed to
		// the SysTagType text to tell the two apart.
		if(suppotCpeHslTagType ){
			localTagTypeLabel.setText(GlobalResources
					.getLocalString("DetectedCPEConfigureDialogContent.Label.SysTagType"));
			remoteTagTypeLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Label.SysTagType"));
		}
		
		// With TAGTYPES_FEW_BRIDGE, all four tag-type widgets get the TagType tooltip. Without it,
		// nothing changes for TL1 8.0 and up, and only NGN CPEs on older versions hide every
		// tag-type row.
		if (model.isSupported(SupportItem.TAGTYPES_FEW_BRIDGE)) {
			remoteTagTypeLabel.setToolTipText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Label.TagType.Tootip"));
			remoteTagTypeField.setToolTipText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Label.TagType.Tootip"));
			localTagTypeLabel.setToolTipText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Label.TagType.Tootip"));
			localTagTypeField.setToolTipText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Label.TagType.Tootip"));
		} else {
			if (model.getProductSupport().isTl1VerSupport_8_0andUp()) {
			} else {
				if (model.isCpeNGN()) {
					localHslTagTypeField.setVisible(false);
					localHslTagTypeLabel.setVisible(false);
					remoteHslTagTypeLabel.setVisible(false);
					remoteHslTagTypeField.setVisible(false);
					localTagTypeLabel.setVisible(false);
					localTagTypeField.setVisible(false);
					remoteTagTypeLabel.setVisible(false);
					remoteTagTypeField.setVisible(false);
				}
			}
		}
	}

	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		// On an IPv6-capable model, the IPv6 radio button is preselected when the stored address
		// text contains ':'. A null address selects IPv4.
		DetectedCPEConfigureDialogModel myModel = (DetectedCPEConfigureDialogModel) this.model;
		if (myModel.isSupportIPV6())
			getIpv4v6Panel().setSelectedRadioButtonIPVersion(myModel.getIPAddr() != null ? myModel.getIPAddr().toString()
					.contains(":") : false);
	}

	/**
	 * Fills the remote side from the model's DetectedCpe* values. It may add the preset note and
	 * lock the source radio buttons, then shows and fills the manual MACsec rows when the CPE
	 * supports MACsec.
	 */
	private void setRemoteParameters(DetectedCPEConfigureDialogModel model) {

		// A new blank label each call serves as a spacer above the preset note.
		JLabel labelDummy = new JLabel(" ");
		remoteBridgeModeCombobox.setSelectedItem(model.getDetectedCpeBridgeMode());
		remoteVlanIdfield.setText(String.valueOf(model.getDetectedCpeManagementVlan()));
		remoteHslIsTaggedCheckbox.setSelected(model.getDetectedCpeHslIsTagged());
		remoteHslIsMemeberCheckbox.setSelected(model.getDetectedCpeHslIsTagged());

		String detectedCpeTagType = model.getDetectedCpeTagType();
		// For an NGN CPE, the outer tag value replaces the plain tag type.
		if(model.isCpeNGN()){
			detectedCpeTagType = model.getDetectedCpeEthOuterTagValue();
		}
		
		if (detectedCpeTagType != null && !"".equals(detectedCpeTagType)) { //$NON-NLS-1$
			// substring(2) removes the two-character prefix, so "0x8100" becomes "8100". Values
			// shorter than two characters would throw here.
			remoteTagTypeField.setText(detectedCpeTagType.substring(2));
		} else {
			remoteTagTypeField.setText("");
		}
		// The HSL tag type field is filled only when the CPE supports it; otherwise it keeps its
		// previous text.
		if(model.isCpeSupportedHslTagType()){
			String detectedCpeHslTagType = model.getDetectedCpeHslTagType();
			if (detectedCpeHslTagType != null && !"".equals(detectedCpeHslTagType)) { //$NON-NLS-1$
				remoteHslTagTypeField.setText(detectedCpeHslTagType.substring(2));
			} else {
				remoteHslTagTypeField.setText("");
			}
		}
		// A null preset status leaves the radio buttons as they are. True adds the spacer and note
		// at rows 2 and 3 of the dialog and locks both radio buttons. False unlocks them. Both
		// non-null cases end with the local source selected.
		if (model.getDetectedCpePresetStatus() != null) {
			boolean presetStatus = model.getDetectedCpePresetStatus().booleanValue();
			if (presetStatus) {
				addComponentToDialog(labelDummy, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				addComponentToDialog(notePresetInfoNotification, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
			}
			setMgmtVlanAccess(presetStatus);
		}
		//MacSecCpe begin.
        if (model.isCpeSupportedMacSec()) {
                // Appends 0, 1 and 2 to the manual VLAN-in-clear combo each time this runs.
                for (int i = 0; i <= 2; i++) {
                    comboBoxManualMacSecVlanInClear.addItem(i);
                }


                manualMacSecCheckbox.setVisible(true);
                manualMacSecKey.setVisible(true);
                labelManualMacSecKey.setVisible(true);
                manual_browse.setVisible(true);
                comboBoxManualMacSecVlanInClear.setVisible(true);
                labelBoxManualMacSecVlanInClear.setVisible(true);

                if (model.isSupportedMacSec()) {

                    // Because the checkbox is cleared just before the test, the else branch runs
                    // and the field shows the model's default key.
                    manualMacSecCheckbox.setSelected(false);
                    // the configured key is shown only while MACsec is selected
                    if (manualMacSecCheckbox.getSelected()) {
                        manualMacSecKey.setText(model.getMacSecKey());
                        manualMacSecKey.setToolTipText(model.getMacSecKey());
                        comboBoxManualMacSecVlanInClear.setSelectedItem(model.getMacSecVlanInClear());
                    } else {
                        manualMacSecKey.setText(model.getMacSecKeyDefault());
                        manualMacSecKey.setToolTipText(model.getMacSecKeyDefault());
                    }
                    
                }
            } else {
                // Without CPE MACsec support, every manual MACsec row is hidden, so only the VLAN
                // and tag rows remain.
                manualMacSecCheckbox.setVisible(false);
                manualMacSecKey.setVisible(false);
                labelManualMacSecKey.setVisible(false);
                manual_browse.setVisible(false);
                comboBoxManualMacSecVlanInClear.setVisible(false);
                labelBoxManualMacSecVlanInClear.setVisible(false);

            }
		
	}

	/**
	 * Fills the local side from the model's Co values and the detected CPE's tag types. It chooses
	 * which values go into the tag type and HSL tag type fields by what the NE and the CPE
	 * support, then shows and fills the local MACsec rows.
	 */
	private void setLocalParameters(DetectedCPEConfigureDialogModel model) {

		// DOT1D is taken out of the local bridge modes when FORMATER_PROPERTY_640 is supported or
		// the NE is an SDU4xx.
		if (model.isSupported(SupportItem.FORMATER_PROPERTY_640) || model.getMetaLightNE().getProductSupport().isSDU4xx()) {
			localBridgeModeCombobox.removeItem(VlanMode.DOT1D);
		}
		localBridgeModeCombobox.setSelectedItem(model.getCoBridgeMode());
		localVlanIdfield.setText(String.valueOf(model.getCoVlanMgmtId()));
		localHslIsTaggedCheckbox.setSelected(new Boolean(model.getCoHslIsTagged()));

		String coTagType = model.getCoTagType();
		String coHslTagType = model.getCoHslTagType();
		// Tag type source, in order: the Co tag type, then, on NGN models, the Co outer tag value,
		// else blank. On NGN with a null outer tag, the field keeps its previous text.
		if (coTagType != null) {
			localTagTypeField.setText(coTagType.substring(2));
		} else if (model.getProductSupport().isModelNgn()) {
			coTagType = model.getCoEthOuterTagValue();
			if (coTagType != null) {
				localTagTypeField.setText(coTagType.substring(2));
			}
		} else {
			localTagTypeField.setText("");
		}
		// The member checkbox is set from the model only when CPE_MGMT_VLAN_WITH_NO_MEMBER is
		// supported. Otherwise it keeps its previous state.
		if (model.getMetaLightNE().isSupported(SupportItem.CPE_MGMT_VLAN_WITH_NO_MEMBER)) {
			localHslIsMemeberCheckbox.setSelected(model.getCoHslIsMemeber());
		}
		localHslTagTypeRemarkLabel.setText("");
		
		String cpeTagType = model.getDetectedCpeTagType();
		String cpeHslTagType = model.getDetectedCpeHslTagType();
		// First case: the NE lacks HSL_TAGTYPE and runs TL1 below 7.4.5. Only the Co tag type is
		// shown, and the HSL field is left untouched.
		if (!model.isSupported(SupportItem.HSL_TAGTYPE) && !model.getProductSupport().isTl1VerSupport_7_4_5andUp()) {
			if (coTagType != null) {
				localTagTypeField.setText(coTagType.substring(2));
			} else {
				localTagTypeField.setText("");
			}
		}
		//这个分支情况下说明不支持HslTagType了，但是7.4.5以后的版本支持
		else if(!model.isSupported(SupportItem.HSL_TAGTYPE) && model.getProductSupport().isTl1VerSupport_7_4_5andUp() ){
			// If the CPE's HSL tag equals the Co tag, both fields show the Co tag; for example, Co
			// "0x8100" and CPE HSL "0x8100" give "8100" in both. Otherwise, if a CPE tag exists,
			// the tag field shows it and the HSL field shows the Co tag. If neither applies, both
			// fields keep their earlier text.
			if(model.isCpeSupportedHslTagType()){
				localHslTagTypeRemarkLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Label.CoNotSupportHslTagType"));
				if(coTagType != null && coTagType.equals(cpeHslTagType)){
					if (coTagType != null) {
						localTagTypeField.setText(coTagType.substring(2));
						localHslTagTypeField.setText(coTagType.substring(2));
					} else {
						localHslTagTypeField.setText("");
						localTagTypeField.setText("");
					}
				}else if(cpeTagType != null){
					if (cpeTagType != null) {
						localTagTypeField.setText(cpeTagType.substring(2));
					} else {
						localTagTypeField.setText("");
					}
					if (coTagType != null) {
						localHslTagTypeField.setText(coTagType.substring(2));
					} else {
						localHslTagTypeField.setText("");
					}
				}
			}else if(model.getProductSupport().isModelNgn()){
				String ngnCoEthTagType = model.getCoEthOuterTagValue();
				if(ngnCoEthTagType != null){
					localTagTypeField.setText(ngnCoEthTagType.substring(2));
					localHslTagTypeField.setText(ngnCoEthTagType.substring(2));
				}else{
					localHslTagTypeField.setText("");
					localTagTypeField.setText("");
				}
			}else{
				localHslTagTypeRemarkLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Label.CoNotSupportHslTagType"));
				if (coTagType != null) {
					localTagTypeField.setText(coTagType.substring(2));
					localHslTagTypeField.setText(coTagType.substring(2));
				} else {
					localHslTagTypeField.setText("");
					localTagTypeField.setText("");
				}
			}
		}else {
			// Last case: the NE supports HSL_TAGTYPE. When the CPE's tag and HSL tag are equal,
			// both fields show the Co HSL tag. When they differ, the tag field shows the CPE tag
			// and the HSL field shows the Co HSL tag. For example, CPE "0x9100"/"0x88a8" with Co
			// HSL "0x88a8" gives tag "9100" and HSL "88a8".
			if(model.isCpeSupportedHslTagType()){
				if (cpeTagType != null  && cpeTagType.equals(cpeHslTagType)) {
					if (coHslTagType != null) {
						localTagTypeField.setText(coHslTagType.substring(2));
						localHslTagTypeField.setText(coHslTagType.substring(2));
					} else {
						localHslTagTypeField.setText("");
						localTagTypeField.setText("");
					}
				} else if(cpeTagType != null && !cpeTagType.equals(cpeHslTagType)){
					if (cpeTagType != null) {
						localTagTypeField.setText(cpeTagType.substring(2));
					} else {
						localTagTypeField.setText("");
					}
					if (coHslTagType != null) {
						localHslTagTypeField.setText(coHslTagType.substring(2));
					} else {
						localHslTagTypeField.setText("");
					}
				}
			}else{
				// Without CPE HSL support, the single tag field shows the Co HSL tag type.
				localTagTypeField.setText(coHslTagType.substring(2));
			}
		}
        // Mac Sec
        if (model.isCpeSupportedMacSec()) {

            // Appends 0, 1 and 2 to the local VLAN-in-clear combo each time this runs.
            for (int i = 0; i <= 2; i++) {
                comboBoxMacSecVlanInClear.addItem(i);
            }

            localMacSecCheckbox.setVisible(true);
            macSecKey.setVisible(true);
            labelMacSecKey.setVisible(true);
            b_browse.setVisible(true);
            comboBoxMacSecVlanInClear.setVisible(true);
            labelBoxMacSecVlanInClear.setVisible(true);
            if (model.isSupportedMacSec()) {

                // The stored MACsec flag decides whether the configured key and VLAN-in-clear
                // value or the default key are shown.
                localMacSecCheckbox.setSelected(model.getMacSec());
                // the configured key is shown only while MACsec is selected
                if (localMacSecCheckbox.getSelected()){
                    macSecKey.setText(model.getMacSecKey());
                    macSecKey.setToolTipText(model.getMacSecKey());
                    comboBoxMacSecVlanInClear.setSelectedItem(model.getMacSecVlanInClear());
                } else {
                    macSecKey.setText(model.getMacSecKeyDefault());
                    macSecKey.setToolTipText(model.getMacSecKeyDefault());
                }
                
            }
        } else {
            // Without CPE MACsec support, all local MACsec rows are hidden.
            localMacSecCheckbox.setVisible(false);
            labelMacSecKey.setVisible(false);
            macSecKey.setVisible(false);
            b_browse.setVisible(false);
            comboBoxMacSecVlanInClear.setVisible(false);
            labelBoxMacSecVlanInClear.setVisible(false);
        }


	}

	@Override
	public boolean performEdit() {
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;

		// These stay null when the IP field is empty or DHCP client is chosen. A null value is
		// passed on to the model as is.
		IPAddress newIP = null;
		GWAddress gWAddress = null;
		SubnetMask subnetMask = null;
		
		// The address, gateway and mask are parsed only when the IP field holds text.
		if (dialogTextFieldIpAddress == null || !(dialogTextFieldIpAddress.getText() == null || dialogTextFieldIpAddress.getText().isEmpty())) {
			newIP = new IPAddress(dialogTextFieldIpAddress.getText());			
	    	gWAddress = new GWAddress(dialogTextFieldGwAddress.getText());
	    	//AG;IP4^^0.0.0.0;GA^0.0.0.0;
	    	if ("0.0.0.0".equals(dialogTextFieldIpAddress.getText())) {
	    		gWAddress = new GWAddress("0.0.0.0");
	    	}
	    	subnetMask = new SubnetMask(dialogTextFieldSubnetMask.getText());
		}
    	    	
		 // DHCP is written only when supported and visible. Choosing CLIENT drops the typed IP,
		 // mask and gateway. In every other case, DHCP is set to OFF or to null.
		 if (isDhcpSupport() && cb_Dhcp.isVisible()) {
	            if (cb_Dhcp.isSelected())
	            {
	                model.setDHCP(DHCP.CLIENT);
	                newIP = null;
	                subnetMask = null;
	                gWAddress = null;
	            }
	            else
	                model.setDHCP(DHCP.OFF);
	        } else {
	            model.setDHCP(null);
	        }
		
		model.setIPAddr(newIP);
		model.setSubnetMask(subnetMask);
		model.setGatewayAddr(gWAddress);

		// With neither radio button selected, only the IP and DHCP values reach the model.
		if (radioButtonLocal.isSelected()) {
			setFromLocal(model);
		} else if (radioButtonRemote.isSelected()) {
			setManualParameters(model);
		}
		// The model's own performEdit decides the result.
		return model.performEdit();
	}

	/**
	 * Copies the remote (manual) controls into the model's DetectedCpe* values and, when the NE
	 * supports MAC_SEC, the manual MACsec choice. It assumes a bridge mode is selected and that
	 * validation has already ensured a VLAN id that Integer.valueOf can parse.
	 */
	private void setManualParameters(DetectedCPEConfigureDialogModel model) {
		VlanMode bridgeMode = (VlanMode) remoteBridgeModeCombobox.getSelectedItem();
		model.setDetectedCpeBridgeMode(bridgeMode);
		if (bridgeMode.equals(VlanMode.DOT1Q)) {
			
				model.setDetectedCpeShouldBeTagged(remoteHslIsTaggedCheckbox.isSelected());
				if (remoteHslIsMemeberCheckbox.isSelected()) {
					model.setDetectedCpeShouldBeTagged(remoteHslIsTaggedCheckbox.isSelected());
				}
				model.setDetectedCpeWithMemeber(remoteHslIsMemeberCheckbox.isSelected());
			
			// In DOT1Q mode, hasErrorsInVlanId already rejected an empty, non-numeric or
			// out-of-range id, so valueOf gets digits here.
			model.setDetectedCpeManagementVlan(Integer.valueOf(remoteVlanIdfield.getText().trim()));
			// A blank field, or a model-60 card on TL1 5.5.0 or lower, stores null. Otherwise "0x"
			// is prepended, so "8100" is stored as "0x8100".
			String tagTypeToSet = remoteTagTypeField.getText();
			if (tagTypeToSet.equals("")) {
				model.setDetectedCpeTagType(null);
			} else if ((isCardModel60() && !isTl1VerGreaterThan550())) {
				model.setDetectedCpeTagType(null);
			} else {
				model.setDetectedCpeTagType("0x" + tagTypeToSet); //$NON-NLS-1$
			}
			
			// A hidden HSL field stores null, while a visible but empty one stores "". The model
			// therefore sees the difference between unsupported and left blank.
			if(remoteHslTagTypeField.isVisible()){
				String hslTagTypeToSet = remoteHslTagTypeField.getText();
				if (hslTagTypeToSet.equals("")) {
					model.setDetectedCpeHslTagType("");
				}else if(!model.isCpeSupportedHslTagType()){
					model.setDetectedCpeTagType(null);
				} else {
					model.setDetectedCpeHslTagType("0x" + hslTagTypeToSet); //$NON-NLS-1$
				}
			}else {
				model.setDetectedCpeHslTagType(null);
			}
		} else {
			// Outside DOT1Q, no tag type is sent. The VLAN id is taken from the field only when
			// HSL is tagged; otherwise it is stored as 0.
			model.setDetectedCpeTagType(null);
			if (remoteHslIsTaggedCheckbox.isSelected()) {
				model.setDetectedCpeManagementVlan(Integer.valueOf(remoteVlanIdfield.getText().trim()));
			} else {
				model.setDetectedCpeManagementVlan(Integer.valueOf("0"));
			}
		}
		        // MACsec is written only when the NE supports MAC_SEC. YES or NO follows the
		        // checkbox, the VLAN-in-clear value is the combo's selected index, and the key is
		        // trimmed.
		        if (model.isSupported(SupportItem.MAC_SEC)) {
	                    for (int i = 0; i <= 2; i++) {
	                        comboBoxManualMacSecVlanInClear.addItem(i);
	                        }

	                    if (manualMacSecCheckbox.getSelected()) {
	                        model.setMacSec(BoolYN.YES);
	                    } else {
	                        model.setMacSec(BoolYN.NO);
	                    }
	                    model.setMacSecVlanInClear(comboBoxManualMacSecVlanInClear.getSelectedIndex());
	                    model.setMacSecKey(manualMacSecKey.getText().trim());
	                    
	            }	
	}

	/**
	 * Local counterpart of setManualParameters. It differs in one respect: the should-be-tagged
	 * flag is written only when the local member checkbox is selected.
	 */
	private void setFromLocal(DetectedCPEConfigureDialogModel model) {
		VlanMode bridgeMode = (VlanMode) localBridgeModeCombobox.getSelectedItem();
		model.setDetectedCpeBridgeMode(bridgeMode);
		
		if (bridgeMode.equals(VlanMode.DOT1Q)) {
			if (localHslIsMemeberCheckbox.isSelected()) {
				model.setDetectedCpeShouldBeTagged(localHslIsTaggedCheckbox.isSelected());
			}
			model.setDetectedCpeWithMemeber(localHslIsMemeberCheckbox.isSelected());
			
			// Parsed without a range check. The local-source block of getInputErrorMessageIfNeeded
			// only makes sure the text parses, so an id such as 0 or 9999 passes through.
			model.setDetectedCpeManagementVlan(Integer.valueOf(localVlanIdfield.getText().trim()));
			String tagTypeToSet = localTagTypeField.getText();
			// Same tag type rule as the remote side: blank or a model-60 card on TL1 5.5.0 or
			// lower gives null, otherwise "0x" plus the hex digits.
			if (tagTypeToSet.equals("")) {
				model.setDetectedCpeTagType(null);
			} else if ((isCardModel60() && !isTl1VerGreaterThan550())) {
				model.setDetectedCpeTagType(null);
			} else {
				model.setDetectedCpeTagType("0x" + tagTypeToSet); //$NON-NLS-1$
			}
			
			if(localHslTagTypeField.isVisible()){
				String hslTagTypeToSet = localHslTagTypeField.getText();
				if (hslTagTypeToSet.equals("")) {
					model.setDetectedCpeHslTagType("");
				}else if(!model.isCpeSupportedHslTagType()){
					model.setDetectedCpeHslTagType(null);
				} else {
					model.setDetectedCpeHslTagType("0x" +  hslTagTypeToSet); //$NON-NLS-1$
				}
			}else {
				model.setDetectedCpeHslTagType(null);
			}
		} else {
			model.setDetectedCpeTagType(null);
			// Outside DOT1Q, the local VLAN id is used only when local HSL tagging is checked;
			// otherwise it is stored as 0.
			if (localHslIsTaggedCheckbox.isSelected()) {
				model.setDetectedCpeManagementVlan(Integer.valueOf(localVlanIdfield.getText().trim()));
			} else {
				model.setDetectedCpeManagementVlan(Integer.valueOf("0"));
			}
		}

                // Local MACsec values are written under the same MAC_SEC check as on the remote
                // side.
                if (model.isSupported(SupportItem.MAC_SEC)) {
                        if (localMacSecCheckbox.getSelected()) {
                            model.setMacSec(BoolYN.YES);
                        } else {
                            model.setMacSec(BoolYN.NO);
                        }
                        model.setMacSecVlanInClear(comboBoxMacSecVlanInClear.getSelectedIndex());
                        model.setMacSecKey(macSecKey.getText().trim());
                     
            }   
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;// allow Modify button action when users have no settings.
	}

	@Override
	protected String getSourceIPToCheck() {
		// Returns the model's IP as text. This assumes the model holds a non-null address, because
		// toString is called on it directly.
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		return model.getIPAddr().toString();
	}

	@Override
	protected JPanel getIpPanel() {
		// Built on first call and reused afterwards. The same lazy pattern applies to the three
		// label getters below.
		if (ipPanel == null) {
			ipPanel = new DialogSubGroupPanel();
			ipPanel.setTitle(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.PanelIpConfiguration"));
		}
		return ipPanel;
	}

	@Override
	protected JLabel getIpLabel() {
		if (ipLabel == null) {
			ipLabel = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.IPAddress"));
		}
		return ipLabel;
	}

	@Override
	protected JLabel getGwAddressLabel() {
		if (gwAddressLabel == null) {
			gwAddressLabel = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.GWAddress"));
		}
		return gwAddressLabel;
	}

	@Override
	protected JLabel getSubnetMaskLabel() {
		if (subnetMaskLabel == null) {
			subnetMaskLabel = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.SubnetMask"));
		}
		return subnetMaskLabel;
	}


@Override
public InputErrorMessage getInputErrorMessageIfNeeded() {
	InputErrorMessage errorMessage = null;
	setValidateEmptyIP(getIpv4v6Panel().getRadioButtonIPv6().isSelected());
	((DetectedCPEConfigureDialogModel)model).setDeleteIP(dialogTextFieldIpAddress.getText().equals("0.0.0.0") && getIpv4v6Panel().getRadioButtonIPv4().isSelected());
	// The parent's IP checks come first; the checks below run only when they found nothing.
	errorMessage = super.getInputErrorMessageIfNeeded();
	if (errorMessage == null) {
		// A null getSelected means the tagged checkbox is in neither the checked nor the unchecked
		// state, which is reported as an HSL tagging error.
		if (remoteHslIsTaggedCheckbox.getSelected() == null) {
			errorMessage = new InputErrorMessage();
			errorMessage.setFocusComp(remoteHslIsTaggedCheckbox);
			errorMessage.setMessage(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.ErrorMsg.HslTagging"));
			return errorMessage;
		}
	}
	if (errorMessage == null) {
		// The VLAN checks in this block only look at the manual (remote) fields, whichever source
		// radio button is selected.
		componentToFocusForError = remoteVlanIdfield;
		// Examples: "" gives MissingVID, "0" and "4095" give InvalidVID with 4094 as the limit,
		// and "100" passes. Out-of-range errors put focus on the tagged checkbox, while parse
		// failures put it on the VLAN field.
		if (hasErrorsInVlanId()) {
			if (remoteVlanIdfield.getText().length() == 0) {
				errorMessage = new InputErrorMessage();
				errorMessage.setFocusComp(remoteVlanIdfield);
				errorMessage.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID"));
				return errorMessage;
			} else {
				try {
					int vid = Integer.parseInt(remoteVlanIdfield.getText());
					if (vid < 1 || vid > 4094) {
						errorMessage = new InputErrorMessage();
						errorMessage.setFocusComp(remoteHslIsTaggedCheckbox);
						errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
						                new Integer(4094)));
						return errorMessage;
					}
				} catch (Exception exc) {
					errorMessage = new InputErrorMessage();
					errorMessage.setFocusComp(remoteVlanIdfield);
					errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
					                new Integer(4094)));
					return errorMessage;
				}
			}
		}
	}

	// setFromLocal parses the local VLAN id in DOT1Q, and in another mode when HSL is tagged.
	if (errorMessage == null && radioButtonLocal.isSelected()
			&& (VlanMode.DOT1Q.equals(localBridgeModeCombobox.getSelectedItem()) || localHslIsTaggedCheckbox.isSelected())) {
		// Only checks that the local id parses: an empty field gives MissingVID and other text
		// gives InvalidVID. There is no 1 to 4094 range check on this side.
		try {
			Integer.valueOf(localVlanIdfield.getText().trim());
		} catch (NumberFormatException exc) {
			errorMessage = new InputErrorMessage();
			errorMessage.setFocusComp(localVlanIdfield);
			errorMessage.setMessage(localVlanIdfield.getText().trim().length() == 0 ? GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID")
					: MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(4094)));
			return errorMessage;
		}
	}

	return errorMessage;
}

	/**
	 * True when the remote bridge mode needs a VLAN id and the field does not hold 1 to 4094. An
	 * empty or non-numeric field makes parseInt throw, which also returns true.
	 */
	private boolean hasErrorsInVlanId() {
		// Assumes a selected bridge mode; a null item would fail at equals.
		VlanMode remoteBridgeMode = (VlanMode) remoteBridgeModeCombobox.getSelectedItem();

		// A VLAN id is needed in DOT1Q mode, or in DOT1D mode when HSL is tagged. In any other
		// mode, or DOT1D without tagging, the result is false.
		boolean shouldCheck = remoteBridgeMode.equals(VlanMode.DOT1Q) || (remoteBridgeMode.equals(VlanMode.DOT1D) && remoteHslIsTaggedCheckbox.isSelected());
		if (shouldCheck) {
			try {
				int vid = Integer.parseInt(remoteVlanIdfield.getText());
				if (remoteVlanIdfield.getText().length() == 0 || vid < 1 || vid > 4094) {
					return true;
				} else {
					return false;
				}
			} catch (Exception exc) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Switches between the two sources. The panel-level setEnabled calls come first, then the
	 * handlers apply the mode-specific rules on top, so the order of these calls decides what ends
	 * up enabled.
	 */
	private void sourceParametersChanged() {
		if(radioButtonRemote.isSelected()){
			remoteConfigurationPanel.setEnabled(true);
			localConfigurationPanel.setEnabled(false);
			
			remoteHslIsMemeberCheckbox.setEnabled(true);
			// Re-applies the bridge mode and tagging rules after the blanket enable, so DOT1D
			// disables the tag-type rows again.
			bridgeModeComboboxActionPerformed();
			hslIsTaggedCheckboxActionPerformed();

			// The tagged checkbox is reset here, then the member handler restores it: if the
			// member checkbox is checked, tagged ends up enabled and checked.
			remoteHslIsTaggedCheckbox.setEnabled(false);
			remoteHslIsTaggedCheckbox.setSelected(false);
			remotehslIsMemeberCheckboxActionPerformed();
			
			// Only the MACsec checkbox of the active side stays usable.
			localMacSecCheckbox.setEnabled(false);
			manualMacSecCheckbox.setEnabled(true);
			
		} else {
			// With the local source, the remote panel and its member and tagged checkboxes are
			// disabled and tagging is cleared.
			remoteConfigurationPanel.setEnabled(false);
			localConfigurationPanel.setEnabled(true);
			
			
			remoteHslIsMemeberCheckbox.setEnabled(false);
			
			remoteHslIsTaggedCheckbox.setEnabled(false);
			remoteHslIsTaggedCheckbox.setSelected(false);
			
			localMacSecCheckbox.setEnabled(true);
			manualMacSecCheckbox.setEnabled(false);
		}
	}

	/**
	 * Despite its name, this also runs from sourceParametersChanged. In DOT1Q mode it enables the
	 * tag, HSL tag and tagged controls, except the tag row for a model-60 card on TL1 5.5.0 or
	 * lower. In any other mode it clears and disables the tag type and enables the VLAN id only
	 * while HSL is tagged.
	 */
	private void hslIsTaggedCheckboxActionPerformed() {
		if ((VlanMode) remoteBridgeModeCombobox.getSelectedItem() != null
						&& ((VlanMode) remoteBridgeModeCombobox.getSelectedItem()).equals(VlanMode.DOT1Q)) {
			remoteTagTypeLabel.setEnabled(true);
			remoteTagTypeField.setEnabled(true);
			remoteHslTagTypeLabel.setEnabled(true);
			remoteHslTagTypeField.setEnabled(true);
			remoteHslIsTaggedCheckbox.setEnabled(true);
			if (isCardModel60() && !isTl1VerGreaterThan550()) {
				remoteTagTypeLabel.setEnabled(false);
				remoteTagTypeField.setEnabled(false);
			}
		} else {
			remoteTagTypeLabel.setEnabled(false);
			remoteTagTypeField.setEnabled(false);
			remoteTagTypeField.setText("");
			
			// A null selection, the checkbox's third state, counts as not tagged.
			boolean tagSelected = remoteHslIsTaggedCheckbox.getSelected() != null ?  remoteHslIsTaggedCheckbox.getSelected().booleanValue() : false;
			if(tagSelected){
				remoteVlanIdfield.setEnabled(true);
				remoteVlanIdLabel.setEnabled(true);
			}else{
				remoteVlanIdfield.setEnabled(false);
				remoteVlanIdLabel.setEnabled(false);
			}
		}
	}

	/**
	 * Local tagging is editable only while the HSL port is a member; unchecking membership also
	 * clears tagging.
	 */
	private void hslIsMemeberCheckboxActionPerformed() {
		if (localHslIsMemeberCheckbox.isSelected()) {
			localHslIsTaggedCheckbox.setEnabled(true);
		} else {

			localHslIsTaggedCheckbox.setEnabled(false);
			localHslIsTaggedCheckbox.setSelected(false);
		}
	}
	
	/**
	 * The key, browse button and VLAN-in-clear row follow the checkbox. When it is cleared, the
	 * combo goes back to the model's VLAN-in-clear value and the key to the default key, so a
	 * typed or browsed key is dropped.
	 */
	private void macSecCheckboxActionPerformed(boolean isSelected) {
		macSecKey.setEnabled(isSelected);
		labelMacSecKey.setEnabled(isSelected);
		b_browse.setEnabled(isSelected);
		comboBoxMacSecVlanInClear.setEnabled(isSelected);
		labelBoxMacSecVlanInClear.setEnabled(isSelected);
		
		if(!isSelected){
			DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel)this.model;
			comboBoxMacSecVlanInClear.setSelectedItem(model.getMacSecVlanInClear());
			macSecKey.setText(model.getMacSecKeyDefault());
			macSecKey.setToolTipText(model.getMacSecKeyDefault());
			}
	}
	
	/**
	 * Manual counterpart of macSecCheckboxActionPerformed. On deselect it resets the combo to
	 * getMacSecVlanInClearDefault rather than the stored value.
	 */
	private void manualMacSecCheckboxActionPerformed(boolean isSelected) {
        manualMacSecKey.setEnabled(isSelected);
        labelManualMacSecKey.setEnabled(isSelected);
        manual_browse.setEnabled(isSelected);
        comboBoxManualMacSecVlanInClear.setEnabled(isSelected);
        labelBoxManualMacSecVlanInClear.setEnabled(isSelected);
        
        if(!isSelected){
        DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel)this.model;
            comboBoxManualMacSecVlanInClear.setSelectedItem(model.getMacSecVlanInClearDefault());
            manualMacSecKey.setText(model.getMacSecKeyDefault());
            manualMacSecKey.setToolTipText(model.getMacSecKeyDefault());
        }
	}

	/**
	 * Checking membership also checks tagging; unchecking membership clears and disables it.
	 */
	private void remotehslIsMemeberCheckboxActionPerformed() {
		if (remoteHslIsMemeberCheckbox.isSelected()) {
			remoteHslIsTaggedCheckbox.setEnabled(true);
			remoteHslIsTaggedCheckbox.setSelected(true);
		} else {
			remoteHslIsTaggedCheckbox.setEnabled(false);
			remoteHslIsTaggedCheckbox.setSelected(false);
		}
	}

	/**
	 * DOT1Q enables the VLAN, tag, HSL tag, tagged and member controls. Any other mode clears
	 * tagging and disables the tag rows, then lets the member handler set the tagged checkbox
	 * again. The VLAN field is left for hslIsTaggedCheckboxActionPerformed to decide.
	 */
	private void bridgeModeComboboxActionPerformed() {
		VlanMode bridgeMode = (VlanMode) remoteBridgeModeCombobox.getSelectedItem();
		if (bridgeMode != null && bridgeMode.equals(VlanMode.DOT1Q)) {
			remoteVlanIdfield.setEnabled(true);
			remoteVlanIdLabel.setEnabled(true);
			remoteTagTypeLabel.setEnabled(true);
			remoteTagTypeField.setEnabled(true);
			remoteHslTagTypeLabel.setEnabled(true);
			remoteHslTagTypeField.setEnabled(true);
			remoteHslIsTaggedCheckbox.setEnabled(true);
			remoteHslIsMemeberCheckbox.setEnabled(true);
			
		} else {

			remoteHslIsTaggedCheckbox.setSelected(Boolean.FALSE);
			remoteTagTypeLabel.setEnabled(false);
			remoteTagTypeField.setEnabled(false);
			remoteHslTagTypeLabel.setEnabled(false);
			remoteHslTagTypeField.setEnabled(false);
			
			remoteHslIsTaggedCheckbox.setEnabled(false);
			remotehslIsMemeberCheckboxActionPerformed();
		}
		// Applied after either branch, so a model-60 card on TL1 5.5.0 or lower never has an
		// editable tag type.
		if (isCardModel60() && !isTl1VerGreaterThan550()) {
			remoteTagTypeLabel.setEnabled(false);
			remoteTagTypeField.setEnabled(false);
		}
	}

	/**
	 * Called only when the model has a preset status. The local source is selected every time, and
	 * in preset mode both radio buttons are locked so the user cannot switch to manual.
	 * sourceParametersChanged runs last, so the remote panel ends up disabled in either branch.
	 */
	private void setMgmtVlanAccess(boolean isPresetMode) {
	
		radioButtonLocal.setSelected(true);

		if(isPresetMode){
			radioButtonLocal.setEnabled(false);
			radioButtonRemote.setEnabled(false);
			remoteConfigurationPanel.setEnabled(false);
		}else{
			remoteConfigurationPanel.setEnabled(true);
			radioButtonLocal.setEnabled(true);
			radioButtonRemote.setEnabled(true);
		}
		sourceParametersChanged();
	}
	
	/**
	 * False when there is no model or no detected card model; otherwise NEModel.isModel60 decides.
	 */
	private boolean isCardModel60() {
		return model != null && ((DetectedCPEConfigureDialogModel)model).getDetectedCpeCardModel() != null && NEModel.isModel60( ((DetectedCPEConfigureDialogModel)model).getDetectedCpeCardModel() );
	}

	/**
	 * False without a model, so the model-60 rule does not apply before a model is set.
	 */
	private boolean isTl1VerGreaterThan550() {
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		if (model != null) {
			return model.getProductSupport().isTl1VerGreaterThan550();
		}
		return false;
	}
	
	/**
	 * Returns a warning when the NE has no management VLAN, or when the HSL aid's text does not
	 * appear in that VLAN's port list string; otherwise it returns null.
	 */
	public WarningMessage getWarningMessageIfNeeded(){
		WarningMessage warnMessage = null;
        DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel)this.model;
        IVLAN vlan = model.getMetaLightNE().getVLANSet().getMGMTVLAN();
        boolean needWarning = false;
        if(vlan == null ) {
			needWarning = true;
        } else {
            String vlanMembers = vlan.getPortsString();
            if(vlanMembers.indexOf(model.getHslAid().toString()) == -1 ) {
    			needWarning = true;
            }else {
            	needWarning = false;
            }
        }
        if (needWarning) {
   			warnMessage = new WarningMessage();
			warnMessage.setMessage(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Warning.CannotAccomplishConn"));
        }
        
        return warnMessage;
	}
	/**
	 * Uses the same command list as the static getTl1Command.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	/**
	 * A new array on each call holding two commands: ED with COMM, and ED with VLAN and MGMT.
	 */
	public static String[] getTl1Command() {
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.COMM),
		                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.MGMT) };
	}
}
