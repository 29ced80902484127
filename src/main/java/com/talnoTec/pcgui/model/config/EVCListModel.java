package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

/**
 * Config-screen model for the EVC list; evcSet, entities and tableData stay null until initAgents
 * runs.
 */
public class EVCListModel extends ConfigScreenModel {
	public static final String EVC_AID_PROPERTY = "EvcAid";
	public static final String EVC_ID_PROPERTY = "EvcId";
	public static final String EVC_VLAN_PROPERTY = "EVCVlanConnection";
	public static final String EVC_SERVICE_PROPERTY = "EVCServiceConnection";
	
	private IAgentEntity[] entities;
	private EntityTableData tableData;
	private IEVCSet evcSet;

	/**
	 * Builds a new EVCListModel.
	 * @param newMetaLightNE - the Metalight that contains all the network elements for this model.
	 * @param newNetworkElement - the VersionNetworkElement grouping together the NEs for this node.
	 */
	public EVCListModel (MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super (ConfigViewTypeSpecifier.EVC_LIST, newMetaLightNE, newNetworkElement);
		
		treeLabelFormat = MessageFormatResources.EVCListModel;
	}

	@Override
	protected void destroy() {
		super.destroy();
	}

	/**
	 * The implementation of the abstract method should be used to update the
	 * <code>AgentEntityStatus</code> of the <code>ConfigScreenModel</code> when the underlying
	 * agents have changed status.	 
	 */
	protected void recalculateSelfStatus () {
		// List view, so always just return safe and sound.  
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	public IEVCSet getEVSSet () {
		return evcSet;
	}
	
	/**
	 * Rebuilds the agent registration from the current EVC set and returns it, possibly null.
	 */
	public IAgentEntity[] getEvcsAsEntities () {
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				removeAgent (entities[i]);
			}
		}
		
		// Refresh the entity list
		IAgentEntity[] newEvcs = metaLightNE.getIMEFSet().getEVCSet().getEntities();
		if (newEvcs != null) {
			for (int i = 0; i < newEvcs.length; i++) {
				// New EVCs are removed before being added so an entity already registered is not
				// registered twice.
				removeAgent ((AgentEntity)newEvcs[i]);
			}
		}
		
		if (newEvcs != null) {
			for (int i = 0; i < newEvcs.length; i++) {
				addAgent ((AgentEntity)newEvcs[i]);
			}
		}
		
		entities = newEvcs;
		return newEvcs;
	}
			
	public EntityTableData getTableData () {
		return tableData;
	}
	
	/**
	 * The table is reloaded from the NE on every agent change, before the base class handles the
	 * event; tableData must already exist here.
	 */
	protected void doAgentChanged (AgentChangeEvent evt) {
		tableData.setEntities(getMetaLightNE().getIMEFSet().getEVCSet().getEntities());
		
		super.doAgentChanged(evt);
	}
	
	public int getEVCCount () {
		// Reports the set's maximum, not the number of EVCs currently present.
		return evcSet.getMaxEVC();
	}
	
	/**
	 * Stop the viewer from listening
	 */
	public void clearAgents () {
		// Detaches every agent and the connection listener that initAgents added.
		removeAllAgents();
		if (metaLightNE != null) {
			metaLightNE.getPair().removeConnectionStatusListener(this);
		}
		
		if (tableData != null) {
			tableData.setEntities(null);
		}
	}
	
	/**
	 * Handles the initialisation step of the agents.
	 */
	public void initAgents () {
		// The EVC set and the MEF set are both listened to, so changes to either reach
		// doAgentChanged.
		evcSet = metaLightNE.getIMEFSet().getEVCSet();
		addAgent ((AgentEntity)evcSet);
		
		addAgent(metaLightNE.getIMEFSet());
		
		entities = evcSet.getEntities();
		tableData = new EntityTableData(entities);
		
		metaLightNE.getPair().addConnectionStatusListener(this);
	}
}
