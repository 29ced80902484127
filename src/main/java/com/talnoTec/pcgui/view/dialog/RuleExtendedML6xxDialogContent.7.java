package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.DSCP;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.TCPProtocols;
import com.talnoTec.mlenum.Transport;
import com.talnoTec.mlenum.UDPProtocols;
import com.talnoTec.mlenum.VLANAction;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleML6xxDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

/**
 * Dialog content for an extended ML6xx classification rule. It fills the match fields (L2 tags,
 * MAC, IP, transport and ports) and the VLAN modification options from a RuleML6xxDialogModel.
 */
public class RuleExtendedML6xxDialogContent extends DialogContent {

    private final EnumerationRadioButton radioButtonByL2 = new EnumerationRadioButton();

    private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton();

    private final DialogComboBox comboRuleId = new DialogComboBox();

    private final DialogTextField textFieldDescription = new DialogTextField();

    private final DialogComboBox comboPort = new DialogComboBox();

    private final DialogComboBox comboServiceId = new DialogComboBox();

    private final DialogComboBox comboL2Template = new DialogComboBox();

    private final DialogComboBox comboL3Template = new DialogComboBox();

    private final DialogComboBox comboEncaptemplate = new DialogComboBox();

    private final DialogComboBox comboPassToMeter = new DialogComboBox(BoolYN.class);

    private final DialogComboBox comboMarking = new DialogComboBox();

    private final DialogComboBox comboExtCos = new DialogComboBox();

    private final DialogComboBox comboExtCosMask = new DialogComboBox();

    private final DialogComboBox comboExtVid = new DialogComboBox();

    private final DialogComboBox comboExtVidMask = new DialogComboBox();

    private final DialogTextField textFieldExtTagType = new DialogTextField();

    private final MultiValueCheckBox checkBoxExtTagTypeAny = new MultiValueCheckBox();

    private final DialogComboBox comboIntCos = new DialogComboBox();

    private final DialogComboBox comboIntCosMask = new DialogComboBox();

    private final DialogComboBox comboIntVidMask = new DialogComboBox();

    private final DialogTextField textFieldIntVid = new DialogTextField();

    private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();

    private final MultiValueCheckBox checkBoxIntTagTypeAny = new MultiValueCheckBox();

    private final DialogTextField textFieldIntTagType = new DialogTextField();

    private final DialogTextField textFieldDestMac = new DialogTextField();

    private final DialogTextField textFieldDestMacMask = new DialogTextField();

    private final DialogTextField textFieldSrcMac = new DialogTextField();

    private final DialogTextField textFieldSrcMacMask = new DialogTextField();

    private final DialogComboBox comboIpTos = new DialogComboBox();

    private final DialogComboBox comboIpTosMask = new DialogComboBox();

    private final DialogTextField textFieldIpDest = new DialogTextField();

    private final DialogTextField textFieldIpDestMask = new DialogTextField();

    private final DialogTextField textFieldIpSrc = new DialogTextField();

    private final DialogTextField textFieldIpSrcMask = new DialogTextField();

    private final DialogComboBox comboTransport = new DialogComboBox();

    private final DialogPlainLabel labelTransportMask = new DialogPlainLabel();

    private final DialogComboBox comboTransportMask = new DialogComboBox();

    private final DialogComboBox comboProtDest = new DialogComboBox();

    private final DialogComboBox comboProtDestMask = new DialogComboBox();

    private final DialogComboBox comboProtSrc = new DialogComboBox();

    private final DialogComboBox comboProtSrcMask = new DialogComboBox();

    private final DialogRadioButton rbNoModificationVlan = new DialogRadioButton();

    private final DialogRadioButton rbOverwriteExt = new DialogRadioButton();

    private final DialogRadioButton rbOverwriteExtAndInt = new DialogRadioButton();

//ExtTagVid
    private final DialogTextField txtNewExtTagVid = new DialogTextField();

    // new internal tag vid
    private final DialogTextField txtNewIntTagVid = new DialogTextField();

    // new internal tag type
    private final DialogTextField txtNewIntTagType = new DialogTextField();

    // new internal cos
    private final DialogComboBox comboNewIntTagCos = new DialogComboBox();

    private boolean isAdvance = false;

    /**
     * Loads an existing rule for editing. The order matters: the L2 template is selected and
     * setConfigurationAccordingL2Templates runs before the mask fields are filled, because later
     * steps read the selected template and the enabled state of fields.
     */
    private void getEditFromModel(RuleML6xxDialogModel model) {
        // The rule id is the key of the rule being edited, so it is locked here.
        comboRuleId.setEnabled(false);
        comboRuleId.setSelectedItem(model.getRuleId());
        //L2TEMPLATE
        if (model.isSupported(SupportItem.PWE) && !model.isCesRule()) {
            comboL2Template.removeItem(L2Template.CESOETH);
            comboL2Template.removeItem(L2Template.CESOPSN);
        }
        // On TL1 7.0.5 and up with CES support, only CESOETH is hidden for non-CES rules.
        if (model.isSupported(SupportItem.CES) && !model.isCesRule() && model.getProductSupport().isTl1VerSupport_7_0_5andUp()) {
            comboL2Template.removeItem(L2Template.CESOETH);
        }

        if (model.getDescription() != null) {
            textFieldDescription.setText(model.getDescription());
        }
        if (model.getServiceId() != null) {
            comboServiceId.setSelectedItem(model.getServiceId());
        }
        comboPort.setSelectedItem(model.getPort());
        comboEncaptemplate.setSelectedItem(model.getEnCaptemPlate());
        comboL2Template.setSelectedItem(model.getL2Template());
        setConfigurationAccordingL2Templates();
        comboL3Template.setSelectedItem(model.getL3Template());
        // In basic mode one radio button sets the classification kind. An ANY external CoS
        // together with a set IP ToS means the rule classifies by L3. Otherwise it is by L2,
        // unless the template is CESOETH.
        if (!isAdvance) {
            if (model.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()) && !model.getIpTos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                radioButtonByL3.setSelected(true);
            } else if (!comboL2Template.getSelectedItem().equals(L2Template.CESOETH)) {
                radioButtonByL2.setSelected(true);
            } else {
                radioButtonByL3.setSelected(false);
            }
        }
        comboMarking.setSelectedItem(model.getMarking());
        comboPassToMeter.setSelectedItem(model.getPassToMeter());

        comboExtCos.setSelectedItem(model.getExtCos());
        String extCosMask = model.getExtCosMask();
        // A mask of NONE means no mask. The combo then shows ANY.
        if (!extCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            // Masks arrive as binary strings, for example "101" is 5. If the value and mask pair
            // cannot be shown in the combos, both combos show "*****" instead of a misleading
            // value.
            if (isValueInRange(comboExtCos.getSelectedItem().toString(), 7, Integer.parseInt(model.getExtCosMaskOutOfRange(), 2), Integer.parseInt(extCosMask, 2))) {
                comboExtCosMask.setSelectedItem(Integer.parseInt(extCosMask, 2));
            } else {
                comboExtCos.addItem("*****");
                comboExtCos.setSelectedItem("*****");
                comboExtCosMask.addItem("*****");
                comboExtCosMask.setSelectedItem("*****");
            }
        } else {
            comboExtCosMask.setSelectedItem(AIDPrefix.ANY);
        }

        // A CESOETH template on a device without PWE uses a fixed external VID of 4092 for both
        // value and mask. Any ExtVid in the model is ignored.
        if (model.getL2Template().getValue().equals(L2Template.CESOETH.getValue()) && !model.isSupported(SupportItem.PWE)) {
            comboExtVid.addItem(4092);
            comboExtVid.setSelectedItem(4092);
            comboExtVidMask.addItem(4092);
            comboExtVidMask.setSelectedItem(4092);
        } else { //ExtVid
            if (!model.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                // A VID outside the preset list is added first so that the selection takes effect.
                if (!comboExtVid.containsValue(Integer.valueOf(model.getExtVid()))) {
                    comboExtVid.addItem(Integer.valueOf(model.getExtVid()));
                }
                comboExtVid.setSelectedItem(Integer.valueOf(model.getExtVid()));
            }
            String extVidMask = model.getExtVidMask();
            if (!extVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                // The out-of-range limit is parsed as hex here, while the mask itself is binary.
                // The upper bound is 4094.
                if (isValueInRange(comboExtVid.getSelectedItem().toString(), 4094, Integer.parseInt(model.getExtVidMaskOutOfRange(), 16), Integer.parseInt(extVidMask, 2))) {
                    comboExtVidMask.setSelectedItem(Integer.parseInt(extVidMask, 2));
                } else {
                    comboExtVid.addItem("*****");
                    comboExtVid.setSelectedItem("*****");
                    comboExtVidMask.addItem("*****");
                    comboExtVidMask.setSelectedItem("*****");
                }
            } else {
                comboExtVidMask.setSelectedItem(AIDPrefix.ANY);
            }
        }
        //IntTagVid
        if (model.getIntTagVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            textFieldIntVid.setText("");
            checkBoxIntVidAny.setSelected(true);
        } else {
            textFieldIntVid.setText(model.getIntTagVid());
        }
        String intVidMask = model.getIntTagVidMask();
        if (!intVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            // This check uses the raw model value, so an ANY VID with a mask goes through
            // isValueInRange as the text "ANY".
            if (isValueInRange(model.getIntTagVid(), 4094, Integer.parseInt(model.getIntTagVidMaskOutOfRange(), 16), Integer.parseInt(intVidMask, 2))) {
                comboIntVidMask.setSelectedItem(Integer.parseInt(intVidMask, 2));
            } else {
                textFieldIntVid.setText("*****");
                comboIntVidMask.addItem("*****");
                comboIntVidMask.setSelectedItem("*****");
            }
        } else {
            comboIntVidMask.setSelectedItem(AIDPrefix.ANY);
        }

        //ExtTagType
        if (model.getExtTagType().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            // For CESOETH an ANY external tag type is shown as the bridge tag type, not as Any.
            if (isCESOETHTemplate()) {
                textFieldExtTagType.setText(model.getBridgeTagType());
                checkBoxExtTagTypeAny.setSelected(false);
            } else {
                textFieldExtTagType.setText("");
                checkBoxExtTagTypeAny.setSelected(true);
            }
        } else {
            textFieldExtTagType.setText(model.getExtTagType());
        }

        //IntTagType
        if (model.getIntTagType().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            if (isCESOETHTemplate()) {
                // For CESOETH an ANY internal tag type is shown as the fixed value 0x88D8.
                textFieldIntTagType.setText("0x88D8");
                checkBoxIntTagTypeAny.setSelected(false);
            } else {
                textFieldIntTagType.setText("");
                checkBoxIntTagTypeAny.setSelected(true);
            }
        } else {
            textFieldIntTagType.setText(model.getIntTagType());
        }

        //IntTagCos
        comboIntCos.setSelectedItem(model.getIntTagCos());
        String intCosMask = model.getIntTagCosMask();
        if (!intCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            if (isValueInRange(model.getIntTagCos(), 7, Integer.parseInt(model.getIntTagCosMaskOutOfRange(), 2), Integer.parseInt(intCosMask, 2))) {
                comboIntCosMask.setSelectedItem(Integer.parseInt(intCosMask, 2));
            } else {
                comboIntCos.addItem("*****");
                comboIntCos.setSelectedItem("*****");
                comboIntCosMask.addItem("*****");
                comboIntCosMask.setSelectedItem("*****");
            }
        } else {
            comboIntCosMask.setSelectedItem(AIDPrefix.ANY);
        }

        //macDest
        if (model.getMacDest().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            textFieldDestMac.setText("");
        } else {
            textFieldDestMac.setText(model.getMacDest());
        }
        if (model.getMacDestMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            textFieldDestMacMask.setText("");
        } else {
            textFieldDestMacMask.setText(model.getMacDestMask());
        }
        //macSrc
        if (model.getMacSrc().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            textFieldSrcMac.setText("");
        } else {
            textFieldSrcMac.setText(model.getMacSrc());
        }
        if (model.getMacSrcMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            textFieldSrcMacMask.setText("");
        } else {
            textFieldSrcMacMask.setText(model.getMacSrcMask());
        }

        //IpTos
        if (model.getIpTos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            // Index 0 of the ToS combo stands for ANY.
            comboIpTos.setSelectedIndex(0);
        } else {
            String dscp = model.getIpTos();
            // A DSCP name is selected as its enum entry. A value with no matching enum is selected
            // as plain text.
            DSCP dscpSelect = ParseUtil.valueOfTl1Enum(DSCP.class, dscp);
            if (dscpSelect != null) {
                comboIpTos.setSelectedItem(dscpSelect);
            } else {
                comboIpTos.setSelectedItem(dscp);
            }
        }
        String ipTosMask = model.getIpTosMask();
        if (!ipTosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            // Unlike the other masks, the ToS mask is decimal, and the model decides whether it is
            // in range.
            if (model.isIpTosInRange()) {
                comboIpTosMask.setSelectedItem(Integer.parseInt(ipTosMask));
            } else {
                comboIpTos.addItem("*****");
                comboIpTos.setSelectedItem("*****");
                comboIpTosMask.addItem("*****");
                comboIpTosMask.setSelectedItem("*****");
            }
        } else {
            comboIpTosMask.setSelectedItem(AIDPrefix.ANY);
        }

        //IpDst
        if (model.getIpDst().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            textFieldIpDest.setText("");
        } else {
            textFieldIpDest.setText(model.getIpDst());
        }
        if (model.getIpDstMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            textFieldIpDestMask.setText("");
        } else {
            textFieldIpDestMask.setText(model.getIpDstMask());
        }
        //ipSrc
        if (model.getIpSrc().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            textFieldIpSrc.setText("");
        } else {
            textFieldIpSrc.setText(model.getIpSrc());
        }
        if (model.getIpSrcMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            textFieldIpSrcMask.setText("");
        } else {
            textFieldIpSrcMask.setText(model.getIpSrcMask());
        }
        //transport
        if (model.getTransport().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
            // With ANY transport the mask has no meaning, so the mask combo and its label are
            // disabled.
            comboTransport.setSelectedItem(Transport.ANY);
            comboTransportMask.setEnabled(false);
            labelTransportMask.setEnabled(false);
        } else {
            Transport trans = ParseUtil.valueOfTl1Enum(Transport.class, model.getTransport());
            if (trans != null) {
                comboTransport.setSelectedItem(trans);
            } else {
                // A transport with no matching enum is added as raw text, so the selection shows
                // it.
                comboTransport.addItem(model.getTransport());
                comboTransport.setSelectedItem(model.getTransport());
            }
        }
        //TransMask
        String transMask = model.getTransMask();
        if (!transMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            // A raw transport value cannot be range-checked, so its binary mask is added and shown
            // as it is.
            if (!(comboTransport.getSelectedItem() instanceof ITL1Enumeration)) {
                comboTransportMask.addItem(Integer.parseInt(transMask, 2));
                comboTransportMask.setSelectedItem(Integer.parseInt(transMask, 2));
            } else if (isValueInRange(((ITL1Enumeration) comboTransport.getSelectedItem()).getTl1value(), 254, Integer.parseInt(model.getTransMaskOutOfRange(), 16), Integer.parseInt(transMask, 2))) {
                comboTransportMask.setSelectedItem(Integer.parseInt(transMask, 2));
            } else {
                comboTransport.addItem("*****");
                comboTransport.setSelectedItem("*****");
                comboTransportMask.addItem("*****");
                comboTransportMask.setSelectedItem("*****");
            }
        }
        // On NGN models with TL1 8.2.0 and up, ports are given as ranges rather than value and
        // mask pairs.
        if (model.getProductSupport().isTl1VerSupport_8_2_0andUp() && model.getProductSupport().isModelNgn()) {
            setRangeCombosFromModel(model.getPortDstFromRange(), model.getProtDstMaskFromRange(), comboProtDest, false);
            setRangeCombosFromModel(model.getPortSrcFromRange(), model.getProtSrcMaskFromRange(), comboProtSrc, true);
        } else {
            setProtoclCombosFromModel(model.getProtDst(), model.getProtDstMask(), comboProtDest, comboProtDestMask, model.getProtDestMaskOutOfRange());
            setProtoclCombosFromModel(model.getProtSrc(), model.getProtSrcMask(), comboProtSrc, comboProtSrcMask, model.getProtSrcMaskOutOfRange());
        }

        // VLAN action null or NONE means no modification, S means overwrite the external tag, and
        // D means overwrite both tags.
        if (model.isSupported(SupportItem.VLAN_MODIFICATION_STACKING)) {
            Object vlanAction = model.getVlanaction();
            if (vlanAction == null) {
                rbNoModificationVlan.setSelected(true);
            } else if (VLANAction.NONE.equals(vlanAction)) {
                rbNoModificationVlan.setSelected(true);
            } else if (VLANAction.S.equals(vlanAction)) {
                rbOverwriteExt.setSelected(true);
            } else if (VLANAction.D.equals(vlanAction)) {
                rbOverwriteExtAndInt.setSelected(true);
            }

            txtNewIntTagType.setText(model.getNewinttagtype());

            Integer temp = model.getNewinttagvid();
            // New VIDs are only written into fields that the current VLAN action has enabled.
            if (txtNewIntTagVid.isEnabled()) {
                txtNewIntTagVid.setText(temp == null ? "" : temp.toString());
            }
            temp = model.getNewinttagcos();
            // An empty new internal CoS selects index 0, but only while the combo is enabled.
            // Otherwise the value, even null, is selected directly.
            if (comboNewIntTagCos.isEnabled() && (temp == null || "".equals(temp))) {
                comboNewIntTagCos.setSelectedIndex(0);
            } else {
                comboNewIntTagCos.setSelectedItem(temp);
            }
            temp = model.getNewexttagvid();
            if (txtNewExtTagVid.isEnabled()) {
                txtNewExtTagVid.setText(temp == null ? "" : temp.toString());
            }
        }
    }

    /**
     * Selects the start of a port range in comboFrom. The value is read against the enum list of
     * the selected transport: TCP or UDP well-known ports, and for any other transport both lists
     * in turn. A value found in no list is added as text so that it can still be selected. A null
     * value leaves the combo as it is.
     */
    private void setRangeCombosFromModel(String value, String valueMask, DialogComboBox comboFrom, boolean isSrc) {
        // The base model field is narrowed to the ML6xx model type that this dialog uses.
        RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;
        if (value != null) {
            if (AIDPrefix.ANY.toString().equalsIgnoreCase(value)) {
                // Index 0 stands for ANY.
                comboFrom.setSelectedIndex(0);
            } else {
                // This depends on comboTransport already being filled, so it must run after the
                // transport section in getEditFromModel.
                if (comboTransport.getSelectedItem() == Transport.TCP) {
                    // This is a reference comparison with the user-defined entry's TL1 value, not
                    // an equals check.
                    if (value != TCPProtocols.USER_DEFINITION.getTl1value()) {
                        TCPProtocols trans = ParseUtil.valueOfTl1Enum(TCPProtocols.class, (value));
                        if (trans != null) {
                            comboFrom.setSelectedItem(trans);
                        } else {
                            if (!comboFrom.containsValue(value)) {
                                comboFrom.addItem(value);
                            }
                            comboFrom.setSelectedItem(value);
                        }
                    } else {
                        if (!comboFrom.containsValue(value)) {
                            // This adds the model's source range start whatever isSrc is, and then
                            // selects value.
                            comboFrom.addItem(model.getPortSrcFromRange());
                        }
                        comboFrom.setSelectedItem(value);
                    }
                } else if (comboTransport.getSelectedItem() == Transport.UDP) {
                    UDPProtocols udp = ParseUtil.valueOfTl1Enum(UDPProtocols.class, (value));
                    // For UDP the parsed value is compared with the user-defined enum entry. A
                    // user-defined value is added as text like any unknown value.
                    if (udp != UDPProtocols.USER_DEFINITION) {
                        if (udp != null) {
                            comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(UDPProtocols.class, value.toString()));
                        } else {
                            if (!comboFrom.containsValue(value)) {
                                comboFrom.addItem(value);
                            }
                            comboFrom.setSelectedItem(value);
                        }
                    } else {
                        if (!comboFrom.containsValue(value)) {
                            comboFrom.addItem(value);
                        }
                        comboFrom.setSelectedItem(value);
                    }
                } else {
                    // With no TCP or UDP transport, TCP names are tried before UDP names.
                    if (ParseUtil.valueOfTl1Enum(TCPProtocols.class, (value)) != null) {
                        comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(TCPProtocols.class, (value)));
                    } else if (ParseUtil.valueOfTl1Enum(UDPProtocols.class, (value)) != null) {
                        comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(UDPProtocols.class, (value)));
                    } else {
                        if (!comboFrom.containsValue(value)) {
                            comboFrom.addItem(value);
                        }
                        comboFrom.setSelectedItem(value);
                    }
                }
            }
        }
    }
}
