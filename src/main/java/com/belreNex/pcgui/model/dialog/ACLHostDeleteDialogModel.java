/*
 * Deletes one ACL host from the local element and, if chosen, from its paired peer; the host is
 * identified by the IP of the first row selected in the ACL view. canDeleteFromPeer decides
 * whether the peer delete is allowed, and setDeleteFromPeer refuses to turn it on otherwise.
 * performEdit deletes locally and then on the peer, collects the TL1 errors and timeouts, and
 * reports them together as one OperationFailedException.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.ACLHost;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.ACLView;
import com.belreNex.util.InternalSoftwareException;

import java.util.LinkedList;

public class ACLHostDeleteDialogModel extends DialogModel
{
	// data to edit
	private String ip;
	private boolean peerDelete = false;
	
	public ACLHostDeleteDialogModel()
	{
		// empty
	}
	
	@Override
	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);
		// Needs an ACLView with at least one selected row; an empty selection throws
		// ArrayIndexOutOfBoundsException.
		ip = ((ACLHost) ((ACLView)view).getSelctedEntities()[0]).getIP();
		
	}

	
	/**
	 * Return the host IP address
	 * @return
	 */
	public String getIp() 
	{
		return ip;
	}
	
	/**
	 * Return true if ACL is enabled.
	 * @return
	 */
	public boolean isACLEnabled()
	{
		return( ne.getACL().isEnabled() );
	}
	
	public NodeConfig getPeerNodeConfig() 
	{
		// The peer has the opposite role: RT when this element is CO, and CO otherwise.
		return (isCO() ? NodeConfig.RT : NodeConfig.CO);
	}
	
	public String getPeerTID()
	{
		// Returns an empty string instead of looking up the peer when it is not editable.
		return isPeerEditable() ? ne.getPair().getPeer(ne).getTID() : "";
	}
	
	@Override
	public Object[] getTitleParams() 
	{
		return new Object[] {
				ip,
				ne.getISystemParams().getNodeConfig(),
				ne.getTID() }; 
	}
	
	public NodeConfig getPeerConfig()
	{
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}
	
	public boolean canDeleteFromPeer() 
	{
		// The conditions are checked left to right, so the peer is only queried once
		// isPeerAdminable is true. For example, a peer whose ACL is disabled and holds this IP
		// allows the delete whatever its host count.
		return isPeerAdminable() 
			&& (ne.getPair().getPeer(ne).getIACL().getACLHost(ip) != null ) 
			&& ( !ne.getPair().getPeer(ne).getIACL().isEnabled() || ((ne.getPair().getPeer(ne).getIACL().getACLHosts().length > 1) && ne.getPair().getPeer(ne).getIACL().isEnabled()));//do not allow to delete host on peer node if enabled and there are less then 2 hosts
	}

	public void setDeleteFromPeer(boolean peerDelete)
	{
		// Passing false is always accepted; only turning the peer delete on is checked.
		if (peerDelete && !canDeleteFromPeer())
			throw new InternalSoftwareException("setDeleteFromPeer(true) called while not logged into peer or peer is not available");
		this.peerDelete=peerDelete;
	}

	@Override
	public boolean performEdit()
	{
		// A timeout on the local delete skips the peer delete, while a TL1 error on it still lets
		// the peer delete run.
		boolean continueEdit = true;
		LinkedList excList=null;

	    // The local host is deleted first; the peer host is deleted too when peerDelete is set.
	    try {
				ne.getACL().deleteACLHost(ip);
		} catch (TL1ErrorException exc) {
			if (excList==null)
				excList = new LinkedList();
			excList.addLast(exc);
		} catch (TimeoutException exc) {
			if (excList==null)
				excList = new LinkedList();
			excList.addLast(exc);
			continueEdit=false;
		}

		if (continueEdit && peerDelete) {
			try {
				((MetaLightNE) ne.getPair().getPeer(ne)).getACL().deleteACLHost(ip);
			} catch (TL1ErrorException exc) {
				if (excList==null)
					excList = new LinkedList();
				excList.addLast(exc);
			} catch (TimeoutException exc) {
				if (excList==null)
					excList = new LinkedList();
				excList.addLast(exc);
			}
		}

		// Every collected failure is thrown together, so true is returned only when both deletes
		// succeeded.
		if (excList!=null)
			throw new OperationFailedException(excList,"Failed adding host");
			
		return true;
	}

	public boolean canBeSkipped()
	{
		// The peer step can be skipped whenever a peer delete is not possible.
		return !canDeleteFromPeer();
	}

}
