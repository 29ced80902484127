/*
 * Deletes the SSH key selected in SSHServerView from an element and, optionally, from its paired
 * peer. initFromView captures the key id. setDeleteFromPeer can request the peer deletion only
 * while isPeerAdminable holds. performEdit deletes locally first, then on the peer, and gathers
 * TL1 or timeout errors into one OperationFailedException.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.NodeConfig;
import com.dalmetro.pcgui.OperationFailedException;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.SSHServerView;
import com.dalmetro.util.InternalSoftwareException;

import java.util.LinkedList;

public class SSHServerDeleteKeyDialogModel extends DialogModel
{
	private String keyId;
	private boolean peerDelete;

	{
		// Peer deletion stays off unless it is requested through setDeleteFromPeer.
		peerDelete = false;
	}

	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.model.DialogModel#initFromView(com.zalvaLix.pcgui.view.ConfigView)
	 */
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// Requires the view to be an SSHServerView with a selected key; otherwise the cast or the
		// call fails.
		keyId = ((SSHServerView) view).getSelectedKey().getKeyId();
	}

	public String getKeyId()
	{
		return keyId;
	}

	public NodeConfig getPeerConfig()
	{
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	public String getPeerTID()
	{
		return ne.getPair().getPeer(ne).getTID();
	}

	public boolean canDeleteFromPeer()
	{
		return isPeerAdminable();
	}

	public void setDeleteFromPeer(boolean peerDelete)
	{
		// Asking for true without peer admin access throws at once, so a peer deletion cannot be
		// queued in that state. false is always accepted.
		if (peerDelete && !canDeleteFromPeer())
			throw new InternalSoftwareException(
					"setDeleteFromPeer(true) called while not logged into peer or peer is not available");
		this.peerDelete = peerDelete;
	}

	@Override
	public boolean performEdit()
	{
		boolean continueEdit = true;
		LinkedList<Exception> excList = null;
		try
		{
			ne.getSSHServer().deleteKey(keyId);
			// Runs only after the local delete has returned. An exception from the local delete
			// skips the peer.
			if (peerDelete)
				((MetaLightNE) ne.getPair().getPeer(ne)).getSSHServer().deleteKey(keyId);
		}
		catch (TL1ErrorException exc)
		{
			if (excList == null)
				excList = new LinkedList<Exception>();
			excList.addLast(exc);
		}
		catch (TimeoutException exc)
		{
			if (excList == null)
				excList = new LinkedList<Exception>();
			excList.addLast(exc);
			continueEdit = false;
		}
		// Any caught exception ends as a single OperationFailedException carrying the list, so
		// this method never returns false.
		if (excList != null)
			throw new OperationFailedException(excList, "Failed adding key");
		return true;
	}

	@Override
	public boolean canBeSkipped()
	{
		// The dialog may be skipped when there is no admin access to the peer.
		return !canDeleteFromPeer();
	}

	@Override
	public Object[] getTitleParams()
	{
		return new Object[] { ne.getISystemParams().getNodeConfig(), ne.getTID() };
	}
}
