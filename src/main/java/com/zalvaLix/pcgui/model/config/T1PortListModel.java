/*
 * Builds the configuration-screen model for the list of T1 ports on a network element, wrapping
 * every port in one table data object whose columns are filled by per-property retrieval logic.
 * The connection priority and status columns read each port's connection on the CO side of the
 * pair, and the clock column reads the element's clock. Refreshing pulls T1 alarm state and, when
 * the CO is logged in, its enabled entities.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.metalight.T1Port;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

/**
 * The model of a T1 ports list.
 * 
 */
public class T1PortListModel extends ConfigScreenModel
{
	/**
	 * Column keys for the table data; the constructor attaches retrieval logic to the alarms,
	 * priority, status and clock keys only.
	 */
	public static final String AID_PROPERTY = "Aid";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String CONNPRIO_PROPERTY = "ConnPrio";
	public static final String CONNSTATUS_PROPERTY = "ConStatus";
	public static final String LOOPBACK_PROPERTY = "LoopbackType";
	public static final String CLOCK_PROPERTY = "Clock";
	
	/**
	 * This initializer runs after the super constructor call, so getMetaLightNE() is already set;
	 * the array length is fixed at the port count read at construction time.
	 */
	private ConfigurableAgentEntity entities[] = new ConfigurableAgentEntity[((MetaLightNE)getMetaLightNE()).getT1PortsCount()];
	private EntityTableData tableData;
	
	public T1PortListModel(MetaLightNE newMetaLightNE,VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.T1PORTLIST,newMetaLightNE,newNetworkElement);
		// Ports are numbered from 1, so slot i holds port i+1: with 4 ports, slots 0 to 3 hold
		// ports 1 to 4, each registered as a change listener.
		for(int i=0;i<((MetaLightNE)getMetaLightNE()).getT1PortsCount();i++)
		{
			entities[i] = ((MetaLightNE)getMetaLightNE()).getT1Port(i+1);
			entities[i].addAgentChangeListener(this);
		}
		tableData = new EntityTableData(entities);
		tableData.setRetrieveLogic(ALARMS_PROPERTY,EntityTableData.alarmStatusLogic); 
		tableData.setRetrieveLogic(CONNPRIO_PROPERTY,new EntityTableData.RetrieveLogic()
			{
				@Override
				public Object getEntityProperty(IAgentEntity ent)
				{
					// The cell stays empty (null) when the CO is not logged in or the port is
					// disabled, so no connection lookup happens in those cases.
					if(!isCOAccessible()||!((T1Port)ent).isEnabled())
					{
						return null;
					}
					return ((MetaLightPair)(((MetaLightNE)getMetaLightNE()).getPair())).getCO().getConnection((DSFacilityAid)((T1Port)ent).getAid()).getPriority(); 
				}
			});
		tableData.setRetrieveLogic(CONNSTATUS_PROPERTY,new EntityTableData.RetrieveLogic()
			{
				@Override
				public Object getEntityProperty(IAgentEntity ent)
				{
					if(!isCOAccessible()||!((T1Port)ent).isEnabled())
					{
						return null;
					}
					return ((MetaLightPair)(((MetaLightNE)getMetaLightNE()).getPair())).getCO().getConnection((DSFacilityAid)((T1Port)ent).getAid()).getStatus(); 
				}
			});
		tableData.setRetrieveLogic(CLOCK_PROPERTY,new EntityTableData.RetrieveLogic()
		{
			@Override
			public Object getEntityProperty(IAgentEntity ent)
			{
				// Only a CO element has a clock to ask, so the clock column is empty on other
				// elements.
				if(!isEntityInCO())
				{
					return null;
				}
				return ((MetaLightNE)getMetaLightNE()).getClock().getReferenceType(((T1Port)ent).getAid());
			}
		});
		treeLabelFormat = MessageFormatResources.T1PortListModel;
	}

	@Override
	protected void recalculateSelfStatus()
	{
		// The list reports Disabled as its own status no matter what its ports report.
		setSelfStatus(AgentEntityStatus.Disabled);
	}

	/**
	 * A pair without a CO counts as not accessible; otherwise the CO must be LOGGED_IN.
	 */
	public boolean isCOAccessible()
	{
		if(((MetaLightPair)((MetaLightNE)getMetaLightNE()).getPair()).getCO()==null)
		{
			return false;
		}
		return ((MetaLightPair)((MetaLightNE)getMetaLightNE()).getPair()).getCO().getConnectionStatus()==NEConnectionStatus.LOGGED_IN;
	}
	
	public boolean isEntityInCO()
	{
		return ((MetaLightNE)getMetaLightNE()) instanceof COMetaLightNE;
	}

	public EntityTableData getTableData()
	{
		return tableData;
	}

	/**
	 * Retrieves the T1 ports status from the system and its enabled entities.
	 */
	@Override
	public void doRefreshFromNE()
	{
		((MetaLightNE)getMetaLightNE()).refreshAlarmedEntity(AIDType.T1);
		if(isCOAccessible())
		{
		((MetaLightPair)(((MetaLightNE)getMetaLightNE()).getPair())).getCO().refreshEnabledEntities();
		}
	}

	@Override
	public Object [] getTitleLabelArgs()
	{
		return new Object[]{((MetaLightNE)getMetaLightNE()).getActiveSDU().getAid(),
				((MetaLightNE)getMetaLightNE()).getSystemParams().getNodeConfig(),
				((MetaLightNE)getMetaLightNE()).getTID()};
	}

	/**
	 * Returns the peer aid or null if the peer is not accessible.
	 * @param localAid the local aid of the port
	 * @return the peer aid
	 */
	public Aid getPeerAID(Aid localAid)
	{
		// The peer uses the same aid as the local port, so the given aid is returned unchanged
		// when the peer is accessible.
		return isPeerAccessible()?localAid:null;
	}

	/**
	 * Returns if the peer is accessible and the CO connection of the given DS1 port is enabled.
	 * @param localAid  the local aid of port
	 * @return true if the peer channel of the given DS1 port is accessible
	 */
	public boolean isPeerChannelAccessible(Aid localAid)
	{
		// The && short-circuits, so the CO connection is looked up only when the peer is
		// accessible.
		return isPeerAccessible()&&((MetaLightPair)(((MetaLightNE)getMetaLightNE()).getPair())).getCO().getConnection((DSFacilityAid)localAid).isEnabled();
	}
}
