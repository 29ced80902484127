package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.ISystemParams;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ServiceEffect;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.SimpleDateFormatWithYear;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.FaultProperty;
import com.talnoTec.util.DebugUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of a single alarm.
 *
 */
public class AlarmCondition implements IAlarmCondition {

	/**
	 * Maps each formatter property to the name of the field that holds its value; the RTRV map
	 * also carries the year flag, while the REPT map has no year entry.
	 */
	private static Map<Property, String> propertiesRTRV = new HashMap<Property, String>();
	private static Map<Property, String> propertiesREPT = new HashMap<Property, String>();

	static {
		// The put calls never throw NoSuchFieldException, so the catch only matters if field
		// lookup is ever added to associatePropertyToField.
		try {
			associatePropertyToField(propertiesRTRV, FaultProperty.COND_CONDITION, "type");
			associatePropertyToField(propertiesRTRV, FaultProperty.COND_SERVICE_EFFECT, "effect");
			associatePropertyToField(propertiesRTRV, FaultProperty.COND_NOTIFICATION, "code");
			associatePropertyToField(propertiesRTRV, FaultProperty.COND_LOCATION, "location");
			associatePropertyToField(propertiesRTRV, FaultProperty.COND_DIRECTION, "direction");
			associatePropertyToField(propertiesRTRV, FaultProperty.COND_DESC_FIELD, "description");
			associatePropertyToField(propertiesRTRV, FaultProperty.COND_DATE, "date");
			associatePropertyToField(propertiesRTRV, FaultProperty.COND_TIME, "time");
			associatePropertyToField(propertiesRTRV, FaultProperty.COND_YEAR, "year");
	
			associatePropertyToField(propertiesREPT, FaultProperty.REPT_CONDITION, "type");
			associatePropertyToField(propertiesREPT, FaultProperty.REPT_SERVICE_EFFECT, "effect");
			associatePropertyToField(propertiesREPT, FaultProperty.REPT_NOTIFICATION, "code");
			associatePropertyToField(propertiesREPT, FaultProperty.REPT_LOCATION, "location");
			associatePropertyToField(propertiesREPT, FaultProperty.REPT_DIRECTION, "direction");
			associatePropertyToField(propertiesREPT, FaultProperty.REPT_DESC_FIELD, "description");
			associatePropertyToField(propertiesREPT, FaultProperty.REPT_DATE, "date");
			associatePropertyToField(propertiesREPT, FaultProperty.REPT_TIME, "time");
		}
		catch (NoSuchFieldException err) {
			throw new InternalSoftwareException("One or more AlarmCondition fields not found !");
		}
	}
	
	/**
	 * Only records the property-to-field-name pair; it does not check that the field exists.
	 */
	private static void associatePropertyToField(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException {
		map.put(prop, fieldName);
	}
	
	/** Sample Date formatter */
	private final static DateFormat formatter = new SimpleDateFormat("MM-dd,HH-mm-ss");
	/**
	 * Fallback for timestamps that carry a two-digit year, such as "24-03-15,10-20-30"; it is
	 * tried only after the year-less format fails.
	 */
	private final static DateFormat formatterWithYear = new SimpleDateFormatWithYear("yy-MM-dd,HH-mm-ss");
	/** The notification code of this alarm */
	protected NotificationCode code;
	/** Type of the condition of this alarm */
	protected String type;
	/** The effect of this alarm */
	protected ServiceEffect effect;
	/** Date of this alarm */
	protected String date;
	/** Time of the alarm */
	protected String time;
	/** The location of this alarm */
	protected Location location;
	/** The direction of this alarm */
	protected Direction direction;
	/** Description of this alarm */
	protected String description;
	
	/** The entity which is the owner of this alarm */
	protected ConfigurableAgentEntity entity;
	/** Year flag of the alarm */
	protected BoolYN year;
	/** Parsed date of the alarm */
	private Date parsed_date;
		
	/** Random numbers of notification codes - used for tests */
	private static final NotificationCode[] rndCodes = 
		new NotificationCode[] { NotificationCode.CL, NotificationCode.CR, NotificationCode.MG, 
			NotificationCode.MN, NotificationCode.NA };
	/** Random types of alarms - used for tests */	
	private static final ConditionType[] rndTypes = new ConditionType[] { ConditionType.AIS, ConditionType.CLKFLT, 
			ConditionType.DS3MISMATCH, ConditionType.HSLDIAG, ConditionType.HSLDWN, ConditionType.LOS };
	
	/** Formatter used for random scenario to generate alarms */
	private static final DateFormat dateFormat = new SimpleDateFormatWithYear("MM-dd");
	/** Formatter used for random scenario to generate alarms */
	private static final DateFormat timeFormat = new SimpleDateFormat("HH-mm-ss");
	
	
	/**
	 * Constructor for this entity.
	 * @param entity the entity owning this alarm
	 */
	AlarmCondition(ConfigurableAgentEntity entity) {
		// The entity may be null; isSameEntity and toString handle a null owner.
		this.entity = entity;
	}
	
	/**
	 * This method creates a random condition for an alarmed entity - for test purposes
	 * @param ent the alarmed entity
	 * @return the random condition
	 */
	public static AlarmCondition createRandomCondition(AlarmedAgentEntity ent) {
		AlarmCondition ret = new AlarmCondition(ent);
		// Rounding makes the first and last entries half as likely as the others; with 5 codes,
		// index 0 is chosen only when the random value is below 0.125.
		ret.code = rndCodes[ (int) Math.round( Math.random() * (rndCodes.length - 1) ) ];
		ret.type = rndTypes[ (int) Math.round( Math.random() * (rndTypes.length - 1) ) ].toString();
		ret.effect = Math.random() < 0.5 ? ServiceEffect.NSA : ServiceEffect.SA;
		// Backdates the alarm by up to 1,000,000 ms (about 16.7 minutes).
		Date date = new Date( System.currentTimeMillis() - (long) (Math.random() * 1000000) );
		ret.date = dateFormat.format(date);
		ret.time = timeFormat.format(date);
		ret.location = Math.random() > 0.5 ? Location.FEND : Location.NEND;
		ret.direction = Math.random() > 0.5 ? Direction.BTH : Direction.RCV;
		ret.description = ( (int) (Math.random() * 1000) ) + " Random Generated Alarm";
		return ret;
	}
	
	/**
	 * Returns the entity upon which, this alarm occured.
	 */
	@Override
	public Object getEntity() {
		return entity;
	}

	/**
	 * Returns the notification code of this alarm.
	 */
	@Override
	public NotificationCode getNotificationCode() {
		return code;
	}

	/**
	 * Returns the type of this alarm.
	 */
	@Override
	public ConditionType getConditionType() {
		// Throws IllegalArgumentException if type is not a ConditionType constant name, and
		// NullPointerException if type is null; use getConditionTypeString for free-form types.
		return ConditionType.valueOf(type);
	}
	
	/**
	 * Returns the type of this alarm as a String (may be something different from
	 * ConditionType).
	 */
	@Override
	public String getConditionTypeString() {
		return (type == null) ? "" : type;
	}
	
	@Override
	public ServiceEffect getServiceEffect() {
		return effect;
	}
	
	/**
	 * Returns the date when this alarm occured.
	 */
	@Override
	public Date getDate() {
		// The parse runs once and the result is cached. If both formats fail, this returns null
		// and the next call tries again.
		if(parsed_date == null){
			try {
				// A date with no year parses to 1970. The year is forced to 1970 anyway so the
				// result is independent of the formatter's default year.
				parsed_date = formatter.parse(date + "," + time);
				Calendar cal = Calendar.getInstance();
				cal.setTime(parsed_date);
				cal.set(Calendar.YEAR, 1970);		// ignore the year
				parsed_date = cal.getTime();
			} catch (ParseException exc) {
				try {
					// This branch keeps the parsed year, so values that went through this path are
					// not normalized to 1970.
					parsed_date = formatterWithYear.parse(date + "," + time);
				} catch (ParseException ex) {
				}
			}
		}
		return parsed_date;
	}
	
	@Override
	public void setYearDate(int year){
		// A year of -1 means no year is known and leaves the date untouched. An already parsed
		// date only has its year replaced.
		if(parsed_date != null && year != -1){
			Calendar cal = Calendar.getInstance();
			cal.setTime(parsed_date);
			cal.set(Calendar.YEAR, year);
			parsed_date = cal.getTime();
		}else if(year != -1){
			try {
				if(date != null && time != null && !date.isEmpty() && !time.isEmpty()){
					// Reparses from the raw fields so the result does not depend on an earlier
					// cached value.
					parsed_date = formatter.parse(date + "," + time);
					Calendar cal = Calendar.getInstance();
					cal.setTime(parsed_date);
					cal.set(Calendar.YEAR, year);
					parsed_date = cal.getTime();
				}else if(parsed_date != null){
					Calendar cal = Calendar.getInstance();
					// Without a date or time there is nothing to parse, so only an existing
					// parsed date has its year replaced.
					cal.setTime(parsed_date);
					cal.set(Calendar.YEAR, year);
					parsed_date = cal.getTime();
				}
			} catch (ParseException ex) {
				DebugUtil.println("AlarmCondition Failed to parse date " + date + " " + time);
				try{
					Calendar cal = Calendar.getInstance();
					// parsed_date is still null here; the catch below absorbs the resulting
					// exception and parsed_date stays null.
					cal.setTime(parsed_date);
					cal.set(Calendar.YEAR, year);
					parsed_date = cal.getTime();
				}catch(Exception e){
					e.printStackTrace();
					DebugUtil.println("AlarmCondition Failed to parse date " + date + " " + time);
				}
			}
		}
	}

	/**
	 * Returns the location of this alarm.
	 */
	@Override
	public Location getLocation() {
		return location;
	}
	
	/**
	 * Returns the direction of this alarm.
	 */
	@Override
	public Direction getDirection() {
		return direction;
	}

	/**
	 * Returns the description of this alarm
	 */
	@Override
	public String getDescription() {
		return description;
	}

	private boolean isSameEntity(IAlarmCondition otherAlarm) {
		// Reference equality also covers the case where both entities are null.
		if (entity == otherAlarm.getEntity()) {
			return true;
		}
		if (entity == null  ||  otherAlarm.getEntity() == null) {
			return false;
		}
		
		// Assumes the other alarm's entity is a CAgentEntity; any other type causes a
		// ClassCastException, which equals catches and turns into false.
		CAgentEntity otherEntity = (CAgentEntity)otherAlarm.getEntity();
		// Compares AIDs first and falls back to the AID strings when this entity has no AID
		// object. The alarms match only if they also share an NE by instance, key or TID.
		if ( (entity.getAid() != null  &&  entity.getAid().equals(otherEntity.getAid()))  ||
				( entity.getAid() == null  &&  entity.getAidStr().equals(otherEntity.getAidStr()) ) ) {
			if (   (entity.getIMetaLightNE() == otherEntity.getIMetaLightNE())  ||
					   entity.getNEKey().equals(otherEntity.getNEKey())  ||
					   entity.getNETid().equals(otherEntity.getNETid())) {
				return true;
			}
		} 
		// System-level entities match on NE alone, whatever their AID.
		if (entity instanceof ISystemParams) {
			if (otherEntity instanceof ISystemParams) {
				if (entity.getMetaLightNE() == otherEntity.getIMetaLightNE()  ||
						entity.getNEKey().equals(otherEntity.getNEKey())  ||
						entity.getNETid().equals(otherEntity.getNETid())) {
					return true;
				}
			}
		}
		else if (entity instanceof CfmMEP) {
			if (otherEntity instanceof CfmMEP) {
				if (entity.equals(otherAlarm.getEntity())) {
					if (   (entity.getIMetaLightNE() == otherEntity.getIMetaLightNE())  ||
							   entity.getNEKey().equals(otherEntity.getNEKey())  ||
							   entity.getNETid().equals(otherEntity.getNETid())) {
						return true;
					} 					
				}
			}
			
		}
		return false;
	}
	
	/**
	 * This method is using to compare if 2 notifications equal 
	 */
	@Override
	public boolean equals(Object otherObj) {
	    // Any runtime failure during the comparison makes the result false.
	    try{
			if (otherObj == null  ||  !(otherObj instanceof IAlarmCondition)) {
				return false;
			}   		    
			// otherwise
			IAlarmCondition otherAlarm = (IAlarmCondition)otherObj;
			
			if (!isSameEntity(otherAlarm)) {
				return false;
			}
			// Dates are compared without the year, so the same alarm reported with and without a
			// year still matches.
			if( (code == otherAlarm.getNotificationCode()) &&
				(type != null && type.equalsIgnoreCase(otherAlarm.getConditionTypeString())) &&
				(effect == otherAlarm.getServiceEffect()) &&
				(location == otherAlarm.getLocation()) &&
				(direction == otherAlarm.getDirection()) &&
				compareDate(getDate(), otherAlarm))
				return true;
			
			// NOSETUP alarms match regardless of their date or time.
			if(code == otherAlarm.getNotificationCode() &&
				type != null && type.equalsIgnoreCase(otherAlarm.getConditionTypeString()) &&
				type.equalsIgnoreCase(ConditionType.NOSETUP.toString()) &&
				effect == otherAlarm.getServiceEffect() &&
				location == otherAlarm.getLocation() &&
				direction == otherAlarm.getDirection())
				return true;
			
		}catch(Exception e){
			e.printStackTrace();
		}		
	    return false;
	}

	/** Compare dates without year */
	private boolean compareDate(Date date, IAlarmCondition otherAlarm){
		Calendar cal = Calendar.getInstance();
		Calendar calOther = Calendar.getInstance();
		
		// A missing date on either side is a non-match.
		if (date == null || otherAlarm.getDate() == null)
			return false;
		cal.setTime(date);
		cal.set(Calendar.YEAR, 1970);
		
		calOther.setTime(otherAlarm.getDate());
		calOther.set(Calendar.YEAR, 1970);
		
		return cal.getTimeInMillis() == calOther.getTimeInMillis();
	}
	
	@Override
	public Map getProperties() {
		return propertiesRTRV;
	}
	
	public Map getPropertiesREPT() {
		return propertiesREPT;
	}
		
	@Override
	public String toString() {
		// A non-null entity with a null AID is shown by its AID string.
		String ent = (entity == null) ? " Unknown " : (entity.getAid() == null ? entity.getAidStr() : entity.getAid().toString());
		// An NE without an interface is labelled " CO ".
		String ne =  (entity == null || entity.getMetaLightNE() == null) ? " Unknown " : ((entity.getMetaLightNE().getInterface() == null) ? " CO " : entity.getMetaLightNE().getTID());
		return "Alarm for " + ent + " at " + ne +
			": " + code + " " + type + " " + effect + " " + date + "," + time + " " +
			location + " " + direction + " " + description;
	}
	
	/**
	 * Returns the alarm with the higher notification severity.
	 * @param first first alarm, may be null
	 * @param second second alarm, may be null
	 * @return the more severe alarm, or null if both are null
	 */
	public static AlarmCondition maxByNotification(IAlarmCondition first, IAlarmCondition second){
		if(first == null && second == null)
			return null;
		if(first == null)
			return (AlarmCondition) second;
		if(second == null)
			return (AlarmCondition) first;
		// For DSx1 ports, the more severe alarm is returned early only when its type is
		// CESLOCKING, CLKFLT or CESLOS. Otherwise, the general severity rule below applies.
		if(first.getEntity() instanceof DSx1Port){
			// Both arguments are cast to AlarmCondition, so other IAlarmCondition implementations
			// cause a ClassCastException.
			if(((AlarmCondition) first).code.compare(((AlarmCondition)second).code) >= 0){
				if(((AlarmCondition) first).getConditionTypeString().equalsIgnoreCase(ConditionType.CESLOCKING.toString()))
					return (AlarmCondition) first;
				else if(((AlarmCondition) first).getConditionTypeString().equalsIgnoreCase(ConditionType.CLKFLT.toString()))
					return (AlarmCondition) first;
				else if(((AlarmCondition) first).getConditionTypeString().equalsIgnoreCase(ConditionType.CESLOS.toString()))
					return (AlarmCondition) first;
			}else{
				if(((AlarmCondition) second).getConditionTypeString().equalsIgnoreCase(ConditionType.CESLOCKING.toString()))
					return (AlarmCondition) second;
				else if(((AlarmCondition) second).getConditionTypeString().equalsIgnoreCase(ConditionType.CLKFLT.toString()))
					return (AlarmCondition) second;
				else if(((AlarmCondition) second).getConditionTypeString().equalsIgnoreCase(ConditionType.CESLOS.toString()))
					return (AlarmCondition) second;				
			}
		}
		// Ties in severity go to the first alarm.
		return ((AlarmCondition) first).code.compare(((AlarmCondition)second).code) >= 0 ?
				(AlarmCondition)first : (AlarmCondition)second;
	}
}
