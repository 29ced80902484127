/*
 * Represents one channel of a T1 port on a network element, identified by port and channel index
 * and carrying its own performance monitoring. The getters return the ftm, lineCode and lbo fields
 * directly. Each setter only queues a change through addSetCall, under the field name held in a
 * static map shared by every T1Channel. getProperties builds that map on its first call, so it
 * must have run before any setter looks a name up.
 */
package com.talnoTec.metalight;

import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.T1PortProperty;
import com.talnoTec.mlenum.DS1FormatSignal;
import com.talnoTec.mlenum.DS1LBO;
import com.talnoTec.mlenum.DS1LineCode;
import com.talnoTec.mlenum.DSFacilityAid;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class T1Channel extends AlarmedAgentEntity implements DSFacility, PerformanceMonitoredEntity
{
    /**
     * Property to field name, shared by all instances; the strings are the field names handed to
     * addSetCall, so they must match the fields below.
     */
    private static HashMap<Property, String> properties;

    protected DS1FormatSignal ftm;

    protected DS1LineCode lineCode;
    
    protected DS1LBO lbo;
    
    private int portIndex;
    private int channelIndex;
    
    private PerformanceMonitoring pm;
    
    /**
     * Replaces the shared map each time it runs; getProperties calls it only while the map is
     * still null.
     */
    private void initProperties()
    {
        properties = new HashMap<Property, String>();
        try
        {
            associateProperty(T1PortProperty.FMT, "ftm");
            associateProperty(T1PortProperty.LINECODE, "lineCode");
            associateProperty(T1PortProperty.LBOSET, "lbo");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the T1Channel fields not found");
        }
    }
    
    private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException
    {
        properties.put(prop, fieldName);
    }

    public T1Channel(int portIndex, int channelIndex, MetaLightNE ne)
    {
        super(DSFacilityAid.T1(portIndex, channelIndex), ne);
        setAccessble(false);
        
        this.portIndex = portIndex;
        this.channelIndex = channelIndex;
        pm = new PerformanceMonitoring(this, ne);

    }

    public int getPortIndex()
    {
        return portIndex;
    }
    
    public int getChannelIndex()
    {
        return channelIndex;
    }

    public DS1FormatSignal getFTM()
    {
        return ftm;
    }

    public void setFTM(DS1FormatSignal ftm)
    {
        addSetCall(properties.get(T1PortProperty.FMT), ftm);
    }

    public DS1LineCode getLineCode()
    {
        return lineCode;
    }

    public void setLineCode(DS1LineCode linecode)
    {
        addSetCall(properties.get(T1PortProperty.LINECODE), linecode);
    }

    public DS1LBO getLBOSet()
    {
        return lbo;
    }

    public void setLBOSet(DS1LBO lbo)
    {
        addSetCall(properties.get(T1PortProperty.LBOSET), lbo);
    }

    public Map<Property, String> getProperties()
    {
        if (properties == null)
            initProperties();
        return properties;
    }

    @Override
    public Class<String> getSSTClass()
    {
        return String.class;
    }
    
    /**
     * A disabled channel shows only its AID. Otherwise the text lists its settings and alarm
     * status, followed by the base class text on a new line when there are alarms.
     */
    public String toString()
    {
        return getAid() + ": "  + (isDisabled() ? "DISABLED" :
            ("  FTM='" + ftm + "' LBO='" + lbo + "' Line Code='" + lineCode
                + "' Alarm Status='" + getAlarmStatus() + "'" 
                + (getAlarmsCount() == 0 ? " No Alarms" : ("\n" + super.toString()))
            ));
    }

    public PerformanceMonitoring getPerformanceMonitoring()
    {
        return pm;
    }

    /**
     * PM counters are refreshed only when the element's product support lists PM.
     */
    public void refresh(boolean refreshAlarms)
    {
        super.refresh(refreshAlarms);
        if(getMetaLightNE().getProductSupport().isSupported(SupportItem.PM))
            getPerformanceMonitoring().refresh();
    }
    
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold()
    {
        return null;
    }
    
}
