/*
 * Backs the link aggregation list screen. It gathers the element's LAGs into an entity table and
 * registers as a change listener on each one. Each column property is mapped to a retrieve logic
 * that the table calls for every row entity. Alarms use the shared alarm logic, mode returns the
 * entity itself, and status derives a LAG status from the aid. The STP state, priority and port
 * list logics compute display values from the entity. destroy unregisters from the entities before
 * the base teardown.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.LAG;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.STPInstancePort;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.metalight.logic.LAGStatus;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.StpPortState;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.view.logic.EthPriorityLogic;

public class LAGListModel extends ConfigScreenModel {

	public static final String AID_PROPERTY = "Aid";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATUS_PROPERTY = "Status";
	public static final String MODE_PROPERTY = "Mode";
	public static final String CONNSTATUS_PROPERTY = "ConnStatus";
	public static final String PRIO_PROPERTY = "Priority";
	public static final String STPSTATE_PROPERTY = "StpState";
	public static final String PORTLIST_PROPERTY = "PortList";

	private ConfigurableAgentEntity[] entities;

	private EntityTableData tableData;

	// /////////////////////////////////////////////
	// Constructor
	// /////////////////////////////////////////////

	public LAGListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.LAGLIST, newMetaLightNE, newNetworkElement);

		int index = 0;
		// The array is sized to the LAG count even when LAG ports are unsupported, and in that
		// case every slot stays null.
		entities = new ConfigurableAgentEntity[((MetaLightNE) metaLightNE).getLAGCount()];

		if (((MetaLightNE) metaLightNE).isSupported(SupportItem.LAG_ETH_PORTS)) {
			for (int i = 0; i < ((MetaLightNE) metaLightNE).getLAGCount(); i++) {
				// LAGs are numbered from 1, so slot i holds LAG i+1. With a count of 3, the slots
				// hold LAGs 1, 2 and 3.
				entities[index] = (ConfigurableAgentEntity) ((MetaLightNE) metaLightNE).getLAG(i + 1);
				entities[index++].addAgentChangeListener(this);
			}
		}

		// Create the table data.

		tableData = new EntityTableData(entities);
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		tableData.setRetrieveLogic(MODE_PROPERTY, new EntityTableData.RetrieveLogic() {
			// Returns the row entity itself rather than a single property value.
			public Object getEntityProperty(IAgentEntity ent) {
				return ent;
			}
		});
		
		tableData.setRetrieveLogic(STATUS_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				return LAGStatus.getLAGStatus((CEthAid)((LAG)ent).getAid(), (MetaLightNE)metaLightNE);
			}
		});

		tableData.setRetrieveLogic(STPSTATE_PROPERTY, new EntityTableData.RetrieveLogic() {

			public Object getEntityProperty(IAgentEntity ent) {
				EthernetPort port = ((EthernetPort) ent);

				// Blank for disabled ports and for ports whose Gpi flag is true; a null Gpi counts
				// as false.
				if (port.isDisabled() || (port.getGpi() != null && port.getGpi().booleanValue())) {
					return "";
				}

				// When STP is turned off on the element, every port reports always-forwarding.
				if (!port.getMetaLightNE().getSTP().getEnabled().booleanValue()) {
					return StpPortState.ALWAYSFORWARDING;
				}

				// only the first STP instance is consulted
				if (port.getMetaLightNE().getSTP().getSTPInstances()[0] == null || port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap() == null
						|| port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid()) == null) {
					// Blank when the first instance, its port map or this port's entry in that map
					// is missing.
					return "";
				}

				// Get the Actual state
				if (((STPInstancePort) port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid())).getActualState() == null) {
					// With no actual state recorded, a port whose status is DOWN shows blank, and
					// any other status, including a null one, shows always-forwarding.
					EthernetPortStatus status = EthernetPortStatus.getEthernetPortStatus((CEthAid) port.getAid(), (MetaLightNE) metaLightNE);
					if(status != null && status.equals(EthernetPortStatus.DOWN))
						return "";
					else
						return StpPortState.ALWAYSFORWARDING;
				} else
					return ((STPInstancePort) port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid())).getActualState();

			}
		});

		tableData.setRetrieveLogic(PRIO_PROPERTY, new EntityTableData.RetrieveLogic() {

			public Object getEntityProperty(IAgentEntity ent) {
				// A true Gpi shows no priority. Otherwise the priority logic is told whether the
				// product supports L2 priority.
				if (((EthernetPort) ent).getGpi() != null && ((EthernetPort) ent).getGpi().booleanValue()) {
					return null;
				}
				return EthPriorityLogic.getPriority((EthernetPort) ent, ((MetaLightNE) getMetaLightNE()).getProductSupport().isSupported(SupportItem.L2PRIO));

			}
		});

		tableData.setRetrieveLogic(PORTLIST_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				
				LAG lag = ((LAG) ent);
				// A null entity or a null port array both yield CEthAid.NONE(); otherwise the raw
				// aid array is returned as the cell value.
				if (lag == null)
					return CEthAid.NONE();
				CEthAid[] portsAid = lag.getAssignEthPortAids();
				if (portsAid == null)
					return CEthAid.NONE();

				return portsAid;

			
			}
		});

		treeLabelFormat = MessageFormatResources.LAGListModel;
	}

	// /////////////////////////////////////////////
	// Methods
	// /////////////////////////////////////////////

	@Override
	public void destroy() {
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				// Null slots, which occur when LAG ports are unsupported, are skipped.
				if (entities[i] != null)
					entities[i].removeAgentChangeListener(this);
			}
			if (entities[entities.length - 1] != null)
				entities[entities.length - 1].removeAgentChangeListener(this);
		}
		super.destroy();
	}

	/**
	 * Set the status calculated on the model
	 */
	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public boolean isEntityInCO() {
		// True only when the element is a COMetaLightNE.
		return ((MetaLightNE) this.metaLightNE instanceof COMetaLightNE);
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	/**
	 * Refresh asks the element to re-read only alarmed entities of the LAG type.
	 */
	@Override
	public void doRefreshFromNE() {
		((MetaLightNE) this.metaLightNE).refreshAlarmedEntity(AIDType.LAG);
	}

	public Object[] getTitleLabelArgs() {
		// Arguments in order: node config, then TID.
		return new Object[] { ((MetaLightNE) metaLightNE).getSystemParams().getNodeConfig(), ((MetaLightNE) metaLightNE).getTID() };
	}
	
	public Aid getPeerAID(Aid localAid) {
		// Returns the same aid when the peer is accessible and null otherwise; no mapping to a
		// different peer aid is done.
		return isPeerAccessible() ? localAid : null;
	}

	public boolean isPresetEnabled() {
		// A null preset flag counts as disabled.
		if (((MetaLightNE) getMetaLightNE()).getSystemParams().getPreset() != null)
			return ((MetaLightNE) getMetaLightNE()).getSystemParams().getPreset().booleanValue();
		else
			return false;
	}

}
