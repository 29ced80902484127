/*
 * Holds one performance monitoring record: monitoring type, value, validity, location, direction,
 * period, and a date and time kept as two strings. getProperties lazily builds one static map,
 * shared by all instances, that links each property key to the name of the field receiving its
 * value. getDate joins the date and time strings and parses them with one shared formatter.
 * Because refresh does no retrieval, the fields change only through that name map.
 */
package com.talnoTec.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.PMProperty;
import com.talnoTec.mlenum.MonType;
import com.talnoTec.mlenum.PMValidity;
import com.talnoTec.mlenum.TimePer;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.SimpleDateFormatWithYear;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PMData extends AgentEntity {

    /**
     *  Map where definitions of properties are stored.
     */
    private static Map<Property, String> properties;
    /**
     * One static formatter serves every instance, so all PMData objects parse with the same
     * pattern.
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

    /**
     * Replaces the static map with a fresh one each time it runs, and getProperties calls it only
     * while the map is still null. A NoSuchFieldException becomes an InternalSoftwareException.
     */
    private void initProperties() {
        try {
            properties = new HashMap<Property, String>();
            associateProperty(properties, PMData.class, PMProperty.MONTYPE, "monitoringType");
            associateProperty(properties, PMData.class, PMProperty.MONVAL, "monitoringValue");
            associateProperty(properties, PMData.class, PMProperty.PMVALID, "pmValidity");
            associateProperty(properties, PMData.class, PMProperty.LOCATION, "loc");
            associateProperty(properties, PMData.class, PMProperty.DIRECTION, "dir");
            associateProperty(properties, PMData.class, PMProperty.TMPER, "timePeriod");
            associateProperty(properties, PMData.class, PMProperty.MONDATE, "date");
            associateProperty(properties, PMData.class, PMProperty.MONTIME, "time");
        } catch(NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the PerformanceMonitoring fields not found");
        }
    }

    /**
     * Stores the field name under the property key. The class argument is not consulted.
     */
    private static void associateProperty(Map<Property, String> map, Class<?> c, Property prop, String field) throws NoSuchFieldException {
        map.put(prop, field);
    }

    /**
     * Creates PMData object with given AID and MetaLightNE as owner
     * @param aid AID of PMData
     * @param ne Owner. Must have valid Agent instance
     */
    public PMData(CAid aid, MetaLightNE ne) {
        super(aid, ne);
    }


    /**
     * @return monitoringType
     */
    public MonType getMonitoringType() {
        return this.monitoringType;
    }

    /**
     * @return monitoringValue
     */
    public Integer getMonitoringValue() {
        return this.monitoringValue;
    }

    /**
     * @return pmValidity
     */
    public PMValidity getPMValidity() {
        return this.pmValidity;
    }

    /**
     * @return loc
     */
    public Location getLocation() {
        return this.loc;
    }

    /**
     * @return dir
     */
    public Direction getDirection() {
        return this.dir;
    }

    /**
     * @return timePeriod
     */
    public TimePer getTimePeriod() {
        return this.timePeriod;
    }

    /**
     * @return date and time combined, or null if they cannot be parsed
     */
    public Date getDate() {
        try {
            // A date of "03-15" and a time of "14-30" give the text "03-15,14-30" for the
            // "MM-dd,HH-mm" pattern. A ParseException yields null instead of propagating.
            return formatter.parse(date+","+time);
        } catch (ParseException exc) {
            return null;
        }
    }

    /**
     * @return properties
     */
    public Map<Property, String> getProperties() {
        // Built on the first request, so the map exists only after some caller has asked for it.
        if (PMData.properties==null) {
            initProperties();
        }
        return PMData.properties;
    }

    @Override
    public void refresh() {
    }

}
