/*
 * Edits PWE settings of DSx1 ports through a PortsGroup handler: the getters read the first
 * entity, the setters stage values on the handler, and performEdit commits them with
 * handler.update. As a DualDialogModel it also gives a peer model its own handler over the peer's
 * entities. initFromView must run first because it builds the handler, and the title and getters
 * expect at least one entity.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.DSx1Port;
import com.belreNex.metalight.PortsGroup;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.mlenum.Standard;
import com.belreNex.pcgui.model.DualDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CESDsx1View;

public class PweDSx1ConfigDialogModel extends DualDialogModel
{
	/**
	 * Built in initFromView over the model's entities; the setters, setEnabled and performEdit all
	 * need it non-null.
	 */
	PortsGroup handler;
	/**
	 * Captured only from a CES DSx1 view that has a PWE VLAN.
	 */
	DSx1Port dsx1Port;
	@Override
	public void initFromView(ConfigView view)
	{
		
		if(view instanceof CESDsx1View && ((CESDsx1View)view).getPWEVlan()!=null)
			dsx1Port = ((CESDsx1View)view).getSelectedDsx1PWE();

		super.initFromView(view);
		handler = new PortsGroup(ne);
		handler.setEntities(entities);
	}
	
	@Override
	public Object[] getTitleParams()
	{
		return new Object[] {entities[0].getAid()};
	}
	
	@Override
	public Object[] getInnerTitleParams()
	{
		return new Object[] {entities[0].getAid()};
	}
	
	public SSMQLevel getDefaultSsmql()
	{
		return SSMQLevel.ST3;
	}
	public Integer getPweCid() {
		// When the first entity is null, the CID and UDP getters return null and the MAC and IP
		// getters return an empty string.
		if(getEntity() != null)
		{
			return getEntity().getPweCid();
		}
		return null;
	}

	public String getPwePeerMac(){
		if(getEntity() != null)
		{
			return getEntity().getPwePeerMac();
		}
		return "";
	}
	public String getPwePeerIp(){
		if(getEntity() != null)
		{
			return getEntity().getPwePeerIp();
		}
		return"";
	}
	public Integer getPwePeerUdp() {
		if(getEntity() != null)
		{
			// The peer UDP value comes from the entity's getPweAUdspDa.
			return getEntity().getPweAUdspDa();
		}
		return null;
	}

	private DSx1Port getEntity()
	{
		return (DSx1Port)entities[0];
	}
	
	public void setPweCid(String pweCid){
		handler.setPweCid(pweCid);
	}

	public void setPwePeerMac(String pwePeerMac){
		handler.setPwePeerMac(pwePeerMac);
	}

	public void setPwePeerIp(String pwePeerIp){
		handler.setPwePeerIp(pwePeerIp);
	}
	
	@Override
	public boolean performEdit()
	{
		handler.update();
		return true;
	}

	@Override
	public void initPeerModel(DualDialogModel peermodel)
	{
		super.initPeerModel(peermodel);
		((PweDSx1ConfigDialogModel)peermodel).handler = new PortsGroup(peermodel.getMetaLightNE());
		((PweDSx1ConfigDialogModel)peermodel).handler.setEntities(peermodel.getEntities());
		
	}

	@Override
	public void setEnabled(Boolean b) {
		handler.setEnabled(b);
	}
	
	public boolean isTypeT1() {
		return Standard.ANSI.equals(ne.getSystemParams().getStandard());

	}
	
	/**
	 * Checks every DSx1 port of every CES port, both numbered from 1, for a PWE CID whose text
	 * equals ecid; a null or empty ecid never matches. For example, ecid "12" matches a port whose
	 * CID is 12.
	 */
	public boolean isPWECidInUse(String ecid)
	{
		for (int i = 0; i < ne.getCESPortCount(); i++) 
		{
			for (int j = 0; j < ne.getDSx1PortCount(); j++) 
			{
				if (ne.getIDSx1Port(i + 1, j + 1)
						.getPweCid() != null
						&& ecid != null &&!"".equals(ecid)) 
				{
					if ( ecid.equals(ne.getIDSx1Port(i + 1, j + 1)
							.getPweCid().toString()))
							return true;


				}
			}
		}
		return false;
	}
	
}
