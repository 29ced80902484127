/*
 * Models a remote-terminal HSL link whose state is kept current from TL1 autonomous HSL reports.
 * The constructor builds reflective property-to-field maps, creates a CalibrationProgress for the
 * same index and registers with the NE's autonomous dispatcher. Reports that pass accept are
 * parsed through the event map chosen by product support, and then drive calibration progress,
 * alarm and VLAN refreshes. destroy releases the calibration object and deregisters, and many
 * interface queries answer with fixed values for this CPE-side link.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.HSLProperty;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.HSLSecondaryState;
import com.zalvaLix.mlenum.Site;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class RTHSL extends HSL implements AutonomousClient {
    /**
     * Four maps pair formatter properties with fields: the prop maps serve full retrieves through
     * getProperties, and the rept maps serve autonomous reports through getEventProperties, each
     * in a 210 and a 100e variant.
     */
    private Map prop210;//format 210
    private Map prop100e;//format 100e
    private Map rept_prop210;//format 210
    private Map rept_prop100e;//format 100e

    //properties
    private String peerRev;
    private Integer linesAct;
    private String calibProg;
    private CalibrationProgress calibProgress;

    /**
     * The SST entries reuse the inherited sstField, while the other fields are resolved by name;
     * peerRev is mapped only in the 100e full-retrieve map, so reports and 210-format products
     * never set it.
     */
    void init() {
        prop210 = new HashMap();
        prop100e = new HashMap();
        rept_prop100e = new HashMap();
        rept_prop210 = new HashMap();

        rept_prop100e.put(HSLProperty.REPT_SST, sstField);
        rept_prop210.put(com.zalvaLix.formatter.properties210.HSLProperty.REPT_SST, sstField);
        prop210.put(Property.SST, sstField);
        prop100e.put(Property.SST, sstField);

        try {
            associateProperty(rept_prop100e, HSLProperty.LINESACT, "linesAct");
            associateProperty(rept_prop100e, HSLProperty.CALIBPROG, "calibProg");

            associateProperty(rept_prop210, com.zalvaLix.formatter.properties210.HSLProperty.LINESACT, "linesAct");
            associateProperty(rept_prop210, com.zalvaLix.formatter.properties210.HSLProperty.CALIBPROG, "calibProg");

            associateProperty(prop100e, HSLProperty.PEERREV, "peerRev");
            associateProperty(prop100e, HSLProperty.LINESACT, "linesAct");
            associateProperty(prop100e, HSLProperty.CALIBPROG, "calibProg");

            associateProperty(prop210, com.zalvaLix.formatter.properties210.HSLProperty.LINESACT, "linesAct");
            associateProperty(prop210, com.zalvaLix.formatter.properties210.HSLProperty.CALIBPROG, "calibProg");
        } catch (NoSuchFieldException exc) {
            // Renaming any of the named fields makes construction fail here rather than silently
            // skipping the property.
            throw new InternalSoftwareException("One of the RTHSL fields not found");
        }
    }

    /**
     * getDeclaredField sees only fields declared in RTHSL itself, so inherited fields cannot be
     * mapped by name; setAccessible lets the formatter write the private fields.
     */
    private void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
        AccessibleObject ao;
        ao = RTHSL.class.getDeclaredField(fieldName);
        ao.setAccessible(true);
        map.put(prop, ao);
    }

    /**
     * Registration with the dispatcher comes last so that the maps and calibProgress exist before
     * any report can reach notifyNewAutonomous.
     */
    public RTHSL(int index, MetaLightNE ne) {
        super(HSLAid.HSL(index), ne);
        init();
        calibProgress = new CalibrationProgress(index, ne);
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    /* (non-Javadoc)
     * @see com.dalmetro.tl1.AutonomousClient#accept(com.dalmetro.formatter.TL1Autonomous)
     */
    public boolean accept(TL1Autonomous message) {
        // A report is taken only when its SID matches this NE's TID, it is an HSL report, and its
        // ENTITY value is this HSL's aid, compared with == by reference.
        return message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == AutonomousReport.HSL &&
               message.getLine().getPropertyValue(Property.ENTITY) == getAid();
    }

    /**
     * calibProgress is destroyed once and then nulled; deregistration is skipped when any link to
     * the dispatcher is null.
     */
    public void destroy() {
        if (calibProgress != null) {
            calibProgress.destroy();
            calibProgress = null;
        }
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null &&
            getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);

        super.destroy();
    }

    public void refresh() {
        super.refresh();
        calibProgress.setSST(sst);
    }

    /* (non-Javadoc)
     * @see com.dalmetro.tl1.AutonomousClient#notifyNewAutonomous(com.dalmetro.formatter.TL1Autonomous)
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
        //TODO - what other actions need to be taken here?
        HSLOperationStatus old_opstatus = HSLOperationStatus.getOperationalStatus(getSST());
        String old_sst = getSST();
        // Only properties in the event map are applied, and the returned flag is stored in
        // entityChanged before manageEvents runs at the end.
        entityChanged = msg.getLine().applyValues(this, getEventProperties(), false);
        String new_sst = getSST();
        calibProgress.setSST(sst);
        calibProgress.setPercentDone(calibProg);
        // The comparison ignores case, so a report that changes only letter case does not trigger
        // the full refresh.
        if(!old_sst.equalsIgnoreCase(new_sst))
            refresh();
        HSLOperationStatus new_opstatus = HSLOperationStatus.getOperationalStatus(getSST());
        // Alarmed MLP entities are reloaded only when the status crosses the UP boundary, for
        // example a status other than UP becoming UP, or UP becoming any other status; a change
        // between two non-UP statuses skips this.
        if ( (old_opstatus != HSLOperationStatus.UP && new_opstatus == HSLOperationStatus.UP) ||
            (old_opstatus == HSLOperationStatus.UP && new_opstatus != HSLOperationStatus.UP))
            // HSL operational status changed so that new_opstatus is UP or that old_status is UP
            getMetaLightNE().refreshAlarmedEntity(AIDType.MLP, false);
        // Any change of operational status, not only one across UP, reloads the VLAN set, but only
        // on products that support VLANs.
        if (old_opstatus != new_opstatus && getMetaLightNE().getProductSupport().isSupported(SupportItem.VLANS)) {
            getMetaLightNE().getVLANSet().refresh();
        }
        manageEvents();
    }

    public Integer getLinesActive() {
        return linesAct;
    }

    public CalibrationProgress getCalibrationProgress() {
        return calibProgress;
    }

    public String getPeerRev() {
        return peerRev;
    }

    @Override
    public void setEnabled(boolean enabled) {
        throw new InternalSoftwareException("HSL enabled-state cannot be changed - always enabled");
    }

    @Override
    public Class getSSTClass() {
        return HSLSecondaryState.class;
    }

    /**
     * Picks the full-retrieve map by the first supported formatter level: 2.1 selects the 210 map;
     * 100, 50 and 3000 all select the 100e map; if none is supported the result is null.
     */
    public Map getProperties() {
        Map retValue = null;
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
            retValue = prop210;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
            retValue = prop100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
            retValue = prop100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
            retValue = prop100e;
        return retValue;
    }

    private Map getEventProperties() {
        Map retValue = null;
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
            retValue = rept_prop210;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
            retValue = rept_prop100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
            retValue = rept_prop100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
            retValue = rept_prop100e;
        return retValue;
    }

    public String toString() {
        // A disabled link prints as its aid plus " DISABLED"; otherwise SST and alarm status are
        // printed, followed by the base description only when there are alarms.
        return getAid() + ":" + (isDisabled() ?
                                " DISABLED" : "' SST='" + getSST() + "' Alarm Status='" + getAlarmStatus() + "'" +
                                (getAlarmsCount() == 0 ? " No Alarms" : "\n" + super.toString()));
    }

    public String getPeerHslAid() {
        try {
            // Follows the detected CPE for this HSL to its remote HSL id; any exception along that
            // chain yields an empty string instead of propagating.
            HSLAid hslAid = HSLAid.HSL(getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getRemoteHslID());
            return hslAid == null ? "" : hslAid.toString();
        } catch (Exception exp) {
            return "";
        }
    }

    public Aid getPeerHslAsAid() {
        try {
            HSLAid hslAid = HSLAid.HSL(getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getRemoteHslID());
            return hslAid;
        } catch (Exception exp) {
            return null;
        }
    }

    /**
     * This and the following queries return fixed values: no bandwidth or MLP data, and the link
     * always reports itself as CPE-side at site STU_R.
     */
    public Integer getBWAvailable() {
        return null;
    }

    public boolean isCesCLKMLPAssignd(CAid mlpAid) {
        return false;
    }

    public boolean isCo() {
        return false;
    }

    public boolean isCpe() {
        return true;
    }

    public StringEnumeration getSite() {
        return Site.STU_R;
    }
    public String getCpeVendor(){
        return "";
    }

    public CAid[] getAssignMlpAids() {
        return null;
    }

    public int getNumOfAssignMlp() {
        return 0;
    }

    public StringEnumeration getDrbLvl() {
        return null;
    }

    public Integer getBwAvailDS() {
        return null;
    }

    public Integer getBwAvailUS() {
        return null;
    }
    
    public boolean isSSTContains(StringEnumeration secondaryState) {
        return getSSTSet().contains(secondaryState);
    }
}
