/*
 * Adds an SSH authentication key to an element's SSH server. setKeyParameters stages the id and
 * key, and performEdit passes both to updateKey. Either initFromView or one of the init-and-edit
 * methods must bind sshserver first. Helper queries read the pair peer's node config and TID, or
 * check whether the id already exists locally.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.ISSHServer;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class SSHServerAddKeyDialogModel extends DialogModel implements IMultiDialogModel 
{
	/**
	 * Bound by each init method; performEdit dereferences it.
	 */
	private transient ISSHServer sshserver;
	
	private transient String keyId;
	private transient String authenticationKey;
	protected IMetaLightNE iMetaLightNE;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		sshserver = ne.getSSHServer();
	}
	public NodeConfig getPeerConfig() {
		// The peer is found through ne's pair, so ne must be set; the node config is cast to
		// NodeConfig.
		return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}

	@Override
	public boolean performEdit() {
		sshserver.updateKey(keyId, authenticationKey);
		return true;
	}
	public void setKeyParameters(String newKeyId, String authKey) {
		keyId = newKeyId;
		authenticationKey = authKey;
	}

	/**
	 * The result is isPeerAdminable() from the superclass; the keyId argument does not affect it.
	 */
	public boolean isAlreadyExistsOnPeer(String keyId) {
		return isPeerAdminable();
	}

	public int getKeyCountOnPeer() {
		return -1;
	}
	
	public boolean isAlreadyExists(String keyId) {
		// Queries through ne rather than sshserver, so after initAndPerformEditIMetalighNE it
		// checks ne's server, not the one just used.
		return ne.getSSHServer().getKey(keyId) != null;
	}
	
	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		// For any other implementation ne keeps its previous element, while the key goes to the
		// argument's server.
		if(metaLightNE instanceof MetaLightNE)
			ne=(MetaLightNE)metaLightNE;
		sshserver=metaLightNE.getISSHServer();
		// Uses the id and key from the last setKeyParameters call, so one model can add the same
		// key to many elements.
		performEdit();
		
	}
	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
		
	}
	/**
	 * Records the element and writes the key through that element's SSH server.
	 */
	public void initAndPerformEditIMetalighNE(
			IMetaLightNE newMetaLightNE) {
		// Unlike initAndPerformEdit, this leaves ne untouched, so the peer and title helpers still
		// describe the earlier element.
		iMetaLightNE = newMetaLightNE;
		sshserver = newMetaLightNE.getISSHServer();
		performEdit();
		
		
	}
}
