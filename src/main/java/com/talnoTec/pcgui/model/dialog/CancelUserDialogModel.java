package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.UserListView;
import com.talnoTec.util.InternalSoftwareException;

import java.util.LinkedList;

/**
 * Dialog model for the User/Cancel operation.
 */

public class CancelUserDialogModel extends DialogModel {

	//************ attributes ************
	
	private String userID;					/** logout user ID (the selected user in the dialog */  
	
	private boolean peerCancel = false;		/** indicates if "cancel from backup node" option is set */ 
	
	//***************  functional methods  ***********************
	
	/**
	 * Initialize an set user id of the logout user.
	 */
	@Override
	public void initFromView(ConfigView configView) {
		super.initFromView(configView);
		// Assumes the view is a UserListView with a selected user; any other view throws a
		// ClassCastException.
		userID = ((UserListView)configView).getSelectedUser().getUID();
	}
	
	/**
	 * Get selected user ID.
	 * @return user id.
	 */
	public String getUID() {
		return this.userID;
	}
	
	/**
	 * Pass entity isAttached call.
	 * @return <b>true</b> if node is local in a pair, <b>false</b> otherwise.
	 */
	public boolean isAttached() {
		return ne.isAttached();
	}

	
	/**
	 * Return the UID of the user from this application (this client).
	 * @return local attached node's user ID. 
	 */
	public String getMyAttachedUID() {
		if (ne.isAttached()) 
		{
			return ne.getISession().getUID();
		}
        
		// When this node is not attached, the UID comes from the attached peer's session, if the
		// peer is adminable.
		if (this.canCancelFromPeer())
		{
			// attached is peer, not ne
			return ne.getPair().getAttached().getISession().getUID();	
		}
		
		return null;
	}
	
	
	/**
	 * UID of user in backup node.
	 * @return backup node's user ID. 
	 */
	public String getMyPeerUID() {
		if (this.canCancelFromPeer())
		{
			return ne.getPair().getPeer(ne).getISession().getUID();
		}
		return null;
	}
	
	/**
	 * Return peer node configuration.
	 * @return backup node configuration. 
	 */
	public NodeConfig getMyPeerConfig() {
		// Unlike getPeerConfig, this asks the pair for the peer relative to ne.
		return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}
	
	/**
	 * Get TID of the peer of this node.
	 * @return TID.
	 */
	public String getMyPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}
	
	/**
	 * Get TID of peer node.
	 * @return TID.
	 */
	public String getPeerTID() {
		return ne.getPair().getPeer().getTID();
	}
	
	public NodeConfig getPeerConfig() {
		return (NodeConfig)ne.getPair().getPeer().getISystemParams().getNodeConfig();
	}
	
	/**
	 * Flag indicating if user can logout user from peer node.
	 * @return <b>true</b> if can cancel user from peer node, <b>false</b> otherwise. 
	 */
	public boolean canCancelFromPeer() {
		return isPeerAdminable();
	}
	
	/**
	 * Set cancel from one of the nodes in pair ("cancel from peer" option). 
	 */
	public void setCancelFromPeer(boolean cancelFromPeer) {
		// Asking for a peer cancel when the peer is not adminable is an internal error and throws.
		if (cancelFromPeer && !this.canCancelFromPeer()) {
			throw new InternalSoftwareException("setCancelFromPeer(true) called while not logged into peer or peer is not available");
		}
		
		this.peerCancel = cancelFromPeer;
	}
	
	@Override
	public boolean performEdit() {
		boolean continueEdit = true;
		LinkedList<Exception> excList = null;
		// Logging out our own session ends the connection straight away; the later steps are then
		// skipped.
		if (disconnectMyselfSession()) 
		{	// 1. disconnect ourselves
			getMetaLightNE().getMetaLightPair().getNetworkElement().disconnectConnectionManager();
			return true;
		}
		if (logoutMyselfFromPeer())
		{	// 2. disconnect from peer if required
			getMetaLightNE().getMetaLightPair().getNetworkElement().disconnectPeerConnectionManager();
		}
		// The user is logged out through ne unless the only target was our own session on the
		// peer, which step 2 already dropped.
		if (isAttached() || !logoutMyselfFromPeer()) 
		{	// 3. logout user (NE or peer)
			try {
				ne.getUserDB().logoutUser(userID);
			}
			catch (TL1ErrorException exc) {
				if (excList == null) excList = new LinkedList<Exception>();
				excList.addLast(exc);
			}
			catch (TimeoutException exc){
				if (excList == null) excList = new LinkedList<Exception>();
				excList.addLast(exc);
				continueEdit = false;
			}
		}
		// All recorded failures are raised together as one exception.
		if (excList != null)
			throw new OperationFailedException(excList,"Failed to logout user");
		
		return true;
	}
	
	
	/**
	 * Check if session can be skipped.
	 */
	@Override
	public boolean canBeSkipped() {
		// The step can be skipped when no peer cancel is possible or when the user is logging out
		// from the attached node.
		return !canCancelFromPeer() || cancelMyselfFromAttached();
	}

	
	/**
	 * Get title params.
	 */
	public Object[] getTitleParams() {
		return new Object[]{ne.getISystemParams().getNodeConfig(),  ne.getTID()};
	}
	
	/**
	 * Flag indicating if "cancel user" in the same node is executed.
	 * @return <b>true</b> if logout myself from node. 
	 */
	private boolean cancelMyselfFromAttached() {
		// getMyAttachedUID may return null, and this call would then throw a NullPointerException.
		return getMyAttachedUID().equals(getUID()) && isAttached();
	}
	
	/**
	 * Disconnect local session: means logout myself from local node.
	 * @return <b>true</b> if need to logout myself from local node, <b>false</b> otherwise.
	 */
	private boolean disconnectMyselfSession() {
		// True when the selected user is our own session and the cancel targets the attached node,
		// either directly or via the peer-cancel option.
		return getUID().equals(getMyAttachedUID()) && (isAttached() || peerCancel);
	}
	
	/**
	 * Logout myself from peer node.
	 * @return <b>true</b> if need to logout myself from peer node, <b>false</b> otherwise.
	 */
	private boolean logoutMyselfFromPeer() {
		// True when the selected user is our own session on the peer and the cancel targets the
		// peer.
		return getUID().equals(getMyPeerUID()) && (!isAttached() || peerCancel);
	}
}
