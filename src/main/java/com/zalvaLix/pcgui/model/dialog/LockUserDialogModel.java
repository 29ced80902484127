/*
 * Locks or unlocks one user chosen in a UserListView, optionally on the peer node as well.
 * initFromView records the user ID, applyToPeer sets whether the peer is included, and performEdit
 * reads the user's current status to pick the action: a LOCKED or INHIBITED user is unlocked, and
 * any other is locked. TL1 errors and timeouts from either node are gathered and rethrown as one
 * OperationFailedException.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.UserStatus;
import com.dalmetro.pcgui.OperationFailedException;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.UserListView;
import com.dalmetro.util.InternalSoftwareException;

import java.util.LinkedList;

public class LockUserDialogModel extends DialogModel {
	
	private String userID;
	private boolean applyToPeer = false;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The view must be a UserListView with a selected user, or the cast or the lookup throws.
		userID = ((UserListView)view).getSelectedUser().getUID();
	}

	public String getUID() {
		return userID;
	}
	
	public UserStatus getUserStatus() {
		return ne.getUserDB().getUser(userID).getUserStatus();
	}


	
	public NodeConfig getPeerConfig() {
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}

	public boolean canApplyPeer() {
		return isPeerAdminable();
	}

	/**
	 * Asking for the peer while canApplyPeer() is false throws at once, so the flag can only
	 * become true when the peer can be administered.
	 */
	public void applyToPeer(boolean applyToPeer) {
		if (applyToPeer) {
			if (!canApplyPeer())
				throw new InternalSoftwareException("LockPeer(true) called while not logged into peer or peer is not available");
		}
		this.applyToPeer = applyToPeer;
	}
	
	public boolean lock() {
		boolean continueEdit = true;
		LinkedList excList = null;
		try {
			// The local node is changed first; if that call throws, control leaves the try block
			// and the peer is not touched.
			ne.getUserDB().lockUser(userID);
			if (applyToPeer)
				((MetaLightNE) ne.getPair().getPeer(ne)).getUserDB().lockUser(userID);
		} catch (TL1ErrorException exc) {
			if (excList == null)
				excList = new LinkedList();
			excList.addLast(exc);
		} catch (TimeoutException exc) {
			if (excList == null)
				excList = new LinkedList();
			excList.addLast(exc);
			continueEdit = false;
		}
		if (excList != null)
			throw new OperationFailedException(excList, "Failed adding user");
		return true;
	}
	
	public boolean unlock() {
		boolean continueEdit = true;
		LinkedList excList = null;
		try {
			ne.getUserDB().unlockUser(userID); 
			if (applyToPeer)
				((MetaLightNE) ne.getPair().getPeer(ne)).getUserDB().unlockUser(userID);
		} catch (TL1ErrorException exc) {
			if (excList == null)
				excList = new LinkedList();
			excList.addLast(exc);
		} catch (TimeoutException exc) {
			if (excList == null)
				excList = new LinkedList();
			excList.addLast(exc);
			continueEdit = false;
		}
		if (excList != null)
			throw new OperationFailedException(excList, "Failed adding user");
		return true;
	}
	
	@Override
	public boolean performEdit() {
		// The status comes from the local user database, so the choice between lock and unlock
		// follows the local node even when the peer's status differs.
		UserStatus status = ne.getUserDB().getUser(userID).getUserStatus();
		if ((status == UserStatus.LOCKED) || (status == UserStatus.INHIBITED))
			unlock();
		else
			lock();
		return true;
	}
	
	
	
	@Override
	public boolean canBeSkipped() {
		return !canApplyPeer();
	}
	
	@Override
	public Object[] getTitleParams() {
		// The title uses the same status test as performEdit, so it names the action taken.
		return new Object[] { (getUserStatus() == UserStatus.LOCKED) || (getUserStatus() == UserStatus.INHIBITED) ? "Unlock" : "Lock", ne.getISystemParams().getNodeConfig(), ne.getTID() };
	}

}
