package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.zalvaLix.metalight.MonTypeParams;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.mlenum.MonType;
import com.zalvaLix.mlenum.TimePer;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.PerformanceMonitoredView;

import java.util.Date;

/**
 * This class implements an {@link DialogModel} of the PMView
 * 
 */
public class PMViewDialogModel extends DialogModel {

    private TimePer timeper;
	private boolean currentDate = false;
	private Date date;

	private MonType type;
	private Location loc;
	private Direction dir;
	private Integer value;
	private String valueType;

	/**
	 * These keys name table columns or fields and must match those used by the consumers of the
	 * table data.
	 */
	public static final String TYPE = "MonitoringType";
	public static final String VALUE = "MonitoringValue";
	public static final String VALIDITY = "PMValidity";
	public static final String LOCATION = "Location";
	public static final String DIRECTION = "Direction";
	public static final String TIMEPERIOD = "TimePeriod";
	public static final String DATE = "Date";

	private EntityTableData tableData;
	private PerformanceMonitoring pm;

	/**
	 * @see com.zalvaLix.pcgui.model.DialogModel#performEdit()
	 */
	public boolean performEdit() {
		return true;
	}

	/**
	 * @see com.zalvaLix.pcgui.model.DialogModel#initFromView(com.zalvaLix.pcgui.view.ConfigView)
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		pm = ((PerformanceMonitoredView) view).getPerformanceMonitoring();
	}

	/**
	 * @see com.zalvaLix.pcgui.model.DialogModel#initFromDialog(com.zalvaLix.pcgui.view.DialogContent)
	 */
	public void initFromDialog(DialogContent dialog) {
		super.initFromDialog(dialog);
		// The dialog must implement PerformanceMonitoredView; this rebinds pm after initFromView.
		pm = ((PerformanceMonitoredView) dialog).getPerformanceMonitoring();
	}

	/**
	 * @return the PMData
	 */
	public EntityTableData getEntityTableData() {
	    // A single table object is reused, and its entities are replaced on every call so that it
	    // shows the current filter values.
	    if (tableData == null)
	        tableData = new EntityTableData();
	    
	    // A null value becomes 0 before the request; other filters are passed as they are,
	    // possibly null.
	    tableData.setEntities(
	        pm.getPMData(type, (value==null)? 0 : value.intValue(), valueType, loc, dir, timeper, date, currentDate));
		return tableData;
	}

    /**
     * @param dir the direction
     */
	public void setDirection(Direction dir) {
		this.dir = dir;
	}

    /**
     * @param date - date of the data
     */
	public void setDate(Date date) {
		this.date = date;
	}

    /**
     * @param currentDate - is current Date to be performed
     */
	public void setCurrentDate(boolean currentDate) {
		this.currentDate = currentDate;
	}

    /**
     * @param loc - location of the data
     */
	public void setLocation(Location loc) {
		this.loc = loc;
	}

    /**
     * @param type - the type of register
     */
	public void setMonitorType(MonType type) {
		this.type = type;
	}

    /**
     * @param timeper - time period of the data
     */
	public void setTimePeriod(TimePer timeper) {
		this.timeper = timeper;
	}

    /**
     * @param value the monitoring value
     */
	public void setValue(Integer value) {
		this.value = value;
	}

    /**
     * @param valueType the monitoring value type
     */
	public void setValueType(String valueType) {
		this.valueType = valueType;
	}

    /**
     * @return the Types associated with this node
     */
	public MonType[] getAvailableMonTypes() {
	    return pm.getAvailableMonTypes();
	}

    /**
     * @return the MonTypeParams for this Type
     */
	public MonTypeParams getValidParams(MonType type) {
	    return pm.getMonTypeValidParams(type);
	}

    /**
     * Override super implementation
     */
    public Object[] getTitleParams() {
        return new Object[] { pm.getAid(), pm.getMetaLightNE().getSystemParams().getNodeConfig(), pm.getMetaLightNE().getTID() };
    }
}
