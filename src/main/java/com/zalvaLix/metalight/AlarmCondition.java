/*
 * Holds one alarm condition raised on an agent entity. Its fields are filled reflectively from TL1
 * lines through two property-to-field maps, propertiesRTRV and propertiesREPT, whose property sets
 * differ but which target the same fields. getDate parses the stored date and time strings lazily
 * and caches the result. equals compares that parsed date along with the entity and the alarm
 * attributes. maxByNotification picks the more severe of two conditions, and createRandomCondition
 * builds filler alarms with random values.
 */
package com.zalvaLix.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ServiceEffect;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.SimpleDateFormatWithYear;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.FaultProperty;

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
     * Maps prop to a field declared on this class and opens it for reflective writes. The string
     * must match a field name exactly, so renaming a field without updating the static block fails
     * class initialisation.
     */
    private static void associatePropertyToField(Map map, Property prop, String fieldName)
            throws NoSuchFieldException {
        AccessibleObject field = AlarmCondition.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        map.put(prop, field);
    }

    AlarmCondition(ConfigurableAgentEntity entity) {
        this.entity = entity;
    }

    @Override
    public void setYearDate(int arg_year) {
    }

    public static AlarmCondition createRandomCondition(AlarmedAgentEntity ent) {
        AlarmCondition ret = new AlarmCondition(ent);
        // Rounding random * (length - 1) gives every index from 0 to length - 1, but the two end
        // indices get half the weight. With 5 codes, random * 4 rounds to 0 only below 0.5 and to
        // 4 only from 3.5 up.
        ret.code = rndCodes[(int) Math.round(Math.random() * (rndCodes.length - 1))];
        ret.type = rndTypes[(int) Math.round(Math.random() * (rndTypes.length - 1))].toString();
        ret.effect = (Math.random() < 0.5) ? ServiceEffect.NSA : ServiceEffect.SA;
        // The timestamp is up to 1e6 ms, about 16.7 minutes, before now, and it is split into the
        // same MM-dd and HH-mm-ss strings that TL1 lines supply.
        Date date = new Date(System.currentTimeMillis() - (long) (Math.random() * 1e6));
        ret.date = AlarmCondition.dateFormat.format(date);
        ret.time = AlarmCondition.timeFormat.format(date);
        ret.location = (Math.random() > 0.5) ? Location.FEND : Location.NEND;
        ret.direction = (Math.random() > 0.5) ? Direction.BTH : Direction.RCV;
        ret.description = ((int) (Math.random() * 1000)) + " Random Generated Alarm";
        return ret;
    }

    @Override
    public Object getEntity() {
        return entity;
    }

    @Override
    public NotificationCode getNotificationCode() {
        return code;
    }

    @Override
    public ConditionType getConditionType() {
        return ConditionType.valueOf(type);
    }

    @Override
    public String getConditionTypeString() {
        return type;
    }

    @Override
    public ServiceEffect getServiceEffect() {
        return effect;
    }

    @Override
    public Date getDate() {
        // The date is parsed once and cached. The yearless pattern is tried first, and its result
        // is forced to 1970, so "03-15" with "12-30-00" gives 15 March 1970 12:30:00 and yearless
        // dates compare equal. If that parse fails, the pattern with a two-digit year is tried and
        // keeps its year. If both fail, null is returned and the parse is tried again on the next
        // call.
        if (parsed_date == null) {
            try {
                parsed_date = formatter.parse(date + "," + time);
                Calendar cal = Calendar.getInstance();
                cal.setTime(parsed_date);
                cal.set(Calendar.YEAR, 1970);
                parsed_date = cal.getTime();
            } catch (ParseException exc) {
                try {
                    parsed_date = formatterWithYear.parse(date + "," + time);
                } catch (ParseException ex) {
                }
            }
        }
        return parsed_date;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public Direction getDirection() {
        return direction;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Two alarms share an entity when they hold the same reference. They also share one when both
     * entities are CfmMEP, equal under equals, and on the same NE, judged by NE object reference,
     * by NE key or by NE TID.
     */
    private boolean isSameEntity(AlarmCondition otherAlarm) {
        if (entity == otherAlarm.entity) {
            return true;
        }

        if (entity != null && otherAlarm.entity != null && entity instanceof CfmMEP
                && otherAlarm.entity instanceof CfmMEP
                && entity.equals(otherAlarm.getEntity())
                && (entity.getIMetaLightNE() == ((CAgentEntity) otherAlarm.getEntity()).getIMetaLightNE()
                        || entity.getNEKey().equals(((CAgentEntity) otherAlarm.getEntity()).getNEKey())
                        || entity.getNETid().equals(((CAgentEntity) otherAlarm.getEntity()).getNETid()))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object otherObj) {
        try {
            if ((otherObj == null) || (!(otherObj instanceof AlarmCondition))) {
                return false;
            }
            AlarmCondition otherAlarm = (AlarmCondition) otherObj;
            // The type is matched ignoring case, and a null type on this side never matches. The
            // date comparison goes through getDate, so it may trigger parsing. Any exception, such
            // as a null parsed date, is printed and treated as unequal.
            if (!isSameEntity(otherAlarm)
                    || code != otherAlarm.code
                    || type == null || !type.equalsIgnoreCase(otherAlarm.type)
                    || effect != otherAlarm.effect
                    || location != otherAlarm.location
                    || direction != otherAlarm.direction
                    || !getDate().equals(otherAlarm.getDate())) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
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
        // When the entity or its AID is missing, " Unknown " is printed. When the NE has no
        // interface, " CO " is printed in place of the TID.
        String ent = (entity == null || entity.getAid() == null) ? " Unknown " : entity.getAid().toString();
        String ne = (entity == null || entity.getMetaLightNE() == null) ? " Unknown "
                : ((entity.getMetaLightNE().getInterface() == null) ? " CO " : entity.getMetaLightNE().getTID());
        return new StringBuilder().append("Alarm for ").append(ent).append(" at ").append(ne)
                .append(":").append(" ").append(code).append(" ").append(type)
                .append(" ").append(effect).append(" ").append(date)
                .append(",").append(time).append(" ").append(location)
                .append(" ").append(direction).append(" ").append(description)
                .toString();
    }

    /**
     * Both arguments must actually be AlarmCondition instances because they are cast. When one is
     * null the other is returned, and when both are null the result is null.
     */
    public static AlarmCondition maxByNotification(IAlarmCondition first, IAlarmCondition second) {
        if (first == null && second == null) {
            return null;
        }
        if (first == null) {
            return (AlarmCondition) second;
        }
        if (second == null) {
            return (AlarmCondition) first;
        }

        // On DSx1 ports, clock fault and CES loss of signal take precedence
        if (first.getEntity() instanceof DSx1Port) {
            // The CLKFLT and CESLOS preference applies only when the first entity is a DSx1Port
            // and the first code ranks at least as high as the second. CLKFLT beats CESLOS, and
            // the first argument wins when both have the same type. For example, with equal codes,
            // first LOS and second CLKFLT gives second. With first MN and second CR, this block is
            // skipped.
            if (((AlarmCondition) first).code.compare(((AlarmCondition) second).code) >= 0) {
                if (((AlarmCondition) first).getConditionType().equals(ConditionType.CLKFLT)) {
                    return (AlarmCondition) first;
                } else if (((AlarmCondition) second).getConditionType().equals(ConditionType.CLKFLT)) {
                    return (AlarmCondition) second;
                } else if (((AlarmCondition) first).getConditionType().equals(ConditionType.CESLOS)) {
                    return (AlarmCondition) first;
                } else if (((AlarmCondition) second).getConditionType().equals(ConditionType.CESLOS)) {
                    return (AlarmCondition) second;
                }
            }
        }

        // When codes compare equal, the first argument is returned.
        return ((AlarmCondition) first).code.compare(((AlarmCondition) second).code) >= 0 ? (AlarmCondition) first
                : (AlarmCondition) second;
    }

    /**
     * Shared parsers for getDate: one for the yearless "date,time" form and one that includes a
     * two-digit year.
     */
    private static final DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
    private static final DateFormat formatterWithYear = new SimpleDateFormatWithYear("yy-MM-dd,HH-mm-ss");

    /**
     * Property-to-field maps: getProperties exposes propertiesRTRV and getPropertiesREPT exposes
     * propertiesREPT, for callers that fill conditions from TL1 lines.
     */
    private static Map propertiesRTRV = new HashMap();
    private static Map propertiesREPT = new HashMap();
    protected NotificationCode code;
    protected String type;
    protected ServiceEffect effect;
    protected String date;
    protected String time;
    protected Location location;
    protected Direction direction;
    protected String description;
    protected ConfigurableAgentEntity entity;
    private Date parsed_date;
    private static final NotificationCode[] rndCodes = new NotificationCode[]{NotificationCode.CL, NotificationCode.CR,
            NotificationCode.MG, NotificationCode.MN, NotificationCode.NA};
    private static final ConditionType[] rndTypes = new ConditionType[]{ConditionType.AIS, ConditionType.CLKFLT,
            ConditionType.DS3MISMATCH, ConditionType.HSLDIAG, ConditionType.HSLDWN, ConditionType.LOS};
    private static final DateFormat dateFormat = new SimpleDateFormatWithYear("MM-dd");
    private static final DateFormat timeFormat = new SimpleDateFormat("HH-mm-ss");

    static {
        // Both maps are filled when the class loads. A missing field turns into an
        // InternalSoftwareException, so the class cannot be initialised with a stale field name.
        try {
            associatePropertyToField(propertiesRTRV, FaultProperty.COND_CONDITION, "type");
            associatePropertyToField(propertiesRTRV, FaultProperty.COND_SERVICE_EFFECT, "effect");
            associatePropertyToField(propertiesRTRV, FaultProperty.COND_NOTIFICATION, "code");
            associatePropertyToField(propertiesRTRV, FaultProperty.COND_LOCATION, "location");
            associatePropertyToField(propertiesRTRV, FaultProperty.COND_DIRECTION, "direction");
            associatePropertyToField(propertiesRTRV, FaultProperty.COND_DESC_FIELD, "description");
            associatePropertyToField(propertiesRTRV, FaultProperty.COND_DATE, "date");
            associatePropertyToField(propertiesRTRV, FaultProperty.COND_TIME, "time");

            associatePropertyToField(propertiesREPT, FaultProperty.REPT_CONDITION, "type");
            associatePropertyToField(propertiesREPT, FaultProperty.REPT_SERVICE_EFFECT, "effect");
            associatePropertyToField(propertiesREPT, FaultProperty.REPT_NOTIFICATION, "code");
            associatePropertyToField(propertiesREPT, FaultProperty.REPT_LOCATION, "location");
            associatePropertyToField(propertiesREPT, FaultProperty.REPT_DIRECTION, "direction");
            associatePropertyToField(propertiesREPT, FaultProperty.REPT_DESC_FIELD, "description");
            associatePropertyToField(propertiesREPT, FaultProperty.REPT_DATE, "date");
            associatePropertyToField(propertiesREPT, FaultProperty.REPT_TIME, "time");
        } catch (NoSuchFieldException err) {
            throw new InternalSoftwareException("One or more AlarmCondition fields not found !");
        }
    }
}
