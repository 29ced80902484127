package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.zalvaLix.metalight.MonTypeParams;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.mlenum.MonType;
import com.zalvaLix.mlenum.TimePer;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.PerformanceMonitoredView;

import java.util.Date;

/**
 * A Performance monitoring model
 * 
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
	private boolean isInitAll = false;

	/**
	 * @see com.zalvaLix.pcgui.model.DialogModel#initFromView(com.zalvaLix.pcgui.view.ConfigView)
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		pm = ((PerformanceMonitoredView) view).getPerformanceMonitoring();
	}

	/**
	 * @see com.zalvaLix.pcgui.model.DialogModel#performEdit()
	 */
	public boolean performEdit() {
		// Init-all ignores every individual parameter set on this model.
		if (!isInitAll) {
			if (timeper != null) {
				// Unset fields are passed as null; the isCurrentDate default is false.
				pm.initRegisterValue(type, value, loc, dir, timeper, date, isCurrentDate);
			} else {
				// No time period selected: initialize both periods
				pm.initRegisterValue(type, value, loc, dir, TimePer.DAY_1, date, isCurrentDate);
				pm.initRegisterValue(type, value, loc, dir, TimePer.MIN_15, date, isCurrentDate);
			}
		} else {
			pm.initAllRegisterValue();
		}
		return true;
		
	}
    /**
     * @return the Metalight Date
     */
	public Date getMLDate() {
	    // Reads the NE's system date; a caller can use it to fill the default date.
	    return pm.getMetaLightNE().getSystemDate().getDate();
	}
	
    /**
     * @param dir  TL1 initialization parameter
     */
	public void setDirection(Direction dir) {
		this.dir = dir;
	}
	
    /**
     * @param date  TL1 initialization parameter
     */
	public void setDate(Date date) {
		this.date = date;
	}
	
    /**
     * @param loc  TL1 initialization parameter
     */
	public void setLocation(Location loc) {
		this.loc = loc;
	}
	
    /**
     * @param type  TL1 initialization parameter
     */
	public void setMonitorType(MonType type) {
		this.type = type;
	}
	
    /**
     * @param timeper TL1 initialization parameter
     */
	public void setTimePeriod(TimePer timeper) {
		this.timeper = timeper;
	}
	
    /**
     * @param value TL1 initialization parameter
     */
	public void setValue(Integer value) {
		this.value = value;
	}
	
    /**
     * @param b TL1 initialization parameter
     */
	public void setIsCurrentDate(boolean b) {
		isCurrentDate = b;
	}
	
	/**
	 * @return the parameters of the dialog title
	 */
	public Object[] getTitleParams() {
		return new Object[] { pm.getAid(), pm.getMetaLightNE().getSystemParams().getNodeConfig(), pm.getMetaLightNE().getTID() };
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
     * @return true if all registers are to be initialized
     */
    public boolean canBeSkipped() {
        // When all registers are to be initialized, no individual parameters are needed, so the
        // step can be skipped.
        return isInitAll;
    }
    
    /**
     * @param isInitAll true to initialize all registers
     */
    public void setInitAll(boolean isInitAll) {
        this.isInitAll = isInitAll;
    }
}
