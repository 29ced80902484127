package com.talnoTec.pcgui.model;

import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.InternalSoftwareException;

/**
 * The dual dialog model extends the multiple entities dialog model to handle
 * multi connected NEs. One model deals with the entities of the attached NE, the peer
 * model works with the matching entities on the CO of the pair. Subclasses will need to
 * initialize the peer model from the primary model.
 */
public abstract class DualDialogModel extends MultipleEntitiesDialogModel{
	protected MetaLightNE peer;
	
	/**
	 * initialize the peer NE as the CO of the attached NE's pair
	 */
	public void initFromView(ConfigView view){
		super.initFromView(view);
		// The peer is always the CO of the pair, even when the attached NE is itself the CO.
		peer = (MetaLightNE)((MetaLightPair)ne.getPair()).getCO();
	}
	
	/**
	 * Version of create peer model method to be executed by screens that also implement
	 * the concrete initializing method initPeerModel
	 */	
	public DualDialogModel createPeerModel(){
		DualDialogModel ret = null;
		try{
			// Needs a public no-arg constructor on the concrete subclass, or this throws
			// InternalSoftwareException.
			ret = (DualDialogModel)getClass().newInstance();
		} catch(Exception exc){
			throw new InternalSoftwareException("failed to instantiate perr model for " + getClass().getName());
		}
		initPeerModel(ret);
		return ret;
		
	}
	
	/**
	 * Initializes the peer model with the peer NE and the peer entities
	 * matching this model's entities by AID. Dual screens may override it.
	 */	
	 public void initPeerModel(DualDialogModel peermodel){
		peermodel.ne = peer;
		// Peer entities are matched by position and AID; an AID missing on the peer leaves a null
		// slot in the array.
		ConfigurableAgentEntity [] entities = new ConfigurableAgentEntity[this.entities.length];
		for(int i=0;i<entities.length;++i)
			entities[i] = (ConfigurableAgentEntity)peer.getEntity(this.entities[i].getAid());
		peermodel.entities = entities;
		
	}
	
    public abstract Object[] getInnerTitleParams();
	
}
