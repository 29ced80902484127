/*
 * Reboot dialog model: initFromView must run first, because it caches the element's system
 * parameters that performEdit and getTitleParams use.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ISystemParams;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.pcgui.view.ConfigView;

public class SystemRebootDialogModel extends AbstractSystemRebootDialogModel {

/** the system parameters the reboot is performed on */
private ISystemParams sys;

public void initFromView(ConfigView view) {
	super.initFromView(view);
	sys = ne.getSystemParams();
}

public boolean performEdit() {
	// Starts the reboot with the inherited phase and reports success.
	sys.init(phase);
	return true;
}

public Object[] getTitleParams() {
	return new Object[] { sys.getNodeConfig(), getTID() };
}

public String getTID() {
	return getMetaLightNE().getTID();
}

public boolean canBeSkipped() {
	return isDownloading() || isInvoking() || isRestoring();
}

public boolean isDownloading() {
	return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.LOADING;
}
}
