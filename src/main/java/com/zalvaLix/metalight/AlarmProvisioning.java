/*
 * Holds one provisioned alarm attribute row: its notification code, condition type, service
 * effect, direction and location. Its fields are filled reflectively through the static property
 * map. A requested notification change is kept apart in new_notification until the owning set
 * sends it and clears it with cancelTransaction.
 */
package com.zalvaLix.metalight;

import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ServiceEffect;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.FaultProperty;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AlarmProvisioning implements EntityWithProperties {
    AlarmProvisioning() {
    }

    @Override
    public Map getProperties() {
        return properties;
    }

    public boolean isChanged() {
        // A pending code counts as a change only when one has been set and it is not the same
        // object as the current code. Setting the current code again reports no change.
        return (new_notification != null) && (new_notification != notification);
    }

    public NotificationCode getNotificationCode() {
        return notification;
    }

    public ConditionType getConditionType() {
        return ConditionType.valueOf(condition);
    }

    public String getConditionTypeString() {
        return condition;
    }

    public ServiceEffect getServiceEffect() {
        return effect;
    }

    public Location getLocation() {
        return location;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setNotificationCode(NotificationCode new_notification) {
        this.new_notification = new_notification;
    }

    NotificationCode getNewNotificationCode() {
        return new_notification;
    }

    void cancelTransaction() {
        // Clearing the pending code makes isChanged false until setNotificationCode is called
        // again.
        new_notification = null;
    }

    @Override
    public String toString() {
        return "\tAlarmProvisioning: " + notification + " " + condition + " " + effect
                + " " + direction + " " + location;
    }

    private static Map properties = new HashMap();

    static {
        // Field names are bound by string when the class loads, so each name must match a declared
        // field below. A mismatch throws InternalSoftwareException.
        try {
            associateProperty(FaultProperty.ATTR_NOTIFICATION, "notification");
            associateProperty(FaultProperty.ATTR_DIRECTION, "direction");
            associateProperty(FaultProperty.ATTR_LOCATION, "location");
            associateProperty(FaultProperty.ATTR_CONDITION, "condition");
            associateProperty(FaultProperty.ATTR_SERVICE_EFFECT, "effect");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException(
                    "One of the AlarmProvisioning fields not found");
        }
    }

    private NotificationCode new_notification;
    private NotificationCode notification;
    private Direction direction;
    private Location location;
    private String condition;
    private ServiceEffect effect;

    private static void associateProperty(Property prop, String fieldName)
            throws NoSuchFieldException {
        Field field = AlarmProvisioning.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        properties.put(prop, field);
    }
}
