/*
 * Exposes the SSH key selected in SSHServerView for editing and writes the edited id and key back
 * to the element's SSH server through doEditKey rather than performEdit. Peer config and TID come
 * from the element's pair, and isApplyToPeerAvailable reports whether peer admin access exists.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.SSHServer;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.SSHServerView;

public class SSHServerEditKeyDialogModel extends DialogModel
{
	SSHServer.Key selectedKey;

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// getKeyId and getAuthKey read from this key, so initFromView must have run first.
		selectedKey = ((SSHServerView) view).getSelectedKey();
	}

	public NodeConfig getPeerConfig()
	{
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	public String getPeerTID()
	{
		return ne.getPair().getPeer(ne).getTID();
	}

	@Override
	public boolean performEdit()
	{
		return true;
	}

	public String getKeyId()
	{
		return selectedKey.getKeyId();
	}

	public String getAuthKey()
	{
		return selectedKey.getAuthKey();
	}

	public void doEditKey(String keyId, String authKey)
	{
		// Writes straight to the element's server, so the change happens when the dialog calls
		// this method, apart from performEdit.
		ne.getSSHServer().updateKey(keyId, authKey);
	}

	public void doEditKeyToPeer(String keyId, String authKey)
	{
	}

	public boolean isApplyToPeerAvailable()
	{
		ne.getPair().getPeer(ne);

		return isPeerAdminable();
	}

	@Override
	public Object[] getTitleParams()
	{
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
}
