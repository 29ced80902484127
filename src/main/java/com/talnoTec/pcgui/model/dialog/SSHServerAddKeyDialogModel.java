/*
 * Dialog model that adds or updates an SSH server key on an element. setKeyParameters stores the
 * key id and key text, and performEdit passes them to the SSH server's updateKey. initFromView
 * takes the server from ne, while the group-operation entry points take it from another element
 * and run performEdit at once. The peer helpers read the paired element's config and TID for
 * display.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ISSHServer;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class SSHServerAddKeyDialogModel extends DialogModel implements IMultiDialogModel
{
	/**
	 * Server that receives updateKey; it is set by initFromView or by the group-operation entry
	 * points and must be set before performEdit runs.
	 */
	private transient ISSHServer			sshserver;
	private transient String			    keyId;
	private transient String				authenticationKey;
	
	
	protected IMetaLightNE		iMetaLightNE;

	public SSHServerAddKeyDialogModel()
	{
		
	}
	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		sshserver = ne.getSSHServer();
	}
	
	public NodeConfig getPeerConfig(){
		// Requires ne to be in a pair with a peer; the peer's node config is cast to NodeConfig.
		return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}
	
	public String getPeerTID(){
		return ne.getPair().getPeer(ne).getTID();
	}
	
	@Override
	public boolean performEdit()
	{
		
		sshserver.updateKey(keyId, authenticationKey);
		
		return true;
	}
	
	public void setKeyParameters(String newKeyId,String authKey)
	{
		keyId                   = newKeyId;
		authenticationKey 		= authKey;
	}
	
	/**
	 * The key id argument is not consulted; the result is whatever isPeerAdminable returns.
	 */
	public boolean isAlreadyExistsOnPeer(String keyId)
	{
		return isPeerAdminable();
	}
	public int getKeyCountOnPeer()
	{	
		return -1;
	}
	
	
	public  boolean isAlreadyExists(String keyId){
		// Checks ne's SSH server rather than the sshserver field, so the answer refers to the
		// element the dialog was opened on.
		return  (ne.getSSHServer().getKey(keyId) != null);
	}
	
	
	@Override
	public Object[] getTitleParams()
	{
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE)
	{
		// Only a MetaLightNE replaces ne; the server comes from the argument either way.
		if( metaLightNE instanceof MetaLightNE )
			ne	= (MetaLightNE)metaLightNE;
		
		sshserver = metaLightNE.getISSHServer(); 	
		
		performEdit();	
	}
	
	@Override
	public void  delete(IMetaLightNE newMetaLightNE){}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE)
	{
		iMetaLightNE = newMetaLightNE;
		sshserver = newMetaLightNE.getISSHServer();
		performEdit();
	}

	
}
