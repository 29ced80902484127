/*
 * A panel that edits one on/off setting for access control through ACLConfigDialogModel.
 * getFromModel copies the model's flag into the checkbox, and needWarning and getWarningMessage
 * compare the box with that flag to warn when the setting is being switched on. performEdit writes
 * the box back into the model, then runs either a single-node edit on the model or a multi-node
 * edit through the network element. TL1 errors and timeouts from that step are rethrown as one
 * OperationFailedException. The constructor builds the layout once through jbInit, and
 * setVersionSupport sets the support level of the peer checkbox.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ACLConfigDialogModel;
import com.belreNex.pcgui.view.MultiDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class ACLConfigDialogContent extends MultiDialogContent {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	ButtonGroup nodeConfigGroup = new ButtonGroup();
	/**
	 * The one value this panel edits: getFromModel loads it from the model's ACL flag and
	 * performEdit writes it back.
	 */
	MultiValueCheckBox cb_enabled = new MultiValueCheckBox();
	
	MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox(); 
	JLabel jLabel1 = new JLabel();
	
	public ACLConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			// A layout failure is printed and swallowed, so construction still completes.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean performEdit() {
    	ACLConfigDialogModel model=(ACLConfigDialogModel) this.model;
    	LinkedList<RuntimeException> excList = null;
        // The flag is set before the branch, so both paths see the new value; the multi path
        // passes this same model object to editAllSelected.
        model.setACLEnabled(cb_enabled.isSelected());   
        try {
            if (isSingleSelection())
            	model.performEdit();
        	else 
            	performMultiEdit();
        } 
        catch (TL1ErrorException e) {
            // The list is created only on failure. It stays null when the edit succeeds, and that
            // null is the test below for returning true.
            if (excList == null)
              	excList = new LinkedList();
               excList.addLast(e);
        }
        catch (TimeoutException e) {
            if (excList == null)
               	excList = new LinkedList();
               excList.addLast(e);        	
        }
        // The try body throws at most once, so the list holds a single exception when it is
        // thrown.
        if (excList != null)
           	throw new OperationFailedException(excList, "A failure occured during this operation");
        return true;
	}
	
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ACLConfigDialogModel.class;
		
	}

	@Override
	public void getFromModel() {
		ACLConfigDialogModel model=(ACLConfigDialogModel) this.model;
		
		cb_enabled.setSelected(model.getACLEnabled());
	}

	@Override
	public boolean needWarning() {
		ACLConfigDialogModel model=(ACLConfigDialogModel) this.model;
		// Warns only when the box switches ACL on. For example, model false and box true gives
		// true, while model true and box false gives false.
		if (cb_enabled.isSelected() && !model.getACLEnabled())
		        return true;
		    else	
			 return false;
	}

	@Override
    public String getWarningMessage(){
    	ACLConfigDialogModel model=(ACLConfigDialogModel) this.model;
    	// Uses the same test as needWarning and returns null when no warning applies.
    	if(cb_enabled.isSelected() && !model.getACLEnabled())
    	return GlobalResources.getLocalString("ACLConfigDialogContent.WarnMsg");
    	else
        return null;
    }	

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		cb_enabled.setText(GlobalResources.getLocalString("ACLConfigDialogContent.ACLEnabled")); 
		ch_ApplyToPeer.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.ApplyToPeer.Disabled"));
		
		// Row 0 holds the enable box across three columns, and row 1 holds the peer box indented
		// 19 px. Row 2 holds an empty label with a 350 px right inset, which widens the panel.
		this.add(cb_enabled, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		this.add(ch_ApplyToPeer, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
			      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		this.add(jLabel1, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 350), 0, 0));
		
	}
	 
	   @Override
	    public void setVersionSupport(MLSupport ver)
	    {
	       
	                ch_ApplyToPeer.setSupport(ver.getRtAsPeerSupport());
	    }

	@Override
	public void performMultiEdit() {
		// Throws ClassCastException if the model does not implement IMultiDialogModel.
		getNetworkElement().editAllSelected((IMultiDialogModel)model);
		
	}
}
