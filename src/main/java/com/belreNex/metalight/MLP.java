/*
 * Models one MLP port of a MetaLight network element as an alarmed entity whose state comes from
 * TL1 property maps, autonomous reports and related entities such as SRU lines, HSLs, PFUs and DMT
 * data. The constructor registers the instance with the element's autonomous dispatcher, and
 * accept filters reports before notifyNewAutonomous reacts to alarm events and line-test progress.
 * getProperties picks one of two static property-to-field-name tables by product support, and the
 * setters use it to queue changes. Test-access and tone commands re-post themselves from the Swing
 * event thread to the TL1 worker, then record any TL1 error in hasErrors and errorString and fire
 * manageEvents.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IMLP;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.FaultProperty;
import com.belreNex.formatter.properties100e.MLPProperty;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.LineTestProgress;
import com.belreNex.mlenum.MLPLineTestLoopBack;
import com.belreNex.mlenum.MLPSecondaryState;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.mlenum.Modulation;
import com.belreNex.mlenum.PFUPortAid;
import com.belreNex.mlenum.Qual;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.mlenum.ToneType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Definition of a single MLP on a MLU.
 */
public class MLP extends AlarmedAgentEntity implements PerformanceMonitoredEntity, AutonomousClient,
        PerformanceThresholdMonitoredEntity, IMLP {
    /**
     * Both tables are static, so every MLP instance shares them; each maps a formatter Property to
     * the name of a field as a string, and getProperties builds them lazily and chooses which one
     * an instance uses.
     */
    private static HashMap<Property, String> properties3000;
    private static HashMap<Property, String> properties50TCA;

    /**
     * port is the slot number passed to the constructor, and mluSlot is the MLU unit number;
     * together they form this MLP's AID.
     */
    private int port;
    private int mluSlot;
    private MaxRate maxRate;
    /**
     * The calibrated rate.
     */
    private Integer calibRate;
    private Integer initCalibRate;
    /**
     * The current rate.
     */
    private Integer currentRate;
    private Qual qual;
    private MLPAid peerMLP; // AID of the peer MLP
    private Integer remoteSNRMarg; // Remote SNR Margin
    private String circuitID;
    private String exctmlps;
    /**
     * The MLP's peer excsisting MLPs
     */
    private String peerexctmlps;
    private Modulation mod;
    private HSLAid hsl;
    private String peerId;
    private Integer sruNum;
    private TerminationPoint faultLocation;
    private Integer maxSruNum;
    private TerminationPoint lastLocation;
    private Integer pbo;
    private String pfuport;
    private Integer highAttenuationThreshold;
    private Integer lowSNRThreshold;
    private String duo;
    private MLPAid aduo; // MLP Assigned for Duo
    private TerminationPoint lntestsrc;
    private Erates erates;
    private Integer attenuation;
    private TerminationPoint lastFltLocn;
    private BoolYN dmt;

    private Integer dsCalibRate;
    private Integer usCalibRate;
    private Integer dsCurrRate;
    private Integer usCurrRate;
    private Integer dsPrevCalibRate;
    private Integer usPrevCalibRate;
    private String dmtPrevSynchTod;

    /**
     * Replaces the shared 3000 table with a fresh map. Unlike the 50TCA table, it maps ERATES and
     * TYPE (toneType), but it has no attenuation entry and none of the downstream/upstream rate or
     * previous-sync entries. SST_VER is put directly, outside the try, so it is present even if a
     * later call throws.
     */
    private void initProperties3000() {
        properties3000 = new HashMap<Property, String>();
        properties3000.put(Property.SST_VER, "sst");
        try {
            // The calibRate, currentRate and other keys here mostly come from the properties100e
            // MLPProperty, while the threshold and max-rate keys come from the
            // formatter.properties MLPProperty class.
            associateProperty(properties3000, MLPProperty.CALIBRATE, "calibRate");
            associateProperty(properties3000, MLPProperty.CKTID, "circuitID");
            associateProperty(properties3000, MLPProperty.INITCALIBRATE, "initCalibRate");
            associateProperty(properties3000, MLPProperty.CURRATE, "currentRate");
            associateProperty(properties3000, MLPProperty.QUAL, "qual");
            associateProperty(properties3000, MLPProperty.PEERMLP, "peerMLP");
            associateProperty(properties3000, MLPProperty.PEERSNRM, "remoteSNRMarg");
            associateProperty(properties3000, MLPProperty.MODULATION, "mod");
            associateProperty(properties3000, MLPProperty.EXCTMLPS, "exctmlps");
            associateProperty(properties3000, MLPProperty.PEEREXCTMLPS, "peerexctmlps");
            associateProperty(properties3000, MLPProperty.HSL, "hsl");
            associateProperty(properties3000, MLPProperty.PEERID, "peerId");
            associateProperty(properties3000, com.belreNex.formatter.properties.MLPProperty.HIATTNTH,
                    "highAttenuationThreshold");
            associateProperty(properties3000, com.belreNex.formatter.properties.MLPProperty.LOWSNRMTH,
                    "lowSNRThreshold");
            associateProperty(properties3000, MLPProperty.ASRUNUM, "sruNum");
            associateProperty(properties3000, MLPProperty.FLTLOCN, "faultLocation");
            associateProperty(properties3000, com.belreNex.formatter.properties.MLPProperty.MAXRATE, "maxRate");
            associateProperty(properties3000, MLPProperty.PBO, "pbo");
            associateProperty(properties3000, MLPProperty.PFUPORT, "pfuport");
            associateProperty(properties3000, MLPProperty.SRUNUM, "maxSruNum");
            associateProperty(properties3000, MLPProperty.LASTLOCN, "lastLocation");
            associateProperty(properties3000, MLPProperty.ASRUNUM, "sruNum");
            associateProperty(properties3000, MLPProperty.FLTLOCN, "faultLocation");
            associateProperty(properties3000, MLPProperty.DUO, "duo");
            associateProperty(properties3000, MLPProperty.ADUO, "aduo");
            associateProperty(properties3000, MLPProperty.LNTESTSRC, "lntestsrc");
            associateProperty(properties3000, MLPProperty.ERATES, "erates");
            associateProperty(properties3000, MLPProperty.LNTESTLPBK, "linetestLpbk");
            associateProperty(properties3000, MLPProperty.TYPE, "toneType");
        } catch (NoSuchFieldException exc) {
            exc.printStackTrace();
            throw new InternalSoftwareException("One of the MLP fields not found");
        }
    }

    /**
     * Initializes the properties map
     */
    private void initProperties50TCA() {
        // Builds the table used when both FORMATER_PROPERTY_50 and TCA are supported. It adds
        // attenuation, the DS/US calibrated, current and previous calibrated rates, and the
        // previous DMT sync time to the 3000 entries, and leaves out ERATES and TYPE.
        properties50TCA = new HashMap<Property, String>();
        properties50TCA.put(Property.SST_VER, "sst");
        try {
            associateProperty(properties50TCA, MLPProperty.CALIBRATE, "calibRate");
            associateProperty(properties50TCA, MLPProperty.CKTID, "circuitID");
            associateProperty(properties50TCA, MLPProperty.INITCALIBRATE, "initCalibRate");
            associateProperty(properties50TCA, MLPProperty.CURRATE, "currentRate");
            associateProperty(properties50TCA, MLPProperty.QUAL, "qual");
            associateProperty(properties50TCA, MLPProperty.PEERMLP, "peerMLP");
            associateProperty(properties50TCA, MLPProperty.PEERSNRM, "remoteSNRMarg");
            associateProperty(properties50TCA, MLPProperty.MODULATION, "mod");
            associateProperty(properties50TCA, MLPProperty.EXCTMLPS, "exctmlps");
            associateProperty(properties50TCA, MLPProperty.PEEREXCTMLPS, "peerexctmlps");
            associateProperty(properties50TCA, MLPProperty.HSL, "hsl");
            associateProperty(properties50TCA, MLPProperty.PEERID, "peerId");
            associateProperty(properties50TCA, com.belreNex.formatter.properties.MLPProperty.HIATTNTH,
                    "highAttenuationThreshold");
            associateProperty(properties50TCA, com.belreNex.formatter.properties.MLPProperty.MAXRATE, "maxRate");
            associateProperty(properties50TCA, com.belreNex.formatter.properties.MLPProperty.LOWSNRMTH,
                    "lowSNRThreshold");
            associateProperty(properties50TCA, com.belreNex.formatter.properties.MLPProperty.ATTN, "attenuation");
            associateProperty(properties50TCA, MLPProperty.ASRUNUM, "sruNum");
            associateProperty(properties50TCA, MLPProperty.FLTLOCN, "faultLocation");
            associateProperty(properties50TCA, MLPProperty.SRUNUM, "maxSruNum");
            associateProperty(properties50TCA, MLPProperty.LASTLOCN, "lastLocation");
            associateProperty(properties50TCA, MLPProperty.PBO, "pbo");
            associateProperty(properties50TCA, MLPProperty.PFUPORT, "pfuport");
            associateProperty(properties50TCA, MLPProperty.DUO, "duo");
            associateProperty(properties50TCA, MLPProperty.ADUO, "aduo");
            associateProperty(properties50TCA, MLPProperty.LNTESTSRC, "lntestsrc");
            associateProperty(properties50TCA, MLPProperty.LNTESTLPBK, "linetestLpbk");
            associateProperty(properties50TCA, MLPProperty.DSCALIBRATE, "dsCalibRate");
            associateProperty(properties50TCA, MLPProperty.USCALIBRATE, "usCalibRate");
            associateProperty(properties50TCA, MLPProperty.DSCURRATE, "dsCurrRate");
            associateProperty(properties50TCA, MLPProperty.USCURRATE, "usCurrRate");
            associateProperty(properties50TCA, MLPProperty.DSPREVRATE, "dsPrevCalibRate");
            associateProperty(properties50TCA, MLPProperty.USPREVRATE, "usPrevCalibRate");
            associateProperty(properties50TCA, MLPProperty.PREVSYNCTOD, "dmtPrevSynchTod");
        } catch (NoSuchFieldException exc) {
            exc.printStackTrace();
            throw new InternalSoftwareException("One of the MLP fields not found");
        }
    }

    /**
     * Stores fieldName under prop; a second call with the same key replaces the earlier value, so
     * the last association made for a property wins.
     */
    private void associateProperty(Map<Property, String> map, Property prop, String fieldName)
            throws NoSuchFieldException {
        map.put(prop, fieldName);
    }

    /**
     * Only the TL1 command methods below set these, and they only set them to a failure; clearing
     * them is left to setHasErrors and setErrorString.
     */
    private boolean hasErrors = false;
    private String errorString;
    /**
     * setCurrentHistory keeps one history piece per even termination point in line2 to line16 and
     * rebuilds currentHistory from them in that fixed order.
     */
    private String currentHistory = "";
    private String line2 = null;
    private String line4 = null;
    private String line6 = null;
    private String line8 = null;
    private String line10 = null;
    private String line12 = null;
    private String line14 = null;
    private String line16 = null;
    /**
     * These hold the latest LNTEST autonomous report fields. tempLineTestRepProgress keeps the
     * last progress value seen, so that a repeated identical progress does not mark the entity
     * changed.
     */
    private String lineTestRepStatus;
    private TerminationPoint lineTestReptLocation;
    private LineTestProgress lineTestRepProgress;
    private LineTestProgress tempLineTestRepProgress;
    private MLPLineTestLoopBack lineTestRepLpbk;

    /**
     * @return true, if the last operation returned error; false otherwise
     */
    public boolean hasErrors() {
        return hasErrors;
    }

    /**
     * @return the error string returned by the last operation returned error
     */
    public String getErrorString() {
        return errorString;
    }

    /**
     *
     * @param error true, if the last operation returned error; false otherwise
     */
    public void setHasErrors(boolean error) {
        this.hasErrors = error;
    }

    /**
     * Set the error string returned by the last operation returned error
     * @param value the error string
     */
    public void setErrorString(String value) {
        this.errorString = value;
    }

    /** The pm statistics of this MLP. */
    private MLPPMStatistics pmstats;

    /** The PeformanceMonitoring data of this MLP. */
    private PerformanceMonitoring pm;

    /** The peformance monitoring threshold. */
    private PerformanceMonitoringThreshold performanceMonitoringThreshold;

    /** The mlp loopback data of this MLP */
    private MLPLoopback mlpLoopback;

    /** The mlp loopback statistics data of this MLP */
    private MLPLoopbackStatistics mlpLoopbackStatistics;
    /** The type of tone is held in the MLP*/
    private ToneType toneType;

    /**
     * This per-instance cache is filled by the first getProperties call that finds a supported
     * formatter, and it is reused from then on.
     */
    private Map<Property, String> currentProperties;

    private MLPLineTestLoopBack linetestLpbk;
    /**
     * Set only through setIsTDRStarted; it is independent of the TDR secondary state that
     * isTDROperated reads from the SST set.
     */
    private boolean isTDRStarted = false;

    /**
     * Constructor. Create a new instance of a MLP.
     * 
     * @param mluUnit
     *            The MLU unit number included the MLP
     * @param _slot
     *            the slot port of this MLP
     * @param ne
     *            The parent entity
     */
    MLP(int mluUnit, int _slot, MetaLightNE ne) {
        // The AID is built from the MLU unit and slot, so new MLP(3, 5, ne) gets the AID
        // MLPAid.MLP(3, 5), with mluSlot 3 and port 5.
        super(MLPAid.MLP(mluUnit, _slot), ne);
        port = _slot;
        mluSlot = mluUnit;
        // The entity starts as not accessible until later state says otherwise.
        setAccessble(false);
        // This registers the entity for autonomous reports; destroy removes it from the same
        // dispatcher, so any MLP that is created must be destroyed to stop receiving reports.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        // Each helper object is created only when the product supports its item, so the matching
        // getters return null on products without that support.
        if (productSupport.isSupported(SupportItem.PM_STATS)) {
            pmstats = new MLPPMStatistics(getAid(), ne);
        }
        if (productSupport.isSupported(SupportItem.MLP_PM)) {
            pm = new PerformanceMonitoring(this, ne);
        }
        if (productSupport.isSupported(SupportItem.TCA)) {
            performanceMonitoringThreshold = new PerformanceMonitoringThreshold(this, ne);
        }
        if (productSupport.isSupported(SupportItem.MLP_LOOPBACK)) {
            mlpLoopback = new MLPLoopback(getSlotNumber(), getPortNumber(), ne);
            mlpLoopbackStatistics = new MLPLoopbackStatistics(getSlotNumber(), getPortNumber(), ne);
        }
    }

    /*
     * =======================================================================
     * ==== Impimentation of AutonomousClient interface
     */
    @Override
    public void notifyNewAutonomous(TL1Autonomous msg) {
        // The dispatcher passes only messages that accept approved. The AID is compared again
        // here, and an EVT_MLP report for this MLP only reloads its alarms.
        if (msg.getReport() == AutonomousReport.EVT_MLP) {
            if (msg.getLine().getProperty(FaultProperty.EVT_AID).equals(getAid().toString())) {
                refreshAlarms();
            }
        }
        if (msg.getReport() == AutonomousReport.LNTEST) {
            try {

                // Status, location, progress and loopback are read straight from the report line;
                // a cast or lookup failure is caught below after the earlier fields are already
                // stored.
                lineTestRepStatus = (String) msg.getLine().getPropertyValue(MLPProperty.STATUS_REPT);
                lineTestReptLocation = (TerminationPoint) msg.getLine().getPropertyValue(MLPProperty.LNTESTSRC_REPT);
                lineTestRepProgress = (LineTestProgress) msg.getLine().getPropertyValue(
                        MLPProperty.LNTESTPROGRESS_REPT);
                // entityChanged is set only when progress arrives for the first time or differs
                // from the last one. For example, progress A, then A again, then B raises the flag
                // on the first and third reports only.
                if (tempLineTestRepProgress == null) {
                    tempLineTestRepProgress = lineTestRepProgress;
                    entityChanged = true;
                } else if (!tempLineTestRepProgress.equals(lineTestRepProgress)) {
                    tempLineTestRepProgress = lineTestRepProgress;
                    entityChanged = true;
                }

                lineTestRepLpbk = (MLPLineTestLoopBack) msg.getLine().getPropertyValue(MLPProperty.LNTESTLPBK_REPT);
                // For any status other than the literal LNTESTIP, the assigned PFU, this entity
                // and its SRU line data are reloaded without alarms. A report with no status
                // throws here, and the catch below swallows it.
                if (!lineTestRepStatus.equals("LNTESTIP")) {
                    refrshAssignedPFU();
                    CAid[] aids = { getAid() };
                    getMetaLightNE().refreshEntities(aids, false, false);
                    getMetaLightNE().getSruLineSet().refreshLineData(aids, false, false);
                }
                // Listeners are notified only if a progress change or an earlier step set
                // entityChanged.
                if (entityChanged) {
                    manageEvents();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the PFU assigned to this MLP, if any.
     */
    private void refrshAssignedPFU() {
        // Derives the PFU number from the PFU port string by taking the part after the first dash,
        // so a value such as X-3 refreshes PFU 3. The PFU is refreshed only if the element has it
        // and it is enabled. A port with no dash or a non-numeric part throws, and the exception
        // is printed and ignored.
        try {
            String st_pfu = getPFUPort();
            if (!st_pfu.equalsIgnoreCase("NONE")) {
                String[] splitPFU = st_pfu.split("-");
                String pfuNumber = splitPFU[1];
                int number = new Integer(pfuNumber).intValue();
                PFU pfu = getMetaLightNE().getPFU(number);
                if (pfu != null && pfu.isEnabled()) {
                    pfu.refresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Override the accept method in order to filter the messages this MLP
     * receives.
     * 
     * @param msg
     *            The new message being sent from the MetaLight element.
     * @return <code>true</code> if this message is for this MLP;
     *         <code>false</code> otherwise.
     */
    @Override
    public boolean accept(TL1Autonomous msg) {
        // A message is accepted only when its SID equals this element's TID, it is an EVT_MLP or
        // LNTEST report, and its event AID text equals this MLP's AID. Every other message returns
        // false.
        if (msg.getSid().equals(getMetaLightNE().getTID())) { // SID=TID
            if (msg.getReport() == AutonomousReport.EVT_MLP) {
                if (msg.getLine().getProperty(FaultProperty.EVT_AID).equals(getAid().toString())) {
                    return true;
                }
            }
            if (msg.getReport() == AutonomousReport.LNTEST) {
                if (msg.getLine().getProperty(FaultProperty.EVT_AID).equals(getAid().toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the DMT entity with this MLP's AID in the element's MLPDMT set; the DMT getters
     * below treat a null result as no data.
     */
    public MLPDMT getMlpDmt() {
        return (MLPDMT) getMetaLightNE().getMLPDMTSet().getEntity(getAid());
    }

    /**
     * Method used to destroy this entity. This method will pass the destroy call
     * to the entity's sub-entities.
     */
    @Override
    public void destroy() {
        // Each link of the chain is checked so that destroying during teardown, when the element
        // or its interface may already be gone, does not throw before the helpers are released.
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
                && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        // Each helper is destroyed and its field nulled before super.destroy runs, so later getter
        // calls return null instead of a destroyed object.
        if (pmstats != null) {
            pmstats.destroy();
            pmstats = null;
        }
        if (pm != null) {
            pm.destroy();
            pm = null;
        }
        if (performanceMonitoringThreshold != null) {
            performanceMonitoringThreshold.destroy();
            performanceMonitoringThreshold = null;
        }
        if (mlpLoopback != null) {
            mlpLoopback.destroy();
            mlpLoopback = null;
        }
        if (mlpLoopbackStatistics != null) {
            mlpLoopbackStatistics.destroy();
            mlpLoopbackStatistics = null;
        }
        super.destroy();
    }

    /**
     * Get the PM Statistics of this MLP.
     * 
     * @return The PM Statistics object.
     */
    public MLPPMStatistics getPMStatistics() {
        return pmstats;
    }

    @Override
    public PerformanceMonitoring getPerformanceMonitoring() {
        return pm;
    }

    /**
     * Get the MLP Loopback object of this MLP
     */
    public MLPLoopback getMLPLoopback() {
        return mlpLoopback;
    }

    /**
     * Get the MLP Loopback Statistics object of this MLP
     */
    public MLPLoopbackStatistics getMLPLoopbackStatistics() {
        return mlpLoopbackStatistics;
    }

    /**
     * Method used to refresh this entity. When MLP loopback is supported and
     * this MLP is enabled, its loopback data is refreshed as well.
     */
    @Override
    public void refresh(boolean refreshAlarms) {
        // The base refresh runs first. Loopback data is then fetched only when the element
        // supports MLP_LOOPBACK, the loopback object exists, and this MLP is enabled.
        super.refresh(refreshAlarms);
        if (getMetaLightNE().isSupported(SupportItem.MLP_LOOPBACK) && getMLPLoopback() != null) {
            if (isEnabled()) {
                getMLPLoopback().getLoopbackData();
            }
        }
    }

    // refreshMLP is currently unused
    public void refresh(boolean refreshAlarms, boolean refreshMLP) {
        // This overload runs only the base refresh; refreshMLP does not change what it does.
        super.refresh(refreshAlarms);
        if (!getMetaLightNE().isSupported(SupportItem.DMT)) {
        }
    }

    /**
     * Get this MLP's port number.
     * 
     * @return MLPs port number.
     */
    public int getPortNumber() {
        return port;
    }

    /**
     * Get this MLP's slot number.
     * 
     * @return MLPs slot number.
     */
    public int getSlotNumber() {
        return mluSlot;
    }

    /**
     * Get the parent MLU AID of this MLP.
     * 
     * @return The parent MLU.
     */
    public EQPTAid getMLUAid() {
        // The parent MLU AID is rebuilt from the MLU unit number given to the constructor.
        return EQPTAid.MLU(mluSlot);
    }

    /**
     * Get the maximum rate supported by this MLP.
     */
    public MaxRate getMaxRate() {
        return maxRate;
    }

    @Override
    public HSLAid getHSLAid() {
        try {
            return hsl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hsl;
    }

    /**
     * Resolves the HSL object from the first index of the HSL AID. A missing AID gives null, and
     * any exception during the lookup or the COHSL cast also gives null.
     */
    public COHSL getHSL() {
        if (hsl == null) {
            return null;
        }
        COHSL cohsl = null;
        try {
            cohsl = (COHSL) getMetaLightNE().getHSL(hsl.getIndexes()[0]);
        } catch (Exception e) {
            return null;
        }
        return cohsl;

    }

    /**
     * When unset, this returns the localized NONE text; refrshAssignedPFU compares the result with
     * NONE, ignoring case, before parsing it.
     */
    public String getPFUPort() {
        if (pfuport == null) {
            return GlobalResources.getLocalString(AIDPrefix.NONE);
        } else {
            return pfuport;
        }
    }

    /**
     * Unlike getPFUPort, the unset value here is the plain AIDPrefix.NONE string, not the
     * localized one.
     */
    public String getDuo() {
        if (duo == null) {
            return AIDPrefix.NONE.toString();
        } else {
            return duo;
        }
    }

    /**
     * The result is null both when duo is unset and when it holds NONE in any letter case.
     * Otherwise the string is parsed into an AID within this class's package.
     */
    public CAid getDuoAid() {
        if (duo == null || duo.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            return null;
        } else {
            return CAid.valueOf(getClass().getPackage(), duo);
        }
    }

    public MLPAid getAduo() {
        return aduo;
    }

    public String getCurrentHistory() {
        return currentHistory;
    }

    /**
     * Stores newValue in the slot for the given point; a point other than LINE_2 through LINE_16
     * stores nothing but still rebuilds the history. Passing null clears that slot.
     */
    public void setCurrentHistory(TerminationPoint point, String newValue) {
        if (TerminationPoint.LINE_2.equals(point)) {
            line2 = newValue;
        } else {
            if (TerminationPoint.LINE_4.equals(point)) {
                line4 = newValue;
            } else {
                if (TerminationPoint.LINE_6.equals(point)) {
                    line6 = newValue;
                } else {
                    if (TerminationPoint.LINE_8.equals(point)) {
                        line8 = newValue;
                    } else {
                        if (TerminationPoint.LINE_10.equals(point)) {
                            line10 = newValue;
                        } else {
                            if (TerminationPoint.LINE_12.equals(point)) {
                                line12 = newValue;
                            } else {
                                if (TerminationPoint.LINE_14.equals(point)) {
                                    line14 = newValue;
                                } else {
                                    if (TerminationPoint.LINE_16.equals(point)) {
                                        line16 = newValue;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The history is rebuilt from every non-null slot in the fixed order 2 to 16, whatever
        // order they arrived in. For example, setting LINE_6 to "b" and then LINE_2 to "a" gives
        // "ab".
        currentHistory = "";
        if (line2 != null) {
            currentHistory = line2;
        }
        if (line4 != null) {
            currentHistory = currentHistory + line4;
        }
        if (line6 != null) {
            currentHistory = currentHistory + line6;
        }
        if (line8 != null) {
            currentHistory = currentHistory + line8;
        }
        if (line10 != null) {
            currentHistory = currentHistory + line10;
        }
        if (line12 != null) {
            currentHistory = currentHistory + line12;
        }
        if (line14 != null) {
            currentHistory = currentHistory + line14;
        }
        if (line16 != null) {
            currentHistory = currentHistory + line16;
        }
    }

    public TerminationPoint getLntestsrc() {
        return lntestsrc;
    }

    public Erates getErates() {
        return erates;
    }

    /**
     * Uses the same HSL lookup as getHSL, but returns the COHSL's site; no HSL or a failed lookup
     * gives null.
     */
    public Site getSite() {
        if (hsl == null) {
            return null;
        }
        COHSL cohsl = null;
        try {
            cohsl = (COHSL) getMetaLightNE().getHSL(hsl.getIndexes()[0]);
        } catch (Exception e) {
            return null;
        }
        return cohsl.getSite();
    }

    /**
     * A null site makes equals throw, and the catch turns that, or any other failure, into false.
     */
    public boolean isSiteCo() {

        try {
            return getSite().equals(Site.STU_C);
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Set a new HSL for this MLP.
     *
     * @param _hsl
     *            the new value
     */
    public void setHsl(HSLAid _hsl) {
        // Goes through getProperties(), like the other setters.
        addSetCall((getProperties().get(MLPProperty.HSL)), _hsl);
    }

    /**
     * Like setHsl, the setters here only pass the field name mapped for their property and the new
     * value to addSetCall; none of them assigns the field directly.
     */
    public void setPFUPort(PFUPortAid _pfuport) {
        addSetCall(getProperties().get(MLPProperty.PFUPORT), _pfuport);
    }

    public void setDuo(String _duo) {
        addSetCall(getProperties().get(MLPProperty.DUO), _duo);
    };

    public void setLinetestLpbk(MLPLineTestLoopBack _linetestLpbk) {
        addSetCall(getProperties().get(MLPProperty.LNTESTLPBK), _linetestLpbk);
    };

    public void setAduo(MLPAid _aduo) {
        addSetCall(getProperties().get(MLPProperty.ADUO), _aduo);
    };

    public void setLntestsrc(TerminationPoint _lntestsrc) {
        addSetCall(getProperties().get(MLPProperty.LNTESTSRC), _lntestsrc);
    };

    public Integer getSruNum() {
        return sruNum;
    }

    public TerminationPoint getFaultLocation() {
        return faultLocation;
    }

    public TerminationPoint getLastFltLocn() {
        return lastFltLocn;
    }

    public BoolYN getDmt() {
        return dmt;
    }

    public Integer getMaxSruNum() {
        return maxSruNum;
    }

    public TerminationPoint getLastLocation() {
        return lastLocation;
    }

    public void setMaxRate(MaxRate maxRate) {
        // The key is the formatter.properties MAXRATE, which is the key both property tables map
        // to maxRate.
        addSetCall(getProperties().get(com.belreNex.formatter.properties.MLPProperty.MAXRATE), maxRate);
    }

    /**
     * Get the value of the Calibrated Rate field.
     */
    public Integer getCalibRate() {
        return calibRate;
    }

    public Integer getInitCalibRate() {
        return initCalibRate;
    }

    /**
     * Get the value of the current Rate field.
     */
    @Override
    public Integer getCurrentRate() {
        return currentRate;
    }

    @Override
    public Qual getQual() {
        return qual;
    }

    /**
     * Get the AID of the peer MLP.
     * 
     * @return the AID of the peer MLP.
     */
    public MLPAid getPeerMLP() {
        return peerMLP;
    }

    /**
     * Get the serial number of the far-end SRU line of this MLP.
     * 
     * @return the serial number of the far-end SRU line, or an empty string
     *         if there is none.
     */
    public String getPeerCPEMLP() {
        // Returns the serial number of the far-end SRU line registered under this MLP's AID, or an
        // empty string if there is none.
        SRULineSet lineSet = ((MetaLightNE) ne).getSruLineSet();
        SRULine line = lineSet.getFendSRULine(getAid());
        if (line != null) {
            return line.getSerialNumber();
        } else {
            return "";
        }
    }

    /**
     * Get the SNR margin seen at the near end, or null if the MLP is not synchronized
     */
    public Integer getSNRMargin() {
        // Null unless a near-end SRU line exists and MLPStatus reports SYNC, so a line that is not
        // synchronized never shows a stale margin.
        Integer retSnrMargin = null;
        SRULineSet lineSet = ((MetaLightNE) ne).getSruLineSet();
        SRULine line = lineSet.getNendSRULine(getAid());
        if (line != null && MLPStatus.getOperationalStatus(this).equals(MLPStatus.SYNC)) {
            retSnrMargin = line.getSnrm();
        }
        return retSnrMargin;
    }

    /**
     * Get the SNR margin seen at the remote end of the modem pair
     */
    public Integer getRemoteSNRMargin() {
        return remoteSNRMarg;
    }

    public Modulation getMod() {
        return mod;
    }

    public Integer getPbo() {
        return pbo;
    }

    /**
     * Get the DSS of the near-end SRU line, or an empty string if unavailable.
     */
    public String getDss() {
        // Both a missing near-end line and a line with no DSS value give an empty string.
        SRULineSet lineSet = ((MetaLightNE) ne).getSruLineSet();
        SRULine line = lineSet.getNendSRULine(getAid());
        if (line != null) {
            return line.getDss() != null ? line.getDss().toString() : "";
        } else {
            return "";
        }
    }

    public String getPeerId() {
        return peerId;
    }

    public String getExctmlps() {
        return exctmlps;
    }

    public String getPeerExsCTMLPs() {
        return peerexctmlps;
    }

    public String getCircuitID() {
        return circuitID;
    }

    public Integer getHighAttenuationThreshold() {
        return highAttenuationThreshold;
    }

    public Integer getLowSNRThreshold() {
        return lowSNRThreshold;
    }

    /**
     * The value is taken from the near-end SRU line, not from the attenuation field, and only
     * while MLPStatus reports SYNC; otherwise it is null.
     */
    public Integer getAttenuation() {

        Integer retAttenuation = null;
        SRULineSet lineSet = ((MetaLightNE) ne).getSruLineSet();
        SRULine line = lineSet.getNendSRULine(getAid());
        if (line != null && MLPStatus.getOperationalStatus(this).equals(MLPStatus.SYNC)) {
            retAttenuation = line.getAttn();
        }
        return retAttenuation;
    }

    /**
     * The type of tone that is operated on the MLP*/
    public ToneType getToneType() {
        return toneType;
    }

    /**
     * Qualification and synchronization checks are delegated to MLPStatus; isActive and
     * isSynchronized give the same result.
     */
    public boolean isQual() {
        return MLPStatus.isQual(this);
    }

    public BoolYN isExec() {
        if (isEnabled()) {
            // Three-state result: null when the MLP is disabled, YES when qual is EXEC, and NO
            // otherwise, including when qual is null.
            return (qual != null && qual.equals(Qual.EXEC)) ? BoolYN.YES : BoolYN.NO;
        }
        return null;
    }

    public BoolYN isQualOK() {
        if (isEnabled()) {
            // Same three-state pattern as isExec, but YES only for Qual.OK.
            return (qual != null && qual.equals(Qual.OK)) ? BoolYN.YES : BoolYN.NO;
        }
        return null;
    }

    public boolean isActive() {
        return MLPStatus.isSynchronized(this);
    }

    public boolean isSynchronized() {
        return MLPStatus.isSynchronized(this);
    }

    public BoolYN isSGEO() {
        if (isEnabled()) {
            // These checks search the raw sst string for the state name, unlike the methods
            // further down, which test membership in the SST set. A disabled MLP gives null, and
            // an enabled one with no sst gives NO.
            return (sst != null && sst.indexOf(MLPSecondaryState.SGEO.toString()) != -1) ? BoolYN.YES : BoolYN.NO;
        } else {
            return null;
        }
    }

    public BoolYN isInit() {
        if (isEnabled()) {
            return (sst != null && sst.indexOf(MLPSecondaryState.INIT.toString()) != -1) ? BoolYN.YES : BoolYN.NO;
        } else {
            return null;
        }
    }

    public BoolYN isLowRate() {
        if (isEnabled()) {
            return (sst != null && sst.indexOf(MLPSecondaryState.LOWRATE.toString()) != -1) ? BoolYN.YES : BoolYN.NO;
        } else {
            return null;
        }
    }

    @Override
    public boolean isAdjusting() {
        return MLPStatus.isAdjusting(this);
    }

    @Override
    public Map<Property, String> getProperties() {
        // The table is chosen once and then cached. FORMATER_PROPERTY_50 with TCA selects the
        // 50TCA table; FORMATER_PROPERTY_50 without TCA, or FORMATER_PROPERTY_3000, selects the
        // 3000 table. With neither, null is returned and nothing is cached, so later calls check
        // again. A shared table is rebuilt if it is null or empty.
        if (currentProperties != null) {
            return currentProperties;
        }
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50)) {
            if (getMetaLightNE().getProductSupport().isSupported(SupportItem.TCA)) {
                if (properties50TCA == null || properties50TCA.isEmpty()) {
                    initProperties50TCA();
                }
                currentProperties = properties50TCA;
            } else {
                if (properties3000 == null || properties3000.isEmpty()) {
                    initProperties3000();
                }
                currentProperties = properties3000;
            }
        } else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
            if (properties3000 == null || properties3000.isEmpty()) {
                initProperties3000();
            }
            currentProperties = properties3000;
        }
        return currentProperties;
    }

    @Override
    public String toString() {
        // A disabled MLP prints only its AID and DISABLED; otherwise rates, qual, remote margin,
        // peer and alarm status follow, with the base description appended only when there are
        // alarms.
        return getAid()
                + ": "
                + (isDisabled() ? "DISABLED" : "  Cur.Rate='" + currentRate + "' Max.Rate='" + maxRate + "' Qual='"
                        + qual + "' SNRM='" + "' remote SNRM='" + remoteSNRMarg + "' peer='"
                        + (peerMLP == null ? "---" : peerMLP.toString()) + "' Alarm Status='" + getAlarmStatus() + "'"
                        + (getAlarmsCount() == 0 ? " No Alarms" : "\n" + super.toString()));
    }

    /**
     * Returns the class to be used to represent all secondary states for this entity.
     *
     * @return the class to be used to represent all secondary states for this entity.
     */
    @Override
    public Class<?> getSSTClass() {
        // Tells the base class to read secondary states as MLPSecondaryState values, which the SST
        // set checks below rely on.
        return MLPSecondaryState.class;
    }

    @Override
    void updateAlarmsByAutonomous(TL1Autonomous message) {
        // For a clear notification, refresh(false) is this class's own override, so loopback data
        // may also be reloaded before the base class updates the alarm list.
        if (NotificationCode.valueOf(message.getLine().getProperty(FaultProperty.REPT_NOTIFICATION)) != NotificationCode.CL) {
            // NEW ALARM:
            super.updateAlarmsByAutonomous(message);
        } else {
            // CLEARED: refresh before updating the alarms
            refresh(false);
            super.updateAlarmsByAutonomous(message);
        }
    }

    /**
     * @return true if this MLP is in Test Access state
     */
    public boolean isInTestAccess() {
        // With no SST set loaded, this reports false instead of failing.
        if (getSSTSet() != null) {
            return getSSTSet().contains(MLPSecondaryState.TACC);
        }
        return false;
    }

    /**
     * @return true if test access may be switched on this MLP
     */
    public boolean isSwitchTestAccessAllowed() {
        // On 2300-only products that support 32-MLP MLU cards, each MLU from the first index to
        // the MLU count, inclusive, that is a 32-MLP card adds the same MLP conditions to the
        // result. If no MLU in that range is such a card, the result stays true. A
        // NullPointerException, for example from a missing MLU or inventory, gives false.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)
                && getMetaLightNE().getProductSupport().isModel2300Only()) {
            try {
                boolean isAllowed = true;
                for (int i = getMetaLightNE().getFirstIndexOfMLU(); i <= getMetaLightNE().getMLUsCount(); i++) {
                    if (CardType.isMLU32(getMetaLightNE().getMLU(i).getCTypeInventory())) {
                        // Another MLP counts as in test access only when the element's MLP in test
                        // is set and is a different object from this one.
                        boolean isOtherMlpInTestAccess = getMetaLightNE().getMlpInTest() != null
                                && (this != getMetaLightNE().getMlpInTest());
                        isAllowed = isAllowed && isEnabled() && isMaintenance() && !isToneOperated()
                                && !isLoopbackOperated() && !isOtherMlpInTestAccess && !isTested();
                    }
                }
                return isAllowed;
            } catch (NullPointerException e) {
                return false;
            }
        } else {
            // Otherwise switching needs an RLM card with known inventory of type RLM_16MT, plus an
            // enabled MLP in maintenance with no tone or loopback and no other MLP in test. This
            // branch does not check isTested.
            if (getMetaLightNE().getRLM() == null) {
                return false;
            }
            if (getMetaLightNE().getRLM().getCTypeInventory() == null) {
                return false;
            }

            boolean isOtherMlpInTestAccess = getMetaLightNE().getMlpInTest() != null
                    && (this != getMetaLightNE().getMlpInTest());

            return isEnabled() && isMaintenance() && !isToneOperated() && !isLoopbackOperated()
                    && getMetaLightNE().getRLM().getCTypeInventory().equals(CardType.RLM_16MT) && !isOtherMlpInTestAccess;
        }
    }

	public boolean isLoopbackAllowed() {
		boolean isOtherMlpInLoopback = false;
		// Loopback needs an enabled MLP in maintenance with no tone, loopback or line test
		// running, and an RLM card that is not RLM_16MT.
		return isEnabled() && isMaintenance() && !isToneOperated() && !isLoopbackOperated() && !isTested()
				&& !isRlmCardMlt();
	}

    /**
     * Each step of the element, RLM and inventory chain is checked for null, and false is returned
     * if any is missing.
     */
    public boolean isRlmCardMlt() {
        if (getMetaLightNE() != null && getMetaLightNE().getRLM() != null
                && getMetaLightNE().getRLM().getCTypeInventory() != null) {
            return getMetaLightNE().getRLM().getCTypeInventory().equals(CardType.RLM_16MT);
        } else {
            return false;
        }
    }

    /**
     * @return true if this MLP is in Tone or Release Tone state
     */
    public boolean isToneOperated() {
        // Any of the TONE, TONERGL or TONEDIST states counts as tone operated.
        if (getSSTSet() != null) {
            return getSSTSet().contains(MLPSecondaryState.TONE) || getSSTSet().contains(MLPSecondaryState.TONERGL)
                    || getSSTSet().contains(MLPSecondaryState.TONEDIST);
        } else {
            return false;
        }
    }

    public boolean isLoopbackOperated() {
        if (getSSTSet() != null) {
            // A pending loopback counts the same as an active one, so isLoopbackAllowed also
            // refuses while LPBKPEND is set.
            return getSSTSet().contains(MLPSecondaryState.LPBK) || getSSTSet().contains(MLPSecondaryState.LPBKPEND);
        } else {
            return false;
        }
    }

    public boolean isTested() {
        if (getSSTSet() != null) {
            // isTested covers all three line-test states; the next three methods each test one of
            // them alone.
            return getSSTSet().contains(MLPSecondaryState.LNTEST) || getSSTSet().contains(MLPSecondaryState.LNTESTIP)
                    || getSSTSet().contains(MLPSecondaryState.LNTESTFLT);
        } else {
            return false;
        }
    }

    public boolean isTestCompleted() {
        if (getSSTSet() != null) {
            return getSSTSet().contains(MLPSecondaryState.LNTEST);
        } else {
            return false;
        }
    }

    public boolean isTestInProgress() {
        if (getSSTSet() != null) {
            return getSSTSet().contains(MLPSecondaryState.LNTESTIP);
        } else {
            return false;
        }
    }

    public boolean isTestFailed() {
        if (getSSTSet() != null) {
            return getSSTSet().contains(MLPSecondaryState.LNTESTFLT);
        } else {
            return false;
        }
    }

    /**
     * Like the other SST checks, a missing SST set gives false.
     */
    public boolean isLos() {
        if (getSSTSet() != null) {
            return getSSTSet().contains(MLPSecondaryState.LOS);
        } else {
            return false;
        }
    }

    public boolean isTDROperated() {
        if (getSSTSet() != null) {
            return getSSTSet().contains(MLPSecondaryState.TDR);
        } else {
            return false;
        }
    }

    /**
     * Returns the flag set by callers through setIsTDRStarted, not anything read from the element.
     */
    public boolean isTDRStarted() {
        return isTDRStarted;
    }

    public void setIsTDRStarted(boolean isStarted) {
        this.isTDRStarted = isStarted;
    }

    public boolean isXRLoadIp() {
        if (getSSTSet() != null) {
            return getSSTSet().contains(MLPSecondaryState.XRLOADIP);
        } else {
            return false;
        }
    }

    public boolean isXRLoadPend() {
        if (getSSTSet() != null) {
            return getSSTSet().contains(MLPSecondaryState.XRLOADPEND);
        } else {
            return false;
        }
    }

    public boolean isSync() {
        if (getSSTSet() != null) {
            return getSSTSet().contains(MLPSecondaryState.SYNC);
        } else {
            return false;
        }
    }

    public boolean isFLT() {
        if (getSSTSet() != null) {
            return getSSTSet().contains(MLPSecondaryState.FLT);
        } else {
            return false;
        }
    }

    public boolean isAnchor() {
        if (getSSTSet() != null) {
            return getSSTSet().contains(MLPSecondaryState.ANCHOR);
        } else {
            return false;
        }
    }

    public boolean isBADRATIO() {
        if (getSSTSet() != null) {
            return getSSTSet().contains(MLPSecondaryState.BADRATIO);
        } else {
            return false;
        }
    }

    /**
     * Toggles test access: an MLP in TACC is disconnected, and any other is connected.
     */
    public void switchTestAccess() {
        if (isInTestAccess()) {
            disconnectTestAccess();
        } else {
            connecTestAccess();
        }
    }

    /**
     * Send the connection Test Access message to the MLP.
     */
    private void connecTestAccess() {
        // When called on the Swing event thread, the call is re-posted to the element's TL1 worker
        // and returns at once, so the TL1 exchange does not block the UI; the worker's run then
        // takes the normal path.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    connecTestAccess();
                }
            });
            return;
        }
        try {
            // The connect command is not sent while a line test is in progress, and in that case
            // neither the refresh nor any error handling runs.
            if (!isTestInProgress()) {
                MetaLightCommand command = new MetaLightCommand(CommandVerb.CONN, CommandModifier.TACC);
                command.setAidWithoutChangeModifier(getAid());
                getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
                refresh();
            }
        } catch (TL1ErrorException e) {
            // The element's error text is trimmed, and an Already Operated reply is replaced by
            // the localized message before the error flags are set and listeners are notified. The
            // entity is not refreshed on failure.
            errorString = e.getTL1Error().getErrorDescription().trim();
            if (errorString.contains("Already Operated")) {
                errorString = GlobalResources.getLocalString("MLP.ErrorAlreadyOperated");
            }
            hasErrors = true;
            entityChanged = true;
            manageEvents();
        }
    }

    /**
     * Send the Disconnection Test Access message to the MLP.
     */
    private void disconnectTestAccess() {
        // Same thread hand-off as connecTestAccess; disconnecting has no in-progress check and
        // does not translate the error text.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    disconnectTestAccess();
                }
            });
            return;
        }
        try {
            MetaLightCommand command = new MetaLightCommand(CommandVerb.DISC, CommandModifier.TACC);
            command.setAidWithoutChangeModifier(getAid());
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
            refresh();
        } catch (TL1ErrorException e) {
            errorString = e.getTL1Error().getErrorDescription().trim();
            hasErrors = true;
            entityChanged = true;
            manageEvents();
        }
    }

    /**
     * Operates a tone for the MLPs
     */
    public void operateTone() {
        // Same event-thread hand-off as the test-access methods, followed by an OPR TONE command
        // with no tone type.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    operateTone();
                }
            });
            return;
        }
        // The command is built outside the try, since only executeCommand can throw the TL1 error
        // handled below.
        MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.TONE);
        command.setAidWithoutChangeModifier(getAid());
        try {
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
            refresh();
        } catch (TL1ErrorException e) {
            errorString = e.getTL1Error().getErrorDescription().trim();
            // As when connecting test access, an Already Operated reply is shown as the localized
            // message.
            if (errorString.contains("Already Operated")) {
                errorString = GlobalResources.getLocalString("MLP.ErrorAlreadyOperated");
            }
            hasErrors = true;
            entityChanged = true;
            manageEvents();
        }
    }

    /**
     * Release a tone for the MLP
     */
    public void releaseTone() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    releaseTone();
                }
            });
            return;
        }
        try {
            // RLS TONE is sent for this AID, and on success the entity is refreshed so that the
            // tone states in the SST set update.
            MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS, CommandModifier.TONE);
            command.setAidWithoutChangeModifier(getAid());
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
            refresh();

        } catch (TL1ErrorException e) {
            errorString = e.getTL1Error().getErrorDescription().trim();
            hasErrors = true;
            entityChanged = true;
            manageEvents();
        }
    }

    @Override
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
        return this.performanceMonitoringThreshold;
    }

    public MLPLineTestLoopBack getLinetestLpbk() {
        return linetestLpbk;
    }

    /**
     * Operate a tone for the MLP
     *
     * @param toneTypeLocal
     *            the tone type
     */
    public void operateToneType(final ToneType toneTypeLocal) {
        // The parameter is final so the re-posted Runnable can capture it; on the worker thread
        // the same tone type is sent.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    operateToneType(toneTypeLocal);
                }
            });
            return;
        }
        try {
            MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.TONE);
            // Unlike operateTone, the command carries the requested tone type in its TYPE
            // property.
            command.setProperty(MLPProperty.TYPE, toneTypeLocal);
            command.setAidWithoutChangeModifier(getAid());
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
            refresh();
        } catch (TL1ErrorException e) {
            errorString = e.getTL1Error().getErrorDescription().trim();
            hasErrors = true;
            entityChanged = true;
            manageEvents();
        }
    }

	/**
	 * Uses the same HSL lookup as getHSL and reports whether that HSL's calibration is in
	 * progress; no HSL or a failed lookup gives false.
	 */
	public boolean isHslInCalibration() {
		if (hsl == null) {
			return false;
		}
		COHSL cohsl = null;
		try {
			cohsl = (COHSL) getMetaLightNE().getHSL(hsl.getIndexes()[0]);
		} catch (Exception e) {
			return false;
		}
		return cohsl.getCalibrationProgress().isInProgress();
	}

    public Integer getDsCalibRate() {
        return dsCalibRate;
    }

    public Integer getUsCalibRate() {
        return usCalibRate;
    }

    @Override
    public Integer getDsCurrRate() {
        return dsCurrRate;
    }

    @Override
    public Integer getUsCurrRate() {
        return usCurrRate;
    }

    /**
     * All three qual getters return the single qual field; there is no separate per-direction
     * qual.
     */
    public Qual getQualUS() {
        return qual;
    }

    public Qual getQualDS() {
        return qual;
    }

    public Qual getQualDsUs() {
        return qual;
    }

    public Integer getDsPrevCalibRate() {
        return dsPrevCalibRate;
    }

    public Integer getUsPrevCalibRate() {
        return usPrevCalibRate;
    }

    public Integer getDsUsPrevCalibRate() {
        return usPrevCalibRate;
    }

    public String getDmtPrevSynchTod() {
        return dmtPrevSynchTod;
    }

    /**
     * The SNR margins come from the DMT entity with this AID, and the result is null when there is
     * no such entity.
     */
    public Integer getSnrUS() {
        MLPDMT mlpDmt = getMlpDmt();
        if (mlpDmt != null) {
            return mlpDmt.getSnrmUs();
        } else {
            return null;
        }
    }

    public Integer getSnrDS() {
        MLPDMT mlpDmt = getMlpDmt();
        if (mlpDmt != null) {
            return mlpDmt.getSnrmDs();
        } else {
            return null;
        }
    }

    /**
     * The channel rates need both the DMT entity and the matching downstream or upstream channel;
     * either one missing gives null.
     */
    public Integer getChannelDsCurrRate() {
        MLPDMT mlpDmt = getMlpDmt();
        if (mlpDmt != null) {
            MLPDMTChannel channel = mlpDmt.getMLPDMTChannelDS();
            if (channel != null) {
                return channel.getDmtChannelCurRate();
            }
        }
        return null;
    }

    public Integer getChannelUsCurrRate() {
        MLPDMT mlpDmt = getMlpDmt();
        if (mlpDmt != null) {
            MLPDMTChannel channel = mlpDmt.getMLPDMTChannelUS();
            if (channel != null) {
                return channel.getDmtChannelCurRate();
            }
        }
        return null;
    }

    /**
     * Previous calibrated rates are read from the channel's previous data rate, with the same null
     * handling as the current-rate getters.
     */
    public Integer getChannelDsPrevCalibRate() {
        MLPDMT mlpDmt = getMlpDmt();
        if (mlpDmt != null) {
            MLPDMTChannel channel = mlpDmt.getMLPDMTChannelDS();
            if (channel != null) {
                return channel.getDmtChannelDataPrevRate();
            }
        }
        return null;
    }

    public Integer getChannelUsPrevCalibRate() {
        MLPDMT mlpDmt = getMlpDmt();
        if (mlpDmt != null) {
            MLPDMTChannel channel = mlpDmt.getMLPDMTChannelUS();
            if (channel != null) {
                return channel.getDmtChannelDataPrevRate();
            }
        }
        return null;
    }

    /**
     * Reports element-level DMT support, not the per-MLP dmt field that getDmt returns.
     */
    public boolean isDMTOn() {
        return getMetaLightNE().isSupported(SupportItem.DMT);
    }

    public String getLineTestRepStatus() {
        return lineTestRepStatus;
    }

    /**
     * These setters let callers overwrite the values that notifyNewAutonomous stores from LNTEST
     * reports.
     */
    public void setLineTestRepStatus(String lineTestRepStatus) {
        this.lineTestRepStatus = lineTestRepStatus;
    }

    public TerminationPoint getLineTestReptLocation() {
        return lineTestReptLocation;
    }

    public void setLineTestReptLocation(TerminationPoint lineTestReptLocation) {
        this.lineTestReptLocation = lineTestReptLocation;
    }

    public LineTestProgress getLineTestRepProgress() {
        return lineTestRepProgress;
    }

    public void setLineTestRepProgress(LineTestProgress lineTestRepProgress) {
        this.lineTestRepProgress = lineTestRepProgress;
    }

    public MLPLineTestLoopBack getLineTestRepLpbk() {
        return lineTestRepLpbk;
    }

    public void setLineTestRepLpbk(MLPLineTestLoopBack lineTestRepLpbk) {
        this.lineTestRepLpbk = lineTestRepLpbk;
    }

    /**
     * Returns the last progress used for change detection in notifyNewAutonomous; it stays null
     * until the first LNTEST report arrives.
     */
    public LineTestProgress getTempLineTestRepProgress() {
        return tempLineTestRepProgress;
    }

}
