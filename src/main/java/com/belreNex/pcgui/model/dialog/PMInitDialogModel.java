/*
 * Dialog model that initialises PM register values on a PerformanceMonitoring taken from the view.
 * The setters collect the monitor type, value, location, direction, period, date and current-date
 * flag. performEdit passes these to initRegisterValue, or resets every register when isInitAll is
 * set. initFromView must run before performEdit or the getters.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.metalight.MonTypeParams;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.mlenum.MonType;
import com.belreNex.mlenum.TimePer;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.PerformanceMonitoredView;

import java.util.Date;

public class PMInitDialogModel extends DialogModel {
	
	
	private PerformanceMonitoring pm;
	
	private TimePer timeper;
	private Date date;
	private MonType type;
	private Location loc;
	private Direction dir;
	private Integer value;
	private boolean isCurrentDate;
	/**
	 * When true, performEdit ignores the other fields and the dialog may be skipped.
	 */
	private boolean isInitAll = false;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		pm = ((PerformanceMonitoredView)view).getPerformanceMonitoring();
	}

	@Override
	public boolean performEdit() {
		if(! isInitAll){
			// A null period means both periods: the register is initialised once for DAY_1 and
			// once for MIN_15, with the same other arguments.
			if(timeper != null){
				pm.initRegisterValue(type, value, loc, dir, timeper, date, isCurrentDate);				
			}else{
				pm.initRegisterValue(type, value, loc, dir, TimePer.DAY_1, date, isCurrentDate);
				pm.initRegisterValue(type, value, loc, dir, TimePer.MIN_15, date, isCurrentDate);
			}
		}else{
			pm.initAllRegisterValue();
		}

			
		return true;
	}
	
	public Date getMLDate(){
		// The date comes from the NE's system date object, not from the local clock.
		return pm.getMetaLightNE().getSystemDate().getDate();
	}
	
	public void setDirection(Direction dir){
		this.dir = dir;
	}
	
	public void setDate(Date date){
		this.date = date;
	}
	
	public void setLocation(Location loc){
		this.loc = loc;
	}
	

	public void setMonitorType(MonType type){
		this.type = type;
	}
	
	public void setTimePeriod(TimePer timeper){
		this.timeper = timeper;
	}
	
	public void setValue(Integer value){
		this.value = value;
	}
	
	public void setIsCurrentDate(boolean b){
		isCurrentDate = b;
	}
	 @Override
	 public  Object[] getTitleParams() {
			return new Object[] { pm.getAid(),  pm.getMetaLightNE().getSystemParams().getNodeConfig(), pm.getMetaLightNE().getTID() };
		}
	 
	 public MonType[] getAvailableMonTypes() {
			return pm.getAvailableMonTypes();
		}

		public MonTypeParams getValidParams(MonType type) {
			return pm.getMonTypeValidParams(type);
		}

		@Override
		public boolean canBeSkipped() {
			return isInitAll;
		}
		
		public void setInitAll(boolean isInitAll) {
			this.isInitAll = isInitAll;
		}
		
		
		public boolean isCfmMEP(){
			// True only when the monitored entity is a CfmMEP instance.
			return pm.getEntity() instanceof CfmMEP;
		}
}
