/*
 * Runs an INIT EQPT operation with no input fields, delegating the work to InitMLUDialogModel.
 * performEdit calls the model and always reports success. A warning is needed only for an MLU card
 * whose model reports modems assigned to HSL. The warning text is chosen from three localized
 * messages according to which features the model reports as supported.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MLU;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.InitMLUDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

public class	InitMLUDialogContent extends DialogContent {
	public InitMLUDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public boolean performEdit() {
        // The model's result is discarded, so this method returns true even if the edit fails.
        model.performEdit();
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return InitMLUDialogModel.class;
	}

	@Override
	public void getFromModel() {		
	}

	@Override
	public boolean needWarning() {
		// Any card that is not an MLU never triggers a warning.
		if (((InitMLUDialogModel)model).getCard() instanceof MLU)
		return ((InitMLUDialogModel)model).hasModemsThatAreAsssignToHSL();
		return false;
	}
	public String getWarningMessage() {
		// When HSL_FOR_3000 is supported and the card is an MLU, the HSL-assignment text wins;
		// otherwise MLU_CARD_SINGLE support picks between the two "used by HSL" texts.
		if( model.isSupported(SupportItem.HSL_FOR_3000) && ((InitMLUDialogModel)model).getCard() instanceof MLU)
			return GlobalResources.getLocalString("InitMLUDialogContent.MSG.HasModemsAssignToHSL");
		else if(!model.isSupported(SupportItem.MLU_CARD_SINGLE))
			return GlobalResources.getLocalString("InitMLUDialogContent.MSG.HasModemsUsedByHSL");
		else
			return GlobalResources.getLocalString("InitMLUDialogContent.MSG.HasModemsUsedByHSL100");
	}

	private void jbInit() throws Exception {
	}
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand( CommandVerb.INIT, CommandModifier.EQPT );
	}
}
