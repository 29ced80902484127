/*
 * Builds and applies the dialog that adds an ACL host entry: an IPv4 or IPv6 address, an optional
 * subnet mask and the protocols the host may use. setModelObject presets the IP-version radio and
 * field lengths. setVersionSupport then shows or hides the mask and protocol boxes from the
 * element's support levels. hasInputErrors and getInputErrorMessage check the same fields in
 * mostly the same order. performEdit sends the values through doUpdateACLHost and then edits one
 * element or all selected ones. performEditModify is the modify path: it sets model fields one by
 * one and can repeat the update on the peer.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.comp.DialogTextFieldIPAddress;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ACLHostDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IPFormatDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class ACLHostAddDialogContent extends DialogContent implements IMultiDialog, IIPv6FormatsChanges
{
	 GridBagLayout gridBagLayout1 = new GridBagLayout();

	 ButtonGroup nodeConfigGroup = new ButtonGroup();

	 DialogBoldLabel l_proto = new DialogBoldLabel();

	 DialogBoldLabel l_ip = new DialogBoldLabel();
	 DialogBoldLabel l_subnetMask = new DialogBoldLabel();
	 DialogBoldLabel l_maskExample =  new DialogBoldLabel();
	 
	 DialogTextFieldIPAddress tf_IP = new DialogTextFieldIPAddress();
	 DialogTextFieldIPAddress tf_subnetmask = new DialogTextFieldIPAddress();

	 MultiValueCheckBox ch_telnet = new MultiValueCheckBox();
	 MultiValueCheckBox ch_telnetCli = new MultiValueCheckBox();

	 MultiValueCheckBox ch_ssh = new MultiValueCheckBox();

	 MultiValueCheckBox ch_snmp = new MultiValueCheckBox();

	 MultiValueCheckBox ch_http = new MultiValueCheckBox();
	 
	 MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();

	 /**
	  * Linked to this dialog and tf_IP in jbInit. Its IPv6 selection drives changeIPFormat and the
	  * IP format check.
	  */
	 private IPv4v6RBPanel ipv4v6Panel = new IPv4v6RBPanel();

	 /**
	  * performEditModify stores this all-ones IPv4 mask when the mask field is empty.
	  */
	 public final static String DEFAULT_MASK = "255.255.255.255"; 
	 
	 JLabel jLabel1 = new JLabel();

	 public ACLHostAddDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	 /**
	  * There are no arguments, but the format still goes through MessageFormat, so quotes in the
	  * resource string are handled as in other titles.
	  */
	 public String getTitle()
	{
		 Object[] newTitle = new Object[] {};
		 return MessageFormat.format(getTitleFormat(), newTitle);
	}

	 public String getTitleFormat()
	{
		 return GlobalResources
				.getLocalString("ACLHostDialogContent.TitleFormat.Add"); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.view.DialogContent#setModelObject(com.talnoTec.pcgui.model.DialogModel)
	 */
	public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);
		// The radio starts on IPv6 only when the model reports that the element has IPv6.
		this.ipv4v6Panel.setSelectedRadioButtonIPVersion(model.isNEHasIPv6());
		this.tf_IP.setDocumantMaxLength(40);
		this.tf_subnetmask.setDocumantMaxLength(40);
	}

	@Override
	public void setVersionSupport(MLSupport sup)
	{
		// At support level 3 the CLI-telnet box is shown and checked. At any other level the mask
		// row and that box are hidden and the box is cleared. That matters because performEdit
		// then passes null for CLI telnet, and hasInputErrors counts the box as unchecked.
		if (sup.getAclSubnetTelnetSupport() == 3)
		{
			this.ch_telnetCli.setVisible(true);
			this.ch_telnetCli.setSelected(true);
		} else
		{
			this.l_subnetMask.setVisible(false);
			this.l_maskExample.setVisible(false);
			this.tf_subnetmask.setVisible(false);
			this.ch_telnetCli.setVisible(false);
			this.ch_telnetCli.setSelected(false);
		}
		// The SSH box follows the same rule as CLI telnet: shown and checked at level 3, otherwise
		// hidden and cleared.
		if (sup.getSshSupport() == 3)
		{
			this.ch_ssh.setVisible(true);
			this.ch_ssh.setSelected(true);
		} else
		{
			this.ch_ssh.setVisible(false);
			this.ch_ssh.setSelected(false);
		}
	
		this.l_maskExample.setSupport(sup.getAclSubnetTelnetSupport());
		this.tf_subnetmask.setSupport(sup.getAclSubnetTelnetSupport());
		this.ch_telnetCli.setSupport(sup.getAclSubnetTelnetSupport());
		this.ch_ApplyToPeer.setSupport(sup.getRtAsPeerSupport());
	}

	 private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);

		this.l_ip.setText(GlobalResources
				.getLocalString("ACLHostAddDialogContent.NodeIP")); //$NON-NLS-1$

		this.l_subnetMask.setText(GlobalResources
				.getLocalString("ACLHostAddDialogContent.SubnetMask")); //$NON-NLS-1$
		
		this.l_maskExample.setToolTipText(GlobalResources
				.getLocalString("ACLHostAddDialogContent.Example.Mask")); //$NON-NLS-1$
 		this.l_maskExample.setIcon(UIResources.ICON_HELP_INFO);
		
		this.l_proto.setText(GlobalResources
				.getLocalString("ACLHostAddDialogContent.Proto")); //$NON-NLS-1$

		this.ch_telnet.setText(GlobalResources
				.getLocalString("ACLHostAddDialogContent.Telnet")); //$NON-NLS-1$
		this.ch_telnetCli.setText(GlobalResources
				.getLocalString("ACLHostAddDialogContent.TelnetCli")); //$NON-NLS-1$

		this.ch_ssh.setText(GlobalResources
				.getLocalString("ACLHostAddDialogContent.SSH")); //$NON-NLS-1$

		this.ch_snmp.setText(GlobalResources
				.getLocalString("ACLHostAddDialogContent.SNMP")); //$NON-NLS-1$

		this.ch_http.setText(GlobalResources
				.getLocalString("ACLHostAddDialogContent.HTTP")); //$NON-NLS-1$
		
		

		// Zero-height spacer that only gives the first column a width of 200.
		jLabel1.setPreferredSize(new Dimension(200, 0));

		this.tf_IP.setMinimumSize(new Dimension(110, 21));
		this.tf_IP.setColumns(10);

		this.tf_subnetmask.setMinimumSize(new Dimension(110, 21));
		this.tf_subnetmask.setColumns(10);

		this.ipv4v6Panel.setTextFieldIPsFreeText(this, this.tf_IP);

		this.setMinimumSize(new Dimension(0, 0));
		
		// The spacer and the IP-version panel both go in row 0, column 0. Each later component
		// increments row, so inserting one shifts everything below it.
		int row = 0;

		this.add(jLabel1, new GridBagConstraints(0, row, 3, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
						0, 0, 300), 0, 0));
						
		this.add(this.ipv4v6Panel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 5, 0), 0, 0));
	
		row++;
		this.add(this.l_ip, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 5, 0), 0, 0));

		this.add(this.tf_IP, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		
		
		row++;
		this.add(this.l_subnetMask, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 5, 0), 0, 0));
		this.add(this.tf_subnetmask, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		
		// The negative left inset of 280 pulls the help icon back toward the mask field in the
		// same row.
		this.add(this.l_maskExample, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, -280, 5, 0), 0, 0));
		
		row++;
		this.add(this.l_proto, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));

		row++;
		this.add(this.ch_telnet, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		
		row++;
		this.add(this.ch_telnetCli, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		

		row++;
		this.add(this.ch_ssh, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));

		row++;
		this.add(this.ch_snmp, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));

		row++;
		this.add(this.ch_http, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		
		
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.view.DialogContent#getFromModel()
	 */
	public void getFromModel()
	{
		// Nothing is read from the model here. The SSH label is changed to its SSH-and-CLI text,
		// and telnet, SNMP and HTTP are checked by default. The SSH and CLI-telnet selections come
		// from setVersionSupport.
		this.ch_ssh.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SSHandCLI")); //$NON-NLS-1$
		
		
		this.ch_telnet.setSelected(true);
		this.ch_snmp.setSelected(true);
		this.ch_http.setSelected(true);
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.view.DialogContent#getModelClass()
	 */
	public Class<? extends DialogModel> getModelClass()
	{
		return ACLHostDialogModel.class;
	}

	 /**
	 * is used for add dialog
	 */
	public boolean performEdit()
	{
		ACLHostDialogModel model = (ACLHostDialogModel) this.model;

		// The IP is parsed from the trimmed text, and its toString form is what doUpdateACLHost
		// receives.
		IPAddress newIP = new IPAddress(this.tf_IP.getText().trim(), false,
				true);

		// A mask is sent only when the element supports TL1 7.0 or later and the field is not
		// empty. Otherwise null is passed.
		String newSubnetMask = null;
		if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp()
				&& this.tf_subnetmask.getText().length() > 0)
			newSubnetMask = this.tf_subnetmask.getText().trim();
		// CLI telnet is passed as a Boolean when its box is visible and as null when it is hidden.
		// The other four protocols are always passed as plain booleans.
		model.doUpdateACLHost(newIP.toString(), newSubnetMask == null ? null
				: newSubnetMask.toString(), this.ch_http.isSelected(),
				this.ch_ssh.isSelected(), this.ch_telnet.isSelected(),
				this.ch_telnetCli.isVisible() ? Boolean.valueOf(this.ch_telnetCli.isSelected())
						: null, this.ch_snmp.isSelected());
		LinkedList<Exception> excList = null;

		try
		{
			if(super.isSingleSelection()){
				model.performEdit();
			}else{
				this.performMultiEdit();
			}
				
		} catch (TL1ErrorException e)
		{
			if (excList == null)
				MessageDialog.showErrorDialog(e.getTL1Error()
						.getErrorDescription()
						+ "."); //$NON-NLS-1$

		} catch (TimeoutException e)
		{
			if (excList == null)
				excList = new LinkedList<Exception>();
			excList.addLast(e);

		}
		if (excList != null)
			throw new OperationFailedException(excList,
					"A failure occured during this operation"); //$NON-NLS-1$
		return true;
	}
	
	
	/**
	 * is used for ACL modify
	 */
	public boolean performEditModify()
	{
		// Unlike performEdit, the IP comes from the model, not from tf_IP. Any exception while
		// filling the model shows its message and returns false before anything is sent.
		ACLHostDialogModel model = (ACLHostDialogModel) this.model;
		try
		{
			model.setIP(new IPAddress(model.getIp(), false, true));
			// The check is on the raw text, so an empty field stores DEFAULT_MASK. Any other text,
			// including spaces, is stored untrimmed.
			if(this.tf_subnetmask.getText().equals(""))
				model.setSubnetMask(DEFAULT_MASK);
			else
				model.setSubnetMask(this.tf_subnetmask.getText());
			model.setTelnet(this.ch_telnet.isSelected());
			// CLI telnet is stored only for TL1 7.0 and later, so older elements keep the model's
			// earlier value.
			if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp())
				model.setTelnetCLI(this.ch_telnetCli.isSelected());
			model.setSsh(this.ch_ssh.isSelected());
			model.setSnmp(this.ch_snmp.isSelected());
			model.setHttp(this.ch_http.isSelected());
		}
		catch (Exception e)
		{
			MessageDialog.showErrorDialog(e.getMessage() + "."); //$NON-NLS-1$
			return false;
		}
		
		LinkedList<Exception> excList = null;
		// A timeout on the local update clears this flag, which skips the peer update. A TL1 error
		// is only shown, and the peer update is still tried.
		boolean continueEdit = true;
		try
		{
			model.doUpdateACLHost();
		}catch (TL1ErrorException e)
		{
			if(e.getMessage() != null)
				MessageDialog.showErrorDialog(e.getMessage() + "."); //$NON-NLS-1$
		}
		catch (TimeoutException e)
		{
			if (excList == null)
				excList = new LinkedList<Exception>();
			excList.addLast(e);
			continueEdit = false;
		}
		
		// The peer is updated only when the apply-to-peer box is both visible and checked. Both
		// exception types from it are collected.
		if(continueEdit && ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected())
		{
			try
			{
				model.doUpdateACLHostToPeer();
			} catch (TL1ErrorException e)
			{
				if (excList == null)
					excList = new LinkedList<Exception>();
				excList.addLast(e);
			} catch (TimeoutException e)
			{
				if (excList == null)
					excList = new LinkedList<Exception>();
				excList.addLast(e);
			}
		}
		// The exception collects every timeout and peer failure gathered above.
		if (excList != null)
			throw new OperationFailedException(excList,
					"A failure occured during this operation"); //$NON-NLS-1$
		return true;
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.view.DialogContent#setFocusOnErrorField()
	 */
	public void setFocusOnErrorField()
	{
		// 0.0.0.0 is illegal
		if (this.tf_IP.getText().equals("0.0.0.0"))
		{
			this.tf_IP.requestFocus();
			return;
		}
		// The mask is checked only for TL1 7.0 and later. It gets focus if IPAddress.isEmpty
		// throws on non-empty text.
		if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp())
			try
			{
				if (this.tf_subnetmask.getText().length() != 0)
				{
					IPAddress.isEmpty(this.tf_subnetmask.getText());
				}
			} catch (Exception exc)
			{ // illegal
				this.tf_subnetmask.requestFocus();
			}
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.view.DialogContent#hasInputErrors()
	 */
	public boolean hasInputErrors()
	{
		ACLHostDialogModel model = (ACLHostDialogModel) this.model;
		String ip_str = this.tf_IP.getText();
		String submask_str = this.tf_subnetmask.getText();
		if (ip_str.length() == 0)
			return true; // missing ip
		if (this.ipv4v6Panel.ipFieldHasError(ip_str.trim(), true))
			return true;
		if (ip_str.equals("0.0.0.0"))
			return true;
		// The duplicate-IP check runs only for a single selection.
		if (isSingleSelection() && model.existsOnLocalNode(ip_str))
			return true; // ip exists
		if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp())
			try
			{
				if (submask_str.length() != 0)
				{
					IPAddress.isEmpty(submask_str);
					if (submask_str.equals("0.0.0.0"))
						return true;
					IPAddress.valueOf(submask_str.trim(), false, true);
				}
			} catch (Exception exc)
			{ // illegal
				return true;
			}
		// Hidden boxes were cleared in setVersionSupport, so they never satisfy this check.
		if (!this.ch_telnet.isSelected() && !this.ch_telnetCli.isSelected()
				&& !this.ch_http.isSelected() && !this.ch_ssh.isSelected()
				&& !this.ch_snmp.isSelected()) // none? no sel
			return true;
		return false;
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.view.DialogContent#getInputErrorMessage()
	 */
	public String getInputErrorMessage()
	{
		// Returns the message for the first failing check, in the same order as hasInputErrors. If
		// no check matches, it falls back to the superclass message.
		ACLHostDialogModel model = (ACLHostDialogModel) this.model;
		String ip_str = this.tf_IP.getText();
		String submask_str = this.tf_subnetmask.getText();
		if (ip_str.length() == 0)
			return GlobalResources
					.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingIp"); //$NON-NLS-1$
		if (this.ipv4v6Panel.ipFieldHasError(ip_str.trim(), true))
			return MessageFormat
					.format(
							GlobalResources
									.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),
							new Object[]
							{ ip_str });
		if (isSingleSelection() && model.existsOnLocalNode(ip_str))
			return GlobalResources
					.getLocalString("ACLHostAddDialogContent.ErrorMsg.IPExists"); //$NON-NLS-1$
		if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp())
			try
			{
				if (submask_str.length() != 0)
				{
					IPAddress.isEmpty(submask_str);
					if(submask_str.equals("0.0.0.0")){
						return MessageFormat
								.format(
										GlobalResources
												.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat"),
										new Object[]
										{ this.tf_subnetmask.getText()
												.trim() });
					}
					IPAddress.valueOf(submask_str.trim(), false, true);
				}
			} catch (Exception exc)
			{ // illegal
				return MessageFormat
						.format(
								GlobalResources
										.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat"),
								new Object[]
								{ this.tf_subnetmask.getText().trim() });
			}
		if (!this.ch_telnet.isSelected() && !this.ch_telnetCli.isSelected()
				&& !this.ch_http.isSelected() && !this.ch_ssh.isSelected()
				&& !this.ch_snmp.isSelected()) // none? no sel
			return GlobalResources
					.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingProt"); //$NON-NLS-1$
		return super.getInputErrorMessage();
	}

	public String getWarningMessage()
	{
		// Always built, with the trimmed IP text in the first placeholder. When it is shown is up
		// to the caller.
		return MessageFormat.format(GlobalResources.getLocalString("ACLHostAddDialogContent.WarnMsg.ExistsOnPeer"),
				new Object[]{tf_IP.getText().trim()});
	}
		
	public void changeIPFormat(ItemEvent e) 
	{
		// Each toggle installs a new empty IPFormatDocument, false for IPv6 and true for IPv4.
		// Because the document is replaced, any text already typed in tf_IP is dropped.
		boolean isIPv6 = ipv4v6Panel.isIPv6Selected();
		if (isIPv6)
		{
			this.tf_IP.setDocument(new IPFormatDocument(false));
		}else 
			this.tf_IP.setDocument(new IPFormatDocument(true));
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.view.DialogContent#skipEditWhenNoUserInput()
	 */
	public boolean skipEditWhenNoUserInput()
	{
		// Always false for this dialog, whatever the input.
		return false;
	}

	@Override
	public void performMultiEdit() {		
		// Same delegation as in the other dialogs. The model must implement IMultiDialogModel.
		getNetworkElement().editAllSelected((IMultiDialogModel) model); 
	}
	/**
	 * unselect and disable the apply-to-peer option when the peer is not available
	 */
	public void checkPeerAvailability()
	{
		// Acts only when the apply-to-peer box is checked. If the model reports the peer as
		// unavailable, the box is unchecked and disabled, and it is not re-enabled here.
		if(this.ch_ApplyToPeer.getSelected().booleanValue() == Boolean.TRUE.booleanValue())
		{
			if(!this.model.isPeerAvailable())
			{
				 this.ch_ApplyToPeer.setSelected(false);
				 this.ch_ApplyToPeer.setEnabled(false);
			}
		}
	}

}
