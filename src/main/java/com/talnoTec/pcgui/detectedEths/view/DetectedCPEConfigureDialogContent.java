/*
 * Builds the dialog content for configuring a detected CPE: IP address, subnet mask and gateway
 * fields come from the inherited network-config content, and a LAN panel adds management-VLAN
 * settings. The VLAN settings come from one of two sources chosen by a pair of radio buttons: a
 * local panel that shows the model's CO values, or a remote panel whose values the user enters.
 * getFromModel fills both panels and then calls setMgmtVlanAccess, which selects the local source
 * and locks both sources when the CPE is in preset mode. performEdit writes the IP values, then
 * the selected source's VLAN values, into DetectedCPEConfigureDialogModel before calling the
 * model's own performEdit. Whether the remote VLAN and tag-type controls are enabled depends on
 * the bridge mode, the tagging checkbox and the card model and TL1 checks.
 */
package com.talnoTec.pcgui.detectedEths.view;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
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
import com.talnoTec.util.text.IntegerDocumentDigitsLimit;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DetectedCPEConfigureDialogContent extends ParentNetworkConfigDialogContent
{

    /**
     * Both radio buttons share one ButtonGroup built in jbInit, so at most one source is selected;
     * performEdit and the validators read which one it is.
     */
    private final EnumerationRadioButton radioButtonLocal = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonRemote = new EnumerationRadioButton();
    /**
     * Added to the dialog only by setRemoteParameters, and only when the model reports preset
     * status.
     */
    private final DialogNoteLabel notePresetInfoNotification = new DialogNoteLabel(2, 1);
    /**
     * Blank spacer placed at dialog row 2, directly above the preset note at row 3.
     */
    private final JLabel labelDummy = new JLabel(" ");

    /**
     * Keep these four fields without initializers; Java runs field initializers after the super
     * constructor, so an initializer would overwrite a value created earlier by a lazy getter
     * called from the superclass.
     */
    private DialogSubGroupPanel ipPanel;
    private DialogPlainLabel ipLabel;
    private DialogPlainLabel gwAddressLabel;
    private DialogPlainLabel subnetMaskLabel;

    private final DialogSubGroupPanel lanConfigurationPanel = new DialogSubGroupPanel();

    /**
     * The override enables or disables only the labels; the combobox, VLAN field, checkbox and
     * tag-type field turned off in initLocalConfigurationPanel are not changed by it.
     */
    private final DialogSubGroupPanel localConfigurationPanel = new DialogSubGroupPanel(false)
    {

        @Override
        public void setEnabled(boolean b)
        {
            super.setEnabled(b);
            localBridgeModeLabel.setEnabled(b);
            localVlanIdLabel.setEnabled(b);
            localHslIsTaggedLabel.setEnabled(b);
            localTagTypeLabel.setEnabled(b);
        }
    };
    private final DialogPlainLabel localBridgeModeLabel = new DialogPlainLabel();
    private final DialogComboBox localBridgeModeCombobox = new DialogComboBox(VlanMode.class);
    private final DialogPlainLabel localVlanIdLabel = new DialogPlainLabel();
    // "0" and "null" are shown as an empty field
    private final DialogTextField localVlanIdfield = new DialogTextField()
    {

        @Override
        public void setText(String s)
        {
            // setLocalParameters passes String.valueOf of the model value, which gives the text
            // "null" for a null object; this check turns that into an empty field.
            if (s == null || s.equals("0") || s.equalsIgnoreCase("null"))
            {
                super.setText("");
            } else
            {
                super.setText(s);
            }
        }
    };
    
    private final DialogPlainLabel localHslIsTaggedLabel = new DialogPlainLabel();
    private final MultiValueCheckBox localHslIsTaggedCheckbox = new MultiValueCheckBox();
    private final DialogPlainLabel localTagTypeLabel = new DialogPlainLabel();
    /**
     * Applies the same empty-field rule as the VLAN field, after the model's tag type has had its
     * first two characters removed.
     */
    private final DialogTextField localTagTypeField = new DialogTextField() {

        @Override
        public void setText(String s) {
            if (s == null || s.equals("0") || s.equalsIgnoreCase("null")) {
                super.setText("");
            } else {
                super.setText(s);
            }
        }
    };

    /**
     * Turns every remote label and control on or off together, then keeps the tag-type pair off
     * when isCardModel60() is true and isTl1VerGreaterThan550() is false.
     */
    private final DialogSubGroupPanel remoteConfigurationPanel = new DialogSubGroupPanel(false)
    {

        @Override
        public void setEnabled(boolean b)
        {
            super.setEnabled(b);
            remoteBridgeModeLabel.setEnabled(b);
            remoteBridgeModeCombobox.setEnabled(b);
            remoteVlanIdLabel.setEnabled(b);
            remoteVlanIdfield.setEnabled(b);
            remoteHslIsTaggedLabel.setEnabled(b);
            remoteHslIsTaggedCheckbox.setEnabled(b);
            remoteTagTypeLabel.setEnabled(b);
            remoteTagTypeField.setEnabled(b);
            // This check runs after the loop of enables, so it wins over a true argument.
            if (isCardModel60() &&
                        !isTl1VerGreaterThan550()) {
                remoteTagTypeLabel.setEnabled(false);
                remoteTagTypeField.setEnabled(false);
            }
        }
    };

    private final DialogPlainLabel remoteBridgeModeLabel = new DialogPlainLabel();
    private final DialogComboBox remoteBridgeModeCombobox = new DialogComboBox(VlanMode.class);
    private final DialogPlainLabel remoteVlanIdLabel = new DialogPlainLabel();
    /**
     * Empty text here is read by the validators as a missing VLAN ID, for modes where they check
     * it.
     */
    private final DialogTextField remoteVlanIdfield = new DialogTextField()
    {

        @Override
        public void setText(String s)
        {
            if (s == null || s.equals("0") || s.equalsIgnoreCase("null"))
            {
                super.setText("");
            } else
            {
                super.setText(s);
            }
        }
    };
    private final DialogPlainLabel remoteHslIsTaggedLabel = new DialogPlainLabel();
    private final MultiValueCheckBox remoteHslIsTaggedCheckbox = new MultiValueCheckBox();
    private final DialogPlainLabel remoteTagTypeLabel = new DialogPlainLabel();

    /**
     * jbInit casts this field's document to TL1StringDocument, so DialogTextField must create that
     * document type; otherwise the cast throws and the rest of jbInit is skipped.
     */
    private DialogTextField remoteTagTypeField = new DialogTextField()
    {

        @Override
        public void setText(String s)
        {
            if (s == null || s.equals("0") || s.equalsIgnoreCase("null"))
            {
                super.setText("");
            } else
            {
                super.setText(s);
            }
        }
    };

    public DetectedCPEConfigureDialogContent(ControlDialog newControlDialog)
    {
        // Any exception from jbInit is only printed, so a failure leaves a partly built dialog
        // rather than failing construction.
        super(newControlDialog, false);
        try
        {
            jbInit();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Wires the radio buttons, limits the remote tag type to four characters from 0-9 and a-f,
     * lays out the LAN panel, and then fills the local and remote sub-panels.
     */
    private void jbInit() throws Exception
    {

        // Grouping makes the two buttons mutually exclusive, so selecting one clears the other.
        ButtonGroup buttonGroupSourceParameters = new ButtonGroup();
        buttonGroupSourceParameters.add(radioButtonLocal);
        buttonGroupSourceParameters.add(radioButtonRemote);
        
        radioButtonLocal.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.RadioButtonLocal"));
        radioButtonRemote.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.RadioButtonManually"));

        // Both buttons call the same handler, which reads which button is now selected and enables
        // one sub-panel.
        radioButtonLocal.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                sourceParametersChanged();
            }
        });
        radioButtonRemote.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                sourceParametersChanged();
            }
        });

        ((TL1StringDocument) remoteTagTypeField.getDocument()).setMaxLength(4);
        ((TL1StringDocument) remoteTagTypeField.getDocument()).setAllowedChars(new char[]
                {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'});
        

        lanConfigurationPanel.setTitle(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.PanelLanConfiguration"));

        notePresetInfoNotification.setRows(2);
        notePresetInfoNotification.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelPresetInfoNotification"));

        // Grid rows: 0 local radio, 1 local panel, 2 blank spacer, 3 remote radio, 4 remote panel;
        // the 25-pixel left inset indents each panel under its button.
        int row = 0;
        lanConfigurationPanel.add(radioButtonLocal, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 5, 0), 1, 0));

        row++;
        lanConfigurationPanel.add(localConfigurationPanel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 1, 0));

        row++;
        lanConfigurationPanel.add(new JLabel(" "), new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 1, 0));

        row++;
        lanConfigurationPanel.add(radioButtonRemote, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 5, 0), 1, 0));

        row++;
        lanConfigurationPanel.add(remoteConfigurationPanel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 1, 0));

        // The LAN panel takes dialog row 0 across two columns; rows 2 and 3 are left for the
        // preset note that setRemoteParameters may add.
        addComponentToDialog(lanConfigurationPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 0));

        initLocalConfigurationPanel();

        initRemoteConfigurationPanel();

        // Only the remote checkbox gets a listener, because the local checkbox is disabled in
        // initLocalConfigurationPanel.
        remoteHslIsTaggedCheckbox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                hslIsTaggedCheckboxActionPerformed();
            }
        });
        

    }

    /**
     * Lays out label and control pairs in rows 0 to 3 (bridge mode, VLAN ID, HSL tagging, tag
     * type); topMargin adds 4 pixels above each value control after the first.
     */
    private void initRemoteConfigurationPanel()
    {
        final int topMargin = 4;
        remoteBridgeModeLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelBridgeMode"));
        // Each change of remote bridge mode recomputes which remote VLAN and tag-type controls are
        // enabled.
        remoteBridgeModeCombobox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                bridgeModeComboboxActionPerformed();
            }
        });

        remoteConfigurationPanel.add(remoteBridgeModeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
        remoteConfigurationPanel.add(remoteBridgeModeCombobox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Replacing the document limits input to four digits, so 4095 to 9999 can still be typed;
        // the 1 to 4094 range is checked only by the validators.
        remoteVlanIdfield.setDocument(new IntegerDocumentDigitsLimit(4));


        remoteVlanIdLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelVlanID"));
        remoteConfigurationPanel.add(remoteVlanIdLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
        remoteConfigurationPanel.add(remoteVlanIdfield, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));

        remoteHslIsTaggedLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelHslTagged"));
        remoteHslIsTaggedCheckbox.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.CheckboxHslTagged"));
        remoteConfigurationPanel.add(remoteHslIsTaggedLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
        remoteConfigurationPanel.add(remoteHslIsTaggedCheckbox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));
        
        // The label text comes from BridgeConfigDialogContent's resource key, not this class's
        // own.
        remoteTagTypeLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType"));
        remoteConfigurationPanel.add(remoteTagTypeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
        remoteConfigurationPanel.add(remoteTagTypeField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));


        
    }

    /**
     * Uses the same grid as the remote panel, but has no listeners because its value controls are
     * display-only.
     */
    private void initLocalConfigurationPanel()
    {
        final int topMargin = 4;
        localBridgeModeLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelBridgeMode"));

        localConfigurationPanel.add(localBridgeModeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
        localConfigurationPanel.add(localBridgeModeCombobox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        localVlanIdfield.setDocument(new IntegerDocumentDigitsLimit(4));


        localVlanIdLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelVlanID"));
        localConfigurationPanel.add(localVlanIdLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
        localConfigurationPanel.add(localVlanIdfield, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));

        localHslIsTaggedLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelHslTagged"));
        localHslIsTaggedCheckbox.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.CheckboxHslTagged"));
        localConfigurationPanel.add(localHslIsTaggedLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
        localConfigurationPanel.add(localHslIsTaggedCheckbox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));
        
        localTagTypeLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType"));
        localConfigurationPanel.add(localTagTypeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
        localConfigurationPanel.add(localTagTypeField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));


        // These value controls are only ever shown, not edited; setFromLocal still reads them when
        // the local source is selected.
        localBridgeModeCombobox.setEnabled(false);
        localVlanIdfield.setEnabled(false);
        localHslIsTaggedCheckbox.setEnabled(false);
        localTagTypeField.setEnabled(false);
    }

    @Override
    public Class<? extends DialogModel> getModelClass()
    {
        return DetectedCPEConfigureDialogModel.class;
    }

    /**
     * Calls super first so the inherited IP fields are filled. The remote values are set last
     * because setRemoteParameters ends in setMgmtVlanAccess, and that computes enablement from the
     * remote controls.
     */
    @Override
    public void getFromModel()
    {
        super.getFromModel();
        DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
        setLocalParameters(model);
        setRemoteParameters(model);


    }

    /**
     * Copies the model's detected-CPE values into the remote controls and then applies preset-mode
     * access.
     */
    private void setRemoteParameters(DetectedCPEConfigureDialogModel model)
    {
        remoteBridgeModeCombobox.setSelectedItem(model.getDetectedCpeBridgeMode());
        remoteVlanIdfield.setText(String.valueOf(model.getDetectedCpeManagementVlan()));
        remoteHslIsTaggedCheckbox.setSelected(model.getDetectedCpeHslIsTagged());
        String detectedCpeTagType = model.getDetectedCpeTagType();
        if (detectedCpeTagType == null || "".equals(detectedCpeTagType)) {
            remoteTagTypeField.setText("");
        } else {
            // Drops the first two characters of the tag type, which the setters write as "0x" plus
            // the field text; for example "0xabcd" is shown as "abcd".
            remoteTagTypeField.setText(detectedCpeTagType.substring(2));
        }
        // getDetectedCpePresetStatus must not return null here, because booleanValue would throw.
        boolean presetStatus = model.getDetectedCpePresetStatus().booleanValue();
        if (presetStatus) {
            // In preset mode this adds the spacer at row 2 and the two-column note at row 3, below
            // the LAN panel at row 0.
            addComponentToDialog(labelDummy, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            addComponentToDialog(notePresetInfoNotification, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
                    , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        }
        setMgmtVlanAccess(presetStatus);

    }

    /**
     * Fills the disabled local controls from the model's CO values; a null tag type shows as an
     * empty field.
     */
    private void setLocalParameters(DetectedCPEConfigureDialogModel model)
    {
        localBridgeModeCombobox.setSelectedItem(model.getCoBridgeMode());
        localVlanIdfield.setText(String.valueOf(model.getCoVlanMgmtId()));
        localHslIsTaggedCheckbox.setSelected(new Boolean(model.getCoHslIsTagged()));
        if (model.getCoTagType()!=null){
        	localTagTypeField.setText(model.getCoTagType().substring(2));
        } else {
        	localTagTypeField.setText("");
        }

    }

    /**
     * The IP, subnet mask and gateway objects are built from the inherited text fields and always
     * stored. VLAN values are written only for the selected source, so if neither radio button is
     * selected they are left as they were. The result comes straight from the model's performEdit.
     */
    @Override
    public boolean performEdit()
    {
        boolean rc = false;
        DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;

        IPAddress newIP = new IPAddress(dialogTextFieldIpAddress.getText());
        GWAddress gWAddress = new GWAddress(dialogTextFieldGwAddress.getText());
        SubnetMask subnetMask = new SubnetMask(dialogTextFieldSubnetMask.getText());

        model.setIPAddr(newIP);
        model.setSubnetMask(subnetMask);
        model.setGatewayAddr(gWAddress);

        if (radioButtonLocal.isSelected())
        {
            setFromLocal(model);
        } else if (radioButtonRemote.isSelected())
        {
            setManualParameters(model);
        }
        rc = model.performEdit();
        return rc;
    }

    /**
     * In DOT1Q mode this stores the tagging flag, the VLAN ID and an optional "0x"-prefixed tag
     * type. In other modes it clears the tag type and does not touch the tagging flag.
     */
    private void setManualParameters(DetectedCPEConfigureDialogModel model)
    {
        VlanMode bridgeMode = (VlanMode) remoteBridgeModeCombobox.getSelectedItem();
        model.setDetectedCpeBridgeMode(bridgeMode);

        if (bridgeMode.equals(VlanMode.DOT1Q))
        {
            model.setDetectedCpeShouldBeTagged(remoteHslIsTaggedCheckbox.isSelected());
            // Integer.valueOf throws NumberFormatException for empty or non-numeric text;
            // hasErrorsInVlanId reports exactly those cases for DOT1Q.
            model.setDetectedCpeManagementVlan(Integer.valueOf(remoteVlanIdfield.getText().trim()));
            String tagTypeToSet = remoteTagTypeField.getText();
            // An empty field stores null rather than "0x"; for example "abcd" becomes "0xabcd".
            if (tagTypeToSet.equals("")){
            	model.setDetectedCpeTagType(null);
            } else {
                // model 60 cards with an older TL1 version get no tag type
                if ((isCardModel60() && !isTl1VerGreaterThan550())){
                	model.setDetectedCpeTagType(null);
                } else {
                	model.setDetectedCpeTagType("0x" + tagTypeToSet);
                }
            }
        } else
        {
            model.setDetectedCpeTagType(null);
            // Outside DOT1Q the VLAN ID is kept only when tagging is checked; for example DOT1D
            // unchecked stores 0 whatever the field shows.
            if (remoteHslIsTaggedCheckbox.isSelected())
            {
                model.setDetectedCpeManagementVlan(Integer.valueOf(remoteVlanIdfield.getText().trim()));
            } else
            {
                model.setDetectedCpeManagementVlan(Integer.valueOf("0"));
            }
        }
    }

    /**
     * Uses the same rules as setManualParameters but reads the local controls, so the CO values
     * shown there are copied into the detected-CPE settings.
     */
    private void setFromLocal(DetectedCPEConfigureDialogModel model)
    {
        VlanMode bridgeMode = (VlanMode) localBridgeModeCombobox.getSelectedItem();

        model.setDetectedCpeBridgeMode(bridgeMode);
        if (bridgeMode.equals(VlanMode.DOT1Q))
        {
            model.setDetectedCpeShouldBeTagged(localHslIsTaggedCheckbox.isSelected());
            // The local field shows "" for a stored 0 or null, and Integer.valueOf("") throws
            // NumberFormatException.
            model.setDetectedCpeManagementVlan(Integer.valueOf(localVlanIdfield.getText().trim()));
            String tagTypeToSet = localTagTypeField.getText();
            if (tagTypeToSet.equals("")){
            	model.setDetectedCpeTagType(null);
            } else {
                // model 60 cards with an older TL1 version get no tag type
                if ((isCardModel60() && !isTl1VerGreaterThan550())){
                	model.setDetectedCpeTagType(null);
                } else {
                	model.setDetectedCpeTagType("0x" + tagTypeToSet);
                }
            }
        } else // not dot1q
        {
            // Clears the tag type in every mode other than DOT1Q, whatever the local tag-type
            // field holds.
            model.setDetectedCpeTagType(null);
            if (localHslIsTaggedCheckbox.isSelected())
            {
                model.setDetectedCpeManagementVlan(Integer.valueOf(localVlanIdfield.getText().trim()));
            } else
            {
                model.setDetectedCpeManagementVlan(Integer.valueOf("0"));
            }
        }
    }

    @Override
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    /**
     * Returns the IP address held in the model, not the text currently typed in the IP field;
     * getIPAddr must not be null.
     */
    @Override
    protected String getSourceIPToCheck()
    {
        DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
        return model.getIPAddr().toString();
    }

    /**
     * Created on first call and reused after that, so the superclass always receives the same
     * panel instance.
     */
    @Override
    protected JPanel getIpPanel()
    {
        if (ipPanel == null)
        {
            ipPanel = new DialogSubGroupPanel();
            ipPanel.setTitle(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.PanelIpConfiguration"));
        }
        return ipPanel;
    }

    /**
     * Lazily created like getIpPanel, with the label text taken from
     * GUINetworkConfigDialogContent's keys.
     */
    @Override
    protected JLabel getIpLabel()
    {
        if (ipLabel == null)
        {
            ipLabel = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.IPAddress"));
        }
        return ipLabel;
    }

    @Override
    protected JLabel getGwAddressLabel()
    {
        if (gwAddressLabel == null)
        {
            gwAddressLabel = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.GWAddress"));
        }
        return gwAddressLabel;
    }

    @Override
    protected JLabel getSubnetMaskLabel()
    {
        if (subnetMaskLabel == null)
        {
            subnetMaskLabel = new DialogPlainLabel(GlobalResources.getLocalString("GUINetworkConfigDialogContent.SubnetMask"));
        }
        return subnetMaskLabel;
    }

    /**
     * With the local source selected, only the inherited checks run. Otherwise the remote checks
     * run first, in this order: tagging state, VLAN ID, then the inherited checks. Each check sets
     * componentToFocusForError before it tests, so the field that failed is the one that gets
     * focus.
     */
    @Override
    public String getInputErrorMessage()
    {
        String ret = null;
        if (radioButtonLocal.isSelected()){
            ret = super.getInputErrorMessage();
        }
        else
        {
            componentToFocusForError = remoteHslIsTaggedCheckbox;
            // getSelected returns a Boolean, and a null value is rejected with the HSL tagging
            // message before the VLAN ID is looked at.
            if (remoteHslIsTaggedCheckbox.getSelected() == null)
            {
                return GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.ErrorMsg.HslTagging");
            }
            componentToFocusForError = remoteVlanIdfield;
            if (hasErrorsInVlanId())
            {
                // Empty text gives the missing-VID message; for example "4095" parses but is above
                // 4094, and "12a" fails to parse, and both give the invalid-VID message with 4094
                // filled in.
                if (remoteVlanIdfield.getText().length() == 0)
                {
                    return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
                } else
                {
                    try
                    {
                        int vid = Integer.parseInt(remoteVlanIdfield.getText());
                        if (vid < 1 || vid > 4094)
                        {
                            return MessageFormat.format(GlobalResources.getLocalString(
                                    "AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(4094));
                        }
                    } catch (Exception exc)
                    {
                        return MessageFormat.format(GlobalResources.getLocalString(
                                "AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(4094));
                    }

                }
            }
            ret = super.getInputErrorMessage();
        }
        return ret;
    }

    /**
     * The inherited checks always run. When they pass and the local source is not selected, the
     * remote tagging and VLAN checks below also run.
     */
    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded()
    {
        InputErrorMessage errorMessage = null;
        errorMessage = super.getInputErrorMessageIfNeeded();
        // Unlike getInputErrorMessage, the inherited checks run first here and the remote checks
        // run only if they found nothing.
        if (errorMessage == null && !radioButtonLocal.isSelected())
        {
            if (remoteHslIsTaggedCheckbox.getSelected() == null)
            {
                errorMessage = new InputErrorMessage();
                // The failing component is carried inside the returned message through
                // setFocusComp instead of being kept only in componentToFocusForError.
                errorMessage.setFocusComp(remoteHslIsTaggedCheckbox);
                errorMessage.setMessage(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.ErrorMsg.HslTagging"));
                return errorMessage;
            }
            componentToFocusForError = remoteVlanIdfield;
            if (hasErrorsInVlanId())
            {
                if (remoteVlanIdfield.getText().length() == 0)
                {
                    errorMessage = new InputErrorMessage();

                    errorMessage.setFocusComp(remoteVlanIdfield);
                    errorMessage.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID"));
                    return errorMessage;
                } else
                {
                    try
                    {
                        int vid = Integer.parseInt(remoteVlanIdfield.getText());
                        if (vid < 1 || vid > 4094)
                        {
                            errorMessage = new InputErrorMessage();
                            errorMessage.setFocusComp(remoteVlanIdfield);
                            errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString(
                                    "AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(4094)));
                            return errorMessage;
                        }
                    } catch (Exception exc)
                    {
                        errorMessage = new InputErrorMessage();
                        errorMessage.setFocusComp(remoteVlanIdfield);
                        errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString(
                                "AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(4094)));
                        return errorMessage;
                    }

                }
            }
        }
        return errorMessage;
    }

    /**
     * Reports an error only when the VLAN ID is needed, which is in DOT1Q, or in DOT1D with
     * tagging checked; for example DOT1D unchecked with "abc" returns false. A needed ID must
     * parse to a number from 1 to 4094.
     */
    private boolean hasErrorsInVlanId(){
        boolean ret = false;
        VlanMode remoteBridgeMode = (VlanMode) remoteBridgeModeCombobox.getSelectedItem();
        boolean shouldCheck = remoteBridgeMode.equals(VlanMode.DOT1Q)
                || (remoteBridgeMode.equals(VlanMode.DOT1D) && remoteHslIsTaggedCheckbox.isSelected());
        if (shouldCheck)
        {
            try
            {
                // Empty text makes parseInt throw, so the catch below also covers the missing
                // case.
                int vid = Integer.parseInt(remoteVlanIdfield.getText());
                if (remoteVlanIdfield.getText().length() != 0 && vid >= 1 && vid <= 4094)
                {
                    ret = false;
                }
                else ret = true;
            } catch (Exception exc)
            {
                ret = true;
            }
        }
        else 
        {
            ret = false;
        }
        return ret;
    }
    
    /**
     * With the remote source selected, this saves the tri-state tagging value first, because
     * bridgeModeComboboxActionPerformed forces it to FALSE outside DOT1Q. It then restores the
     * value and recomputes enablement. For example, DOT1D loaded as tagged ends with the checkbox
     * TRUE and the VLAN field enabled.
     */
    private void sourceParametersChanged()
    {
        if (radioButtonRemote.isSelected())
        {
            remoteConfigurationPanel.setEnabled(true);
            localConfigurationPanel.setEnabled(false);
            Boolean tagged = remoteHslIsTaggedCheckbox.getSelected();
            bridgeModeComboboxActionPerformed();
            remoteHslIsTaggedCheckbox.setSelected(tagged);
            hslIsTaggedCheckboxActionPerformed();
        } else
        {
            // The remote panel's setEnabled override disables all of its controls, including the
            // tag-type pair.
            remoteConfigurationPanel.setEnabled(false);
            localConfigurationPanel.setEnabled(true);
        }
    }

    /**
     * In DOT1Q mode this enables the tag-type pair (unless the model-60 and TL1 check applies) and
     * leaves the VLAN controls unchanged. In other modes it disables and clears the tag type, and
     * enables the VLAN controls only when tagging is TRUE.
     */
    private void hslIsTaggedCheckboxActionPerformed()
    {
        if (((VlanMode) remoteBridgeModeCombobox.getSelectedItem()).equals(VlanMode.DOT1Q)) {
        	remoteTagTypeLabel.setEnabled(true);
        	remoteTagTypeField.setEnabled(true);
            if (isCardModel60() &&
                        !isTl1VerGreaterThan550()) {
                remoteTagTypeLabel.setEnabled(false);
                remoteTagTypeField.setEnabled(false);
            }
            return;
        }
        remoteTagTypeLabel.setEnabled(false);
        remoteTagTypeField.setEnabled(false);
        remoteTagTypeField.setText("");
        // A null tri-state value counts as not tagged, so the VLAN field is disabled.
        boolean tagSelected = remoteHslIsTaggedCheckbox.getSelected() != null ? 
        	                  remoteHslIsTaggedCheckbox.getSelected().booleanValue() : false;
        if (tagSelected) {
	        remoteVlanIdfield.setEnabled(true);
	        remoteVlanIdLabel.setEnabled(true);
        } else {
        	remoteVlanIdfield.setEnabled(false);
        	remoteVlanIdLabel.setEnabled(false);
        }
    }

    /**
     * In DOT1Q mode this enables the VLAN ID and tag type. In other modes it forces tagging to
     * FALSE and hands off to the checkbox handler, which disables the VLAN field and clears the
     * tag type.
     */
    private void bridgeModeComboboxActionPerformed()
    {
        VlanMode bridgeMode = (VlanMode) remoteBridgeModeCombobox.getSelectedItem();
        if (bridgeMode.equals(VlanMode.DOT1Q))
        {
            remoteVlanIdfield.setEnabled(true);
            remoteVlanIdLabel.setEnabled(true);
            remoteTagTypeLabel.setEnabled(true);
            remoteTagTypeField.setEnabled(true);
        } else
        {
            remoteHslIsTaggedCheckbox.setSelected(Boolean.FALSE);
            remoteTagTypeLabel.setEnabled(false);
            remoteTagTypeField.setEnabled(false);
            hslIsTaggedCheckboxActionPerformed();
        }
        // Runs after both branches, so the model-60 and TL1 check always has the last word on the
        // tag-type pair.
        if ((isCardModel60() &&
                    !isTl1VerGreaterThan550())) {
            remoteTagTypeLabel.setEnabled(false);
            remoteTagTypeField.setEnabled(false);
        }
        
    }

    /**
     * Always selects the local source first. The explicit sourceParametersChanged call is needed
     * because setSelected does not fire an ActionEvent. As a result, in non-preset mode the remote
     * panel enabled here is disabled again until the user picks the remote button.
     */
    private void setMgmtVlanAccess(boolean isPresetMode)
    {
        radioButtonLocal.setSelected(true);
        if (isPresetMode)
        {
            // Disabling both buttons locks the dialog to the local source while preset mode is on.
            radioButtonLocal.setEnabled(false);
            radioButtonRemote.setEnabled(false);
            //disable the configuration of remote vlan 
            remoteConfigurationPanel.setEnabled(false);
        } else
        {
            remoteConfigurationPanel.setEnabled(true);
            radioButtonLocal.setEnabled(true);
            radioButtonRemote.setEnabled(true);

        }
        sourceParametersChanged();
    }

    /**
     * Returns false when the model or its detected card model is null, so the tag type then stays
     * available.
     */
    private boolean isCardModel60() {
        return model != null && ((DetectedCPEConfigureDialogModel)model).getDetectedCpeCardModel() != null && NEModel.isModel60(((DetectedCPEConfigureDialogModel)model).getDetectedCpeCardModel());
    }
    
    private boolean isTl1VerGreaterThan550() {
        DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
        // Returns false when there is no model; getProductSupport must not return null.
        return model != null ? model.getProductSupport().isTl1VerGreaterThan550() : false;
    }



    /**
     * Returns a warning when the NE has no management VLAN, or when that VLAN's ports string does
     * not contain the HSL AID text, and null otherwise.
     */
    @Override
    public WarningMessage getWarningMessageIfNeeded() {
        WarningMessage warnMessage = null;
        DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
        IVLAN vlan = model.getMetaLightNE().getVLANSet().getMGMTVLAN();
        boolean needWarning = false;

        if (vlan == null) {
            needWarning = true;
        } else {
            String vlanMembers = vlan.getPortsString();
            // The test is a plain substring search with indexOf, so the AID text appearing
            // anywhere in the ports string counts as being a member.
            if (vlanMembers.indexOf(model.getHslAid().toString()) == -1) {
                needWarning = true;
            } else {
                needWarning = false;
            }
        }

        if (needWarning) {
            warnMessage = new WarningMessage();
            warnMessage.setMessage(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Warning.CannotAccomplishConn"));
        }
        return warnMessage;
    }


}
