/*
 * Describes each key that a filter search can use: the entity column it reads, the label it shows,
 * and how its values are chosen. Values are either free text, a fixed array of options such as
 * true and false, or an enumeration class. The constructor that each constant picks decides which
 * of these is set, and needAllPrefix stays true unless a constant passes false.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NEModel;

/**
 * Different types that can be used for filter searches
 */
public enum FilterKey
{
	AID ("Aid", "Aid" , true),
	/**
	 * Boolean filters supply their choices as an array of true and false; for these keys
	 * isFreeText stays false and enumType stays null.
	 */
	STATE ("Enabled", "State", new Object[]{true, false}),
	/**
	 * Uses the two-argument constructor, so it sets no free-text flag, no option array and no enum
	 * type.
	 */
	MLP_HSLAID ("HSLAid", "HSLAid"),
	ALARMED("MaxAlarm", "Alarm", new Object[]{true, false}),	
	LOCATION("Location", "Location", Location.class, false),
	DIRECTION("Direction", "Direction", Direction.class),
	PM_TIMEPERIOD("TimePeriod", "TimePeriod", TimePer.class),
	PM_TYPE("MonitoringThresholdType", "MonitoringThresholdType", MonTypeThreshold.class, false),
	STATUS("Up", "Status", new Object[]{true, false}),
	UID ("UID", "Uid" , true),
	PRIVILEGE ("UserPrivilege", "Privilege" , true),
	HSLAID("HslAid", "HslAid", true),
	TID ("DetectedCpeTid", "Tid" , true),
	SW_VER("DetectedCpeSwVerAndStatus", "SwVersion" , true), 
	MODEL("DetectedCpeCardModel", "Model" , NEModel.class)
	
	;
	final String entityColumn;
	final String labelName;
	Object[] classEnum;
	boolean isFreeText;
	Class<?> enumType;
	/**
	 * Defaults to true. Only LOCATION and PM_TYPE set it to false, through the four-argument class
	 * constructor.
	 */
	boolean needAllPrefix = true;
	
	private FilterKey (String dbColumn, String label, boolean isFreeText)
	{
		this.entityColumn = dbColumn;		
		this.labelName = label;
		this.isFreeText = isFreeText;
	}
	
	private FilterKey (String dbColumn, String label)
	{
		this.entityColumn = dbColumn;		
		this.labelName = label;		
	}
	
	private FilterKey (String dbColumn, String label, Object[] classesEnum)
	{
		this.entityColumn = dbColumn;		
		this.labelName = label;
		this.classEnum = classesEnum;
	}
	
	private FilterKey (String dbColumn, String label, Class<?> enumType)
	{
		this.entityColumn = dbColumn;
		this.labelName = label;
		this.enumType = enumType;
	}
	
	private FilterKey (String dbColumn, String label, Class<?> enumType, boolean needAllPrefix)
	{
		this.entityColumn = dbColumn;
		this.labelName = label;
		this.enumType = enumType;
		this.needAllPrefix = needAllPrefix;
	}
	
	public String getEntityColumn ()
	{
		return this.entityColumn;
	}
	
	public String getLabelName ()
	{
		return this.labelName;
	}
	
	public Object[] getClassEnum ()
	{
		return this.classEnum;
	}
	
	public Class<?> getEnumType () {
		if (this.enumType != null && this.enumType.isEnum()) {
			return this.enumType;
		}
		return this.enumType;
	}
	
	public boolean isNeedAllPrefix() {
		return this.needAllPrefix;
	}

	public boolean isFreeText ()
	{
		return this.isFreeText;
	}
}
