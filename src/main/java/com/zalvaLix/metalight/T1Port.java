/*
 * Models a T1 port as an alarmed entity that follows autonomous T1 reports, runs loopback commands
 * and keeps its settings in fields mapped by reflection. The constructor registers the port with
 * the NE's autonomous dispatcher and destroy removes it; between the two, accept filters reports
 * and notifyNewAutonomous only refreshes alarms. Loopback activation and release each send one TL1
 * command and then refresh the whole entity. When an update disables the port on a COMetaLightNE,
 * an enabled connection on this aid is disabled and pushed before the port's own update runs.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IPort;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.OperateLoopBack;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.ReleaseLoopBack;
import com.zalvaLix.formatter.properties.LoopbackProperty;
import com.zalvaLix.formatter.properties.T1PortProperty;
import com.zalvaLix.mlenum.DS1FormatSignal;
import com.zalvaLix.mlenum.DS1LBO;
import com.zalvaLix.mlenum.DS1LineCode;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.LpbkType;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class T1Port extends AlarmedAgentEntity implements IPort, DSFacility, PerformanceMonitoredEntity, AutonomousClient {
    /**
     * Static and package-visible, so one map serves all T1Port instances; it is separate from
     * T1Channel's map although both use the FMT, LINECODE and LBOSET keys.
     */
    static HashMap<Property, Field> properties;

    protected int portIndex;
    protected DS1FormatSignal ftm;
    protected DS1LineCode lineCode;
    protected DS1LBO lbo;
    protected LpbkType lpbkType;
    private PerformanceMonitoring pm;

    /**
     * Maps LPBKTYPE as well as the three settings that T1Channel maps.
     */
    private void initProperties() {
        properties = new HashMap<Property, Field>();
        try {
            associateProperty(T1PortProperty.LPBKTYPE, "lpbkType");
            associateProperty(T1PortProperty.FMT, "ftm");
            associateProperty(T1PortProperty.LINECODE, "lineCode");
            associateProperty(T1PortProperty.LBOSET, "lbo");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the T1Port fields not found");
        }
    }

    private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException {
        Field field = T1Port.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        properties.put(prop, field);
    }

    public T1Port(int portIndex, MetaLightNE ne) {
        super(DSFacilityAid.T1(portIndex), ne);
        this.portIndex = portIndex;
        this.pm = new PerformanceMonitoring(this, ne);
        // This registration is undone in destroy, the only place in this class that removes the
        // port from the dispatcher.
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    public void destroy() {
        // Every link of the chain is null-checked before the client is deleted, so super.destroy
        // is still reached when the NE, its interface or its dispatcher is gone.
        if (getMetaLightNE() != null &&
                getMetaLightNE().getInterface() != null &&
                getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    public boolean accept(TL1Autonomous message) {
        // Accepts only EVT_T1 reports whose SID equals this NE's TID; each accepted report leads
        // to refreshAlarms alone, not a full refresh.
        return message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == AutonomousReport.EVT_T1;
    }

    public void notifyNewAutonomous(TL1Autonomous message) {
        refreshAlarms();
    }

    public LpbkType getLoopbackType() {
        return lpbkType;
    }

    public DS1FormatSignal getFTM() {
        return ftm;
    }

    public DS1LineCode getLineCode() {
        return lineCode;
    }

    public DS1LBO getLBOSet() {
        return lbo;
    }

    public void activateLoopback(LpbkType type) {
        // The aid is cast to DSFacilityAid for the command, and the requested type is carried as
        // LoopbackProperty.LPBKTYPE.
        MetaLightCommand cmd = new OperateLoopBack(((DSFacilityAid)getAid()));
        cmd.setProperty(LoopbackProperty.LPBKTYPE, type);
        try {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            // refresh runs in finally, so the entity is re-read even when the command throws, and
            // the exception still propagates afterwards.
            refresh();
        }
    }

    public void releaseLoopback() {
        MetaLightCommand cmd = new ReleaseLoopBack(((DSFacilityAid)getAid()));
        try {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            refresh();
        }
    }

    /**
     * Built on the first call and then reused by every port.
     */
    public Map<Property, Field> getProperties() {
        if (properties == null)
            initProperties();
        return properties;
    }

    public PerformanceMonitoring getPerformanceMonitoring() {
        return pm;
    }

    public void refresh(boolean refreshAlarms) {
        super.refresh(refreshAlarms);
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM))
            getPerformanceMonitoring().refresh();
    }

    /**
     * Same layout as T1Channel.toString plus the loopback type, printed as NONE when lpbkType is
     * null.
     */
    public String toString() {
        return
                getAid() + ": "
                        + (isDisabled() ?
                        "DISABLED" :
                        ("  FTM='" + ftm + "'"
                                + " LBO='" + lbo + "'"
                                + " Line Code='" + lineCode + "'"
                                + " Loop Back='" + (lpbkType == null ? "NONE" : lpbkType.toString()) + "'"
                                + " Alarm Status='" + getAlarmStatus() + "'"
                                + (getAlarmsCount() == 0 ? " No Alarms" : "\n" + super.toString())))
                ;
    }

    public Class<String> getSSTClass() {
        return String.class;
    }

    protected void doUpdateAgent() {
        // The pending enabled value is null when this transaction does not touch it; delete is
        // true only for an explicit false, so null or true goes straight to the base update.
        final Boolean enable_obj = (Boolean) getTransactionFieldValue(enabledField);
        boolean delete = (enable_obj != null) && !enable_obj.booleanValue();

        // On a COMetaLightNE, the connection for this aid is disabled and pushed with updateAgent
        // before the port's own update, and only if it is enabled; other NE types skip this step.
        if (delete && (getMetaLightNE() instanceof COMetaLightNE) &&
                ((COMetaLightNE) getMetaLightNE()).getConnection((DSFacilityAid)getAid()).isEnabled()) {
            ((COMetaLightNE) getMetaLightNE()).getConnection((DSFacilityAid)getAid()).setEnabled(false);
            ((COMetaLightNE) getMetaLightNE()).getConnection((DSFacilityAid)getAid()).updateAgent();
        }

        super.doUpdateAgent();
    }

}
