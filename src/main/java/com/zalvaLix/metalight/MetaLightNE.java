/*
 * Models one network element reached over a TL1 interface. It builds fixed tables of every AID per
 * type and creates the entities the product supports in one AID-to-entity map. Those entities are
 * kept current by an explicit full refresh, a periodic refresh split into timed chunks, a
 * round-robin extra-refresh queue, and autonomous ALM and DBCHG reports handled by two dispatcher
 * clients. Most refresh methods follow one pattern: on the Swing event thread they re-queue
 * themselves on the TL1 worker, which sends the commands and then applies the parsed lines to
 * entities inside SwingUtilities.invokeAndWait. The object also keeps the current alarm list and a
 * bounded event buffer, each with listeners, and can log in to a partner SDU on dual-SDU systems.
 * The constructor runs init, derives version and product support, builds entities and refresh
 * lists, and only then registers its autonomous clients; destroyMetaLightNE and destroy release
 * all of this.
 */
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
import com.dalmetro.util.ListenerList;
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
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.UserPrivilege;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.util.AudioAlarms;
import com.dalmetro.metalight.ICFMMep;
import com.zalvaLix.mlenum.SWType;
import com.zalvaLix.mlenum.SysAid;
import com.zalvaLix.pcgui.ProcessWindow;
import java.util.Arrays;
import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.pcgui.ExcHandler;
import com.zalvaLix.formatter.RetrieveConditions;
import com.zalvaLix.formatter.RetrieveInventory;
import com.zalvaLix.mlenum.EnvAlmAid;
import com.zalvaLix.mlenum.PrimaryState;
import com.zalvaLix.util.DebugUtil;
import java.util.Iterator;
import javax.swing.SwingUtilities;
import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.ISession;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1SSHInterface;
import com.dalmetro.version.IProductSupport;
import com.zalvaLix.formatter.properties.SystemProperty;
import com.zalvaLix.formatter.properties210.PMProperty;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.VersionSupport;
import com.zalvaLix.pcgui.view.ConfigView;
import java.text.MessageFormat;
import com.dalmetro.metalight.IBWStatistics;
import com.dalmetro.metalight.IBridge;
import com.dalmetro.metalight.IBridgeTracer;
import com.dalmetro.metalight.ICESClock;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMASet;
import com.dalmetro.metalight.ICFMMepSet;
import com.dalmetro.metalight.ICommunication;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.IDetectedEthsList;
import com.dalmetro.metalight.IDetectedSDU;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IL2CP;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.ILogSet;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IPort;
import com.dalmetro.metalight.IRadius;
import com.dalmetro.metalight.ISTP;
import com.dalmetro.metalight.ISetupBackup;
import com.dalmetro.metalight.ISystemParams;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NotificationCode;
import com.zalvaLix.formatter.EditPassword;
import com.zalvaLix.pcgui.StatusBar;
import com.dalmetro.metalight.IACL;
import com.dalmetro.metalight.ISNMP;
import com.dalmetro.metalight.ISSHServer;
import com.dalmetro.metalight.ISystemDate;
import com.dalmetro.metalight.IUserDB;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.metalight.event.AccessibilityListener;
import com.dalmetro.pcgui.AlarmsManager;
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.dalmetro.metalight.IERPSRing;
import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.metalight.IIGMP;
import com.dalmetro.metalight.ILLDP;
import com.dalmetro.metalight.IMLP;
import com.dalmetro.metalight.ISNMPUsers;
import com.dalmetro.metalight.ISwKeysSet;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.ParseUtil;
import com.zalvaLix.formatter.properties.EquipmentProperty;
import com.zalvaLix.metalight.logic.CardStatus;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.metalight.logic.LAGStatus;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.DSX1SecondaryState;
import com.zalvaLix.mlenum.DSx1LineMode;
import com.zalvaLix.mlenum.HSLSecondaryState;
import com.zalvaLix.mlenum.MLPSecondaryState;
import com.zalvaLix.mlenum.Qual;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.view.logic.EthPriorityLogic;
import com.dalmetro.util.InternalSoftwareException;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE
{

	// //////////////////////////////////
	// Constants
	// //////////////////////////////////
	public final static String LOG_NAME = "ALARM";

	/**
	 * doRefreshHandle starts a new periodic cycle once this many milliseconds (390000 ms = 6.5
	 * minutes) have passed since lastRefreshCycle, which is stamped when the previous cycle
	 * returned to PR_DELAY.
	 */
	public static final int PERIODIC_REFRESH_DELAY = 390000; // 6.5 min
	/**
	 * Minimum gap in milliseconds between two chunks of one periodic cycle. doRefreshHandle
	 * compares it with lastRefreshChunk, so each chunk runs at least 30 s after the previous one,
	 * however often the handler is called.
	 */
	public static final int PERIODIC_REFRESH_RESOLUTION = 30000; // painting resolution of the periodic refresh
	/**
	 * Initial value of the static keepAliveInterval: a keep-alive retrieve is sent only after
	 * 15000 ms without TL1 traffic in either direction.
	 */
	public static final int KEEP_ALIVE_INTERVAL = 15000; // 15 sec
	/**
	 * doRefreshHandle runs one doExtraRefresh step only when more than 10000 ms have passed since
	 * the last one. A queue of n items is therefore cycled about once every 10·n seconds; with 6
	 * registered items each is refreshed roughly once a minute.
	 */
	public static final int EXTRA_REFRESH_INTERVAL = 10000; // 10 sec

	/**
	 * Milliseconds (3000000 ms = 50 minutes) between SSH re-key requests that doRefreshHandle
	 * issues on an attached NE whose network interface is a TL1SSHInterface.
	 */
	public static final int REPLACE_SESSION_KEY = 3000000;// 50 min

	/**
	 * States of the periodic refresh machine in doNextRefreshChunk: PR_DELAY waits for the next
	 * cycle, PR_ALARMED walks the alarmed AID types, PR_MONITOR refreshes progress monitors,
	 * PR_ENABLED refreshes enabled entities, and PR_CONFIG walks the configurable entities.
	 */
	private static final int PR_DELAY = 0;
	private static final int PR_ALARMED = 1;
	private static final int PR_MONITOR = 2;
	private static final int PR_ENABLED = 3;
	private static final int PR_CONFIG = 4;
	private static final int PR_CHUNK_CONFIG = 5;
	
	/**
	 * Fixed counts that size the AID tables built in init() and are returned by several count
	 * getters; the suffixed variants are alternatives picked by product in the getters, while
	 * init() always sizes for the largest layout.
	 */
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
	/**
	 * LAG_COUNT sizes the LAG AID table (5 entries), but getLAGCount returns LAG_COUNT_DEFAULT, so
	 * initEntities creates entities only for LAG 1 to 3.
	 */
	protected static final int LAG_COUNT = 5;
	protected static final int LAG_COUNT_DEFAULT = 3;
	protected static final int MLP_COUNT_16 = 16;
	protected static final int CESPORT_COUNT = 1;
	protected static final int DSXPORT_COUNT = 4;

	/**
	 * Maps each AIDType to a fixed array of every AID of that type, built once by init().
	 * refreshAlarmedEntity and destroyMetaLightNE iterate these arrays and look each AID up in
	 * aidToEntity, so AIDs that have no entity on this product are simply skipped.
	 */
	private Map aidTypeToAidList;

	/**
	 * Set only through setIsSDUPeer and read only by isSDUPeer.
	 */
	private boolean isSDUPeer;
	/**
	 * Becomes true when updateDetectedSDUParameters opens the login dialog for the partner SDU;
	 * read through isLogInSDU and reset with setIsLoginSDU.
	 */
	private boolean isLoginSDU = false;

	/**
	 * Builds aidTypeToAidList. It runs first in the constructor because everything that calls
	 * getAidList, including refreshes started during construction, needs the tables. Each block
	 * resets idx, allocates an array of a computed size, registers it under its type and fills it
	 * in index order.
	 */
	private void init()
	{
		// Collections.synchronizedMap makes each single get and put on the table synchronized
		// across the worker and Swing threads.
		aidTypeToAidList = Collections.synchronizedMap(new HashMap());
		int idx = 0;
		// The T1 table has 36 slots, but the two loops fill 4 ports plus 1×28 channels = 32, so
		// slots 32 to 35 stay null. getEntity(null) on the HashMap returns null, so code that
		// walks this table skips them.
		CAid[] array = new CAid[36];
		if (aidTypeToAidList != null)
			aidTypeToAidList.put(AIDType.T1, array);

		for(int i=1 ; i <= T1PORT_COUNT ; ++i)
			array[idx++] = DSFacilityAid.T1(i);
		// The T1 channels of each T3 port follow the four plain T1 ports: index 4 holds T1(1,1)
		// and index 31 holds T1(1,28).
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
		array = new CAid[DSXPORT_COUNT];
		aidTypeToAidList.put(AIDType.DSX1, array);
		// One CES slot times four DSX1 ports fills exactly DSXPORT_COUNT = 4 slots, DSx1(1,1) to
		// DSx1(1,4).
		for(int i=1 ; i <= CESPORT_COUNT ; ++i)
			for(int j=1 ; j <= DSXPORT_COUNT ; ++j)
				array[idx++] = DSFacilityAid.DSx1(i, j);
		// MLP
		// ----------------------------------------------------------------------
		idx = 0;
		// 4 MLUs × 64 MLPs = 256 entries in MLU-major order: index 0 is MLP(1,1) and index 64 is
		// MLP(2,1). This covers the largest layout even when getMLPCount returns 16; AIDs without
		// an entity are skipped when the table is walked.
		array = new CAid[MLU_COUNT * MLP_COUNT];
		aidTypeToAidList.put(AIDType.MLP, array);
		for(int i=1 ; i <= MLU_COUNT ; ++i)
			for(int j=1 ; j <= MLP_COUNT ; ++j)
				array[idx++] = MLPAid.MLP(i,j);
		// Ethernet
		// ----------------------------------------------------------------------
		idx = 0;
		// Ethernet table: 10 ETH ports, 100 HSL ports, one COLAN and one GBE, 112 entries in that
		// order. The literal 1 in the size counts the COLAN.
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
		// Equipment table: 4 MLUs + 2 SDUs + 100 CPEs + 2×2 SFPs + 16 PFUs + 7 single modules =
		// 133 entries, which the fills below use exactly.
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
		// 3 logs per CPE × 100 CPEs + 5 SDU logs = 305 entries. The CPE logs are interleaved per
		// CPE (INFO, BLACKBOX, INSTALL) before the five SDU logs.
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
		array = new CAid[HSL_COUNT];
		aidTypeToAidList.put(AIDType.HSL, array);
		// The HSL array is sized by HSL_COUNT but filled by a loop bounded by CPE_COUNT. Both are
		// 100, so it is exactly full; changing one constant without the other leaves null slots or
		// throws ArrayIndexOutOfBoundsException.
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
		// CFM MEP table: 2 chassis × 4 domains × 256 MAs × 2 MEPs = 4096 = maxMep. The innermost
		// index varies fastest, so index 1 is MEPs(1,1,1,2) and index 2 is MEPs(1,1,2,1).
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
	 * Returns the stored array itself, so callers share it with every other reader and must not
	 * write to it. A type init() never registered yields null.
	 */
	public CAid[] getAidList(AIDType aidType)
	{
		return (CAid[]) aidTypeToAidList.get(aidType);
	}

	/**
	 * An instance method that writes the static keepAliveInterval, so the new value applies to
	 * every instance in the JVM.
	 */
	public void setKeepAliveInterval(int ka)
	{
		this.keepAliveInterval=ka;
	}
	/**
	 * Static switch read by doRefreshHandle of every instance; false stops keep-alive commands for
	 * all of them.
	 */
	public static void setKeepAliveEnabled(boolean kaEnabled)
	{
		MetaLightNE.keepAliveEnabled = kaEnabled;
	}
	public static boolean isKeepAliveEnabled()
	{
		return MetaLightNE.keepAliveEnabled;
	}
	/**
	 * Static, so enabling or disabling keep-alive is one global setting shared by every NE object.
	 */
	private static boolean keepAliveEnabled = true;
	/**
	 * Static as well; each doRefreshHandle compares the idle time since lastTL1Activity with this
	 * value.
	 */
	private static int keepAliveInterval = KEEP_ALIVE_INTERVAL;
	
	/**
	 * If true, filter out DBCHG of the owner user id.
	 */
	private boolean DBCHFileterOnUserEnabled = true;
	
	private IMetaLightPair pair;
	private TL1NEInterface iface;
	private String rev, tl1Ver;
	/**
	 * Created in the constructor before copyRev and the entities. Its privilege decides whether
	 * logs, the user DB, ACL and SSH server data are refreshed, and DBCHG handling uses its CID as
	 * the link id.
	 */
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
	/**
	 * Entity stored under SysAid.COM. alarmsClient and dbchgClient compare report SIDs with its
	 * TID, and its dual-SDU flag and maximum MLP density feed several count getters.
	 */
	private SystemParams systemParams;
	/**
	 * copyRev is always created by the constructor. The CopySWProgress and CopyRepeatersProgress
	 * objects below exist only with REPEATERS_SW_DOWNLOAD or MAV_SW_DOWNLOAD support, so code
	 * reading them checks for null or checks the same support item.
	 */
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

	/**
	 * NE-wide list of active alarm conditions, diffed and updated by maintainAlarmsList and
	 * exposed through the AlarmsContainer methods; destroy() clears it and sets it to null.
	 */
	private List alarms;

	/**
	 * One list for both AlarmListListener and AccessibilityListener registrations, stored as
	 * class/listener pairs; the fire methods pick entries by their class key.
	 */
	private ListenerList listenerList;
	/**
	 * Bounded history of alarm and event conditions with its own listeners, created in the
	 * constructor and exposed through getEventBuffer.
	 */
	private EventBuffer eventBuffer;
	
	private DetectedCPEsList detectedCPEsList;
	private DetectedEthsList detectedEthsList;
	private BwProfile bwProfile;
	
	private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
	private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
	
	// timings
	private long lastExtraRefresh;
	/**
	 * All timing fields hold System.currentTimeMillis() values. The constructor sets them to one
	 * instant, so the first periodic cycle waits a full PERIODIC_REFRESH_DELAY and the first
	 * keep-alive needs a full interval of silence.
	 */
	private long lastRefreshChunk;
	private long lastRefreshCycle;
	/**
	 * Reset by the synchronized incomingTL1Activity and outgoingTL1Activity callbacks, which the
	 * interface invokes because the constructor registers this object as its activity listener.
	 */
	private long lastTL1Activity;
	/**
	 * Time of the last SSH re-key request issued by doRefreshHandle.
	 */
	private long lastKeyChange;

	/**
	 * Current state of the periodic refresh machine, always one of the PR_ constants; starts in
	 * PR_DELAY.
	 */
	private int periodicRefreshState = PR_DELAY;
	/**
	 * Position inside alarmedEntitiesForRefresh during PR_ALARMED and inside
	 * configurableEntitiesForRefresh during PR_CONFIG. It is reset to 0 whenever either walk ends,
	 * so the two states never see each other's position.
	 */
	private int entityRefreshIndex = 0;
	private MLVersion mlVersion;
	/**
	 * Built once in the constructor from model, major and minor version, features, SDU type and
	 * TL1 version. Every isSupported call delegates to it, so it exists before initEntities runs.
	 */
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
	/**
	 * Custom HSL density; when non-null it replaces the product-based CPE count in getCPECount and
	 * getActualCPECount.
	 */
	private Integer hslDensity;
	/**
	 * Key of the owning network element, captured in the constructor and returned by toString.
	 */
	private String key;

	/**
	 * SDU card type passed to the constructor and forwarded into ProductSupport.
	 */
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

	/**
	 * Partner SDU of a dual-SDU system, created by createDualSDU. It stays null on other products,
	 * and removeDetectedSDU sets it back to null.
	 */
	private DetectedSDU detectedSDU;
	/** Clock recovery retrieved from CES card*/
	private CESClock cesClock;
	
	/**
	 * One-shot timer (setRepeats(false) is set in the constructor) of 210000 ms = 3.5 minutes. It
	 * fires on the Swing thread, and the MLP refresh without alarms it triggers is handed to the
	 * TL1 worker by refreshAlarmedEntity; restartMLPsINITStateTimer restarts the countdown.
	 */
	private Timer mlpsInitStateTimer = new Timer(210000, new ActionListener()
	{
		public void actionPerformed(ActionEvent evt)
		{
			refreshAlarmedEntity(AIDType.MLP,false);
		}
	});
	
	/**
	 * Round-robin queue for doExtraRefresh; items may be AgentEntity, CAid, AIDType or ConfigView
	 * objects, and anything else is only rotated.
	 */
	protected LinkedList extraRefreshQueue;
	/**
	 * Central AID-to-entity map filled by initEntities and read by getEntity and the typed
	 * getters. destroy() clears it and sets it to null, after which those lookups throw
	 * NullPointerException.
	 */
	protected Map aidToEntity;
	/**
	 * AIDType values refreshed type by type by refresh() and by the PR_ALARMED chunks.
	 */
	protected ArrayList alarmedEntitiesForRefresh;
	/**
	 * Entity objects refreshed one by one. Slots may be null, for example envAlmSet when
	 * ENV_ALARM_CO is not supported, and every walker of this list skips them.
	 */
	protected ArrayList configurableEntitiesForRefresh;
	/**
	 * AIDType values whose near-end PM modes refreshPerformanceMonitoredEntities retrieves.
	 */
	protected ArrayList performanceMonitoredEntitiesForRefresh;

	/**
	 * Receives autonomous ALM reports for this NE and passes each one to the alarmed entity named
	 * in its ENTITY property.
	 */
	private AutonomousClient alarmsClient = new AutonomousClient()
	{
		public void notifyNewAutonomous(TL1Autonomous message)
		{
			// For a line containing "Loss Of Signal" with an equipment AID, the entity is re-read
			// with getEthPropertyValue, so the alarm goes to the AID that parse yields rather than
			// to the card.
			CAid aid = (CAid) message.getLine().getPropertyValue(Property.ENTITY);
			if(message.getLine().toString().indexOf("Loss Of Signal") != -1 && aid != null)
			{
				if(aid.getAIDType() == AIDType.EQPT)
					aid = (CAid) message.getLine().getEthPropertyValue(Property.ENTITY);
			}
			if (aid != null)
			{
				AlarmedAgentEntity entity;
				// Communication-type AIDs are routed to systemParams; every other AID is looked up
				// in aidToEntity and cast to AlarmedAgentEntity.
				if(aid.getAIDType() == AIDType.COM)
					entity = systemParams;
				else
					entity = (AlarmedAgentEntity) getEntity(aid);
				// Reports for AIDs with no entity are dropped without notice.
				if(entity != null)
					entity.updateAlarmsByAutonomous(message);
			}
		}

		// Accepts only ALM reports whose SID equals the TID held by systemParams;
		// notifyNewAutonomous is called only for accepted messages.
		public boolean accept(TL1Autonomous message)
		{
			return (message.getReport() == AutonomousReport.ALM && message.getSid().equals(systemParams.getTID()));
		}
	};
	/**
	 * Receives DBCHG reports and decides whether the change came from this session, handled by
	 * handleLocalUserDBCHG, or from elsewhere, handled by handleRemoteUserDBCHG.
	 */
	private AutonomousClient dbchgClient = new AutonomousClient()
	{
		public void notifyNewAutonomous(TL1Autonomous message)
		{
			String user = getPair().getUser(MetaLightNE.this);
			String linkId = null;
			// If reading the session CID fails the exception is printed and linkId stays null,
			// which makes every link-id comparison below false and routes the message to the
			// remote handler.
			try { linkId = MetaLightNE.this.getSession().getCID();} 
			catch (Exception ex) { ex.printStackTrace();}
			String dbchuser = message.getLine().getPropertyValue(LogProperty.DBCHG_USERID) != null?
			(String)message.getLine().getPropertyValue(LogProperty.DBCHG_USERID) : null;
			
			String dbchLinkId = message.getLine().getPropertyValue(LogProperty.DBCHG_LINKID) != null?
				(String)message.getLine().getPropertyValue(LogProperty.DBCHG_LINKID) : null;
			// On remote-access connections the reported link id is cut at the first "-": "12-7"
			// becomes "12" before it is compared with the session CID.
			if( isRemoteAccess() && dbchLinkId != null )
			{
				// keep the link id up to the first "-" delimiter
				StringTokenizer strtok = new StringTokenizer(dbchLinkId,"-");
				if(strtok.countTokens() >=1)
				dbchLinkId = strtok.nextToken();
			}
			// With IP_LINK_ID support both user id and link id must match for a change to count as
			// local, so the same user working over another link is treated as remote. Without it
			// the user id alone decides. With DBCHFileterOnUserEnabled false every message goes to
			// the remote handler.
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

		// A DBCHG is accepted when its SID matches systemParams' TID, or, once a partner SDU
		// exists, by the extra check below.
		public boolean accept(TL1Autonomous message)
		{
			boolean dbchgTid = message.getReport() == AutonomousReport.DBCHG && message.getSid().equals(systemParams.getTID());
			boolean detectedSduReport = false;
			if( detectedSDU != null && message.getReport() == AutonomousReport.DBCHG)
			{
				String cmd = ((String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
				String tidSDU = message.getSid();
				// Because && binds tighter than ||, a SID equal to this interface's TID is
				// accepted for any command, while a SID equal to the partner SDU's TID is accepted
				// only for ED-COMM.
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
		// Delegates with a null HSL density, so CPE and HSL counts come from product support
		// alone.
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
		// Runs first: init builds the AID tables that later construction steps and refreshes walk.
		init();
		key = pair.getNetworkElement().getKey();
		this.pair = pair;
		this.iface = iface;
		// mlVersion and rev are assigned before retrieveSDUIndex, retrieveChasiType and the
		// ProductSupport constructor run, because all three derive model and version from them
		// through getModel, getMajorVersion and getMinorVersion.
		this.mlVersion = mlVer;
		this.rev = rev;
		this.tl1Ver = Tl1Ver;
		this.hslDensity = hslDensity;
		this.sduType = sduCType;
		// retrieveSDUIndex and retrieveChasiType each send an equipment retrieve over iface when
		// the product lacks MLxx_CARD support, so the interface has to be usable already at this
		// point.
		this.sduIndex = retrieveSDUIndex( iface );
		this.chasiType = retrieveChasiType( iface );
		// productSupport exists before initEntities and initRefreshEntities, which call
		// isSupported for nearly every optional object they create or list.
		this.productSupport = new ProductSupport(getModel(), getMajorVersion(), getMinorVersion(), features, sduCType, Tl1Ver);
		alarms = new ArrayList();
		tdrAgents = new Hashtable();
		listenerList = new ListenerList();

		aidToEntity = new HashMap();
		extraRefreshQueue = new LinkedList();
		eventBuffer = new EventBuffer(iface, this);

		// The session is created before copyRev and the entities; initRefreshEntities later
		// refreshes it to learn the privilege.
		session = createSession();
		copyRev = createCopyRevProgress();
		copyRev.refresh();
		// While the NE reports COMMITING, construction waits: at most 7 polls 15 s apart, about
		// 105 s, before entities are built. When the state changes earlier, isCommitting becomes
		// false and the loop ends; a failed sleep or refresh is printed and polling goes on.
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
					e.printStackTrace();
				}
			}
			else
			{
				isCommitting= false;
			}
		}
		// Entities are built first, then the refresh lists that reference them, and only
		// afterwards are the autonomous clients registered, so an incoming ALM or DBCHG always
		// finds the entities in place.
		initEntities();
		initRefreshEntities();
		mlpsInitStateTimer.setRepeats(false);
		iface.getAutonomousDispatcher().addClient(alarmsClient);
		iface.getAutonomousDispatcher().addClient(dbchgClient);

		// All timestamps start at the same moment, so periodic refresh, extra refresh, keep-alive
		// and re-key all wait their full interval from construction.
		lastRefreshCycle = lastRefreshChunk = lastTL1Activity = lastExtraRefresh = lastKeyChange = System.currentTimeMillis();

		iface.addTL1ActivityListener(this);
		initMultiAgent();
		
		// When the alarm history log is supported, past alarms are loaded into the event buffer as
		// the last construction step.
		if( isSupported( SupportItem.ALARM_HISTORY_LOG ) )
			refreshAlarmsHistory();
	}
		
	/**
	 * Stores the agent under its AID unless that same agent object is already stored; a different
	 * agent with an equal AID replaces the earlier one.
	 */
	public void addTDR( TDR newAgent )
	{
		if( tdrAgents != null && !tdrAgents.containsValue( newAgent ) )
		{
			tdrAgents.put( newAgent.getAid(), newAgent );
		}
	}
	public Package getMetaLightPackage()
	{
		return MetaLightNE.class.getPackage();
	}
	/**
	 * Registers the MEF set (only with MEF_MODEL support) and the VLAN set with their global
	 * multi-agent objects; the VLAN set is registered unconditionally.
	 */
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
	/**
	 * Removes by the agent's AID only when that exact agent is currently a value, so removing an
	 * old agent whose AID has since been reused leaves the newer agent in place.
	 */
	public void removeTDR( TDR newAgent )
	{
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
	/**
	 * False when there is no pair or network element; otherwise the network element's own
	 * remote-access flag.
	 */
	public boolean isRemoteAccess()
	{
		if (pair != null && pair.getNetworkElement() != null)
		{
			return pair.getNetworkElement().isRemoteAccess();
		}
		return false;
	}

	/**
	 * True only in the LOGGED_IN state; a null interface counts as not connected.
	 */
	public boolean isConnected()
	{
		return ((iface != null && iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN));
	}

	//-------------------------------------------------------------------------------
	// Destroy functions
	//-------------------------------------------------------------------------------

	/**
	 * Remove all referenced objects from this NE and its children
	 */
	public void destroyMetaLightNE() {
		// Detaches from the interface and its autonomous dispatcher before tearing anything down,
		// so no autonomous message or activity callback reaches a half-destroyed object.
		if (iface != null) {
			iface.removeTL1ActivityListener(this);
			if(iface.getAutonomousDispatcher()!=null){
				iface.getAutonomousDispatcher().deleteClient(alarmsClient);
				iface.getAutonomousDispatcher().deleteClient(dbchgClient);
			}
		}
		if (mlpsInitStateTimer != null) {
			mlpsInitStateTimer.stop();
		}
		if (userDB != null) {
			userDB.destroy();
		}
		if (configurableEntitiesForRefresh != null) {
			// Walks the configurable list from the end to the start and destroys each non-null
			// entity.
			for (int i = configurableEntitiesForRefresh.size(); i-- > 0; ) {
				if(((AgentEntity)configurableEntitiesForRefresh.get(i))!=null)
					((AgentEntity)configurableEntitiesForRefresh.get(i)).destroy();
			}
		}
		if (alarmedEntitiesForRefresh != null) {
			CAid[] aids;
			// For each alarmed AID type every AID in the static table is looked up and its entity
			// destroyed; AIDs without an entity, including null table slots, are skipped.
			for (int i = alarmedEntitiesForRefresh.size(); i-- > 0; ) {
				aids = getAidList((AIDType) alarmedEntitiesForRefresh.get(i));
				for (int j = aids.length; j-- > 0; ) {
					if(getEntity(aids[j])!=null)
						getEntity(aids[j]).destroy();
				}		
			}
		}

		if(copyRev!=null)
			copyRev.destroy();
		if(copySwRep!=null)
			copySwRep.destroy();
		if(copySwMavPc!=null)
			copySwMavPc.destroy();
		if(copySwMavUnix!=null)
			copySwMavUnix.destroy();
		if(copySwMlOlh!=null)
			copySwMlOlh.destroy();
		if(copyRep!=null)
			copyRep.destroy();

		if (acl != null) {
			acl.destroy();
		}
		if (sshServer != null) {
			sshServer.destroy();
		}

		// Subclass hooks release enabled entities and the clock; audio alarm registration is then
		// dropped for this NE.
		destroyEnabledEntities();
		destroyClock();
		AudioAlarms.destroy(this);

		// Here the log set is destroyed only for sessions without RWA privilege.
		if (getSession() != null && getSession().getPrivilege() != UserPrivilege.RWA) {
			logs.destroy();
		}
		// The values are copied to an array before each TDR is destroyed; the table is then
		// emptied and set to null, so destroy() below skips its own TDR loop.
		if(tdrAgents!=null){
			Object[] agents=tdrAgents.values().toArray();
			for (Object agent : agents) {
				((TDR)agent).destroy();
			}
			tdrAgents.clear();
			tdrAgents=null;
		}
		// destroy() releases the remaining owned objects, clears the alarm and listener lists, and
		// sets aidToEntity and the refresh lists to null.
		destroy();

		bridge = null;
		session = null;
		systemDate = null;
		userDB = null;
		communication = null;
		systemParams=null;
		copyRev=null;
		copySwRep=null;
		copySwMavPc=null;
		copySwMavUnix=null;
		copySwMlOlh=null;
		copyRep=null;
		setupBackup=null;
		acl = null;
		sshServer = null;
		alarms=null;
		eventBuffer=null;

		bridgeTracer = null;
		duplicateMacDB = null;
		forwardDB = null;
		snmp = null;
		vlans = null;
		logs = null;
		envAlmSet=null;
		extContSet=null;

		l2PrioSet = null;
		l3PrioSet = null;
		tca = null;
		stp = null;
		bwStats = null;
		detectedCPEsList = null;
		detectedEthsList = null;

		bwProfile = null;
		l2PriorityMarkingIngressSet=null;
		l2PriorityMarkingEgressSet = null;
		if(l2cp!=null){
			l2cp.destroy();
			l2cp =null;
		}
		hslProfile = null;
		mefSet=null;
		cfmDomainsSet=null;
		if(detectedSDU!=null){
			detectedSDU.destroy();
			detectedSDU=null;
		}
		if(cfmMASet!=null){
			cfmMASet.destroy();
			cfmMASet=null;
		}
		if(cfmMEPSet!=null){
			cfmMEPSet.destroy();
			cfmMEPSet=null;
		}
		radius=null;
		lldp=null;
		if(aidToEntity!=null){
			Object[] agents=aidToEntity.values().toArray();
			for (int i = 0; i < agents.length; i++) {
				agents[i]=null;
			}
			agents=null;
		}
		portMirroring=null;
		cesClock=null;
		if (aidToEntity != null)
			aidToEntity.clear();
		if (configurableEntitiesForRefresh != null)
			configurableEntitiesForRefresh.clear();
		if (performanceMonitoredEntitiesForRefresh != null)
			performanceMonitoredEntitiesForRefresh.clear();
		if (alarmedEntitiesForRefresh != null)
			alarmedEntitiesForRefresh.clear();



	}

	/**
	 * Enables or disables filtering of DB Change messages by user
	 */
	@Override
	public void setDBCHFileterOnUserEnabled(boolean DBCHFileterOnUserEnabled) {
		// Turning the filter off makes dbchgClient treat every DBCHG as a remote change, including
		// changes made through this session.
		this.DBCHFileterOnUserEnabled = DBCHFileterOnUserEnabled;
	}

	/**
	 * Called each time a DB Change message is received and it is initiated by
	 * the user to enable the object perform needed operations required.
	 *
	 * @param message The event that occurred
	 */
	public void handleLocalUserDBCHG(TL1Autonomous message) {
		// Reacts to changes made through this session. The AID range and the upper-cased command
		// come from the DBCHG line properties.
		String range = (String) (message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS));
		String cmd=((String) (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND))).toUpperCase();
		CAid[] aids=null;
		// An empty or missing range leaves aids null and sends the message to the branch for
		// commands without AIDs. Commands carrying the ETH modifier parse the range with the
		// Ethernet flag of aidRangeToArray.
		if (range!=null && range.length()>0) {
			if( cmd.indexOf("-"+CommandModifier.ETH)>=0 ){
				aids = Aid.aidRangeToArray(range,true);
			}else{
				aids = Aid.aidRangeToArray(range);
			}
		}
		// These tests use indexOf(...) > 0, so the modifier must come after the start of the
		// command, as in a verb-modifier command such as ED-SSH. Local SSH and ACL changes only
		// refresh the session.
		if(cmd.indexOf(CommandModifier.SSH.toString())>0){
			session.refresh();			
		}else if(cmd.indexOf(CommandModifier.ACL.toString())>0){
			session.refresh();		
		}else if(cmd.indexOf("-"+CommandModifier.L3PRIO)>0){
			// Local L3PRIO changes refresh only the L2 priority set; the remote handler refreshes
			// both sets.
			l2PrioSet.handleDBCHG(aids);			
		}else if (aids != null && aids.length> 0) {                
			// The first AID decides the target: an HSL-prefixed Ethernet AID refreshes that HSL
			// port, a GBE AID its GBE port, and an Ethernet delete refreshes STP ports, instances
			// and instance ports.
			if(cmd.indexOf("-"+CommandModifier.ETH)>=0 && ((CEthAid)aids[0]).isPrefixHSL() ){
				getHSLPort(aids[0].getIndexes()[0]).refresh();
			}
			else if(cmd.indexOf("-"+CommandModifier.ETH)>=0 && aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.GBE.toString())){
				getGBEPort(aids[0].getIndexes()[0]).refresh();
				
			}else if(cmd.indexOf("-"+CommandModifier.ETH)>=0 && cmd.indexOf(CommandVerb.DLT+"")>=0 ){
				getSTP().refreshStpPort(false);
				getSTP().refreshStpInstances(false);
				getSTP().refreshStpInstancesPorts(true);				
			}
			else if(cmd.indexOf(CommandModifier.PFU.toString())>0){				
				getPFU( aids[0].getIndexes()[0]).handleDBCHG(aids);				
			}
			else if(cmd.indexOf("-"+CommandModifier.DSX1) >=0 ){
				// DSX1 AIDs carry two indexes, CES slot then port, so DSx1(1,3) selects port 3 of
				// slot 1.
				getDSx1Port(aids[0].getIndexes()[0], aids[0].getIndexes()[1]).handleDBCHG();		

			}
			else if (cmd.indexOf(CommandModifier.HSL.toString())>0) {                     
				// HSL changes refresh the connections of the listed AIDs and then every MLP with
				// alarms; VLAN changes refresh only the connections.
				refreshConnections(aids);
				refreshAlarmedEntity(AIDType.MLP, true);
			}else if (cmd.indexOf(CommandModifier.VLAN.toString())>0) {                     
				refreshConnections(aids);
			}
		} else if(!Command.isBridgeRelatedCommand(cmd)){
			// CFMMA, CFMMEP and CFM all follow the verb (> 0). CFMMA is tested
			// before CFM so the longer name wins.
			if( cmd.indexOf(CommandModifier.CFMMA.toString()) >0 ){
				getCfmMASet().handleDBCHG(message);
			}else if(cmd.indexOf(CommandModifier.CFMMEP.toString())>0 ){
				getCFMMEPSet().handleDBCHG(message);		
			}else if(cmd.indexOf(CommandModifier.CFM.toString())>0 ){
					cfmDomainsSet.handleDBCHG(message);
			}else if( cmd.indexOf(CommandModifier.RADIUS.toString()) >0  ){
					radius.refresh();
			}else if( cmd.indexOf(CommandModifier.MIRROR.toString()) >0  ){
				portMirroring.refresh();
			}else if( cmd.indexOf(CommandModifier.LLDP.toString()) >0  ){
					lldp.refresh();
			}else if( cmd.indexOf(CommandModifier.COMM.toString()) >0  ){
				// COMM changes matter only on dual-SDU products with a partner. A SID equal to the
				// partner's TID refreshes the partner's communication data, one equal to this
				// interface's TID refreshes the local Communication, and any other SID, or a null
				// one treated as "", does nothing.
				if(getProductSupport().isSupportedDualSDU() && detectedSDU!=null){
					String tidSDU="";
					if(message.getSid()!=null){
						tidSDU=message.getSid();							
					}
					if(tidSDU.equals(detectedSDU.getDetectedSDUTid()))
						detectedSDU.refreshComm();
					else if(tidSDU.equals(getInterface().getTID()))										
						getCommunication().refresh();
					if(tidSDU.equals(detectedSDU.getDetectedSDUTid()))
						detectedSDU.refreshComm();
					else if(tidSDU.equals(getInterface().getTID()))										
						getCommunication().refresh();

				}
			}else if( cmd.indexOf(CommandModifier.CLK.toString()) >0  ){
				cesClock.refresh();
			}
		}

	}

	/**
	 * handle DBCHG auto message
	 * @param message DBCHG message
	 */
	public void handleRemoteUserDBCHG(TL1Autonomous message) {

		// Dispatches on the first matching test against the upper-cased command, so branch order
		// decides which handler runs when a command contains several modifier names; a new
		// modifier whose text contains an earlier one has to be placed above it.
		String range = (String) message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);		
		String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();

		CAid[] aids = null;
		if (range != null && range.length() > 0) {
			if (cmd.indexOf("-"+CommandModifier.ETH) >= 0 ) {
				aids = Aid.aidRangeToArray(range, true);
			} else {
				aids = Aid.aidRangeToArray(range);
			}
		}

		// User and security commands refresh the session; the user database is updated only when
		// the refreshed session has RWA privilege.
		if (Command.isUserSecuRelatedCommand(cmd)) {

			session.refresh();

			if (session.getPrivilege() == UserPrivilege.RWA) {
				userDB.handleDBCHG(message);
			}
		} else if (cmd.indexOf(CommandModifier.TACC.toString()) > 0) {
			// TACC changes refresh every MLP with alarms and force the RLM card to refresh by
			// marking it changed first.
			refreshAlarmedEntity(AIDType.MLP);

			if (getRLM() != null)
			{
				getRLM().entityChanged = true;
				getRLM().refresh();
			}
		} else if (cmd.indexOf(CommandModifier.FRWDB.toString()) > 0) {
			getForwardDB().handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.MACSPOOF.toString()) > 0) {
			getDuplicateMacDB().handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.TRIGGER.toString()) > 0) {
			bridgeTracer.handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.VLAN.toString()) > 0) {
			getVLANSet().handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.SSH.toString()) > 0) {
			session.refresh();
			if(session.getPrivilege() == UserPrivilege.RWA) {
				getSSHServer().handleDBCHG(message);
			}
		} else if (cmd.indexOf(CommandModifier.ACL.toString()) > 0) {
			session.refresh();
			if(session.getPrivilege() == UserPrivilege.RWA) {
				getACL().handleDBCHG(message);
			}
		} else if (cmd.indexOf(CommandModifier.SNMP.toString()) > 0 || cmd.indexOf(CommandModifier.TRAPDEST.toString()) > 0) {
			getSNMP().handleDBCHG(message);
		} else if (cmd.indexOf("-"+CommandModifier.ATTR+"-"+AIDType.ENV) > 0) {
			getEnvironmentalAlarmSet().handleDBCHG(message);
		} else if (cmd.indexOf("-"+AIDType.CONT) > 0) {
			getExternalControlSet().handleDBCHG(message);
		} else if (cmd.equalsIgnoreCase(CommandVerb.SET+"-"+CommandModifier.SID)) { // general configuration
			// Exact matches: only the SET-SID and SET-PMDAY commands themselves reach systemParams
			// here; other SET commands continue down the chain.
			systemParams.handleDBCHG(message);
		} else if (cmd.equalsIgnoreCase(CommandVerb.SET+"-"+CommandModifier.PMDAY)) { // general configuration
			systemParams.handleDBCHG(message);
		} else if (cmd.indexOf("-"+CommandModifier.L2PRIO) > 0) {
			// Remote L2PRIO changes refresh the L2 set for the listed AIDs; remote L3PRIO changes
			// refresh the L3 set and then the L2 set.
			l2PrioSet.handleDBCHG(aids);
		} else if (cmd.indexOf("-"+CommandModifier.L3PRIO) > 0) {
			l3PrioSet.handleDBCHG(aids);
			l2PrioSet.handleDBCHG(aids);
		} else if (cmd.indexOf(CommandModifier.STP.toString()) > 0) {
			stp.handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.BWPROFILE.toString()) > 0
				|| cmd.indexOf(CommandModifier.EVC.toString()) > 0
				|| cmd.indexOf(CommandModifier.SERVICE.toString()) > 0
				|| cmd.indexOf(CommandModifier.RULE.toString()) > 0
				|| cmd.indexOf(CommandModifier.QOS.toString()) > 0) {
			// Any of the bandwidth profile, EVC, service, rule or QoS modifiers goes to the MEF
			// set.
			mefSet.handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.L2CP.toString()) > 0){
			// nothing to do here
		} else if (cmd.indexOf(CommandModifier.CFMMA.toString()) >= 0) {
			// Unlike the local handler these tests use >= 0, so the CFM names also match at the
			// very start of the command. CFMMA and CFMMEP are tested before CFM because both
			// contain it.
			getCfmMASet().handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.CFMMEP.toString()) >= 0) {
			getCFMMEPSet().handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.CFM.toString()) >= 0) {
			cfmDomainsSet.handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.RADIUS.toString()) > 0) {
			radius.handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.LLDP.toString()) > 0) {
			lldp.handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.TDR.toString()) > 0) {
			// TDR changes reach only a TDR agent registered under the first AID; with no AIDs or
			// no agent nothing happens.
			if ( aids != null && aids[0]!=null && getTDR(aids[0])!=null )
				getTDR(aids[0]).handleDBCHG(aids);
		} else if (cmd.indexOf(CommandModifier.MIRROR.toString()) > 0) {
			portMirroring.handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.COMM.toString()) > 0) {
			if ( getProductSupport().isSupportedDualSDU() ) {
				if ( detectedSDU != null ) {
					String tidSDU = "";
					if (message.getSid() != null){
						tidSDU = message.getSid();
					}
					if (tidSDU.equals(detectedSDU.getDetectedSDUTid())) {
						detectedSDU.refreshComm();
					} else if (tidSDU.equals(getInterface().getTID())) {
						getCommunication().refresh();
					}
				}
			}
		} else if (cmd.indexOf(CommandModifier.CLK.toString()) > 0){
			cesClock.refresh();
		} else if (cmd.indexOf(CommandModifier.SW.toString()) >= 0) {
			
			// refresh SW replacement
			if (copySwRep != null) {
				// SW changes refresh every software-copy progress object that exists. The >= 0
				// test matches the letters anywhere in the command, so this branch takes any
				// command containing them that no earlier branch took.
				copySwRep.refresh();
				copySwRep.refreshAval();
			}
			
			// refresh SW copy Repeaters
			if (copyRep != null) {
				copyRep.refresh();
			}

			if (copySwMlOlh != null) {
				copySwMlOlh.refresh();
				copySwMlOlh.refreshAval();
			}
			// refresh SW copy from PC
			if (copySwMavPc != null) {
				copySwMavPc.refresh();
				copySwMavPc.refreshAval();
			}	
		
			// refresh SW copy from Local Unix repository
			if (copySwMavUnix != null) {
				copySwMavUnix.refresh();
				copySwMavUnix.refreshAval();
			}
			
		} else {

			// Fallback: with AIDs the command kind picks a per-entity refresh, without AIDs a
			// whole-subsystem refresh.
			if (aids != null && aids.length > 0) {
				// Log attribute changes refresh only the log named by DBCHG_AID, and only for RWA
				// sessions without remote access. This test comes before the generic ATTR test,
				// which would also match.
				if (cmd.indexOf("-"+CommandModifier.ATTR+"-"+CommandModifier.LOG) > 0) {
					
					if (session.getPrivilege() == UserPrivilege.RWA && !isRemoteAccess()) {
						logs.refresh((EQPTAid)message.getLine().getPropertyValue(LogProperty.DBCHG_AID), null);
					}

				} else if (cmd.indexOf("-"+CommandModifier.ATTR+"-") > 0) {
					// refresh entity
					AgentEntity ent = getEntity(aids[0]);

					// Other attribute edits refresh only the alarms of the first AID's entity, and
					// only when it is an AlarmedAgentEntity.
					if (ent != null) {
						if (ent instanceof AlarmedAgentEntity) {
							((AlarmedAgentEntity)ent).refreshAlarms();
						}
					}
				} else if (cmd.indexOf(CommandModifier.PMMODE.toString()) > 0) {
					((PerformanceMonitoredEntity) getEntity(aids[0])).getPerformanceMonitoring().handleDBCHG(message);
				} else if (cmd.indexOf("-"+CommandModifier.LAG) >= 0
						&& aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.LAG.toString())) {


					// LAG changes refresh only the LAG of the first AID, and only when that AID
					// has the LAG prefix.
					getLAG(aids[0].getIndexes()[0]).refresh();
				} else if (cmd.indexOf("-"+CommandModifier.ETH) >= 0 
						&& ((CEthAid) aids[0]).isPrefixHSL()) {
					getHSLPort(aids[0].getIndexes()[0]).refresh();
				} else if (cmd.indexOf("-"+CommandModifier.ETH) >= 0 
						&& aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.GBE.toString())) {
					getGBEPort(aids[0].getIndexes()[0]).refresh();
				} else if (cmd.indexOf(CommandModifier.PFU.toString()) > 0) {
					getPFU(aids[0].getIndexes()[0]).handleDBCHG(aids);	
				} else if (cmd.indexOf("-"+CommandModifier.DSX1) >= 0) {
					getDSx1Port(
									aids[0].getIndexes()[0],
									aids[0].getIndexes()[1]).handleDBCHG();
				} else {
					// refresh entities
					refreshEntities(aids);
					// refresh related things to the entities.
					if (Command.isConnectionRelatedCommand(cmd)) {	// refresh connections for the entities.
						// Connection-related and VLAN commands refresh the connections of the
						// listed AIDs after refreshEntities, which re-queues itself on the TL1
						// worker when called on the Swing thread.
						refreshConnections(aids);
					} else if (cmd.indexOf(CommandModifier.VLAN.toString()) > 0) {
						refreshConnections(aids);
					} else if (cmd.indexOf(CommandVerb.DLT.toString()+"-"+CommandModifier.HSL.toString()) >= 0  && (aids[0] != null && aids[0].getPrefix().equals(AIDPrefix.HSL))){
						// Deleting or entering an HSL refreshes that HSL port only when the first
						// AID has the HSL prefix and the port entity exists.
						int id = aids[0].getIndexes()[0];
						if (getHSLPort(id) != null){
							getHSLPort(id).refresh();
						}
						   
					} else if (cmd.indexOf(CommandVerb.ENT.toString()+"-"+CommandModifier.HSL.toString()) >= 0   && (aids[0] != null && aids[0].getPrefix().equals(AIDPrefix.HSL))){
						int id = aids[0].getIndexes()[0];
						if (getHSLPort(id) != null){
							getHSLPort(id).refresh();
						}
					
					} else if (cmd.indexOf("-"+CommandModifier.ETH) >= 0 
							&& cmd.indexOf(""+CommandVerb.DLT) >= 0) {
						getSTP().refreshStpPort(false);
						getSTP().refreshStpInstances(false);
						getSTP().refreshStpInstancesPorts(true);
					}
				}
			} else {
				// aidType is reassigned inside each later else-if condition, so
				// getAIDTypeFromCommand can run up to three times for one message.
				AIDType aidType = null;
				// Clock, system, connection and bridge commands are recognized by the Command
				// helper predicates, tested in that order.
				if (Command.isClkRelatedCommand(cmd)) {
					refreshClock(message);
				} else if (Command.isSystemRelatedCommand(cmd)) {
					systemParams.refresh();
				} else if (Command.isConnectionRelatedCommand(cmd)) {
					refreshEnabledEntities();
				} else if (Command.isBridgeRelatedCommand(cmd)) {
					bridge.refresh();
				} else 	if (cmd.equalsIgnoreCase(Command.SET_DAT.toString()) ||
						cmd.equalsIgnoreCase(Command.SET_TMZONE.toString()) ||
						cmd.equalsIgnoreCase(Command.SET_DST.toString()) ||
						cmd.equalsIgnoreCase(Command.ED_SNTP_CLIENT.toString())){
					// Date, time zone, DST and SNTP client edits are compared as exact commands
					// and refresh systemDate.
					systemDate.refresh();	
				} else 	if (cmd.equalsIgnoreCase(Command.ED_COMM.toString())){
					// An exact ED-COMM with no AIDs refreshes the local Communication. After this,
					// a command that maps to a concrete AID type refreshes all entities of that
					// type with alarms, LOG refreshes the log set for RWA local sessions, and ALL
					// does nothing.
					communication.refresh();
				} else if ((aidType = Command.getAIDTypeFromCommand(cmd)) != null && aidType != AIDType.ALL && aidType != AIDType.LOG) {
					// refresh entities of this type
					refreshAlarmedEntity(aidType);
				} else if ((aidType = Command.getAIDTypeFromCommand(cmd)) != null && aidType == AIDType.LOG) { 
					if (session.getPrivilege() == UserPrivilege.RWA && !isRemoteAccess()) {
						logs.refresh();
					}
				} else if ((aidType = Command.getAIDTypeFromCommand(cmd)) != null && aidType == AIDType.ALL) 
				{
				}
			} 
		}
	}

	
	public String getRevision(){
		return rev;
	}

    
    /**
     * Creates every entity the product supports through the protected create* factories and
     * records the addressable ones in aidToEntity; the others are kept only in fields. Order
     * matters: systemParams exists before the MLU loop because getMLUsCount reads its dual-SDU
     * flag, and both SDU cards exist before createDualSDU looks them up.
     */
    protected void initEntities() {
        // The three CFM sets are created together, so either all of them or none of them exist.
        if (isSupported(SupportItem.CFM)) {
            this.cfmDomainsSet = createCFMDomainsSet();
            this.cfmMASet = createCFMMAsSet();
            this.cfmMEPSet = createCFMMepSet();
        }
        //Create required Entities according to boards count and
        //populate them into aidToEntity hash map
        if (isSupported(SupportItem.CES)) {
            // CES products always get one slot with four DSX1 ports, DSx1(1,1) to DSx1(1,4).
            for (int i = 1; i <= 1; i++) {
                for (int j = 1; j <= 4; j++) {
                    aidToEntity.put(DSFacilityAid.DSx1(i, j), createDSx1Port(i, j));
                }
            }
        }
        // systemParams is stored under SysAid.COM and kept in its field, which alarmsClient uses
        // for communication-type AIDs.
        aidToEntity.put(SysAid.COM, systemParams = createSystemParams());
        if (isSupported(SupportItem.ETH_PORTS)){
            // Ethernet ports 1 to getEthPortCount() plus the COLAN port are created only with
            // ETH_PORTS support.
            for (int i = 1; i <= getEthPortCount(); i++) {
                aidToEntity.put(CEthAid.Eth(i), createEthernetPort(i));
            }
            aidToEntity.put(CEthAid.COLAN(), createCOLAN());
        }
        if (isSupported(SupportItem.LAG_ETH_PORTS)){
            for (int i = 1; i <= getLAGCount(); i++)
                aidToEntity.put(CEthAid.Lag(i), createLAG(i));
        }
        // HSL numbering depends on the SDU. On a dual-SDU product whose SDU index is 2, HSLs start
        // at 33 and end at getHSLCount(); with density 32 that is HSL 33 to 64. Otherwise they run
        // from 1 to the count.
        for (int i = getFirstIndexOfHSL(); i <= getHSLCount(); i++) {
            aidToEntity.put(CEthAid.Hsl(i), createHSLPort(i));
        }
        if (isSupported(SupportItem.ETH_GBE_PORTS)){
            for (int i = 1; i <= 1; i++) {
                aidToEntity.put(CEthAid.GBE(i), createGBEPort(i));
            }
        }  
        // Each MLU gets getMLPCount() MLPs, 64 or 16, before the MLU card itself. On SDU index 2
        // of a configured dual system the loop covers MLUs 3 and 4, on SDU index 1 MLUs 1 and 2.
        for (int i = getFirstIndexOfMLU(); i <= getMLUsCount(); i++) {
            for (int j = 1; j <= getMLPCount(); j++) {
                aidToEntity.put(MLPAid.MLP(i, j), createMLP(i, j));
            }
            aidToEntity.put(EQPTAid.MLU(i), createMLUCard(i));
        }
        // Both SDU cards are always created, whatever getSDUCount reports.
        for (int i = 1; i <= 2; i++) {
            aidToEntity.put(EQPTAid.SDU(i), createSDUCard(i));
        }
        // SFP cards are created for both SDUs and both ports, four in all, when SFP_CARD is
        // supported.
        if (isSupported(SupportItem.SFP_CARD)) {
            for (int sdu = 1; sdu <= 2; sdu++) {
                for (int port = 1; port <= 2; port++) {
                    aidToEntity.put(EQPTAid.SFP(sdu, port), createSFPCard(sdu, port));
                }
            }
        }
        // getInitPFUCount ignores the configured dual-SDU flag, so every dual-SDU-capable product
        // gets 16 PFU entities here even when getPFUCount reports 8.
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
        // ML50 is created with ML50 or ML58R support; ML60 only with ML60 support and without
        // ML58R. getMLxx applies the same rule, so it returns whichever card was created here.
        if (isSupported(SupportItem.ML50_CARD) || isSupported(SupportItem.ML58R_CARD)) {
            aidToEntity.put(EQPTAid.ML50(), createML50Card());
        }
        if (isSupported(SupportItem.ML60_CARD) && !isSupported(SupportItem.ML58R_CARD)) {
            aidToEntity.put(EQPTAid.ML60(), createML60Card());
        }
        aidToEntity.put(EQPTAid.BPL(), createBPLModule());
        aidToEntity.put(LogAid.COMMAND_SDU(), createLog(LogAid.COMMAND_SDU()));
        aidToEntity.put(LogAid.INFO_SDU(), createLog(LogAid.INFO_SDU()));
        // Security support adds the SDU blackbox and audit logs plus three logs for each CPE 1 to
        // getCPECount().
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
        // Audio alarms are registered only for the locally attached NE.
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
        
        // If createDualSDU throws, the catch also skips the LLDP and CES clock creation below it,
        // leaving those fields null.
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
     * Replaces any existing mapping for the AID; does nothing once destroy() has set the map to
     * null.
     */
    public void setAidInAidToEntity(CAid aid, Object obj) {
        if (aidToEntity != null) {
            if (aidToEntity.containsKey(aid)) {
                aidToEntity.remove(aid);
            }
            aidToEntity.put(aid, obj);
        }
    }

    /**
     * The obj argument is not used; the mapping is removed by AID alone.
     */
    public void removeAidFromAidToEntity(CAid aid, Object obj) {        
        aidToEntity.remove(aid);
    }

    /**
     * Builds the three refresh lists. refresh() walks them from the end and doNextRefreshChunk
     * from the start, so the order of additions sets the refresh order in both.
     */
    protected void initRefreshEntities() {
        //All configurable entities should be refreshed
        configurableEntitiesForRefresh = new ArrayList(Arrays.asList(new Object[]{
            systemParams,
            communication,
            session,
            systemDate,
            envAlmSet,}));
        // The session is refreshed first so its privilege is known before deciding whether the log
        // set joins the list.
        session.refresh();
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
        // STP is listed for every product because createSTP runs without a support check.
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
        // Alarm refresh types are DSX1 with CES, ETH with Ethernet or GBE ports, CFM_MEP with CFM,
        // then EQPT and MLP always and LAG when supported. refresh() walks this list backwards, so
        // LAG, MLP and EQPT come first there.
        if (isSupported(SupportItem.CES)) {
            alarmedEntitiesForRefresh.add(AIDType.DSX1);
        }
        if (isSupported(SupportItem.ETH_PORTS) || isSupported(SupportItem.ETH_GBE_PORTS)) {
            alarmedEntitiesForRefresh.add(AIDType.ETH);
        }
        if (isSupported(SupportItem.CFM)) {
            alarmedEntitiesForRefresh.add(AIDType.CFM_MEP);
        }
        if (isSupported(SupportItem.L2PRIO_MARKING)) {
            configurableEntitiesForRefresh.add(l2PriorityMarkingIngressSet);
        }
        if (isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)) {
            configurableEntitiesForRefresh.add(l2PriorityMarkingEgressSet);
        }
        // EQPT and MLP are added for every product; only the types before and after them depend on
        // support items.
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
        // HSL PM needs both PM and HSL_PM support; MLP PM needs only MLP_PM.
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
     * isPeer and isAttached are exact complements of iface.isLocalNE(), and both need a live
     * interface.
     */
    public boolean isPeer() {
        return !iface.isLocalNE();
    }

    
    public boolean isAttached() {
        return iface.isLocalNE();
    }

    
    /**
     * Returns "" once the interface is gone.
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

    
    /**
     * Returns null for AIDs without an entity, including the null slots of the AID tables.
     */
    public AgentEntity getEntity(CAid aid) {
        return (AgentEntity) aidToEntity.get(aid);
    }

    
    /**
     * Full synchronous refresh, in this order: configurable entities, alarmed types, PM types,
     * progress monitors, enabled entities, TCA, privileged data, CFM MEPs and detected CPEs. The
     * ProcessWindow cancel flag is checked before most steps, so a cancel skips them; the TCA
     * refresh, the CFM MEP loop and the CPE loop have no such check.
     */
    public void refresh() {        
        if(getInterface() == null) {            
            return;
        }
        // The configurable list is walked from the last index down; null slots are skipped and the
        // interface is checked again before each entity.
        int i = configurableEntitiesForRefresh.size();
        while(i-- > 0) {
            if (((AgentEntity) configurableEntitiesForRefresh.get(i)!= null) && (!ProcessWindow.isCancelButtonPressed())) {                
                if(getInterface() != null) {
                    ((AgentEntity) configurableEntitiesForRefresh.get(i)).refresh();
                }
            }
        }
        // Alarmed types are also walked backwards, each refreshed with its alarms through
        // refreshAlarmedEntity.
        i = alarmedEntitiesForRefresh.size();
        while(i-- > 0) {
            if (!ProcessWindow.isCancelButtonPressed()) {
                refreshAlarmedEntity((AIDType) alarmedEntitiesForRefresh.get(i));
            }
        }
        
        // PM types are refreshed when general PM or MLP_PM is supported; the list itself already
        // holds only types whose features are present.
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
        
        // The user DB, ACL and SSH server data are read only for RWA sessions, each also gated by
        // its own support item.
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
        
        // Every MEP found on the NE is refreshed; any exception is printed and ends the MEP loop.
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
        // An HSL already up gets its detected CPE as one that comes up later does (COHSL.notifyNewAutonomous).
        for (int h = getFirstIndexOfHSL(); detectedCPEsList != null && h <= getHSLCount(); h++) {
            // Only HSLs whose IHSL exists and reports up are passed to the detected-CPE list.
            if (getIHSL(h) != null && getIHSL(h).isUp()) {
                detectedCPEsList.updateDetectedCPEByHSL(getIHSL(h));
            }
        }
    }

    
 
    /**
     * Refreshes the software-copy progress objects and, for RWA local sessions, the log progress.
     * Any exception is printed and skips the remaining steps of this method.
     */
    protected void refreshProgressMonitors() {
        try {
            //All CopyProgress entities should be refreshed
            this.getCopyRevProgress().refresh();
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
            if ((getSession().getPrivilege() == UserPrivilege.RWA) && (!isRemoteAccess())) {
                logs.refreshProgress();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

	/**
	 * Refreshes each listed entity with or without alarms; every AID must map to an
	 * AlarmedAgentEntity, as the cast requires.
	 */
	public void refreshAlarmedEntities(final CAid[] aids, final boolean refreshAlarms)
	{
		for (int i=0;i<aids.length;i++)
		{
			((AlarmedAgentEntity) getEntity(aids[i])).refresh(refreshAlarms);
		}
	}

	/**
	 * Re-reads configuration for a group of AIDs of one type and applies it on the Swing thread.
	 */
	@Override
	public void refreshEntities(final CAid[] aids)
	{        
		// Called on the Swing thread, the work is queued on the TL1 worker and this call returns
		// at once; on the worker the method blocks on TL1 commands and then on invokeAndWait.
		if (SwingUtilities.isEventDispatchThread())
		{
			getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refreshEntities(aids);
				}
			});
		}
		else
		{
			// Nothing happens for an empty array, an ALL AID, or a first AID with no entity. The
			// first entity's refresh command is reused for the whole array, so all AIDs have to be
			// of the same kind.
			if ((aids.length > 0) && (!aids[0].getAIDType().equals(AIDType.ALL)) && (getEntity(aids[0]) != null))
			{
                                
				final MetaLightCommand cmd = ((ConfigurableAgentEntity) getEntity(aids[0]))
						.getRefreshCommand();
				cmd.setAID(aids);
				final TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
				final CLine[] lines = resp.getLines();
				final CLine[] inventory_lines;
				// EQPT and MLP also need inventory data; other types leave inventory_lines null,
				// and the Swing block reads it only for those two types.
				if (aids[0].getAIDType() == AIDType.EQPT)
				{
					final MetaLightCommand cmd_inventory = new RetrieveInventory();
					cmd_inventory.setAID(aids);
					inventory_lines = getInterface().executeCommand(cmd_inventory.createTL1Command()).getLines();
				}
				else if (aids[0].getAIDType() == AIDType.MLP ) {
					final MetaLightCommand cmd_inventory = new MetaLightCommand(CommandVerb.RTRV,
							CommandModifier.INVENTORY,
							CommandModifier.LINE
							);
					cmd_inventory.setAIDWithoutChangeModifier(aids);
					inventory_lines = getInterface().executeCommand(cmd_inventory.createTL1Command()).getLines();
				}
				else
				{
					inventory_lines = null;
				}
				try
				{
					SwingUtilities.invokeAndWait(new Runnable()
					{
						final AIDType type = aids[0].getAIDType();
						/*
						 * (non-Javadoc)
						 * 
						 * @see java.lang.Runnable#run()
						 */
						@Override
						public void run()
						{
							// Response lines are indexed by the entity they name, Ethernet lines
							// being parsed with getEthPropertyValue; lines without an entity are
							// ignored.
							final Map aidToResult = new HashMap();
							for (int i = lines.length; i-- > 0;)
							{
								final CLine line = lines[i];
								final CAid wrongAid;
								if (type == AIDType.ETH)
								{
									wrongAid = (CAid) line.getEthPropertyValue(Property.ENTITY);
								}
								else
								{
									wrongAid = (CAid) line.getPropertyValue(Property.ENTITY);
								}
								if (wrongAid == null)
								{
									continue;
								}
								aidToResult.put(wrongAid, line);
							}
                                                        
							// An AID with a matching line gets its properties applied, its enabled
							// state set and, for alarmed entities, its primary state; an AID
							// missing from the response is cleared and disabled.
							for (int i = aids.length; i-- > 0;)
							{
								final ConfigurableAgentEntity entity = 
                                                                        (ConfigurableAgentEntity) getEntity(aids[i]);
								final CLine line = (CLine) aidToResult.get(aids[i]);
								if (line != null)
								{
									if (line.applyProperties(entity, entity.getProperties()))
									{
										entity.entityChanged = true;
									}
									if (entity instanceof EnabledAgentEntity)
									{
										((EnabledAgentEntity) entity).updateEnabledState(true);
									}
									if (entity instanceof AlarmedAgentEntity)
									{
										((AlarmedAgentEntity) entity)
												.applyNewPST((PrimaryState) line
														.getPropertyValue(Property.PST));
									}
								}
								else
								{ // not found
									entity.clearProperties();
									if (entity instanceof EnabledAgentEntity)
									{
										((EnabledAgentEntity) entity).updateEnabledState(false);
									}
								}
							}
							// fire events
							for (int i = aids.length; i-- > 0;)
							{
								// manageEvents runs for every AID only after all of them have been
								// updated.
								final AgentEntity entity = getEntity(aids[i]);
								entity.manageEvents();
							}
							// Inventory lines are put into the same map, replacing configuration
							// lines of the same AID. For EQPT, inventory properties are applied
							// only to cards that are not enabled.
							if (aids[0].getAIDType() == AIDType.EQPT)
							{
								for (int i = inventory_lines.length; i-- > 0;)
								{
									final CLine line = inventory_lines[i];
									final CAid aid = (CAid) line.getPropertyValue(Property.ENTITY);
									if (aid == null)
									{
										continue;
									}
									aidToResult.put(aid, line);
								}
								for (int i = aids.length; i-- > 0;)
								{
									final Card card = (Card) getEntity(aids[i]);
									if (!card.isEnabled())
									{
										final CLine line = (CLine) aidToResult.get(aids[i]);
										if (line != null)
										{
											if (line.applyProperties(card, card
													.getInventoryProperties()))
											{
												card.entityChanged = true;
											}
										}
									}
								}
							}
							else if (aids[0].getAIDType() == AIDType.MLP)
							{
								// for the inventory command
								for (int i = inventory_lines.length; i-- > 0;)
								{
									// For MLPs, inventory line properties go only to enabled MLPs,
									// which fire their events at once when something changed;
									// disabled MLPs are cleared.
									final CLine line = inventory_lines[i];
									final CAid aid = (CAid) line.getPropertyValue(Property.ENTITY);
									if (aid == null)
									{
										continue;
									}
									aidToResult.put(aid, line);
								}
								for (int i = aids.length; i-- > 0;)
								{
									final MLP mlp = (MLP) getEntity(aids[i]);
									if (mlp.isEnabled())
									{
										final CLine line = (CLine) aidToResult.get(aids[i]);
										if (line != null)
										{
											if (line.applyProperties(mlp, mlp
													.getPropertiesLineMlp()))
											{
												mlp.entityChanged = true;
												mlp.manageEvents();
											}
										}
									}
									else
                                                                        {
											mlp.clearProperties();
                                                                        }
								}
							}
						}
					});
				}
				catch (final Exception exc)
				{
					// invokeAndWait wraps an exception thrown inside the Runnable in
					// InvocationTargetException; either way it goes to ExcHandler.
					new ExcHandler().handle(exc);
				}
			}
		}
	}

	/**
	 * Refresh connections of entities.
	 * @param aids The entities whose connections to refresh. 
	 */
	public abstract void refreshConnections(CAid[] aids);

        /**
         * Refresh real time clock
         * @param cmd Command to read clock. 
         */
	public abstract void refreshClock(TL1Autonomous cmd);

        
        /**
         * Subclass hook called by refresh(), by the PR_ENABLED chunk and by the remote DBCHG
         * handler for connection commands without AIDs.
         */
        @Override
        public abstract void refreshEnabledEntities();

        /**
         * Get clock
         * @return underlying clock
         */
        public abstract Clock getClock();

        /**
         * Destroys a clock
         */
        protected abstract void destroyClock();

        /**
         * Subclass hook called from destroyMetaLightNE before destroyClock.
         */
        public abstract void destroyEnabledEntities();

	/**
	 * Shorthand that always includes alarms.
	 */
	@Override
	public void refreshAlarmedEntity(final AIDType aidType)
	{
		refreshAlarmedEntity(aidType, true);
	}

	/**
	 * Get a list of all installed MPs.
	 * @return The list of installed MLPs.
	 */
	public MLP[] getMlps()
	{
		// A null maximum MLP density gives an empty array.
		if (systemParams.getMaxMlpDensity()==null)
			return new MLP[0];
		
		getAidList(AIDType.MLP);
		final int actualNumOfMlps = systemParams.getMaxMlpDensity();

		// The array has one slot per MLP allowed by the density, filled with existing MLPs in
		// MLU-then-MLP order; slots not reached stay null at the end. Example: density 32 on SDU
		// index 2 of a dual system with 16 MLPs per MLU gives MLP(3,1) to MLP(3,16), then MLP(4,1)
		// to MLP(4,16).
		final MLP[] mlpList = new MLP[actualNumOfMlps];
		int row = 0;
		for (int i = getFirstIndexOfMLU();i <= getMLUsCount();i++)
			for (int j = 1;j <= getMLPCount();j++)
			{
				if ((row < actualNumOfMlps) && (((MLP) (getEntity(MLPAid.MLP(i, j)))) != null))
				{
					mlpList[row] = ((MLP) (getEntity(MLPAid.MLP(i, j))));
					row++;
				}
			}
		return mlpList;
	}

	/**
	 * Get a list of MPs that are accessible.
	 * 
	 * @return The list of accessible MLPs.
	 */
	public MLP[] getMlpsForPFU()
	{
		if (systemParams.getMaxMlpDensity()==null)
			return new MLP[0];
		final int actualNumOfMlps = systemParams.getMaxMlpDensity();

		final MLP[] mlpList = new MLP[actualNumOfMlps];
		int k = 0;
		// The loops count from zero and add 1 when building each AID, so they cover the same MLUs
		// and MLPs as getMlps. Only MLPs reporting isAccessible are kept, packed to the front;
		// each MLP entity has to exist because isAccessible is called without a null check.
		for (int i = getFirstIndexOfMLU() - 1;i < getMLUsCount();i++)
			for (int j = 0;j < getMLPCount();j++)
			{
				if ((k < actualNumOfMlps) && (((MLP) (getEntity(MLPAid.MLP(i + 1, j + 1))))
						.isAccessible()))
				{
					mlpList[k] = ((MLP) (getEntity(MLPAid.MLP(i + 1, j + 1))));
					k++;
				}
			}
		return mlpList;
	}

	
	/**
	 * Get MLP which is in the test access mode, if any.
	 * 
	 * @return The MLP which is in test access mode, or null if none.
	 */
	public MLP getMlpInTestAccess()
	{
		// Returns the first MLP in getMlps order that is in test access; null slots are skipped.
		final MLP[] mlpList = getMlps();

		for (int i = 0; i < mlpList.length; i++)
			if (mlpList[i] != null && mlpList[i].isInTestAccess())
				return mlpList[i];
		return null;
	}

	/**
	 * Get MLP which has loopback operation, if any.
	 * 
	 * @return The MLP which has loopback operation, or null if none.
	 */
	public MLP getMlpInLoopback()
	{
		final MLP[] mlpList = getMlps();

		for (int i = 0; i < mlpList.length; i++)
			if (mlpList[i] != null && mlpList[i].isLoopbackOperated())
				return mlpList[i];
		return null;
	}

	
	/**
	 * Get MLP which is in test access, if any.
	 * 
	 * @return The MLP which is in test access, or null if none.
	 */
	public MLP getMlpInMLT()
	{
		// Uses the same isInTestAccess test as getMlpInTestAccess, so both return the same MLP.
		final MLP[] mlpList = getMlps();

		for (int i = 0; i < mlpList.length; i++)
			if (mlpList[i] != null && mlpList[i].isInTestAccess())
				return mlpList[i];
		return null;
	}

	
	/**
	 * Get MLP which has TDR operation, if any.
	 * 
	 * @return The MLP which has TDR operation, or null if none.
	 */
	public MLP getMlpInTDR()
	{
		final MLP[] mlpList = getMlps();

		for (int i = 0; i < mlpList.length; i++)
			if (mlpList[i] != null && mlpList[i].isTDROperated())
				return mlpList[i];
		return null;
	}

	
	/**
	 * Get MLP which has tone Turn-Up operation, if any.
	 * 
	 * @return The MLP which has tone Turn-Up operation, or null if none.
	 */
	public MLP getMlpInTone()
	{
		final MLP[] mlpList = getMlps();

		for (int i = 0; i < mlpList.length; i++)
			if (mlpList[i] != null && mlpList[i].isToneOperated())
				return mlpList[i];
		return null;
	}

	/**
	 * Walks the alarmed types forward, unlike refresh(), which walks them backwards; null slots
	 * are skipped, and on the Swing thread the walk is queued on the TL1 worker.
	 */
	private void refreshAllAlarmedEntities()
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refreshAllAlarmedEntities();
				}
			});
		}
		else
		{

			for (int i = 0; i < alarmedEntitiesForRefresh.size(); i++)
			{
				if (alarmedEntitiesForRefresh.get(i) != null)
					refreshAlarmedEntity((AIDType) alarmedEntitiesForRefresh.get(i));
			}
		}
	}

	/**
	 * On the Swing thread the call is queued on the TL1 worker, or dropped without notice when the
	 * pair, its network element or the worker is missing. On the worker it sends the TL1 retrieves
	 * and then applies every result inside one invokeAndWait block.
	 */
	public void refreshAlarmedEntity(final AIDType aidType, final boolean refreshAlarms)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			if ((pair != null) && (pair.getNetworkElement() != null) && (getTL1Worker() != null))
			{
				getTL1Worker().invokeLater(new Runnable()
				{
					public void run()
					{
						refreshAlarmedEntity(aidType, refreshAlarms);
					}
				});
			}
		}
		else
		{

			CLine[] RTRV_lines_tmp = null;
			CLine[] ALM_lines_tmp = null;
			CLine[] EQPT_lines_tmp = null;
			CLine[] Line_lines_tmp = null;
			CLine[] performance_lines_tmp = null;

			if ((getInterface() != null) && (getInterface().getTL1NetworkInterface() != null))
			{
				// Ethernet types are handled entirely by a new EthernetPortSet, which refreshes
				// and returns here.
				if (aidType.equals(AIDType.ETH))
				{
					final AlarmedEntitySet ethernetPortSet = new EthernetPortSet(this);
					ethernetPortSet.refresh(refreshAlarms);
					return;
				}
				// Commands sent: the type's own retrieve, the conditions retrieve when
				// refreshAlarms is true, an inventory retrieve for EQPT, and two line retrieves
				// for MLP. An MLP refresh with alarms therefore sends four commands.
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, aidType);
				RTRV_lines_tmp = getInterface().executeCommand(cmd.createTL1Command())
						.getLines();
				if (refreshAlarms)
				{
					cmd = new RetrieveConditions(aidType);
					ALM_lines_tmp = getInterface().executeCommand(cmd.createTL1Command())
							.getLines();
				}
				if (aidType == AIDType.EQPT)
				{
					cmd = new RetrieveInventory();
					EQPT_lines_tmp = getInterface().executeCommand(cmd.createTL1Command())
							.getLines();
				}
				if (aidType == AIDType.MLP)
				{
					cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY,
							CommandModifier.LINE);
					Line_lines_tmp = getInterface().executeCommand(cmd.createTL1Command())
							.getLines();
					cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP,
							CommandModifier.LINE);
					performance_lines_tmp = getInterface()
							.executeCommand(cmd.createTL1Command()).getLines();
				}
			}
			else
			{
				// Without an interface or network interface nothing is sent or applied.
				return;
			}

			final CLine[] RTRV_lines = RTRV_lines_tmp;
			final CLine[] ALM_lines = ALM_lines_tmp;
			final CLine[] EQPT_lines = EQPT_lines_tmp;
			final CLine[] Line_lines = Line_lines_tmp;
			final CLine[] performance_lines = performance_lines_tmp;

			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					/*
					 * (non-Javadoc)
					 *
					 * @see java.lang.Runnable#run()
					 */
					@Override
					public void run()
					{
						final Map aidToResult = new HashMap();
						// The static AID table decides which entities are touched. Entities
						// missing from the response are cleared and disabled, so stale values do
						// not survive a refresh.
						final CAid[] aidList = getAidList(aidType);
						if (RTRV_lines != null)
						{
							for (int i = RTRV_lines.length; i-- > 0;)
							{
								final CLine line = RTRV_lines[i];
								final CAid aid = (CAid) line.getPropertyValue(Property.ENTITY);
								if (aid == null)
								{
									continue;
								}
								aidToResult.put(aid, line);
							}
						}
						for (int i = aidList.length; i-- > 0;)
						{
							final AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(aidList[i]);
							final CLine line = (CLine) aidToResult.get(aidList[i]);
							if (entity != null)
							{
								if (line != null)
								{
									if (line.applyProperties(entity, entity.getProperties()))
									{
										entity.entityChanged = true;
									}
									entity.updateEnabledState(true);
									entity.applyNewPST((PrimaryState) line
											.getPropertyValue(Property.PST));
								}
								else
								{ // not found
									entity.clearProperties();
									entity.updateEnabledState(false);
								}
							}
						}
						// Condition lines are grouped into one list per AID, and lines for AIDs
						// without an entity are dropped. Every entity of the type then gets
						// refreshAlarms, with null when no condition names it.
						if (refreshAlarms)
						{
							aidToResult.clear();
							for (int i = ALM_lines.length; i-- > 0;)
							{
								final CLine line = ALM_lines[i];
								final CAid aid;
								if (aidType == AIDType.ETH)
								{
									aid = (CAid) line.getEthPropertyValue(Property.ENTITY);
								}
								else
								{
									aid = (CAid) line.getPropertyValue(Property.ENTITY);
								}
								if (aid == null || getEntity(aid) == null)
								{
									continue;
								}
								List entityList = (List) aidToResult.get(aid);
								if (entityList == null)
								{
									entityList = new ArrayList();
									aidToResult.put(aid, entityList);
								}
								final IAlarmCondition cond = new AlarmCondition(
										(ConfigurableAgentEntity) getEntity(aid));
								line.applyProperties(cond, cond.getProperties());
								entityList.add(cond);
							}
							for (int i = aidList.length; i-- > 0;)
							{
								final AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(aidList[i]);
								if (entity != null)
								{
									entity.refreshAlarms((List) aidToResult.get(entity
											.getAid()));
								}
							}
						}
						// Inventory is applied to every card of the table that has an inventory
						// line, whether or not it is enabled, unlike refreshEntities.
						if (aidType == AIDType.EQPT)
						{
							for (int i = EQPT_lines.length; i-- > 0;)
							{
								final CLine line = EQPT_lines[i];
								final CAid aid = (CAid) line.getPropertyValue(Property.ENTITY);
								if (aid == null)
								{
									continue;
								}
								aidToResult.put(aid, line);
							}
							for (int i = aidList.length; i-- > 0;)
							{
								final Card card = (Card) getEntity(aidList[i]);
								final CLine line = (CLine) aidToResult.get(aidList[i]);

								if (line != null)
								{
									if (card != null)
									{
										if (line.applyProperties(card, card.getInventoryProperties()))
										{
											card.entityChanged = true;
										}
									}
								}
							}
						}
						// MLP line data mark the MLP changed whenever a line exists; performance
						// data mark it changed only when applyProperties reports a change.
						if (aidType == AIDType.MLP)
						{
							aidToResult.clear();
							for (int i = Line_lines.length; i-- > 0;)
							{
								final CLine line = Line_lines[i];
								final MLPAid aid = (MLPAid) line.getPropertyValue(Property.ENTITY);
								if (aid == null)
								{
									continue;
								}
								aidToResult.put(aid, line);
							}
							// toArray fills the presized array, so keys holds exactly the MLP AIDs
							// that had a line.
							MLPAid[] keys = new MLPAid[aidToResult.size()];
							keys = ((MLPAid[]) (aidToResult.keySet().toArray(keys)));
							for (int i = keys.length; i-- > 0;)
							{
								final MLP mlp = (MLP) getEntity(keys[i]);
								final CLine line = (CLine) aidToResult.get(keys[i]);
								if (line != null && mlp != null)
								{
									line.applyProperties(mlp, mlp.getPropertiesLineMlp());
									mlp.entityChanged = true;
								}
							}
							aidToResult.clear();
							for (int i = performance_lines.length; i-- > 0;)
							{
								final CLine line = performance_lines[i];
								final MLPAid aid = (MLPAid) line.getPropertyValue(Property.ENTITY);
								if (aid == null)
								{
									continue;
								}
								aidToResult.put(aid, line);
							}
							keys = new MLPAid[aidToResult.size()];
							keys = ((MLPAid[]) (aidToResult.keySet().toArray(keys)));
							for (int i = keys.length; i-- > 0;)
							{
								final MLP mlp = (MLP) getEntity(keys[i]);
								final CLine line = (CLine) aidToResult.get(keys[i]);

								if (line != null && mlp != null)
								{
									if (line.applyProperties(mlp, mlp.getPropertiesPerformanceMlp()))
									{
										mlp.entityChanged = true;
									}
								}
							}
						}
						// Events are managed for every entity in the table once all data sets have
						// been applied.
						for (int i = aidList.length; i-- > 0;)
						{
							final AgentEntity entity = getEntity(aidList[i]);
							if (entity != null)
								entity.manageEvents();
						}
					}
				});
			}
			catch (final Exception exc)
			{
				// The AID type is printed before the exception goes to ExcHandler, which shows
				// which type failed.
				DebugUtil.println(aidType.toString());
				new ExcHandler().handle(exc);
			}
		}
	}

        
        /**
	* Retrieves the alarms of all parts of the connected <code>NetworkElement</code>.
	*/
	public void refreshAlarmsAll()
	{
		// Retrieves the conditions of all entities with one command, plus environmental alarms
		// when ENV_CTRL is supported, and applies them on the Swing thread. Unlike
		// refreshAlarmedEntity, only entities named in the response are refreshed, so an entity
		// whose conditions have all cleared keeps its previous list.
		if (SwingUtilities.isEventDispatchThread())
                {
			getTL1Worker().invokeLater(new Runnable()
			{
                                @Override
				public void run()
				{
					refreshAlarmsAll();
				}
			});
                }
		else
		{
			CLine[] ENVALM_lines_tmp = null;
			MetaLightCommand cmd = new RetrieveConditions(AIDType.ALL);
			final CLine[] ALM_lines = getInterface().executeCommand(cmd.createTL1Command())
					.getLines();

			if ( isSupported(SupportItem.ENV_CTRL)) {
				cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.ALM,AIDType.ENV);
				ENVALM_lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
			}
			
			final CLine[] ENVALM_lines = ENVALM_lines_tmp;

			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					@Override
					public void run()
					{
						final Map aidToResult = new HashMap();
						for (int i = ALM_lines.length; i-- > 0;)
						{
							final CLine line = ALM_lines[i];
							final CAid aid = (CAid) line.getPropertyValue(Property.ENTITY);
							if (aid == null || getEntity(aid) == null)
							{
								continue;
							}
							List entityList = (List) aidToResult.get(aid);
							if (entityList == null)
							{
								entityList = new ArrayList();
								aidToResult.put(aid, entityList);
							}
							final IAlarmCondition cond = new AlarmCondition(
									(ConfigurableAgentEntity) getEntity(aid));
							line.applyProperties(cond, cond.getProperties());
							entityList.add(cond);
						}
						 
						// Environmental conditions go as one list to envAlmSet.refreshAllAlarms;
						// lines for unknown alarm AIDs are skipped.
						if(ENVALM_lines != null)
						{
							final List newAlarms = new ArrayList();
							for (int i = ENVALM_lines.length; i-- > 0;)
							{
								final EnvAlmAid aid = (EnvAlmAid)ENVALM_lines[i].getPropertyValue(Property.ENTITY);
								if(aid == null || envAlmSet.getEnvironmentalAlarm(aid) == null)
								{
									continue;
								}
								final EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition(envAlmSet.getEnvironmentalAlarm(aid));
								ENVALM_lines[i].applyProperties(newAlarm, newAlarm.getProperties());
								newAlarms.add(newAlarm);
							}
							envAlmSet.refreshAllAlarms(newAlarms);
						}
						for (final Iterator iter = aidToResult.keySet().iterator();iter
								.hasNext();)
						{
							final CAid aid = (CAid) iter.next();
							final AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(aid);
							entity.refreshAlarms((List) aidToResult.get(aid));
						}
						// manage events
						for (final Iterator iter = aidToResult.keySet().iterator();iter
								.hasNext();)
						{
							// Events are managed for exactly the AIDs that received conditions.
							final AgentEntity entity = getEntity((CAid) iter.next());
							entity.manageEvents();
						}
					}
				});
			}
			catch (final Exception exc)
			{
				new ExcHandler().handle(exc);
			}
		}
	}

	/**
	 * Sends the INIT command with the LOG_ALARM modifier from the TL1 worker; the response is not
	 * examined.
	 */
	public void initAlarmsHistory() {
		if (SwingUtilities.isEventDispatchThread()) {
			getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					initAlarmsHistory();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.LOG_ALARM);		
        getInterface().executeCommand(cmd.createTL1Command());
	}

	/**
	 * Loads past alarms into the event buffer only: the alarm list, the entities and the listeners
	 * are not touched. The constructor calls it when ALARM_HISTORY_LOG is supported.
	 */
	public void refreshAlarmsHistory() {
		if (SwingUtilities.isEventDispatchThread()) {
			getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshAlarmsHistory();
				}
			});	
			return;
		}
		try {
			// Get Alarms History: from the alarm log if supported, otherwise from the conditions of all entities
			MetaLightCommand cmd = null;
			// With the alarm history log the log of alarms is read; otherwise the current
			// conditions of all entities stand in for the history.
			if(isSupported(SupportItem.ALARM_HISTORY_LOG)) {
				cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LOG, AIDType.ALARMS);
			} else {
				cmd = new RetrieveConditions(AIDType.ALL);
			}
			final CLine[] lines = getInterface().executeCommand(cmd.createTL1Command(), new int[] { 90000 }).getLines();
			try {
				SwingUtilities.invokeAndWait(new Runnable() {

					@Override
					public void run() {
						Map aidToResult = new HashMap();
						for (int i = lines.length; i-- > 0;) {
							CLine line = lines[i];
							try {
								final CAid aid = (CAid) line.getPropertyValue(Property.ENTITY);
								if(aid == null)
									continue;
								if(getEntity(aid)==null)
									continue;
								List entityList = (List)aidToResult.get(aid);
								if(entityList == null)
									entityList = new ArrayList();
								IAlarmCondition condition = new AlarmCondition((ConfigurableAgentEntity)getEntity(aid));
								line.applyProperties(condition, condition.getProperties());
								// Conditions without a date are dropped, and a list is stored for
								// an AID only once it holds a dated condition. A failing line is
								// printed and skipped without stopping the others.
								if(condition.getDate()!=null) {
									aidToResult.put(aid, entityList);
									entityList.add(condition);
								}
							} catch(Exception e) {
								e.printStackTrace();
							}
						}
						for (Iterator iter = aidToResult.keySet().iterator(); iter.hasNext();) {
							CAid aid = (CAid)iter.next();
                            refreshAlarmsHistoty((List)aidToResult.get(aid));
                        }
					}
				});
			} catch (Exception exc) {
				new ExcHandler().handle(exc);
			}
            
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	
	/**
	 * Retrieves near-end PM modes for one AID type and applies them to each matching entity's NEND
	 * PMMode; manageEvents runs even when nothing changed.
	 */
	private void refreshPerformanceMonitoredEntities(final AIDType aidType) {
		if (SwingUtilities.isEventDispatchThread()) {
			getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshPerformanceMonitoredEntities(aidType);
				}
			});
			return;
		}
        CLine[] lines_tmp = null;
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.PMMODE, aidType);
        // Only the near-end location is requested, matching the getPMMode(Location.NEND) lookup
        // below.
        cmd.setProperty(PMProperty.MODE_LOCN, Location.NEND);
        lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();

        final CLine[] lines = lines_tmp;
		try {
			SwingUtilities.invokeAndWait(new Runnable() {

				@Override
				public void run() {
					for (int i = lines.length; i-- > 0;) {
						if(getEntity((CAid) lines[i].getPropertyValue(Property.ENTITY))!=null && 
								getEntity((CAid) lines[i].getPropertyValue(Property.ENTITY)) instanceof PerformanceMonitoredEntity) {
							PerformanceMonitoredEntity entity = (PerformanceMonitoredEntity)getEntity((CAid) lines[i].getPropertyValue(Property.ENTITY));
							PerformanceMonitoring.PMMode pmMode = entity.getPerformanceMonitoring().getPMMode(Location.NEND);
							if(pmMode==null)
								continue;
							if(lines[i].applyValues(pmMode, pmMode.getProperties()))
								((AgentEntity)entity).entityChanged=true;
							((AgentEntity)entity).manageEvents();
						}
					}
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}

	}

	/**
	 * Peform a single scheduled TL1 passive refresh action, if such an action is
	 * required.
	 * 
	 * A new periodic refresh cycle starts 6.5 minutes after the previous one was
	 * finished, and its chunks are performed at least 30 seconds apart
	 */
	public void doRefreshHandle() {
		
		// While the links tree has a selected node whose user object is not a Link, the method
		// returns at once, skipping periodic refresh, extra refresh, keep-alive and re-key alike.
		if (GlobalResources.getComTopFrame() != null && GlobalResources.getComTopFrame().getLinksTreePanel() != null
				&& GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode() != null
				&& GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode().getUserObject() != null
				&& !(GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode().getUserObject() instanceof Link))
			return;

		// The periodic refresh runs only when the globally selected NE has a top-frame menu with
		// periodic refresh turned on; that test concerns the selected NE, which is not necessarily
		// this object.
		if (GlobalResources.getSelectedNetworkElement() != null) {
			if (GlobalResources.getSelectedNetworkElement().hasTopFrameMenu() && GlobalResources.getSelectedNetworkElement().isPeriodicRefreshSelected()) {
				// Timeline: a cycle that finished at T left lastRefreshCycle = T. The first call
				// after T + 390 s switches to PR_ALARMED, and from then on one chunk runs per
				// call, each at least 30 s after the previous.
				if (periodicRefreshState == PR_DELAY && System.currentTimeMillis() - lastRefreshCycle >= PERIODIC_REFRESH_DELAY) {
					// start the periodic refresh if the last was done 6.5 minutes ago
					periodicRefreshState = PR_ALARMED;
				}
				if (periodicRefreshState != PR_DELAY && System.currentTimeMillis() - lastRefreshChunk >= PERIODIC_REFRESH_RESOLUTION) {
					// do next refresh chunk if the last one was done 30 seconds ago
					doNextRefreshChunk();
					// The cycle end is stamped only when the chunk just run returned the machine
					// to PR_DELAY.
					if (periodicRefreshState == PR_DELAY)
						lastRefreshCycle = System.currentTimeMillis();
				}
			}
		}
		// Extra refresh is independent of the periodic machine and runs whenever 10 s have passed.
		if (System.currentTimeMillis() - lastExtraRefresh > EXTRA_REFRESH_INTERVAL) { 
			// if its time for extra refresh entity do it.
			doExtraRefresh();
		}
		// The keep-alive fires only after keepAliveInterval ms without TL1 traffic in either
		// direction, so any other command traffic postpones it.
		if (keepAliveEnabled && System.currentTimeMillis() - lastTL1Activity >= keepAliveInterval) {
			// if its time for sending a keep alive do it.
			sendKeepAlive();
		}

		// check if its time to re-key
		if (iface != null
				&& isAttached()
				&& System.currentTimeMillis() - lastKeyChange > REPLACE_SESSION_KEY
				&& getInterface().getTL1NetworkInterface() instanceof TL1SSHInterface) {
			((TL1SSHInterface) getInterface().getTL1NetworkInterface()).startReKey();
			// The re-key is requested only for attached NEs over SSH, and the timestamp moves only
			// when a request has been issued.
			lastKeyChange = System.currentTimeMillis();
		}
	}

	/**
	 * perform the next refresh chunk of the periodic refresh.
	 * 
	 * period refresh is performed in several chunks. each chun is executed in
	 * the AWT thread, and then the GUI is free for some time before the next chunk
	 * is being performed. this allows interleaving between user actions and periodic
	 * refresh
	 */
	private void doNextRefreshChunk() {
		// Example with alarmed types [EQPT, MLP] and five configurable entities: calls 1 and 2
		// refresh EQPT and MLP; call 3 finds the list exhausted, falls through and refreshes the
		// progress monitors; call 4 refreshes enabled entities; calls 5 to 9 handle one
		// configurable entity each; call 10 resets to PR_DELAY.
		switch (periodicRefreshState) {
		case PR_ALARMED:
			// refresh the alarmed entities one type per chunk
			if (entityRefreshIndex < alarmedEntitiesForRefresh.size()) {

				AIDType type = (AIDType)alarmedEntitiesForRefresh.get(entityRefreshIndex++);
				refreshAlarmedEntity(type);
				break;
			} else {
				entityRefreshIndex = 0;
				periodicRefreshState = PR_MONITOR;
			}
			// there is no break intentionally !!!
		case PR_MONITOR:
   		    refreshProgressMonitors(); // update all progress monitors
			periodicRefreshState = PR_ENABLED;
			break;
		case PR_ENABLED:
            refreshEnabledEntities();
			periodicRefreshState = PR_CONFIG;
			break;
		case PR_CONFIG:
			// iterate over the configurable entities, one per chunk
			if (entityRefreshIndex < configurableEntitiesForRefresh.size()) {
				// A slot holding null is skipped.
				if((AgentEntity)configurableEntitiesForRefresh.get(entityRefreshIndex)!=null) {
					// An entity that reports no need for periodic refresh is skipped, but its slot
					// still uses up a whole chunk call, as a null slot does.
					if(((AgentEntity)configurableEntitiesForRefresh.get(entityRefreshIndex)).isPeriodicRefreshNeeded()) {					
						((AgentEntity)configurableEntitiesForRefresh.get(entityRefreshIndex++)).refresh();
					} else {
						entityRefreshIndex++;
					}
				} else {
					entityRefreshIndex++;
				}
			} else {
				entityRefreshIndex = 0;
				periodicRefreshState = PR_DELAY;
			}
			break;
		// PR_DELAY and any other value do nothing here, yet the chunk time below is still stamped.
		default:
			break;
		}

		// in any case, remember the last time this method was called
		lastRefreshChunk = System.currentTimeMillis();
	}

	/**
	 * does a RTRV-HDR command to avoid auto logout in case of periodical
	 * refresh is OFF
	 */
	private void sendKeepAlive() {
		// A header retrieve whose failures are printed and never thrown, so the caller's timing
		// checks go on.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.HDR);
		try {
			getInterface().executeCommand(cmd.createTL1Command());
		} catch (NoOutputFromTL1Exception ntl) {
			System.err.println("MetalightNE sendKeepAlive NO output !!!");
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * sends an ALW-NSREPT command to the network element
	 */
	@Override
	public void allowNonStandardReports() {
		// Failures are printed through DebugUtil and never thrown.
		try {
			getInterface().executeCommand(new MetaLightCommand(CommandVerb.ALW, CommandModifier.NSREPT).createTL1Command());
		} catch (Exception exc) {
			DebugUtil.println("allowNonStandardReports " + exc.getMessage());
		}
	}

	/**
	 *  sets the property MAV-VER at the NE log according to the software version
	 */
	public void updateVersionToMetaLIGHTLog() {

		// Writes the application's formatted release string to the MAV_VER property; any failure
		// is logged as the command being unsupported by this NE version.
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.INFO);
	
			cmd.setProperty(SystemProperty.MAV_VER, MessageFormat.format(GlobalResources.getLocalString("MAVVer.ReleaseFormat"),
					VersionSupport.getMetaASSISTVersion(), VersionSupport.getMetaASSISTBuild()));
			getInterface().executeCommand(cmd.createTL1Command());
		} catch(Exception exc) {
			DebugUtil.println("SET-INFO is not supported for this version");
		}
	}

	/**
	 * perform single extra refresh action on the element on top of the queue,
	 * and move that element to the end of the queue
	 */
	private void doExtraRefresh() {		
		// Rotates the queue: the head moves to the tail before it is refreshed, so [A, B, C]
		// refreshes A and leaves [B, C, A]. An AgentEntity runs perfromExtraRefresh, a CAid
		// refreshes its alarmed entity without alarms, an AIDType refreshes that type without
		// alarms, and a ConfigView redraws from its model.
		if (extraRefreshQueue.size() != 0) {
			Object obj = extraRefreshQueue.removeFirst();
			extraRefreshQueue.addLast(obj);
			if (obj instanceof AgentEntity) {
				((AgentEntity)obj).perfromExtraRefresh();
			} else { 
				if (obj instanceof CAid) {
					((AlarmedAgentEntity)getEntity((CAid)obj)).refresh(false);
				} else {
					if (obj instanceof AIDType) {
						refreshAlarmedEntity((AIDType)obj, false);
					} else {
						if (obj instanceof ConfigView) {
							((ConfigView)obj).refreshFromModel();
						}
					}
				}
			}
		}
		// The time is stamped even when the queue is empty.
		lastExtraRefresh = System.currentTimeMillis();
	}

	

	/**
	 * Duplicates are not filtered; an item registered twice is refreshed twice per round.
	 */
	@Override
	public void registerExtraRefreshEntity(Object view) {
		extraRefreshQueue.addLast(view);
	}

	@Override
	public void registerExtraRefreshEntity(CAid aid) {
		extraRefreshQueue.addLast(aid);
	}

	/**
	 * register this card as extra refresh element
	 */
	public void registerExtraRefreshEntity(AgentEntity entity) {
		extraRefreshQueue.addLast(entity);
	}

	@Override
	public void registerExtraRefreshEntities(AIDType type) {
		extraRefreshQueue.addLast(type);
	}

	@Override
	public void unregisterAllExtraRefreshEntities() {
		if (extraRefreshQueue != null)
			extraRefreshQueue.clear();
	}

	@Override
	public boolean isSupported(final Object item) {
		return productSupport.isSupported(item);
	}

	/**
	 * Asks the peer's product support; false when there is no pair or no peer.
	 */
	@Override
	public boolean isPeerSupported(final int item) {
		if (getPair() != null && getPair().getPeer() != null)
			return getPair().getPeer().getIProductSupport().isSupported(item);
		return false;
	}

	/**
	 * The version string has the form model-major. Everything before the last "-" goes to
	 * NEModel.valueOf, which throws IllegalArgumentException when no constant matches; splitting
	 * at the last hyphen lets model names contain hyphens.
	 */
	@Override
	public NEModel getModel() {
		String modelAndMajorBuild = mlVersion.toString();
		int modelLoc = modelAndMajorBuild.lastIndexOf("-");
		NEModel model = NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
		
		return model;
	}

	/**
	 * Parses the text after the last "-" of the version string as a double; a version ending in
	 * "-6.1" yields 6.1.
	 */
	private double getMajorVersion() {
		String modelAndMajorBuild = mlVersion.toString();
		int majorLoc = modelAndMajorBuild.lastIndexOf("-");
		double major = Double.valueOf(modelAndMajorBuild.substring(majorLoc + 1, modelAndMajorBuild.length()));
		
		return major;
	}

	/**
	 * Parses the text after the first "/" of rev: "6.1/27" yields 27. Without a "/" indexOf
	 * returns -1, so the whole string is parsed.
	 */
	private int getMinorVersion() {
		int minorLoc = rev.indexOf("/");
		int minor = Integer.valueOf(rev.substring(minorLoc + 1, rev.length()));
		
		return minor;
	}

	/**
	 * Returns 0 for null or empty input; otherwise the part before the first "/", so "6.1/27"
	 * gives 6.1, or the whole string when there is no "/" or it comes first. If parsing fails the
	 * catch parses the whole string again, so a non-numeric input ends in NumberFormatException
	 * for the caller.
	 */
	public double getMajorVersion(String revSw) {
		double major;		
		try{			
			if (revSw == null || revSw.isEmpty()) {
				return 0;
			}
			int majorLoc = revSw.trim().indexOf("/");
			if(majorLoc > 0)
				major = Double.valueOf(revSw.substring(0, majorLoc));
			else
				major = Double.valueOf(revSw);
			
		} catch(Exception e) {
			major = Double.valueOf(revSw);
		}	
		return major;
	}

	public ProductSupport getProductSupport() {
		return productSupport;
	}

	
	@Override
	public IProductSupport getIProductSupport() {
		return productSupport;
	}

	
	@Override
	public MLVersion getMLVersion() {
		return mlVersion;
	}

	
	public SDU getSDU(int slot) {
		return ((SDU) aidToEntity.get(EQPTAid.SDU(slot)));
	}

	@Override
	public ICard getISDU(int slot) {
		return ((ICard) aidToEntity.get(EQPTAid.SDU(slot)));
	}

	@Override
	public ICard getICPE(int slot) {
		return ((ICard) aidToEntity.get(EQPTAid.CPE(slot)));
	}

	
	public SFP getSFP(int sdu, int port) {
		 return (SFP)aidToEntity.get(EQPTAid.SFP(sdu, port));
	}

	
	@Override
	public ICard getISFP(int sdu, int port) {
		 return (ICard)aidToEntity.get(EQPTAid.SFP(sdu, port));
	}

	
	public PFU getPFU(int slot) {
		return ((PFU)aidToEntity.get(EQPTAid.PFU(slot)));
	}

	@Override
	public ICard getIPFU(int slot) {
		return ((ICard)aidToEntity.get(EQPTAid.PFU(slot)));
	}

	/**
	 * Without an index PFU 1 is returned; null after destroy() has removed the map.
	 */
	@Override
	public ICard getIPFU() {		
		if(aidToEntity != null)
			return ((ICard)aidToEntity.get(EQPTAid.PFU(1)));
		else return null;
	}

	/**
	 * SDU 2 when it reports active, otherwise SDU 1, without checking SDU 1's own state.
	 */
	public SDU getActiveSDU() {
		if (getSDU(2).isActive())
			return getSDU(2);
		else
			return getSDU(1);
	}

	@Override
	public ICard getActiveISDU() {
		if (getSDU(2).isActive())
			return getSDU(2);
		else
			return getSDU(1);
	}

	/**
	 * The counterpart of getActiveISDU: it returns the SDU that getActiveISDU does not.
	 */
	@Override
	public ICard getNonActiveSDU() {
		if (getSDU(2).isActive())
			return getSDU(1);
		else
			return getSDU(2);
	}

	/**
	 * Without dual-SDU support the index is always 1, whatever retrieveSDUIndex found.
	 */
	@Override
	public int getSDUIndex() {
		if (productSupport.isSupportedDualSDU())
			return sduIndex;
		return 1;
	}

	public ML50 getML50() {
		return ((ML50)aidToEntity.get(EQPTAid.ML50()));
	}

	
	public ML60 getML60() {
		return ((ML60)aidToEntity.get(EQPTAid.ML60()));
	}

	/**
	 * Same ML50/ML60 choice as initEntities, so it returns the card that was created; null when
	 * neither exists.
	 */
	public MLxx getMLxx() {
		if(isSupported(SupportItem.ML60_CARD) && ! isSupported(SupportItem.ML58R_CARD))
			return ((ML60)aidToEntity.get(EQPTAid.ML60()));
		else
			return ((ML50)aidToEntity.get(EQPTAid.ML50()));
	}

    @Override
    public ICard getIMLxx() {
        if(isSupported(SupportItem.ML60_CARD) && ! isSupported(SupportItem.ML58R_CARD))
            return ((ML60)aidToEntity.get(EQPTAid.ML60()));
        else
            return ((ML50)aidToEntity.get(EQPTAid.ML50()));
    }

	/**
	 * Two SDUs on a configured dual system; otherwise one with SDU_CARD_SINGLE support, else two.
	 * getSDUCountForPairTree below skips the dual check.
	 */
	@Override
	public int getSDUCount() {
		if(productSupport.isSupportedDualSDU() && getSystemParams().isDualSDU().booleanValue())
			return SDU_COUNT;
		else if(isSupported(SupportItem.SDU_CARD_SINGLE))
			return 1;
		else
			return SDU_COUNT;
	}

	public int getSDUCountForPairTree() {
		if(isSupported(SupportItem.SDU_CARD_SINGLE))
			return 1;
		else
			return SDU_COUNT;
	}

		
	/**
	 * Without a custom density: 16 with ML130, 1 with ML50, else 100. With a density on SDU index
	 * 2 of a dual-SDU product the value is offset by the first HSL index: density 32 gives 32 + 33
	 * − 1 = 64, the last HSL index. Otherwise the density itself.
	 */
	@Override
	public int getCPECount() {	
		if(hslDensity == null) {
			if(isSupported(SupportItem.ML130_CARD)) 
				return 16;
			
			if(isSupported(SupportItem.ML50_CARD)) 
				return 1;
			else
				return CPE_COUNT;
		} else {
			if(productSupport.isSupportedDualSDU() && getSDUIndex() == 2)  {
				return  hslDensity+getFirstIndexOfHSL()-1;
			}else if(productSupport.isSupportedDualSDU() && getSDUIndex() == 1)  {
				return  hslDensity;
				
			} else {
				return hslDensity;
			}
		}		
	}

	
	/**
	 * GBE products report one SFP; ML60 products report two with ML650S and one without; others
	 * report SFP_COUNT = 2.
	 */
	@Override
	public int getSFPCount() {
		if(isSupported(SupportItem.ETH_GBE_PORTS)) 
			return 1;
		if(isSupported(SupportItem.ML60_CARD)) {
			if(isSupported(SupportItem.ML650S_CARD))
				return 2;
			else
				return 1;
		}
		else
			return SFP_COUNT;
	}

	/**
	 * One with PFU_CARD support, 16 on a configured dual system, otherwise 8.
	 */
	@Override
	public int getPFUCount() {
		if(isSupported(SupportItem.PFU_CARD)) 
			return 1;		
		if(productSupport.isSupportedDualSDU() && getSystemParams().isDualSDU().booleanValue())
		{
			return PFU_COUNT_DUAL_SDU;
		} else	
			return PFU_COUNT;
	}

	
	/**
	 * Like getPFUCount but based on dual-SDU support alone, since initEntities calls it while
	 * systemParams has not yet been refreshed.
	 */
	public int getInitPFUCount() {
		if(isSupported(SupportItem.PFU_CARD)) 
			return 1;		
		if(productSupport.isSupportedDualSDU())
		{
			return PFU_COUNT_DUAL_SDU;
		} else	
			return PFU_COUNT;
	}

	public PFM getPFM() {
		return ((PFM)aidToEntity.get(EQPTAid.PFM()));
	}

	@Override
	public ICard getIPFM() {
		return ((ICard)aidToEntity.get(EQPTAid.PFM()));
	}

	public RLM getRLM() {
		return ((RLM)aidToEntity.get(EQPTAid.RLM()));
	}

	
	@Override
	public ICard getIRLM() {
		return ((ICard)aidToEntity.get(EQPTAid.RLM()));
	}

	
	public FCM getFCM() {
		return ((FCM)aidToEntity.get(EQPTAid.FCM()));
	}

	
	@Override
	public ICard getIFCM() {
		return ((ICard)aidToEntity.get(EQPTAid.FCM()));
	}

	
	public SCM getSCM() {
		return ((SCM)aidToEntity.get(EQPTAid.SCM()));
	}

	
	@Override
	public ICard getISCM() {
		return ((ICard)aidToEntity.get(EQPTAid.SCM()));
	}

	
	public BPL getBPL() {
		return ((BPL)aidToEntity.get(EQPTAid.BPL()));
	}

	
	@Override
	public ICard getIBPL() {
		return ((ICard)aidToEntity.get(EQPTAid.BPL()));
	}

	
	/**
	 * Returns the last MLU index rather than a plain count: 4 on SDU index 2 and 2 on SDU index 1
	 * of a configured dual system, so together with getFirstIndexOfMLU the ranges are 3 to 4 and 1
	 * to 2. Otherwise 1 with MLU_CARD_SINGLE, else 4.
	 */
	@Override
	public int getMLUsCount() {
		if(getSystemParams()!=null) {
			if(productSupport.isSupportedDualSDU() && getSystemParams().isDualSDU().booleanValue() && getSDUIndex() == 2)
				return 4;
			else if(productSupport.isSupportedDualSDU() && getSystemParams().isDualSDU().booleanValue() && getSDUIndex() == 1)
				return 2;
		}
		return (isSupported(SupportItem.MLU_CARD_SINGLE)) ? 1 : MLU_COUNT;
	}

	
	public MLU getMLU(int mluNumber) {
		if(aidToEntity != null)
			return ((MLU)aidToEntity.get(EQPTAid.MLU(mluNumber)));
		else return null;
	}

	@Override
	public ICard getIMLU(int mluNumber) {
		if(aidToEntity != null)
			return ((ICard)aidToEntity.get(EQPTAid.MLU(mluNumber)));
		else return null;
	}

	public abstract HSL getHSL(int lineNumber);

	@Override
	public abstract IHSL getIHSL(int lineNumber);

	
	/**
	 * Same as getCPECount, so on SDU index 2 it is the last HSL index rather than the number of
	 * HSLs.
	 */
	@Override
	public int getHSLCount() {
		return getCPECount();
	}

	public int getActualHSLCount() {
		return getActualCPECount();
	}

	/**
	 * Like getCPECount but without the dual-SDU offset: density 32 on SDU index 2 gives 32 here
	 * and 64 from getCPECount.
	 */
	public int getActualCPECount() {
		if(hslDensity == null) {
			if(isSupported(SupportItem.ML130_CARD)) 
				return 16;
			
			if(isSupported(SupportItem.ML50_CARD)) 
				return 1;
			else
				return CPE_COUNT;
			
		} else {
			return hslDensity;
		}
	}

	/**
	 * Always 3, although the LAG AID table holds 5 entries.
	 */
	@Override
	public int getLAGCount() {
		return LAG_COUNT_DEFAULT;		
	}

	
	public Session getSession() {
		return session;
	}

	
	@Override
	public ISession getISession() {
		return getSession();
	}

	public SystemDate getSystemDate() {
		return systemDate;
	}

	public Log getLog(LogAid aid){						
		return (Log)aidToEntity.get(aid);		
	}

    public UserDB getUserDB() {
        return userDB;
    }

    public Communication getCommunication() {
        return communication;
    }

    @Override
    public ICommunication getICommunication() {
        return communication;
    }

    public SystemParams getSystemParams() {
        return systemParams;
    }

    /**
     * This method returns a reference to the SystemParams
     */
    @Override
    public ISystemParams getISystemParams(){
        return systemParams;
    }

    public CopyRevProgress getCopyRevProgress() {
        return copyRev;
    }

    public CopySWProgress getCopySWProgressRep() {
        return copySwRep;
    }

    public CopySWProgress getCopySWProgressMavPc() {
        return copySwMavPc;
    }

    public CopySWProgress getCopySWProgressMavUnix() {
        return copySwMavUnix;
    }

    public CopySWProgress getCopySWProgressMLOLH() {
            return copySwMlOlh;
    }

    /**
     * Returns the MAV progress whose software type is available,
     * the PC one if neither is.
     */
    public CopySWProgress getCopySWProgressMav() {
	    // Prefers whichever of the PC and Unix progress objects reports an available software
	    // type, PC first; both exist only with MAV_SW_DOWNLOAD support.
	    if(copySwMavPc.getSwTypeAval()!=null)
		    return copySwMavPc;
	    if(copySwMavUnix.getSwTypeAval()!=null)
		    return copySwMavUnix;
	    return copySwMavPc;
    }

    /**
     * 
     * @return CopySWProgress - Array of MAV FW
     */
    public CopySWProgress[] getCopySWProgressMavBoth() {
	    // Always a two-element array, PC first then Unix; its elements are null without
	    // MAV_SW_DOWNLOAD support.
	    return new CopySWProgress[]{copySwMavPc, copySwMavUnix};
    }

    /**
     * This method returns a reference to the CopyRevProgress
     */
    @Override
    public ICopyRevProgress getICopyRevProgress(){
        return copyRev;
    }

    public CopyRepeatersProgress getCopyRepProgress() {
        return copyRep;
    }

    public SetupBackup getSetupBackup() {
        return setupBackup;
    }

    /**
     * This method returns a reference to the Setup/Backup
     */
    public ISetupBackup getISetupBackup(){
        return setupBackup;
    }

    /**
     * initEntities puts no T1, E1, T1 channel or T3 entities in the map, so these lookups return
     * only what setAidInAidToEntity or an overriding initEntities stored, or null.
     */
    public T1Port getT1Port(int port){
        return (T1Port)aidToEntity.get(DSFacilityAid.T1(port));
    }

    public E1Port getE1Port(int port){
        return (E1Port)aidToEntity.get(EFacilityAid.E1(port));
    }

    
    @Override
    public IPort getT1IPort(int port) {
        return (T1Port)aidToEntity.get(DSFacilityAid.T1(port));
    }

    
    @Override
    public IPort getT3IPort(int port) {
        return getT3Port(port);
    }

    
    @Override
    public IPort getE1IPort(int port) {
        return getE1Port(port);
    }

    /**
     * The fixed counts returned here match the AID table sizes in init(), not necessarily the
     * entities that exist.
     */
    public int getT1PortsCount(){
        return T1PORT_COUNT;
    }

    
    public int getE1PortsCount() {
        return E1PORT_COUNT;
    }

    public T1Channel getT1Channel(int t3port, int channel) {
        return (T1Channel)aidToEntity.get(DSFacilityAid.T1(t3port, channel));
    }

    public int getT3PortsCount(){
        return T3PORT_COUNT;
    }

    public T3Port getT3Port(int port){
        return    (T3Port)aidToEntity.get(DSFacilityAid.T3(port));
    }

    public DSx1Port getDSx1Port(int ces, int port) {
        return (DSx1Port)aidToEntity.get(DSFacilityAid.DSx1(ces, port));
    }

    @Override
    public IDSX1Port getIDSx1Port(int ces, int port) {
        return (DSx1Port)aidToEntity.get(DSFacilityAid.DSx1(ces, port));
    }

    @Override
    public int getDSx1PortCount() {
        return DSXPORT_COUNT;
    }

    @Override
    public int getCESPortCount() {
            return CESPORT_COUNT;
    }

    /**
     * Precedence: 50_EFM or ML58R give 1. ML60 gives 6 with ML650S, 5 with SFP and 4 otherwise.
     * ETH2 gives 4 or 2 on SDU_320 depending on giga ports, 6 on SDU_340, and otherwise 10 with
     * giga ports or 4. Without ETH2 the result is 1.
     */
    @Override
    public int getEthPortCount(){
        if (isSupported(SupportItem.ETH_PORTS_50_EFM) ||
                isSupported(SupportItem.ML58R_CARD))
        {
            return 1;
        } else
            if (isSupported(SupportItem.ML60_CARD))
            {
                if (isSupported(SupportItem.ML650S_CARD))
                    return 6;
                else
                    if (isSupported(SupportItem.SFP_CARD))
                        return 5;
                    else
                        return 4;
            }
            else
                if (isSupported(SupportItem.ETH_PORTS_ETH2))
                {
                    if (isSupported(SupportItem.SDU_CARD_320))
                    {
                        if (isSupported(SupportItem.ETH_GIGA_PORTS))
                            return 4;
                        else
                            return 2;
                    } else if (isSupported(SupportItem.SDU_CARD_340)){
                        return 6;

                    }else {
                        if (isSupported(SupportItem.ETH_GIGA_PORTS))
                            return 10;
                        else
                            return 4;
                    }
                } else
                    return 1;
    }

    /*Complete eth port count by a new product support.
     * Useful in the wizard when the instance still not created 
     */
    @Override
    public int getEthPortCount(IProductSupport newProductSupport){
        // The same decision evaluated against a product support not yet attached to an instance.
        // It has no ML650S_CARD or SDU_CARD_340 branch, so those products get the plain ML60 or
        // generic ETH2 answer here.
        if(newProductSupport.isSupported(SupportItem.ETH_PORTS_50_EFM) ||
                newProductSupport.isSupported(SupportItem.ML58R_CARD))
        {
            return 1;
        } else
            if(newProductSupport.isSupported(SupportItem.ML60_CARD))
            {
                if(newProductSupport.isSupported(SupportItem.SFP_CARD))
                    return 5;
                else
                    return 4;
            }
            else
                if(newProductSupport.isSupported(SupportItem.ETH_PORTS_ETH2))
                {
                    if(newProductSupport.isSupported(SupportItem.SDU_CARD_320))
                    {
                        if (newProductSupport.isSupported(SupportItem.ETH_GIGA_PORTS))
                            return 4;
                        else
                            return 2;
                    } else {
                        if (newProductSupport.isSupported(SupportItem.ETH_GIGA_PORTS))
                            return 10;
                        else
                            return 4;
                    }
                } else
                    return 1;
    }

    /**
     * 64 MLPs per MLU with MLU_CARD_WITH_32_MLPS support, otherwise 16; initEntities and getMlps
     * use this per-MLU count.
     */
    @Override
    public int getMLPCount(){
        if (isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)){
            return MLP_COUNT;
        }else{
            return MLP_COUNT_16;
        }
    }

    @Override
    public int getGBEPortCount() {
        return GBE_ETH_COUNT;
    }

    /**
     * Equals getEthPortCount() + 1 in every case except the generic ETH2 branch with GBE ports but
     * no giga ports, where it returns 1 + 10 = 11 while getEthPortCount gives 4. Example: ML60
     * with ML650S gives 7 against 6.
     */
    @Override
    public int getTotalEthPortCount(){
        int portCount = 1;
        if (isSupported(SupportItem.ETH_PORTS_50_EFM) ||
                isSupported(SupportItem.ML58R_CARD))
        {
            return 2;

        } else
            if (isSupported(SupportItem.ML60_CARD))
            {
              if (isSupported(SupportItem.ML650S_CARD))
                    return 7;
                else
                    if (isSupported(SupportItem.SFP_CARD))
                        return 6;
                    else
                        return 5;

            } else
                if (isSupported(SupportItem.ETH_PORTS_ETH2))
                {
                    if (isSupported(SupportItem.SDU_CARD_320))
                    {
                        if (isSupported(SupportItem.ETH_GIGA_PORTS))
                            return 5;
                        else
                            return 3;
                    }
                    else if (isSupported(SupportItem.SDU_CARD_340))
                    {
                        return 7;
                    }
                    else {
                        if (isSupported(SupportItem.ETH_GBE_PORTS) ||
                                isSupported(SupportItem.ETH_GIGA_PORTS))
                            portCount += 10;
                        else
                            portCount += 4;
                        return portCount;
                    }
                } else
                    return 2;
    }

    /**
     * First SFP position among the Ethernet ports: 2 on SDU_320, else 4.
     */
    @Override
    public int getFirstSfpOffset()
    {
        if (isSupported(SupportItem.SDU_CARD_320))
            return 2;
        else
            return 4;
    }

    /**
     * First giga Ethernet port: 3 on SDU_320, else 5, in both cases one more than
     * getFirstSfpOffset.
     */
    @Override
    public int getFirstGigaEth()
    {
        if (isSupported(SupportItem.SDU_CARD_320))
            return 3;
        else
            return 5;
    }

    
    @Override
    public int getFirstGigaEth(IProductSupport newProductSupport)
    {
        if (newProductSupport.isSupported(SupportItem.SDU_CARD_320))
            return 3;
        else
            return 5;
    }

    public EthernetPort getEthernetPort(CEthAid aid){
        return(EthernetPort)aidToEntity.get(aid);
    }

    public EthernetPort getEthernetPort(int port) {
        return (EthernetPort)aidToEntity.get(CEthAid.Eth(port));
    }

    public COLanPort getCOLanPort(){
        return (COLanPort)aidToEntity.get(CEthAid.COLAN());
    }

    @Override
    public IEthernetPort getIEthernetPort(CAid aid) {
        return (IEthernetPort)aidToEntity.get(aid);
    }

    @Override
    public IEthernetPort getIEthernetPort(int port) {
        return (IEthernetPort)aidToEntity.get(CEthAid.Eth(port));
    }

    @Override
    public IEthernetPort getICOLanPort(){
        return (IEthernetPort)aidToEntity.get(CEthAid.COLAN());
    }

    @Override
    public IEthernetPort getICPEPort(int port){
        return (IEthernetPort)aidToEntity.get(CEthAid.CPE(port));
    }

    @Override
    public IEthernetPort getIHSLPort(CAid aid){
        return (IEthernetPort)aidToEntity.get(aid);
    }

    public HSLPort getHSLPort(int port){
            return (HSLPort)aidToEntity.get(CEthAid.Hsl(port));
    }

    @Override
    public IEthernetPort getIHSLPort(int port){
            return (IEthernetPort)aidToEntity.get(CEthAid.Hsl(port));
    }

    public ILAG getLAG(int port){
        return (ILAG)aidToEntity.get(CEthAid.Lag(port));
    }

    public ILAG getLAG(CAid aid){
        return (ILAG)aidToEntity.get(aid);
    }

    public GBEPort getGBEPort(int port) {
            return (GBEPort)aidToEntity.get(CEthAid.GBE(port));
    }

    /**
     * One external control on ML60 products, otherwise EXT_CONTROL_COUNT = 4.
     */
    public int getExtControlCount(){
        if (isSupported(SupportItem.ML60_CARD))
            return 1;
        else
            return 4;
    }

    /**
     * ML60 is checked before ML50, giving 2, 1 or 4 environmental alarms.
     */
    @Override
    public int getEnvAlarmCount(){
         if (isSupported(SupportItem.ML60_CARD))
             return 2;
         if (isSupported(SupportItem.ML50_CARD))
             return 1;
         else
             return 4;
     }

    /**
     * Returns the reference for the Bridge
     */
    public Bridge getBridge() {
        return bridge;
    }

    @Override
    public IBridge getIBridge() {
        return bridge;
    }

    /**
     * Returns the reference for the ForwardDB
     */
    public ForwardDB getForwardDB(){
        return this.forwardDB;
    }

    /**
     * Returns the reference for the DuplicateMacDB
     */
    public DuplicateMacDB getDuplicateMacDB() {
        return duplicateMacDB;
    }

    /**
     * Returns the reference for the Bridge Tracer
     */
    public BridgeTracer getBridgeTracer() {
        return bridgeTracer;
    }

    public IBridgeTracer getIBridgeTracer() {
        return bridgeTracer;
    }

    public VLANSet getVLANSet() {
        return vlans;
    }

    @Override
    public IVLANSet getIVLANSet() {
        return vlans;
    }

    public LogSet getLogSet() {
        return logs;
    }

    
    @Override
    public ILogSet getILogSet(){
        return logs;
    }

    public L2PrioSet getL2PrioSet() {
        return l2PrioSet;
    }

    public L3PrioSet getL3PrioSet() {
        return l3PrioSet;
    }

    public ACL getACL() {
        return acl;
    }

    public SSHServer getSSHServer() {
        return sshServer;
    }

    /**
     * Returns the reference for the SNMP
     */
    public SNMP getSNMP() {
        return snmp;
    }

    public EnvironmentalAlarmSet getEnvironmentalAlarmSet() {
        return envAlmSet;
    }

    public ExternalControlSet getExternalControlSet() {
        return extContSet;
    }

    public TCASet getTCA() {
        return tca;
    }

    public STP getSTP() {
        return stp;
    }

    @Override
    public ISTP getISTP() {
        return stp;
    }

    public L2CP getL2CP(){
        return l2cp;
    }

    @Override
    public IL2CP getIL2CP(){
        return l2cp;
    }

    
    public BWStatistics getBWStat(){
        return bwStats;
    }

    @Override
    public IBWStatistics getIBWStat(){
        return bwStats;
    }

    public DetectedCPEsList getDetectedCPEsList(){
        return detectedCPEsList;
    }

    @Override
    public IDetectedCPEsList getIDetectedCPEsList(){
        return detectedCPEsList;
    }

    
    public DetectedEthsList getDetectedEthsList(){
        return detectedEthsList;
    }

    @Override
    public IDetectedEthsList getIDetectedEthsList(){
        return detectedEthsList;
    }

    
    public BwProfile getBwProfile(){
        return bwProfile;
    }

    public HSLProfile getHslProfile()
    {
        return hslProfile;
    }

    public L2PriorityMarkingIngressSet getL2PriorityMarkingIngressSet(){
        return l2PriorityMarkingIngressSet;
    }

    public L2PriorityMarkingEgressSet getL2PriorityMarkingEgressSet(){
        return l2PriorityMarkingEgressSet;
    }

    public MEFSet getMEFSet(){
        return mefSet;
    }

    @Override
    public IMEFSet getIMEFSet(){
       return mefSet;
    }

    public CFMDomainsSet getCFMDomainSet() {
    		return cfmDomainsSet;
    	}

    @Override
    public ICFMDomainsSet getICFMDomainSet() {
    		return cfmDomainsSet;
    }

    public CfmMASet getCfmMASet()
    {
        return cfmMASet;
    }

    @Override
    public ICFMMASet getICFMMASet()
    {
        return getCfmMASet();
    }

    public CfmMEPSet getCFMMEPSet()
    {
	    return cfmMEPSet;
    }

    @Override
    public ICFMMepSet getICFMMEPSet()
    {
	    return getCFMMEPSet();
    }

    
    public PortMirroring getPortMirroring(){
    	return portMirroring;
    }

    
    public DetectedSDU getDetectedSDU(){
    	return detectedSDU;
    }

    @Override
    public IDetectedSDU getIDetectedSDU(){
        return detectedSDU;
    }

    
    public CESClock getCesClock() {
    	return cesClock;
    }

    @Override
    public ICESClock getICesClock() {
    	return cesClock;
    }

    @Override
    public NEConnectionStatus getConnectionStatus() {
            return iface==null?null:iface.getConnectionStatus();
    }

    public Radius getRadius() {
            return radius;
    }

    @Override
    public IRadius getIRadius() {
            return radius;
    }

    public LLDP getLLDP(){
        return lldp;
    }

    public LLDPpeer getLLDPpeer(){
        return lldppeer;
    }

    /*
     * Returns the MLxx card of the given NE, or its active SDU card
     * when there is no MLxx card.
     */
    @Override
    public ICard getSystemCard(IMetaLightNE ne){
        // Works on the card of the NE passed in, which need not be this object: its MLxx card, or
        // its active SDU when it has none.
        ICard card = ne.getIMLxx();

        if (card == null)
            card = ne.getActiveISDU();

        return card;
    }

    /**
     * The old password is the one the pair stores for this NE.
     */
    @Override
    public void editPassword(String newPassword)
    {
        editPassword(getPair().getPassword(this), newPassword);
    }

    /**
     * The interface and the pair take the new password only after executeCommand returns, so if
     * the command throws both keep the old value.
     */
    @Override
    public void editPassword(String oldPassword, String newPassword){
        MetaLightCommand cmd=
                new EditPassword(getPair().getUser(this), oldPassword, newPassword);
        getInterface().executeCommand(cmd.createTL1Command());
        getInterface().setPassword(newPassword);
        getPair().setPassword(this, newPassword);
    }

    /**
     * Restarts the one-shot 210 s countdown; each call pushes the delayed MLP refresh further out.
     */
    void restartMLPsINITStateTimer(){
        if(mlpsInitStateTimer.isRunning()){
              mlpsInitStateTimer.stop();
        }
        mlpsInitStateTimer.start();
    }

    
    /**
     * This method is invoked when the alarms changed
     * @param alarms the new alarms
     * @param entity source entity
     */
    public void maintainAlarmsList(List alarms,AgentEntity entity) {

        // The pair is updated first; then this NE's list is diffed against the new list by equals.
        // Old [a, b] with new [b, c] gives added [c] and removed [a].
        pair.maintainAlarmsList(alarms,entity);

        List added = new ArrayList();
        List removed = new ArrayList();

        //Search the removed conditions
        for (int i = 0; i < this.alarms.size(); i++) {
            IAlarmCondition cond = (IAlarmCondition)this.alarms.get(i);
            if (!alarms.contains(cond)) {
                removed.add(cond);
            }
        }//for i

        //Search the added conditions
        for (int i = 0; i < alarms.size(); i++) {
            IAlarmCondition cond = (IAlarmCondition)alarms.get(i);
            if (!this.alarms.contains(cond)) {
                added.add(cond);
            }
        }//for i

        //Update the alarms list
        this.alarms.addAll(added);
        // After addAll and removeAll the list is [b, c] in the example. An event fires only on
        // change, only added conditions go to the event buffer, and the status bar is
        // re-initialized on every call.
        this.alarms.removeAll(removed);

        //If there are changes in the alarms list, fire alarmListChanged
        if (added.size() != 0 || removed.size() != 0) {
            fireAlarmEvent();
        }//if
       
        //add new alarms to events list if there were any
        if(added.size()!=0){
            eventBuffer.maintainAlarmsList(added);
        }
        if(pair.getNetworkElement()!=null&&pair.getNetworkElement().getStatusbar()!=null)
            ((StatusBar)pair.getNetworkElement().getStatusbar()).init();
    }

    /**
     * Passes history conditions to the buffer, which adds them without firing events or trimming.
     */
    void refreshAlarmsHistoty(List alarms){
        eventBuffer.refreshAlarmsHistoty(alarms);
    }

    
    /**
     * Adds one event to the buffer, trimmed to 200 entries, and notifies buffer listeners when it
     * was new.
     */
    void maintainEventList(IAlarmCondition cond){
        eventBuffer.maintainEventList(cond);
    }

    /********************************************************************************
     * This is the implementation of the AlarmsContainer interface
     *******************************************************************************/

    /**
     * This method returns the number of alarms in this container
     *
     * @return the number of alarms
     */
    @Override
    public int getAlarmsCount() {
        return alarms.size();
    }

    /**
     * This method returns the alarm condition at the given index
     *
     * @param index the index
     *
     * @return the condition at the given index
     */
    @Override
    public IAlarmCondition getAlarmConditionAt(int index) {
        return(IAlarmCondition)alarms.get(index);
    }

    //-----------------------------------------------------------------------
    //  AlarmListObservable Interface methods
    //-----------------------------------------------------------------------

    /**
     * Adds the specified AlarmListListener to receive AlarmListEvents from this
     * object.
     *
     * @param listener the AlarmListListener
     */
    @Override
    public void addAlarmListListener(AlarmListListener listener) {
        // Registered under the AlarmListListener class key; notified by fireAlarmEvent whenever
        // maintainAlarmsList changes the list.
        listenerList.add(AlarmListListener.class, listener);
    }

    /**
     * Removes the specified AlarmListListener so that it no longer receives
     * AlarmListEvent from this object.
     *
     * @param listener the AlarmListListener to be removed
     */
    @Override
    public void removeAlarmListListener(AlarmListListener listener) {
        listenerList.remove(AlarmListListener.class, listener);
    }

    /**
     * This method generates a alarmListChanged event and simulate the behavior
     * of the listenerList using class types as key and arrays of listeners
     * as value
     */
    private void fireAlarmEvent() {
        AlarmListEvent evt = new AlarmListEvent(this);

        //Get the listener list
        Object[] listeners = listenerList.getListenerList();
        /*Each listener occupies two elements in the listener list - A Class and a
        EventListener*/
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // Listeners are notified from the most recently added back to the first; entries of
            // other classes, such as accessibility listeners, are skipped.
            if (listeners[i] == AlarmListListener.class) {
                ((AlarmListListener)listeners[i + 1]).alarmListChanged(evt);
            }//if
        }//for i
    }

    /**
     * Exposed only as an AlarmsContainer, so callers can read and observe the buffer, while
     * additions go through this NE's package-private methods.
     */
    public AlarmsContainer getEventBuffer(){
        return this.eventBuffer;
    }

    public void clearEventBuffer(){
        this.eventBuffer.clear();
    }

    @Override
    public NotificationCode getCPEAlarmNotificationCode(int cpeIndex,int alarmNum){
        return envAlmSet.getCPEAlarmConditionAt(EnvAlmAid.ECCPE(cpeIndex),alarmNum).getNotificationCode();
    }

    
	@Override
	public int getCPEAlarmsCount(int cpeIndex) {
		return envAlmSet.getCPEAlarmsCount(EnvAlmAid.ECCPE(cpeIndex));
	}

	
	
	
	
    
    /**
     * Bounded history of alarm conditions with its own listeners. Entries are unique by equals,
     * and when the limit is exceeded the condition with the oldest date is removed, one at a time,
     * until the size fits.
     */
    private static final class EventBuffer implements AlarmsContainer
    {
        /**
         * Limit for single events, and for alarm lists on products without the alarm history log.
         */
        private static final int MAX_EVENT_BUFFER_SIZE = 200;
        // Larger event buffer when the alarm history log is supported.
        private static final int MAX_EVENT_BUFFER_SIZE_6_0 = 512;
        private ListenerList listenerList;
        private List buffer;
        private MetaLightNE metaLightNe;
        
        EventBuffer(TL1NEInterface iface, MetaLightNE newMetaLightNe)
        {
            buffer = new ArrayList();
            listenerList = new ListenerList();
            metaLightNe = newMetaLightNe;
        }
        
        void destroy()
        {
            if (buffer != null) {
                buffer.clear();
                buffer = null;
            }
            if (listenerList != null) {
                listenerList.removeAll();
                listenerList = null;
            }
        }
        
        /**
         * Adds new conditions starting from the end of the given list; trimming and one event
         * happen only when something was added. The limit is 512 when the alarm history log is
         * supported.
         */
        void maintainAlarmsList(java.util.List alarms)
        {
            boolean updated = false;
            int i = alarms.size();
            while (i-- > 0)
            {
                IAlarmCondition cond = (IAlarmCondition)alarms.get(i);
                if (buffer.contains(cond) == false) {
                    buffer.add(cond);
                    updated = true;
                }
            }
            if (updated) {
                checkBufferSize(true);
                fireAlarmEvent();
            }
        }
        
        /**
         * Single-condition variant; it always trims to 200, whatever the product supports.
         */
        public void maintainEventList(IAlarmCondition cond)
        {
            if (buffer.contains(cond) == false) {  
                buffer.add(cond);
                this.checkBufferSize();
                fireAlarmEvent();
            }
        }
        
        /**
         * Used when loading history: no trimming and no event, so the buffer can exceed its limit
         * until the next maintain call.
         */
        void refreshAlarmsHistoty(java.util.List alarms)
        {
            int i = alarms.size();
            while (i-- > 0) {
                IAlarmCondition cond = (IAlarmCondition)alarms.get(i);
                if (buffer.contains(cond) == false) {
                    buffer.add(cond);
                }
            }
        }
        
        /**
         * Fires an event so listeners learn that the buffer is now empty.
         */
        void clear()
        {
            buffer.clear();
            fireAlarmEvent();
        }
        
        /**
         * Fixed 200-entry limit. Each pass scans the whole buffer from the end for the smallest
         * getDate(); among equal dates the highest index is removed. With 203 entries three passes
         * remove the three oldest.
         */
        private void checkBufferSize()
        {
            // Event buffer for all versions.
            int maxBuffer = MAX_EVENT_BUFFER_SIZE;
            while (buffer.size() > maxBuffer)
            {
                long oldestDate = Long.MAX_VALUE;
                int oldestidx = -1;

                int i = buffer.size();
                while (i-- > 0) {
                    IAlarmCondition alarm = (IAlarmCondition)buffer.get(i);
                    long thisDate = alarm.getDate().getTime();
                    if (thisDate < oldestDate) {
                        oldestidx = i;
                        oldestDate = thisDate;
                    }
                }
                buffer.remove(oldestidx);
            }
        }
        
        /**
         * The same trimming with a limit of 512 when ALARM_HISTORY_LOG is supported; the boolean
         * argument only selects this overload.
         */
        private void checkBufferSize(boolean alarms)
        {
            // Default event buffer size.
            int maxBuffer = MAX_EVENT_BUFFER_SIZE;
            if (metaLightNe.isSupported(SupportItem.ALARM_HISTORY_LOG))
                maxBuffer = MAX_EVENT_BUFFER_SIZE_6_0;

            while (buffer.size() > maxBuffer) {
                long oldestDate = Long.MAX_VALUE;
                int oldestidx = -1;

                int i = buffer.size();
                while (i-- > 0) {
                    IAlarmCondition alarm = (IAlarmCondition)buffer.get(i);
                    long thisDate = alarm.getDate().getTime();
                    if (thisDate < oldestDate) {
                        oldestidx = i;
                        oldestDate = thisDate;
                    }
                }
                buffer.remove(oldestidx);
            }
        }
        
        @Override
        public int getAlarmsCount()
        {
            return buffer.size();
        }
        
        @Override
        public IAlarmCondition getAlarmConditionAt(int index)
        {
            return (IAlarmCondition)buffer.get(index);
        }
        
        @Override
        public void addAlarmListListener(AlarmListListener listener)
        {
            listenerList.add(AlarmListListener.class, listener);
        }
        
        @Override
        public void removeAlarmListListener(AlarmListListener listener)
        {
            listenerList.remove(AlarmListListener.class, listener);
        }
        
        private void fireAlarmEvent()
        {
            AlarmListEvent evt = new AlarmListEvent(this);
            Object[] listeners = listenerList.getListenerList();
            for (int i = listeners.length-2; i>=0; i-=2) {
                if (listeners[i] == AlarmListListener.class) {
                    ((AlarmListListener)listeners[i+1]).alarmListChanged(evt);
                }
            }
        }               
    }

    
	/**
	 * Synchronized; traffic in either direction resets the idle time measured by the keep-alive
	 * check in doRefreshHandle.
	 */
	@Override
	public synchronized void incomingTL1Activity(int bytes) {
		lastTL1Activity = System.currentTimeMillis();
	}

	@Override
	public synchronized void outgoingTL1Activity(int bytes) {
		lastTL1Activity = System.currentTimeMillis();
	}

    protected T1Port createT1Port(int idx)
    {
        return new T1Port(idx,this);
    }

    
    protected E1Port createE1Port(int idx)
    {
        return new E1Port(idx,this);
    }

    
    protected T1Channel createT1Channel(int t3idx, int idx)
    {
        return new T1Channel(t3idx,idx,this);
    }

    
    protected T3Port createT3Port(int idx)
    {
        return new T3Port(idx, this);
    }

    
    /**
     * The protected create* factories build each entity with this NE as owner; a subclass can
     * override one to return its own type, and initEntities and the constructor obtain their
     * objects only through them.
     */
    protected DSx1Port createDSx1Port(int idx, int channel)
    {
        return new DSx1Port(idx, channel, this);
    }

    
    protected EthernetPort createEthernetPort(int idx)
    {
        return new EthernetPort(idx,this);
    }

    
    protected COLanPort createCOLAN()
    {
        return new COLanPort(this);
    }

    
    protected HSLPort createHSLPort(int idx)
    {
        return new HSLPort(idx, this);
    }

    
    protected LAG createLAG(int idx)
    {
    	return new LAG(idx, this);
    }

    
    protected GBEPort createGBEPort(int idx)
    {
        return new GBEPort(idx, this);
    }

    /**
     * MLU cards are created after their MLPs in initEntities and stored under EQPTAid.MLU(slot).
     */
    protected MLU createMLUCard(int slot)
    {
        return new MLU(slot, this);
    }

    
    protected MLP createMLP(int slot, int idx)
    {
        return new MLP(slot,idx,this);
    }

    
    protected SDU createSDUCard(int idx)
    {
        return new SDU(idx, this);
    }

    protected SFP createSFPCard(int sdu, int port)
    {
        return new SFP(sdu, port, this);
    }

    
    protected PFU createPFUCard(int slot)
    {
        return new PFU(slot, this);
    }

    protected ML50 createML50Card()
    {
        return new ML50(this);
    }

    protected ML60 createML60Card()
    {
        return new ML60(this);
    }

    protected PFM createPFMModule()
    {
        return new PFM(this);
    }

    protected RLM createRLMModule()
    {
        return new RLM(this);
    }

    protected FCM createFCMModule()
    {
        return new FCM(this);
    }

    
    protected SCM createSCMModule()
    {
    	return 	new SCM(this);
    }

    
	protected BPL createBPLModule() {
		return new BPL(this);
	}

    
    /**
     * One Log entity per log AID; initEntities calls it for the SDU logs and, with security
     * support, for three logs per CPE.
     */
    protected Log createLog(LogAid aid)
    {
        return new Log(aid,this);
    }

    
    protected Communication createCommunication()
    {
        return new Communication(this);
    }

    
    protected SystemParams createSystemParams()
    {
        return new SystemParams(this);
    }

    protected CopyRevProgress createCopyRevProgress()
    {
        return new CopyRevProgress(this);
    }

    
    protected CopySWProgress createCopySWProgress(SWType swType)
    {
        return new CopySWProgress(this, swType);
    }

    
    protected CopyRepeatersProgress createCopyRepProgress()
    {
        return new CopyRepeatersProgress(this);
    }

    
    protected SetupBackup createSetupBackup()
    {
        return new SetupBackup(this);
    }

    
    protected SystemDate createSystemDate()
    {
        return new SystemDate(this);
    }

    
    /**
     * Called by the constructor before copyRev and every entity, since later construction steps
     * read the session.
     */
    protected Session createSession()
    {
        return new Session(this);
    }

    
    protected UserDB createUserDB()
    {
        return new UserDB(this);
    }

    
    protected VLANSet createVLANSet()
    {
        return new VLANSet(this);
    }

    
    
    protected LogSet createLogSet()
    {
        return new LogSet(this);
    }

    
    protected L2PrioSet createL2PrioSet()
    {
        return new L2PrioSet(this);
    }

    
    protected L3PrioSet createL3PrioSet()
    {
        return new L3PrioSet(this);
    }

    
    protected ACL createACL()
    {
        return new ACL(this);
    }

    
    protected SSHServer createSSHServer()
    {
        return new SSHServer(this);
    }

    
    protected Bridge createBridge()
    {
        return new Bridge(this);
    }

    
    protected ForwardDB createForwardDB()
    {
        return new ForwardDB(this);
    }

    
    protected DuplicateMacDB createDuplicateMacDB()
	{
		return new DuplicateMacDB(this);
	}

    
    protected BridgeTracer createBridgeTracer()
	{
    	return new BridgeTracer(this);
	}

    
    
    
    protected SNMP createSNMP()
    {
        return new SNMP(this);
    }

    
	
    protected TCASet createTCA() {
		return new TCASet(this);
	}

    
    protected STP createSTP()
    {
        return new STP(this);
    }

    
	protected L2PriorityMarkingIngressSet
		createL2PriorityMarkingIngressSet()
	{
		return new L2PriorityMarkingIngressSet(this);
	}

	protected L2PriorityMarkingEgressSet
		createL2PriorityMarkingEgressSet()
	{
		return new L2PriorityMarkingEgressSet(this);
	}

	
    
    protected BWStatistics createBwStats()
    {
        return new BWStatistics(this);
    }

    
    protected EnvironmentalAlarmSet createEnvAlarms()
    {
        return new EnvironmentalAlarmSet(this);
    }

    
    protected ExternalControlSet createExtControls()
    {
        return new ExternalControlSet(this);
    }

    
    
    protected BWProfileSet createBwProfiles()
    {
        return new BWProfileSet(this);
    }

    
    protected EVCSet createEVCSet()
    {
       return new EVCSet(this);
    }

    
    protected ServiceSet createServiceSet()
    {
       return new ServiceSet(this);
    }

    
    protected RuleSet createRuleSet()
    {
       return new RuleSet(this);
    }

    
    protected MEFSet createMEFSet()
    {
    	return new MEFSet(this);
    }

    
    protected CFMDomainsSet createCFMDomainsSet(){
    	return new CFMDomainsSet(this);
    }

    
	/**
	 * Public, unlike the neighbouring protected factories; initEntities uses it only with CFM
	 * support.
	 */
	public CfmMASet createCFMMAsSet() {
		return new CfmMASet(this);
	}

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

    
    protected CESClock createCesClock(){
    	return new CESClock(this);
    }

    
    //-------------------------------------------------------------------
    // AccessibilityEvent itf
    //-------------------------------------------------------------------

    @Override
    public void addAccessibilityListener(AccessibilityListener l)
    {
        // Accessibility listeners share listenerList with alarm-list listeners; the class key
        // keeps the two kinds apart.
        listenerList.add(AccessibilityListener.class, l);
    }

    @Override
    public void removeAccessibilityListener(AccessibilityListener l)
    {
        listenerList.remove(AccessibilityListener.class, l);
    }

    /**
     * Delivers the event to accessibility listeners from the most recently added back to the
     * first.
     */
    void fireAccessibilityEvent(AccessibilityEvent evt)
    {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i] == AccessibilityListener.class) {
                ((AccessibilityListener)listeners[i+1]).accessibilityChanged(evt);
            }
        }
    }

    /**
     * Releases the interface only without remote access; otherwise iface keeps its value. Each
     * owned object is destroyed and its field set to null, the alarm list is cleared, and
     * AlarmsManager drops the alarms stored under this NE's key.
     */
    public void destroy()
    {	    
        if (!isRemoteAccess() && iface != null) {
            iface.destroy();
            iface = null;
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
        // The forward DB's dynamic entries are cleared before it is destroyed.
        if (forwardDB != null) {
            forwardDB.clearDynamicForwardEntries();
            forwardDB.destroy();
            forwardDB = null;
        }
		if (duplicateMacDB != null) {
			duplicateMacDB.destroy();
			duplicateMacDB = null;
		}
        if (bridgeTracer != null) {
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

        // getNEKey still works here because destroy() leaves the pair untouched.
        if (alarms != null) {
            alarms.clear();
            alarms = null;
            AlarmsManager.getInstance().clearAlarms(getNEKey());
        }
        
        if (listenerList != null)
            listenerList.removeAll();
        if (eventBuffer != null)
            eventBuffer.destroy();
        
        
        mlVersion = null;
        // Only the reference is dropped; destroyMetaLightNE stops the timer before calling this
        // method.
        if (mlpsInitStateTimer !=  null) { 
	    	mlpsInitStateTimer = null;
		}
        if (extraRefreshQueue != null) {
        	extraRefreshQueue.clear();
        	extraRefreshQueue = null;
        }
        
        if (aidToEntity != null) {
        	aidToEntity.clear();
        	aidToEntity = null;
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
        if (configurableEntitiesForRefresh != null) {
        	configurableEntitiesForRefresh.clear();
        	configurableEntitiesForRefresh = null;
        }
        if (performanceMonitoredEntitiesForRefresh != null) {
        	performanceMonitoredEntitiesForRefresh.clear();
        	performanceMonitoredEntitiesForRefresh = null;
        }
        
        if (tdrAgents != null) {
        	Iterator iter = tdrAgents.values().iterator();
        	while (iter.hasNext()) {
        		TDR tdrAgent = (TDR)iter.next();
        		tdrAgent.destroy();
        	}
        	tdrAgents.clear();
        	tdrAgents = null;
        }
        if (tca != null) {
			tca.destroy();
			tca = null;
		}        
        if (bwStats != null) {
			bwStats.destroy();
			bwStats = null;
		}
        if (mefSet != null) {
			mefSet.destroy();
			mefSet = null;
		}
        if (cfmDomainsSet != null) {
        	cfmDomainsSet.destroy();
        	cfmDomainsSet = null;
        }
        
        if (cfmMASet != null) {
        	cfmMASet.destroy();
        	cfmMASet = null;
        }
        
        if (cfmMEPSet != null) {
        	cfmMEPSet.destroy();
        	cfmMEPSet = null;
        }
        
        if (hslProfile != null) {
        	hslProfile.destroy();
        	hslProfile = null;
        }
        
        if (portMirroring != null) {
        	portMirroring.destroy();
        	portMirroring = null;
        }
        if (radius != null) {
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
       
       if (cesClock != null){
    	   cesClock.destroy();
    	   cesClock = null;
       }
        System.out.println("MetalightNE destroy");
    }

    
    /**
     * Private factories: unlike the protected ones, these cannot be replaced by a subclass.
     */
    private DetectedCPEsList createDetectedCPEsList() {
    	return new DetectedCPEsList(this);
	}

    
    private DetectedEthsList createDetectedEthsList(){
    	return new DetectedEthsList(this);
    }

    
    private BwProfile createBwProfile() {
    	return new BwProfile(this);
	}

    
	private HSLProfile createHslProfile() {
		return new HSLProfile(this);
	}

	
	
	
    //-------------------------------------------------------------------
    // IMetaLightPair itf
    //-------------------------------------------------------------------

    @Override
    public IMetaLightPair getMetaLightPair()
    {
        return pair;
    }

    //-------------------------------------------------------------------
    // TL1Activity itf
    //-------------------------------------------------------------------	
	@Override
	public com.dalmetro.metalight.TL1Worker getTL1Worker() {
		// Requires a pair with a network element; refreshAlarmedEntity checks both before calling
		// it.
		return pair.getNetworkElement().getTL1Worker();
	}

    
	/**
	 * Returns "" when the pair or its network element is missing.
	 */
	@Override
	public String getNEKey() {
		
		return getMetaLightPair() != null && getMetaLightPair().getNetworkElement() != null ? getMetaLightPair().getNetworkElement().getKey() : "";
	}

	
	@Override
	public IUserDB getIUserDB(){
		return userDB;
	}

	
	@Override
	public IACL getIACL(){
		return acl;
	}

	
	@Override
	public ISNMP getISNMP(){
		return snmp;
	}

	
	@Override
	public ISystemDate getISystemDate(){
		return systemDate;
	}

	
	@Override
	public IUpgradeAgent getUpgradeAgent(){
		return copyRev;
	}

	
	@Override
	public ISSHServer getISSHServer(){
		return sshServer;
	}

	
	
	
	
	 /* Clears Ethernet statistics. 
     * Send new commands to the metaLightNE 
     */
    @Override
    public void clearEthernetStatistics()
    {
        EthernetStatistics.clearEthStatistics(this);
    }

    /**
     * The ne argument is not used; the status is computed for this NE. getEthernetPortMirrorStatus
     * below does the same, while isPortInMaintenace and getLAGStatus use the argument.
     */
    @Override
    public StringEnumeration getEthernetPortStatus(CAid aid, IMetaLightNE ne) {
        return EthernetPortStatus.getEthernetPortStatus((CEthAid) aid, this);
    }

    @Override
    public Boolean isPortInMaintenace(CAid aid, IMetaLightNE ne) {
        return ne.getIEthernetPort(aid).getMaintenance();
    }

    @Override
    public StringEnumeration getHslOperationalStatus(String sst) {
        return HSLOperationStatus.getOperationalStatus(sst);
    }

    @Override
    public String getEthPriorityLogic(IEthernetPort ethPort, boolean isSupportL2_3) {
        return EthPriorityLogic.getPriority((EthernetPort) ethPort, isSupportL2_3);
    }

    @Override
    public StringEnumeration getEthernetPortMirrorStatus(CAid aid, IMetaLightNE ne) {
        return EthernetPortStatus.getEthernetPortMirrorStatus(aid, this);
    }

    @Override
    public StringEnumeration getLAGStatus(CAid aid, IMetaLightNE ne) {
        return LAGStatus.getLAGStatus(aid, ne);
    }

    @Override
    public StringEnumeration getDSX1PortStatus(String sst) {
        return DSX1SecondaryState.getDSX1SecondaryState(sst);
    }

    @Override
    public StringEnumeration getPFUStatus(ICard pfu) {
        return CardStatus.getCardStatus((Card) pfu);
    }

    @Override
    public boolean isDSX1CLKState(String sst) {
        return DSX1SecondaryState.isCLKState(sst);
    }

    /**
     * Three on SDU index 2 of a dual-SDU product, else 1. It checks support only, not the
     * configured dual flag that getMLUsCount also reads.
     */
    @Override
    public int getFirstIndexOfMLU() {
        if (productSupport.isSupportedDualSDU() && getSDUIndex() == 2) {
            return 3;
        } else {
            return 1;
        }

    }

    /**
     * HSL numbering starts at 33 on SDU index 2 of a dual-SDU product, else at 1; getCPECount adds
     * the same offset.
     */
    @Override
    public int getFirstIndexOfHSL() {
        if (productSupport.isSupportedDualSDU() && getSDUIndex() == 2) {
            return 33;
        } else {
            return 1;
        }

    }

    /**
     * The first SDU index is 2 on SDU index 2 of a dual-SDU product, else 1.
     */
    @Override
    public int getFirstIndexOfSDU() {
        if (productSupport.isSupportedDualSDU() && getSDUIndex() == 2) {
            return 2;
        } else {
            return 1;
        }

    }

    /**
     * Helper method used to retrieve the Chassis type.
     *
     * @return the chassis type
     */
    private CardType retrieveChasiType(TL1NEInterface iface) {
        // Builds a temporary ProductSupport from model and major version only (minor 0, no
        // features or SDU type) to decide whether a query is needed. Without MLxx_CARD support it
        // reads the card type of the BPL AID from the first response line; with it, null is
        // returned.
        ProductSupport ps = new ProductSupport(getModel(), getMajorVersion(), 0, null, null);
        if (!ps.isSupported(SupportItem.MLxx_CARD)) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
            cmd.setAID(EQPTAid.BPL());
            TL1Response resp = null;
            resp = iface.executeCommand(cmd.createTL1Command());
            return (CardType) resp.getLines()[0].getPropertyValue(EquipmentProperty.CTYPE);
        } else {
            return null;
        }
    }

    /**
     * The same temporary support check. Without MLxx_CARD support the first index of the entity
     * AID in the first line of an unrestricted equipment retrieve becomes the SDU index; with it
     * the index is 1.
     */
    private int retrieveSDUIndex(TL1NEInterface iface) {
        ProductSupport ps = new ProductSupport(getModel(), getMajorVersion(), 0, null, null);
        if (!ps.isSupported(SupportItem.MLxx_CARD)) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
            TL1Response resp = null;
            resp = iface.executeCommand(cmd.createTL1Command());
            return ((Aid) resp.getLines()[0].getPropertyValue(EquipmentProperty.ENTITY)).getIndexes()[0];
        } else {
            return 1;
        }
    }

    /**
     * On a configured dual system the NE is a slave when systemParams does not report master; on
     * any other system it is never a slave.
     */
    @Override
    public boolean isSlave() {
        if (getProductSupport().isSupportedDualSDU() && getSystemParams().isDualSDU().booleanValue()) {
            return !getSystemParams().isMaster();
        } else {
            return false;
        }
    }

    /**
     * The partner is the SDU in the other slot: index 1 pairs with SDU 2, any other index with SDU
     * 1.
     */
    @Override
    public synchronized void createDualSDU() {
        ConnectionParameters sduCP = new ConnectionParameters();

        try {
            if (getSDUIndex() == 1) {
                detectedSDU = new DetectedSDU(this, getSDU(2));
            } else {
                detectedSDU = new DetectedSDU(this, getSDU(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            detectedSDU.setSDULogInActive(false);
        }
    }

    /**
     * Runs the login on a new thread. A TimeoutException leads to another attempt right away, and
     * any other exception stops the loop. On success the partner joins
     * configurableEntitiesForRefresh and is refreshed; outer failures are printed and mark it
     * logged out.
     */
    public void logInDetectedSDU() {
        // opens the link for the new SDU on a separate thread
        Thread t = new Thread(new Runnable() {
            public void run() {
                ConnectionParameters sduCP = new ConnectionParameters();
                boolean timeout;
                try {
                    sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters().clone();
                    sduCP.setAtt_user(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
                    sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());
                    timeout = true;
                    // timeout is reset to false before each attempt, so only a TimeoutException
                    // sets it back to true and repeats the loop.
                    while (!detectedSDU.isSDULogInActive() && timeout) {// retry until logged in or a non-timeout failure
                        try {// a timeout exception is thrown if the link could not be opened
                            timeout = false;
                            iface.login(sduCP.getAtt_user(), sduCP.getAtt_pass(), detectedSDU.getSDUAid().toString());
                            detectedSDU.setSDULogInActive(true);
                            // add the new sdu to configurableEntitiesForRefresh
                            configurableEntitiesForRefresh.add(detectedSDU);
                        } catch (TimeoutException e) {
                            timeout = true;
                            detectedSDU.setSDULogInActive(false);
                        } catch (Exception e) {
                            timeout = false;
                            detectedSDU.setSDULogInActive(false);
                        }
                    }

                    if (detectedSDU.isSDULogInActive() == true) {
                        // refresh only when the detected sdu logged in
                        refreshDetectedSDU();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (detectedSDU != null) {
                        detectedSDU.setSDULogInActive(false);
                    }

                }
            }
        });
        t.start();
    }

    /**
     * On the Swing thread it queues a task on the TL1 worker that sleeps 15 s and then calls this
     * method again. Off the Swing thread it logs in at once; unlike logInDetectedSDU, failures
     * reset the partner to default values.
     */
    public void logInByReportDetectedSDU() {
        // never run on the event dispatch thread - hand the work to the TL1 worker instead
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
                    new Runnable() {
                        public void run() {
                            // wait 15 seconds before logging in
                            try {
                                Thread.sleep(15000);
                            } catch (Exception e) {
                            }
                            logInByReportDetectedSDU();
                        }

                    });
            return;
        }


        // opens the link for the new SDU
        ConnectionParameters sduCP = new ConnectionParameters();
        boolean timeout;
        try {
            sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters().clone();
            sduCP.setAtt_user(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
            sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());
            timeout = true;
            while (!detectedSDU.isSDULogInActive() && timeout) {// retry until logged in or a non-timeout failure
                try {// a timeout exception is thrown if the link could not be opened
                    iface.login(sduCP.getAtt_user(), sduCP.getAtt_pass(), detectedSDU.getSDUAid().toString());
                    timeout = false;
                    detectedSDU.setSDULogInActive(true);
                    // add the new sdu to configurableEntitiesForRefresh
                    configurableEntitiesForRefresh.add(detectedSDU);
                } catch (TimeoutException e) {
                    timeout = true;
                    detectedSDU.setSDULogInActive(false);
                    detectedSDU.setDefaultValues();
                } catch (Exception e) {
                    timeout = false;
                    detectedSDU.setSDULogInActive(false);
                    detectedSDU.setDefaultValues();
                }
            }

            // The partner is refreshed after the loop whether or not the login succeeded.
            refreshDetectedSDU();
        } catch (Exception e) {
            detectedSDU.setSDULogInActive(false);
            detectedSDU.setDefaultValues();
        }
    }

    /**
     * Runs on the TL1 worker; any failure marks the partner logged out and resets it to default
     * values.
     */
    public void refreshDetectedSDU() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
                    new Runnable() {
                        public void run() {
                            refreshDetectedSDU();
                        }

                    });
            return;
        }
        ConnectionParameters sduCP = new ConnectionParameters();

        try {
            detectedSDU.refresh();
        } catch (Exception e) {
            detectedSDU.setSDULogInActive(false);
            detectedSDU.setDefaultValues();
        }
    }

    // builds the connection parameters of the detected SDU and logs in to it when it is not known yet
    public void updateDetectedSDUParameters() {
        // Runs only when the first element of the common links tree is a CO; the partner's
        // connection parameters start as a copy of the common ones.
        if (!GlobalResources.getCommonLinksTreePanel().isFirstElementCO()) {
            return;
        }

        ConnectionParameters sduCP = new ConnectionParameters();
        sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters().clone();
        sduCP.setAtt_user(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
        sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());
        String oldIdentifier = detectedSDU.getDetectedSDUOldIdentifier();
        sduCP.setName(detectedSDU.toString());
        // When the partner reports no IP, its name is used as the address and nothing more happens
        // in this call.
        if (detectedSDU.getDetectedSDUIp() == null) {
            sduCP.setIp_address(sduCP.getName());
            NeMng.getInstance().getNe(sduCP.getName());
        } else {
            if (detectedSDU.getDetectedSDUIp().equals("0.0.0.0")) {
                sduCP.setIp_address("");
            } else {
                sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());
                sduCP.setName(detectedSDU.toString());
                if (detectedSDU.getDetectedSDUIp() == null) {
                    sduCP.setIp_address(sduCP.getName());
                } else {
                    sduCP.setIp_address(detectedSDU.getDetectedSDUIp());
                }
            }
            detectedSDU.setConnectionParameters(sduCP);

            // A login dialog opens only when the partner's IP is unchanged or was never known, no
            // NE is registered under its name or address, the link is not serial and the address
            // is not empty.
            if (detectedSDU.getDetectedSDUOldIP() == null ||
                    detectedSDU.getDetectedSDUOldIP().equals(detectedSDU.getDetectedSDUIp())) {
                // log in to the detected SDU as a new element
                NetworkElement nt = NeMng.getInstance().getNe(sduCP.getName());
                if (nt == null && NeMng.getInstance().getNe(sduCP.getIp_address()) == null) {
                    if (!sduCP.isSerial() && !"".equals(sduCP.getIp_address())) {
                        LoginDialog.getInstance().loginDualSDUDevice(sduCP);
                        isLoginSDU = true;
                    }
                }
            }
        }
    }

    private void removeOldDetectedSDU(NetworkElement oldNetworkElement) {
        if (oldNetworkElement != null) {
            oldNetworkElement.getTopFrame().getLinksTreePanel().removeRemoteToEmptyIp(detectedSDU.getDetectedSDUOldIdentifier());
        }
    }

    /**
     * Requires a partner. The remote entry under its identifier is removed before the partner is
     * destroyed, and afterwards detectedSDU is null, so later readers check it.
     */
    public void removeDetectedSDU() {
        // remove the remote entry of the detected sdu before destroying it
        NetworkElement nt = NeMng.getInstance().getNe(detectedSDU.getDetectedSDUIdentifier());
        if (nt != null) {
            nt.getTopFrame().getLinksTreePanel().removeRemoteToEmptyIp(detectedSDU.getDetectedSDUIdentifier());
        }
        detectedSDU.destroy();
        detectedSDU = null;
    }

    @Override
    public String getTl1Ver() {
        return productSupport.getTl1Ver();
    }

    @Override
    public void setIsSDUPeer(boolean isPeer) {
        this.isSDUPeer = isPeer;
    }

    public boolean isSDUPeer() {
        return isSDUPeer;
    }

    @Override
    public boolean isLogInSDU() {
        return isLoginSDU;
    }

    public void setIsLoginSDU(boolean isLoginSDU) {
        this.isLoginSDU = isLoginSDU;
    }

    /**
     * Checks that the DSX port is configured as long mode.
     *
     * @param dsx1Aid the requested port as an aid
     * @param ne      the NE holding the port
     * @return true if the port's line mode is long
     */
    @Override
    public boolean isDSX1PortLineModeLong(CAid dsx1Aid, IMetaLightNE ne) {

        if (ne.getEntity(dsx1Aid) == null || !(ne.getEntity(dsx1Aid) instanceof IDSX1Port) || ((IDSX1Port) ne.getEntity(dsx1Aid)).getLineMode() == null)
            return false;

        return ((IDSX1Port) ne.getEntity(dsx1Aid)).getLineMode().equals(DSx1LineMode.LONG);
    }

    @Override
    public String toString() {
        return key;
    }

    @Override
    public boolean isDualSDU() {
        if (getProductSupport().isSupportedDualSDU() && getSystemParams().isDualSDU().booleanValue()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Index 1 maps to SDU 2 and any other index to SDU 1; a non-SDU AID throws
     * InternalSoftwareException.
     */
    @Override
    public CAid getOpositeSDU(CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.SDU)) {
            if (aid.getIndexes()[0] == 1) {
                return EQPTAid.SDU(2);
            } else {
                return EQPTAid.SDU(1);
            }

        } else {
            throw new InternalSoftwareException("getOpositeSDU( " + aid + " ) is not SDU card");
        }
    }

    /**
     * With SW_DOWNLOAD_SIMPLE only failed, in progress and completed are reported, tested in that
     * order; otherwise each upgrade state maps to the status of the same name. Returns null when
     * nothing matches, for example an idle simple download.
     */
    @Override
    public StringEnumeration getSWStatus() {
        SWStatus ret = null;
        if (copyRev.getIMetaLightNE().getIProductSupport().isSupported((SupportItem.SW_DOWNLOAD_SIMPLE))) {
            if (copyRev.isFailed()) {
                ret = SWStatus.LOAD_FAILED;
            } else if (copyRev.isInProgress()) {
                ret = SWStatus.LOADING;
            } else if (copyRev.isCompleted()) {
                ret = SWStatus.LOADED;
            }
        } else {
            UpgState state = copyRev.getUpgradeState();
            if (state == UpgState.LOADING) {
                ret = SWStatus.LOADING;
            } else if (state == UpgState.LOADED) {
                ret = SWStatus.LOADED;
            } else if (state == UpgState.LOAD_FAILED) {
                ret = SWStatus.LOAD_FAILED;
            } else if (state == UpgState.CANC_LOAD) {
                ret = SWStatus.CANC_LOAD;
            } else if (state == UpgState.INVOKING) {
                ret = SWStatus.INVOKING;
            } else if (state == UpgState.INVOKED) {
                ret = SWStatus.INVOKED;
            } else if (state == UpgState.INVOKE_FAILED) {
                ret = SWStatus.INVOKE_FAILED;
            } else if (state == UpgState.CANC_INVOKE) {
                ret = SWStatus.CANC_INVOKE;
            } else if (state == UpgState.COMMITING) {
                ret = SWStatus.COMMITING;
            } else if (state == UpgState.COMMITED) {
                ret = SWStatus.COMMITED;
            }
        }
        return ret;
    }

    /**
     * A disabled MLP is NOSYNC, and an enabled one without a secondary state yields null. The
     * secondary state is split at "&" so each token can be matched on its own.
     */
    @Override
    public StringEnumeration getMLPOperationalStatus(IMLP mlp) {
        if (mlp.isEnabled()) {
            String sst = mlp.getSST();
            if (sst == null) {
                return null;
            }
            StringTokenizer t = new StringTokenizer(sst, "&", false);
            String[] tokens = new String[t.countTokens()];
            for (int i = 0; i < tokens.length; i++) {
                tokens[i] = t.nextToken();
            }

            // Out-of-service-maintenance wins over every secondary state: DEACT with MAINT_WARNING
            // support, MAINT without it.
            if (((MLP) mlp).getPrimaryState() == PrimaryState.OOS_MT) {
                if (mlp.getMetaLightNE().getIProductSupport().isSupported((SupportItem.MAINT_WARNING))) {
                    return MLPStatus.DEACT;
                } else {
                    return MLPStatus.MAINT;
                }
            } else {

                // A SYNC token gives SYNC and an SGEO token gives UNKNOWN, tested in that order.
                if (ParseUtil.findString(MLPSecondaryState.SYNC.toString(), tokens, true) != -1) {
                    return MLPStatus.SYNC;
                } else if (ParseUtil.findString(MLPSecondaryState.SGEO.toString(), tokens, true) != -1) {
                    return MLPStatus.UNKNOWN;
                } else if ((mlp.getQual() != Qual.FLTEXCT && mlp.getQual() != Qual.FLTLOWRATE && mlp.getQual() != Qual.FLTNOSYNC) &&
                        ((mlp.getQual() != Qual.NONE) || ((mlp.getMetaLightNE().getIHSL((mlp.getHSLAid() == null) ? 1 : mlp.getHSLAid().getIndexes()[0])).getSST().indexOf(HSLSecondaryState.FIXRATE.toString()) != -1) ||
                                ((mlp.getMetaLightNE().getIHSL((mlp.getHSLAid() == null) ? 1 : mlp.getHSLAid().getIndexes()[0])).getSST().indexOf(HSLSecondaryState.DIAG.toString()) != -1) ||
                                ((mlp.getMetaLightNE().getIHSL((mlp.getHSLAid() == null) ? 1 : mlp.getHSLAid().getIndexes()[0])).getSST().indexOf(HSLSecondaryState.CALIBPEND.toString()) != -1)
                        )) {
                    // TRYSYNC needs a qualifier other than FLTEXCT, FLTLOWRATE and FLTNOSYNC that
                    // is either not NONE or paired with an HSL whose secondary state contains
                    // FIXRATE, DIAG or CALIBPEND. The HSL is the first index of the MLP's HSL AID,
                    // or HSL 1 when it has none; anything else is NOSYNC.
                    return MLPStatus.TRYSYNC;
                } else {
                    return MLPStatus.NOSYNC;
                }
            }
        } else {
            return MLPStatus.NOSYNC;
        }
    }

    public int getMaxCFMMepPerMA() {
        return 2;
    }

    @Override
    public boolean isSupportCFM() {
        return isSupported(SupportItem.CFM);
    }

    @Override
    public boolean isHSLPeer() {
        return false;
    }

    /*
     * SFP density; null when not supported.
     */
    @Override
    public Integer getSfpDensity() {
        return null;
    }

    /**
     * The software keys set; null by default.
     */
    public ISwKeysSet getISWkey() {
        return null;
    }

    /**
     * A plain substring search in the feature string, so a name that appears inside a longer
     * listed feature also matches.
     */
    @Override
    public boolean isFeatureSupported(String feature) {
        if (productSupport != null && productSupport.getFeatures() != null) {
            return productSupport.getFeatures().indexOf(feature.toString()) != -1;
        } else {
            return false;
        }
    }

    // whether the part number contains G, which means it is ML2.
    @Override
    public boolean isML2G() {
        // False when there is no MLxx card or it has no part number.
        if (getMLxx() != null && getMLxx().getPartNumber() != null) {
            return getMLxx().getPartNumber().contains("G");
        } else {
            return false;
        }

    }

    @Override
    public boolean is688_698DropAndContinue() {
        return false;
    }

    /**
     * Scans this SDU's HSL range for an HSL whose site is STU_R; each IHSL has to be a COHSL, as
     * the cast requires.
     */
    @Override
    public boolean isAtLeastOneHslIsCPE() {
        int firstHSL = getFirstIndexOfHSL();
        for (int i = firstHSL; i <= getHSLCount(); i++) {
            COHSL hslTemp = (COHSL) getIHSL(i);
            if (hslTemp.getSite() != null)
                if (Site.STU_R.equals(hslTemp.getSite())) {
                    return true;
                }
        }
        return false;
    }

    /**
     * Returns true at the first HSL in this SDU's range that reports up.
     */
    @Override
    public boolean isAtLeastOneHslIsUP() {
        int firstHSL = getFirstIndexOfHSL();
        for (int i = firstHSL; i <= getHSLCount(); i++) {
            COHSL hslTemp = (COHSL) getIHSL(i);
            if (hslTemp.isUp()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IIGMP getIIGMP() {
        return null;
    }

    @Override
    public boolean isY1731() {
        return false;
    }

    @Override
    public IErpsRingSet getIErpsRingSet() {
        return null;
    }

    @Override
    public ILLDP getILLDP() {
        return null;
    }

    @Override
    public StringEnumeration getChasiType() {
        return chasiType;
    }

    @Override
    public boolean isTl1VerSupportandUp(String supportedTl1Ver, double supportedTl1Rev) {
        return ProductSupport.isTl1VerSupportandUp(supportedTl1Ver, supportedTl1Rev);
    }

    @Override
    public ISNMPUsers getISNMPUsers() {
        return null;
    }

    /**
     * Part number of the system card, or "" when there is none.
     */
    @Override
    public String getPartNumber() {
        ICard tempCard = getSystemCard(this);
        if (tempCard != null) {
            return tempCard.getPartNumber();
        }
        return "";
    }

    @Override
    public IERPSRing getIERPS(int ringID) {
        return null;
    }
}
