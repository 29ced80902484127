/*
 * Swing dialog content for applying network settings to a detected SDU: IP address, subnet mask
 * and gateway, the management VLAN, and an optional Ethernet management port. The constructor
 * builds the layout through jbInit. getFromModel fills the local fields from the model's Co values
 * and the manual fields from the detected-SDU values, then fills the port list. The radio buttons
 * and the bridge-mode combo box change which inputs are enabled. hasInputErrors and
 * getInputErrorMessage validate the inputs, and performEdit writes the chosen values into the
 * shared model and returns the model's own performEdit result.
 */
package com.belreNex.pcgui.detectedSDU.view;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.MDIType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.detectedSDU.model.DetectedSDUConfigureDialogModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.belreNex.pcgui.view.dialog.ParentNetworkConfigDialogContent;
import com.belreNex.util.text.IntegerDocumentDigitsLimit;
import com.belreNex.util.text.TL1StringDocument;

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
 * The superclass supplies the IP, gateway and subnet text fields, the model field,
 * componentToFocusForError and addComponentToDialog; each method here casts model to
 * DetectedSDUConfigureDialogModel, the type named by getModelClass.
 */
public class DetectedSDUConfigureDialogContent extends ParentNetworkConfigDialogContent {
	
	/**
	 * The local and remote radio buttons share one ButtonGroup, so at most one is selected;
	 * performEdit takes its VLAN values from whichever one is selected.
	 */
	private final EnumerationRadioButton radioButtonLocal = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonRemote = new EnumerationRadioButton();
	private final ButtonGroup buttonGroupSourceParameters = new ButtonGroup();
	
	/**
	 * Added to the dialog only when the detected bridge mode is DOT1D; see setRemoteParameters.
	 */
	private final DialogNoteLabel notePresetInfoNotification = new DialogNoteLabel(2, 1);
	
	/**
	 * These four are created lazily by their getters and reused after the first call.
	 */
	private DialogSubGroupPanel ipPanel;
	private DialogPlainLabel ipLabel;
	private DialogPlainLabel gwAddressLabel;
	private DialogPlainLabel subnetMaskLabel;
	
	
	private final DialogSubGroupPanel lanConfigurationPanel =
		new DialogSubGroupPanel();
	
	private final DialogSubGroupPanel ethConfigurationPanel =
		new DialogSubGroupPanel();
	
	/**
	 * Overrides setEnabled to pass the state to every label and input inside it, so
	 * sourceParametersChanged can switch the whole local group with one call. Anything later added
	 * to this panel must also be listed here to follow the state.
	 */
	private final DialogSubGroupPanel localConfigurationPanel =
		new DialogSubGroupPanel(false){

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
	 * Shows an empty field instead of "0" or "null". That is what String.valueOf produces for a
	 * zero or null VLAN id; for example, a model VLAN of 0 displays as blank.
	 */
	private final DialogTextField localVlanIdfield = new DialogTextField(){
		@Override
		public void setText(String text){
			if(text == null || text.equals("0") || text.equalsIgnoreCase("null"))
				super.setText("");
			else
				super.setText(text);
		}
	};
	private final DialogPlainLabel localTagTypeLabel = new DialogPlainLabel();
	private final DialogTextField localTagTypeField = new DialogTextField() {
		public void setText(String text) {
			if(text == null || text.equals("0") || text.equalsIgnoreCase("null"))
				super.setText("");
			else
				super.setText(text);
		}
	};
	
	/**
	 * Same enable-propagation idea as the local panel. remoteEthIsTaggedCheckbox is not included;
	 * it sits in the Ethernet panel and follows the port check box instead.
	 */
	private final DialogSubGroupPanel remoteConfigurationPanel =
		new DialogSubGroupPanel(false){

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
	private final DialogTextField remoteVlanIdfield = new DialogTextField(){
		@Override
		public void setText(String text){
			if(text == null || text.equals("0") || text.equalsIgnoreCase("null"))
				super.setText("");
			else
				super.setText(text);
		}
	};
	/**
	 * A multi-value check box: getSelected() can return null, which both validators treat as "no
	 * tagging choice made".
	 */
	private final DialogPlainLabel remoteEthIsTaggedLabel = new DialogPlainLabel();
	private final MultiValueCheckBox remoteEthIsTaggedCheckbox = new MultiValueCheckBox();
	private final DialogPlainLabel remoteTagTypeLabel = new DialogPlainLabel();
	private final DialogTextField remoteTagTypeField = new DialogTextField(){
		@Override
		public void setText(String text){
			if(text == null || text.equals("0") || text.equalsIgnoreCase("null"))
				super.setText("");
			else
				super.setText(text);
		}
	};
	/**
	 * Filled in getFromModel; each selection change runs checkSupportForPort, which reloads the
	 * mode list and sets the pinout state for that port.
	 */
	private final DialogComboBox remoteEthCombobox = new DialogComboBox();
	private final EnumerationRadioButton radioButtonWithPort = new EnumerationRadioButton();

	private MultiValueCheckBox remoteCheckBoxEnablePort = new MultiValueCheckBox();
	private DialogPlainLabel remoteLabelPort = new DialogPlainLabel();
	private DialogPlainLabel remoteLabelMode = new DialogPlainLabel();
	private DialogPlainLabel remoteLabelPinout = new DialogPlainLabel();
	private DialogComboBox remoteComboboxMode = new DialogComboBox(EthMode.class);
	private DialogComboBox remoteComboboxPinout = new DialogComboBox(
			MDIType.class);
	/**
	 * Spacer placed at dialog row 2, above the DOT1D preset note at row 3.
	 */
	private JLabel labelDummy = new JLabel(" ");
	
	
	/**
	 * The second super argument is passed as false. Any exception raised while building the layout
	 * is printed and the constructor still returns. enableEthPanel then runs so the Ethernet
	 * controls match the unchecked port check box.
	 */
	public DetectedSDUConfigureDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog, false);
		try {
			jbInit();
			enableEthPanel(); 
			} 
		catch(Exception e) {
				e.printStackTrace();
			}		   	 	
	}
	
	/**
	 * Builds the dialog grid. The LAN panel goes in row 0 and the Ethernet panel in row 1; rows 2
	 * and 3 are left free for the optional DOT1D note.
	 */
	private void jbInit() throws Exception{
		
		buttonGroupSourceParameters.add(radioButtonLocal);
		buttonGroupSourceParameters.add(radioButtonRemote);


		radioButtonLocal.setText(GlobalResources.getLocalString(
		"DetectedSDUConfigureDialogContent.RadioButtonLocal"));
		radioButtonRemote.setText(GlobalResources.getLocalString(
		"DetectedSDUConfigureDialogContent.RadioButtonManually"));
		
		// Both radio buttons route to sourceParametersChanged, so switching the source immediately
		// swaps which configuration panel is editable.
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
		((TL1StringDocument)remoteTagTypeField.getDocument()).
		setAllowedChars(new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a','b','c','d','e','f'});

		
		// The tag-type field's document limits input to 4 characters from 0-9 and a-f; performEdit
		// adds the "0x" prefix back.
		lanConfigurationPanel.setTitle(GlobalResources.getLocalString(
		"DetectedSDUConfigureDialogContent.PanelLanConfiguration"));
		notePresetInfoNotification.setRows(2);
		notePresetInfoNotification.setText(GlobalResources.getLocalString(
		"DetectedSDUConfigureDialogContent.LabelPresetInfoNotification"));
		ethConfigurationPanel.setTitle(GlobalResources.getLocalString(
		"DetectedSDUConfigureDialogContent.PanelEthConfiguration"));
		
		addComponentToDialog(lanConfigurationPanel,
							 new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
													GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 0));
		
		// add Ethernet panel
		this.addComponentToDialog(ethConfigurationPanel, new GridBagConstraints(
				0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 1, 0));
		// Row layout inside the LAN panel: local radio 0, local panel 1, blank spacer 2, remote
		// radio 3, remote panel 4. The two sub-panels are indented by 25 pixels under their radio
		// buttons.
		int row = 0;
		lanConfigurationPanel.add(radioButtonLocal,
								  new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
														 GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 5, 0), 1, 0));
		
		row++;
		lanConfigurationPanel.add(localConfigurationPanel,
								  new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
														 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 1, 0));
		row++;
		lanConfigurationPanel.add(new JLabel(" "),
								  new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
														 GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 1, 0));
		row++;
		lanConfigurationPanel.add(radioButtonRemote,
								  new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
														 GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 5, 0), 1, 0));
		row++;
		lanConfigurationPanel.add(remoteConfigurationPanel,
								  new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
														 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 1, 0));
		
		// The sub-panels are filled after they are placed. Both are finished before the check-box
		// texts and listeners below are set.
		initLocalConfigurationPanel();
		initRemoteConfigurationPanel();
		remoteEthIsTaggedCheckbox.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.CheckboxEthTagged"));
		remoteCheckBoxEnablePort.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.EnablePort"));
		remoteLabelMode.setText(GlobalResources.getLocalString("EthernetDialogContent.ModeLabel"));
		remoteLabelPinout.setText(GlobalResources.getLocalString("EthernetDialogContent.MDI"));
		remoteLabelPort.setText(GlobalResources.getLocalString("EthernetDialogContent.ETHPort"));
		// The port check box starts unchecked, so the constructor's enableEthPanel call leaves
		// every Ethernet input disabled.
		remoteCheckBoxEnablePort.setSelected(false);
		
		remoteCheckBoxEnablePort.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					enableEthPanel();
			}
		});
		// Any change of the selected port re-derives the allowed Ethernet modes and the MDI pinout
		// availability from the model.
		remoteEthCombobox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				checkSupportForPort();
			}
		});
		
		
		// Ethernet panel rows: 0 holds the enable check box across four columns, 1 the port label,
		// combo box and tagged check box, 2 the mode, and 3 the pinout.
		ethConfigurationPanel.add(remoteCheckBoxEnablePort, new GridBagConstraints(0, 0 , 4, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4,5,0,5), 0, 0));
		
		ethConfigurationPanel.add(remoteLabelPort, new GridBagConstraints(0, 1 , 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,15,0,0), 0, 0));
		ethConfigurationPanel.add(remoteEthCombobox, new GridBagConstraints(1, 1 , 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4,5,0,0), 0, 0));
		ethConfigurationPanel.add(remoteEthIsTaggedCheckbox, new GridBagConstraints(2, 1 , 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4,5,0,0), 0, 0));
		
		ethConfigurationPanel.add(remoteLabelMode, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,15,0,0), 0, 0));
		ethConfigurationPanel.add(remoteComboboxMode,
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4,5, 0, 0), 0, 0));
		
		ethConfigurationPanel.add(remoteLabelPinout,
				new GridBagConstraints(0, 3 , 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4,15,0,5), 0, 0));
		ethConfigurationPanel.add(remoteComboboxPinout,
				new GridBagConstraints(1, 3 , 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4,5,0,0), 0, 0));
	}
	
	/**
	 * Lays out bridge mode (row 0), VLAN id (row 1) and tag type (row 4); empty GridBag rows 2 and
	 * 3 take no space. Local and remote panels use the same grid, so their rows line up.
	 */
	private void initRemoteConfigurationPanel() {
		int topMargin = 4;
		
		remoteBridgeModeLabel.setText(GlobalResources.getLocalString(
		"DetectedSDUConfigureDialogContent.LabelBridgeMode"));
		// Changing the manual bridge mode re-applies the DOT1Q-specific enabling of the VLAN and
		// tag-type fields.
		remoteBridgeModeCombobox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bridgeModeComboboxActionPerformed();
			}
		});
		remoteConfigurationPanel.add(remoteBridgeModeLabel, new GridBagConstraints(0,				/*Gridx */
														   0,				/*Gridy */
														   1,				/*gridwidth */
														   1,				/*gridheight */
														   0.0 /*weightx*/,
														   0.0 /*weighty*/,
														   GridBagConstraints.WEST,
														   GridBagConstraints.HORIZONTAL,
														   new Insets(0, 0, 0, 5),
														   0,
														   0));
	
		remoteConfigurationPanel.add(remoteBridgeModeCombobox, new GridBagConstraints(1,		/*Gridx */
														   0,		/*Gridy */
														   1,		/*gridwidth */
														   1,		/*gridheight */
														   0.0 /*weightx*/,
														   0.0 /*weighty*/,
														   GridBagConstraints.WEST,
														   GridBagConstraints.NONE,
														   new Insets(0, 0, 0, 0),
														   0,
														   0));
		
		// A custom document replaces the default one. Its argument of 4 matches the four-digit
		// upper bound 4094 enforced in hasErrorsInVlanId.
		remoteVlanIdfield.setDocument(new IntegerDocumentDigitsLimit(4));
		remoteVlanIdLabel.setText(GlobalResources.getLocalString(
		"DetectedSDUConfigureDialogContent.LabelVlanID"));
		remoteConfigurationPanel.add(remoteVlanIdLabel, new GridBagConstraints(0,	/*Gridx */
														   1,	/*Gridy */
														   1,	/*gridwidth */
														   1,	/*gridheight */
														   0.0 /*weightx*/,
														   0.0 /*weighty*/,
														   GridBagConstraints.WEST,
														   GridBagConstraints.HORIZONTAL,
														   new Insets(0, 0, 0, 5),
														   0,
														   0));
		
		remoteConfigurationPanel.add(remoteVlanIdfield, new GridBagConstraints(1,		/*Gridx */
												   1,		/*Gridy */
												   1,		/*gridwidth */
												   1,		/*gridheight */
												   0.0 /*weightx*/,
												   0.0 /*weighty*/,
												   GridBagConstraints.WEST,
												   GridBagConstraints.HORIZONTAL,
												   new Insets(4, 0, 0, 0),
												   0,
												   0));
		
		remoteTagTypeLabel.setText(GlobalResources.getLocalString(
		"BridgeConfigDialogContent.TagType"));
		remoteConfigurationPanel.add(remoteTagTypeLabel, new GridBagConstraints(0,					/*Gridx */
														   4,					/*Gridy */
														   1,					/*gridwidth */
														   1,					/*gridheight */
														   0.0 /*weightx*/,
														   0.0 /*weighty*/,
														   GridBagConstraints.WEST,
														   GridBagConstraints.HORIZONTAL,
														   new Insets(0, 0, 0, 5),
														   0,
														   0));
		
		remoteConfigurationPanel.add(remoteTagTypeField, new GridBagConstraints(1,		/*Gridx */
												   4,		/*Gridy */
												   1,		/*gridwidth */
												   1,		/*gridheight */
												   0.0 /*weightx*/,
												   0.0 /*weighty*/,
												   GridBagConstraints.WEST,
												   GridBagConstraints.HORIZONTAL,
												   new Insets(4, 0, 0, 0),
												   0,
												   0));

	}

	/**
	 * Mirrors initRemoteConfigurationPanel for the values taken from the Co side. No listener is
	 * attached here, so changing the local bridge mode does not toggle any field.
	 */
	private void initLocalConfigurationPanel() {
		int topMargin = 4;
		
		localBridgeModeLabel.setText(GlobalResources.getLocalString(
		"DetectedSDUConfigureDialogContent.LabelBridgeMode"));
		localConfigurationPanel.add(localBridgeModeLabel, new GridBagConstraints(0,				/*Gridx */
														   0,				/*Gridy */
														   1,				/*gridwidth */
														   1,				/*gridheight */
														   0.0 /*weightx*/,
														   0.0 /*weighty*/,
														   GridBagConstraints.WEST,
														   GridBagConstraints.HORIZONTAL,
														   new Insets(0, 0, 0, 5),
														   0,
														   0));
	
		localConfigurationPanel.add(localBridgeModeCombobox, new GridBagConstraints(1,		/*Gridx */
														   0,		/*Gridy */
														   1,		/*gridwidth */
														   1,		/*gridheight */
														   0.0 /*weightx*/,
														   0.0 /*weighty*/,
														   GridBagConstraints.WEST,
														   GridBagConstraints.NONE,
														   new Insets(0, 0, 0, 0),
														   0,
														   0));
		
		localVlanIdfield.setDocument(new IntegerDocumentDigitsLimit(4));
		localVlanIdLabel.setText(GlobalResources.getLocalString(
		"DetectedSDUConfigureDialogContent.LabelVlanID"));
		localConfigurationPanel.add(localVlanIdLabel, new GridBagConstraints(0,	/*Gridx */
														   1,	/*Gridy */
														   1,	/*gridwidth */
														   1,	/*gridheight */
														   0.0 /*weightx*/,
														   0.0 /*weighty*/,
														   GridBagConstraints.WEST,
														   GridBagConstraints.HORIZONTAL,
														   new Insets(0, 0, 0, 5),
														   0,
														   0));
		
		localConfigurationPanel.add(localVlanIdfield, new GridBagConstraints(1,		/*Gridx */
												   1,		/*Gridy */
												   1,		/*gridwidth */
												   1,		/*gridheight */
												   0.0 /*weightx*/,
												   0.0 /*weighty*/,
												   GridBagConstraints.WEST,
												   GridBagConstraints.HORIZONTAL,
												   new Insets(4, 0, 0, 0),
												   0,
												   0));
		
		localTagTypeLabel.setText(GlobalResources.getLocalString(
		"BridgeConfigDialogContent.TagType"));
		localConfigurationPanel.add(localTagTypeLabel, new GridBagConstraints(0,					/*Gridx */
														   4,					/*Gridy */
														   1,					/*gridwidth */
														   1,					/*gridheight */
														   0.0 /*weightx*/,
														   0.0 /*weighty*/,
														   GridBagConstraints.WEST,
														   GridBagConstraints.HORIZONTAL,
														   new Insets(0, 0, 0, 5),
														   0,
														   0));
		
		localConfigurationPanel.add(localTagTypeField, new GridBagConstraints(1,		/*Gridx */
												   4,		/*Gridy */
												   1,		/*gridwidth */
												   1,		/*gridheight */
												   0.0 /*weightx*/,
												   0.0 /*weighty*/,
												   GridBagConstraints.WEST,
												   GridBagConstraints.HORIZONTAL,
												   new Insets(4, 0, 0, 0),
												   0,
												   0));
		// These inputs start disabled. localConfigurationPanel.setEnabled(true) in
		// sourceParametersChanged re-enables them when the local source is chosen.
		localBridgeModeCombobox.setEnabled(false);
		localVlanIdfield.setEnabled(false);
		localTagTypeField.setEnabled(false);
	}
	/**
	 * Enables or disables the port, tagging, mode and pinout inputs together from the check box.
	 * The mode selection is reset to its first entry on every call. The pinout state set here
	 * ignores MDI support; checkSupportForPort narrows it when the port changes.
	 */
	private void enableEthPanel(){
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
	 * Names the model type that the casts throughout this class depend on.
	 */
	public Class<? extends DialogModel> getModelClass(){
		return DetectedSDUConfigureDialogModel.class;
	}

	/**
	 * Local values load before remote ones. setRemoteParameters ends with setMgmtVlanAccess, which
	 * selects the local radio and applies the final enable state once both panels hold data. The
	 * port list starts with CEthAid.COLAN() in place of index 0, then adds ports 1 to count-1;
	 * with a count of 3 the list is COLAN, port 1, port 2.
	 */
	public void getFromModel(){
		super.getFromModel();
		DetectedSDUConfigureDialogModel model = (DetectedSDUConfigureDialogModel)(this.model);
		setLocalParameters(model);
		setRemoteParameters(model);
		remoteEthCombobox.addItem(CEthAid.COLAN());
		for(int i=1;i<model.getEthPortCount();i++){
			remoteEthCombobox.addItem(model.getEthernetPort(i));
		}
		
	}
	
	/**
	 * Rebuilds the mode combo box from the modes the model lists for the selected port, clearing
	 * it first so modes from the previous port do not remain. The pinout controls are enabled only
	 * when the port supports MDI and the port check box is checked; otherwise they are forced off.
	 */
	private void checkSupportForPort() {
		CAid ethAid = ((CAid)remoteEthCombobox.getSelectedItem());
		DetectedSDUConfigureDialogModel myModel = ((DetectedSDUConfigureDialogModel)model);
		ArrayList<EthMode> modes = myModel.getEthModePerPort(ethAid);
		remoteComboboxMode.removeAllItems();
		for(int i=0;i<modes.toArray().length;i++){
			remoteComboboxMode.addItem(modes.get(i));
		}
		
	
		if (((DetectedSDUConfigureDialogModel)model).isPortSupportMDI(ethAid)) {
		
				remoteLabelPinout.setEnabled(remoteCheckBoxEnablePort.isSelected());
				remoteComboboxPinout.setEnabled(remoteCheckBoxEnablePort.isSelected());
		} else { // not support MDI
			remoteLabelPinout.setEnabled(false);
			remoteComboboxPinout.setEnabled(false);
		}
		
	}

	//set the actual values from the detected SDU
	private void setRemoteParameters(DetectedSDUConfigureDialogModel model) {
		// The management VLAN goes through the overridden setText, so a zero or null VLAN shows as
		// an empty field.
		remoteBridgeModeCombobox.setSelectedItem(model.getDetectedSDUBridgeMode());
		remoteVlanIdfield.setText(String.valueOf(model.getDetectedSDUManagementVlan()));
		String detectedSDUTagType = model.getDetectedSDUTagType();
		if(detectedSDUTagType == null || "".equals(detectedSDUTagType)){
			remoteTagTypeField.setText("");
		}else{
			// Drops the first two characters of the stored tag type; for example "0x1234" becomes
			// "1234", which fits the field's four hex characters.
			remoteTagTypeField.setText(detectedSDUTagType.substring(2)); // without the prefix 0x
		}
		// A detected DOT1D bridge adds the spacer and the preset note below the Ethernet panel and
		// passes true to setMgmtVlanAccess. That disables both radio buttons, so the local values
		// are the only source.
		boolean bridgeDMode = model.getDetectedSDUBridgeMode() == VlanMode.DOT1D;
		if(bridgeDMode){
			this.addComponentToDialog(labelDummy, new GridBagConstraints(0,				/*Gridx */
					   2,				/*Gridy */
					   1,				/*gridwidth */
					   1,				/*gridheight */
					   0.0 /*weightx*/,
					   0.0 /*weighty*/,
					   GridBagConstraints.WEST,
					   GridBagConstraints.NONE,
					   new Insets(0, 0, 0, 0),
					   0,
					   0));
			this.addComponentToDialog(notePresetInfoNotification, new GridBagConstraints(0,	/*Gridx */
					   3,	/*Gridy */
					   2,	/*gridwidth */
					   1,	/*gridheight */
					   1.0 /*weightx*/,
					   0.0 /*weighty*/,
					   GridBagConstraints.WEST,
					   GridBagConstraints.HORIZONTAL,
					   new Insets(5, 0, 0, 0),
					   0,
					   0));
		}
		setMgmtVlanAccess(bridgeDMode);
	}
	
	//set the actual from the COSem
	private void setLocalParameters(DetectedSDUConfigureDialogModel model) {
		// Same display rules as the remote side. A null Co tag type gives an empty field;
		// otherwise the "0x" prefix is stripped.
		localBridgeModeCombobox.setSelectedItem(model.getCoBridgeMode());
		localVlanIdfield.setText(String.valueOf(model.getCoVlanMgmtId()));
		if(model.getCoTagType() != null)
			localTagTypeField.setText(model.getCoTagType().substring(2)); //without the prefix 0x
		else
			localTagTypeField.setText("");
	}
	
	/**
	 * Writes the IP, subnet and gateway first, then the VLAN values from the selected source. If
	 * neither radio is selected, the VLAN values in the model are left unchanged. Port settings
	 * are written only when the port check box is checked, and the result is whatever the model's
	 * performEdit returns.
	 */
	public boolean performEdit() {
		DetectedSDUConfigureDialogModel model = (DetectedSDUConfigureDialogModel)(this.model);
		IPAddress newIP = new IPAddress(dialogTextFieldIpAddress.getText().trim());
		GWAddress gWAddress = new GWAddress(dialogTextFieldGwAddress.getText().trim());
		SubnetMask subnetMask = new SubnetMask(dialogTextFieldSubnetMask.getText().trim());
		model.setIPAddr(newIP);
		model.setSubnetMask(subnetMask);
		model.setGatewayAddr(gWAddress);
		
		
		if( radioButtonLocal.isSelected()){
			setFromLocal(model);
		}else if( radioButtonRemote.isSelected()){
			setManualParameters(model);
		}
		if(remoteCheckBoxEnablePort.isSelected()){
			model.setDetectedSDUMgmtCEthAid((CEthAid)remoteEthCombobox.getSelectedItem());
			
			 
			// The tagged check box chooses whether the selected port joins the management VLAN
			// tagged or untagged; exactly one of the two model setters is called.
			if (remoteEthIsTaggedCheckbox.isSelected())
				model.setTaggPortToMgmtVLAN((CEthAid)remoteEthCombobox.getSelectedItem());
			else 
				model.setUnTaggPortToMgmtVLAN((CEthAid)remoteEthCombobox.getSelectedItem());	
			model.setETHMode((EthMode) (remoteComboboxMode).getEnumValue());
			
			// For a port without MDI support, the model receives null instead of the pinout combo
			// box value.
			if (model.isPortSupportMDI((CEthAid)remoteEthCombobox.getSelectedItem())) {
				model.setETHMDI((MDIType) (remoteComboboxPinout)
						.getEnumValue());
			} else
				model.setETHMDI(null);
		}

		return model.performEdit();
	}

	
	/**
	 * Writes the manually entered values; a null bridge mode is stored and nothing else changes.
	 * DOT1Q stores the tagging flag, VLAN id and tag type ("1234" becomes "0x1234", empty becomes
	 * null). Any other mode clears the tag type and stores the field's VLAN when tagged, or 0 when
	 * untagged. These parse paths match the cases that hasErrorsInVlanId checks.
	 */
	private void setManualParameters(DetectedSDUConfigureDialogModel model) {
		VlanMode bridgeMode = (VlanMode)(remoteBridgeModeCombobox.getSelectedItem());
		model.setDetectedSDUBridgeMode(bridgeMode);
		if(bridgeMode == null)
			return;
		if(bridgeMode.equals(VlanMode.DOT1Q)){
			model.setDetectedSDUShouldBeTagged(remoteEthIsTaggedCheckbox.isSelected());
			model.setDetectedSDUManagementVlan(Integer.valueOf(remoteVlanIdfield.getText().trim()));
			String tagTypeToSet = remoteTagTypeField.getText();
			if( tagTypeToSet.equals(""))
				model.setDetectedSDUTagType(null);
			else
				model.setDetectedSDUTagType("0x"+tagTypeToSet);
		}else{
			model.setDetectedSDUTagType(null);
			if(remoteEthIsTaggedCheckbox.isSelected()){
				model.setDetectedSDUManagementVlan(Integer.valueOf(remoteVlanIdfield.getText().trim()));
			}else{
				model.setDetectedSDUManagementVlan(Integer.valueOf("0"));
			}
		}
		
	}

	/**
	 * Copies the local values. Unlike the manual path, an empty VLAN field is skipped, so the
	 * model keeps its previous VLAN id. For DOT1Q the tag type gets the "0x" prefix, and for any
	 * other mode it is set to null.
	 */
	private void setFromLocal(DetectedSDUConfigureDialogModel model) {
		VlanMode bridgeMode = (VlanMode)(localBridgeModeCombobox.getSelectedItem());
		model.setDetectedSDUBridgeMode(bridgeMode);
		if(bridgeMode != null){
			if(bridgeMode.equals(VlanMode.DOT1Q)){
				String localVlanToSet = localVlanIdfield.getText().trim();
				if(!localVlanToSet.equals(""))
					model.setDetectedSDUManagementVlan(Integer.valueOf(localVlanToSet));
				String tagTypeToSet = localTagTypeField.getText();
				if( tagTypeToSet.equals(""))
					model.setDetectedSDUTagType(null);
				else
					model.setDetectedSDUTagType("0x"+tagTypeToSet);
			}else{
				model.setDetectedSDUTagType(null);
			}
		}
	}



	/**
	 * Always returns false.
	 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
	
	/**
	 * The model's current IP; isInputErrorsInThis passes it to commonIPAlreadyExists together with
	 * the newly typed address.
	 */
	protected String getSourceIPToCheck(){
		DetectedSDUConfigureDialogModel model = (DetectedSDUConfigureDialogModel)(this.model);
		return model.getIPAddr().toString();
	}
	
	/**
	 * Created on first call with a localized title, then returned unchanged on every later call.
	 */
	protected JPanel getIpPanel() {
		if(ipPanel == null){
			ipPanel = new DialogSubGroupPanel();
			ipPanel.setTitle(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.PanelIpConfiguration"));
		}
		return ipPanel;
	}

	protected JLabel getIpLabel() {
		if(ipLabel == null){
			ipLabel = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.IPAddress"));
		}
		return ipLabel;
	}

	protected JLabel getGwAddressLabel() {
		if(gwAddressLabel == null){
			gwAddressLabel = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.GWAddress"));
		}
		return gwAddressLabel;
	}

	protected JLabel getSubnetMaskLabel() {
		if(subnetMaskLabel == null){
			subnetMaskLabel = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.SubnetMask"));
		}
		return subnetMaskLabel;
	}
	
	//checks the gateway address, the Ethernet tagging selection and the management VLAN id (1..4094)
	public String getInputErrorMessage() {
		// Checks run in a fixed order: gateway, tagging choice, VLAN id, then the superclass
		// checks. Before each step, componentToFocusForError is pointed at the field being checked
		// so the dialog can focus the field that caused the message. A gateway without an IP, or a
		// gateway that cannot be parsed, fails first.
		try {
			componentToFocusForError = dialogTextFieldGwAddress;
			IPAddress ip = new IPAddress(dialogTextFieldIpAddress.getText().trim());
			GWAddress gw = new GWAddress(dialogTextFieldGwAddress.getText().trim());
			if (ip.isEmpty() && !gw.isEmpty())
				return GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.GWIsNotEmpty");
		}catch (Exception exc) {
			return MessageFormat.format(GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidGatewayAddrFormat"), dialogTextFieldGwAddress.getText().trim());
		}

		componentToFocusForError = remoteEthIsTaggedCheckbox;
		// A null value is the check box's undecided state; a tagging choice is required before the
		// VLAN id is looked at.
		if(remoteEthIsTaggedCheckbox.getSelected() == null){
			return GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.ErrorMsg.EthTagging");
		}
		
		componentToFocusForError = remoteVlanIdfield;
		// An empty field reports a missing VID. A non-numeric value or one outside 1..4094 reports
		// an invalid VID with 4094 as the limit; for example "5000" or "0" gives that message.
		// hasErrorsInVlanId decides whether the VLAN id is checked at all, based on the remote
		// bridge mode and tagging, whichever radio is selected.
		if(this.hasErrorsInVlanId()){
			if(remoteVlanIdfield.getText().length() == 0)
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
			else{
				try{
					int vid =  Integer.parseInt(remoteVlanIdfield.getText());
					if (vid < 1 || vid > 4094) {
						return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(4094));
					}
				}catch (Exception exc) {
					return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(4094));
				}
			}
		}
		
		return super.getInputErrorMessage();
	}
	
	public boolean hasInputErrors(){
		((AbstractNetworkConfigDialogModel)model).setDeleteIP(dialogTextFieldIpAddress.getText().trim().equals("0.0.0.0"));
		boolean thisErrors = isInputErrorsInThis();
		return thisErrors; 
			
	}
	/**
	 * Any parse failure of the IP, mask or gateway counts as an error. A full mask is always
	 * rejected, and an empty mask is accepted only while the IP is being cleared. Unless clearing,
	 * the IP and gateway must share a subnet under the mask. After the duplicate-IP check, the
	 * local source needs nothing more; the manual source also needs a tagging choice and a valid
	 * VLAN id.
	 */
	private boolean isInputErrorsInThis() {
		try {
			IPAddress ipa  = null;
			SubnetMask mask = null;
			GWAddress gwa = null;
			boolean isIpCleared = ((DetectedSDUConfigureDialogModel)model).isDeleteIP();
			try {
				ipa = new IPAddress(dialogTextFieldIpAddress.getText().trim());
				mask = new SubnetMask(dialogTextFieldSubnetMask.getText().trim());
				gwa = new GWAddress(dialogTextFieldGwAddress.getText().trim());
				if( mask.equals(SubnetMask.FULL_MASK)){
					return true;
				}else if(mask.equals(SubnetMask.EMPTY_MASK)){
					if(!isIpCleared)
						return true;
				}
			} catch (Exception exc) {
				return true;
			}
			if(!isIpCleared){
				if (!SubnetMask.isOnSameSubnet(new IPAddress[] { ipa, gwa }, mask))
					return true;
			}
			
			//the IP address must not be used by another element
			if (getNetworkElement().commonIPAlreadyExists(getSourceIPToCheck(), ipa.toString()))
				return true;
			
		} catch (Exception exc) {
			return true;
		}
		
		if(radioButtonLocal.isSelected()){
			return false;
		}
		//the tagging checkbox must have a value
		if(remoteEthIsTaggedCheckbox.getSelected() == null){
			return true;
		}
		
		if(hasErrorsInVlanId())
			return true;
		
		return false;
	}
	
	/**
	 * The VLAN field is checked only for DOT1Q, or for DOT1D with the tagged check box selected;
	 * for example, untagged DOT1D ignores the field entirely, and setManualParameters then writes
	 * 0. When checked, the text must parse to an int from 1 to 4094; an empty text fails the parse
	 * and also counts as an error.
	 */
	private boolean hasErrorsInVlanId(){
		VlanMode remoteBridgeMode = (VlanMode)remoteBridgeModeCombobox.getSelectedItem();
		boolean shouldCheck = remoteBridgeMode != null && (remoteBridgeMode.equals(VlanMode.DOT1Q)
				|| (remoteBridgeMode.equals(VlanMode.DOT1D) && remoteEthIsTaggedCheckbox.isSelected()));
		if (shouldCheck) {
			try {
				int vid = Integer.parseInt(remoteVlanIdfield.getText());
				if ( remoteVlanIdfield.getText().length() == 0 || vid < 1 || vid > 4094) {
					return true;
				}
			} catch (Exception exc) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * The remote panel's setEnabled(true) enables all of its fields, including the tag type. The
	 * bridge-mode handler must run afterwards to disable the tag-type inputs again when the mode
	 * is not DOT1Q.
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
	 * A null mode changes nothing. Non-DOT1Q modes disable only the tag-type inputs and leave the
	 * VLAN id inputs as they were.
	 */
	private void bridgeModeComboboxActionPerformed() {
		VlanMode bridgeMode = (VlanMode)(remoteBridgeModeCombobox.getSelectedItem());
		if(bridgeMode != null){
			if(bridgeMode.equals(VlanMode.DOT1Q)){
				remoteVlanIdfield.setEnabled(true);
				remoteVlanIdLabel.setEnabled(true);
				remoteTagTypeLabel.setEnabled(true);
				remoteTagTypeField.setEnabled(true);
			}else{
				remoteTagTypeLabel.setEnabled(false);
				remoteTagTypeField.setEnabled(false);
			}
		}
	}


	/**
	 * The local radio is always selected first. In preset mode both radio buttons are disabled.
	 * Because the local radio is selected, the closing sourceParametersChanged call enables the
	 * local panel and disables the remote panel in either branch.
	 */
	private void setMgmtVlanAccess(boolean isPresetMode) {
		radioButtonLocal.setSelected(true);
		if(isPresetMode){
			radioButtonLocal.setEnabled(false);
			radioButtonRemote.setEnabled(false);
			remoteConfigurationPanel.setEnabled(false);
		}else{
			//Management VLAN shall always be accessible
			remoteConfigurationPanel.setEnabled(true);
			
			radioButtonLocal.setEnabled(true);
			radioButtonRemote.setEnabled(true);
		}
		sourceParametersChanged();
	}

	/**
	 * Adds nothing to the superclass decision.
	 */
	public boolean needWarning() {
		return super.needWarning();
	}

	public String getWarningMessage() {
		DetectedSDUConfigureDialogModel model = (DetectedSDUConfigureDialogModel)(this.model);
		if(!model.isSerial() && dialogTextFieldIpAddress.getText().equals("0.0.0.0")){
				return GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.WarnMsg.OtherUsersr.remove");
		}
		return super.getWarningMessage();
	}
	/**
	 * Returns the same three commands as the static getTl1Command.
	 */
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	/**
	 * Builds the ENT+EQPT, ENT+ETH and ED+ETH commands through Tl1CommandBuilder. The method is
	 * static, so the list is available without creating a dialog.
	 */
	public static String[] getTl1Command(){
		return new String[]{
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.EQPT),
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.ETH),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ETH)};
	}
}
