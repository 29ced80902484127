/*
 * Deletes a user account chosen in the user list view from this element, and optionally from its
 * paired peer. initFromView captures the user ID, and setDeleteFromPeer arms the peer delete only
 * when the peer can be administered. performEdit then runs both deletes and gathers any TL1
 * failure or timeout into one OperationFailedException.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.UserListView;
import com.talnoTec.util.InternalSoftwareException;

import java.util.LinkedList;

public class DeleteUserDialogModel extends DialogModel {
	private String userID;
	private boolean peerDelete = false;

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		userID = ((UserListView) view).getSelectedUser().getUID();
	}

	public String getUID() {
		return userID;
	}

	public NodeConfig getPeerConfig() {
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}

	public boolean canDeleteFromPeer() {
		return isPeerAdminable();
	}

	/**
	 * Asking for a peer delete while the peer is not administrable is a programming error and
	 * throws, so callers check canDeleteFromPeer first; passing false is always accepted.
	 */
	public void setDeleteFromPeer(boolean peerDelete) {
		if (peerDelete && !canDeleteFromPeer())
			throw new InternalSoftwareException(
					"setDeleteFromPeer(true) called while not logged into peer or peer is not available");
		this.peerDelete = peerDelete;
	}

	public boolean performEdit() {
		// The list stays null unless an exception is caught. Either exception stops the remaining
		// steps, so a failed local delete means the peer delete is never tried.
		LinkedList<Exception> excList = null;
		try {
			ne.getUserDB().deleteUser(userID);
			if (peerDelete)
				((MetaLightNE) ne.getPair().getPeer(ne)).getUserDB().deleteUser(userID);
		} catch (TL1ErrorException exc) {
			if (excList == null)
				excList = new LinkedList<Exception>();
			excList.addLast(exc);
		} catch (TimeoutException exc) {
			if (excList == null)
				excList = new LinkedList<Exception>();
			excList.addLast(exc);
		}
		if (excList != null)
			throw new OperationFailedException(excList, "Failed deleteing user");
		return true;
	}

	public boolean canBeSkipped() {
		return !canDeleteFromPeer();
	}

	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	/**
	 * Prefers the session on this element when it is attached. Otherwise it uses the pair's
	 * attached element when the peer is administrable, and returns null in any other case.
	 */
	public String getMyAttachedUID() {
		if (ne.isAttached())
			return ne.getISession().getUID();
		else if (canDeleteFromPeer())
			return ne.getPair().getAttached().getISession().getUID();
		return null;
	}

	public String getMyPeerUID() {
		if (canDeleteFromPeer())
			return ne.getPair().getPeer(ne).getISession().getUID();
		return null;
	}

	public NodeConfig getMyPeerConfig() {
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	public String getMyPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}
}
