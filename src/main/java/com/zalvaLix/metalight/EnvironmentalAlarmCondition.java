/*
 * Describes one environmental alarm condition raised on an alarm entity. A static block maps each
 * formatter property to a field declared in AlarmCondition and made writable by reflection.
 * EnvironmentalAlarmSet passes that map to CLine.applyProperties to fill a new condition from a
 * TL1 line, and getConditionType and toString then read those fields.
 */
package com.zalvaLix.metalight;

import com.dalmetro.mlenum.ConditionType;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.EnvAlarmProperty;
import com.zalvaLix.mlenum.EnvAlmType;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

/**
 * class representing an Environmental Alarm
 */

public class EnvironmentalAlarmCondition extends AlarmCondition {
  /**
   * Shared by every instance and filled once when the class loads. Keys are formatter properties
   * and values are the reflected AlarmCondition fields.
   */
  private static Map<Property, AccessibleObject> properties = new HashMap<Property, AccessibleObject>();
  private static Map<Property, AccessibleObject> propertiesREPT = new HashMap<Property, AccessibleObject>();

  static {
    try {
      associatePropertyToField(properties, EnvAlarmProperty.ALM_TYPE, "type");
      associatePropertyToField(properties, EnvAlarmProperty.NOTIFICATION_CODE, "code");
      associatePropertyToField(properties, EnvAlarmProperty.REPT_DESCRIPTION, "description");
      associatePropertyToField(properties, EnvAlarmProperty.REPT_DATE, "date");
      associatePropertyToField(properties, EnvAlarmProperty.REPT_TIME, "time");
    } catch (NoSuchFieldException err) {
      // A wrong field name makes class initialisation fail here instead of at the first parsed
      // alarm.
      throw new InternalSoftwareException("One or more EnvironmentalAlarmCondition fields not found !");
    }
  }

  private static void associatePropertyToField(Map<Property, AccessibleObject> map, Property prop, String fieldName)
	throws NoSuchFieldException
  {
    // The field is looked up on AlarmCondition, not on this class, so each name must be a field
    // declared there. setAccessible lets non-public fields be written.
    AccessibleObject ao = AlarmCondition.class.getDeclaredField(fieldName);
    ao.setAccessible(true);
    map.put(prop, ao);
  }
  
  EnvironmentalAlarmCondition(ConfigurableAgentEntity entity) {
    super(entity);
  }  

  public ConditionType getConditionType() {
    return EnvAlmType.valueOf(type);
  }

  public Map getProperties() {
    return properties;
  }

  public Map getPropertiesREPT() {
    return properties;
  }

  public String toString() {
    String ent = entity == null ? " Unknown " : entity.getAid().toString();
    // Without an NE interface the text falls back to " CO " or " RT ", depending on whether the NE
    // is a COMetaLightNE. Otherwise it shows the NE's TID.
    String ne = entity == null || entity.getMetaLightNE() == null ? " Unknown " :
                (entity.getMetaLightNE().getInterface() == null ?
                   (entity.getMetaLightNE() instanceof COMetaLightNE? " CO ":" RT ") :
                   entity.getMetaLightNE().getTID());
    return "Environmental Alarm for " + ent + " at " + ne + ":" +
            " " + code + " " + type + " " + date + "," + time + " " + description;
  }
}
