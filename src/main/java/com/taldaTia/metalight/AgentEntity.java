package com.taldaTia.metalight;

import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TL1SerialInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;

/**
 * <p>Title: AgentEntity</p>
 *
 * <p>Description: Base class for the v2 entities that exist on the system.
 *
 */
public abstract class AgentEntity extends CAgentEntity {
  /** the AID of this entity */
  private CAid aid;
  protected MetaLightNE metaLightNe;
  /**
   * The cast means the NE passed in must be a MetaLightNE, or construction fails with
   * ClassCastException.
   */
  protected AgentEntity(IMetaLightNE ne) {
    super(ne);
    this.metaLightNe = (MetaLightNE)ne;
  }

  protected AgentEntity(CAid aid, IMetaLightNE ne) {
    super(ne);
    this.metaLightNe = (MetaLightNE)ne;
    this.aid = aid;
  }
 /**
  * @return MetaLightNE
  */
  public MetaLightNE getMetaLightNE(){
    return metaLightNe;
  }
 /**
  * @return CAid
  */
  public CAid getAid(){
    return this.aid;
  }



  /**
   * Serial craft connections use craftTimeout, every other interface uses tcpTimeout.
   */
  public int[] getTimout() {
    if(getMetaLightNE().getInterface().getTL1NetworkInterface() instanceof TL1SerialInterface)
      return craftTimeout;
    else
      return tcpTimeout;
  }

  public String getAidStr() {
    // An entity without an AID yields an empty string, not "null".
    if (aid==null) return "";
    return aid.toString();
  }
}
