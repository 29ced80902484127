package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DeleteFWRDBDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

/**
 * The component of a dialog used by the user to delete forward database entries.
 * This item do not have any action except delete the row. No input verification is needed.<br>
 * two mode of operation are supported:
 * <ul>
 * <li>Single - delete one row from the table
 * <li>All - delete all the entries
 * </ul>
 * Both modes show a confirmation dialog and use DeleteFWRDBDialogModel as model.
 */
public class DeleteFWRDBDialogContent extends DialogContent{
	
	private boolean single;	// is used for selecting mode of deletion: single item or all
	
	/**
	 * Creates the DeleteFWRDBDialogContent component with an arguments array and ControlDialog object.
	 * 
	 * @param newControlDialog ControlDialog.
	 * @param arg arguments String array, the first one selects the "single" mode.
	 */
	public DeleteFWRDBDialogContent(ControlDialog newControlDialog, String[] arg){
		this(newControlDialog);
		// arg must be non-null with at least one element; any first value other than "single"
		// (case ignored) selects delete-all mode.
		single = arg[0].equalsIgnoreCase("single");
	}
	
	/**
	 * Creates the DeleteFWRDBDialogContent component given a ControlDialog object.
	 * 
	 * @param newControlDialog ControlDialog.
	 */
    public DeleteFWRDBDialogContent(ControlDialog newControlDialog){
		super(newControlDialog);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Edit a value.
     * 
     * @return <code>true</code> if edit was performed, <code>false</code> otherwise.
     */
    public boolean performEdit(){
    	((DeleteFWRDBDialogModel)model).setDeleteAll(!single);
    	return model.performEdit();
    }
    
    /**
     *  The method returns the class type the dialog should be constructed with.
     * 
     *  @return the model's class.
     */
    public Class<? extends DialogModel> getModelClass(){
        return DeleteFWRDBDialogModel.class;
    }
    
    /**
     * Get the values from the model.
     */
    public void getFromModel(){
    	// no action needed
    }
    
	/**
	 * Verify if warning message should be shown.
	 * 
	 * @return <code>true</code> if warning should be shown.
	 */
	public boolean needWarning() {
		// Always true, so both single and delete-all modes ask for confirmation before anything is
		// removed.
		return true;
	}
	
	/**
	 * Get the warning message for the dialog.
	 * 
	 * @return warning message for the dialog.
	 */
	public String getWarningMessage() {
		if (single)
			return GlobalResources.getLocalString("DeleteFWRDBDialogContent.Warning.MSG.Single");
		else
			return GlobalResources.getLocalString("DeleteFWRDBDialogContent.Warning.MSG.All");
	}
	
	/**
	 * Check if the peer node configuration is per site.
	 * For DeleteFWRDBDialogContent we do not need peer at all so no place for any check.
	 */
	public void checkPeerAvailability() {}
	
    /**
     * Initializes the component.
     * 
     * @throws Exception
     */
    private void jbInit() throws Exception {     
    }	
	
    /**
     * Get the list of Tl1 command the dialog performs.
     * 
     * @return list of Tl1 command the dialog performs.
     */
    public String[] getTl1OperationConmmands(){ 
    	return new String[]{getTl1Command()}; 
    }

    public static String getTl1Command() {
    	// Static so the command string can be obtained without building the dialog; the same value
    	// is returned by getTl1OperationConmmands.
    	return Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.FRWDB);
    }
}
