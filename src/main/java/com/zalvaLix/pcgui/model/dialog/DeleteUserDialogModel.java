package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.NodeConfig;
import com.dalmetro.pcgui.OperationFailedException;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.UserListView;
import com.dalmetro.util.InternalSoftwareException;

import java.util.LinkedList;

/**
 * Data Model for the Delete user Dialog.
 *
 */
public class DeleteUserDialogModel extends DialogModel {

  private String userID;

  private boolean peerDelete;
  
  {
  	peerDelete = false;
  }

  //------------------------------------------------

 
  public void initFromView(ConfigView view) {
  	super.initFromView(view);

    userID = ((UserListView)view).getSelectedUser().getUID();
  }
 
  //------------------------------------------------

  public String getUID() { return userID; }

  //------------------------------------------------

  public NodeConfig getPeerConfig() {
    return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
  }
  public String getPeerTID() { return ne.getPair().getPeer(ne).getTID(); } 


  /**
   * Returns true if this user can be deleted from the peer
   */
  public boolean canDeleteFromPeer() 
  	{ return isPeerAdminable(); }


  /**
   * Sets if this user will be deleted from the peer
   */
  public void setDeleteFromPeer( boolean peerDelete ) {
    // Asking for a peer delete without admin rights on the peer throws; clearing the flag is
    // always allowed.
    if ( peerDelete && !canDeleteFromPeer() )
      throw new InternalSoftwareException( "setDeleteFromPeer(true) called while not logged into peer or peer is not available" );
    this.peerDelete = peerDelete;
  }


  //------------------------------------------------

  /**
   * Perform the edit operation
   */
  public boolean performEdit() {
    // Errors from the delete are collected and reported together
    LinkedList excList = null;
    try {
		ne.getUserDB().deleteUser( userID );
		if (peerDelete)
			((MetaLightNE) ne.getPair().getPeer(ne)).getUserDB().deleteUser( userID );
	} catch (TL1ErrorException exc) {
		if (excList == null) excList = new LinkedList();
	      	excList.addLast( exc ); 
	} catch (TimeoutException exc) {
		if (excList == null) excList = new LinkedList();
	      	excList.addLast( exc ); 
	}
	
    // Either TL1 failure becomes one OperationFailedException carrying the collected causes.
    if ( excList != null )
      throw new OperationFailedException( excList, "Failed adding user" );
    return true;
  }
  

  public boolean canBeSkipped() { return !canDeleteFromPeer(); }


  public Object[] getTitleParams() {
    return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
  }


  /**
   * returns the UID of the user this is logged with on this ne
   */
  public String getMyAttachedUID()
    { return ne.isAttached()? ne.getISession().getUID(): canDeleteFromPeer()? ne.getPair().getAttached().getISession().getUID(): null; }

  /**
   * returns the UID of the user this is logged with on the peer of this ne
   */
  public String getMyPeerUID()
    { return canDeleteFromPeer()? ne.getPair().getPeer(ne).getISession().getUID(): null; }

 
  public NodeConfig getMyPeerConfig() {
    return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
  }
  public String getMyPeerTID() { return ne.getPair().getPeer(ne).getTID(); } 

}
