package com.belreNex.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.UserListView;
import com.belreNex.util.InternalSoftwareException;

import java.util.LinkedList;

/**The model for the Dialog that deletes a user
 */
public class DeleteUserDialogModel extends DialogModel {
	private String userID;
	private boolean peerDelete=false;
	
	public DeleteUserDialogModel(){
	}
	
	
	public void initFromView(ConfigView view){
		super.initFromView(view);
		userID=((UserListView)view).getSelectedUser().getUID();
	}
	
	
	/**Gets the user id to delete according to the view selection
	 * @return the user as described 
	 */
	public String getUID(){
		return userID;
	}
	
	/**Indicates if this model allows deleting the user from the peer metalight.
	 * Deleting from peer is possible only if the peer NE can be administered.
	 * @return true if you can intend to delete from peer.
	 */
	public boolean canDeleteFromPeer(){
		return isPeerAdminable();
	}
	
	
	/**Sets the intension to delete the user from the peer metalight.
	 * Deleting from peer is possible only if the peer NE can be administered.
	 * @param peerDelete true if you intend to delete the user from the peer.
	 * @throws InternalSoftwareException if peerDelete is true and you can't delete from peer.
	 */
	public void setDeleteFromPeer(boolean peerDelete){
		// Enabling peer deletion is refused when the peer cannot be administered, so the flag
		// never claims an impossible action.
		if(peerDelete && !canDeleteFromPeer())
			throw new InternalSoftwareException("setDeleteFromPeer(true) called while not logged into peer or peer is not available");
		this.peerDelete=peerDelete;
	}
	
	
	@Override
	public boolean performEdit(){
		// Errors are gathered and rethrown together as one OperationFailedException, so the caller
		// sees every cause at once.
		LinkedList<Exception> excList=null;
		
		try{
			// The local NE is sent the delete; the peer is sent it below when peerDelete is set.
			ne.getUserDB().deleteUser(userID);
		}catch(TL1ErrorException exc){
			if(excList==null)
				excList=new LinkedList<Exception>();
			excList.addLast(exc);
		}catch(TimeoutException exc){
			if(excList==null)
				excList=new LinkedList<Exception>();
			excList.addLast(exc);
		}
		
		if(peerDelete){
			try{
				((MetaLightNE) ne.getPair().getPeer(ne)).getUserDB().deleteUser(userID);
			}catch(TL1ErrorException exc){
				if(excList==null)
					excList=new LinkedList<Exception>();
				excList.addLast(exc);
			}catch(TimeoutException exc){
				if(excList==null)
					excList=new LinkedList<Exception>();
				excList.addLast(exc);
			}
		}

		
		
		if(excList!=null)
			throw new OperationFailedException(excList,"Failed deleteing user");
		
		return true;
	}
	
	public boolean canBeSkipped(){
		// The dialog is skippable only when there is no peer choice to offer.
		return !canDeleteFromPeer();
	}
	
	public Object[] getTitleParams(){
		return new Object[]{ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}
	
	/**Returns the UID through which this NE is connected, whether it is the one receiving the command
	 * or the alternate one indirect path.
	 * @return The UID of this NE, or null if this NE is not connected.
	 */
	public String getMyAttachedUID(){
		// If this NE is not attached but the peer is administrable, the UID comes from the
		// attached NE of the pair, the indirect path.
		if(ne.isAttached()){
			return ne.getISession().getUID();
		}else if(canDeleteFromPeer()){
			return ne.getPair().getAttached().getISession().getUID();
		}else{
			return null;
		}
	}
	
	/**Returns the UID through which the peer of this NE is connected,
	 * whether it is the one receiving the command or the alternate
	 * one indirect path.
	 * @return The UID of the peer of this NE, or null if the peer is not connected.
	 */
	public String getMyPeerUID(){
		if(canDeleteFromPeer()){
			return ne.getPair().getPeer(ne).getISession().getUID();
		}else{
			return null;
		}
	}
	
	/**Returns the system type of the peer NE received when logging into the peer.
	 * @return the system configuration if received, null otherwise.
	 */
	public NodeConfig getMyPeerConfig(){
		// Assumes a pair and peer exist; unlike the UID getters there is no availability check
		// here.
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}
	
	/**
	 * @return the TID of my Peer.
	 */
	public String getMyPeerTID(){
		return ne.getPair().getPeer(ne).getTID();
	}
	
	/**Returns the peer system type received when logging into the peer.
	 * @return the system configuration if received, null otherwise.
	 */
	public NodeConfig getPeerConfig(){
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}
	
	/**
	 * @return the TID of my Peer.
	 */
	public String getPeerTID(){
		return ne.getPair().getPeer(ne).getTID();
	}
	
}
