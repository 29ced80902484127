/*
 * Supplies an empty dialog panel for an L3PrioInitDialogModel. Nothing is laid out and nothing is
 * read from the model, so confirming the dialog only calls the model's performEdit and returns its
 * result. needWarning returns false and getWarningMessage returns null, so no warning text is
 * produced.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.L3PrioInitDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagLayout;

import javax.swing.JLabel;

public class L3PrioInitDialogContent extends InnerDialogContent {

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

	public void getFromModel() {
	}
	
	public boolean performEdit() {
		L3PrioInitDialogModel model = (L3PrioInitDialogModel) this.model;
		return model.performEdit();
	}

	private void jbInit() throws Exception {
	}

    public void setVersionSupport(MLSupport ver) {
	}
    
    public boolean needWarning() {
    	return false;
    }
    
    public String getWarningMessage() {
        return null;
    }
}
