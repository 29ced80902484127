/*
 * Backs the IGMP configuration screen. Its getters and setters read and write the fields of the
 * IGMP agent fetched in initAgents. It also keeps an EntityTableData of static monitor forward
 * entries taken from the IGMP multicast forwarding database. That table is built only when the
 * element supports IGMP_MCAST, and it is rebuilt on each agent change and on each filterEntities
 * call. clearAgents swaps in an empty table and drops all agents, while destroy releases the array
 * and the table.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.Bridge;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.IGMP;
import com.talnoTec.metalight.IGMPMcastForwardDB;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

public class IGMPModel extends ConfigScreenModel
{
    public final static String IP_PROPERTY = "IP";
    public final static String VID_PROPERTY = "VID";
    /**
     * Set by initAgents, so every IGMP getter and setter below needs initAgents to have run first.
     */
    private IGMP igmp;
    private EntityTableData tableData;
    /**
     * Holds only the filtered entries and is sized exactly to them, so after setEntities the same
     * array also backs tableData.
     */
    private ConfigurableAgentEntity[] entities;

    public IGMPModel(MetaLightNE newMetaLightNE,
            VersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.IGMP, newMetaLightNE,
                newNetworkElement);
        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString("IGMPView.TreeLabelFormat"));
    }

    /**
     * @return the EntityTableData of the static monitor forward entries.
     */
    public EntityTableData getEntityTableData()
    {
        return tableData;
    }

    @Override
    protected void destroy()
    {
        entities = null;
        tableData = null;
        super.destroy();
    }

    /**
     * Returns the same table as getEntityTableData. It stays null until setEntities succeeds or
     * clearAgents runs.
     */
    public EntityTableData getTableData()
    {
        return tableData;
    }

    @Override
    public void recalculateSelfStatus()
    {
        // The status is fixed at Unchanging whatever the agents report.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    public int getStaticMonitorEntriesCount(){
        // Counts every static monitor entry in the database before the null and toDisplay
        // filtering in setEntities, so it can be larger than the table's row count.
        return ((MetaLightNE)getMetaLightNE()).getIGMPMcastForwardDB().getStaticMonitorForwardEntries().length;
    }

    protected void doAgentChanged(AgentChangeEvent evt)
    {
        // The table is rebuilt before the superclass handles the event, so whatever that handling
        // triggers sees the new rows.
        setEntities();
        super.doAgentChanged(evt);
    }

    /**
     * Keeps each non-null entry for which toDisplay returns false. For example, five entries with
     * one null and one accepted by toDisplay leave three rows. An existing table is updated in
     * place, so holders of it see the change, and a new table is created only on first use.
     */
    private void setEntities()
    {
        try
        {
            entities = ((MetaLightNE)getMetaLightNE()).getIGMPMcastForwardDB().getStaticMonitorForwardEntries();
            ArrayList<ConfigurableAgentEntity> ret = new ArrayList<ConfigurableAgentEntity>();
            for (ConfigurableAgentEntity entity : entities)
                if (entity != null && !toDisplay(entity))
                    ret.add(entity);
            // check to see if any new entities added/deleted
            entities = new ConfigurableAgentEntity[ret.size()];
            // Because the array passed to toArray has exactly the list's size, it is filled and
            // returned as the table's rows.
            if (tableData != null)
                tableData.setEntities(ret.toArray(entities));
            else
                tableData = new EntityTableData(ret.toArray(entities));
        }
        catch (Exception e)
        {
            // Failures are printed and swallowed, and since tableData is touched only in the last
            // step, an earlier failure leaves the table as it was.
            e.printStackTrace();
        }
    }

    public int getMaxStaticMACs(){
        return ((MetaLightNE)getMetaLightNE()).getIGMPMcastForwardDB().getMaxStaticMACs();
    }



    /**
     * @return the enable
     */
    public BoolYN getEnable()
    {
        return igmp.getEnable();
    }

    /**
     * @return the allowQuery
     */
    public BoolYN getAllowQuery()
    {
        return igmp.getAllowQuery();
    }

    /**
     * @return the outputCos
     */
    public Integer getOutputCos()
    {
        return igmp.getOutputCos();
    }

    /**
     * @return the queryMaxResponse
     */
    public Integer getQueryMaxResponse()
    {
        return igmp.getQueryMaxResponse();
    }

    /**
     * @return the queryInterval
     */
    public Integer getQueryInterval()
    {
        return igmp.getQueryInterval();
    }

    /**
     * @return the robustness
     */
    public Integer getRobustness()
    {
        return igmp.getRobustness();
    }

    /**
     * @param enable the enable to set
     */
    public void setEnable(BoolYN enable)
    {
        igmp.setEnable(enable);
    }

    /**
     * @param allowQuery the allowQuery to set
     */
    public void setAllowQuery(BoolYN allowQuery)
    {
        igmp.setAllowQuery(allowQuery);
    }

    /**
     * @param outputCos the outputCos to set
     */
    public void setOutputCos(Integer outputCos)
    {
        igmp.setOutputCos(outputCos);
    }

    /**
     * @param queryMaxResponse the queryMaxResponse to set
     */
    public void setQueryMaxResponse(Integer queryMaxResponse)
    {
        igmp.setQueryMaxResponse(queryMaxResponse);
    }

    /**
     * @param queryInterval the queryInterval to set
     */
    public void setQueryInterval(Integer queryInterval)
    {
        igmp.setQueryInterval(queryInterval);
    }

    /**
     * @param robustness the robustness to set
     */
    public void setRobustness(Integer robustness)
    {
        igmp.setRobustness(robustness);
    }

    /**
     * Passes the entry and isDeleteAll straight to the forwarding database, and TL1 errors reach
     * the caller unchanged.
     */
    public void deleteMcastIPMonitor(IGMPMcastForwardDB.IGMPForwardEntry entry, boolean isDeleteAll) throws TL1ErrorException{
        IGMPMcastForwardDB mcastFDB = ((MetaLightNE)metaLightNE).getIGMPMcastForwardDB();
        mcastFDB.deleteStaticMonitorMcast(entry,isDeleteAll);
    }

    @Override
    public void clearAgents(){
        // An empty table replaces the old one instead of null, so callers of getTableData still
        // get a table after clearing.
        tableData = new EntityTableData(null);
        removeAllAgents();
    }


    @Override
    public void initAgents()
    {
        try
        {
            // The IGMP agent is registered unconditionally, while the forwarding database is
            // registered only when IGMP_MCAST is supported.
            igmp = ((MetaLightNE)getMetaLightNE()).getIGMP();
            addAgent(igmp);
            if (getMetaLightNE().isSupported(SupportItem.IGMP_MCAST))
            {
                // The rows are built before the database is added as an agent.
                setEntities();
                addAgent(((MetaLightNE)getMetaLightNE()).getIGMPMcastForwardDB());
            }
        }
        catch (RuntimeException e)
        {
            // Runtime failures are printed and swallowed, so the model can be left partly
            // initialised.
            e.printStackTrace();
        }
    }

    public boolean isNoVLANTraffic()
    {
        // Returns true only when no VLAN has the traffic type, which includes an empty VLAN set.
        IVLAN[] vlans = getMetaLightNE().getIVLANSet().getVLANs();
        for (int i = 0; i < vlans.length; i++)
            if (vlans[i].isTypeTraffic())
                // as soon as a VLAN is of Type 'traffic' break out of loop
                return false;
        return true;
    }
    
    public VlanMode getVlanMode(){
        // The cast requires the bridge to be the Bridge implementation.
        return ((Bridge)metaLightNE.getIBridge()).getVlanMode();
    }

    @Override
    public int filterEntities()
    {
        // Re-runs the filtering and reports how many rows remain in the table.
        setEntities();
        return tableData.getEntityCount();
    }
}
