/*
 * Extends the multi-entity dialog model to a pair of network elements: after view setup it records
 * the other side of the pair, and can build a model of the same class bound to that peer with
 * matching entities.
 */
package com.zalvaLix.pcgui.model;

import com.dalmetro.metalight.IConfigurableAgentEntity;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.pcgui.view.ConfigView;
import com.dalmetro.util.InternalSoftwareException;

public abstract class DualDialogModel extends MultipleEntitiesDialogModel
{
	protected MetaLightNE peer;
	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// A CO element's peer is the pair's RT side; any other element's peer is the pair's CO
		// side, cast to MetaLightNE.
		this.peer = (this.ne instanceof COMetaLightNE)
			? ((MetaLightPair)this.ne.getPair()).getRT()
			: (MetaLightNE) ((MetaLightPair)this.ne.getPair()).getCO();
	}

	public DualDialogModel createPeerModel()
	{
		DualDialogModel ret = null;
		try
		{
			// Reflection needs a public no-argument constructor on the concrete subclass; any
			// failure becomes an InternalSoftwareException.
			ret = (DualDialogModel)getClass().newInstance();
		}
		catch(final Exception exc)
		{
			throw new InternalSoftwareException("failed to instantiate perr model for " + getClass().getName());
		}
		initPeerModel(ret);
		return ret;
	}//createPeerModel

	public void initPeerModel(final DualDialogModel peermodel)
	{
		peermodel.ne = this.peer;
		// Each entity is matched on the peer by its AID, so the peer model covers the same
		// entities in the same order; this needs initFromView to have set peer first.
		final IConfigurableAgentEntity[] entities = new IConfigurableAgentEntity[this.entities.length];
		for(int i=0; i<entities.length; i++)
		{
			entities[i] = (IConfigurableAgentEntity) this.peer.getEntity(this.entities[i].getAid());
		}
		peermodel.entities = entities;
	}

	public abstract Object[] getInnerTitleParams();
}
