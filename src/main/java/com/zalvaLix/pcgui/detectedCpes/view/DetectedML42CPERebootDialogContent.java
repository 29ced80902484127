/*
 * Adds a Cancel software choice to the reboot dialog for a detected CPE, beside the choices the
 * parent dialog offers. The choice joins the parent's button group, so it excludes the other
 * options, and it is enabled only for RWA privilege when the model reports it is invoked. When it
 * is selected, performEdit runs the model's cancel-software action and the confirmation warning
 * uses its own text; otherwise both defer to the parent.
 */
package com.zalvaLix.pcgui.detectedCpes.view;

import com.dalmetro.mlenum.UserPrivilege;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.detectedCpes.model.DetectedML42CPERebootDialogModel;
import com.zalvaLix.pcgui.view.dialog.ParentSystemRebootDialogContent;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class DetectedML42CPERebootDialogContent extends ParentSystemRebootDialogContent {
	private final EnumerationRadioButton enumRadioCancelSoftware=new EnumerationRadioButton();

    public DetectedML42CPERebootDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        
        // jbInit GUI
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception   {
    	// Cancel software option
    	enumRadioCancelSoftware.setText(GlobalResources.getLocalString("DetectedML42CPERebootDialogContent.EnumRadioButtonCancelSoftware"));
    	// Placed in grid row 3 of the parent's dialog layout, anchored west.
    	addComponentToDialog(enumRadioCancelSoftware, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0 
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0));
    	addToButtonGroup(enumRadioCancelSoftware); 
   }

    /*
	 * Return the model class (in the logic tier)
	 */
    public Class getModelClass() {
        return DetectedML42CPERebootDialogModel.class;
    }

    /*
	 * Overridden method from parent class ParentSystemRebootDialogContent
	 */
    public void getFromModel() {
    	// The parent fills its own controls first; the extra option is then enabled or disabled
    	// from the same model.
    	super.getFromModel();
    	
    	DetectedML42CPERebootDialogModel model = (DetectedML42CPERebootDialogModel)this.model;
    	// Disabled if the user is not RWA or the model is not invoked; both must hold to enable
    	// it.
    	if (!model.getPrivilege().equals(UserPrivilege.RWA) || !model.isInvoked()) {	
    		enumRadioCancelSoftware.setEnabled(false);	
    	}
    	else {
    		enumRadioCancelSoftware.setEnabled(true);
    	}
    }

    /*
	 * Overridden method from parent class ParentSystemRebootDialogContent
	 */
    public boolean performEdit() {
		DetectedML42CPERebootDialogModel model=(DetectedML42CPERebootDialogModel)this.model;
		if(enumRadioCancelSoftware.isSelected()) {
            // The model's result is returned as-is, and the parent's reboot edit is not run.
            return model.performCancelSoftware();
		}
        else
            return super.performEdit();
    }

    /*
	 * Get warning message according to the user choice.
	 * this message appears - in the restart confirm dialog
	 */
    public String getWarningMessage() {
        
    	if(enumRadioCancelSoftware.isSelected()) {
        	 return GlobalResources.getLocalString("DetectedML42CPERebootDialogContent.WarnMsg.CancelSoftware");
        }
        else {
        	return super.getWarningMessage(); 
        }
    }
}
