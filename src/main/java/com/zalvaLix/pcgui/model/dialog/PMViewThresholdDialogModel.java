/*
 * Backs a dialog that lists and edits performance-monitoring thresholds for the selected entities.
 * initFromView records each entity's AID and takes the threshold source from the view. The setters
 * store the filter (type, location, period), and getEntityTableData queries the source with those
 * filters and the AIDs into a reused table. performEdit then applies each row's edit, so
 * getEntityTableData must run before performEdit, since performEdit reads the table it builds.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.zalvaLix.metalight.MonTypeParams;
import com.zalvaLix.metalight.PMThresholdData;
import com.zalvaLix.metalight.PerformanceMonitoringThreshold;
import com.zalvaLix.mlenum.MonTypeThreshold;
import com.zalvaLix.mlenum.TimePer;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.PerformanceMonitoredThresholdView;

/**
 * This class implements an {@link MultipleEntitiesDialogModel} of the PMViewThreshold
 * 
 */
public class PMViewThresholdDialogModel extends MultipleEntitiesDialogModel {

	public static final String T_TYPE = "MonitoringThresholdType";
	public static final String T_LOCATION = "Location";
	public static final String T_DIRECTION = "Direction";
	public static final String T_TIMEPERIOD = "TimePeriod";
	public static final String T_THRESHOLD_LEVL = "ThresholdLevel";
	public static final String T_DATE = "Date";

	private EntityTableData tableData;
	private PerformanceMonitoringThreshold performanceMonitoringThreshold;

	private MonTypeThreshold type;
	private Location location;
	private TimePer timeper;
	/**
	 * One AID per selected entity, index-aligned with entities and passed to every threshold
	 * query.
	 */
	private CAid[] aids;

	/**
	 * @see com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel#initFromView(com.zalvaLix.pcgui.view.ConfigView)
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		aids = new CAid[entities.length];
		// Counts down from the last index; for example, 3 entities fill aids[2], then aids[1],
		// then aids[0].
		int i = aids.length;
		while (i-- > 0) {
			aids[i] = entities[i].getAid();
		}
		performanceMonitoringThreshold = ((PerformanceMonitoredThresholdView)view).getPerformanceMonitoringThreshold();
	}

	/**
	 * @see com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel#initFromDialog(com.zalvaLix.pcgui.view.DialogContent)
	 */
	public void initFromDialog(DialogContent dialog) {
		super.initFromDialog(dialog);
		// Only the threshold source is refreshed here; aids keep the values set by initFromView.
		performanceMonitoringThreshold = ((PerformanceMonitoredThresholdView) dialog).getPerformanceMonitoringThreshold();
	}	
	/**
	 * @param type the threshold monitoring type
	 * @return the MonTypeParams for this Type
	 */
	public MonTypeParams getValidParams(MonTypeThreshold type) {
		return performanceMonitoringThreshold.getMonTypeValidParams(type);
	}
	/**
	 * @return the New Table Model
	 */
	public EntityTableData getEntityTableData() {
		// The table object is created once and reused; each call replaces its rows with a fresh
		// query, and a null type, location or period is passed to the source as it is.
		if (tableData == null) {
			tableData = new EntityTableData();
        }
		tableData.setEntities(performanceMonitoringThreshold.getPMThresholdData(type, location, timeper, aids));
		return tableData;
	}

	public boolean performEdit() {
	    // Edits every row of the table last built by getEntityTableData, in row order; the method
	    // returns true whatever the rows do.
	    int numberOfEntities = tableData.getEntityCount();
	    for (int i = 0; i < numberOfEntities; i++) {
	        ((PMThresholdData)tableData.getEntityAt(i)).performEdit();
	    }
		return true;
	}

	/**
	 * @return the threshold monitoring types available
	 */
	public MonTypeThreshold[] getAvailableMonTypesThreshold() {
		return performanceMonitoringThreshold.getAvailableMonTypesThreshold();
	}

    /**
     * @param loc - location 
     */
	public void setLocation(Location loc) {
		this.location = loc;
	}

    /**
     * @param type - performance monitoring type 
     */
	public void setMonitorThresholdType(MonTypeThreshold type) {
		this.type = type;
	}

    /**
     * @return - performance monitoring type 
     */
	public MonTypeThreshold getMonitorThresholdType() {
		return type;
	}
	
    /**
     * @param timeper - time period 
     */
	public void setTimePeriod(TimePer timeper) {
		this.timeper = timeper;
	}
}
