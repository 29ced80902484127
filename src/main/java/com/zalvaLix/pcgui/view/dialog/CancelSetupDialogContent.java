package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.CancelSetupDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

public class CancelSetupDialogContent extends DialogContent {

	public CancelSetupDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Performs the edit on the model
	 */
	public boolean performEdit() {
		// The result of the model edit is ignored; this view always reports success.
		CancelSetupDialogModel cancelSetupModel=(CancelSetupDialogModel)model;
		cancelSetupModel.performEdit();
		return true;
	}
	
	 /**
	 * @return the model class that corresponds to this view. <br>
	 * 			This return value is used by the framework to match the view to its model. <br>
	 * 			Each className will have one and only one view department class that will be used to build view components for it for any specific selected objects list <br>
	 * 			<u>Note:</u> this method must be implemented in each of the view's sub classes in order to map that sub class to the corresponding model class
	 */
	public Class<? extends DialogModel> getModelClass(){
		return CancelSetupDialogModel.class;
	}
	
	/**
	 * Gets the initial values from the model to the view
	 */
	public void getFromModel() {
	}

	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.view.DialogContent#needWarning()
	 */
	public boolean needWarning() {
		// Cancelling a setup deletes it, so confirmation is always required.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.view.DialogContent#getWarningMessage()
	 */
	public String getWarningMessage() {
		return GlobalResources.getLocalString("CancelSetupDialogContent.WarningMSG.DeleteSetup");
	}

	private void jbInit() throws Exception {
	}
}
