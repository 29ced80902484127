/*
 * Models one T1 channel inside a numbered port as an alarmed entity with its own performance
 * monitoring, and a new channel starts inaccessible. Its three line settings live in fields that a
 * static map links to T1PortProperty constants through reflection. The setters pass the mapped
 * Field and the new value to addSetCall instead of assigning the field. They reach the map through
 * getProperties, which builds it on first use.
 */
package com.zalvaLix.metalight;

import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.T1PortProperty;
import com.zalvaLix.mlenum.DS1FormatSignal;
import com.zalvaLix.mlenum.DS1LBO;
import com.zalvaLix.mlenum.DS1LineCode;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class T1Channel extends AlarmedAgentEntity implements DSFacility, PerformanceMonitoredEntity {

    /**
     * One map is shared by every T1Channel; it stays null until the first getProperties call
     * builds it.
     */
    private static HashMap<Property, Field> properties;

    protected DS1FormatSignal ftm;
    protected DS1LineCode lineCode;
    protected DS1LBO lbo;

    private int portIndex;

    private int channelIndex;

    private PerformanceMonitoring pm;

    /**
     * Each name must match a declared field exactly: after a rename getDeclaredField throws, and
     * the first getProperties call fails with InternalSoftwareException.
     */
    private void initProperties() {
        properties = new HashMap<Property, Field>();
        try {
            associateProperty(T1PortProperty.FMT, "ftm");
            associateProperty(T1PortProperty.LINECODE, "lineCode");
            associateProperty(T1PortProperty.LBOSET, "lbo");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the T1Channel fields not found");
        }
    }

    private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException {
        Field field = T1Channel.class.getDeclaredField(fieldName);
        // setAccessible lets reflective reads and writes reach these fields even though they are
        // not public.
        field.setAccessible(true);
        properties.put(prop, field);
    }

    public T1Channel(int portIndex, int channelIndex, MetaLightNE ne) {
        super(DSFacilityAid.T1(portIndex, channelIndex), ne);
        // A new channel starts inaccessible; T3Port.updateEnabledState later sets it to the parent
        // port's enabled state when that state changes.
        setAccessble(false);
        this.portIndex = portIndex;
        this.channelIndex = channelIndex;
        pm = new PerformanceMonitoring(this, ne);
    }

    public int getPortIndex() {
        return portIndex;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public DS1FormatSignal getFTM() {
        return ftm;
    }

    public void setFTM(DS1FormatSignal ftm) {
        // Looks up the FMT field through getProperties so the map exists, then passes that field
        // and the value to addSetCall; ftm is not assigned in this method.
        addSetCall(getProperties().get(T1PortProperty.FMT), ftm);
    }

    public DS1LineCode getLineCode() {
        return lineCode;
    }

    public void setLineCode(DS1LineCode linecode) {
        addSetCall(getProperties().get(T1PortProperty.LINECODE), linecode);
    }

    public DS1LBO getLBOSet() {
        return lbo;
    }

    public void setLBOSet(DS1LBO lbo) {
        addSetCall(getProperties().get(T1PortProperty.LBOSET), lbo);
    }

    public Map<Property, Field> getProperties() {
        if (properties == null)
            initProperties();
        return properties;
    }

    public Class<String> getSSTClass() {
        return String.class;
    }

    /**
     * A disabled channel prints only its aid and DISABLED; otherwise it prints its settings and
     * alarm status, then No Alarms or the superclass text on a new line.
     */
    public String toString() {
        return
                getAid() + ": "
                        + (isDisabled() ?
                        "DISABLED" :
                        ("  FTM='" + ftm + "'"
                                + " LBO='" + lbo + "'"
                                + " Line Code='" + lineCode + "'"
                                + " Alarm Status='" + getAlarmStatus() + "'"
                                + (getAlarmsCount() == 0 ? " No Alarms" : "\n" + super.toString())))
                ;
    }

    public PerformanceMonitoring getPerformanceMonitoring() {
        return pm;
    }

    /**
     * The PM refresh follows the base refresh and runs only when the product supports
     * SupportItem.PM.
     */
    public void refresh(boolean refreshAlarms) {
        super.refresh(refreshAlarms);
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM))
            getPerformanceMonitoring().refresh();
    }

    /**
     * Channels keep no PM thresholds, so this always returns null.
     */
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
        return null;
    }
}
