/*
 * Builds a two-row form for entering a multicast IP address and picking a VLAN ID, then hands both
 * to AddMcastMonitorDialogModel. getFromModel only refills the VLAN combo; the IP field keeps
 * whatever text it has. hasInputErrors, getInputErrorMessage and setFocusOnErrorField repeat the
 * same ordered checks: empty, unparseable, outside the model's min/max range, already existing for
 * the chosen VID. Because the order is the same, the message and the focused field match the first
 * check that fails. performEdit copies the text and the selected VID into the model and returns
 * the model's own performEdit result.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.util.IPAddress;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.AddMcastMonitorDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class AddMcastMonitorDialogContent extends DialogContent {
    private final DialogTextField	tf_ip = new DialogTextField();
	private final DialogComboBox	cb_vid = new DialogComboBox();

    
	
	public AddMcastMonitorDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
        try {
            jbInit();
            // The document is installed after jbInit has placed the field. The 15 equals the
            // length of the longest dotted IPv4 address, 255.255.255.255.
            tf_ip.setDocument(new TL1StringDocument(15));
        }
        catch(Exception e) {
            e.printStackTrace();
        }

	}
	
    @Override
	public boolean performEdit() {
		AddMcastMonitorDialogModel myModel = (AddMcastMonitorDialogModel) model;
		myModel.setIP(IPAddress.valueOf(tf_ip.getText()));
		// The cast expects every item added by fillVlanComboBox to be an Integer. When no traffic
		// VLAN was listed, the selection is null and null is passed on.
		myModel.setVID( (Integer) cb_vid.getSelectedItem());
		return myModel.performEdit();
	}

    @Override
	public Class<? extends DialogModel> getModelClass () {
		return AddMcastMonitorDialogModel.class;
	}
	
    @Override
	public void getFromModel() {
		fillVlanComboBox();
	}
	
    //===============================================================================
    private void jbInit() throws Exception {
        DialogBoldLabel l_ip   = new DialogBoldLabel(); ;
        DialogBoldLabel l_vid  = new DialogBoldLabel(); ;
      
        
        setLayout(new GridBagLayout());
        l_ip.setText(GlobalResources.getLocalString("AddMcastMonitorDialogContent.Label.IP"));
        l_vid.setText(GlobalResources.getLocalString("AddMcastMonitorDialogContent.Label.VID"));
      
        this.add(l_ip, new GridBagConstraints(0, 0, 1, 1, 0, 0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE
                            ,new Insets(6, 5, 0, 0), 0, 0));

        this.add(tf_ip, new GridBagConstraints(1, 0, 1, 1, 0, 0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE
                            ,new Insets(6, 5, 0, 5), 0, 0));
        
        this.add(l_vid, new GridBagConstraints(0, 1, 1, 1, 0, 0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE
                            ,new Insets(5, 5, 0, 0), 0, 0));

        this.add(cb_vid, new GridBagConstraints(1, 1, 1, 1, 0, 0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE
                            ,new Insets(5, 5, 0, 5), 0, 0));
        
        // Only the combo gets a fixed preferred size; the text field sizes itself.
        cb_vid.setPreferredSize(new Dimension(90, 22));
    }
	
    @Override
    public void setModelObject(DialogModel model) {
    	super.setModelObject(model);

    }
    
    @Override
	public boolean hasInputErrors() {
    	AddMcastMonitorDialogModel myModel = (AddMcastMonitorDialogModel) model;
    	//--- check IP  missing or not valid
		if ( tf_ip.getText().length() == 0)
    		return true;
    
		try {
                // The object is built only as a parse test, so any exception from the constructor
                // counts as an input error.
                new IPAddress(tf_ip.getText());
    		}
    		catch (Exception ex) {return true;}
    	//--- check IP  	not in range
    	long ipLong = IPAddress.getAsInt(tf_ip.getText());
    	// Address and bounds are compared as the numbers getAsInt returns, so both bounds are
    	// inclusive: an address equal to getMinIpRange or getMaxIpRange passes.
    	if ( ipLong < IPAddress.getAsInt(myModel.getMinIpRange()) 
    			|| ipLong > IPAddress.getAsInt(myModel.getMaxIpRange()))
    		return true;
    	// check if already exist
    	if(myModel.isExist(IPAddress.valueOf(tf_ip.getText()), (Integer)cb_vid.getSelectedItem()))
    		return true;
		return false;
		}
    
	@Override
    public String getInputErrorMessage(){
    	AddMcastMonitorDialogModel myModel = (AddMcastMonitorDialogModel) model;
		if ( tf_ip.getText().length() == 0) {
            return GlobalResources.getLocalString("AddMcastMonitorDialogContent.ErrorMsg.IPMissing");
            }
        try {
            new IPAddress(tf_ip.getText());
        }
        catch (Exception ex) {
    		// The min and max range strings are passed as the two MessageFormat arguments, so the
    		// localized text can show the allowed range.
    		return java.text.MessageFormat.format(GlobalResources.
    	            getLocalString("AddMcastMonitorDialogContent.ErrorMsg.InvalidIP"),
        				    						myModel.getMinIpRange(), myModel.getMaxIpRange());
    	}
    	//--- check IP  	not in range
    	long ipLong = IPAddress.getAsInt(tf_ip.getText());
    	if ( ipLong < IPAddress.getAsInt(myModel.getMinIpRange()) 
    			|| ipLong > IPAddress.getAsInt(myModel.getMaxIpRange()))
    		return java.text.MessageFormat.format(GlobalResources.
    	            getLocalString("AddMcastMonitorDialogContent.ErrorMsg.InvalidRangeIP"),
        				    						myModel.getMinIpRange(), myModel.getMaxIpRange());
    	// check if already exist
    	if(myModel.isExist(IPAddress.valueOf(tf_ip.getText()), (Integer)cb_vid.getSelectedItem()))
    		return GlobalResources.
            getLocalString("AddMcastMonitorDialogContent.ErrorMsg.EntryIsExist");
		    
    	// Reached only when every check passes, leaving the message to the base class.
    	return super.getInputErrorMessage();
		}

	@Override
	public void setFocusOnErrorField() {
    	AddMcastMonitorDialogModel myModel = (AddMcastMonitorDialogModel) model;
     	//--- check IP  missing or not valid
		if ( tf_ip.getText().length() == 0)
    		{tf_ip.requestFocus(); return;}
		try {
                new IPAddress(tf_ip.getText());
    		}
    		catch (Exception ex) {
    			tf_ip.requestFocus();
    			// Only an unparseable address is cleared; an empty, out-of-range or duplicate
    			// entry keeps its text for correction.
    			tf_ip.setText("");
    			return;}
    	//--- check IP  	not in range
    	long ipLong = IPAddress.getAsInt(tf_ip.getText());
    	if ( ipLong < IPAddress.getAsInt(myModel.getMinIpRange()) 
    			|| ipLong > IPAddress.getAsInt(myModel.getMaxIpRange()))
    		{tf_ip.requestFocus(); return;}
    	// check if already exist
    	if(myModel.isExist(IPAddress.valueOf(tf_ip.getText()), (Integer)cb_vid.getSelectedItem()))
    		{tf_ip.requestFocus(); return;}
		
		
	}
	
	private void fillVlanComboBox() {
		IVLAN[] vlans = ((AddMcastMonitorDialogModel)model).getAllVlans();
		// Clearing first means a repeated getFromModel does not list the same VID twice.
		cb_vid.removeAllItems();
		// Walking from the last index to the first lists VIDs in reverse array order. Null entries
		// and VLANs whose isTypeTraffic is false are skipped.
		for (int i =vlans.length-1;i>=0;i--) {
			if(vlans[i] != null && vlans[i].isTypeTraffic())
				cb_vid.addItem(vlans[i].getVID()); 
		}
	}
	
}
