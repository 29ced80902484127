/*
 * Holds the one bandwidth-statistics port this dialog acts on. Both performEdit overloads just
 * return true. setTimeStampValid forwards the flag to that port, so setPort must be called first.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IBWStatisticsPort;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class BWMonitorDialogModel extends MultipleEntitiesDialogModel
{
  private IBWStatisticsPort port;
  
  public void initFromView(ConfigView view)
  {
    super.initFromView(view);
  }

  public boolean performEdit()
  {
    return performEdit(true, false);
  }

  public void setPort(IBWStatisticsPort port){
    this.port = port;
  }
  
  public IBWStatisticsPort getPort()
  {
    return port;
  }
  
  public boolean performEdit(boolean editCpe,boolean editCpeComm)
  {
    return true;
  }
  
  public void  setTimeStampValid(boolean isValid)
  {
    port.setTimeStampValid(isValid);
  }
}
