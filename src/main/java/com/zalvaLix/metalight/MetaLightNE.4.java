package com.zalvaLix.metalight;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.LogAid;
import com.zalvaLix.mlenum.SWType;
import com.zalvaLix.mlenum.SysAid;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.bandwidthProfile.metalight.BwProfile;
import com.zalvaLix.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.zalvaLix.pcgui.detectedEths.metalight.DetectedEthsList;
import com.zalvaLix.pcgui.detectedSDU.metalight.DetectedSDU;
import com.zalvaLix.util.AudioAlarms;
import com.zalvaLix.version.ProductSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {
    /** Holds the ne's pair, if exist */
    private IMetaLightPair pair;
    /** Provides the means for the GUI to access the entity on the machine */
    private TL1NEInterface iface;
    /** Holds user session's data */
    private Session session;
    /** Provides handling of the NE's system Date and Time */
    private SystemDate systemDate;
    /** Provides login and password data base */
    private UserDB userDB;
    private Communication communication;
    private Bridge bridge;
    /** Holds forward DB table */
    private ForwardDB forwardDB;
    /** Holds Duplicate MAC addresses DB table */
    private DuplicateMacDB duplicateMacDB;
    /** Holds Bridge Tracer object */
    private BridgeTracer bridgeTracer;
    /** Holds SNMP object */
    private SNMP snmp;
    /** Provides vlans */
    private VLANSet vlans;
    
    private TCASet tca;
    /** Provides logs handling */
    private LogSet logs;
    /** Provides Layer 2 Priority Profiles */
    private L2PrioSet l2PrioSet;
    /** Provides Layer 3 Priority Profiles */
    private L3PrioSet l3PrioSet;
    /** Provides Access Control Lists handling. */
    private ACL acl;
    private SSHServer sshServer;
    /** Provides collecting and setting system parameters */
    private SystemParams systemParams;
    /** Provides copying repeaters software */
    private CopySWProgress copySwRep;
    private CopySWProgress copySwMavPc;
    private CopySWProgress copySwMavUnix;
    private CopySWProgress copySwMlOlh;
    private CopyRepeatersProgress copyRep;
    private SetupBackup setupBackup;
    /** Provide Environmental Alarms collecting and defining */
    private EnvironmentalAlarmSet envAlmSet;
    /**
     * Provide Alarm etc. Contact Closure collecting and defining as well as bridging of alarms
     */
    private ExternalControlSet extContSet;
    private STP stp;
    private BWStatistics bwStats;
    private DetectedCPEsList detectedCPEsList;
    private DetectedEthsList detectedEthsList;
    private BwProfile bwProfile;
    private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
    private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
    private ProductSupport productSupport;
    private HSLProfile hslProfile;
    private L2CP l2cp;
    private MEFSet mefSet;
    private CFMDomainsSet cfmDomainsSet;
    private CfmMASet cfmMASet;
    private CfmMEPSet cfmMEPSet;
    private PortMirroring portMirroring;
    private Radius radius;
    private LLDP lldp;
    private DetectedSDU detectedSDU;
    private CESClock cesClock;
    /** Provides fast search of entities by their AIDs */
    protected Map aidToEntity;
    protected ArrayList alarmedEntitiesForRefresh;
    protected ArrayList configurableEntitiesForRefresh;
    protected ArrayList performanceMonitoredEntitiesForRefresh;

    
    /**
     * Creates the optional sets and registers every addressable entity in aidToEntity; aidToEntity
     * and productSupport must already be set, because both are used here without a null check.
     */
    protected void initEntities() {
        // The CFM sets are created before any AID is registered; they are only created when CFM is
        // supported and otherwise stay null.
        if (isSupported(SupportItem.CFM)) {
            this.cfmDomainsSet = createCFMDomainsSet();
            this.cfmMASet = createCFMMAsSet();
            this.cfmMEPSet = createCFMMepSet();
        }
        //Create required Entities according to boards count and
        //populate them into aidToEntity hash map
        if (isSupported(SupportItem.CES)) {
            // Only board 1 is covered, so CES support gives four DSx1 ports, from DSx1(1,1) to
            // DSx1(1,4).
            for (int i = 1; i <= 1; i++) {
                for (int j = 1; j <= 4; j++) {
                    aidToEntity.put(DSFacilityAid.DSx1(i, j), createDSx1Port(i, j));
                }
            }
        }
        // systemParams is both stored in its field and registered under SysAid.COM, so either path
        // reaches the same object.
        aidToEntity.put(SysAid.COM, systemParams = createSystemParams());
        if (isSupported(SupportItem.ETH_PORTS)){
            for (int i = 1; i <= getEthPortCount(); i++) {
                aidToEntity.put(CEthAid.Eth(i), createEthernetPort(i));
            }
            aidToEntity.put(CEthAid.COLAN(), createCOLAN());
        }
        if (isSupported(SupportItem.LAG_ETH_PORTS)){
            for (int i = 1; i <= getLAGCount(); i++)
                aidToEntity.put(CEthAid.Lag(i), createLAG(i));
        }
        // Both bounds are inclusive; if getFirstIndexOfHSL() is greater than getHSLCount(), no HSL
        // port is registered.
        for (int i = getFirstIndexOfHSL(); i <= getHSLCount(); i++) {
            aidToEntity.put(CEthAid.Hsl(i), createHSLPort(i));
        }
        if (isSupported(SupportItem.ETH_GBE_PORTS)){
            for (int i = 1; i <= 1; i++) {
                aidToEntity.put(CEthAid.GBE(i), createGBEPort(i));
            }
        }  
        // For each MLU, its MLPs 1..getMLPCount() are registered before the MLU card itself. For
        // example, 2 MLUs with 4 MLPs each give 8 MLP entries and 2 card entries.
        for (int i = getFirstIndexOfMLU(); i <= getMLUsCount(); i++) {
            for (int j = 1; j <= getMLPCount(); j++) {
                aidToEntity.put(MLPAid.MLP(i, j), createMLP(i, j));
            }
            aidToEntity.put(EQPTAid.MLU(i), createMLUCard(i));
        }
        // Two SDU cards are always registered, whatever the product supports.
        for (int i = 1; i <= 2; i++) {
            aidToEntity.put(EQPTAid.SDU(i), createSDUCard(i));
        }
        if (isSupported(SupportItem.SFP_CARD)) {
            // Two SDUs with two SFP ports each give four SFP entries.
            for (int sdu = 1; sdu <= 2; sdu++) {
                for (int port = 1; port <= 2; port++) {
                    aidToEntity.put(EQPTAid.SFP(sdu, port), createSFPCard(sdu, port));
                }
            }
        }
        if (isSupported(SupportItem.PFU_CARD)  ||
            isSupported(SupportItem.PFU_IN_P2MP)) {
            for (int i = 1; i <= getInitPFUCount(); i++) {
                aidToEntity.put(EQPTAid.PFU(i), createPFUCard(i));
            }
        }
        if (isSupported(SupportItem.PFM_CARD)) {
            aidToEntity.put(EQPTAid.PFM(), createPFMModule());
        }
        if (isSupported(SupportItem.RLM_CARD)) {
            aidToEntity.put(EQPTAid.RLM(), createRLMModule());
        }
        if (isSupported(SupportItem.FCM_CARD)) {
            aidToEntity.put(EQPTAid.FCM(), createFCMModule());
        }
        if (isSupported(SupportItem.SCM_CARD)) {
            aidToEntity.put(EQPTAid.SCM(), createSCMModule());
        }
        // ML50 is registered when either ML50 or ML58R is supported, and ML60 is skipped when
        // ML58R is supported, so an ML58R product gets only the ML50 entry.
        if (isSupported(SupportItem.ML50_CARD) || isSupported(SupportItem.ML58R_CARD)) {
            aidToEntity.put(EQPTAid.ML50(), createML50Card());
        }
        if (isSupported(SupportItem.ML60_CARD) && !isSupported(SupportItem.ML58R_CARD)) {
            aidToEntity.put(EQPTAid.ML60(), createML60Card());
        }
        aidToEntity.put(EQPTAid.BPL(), createBPLModule());
        aidToEntity.put(LogAid.COMMAND_SDU(), createLog(LogAid.COMMAND_SDU()));
        aidToEntity.put(LogAid.INFO_SDU(), createLog(LogAid.INFO_SDU()));
        if (isSupported(SupportItem.SECURITY)) {
            aidToEntity.put(LogAid.BLACKBOX_SDU(), createLog(LogAid.BLACKBOX_SDU()));
            aidToEntity.put(LogAid.AUDIT_SDU(), createLog(LogAid.AUDIT_SDU()));
            for (int i = 1; i <= getCPECount(); i++) {
                aidToEntity.put(LogAid.BLACKBOX_CPE(i), createLog(LogAid.BLACKBOX_CPE(i)));
                aidToEntity.put(LogAid.INFO_CPE(i), createLog(LogAid.INFO_CPE(i)));
                aidToEntity.put(LogAid.INSTALL_CPE(i), createLog(LogAid.INSTALL_CPE(i)));
            }
        }
        if (this.getProductSupport().isSupported(SupportItem.INSTALL_LOG_SUPPORT)){
            aidToEntity.put(LogAid.INSTALL_SDU(), createLog(LogAid.INSTALL_SDU()));
        }
        communication = createCommunication();
        if (productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)) {
            copySwRep = createCopySWProgress(SWType.XR239);
        }
        if (productSupport.isSupported(SupportItem.MAV_SW_DOWNLOAD)) {
            copySwMavPc = createCopySWProgress(SWType.MAVPC);
            copySwMavUnix = createCopySWProgress(SWType.MAVUX);
            copySwMlOlh = createCopySWProgress(SWType.MLOLH);
        }
        if (productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)) {
            copyRep = createCopyRepProgress();
        }
        systemDate = createSystemDate();
        userDB = createUserDB();
        logs = createLogSet();        
        // Only the locally attached NE is registered for audio alarms; a peer NE is not.
        if(isAttached()) {
            AudioAlarms.registerNe(this);
        }
        if (isSupported(SupportItem.SETUP_BACKUP)) {
            setupBackup = createSetupBackup();
        }
        if (isSupported(SupportItem.FWD_DB)) {
            forwardDB = createForwardDB();
        }
        if (isSupported(SupportItem.DUPLICATE_MAC_ADDR)) {
            duplicateMacDB = createDuplicateMacDB();
        }
        if (isSupported(SupportItem.BRIDGE_TRACER)) {
            bridgeTracer = createBridgeTracer();
        }
        if (isSupported(SupportItem.SNMP)) {
            snmp = createSNMP();
        }
        if (isSupported(SupportItem.VLANS)) {
            vlans = createVLANSet();
        }
        if (isSupported(SupportItem.ACL)) {
            acl = createACL();
        }
        if (isSupported(SupportItem.SSH)) {
            sshServer = createSSHServer();
        }
        if (isSupported(SupportItem.ETH_BRIDGE)) {
            bridge = createBridge();
        }
        if (isSupported(SupportItem.ENV_ALARM_CO)) {
            envAlmSet = createEnvAlarms();
        }
        if (isSupported(SupportItem.EXT_CTRL)) {
            extContSet = createExtControls();
        }
        if (isSupported(SupportItem.L2PRIO)) {
            l2PrioSet = createL2PrioSet();
        }
        if (isSupported(SupportItem.L3PRIO)) {
            l3PrioSet = createL3PrioSet();
        }
        // stp is always created, unlike most sets here, and initRefreshEntities always adds it to
        // the refresh list.
        stp = createSTP();
        if (isSupported(SupportItem.L2CP)) {
            l2cp = new L2CP(this);
        }
        if (isSupported(SupportItem.BW_MONITOR)) {
            this.bwStats = createBwStats();
        }
        if (isSupported(SupportItem.REMOTE_LOGIN_ACCESS)) {            
            this.detectedCPEsList = createDetectedCPEsList();            
        }
        if (isSupported(SupportItem.LLDP)) {
            this.detectedEthsList = createDetectedEthsList();
        }
        if (isSupported(SupportItem.BANDWIDTH_PROFILE)) {
            bwProfile = createBwProfile();
        }
        if (isSupported(SupportItem.HSL_PROFILE)) {
            hslProfile = createHslProfile();
        }
        if (isSupported(SupportItem.TCA)) {
            tca = createTCA();
        }
        if (isSupported(SupportItem.L2PRIO_MARKING)) {
            l2PriorityMarkingIngressSet = createL2PriorityMarkingIngressSet();
        }
        if (isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)) {
            l2PriorityMarkingEgressSet = createL2PriorityMarkingEgressSet();
        }
        if (isSupported(SupportItem.MEF_MODEL)) {
            mefSet = createMEFSet();
        }
        if (isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) || isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
            portMirroring = createPortMirroring();
        }
        if (isSupported(SupportItem.RADIUS)) {
            radius = createRadius();
        }
        
        // A failure in createDualSDU skips LLDP and CES clock creation as well, leaving lldp and
        // cesClock null; the exception is only printed, so initialisation still completes.
        try {
            
            if (this.getProductSupport().isSupportedDualSDU()) {
                createDualSDU();
            }
            if (isSupported(SupportItem.LLDP)) {
                lldp = createLLDP();
            }
            if (isSupported(SupportItem.CES)) {
                cesClock = createCesClock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Replaces any existing mapping for the AID. Does nothing when the map has not been created
     * yet.
     */
    public void setAidInAidToEntity(CAid aid, Object obj) {
        if (aidToEntity != null) {
            if (aidToEntity.containsKey(aid)) {
                aidToEntity.remove(aid);
            }
            aidToEntity.put(aid, obj);
        }
    }

    public void removeAidFromAidToEntity(CAid aid, Object obj) {        
        aidToEntity.remove(aid);
    }


    /**
     * Must run after initEntities and after session is set. The session is refreshed first so that
     * the privilege check below reads current data. Entries may be null for features that failed
     * to initialise; refresh() skips them.
     */
    protected void initRefreshEntities() {
        //All configurable entities should be refreshed
        configurableEntitiesForRefresh = new ArrayList(Arrays.asList(new Object[]{
            systemParams,
            communication,
            session,
            systemDate,
            envAlmSet,}));
        session.refresh();
        // The logs set is refreshed only for RWA users on a local (non-remote) connection.
        if((getSession().getPrivilege() == UserPrivilege.RWA) && (!isRemoteAccess())) {            
            configurableEntitiesForRefresh.add(logs);
        }
        if (isSupported(SupportItem.FWD_DB)) {
            configurableEntitiesForRefresh.add(forwardDB);
        }
        if (isSupported(SupportItem.DUPLICATE_MAC_ADDR)) {
            configurableEntitiesForRefresh.add(duplicateMacDB);
        }
        if (isSupported(SupportItem.BRIDGE_TRACER)) {
            configurableEntitiesForRefresh.add(bridgeTracer);
        }
        if (isSupported(SupportItem.SNMP)) {
            configurableEntitiesForRefresh.add(snmp);
        }
        if (isSupported(SupportItem.VLANS)) {
            configurableEntitiesForRefresh.add(vlans);
        }
        if (isSupported(SupportItem.TCA_HISTORY)) {
            configurableEntitiesForRefresh.add(tca);
        }
        if (isSupported(SupportItem.ETH_BRIDGE)) {
            configurableEntitiesForRefresh.add(bridge);
        }
        if (isSupported(SupportItem.SETUP_BACKUP)) {
            configurableEntitiesForRefresh.add(setupBackup);
        }
        if (isSupported(SupportItem.L2PRIO)) {
            configurableEntitiesForRefresh.add(l2PrioSet);
        }
        if (isSupported(SupportItem.L3PRIO)) {
            configurableEntitiesForRefresh.add(l3PrioSet);
        }
        if (isSupported(SupportItem.EXT_CTRL)) {
            configurableEntitiesForRefresh.add(extContSet);
        }
        configurableEntitiesForRefresh.add(stp);
        if (isSupported(SupportItem.REMOTE_LOGIN_ACCESS)) {
            configurableEntitiesForRefresh.add(this.detectedCPEsList);
        }
        if (isSupported(SupportItem.LLDP)) {
            configurableEntitiesForRefresh.add(this.detectedEthsList);
        }
        if (isSupported(SupportItem.BANDWIDTH_PROFILE)) {
            configurableEntitiesForRefresh.add(bwProfile);
        }
        if (isSupported(SupportItem.MEF_MODEL)) {
            configurableEntitiesForRefresh.add(mefSet);
        }
        if (isSupported(SupportItem.CFM)) {
            configurableEntitiesForRefresh.add(this.cfmDomainsSet);
            configurableEntitiesForRefresh.add(this.cfmMASet);
            configurableEntitiesForRefresh.add(this.cfmMEPSet);
        }
        if (isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) || isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
            configurableEntitiesForRefresh.add(portMirroring);
        }
        if (isSupported(SupportItem.RADIUS)) {
            configurableEntitiesForRefresh.add(radius);
        }
        if (isSupported(SupportItem.LLDP)) {
            configurableEntitiesForRefresh.add(lldp);
        }
        
        if (this.getProductSupport().isSupportedDualSDU() && detectedSDU != null) {
        }
        if (isSupported(SupportItem.CES)) {
            configurableEntitiesForRefresh.add(cesClock);
        }
        //All entities with alarms should be refreshed
        alarmedEntitiesForRefresh = new ArrayList();
        if (isSupported(SupportItem.CES)) {
            alarmedEntitiesForRefresh.add(AIDType.DSX1);
        }
        if (isSupported(SupportItem.ETH_PORTS) || isSupported(SupportItem.ETH_GBE_PORTS)) {
            alarmedEntitiesForRefresh.add(AIDType.ETH);
        }
        if (isSupported(SupportItem.CFM)) {
            alarmedEntitiesForRefresh.add(AIDType.CFM_MEP);
        }
        // Although they appear among the alarm entries, these marking sets go into the
        // configurable list.
        if (isSupported(SupportItem.L2PRIO_MARKING)) {
            configurableEntitiesForRefresh.add(l2PriorityMarkingIngressSet);
        }
        if (isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)) {
            configurableEntitiesForRefresh.add(l2PriorityMarkingEgressSet);
        }
        alarmedEntitiesForRefresh.add(AIDType.EQPT);
        alarmedEntitiesForRefresh.add(AIDType.MLP);
        if (isSupported(SupportItem.LAG_ETH_PORTS)) {
            alarmedEntitiesForRefresh.add(AIDType.LAG);
        }        
        if (isSupported(SupportItem.HSL_PROFILE)) {
            configurableEntitiesForRefresh.add(hslProfile);
        }
        //All entities with performance monitoring should be refreshed
        performanceMonitoredEntitiesForRefresh = new ArrayList(Arrays.asList(new Object[]{
        }));
        if (isSupported(SupportItem.PM) && isSupported(SupportItem.HSL_PM)) {
            performanceMonitoredEntitiesForRefresh.add(AIDType.HSL);
        }
        if (isSupported(SupportItem.MLP_PM)) {
            performanceMonitoredEntitiesForRefresh.add(AIDType.MLP);
        }
    }

    public IMetaLightPair getPair() {
        return pair;
    }
    
    public void setPair(MetaLightPair pair) {
        this.pair = pair;
    }
    
    /**
     * isPeer and isAttached are always opposites. Both require iface to be set.
     */
    public boolean isPeer() {
        return !iface.isLocalNE();
    }
    
    public boolean isAttached() {
        return iface.isLocalNE();
    }
    
    /**
     * Returns an empty string when no interface is attached.
     */
    public String getTID() {
        if (iface != null) {
            return iface.getTID();
        } else {
            return "";
        }        
    }
    
    public TL1NEInterface getInterface() {
        return iface;
    }
    
    public AgentEntity getEntity(CAid aid) {
        return (AgentEntity) aidToEntity.get(aid);
    }
    
    /**
     * Does nothing without an interface. Every list is walked from its last element to its first,
     * so later-added entries refresh first. The cancel button is checked before each item, so a
     * cancel stops the remaining work part-way through.
     */
    public void refresh() {        
        if(getInterface() == null) {            
            return;
        }
        int i = configurableEntitiesForRefresh.size();
        while(i-- > 0) {
            // Null entries, left by features whose objects were not created, are skipped.
            if (((AgentEntity) configurableEntitiesForRefresh.get(i)!= null) && (!ProcessWindow.isCancelButtonPressed())) {                
                if(getInterface() != null) {
                    ((AgentEntity) configurableEntitiesForRefresh.get(i)).refresh();
                }
            }
        }
        i = alarmedEntitiesForRefresh.size();
        while(i-- > 0) {
            if (!ProcessWindow.isCancelButtonPressed()) {
                refreshAlarmedEntity((AIDType) alarmedEntitiesForRefresh.get(i));
            }
        }
        
        // The performance list is walked only if PM or MLP_PM is supported. This matches the
        // conditions under which entries are added to it.
        if (isSupported(SupportItem.PM) || getProductSupport().isSupported(SupportItem.MLP_PM)) {
            i = performanceMonitoredEntitiesForRefresh.size();
            while(i-- > 0) {
                if (!ProcessWindow.isCancelButtonPressed()) {
                    refreshPerformanceMonitoredEntities((AIDType) performanceMonitoredEntitiesForRefresh.get(i));
                }
            }
        }

        if (!ProcessWindow.isCancelButtonPressed()) {
            refreshProgressMonitors();
        }
        if (!ProcessWindow.isCancelButtonPressed()) {
            refreshEnabledEntities();
        }
        if (isSupported(SupportItem.TCA_REFRESH)) {
            tca.refresh();
        }
        
        // The user database, ACL and SSH server are refreshed only for RWA sessions.
        if ((getSession().getPrivilege() == UserPrivilege.RWA) && (!ProcessWindow.isCancelButtonPressed())) {
            userDB.refresh();
        }

        if (isSupported(SupportItem.ACL)) {
            if ((getSession().getPrivilege() == UserPrivilege.RWA) && (!ProcessWindow.isCancelButtonPressed())) {
                acl.refresh();
            }
        }

        if (isSupported(SupportItem.SSH)) {
            if (getSession().getPrivilege() == UserPrivilege.RWA) {
                if(!ProcessWindow.isCancelButtonPressed()) {
                    sshServer.refresh();
                }
            }
        }
        
        // The first MEP that throws stops the refresh of the remaining MEPs; the error is only
        // printed.
        if(isSupportCFM() == true) {
            try {
                ICFMMep[] cfmMeps = getCFMMEPSet().getAllCfmMEPFromNE();
                for (int i2 = 0; i2 < cfmMeps.length; i2++) {                
                    cfmMeps[i2].refresh();
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }       
    }
    
 
    /**
     * A single try block covers every refresh here, so an exception in one progress refresh skips
     * all the later ones.
     */
    protected void refreshProgressMonitors() {
        try {
            //All CopyProgress entities should be refreshed
            this.getCopyRevProgress().refresh();
            // The refresh calls here are guarded by the same support flags that initEntities used
            // when creating these progress objects, so each object is created before it is
            // refreshed.
            if (productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)) {
                this.getCopySWProgressRep().refresh();
                this.getCopySWProgressRep().refreshAval();
            }
            if (productSupport.isSupported(SupportItem.MAV_SW_DOWNLOAD)) {
                this.getCopySWProgressMavPc().refresh();
                this.getCopySWProgressMavPc().refreshAval();
                this.getCopySWProgressMavUnix().refresh();
                this.getCopySWProgressMavUnix().refreshAval();
                this.getCopySWProgressMLOLH().refresh();
                this.getCopySWProgressMLOLH().refreshAval();
            }
            // Log progress is refreshed under the same RWA and non-remote rule that puts logs into
            // the refresh list.
            if ((getSession().getPrivilege() == UserPrivilege.RWA) && (!isRemoteAccess())) {
                logs.refreshProgress();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
