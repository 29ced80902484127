/*
 * Shows a confirmation panel for deleting an ACL host, with one checkbox that also asks whether to
 * delete the host from the peer node. getFromModel clears the checkbox and, when the model allows
 * peer deletion, relabels it with the peer's config and TID. performEdit copies the checkbox state
 * into the ACLHostDeleteDialogModel before the model carries out the delete. A warning is always
 * requested, and its text depends on whether ACL is enabled.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ACLHostDeleteDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class ACLHostDeleteDialogContent extends DialogContent
{
	// Lets the user also delete the ACL host from the peer node
    private MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();

	public ACLHostDeleteDialogContent( ControlDialog newControlDialog )
	{
		super( newControlDialog);

		try
		{
			// Exceptions from jbInit are printed and swallowed, so construction still succeeds
			// even if the layout is only partly built.
			jbInit();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	

	private void jbInit() throws Exception
	{
		// This is the raw resource pattern; getFromModel replaces it with formatted text only when
		// peer deletion is possible.
		jCheckBox1.setText((GlobalResources.getLocalString("ACLHostDeleteDialogContent.DeleteFromPeer")));
		this.setLayout(new GridBagLayout());		
		// With weightx 1.0, anchor WEST and no fill, the box stays at the left, and the 150-pixel
		// right inset adds to the panel's width.
		this.add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 150), 0, 0));
	}

	/**
	 * @return false
	 */
	public boolean skipEditWhenNoUserInput()
	{
		return false;
	}

	/**
	 * Does the action
	 */
	public boolean performEdit()
	{
	    ((ACLHostDeleteDialogModel)model).setDeleteFromPeer(jCheckBox1.isSelected());
		// The selection must reach the model before it performs, because the model decides the
		// peer delete from that flag.
		return model.performEdit();
	}

	/**
	 * Gets the dialog model to use.
	 * 
	 * @return the model to use
	 */
	public Class<? extends DialogModel> getModelClass()
	{
		return ACLHostDeleteDialogModel.class;
	}


	/**
	 * refresh the data fields from the model
	 */
	public void getFromModel()
	{
	    // Reset on every refresh so that a choice from an earlier use of the dialog does not carry
	    // over.
	    jCheckBox1.setSelected(false);
	    ACLHostDeleteDialogModel model = (ACLHostDeleteDialogModel)this.model;
	    if(model.canDeleteFromPeer()){
	        // The pattern's {0} and {1} receive the peer config and the peer TID.
	        jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("ACLHostDeleteDialogContent.DeleteFromPeer"),new Object[]{model.getPeerConfig(),model.getPeerTID()}));
	    }
	}
	
	/**
	 * @return true
	 */
	public boolean needWarning()
	{
		return true;
	}
	

	public String getWarningMessage()
	{
		ACLHostDeleteDialogModel model = (ACLHostDeleteDialogModel) this.model;
		// Both warning texts put the host IP in {0}; only the resource key changes with the ACL
		// enabled state.
		if(model.isACLEnabled())
		    return MessageFormat.format(GlobalResources.getLocalString("ACLHostDeleteDialogContent.WarnMsg"), new Object[] {model.getIp()});
		else
		    return MessageFormat.format(GlobalResources.getLocalString("ACLHostDeleteDialogContent.WarnMsgACLDisabled"), new Object[] { model.getIp() });
	}

    public void setVersionSupport(MLSupport ver){	
        // The checkbox's support level comes from the version's RT-as-peer support value.
        jCheckBox1.setSupport(ver.getRtAsPeerSupport());
    }
    
    public void checkPeerAvailability(){
        // The box is cleared and locked only when it is selected and the peer is unavailable, so
        // the delete then stays local.
        if (jCheckBox1.getSelected().booleanValue() == true && !model.isPeerAvailable()) {
            jCheckBox1.setSelected(false);
            jCheckBox1.setEnabled(false);
        }
    }

    public String[] getTl1OperationConmmands()
    {
        return new String[]{getTl1Command()};
    }
    
    public static String getTl1Command()
    {
        // Builds one DLT command with the ACL and HOST modifiers; getTl1OperationConmmands wraps
        // it in a one-element array.
        return Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.ACL, CommandModifier.HOST);
    } 
	
	
}
