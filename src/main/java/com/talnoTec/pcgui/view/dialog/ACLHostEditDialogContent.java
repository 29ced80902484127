/*
 * Lets the user change which access protocols an existing ACL host entry allows, and can repeat
 * the change on a peer node. getFromModel fills the read-only IP field and the four protocol boxes
 * from the ACLHostEditDialogModel and labels the apply-to-peer box. hasInputErrors and
 * getInputErrorMessage reject a state where no protocol is checked, and needWarning and
 * getWarningMessage flag protocols being switched off while ACL is on. performEdit copies the box
 * states into the model, runs the node update and then the optional peer update, and gathers every
 * TL1 error or timeout into one OperationFailedException.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.IPAddress;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ACLHostEditDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

/**
 * <p>Title: ACLHostEditDialogContent</p>
 * <p>Description: Dialog for editing acl hosts</p>
 */
public class ACLHostEditDialogContent extends DialogContent {

	//--------------------------------------------------------------------------
	// attributes
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	ButtonGroup nodeConfigGroup = new ButtonGroup();
	DialogBoldLabel l_proto = new DialogBoldLabel();
	DialogBoldLabel l_ip = new DialogBoldLabel();
	/**
	 * Shows the host IP. The constructor casts its document to TL1StringDocument and caps it at 15
	 * characters, the length of the longest dotted IPv4 address, 255.255.255.255.
	 */
	DialogTextField tf_IP = new DialogTextField();
	MultiValueCheckBox ch_telnet = new MultiValueCheckBox();
	MultiValueCheckBox ch_ssh = new MultiValueCheckBox();
	MultiValueCheckBox ch_snmp = new MultiValueCheckBox();
	MultiValueCheckBox ch_http = new MultiValueCheckBox();
	/**
	 * Offers to repeat the update on the peer node; performEdit acts on it only when it is both
	 * visible and selected.
	 */
	MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
	JLabel jLabel1 = new JLabel();

	//--------------------------------------------------------------------------
	/**
	 Construct the panel
	 */
	public ACLHostEditDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		//maximum ip length
		((TL1StringDocument) tf_IP.getDocument()).setMaxLength(15);

	}

	//--------------------------------------------------------------------------
	/**
	 * according to version showing or hiding ssh
	 */
	public void setVersionSupport(MLSupport sup) {
		// SSH is offered only when the version's SSH support level is exactly 3; any other value
		// hides the box and also clears its selection, so a hidden box is not left checked.
		if (sup.getSshSupport() == 3) {
			ch_ssh.setVisible(true);
		} else {
			ch_ssh.setVisible(false);
			ch_ssh.setSelected(false);
		}

		ch_ApplyToPeer.setSupport(sup.getRtAsPeerSupport());
	}

	//--------------------------------------------------------------------------
	/**
	 Component initialization
	 */
	private void jbInit() throws Exception {
		//-----------------------------------------------------------------------
		//set layout
		this.setLayout(gridBagLayout1);

		//-----------------------------------------------------------------------
		//ip input label
		l_ip.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.NodeIP"));

		//-----------------------------------------------------------------------
		//protocol label
		l_proto.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Proto"));

		//-----------------------------------------------------------------------
		//protocol check boxs
		ch_telnet.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Telnet"));
		ch_ssh.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SSH"));
		ch_snmp.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SNMP"));
		ch_http.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.HTTP"));

		//-----------------------------------------------------------------------
		jLabel1.setPreferredSize(new Dimension(200, 0));

		//-----------------------------------------------------------------------
		//IP field
		tf_IP.setMinimumSize(new Dimension(110, 21));
		tf_IP.setColumns(10);
		this.setMinimumSize(new Dimension(0,0));

		//build content
		this.add(l_proto, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// Grid rows: row 0 holds the IP label and field, row 1 the protocol label, rows 2 to 5 the
		// four protocol boxes in column 1 under the field, and row 6 the apply-to-peer box across
		// two columns.
		this.add(l_ip, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(tf_IP, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(ch_telnet, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_ssh, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_snmp, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_http, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_ApplyToPeer, new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
		// Zero-height label spanning three columns in row 0; its 200 pixel preferred width plus
		// its 300 pixel right inset reserve about 500 pixels of width for the panel without adding
		// height.
		this.add(jLabel1, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));

	}

	//--------------------------------------------------------------------------
	public void getFromModel() {
		ACLHostEditDialogModel model = (ACLHostEditDialogModel) this.model;

		//-----------------------------------------------------------------------
		//ip address
		tf_IP.setEnabled(false);
		// The field is disabled so the address of the entry being edited cannot be changed here;
		// performEdit takes the IP from the model, not from this field.
		tf_IP.setText(model.getIp());

		//-----------------------------------------------------------------------
		//protocols
		ch_telnet.setSelected(model.isProtoEnabled(Protocol.TELNET));
		// Each box starts from the protocol state the model currently holds, which needWarning
		// later compares against.
		ch_ssh.setSelected(model.isProtoEnabled(Protocol.SSH));
		ch_snmp.setSelected(model.isProtoEnabled(Protocol.SNMP));
		ch_http.setSelected(model.isProtoEnabled(Protocol.HTTP));

		//-----------------------------------------------------------------------
		//check if peer is available
		if (model.isApplyToPeerAvailable()) {
			ch_ApplyToPeer.setEnabled(true);
			// The localized text takes the peer configuration as {0} and the peer TID as {1}.
			ch_ApplyToPeer.setText(MessageFormat.format(GlobalResources.getLocalString("ACLHostEditDialogContent.ApplyToPeer"), model.getPeerConfig(), model.getPeerTID()));
		} else {
			ch_ApplyToPeer.setEnabled(false);
			ch_ApplyToPeer.setText(GlobalResources.getLocalString("ACLHostEditDialogContent.ApplyToPeer.Disabled"));
		}
	}

	//--------------------------------------------------------------------------
	public Class<? extends DialogModel> getModelClass() {
		return ACLHostEditDialogModel.class;
	}

	//--------------------------------------------------------------------------
	public boolean performEdit() {
		// Sets the model's IP again from its own stored string, since the field is read-only, then
		// copies the four box states into the model before any node call.
		ACLHostEditDialogModel model = (ACLHostEditDialogModel) this.model;

		//-----------------------------------------------------------------------
		//ip
		model.setIP(new IPAddress(model.getIp()));

		//-----------------------------------------------------------------------
		//protocols
		model.setTelnet(ch_telnet.isSelected());
		model.setSsh(ch_ssh.isSelected());
		model.setSnmp(ch_snmp.isSelected());
		model.setHttp(ch_http.isSelected());

		// Created on the first failure; if it is still null at the end, no update failed.
		LinkedList excList = null;
		// Only a timeout on the local update clears this, which skips the peer update; a TL1 error
		// on the local update still lets the peer update run.
		boolean continueEdit = true;
		try {
			//-----------------------------------------------------------------------------
			//update the acl host entry on the node
			model.doUpdateACLHost();
		} catch (TL1ErrorException e) {
			if (excList == null) {
				excList = new LinkedList();
			}
			excList.addLast(e);
		} catch (TimeoutException e) {
			if (excList == null) {
				excList = new LinkedList();
			}
			excList.addLast(e);
			continueEdit = false;
		}

		//check if we have to do same thing on peer
		if (continueEdit && ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected()) {
			// The peer update runs only when the local update did not time out and the
			// apply-to-peer box is visible and checked. Its errors are added after any local one,
			// so the list keeps the order of the calls.
			try {
				model.doUpdateACLHostToPeer();

			} catch (TL1ErrorException e) {
				if (excList == null) {
					excList = new LinkedList();
				}
				excList.addLast(e);
			} catch (TimeoutException e) {
				if (excList == null) {
					excList = new LinkedList();
				}
				excList.addLast(e);
			}
		}

		//throw exception to for dialog to display error
		if (excList != null) {
			// Any collected failure turns the edit into an OperationFailedException that carries
			// every exception, so the caller sees local and peer errors together; true is returned
			// only when nothing failed.
			throw new OperationFailedException(excList, "A failure occured during this operation");
		}

		return true;

	}

	//--------------------------------------------------------------------------
	public void setFocusOnErrorField() {
		// Always focuses the IP field, whatever check failed.
		tf_IP.requestFocus();
	}

	//--------------------------------------------------------------------------
	/**
	 Check if there is at least one protocol and not all are disabled
	 */
	public boolean hasInputErrors() {
		// An error exactly when none of the four protocol boxes is checked.
		if (!ch_telnet.isSelected() && !ch_http.isSelected() && !ch_ssh.isSelected() && !ch_snmp.isSelected()) {
			return true;
		}
		return false;
	}

	//--------------------------------------------------------------------------
	/**
	 Return the correct warning message
	 */
	public String getInputErrorMessage() {
		// Repeats the hasInputErrors test so the message matches that result; otherwise the base
		// class's message is returned.
		if (!ch_telnet.isSelected() && !ch_http.isSelected() && !ch_ssh.isSelected() && !ch_snmp.isSelected()) {
			return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingProt");
		}
		return super.getInputErrorMessage();
	}

	//--------------------------------------------------------------------------
	/**
	 check if acl is enabled and a protocol that has been enabled is now off
	 */
	public boolean needWarning() {
		ACLHostEditDialogModel model = (ACLHostEditDialogModel) this.model;

		//-----------------------------------------------------------------------
		//verify if acl is enabled currently
		if (!model.getMetaLightNE().getACL().isEnabled()) {
			return false;
		}

		//-----------------------------------------------------------------------
		//check that there are some protocol turned off
		if (model.isProtoEnabled(Protocol.TELNET) && !ch_telnet.isSelected() || model.isProtoEnabled(Protocol.HTTP) && !ch_http.isSelected() || model.isProtoEnabled(Protocol.SSH) && !ch_ssh.isSelected() || model.isProtoEnabled(Protocol.SNMP) && !ch_snmp.isSelected()) {
			// Reached when any protocol the model records as enabled is now unchecked; && binds
			// tighter than ||, so each protocol's pair is tested on its own. For example, TELNET
			// enabled in the model with the Telnet box cleared gives true, while only checking a
			// protocol that was off gives false.
			return true;
		}
		return false;
	}

	//--------------------------------------------------------------------------
	/**
	 compose warning message
	 */
	public String getWarningMessage() {
		// The localized text takes the host IP as {0}.
		return MessageFormat.format(GlobalResources.getLocalString("ACLHostEditDialogContent.WarnMsg"), ((ACLHostEditDialogModel) model).getIp());
	}

	//--------------------------------------------------------------------------
	public void checkPeerAvailability() {
		// Only a checked apply-to-peer box is changed: if the model now reports no peer, the box
		// is unchecked and disabled, so performEdit will skip the peer update.
		if (ch_ApplyToPeer.getSelected().booleanValue() == Boolean.TRUE.booleanValue()) {
			if (!model.isPeerAvailable()) {
				ch_ApplyToPeer.setSelected(false);
				ch_ApplyToPeer.setEnabled(false);
			}
		}
	}

}
