/*
 * Runs an INIT EQPT operation with no input fields through InitSDUDialogModel. After the model's
 * edit, it reboots the attached connection when the unit is active and attached.
 * isOperationAvailable blocks the operation while a download, invoke or restore is in progress,
 * and getDenyReason returns the matching message. needWarning and getWarningMessage choose a
 * warning from the active, protection and protected-OK states.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.InitSDUDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

public class	InitSDUDialogContent extends DialogContent {
	public InitSDUDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public boolean performEdit() {
        model.performEdit();
        // A reboot is requested only when the unit is both active and attached; the method returns
        // true in every case.
        if (((InitSDUDialogModel)model).isActive()) {
        	if (model.isAttached()) {
                model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
        	}
        }
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return InitSDUDialogModel.class;
	}

	@Override
	public void getFromModel() {		
	}

	@Override
	public boolean needWarning() {
		InitSDUDialogModel	model = (InitSDUDialogModel)this.model;
		// The first term already requires isActive(), so this is true exactly when the unit is
		// active or protection is reported OK.
		return ((!model.isSDUProtecionON() && model.isActive()) || model.isActive() || model.isProtectedOK());
	}
	public String getWarningMessage() {
		InitSDUDialogModel model = (InitSDUDialogModel)this.model;
		// Active with protection off, or active and not protected OK, gives LocalWillReboot;
		// active and protected OK gives WillSO; inactive gives WillNoProt.
		if (!model.isSDUProtecionON() && model.isActive()) {
			return GlobalResources.getLocalString("InitSDUDialogContent.MSG.LocalWillReboot");
		}
		else {
			if (model.isActive()) {
				if (model.isProtectedOK()) {
					return GlobalResources.getLocalString("InitSDUDialogContent.MSG.WillSO");
				}
				else {
					return GlobalResources.getLocalString("InitSDUDialogContent.MSG.LocalWillReboot");
				}
			}
			else {
				return GlobalResources.getLocalString("InitSDUDialogContent.MSG.WillNoProt");
			}
		}
	}

	private void jbInit() throws Exception {
	}
	@Override
	public boolean isOperationAvailable() {
		InitSDUDialogModel model = (InitSDUDialogModel)this.model;
		// Checks run in the same order as in getDenyReason, so the reason shown matches the first
		// condition that blocks the operation.
		if ( model.isDownloading() ) {
			return false;
		}
		if (model.isInvoking()) {
			return false;
		}
		if (model.isRestoring()) {
			return false;
		}
		return true;
	}
	@Override
	public String getDenyReason() {
		if (((InitSDUDialogModel)model).isDownloading()) {
			return GlobalResources.getLocalString("DialogContent.ErrorMSG.DownloadInProgress");
		}
		if (((InitSDUDialogModel)model).isInvoking()) {
			return GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress");
		}
		if (((InitSDUDialogModel)model).isRestoring()) {
			return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");
		}
		// Null means nothing blocks the operation.
		return null;
	}
	
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand( CommandVerb.INIT, CommandModifier.EQPT );
	}
}
