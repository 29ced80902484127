/*
 * Holds one alarm condition raised on an agent entity: its notification code, condition type,
 * service effect, location, direction and description, plus a date and a time kept as text. Two
 * static maps link the properties of a retrieve response and of a report response to the names of
 * the fields they fill. getDate parses the date and time once and caches the result, and
 * setYearDate can later change its year. equals and compareDate use that cached date to match
 * alarms while ignoring the year. createRandomCondition builds sample conditions, and
 * maxByNotification picks the stronger of two conditions.
 */
package com.belreNex.metalight;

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
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.FaultProperty;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AlarmCondition implements IAlarmCondition {
	/**
	 * Maps each retrieve-response property to the name of the field it fills; unlike the report
	 * map it also has an entry for the year flag.
	 */
	private static Map<Property, String> propertiesRTRV = new HashMap<Property, String>();
	/**
	 * Same mapping for report responses, with no year entry.
	 */
	private static Map<Property, String> propertiesREPT = new HashMap<Property, String>();

	static {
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
		} catch (NoSuchFieldException err) {
			// Rethrown as an unchecked exception, since a static initializer cannot throw checked
			// ones.
			throw new InternalSoftwareException("One or more AlarmCondition fields not found !");
		}
	}

	/**
	 * Records the pair in the given map; a later entry for the same property replaces an earlier
	 * one.
	 */
	private static void associatePropertyToField(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException {
		map.put(prop, fieldName);
	}

	protected NotificationCode code;
	protected String type;
	protected ServiceEffect effect;
	protected String date, time;
	protected Location location;
	protected Direction direction;
	protected String description;
	/**
	 * isSameEntity and toString read this entity's AID and NE identity.
	 */
	protected ConfigurableAgentEntity entity;
	/**
	 * Filled through the COND_YEAR entry of the retrieve map.
	 */
	protected BoolYN year;

	/**
	 * Cache for getDate; once set it is not rebuilt from date and time, though setYearDate may
	 * change its year.
	 */
	private Date parsed_date;
	/**
	 * Pattern month-day,hour-minute-second with no year, so a parse yields 1970 as the year.
	 */
	private static final DateFormat formatter = new SimpleDateFormat("MM-dd,HH-mm-ss");
	/**
	 * Fallback pattern with a two-digit year before the month.
	 */
	private static final DateFormat formatterWithYear = new SimpleDateFormatWithYear("yy-MM-dd,HH-mm-ss");

	/**
	 * Only the entity is set; the other fields start null, so the getters and toString return or
	 * print null until the fields are filled.
	 */
	AlarmCondition(ConfigurableAgentEntity entity) {
		this.entity = entity;
	}

	private static final NotificationCode[] rndCodes = new NotificationCode[]{
				NotificationCode.CL,
				NotificationCode.CR,
				NotificationCode.MG,
				NotificationCode.MN,
				NotificationCode.NA
			};
	private static final ConditionType[] rndTypes = new ConditionType[]{
				ConditionType.AIS,
				ConditionType.CLKFLT,
				ConditionType.DS3MISMATCH,
				ConditionType.HSLDIAG,
				ConditionType.HSLDWN,
				ConditionType.LOS
			};
	/**
	 * Used only by createRandomCondition, so random dates are written in the same month-day and
	 * hour-minute-second text that getDate parses.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormatWithYear("MM-dd");
	private static final DateFormat timeFormat = new SimpleDateFormat("HH-mm-ss");

	/**
	 * The timestamp lies up to 1,000,000 ms, about 16.7 minutes, before now, and year is left
	 * unset.
	 */
	public static AlarmCondition createRandomCondition(AlarmedAgentEntity ent) {
		AlarmCondition ret = new AlarmCondition(ent);
		// Rounding random times (length - 1) gives an index from 0 to 4 here; for example, 0.55 ×
		// 4 = 2.2 rounds to 2.
		ret.code = rndCodes[(int) (Math.round(Math.random() * (rndCodes.length-1)))];
		ret.type = rndTypes[(int) (Math.round(Math.random() * (rndTypes.length-1)))].toString();
		ret.effect = Math.random()<0.5 ? ServiceEffect.NSA : ServiceEffect.SA;
		Date date = new Date(System.currentTimeMillis() - (long)(Math.random()*1000000));
		ret.date = dateFormat.format(date);
		ret.time = timeFormat.format(date);
		ret.location = Math.random()>0.5? Location.FEND : Location.NEND;
		ret.direction = Math.random()>0.5? Direction.BTH : Direction.RCV;
		// The prefix is a random whole number from 0 to 999.
		ret.description = ((int)(Math.random()*1000)) + " Random Generated Alarm";
		return ret;
	}

	@Override
	public Object getEntity() {
		return entity;
	}

	/**
	 * @return the code
	 */
	public NotificationCode getNotificationCode() {
		return code;
	}

	/**
	 * @return the type
	 */
	public ConditionType getConditionType() {
		// Throws IllegalArgumentException when type is not the name of a constant, and
		// NullPointerException when type is null; getConditionTypeString avoids both.
		return ConditionType.valueOf(type);
	}

	/**
	 * @return the type
	 */
	public String getConditionTypeString() {
		// A null type becomes an empty string, so callers can call equalsIgnoreCase on the result.
		return (type == null ? "" : type);
	}

	/**
	 * @return the effect
	 */
	public ServiceEffect getServiceEffect() {
		return effect;
	}

	/**
	 * @return the date parsed from the date and time fields; the year is 1970 when they carry no year
	 */
	public Date getDate() {
		// Parsed only on the first call; later calls return the cached value even if date or time
		// change.
		if (parsed_date == null) {
			try {
				// The yearless pattern is tried first, and the year is pinned to 1970 so every
				// yearless alarm shares one year.
				parsed_date = formatter.parse(date + "," + time);
				Calendar cal = Calendar.getInstance();
				cal.setTime(parsed_date);
				cal.set(Calendar.YEAR, 1970);
				parsed_date = cal.getTime();
			} catch (ParseException exc) {
				try {
					// When the yearless pattern fails, the pattern with a leading year is tried
					// and its year is kept.
					parsed_date = formatterWithYear.parse(date + "," + time);
				} catch (ParseException ex) {
				}
			}
		}
		// Null when neither pattern matched, and the next call tries both again; compareDate
		// treats a null date as no match.
		return parsed_date;
	}

	/**
	 * A year of -1 means no year is known and leaves the date unchanged. With no cached date, the
	 * yearless text is parsed here directly; if that parse fails, parsed_date stays null.
	 */
	public void setYearDate(int year) {
		if ((parsed_date != null) && (year != -1)) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(parsed_date);
			cal.set(Calendar.YEAR, year);
			parsed_date = cal.getTime();
		} else if (year != -1) {
			try {
				parsed_date = formatter.parse(date + "," + time);
				Calendar cal = Calendar.getInstance();
				cal.setTime(parsed_date);
				cal.set(Calendar.YEAR, year);
				parsed_date = cal.getTime();
			} catch (ParseException exc) {
			}
		}
	}

	/**
	 * @return the location
	 */
	public Location getLocation() {
		return location;
	}

	/**
	 * @return the direction
	 */
	public Direction getDirection() {
		return direction;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Entities match when they are the same object, or when their AIDs are equal (AID strings if
	 * this AID is null) and they share the NE by object, key or TID. Failing that, two
	 * system-parameter entities match on the NE alone, and two CfmMEP entities must also be equal.
	 * The other entity is cast to CAgentEntity, so any other type throws ClassCastException, which
	 * equals catches.
	 */
	private boolean isSameEntity(IAlarmCondition otherAlarm) {
		// Also true when both entities are null.
		if (entity == otherAlarm.getEntity()) {
			return true;
		}
		if ((entity != null)
				&& (otherAlarm.getEntity() != null)) {
			CAgentEntity otherEntity = (CAgentEntity) otherAlarm.getEntity();
			if (((entity.getAid() != null) && entity.getAid().equals(otherEntity.getAid())
					|| ((entity.getAid() == null) && entity.getAidStr().equals(otherEntity.getAidStr())))
					&& ((entity.getIMetaLightNE() == otherEntity.getIMetaLightNE())
					|| entity.getNEKey().equals(otherEntity.getNEKey())
					|| entity.getNETid().equals(otherEntity.getNETid()))) {
				return true;
			} else if (entity instanceof ISystemParams) {
				if ((otherEntity instanceof ISystemParams)
						&& ((entity.getMetaLightNE() == otherEntity.getIMetaLightNE())
						|| entity.getNEKey().equals(otherEntity.getNEKey())
						|| entity.getNETid().equals(otherEntity.getNETid()))) {
					return true;
				}
			} else if (entity instanceof CfmMEP) {
				if ((otherEntity instanceof CfmMEP)
						&& entity.equals(otherAlarm.getEntity())
						&& ((entity.getIMetaLightNE() == otherEntity.getIMetaLightNE())
						|| entity.getNEKey().equals(otherEntity.getNEKey())
						|| entity.getNETid().equals(otherEntity.getNETid()))) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public boolean equals(Object otherObj) {
		try {
			if ((otherObj == null) || !(otherObj instanceof IAlarmCondition)) {
				return false;
			}
			IAlarmCondition otherAlarm = (IAlarmCondition) otherObj;
			if (!isSameEntity(otherAlarm)) {
				return false;
			}
			// For example, two alarms that differ only in year, one pinned to 1970 and one with a
			// year set, still match because compareDate ignores the year.
			if ((code == otherAlarm.getNotificationCode())
					&& (type != null) && type.equalsIgnoreCase(otherAlarm.getConditionTypeString())
					&& (effect == otherAlarm.getServiceEffect())
					&& (location == otherAlarm.getLocation())
					&& (direction == otherAlarm.getDirection()) && compareDate(this.getDate(), otherAlarm)) {
				return true;
			} else if ((code == otherAlarm.getNotificationCode())
					&& (type != null) && type.equalsIgnoreCase(otherAlarm.getConditionTypeString())
					&& type.equalsIgnoreCase(ConditionType.NOSETUP.toString())
					&& (effect == otherAlarm.getServiceEffect())
					&& (location == otherAlarm.getLocation())
					&& (direction == otherAlarm.getDirection())) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Both years are set to 1970, so only month, day and time down to the millisecond decide; the
	 * same month, day and time in two different years compares equal.
	 */
	private boolean compareDate(Date date, IAlarmCondition otherAlarm) {

		Calendar cal = Calendar.getInstance();
		Calendar calOther = Calendar.getInstance();
		if (date == null || otherAlarm.getDate() == null)
			return false;
		cal.setTime(date);
		cal.set(Calendar.YEAR, 1970);

		calOther.setTime(otherAlarm.getDate());
		calOther.set(Calendar.YEAR, 1970);

		return (cal.getTimeInMillis() == calOther.getTimeInMillis());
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
		// The NE text is " CO " when the NE has no interface and its TID otherwise; it is "
		// Unknown " when there is no entity or NE.
		String ne = (entity != null) && (entity.getMetaLightNE() != null) ? (entity.getMetaLightNE().getInterface() == null ? " CO " : entity.getMetaLightNE().getTID()) : " Unknown ";
		return "Alarm for " + ent + " at " + ne + ":" + " " + code + " " + type + " " + effect + " " + date + ","
				+ time + " " + location + " " + direction + " " + description;

	}

	/**
	 * gets the max severity alarm, LOCKING CES or ClockFail for DS1
	 */
	public static AlarmCondition maxByNotification(IAlarmCondition first, IAlarmCondition second) {
		// When one side is null the other side is returned, so the result is null only when both
		// are null.
		if ((first == null) && (second == null)) {
			return null;
		} else if (first == null) {
			return (AlarmCondition) second;
		} else if (second == null) {
			return (AlarmCondition) first;
		}
		// Both arguments must be AlarmCondition instances, or the casts throw ClassCastException.
		// For a DSx1Port entity, the side whose code is not lower is returned at once when its
		// type is CESLOCKING, CLKFLT or CESLOS, compared ignoring case.
		if (first.getEntity() instanceof DSx1Port) {
			if (((AlarmCondition) first).code.compare(((AlarmCondition) second).code) >= 0) {
				if (((AlarmCondition) first).getConditionTypeString().equalsIgnoreCase(ConditionType.CESLOCKING.toString())) {
					return (AlarmCondition) first;
				}
				if (((AlarmCondition) first).getConditionTypeString().equalsIgnoreCase(ConditionType.CLKFLT.toString())) {
					return (AlarmCondition) first;
				}
				if (((AlarmCondition) first).getConditionTypeString().equalsIgnoreCase(ConditionType.CESLOS.toString())) {
					return (AlarmCondition) first;
				}
			} else {
				if (((AlarmCondition) second).getConditionTypeString().equalsIgnoreCase(ConditionType.CESLOCKING.toString())) {
					return (AlarmCondition) second;
				}
				if (((AlarmCondition) second).getConditionTypeString().equalsIgnoreCase(ConditionType.CLKFLT.toString())) {
					return (AlarmCondition) second;
				}
				if (((AlarmCondition) second).getConditionTypeString().equalsIgnoreCase(ConditionType.CESLOS.toString())) {
					return (AlarmCondition) second;
				}
			}
		}
		// Ties on the code keep the first argument.
		return ((AlarmCondition) first).code.compare(((AlarmCondition) second).code) >= 0 ? (AlarmCondition) first : (AlarmCondition) second;
	}
}
