package com.talnoTec.metalight;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWStatistics;
import com.dalmetro.metalight.IBridge;
import com.dalmetro.metalight.IBridgeTracer;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMASet;
import com.dalmetro.metalight.ICFMMepSet;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.IDetectedEthsList;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IIGMP;
import com.dalmetro.metalight.IL2CP;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.ILogSet;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IPort;
import com.dalmetro.metalight.ISTP;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.DSFacilityAid;
import com.talnoTec.pcgui.bandwidthProfile.metalight.BwProfile;
import com.talnoTec.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.talnoTec.pcgui.detectedEths.metalight.DetectedEthsList;
import com.talnoTec.version.ProductSupport;
import java.util.ArrayList;
import java.util.Map;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {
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
	private MacPortIsolationFilterSet macPortsolationFilterSet;
	private TCASet tca;
	private LogSet logs;
	private L2PrioSet l2PrioSet;
	private L3PrioSet l3PrioSet;
	private ACL acl;

	private SSHServer sshServer;
	private SFTPServer sftpServer;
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

	private Integer ethDensity;
	private Integer sfpDensity;
	private Integer mlpDensity;
	private Integer actlMluDensity;

	/**
	 * Maps an AID to its entity; every port getter casts the result, so a wrong entity type under
	 * an AID throws ClassCastException.
	 */
	protected Map<Object, IAgentEntity> aidToEntity;

	public T3Port getT3Port(int port) {
		return (T3Port) aidToEntity.get(DSFacilityAid.T3((port)));
	}

	public DSx1Port getDSx1Port(int ces, int port) {
		return (DSx1Port) aidToEntity.get(DSFacilityAid.DSx1((ces), (port)));
	}

	@Override
	public IDSX1Port getIDSx1Port(int ces, int port){
		 return getDSx1Port(ces,port);
	}

	@Override
	public IPort getV35IPort(int port){
		 return (IPort) aidToEntity.get(DSFacilityAid.V35((port)));
	}


	public V35Port getV35Port(int port) {
		return (V35Port) aidToEntity.get(DSFacilityAid.V35((port)));
	}

	public int getDSx1PortCount() {
		// CES-DSX1-only and V35 cards have one DSx1 port, MLE16E cards 16, all others 4.
		return ((isSupported(SupportItem.CES_DSX1_ONLY) || isSupported(SupportItem.V35)) ? 1: (isSupported(SupportItem.MLE16E_CARD)) ? 16 : 4);
	}

	public int getCESPortCount() {
		return 1;
	};

	public int getV35PortCount(){
		return 1;
	}

	/**
	 * A density reported by the element takes precedence over every card-based rule below.
	 */
	public int getEthPortCount() {
		Integer ethDensity = getEthDensity();
		if (ethDensity != null)
			return ethDensity;

		if (isSupported(SupportItem.ETH_PORTS_50_EFM) || isSupported(SupportItem.ML58R_CARD))
			return 1;
		else if (isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)) {
			return (isSupported(SupportItem.ML650S_CARD))? 6 : (isSupported(SupportItem.SFP_CARD)) ? 5 : 4;
		}
		else if (isSupported(SupportItem.ETH_PORTS_ETH2)) {
			if (isSupported(SupportItem.SDU_CARD_320)) {
				return isSupported(SupportItem.ETH_GIGA_PORTS) ? 2 + getSFPCount(): 2;
			} else if (isSupported(SupportItem.SDU_CARD_340))
				return 6;
			else if (isSupported(SupportItem.SDU400_CARD)) {
				// An SDU400 card matching neither product check falls through to the default of 4.
				if (this.getIProductSupport().isSDU4xxNotG())
					return 6;
				else if (this.getIProductSupport().isSDU4xxG())
					return 10;
			} else if (isSupported(SupportItem.ETH_GIGA_PORTS))
				return 10;
			// Default for ETH2 cards with no more specific card match.
			return 4;
		}
		return 1;
	}

	/**
	 * Works out the count for another product support, e.g. before a change of card, and ignores
	 * the element's reported density.
	 */
	public int getEthPortCount(IProductSupport newProductSupport) {

		if (newProductSupport.isSupported(SupportItem.ETH_PORTS_50_EFM) || newProductSupport.isSupported(SupportItem.ML58R_CARD))
			return 1;
		else if (newProductSupport.isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD))
			return (newProductSupport.isSupported(SupportItem.SFP_CARD)) ? 5 : 4;
		else if (newProductSupport.isSupported(SupportItem.ETH_PORTS_ETH2)) {
			// Unlike the other overload, there is no SDU-340 or SDU400 branch, so those cards get
			// 10 or 4 here.
			if (newProductSupport.isSupported(SupportItem.SDU_CARD_320))
				return newProductSupport.isSupported(SupportItem.ETH_GIGA_PORTS) ? 2 + getSFPCount() : 2;
			else if (newProductSupport.isSupported(SupportItem.ETH_GIGA_PORTS))
				return 10;
			else
			return 4;
		}
		return 1;
	}


	public int getMLPCount(){
		// Only runs when both densities are non-null, so the inner null check on mlpDensity is
		// never true and the 16 fallback is unreachable from here.
		if (getMlpDensity() != null && getMluDensity() != null) {
			// Reads the fields, not the getters, so they must already be set; if either is null
			// here, auto-unboxing throws a NullPointerException.
			if(mlpDensity == 0 || actlMluDensity == 0) {			
				if(mlpDensity == null) {
				  return 16;
				}else {
					return mlpDensity;
				}
			}else {
				// A non-zero density on both MLP and MLU defers to the card's support items: 64,
				// then 32, else 16.
				if(isSupported(SupportItem.MLU_CARD_WITH_64_MLPS))
					return 64;
				return (isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)) ? 32 : 16;
			}
		}

		// No density reported: falls back to the card's support items alone, which never yields 64
		// here.
		return (isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)) ? 32 : 16;
	}

	public int getGBEPortCount(){
		return 1;
	}

    @Override
    public int getTotalEthPortCount() {
		// Starts at 1 so the ETH2 path below counts one extra port on top of the Ethernet ports,
		// e.g. 1 + 10 = 11 for a giga card.
		int portCount = 1;
		// Caches the densities in the fields on first call; a null result is fetched again on
		// every later call.
		if(ethDensity == null) ethDensity = getEthDensity();
		if(sfpDensity == null) sfpDensity = getSfpDensity();

		// With both densities known, the total is Ethernet plus SFP plus one, e.g. 4 + 2 + 1 = 7.
		if(ethDensity != null && sfpDensity != null )
			return ethDensity + sfpDensity + 1;

		// The card-based totals below are each one more than the matching getEthPortCount value,
		// e.g. 6 here against 5 there for an SFP card.
		if (isSupported(SupportItem.ETH_PORTS_50_EFM) || isSupported(SupportItem.ML58R_CARD))
			return 2;
		else if (isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)) {
			return (isSupported(SupportItem.ML650S_CARD))? 7 : (isSupported(SupportItem.SFP_CARD)) ? 6 : 5;
		}
		else if (isSupported(SupportItem.ETH_PORTS_ETH2)) {
			if (isSupported(SupportItem.SDU_CARD_320)) {
				return isSupported(SupportItem.ETH_GIGA_PORTS) ? 2 + getSFPCount() + 1: 3;
			} else if (isSupported(SupportItem.SDU_CARD_340))
				return 7;
			else if (isSupported(SupportItem.SDU400_CARD)) {
				// An SDU400 card that is neither SDU4xxNotG nor SDU4xxG falls through to the
				// GBE/giga check below.
				if (this.getIProductSupport().isSDU4xxNotG())
					return 7;
				else if (this.getIProductSupport().isSDU4xxG())
					return 11;
			}

			if (isSupported(SupportItem.ETH_GBE_PORTS) || isSupported(SupportItem.ETH_GIGA_PORTS))
				portCount += 10;
			else
				portCount += 4;
		}
		else
			return 2;
		return portCount;
    }

	@Override
	public int getFirstSfpOffset(){
		// The first SFP port offset is 2 on SDU-320 and SDU400 cards, 0 on ICpe models and 4
		// otherwise.
		return isSupported(SupportItem.SDU_CARD_320) || isSupported(SupportItem.SDU400_CARD) ?
				2 : (productSupport.isModelICpe()) ?
				0 : 4;
	}

	@Override
	public int getFirstGigaEth() {
		// One-based, like the SFP offset plus one: 3, 1 or 5 for the same card groups.
		return isSupported(SupportItem.SDU_CARD_320) || getProductSupport().isSDU4xx() ?
				3 : (productSupport.isModelICpe()) ?
				1 : 5 ;
	}

	/** Checks the SDU-320 card on the given product support instead of this element's own. */
	@Override
	public int getFirstGigaEth(IProductSupport newProductSupport) {
		// Only the SDU-320 check uses the given product support; the ICpe check still uses this
		// element's own.
		return (newProductSupport.isSupported(SupportItem.SDU_CARD_320)) ?
				3 : (productSupport.isModelICpe()) ?
				1 : 5 ;
	}



	public EthernetPort getEthernetPort(CEthAid aid) {
		return (EthernetPort) aidToEntity.get(aid);
	}

	public EthernetPort getEthernetPort(int port) {
		return (EthernetPort) aidToEntity.get(CEthAid.Eth((port)));
	}
	
	/**
	 * Ethernet port AIDs are 1-based, so port i+1 is fetched for index i; a port missing from the
	 * map adds null.
	 */
	public ArrayList<EthernetPort> getEthernetPorts(){
		ArrayList<EthernetPort> entities = new ArrayList<>();
		int ethCount = getEthPortCount();
		for(int i = 0; i < ethCount; i++)
			entities.add(getEthernetPort(i+1));
		return entities;
	}

	public COLanPort getCOLanPort() {
		return (COLanPort) aidToEntity.get(CEthAid.COLAN());
	}

	@Override
	public IEthernetPort getIEthernetPort(CAid aid) {
		return (IEthernetPort) aidToEntity.get(aid);
	}

	@Override
	public IEthernetPort getIEthernetPort(int port) {
		return (IEthernetPort) aidToEntity.get(CEthAid.Eth((port)));
	}

	@Override
	public IEthernetPort getICOLanPort() {
		return (IEthernetPort) aidToEntity.get(CEthAid.COLAN());
	}

	@Override
	public IEthernetPort getICPEPort(int port) {
		return (IEthernetPort) aidToEntity.get(CEthAid.CPE((port)));
	}

	@Override
	public IEthernetPort getIHSLPort(CAid aid) {
		return (IEthernetPort) aidToEntity.get(aid);
	}

	public HSLPort getHSLPort(int port) {
		// The only getter that tolerates a null map; every other lookup throws
		// NullPointerException if aidToEntity is unset.
		if(aidToEntity != null)
		return (HSLPort)aidToEntity.get(CEthAid.Hsl((port)));
		else
			return null;
	}

	@Override
	public IEthernetPort getIHSLPort(int port) {
		return (IEthernetPort) aidToEntity.get(CEthAid.Hsl((port)));
	}

	public LAG getLAG(int port) {
		return (LAG) aidToEntity.get(CEthAid.Lag((port)));
	}

	public ILAG getLAG(CAid aid) {
		return (ILAG) aidToEntity.get(aid);
	}

	/**
	 * LAG AIDs are 1-based like Ethernet ports; the list holds getLAGCount entries even if some
	 * are null.
	 */
	public ArrayList<ILAG> getLAGs(){
		ArrayList<ILAG> entities = new ArrayList<>();
		int lagCount = getLAGCount();
		for(int i = 0; i < lagCount; i++)
			entities.add(getILAG(i+1));
		return entities;
	}

	public GBEPort getGBEPort(int port) {
		return (GBEPort) aidToEntity.get(CEthAid.GBE((port)));
	}

	public int getExtControlCount() {
		return (isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)|| isSupported(SupportItem.ML500_CARD)) ? 1 : 4;
	}
	
	public int getEnvAlarmCount() {
		// ML60, ML70 and ML500 cards have 2 environmental alarms, ML50 cards 1, all others 4.
		return (isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)|| isSupported(SupportItem.ML500_CARD)) ? 2 : isSupported(SupportItem.ML50_CARD) ? 1 : 4;
	}

	/**
	 * Feature holders below are created lazily once and only when the item is supported; an
	 * unsupported item returns null, or whatever was created earlier.
	 */
	public Bridge getBridge() {
		if (isSupported(SupportItem.ETH_BRIDGE)) {
			if (bridge == null)
				bridge = createBridge();
		}
		// Returns null when the bridge is not supported and was never created.
		return bridge;
		
	}

	@Override
	public IBridge getIBridge() {
		return getBridge();
	}

	public IGMP getIGMP() {
		if (isSupported(SupportItem.IGMP)) {
			if (igmp == null)
				igmp = createIGMP();
		}
		return igmp;
	}

	@Override
	public IIGMP getIIGMP() {
		return getIGMP();
	}

	public ForwardDB getForwardDB() {
		if (isSupported(SupportItem.FWD_DB)) {
			if (forwardDB == null)
				forwardDB = createForwardDB();
		}		
		return forwardDB;
	}

	public IGMPMcastForwardDB getIGMPMcastForwardDB() {
		if (isSupported(SupportItem.IGMP_MCAST)) {
			if (igmpMcastForwardDB == null)
				igmpMcastForwardDB = createIGMPMcastForwardDB();
		}		
		return igmpMcastForwardDB;
	}

	public DuplicateMacDB getDuplicateMacDB() {
		if (isSupported(SupportItem.DUPLICATE_MAC_ADDR)) {
			if (duplicateMacDB == null)
				duplicateMacDB = createDuplicateMacDB();
		}		
		return duplicateMacDB;
	}

	public BridgeTracer getBridgeTracer() {
		if (isSupported(SupportItem.BRIDGE_TRACER)) {
			if (bridgeTracer == null)
				bridgeTracer = createBridgeTracer();
		}		
		return bridgeTracer;
	}

	public IBridgeTracer getIBridgeTracer() {
		return getBridgeTracer();
	}

	public SNMP getSNMP() {
		if (isSupported(SupportItem.SNMP)) {
			if (snmp == null)
				snmp = createSNMP();
		}		
		return snmp;
	}

	public VLANSet getVLANSet() {
		if (isSupported(SupportItem.VLANS)) {
			if (vlans == null)
				vlans = createVLANSet();
		}		
		return vlans;
	}

	public VLANTranslationSet getVLANTranslationSet() {
		if (isSupported(SupportItem.VLANS_TRANSLATION)) {
			if (vlansTranslation == null)
				vlansTranslation = createVLANTranslationSet();
		}		
		return vlansTranslation;
	}

	@Override
	public IVLANSet getIVLANSet() {
		return getVLANSet();
	}

	public MacFilterSet getMacFilterSet() {
		if (isSupported(SupportItem.MAC_FILTERING)) {
			if (macFilterSet == null)
				macFilterSet = createMacFilterSet();
		}
		return macFilterSet;
	}
	
	public MacPortIsolationFilterSet getMacPortIsolationFilterSet() {
		if (isSupported(SupportItem.PORT_ISOLATION)) {
			if (macPortsolationFilterSet == null)
				macPortsolationFilterSet = createMacPortIsolationFilterSet();
		}
		return macPortsolationFilterSet;
	}
	public boolean isMacPortIsolationFilter() {
		if (isSupported(SupportItem.PORT_ISOLATION)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Created without any support check, so the log set is available on every element.
	 */
	public LogSet getLogSet() {
		if (logs == null)
			logs = createLogSet();
				
		return logs;
	}

	@Override
	public ILogSet getILogSet() {
		return getLogSet();
	}

	public L2PrioSet getL2PrioSet() {
		if (isSupported(SupportItem.L2PRIO)) {
			if (l2PrioSet == null)
				l2PrioSet = createL2PrioSet();
		}		
		return l2PrioSet;
	}

	public L3PrioSet getL3PrioSet() {
		if (isSupported(SupportItem.L3PRIO)) {
			if (l3PrioSet == null)
				l3PrioSet = createL3PrioSet();
		}		
		return l3PrioSet;
	}
	
	public ACL getACL() {
		if (isSupported(SupportItem.ACL)) {
			if (acl == null)
				acl = createACL();
		}		
		return acl;
	}

	public SSHServer getSSHServer() {
		if (isSupported(SupportItem.SSH)) {
			if (sshServer == null)
				sshServer = createSSHServer();
		}
		return sshServer;
	}

	public SFTPServer getSFTPServer() {
		if (isSupported(SupportItem.SFTP)) {
			if (sftpServer == null)
				sftpServer = createSFTPServer();
		}
		return sftpServer;
	}
	
	public EnvironmentalAlarmSet getEnvironmentalAlarmSet() {
		if (isSupported(SupportItem.ENV_ALARM_CO)) {
			if (envAlmSet == null)
				envAlmSet = createEnvAlarms();
		}		
		return envAlmSet;
	}
	
	public ExternalControlSet getExternalControlSet() {
		if (isSupported(SupportItem.EXT_CTRL)) {
			if (extContSet == null)
				extContSet = createExtControls();
		}
		return extContSet;
	}

	public TCASet getTCA() {
		if (isSupported(SupportItem.TCA)) {
			if (tca == null)
				tca = createTCA();
		}		
		return tca;
	}

	/**
	 * Created without any support check, unlike most feature holders here.
	 */
	public STP getSTP() {
			if (stp == null)
				stp = createSTP();
		return stp;
	}

	@Override
	public ISTP getISTP() {
		return getSTP();
	}

	public L2CP getL2CP() {
		if (isSupported(SupportItem.L2CP)) {
			if (l2cp == null)
				l2cp = createL2CP();
		}		
		return l2cp;
	}

	@Override
	public IL2CP getIL2CP() {
		return getL2CP();
	}
	
	public BWStatistics getBWStat() {
		if (isSupported(SupportItem.BW_MONITOR)) {
			if (bwStats == null)
				bwStats = createBwStats();
		}
		return bwStats;
	}

	@Override
	public IBWStatistics getIBWStat() {
		return getBWStat();
	}

	public DetectedCPEsList getDetectedCPEsList(){
		if (isSupported(SupportItem.REMOTE_LOGIN_ACCESS)) {

			if (detectedCPEsList == null)
				detectedCPEsList = createDetectedCPEsList();
		}
		return detectedCPEsList;
	}

	@Override
	public IDetectedCPEsList getIDetectedCPEsList() {
		return getDetectedCPEsList();
	}

	public DetectedEthsList getDetectedEthsList(){
		if (isSupported(SupportItem.LLDP)) {

			if (detectedEthsList == null)
				detectedEthsList = createDetectedEthsList();
		}
		return detectedEthsList;
	}

	@Override
	public IDetectedEthsList getIDetectedEthsList() {
		return getDetectedEthsList();
	}

	public BwProfile getBwProfile(){
		if (isSupported(SupportItem.BANDWIDTH_PROFILE)){

			if (bwProfile == null)
				bwProfile = createBwProfile();
		}
		return bwProfile;
	}

	public HSLProfile getHslProfile(){
		if (isSupported(SupportItem.HSL_PROFILE)){

			if (hslProfile == null)
				hslProfile = createHslProfile();
		}
		return hslProfile;
	}

	
	public L2PriorityMarkingIngressSet getL2PriorityMarkingIngressSet() {
		// Either marking support item enables the ingress set.
		if (isSupported(SupportItem.L2PRIO_MARKING)  || isSupported(SupportItem.L2PRIO_MARKING_INSTANCE_AID)) {
			if (l2PriorityMarkingIngressSet == null)
				l2PriorityMarkingIngressSet = createL2PriorityMarkingIngressSet();
		}		
		return l2PriorityMarkingIngressSet;
	}

	public L2PriorityMarkingEgressSet getL2PriorityMarkingEgressSet() {
		if (isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)) {
			if (l2PriorityMarkingEgressSet == null)
				l2PriorityMarkingEgressSet = createL2PriorityMarkingEgressSet();
		}		
		return l2PriorityMarkingEgressSet;
	}

	public MEFSet getMEFSet() {
		if (isSupported(SupportItem.MEF_MODEL)) {
			if (mefSet == null)
				mefSet = createMEFSet();
		}		
		return mefSet;
	}

	@Override
	public IMEFSet getIMEFSet() {
		return getMEFSet();
	}

	/**
	 * Created without any support check; the MA set below likewise.
	 */
	public CFMDomainsSet getCFMDomainSet() {
		if (cfmDomainsSet == null)
			cfmDomainsSet = createCFMDomainsSet();

		return cfmDomainsSet;
	}

	@Override
	public ICFMDomainsSet getICFMDomainSet() {
		return getCFMDomainSet();
	}

	public CfmMASet getCfmMASet() {
		if (cfmMASet == null)
			cfmMASet = createCFMMAsSet();

		return cfmMASet;
	}

	@Override
	public ICFMMASet getICFMMASet() {
		return getCfmMASet();
	}

	public CfmMEPSet getCFMMEPSet() {
		// The support check sits beside the null check, so an unsupported element returns null
		// until created.
		if ((cfmMEPSet == null) && isSupported(SupportItem.CFM))
			cfmMEPSet = createCFMMepSet();

		return cfmMEPSet;
	}

	@Override
	public ICFMMepSet getICFMMEPSet(){
		return getCFMMEPSet();
	}

	public PortMirroring getPortMirroring(){
		// Either mirroring mode, single-to-single or single-to-multi, enables the mirroring
		// holder.
		if (isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) || isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
			if (portMirroring == null)
				portMirroring = createPortMirroring();
		}
		return portMirroring;
	}

}
