package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.UserPrivilege;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.pcgui.model.DialogModel;

/**
 * Base for reboot dialogs; phase stays null until setBootPhase is called.
 */
public abstract class AbstractSystemRebootDialogModel extends DialogModel {

	protected BootPhase phase;

	/**
	 * Get session privilege of the NE
	 * @return the privilege, or null if there is no NE
	 */
	public UserPrivilege getPrivilege() {
		// Guards only against a missing NE; a missing session would still throw.
		return ne==null ? null : ne.getSession().getPrivilege();
	}


	
	/**
	 * Check if the download is in process
	 * @return true if the download is in process
	 */
	public abstract boolean isDownloading();

	/**
	 * Choose boot phase to work on
	 * @param newBhase
	 */
	public void setBootPhase(BootPhase newBhase) {
		phase = newBhase;
	}
}
