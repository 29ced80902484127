/*
 * Swing form for editing an existing ACL host entry: the IP is shown but locked, four protocol
 * check boxes are loaded from the model, and an extra check box can repeat the change on a peer
 * node. getFromModel fills the widgets from the model. hasInputErrors and getInputErrorMessage
 * reject a form with no protocol ticked. needWarning flags a protocol being switched off while ACL
 * is enabled. performEdit writes the ticks into the model, updates the host and then optionally
 * the peer, and bundles any failures into one exception.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.IPAddress;
import com.belreNex.mlenum.Protocol;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ACLHostEditDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class ACLHostEditDialogContent extends DialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	ButtonGroup nodeConfigGroup = new ButtonGroup();
	DialogBoldLabel l_proto = new DialogBoldLabel();
	DialogBoldLabel l_ip = new DialogBoldLabel();
	DialogTextField tf_IP = new DialogTextField();
	MultiValueCheckBox ch_telnet = new MultiValueCheckBox();
	MultiValueCheckBox ch_ssh = new MultiValueCheckBox();
	MultiValueCheckBox ch_snmp = new MultiValueCheckBox();
	MultiValueCheckBox ch_http = new MultiValueCheckBox();
	MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
	JLabel jLabel1 = new JLabel();

	/**
	 * Builds the layout first, then caps the IP text at 15 characters, the length of a dotted IPv4
	 * address such as 255.255.255.255. The cast requires the field's document to be a
	 * TL1StringDocument. Layout exceptions are only printed, so construction still completes.
	 */
	public ACLHostEditDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TL1StringDocument) tf_IP.getDocument()).setMaxLength(15);
	}

	/**
	 * Called when ML Version support information is initialized. Should disable
	 * form support when the current ML is not supports fields (checkBoxes, ...)
	 * 
	 */
	@Override
	public void setVersionSupport(MLSupport sup) {
		// set ssh according to ssh support
		if (sup.getSshSupport() == 3) {
			// SSH is offered only when the support level is exactly 3. For any other value the box
			// is hidden and also cleared, so a hidden box cannot carry SSH into performEdit.
			ch_ssh.setVisible(true);
		} else {
			ch_ssh.setVisible(false);
			ch_ssh.setSelected(false);
		}
		// The peer support value is handed to the check box unchanged, and the box decides how to
		// present it.
		ch_ApplyToPeer.setSupport(sup.getRtAsPeerSupport());
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_ip.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.NodeIP"));
		l_proto.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Proto"));
		ch_telnet.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Telnet"));
		ch_ssh.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SSH"));
		ch_snmp.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SNMP"));
		ch_http.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.HTTP"));
		// jLabel1 is an empty spacer placed in row 0 across three columns with a 300 px right
		// inset, which forces the panel wide enough for the peer label text.
		jLabel1.setPreferredSize(new Dimension(200, 0));
		tf_IP.setMinimumSize(new Dimension(110, 21));
		tf_IP.setColumns(10);
		this.setMinimumSize(new Dimension(0, 0));
		this.add(l_proto, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_ip, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(tf_IP, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(ch_telnet, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_ssh, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_snmp, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_http, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// Spans both columns in row 6, below the protocol boxes in rows 2 to 5, with a larger top
		// gap to set it apart.
		this.add(ch_ApplyToPeer, new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
		this.add(jLabel1, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
	}

	@Override
	public void getFromModel() {
		ACLHostEditDialogModel model = (ACLHostEditDialogModel) this.model;
		// The IP identifies the entry being edited, so it is shown but cannot be changed.
		tf_IP.setEnabled(false);
		tf_IP.setText(model.getIp());
		ch_telnet.setSelected(model.isProtoEnabled(Protocol.TELNET));
		ch_ssh.setSelected(model.isProtoEnabled(Protocol.SSH));
		ch_snmp.setSelected(model.isProtoEnabled(Protocol.SNMP));
		ch_http.setSelected(model.isProtoEnabled(Protocol.HTTP));
		// When no peer is available the checkbox is disabled, relabelled and its selection is
		// cleared.
		if (model.isApplyToPeerAvailable()) {
			ch_ApplyToPeer.setEnabled(true);
			ch_ApplyToPeer.setText(MessageFormat.format(GlobalResources.getLocalString("ACLHostEditDialogContent.ApplyToPeer"), model.getPeerConfig(), model.getPeerTID()));
		}
		else {
			ch_ApplyToPeer.setSelected(false);
			ch_ApplyToPeer.setEnabled(false);
			ch_ApplyToPeer.setText(GlobalResources.getLocalString("ACLHostEditDialogContent.ApplyToPeer.Disabled"));
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ACLHostEditDialogModel.class;
	}

	@Override
	public boolean performEdit() {
		ACLHostEditDialogModel model = (ACLHostEditDialogModel) this.model;
		// The IP is taken from the model's own value, not from the text field, so the address of
		// the entry never changes.
		model.setIP(new IPAddress(model.getIp()));
		model.setTelnet(ch_telnet.isSelected());
		model.setSsh(ch_ssh.isSelected());
		model.setSnmp(ch_snmp.isSelected());
		model.setHttp(ch_http.isSelected());
		// Stays null until a failure occurs, so a null list at the end means both steps succeeded.
		LinkedList excList = null;
		boolean continueEdit = true;
		try {
			model.doUpdateACLHost();
		} catch (TL1ErrorException e) {
			if (excList == null)
				excList = new LinkedList();
			excList.addLast(e);
		} catch (TimeoutException e) {
			if (excList == null)
				excList = new LinkedList();
			excList.addLast(e);
			// A timeout on the local node skips the peer update. A TL1 error does not, so the peer
			// is still tried and both results can be reported.
			continueEdit = false;
		}
		
		// The peer update runs only when the box is both visible and ticked.
		if (continueEdit && ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected()) {
			try {
				model.doUpdateACLHostToPeer();
			} catch (TL1ErrorException e) {
				if (excList == null)
					excList = new LinkedList();
				excList.addLast(e);
			} catch (TimeoutException e) {
				if (excList == null)
					excList = new LinkedList();
				excList.addLast(e);
			}

		}
		// For example, a local TL1 error followed by a peer timeout gives a list of two, thrown as
		// one OperationFailedException.
		if (excList != null) {
			throw new OperationFailedException(excList, "A failure occured during this operation");
		} else
			return true;
	}

	@Override
	public void setFocusOnErrorField() {
		tf_IP.requestFocus();
	}

	@Override
	public boolean hasInputErrors() {
		// At least one protocol must stay ticked. getInputErrorMessage repeats the same test so
		// that its message matches this result.
		if (!ch_telnet.isSelected() && !ch_http.isSelected() && !ch_ssh.isSelected() && !ch_snmp.isSelected())
			return true;
		return false;
	}

	@Override
	public String getInputErrorMessage() {
		if (!ch_telnet.isSelected() && !ch_http.isSelected() && !ch_ssh.isSelected() && !ch_snmp.isSelected())
			return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingProt");
		else
			return super.getInputErrorMessage();
	}

	@Override
	public boolean needWarning() {
		ACLHostEditDialogModel model = (ACLHostEditDialogModel) this.model;
		// generate warning only if ACL is enabled
		if (model.getMetaLightNE().getACL().isEnabled() && (model.isProtoEnabled(Protocol.TELNET) && !ch_telnet.isSelected() || model.isProtoEnabled(Protocol.HTTP) && !ch_http.isSelected() || model.isProtoEnabled(Protocol.SSH) && !ch_ssh.isSelected() || model.isProtoEnabled(Protocol.SNMP) && !ch_snmp.isSelected()))
			return true;
		return false;
	}

	@Override
	public String getWarningMessage() {
		return MessageFormat.format(GlobalResources.getLocalString("ACLHostEditDialogContent.WarnMsg"), ((ACLHostEditDialogModel) model).getIp());
	}

	@Override
	public void checkPeerAvailability() {
		// If the box is ticked but the peer has become unreachable, it is cleared and disabled, so
		// performEdit will skip the peer update.
		if (ch_ApplyToPeer.getSelected().booleanValue() == Boolean.TRUE.booleanValue() && !model.isPeerAvailable()) {
			ch_ApplyToPeer.setSelected(false);
			ch_ApplyToPeer.setEnabled(false);
		}
	}
}
