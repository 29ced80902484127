package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.util.ParseUtil;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.Marking;
import com.talnoTec.mlenum.TCPProtocols;
import com.talnoTec.mlenum.Transport;
import com.talnoTec.mlenum.UDPProtocols;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleML6xxDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.TL1StringDocument;

public class RuleExtendedML6xxDialogContent
		extends
			DialogContent
{

	private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton();


	private final DialogPlainLabel labelPort = new DialogPlainLabel();
	private final DialogComboBox comboPort = new DialogComboBox();
	private final DialogComboBox comboL2Template = new DialogComboBox();
	private final DialogComboBox comboL3Template = new DialogComboBox();
	private final DialogComboBox comboEncaptemplate = new DialogComboBox();

	private final DialogComboBox comboPassToMeter = new DialogComboBox( BoolYN.class );
	private final DialogComboBox comboMarking = new DialogComboBox();
	private final DialogPlainLabel labelExtCos = new DialogPlainLabel();
	private final DialogComboBox comboExtCos = new DialogComboBox();
	private final DialogPlainLabel labelExtCosBitsMask = new DialogPlainLabel();
	private final DialogComboBox comboExtCosMask = new DialogComboBox();
	private final DialogPlainLabel labelExtVidBitsMask = new DialogPlainLabel();
	private final DialogPlainLabel labelExtVid = new DialogPlainLabel();

	private final DialogComboBox comboExtVid = new DialogComboBox();
	private final DialogComboBox comboExtVidMask = new DialogComboBox();
	private final DialogPlainLabel labelExtTagType = new DialogPlainLabel();
	private final DialogTextField textFieldExtTagType = new DialogTextField();
	private final MultiValueCheckBox checkBoxExtTagTypeAny = new MultiValueCheckBox();
	private final DialogPlainLabel labelIntCos = new DialogPlainLabel();
	private final DialogComboBox comboIntCos = new DialogComboBox();
	private final DialogPlainLabel labelIntCosMask = new DialogPlainLabel();
	private final DialogComboBox comboIntCosMask = new DialogComboBox();
	private final DialogPlainLabel labelIntVidMask = new DialogPlainLabel();
	private final DialogComboBox comboIntVidMask = new DialogComboBox();


	private final DialogPlainLabel labelIntVid = new DialogPlainLabel();
	private final DialogTextField textFieldIntVid = new DialogTextField();
	private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();

	private final DialogPlainLabel labelIntTagType = new DialogPlainLabel();
	private final MultiValueCheckBox checkBoxIntTagTypeAny = new MultiValueCheckBox();
	private final DialogTextField textFieldIntTagType = new DialogTextField();

	private final DialogTextField textFieldDestMac = new DialogTextField();

	private final DialogPlainLabel labelIpTos = new DialogPlainLabel();
	private final DialogComboBox comboIpTos = new DialogComboBox();
	private final DialogPlainLabel labelIpTosMask = new DialogPlainLabel();
	private final DialogComboBox comboIpTosMask = new DialogComboBox();
	private final DialogPlainLabel labelIpDest = new DialogPlainLabel();
	private final DialogTextField textFieldIpDest = new DialogTextField();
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

	/*Group button */
	private final DialogRadioButton rbNoModificationVlan = new DialogRadioButton();
	private final DialogRadioButton rbOverwriteExt = new DialogRadioButton();
	private final DialogRadioButton rbOverwriteExtAndInt = new DialogRadioButton();
	private DialogNoteLabel labelDscpTosNote = new DialogNoteLabel();

	private boolean isAdvance = false;

	private DialogNoteLabel labelIpDestNote = new DialogNoteLabel();


	/**
	 * Shows a protocol value and its mask from the model in a protocol combo and its mask combo.
	 * The value is read according to the transport already selected, so comboTransport must be set
	 * before this is called.
	 */
	private void setProtoclCombosFromModel (String value, String valueMask, DialogComboBox comboFrom,
											DialogComboBox comboTo, String protOutOfRange)
	{
		RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;

		if (value != null)
		{
			// ANY always maps to the first entry of the combo, whatever the transport.
			if (AIDPrefix.ANY.toString().equalsIgnoreCase(value))
			{
				comboFrom.setSelectedIndex(0);
			}
			else if (comboTransport.getSelectedItem() == Transport.TCP)
			{
				// This compares references, not text, so a value parsed from a response only
				// reaches the else branch when it is the very same string instance as the enum's
				// TL1 value.
				if (value != TCPProtocols.USER_DEFINITION.getTl1value())
				{
					TCPProtocols trans = ParseUtil.valueOfTl1Enum(TCPProtocols.class, value);
					if (trans != null)
					{
						comboFrom.setSelectedItem(trans);

					}
					else
					{
						// Values that are not known TCP protocols are added as plain strings so a
						// user-defined port number still shows.
						if (!comboFrom.containsValue(value))
							comboFrom.addItem(value);
						comboFrom.setSelectedItem(value);
					}
				}
				else
				{
					// The combo is searched for value but the model's source protocol is added, so
					// for the destination combo the added item can differ from the one then
					// selected.
					if (!comboFrom.containsValue(value))
						comboFrom.addItem(model.getProtSrc());

					comboFrom.setSelectedItem(value);
				}
			}
			else if (comboTransport.getSelectedItem() == Transport.UDP)
			{
				// UDP values not matching any UDPProtocols constant are added as plain strings, as
				// for TCP.
				UDPProtocols udp = ParseUtil.valueOfTl1Enum(UDPProtocols.class, value);
				if (udp != UDPProtocols.USER_DEFINITION)
				{
					if (udp != null)
					{
						comboFrom.setSelectedItem(ParseUtil.valueOfTl1Enum(UDPProtocols.class, value.toString()));
					}
					else
					{
						if (!comboFrom.containsValue(value))
							comboFrom.addItem(value);
						comboFrom.setSelectedItem(value);
					}
				}
				else
				{
					if (!comboFrom.containsValue(value))
						comboFrom.addItem(value);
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
					comboFrom.addItem(value);
				comboFrom.setSelectedItem(value);
			}
		}
		// A null mask or the NONE keyword leaves the mask combo untouched.
		if (valueMask != null && !valueMask.equalsIgnoreCase(AIDPrefix.NONE.toString()))
		{
			if (!(comboFrom.getSelectedItem() instanceof ITL1Enumeration))
			{
				// The selected item is a raw string, not an enumerated protocol, so the mask has
				// no known range to check; it is added and selected as is. The mask arrives as a
				// binary string, e.g. "1111" becomes 15.
				comboTo.addItem(Integer.parseInt(valueMask, 2));
				comboTo.setSelectedItem(Integer.parseInt(valueMask, 2));
			}
			else if (comboFrom.getSelectedItem() instanceof ITL1Enumeration &&
					 isValueInRange(((ITL1Enumeration) comboFrom.getSelectedItem()).getTl1value(),
									65534, Integer.parseInt(protOutOfRange, 16), Integer.parseInt(valueMask, 2)))
			{
				comboTo.setSelectedItem(Integer.parseInt(valueMask, 2));

			}
			else
			{
				// When the named protocol and mask do not fit together, both combos show "*****"
				// instead of a misleading pair; the marker is added each time this runs, so
				// repeated calls can leave duplicates.
				comboFrom.addItem("*****");
				comboFrom.setSelectedItem("*****");
				comboTo.addItem("*****");
				comboTo.setSelectedItem("*****");
			}
		}
	}

	/*
	 * VLAN actions are selectable only with template 'EncapTemplate::=UNKNOWN'.
	 */
	protected void setVlanActionAccordingEncapTemplate()
	{

		// The rule applies only before TL1 7.4.5; newer products leave the VLAN action buttons as
		// they are.
		if (model != null && !model.getIProductSupport().isTl1VerSupport_7_4_5andUp())
		{
			boolean shouldEnable = ((EncapTemplate) comboEncaptemplate.getSelectedItem()).
					toString().
					equalsIgnoreCase(EncapTemplate.UNKNOWN.toString());
			rbNoModificationVlan.setEnabled(shouldEnable);
			rbOverwriteExt.setEnabled(shouldEnable);
			rbOverwriteExtAndInt.setEnabled(shouldEnable);
			// When actions are locked, the selection falls back to no modification so a hidden
			// overwrite choice is not sent.
			if (!shouldEnable)
			{
				rbNoModificationVlan.setSelected(true);
			}
		}
	}

	/*
	 * VLAN actions are selectable only with template 'L3Template::=UNKNOWN'.
	 */
	protected void setVlanActionAccordingL3Template()
	{
		if (model != null && !model.getIProductSupport().isTl1VerSupport_7_4_5andUp())
		{
			// The selected item is cast to L3Template; an empty combo gives null and a
			// NullPointerException here.
			boolean shouldEnable = ((L3Template) comboL3Template.getSelectedItem()).
					toString().
					equalsIgnoreCase(L3Template.UNKNOWN.toString());
			rbNoModificationVlan.setEnabled(shouldEnable);
			rbOverwriteExt.setEnabled(shouldEnable);
			rbOverwriteExtAndInt.setEnabled(shouldEnable);
			if (!shouldEnable)
			{
				rbNoModificationVlan.setSelected(true);
			}
		}
	}

	/**
	 * Enables the IP, ToS and transport fields only when the L2, L3 and encapsulation templates
	 * are all set to something other than UNKNOWN; otherwise those fields are disabled and reset
	 * to their first entry or empty text.
	 */
	private void setConfigurationAccordingTemplatesDifferentUnkown ()
	{
		if ((!((L2Template) comboL2Template.getSelectedItem()).
				toString().
				equalsIgnoreCase(L2Template.UNKNOWN.toString())) &&
			(!((L3Template) comboL3Template.getSelectedItem()).
					toString().
					equalsIgnoreCase(L3Template.UNKNOWN.toString())) &&
			(!((EncapTemplate) comboEncaptemplate.getSelectedItem()).
					toString().
					equalsIgnoreCase(EncapTemplate.UNKNOWN.toString())))
		{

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
			// The transport mask only makes sense for a concrete transport, so it stays disabled
			// for ANY.
			if (!comboTransport.getSelectedItem().equals(Transport.ANY))
			{
				labelTransportMask.setEnabled(true);
				comboTransportMask.setEnabled(true);
			}
			noteProtDest.setEnabled(true);
			labelProtDest.setEnabled(true);
			comboProtDest.setEnabled(true);

			// Recomputes the port mask state after the port combos are enabled, so the mask
			// follows the currently selected port.
			comboDestPortsItemStateChanged();

			noteProtSrc.setEnabled(true);
			labelProtSrc.setEnabled(true);
			comboProtSrc.setEnabled(true);

			comboSrcPortsItemStateChanged();
			if (((L3Template) comboL3Template.getSelectedItem()).toString().equalsIgnoreCase(L3Template.IPV4.toString()))
			{
				labelIpDest.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestV4"));
				labelIpDestMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestMaskDec"));
				labelIpSrc.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcV4"));
				labelIpSrcMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcMaskDec"));
				((TL1StringDocument) textFieldIpSrcMask.getDocument()).setMaxLength(15);
				((TL1StringDocument) textFieldIpSrc.getDocument()).setMaxLength(15);
				((TL1StringDocument) textFieldIpDestMask.getDocument()).setMaxLength(15);
				((TL1StringDocument) textFieldIpDest.getDocument()).setMaxLength(15);
				textFieldIpSrcMask.setColumns(15);
				textFieldIpSrc.setColumns(15);
				textFieldIpDestMask.setColumns(15);
				textFieldIpDest.setColumns(15);

				radioButtonByL3.setEnabled(true);
				labelIpTos.setEnabled(true);
				labelIpDestNote.setVisible(false);


			}
			else if (((L3Template) comboL3Template.getSelectedItem()).
					toString().
					equalsIgnoreCase(L3Template.IPV6.toString()))
			{
				// From TL1 8.2.0 the IPv6 labels use the newer resource texts.
				if (model.getProductSupport().isTl1VerSupport_8_2_0andUp())
				{
					labelIpDest.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestV6New"));
					labelIpDestMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestMaskHexNew"));
					labelIpSrc.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcV6New"));
					labelIpSrcMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcMaskHexNew"));
				}
				else
				{
					labelIpDest.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestV6"));
					labelIpDestMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpDestMaskHex"));
					labelIpSrc.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcV6"));
					labelIpSrcMask.setText(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.IpSrcMaskHex"));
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
		}
		else
		{
			radioButtonByL3.setEnabled(false);

			labelIpTos.setEnabled(false);

			// In advanced mode the ToS fields stay disabled; otherwise they stay usable even
			// though the templates do not allow IP matching.
			labelIpTos.setEnabled(!isAdvance);
			comboIpTos.setEnabled(!isAdvance);
			// reset even if isAdvance is false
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
			// Transport is reset to its first entry before being disabled, so no stale transport
			// is kept once the fields are locked.
			comboTransport.setSelectedIndex(0);
			labelTransport.setEnabled(false);
			comboTransport.setEnabled(false);
			labelTransportMask.setEnabled(false);
			comboTransportMask.setEnabled(false);
			// The mask and port combos may still be empty, so they are reset only when they hold
			// items.
			if (comboTransportMask.getItemCount() > 0)
			{
				comboTransportMask.setSelectedIndex(0);
			}
			labelProtDest.setEnabled(false);
			noteProtDest.setEnabled(false);
			comboProtDest.setEnabled(false);
			labelProtDestMask.setEnabled(false);
			comboProtDestMask.setEnabled(false);
			if (comboProtDest.getItemCount() > 0)
			{
				comboProtDest.setSelectedIndex(0);
			}
			labelProtSrc.setEnabled(false);
			noteProtSrc.setEnabled(false);
			comboProtSrc.setEnabled(false);
			labelProtSrcMask.setEnabled(false);
			comboProtSrcMask.setEnabled(false);
			if (comboProtSrc.getItemCount() > 0)
			{
				comboProtSrc.setSelectedIndex(0);
			}
		}
	}

	/**
	 * Sets up the L2 fields for the chosen L2 template. UNKNOWN and UNTAGGED allow MAC matching
	 * only and clear all VLAN, CoS and tag type fields; the tagged and CES templates delegate to
	 * their own setup methods.
	 */
	private void setConfigurationAccordingL2Templates ()
	{
		// COS_TO_COS is removed on every call; the tagged setup methods are left to decide whether
		// it is offered again.
		comboMarking.removeItem(Marking.COS_TO_COS);

		labelPort.setEnabled(true);
		comboPort.setEnabled(true);

		// The encapsulation template is selectable only in advanced mode.
		comboEncaptemplate.setEnabled(isAdvance);
		comboL3Template.setEnabled(true);

		comboPassToMeter.setEnabled(true);

		if (((L2Template) comboL2Template.getSelectedItem()).
				toString().
				equalsIgnoreCase(L2Template.UNKNOWN.toString()) ||
			((L2Template) comboL2Template.getSelectedItem()).
					toString().
					equalsIgnoreCase(L2Template.UNTAGGED.toString()))
		{
			labelDestMac.setEnabled(true);
			textFieldDestMac.setEnabled(true);
			labelDestMacMask.setEnabled(true);
			textFieldDestMacMask.setEnabled(true);

			labelSrcMac.setEnabled(true);
			textFieldSrcMac.setEnabled(true);
			labelSrcMacMask.setEnabled(true);
			textFieldSrcMacMask.setEnabled(true);

			labelExtCos.setEnabled(false);
			comboExtCos.setEnabled(false);
			// reset even if isAdvance is false
			comboExtCos.setSelectedIndex(0);
			labelExtCosBitsMask.setEnabled(false);
			comboExtCosMask.setEnabled(false);
			labelExtVidBitsMask.setEnabled(false);
			labelExtVid.setEnabled(false);
			comboExtVid.setEnabled(false);
			comboExtVid.setSelectedIndex(0);
			comboExtVidMask.setEnabled(false);
			labelExtVidHex.setEnabled(false);

			labelExtTagType.setEnabled(false);
			textFieldExtTagType.setEnabled(false);
			textFieldExtTagType.setText("");
			// Both tag type checkboxes are set to ANY, so a rule without tags never carries a
			// stale tag type.
			checkBoxExtTagTypeAny.setSelected(true);
			checkBoxIntTagTypeAny.setSelected(true);
			checkBoxExtTagTypeAny.setEnabled(false);

			labelIntCos.setEnabled(false);
			comboIntCos.setEnabled(false);
			// reset even if isAdvance is false
			comboIntCos.setSelectedIndex(0);
			labelIntCosMask.setEnabled(false);
			comboIntCosMask.setEnabled(false);
			labelIntVidMask.setEnabled(false);
			labelIntVidMask.setEnabled(false);
			labelIntVid.setEnabled(false);
			textFieldIntVid.setEnabled(false);
			textFieldIntVid.setText("");
			checkBoxIntVidAny.setSelected(true);
			checkBoxIntVidAny.setEnabled(false);
			// The internal VID mask list is emptied, not just reset, since its items depend on the
			// internal VID.
			comboIntVidMask.removeAllItems();
			comboIntVidMask.setEnabled(false);
			labelIntTagType.setEnabled(false);
			textFieldIntTagType.setEnabled(false);
			checkBoxIntTagTypeAny.setEnabled(false);
			textFieldIntTagType.setText("");
			labelECId.setEnabled(false);
			comboECId.setEnabled(false);
			comboMarking.setEnabled(true);
		}
		else
		{
			if (((L2Template) comboL2Template.getSelectedItem()).
					toString().
					equalsIgnoreCase(L2Template.SINGLETAG.toString()))
			{
				setSingleTagTemplateComponents(labelExtVidHex);
			}

			else if (((L2Template) comboL2Template.getSelectedItem()).
					toString().
					equalsIgnoreCase(L2Template.DOUBLETAG.toString()))
			{
				setDoubleTagTemplateComponents(labelExtVidHex);
			}
			else if (isCESOETHTemplate())
			{
				setCesTemplateComponents(labelExtVidHex);
			}
			else if (isCESPSNTemplate())
			{
				setCesOpsnTemplateComponent(labelExtVidHex);
			}
			else
			{
				// For any other template the internal tag type is taken from the model; ANY is
				// shown as a ticked checkbox with an empty text field.
				if (model != null)
				{
					if (((RuleML6xxDialogModel) model).getIntTagType() != null &&
						((RuleML6xxDialogModel) model).getIntTagType().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					{
						textFieldIntTagType.setText("");
						checkBoxIntTagTypeAny.setSelected(true);

					}
					else
					{
						textFieldIntTagType.setText(((RuleML6xxDialogModel) model).getIntTagType());
					}
				}
				else
				{
					textFieldExtTagType.setText("");

				}
			}
		}
	}

}
