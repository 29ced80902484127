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
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleML6xxDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import java.text.MessageFormat;

public class RuleExtendedML6xxDialogContent extends DialogContent {
  /**
   * Port selection combo.
   */
  private final DialogComboBox comboPort = new DialogComboBox();

  private final DialogComboBox comboServiceId = new DialogComboBox();

  /**
   * L2 template combo.
   */
  private final DialogComboBox comboL2Template = new DialogComboBox();
  
  /**
   * L3 template combo.
   */
  private final DialogComboBox comboL3Template = new DialogComboBox();

  /**
   * The value of property combo pass to meter.
   */
  private final DialogComboBox comboPassToMeter = new DialogComboBox(BoolYN.class);

  /**
   * the value of VLAN field .
   */
  private final DialogComboBox comboExtVid = new DialogComboBox();

  private final DialogTextField textFieldExtTagType =
      new DialogTextField();

  private final MultiValueCheckBox checkBoxExtTagTypeAny =
      new MultiValueCheckBox();

  private final DialogPlainLabel labelIntVid = new DialogPlainLabel();

  private final DialogTextField textFieldIntVid = new DialogTextField();

  private final MultiValueCheckBox checkBoxIntVidAny =
      new MultiValueCheckBox();

  private final DialogTextField textFieldIntTagType =
      new DialogTextField();

  // mac part
  /**
   * Destination MAC address field.
   */
  private final DialogTextField textFieldDestMac = new DialogTextField();

  /**
   * Destination MAC mask field.
   */
  private final DialogTextField textFieldDestMacMask = new DialogTextField();

  /**
   * Source MAC address field.
   */
  private final DialogTextField textFieldSrcMac = new DialogTextField();

  /**
   * Source MAC mask field.
   */
  private final DialogTextField textFieldSrcMacMask = new DialogTextField();

  // ip part
  /**
   * Destination IP address field.
   */
  private final DialogTextField textFieldIpDest = new DialogTextField();

  /**
   * Destination IP mask field.
   */
  private final DialogTextField textFieldIpDestMask =
      new DialogTextField();

  /**
   * Source IP address field.
   */
  private final DialogTextField textFieldIpSrc = new DialogTextField();

  /**
   * Source IP mask field.
   */
  private final DialogTextField textFieldIpSrcMask =
      new DialogTextField();

  // transport binds part
  /**
   * Transport protocol combo.
   */
  private final DialogComboBox comboTransport = new DialogComboBox();

  /**
   * Destination port mask combo.
   */
  private final DialogComboBox comboProtDestMask = new DialogComboBox();

  /**
   * Source port mask combo.
   */
  private final DialogComboBox comboProtSrcMask = new DialogComboBox();

  /**
   * Holds value of property advanced.
   */
  private boolean isAdvance = false;

  /**
   * Implement validation field requirements
   *
   * @return error message if there is an error, otherwise the result of the
   *     superclass validation
   */
  @Override
  public String getInputErrorMessage() {
    // Checks run in a fixed order and the first failure is returned, so only one message is ever
    // shown. Passing to the meter needs a real service id. A combo left on NONE fails here, but
    // only while the pass-to-meter combo is enabled.
    if (comboPassToMeter.isEnabled() &&
            ((BoolYN)comboPassToMeter.getSelectedItem()).booleanValue() &&
            (comboServiceId.getSelectedItem().toString().
            equals(AIDPrefix.NONE.toString())))  {

      return (GlobalResources.getLocalString(
          "RuleExtendedConfigDialogContent.ErrorMsg.MissingServiceId"));
    }
  // The cast assumes the dialog model is always a RuleML6xxDialogModel. Any other model type
  // throws ClassCastException here.
  RuleML6xxDialogModel model =  (RuleML6xxDialogModel)this.model;

    // validate vlan
    if ((comboExtVid.getSelectedItem()!=null) 
            && (!String.valueOf(comboExtVid.getSelectedItem()).equalsIgnoreCase(AIDPrefix.ANY.toString()))) 
      {
        // The inner if/else is the whole body of this unbraced if, so it only runs when the
        // selected VLAN is not in the model. With the CESOETH L2 template, VLAN 4092 is let
        // through even though it does not exist. Any other missing VLAN, or any missing VLAN under
        // another template, is rejected.
        if ((!model.isVlanExist((Integer)comboExtVid.getSelectedItem())) )
            if ((4092 != ((Integer)comboExtVid.getSelectedItem()).intValue())
                    && (comboL2Template.getSelectedItem().equals(L2Template.CESOETH))) {
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.VlanNotExist"));
            }
            else if (!comboL2Template.getSelectedItem().equals(L2Template.CESOETH)) {
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.VlanNotExist"));
            }
        // The port check runs for every VLAN that got past the block above, including 4092 under
        // CESOETH. It is skipped when no port is chosen or the port is ANY.
        if ((comboPort.getSelectedItem()!=null) && (!String.valueOf(comboPort.getSelectedItem()).equalsIgnoreCase(AIDPrefix.ANY.toString())))
        {    
            // The port matches when its display text appears anywhere inside the VLAN's ports
            // string. This is a substring test, not an exact match against a list entry.
            if (!model.getMetaLightNE().getVLANSet().getVLAN((Integer)comboExtVid.getSelectedItem()).
                                 getPortsString().contains(comboPort.getSelectedItem().toString()))
              return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.VlanNotContainsPortSelected"));
        }              
    }

      int intProtSrc;

      // bridge binds
     if (
         // show the user the ETHERTYPE field is the Advanced view && the text field not Any
         (isAdvance) &&
         (!checkBoxExtTagTypeAny.isSelected())&&
          (textFieldExtTagType.getText().length() > 0) &&
          (!textFieldExtTagType.getText().equalsIgnoreCase(AIDPrefix.ANY.
             toString())) &&
        (!model.getBridgeTagType().equalsIgnoreCase(textFieldExtTagType.getText()))) {
        return (MessageFormat.format( // should be equals to the bridge ethertype
            GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.ExtTagTypeNotEqualsBridgeTagType"),
            model.getBridgeTagType()));
     }
    // The internal VID is checked only while its label is enabled and "Any" is not ticked.
    if ((labelIntVid.isEnabled()) && (!checkBoxIntVidAny.isSelected())) {

      final String strIntVid = textFieldIntVid.getText();
      if (strIntVid.length() == 0) { // intVid is missing
        return (GlobalResources.getLocalString(
            "RuleExtendedConfigDialogContent.ErrorMsg.IntVidMissing"));
      }
      else if (!strIntVid.equals("*****")&& (strIntVid.length() != 0)) {        
          int intIntVid = 0;
          try {
              intIntVid = Integer.parseInt(strIntVid);
          } catch (NumberFormatException e) {
              return (MessageFormat.format(GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.IntVidInvalid"),
                    new Integer(1), new Integer(4094)));
          }

          // The accepted range here is 0 to 4094 inclusive, so 0 passes this test.
          if ( (intIntVid < 0) || (intIntVid >
              4094)) { // intVid is invalid
            return (MessageFormat.format(GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.IntVidInvalid"),
                    new Integer(1), new Integer(4094)));
          }      
      }
    }
    
    // mac part
    String destMac_str = textFieldDestMac.getText().trim();
    String destMaskMac_str = textFieldDestMacMask.getText().trim();
    // The MAC address and its mask must be given together, after trimming spaces. The pairing
    // checks run before the format checks, so a lone mask reports "no MAC" even if it is badly
    // formed.
    if ( (destMac_str.length() == 0) && (destMaskMac_str.length() != 0)) { // destMac is missing
      return (GlobalResources.getLocalString(
          "RuleExtendedConfigDialogContent.ErrorMsg.DestMacMaskNoMac"));    
    }

    if ( (destMac_str.length() != 0) && (destMaskMac_str.length() == 0)) {
        return (GlobalResources.getLocalString(
            "RuleExtendedConfigDialogContent.ErrorMsg.DestMacNoMask"));
    }
  
    if (destMac_str.length() != 0) {
      try {
          // Constructing the MAC address is only a parse test; the object is discarded, and an
          // IllegalArgumentException means the text is malformed.
          new MACAddress(destMac_str, true);
      }
      catch (IllegalArgumentException exc) { // destMac is invalid
        return (GlobalResources.getLocalString(
            "RuleExtendedConfigDialogContent.ErrorMsg.DestMac"));
      }
    }

    if (destMaskMac_str.length() != 0) {
      try {
          // The mask is parsed with the same MAC address format as the address itself.
          new MACAddress(destMaskMac_str, true);
      }
      catch (IllegalArgumentException exc) { // destMacMask is invalid
        return (GlobalResources.getLocalString(
            "RuleExtendedConfigDialogContent.ErrorMsg.DestMacMask"));
      }
    }
    
    String macSrc_str = textFieldSrcMac.getText().trim();
    String macSrcMask_str = textFieldSrcMacMask.getText().trim();
    // The source MAC fields follow the same pairing rule, and the same order of checks, as the
    // destination MAC fields.
    if ( (macSrc_str.length() == 0) && (macSrcMask_str.length() != 0)) { // srcMac is missing
      return (GlobalResources.getLocalString(
          "RuleExtendedConfigDialogContent.ErrorMsg.SrcMacMaskNoMac"));    
    }

    if ( (macSrc_str.length() != 0) && (macSrcMask_str.length() == 0)) { // srcmacMask is missing
      return (GlobalResources.getLocalString(
          "RuleExtendedConfigDialogContent.ErrorMsg.SrcMacNoMask"));    
    }

    if (macSrc_str.length() != 0) {
      try {
          new MACAddress(macSrc_str, true);
      }
      catch (IllegalArgumentException exc) { // srcMac is invalid
        return (GlobalResources.getLocalString(
            "RuleExtendedConfigDialogContent.ErrorMsg.SrcMac"));
      }
    }

    if (macSrcMask_str.length() != 0) {
      try {
          new MACAddress(macSrcMask_str, true);
      }
      catch (IllegalArgumentException exc) { // srcMacMask is invalid
        return (GlobalResources.getLocalString(
            "RuleExtendedConfigDialogContent.ErrorMsg.SrcMacMask"));
      }
    }
    
    // ip part
    if(((L3Template)comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString())){
        String ipDestStr = textFieldIpDest.getText().trim();
        String ipDestMaskStr = textFieldIpDestMask.getText().trim();
        if ( (ipDestStr.length() == 0) && (ipDestMaskStr.length() != 0)) { // dstIP is missing
            return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.DestMaskNoIp"));
        }
        if ( (ipDestStr.length() != 0) && (ipDestMaskStr.length() == 0)) {
            return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.DestIpNoMask"));
        }

        if (ipDestStr.length() != 0) {        
            try {
                new IPAddress(ipDestStr);
            } catch (IllegalArgumentException exc) { // destIP is invalid
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.DestIpv4"));
            }
        }

        if (ipDestMaskStr.length() != 0) {
            try {
                // For IPv4, the mask is parsed as a subnet mask rather than as an address.
                new SubnetMask(ipDestMaskStr,true);
            } catch (IllegalArgumentException exc) { // destIP mask is invalid
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.DestIpv4Mask"));
            }
        }        
    }else if(((L3Template)comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString())){
        
        String ipDestStr = textFieldIpDest.getText().trim();
        String ipDestMaskStr = textFieldIpDestMask.getText().trim();
        if ((ipDestStr.length() == 0) && (ipDestMaskStr.length() != 0)) { // dstIP is missing
            return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.DestMaskNoIp"));
        }
        if ((ipDestStr.length() != 0) && (ipDestMaskStr.length() == 0)) {
            return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.DestIpNoMask"));
        }

        if (ipDestStr.length() != 0) {        
            try {
                new IPAddressV6(ipDestStr);
            } catch (IllegalArgumentException exc) { // destIP is invalid
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.DestIpv6"));
            }
        }

        // For IPv6, the mask is parsed with the same format as an IPv6 address.
        if (ipDestMaskStr.length() != 0) {
            try {
                new IPAddressV6(ipDestMaskStr);
            } catch (IllegalArgumentException exc) { // destIP mask is invalid
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.DestIpv6Mask"));
            }
        }        
    }    

    // The source IP fields repeat the destination rules: address and mask must be given together,
    // then each is parsed for the selected IP version.
    if(((L3Template)comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString())){
        String ipSrcStr = textFieldIpSrc.getText().trim();
        String ipSrcMaskStr = textFieldIpSrcMask.getText().trim();
        if ( (ipSrcStr.length() == 0) && (ipSrcMaskStr.length() != 0)) { // srcIP is missing
             return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.SrcMaskNoIp"));
        }
        if ( (ipSrcStr.length() != 0) && (ipSrcMaskStr.length() == 0)) {
            return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.SrcIpNoMask"));
        }

        if (ipSrcStr.length() != 0) {        
            try {
                new IPAddress(ipSrcStr);
            } catch (IllegalArgumentException exc) { // srcIP is invalid
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv4"));
            }
        }

        if (ipSrcMaskStr.length() != 0) {
            try {
                new SubnetMask(ipSrcMaskStr,true);
            } catch (IllegalArgumentException exc) { // srcIP mask is invalid
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv4Mask"));
            }
       }        
    }else if(((L3Template)comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV6.toString())){
        
        String ipSrcStr = textFieldIpSrc.getText().trim();
        String ipSrcMaskStr = textFieldIpSrcMask.getText().trim();
        if ((ipSrcStr.length() == 0) && (ipSrcMaskStr.length() != 0)) { // srcIP is missing
            return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.SrcMaskNoIp"));
        }
        if ((ipSrcStr.length() != 0) && (ipSrcMaskStr.length() == 0)) {
            return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.SrcIpNoMask"));
        }

        if (ipSrcStr.length() != 0) {        
            try {
                new IPAddressV6(ipSrcStr);
            } catch (IllegalArgumentException exc) { // srcIP is invalid
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv6"));
            }
        }

        if (ipSrcMaskStr.length() != 0) {
            try {
                new IPAddressV6(ipSrcMaskStr);
            } catch (IllegalArgumentException exc) { // srcIP mask is invalid
                return (GlobalResources.getLocalString(
                    "RuleExtendedConfigDialogContent.ErrorMsg.SrcIpv6Mask"));
            }
        }        
    }

    // The transport protocol is validated only while its combo is enabled. A disabled combo adds
    // no constraint.
    if (comboTransport.isEnabled()) {
    /* Transport validation */
        String strTransport = getValueFromCombobox(comboTransport);
        int intTransport;

        // A blank transport value is an error. ANY is accepted without parsing. Anything else must
        // be an integer from 0 to 254, and a non-number gets the same range message.
        if ((strTransport.equals("")) || (strTransport.length() == 0)) {//protocol is missing
            return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.MissingTransport"));
        }else if ((strTransport.length() != 0) &&
                   (!strTransport.equalsIgnoreCase(AIDPrefix.ANY.toString()))  ) {        
            try {
                intTransport = Integer.valueOf(strTransport).intValue();
                if ((intTransport < 0) || (intTransport > 254)) { // transport is invalid
                    return (MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.Transport"), new Integer(0),
                         new Integer(254)));
                }
            }
            catch (NumberFormatException e) {
              return (MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.Transport"), new Integer(0),
                         new Integer(254)));
            }
        }
    }

    // transport destination
    String strProtDest = getValueDestPorts();
    // A null mask selection is treated as an empty string, so "no mask" and "empty mask" are
    // handled the same way.
    String strProtDestMask = "";
    if (comboProtDestMask.getSelectedItem()!=null)
        strProtDestMask = comboProtDestMask.getSelectedItem().toString();
    // A port and its mask must be given together: both empty is fine, and either one alone is an
    // error.
    if (strProtDest.length() == 0 && strProtDestMask.length() != 0) {
        return (GlobalResources.getLocalString(
            "RuleExtendedConfigDialogContent.ErrorMsg.ProtDestMaskNoDest"));
    } else if (strProtDest.length() != 0 && strProtDestMask.length() == 0) {
        return (GlobalResources.getLocalString(
                "RuleExtendedConfigDialogContent.ErrorMsg.ProtDestNoMask"));
    }    
    if (strProtDest.length() != 0) {
        int intProtDest;
        try {
            intProtDest = Integer.valueOf(strProtDest).intValue();
            // The destination port must parse as an integer from 0 to 65534 inclusive. A
            // non-number and an out-of-range value give the same message.
            if ((intProtDest < 0) ||
                (intProtDest > 65534)) { // port is invalid
                return (MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDest"),
                                             new Integer(0),
                                             new Integer(65534)));
            }
        }
        catch (NumberFormatException e) {
            return (MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtDest"),
                                             new Integer(0),
                                             new Integer(65534)));
        }
    }
    
    // transport from source
    String strProtSrc = getValueSrcPorts();
    String strProtSrcMask = comboProtSrcMask.getSelectedItem()!=null?comboProtSrcMask.getSelectedItem().toString():"";

    if (strProtSrc.length() == 0 && strProtSrcMask.length() != 0) {
        return (GlobalResources.getLocalString(
            "RuleExtendedConfigDialogContent.ErrorMsg.ProtSrcMaskNoSrc"));
    }else if (strProtSrc.length() != 0 && strProtSrcMask.length() == 0) {
      return (GlobalResources.getLocalString(
          "RuleExtendedConfigDialogContent.ErrorMsg.ProtSrcNoMask"));
    }    
    if (strProtSrc.length() != 0) {
        
      try {
          intProtSrc = Integer.valueOf(strProtSrc).intValue();
          // The source port uses the same 0 to 65534 rule as the destination port.
          if ((intProtSrc < 0) ||
              (intProtSrc > 65534)) { // port is invalid
              return (MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrc"),
                                           new Integer(0),
                                           new Integer(65534)));
          }
       }
       catch (NumberFormatException e) {

          return (MessageFormat.format(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.ProtSrc"),
                                           new Integer(0),
                                           new Integer(65534)));
       }
       
    }
    // internal tag type must not contain characters above 'f'
    byte[] byteIntTagType = new byte[textFieldIntTagType.getText().length()]; 
    byteIntTagType = textFieldIntTagType.getText().getBytes();
    byte fByte = 0x66;
    for (int i=0; i<byteIntTagType.length;i++){
        if ((byteIntTagType[i])>fByte)
            return GlobalResources.getLocalString("RuleExtendedConfigDialogContent.ErrorMsg.IntTagType");
    }
    // Reached only when every check above passes, so the superclass checks run last.
    return super.getInputErrorMessage();
  }

}
