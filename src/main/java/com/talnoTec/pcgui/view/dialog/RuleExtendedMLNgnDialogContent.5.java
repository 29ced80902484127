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
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleMLNgnDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

/**
 * Dialog content for an extended ML NGN rule: fills the matching-field and action controls from a
 * RuleMLNgnDialogModel when an existing rule is edited.
 */
public class RuleExtendedMLNgnDialogContent extends DialogContent {
	private final EnumerationRadioButton radioButtonByL2 = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton();
	private final DialogComboBox comboRuleId = new DialogComboBox();
	private final DialogTextField textFieldDescription = new DialogTextField();
	private final DialogComboBox comboPort = new DialogComboBox();
	private final DialogComboBox comboL2Template = new DialogComboBox();
	private final DialogComboBox comboL3Template = new DialogComboBox();
	private final DialogComboBox comboPassToMeter = new DialogComboBox(BoolYN.class);
	private final DialogComboBox comboExtCos = new DialogComboBox();
	private final DialogComboBox comboExtCosMask = new DialogComboBox();
	private final DialogTextField textFieldExtVid = new DialogTextField();
	private final DialogComboBox comboExtVidMask = new DialogComboBox();
	private final MultiValueCheckBox checkBoxExtVidAny = new MultiValueCheckBox();
	private final DialogComboBox comboIntCos = new DialogComboBox();
	private final DialogComboBox comboIntCosMask = new DialogComboBox();
	private final DialogComboBox comboIntVidMask = new DialogComboBox();
	private final DialogTextField textFieldIntVid = new DialogTextField();
	private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();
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
	private final DialogComboBox comboVlanModification = new DialogComboBox(VLANAction.class);
	private final DialogComboBox comboboxNewExtTagVid = new DialogComboBox();
	private final DialogTextField txtNewIntTagVid = new DialogTextField();
	private final DialogComboBox comboNewIntTagCos = new DialogComboBox();
	private final DialogComboBox comboExtTagDei = new DialogComboBox();
	private final DialogComboBox comboExtInitColor = new DialogComboBox();
	private boolean isAdvance;

	/**
	 * Loads every control from the model in edit mode. Most getters are dereferenced without a
	 * null check, so the model must supply "ANY" or "NONE" rather than null for unset match fields
	 * and masks.
	 */
	private void getEditFromModel(RuleMLNgnDialogModel model) {
		comboRuleId.setEnabled(false);
		comboRuleId.setSelectedItem(model.getRuleId());
		if (model.getDescription() != null) {
			textFieldDescription.setText(model.getDescription());
		} // description
		comboPort.setSelectedItem(model.getPort());
		comboL2Template.setSelectedItem(model.getL2Template());
		// Must run after the L2 template is selected and before the L3 template and field values
		// are set, so the controls it configures are already in place when values are written.
		setConfigurationAccordingL2Templates();
		comboL3Template.setSelectedItem(model.getL3Template());
		// Selecting the most suitable radio button for L2 or L3
		if (!isAdvance) {
			// Used only outside advance mode. An ExtCos of ANY combined with a specific IpTos
			// means the rule matches on L3, so the L3 radio button is chosen.
			if (model.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())
					&& !model.getIpTos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				radioButtonByL3.setSelected(true);
			} else if (!comboL2Template.getSelectedItem().equals(L2Template.CESOETH)) {
				radioButtonByL2.setSelected(true);
			} else {
				radioButtonByL3.setSelected(false);
			}
		} // else will take selected from Advance mode
		comboPassToMeter.setSelectedItem(model.getPassToMeter());
		comboExtCos.setSelectedItem(model.getExtCos());
		String extCosMask = model.getExtCosMask();
		// Masks arrive as binary strings, so "111" parses to 7. The matching "out of range" string
		// is parsed in base 2 here, but in base 16 for the VID, transport and port masks.
		if (!extCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			// 7 is maxRange of ExtCos
			if (isValueInRange(comboExtCos.getSelectedItem().toString(), 7,
					Integer.parseInt(model.getExtCosMaskOutOfRange(), 2), Integer.parseInt(extCosMask, 2))) {
				comboExtCosMask.setSelectedItem(Integer.parseInt(extCosMask, 2));
			} else {
				// When the value and mask cannot be shown within the range, "*****" is added to
				// both the value and mask combos and selected, so the dialog never shows a partial
				// or misleading pair.
				comboExtCos.addItem("*****");
				comboExtCos.setSelectedItem("*****");
				comboExtCosMask.addItem("*****");
				comboExtCosMask.setSelectedItem("*****");
			} // else
		} else {
			comboExtCosMask.setSelectedItem(AIDPrefix.ANY);
		} // else

		// ANY leaves the VID field empty and ticks the Any box, so the text field never holds the
		// literal "ANY".
		if (model.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			textFieldExtVid.setText("");
			checkBoxExtVidAny.setSelected(true);
		} else {
			textFieldExtVid.setText(model.getExtVid());
			checkBoxExtVidAny.setSelected(false);
		}
		String extVidMask = model.getExtVidMask();
		if (!extVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			// The parsed mask is reused below. It is added to the combo only when missing, so
			// opening the dialog again does not create duplicate entries.
			Integer mask = Integer.parseInt(extVidMask, 2);
			// 4094 is maxRange of VID
			if (isValueInRange(model.getExtVid(), 4094,
					Integer.parseInt(model.getExtVidMaskOutOfRange(), 16), mask)) {
				if (!comboExtVidMask.containsValue(mask)) {
					comboExtVidMask.addItem(mask);
				} // if
				comboExtVidMask.setSelectedItem(mask);
			} else {
				// The VID is a text field, so only its text is replaced with "*****". The
				// placeholder item is added to the mask combo alone.
				textFieldExtVid.setText("*****");
				comboExtVidMask.addItem("*****");
				comboExtVidMask.setSelectedItem("*****");
			} // else
		} else {
			comboExtVidMask.setSelectedItem(AIDPrefix.ANY);
		} // else

		if (model.getIntTagVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			textFieldIntVid.setText("");
			checkBoxIntVidAny.setSelected(true);
		} else {
			textFieldIntVid.setText(model.getIntTagVid());
			checkBoxIntVidAny.setSelected(false);
		}
		String intVidMask = model.getIntTagVidMask();
		if (!intVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			Integer mask = Integer.parseInt(intVidMask, 2);
			// 4094 is maxRange of VID
			if (isValueInRange(model.getIntTagVid(), 4094,
					Integer.parseInt(model.getIntTagVidMaskOutOfRange(), 16), mask)) {
				if (!comboIntVidMask.containsValue(mask)) {
					comboIntVidMask.addItem(mask);
				} // if
				// This selects the same value as mask, parsed a second time from the same binary
				// string.
				comboIntVidMask.setSelectedItem(Integer.parseInt(intVidMask, 2));
			} else {
				textFieldIntVid.setText("*****");
				comboIntVidMask.addItem("*****");
				comboIntVidMask.setSelectedItem("*****");
			} // else
		} else {
			comboIntVidMask.setSelectedItem(AIDPrefix.ANY);
		} // else

		comboIntCos.setSelectedItem(model.getIntTagCos());

		String intCosMask = model.getIntTagCosMask();
		if (!intCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			// 7 is maxRange of IntCos
			if (isValueInRange(model.getIntTagCos(), 7,
					Integer.parseInt(model.getIntTagCosMaskOutOfRange(), 2), Integer.parseInt(intCosMask, 2))) {
				comboIntCosMask.setSelectedItem(Integer.parseInt(intCosMask, 2));
			} else {
				comboIntCos.addItem("*****");
				comboIntCos.setSelectedItem("*****");
				comboIntCosMask.addItem("*****");
				comboIntCosMask.setSelectedItem("*****");
			} // else
		} else {
			comboIntCosMask.setSelectedItem(AIDPrefix.ANY);
		} // else

		if (model.getMacDest().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			textFieldDestMac.setText("");
		} else {
			textFieldDestMac.setText(model.getMacDest());
		} // else
		if (model.getMacDestMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			textFieldDestMacMask.setText("");
		} else {
			textFieldDestMacMask.setText(model.getMacDestMask());
		} // else
		if (model.getMacSrc().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			textFieldSrcMac.setText("");
		} else {
			textFieldSrcMac.setText(model.getMacSrc());
		} // else
		if (model.getMacSrcMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			textFieldSrcMacMask.setText("");
		} else {
			textFieldSrcMacMask.setText(model.getMacSrcMask());
		} // else
		// ANY selects index 0, the first entry of the IpTos combo.
		if (model.getIpTos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			comboIpTos.setSelectedIndex(0);
		} else {
			String dscp = model.getIpTos();
			// A DSCP name that is not a known enum value is selected as a raw string. It is not
			// added to the combo first.
			DSCP dscpSelect = ParseUtil.valueOfTl1Enum(DSCP.class, dscp);
			if (dscpSelect != null) {
				comboIpTos.setSelectedItem(dscpSelect);
			} else { // custom value
				comboIpTos.setSelectedItem(dscp);
			}

		} // else
		String ipTosMask = model.getIpTosMask();
		if (!ipTosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			if (model.isIpTosInRange()) {
				// The IpTos mask is parsed in base 10, unlike the other masks, and the range
				// decision comes from the model rather than from isValueInRange.
				comboIpTosMask.setSelectedItem(Integer.parseInt(ipTosMask));
			} else {
				comboIpTos.addItem("*****");
				comboIpTos.setSelectedItem("*****");
				comboIpTosMask.addItem("*****");
				comboIpTosMask.setSelectedItem("*****");
			} // else
		} else {
			comboIpTosMask.setSelectedItem(AIDPrefix.ANY);
		} // else
		if (model.getIpDst().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			textFieldIpDest.setText("");
		} else {
			textFieldIpDest.setText(model.getIpDst());
		} // else
		if (model.getIpDstMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			textFieldIpDestMask.setText("");
		} else {
			textFieldIpDestMask.setText(model.getIpDstMask());
		} // else
		if (model.getIpSrc().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			textFieldIpSrc.setText("");
		} else {
			textFieldIpSrc.setText(model.getIpSrc());
		} // else
		if (model.getIpSrcMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			textFieldIpSrcMask.setText("");
		} else {
			textFieldIpSrcMask.setText(model.getIpSrcMask());
		} // else

		if (model.getTransport().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			comboTransport.setSelectedItem(Transport.ANY);
			// The transport mask has no meaning when transport is ANY, so the mask combo and its
			// label are disabled.
			comboTransportMask.setEnabled(false);
			labelTransportMask.setEnabled(false);
		} else {
			Transport trans = ParseUtil.valueOfTl1Enum(Transport.class, model.getTransport());
			if (trans != null) { // Common transport
				comboTransport.setSelectedItem(trans);
			} else { // Non Well Knows
				// A transport number outside the Transport enum is added as a string item, so it
				// can be selected and shown.
				comboTransport.addItem(model.getTransport());
				comboTransport.setSelectedItem(model.getTransport());
			} // else
		} // else

		String transMask = model.getTransMask();
		if (!transMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {

			// A string item means a user-defined transport. Its mask is added and selected without
			// any range check.
			if (!(comboTransport.getSelectedItem() instanceof ITL1Enumeration)) {
				// User defined
				comboTransportMask.addItem(Integer.parseInt(model.getTransMask(), 2));
				comboTransportMask.setSelectedItem(Integer.parseInt(model.getTransMask(), 2));
			} else if (isValueInRange(((ITL1Enumeration) comboTransport.getSelectedItem()).getTl1value(),
					254, Integer.parseInt(model.getTransMaskOutOfRange(), 16),
					Integer.parseInt(transMask, 2))) {// 254 is maxRange of CustomTransportValue
				comboTransportMask.setSelectedItem(Integer.parseInt(transMask, 2));
			} else {
				comboTransport.addItem("*****");
				comboTransport.setSelectedItem("*****");
				comboTransportMask.addItem("*****");
				comboTransportMask.setSelectedItem("*****");
			} // else
		} // if

		// Setting the Ranges
		if (model.getProductSupport().isTl1VerSupport_8_2_0andUp()) {
			setRangeCombosFromModel(model.getPortDstFromRange(), model.getProtDstMaskFromRange(), comboProtDest, false);
			setRangeCombosFromModel(model.getPortSrcFromRange(), model.getProtSrcMaskFromRange(), comboProtSrc, true);
		} // if
		else {
			setProtoclCombosFromModel(model.getProtDst(), model.getProtDstMask(), comboProtDest, comboProtDestMask,
					model.getProtDestMaskOutOfRange());
			setProtoclCombosFromModel(model.getProtSrc(), model.getProtSrcMask(), comboProtSrc, comboProtSrcMask,
					model.getProtSrcMaskOutOfRange());
		} // else

		// comboVlanModification_ActionItem() must run after the action is selected, because it
		// sets which "new tag" controls are enabled. The isEnabled() checks below depend on that.
		if (model.isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) {
			Object vlanAction = model.getVlanaction();
			if (vlanAction == null) {
				comboVlanModification.setSelectedItem(VLANAction.NONE);
			} else {
				comboVlanModification.setSelectedItem(vlanAction);
			}
			comboVlanModification_ActionItem();
			Integer temp = model.getNewinttagvid();

			if (txtNewIntTagVid.isEnabled()) {
				txtNewIntTagVid.setText(temp == null ? "" : temp.toString());
			} // if
			temp = model.getNewinttagcos();
			// temp is an Integer, so the "".equals(temp) test never matches. Only null falls back
			// to index 0.
			if (comboNewIntTagCos.isEnabled() && (temp == null || "".equals(temp)))
				comboNewIntTagCos.setSelectedIndex(0);

			else
				comboNewIntTagCos.setSelectedItem(temp);
			temp = model.getNewexttagvid();
			if (comboboxNewExtTagVid.isEnabled())
				comboboxNewExtTagVid.setSelectedItem(temp);
		} // if
		// For TL1 8.1.0 and later, a null DEI is shown as ANY and a null initial color as "G".
		if (model.getProductSupport().isTl1VerSupport_8_1_0andUp()) {
			Object temp = model.getExtTagDei();

			comboExtTagDei.setSelectedItem(temp == null ? AIDPrefix.ANY : temp);

			temp = model.getInitColor();
			// "G" is the default initial color used when the model has none.
			comboExtInitColor.setSelectedItem(temp == null ? "G" : temp);
		} // if
	} // getEditFromModel

	/**
	 * Selects the port value in comboFrom and its binary mask in comboTo. How the value is
	 * interpreted depends on the transport selected at that moment, so the transport combo must be
	 * set before this is called.
	 */
	private void setProtoclCombosFromModel(String value, String valueMask, DialogComboBox comboFrom,
			DialogComboBox comboTo, String protOutOfRange) {
		// Shadows the field with the concrete model type so getProtSrc() can be reached.
		RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;
		if (value != null) {
			if (AIDPrefix.ANY.toString().equalsIgnoreCase(value)) {
				comboFrom.setSelectedIndex(0);
			} else if (comboTransport.getSelectedItem() == Transport.TCP) {
				// This compares references with !=, not string equality, so the USER_DEFINITION
				// branch runs only when the same String instance is passed.
				if (value != TCPProtocols.USER_DEFINITION.getTl1value()) {
					TCPProtocols trans = ParseUtil.valueOfTl1Enum(TCPProtocols.class, value);
					if (trans != null) { // Common port
						comboFrom.setSelectedItem(trans);
					} // if common port
					else {// Non well known port
						if (!comboFrom.containsValue(value)) {
							comboFrom.addItem(value);
						} // if
						comboFrom.setSelectedItem(value);
					} // else
				} // if
				else {
					if (!comboFrom.containsValue(value)) {
						// This adds the model's source port rather than value, even when this call
						// is for the destination combo.
						comboFrom.addItem(model.getProtSrc());
					} // if
					comboFrom.setSelectedItem(value);
				}

			} else if (comboTransport.getSelectedItem() == Transport.UDP) {
				UDPProtocols udp = ParseUtil.valueOfTl1Enum(UDPProtocols.class, value);
				if (udp == UDPProtocols.USER_DEFINITION) {
					if (!comboFrom.containsValue(value)) {
						comboFrom.addItem(value);
					} // if
					comboFrom.setSelectedItem(value);
				} else if (udp != null) {// Common port
					comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(UDPProtocols.class, value.toString()));
				} // if
				else {// Non well known port
					if (!comboFrom.containsValue(value)) {
						comboFrom.addItem(value);
					} // if
					comboFrom.setSelectedItem(value);
				} // else
			} else {
				// With transport ANY or any other non-TCP/UDP transport, TCP names are tried
				// first, then UDP, then the raw string.
				if (ParseUtil.valueOfTl1Enum(TCPProtocols.class, value) != null) {
					comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(TCPProtocols.class, value));
				} // if
				else if (ParseUtil.valueOfTl1Enum(UDPProtocols.class, value) != null) {
					comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(UDPProtocols.class, value));
				}
				else {
					if (!comboFrom.containsValue(value)) {
						comboFrom.addItem(value);
					} // if
					comboFrom.setSelectedItem(value);
				} // else
			} // else for any
		} // if value not null
		// A null or NONE mask leaves comboTo unchanged.
		if (valueMask != null && !valueMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			if (!(comboFrom.getSelectedItem() instanceof ITL1Enumeration)) {
				// User defined
				if (!comboTo.containsValue(Integer.parseInt(valueMask, 2))) {
					comboTo.addItem(Integer.parseInt(valueMask, 2));
				} // if
				comboTo.setSelectedItem(Integer.parseInt(valueMask, 2));
			} else if (comboFrom.getSelectedItem() instanceof ITL1Enumeration && isValueInRange(
					((ITL1Enumeration) comboFrom.getSelectedItem()).getTl1value(), 65535,
					Integer.parseInt(protOutOfRange, 16), Integer.parseInt(valueMask, 2))) {// 65535 is maxRange of port
																							// value
				comboTo.setSelectedItem(Integer.parseInt(valueMask, 2));
			} else {
				comboFrom.addItem("*****");
				comboFrom.setSelectedItem("*****");
				comboTo.addItem("*****");
				comboTo.setSelectedItem("*****");
			} // else
		} // if mask not NONE
	} // setProtoclCombosFromModel

}
