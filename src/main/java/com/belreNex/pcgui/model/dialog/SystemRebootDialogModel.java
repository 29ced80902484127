package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.ISystemParams;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.pcgui.view.ConfigView;

public class SystemRebootDialogModel extends AbstractSystemRebootDialogModel {
	private ISystemParams sys;

	/**
	 * Initialize the action model with the values from the view.
	 *
	 * @param view - the view this model reflects
	 */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// sys is set only here, so performEdit and getTitleParams must run after initFromView or
		// they throw NullPointerException.
		sys = ne.getSystemParams();
	}

	/**
	 * Perform the edit operation using the data in the dialog.
	 */
	@Override
	public boolean performEdit() {
		// Sends the init with the reboot phase held by the base model.
		sys.init(phase);
		return true;
	}

	/**
	 * Get the parameters to be used to construct the dialogs title.
	 *
	 * @return parameters to be used to construct the title
	 */
	@Override
	public Object[] getTitleParams() {
		return new Object[] { sys.getNodeConfig(), getTID() };
	}

	/**
	 * @return The TID of the ML(S)P which this dialog represents.
	 */
	@Override
	public String getTID() {
		return getMetaLightNE().getTID();
	}

	/**
	 * @return true if the action can be skipped.
	 */
	@Override
	public boolean canBeSkipped() {
		return isDownloading() || isInvoking() || isRestoring();
	}

	@Override
	public boolean isDownloading() {
		return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.LOADING;
	}

}
