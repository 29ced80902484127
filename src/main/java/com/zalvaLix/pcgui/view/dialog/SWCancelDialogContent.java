/*
 * Runs its model's edit and takes no input of its own; the model's isShowWarningMessage flag
 * decides both whether a warning is needed and whether its text is the system-reboot message.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SWCancelDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

public class SWCancelDialogContent extends DialogContent {

    public SWCancelDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
	}


    public boolean performEdit() {
        return model.performEdit();
    }

    public void getFromModel() {
    }

    public Class<? extends DialogModel> getModelClass() {
        return SWCancelDialogModel.class;
    }
	
	public boolean needWarning() {
		boolean ret = false;
		// The same flag drives getWarningMessage, so needWarning is true exactly when that method
		// returns the reboot text.
		if(((SWCancelDialogModel)model).isShowWarningMessage()){
			ret = true;
		}
		
		return ret;
	}

	public String getWarningMessage() {
		String ret = "";
		// Without the flag the text stays empty, matching needWarning returning false.
		if(((SWCancelDialogModel)model).isShowWarningMessage()){
			ret = GlobalResources.getLocalString("InvkModeDialogContent.InvokeMode.WarnMsg.SystemReboot");
		}
		
		return ret;
	}
}
