/*
 * Swing dialog content for a network element's LAN settings: IP address, gateway, subnet mask,
 * DHCP client mode, peer access and management class of service. getFromModel fills the widgets
 * from a NetworkConfigDialogModel, and setVersionSupport decides which optional rows show. The
 * delete and OK actions from getActions set skipEditWhenNoUserInput and the model's delete flag
 * before firing the control dialog's OK action. performEdit then reads that flag, copies widget
 * values into the model, commits as a single or multi edit, and finally drops or re-addresses the
 * element's TCP connection.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.CwmpAcsUrlMethod;
import com.belreNex.mlenum.DHCP;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.belreNex.pcgui.model.dialog.NetworkConfigDialogModel;
import com.belreNex.pcgui.view.WarningMessage;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class NetworkConfigDialogContent extends ParentNetworkConfigDialogContent implements IMultiDialog {
	/**
	 * Starts true; the delete action clears it, the OK action sets it to whether DHCP is
	 * unchecked, and skipEditWhenNoUserInput() also returns false whenever DHCP is checked.
	 */
	private boolean 	skipEditWhenNoUserInput = true;
	private final DialogComboBox	cb_accessFromPeer = new DialogComboBox(BoolYN.class);
	private final DialogBoldLabel 		l_accessFromPeer = new DialogBoldLabel();
	private final DialogPlainLabel 		l_accessFromPeer2 = new DialogPlainLabel();
	/**
	 * Shown only when the model reports it is attached; see getFromModel.
	 */
	private final DialogNoteLabel			note = new DialogNoteLabel(3,1);
	private final DialogComboBox cb_MgmtCOS=new DialogComboBox();
	private final DialogBoldLabel	l_MgmtCOS=new DialogBoldLabel();
	
	/**
	 * True only when the args constructor gets "DHCP_MULTI" first; it is handed to the model in
	 * getFromModel and selects the multi-element DHCP warning.
	 */
	public boolean isMulti=false;

	public NetworkConfigDialogContent(final ControlDialog newControlDialog, final String [] args) {
		super(newControlDialog,true, false, true);
	    // Only the isMulti assignment depends on these conditions; jbInit, the renderer and the
	    // COS items run for any args, null included.
	    if (args != null && args.length>0)
			if (args[0].equals("DHCP_MULTI"))
			isMulti=true;
			try {
				jbInit();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			cb_accessFromPeer.setRenderer(onoff_renderer);
			// Eight Integer items, 0 through 7, matched by setSelectedItem in getFromModel and
			// cast back to Integer in performEdit.
			for(int i = 0; i<=7;i++) {
				cb_MgmtCOS.addItem(new Integer(i));
			}
		}
	
	/**
	 * Same setup as the args constructor with isMulti left false.
	 */
	public NetworkConfigDialogContent(final ControlDialog newControlDialog) {
		super(newControlDialog, true, false, true);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		cb_accessFromPeer.setRenderer(onoff_renderer);
		for(int i = 0; i<=7;i++) {
			cb_MgmtCOS.addItem(new Integer(i));
		}
	}

	public boolean performEdit() {
		NetworkConfigDialogModel model = (NetworkConfigDialogModel)this.model;
		boolean isDeleteIP = model.isDeleteIP();
		boolean isFieldsEmpty = dialogTextFieldIpAddress.getText().isEmpty() || dialogTextFieldGwAddress.getText().isEmpty()
				|| dialogTextFieldSubnetMask.getText().isEmpty();
		IPAddress newIP =  !isDeleteIP && !isFieldsEmpty ? new IPAddress(dialogTextFieldIpAddress.getText().trim()) : new IPAddress("0.0.0.0");
		GWAddress gWAddress = !isDeleteIP && !isFieldsEmpty ? new GWAddress(dialogTextFieldGwAddress.getText().trim()) : new GWAddress("0.0.0.0");
		SubnetMask subnetMask = !isDeleteIP && !isFieldsEmpty ? new SubnetMask(dialogTextFieldSubnetMask.getText().trim()) : new SubnetMask("0.0.0.0");
		// Read before setIPAddr so the checks after the commit compare against the pre-edit
		// address.
		IPAddress oldIpAddress = model.getIPAddr();
		if(!model.getProductSupport().isMLNotSupportL1())
			model.setAccessFromPeer((BoolYN)cb_accessFromPeer.getSelectedItem());
		if (model.isSupported(SupportItem.MGMTCOS))
			model.setMgmtCOS((Integer)cb_MgmtCOS.getSelectedItem()); 
		IPAddress ipAddressTemp = newIP;
		SubnetMask subnetMaskTemp = subnetMask;
		GWAddress gWAddressTemp = gWAddress;
		
		// DHCP client mode needs support, the checkbox and no delete, and then the model gets null
		// addresses; otherwise it is set OFF with the typed or zeroed values. Without DHCP support
		// neither branch runs and the typed values go through.
		if (model.isSupported(SupportItem.DHCP))
			if (cb_Dhcp.isSelected() && !model.isDeleteIP()) {
				model.setDHCP(DHCP.CLIENT);
				model.isDhcpOffCheck(false);
				ipAddressTemp = null;
				subnetMaskTemp = null;
				gWAddressTemp = null;
			}
			else {
				model.setDHCP(DHCP.OFF);
				model.isDhcpOffCheck(true);
			}
		model.setIPAddr(ipAddressTemp);
		model.setSubnetMask(subnetMaskTemp);
		model.setGatewayAddr(gWAddressTemp);

		// Several selected elements are edited together through editAllSelected instead of the
		// model's own performEdit.
		if (isSingleSelection())
			model.performEdit();
		else
			performMultiEdit();
		if(oldIpAddress.equals(new IPAddress("0.0.0.0")) && !(model.getMetaLightNE().getPair().isSerialConnection())) 
				getNetworkElement().removeNodeIfTcpConnection();
		if(!cb_Dhcp.isSelected()) {
			// The IP comparison uses the text field against the address the model held before
			// setIPAddr, so ipchanged is true when the entered address differs from the old one;
			// the trim result is never null.
			boolean ipchanged = model.isAttached() && model.isTCPConnection() && dialogTextFieldIpAddress.getText().trim() != null && !IPAddress.valueOf(dialogTextFieldIpAddress.getText().trim()).equals(oldIpAddress);
			// In static mode a zeroed address, from delete or an empty field, drops the TCP node;
			// otherwise a changed address on the first element key moves the connection manager to
			// newIP.
			if (newIP.equals(new IPAddress("0.0.0.0")))
				getNetworkElement().removeNodeIfTcpConnection();
			else if(ipchanged && getNetworkElement().getKey().equals(GlobalResources.getFirstElemntkey()))
				getNetworkElement().getConnectionManager().changeIP(newIP);
		}
		return true;
	}
	
	public Class<? extends DialogModel> getModelClass() {
		return NetworkConfigDialogModel.class;
	}

	public boolean skipEditWhenNoUserInput() {
		return skipEditWhenNoUserInput && !cb_Dhcp.isSelected();
	}	
   
	public void getFromModel() {
		NetworkConfigDialogModel myModel = (NetworkConfigDialogModel)model;
		
		// The DHCP checkbox visibility and state are set before super.getFromModel runs.
		if (model.isSupported(SupportItem.DHCP)) 
		{
			setCheckboxDHCPVisible(true);
			cb_Dhcp.setSelected(myModel.getDHCP().equals(DHCP.CLIENT));
		} 
		else 
		{
			setCheckboxDHCPVisible(false);
		}
		super.getFromModel(); 
		if(!model.getProductSupport().isMLNotSupportL1())
			cb_accessFromPeer.setSelectedItem(myModel.getAccesFromPeer());
		note.setVisible(model.isAttached());
		if (model.isSupported(SupportItem.MGMTCOS))
			cb_MgmtCOS.setSelectedItem(myModel.getMgmtCOS());
		myModel.setMultiDhcp(isMulti);
	}

	/**
	 * Row 0 holds the peer access label, combo and explanation, row 1 the COS label and combo, row
	 * 2 the note spanning three columns with all the vertical weight.
	 */
	private void jbInit() throws Exception {
		l_accessFromPeer.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.AccessFromPeer"));
		l_accessFromPeer2.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.AccessFromPeerExplain"));
		note.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.IPChangeNote"));
		l_MgmtCOS.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.Label.MGMTCOS"));
		note.setRows(3);
		addComponentToDialog(l_accessFromPeer, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		addComponentToDialog(cb_accessFromPeer,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
			    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		addComponentToDialog(l_accessFromPeer2, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
			    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	
		addComponentToDialog(l_MgmtCOS, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
			    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		addComponentToDialog(cb_MgmtCOS,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
			    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		addComponentToDialog(note,  new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0,
			    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
	}
	
	/**
	 * Delete, OK and Cancel, in that order.
	 */
	public Action [] getActions() {
		Action [] actions = new  Action[3];
		actions[0] = new AbstractAction(GlobalResources.getLocalString("NetworkConfigDialogContent.DeleteLANConfiguration")) {
                        
			public void actionPerformed(ActionEvent evt) {
				skipEditWhenNoUserInput = false;
				((AbstractNetworkConfigDialogModel)model).setDeleteIP(true);
				controlDialog.OK_ACTION.actionPerformed(evt);
			}};
		actions[1] = new AbstractAction((String)controlDialog.OK_ACTION.getValue("Name")) {
			
			public void actionPerformed(ActionEvent evt) {
				skipEditWhenNoUserInput = !cb_Dhcp.isSelected();
				((AbstractNetworkConfigDialogModel)model).setDeleteIP(dialogTextFieldIpAddress.getText().trim().equals("0.0.0.0"));
				controlDialog.OK_ACTION.actionPerformed(evt);
			}};
			actions[2]= controlDialog.CANCEL_ACTION;
			return actions;
	    }
	
	/**
	 * Shows the ON text for BoolYN.YES and the OFF text for any other value, null included.
	 */
	private ListCellRenderer onoff_renderer = new DefaultListCellRenderer() {
		
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			label.setText(value == BoolYN.YES? GlobalResources.getLocalString("NetworkConfigDialogContent.AccessFromPeerON") : GlobalResources.getLocalString("NetworkConfigDialogContent.AccessFromPeerOFF"));
			return label;
		}};


	/**
	 * Each optional row gets its support level, and the row is visible only when that level equals
	 * 3.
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
	}

	@Override
	public void performMultiEdit() {
		getNetworkElement().editAllSelected((IMultiDialogModel)model);
	}

	@Override
	public WarningMessage getWarningMessageIfNeeded() {
		WarningMessage warnMessage = new WarningMessage();
		NetworkConfigDialogModel myModel = (NetworkConfigDialogModel)model;
		if (myModel.getProductSupport().isSupported(SupportItem.DHCP)) {
			// In multi mode a warning is always returned: the CPE text when no HSL from 1 to the
			// count reports isCo, including a count of 0; the loop stops at the first CO.
			if(isMulti) {
				boolean isCpe = true;
				for (int i = 1; i <= myModel.getMetaLightNE().getHSLCount() && isCpe; i++) {
					if (myModel.getMetaLightNE().getHSL(i).isCo())
						isCpe = false;
				}
				if(isCpe)
					warnMessage.setMessage(GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.DHCPisClientonCPE"));
				else
					warnMessage.setMessage(GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.DHCPisClient"));
				return warnMessage;
			}
			// A single element is warned only when DHCP is unchecked while CWMP is enabled with
			// its ACS URL method set to DHCP; any other combination, or no DHCP support, yields
			// null.
			BoolYN cwmpEnable = myModel.getMetaLightNE().getCommunication().getCwmpEnabled();
			CwmpAcsUrlMethod cwmpMethod = myModel.getMetaLightNE().getCommunication().getCwmpAcsUrlMethod();
			if(!cb_Dhcp.isSelected() && cwmpEnable == BoolYN.YES && cwmpMethod == CwmpAcsUrlMethod.DHCP )
				warnMessage.setMessage(GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.DHCPCWMPMIS"));
			else
				return null;
			return warnMessage;
		}
		return null;
	}

	/**
	 * A one-element array holding the ED COMM command built by Tl1CommandBuilder.
	 */
	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command() };
	}
	
	public static String getTl1Command(){
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.COMM);
	}


}
