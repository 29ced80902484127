/*
 * Models one E1 port of a network element and maps its format, line code and loopback state onto
 * the generic agent machinery. A static map ties each E1PortProperty to a reflective Field of this
 * class, and the setters pass those Fields with the new values to addSetCall instead of assigning
 * them. Loopback changes are sent at once as TL1 commands and are followed by a refresh.
 * Refreshing also updates the port's performance monitoring when the element supports it.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IPort;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.OperateLoopBack;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.ReleaseLoopBack;
import com.zalvaLix.formatter.properties.E1PortProperty;
import com.zalvaLix.formatter.properties.LoopbackProperty;
import com.zalvaLix.mlenum.E1FormatSignal;
import com.zalvaLix.mlenum.E1LineCode;
import com.zalvaLix.mlenum.EFacilityAid;
import com.zalvaLix.mlenum.LpbkType;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/*******************************************************************************
 * E1 Ports are configurable in the 10eMetaLight. These fields may be
 * changed represent the FTM and Line Code. The loop back feature is also
 * configurable.
 */
public class E1Port extends AlarmedAgentEntity implements IPort, DSFacility, PerformanceMonitoredEntity
{
    /**
     * Shared by every E1Port and returned as is by getProperties; each key is an E1PortProperty
     * and each value is the Field that holds it.
     */
    static Map properties = new HashMap();

    static
    {
        // A misspelled field name makes class loading fail with InternalSoftwareException, so
        // every name here must match a field declared below; FMT maps to the field named "ftm".
        try
        {
            associateProperty(E1PortProperty.LPBKTYPE, "lpbkType");
            associateProperty(E1PortProperty.FMT, "ftm");
            associateProperty(E1PortProperty.LINECODE, "lineCode");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the E1Port fields " +
                                                "not found");
        }
    }

    private static void associateProperty(Property prop, String fieldName)
        throws NoSuchFieldException
    {
	    // getDeclaredField only sees fields declared on E1Port itself, not on its superclasses;
	    // setAccessible lets the protected fields be read and written reflectively.
	    final Field field =
                E1Port.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        properties.put(prop, field);
    }

    /******************************************************
     * Creates the E1 port represented by portIndex on the
     * 10eMetaLight represented by ne.
     * @param portIndex the port number where the E1 port
     *      appears on the front panel of the 10eMetaLight
     * @param ne the M10eMetaLight which the port belongs to.
     */
    public E1Port(int portIndex, MetaLightNE ne)
    {
        // The facility AID is built from the port number before any field of this class is set.
        super(EFacilityAid.E1(portIndex), ne);
        this.portIndex = portIndex;
        // Each port gets its own monitoring and threshold objects, both bound to this port and its
        // element.
        pm = new PerformanceMonitoring(this,ne);
        performanceMonitoringThreshold = new PerformanceMonitoringThreshold(this,ne);
    }
    //******************************************************
    // ----------- DATA MEMBERS --------------------
    //******************************************************

    protected int portIndex;
    protected E1FormatSignal ftm;
    protected E1LineCode lineCode;
    protected LpbkType lpbkType;

    private PerformanceMonitoring pm;
    private PerformanceMonitoringThreshold performanceMonitoringThreshold;


    //******************************************************
    // ----------- METHODS -------------------------------
    //******************************************************

    /******************************************************
     * @return the porrt number
     */
    public int getPortIndex()
    {
        return portIndex;
    }

    public boolean isLoopback ()
    {
        // A null lpbkType means no loopback; any non-null type counts as active.
        return lpbkType != null;
    }

    public LpbkType getLoopbackType ()
    {
        return lpbkType;
    }

    public E1FormatSignal getFTM()
    {
        return ftm;
    }

    public E1LineCode getLineCode()
    {
        return lineCode;
    }

    /**
     * sets ftm
     */
    public void setFTM(E1FormatSignal ftm)
    {
        // ftm is not assigned here; the Field and value go to addSetCall, so getFTM still returns
        // the old value after this call.
        addSetCall((Field) properties.get(E1PortProperty.FMT), ftm);
    }

    /**
     * sets line code
     */
    public void setLineCode(E1LineCode lineCode)
    {
        addSetCall((Field) properties.get(E1PortProperty.LINECODE), lineCode);
    }

    public void activateLoopback (LpbkType type)
    {
        MetaLightCommand cmd = new OperateLoopBack((EFacilityAid)getAid());
        cmd.setProperty(LoopbackProperty.LPBKTYPE, type);
        // refresh runs in finally so the cached state is re-read from the element even when
        // executeCommand throws; the exception still propagates.
        try
        {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        finally
        {
            refresh();
        }
    }

    public void releaseLoopback()
    {
        MetaLightCommand  cmd = new ReleaseLoopBack((EFacilityAid)getAid());
        try
        {
            // Same pattern as activateLoopback, but no loopback type is sent.
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        finally
        {
            refresh();
        }
    }

    /**
     * see getProperties abstract method.
     */
    public Map getProperties()
    {
        return properties;
    }

    /**
     * return the performance monitoring for this Facility
     * @return the performance monitoring for this Facility
     */
    public PerformanceMonitoring getPerformanceMonitoring()
    {
        return pm;
    }

    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold()
    {
        return performanceMonitoringThreshold;
    }

    /** Refreshes the data.
     */
    public void refresh(boolean refreshAlarms)
    {
        super.refresh(refreshAlarms);
        // Performance data is refreshed only when the element's product supports PM; alarm
        // handling stays with the superclass.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM))
            getPerformanceMonitoring().refresh();
    }

    public String toString()
    {
        // A disabled port prints only "AID: DISABLED"; otherwise a null loopback prints NONE, and
        // a zero alarm count adds " No Alarms" instead of the superclass text.
        return
            getAid() + ": " +
            (isDisabled() ? "DISABLED" :
                "  FTM='" + ftm +
                "' Line Code='" + lineCode +
                "' Loop Back='" + (lpbkType == null ? "NONE" : lpbkType.toString()) +
                "' Alarm Status='" + getAlarmStatus() + "'" + 
                (getAlarmsCount() == 0 ? " No Alarms" : 
                 "\n" + super.toString()));
    }

    /** Returns the class of the recommended string store.
     */
    public Class getSSTClass()
    {
        return (String.class);
    }
    @Override
    protected void doUpdateAgent()
    {
        // A null value means enabled was not changed in this transaction, so only an explicit
        // false counts as a delete.
        Boolean enableObj = (Boolean) getTransactionFieldValue(enabledField);
        boolean delete = enableObj != null && !enableObj;
        // On a COMetaLightNE, an enabled connection on this port is disabled and pushed to the
        // element before the port's own update runs.
        if (delete && getMetaLightNE() instanceof COMetaLightNE
            && ((COMetaLightNE) getMetaLightNE()).getConnection((EFacilityAid) getAid()).isEnabled())
        {
            ((COMetaLightNE) getMetaLightNE()).getConnection((EFacilityAid) getAid()).setEnabled(false);
            ((COMetaLightNE) getMetaLightNE()).getConnection((EFacilityAid) getAid()).updateAgent();
        }
        super.doUpdateAgent();
    }
}
