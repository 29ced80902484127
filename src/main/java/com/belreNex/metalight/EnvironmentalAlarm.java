/*
 * An environmental alarm assignment on one AID, holding a notification code, an alarm type string
 * and a description. A static map, built on the first getProperties call and shared by all
 * instances, ties each EnvAlarmProperty to the field name that holds it. The setters do not write
 * the fields directly; they pass the matching field name and value to addSetCall. Updates are sent
 * as SET with the ATTR modifier, and refreshes as RTRV with ATTR, both on this entity's AID.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NotificationCode;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.EnvAlarmProperty;
import com.belreNex.mlenum.EnvAlmType;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class EnvironmentalAlarm extends ConfigurableAgentEntity
{
    private NotificationCode code;
    private String type;
    private String desc;

 private static Map<Property,String> properties;

    /**
     * This instance method assigns the static map, so every instance sees the same three entries.
     */
    private void initProperties()
    {
           properties = new HashMap<>();
           try
           {
               associateProperty(properties, EnvAlarmProperty.NOTIFICATION_CODE, "code");
               associateProperty(properties, EnvAlarmProperty.ALM_TYPE, "type");
               associateProperty(properties, EnvAlarmProperty.DESCRIPTION, "desc");
           } catch(NoSuchFieldException exc)
           {
               // The map only stores names, so this catch is reached only if associateProperty
               // throws.
               throw new InternalSoftwareException("One of the Clock fields not found");
           }
    }


 private static void associateProperty(Map<Property,String> properties, Property prop, String fieldName) throws NoSuchFieldException
 {
     properties.put(prop, fieldName);
 }


    public EnvironmentalAlarm(CAid aid, MetaLightNE ne)
    {
        super(aid, ne);
    }

    /**
     * A null or empty type gives null; any other string must be an EnvAlmType constant name, or
     * valueOf throws.
     */
    public EnvAlmType getAlarmType()
    {
        if(type != null && type.length() > 0)
            return (EnvAlmType) EnvAlmType.valueOf(type);
        else
            return null;
    }

    public NotificationCode getNotificationCode()
    {
        return code;
    }
    /**
     * True when either the type or the code is set; the description alone does not count.
     */
    public boolean isAssigned()
    {
        return getAlarmType() != null || getNotificationCode() != null;
    }

    public String getDescription()
    {
        return desc;
    }

    public void setNotificationCode(NotificationCode code)
    {
        addSetCall("code", code);
    }

    public void setDescription(String desc)
    {
        addSetCall("desc", desc);
    }

    public void setAlarmType(EnvAlmType type)
    {
        // The type is stored by its string form, which getAlarmType turns back into a constant
        // with valueOf.
        addSetCall("type", type != null ? type.toString() : null);
    }

    /**
     * Passes null for all three fields, so isAssigned becomes false once the change is applied.
     */
    public void clear()
    {
        addSetCall("code", null);
        addSetCall("desc", null);
        addSetCall("type", null);
    }

    protected MetaLightCommand getUpdateCommand()
    {
             return new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, getAid());
    }


     protected MetaLightCommand getRefreshCommand()
    {
         return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, getAid());
    }
public Map<Property,String> getProperties()
{
    if (properties == null) initProperties();
    return properties;
}

}
