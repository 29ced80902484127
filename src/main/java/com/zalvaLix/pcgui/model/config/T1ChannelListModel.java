/*
 * Builds the table behind a T3 port's list of T1 channels, one row per channel. The constructor
 * subscribes this model to each channel and its near-end PM mode, and to the matching Control
 * Office connections when that CO is logged in. It then installs retrieve logic that computes the
 * alarm, connection priority, connection status and clock columns on demand. destroy undoes these
 * subscriptions before the parent's cleanup, and the label methods take the port identity from the
 * parent T3ChannModel.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.Connection;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.metalight.T1Channel;
import com.zalvaLix.metalight.T3Port;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

public class T1ChannelListModel extends ConfigScreenModel {

	/**
	 * Keys naming the table's properties; Alarms, ConnPrio, ConnStatus and Clock receive retrieve
	 * logic in the constructor.
	 */
	public static final String AID_PROPERTY = "Aid";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String CONNPRIO_PROPERTY = "ConnPrio";
	public static final String CONNSTATUS_PROPERTY = "ConnStatus";
	public static final String LOOPBACK_PROPERTY = "LoopbackType";
	public static final String CLOCK_PROPERTY = "Clock";
	private EntityTableData tableData;
	/**
	 * entities[i] holds channel i+1 of the port, because agent channel numbers are 1-based.
	 */
	private ConfigurableAgentEntity[] entities; 
	private T3Port port;

	public T1ChannelListModel(T3Port newPort,
			VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.T1CHANNELLIST,
				newPort.getMetaLightNE(),
				newNetworkElement);
		this.port = newPort;
				// For example, i = 0 fetches channel 1 of portIdx, and the last slot fetches
				// channel NOF_T1_CHANNS.
				entities = new ConfigurableAgentEntity[DSFacilityAid.NOF_T1_CHANNS];
				int portIdx = newPort.getPortIndex();
				for (int i = 0; i < DSFacilityAid.NOF_T1_CHANNS; i++) {
					entities[i] = ((MetaLightNE)metaLightNE).getT1Channel(portIdx,(i+1));
					entities[i].addAgentChangeListener(this);
					((T1Channel)entities[i]).
					getPerformanceMonitoring().
					getPMMode(Location.NEND).
					addAgentChangeListener(this);
				}
				// Connection listeners are added only if the CO is logged in at construction.
				// DSFacilityAid.T1(portIdx, i+1) names the connection carrying the same channel.
				if (isCOAccessible()) {
					IConnection[] conns = new Connection[DSFacilityAid.NOF_T1_CHANNS];
					for (int i = 0; i < DSFacilityAid.NOF_T1_CHANNS; i++) {
						conns[i] = 
							((MetaLightPair)metaLightNE.getPair()).getCO().
							getConnection(DSFacilityAid.T1(portIdx,(i+1)));
						conns[i].addAgentChangeListener(this);
					}
				}

		tableData = new EntityTableData(entities);
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		// Priority and status are looked up on the CO by channel aid each time the cell is read.
		// They are null unless the CO is logged in and the channel is enabled.
		tableData.setRetrieveLogic(CONNPRIO_PROPERTY,
				new EntityTableData.RetrieveLogic() {
					public Object getEntityProperty(IAgentEntity ent) {
						return isCOAccessible() &&
						((T1Channel)ent).isEnabled() ? 
								((MetaLightPair)metaLightNE.getPair()).getCO().
								getConnection((DSFacilityAid)((T1Channel)ent).getAid()).getPriority() : 
									null;

					}

				});
		tableData.setRetrieveLogic(CONNSTATUS_PROPERTY,
				new EntityTableData.RetrieveLogic() {
					public Object getEntityProperty(IAgentEntity ent) {
						return isCOAccessible() &&
						((T1Channel)ent).isEnabled() ?
								((MetaLightPair)metaLightNE.getPair()).getCO().
								getConnection((DSFacilityAid)((T1Channel)ent).getAid()).getStatus() :
									null;
					}

				});	
		
		// The clock reference type is shown only when this element is itself a CO; otherwise the
		// cell is null.
		tableData.setRetrieveLogic(CLOCK_PROPERTY,
				new EntityTableData.RetrieveLogic() {
					public Object getEntityProperty(IAgentEntity ent) {
						if (!isEntityInCO())
							return null;
						return ((MetaLightNE)metaLightNE).getClock().getReferenceType(((T1Channel)ent).getAid());
						
					}

				});		
		
		treeLabelFormat = MessageFormatResources.T1ChannelListModel;
	}

	/**
	 * Connection listeners are removed whenever the pair has a CO. Channel and PM-mode listeners
	 * are removed next, and then the parent's cleanup runs.
	 */
	public void destroy() {
		ICOMetaLightNE co = ((MetaLightPair)metaLightNE.getPair()).getCO();
		if(co != null) {
			for (int i = 0; i < DSFacilityAid.NOF_T1_CHANNS; i++) {
				co.getConnection(DSFacilityAid.T1(port.getPortIndex(),(i+1)))
				.removeAgentChangeListener(this);
			}
		}
		for (int i = 0; i < entities.length; i++) {
			entities[i].removeAgentChangeListener(this);
			((T1Channel)entities[i]).
			getPerformanceMonitoring().
			getPMMode(Location.NEND).
			removeAgentChangeListener(this);
		}
		super.destroy();
	}
	protected void recalculateSelfStatus() {
		// Disabled only when the port exists and is disabled; otherwise Unchanging.
		setSelfStatus(port != null && !port.isEnabled() ? 
				AgentEntityStatus.Disabled : 
					AgentEntityStatus.Unchanging);
	}

	public void doRefreshFromNE() {
		// T1 alarmed entities are always refreshed, and CO entities only while the CO is logged
		// in.
		metaLightNE.refreshAlarmedEntity(AIDType.T1);
		if (isCOAccessible())
			((MetaLightPair)metaLightNE.getPair()).getCO().refreshEnabledEntities();
	}

	public Object[] getTreeLabelArgs() {
		return new Object[] {getT3ParentAid()};
	}

	public Object[] getTitleLabelArgs() {
		// Supplies four arguments: the parent T3 aid, the active SDU aid, the node configuration
		// and the TID.
		return new Object[] {
				getT3ParentAid(),
				((MetaLightNE)metaLightNE).getActiveSDU().getAid(),
				metaLightNE.getISystemParams().getNodeConfig(),
				metaLightNE.getTID()
		};
	}

	/**
	 * @return true iff the peer is accessible to GUI and its channelized T3 port is enabled
	 */
	public boolean isPeerChannelsAccessible() {
		// The peer is cast to MetaLightNE and only its T3 port 1 is checked; the peer must have
		// DS3 type CHANN.
		IMetaLightNE peer = metaLightNE.getPair().getPeer(metaLightNE);
		return isPeerAccessible() && 
			peer.getISystemParams().getDS3Type() == DS3Type.CHANN &&
			(((MetaLightNE)peer).getT3Port(1)).isEnabled();
	}
	/**
	 * @return true iff the CtrlOffice can be controlled by this GUI
	 */
	public boolean isCOAccessible() {
		// False when the pair has no CO; otherwise true only while the CO is logged in.
		return ((MetaLightPair)metaLightNE.getPair()).getCO() == null ? false :
			((MetaLightPair)metaLightNE.getPair()).getCO().getConnectionStatus() ==
				NEConnectionStatus.LOGGED_IN;
	}

	public boolean isEntityInCO() {
		return metaLightNE instanceof COMetaLightNE;
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	public CAid getT3ParentAid() {
		// The parent must be a T3ChannModel, or the cast throws.
		return ((T3ChannModel)getParent()).getAid();
	}

	public CAid getPeerAID(CAid localAid) {
		return null;
	}

	public boolean isConnectionDefined(Aid localAid) {
		// Requires the peer to be accessible and the CO connection for this aid to be enabled; the
		// aid must be a DSFacilityAid.
		return isPeerAccessible() &&
			((MetaLightPair)metaLightNE.getPair()).getCO().
			getConnection((DSFacilityAid)localAid).isEnabled();
	}

	public boolean isParentOf(ConfigScreenModel model) {
		// Claims only T1ChannelModel instances that belong to the same element.
		return( model instanceof T1ChannelModel && 
				model.getMetaLightNE() == getMetaLightNE());
	}

	public boolean removeWhenLeaf() {
		return true;
	}

}
