package com.belreNex.pcgui.detectedEths.view;

import com.dalmetro.mlenum.UserPrivilege;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.detectedCpes.model.DetectedCPERebootDialogModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.dialog.ParentSystemRebootDialogContent;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * The DetectedCPE reboot dialog creates a page of the content panel of the dialog
 *
 *
 */
public class DetectedCPERebootDialogContent extends ParentSystemRebootDialogContent {

	/** Radio button to enable cancel software functionality */
	private final EnumerationRadioButton enumRadioCancelSoftware;

    /**
     * Create a dialog page to query the user how to perform a reboot of a DetectedCPE
     *
     * @param newControlDialog
     *          the controlDialog is a dialog that handles the query. all actual action is
     *          done via the controlDialog
     */
    public DetectedCPERebootDialogContent(ControlDialog newControlDialog)
    {
        // The parent builds the reboot options; the cancel-software button is added to the same
        // layout and group afterwards.
        super(newControlDialog);

		enumRadioCancelSoftware = new EnumerationRadioButton();
        try
        {
            // A layout failure is only printed, so the dialog still opens without the extra
            // button.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Do any required layout in addition to that done in the parent class
     *
     * @exception Exception
     *               Any layout failure
     */
    private void jbInit() throws Exception
    {    	
        // radio button to enable cancel software functionality 
        enumRadioCancelSoftware.setText(GlobalResources.getLocalString("DetectedCPERebootDialogContent.EnumRadioButtonCancelSoftware"));
        // The button goes in grid row 3, below the options the parent places, aligned west with a
        // 5-pixel top inset.
        addComponentToDialog(enumRadioCancelSoftware, new GridBagConstraints(
                        0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, 
                        GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
        // Joining the parent's button group makes cancel software exclusive with the reboot
        // options.
        addToButtonGroup(enumRadioCancelSoftware);                
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return DetectedCPERebootDialogModel.class;
    }

    public void getFromModel()
    {
        super.getFromModel();
        DetectedCPERebootDialogModel model = (DetectedCPERebootDialogModel)this.model;
        // Cancel software is offered only to RWA users while the CPE reports an invoked state;
        // with no CPE selected, isInvoked answers true.
        if (model.getPrivilege().equals(UserPrivilege.RWA) && model.isInvoked())
        {
        	enumRadioCancelSoftware.setEnabled(true);
        } 
        else
        {
        	enumRadioCancelSoftware.setEnabled(false);           	
        }
    }
    
    
    /**
     * Notifies the engine class to perform the selected option 
     *
     * @return true when good, false when dialog was cancelled.
     */
    public boolean performEdit()
    {
    	DetectedCPERebootDialogModel model = (DetectedCPERebootDialogModel)this.model;
    	//Performs the cancel software operation
    	if (enumRadioCancelSoftware.isSelected())
    	{
    		// When cancel software is chosen, no reboot is sent; the parent's reboot path runs for
    		// every other option.
    		return model.performCancelSoftware();
    	}
        return super.performEdit();

    }

    /**
     * Obtains the warning message according to the selected option on the dialog shown
     * to the user. 
     * 
     * @return Warning message
     */
    public String getWarningMessage()
    {
    	// Obtains the warning message to show that the cancel software will be 
    	// performed in the DetecedCPE
    	if (enumRadioCancelSoftware.isSelected())
    	{
    		// The warning follows the same choice as performEdit so the text matches the action
    		// taken.
    		return GlobalResources.getLocalString("DetectedCPERebootDialogContent.WarnMsg.CancelSoftware");
    	}
    	return super.getWarningMessage();
    }
    
}
