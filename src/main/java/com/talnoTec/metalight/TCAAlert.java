package com.talnoTec.metalight;

import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.SimpleDateFormatWithYear;

/**
 * TCA Alert in MetaLight NE.
 */

public class TCAAlert extends AgentEntity implements Comparable<Object>
{

	//
	// These are the "unparsed" data.
	//

	// Sequence number of the alert, used for ordering.
	private long alertNumber;
	
	protected String date;
	
	protected String time;

	//
	// These are the "parsed" data.
	// AID the alert came from.

	private String aid;

	// Condition type of the alert.
	private String type;

	// Date and time of the alert for display.
	private String parsedTime = null;

	// Indicates the location of the monitored entity:
	// near end or far end.
	private com.dalmetro.mlenum.Location location;

	// Logical indicator of the direction of data
	// flow affected by the threshold-cross event.
	private com.dalmetro.mlenum.Direction direction;

	// Value of the parameter being monitored at the
	// time of the alarm.
	private java.lang.Integer monVal;

	// Current value of the threshold.
	private java.lang.Integer thresholdLevel;

	// Time period of the monitored parameter.
	private com.talnoTec.mlenum.TimePer timePeriod;

	// Description for generic CFM defect
	private String description;
	
	/**
	 * The date and time are joined with a comma before parsing, for example "03-14" and "10-22"
	 * become "03-14,10-22", which matches the pattern without seconds.
	 */
	private final static java.text.SimpleDateFormat formatterWithSec =
        new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
	private final static java.text.SimpleDateFormat formatterWithoutSec =
		new SimpleDateFormatWithYear("MM-dd,HH-mm");
	
	/**
	 * Creates a new instance of TCAAlert.
	 * 
	 * @param aid -
	 *            aid which alert came from
	 * @param type -
	 *            condition type of the alert
	 * @param date -
	 *            date of the alert
	 * @param time -
	 *            time of the alert
	 * @param location -
	 *            location in aid
	 * @param direction -
	 *            direction in aid
	 * @param monVal -
	 *            value in alert
	 * @param thresholdLevel -
	 *            level of THs in aid
	 * @param timePeriod -
	 *            time period of the alert
	 * @param description -
	 *            for MEP alerts description of defect
	 * @param alertNum -
	 *            sequence number of the alert
	 * 
	 */
	public TCAAlert(String aid, String type, String date, String time,
			com.dalmetro.mlenum.Location location,
			com.dalmetro.mlenum.Direction direction, java.lang.Integer monVal,
			java.lang.Integer thresholdLevel,
			com.talnoTec.mlenum.TimePer timePeriod,
			String description, long alertNum)
	{
		super(null);

		this.aid = aid;

		this.type = type;

		this.date = date;

		this.time = time;

		this.location = location;

		this.direction = direction;

		this.monVal = monVal;

		this.thresholdLevel = thresholdLevel;

		this.timePeriod = timePeriod;

		this.description = description;
		
		this.alertNumber = alertNum;
		
		setParsedTime(this.date, this.time);
	}
	
	private void setParsedTime(String date, String time) {
		java.util.Date temp = null;
		try
		{
            // Only a successful parse without seconds yields a localised time string.
            temp = formatterWithoutSec.parse(date + "," + time);
            parsedTime = GlobalResources.getLocalString(temp);
		}
		catch (java.text.ParseException ex)
		{
			try
			{
				// A string with seconds is tried next, but parsedTime is then set to "N/A" whether
				// or not this parse succeeds.
				temp = formatterWithSec.parse(date + "," + time);
			}
			catch (java.text.ParseException ex_)
			{
				parsedTime = "N/A";
			}
			
			parsedTime = "N/A";
		}
	}
	
	public int compareTo(Object object) {
		// Any alert sorts after null; any other type gets ClassCastException.
		if (object == null) return 1;
		if ( !(object instanceof TCAAlert)) throw new ClassCastException();
		
		TCAAlert otherAlert = (TCAAlert) object;
		// Higher alert numbers sort first, so a sorted set holds the newest alert first and the
		// oldest last. The long difference is cast to int.
		return (int)((otherAlert.getAlertNumber() - getAlertNumber()));
	}
	
    public boolean equals(Object object) {
    		if ( object == null ) return false;

    		if (!(object instanceof TCAAlert)) return false;
    		
        TCAAlert otherAlert = (TCAAlert)object;
        // Equality is by identity, while ordering is by alert number, so a TreeSet treats two
        // alerts with the same number as duplicates.
        return (this == otherAlert );
    }
    
    public int hashCode()  {
    	// Multiplying by 37 and truncating to int can overflow; this stays consistent with equals
    	// because equal objects are identical.
    	return (int) (37 * getAlertNumber());
    }
    
    private long getAlertNumber() {
    	return alertNumber;
    }
    
	/**
	 * The interface method - do nothing
	 */
	public void refresh()
	{
		// do nothing...
	}

	/**
	 * Internal method to get the agent AID of the TCA Alert.
	 * 
	 * @return AID of the TCAAlert in MetaLight NE
	 */
	public String getAlertAid()
	{
		return aid;
	}

	/**
	 * Internal method to get the agent type of the TCA Alert.
	 * 
	 * @return TCA type of the TCAAlert in MetaLight NE
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * Internal method to get the date/time of the TCA Alert.
	 * 
	 * @return date/time for the TCA event
	 */
	public String getTime()
	{
		// Recomputes only while null; once "N/A" or a formatted time is stored, it is kept.
		if (parsedTime == null)
			setParsedTime(date, time);
		return parsedTime;
	}

	/**
	 * Internal method to get the location of the TCA Alert.
	 * 
	 * @return Location for the TCA event
	 */
	public com.dalmetro.mlenum.Location getLocation()
	{
		return location;
	}

	/**
	 * Internal method to get the TCA Alert logical direction of traffic.
	 * 
	 * @return Direction for the TCA event
	 */
	public com.dalmetro.mlenum.Direction getDirection()
	{
		return direction;
	}

	/**
	 * Internal method to get the value of the monitored parameter in TCA Alert.
	 * 
	 * @return Integer value
	 */
	public java.lang.Integer getMonVal()
	{
		return monVal;
	}

	/**
	 * Internal method to get the threshold of the monitored parameter in TCA Alert.
	 * 
	 * @return Threshold value
	 */
	public java.lang.Integer getThreshold()
	{
		return thresholdLevel;
	}

	/**
	 * Internal method to get the Time Period property in TCA Alert.
	 * 
	 * @return Time period value
	 */
	public com.talnoTec.mlenum.TimePer getTimePeriod()
	{
		return timePeriod;
	}

	/**
	 * Internal method to get the Description in TCA Alert.
	 * 
	 * @return Description value
	 */
	public String getDescription()
	{
		if (description != null) 
			return description;
		else 
			return java.text.MessageFormat.format(GlobalResources.getLocalString("TCAAlert.Description.Value"), (type != null && type.split("T-").length > 1) ? type.split("T-")[1] : "");
	}

	/**
	 * Convert the object to string.
	 * 
	 * @return string which describe the object
	 */
	public String toString()
	{
		// getAid() is the entity's agent AID, which is null here because the super constructor
		// receives null; the alert's source AID comes from getAlertAid().
		return "TCAAlert: " + getAid() + ", " + type + " at: " + getTime() + ", " + getTimePeriod() + ", value=" + getMonVal() + ", TH level=" + getThreshold() + 
				", alertNumber=" + getAlertNumber();
	}
}
