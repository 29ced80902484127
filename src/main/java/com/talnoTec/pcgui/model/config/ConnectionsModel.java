/*
 * Holds the state behind a connections configuration screen for one HSL of a CO network element.
 * The constructor records the CO element and the HSL number. initAgents then fetches the HSL, the
 * bridge and the VLAN set and registers them as agents. When the product supports Ethernet ports,
 * it also puts the HSL's single connection into the table data, with custom retrieval logic for
 * the bandwidth and endpoint columns. The status and HSL bandwidth getters read the references set
 * by initAgents, while destroy and clearAgents release them again.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.Bridge;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.Connection;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.metalight.VLANSet;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.ConnStatus;
import com.talnoTec.mlenum.DS3Type;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

/**
  Model for the Connections Configuration screen.
  
 */
public class ConnectionsModel extends ConfigScreenModel {
  
  /**
   * Column property keys for the connection table; initAgents attaches custom retrieval logic to
   * SRC_PROP, DEST_PROP, BWREQ_PROP and BWAVAIL_PROP.
   */
  public static final String SRC_PROP = "Source";
  public static final String DEST_PROP = "Destination";
  public static final String ENABLED_PROP = "Enabled";
  public static final String PRIO_PROP = "Priority";
  public static final String CONNSTATUS_PROP = "Connection";
  public static final String BWREQ_PROP = "BWRequired";
  public static final String BWAVAIL_PROP = "BWAvailable";


  /**
   * The same element is also passed to the base constructor; keeping it here with its CO type lets
   * getHSL, getBridge and getConnection be called without a cast.
   */
  private COMetaLightNE co;
  private COHSL hsl;
  private Bridge bridge;
  private VLANSet vlanSet;
  /**
   * Selects the HSL, its connection through CEthAid.Hsl(hslId), and the CPE aid shown in the
   * title.
   */
  private int hslId;
  /**
   * Holds either zero or one connection, depending on Ethernet port support in initAgents.
   */
  private ConfigurableAgentEntity[] entities;
  private EntityTableData tableData;

  public ConnectionsModel(COMetaLightNE newCOMetaLightNE, int newHslId, VersionNetworkElement newNetworkElement) {
    super(ConfigViewTypeSpecifier.CONNECTIONS, newCOMetaLightNE, newNetworkElement);
    co = newCOMetaLightNE;
    hslId = newHslId;
    // The format is filled with the two values from getTitleLabelArgs.
    treeLabelFormat = MessageFormatResources.ConnectionsModel;
  }
  

  /**
    Releases the agent references and destroys the model.
   */
  @Override
  public void destroy() {
    // Once hsl is null, recalculateSelfStatus reports Disabled rather than Unchanging.
    bridge = null;
    hsl = null;
    vlanSet = null;
    super.destroy();
  }
  

  public EntityTableData getTableData() {
    return tableData;
  }


  public DS3Type getDS3Type() {
    // The casts assume the element's system params object is a SystemParams.
    return (DS3Type) ((SystemParams) metaLightNE.getISystemParams()).getDS3Type();
  }
  
  
  public AgentEntity getSource(Connection conn) {
    return ((MetaLightNE) metaLightNE).getEntity(conn.getSource());
  }
  
  
  @Override
  protected void recalculateSelfStatus() {
    // A missing CO element gives Inaccessible; an HSL that is absent or not enabled gives
    // Disabled; only an enabled HSL gives Unchanging.
    if (co != null) {
      if (hsl != null && hsl.isEnabled()) {
        setSelfStatus(AgentEntityStatus.Unchanging);
      } else {
        setSelfStatus(AgentEntityStatus.Disabled);
      }
    } else {
      setSelfStatus(AgentEntityStatus.Inaccessible);
    }
  }

  
  @Override
  public void doRefreshFromNE() {
    co.refreshEnabledEntities();
    super.doRefreshFromNE();
  }
  
  
  /**
   * Gets the arguments for the tree label format: the locally sourced description
   * and the CPE Aid of the HSL.
   * 
   * @return the array of formatting arguments
   */
  @Override
  public Object[] getTitleLabelArgs() {
    return new Object[] {
                          GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat.100E"),
                          EQPTAid.CPE(hslId)
                        };
  }
  
  
  /**
   * Requires initAgents to have set hsl, as does getAvailableBW.
   */
  public Integer getRequiredBW() {
    return hsl.getBWRequired();
  }
  
  
  public Integer getAvailableBW() {
    return hsl.getBWAvailable();
  }
  
  
  /**
   * A T3 connection when the DS3 type is ATM, or any ETH connection, shows its numeric required
   * bandwidth. Any other connection shows its AID type if enabled and null if disabled; for
   * example, an enabled T1 shows T1.
   */
  public static Object getTableReqBWValue(Connection conn) {
    boolean isDS3ATM = conn.getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.ATM;
    if ((conn.getAid().getAIDType() == AIDType.T3 && isDS3ATM) || conn.getAid().getAIDType() == AIDType.ETH)
      return conn.getBWRequired();
    else
      return conn.isEnabled() ? conn.getAid().getAIDType() : null;
  }
  
  
  /**
   * Cases are checked in order: a T3 on ATM gives the available bandwidth and ETH gives the
   * allocated bandwidth. Any other ACTIVE connection gives its AID type if enabled. An inactive
   * T1, or an inactive T3 when the DS3 type is not ATM, gives null. Any remaining connection gives
   * 0 if enabled and null if not.
   */
  public static Object getTableAvailBWValue(Connection conn) {
    boolean isDS3ATM = conn.getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.ATM;
    if (conn.getAid().getAIDType() == AIDType.T3 && isDS3ATM)
      return conn.getBWAvailable();
    else
      if (conn.getAid().getAIDType() == AIDType.ETH)
        return conn.getBWAllocated();
      else if (conn.getStatus() == ConnStatus.ACTIVE)
        return conn.isEnabled() ? conn.getAid().getAIDType() : null;
    else
      if (conn.getAid().getAIDType() == AIDType.T1 || (!isDS3ATM && conn.getAid().getAIDType() == AIDType.T3))
        return null;
     else
       return conn.isEnabled() ? new Integer(0) : null;
  }  
  
  public boolean isEnable(){
    // Reads the connection straight from co, so unlike the bandwidth getters it does not rely on
    // initAgents.
    return co.getConnection(CEthAid.Hsl(hslId)).getStatus() != ConnStatus.NOHSL;
  }
  
  public Aid getConnSource(){ 
    return (Aid) co.getConnection(CEthAid.Hsl(hslId)).getSource(); 
  }
  
  /**
    Removes all agents from the model and clears the table entities.
   */
  @Override
  public void clearAgents() {
    removeAllAgents();
    // tableData stays null until initAgents runs, hence the check.
    if (tableData != null) tableData.setEntities(null);
  }


  @Override
  public void initAgents() {
    // The HSL is registered unconditionally, while the bridge and VLAN set are added only when the
    // CO element returns them.
    hsl = (COHSL) co.getHSL(hslId);
    addAgent(hsl);

    bridge = co.getBridge();
    if (co.getBridge() != null) addAgent(bridge);
    
    vlanSet = co.getVLANSet();
    if (co.getVLANSet() != null) addAgent(vlanSet);
      
    int connectionCount =0;
    
    // Starts as an empty array so the table has no rows when Ethernet ports are unsupported.
    entities = new ConfigurableAgentEntity[connectionCount];
    if(metaLightNE.getIProductSupport().isSupported(SupportItem.ETH_PORTS)){
      entities = new ConfigurableAgentEntity[1];
      // The HSL's connection is looked up by its Ethernet aid and registered as an agent so it
      // takes part in the screen's refreshes.
      entities[0] = (ConfigurableAgentEntity) co.getConnection(CEthAid.Hsl(hslId));
      addAgent(entities[0]);
    }
    
    tableData = new EntityTableData(entities);
    // Both bandwidth columns delegate to the static helpers; the casts assume every table entity
    // is a Connection.
    tableData.setRetrieveLogic(BWREQ_PROP, new RetrieveLogic() {
      public Object getEntityProperty(IAgentEntity ent) {
        return getTableReqBWValue((Connection) ent);
      }
    });
    tableData.setRetrieveLogic(BWAVAIL_PROP, new RetrieveLogic() {
      public Object getEntityProperty(IAgentEntity ent) {
        return getTableAvailBWValue((Connection) ent);
      }
    });
     if(metaLightNE.getIProductSupport().isSupported(SupportItem.ETH_PORTS)){
      // The Source and Destination columns both show the type of the connection's aid.
      tableData.setRetrieveLogic(SRC_PROP, new RetrieveLogic() {
        @Override
        public Object getEntityProperty(IAgentEntity ent) {
          return ((Connection) ent).getAid().getAIDType();
        }
      });
      tableData.setRetrieveLogic(DEST_PROP, new RetrieveLogic() {
        @Override
        public Object getEntityProperty(IAgentEntity ent) {
          return ((Connection) ent).getAid().getAIDType();
        }
      });
    }
  }
  
}
