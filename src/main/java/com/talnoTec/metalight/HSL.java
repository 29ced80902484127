package com.talnoTec.metalight;

import com.dalmetro.metalight.IEthernetStatistics;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.HSLSecondaryState;

import java.util.Set;

/**
 * The HSL Object describes a remote access side unit of a line extender.
 */

public abstract class HSL extends AlarmedAgentEntity implements IHSL, PerformanceMonitoredEntity {
    
    /** Constructs a MetaLight Remote Access Side Unit object */
    public HSL(CAid aid, MetaLightNE ne){
        super(aid, ne);
        // Statistics are created eagerly, unlike PM and PM statistics, so getEthernetStatistics
        // returns null only after destroy.
        statistics = new EthernetStatistics(aid, ne);
    }
    
    @Override
    public CAid getAid(){
        return super.getAid();
    }

    @Override
    public void destroy(){
        // Each owned child is destroyed and nulled before super.destroy; a later lazy getter would
        // rebuild PM or PM statistics, but statistics stays null.
        if (pm != null){
            pm.destroy();
            pm = null;
        }
        if (statistics != null){
            statistics.destroy();
            statistics = null;
        }
        if (pmStatistics != null){
            pmStatistics.destroy();
            pmStatistics = null;
        }
        super.destroy();
    }

    //PM
    private PerformanceMonitoring pm;
    
    //Statistics
    private EthernetStatistics statistics;
    
    @Override
    public PerformanceMonitoring getPerformanceMonitoring(){
        // Built lazily on first use; the cast assumes ne is a MetaLightNE, as the constructor
        // requires.
        if (pm == null)
            pm = new PerformanceMonitoring(this, (MetaLightNE)ne);
        return pm;
    }

    /**
     * After this call the next getPerformanceMonitoring creates a fresh instance.
     */
    public void destroyPerformanceMonitoring(){
        if (pm != null){
            pm.destroy();
            pm = null;
        }
    }

    @Override
    public IEthernetStatistics getEthernetStatistics(){
        return statistics;
    }
    
    //HSL statistics in order to PM over Eth Port
    private HslPmStatistics pmStatistics;

    /**
     * Lazily created with this HSL's AID; destroyHslPmStatistics drops it so the next call
     * rebuilds it.
     */
    public HslPmStatistics getHslPmStatistics(){
        if (pmStatistics == null){
            pmStatistics = new HslPmStatistics(getAid(), (MetaLightNE)ne);
        }
        return pmStatistics;
    }

    public void destroyHslPmStatistics(){
        if (pmStatistics != null){
            pmStatistics.destroy();
            pmStatistics = null;
        }
    }

    /* Describes the IOS Peer Revision level of the local unit in ASCII format,
     * /" The first N characters indicate the local unit's peer revision level
     * e.g "A0001", The "N+1" character, always a dot character, is followed by
     * a string that indicates the revision level received from the peer unit during
     * initialization of the link. While link initialization is in process and also in
     * case of flaw in DBG object structure, PEER REV should be two dot character(".")."/
     * 
     * @return The IOS Peer Revision level of the local unit in ASCII format
     */
    @Override
    public abstract String getPeerRev();
        

    /** Describes the current number of active lines.
     * @return The current number of active lines
     */
    @Override
    public abstract Integer getLinesActive();


    /**
     * Lists the secondary equipment status of an AID object or equipment unit.
     * @return true if a diagnostic is in progress on the AID equipment unit, false otherwise    
    */
    @Override
    public boolean isDiagnostic(){
        Set<Object> sstset = getSSTSet();
        return sstset.contains(HSLSecondaryState.DIAG);
    }
    
    /**
     *
     * A fault has occurred on an SDSL line in planning state.
     * @return true if the SDSL line is configured in planning state
     */
    @Override
    public boolean isPlanningFault(){
        Set<Object> sstset = getSSTSet();
        return sstset.contains(HSLSecondaryState.PLANFLT);
    }
    
    /**
     * Calibration of the LT device is pending
     * @return true if calibration is pending
     */
    @Override
    public boolean isCalibPend(){
        Set<Object> sstset = getSSTSet();
        return sstset.contains(HSLSecondaryState.CALIBPEND);
    }
    
    /**
     * Smode values are configured for this HSL.
     * @return true if smode values are configured for this HSL.
     */
    public boolean isSmodeConf(){
        Set<Object> sstset = getSSTSet();
        return sstset.contains(HSLSecondaryState.EWLSMODCONF);
    }
    
    /**
     * This indicates that the initialization procedure is completed on the local line.
     * @return true if this line is active
     */
    @Override
    public boolean isActive(){
        // Only the UP state counts here, while isUp also accepts UPMGMT.
        Set<Object> sstset = getSSTSet();
        return sstset.contains(HSLSecondaryState.UP);
    }
    
    /**
     * Indicates that a communication channel is up and running
     * @return true if this line is up
     */
    @Override
    public boolean isUp(){
        Set<Object> sstset = getSSTSet();
        // Either UP or UPMGMT in the secondary state set makes the channel count as up.
        return sstset.contains(HSLSecondaryState.UP)||sstset.contains(HSLSecondaryState.UPMGMT);    
    }
    
    /**
     * Indicates that a communication channel is up and running
     * @return true if this line is up
     */
    @Override
    public boolean isUpMgmt(){
        // Same result as isUp, so a line up only for management also reports true.
        return isUp();
    }
    
    
    /**
     * Indicates if the unit is in FixedRate mode, if applicable (only relevant to SDSL modems)     
     * @return true if this line is in FixedRate mode, false otherwise
     */
    @Override
    public boolean isFixRate(){
        Set<Object> sstset = getSSTSet();
        return sstset.contains(HSLSecondaryState.FIXRATE);
    }
    
    /**
     * The DSL rate bandwidth is temporarily restricted
     * @return true if the DSL rate bandwidth is temporarily restricted
     */
    public boolean isBwRestore(){
        Set<Object> sstset = getSSTSet();
        return sstset.contains(HSLSecondaryState.BWRESTORE);
    }
    

    /**
     * Perform the CAid object refresh.
     * @param refreshAlarms Refresh alarms of this object according to this parameter
     */
    @Override
    public void refresh(boolean refreshAlarms){
        super.refresh(refreshAlarms);
        // PM is refreshed only when the product supports it; otherwise no PerformanceMonitoring is
        // created by refresh.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM))
            getPerformanceMonitoring().refresh();
    }

    @Override
    public void manageEvents(){
        // The supported branch does nothing; events are handled by the superclass in every case.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REMOTE_LOGIN_ACCESS)){
        }
        super.manageEvents();
    }
    
    /**
     * Getting the maximal alarm in this alarm condition.
     * @return alarm
     */
    @Override
    public Object getAlarmConditionMaxAlarm(){
        return super.getMaxAlarm();
    }
    
    @Override
    public String getCpeKey() {
        // Any failure along the lookup chain, including a missing CPE for this HSL, yields an
        // empty key.
        try {
            String key =  getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getDetectedCpeIdentifier();
            // A null identifier is also mapped to an empty string, so callers never receive null.
            return key==null?"":key;
        } catch(Exception exp) {
            return "";
        }
    }
    
    @Override
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
        // No threshold object exists for HSL; callers must handle null.
        return null;
    }
}
