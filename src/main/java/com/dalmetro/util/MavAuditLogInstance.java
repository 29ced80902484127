package com.dalmetro.util;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.NetworkElement;

import java.util.Date;

/**
 * This class represent single element in log
 *
 */
public class MavAuditLogInstance {

  /** The date of the operation */
  private final Date date;

  /** The IP of current network element */
  private String ip;

  /** The TID of current network element */
  private String tid;

  /** the action that occurred */
  private  MavAuditLogAction mavAuditLogAction;

  /** Class of calling source*/
  private  Class sourceClass;

  /**Class of parent class of  source*/
  private  Class parentClass;
  /** string represent information that can be found in log */
  private String info;

  /**
   * Date is fixed at construction. ip and tid are copied from the currently selected network
   * element and stay null when there is none, or when it has no version element.
   */
  public MavAuditLogInstance(MavAuditLogAction mavAuditLogAction, Class sourceClass) {
    date = new Date();
    this.mavAuditLogAction = mavAuditLogAction;
    this.sourceClass = sourceClass;

    NetworkElement selectedNE = GlobalResources.getSelectedNetworkElement();
    if (selectedNE != null) {
      IVersionNetworkElement verNetwork = selectedNE.getVerNetworkElement();
      if (verNetwork != null) {
        ip = verNetwork.getKey();
        tid = verNetwork.getTid();
      }
    }
  }

  public MavAuditLogAction getMavAuditLogAction() {
    return mavAuditLogAction;
  }

  public void setMavAuditLogAction(MavAuditLogAction mavAuditLogAction) {
    this.mavAuditLogAction = mavAuditLogAction;
  }

  public Class getSourceClass() {
    return sourceClass;
  }

  public void setSourceClass(Class sourceClass) {
    this.sourceClass = sourceClass;
  }

  public Class getParentClass() {
    return parentClass;
  }

  public void setParentClass(Class parentClass) {
    this.parentClass = parentClass;
  }

  public Date getDate() {
    return date;
  }


  public String getIp() {
    return ip;
  }

  public String getTid() {
    return tid;
  }

  public String getInfo() {
    return info;
  }

  public void setInfo(String info) {
    this.info = info;
  }
  public void setIp(String ip) {
    this.ip = ip;
  }

  public void setTid(String tid) {
    this.tid = tid;
  }
}
