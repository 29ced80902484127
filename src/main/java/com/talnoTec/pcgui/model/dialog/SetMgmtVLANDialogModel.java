package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.VLANView;

/**
 * The Model which is used by SetMgmtVLANDialogContent
 *
 */

public class SetMgmtVLANDialogModel extends DialogModel{
	
	private Integer vid;
	private boolean peerExists = false;
	private boolean setMgmtInPeer = false;
	
	
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// Only the first selected VLAN is used, and the view must be a VLANView; any other view
		// throws ClassCastException.
		vid = ((VLAN)((VLANView)view).getSelctedEntities()[0]).getVID();
		if(isPeerEditable())
			peerExists = (ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vid) != null);
	}

	@Override
	public boolean performEdit() {
		ne.getIVLANSet().setMgmt(vid);
		if(setMgmtInPeer)
		{
			// The peer is changed only when the user asked for it, and the local NE is always set
			// first.
			ne.getPair().getPeer(ne).getIVLANSet().setMgmt(vid);
		}
		return true;
	}
	
	public Integer getVid() {
		return vid;
	}

	/**
	 * Used for showing info on the peer side
	 */
	public boolean isPeerMarkedAsMgmt()
	{
		if(peerExists)
			return (ne.getPair().getPeer().getIVLANSet().getVLAN(vid).getType() == VLANType.TRFC_MGMT);
		else
			return false;
	}
	
	
	@Override
	/**
	 * If the peer isnt editable - skip setting the peer as management
	 * Or if the peer has no such internal VLAN, or it is already management
	 */
	public boolean canBeSkipped() 
	{
		return ((!isPeerEditable()) || (!peerExists) || isPeerMarkedAsMgmt());
	}

	
	public void setMgmtInPeer(boolean setMgmtInPeer) {
		this.setMgmtInPeer = setMgmtInPeer;
	}

	public NodeConfig getPeerNodeConfig()
	{
		// The peer always has the opposite node role of this NE: a CO pairs with an RT.
		return (isCO()) ? NodeConfig.RT : NodeConfig.CO; 
	}
	
	public String getPeerTID()
	{
		return isPeerEditable() ? ne.getPair().getPeer(ne).getTID() : "";
	}

    public Object[] getTitleParams()
    {
        return new Object[]{vid,ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
}
