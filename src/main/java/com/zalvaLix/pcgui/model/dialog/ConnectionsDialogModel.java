package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDType;
import com.zalvaLix.metalight.Connection;
import com.zalvaLix.metalight.ConnectionsGroup;
import com.zalvaLix.metalight.T3Port;
import com.zalvaLix.mlenum.ConnPriority;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * Model for all connections dialogs.
 */
public class ConnectionsDialogModel extends MultipleEntitiesDialogModel {

  ConnectionsGroup handler;

  @Override
  public void initFromView(ConfigView view) {
    super.initFromView(view);
    // The group handler gathers edits for all selected connections and applies them together in
    // performEdit.
    handler = new ConnectionsGroup(ne);
    handler.setEntities(entities);
  }

  /**
   * Is this ATM connection.
   * 
   * @return true if this connection is over ATM.
   */
  public boolean isATMConnection() {
    // A connection counts as ATM only when the DS3 type is ATM and the first selected entity is a
    // T3 port.
    return ne.getSystemParams().getDS3Type() == DS3Type.ATM
        && ne.getEntity(entities[0].getAid()) instanceof T3Port;
  }

  /**
   * Is this Ethernet connection.
   * 
   * @return true if this connection is an Ethernet connection.
   */
  public boolean isEthConnection() {
    // Only the first entity is checked, so every selected connection is assumed to share its AID
    // type.
    return entities[0].getAid().getAIDType() == AIDType.ETH;
  }

  /**
   * Returns required bandwidth for the connection.
   * 
   * @return required bandwidth, or null if the ATM connections differ.
   */
  public Integer getRequierdBandwidth() {
    // For ATM, a single common value is returned only when all selections agree; for example,
    // 10,10 gives 10 but 10,20 gives null.
    Integer ret = null;
    if (isATMConnection()) {
      for (int i = 0; i < entities.length; i++) {
        Connection conn = (Connection) entities[i];
        Integer bwreq = conn.getBWRequired();
        if (ret == null) ret = bwreq;
        else {
          if (!ret.equals(bwreq)) {
            ret = null;
            break;
          }
        }
      }
    } else {
      if (isEthConnection()) {
        Connection conn = (Connection) entities[0];
        // For Ethernet, only the first connection's value is used.
        ret = conn.getBWRequired();
      }
    }
    return ret;
  }

  /**
   * Sets priority of the connection.
   * 
   * @param p
   *          priority.
   */
  public void setPriority(ConnPriority p) {
    handler.setPriority(p);
  }

  /**
   * Sets required bandwidth of the connection.
   * 
   * @param bwreq
   *          required bandwidth.
   */
  public void setRequiredBandwidth(Integer bwreq) {
    // Connections that are neither ATM nor Ethernet ignore the bandwidth.
    if (isATMConnection()) {
      handler.setRequiredBW(bwreq);
    } else {
      if (isEthConnection()) {
        handler.setRequiredBWEthernet(bwreq);
      }
    }
  }

  public boolean performEdit() {
    handler.update();
    return true;
  }

  public void setEnabled(Boolean b) {
    handler.setEnabled(b);
    // The flag is stored locally as well, so the dialog reflects it before update.
    enabled = b;
  }

  public Object[] getTitleParams() {
    // For Ethernet, the title names the CPE unit taken from the first AID index.
    if (isEthConnection()) return new Object[] {GlobalResources.getLocalString("CPEUnit"),
                                                EQPTAid.CPE(entities[0].getAid().getIndexes()[0])};
    else return super.getTitleParams();
  }

  public Connection getEthConnection() {
    return ((Connection) entities[0]);
  }

}
