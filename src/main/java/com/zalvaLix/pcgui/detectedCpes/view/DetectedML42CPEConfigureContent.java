/*
 * Swing dialog content that edits a detected CPE's network settings: the parent's IP, gateway and
 * subnet fields, plus a management VLAN id, HSL membership (member and tagged checkboxes) and a
 * TID. The layout is built once in the constructor, then getFromModel copies the model's values
 * into the fields. Three methods repeat the same ordered checks on the TID and VLAN fields:
 * getInputErrorMessage, isInputErrorsInThis and setFocusOnErrorField. Each falls through to the
 * parent when its own checks pass. performEdit writes the fields back into the model and returns
 * the model's own performEdit result, while the membership checkbox drives the tagged checkbox's
 * enabled and selected state.
 */
package com.zalvaLix.pcgui.detectedCpes.view;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CHSLMemberType;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.detectedCpes.model.DetectedML42CPEConfigureModel;
import com.zalvaLix.pcgui.view.dialog.ParentNetworkConfigDialogContent;
import com.dalmetro.util.text.IntegerDocumentDigitsLimit;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DetectedML42CPEConfigureContent
    extends ParentNetworkConfigDialogContent {

    private DialogSubGroupPanel ipPanel;
    private DialogPlainLabel l_ipAddress;
    private DialogPlainLabel l_gwAddress;
    private DialogPlainLabel l_subnetMask;

    /**
     * Turning this panel on or off also switches the VLAN label and field and the tagged label and
     * checkbox; the membership checkbox is not touched here.
     */
    private final DialogSubGroupPanel localConfigurationPanel = new
        DialogSubGroupPanel(false) {
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            l_mgmtVlanId.setEnabled(enabled);
            l_localHslIsTagged.setEnabled(enabled);
            tf_mgmtVlanId.setEnabled(enabled);
            cb_localHslIsTagged.setEnabled(enabled);
        }
    };
    private final DialogPlainLabel l_mgmtVlanId = new DialogPlainLabel();
    /**
     * Null, "0" and any casing of "null" show as blank. For example, a model VLAN of 0 arrives as
     * "0" and a null Integer arrives as "null" through string concatenation, and both leave the
     * field empty so validation reports a missing VID.
     */
    private final DialogTextField tf_mgmtVlanId = new DialogTextField() {
        public void setText(String text) {
            if (text == null || text.equals("0") ||
                text.equalsIgnoreCase("null")) {
                super.setText("");
            }
            else {
                super.setText(text);
            }
        }
    };
    private final DialogPlainLabel l_localHslIsTagged = new DialogPlainLabel();
    private final MultiValueCheckBox cb_localHslIsTagged = new MultiValueCheckBox();
    private final DialogPlainLabel l_tid = new DialogPlainLabel();
    /**
     * Same blanking rule as the VLAN field, so a TID of null, "0" or "null" appears empty and
     * fails the missing-TID check.
     */
    private final DialogTextField tf_tid = new DialogTextField() {
        public void setText(String text) {
            if (text == null || text.equals("0") ||
                text.equalsIgnoreCase("null")) {
                super.setText("");
            }
            else {
                super.setText(text);
            }
        }
    };
    /**
     * No text is set on this checkbox; whether it is shown depends on setVersionSupport.
     */
    private final MultiValueCheckBox cb_localHslIsMember = new MultiValueCheckBox();

    /**
     * Any exception from jbInit is printed and swallowed, so construction never fails but the
     * layout may be left partly built.
     */
    public DetectedML42CPEConfigureContent(ControlDialog newControlDialog) {
        super(newControlDialog, false, true);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------------------------
    public DetectedML42CPEConfigureContent(ControlDialog newControlDialog,
                                           String[] args) {
        // Builds the same layout as the single-argument constructor.
        super(newControlDialog, false, true);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------------------------
    private void jbInit() throws Exception {
        // The LAN panel holds the local VLAN/HSL panel; the TID panel is placed through the
        // parent's separate TID hook.
        DialogSubGroupPanel lanConfigurationPanel = new DialogSubGroupPanel();
        DialogSubGroupPanel tidPanel = new DialogSubGroupPanel();
        tidPanel.setOpaque(false);
        tidPanel.setLayout(new GridBagLayout());

        lanConfigurationPanel.setTitle(GlobalResources.getLocalString(
            "DetectedML42CPEConfigureContent.PanelLanConfiguration"));
        tidPanel
            .setTitle(GlobalResources.getLocalString(
            "DetectedML42CPEConfigureContent.PanelTIDConfiguration"));

        addComponentToDialog(lanConfigurationPanel,
                             new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 0, 0, 0), 1, 0));

        lanConfigurationPanel.add(localConfigurationPanel,
                                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 1, 0));

        initLocalConfigurationPanel();

        l_tid.setText(GlobalResources.getLocalString(
            "DetectedML42CPEConfigureContent.LabelTID"));
        tf_tid.setDocument(new TL1StringDocument(20));
        addComponentTIDToDialog(tidPanel,
                                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                       GridBagConstraints.WEST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, 0, 0, 0), 1, 0));
        // Label and field share cell (0,0); the field's 150-pixel left inset pushes it to the
        // right of the label, the same column used for every input in this dialog.
        tidPanel.add(l_tid,
                     new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(3, 0, 0, 0), 1, 0));
        tidPanel.add(tf_tid,
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(3, 150, 0, 0), 1, 0));

    }

    //--------------------------------------------------------------------
    private void initLocalConfigurationPanel() {
        // Applied only to the input components, not to their labels.
        int topMargin = 4;


        // The digit-limited document governs what can be typed; the 1..4094 range is still
        // enforced separately in validation.
        tf_mgmtVlanId.setDocument(new IntegerDocumentDigitsLimit(4));
        l_mgmtVlanId.setText(GlobalResources.getLocalString(
            "DetectedML42CPEConfigureContent.LabelVlanID"));
        l_localHslIsTagged.setText(GlobalResources.getLocalString(
            "DetectedML42CPEConfigureContent.LabelHslTagged"));
        cb_localHslIsTagged.setText(GlobalResources.getLocalString(
            "DetectedML42CPEConfigureContent.CheckboxHslTagged"));

        localConfigurationPanel.add(l_mgmtVlanId,
                                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 5), 0, 0));
        localConfigurationPanel.add(tf_mgmtVlanId,
                                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(topMargin, 150, 0, 0), 0, 0));
        // Row 2 overlays three components in one cell: the membership checkbox at the left edge,
        // the tagged label indented 20 pixels beside it, and the tagged checkbox in the 150-pixel
        // input column.
        localConfigurationPanel.add(cb_localHslIsMember,
                                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 5), 0, 0));
        localConfigurationPanel.add(l_localHslIsTagged,
                                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 20, 0, 5), 0, 0));
        localConfigurationPanel.add(cb_localHslIsTagged,
                                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(topMargin, 150, 0, 0), 0, 0));
    }

    //--------------------------------------------------------------------
    public Class getModelClass() {
        return (DetectedML42CPEConfigureModel.class);
    }

    //--------------------------------------------------------------------
    public void getFromModel() {
        // The parent loads its own fields first, then the model is cast to this dialog's model
        // type.
        super.getFromModel();
        DetectedML42CPEConfigureModel model = (DetectedML42CPEConfigureModel)
            this.model;
        // keep the tagged checkbox in step with the membership checkbox
        cb_localHslIsMember.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbLocalHslIsMemberStateChanged();
            }
        });
        tf_mgmtVlanId.setText(model.getDetectedCpeML40MgmtVlan() + "");
        CHSLMemberType hslMemberType = model.getDetectedCpeML40HslMemberType();
        // Maps the member type onto two checkboxes: TAGGED gives both checked, UNTAGGED gives
        // member only, NOTMEMBER gives neither. performEdit reverses this mapping, so the type
        // round-trips unchanged. Any other value leaves both checkboxes as they were.
        if (hslMemberType.equals(CHSLMemberType.TAGGED)) {
            cb_localHslIsMember.setSelected(true);
            cb_localHslIsTagged.setSelected(true);
        }
        else if (hslMemberType.equals(CHSLMemberType.UNTAGGED)) {
            cb_localHslIsMember.setSelected(true);
            cb_localHslIsTagged.setSelected(false);
        }
        else if (hslMemberType.equals(CHSLMemberType.NOTMEMBER)) {
            cb_localHslIsMember.setSelected(false);
            cb_localHslIsTagged.setSelected(false);
        }
        tf_tid.setText(model.getDetectedCpeML40Tid());
    }

    //--------------------------------------------------------------------
    public void setDefaultFocus() {
        tf_tid.requestFocus();
    }

    //--------------------------------------------------------------------
    public boolean performEdit() {
        // Expects validation to have passed: new Integer on an empty or non-numeric VLAN text
        // throws NumberFormatException.
        DetectedML42CPEConfigureModel model = (DetectedML42CPEConfigureModel)
            this.model;
        // set ethernet settings
        IPAddress newIP = new IPAddress(dialogTextFieldIpAddress.getText().trim());
        GWAddress gWAddress = new GWAddress(dialogTextFieldGwAddress.getText().
                                            trim());
        SubnetMask subnetMask = new SubnetMask(dialogTextFieldSubnetMask.
                                               getText().trim());

        model.setIPAddr(newIP);
        model.setSubnetMask(subnetMask);
        model.setGatewayAddr(gWAddress);
        model.setDetectedCpeML40MgmtVlan(new Integer(tf_mgmtVlanId.getText()));
        // A checked member box with an unchecked tagged box yields UNTAGGED. An unchecked member
        // box always yields NOTMEMBER, whatever the tagged box says.
        if (cb_localHslIsMember.isSelected()) {
            if (cb_localHslIsTagged.isSelected()) {
                model.setDetectedCpeML40HslMemberType(CHSLMemberType.TAGGED);
            }
            else {
                model.setDetectedCpeML40HslMemberType(CHSLMemberType.UNTAGGED);
            }
        }
        else {
            model.setDetectedCpeML40HslMemberType(CHSLMemberType.NOTMEMBER);
        }
        model.setDetectedCpeML40Tid(tf_tid.getText());
        return (model.performEdit());
    }

    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    /**
     * Reads the address stored in the model, not the text currently typed in the IP field.
     */
    protected String getSourceIPToCheck() {
        DetectedML42CPEConfigureModel model = (DetectedML42CPEConfigureModel)
            this.model;
        return model.getIPAddr().toString();
    }

    /**
     * Created lazily on first request and cached, so the parent always receives the same panel
     * instance.
     */
    protected JPanel getIpPanel() {
        if (ipPanel == null) {
            ipPanel = new DialogSubGroupPanel();
            ipPanel.setTitle(GlobalResources.getLocalString(
                "DetectedML42CPEConfigureContent.PanelIpConfiguration"));
        }
        return ipPanel;
    }

    protected JLabel getIpLabel() {
        // Same lazy create-and-cache pattern as the IP panel; the gateway and subnet labels below
        // follow it too.
        if (l_ipAddress == null) {
            l_ipAddress = new DialogPlainLabel(GlobalResources.getLocalString(
                "GUINetworkConfigDialogContent.IPAddress"));
        }
        return l_ipAddress;
    }

    protected JLabel getGwAddressLabel() {
        if (l_gwAddress == null) {
            l_gwAddress = new DialogPlainLabel(GlobalResources.getLocalString(
                "GUINetworkConfigDialogContent.GWAddress"));
        }
        return l_gwAddress;
    }

    protected JLabel getSubnetMaskLabel() {
        if (l_subnetMask == null) {
            l_subnetMask = new DialogPlainLabel(GlobalResources.getLocalString(
                "GUINetworkConfigDialogContent.SubnetMask"));
        }
        return l_subnetMask;
    }

    /**
     * Checks run in a fixed order and the first failure wins. For example, "0" with the member box
     * checked gives VlanIdIsEmpty, "0" with neither box checked gives InvalidVID, and "5000" also
     * gives InvalidVID with 4094 filled into the message. Only when every check here passes is the
     * parent's message returned.
     */
    public String getInputErrorMessage() {
        if (tf_tid.getText().length() == 0) {
            return GlobalResources.getLocalString(
                    "DetectedML42CPEConfigureContent.ErrorMsg.MissingTID");
        }
        if (tf_mgmtVlanId.getText().length() == 0) {
            return GlobalResources.getLocalString(
                "AddVLANDialogContent.ErrorMsg.MissingVID");
        }
        try {
            int vid = Integer.parseInt(tf_mgmtVlanId.getText());

            // Zero is singled out only when membership or tagging is selected; otherwise zero
            // falls through to the range check below.
            if (vid == 0 &&
                (cb_localHslIsMember.isSelected() ||
                 cb_localHslIsTagged.isSelected())) {
                return (GlobalResources.getLocalString(
                    "AddVLANDialogContent.ErrorMsg.VlanIdIsEmpty"));
            }

            if ( (vid < 1) || (vid > 4094)) {
                return (MessageFormat.format(GlobalResources.getLocalString(
                    "AddVLANDialogContent.ErrorMsg.InvalidVID"),
                                             new Object[] {
                                             new Integer(4094)}));
            }
        }
        catch (Exception exc) {
            // Covers text that Integer.parseInt rejects, reporting it with the same out-of-range
            // message.
            return (MessageFormat.format(GlobalResources.getLocalString(
                "AddVLANDialogContent.ErrorMsg.InvalidVID"),
                                         new Object[] {
                                         new Integer(4094)}));
        }

        return (super.getInputErrorMessage()
                );
    }

    public boolean hasInputErrors() {
        // Both checks are evaluated before combining, so the parent's check always runs even when
        // this panel already has an error.
        boolean superErrors = super.hasInputErrors();
        boolean thisErrors = isInputErrorsInThis();
        return superErrors || thisErrors;
    }

    /**
     * Must stay in step with the conditions in getInputErrorMessage so that an error flag always
     * has a matching message.
     */
    private boolean isInputErrorsInThis() {
        if (tf_tid.getText().length() == 0) {
            return true;
        }
        if (tf_mgmtVlanId.getText().length() == 0) {
            return true;
        }
        try {
            int vid = Integer.parseInt(tf_mgmtVlanId.getText());

            if (vid == 0 &&
                (cb_localHslIsMember.isSelected() ||
                 cb_localHslIsTagged.isSelected())) {
                return true;
            }

            if ( (vid < 1) || (vid > 4094)) {
                return true;
            }
        }
        catch (Exception exc) {
            return true;
        }
        return false;

    }

    /**
     * Uses the same check order as getInputErrorMessage, so focus lands on the field that the
     * reported message refers to.
     */
    public void setFocusOnErrorField() {
        if (tf_tid.getText().length() == 0) {
            tf_tid.requestFocus();
            return;
        }

        if (tf_mgmtVlanId.getText().length() == 0) {
            tf_mgmtVlanId.requestFocus();
            return;
        }
        try {
            int vid = Integer.parseInt(tf_mgmtVlanId.getText());

            if (vid == 0 &&
                (cb_localHslIsMember.isSelected() ||
                 cb_localHslIsTagged.isSelected())) {
                tf_mgmtVlanId.requestFocus();
                return;
            }

            if ( (vid < 1) || (vid > 4094)) {
                tf_mgmtVlanId.requestFocus();
                return;
            }
        }
        catch (Exception exc) {
            tf_mgmtVlanId.requestFocus();
            return;
        }
        super.setFocusOnErrorField();
    }

    public boolean needWarning() {
        DetectedML42CPEConfigureModel model = (DetectedML42CPEConfigureModel)
            this.model;
        // A warning is required when the NE's VLAN set has no management VLAN.
        IVLAN vlan = model.getMetaLightNE().getVLANSet().getMGMTVLAN();
        if (vlan == null) {
            return true;
        }
        return false;

    }

    public String getWarningMessage() {
        return GlobalResources.getLocalString(
            "DetectedML42CPEConfigureContent.Warning.CannotAccomplishConn");
    }

    public void setVersionSupport(MLSupport sup) {
        // The checkbox is visible only when the support level is exactly 3. When hidden, the
        // selection loaded by getFromModel still feeds validation and performEdit.
        cb_localHslIsMember.setSupport(sup.getCPEMgmtVlanWithNoMember());
        cb_localHslIsMember.setVisible(sup.getCPEMgmtVlanWithNoMember() ==
                                       3);
    }

    /**
     * Tagged is editable only while member is checked. Unchecking member also clears tagged, so
     * NOTMEMBER is never saved with a tagged box still checked. Checking member leaves the tagged
     * selection untouched.
     */
    void cbLocalHslIsMemberStateChanged() {
        cb_localHslIsTagged.setEnabled(cb_localHslIsMember.isSelected());
        if (!cb_localHslIsMember.isSelected()) {
            // Inside this branch the value passed is always false.
            cb_localHslIsTagged.setSelected(cb_localHslIsMember.isSelected());
        }

    }

}
