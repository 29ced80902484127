/*
 * Sends a tone operate or release to a set of selected MLPs. initFromView builds an MLPsGroup over
 * the selected AIDs, and also a peer group on the paired NE when the peer is editable; performEdit
 * sends operateReleaseTone through the local group only.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLPsGroup;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.MLPSecondaryState;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class MlpToneInjectionDialogModel extends MultipleEntitiesDialogModel {
	
	private CAid 		mlp;
	private MLPsGroup	handler;
	private MLPsGroup	peerHandler;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler	= new MLPsGroup(ne);
		CAid[] aids	= new CAid[ entities.length];
		// The loop runs downward, so mlp ends holding the first entity's AID; isToneOperated
		// checks only that MLP.
		for (int i = aids.length; i-->0;)
			mlp = aids[i]	= entities[i].getAid();
		handler.setAIDs(aids);
		if (isPeerEditable()) {
			peerHandler	= new MLPsGroup((MetaLightNE)ne.getPair().getPeer(ne));
			CAid[] peerAids	= new CAid[ entities.length];
			// Each peer AID is the MLP's peer MLP, or its own AID when it has no peer.
			for (int i = aids.length; i-->0;)
				if (((MLP)entities[i]).getPeerMLP()==null)
					peerAids[i]	= ((MLP)entities[i]).getAid();
				else
					peerAids[i]	= ((MLP)entities[i]).getPeerMLP();
			peerHandler.setAIDs(peerAids);
		}
	}
	
	public boolean isToneOperated() {
		return ((MLP)this.ne.getEntity(mlp)).getSSTSet().contains(MLPSecondaryState.TONE);
	}
	
	@Override
	public boolean performEdit() {
		// No result is checked; the method returns true.
		handler.operateReleaseTone();
			return true;
	}
	
	@Override
	public boolean canBeSkipped()
	{
		return true;
	}
}
