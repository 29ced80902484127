/*
 * A panel that adds one host entry to an access control list: an IP address, an optional subnet
 * mask, and the protocols allowed from that host. setVersionSupport uses the device's support
 * levels to show or hide the mask row, the Telnet-CLI box and the SSH box, and getFromModel
 * preselects Telnet, SNMP and HTTP. hasInputErrors and getInputErrorMessage run the same checks in
 * the same order, so the message matches the first check that fails. performEdit passes all field
 * values to the model's doUpdateACLHost and then runs a single- or multi-node edit.
 * performEditModify instead sets each model field separately and may repeat the update on the
 * peer.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ACLHostDialogModel;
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

/**
 * Implementing IMultiDialog lets this panel edit several nodes; performMultiEdit hands the model
 * to editAllSelected.
 */
public class ACLHostAddDialogContent extends DialogContent implements IMultiDialog{
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	ButtonGroup  nodeConfigGroup = new ButtonGroup();
	DialogBoldLabel l_proto	= new DialogBoldLabel();
	DialogBoldLabel l_ip	= new DialogBoldLabel();
	DialogBoldLabel l_ipExample	= new DialogBoldLabel();
	DialogBoldLabel l_subnetMask	= new DialogBoldLabel();
	DialogBoldLabel l_maskExample	= new DialogBoldLabel();	
	DialogTextField tf_IP = new DialogTextField();
	DialogTextField tf_subnetmask = new DialogTextField();
	MultiValueCheckBox ch_telnet = new MultiValueCheckBox();
	MultiValueCheckBox ch_telnetCli = new MultiValueCheckBox();
	MultiValueCheckBox ch_ssh =new MultiValueCheckBox();
    MultiValueCheckBox ch_snmp =new MultiValueCheckBox();
    MultiValueCheckBox ch_http = new MultiValueCheckBox();
    MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
    /**
     * This is the all-ones host mask; performEditModify uses the same literal when the mask field
     * is empty.
     */
    public static final String DEFAULT_MASK = "255.255.255.255";
    JLabel jLabel1 = new JLabel();
    
    
	
    public ACLHostAddDialogContent(ControlDialog newControlDialog){
    	super(newControlDialog);
        try {
		   jbInit();
		} 
        catch (Exception e) 
        {
	      e.printStackTrace();
	    }
	    ((TL1StringDocument)tf_IP.getDocument()).setMaxLength(15);
	    ((TL1StringDocument)tf_subnetmask.getDocument()).setMaxLength(15);
	   
    }

    @Override
	public String getTitle() {
		Object[] newTitle = new Object[0];
		// No arguments are supplied, so MessageFormat leaves any {n} placeholder in the localized
		// pattern unreplaced.
		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	@Override
	public String getTitleFormat() {
		return GlobalResources.getLocalString("ACLHostDialogContent.TitleFormat.Add");
	}

	@Override
	public void setVersionSupport(MLSupport sup) {
      
        // When the support value is 3, the Telnet-CLI box is shown and checked. Any other value
        // hides the IP example, the whole mask row and the Telnet-CLI box, and clears the box.
        if ( sup.getAclSubnetTelnetSupport()==3)
        {
        ch_telnetCli.setVisible(true);
        ch_telnetCli.setSelected(true);
        }
        else
        {
        l_ipExample.setVisible(false);
        l_subnetMask.setVisible(false);
        l_maskExample.setVisible(false);
        tf_subnetmask.setVisible(false);
    	// The box must be cleared as well as hidden: hasInputErrors counts it as a chosen
    	// protocol, and performEdit sends null for it only when it is hidden.
    	ch_telnetCli.setVisible(false);
    	ch_telnetCli.setSelected(false);
        
        }
        
        // SSH follows the same rule: value 3 shows and checks the box, and anything else hides and
        // clears it.
        if (sup.getSshSupport()==3)
         {
         ch_ssh.setVisible(true);
         ch_ssh.setSelected(true);
         }
         else
         {
         ch_ssh.setVisible(false);
         ch_ssh.setSelected(false);
         }
        // After visibility is set, each subnet-related component also receives the raw support
        // value for its own handling.
        l_ipExample.setSupport(sup.getAclSubnetTelnetSupport());
        l_ipExample.setSupport(sup.getAclSubnetTelnetSupport());
        l_maskExample.setSupport(sup.getAclSubnetTelnetSupport());
        tf_subnetmask.setSupport(sup.getAclSubnetTelnetSupport());
        ch_telnetCli.setSupport(sup.getAclSubnetTelnetSupport());        
        ch_ApplyToPeer.setSupport(sup.getRtAsPeerSupport());
        
      
    }
    
    private void jbInit() throws Exception{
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
        // The label has zero height and a preferred width of 200. In row 0 it spans three columns
        // with a 300 px right inset, so it reserves width without showing any text.
        jLabel1.setPreferredSize(new Dimension(200, 0));
        tf_IP.setMinimumSize(new Dimension(110, 21));
        tf_IP.setColumns(10);
        
        tf_subnetmask.setMinimumSize(new Dimension(110, 21));
        tf_subnetmask.setColumns(10);
        this.setMinimumSize(new Dimension(0, 0));
        // Row 0 holds the IP, row 1 the mask, and row 2 the protocol label; rows 3 to 7 hold the
        // protocol boxes in column 1. The example labels use a -280 px left inset, which pulls
        // them 280 px left of their column's start.
        this.add(l_proto, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_ip, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        this.add(tf_IP, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_ipExample, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            	,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, -280, 5, 0), 0, 0));
        this.add(l_subnetMask, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        this.add(tf_subnetmask, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_maskExample, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            	,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, -280, 5, 0), 0, 0));
        this.add(ch_telnet, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(ch_telnetCli, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));            
        this.add(ch_ssh, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(ch_snmp, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(ch_http, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        
        this.add(jLabel1, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
    }

    
   @Override
   public void getFromModel() {
    ACLHostDialogModel model=(ACLHostDialogModel) this.model;
       // On TL1 7.3.0 and later, the SSH box gets the label that covers SSH and CLI.
       if (model.getProductSupport().isTl1VerSupport_7_3_0andUp())
       {
        ch_ssh.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SSHandCLI"));
       }
    // The add dialog always starts with these three boxes checked, whatever the model holds.
    ch_telnet.setSelected(true);
    ch_snmp.setSelected(true);
    ch_http.setSelected(true);
    
    

   }
   
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ACLHostDialogModel.class;
	}

    @Override
	public boolean performEdit() {
        ACLHostDialogModel model=(ACLHostDialogModel) this.model;
        
        // What is sent is toString of the parsed address, not the raw field text.
        IPAddress newIP = new IPAddress(tf_IP.getText().trim(), false);
        String newSubnetMask = null;
        // A mask is sent only on TL1 7.0 and later when the field is not empty; otherwise null is
        // sent. The length test runs before trimming, so a field of only spaces sends an empty
        // string.
        if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp())
        {
            if (tf_subnetmask.getText().length() > 0)       
                newSubnetMask   = tf_subnetmask.getText().trim();
        }
        // The ternary yields a Boolean: null when the Telnet-CLI box is hidden, otherwise its
        // selection.
        model.doUpdateACLHost(newIP.toString(), (newSubnetMask==null? null : newSubnetMask.toString()) ,ch_http.isSelected(),
                ch_ssh.isSelected(),ch_telnet.isSelected(),(ch_telnetCli.isVisible()? ch_telnetCli.isSelected():null),
                ch_snmp.isSelected());
        LinkedList excList = null;
        try{
        	if(isSingleSelection())
        		model.performEdit();
        	else 
        		performMultiEdit();
        }
        catch (TL1ErrorException e) {
            // A TL1 error is shown to the user and not collected, so the method still returns
            // true. Only a timeout leads to OperationFailedException.
            if (excList == null)
                MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription()+".");		}
        catch (TimeoutException e) {
            if (excList == null)
                excList = new LinkedList();
            excList.addLast(e);
        }
        if (excList != null)
        {
            throw new OperationFailedException(excList, "A failure occured during this operation");
        }
        return true;
    }

    public boolean performEditModify() {
        ACLHostDialogModel model=(ACLHostDialogModel) this.model;
        LinkedList excList = null;
        boolean continueEdit = true;
        try{
            // The address comes from the model's current IP, not from the IP text field.
            model.setIP(new IPAddress(model.getIp(),false));
            if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp())
            {
                // An empty mask field becomes DEFAULT_MASK's value on TL1 7.0 and later.
                if(tf_subnetmask.getText().equals(""))
                    model.setSubnetMask("255.255.255.255");
                else
                    model.setSubnetMask(tf_subnetmask.getText());
            }
            model.setTelnet(ch_telnet.isSelected());
            if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp())
                model.setTelnetCLI(ch_telnetCli.isSelected());
            model.setSsh(ch_ssh.isSelected());
            model.setSnmp(ch_snmp.isSelected());
            model.setHttp(ch_http.isSelected());
        }catch (Exception e){
            MessageDialog.showErrorDialog(e.getMessage()+".");
            return false;
        }
        try{
            model.doUpdateACLHost();
        }
        catch (TL1ErrorException e) {
            if(e.getMessage()!=null)
                MessageDialog.showErrorDialog(e.getMessage()+".");
        }
        catch (TimeoutException e) {
            if (excList == null)
                excList = new LinkedList();
            excList.addLast(e);
            continueEdit = false;
        }
        // The peer is updated only when its box is both visible and checked; checkPeerAvailability
        // may clear and disable that box.
        if (continueEdit && ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected())
        {
            try{
                model.doUpdateACLHostToPeer();
            }
            catch (TL1ErrorException e) {
                if (excList == null)
                    excList = new LinkedList();
                excList.addLast(e);
            }
            catch (TimeoutException e) {
                if (excList == null)
                    excList = new LinkedList();
                excList.addLast(e);
            }
        }
        // Holds a local timeout and any peer error of either kind, all rethrown together.
        if (excList != null)
            throw new OperationFailedException(excList, "A failure occured during this operation");
        return true;
    }
   
    @Override
    public void setFocusOnErrorField() {
    	try{
    		// The return value is ignored; only an exception counts. If one is thrown, focus goes
    		// to the IP field and the mask is not checked.
    		IPAddress.isEmpty(tf_IP.getText());
 		}catch (Exception exc){
 			tf_IP.requestFocus();
 			return;
 		}
        if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp())
        {
        	try{
        		// The mask is checked only when the field is not empty, on TL1 7.0 and later.
        		if (tf_subnetmask.getText().length() != 0)
        			IPAddress.isEmpty(tf_subnetmask.getText());
     		}catch (Exception exc){
     			tf_subnetmask.requestFocus();
     		}

        }
    }

    @Override
	public boolean hasInputErrors() {
    	ACLHostDialogModel model=(ACLHostDialogModel) this.model;
    	String ip_str = tf_IP.getText();
    	String submask_str = tf_subnetmask.getText();
    	if (ip_str.length() ==0)
    		return true;
    	try{
    	new IPAddress(tf_IP.getText().trim(), false);
 		}catch (Exception exc){
 			return true;
 		}
    	if(ip_str.equals("0.0.0.0"))
    		return true;
    	if (IPAddress.isEmpty(ip_str))
    		return true;
    	// The duplicate check is skipped when several nodes are selected.
    	if(this.isSingleSelection())
    	    if (model.existsOnLocalNode(ip_str))
		        return true;
    	if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp())
    	{
        	try{
        		// The result of isEmpty is ignored here; only an exception from it or from the
        		// constructor marks an error.
        		if(submask_str.length() !=0)
        		{
        			IPAddress.isEmpty(submask_str);
        			new IPAddress(submask_str.trim(), false);   
        		}
     		}catch (Exception exc){
     			return true;
     		}
    	}
    	// At least one of the five boxes must be checked. Boxes hidden by setVersionSupport are
    	// also cleared, so they cannot satisfy this check.
    	if (!(ch_telnet.isSelected())
                && !(ch_telnetCli.isSelected()) && !(ch_http.isSelected()) && !(ch_ssh.isSelected())
                && !(ch_snmp.isSelected()))
            return true;  
        return false;
	}
	
	@Override
	public String getInputErrorMessage() {
		ACLHostDialogModel model=(ACLHostDialogModel) this.model;
    	String ip_str = tf_IP.getText();
    	String submask_str = tf_subnetmask.getText();
    	if (ip_str.length() ==0)
    		 return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingIp");
    	try{
    		new IPAddress(tf_IP.getText().trim(), false);
 		}catch (Exception exc){
 			return MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),tf_IP.getText().trim());}
    	// Both cases report the invalid-format message with the trimmed IP text.
    	if(ip_str.equals("0.0.0.0") || IPAddress.isEmpty(ip_str))
    		return MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),tf_IP.getText().trim());
    	if(this.isSingleSelection())
            if (model.existsOnLocalNode(ip_str))
            return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.IPExists");
    	if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp())
    	{
        	try{
        		if(submask_str.length() !=0)
        		{
        			IPAddress.isEmpty(submask_str);
        			new IPAddress(submask_str.trim(), false);   
        		}
     		}catch (Exception exc){
     			return MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat"),tf_subnetmask.getText().trim());}
    	}
    	if (!(ch_telnet.isSelected())
                && !(ch_telnetCli.isSelected()) && !(ch_http.isSelected()) && !(ch_ssh.isSelected())
                && !(ch_snmp.isSelected()))
            return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingProt");
    	else 
    	        return super.getInputErrorMessage();  
	}
	@Override
    public String getWarningMessage()
    {
       
           // No condition is tested; the message is always built with the trimmed IP as its only
           // argument.
           return MessageFormat.format(GlobalResources.getLocalString("ACLHostAddDialogContent.WarnMsg.ExistsOnPeer"), tf_IP.getText().trim());
        
    }
    
    @Override
    public boolean skipEditWhenNoUserInput()
    {
        // Returning false means the edit is not skipped, even if the user changed nothing from the
        // preset values.
        return false;
    }

	@Override
	public void performMultiEdit() {
		getNetworkElement().editAllSelected((IMultiDialogModel)model);		
	}

	@Override
	public void checkPeerAvailability() {
		// A checked peer box is cleared and disabled when the model reports the peer unavailable,
		// which stops performEditModify from updating the peer.
		if(ch_ApplyToPeer.getSelected() == true)
		{
			if(!model.isPeerAvailable())
			{
				ch_ApplyToPeer.setSelected(false);
				ch_ApplyToPeer.setEnabled(false);
			}
		}
		
	}


}
