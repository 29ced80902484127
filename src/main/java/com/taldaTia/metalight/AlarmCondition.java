/*
 * Holds one alarm condition of an agent entity. The static block builds two maps from Property
 * constants to reflective fields, one for retrieve responses and one for autonomous reports, and
 * both maps fill the same eight fields. The getters expose those values. getDate parses the date
 * and time strings once, on first use, into a Date pinned to 1970. equals and maxByNotification
 * compare conditions, and createRandomCondition builds test data.
 */
package com.taldaTia.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ServiceEffect;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.SimpleDateFormatWithYear;

import java.lang.reflect.AccessibleObject;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AlarmCondition implements IAlarmCondition {

  /**
   * Both maps hold Property to Field pairs that point at the same fields. So a condition has the
   * same shape whether it was filled from a RTRV line or a REPT line.
   */
  private static HashMap propertiesRTRV = new HashMap();
  private static HashMap propertiesREPT = new HashMap();

  /**
   * The date and time are joined with a comma before parsing, e.g. "03-15" and "14-30-05" become
   * "03-15,14-30-05". The pattern string has no year field.
   */
  private static final DateFormat formatter=new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
  protected NotificationCode code;
  protected String  type;
  protected ServiceEffect effect;
  protected String date;
  protected String time;
  protected Location location;
  protected Direction direction;
  protected String description;
  protected ConfigurableAgentEntity entity;

  /**
   * Cache for getDate. It stays null until a parse succeeds, so after a ParseException each later
   * call tries again.
   */
  private Date parsed_date;

  static{
    // If any field name below does not exist, class initialisation fails with
    // InternalSoftwareException. Renaming one of the fields therefore needs the matching string
    // changed here.
    try{
      associatePropertyToField(propertiesRTRV, com.taldaTia.formatter.properties.FaultProperty.COND_CONDITION, "type");
      associatePropertyToField(propertiesRTRV, com.taldaTia.formatter.properties.FaultProperty.COND_SERVICE_EFFECT, "effect");
      associatePropertyToField(propertiesRTRV, com.taldaTia.formatter.properties.FaultProperty.COND_NOTIFICATION, "code");
      associatePropertyToField(propertiesRTRV, com.taldaTia.formatter.properties.FaultProperty.COND_LOCATION, "location");
      associatePropertyToField(propertiesRTRV, com.taldaTia.formatter.properties.FaultProperty.COND_DIRECTION, "direction");
      associatePropertyToField(propertiesRTRV, com.taldaTia.formatter.properties.FaultProperty.COND_DESC_FIELD, "description");
      associatePropertyToField(propertiesRTRV, com.taldaTia.formatter.properties.FaultProperty.COND_DATE, "date");
      associatePropertyToField(propertiesRTRV, com.taldaTia.formatter.properties.FaultProperty.COND_TIME, "time");

      associatePropertyToField(propertiesREPT, com.taldaTia.formatter.properties.FaultProperty.REPT_CONDITION, "type");
      associatePropertyToField(propertiesREPT, com.taldaTia.formatter.properties.FaultProperty.REPT_SERVICE_EFFECT, "effect");
      associatePropertyToField(propertiesREPT, com.taldaTia.formatter.properties.FaultProperty.REPT_NOTIFICATION, "code");
      associatePropertyToField(propertiesREPT, com.taldaTia.formatter.properties.FaultProperty.REPT_LOCATION, "location");
      associatePropertyToField(propertiesREPT, com.taldaTia.formatter.properties.FaultProperty.REPT_DIRECTION, "direction");
      associatePropertyToField(propertiesREPT, com.taldaTia.formatter.properties.FaultProperty.REPT_DESC_FIELD, "description");
      associatePropertyToField(propertiesREPT, com.taldaTia.formatter.properties.FaultProperty.REPT_DATE, "date");
      associatePropertyToField(propertiesREPT, com.taldaTia.formatter.properties.FaultProperty.REPT_TIME, "time");
    }
    catch(NoSuchFieldException err){
      throw new InternalSoftwareException("One or more AlarmCondition fields not found !");
    }
  }

  private static void associatePropertyToField(Map map, com.taldaTia.formatter.Property prop, String fieldName)
    throws NoSuchFieldException{
      // setAccessible(true) lets reflective writes reach the protected fields from wherever the
      // maps are used.
      AccessibleObject ao=AlarmCondition.class.getDeclaredField(fieldName);
      ao.setAccessible(true);
      map.put(prop,ao);
  }
  /**
   * Package-private. Every value field stays null until properties are applied or the factory
   * fills it in.
   */
  AlarmCondition(ConfigurableAgentEntity entity){
    this.entity = entity;
  }

  private static final NotificationCode[] rndCodes = {NotificationCode.CL,NotificationCode.CR,
                                                      NotificationCode.MG,NotificationCode.MN,
                                                      NotificationCode.NA};

  private static final ConditionType[] rndTypes = {ConditionType.AIS,ConditionType.CLKFLT,
                                                    ConditionType.DS3MISMATCH,ConditionType.HSLDIAG,
                                                      ConditionType.HSLDWN,ConditionType.LOS};

  private static final DateFormat dateFormat = new SimpleDateFormatWithYear("MM-dd");
  private static final DateFormat timeFormat = new SimpleDateFormat("HH-mm-ss");

  public static AlarmCondition createRandomCondition(AlarmedAgentEntity ent){

    AlarmCondition ret = new AlarmCondition(ent);
    // Math.random() times (length-1) is rounded. For the five codes, values in [0,4) map to
    // indexes 0 through 4, but index 0 covers only [0,0.5) and index 4 only [3.5,4). So the first
    // and last entries each come up with probability 1/8, and the middle ones with 1/4.
    ret.code      = rndCodes[(int)Math.round(Math.random()*(rndCodes.length-1))];
    ret.type      = rndTypes[(int)Math.round(Math.random()*(rndTypes.length-1))].toString();
    ret.effect    = Math.random()<0.5 ? ServiceEffect.NSA : ServiceEffect.SA;
    // The random instant falls up to 1,000,000 ms, about 16.7 minutes, before now. The date and
    // time strings are formatted from that same instant.
    Date date     = new Date(System.currentTimeMillis()-(long)(Math.random()*1000000));
    ret.date      = dateFormat.format(date);
    ret.time      = timeFormat.format(date);
    ret.location  = Math.random()>0.5 ? Location.FEND : Location.NEND;
    ret.direction = Math.random()>0.5 ? Direction.BTH : Direction.RCV;
    // The description gets a prefix, an integer from 0 to 999.
    ret.description = (int)(Math.random()*1000)+" Random Generated Alarm";

    return ret;
  }


  /**
   * Returns the entity this alarm is for
   * @return AgentEntity
   */
  public Object getEntity(){
    return entity;
  }

  /**
   *
   * @return NotificationCode
   */
  public NotificationCode getNotificationCode() {
    return code;
  }


  public ConditionType getConditionType(){
    // The stored string is converted on every call. getConditionTypeString returns it unconverted.
    return  ConditionType.valueOf(type);
  }

  public String getConditionTypeString() {
    return  type;
  }


  public ServiceEffect getServiceEffect() {
    return effect;
  }

  public Date getDate() {
    // Parses "date,time" with the shared formatter and then forces the year to 1970 through a
    // Calendar in the default time zone. Two conditions therefore compare equal in date whenever
    // month, day and time match. If parsing fails, the exception is swallowed and null is
    // returned.
    if (parsed_date==null)
      try {
	parsed_date = formatter.parse(date+","+time);
	Calendar cal = Calendar.getInstance();
	cal.setTime(parsed_date);
	cal.set(Calendar.YEAR,1970);
	parsed_date = cal.getTime();
      }
      catch(ParseException exc) {}
    return parsed_date;
  }

  public Location getLocation() {
    return location;
  }

  public Direction getDirection() {
    return direction;
  }

  public String getDescription() {
    return description;
  }

  public boolean equals(Object otherObj){
    if(otherObj == null || !(otherObj instanceof AlarmCondition))
      return false;

    AlarmCondition otherAlarm = (AlarmCondition)otherObj;

    // The entity is compared by reference, the enums by identity, the type string ignoring case
    // and the date through getDate. The description is not part of equality.
    return (this.entity == otherAlarm.entity &&
      this.code == otherAlarm.code &&
      this.type.equalsIgnoreCase(otherAlarm.type) &&
      this.effect == otherAlarm.effect &&
      this.location == otherAlarm.location &&
      this.direction == otherAlarm.direction &&
      this.getDate().equals(otherAlarm.getDate()));
  }

  public Map getProperties() {
    return propertiesRTRV;
  }

  public Map getPropertiesREPT() {
    return propertiesREPT;
  }

  public String toString() {
    // entity.getAid() can be null; it is then shown as Unknown.
    String ent =entity==null || entity.getAid()==null ? " Unknown " : entity.getAid().toString();
    // Shows the NE's TID when its interface is present. Otherwise it shows " CO " for a
    // COMetaLightNE and " RT " for any other NE.
    String ne =entity==null || (entity.getMetaLightNE()==null )? " Unknown " :
      entity.getMetaLightNE().getInterface()==null ?  (entity.getMetaLightNE() instanceof COMetaLightNE) ?
        " CO " : " RT " : entity.getMetaLightNE().getTID();

    return "Alarm for "+ent+" at " +ne+":" + " "  +
        code + " " + type + " " +
        effect + " " + date + "," + time + " " +
        location + " " +direction+ " " + description;
  }

  public void setYearDate(int year) {
  }

  /**
   * Compares two alarms according to their notification code.
   * The largest is returned; it is null only if both arguments are null,
   * and if one of them is null the other one is returned.
   */
  public static AlarmCondition maxByNotification(AlarmCondition a1, AlarmCondition a2){
    if(a1 == null && a2 == null)
    	return null;
    if(a1 == null)
    	return a2;
    if(a2 == null)
    	return a1;
    // Ties go to a1, because a compare result of 0 satisfies >= 0.
    return a1.code.compare(a2.code) >= 0 ? a1 : a2;
  }
}
