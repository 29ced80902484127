/*
 * Holds one alert record: its type, date and time, location, direction, monitored value,
 * threshold, time period and description. The constructor stores these fields and formats the date
 * and time once into a display string, which getTime returns. Alerts sort by alert number with
 * higher numbers first, and each alert is equal only to itself. refresh leaves the data unchanged.
 */
package com.zalvaLix.metalight;

import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.zalvaLix.mlenum.TimePer;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.util.SimpleDateFormatWithYear;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("serial")
public class TCAAlert  extends AgentEntity implements Comparable<Object>{
	
	private long alertNumber;
	
	protected String date, time;
	private String aid, type;
	/**
	 * Display form of the date and time, set by setParsedTime; it is "N/A" when the text does not
	 * parse.
	 */
	private String parsedTime = null;
	private Location location;
	private Direction direction; 
	private Integer monVal;
	private Integer thresholdLevel;
	private TimePer timePeriod;
	private String description;
	
	/**
	 * Shared by all alerts. The date and time are joined with a comma to fit these patterns, so
	 * date "03-15" and time "14-30" become "03-15,14-30".
	 */
	private static final SimpleDateFormat formatterWithSec  = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
    private static final SimpleDateFormat formatterWithoutSec = new SimpleDateFormatWithYear("MM-dd,HH-mm");
    
	public TCAAlert(String aid, final String type, final String date, final String time, final Location location, final Direction direction, 
					final Integer monVal, final Integer thresholdLevel, final TimePer timePeriod, final String description, final long alertNum){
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
	
	private void setParsedTime(final String date, final String time){
		Date temp = null;
		try{
			// The pattern without seconds is tried first; the pattern with seconds is tried only
			// when this one throws.
			temp = formatterWithoutSec.parse(date + "," + time);
			parsedTime = GlobalResources.getLocalString(temp);
		}catch (ParseException ex1) {
			try{
				temp = formatterWithSec.parse(date + "," + time);
			}catch (ParseException ex2) {
				parsedTime = "N/A";
			}
			parsedTime = "N/A";
		}
	}
	
	@Override
	public int compareTo(final Object object) {
		// Any alert counts as greater than null.
		if(object == null)
			return 1;
		if(! (object instanceof TCAAlert))
			throw new ClassCastException();
		
		TCAAlert otherAlert = (TCAAlert)object;
		
		// Higher alert numbers sort first: for this 5 and other 9 the result is 4, so this alert
		// sorts after the other.
		return (int)(otherAlert.getAlertNumber() - this.getAlertNumber());
	}
	
	@Override
	public boolean equals(final Object object) {
		if (object == null)
			return false;
        
        if (!(object instanceof TCAAlert))
            return false;
        
        TCAAlert otherAlert = (TCAAlert)object;

        // Equality is by identity only, so two alerts with the same number and the same fields are
        // still unequal.
        return this == otherAlert;
	}
	
	@Override
	public int hashCode() {
		 // Built from the alert number, which only the constructor sets, so an alert's hash never
		 // changes.
		 return (int)(37 * getAlertNumber());
	}
	
	private long getAlertNumber(){
		return alertNumber;
	}
	
	@Override
	public void refresh() {
		// do nothing always keeps its own data
	}
	
	public String getAlertAid(){
		return aid;
	}
	
	public String getType(){
		return type;
	}
	
	public String getTime(){
		// Formats again only when no display time is held.
		if(parsedTime == null)
			setParsedTime(date, time);
		return parsedTime;
	}
	
	public Location getLocation(){
		return location;
	}
	
	public Direction getDirection(){
		return direction;
	}
	
	
	public Integer getMonVal(){
		return monVal;
	}
	
	public Integer getThreshold(){
		return thresholdLevel;
	}
	
	public TimePer getTimePeriod(){
		return timePeriod;
	}
	
	public String getDescription(){
		if(description != null)
			return description;
		// With no stored description, the text after "T-" in the type fills the localized
		// template. Type "XT-ABC" gives "ABC"; a null type or a type without "T-" gives an empty
		// string.
		String[] typeParts = (type != null) ? type.split("T-") : null;
		return MessageFormat.format(GlobalResources.getLocalString("TCAAlert.Description.Value"), ((typeParts != null) && (typeParts.length > 1)) ? typeParts[1] : "");
	}
	
	@Override
	public String toString(){
		return "TCAAlert: " + getAid() + ", " + type + " at: " + getTime() + ", " + getTimePeriod() + ", value=" + getMonVal() + ", TH level=" + getThreshold() + ", alertNumber=" + getAlertNumber(); 		
	}
}
