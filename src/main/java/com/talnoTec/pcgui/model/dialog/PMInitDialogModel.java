/*
 * Collects the choices made in a performance-monitoring initialization dialog through setters and
 * hands them to the PerformanceMonitoring object taken from the view when the edit is performed.
 * pm is assigned only in initFromView, so that call must come before any method that uses it.
 * performEdit either initializes register values for the chosen type, value, location, direction
 * and period, or resets all registers at once when the init-all flag is set. The remaining getters
 * forward to pm for the title, the available monitoring types, the valid parameters and the
 * network element's system date.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.MonTypeParams;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.mlenum.MonType;
import com.talnoTec.mlenum.TimePer;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.PerformanceMonitoredView;

import java.util.Date;

/**
 * The Model for dialog Performance Monitoring Initialization
 */
 public class PMInitDialogModel extends DialogModel {

  private PerformanceMonitoring pm;
  private TimePer timeper;
  private Date date;
  private MonType type;
  private Location loc;
  private Direction dir;
  private Integer value;
  private boolean isCurrentDate;
  private boolean isInitAll=false;

   @Override
   public void initFromView(ConfigView view)
   {
     super.initFromView(view);
     // The view is cast to PerformanceMonitoredView, so a view of another type throws
     // ClassCastException here.
     pm=((PerformanceMonitoredView)view).getPerformanceMonitoring();
   }

  /**
   * @see DialogModel#performEdit()
   */
  @Override public boolean performEdit() {
      if( !isInitAll) {
          // A null time period means no single period was chosen, so the one-day and then the
          // fifteen-minute registers are both initialized with the same other values.
          if(timeper!=null) {
              pm.initRegisterValue(type, value, loc, dir, timeper, date, isCurrentDate);
          }else{
              pm.initRegisterValue(type, value, loc, dir, TimePer.DAY_1, date, isCurrentDate);
              pm.initRegisterValue(type, value, loc, dir, TimePer.MIN_15, date, isCurrentDate);
          }
      } else {
          // In init-all mode every other collected field is ignored.
          pm.initAllRegisterValue();
      }
      // Returns true whatever happens, so failures can only surface as exceptions thrown by pm.
      return true;
  }

  public Date getMLDate()
  {
      // The date comes from the network element's system date, not from the local clock.
      return pm.getMetaLightNE().getSystemDate().getDate();
  }

  /**
   * @param dir Direction
   */
  public void setDirection(Direction dir)
  {
      this.dir = dir;
  }

  /**
   * @param date Date
   */
  public void setDate(Date date)
  {
    this.date = date;

  }

  /**
   * @param loc Location
   */
  public void setLocation(Location loc)
  {
    this.loc = loc;
  }

  /**
   * @param type MonType
   */
  public void setMonitorType(MonType type)
  {
    this.type = type;
  }

  /**
   * @param timeper TimePer
   */
  public void setTimePeriod(TimePer timeper)
  {
	  this.timeper=timeper;
  }

  /**
   * @param value Integer
   */
  public void setValue(Integer value)
  {
    this.value = value;
  }

  /**
   * @param isCurrentDate boolean
   */
  public void setIsCurrentDate(boolean isCurrentDate)
  {
	  this.isCurrentDate = isCurrentDate;
  }

  @Override public Object[] getTitleParams() {
	  return new Object[]{pm.getAid(),pm.getMetaLightNE().getSystemParams().getNodeConfig(),pm.getMetaLightNE().getTID()};
  }

  /**
   * @return aivailable Types MonType[]
   */
    public MonType[] getAvailableMonTypes()
    {
        return pm.getAvailableMonTypes();
    }

  public MonTypeParams getValidParams(MonType type) {

    return pm.getMonTypeValidParams(type);
  }

  public boolean canBeSkipped() {

    // Skipping is allowed exactly when init-all is selected.
    return this.isInitAll;
  }

  public void setInitAll(boolean initAll) {

    this.isInitAll=initAll;
  }
    /**
     * @return boolean
     */
    public boolean isCfmMEP(){
  	  // True only when the monitored entity is a CfmMEP instance.
  	  return pm.getEntity() instanceof CfmMEP;
    }

}
