/*
 * Models a dialog that restarts the selected log. On an SDU4xx product whose chosen equipment is
 * the non-active SDU, performEdit asks the log set to initialize that standby log, and otherwise
 * it calls init on the log itself.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.LogAid;
import com.belreNex.pcgui.ModalDialog;
import com.belreNex.pcgui.TechLogListDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.LogListView;

public class LogRestartDialogModel extends DialogModel{

	private LogAid logAID;
	private EQPTAid eqptAid;

	public LogRestartDialogModel() {
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		logAID = ((LogListView) view).getSelectedAID();
	}

	// ---------------------------------------------------------
	@Override
	public boolean performEdit() {
		if (ne.getProductSupport().isSDU4xx()) {
			// eqptAid is set only from a dialog, and aids match by their toString text.
			if ((ne.getNonActiveSDU() != null) && (eqptAid != null) && (eqptAid.toString().equals(ne.getNonActiveSDU().getAid().toString()))){
				ne.getLogSet().initStndbySDU(logAID, eqptAid);
			}else{
				ne.getLog(logAID).init();
			}
		}else{
			ne.getLog(logAID).init();
		}
		return true;
	}

	@Override
	public boolean canBeSkipped() {
		// Returning true marks this edit as one that may be skipped.
		return true;
	}
	
	@Override
	public void initFromDialog(ModalDialog dialog) {
		super.initFromDialog(dialog);
		logAID = 	((TechLogListDialog)dialog).getSelectedAID();
		eqptAid = 	((TechLogListDialog)dialog).getEqptAid();
	}
}
