/*
 * Edits whether SSH authentication is enabled on a network element. The target is either the
 * element the dialog was opened on or, through the group-operation interface, another element
 * passed in. The chosen flag is held in enableAuthentication until performEdit pushes it to the
 * cached SSH server object and calls edit on it. The value shown to the user is read live from the
 * element, not from that flag.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.ISSHServer;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class SSHServerConfigDialogModel extends DialogModel implements IMultiDialogModel{
	
	/**
	 * Captured at init, or re-bound for each element in the group paths; performEdit does nothing
	 * while it is null.
	 */
	private transient ISSHServer sshserver;
	private transient boolean enableAuthentication;
	protected IMetaLightNE iMetaLightNE;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		sshserver = ne.getSSHServer();
	}

	public boolean isAuthEnabled() {
		if ((ne != null) && (ne.getSSHServer() != null))
			return ne.getSSHServer().isAuthenEnabled();
		return false;
	}
	
	public void setAuthEnabled(boolean enabled) {
		this.enableAuthentication = enabled;
	}

	@Override
	public boolean performEdit() {
		if (sshserver != null) {
			sshserver.setAuthenEnabled(enableAuthentication);
			sshserver.edit();
		}
		return true;
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}

	@Override
	public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
		if (newMetaLightNE instanceof MetaLightNE)
			ne = (MetaLightNE)newMetaLightNE;
		// ne is replaced only when the argument is a MetaLightNE. The server is still read from
		// the argument as long as some ne exists, even if ne was not replaced.
		if (ne != null)
			sshserver = newMetaLightNE.getISSHServer();
		performEdit();
	}

	@Override
	public void delete(IMetaLightNE newMetaLightNE) {}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		iMetaLightNE = newMetaLightNE;
		// A null element clears the server, so the following performEdit does nothing and still
		// returns true.
		sshserver = (newMetaLightNE != null) ? newMetaLightNE.getISSHServer() : null;
		performEdit();
	}

}
