package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.TCPProtocols;
import com.talnoTec.mlenum.Transport;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.TL1StringDocument;

public class RuleExtendedMLNgnDialogContent extends DialogContent {

    private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton();
    private final DialogPlainLabel labelPort = new DialogPlainLabel();
    private final DialogComboBox comboPort = new DialogComboBox();
    private final DialogComboBox comboL2Template = new DialogComboBox();
    private final DialogComboBox comboL3Template = new DialogComboBox();
    private final DialogComboBox comboPassToMeter = new DialogComboBox(BoolYN.class);

    // External Vlan Tag Fields
    private final DialogPlainLabel labelExtVidBitsMask = new DialogPlainLabel();
    private final DialogPlainLabel labelExtVid = new DialogPlainLabel();
    private final DialogTextField textFieldExtVid = new DialogTextField();
    private final DialogComboBox comboExtVidMask = new DialogComboBox();
    private final MultiValueCheckBox checkBoxExtVidAny = new MultiValueCheckBox();
    private final DialogPlainLabel labelIntCos = new DialogPlainLabel();
    private final DialogComboBox comboIntCos = new DialogComboBox();
    private final DialogPlainLabel labelIntCosMask = new DialogPlainLabel();

    private final DialogComboBox comboIntCosMask = new DialogComboBox();
    private final DialogPlainLabel labelIntVidMask = new DialogPlainLabel();
    private final DialogComboBox comboIntVidMask = new DialogComboBox();
    // Layer 3 fields
    private final DialogPlainLabel labelIpTos = new DialogPlainLabel();
    private final DialogComboBox comboIpTos = new DialogComboBox();
    private final DialogPlainLabel labelIpTosMask = new DialogPlainLabel();
    private final DialogComboBox comboIpTosMask = new DialogComboBox();
    private final DialogPlainLabel labelIpDest = new DialogPlainLabel();
    private final DialogTextField textFieldIpDest = new DialogTextField();
    private DialogNoteLabel labelIpDestNote = new DialogNoteLabel();
    private final DialogPlainLabel labelIpDestMask = new DialogPlainLabel();
    private final DialogTextField textFieldIpDestMask = new DialogTextField();
    private final DialogPlainLabel labelIpSrc = new DialogPlainLabel();
    private final DialogTextField textFieldIpSrc = new DialogTextField();
    private final DialogPlainLabel labelIpSrcMask = new DialogPlainLabel();
    private final DialogTextField textFieldIpSrcMask = new DialogTextField();
    private final DialogPlainLabel labelTransport = new DialogPlainLabel();
    private final DialogComboBox comboTransport = new DialogComboBox();
    private final DialogPlainLabel noteTransport = new DialogPlainLabel();
    private final DialogPlainLabel labelTransportMask = new DialogPlainLabel();
    private final DialogComboBox comboTransportMask = new DialogComboBox();
    private final DialogPlainLabel labelProtDest = new DialogPlainLabel();
    private final DialogComboBox comboProtDest = new DialogComboBox();
    private final DialogPlainLabel noteProtDest = new DialogPlainLabel();
    private final DialogPlainLabel labelProtDestMask = new DialogPlainLabel();
    private final DialogComboBox comboProtDestMask = new DialogComboBox();
    private final DialogPlainLabel labelProtSrc = new DialogPlainLabel();
    private final DialogComboBox comboProtSrc = new DialogComboBox();
    private final DialogPlainLabel noteProtSrc = new DialogPlainLabel();
    private final DialogPlainLabel labelProtSrcMask = new DialogPlainLabel();
    private final DialogComboBox comboProtSrcMask = new DialogComboBox();
    private final DialogPlainLabel labelProtSrcCustMask = new DialogPlainLabel();
    private DialogNoteLabel labelDscpTosNote = new DialogNoteLabel();
    private boolean isAdvance;

    // TL1 8.2.0 or above
    private final EnumerationRadioButton rbL4PortWellKnownDst = new EnumerationRadioButton();
    private final EnumerationRadioButton rbL4PortCustomDst = new EnumerationRadioButton();
    private final EnumerationRadioButton rbL4PortWellKnownSrc = new EnumerationRadioButton();
    private final EnumerationRadioButton rbL4PortCustomSrc = new EnumerationRadioButton();
    private final DialogPlainLabel labelWellKnownDestMask = new DialogPlainLabel();
    private final DialogTextField textFieldWellKnownDstMask = new DialogTextField();
    private final DialogPlainLabel labelProtDestCustMask = new DialogPlainLabel();
    private final DialogTextField textFieldCustomDstMask = new DialogTextField();
    private final DialogPlainLabel noteProtCustomDest = new DialogPlainLabel();
    private final DialogPlainLabel labelWellKnownSrcMask = new DialogPlainLabel();
    private final DialogTextField textFieldL4PortCustomDst = new DialogTextField();
    private final DialogTextField textFieldL4PortCustomSrc = new DialogTextField();
    private final DialogTextField textFieldWellKnownSrcMask = new DialogTextField();
    private final DialogTextField textFieldCustomSrcMask = new DialogTextField();
    private final DialogPlainLabel noteProtCustomSrc = new DialogPlainLabel();

    /**
     * Enables, disables and labels the layer 3 components according to the L3 template
     */
    private void setConfigurationAccordingTemplatesDifferentUnkown() {
        // Runs whenever the L3 template is anything but UNKNOWN. Templates are matched by
        // toString() with case ignored, so the combo must always hold an L3Template; a null
        // selection throws here.
        if (!((L3Template) comboL3Template.getSelectedItem()).toString()
                .equalsIgnoreCase(L3Template.UNKNOWN.toString())) {

            labelIpTos.setEnabled(true);
            comboIpTos.setEnabled(true);
            labelIpTosMask.setEnabled(true);
            comboIpTosMask.setEnabled(true);
            labelDscpTosNote.setEnabled(true);
            labelIpDest.setEnabled(true);
            textFieldIpDest.setEnabled(true);
            labelIpDestMask.setEnabled(true);
            textFieldIpDestMask.setEnabled(true);
            labelIpSrc.setEnabled(true);
            textFieldIpSrc.setEnabled(true);
            labelIpSrcMask.setEnabled(true);
            textFieldIpSrcMask.setEnabled(true);
            noteTransport.setEnabled(true);
            labelTransport.setEnabled(true);
            comboTransport.setEnabled(true);
            // The transport mask is only enabled for a specific transport. Nothing here disables
            // it when ANY is chosen, so it keeps whatever state it had before.
            if (!comboTransport.getSelectedItem().equals(Transport.ANY)) {
                labelTransportMask.setEnabled(true);
                comboTransportMask.setEnabled(true);
            }
            noteProtDest.setEnabled(true);
            labelProtDest.setEnabled(true);
            comboProtDest.setEnabled(true);

            // These calls let the port handlers reapply their own dependent enabling after the
            // combos are turned back on. If they ran earlier, the setEnabled calls above would
            // override them.
            comboDestPortsItemStateChanged();
            noteProtSrc.setEnabled(true);
            labelProtSrc.setEnabled(true);
            comboProtSrc.setEnabled(true);
            comboSrcPortsItemStateChanged();
            // TL1 8.2.0 and newer
            if (model.getProductSupport().isTl1VerSupport_8_2_0andUp()) {
                labelProtDest.setEnabled(true);
                rbL4PortWellKnownDst.setEnabled(true);
                rbL4PortCustomDst.setEnabled(true);
                // If neither radio button is selected, both groups keep the state set earlier in
                // this method.
                if (rbL4PortWellKnownDst.isSelected()) {
                    comboProtDest.setEnabled(true);
                    labelWellKnownDestMask.setEnabled(true);
                    textFieldWellKnownDstMask.setEnabled(true);
                    noteProtDest.setEnabled(true);

                    // disable custom
                    textFieldL4PortCustomDst.setEnabled(false);
                    labelProtDestCustMask.setEnabled(false);
                    textFieldCustomDstMask.setEnabled(false);
                    noteProtCustomDest.setEnabled(false);
                } else if (rbL4PortCustomDst.isSelected()) {
                    textFieldL4PortCustomDst.setEnabled(true);
                    labelProtDestCustMask.setEnabled(true);
                    textFieldCustomDstMask.setEnabled(true);
                    noteProtCustomDest.setEnabled(true);

                    // disable well known
                    comboProtDest.setEnabled(false);
                    labelWellKnownDestMask.setEnabled(false);
                    textFieldWellKnownDstMask.setEnabled(false);
                    noteProtDest.setEnabled(false);

                }
                labelProtSrc.setEnabled(true);
                rbL4PortWellKnownSrc.setEnabled(true);
                rbL4PortCustomSrc.setEnabled(true);
                if (rbL4PortWellKnownSrc.isSelected()) {
                    comboProtSrc.setEnabled(true);
                    labelWellKnownSrcMask.setEnabled(true);
                    textFieldWellKnownSrcMask.setEnabled(true);
                    noteProtSrc.setEnabled(true);

                    // disable custom
                    textFieldL4PortCustomSrc.setEnabled(false);
                    labelProtSrcCustMask.setEnabled(false);
                    textFieldCustomSrcMask.setEnabled(false);
                    noteProtCustomSrc.setEnabled(false);

                } else if (rbL4PortCustomSrc.isSelected()) {
                    textFieldL4PortCustomSrc.setEnabled(true);
                    labelProtSrcCustMask.setEnabled(true);
                    textFieldCustomSrcMask.setEnabled(true);
                    noteProtCustomSrc.setEnabled(true);

                    // disable well known
                    comboProtSrc.setEnabled(false);
                    labelWellKnownSrcMask.setEnabled(false);
                    textFieldWellKnownSrcMask.setEnabled(false);
                    noteProtSrc.setEnabled(false);
                }
            }
            if (((L3Template) comboL3Template.getSelectedItem()).toString()
                    .equalsIgnoreCase(L3Template.IPV4.toString())) {
                labelIpDest.setText(GlobalResources
                        .getLocalString("RuleExtendedConfigDialogContent.IpDestV4"));
                labelIpDestMask.setText(GlobalResources
                        .getLocalString("RuleExtendedConfigDialogContent.IpDestMaskDec"));
                labelIpSrc.setText(GlobalResources
                        .getLocalString("RuleExtendedConfigDialogContent.IpSrcV4"));
                labelIpSrcMask.setText(GlobalResources
                        .getLocalString("RuleExtendedConfigDialogContent.IpSrcMaskDec"));
                ((TL1StringDocument) textFieldIpSrcMask.getDocument()).setMaxLength(15);
                ((TL1StringDocument) textFieldIpSrc.getDocument()).setMaxLength(15);
                ((TL1StringDocument) textFieldIpDestMask.getDocument()).setMaxLength(15);
                ((TL1StringDocument) textFieldIpDest.getDocument()).setMaxLength(15);
                // The visible width is kept equal to the max length, so the whole value is always
                // shown.
                textFieldIpSrcMask.setColumns(15);
                textFieldIpSrc.setColumns(15);
                textFieldIpDestMask.setColumns(15);
                textFieldIpDest.setColumns(15);

                radioButtonByL3.setEnabled(true);
                labelIpTos.setEnabled(true);
                // The address note is only shown for IPv6.
                labelIpDestNote.setVisible(false);
            } else if (((L3Template) comboL3Template.getSelectedItem()).toString()
                    .equalsIgnoreCase(L3Template.IPV6.toString())) {
                // IPv6 labels depend on the TL1 version. Both variants use hex masks and a
                // 40-character limit on the address and mask fields.
                if (model.getProductSupport().isTl1VerSupport_8_2_0andUp()) {
                    labelIpDest.setText(GlobalResources
                            .getLocalString("RuleExtendedConfigDialogContent.IpDestV6New"));
                    labelIpDestMask.setText(GlobalResources
                            .getLocalString("RuleExtendedConfigDialogContent.IpDestMaskHexNew"));
                    labelIpSrc.setText(GlobalResources
                            .getLocalString("RuleExtendedConfigDialogContent.IpSrcV6New"));
                    labelIpSrcMask.setText(GlobalResources
                            .getLocalString("RuleExtendedConfigDialogContent.IpSrcMaskHexNew"));
                } else {
                    labelIpDest.setText(GlobalResources
                            .getLocalString("RuleExtendedConfigDialogContent.IpDestV6"));
                    labelIpDestMask.setText(GlobalResources
                            .getLocalString("RuleExtendedConfigDialogContent.IpDestMaskHex"));
                    labelIpSrc.setText(GlobalResources
                            .getLocalString("RuleExtendedConfigDialogContent.IpSrcV6"));
                    labelIpSrcMask.setText(GlobalResources
                            .getLocalString("RuleExtendedConfigDialogContent.IpSrcMaskHex"));
                }
                ((TL1StringDocument) textFieldIpSrcMask.getDocument()).setMaxLength(40);
                ((TL1StringDocument) textFieldIpSrc.getDocument()).setMaxLength(40);
                ((TL1StringDocument) textFieldIpDestMask.getDocument()).setMaxLength(40);
                ((TL1StringDocument) textFieldIpDest.getDocument()).setMaxLength(40);
                textFieldIpSrcMask.setColumns(40);
                textFieldIpSrc.setColumns(40);
                textFieldIpDestMask.setColumns(40);
                textFieldIpDest.setColumns(40);

                radioButtonByL3.setEnabled(true);
                labelIpTos.setEnabled(true);
                labelIpDestNote.setVisible(true);
            }
        } else {
            // UNKNOWN template: every L3 and L4 field is disabled and reset, so the rule carries
            // no leftover layer 3 values. Text fields are cleared and combos go back to their
            // first entry.
            radioButtonByL3.setEnabled(false);
            labelIpTos.setEnabled(false);
            // This overrides the line above. The ToS label, combo, mask and DSCP note remain
            // enabled whenever isAdvance is false.
            labelIpTos.setEnabled(!isAdvance);
            comboIpTos.setEnabled(!isAdvance);
            // Index 0 is taken as the default ToS entry, so the combo must never be empty when
            // this branch runs.
            comboIpTos.setSelectedIndex(0);
            labelIpTosMask.setEnabled(!isAdvance);
            comboIpTosMask.setEnabled(!isAdvance);

            labelDscpTosNote.setEnabled(!isAdvance);

            labelIpDest.setEnabled(false);
            textFieldIpDest.setEnabled(false);
            textFieldIpDest.setText("");
            labelIpDestMask.setEnabled(false);
            textFieldIpDestMask.setEnabled(false);
            textFieldIpDestMask.setText("");
            labelIpSrc.setEnabled(false);
            textFieldIpSrc.setEnabled(false);
            textFieldIpSrc.setText("");
            labelIpSrcMask.setEnabled(false);
            textFieldIpSrcMask.setEnabled(false);
            textFieldIpSrcMask.setText("");
            noteTransport.setEnabled(false);

            // The selection is reset before the combo is disabled. The transport mask combo can be
            // empty, so it is only reset when it has items; the transport combo itself is assumed
            // to be non-empty.
            comboTransport.setSelectedIndex(0);
            labelTransport.setEnabled(false);
            comboTransport.setEnabled(false);
            labelTransportMask.setEnabled(false);
            comboTransportMask.setEnabled(false);
            if (comboTransportMask.getItemCount() > 0) {
                comboTransportMask.setSelectedIndex(0);
            }

            // TL1 8.2.0 and newer
            if (model.getProductSupport().isTl1VerSupport_8_2_0andUp()) {
                labelProtDest.setEnabled(false);
                // The well-known radio button is selected again, so the next switch back to a
                // known template starts in well-known mode.
                rbL4PortWellKnownDst.setSelected(true);
                rbL4PortWellKnownDst.setEnabled(false);
                comboProtDest.setEnabled(false);
                // The port list shrinks to the single entry ANY, and the mask text shows that same
                // ANY value. Switching back to a known template must refill the list before a real
                // port can be chosen.
                comboProtDest.removeAllItems();
                comboProtDest.addItem(TCPProtocols.ANY);
                comboProtDest.setSelectedIndex(0);
                labelWellKnownDestMask.setEnabled(false);
                textFieldWellKnownDstMask.setEnabled(false);
                textFieldWellKnownDstMask.setText(TCPProtocols.ANY.toString());
                noteProtDest.setEnabled(false);

                rbL4PortCustomDst.setEnabled(false);
                textFieldL4PortCustomDst.setEnabled(false);
                textFieldL4PortCustomDst.setText("");
                labelProtDestCustMask.setEnabled(false);
                textFieldCustomDstMask.setEnabled(false);
                textFieldCustomDstMask.setText("");
                noteProtCustomDest.setEnabled(false);

                labelProtSrc.setEnabled(false);
                rbL4PortWellKnownSrc.setEnabled(false);
                rbL4PortWellKnownSrc.setSelected(true);
                comboProtSrc.setEnabled(false);
                comboProtSrc.removeAllItems();
                comboProtSrc.addItem(TCPProtocols.ANY);
                comboProtSrc.setSelectedIndex(0);
                labelWellKnownSrcMask.setEnabled(false);
                textFieldWellKnownSrcMask.setEnabled(false);
                textFieldWellKnownSrcMask.setText(TCPProtocols.ANY.toString());
                noteProtSrc.setEnabled(false);

                rbL4PortCustomSrc.setEnabled(false);
                textFieldL4PortCustomSrc.setEnabled(false);
                textFieldL4PortCustomSrc.setText("");
                labelProtSrcCustMask.setEnabled(false);
                textFieldCustomSrcMask.setEnabled(false);
                textFieldCustomSrcMask.setText("");
                noteProtCustomSrc.setEnabled(false);
            }
            // TL1 older then 8.2.0
            else {
                // Protocol Destination ( combo + label )
                labelProtDest.setEnabled(false);
                noteProtDest.setEnabled(false);
                comboProtDest.setEnabled(false);
                labelProtDestMask.setEnabled(false);
                comboProtDestMask.setEnabled(false);
                // Older TL1 keeps the full port list and only moves the selection back to the
                // first entry, if there is one.
                if (comboProtDest.getItemCount() > 0) {
                    comboProtDest.setSelectedIndex(0);
                }

                // Protocol Source ( combo + label )
                labelProtSrc.setEnabled(false);
                noteProtSrc.setEnabled(false);
                comboProtSrc.setEnabled(false);
                labelProtSrcMask.setEnabled(false);
                comboProtSrcMask.setEnabled(false);
                if (comboProtSrc.getItemCount() > 0) {
                    comboProtSrc.setSelectedIndex(0);
                }
            }
        }
    }

    /**
     * Enables and disables the layer 2 components according to the L2 template
     */
    private void setConfigurationAccordingL2Templates() {
        // The port, L3 template and pass-to-meter controls are enabled for every L2 template,
        // including unrecognized ones.
        labelPort.setEnabled(true);
        comboPort.setEnabled(true);
        comboL3Template.setEnabled(true);
        comboPassToMeter.setEnabled(true);

        // UNKNOWN and UNTAGGED get the same layout. The MAC fields and the outer VLAN fields are
        // active, while the whole inner VLAN tag group is disabled and reset.
        if (((L2Template) comboL2Template.getSelectedItem()).toString()
                .equalsIgnoreCase(L2Template.UNKNOWN.toString())
                || ((L2Template) comboL2Template.getSelectedItem()).toString()
                .equalsIgnoreCase(L2Template.UNTAGGED.toString())) {

            // Destination/Source MAC
            labelDestMac.setEnabled(true);
            textFieldDestMac.setEnabled(true);
            labelDestMacMask.setEnabled(true);
            textFieldDestMacMask.setEnabled(true);
            labelSrcMac.setEnabled(true);
            textFieldSrcMac.setEnabled(true);
            labelSrcMacMask.setEnabled(true);
            textFieldSrcMacMask.setEnabled(true);

            // External VID
            checkBoxExtVidAny.setEnabled(true);

            labelExtVid.setEnabled(true);
            // When "any" is checked, the outer VID value, mask and hex label are disabled, because
            // the rule then matches every VID.
            textFieldExtVid.setEnabled(!checkBoxExtVidAny.isSelected());
            comboExtVidMask.setEnabled(!checkBoxExtVidAny.isSelected());
            labelExtVidBitsMask.setEnabled(!checkBoxExtVidAny.isSelected());
            labelExtVidHex.setEnabled(!checkBoxExtVidAny.isSelected());
            // Priority
            labelExtTagDei.setEnabled(true);
            labelExtInitColor.setEnabled(true);
            comboExtInitColor.setEnabled(true);
            comboExtTagDei.setEnabled(true);
            // Internal Vlan Tag
            labelIntCos.setEnabled(false);
            comboIntCos.setEnabled(false);
            // Index 0 is used as the default inner CoS, so the combo must have at least one item.
            comboIntCos.setSelectedIndex(0);
            labelIntCosMask.setEnabled(false);
            comboIntCosMask.setEnabled(false);
            labelIntVidMask.setEnabled(false);
            labelIntVidMask.setEnabled(false);
            labelIntVid.setEnabled(false);
            textFieldIntVid.setEnabled(false);
            textFieldIntVid.setText("");
            // The inner VID is set to "any" and its mask list is emptied, so no inner tag value
            // can survive a change to an untagged template.
            checkBoxIntVidAny.setSelected(true);
            checkBoxIntVidAny.setEnabled(false);
            comboIntVidMask.removeAllItems();
            comboIntVidMask.setEnabled(false);

        } else if (((L2Template) comboL2Template.getSelectedItem()).toString()
                .equalsIgnoreCase(L2Template.SINGLETAG.toString())) {
            // Single-tag and double-tag layouts are built by their own helpers, which are given
            // the outer VID hex label.
            setSingleTagTemplateComponents(labelExtVidHex);
        } else if (((L2Template) comboL2Template.getSelectedItem()).toString()
                .equalsIgnoreCase(L2Template.DOUBLETAG.toString())) {
            setDoubleTagTemplateComponents(labelExtVidHex);
        } else {
            // An unrecognized L2 template leaves every other component as it was.
            if (model != null) {
            }
        }
    }
}
