/*
 * Operates or releases the tone on the selected MLPs: initFromView puts their AIDs in an MLPsGroup
 * and, when the peer side is editable, builds a second group on the peer NE, while performEdit
 * calls operateReleaseTone on the local group.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPsGroup;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class MlpToneInjectionDialogModel extends MultipleEntitiesDialogModel 
{
	private MLPsGroup handler, peerHandler;
	private CAid mlp;
	
	public MlpToneInjectionDialogModel()
	{
	}

	@Override
	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);
		handler = new MLPsGroup(ne);
		CAid[] aids = new CAid[entities.length];
		for(int i = aids.length;i --> 0;)
			mlp = aids[i] = entities[i].getAid();
		handler.setAIDs(aids);
		if (isPeerEditable())
		{
			// The peer group uses each MLP's peer AID, falling back to the MLP's own AID when it
			// has no peer.
			peerHandler = new MLPsGroup((MetaLightNE)ne.getPair().getPeer(ne));
			CAid[] peerAids = new CAid[entities.length];
			for(int i = aids.length;i --> 0;)
			{
				if (((MLP)entities[i]).getPeerMLP() == null)
					peerAids[i] = ((MLP)entities[i]).getAid();
				else
					peerAids[i] = ((MLP)entities[i]).getPeerMLP();
			}
			peerHandler.setAIDs(peerAids);
		}
	}
	
	/**
	 * mlp holds the AID of the first entity, so this reports that MLP's tone state.
	 */
	public boolean isToneOperated()
	{
		return ((MLP)ne.getEntity(mlp)).isToneOperated();
	}
	
	@Override
	public boolean performEdit() 
	{
		handler.operateReleaseTone();
		return true;
	}
	
	@Override
	public boolean canBeSkipped()
	{
		return true;
	}	
}
