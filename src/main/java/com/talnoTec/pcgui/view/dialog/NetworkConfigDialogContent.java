/*
 * Swing dialog content for editing an element's LAN/management network settings: the address
 * fields, the DHCP checkbox, access from peer, management COS and IP forwarding. getFromModel
 * copies the NetworkConfigDialogModel into the widgets. The OK and delete actions set the model's
 * delete-IP flag and then run the dialog's OK action. performEdit writes the widgets back, clears
 * IP-dependent features when the address family changes, and updates or removes the node's
 * connection. getWarningMessageIfNeeded builds the confirmation shown before the edit, and
 * getTl1Command names the ED-COMM command behind the operation.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.CwmpAcsUrlMethod;
import com.talnoTec.mlenum.DHCP;
import com.talnoTec.mlenum.DisabledEnabled;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.talnoTec.pcgui.model.dialog.NetworkConfigDialogModel;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class NetworkConfigDialogContent extends ParentNetworkConfigDialogContent implements IMultiDialog {
	/**
	 * Controls whether an edit with no user input is skipped. The delete action sets it to false
	 * and the OK action sets it to the inverse of the DHCP checkbox, so the delete action always
	 * forces an edit.
	 */
	private boolean skipEditWhenNoUserInput = true;

	private final DialogComboBox cb_accessFromPeer = new DialogComboBox(BoolYN.class);
	private final DialogBoldLabel l_accessFromPeer = new DialogBoldLabel();
	private final DialogPlainLabel l_accessFromPeer2 = new DialogPlainLabel();
	private final DialogNoteLabel note = new DialogNoteLabel(3, 1);

	private final DialogComboBox cb_MgmtCOS = new DialogComboBox();
	private final DialogBoldLabel l_MgmtCOS = new DialogBoldLabel();
	public boolean isMulti = false;

	private final FieldLabel l_ipforwarding = new FieldLabel();
	private final DialogComboBox cb_ipforwarding = new DialogComboBox(DisabledEnabled.class);

	/**
	 * Shows the localized ON text for BoolYN.YES and the OFF text for any other value, null
	 * included.
	 */
	private ListCellRenderer onoff_renderer = new DefaultListCellRenderer() {
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("NetworkConfigDialogContent.AccessFromPeerON") : GlobalResources
					.getLocalString("NetworkConfigDialogContent.AccessFromPeerOFF"));
			return label;
		}
	};

	/**
	 * The args form exists only to switch on multi-element DHCP mode, which it does when the first
	 * argument is exactly "DHCP_MULTI"; null or empty args leave isMulti false.
	 */
	public NetworkConfigDialogContent(ControlDialog newControlDialog, String[] args) {
		super(newControlDialog, true, false, true);

		if (args != null && args.length > 0 && args[0].equals("DHCP_MULTI")) {
			isMulti = true;
		}
		try {
			// A layout failure is printed and swallowed, so the dialog is still built, possibly
			// without some rows.
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		cb_accessFromPeer.setRenderer(onoff_renderer);
		// Management COS choices are the eight integers 0 to 7.
		for (int i = 0; i <= 7; i++)
			cb_MgmtCOS.addItem(new Integer(i));
	}

	public NetworkConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog, true, false, true);

		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		cb_accessFromPeer.setRenderer(onoff_renderer);
		for (int i = 0; i <= 7; i++)
			cb_MgmtCOS.addItem(new Integer(i));
	}

	/**
	 * Unconditionally clears every feature that carries an IP setting, without the family-change
	 * check done in performEdit.
	 */
	public void performOptionalEdit() {
		NetworkConfigDialogModel model = (NetworkConfigDialogModel) this.model;
		model.deleteAllFeaturesWithIPSetting();
	}

	@Override
	public boolean performEdit() {

		NetworkConfigDialogModel model = (NetworkConfigDialogModel) this.model;
		boolean isDeleteIP = model.isDeleteIP();
		boolean isFieldsEmpty = dialogTextFieldIpAddress.getText().isEmpty() || dialogTextFieldGwAddress.getText().isEmpty()
				|| dialogTextFieldSubnetMask.getText().isEmpty();
		IPAddress newIP = null;
		GWAddress gWAddress = null;
		SubnetMask subnetMask = null;

		if (getIpv4v6Panel().getRadioButtonIPv4().isSelected()) {
			newIP = !isDeleteIP && !isFieldsEmpty ? new IPAddress(dialogTextFieldIpAddress.getText()) : new IPAddress("0.0.0.0");
			gWAddress = !isDeleteIP && !isFieldsEmpty ? new GWAddress(dialogTextFieldGwAddress.getText()) : new GWAddress("0.0.0.0");
			subnetMask = !isDeleteIP && !isFieldsEmpty ? new SubnetMask(dialogTextFieldSubnetMask.getText()) : new SubnetMask("0.0.0.0");

		} else {
			// for IPv6 GW is optional field not mandatory as IPv4
			isFieldsEmpty = dialogTextFieldIpAddress.getText().isEmpty() || dialogTextFieldSubnetMask.getText().isEmpty();
			newIP = !isDeleteIP && !isFieldsEmpty ? new IPAddress(dialogTextFieldIpAddress.getText(), false, true) : new IPAddress("0.0.0.0");
			gWAddress = !dialogTextFieldGwAddress.getText().trim().isEmpty() ? new GWAddress(dialogTextFieldGwAddress.getText(), true) : null;
			if (isDeleteIP) {
				gWAddress = new GWAddress("0.0.0.0");
			}
			subnetMask = !isDeleteIP && !isFieldsEmpty ? new SubnetMask(dialogTextFieldSubnetMask.getText(), false, true) : new SubnetMask("0.0.0.0");
		}

		// Read before setIPAddr so that the family-change and removal checks below compare against
		// the address as it was before this edit.
		IPAddress oldIpAddress = model.getIPAddr();

		if (!model.getProductSupport().isMLNotSupportL1())
			model.setAccessFromPeer((BoolYN) cb_accessFromPeer.getSelectedItem());
		if (model.isSupported(SupportItem.MGMTCOS))
			model.setMgmtCOS((Integer) cb_MgmtCOS.getSelectedItem());

		if (model.getProductSupport().isTl1VerSupport_8_3_0andUp()) {
			if (cb_ipforwarding.getSelectedItem().equals(DisabledEnabled.ENABLED))
				model.setIpForwarding(BoolYN.YES);
			else
				model.setIpForwarding(BoolYN.NO);
		}
		// Separate copies so that DHCP can send null addresses to the model while newIP keeps the
		// typed value for the connection handling further down.
		IPAddress ipAddressTemp = newIP;
		SubnetMask subnetMaskTemp = subnetMask;
		GWAddress gWAddressTemp = gWAddress;

		if (model.isSupported(SupportItem.DHCP)) {
			// DHCP client mode applies only when the box is ticked and no delete was requested; a
			// delete always turns DHCP off and sends the zero addresses.
			if (cb_Dhcp.isSelected() && !model.isDeleteIP()) {
				model.setDHCP(DHCP.CLIENT);
				model.isDhcpOffCheck(false);
				ipAddressTemp = null;
				subnetMaskTemp = null;
				gWAddressTemp = null;
			} else {
				model.setDHCP(DHCP.OFF);
				model.isDhcpOffCheck(true);
			}
		}

		model.setIPAddr(ipAddressTemp);
		model.setSubnetMask(subnetMaskTemp);
		model.setGatewayAddr(gWAddressTemp);

		// when changing the IP from IPv4 to IPv6 or the other way we should
		// delete all features with IP setting
		if (!isMulti) {
			// These checks compare with the address read before setIPAddr. A ':' in
			// the text field is taken to mean IPv6.
			boolean changeToIPv4 = !dialogTextFieldIpAddress.getText().contains(":") && oldIpAddress.toString().contains(":");
			boolean changeToIPv6 = dialogTextFieldIpAddress.getText().contains(":") && !oldIpAddress.toString().contains(":");
			boolean resetFromIpv6 = false;
			// A delete from an IPv6 address also clears the features, because the zero address
			// written on delete is an IPv4 value.
			if (model.isDeleteIP() && oldIpAddress.isIPv6()) {
				resetFromIpv6 = true;
			}

			if (changeToIPv4 || changeToIPv6 || resetFromIpv6)
				model.deleteAllFeaturesWithIPSetting();
		}
		// A single selection edits just this model; otherwise the model is applied to every
		// selected element through performMultiEdit.
		if (isSingleSelection())
			model.performEdit();
		else
			performMultiEdit();

		if (!oldIpAddress.equals(new IPAddress("0.0.0.0")) && newIP.equals(new IPAddress("0.0.0.0"))
				&& !model.getMetaLightNE().getPair().isSerialConnection()) {
			getNetworkElement().removeNodeIfTcpConnection();
		}
		// The connection is updated only when static addressing is used, since with DHCP the final
		// address is not known here.
		if (!cb_Dhcp.isSelected()) {
			// The address is only treated as changed for an attached element on a TCP connection,
			// comparing the field text with the address the model held before the edit.
			boolean ipchanged = model.isAttached() && model.isTCPConnection() && dialogTextFieldIpAddress.getText() != null
					&& !IPAddress.valueOf(dialogTextFieldIpAddress.getText(), false, true).equals(oldIpAddress);
			// if IP=0.0.0.0 or Network Config IP fields are empty then delete node if connection is tcp.
			if (newIP.equals(new IPAddress("0.0.0.0")) && !(oldIpAddress.equals(new IPAddress("0.0.0.0")))) {
				// Same zero-address test as above but without the serial-connection condition.
				getNetworkElement().removeNodeIfTcpConnection();
			} else if (ipchanged && getNetworkElement().getKey().equals(GlobalResources.getFirstElemntkey())) {
				// ip change
				getNetworkElement().getConnectionManager().changeIP(newIP);
			}
		}
		// Always reports success; the actual work is done through the model and connection manager
		// calls above.
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return NetworkConfigDialogModel.class;
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		// Even with the flag set, an edit is never skipped while DHCP is ticked.
		return skipEditWhenNoUserInput && (!cb_Dhcp.isSelected());
	}

	@Override
	public void getFromModel() {
		NetworkConfigDialogModel myModel = (NetworkConfigDialogModel) model;

		// The DHCP checkbox is shown only for products that support DHCP, and it is ticked only
		// when the model's mode is CLIENT.
		if (model.isSupported(SupportItem.DHCP)) {
			setCheckboxDHCPVisible(true);
			cb_Dhcp.setSelected(myModel.getDHCP().equals(DHCP.CLIENT));
		} else
			setCheckboxDHCPVisible(false);

		super.getFromModel();

		if (!model.getProductSupport().isMLNotSupportL1())
			cb_accessFromPeer.setSelectedItem(myModel.getAccesFromPeer());
		// The IP-change note is visible only for an attached element.
		note.setVisible(model.isAttached());
		if (model.isSupported(SupportItem.MGMTCOS))
			cb_MgmtCOS.setSelectedItem(myModel.getMgmtCOS());

		if (model.getProductSupport().isTl1VerSupport_8_3_0andUp())
			cb_ipforwarding.setSelectedItem(myModel.getIpForwarding().booleanValue() ? DisabledEnabled.ENABLED : DisabledEnabled.DISABLED);

		// Passes the dialog's multi-DHCP mode on to the model on every load.
		myModel.setMultiDhcp(isMulti);
	}

	/**
	 * Adds a warning step before the parent's IPv6 format handling, and does nothing at all during
	 * initialisation or when IPv4 is selected.
	 */
	protected void changeIpv6Format() {
		NetworkConfigDialogModel myModel = (NetworkConfigDialogModel) model;
		boolean isIpv6 = getIpv4v6Panel().getRadioButtonIPv6().isSelected();

		if (!isInit() && isIpv6) {
			if (myModel.isNeCO()) {
				if (myModel.isAtLeastOneCPEHasIPv4()) {
					// A notification only; the switch to IPv6 continues after the user closes it.
					MessageDialog.showNotificationDialog(GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.SwitchIPv6FirstCPE"));
				}
			}
		} else {
			return;
		}
		super.changeIpv6Format();
	}

	private void jbInit() throws Exception {
		// Turns on the IPv6 format and panel sections provided by the parent dialog content.
		setVisibleIPv6Format(true);
		setVisibleIPv6Panel(true);

		l_accessFromPeer.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.AccessFromPeer"));
		l_accessFromPeer2.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.AccessFromPeerExplain"));
		note.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.IPChangeNote"));

		l_MgmtCOS.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.Label.MGMTCOS"));

		l_ipforwarding.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.Label.IpForwarding"));
		// Grid rows: 0 access from peer with its label and explanation, 1 management COS, 2 IP
		// forwarding, 3 the note across three columns.
		note.setRows(3);

		addComponentToDialog(l_accessFromPeer, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
				0, 0, 0), 0, 0));
		addComponentToDialog(cb_accessFromPeer, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
				5, 5, 0, 0), 0, 0));
		addComponentToDialog(l_accessFromPeer2, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		addComponentToDialog(l_MgmtCOS, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0,
				0), 0, 0));
		addComponentToDialog(cb_MgmtCOS, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5,
				0, 0), 0, 0));

		addComponentToDialog(l_ipforwarding, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0,
				0, 0), 0, 0));
		addComponentToDialog(cb_ipforwarding, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
				5, 0, 0), 0, 0));

		addComponentToDialog(note, new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0),
				0, 0));
	}

	/**
	 * Action order matters to the dialog buttons: delete LAN configuration, OK and Cancel.
	 */
	@Override
	public Action[] getActions() {
		Action[] actions = new Action[3];
		actions[0] = new AbstractAction(GlobalResources.getLocalString("NetworkConfigDialogContent.DeleteLANConfiguration")) {
			public void actionPerformed(ActionEvent evt) {
				skipEditWhenNoUserInput = false;
				((AbstractNetworkConfigDialogModel) model).setDeleteIP(true);
				controlDialog.OK_ACTION.actionPerformed(evt);
			}
		};
		actions[1] = new AbstractAction((String) controlDialog.OK_ACTION.getValue(Action.NAME)) {
			public void actionPerformed(ActionEvent evt) {
				skipEditWhenNoUserInput = !cb_Dhcp.isSelected();
				((AbstractNetworkConfigDialogModel) model).setDeleteIP(dialogTextFieldIpAddress.getText().equals("0.0.0.0"));
				controlDialog.OK_ACTION.actionPerformed(evt);
			}
		};
		actions[2] = controlDialog.CANCEL_ACTION;

		return actions;
	}

	/**
	 * Each optional row gets the support level for its feature, and its widgets are shown only
	 * when that level equals 3.
	 */
	public void setVersionSupport(MLSupport support) {

		l_MgmtCOS.setSupport(support.getMgmtCOSSupport());
		l_MgmtCOS.setVisible(support.getMgmtCOSSupport() == 3);
		cb_MgmtCOS.setSupport(support.getMgmtCOSSupport());
		cb_MgmtCOS.setVisible(support.getMgmtCOSSupport() == 3);

		cb_accessFromPeer.setSupport(support.getL1Support());
		cb_accessFromPeer.setVisible(support.getL1Support() == 3);
		l_accessFromPeer.setSupport(support.getL1Support());
		l_accessFromPeer.setVisible(support.getL1Support() == 3);
		l_accessFromPeer2.setSupport(support.getL1Support());
		l_accessFromPeer2.setVisible(support.getL1Support() == 3);

		l_ipforwarding.setSupport(support.getVerSupport_8_3_0AndUpSupport());
		l_ipforwarding.setVisible(support.getVerSupport_8_3_0AndUpSupport() == 3);
		cb_ipforwarding.setSupport(support.getVerSupport_8_3_0AndUpSupport());
		cb_ipforwarding.setVisible(support.getVerSupport_8_3_0AndUpSupport() == 3);
	}

	@Override
	public void performMultiEdit() {
		// Applies the model to all selected network elements through the element's group edit.
		getNetworkElement().editAllSelected((IMultiDialogModel) (model));
	}

	/**
	 * Checks are made in order, and the first two can return early: IP forwarding disabled on a
	 * CO, then multi-DHCP. The next checks can only set a message, and an address-family switch
	 * overwrites any message already set.
	 */
	public WarningMessage getWarningMessageIfNeeded() {
		WarningMessage warnMessage = new WarningMessage();
		NetworkConfigDialogModel myModel = (NetworkConfigDialogModel) model;

		if (myModel.getProductSupport().isTl1VerSupport_8_3_0andUp()) {
			int hslCount = myModel.getMetaLightNE().getHSLCount();
			boolean isCpe = true;
			// The loop stops at the first HSL, counted from 1, that reports CO. Zero HSLs leave
			// isCpe true, so no forwarding warning is given.
			for (int i = 1; i <= hslCount && isCpe; i++) {
				if (myModel.getMetaLightNE().getHSL(i).isCo()) {
					isCpe = false;
				}
			}
			if (!isCpe && cb_ipforwarding.getSelectedItem().equals(DisabledEnabled.DISABLED)) {
				 warnMessage.setMessage(GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.IpForwarding"));
				return warnMessage;
			}
		}
		if (myModel.getProductSupport().isSupported(SupportItem.DHCP)) {
			// In multi mode a DHCP warning is always returned. Its wording depends on whether
			// every HSL is on the CPE side.
			if (isMulti) {
				boolean isCpe = true;
				int hslCount = myModel.getMetaLightNE().getHSLCount();

				for (int i = 1; i <= hslCount && isCpe; i++) {
					if (myModel.getMetaLightNE().getHSL(i).isCo()) {
						isCpe = false;
					}
				}
				if (isCpe) {
					warnMessage.setMessage(GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.DHCPisClientonCPE"));
				} else {
					warnMessage.setMessage(GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.DHCPisClient"));
				}

				return warnMessage;
			} else {
				BoolYN cwmpEnable = myModel.getMetaLightNE().getCommunication().getCwmpEnabled();
				CwmpAcsUrlMethod cwmpMethod = myModel.getMetaLightNE().getCommunication().getCwmpAcsUrlMethod();
				// Warns when static addressing is chosen while CWMP is enabled and gets its ACS
				// URL from DHCP.
				if (!cb_Dhcp.isSelected() && cwmpEnable == BoolYN.YES && cwmpMethod == CwmpAcsUrlMethod.DHCP) {
					warnMessage.setMessage(GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.DHCPCWMPMIS"));
				}
			}
		}

		// in case of toggling between IPv4 / IPv6 in the same dialog set the warnMessage to ask the user if it is ok (like other dialogs)
		NetworkConfigDialogModel model = (NetworkConfigDialogModel) this.model;
		// Compares the field with the model's address, which performEdit has not yet changed,
		// using the same ':' test as in performEdit.
		boolean changeToIPv4 = !dialogTextFieldIpAddress.getText().contains(":") && model.getIPAddr().toString().contains(":");
		boolean changeToIPv6 = dialogTextFieldIpAddress.getText().contains(":") && !model.getIPAddr().toString().contains(":");

		if (!changeToIPv4 && !changeToIPv6) {
			if (warnMessage.getMessage() == null || warnMessage.getMessage().trim().isEmpty()) {
				return super.getWarningMessageIfNeeded();
			} else {
				// A message from this class gets the continue question added on a new line once;
				// with no message, the parent class decides.
				if (!warnMessage.getMessage().contains(ControlDialog.WARN_DO_YOU_WANT_CONTINUE)) {
					warnMessage.setMessage((warnMessage.getMessage() + "\n" + ControlDialog.WARN_DO_YOU_WANT_CONTINUE));
				}
				return warnMessage;
			}
		} else {
			// ipVer names the family being left: IPV4 when switching to IPv6, and IPV6 when
			// switching to IPv4.
			String ipVer = "IPV4";
			if (changeToIPv4) {
				ipVer = "IPV6";
			}
			String tmp = "SNTP";
			// The time-service name in the message is NTP/SNTP when an NTP client is supported,
			// otherwise SNTP; a separate text is used when SFTP is supported.
			if (model.isSupported(SupportItem.NTP_CLIENT))
				tmp = "NTP/SNTP";
			if (model.isSupported(SupportItem.SFTP)) {
				warnMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.SwitchIPv.SFTP"), tmp, ipVer));
			} else {
				warnMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.SwitchIPv"), tmp, ipVer));
			}
		}
		return warnMessage;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}

	/**
	 * Static so that callers can get the command text without a dialog instance.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.COMM);
	}
}
