/*
 * An alarm condition reported for an environmental alarm entity. A lazily built static map ties
 * five EnvAlarmProperty keys to the field names type, code, description, date and time, and both
 * property getters return that same map. The condition type comes from the type string, and
 * toString builds a one-line report naming the entity and its NE.
 */
package com.belreNex.metalight;

import com.dalmetro.mlenum.ConditionType;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.EnvAlarmProperty;
import com.belreNex.mlenum.EnvAlmType;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class EnvironmentalAlarmCondition extends AlarmCondition
{

private static Map<Property, String> properties;

    /**
     * The static map is assigned here on the first getter call and then shared by every instance.
     */
    private void initProperties()
    {
        properties = new HashMap<>();
        try
        {
            associatePropertyToField(properties, EnvAlarmProperty.ALM_TYPE, "type");
            associatePropertyToField(properties, EnvAlarmProperty.NOTIFICATION_CODE, "code");
            associatePropertyToField(properties, EnvAlarmProperty.REPT_DESCRIPTION, "description");
            associatePropertyToField(properties, EnvAlarmProperty.REPT_DATE, "date");
            associatePropertyToField(properties, EnvAlarmProperty.REPT_TIME, "time");
        }
        catch(NoSuchFieldException err)
        {
            throw new InternalSoftwareException("One or more EnvironmentalAlarmCondition fields not found !");
        }
    }
    private static void associatePropertyToField(Map<Property, String> map, Property prop, String name) throws NoSuchFieldException
    {
         map.put(prop, name);
    }


  EnvironmentalAlarmCondition(ConfigurableAgentEntity entity)
    {
        super(entity);
    }


    public ConditionType getConditionType()
    {
       // The type string must name an EnvAlmType constant; valueOf throws for any other string,
       // including null.
       return EnvAlmType.valueOf(type);
    }

   public Map<Property,String> getProperties()
   {
       if(properties == null) initProperties();
       return properties;
   }

    /**
     * Returns the same map as getProperties, so the report and plain property sets are identical.
     */
    public Map<Property,String> getPropertiesREPT()
   {
       if(properties == null) initProperties();
       return properties;
   }


        public String toString()
        {
            // Without an entity, both the AID and the NE show as " Unknown ".
            String ent = entity == null ? " Unknown " : entity.getAid().toString();
            // An NE with no interface is labelled " CO " or " RT " by its class, and otherwise by
            // its TID.
            String ne = entity == null || entity.getMetaLightNE() == null ? " Unknown " : entity.getMetaLightNE().getInterface() == null ?
                    (entity.getMetaLightNE() instanceof   COMetaLightNE ? " CO " : " RT ") : entity.getMetaLightNE().getTID();
            return "Environmental Alarm for "+ ent + " at " + ne + ":"  +
                    " "  + code + " " + type + " " + date + "," + time + " " + description;
        }

}
