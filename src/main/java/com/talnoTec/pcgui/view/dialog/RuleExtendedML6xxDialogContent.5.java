package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.DSCP;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.Marking;
import com.talnoTec.mlenum.VLANAction;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleML6xxDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

/**
 * Dialog content for creating and editing extended ML6xx rules.
 */
public class RuleExtendedML6xxDialogContent extends DialogContent {
	private boolean isEdit = false;

	private final DialogComboBox comboRuleId = new DialogComboBox();
	private final DialogTextField textFieldDescription = new DialogTextField();
	private final DialogComboBox comboPort = new DialogComboBox();
	private final DialogComboBox comboServiceId = new DialogComboBox();
	private final DialogComboBox comboL2Template = new DialogComboBox();
	private final DialogComboBox comboL3Template = new DialogComboBox();
	private final DialogComboBox comboEncaptemplate = new DialogComboBox();
	private final DialogComboBox comboPassToMeter = new DialogComboBox(com.dalmetro.mlenum.BoolYN.class);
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
	private final DialogComboBox comboTransportMask = new DialogComboBox();
	private final DialogComboBox comboProtDest = new DialogComboBox();
	private final DialogComboBox comboProtDestMask = new DialogComboBox();
	private final DialogComboBox comboProtSrc = new DialogComboBox();
	private final DialogComboBox comboProtSrcMask = new DialogComboBox();
	private final DialogComboBox comboECId = new DialogComboBox();

	private final DialogRadioButton rbNoModificationVlan = new DialogRadioButton();
	private final DialogRadioButton rbOverwriteExt = new DialogRadioButton();

	// text field
	private final DialogTextField txtNewExtTagVid = new DialogTextField();
	private final DialogTextField txtNewIntTagVid = new DialogTextField();
	private final DialogTextField txtNewIntTagType = new DialogTextField();
	// combobox
	private final DialogComboBox comboNewIntTagCos = new DialogComboBox();

	private boolean isAdvance = false;

	/**
	 * Action when the user pressed the edit/create button
	 *
	 * @return true to leave dialog
	 */
	 @Override
	public boolean performEdit() {

		 // The shared model is cast to the rule model; this content is only used with
		 // RuleML6xxDialogModel.
		 RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;
		setInit(false);
		
		// The CES EC id is cleared first so that it only survives when the CES branch below sets
		// it again.
		model.setCESECId(null);

		model.setEnable(true);

		// RuleID
		model.setRuleId(comboRuleId.getSelectedItem().toString());

			if(comboPort.isEnabled())
				model.setPort(comboPort.getSelectedItem().toString());
			// An encapsulation template is taken from the combo only when it is shown and enabled;
			// a new rule otherwise gets UNKNOWN for CES over Ethernet and NONE for all else, while
			// an edit keeps the model value.
			if (comboEncaptemplate.isEnabled() && comboEncaptemplate.isVisible())
				model.setEnCaptemPlate((EncapTemplate) comboEncaptemplate.getSelectedItem());
			else if (model.isEdit() == false) {
				if (isCESOETHTemplate())
					model.setEnCaptemPlate(EncapTemplate.UNKNOWN);
				else model.setEnCaptemPlate(EncapTemplate.NONE);
			}
			// From TL1 7.0 on, CES rules carry no encapsulation, L2/L3 template or port, so these
			// are cleared even if set just above.
			if (model.getProductSupport().isTl1VerSupport_7_0andUp()) {
				if(isCESOETHTemplate() || isCESPSNTemplate()){
					model.setEnCaptemPlate(null);	
					model.setL2Template(null);	
					model.setL3Template(null);		
					model.setPort(null);
				}
				else{
					model.setL2Template((L2Template) comboL2Template.getSelectedItem());
					model.setL3Template((L3Template) comboL3Template.getSelectedItem());						

				}			
			}
			// Templates
			else{
				model.setL2Template((L2Template) comboL2Template.getSelectedItem());
				model.setL3Template((L3Template) comboL3Template.getSelectedItem());		
			}		

			model.setPassToMeter((BoolYN) comboPassToMeter.getSelectedItem());
			model.setMarking((Marking) comboMarking.getSelectedItem());
			model.setServiceId(comboServiceId.getSelectedItem().toString());

		boolean isOptional = false;
		// CES rules do not classify on packet fields, so every match field and mask is cleared and
		// only the description is kept.
		if (model.isSupported(SupportItem.CES) && (isCESOETHTemplate() || isCESPSNTemplate())) {		
			isOptional = true;
			// From TL1 7.0 on the EC id is not sent with the rule; older versions take it from the
			// combo.
			if (model.getProductSupport().isTl1VerSupport_7_0andUp()) {
				model.setCESECId(null);
			}
			else {
				model.setCESECId((Integer) comboECId.getSelectedItem()); 
			}
			
			model.setDescription(textFieldDescription.getText());

			model.setExtCos(null);
			model.setExtCosMask(null);
			model.setExtTagType(null);
			model.setExtVid(null);
			model.setExtVidMask(null);
			model.setIntTagCosMask(null);
			model.setIntTagCos(null);
			model.setIntTagType(null);
			model.setIntTagVid(null);
			model.setIntTagVidMask(null);
			model.setIpDst(null);
			model.setIpDstMask(null);
			model.setIpSrc(null);
			model.setIpSrcMask(null);
			model.setIpTos(null);
			model.setIpTosMask(null);
			model.setMacDest(null);
			model.setMacDestMask(null);
			model.setMacSrc(null);
			model.setMacSrcMask(null);
			model.setProtDst(null);
			model.setProtDstMask(null);
			model.setProtSrc(null);
			model.setProtSrcMask(null);
			model.setTransPort(null);
			model.setTrasnMask(null);

		}
		// A CES PSN template skips field classification even when CES support is not reported, and
		// never keeps an EC id.
		if (isCESPSNTemplate()) {
			isOptional = true;
			model.setCESECId(null);
			model.setDescription(textFieldDescription.getText());
		}
		// Only non-CES rules reach the field-by-field mapping; an empty value field means ANY and
		// an empty mask field means NONE.
		if (isOptional == false) {
			model.setDescription(textFieldDescription.getText());
			// MAC Address
			if(textFieldDestMac.isEnabled()){
				if(textFieldDestMac.getText().length() == 0)
					model.setMacDest(AIDPrefix.ANY.toString());
				else{
					// The MAC text is parsed and then stripped of separators before it is stored.
					MACAddress destMAC = new MACAddress(textFieldDestMac.getText(), true);
					model.setMacDest(MACAddress.getStripMAC(destMAC));
				}
			}			

			if(textFieldDestMacMask.isEnabled()){
				if(textFieldDestMacMask.getText().length() == 0)
					model.setMacDestMask(AIDPrefix.NONE.toString());
				else{
					MACAddress destMACMask = new MACAddress(textFieldDestMacMask.getText(), true);
					model.setMacDestMask(MACAddress.getStripMAC(destMACMask));
				}
			}
			if (textFieldSrcMac.isEnabled()) {
				if (textFieldSrcMac.getText().length() == 0)
					model.setMacSrc(AIDPrefix.ANY.toString());
				else {
					MACAddress srcMAC = new MACAddress(textFieldSrcMac.getText(),
							true);
					model.setMacSrc(MACAddress.getStripMAC(srcMAC));
				}
			}

			if(textFieldSrcMacMask.isEnabled()){
				if(textFieldSrcMacMask.getText().length() == 0) 
					model.setMacSrcMask(AIDPrefix.NONE.toString());
				else {
					MACAddress srcMACMask = new MACAddress(textFieldSrcMacMask.getText(), true);
					model.setMacSrcMask(MACAddress.getStripMAC(srcMACMask));
				}
			}


			// Tag types are only sent in advanced mode; otherwise they are cleared so the device
			// keeps its default.
			if(isAdvance){
				if(checkBoxExtTagTypeAny.isSelected())
					model.setExtTagType(AIDPrefix.ANY.toString());
				else if (textFieldExtTagType.isEnabled()){
					if(textFieldExtTagType.getText().length() == 0)
						model.setExtTagType(AIDPrefix.ANY.toString());
					else
						model.setExtTagType(textFieldExtTagType.getText());
				}
			}			
			else model.setExtTagType(null);
			
			// control of extVid and extVidMask
			if (comboExtVid.isEnabled() && comboExtVidMask.isEnabled()) {
				// "*****" stands for a VID already held by the model that the combo cannot list;
				// the model value is written back unchanged.
				if (comboExtVid.getSelectedItem().equals("*****"))
					model.setExtVid(model.getExtVid());
				else
					model.setExtVid(String.valueOf(comboExtVid.getSelectedItem()));
				
				// Choosing ANY as the mask means no bits are compared, so the device mask is NONE
				// rather than ANY.
				if(comboExtVidMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					model.setExtVidMask(AIDPrefix.NONE.toString());
				
				else if (comboExtVidMask.getSelectedItem().equals("*****"))
					model.setExtVidMask(model.getExtVidMaskOutOfRange());
				else
				{
					// The mask combo holds the bits the user wants compared;
					// doCalculationXORandNOT derives the device mask from the selected VID and
					// that value, both padded to 12 binary digits, and the result is sent as hex
					// without leading zeros.
					String strToBinary = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString((Integer) comboExtVidMask.getSelectedItem()));
					String newExtVidMaskBin = model.doCalculationXORandNOT
							(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString((Integer) comboExtVid.getSelectedItem())),strToBinary);
					model.setExtVidMask(Integer.toHexString(Integer.parseInt(newExtVidMaskBin, 2)));
				}
			}else {
				// With either VID control disabled the rule matches every outer VID.
				model.setExtVid(AIDPrefix.ANY.toString());
				model.setExtVidMask(AIDPrefix.NONE.toString());
			}
			
			// here need to calculate the value
			if(comboExtCos.isEnabled()){
				// The outer CoS value is kept as text because the mask calculation below parses it
				// back with Integer.valueOf; ANY or "*****" there skip that parse.
				if(comboExtCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					model.setExtCos(AIDPrefix.ANY.toString());
				else if (comboExtCos.getSelectedItem().equals("*****"))
					model.setExtCos(model.getExtCos());
				else
					model.setExtCos(comboExtCos.getSelectedItem().toString());
			}else
				model.setExtCos(AIDPrefix.ANY.toString());
			
			// A null mask selection clears the mask in the model, while a disabled combo means
			// NONE; these two cases are deliberately not the same.
			if(comboExtCosMask.isEnabled()){
				if(comboExtCosMask.getSelectedItem() != null) {
					if(comboExtCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
						model.setExtCosMask(AIDPrefix.NONE.toString());
					else if (comboExtCosMask.getSelectedItem().equals("*****"))
						model.setExtCosMask(model.getExtCosMaskOutOfRange());
					else 
						model.setExtCosMask(model.doCalculationXORandNOT(
						ParseUtil.getBinaryStringFormat(
								ParseUtil.BINARY_3_BIT,
								Integer.toBinaryString(Integer
										.valueOf((String) comboExtCos
												.getSelectedItem()))),
						ParseUtil.getBinaryStringFormat(
								ParseUtil.BINARY_3_BIT, Integer
										.toBinaryString((Integer) comboExtCosMask
												.getSelectedItem()))));
				} else model.setExtCosMask(null);
			}else
				model.setExtCosMask(AIDPrefix.NONE.toString());
			if(isAdvance){
				if(checkBoxIntTagTypeAny.isSelected())
					model.setIntTagType(AIDPrefix.ANY.toString());
				else if (textFieldIntTagType.isEnabled()){
					if(textFieldIntTagType.getText().length() == 0)
						model.setIntTagType(AIDPrefix.ANY.toString());
					else
						model.setIntTagType(textFieldIntTagType.getText());
				}else model.setIntTagType(AIDPrefix.ANY.toString());			
			}			
			else model.setIntTagType(null);
			
			
			if(textFieldIntVid.isEnabled() && comboIntVidMask.isEnabled()){
				if(checkBoxIntVidAny.isSelected())
					model.setIntTagVid(AIDPrefix.ANY.toString());
				else if (textFieldIntVid.getText().equals("*****"))
					model.setIntTagVid(model.getIntTagVid());
				else
					model.setIntTagVid(textFieldIntVid.getText());
				
				
				if(comboIntVidMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					model.setIntTagVidMask(AIDPrefix.NONE.toString());
				
				else if (comboIntVidMask.getSelectedItem().equals("*****"))
					model.setIntTagVidMask(model.getIntTagVidMaskOutOfRange());
				else{
					
					// The inner VID text is parsed as a decimal integer here, so the field must
					// hold a number whenever a numeric mask is chosen; otherwise
					// NumberFormatException leaves the dialog.
					String newIntVidMaskBin =  model.doCalculationXORandNOT
							(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString(Integer.valueOf(textFieldIntVid.getText()))),
									ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT,Integer.toBinaryString((Integer) comboIntVidMask.getSelectedItem())));
							
					
					model.setIntTagVidMask(Integer.toHexString(Integer.parseInt(newIntVidMaskBin, 2)));
						
				}
			}else{
				model.setIntTagVid(AIDPrefix.ANY.toString());
				model.setIntTagVidMask(AIDPrefix.NONE.toString());
			}
			
			 
			if(comboIntCos.isEnabled()){
				if(comboIntCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())){
					model.setIntTagCos(AIDPrefix.ANY.toString());
				}else if (comboIntCos.getSelectedItem().equals("*****"))
					model.setIntTagCos(model.getIntTagCos());
				else
					model.setIntTagCos(comboIntCos.getSelectedItem().toString());
				}else
				model.setIntTagCos(AIDPrefix.ANY.toString());
			
			
			if(comboIntCosMask.isEnabled() && comboIntCosMask.getSelectedItem() != null) {
				if(comboIntCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					model.setIntTagCosMask(AIDPrefix.NONE.toString());
				else if (comboIntCosMask.getSelectedItem().equals("*****"))
					model.setIntTagCosMask(model.getIntTagCosMaskOutOfRange());
				else
					model.setIntTagCosMask(model.doCalculationXORandNOT
							(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT,
									Integer.toBinaryString(Integer
											.valueOf((String)comboIntCos.getSelectedItem()))),
									ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT,
											Integer.toBinaryString((Integer) comboIntCosMask
															.getSelectedItem()))));
			}else
				model.setIntTagCosMask(AIDPrefix.NONE.toString());

			// here need to calculate the value
			if (comboIpTos.isEnabled()	&& !(comboIpTos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))) {
				Object tos = comboIpTos.getSelectedItem();
				Object dscp = comboIpTos.getSelectedItem();
				int temp = 0;
				int tempMask = 0;
				// "*****" marks a value the combo cannot show, so the value already in the model
				// is kept unchanged instead of being parsed.
				if (comboIpTos.getSelectedItem().equals("*****"))
					model.setIpTos(model.getIpTos());
				else if (!(tos instanceof com.talnoTec.mlenum.DSCP)) {
					// A plain TOS entry is a decimal number; multiplying by 4 places it in the
					// upper six bits of the 8-bit TOS byte before converting to hex.
					int tosint = Integer.valueOf(tos + "");
					temp = tosint;
					model.setIpTos(Integer.toHexString(tosint * 4));
				} 
				else {
					// A DSCP entry supplies its own numeric TL1 value, which is shifted into the
					// upper six bits the same way as a plain TOS number.
					int dscpInt = Integer.parseInt(((com.talnoTec.mlenum.DSCP) dscp).getTl1value());
					temp = dscpInt;
					model.setIpTos(Integer.toHexString(temp * 4));
				}

				// mask
				if (comboIpTosMask.getSelectedItem().equals("*****"))
					model.setIpTosMask(model.getIpTosMaskOutOfRange());
				else {

					String tosDscpFromStr = ParseUtil.getBinaryStringFormat(
							ParseUtil.BINARY_8_BIT,
							Integer.toBinaryString(temp * 4));
					Integer temppppp = (Integer) comboIpTosMask.getSelectedItem();
					tempMask = temppppp
							.intValue();
					String tosDscpToStr = ParseUtil.getBinaryStringFormat(
							ParseUtil.BINARY_8_BIT,
							Integer.toBinaryString(tempMask * 4));
					String ipTosMaskStr = model.doCalculationXORandNOT(
							tosDscpFromStr, tosDscpToStr);
					int decimalMask = Integer.parseInt(ipTosMaskStr, 2);
					// Both TOS and its mask are the 6-bit value shifted left by two (times 4), so
					// the lowest two bits of the byte carry no match data and are forced to zero;
					// 252 is binary 11111100. Example: a value of 10 becomes 40, hex 28.
					decimalMask = (decimalMask & 252); // clear the two lowest bits
					String hexMask = Integer.toHexString(decimalMask);
					model.setIpTosMask(hexMask);
				}
			} else {
				model.setIpTos(AIDPrefix.ANY.toString());
				model.setIpTosMask(AIDPrefix.NONE.toString());
			}

			if(textFieldIpDest.getText().length() == 0 )
				model.setIpDst(AIDPrefix.ANY.toString());
			else
				model.setIpDst(textFieldIpDest.getText());

			if(textFieldIpDestMask.getText().length() == 0 )
				model.setIpDstMask(AIDPrefix.NONE.toString());
			else
				model.setIpDstMask(textFieldIpDestMask.getText());

			if(textFieldIpSrc.getText().length() == 0 )
				model.setIpSrc(AIDPrefix.ANY.toString());
			else
				model.setIpSrc(textFieldIpSrc.getText());

			if(textFieldIpSrcMask.getText().length() == 0)
				model.setIpSrcMask(AIDPrefix.NONE.toString());
			else
				model.setIpSrcMask(textFieldIpSrcMask.getText());

			String valueTransport = getValueFromCombobox(comboTransport);
			if (valueTransport
					.equalsIgnoreCase(AIDPrefix.ANY.toString()))
				model.setTransPort(AIDPrefix.ANY.toString());
			else {
				if (comboTransport.getSelectedItem().equals("*****"))
					model.setTransPort(model.getTransport());
				else
					model.setTransPort(valueTransport);

			}

			// The transport mask is NONE when the protocol is ANY, even if a mask is selected,
			// because there is no value to derive it from.
			if (comboTransportMask.getSelectedItem() == null
					|| comboTransportMask.getSelectedItem().toString()
							.length() == 0
					|| AIDPrefix.ANY.toString().equalsIgnoreCase(
							valueTransport))
				model.setTrasnMask(AIDPrefix.NONE.toString());
			else if (comboTransportMask.getSelectedItem().equals("*****"))
				model.setTrasnMask(model.getTransMaskOutOfRange());
			else {

				// Transport protocol and its mask are compared as 8-bit values, so both are padded
				// to 8 binary digits before the calculation.
				String transMask = model.doCalculationXORandNOT(
						ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT,
								Integer.toBinaryString(Integer
										.valueOf(valueTransport))),
						ParseUtil.getBinaryStringFormat(
								ParseUtil.BINARY_8_BIT, Integer
										.toBinaryString((Integer) comboTransportMask
												.getSelectedItem())));
				model.setTrasnMask(Integer
						.toHexString(Integer.parseInt(transMask, 2)));

			}

			String destPorts = getValueDestPorts();
			if (destPorts.length() == 0)
				model.setProtDst(AIDPrefix.ANY.toString());
			else {
				if (comboProtDest.getSelectedItem().equals("*****"))
					model.setProtDst(model.getProtDst());
				else
					model.setProtDst(destPorts);
			}

			if (comboProtDestMask.getSelectedItem() == null)
				model.setProtDstMask(AIDPrefix.NONE.toString());
			else if (comboProtDestMask.getSelectedItem().equals("*****"))
				model.setProtDstMask(model.getProtDestMaskOutOfRange());

			else {
				// Port numbers are 16-bit, so the port and its mask are padded to 16 binary
				// digits; destPorts must be a single decimal number here or parseInt throws.
				String destPortsFromStr = ParseUtil.getBinaryStringFormat(
						ParseUtil.BINARY_16_BIT,
						Integer.toBinaryString(Integer.parseInt(destPorts)));
				String destPortsToStr = ParseUtil.getBinaryStringFormat(
						ParseUtil.BINARY_16_BIT, Integer
								.toBinaryString(Integer
										.parseInt(comboProtDestMask
												.getSelectedItem().toString())));
				String destPortsMaskStr = model.doCalculationXORandNOT(
						destPortsFromStr, destPortsToStr);
				model.setProtDstMask(Integer.toHexString(Integer.parseInt(
						destPortsMaskStr, 2)));
			}

			String srcPorts = getValueSrcPorts();
			if (srcPorts.length() == 0)
				model.setProtSrc(AIDPrefix.ANY.toString());
			else {
				if (comboProtSrc.getSelectedItem().equals("*****"))
					model.setProtSrc(model.getProtSrc());
				else
					model.setProtSrc(srcPorts);
			}
			if (comboProtSrcMask.getSelectedItem() == null)
				model.setProtSrcMask(AIDPrefix.NONE.toString());
			else if (comboProtSrcMask.getSelectedItem().equals("*****"))
				model.setProtSrcMask(model.getProtSrcMaskOutOfRange());

			else {
				String srcPortsFromStr = ParseUtil.getBinaryStringFormat(
						ParseUtil.BINARY_16_BIT,
						Integer.toBinaryString(Integer.parseInt(srcPorts)));
				String srcPortsToStr = ParseUtil.getBinaryStringFormat(
						ParseUtil.BINARY_16_BIT, Integer
								.toBinaryString(Integer
										.parseInt(comboProtSrcMask
												.getSelectedItem().toString())));
				String srcPortsMaskStr = model.doCalculationXORandNOT(
						srcPortsFromStr, srcPortsToStr);
				model.setProtSrcMask(Integer.toHexString(Integer.parseInt(
						srcPortsMaskStr, 2)));
			}
			// VLAN modification fields are only set on products that support stacking; the new VID
			// fields must hold decimal integers when enabled.
			if(model.isSupported(SupportItem.VLAN_MODIFICATION_STACKING))
			{
				// With neither "no modification" nor "overwrite outer" selected, the action
				// defaults to D.
				if (rbNoModificationVlan.isSelected())
					model.setVlanaction(VLANAction.NONE);
				else if (rbOverwriteExt.isSelected())
					model.setVlanaction(VLANAction.S);
				else
					model.setVlanaction(VLANAction.D);

				if (txtNewIntTagType.isEnabled())
					model.setNewinttagtype(txtNewIntTagType.getText());
				else
					model.setNewinttagtype(null);
				if (txtNewExtTagVid.isEnabled()) {

					model.setNewexttagvid(Integer.parseInt(txtNewExtTagVid
							.getText()));
				} else
					model.setNewexttagvid(null);
				if (txtNewIntTagVid.isEnabled()) {
					model.setNewinttagvid(Integer.parseInt(txtNewIntTagVid
							.getText()));
				} else
					model.setNewinttagvid(null);
				if (comboNewIntTagCos.isEnabled()) {
					model.setNewinttagcos((Integer) comboNewIntTagCos
							.getSelectedItem());
				} else
					model.setNewinttagcos(null);

			}
			else model.setIntTagType(null);
				
		}
		
		// Enable and the edit flag are set last so nothing above can override them before the
		// model sends the rule.
		model.setEnable(true);
		model.setIsEdit(isEdit); // more check for edit mode
		// A TL1 error is shown to the user and keeps the dialog open by returning false.
		try{
			return model.performEdit();		
		}catch(TL1ErrorException e){
			MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
			return false;
		}
	}

}
