package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.CancelInitHSLDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

/**
 * The dialog may be used to approve action by user.
 */

public class CancelInitHSLDialogContent extends DialogContent {

	public CancelInitHSLDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Performs the edit and closes the HSL connection when it is active
	 */
	public boolean performEdit() {
		// The edit runs first; the HSL connection is closed afterwards only if the model still
		// reports it active.
		CancelInitHSLDialogModel hslDialogModel=(CancelInitHSLDialogModel)model;
		hslDialogModel.performEdit();
		if(hslDialogModel.isActive())
			hslDialogModel.getMetaLightNE().getMetaLightPair().getNetworkElement().getConnectionManager().closeHSL();
		return true;
	}
	
	 /**
	 * @return the model class that corresponds to this view. <br>
	 * 			This return value is used by the framework to match the view to its model. <br>
	 * 			Each className will have one and only one view department class that will be used to build view components for it for any specific selected objects list <br>
	 * 			<u>Note:</u> this method must be implemented in each of the view's sub classes in order to map that sub class to the corresponding model class
	 */
	public Class<? extends DialogModel> getModelClass(){
		return CancelInitHSLDialogModel.class;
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
		// A warning is needed when HSL is active or the setup is not diagnostic, where cancelling
		// would erase calibration information.
		return ((CancelInitHSLDialogModel)model).isActive() || ! ((CancelInitHSLDialogModel)model).isDiagnostic();
	}

	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.view.DialogContent#getWarningMessage()
	 */
	public String getWarningMessage() {
		// In-progress is checked first and takes priority, even though needWarning itself does not
		// test it.
		if (((CancelInitHSLDialogModel)model).isInProgress())
			return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.HSLIsInProgress");
		if (((CancelInitHSLDialogModel)model).isActive())
			return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.HSLActive");
		if (! ((CancelInitHSLDialogModel)model).isDiagnostic())
			return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.EraseCalibInfo");
		// Reached only when none of the conditions above hold.
		return super.getWarningMessage();
	}

	private void jbInit() throws Exception {
	}
}
