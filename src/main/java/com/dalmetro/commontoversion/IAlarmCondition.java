/*
 * Contract for an alarm condition: accessors for its notification code, untyped entity,
 * description, condition type (as an enum and as a string), date, direction, location, service
 * effect and property map, plus setYearDate, its one mutator.
 */
package com.dalmetro.commontoversion;

import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ServiceEffect;

import java.util.Date;
import java.util.Map;

/**
 * This interface has the items needed from AlarmCondition
 */
public interface IAlarmCondition{

    public NotificationCode getNotificationCode() ;

    public Object getEntity() ;

    public String getDescription() ;

    public ConditionType getConditionType() ;

    public String getConditionTypeString() ;

    public Date getDate() ;

    public Direction getDirection() ;

    public Location getLocation() ;

    public ServiceEffect getServiceEffect() ;

    /**
     * Raw Map with no type parameters, so callers must cast keys and values themselves.
     */
    public Map getProperties() ;

    public void setYearDate(int yearFromAgentTime);
}
