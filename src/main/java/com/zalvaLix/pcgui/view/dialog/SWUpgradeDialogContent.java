/*
 * Software-upgrade dialog content that always asks for a localized warning, then runs the
 * SWUpgradeDialogModel edit and reboots the attached network element when the model is attached.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SWUpgradeDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

public class SWUpgradeDialogContent extends DialogContent {
	public SWUpgradeDialogContent (ControlDialog newControlDialog){
		super(newControlDialog);
		try{
			jbInit();
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}//SWUpgradeDialogContent
	public boolean performEdit(){
		SWUpgradeDialogModel model = (SWUpgradeDialogModel)super.getModelObject();
		model.performEdit();
		// The reboot is requested only after model.performEdit() has run, and only when the model
		// reports it is attached; otherwise nothing else happens.
		if(model.isAttached()){
	    	model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
	    }
	    
		return true;
	}
	public Class<? extends DialogModel> getModelClass (){
		return SWUpgradeDialogModel.class;
	}
	public void getFromModel() {
	}
	public boolean needWarning() {
		return true;
	}
	public String  getWarningMessage() {
		return GlobalResources.getLocalString("SWUpgradeDialogContent.WarningMSG");
	}
	private void jbInit() throws Exception {
	}

}
