package com.talnoTec.metalight;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.DSFacilityAid;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.EringAid;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.pcgui.bandwidthProfile.metalight.BwProfile;
import com.talnoTec.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.talnoTec.pcgui.detectedEths.metalight.DetectedEthsList;
import com.talnoTec.pcgui.detectedSDU.metalight.DetectedSDU;
import com.talnoTec.util.AudioAlarms;
import com.talnoTec.version.ProductSupport;
import java.util.Map;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE{
	
	/** Custom S-mode (R/DSS) handler */
	private RDssSMode rdssMode;
	
	/** The current ML software revision */
	private String rev;
	
	/** The system date of the ML */
	private SystemDate systemDate;
	
	/** The user database */
	private UserDB userDB;
	
	private Communication communication;
	
	/** The Ethernet bridge */
	private Bridge bridge;

	/** The IGMP handler */
	private IGMP igmp;

	/** The forward database */
	private ForwardDB forwardDB;
	
	/** IGMP multicasts table */
	private IGMPMcastForwardDB igmpMcastForwardDB;
	
	private EthernetPortSet ethernetPortSet;
	
	private DuplicateMacDB duplicateMacDB;
	
	private BridgeTracer bridgeTracer;
	
	private SNMP snmp;
	
	private VLANSet vlans;
	
	private VLANTranslationSet vlansTranslation;

	private MacFilterSet macFilterSet;

	private MacPortIsolationFilterSet macPortsolationFilterSet;
	
	private TCASet tca;
	
	private LogSet logs;
	
	/** Set of L2 priorities mapping */
	private L2PrioSet l2PrioSet;
	
	/** Set of L3 priorities mapping */
	private L3PrioSet l3PrioSet;
	
	private ACL acl;
	
	/** The SSH Server configuration for metalight*/
	private SSHServer sshServer;
	
	/** The SFTP Server configuration for metalight*/
	private SFTPServer sftpServer;
	
	/** SW copy progress for non ml installations */
	private CopySWProgress copySwNonMl;
	
    private CopyRepeatersProgress copyRep;
	
	private SetupBackup setupBackup;
	
	private EnvironmentalAlarmSet           envAlmSet;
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
	
	/** system protection switch set info */
	private SysProtectionSwitchSet sysProtectionSwitchSet;
	
	
	/** DMT Templates Set */
	private DMTTemplateSet dmtTemplateSet;
	/** INM profiles Set */
	private DMTINMProfilesSet dmtINMProfilesSet;
	/** DMT Rate profiles Set */
	private DMTRateProfilesSet dmtRateProfilesSet;
	/** DMT Line Spec profiles Set */
	private DMTLineSpecProfilesSet dmtLineSpecProfilesSet;
	/** DMT Mode Spec profiles Set */
	private DMTModeSpecProfilesSet dmtModeSpecProfilesSet;
	/** DMT UPBO profiles Set */
	private DMTUPBOProfilesSet dmtUPBOProfilesSet;
	/** DMT DPBO profiles Set */
	private DMTDPBOProfilesSet dmtDPBOProfilesSet;
	/** DMT Rfi profiles Set */
	private DMTRfiProfilesSet dmtRfiProfilesSet;
	/** DMT SNR Margin profiles Set */
	private DMTSNRMarginProfilesSet dmtSNRMarginProfilesSet;
	/** DMT Inp Delay profiles Set */
	private DMTInpDelayProfilesSet dmtInpDelayProfilesSet;
	
	/** MLP DMT Set */
	private MLPDMTSet mlpDmtSet;
	
	/** set of SRU Lines */
	private SRULineSet sruLineSet;
	
	private EThMapSet ethMapSet;

	/** ERPS ring set */
	private ERPSRingSet erpsRingSet;
	
	/** SNMP Users */
	private SNMPUsers snmpUser;
	
	/** Service Test Set */
	private ServiceTestSet serviceTestSet;
	
	/** QCluster Profiles Set */
	private QClusterProfileSet qClusterProfileSet;
    
    /** serial server port*/
    private SerialServicePort serialServicePort;
    
    /**
    * QC Set Profile Set
    */
    private QCSetProfileSet QCSetProfileSet;
	
	/** Maps each aid to its agent entity */
	protected Map<Object,IAgentEntity> aidToEntity;
	
	public String getRevision() {
		return rev;
	}


    /**
     * Registers one agent entity per aid in aidToEntity, gated by product support flags.
     * aidToEntity must be non-null before this runs. A later put under an equal aid replaces the
     * earlier entity.
     */
    protected void initEntities(){
        
        // Initialize R/DSS
        if (isSupported(SupportItem.CUSTOM_SMODE)) {
        	rdssMode = new RDssSMode(this);
        }
        
        // Initialize CFM
        if (isSupported(SupportItem.CFM)){
        	cfmDomainsSet = getCFMDomainSet();
        	cfmMASet = getCfmMASet();
        	cfmMEPSet = getCFMMEPSet();
        }
        
        // Initialize CES
        if (isSupported(SupportItem.CES)){
        	// A CES_V35_ONLY product gets only the V35 port and no DSx1 ports. Otherwise the V35
        	// port is added only if V35 is supported too.
        	if (isSupported(SupportItem.CES_V35_ONLY)){
        		for (int k = 1; k <= 1; k++)
        			aidToEntity.put(DSFacilityAid.V35(k), createV35Port(k));
        	}
        	else {
        		// Builds a single DS facility group, so the DSx1 aids run from (1,1) to (1,16): 16
        		// ports, followed by one V35 port when V35 is also supported.
        		for (int i = 1; i <= 1; i++) {
        			for (int j = 1; j <= 16 ; j++) {
        				aidToEntity.put(DSFacilityAid.DSx1(i, j), createDSx1Port(i, j));
        			}
        			if (isSupported(SupportItem.V35)){
        				for (int k = 1; k <= 1; k++)
        					aidToEntity.put(DSFacilityAid.V35(k), createV35Port(k));
        			}
        		}
        	}
        }
        
        // Initialize regular ETH ports
        if (isSupported(SupportItem.ETH_PORTS)) {
            int ethCount = getEthPortCount();
            for (int i = 1; i <= ethCount ; i++) {            
                aidToEntity.put(CEthAid.Eth(i), createEthernetPort(i));
            }     
            aidToEntity.put(CEthAid.COLAN(), createCOLAN());
        }
        
        // Initialize LAGs
        if (isSupported(SupportItem.LAG_ETH_PORTS)) {
            // getLAGCount() is called again on every pass of the loop. Unlike the other counts, it
            // is not read once into a local first.
            for (int i = 1; i <= getLAGCount() ; i++) { //iterates over number of LAG ports
                aidToEntity.put(CEthAid.Lag(i), createLAG(i));
            }
        }
        
        // Initialize HSLs
        if (!productSupport.isMLNotSupportL1()) {
        	int firstHsl = getFirstIndexOfHSL();
        	int hslCount = getHSLCount();
            // The HSL loop runs from firstHsl up to hslCount, counting both ends. The loop uses
            // hslCount as the last index rather than as a number of ports. If firstHsl is greater
            // than hslCount, no HSL ports are added.
            for (int i = firstHsl; i <= hslCount; i++) { 
                aidToEntity.put(CEthAid.Hsl(i), createHSLPort(i));
            }
        }
        
        // Initialize GBE
        if (isSupported(SupportItem.ETH_GBE_PORTS)) {
            for (int i = 1; i <= 1; i++) { 
                aidToEntity.put(CEthAid.GBE(i), createGBEPort(i));
            }
        }
        
        // Initialize ETHSDU
        if (productSupport.isSDU()){
        	// will insert a port every 1..10 for sdu 1..2
        	for (int sdu = 1; sdu <= 2 ; sdu++) {
        		for (int port = 1; port <= 10 ; port++) {
        			aidToEntity.put(CEthAid.ETHSDU(sdu, port), createETHSDUPort(sdu, port));
        		} 
        	}

        }
        
        //Initialize EQPT
        if (!productSupport.isMLNotSupportL1()) {
        	int firstMLU = getFirstIndexOfMLU();
        	int mluCount = getMLUsCount();
        	int mlpCount = getMLPCount();
        	// Each MLU index from firstMLU to mluCount, both included, gets mlpCount MLPs. For
        	// example, with firstMLU=1, mluCount=2 and mlpCount=4 this adds 8 MLP entries and 2
        	// MLU entries.
        	for (int i = firstMLU; i <= mluCount; i++) {
        		for (int j = 1; j <= mlpCount; j++) {
        			aidToEntity.put(MLPAid.MLP(i,j), createMLP(i, j));
        		}
        		// MLU is registered after all of its MLPs
        		aidToEntity.put(EQPTAid.MLU(i), createMLUCard(i));
        	}
        }
        
        // SDU cards are added whatever the support flags say. sduCount also sizes the SFP loop
        // below, so an sduCount of 0 adds no SFP entries either.
        int sduCount = getSDUCount();
        for (int i = 1; i <= sduCount; i++) { 
            aidToEntity.put(EQPTAid.SDU(i), createSDUCard(i));
        }
        
        // sfpCount is read even when SFP_CARD is not supported. It is used only inside the guarded
        // loop.
        int sfpCount = getSFPCount();
        if (isSupported(SupportItem.SFP_CARD)) {
            for (int sdu = 1; sdu <= sduCount; sdu++) {
                for (int port = 1; port <= sfpCount; port++) {
                    aidToEntity.put(EQPTAid.SFP(sdu, port), createSFPCard(sdu, port));
                }
            }
        }
        
        if (isSupported(SupportItem.PFU_CARD) || isSupported(SupportItem.PFU_IN_P2MP)) {
            int pfuCount = getPFUCount();
            
            for (int slot = 1; slot <= pfuCount; slot++) { 
                aidToEntity.put(EQPTAid.PFU(slot), createPFUCard(slot));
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
            aidToEntity.put(EQPTAid.SCM(), getSCM());
        }
        
        // ML58R_CARD selects the ML50 card. It also blocks ML60 below, so a product flagged with
        // both ML58R and ML60 gets only ML50.
        if (isSupported(SupportItem.ML50_CARD) || isSupported(SupportItem.ML58R_CARD)) {
            aidToEntity.put(EQPTAid.ML50(), createML50Card());
        }  
        
        if (isSupported(SupportItem.ML60_CARD) && !isSupported(SupportItem.ML58R_CARD)) {
            aidToEntity.put(EQPTAid.ML60(), createML60Card());
        }
        
        if (isSupported(SupportItem.ML2300_CARD)) {
            aidToEntity.put(EQPTAid.ML2300(), createML2300Card());
        }
        
        if (isSupported(SupportItem.MLE16E_CARD)) {
            aidToEntity.put(EQPTAid.MLE(), createMLE16ECard());
        }
        
        if (isSupported(SupportItem.ML70_CARD)) {
            aidToEntity.put(EQPTAid.ML70(), createML70Card());
        }
        
        if (isSupported(SupportItem.ML500_CARD)) {
            aidToEntity.put(EQPTAid.ML500(), createML500Card());
        }
               
        // The BPL module is always registered.
        aidToEntity.put(EQPTAid.BPL(), createBPLModule());
        
        // Initialize Logs
        aidToEntity.put(LogAid.COMMAND_SDU(), getLog(LogAid.COMMAND_SDU()));            
        aidToEntity.put(LogAid.INFO_SDU(), getLog(LogAid.INFO_SDU()));
        // Only i == 1 takes effect, so this adds the single key INFO_SDU()+"-1". The key is a
        // String concatenation and is stored beside the LogAid keys, since the map is keyed by
        // Object. It maps to the same log as INFO_SDU().
        for (int i = 0; i < 2 ; i++) {
            if (i == 1) {
                aidToEntity.put(LogAid.INFO_SDU()+"-"+i, getLog(LogAid.INFO_SDU()));
            }
        }
        aidToEntity.put(LogAid.MLP_SDU(), getLog(LogAid.MLP_SDU()));
        if (isSupported(SupportItem.SECURITY)) {		
            // As with the info log, this adds only BLACKBOX_SDU()+"-1" as a String key, sharing
            // the log of BLACKBOX_SDU().
            for (int i = 0; i < 2 ; i++) {
                if (i == 1) {
                    aidToEntity.put(LogAid.BLACKBOX_SDU()+"-"+i, getLog(LogAid.BLACKBOX_SDU()));
                }
            }
            aidToEntity.put(LogAid.BLACKBOX_SDU(), getLog(LogAid.BLACKBOX_SDU()));
            aidToEntity.put(LogAid.AUDIT_SDU(), getLog(LogAid.AUDIT_SDU()));            
            // Each CPE index from 1 to cpeCount gets three logs: blackbox, info and install. CPE
            // logs exist only when SECURITY is supported.
            int cpeCount = getCPECount();
            for (int i = 1; i <= cpeCount; i++) {
                aidToEntity.put(LogAid.BLACKBOX_CPE(i), getLog(LogAid.BLACKBOX_CPE(i)));
                aidToEntity.put(LogAid.INFO_CPE(i), getLog(LogAid.INFO_CPE(i)));
                aidToEntity.put(LogAid.INSTALL_CPE(i), getLog(LogAid.INSTALL_CPE(i)));
            }
        }
        if (getProductSupport().isSupported(SupportItem.INSTALL_LOG_SUPPORT)) {
            aidToEntity.put(LogAid.INSTALL_SDU(), getLog(LogAid.INSTALL_SDU()));
        }
        
        if (isSupported(SupportItem.ERPS_MULTI_INSTANCE)) {
        	// With multi-instance ERPS, exactly 10 rings are registered: ERING(1) through
        	// ERING(10).
        	int count = 10;
        	for(int i = 1; i <= count; i++) {
        		aidToEntity.put(EringAid.ERING(i), createERPSRing(i));
        	}
        }
        
        // These are the same ten DMT profile set assignments that createAgents makes for model 700
        // CO.
        if(getProductSupport().isModel700CO()) {
            dmtTemplateSet = getDMTTemplateSet();
            dmtINMProfilesSet = getDMTINMProfilesSet();
            dmtRateProfilesSet = getDMTRateProfilesSet();
            dmtLineSpecProfilesSet = getDMTLineSpecProfilesSet();
            dmtModeSpecProfilesSet = getDMTModeSpecProfilesSet();
            dmtUPBOProfilesSet = getDMTUPBOProfilesSet();
            dmtDPBOProfilesSet = getDMTDPBOProfilesSet();
            dmtRfiProfilesSet = getDMTRfiProfilesSet();
            dmtSNRMarginProfilesSet = getDMTSNRMarginProfilesSet();
            dmtInpDelayProfilesSet = getDMTInpDelayProfilesSet();
        }
        

    }
    
    @Deprecated
    private void createAgents(){
        communication = getCommunication();
        
        // Either repeater or MAV download needs the non-ML copy progress. Only repeater download
        // also gets copyRep.
        if (productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD) || productSupport.isSupported(SupportItem.MAV_SW_DOWNLOAD)){
        	copySwNonMl = getCopySWProgress();
        }
        
        if (productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)){
        	copyRep = getCopyRepProgress();
        }
        
        systemDate = getSystemDate();
        userDB = getUserDB();
        logs = getLogSet();
        // The NE is registered for audio alarms only while attached.
        if (isAttached()) {
            AudioAlarms.registerNe(this);
        }
        if (isSupported(SupportItem.SETUP_BACKUP)) {
            setupBackup = getSetupBackup();
        }
        if(isSupported(SupportItem.FWD_DB))
        	forwardDB = getForwardDB();
        
        if(isSupported(SupportItem.DUPLICATE_MAC_ADDR))
        	duplicateMacDB = getDuplicateMacDB();
       
        if(isSupported(SupportItem.BRIDGE_TRACER))
        	bridgeTracer = getBridgeTracer();
       
        if(isSupported(SupportItem.SNMP))
        	snmp = getSNMP();
 
        if(isSupported(SupportItem.VLANS))
        	vlans = getVLANSet();

        if(isSupported(SupportItem.VLANS_TRANSLATION))
        	vlansTranslation = getVLANTranslationSet();
        
        if (isSupported(SupportItem.MAC_FILTERING))
        	macFilterSet = getMacFilterSet();
        
        if (isSupported(SupportItem.PORT_ISOLATION))
        	macPortsolationFilterSet = getMacPortIsolationFilterSet();

        if (isSupported(SupportItem.ACL))
            acl = getACL();

        if (isSupported(SupportItem.SSH))
        	sshServer = getSSHServer();
        
        if (isSupported(SupportItem.SFTP))
        	sftpServer = getSFTPServer();

        if (isSupported(SupportItem.ETH_BRIDGE))
        	bridge = getBridge();

        if (isSupported(SupportItem.ENV_ALARM_CO))
        	envAlmSet = getEnvironmentalAlarmSet();
        
        if(isSupported(SupportItem.EXT_CTRL))
        	extContSet = getExternalControlSet();
        
        if( isSupported(SupportItem.L2PRIO))
        	l2PrioSet = getL2PrioSet();
        
        if( isSupported(SupportItem.L3PRIO))
        	l3PrioSet = getL3PrioSet();
        
		stp = getSTP();
		
		 // A new EthernetPortSet is built on every call, replacing any earlier one. L2CP is
		 // likewise built directly rather than obtained from a getter.
		 ethernetPortSet= new EthernetPortSet(this);
		 
		 if(isSupported(SupportItem.IGMP_MCAST))
			 igmpMcastForwardDB = getIGMPMcastForwardDB();
		 
		 if(isSupported(SupportItem.IGMP))
		    igmp = getIGMP();
		
		if(isSupported(SupportItem.L2CP))
			l2cp = new L2CP(this);
		
	    if (isSupported(SupportItem.BW_MONITOR))
	       bwStats = getBWStat();
	    
	    if(isSupported(SupportItem.REMOTE_LOGIN_ACCESS)) {
	    	detectedCPEsList = getDetectedCPEsList();
	   	}
	    if (isSupported(SupportItem.LLDP)){
	    	detectedEthsList = getDetectedEthsList(); 
	    }
	    if (isSupported(SupportItem.BANDWIDTH_PROFILE)) { 
	        bwProfile = getBwProfile();  
	    }  
	    if(isSupported(SupportItem.HSL_PROFILE)){
		    hslProfile = getHslProfile(); 
	    }
	    if (isSupported(SupportItem.TCA))
	        tca = getTCA();
	    if(isSupported(SupportItem.L2PRIO_MARKING) || isSupported(SupportItem.L2PRIO_MARKING_INSTANCE_AID)){
	        l2PriorityMarkingIngressSet = getL2PriorityMarkingIngressSet();     
	    }
	    if(isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)){
	        l2PriorityMarkingEgressSet = getL2PriorityMarkingEgressSet();   
	    }

        if (isSupported(SupportItem.MEF_MODEL)) {
            mefSet = getMEFSet();
        }

        if (isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)  || isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)){
        	portMirroring = getPortMirroring();
        }
        if (isSupported(SupportItem.RADIUS)){
        	radius = getRadius();
        }
        
        // Any exception in this block is printed and then swallowed. Fields not yet assigned when
        // it is thrown stay as they were, and the steps after the block still run.
        try {
        	// The detected-SDU list exists only on dual-SDU systems.
        	if(isDualSDU())
        		detectedSDU = getDetectedSDU();

        	if(isSupported(SupportItem.LLDP)){
        		lldp = getLLDP();
        	}

        	if (isSupported(SupportItem.CLOCK)){
        		cesClock = getCesClock();
        	}
        	
        	if (isSupported(SupportItem.SDU_REDUNDANT_CARD)) {
        		sysProtectionSwitchSet = getSysProtectionSwitchSet();
        	}
        	
        	if (getProductSupport().isSupported(SupportItem.ETH_MAP)) {
    			ethMapSet = getEthMapSet();
    		}
        	
        	if (getProductSupport().isSupported(SupportItem.DMT)){
        		mlpDmtSet = getMLPDMTSet();
        	}
        	
        	if(getProductSupport().isModel700CO()) {
        		dmtTemplateSet = getDMTTemplateSet();
        		dmtINMProfilesSet = getDMTINMProfilesSet();
        		dmtRateProfilesSet = getDMTRateProfilesSet();
        		dmtLineSpecProfilesSet = getDMTLineSpecProfilesSet();
        		dmtModeSpecProfilesSet = getDMTModeSpecProfilesSet();
        		dmtUPBOProfilesSet = getDMTUPBOProfilesSet();
        		dmtDPBOProfilesSet = getDMTDPBOProfilesSet();
        		dmtRfiProfilesSet = getDMTRfiProfilesSet();
        		dmtSNRMarginProfilesSet = getDMTSNRMarginProfilesSet();
        		dmtInpDelayProfilesSet = getDMTInpDelayProfilesSet();
        	}

        } catch(Exception e) {
        	e.printStackTrace();
        }

        
        if (isSupported(SupportItem.ERPS)){
        	erpsRingSet = getErpsRingSet();
        }
        
        sruLineSet = getSruLineSet();
        
        snmpUser = getSNMPUsers();

        
        if (isSupported(SupportItem.SERVICE_TEST)){
        	serviceTestSet = getServiceTestSet();
        }
        
        if (isSupported(SupportItem.QCLUSTERPROFILES)){
        	qClusterProfileSet = getQClusterProfileSet();
        }
        
        if(isSupported(SupportItem.SERIAL_SERVER_PORT)) {
            serialServicePort=getSerialServicePort();
        }
        
        QCSetProfileSet = getQCSetProfileSet();
        
		}
    
    /**
	 * Registers the entity under the given aid, if the aid map exists.
	 */
    public void setAidInAidToEntity(CAid aid, IAgentEntity obj){
    	if (aidToEntity != null)
    		aidToEntity.put(aid, obj);
    }
    
    /**
     * obj is not used. Only the aid decides which entry is removed. Unlike setAidInAidToEntity,
     * this has no null check, so a null aidToEntity throws a NullPointerException.
     */
    public void removeAidFromAidToEntity(CAid aid, Object obj){
        aidToEntity.remove(aid);
    }
}
