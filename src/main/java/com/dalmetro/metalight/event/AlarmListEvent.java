package com.dalmetro.metalight.event;

import com.dalmetro.metalight.AlarmsContainer;

/** an AlarmListEvent is fired when an alarm list has changed.
 */
public class AlarmListEvent extends java.util.EventObject

{
    /** create a new AlarmListEvent with only AlarmContainer reference as an argument
     */
    public AlarmListEvent(AlarmsContainer source)
    { super(source);
    }
}
