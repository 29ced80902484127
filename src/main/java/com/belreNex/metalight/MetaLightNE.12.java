package com.belreNex.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.MLVersion;
import com.belreNex.mlenum.LogAid;
import com.belreNex.mlenum.SWType;
import com.belreNex.pcgui.bandwidthProfile.metalight.BwProfile;
import com.belreNex.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.belreNex.pcgui.detectedEths.metalight.DetectedEthsList;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Abstract base for one network element. It owns the per-element agents and sets held in the
 * fields below and tears them all down in destroy(). The create* methods are factory hooks, so a
 * subclass can override one to supply its own variant of a card, port, module or set.
 */
public abstract class MetaLightNE
implements com.dalmetro.metalight.AlarmsContainer, com.dalmetro.utils.tl1.TL1ActivityListener,
    IMetaLightNE {

    private RDssSMode rdssMode;
    private com.dalmetro.tl1.TL1NEInterface iface;
    private Session session;
    private UserDB userDB;
    private L2CP l2cp;
    private PortMirroring portMirroring;
    private Communication communication;
    private Bridge bridge;
    private IGMP igmp;
    private ForwardDB forwardDB;
    private DuplicateMacDB duplicateMacDB;
    private BridgeTracer bridgeTracer;
    private MEFSet mefSet;
    private SNMP snmp;
    private VLANSet vlans;
    private VLANTranslationSet vlansTranslation;
    private MacFilterSet macFilterSet;
    private ERPSRingSet erpsRingSet;

    private TCASet tca;
    private LogSet logs;
    private L2PrioSet l2PrioSet;
    private L3PrioSet l3PrioSet;
    private ACL acl;
    private SSHServer sshServer;
    private SystemParams systemParams;
    private CopyRevProgress copyRev;
    private CopySWProgress copySwRep;
    private CopySWProgress copySwMavPc;
    private CopySWProgress copySwMavUnix;
    private CopySWProgress copySwMlOlh;
    private CopyRepeatersProgress copyRep;
    private SetupBackup setupBackup;
    private EnvironmentalAlarmSet envAlmSet;
    private ExternalControlSet extContSet;
    private BWStatistics bwStats;
    private java.util.List<IAlarmCondition> alarms;
    private com.belreNex.util.ListenerList listenerList;
    private EventBuffer eventBuffer;
    private DetectedCPEsList detectedCPEsList;
    private DetectedEthsList detectedEthsList;
    private BwProfile bwProfile;
    private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
    private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
    private MLVersion mlVersion;
    private HSLProfile hslProfile;
    private CFMDomainsSet cfmDomainsSet;
    private CfmMASet cfmMASet;
    private CfmMEPSet cfmMEPSet;
    private Radius radius;
    private LLDP lldp;
    private Map<CAid, TDR> tdrAgents;
    private DetectedSDU detectedSDU;
    private CESClock cesClock;
    private SysProtectionSwitchSet sysProtectionSwitchSet;
    private DMTTemplateSet dmtTemplateSet;
    private DMTINMProfilesSet dmtINMProfilesSet;
    private DMTRateProfilesSet dmtRateProfilesSet;
    private DMTLineSpecProfilesSet dmtLineSpecProfilesSet;
    private DMTModeSpecProfilesSet dmtModeSpecProfilesSet;
    private DMTUPBOProfilesSet dmtUPBOProfilesSet;
    private DMTDPBOProfilesSet dmtDPBOProfilesSet;
    private DMTRfiProfilesSet dmtRfiProfilesSet;
    private DMTVirtualNoiseProfilesSet dmtVirtualNoiseProfilesSet;
    private DMTSNRMarginProfilesSet dmtSNRMarginProfilesSet;
    private DMTInpDelayProfilesSet dmtInpDelayProfilesSet;
    private MLPDMTSet mlpDmtSet;
    private EThMapSet ethMapSet;
    protected LinkedList<Object> extraRefreshQueue;
    protected ArrayList<AIDType> alarmedEntitiesForRefresh;
    protected ArrayList<AgentEntity> configurableEntitiesForRefresh;
    protected ArrayList<AIDType> performanceMonitoredEntitiesForRefresh;

    /**
     * Starts as true and is set back to true at the start of destroy(), so a torn-down element
     * reads the same as one that has not been initialised yet.
     */
    private boolean isInit = true;


    /**
     * Every factory below passes this element to the new object, so each card, port, module and
     * set keeps a back-reference to the element that created it.
     */
    protected COLanPort createCOLAN() {
        return new COLanPort(this);
    }

    /**
     * The port number n is passed through unchanged; any range check is left to the port class.
     */
    protected HSLPort createHSLPort(int n) {
        return new HSLPort(n, this);
    }

    protected LAG createLAG(int n) {
        return new LAG(n, this);
    }

    protected GBEPort createGBEPort(int n) {
        return new GBEPort(n, this);
    }

    /**
     * The slot is passed through unchanged; the same applies to the other slot-based card
     * factories below.
     */
    protected MLU createMLUCard(int slot) {
        return new MLU(slot, this);
    }

    /**
     * Takes both a slot and an index within that slot, and passes them to the MLP in that order.
     */
    protected MLP createMLP(int slot, int n) {
        return new MLP(slot, n, this);
    }

    protected SDU createSDUCard(int slot) {
        return new SDU(slot, this);
    }

    /**
     * The first argument identifies the SDU that holds the SFP and the second is the SFP's index
     * on it.
     */
    protected SFP createSFPCard(int sdu, int n) {
        return new SFP(sdu, n, this);
    }

    protected PFU createPFUCard(int slot) {
        return new PFU(slot, this);
    }

    protected ML50 createML50Card() {
        return new ML50(this);
    }

    protected ML60 createML60Card() {
        return new ML60(this);
    }

    protected ML70 createML70Card() {
        return new ML70(this);
    }

    protected ML500 createML500Card() {
        return new ML500(this);
    }

    protected PFM createPFMModule() {
        return new PFM(this);
    }

    protected RLM createRLMModule() {
        return new RLM(this);
    }

    protected FCM createFCMModule() {
        return new FCM(this);
    }

    protected SCM createSCMModule() {
        return new SCM(this);
    }

    protected BPL createBPLModule() {
        return new BPL(this);
    }

    /**
     * One Log is created per LogAid, so the aid decides which log the object represents.
     */
    protected Log createLog(LogAid aid) {
        return new Log(aid, this);
    }

    protected Communication createCommunication() {
        return new Communication(this);
    }

    protected SystemParams createSystemParams() {
        return new SystemParams(this);
    }

    protected CopyRevProgress createCopyRevProgress() {
        return new CopyRevProgress(this);
    }

    /**
     * One factory serves several software copy tasks, and the SWType tells them apart. The element
     * keeps separate CopySWProgress fields for each copy target.
     */
    protected CopySWProgress createCopySWProgress(SWType type) {
        return new CopySWProgress(this, type);
    }

    protected CopyRepeatersProgress createCopyRepProgress() {
        return new CopyRepeatersProgress(this);
    }

    protected SetupBackup createSetupBackup() {
        return new SetupBackup(this);
    }

    protected SwKeysSet createSWKey() {
        return new SwKeysSet(this);
    }

    protected SystemDate createSystemDate() {
        return new SystemDate(this);
    }

    protected Session createSession() {
        return new Session(this);
    }

    protected UserDB createUserDB() {
        return new UserDB(this);
    }

    protected VLANSet createVLANSet() {
        return new VLANSet(this);
    }

    protected VLANTranslationSet createVLANTranslationSet() {
        return new VLANTranslationSet(this);
    }

    protected LogSet createLogSet() {
        return new LogSet(this);
    }

    protected MacFilterSet createMacFilterSet() {
        return new MacFilterSet(this);
    }

    protected L2PrioSet createL2PrioSet() {
        return new L2PrioSet(this);
    }

    protected L3PrioSet createL3PrioSet() {
        return new L3PrioSet(this);
    }

    protected ACL createACL() {
        return new ACL(this);
    }

    protected SSHServer createSSHServer() {
        return new SSHServer(this);
    }

    protected Bridge createBridge() {
        return new Bridge(this);
    }

    protected IGMP createIGMP() {
        return new IGMP(this);
    }

    protected ForwardDB createForwardDB() {
        return new ForwardDB(this);
    }


    protected IGMPMcastForwardDB createIGMPMcastForwardDB() {
        return new IGMPMcastForwardDB(this);
    }


    protected DuplicateMacDB createDuplicateMacDB() {
        return new DuplicateMacDB(this);
    }

    protected BridgeTracer createBridgeTracer() {
        return new BridgeTracer(this);
    }

    protected SNMP createSNMP() {
        return new SNMP(this);
    }

    protected TCASet createTCA() {
        return new TCASet(this);
    }
    protected STP createSTP() {
        return new STP(this);
    }

    protected L2PriorityMarkingIngressSet createL2PriorityMarkingIngressSet() {
        return new L2PriorityMarkingIngressSet(this);
    }

    protected L2PriorityMarkingEgressSet createL2PriorityMarkingEgressSet() {
        return new L2PriorityMarkingEgressSet(this);
    }

    protected BWStatistics createBwStats() {
        return new BWStatistics(this);
    }

    protected EnvironmentalAlarmSet createEnvAlarms() {
        return new EnvironmentalAlarmSet(this);
    }

    protected ExternalControlSet createExtControls() {
        return new ExternalControlSet(this);
    }

    protected BWProfileSet createBwProfiles() {
        return new BWProfileSet(this);
    }

    protected EVCSet createEVCSet() {
        return new EVCSet(this);
    }   

    protected ServiceSet createServiceSet() {
        return new ServiceSet(this);
    }

    protected RuleSet createRuleSet() {
        return new RuleSet(this);
    }

    protected MEFSet createMEFSet() {
        return new MEFSet(this);
    }

    protected CFMDomainsSet createCFMDomainsSet() {
        return new CFMDomainsSet(this);
    }

    /**
     * Unlike most factories here this one is public, so code outside the class hierarchy can also
     * build a CfmMASet bound to this element.
     */
    public CfmMASet createCFMMAsSet() {
        return new CfmMASet(this);
    }

    /**
     * Public for the same reason as createCFMMAsSet.
     */
    public CfmMEPSet createCFMMepSet() {
        return new CfmMEPSet(this);
    }
    protected PortMirroring createPortMirroring() {
        return new PortMirroring(this);
    }

    protected Radius createRadius() {
        return new Radius(this);
    }

    protected LLDP createLLDP() {
        return new LLDP(this);
    }

    protected CESClock createCesClock() {
        return new CESClock(this);
    }
    
    protected EThMapSet createEthMapSet() {
        return new EThMapSet(this);
    }
    
    protected SysProtectionSwitchSet createSysProtectionSwitchSet() {
        return new SysProtectionSwitchSet(this);
    }

    protected DMTTemplateSet createDMTTemplateSet() {
        return new DMTTemplateSet(this);
    }
    protected DMTINMProfilesSet createDMTIMNProfilesSet() {
        return new DMTINMProfilesSet(this);
    }
    
    protected DMTRateProfilesSet createDMTRateProfilesSet() {
        return new DMTRateProfilesSet(this);
    }
    protected DMTLineSpecProfilesSet createDMTLineSpecProfilesSet() {
        return new DMTLineSpecProfilesSet(this);
    }
    protected DMTModeSpecProfilesSet createDMTModeSpecProfilesSet() {
        return new DMTModeSpecProfilesSet(this);
    }
    protected DMTUPBOProfilesSet createDMTUPBOProfilesSet() {
        return new DMTUPBOProfilesSet(this);
    }
    protected DMTDPBOProfilesSet createDMTDPBOProfilesSet() {
        return new DMTDPBOProfilesSet(this);
    }
    protected DMTRfiProfilesSet createDMTRfiProfilesSet() {
        return new DMTRfiProfilesSet(this);
    }
    protected DMTVirtualNoiseProfilesSet createDMTVirtualNoiseProfilesSet() {
        return new DMTVirtualNoiseProfilesSet(this);
    }
    protected DMTSNRMarginProfilesSet createDMTSNRMarginProfilesSet() {
        return new DMTSNRMarginProfilesSet(this);
    }
    protected DMTInpDelayProfilesSet createDMTInpDelayProfilesSet() {
        return new DMTInpDelayProfilesSet(this);
    }
    
    protected MLPDMTSet createMLPDMTSet() {
        return new MLPDMTSet(this);
    }
    
    protected ERPSRingSet createErpsRingSet() {
        return new ERPSRingSet(this);
    }
    
    protected com.belreNex.metalight.SRULineSet createSRULineSet() {
        return new com.belreNex.metalight.SRULineSet(this);
    }
    
    /**
     * Returns the field as it stands, so the result is null before the set is assigned and again
     * after destroy().
     */
    @Override
    public ERPSRingSet getIErpsRingSet() {
        return erpsRingSet;
    }


    // Event interface

    @Override
    public void addAccessibilityListener(com.dalmetro.metalight.event.AccessibilityListener l) {
        // Listeners are stored under their class key, which is how fireAccessibilityEvent finds
        // them again.
        listenerList.add(com.dalmetro.metalight.event.AccessibilityListener.class, l);
    }

    @Override
    public void removeAccessibilityListener(com.dalmetro.metalight.event.AccessibilityListener l) {
        listenerList.remove(com.dalmetro.metalight.event.AccessibilityListener.class, l);
    }

    @Override
    public Package getMetaLightPackage() {
        // Always returns the package of MetaLightNE itself, even when called on a subclass in
        // another package.
        return MetaLightNE.class.getPackage();
    }

    /**
     * Package-private, so only classes in this package can raise accessibility events.
     */
    void fireAccessibilityEvent(com.dalmetro.metalight.event.AccessibilityEvent evt) {
        Object[] list = listenerList.getListenerList();
        // The list holds (class, listener) pairs; process them last to first
        for (int i = list.length - 2; i >= 0; i -= 2) {
            // Only entries registered under AccessibilityListener are notified. Entries of any
            // other listener type in the same list are skipped.
            if (list[i] == com.dalmetro.metalight.event.AccessibilityListener.class) {
                ((com.dalmetro.metalight.event.AccessibilityListener) list[i + 1]).accessibilityChanged(evt);
            }
        }
    }
    
    /**
     * Releases every agent and set owned by this element. Each step null-checks its field and then
     * nulls it, so a partly built element can be destroyed, and a second call skips the parts that
     * are already gone. If any step throws, the exception is printed and every later step is
     * skipped, so those fields keep their references.
     */
    public void destroy() {
        try {
            // Set first, so the element is already marked uninitialised while the rest of the
            // teardown runs.
            isInit = true;
            // The TL1 interface is destroyed only when this is not a remote-access element. Under
            // remote access it is left untouched and keeps its reference.
            if(!isRemoteAccess()) {
                if (iface != null) {
                    iface.destroy();
                    iface = null;
                }
            }
            if (session != null) {
                session.destroy();
                session = null;
            }

            if (userDB != null) {
                userDB.destroy();
                userDB = null;
            }

            if (communication != null) {
                communication.destroy();
                communication = null;
            }

            if (bridge != null) {
                bridge.destroy();
                bridge = null;
            }
            if (igmp != null) {
                igmp.destroy();
                igmp = null;
            }

            if (forwardDB != null) {
                // Dynamic forward entries are cleared before the database itself is destroyed.
                forwardDB.clearDynamicForwardEntries();
                forwardDB.destroy();
                forwardDB = null;
            }
            if(duplicateMacDB != null) {
                duplicateMacDB.destroy();
                duplicateMacDB = null;
            }
            if(bridgeTracer != null) {
                bridgeTracer.destroy();
                bridgeTracer = null;
            }

            if (snmp != null) {
                snmp.destroy();
                snmp = null;
            }

            if (vlans != null) {
                vlans.destroy();
                vlans = null;
            }
            if (vlansTranslation != null) {
                vlansTranslation.destroy();
                vlansTranslation = null;
            }
            if (macFilterSet != null) {
                macFilterSet.destroy();
                macFilterSet = null;
            }
            if (logs != null) {
                logs.destroy();
                logs = null;
            }
            if (l2PrioSet != null) {
                l2PrioSet.destroy();
                l2PrioSet = null;
            }
            if (l2cp != null) {
                l2cp.destroy();
                l2cp = null;
            }
            if (l3PrioSet != null) {
                l3PrioSet.destroy();
                l3PrioSet = null;
            }
            if (acl != null) {
                acl.destroy();
                acl = null;
            }
            if (sshServer != null) {
                sshServer.destroy();
                sshServer = null;
            }
            if (systemParams != null) {
                systemParams.destroy();
                systemParams = null;
            }
            if (copyRev != null) {
                copyRev.destroy();
                copyRev = null;
            }
            if (copySwRep != null) {
                copySwRep.destroy();
                copySwRep = null;
            }
            if (copySwMavPc != null) {
                copySwMavPc.destroy();
                copySwMavPc = null;
            }
            if (copySwMavUnix != null) {
                copySwMavUnix.destroy();
                copySwMavUnix = null;
            }
            if (copySwMlOlh != null) {
                copySwMlOlh.destroy();
                copySwMlOlh = null;
            }
            if (copyRep != null) {
                copyRep.destroy();
                copyRep = null;
            }
            if (setupBackup != null) {
                setupBackup.destroy();
                setupBackup = null;
            }
            if (envAlmSet != null) {
                envAlmSet.destroy();
                envAlmSet = null;
            }
            if (extContSet != null) {
                extContSet.destroy();
                extContSet = null;
            }
            // The local alarm list is cleared and dropped. Alarms held for this element in the
            // global AlarmsManager are then cleared by the element's key. This happens only when
            // the local list still exists, so a second destroy() leaves the global manager alone.
            if (alarms != null) {
                alarms.clear();
                alarms = null;
                com.dalmetro.pcgui.AlarmsManager.getInstance().clearAlarms(
                        getNEKey());
            }
            // Listeners are removed but the list itself is kept. Later calls to add or remove an
            // accessibility listener still work and do not hit a null list.
            if (listenerList != null) {
                listenerList.removeAll();
            }
            // The event buffer is destroyed but not nulled, unlike most fields here.
            if (eventBuffer != null) {
                eventBuffer.destroy();
            }
            // There is nothing to destroy for the version, so the reference is simply dropped.
            mlVersion = null;
            if (extraRefreshQueue != null) {
                extraRefreshQueue.clear();
                extraRefreshQueue = null;
            }
            if (detectedCPEsList != null) {
                detectedCPEsList.destroy();
                detectedCPEsList = null;
            }
            if (detectedEthsList != null) {
                detectedEthsList.destroy();
                detectedEthsList = null;
            }
            if (bwProfile != null) {
                bwProfile.destroy();
                bwProfile = null;
            }
            if (l2PriorityMarkingIngressSet != null) {
                 l2PriorityMarkingIngressSet.destroy();
                 l2PriorityMarkingIngressSet = null;
            }
            if (l2PriorityMarkingEgressSet != null) {
                 l2PriorityMarkingEgressSet.destroy();
                 l2PriorityMarkingEgressSet = null;
            }
            if (alarmedEntitiesForRefresh != null) {
                alarmedEntitiesForRefresh.clear();
                alarmedEntitiesForRefresh = null;
            }
            if (configurableEntitiesForRefresh != null ) {
                configurableEntitiesForRefresh.clear();
                configurableEntitiesForRefresh = null;
            }
            if (performanceMonitoredEntitiesForRefresh != null) {
                performanceMonitoredEntitiesForRefresh.clear();
                performanceMonitoredEntitiesForRefresh = null;
            }
            // Each TDR agent in the map is destroyed before the map is cleared, so no agent is
            // dropped while still active.
            if (tdrAgents != null) {
                Iterator<TDR> iter = tdrAgents.values().iterator();
                while(iter.hasNext()) {
                    iter.next().destroy();
                }
                tdrAgents.clear();
                tdrAgents = null;
            }
            if(tca != null) {
                tca.destroy();
                tca = null;
            }
            if(bwStats != null) {
                bwStats.destroy();
                bwStats = null;
            }
            if(mefSet != null) {
                mefSet.destroy();
                mefSet = null;
            }
            if(cfmDomainsSet != null) {
                cfmDomainsSet.destroy();
                cfmDomainsSet = null;
            }
            if(cfmMASet != null) {
                cfmMASet.destroy();
                cfmMASet = null;
            }
            if(cfmMEPSet != null) {
                cfmMEPSet.destroy();
                cfmMEPSet = null;
            }
            if(hslProfile != null) {
                hslProfile.destroy();
                hslProfile = null;
            }
            if(portMirroring != null) {
                portMirroring.destroy();
                portMirroring = null;
            }
            if(radius != null) {
            radius.destroy();
            radius = null;
            }
            if (lldp != null) {
                lldp.destroy();
                lldp = null;
            }
            if (detectedSDU != null) {
                detectedSDU.destroy();
                detectedSDU = null;
            }
            if (cesClock != null ) {
                cesClock.destroy();
                cesClock = null;
            }
            if (sysProtectionSwitchSet != null ) {
                sysProtectionSwitchSet.destroy();
                sysProtectionSwitchSet = null;
            }
            if (ethMapSet != null ) {
                ethMapSet.destroy();
                ethMapSet = null;
            }
            if (macFilterSet != null ) {
                macFilterSet.destroy();
                macFilterSet = null;
            }
            if (rdssMode != null) {
                rdssMode.destroy();
                rdssMode = null;
            }
            if (dmtTemplateSet != null) {
                dmtTemplateSet.destroy();
                dmtTemplateSet = null;
            }
            if (dmtINMProfilesSet != null) {
                dmtINMProfilesSet.destroy();
                dmtINMProfilesSet = null;
            }
            if (dmtRateProfilesSet != null) {
                dmtRateProfilesSet.destroy();
                dmtRateProfilesSet = null;
            }
            if (dmtLineSpecProfilesSet != null) {
                dmtLineSpecProfilesSet.destroy();
                dmtLineSpecProfilesSet = null;
            }
            if (dmtModeSpecProfilesSet != null) {
                dmtModeSpecProfilesSet.destroy();
                dmtModeSpecProfilesSet = null;
            }
            if (dmtUPBOProfilesSet != null) {
                dmtUPBOProfilesSet.destroy();
                dmtUPBOProfilesSet = null;
            }
            if (dmtDPBOProfilesSet != null) {
                dmtDPBOProfilesSet.destroy();
                dmtDPBOProfilesSet = null;
            }
            if (dmtRfiProfilesSet != null) {
                dmtRfiProfilesSet.destroy();
                dmtRfiProfilesSet = null;
            }
            if (dmtVirtualNoiseProfilesSet != null) {
                dmtVirtualNoiseProfilesSet.destroy();
                dmtVirtualNoiseProfilesSet = null;
            }
            if (dmtSNRMarginProfilesSet != null) {
                dmtSNRMarginProfilesSet.destroy();
                dmtSNRMarginProfilesSet = null;
            }
            if (dmtInpDelayProfilesSet != null) {
                dmtInpDelayProfilesSet.destroy();
                dmtInpDelayProfilesSet = null;
            }
            if (mlpDmtSet != null) {
                mlpDmtSet.destroy();
                mlpDmtSet = null;
            }
            if (erpsRingSet != null) {
                erpsRingSet.destroy();
                erpsRingSet = null;
            }

        } catch (Exception E) {
            E.printStackTrace();
        }
        System.out.println("MetalightNE destroy");
    }

}
