package com.talnoTec.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.DSFacilityAid;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.EringAid;
import com.talnoTec.mlenum.ExtClkAid;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.pcgui.bandwidthProfile.metalight.BwProfile;
import com.talnoTec.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.talnoTec.pcgui.detectedEths.metalight.DetectedEthsList;
import com.talnoTec.pcgui.detectedSDU.metalight.DetectedSDU;
import com.talnoTec.util.ListenerList;
import com.talnoTec.version.ProductSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The following class represents a Meta Light element. It supports all configuration procedures and holds its physical parts configuration
 * namely entity classes of AgentEntity. Entity classes that handle tl1 autonomous alarms and performance monitoring present hierarchical
 * structures to the element and hold the related status. <p>Implements IMetaLightNE due to the functionality included in the mentioned
 * interface. The interface is used by the MetaLight manager component of the utilities for entity access and naming based on AID which is
 * useful for this segment of applicative functionality.</p>
 *
 */
public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {

  /**
   * Periodically refreshes the list of detected CPEs in a background thread
   */
  private class UpdateCommPeer {

    /**
     * The thread which refreshes the detected CPEs list
     */
    private Thread updateCommPeer = null;
    /**
     * A flag that indicates if the thread is running
     */
    private boolean isRunning = false;

    /**
     * Cretes new instance
     */
    public UpdateCommPeer() {
      // The loop makes at most 5 passes, each sleeping 50000 ms (50 s) before refreshing, so the
      // thread ends by itself after about 250 s even if the flag stays true.
      updateCommPeer = new Thread() {

        /**
         * thread loop
         */
        @Override
        public void run() {
          int i;
          // isRunning is read only at the top of each pass, so clearing it stops the loop only
          // after the current sleep and refresh have finished.
          for (i = 0; i < 5 && isRunning; i++) {
            try {
              // An interrupt is swallowed here: it only shortens the current wait, and the refresh
              // below still runs for that pass.
              Thread.sleep(50000);
            }
            catch (InterruptedException ex) {
            }
            // The detected CPEs list is refreshed from this background thread, not from the thread
            // that started it.
            getIDetectedCPEsList().refresh();
          }
        }
      };
    }

    /**
     * starts  the thread 
     */
    public void startCommPeer() {
      // A Thread can be started only once, so a second call on the same instance throws
      // IllegalThreadStateException from start().
      if (updateCommPeer != null) {
        // The flag must be set before start(); otherwise the loop condition would fail on its
        // first check and the thread would exit at once.
        setIsRunning(true);
        updateCommPeer.start();
      }
    }

    /**
     *
     * @param isRun sets isRunning flag
     */
    public void setIsRunning(boolean isRun) {
      isRunning = isRun;
    }

    /**
     * tests if the thread is alive
     *
     * @return true if the thred is alive
     */
    public boolean isAlive() {
      if (updateCommPeer != null) {
        return updateCommPeer.isAlive();
      }
      return false;
    }
  }
  /**
   * The name of the Alarm Log
   */
  public static final String LOG_NAME = "ALARM";
  /**
   * The extra Session field that denotes that the user is in maintenance mode
   */
  protected static final String maintField = "maintenance";
  /**
   * Periodic refresh delay time before starting
   */
  public static final int PERIODIC_REFRESH_DELAY = 6 * 65 * 1000;
  /**
   * The resolution of the refresh period. This is the time we wait between steps in the refresh sequence
   */
  public static final int PERIODIC_REFRESH_RESOLUTION = 30 * 1000;
  /**
   * the time period we send keep alive (interval)
   */
  public static final int KEEP_ALIVE_INTERVAL = 15 * 1000;
  /**
   * The interval between extra refresh sequence (rare loops)
   */
  public static final int EXTRA_REFRESH_INTERVAL = 10 * 1000;
  /**
   * The interval between system (intagrity) auto reporting session replacement key
   */
  public static final int REPLACE_SESSION_KEY = 3000 * 1000;
  /**
   * perioridc refresh state delay for MAUs
   */
  private static final int PR_DELAY = 0;
  /**
   * perioridc refresh state for alarmed MAUs
   */
  private static final int PR_ALARMED = 1;
  /**
   * perioridc refresh state for performance monitored MAUs
   */
  private static final int PR_MONITOR = 2;
  /**
   * perioridc refresh state for enabled MAUs
   */
  private static final int PR_ENABLED = 3;
  /**
   * perioridc refresh state for configurable MAUs
   */
  private static final int PR_CONFIG = 4;
  /**
   * MLU card count (max including backup card)
   */
  protected static final int MLU_COUNT = 4;

  /**
   * MLU card count (max including backup card) Dual SDU version
   */
  protected static final int MLU_COUNT_DUAL_SDU = 2;

    /**
   * SDU card count (max including backup card)
   */
  protected static final int SDU_COUNT = 2;
  /**
   * HSL port count per SDU card
   */
  protected static final int HSL_COUNT = 128;
  /**
   * MLP port count per MLU card
   */
  protected static final int MLP_COUNT = 64;
    /**
   * MLP port count per MLU card
   * For SDU350x ,SDU355x- MLP 16 ports
   */
  protected static final int MLP_COUNT_16 = 16;

  /**
   * Eth port count per SDU card
   */
  protected static final int ETH_COUNT = 10;
  /**
   * Eth port count per SDU card (SDU350x only)
   */
  protected static final int ETH_COUNT_100 = 2;
  /**
   * Eth port count per SDU card (SDU350x only) Long version
   */
  protected static final int ETH_COUNT_100L = 1;
  /**
   * Eth port count per SDU card (SDU3504 only)
   */
  protected static final int ETH_COUNT_50 = 1;
  /**
   * Eth port count per SDU card (SDU380x only)
   */
  protected static final int ETH_COUNT_60 = 4;
  protected static final int ETH_COUNT_320 = 2;
  protected static final int ETH_COUNT_340 = 6;
  /**
   * Eth port count per SDU card (SDU350G only)
   */
  protected static final int ETH_COUNT_WITHOUT_GBE = 4;

  protected static final int ETH_COUNT_ML400 = 6;
  protected static final int ETH_COUNT_ML400G = 10;

  /**
   * Eth port count per SDU card for CPEETH
   */
  protected static final int CPE_ETH_COUNT = 128;

  /**
   * GbE port count per SDU card
   */
  protected static final int GBE_ETH_COUNT = 1;
  /**
   * Cpe count per SDU card (max)
   */
  protected static final int CPE_COUNT = 128;
  /**
   * SFP port count per SDU card
   */
  protected static final int SFP_COUNT = 8;
  /**
   * default SFP port count per SDU card
   */
  protected static final int SFP_COUNT_DEFAULT = 2;
  /**
   * SDU 380x SFP port count per SDU card
   */
  protected static final int SFP_COUNT_60 = 1;
    /**
   * SDU 650S SFP port count per SDU card
   */
  protected static final int SFP_COUNT_650S = 2;
  /**
   * SDU400x/SDU450x SFP port count per SDU card
   */
  protected static final int SFP_COUNT_400 = 4;
  /**
   * SDU400G SFP port count per SDU card
   */
  protected static final int SFP_COUNT_400G = 8;
  /**
   * SDU380x Cpe count per SDU card
   */
  protected static final int CPE_COUNT_130 = 16;
  /**
   * SDU350X Cpe count per SDU card
   */
  protected static final int CPE_COUNT_50 = 1;
  /**
   * SDU400X Cpe count per SDU card
   */
  protected static final int CPE_COUNT_400 = 64;
  /**
   * SDU log count per SDU card
   */
  protected static final int SDU_LOG_COUNT = 6;
  /**
   * CPE log count per SDU card (per CPE, supports non-blackbox products)
   *
   */
  protected static final int CPE_LOG_COUNT = 3;
  /**
   * Environmental control port count per MLU card (max)
   */
  protected static final int EXT_CONTROL_COUNT = 4;
  /**
   * Environmental control port count per MLU card (max) - 380 specific
   */
  protected static final int EXT_CONTROL_COUNT_60 = 1;
  /**
   * Environmental monitor port count per MLU card (max)
   */
  protected static final int ENV_ALARM_COUNT = 4;
  /**
   * Environmental monitor port count per MLU card (max) - 380 specific
   */
  protected static final int ENV_ALARM_COUNT_60 = 2;
  /**
   * Environmental monitor port count per MLU card (max) - 350 specific
   */
  protected static final int ENV_ALARM_COUNT_50 = 1;
  /**
   * How many PFUs the chassi supports
   */
  protected static final int PFU_COUNT = 8;
  /**
   * How many PFUs the chassi supports (380 specific)
   */
  protected static final int PFU_COUNT_60 = 1;
    /**
   * How many PFUs the chassi supports (ML-ML9664) & SDU365X
   */
  protected static final int PFU_COUNT_2 = 2;
  /**
   * How many PFUs the chassi supports in Dual SDU mode
   */
  protected static final int PFU_COUNT_DUAL_SDU = 16;
 /**
   * number of pfus supported by SDU44X
   */
  protected static final int  PFU_COUNT_SDU_44X = 16;
    
  /**
   * number of pfus supported by SDU45X
   */
  protected static final int  PFU_COUNT_SDU_45X = 32;

  /**
   * How many Link Aggregation Groups (LAGs) per chassi
   */
  protected static final int LAG_COUNT = 5;
    /**
   * How many Link Aggregation Groups (LAGs) per chassi for SDU4xx , SDU36xxS - including GBE 
   */
  protected static final int LAG_COUNT_SDU4xx = 5;
    /**
   * How many Link Aggregation Groups (LAGs) per chassi for SDU455,365,360 - excluding GBE 
   */
  protected static final int LAG_COUNT_DEFAULT = 3;
  /**
   * How many CESPorts per card (max including backup card)
   */
  protected static final int CESPORT_COUNT = 1;
  /**
   * port count per Mle card (max)
   */
  protected static final int DSXPORT_COUNT = 4;
  /**
   * Eline rule count
   */
  protected static final int RULE_COUNT = 2048;
 /**
  * V35 Port Count
  */
  protected static final int V35PORT_COUNT = 1;
  /**
   * DSX1 Port Count
   */
  protected static final int DSX1PORT_COUNT = 1;
  
   /**
   * DSX1 Port Count-for ML-E
   */
  protected static final int MLE_DSX1PORT_COUNT = 16;

  private static Map<AIDType, CAid[]> aidTypeToAidList;
  private boolean isSDUPeer;
  private boolean isHSLPeer = false;
  private boolean isLoginSDU = false;
  private boolean isSDURedundent;
  private boolean isSFPRedundent;
  private UpdateCommPeer updateCommPeer;
  private ArrayList<String> hslsPeerList;
 private Map<IDetectedCPE, Boolean> mapCpeDsx1PortsStates;
  // IEEE 1588 synch ETH array for ML-300, ML-350
  private String[] synchEPorts = {"ETH-3", "ETH-4", "ETH-5", "ETH-6", "HSL-1"};
  // IEEE 1588 synch ETH array for ML-SDU4xxG
  private String[] synchEPortsSDU455G = {"ETH-1", "ETH-2", "ETH-7", "ETH-8", "ETH-9", "ETH-10"};
  // IEEE 1588 synch ETH array for ML-ES
  private String[] synchEPortsES = {"ETH-1", "ETH-3", "ETH-5", "ETH-6", "HSL-1", "HSL-2", "HSL-3", "HSL-4"};
  // IEEE 1588synch ML2316 - ML-350
  private String[] synchEPortsML2316 = {"ETH-1", "ETH-3", "ETH-5", "ETH-6",
    "COLAN", "HSL-1", "HSL-2", "HSL-3", "HSL-4", "HSL-5",
    "HSL-6", "HSL-7", "HSL-8", "HSL-9", "HSL-10", "HSL-11", "HSL-12", "HSL-13", "HSL-14",
    "HSL-15", "HSL-16"};
  private RDssSMode rdssMode;
  private boolean wasDestory = false;
  private boolean isInit = true;
  private String[] poeEPorts = {"ETH-3", "ETH-4"};
  private String[] notSupportFlowControl = {"ETH-2", "ETH-4"};
  private String[] macSecPortsML6916 = {"ETH-1", "ETH-3", "ETH-5", "ETH-6",
    "HSL-1", "HSL-2", "HSL-3", "HSL-4"};
  private String[] macSecPorts = {"ETH-1", "ETH-3", "ETH-5", "ETH-6",
    "HSL-1"};

  /**
   * creates aid lists according to the configured limits
   */
  private void init() {
    // The map is static, so every call replaces the AID lists for all MetaLightNE instances, not
    // only this one.
    aidTypeToAidList = Collections.synchronizedMap(new HashMap<AIDType, CAid[]>());

    // The DSX1 array holds DSX1PORT_COUNT * MLE_DSX1PORT_COUNT entries; with 1 * 16 that fills
    // exactly 16 slots. Its size must equal that product, or the nested loop runs past the end.
    CAid[] array = new CAid[MLE_DSX1PORT_COUNT];
    int i, j, k, idx = 0;
    array = new CAid[MLE_DSX1PORT_COUNT];
    aidTypeToAidList.put(AIDType.DSX1, array);
    if (DSX1PORT_COUNT > 0) {
      for (i = 1; i <= DSX1PORT_COUNT; i++) {
        for (j = 1; j <= MLE_DSX1PORT_COUNT; j++) {
          array[idx++] = DSFacilityAid.DSx1(i, j);
        }
      }
    }
    idx = 0;
    array = new CAid[V35PORT_COUNT];
    aidTypeToAidList.put(AIDType.V35, array);
    if (V35PORT_COUNT > 0) {
      for (i = 1; i <= V35PORT_COUNT; i++) {
        array[idx++] = DSFacilityAid.V35(i);
      }
    }
    int mluCount = MLU_COUNT;
    int mlpCount = MLP_COUNT;

    idx = 0;
    // MLP AIDs for every MLU/port pair, card-major: 4 * 64 = 256 entries, MLP(1,1) to MLP(1,64)
    // first.
    array = new CAid[mlpCount * mluCount];
    aidTypeToAidList.put(AIDType.MLP, array);
    for (i = 1; i <= mluCount; i++) {
      for (j = 1; j <= mlpCount; j++) {
        array[idx++] = MLPAid.MLP(i, j);
      }
    }

    idx = 0;
    int ethCount = ETH_COUNT;
    int hslCount = HSL_COUNT;
    int ethSDUCOunt = ETH_COUNT * SDU_COUNT;

    // ETH ports, HSL ports, COLAN, GbE ports and per-SDU ETH ports
    array = new CAid[ethCount + hslCount + 1 + GBE_ETH_COUNT + ethSDUCOunt];
    aidTypeToAidList.put(AIDType.ETH, array);
    for (i = 1; i <= ethCount; i++) {
      array[idx++] = CEthAid.Eth(i);
    }
    for (i = 1; i <= hslCount; i++) {
      array[idx++] = CEthAid.Hsl(i);
    }
    array[idx++] = CEthAid.COLAN();
    for (i = 1; i <= GBE_ETH_COUNT; i++) {
      array[idx++] = CEthAid.GBE(i);
    }

    // Per-SDU ETH AIDs come SDU-major: ETHSDU(1,1) to ETHSDU(1,10), then SDU 2.
    for (int current_sdu = 1; current_sdu <= SDU_COUNT; current_sdu++) {
      for (int eth_port = 1; eth_port <= ETH_COUNT; eth_port++) {

        array[idx++] = CEthAid.ETHSDU(current_sdu, eth_port);
      }
    }

    idx = 0;
    int sfpCount = SFP_COUNT;
    int cpeCount = CPE_COUNT;
    int sduCount = SDU_COUNT;
    // The largest PFU count (SDU45X, 32) is used, so the list covers every chassis variant.
    int pfuCount = PFU_COUNT_SDU_45X;
    // Size 4 MLU + 2 SDU + 128 CPE + 2 * 8 SFP + 32 PFU + 11 single units = 193. The 11 must match
    // the single-unit AIDs appended at the end.
    array = new CAid[mluCount + sduCount + cpeCount + sduCount * sfpCount + pfuCount + 11];
    aidTypeToAidList.put(AIDType.EQPT, array);
    for (i = 1; i <= mluCount; i++) {
      array[idx++] = EQPTAid.MLU(i);
    }
    for (i = 1; i <= sduCount; i++) {
      array[idx++] = EQPTAid.SDU(i);
    }
    for (i = 1; i <= cpeCount; i++) {
      array[idx++] = EQPTAid.CPE(i);
    }
    // SFP AIDs are SDU-major: SFP(1,1) to SFP(1,8), then SDU 2.
    for (j = 1; j <= sduCount; j++) {
      for (k = 1; k <= sfpCount; k++) {
        array[idx++] = EQPTAid.SFP(j, k);
      }
    }
    for (i = 1; i <= pfuCount; i++) {
      array[idx++] = EQPTAid.PFU(i);
    }
    array[idx++] = EQPTAid.PFM();
    array[idx++] = EQPTAid.RLM();
    array[idx++] = EQPTAid.FCM();
    array[idx++] = EQPTAid.SCM();
    array[idx++] = EQPTAid.BPL();
    array[idx++] = EQPTAid.ML50();
    array[idx++] = EQPTAid.ML60();
    array[idx++] = EQPTAid.ML70();
    array[idx++] = EQPTAid.ML500();
    array[idx++] = EQPTAid.ML2300();
    array[idx++] = EQPTAid.MLE();

    idx = 0;

    // Three logs per CPE plus six SDU logs: 128 * 3 + 6 = 390 entries. CPE_LOG_COUNT must match
    // the three calls inside the loop, and SDU_LOG_COUNT the six calls after it.
    array = new CAid[cpeCount * CPE_LOG_COUNT + SDU_LOG_COUNT];
    aidTypeToAidList.put(AIDType.LOG, array);
    // Each CPE's logs stay adjacent, in INFO, BLACKBOX, INSTALL order.
    for (i = 1; i <= cpeCount; i++) {
      array[idx++] = LogAid.INFO_CPE(i);
      array[idx++] = LogAid.BLACKBOX_CPE(i);
      array[idx++] = LogAid.INSTALL_CPE(i);
    }
    array[idx++] = LogAid.AUDIT_SDU();
    array[idx++] = LogAid.INFO_SDU();
    array[idx++] = LogAid.COMMAND_SDU();
    array[idx++] = LogAid.BLACKBOX_SDU();
    array[idx++] = LogAid.INSTALL_SDU();
    array[idx++] = LogAid.MLP_SDU();

    aidTypeToAidList.put(AIDType.LOG, array);

    idx = 0;

    array = new CAid[HSL_COUNT];
    aidTypeToAidList.put(AIDType.HSL, array);
    for (i = 1; i <= HSL_COUNT; i++) {
      array[idx++] = HSLAid.HSL(i);
    }
    idx = 0;
    array = new CAid[LAG_COUNT];
    aidTypeToAidList.put(AIDType.LAG, array);
    for (i = 1; i <= LAG_COUNT; i++) {
      array[idx++] = CEthAid.Lag(i);
    }
    idx = 0;
    // Two external clock AIDs, EXTCLK(1) and EXTCLK(2); the size and the loop bound must stay
    // equal.
    array = new CAid[2];
    aidTypeToAidList.put(AIDType.EXTCLK, array);
    for (i = 1; i <= 2; i++) {
      array[idx++] = ExtClkAid.EXTCLK(i);
    }
    idx = 0;
    // Ten ERING AIDs; the size and the loop bound must stay equal.
    array = new CAid[10];
    aidTypeToAidList.put(AIDType.ERING, array);
    for (i = 1; i <= 10; i++) {
      array[idx++] = EringAid.ERING(i);
    }

    idx = 0;
    int ruleCount = RULE_COUNT;
    array = new CAid[ruleCount];
    aidTypeToAidList.put(AIDType.RULE, array);
    for (i = 1; i <= ruleCount; i++) {
      array[idx++] = RuleAid.Rules(i);
    }
    idx = 0;
    // up to 8 MEPs per MA
    int maxMep = getMaxCFMDomainId() * getMaxCFMDomainLevels() * getMaxCFMMA() * 8;
    array = new CAid[maxMep];
    aidTypeToAidList.put(AIDType.CFM_MEP, array);
    for (i = 1; i <= getMaxCFMDomainId(); i++) {
      for (j = 1; j <= getMaxCFMDomainLevels(); j++) {
        for (int k2 = 1; k2 <= getMaxCFMMA(); k2++) {
          for (k = 1; k <= 8; k++) {
            // Order is domain, then level, then MA, then MEP 1..8 innermost.
            array[idx++] = CFMAid.MEPs(i,
                    j, k2, k);
          }
        }

      }
    }

  }

  /**
   * @param aidType   AID type
   * @return array of CAid which are valid to this AgentEntity type
   */
  @Override
  public CAid[] getAidList(AIDType aidType) {
    // Returns the shared array itself, not a copy, so changes by a caller are seen by every
    // instance. Returns null for a type that init() did not map.
    return aidTypeToAidList.get(aidType);
  }

  /**
   * Set the keep alive interval.
   *
   * @param ka interval in ms
   */
  @Override
  public void setKeepAliveInterval(int ka) {
    // The field is static, so this instance setter changes the interval for every MetaLightNE.
    keepAliveInterval = ka;
  }

  /**
   * Enable/disable keep alive
   *
   * @param kaEnabled true to enable
   */
  public static void setKeepAliveEnabled(boolean kaEnabled) {
    // Static flag; it applies to all elements at once.
    keepAliveEnabled = kaEnabled;
  }

  /**
   * Is keep alive enabled.
   *
   * @return true if enabled
   */
  public static boolean isKeepAliveEnabled() {
    return keepAliveEnabled;
  }
  /**
   * should we send keep alive
   */
  private static boolean keepAliveEnabled = true;
  /**
   * the time period we send keep alive (interval)
   */
  private static int keepAliveInterval = 15000;

  /**
   * does the MetaLightNE support that feature
   */
  private boolean DBCHFileterOnUserEnabled = true;
  /**
   * with what other MetaLight do we have a pair relationship (null = non)
   */
  private IMetaLightPair pair;
  /**
   * The TL1 communication interface
   */
  private TL1NEInterface iface;
  /**
   * small version (the whole to open-tag)
   */
  private String rev;
  /**
   * the version given by tl1 (no real use)
   */
  private String tl1Ver;
  /**
   * the session held against the NE
   */
  private Session session;
  /**
   * the time and date of the NE
   */
  private SystemDate systemDate;
  /**
   * the users and their permissions on the NE
   */
  private UserDB userDB;
  private Communication communication;
  private Bridge bridge;
  private IGMP igmp;
  private ForwardDB forwardDB;
  private IGMPMcastForwardDB igmpMcastForwardDB;
  private EthernetPortSet ethernetPortSet;
  private DuplicateMacDB duplicateMacDB;
  private BridgeTracer bridgeTracer;
  private SNMP snmp;
  private VLANSet vlans;
  private VLANTranslationSet vlansTranslation;
  /**
   * holds the list of MAC-Filter to eth
   */
  private MacFilterSet macFilterSet;
  /**
   * MLP,HSL eth ports isolation list 
   */
  private MacPortIsolationFilterSet macPortsolationFilterSet;
  private TCASet tca;
  private LogSet logs;
  private L2PrioSet l2PrioSet;
  private L3PrioSet l3PrioSet;
  private ACL acl;
  private SSHServer sshServer;
  private SFTPServer sftpServer;
  private SystemParams systemParams;
  private CopyRevProgress copyRev;
  private CopySWProgress copySwNonMl;
  private CopyRepeatersProgress copyRep;
  private SetupBackup setupBackup;
  private EnvironmentalAlarmSet envAlmSet;
  private ExternalControlSet extContSet;
  private STP stp;
  private BWStatistics bwStats;
  private List<IAlarmCondition> alarms;
  private ListenerList listenerList; // Listener aimed, for example, to refresh
  // the user interface
  private EventBuffer eventBuffer; // Buffer for autonomous messages
  private DetectedCPEsList detectedCPEsList;
  /**
   * A list of detected Ethernet Ports
   */
  private DetectedEthsList detectedEthsList;
  private BwProfile bwProfile;
  private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
  private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
  /**
   * last extra refresh in ms (1970)
   */
  private long lastExtraRefresh;
  /**
   * last refresh period chunk in ms (1970)
   */
  private long lastRefreshChunk;
  /**
   * last refresh (start of) period cycle (1970)
   */
  private long lastRefreshCycle;
  /**
   * the time of the last TL1 activity
   */
  private long lastTL1Activity;
  /**
   * last time we changed the key
   */
  private long lastKeyChange;
  /**
   * the current state of the refresh period
   */
  private int periodicRefreshState = 0;
  /**
   * the index of the next object in the refresh period (increasing)
   */
  private int entityRefreshIndex = 0;
  /**
   * the description of the version of the MetaLightNE
   */
  private MLVersion mlVersion;
  /**
   * The object that represents the product support of the protocol, used mainly for external connected CommPeers
   */
  private ProductSupport productSupport;
  /**
   * user to set and monitor the band with of the HSLs
   */
  private HSLProfile hslProfile;
  private L2CP l2cp;
  private MEFSet mefSet;
  private CFMDomainsSet cfmDomainsSet;
  private CfmMASet cfmMASet;
  private CfmMEPSet cfmMEPSet;
  private PortMirroring portMirroring;
  private Radius radius;
  private LLDP lldp;
  /**
   * the density for an HSL group (bandwidth profile)
   */
  private Integer hslDensity;
  /**
   * the key currently in use
   */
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
  /**
   * the density of an ethernet port (bandwidth profile)
   */
  private Integer ethDensity;
  /**
   * the density of an sfp port (bandwidth profile)
   */
  private Integer sfpDensity;
  /**
   * the density of an sdu card (bandwidth profile)
   */
  private Integer sduDensity;
  /**
   * the density of an mlp port (bandwidth profile)
   */
  private Integer mlpDensity;
  /**
   * the default density an ml card (bandwidth profile)
   */
  private Integer actlMluDensity;
  private ERPSRingSet erpsRingSet;
  private SNMPUsers snmpUser;
  private ServiceTestSet serviceTestSet;
  private QClusterProfileSet qClusterProfileSet;
  private SerialServicePort serialServicePort;
  private QCSetProfileSet QCSetProfileSet;

  /**
   * the queue of share Agent Entity objects that
   * represent physical MetaLightNE objects to be refreshed
   */
  protected LinkedList<Object> extraRefreshQueue;
  protected Map<Object, IAgentEntity> aidToEntity;
  protected ArrayList<AIDType> alarmedEntitiesForRefresh;
  protected ArrayList<AgentEntity> configurableEntitiesForRefresh;
  protected ArrayList<AIDType> performanceMonitoredEntitiesForRefresh;
  /**
   * Receives autonomous alarm messages. Only messages passed by accept() below reach
   * notifyNewAutonomous.
   */
  private AutonomousClient alarmsClient = new AutonomousClient() {

    @Override
    public void notifyNewAutonomous(TL1Autonomous msg) {
      CAid aid;
      // The entity AID comes from the ENTITY_VER property; when it is absent the message is
      // ignored.
      aid = (CAid) msg.getLine().getPropertyValue(Property.ENTITY_VER);
      // special case on loss of signal messages is to look also at
      // ethernet physical port field
      if (msg.getLine().toString().indexOf("Loss Of Signal")!=-1 && aid != null &&
          aid.getAIDType() == AIDType.EQPT) {
        aid = (CAid) msg.getLine().getEthPropertyValue(Property.ENTITY_VER);
      }
      // a none special case autonomous message
      if (aid != null) {
        // COM alarms always go to systemParams. Every other AID is looked up and cast to
        // AlarmedAgentEntity, so the entity registered for an alarmed AID has to be of that type
        // or the cast throws.
        AlarmedAgentEntity entity = (aid.getAIDType() == AIDType.COM) ?
            systemParams : (AlarmedAgentEntity) getEntity(aid);
        // An AID with no matching entity is ignored without error.
        if (entity != null) {
          entity.updateAlarmsByAutonomous(msg);
        }
      }

    }

    /**
     * return true only for autonomous messages that belong to this
     * MetaLightNE and are Alarm(ALM) messages
     */
    @Override
    public boolean accept(TL1Autonomous msg) {
      // Only ALM reports whose SID equals this element's TID are taken. The null check comes
      // first, so nothing is accepted until systemParams exists.
      return msg.getReport() == AutonomousReport.ALM &&
          (systemParams != null) &&
          (msg.getSid().equals(systemParams.getTID()));
    }
  };


}
