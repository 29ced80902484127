/*
 * Represents a T1 port of a network element: it holds the port's ftm, lineCode, lbo and loopback
 * settings, queues setting changes through addSetCall and sends loopback commands. On construction
 * it registers with the element's autonomous dispatcher; accept lets through only T1 event reports
 * from its own element, and each one triggers an alarm refresh. destroy unregisters the port
 * before the base teardown. When the port is being disabled on a COMetaLightNE, doUpdateAgent
 * first disables the matching connection.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IPort;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.OperateLoopBack;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.ReleaseLoopBack;
import com.talnoTec.formatter.properties.LoopbackProperty;
import com.talnoTec.formatter.properties.T1PortProperty;
import com.talnoTec.mlenum.DS1FormatSignal;
import com.talnoTec.mlenum.DS1LBO;
import com.talnoTec.mlenum.DS1LineCode;
import com.talnoTec.mlenum.DSFacilityAid;
import com.talnoTec.mlenum.LpbkType;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class T1Port extends AlarmedAgentEntity implements IPort, DSFacility, PerformanceMonitoredEntity, AutonomousClient
{
    /**
     * Shared by all T1Port instances and separate from T1Channel's map; unlike that map it also
     * maps LPBKTYPE. getProperties builds it on its first call, which must come before the setters
     * use it.
     */
    static HashMap<Property, String> properties;

    protected int portIndex;
    
    protected DS1FormatSignal ftm;

    protected DS1LineCode lineCode;
    
    protected DS1LBO lbo;
    
    /**
     * Null means no loopback is active; isLoopback and toString rely on that.
     */
    protected LpbkType lpbkType;
    
    private PerformanceMonitoring pm;

    private void initProperties()
    {
        properties = new HashMap<Property, String>();
        try
        {
            associateProperty(T1PortProperty.LPBKTYPE, "lpbkType");
            associateProperty(T1PortProperty.FMT, "ftm");
            associateProperty(T1PortProperty.LINECODE, "lineCode");
            associateProperty(T1PortProperty.LBOSET, "lbo");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the T1Port fields not found");
        }
    }
    
    private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException
    {
        properties.put(prop, fieldName);
    }

    public T1Port(int portIndex, MetaLightNE ne)
    {
        super(DSFacilityAid.T1(portIndex), ne);
        this.portIndex = portIndex;
        pm = new PerformanceMonitoring(this, ne);
        // Registration happens at once, and destroy is the only place that removes it.
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    @Override
    public void destroy()
    {
        // Each link is null-checked so that destroy still works on a port whose element, interface
        // or dispatcher is already gone.
        if(getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();   
    }

    /**
     * Matches when the report's SID equals the element's TID and the report is EVT_T1. The port
     * index isn't checked, so every T1Port of the element accepts each T1 event and refreshes its
     * alarms.
     */
    public boolean accept(TL1Autonomous message)
    {
        return message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == AutonomousReport.EVT_T1;
    }

    public void notifyNewAutonomous(TL1Autonomous message)
    {
        refreshAlarms();
    }
    
    public int getPortIndex()
    {
        return portIndex;
    }
    
    public boolean isLoopback()
    {
        return lpbkType != null;
    }

    public LpbkType getLoopbackType()
    {
        return lpbkType;
    }

    public DS1FormatSignal getFTM()
    {
        return ftm;
    }
    
    public DS1LineCode getLineCode()
    {
        return lineCode;
    }
    
    public DS1LBO getLBOSet()
    {
        return lbo;
    }

    public void setFTM(DS1FormatSignal ftm)
    {
        addSetCall(properties.get(T1PortProperty.FMT), ftm);
    }
    
    public void setLineCode(DS1LineCode lineCode)
    {
        addSetCall(properties.get(T1PortProperty.LINECODE), lineCode);
    }
    
    public void setLBOSet(DS1LBO lbo)
    {
        addSetCall(properties.get(T1PortProperty.LBOSET), lbo);
    }

    /**
     * The refresh in finally runs whether or not the command succeeds; any exception from the
     * command still reaches the caller.
     */
    public void activateLoopback(LpbkType type)
    {
        MetaLightCommand cmd = new OperateLoopBack((DSFacilityAid)getAid());
        cmd.setProperty(LoopbackProperty.LPBKTYPE, type);
        try
        {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        finally
        {
            refresh();
        }
    }

    /**
     * Same pattern as activateLoopback, with no loopback type to set.
     */
    public void releaseLoopback()
    {
        MetaLightCommand cmd = new ReleaseLoopBack((DSFacilityAid)getAid());
        try
        {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        finally
        {
            refresh();
        }
    }

    public Map<Property, String> getProperties()
    {
        if (properties == null)
            initProperties();
        return properties;
    }

    public PerformanceMonitoring getPerformanceMonitoring()
    {
        return pm;
    }

    /**
     * PM counters are refreshed only when the element's product support lists PM.
     */
    public void refresh(boolean radioMonitor)
    {
        super.refresh(radioMonitor);
        if(getMetaLightNE().getProductSupport().isSupported(SupportItem.PM))
            getPerformanceMonitoring().refresh();
    }

    /**
     * A null lpbkType prints as NONE; a disabled port shows only its AID.
     */
    public String toString()
    {
        return getAid() + ": "  + (isDisabled() ? "DISABLED" :
            ("  FTM='" + ftm + "' LBO='" + lbo + "' Line Code='" + lineCode
            + "' Loop Back='"+ (lpbkType == null ? "NONE" : lpbkType.toString()) +
                "' Alarm Status='" + getAlarmStatus() + "'" 
                + (getAlarmsCount() == 0 ? " No Alarms" : ("\n" + super.toString()))
            ));
    }

    @Override
    public Class<String> getSSTClass()
    {
        return String.class;
    }
    
    
    /**
     * A null isEnabled in the transaction means the flag isn't changing, so nothing is deleted.
     * When it goes to false on a COMetaLightNE and the connection for this port's AID is enabled,
     * that connection is disabled and pushed to the agent before the port's own update runs.
     */
    @Override
        protected void doUpdateAgent()
    {
        Boolean enable_obj = (Boolean) getTransactionFieldValue("isEnabled");
        boolean delete = (enable_obj == null) ? false : !enable_obj.booleanValue();

        if((delete == true) && (getMetaLightNE() instanceof COMetaLightNE))
        {
            if(((COMetaLightNE) getMetaLightNE()).getConnection((DSFacilityAid)getAid()).isEnabled())
            {
                ((COMetaLightNE) getMetaLightNE()).getConnection((DSFacilityAid)getAid()).setEnabled(false);
                ((COMetaLightNE) getMetaLightNE()).getConnection((DSFacilityAid)getAid()).updateAgent();
            }    
        }
        
        super.doUpdateAgent();
    }

    
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold()
    {
        return null;
    }
      
}
