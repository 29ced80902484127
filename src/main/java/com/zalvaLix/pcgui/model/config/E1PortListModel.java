package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.E1Port;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.EFacilityAid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

/**
 * E1 port list data model
 *
 */
public class E1PortListModel extends ConfigScreenModel {

    // Public constants
    public static final String AID_PROPERTY = "Aid";
    public static final String ALARMS_PROPERTY = "Alarms";
    public static final String STATE_PROPERTY = "Enabled";
    public static final String CONNPRIO_PROPERTY = "ConnPrio";
    public static final String CONNSTATUS_PROPERTY = "ConStatus";
    public static final String LOOPBACK_PROPERTY = "LoopbackType";
    public static final String CLOCK_PROPERTY = "Clock";

    // Entities table
    private ConfigurableAgentEntity[] entities;
    private EntityTableData tableData;
    
    /**
     * Creates the data model. E1 ports are added to the model as
     * reportable entities.
     * @param newMetaLightNE
     * @param newNetworkElement
     */
    public E1PortListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.E1PORTLIST, newMetaLightNE, newNetworkElement);
        // Array size equals the E1 port count. Ports are 1-based, so slot 0 holds port 1.
        entities = new ConfigurableAgentEntity[((MetaLightNE)metaLightNE).getE1PortsCount()];
        for (int i = 0; i < ((MetaLightNE)metaLightNE).getE1PortsCount(); i++) {
            entities[i] = ((MetaLightNE)metaLightNE).getE1Port(i + 1);
            entities[i].addAgentChangeListener(this);
        }
        tableData = new EntityTableData(entities);
        tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
        // Each cell is evaluated whenever it is read. It is null unless the CO is logged in and
        // the port is enabled, so disabled ports show no connection data.
        tableData.setRetrieveLogic(CONNPRIO_PROPERTY, new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                return isCOAccessible() && ((E1Port)ent).isEnabled()?metaLightNE.getPair().getCO().getConnection((EFacilityAid)((E1Port)ent).getAid()).getPriority():null;
            }
        });
        tableData.setRetrieveLogic(CONNSTATUS_PROPERTY, new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                return isCOAccessible() && ((E1Port)ent).isEnabled()?metaLightNE.getPair().getCO().getConnection((EFacilityAid)((E1Port)ent).getAid()).getStatus():null;
            }
        });
        tableData.setRetrieveLogic(CLOCK_PROPERTY, new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                // The clock reference column is filled only when the active NE is a CO, since only
                // a CO has a clock here.
                return isEntityInCO() ? ((MetaLightNE)metaLightNE).getClock().getReferenceType(((E1Port) ent).getAid()):null;
            }
        });
        treeLabelFormat = MessageFormatResources.E1PortListModel;
    }

    // Implemented abstract - always
    protected void recalculateSelfStatus() {
        // The list itself has no state of its own, so its self status is always Unchanging.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    /**
     * @return true if the CO in the "current" system is accessible
     */
    public boolean isCOAccessible() {
        return (metaLightNE.getPair().getCO() == null)? false:( metaLightNE.getPair().getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
    }
    
    /**
     * @return true if the active NE is a CO
     */
    public boolean isEntityInCO() {
        return metaLightNE instanceof COMetaLightNE;
    }


    /**
     * @return a table model for the screen
     */
    public EntityTableData getTableData() {
        return tableData;
    }

    /**
     * Ask the NE for the latest data for the ports
     */
    public void doRefreshFromNE() {
        metaLightNE.refreshAlarmedEntity(AIDType.E1);
        // CO connections are refreshed only while the CO is logged in, so that their priority and
        // status columns stay current.
        if (isCOAccessible())
            metaLightNE.getPair().getCO().refreshEnabledEntities();
    }

    // Implemented abstract
    public Object[] getTitleLabelArgs() {
        return new Object[] {((MetaLightNE) metaLightNE).getActiveSDU().getAid(), metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
    }
    
    /**
     * Returns the peer Aid of this Aid
     * @param localAid local Aid
     * @return the same Aid if the peer is accessible, null otherwise
     */
    public Aid getPeerAID(Aid localAid) {
        return isPeerAccessible()?localAid:null;
    }
    
    /**
     * Returns true if the channel is not disabled
     * @param localAid local Aid
     * @return true if accessible, false if not
     */
    public boolean isPeerChannelAccessible(Aid localAid) {
        // The && order makes sure the CO connection is read only once the peer is accessible.
        return isPeerAccessible() && metaLightNE.getPair().getCO().getConnection((EFacilityAid)localAid).isEnabled();
    }


}
