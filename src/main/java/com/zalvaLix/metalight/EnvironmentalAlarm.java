/*
 * Models one environmental alarm input of the element as a configurable entity with a notification
 * code, an alarm type and a description. A static table maps each EnvAlarmProperty to its private
 * field and is returned by getProperties, the map that applyProperties is given elsewhere to fill
 * fields from TL1 response lines. Setters only queue set calls; values are read with RTRV ATTR and
 * written with SET ATTR on the entity's aid.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NotificationCode;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.EnvAlarmProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.EnvAlmType;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class EnvironmentalAlarm extends ConfigurableAgentEntity {

    /**
     * Shared by all instances and filled once at class load; a missing field stops class loading
     * with InternalSoftwareException.
     */
    private static Map properties = new HashMap();

    static {
        try {
            associateProperty(properties, EnvAlarmProperty.NOTIFICATION_CODE, "code");
            associateProperty(properties, EnvAlarmProperty.ALM_TYPE, "type");
            associateProperty(properties, EnvAlarmProperty.DESCRIPTION, "desc");

        } catch (final NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Clock fields not found");
        }
    }

    private static void associateProperty(final Map properties, final Property prop, final String field)
            throws NoSuchFieldException {
        final Field fld = EnvironmentalAlarm.class.getDeclaredField(field);
        fld.setAccessible(true);
        properties.put(prop, fld);
    }
    
    private NotificationCode code;
    /**
     * Kept as a string: setAlarmType stores type.toString() and getAlarmType converts it back with
     * valueOf.
     */
    private String type;
    private String desc;

    public EnvironmentalAlarm(Aid aid, MetaLightNE ne) {
        super(aid, ne);
    }

    public EnvAlmType getAlarmType() {
        // A null or empty stored type means no type is set and yields null.
        if (type != null && type.length() > 0) {
            return (EnvAlmType) EnvAlmType.valueOf(type);
        }
        return null;
    }
    
    public NotificationCode getNotificationCode(){
        return code;
    }

    /**
     * Assigned when either a type or a notification code is present; a description alone does not
     * count.
     */
    public boolean isAssigned() {
        return getAlarmType() != null || getNotificationCode() != null;
    }

    public String getDescription() {
        return desc;
    }

    public void setNotificationCode(NotificationCode code) {
        addSetCall(getField("code"), code);
    }

    public void setDescription(String desc) {
        addSetCall(getField("desc"), desc);
    }

    public void setAlarmType(EnvAlmType type) {
        addSetCall(getField("type"), type != null ? type.toString() : null);
    }

    /**
     * Queues null for all three fields; nothing reaches the element until the update runs.
     */
    public void clear() {
        addSetCall(getField("code"), null);
        addSetCall(getField("desc"), null);
        addSetCall(getField("type"), null);
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        return new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, getAid());
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, getAid());
    }

    @Override
    public Map getProperties() {
        return properties;
    }
}
