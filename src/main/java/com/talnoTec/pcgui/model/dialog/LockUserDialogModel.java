/*
 * Locks or unlocks one user, chosen in a UserListView, on this NE and optionally on the peer node
 * of its pair. performEdit reads the user's current status: any status other than LOCKED,
 * INHIBITED or DISABLED leads to lock, otherwise to unlock. applyToPeer(true) must be called
 * before performEdit to reach the peer, and it is refused unless the peer is administrable. A TL1
 * error or timeout from either node is wrapped in an OperationFailedException.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.UserStatus;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.UserListView;
import com.talnoTec.util.InternalSoftwareException;

import java.util.LinkedList;

public class LockUserDialogModel extends DialogModel
{
	/**
	 * Set in initFromView, which casts the view to UserListView, so any other view type fails
	 * there.
	 */
	private String userID;
	/**
	 * False by default, so only the local NE is changed unless applyToPeer(true) succeeded.
	 */
	private boolean applyToPeer = false;

	public void initFromView(ConfigView views)
	{
		super.initFromView(views);
		userID = ((UserListView)views).getSelectedUser().getUID();
	}
	
	/**
	 * @return the selected user's ID
	 */
	public String getUID()
	{
		return userID;
	}
	
	public UserStatus getUserStatus()
	{
		return ne.getUserDB().getUser(userID).getUserStatus();
	}
	
	public NodeConfig getPeerConfig()
	{
		// Looks up the peer of this NE through its pair and reads the peer's node config.
		return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}
	
	public String getPeerTID()
	{
		return ne.getPair().getPeer(ne).getTID();
	}
	
	public boolean canApplyPeer()
	{
		return isPeerAdminable();
	}
	
	public void applyToPeer(boolean apply)
	{
		// Rejecting the request here prevents performEdit from later trying a peer that cannot be
		// administered; passing false is always accepted.
		if (apply && !canApplyPeer())
		{
			throw new InternalSoftwareException(
			"LockPeer(true) called while not logged into peer "+
			"or peer is not available");
		}
		applyToPeer = apply;
	}
	
	
	/**
	 * lock the selected user.
	 * 
	 * @return true;lock successfully
	 * @throws OperationFailedException if locking the user failed
	 */
	public boolean lock()
	{
		boolean continueEdit = true;
		LinkedList excList = null;
			
		// Both calls share one try block. If the local lock throws, the peer is never tried. If
		// the peer fails, the local lock stays in effect.
		try {
			ne.getUserDB().lockUser(userID);
			if (applyToPeer)
				((MetaLightNE) ne.getPair().getPeer(ne)).getUserDB().lockUser(userID);
		}catch (TL1ErrorException exc) {
			// The try exits on the first exception, so the list holds exactly one entry when it is
			// non-null.
			if (excList == null) excList = new LinkedList();
			excList.addLast(exc);
		} catch (TimeoutException exc) {
			if (excList == null) excList = new LinkedList();
			excList.addLast(exc);
			continueEdit = false;
		}
				
		// Any caught failure is rethrown, so a true return means every attempted lock succeeded.
		if (excList != null) {
			throw new OperationFailedException(excList, "Failed adding user");
		}
		return true;
	}
	/**
	 * unlock the selected user.
	 * 
	 * @return true;the user has just been unlocked successfully.
	 * @throws OperationFailedException if unlocking the user failed
	 */
	public boolean unlock()
	{
		boolean continueEdit = true;
		LinkedList excList = null;
			
		// Same ordering as lock: local first, then the peer only if the local call succeeded.
		try {
			ne.getUserDB().unlockUser(userID);
			if (applyToPeer)
				((MetaLightNE) ne.getPair().getPeer(ne)).getUserDB().unlockUser(userID);
		}catch (TL1ErrorException exc) {
			if (excList == null) excList = new LinkedList();
			excList.addLast(exc);
		} catch (TimeoutException exc) {
			if (excList == null) excList = new LinkedList();
			excList.addLast(exc);
			continueEdit = false;
		}
		
		// Any caught failure is rethrown, so a true return means every attempted unlock succeeded.
		if (excList != null) {
			throw new OperationFailedException(excList, "Failed adding user");
		}
		return true;
	}
	  
	public boolean performEdit() 
	{
		// The status is read fresh from the user DB, so the choice follows the NE's current state
		// rather than what the view last showed.
		UserStatus status = ne.getUserDB().getUser(userID).getUserStatus();
		if (status != UserStatus.LOCKED && status != UserStatus.INHIBITED && status != UserStatus.DISABLED )
			lock();
		else unlock();
		
		return true;
	}
	/**
	 * The dialog can be skipped exactly when applying to the peer is not allowed.
	 */
	public boolean canBeSkipped() 
	{
		return !canApplyPeer();
	}

	 
	public Object[] getTitleParams()
	{
		// The title uses the same status test as performEdit, so it names the action taken.
		return new Object[]{
				(((getUserStatus() != UserStatus.LOCKED && getUserStatus() != UserStatus.INHIBITED && getUserStatus() != UserStatus.DISABLED) ? "Lock":"Unlock")),
				ne.getISystemParams().getNodeConfig(),
				ne.getTID()};
	}
}
