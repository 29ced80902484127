/*
 * Builds a threshold table for performance monitoring across one or more entities selected in a
 * view. initFromView records each entity's aid and fetches the PerformanceMonitoringThreshold
 * object; getEntityTableData then loads all threshold rows for those aids and narrows them with
 * filterEntities, which reads type, time period and location from the dialog's filters.
 * performEdit works in one of two modes. In the first it writes one threshold level to every aid
 * for the chosen type and location across directions and periods, collecting TL1 errors into a
 * single error dialog. In the second it passes each row its index and the count of changed rows.
 * aids must be filled by initFromView before performEdit or getFilterObjects runs, because both
 * read aids[0] to decide on CFM MEP handling.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.Location;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.metalight.CfmMA;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.MonTypeParams;
import com.talnoTec.metalight.PMThresholdData;
import com.talnoTec.metalight.PerformanceMonitoredEntity;
import com.talnoTec.metalight.PerformanceMonitoringThreshold;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.mlenum.FlCount;
import com.talnoTec.mlenum.MonTypeThreshold;
import com.talnoTec.mlenum.TimePer;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.PerformanceMonitoredThresholdView;

import java.util.ArrayList;
import java.util.List;

/**
 * The Model for dialog Performance Monitoring Threshold View
 */
public class PMViewThresholdDialogModel extends MultipleEntitiesDialogModel {

  /**
   * Column keys for the table; T_TYPE, T_DIRECTION, T_TIMEPERIOD and T_DATE get retrieve logic in
   * getEntityTableData.
   */
  public static final String T_TYPE =         "MonitoringThresholdType";
  public static final String T_LOCATION =     "Location";
  public static final String T_DIRECTION =    "Direction";
  public static final String T_TIMEPERIOD =   "TimePeriod";
  public static final String T_THRESHOLD_LEVL    =    "ThresholdLevel";
  public static final String T_DATE =         "Date";
  private EntityTableData tableData;
  private PerformanceMonitoringThreshold performanceMonitoringThreshold;
  private MonTypeThreshold type;
  private Location location;
  private TimePer timeper;
  private CAid aids[];
  /**
   * Unfiltered rows from the last getEntityTableData call; filterEntities returns 0 while this is
   * still null, and getCfmEntityData iterates over it.
   */
  PMThresholdData[] thresholdData;
  private long thresholdLevel;
  private boolean applyToAllRows;


  @Override
  public void initFromView(ConfigView view)
  {
    super.initFromView(view);
    // entities is filled by the superclass in super.initFromView, and aids stays index-aligned
    // with it.
    aids = new CAid[entities.length];
    // Counts down from the last index to 0; with three entities, i takes the values 2, 1 and 0,
    // because the post-decrement test runs before the body.
    for(int i=aids.length; i-->0; ) aids[i] = entities[i].getAid();
    performanceMonitoringThreshold=((PerformanceMonitoredThresholdView)view).getPerformanceMonitoringThreshold();
  }

  @Override
  public void initFromDialog(DialogContent dialog)
  {
    super.initFromDialog(dialog);
    // Only the threshold object is replaced here; aids is not refilled.
    performanceMonitoringThreshold=((PerformanceMonitoredThresholdView)dialog).getPerformanceMonitoringThreshold();
  }

  /**
   * @param  type MonTypeThreshold
   * @return Valid Params MonTypeParams
   */
  public MonTypeParams getValidParams(MonTypeThreshold type) {
	  return performanceMonitoringThreshold.getMonTypeValidParams(type);
  }

  public PMThresholdData[] getCfmEntityData(){
	  // Keeps only the frame-loss rows whose location and type fit the maintenance association's
	  // count mode.
	  List<PMThresholdData> listTemp = new ArrayList<PMThresholdData>();
	  for (PMThresholdData thData:thresholdData){
		  Location rowLocation = thData.getLocation();
		  MonTypeThreshold rowType = thData.getMonitoringThresholdType();
		  // getMAFlCount runs a fresh lookup for every row.
		  if (FlCount.BYCCMSEQ.equals(getMAFlCount())){
			  // Under BYCCMSEQ, a row is dropped only when it is at NEND or FEND and of type T_FL
			  // or T_FLR; for example, an NEND T_FL row is dropped, while an NEND row of any other
			  // type is kept.
			  if (!(Location.NEND.equals(rowLocation) || Location.FEND.equals(rowLocation)) || !(MonTypeThreshold.T_FL.equals(rowType) || MonTypeThreshold.T_FLR.equals(rowType))){
			      listTemp.add(thData);
			  }
		  } else{
			  // Under any other mode, the empty branch drops T_FL or T_FLR rows at locations other
			  // than NEND and FEND; every other row is kept.
			  if (!(Location.NEND.equals(rowLocation) || Location.FEND.equals(rowLocation)) && (MonTypeThreshold.T_FL.equals(rowType) || MonTypeThreshold.T_FLR.equals(rowType))){
			  }
			  else{
				  listTemp.add(thData);
			  }
		  }
	  }
	  // The filtered list is copied into a new array sized to the rows that pass.
	  return listTemp.toArray(new PMThresholdData[listTemp.size()]);
  }

  public EntityTableData getEntityTableData()
  {
    if (tableData==null){
      tableData=new EntityTableData();
    }
    // Always requests T_ALL and leaves type filtering to filterEntities; the query uses location
    // and timeper as they stood before filterEntities below updates them from the filters.
    thresholdData = performanceMonitoringThreshold.getPMThresholdData(MonTypeThreshold.T_ALL, location, timeper, aids);
    // The full set is placed first, then filterEntities replaces it with the filtered rows because
    // tableData is already non-null.
    tableData.setEntities(thresholdData);
    filterEntities();
    // Each of these four columns receives the whole row entity, and the table reads the needed
    // field from it.
    tableData.setRetrieveLogic(T_TYPE,new RetrieveLogic(){
        public Object getEntityProperty(IAgentEntity ent)
        {
            return ent;
        }
      });
    tableData.setRetrieveLogic(T_DIRECTION,new RetrieveLogic(){
        @Override
        public Object getEntityProperty(IAgentEntity entity)
        {
          return entity;
        }
    });
    tableData.setRetrieveLogic(T_TIMEPERIOD,new RetrieveLogic(){
        @Override
        public Object getEntityProperty(IAgentEntity entity)
        {
          return entity;
        }
    });
    tableData.setRetrieveLogic(T_DATE,new RetrieveLogic(){
        @Override
        public Object getEntityProperty(IAgentEntity entity)
        {
          return entity;
        }
    });

    return tableData;
  }

  /**
   * @return boolean
   */
  @Override
  public boolean performEdit(){
	  // The count covers the currently filtered table, so row-by-row edits touch only the visible
	  // rows.
	  int numberOfEntities = tableData.getEntityCount();
	  int maxChanged = 0;
	  
	  // Apply-to-all writes the same level to every aid, whatever rows are shown.
	  if (isApplyToAllRows()){
		  boolean hasError=false;
		  String error = "";
		  // Direction defaults to RCV, and becomes NA when aids[0] is a CFM MEP.
		  Direction direction =Direction.RCV;
		  if (AIDType.CFM_MEP.equals(aids[0].getAIDType())) {
			  direction=Direction.NA;
		  }
		  

		  // With MIN_15 or DAY_1 chosen, non-CFM entities are written twice, first with RCV and
		  // then with TRMT, while CFM MEPs are written once with NA.
		  if(TimePer.MIN_15.equals(timeper) || TimePer.DAY_1.equals(timeper)){
		
			 try {
			   performanceMonitoringThreshold.setThreshold(aids, type, thresholdLevel, location, direction,timeper);
			 }
			 catch (TL1ErrorException e) {
			  if(shouldShowError(e.getTL1Error())){
			   hasError = true;
			   error = e.getTL1Error().getDescription();
			  }
			 }
			// The TRMT write runs even when the first write failed, so both directions are always
			// attempted.
			if (!AIDType.CFM_MEP.equals(aids[0].getAIDType())) {
				 try {
					performanceMonitoringThreshold.setThreshold(aids, type, thresholdLevel, location, Direction.TRMT,timeper);
				 }
				catch (TL1ErrorException e) {
					if(shouldShowError(e.getTL1Error())){
					 hasError = true;
					 error = e.getTL1Error().getDescription();
					}
				}
			}
		} 
		  else{
			  // With any other period, both MIN_15 and DAY_1 are written: with direction NA for
			  // CFM MEPs and a null direction for everything else.
			  if (AIDType.CFM_MEP.equals(aids[0].getAIDType())) {
				  try {
					  performanceMonitoringThreshold.setThreshold(aids, type, thresholdLevel, location, Direction.NA,TimePer.MIN_15);
				  }catch (TL1ErrorException e) {
					  if(shouldShowError(e.getTL1Error())){
						  hasError = true;
						  error = e.getTL1Error().getDescription();
					  }
				  }
				  try {
					  performanceMonitoringThreshold.setThreshold(aids, type, thresholdLevel, location, Direction.NA,TimePer.DAY_1);
				  }catch (TL1ErrorException e) {
					  if(shouldShowError(e.getTL1Error())){
						  hasError = true;
						  error = e.getTL1Error().getDescription();
					  }
				  }
			  } else {
			  try {
				  performanceMonitoringThreshold.setThreshold(aids, type, thresholdLevel, location, null,TimePer.MIN_15);
			  }catch (TL1ErrorException e) {
				  if(shouldShowError(e.getTL1Error())){
				      hasError = true;
					  error = e.getTL1Error().getDescription();
				  }
			  }
			  try {
				  performanceMonitoringThreshold.setThreshold(aids, type, thresholdLevel, location, null,TimePer.DAY_1);
			  }catch (TL1ErrorException e) {
			      if(shouldShowError(e.getTL1Error())){
				      hasError = true;
					  error = e.getTL1Error().getDescription();
			      }
			  }
			  }
		  }
		 // Each failing call overwrites error, so the single dialog shows only the last shown
		 // error's description.
		 if (hasError){
		  MessageDialog.showErrorDialog(error);
		 }
	  }else {
		// The first pass counts the changed rows; the second passes each row its index together
		// with that total.
		for (int i=0;i<numberOfEntities;i++){
			if (((PMThresholdData)tableData.getEntityAt(i)).isThresholdChanged()){
					maxChanged++;
			}
		}
	  	for (int i=0;i<numberOfEntities;i++){
			((PMThresholdData)tableData.getEntityAt(i)).performEdit(i,maxChanged);
	  	}
	  }
	  // Returns true even after an error dialog has been shown.
	  return true;
	}

	private boolean shouldShowError(TL1Error tl1Error){
	  	// IPNV errors are always hidden, and codes other than IPNV and MERR are always shown.
	  	if (ErrorCode.IPNV.equals(tl1Error.getErrorCode())){
	  		return false;
	  	}
	  	else if (ErrorCode.MERR.equals(tl1Error.getErrorCode())){
			  CLine lines[] = tl1Error.getLines();
			  boolean showmerr=false;
			  // An MERR error is shown if any line has an ERR_DESC_VER value whose text lacks
			  // IPNV; for example, an MERR whose only described line mentions IPNV stays hidden,
			  // and lines without that property are ignored.
			  for (CLine line: lines){
				  Object obj= line.getPropertyValue(Property.ERR_DESC_VER);
				  if (obj != null){
					  if(!obj.toString().contains(ErrorCode.IPNV.toString())){
						  showmerr=true;
					  }
				  }
			  }
			  return showmerr;
		}
	  	else{
	  		return true;
	  	}
	  }
	  
  /**
   * @return Available MonTypeThreshold
   */
  public MonTypeThreshold[] getAvailableMonTypesThreshold(){
    return performanceMonitoringThreshold.getAvailableMonTypesThreshold();
  }

  /**
   * @return aid of Entity
   */
  public CAid getAid() {
    return performanceMonitoringThreshold.getAid();
  }
  /**
   * @param  loc Location
   */
  public void setLocation(Location loc)
  {
    location=loc;
  }

  /**
   * @param  type MonTypeThreshold
   */
  public void setMonitorThresholdType(MonTypeThreshold type)
  {
    this.type=type;
  }

  /**
   * @return MonitorThresholdType
   */
  public MonTypeThreshold getMonitorThresholdType()
  {
	  return type;
  }

  /**
   * @param  timeper TimePer
   */
  public void setTimePeriod(TimePer timeper)
  {
    this.timeper=timeper;
  }

  public boolean isCfmMEP(){
	  return performanceMonitoringThreshold.getEntity() instanceof CfmMEP;
  }

  public FlCount getMAFlCount(){
	  IAgentEntity entity = getMetaLightNE().getCFMMEPSet().getEntity(performanceMonitoringThreshold.getEntity().getAid());
      if (entity != null){
    	  return ((CfmMA)((CfmMEP)entity).getMAParent()).getMAFlCount();
      }
      return FlCount.BYCCMNOSEQ;
  }

  /**
   *  @return int
   */
  public int filterEntities(){
	  Object value;
	  // A missing period filter, or one that is not a TimePer, clears timeper, so no period
	  // filtering is applied.
	  value = getFilter(FilterKey.PM_TIMEPERIOD);
		if (value != null && value instanceof  TimePer){
			timeper = (TimePer)value;
		}
		else{
			timeper = null;
		}

	  // Unlike the period, a missing location filter leaves the previous location in place.
	  value = getFilter(FilterKey.LOCATION);
		if (value != null && value instanceof  Location){
			location = (Location)value;
		}
		value = getFilter(FilterKey.CFM_LOCATION);
	   	// When a CFM location filter is present and differs from the current location, it
	   	// overrides it.
	   	if (value != null && value instanceof  Location && !value.equals(location)){
	   		location = (Location)value;
	    }
	  value = getFilter(FilterKey.PM_TYPE);
        // A missing type filter keeps the type used previously.
        if (value != null && value instanceof  MonTypeThreshold){
        	type = (MonTypeThreshold)value;
        }
        if (thresholdData == null){
      	  return 0;
        }
	  ArrayList<PMThresholdData> tempData = new ArrayList<PMThresholdData>();
	  PMThresholdData temp;
	  boolean inFilter;
	  for (int i=0;i<thresholdData.length;i++){
          temp = thresholdData[i];
		  inFilter=true;
		  if(temp!=null){
          	// Type filtering applies only when type is non-null, differs from the row's type and
          	// is not T_ALL.
          	if(type instanceof MonTypeThreshold
          			&& !temp.getMonitoringThresholdType().equals(type)
          			&& !MonTypeThreshold.T_ALL.getValue().equals(type.getValue())){
				// Matching falls back to name prefixes: a row whose type name starts with the
				// filter's name is excluded when getMonTypeIndex of the filter is empty, and any
				// row without that prefix is excluded.
				if (temp.getMonitoringThresholdType().toString().startsWith(type.toString()) && MonTypeThreshold.getMonTypeIndex(type).isEmpty()){
					inFilter = false;
					// continue skips the period and location checks for a row that is already
					// excluded.
					continue;
				}
				else{
					if (!temp.getMonitoringThresholdType().toString().startsWith(type.toString())){
						inFilter = false;
						continue;
					}
				}
			}
		
          	// A row passes only if it matches the period (when one is set) and the location
          	// (unless the location is null or ALL).
          	if(timeper != null && timeper instanceof TimePer && !temp.getTimePeriod().equals(timeper) ){
          		inFilter = false;
          	}
          	else{
          		if(location instanceof Location
				&& !location.equals(temp.getLocation()) 
				&& !Location.ALL.getValue().equals(location.getValue())){
          			inFilter = false;
          		}
          		else{
          		if(inFilter){
	                  tempData.add(temp);
          		}
          		}
          	}
          }
      }

	  if (tableData != null){
		  PMThresholdData[] ret = new PMThresholdData[tempData.size()];
		  tableData.setEntities(tempData.toArray(ret));
	  }
	  // Returns the number of rows that passed; for example, 4 if four of ten rows match.
	  return tempData.size();
  }

  public Object[] getFilterObjects(FilterKey key){
	  if (FilterKey.PM_TYPE == key){
		  if (AIDType.CFM_MEP.equals(aids[0].getAIDType())) {
			// For CFM MEPs, T_ALL is left out, but the array keeps its full length, so one
			// trailing slot stays null for each T_ALL removed.
			MonTypeThreshold[] types=((PerformanceMonitoredEntity)entities[0]).getPerformanceMonitoringThreshold().getAvailableMonTypesThreshold();
			MonTypeThreshold[] typesnoAll=new MonTypeThreshold[types.length];
			int j=0;
			for(int i=0;i<types.length;i++){
				if(!MonTypeThreshold.T_ALL.equals(types[i])){
					typesnoAll[j]=types[i];
					j++;
				}	
			}
		  return typesnoAll;
		}else{	
		  return ((PerformanceMonitoredEntity)entities[0]).getPerformanceMonitoringThreshold().getAvailableMonTypesThreshold();
		}
	  } else if (FilterKey.LOCATION == key||FilterKey.CFM_LOCATION == key) {
		if (AIDType.CFM_MEP.equals(aids[0].getAIDType())) {
			if (isSupported(SupportItem.RMEP_AID_128_LIMIT)){
                // ALL, NEND and FEND are placed in front of the used remote MEP aids, and each
                // name is converted with Location.valueOf; a name with no matching constant is
                // printed and skipped, which leaves a null slot at the end of the array.
                List<String> listRmeps = ((CfmMEP)performanceMonitoringThreshold.getEntity()).getCFMRmepAidUsed();
				listRmeps.add(0, Location.ALL.toString().toUpperCase());
				listRmeps.add(1, Location.NEND.toString().toUpperCase());
				listRmeps.add(2, Location.FEND.toString().toUpperCase());
                Location[] locationArr = new Location[listRmeps.size()];
                int j=0;
                for(String string:listRmeps){
                    try {
                    	Location location=	Location.valueOf(string);
                    	locationArr[j]=location;
                    	j++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return locationArr;
			}else{
		
				// Without the 128-aid support item, the CFM list comes from
				// Location.getCfmMEPValues, driven by the support flags.
				return Location.getCfmMEPValues(isSupported(SupportItem.RMEP_FL_FD_MONITOR),isSupported(SupportItem.RMEP_AID_128_LIMIT),true);
			}
		}
			else{
			// Non-CFM entities get the general location list.
			return Location.getAllValues(true, true);
		}
	  }
	  // Any other filter key has no choices.
	  return new Object[]{};
  }

	public boolean isApplyToAllRows() {
		return applyToAllRows;
	}

	public void setApplyToAllRows(boolean applyToAllRows) {
		this.applyToAllRows = applyToAllRows;
	}
	

	public Long getThresholdLevel() {
		// Boxes the primitive level; setThresholdLevel unboxes, so passing it null throws
		// NullPointerException.
		return thresholdLevel;
	}

	public void setThresholdLevel(Long thresholdLevel) {
		this.thresholdLevel = thresholdLevel;
	}
	

    public int getCFMRmepId(Location location) {
		   // Precondition: isCfmMEP() is true, otherwise this cast throws ClassCastException.
		   CfmMEP mep =(CfmMEP)performanceMonitoringThreshold.getEntity();
		   return mep.getCFMRmepId(location);
  }
}
