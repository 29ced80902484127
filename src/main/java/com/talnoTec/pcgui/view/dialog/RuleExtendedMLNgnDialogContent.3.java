package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.DSCP;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.VLANAction;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleMLNgnDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

public class RuleExtendedMLNgnDialogContent extends DialogContent {
    private boolean isEdit = false;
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
    private final DialogComboBox comboTransportMask = new DialogComboBox();
    private final DialogComboBox comboProtDest = new DialogComboBox();
    private final DialogComboBox comboProtDestMask = new DialogComboBox();
    private final DialogComboBox comboProtSrc = new DialogComboBox();
    private final DialogComboBox comboProtSrcMask = new DialogComboBox();
    
    private final DialogComboBox comboVlanModification = new DialogComboBox(VLANAction.class);
	private final DialogComboBox comboboxNewExtTagVid = new DialogComboBox();
	private final DialogTextField txtNewIntTagVid = new DialogTextField();
	private final DialogComboBox comboNewIntTagCos = new DialogComboBox();
	private final DialogComboBox comboExtTagDei= new DialogComboBox();
	private final DialogComboBox comboExtInitColor= new DialogComboBox();
	private final EnumerationRadioButton rbL4PortWellKnownDst= new EnumerationRadioButton();
	private final EnumerationRadioButton rbL4PortCustomDst= new EnumerationRadioButton();
	private final EnumerationRadioButton rbL4PortWellKnownSrc= new EnumerationRadioButton();
	private final EnumerationRadioButton rbL4PortCustomSrc= new EnumerationRadioButton();
    private final DialogTextField textFieldWellKnownDstMask= new DialogTextField();
    private final DialogTextField textFieldCustomDstMask= new DialogTextField(); 
	private final DialogTextField textFieldL4PortCustomDst= new DialogTextField();
	private final DialogTextField textFieldL4PortCustomSrc= new DialogTextField();
	private final DialogTextField textFieldWellKnownSrcMask= new DialogTextField();
	private final DialogTextField textFieldCustomSrcMask= new DialogTextField(); 

    /**
     * Copies the dialog's field values into the rule model and performs the edit.
     * A selection of "*****" keeps the value the model already holds.
     */
    @Override
    public boolean performEdit() {
       RuleMLNgnDialogModel  model =(RuleMLNgnDialogModel)this.model;
        setInit(false);
        model.setEnable(true);
        model.setRuleId(comboRuleId.getSelectedItem().toString());       
        if (comboPort.isEnabled()) {
            model.setPort(comboPort.getSelectedItem().toString());
        }

        model.setL2Template((L2Template) comboL2Template.getSelectedItem());
        model.setL3Template((L3Template) comboL3Template.getSelectedItem());
        model.setPassToMeter((BoolYN) comboPassToMeter.getSelectedItem());
        
        model.setDescription(textFieldDescription.getText());

        if (textFieldDestMac.isEnabled()) {
            if (textFieldDestMac.getText().length() == 0) {
                // An empty MAC address field means match any address, while an empty mask field
                // below means no mask.
                model.setMacDest(AIDPrefix.ANY.toString());
            } else {
                // The MAC text is parsed and then stripped to the form the model stores.
                MACAddress destMAC = new MACAddress(textFieldDestMac.getText(), true);
                model.setMacDest(MACAddress.getStripMAC(destMAC));

            }
        }

        if (textFieldDestMacMask.isEnabled()) {
            if (textFieldDestMacMask.getText().length() == 0) {
                model.setMacDestMask(AIDPrefix.NONE.toString());
            } else {
                MACAddress destMACMask = new MACAddress(textFieldDestMacMask.getText(), true);
                model.setMacDestMask(MACAddress.getStripMAC(destMACMask));

            }
        }

        if (textFieldSrcMac.isEnabled()) {
            if (textFieldSrcMac.getText().length() == 0) {
                model.setMacSrc(AIDPrefix.ANY.toString());
            } else {
                MACAddress srcMAC = new MACAddress(textFieldSrcMac.getText(), true);
                model.setMacSrc(MACAddress.getStripMAC(srcMAC));

            }
        }

        if (textFieldSrcMacMask.isEnabled()) {
            if (textFieldSrcMacMask.getText().length() == 0) {
                model.setMacSrcMask(AIDPrefix.NONE.toString());
            } else {
                MACAddress srcMACMask = new MACAddress(textFieldSrcMacMask.getText(), true);
                model.setMacSrcMask(MACAddress.getStripMAC(srcMACMask));

            }
        }

         // With the Any box ticked the VID and mask are forced to ANY and NONE, ignoring the text
         // field and combo.
         if (!checkBoxExtVidAny.isSelected()) {
        if (textFieldExtVid.getText().equals("*****")) {
                model.setExtVid(model.getExtVid());
            } else {
                model.setExtVid(textFieldExtVid.getText());
            }

            if (comboExtVidMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                model.setExtVidMask(AIDPrefix.NONE.toString());
            } else if (  comboExtVidMask.getSelectedItem().equals("*****")) {
           // "*****" in the mask combo keeps the mask the model already holds, taken from
           // getExtVidMaskOutOfRange rather than from the combo.
           model.setExtVidMask(model.getExtVidMaskOutOfRange());
        }else{
            String strToBinary = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString((Integer) comboExtVidMask.getSelectedItem()));
             // The mask sent to the model is derived from the VID and the selected mask value by
             // doCalculationXORandNOT on 12-bit binary strings, then written as hex. This parses
             // the VID text as an integer, so a non-numeric VID here throws NumberFormatException.
             String newExtVidMaskBin = model.doCalculationXORandNOT(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString(Integer.valueOf(textFieldExtVid.getText()))), (strToBinary));
            model.setExtVidMask(Integer.toHexString(Integer.parseInt(newExtVidMaskBin, 2)));
            }
         } else {
            model.setExtVid(AIDPrefix.ANY.toString());
            model.setExtVidMask(AIDPrefix.NONE.toString());
        }
        
       

         if (comboExtCos.isEnabled()) {
            if (comboExtCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                model.setExtCos(AIDPrefix.ANY.toString());
            } else if (comboExtCos.getSelectedItem().equals("*****")) {
                model.setExtCos(model.getExtCos()); 
            } else {
                model.setExtCos(comboExtCos.getSelectedItem().toString());
            }
         } else {
            model.setExtCos(AIDPrefix.ANY.toString());
        }
         

        if (comboExtCosMask.isEnabled()) {
             if (comboExtCosMask.getSelectedItem() != null) {
                 if (comboExtCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString() )) {
                 model.setExtCosMask(AIDPrefix.NONE.toString());
            } else if (comboExtCosMask.getSelectedItem().equals("*****")) {
                 model.setExtCosMask(model.getExtCosMaskOutOfRange()); 
                
             } else {
                 // Unlike the VID masks, the CoS mask result is stored as the 3-bit binary string
                 // itself, not converted to hex. The CoS combo item is cast to String here, so
                 // this branch relies on the CoS selection being a numeric string.
                 String doCalculationXORandNOT = model.doCalculationXORandNOT(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT,Integer.toBinaryString(Integer.valueOf((String) comboExtCos.getSelectedItem()))), (ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT, Integer.toBinaryString((Integer) comboExtCosMask.getSelectedItem()))));
            
                 
                 model.setExtCosMask(doCalculationXORandNOT);
            }
             } else {
                model.setExtCosMask(null);
            }
         } else {
            model.setExtCosMask(AIDPrefix.NONE.toString());
        }

        // The internal VID is read only when both its field and mask combo are enabled; otherwise
        // it is sent as ANY with no mask.
        if (textFieldIntVid.isEnabled() && comboIntVidMask.isEnabled()) {
           if (checkBoxIntVidAny.isSelected()) {
                model.setIntTagVid(AIDPrefix.ANY.toString());
            } else if (textFieldIntVid.getText().equals("*****")) {
                model.setIntTagVid(model.getIntTagVid());
            } else {
                model.setIntTagVid(textFieldIntVid.getText());
            }
            if(comboIntVidMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                 model.setIntTagVidMask(AIDPrefix.NONE.toString());
            }else if (comboIntVidMask.getSelectedItem().equals("*****")) {
               model.setIntTagVidMask(model.getIntTagVidMaskOutOfRange()); 
             } else{
             // Same 12-bit XOR/NOT derivation as the external VID mask; it parses the VID text, so
             // with Any ticked and a numeric mask selected this branch throws on the text "ANY"
             // unless that text is numeric.
             String newIntVidMaskBin = model.doCalculationXORandNOT((ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString(Integer.valueOf(textFieldIntVid.getText())))), (ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString((Integer) comboIntVidMask.getSelectedItem()))));
            model.setIntTagVidMask(Integer.toHexString(Integer.parseInt(newIntVidMaskBin, 2)));

            
            }
        } else {
            model.setIntTagVid(AIDPrefix.ANY.toString());
            model.setIntTagVidMask(AIDPrefix.NONE.toString());
        }
        
        if (comboIntCos.isEnabled()) {
            if (comboIntCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                model.setIntTagCos(AIDPrefix.ANY.toString());
            } else if (comboIntCos.getSelectedItem().equals("*****")) {
                model.setIntTagCos(model.getIntTagCos()); 
                
            } else {
                model.setIntTagCos(comboIntCos.getSelectedItem().toString());
            }
        } else {
            model.setIntTagCos(AIDPrefix.ANY.toString());
        }

        
        if (comboIntCosMask.isEnabled() && (comboIntCosMask.getSelectedItem() != null)) {
            if (comboIntCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                model.setIntTagCosMask(AIDPrefix.NONE.toString());
            } else if (comboIntCosMask.getSelectedItem().equals("*****")) {
                model.setIntTagCosMask(model.getIntTagCosMaskOutOfRange()); 
            } else {
                 model.setIntTagCosMask(model.doCalculationXORandNOT(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT,Integer.toBinaryString(Integer.valueOf((String) comboIntCos.getSelectedItem()))), (ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT, Integer.toBinaryString((Integer) comboIntCosMask.getSelectedItem())))));
            }
        } else {
            model.setIntTagCosMask(AIDPrefix.NONE.toString());
        }
        
        if (comboIpTos.isEnabled()) {
            if (comboIpTos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                model.setIpTos(AIDPrefix.ANY.toString());
                model.setIpTosMask(AIDPrefix.NONE.toString());
            } else {
                Object tos =  comboIpTos.getSelectedItem();
                Object dscp = comboIpTos.getSelectedItem();
                // Stays 0 when "*****" is chosen for the TOS, so a newly computed mask in that
                // case is derived from a value of 0.
                int tosDscpValueFrom = 0;
                if(comboIpTos.getSelectedItem().equals("*****")){
                    model.setIpTos(model.getIpTos());
                } else if (!(tos instanceof DSCP)) {
                    // Non-DSCP selections are parsed from their text form; a DSCP enum instead
                    // supplies its number through getTl1value.
                    int tosint = Integer.valueOf(tos + "");
                    tosDscpValueFrom = tosint;
                    int multiply = 1;
                    // Without ISERVICE support the selected TOS/DSCP number is multiplied by 4
                    // before being sent as hex; e.g. 10 becomes 40, written "28".
                    if (!model.isSupported(SupportItem.ISERVICE)) {
                        multiply = 4;
                    }
                    model.setIpTos(Integer.toHexString(tosint * multiply));                        
                } else {
                    int dscpInt = Integer.parseInt(((DSCP) dscp).getTl1value());
                    tosDscpValueFrom = dscpInt;
                    int multiply = 1;
                    if (!model.isSupported(SupportItem.ISERVICE)) {
                        multiply = 4;
                    }
                    model.setIpTos(Integer.toHexString(dscpInt * multiply));
                }
                
                // The mask is handled apart from the value, so a "*****" mask keeps the stored
                // mask even when a new TOS is chosen, and the reverse.
                if(comboIpTosMask.getSelectedItem().equals("*****")){
                    model.setIpTosMask(model.getIpTosMaskOutOfRange());
                } else {
                int multiply = 1;
                if (!model.isSupported(SupportItem.ISERVICE)) {
                    multiply = 4;
                }
                // The value and mask are scaled by the same factor before the XOR/NOT step, so
                // both sit in the same bit positions of the 6-bit field; e.g. value 10 and mask 3
                // without ISERVICE become 40 and 12.
                String tosDscpFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_6_BIT, Integer.toBinaryString(tosDscpValueFrom * multiply));
                Integer tempMask = (Integer) comboIpTosMask.getSelectedItem();
                String tosDscpToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_6_BIT, Integer.toBinaryString(tempMask * multiply));
                String ipTosMaskStr = model.doCalculationXORandNOT(tosDscpFromStr, tosDscpToStr);
                int decimalMask = Integer.parseInt(ipTosMaskStr, 2 );
                String hexMask = Integer.toHexString(decimalMask);
                model.setIpTosMask(hexMask);
           
                }
            }
            
        } else {
            model.setIpTos(AIDPrefix.ANY.toString());
            model.setIpTosMask(AIDPrefix.NONE.toString());
        }
        
        // IP addresses and masks are passed as typed; an empty field maps to ANY for an address
        // and NONE for a mask.
        if (textFieldIpDest.getText().length() == 0 ) {
            model.setIpDst(AIDPrefix.ANY.toString());
        } else {
           model.setIpDst(textFieldIpDest.getText());
        }
         if (textFieldIpDestMask.getText().length() == 0) {
            model.setIpDstMask(AIDPrefix.NONE.toString());
        } else {
            model.setIpDstMask(textFieldIpDestMask.getText());
        }
         
         if (textFieldIpSrc.getText().length() == 0) {
            model.setIpSrc(AIDPrefix.ANY.toString());
        } else {
           model.setIpSrc(textFieldIpSrc.getText());
        }
         if (textFieldIpSrcMask.getText().length() == 0) {
            model.setIpSrcMask(AIDPrefix.NONE.toString());
        } else {
            model.setIpSrcMask(textFieldIpSrcMask.getText());
        }

        	String valueTransport =   getValueFromCombobox(comboTransport);      	
            if (valueTransport.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                model.setTransPort(AIDPrefix.ANY.toString());
              }else if(comboTransport.getSelectedItem().equals("*****")){
            	  model.setTransPort(model.getTransport());
              }else{
            	  model.setTransPort(valueTransport);
             }
       
         if ((comboTransportMask.getSelectedItem() != null) && (comboTransportMask.getSelectedItem().toString().length()!=0)) {
             // When the transport is ANY the mask is always NONE, whatever the mask combo shows.
             if(AIDPrefix.ANY.toString().equalsIgnoreCase(valueTransport)){
                 
                 model.setTrasnMask(AIDPrefix.NONE.toString());
             }else if(comboTransportMask.getSelectedItem().equals("*****")){
                 model.setTrasnMask(model.getTransMaskOutOfRange());
             }else{
             // The transport value and its mask are combined as 8-bit binary strings and stored as
             // hex; this requires valueTransport to be numeric at this point.
             String transMask = model.doCalculationXORandNOT(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT,Integer.toBinaryString(Integer.valueOf( valueTransport))), (ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT, Integer.toBinaryString((Integer) comboTransportMask.getSelectedItem()))));
            
             model.setTrasnMask(Integer.toHexString(Integer.parseInt(transMask, 2)));
             }
         } else {
            model.setTrasnMask(AIDPrefix.NONE.toString());
        }  
          String destPorts = getValueDestPorts(); 
        String  srcPorts = getValueSrcPorts(); 
        // From TL1 version 8.2.0 up, L4 ports are sent as a single range string per direction;
        // older versions use separate port and mask fields, handled in the else branch.
        if(model.getProductSupport().isTl1VerSupport_8_2_0andUp()){
        	if(rbL4PortWellKnownDst.isSelected()){
        	      if(destPorts.length()==0)
        	      model.setPortDstRange(AIDPrefix.ANY.toString());
	              else if(comboProtDest.getSelectedItem().equals("*****"))
	                  model.setPortDstRange(model.getProtDst());
	              else{
	            	  if(!textFieldWellKnownDstMask.getText().isEmpty()&&!textFieldWellKnownDstMask.getText().equalsIgnoreCase(AIDPrefix.ANY.toString())){
	                      // A non-empty mask other than ANY is appended to the port with "&&" as
	                      // separator, e.g. "80&&ff00".
	                      String range = destPorts+"&&"+textFieldWellKnownDstMask.getText();
	                      model.setPortDstRange(range);
	            	  }else{
	            	  model.setPortDstRange(destPorts);
	            	  }
	              }
                                
            }
        	// Both radio buttons are checked independently; if both were selected the custom value
        	// would overwrite the well-known one.
        	if(rbL4PortCustomDst.isSelected()){
	              if(textFieldL4PortCustomDst.getText().isEmpty())
	            	  model.setPortDstRange(AIDPrefix.ANY.toString());                 
	              else{
	            	  if(!textFieldCustomDstMask.getText().isEmpty()&&!textFieldCustomDstMask.getText().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                          String range = textFieldL4PortCustomDst.getText() + "&&" + textFieldCustomDstMask.getText();
                          model.setPortDstRange(range);
	            	  }else{
	            	  model.setPortDstRange(textFieldL4PortCustomDst.getText());
	              }
        		}
	        }
        	if(rbL4PortWellKnownSrc.isSelected()){
      	      if(srcPorts.length()==0)
      	      model.setPortSrcRange(AIDPrefix.ANY.toString());
	              else if(comboProtSrc.getSelectedItem().equals("*****"))
	                  model.setPortSrcRange(model.getProtSrc());
	              else {
	            	  if(!textFieldWellKnownSrcMask.getText().isEmpty()&&!textFieldWellKnownSrcMask.getText().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                          String range = srcPorts+"&&"+textFieldWellKnownSrcMask.getText();
                          model.setPortSrcRange(range);
	            	  }else{
	            	  model.setPortSrcRange(srcPorts);
	            	  }
	              }
        	}
        	if(rbL4PortCustomSrc.isSelected()){
	              if(textFieldL4PortCustomSrc.getText().isEmpty())
	            	  model.setPortSrcRange(AIDPrefix.ANY.toString());                 
	              else{ 
	            	  if(!textFieldCustomSrcMask.getText().isEmpty()&&!textFieldCustomSrcMask.getText().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                          String range = textFieldL4PortCustomSrc.getText()+"&&"+textFieldCustomSrcMask.getText();
                          model.setPortSrcRange(range);
	            	  }else{
	             	    model.setPortSrcRange(textFieldL4PortCustomSrc.getText());
	              }
	            }
	        }
        	
            	}else {
			
	          if(destPorts.length()==0)
	          model.setProtDst(AIDPrefix.ANY.toString());
	          else if(comboProtDest.getSelectedItem().equals("*****"))
	              model.setProtDst(model.getProtDst());
	          else
	              model.setProtDst(destPorts);
        
	          // A null mask selection means no mask, sent as NONE.
	          if(comboProtDestMask.getSelectedItem()==null)
	        	  model.setProtDstMask(AIDPrefix.NONE.toString());
	          else if(comboProtDestMask.getSelectedItem().equals("*****"))
	              model.setProtDstMask(model.getProtDestMaskOutOfRange());
	          else {
	               // Older versions combine port and mask as 16-bit binary strings; both must
	               // parse as integers, so an empty destPorts with a non-null mask selection
	               // throws here.
	               String destPortsFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.parseInt(destPorts)));
	               String destPortsToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.parseInt(comboProtDestMask.getSelectedItem().toString())));
	               String destPortsMaskStr = model.doCalculationXORandNOT(destPortsFromStr, destPortsToStr);
	               model.setProtDstMask(Integer.toHexString(Integer.parseInt(destPortsMaskStr, 2 )));
	
	  		   }
	          
	          if(srcPorts.length()==0)
	              model.setProtSrc(AIDPrefix.ANY.toString());
	          else if(comboProtSrc.getSelectedItem().equals("*****"))
	              model.setProtSrc(model.getProtSrc());
	          else
	              model.setProtSrc(srcPorts);
        
	          if(comboProtSrcMask.getSelectedItem()==null)
	        	  model.setProtSrcMask(AIDPrefix.NONE.toString());
	          else  if(comboProtSrcMask.getSelectedItem().equals("*****"))
	                  model.setProtSrcMask(model.getProtSrcMaskOutOfRange());              
	          else {
            	 String srcPortsFromStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.parseInt(srcPorts)));
                 String srcPortsToStr = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_16_BIT, Integer.toBinaryString(Integer.parseInt(comboProtSrcMask.getSelectedItem().toString())));
                 String srcPortsMaskStr = model.doCalculationXORandNOT(srcPortsFromStr, srcPortsToStr);
                 model.setProtSrcMask(Integer.toHexString(Integer.parseInt(srcPortsMaskStr, 2 )));
            }
        }
        
        // VLAN modification fields are sent only when the device supports conditional VLAN
        // stacking; otherwise the model keeps whatever it held.
        if(model.isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) {
        	model.setVlanaction((VLANAction)comboVlanModification.getSelectedItem());
                // The new internal tag type is always cleared, as this dialog has no field for it.
                model.setNewinttagtype(null);
                if (comboboxNewExtTagVid.isEnabled())
                {
                    try
                    {
                        // A non-numeric selection for the new external VID is treated as unset
                        // rather than as an error.
                        model.setNewexttagvid(Integer.parseInt(comboboxNewExtTagVid.getSelectedItem().toString()));
                    }
                    catch (NumberFormatException e)
                    {
                        model.setNewexttagvid(null);
                    }
                }
                else
                {
                    model.setNewexttagvid(null);
                }
                if (txtNewIntTagVid.isEnabled() && (!txtNewIntTagVid.getText().isEmpty()))
                {                
                    // A non-numeric internal VID text throws NumberFormatException here; only an
                    // empty field is mapped to null.
                    model.setNewinttagvid(Integer.parseInt(txtNewIntTagVid.getText()));
                }
                else {
                    model.setNewinttagvid(null);
                }
                if (comboNewIntTagCos.isEnabled())
                {                
                    model.setNewinttagcos((Integer)comboNewIntTagCos.getSelectedItem());
                }
                else {
                    model.setNewinttagcos(null);
                }
        }
        // DEI and initial colour are sent only on color-aware devices.
        if(model.isSupported(SupportItem.COLOR_AWARE)){
    		model.setExtTagDei(comboExtTagDei.getSelectedItem().toString());
                model.setInitColor(comboExtInitColor.getSelectedItem().toString());
        }
        // Enable is set again just before the edit, after all field values have been copied.
        model.setEnable(true);  
        model.setIsEdit(isEdit);
        try {
            // On a TL1 error the error text is shown to the user and false is returned, so the
            // caller can keep the dialog open.
            return model.performEdit();
        } catch (TL1ErrorException ex) {
           MessageDialog.showErrorDialog(ex.getTL1Error().getErrorDescription());
        }
        return false;
    }
}
