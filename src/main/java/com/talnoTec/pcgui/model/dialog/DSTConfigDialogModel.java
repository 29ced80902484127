/*
 * Backs the daylight-saving dialog. Getters read the current rule from ne.getSystemDate(), and
 * setters hold the edited enable flag and the start and end fields. performEdit sends all nine
 * held values to doUpdateDLS in one call, so any setter left uncalled sends null for that value.
 * Because the getters never read the held fields, they show the stored configuration rather than
 * the pending edits.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.mlenum.DSTDay;
import com.talnoTec.mlenum.DSTMonth;
import com.talnoTec.mlenum.DSTSeq;
import com.talnoTec.pcgui.model.DialogModel;

public class DSTConfigDialogModel extends DialogModel 
{
	/**
	 * Pending values for doUpdateDLS; the isEnabled method reads the system date's flag, not this
	 * field.
	 */
	private BoolYN 			isEnabled;
	private DSTSeq 			startSeq;
	private DSTDay 			startDay;
	private DSTMonth 			startMonth;
	private Integer			startTime;
	private DSTSeq 			endSeq;
	private DSTDay 			endDay;
	private DSTMonth 			endMonth;
	private Integer 		endTime;
	

	public void setDSTEnabled(BoolYN isDSTEnabled)
	{
		this.isEnabled = isDSTEnabled;
	}

	
	/**
	 * A missing DSTEnable flag counts as disabled, so this returns false both when the flag is
	 * false and when it is null.
	 */
	public boolean isEnabled()
	{
		return ne.getSystemDate().getDSTEnable() != null ?
				ne.getSystemDate().getDSTEnable().booleanValue() : false;
	}
	
	
	public void setStartSeq(DSTSeq startSeq)
	{
		this.startSeq = startSeq;
	}
	
	
	public DSTSeq getStartSeq()
	{
		return ne.getSystemDate().getDSTStartSeq();
	}
	
	
	public void setStartDay(DSTDay startDay)
	{
		this.startDay = startDay;
	}
	
	
	public DSTDay getStartDay()
	{
		return ne.getSystemDate().getDSTStartDay();
	}
	
	
	public void setStartMonth(DSTMonth startMonth)
	{
		this.startMonth = startMonth;
	}
	
	
	public DSTMonth getStartMonth()
	{
		return ne.getSystemDate().getDSTStartMonth();
	}
	
	
	public void setStartTime(Integer startTime)
	{
		this.startTime = startTime;
	}
	
	
	public Integer getStartTime()
	{
		return ne.getSystemDate().getDSTStartTime();
	}
	
	
	public void setEndSeq(DSTSeq endSeq)
	{
		this.endSeq = endSeq;
	}
	
	
	public DSTSeq getEndSeq()
	{
		return ne.getSystemDate().getDSTEndSeq();
	}
	
	
	public void setEndDay(DSTDay endDay)
	{
		this.endDay = endDay;
	}
	
	
	public DSTDay getEndDay()
	{
		return ne.getSystemDate().getDSTEndDay();
	}
	
	
	public void setEndMonth(DSTMonth endMonth)
	{
		this.endMonth = endMonth;
	}
	
	
	public DSTMonth getEndMonth()
	{
		return ne.getSystemDate().getDSTEndMonth();
	}
	
	
	public void setEndTime(Integer endTime)
	{
		this.endTime = endTime;
	}
	
	
	public Integer getEndTime()
	{
		return ne.getSystemDate().getDSTEndTime();
	}
	
	
	/**
	 * Defaults for an unset rule combine to the first Sunday of January at time 0.
	 */
	public DSTSeq getDefaultSeq()
	{
		return DSTSeq.FIRST;
	}
	
	
	public DSTDay getDefaultDay()
	{
		return DSTDay.SUN;
	}
	
	
	public DSTMonth getDefaultMonth()
	{
		return DSTMonth.JAN;
	}
	
	
	public Integer getDefaultTime()
	{
		return new Integer(0);
	}
	
	
	/**
	 * Always returns true; no outcome of doUpdateDLS is checked here.
	 */
	@Override
	public boolean performEdit()
	{
		ne.getSystemDate().doUpdateDLS(isEnabled,
				startSeq, startDay, startMonth, startTime,
				endSeq, endDay, endMonth, endTime);
		
		return true;
	}
	

	/**
	 * The title parameters are the node configuration followed by the TID.
	 */
	@Override
	public Object[] getTitleParams() {
		
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
}
