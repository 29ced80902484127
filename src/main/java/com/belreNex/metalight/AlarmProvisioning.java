/*
 * Holds one alarm-provisioning entry: the notification code, direction, location, condition and
 * service effect of a condition type. A static map ties the attribute properties to these field
 * names, and AlarmProvisioningSet passes that map with each entry when it applies a response line.
 * A new notification code is staged with setNotificationCode rather than written over the current
 * one. isChanged reports a pending change, and cancelTransaction drops it.
 */
package com.belreNex.metalight;

import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ServiceEffect;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.FaultProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class AlarmProvisioning implements EntityWithProperties {
	/**
	 * Shared by all instances; getProperties returns this map itself.
	 */
	private static Map<Property, String> properties = new HashMap<Property, String>();
	static {
		try {
			associateProperty(FaultProperty.ATTR_NOTIFICATION, "notification");
			associateProperty(FaultProperty.ATTR_DIRECTION, "direction");
			associateProperty(FaultProperty.ATTR_LOCATION, "location");
			associateProperty(FaultProperty.ATTR_CONDITION, "condition");
			associateProperty(FaultProperty.ATTR_SERVICE_EFFECT, "effect");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the AlarmProvisioning fields not found");
		}
	}
	private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}
	
	
	private NotificationCode notification;
	private Direction direction;
	private Location location;
	private String condition;
	private ServiceEffect effect;

	/**
	 * Staged code waiting to be sent; null means no change is pending.
	 */
	private NotificationCode new_notification;

	AlarmProvisioning() {
	}

	/**
	 * @return the notification
	 */
	public NotificationCode getNotificationCode() {
		return notification;
	}

	/**
	 * @return the type
	 */
	public ConditionType getConditionType() {
		// Throws when condition is null or is not the name of a constant.
		return ConditionType.valueOf(condition);
	}

	/**
	 * @return the type
	 */
	public String getConditionTypeString() {
		return condition;
	}

	/**
	 * @return the effect
	 */
	public ServiceEffect getServiceEffect() {
		return effect;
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
	 * Only stages the value; notification keeps its current code until new values are applied.
	 */
	public void setNotificationCode(NotificationCode new_notification) {
		this.new_notification = new_notification;
	}

	@Override
	public Map<Property, String> getProperties() {
		return properties;
	}

	public boolean isChanged() {
		// Staging the same code as the current one counts as no change.
		return ((new_notification != null) && (new_notification != notification));
	}

	NotificationCode getNewNotificationCode() {
		return new_notification;
	}

	/**
	 * Called after a send and before each refresh, so a stale staged code is never resent.
	 */
	void cancelTransaction() {
		new_notification = null;
	}
	
	
	@Override
	public String toString() {
		return "\tAlarmProvisioning: " + notification + " " + condition + " " + effect + " " + direction + " " + location; 
	}
}
