package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DeleteVLANDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/** This class represents a Delete VLAN Dialog with an option to
	also delete the configuration from the peer.
 */
@Deprecated
public class DeleteVLANPTPDialogContent extends DialogContent
{

	/** Tick box telling that the configuration on the other side of the wire should also be deleted. */
	MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	public DeleteVLANPTPDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try {
			jbInit();		
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		jCheckBox1.setText(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"));
		setLayout(gridBagLayout1);
		add(jCheckBox1,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				1.0,
				0.0
				,GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 0, 0, 50),
				0,
				0));
	}

	/** Skip the Edit and execute only the warning msg in the case the event
	    was invoked from the button bar */
	public boolean skipEditWhenNoUserInput(){
		return false;
	}

    /** Carry out the actual edit */
    public boolean performEdit () {
		((DeleteVLANDialogModel)model).setDeleteFromPeer(jCheckBox1.isSelected());
		return model.performEdit ();
    }

    /** Return the class of the corresponding Model to earch Dialog Content
     */
    public Class<? extends DialogModel> getModelClass()
    {
		return DeleteVLANDialogModel.class;
    }

	/** Get data from model */
	public void getFromModel () 
	{
		DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
			
		// The checkbox text is rebuilt with the peer node configuration and peer TID filled into
		// the localized pattern, replacing the plain text set in jbInit.
		jCheckBox1.setText(
			MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"),
			model.getPeerNodeConfig(), model.getPeerTID()));

	}

    /** Check if a warning message need to be posted
     *  @return <code>true</code> if need to issue is and <code>false</code> otherwise.
     */
    public boolean needWarning () {
		return true;
    }

    /** @return a suitable warning message */
    public String getWarningMessage () {
		DeleteVLANDialogModel model=(DeleteVLANDialogModel)this.model;
		// The message always names the model's single VID; there is no range mode in this dialog.
		return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.WarnMsg")
			, model.getVid());
    }

    /** Check if there are any input errors and return
     *  <code>true</code> if there are and <code> false </code> otherwise.
     */
    public boolean hasInputErrors () {

		DeleteVLANDialogModel model=(DeleteVLANDialogModel)this.model;

		// The CFM check runs only on TL1 version 5.2 and up; older versions report no input error
		// here.
		if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()){
			if (model.isMAContainsVLAN(model.getVid()) ){
			return true;
			}
		}
		return false;
    }

    /** Return a suitable error message if there are input errors. */
    public String getInputErrorMessage () {

		DeleteVLANDialogModel model=(DeleteVLANDialogModel)this.model;

		if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()){
			// This mirrors hasInputErrors exactly, so every error flagged there gets a message
			// here.
			if (model.isMAContainsVLAN(model.getVid())){
			//TL1 version no supported delete VLAN assigned to CFM MePoints
			return (MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.AssocaiteCFM")
			, model.getVid()));
			}
		}
		return super.getInputErrorMessage ();
    }

    /** Gets an array of the various TL1 commands used by the Operational Panel to
     * operate the operational buttons in that panel
     * @return an TL! command array */
     public String[] getTl1OperationConmmands() {
    	 return new String[] {getTl1Command()};
     }

	/**
	 * Gets the TL1 command used by this Dialog
	 * @return the TL1 command used by this Dialog as a complete string
	 */
	public static String getTl1Command() {
    	// No TL1 command is defined for this dialog.
    	return null;
		
	}
	
}
