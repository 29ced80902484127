/*
 * Backs the daylight saving time dialog for a network element. Getters read the current settings
 * live from the element's system date, while setters only store the user's values in fields.
 * performEdit passes all nine stored values to doUpdateDLS in one call. The default getters give
 * the view a starting rule of the first Sunday of January at time 0.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.mlenum.DSTDay;
import com.belreNex.mlenum.DSTMonth;
import com.belreNex.mlenum.DSTSeq;
import com.belreNex.pcgui.model.DialogModel;

public class DSTConfigDialogModel extends DialogModel {
	/**
	 * These hold the edited values. Any field whose setter was never called is passed as null to
	 * doUpdateDLS.
	 */
	private BoolYN isEnabled;
	private DSTSeq startSeq;
	private DSTDay startDay;
	private DSTMonth startMonth;
	private Integer startTime;
	
	private DSTSeq endSeq;
	private DSTDay endDay;
	private DSTMonth endMonth;
	private Integer endTime;

	public void setDSTEnabled(BoolYN isEnabled) {
		this.isEnabled = isEnabled;
	}
	
	/**
	 * A missing enable flag on the system date reads as false. The setter takes a BoolYN, but this
	 * getter returns a plain boolean.
	 */
	public boolean isEnabled() {
		return ne.getSystemDate().getDSTEnable()!=null?ne.getSystemDate().getDSTEnable().booleanValue():false;
	}

	public void setStartSeq(DSTSeq startSeq) {
		this.startSeq = startSeq;
	}
	
    public DSTSeq getStartSeq() {
    	return ne.getSystemDate().getDSTStartSeq();
	}

	public void setStartDay(DSTDay startDay) {
		this.startDay = startDay;
	}
	
    public DSTDay getStartDay() {
    	return ne.getSystemDate().getDSTStartDay();
	}

	public void setStartMonth(DSTMonth startMonth) {
		this.startMonth = startMonth;
	}
	
    public DSTMonth getStartMonth() {
    	return ne.getSystemDate().getDSTStartMonth();
	}

	public void setStartTime(Integer startTime) {
		this.startTime = startTime;
	}
	
    public Integer getStartTime() {
    	return ne.getSystemDate().getDSTStartTime();
	}

	public void setEndSeq(DSTSeq endSeq) {
		this.endSeq = endSeq;
	}
	
    public DSTSeq getEndSeq() {
    	return ne.getSystemDate().getDSTEndSeq();
	}

	public void setEndDay(DSTDay endDay) {
		this.endDay = endDay;
	}
	
    public DSTDay getEndDay() {
    	return ne.getSystemDate().getDSTEndDay();
	}

	public void setEndMonth(DSTMonth endMonth) {
		this.endMonth = endMonth;
	}
	
    public DSTMonth getEndMonth() {
    	return ne.getSystemDate().getDSTEndMonth();
	}

	public void setEndTime(Integer endTime) {
		this.endTime = endTime;
	}
	
    public Integer getEndTime() {
    	return ne.getSystemDate().getDSTEndTime();
	}

	public DSTSeq getDefaultSeq() {
		return DSTSeq.FIRST;
	}
	
	public DSTDay getDefaultDay() {
		return DSTDay.SUN;
	}
	
	public DSTMonth getDefaultMonth() {
		return DSTMonth.JAN;
	}
	
	public Integer getDefaultTime() {
		// new Integer(0) builds a new object on each call, so compare the result with equals
		// rather than ==.
		return new Integer(0);
	}
	
	@Override
	public boolean performEdit() {
		ne.getSystemDate().doUpdateDLS(isEnabled, startSeq, startDay, startMonth, startTime, endSeq, endDay, endMonth, endTime);
		// Always returns true, because the result of doUpdateDLS is not checked.
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		// The title parameters are the node config followed by the element TID, in that order.
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

}
