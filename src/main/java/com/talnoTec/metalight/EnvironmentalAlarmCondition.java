/*
 * Represents an environmental alarm condition raised on a configurable entity. A static map, built
 * lazily and shared by all instances, ties report properties to the names of the fields that hold
 * them, and the stored alarm type doubles as the condition type.
 */
package com.talnoTec.metalight;

import com.dalmetro.mlenum.ConditionType;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EnvAlarmProperty;
import com.talnoTec.mlenum.EnvAlmType;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class EnvironmentalAlarmCondition extends AlarmCondition {

	/**
	 * Built on first use by either property getter; both getters return this same map.
	 */
	private static Map<Property, String> properties;

	private void initProperties() {
		properties = new HashMap<Property, String>();
		try{
			
			associatePropertyToField(properties, EnvAlarmProperty.ALM_TYPE, "type");
			associatePropertyToField(properties, EnvAlarmProperty.NOTIFICATION_CODE, "code");
			associatePropertyToField(properties, EnvAlarmProperty.REPT_DESCRIPTION, "description");
			// Report date and time are mapped to two separate fields.
			associatePropertyToField(properties, EnvAlarmProperty.REPT_DATE, "date");
			associatePropertyToField(properties, EnvAlarmProperty.REPT_TIME, "time");
		} catch(NoSuchFieldException err) {
			throw new InternalSoftwareException("One or more EnvironmentalAlarmCondition fields not found !");
		}
		
	}
	
	private static void associatePropertyToField(Map<Property, String> map,  Property prop, String fieldName) throws NoSuchFieldException {
		map.put(prop, fieldName);
	}
	
	
	EnvironmentalAlarmCondition(ConfigurableAgentEntity entity) {
		super(entity);
	}
	
	public ConditionType getConditionType() {
		// Parses the type name stored under ALM_TYPE into the EnvAlmType used as this condition's
		// type.
		return EnvAlmType.valueOf(type);
	}
	
	public Map<Property, String> getProperties() {
		if (properties == null) {
			initProperties();
		}		
		return properties;
	}

    public Map<Property, String> getPropertiesREPT() {
		if (properties == null) {
			initProperties();
		}		
		return properties;
    }
    
	public String toString() {
        String ent = (entity == null) ? " Unknown " : entity.getAid().toString();
        // Without an interface, the NE is labelled by class: " CO " for a COMetaLightNE and " RT "
        // otherwise. With an interface, it is labelled by its TID.
        String ne = (entity == null || entity.getMetaLightNE() == null) ? " Unknown " : (entity.getMetaLightNE().getInterface() == null ? (entity.getMetaLightNE() instanceof COMetaLightNE ? " CO " : " RT ") : entity.getMetaLightNE().getTID());
		return "Environmental Alarm for " + ent + " at " + ne + ":" +
			   " " + code + " " + type + " " + date + "," + time + " " + description;
	}
}
