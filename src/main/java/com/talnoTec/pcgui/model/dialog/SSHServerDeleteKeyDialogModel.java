/*
 * Dialog model that deletes the SSH key selected in an SSHServerView from the element and, if
 * requested, from its paired peer. initFromView captures the key id, and setDeleteFromPeer records
 * the choice after checking that the peer can be administered. performEdit runs the deletes. TL1
 * errors and timeouts are gathered and rethrown together as one OperationFailedException.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.SSHServerView;
import com.talnoTec.util.InternalSoftwareException;

import java.util.LinkedList;

public class SSHServerDeleteKeyDialogModel extends DialogModel
{
  private String			keyId;
  private boolean			peerDelete = false;

  @Override
  public void initFromView(ConfigView view)
  {
    super.initFromView(view);
    // Requires an SSHServerView with a selected key; any other view type fails the cast.
    keyId = ((SSHServerView)view).getSelectedKey().getKeyId();
  }

  /**
   * @return the keyId
   */
  public String getKeyId()
  {
	  return keyId;
  }
  public NodeConfig getPeerConfig(){
	return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
   }
  public String getPeerTID(){
	  return ne.getPair().getPeer(ne).getTID();
  }

  
  public boolean canDeleteFromPeer()
  {
	  return isPeerAdminable();
  }

  public void setDeleteFromPeer(boolean peerDelete)
  {
	  // Asking for a peer delete while the peer cannot be administered throws; passing false is
	  // accepted at any time.
	  if(peerDelete && !canDeleteFromPeer()){
		  throw new InternalSoftwareException("setDeleteFromPeer(true) called while not logged into peer or peer is not available");
	  }
	  this.peerDelete = peerDelete;
  }

  
	@Override
	public boolean performEdit()
	{
	    boolean continueEdit = true;
	    LinkedList excList = null;
	    try
	    {
	      // The local delete runs first; if it throws, the peer delete is not attempted.
	      ne.getSSHServer().deleteKey(keyId);
	      if (peerDelete)
	        ((MetaLightNE) ne.getPair().getPeer(ne)).getSSHServer().deleteKey(keyId);
	    }
	    catch(TL1ErrorException exc)
		{
	    	// The list is created lazily, so a non-null list means at least one failure was
	    	// caught.
	    	if( excList == null )excList = new LinkedList();
			excList.addLast(exc);
		}
		catch(TimeoutException exc)
		{
	    	if( excList == null )excList = new LinkedList();
			excList.addLast(exc);
			continueEdit = false;
		}
	    
	    if(excList != null){
	    	// Every caught exception ends up here, so the method returns true only when each
	    	// attempted delete succeeded.
	    	throw new OperationFailedException(excList, "Failed adding key");
	    }
	    
		return true;
	}

	@Override
		public boolean canBeSkipped()
		{

			// The dialog may be skipped whenever the peer cannot be administered.
			return !canDeleteFromPeer();
		}


	  @Override
	  public Object[] getTitleParams() {
          return new Object[]{ne.getISystemParams().getNodeConfig(), ne.getTID()};
	  }
}
