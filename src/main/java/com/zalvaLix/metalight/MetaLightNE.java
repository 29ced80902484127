package com.zalvaLix.metalight;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.Command;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.EFacilityAid;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.ExtClkAid;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.LogAid;
import com.zalvaLix.mlenum.UpgState;
import com.zalvaLix.pcgui.bandwidthProfile.metalight.BwProfile;
import com.zalvaLix.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.zalvaLix.pcgui.detectedEths.metalight.DetectedEthsList;
import com.zalvaLix.pcgui.detectedSDU.metalight.DetectedSDU;
import com.zalvaLix.util.ListenerList;
import com.zalvaLix.version.ProductSupport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import javax.swing.Timer;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE
{

	// //////////////////////////////////
	// Constants
	// //////////////////////////////////
	public final static String LOG_NAME = "ALARM";

	public static final int PERIODIC_REFRESH_DELAY = 390000; // 6.5 min
	public static final int PERIODIC_REFRESH_RESOLUTION = 30000; // painting resolution of the periodic refresh
	public static final int KEEP_ALIVE_INTERVAL = 15000; // 15 sec
	public static final int EXTRA_REFRESH_INTERVAL = 10000; // 10 sec

	public static final int REPLACE_SESSION_KEY = 3000000;// 50 min

	private static final int PR_DELAY = 0;
	private static final int PR_ALARMED = 1;
	private static final int PR_MONITOR = 2;
	private static final int PR_ENABLED = 3;
	private static final int PR_CONFIG = 4;
	private static final int PR_CHUNK_CONFIG = 5;
	
	protected static final int T1PORT_COUNT = 4;
	protected static final int T3PORT_COUNT = 1;
	protected static final int T1CHANNEL_COUNT = 28;
	protected static final int MLU_COUNT = 4;
	protected static final int MLU_COUNT_DUAL_SDU = 2;
	protected static final int SDU_COUNT = 2;
	protected static final int HSL_COUNT = 100;
	protected static final int MLP_COUNT = 64;
	protected static final int ETH_COUNT = 10;
	protected static final int ETH_COUNT_100 = 2;
	protected static final int ETH_COUNT_100L = 1;
	protected static final int ETH_COUNT_50 = 1;
	protected static final int ETH_COUNT_60 = 4;
	protected static final int ETH_COUNT_320 = 2;
	protected static final int ETH_COUNT_340 = 6;
	protected static final int ETH_COUNT_WITHOUT_GBE = 4;
	protected static final int CPE_ETH_COUNT = 128;
	protected static final int GBE_ETH_COUNT = 1;
	protected static final int E1PORT_COUNT = 4;
	protected static final int CPE_COUNT = 100;
	protected static final int SFP_COUNT = 2;
	protected static final int SFP_COUNT_60 = 1;
	protected static final int SFP_COUNT_650S = 2;
	protected static final int CPE_COUNT_130 = 16;
	protected static final int CPE_COUNT_50 = 1;
	protected static final int SDU_LOG_COUNT = 5;
	protected static final int CPE_LOG_COUNT = 3;
	protected static final int EXT_CONTROL_COUNT = 4;
	protected static final int EXT_CONTROL_COUNT_60 = 1;
	protected static final int ENV_ALARM_COUNT = 4;
	protected static final int ENV_ALARM_COUNT_60 = 2;
	protected static final int ENV_ALARM_COUNT_50 = 1;
	protected static final int PFU_COUNT = 8;
	protected static final int PFU_COUNT_60 = 1;
	protected static final int PFU_COUNT_DUAL_SDU = 16;
	protected static final int LAG_COUNT = 5;
	protected static final int LAG_COUNT_DEFAULT = 3;
	protected static final int MLP_COUNT_16 = 16;
	protected static final int CESPORT_COUNT = 1;
	protected static final int DSXPORT_COUNT = 4;

	private Map aidTypeToAidList;

	private boolean isSDUPeer;
	private boolean isLoginSDU = false;

	private void init()
	{
		// Every AID table is built once per instance before the constructor reads anything from
		// the NE. The map is synchronized so lookups from the refresh and autonomous threads see a
		// fully built table.
		aidTypeToAidList = Collections.synchronizedMap(new HashMap());
		int idx = 0;
		// Sized for the 4 T1 ports plus 28 channels on the single T3 port: 4 + 1 * 28 = 32
		// entries. The array holds 36, so the last 4 slots stay null and callers of getAidList
		// must allow for null entries.
		CAid[] array = new CAid[36];
		if (aidTypeToAidList != null)
			aidTypeToAidList.put(AIDType.T1, array);

		for(int i=1 ; i <= T1PORT_COUNT ; ++i)
			array[idx++] = DSFacilityAid.T1(i);
		for(int i=1 ; i <= T3PORT_COUNT ; ++i)
			for (int j = 1; j <= T1CHANNEL_COUNT; ++j)
				array[idx++] = DSFacilityAid.T1(i, j);
		// T3
		// ----------------------------------------------------------------------
		idx = 0;
		array = new CAid[T3PORT_COUNT];
		aidTypeToAidList.put(AIDType.T3, array);
		for(int i=1 ; i <= T3PORT_COUNT ; ++i)
			array[idx++] = DSFacilityAid.T3(i);
		// E1
		// ----------------------------------------------------------------------
		idx = 0;
		array = new CAid[E1PORT_COUNT];
		aidTypeToAidList.put(AIDType.E1, array);
		for(int i=1 ; i <= E1PORT_COUNT ; ++i)
			array[idx++] = EFacilityAid.E1(i);
		//DSX1
		// ----------------------------------------------------------------------
		idx=0;
		// There is a single CES port here, so DSXPORT_COUNT alone covers CESPORT_COUNT *
		// DSXPORT_COUNT entries.
		array = new CAid[DSXPORT_COUNT];
		aidTypeToAidList.put(AIDType.DSX1, array);
		for(int i=1 ; i <= CESPORT_COUNT ; ++i)
			for(int j=1 ; j <= DSXPORT_COUNT ; ++j)
				array[idx++] = DSFacilityAid.DSx1(i, j);
		// MLP
		// ----------------------------------------------------------------------
		idx = 0;
		array = new CAid[MLU_COUNT * MLP_COUNT];
		aidTypeToAidList.put(AIDType.MLP, array);
		for(int i=1 ; i <= MLU_COUNT ; ++i)
			for(int j=1 ; j <= MLP_COUNT ; ++j)
				array[idx++] = MLPAid.MLP(i,j);
		// Ethernet
		// ----------------------------------------------------------------------
		idx = 0;
		// 10 Ethernet ports + 100 HSL + 1 COLAN + 1 GbE = 112. The fill order is Eth, then HSL,
		// then COLAN, then GbE.
		array = new CAid[ETH_COUNT + HSL_COUNT + 1+ GBE_ETH_COUNT];
		aidTypeToAidList.put(AIDType.ETH, array);
		for(int i=1; i <= ETH_COUNT ; ++i)
			array[idx++] = CEthAid.Eth(i);
		for(int i=1; i <= HSL_COUNT ; ++i)
			array[idx++] = CEthAid.Hsl(i);
		array[idx++] = CEthAid.COLAN();

		for(int i=1 ; i <= GBE_ETH_COUNT ; ++i)
			array[idx++] = CEthAid.GBE(i);

		// Equipment
		// ----------------------------------------------------------------------
		idx = 0;
		// 4 MLU + 2 SDU + 100 CPE + 2 * 2 SFP + 16 PFU + 7 single units (PFM, RLM, FCM, SCM, BPL,
		// ML50, ML60) = 133. Adding another single unit below also means raising the 7.
		array = new CAid[MLU_COUNT + SDU_COUNT + CPE_COUNT + SFP_COUNT* SDU_COUNT + PFU_COUNT_DUAL_SDU + 7];
		aidTypeToAidList.put(AIDType.EQPT, array);
		for(int i=1; i <= MLU_COUNT ; ++i)
			array[idx++] = EQPTAid.MLU(i);
		for(int i=1 ; i <= SDU_COUNT ; ++i)
			array[idx++] = EQPTAid.SDU(i);
		for(int i=1 ; i <= CPE_COUNT ; ++i)
			array[idx++] = EQPTAid.CPE(i);
		for(int i=1; i<= SDU_COUNT ; ++i)
			for(int j=1; j<= SFP_COUNT ; ++j )
				array[idx++] = EQPTAid.SFP(i,j);
		for(int i=1 ; i <= PFU_COUNT_DUAL_SDU ; ++i)
			array[idx++] = EQPTAid.PFU(i);
		array[idx++] = EQPTAid.PFM();
		array[idx++] = EQPTAid.RLM();
		array[idx++] = EQPTAid.FCM();
		array[idx++] = EQPTAid.SCM();
		array[idx++] = EQPTAid.BPL();
		array[idx++] = EQPTAid.ML50();
		array[idx++] = EQPTAid.ML60();

		// LOG
		// ----------------------------------------------------------------------
		idx = 0;
		// Each CPE gets 3 logs, interleaved per CPE (INFO, BLACKBOX, INSTALL), followed by the 5
		// SDU logs: 3 * 100 + 5 = 305 entries.
		array = new CAid[CPE_LOG_COUNT * CPE_COUNT + SDU_LOG_COUNT];
		aidTypeToAidList.put(AIDType.LOG, array);
		for(int i=1 ; i <= CPE_COUNT ; ++i)
		{
			array[idx++] = LogAid.INFO_CPE(i);
			array[idx++] = LogAid.BLACKBOX_CPE(i);
			array[idx++] = LogAid.INSTALL_CPE(i);
		}
		array[idx++] = LogAid.AUDIT_SDU();
		array[idx++] = LogAid.INFO_SDU();
		array[idx++] = LogAid.COMMAND_SDU();
		array[idx++] = LogAid.BLACKBOX_SDU();
		array[idx++] = LogAid.INSTALL_SDU();
		aidTypeToAidList.put(AIDType.LOG, array);
		// HSL
		// ----------------------------------------------------------------------
		idx = 0;
		// The array is sized by HSL_COUNT but the loop runs to CPE_COUNT. Both are 100 now, and
		// the two must stay equal or the fill overruns or leaves nulls.
		array = new CAid[HSL_COUNT];
		aidTypeToAidList.put(AIDType.HSL, array);
		for(int i=1 ; i <= CPE_COUNT ; ++i)
			array[idx++] = HSLAid.HSL(i);
		// AGG
		// ----------------------------------------------------------------------
		idx = 0;
		array = new CAid[LAG_COUNT];
		aidTypeToAidList.put(AIDType.LAG, array);
		for(int i=1 ; i <= LAG_COUNT ; ++i)
			array[idx++] = CEthAid.Lag(i);
		// ExtClk
		// ----------------------------------------------------------------------
		idx = 0;
		array = new CAid[2]; // upper limit for external clocks
		aidTypeToAidList.put(AIDType.EXTCLK, array);
		for(int i=1 ; i <= 2 ; ++i)
			array[idx++] = ExtClkAid.EXTCLK(i);

		// CFM MEP
		// ----------------------------------------------------------------------
		idx = 0;
		// 2 chassis * 4 domains * 256 MAs * 2 MEPs = 4096, so the loops below fill every slot
		// exactly. Raising any loop bound without raising this size throws
		// ArrayIndexOutOfBoundsException in the constructor.
		int maxMep = 4096;
		array = new CAid[maxMep];
		aidTypeToAidList.put(AIDType.CFM_MEP, array);

		for (int chasiNum =1; chasiNum<=2; chasiNum++)
			for (int domain =1; domain<=4; domain++)
				for (int ma = 1; ma<=256; ma++)
					for (int mep = 1 ; mep<=2; mep++)
						array[idx++] = CFMAid.MEPs(chasiNum, domain, ma, mep);
	}
	/**
	 * Returns null for an AIDType that init never registered.
	 */
	public CAid[] getAidList(AIDType aidType)
	{
		return (CAid[]) aidTypeToAidList.get(aidType);
	}

	/**
	 * This setter writes the static field, so it changes the keep-alive interval for every NE
	 * instance, not only this one.
	 */
	public void setKeepAliveInterval(int ka)
	{
		this.keepAliveInterval=ka;
	}
	public static void setKeepAliveEnabled(boolean kaEnabled)
	{
		MetaLightNE.keepAliveEnabled = kaEnabled;
	}
	public static boolean isKeepAliveEnabled()
	{
		return MetaLightNE.keepAliveEnabled;
	}
	private static boolean keepAliveEnabled = true;
	/**
	 * The default is 15 s, shared across all instances together with keepAliveEnabled.
	 */
	private static int keepAliveInterval = KEEP_ALIVE_INTERVAL;
	
	/**
	 * If true, filter out DBCHG of the owner user id.
	 */
	private boolean DBCHFileterOnUserEnabled = true;
	
	private IMetaLightPair pair;
	private TL1NEInterface iface;
	private String rev, tl1Ver;
	private Session session;
	private SystemDate systemDate;
	private UserDB userDB;
	private Communication communication;
	private Bridge bridge;
	private ForwardDB forwardDB;
	private DuplicateMacDB duplicateMacDB;
	private BridgeTracer bridgeTracer;
	private SNMP snmp;
	private VLANSet vlans;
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
	private STP stp;
	private BWStatistics bwStats;

	private List alarms;

	private ListenerList listenerList;
	private EventBuffer eventBuffer;
	
	private DetectedCPEsList detectedCPEsList;
	private DetectedEthsList detectedEthsList;
	private BwProfile bwProfile;
	
	private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
	private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
	
	// timings
	private long lastExtraRefresh;
	private long lastRefreshChunk;
	private long lastRefreshCycle;
	private long lastTL1Activity;
	private long lastKeyChange;

	private int periodicRefreshState = PR_DELAY;
	private int entityRefreshIndex = 0;
	private MLVersion mlVersion;
	private ProductSupport productSupport;
	private HSLProfile hslProfile;
	
	private L2CP l2cp;
	
	private MEFSet mefSet;
	/*** Cfm MD,MA,MEP */
	private CFMDomainsSet cfmDomainsSet;
	private CfmMASet cfmMASet;
	private CfmMEPSet cfmMEPSet;
	
	private PortMirroring portMirroring;

	private Radius radius;
	private LLDP lldp;
	private LLDPpeer lldppeer;
	private Integer hslDensity;
	private String key;

	private CardType sduType;
	/** Timing TDRs in hash table. */
	private Hashtable<CAid,TDR> tdrAgents;
	
	/**
	 * must be set before 'getModel()'.
	 */
	private CardType chasiType;
	
	/**
	 * for dual chassis.
	 */
	private int sduIndex;

	private DetectedSDU detectedSDU;
	/** Clock recovery retrieved from CES card*/
	private CESClock cesClock;
	
	/**
	 * Fires once, 210 s after construction (setRepeats(false) below), to re-read MLP alarms after
	 * the NE has had time to settle.
	 */
	private Timer mlpsInitStateTimer = new Timer(210000, new ActionListener()
	{
		public void actionPerformed(ActionEvent evt)
		{
			refreshAlarmedEntity(AIDType.MLP,false);
		}
	});
	
	protected LinkedList extraRefreshQueue;
	protected Map aidToEntity;
	protected ArrayList alarmedEntitiesForRefresh;
	protected ArrayList configurableEntitiesForRefresh;
	protected ArrayList performanceMonitoredEntitiesForRefresh;

	private AutonomousClient alarmsClient = new AutonomousClient()
	{
		public void notifyNewAutonomous(TL1Autonomous message)
		{
			// For a "Loss Of Signal" report, an EQPT entity is replaced by the Ethernet entity of
			// the same line, so the alarm lands on the port rather than the card.
			CAid aid = (CAid) message.getLine().getPropertyValue(Property.ENTITY);
			if(message.getLine().toString().indexOf("Loss Of Signal") != -1 && aid != null)
			{
				if(aid.getAIDType() == AIDType.EQPT)
					aid = (CAid) message.getLine().getEthPropertyValue(Property.ENTITY);
			}
			if (aid != null)
			{
				AlarmedAgentEntity entity;
				// COM alarms are routed to systemParams, because getEntity is not used for that
				// AID type.
				if(aid.getAIDType() == AIDType.COM)
					entity = systemParams;
				else
					entity = (AlarmedAgentEntity) getEntity(aid);
				if(entity != null)
					entity.updateAlarmsByAutonomous(message);
			}
		}

		// Only ALM reports whose SID matches this NE's TID are taken. systemParams must be set
		// before the first autonomous arrives, or this throws.
		public boolean accept(TL1Autonomous message)
		{
			return (message.getReport() == AutonomousReport.ALM && message.getSid().equals(systemParams.getTID()));
		}
	};
	private AutonomousClient dbchgClient = new AutonomousClient()
	{
		public void notifyNewAutonomous(TL1Autonomous message)
		{
			// A DBCHG is handled as local only when it comes from the same user, and, where
			// IP_LINK_ID is supported, also over the same link id. Everything else is treated as a
			// change made by another user.
			String user = getPair().getUser(MetaLightNE.this);
			String linkId = null;
			try { linkId = MetaLightNE.this.getSession().getCID();} 
			catch (Exception ex) { ex.printStackTrace();}
			String dbchuser = message.getLine().getPropertyValue(LogProperty.DBCHG_USERID) != null?
			(String)message.getLine().getPropertyValue(LogProperty.DBCHG_USERID) : null;
			
			String dbchLinkId = message.getLine().getPropertyValue(LogProperty.DBCHG_LINKID) != null?
				(String)message.getLine().getPropertyValue(LogProperty.DBCHG_LINKID) : null;
			// On remote access the reported link id carries a suffix after '-'. Only the first
			// token is compared with the session CID.
			if( isRemoteAccess() && dbchLinkId != null )
			{
				// keep the link id up to the first "-" delimiter
				StringTokenizer strtok = new StringTokenizer(dbchLinkId,"-");
				if(strtok.countTokens() >=1)
				dbchLinkId = strtok.nextToken();
			}
			if( isSupported(SupportItem.IP_LINK_ID) )
			{
				 boolean sameUserWithSameLinkId = dbchuser!= null && dbchuser.equals(user) && 
				 	dbchLinkId!= null && dbchLinkId.equals(linkId);
				if(DBCHFileterOnUserEnabled && sameUserWithSameLinkId)
					handleLocalUserDBCHG(message);
				else
					handleRemoteUserDBCHG(message);
			}
			else
			{
				if(DBCHFileterOnUserEnabled && dbchuser != null && dbchuser.equals(user))
					handleLocalUserDBCHG(message);
				else
					handleRemoteUserDBCHG(message);
			}
			
		}

		public boolean accept(TL1Autonomous message)
		{
			boolean dbchgTid = message.getReport() == AutonomousReport.DBCHG && message.getSid().equals(systemParams.getTID());
			boolean detectedSduReport = false;
			if( detectedSDU != null && message.getReport() == AutonomousReport.DBCHG)
			{
				// This assumes every DBCHG line carries a command property. A missing one throws
				// NullPointerException here.
				String cmd = ((String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
				String tidSDU = message.getSid();
				// Because && binds tighter than ||, any DBCHG from this interface's TID is
				// accepted. A DBCHG from the detected SDU's TID is accepted only for ED-COMM.
				if( tidSDU.equals( MetaLightNE.this.getInterface().getTID() ) ||
					( tidSDU.equals( detectedSDU.getDetectedSDUTid() ) )
						&& cmd.equalsIgnoreCase(Command.ED_COMM.toString()))
					detectedSduReport = true;
			}
			return ( dbchgTid || detectedSduReport);
		}
	};

	/**
	 *
	 * @param iface TL1 interface.
	 * @param pair pair.
	 * @param features supported features.
	 * @param sduCType SDU card type.
	 * @param Tl1Ver TL1 version.
	 */
	public MetaLightNE(TL1NEInterface iface, MetaLightPair pair,MLVersion mlVer, String rev, String features, CardType sduCType, String Tl1Ver)
	{
		// No custom HSL density is set here, so the default is used.
		this(iface, pair, mlVer, rev, features, sduCType, Tl1Ver, null);
	}

	/**
	 * C'tor
	 *
	 * @param iface TL1 interface.
	 * @param pair pair.
	 * @param features supported features.
	 * @param sduCType SDU card type.
	 * @param Tl1Ver TL1 version.
	 * @param hslDensity custom HSL density.
	 */
	public MetaLightNE(TL1NEInterface iface, MetaLightPair pair, MLVersion mlVer, String rev, String features,
			CardType sduCType, String Tl1Ver, Integer hslDensity)
	{
		// init must run first: the AID tables it builds are used by the entity creation further
		// down.
		init();
		key = pair.getNetworkElement().getKey();
		this.pair = pair;
		this.iface = iface;
		this.mlVersion = mlVer;
		this.rev = rev;
		this.tl1Ver = Tl1Ver;
		this.hslDensity = hslDensity;
		this.sduType = sduCType;
		// sduIndex and chasiType are set before ProductSupport because getModel depends on
		// chasiType.
		this.sduIndex = retrieveSDUIndex( iface );
		this.chasiType = retrieveChasiType( iface );
		this.productSupport = new ProductSupport(getModel(), getMajorVersion(), getMinorVersion(), features, sduCType, Tl1Ver);
		alarms = new ArrayList();
		tdrAgents = new Hashtable();
		listenerList = new ListenerList();

		aidToEntity = new HashMap();
		extraRefreshQueue = new LinkedList();
		eventBuffer = new EventBuffer(iface, this);

		session = createSession();
		// The upgrade state is read before the entities are created. Building them while the NE is
		// still committing an upgrade would query a system in transition.
		copyRev = createCopyRevProgress();
		copyRev.refresh();
		boolean isCommitting = UpgState.COMMITING.equals(copyRev.getUpgradeState());
		
		// wait while the NE is still committing an upgrade
		for( int waitForCommit = 0; isCommitting && waitForCommit <7 ; waitForCommit++ )
		{
			if(UpgState.COMMITING.equals(copyRev.getUpgradeState()))
			{
				try
				{
					Thread.sleep(15000L);
					copyRev.refresh();
				}
				catch(Exception e)
				{
					// An interrupted sleep is only logged, and the loop goes on to its next
					// attempt.
					e.printStackTrace();
				}
			}
			else
			{
				isCommitting= false;
			}
		}
		// Entities must exist before the autonomous clients are registered below. Otherwise an
		// early ALM or DBCHG could find no entity to update.
		initEntities();
		initRefreshEntities();
		mlpsInitStateTimer.setRepeats(false);
		iface.getAutonomousDispatcher().addClient(alarmsClient);
		iface.getAutonomousDispatcher().addClient(dbchgClient);

		// All timers start from the same moment, so the first periodic refresh and the first key
		// change are measured from construction.
		lastRefreshCycle = lastRefreshChunk = lastTL1Activity = lastExtraRefresh = lastKeyChange = System.currentTimeMillis();

		iface.addTL1ActivityListener(this);
		// This needs mefSet and vlans, which are created by initEntities, so it must stay after
		// that call.
		initMultiAgent();
		
		if( isSupported( SupportItem.ALARM_HISTORY_LOG ) )
			refreshAlarmsHistory();
	}
		
	public void addTDR( TDR newAgent )
	{
		// Entries are keyed by AID. A different TDR with an AID already present replaces the old
		// one.
		if( tdrAgents != null && !tdrAgents.containsValue( newAgent ) )
		{
			tdrAgents.put( newAgent.getAid(), newAgent );
		}
	}
	public Package getMetaLightPackage()
	{
		return MetaLightNE.class.getPackage();
	}
	public void initMultiAgent()
	{
		if(isSupported(SupportItem.MEF_MODEL))
		{
			IMultiAgent mef = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
			mef.addEntity( mefSet );
		}
		IMultiAgent vlanMulty = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.VLAN_MULTI_AGENT_KEY);
		vlanMulty.addEntity( vlans );
	}
	public void removeTDR( TDR newAgent )
	{
		// The check is by value but the removal is by the agent's AID. That removes whatever TDR
		// is currently stored under that AID.
		if( tdrAgents != null && tdrAgents.containsValue( newAgent ) )
		{
			tdrAgents.remove( newAgent.getAid() );
		}
	}
	public TDR getTDR( CAid newAgentAid )
	{
		if ( tdrAgents != null && tdrAgents.containsKey( newAgentAid ) )
		{
			return tdrAgents.get( newAgentAid );
		}
		return null;
	}
	public boolean isRemoteAccess()
	{
		// With no pair or network element, the NE is treated as local access.
		if (pair != null && pair.getNetworkElement() != null)
		{
			return pair.getNetworkElement().isRemoteAccess();
		}
		return false;
	}

	public boolean isConnected()
	{
		// Only the LOGGED_IN state counts as connected. Any other connection status, or a null
		// interface, returns false.
		return ((iface != null && iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN));
	}
}
