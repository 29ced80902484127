/*
 * Collects a multicast group address and a traffic VLAN ID for a new IGMP multicast monitor entry
 * and passes them to an AddMcastMonitorDialogModel. getFromModel fills the VLAN list and shows the
 * model's allowed address range. hasInputErrors, getInputErrorMessage and setFocusOnErrorField
 * each repeat one chain of checks in the same order, so the message and the focused field match
 * the first rule that fails. performEdit stores both values in the model and returns the model's
 * result, and getTl1Command supplies the TL1 command text for this operation.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.AddMcastMonitorDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>Title: AddIGMPMcastMonitorDialogContent</p>
 * <p>Description: GUI The add IGMP Mcast monitor dialog's content</p>
 */
public class AddIGMPMcastMonitorDialogContent extends DialogContent {

	/**
	 * Limited to 15 characters by the TL1StringDocument set in the constructor, enough for a
	 * dotted IPv4 address.
	 */
	private final DialogTextField tf_ip = new DialogTextField();
	private final DialogComboBox cb_vid = new DialogComboBox();
	/**
	 * Shows the model's minimum and maximum address as a hint next to the IP field.
	 */
	private final DialogPlainLabel l_ipRange = new DialogPlainLabel();

	public AddIGMPMcastMonitorDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
			// Installed after jbInit inside the same try, so if jbInit throws, the field keeps its
			// default document.
			tf_ip.setDocument(new TL1StringDocument(15));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean performEdit() {
		AddMcastMonitorDialogModel myModel = (AddMcastMonitorDialogModel) model;
		// Assumes the text already passed hasInputErrors; the VID is cast to Integer, the type
		// fillVlanComboBox adds.
		myModel.setIP(IPAddress.valueOf(tf_ip.getText()));
		myModel.setVID((Integer) cb_vid.getSelectedItem());
		return myModel.performEdit();
	}

	public Class<? extends DialogModel> getModelClass() {
		return AddMcastMonitorDialogModel.class;
	}

	public void getFromModel() {
		AddMcastMonitorDialogModel myModel = (AddMcastMonitorDialogModel) model;
		fillVlanComboBox();
		// The localized text takes the minimum address as {0} and the maximum as {1}.
		l_ipRange.setText(java.text.MessageFormat.format(GlobalResources.getLocalString("AddIGMPMcastMonitorDialogContent.Label.IpRange"), myModel.getMinIpRange(),	myModel.getMaxIpRange()));
	}

	private void jbInit() throws Exception {
		DialogBoldLabel l_ip = new DialogBoldLabel();
		DialogBoldLabel l_vid = new DialogBoldLabel();
		this.setLayout(new GridBagLayout());

		l_ip.setText(GlobalResources.getLocalString("AddIGMPMcastMonitorDialogContent.Label.IP"));
		l_vid.setText(GlobalResources.getLocalString("AddIGMPMcastMonitorDialogContent.Label.VID"));

		this.add(l_ip, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 5, 0, 0), 0, 0));
		this.add(tf_ip,	new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 5, 0, 5), 0, 0));
		this.add(l_ipRange, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(6, 5 , 0, 5), 0, 0));
		this.add(l_vid, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(cb_vid, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		cb_vid.setPreferredSize(new Dimension(90, 22));
	}

	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
	}

	public boolean hasInputErrors() {
		AddMcastMonitorDialogModel myModel = (AddMcastMonitorDialogModel) model;
		// if no ip entered
		if (tf_ip.getText().length() == 0) {
			return true;
		}

		try{
			@SuppressWarnings("unused")
			IPAddress ipAddressCheck = new IPAddress(tf_ip.getText());
		}catch (Exception e)
		{
			return true;
		}
		// if ip not in Multicast range
		long ipLong = IPAddress.getAsInt(tf_ip.getText());
		if (ipLong < IPAddress.getAsInt("224.0.1.0") || ipLong > IPAddress.getAsInt("239.255.255.255")) {
			return true;
		}
		// if entry exist
		if (myModel.isExist(IPAddress.valueOf(tf_ip.getText()), (Integer) cb_vid.getSelectedItem())) {
			// The existence check takes the address and the selected VID together.
			return true;
		}
		return false;
	}

	public String getInputErrorMessage() {
		AddMcastMonitorDialogModel myModel = (AddMcastMonitorDialogModel) model;
		// if no ip entered
		if (tf_ip.getText().length() == 0) {
			return GlobalResources.getLocalString("AddIGMPMcastMonitorDialogContent.ErrorMsg.IPMissing");
		}

		try{
			@SuppressWarnings("unused")
			IPAddress ipAddressCheck = new IPAddress(tf_ip.getText());
		}catch (Exception e)
		{
			// A message for an address that does not parse also quotes the allowed range as {0}
			// and {1}.
			return java.text.MessageFormat.format(GlobalResources.getLocalString("AddIGMPMcastMonitorDialogContent.ErrorMsg.InvalidIP"),"224.0.1.0","239.255.255.255" );

		}
		// if ip not in Multicast range
		long ipLong = IPAddress.getAsInt(tf_ip.getText());
		if (ipLong < IPAddress.getAsInt("224.0.1.0") || ipLong > IPAddress.getAsInt("239.255.255.255")) {
			return java.text.MessageFormat.format(GlobalResources.getLocalString("AddIGMPMcastMonitorDialogContent.ErrorMsg.InvalidRangeIP"),"224.0.1.0","239.255.255.255" );

		}
		// if entry exist
		if (myModel.isExist(IPAddress.valueOf(tf_ip.getText()),	(Integer) cb_vid.getSelectedItem())) {
			return GlobalResources.getLocalString("AddIGMPMcastMonitorDialogContent.ErrorMsg.EntryIsExist");
		}
		return super.getInputErrorMessage();
	}

	public void setFocusOnErrorField() {
		AddMcastMonitorDialogModel myModel = (AddMcastMonitorDialogModel) model;
		// if no ip entered
		if (tf_ip.getText().length() == 0) {
			tf_ip.requestFocus();
			return ;
		}

		try{
			@SuppressWarnings("unused")
			IPAddress ipAddressCheck = new IPAddress(tf_ip.getText());
		}catch (Exception e)
		{
			tf_ip.requestFocus();
			// Text that does not parse is also cleared; for the other errors the text is kept.
			tf_ip.setText("");
			return;

		}
		// if ip not in Multicast range
		long ipLong = IPAddress.getAsInt(tf_ip.getText());
		if (ipLong < IPAddress.getAsInt("224.0.1.0") || ipLong > IPAddress.getAsInt("239.255.255.255")) {
			tf_ip.requestFocus();
			return;
		}
		// if entry exist
		if (myModel.isExist(IPAddress.valueOf(tf_ip.getText()), (Integer) cb_vid.getSelectedItem())) {
			tf_ip.requestFocus();
			return;
		}
		// When no check fails, focus is left unchanged.
		return ;
	}

	private void fillVlanComboBox() {
		// VLAN slots may be null. Only non-null traffic-type VLANs are listed, and their IDs are
		// sorted in ascending order before being added; for example, traffic VLANs 30 and 20 plus
		// a non-traffic VLAN 10 give 20, 30.
		IVLAN[] vlans = ((AddMcastMonitorDialogModel) model).getAllVlans();
		List<Integer> vlanList = new ArrayList<Integer>();
		// Emptied first so that repeated getFromModel calls do not add the same entries twice.
		cb_vid.removeAllItems();

		for (int i = 0; i < vlans.length; i++) {
			if ((vlans[i] != null) && (vlans[i].isTypeTraffic())) {
				vlanList.add((vlans[i].getVID()));
			}
		}

		Object[] vlanId = vlanList.toArray();
		// Sorting works because every element is an Integer, which compares by numeric value.
		Arrays.sort(vlanId);
		for (int i = 0; i < vlanId.length; i++) {
			cb_vid.addItem(vlanId[i]);
		}

	}

	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	//--------------------------------------------------------------------------
	public String[] getTl1OperationConmmands() {
		// Exactly one command, the one built by getTl1Command.
		return new String[] { getTl1Command() };
	}

	//--------------------------------------------------------------------------
	/**
	 * build apply command
	 */
	public static String getTl1Command() {
		// Builds the ENT verb with the MCAST and MONITOR modifiers through Tl1CommandBuilder.
		return Tl1CommandBuilder.getCommand(CommandVerb.ENT,
				CommandModifier.MCAST, CommandModifier.MONITOR);
	}

}
