package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.util.ParseUtil;
import com.talnoTec.mlenum.TCPProtocols;
import com.talnoTec.mlenum.Transport;
import com.talnoTec.mlenum.UDPProtocols;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.dialog.RuleMLNgnDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

public class RuleExtendedMLNgnDialogContent
extends DialogContent
{
	private final DialogComboBox comboTransport = new DialogComboBox();
	private final DialogComboBox comboProtDest = new DialogComboBox();
	private final DialogPlainLabel noteProtDest = new DialogPlainLabel();
	private final DialogComboBox comboProtSrc = new DialogComboBox();
	private final DialogPlainLabel noteProtSrc = new DialogPlainLabel();
	private final DialogPlainLabel labelProtSrcCustMask = new DialogPlainLabel();
	
	// ports configuration related (e.g. well known ports from combobox and user defined ports)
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
	 * Loads one direction (source or destination) of a rule's L4 port and port mask from model
	 * strings into the dialog. comboTransport must already hold the rule's transport, since it
	 * decides how the value is parsed. A null value leaves the port widgets as they are, and a
	 * null valueMask leaves the mask fields as they are.
	 */
	private void setRangeCombosFromModel(String value, String valueMask, DialogComboBox comboFrom, boolean isSrc)
	{
		// The dialog's model must be a RuleMLNgnDialogModel, otherwise this cast throws
		// ClassCastException.
		RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;
		//set port values
		if (value != null)
		{
			// ANY is matched ignoring case and always maps to the first combo entry. The radio
			// buttons and enabled states are left unchanged.
			if (AIDPrefix.ANY.toString().equalsIgnoreCase(value))
			{
				comboFrom.setSelectedIndex(0);
			}
			else if (comboTransport.getSelectedItem() == Transport.TCP)
			{
				// TCP checks for the user-definition TL1 string before parsing, while UDP checks
				// the parsed enum. Both keep user-defined entries out of the well-known/custom
				// radio logic.
				if (!value.equals(TCPProtocols.USER_DEFINITION.getTl1value()))
				{
					TCPProtocols trans = ParseUtil.valueOfTl1Enum(TCPProtocols.class, value);
					if (trans != null)
					{
						//well known TCP protocol
						comboFrom.setSelectedItem(trans);
						// Enables the well-known controls and disables the custom ones, so only
						// one way of entering the port is editable at a time.
						if (isSrc)
						{
							rbL4PortWellKnownSrc.setSelected(true);
							comboProtSrc.setEnabled(true);
							labelWellKnownSrcMask.setEnabled(true);
							textFieldWellKnownSrcMask.setEnabled(true);
							noteProtSrc.setEnabled(true);
							
							rbL4PortCustomSrc.setSelected(false);
							textFieldL4PortCustomSrc.setEnabled(false);
							labelProtSrcCustMask.setEnabled(false);
							textFieldCustomSrcMask.setEnabled(false);
							
							noteProtCustomSrc.setEnabled(false);
						}
						else // dest
						{
							rbL4PortWellKnownDst.setSelected(true);
							comboProtDest.setEnabled(true);
							labelWellKnownDestMask.setEnabled(true);
							textFieldWellKnownDstMask.setEnabled(true);
							noteProtDest.setEnabled(true);
							
							rbL4PortCustomDst.setSelected(false);
							textFieldL4PortCustomDst.setEnabled(false);
							labelProtDestCustMask.setEnabled(false);
							textFieldCustomDstMask.setEnabled(false);
							noteProtCustomDest.setEnabled(false);
						}
					}
					else //not well known TCP protocol
					{
						if (isSrc)
						{
							rbL4PortWellKnownSrc.setSelected(false);
							comboProtSrc.setEnabled(false);
							labelWellKnownSrcMask.setEnabled(false);
							textFieldWellKnownSrcMask.setEnabled(false);
							noteProtSrc.setEnabled(false);
							
							rbL4PortCustomSrc.setSelected(true);
							textFieldL4PortCustomSrc.setEnabled(true);
							labelProtSrcCustMask.setEnabled(true);
							textFieldCustomSrcMask.setEnabled(true);
							noteProtCustomSrc.setEnabled(true);
							
							textFieldL4PortCustomSrc.setText(value);
						}
						else // dest
						{
							rbL4PortWellKnownDst.setSelected(false);
							comboProtDest.setEnabled(false);
							labelWellKnownDestMask.setEnabled(false);
							textFieldWellKnownDstMask.setEnabled(false);
							noteProtDest.setEnabled(false);
							
							rbL4PortCustomDst.setSelected(true);
							textFieldL4PortCustomDst.setEnabled(true);
							labelProtDestCustMask.setEnabled(true);
							textFieldCustomDstMask.setEnabled(true);
							noteProtCustomDest.setEnabled(true);
							
							textFieldL4PortCustomDst.setText(value);
						}
					}
				}
				else //user defined
				{
					if (!comboFrom.containsValue(value))
					{
						comboFrom.addItem(model.getProtSrc());
					}
					comboFrom.setSelectedItem(value);
				}
			}
			else if (comboTransport.getSelectedItem() == Transport.UDP)
			{
				UDPProtocols udp = ParseUtil.valueOfTl1Enum(UDPProtocols.class, value);
				// An unparsable value gives null, which is not USER_DEFINITION. It therefore falls
				// into the custom-port branch below rather than the user-defined one.
				if (udp != UDPProtocols.USER_DEFINITION)
				{
					if (udp != null)
					{
						// This parses the same string again, so the result equals udp above.
						comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(UDPProtocols.class, value.toString()));
						if (isSrc)
						{
							rbL4PortWellKnownSrc.setSelected(true);
							comboProtSrc.setEnabled(true);
							labelWellKnownSrcMask.setEnabled(true);
							textFieldWellKnownSrcMask.setEnabled(true);
							noteProtSrc.setEnabled(true);
							
							rbL4PortCustomSrc.setSelected(false);
							textFieldL4PortCustomSrc.setEnabled(false);
							labelProtSrcCustMask.setEnabled(false);
							textFieldCustomSrcMask.setEnabled(false);
							
							noteProtCustomSrc.setEnabled(false);
						}
						else
						{
							rbL4PortWellKnownDst.setSelected(true);
							comboProtDest.setEnabled(true);
							labelWellKnownDestMask.setEnabled(true);
							textFieldWellKnownDstMask.setEnabled(true);
							noteProtDest.setEnabled(true);
							
							rbL4PortCustomDst.setSelected(false);
							textFieldL4PortCustomDst.setEnabled(false);
							labelProtDestCustMask.setEnabled(false);
							textFieldCustomDstMask.setEnabled(false);
							noteProtCustomDest.setEnabled(false);
						}
					}
					else
					{
						if (isSrc)
						{
							rbL4PortWellKnownSrc.setSelected(false);
							comboProtSrc.setEnabled(false);
							labelWellKnownSrcMask.setEnabled(false);
							textFieldWellKnownSrcMask.setEnabled(false);
							noteProtSrc.setEnabled(false);
							
							rbL4PortCustomSrc.setSelected(true);
							textFieldL4PortCustomSrc.setEnabled(true);
							labelProtSrcCustMask.setEnabled(true);
							textFieldCustomSrcMask.setEnabled(true);
							noteProtCustomSrc.setEnabled(true);
							
							textFieldL4PortCustomSrc.setText(value);
						}
						else
						{
							rbL4PortWellKnownDst.setSelected(false);
							comboProtDest.setEnabled(false);
							labelWellKnownDestMask.setEnabled(false);
							textFieldWellKnownDstMask.setEnabled(false);
							noteProtDest.setEnabled(false);
							
							rbL4PortCustomDst.setSelected(true);
							textFieldL4PortCustomDst.setEnabled(true);
							labelProtDestCustMask.setEnabled(true);
							textFieldCustomDstMask.setEnabled(true);
							noteProtCustomDest.setEnabled(true);
							
							textFieldL4PortCustomDst.setText(value);
						}
					}
				}
				else //user defined
				{
					// This guard stops duplicate combo items when the same user-defined value is
					// loaded more than once.
					if (!comboFrom.containsValue(value))
					{
						comboFrom.addItem(value);
					}
					comboFrom.setSelectedItem(value);
				}
			}
			else if (ParseUtil.valueOfTl1Enum(TCPProtocols.class, value) != null)
			{
				comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(TCPProtocols.class, value));
			}
			else if (ParseUtil.valueOfTl1Enum(UDPProtocols.class, value) != null)
			{
				comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(UDPProtocols.class, value));
			}
			else
			{
				if (!comboFrom.containsValue(value))
				{
					comboFrom.addItem(value);
				}
				comboFrom.setSelectedItem(value);
			}
		}
		// The mask is written after the port branch on purpose: which mask field gets it depends
		// on the radio button that branch just selected. Filling the mask first would put it into
		// the wrong field.
		if (valueMask != null)
		{
			if (isSrc)
			{
				if (rbL4PortWellKnownSrc.isSelected())
				{
					textFieldWellKnownSrcMask.setText(valueMask);
				}
				else if (rbL4PortCustomSrc.isSelected())
				{
					textFieldCustomSrcMask.setText(valueMask);
				}
				else
				{
					textFieldWellKnownSrcMask.setText(valueMask);
				}
			}
			else
			{
				if (rbL4PortWellKnownDst.isSelected())
				{
					textFieldWellKnownDstMask.setText(valueMask);
				}
				else if (rbL4PortCustomDst.isSelected())
				{
					textFieldCustomDstMask.setText(valueMask);
				}
				else
				{
					textFieldWellKnownDstMask.setText(valueMask);
				}
			}
		}
	}

}
