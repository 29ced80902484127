/*
 * Extends the parent reboot dialog with a "cancel software" radio option for a detected ML42 CPE.
 * getFromModel enables the option only for RWA users when the model reports it was invoked. Once
 * the option is selected, performEdit calls the model's cancel-software action and
 * getWarningMessage returns that action's warning. Otherwise both defer to the parent reboot
 * behavior. The static command list holds the cancel-software and reboot TL1 commands.
 */
package com.talnoTec.pcgui.detectedCpes.view;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.detectedCpes.model.DetectedML42CPERebootDialogModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.dialog.ParentSystemRebootDialogContent;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;

public class DetectedML42CPERebootDialogContent extends ParentSystemRebootDialogContent {
	private final EnumerationRadioButton enumRadioCancelSoftware = new EnumerationRadioButton();
	public DetectedML42CPERebootDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	private void jbInit()throws Exception  {
		enumRadioCancelSoftware.setText(GlobalResources.getLocalString("DetectedML42CPERebootDialogContent.EnumRadioButtonCancelSoftware"));
        // Placed at grid row 3, below the parent dialog's own options.
        addComponentToDialog(enumRadioCancelSoftware, 
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // Joining the button group keeps this option mutually exclusive with the other radio
        // choices.
        addToButtonGroup(enumRadioCancelSoftware);
	}
	
	@Override
    public Class<? extends DialogModel> getModelClass() {
        return DetectedML42CPERebootDialogModel.class;
    }
	
	@Override
    public void getFromModel() {
        super.getFromModel();
        DetectedML42CPERebootDialogModel model = (DetectedML42CPERebootDialogModel)this.model;
        // Both conditions are required; any other privilege, or a model that was not invoked,
        // leaves the option disabled.
        if (model.getPrivilege().equals(UserPrivilege.RWA) && model.isInvoked())
        {
        	enumRadioCancelSoftware.setEnabled(true);
        }else{
        	enumRadioCancelSoftware.setEnabled(false);
        }
    }
	
	@Override
    public boolean performEdit() {
        DetectedML42CPERebootDialogModel model = (DetectedML42CPERebootDialogModel)this.model;
        // The selected radio choice decides the action, so exactly one of cancel-software or the
        // parent's reboot runs.
        if (enumRadioCancelSoftware.isSelected()) {
            return model.performCancelSoftware();
        }
        return super.performEdit();
    }
	
	@Override
    public String getWarningMessage() {
        if (enumRadioCancelSoftware.isSelected()) {
            return GlobalResources.getLocalString("DetectedML42CPERebootDialogContent.WarnMsg.CancelSoftware");
        } else {
            return super.getWarningMessage();
        }
    }
    /**
     * @return a string array of the TL1 commands involved in this screen.  
     */
	@Override
    public String [] getTl1OperationConmmands() {
        return getTl1Command();
    }
	
	/**
	 * Static so the list view can register the commands on its restart button before any dialog
	 * exists; the order is cancel software, then reboot.
	 */
	public static String [] getTl1Command() {
		ArrayList<String> commands = new ArrayList<String>();
		commands.add(Tl1CommandBuilder.getCommand(CommandVerb.CANC, CommandModifier.SW)); // provide tl1 command for cancel software
		commands.add(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.SYS, CommandModifier.CPE)); // provide tl1 command for reboot

		return commands.toArray(new String[0]);
	}
}
