/*
 * Provides the add-or-edit panel for an ACL host entry: node IP, optional subnet mask, protocol
 * checkboxes and, in edit mode, an apply-to-peer checkbox. The mode is fixed at construction and
 * drives the layout, title, field prefill, validation and commit path. hasInputErrors and
 * getInputErrorMessage apply the same rules in the same order, so the message always matches the
 * first rule that fails. On commit, add mode pushes the field values into the model and performs
 * on one node or on all selected nodes, while edit mode runs performEditModify, which updates the
 * local node and optionally the peer. setVersionSupport hides the mask, CLI telnet and SSH
 * controls according to the node's support levels.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.mlenum.Protocol;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ACLHostDialogModel;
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

public class ACLHostDialogContent
		extends DialogContent
		implements IMultiDialog
{
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	ButtonGroup nodeConfigGroup = new ButtonGroup();
	DialogBoldLabel l_proto = new DialogBoldLabel();
	DialogBoldLabel l_ip = new DialogBoldLabel();
	DialogBoldLabel l_ipExample = new DialogBoldLabel();
	DialogBoldLabel l_subnetMask = new DialogBoldLabel();
	DialogBoldLabel l_maskExample = new DialogBoldLabel();
	DialogTextField tf_IP = new DialogTextField();
	DialogTextField tf_subnetmask = new DialogTextField();
	MultiValueCheckBox ch_telnet = new MultiValueCheckBox();
	MultiValueCheckBox ch_telnetCli = new MultiValueCheckBox();
	MultiValueCheckBox ch_ssh = new MultiValueCheckBox();
	MultiValueCheckBox ch_snmp = new MultiValueCheckBox();
	MultiValueCheckBox ch_http = new MultiValueCheckBox();
        /**
         * Added to the layout only in edit mode, which is why performEditModify checks isVisible
         * before using it.
         */
        MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
	/**
	 * Substituted by performEditModify when the mask field is empty on TL1 7.0-and-up products.
	 */
	public static final String DEFAULT_MASK = "255.255.255.255";
        /**
         * Zero-height spacer with a 200-pixel preferred width that holds the panel's width open.
         */
        JLabel       jLabel1    = new JLabel();

	/**
	 * Set once in the constructor; jbInit, getFromModel, the validators and performEdit all branch
	 * on it.
	 */
	private boolean isEdit = false;

	public ACLHostDialogContent(ControlDialog newControlDialog, String[] arg)
	{
		super(newControlDialog);
		// Case-insensitive: {"edit"} selects edit mode, while a null or empty array, or any other
		// first element, selects add mode.
		if(arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT")) {
			isEdit = true;
		} else {
			isEdit = false;
		}
		try	{
			// Must run after isEdit is set, because jbInit adds ch_ApplyToPeer only in edit mode.
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		((TL1StringDocument)tf_IP.getDocument()).setMaxLength(15);
		((TL1StringDocument)tf_subnetmask.getDocument()).setMaxLength(15);
		

	}


	public String getTitle()
	{
		ACLHostDialogModel model = (ACLHostDialogModel) this.model;
 		Object[] newTitle;
		// The add title is formatted with no arguments; the edit title receives the model's IP as
		// {0}.
		if(!isEdit){
			newTitle = new Object[0];
		} else {
			newTitle = new Object[] {model.getIp()};
		}
		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	public String getTitleFormat()
	{
		if(!isEdit) {
			return GlobalResources.getLocalString("ACLHostDialogContent.TitleFormat.Add");
		} else {
			return GlobalResources.getLocalString("ACLHostDialogContent.TitleFormat.Edit");
		}
	}

    public void setVersionSupport(MLSupport sup){
	   // Only a support value of exactly 3 shows and preselects CLI telnet; any other value hides
	   // the mask row, the example labels and CLI telnet, and clears the box so it cannot satisfy
	   // the at-least-one-protocol check.
	   if(sup.getAclSubnetTelnetSupport() == 3){
	       ch_telnetCli.setVisible(true);
	       ch_telnetCli.setSelected(true);
	   }else{
	       l_ipExample.setVisible(false);
	       l_subnetMask.setVisible(false);
	       l_maskExample.setVisible(false);
	       tf_subnetmask.setVisible(false);
	       ch_telnetCli.setVisible(false);
	       ch_telnetCli.setSelected(false);
	   }
	    // SSH follows the same rule: exactly 3 shows and selects it, and anything else hides and
	    // clears it.
	    if(sup.getSshSupport() == 3){
            ch_ssh.setVisible(true);
            ch_ssh.setSelected(true);
        }else{
            ch_ssh.setVisible(false);
            ch_ssh.setSelected(false);
        }
	    
	  
		// Each control also receives the raw support level, and the peer box takes the RT-as-peer
		// level.
		l_ipExample.setSupport(sup.getAclSubnetTelnetSupport());	
		l_ipExample.setSupport(sup.getAclSubnetTelnetSupport());	
		l_maskExample.setSupport(sup.getAclSubnetTelnetSupport());	
		tf_subnetmask.setSupport(sup.getAclSubnetTelnetSupport());	
		ch_telnetCli.setSupport(sup.getAclSubnetTelnetSupport());	
		ch_ApplyToPeer.setSupport(sup.getRtAsPeerSupport());
	
    }
	
	
	private void jbInit() throws Exception
	{
		// Grid layout: column 0 holds labels, column 1 inputs and column 2 example hints; rows 0–1
		// are IP and mask, row 2 the protocol heading, rows 3–7 the protocol boxes and row 8 the
		// peer box.
		this.setLayout(gridBagLayout1);
		l_ip.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.NodeIP"));
		l_ipExample.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Example.IP"));
		l_subnetMask.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SubnetMask"));
		l_maskExample.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Example.Mask"));
		l_proto.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Proto"));
		ch_telnet.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Telnet"));
		ch_telnetCli.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.TelnetCli"));
		ch_ssh.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SSH"));
		ch_snmp.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SNMP"));
		ch_http.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.HTTP"));

		jLabel1.setPreferredSize(new Dimension(200, 0));

		tf_IP.setMinimumSize(new Dimension(110, 21));
		tf_IP.setColumns(10);
		tf_subnetmask.setMinimumSize(new Dimension(110, 21));
		tf_subnetmask.setColumns(10);

		this.setMinimumSize(new Dimension(0, 0));

		this.add(l_proto, new GridBagConstraints(0, 2, 1, 1, 0.0 ,0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_ip, new GridBagConstraints(0, 0, 1, 1, 0.0 ,0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
	    this.add(tf_IP, new GridBagConstraints(1, 0, 1, 1, 1.0 ,0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The -280 left inset shifts the hint 280 pixels left of its cell origin; the mask hint
		// below uses the same offset.
		this.add(l_ipExample, new GridBagConstraints(2, 0, 1, 1, 0.0 ,0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, -280, 5, 0), 0, 0));
		this.add(l_subnetMask, new GridBagConstraints(0, 1, 1, 1, 0.0 ,0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
	    this.add(tf_subnetmask, new GridBagConstraints(1, 1, 1, 1, 1.0 ,0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	    this.add(l_maskExample, new GridBagConstraints(2, 1, 1, 1, 0.0 ,0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, -280, 5, 0), 0, 0));
		this.add(ch_telnet, new GridBagConstraints(1, 3, 1, 1, 0.0 ,0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));	
		this.add(ch_telnetCli, new GridBagConstraints(1, 4, 1, 1, 0.0 ,0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_ssh, new GridBagConstraints(1, 5, 1, 1, 0.0 ,0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));	
		this.add(ch_snmp, new GridBagConstraints(1, 6, 1, 1, 0.0 ,0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));		
		this.add(ch_http, new GridBagConstraints(1, 7, 1, 1, 0.0 ,0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));		
		if(isEdit) {
			this.add(ch_ApplyToPeer, new GridBagConstraints(0, 8, 2, 1, 1.0 ,0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
		}	
                // Spans all three columns of row 0 with a 300-pixel right inset, widening that row
                // without taking a visible cell.
                this.add(jLabel1, new GridBagConstraints(0, 0, 3, 1, 0.0 ,0.0
                         ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));		


	}

	public void getFromModel()
	{

		ACLHostDialogModel model = (ACLHostDialogModel) this.model;
		if(isEdit) {
			// The IP identifies the entry being edited, so it is shown read-only; the mask and
			// protocols come from the model.
			tf_IP.setEnabled(false);
			tf_IP.setText(model.getIp());
			tf_subnetmask.setText(model.getSubnetMask());
			ch_telnet.setSelected(model.isProtoEnabled(Protocol.TELNET));
			ch_telnetCli.setSelected(model.isProtoEnabled(Protocol.TELNET_CLI));
			ch_ssh.setSelected(model.isProtoEnabled(Protocol.SSH));
			ch_snmp.setSelected(model.isProtoEnabled(Protocol.SNMP));
			ch_http.setSelected(model.isProtoEnabled(Protocol.HTTP));
			// The peer box is enabled and labelled with the peer config {0} and TID {1} only when
			// the model reports the peer available; otherwise it is disabled with a fixed label.
			if(model.isApplyToPeerAvailable()){
			    ch_ApplyToPeer.setEnabled(true);
			    ch_ApplyToPeer.setText(MessageFormat.format(GlobalResources.getLocalString("ACLHostEditDialogContent.ApplyToPeer"), new Object[]{model.getPeerConfig(),model.getPeerTID()}));
			}else{
			    ch_ApplyToPeer.setEnabled(false);
			    ch_ApplyToPeer.setText(GlobalResources.getLocalString("ACLHostEditDialogContent.ApplyToPeer.Disabled"));
			}
		}
		else {
			// Add-mode defaults; CLI telnet and SSH are preselected only by setVersionSupport when
			// supported.
			ch_telnet.setSelected(true);
			ch_snmp.setSelected(true);
			ch_http.setSelected(true);

		}

	}

	/**
	 * @return the class of the model for this dailog.
	 */
	public Class<? extends DialogModel> getModelClass()
	{
		return ACLHostDialogModel.class;
	}

	/**
	 * Does the operation
	 */
	public boolean performEdit()
	{
		// In edit mode only the modify path runs; the shared add/update path below is for add
		// mode.
		if(isEdit) {
			// A failed local update returns false before the edit flag is recorded.
			if(!performEditModify()) {
				return false;
			}
			((ACLHostDialogModel) this.model).setIsEdit(isEdit);
			return true;
		}
		ACLHostDialogModel model = (ACLHostDialogModel) this.model;
	    
		// hasInputErrors has already checked that this text parses; the model receives the parsed
		// address's string form.
		IPAddress newIP = new IPAddress(tf_IP.getText().trim(), false);		
	    String  newSubnetMask = null;
	    // A mask is sent only on TL1 7.0-and-up products with a non-empty field; for example, an
	    // empty field sends null.
	    if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp()
	            && tf_subnetmask.getText().length() > 0) {
	        newSubnetMask = tf_subnetmask.getText().trim();
	    }
	    
	    // CLI telnet is passed as null rather than false when its box is hidden.
	    model.doUpdateACLHost(newIP.toString(),
		        newSubnetMask == null ? null
		        	    : newSubnetMask.toString(), ch_http.isSelected(),
		    	        ch_ssh.isSelected(), ch_telnet.isSelected(), ch_telnetCli.isVisible() ? ch_telnetCli.isSelected() : null, ch_snmp.isSelected());

		LinkedList excList = null;
		try {
			// With one node selected the model performs directly; otherwise performMultiEdit has
			// the network element apply the model to every selected node.
			if(isSingleSelection()){
				model.performEdit();
			}
			else{
				performMultiEdit();
			}
			
		} catch (TL1ErrorException e) {
			if (excList == null) {
				// A TL1 error is shown with its description and a trailing period, and the method
				// still returns true.
				MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription() + ".");
			}
		
		} catch (TimeoutException ex2) {
			if (excList == null) {
				excList = new LinkedList();
			}
			// Timeouts are collected and rethrown below as one OperationFailedException, so the
			// caller sees an exception rather than a return value.
			excList.addLast(ex2);
		}
		if (excList != null) {
			throw new OperationFailedException(excList, "A failure occured during this operation");
		}
		model.setIsEdit(isEdit);
		return true;
	}
	
	public boolean performEditModify() {
	    ACLHostDialogModel model = (ACLHostDialogModel) this.model;
	    LinkedList excList;
	      boolean continueEdit;
	    try {			
	      // The model's own IP string is rewrapped; any exception in this block is shown in a
	      // dialog and returns false before anything is sent.
	      model.setIP(new IPAddress(model.getIp(), false));
	      if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp()) {
	      	if(tf_subnetmask.getText().equals("")){
			  model.setSubnetMask(DEFAULT_MASK);
	      	}
	      	else{
	        	model.setSubnetMask(tf_subnetmask.getText());
	      	}
	      }
	      model.setTelnet(ch_telnet.isSelected());
	      if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp()) {
	      	// CLI telnet is written to the model only on 7.0-and-up products.
	      	model.setTelnetCLI(ch_telnetCli.isSelected());
	      }
	      model.setSsh(ch_ssh.isSelected());
	      model.setSnmp(ch_snmp.isSelected());
	      model.setHttp(ch_http.isSelected());	    
	    } catch (Exception e) {
	      MessageDialog.showErrorDialog(e.getMessage() + ".");
	      return false;
	    }

	    excList = null;
	    continueEdit = true;
	    try {
	      // The local node is updated first. A TL1 error is only displayed and the peer update
	      // still runs; a timeout is collected and stops the peer update.
	      model.doUpdateACLHost();
	    } catch (TL1ErrorException ex1) {
	      if (ex1.getMessage() != null) {
	        MessageDialog.showErrorDialog(ex1.getMessage() + ".");
	      }
	    } catch (TimeoutException ex2) {
	      if (excList == null) {
	        excList = new LinkedList();
	      }
	      excList.addLast(ex2);
	      continueEdit = false;
	    }
	        if (continueEdit) {
	    	    	// The peer is updated only when the box is both visible and selected; its TL1
	    	    	// errors and timeouts are collected rather than shown.
	    	    	if(ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected()){
	        	    try {
	        	        model.doUpdateACLHostToPeer();
	        	      } catch (TL1ErrorException ex1) {
	        	          if (excList == null) {
	        		        excList = new LinkedList();
	        		      }
	        		      excList.addLast(ex1);
	        	      } catch (TimeoutException ex2) {
	        		      if (excList == null) {
	        		        excList = new LinkedList();
	        		      }
	        		      excList.addLast(ex2);
	        	      }
	      }
	    }
	    
	    if (excList != null) {
	      // All collected failures, local or peer, leave through one OperationFailedException.
	      throw new OperationFailedException(excList, "A failure occured during this operation");
	    }
	    return true;
	} 
	/**
	 * Sets the focus on the field where the error was detected.
	 */
	public void setFocusOnErrorField()
	{
		try
		{
			// isEmpty is called only to see whether it throws; its return value is ignored. A
			// throw focuses the IP field and skips the mask check.
			IPAddress.isEmpty(tf_IP.getText());
		}
		catch(Exception exc)
		{
			tf_IP.requestFocus();
			return;
		}
		
		if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp()) {
		    try {
		        // The mask is checked only on 7.0-and-up products and only when non-empty.
		        if(tf_subnetmask.getText().length() != 0)
		            IPAddress.isEmpty(tf_subnetmask.getText());        
		    }
		    catch(Exception exc) {
		        tf_subnetmask.requestFocus();
		    }
		}
	}

	/**
	 * @return if the dialog has an error or not
	 */
	public boolean hasInputErrors()
	{
		ACLHostDialogModel model = (ACLHostDialogModel)this.model;
		String ip_str =  tf_IP.getText();
		String submask_str =  tf_subnetmask.getText();

		if(!isEdit) {
			if(ip_str.length() == 0)
			{
				return true;
			}

			try
			{
				IPAddress newIP = new IPAddress(tf_IP.getText().trim(), false);
			}
			catch(Exception exc)
			{
				return true;
			}

			if(ip_str.equals("0.0.0.0"))
			{
				return true;
			}

			if(IPAddress.isEmpty(ip_str))
			{
				return true;
			}
			// The duplicate check runs only for a single selection; no per-node duplicate check is
			// made here for several nodes.
			if(isSingleSelection() && model.existsOnLocalNode(ip_str))
			{
				return true;
			}
		}
        // An empty mask is allowed; otherwise isEmpty must not throw and the text must parse.
        if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp()) {
            try
            {
                if(submask_str.length() != 0) {
                    IPAddress.isEmpty(submask_str);
                    IPAddress newSubNetMask = new IPAddress(submask_str.trim(), false);
                }        
            }
            catch(Exception exc)
            {
                return true;
            }
        }
		// At least one protocol box must be selected; with all five cleared the input is in error.
		if(!ch_telnet.isSelected() && !ch_telnetCli.isSelected() && !ch_http.isSelected() && !ch_ssh.isSelected() && !ch_snmp.isSelected()) {
			return true;
		}

		return false;
	}

	public String getInputErrorMessage()
	{
		ACLHostDialogModel model = (ACLHostDialogModel)this.model;
		String ip_str =  tf_IP.getText();
		String submask_str =  tf_subnetmask.getText();

		if(!isEdit) {

			if(ip_str.length() == 0)
			{
				return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingIp");
			}

			try 
			{
				IPAddress newIP = new IPAddress(tf_IP.getText().trim(), false);
			}
			catch(Exception exc)
			{
				return MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"), new Object[] {tf_IP.getText().trim()});
			}
			if(ip_str.equals("0.0.0.0") ||
					IPAddress.isEmpty(ip_str))
			{
				return MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"), new Object[] {tf_IP.getText().trim()});
			}
			if(isSingleSelection() && model.existsOnLocalNode(ip_str))
			{
				return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.IPExists");
			}

		}               
		if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp()) {
			try
			{
			    if(submask_str.length() != 0) {
				IPAddress.isEmpty(submask_str);
				IPAddress newSubNetMask = new IPAddress(submask_str.trim(), false);
			    }
			}
			catch(Exception exc)
			{
				return MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat"), new Object[] {tf_subnetmask.getText().trim()});
			}
		}
		if(!ch_telnet.isSelected() && !ch_telnetCli.isSelected() && !ch_http.isSelected() && !ch_ssh.isSelected() && !ch_snmp.isSelected()) {
			return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingProt");
		}
		// When no local rule fails, the superclass message is returned.
		return super.getInputErrorMessage();
	}

	public String getWarningMessage()
	{
		// Add mode warns with the typed IP; edit mode reads the IP through ACLHostEditDialogModel,
		// so it requires the model to be that type.
		if(!isEdit){
			return MessageFormat.format(GlobalResources.getLocalString("ACLHostAddDialogContent.WarnMsg.ExistsOnPeer"), new Object[] {tf_IP.getText().trim()});
		} else {
			return MessageFormat.format(GlobalResources.getLocalString("ACLHostEditDialogContent.WarnMsg"), new Object[] {((ACLHostEditDialogModel)model).getIp()});
		}
	}
	
	/**
	 * @return false
	 */
	public boolean skipEditWhenNoUserInput()
	{
		return false;
	}
	
	/**
	 * Does the edit. 
	 */
	public void performMultiEdit(){
		// The model must implement IMultiDialogModel; the network element applies it to every
		// selected node.
		getNetworkElement().editAllSelected((IMultiDialogModel)model);
	}

	public void checkPeerAvailability(){
		// The peer box is cleared and locked only when it is selected and the peer is unavailable.
		if (ch_ApplyToPeer.getSelected().booleanValue() == true && !model.isPeerAvailable()) {
			ch_ApplyToPeer.setSelected(false);
			ch_ApplyToPeer.setEnabled(false);
		}
	}

    public String[] getTl1OperationConmmands()
    {
        return getTl1Command();
    } 
	
    public static String[] getTl1Command()
    {
        // Three commands share the ACL and HOST modifiers: ED for edit, ENT for add and RTRV for
        // retrieval.
        return new String[]{
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ACL, CommandModifier.HOST),
                Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.ACL, CommandModifier.HOST),
                Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOST),
        };
    } 
}
