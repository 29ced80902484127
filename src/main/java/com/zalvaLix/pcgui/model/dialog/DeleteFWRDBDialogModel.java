/*
 * Removes forwarding-database entries. By default it removes the entry selected in BridgeView,
 * matched by MAC address; once setDeleteAll(true) is called before performEdit, it removes every
 * static entry instead.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.ForwardDB;
import com.zalvaLix.mlenum.StaticEntry;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.BridgeView;

/**
 * Data Model for  the delete fwrd entry Dialog.
 *  
 */
public class DeleteFWRDBDialogModel extends DialogModel {

  private boolean deleteAll;

  private ForwardDB.ForwardEntry entry;

  
  {
  	deleteAll = false;
  }

  public void initFromView(ConfigView view ) {
  	super.initFromView(view);
    entry = ((BridgeView)view).getSelectedEntry();
  }

  public void setDeleteAll( boolean deleteAll ) {
    this.deleteAll = deleteAll;
  }

  public boolean performEdit() {
    // deleteAll takes precedence, so the selected entry is ignored whenever it is set.
    if ( deleteAll )
      ne.getForwardDB().deleteForwardEntry( StaticEntry.STATIC );
    else
      ne.getForwardDB().deleteForwardEntry( entry.getMACAddress() );
    return true;
  }

  /**
   * This dialog can be skipped in every case.
   */
  public boolean canBeSkipped() { return true; } 

}
