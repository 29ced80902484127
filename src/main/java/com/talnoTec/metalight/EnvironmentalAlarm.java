package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NotificationCode;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EnvAlarmProperty;
import com.talnoTec.mlenum.EnvAlmType;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

/**
 * Models an environmental alarm of the MetaLight system.
 * Each alarm can be assigned:
 * a type from EnvAlmType;
 * a notification code from NotificationCode;
 * a description.
 */
public class EnvironmentalAlarm extends ConfigurableAgentEntity{

	
	/**
	 * Shared by every instance and created lazily on first getProperties call; creation is not
	 * synchronised.
	 */
	private static Map<Property, String> properties;

	/**
	 * <code>NotificationCode</code> of the current alarm
	 */
	private NotificationCode code;
	/**
	 * Type of the current alarm
	 */
	private String type;	
	/**
	 * The description of the current EnvironmentalAlarm port:
	 */
	private String desc;
	/**
	 * The NC setting of the current EnvironmentalAlarm port
	 */
	private BoolYN nc;
	
	
	/**
	 * The field names must match the declared fields, since they are the keys passed to
	 * addSetCall.
	 */
	private void initProperties() {
		properties = new HashMap();
		try{
			associateProperty(properties, EnvAlarmProperty.NOTIFICATION_CODE, "code");
			associateProperty(properties, EnvAlarmProperty.ALM_TYPE, "type");
			associateProperty(properties, EnvAlarmProperty.DESCRIPTION, "desc");
			associateProperty(properties, EnvAlarmProperty.NC, "nc");
		}catch(NoSuchFieldException exc){
			// associateProperty only stores a map entry, so this branch is never reached.
			throw new InternalSoftwareException("One of the Clock fields not found");
		}
	}
	
	private static void associateProperty(Map<Property, String> properties, Property prop, String fieldName)
	throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}	
	

	/**
	 * Constructs an environmental Alarm port based on
	 * the supplied Aid for a specified MetaLightNE
	 * 
	 * @param  aid the Aid of the port to model.
	 * @param ne the MetaLightNE entity that holds the alarm port. 
	 */
	public EnvironmentalAlarm(CAid aid, MetaLightNE ne) {
        super(aid, ne);
	}
    
    /**
	 * Gets the type of the alarm.
	 * 
	 * @return an <code>EnvAlmType</code> value indicating the 
	 *  alarm's type
	 */
    public EnvAlmType getAlarmType() {
		// An empty or null type means unassigned and yields null; any other string must be a valid
		// EnvAlmType name or valueOf fails.
		if (type != null && type.length() > 0)
			return (EnvAlmType) EnvAlmType.valueOf(type);
		else
			return null;
	}    
    
    /**
	 * Gets the alarm notification code.
	 * 
	 * @return an <code>NotificationCode</code> value indicating the 
	 *  alarm's notification code
	 */
    public NotificationCode getNotificationCode() {
		return code;
	}
    	
    /**
	 * check if the alarm is assigned
	 * 
	 * @return true if the alarm has a type or a notification code
	 */
	public boolean isAssigned() {
		return (this.getAlarmType() != null || this.getNotificationCode() != null);
	}    
    
	/**
	 * Get the alarms description.
	 * 
	 * @return a String holding the description.
	 */
	public String getDescription(){
	  return this.desc;
	}    
    
	/**
	 * sets the notification code of this <code>EnvironmentalAlarm</code>
	 * 
	 * @param code <code>NotificationCode</code>
	 */
	public void setNotificationCode(NotificationCode code) {
		// Queued through addSetCall rather than assigned, so getNotificationCode returns the old
		// value until the change is applied.
		addSetCall("code", code);
	}
	
	/**
	 * Sets the description for the alarm on this <code>EnvironmentalAlarm</code>
	 * 
	 * @param desc <code>String</code> 
	 */
	public void setDescription(String desc) {
		addSetCall("desc", desc);
	}
      
   
	/**
	 * Sets the Alarm type for this <code>EnvironmentalAlarm</code>
	 * 
	 * @param type <code>EnvAlmType</code> 
	 */
	public void setAlarmType(EnvAlmType type) {
		addSetCall("type", type != null ? type.toString() : null);
	}
    
	/**
	 * indicates if the alarm is set to active low or high
	 * 
	 */
	public BoolYN getNc() {
		return nc;
	}    
	
	/**
	 * sets the alarm to be active low or high
	 * 
	 * @param nc
	 */
	public void setNc(BoolYN nc) {
		addSetCall("nc", nc);
	}	
    
    /**
     * Clears the notification code, description and type of the alarm.
     */
    public void clear() {
    	// nc is left unchanged; after clearing, isAssigned reports false once the changes are
    	// applied.
    	addSetCall("code", null);
    	addSetCall("desc", null);
    	addSetCall("type", null);
    }
    
	/**
	 * Updates use SET with the ATTR modifier, not ED or ENT.
	 */
	protected MetaLightCommand getUpdateCommand() {
		return new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, this.getAid());
	}

	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, this.getAid());
	}

    public Map<Property, String> getProperties() {
		if (properties == null) {
			initProperties();
		}		
		return properties;
    }
}
