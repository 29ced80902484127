/*
 * Turns SSH authentication on or off on an element's SSH server. The dialog reads the current
 * state through isAuthEnabled and stores the choice with setAuthEnabled. performEdit then applies
 * the choice with setAuthenEnabled followed by edit. The group entry points rebind the server to
 * another element and apply the same stored choice there.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.ISSHServer;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class SSHServerConfigDialogModel extends DialogModel implements IMultiDialogModel
{

	private transient ISSHServer sshserver;
	private transient boolean enableAuthentication;
	protected IMetaLightNE iMetaLightNE;

	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.model.DialogModel#initFromView(com.zalvaLix.pcgui.view.ConfigView)
	 */
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		sshserver = ne.getSSHServer();
	}

	public boolean isAuthEnabled()
	{
		// Reads the live server state rather than the pending choice, and reports false when there
		// is no element or no server.
		if (ne != null && ne.getSSHServer() != null)
		{
			return ne.getSSHServer().isAuthenEnabled();
		}
		else
		{
			return false;
		}
	}

	public void setAuthEnabled(boolean enabled)
	{
		enableAuthentication = enabled;
	}

	@Override
	public boolean performEdit()
	{
		// A null server, for example from a null element in the group path, turns the edit into a
		// no-op that still returns true.
		if (sshserver != null)
		{
			sshserver.setAuthenEnabled(enableAuthentication);
			// The flag is set before edit so that the edit call carries the new value.
			sshserver.edit();
		}
		return true;
	}

	@Override
	public Object[] getTitleParams()
	{
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

	/*
	 * (non-Javadoc)
	 * @see com.dalmetro.utils.groupOperations.IMultiDialogModel#delete(com.dalmetro.utils.groupOperations.IMetaLightNE)
	 */
	@Override
	public void delete(IMetaLightNE newMetaLightNE)
	{
	}

	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE)
	{
		if (metaLightNE instanceof MetaLightNE)
		{
			ne = (MetaLightNE) metaLightNE;
		}
		// When ne is null, the server is not fetched and the previous one, possibly null, is kept.
		if (ne != null)
		{
			sshserver = metaLightNE.getISSHServer();
		}
		performEdit();

	}

	/*
	 * (non-Javadoc)
	 * @see com.dalmetro.utils.groupOperations.IMultiDialogModel#initAndPerformEditIMetalighNE(com.dalmetro.utils.groupOperations.IMetaLightNE)
	 */
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE)
	{
		iMetaLightNE = newMetaLightNE;
		sshserver = (newMetaLightNE != null) ? newMetaLightNE.getISSHServer() : null;
		performEdit();

	}
}
