package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.AddMcastMonitorDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dialog content for adding an IGMP multicast monitor entry, made of a multicast IP address and a
 * traffic VLAN ID.
 */
public class AddIGMPMcastMonitorDialogContent extends DialogContent {
	private final DialogTextField tf_ip = new DialogTextField();
	private final DialogComboBox cb_vid = new DialogComboBox();
	private final DialogPlainLabel l_ipRange = new DialogPlainLabel();

	public AddIGMPMcastMonitorDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
			// The field is limited to 15 characters, the longest dotted IPv4 address.
			tf_ip.setDocument(new TL1StringDocument(15));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Is called when user intends to edit settings and edit is allowed. For example
	 * when using CreateDialog, this function is called when user presses Create to
	 * create the new object.
	 * 
	 */

	@Override
	public boolean performEdit() {
		AddMcastMonitorDialogModel myModel = ((AddMcastMonitorDialogModel) this.model);
		myModel.setIP(IPAddress.valueOf(tf_ip.getText()));
		myModel.setVID((Integer) cb_vid.getSelectedItem());
		return myModel.performEdit();
	}

	/**
	 * Returns the model class associated with this dialog
	 * 
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return AddMcastMonitorDialogModel.class;
	}

	/**
	 * Is called every time the dialog window is shown and is responsible to get
	 * data from the selected model (passed using setModelObject()). It is called
	 * before the dialog is shown or every time setModelObject() is used.
	 * 
	 */
	@Override
	public void getFromModel() {
		AddMcastMonitorDialogModel myModel = ((AddMcastMonitorDialogModel) this.model);
		// The VLAN list is rebuilt each time the model is read, so the combo box reflects the
		// current VLANs.
		fillVlanComboBox();
		// The IP range label is filled from the model, while validation below uses its own fixed
		// bounds.
		l_ipRange.setText(MessageFormat.format(GlobalResources.getLocalString("AddIGMPMcastMonitorDialogContent.Label.IpRange"), myModel.getMinIpRange(), myModel.getMaxIpRange()));
	}

	private void jbInit() throws Exception {
		DialogBoldLabel l_ip = new DialogBoldLabel();
		DialogBoldLabel l_vid = new DialogBoldLabel();
		this.setLayout(new GridBagLayout());
		l_ip.setText(GlobalResources.getLocalString("AddIGMPMcastMonitorDialogContent.Label.IP"));
		l_vid.setText(GlobalResources.getLocalString("AddIGMPMcastMonitorDialogContent.Label.VID"));
		// add top margin to components
		// using anchor WEST to justify components to the left side
		this.add(l_ip, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 5, 0, 0), 0, 0));
		this.add(tf_ip, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 5, 0, 5), 0, 0));
		this.add(l_ipRange, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 5, 0, 5), 0, 0));
		this.add(l_vid, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(cb_vid, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		cb_vid.setPreferredSize(new Dimension(90, 22));
	}

	/**
	 * Must be overwritten by all classes that need to initialize data when the
	 * dialogs' model is initially created.
	 */
	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
	}

	/**
	 * Called to determine in data are entered correctly. When this function returns
	 * true, the edit dialog should be popped out to allow user to correct mistakes.
	 * 
	 * @return true when some mistakes were made.
	 */
	@Override
	public boolean hasInputErrors() {
		AddMcastMonitorDialogModel myModel = ((AddMcastMonitorDialogModel) this.model);
		// The checks are an empty field, an unparsable address, a range check, then a duplicate
		// (IP, VID) pair. getInputErrorMessage and setFocusOnErrorField repeat them in the same
		// order.
		if (tf_ip.getText().length() == 0)
			return true;
		try {
			new IPAddress(tf_ip.getText());
		} catch (Exception e) {
			return true;
		}
		long ipLong = IPAddress.getAsInt(tf_ip.getText());
		if (ipLong < IPAddress.getAsInt("224.0.1.0") || ipLong > IPAddress.getAsInt("239.255.255.255"))
			return true;
		else if (myModel.isExist(IPAddress.valueOf(tf_ip.getText()), (Integer) cb_vid.getSelectedItem()))
			return true;
		else
			return false;
	}

	/**
	 * Called to get the error message when input errors were made. Is only called
	 * when hasErrors return true.
	 * 
	 * @return message to be displayed as explanation about input errors.
	 */
	@Override
	public String getInputErrorMessage() {
		AddMcastMonitorDialogModel myModel = ((AddMcastMonitorDialogModel) this.model);
		if (tf_ip.getText().length() == 0)
			return GlobalResources.getLocalString("AddIGMPMcastMonitorDialogContent.ErrorMsg.IPMissing");
		try {
			new IPAddress(tf_ip.getText());
		} catch (Exception e) {
			// Even a parse failure reports the valid range in its message.
			return MessageFormat.format(GlobalResources.getLocalString("AddIGMPMcastMonitorDialogContent.ErrorMsg.InvalidIP"), "224.0.1.0", "239.255.255.255");
		}
		long ipLong = IPAddress.getAsInt(tf_ip.getText());
		if (ipLong < IPAddress.getAsInt("224.0.1.0") || ipLong > IPAddress.getAsInt("239.255.255.255"))
			return MessageFormat.format(GlobalResources.getLocalString("AddIGMPMcastMonitorDialogContent.ErrorMsg.InvalidRangeIP"), "224.0.1.0", "239.255.255.255");
		else if (myModel.isExist(IPAddress.valueOf(tf_ip.getText()), (Integer) cb_vid.getSelectedItem()))
			return GlobalResources.getLocalString("AddIGMPMcastMonitorDialogContent.ErrorMsg.EntryIsExist");
		else
			return super.getInputErrorMessage();
	}

	/**
	 * Called just after an input error is detected. Should request focus for the
	 * field which caused the mistake.
	 * 
	 */
	@Override
	public void setFocusOnErrorField() {
		AddMcastMonitorDialogModel myModel = ((AddMcastMonitorDialogModel) this.model);
		if (tf_ip.getText().length() == 0)
			tf_ip.requestFocus();
		else {
			try {
				new IPAddress(tf_ip.getText());
			} catch (Exception e) {
				tf_ip.requestFocus();
				// Only an unparsable address is cleared from the field. Out-of-range and duplicate
				// entries are kept so the user can correct them.
				tf_ip.setText("");
				return;
			}
			long ipLong = IPAddress.getAsInt(tf_ip.getText());
			if (ipLong < IPAddress.getAsInt("224.0.1.0") || ipLong > IPAddress.getAsInt("239.255.255.255"))
				tf_ip.requestFocus();
			else if (myModel.isExist(IPAddress.valueOf(tf_ip.getText()), (Integer) cb_vid.getSelectedItem()))
				tf_ip.requestFocus();
		}
	}

	private void fillVlanComboBox() {
		IVLAN[] vlans = ((AddMcastMonitorDialogModel) model).getAllVlans();
		List<Integer> vlanList = new ArrayList<Integer>();
		cb_vid.removeAllItems();
		for (int i = 0; i < vlans.length; i++) {
			// Null slots and VLANs that are not traffic VLANs are skipped.
			if (vlans[i] != null && vlans[i].isTypeTraffic()) {
				vlanList.add(vlans[i].getVID());
			}
		}
		// sort the vlan list
		Object[] vlanId = vlanList.toArray();
		// The IDs are Integers, so sorting gives ascending numeric order.
		Arrays.sort(vlanId);
		// fill the combo box from the sorted vlan list
		for (int i = 0; i < vlanId.length; i++) {
			cb_vid.addItem(vlanId[i]);
		}
	}

	/**
	 * When this function returns true, the edit dialog is pooped-out only when data
	 * in model were changed. When it returns false, the user does not have a choice
	 * to cancel operation.
	 */
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * Returns the tl1 commands that are sent to the nodes. Result is an array to
	 * support cases where more than one tl1 command are executed by the dialog.
	 * 
	 * @return A list of tl1 commands that are sent to the nodes.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		// This dialog sends exactly one TL1 command.
		String[] commands = { getTl1Command() };
		return commands;
	}

	/**
	 * This function is used to retrieve the tl1 command for the operation
	 * associated with this dialog.
	 * 
	 * @return the TL1 command
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.MCAST, CommandModifier.MONITOR);
	}

}
