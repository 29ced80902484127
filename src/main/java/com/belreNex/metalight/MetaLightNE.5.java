package com.belreNex.metalight;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.DSFacilityAid;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.LogAid;
import com.belreNex.mlenum.SWType;
import com.belreNex.pcgui.bandwidthProfile.metalight.BwProfile;
import com.belreNex.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.belreNex.pcgui.detectedEths.metalight.DetectedEthsList;
import com.belreNex.util.AudioAlarms;
import com.belreNex.version.ProductSupport;
import java.util.Map;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {
    private RDssSMode rdssMode;	
	private String rev;
	private SystemDate systemDate;
	private UserDB userDB;
	private Communication communication;
	private Bridge bridge;
	private IGMP igmp;
	private ForwardDB forwardDB;
	private IGMPMcastForwardDB igmpMcastForwardDB;
	private DuplicateMacDB duplicateMacDB;
	private BridgeTracer bridgeTracer;
	private SNMP snmp;
	private VLANSet vlans;
	private VLANTranslationSet vlansTranslation;
	private MacFilterSet macFilterSet;
	private TCASet tca;
	private LogSet logs;
	private  L2PrioSet l2PrioSet;
	private  L3PrioSet l3PrioSet;
	private ACL acl;
	private SSHServer sshServer;
	private CopySWProgress copySwRep;
	private CopySWProgress copySwMavPc;
	private CopySWProgress copySwMavUnix;
	private CopySWProgress copySwMlOlh;
	private CopyRepeatersProgress copyRep;
	private SetupBackup setupBackup;
	private EnvironmentalAlarmSet envAlmSet;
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
	private DMTSNRMarginProfilesSet dmtSNRMarginProfilesSet;
	private DMTInpDelayProfilesSet dmtInpDelayProfilesSet;
	private MLPDMTSet mlpDmtSet;
	private SRULineSet sruLineSet;
	
	private EThMapSet ethMapSet;
	private ERPSRingSet erpsRingSet;
	
	protected Map<Object,IAgentEntity> aidToEntity;
	

	public String getRevision() {return rev;}

	/**
	 * Builds every entity this NE exposes, keyed by aid in aidToEntity, and creates the per-NE
	 * feature objects. Each part is gated by a SupportItem or ProductSupport check, so unsupported
	 * features leave their field null. aidToEntity must be non-null before this runs. A repeated
	 * key replaces the earlier entity.
	 */
	protected void initEntities(){
		if(this.isSupported(SupportItem.CUSTOM_SMODE)) {
            rdssMode =  new RDssSMode(this);
        }

		if(this.isSupported(SupportItem.CFM)) {
			cfmDomainsSet = createCFMDomainsSet();
			cfmMASet = createCFMMAsSet();
			cfmMEPSet = createCFMMepSet();
		}

        if (this.isSupported(SupportItem.CES))
        {
            // A single DS3 carrying four DS1 ports, which registers 4 entries, DSx1(1,1) through
            // DSx1(1,4).
            for(int ds3=1; ds3<=1; ds3++)
            {
                for(int ds1=1; ds1<=4; ds1++)
                {
                    aidToEntity.put(DSFacilityAid.DSx1(ds3, ds1), createDSx1Port(ds3, ds1));
                }
            }
        }

		if(this.isSupported(SupportItem.ETH_PORTS)) {
			int ethCount = getEthPortCount();
			for(int i=1; i<=ethCount; ++i)
				aidToEntity.put(CEthAid.Eth(i), createEthernetPort(i));
			aidToEntity.put(CEthAid.COLAN(), createCOLAN());
		}

        if(this.isSupported(SupportItem.LAG_ETH_PORTS)) {
            // getLAGCount() is re-read on every pass of the loop condition.
            for(int j=1; j<=getLAGCount(); ++j)
                aidToEntity.put(CEthAid.Lag(j), createLAG(j));
        }
		if (!this.productSupport.isMLNotSupportL1()) {
			// Inclusive range from getFirstIndexOfHSL() to getHSLCount(). If the first index is
			// greater than the count, no HSL port is registered.
			for (int j = getFirstIndexOfHSL(); j <= getHSLCount(); ++j) {
				aidToEntity.put(CEthAid.Hsl(j), createHSLPort(j));
			}
		}
		if(this.isSupported(SupportItem.ETH_GBE_PORTS)) {
			// Only GBE port 1 is registered.
			for(int gbePort=1; gbePort<=1; ++gbePort) {
                aidToEntity.put(CEthAid.GBE(gbePort), createGBEPort(gbePort));
			}
		}


		if (!this.productSupport.isMLNotSupportL1()) {
			int firstIndex=getFirstIndexOfMLU();
			int mluCount=getMLUsCount();
			int mlpCount=getMLPCount();
			// MLU indices run inclusively from getFirstIndexOfMLU() to mluCount. Each MLU
			// registers its MLPs 1..mlpCount before its own card. For example, 2 MLUs starting at
			// 1 with 4 MLPs give 8 MLP entries and 2 MLU entries.
			for (int i = firstIndex; i <= mluCount; ++i) {
				for(int j=1; j<=mlpCount;++j){
					aidToEntity.put(MLPAid.MLP(i,j), createMLP(i,j));
				}
				aidToEntity.put(EQPTAid.MLU(i), createMLUCard(i));
			}
		}

		// SDU cards are registered without a support check. A count of 0 registers none.
		int sduCount=getSDUCount();
		for(int i=1; i<=sduCount; ++i) {
            aidToEntity.put(EQPTAid.SDU(i), createSDUCard(i));
		}

		int sfpCount = getSFPCount();
		if(this.isSupported(SupportItem.SFP_CARD)){
			// SFPs are keyed per SDU slot, so this depends on sduCount computed above. For
			// example, 2 SDUs and 2 SFPs per SDU give 4 entries, SFP(1,1) through SFP(2,2).
			for(int i=1; i<=sduCount;++i){
				for(int j=1; j<=sfpCount;++j){
					aidToEntity.put(EQPTAid.SFP(i,j), createSFPCard(i,j));
				}
			}
		}


		// PFU cards are created if either the PFU card or PFU in P2MP item is supported.
		if(this.isSupported(SupportItem.PFU_CARD)|| this.isSupported(SupportItem.PFU_IN_P2MP)) {
			for (int i = 1; i <= getPFUCount(); ++i) {
                aidToEntity.put(EQPTAid.PFU(i), createPFUCard(i));
			}
		}

		if(this.isSupported(SupportItem.PFM_CARD)) {
            aidToEntity.put(EQPTAid.PFM(), createPFMModule());
		}

		if(this.isSupported(SupportItem.RLM_CARD)) {
            aidToEntity.put(EQPTAid.RLM(), createRLMModule());
		}

		if(this.isSupported(SupportItem.FCM_CARD)){
			aidToEntity.put(EQPTAid.FCM(), createFCMModule());
		}

		if(this.isSupported(SupportItem.SCM_CARD)){
			aidToEntity.put(EQPTAid.SCM(), createSCMModule());
		}

		// ML58R is registered under the ML50 aid. The ML60 check below excludes ML58R, so an ML58R
		// product gets only this entry.
		if(this.isSupported(SupportItem.ML50_CARD) || this.isSupported(SupportItem.ML58R_CARD)){
			aidToEntity.put(EQPTAid.ML50(), createML50Card());
		}

		if(this.isSupported(SupportItem.ML60_CARD) && ! this.isSupported(SupportItem.ML58R_CARD)){
			aidToEntity.put(EQPTAid.ML60(), createML60Card());
		}

		if(this.isSupported(SupportItem.ML70_CARD)){
			aidToEntity.put(EQPTAid.ML70(), createML70Card());
		}

		if(this.isSupported(SupportItem.ML500_CARD)){
			aidToEntity.put(EQPTAid.ML500(), createML500Card());
		}
		// The BPL module is registered on every product.
		aidToEntity.put(EQPTAid.BPL(), createBPLModule());

        // The SDU command and info logs are registered on every product. Security-related logs
        // below are added only when SECURITY is supported.
        aidToEntity.put(LogAid.COMMAND_SDU(), createLog(LogAid.COMMAND_SDU()));
        aidToEntity.put(LogAid.INFO_SDU(), createLog(LogAid.INFO_SDU()));
        // an extra log entry is registered under the aid with a "-1" suffix
        for(int i = 0; i < 2; i++) {
			if (i == 1)
				aidToEntity.put(LogAid.INFO_SDU() + "-" + i, createLog(LogAid.INFO_SDU()));
        }
		if(this.isSupported(SupportItem.SECURITY)){
            // Same pattern as the INFO log: only the "-1" string key is added here. The plain
            // BLACKBOX aid is registered just after.
            for(int i = 0; i < 2; i++) {
                if (i == 1)
                    aidToEntity.put(LogAid.BLACKBOX_SDU() + "-" + i, createLog(LogAid.BLACKBOX_SDU()));
            }
            aidToEntity.put(LogAid.BLACKBOX_SDU(), createLog(LogAid.BLACKBOX_SDU()));

            aidToEntity.put(LogAid.AUDIT_SDU(), createLog(LogAid.AUDIT_SDU()));

			// Each CPE 1..cpeCount gets three logs: blackbox, info and install.
			int cpeCount=getCPECount();
			for (int i = 1; i <= cpeCount; ++i) {
                aidToEntity.put(LogAid.BLACKBOX_CPE(i), createLog(LogAid.BLACKBOX_CPE(i)));
                aidToEntity.put(LogAid.INFO_CPE(i), createLog(LogAid.INFO_CPE(i)));
                aidToEntity.put(LogAid.INSTALL_CPE(i), createLog(LogAid.INSTALL_CPE(i)));
			}
		}

		if (this.getProductSupport().isSupported(SupportItem.INSTALL_LOG_SUPPORT))
            aidToEntity.put(LogAid.INSTALL_SDU(), createLog(LogAid.INSTALL_SDU()));


        // Communication, system date, user DB and the log set are created unconditionally.
        communication = createCommunication();
		if(productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD))
		    copySwRep = createCopySWProgress(SWType.XR239);
		// The three MAV/OLH copy-progress trackers share one support item and are created
		// together.
		if(productSupport.isSupported(SupportItem.MAV_SW_DOWNLOAD)){
             copySwMavPc = createCopySWProgress(SWType.MAVPC);
             copySwMavUnix = createCopySWProgress(SWType.MAVUX);
             copySwMlOlh = createCopySWProgress(SWType.MLOLH);
		}

		if(productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD))
		    copyRep = createCopyRepProgress();

		systemDate = createSystemDate();
		userDB = createUserDB();


		logs = createLogSet();

		// Audio alarm registration happens only for an attached NE.
		if(this.isAttached()){
			AudioAlarms.registerNe(this);
		}
		if(this.isSupported(SupportItem.SETUP_BACKUP))
			this.setupBackup = createSetupBackup();

		if(this.isSupported(SupportItem.FWD_DB))
			forwardDB = createForwardDB();

        if(this.isSupported(SupportItem.DUPLICATE_MAC_ADDR))
            duplicateMacDB = createDuplicateMacDB();

		if(this.isSupported(SupportItem.BRIDGE_TRACER))
			bridgeTracer = createBridgeTracer();

		if(this.isSupported(SupportItem.SNMP))
			snmp = createSNMP();

		if(this.isSupported(SupportItem.VLANS)) {
			vlans = createVLANSet();
		}

		if(this.isSupported(SupportItem.VLANS_TRANSLATION)) {
			vlansTranslation = createVLANTranslationSet();
		}

		if(this.isSupported(SupportItem.MAC_FILTERING)) {
			macFilterSet = createMacFilterSet();
		}

		if(this.isSupported(SupportItem.ACL)) {
			acl = createACL();
		}

		if(this.isSupported(SupportItem.SSH)) {
			sshServer = createSSHServer();
		}

		if(this.isSupported(SupportItem.ETH_BRIDGE))
			bridge = createBridge();

		if(this.isSupported(SupportItem.ENV_ALARM_CO))
			this.envAlmSet = createEnvAlarms();
		
		if(this.isSupported(SupportItem.EXT_CTRL))
			this.extContSet = createExtControls();

		if(this.isSupported(SupportItem.L2PRIO)) {
			l2PrioSet = createL2PrioSet();
		}
		if(this.isSupported(SupportItem.L3PRIO)) {
			l3PrioSet = createL3PrioSet();
		}

		// singleton per NE
		stp = createSTP();


		// The IGMP multicast forwarding DB is created before the IGMP object.
		if(this.isSupported(SupportItem.IGMP)) {
			igmpMcastForwardDB = createIGMPMcastForwardDB();
			igmp = createIGMP();
		}

		if(this.isSupported(SupportItem.L2CP))
			l2cp = new L2CP(this);
		if(this.isSupported(SupportItem.BW_MONITOR))
			bwStats = createBwStats();
        if(this.isSupported(SupportItem.REMOTE_LOGIN_ACCESS)){
            detectedCPEsList = createDetectedCPEsList();
        }
		if(this.isSupported(SupportItem.LLDP))
			detectedEthsList = createDetectedEthsList();
		if(this.isSupported(SupportItem.BANDWIDTH_PROFILE))
			bwProfile = createBwProfile();
		if(this.isSupported(SupportItem.HSL_PROFILE)){
			hslProfile = createHslProfile();
		}
        if(this.isSupported(SupportItem.TCA))
        	tca = createTCA();

        // The ingress marking set is created if either marking item is supported. Egress has its
        // own item.
        if(this.isSupported(SupportItem.L2PRIO_MARKING) || this.isSupported(SupportItem.L2PRIO_MARKING_INSTANCE_AID))
            l2PriorityMarkingIngressSet = createL2PriorityMarkingIngressSet();
        if(this.isSupported(SupportItem.L2PRIO_MARKING_ENGRESS))
        	l2PriorityMarkingEgressSet = createL2PriorityMarkingEgressSet();
        
        if(this.isSupported(SupportItem.MEF_MODEL))
        	mefSet = createMEFSet();
        
        if(this.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) || 
        		this.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
        	portMirroring = createPortMirroring();
        
        if(this.isSupported(SupportItem.RADIUS))
        	radius = createRadius();

		try {
			// Dual-SDU setup needs both product-level support and this NE instance being dual-SDU.
			if (getProductSupport().isSupportedDualSDU() && isDualSDU()) {
				createDualSDU();
			}
			if (this.isSupported(SupportItem.LLDP)) {
				lldp = createLLDP();
			}
            if(this.isSupported(SupportItem.CES)) {
                cesClock = createCesClock();
            }
			if(this.isSupported(SupportItem.SDU_REDUNDANT_CARD)) {
				sysProtectionSwitchSet = createSysProtectionSwitchSet();
			}

			if(this.getProductSupport().isSupported(SupportItem.ETH_MAP))
        		ethMapSet = createEthMapSet();
			
			if(this.getProductSupport().isSupported(SupportItem.DMT)){
				mlpDmtSet = createMLPDMTSet();
			}
			
			// All ten DMT profile and template sets are created together, and only on the 700 CO
			// model.
			if (this.getProductSupport().isModel700CO()) {
				dmtTemplateSet = createDMTTemplateSet();
				dmtINMProfilesSet = createDMTIMNProfilesSet();
				dmtRateProfilesSet = createDMTRateProfilesSet();
				dmtLineSpecProfilesSet = createDMTLineSpecProfilesSet();
				dmtModeSpecProfilesSet = createDMTModeSpecProfilesSet();
				dmtUPBOProfilesSet = createDMTUPBOProfilesSet();
				dmtDPBOProfilesSet = createDMTDPBOProfilesSet();
				dmtRfiProfilesSet = createDMTRfiProfilesSet();
				dmtSNRMarginProfilesSet = createDMTSNRMarginProfilesSet();
				dmtInpDelayProfilesSet = createDMTInpDelayProfilesSet();
			}
		}catch (Exception e){e.printStackTrace();}
		
		if(this.isSupported(SupportItem.ERPS))
			erpsRingSet = createErpsRingSet();
		// The SRU line set is created on every product, after the try block, so a failure inside
		// that block does not prevent it.
		sruLineSet = createSRULineSet();

	}


    /**
     * Does nothing when aidToEntity is null. Otherwise it adds or replaces the entry for aid.
     */
    public void setAidInAidToEntity(CAid aid, IAgentEntity obj){
        if(aidToEntity != null)
            aidToEntity.put(aid, obj);
    }


    /**
     * Removes by aid alone, and throws NullPointerException if aidToEntity is null.
     */
    public void removeAidFromAidToEntity(CAid aid, Object obj){
        aidToEntity.remove(aid);
    }
}
