/*
 * Dialog panel with no input fields that confirms an MLP mapping and asks the model to carry it
 * out. needWarning and getWarningMessage both ask for a localized warning when the model's card is
 * an MLU; for other cards there is no warning and the superclass text is used. The only TL1
 * command it lists is SET with the MLPMAP modifier.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.MLU;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MapMlpDialogModel;
import com.belreNex.pcgui.view.DialogContent;

/**
 * Dialog content for mapping MLPs.
 */
public class MapMlpDialogContent extends DialogContent {

    /**
     * Constructs a Map MLP dialog content.
     * 
     * @param newControlDialog the ControlDialog
     */
    public MapMlpDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * The model's return value is discarded, so the edit is always reported as successful.
	 */
	@Override
    public boolean performEdit() {
        model.performEdit();
        return true;
    }

	@Override
    public Class<? extends DialogModel> getModelClass() {
        return MapMlpDialogModel.class;
    }
	
    @Override
    public void getFromModel() {		
    }

    @Override
    public boolean needWarning() {
        if (((MapMlpDialogModel)model).getCard() instanceof MLU)
            return true;
      
     
        return false;
        
    }
    @Override
    public String getWarningMessage() {
        if (((MapMlpDialogModel)model).getCard() instanceof MLU)
            return GlobalResources.getLocalString("MapMlpDialogContent.MSG.MapMlpWarning");
     
        return super.getWarningMessage();
    }

    private void jbInit() throws Exception {
    }
    
    @Override
    public String[] getTl1OperationConmmands() {
        return new String[] {getTl1Command()};
    }

    public static String getTl1Command(){
        return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.MLPMAP);
    }
}
