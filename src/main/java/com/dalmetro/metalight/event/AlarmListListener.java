package com.dalmetro.metalight.event;

/** a listener for a AlarmListEvent. an object that needs to be notified when a
  * alarms list has changed should implement this interface.
  */
public interface AlarmListListener extends java.util.EventListener
{

    /** is triggered when a alarm list is changed. the listener is interacted
      * via a appropriate reference of the changed alarm list.
      */
    public abstract void alarmListChanged(AlarmListEvent evt);
}
