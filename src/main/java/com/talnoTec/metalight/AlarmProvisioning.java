package com.talnoTec.metalight;

import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ServiceEffect;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.FaultProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements a single alarm provisioning entry.
 *
 */
public class AlarmProvisioning implements EntityWithProperties {

	/**
	 * Static and shared by every instance. Maps each attribute property to the field name that
	 * holds it.
	 */
	private static Map<Property, String> properties = new HashMap<Property, String>();
	
	static {
		// The put calls never throw NoSuchFieldException, so this handler only guards against
		// future field checks.
		try {
			associateProperty(FaultProperty.ATTR_NOTIFICATION, "notification");
			associateProperty(FaultProperty.ATTR_DIRECTION, "direction");
			associateProperty(FaultProperty.ATTR_LOCATION, "location");
			associateProperty(FaultProperty.ATTR_CONDITION, "condition");
			associateProperty(FaultProperty.ATTR_SERVICE_EFFECT, "effect");
		}
		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the AlarmProvisioning fields not found");
		}
	}
	
	/**
	 * Only records the pair; the field name is not checked.
	 */
	private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}	
	
	/** The notification code */
	private NotificationCode notification;
	/** Possible new notification code (during update) */
	private NotificationCode new_notification;
	/** Direction of the alarm */
	private Direction direction;
	/** Location of the alarm */
	private Location location;
	/** Condition of the alarm */
	private String condition;
	/** Service effect of the alarm */
	private ServiceEffect effect;
	
	/**
	 * Default constructor to serve transaction model.
	 *
	 */
	AlarmProvisioning() {
	}
	
	/**
	 * Returns the notification code of this alarm.
	 */
	public NotificationCode getNotificationCode() {
		return notification;
	}
	
	/**
	 * Returns the type of this alarm.
	 */
	public ConditionType getConditionType() {
		System.out.println("AlarmProvisioning.getConditionType() " + condition);
		// Throws IllegalArgumentException when the condition string is not a ConditionType
		// constant name.
		return ConditionType.valueOf(condition);
	}
	
	/**
	 * Returns the type of this alarm as a String (may be something different from
	 * ConditionType).
	 */
	public String getConditionTypeString() {
		return condition;
	}
	
	/**
	 * Returns the service effect of this alarm.
	 */
	public ServiceEffect getServiceEffect() {
		return effect;
	}
	
	/**
	 * Returns the location of this alarm.
	 */
	public Location getLocation() {
		return location;
	}
	
	/**
	 * Returns the direction of this alarm.
	 */
	public Direction getDirection() {
		return direction;
	}

	/**
	 * Sets a new notification code for this alarm - does not take effect 
	 * till the entire operation is committed via the refresh mechanism.
	 */
	public void setNotificationCode(NotificationCode new_notification) {
		// The value is only held as pending; notification itself is filled from the next retrieve
		// response.
		this.new_notification = new_notification;
	}

	/**
	 * Implementation of the interface method.
	 */
	@Override
	public Map<Property, String> getProperties() {
		return properties;
	}

	/**
	 * Returns true if an update to the notification code is pending
	 */
	public boolean isChanged() {
		// Setting the code back to its current value does not count as a change.
		return new_notification != null  &&  new_notification != notification;
	}
	
	/**
	 * Returns the new notification code value (if any).
	 */
	NotificationCode getNewNotificationCode() {
		return new_notification;
	}
	
	/**
	 * Cancels the current transaction.
	 */
	void cancelTransaction() {
		// Discards any pending code, so isChanged returns false until a new code is set.
		new_notification = null;	
	}
	
	@Override
    /**
	 * Returns an string representation of this alarms profile.
	 */
	public String toString() {
		return "\tAlarmProvisioning: " + notification + " " + condition + " " +
			effect + " " + direction + " " + location;
	}

}
