/*
 * Builds a second dialog model bound to the peer NE: createPeerModel reflectively instantiates the
 * same concrete class, and initPeerModel points it at peer and copies over the entities. Both peer
 * and entities must be set first.
 */
package com.belreNex.pcgui.model;

import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.InternalSoftwareException;

/**
 * Generic model for dual dialogs
 * 
 * 
 * 
 */

public abstract class DualDialogModel extends MultipleEntitiesDialogModel {

	protected MetaLightNE peer;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
	}
	
	/**
	 * Instantiate and initialize model for Peer's dialog
	 * 
	 * @return
	 */
	public DualDialogModel createPeerModel() {
		DualDialogModel ret = null;
		try {
			// The concrete subclass needs an accessible no-argument constructor; any failure
			// becomes an InternalSoftwareException.
			ret = (DualDialogModel) this.getClass().newInstance();
		}
		catch (Exception exc) {
			throw(new InternalSoftwareException( 
				"failed to instantiate perr model for " + getClass().getName()));
		}
		initPeerModel(ret);
		return(ret);
	}
	
	public void initPeerModel(DualDialogModel peerModel)
	{
		peerModel.ne = peer;
		// Each peer entity is looked up by the local entity's AID, so index i matches across both
		// arrays.
		ConfigurableAgentEntity[] pEntities = new ConfigurableAgentEntity[entities.length];
		for(int i=0;i<pEntities.length;i++)
		{
			pEntities[i] = (ConfigurableAgentEntity) peer.getEntity(entities[i].getAid());
		}
		peerModel.entities = pEntities;
	}
	
	/**
	 * Return inner title params
	 * Inheriting models may override
	 * 
	 * @return
	 */
	public abstract Object[] getInnerTitleParams();
}
