/*
 * Backs the SNMP configuration screen with the element's SNMP settings and a table of trap
 * destinations. The constructor registers for change events on the SNMP entity and fills the
 * table, and each later change refills it. The scalar getters read the SNMP entity live on every
 * call, so they always return the element's current values rather than a cached copy. destroy
 * removes the listener when the SNMP entity is still reachable.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.SnmpTrapSourceOid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

/**
 * Contains the model for the SNMP Screen.
*/

public class SNMPModel extends ConfigScreenModel
{

    /** ip address property **/
    public static final String IP = "Destination";
    /** read community property **/
    public static final String READ_COMMUNITY = "CommunityStr";
    /** SNMP version property **/ 
    public static final String SNMPVER = "SNMPVersion";
    /** State property **/ 
    public static final String STATE = "State";
    /** Port property **/ 
    public static final String PORT = "Port";
    /** table data **/
    private EntityTableData   tableData;

    public SNMPModel(MetaLightNE newMetaLightNE,
		                VersionNetworkElement newNetworkElement) 
    {
		// The listener is added before the table is filled, so a change raised after this point
		// also reaches doAgentChanged.
		super(ConfigViewTypeSpecifier.SNMP, newMetaLightNE, newNetworkElement);

		((MetaLightNE)getMetaLightNE()).getSNMP().addAgentChangeListener(this);
		tableData    = new EntityTableData();            
		tableData.setEntities(((MetaLightNE)getMetaLightNE()).getSNMP().getTrapDestinations());
		treeLabelFormat = MessageFormatResources.SNMPModel;
    }

    public void destroy() 
    {

        if((MetaLightNE)getMetaLightNE() !=null && ((MetaLightNE)getMetaLightNE()).getSNMP() !=null)
        {
            ((MetaLightNE)getMetaLightNE()).getSNMP().removeAgentChangeListener(this);
        }
        super.destroy();
    }
    
    public void doRefreshFromNE()
    { ((MetaLightNE)getMetaLightNE()).getSNMP().refresh(); }

    protected void recalculateSelfStatus()
    {	
		// Only RWA privilege leaves the screen Unchanging; any other privilege marks it
		// Inaccessible.
		setSelfStatus((getPrivilege()==UserPrivilege.RWA)?AgentEntityStatus.Unchanging: AgentEntityStatus.Inaccessible);  
	}

    public EntityTableData getEntityTableData()
    {  return tableData; }
    
    /**
     * Retrieves the label arguments representing the screen
     * @return The label arguments
     */
    public Object[] getTitleLabelArgs()
    {
	    // Unlike the rule and SDU screens, no entity id is included, only the node configuration
	    // and the TID.
	    return new Object [] {((MetaLightNE)getMetaLightNE()).getSystemParams().getNodeConfig(), 
							((MetaLightNE)getMetaLightNE()).getTID()};
    }
 
    public String getReadCommunity()
    {return ((MetaLightNE)getMetaLightNE()).getSNMP().getReadCommunityStr();}

    public String getWriteCommunity()
    {return ((MetaLightNE)getMetaLightNE()).getSNMP().getWriteCommunityStr();}

    public String getPhyLocation()
    {return ((MetaLightNE)getMetaLightNE()).getSNMP().getPhyLocation();}

    public String getContactName()
    {return ((MetaLightNE)getMetaLightNE()).getSNMP().getContact();}	

    public String getSysName()
    {return ((MetaLightNE)getMetaLightNE()).getSNMP().getSysName();}

    public SnmpTrapSourceOid getTrapSourceOid()
    {return ((MetaLightNE)getMetaLightNE()).getSNMP().getTrapSourceOid();}

    public BoolYN getAuthtrap()
    {return ((MetaLightNE)getMetaLightNE()).getSNMP().getAuthenticationFailureTrap();}

    public BoolYN getIflinktrap()
    {return ((MetaLightNE)getMetaLightNE()).getSNMP().getLinkUpDownTrap();}

    public BoolYN getEntchgtrap()
    {return ((MetaLightNE)getMetaLightNE()).getSNMP().getEntConfigChangeTrap();}

    public BoolYN getColdstarttrap()
    {return ((MetaLightNE)getMetaLightNE()).getSNMP().getColdStartTrap();}

    public BoolYN getWarmstarttrap()
    {return ((MetaLightNE)getMetaLightNE()).getSNMP().getWarmStartTrap();}

    public BoolYN getNewroottrap()
    {return ((MetaLightNE)getMetaLightNE()).getSNMP().getNewRootTrap();}

    public BoolYN getTopologychnagetrap()
    {return ((MetaLightNE)getMetaLightNE()).getSNMP().getTopologyChangeTrap();}
    
    public boolean isMaxEntriesReached()
    {
        // The limit is four destinations: a count of 3 returns false, and a count of 4 or more
        // returns true.
        return ((MetaLightNE)getMetaLightNE()).getSNMP().getTrapDestinationCount()>=4;
    }

	public String getSupportedMibs()
	{
		return ((MetaLightNE)getMetaLightNE()).getSNMP().getSupportedMibs();
	}

    protected void doAgentChanged(AgentChangeEvent evt)
    {
		super.doAgentChanged(evt);
		// Here the superclass runs first and the table is refilled afterwards, the reverse of the
		// order in RuleListModel.
		tableData.setEntities(((MetaLightNE)getMetaLightNE()).getSNMP().getTrapDestinations());
    }


} // end of SNMPModel
