/*
 * Holds the filter choices of a performance-monitoring view dialog and turns them into table rows
 * by querying the PerformanceMonitoring object. pm is set by either initFromView or
 * initFromDialog, and one of them must run before getEntityTableData or any forwarding getter.
 * Each call to getEntityTableData queries pm.getPMData with the current field values, so setter
 * changes take effect on the next call. performEdit changes nothing and reports success. The CFM
 * helpers return the remote MEP id for a location and the frame-loss count mode of the parent
 * maintenance association.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.talnoTec.metalight.CfmMA;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.MonTypeParams;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.mlenum.FlCount;
import com.talnoTec.mlenum.MonType;
import com.talnoTec.mlenum.TimePer;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.PerformanceMonitoredView;

import java.util.Date;

/**
 * The Model for dialog Performance Monitoring View
 */
 public class PMViewDialogModel extends DialogModel {

  private TimePer timeper;
  private boolean currentDate=false;
  private Date date;
  private MonType type;
  private Location loc;
  private Direction dir;
  private Integer value;
  private String valueType;

  /**
   * Column keys for the table; in this class only TYPE gets retrieve logic.
   */
  public static final String TYPE =         "MonitoringType";
  public static final String VALUE =        "MonitoringValue";
  public static final String VALIDITY =     "PMValidity";
  public static final String LOCATION =     "Location";
  public static final String DIRECTION =    "Direction";
  public static final String TIMEPERIOD =   "TimePeriod";
  public static final String DATE =         "Date";


  /**
   * Created lazily on the first getEntityTableData call and reused afterwards.
   */
  private EntityTableData tableData;
  private PerformanceMonitoring pm;

  @Override public boolean performEdit() {
      return true;
  }

   @Override
   public void initFromView(ConfigView view)
   {
     super.initFromView(view);
     pm=((PerformanceMonitoredView)view).getPerformanceMonitoring();
   }

  @Override
  public void initFromDialog(DialogContent dialog)
  {
    super.initFromDialog(dialog);
    pm=((PerformanceMonitoredView)dialog).getPerformanceMonitoring();
  }

  /**
   * @return entityTableData EntityTableData
   */
  public EntityTableData getEntityTableData()
  {
    // Later calls keep the same instance and replace only its entities and retrieve logic.
    if (tableData==null){
      tableData=new EntityTableData();
    }
    // Fresh rows are fetched on every call; a null value is sent as 0, while the other filters,
    // including nulls, are passed as they stand.
    tableData.setEntities(pm.getPMData(
    		type,
    		value==null?0:value,
			valueType,
    		loc,
    		dir,
    		timeper,
    		date,
            currentDate));

    // The TYPE column receives the whole row entity rather than a single property of it.
    tableData.setRetrieveLogic(TYPE,new RetrieveLogic(){
        public Object getEntityProperty(IAgentEntity ent)
        {
            return ent;
        }
      });
    return tableData;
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
   * @param currentDate boolean
   */
  public void setCurrentDate(boolean currentDate)
  {
	  this.currentDate=currentDate;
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

  public void setValueType(String valueType)
  {
    // The value type string is passed to getPMData together with the value.
    this.valueType = valueType;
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

  @Override public Object[] getTitleParams() {
      return new Object[]{pm.getAid(),pm.getMetaLightNE().getSystemParams().getNodeConfig(),pm.getMetaLightNE().getTID()};
    }

    /**
     * @return boolean
     */
    public boolean isCfmMEP(){
  	  return pm.getEntity() instanceof CfmMEP;
    }

    public int getCFMRmepId(Location location) {
  	  // Precondition: isCfmMEP() is true, otherwise this unchecked cast throws ClassCastException.
  	  CfmMEP mep = (CfmMEP) pm.getEntity();
  	  return mep.getCFMRmepId(location);
    }

    public FlCount getMAFlCount(){
  	  // Looks the entity up by aid in the network element's CFM MEP set instead of using pm's
  	  // entity directly.
  	  IAgentEntity entity = getMetaLightNE().getCFMMEPSet().getEntity(pm.getEntity().getAid());
        if (entity != null){
      	  // The found entity is cast to CfmMEP and its MA parent to CfmMA to read the count mode
      	  // configured on the maintenance association.
      	  return ((CfmMA)((CfmMEP)entity).getMAParent()).getMAFlCount();
        }
        // When the aid is not in the CFM MEP set, the mode falls back to BYCCMNOSEQ.
        return FlCount.BYCCMNOSEQ;
    }

}
