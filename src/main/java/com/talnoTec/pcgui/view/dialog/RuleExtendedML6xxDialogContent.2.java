package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.IPAddressV6;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.SubnetMask;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleML6xxDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import java.text.MessageFormat;

public class RuleExtendedML6xxDialogContent extends DialogContent 
{	
	private final DialogComboBox comboPort = new DialogComboBox();
	private final DialogComboBox comboServiceId = new DialogComboBox();
	private final DialogComboBox comboL2Template = new DialogComboBox();
	private final DialogComboBox comboL3Template = new DialogComboBox();
	private final DialogComboBox comboPassToMeter = new DialogComboBox(BoolYN.class);
	private final DialogComboBox comboExtVid = new DialogComboBox();
	private final DialogTextField textFieldExtTagType = new DialogTextField();
	private final MultiValueCheckBox checkBoxExtTagTypeAny = new MultiValueCheckBox();
	private final DialogPlainLabel labelIntVid = new DialogPlainLabel();
	private final DialogTextField textFieldIntVid = new DialogTextField();
	private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();
	private final DialogTextField textFieldIntTagType = new DialogTextField();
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
	
	private final DialogRadioButton rbNoModificationVlan  = new DialogRadioButton();
	private final DialogRadioButton rbOverwriteExt         = new DialogRadioButton();
	private final DialogRadioButton rbOverwriteExtAndInt  = new DialogRadioButton();
	
	private final DialogPlainLabel labelNewExtTagVid = new DialogPlainLabel();
	private final DialogTextField txtNewExtTagVid    = new DialogTextField();
	
	private final DialogPlainLabel labelNewIntTagVid = new DialogPlainLabel();
	private final DialogTextField txtNewIntTagVid = new DialogTextField();
	
	private final DialogPlainLabel labelNewIntTagType = new DialogPlainLabel();
	private final DialogTextField txtNewIntTagType = new DialogTextField();

	private boolean isAdvance = false; 
	/** Returns InputErrorMessage if needed, else returns null. */
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() 
	{
		// Checks run in a fixed order and the first failure returns, so the user sees one message
		// at a time and focus moves to the first offending field. Reordering the blocks changes
		// which error is shown first. A null return means every check passed.
		InputErrorMessage errMsg = new InputErrorMessage();
		
		// PassToMeter = N and VlanAction = None - The user has to choose
		// another value (Extend Rule)
		if (comboPassToMeter.isEnabled()) 
		{
			// The getSelectedItem cast assumes the combo holds BoolYN values, as its constructor
			// sets. A null selection here would throw NullPointerException.
			if (((BoolYN)comboPassToMeter.getSelectedItem()).booleanValue()) 
			{
				// PassToMeter set to Yes and Service Id empty
				if (comboServiceId.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) 
				{					
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.MissingServiceId"));
					errMsg.setFocusComp(comboServiceId);
					return errMsg;
				}	
			}
			else if (rbNoModificationVlan.isVisible())  
			{
				if(!rbNoModificationVlan.isSelected())
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ErrorMsg.VlanActionNoneWhenPassToMeterIsNone"));
					errMsg.setFocusComp(rbNoModificationVlan);
					return errMsg;
				}
			}
		}
		
		// The model field is cast to RuleML6xxDialogModel here, so this content must only be
		// attached to that model type or the cast throws ClassCastException.
		RuleML6xxDialogModel model = (RuleML6xxDialogModel)this.model;			
		// The ext VID and port checks are skipped when no VID is selected or the VID is "any". The
		// VID is compared through String.valueOf and is otherwise cast to Integer, so any
		// non-"any" item must be an Integer.
		if (comboExtVid.getSelectedItem() != null &&
			!String.valueOf(comboExtVid.getSelectedItem()).equalsIgnoreCase(AIDPrefix.ANY.toString())) 
		{
				if (!model.isVlanExist((Integer)comboExtVid.getSelectedItem())) 
				{
					// With the CESOETH template only VLAN 4092 may be missing
					if ((4092 != ((Integer)comboExtVid.getSelectedItem()).intValue()) &&
					     (comboL2Template.getSelectedItem().equals(L2Template.CESOETH))) {
						errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.VlanNotExist"));
						errMsg.setFocusComp(comboExtVid);
						return errMsg;
					}
					else if (!comboL2Template.getSelectedItem().equals(L2Template.CESOETH)){						
						errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.VlanNotExist"));
						errMsg.setFocusComp(comboExtVid);
						return errMsg;
					}
					
				}			
	
				if (comboPort.getSelectedItem() != null &&
					!String.valueOf(comboPort.getSelectedItem()).equalsIgnoreCase(AIDPrefix.ANY.toString())) 
				{
					// Check if the port selected is a member in the VLAN list
					String strPortsPerVlan = model.getMetaLightNE().getVLANSet().
						getVLAN((Integer)comboExtVid.getSelectedItem()).getPortsString();	
					
					// Membership is a plain substring test on the ports string, so a port name
					// that appears inside another port's name also counts as a match.
					if (!strPortsPerVlan.contains(comboPort.getSelectedItem().toString())) 
					{					
						errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.VlanNotContainsPortSelected"));
						errMsg.setFocusComp(comboPort);
						return errMsg;
					}	
				}
			}
		

			// The ext tag type is compared with the bridge tag type only in advanced mode, only
			// when "any" is not ticked, and only when the text is neither empty nor "any". The
			// comparison ignores case.
			if (isAdvance &&
				(!checkBoxExtTagTypeAny.isSelected() && 
					textFieldExtTagType.getText().length() > 0 &&
					!textFieldExtTagType.getText().equalsIgnoreCase(AIDPrefix.ANY.toString()) &&
					!model.getBridgeTagType().equalsIgnoreCase(textFieldExtTagType.getText()))) 
			{					
				errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ExtTagTypeNotEqualsBridgeTagType"),
						model.getBridgeTagType()));
				errMsg.setFocusComp(textFieldExtTagType);
				return errMsg;
			}

			// Int Vid
			if (labelIntVid.isEnabled() && !checkBoxIntVidAny.isSelected()) 
			{
				// Missing
				String strIntVid = textFieldIntVid.getText();
				if (strIntVid.length() == 0) 
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.IntVidMissing"));
					errMsg.setFocusComp(textFieldIntVid);
					return errMsg;
				}
				// A value of five asterisks skips the numeric check and is accepted as it stands.
				// The length test repeats the empty check above and is always true here.
				if (!strIntVid.equals("*****") &&
					strIntVid.length() != 0) 
				{
					int intIntVid = 0;
					try 
					{
						Integer ret = Integer.valueOf(strIntVid);
						intIntVid = ret.intValue();
						// The accepted range is 0 to 4094 inclusive; for example, 4095 and -1 are
						// rejected.
						if (intIntVid < 0 || intIntVid > 4094)
						{
							errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.IntVidInvalid"), new Integer (1), new Integer(4094)));
							errMsg.setFocusComp(textFieldIntVid);
							return errMsg;
						}
					}				
					catch (NumberFormatException exc) 
					{					
						errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.IntVidInvalid"), new Integer (1), new Integer(4094)));
						errMsg.setFocusComp(textFieldIntVid);
						return errMsg;
					} 
				}		
			}

			// Dest Mac
			String destMac_str = textFieldDestMac.getText().trim();
			String destMaskMac_str = textFieldDestMacMask.getText().trim();

			if (destMac_str.length() == 0 &&
				destMaskMac_str.length() != 0) 
			{
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMacMaskNoMac"));
				errMsg.setFocusComp(textFieldDestMac);
				return errMsg;
			}
			else if (destMac_str.length() != 0 &&
					 destMaskMac_str.length() == 0) 
			{
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMacNoMask"));
				errMsg.setFocusComp(textFieldDestMac);
				return errMsg;
			}
			else 
			{
				// Parsing is used only as validation. The MACAddress instance is discarded and
				// only IllegalArgumentException counts as bad input.
				if (destMac_str.length() != 0) 
				{
					try 
					{
						new MACAddress(destMac_str, true);
					}
					catch (IllegalArgumentException exc) 
					{
						errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMac"));
						errMsg.setFocusComp(textFieldDestMac);
						return errMsg;
					}
				}
				if (destMaskMac_str.length() != 0) 
				{
					try 
					{
						new MACAddress(destMaskMac_str, true);
					}
					catch (IllegalArgumentException exc) 
					{
						errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMacMask"));
						errMsg.setFocusComp(textFieldDestMacMask);
						return errMsg;
					}
				}
			}		

			// Src Mac
			String macSrc_str = textFieldSrcMac.getText().trim();
			String macSrcMask_str = textFieldSrcMacMask.getText().trim();

			if(macSrc_str.length() == 0 &&
			   macSrcMask_str.length() != 0 ) 
			{
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMacMaskNoMac"));
				errMsg.setFocusComp(textFieldSrcMac);
				return errMsg;
			}
			else if(macSrc_str.length() != 0 &&
					macSrcMask_str.length() == 0)
			{
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMacNoMask"));
				errMsg.setFocusComp(textFieldSrcMac);
				return errMsg;
			}
			else 
			{
				if (macSrc_str.length() != 0) 
				{
					try 
					{
						new MACAddress (macSrc_str, true);
					}
					catch (IllegalArgumentException exc) 
					{
						errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMac"));
						errMsg.setFocusComp(textFieldSrcMac);
						return errMsg;
					}	
				}

				if (macSrcMask_str.length() != 0) 			
				{
					try 
					{
						new MACAddress(macSrcMask_str, true);	
					}
					catch (IllegalArgumentException exc) 
					{
						errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMacMask"));
						errMsg.setFocusComp(textFieldSrcMacMask);
						return errMsg;
					}	
				}
			}

			// Dest IP/mask
			if( ((L3Template)comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString()) )
			{
				String ipDestStr  = textFieldIpDest.getText().trim();
				String ipDestMaskStr = textFieldIpDestMask.getText().trim();
				
				if(ipDestStr.length() == 0 &&
						ipDestMaskStr.length() != 0)
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMaskNoIp"));
					errMsg.setFocusComp(textFieldIpDest);
					return errMsg;
				}

				else if(ipDestStr.length() != 0 &&
						ipDestMaskStr.length() == 0 ) 
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpNoMask"));
					errMsg.setFocusComp(textFieldIpDest);
					return errMsg;
				}
				else 
				{
					if(ipDestStr.length() != 0) 
					{
						try 
						{
							new IPAddress(ipDestStr);							
						}
						catch (IllegalArgumentException exc) 
						{
							errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpv4"));
							errMsg.setFocusComp(textFieldIpDest);
							return errMsg;
						}	
					}
					if(ipDestMaskStr.length() != 0) 
					{
						try 
						{
							// IPv4 masks are parsed as SubnetMask, while the IPv6 branch below
							// parses its mask as a full IPv6 address.
							new SubnetMask (ipDestMaskStr, true);
						}
						catch (IllegalArgumentException exc) 
						{
							errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpv4Mask"));
							errMsg.setFocusComp(textFieldIpDestMask);
							return errMsg;
						}	
					}							
				}
			}
			else if( ((L3Template)comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString()) )
			{
				String ipDestStr  = textFieldIpDest.getText().trim();
				String ipDestMaskStr = textFieldIpDestMask.getText().trim();
				
				if(ipDestStr.length() == 0 &&
						ipDestMaskStr.length() != 0)
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestMaskNoIp"));
					errMsg.setFocusComp(textFieldIpDest);
					return errMsg;
				}

				else if(ipDestStr.length() != 0 &&
						ipDestMaskStr.length() == 0 ) 
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpNoMask"));
					errMsg.setFocusComp(textFieldIpDest);
					return errMsg;
				}
				else 
				{
					if(ipDestStr.length() != 0) 
					{
						try 
						{
							new IPAddressV6(ipDestStr);							
						}
						catch (IllegalArgumentException exc) 
						{
							errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpv6"));
							errMsg.setFocusComp(textFieldIpDest);
							return errMsg;
						}	
					}
					if(ipDestMaskStr.length() != 0) 
					{
						try 
						{
							// The IPv6 mask must parse as an IPv6 address, not as a prefix length.
							new IPAddressV6(ipDestMaskStr);
						}
						catch (IllegalArgumentException exc) 
						{
							errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.DestIpv6Mask"));
							errMsg.setFocusComp(textFieldIpDestMask);
							return errMsg;
						}	
					}							
				}
			}

			// Src IP/mask 
			if( ((L3Template)comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString())){
				String ipSrcStr  = textFieldIpSrc.getText().trim();
				String ipSrcMaskStr = textFieldIpSrcMask.getText().trim();
				if(ipSrcStr.length() == 0 &&
						ipSrcMaskStr.length() != 0)
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMaskNoIp"));
					errMsg.setFocusComp(textFieldIpSrc);
					return errMsg;
				}
				else if(ipSrcStr.length() != 0 &&
						ipSrcMaskStr.length() == 0) 
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpNoMask"));
					errMsg.setFocusComp(textFieldIpSrc);
					return errMsg;
				}
				else 
				{
					if(ipSrcStr.length() != 0) 
					{
						try 
						{
							new IPAddress (ipSrcStr);
						}
						catch (IllegalArgumentException exc) 
						{
							errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv4"));
							errMsg.setFocusComp(textFieldIpSrc);
							return errMsg;
						}	
					}
					if(ipSrcMaskStr.length() != 0) 
					{
						try 
						{
							new SubnetMask (ipSrcMaskStr, true);
						}
						catch (IllegalArgumentException exc) 
						{
							errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv4Mask"));
							errMsg.setFocusComp(textFieldIpSrcMask);
							return errMsg;
						}	
					}
				}

			}else if( ((L3Template)comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString()))
			{
				String ipSrcStr  = textFieldIpSrc.getText().trim();
				String ipSrcMaskStr = textFieldIpSrcMask.getText().trim();
				
				if(ipSrcStr.length() == 0 &&
						ipSrcMaskStr.length() != 0)
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcMaskNoIp"));
					errMsg.setFocusComp(textFieldIpSrc);
					return errMsg;
				}
				else if(ipSrcStr.length() != 0 &&
						ipSrcMaskStr.length() == 0) 
				{
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpNoMask"));
					errMsg.setFocusComp(textFieldIpSrc);
					return errMsg;
				}
				else 
				{
					if(ipSrcStr.length() != 0) 
					{
						try 
						{
							new IPAddressV6 (ipSrcStr);
						}
						catch (IllegalArgumentException exc) 
						{
							errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv6"));
							errMsg.setFocusComp(textFieldIpSrc);
							return errMsg;
						}	
					}
					if(ipSrcMaskStr.length() != 0) 
					{
						try 
						{
							new IPAddressV6 (ipSrcMaskStr);
						}
						catch (IllegalArgumentException exc) 
						{
							errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv6Mask"));
							errMsg.setFocusComp(textFieldIpSrcMask);
							return errMsg;
						}
					}
				}
			}

			// Transport is checked only while its combo is enabled. An empty value is rejected,
			// "any" is accepted, and otherwise the value must be an integer from 0 to 254. For
			// example, 6 is accepted and 255 is rejected.
			if (comboTransport.isEnabled()) 
			{
				// Transport
				String strTransport = getValueFromCombobox(comboTransport);
				// Both tests detect the same empty string.
				if (strTransport.equals("") ||
					strTransport.length() == 0) 
				{					
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.MissingTransport"));
					errMsg.setFocusComp(comboTransport);
					return errMsg;
				}
				else if (strTransport.length() != 0 &&
						 !strTransport.equalsIgnoreCase(AIDPrefix.ANY.toString())) 
				{
					int intTransport = 0;
					try 
					{
						Integer ret = Integer.valueOf(strTransport);
						intTransport = ret.intValue();
						if (intTransport < 0 || intTransport > 254) 
						{
							errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.Transport"), new Integer(0), new Integer(254)));
							errMsg.setFocusComp(comboTransport);
							return errMsg;
						}
					}	
					catch (NumberFormatException exc) 
					{
						errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.Transport"), new Integer(0), new Integer(254)));
						errMsg.setFocusComp(comboTransport);
						return errMsg;
					}
				}				
			}						

			// Prot dest
			String strProtDest = getValueDestPorts();
			String strProtDestMask = "";
			if (comboProtDestMask.getSelectedItem() != null)
				strProtDestMask = comboProtDestMask.getSelectedItem().toString();			

			if (strProtDest.length() == 0 &&
				strProtDestMask.length() != 0) 
			{
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDestMaskNoDest"));
				errMsg.setFocusComp(comboProtDestMask);
				return errMsg;
			}
			else if (strProtDest.length() != 0 &&
					 strProtDestMask.length() == 0) 
			{
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDestNoMask"));
				errMsg.setFocusComp(comboProtDestMask);
				return errMsg;
			}
			else if (strProtDest.length() != 0) 
			{
				int intProtDest = 0;
				try 
				{
					Integer ret = Integer.valueOf(strProtDest);
					intProtDest = ret.intValue();
					// For example, 65534 passes and 65535 is rejected.
					if (intProtDest < 0 || intProtDest > 65534) 
					{					
						errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDest"), new Integer(0), new Integer(65534)));
						errMsg.setFocusComp(comboProtDestMask);
						return errMsg;
					}	
				}
				catch (NumberFormatException exc) 
				{					
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDest"), new Integer(0), new Integer(65534)));
					errMsg.setFocusComp(comboProtDestMask);
					return errMsg;
				}
			}			

			// Prot src
			String strProtSrc = getValueSrcPorts();	
			String strProtSrcMask = (comboProtSrcMask.getSelectedItem() != null) ?
					comboProtSrcMask.getSelectedItem().toString() : "";
			
			if (strProtSrc.length() == 0 &&
				strProtSrcMask.length() != 0) 
			{					
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrcMaskNoSrc"));
				errMsg.setFocusComp(comboProtSrcMask);
				return errMsg;
			} 
			else if (strProtSrc.length() != 0 &&
					 strProtSrcMask.length() == 0) 
			{
				errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrcNoMask"));
				errMsg.setFocusComp(comboProtSrcMask);
				return errMsg;
			}
			else if (strProtSrc.length() != 0) 
			{
				int intProtSrc = 0;
				try 
				{
					Integer ret = Integer.valueOf(strProtSrc);
					intProtSrc = ret.intValue();
					if (intProtSrc < 0 || intProtSrc > 65534) 
					{
						errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrc"), new Integer(0), new Integer(65534)));
						errMsg.setFocusComp(comboProtSrcMask);
						return errMsg;					
					} 
				}
				catch (NumberFormatException exc) 
				{														
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrc"), new Integer(0), new Integer(65534)));
					errMsg.setFocusComp(comboProtSrcMask);
					return errMsg;									
				}
			}
	
		// Each byte of the internal tag type text is compared as a signed byte against 0x66, and
		// any byte above it rejects the field. An empty field has no bytes and always passes. The
		// array allocated on this line is replaced by getBytes on the next line, which uses the
		// platform default charset.
		byte[] byteIntTagType = new byte[textFieldIntTagType.getText().length()];
		byteIntTagType = textFieldIntTagType.getText().getBytes();
		byte fByte = 0x66;
		for(int i=0; i<byteIntTagType.length; i++)
		{
			// Bytes of 0x80 and above are negative as Java signed bytes, so they never exceed 0x66
			// and are not rejected by this test.
			if(byteIntTagType[i] > fByte)
			{
				 errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.IntTagType"));
				 errMsg.setFocusComp(textFieldIntTagType);				
				 return errMsg;
			}
		}		
		
		// VLAN action fields are checked only while the radio group is visible.
		if(rbNoModificationVlan.isVisible()){
			if(rbOverwriteExtAndInt.isSelected()){
				// Overwriting both tags needs a new internal tag type and a new internal VID in 0
				// to 4094. Only the first missing or invalid value is reported.
				if("".equals(txtNewIntTagType.getText())){
					errMsg.setMessage(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.NewIntTagType.isEmpty"));
					errMsg.setFocusComp(textFieldIntTagType);				
					 return errMsg;
				}
				else if(txtNewIntTagVid.getText().isEmpty()){
					// The label's colon is stripped to fit the label into the message text. The
					// range bounds are passed as preformatted strings.
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.EmptyString"),
							labelNewIntTagType.getText().replace(":", ""),"0","4,094"));
					errMsg.setFocusComp(txtNewIntTagVid);
					return errMsg;
				}
				else if(!txtNewIntTagVid.getText().isEmpty() && txtNewIntTagVid.isInvalidRange(0, 4094)){
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.RangeValue"),
							labelNewIntTagVid.getText(),0,"4,094"));
					errMsg.setFocusComp(txtNewIntTagVid);
					return errMsg;
				}
			}
			
			// Both overwrite modes need a new external VID in 0 to 4094, checked after the
			// internal fields when both tags are overwritten.
			if(rbOverwriteExt.isSelected() || rbOverwriteExtAndInt.isSelected()){
				if(txtNewExtTagVid.getText().isEmpty()){
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.EmptyString"),
							labelNewExtTagVid.getText().replace(":", ""),"0","4,094"));
					errMsg.setFocusComp(txtNewExtTagVid);
					return errMsg;
				}
				else if(!txtNewExtTagVid.getText().isEmpty() && txtNewExtTagVid.isInvalidRange(0, 4094)){
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.RangeValue"),
							labelNewExtTagVid.getText(),0,"4,094"));
					errMsg.setFocusComp(txtNewExtTagVid);
					return errMsg;
				}
			}
		}
		
			
		return null;
	}
    
} // RuleExtendedML6xxDialogContent
