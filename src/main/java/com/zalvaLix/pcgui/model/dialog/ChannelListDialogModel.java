/*
 * Dialog model listing channel details from the user database in an EntityTableData built by
 * initFromView, so initFromView must run before the other table methods. performRefresh reloads
 * the database before refilling the table, while updateChannelDetails only refills it from what
 * the database already holds; performEdit changes nothing.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * The model for the Channel List dialog.
 * 
 */
public class ChannelListDialogModel extends DialogModel {
  /**
   * key for the Channel User ID information field
   */
  public static final String UID = "UID";

  /**
   * key for the Channel CID information field
   */
  public static final String CID = "CID";

  private EntityTableData          tableData;

  public void initFromView(ConfigView view) {
    super.initFromView(view);
    tableData = new EntityTableData(ne.getUserDB().getAllChannelDetails());
  }

  public EntityTableData getEntityTableData() {
    return tableData;
  }

  /**
   * Does nothing.
   */
  public boolean performEdit() {
    return true;
  }

  public void performRefresh() {
    ne.getUserDB().refresh();
    tableData.setEntities(ne.getUserDB().getAllChannelDetails());

  }

  public void updateChannelDetails() {
    tableData.setEntities(ne.getUserDB().getAllChannelDetails());
  }

  /**
   * Logs out one channel by CID and UID; the refresh flag is handed to the user database
   * unchanged.
   */
  public void logout(String cid, String uid, boolean refresh) {
    ne.getUserDB().logoutChannel(cid, uid, refresh);
  }

  public Object[] getTitleParams() {
    return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
  }
}
