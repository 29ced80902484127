/*
 * Dialog panel with no controls. Its edit asks the model to carry out the operation and always
 * reports success, whatever the model returns. getFromModel, jbInit and changeEnabled do nothing.
 * The TL1 commands it lists are OPR and RLS with the TONE modifier.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MlpToneInjectionDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;

public class MlpToneInjectionDialogContant extends InnerDialogContent {

    public MlpToneInjectionDialogContant(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean performEdit() {
        MlpToneInjectionDialogModel model = (MlpToneInjectionDialogModel) this.model;
        model.performEdit();

        return true;
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return MlpToneInjectionDialogModel.class;
    }

    @Override
    public void getFromModel() {
    }

    private void jbInit() throws Exception {
    }
    
    /**
     * A no-op, so unlike the MLU configuration panel, which forwards the enable state to its
     * model, this panel ignores it and passes nothing to its model.
     */
    @Override
	public void changeEnabled(Boolean isEnabled) {
     }

	@Override
	public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }
    
    public static String[] getTl1Command() {
        return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.TONE),
                Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.TONE) };
    }

}
