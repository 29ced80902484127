/*
 * Backs the LAG list screen, showing one table row per LAG on the node. initAgents fills the
 * entity array with the LAGs when LAG ports are supported and registers each one, plus the STP
 * entity, as an agent. It then builds the table data over that array and attaches a retrieve logic
 * to each named column, which produces the cell value from a row entity. The q-cluster profile
 * sets and their column are added only when the node supports q-cluster profiles. clearAgents
 * removes every agent and empties the table, and doRefreshFromNE asks the node to refresh only its
 * alarmed LAG entities.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.LAG;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.STPInstancePort;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.metalight.logic.LAGStatus;
import com.talnoTec.mlenum.StpPortState;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.view.logic.EthPriorityLogic;

public class LAGListModel extends ConfigScreenModel {
	/**
	 * Constants.
	 */

	public static final String AID_PROPERTY = "Aid";
	/**
	 * Column key strings, passed to setRetrieveLogic in initAgents to bind each column to its
	 * value logic.
	 */
	public static final String STATE_PROPERTY = "Enabled";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATUS_PROPERTY = "Status";
	public static final String MODE_PROPERTY = "Mode";
	public static final String CONNSTATUS_PROPERTY = "ConnStatus";
	public static final String PRIO_PROPERTY = "Priority";
	public static final String STPSTATE_PROPERTY = "StpState";
	public static final String PORTLIST_PROPERTY = "PortList";
	public static final String QCLUSTER_PROFILE_PROPERTY = "qCluserProfile";


	/**
	 * The list of LAG entities.
	 */
	private ConfigurableAgentEntity[] entities;

	/**
	 * The LAG list table data.
	 */
	private EntityTableData tableData;

	/**
	 * Constructor for LAGListModel.
	 * 
	 * @param newMetaLightNE
	 *            MetaLightNE
	 * @param newNetworkElement
	 *            NetworkElement
	 */
	public LAGListModel(MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.LAGLIST, newMetaLightNE,
				newNetworkElement);
		this.treeLabelFormat = MessageFormatResources.LAGListModel;
	}

	/**
	 * This call should be made by the controller after it is finished with this
	 * model (so the model can remove any appropriate listener).
	 */
	public void destroy() {
		super.destroy();
	}

	/**
	 * Method recalculateSelfStatus.
	 */
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Is Entity support CO entities
	 * 
	 * @return boolean
	 */
	public boolean isEntityInCO() {
		// True only when the node model is the CO variant of the network element class.
		return (metaLightNE instanceof COMetaLightNE);
	}

	/**
	 * Returns the tableData.
	 * 
	 * @return EntityTableData
	 */
	public EntityTableData getTableData() {
		return tableData;
	}

	/*
	 * @see ConfigScreenModel#doRefreshFromNE()
	 */
	public void doRefreshFromNE() {
		// Only alarmed entities of LAG type are refreshed, not the whole node.
		metaLightNE.refreshAlarmedEntity(AIDType.LAG);
	}

	public Object[] getTitleLabelArgs() {
		// The title arguments are the node configuration followed by the TID, in that order.
		Object[] ret = { metaLightNE.getISystemParams().getNodeConfig(),
				metaLightNE.getTID() };
		return ret;
	}

	/**
	 * Returns true if preset mode is enabled
	 * 
	 * @return boolean
	 */
	public boolean isPresetEnabled() {
		// A null preset value is reported as disabled.
		if (this.getMetaLightNE().getISystemParams().getPreset() != null)
			return this.getMetaLightNE().getISystemParams().getPreset()
					.booleanValue();
		else
			return false;
	}

	@Override
	public void clearAgents() {
		this.removeAllAgents();
		if (this.tableData != null)
			this.tableData.setEntities(null);
	}

	@Override
	public void initAgents() {
		// The array is sized from getLAGCount before the support check, so it has that many slots
		// either way.
		entities = new ConfigurableAgentEntity[metaLightNE.getLAGCount()];
		int i;
		int index = 0;
		if ((metaLightNE.isSupported(SupportItem.LAG_ETH_PORTS))
				|| (metaLightNE.isSupported(SupportItem.LAG_HSL_PORT))) {
			for (i = 0; i < this.metaLightNE.getLAGCount(); i++) {
				// LAG numbers start at 1 while slots start at 0: with a count of 3, slots 0 to 2
				// hold LAGs 1 to 3, and index always equals i.
				entities[index] = (ConfigurableAgentEntity)metaLightNE.getILAG(i + 1);

				this.addAgent(entities[index++]);

			}

		}

		// STP is registered whether or not LAGs are supported, since the STP state column reads
		// from it.
		addAgent(((MetaLightNE) getMetaLightNE()).getSTP());
			
		// The table is built after the loop, so it sees the filled array.
		tableData = new EntityTableData(entities);

		tableData.setRetrieveLogic(STATE_PROPERTY,
				EntityTableData.statusLogic);
		// The mode column gets the entity itself, so the cell renderer decides how to show it.
		tableData.setRetrieveLogic(MODE_PROPERTY, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				return ent;
			}

		});
		tableData.setRetrieveLogic(STATUS_PROPERTY, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				// Status is worked out from the LAG's aid and the node, not stored on the entity.
				return LAGStatus.getLAGStatus(((CEthAid) ((LAG) ent).getAid()),
						metaLightNE);
			}

		});
		tableData.setRetrieveLogic(STPSTATE_PROPERTY, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				EthernetPort port = (EthernetPort) ent;
				// Disabled entries, and entries whose Gpi flag is true, show a blank STP state.
				if (port.isDisabled() || (port.getGpi() != null && port.getGpi().booleanValue()))
					return "";

				// With STP on, the state is looked up by aid in the first STP instance's port map,
				// and each link of that chain is null-checked. With STP off, every remaining entry
				// shows ALWAYSFORWARDING.
				if (port.getMetaLightNE().getSTP().getEnabled().booleanValue()) {
					if ((port.getMetaLightNE().getSTP().getSTPInstances().length > 0)
							&& (port.getMetaLightNE().getSTP()
									.getSTPInstances()[0] != null)
							&& (port.getMetaLightNE().getSTP()
									.getSTPInstances()[0]
									.getSTPInstancePortsMap() != null)
							&& (port.getMetaLightNE().getSTP()
									.getSTPInstances()[0]
									.getSTPInstancePortsMap().get(port.getAid()) != null)) {
						if ((port.getMetaLightNE().getSTP()
								.getSTPInstances()[0]
								.getSTPInstancePortsMap()
								.get(port.getAid()))
								.getActualState() == null) {
							// When an instance port exists but has no actual state, the port
							// status decides: DOWN gives a blank, and any other or null status
							// gives ALWAYSFORWARDING.
							EthernetPortStatus status = EthernetPortStatus
									.getEthernetPortStatus((CEthAid) port
											.getAid(),
											(MetaLightNE) metaLightNE);
							if (status != null
									&& status
											.equals(EthernetPortStatus.DOWN))
								return "";
							else
								return StpPortState.ALWAYSFORWARDING;

						}
						return (port.getMetaLightNE().getSTP()
								.getSTPInstances()[0]
								.getSTPInstancePortsMap()
								.get(port.getAid()))
								.getActualState();
					}
				} else
					return StpPortState.ALWAYSFORWARDING;

				// Reached when STP is on but no instance port matches the aid.
				return "";
			}
		});
		tableData.setRetrieveLogic(PRIO_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				// A true Gpi flag yields null; otherwise the priority is computed, telling the
				// logic whether L2 priority is supported.
				if (((EthernetPort) ent).getGpi() != null && ((EthernetPort) ent).getGpi().booleanValue())
					return null;
				return EthPriorityLogic.getPriority((EthernetPort) ent, getMetaLightNE()
						.getIProductSupport()
						.isSupported(SupportItem.L2PRIO));
			}

		});
		tableData.setRetrieveLogic(PORTLIST_PROPERTY, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				LAG lag = ((LAG) ent);
				// A null entity and a null aid array both show as CEthAid.NONE() rather than an
				// empty cell.
				if (lag == null)
					return CEthAid.NONE();
				CEthAid[] portsAid = lag.getAssignEthPortAids();
				if (portsAid == null) {
					return CEthAid.NONE();
				}
				return portsAid;
			}
		});
		// Both profile sets are registered before the column is added, because its logic reads
		// names from them.
		if(isSupported(SupportItem.QCLUSTERPROFILES)){
			addAgent(((MetaLightNE) getMetaLightNE()).getQClusterProfileSet());
			addAgent(((MetaLightNE) getMetaLightNE()).getQCSetProfileSet());
			tableData.setRetrieveLogic(QCLUSTER_PROFILE_PROPERTY, new RetrieveLogic() {
				@Override
				public Object getEntityProperty(IAgentEntity ent) {
					EthernetPort port = ((EthernetPort) ent);
					// Only entries that are enabled and not disabled are looked up. The cluster
					// profile set is tried first, then the QC-set profile set when that is
					// supported, and no match gives an empty string.
					if (port.isEnabled() && !port.isDisabled()) {
						String qCluster = port.getqCluserProfile();
						IAgentEntity entity = ((MetaLightNE) getMetaLightNE())
								.getQClusterProfileSet().getEntity(qCluster);
						if (entity != null)
							return entity.toString();

						if(isSupported(SupportItem.QCSETPROFILE)) {
							entity = ((MetaLightNE) getMetaLightNE())
									.getQCSetProfileSet().getEntity(qCluster);
							if (entity != null)
								return entity.toString();
						}
					}

					return "";
				}
			});
		}

	}
}
