/*
 * Backs a dialog that adds ports to, or removes them from, the element's bandwidth monitoring.
 * initFromView records the AID and port type of each port selected in BWMonitorView, in parallel
 * arrays. removePort clears monitoring for each recorded pair, and addPort sets a single port.
 * performEdit commits nothing itself, and the add/remove mode decides whether the dialog may be
 * skipped.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IBWStatisticsPort;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.talnoTec.mlenum.PortType;
import com.talnoTec.pcgui.model.DualDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.BWMonitorView;

import java.util.Map;

public class BWMonitorConfigDialogModel extends DualDialogModel
{
  private boolean isAdd = true;
  private CEthAid[] aid;
  private PortType[] type;
  
  public void initFromView(ConfigView view)
  {
    super.initFromView(view);
    // With no selection the arrays stay null, so removePort must not be called before a selection
    // exists.
    if(((BWMonitorView)view).getSelectedEntities().length == 0) return;
    aid = new CEthAid[((BWMonitorView)view).getSelectedEntities().length];
    type  = new PortType[((BWMonitorView)view).getSelectedEntities().length];
    for(int i=0;i<((BWMonitorView)view).getSelectedEntities().length;i++){
      IBWStatisticsPort port = (IBWStatisticsPort)((BWMonitorView)view).getSelectedEntities()[i];
      aid[i] = (CEthAid)port.getAid();
      type[i] = (PortType)port.getPortType();
    }
  }

  public boolean performEdit()
  {
    return true;
  }
  
  public void addPort(CAid aid, StringEnumeration type)
  {
    ne.getBWStat().setMonitoredPort(aid,type);
  }
  
  public void removePort()
  {
    for(int i=0;i<aid.length;i++){
      ne.getBWStat().clearMonitoredPort(aid[i],type[i]);
    }
  }
  
  public void setIsAdd(boolean isAdd)
  {
    this.isAdd = isAdd;
  }

  @Override
  public Object[] getTitleParams()
  {
    return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
  }
  
  @Override
  public Object[] getInnerTitleParams()
  {
    return new Object[] { ne.getTID() };
  }
  
  /**
   * Only remove mode can be skipped; add mode, the default, cannot.
   */
  public boolean canBeSkipped()
  {
    return !isAdd;
  }
  
  public Map<String,IBWStatisticsPort> getPortsMap()
  {
    return ne.getBWStat().getPortsMap();
  }
}
