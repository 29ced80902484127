/*
 * Tone-injection dialog content with no fields: it loads nothing, ignores enable changes, and its
 * edit just delegates to the model.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.MlpToneInjectionDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;

public class MlpToneInjectionDialogContant extends InnerDialogContent {

	public MlpToneInjectionDialogContant(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public boolean performEdit() {
		MlpToneInjectionDialogModel model = (MlpToneInjectionDialogModel) this.model;
		// Any result from the model's edit is not used, so the dialog reports success every time.
		model.performEdit();
		 return true;
	}
	public Class< ? extends DialogModel> getModelClass() {
		return MlpToneInjectionDialogModel.class;
	}
	
	public void getFromModel() {
	
	}
	
	private void jbInit() throws Exception{
		
	}
	
	public void changeEnabled(Boolean e) {
		
	}
	
}
