/*
 * Backs the configuration screen for one HSL's Ethernet connection on a central-office network
 * element. initAgents registers the HSL, the bridge, the VLAN set and, when Ethernet ports are
 * supported, the HSL connection as agents, then builds table data whose bandwidth and
 * source/destination cells come from the static helpers. The hsl field is set only in initAgents,
 * so the bandwidth getters need it to have run first. clearAgents empties the agents and table
 * rows, and destroy drops the cached references before the base teardown.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.Bridge;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.Connection;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SystemParams;
import com.belreNex.metalight.VLANSet;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.ConnStatus;
import com.belreNex.mlenum.DS3Type;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;

public class ConnectionsModel extends ConfigScreenModel {

    public static final String SRC_PROP = "Source";
    public static final String DEST_PROP = "Destination";
    public static final String ENABLED_PROP = "Enabled";
    public static final String PRIO_PROP = "Priority";
    public static final String CONNSTATUS_PROP = "Connection";
    public static final String BWREQ_PROP = "BWRequired";
    public static final String BWAVAIL_PROP = "BWAvailable";

    /**
     * Same object passed to the superclass, kept with its concrete type for HSL, bridge, VLAN and
     * connection lookups.
     */
    private COMetaLightNE co;
    private COHSL hsl;
    private Bridge bridge;
    private VLANSet vlanSet;
    private ConfigurableAgentEntity[] entities;
    private EntityTableData tableData;
    /**
     * Selects both the connection, through CEthAid.Hsl, and the CPE label, through EQPTAid.CPE.
     */
    private int hslId;

    /** Creates new ConnectionsModel */
    public ConnectionsModel(COMetaLightNE newCOMetaLightNE, int newHslId, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.CONNECTIONS, newCOMetaLightNE, newNetworkElement);

        this.co = newCOMetaLightNE;
        this.hslId = newHslId;
        this.treeLabelFormat = MessageFormatResources.ConnectionsModel;
    }

    public void destroy() {
        bridge = null;
        hsl = null;
        vlanSet = null;
        super.destroy();
    }

    public EntityTableData getTableData() {
        return tableData;
    }
    public DS3Type getDS3Type() {
        return (DS3Type) ((SystemParams)metaLightNE.getISystemParams()).getDS3Type();
    }

    public AgentEntity getSource(Connection conn) {
        return ((MetaLightNE)metaLightNE).getEntity(conn.getSource());
    }
    /**
     * Inaccessible without a network element; Disabled while the HSL is not yet loaded or not
     * enabled; otherwise Unchanging.
     */
    protected void recalculateSelfStatus() {
        if ( co != null ) {
            if ( hsl == null || !hsl.isEnabled()) {
                setSelfStatus(AgentEntityStatus.Disabled);
            } else {
                setSelfStatus(AgentEntityStatus.Unchanging);
            }
        } else {
            setSelfStatus(AgentEntityStatus.Inaccessible);
        }
    }

    /**
     * The enabled-entity refresh on the network element runs before the base refresh, not after.
     */
    public void doRefreshFromNE() {
        co.refreshEnabledEntities();
        super.doRefreshFromNE();
    }
    public Object[] getTitleLabelArgs() {
        return new Object[] { GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat.100E"), EQPTAid.CPE(hslId)};
    }
    /**
     * Throws NullPointerException if initAgents has not yet set hsl; the same holds for
     * getAvailableBW.
     */
    public Integer getRequiredBW() {
        return hsl.getBWRequired();
    }

    public Integer getAvailableBW() {
        return hsl.getBWAvailable();
    }

    /**
     * A T3 on an ATM DS3 system, or any ETH connection, shows the numeric required bandwidth; any
     * other enabled connection shows its AID type; a disabled one shows an empty cell. Example: an
     * enabled T1 gives AIDType.T1, a disabled T1 gives null.
     */
    public static Object getTableReqBWValue(Connection conn) {
        boolean isDS3ATM = conn.getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.ATM;
        if ( (conn.getAid().getAIDType() == AIDType.T3 && isDS3ATM) ||
        (conn.getAid().getAIDType() == AIDType.ETH)) {
            return conn.getBWRequired();
        } else if ( conn.isEnabled()) {
            return conn.getAid().getAIDType();
        } else {
            return null;
        }
    }

    /**
     * Cases are tried in order and the first match wins, so an ETH connection always shows its
     * allocated bandwidth, whatever its status.
     */
    public static Object getTableAvailBWValue(Connection conn) {
        boolean isDS3ATM = conn.getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.ATM;
        if ( conn.getAid().getAIDType() == AIDType.T3 && isDS3ATM ) {
            return conn.getBWAvailable();
        } else if ( conn.getAid().getAIDType() == AIDType.ETH) {
            return conn.getBWAllocated();
        } else if ( conn.getStatus() == ConnStatus.ACTIVE) {
            if ( conn.isEnabled())
                return conn.getAid().getAIDType();
                else
                    return null;
        } else if ( conn.getAid().getAIDType() == AIDType.T1 || conn.getAid().getAIDType() == AIDType.T3 && !isDS3ATM) {
            return null;
        } else if ( conn.isEnabled()) {
            return new Integer(0);
        } else {
            return null;
        }
    }

    /**
     * Enabled means only that the connection's status is not NOHSL.
     */
    public boolean isEnable() {
        return ( co.getConnection(CEthAid.Hsl(hslId)).getStatus() != ConnStatus.NOHSL );
    }

    public Aid getConnSource() {
        return (Aid) co.getConnection(CEthAid.Hsl(hslId)).getSource();
    }

    public void clearAgents() {
        removeAllAgents();
        // tableData is null until the first initAgents call.
        if ( tableData != null ) tableData.setEntities(null);
    }

    public void initAgents() {
        hsl = (COHSL) co.getHSL(hslId);
        // The HSL is added unconditionally, unlike the bridge and VLAN set below, which are added
        // only when present.
        addAgent(hsl);

        bridge = co.getBridge();
        if ( co.getBridge() !=null ) addAgent(bridge);

        vlanSet = co.getVLANSet();
        if ( co.getVLANSet() != null ) addAgent(vlanSet);

        // An empty array leaves the table with no rows when Ethernet ports are unsupported.
        entities = new ConfigurableAgentEntity[0];
        if (metaLightNE.getIProductSupport().isSupported(SupportItem.ETH_PORTS)) {
            entities = new ConfigurableAgentEntity[1];
            entities[0]=(ConfigurableAgentEntity)co.getConnection(CEthAid.Hsl(hslId));
            addAgent(entities[0]);
        }
        tableData = new EntityTableData(entities);
        // Column retrieval is overridden by property name; the cast holds because the only row
        // entity is the HSL connection.
        tableData.setRetrieveLogic(BWREQ_PROP,new RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) { return getTableReqBWValue((Connection) ent); }
        });
        tableData.setRetrieveLogic(BWAVAIL_PROP,new RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) { return getTableAvailBWValue((Connection) ent); }
        });
        if (metaLightNE.getIProductSupport().isSupported(SupportItem.ETH_PORTS)) {
            // Source and Destination both display the connection's AID type.
            tableData.setRetrieveLogic(SRC_PROP,new RetrieveLogic() {
                public Object getEntityProperty(IAgentEntity ent) { return ((Connection) ent).getAid().getAIDType(); }
            });
            tableData.setRetrieveLogic(DEST_PROP,new RetrieveLogic() {
                public Object getEntityProperty(IAgentEntity ent) { return ((Connection) ent).getAid().getAIDType(); }
            });
        }
    }
}
