/*
 * Content for a dialog with no input fields: it loads nothing from its model, never asks for a
 * warning, and performEdit simply forwards to L3PrioInitDialogModel. The single TL1 operation it
 * reports is the INIT verb with the L3PRIO modifier.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.L3PrioInitDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.GridBagLayout;

import javax.swing.JLabel;

public class L3PrioInitDialogContent
    extends InnerDialogContent {

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();

    public L3PrioInitDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public Class<? extends DialogModel> getModelClass() {
    	return L3PrioInitDialogModel.class;
    }

    /**
     * There are no fields, so nothing is read from the model.
     */
    public void getFromModel() {
    }
    public boolean performEdit() {
    	L3PrioInitDialogModel model = (L3PrioInitDialogModel)this.model;
        return model.performEdit();
    }
    private void jbInit() throws Exception {
    }
	public void setVersionSupport(MLSupport ver){
    	//do nothing
    }
	public boolean needWarning() {
		return false;
	}
	/**
	 * Returns null because needWarning is always false.
	 */
	public String getWarningMessage() {
		return null;
	}
	public String[] getTl1OperationConmmands() {
		return new String[] {getTl1Command()};
	}
	static public String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.L3PRIO);
	}
}
