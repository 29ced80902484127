package com.belreNex.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Command;
import com.dalmetro.mlenum.DBCHGSource;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.SysAid;
import com.belreNex.mlenum.UpgState;
import com.belreNex.pcgui.bandwidthProfile.metalight.BwProfile;
import com.belreNex.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.belreNex.pcgui.detectedEths.metalight.DetectedEthsList;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import com.belreNex.util.AudioAlarms;
import com.belreNex.util.ListenerList;
import com.belreNex.version.ProductSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {

    private String[] synchEPorts = { "ETH-3", "ETH-4", "ETH-5", "ETH-6", "HSL-1" };

    private boolean wasDestory = false;
    private boolean isInit = true;
    private boolean DBCHFileterOnUserEnabled = true;

    private UpdateCommPeer updateCommPeer;

    /**
     * @uml.property name="pair"
     * @uml.associationEnd
     * @uml.property name="pair" multiplicity="(0 1)"
     */
    private IMetaLightPair pair;
    /**
     * @uml.property name="iface"
     * @uml.associationEnd
     * @uml.property name="iface" multiplicity="(0 1)"
     */
    private TL1NEInterface iface;
    private String rev;
    private String tl1Ver;
    /**
     * @uml.property name="session"
     * @uml.associationEnd
     * @uml.property name="session" multiplicity="(0 1)"
     */
    private Session session;
    /**
     * @uml.property name="systemDate"
     * @uml.associationEnd
     * @uml.property name="systemDate" multiplicity="(0 1)"
     */
    private SystemDate systemDate;
    /**
     * @uml.property name="userDB"
     * @uml.associationEnd
     * @uml.property name="userDB" multiplicity="(0 1)"
     */
    private UserDB userDB;
    /**
     * @uml.property name="communication"
     * @uml.associationEnd
     * @uml.property name="communication" multiplicity="(0 1)"
     */
    private Communication communication;
    /**
     * @uml.property name="bridge"
     * @uml.associationEnd
     * @uml.property name="bridge" multiplicity="(0 1)"
     */
    private Bridge bridge;
    /**
     * @uml.property name="iGMP"
     * @uml.associationEnd
     * @uml.property name="iGMP" multiplicity="(0 1)"
     */
    private IGMP igmp;
    /**
     * @uml.property name="forwardDB"
     * @uml.associationEnd
     * @uml.property name="forwardDB" multiplicity="(0 1)"
     */
    private ForwardDB forwardDB;
    /**
     * @uml.property name="iGMPMcastForwardDB"
     * @uml.associationEnd
     * @uml.property name="iGMPMcastForwardDB" multiplicity="(0 1)"
     */
    private IGMPMcastForwardDB igmpMcastForwardDB;
    /**
     * @uml.property name="duplicateMacDB"
     * @uml.associationEnd
     * @uml.property name="duplicateMacDB" multiplicity="(0 1)"
     */
    private DuplicateMacDB duplicateMacDB;
    /**
     * @uml.property name="bridgeTracer"
     * @uml.associationEnd
     * @uml.property name="bridgeTracer" multiplicity="(0 1)"
     */
    private BridgeTracer bridgeTracer;
    /**
     * @uml.property name="sNMP"
     * @uml.associationEnd
     * @uml.property name="sNMP" multiplicity="(0 1)"
     */
    private SNMP snmp;
    /**
     * @uml.property name="vlans"
     * @uml.associationEnd
     * @uml.property name="vlans" multiplicity="(0 1)"
     */
    private VLANSet vlans;
    /**
     * @uml.property name="vlansTranslation"
     * @uml.associationEnd
     * @uml.property name="vlansTranslation" multiplicity="(0 1)"
     */
    private VLANTranslationSet vlansTranslation;
    private MacFilterSet macFilterSet;
    /**
     * @uml.property name="tca"
     * @uml.associationEnd
     * @uml.property name="tca" multiplicity="(0 1)"
     */
    private TCASet tca;
    /**
     * @uml.property name="logs"
     * @uml.associationEnd
     * @uml.property name="logs" multiplicity="(0 1)"
     */
    private LogSet logs;
    /**
     * @uml.property name="l2PrioSet"
     * @uml.associationEnd
     * @uml.property name="l2PrioSet" multiplicity="(0 1)"
     */
    private L2PrioSet l2PrioSet;
    /**
     * @uml.property name="l3PrioSet"
     * @uml.associationEnd
     * @uml.property name="l3PrioSet" multiplicity="(0 1)"
     */
    private L3PrioSet l3PrioSet;
    /**
     * @uml.property name="aCL"
     * @uml.associationEnd
     * @uml.property name="aCL" multiplicity="(0 1)"
     */
    private ACL acl;
    /**
     * @uml.property name="sSHServer"
     * @uml.associationEnd
     * @uml.property name="sSHServer" multiplicity="(0 1)"
     */
    private SSHServer sshServer;
    /**
     * @uml.property name="systemParams"
     * @uml.associationEnd
     * @uml.property name="systemParams" multiplicity="(0 1)"
     */
    private SystemParams systemParams;
    /**
     * @uml.property name="copyRev"
     * @uml.associationEnd
     * @uml.property name="copyRev" multiplicity="(0 1)"
     */
    private CopyRevProgress copyRev;
    /**
     * @uml.property name="copySwRep"
     * @uml.associationEnd
     * @uml.property name="copySwRep" multiplicity="(0 1)"
     */
    private CopySWProgress copySwRep;
    private CopySWProgress copySwMavPc;
    private CopySWProgress copySwMavUnix;
    private CopySWProgress copySwMlOlh;
    /**
     * @uml.property name="copyRep"
     * @uml.associationEnd
     * @uml.property name="copyRep" multiplicity="(0 1)"
     */
    private CopyRepeatersProgress copyRep;
    /**
     * @uml.property name="setupBackup"
     * @uml.associationEnd
     * @uml.property name="setupBackup" multiplicity="(0 1)"
     */
    private SetupBackup setupBackup;
    /**
     * @uml.property name="envAlmSet"
     * @uml.associationEnd
     * @uml.property name="envAlmSet" multiplicity="(0 1)"
     */
    private EnvironmentalAlarmSet envAlmSet;
    /**
     * @uml.property name="extContSet"
     * @uml.associationEnd
     * @uml.property name="extContSet" multiplicity="(0 1)"
     */
    private ExternalControlSet extContSet;
    /**
     * @uml.property name="sTP"
     * @uml.associationEnd
     * @uml.property name="sTP" multiplicity="(0 1)"
     */
    private STP stp;
    /**
     * @uml.property name="bwStats"
     * @uml.associationEnd
     * @uml.property name="bwStats" multiplicity="(0 1)"
     */
    private BWStatistics bwStats;
    /**
     * @uml.property name="alarms"
     * @uml.associationEnd
     * @uml.property name="alarms" multiplicity="(0 1)"
     */
    private List<IAlarmCondition> alarms;
    private ListenerList listenerList;
    private EventBuffer eventBuffer;
    /**
     * @uml.property name="detectedCPEsList"
     * @uml.associationEnd
     * @uml.property name="detectedCPEsList" multiplicity="(0 1)"
     */
    private DetectedCPEsList detectedCPEsList;
    /**
     * @uml.property name="detectedEthsList"
     * @uml.associationEnd
     * @uml.property name="detectedEthsList" multiplicity="(0 1)"
     */
    private DetectedEthsList detectedEthsList;
    private BwProfile bwProfile;
    /**
     * @uml.property name="l2PriorityMarkingIngressSet"
     * @uml.associationEnd
     * @uml.property name="l2PriorityMarkingIngressSet" multiplicity="(0 1)"
     */
    private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
    /**
     * @uml.property name="l2PriorityMarkingEgressSet"
     * @uml.associationEnd
     * @uml.property name="l2PriorityMarkingEgressSet" multiplicity="(0 1)"
     */
    private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
    private long lastExtraRefresh;
    private long lastRefreshChunk;
    private long lastRefreshCycle;
    private long lastTL1Activity;
    private long lastKeyChange;
    /**
     * @uml.property name="mlVersion"
     * @uml.associationEnd
     * @uml.property name="mlVersion" multiplicity="(0 1)"
     */
    private MLVersion mlVersion;
    /**
     * @uml.property name="productSupport"
     * @uml.associationEnd
     * @uml.property name="productSupport" multiplicity="(0 1)"
     */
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
    private Integer hslDensity;

    private String key;
    private CardType sduType;
    
    private Map<CAid, TDR> tdrAgents;
    
    private int sduIndex;
    
    private DetectedSDU detectedSDU;
    
    private CESClock cesClock;
    
    /**
     * @uml.property name="sysProtectionSwitchSet"
     * @uml.associationEnd
     * @uml.property name="sysProtectionSwitchSet" multiplicity="(0 1)"
     */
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
    
    private ERPSRingSet erpsRingSet;
    
    protected LinkedList<Object> extraRefreshQueue;
    protected Map<Object, IAgentEntity> aidToEntity;
    protected ArrayList<AIDType> alarmedEntitiesForRefresh;
    protected ArrayList<AgentEntity> configurableEntitiesForRefresh;
    protected ArrayList<AIDType> performanceMonitoredEntitiesForRefresh;


    public MetaLightNE(TL1NEInterface iface, MetaLightPair pair, MLVersion mlVer, String rev,
            String features, CardType sduCType, String Tl1Ver) {
        this(iface, pair, mlVer, rev, features, sduCType, Tl1Ver, null);

    }

    public MetaLightNE(TL1NEInterface iface, MetaLightPair pair, MLVersion mlVer, String rev,
            String features, CardType sduCType, String Tl1Ver, Integer hslDensity) {

        try {
            this.key = pair.getNetworkElement().getKey();
            this.pair = pair;
            this.iface = iface;
            this.mlVersion = mlVer;
            this.rev = rev;
            this.tl1Ver = Tl1Ver;
            this.hslDensity = hslDensity;
            this.sduType = sduCType;
            // The SDU index is read from the interface before ProductSupport is built, and
            // ProductSupport must exist before any isSupported check made during init.
            this.sduIndex  = this.retrieveSDUIndex(iface);
            this.productSupport = new ProductSupport(this.getModel(), this.getMajorVersion(),
                    this.getMinorVersion(), features, sduCType, Tl1Ver);
            this.alarms = new ArrayList<IAlarmCondition>();
            this.tdrAgents = new HashMap<CAid, TDR>();
            this.listenerList = new ListenerList();
            this.aidToEntity = new HashMap<Object, IAgentEntity>();
            this.extraRefreshQueue = new LinkedList<Object>();
            this.eventBuffer = new EventBuffer(iface, this);
            // System parameters are created, registered under SysAid.COM and refreshed before
            // anything else, because later steps read values from them, such as the TID compared
            // in the DBCHG filter.
            this.aidToEntity.put(SysAid.COM, this.systemParams = createSystemParams());
            this.systemParams.refreshAllCommands();
            this.systemParams.setEntityRefreshed(true);
            this.session = createSession();
            this.copyRev = createCopyRevProgress();
            this.copyRev.refresh();

            // while an upgrade is being committed, poll its state up to 7 times before going on
            boolean isCommitting = UpgState.COMMITING.equals(this.copyRev.getUpgradeState());
            int waitForCommit = 0;
            // The loop runs only while the first refresh reported COMMITING, and stops after at
            // most 7 polls of 15 seconds each, so construction can block for up to about 105
            // seconds; once a refresh shows any other state the flag clears and the loop exits on
            // the next check.
            while (isCommitting && waitForCommit++ < 7) {

                if (UpgState.COMMITING.equals(this.copyRev.getUpgradeState())) {
                    // An interrupted or failed wait is only printed, and the loop still counts
                    // that attempt, so a failing refresh cannot extend the wait past 7 tries.
                    try {
                        Thread.sleep(15 * 1000);
                        this.copyRev.refresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    isCommitting = false;
                }

            }

            // init, initEntities and initRefreshEntities run in this order after the commit wait,
            // so entities are first read once the upgrade state has left COMMITING or the wait has
            // run out.
            this.init();
            this.initEntities();
            this.initRefreshEntities();

            // Autonomous clients and the activity listener are only registered when an interface
            // with a dispatcher exists; without one, the last-activity timestamps stay at zero.
            if (iface != null && iface.getAutonomousDispatcher() != null) {
                iface.getAutonomousDispatcher().addClient(this.alarmsClient);
                iface.getAutonomousDispatcher().addClient(this.dbchgClient);
                // All refresh and activity timestamps start at the same moment, so every periodic
                // timer measures from registration.
                this.lastTL1Activity = this.lastExtraRefresh = this.lastKeyChange = this.lastRefreshCycle = this.lastRefreshChunk = System.currentTimeMillis();
                iface.addTL1ActivityListener(this);
            }
            this.initMultiAgent();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    public void addTDR(TDR newAgent) {
        // A TDR already stored under any key is not added again; a different TDR with the same aid
        // replaces the stored one.
        if (this.tdrAgents != null && !this.tdrAgents.containsValue(newAgent)) {
            this.tdrAgents.put(newAgent.getAid(), newAgent);
        }
    }
    
    public void initMultiAgent(){
        if(isSupported(SupportItem.MEF_MODEL)){
            // The MEF multi-agent is only joined when the product supports the MEF model, while
            // the VLAN set is always added, even when vlans is still null.
            IMultiAgent mef = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
            mef.addEntity(this.mefSet);
        }
            IMultiAgent vlanMulty = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.VLAN_MULTI_AGENT_KEY);
            vlanMulty.addEntity(this.vlans);
    }
    
    public void removeTDR(TDR newAgent) {
        if (this.tdrAgents != null && this.tdrAgents.containsValue(newAgent)) {
            this.tdrAgents.remove(newAgent.getAid());
        }
    }

    
    public TDR getTDR(CAid newAgentAid) {
        if (this.tdrAgents != null && this.tdrAgents.containsKey(newAgentAid)) {
            return (TDR) this.tdrAgents.get(newAgentAid);
        }
        return null;
    }
    
    @Override
    public boolean isRemoteAccess() {
        if (this.pair != null && this.pair.getNetworkElement() != null) {
            return this.pair.getNetworkElement().isRemoteAccess();
        }
        return false;
    }
    
    public boolean isRemoteAccessSupportAllTl1() {
        // Remote access that supports all TL1 commands requires both remote access and a TL1
        // version below 5.50 as reported by ProductSupport.
        return isRemoteAccess() && getIProductSupport().isTl1VerSmallerThan550();
    }

    @Override
    public boolean isConnected() {
        return this.iface != null && this.iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
    }

    /**
     * Tear-down order matters: listeners and autonomous clients are removed first so no new DBCHG
     * or alarm message reaches entities that are being destroyed.
     */
    public void destroyMetaLightNE() {
        wasDestory = true;
        // isInit is set back to true together with wasDestory, so code checking either flag treats
        // a destroyed element as not ready.
        isInit = true;
        try {
            if (this.iface != null) {
                this.iface.removeTL1ActivityListener(this);
                if (this.iface.getAutonomousDispatcher() != null) {
                    this.iface.getAutonomousDispatcher().deleteClient(this.alarmsClient);
                    this.iface.getAutonomousDispatcher().deleteClient(this.dbchgClient);
                }
            }

            if (userDB != null) {
                userDB.destroy();
            }

            if (this.configurableEntitiesForRefresh != null) {
                // Lists are walked from the end so an entity that removes itself from the list
                // while being destroyed does not shift the remaining indexes.
                int i = this.configurableEntitiesForRefresh.size();
                while (i-- > 0) {
                    AgentEntity entity = (AgentEntity) this.configurableEntitiesForRefresh.get(i);
                    if (entity != null) {
                        try {
                            // Each entity is destroyed in its own try block so that one failure
                            // does not stop the others from being destroyed.
                            entity.destroy();
                        } catch (Exception e) {
                        }
                    }
                }
            }
            if (this.alarmedEntitiesForRefresh != null) {
                int i = this.alarmedEntitiesForRefresh.size();
                while (i-- > 0) {
                    AIDType type = (AIDType) this.alarmedEntitiesForRefresh.get(i);
                    if (type != null) {
                        CAid[] aids = getAidList(type);
                        if (aids != null) {
                            int j = aids.length;
                            while (j-- > 0) {
                                if (getEntity(aids[j]) != null) {
                                    try {
                                        getEntity(aids[j]).destroy();
                                    } catch (Exception e) {
                                    }
                                }

                            }
                        }
                    }
                }
            }
            
            if(this.copyRev != null ){
                this.copyRev.destroy();
            }
            if(this. copySwRep != null){
               this. copySwRep.destroy();
            }
            if(this.copySwMavPc != null){
               this.copySwMavPc.destroy();
            }
            if(this.copySwMavUnix != null){
               this.copySwMavUnix.destroy();
            }
            if(this.copySwMlOlh != null){
               this.copySwMlOlh.destroy();
            }
            if(this.copyRep != null){
                this.copyRep.destroy();
            }
            if(this.acl != null){
                this.acl.destroy();
            }
            if(this.sshServer != null){
                this.sshServer.destroy();
            }

            this.destroyEnabledEntities();
            this.destroyClock();

            AudioAlarms.destroy(this);

            // Logs are only destroyed when a session exists and logging is permitted, which
            // matches the conditions under which they would have been created.
            if (getSession() != null && isLogPermmited()) {
                this.logs.destroy();
            }
            if (this.tdrAgents != null) {
                // The TDR values are copied to an array first, because destroying an agent may
                // call removeTDR and change the map during iteration.
                Object[] agents = this.tdrAgents.values().toArray();
                for (Object agent : agents) {
                    try {
                        ((TDR) agent).destroy();
                    } catch (Exception e) {
                    }
                }
                this.tdrAgents.clear();
                // Setting tdrAgents to null makes addTDR, removeTDR and getTDR do nothing after
                // destruction.
                this.tdrAgents = null;
            }
            this.destroy();

            bridge = null;
            igmp = null;
            session = null;
            systemDate = null;
            userDB = null;
            communication = null;
            systemParams = null;
            copyRev = null;
            copySwRep = null;
            copySwMavPc = null;
            copySwMavUnix = null;
            copySwMlOlh = null;
            copyRep = null;
            setupBackup = null;
            acl = null;
            sshServer = null;
            alarms = null;
            eventBuffer = null;
            bridgeTracer = null;
            duplicateMacDB = null;
            forwardDB = null;
            igmpMcastForwardDB = null;
            snmp = null;
            vlans = null;
            vlansTranslation = null;
            macFilterSet = null;
            logs = null;
            envAlmSet = null;
            extContSet = null;
            l2PrioSet = null;
            l3PrioSet = null;
            if (this.tca != null) {
                this.tca.destroy();
                this.tca = null;
            }
            stp = null;
            bwStats = null;
            detectedCPEsList = null;
            detectedEthsList = null;
            bwProfile = null;
            l2PriorityMarkingIngressSet = null;
            l2PriorityMarkingEgressSet = null;

            if (this.l2cp != null) {
                this.l2cp.destroy();
                this.l2cp = null;
            }

            hslProfile = null;
            mefSet = null;
            cfmDomainsSet = null;
            if (this.detectedSDU != null) {
                this.detectedSDU.destroy();
                this.detectedSDU = null;
            }
            cfmMASet = null;
            cfmMEPSet = null;
            radius = null;
            lldp = null;
            // The array loop only clears a local copy; the map itself is cleared and released in
            // the following block.
            if (this.aidToEntity != null) {
                Object[] agents = this.aidToEntity.values().toArray();
                for (int i = 0; i < agents.length; i++) {
                    agents[i]=null;
                }
                agents = null;
            }
            if (this.aidToEntity != null) {
                this.aidToEntity.clear();
                this.aidToEntity = null;
            }
            portMirroring = null;
            cesClock = null;
            sysProtectionSwitchSet = null;
            ethMapSet = null;
            synchEPorts = null;
            dmtTemplateSet = null;
            dmtINMProfilesSet = null;
            dmtRateProfilesSet = null;
            dmtLineSpecProfilesSet = null;
            dmtModeSpecProfilesSet = null;
            dmtUPBOProfilesSet = null;
            dmtDPBOProfilesSet = null;
            dmtRfiProfilesSet = null;
            dmtVirtualNoiseProfilesSet = null;
            dmtSNRMarginProfilesSet = null;
            dmtInpDelayProfilesSet = null;
            mlpDmtSet = null;
            erpsRingSet = null;
            // aidToEntity is already null here, so this check is always false and the clear is
            // skipped.
            if(this.aidToEntity != null)
            this.aidToEntity.clear();
            if(this.configurableEntitiesForRefresh != null)
            this.configurableEntitiesForRefresh.clear();
            if(this.performanceMonitoredEntitiesForRefresh != null)
            this.performanceMonitoredEntitiesForRefresh.clear();
            if(this.alarmedEntitiesForRefresh != null)
            this.alarmedEntitiesForRefresh.clear();

            if (this.updateCommPeer != null) {
                try {
                    // The update thread is asked to stop through its running flag rather than
                    // being interrupted, so it ends on its own next check.
                    if (this.updateCommPeer.isAlive()) {
                        this.updateCommPeer.setIsRunning(false);
                    }
                } catch (Exception ex) {
                }
                this.updateCommPeer = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setDBCHFileterOnUserEnabled(boolean DBCHFileterOnUserEnabled) {
        this.DBCHFileterOnUserEnabled = DBCHFileterOnUserEnabled;
    }

    private AutonomousClient dbchgClient = new AutonomousClient() {

        @Override
        public void notifyNewAutonomous(TL1Autonomous message) {
            // The current user and link id identify changes made from this client; a failure to
            // read the link id leaves it null, which makes every change look remote when link ids
            // are compared.
            String user = getPair().getUser(MetaLightNE.this);
            String linkId = null;

            try {
                linkId = MetaLightNE.this.getSession().getCID();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            String dbchuser = message.getLine().getPropertyValue(LogProperty.DBCHG_USERID) != null ? (String) message.getLine().getPropertyValue(LogProperty.DBCHG_USERID) : null;
            String dbchLinkId = message.getLine().getPropertyValue(LogProperty.DBCHG_LINKID) != null ? (String) message.getLine().getPropertyValue(LogProperty.DBCHG_LINKID) : null;
            // For remote access only the part of the link id before the first dash is compared, so
            // a value such as 12-3 matches a session link id of 12.
            if (isRemoteAccess() && dbchLinkId != null) {
                StringTokenizer strtok = new StringTokenizer(dbchLinkId, "-");
                if (strtok.countTokens() >= 1) {
                    dbchLinkId = strtok.nextToken();
                }
            }

            // When link ids are supported, a change counts as local only if both user and link id
            // match and it did not come from the CLI; INTERNAL changes are handled separately
            // before that test.
            if (isSupported(SupportItem.IP_LINK_ID)) {
                boolean sameUserWithSameLinkId = (dbchuser != null && dbchuser.equals(user)) && (dbchLinkId != null && dbchLinkId.equals(linkId));
                DBCHGSource source = message.getLine().getPropertyValue(LogProperty.DBCHG_SOURCE) != null ? (DBCHGSource) message.getLine().getPropertyValue(LogProperty.DBCHG_SOURCE) : null;
                if (DBCHGSource.INTERNAL.equals(source)) {
                    //internal user's DBCHG
                    handleInternalUserDBCHG(message);
                } else if (DBCHFileterOnUserEnabled && (sameUserWithSameLinkId && !DBCHGSource.CLI.equals(source))) {
                    //local user's DBCHG
                    handleLocalUserDBCHG(message);
                } else {//remote user's DBCHG
                    try {
                        handleRemoteUserDBCHG(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                if (DBCHFileterOnUserEnabled && (dbchuser != null && dbchuser.equals(user))) { //local user's DBCHG
                    handleLocalUserDBCHG(message);
                } else {//remote user's DBCHG     
                    handleRemoteUserDBCHG(message);
                }
            }


        }

        
        @Override
        public boolean accept(TL1Autonomous message) {
            // A DBCHG message is accepted when its source id equals this element's TID from system
            // parameters.
            boolean hasTid =  message.getReport() == AutonomousReport.DBCHG && message.getSid().equals(systemParams.getTID());
            boolean isRelevantSDUCommand=false;
            // With a detected SDU, DBCHG messages from the interface's TID, or ED-COMM messages
            // from the SDU's own TID, are also accepted; a message without a command property
            // fails with a null pointer here.
            if (detectedSDU != null && message.getReport() == AutonomousReport.DBCHG ){
                String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
                String tidSDU = message.getSid();
                if ( tidSDU.equals(getInterface().getTID()) || (tidSDU.equals(detectedSDU.getDetectedSDUTid()) && cmd.equalsIgnoreCase(Command.ED_COMM.toString())))
                    isRelevantSDUCommand = true;

            }
            
            return hasTid||isRelevantSDUCommand ;
        }
    };

}
