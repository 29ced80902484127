package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.IPAddressV6;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.SubnetMask;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleML6xxDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

/**
 * Dialog content for an extended ML6xx rule.
 */
public class RuleExtendedML6xxDialogContent extends DialogContent {
		
	private final DialogComboBox comboPort = new DialogComboBox();
	private final DialogComboBox comboServiceId = new DialogComboBox();
		

	/** L2 Template Combo Box. */
	private final DialogComboBox comboL2Template = new DialogComboBox();
	/** L3 Template Combo Box. */		
	private final DialogComboBox comboL3Template = new DialogComboBox();
	/** Pass To Meter Combo Box. */	
	private final DialogComboBox comboPassToMeter = new DialogComboBox(BoolYN.class);
		
	private final DialogComboBox comboExtVid = new DialogComboBox();
	/** External Tag Type Text Field. */
	private final DialogTextField textFieldExtTagType = new DialogTextField();
	/** Ext.Tag Type Any Check Box. */
	private final MultiValueCheckBox checkBoxExtTagTypeAny = new MultiValueCheckBox();
	/** Internal VID Label. */
	private final DialogPlainLabel labelIntVid = new DialogPlainLabel();
	/** Internal VID Text Field. */
	private final DialogTextField textFieldIntVid = new DialogTextField();
	/** Int.VID Any Check Box. */
	private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();
	/** Internal Tag Type Text Field. */
	private final DialogTextField textFieldIntTagType = new DialogTextField();
	/** Destination MAC Text Field. */
	private final DialogTextField textFieldDestMac = new DialogTextField();
	/** Destination MAC Mask Text Field. */
	private final DialogTextField textFieldDestMacMask = new DialogTextField();
	/** Source MAC Text Field. */
	private final DialogTextField textFieldSrcMac = new DialogTextField();
	/** Source MAC Mask Text Field. */
	private final DialogTextField textFieldSrcMacMask = new DialogTextField();
	/** IP Destination Text Field. */
	private final DialogTextField textFieldIpDest = new DialogTextField();
	/** IP Destination Mask Text Field. */
	private final DialogTextField textFieldIpDestMask = new DialogTextField();
	/** IP Source Text Field. */
	private final DialogTextField textFieldIpSrc = new DialogTextField();
	/** IP Source Mask Text Field. */
	private final DialogTextField textFieldIpSrcMask = new DialogTextField();
	/** Transport Combo Box. */
	private final DialogComboBox comboTransport = new DialogComboBox();
	/** Port Dest Combo Box. */
	private final DialogComboBox comboProtDest = new DialogComboBox();
	/** Port Dest Mask Combo Box. */
	private final DialogComboBox comboProtDestMask = new DialogComboBox();
	/** Port Source Combo Box. */
	private final DialogComboBox comboProtSrc = new DialogComboBox();
	/** Port Source Mask Combo Box. */
	private final DialogComboBox comboProtSrcMask = new DialogComboBox();
	
	/** 
	 * Advanced mode flag; the external tag type is checked only in this mode.
	 */
	private boolean isAdvance = false; 
	
	
	/**
	 * Moves focus to invalid fields in a fixed order; every failing check calls requestFocus, so
	 * when several fields are wrong the last failing check in this method decides where focus ends
	 * up.
	 */
	@Override
	public void setFocusOnErrorField() {
		
		// check - pass to meter is selected while no service id is chosen
		if (comboPassToMeter.isEnabled()) {
			// The combo is built on BoolYN, so the cast holds; a null selection here would throw
			// before any later field is checked.
			if (((BoolYN) comboPassToMeter.getSelectedItem()).booleanValue()) { 
				if (comboServiceId.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
					comboServiceId.requestFocus();
				}
			}
		}
		// External VLAN must exist
		RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;
		if (comboExtVid.getSelectedItem() != null) {					
			if (!String.valueOf(comboExtVid.getSelectedItem()).equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				// Only reached for a value other than ANY, which is then cast to Integer; a
				// selected item of another type would throw ClassCastException.
				if (model.isVlanExist((Integer) comboExtVid.getSelectedItem())) {
				} else {
					// an unknown VLAN is accepted only as 4092 with the CESOETH template
					if ((4092) == ((Integer) comboExtVid.getSelectedItem())
						&& (this.comboL2Template.getSelectedItem().equals(L2Template.CESOETH))) {
				
						} else if (!(this.comboL2Template.getSelectedItem().equals(L2Template.CESOETH))) {					
							// Both non-matching branches focus the VID combo, so any unknown VLAN
							// except 4092 with CESOETH is flagged.
							comboExtVid.requestFocus();	
						} else {	
							comboExtVid.requestFocus();
						}
				}
				// check if the VLAN has the selected port into its ports list
				if (this.comboPort.getSelectedItem() != null) {
					if (!String.valueOf(this.comboPort.getSelectedItem()).equalsIgnoreCase(AIDPrefix.ANY.toString())) {
						// Runs even when the VLAN was just found missing; if getVLAN returns null
						// for an unknown id, this call fails, so the 4092/CESOETH case depends on
						// that VLAN being resolvable.
						if (!model.getMetaLightNE().getVLANSet().getVLAN((Integer) comboExtVid.getSelectedItem())
								.getPortsString().contains(this.comboPort.getSelectedItem().toString())) {
							comboPort.requestFocus();
						}
					}
				}
			} 
		}
		// External Tag Type is not empty
		// 1. isAdvance
		// 2. Tag Type is not checked 
		//'Ext Tag Type' field is not empty and is different to ext. bridge tag type
		if (isAdvance && !checkBoxExtTagTypeAny.isSelected()) {
			// An empty field or ANY is treated as no value and skips the bridge tag type
			// comparison.
			if (textFieldExtTagType.getText().length()>0
				 && !textFieldExtTagType.getText().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				// 'Ext Tag Type' is different to ext. bridge tag type
				if (!model.getBridgeTagType().equalsIgnoreCase(textFieldExtTagType.getText())) {
					// The comparison is case-insensitive, so "8100" and "8100" in any letter case
					// both match the bridge tag type.
					textFieldExtTagType.requestFocus();	
				}
			}
		}
		// Internal VLAN ID is empty	
		if (labelIntVid.isEnabled() && checkBoxIntVidAny.isSelected() == false) {					
			String strIntVid = textFieldIntVid.getText();
			if (strIntVid.length() == 0) {
				textFieldIntVid.requestFocus();	
			}
			// Internal VLAN ID out of range
			if (strIntVid.length() != 0) {
				// Stays 0 when parsing fails, so the range check below passes and focus stays on
				// the field set in the catch.
				int intIntVid = 0;
				try {
					intIntVid = Integer.parseInt(strIntVid);
				} catch (NumberFormatException e) {	
					textFieldIntVid.requestFocus();	
				}
			
				// Accepted range is 0 to 4094 inclusive; for example 4095 or -1 is flagged.
				if (intIntVid < 0 || intIntVid > 4094) {
					textFieldIntVid.requestFocus();
				}
			}
		}
		
		// --- MAC ---		
		String macDest_str = textFieldDestMac.getText().trim();
		String macDestMask_str = textFieldDestMacMask.getText().trim();
				
		// Address and mask must be given together: one without the other moves focus to the
		// missing one.
		if (macDest_str.length() != 0 && macDestMask_str.length() == 0) {
			textFieldDestMacMask.requestFocus();
		}
	
		if (macDest_str.length() == 0 && macDestMask_str.length() != 0) {
			textFieldDestMac.requestFocus();
		}
		
		if (macDest_str.length() != 0) {
			try {
				// Only parsed for validity; the object is dropped and an IllegalArgumentException
				// marks the field.
				new MACAddress(macDest_str, true);
			} catch (IllegalArgumentException exc) {
				textFieldDestMac.requestFocus();
			}
		}
		if (macDestMask_str.length() != 0) {
			try {
				// The mask is checked with the same MAC format as the address itself.
				new MACAddress(macDestMask_str, true);	
			} catch (IllegalArgumentException exc) {
				textFieldDestMacMask.requestFocus();
			}
		}
		

		String macSrc_str = textFieldSrcMac.getText().trim();
		String macSrcMask_str = textFieldSrcMacMask.getText().trim();
			
		if (macSrc_str.length() != 0 && macSrcMask_str.length() == 0) {
			textFieldSrcMacMask.requestFocus();
		}
		
		if (macSrc_str.length() == 0  &&  macSrcMask_str.length() != 0){
			textFieldSrcMac.requestFocus();
		}

		if (macSrc_str.length() != 0) {
			try {
				new MACAddress(macSrc_str, true);
			} catch (IllegalArgumentException exc) {
				textFieldSrcMac.requestFocus();
			}
		}
		if (macSrcMask_str.length() != 0) {
			try {
				new MACAddress(macSrcMask_str, true);
			} catch (IllegalArgumentException exc) {
				textFieldSrcMacMask.requestFocus();
			}
		}
		// --- End MAC ---
		// --- IP Dest ---
		
		
		// L3Template = IPv4
		if (((L3Template) comboL3Template.getSelectedItem()).toString().
				equalsIgnoreCase(L3Template.IPV4.toString())) {
			String ipDestStr      = textFieldIpDest.getText().trim();
			String ipDestMaskStr  = textFieldIpDestMask.getText().trim();

				// Address and mask must be filled together, the same pairing rule as for MAC
				// fields.
				if (ipDestStr.length() == 0 && ipDestMaskStr.length() != 0) {
					textFieldIpDest.requestFocus();
				}
				
				if (ipDestStr.length() != 0 && ipDestMaskStr.length() == 0) {
					textFieldIpDestMask.requestFocus();
				}
				
				if (ipDestStr.length() != 0) {
					try {
						new IPAddress(ipDestStr);
					} catch (IllegalArgumentException exc) {
						textFieldIpDest.requestFocus();
					}
				}
				
				if (ipDestMaskStr.length() != 0) {
					try {
						// IPv4 masks use SubnetMask, not IPAddress, so mask-specific rules of that
						// class apply here.
						new SubnetMask(ipDestMaskStr, true);
					} catch (IllegalArgumentException exc) {
						textFieldIpDestMask.requestFocus();
					}
				}
			
		// L3Template = IPv6		
		} else if (((L3Template) comboL3Template.getSelectedItem()).toString().
				equalsIgnoreCase(L3Template.IPV6.toString())) {
						
			// Despite the names, these hold the destination address and mask; the source pair is
			// checked in the next block.
			String ipSrcStr = textFieldIpDest.getText().trim();
			String ipSrcMaskStr = textFieldIpDestMask.getText().trim();
				if (ipSrcStr.length() == 0	&& ipSrcMaskStr.length() != 0) {
					textFieldIpDest.requestFocus();
				}
				if (ipSrcStr.length() != 0 && ipSrcMaskStr.length() == 0) {
					textFieldIpDestMask.requestFocus();
				}
				if (ipSrcStr.length() != 0 ){
					try {
						IPAddressV6.valueOf(ipSrcStr);
					} catch (IllegalArgumentException exc) {
						textFieldIpDest.requestFocus();
					}
				}
				if ( ipSrcMaskStr.length() != 0) {
					try {
						// An IPv6 mask is checked only as an IPv6 address, since no separate mask
						// type is used for IPv6.
						IPAddressV6.valueOf(ipSrcMaskStr);
					} catch (IllegalArgumentException exc) {
						textFieldIpDestMask.requestFocus();
					}
				}
		}			
		// --- IP Source ---
		if (((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString())) {
			String ipSrcStr  	    = textFieldIpSrc.getText().trim();
			String ipSrcmaskStr   = textFieldIpSrcMask.getText().trim();
				if (ipSrcStr.length() == 0	&& ipSrcmaskStr.length() != 0) {
					textFieldIpSrc.requestFocus();
				}
				if (ipSrcStr.length() != 0 && ipSrcmaskStr.length() == 0) {
					textFieldIpSrcMask.requestFocus();
				}
				
				if (ipSrcStr.length() != 0) {
					try {
						new IPAddress(ipSrcStr);
					} catch (IllegalArgumentException exc) {
						textFieldIpSrc.requestFocus();
					}
				}
				if (ipSrcmaskStr.length() != 0) {
					try {
						new SubnetMask(ipSrcmaskStr, true);
					} catch (IllegalArgumentException exc) {
						textFieldIpSrcMask.requestFocus();
					}
				}
		} else if (((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString())){
			String ipSrcStr 	    = textFieldIpSrc.getText().trim();
			String ipSrcmaskStr   = textFieldIpSrcMask.getText().trim();
				if (ipSrcStr.length() == 0	&& ipSrcmaskStr.length() != 0) {
					textFieldIpSrc.requestFocus();
				}
				if (ipSrcStr.length() != 0 && ipSrcmaskStr.length() == 0) {
					textFieldIpSrcMask.requestFocus();
				}		
				if (ipSrcStr.length() != 0) {
					try {
						// This block builds the address with the constructor, while the
						// destination block uses valueOf; both rely on IllegalArgumentException
						// for bad input.
						new IPAddressV6(ipSrcStr);
					} catch (IllegalArgumentException exc) {
						textFieldIpSrc.requestFocus();
					}
				}
				if (ipSrcmaskStr.length() != 0) {
					try {
						new IPAddressV6(ipSrcmaskStr);
					} catch (IllegalArgumentException exc) {
						textFieldIpSrcMask.requestFocus();
					}
				}
		}
		
		// --- Transport, Protocol ---
		if (comboTransport.isEnabled()) {					
			String strTransport = getValueFromCombobox(comboTransport);
			// An empty transport value focuses the combo; ANY is accepted without a numeric check.
			if (strTransport.equals("") || strTransport.length() == 0) {
				comboTransport.requestFocus();
			}
			if (strTransport.length() != 0 && !strTransport.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				int intTransport = 0;
				try {
					intTransport = Integer.valueOf(strTransport);
					// Accepted transport range is 0 to 254 inclusive, so 255 is flagged.
					if (intTransport < 0 || intTransport > 254) {
						comboTransport.requestFocus();
					}
				} catch (NumberFormatException e) {	
					comboTransport.requestFocus();
				}
			}
		}
		// Port (Dest)
		String strProtDest = getValueDestPorts();
		// A null selection is turned into "", so an unset mask counts as empty for the pairing
		// checks.
		String strProtDestMask = comboProtDestMask.getSelectedItem() != null ? comboProtDestMask.getSelectedItem().toString() : "";	
		if (strProtDest.length() != 0 && strProtDestMask.length() == 0) {
			comboProtDestMask.requestFocus();
		}
		if ( strProtDest.length() == 0 && strProtDestMask != null &&  strProtDestMask.length() != 0) {
			comboProtDest.requestFocus();
		}
		if ( strProtDest.length() != 0) {
			int intProtDest = 0;
			try {
				intProtDest = Integer.valueOf(strProtDest);
				// Port range accepted is 0 to 65534 inclusive; 65535 is flagged.
				if (intProtDest < 0 || intProtDest > 65534) {
					comboProtDest.requestFocus();
				}
			} catch (NumberFormatException e) {	
				comboProtDest.requestFocus();
			}
		}
		// Port (Source)		
		String strProtSrc = getValueSrcPorts();
		String strProtSrcMask = comboProtSrcMask.getSelectedItem() != null ? comboProtSrcMask.getSelectedItem().toString() : "";	
		if (strProtSrc.length() != 0 && strProtSrcMask.length() == 0) {
			comboProtSrcMask.requestFocus();
		}			
		if ( strProtSrc.length() == 0 && strProtSrcMask.length() != 0) {
			comboProtSrc.requestFocus();
		}
		if ( strProtSrc.length() != 0) {
			int intProtSrc = 0;
			try {
				intProtSrc = Integer.valueOf(strProtSrc);
				// Same 0 to 65534 range and pairing rule as the destination port.
				if (intProtSrc < 0 || intProtSrc > 65534) {
					comboProtSrc.requestFocus();
				}
			} catch (NumberFormatException e) {	
				comboProtSrc.requestFocus();
			}
		}
		// --- End Transport, Protocol ---
		
		// Internal Tag Type: no character above 'f' is allowed
		byte[] byteIntTagType = new byte[textFieldIntTagType.getText().length()];
		// Replaces the array allocated above; getBytes uses the platform default charset, so
		// non-ASCII text may give more bytes than characters.
		byteIntTagType = textFieldIntTagType.getText().getBytes();
		// 102 is the byte of 'f'; any byte above it is rejected. Bytes are signed, so non-ASCII
		// bytes are negative and pass this test, and characters below 'f' such as 'G' or '-' are
		// not flagged.
		byte fByte = 102;
		for (int i = 0; i < byteIntTagType.length; i++) {
			if (byteIntTagType[i] > fByte ) {				
				textFieldIntTagType.requestFocus();	
			}
		}
	}	
}
