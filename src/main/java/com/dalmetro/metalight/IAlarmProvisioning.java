/*
 * Describes one alarm condition's provisioning: current and new notification codes, service
 * effect, condition type, a properties map, a changed flag and transaction cancel.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ServiceEffect;

import java.util.Map;

public interface IAlarmProvisioning {
	public NotificationCode getNotificationCode();

	public void cancelTransaction();

	public Map getProperties();

	public boolean isChanged();

	public String getConditionTypeString();

	public ServiceEffect getServiceEffect();

	public NotificationCode getNewNotificationCode();
}
