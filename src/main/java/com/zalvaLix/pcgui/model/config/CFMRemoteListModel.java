/*
 * Backs the remote MEP list for one CFM MEP and feeds it to an EntityTableData table.
 * setEntitiesToTable copies the MEP's remote entries, as agent entities, into the table data.
 * getCFMRemotePerNE looks the same MEP up again in the NE's MEP set and returns that entry's
 * remote array. The base class gets no network element, and the status never changes.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.CfmMEPSet;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

public class CFMRemoteListModel extends AlarmedScreenModel {


  public static final int MAX_REMOTE_MEP = 5;
  public static final String CFM_RMEPAID = "Aid";
  public static final String CFM_RMEPID = "RemoteMepID";
  public static final String CFM_RMEPSTATE = "RemoteState";
  public static final String CFM_RMEPFLTOKTIME = "RemoteFltToKTime";
  public static final String CFM_RMACADDR = "RemoteMACAddress";
  public static final String CFM_RRDI = "RemoteRDI";
  public static final String CFM_RPORTSTATUSTLV = "RemotePortStateTLV";
  public static final String CFM_RIFSTATUSTLV = "RemoteIFStateTlv";
  public static final String CFM_RCHSIDTYPE = "RemoteCHSType";
  public static final String CFM_RCHSID = "RemoteCHSID";
  public static final String CFM_RCMANADDR = "RemoteManAdd";
  public static final String CFM_RCMANADDR_TYPE = "RemoteManAddType";

  private ConfigScreenModel parentModel;
  private ICFMMep cfmMep;

  private EntityTableData tableData;
  /**
   * Holds the array from the last setEntitiesToTable call; it is null until then.
   */
  CAgentEntity[] entities = null;


  public CFMRemoteListModel(ConfigScreenModel parent, ICFMMep newCfmMep,IVersionNetworkElement newNetworkElement) {
    // The MEP's agent entity is shared with the base class; newCfmMep must be non-null.
    super( ConfigViewTypeSpecifier.MULTINE_CFM_MEP_REMOTE_LIST, newCfmMep.getAgentEntity(),
          null);

    cfmMep = newCfmMep;
    tableData = new EntityTableData();
    parentModel = parent;
  }

  /**
   *
   * @return ICFMMep
   */
  public ICFMMep getCfmMEP() {
    return cfmMep;
  }


  public void destroy() {
      cfmMep = null;
      super.destroy();
  }

  public void doRefreshFromNE() {
    cfmMep.refresh();
  }

  public void refresh(){
    cfmMep.getCFMRemoteData();
  }

  public void setEntitiesToTable(){
    entities = cfmMep.getCFMRemoteAsAgentEntity();
    cfmMep.getCFMRemoteAsAgentEntity();

    // A null result leaves the table showing the entities it already had.
    if (entities != null) {
      tableData.setEntities(entities);
    }
  }

  /**
   *
   * @return EntityTableData
   */
  public EntityTableData getTableData() {
    return tableData;
  }

   /**
   * does this model support the given entity
   * @param entity AgentEntity
   * @return boolean
   */
  public boolean isModelFor(AgentEntity entity) {
    // Compares by identity, so an equal but distinct MEP object is not matched.
    return (entity == cfmMep);
  }



  /**
   * No other than a status that does not give any indication.
   */
  protected void recalculateSelfStatus() {
    setSelfStatus(AgentEntityStatus.Unchanging);
  }

  public ConfigScreenModel getParentModel() {
    //
    //  Always use the root element of the path from the CFM Remote MEP object to the
    //  tree root.
    //
    return (ConfigScreenModel) parentModel.getPath()[0];
  }

  public ICFMMepRemote[] getCFMRemotePerNE(){
     // getMetaLightNE() must be non-null, and its MEP set must be a CfmMEPSet, or this line
     // throws.
     ICFMMep[] temps = ((CfmMEPSet)getMetaLightNE().getICFMMEPSet()).getAllCfmMEPFromNE();
     if (temps != null ){
      for (int i = 0; i < temps.length; i++) {
        ICFMMep mep = temps[i];

        // An entry counts only if it is equal to this MEP and has the same aid text. The first
        // such entry wins, and null is returned when none matches or the set holds no array.
        if (cfmMep.equals(mep)) {
           if ( cfmMep.getAid().toString().equals(mep.getAid().toString())) {
              return mep.getCFMRemote();
           }
        }
      }
    }
    return null;
  }

}
