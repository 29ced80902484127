/*
 * Read-only dialog model listing the TLVs of the DetectedEth selected in a DetectedEthsListView.
 * initFromView takes the first selected entity, builds a table of its Tlv objects and registers
 * for change events on that entity.
 */
package com.zalvaLix.pcgui.detectedEths.model;

import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.detectedEths.metalight.DetectedEth;
import com.zalvaLix.pcgui.detectedEths.metalight.Tlv;
import com.zalvaLix.pcgui.detectedEths.view.DetectedEthsListView;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

import java.util.ArrayList;

public class DetectedEthDetailsDialogModel
  extends DialogModel
{
  
  private EntityTableData tableData;
  private DetectedEth handler;
  
  /**
   * These dialogs only exist for viewing, so this function returns true.
   */ 
  public boolean performEdit() 
  {
    return true;
  }

  public void initFromView(ConfigView view)
  {
    super.initFromView(view);
    // Only the first selected entity is used. An empty selection throws
    // ArrayIndexOutOfBoundsException, and a selection that is not a DetectedEth throws
    // ClassCastException.
    handler = (DetectedEth) ((DetectedEthsListView) view).getSelectedEntities()[0];
    ((DetectedEthsListModel) view.getModel()).getTableData();
    // The getTableData call just before this reloads the list model's table entries, and its
    // return value is not used. The TLV table is built once, here.
    tableData = new EntityTableData(getEntities());
    handler.addAgentChangeListener(this);
  }
  
  public EntityTableData getEntityTableData()
  {
    return tableData;
  }

  private AgentEntity[] getEntities()
  {
      ArrayList<AgentEntity> list = new ArrayList<AgentEntity>();
      Tlv[] tlvlist= handler.getTlvList().getTlv();
      
      // A TlvList whose setDetectedEth has not run yet returns null, which gives an empty table.
      if (tlvlist== null)
      return list.toArray(new AgentEntity[0]);
        
      for (int i = 0; i < tlvlist.length; i++){
          list.add(tlvlist[i]);
      }
      AgentEntity[] ret = new AgentEntity[list.size()];
      list.toArray(ret);
      return ret;
  }
}
