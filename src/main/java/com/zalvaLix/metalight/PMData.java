/*
 * Holds one performance-monitoring reading for a CAid: type, value, validity, location, direction,
 * time period, and date and time as text. A static table maps each PMProperty key to one private
 * field, made accessible by reflection. getProperties hands that table out so a caller can write
 * response values straight into the fields. refresh does nothing, so the fields change only
 * through that table, and getDate joins the two text fields into one Date.
 */
package com.zalvaLix.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties210.PMProperty;
import com.zalvaLix.mlenum.MonType;
import com.zalvaLix.mlenum.PMValidity;
import com.zalvaLix.mlenum.TimePer;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.SimpleDateFormatWithYear;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PMData extends AgentEntity {
	
	/**
	 * Shared by every instance because it holds Field objects, not values; filled once in the
	 * static block below.
	 */
	private final static Map<Property, Field> properties = new HashMap<Property, Field>();
	/**
	 * The pattern matches the string getDate builds: for example, date "03-15" and time "14-30"
	 * join to "03-15,14-30".
	 */
	private final static DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm");

	private static void associateProperty(Map<Property, Field> map, Class<?> cls, Property prop, String fName) throws NoSuchFieldException 
	{
		final Field field = cls.getDeclaredField(fName);
		field.setAccessible(true);
		map.put(prop, field);
	}
	
	static {
		try {
			associateProperty(properties, PMData.class, PMProperty.MONTYPE, "monitoringType");          
			associateProperty(properties, PMData.class, PMProperty.MONVAL, "monitoringValue");
			associateProperty(properties, PMData.class, PMProperty.PMVALID, "pmValidity");
			associateProperty(properties, PMData.class, PMProperty.LOCATION, "loc");
			associateProperty(properties, PMData.class, PMProperty.DIRECTION, "dir");
			associateProperty(properties, PMData.class, PMProperty.TMPER, "timePeriod");
			associateProperty(properties, PMData.class, PMProperty.MONDATE, "date");
			associateProperty(properties, PMData.class, PMProperty.MONTIME, "time");
		} catch (NoSuchFieldException exc) {
			// If any field name does not exist, class initialization fails, so no PMData can be
			// created.
			throw(new InternalSoftwareException("One of the PerformanceMonitoring fields not found"));
		}
	}
    
    private CAid aid;
	
	private MonType monitoringType;
	private Integer monitoringValue;
	private PMValidity pmValidity;
	private Location loc;
	private Direction dir;
	private TimePer timePeriod;
	private String date;
	private String time;
	
	public PMData(CAid aid, MetaLightNE ne) {
		super(ne);
        this.aid=aid;
	}
	
    public void refresh() {
    }
	

	@Override
	public CAid getAid() {
		return aid;
	}



	public MonType getMonitoringType() {
		return monitoringType;
	}

	public Integer getMonitoringValue() {
		return monitoringValue;
	}

	public PMValidity getPMValidity() {
		return pmValidity;
	}

	public Location getLocation() {
		return loc;
	}

	public Direction getDirection() {
		return dir;
	}

	public TimePer getTimePeriod() {
		return timePeriod;
	}

	public Date getDate() {
		try {
			// If date or time is null, the joined text contains "null" and does not fit the
			// pattern; every parse failure falls through to return null.
			return formatter.parse(date+","+time);
		} catch (ParseException exc) { }
		return null;
	}

	public Map getProperties() {
		return properties;
	}


}
