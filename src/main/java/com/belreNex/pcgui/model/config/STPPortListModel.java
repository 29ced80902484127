/*
 * Builds the STP port list table from the ports of the first STP instance. It adds columns whose
 * values come from the per-port STP records and from the live HSL or Ethernet link state.
 * initAgents collects the instance ports, creates the table, installs one RetrieveLogic per
 * derived column and only then registers the STP agent. doAgentChanged reloads the rows before the
 * base handling runs, and clearAgents empties them. The title and the refresh path depend on the
 * STP agent, and isStp picks between the STP and RSTP title texts.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.STP;
import com.belreNex.metalight.STPInstancePort;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.STPTypes;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * Model of the STP port list screen, listing the ports of the first STP instance.
 */
public class STPPortListModel extends ConfigScreenModel
{
	public static final String AID_PROPERTY = "Aid";
	
	public static final String STPENABLED_PROPERTY = "StpEnabled";
	
	public static final String PORTPRIO_PROPERTY = "PortPrio";
	
	public static final String PORTPATHCOST_PROPERTY = "PortPathCost";
	
	public static final String APORTID_PROPERTY = "ActualPortId";

	public static final String ASTATE_PROPERTY = "ActualState";
	
	public static final String APORTROLE_PROPERTY = "ActualPortRole";
	
	public static final String ADESIGNATEDROOTID_PROPERTY = "ActualDesignatedRootId";
	
	public static final String APORTPATHCOST_PROPERTY = "ActualPortPathCost";
	
	public static final String ADESIGNATEDBRIDGEID_PROPERTY = "ActualDesignatedBridgeId";
	
	public static final String ADESIGNATEDPORTID_PROPERTY = "ActualDesignatedPortId";
	
	public static final String EDGEPORT_PROPERTY = "EdgePort";
	
	public static final String LINKTYPE_PROPERTY = "LinkType";
	
	/* RSTP specials */
	public static final String AEDGEPORT_PROPERTY = "ActualEdgePort";
	
	public static final String ALINKTYPE_PROPERTY = "ActualLinkType";

	/**
	 * Link rate and state of the port
	 */
	public static final String SPEED_PROPERTY = "Speed";
	
	// ==========================================
	// =============== Fields ================
	// ==========================================

	private ConfigurableAgentEntity[] entities;

	/**
	 * Created in initAgents and null before that; clearAgents guards against the null case.
	 */
	private EntityTableData tableData;

	boolean isAllCPEsList = false;

	public STPPortListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
	{

		super(ConfigViewTypeSpecifier.STPPORTLISTVIEW, newMetaLightNE, newNetworkElement);
		this.treeLabelFormat = MessageFormatResources.STPPortListModel;
	}

	@Override
	public void destroy()
	{
		// The null check in the loop condition lets destroy run even when initAgents never ran.
		// Each slot of the port array is nulled before the reference itself is dropped.
		for (int i = 0; entities != null && i < entities.length; i++)
		{
			entities[i] = null;
		}
		entities = null;

		super.destroy();
	}

	@Override
	protected void recalculateSelfStatus()
	{
		// Status never depends on port data here.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public EntityTableData getTableData()
	{
		return tableData;
	}

	@Override
	public void doRefreshFromNE()
	{
		((STP)metaLightNE.getISTP()).refreshStpInstancesPorts(false);
		((STP)metaLightNE.getISTP()).refreshStpPort(true);
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public Object[] getTitleLabelArgs()
    {
		// For example, a type of STP picks the ForceRate title text. Any other type, a null type
		// or a missing agent picks the RSTP text.
		if (isStp()){
			return new Object[] { GlobalResources.getLocalString("STPPortListView.TitleArgs.ForceRate")};
		}
		else{
		return new Object[] { GlobalResources.getLocalString("STPPortListView.TitleArgs.RSTP")};
		}
       
    }
    
	/**
	 * Check if the configured spanning tree type is STP
	 * @return true if the type is STP, otherwise false
	 */
    public boolean isStp()
    {
    	// Returns false when the element, the STP agent or its type is missing, so callers treat
    	// those cases as not STP.
    	if (metaLightNE != null)
    	{
        	if (metaLightNE.getISTP() != null && ((STP)metaLightNE.getISTP()).getStpType() != null)
        	{
        		return (((STP)metaLightNE.getISTP()).getStpType()).equals(STPTypes.STP);
        	}
    	}
    	return false;
    }
    
	@Override
	protected void doAgentChanged(AgentChangeEvent evt)
	{
		// As in initAgents, a missing or empty instance list leaves the table empty. The table
		// is refreshed before the base handling runs.
		STP stp = (STP)metaLightNE.getISTP();
		if (stp.getSTPInstances() != null
				&& stp.getSTPInstances().length > 0
				&& stp.getSTPInstances()[0] != null)
		{
			// Only instance 0 is shown, and the ports of any other instance are not listed.
			tableData.setEntities(stp.getSTPInstances()[0].getSTPInstancePorts());
		}
		else
		{
			tableData.setEntities(null);
		}
		super.doAgentChanged(evt);
	}

	@Override
	public void clearAgents()
	{
		removeAllAgents();
		if (tableData != null)
		{
			tableData.setEntities(null);
		}
	}

	@Override
	public void initAgents()
	{
		// Reset first so that a missing or empty instance list gives EntityTableData(null), an
		// empty table, rather than a stale array.
		entities = null;

		if (((STP)metaLightNE.getISTP()).getSTPInstances() != null
				&& ((STP)metaLightNE.getISTP()).getSTPInstances().length > 0
				&& ((STP)metaLightNE.getISTP()).getSTPInstances()[0] != null)
				{
			entities = ((STP)metaLightNE.getISTP()).getSTPInstances()[0].getSTPInstancePorts();
				}
		tableData = new EntityTableData(entities);
		
		// Each derived column looks up the agent's STP port record by the row's aid, so it shows
		// per-port settings instead of instance values. If getSTPPort returns null for a listed
		// aid, the lookup throws a NullPointerException.
		tableData.setRetrieveLogic(STPENABLED_PROPERTY, new RetrieveLogic()
		{
	
			@Override
			public Object getEntityProperty(IAgentEntity ent)
			{
				STPInstancePort port = (STPInstancePort)ent;
				return ((STP)metaLightNE.getISTP()).getSTPPort((port).getAid()).getStpEnabled();
			}
		});
		
		
		tableData.setRetrieveLogic(EDGEPORT_PROPERTY, new RetrieveLogic()
		{
	
			@Override
			public Object getEntityProperty(IAgentEntity ent)
			{
				STPInstancePort port = (STPInstancePort)ent;
				return ((STP)metaLightNE.getISTP()).getSTPPort((port).getAid()).getEdgePort();
			}
		});
		
		tableData.setRetrieveLogic(LINKTYPE_PROPERTY, new RetrieveLogic()
		{
	
			@Override
			public Object getEntityProperty(IAgentEntity ent)
			{
				STPInstancePort port = (STPInstancePort)ent;
				return ((STP)metaLightNE.getISTP()).getSTPPort((port).getAid()).getlinkType();
			}
		});
		
		// The two Actual columns read the values in use, while EdgePort and LinkType above read
		// the configured values from the same port record.
		tableData.setRetrieveLogic(AEDGEPORT_PROPERTY, new RetrieveLogic()
		{
	
			@Override
			public Object getEntityProperty(IAgentEntity ent)
			{
				STPInstancePort port = (STPInstancePort)ent;
				return ((STP)metaLightNE.getISTP()).getSTPPort((port).getAid()).getActualEdgePort();
			}
		});
		
		tableData.setRetrieveLogic(ALINKTYPE_PROPERTY, new RetrieveLogic()
		{
	
			@Override
			public Object getEntityProperty(IAgentEntity ent)
			{
				STPInstancePort port = (STPInstancePort)ent;
				return ((STP)metaLightNE.getISTP()).getSTPPort((port).getAid()).getActualLinkType();
			}
		});
		
		/*
		 * Display the Current Port Link Rate and State
		 */
		tableData.setRetrieveLogic(SPEED_PROPERTY, new RetrieveLogic()
		{
			@Override
			public Object getEntityProperty(IAgentEntity ent)
			{
				STPInstancePort port = (STPInstancePort)ent;
				CAid aid = port.getAid();
				EthernetPortStatus portStatus = null;

				// HSL ports use the first aid index to find the HSL. A disabled HSL shows an empty
				// cell, an active one shows Up and any other shows Down.
				if (aid.getPrefix().equals(AIDPrefix.HSL))
				{
					COHSL hsl = (COHSL)metaLightNE.getIHSL((aid).getIndexes()[0]);

					if (hsl.isDisabled())
					{
						return "";
					}

					if (hsl.isActive())
					{
						return GlobalResources.getLocalString("STPPortListView.Speed.Up");
					}

					return GlobalResources.getLocalString("STPPortListView.Speed.Down");
				}
				
				// Any aid that is not HSL is cast to CEthAid. A missing or disabled Ethernet port
				// falls through to the empty string at the end.
				EthernetPort ethPort = (EthernetPort)getMetaLightNE().getIEthernetPort((CEthAid)aid);
				if (ethPort != null && !ethPort.isDisabled())
				{


					portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid)ethPort.getAid(), (MetaLightNE) metaLightNE);
					
					// Any status other than UP, null included, shows status text instead of a
					// speed. SLAVE is checked before maintenance, so a slave port that is also in
					// maintenance shows the slave text with the detected SDU aid put in.
					if (!EthernetPortStatus.UP.equals(portStatus))
					{
						if (portStatus != null && portStatus.equals(EthernetPortStatus.SLAVE))
						{
							Object[] substitution = new Object[1];
							
							substitution[0] = ethPort.getMetaLightNE().getDetectedSDU().getSDUAid();
							return MessageFormat.format(GlobalResources.getLocalString(portStatus), substitution);
						}
						
						if (ethPort.isMaintenance())
						{
							return GlobalResources.getLocalString("AlarmStatus.Maintenance");
						}
						
						// Shows the localised text for the port status itself, covering the cases
						// not handled by the SLAVE and maintenance checks above.
						return GlobalResources.getLocalString(portStatus);
					}
					// In AUTO mode the auto mode value is shown, otherwise the configured mode.
					// Both are localised and placed into the Speed.Format pattern with the status
					// as argument 0 and the mode as argument 1.
					String mode = ethPort.getMode().equals(EthMode.AUTO)? GlobalResources.getLocalString(ethPort.getAutoMode()) : GlobalResources.getLocalString(ethPort.getMode());
					return MessageFormat.format(GlobalResources.getLocalString("STPPortListView.Speed.Format"), 
							GlobalResources.getLocalString(portStatus),
							mode);
					
				}
				return "";
			}

		});

		// The agent is registered last, after the table and all column logic exist, so change
		// handling never finds tableData unset.
		addAgent((STP)metaLightNE.getISTP());
	}

}
