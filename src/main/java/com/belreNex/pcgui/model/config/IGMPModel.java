package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.metalight.Bridge;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.IGMP;
import com.belreNex.metalight.IGMPMcastForwardDB;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 *This class represents the Switch IGMP Model
 *
 */
public class IGMPModel extends ConfigScreenModel {
    public static final String IP_PROPERTY = "IP"; //$NON-NLS-1$
    public static final String VID_PROPERTY = "VID"; //$NON-NLS-1$
    private IGMP igmp;
    private EntityTableData tableData;
    private ConfigurableAgentEntity[] entities;

    /**
     * Ctor
     *
     * @param newMetaLightNE  the meta light NE
     * @param newNetworkElement the NE
     */

    public IGMPModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        // The tree label comes from the localized pattern "IGMPView.TreeLabelFormat", so changing
        // that resource key changes how this screen is labelled.
        super(ConfigViewTypeSpecifier.IGMP, newMetaLightNE, newNetworkElement);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("IGMPView.TreeLabelFormat"));
    }

    /**
     * This method gets the Entity Table Data
     * @return the Entity Table Data
     */
    public EntityTableData getEntityTableData() {
        return tableData;
    }

    @Override
    protected void destroy() {
        entities = null;
        tableData = null;
        super.destroy();
    }

    /**
     * This method gets the table data
     * @return the table data
     */
    public EntityTableData getTableData() {
        return tableData;
    }

    @Override
    public void recalculateSelfStatus() {
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    public int getStaticMonitorEntriesCount() {
        return ((MetaLightNE) getMetaLightNE()).getIGMPMcastForwardDB().getStaticMonitorForwardEntries().length;
    }

    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {
        super.doAgentChanged(evt);
        // The entry array is fetched again on every agent change, so the table shows the current
        // static monitor entries rather than the ones captured in initAgents.
        entities = ((MetaLightNE) getMetaLightNE()).getIGMPMcastForwardDB().getStaticMonitorForwardEntries();
        // tableData is set by clearAgents or initAgents; if an agent change arrives before either
        // has run, this line throws a NullPointerException.
        tableData.setEntities(entities);
    }

    /**
     * This method gets the maximum static MAC Addresses
     * @return the maximum static MAC Addresses
     */
    public int getMaxStaticMACs() {
        return ((MetaLightNE) getMetaLightNE()).getIGMPMcastForwardDB().getMaxStaticMACs();
    }

    /**
     * This method gets the enable Bool
     * @return the enable Bool
     */
    public BoolYN getEnable() {
        // The IGMP getters and setters all go through igmp, which initAgents assigns; called
        // before initAgents, they throw a NullPointerException.
        return igmp.getEnable();
    }

    /**
     * This method gets allow IGMP Query
     * @return allow IGMP Query
     */
    public BoolYN getAllowQuery() {
        return igmp.getAllowQuery();
    }

    /**
     * This method gets the output cOs
     * @return  the output cOs
     */
    public Integer getOutputCos() {
        return igmp.getOutputCos();
    }

    /**
     * This method gets the query max response
     * @return the query max response
     */
    public Integer getQueryMaxResponse() {
        return igmp.getQueryMaxResponse();
    }

    /**
     * This method gets the Query interval
     * @return the Query Interval
     */
    public Integer getQueryInterval() {
        return igmp.getQueryInterval();
    }

    /**
     * This method gets the robustness
     * @return  the robustness
     */
    public Integer getRobustness() {
        return igmp.getRobustness();
    }

    /**
     * This method sets the enable Bool
     * @param enable the enable Bool
     */
    public void setEnable(BoolYN enable) {
        igmp.setEnable(enable);
    }

    /**
     * This method sets allow IGMP Query
     * @param allowQuery allow IGMP Query
     */
    public void setAllowQuery(BoolYN allowQuery) {
        igmp.setAllowQuery(allowQuery);
    }

    /**
     * This method sets the output cOs
     * @param outputCos the output cOs
     */
    public void setOutputCos(Integer outputCos) {
        igmp.setOutputCos(outputCos);
    }

    /**
     * This method sets the query max response
     * @param queryMaxResponse the query max response
     */
    public void setQueryMaxResponse(Integer queryMaxResponse) {
        igmp.setQueryMaxResponse(queryMaxResponse);
    }

    /**
     * This method sets the query interval
     * @param queryInterval the query interval
     */
    public void setQueryInterval(Integer queryInterval) {
        igmp.setQueryInterval(queryInterval);
    }

    /**
     * This method sets robustness
     * @param robustness the robustness
     */
    public void setRobustness(Integer robustness) {
        igmp.setRobustness(robustness);
    }

    /**
     * This method deletes the Multicast IP addresses in the
     * IGMP static monitor forward database for forwarding the igmp record types.
     * @param entry the IGMP forward entry
     * @param isDeleteAll Deletes all
     * @throws TL1ErrorException Error tranfering commands to NE
     */
    public void deleteMcastIPMonitor(IGMPMcastForwardDB.IGMPForwardEntry entry, boolean isDeleteAll)
            throws TL1ErrorException {
        IGMPMcastForwardDB mcastFDB = ((MetaLightNE) metaLightNE).getIGMPMcastForwardDB();
        // The model only casts and delegates; whether one entry or all entries are deleted is
        // decided inside deleteStaticMonitorMcast by isDeleteAll.
        mcastFDB.deleteStaticMonitorMcast(entry, isDeleteAll);
    }

    @Override
    public void clearAgents() {
        // An empty table is installed instead of null, so views that still read getTableData after
        // clearing get no NullPointerException.
        tableData = new EntityTableData(null);
        removeAllAgents();
    }

    @Override
    public void initAgents() {
        // The entities are read before the agents are registered, and the table is built even if
        // the IGMP lookup below fails.
        entities = ((MetaLightNE) getMetaLightNE()).getIGMPMcastForwardDB().getStaticMonitorForwardEntries();
        tableData = new EntityTableData(entities);
        // A runtime failure is only printed. In that case igmp may stay null, and the forward
        // database may not be registered as an agent.
        try {
            igmp = ((MetaLightNE) getMetaLightNE()).getIGMP();
            addAgent(igmp);
            addAgent(((MetaLightNE) getMetaLightNE()).getIGMPMcastForwardDB());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method determines whether to show No VLAN Traffic.
     * @return true if no VLAN is of the traffic type
     */
    public boolean isNoVLANTraffic() {
        IVLAN[] vlans = getMetaLightNE().getIVLANSet().getVLANs();
        // This returns true when there are no VLANs at all. It stops at the first traffic-type
        // VLAN.
        for (int i = 0; i < vlans.length; i++) {
            if (vlans[i].isTypeTraffic()) {
                return false;
            }
        }
        return true;
    }

    /**
     * This method gets the Vlan mode
     * @return the Vlan mode
     */
    public VlanMode getVlanMode() {
        return ((Bridge) metaLightNE.getIBridge()).getVlanMode();
    }

}
