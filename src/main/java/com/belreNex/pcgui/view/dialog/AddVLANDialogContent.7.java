package com.belreNex.pcgui.view.dialog;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.VLAN;
import com.belreNex.mlenum.Feature;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.dialog.AddVLANDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import java.text.MessageFormat;
import java.util.ArrayList;

/*
 * Dialog content for adding or editing a VLAN. The input check validates the VID
 * and the selected ports and their tagging modes against the VLAN and product rules.
 */
public final class AddVLANDialogContent extends DialogContent
{
	private boolean isEdit = false;
	private final DialogTextField textFieldVid = new DialogTextField();
	private final DialogTextField textFieldStartVid = new DialogTextField();
	private final DialogTextField textFieldEndVid = new DialogTextField();
	private final EnumerationRadioButton radioButtonRangeVid = new EnumerationRadioButton();
	private final MultiValueCheckBox checkboxColan = new MultiValueCheckBox();
	private final EnumerationRadioButton radioButtonColanUntagged = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonColanStacked = new EnumerationRadioButton();
	private final MultiValueCheckBox[] checkboxPort = new MultiValueCheckBox[10];
	private final MultiValueCheckBox[] checkboxLAG = new MultiValueCheckBox[5];
	private final EnumerationRadioButton[] radioButtonPortUntagged = new EnumerationRadioButton[10];
	private final EnumerationRadioButton[] radioButtonPortTagged = new EnumerationRadioButton[10];
	private final EnumerationRadioButton[] radioButtonPortStacked = new EnumerationRadioButton[10];
	private final EnumerationRadioButton[] radioButtonLAGUntagged = new EnumerationRadioButton[5];
	private final EnumerationRadioButton[] radioButtonLAGTagged = new EnumerationRadioButton[5];
	private final EnumerationRadioButton[] radioButtonLAGStacked = new EnumerationRadioButton[5];
	private final MultiValueCheckBox[] checkboxGbe = new MultiValueCheckBox[1];
	private final EnumerationRadioButton[] radioButtonGbeUntagged = new EnumerationRadioButton[1];
	private final EnumerationRadioButton[] radioButtonGbeTagged = new EnumerationRadioButton[1];
	private final EnumerationRadioButton[] radioButtonGbeStacked = new EnumerationRadioButton[10];
	private final MultiValueCheckBox[] checkboxHsl = new MultiValueCheckBox[128];
	private final EnumerationRadioButton[] radioButtonHslUntagged = new EnumerationRadioButton[128];
	private final EnumerationRadioButton[] radioButtonHslStacked = new EnumerationRadioButton[128];

	@Override
	public String getInputErrorMessage()
	{
		AddVLANDialogModel model = (AddVLANDialogModel) this.model;
		String vidStart_str;
		boolean isRangeSelected = this.radioButtonRangeVid.isSelected();
		if (isRangeSelected)
		{
			vidStart_str = this.textFieldStartVid.getText();
		}
		else
		{
			vidStart_str = this.textFieldVid.getText();
		}
		String vidEnd_str = this.textFieldEndVid.getText();

		// The VID is checked when adding, and when editing a VLAN of MGMT or PWE type; editing any
		// other type skips all VID checks. getType() is tested for null before isTypeMGMTorPWE()
		// is called.
		if (!isEdit || (isEdit && model.getType() != null && model.isTypeMGMTorPWE()))
		{

			if (vidStart_str.length() == 0)
				return GlobalResources
						.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");

			// parseInt throws NumberFormatException on non-digit text, so the text field is
			// expected to hold digits only; an empty string is rejected just above.
			int startVid = Integer.parseInt(vidStart_str);
			// Valid VIDs are 1 to 4094; 0 and 4095 are rejected.
			if (startVid < 1 || startVid > 4094)
				return MessageFormat.format(
						GlobalResources
								.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
						new Integer(4094));

			if (isRangeSelected && vidEnd_str.length() == 0)
			{
				return GlobalResources
						.getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID");
			}

			if (isRangeSelected)
			{
				int endVid = Integer.parseInt(vidEnd_str);
				if (endVid < 1 || endVid > 4094)
				{
					return MessageFormat.format(
							GlobalResources
									.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
							new Integer(4094));
				}
				if (startVid > endVid)
				{
					return GlobalResources
							.getLocalString("AddVLANDialogContent.ErrorMsg.ToValueHigherFromValueVID");
				}
				// The range is inclusive at both ends. Example: 10 to 19 gives 19 - 10 + 1 = 10
				// VLANs, which must not exceed getMaxRange().
				if (endVid - startVid + 1 > model.getMaxRange())
				{
					return MessageFormat.format(
							GlobalResources
									.getLocalString("AddVLANDialogContent.ErrorMSG.TooManyVLANs"),
							new Integer(model.getMaxRange()));
				}
			}

			// Duplicates are checked only for a single VID; a range is not checked against
			// existing VLANs here.
			if (!isRangeSelected && model.existsOnLocalNode(new Integer(startVid)))
			{
				return GlobalResources
						.getLocalString("AddVLANDialogContent.ErrorMsg.VIDExists");
			}
		}
		// check if at least one port is selected
		boolean selected = false;
		// ETH-side members (COLAN, ETH, GBE, LAG) and HSL members are tracked apart because each
		// side has its own range error message.
		boolean ethRangeUntaggedOrStackedSelected = false;
		boolean cpeRangeUntaggedOrStackedSelected = false;
		int numOfUntaggedMembersPerVlan = 0;
		int numOfTaggedMembersPerVlan = 0;
		int numOfStackedMembersPerVlan = 0;
		ArrayList<CEthAid> selectedPorts = new ArrayList<CEthAid>();

		// A member counts only when its checkbox is both selected and enabled; disabled boxes are
		// ignored even if checked.
		if (checkboxColan.isSelected() && checkboxColan.isEnabled())
		{
			selected = true;
			selectedPorts.add(CEthAid.COLAN());
			if (isRangeSelected)
			{
				if (radioButtonColanUntagged.isSelected()
						|| radioButtonColanStacked.isSelected())
				{
					ethRangeUntaggedOrStackedSelected = true;
				}
			}
			// Stacked is tested before untagged, and any member that is neither is counted as
			// tagged, so each selected member adds to exactly one of the three counters.
			if (radioButtonColanStacked.isSelected())
			{
				numOfStackedMembersPerVlan++;
			}
			else if (radioButtonColanUntagged.isSelected())
			{
				numOfUntaggedMembersPerVlan++;
			}
			else
			{
				numOfTaggedMembersPerVlan++;
			}
		}
		for (int i = 0; i < 10; i++)
		{
			if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled())
			{
				selected = true;
				selectedPorts.add(CEthAid.Eth(i + 1));
				if (isRangeSelected)
				{
					if (radioButtonPortUntagged[i].isSelected()
							|| radioButtonPortStacked[i].isSelected())
					{
						ethRangeUntaggedOrStackedSelected = true;
					}
				}
				if (radioButtonPortStacked[i].isSelected())
				{
					numOfStackedMembersPerVlan++;
				}
				else if (radioButtonPortUntagged[i].isSelected())
				{
					numOfUntaggedMembersPerVlan++;
				}
				else
				{
					numOfTaggedMembersPerVlan++;
				}
			}
		}
		for (int i = 0; i < 1; i++)
		{
			if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled())
			{
				selected = true;
				selectedPorts.add(CEthAid.GBE(i + 1));
				if (isRangeSelected)
				{
					if (radioButtonGbeUntagged[i].isSelected()
							|| radioButtonGbeStacked[i].isSelected())
					{
						ethRangeUntaggedOrStackedSelected = true;
					}
				}
				if (radioButtonGbeStacked[i].isSelected())
				{
					numOfStackedMembersPerVlan++;
				}
				else if (radioButtonGbeUntagged[i].isSelected())
				{
					numOfUntaggedMembersPerVlan++;
				}
				else
				{
					numOfTaggedMembersPerVlan++;
				}
			}
		}
		for (int i = 0; i < 128; i++)
		{
			if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled())
			{
				selected = true;
				selectedPorts.add(CEthAid.Hsl(i + 1));
				if (isRangeSelected)
				{
					if (radioButtonHslUntagged[i].isSelected()
							|| radioButtonHslStacked[i].isSelected())
					{
						cpeRangeUntaggedOrStackedSelected = true;
					}
				}
				if (radioButtonHslStacked[i].isSelected())
				{
					numOfStackedMembersPerVlan++;
				}
				else if (radioButtonHslUntagged[i].isSelected())
				{
					numOfUntaggedMembersPerVlan++;
				}
				else
				{
					numOfTaggedMembersPerVlan++;
				}
			}
		}
		for (int i = 0; i < 5; i++)
		{
			if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled())
			{
				selected = true;
				selectedPorts.add(CEthAid.Lag(i + 1));
				if (isRangeSelected)
				{
					if (radioButtonLAGUntagged[i].isSelected()
							|| radioButtonLAGStacked[i].isSelected())
					{
						ethRangeUntaggedOrStackedSelected = true;
					}
				}
				if (radioButtonLAGStacked[i].isSelected())
				{
					numOfStackedMembersPerVlan++;
				}
				else if (radioButtonLAGUntagged[i].isSelected())
				{
					numOfUntaggedMembersPerVlan++;
				}
				else
				{
					numOfTaggedMembersPerVlan++;
				}
			}
		}

		// The checks below return only the first failure found, so their order decides which
		// message the user sees.
		if (selected == false)
			return GlobalResources
					.getLocalString("AddVLANDialogContent.ErrorMsg.NoPortSelected");

		// different restriction for ETH ports and HSL ports in the "range" mode
		if (ethRangeUntaggedOrStackedSelected)
		{
			if (model.isSupported(SupportItem.VLAN_CPE_STACKING_PORT))
				return GlobalResources
						.getLocalString("AddVLANDialogContent.ErrorMsg.ETHRangeStackOrUntagged");
			else
				return GlobalResources
						.getLocalString("AddVLANDialogContent.ErrorMsg.ETHRangeUntagged");
		}
		// In range mode HSL members must be tagged; the message differs by whether CPE stacking is
		// supported.
		if (cpeRangeUntaggedOrStackedSelected)
		{
			if (model.isSupported(SupportItem.VLAN_CPE_STACKING_PORT))
				return GlobalResources
						.getLocalString("AddVLANDialogContent.ErrorMsg.HSLRangeStackOrUntagged");
			else
				return GlobalResources
						.getLocalString("AddVLANDialogContent.ErrorMsg.HSLRangeUntagged");
		}

		// no stacked and untagged members in the same VLAN
		if (numOfStackedMembersPerVlan > 0 && numOfUntaggedMembersPerVlan > 0)
		{
			return GlobalResources
					.getLocalString("AddVLANDialogContent.ErrorMsg.StackwithUntagged");
		}

		// no stacked and multi-tagged members in the same VLAN (unless supported or M97)
		if (!model.isSupported(SupportItem.TAGGED_PORTS_FOR_STACKED_VLAN)
				&& (!model.getProductSupport().isFeatureSupported(Feature.M97))
				&& (numOfStackedMembersPerVlan > 0 && numOfTaggedMembersPerVlan > 1))
			return GlobalResources
					.getLocalString("AddVLANDialogContent.ErrorMsg.StackWithMoreThanOneTagged");

		boolean isSpecialStacked = model.isSupported(SupportItem.VLAN_SPECIAL_STACK);

		IVLAN[] vlans = model.getVlans();
		// aids keeps the order the members were added: COLAN, ETH 1-10, GBE, HSL 1-128, then LAG
		// 1-5.
		CAid[] aids = new CAid[selectedPorts.size()];
		selectedPorts.toArray(aids);

		// validate that there is no stacked port in other vlans
		if (!model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
		{
			if (numOfStackedMembersPerVlan > 0)
			{
				for (int j = 0; j < aids.length; j++)
				{
					if (isStacked(aids[j]))
						for (int i = 0; i < vlans.length; i++)
						{
							// VLANs without a VID, and the VLAN whose VID equals the text in the
							// single-VID field, are skipped so the VLAN being entered is not
							// reported against itself.
							if ((vlans[i].getVID() != null)
									&& (textFieldVid.getText()
											.equals(vlans[i].getVID().toString()) == false))
							{
								// Without special stacking any other VLAN holding the port is a
								// conflict; with special stacking only traffic VLANs count, and
								// only when the management VLAN does not hold the port.
								if (((isSpecialStacked == false)
										&& vlans[i].isContainsPort(aids[j]))
										|| ((isSpecialStacked == true)
												&& vlans[i].isContainsPort(aids[j])
												&& vlans[i].isTypeTraffic()
												&& (model.isMgmtContainsUport(aids[j])
														== false)))
									return GlobalResources
											.getLocalString("AddVLANDialogContent.ErrorMsg.StackInOtherVlan");
							}
						}
				}
			}
		}
		else
		{
			if (numOfStackedMembersPerVlan > 0)
			{
				for (int j = 0; j < aids.length; j++)
				{
					if (isStacked(aids[j]))
					{
						for (int i = 0; i < vlans.length; i++)
						{
							// The appearance count is read once per VLAN pass, and a count above 1
							// means the port already appears elsewhere.
							int portAppearence = model.getPortAppearence(CEthAid.Hsl(j + 1));
							if ((vlans[i].getVID() != null)
									&& (textFieldVid.getText()
											.equals(vlans[i].getVID().toString()) == false)
									&& (isSpecialStacked == false) && portAppearence > 1)
							{
								return GlobalResources
										.getLocalString("AddVLANDialogContent.ErrorMsg.StackInOtherVlan");
							}
						}
					}
				}
			}
		}

		/*
		 * a stacked port may not be used in other VLANs; with special stacking only
		 * MGMT/PWE VLANs in which the port is tagged count
		 */

		if (numOfStackedMembersPerVlan > 0)
		{
			for (int j = 0; j < aids.length; j++)
			{
				if (isStacked(aids[j]))
				{
					for (int i = 0; i < vlans.length; i++)
					{
						if ((vlans[i].getVID() != null)
								&& (textFieldVid.getText()
										.equals(vlans[i].getVID().toString()) == false))
						{
							// With special stacking, sharing the stacked port is allowed except
							// with a MGMT/PWE VLAN in which that port is tagged.
							if (((isSpecialStacked == false)
									&& vlans[i].isContainsPort(aids[j]))
									|| ((isSpecialStacked == true)
											&& vlans[i].isContainsPort(aids[j])
											&& vlans[i].isTypeMGMTorPWE()
											&& vlans[i].isTagged(aids[j])))
								return GlobalResources
										.getLocalString("AddVLANDialogContent.ErrorMsg.StackInOtherVlan");
						}
					}
				}
			}
		}

		/*
		 * a tagged port may not be stacked in another VLAN
		 */
		if (numOfTaggedMembersPerVlan > 0)
		{
			for (int j = 0; j < aids.length; j++)
			{
				if (isTagged(aids[j]))
				{
					for (int i = 0; i < vlans.length; i++)
					{
						// This check runs for every existing VLAN without the VID null test used
						// in the stacked checks above.
						if (textFieldVid.getText().equals(vlans[i].getVID().toString()) == false)
						{
							if (vlans[i].isStacked(aids[j]))
								return GlobalResources
										.getLocalString("AddVLANDialogContent.ErrorMsg.StackInOtherVlan");
						}
					}
				}
			}
		}

		// The shared-port rules in this block apply only to MLxx cards without the M97 feature.
		if (model.isSupported(SupportItem.MLxx_CARD)
				&& (model.getProductSupport().isFeatureSupported(Feature.M97) == false))
		{
			if ((numOfStackedMembersPerVlan > 0) && (numOfTaggedMembersPerVlan > 0))
			{
				// with stacked and tagged ports in the same VLAN, a tagged port may be shared
				// with another VLAN only if it is tagged there next to only stacked or only
				// untagged ports
				for (int j = 0; j < aids.length; j++)
				{
					if (isTagged(aids[j]))
					{
						for (int i = 0; i < vlans.length; i++)
						{
							if (vlans[i].isContainsPort(aids[j])
									&& (((isEdit == true) && (model.isTypeMGMTorPWE() == true)
											&& model.isChosenVLAN(vlans[i].getVID()))
											|| ((((isEdit == true)
													&& model.getType().equals(VLANType.TRFC))
													|| (isEdit == false))
													&& (textFieldVid.getText()
															.equals(vlans[i].getVID()
																	.toString()) == false))))
							{
								boolean isError = false;
								CAid[] vlanPorts = vlans[i].getPorts();
								// The shared port passes only if it is tagged in the other VLAN
								// and every other member there is stacked, or every other member
								// there is untagged. Example: other VLAN with 3 ports, the shared
								// port tagged and 2 stacked passes; 1 stacked and 1 untagged fails
								// both sides.
								if (((vlans[i].isTagged(aids[j]) == false)
										|| (vlanPorts.length != vlans[i].getStackedPorts().length + 1))
										&& ((vlans[i].isTagged(aids[j]) == false)
												|| (vlanPorts.length != vlans[i].getUntaggedPorts().length + 1)))
								{
									// The error is assumed first and then cleared for the model 60
									// exceptions below, so any port outside those exceptions still
									// fails.
									isError = true;
									// model 60 with TL1 6.2 and up allows the tagged+stacked
									// mix on HSL 1 and ETH 1-4
									if (model.getProductSupport().isModel60()
											&& model.getProductSupport()
													.isTl1VerSupport_6_2_0andUp())
									{
										// Only HSL 1 and ETH 1 to 4 are exempt; all other ports
										// keep the error.
										if (AIDPrefix.HSL.equals(aids[j].getPrefix())
												&& (aids[j].getIndexes()[0] == 1))
										{
											isError = false;
										}
										else if (AIDPrefix.ETH.equals(aids[j].getPrefix()))
										{
											if ((aids[j].getIndexes()[0] == 1)
													|| (aids[j].getIndexes()[0] == 2)
													|| (aids[j].getIndexes()[0] == 3)
													|| (aids[j].getIndexes()[0] == 4))
											{
												isError = false;
											}
										}
									}
									if (isError == true)
										return GlobalResources
												.getLocalString("AddVLANDialogContent.ErrorMsg.StackWithUntaggedInOtherVlan");
								}
							}
						}
					}
				}
			}
			// in case of multiple members, no port may be part of another VLAN that has
			// both stacked and tagged ports
			int allPorts = numOfTaggedMembersPerVlan + numOfUntaggedMembersPerVlan
					+ numOfStackedMembersPerVlan;
			/*
			 * skipped for M97
			 */
			if ((model.getProductSupport().isFeatureSupported(Feature.M97) == false))
			{
				for (int j = 0; j < aids.length; j++)
				{
					// The outer test does not depend on j: the VLAN being entered counts as
					// "mixed" unless it is one tagged port plus only untagged, or one tagged plus
					// only stacked, or holds at most one tagged port. Example: 2 stacked plus 1
					// tagged gives allPorts 3 = 2 + 1, so only the tagged-count part can trigger
					// it.
					if (((numOfUntaggedMembersPerVlan > 0)
							&& (allPorts != (numOfUntaggedMembersPerVlan + 1)))
							|| ((numOfStackedMembersPerVlan > 0)
									&& (allPorts != (numOfStackedMembersPerVlan + 1)))
							|| (numOfTaggedMembersPerVlan > 1))
					{
						// editing a MGMT/PWE VLAN compares the chosen VLANs, otherwise every
						// VLAN other than the entered VID
						for (int i = 0; i < vlans.length; i++)
						{
							if (((((isEdit == true) && (model.isTypeMGMTorPWE() == true)
									&& model.isChosenVLAN(vlans[i].getVID()))
									|| ((((isEdit == true)
											&& model.getType().equals(VLANType.TRFC))
											|| (isEdit == false)) && (textFieldVid.getText()
													.equals(vlans[i].getVID().toString()) == false))))
									&& vlans[i].isContainsPort(aids[j]))
							{
								if ((vlans[i].getStackedPorts().length > 0)
										&& (vlans[i].getTaggedPortsCount() > 0))
								{
									return GlobalResources
											.getLocalString("AddVLANDialogContent.ErrorMsg.StackWithUntaggedInOtherVlan");
								}
							}
						}
					}
				}
			}

			// a port that is not tagged should not be used in other VLANs that have stacked ports
			if (model.getProductSupport().isFeatureSupported(Feature.M97) == false)
			{
				for (int j = 0; j < aids.length; j++)
				{
					// An untagged or stacked port of this VLAN may not belong to another compared
					// VLAN that has any stacked port.
					if (!isTagged(aids[j]))
					{
						// editing a MGMT/PWE VLAN compares the chosen VLANs, otherwise every
						// VLAN other than the entered VID
						for (int i = 0; i < vlans.length; i++)
						{
							if (((((isEdit == true) && (model.isTypeMGMTorPWE() == true)
									&& model.isChosenVLAN(vlans[i].getVID()))
									|| ((((isEdit == true)
											&& model.getType().equals(VLANType.TRFC))
											|| (isEdit == false)) && (textFieldVid.getText()
													.equals(vlans[i].getVID().toString()) == false))))
									&& vlans[i].isContainsPort(aids[j]))
							{
								if (vlans[i].getStackedPorts().length > 0)
								{
									return GlobalResources
											.getLocalString("AddVLANDialogContent.ErrorMsg.StackWithUntaggedInOtherVlan");
								}
							}
						}
					}
				}
			}
		}

		// check whether a COLAN or ETH port is tagged

		boolean isVlanTagged = false;
		if (numOfTaggedMembersPerVlan > 0)
		{
			for (int j = 0; j < aids.length; j++)
			{
				// Only COLAN and ETH members decide whether the VLAN counts as tagged for the
				// tag-type check; HSL, GBE and LAG are not looked at.
				if (aids[j].getPrefix().equals(AIDPrefix.COLAN)
						|| (aids[j].getPrefix().equals(AIDPrefix.ETH)))
				{
					if (isTagged(aids[j]))
					{
						isVlanTagged = true;
					}
				}
			}
		}

		// On ML50 cards a tag type other than 0x8100 is refused when this VLAN tags a COLAN or ETH
		// port, or when COLAN or ETH is already tagged in the model.
		if (model.isSupported(SupportItem.ML50_CARD) && !model.isTagType("0x8100"))
		{
			if (isVlanTagged || model.isColanTagged() || model.isEthTagged())
			{
				return GlobalResources.getLocalString(
						"AddVLANDialogContent.ErrorMsg.IncomapatibleTagType");
			}
		}

		// In bridge PPP mode three checks run in order: illegal ports, a port with L3
		// classification in the management VLAN, then the L3 untagged-with-tagged-HSL rule.
		if (model.isBridgePppMode())
		{
			if (ilegalPortsForPpp())
			{
				return GlobalResources
						.getLocalString("AddVLANDialogContent.ErrorMsg.IllegalPortInPPP");
			}

			if (model.isPortL3ForPppManagementVlan(aids))
			{
				return GlobalResources.getLocalString(
						"AddVLANDialogContent.ErrorMsg.MngmntPortInL3Classification");
			}

			if (!isPortLegalL3ForPPP(aids))
			{
				return GlobalResources.getLocalString(
						"AddVLANDialogContent.ErrorMsg.L3PortNotUntaggedWithTaggedHsl");
			}
		}

		if (model.isSupported(SupportItem.LAG_ETH_PORTS))
		{
			// A single ETH port that belongs to a LAG may not be added directly; a selected LAG
			// must have at least one port assigned.
			for (int i = 0; i < 10; i++)
			{
				if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled())
				{
					if (model.isPortLAGmember(CEthAid.Eth(i + 1)))
					{
						return GlobalResources.getLocalString(
								"AddVLANDialogContent.ErrorMsg.PortIsLAGmember");
					}
				}
			}

			for (int i = 0; i < 5; i++)
			{
				if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled())
				{
					if (!model.isPortAssign(i + 1))
					{
						return GlobalResources.getLocalString(
								"AddVLANDialogContent.ErrorMsg.LAGisEmpty");
					}
				}
			}
		}

		if (model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE))
		{
			// With a configurable ETH type other than 0x8100, ETH, GBE, LAG and COLAN members may
			// only be stacked, and no tagged member may already be in the management VLAN.
			if (!model.isTagType("0x8100"))
			{
				VLAN mgmtVlan = model.getMgmtVlan();
				CAid[] aidPorts = mgmtVlan.getPorts();

				// Editing the MGMT VLAN allows at most one tagged member under this tag type.
				if ((this.isEdit) && model.getType().equals(VLANType.MGMT)
						&& (numOfTaggedMembersPerVlan > 1))
				{
					return GlobalResources
							.getLocalString("AddVLANDialogContent.ErrorMsg.MGMTvlan");
				}

				if (numOfTaggedMembersPerVlan > 0)
				{
					for (int i = 0; i < aidPorts.length; i++)
					{
						for (int j = 0; j < aids.length; j++)
						{
							// Ports are matched by their string form, not by object identity.
							if (aids[j].toString().equals(aidPorts[i].toString()))
							{
								return GlobalResources.getLocalString(
										"AddVLANDialogContent.ErrorMsg.UnsupportedValue");
							}
						}
					}
				}

				if (this.radioButtonColanUntagged.isSelected())
				{
					return GlobalResources.getLocalString(
							"AddVLANDialogContent.ErrorMsg.UnsupportedValue");
				}

				for (int i = 0; i < 10; i++)
				{
					if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled())
					{
						if (radioButtonPortUntagged[i].isSelected())
						{
							return GlobalResources.getLocalString(
									"AddVLANDialogContent.ErrorMsg.UnsupportedValue");
						}
						else if (radioButtonPortTagged[i].isSelected())
						{
							return GlobalResources.getLocalString(
									"AddVLANDialogContent.ErrorMsg.UnsupportedValue");
						}
					}
				}

				if (model.isSupported(SupportItem.ETH_GBE_PORTS))
				{
					for (int i = 0; i < 1; i++)
					{
						if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled())
						{
							if (radioButtonGbeUntagged[i].isSelected())
							{
								return GlobalResources.getLocalString(
										"AddVLANDialogContent.ErrorMsg.UnsupportedValue");
							}
							else if (radioButtonGbeTagged[i].isSelected())
							{
								return GlobalResources.getLocalString(
										"AddVLANDialogContent.ErrorMsg.UnsupportedValue");
							}
						}
					}
				}

				if (model.isSupported(SupportItem.LAG_ETH_PORTS))
				{
					for (int i = 0; i < 5; i++)
					{
						if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled())
						{
							if (radioButtonLAGUntagged[i].isSelected())
							{
								return GlobalResources.getLocalString(
										"AddVLANDialogContent.ErrorMsg.UnsupportedValue");
							}
							else if (radioButtonLAGTagged[i].isSelected())
							{
								return GlobalResources.getLocalString(
										"AddVLANDialogContent.ErrorMsg.UnsupportedValue");
							}
						}
					}
				}
			}
		}

		if (model.isSupported(SupportItem.FORMATER_PROPERTY_640))
		{
			for (int i = 0; i < 128; i++)
			{
				if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled())
				{
					// The L3 check depends only on aids, so it gives the same result for every
					// HSL, ETH and LAG pair; it runs only when at least one HSL and one ETH or LAG
					// port are selected.
					for (int j = 0; j < 10; j++)
					{
						if (checkboxPort[j].isSelected() && checkboxPort[j].isEnabled())
						{
							if (checkPortsInL3(aids))
							{
								return GlobalResources.getLocalString(
										"AddVLANDialogContent.ErrorMsg.PortsInL3");
							}
						}
					}

					for (int j = 0; j < 5; j++)
					{
						if (checkboxLAG[j].isSelected() && checkboxLAG[j].isEnabled())
						{
							if (checkPortsInL3(aids))
							{
								return GlobalResources.getLocalString(
										"AddVLANDialogContent.ErrorMsg.PortsInL3");
							}
						}
					}
				}
			}
		}

		if (model.isSupported(SupportItem.CFM))
		{
			// Only an edit is checked for ports tied to a CFM MEP; the first such port is named in
			// the message.
			if (isEdit)
			{
				CAid tempAid = isPortAssociateToMEP(selectedPorts);
				if (tempAid != null)
				{
					return MessageFormat.format(GlobalResources
							.getLocalString("AddVLANDialogContent.ErrMsg.AssocaiteCFMMepPort"),
							tempAid.toString());
				}
			}
		}

		if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)
				|| model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
		{
			// The first selected port that is a mirror destination is named in the message.
			for (int j = 0; j < aids.length; j++)
			{
				if (model.isAssignedAsDstMirrorPort(aids[j]))
				{
					return MessageFormat
							.format(GlobalResources.getLocalString(
									"AddVLANDialogContent.ErrMsg.PortMirrorDst"), aids[j]
											.toString());
				}
			}
		}

		if (model.isSupported(SupportItem.CES) && illegalVlanForCES())
		{
			return GlobalResources.getLocalString(
					"AddVLANDialogContent.ErrorMsg.IllegalVLANForCES");
		}

		// When an edited VLAN is used in rules, no ETH or HSL port it already holds may be
		// removed, and no ETH or HSL port not used in a rule may be added.
		if (isEdit && model.isVlanInRules())
		{
			CAid[] ports = model.getPorts();
			for (int i = 0; i < ports.length; i++)
			{
				if (ports[i].getPrefix().equals(AIDPrefix.ETH))
				{
					// Port indexes are 1-based, so 1 is taken off to index the checkbox array.
					if (!checkboxPort[ports[i].getIndexes()[0] - 1].isSelected())
					{
						return GlobalResources
								.getLocalString("AddVLANDialogContent.ErrorMSG.DeletePort.Rule");
					}
				}
				else if (ports[i].getPrefix().equals(AIDPrefix.HSL))
				{
					if (!checkboxHsl[ports[i].getIndexes()[0] - 1].isSelected())
					{
						return GlobalResources
								.getLocalString("AddVLANDialogContent.ErrorMSG.DeletePort.Rule");
					}
				}
			}
			if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_2_0andUp())
			{
				// On TL1 6.2 and up, COLAN may not be added to a rule-bound VLAN that does not
				// already hold it.
				if (checkboxColan.isSelected() && !model.isVlanContainsPort(CEthAid.COLAN()))
				{
					return GlobalResources.getLocalString(
							"AddVLANDialogContent.ErrorMSG.AddColan.Rule");
				}
			}
			for (int i = 0; i < checkboxPort.length; i++)
			{
				if (checkboxPort[i].isSelected() && !model.isUsedInRule(CEthAid.Eth(i + 1)))
				{
					return GlobalResources.getLocalString(
							"AddVLANDialogContent.ErrorMSG.AddPort.Rule");
				}
			}
			for (int i = 0; i < checkboxHsl.length; i++)
			{
				if (checkboxHsl[i].isSelected() && !model.isUsedInRule(CEthAid.Hsl(i + 1)))
				{
					return GlobalResources.getLocalString(
							"AddVLANDialogContent.ErrorMSG.AddPort.Rule");
				}
			}

		}
		// The base class check runs only after every VLAN rule here has passed.
		return super.getInputErrorMessage();
	}
}
