/*
 * Backs the screen that lists a network element's link aggregation groups in a single table.
 * initAgents fetches each LAG by index and registers it and the element's STP object as agents. It
 * then builds the table data, with retrieval rules for the Enabled, Mode, Status, StpState,
 * Priority and PortList columns. Those rules compute their values from the entity and the element
 * whenever the table reads a cell, instead of storing them in the model. clearAgents removes the
 * agents and empties the table, and doRefreshFromNE asks the element to refresh its alarmed LAG
 * entities.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.LAG;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.STPInstancePort;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.metalight.logic.LAGStatus;
import com.belreNex.mlenum.StpPortState;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.view.logic.EthPriorityLogic;

/**
 * Model for the LAG Configuration screen
 */
public class LAGListModel extends ConfigScreenModel {

	/**
	 * Properties used by the table
	 */
	public static final String AID_PROPERTY = "Aid";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATUS_PROPERTY = "Status";
	public static final String MODE_PROPERTY = "Mode";
	public static final String CONNSTATUS_PROPERTY = "ConnStatus";
	public static final String PRIO_PROPERTY = "Priority";
	public static final String STPSTATE_PROPERTY = "StpState";
	public static final String PORTLIST_PROPERTY = "PortList";

	/**
	 * All elements of the table
	 */
	private ConfigurableAgentEntity[] entities;

	/**
	 * The data model for the table of LAGs
	 */
	private EntityTableData tableData;

	public LAGListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.LAGLIST, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.LAGListModel;
	}

	public void destroy() {
		// Nothing to do
		super.destroy();
	}

	/**
	 * There is no status
	 */
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	public boolean isEntityInCO() {
		return metaLightNE instanceof COMetaLightNE;
	}

    public EntityTableData getTableData() {
		return tableData;
	}

	public void doRefreshFromNE() {
		metaLightNE.refreshAlarmedEntity(AIDType.LAG);
	}

	public Object[] getTitleLabelArgs() {
		// The label format depends on this order: node configuration first, then the TID.
		return new Object[]{metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}
	
	public boolean isPresetEnabled() {
		// An unset preset counts as disabled.
		if(getMetaLightNE().getISystemParams().getPreset()!= null) {
			return getMetaLightNE().getISystemParams().getPreset().booleanValue();			
		} else {
			return false;
		}
	}
	/**
	 * Removes all "Agents" in the current ML
	 */
	public void clearAgents() {
		// Removes all Agents
		removeAllAgents();
		// Set the tables data to null
		if (tableData != null) {
			tableData.setEntities(null);
		}
	}

	/**
	 * Initializes all "Agents" for the current ML
	 */
	public void initAgents() {
		// The array is sized by the LAG count even when the LAG_ETH_PORTS branch below is skipped,
		// and in that case its slots are left null.
		entities = new ConfigurableAgentEntity[metaLightNE.getLAGCount()];
		int index=0;

		if(metaLightNE.isSupported(SupportItem.LAG_ETH_PORTS)) {
			for(int i=0; i < metaLightNE.getLAGCount(); i++) {
				// LAG indices on the element start at 1, so slot i holds LAG i+1; with a count of
				// 3 the slots get LAGs 1, 2 and 3.
				entities[index] = (ConfigurableAgentEntity)metaLightNE.getILAG(i+1);
				addAgent(entities[index++]);
			}
		}
		// The STP object is registered whatever the support check gives; the StpState column reads
		// its state.
		addAgent(((MetaLightNE)getMetaLightNE()).getSTP());
		// Creates the data structure for the table
		tableData = new EntityTableData(entities);

		// The table data will get the properties using the specific get method (usually a get with the
		//    same name as the property, except for boolean that use is<>)
		tableData.setRetrieveLogic("Enabled", EntityTableData.statusLogic);
		// The Mode column receives the whole entity rather than one of its properties.
		tableData.setRetrieveLogic("Mode", new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				return ent;
				}
			});
		tableData.setRetrieveLogic("Status", new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				// Status is derived from the LAG's aid and the element each time the cell is read,
				// with no caching.
				return LAGStatus.getLAGStatus((CEthAid)((LAG)ent).getAid(), metaLightNE);
				}
			});
		
		tableData.setRetrieveLogic("StpState", new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity entp) {
				EthernetPort ep = (EthernetPort)entp;
				// The checks run in this order. A disabled or Gpi-flagged port gives a blank cell.
				// If STP is off, the cell shows ALWAYSFORWARDING. Otherwise it shows the actual
				// state recorded for this aid in the first STP instance. If that instance has no
				// entry for the aid, the cell is blank. If the entry has no actual state, a DOWN
				// port shows blank and any other status shows ALWAYSFORWARDING.
				if ((ep.isDisabled()) || (ep.getGpi() != null && ep.getGpi().booleanValue())) {
					return "";
				} else {
					if (!ep.getMetaLightNE().getSTP().getEnabled().booleanValue()) {
						return StpPortState.ALWAYSFORWARDING;
					}
					// Each link of this chain is null-checked before the next dereference, and
					// only instance 0 is consulted.
					if (ep.getMetaLightNE().getSTP().getSTPInstances().length > 0 && ep.getMetaLightNE().getSTP().getSTPInstances()[0] != null 
							&& ep.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap() != null && ep.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(ep.getAid()) != null) {
						if(ep.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(ep.getAid()).getActualState() == null) {
							EthernetPortStatus status = EthernetPortStatus.getEthernetPortStatus((CEthAid)ep.getAid(), (MetaLightNE)metaLightNE);
							if(status != null && status.equals(EthernetPortStatus.DOWN)) {
								return "";
							} else return StpPortState.ALWAYSFORWARDING;
							
						} else return ep.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(ep.getAid()).getActualState();
					} else {
						return "";
					}				
				}
			}
		});
		
		tableData.setRetrieveLogic("Priority", new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				// A port with Gpi set gets null instead of a priority.
				if(((EthernetPort)ent).getGpi() != null && ((EthernetPort)ent).getGpi().booleanValue()) {
					return null;
				}	
				// Passes whether L2PRIO is supported along with the port, so the priority logic
				// can depend on it.
				return EthPriorityLogic.getPriority((EthernetPort)ent, getMetaLightNE().getIProductSupport().isSupported(SupportItem.L2PRIO));

			}
		});
         
		tableData.setRetrieveLogic("PortList", new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				LAG lag = (LAG)ent;
				// A missing LAG and a LAG with no assigned ports both yield CEthAid.NONE();
				// otherwise the aid array itself is returned.
				if(lag == null) {
					return CEthAid.NONE();
				}
				CEthAid[] portsAid = lag.getAssignEthPortAids();
				if (portsAid == null) {
					return CEthAid.NONE();
				}
				return portsAid;
		    }
		});
	}
}
