package com.belreNex.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.RuleAid;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.MLVersion;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.DSFacilityAid;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.EringAid;
import com.belreNex.mlenum.ExtClkAid;
import com.belreNex.mlenum.LogAid;
import com.belreNex.pcgui.bandwidthProfile.metalight.BwProfile;
import com.belreNex.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.belreNex.pcgui.detectedEths.metalight.DetectedEthsList;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import com.belreNex.util.ListenerList;
import com.belreNex.version.ProductSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {

  /**
   * Refreshes the detected CPE list every 50 seconds, at most five times, while its running flag
   * is set.
   */
  private class UpdateCommPeer {
    private Thread updateCommPeer = null;
    private boolean isRunning = false;
    public UpdateCommPeer() {
      updateCommPeer = new Thread() {
        private boolean isRunning = false;

        @Override
        public void run() {
          // The loop ends early once isRunning is false, but a refresh already waiting in the
          // sleep still runs once.
          for (int i = 0; i < 5 && isRunning; i++) {
            try {
              // An interrupt only cuts the wait short; the refresh still runs and the loop goes
              // on.
              Thread.sleep(50000);
            } catch (InterruptedException ex) {}
            getIDetectedCPEsList().refresh();
          }
        }
      };
    }

    public void startCommPeer() {
      // A Thread can be started only once, so a second call throws IllegalThreadStateException.
      if (updateCommPeer != null) {
        setIsRunning(true);
        updateCommPeer.start();
      }
    }

    public void setIsRunning(boolean isRun) {
      isRunning = isRun;
    }

    public boolean isAlive() {
      if (updateCommPeer != null) {
        return updateCommPeer.isAlive();
      }

      return false;
    }
  }

  public static final String LOG_NAME = "ALARM";
  protected static final String maintField = "maintenance";
  /**
   * Interval for entity update in milliseconds
   */
  public static final int PERIODIC_REFRESH_DELAY = 390000;
  /**
   * Determines how accurate the interval in PERIODIC_REFRESH_DELAY should be
   */
  public static final int PERIODIC_REFRESH_RESOLUTION = 30000;
  /**
   * Determines how frequently the keep alive command is send.
   */
  public static final int KEEP_ALIVE_INTERVAL = 15000;
  /**
   * Minimum gap, in milliseconds, between two extra refreshes taken from extraRefreshQueue.
   */
  public static final int EXTRA_REFRESH_INTERVAL = 10000;
  /**
   * Determines how frequently the session key is changed.
   */
  public static final int REPLACE_SESSION_KEY = 3000000;
  /**
   * States of periodicRefreshState, stepped through in this order: delay, then alarmed, monitored,
   * enabled and configurable entities.
   */
  private static final int PR_DELAY = 0;
  private static final int PR_ALARMED = 1;
  private static final int PR_MONITOR = 2;
  private static final int PR_ENABLED = 3;
  private static final int PR_CONFIG = 4;
  // Global constants that define maximum numbers in the NE
  protected static final int MLU_COUNT = 4;
  protected static final int MLU_COUNT_DUAL_SDU = 2;
  protected static final int SDU_COUNT = 2;
  protected static final int HSL_COUNT = 128;
  protected static final int MLP_COUNT = 64;
  protected static final int ETH_COUNT = 10;
  protected static final int ETH_COUNT_100 = 2;
  protected static final int ETH_COUNT_100L = 1;
  protected static final int ETH_COUNT_50 = 1;
  protected static final int ETH_COUNT_60 = 4;
  protected static final int ETH_COUNT_320 = 2;
  protected static final int ETH_COUNT_340 = 6;
  protected static final int ETH_COUNT_WITHOUT_GBE = 4;
  protected static final int ETH_COUNT_ML400 = 6;
  protected static final int ETH_COUNT_ML400G = 10;
  protected static final int CPE_ETH_COUNT = 128;
  protected static final int GBE_ETH_COUNT = 1;
  protected static final int CPE_COUNT = 128;
  protected static final int SFP_COUNT = 8;
  protected static final int SFP_COUNT_DEFAULT = 2;
  protected static final int SFP_COUNT_60 = 1;
  protected static final int SFP_COUNT_650S = 2;
  protected static final int SFP_COUNT_400 = 4;
  protected static final int SFP_COUNT_400G = 8;
  protected static final int CPE_COUNT_130 = 16;
  protected static final int CPE_COUNT_50 = 1;
  protected static final int CPE_COUNT_400 = 64;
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
  protected static final int PFU_COUNT_SDU_4XX = 32;
  protected static final int LAG_COUNT = 5;
  protected static final int LAG_COUNT_SDU4xx = 5;
  protected static final int LAG_COUNT_DEFAULT = 3;
  protected static final int MLP_COUNT_16 = 16;
  protected static final int CESPORT_COUNT = 1;
  protected static final int DSXPORT_COUNT = 4;
  protected static final int RULE_COUNT = 2048;
  private static Map<AIDType, CAid[]> aidTypeToAidList;

  private boolean isSDUPeer;
  private boolean isHSLPeer = false;
  private boolean isLoginSDU = false;
  private boolean isSDURedundent;
  private boolean isSFPRedundent;
  private UpdateCommPeer updateCommPeer;
  private ArrayList<String> hslsPeerList;
  private Map<IDetectedCPE, Boolean> mapCpeDsx1PortsStates;
  /**
   * Ports listed as sync sources, in this fixed order.
   */
  private String[] synchEPorts = {"ETH-3", "ETH-4", "ETH-5", "ETH-6", "HSL-1"};
  private RDssSMode rdssMode;
  private boolean wasDestory = false;
  private boolean isInit = true;

  /**
   * Builds one static table from each AIDType to every aid the largest configuration can hold. The
   * sizes come from the maximum constants, not from the connected unit's densities. The table is
   * static, so each call replaces it for every instance.
   */
  private void init() {
    aidTypeToAidList = Collections.synchronizedMap(new HashMap<AIDType, CAid[]>());
    int dsx1Port = DSXPORT_COUNT;
    CAid[] array = new CAid[dsx1Port];
    int idx = 0;
    idx = 0;
    // Filled by CES port, then DSX1 port, so CES 1 port 3 is at index 2.
    array = new CAid[CESPORT_COUNT * DSXPORT_COUNT];
    aidTypeToAidList.put(AIDType.DSX1, array);
    for (int i = 1; i <= CESPORT_COUNT; i++) {
      for (int j = 1; j <= DSXPORT_COUNT; j++) {
        array[idx++] = DSFacilityAid.DSx1(i, j);
      }
    }

    int mluCount = MLU_COUNT;
    int mlpCount = MLP_COUNT;
    idx = 0;
    // Filled MLU-major: entry (i-1)*64 + (j-1) holds MLP(i, j). For example, MLU 2 / MLP 1 is at
    // index 64.
    array = new CAid[mlpCount * mluCount];
    aidTypeToAidList.put(AIDType.MLP, array);
    for (int i = 1; i <= mluCount; i++)
      for (int j = 1; j <= mlpCount; j++)
        array[idx++] = MLPAid.MLP(i, j);

    idx = 0;
    int ethCount = ETH_COUNT;
    int hslCount = HSL_COUNT;
    // Holds ETH and HSL ports plus COLAN and the GBE ports. The fill below writes 10 + 128 + 1 + 1
    // = 140 entries.
    array = new CAid[ethCount + ethCount + hslCount + 1/* 1 - is COM item */];
    aidTypeToAidList.put(AIDType.ETH, array);
    for (int i = 1; i <= ethCount; i++)//Eth
      array[idx++] = CEthAid.Eth(i);

    for (int i = 1; i <= hslCount; i++)//Hsl
      array[idx++] = CEthAid.Hsl(i);

    array[idx++] = CEthAid.COLAN();//Colan
    for (int i = 1; i <= GBE_ETH_COUNT; i++)//GBE
      array[idx++] = CEthAid.GBE(i);

    idx = 0;
    int sfpCount = SFP_COUNT;
    int cpeCount = CPE_COUNT;
    int sduCount = SDU_COUNT;

    // PFU slots use the SDU-4xx count, 32, which is the largest PFU constant, so the table covers
    // every chassis type.
    int pfuCount = PFU_COUNT_SDU_4XX;
    // 9 single items: PFM, RLM, FCM, SCM, BPL, ML50, ML60, ML70, ML500
    array = new CAid[mluCount + sduCount + cpeCount + sduCount * sfpCount + pfuCount + 9];
    aidTypeToAidList.put(AIDType.EQPT, array);
    for (int i = 1; i <= mluCount; i++)//MLU
      array[idx++] = EQPTAid.MLU(i);
    for (int i = 1; i <= sduCount; i++)//SDU
      array[idx++] = EQPTAid.SDU(i);
    for (int i = 1; i <= cpeCount; i++)//CPE
      array[idx++] = EQPTAid.CPE(i);
    for (int sdu = 1; sdu <= sduCount; sdu++)//SFP
      for (int port = 1; port <= sfpCount; port++) {
        array[idx++] = EQPTAid.SFP(sdu, port);
      }
    for (int slot = 1; slot <= pfuCount; slot++)//PFU
      array[idx++] = EQPTAid.PFU(slot);
    //PFM + RLM + FCM + SCM
    array[idx++] = EQPTAid.PFM();
    array[idx++] = EQPTAid.RLM();
    array[idx++] = EQPTAid.FCM();
    array[idx++] = EQPTAid.SCM();
    //BPL + ML50
    array[idx++] = EQPTAid.BPL();
    array[idx++] = EQPTAid.ML50();
    array[idx++] = EQPTAid.ML60();
    array[idx++] = EQPTAid.ML70();
    array[idx++] = EQPTAid.ML500();

    idx = 0;
    // Each CPE takes three log aids (INFO, BLACKBOX, INSTALL), followed by the five SDU logs. That
    // gives 128*3 + 5 = 389 entries.
    array = new CAid[cpeCount * CPE_LOG_COUNT + SDU_LOG_COUNT];
    aidTypeToAidList.put(AIDType.LOG, array);
    for (int i = 1; i <= cpeCount; i++) {//CPE LOGS
      array[idx++] = LogAid.INFO_CPE(i);
      array[idx++] = LogAid.BLACKBOX_CPE(i);
      array[idx++] = LogAid.INSTALL_CPE(i);
    }
    array[idx++] = LogAid.AUDIT_SDU();//SDU LOGS
    array[idx++] = LogAid.INFO_SDU();
    array[idx++] = LogAid.COMMAND_SDU();
    array[idx++] = LogAid.BLACKBOX_SDU();
    array[idx++] = LogAid.INSTALL_SDU();
    aidTypeToAidList.put(AIDType.LOG, array);

    idx = 0;
    array = new CAid[HSL_COUNT];
    aidTypeToAidList.put(AIDType.HSL, array);
    for (int i = 1; i <= HSL_COUNT; i++) {
      array[idx++] = HSLAid.HSL(i);
    }

    idx = 0;
    array = new CAid[LAG_COUNT];
    aidTypeToAidList.put(AIDType.LAG, array);
    for (int i = 1; i <= LAG_COUNT; i++)
    {
      array[idx++] = CEthAid.Lag(i);
    }

    idx = 0;
    array = new CAid[2];
    aidTypeToAidList.put(AIDType.EXTCLK, array);
    for (int i = 1; i <= 2; i++)
    {
      array[idx++] = ExtClkAid.EXTCLK(i);
    }

    idx = 0;
    array = new CAid[1];
    aidTypeToAidList.put(AIDType.ERING, array);

    for (int i = 1; i <= 1; i++)
    {
      array[idx++] = EringAid.ERING(i);
    }

    idx = 0;
    array = new CAid[RULE_COUNT];
    aidTypeToAidList.put(AIDType.RULE, array);
    for (int i = 1; i <= RULE_COUNT; i++) {
      array[idx++] = RuleAid.Rules(i);
    }

    idx = 0;
    // The size must equal the product of the four loop bounds below, with 8 MEPs per MA. For
    // example, 2 domain ids, 8 levels and 4 MAs give 2*8*4*8 = 512 entries. The getters are called
    // from init, so they must return the same values on every call, or idx will overrun or fall
    // short of the array.
    array = new CAid[getMaxCFMDomainId() * getMaxCFMDomainLevels() * getMaxCFMMA() * 8];
    aidTypeToAidList.put(AIDType.CFM_MEP, array);

    for (int i = 1; i <= getMaxCFMDomainId(); i++) {
      for (int j = 1; j <= getMaxCFMDomainLevels(); j++) {
        for (int maIdx = 1; maIdx <= getMaxCFMMA(); maIdx++) {
          for (int mepIdx = 1; mepIdx <= 8; mepIdx++) {
            array[idx++] = CFMAid.MEPs(i, j, maIdx, mepIdx);
          }
        }
      }
    }

  }

  @Override
  public CAid[] getAidList(AIDType aidType) {
    // Returns null for any AIDType that init did not register. The returned array is the table's
    // own array, not a copy.
    return aidTypeToAidList.get(aidType);
  }

  @Override
  public void setKeepAliveInterval(int ka) {
    keepAliveInterval = ka;
  }

  /**
   * Static, so it turns keep-alive on or off for every NE in the process at once.
   */
  public static void setKeepAliveEnabled(boolean kaEnabled) {
    keepAliveEnabled = kaEnabled;
  }

  public static boolean isKeepAliveEnabled() {
    return keepAliveEnabled;
  }
  private static boolean keepAliveEnabled = true;
  /**
   * Same value as KEEP_ALIVE_INTERVAL, in milliseconds.
   */
  private static int keepAliveInterval = 15000;
  private boolean DBCHFileterOnUserEnabled = true;
  private IMetaLightPair pair;
  private TL1NEInterface iface;
  private String rev;
  private String tl1Ver;
  private Session session;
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
  private List<IAlarmCondition> alarms;
  private ListenerList listenerList;
  private EventBuffer eventBuffer;
  private DetectedCPEsList detectedCPEsList;
  private DetectedEthsList detectedEthsList;
  private BwProfile bwProfile;
  private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
  private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
  private long lastExtraRefresh;
  private long lastRefreshChunk;
  private long lastRefreshCycle;
  private long lastTL1Activity;
  private long lastKeyChange;
  /**
   * Starts in the delay state, before the first refresh chunk.
   */
  private int periodicRefreshState = PR_DELAY;
  private int entityRefreshIndex = 0;
  private MLVersion mlVersion;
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
  private LLDPpeer lldppeer;
  private Integer hslDensity;
  private String key;
  private CardType sduType;
  private Map<CAid, TDR> tdrAgents;
  private CardType chasiType;
  private int sduIndex;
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
  private SRULineSet sruLineSet;
  private EThMapSet ethMapSet;
  private Integer ethDensity;
  private Integer sfpDensity;
  private Integer sduDensity;
  private Integer mlpDensity;
  private Integer actlMluDensity;
  private ERPSRingSet erpsRingSet;
  
  protected LinkedList<Object> extraRefreshQueue;
  protected Map<Object, IAgentEntity> aidToEntity;
  protected ArrayList<AIDType> alarmedEntitiesForRefresh;
  protected ArrayList<AgentEntity> configurableEntitiesForRefresh;
  protected ArrayList<AIDType> performanceMonitoredEntitiesForRefresh;
  private AutonomousClient alarmsClient = new AutonomousClient() {

    @Override
    public void notifyNewAutonomous(TL1Autonomous message) {
      // ENTITY_VER may be missing or null; the null check below covers both cases.
      CAid aid = (CAid) message.getLine().getPropertyValue(Property.ENTITY_VER);
      /*additional check for title properties LOS alarm */
      if (message.getLine().toString().indexOf("Loss Of Signal") != -1 && aid != null && aid.getAIDType() == AIDType.EQPT) {
        aid = (CAid) message.getLine().getEthPropertyValue(Property.ENTITY_VER);
      }
      if (aid != null) {
        // An aid of type COM has no entry of its own and goes to systemParams. Any other aid goes
        // through getEntity and is cast to AlarmedAgentEntity, so every entity registered for an
        // alarmed aid must extend that class or this line throws ClassCastException.
        AlarmedAgentEntity entity = aid.getAIDType() == AIDType.COM ? systemParams : (AlarmedAgentEntity) getEntity(aid);
        // Autonomous messages for aids with no registered entity are dropped without notice.
        if (entity != null) {
          entity.updateAlarmsByAutonomous(message);
        }
      }
    }

    @Override
    public boolean accept(TL1Autonomous message) {
      // Only ALM reports whose SID matches this NE's TID are taken. While systemParams is still
      // null, every message is refused, so alarms that arrive before systemParams is set are never
      // seen here.
      return message.getReport() == AutonomousReport.ALM && systemParams != null && message.getSid().equals(systemParams.getTID());
    }
  };

}
