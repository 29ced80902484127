package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.IPAddressV6;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.SubnetMask;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.VLANAction;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import java.text.MessageFormat;

/**
 * Dialog content that checks an extended classification rule before it is accepted. Checks run in
 * a fixed order and the first failure wins, so the message and focus always point at the earliest
 * bad field.
 */
public class RuleExtendedMLNgnDialogContent extends DialogContent {

	private final DialogComboBox comboL3Template = new DialogComboBox();
	private final DialogComboBox comboPassToMeter = new DialogComboBox(BoolYN.class);
	private final DialogTextField textFieldExtVid = new DialogTextField();
	private final MultiValueCheckBox checkBoxExtVidAny = new MultiValueCheckBox();
	private final DialogPlainLabel labelIntVid = new DialogPlainLabel();
	private final DialogTextField textFieldIntVid = new DialogTextField();
	private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();
	private final DialogTextField textFieldDestMac = new DialogTextField();
	private final DialogTextField textFieldDestMacMask = new DialogTextField();
	private final DialogTextField textFieldSrcMac = new DialogTextField();
	private final DialogTextField textFieldSrcMacMask = new DialogTextField();
	private final DialogTextField textFieldIpDest = new DialogTextField();
	private final DialogTextField textFieldIpDestMask = new DialogTextField();
	private final DialogTextField textFieldIpSrc = new DialogTextField();
	private final DialogTextField textFieldIpSrcMask = new DialogTextField();
	private final DialogComboBox comboTransport = new DialogComboBox();
	private final DialogComboBox comboProtDestMask = new DialogComboBox();
	private final DialogComboBox comboProtSrcMask = new DialogComboBox();
	private final DialogComboBox comboVlanModification = new DialogComboBox(VLANAction.class);
	private final DialogPlainLabel labelNewIntTagVid = new DialogPlainLabel();
	private final DialogTextField txtNewIntTagVid = new DialogTextField();

	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
		final InputErrorMessage errMsg = new InputErrorMessage();

		// A rule that does not pass to the meter may only carry VLAN action NONE. The check runs
		// first so that conflict is reported before any field format error.
		if (comboPassToMeter.isEnabled()) {
			// The cast assumes the combo holds only BoolYN values, as set up in its constructor. A
			// null selection here would throw.
			final boolean isPassToMeter = ((BoolYN) comboPassToMeter.getSelectedItem()).booleanValue();
			if (!isPassToMeter) {
				if (comboVlanModification.isVisible()) {
					final Object selectedMod = comboVlanModification.getSelectedItem();
					// A null selection is treated like NONE and passes.
					if (selectedMod != null && !(VLANAction.NONE.equals(selectedMod))) {
						errMsg.setMessage(GlobalResources.
								getLocalString("RuleExtendedML6xxDialogContent.ErrorMsg.VlanActionNoneWhenPassToMeterIsNone"));
						errMsg.setFocusComp(comboVlanModification);
						return errMsg;
					}
				}
			}
		}

		// With "any" ticked the external VID text is ignored entirely, even if it holds garbage.
		if (!(checkBoxExtVidAny.isSelected())) {
			final String strExtVid = textFieldExtVid.getText();
			if (strExtVid.length() == 0) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ExtVidMissing"));
				errMsg.setFocusComp(textFieldExtVid);
				return errMsg;
			} else {
				// Valid external VIDs are 1 to 4094, so 0 is rejected here, unlike the internal
				// VID below.
				if (textFieldExtVid.isInvalidRange(1, 4094)) {
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ExtVidInvalid"),
							new Integer(1), new Integer(4094)));
					errMsg.setFocusComp(textFieldExtVid);
					return errMsg;
				}
			}
		}

		// The internal VID is only checked when its label is enabled. The label, not the text
		// field, acts as the switch for this part of the form.
		if (labelIntVid.isEnabled() && !(checkBoxIntVidAny.isSelected())) {
			final String strIntVid = textFieldIntVid.getText();
			if (strIntVid.length() == 0) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.IntVidMissing"));
				errMsg.setFocusComp(textFieldIntVid);
				return errMsg;
			} else {
				// The masked value "*****" passes without parsing, so a placeholder shown in the
				// field is accepted as is. The empty test is already ruled out by the branch
				// above.
				if (!(strIntVid.equals("*****") || (strIntVid.length() == 0))) {
					int intIntVid = 0;
					try {
						intIntVid = Integer.parseInt(strIntVid);
						// Internal VID accepts 0 to 4094, yet the message is filled with 1 and
						// 4094. A user who enters 0 is accepted, while the text suggests the low
						// bound is 1.
						if ((intIntVid < 0) || (intIntVid > 4094)) {
							errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.IntVidInvalid"),
									new Integer(1), new Integer(4094)));
							errMsg.setFocusComp(textFieldIntVid);
							return errMsg;
						}
					} catch (NumberFormatException e) {
						errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.IntVidInvalid"),
								new Integer(1), new Integer(4094)));
						errMsg.setFocusComp(textFieldIntVid);
						return errMsg;
					}
				}
			}
		}

		// MAC fields are trimmed, so input of only spaces counts as empty. An address and its mask
		// must be given together or both left out.
		final String destMac_str = textFieldDestMac.getText().trim();
		final String destMaskMac_str = textFieldDestMacMask.getText().trim();

		if ((destMac_str.length() == 0) && (destMaskMac_str.length() != 0)) {
			errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMacMaskNoMac"));
			// Both the "mask without MAC" and "MAC without mask" cases focus the address field,
			// not the mask.
			errMsg.setFocusComp(textFieldDestMac);
			return errMsg;
		} else if ((destMac_str.length() != 0) && (destMaskMac_str.length() == 0)) {
			errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMacNoMask"));
			errMsg.setFocusComp(textFieldDestMac);
			return errMsg;
		}

		// A MAC that fails to parse surfaces as IllegalArgumentException from the MACAddress
		// constructor. The object built is thrown away; only the parse matters.
		if (destMac_str.length() != 0) {
			try {
				new MACAddress(destMac_str, true);
			} catch (IllegalArgumentException exc) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMac"));
				errMsg.setFocusComp(textFieldDestMac);
				return errMsg;
			}
		}

		if (destMaskMac_str.length() != 0) {
			try {
				new MACAddress(destMaskMac_str, true);
			} catch (IllegalArgumentException exc) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMacMask"));
				errMsg.setFocusComp(textFieldDestMacMask);
				return errMsg;
			}
		}

		// Same pairing and format rules as the destination MAC, applied to the source MAC and its
		// mask.
		final String macSrc_str = textFieldSrcMac.getText().trim();
		final String macSrcMask_str = textFieldSrcMacMask.getText().trim();

		if ((macSrc_str.length() == 0) && (macSrcMask_str.length() != 0)) {
			errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMacMaskNoMac"));
			errMsg.setFocusComp(textFieldSrcMac);
			return errMsg;
		} else if ((macSrc_str.length() != 0) && (macSrcMask_str.length() == 0)) {
			errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMacNoMask"));
			errMsg.setFocusComp(textFieldSrcMac);
			return errMsg;
		}

		if (macSrc_str.length() != 0) {
			try {
				new MACAddress(macSrc_str, true);
			} catch (IllegalArgumentException exc) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMac"));
				errMsg.setFocusComp(textFieldSrcMac);
				return errMsg;
			}
		}

		if (macSrcMask_str.length() != 0) {
			try {
				new MACAddress(macSrcMask_str, true);
			} catch (IllegalArgumentException exc) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMacMask"));
				errMsg.setFocusComp(textFieldSrcMacMask);
				return errMsg;
			}
		}

		// IP fields are read only for the IPV4 and IPV6 templates. Any other template skips both
		// destination and source IP checks, whatever the fields contain. The selected template is
		// assumed to be non-null.
		if (((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString())) {
			final String ipDestStr = textFieldIpDest.getText().trim();
			final String ipDestMaskStr = textFieldIpDestMask.getText().trim();

			if ((ipDestStr.length() == 0) && (ipDestMaskStr.length() != 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMaskNoIp"));
				errMsg.setFocusComp(textFieldIpDest);
				return errMsg;
			} else if ((ipDestStr.length() != 0) && (ipDestMaskStr.length() == 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpNoMask"));
				errMsg.setFocusComp(textFieldIpDest);
				return errMsg;
			}

			if (ipDestStr.length() != 0) {
				try {

					new IPAddress(ipDestStr);
				} catch (IllegalArgumentException exc) {
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpv4"));
					errMsg.setFocusComp(textFieldIpDest);
					return errMsg;
				}
			}

			// An IPv4 mask goes through SubnetMask rather than IPAddress, so it must also be a
			// valid mask shape, not just a dotted quad.
			if (ipDestMaskStr.length() != 0) {
				try {
					new SubnetMask(ipDestMaskStr, true);
				} catch (IllegalArgumentException exc) {
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpv4Mask"));
					errMsg.setFocusComp(textFieldIpDestMask);
					return errMsg;
				}
			}

		} else if (((L3Template) comboL3Template.getSelectedItem()).toString().
				equalsIgnoreCase(L3Template.IPV6.toString())) {
			final String ipDestStr = textFieldIpDest.getText().trim();
			final String ipDestMaskStr = textFieldIpDestMask.getText().trim();

			if ((ipDestStr.length() == 0) && (ipDestMaskStr.length() != 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMaskNoIp"));
				errMsg.setFocusComp(textFieldIpDest);
				return errMsg;
			} else if ((ipDestStr.length() != 0) && (ipDestMaskStr.length() == 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpNoMask"));
				errMsg.setFocusComp(textFieldIpDest);
				return errMsg;
			}

			if (ipDestStr.length() != 0) {
				try {
					new IPAddressV6(ipDestStr);
				} catch (IllegalArgumentException exc) {
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpv6"));
					errMsg.setFocusComp(textFieldIpDest);
					return errMsg;
				}
			}

			if (ipDestMaskStr.length() != 0) {
				try {
					// An IPv6 mask is only checked as an IPv6 address. No contiguity or prefix
					// rule is applied here.
					new IPAddressV6(ipDestMaskStr);
				} catch (IllegalArgumentException exc) {
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpv6Mask"));
					errMsg.setFocusComp(textFieldIpDestMask);
					return errMsg;
				}
			}

		}

		// Source IP checks repeat the destination rules for the same template, with their own
		// message keys.
		if (((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString())) {
			final String ipSrcStr = textFieldIpSrc.getText().trim();
			final String ipSrcMaskStr = textFieldIpSrcMask.getText().trim();

			if ((ipSrcStr.length() == 0) && (ipSrcMaskStr.length() != 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMaskNoIp"));
				errMsg.setFocusComp(textFieldIpSrc);
				return errMsg;
			} else if ((ipSrcStr.length() != 0) && (ipSrcMaskStr.length() == 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpNoMask"));
				errMsg.setFocusComp(textFieldIpSrc);
				return errMsg;
			}

			if (ipSrcStr.length() != 0) {
				try {
					new IPAddress(ipSrcStr);
				} catch (IllegalArgumentException exc) {
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv4"));
					errMsg.setFocusComp(textFieldIpSrc);
					return errMsg;
				}
			}

			if (ipSrcMaskStr.length() != 0) {
				try {
					new SubnetMask(ipSrcMaskStr, true);
				} catch (IllegalArgumentException exc) {
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv4Mask"));
					errMsg.setFocusComp(textFieldIpSrcMask);
					return errMsg;
				}
			}

		} else if (((L3Template) comboL3Template.getSelectedItem()).toString().
				equalsIgnoreCase(L3Template.IPV6.toString())) {
			final String ipSrcStr = textFieldIpSrc.getText().trim();
			final String ipSrcMaskStr = textFieldIpSrcMask.getText().trim();

			if ((ipSrcStr.length() == 0) && (ipSrcMaskStr.length() != 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMaskNoIp"));
				errMsg.setFocusComp(textFieldIpSrc);
				return errMsg;
			} else if ((ipSrcStr.length() != 0) && (ipSrcMaskStr.length() == 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpNoMask"));
				errMsg.setFocusComp(textFieldIpSrc);
				return errMsg;
			}

			if (ipSrcStr.length() != 0) {
				try {
					new IPAddressV6(ipSrcStr);
				} catch (IllegalArgumentException exc) {
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv6"));
					errMsg.setFocusComp(textFieldIpSrc);
					return errMsg;
				}
			}

			if (ipSrcMaskStr.length() != 0) {
				try {
					new IPAddressV6(ipSrcMaskStr);
				} catch (IllegalArgumentException exc) {
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv6Mask"));
					errMsg.setFocusComp(textFieldIpSrcMask);
					return errMsg;
				}
			}
		}

		// Transport is checked only while its combo is enabled. An empty value is an error. The
		// word matching AIDPrefix.ANY, compared ignoring case, is accepted without parsing.
		if (comboTransport.isEnabled()) {
			final String strTransport = getValueFromCombobox(comboTransport);
			if (strTransport.equals("") || (strTransport.length() == 0)) {
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.MissingTransport"));
				errMsg.setFocusComp(comboTransport);
				return errMsg;
			} else {
				if (!(strTransport.length() == 0 || strTransport.equalsIgnoreCase(AIDPrefix.ANY.toString()))) {
					int intTransport = 0;
					try {
						intTransport = Integer.valueOf(strTransport);
						// Numeric transport values must lie in 0 to 254. For example, 255 is
						// rejected, and so is text such as "tcp" through the NumberFormatException
						// path.
						if ((intTransport < 0) || (intTransport > 254)) {
							errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.Transport"),
									new Integer(0), new Integer(254)));
							errMsg.setFocusComp(comboTransport);
							return errMsg;
						}
					} catch (NumberFormatException e) {
						errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.Transport"),
								new Integer(0), new Integer(254)));
						errMsg.setFocusComp(comboTransport);
						return errMsg;
					}
				}
			}
		}

		// A port and its mask must be given together. A null mask selection is read as an empty
		// string. All port errors focus the mask combo, even when the port value itself is at
		// fault.
		final String strProtDest = getValueDestPorts();
		final String strProtDestMask = comboProtDestMask.getSelectedItem() != null ? comboProtDestMask.getSelectedItem().toString() : "";

		if ((strProtDest.length() == 0) && (strProtDestMask.length() != 0)) {
			errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDestMaskNoDest"));
			errMsg.setFocusComp(comboProtDestMask);
			return errMsg;
		} else if ((strProtDest.length() != 0) && (strProtDestMask.length() == 0)) {
			errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDestNoMask"));
			errMsg.setFocusComp(comboProtDestMask);
			return errMsg;
		}

		if (strProtDest.length() != 0) {
			int intProtDest = 0;
			try {
				intProtDest = Integer.valueOf(strProtDest);
				// Ports are accepted from 0 to 65534, so 65535 is rejected here.
				if ((intProtDest < 0) || (intProtDest > 65534)) {
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDest"),
							new Integer(0), new Integer(65534)));
					errMsg.setFocusComp(comboProtDestMask);
					return errMsg;
				}
			} catch (NumberFormatException e) {
				errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDest"),
						new Integer(0), new Integer(65534)));
				errMsg.setFocusComp(comboProtDestMask);
				return errMsg;
			}
		}

		// Source ports follow the same pairing and 0 to 65534 range as destination ports.
		final String strProtSrc = getValueSrcPorts();
		final String strProtSrcMask = comboProtSrcMask.getSelectedItem() != null ? comboProtSrcMask.getSelectedItem().toString() : "";

		if ((strProtSrc.length() == 0) && (strProtSrcMask.length() != 0)) {
			errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrcMaskNoSrc"));
			errMsg.setFocusComp(comboProtSrcMask);
			return errMsg;
		} else if ((strProtSrc.length() != 0) && (strProtSrcMask.length() == 0)) {
			errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrcNoMask"));
			errMsg.setFocusComp(comboProtSrcMask);
			return errMsg;
		}

		if (strProtSrc.length() != 0) {
			int intProtSrc = 0;
			try {
				intProtSrc = Integer.valueOf(strProtSrc);
				if ((intProtSrc < 0) || (intProtSrc > 65534)) {
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrc"),
							new Integer(0), new Integer(65534)));
					errMsg.setFocusComp(comboProtSrcMask);
					return errMsg;
				}
			} catch (NumberFormatException e) {
				errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrc"),
						new Integer(0), new Integer(65534)));
				errMsg.setFocusComp(comboProtSrcMask);
				return errMsg;
			}
		}

		// A new inner tag VID is required only while the VLAN combo is visible and action D is
		// selected. It must lie in 0 to 4094.
		if (comboVlanModification.isVisible() && VLANAction.D.equals(comboVlanModification.getSelectedItem())) {
			if (txtNewIntTagVid.getText().isEmpty()) {
				errMsg.setMessage(MessageFormat.format(
						GlobalResources.getLocalString("ErrorMsg.EmptyString"),
						labelNewIntTagVid.getText().replace(":", ""), "0", "4,094"));
				errMsg.setFocusComp(txtNewIntTagVid);
				return errMsg;
			} else if (!txtNewIntTagVid.getText().isEmpty() && txtNewIntTagVid.isInvalidRange(0, 4094)) {
				errMsg.setMessage(MessageFormat.format(
						GlobalResources.getLocalString("ErrorMsg.RangeValue"),
						labelNewIntTagVid.getText(), 0, "4,094"));
				errMsg.setFocusComp(txtNewIntTagVid);
				return errMsg;
			}
		}

		return null;
	}

}
