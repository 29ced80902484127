/*
 * Deletes one SSH authorized key from the local element and, optionally, from its paired peer. The
 * key id comes from the row selected in the SSH server view. The peer option can only be switched
 * on while the peer is administrable, and the dialog may be skipped when it is not. performEdit
 * tries both deletions independently, collects TL1 errors and timeouts, and reports them together.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.SSHServerView;
import com.belreNex.util.InternalSoftwareException;

import java.util.LinkedList;

public class SSHServerDeleteKeyDialogModel extends DialogModel{
	private String keyId;
	/**
	 * Starts false, so only the local element is touched unless setDeleteFromPeer(true) succeeds.
	 */
	private boolean peerDelete = false;
	@Override
	public void initFromView(ConfigView view){
		super.initFromView(view);
		keyId = ((SSHServerView)view).getSelectedKey().getKeyId();
	}
	
	public String getKeyId(){
		return keyId;
	}
	
	public NodeConfig getPeerConfig(){
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}
	
	public String getPeerTID(){
		return ne.getPair().getPeer(ne).getTID();
	}
	
	public boolean canDeleteFromPeer(){
		return isPeerAdminable();
	}
	
	/**
	 * Requesting peer deletion while the peer cannot be administered throws, leaving peerDelete
	 * unchanged.
	 */
	public void setDeleteFromPeer(boolean peerDelete){
		if (peerDelete && !canDeleteFromPeer())
			throw new InternalSoftwareException("setDeleteFromPeer(true) called while not logged into peer or peer is not available");
		this.peerDelete = peerDelete;
	}
	
	/**
	 * The local element is always touched here; the peer too when peerDelete is set.
	 */
	@Override
	public boolean performEdit(){
		boolean notTimeout = true;
		// Created on the first failure only; if it is still null afterwards, every attempted
		// deletion succeeded.
		LinkedList excList = null;
		try{
			// A failure here does not stop the peer attempt below. For example, a local TL1 error
			// plus a peer timeout yields a two-element list.
			ne.getSSHServer().deleteKey(keyId);
		}catch(TL1ErrorException exc){
			if (excList == null)
				excList = new LinkedList();
			excList.addLast(exc);
		}catch(TimeoutException exc){
			if (excList == null)
				excList = new LinkedList();
			excList.addLast(exc);
			notTimeout = false;
		}
		if (peerDelete){
			try{
				((MetaLightNE) ne.getPair().getPeer(ne)).getSSHServer().deleteKey(keyId);
			}catch(TL1ErrorException exc){
				if (excList == null)
					excList = new LinkedList();
				excList.addLast(exc);
			}catch(TimeoutException exc){
				if (excList == null)
					excList = new LinkedList();
				excList.addLast(exc);
				notTimeout = false;
			}
		}
		// Any collected failure, local or peer, is thrown as one OperationFailedException carrying
		// the list in the order the deletions were tried.
		if (excList != null)
			throw new OperationFailedException(excList,"Failed adding key");
		return true;
	}

	@Override
	public boolean canBeSkipped(){
		return !canDeleteFromPeer();
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getISystemParams().getNodeConfig(),ne.getTID()};
	}
}
