/*
 * Dialog model whose edit triggers the alarm cutoff on the element's system parameters and reports
 * success.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.pcgui.model.DialogModel;

public class AlarmCutoffDialogModel extends DialogModel {

	@Override
	public boolean canBeSkipped() {
		return true;
	}

	@Override
	public boolean performEdit() {
		ne.getSystemParams().operateAlarmCutoff();
		return true;
	}
}
