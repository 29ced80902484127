package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.DSx1Port;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.DSX1SecondaryState;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

/**
 * DS1/E1 port list data model
 * In CES system the DSx1 ports list is calculated from the CES ports
 */
public class DSx1PortListModel extends ConfigScreenModel {

    // Public constants
    public static final String AID_PROPERTY = "Aid";
    public static final String STATE_PROPERTY = "Enabled";
    public static final String STATUS_PROPERTY = "Status";
    public static final String ALARMS_PROPERTY = "Alarms";
    public static final String FMT_PROPERTY = "FMT";
    public static final String CHANNELS_PROPERTY = "ChannelsAsString";
    public static final String LINECODE_PROPERTY = "LineCode";
    public static final String LINEMODE_PROPERTY = "LineMode";
    public static final String LBO_LONG_PROPERTY = "LboLong";
    public static final String LBO_SHORT_PROPERTY = "LboShort";
    public static final String LBO_PROPERTY = "LBO";
    public static final String ECID_PROPERTY = "ECID";

    // Entities table data
    private ConfigurableAgentEntity[] entities;
    private EntityTableData tableData;
    private IConnection conn;
    
    /**
     * Creates the data model. DS1 ports are added to the model as
     * reportable entities.
     * @param newMetaLightNE
     * @param newNetworkElement
     */
    public DSx1PortListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.DSX1PORTS, newMetaLightNE, newNetworkElement);
        if (isCOAccessible()) {
            // The connection listener is registered only when the CO was logged in at
            // construction. Otherwise conn stays null, and destroy checks for that.
            conn = ((MetaLightPair)newMetaLightNE.getPair()).getCO().getEthernetConnection();
            conn.addAgentChangeListener(this);
        }
        // One slot is reserved per DSx1 port. Slots stay null when CES is not supported.
        entities = new ConfigurableAgentEntity[metaLightNE.getDSx1PortCount()];
        int index =  0;
        if (metaLightNE.isSupported(SupportItem.CES)) {
            // CES and DSx1 port numbers are 1-based, so i=0, j=0 fetches port (1,1). The index
            // advances once per pair.
            for(int i=0;i<metaLightNE.getCESPortCount();i++){
                for(int j=0;j<metaLightNE.getDSx1PortCount();j++){
                    entities[index] = ((MetaLightNE)metaLightNE).getDSx1Port(i+1,j+1);
                    entities[index++].addAgentChangeListener(this);
                }
            }
        }
        tableData = new EntityTableData(entities);
        tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
        treeLabelFormat = MessageFormatResources.DSX1PortListModel;
        // Disabled ports show an empty status cell. Enabled ports show their secondary state
        // decoded from getSST().
        tableData.setRetrieveLogic(STATUS_PROPERTY, new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (((DSx1Port) ent).isEnabled()){
                    DSX1SecondaryState portStatus = DSX1SecondaryState.getDSX1SecondaryState(((DSx1Port) ent).getSST());
                    return portStatus;}
                else 
                    return null;
            }
        });
        
    }

    /**
     * Removes the model from listening on the entities except the network element.
     * Call this method  before discarding the model.
     */
    public void destroy() {
        if (conn != null) 
            conn.removeAgentChangeListener(this);
        if (metaLightNE != null) {
            for (int i = 0; i < entities.length; i++) {
                if (entities[i] != null)
                    entities[i].removeAgentChangeListener(this);
            }
        }
        if (entities[entities.length-1] != null)
            entities[entities.length-1].removeAgentChangeListener(this);
        super.destroy();
    }

    // Implemented abstract - always
    protected void recalculateSelfStatus() {
        // The list has no state of its own, so its self status is fixed at Unchanging.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    /**
     * @return true if the CO in the "current" system is accessible
     */
    public boolean isCOAccessible() {
        // No CO counts as not accessible, and so does a CO that is not LOGGED_IN. The null check
        // must stay first.
        return ((MetaLightPair)metaLightNE.getPair()).getCO() == null? false:((MetaLightPair)metaLightNE.getPair()).getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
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
        // This refreshes all DSX1 alarmed entities of the NE in one request instead of one per
        // port.
        metaLightNE.refreshAlarmedEntity(AIDType.DSX1);
    }

    // Implemented abstract
    public Object[] getTitleLabelArgs() {
        return new Object[] {metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
    }

    /**
     * Returns the peer Aid of this Aid
     * @return the same Aid if the peer is accessible, null otherwise
     */
    public Aid getPeerAID(Aid localAid) {
        // The peer uses the same Aid as the local port, so it is returned unchanged. The result is
        // null only when the peer is unreachable.
        return isPeerAccessible()?localAid:null;
    }
    
    public boolean isPresetEnabled(){
        // A null preset flag means the preset was never reported, and it is treated as disabled.
        if (((MetaLightNE)getMetaLightNE()).getSystemParams().getPreset()!=null){
            return ((MetaLightNE)getMetaLightNE()).getSystemParams().getPreset().booleanValue();
        }
        else{
            return false;
        }
    }    
}
