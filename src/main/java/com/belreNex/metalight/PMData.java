/*
 * Holds one performance monitoring record: type, value, validity, location, direction, time period
 * and the date and time strings. Nothing is loaded here, since refresh does nothing; values are
 * filled by field name through the map that getProperties returns, and getDate combines the two
 * strings into a Date.
 */
package com.belreNex.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties210.PMProperty;
import com.belreNex.mlenum.MonType;
import com.belreNex.mlenum.PMValidity;
import com.belreNex.mlenum.TimePer;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.SimpleDateFormatWithYear;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Performance monitoring data.
 *
 *
 */

public class PMData extends AgentEntity
{
    /**
     * Shared by all instances and built on the first getProperties call; every value must match a
     * field name declared below.
     */
    private static Map<Property, String> properties;
    /**
     * One formatter shared by all instances; its pattern expects the date text and time text
     * joined by a comma.
     */
    private static final DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm");

    private MonType monitoringType;
    private Integer monitoringValue;
    private PMValidity pmValidity;
    private Location loc;
    private Direction dir;
    private TimePer timePeriod;
    private String date;
    private String time;

    private void initProperties()
    {
        try
        {
            properties = new HashMap<Property, String>();
            associateProperty(properties, PMData.class, PMProperty.MONTYPE, "monitoringType");
            associateProperty(properties, PMData.class, PMProperty.MONVAL, "monitoringValue");
            associateProperty(properties, PMData.class, PMProperty.PMVALID, "pmValidity");
            associateProperty(properties, PMData.class, PMProperty.LOCATION, "loc");
            associateProperty(properties, PMData.class, PMProperty.DIRECTION, "dir");
            associateProperty(properties, PMData.class, PMProperty.TMPER, "timePeriod");
            associateProperty(properties, PMData.class, PMProperty.MONDATE, "date");
            associateProperty(properties, PMData.class, PMProperty.MONTIME, "time");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the PerformanceMonitoring fields not found");
        }
    }

    private static void associateProperty(Map<Property, String> map, Class<?> c, Property prop, String field)
        throws NoSuchFieldException
    {
        map.put(prop, field);
    }

    public PMData(CAid aid, MetaLightNE ne)
    {
        super(aid, ne);
    }


    public MonType getMonitoringType()
    {
        return monitoringType;
    }

    public Integer getMonitoringValue()
    {
        return monitoringValue;
    }

    public PMValidity getPMValidity()
    {
        return pmValidity;
    }

    public Location getLocation()
    {
        return loc;
    }

    public Direction getDirection()
    {
        return dir;
    }

    public TimePer getTimePeriod()
    {
        return timePeriod;
    }

    public Date getDate()
    {
        try
        {
            // Joins the date and time strings with a comma to fit the "MM-dd,HH-mm" pattern; text
            // that does not fit, including a missing part that becomes the text null, makes parse
            // throw and the method return null.
            return formatter.parse(date + "," + time);
        }
        catch (ParseException exc)
        {
            return null;
        }
    }

    /**
     * Nothing is retrieved here; values change only when applied from outside through
     * getProperties.
     */
    public void refresh()
    {
    }


    public Map<Property, String> getProperties()
    {
        // The map is built on first use and reused after that.
        if (properties == null)
            initProperties();
        return properties;
    }
}
