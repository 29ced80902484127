package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.StringEnumeration;
import com.talnoTec.pcgui.GlobalResources;

import java.io.Serializable;

 /**
  * Fixed set of service statistic kinds; the integer value doubles as the column value and, as a
  * string, as the lookup key in StringEnumeration.
  */
 class ServStatistics extends StringEnumeration implements Serializable {

	/**
	 * Display names are resolved from localized resources once, when the class is initialized, so
	 * they keep the locale that was active at that time.
	 */
	public static final ServStatistics FORWARD_FRAMES = new ServStatistics(0,
		GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.ForwardedFrames")); //$NON-NLS-1$
	public static final ServStatistics FORWARD_BYTES = new ServStatistics(1,
		GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.ForwardedBytes")); //$NON-NLS-1$
	public static final ServStatistics DROPPED_FRAMES = new ServStatistics(2,
		GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.DroppedFrames")); //$NON-NLS-1$
	public static final ServStatistics DROPPED_BYTES = new ServStatistics(3,
		GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.DroppedBytes")); //$NON-NLS-1$
	public static final ServStatistics DISCARD_FRAMES = new ServStatistics(4,
		GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.DiscardedFrames")); //$NON-NLS-1$
	public static final ServStatistics DISCARD_BYTES = new ServStatistics(5,
		GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.DiscardedBytes")); //$NON-NLS-1$

	private final int value;

	 private final String name;

	/**
	 * enum type constructor
	 * 
	 * @param value
	 *            column value of the statistic
	 * @param name
	 *            display name of the statistic
	 */
	private ServStatistics(int value,String name) {
		// The key passed up is the decimal string of the value, e.g. "3" for DROPPED_BYTES, which
		// is what valueOf must be given.
		super(String.valueOf(value),name);
		this.value = value;
		this.name = name;
	}
	
	  public int getColumnsValue() {
		  return value;
	    }

	

	/**
	 * get the enum type according to the input string representation.
	 * 
	 * @param name
	 *            string to parse for creating the enum type
	 * @return enum type which is the input string's representation
	 * 
	 * @see StringEnumeration#getByValue(String, Class) method.
	 */
	public static ServStatistics valueOf(String name) {

		// Looks up by the numeric key string such as "0", not by the display name, despite the
		// parameter name.
		return (ServStatistics) getByValue(name, ServStatistics.class); 
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the localized display name, so the statistic can be shown directly in lists and
	 * tables.
	 */
	@Override
	 public String toString() {
	        return name;
	    }
}
