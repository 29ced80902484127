/*
 * Sends one TL1 command string, set by the dialog, through the network element's interface, and
 * reports DRB hardware and software support from the system parameters.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public final class LicenseDialogModel extends DialogModel {

	private String commandToSend;

	@Override
	public boolean performEdit() throws TL1ErrorException {
		try {
			// Runs the stored command with a second argument of 0 and hands any TL1ErrorException
			// to the caller unchanged.
			getMetaLightNE().getInterface().executeCommand(
					getCommandToSend(), 0);
			return true;
		} catch (TL1ErrorException e) {
			throw e;
		}
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
	}

	public void setCommandToSend(String command) {
		// Trims the input and drops one trailing semicolon, e.g. " CMD; " becomes "CMD". A null
		// command throws NullPointerException.
		if (command.trim().endsWith(";"))
			commandToSend = command.trim().substring(0,
					command.trim().length() - 1);
		else
			commandToSend = command.trim();
	}

	public String getCommandToSend() {
		return commandToSend;
	}
	
	public boolean isDrbSupprotByHW() {
	    return getMetaLightNE().getISystemParams().isDRBHwSupport();
	}
	
	public boolean isDrbSupprotBySW() {
	    return getMetaLightNE().getISystemParams().isDRBSwSupport();
	}

}
