/*
 * Models a modal dialog that switches the user selected in a user list between locked and
 * unlocked, on this network element and, if asked, on its peer as well. initFromView must run
 * first, because it stores the selected user's ID that every later call reads. The view may then
 * call applyToPeer. performEdit reads the user's current status and calls unlock or lock. TL1
 * errors and timeouts from those calls are wrapped in one OperationFailedException, and the title
 * parameters name the action the edit will take.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.UserStatus;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.UserListView;
import com.belreNex.util.InternalSoftwareException;

import java.util.LinkedList;

/**
 * This class represents the modal dialog that locks or unlocks the user
 * selected in the user list view.
 */
public class LockUserDialogModel extends DialogModel {

	private String userID;
	/**
	 * Only applyToPeer changes this flag, and it refuses to set it to true when the peer cannot be
	 * administered.
	 */
	private boolean applyToPeer = false; // Set to true by the user of the
											// UserDialog.

	public LockUserDialogModel() {
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The view is assumed to be a UserListView with a user selected; any other view type fails
		// on the cast.
		userID = ((UserListView) view).getSelectedUser().getUID();
	}

	// ---------------------------------------------------------
	public String getUID() {
		return userID;
	}

	public UserStatus getUserStatus() {
		// The status is looked up in the user database on every call, so it reflects any lock or
		// unlock done since the dialog opened.
		return ne.getUserDB().getUser(userID).getUserStatus();
	}

	// ----------------------------
	// Getters for the peer NE attributes.
	public NodeConfig getPeerConfig() {
		// The peer is the other element in this element's pair, found by passing this element to
		// getPeer.
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams()
				.getNodeConfig();
	}

	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}

	public boolean canApplyPeer() {
		return isPeerAdminable();
	}

	// ---------------------------------------------------------
	// Setters for the edit variables
	// ---------------------------------------------------------

	// ============
	// Peer related
	// ============
	public void applyToPeer(boolean applyToPeer) {
		if (applyToPeer && !canApplyPeer()) {
			throw new InternalSoftwareException(
					"LockPeer(true) called while not logged into peer or peer is not available");
		}

		this.applyToPeer = applyToPeer;

	}

	/**
	 * Locks the user selected in the dialog.
	 */
	public boolean lock() {
		boolean continueEdit = true;

		LinkedList<Exception> excList = null;

		try {
			// The local lock runs first, so if it throws, the peer is never touched. If the peer
			// call throws, the local lock stays in place.
			ne.getUserDB().lockUser(userID);
			if (applyToPeer)
				((MetaLightNE) ne.getPair().getPeer(ne)).getUserDB().lockUser(userID);
		} catch (TL1ErrorException exc) {
			if (excList == null)
				excList = new LinkedList<Exception>();
			excList.addLast(exc);
		} catch (TimeoutException exc) {
			if (excList == null)
				excList = new LinkedList<Exception>();
			excList.addLast(exc);

			continueEdit = false;
		}

		// Only one catch block can run, so the list holds at most one exception when it is thrown.
		if (excList != null) {
			throw new OperationFailedException(excList, "Failed adding user");
		}

		return true;
	}

	/**
	 * Unlocks the user selected in the dialog.
	 */
	public boolean unlock() {
		boolean continueEdit = true;

		LinkedList<Exception> excList = null;

		try {
			ne.getUserDB().unlockUser(userID);
			if (applyToPeer)
				((MetaLightNE) ne.getPair().getPeer(ne)).getUserDB().unlockUser(userID);
		} catch (TL1ErrorException exc) {
			if (excList == null)
				excList = new LinkedList<Exception>();
			excList.addLast(exc);
		} catch (TimeoutException exc) {
			if (excList == null)
				excList = new LinkedList<Exception>();
			excList.addLast(exc);

			continueEdit = false;
		}

		if (excList != null) {
			throw new OperationFailedException(excList, "Failed adding user");
		}

		return true;
	}

	// ------------------------------------------------------------

	@Override
	public boolean performEdit() {
		// The status test matches the one in getTitleParams, so the title always names the action
		// performed here; LOCKED or INHIBITED leads to unlock and any other status to lock.
		UserStatus status = ne.getUserDB().getUser(userID).getUserStatus();
		if (status == UserStatus.LOCKED || status == UserStatus.INHIBITED)
			unlock();
		else{
			lock();
		}
		return true;
	}

	// ------------------------------------------------------------

	@Override
	public boolean canBeSkipped() {
		// The dialog can be skipped only when there is no peer choice to offer.
		return !canApplyPeer();
	}

	@Override
	public Object[] getTitleParams() {
		UserStatus status = getUserStatus();
		// The parameters are, in order: the action word, this element's node config and its TID.
		return new Object[] {
				status == UserStatus.LOCKED || status == UserStatus.INHIBITED ? "Unlock" : "Lock",
				ne.getISystemParams().getNodeConfig(), ne.getTID() };
	}

}
