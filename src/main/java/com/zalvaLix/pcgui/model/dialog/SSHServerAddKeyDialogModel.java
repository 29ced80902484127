/*
 * Holds a key id and authentication key entered in a dialog and writes them to an element's SSH
 * server through updateKey. The server is bound from the view's element in initFromView, or from a
 * given element in the group entry points, which then call performEdit at once. setKeyParameters
 * must run before performEdit, because the key fields are set only there. Peer config and TID are
 * looked up through the element's pair.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.ISSHServer;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class SSHServerAddKeyDialogModel extends DialogModel implements IMultiDialogModel
{
	protected IMetaLightNE iMetaLightNE;

	/**
	 * Server that performEdit writes to. Each init method rebinds it, so one instance can be
	 * reused across the elements of a group run.
	 */
	private transient ISSHServer sshserver;
	private transient String keyId;
	private transient String authenticationKey;

	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.model.DialogModel#initFromView(com.zalvaLix.pcgui.view.ConfigView)
	 */
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		sshserver = ne.getSSHServer();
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
		// Passes the id and key stored by setKeyParameters. Both are still null if that method was
		// never called.
		sshserver.updateKey(keyId, authenticationKey);
		return true;
	}

	public void setKeyParameters(String newKeyId, String authKey)
	{
		keyId = newKeyId;
		authenticationKey = authKey;

	}

	public boolean isAlreadyExistsOnPeer(String keyId)
	{
		return isPeerAdminable();
	}

	public int getKeyCountOnPeer()
	{
		return -1;
	}

	public boolean isAlreadyExists(String keyId)
	{
		// Queries the element's current server rather than the cached sshserver, so the answer
		// follows whichever element is bound in ne.
		return ne.getSSHServer().getKey(keyId) != null;
	}

	@Override
	public Object[] getTitleParams()
	{
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

	/*************************************
	 * used in multiple selection **************************************
	 ***/

	/*
	 * (non-Javadoc)
	 * @see com.zalvaLix.pcgui.model.DialogModel#delete(com.dalmetro.utils.groupOperations.IMetaLightNE)
	 */
	@Override
	public void delete(IMetaLightNE newMetaLightNE)
	{
	}

	/*
	 * (non-Javadoc)
	 * @see com.dalmetro.utils.groupOperations.IMultiDialogModel#initAndPerformEdit(com.dalmetro.utils.groupOperations.IMetaLightNE)
	 */
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE)
	{
		if (metaLightNE instanceof MetaLightNE)
		{
			// Only a MetaLightNE replaces ne. Other implementations keep the previous ne, while
			// the server below still comes from the argument.
			ne = (MetaLightNE) metaLightNE;
		}
		sshserver = metaLightNE.getISSHServer();
		performEdit();
	}

	/*
	 * (non-Javadoc)
	 * @see com.dalmetro.utils.groupOperations.IMultiDialogModel#initAndPerformEditIMetalighNE(com.dalmetro.utils.groupOperations.IMetaLightNE)
	 */
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE)
	{
		// Leaves ne unchanged. Only the interface reference and the server switch to the new
		// element.
		iMetaLightNE = newMetaLightNE;
		sshserver = newMetaLightNE.getISSHServer();
		performEdit();
	}

}
