/*
 * Base for reboot dialog models. It keeps the boot phase the user chose for subclasses and reports
 * the session's privilege.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.UserPrivilege;
import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.pcgui.model.DialogModel;

public abstract class AbstractSystemRebootDialogModel  extends DialogModel
{
	
	/** The boot phase selected by the user */
    protected BootPhase phase;

	public UserPrivilege getPrivilege()
	{
		// Null when no NE is attached.
		return (ne == null ? null : ne.getSession().getPrivilege());
	}
	
	public void setBootPhase(BootPhase newBhase)
	{
		this.phase = newBhase;
	}

	public abstract boolean isDownloading();
}
