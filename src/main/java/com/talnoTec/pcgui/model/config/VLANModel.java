/*
 * Backs the VLAN configuration screen: the constructor registers the bridge, initAgents registers
 * the VLAN set and builds the table from its VLAN agents, and clearAgents detaches them. The
 * filter method narrows the table rows to VLANs that contain one port. Screen status comes from
 * the bridge's VLAN mode, and the count and limit getters pass through to the node's VLAN set.
 * initAgents must run before filter, because filter writes into the table data that initAgents
 * creates.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.Bridge;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.IGMPMcastForwardDB;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.BridgeStatus;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;

/**
 * Model of the top level VLAN screen in the GUI
 */
public class VLANModel extends ConfigScreenModel
{
    public static final String VID = "VID";
    public static final String TYPE = "Type";
    public static final String NAME = "Name";
    public static final String PORT = "Ports";
    public static final String UNTAGGED_PORT = "UntaggedPorts";
    public static final String STACKED_PORT = "StackedPorts";
    public static final String EVC_AID = "EvcAid";
    public static final String ISOALTED_PORTS = "IsolatedPorts";
    public static final String IGMP_SNOOP="IgmpSnooping";
    public static final String RULE_CONDITION = "RuleNewExtTagVid";
    public static final String DOUBLESTACKED_PORT = "DoubleStackedPorts";
    public static final String CONDITIONAL_STACKED_PORT = "ConditionalStackPorts";
    public static final String SERIAL_TERMINAL_PORT = "SerialServ";
    public static final String ERING_AID = "EringAid";
    public static final String AERING_AID = "AEringAid";
    public static final String RULE_CONDITION_700 = "RuleNewExtTagVid_700";

    /**
     * Null until initAgents runs; filter dereferences it, so calling filter earlier throws a
     * NullPointerException.
     */
    private EntityTableData tableData;
    /**
     * Null means no filtering; any other value keeps only the VLANs whose isContainsPort accepts
     * it.
     */
    private CEthAid filterPort = null;

    public VLANModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.VLAN, newMetaLightNE, newNetworkElement);
        // The bridge is added here, before initAgents adds the VLAN set; getVlanMode and
        // getVlanModeStatus read from it.
        addAgent(((MetaLightNE) getMetaLightNE()).getBridge());
        treeLabelFormat = MessageFormatResources.VLANModel;
    }

    @Override
    public void destroy()
    {
        super.destroy();
    }
   

    public int getVLANsCount()
    {
        // Counts every VLAN in the set, whatever filterPort is set to.
        return metaLightNE.getIVLANSet().getVLANs().length;
    }

    public int getMaxVLAN()
    {
        return metaLightNE.getIVLANSet().getMaxVLAN();
    }

    /**
     * @return Returns the tableData.
     */
    public EntityTableData getTableData()
    {
        return tableData;
    }

    public boolean isCo()
    {
        // True only when the node object is a COMetaLightNE; a null node gives false.
        return (metaLightNE != null) && (metaLightNE instanceof COMetaLightNE);
    }

    @Override
    protected void recalculateSelfStatus()
    {
        // Only DOT1D marks the screen Inaccessible; every other mode, or a null mode, gives
        // Unchanging.
        if (getVlanMode()==VlanMode.DOT1D)
        {
            setSelfStatus(AgentEntityStatus.Inaccessible);
        }
        else
        {
            setSelfStatus(AgentEntityStatus.Unchanging);
        }
    }

    public VlanMode getVlanMode()
    {
        return ((Bridge) metaLightNE.getIBridge()).getVlanMode();
    }

    public BridgeStatus getVlanModeStatus()
    {
        // The bridge status is cast to BridgeStatus, so the bridge must report that enum type.
        return (BridgeStatus) ((Bridge) metaLightNE.getIBridge()).getStatus();
    }

    public EntityTableData getEntityTableData()
    {
        // Returns the same object as getTableData.
        return tableData;
    }

    public void setFilterPort(CEthAid filterPort)
    {
        // Only stores the port; the table keeps its current rows until filter or a later
        // getEntities call uses it.
        this.filterPort = filterPort;
    }

    public CEthAid getFilterPort()
    {
        return filterPort;
    }

    /**
     * With no filter, returns the set's agent array unchanged; otherwise builds a new array of the
     * matching VLANs in set order, e.g. three VLANs where only two contain the port give an array
     * of length two.
     */
    private IAgentEntity[] getEntities()
    {
        ArrayList<VLAN> list = new ArrayList<VLAN>();
        IAgentEntity[] allVlans = metaLightNE.getIVLANSet().getVLANsAgents();
        if (filterPort == null)
        {
            return allVlans;
        }
        for (IAgentEntity ivlan : allVlans)
        {
            // Every agent in the set is cast to VLAN, so any other entity type would throw a
            // ClassCastException here.
            if (((VLAN) ivlan).isContainsPort(filterPort))
            {
                list.add((VLAN)ivlan);
            }
        }
        IAgentEntity[] ret = new IAgentEntity[list.size()];
        list.toArray(ret);
        return ret;
    }

    @Override
    public Object[] getTitleLabelArgs()
    {
        // The node config comes first and the TID second, as positional arguments for the title.
        return new Object[]{
            metaLightNE.getISystemParams().getNodeConfig(),
            metaLightNE.getTID()};
    }

    @Override
    protected void doAgentChanged(AgentChangeEvent evt)
    {
        // Any exception from the superclass's change handling is printed and swallowed, so it does
        // not reach the code that delivered the event.
        try
        {
            super.doAgentChanged(evt);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void filter(CEthAid port)
    {
        // Passing null clears the filter and restores the full VLAN list.
        setFilterPort(port);
        tableData.setEntities(getEntities());
    }

    public boolean isLimit()
    {
        // Returns true as soon as one enabled port uses LIMIT learning, checking the CO LAN port
        // first and then each Ethernet port.
        try{
            if (this.getMetaLightNE().getICOLanPort().isEnabled() == true)
            {
                if (this.getMetaLightNE().getICOLanPort().getEthLearning().equals(EthLearningType.LIMIT))
                {
                    return true;
                }
            }

            // Ethernet ports are numbered from 1 through getEthPortCount, inclusive.
            for (int i=1;i<=this.getMetaLightNE().getEthPortCount();i++)
            {
                if (this.getMetaLightNE().getIEthernetPort(i).isEnabled() == true)
                {
                    if (this.getMetaLightNE().getIEthernetPort(i).getEthLearning().equals(EthLearningType.LIMIT))
                    {
                        return true;
                    }
                }
            }
            return false;
        }catch(NullPointerException e){
            e.getStackTrace();
            return false;
        }
    }
    
    /**
     * @param vlan the VLAN to look up
     * @return true if the VLAN's VID appears among the static IGMP multicast forward entries
     */
    public boolean isVLANInIGMP(VLAN vlan)
    {
        // False when IGMP is not supported, when there is no forward database, or when no static
        // entry's VID equals the VLAN's VID.
        if (isSupported(SupportItem.IGMP))
        {
            IGMPMcastForwardDB igmpMcastFRWDB = ((MetaLightNE)getMetaLightNE()).getIGMPMcastForwardDB();
            if (igmpMcastFRWDB != null )
            {
                IGMPMcastForwardDB.IGMPForwardEntry[] staticMcastFRDBEntries = igmpMcastFRWDB.getStaticMonitorForwardEntries();
                for (int i = 0; i < staticMcastFRDBEntries.length; i++)
                {
                    if(staticMcastFRDBEntries[i].getVID().equals(vlan.getVID()))
                    {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }
    
    
    @Override
    public void initAgents()
    {
        IVLANSet set = ((MetaLightNE) getMetaLightNE()).getVLANSet();
        addAgent(set);
        // The table starts with all VLAN agents; a filterPort set before this call has no effect
        // until filter is called.
        tableData = new EntityTableData(((MetaLightNE) getMetaLightNE()).getVLANSet().getVLANsAgents());
        // The TYPE column takes the whole entity as its value, not one property of it.
        tableData.setRetrieveLogic(
            TYPE,
            new RetrieveLogic()
            {
                public Object getEntityProperty(IAgentEntity ent)
                {
                    return ent;
                }
            });
    }

    @Override
    public void clearAgents()
    {
        removeAllAgents();
        if (tableData != null)
        {
            // Only the rows are cleared; tableData itself is kept, so filter can refill it later.
            tableData.setEntities(null);
        }
    }
    
    public int getVLANsErpsCount()
    {
        // The ERPS and PWE counts and limits below read straight from the node's VLAN set.
        return metaLightNE.getIVLANSet().getVLANsErpsCount();
    }
    
    public int getMaxVlanErps()
    {
        return metaLightNE.getIVLANSet().getMaxVlanErps();
    }
    
    public int getMaxVlanPwe()
    {
        return metaLightNE.getIVLANSet().getMaxVlanPwe();
    }
    
    public int getVLANsPweCount()
    {
        return metaLightNE.getIVLANSet().getVLANsPweCount();
    }
    
    
    
}
