/*
 * Shows a network element's SNMP settings on a configuration screen by reading each value live
 * from the element's SNMP agent. The trap destination list is the only data kept locally, in an
 * EntityTableData. initAgents registers the SNMP agent and fills that table, doAgentChanged
 * reloads it after the base handling, and clearAgents removes the agents and empties it.
 * getEntityTableData returns null until initAgents has run. The screen status is always
 * Unchanging.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SNMP;
import com.belreNex.mlenum.SnmpTrapSourceOid;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

/**
 * Model of the SNMP configuration screen, including the trap destination table.
 */
public class SNMPModel extends ConfigScreenModel
{
	public static final String IP = "Destination";
	public static final String READ_COMMUNITY = "CommunityStr";
	public static final String SNMPVER = "SNMPVersion";
	public static final String STATE = "State";
	public static final String PORT = "Port";
	
	/**
	 * Created only in initAgents, so it stays null before then; clearAgents checks for that case.
	 */
	private EntityTableData tableData;

	public SNMPModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.SNMP, newMetaLightNE, newNetworkElement);
		this.treeLabelFormat = MessageFormatResources.SNMPModel;
		
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	protected void recalculateSelfStatus() {
        // SNMP values have no effect on status, so the model always reports Unchanging.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }
	
	public EntityTableData getEntityTableData() {
		return tableData;
	}
	
	@Override
	public Object[] getTitleLabelArgs() {
		// Argument 0 is the node configuration and argument 1 the TID, the same pair the other
		// configuration models in this package pass.
		return new Object[] {metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
	}
	
	public String getReadCommunity()
	{
		// Nothing is cached here: each getter asks the agent again, so values can change between
		// two calls.
		return metaLightNE.getISNMP().getReadCommunityStr();
	}

	public String getWriteCommunity()
	{
		return metaLightNE.getISNMP().getWriteCommunityStr();
	}
	
	public String getPhyLocation()
	{
		return metaLightNE.getISNMP().getPhyLocation();
	}

	public String getContactName()
	{
		return metaLightNE.getISNMP().getContact();
	}

	public String getSysName()
	{
		return metaLightNE.getISNMP().getSysName();
	}

	public SnmpTrapSourceOid getTrapSourceOid()
	{
		// The trap getters cast to the concrete SNMP type, so the agent from getISNMP must be an
		// SNMP instance or the cast throws ClassCastException.
		return ((SNMP) metaLightNE.getISNMP()).getTrapSourceOid();
	}

	public BoolYN getAuthtrap()
	{
		return ((SNMP) metaLightNE.getISNMP()).getAuthenticationFailureTrap();
	}

	public BoolYN getIflinktrap()
	{
		return ((SNMP) metaLightNE.getISNMP()).getLinkUpDownTrap();
	}

	public BoolYN getEntchgtrap()
	{
		return ((SNMP) metaLightNE.getISNMP()).getEntConfigChangeTrap();
	}

	public BoolYN getColdstarttrap()
	{
		return ((SNMP) metaLightNE.getISNMP()).getColdStartTrap();
	}

	public BoolYN getWarmstarttrap()
	{
		return ((SNMP) metaLightNE.getISNMP()).getWarmStartTrap();
	}

	public BoolYN getNewroottrap()
	{
		return ((SNMP) metaLightNE.getISNMP()).getNewRootTrap();
	}

	public BoolYN getTopologychnagetrap()
	{
		return ((SNMP) metaLightNE.getISNMP()).getTopologyChangeTrap();
	}
	
	/**
	 * @return true if the maximum number of entries was reached
	 */
	public boolean isMaxEntriesReached()
	{
		// The limit is inclusive: a count of 3 returns false and 4 returns true, as does anything
		// above 4.
		return ((SNMP) metaLightNE.getISNMP()).getTrapDestinationCount() >= 4;
	}
	
	public String getSupportedMibs()
	{
		return ((SNMP) metaLightNE.getISNMP()).getSupportedMibs();
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent evt)
	{
		super.doAgentChanged(evt);
		// Runs after the base handling and replaces the table rows with the agent's current trap
		// destinations; it needs initAgents to have created tableData first.
		tableData.setEntities((( SNMP)metaLightNE.getISNMP()).getTrapDestinations());
	}

	@Override
	public void initAgents()
	{
		addAgent((SNMP)metaLightNE.getISNMP());
		
		tableData = new EntityTableData();
		// Rows come straight from the agent's trap destination list at this moment; later changes
		// arrive through doAgentChanged.
		tableData.setEntities((( SNMP)metaLightNE.getISNMP()).getTrapDestinations());
	}

	@Override
	public void clearAgents()
	{
		removeAllAgents();
		if (tableData != null)
		{
			// The table object is kept and only its rows are cleared, so anything still holding
			// getEntityTableData's result sees an empty table.
			tableData.setEntities(null);
		}
	}
}
