/*
 * Builds and drives the Swing content of a network configuration dialog whose model is
 * DetectedSDUConfigureDialogModel. The dialog covers the inherited IP address, subnet mask and
 * gateway fields, a choice between locally read bridge and VLAN settings and manually entered
 * ones, and an optional Ethernet management port. getFromModel fills the local and remote
 * sub-panels and the port list, then setMgmtVlanAccess selects the local radio button, and in
 * DOT1D remote mode it locks that choice and shows a note. The radio buttons, the bridge mode
 * combo box, the enable-port check box and the port combo box decide which controls are enabled,
 * through sourceParametersChanged, bridgeModeComboboxActionPerformed, enableEthPanel and
 * checkSupportForPort. hasInputErrors and getInputErrorMessage validate the addresses and the VLAN
 * ID, and performEdit copies the fields into the model and returns the model's own performEdit
 * result.
 */
package com.zalvaLix.pcgui.detectedSDU.view;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.mlenum.MDIType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.detectedSDU.model.DetectedSDUConfigureDialogModel;
import com.zalvaLix.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.zalvaLix.pcgui.view.dialog.ParentNetworkConfigDialogContent;
import com.dalmetro.util.text.IntegerDocumentDigitsLimit;
import com.dalmetro.util.text.TL1StringDocument;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * dialogTextFieldIpAddress, dialogTextFieldGwAddress, dialogTextFieldSubnetMask,
 * componentToFocusForError, model and addComponentToDialog are inherited from the parent content
 * class.
 */
public class DetectedSDUConfigureDialogContent extends ParentNetworkConfigDialogContent {
    private final EnumerationRadioButton radioButtonLocal = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonRemote = new EnumerationRadioButton();
    /**
     * Makes the local and manual radio buttons mutually exclusive, so performEdit acts on at most
     * one of them.
     */
    private final ButtonGroup buttonGroupSourceParameters = new ButtonGroup();
    /**
     * Added to the dialog only when the remote bridge mode read from the model is DOT1D; see
     * setRemoteParameters.
     */
    private final DialogNoteLabel notePresetInfoNotification = new DialogNoteLabel(2, 1);

    /**
     * Declared without initializers and created lazily by the getIpPanel and label getters. If the
     * superclass constructor calls those getters, this class's field initializers have not run
     * yet, and lazy creation keeps the instance made at that time.
     */
    private DialogSubGroupPanel ipPanel;
    private DialogPlainLabel ipLabel;
    private DialogPlainLabel gwAddressLabel;
    private DialogPlainLabel subnetMaskLabel;

    private final DialogSubGroupPanel lanConfigurationPanel = new DialogSubGroupPanel();
    private final DialogSubGroupPanel ethConfigurationPanel = new DialogSubGroupPanel();
    /**
     * A container's setEnabled does not reach its children, so this override passes the state to
     * every label, combo box and field of the local sub-panel.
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
     * Shows null, "0" or "null" in any case as an empty field. A VLAN of 0, or a null object
     * passed through String.valueOf, therefore appears blank, and getText then returns "", which
     * setFromLocal treats as leaving the VLAN unset.
     */
    private final DialogTextField localVlanIdfield = new DialogTextField() {
        @Override
        public void setText(String text) {
            if (text == null || text.equals("0") || text.equalsIgnoreCase("null")) {
                super.setText("");
            } else {
                super.setText(text);
            }
        }
    };
    private final DialogPlainLabel localTagTypeLabel = new DialogPlainLabel();
    /**
     * Uses the same blanking rule for the tag type. A model value of "0x0" is cut to "0", shown
     * blank, and written back as null if the field is left as it is.
     */
    private final DialogTextField localTagTypeField = new DialogTextField() {
        @Override
        public void setText(String text) {
            if (text == null || text.equals("0") || text.equalsIgnoreCase("null")) {
                super.setText("");
            } else {
                super.setText(text);
            }
        }
    };
    /**
     * Same cascade as the local sub-panel. The tagged check box is not included because it sits in
     * the Ethernet panel and is enabled by enableEthPanel instead.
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
    /**
     * Same blanking rule as the local VLAN field, so a cleared VLAN of 0 reloads as an empty
     * field.
     */
    private final DialogTextField remoteVlanIdfield = new DialogTextField() {
        @Override
        public void setText(String text) {
            if (text == null || text.equals("0") || text.equalsIgnoreCase("null")) {
                super.setText("");
            } else {
                super.setText(text);
            }
        }
    };
    private final DialogPlainLabel remoteEthIsTaggedLabel = new DialogPlainLabel();
    /**
     * Sits in the Ethernet panel but is read both for port tagging in performEdit and for the
     * manual VLAN rules in setManualParameters and hasErrorsInVlanId. Validation treats a null
     * getSelected() as an error.
     */
    private final MultiValueCheckBox remoteEthIsTaggedCheckbox = new MultiValueCheckBox();
    private final DialogPlainLabel remoteTagTypeLabel = new DialogPlainLabel();
    private final DialogTextField remoteTagTypeField = new DialogTextField() {
        @Override
        public void setText(String text) {
            if (text == null || text.equals("0") || text.equalsIgnoreCase("null")) {
                super.setText("");
            } else {
                super.setText(text);
            }
        }
    };

    /**
     * Filled in getFromModel. Each selection change runs checkSupportForPort, which refills the
     * mode list and sets whether the pinout controls are enabled.
     */
    private final DialogComboBox remoteEthCombobox = new DialogComboBox();
    private final EnumerationRadioButton radioButtonWithPort = new EnumerationRadioButton();
    private MultiValueCheckBox remoteCheckBoxEnablePort = new MultiValueCheckBox();
    private DialogPlainLabel remoteLabelPort = new DialogPlainLabel();
    private DialogPlainLabel remoteLabelMode = new DialogPlainLabel();
    private DialogPlainLabel remoteLabelPinout = new DialogPlainLabel();
    private DialogComboBox remoteComboboxMode = new DialogComboBox(EthMode.class);
    private DialogComboBox remoteComboboxPinout = new DialogComboBox(MDIType.class);
    /**
     * Spacer placed at dialog row 2, above the DOT1D note at row 3.
     */
    private JLabel labelDummy = new JLabel(" ");

    //-------------------------------------------------------------------------
    // Construction
    //-------------------------------------------------------------------------
    public DetectedSDUConfigureDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog,false);
        // Any exception while building the layout is printed and swallowed, which leaves the
        // content partly built.
        try {
            jbInit();
            // The enable-port check box starts unselected, so this call disables the Ethernet
            // controls before the first model load.
            enableEthPanel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-------------------------------------------------------------------------
    // UI Initialization
    //-------------------------------------------------------------------------
    private void jbInit() throws Exception {

        buttonGroupSourceParameters.add(radioButtonLocal);
        buttonGroupSourceParameters.add(radioButtonRemote);
        radioButtonLocal.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.RadioButtonLocal"));
        radioButtonRemote.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.RadioButtonManually"));
        // Both radio buttons report user clicks to the same handler. A programmatic setSelected
        // fires no ActionEvent, so setMgmtVlanAccess calls the handler itself.
        radioButtonLocal.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                sourceParametersChanged();
            }

        });
        radioButtonRemote.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                sourceParametersChanged();
            }

        });

        // tag type is entered as up to 4 hex digits
        ((TL1StringDocument) remoteTagTypeField.getDocument()).setMaxLength(4);
        ((TL1StringDocument) remoteTagTypeField.getDocument()).setAllowedChars(new char[]{'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'});

        lanConfigurationPanel.setTitle(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.PanelLanConfiguration"));

        notePresetInfoNotification.setRows(2);
        notePresetInfoNotification.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.LabelPresetInfoNotification"));

        ethConfigurationPanel.setTitle(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.PanelEthConfiguration"));

        //add components
        addComponentToDialog(lanConfigurationPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 0));
        // Dialog-level grid: the LAN panel is at row 0 and the Ethernet panel at row 1, leaving
        // rows 2 and 3 for the DOT1D spacer and note.
        addComponentToDialog(ethConfigurationPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 1, 0));
        // LAN panel rows 0 to 4 hold the local radio button, the local sub-panel indented 25
        // pixels, a blank spacer label, the manual radio button and the remote sub-panel with the
        // same indent.
        int row = 0;
        lanConfigurationPanel.add(radioButtonLocal, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 5, 0), 1, 0));
        ++row;
        lanConfigurationPanel.add(localConfigurationPanel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 1, 0));

        ++row;
        lanConfigurationPanel.add(new JLabel(" "), new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 1, 0));

        ++row;
        lanConfigurationPanel.add(radioButtonRemote, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 5, 0), 1, 0));

        ++row;
        lanConfigurationPanel.add(remoteConfigurationPanel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 1, 0));

        initLocalConfigurationPanel();
        initRemoteConfigurationPanel();

        //init Eth
        remoteEthIsTaggedCheckbox.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.CheckboxEthTagged"));
        remoteCheckBoxEnablePort.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.EnablePort"));
        remoteLabelMode.setText(GlobalResources.getLocalString("EthernetDialogContent.ModeLabel"));
        remoteLabelPinout.setText(GlobalResources.getLocalString("EthernetDialogContent.MDI"));
        remoteLabelPort.setText(GlobalResources.getLocalString("EthernetDialogContent.ETHPort"));

        // Starts unchecked, so no port is configured unless the user opts in. performEdit skips
        // the whole Ethernet section while this box is clear.
        remoteCheckBoxEnablePort.setSelected(false);
        remoteCheckBoxEnablePort.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                enableEthPanel();
            }
        });

        remoteEthCombobox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                checkSupportForPort();
            }
        });

        // Ethernet grid: row 0 is the enable box spanning four columns, row 1 is the port label,
        // the port combo box and the tagged box, row 2 is the mode and row 3 is the pinout.
        ethConfigurationPanel.add(remoteCheckBoxEnablePort, new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 5, 0, 5), 0, 0));
        ethConfigurationPanel.add(remoteLabelPort, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 15, 0, 0), 0, 0));
        ethConfigurationPanel.add(remoteEthCombobox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 5, 0, 0), 0, 0));
        ethConfigurationPanel.add(remoteEthIsTaggedCheckbox, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 5, 0, 0), 0, 0));
        ethConfigurationPanel.add(remoteLabelMode, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 15, 0, 0), 0, 0));
        ethConfigurationPanel.add(remoteComboboxMode, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 5, 0, 0), 0, 0));
        ethConfigurationPanel.add(remoteLabelPinout, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 15, 0, 5), 0, 0));
        ethConfigurationPanel.add(remoteComboboxPinout, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 5, 0, 0), 0, 0));
    }

    private void initRemoteConfigurationPanel() {
        int topMargin = 4;
        int row = 0;
        remoteBridgeModeLabel.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.LabelBridgeMode"));
        // Re-evaluates which VLAN and tag type controls are enabled whenever the remote bridge
        // mode changes, including when setRemoteParameters selects it from the model.
        remoteBridgeModeCombobox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bridgeModeComboboxActionPerformed();
            }
        });
        remoteConfigurationPanel.add(remoteBridgeModeLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
        remoteConfigurationPanel.add(remoteBridgeModeCombobox, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Replaces the field's document with a four-digit integer document. The setText override
        // belongs to the field, so blanking still applies after the swap.
        remoteVlanIdfield.setDocument(new IntegerDocumentDigitsLimit(4));
        remoteVlanIdLabel.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.LabelVlanID"));
        remoteConfigurationPanel.add(remoteVlanIdLabel, new GridBagConstraints(0, ++row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
        remoteConfigurationPanel.add(remoteVlanIdfield, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));

        remoteTagTypeLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType"));
        // The tag type goes to row 4 although the VLAN row is 1. Rows 2 and 3 are empty and
        // GridBagLayout gives empty rows no height, so it shows directly below the VLAN row.
        remoteConfigurationPanel.add(remoteTagTypeLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
        remoteConfigurationPanel.add(remoteTagTypeField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));
    }

    private void initLocalConfigurationPanel() {
        int topMargin = 4;
        int row = 0;
        localBridgeModeLabel.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.LabelBridgeMode"));
        localConfigurationPanel.add(localBridgeModeLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
        localConfigurationPanel.add(localBridgeModeCombobox, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Unlike the remote tag type field, the local tag type field gets no length or
        // hex-character limit in this class.
        localVlanIdfield.setDocument(new IntegerDocumentDigitsLimit(4));
        localVlanIdLabel.setText(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.LabelVlanID"));
        localConfigurationPanel.add(localVlanIdLabel, new GridBagConstraints(0, ++row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
        localConfigurationPanel.add(localVlanIdfield, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));

        localTagTypeLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType"));
        localConfigurationPanel.add(localTagTypeLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
        localConfigurationPanel.add(localTagTypeField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));

        // Disabled until a source is chosen. When the local radio button is active, the
        // sub-panel's setEnabled override enables these controls again.
        localBridgeModeCombobox.setEnabled(false);
        localVlanIdfield.setEnabled(false);
        localTagTypeField.setEnabled(false);
    }

    /**
     * Enables or disables the Ethernet port controls according to the
     * enable-port check box.
     */
    private void enableEthPanel() {
        // Check if Enable Port check box is selected :
        boolean isEnable = remoteCheckBoxEnablePort.isSelected();
        // Follows the enable-port check box. The port label is not toggled and stays enabled.
        remoteEthCombobox.setEnabled(isEnable);
        remoteEthIsTaggedCheckbox.setEnabled(isEnable);
        remoteComboboxMode.setEnabled(isEnable);
        // Resets the mode selection to the first entry each time the box is toggled, discarding
        // any earlier choice.
        remoteComboboxMode.setSelectedIndex(0);
        // Enables the pinout whether or not the port supports MDI. Only checkSupportForPort
        // restricts it, and only when the port selection changes.
        remoteComboboxPinout.setEnabled(isEnable);
        remoteLabelMode.setEnabled(isEnable);
        remoteLabelPinout.setEnabled(isEnable);

    }
    

    //-------------------------------------------------------------------------
    // Inherited methods from ParentNetworkConfigDialogContent
    //-------------------------------------------------------------------------
    /**
     * Return a reference to the model class.
     *
     * @return a reference to the model class
     */
    @Override
    public Class getModelClass() {
        return DetectedSDUConfigureDialogModel.class;
    }

    @Override
    public void getFromModel() {
        // Runs the parent's load first, then casts the inherited model to the detected-SDU model
        // to read the bridge, VLAN and port data.
        super.getFromModel();

        DetectedSDUConfigureDialogModel model = (DetectedSDUConfigureDialogModel) this.model;
        // Local then remote. setRemoteParameters ends in setMgmtVlanAccess, which sets the final
        // radio and enable state, so it has to come after both sub-panels are filled.
        setLocalParameters(model);
        setRemoteParameters(model);

        // COLAN comes first, followed by model ports 1 to count-1. With getEthPortCount() of 3 the
        // list reads COLAN, port 1, port 2. The combo box is not cleared before items are added.
        remoteEthCombobox.addItem(CEthAid.COLAN());
        for (int i = 1; i < model.getEthPortCount(); i++) {
            remoteEthCombobox.addItem(model.getEthernetPort(i));
        }
    }
    
    /**
     * Rebuilds the mode choices for the selected port and enables the pinout only where the model
     * reports MDI support.
     */
    private void checkSupportForPort(){
        CAid ethAid =  (CAid) (remoteEthCombobox.getSelectedItem());
        DetectedSDUConfigureDialogModel myModel = (DetectedSDUConfigureDialogModel) model;
        ArrayList<EthMode> modes = myModel.getEthModePerPort(ethAid);
        // The old mode entries are removed before the model's list for this port is added, so the
        // choices always match the selected port.
        remoteComboboxMode.removeAllItems();
        for (int i = 0 ; i < modes.toArray().length; ++i){
            remoteComboboxMode.addItem(modes.get(i));
        }
        // The pinout label and combo box are enabled only when the port supports MDI and the
        // enable-port box is checked. Otherwise both are disabled.
        if (((DetectedSDUConfigureDialogModel)model).isPortSupportMDI(ethAid)){
                remoteLabelPinout.setEnabled(remoteCheckBoxEnablePort.isSelected());
                remoteComboboxPinout.setEnabled(remoteCheckBoxEnablePort.isSelected());  
        }else{
                remoteLabelPinout.setEnabled(false);
                remoteComboboxPinout.setEnabled(false);
         }  
    }

    private void setRemoteParameters(DetectedSDUConfigureDialogModel model) {
        remoteBridgeModeCombobox.setSelectedItem(model.getDetectedSDUBridgeMode());
        
        // A VLAN of 0, or null, appears blank because of the field's setText override.
        remoteVlanIdfield.setText(String.valueOf(model.getDetectedSDUManagementVlan()));
        String detectedSDUTagType = model.getDetectedSDUTagType();
        // Strips the first two characters, so a stored "0x1234" shows as "1234". Null or empty
        // shows an empty field.
        if (detectedSDUTagType != null && !"".equals(detectedSDUTagType)) {
            remoteTagTypeField.setText(detectedSDUTagType.substring(2));
        } else {
            remoteTagTypeField.setText("");
        }

        // A DOT1D remote bridge mode is the preset case: the source choice is locked and the note
        // is shown.
        boolean bridgeDMode = model.getDetectedSDUBridgeMode() == VlanMode.DOT1D;
        if (bridgeDMode){
            // The spacer and the note are added to the dialog grid at rows 2 and 3, under the LAN
            // and Ethernet panels.
            addComponentToDialog(labelDummy, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            addComponentToDialog(notePresetInfoNotification, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
            
        }

        // Must follow the setSelectedItem call above. Selecting the bridge mode can fire its
        // listener and enable remote fields, and this call then sets the final radio and enable
        // state.
        setMgmtVlanAccess(bridgeDMode);
    }

    private void setLocalParameters(DetectedSDUConfigureDialogModel model) {
        localBridgeModeCombobox.setSelectedItem(model.getCoBridgeMode());
        localVlanIdfield.setText(String.valueOf(model.getCoVlanMgmtId()));
        // Only null is guarded here. A string shorter than two characters would make substring(2)
        // throw StringIndexOutOfBoundsException.
        if (model.getCoTagType() != null) {
            localTagTypeField.setText(model.getCoTagType().substring(2));
        } else {
            localTagTypeField.setText("");
        }
    }

    @Override
    public boolean performEdit() {
        DetectedSDUConfigureDialogModel model = (DetectedSDUConfigureDialogModel) this.model;
        // Builds the address objects from the trimmed field text and writes them to the model
        // before any VLAN settings.
        IPAddress newIP = new IPAddress(dialogTextFieldIpAddress.getText().trim());
        GWAddress gWAddress = new GWAddress(dialogTextFieldGwAddress.getText().trim());
        SubnetMask subnetMask = new SubnetMask(dialogTextFieldSubnetMask.getText().trim());
        
        model.setIPAddr(newIP);
        model.setSubnetMask(subnetMask);
        model.setGatewayAddr(gWAddress);

        // Copies bridge and VLAN data only from the selected source. If neither radio button is
        // selected, those model values are left unchanged.
        if (radioButtonLocal.isSelected()) {
            setFromLocal(model);
        } else if (radioButtonRemote.isSelected()) {
            setManualParameters(model);
        }
        // Set ETH :
        if(remoteCheckBoxEnablePort.isSelected()){
            model.setDetectedSDUMgmtCEthAid((CEthAid) remoteEthCombobox.getSelectedItem());
            // Checked adds the selected port to the management VLAN as tagged, and unchecked adds
            // it as untagged.
            if (remoteEthIsTaggedCheckbox.isSelected()){
                model.setTaggPortToMgmtVLAN((CEthAid) remoteEthCombobox.getSelectedItem());
            }else{
                model.setUnTaggPortToMgmtVLAN((CEthAid) remoteEthCombobox.getSelectedItem());
            }  
            model.setETHMode((EthMode) remoteComboboxMode.getEnumValue());
            // For a port without MDI support, null is stored instead of the pinout combo box
            // value.
            if(model.isPortSupportMDI((CEthAid) remoteEthCombobox.getSelectedItem())){
                model.setETHMDI((MDIType) remoteComboboxPinout.getEnumValue());
            }else{
                model.setETHMDI(null);
            }
           

        }
        // The dialog's result is whatever the model's own performEdit returns.
        return model.performEdit();
    }

    private void setManualParameters(DetectedSDUConfigureDialogModel model) {
        // With no bridge mode selected only the empty mode is stored, as in setFromLocal.
        VlanMode bridgeMode = (VlanMode) remoteBridgeModeCombobox.getSelectedItem();
        // Stored before the null check, so an empty selection still overwrites the model's bridge
        // mode.
        model.setDetectedSDUBridgeMode(bridgeMode);
        if (bridgeMode == null)
            return;
        if (bridgeMode.equals(VlanMode.DOT1Q)) {
            model.setDetectedSDUShouldBeTagged(remoteEthIsTaggedCheckbox.isSelected());
            // Integer.valueOf throws NumberFormatException on blank or non-numeric text. In DOT1Q
            // with the manual source, hasInputErrors rejects such text through hasErrorsInVlanId.
            model.setDetectedSDUManagementVlan(Integer.valueOf(remoteVlanIdfield.getText().trim()));
           
            String tagTypeToSet = remoteTagTypeField.getText();
            if (tagTypeToSet.equals("")) {
                model.setDetectedSDUTagType(null);
            } else {
                // Reverses the prefix stripping done on load: field text "1234" is stored as
                // "0x1234", and an empty field stores null.
                model.setDetectedSDUTagType("0x" + tagTypeToSet);
            }

        } else {
            model.setDetectedSDUTagType(null);

            // Outside DOT1Q, the VLAN comes from the field only when the port is tagged. Otherwise
            // 0 is stored, which the field shows as blank on the next load.
            if (remoteEthIsTaggedCheckbox.isSelected()) {
                model.setDetectedSDUManagementVlan(Integer.valueOf(remoteVlanIdfield.getText().trim()));
            } else {
                model.setDetectedSDUManagementVlan(Integer.valueOf("0"));// clear the mgmt vlan when tagging isn't selected
            }
        }
    }

    private void setFromLocal(DetectedSDUConfigureDialogModel model) {
        VlanMode bridgeMode = (VlanMode) localBridgeModeCombobox.getSelectedItem();
        // As in setManualParameters, the bridge mode is written even when it is null, and the VLAN
        // and tag type are then left alone.
        model.setDetectedSDUBridgeMode(bridgeMode);
        if (bridgeMode != null) {
            if (bridgeMode.equals(VlanMode.DOT1Q)) {
                // The local VLAN field is not validated. A blank field, which is how a 0 from the
                // model is shown, leaves the management VLAN unset.
                String localVlanToSet = localVlanIdfield.getText().trim();
                if (!localVlanToSet.equals("")) {
                    model.setDetectedSDUManagementVlan(Integer.valueOf(localVlanToSet));
                }
                String tagTypeToSet = localTagTypeField.getText();
                if (tagTypeToSet.equals("")) {
                    model.setDetectedSDUTagType(null);
                } else {
                    model.setDetectedSDUTagType("0x" + tagTypeToSet);
                }
            } else {
                // Any bridge mode other than DOT1Q clears the tag type and leaves the management
                // VLAN unchanged.
                model.setDetectedSDUTagType(null);
            }
        }
    }

    /**
     * Always edit, even without user input.
     */
    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    /**
     * Returns the model's current IP address. isInputErrorsInThis passes it with the newly entered
     * IP to commonIPAlreadyExists.
     */
    @Override
    protected String getSourceIPToCheck() {
        DetectedSDUConfigureDialogModel model = (DetectedSDUConfigureDialogModel) this.model;
        return model.getIPAddr().toString();
    }

    /**
     * Created on first call and reused afterwards. The label getters below follow the same
     * pattern.
     */
    @Override
    protected JPanel getIpPanel() {
        if (ipPanel == null) {
            ipPanel = new DialogSubGroupPanel();
            ipPanel.setTitle(GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.PanelIpConfiguration"));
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
    public String getInputErrorMessage() {
        IPAddress ip;
        GWAddress gw;
        try {
            // Focus goes to the gateway field for both checks in this block. A parse failure of
            // either address yields the gateway-format message filled with the gateway text.
            componentToFocusForError = dialogTextFieldGwAddress;
            ip = new IPAddress(dialogTextFieldIpAddress.getText().trim());
            gw = new GWAddress(dialogTextFieldGwAddress.getText().trim());
            if (ip.isEmpty() && (!gw.isEmpty())) {
                return GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.GWIsNotEmpty");
            }
        } catch (Exception exc) {
            return MessageFormat.format(
                GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidGatewayAddrFormat"),
                new Object[]{dialogTextFieldGwAddress.getText().trim()});
        }

        //remote check vid
        componentToFocusForError = remoteEthIsTaggedCheckbox;
        // This check and the VLAN check run whichever radio button is selected, whereas
        // hasInputErrors applies them only to the manual source.
        if (remoteEthIsTaggedCheckbox.getSelected() == null) {
            return GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.ErrorMsg.EthTagging");
        }
        componentToFocusForError = remoteVlanIdfield;
        // An empty field gives the missing-VID message. "0" or "4095" gives the invalid-VID
        // message, whose placeholder is filled with 4094.
        if (hasErrorsInVlanId()) {
            if (remoteVlanIdfield.getText().length() == 0) {
                return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
            } else {
                try {
                    int vid = Integer.parseInt(remoteVlanIdfield.getText());
                    if ((vid < 1) || (vid > 4094)) {
                        return MessageFormat.format(
                            GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
                            new Object[]{new Integer(4094)});
                    }
                } catch (Exception exc) {
                    return MessageFormat.format(
                        GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
                        new Object[]{new Integer(4094)});
                }
            }

        }

        // Any remaining checks are left to the parent's message logic.
        return super.getInputErrorMessage();
    }

     /**
     * special treatment to enable setting the IP address to 0.0.0.0
     */
    @Override
    public boolean hasInputErrors() {        
        ((AbstractNetworkConfigDialogModel)model).setDeleteIP(dialogTextFieldIpAddress.getText().trim().equals("0.0.0.0"));
        // The parent's hasInputErrors is not consulted. All checks are in isInputErrorsInThis,
        // which reads the deleteIP flag set just above, so that flag must be set first.
        boolean thisErrors = isInputErrorsInThis();
        return thisErrors;
    }

    private boolean isInputErrorsInThis() {
        try {
            IPAddress ipa = null;
            SubnetMask mask = null;
            GWAddress gwa = null;
            boolean isIpCleared = ((DetectedSDUConfigureDialogModel)model).isDeleteIP();
            
            try{
                ipa = new IPAddress(dialogTextFieldIpAddress.getText().trim());
                mask = new SubnetMask(dialogTextFieldSubnetMask.getText().trim());
                gwa = new GWAddress(dialogTextFieldGwAddress.getText().trim());
                if (mask.equals(SubnetMask.FULL_MASK)) {
                    return true;
                } else if (mask.equals(SubnetMask.EMPTY_MASK) && (!isIpCleared)){
                    return true;
                }
            }catch(Exception exc){
                // Any address that fails to parse counts as an input error.
                return true;
            }

            if ((!isIpCleared) &&
                !SubnetMask.isOnSameSubnet(new IPAddress[]{ipa, gwa}, mask)) {
                return true;
            }

            // Rejects an IP that the network element already reports in common use, given the
            // current model IP as the source.
            if (getNetworkElement().commonIPAlreadyExists(getSourceIPToCheck(), ipa.toString())) {
                return true;
            }

        } catch (Exception exc) {
            return true;
        }
        // With the local source, the VLAN and tagging controls are not validated at all.
        if (radioButtonLocal.isSelected()) {
            return false;
        } else {
            if (remoteEthIsTaggedCheckbox.getSelected() == null) {
                return true;
            }
            if (hasErrorsInVlanId()) {
                return true;
            }
            return false;
        }

    }

    private boolean hasErrorsInVlanId() {
        VlanMode remoteBridgeMode = (VlanMode) remoteBridgeModeCombobox.getSelectedItem();
        // && binds tighter than ||, so this reads DOT1Q, or (DOT1D and tagged). In DOT1D without
        // tagging the VLAN field is never validated. Nothing is checked if no bridge mode is
        // selected.
        boolean shouldCheck = remoteBridgeMode != null && (remoteBridgeMode.equals(VlanMode.DOT1Q) || remoteBridgeMode.equals(VlanMode.DOT1D) && remoteEthIsTaggedCheckbox.isSelected());
        if (shouldCheck) {
            try {
                // "" makes parseInt throw, and "0" or "4095" falls outside 1 to 4094. Each of
                // these returns true, while "4094" passes.
                int vid = Integer.parseInt(remoteVlanIdfield.getText());
                if ((remoteVlanIdfield.getText().length() == 0) || (vid < 1) || (vid > 4094)) {
                    return true;
                }
            } catch (Exception exc) {
                return true;
            }
        }
        return false;
    }

    /**
     * Enables exactly one of the two sub-panels, through their setEnabled overrides, based on the
     * manual radio button.
     */
    private void sourceParametersChanged() {
        if (radioButtonRemote.isSelected()) {
            remoteConfigurationPanel.setEnabled(true);
            localConfigurationPanel.setEnabled(false);
            // Enabling the remote panel turns on its tag type controls. This call then turns them
            // off again for any mode other than DOT1Q, so it has to run after setEnabled.
            bridgeModeComboboxActionPerformed();
        } else {
            remoteConfigurationPanel.setEnabled(false);
            localConfigurationPanel.setEnabled(true);
        }
    }

    /**
     * No selection leaves every control as it is. DOT1Q enables the VLAN and tag type controls.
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
                // Only the tag type is disabled. The VLAN field keeps its state, because outside
                // DOT1Q a tagged port still uses it.
                remoteTagTypeLabel.setEnabled(false);
                remoteTagTypeField.setEnabled(false);
            }
        }
    }
    
    private void setMgmtVlanAccess(boolean isPresetMode){
        // Always starts from the local source. setSelected fires no ActionEvent, so the handler is
        // called explicitly at the end.
        radioButtonLocal.setSelected(true);
        if(isPresetMode){            
            // In preset mode both radio buttons are locked, so the dialog stays on the local
            // source.
            radioButtonLocal.setEnabled(false);
            radioButtonRemote.setEnabled(false);
            remoteConfigurationPanel.setEnabled(false);
        }else{
            remoteConfigurationPanel.setEnabled(true);
            radioButtonLocal.setEnabled(true);
            radioButtonRemote.setEnabled(true);

        }            
        // Applies the enable state for the now-selected local source: the remote panel is disabled
        // and the local panel is enabled.
        sourceParametersChanged();
    }
    @Override
    public boolean needWarning() {
        return super.needWarning();
    }
     @Override
    public String getWarningMessage() {
        DetectedSDUConfigureDialogModel model = (DetectedSDUConfigureDialogModel) this.model;         
        if ((!model.isSerial()) && 
                (dialogTextFieldIpAddress.getText().equals("0.0.0.0"))){
            return GlobalResources.getLocalString("DetectedSDUConfigureDialogContent.WarnMsg.OtherUsersr.remove");
        }
        return super.getWarningMessage();
    }
}
