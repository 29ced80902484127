/*
 * Backs the VLAN translation screen, following the same model pattern as the VLAN screen.
 * initAgents registers the translation set and builds the table from its entities. When QCluster
 * profiles are supported, it also registers the Ethernet and HSL ports. The filter method keeps
 * only the records whose port AID equals a chosen port. Screen status is always Unchanging, and
 * initAgents must run before filter, which writes into the table data.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.VLANTranslation;
import com.talnoTec.metalight.VLANTranslationSet;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;
import java.util.List;

public class VLANTranslationModel extends ConfigScreenModel
{
    public static final String RECORD_ID = "RecordID";
    public static final String PORT_AID = "PortAid";
    public static final String VID_ON_WIRE = "VIDOnWire";
    public static final String VID = "VID";

    /**
     * Null until initAgents runs, so filter cannot be called before it.
     */
    private EntityTableData tableData;
    /**
     * Null means every translation record is shown.
     */
    private CEthAid filterPort = null;

    public VLANTranslationModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.VLAN_TRASLATION, newMetaLightNE, newNetworkElement);
        addAgent(((MetaLightNE) getMetaLightNE()).getBridge());
        treeLabelFormat = MessageFormatResources.VLANTranslationModel;
        
    }

    @Override
    public void destroy()
    {
        super.destroy();
    }
   

    public int getVLANsCount()
    {
        // The set's map size serves as the record count, and getEntities uses it as its loop
        // bound.
        return ((MetaLightNE)metaLightNE).getVLANTranslationSet().getMapSize();
    }
    
    public List<String> getPortsAssignedToVlanTranslation(){
        return ((MetaLightNE)getMetaLightNE()).getPortsAssignedToVlanTranslation();
    }

    public int getMaxVLAN()
    {
        // A fixed value; it is not read from the node.
        return 512;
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
        return (metaLightNE != null) && (metaLightNE instanceof COMetaLightNE);
    }

    @Override
    protected void recalculateSelfStatus()
    {
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    public EntityTableData getEntityTableData()
    {
        return tableData;
    }

    public void setFilterPort(CEthAid filterPort)
    {
        this.filterPort = filterPort;
    }

    public CEthAid getFilterPort()
    {
        return filterPort;
    }

    /**
     * Fetches the entity array again on each pass and stops at the map size, so the map size must
     * not exceed the array length. For example, four records with two on the filter port give an
     * array of two.
     */
    private ConfigurableAgentEntity[] getEntities()
    {
        ArrayList<VLANTranslation> list = new ArrayList<VLANTranslation>();
        int count = getVLANsCount();
        for (int i = 0; i < count; i++)
        {
            VLANTranslation vlan = (VLANTranslation)((MetaLightNE)metaLightNE).getVLANTranslationSet().getEntities()[i];
            // A null filter accepts every record; otherwise equals is called on the filter port
            // against the record's port AID.
            if (filterPort == null || filterPort.equals(vlan.getPortAid()))
            {
                list.add(vlan);
            }
        }
        ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[list.size()];
        list.toArray(ret);
        return ret;
    }

    @Override
    public Object[] getTitleLabelArgs()
    {
        return new Object[]{
            metaLightNE.getISystemParams().getNodeConfig(),
            metaLightNE.getTID()};
    }

    @Override
    protected void doAgentChanged(AgentChangeEvent evt)
    {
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
        setFilterPort(port);
        tableData.setEntities(getEntities());
    }

    @Override
    public void initAgents()
    {
        VLANTranslationSet set = ((MetaLightNE) getMetaLightNE()).getVLANTranslationSet();
        addAgent(set);

        /*
         * When QCluster profiles are supported, also track the Ethernet
         * and HSL ports
         */
        if (metaLightNE.isSupported(SupportItem.QCLUSTERPROFILES))
        {
            // Ethernet ports are indexed from 1, so i+1 turns the zero-based loop into ports 1
            // through getEthPortCount.
            for (int i = 0; i < metaLightNE.getEthPortCount(); i++)
            {
                addAgent(((MetaLightNE)metaLightNE).getEthernetPort(i+1));
            }
            
            // HSL ports run from the node's first HSL index up to getHSLCount, inclusive.
            for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++)
            {
                addAgent(metaLightNE.getIHSLPort(i));
            }
                    
        }
        
        // The table starts unfiltered, with every translation entity.
        tableData = new EntityTableData((((MetaLightNE) getMetaLightNE()).getVLANTranslationSet().getEntities()));
    }

    @Override
    public void clearAgents()
    {
        removeAllAgents();
        if (tableData != null)
        {
            // The rows are emptied but tableData is kept for a later filter call.
            tableData.setEntities(null);
        }
    }
}
