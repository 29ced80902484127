/*
 * Models one network element reached through a TL1 interface and keeps an entity object for each
 * port, card, log and feature set, keyed by AID in aidToEntity. The constructor reads the version
 * and product support, waits out an upgrade commit, builds the static AID tables, registers
 * entities for the supported features and subscribes the alarm and DBCHG autonomous clients.
 * Refresh methods send TL1 retrieve commands off the event dispatch thread, then apply the
 * returned lines to entities, often on that thread through invokeAndWait. Alarm lines become
 * AlarmCondition lists that flow through maintainAlarmsList into the element's list, AlarmsManager
 * and the EventBuffer, and destroyMetaLightNE and destroy release everything.
 */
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
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.Command;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.DBCHGSource;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.metalight.logic.HandleTl1Report;
import com.talnoTec.mlenum.SysAid;
import com.talnoTec.mlenum.UpgState;
import com.talnoTec.util.AudioAlarms;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.StringTokenizer;
import javax.swing.SwingUtilities;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.formatter.RetrieveConditions;
import com.talnoTec.pcgui.ProcessWindow;
import java.util.Arrays;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.formatter.RetrieveInventory;
import com.talnoTec.mlenum.PrimaryState;
import com.dalmetro.guipackage.Link;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.Location;
import com.dalmetro.tl1.TL1SSHInterface;
import com.talnoTec.formatter.properties.FaultProperty;
import com.talnoTec.formatter.properties.PMProperty;
import com.talnoTec.formatter.properties.T1PortProperty;
import com.talnoTec.mlenum.EnvAlmAid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.DebugUtil;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.ICommunication;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.IPort;
import com.dalmetro.metalight.ISession;
import com.dalmetro.metalight.ISetupBackup;
import com.dalmetro.metalight.ISystemParams;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.VersionSupport;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.version.IProductSupport;
import com.talnoTec.formatter.properties.LLDPProperty;
import com.talnoTec.formatter.properties.SystemProperty;
import com.talnoTec.mlenum.EFacilityAid;
import com.talnoTec.pcgui.view.ConfigView;
import java.text.MessageFormat;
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
import com.dalmetro.metalight.ISTP;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.ICESClock;
import com.dalmetro.metalight.IDetectedSDU;
import com.dalmetro.metalight.ILLDP;
import com.dalmetro.metalight.IRadius;
import com.dalmetro.metalight.ISNMPUsers;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.AlarmsManager;
import com.talnoTec.formatter.EditPassword;
import com.talnoTec.pcgui.StatusBar;
import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.metalight.event.AccessibilityListener;
import java.util.Iterator;
import com.dalmetro.metalight.IACL;
import com.dalmetro.metalight.ISFTPServer;
import com.dalmetro.metalight.ISNMP;
import com.dalmetro.metalight.ISSHServer;
import com.dalmetro.metalight.ISystemDate;
import com.dalmetro.metalight.IUserDB;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.talnoTec.formatter.properties.EquipmentProperty;
import com.talnoTec.metalight.logic.CardStatus;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.metalight.logic.LAGStatus;
import com.talnoTec.mlenum.DSX1SecondaryState;
import com.talnoTec.mlenum.DSx1LineMode;
import com.talnoTec.pcgui.view.logic.EthPriorityLogic;
import com.talnoTec.util.InternalSoftwareException;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.metalight.IMLP;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.ParseUtil;
import com.talnoTec.formatter.properties.DSx1Property;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.mlenum.MLPSecondaryState;
import com.talnoTec.mlenum.Qual;
import com.dalmetro.metalight.IERPSRing;
import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.util.MetaAssistIniLoading;
import com.talnoTec.formatter.properties.SecurityProperty;
import com.talnoTec.mlenum.Site;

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
      // The thread is only built here and startCommPeer starts it. A Thread object can be started
      // once, so refresh() builds a fresh UpdateCommPeer on every call instead of restarting an
      // old one.
      updateCommPeer = new Thread() {

        /**
         * thread loop
         */
        @Override
        public void run() {
          int i;
          // At most five rounds run, each sleeping 50 000 ms and then refreshing the detected CPE
          // list, so one thread lives about 250 s. isRunning is read only before each round, so
          // setIsRunning(false) takes effect only after the current sleep and its refresh have
          // finished.
          for (i = 0; i < 5 && isRunning; i++) {
            try {
              Thread.sleep(50000);
            }
            catch (InterruptedException ex) {
            }
            // An interrupted sleep is ignored and the refresh still runs, so interrupting the
            // thread only shortens one wait and does not end the loop.
            getIDetectedCPEsList().refresh();
          }
        }
      };
    }

    /**
     * starts  the thread 
     */
    public void startCommPeer() {
      if (updateCommPeer != null) {
        // The flag is raised before start so that the first loop check in run already sees true;
        // if it were raised afterwards, the loop could find it false and end before its first
        // round.
        setIsRunning(true);
        updateCommPeer.start();
      }
    }

    /**
     *
     * @param isRun sets isRunning flag
     */
    public void setIsRunning(boolean isRun) {
      // Clearing the flag does not wake a sleeping thread; the loop stops at its next round check.
      // destroyMetaLightNE relies on this to wind the refresher down.
      isRunning = isRun;
    }

    /**
     * tests if the thread is alive
     *
     * @return true if the thred is alive
     */
    public boolean isAlive() {
      // False both before the thread is started and after its last round has ended.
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
  /**
   * Ethernet port counts for the SDU_CARD_320 and SDU_CARD_340 cases of getEthPortCount. The 320
   * value applies only when ETH_GIGA_PORTS is unsupported; with giga ports the count becomes 2
   * plus the SFP count.
   */
  protected static final int ETH_COUNT_320 = 2;
  protected static final int ETH_COUNT_340 = 6;
  /**
   * Eth port count per SDU card (SDU350G only)
   */
  protected static final int ETH_COUNT_WITHOUT_GBE = 4;

  /**
   * Ethernet port counts that getEthPortCount returns for SDU400 cards: 6 when isSDU4xxNotG is
   * true and 10 when isSDU4xxG is true.
   */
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

  /**
   * Static, so one map is shared by every instance, and each constructor's init() replaces it with
   * a newly built map. The tables come mostly from class constants, so they list the largest AID
   * range of any model, while per-instance counts decide which entities actually exist in
   * aidToEntity.
   */
  private static Map<AIDType, CAid[]> aidTypeToAidList;
  /**
   * Set through setIsSDUPeer and read only through isSDUPeer.
   */
  private boolean isSDUPeer;
  /**
   * Raised through setIsHSLPeer and cleared by updateAgentHSLPeer once it has forwarded a command
   * to every detected CPE.
   */
  private boolean isHSLPeer = false;
  /**
   * Raised when updateDetectedSDUParameters opens the login dialog for the detected SDU, and also
   * settable through setIsLoginSDU.
   */
  private boolean isLoginSDU = false;
  private boolean isSDURedundent;
  private boolean isSFPRedundent;
  /**
   * Background CPE refresher. refresh() replaces it on each direct (not remote) connection, and
   * destroyMetaLightNE clears its running flag before dropping the reference.
   */
  private UpdateCommPeer updateCommPeer;
  /**
   * HSL AID texts of peer CPEs; logoutUserHslPeer sends canc-user only while this list is
   * non-null.
   */
  private ArrayList<String> hslsPeerList;
 /**
  * Per detected CPE, whether its DSX1 port is enabled. When non-null, updateAgentHSLPeer walks
  * these CPEs instead of the detected CPE list and uses each value to decide whether DSX1 ENT and
  * DLT commands are sent to that CPE.
  */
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
  /**
   * Created by initEntities only when CUSTOM_SMODE is supported; otherwise getRDssMode returns
   * null.
   */
  private RDssSMode rdssMode;
  /**
   * Raised by destroyMetaLightNE. refreshOnLater checks it between entities and stops, so no
   * further TL1 is sent on behalf of an element that is being torn down.
   */
  private boolean wasDestory = false;
  /**
   * True until refreshOnStartup completes with a session. While true, refreshAlarmEntities leaves
   * entities missing from a retrieve response untouched instead of clearing and disabling them;
   * both destroy paths set it back to true.
   */
  private boolean isInit = true;
  /**
   * AID texts that isPortPoE accepts on 6xxDP models, compared without regard to case.
   */
  private String[] poeEPorts = {"ETH-3", "ETH-4"};
  /**
   * AID texts that isPortNotSupportFlowControl reports for the 2316 and 6916EN models.
   */
  private String[] notSupportFlowControl = {"ETH-2", "ETH-4"};
  /**
   * AID texts that isPortMacSec accepts for both the 6916EL and 644EL models.
   */
  private String[] macSecPortsML6916 = {"ETH-1", "ETH-3", "ETH-5", "ETH-6",
    "HSL-1", "HSL-2", "HSL-3", "HSL-4"};
  private String[] macSecPorts = {"ETH-1", "ETH-3", "ETH-5", "ETH-6",
    "HSL-1"};

  /**
   * creates aid lists according to the configured limits
   */
  private void init() {
    // A new synchronized map replaces the static one on every call. Arrays handed out earlier stay
    // valid for their holders, but the map from then on returns the new arrays.
    aidTypeToAidList = Collections.synchronizedMap(new HashMap<AIDType, CAid[]>());

    CAid[] array = new CAid[MLE_DSX1PORT_COUNT];
    int i, j, k, idx = 0;
    array = new CAid[MLE_DSX1PORT_COUNT];
    // Each array is put into the map before it is filled; the map holds the array reference, so
    // the writes that follow are visible through getAidList.
    aidTypeToAidList.put(AIDType.DSX1, array);
    // DSX1PORT_COUNT (1) times MLE_DSX1PORT_COUNT (16) gives 16 AIDs, exactly the array length,
    // stored in the order DSx1(1,1) to DSx1(1,16).
    if (DSX1PORT_COUNT > 0) {
      for (i = 1; i <= DSX1PORT_COUNT; i++) {
        for (j = 1; j <= MLE_DSX1PORT_COUNT; j++) {
          array[idx++] = DSFacilityAid.DSx1(i, j);
        }
      }
    }
    idx = 0;
    // A one-entry table holding V35(1).
    array = new CAid[V35PORT_COUNT];
    aidTypeToAidList.put(AIDType.V35, array);
    if (V35PORT_COUNT > 0) {
      for (i = 1; i <= V35PORT_COUNT; i++) {
        array[idx++] = DSFacilityAid.V35(i);
      }
    }
    // Uses the model-independent maxima of 4 MLUs by 64 MLPs, so the table holds 256 AIDs in
    // MLU-major order: MLP(1,1) to MLP(1,64), then MLP(2,1) and onward. getMLUsCount and
    // getMLPCount later decide how many of them get entities.
    int mluCount = MLU_COUNT;
    int mlpCount = MLP_COUNT;

    idx = 0;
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
    // ethSDUCOunt is 10 x 2 = 20, so the ETH table holds 10 + 128 + 1 + 1 + 20 = 160 AIDs: Eth 1
    // to 10, Hsl 1 to 128, COLAN, GBE 1, then ETHSDU for SDU 1 ports 1 to 10 and SDU 2 ports 1 to
    // 10.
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

    // SDU-major order: every port of SDU 1 first, then every port of SDU 2.
    for (int current_sdu = 1; current_sdu <= SDU_COUNT; current_sdu++) {
      for (int eth_port = 1; eth_port <= ETH_COUNT; eth_port++) {

        array[idx++] = CEthAid.ETHSDU(current_sdu, eth_port);
      }
    }

    idx = 0;
    int sfpCount = SFP_COUNT;
    int cpeCount = CPE_COUNT;
    int sduCount = SDU_COUNT;
    // PFU_COUNT_SDU_45X (32) is the largest PFU count, so the EQPT table covers every model: 4 MLU
    // + 2 SDU + 128 CPE + 2 x 8 SFP + 32 PFU + 11 single modules = 193 AIDs.
    int pfuCount = PFU_COUNT_SDU_45X;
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
    for (j = 1; j <= sduCount; j++) {
      for (k = 1; k <= sfpCount; k++) {
        array[idx++] = EQPTAid.SFP(j, k);
      }
    }
    for (i = 1; i <= pfuCount; i++) {
      array[idx++] = EQPTAid.PFU(i);
    }
    // The eleven single modules fill the last slots reserved by the + 11 in the array size; adding
    // a module here needs that number raised as well.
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

    // Three logs per CPE plus six SDU logs: 128 x 3 + 6 = 390 AIDs, grouped per CPE as INFO,
    // BLACKBOX, INSTALL, with the SDU logs at the end.
    array = new CAid[cpeCount * CPE_LOG_COUNT + SDU_LOG_COUNT];
    aidTypeToAidList.put(AIDType.LOG, array);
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

    // The HSL, LAG, external clock, ERING and rule tables are plain 1-based runs: HSL 1 to 128,
    // LAG 1 to 5, EXTCLK 1 to 2, ERING 1 to NOF_ERING and RULE 1 to 2048.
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
    array = new CAid[2];
    aidTypeToAidList.put(AIDType.EXTCLK, array);
    for (i = 1; i <= 2; i++) {
      array[idx++] = ExtClkAid.EXTCLK(i);
    }
    idx = 0;
    array = new CAid[EringAid.NOF_ERING];
    aidTypeToAidList.put(AIDType.ERING, array);
    for (i = 1; i <= EringAid.NOF_ERING; i++) {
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
    // Nested order is domain id, level, MA, then MEP index, so MEPs(1,1,1,1) to MEPs(1,1,1,8) come
    // first.
    for (i = 1; i <= getMaxCFMDomainId(); i++) {
      for (j = 1; j <= getMaxCFMDomainLevels(); j++) {
        for (int k2 = 1; k2 <= getMaxCFMMA(); k2++) {
          for (k = 1; k <= 8; k++) {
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
    // Returns the shared array itself, so callers must not write into it. Types with no table,
    // such as COM or ALL, give null, and refreshAlarmEntities returns early in that case.
    return aidTypeToAidList.get(aidType);
  }

  /**
   * Set the keep alive interval.
   *
   * @param ka interval in ms
   */
  @Override
  public void setKeepAliveInterval(int ka) {
    // Writes a static field, so the new interval applies to every element although the method is
    // called on one instance; doRefreshHandle compares the time since the last TL1 activity
    // against it.
    keepAliveInterval = ka;
  }

  /**
   * Enable/disable keep alive
   *
   * @param kaEnabled true to enable
   */
  public static void setKeepAliveEnabled(boolean kaEnabled) {
    // Static switch for all elements; while it is false, doRefreshHandle sends no RTRV-HDR
    // keep-alive.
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
  private static int keepAliveInterval = KEEP_ALIVE_INTERVAL;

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
  /**
   * The feature objects declared from here on start as null. Their getters create them on first
   * use, most only when productSupport reports the feature, and destroy() and destroyMetaLightNE()
   * set them back to null.
   */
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
  /**
   * TCA set; initRefreshEntities lists it when TCA_HISTORY is supported and refreshOnLater
   * refreshes it when TCA_REFRESH is supported, ignoring runtime errors.
   */
  private TCASet tca;
  /**
   * Log set; it is refreshed and given progress updates only while isLogPermmited is true and
   * isRemoteAccessSupportAllTl1 is false.
   */
  private LogSet logs;
  private L2PrioSet l2PrioSet;
  private L3PrioSet l3PrioSet;
  /**
   * The ACL, SSH and SFTP objects are refreshed only when the session grants RWA for their
   * retrieve commands.
   */
  private ACL acl;
  private SSHServer sshServer;
  private SFTPServer sftpServer;
  private SystemParams systemParams;
  /**
   * Upgrade progress; the constructor refreshes it first to detect a commit in progress, and
   * getSWStatus and getUpgradeAgent read it.
   */
  private CopyRevProgress copyRev;
  /**
   * Software download progress for non-ML targets, present only with REPEATERS_SW_DOWNLOAD or
   * MAV_SW_DOWNLOAD.
   */
  private CopySWProgress copySwNonMl;
  private CopyRepeatersProgress copyRep;
  private SetupBackup setupBackup;
  /**
   * Environmental alarm set; refreshAlarmsAll hands it the environmental conditions, and the CPE
   * alarm methods read per-CPE conditions from it.
   */
  private EnvironmentalAlarmSet envAlmSet;
  private ExternalControlSet extContSet;
  private STP stp;
  private BWStatistics bwStats;
  /**
   * Active alarm conditions of this element, rebuilt per entity by maintainAlarmsList and exposed
   * through the AlarmsContainer methods; null after destroy().
   */
  private List<IAlarmCondition> alarms;
  /**
   * Holds class/listener pairs for both alarm list listeners and accessibility listeners; each
   * fire method walks the pairs and picks its own class.
   */
  private ListenerList listenerList; // Listener aimed, for example, to refresh
  // the user interface
  private EventBuffer eventBuffer; // Buffer for autonomous messages
  /**
   * CPEs seen behind HSL links; used by the CPE refresh thread, createHSLPeerList and
   * updateAgentHSLPeer.
   */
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
  private int periodicRefreshState = PR_DELAY;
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
  /**
   * L2CP, MEF, CFM, mirroring, RADIUS and LLDP objects. The CFM sets are assigned in initEntities
   * when CFM is supported; the others are created by their getters.
   */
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
  /**
   * SDU card type given to the constructor; getFileNameAccordignModel prefers its name over the
   * model file name when it is set.
   */
  private CardType sduType;
  /**
   * TDR agents keyed by their AID. addTDR and removeTDR keep at most one agent per AID, and both
   * destroy paths destroy every agent and set the map to null.
   */
  private Map<CAid, TDR> tdrAgents;
  /**
   * Chassis type read from the BPL line of RTRV-EQPT by retrieveSDUIndex; it stays null on MLxx
   * systems and steers getPFUCount for SDU4xx models.
   */
  private CardType chasiType;
  /**
   * SDU slot index taken from the first RTRV-EQPT line at construction; getSDUIndex reports it
   * only in dual SDU mode and returns 1 otherwise.
   */
  private int sduIndex;
  /**
   * Entity for the other SDU of a dual system, created lazily by getDetectedSDU through
   * createDualSDU and destroyed by removeDetectedSDU or the destroy paths.
   */
  private DetectedSDU detectedSDU;
  /**
   * CES clock, created by getCesClock only when CLOCK is supported.
   */
  private CESClock cesClock;
  /**
   * Protection switch set, created only with SDU_REDUNDANT_CARD.
   */
  private SysProtectionSwitchSet sysProtectionSwitchSet;
  /**
   * DMT template and profile sets, created only on model 700CO; initRefreshEntities adds them to
   * the configurable refresh list and getDMTProfilesSet maps profile prefixes onto them.
   */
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
  /**
   * Per-MLP DMT set, present only when DMT is supported.
   */
  private MLPDMTSet mlpDmtSet;
  /**
   * SRU line set, created on the first getSruLineSet call without any feature check.
   */
  private SRULineSet sruLineSet;
  /**
   * ETH map set, present only with ETH_MAP.
   */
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
  /**
   * ERPS ring set, created by getErpsRingSet when ERPS is supported.
   */
  private ERPSRingSet erpsRingSet;
  /**
   * SNMP users, created on the first getSNMPUsers call without any feature check.
   */
  private SNMPUsers snmpUser;
  /**
   * ServiceTestSet, QClusterProfileSet, SerialServicePort and QCSetProfileSet objects, each
   * created by its getter only when its own support item is reported.
   */
  private ServiceTestSet serviceTestSet;
  private QClusterProfileSet qClusterProfileSet;
  private SerialServicePort serialServicePort;
  private QCSetProfileSet QCSetProfileSet;

  /**
   * the queue of share Agent Entity objects that
   * represent physical MetaLightNE objects to be refreshed
   */
  protected LinkedList<Object> extraRefreshQueue;
  /**
   * Entity registry. Keys are mostly CAid values, but log aliases are stored under String keys,
   * such as the INFO_SDU AID text followed by -1, so a lookup must use the same key type that was
   * stored.
   */
  protected Map<Object, IAgentEntity> aidToEntity;
  /**
   * AID types whose whole table is refreshed with RTRV and alarm retrieval. refresh and
   * refreshOnStartup walk it from the end; the periodic state machine walks it from the start.
   */
  protected ArrayList<AIDType> alarmedEntitiesForRefresh;
  /**
   * Entities refreshed one by one; the list may hold null entries, which every refresh loop skips.
   */
  protected ArrayList<AgentEntity> configurableEntitiesForRefresh;
  /**
   * AID types whose near-end PM mode is retrieved by refreshPerformanceMonitoredEntities.
   */
  protected ArrayList<AIDType> performanceMonitoredEntitiesForRefresh;
  /**
   * Receives ALM autonomous messages meant for this element and hands each one to the entity named
   * by its AID.
   */
  private AutonomousClient alarmsClient = new AutonomousClient() {

    @Override
    public void notifyNewAutonomous(TL1Autonomous msg) {
      CAid aid;
      // The entity AID comes from the ENTITY_VER property of the message line; null means the
      // report cannot be routed and is dropped.
      aid = (CAid) msg.getLine().getPropertyValue(Property.ENTITY_VER);
      // special case on loss of signal messages is to look also at
      // ethernet physical port field
      if (msg.getLine().toString().indexOf("Loss Of Signal")!=-1 && aid != null &&
          aid.getAIDType() == AIDType.EQPT) {
        // For a Loss Of Signal report filed against an EQPT AID, the Ethernet AID of the same line
        // replaces it, so the port entity rather than the card receives the alarm.
        aid = (CAid) msg.getLine().getEthPropertyValue(Property.ENTITY_VER);
      }
      // a none special case autonomous message
      if (aid != null) {
        // COM AIDs go straight to systemParams; any other AID is looked up in aidToEntity, and the
        // report is ignored when nothing is registered.
        AlarmedAgentEntity entity = (aid.getAIDType() == AIDType.COM) ?
            systemParams : (AlarmedAgentEntity) getEntity(aid);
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
      // Accepts only ALM reports whose SID equals this element's TID; once teardown has set
      // systemParams to null, every report is refused.
      return msg.getReport() == AutonomousReport.ALM &&
          (systemParams != null) &&
          (msg.getSid().equals(systemParams.getTID()));
    }
  };


	/**
	 * DBCHG client for autonomous database change messages
	 */
	private AutonomousClient dbchgClient = new AutonomousClient() {

		/**
		 * Dispatch the DBCHG message to the internal, local or remote user handler
		 *
		 * @param message the incoming autonomous message
		 */
		public void notifyNewAutonomous(final TL1Autonomous message) {
			// The user this element logged in with, used to tell this client's own database
			// changes from those made by other users.
			final String user = MetaLightNE.this.getPair().getUser(MetaLightNE.this);
			String linkId=null;
			try {
				// The session CID serves as this client's link id; if it cannot be read, linkId
				// stays null and no report counts as coming from the same link.
				linkId = MetaLightNE.this.getSession().getCID();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// User id and link id recorded in the DBCHG report; either may be absent, and absence
			// makes the report count as another user's change.
			final String dbchuser = message.getLine().getPropertyValue(LogProperty.DBCHG_USERID)!=null?(String)message.getLine().getPropertyValue(LogProperty.DBCHG_USERID):null;
			String dbchLinkId = message.getLine().getPropertyValue(LogProperty.DBCHG_LINKID)!=null?(String)message.getLine().getPropertyValue(LogProperty.DBCHG_LINKID):null;
			// Over remote access only the part of the reported link id before the first '-' is
			// compared; for example 12-3 becomes 12.
			if((isRemoteAccess()) && (dbchLinkId!=null)){
				StringTokenizer strtok = new StringTokenizer(dbchLinkId,"-");
				if(strtok.countTokens()>=1){
					dbchLinkId = strtok.nextToken();
				}
			}
			final String linkId1 = linkId;
			final String dbchLinkId1 = dbchLinkId;

			try {
				// The handlers run on the event dispatch thread while the delivering thread waits;
				// invokeAndWait throws an Error if this method is itself called on that thread.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						// With IP_LINK_ID, an INTERNAL source goes to the internal handler; same
						// user and same link id with filtering on goes to the remote handler for a
						// CLI source and to the local handler otherwise; anything else goes to the
						// remote handler. Without IP_LINK_ID only the user is compared: same user
						// with filtering on is local, otherwise remote.
						if (isSupported(SupportItem.IP_LINK_ID)){
							boolean sameUserWithSameLinkId = false;
							if((dbchuser!=null) &&  dbchuser.equals(user) && (dbchLinkId1!=null) && (dbchLinkId1.equals(linkId1))){
								sameUserWithSameLinkId=true;
							}
							final DBCHGSource source = message.getLine().getPropertyValue(LogProperty.DBCHG_SOURCE)!=null?(DBCHGSource) message.getLine().getPropertyValue(LogProperty.DBCHG_SOURCE):null;
							if( DBCHGSource.INTERNAL.equals(source)){
								handleInternalUserDBCHG(message);
							}else if (DBCHFileterOnUserEnabled && sameUserWithSameLinkId) {
								if (DBCHGSource.CLI.equals(source)){
									try {
										handleRemoteUserDBCHG(message);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}else {
									handleLocalUserDBCHG(message);
								}
							} else {
								try {
									handleRemoteUserDBCHG(message);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						else if (DBCHFileterOnUserEnabled && (dbchuser != null && dbchuser.equals(user))) {
							handleLocalUserDBCHG(message);
						} else {
							handleRemoteUserDBCHG(message);
						}

					}
				});
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}

		/**
		 * Accept DBCHG reports of this NE, or of the detected SDU
		 *
		 * @param message the incoming autonomous message
		 * @return whether to accept (and process) this message here
		 */
		public boolean accept(TL1Autonomous message) {
			// Accepts DBCHG reports whose SID is this element's TID.
			boolean dbchgTid = (message.getReport() == AutonomousReport.DBCHG) && systemParams.getTID().equals(message.getSid());
			boolean detectedSduReport = false;
			// With a detected SDU, also accepts DBCHG reports from the interface TID, and from the
			// detected SDU's TID only when the command is ED-COMM; such a report must carry a
			// DBCHG_COMMAND value.
			if ((detectedSDU != null) && (message.getReport() == AutonomousReport.DBCHG)){
				String cmd = ((String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
				String tidSDU = message.getSid();
				if (tidSDU.equals(getInterface().getTID()) || (tidSDU.equals(detectedSDU.getDetectedSDUTid()) && cmd.equalsIgnoreCase(Command.ED_COMM.toString()))){
					detectedSduReport = true;
				}
			}
			return dbchgTid || detectedSduReport;
		}

	};


	/**
	 * A null HSL density makes getCPECount and getHSLCount fall back to the model constants.
	 */
	public MetaLightNE(TL1NEInterface iface, MetaLightPair pair, MLVersion mlVer, String rev, String features,
			CardType sduCType, String Tl1Ver) {
		this(iface, pair, mlVer, rev, features, sduCType, Tl1Ver, null);
	}


	public MetaLightNE(TL1NEInterface iface, MetaLightPair pair, MLVersion mlVer, String rev, String features,
			CardType sduCType, String Tl1Ver, Integer hslDensity) {
		// The whole construction runs in one try block: an exception is printed and leaves a
		// partly initialised element rather than reaching the caller.
		try {
			// The version fields are assigned before retrieveSDUIndex and ProductSupport run,
			// because getModel and getMajorVersion parse mlVersion.
			key = pair.getNetworkElement().getKey();
			this.pair = pair;
			this.iface = iface;
			mlVersion = mlVer;
			this.rev = rev;
			tl1Ver = Tl1Ver;
			this.hslDensity = hslDensity;
			sduType = sduCType;
			// Sends RTRV-EQPT before anything else and, as a side effect, stores the chassis type
			// in chasiType.
			sduIndex = retrieveSDUIndex(iface);
			// The minor version is the number after '/' in rev. productSupport must exist before
			// any isSupported call below, since isSupported reads it.
			productSupport = new ProductSupport(getModel(), getMajorVersion(), getMinorVersion(rev), features, sduCType,
					Tl1Ver);
			alarms = new ArrayList<IAlarmCondition>();
			tdrAgents = new HashMap<CAid, TDR>();
			listenerList = new ListenerList();
			aidToEntity = new HashMap<Object, IAgentEntity>();
			extraRefreshQueue = new LinkedList<Object>();
			eventBuffer = new EventBuffer(iface, this);
			// systemParams is registered under SysAid.COM and fully refreshed first, because the
			// count methods that initEntities uses read densities and the dual SDU flag from it.
			aidToEntity.put(SysAid.COM, systemParams = getSystemParams());
			systemParams.refreshAllCommands();
			systemParams.setEntityRefreshed(true);
			session = getSession();
			// Reading the upgrade state needs a refreshed copy progress object.
			copyRev = getCopyRevProgress();
			copyRev.refresh();

			// wait while an upgrade commit is in progress
			boolean isCommitting = UpgState.COMMITING.equals(copyRev.getUpgradeState());
			// While the state is COMMITING, waits 15 000 ms and re-reads it, at most 7 times, so
			// the constructor can stall up to 105 s before building any entity.
			for (int waitForCommit = 0; isCommitting && waitForCommit < 7; waitForCommit++) {
				if (UpgState.COMMITING.equals(copyRev.getUpgradeState())) {
					try {
						Thread.sleep(15000L);
						copyRev.refresh();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					isCommitting = false;
				}
			}

			// Order matters: init builds the AID tables, initEntities fills aidToEntity with
			// counts taken from systemParams, and initRefreshEntities builds the refresh lists and
			// creates the VLAN and MEF sets that initMultiAgent then registers.
			init();
			initEntities();
			initRefreshEntities();

			// Autonomous clients, activity listening and the timers are set up only when the
			// interface has a dispatcher; otherwise the timestamps stay 0 and the first
			// doRefreshHandle sees every interval as already elapsed.
			if (iface != null && iface.getAutonomousDispatcher() != null) {
				iface.getAutonomousDispatcher().addClient(alarmsClient);
				iface.getAutonomousDispatcher().addClient(dbchgClient);
				long currentTimeMillis = System.currentTimeMillis();
				lastRefreshCycle = currentTimeMillis;
				lastRefreshChunk = currentTimeMillis;
				lastTL1Activity = currentTimeMillis;
				lastExtraRefresh = currentTimeMillis;
				lastKeyChange = currentTimeMillis;
				iface.addTL1ActivityListener(this);
			}
			initMultiAgent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void addTDR(TDR newAgent) {
		// An agent already stored is not added twice, while a different agent with the same AID
		// replaces the old one. After teardown the map is null and nothing is stored.
		if (tdrAgents != null && !tdrAgents.containsValue(newAgent)) {
			tdrAgents.put(newAgent.getAid(), newAgent);
		}
	}


	public void initMultiAgent() {
		// Registers the MEF and VLAN sets with the shared multi-agents; the fields must already
		// have been created by their getters during initRefreshEntities.
		if (isSupported(SupportItem.MEF_MODEL)) {
			IMultiAgent mef = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
			mef.addEntity(mefSet);
		}
		IMultiAgent vlanMulty = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.VLAN_MULTI_AGENT_KEY);
		vlanMulty.addEntity(vlans);
	}


	public void removeTDR(TDR newAgent) {
		// Removes the AID entry only when this exact agent is stored among the values.
		if (tdrAgents != null && tdrAgents.containsValue(newAgent)) {
			tdrAgents.remove(newAgent.getAid());
		}
	}


	/**
	 * Get the TDR agent matching the AID
	 *
	 * @param newAgentAid the TDR aid
	 * @return the TDR agent, or null if none
	 */
	public TDR getTDR(CAid newAgentAid) {
		if (tdrAgents != null && tdrAgents.containsKey(newAgentAid)) {
			return tdrAgents.get(newAgentAid);
		}
		return null;
	}


	@Override
	public boolean isRemoteAccess() {
		// False when no pair or network element is attached.
		if (pair != null && pair.getNetworkElement() != null) {
			return pair.getNetworkElement().isRemoteAccess();
		}
		return false;
	}


	public boolean isRemoteAccessSupportAllTl1() {
		// True for remote access when productSupport reports isTl1VerSmallerThan550; the log set
		// is then left out of refresh lists and progress updates.
		return isRemoteAccess() && getIProductSupport().isTl1VerSmallerThan550();
	}


	@Override
	public boolean isConnected() {
		// Only the LOGGED_IN status counts as connected.
		return iface != null && iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}


	public void destroyMetaLightNE() {
		// wasDestory makes a running refreshOnLater stop at its next check, and isInit is reset so
		// later alarm refreshes do not clear entities.
		wasDestory = true;
		isInit = true;

		try {
			if (iface != null) {
				// Listeners are detached first so that no autonomous message or activity callback
				// reaches entities while they are being destroyed.
				iface.removeTL1ActivityListener(this);

				if (iface.getAutonomousDispatcher() != null) {
					iface.getAutonomousDispatcher().deleteClient(alarmsClient);
					iface.getAutonomousDispatcher().deleteClient(dbchgClient);
				}
			}

			if (userDB != null) {
				userDB.destroy();
			}

			if (configurableEntitiesForRefresh != null) {
				// Each destroy call has its own try so that one failing entity does not stop the
				// others.
				for (int i = configurableEntitiesForRefresh.size(); i-- > 0; ) {
					AgentEntity entity = configurableEntitiesForRefresh.get(i);

					if (entity != null) {
						try {
							entity.destroy();
						} catch (Exception e) {
						}
					}
				}
			}

			// For each alarmed AID type, every registered entity listed in the shared AID table is
			// destroyed.
			if (alarmedEntitiesForRefresh != null) {
				for (int i = alarmedEntitiesForRefresh.size(); i-- > 0; ) {
					AIDType type = alarmedEntitiesForRefresh.get(i);

					if (type != null) {
						CAid[] aids = getAidList(type);

						if (aids != null) {
							for (int j = aids.length; j-- > 0; ) {
								if (getEntity(aids[j]) != null) {
									try {
										getEntity(aids[j]).destroy();
									} catch (Exception e) {
									}
								}
							}
						}

						// The AID list cache is static and shared with any other NE instance, so
						// it is kept here.
					}
				}
			}

			if (copyRev != null) {
				copyRev.destroy();
			}

			if (copySwNonMl != null) {
				copySwNonMl.destroy();
			}

			if (copyRep != null) {
				copyRep.destroy();
			}

			if (acl != null) {
				acl.destroy();
			}
			if (sshServer != null) {
				sshServer.destroy();
			}
			if (sftpServer != null) {
				sftpServer.destroy();
			}

			// destroy entities defined in the sub-classes
			destroyEnabledEntities();

			// stop the clock
			destroyClock();

			// stop Alarming sound
			AudioAlarms.destroy(this);

			// stop Log
			if ((getSession() != null) && isLogPermmited() && (logs != null)) {
				// The log set is destroyed here only while the session still permits log
				// retrieval.
				logs.destroy();
			}


			// destroy all TDRs
			if (tdrAgents != null) {
				// The values are copied to an array first so the loop does not walk the live map
				// while agents are destroyed; the map is then cleared and dropped.
				Object[] agents = tdrAgents.values().toArray();

				for (Object agent : agents) {
					try {
						((TDR) agent).destroy();
					} catch (Exception e) {
					}
				}

				tdrAgents.clear();
				tdrAgents = null;
			}


			// destroy() releases the interface, session and feature sets and clears the alarms;
			// the assignments below then drop the remaining references.
			destroy();

			bridge = null;
			igmp = null;
			session = null;
			systemDate = null;
			userDB = null;
			communication = null;
			systemParams = null;
			copyRev = null;
			copySwNonMl = null;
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

			ethernetPortSet = null;
			snmp = null;
			vlans = null;
			vlansTranslation = null;
			macFilterSet = null;
			macPortsolationFilterSet = null;

			logs = null;
			envAlmSet = null;
			extContSet = null;
			l2PrioSet = null;
			l3PrioSet = null;

			if (tca != null) {
				tca.destroy();
				tca = null;
			}

			stp = null;
			bwStats = null;
			detectedCPEsList = null;
			detectedEthsList = null;
			bwProfile = null;
			l2PriorityMarkingIngressSet = null;
			l2PriorityMarkingEgressSet = null;

			if (l2cp != null) {
				l2cp.destroy();
				l2cp = null;
			}

			hslProfile = null;
			mefSet = null;
			cfmDomainsSet = null;

			if (detectedSDU != null) {
				detectedSDU.destroy();
				detectedSDU = null;
			}

			cfmMASet = null;
			cfmMEPSet = null;
			radius = null;
			lldp = null;
			// Every registered entity is destroyed; failures are printed and the loop moves on.
			if (aidToEntity != null) {
		        Object[] agents = aidToEntity.values().toArray();

		        for (int i = 0; i < agents.length; i++) {
		            try {
		            	 if((agents[i] != null) && (agents[i] instanceof IAgentEntity)) {
                             ((IAgentEntity)agents[i]).destroy();
                         }
		            } catch (Exception e) {
		            	e.printStackTrace();
		            }

		            agents[i] = null;
		        }

		        agents = null;
		    }
			if (aidToEntity!=null){
				try {
					Set<Object> keys = aidToEntity.keySet();
					for (Object obj : keys){
						obj = null;;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The registry is emptied and dropped, so getEntity and most card getters cannot
				// be used after teardown.
				aidToEntity.clear();
				aidToEntity = null;
			}

			portMirroring = null;
			cesClock = null;
			sysProtectionSwitchSet = null;
			ethMapSet = null;
			synchEPorts = null;
			synchEPortsSDU455G = null;
			synchEPortsES = null;
			synchEPortsML2316 = null;
			poeEPorts = null;
			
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
			snmpUser = null;
			serviceTestSet = null;
			qClusterProfileSet = null;
			serialServicePort = null;
			QCSetProfileSet = null;

			if (aidToEntity != null) {
				aidToEntity.clear();
			}
			if (configurableEntitiesForRefresh != null) {
				configurableEntitiesForRefresh.clear();
			}
			if (performanceMonitoredEntitiesForRefresh != null) {
				performanceMonitoredEntitiesForRefresh.clear();
			}
			if (alarmedEntitiesForRefresh != null) {
				alarmedEntitiesForRefresh.clear();
			}
			// Stops the CPE refresh thread from starting another round; it ends after its current
			// sleep.
			if (updateCommPeer != null){
				try {
					if (updateCommPeer.isAlive()){
						updateCommPeer.setIsRunning(false);
					}
				} catch (Exception e) {
				}
				updateCommPeer = null;
			}
		} catch (Exception e) {
			// A failure anywhere in teardown is printed and the remaining steps are skipped.
			e.printStackTrace();
		}
	}


	@Override
	public void setDBCHFileterOnUserEnabled(boolean DBCHFileterOnUserEnabled) {
		// When false, DBCHG reports from this client's own user are handled as remote changes.
		this.DBCHFileterOnUserEnabled = DBCHFileterOnUserEnabled;
	}


	/**
	 * Handle a DBCHG server event that comes from an internal source
	 *
	 * @param message The message to handle
	 */
	public void handleInternalUserDBCHG(TL1Autonomous message) {
		// The command text is upper-cased before the search; a report without DBCHG_COMMAND fails
		// here.
		String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();

		// an auto setup activation is not handled as a DBCHG;
		// everything is refreshed instead
		if (cmd.indexOf(CommandModifier.ASETUP.toString()) > 0) {
			// indexOf greater than 0 means ASETUP appears anywhere except at the very start of the
			// command text. The configurable entities are marked stale first, so the refresh that
			// follows treats each of them as pending.
			clearRefreshEntity();
			refresh();
			return;
		}

		// All other internal reports go to the shared HandleTl1Report singleton with this element
		// passed in; the local and remote handlers below delegate the same way.
		HandleTl1Report.getInstance().handleInternalUserDBCHG(message,this);

	}


	/**
	 * Handle a DBCHG server event for the CLIENT-USER who is represented by this
	 * instnce of NE
	 *
	 * @param message The message to handle
	 */
	public void handleLocalUserDBCHG(final TL1Autonomous message) {
		HandleTl1Report.getInstance().handleLocalUserDBCHG(message, this);
	}


	/**
	 * Handle a DBCHG server event for a REMOTE-USER who is NOT represented by this
	 * instnce of NE
	 *
	 * @param message The message to handle
	 */
	public void handleRemoteUserDBCHG(TL1Autonomous message)  {
		HandleTl1Report.getInstance().handleRemoteUserDBCHG(message, this);
	}

	
	public String getRevision() {
		return rev;
	}



    /**
     * Called once from the constructor after init. Each entity is built through an overridable
     * create method and stored under its AID, mostly gated by support items and counts derived
     * from systemParams.
     */
    protected void initEntities(){
        
        // Initialize R/DSS
        if (isSupported(SupportItem.CUSTOM_SMODE)) {
        	rdssMode = new RDssSMode(this);
        }
        
        // Initialize CFM
        if (isSupported(SupportItem.CFM)){
        	// The CFM sets are held in fields rather than registered in aidToEntity.
        	cfmDomainsSet = getCFMDomainSet();
        	cfmMASet = getCfmMASet();
        	cfmMEPSet = getCFMMEPSet();
        }
        
        // Initialize CES
        if (isSupported(SupportItem.CES)){
        	// With CES_V35_ONLY only V35(1) exists; otherwise DSx1(1,1) to DSx1(1,16) are
        	// registered, plus V35(1) when V35 is supported. The fixed 1 and 16 match the DSX1
        	// table built by init.
        	if (isSupported(SupportItem.CES_V35_ONLY)){
        		for (int k = 1; k <= 1; k++)
        			aidToEntity.put(DSFacilityAid.V35(k), createV35Port(k));
        	}
        	else {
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
            // The ETH count comes from the density in systemParams when known, otherwise from the
            // model rules in getEthPortCount; the COLAN port is registered alongside.
            int ethCount = getEthPortCount();
            for (int i = 1; i <= ethCount ; i++) {            
                aidToEntity.put(CEthAid.Eth(i), createEthernetPort(i));
            }     
            aidToEntity.put(CEthAid.COLAN(), createCOLAN());
        }
        
        // Initialize LAGs
        if (isSupported(SupportItem.LAG_ETH_PORTS)) {
            // LAG 1 to n, n being 5 on SDU4xx and 3 otherwise.
            for (int i = 1; i <= getLAGCount() ; i++) { //iterates over number of LAG ports
                aidToEntity.put(CEthAid.Lag(i), createLAG(i));
            }
        }
        
        // Initialize HSLs
        if (!productSupport.isMLNotSupportL1()) {
        	// On the second SDU of a dual system the range starts at 33 and getHSLCount adds 32 to
        	// the density, so a density of 32 registers HSL 33 to 64; a single SDU registers 1 to
        	// its count.
        	int firstHsl = getFirstIndexOfHSL();
        	int hslCount = getHSLCount();
            for (int i = firstHsl; i <= hslCount; i++) { 
                aidToEntity.put(CEthAid.Hsl(i), createHSLPort(i));
            }
        }
        
        // Initialize GBE
        if (isSupported(SupportItem.ETH_GBE_PORTS)) {
            // One GBE port, matching GBE_ETH_COUNT.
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
        	// MLU slots start at 3 on the second SDU of a dual system; within each slot the MLPs
        	// are created before the MLU card itself.
        	int firstMLU = getFirstIndexOfMLU();
        	int mluCount = getMLUsCount();
        	int mlpCount = getMLPCount();
        	for (int i = firstMLU; i <= mluCount; i++) {
        		for (int j = 1; j <= mlpCount; j++) {
        			aidToEntity.put(MLPAid.MLP(i,j), createMLP(i, j));
        		}
        		// MLU is registered after all of its MLPs
        		aidToEntity.put(EQPTAid.MLU(i), createMLUCard(i));
        	}
        }
        
        // SDU cards 1 to getSDUCount; an SDU density of 0 still yields one card.
        int sduCount = getSDUCount();
        for (int i = 1; i <= sduCount; i++) { 
            aidToEntity.put(EQPTAid.SDU(i), createSDUCard(i));
        }
        
        // SFP cards are keyed by SDU and port; the per-SDU count comes from the SFP density or the
        // model rules.
        int sfpCount = getSFPCount();
        if (isSupported(SupportItem.SFP_CARD)) {
            for (int sdu = 1; sdu <= sduCount; sdu++) {
                for (int port = 1; port <= sfpCount; port++) {
                    aidToEntity.put(EQPTAid.SFP(sdu, port), createSFPCard(sdu, port));
                }
            }
        }
        
        // PFU slots are created when either PFU_CARD or PFU_IN_P2MP is supported, up to
        // getPFUCount, which can be 0.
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
        
        // ML58R systems reuse the ML50 card entity, and the ML60 card is not created for them.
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
               
        // The backplane module is registered for every model.
        aidToEntity.put(EQPTAid.BPL(), createBPLModule());
        
        // Initialize Logs
        aidToEntity.put(LogAid.COMMAND_SDU(), getLog(LogAid.COMMAND_SDU()));            
        // getLog already stores a new log under its AID, so these puts store the same object a
        // second time.
        aidToEntity.put(LogAid.INFO_SDU(), getLog(LogAid.INFO_SDU()));
        // Only the i == 1 pass acts: the INFO_SDU log is also stored under the String key made of
        // its AID text followed by -1.
        for (int i = 0; i < 2 ; i++) {
            if (i == 1) {
                aidToEntity.put(LogAid.INFO_SDU()+"-"+i, getLog(LogAid.INFO_SDU()));
            }
        }
        aidToEntity.put(LogAid.MLP_SDU(), getLog(LogAid.MLP_SDU()));
        // Security support adds the BLACKBOX and AUDIT SDU logs, a -1 String alias for BLACKBOX,
        // and three logs for each CPE up to getCPECount.
        if (isSupported(SupportItem.SECURITY)) {		
            for (int i = 0; i < 2 ; i++) {
                if (i == 1) {
                    aidToEntity.put(LogAid.BLACKBOX_SDU()+"-"+i, getLog(LogAid.BLACKBOX_SDU()));
                }
            }
            aidToEntity.put(LogAid.BLACKBOX_SDU(), getLog(LogAid.BLACKBOX_SDU()));
            aidToEntity.put(LogAid.AUDIT_SDU(), getLog(LogAid.AUDIT_SDU()));            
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
        
        // Multi-instance ERPS gets ten ring entities, EringAid.ERING(1) to ERING(10).
        if (isSupported(SupportItem.ERPS_MULTI_INSTANCE)) {
        	int count = 10;
        	for(int i = 1; i <= count; i++) {
        		aidToEntity.put(EringAid.ERING(i), createERPSRing(i));
        	}
        }
        
        // Model 700CO creates its DMT template and profile sets here so that initRefreshEntities
        // can list them.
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
        
        if (productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD) || productSupport.isSupported(SupportItem.MAV_SW_DOWNLOAD)){
        	copySwNonMl = getCopySWProgress();
        }
        
        if (productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)){
        	copyRep = getCopyRepProgress();
        }
        
        systemDate = getSystemDate();
        userDB = getUserDB();
        logs = getLogSet();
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
        
        try {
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

    
    public void removeAidFromAidToEntity(CAid aid, Object obj){
        // Removal is by AID alone; the object argument plays no part.
        aidToEntity.remove(aid);
    }


	/**
	 * Builds the three refresh lists from the supported features. Entities flagged with
	 * setNeedInitRefresh(true) are handled by refreshOnStartup; the rest of the configurable list
	 * waits for refreshOnLater.
	 */
	protected void initRefreshEntities() {

		communication = getCommunication();
		// The session is refreshed now so that its permissions are known when isLogPermmited is
		// checked below.
		getSession().refresh();
		getSystemParams().setNeedInitRefresh(true);
		getSession().setEntityRefreshed(true);
		getCommunication().setNeedInitRefresh(true);
		getSystemDate().setNeedInitRefresh(true);
		if (isSupported(SupportItem.ENV_ALARM_CO)) {
			envAlmSet = getEnvironmentalAlarmSet();
			envAlmSet.setNeedInitRefresh(true);
		}
		// The list starts with five fixed entries; envAlmSet is null when ENV_ALARM_CO is
		// unsupported, and every refresh loop skips null entries.
		configurableEntitiesForRefresh = new ArrayList<AgentEntity>(
				Arrays.asList(systemParams, communication, session, systemDate, envAlmSet));
		getSession().refresh();
		getSystemParams().setNeedInitRefresh(true);
		getSession().setEntityRefreshed(true);
		getCommunication().setNeedInitRefresh(true);
		getSystemDate().setNeedInitRefresh(true);
		if (getEnvironmentalAlarmSet() != null) {
			envAlmSet.setNeedInitRefresh(true);
		}
		// The log set joins the list only when log retrieval is permitted and
		// isRemoteAccessSupportAllTl1 is false.
		if (isLogPermmited() && !isRemoteAccessSupportAllTl1()) {
			configurableEntitiesForRefresh.add(getLogSet());
		}
		if (isSupported(SupportItem.VLANS)) {
			getVLANSet().setNeedInitRefresh(true);
			configurableEntitiesForRefresh.add(getVLANSet());
		}

		if (isSupported(SupportItem.REMOTE_LOGIN_ACCESS)) {
			getDetectedCPEsList().setNeedInitRefresh(true);
			configurableEntitiesForRefresh.add(getDetectedCPEsList());
		}
		if (isSupported(SupportItem.TCA_HISTORY)) {
			configurableEntitiesForRefresh.add(getTCA());
		}
		if (isSupported(SupportItem.ETH_BRIDGE)) {
			getBridge().setNeedInitRefresh(true);
			configurableEntitiesForRefresh.add(getBridge());
		}

		getSTP().setNeedInitRefresh(true);

		if (isSupported(SupportItem.LLDP)) {
			getDetectedEthsList().setNeedInitRefresh(true);
			configurableEntitiesForRefresh.add(getDetectedEthsList());
		}

		// The MEF, CFM, mirroring, LLDP and DMT objects are listed without a
		// setNeedInitRefresh(true) call here.
		if (isSupported(SupportItem.MEF_MODEL)) {
			configurableEntitiesForRefresh.add(getMEFSet());
		}
		if (isSupported(SupportItem.CFM)) {
			configurableEntitiesForRefresh.add(getCFMDomainSet());
			configurableEntitiesForRefresh.add(getCfmMASet());
			configurableEntitiesForRefresh.add(getCFMMEPSet());
		}
		if (isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)
				|| isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
			configurableEntitiesForRefresh.add(getPortMirroring());
		}
		if (isSupported(SupportItem.LLDP)) {
			configurableEntitiesForRefresh.add(getLLDP());

		}
		if (getProductSupport().isSupported(SupportItem.DMT)) {
			configurableEntitiesForRefresh.add(getMLPDMTSet());
		}
		if (getProductSupport().isModel700CO()) {
			configurableEntitiesForRefresh.add(dmtTemplateSet);
			configurableEntitiesForRefresh.add(dmtINMProfilesSet);
			configurableEntitiesForRefresh.add(dmtRateProfilesSet);
			configurableEntitiesForRefresh.add(dmtLineSpecProfilesSet);
			configurableEntitiesForRefresh.add(dmtModeSpecProfilesSet);
			configurableEntitiesForRefresh.add(dmtUPBOProfilesSet);
			configurableEntitiesForRefresh.add(dmtDPBOProfilesSet);
			configurableEntitiesForRefresh.add(dmtRfiProfilesSet);
			configurableEntitiesForRefresh.add(dmtVirtualNoiseProfilesSet);
			configurableEntitiesForRefresh.add(dmtSNRMarginProfilesSet);
			configurableEntitiesForRefresh.add(dmtInpDelayProfilesSet);
		}
		// Alarmed types are added in this order; refresh and refreshOnStartup walk the list from
		// the end, so ERING and LAG are refreshed before MLP and EQPT, and DSX1 last.
		alarmedEntitiesForRefresh = new ArrayList<AIDType>();

		if (isSupported(SupportItem.CES) && !isSupported(SupportItem.CES_V35_ONLY)) {
			alarmedEntitiesForRefresh.add(AIDType.DSX1);
		}
		if (isSupported(SupportItem.V35)) {
			alarmedEntitiesForRefresh.add(AIDType.V35);
		}
		if (isSupported(SupportItem.ETH_PORTS) || isSupported(SupportItem.ETH_GBE_PORTS)) {
			alarmedEntitiesForRefresh.add(AIDType.ETH);
		}

		if (isSupported(SupportItem.CFM))
			alarmedEntitiesForRefresh.add(AIDType.CFM_MEP);

		// The EQPT and MLP tables are refreshed for every model.
		alarmedEntitiesForRefresh.add(AIDType.EQPT);

		alarmedEntitiesForRefresh.add(AIDType.MLP);
		if (isSupported(SupportItem.LAG_ETH_PORTS)) {
			alarmedEntitiesForRefresh.add(AIDType.LAG);
		}

		if (isSupported(SupportItem.ERPS)) {
			alarmedEntitiesForRefresh.add(AIDType.ERING);
		}
		if (isSupported(SupportItem.ERPS_MULTI_INSTANCE)) {
		}
		if (isSupported(SupportItem.SERVICE_TEST)) {
		}
		if (isSupported(SupportItem.QCLUSTERPROFILES)) {
		}
		if (isSupported(SupportItem.SERIAL_SERVER_PORT)) {
		}

		// HSL PM needs both PM and HSL_PM, while MLP PM needs only MLP_PM.
		performanceMonitoredEntitiesForRefresh = new ArrayList<AIDType>(Arrays.asList());

		if (isSupported(SupportItem.PM) && isSupported(SupportItem.HSL_PM)) {
			performanceMonitoredEntitiesForRefresh.add(AIDType.HSL);
		}

		if (isSupported(SupportItem.MLP_PM)) {
			performanceMonitoredEntitiesForRefresh.add(AIDType.MLP);
		}

	}


	@Override
	public IMetaLightPair getPair() {

		return pair;
	}


	public void setPair(MetaLightPair pair) {

		this.pair = pair;
	}


	public boolean isPeer() {
		// A peer is an element that is not the local NE of its interface; the interface must be
		// set.
		return !iface.isLocalNE();
	}


	/**
	 * see IMetaLightNE#isAttached
	 */
	@Override
	public boolean isAttached() {
		return iface.isLocalNE();
	}


	/**
	 * @return TID of this NE
	 */
	@Override
	public String getTID() {

		// An empty TID is returned when the interface is gone, for example after destroy().
		if (iface != null)
			return iface.getTID();
		return ""; // just to prevent NPE
	}


	@Override
	public TL1NEInterface getInterface() {

		return iface;
	}


	@Override
	public AgentEntity getEntity(CAid aid) {

		// Lookup by AID equality; returns null when the AID was never registered, for example a
		// port beyond this model's count.
		IAgentEntity entity = aidToEntity.get(aid);
		return entity == null ? null : (AgentEntity) entity;
	}


	/**
	 * First refresh after login, run on the calling thread: ERPS, every alarmed type, configurable
	 * entities flagged for init refresh, enabled entities, upgrade progress, SFP inventory, then
	 * user, MEF, LLDP and CPE software data. A pressed ProcessWindow cancel button skips the
	 * remaining items without ending the method early.
	 */
	public void refreshOnStartup() {

		if (getInterface() == null) {
			return;
		}
		// A single-instance ERPS ring set is refreshed as a whole here; multi-instance rings come
		// with the alarmed ERING table.
		if (isSupported(SupportItem.ERPS) && !isSupported(SupportItem.ERPS_MULTI_INSTANCE)
				&& getErpsRingSet() != null) {
			getErpsRingSet().refresh();
		}

		if (alarmedEntitiesForRefresh != null) {
			int refrshSize = alarmedEntitiesForRefresh.size();
			// isDispatcher is false, so the retrieved lines are applied on the current thread;
			// when this runs on the event dispatch thread, refreshAlarmedEntity instead hands each
			// type to the TL1 worker.
			for (int i = refrshSize; i-- > 0;) {
				if (!ProcessWindow.isCancelButtonPressed() && alarmedEntitiesForRefresh != null) {
					AIDType aidType = alarmedEntitiesForRefresh.get(i);

					refreshAlarmedEntity(aidType, false);
				}
			}
		}

		if (configurableEntitiesForRefresh != null) {

			int refreshSize = configurableEntitiesForRefresh.size();
			for (int i = 0; i < refreshSize; i++) {

				AgentEntity agentEntitiy = configurableEntitiesForRefresh.get(i);
				try {
					if ((agentEntitiy == null) || ProcessWindow.isCancelButtonPressed() || getInterface() == null) {
						continue;
					}
					// Only entities that asked for an init refresh and are not yet refreshed are
					// handled; exceptions are ignored per entity.
					if (agentEntitiy.isNeedInitRefresh() && !agentEntitiy.isEntityRefreshed()) {
						agentEntitiy.refresh();
						// An entity reporting isHasFewCommands stays marked unrefreshed, so later
						// passes that test isEntityRefreshed still treat it as pending.
						agentEntitiy.setEntityRefreshed(!agentEntitiy.isHasFewCommands());
					}
				} catch (Exception e) {
				}

			}
		}

		if (!ProcessWindow.isCancelButtonPressed()) {
			refreshEnabledEntities();
		}
		try {
			getCopyRevProgress().refresh();
			getCopyRevProgress().setEntityRefreshed(true);
		} catch (Exception e) {
		}
		if (isSupported(SupportItem.SFP_INVENTORY)) {
			refreshSFPInventory(false);
		}
		if (getSession() != null) {
			// User and capability data are retrieved only when the session grants RWA for
			// RTRV-USER-SECU and RTRV-CAP-SECU.
			if (getSession().isCommandPermitted(UserPrivilege.RWA,
					Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU),
					Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.CAP, CommandModifier.SECU))) {
				if (!ProcessWindow.isCancelButtonPressed()) {
					getUserDB().refreshAllCommands();
					getUserDB().setEntityRefreshed(true);
				}

			}
			if (isSupported(SupportItem.MEF_MODEL)) {
				if (getMEFSet().getServiceSet() != null) {
					getMEFSet().getServiceSet().refresh();
				}
				if (getMEFSet().getEVCSet() != null) {
					getMEFSet().getEVCSet().refresh();
				}
			}
			if (isSupported(SupportItem.LLDP)) {
				getLLDP().refresh();
			}
			if (isSupported(SupportItem.SW_ML_FORCPE)) {
				getCopySWProgress().refreshSysCPE();
			}
			// isInit is cleared only when a session exists; from then on refreshAlarmEntities
			// clears entities that are missing from a response.
			isInit = false;
		}

	}


	public void refreshLater() {

		if (getInterface() == null) {
			return;
		}

		// Marks the detected Ethernet list for an init refresh when LLDP and ERPS are both
		// supported and the TL1 version is below 7.3.0.
		if (isSupported(SupportItem.LLDP) && isSupported(SupportItem.ERPS)
				&& !getProductSupport().isTl1VerSupport_7_3_0andUp()) {
			getDetectedEthsList().setNeedInitRefresh(true);
		}
		if (isSupported(SupportItem.ALARM_HISTORY_LOG)) {
			// Queued on the event thread; refreshAlarmsHistory then moves its TL1 exchange to the
			// TL1 worker.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshAlarmsHistory();
				}
			});
		}
	}


	/**
	 * Second refresh phase after refreshOnStartup: configurable entities not flagged for init
	 * refresh and not yet refreshed, PM modes, SFP inventory, progress monitors, TCA, ACL, SSH,
	 * SFTP and alarm history. It returns at once without an interface.
	 */
	public void refreshOnLater() {

		if (getInterface() == null) {
			return;
		}

		// The ERPS ring set is refreshed here only when the connection parameters disallow LLDP.
		if (isSupported(SupportItem.ERPS)
				&& !getPair().getNetworkElement().getCommonConnectionParameters().getAllowLLDP()) {
			getErpsRingSet().refresh();
		}

		if (configurableEntitiesForRefresh != null) {

			int refreshSize = configurableEntitiesForRefresh.size();
			for (int i = 0; i < refreshSize; i++) {
				if (configurableEntitiesForRefresh != null) {
					AgentEntity agentEntitiy = configurableEntitiesForRefresh.get(i);
					if ((agentEntitiy == null) || ProcessWindow.isCancelButtonPressed() || getInterface() == null) {
						continue;
					}
					// wasDestory is checked before each TL1 refresh so that a teardown in the
					// meantime ends the pass.
					if (!agentEntitiy.isNeedInitRefresh() && !agentEntitiy.isEntityRefreshed()) {

						if (wasDestory) {
							return;
						}
						agentEntitiy.refresh();
						agentEntitiy.setEntityRefreshed(true);
					}
				}
			}
		}

		// PM types are walked from the end, each checked for cancel and teardown before its
		// retrieval.
		if (isSupported(SupportItem.PM) || getProductSupport().isSupported(SupportItem.MLP_PM)) {
			if (performanceMonitoredEntitiesForRefresh != null) {
				int refreshSize = performanceMonitoredEntitiesForRefresh.size();
				for (int i = refreshSize; i-- > 0;) {
					if (performanceMonitoredEntitiesForRefresh == null || ProcessWindow.isCancelButtonPressed()) {
						continue;
					}
					if (wasDestory) {
						return;
					}

					refreshPerformanceMonitoredEntities(performanceMonitoredEntitiesForRefresh.get(i), false);
				}
			}
		}

		if (isSupported(SupportItem.SFP_INVENTORY)) {
			refreshSFPInventory(false);
		}

		if (!ProcessWindow.isCancelButtonPressed()) {
			refreshProgressMonitors();
		}

		if (isSupported(SupportItem.TCA_REFRESH)) {
			try {
				// Runtime errors from the TCA refresh are ignored.
				tca.refresh();
				tca.setEntityRefreshed(true);
			} catch (RuntimeException e) {
			}
		}

		// ACL, SSH and SFTP refreshes need RWA for both of their retrieve commands, and any
		// failure is ignored.
		if (isSupported(SupportItem.ACL)
				&& getSession().isCommandPermitted(UserPrivilege.RWA,
						Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOST),
						Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL))) {
			try {
				if (!ProcessWindow.isCancelButtonPressed()) {
					acl.refresh();
					acl.setEntityRefreshed(true);
				}
			} catch (Exception e) {
			}
		}

		if (isSupported(SupportItem.SSH)) {
			try {
				if (getSession().isCommandPermitted(UserPrivilege.RWA,
						Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH, CommandModifier.AUTHKEY),
						Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH))) {
					if (!ProcessWindow.isCancelButtonPressed()) {
						sshServer.refresh();
						sshServer.setEntityRefreshed(true);
					}
				}
			} catch (Exception e) {
			}
		}

		if (isSupported(SupportItem.SFTP)) {
			try {
				if (getSession().isCommandPermitted(UserPrivilege.RWA,
						Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SFTP, CommandModifier.AUTHKEY),
						Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SFTP))) {
					if (!ProcessWindow.isCancelButtonPressed()) {
						sftpServer.refresh();
						sftpServer.setEntityRefreshed(true);
					}
				}
			} catch (Exception e) {
			}
		}

		if (isSupported(SupportItem.ALARM_HISTORY_LOG)) {
			refreshAlarmsHistory();
		}
	}


	/**
	 * Refreshes CFM domains, then MAs, then MEPs, then MEP alarms; any exception is ignored.
	 */
	public void refreshCFM() {

		try {
			if (isSupported(SupportItem.CFM)) {
				cfmDomainsSet.refresh();
				cfmMASet.refresh();
				cfmMEPSet.refreshOnStartUp();
				refreshCfmMepsAlarms();
			}
		} catch (Exception e) {
		}

	}


	/**
	 Refreshes alarms only for CfmMeps. 
	 */
	public void refreshCfmMepsAlarms() {
		// On the event dispatch thread the call is handed to the TL1 worker and returns, so the
		// TL1 exchange never blocks the user interface.
		if (SwingUtilities.isEventDispatchThread()) {
			getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshCfmMepsAlarms();
				}
			});
			return;
		}		

		// Retrieves conditions for the CFM_MEP type with the year flag set, then groups them on
		// the event thread.
		MetaLightCommand cmd = new RetrieveConditions(AIDType.CFM_MEP, true);
		final CLine[] ALM_lines = getInterface().executeCommand(cmd.createTL1Command()).getLines();
		
		try {
			SwingUtilities.invokeAndWait(new Runnable() {				
				public void run() {
					Map<CAid, List<Object>> aidToResult = new HashMap<CAid, List<Object>>();
					for (int i = ALM_lines.length; i-->0;) {
						CLine line = ALM_lines[i];
						CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
						// Lines without an AID, or for an AID with no registered entity, are
						// skipped.
						if (aid == null || MetaLightNE.this.getEntity(aid) == null)
							continue;
						List<Object> entityList = aidToResult.get(aid);
						if (entityList == null) {
							entityList = new ArrayList<Object>();
							aidToResult.put(aid, entityList);
						}						
						IAlarmCondition condition = new AlarmCondition((ConfigurableAgentEntity)MetaLightNE.this.getEntity(aid)); 
						line.applyProperties(condition, condition.getProperties());
						
						entityList.add(condition);
						
					}
					
					// Each CFM MEP gets its conditions, or null when none were reported.
					CAid[] mepAids = getAidList(AIDType.CFM_MEP);
					for (int i = (mepAids == null) ? 0 : mepAids.length; i-- > 0;) {
						AlarmedAgentEntity entity = (AlarmedAgentEntity) MetaLightNE.this.getEntity(mepAids[i]);
						if (entity != null) {
							entity.refreshAlarms((List<IAlarmCondition>) (List) aidToResult.get(entity.getAid()));
							entity.manageEvents();
						}
					}
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}


	private CLine[] refreshMLP() {
		// group all mlp aids of each mlu and retrieve lines all together
		int firstMLU = getFirstIndexOfMLU();
		int mluCount = getMLUsCount();
		int mlpCount = getMLPCount();
		CAid[] mlpAid = new CAid[mlpCount];
		ArrayList<CLine> lines = new ArrayList<CLine>();
		
		for (int i = firstMLU; i <= mluCount; i++) {
			// loop throw mlps and collect aids
			int row = 0;
			for (int j = 1; j <= mlpCount; j++) {
				MLP mlp = ((MLP) getEntity(MLPAid.MLP(i, j)));
				if (mlp != null) {
					mlpAid[row] = mlp.getAid();
					row++;
				}
				if (row % mlpCount == 0) {
					row = 0;
					MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, AIDType.MLP);
					cmd.setAID(mlpAid);
					lines.addAll(Arrays.asList(getInterface().executeCommand(cmd.createTL1Command()).getLines()));
					mlpAid = new CAid[mlpCount];
				}
			}
		}
		CLine[] allLines = new CLine[lines.size()];
		lines.toArray(allLines);
		return allLines;
	}


	public void refreshInventoryLine() {
		int firstMLU = getFirstIndexOfMLU();
		int mluCount = getMLUsCount();
		int mlpCount = getMLPCount();
		CAid[] mlpAid = new CAid[mlpCount];
		for (int i = firstMLU; i <= mluCount; i++) {// loop throw all mlus
			// loop throw mlps and collect aids
			int row = 0;
			for (int j = 1; j <= mlpCount; j++) {
				MLP mlp = ((MLP) getEntity(MLPAid.MLP(i, j)));
				if (mlp != null) {
					mlpAid[row] = mlp.getAid();
					row++;
				}

				if (row % mlpCount == 0) {
					getSruLineSet().refreshLineInvData(mlpAid);
				}
			}
		}
	}


	public void clearRefreshEntity() {

		// Marks every configurable entity as not refreshed, so passes that test isEntityRefreshed
		// treat them as pending again; it runs before the full refresh that follows an ASETUP
		// report.
		for (int i = 0; i < configurableEntitiesForRefresh.size(); i++) {
			AgentEntity agentTemp = configurableEntitiesForRefresh.get(i);
			if (agentTemp != null) {
				agentTemp.setEntityRefreshed(false);
			}
		}
	}


    /**
     * Full refresh: restarts the CPE refresher on direct connections, then alarmed types, every
     * configurable entity, PM modes, progress monitors, enabled entities, TCA, users, ACL, SSH,
     * SFP inventory and alarm history.
     */
    @Override
    public void refresh() {
        if (getInterface() == null)
            return;
        // The reference to the previous refresher is dropped here; a thread it already started
        // keeps running until its own rounds end.
        this.updateCommPeer = null;
        // Only a direct connection starts a refresher thread for the detected CPEs.
        if (!isRemoteAccess()) { // Connected directly refresh the recently
			// detected CPEs
			this.updateCommPeer = new UpdateCommPeer();
			this.updateCommPeer.startCommPeer();
        }
        // isDispatcher is true here, so the lines are applied on the event thread through
        // invokeAndWait.
        for (int i = alarmedEntitiesForRefresh.size(); i-- > 0;) {
            if (!ProcessWindow.isCancelButtonPressed()) {
                final AIDType temp = alarmedEntitiesForRefresh.get(i);
                refreshAlarmedEntity(temp, true);
            }
        }
        for (int i = 0; i < configurableEntitiesForRefresh.size(); i++) {
            AgentEntity agentTemp = configurableEntitiesForRefresh.get(i);

            if (agentTemp != null)
                if (!ProcessWindow.isCancelButtonPressed()) {
                    if (getInterface() == null)
                        continue;
                    // When refreshAllCommands returns false, the entity falls back to its plain
                    // refresh.
                    if (!agentTemp.refreshAllCommands()) {
                        agentTemp.refresh();
                    }
                }
        } // end of for
        if (isSupported(SupportItem.PM)
                || getProductSupport().isSupported(SupportItem.MLP_PM)) {
            for (int i = performanceMonitoredEntitiesForRefresh.size(); i-- > 0;) {
                if (!ProcessWindow.isCancelButtonPressed()) {
                    final AIDType temp = performanceMonitoredEntitiesForRefresh.get(i);
                    refreshPerformanceMonitoredEntities(temp, true);
                }
            }
        }

        if (!ProcessWindow.isCancelButtonPressed())
            refreshProgressMonitors();

        if (!ProcessWindow.isCancelButtonPressed())
            refreshEnabledEntities();

        if (isSupported(SupportItem.TCA_REFRESH)) {
            try {
                getTCA().refresh();
            } catch (RuntimeException e) {
            }
        }
        // User data needs RWA for the user and capability retrieve commands.
        if (getSession()
                .isCommandPermitted(
                        UserPrivilege.RWA,
                        Tl1CommandBuilder.getCommand(CommandVerb.RTRV,
                                CommandModifier.USER, CommandModifier.SECU),
                        Tl1CommandBuilder.getCommand(CommandVerb.RTRV,
                                CommandModifier.CAP, CommandModifier.SECU)))
            if (!ProcessWindow.isCancelButtonPressed()) {
                getUserDB().refresh();
            }
        if (isSupported(SupportItem.ACL)) {
            if (getSession()
                    .isCommandPermitted(
                            UserPrivilege.RWA,
                            Tl1CommandBuilder.getCommand(CommandVerb.RTRV,
                                    CommandModifier.ACL, CommandModifier.HOST),
                            Tl1CommandBuilder.getCommand(CommandVerb.RTRV,
                                    CommandModifier.ACL)))
                if (!ProcessWindow.isCancelButtonPressed()) {
                    getACL().refresh();
                }
        }
        if (isSupported(SupportItem.SSH)) {
            if (getSession()
                    .isCommandPermitted(
                            UserPrivilege.RWA,
                            Tl1CommandBuilder.getCommand(CommandVerb.RTRV,
                                    CommandModifier.SSH,
                                    CommandModifier.AUTHKEY),
                            Tl1CommandBuilder.getCommand(CommandVerb.RTRV,
                                    CommandModifier.SSH)))
                if (!ProcessWindow.isCancelButtonPressed()) {
                    getSSHServer().refresh();
                }
        }
        if (isSupported(SupportItem.SFP_INVENTORY)) {
            refreshSFPInventory(false);
        }
        if (isSupported(SupportItem.ALARM_HISTORY_LOG)) {
            refreshAlarmsHistory();
        }
    }


    private void refreshSFPInventory(boolean isDispatcher) {
        // On the event dispatch thread the call is re-queued on the TL1 worker and returns.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightPair()
                    .getNetworkElement()
                    .getTL1Worker()
                    .invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            refreshSFPInventory(isDispatcher);
                        }
                    });
            return;
        }
        try {
            // Sends RTRV-INVENTORY-SFP, plus RTRV-COMM-SFP with MITOP_SFP and RTRV-DIAG-SFP with
            // DDM; any failure goes to ExcHandler and nothing is applied.
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                    CommandModifier.INVENTORY, CommandModifier.SFP);
            final CLine[] sfp_Line_lines = getInterface()
                    .executeCommand(cmd.createTL1Command()).getLines();
            CLine[] comm_lines_tmp = null;
            if (getProductSupport().isSupported(SupportItem.MITOP_SFP)) {
                cmd = new MetaLightCommand(CommandVerb.RTRV,
                        CommandModifier.COMM, CommandModifier.SFP);
                comm_lines_tmp = getInterface()
                        .executeCommand(cmd.createTL1Command()).getLines();
            }
            CLine[] ddm_lines_tmp = null;
            if (getProductSupport().isSupported(SupportItem.DDM)) {
                MetaLightCommand diagCmd = new MetaLightCommand(
                        CommandVerb.RTRV, CommandModifier.DIAG,
                        CommandModifier.SFP);
                ddm_lines_tmp = getInterface()
                        .executeCommand(diagCmd.createTL1Command()).getLines();
            }
            final CLine[] ddm_lines = ddm_lines_tmp;
            final CLine[] comm_lines = comm_lines_tmp;
            // Every caller in this class passes false, so the lines are applied on the calling
            // thread.
            if (isDispatcher) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        refreshSfp(sfp_Line_lines, ddm_lines, comm_lines);
                    }
                });
            } else {
                refreshSfp(sfp_Line_lines, ddm_lines, comm_lines);
            }
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }


    private void refreshSfp(CLine[] sfp_Line_lines, CLine[] ddm_lines,
                            CLine[] comm_lines) {
        Map<CAid, CLine> aidToResult = new HashMap<>();

        int sfpIndex;
        if (sfp_Line_lines != null) {
            CLine line;
            CAid aid;
            aidToResult.clear();
            // Walking from the end means that for a duplicated AID the earliest line in the
            // response is the one kept.
            sfpIndex = sfp_Line_lines.length;
            while (sfpIndex-- > 0) {
                line = sfp_Line_lines[sfpIndex];
                aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid != null)
                    aidToResult.put(aid, line);
            }
            // The keys are copied into an EQPTAid array, so every AID in this response must be an
            // EQPTAid.
            EQPTAid[] keys = new EQPTAid[aidToResult.size()];
            keys = aidToResult.keySet().toArray(keys);
            int keyIndex = keys.length;
            while (keyIndex-- > 0) {
                Card card = (Card) getEntity(keys[keyIndex]);
                line = aidToResult.get(keys[keyIndex]);
                // Only entities whose class is exactly SFP are updated; a subclass would not match
                // the getClass comparison.
                if (line != null && card != null
                        && card.getClass().equals(SFP.class)) {
                    try {
                        // applyProperties returns true when a value changed; a failure also marks
                        // the card changed so listeners re-read it.
                        if (line.applyProperties(card,
                                ((SFP) card).getSFPInventoryProp())) {
                            card.entityChanged = true;
                        }
                    } catch (Exception e) {
                        card.entityChanged = true;
                    }
                }
            }
            // Communication lines are applied only when an inventory response was present.
            if (comm_lines != null) {
                sfpIndex = comm_lines.length;
                while (sfpIndex-- > 0) {
                    line = comm_lines[sfpIndex];
                    aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                    if (aid != null) {
                        Card card = (Card) getEntity(aid);
                        if (line != null && card != null
                                && card.getClass().equals(SFP.class)) {
                            try {
                                if (line.applyProperties(card,
                                        ((SFP) card).getSFPCommProp())) {
                                    card.entityChanged = true;
                                }
                            } catch (Exception e) {
                                card.entityChanged = true;
                            }
                        }
                    }

                }
            }
        }
        // Diagnostic lines are applied whether or not inventory lines came back.
        if (ddm_lines != null) {
            int ddmIndex = ddm_lines.length;
            while (ddmIndex-- > 0) {
                CLine line = ddm_lines[ddmIndex];
                CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid != null) {
                    Card card = (Card) getEntity(aid);
                    if (line != null && card != null
                            && card.getClass().equals(SFP.class)) {
                        try {
                            if (line.applyProperties(card,
                                    ((SFP) card).getSFPDiagProp())) {
                                card.entityChanged = true;
                            }
                        } catch (Exception e) {
                            card.entityChanged = true;
                        }
                    }
                }
            }
        }
    }


    public void refreshPFUs(boolean isDispatch) {
        // Re-queued on the TL1 worker when called on the event dispatch thread.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightPair().getNetworkElement().getTL1Worker()
                    .invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            refreshPFUs(isDispatch);
                        }
                    });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.PFU);
        MetaLightCommand cmd1 = new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.INVENTORY);
        // RTRV-INVENTORY for all equipment and RTRV-PFU are sent outside the try block, so their
        // failures reach the caller instead of ExcHandler.
        final CLine[] eqpt_Line_lines = getInterface()
                .executeCommand(cmd1.createTL1Command()).getLines();
        final CLine[] pfu_Line_lines = getInterface()
                .executeCommand(cmd.createTL1Command()).getLines();

        try {
            if (isDispatch) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        refreshPfu(eqpt_Line_lines, pfu_Line_lines);
                    }
                });
            } else {
                refreshPfu(eqpt_Line_lines, pfu_Line_lines);
            }
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }


    private void refreshPfu(CLine[] inventory_lines, CLine[] pfu_lines) {

        // Only entities whose class is exactly PFU take inventory and PFU properties; a failure is
        // printed and still marks the card changed.
        if (inventory_lines != null) {
            int i = inventory_lines.length;

            while (i-- > 0) {
                final CLine line = inventory_lines[i];
                final CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid != null) {
                    final Card card = (Card) getEntity(aid);
                    if (line != null && card != null
                            && card.getClass().equals(PFU.class)) {
                        try {
                            if (line.applyProperties(card,
                                    ((PFU) card).getInventoryProperties())) {
                                card.entityChanged = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            card.entityChanged = true;
                        }
                    }
                }
            }
        }
        if (pfu_lines != null) {
            int i = pfu_lines.length;

            while (i-- > 0) {
                final CLine line = pfu_lines[i];
                final CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid != null) {
                    final Card card = (Card) getEntity(aid);
                    if (line != null && card != null
                            && card.getClass().equals(PFU.class)) {
                        try {
                            if (line.applyProperties(card,
                                    ((PFU) card).getPfuProperties())) {
                                card.entityChanged = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            card.entityChanged = true;
                        }
                    }
                }
            }
        }
    }


    protected void refreshProgressMonitors() {
        // Upgrade progress is always refreshed; software download and log progress follow when
        // supported and permitted. The first exception stops the rest and is printed.
        try {
            getCopyRevProgress().refresh();
            getCopyRevProgress().setEntityRefreshed(true);
            if (this.productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)
                    || this.productSupport.isSupported(SupportItem.MAV_SW_DOWNLOAD)) {
                getCopySWProgress().refresh();
                copySwNonMl.refreshAval();
            }
            if (isLogPermmited() && !isRemoteAccessSupportAllTl1()) {
                logs.refreshProgress();
                logs.setEntityRefreshed(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean isLogPermmited() {
        // True when the session grants RWA for RTRV-COPY-LOG.
        return getSession().isCommandPermitted(
                UserPrivilege.RWA,
                Tl1CommandBuilder.getCommand(CommandVerb.RTRV,
                        CommandModifier.COPY, CommandModifier.LOG));
    }


    public void refreshAlarmedEntities(CAid[] aids, boolean refreshAlarms) {
        // Each AID is refreshed one at a time with its own TL1 exchange, unlike the batched
        // refreshEntities.
        for (int i = 0; i < aids.length; i++) {
            ((AlarmedAgentEntity) getEntity(aids[i])).refresh(refreshAlarms);
            ((AlarmedAgentEntity) getEntity(aids[i])).setEntityRefreshed(true);
        }
    }


    @Override
    public void refreshEntities(final CAid[] aids) {
        // Same as refreshEntities(aids, false, false, true): no alarms, lines applied on the
        // calling thread, and every entity reported as changed.
        refreshEntities(aids, false, true);
    }


    public void refreshEntities(final CAid[] aids, boolean isDispatch) {
        // No alarm retrieval, and every entity is reported as changed.
        refreshEntities(aids, false, isDispatch, true);
    }


    public void refreshEntities(final CAid[] aids, boolean isDispatch,
                                boolean entityChange) {
        refreshEntities(aids, false, isDispatch, entityChange);
    }


    /**
     * Batched refresh of entities of one kind: one retrieve command built from the first AID's
     * entity, optional inventory and alarm retrieval, then the lines are applied on the event
     * thread when isDispatch is true and on the calling thread otherwise.
     */
    public void refreshEntities(final CAid[] aids, final boolean isAlarm,
                                final boolean isDispatch, final boolean entityChange) {
        // Re-queued on the TL1 worker when called on the event dispatch thread.
        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refreshEntities(aids, isAlarm, isDispatch, entityChange);
                }
            });
            return;
        }

        MetaLightCommand cmd = null;
        // Nothing happens for an empty array, a null or ALL first AID, or a first AID with no
        // registered entity; all AIDs must be of the first AID's kind because its command is
        // reused.
        if (aids == null || aids.length <= 0 || aids[0] == null
                || AIDType.ALL.equals(aids[0].getAIDType())
                || getEntity(aids[0]) == null)
            return; // error
        cmd = ((ConfigurableAgentEntity) getEntity(aids[0])).getRefreshCommand();
        // Because && binds tighter than ||, setAID is used for HSL and MLP on TL1 below 7.2.0, and
        // for every type when DMT is supported; ERING and COM keep the entity's own command; all
        // other types use setAIDWithoutChangeModifier.
        if ((AIDType.HSL.equals(aids[0].getAIDType()) || AIDType.MLP
                .equals(aids[0].getAIDType()))
                && !productSupport.isTl1VerSupport_7_2_0andUp()
                || isSupported(SupportItem.DMT))
            cmd.setAID(aids);
        else if (AIDType.ERING.equals(aids[0].getAIDType())
                || AIDType.COM.equals(aids[0].getAIDType())) {
            // do nothing
        } else {
            cmd.setAIDWithoutChangeModifier(aids);
        }
        TL1Response resp = null;
        try {
            resp = getInterface().executeCommand(cmd.createTL1Command());
        } catch (Exception e) {
            // A failed retrieve is printed and nothing is applied.
            e.printStackTrace();
            return;
        }


        cmd = null;
        final CLine[] lines = resp.getLines();
        final CLine[] inventory_lines;
        // EQPT refreshes also fetch inventory for the same AIDs.
        if (aids[0].getAIDType() == AIDType.EQPT) {
            RetrieveInventory cmd_inventory = new RetrieveInventory();
            cmd_inventory.setAID(aids);
            inventory_lines = getInterface()
                    .executeCommand(cmd_inventory.createTL1Command()).getLines();
        } else {
            inventory_lines = null;
        }
        final CLine[] ALM_lines;
        if (isAlarm) {
            // On TL1 7.2.5 and up, MLP and HSL conditions are asked for the listed AIDs only;
            // otherwise conditions for the whole type come back and are filtered to registered
            // entities later.
            if (getProductSupport().isTl1VerSupport_7_2_5andUp()
                    && (aids[0].getAIDType() == AIDType.MLP || aids[0]
                    .getAIDType() == AIDType.HSL)) {
                cmd = new RetrieveConditions(aids);
            } else {
                if (getProductSupport().isSupportYearInAlarms()) {
                    cmd = new RetrieveConditions(aids[0].getAIDType(), true);
                } else {
                    cmd = new RetrieveConditions(aids[0].getAIDType());
                }
            }
            ALM_lines = getInterface().executeCommand(cmd.createTL1Command())
                    .getLines();
        } else {
            ALM_lines = null;
        }


        try {
            if (isDispatch) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        if (aids[0] == null) {
                            return;
                        }
                        AIDType type = aids[0].getAIDType();
                        refreshEntities(aids, lines, inventory_lines, ALM_lines,
                                type, entityChange);
                    }
                });
            } else {
                if (aids[0] == null) {
                    return;
                }
                AIDType type = aids[0].getAIDType();
                refreshEntities(aids, lines, inventory_lines, ALM_lines, type,
                        entityChange);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }


    private void refreshEntities(final CAid[] aids, final CLine[] lines,
                                 final CLine[] inventory_lines, CLine[] ALM_lines, AIDType type,
                                 boolean entityChange) {

        Map<CAid, Object> aidToResult = new HashMap<>();
        CLine line;
        CAid aid;
        int lineIndex = lines.length;
        while (lineIndex-- > 0) {
            line = lines[lineIndex];
            // ETH lines carry their port AID in the Ethernet form of ENTITY_VER.
            if (type == AIDType.ETH)
                aid = (CAid) line.getEthPropertyValue(Property.ENTITY_VER);
            else {
                // For COM, the first line triggers a full systemParams refresh and the method
                // returns, skipping property, inventory and alarm handling.
                if (type == AIDType.COM) {
                    systemParams.refresh();
                    return;
                } else
                    aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
            }
            if (aid != null) {
                aidToResult.put(aid, line);
            }
        }

        int aidLength = aids.length;
        {
            ConfigurableAgentEntity entity = null;
            int aidIndex = aidLength;
            while (aidIndex-- > 0) {
                // Each listed AID must have a registered ConfigurableAgentEntity.
                entity = (ConfigurableAgentEntity) getEntity(aids[aidIndex]);
                line = (CLine) aidToResult.get(aids[aidIndex]);
                // A matching line updates the properties, marks an EnabledAgentEntity enabled and
                // passes the primary state to an AlarmedAgentEntity.
                if (line != null) {
                    if (line.applyProperties(entity, entity.getProperties())) {
                        entity.entityChanged = true;
                    }
                    if (entity instanceof EnabledAgentEntity) {
                        ((EnabledAgentEntity) entity).updateEnabledState(true);
                    }
                    if (entity instanceof AlarmedAgentEntity) {
                        ((AlarmedAgentEntity) entity).applyNewPST((PrimaryState) line
                                .getPropertyValue(Property.PST_VER));
                    }
                } else {
                    // No line means the entity was not reported: its properties are cleared and it
                    // is marked disabled.
                    entity.clearProperties(entity);
                    if (entity instanceof EnabledAgentEntity) {
                        ((EnabledAgentEntity) entity).updateEnabledState(false);
                    }
                    continue;

                }
            }
        }
        // With entityChange set, every listed entity is flagged changed and its events are managed
        // even when no property changed.
        if (entityChange) {
            int changeIndex = aidLength;
            AgentEntity entity = null;
            while (changeIndex-- > 0) {
                entity = getEntity(aids[changeIndex]);
                entity.entityChanged = true;
                entity.manageEvents();
            }
        }

        if (aids[0].getAIDType() == AIDType.EQPT) {
            // Inventory lines are merged into the same map, replacing any RTRV line stored under
            // the same AID.
            int inventoryIndex = inventory_lines.length;

            Card card = null;
            while (inventoryIndex-- > 0) {
                line = inventory_lines[inventoryIndex];
                aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid == null)
                    continue;
                aidToResult.put(aid, line);

            }
            int cardIndex = aidLength;
            while (cardIndex-- > 0) {
                card = (Card) getEntity(aids[cardIndex]);
                if (card.isEnabled()) {
                    continue; // inventory is applied only to cards that are not enabled
                } else {
                    line = (CLine) aidToResult.get(aids[cardIndex]);
                    if (line != null) {
                        if (line.applyProperties(card, card.getInventoryProperties()))
                            card.entityChanged = true;
                    }
                }
            }
        } else if (aids[0].getAIDType() == AIDType.MLP) {
            MLP mlp = (MLP) getEntity(aids[0]);
            // The partner MLP of the first AID is refreshed too, unless the partner AID text
            // equals AIDPrefix.NONE ignoring case.
            CAid mlpAidDuo = mlp.getDuoAid();
            if (mlpAidDuo != null
                    && !AIDPrefix.NONE.toString().equalsIgnoreCase(
                    mlpAidDuo.toString())) {
                MLP mlpDuo = (MLP) getEntity(mlpAidDuo);
                if (mlpDuo != null) {
                    mlpDuo.refresh();
                }
            }
        }
        if (ALM_lines != null) {
            // The map is reused for alarm grouping; each listed entity then gets its list of
            // conditions, or null when none matched.
            aidToResult.clear();
            Object obj = null;
            List<IAlarmCondition> entityList = null;
            int almIndex = ALM_lines.length;
            while (almIndex-- > 0) {
                line = ALM_lines[almIndex];
                if (type == AIDType.ETH)
                    aid = (CAid) line.getEthPropertyValue(Property.ENTITY_VER);
                else
                    aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid != null && getEntity(aid) != null) {
                    obj = aidToResult.get(aid);
                    entityList = null;
                    if (obj instanceof List)
                        entityList = (List) obj;
                    if (entityList == null) {
                        entityList = new ArrayList<IAlarmCondition>();
                        aidToResult.put(aid, entityList);
                    }
                    IAlarmCondition condition = new AlarmCondition(
                            (ConfigurableAgentEntity) getEntity(aid));
                    line.applyProperties(condition,
                            condition.getProperties());

                    entityList.add(condition);
                }
            }
            AlarmedAgentEntity entity = null;
            int alarmIndex = aidLength;
            while (alarmIndex-- > 0) {
                entity = (AlarmedAgentEntity) getEntity(aids[alarmIndex]);
                if (entity != null) {
                    entity.refreshAlarms((List<IAlarmCondition>) aidToResult
                            .get(entity.getAid()));
                }
            }
        }

    }


    /**
     * Subclass hook that refreshes connections for the given AIDs.
     */
    public abstract void refreshConnections(CAid[] aids);


    /**
     * Subclass hook that applies a clock autonomous message.
     */
    public abstract void refreshClock(TL1Autonomous tl1Aut);


    /**
     * Subclass hook called by refreshOnStartup, refresh and the PR_ENABLED step of the periodic
     * cycle.
     */
    @Override
    public abstract void refreshEnabledEntities();


    public abstract Clock getClock();


    /**
     * Called by destroyMetaLightNE to stop the clock.
     */
    protected abstract void destroyClock();


    /**
     * Called by destroyMetaLightNE to release the entities a subclass owns.
     */
    public abstract void destroyEnabledEntities();


    @Override
    public void refreshAlarmedEntity(AIDType aid) {
        // Alarms are included and the lines are applied on the calling thread.
        refreshAlarmedEntity(aid, true, false);
    }


    public void refreshAlarmedEntity(AIDType aid, boolean isDispatcher) {
        refreshAlarmedEntity(aid, true, isDispatcher);
    }


    private void refreshAllAlarmedEntities() {
        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshAllAlarmedEntities();
                }
            });
            return;

        }
        for (int i = 0; i < alarmedEntitiesForRefresh.size(); i++) {
            if (alarmedEntitiesForRefresh.get(i) != null) {
                refreshAlarmedEntity(alarmedEntitiesForRefresh.get(i), true);
            }
        }
    }


    /**
     * Refreshes every entity of one AID type: RTRV for the type, alarm conditions unless it is
     * V35, inventory for EQPT, then refreshAlarmEntities applies them on the event thread when
     * isDispatcher is true and on the calling thread otherwise.
     */
    public void refreshAlarmedEntity(final AIDType aidType, final boolean refreshAlarms,
            final boolean isDispatcher) {
        // On the event dispatch thread the call is handed to the TL1 worker; if no worker is
        // reachable, the request is dropped.
        if (SwingUtilities.isEventDispatchThread()) {
            if (pair != null && pair.getNetworkElement() != null && getTL1Worker() != null) {
                getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                        refreshAlarmedEntity(aidType, refreshAlarms, isDispatcher);
                    }
                });
            }
            return;
        }

        MetaLightCommand cmd;
        CLine[] RTRV_lines_tmp = null;
        CLine[] ALM_lines_tmp = null;
        CLine[] EQPT_lines_tmp = null;
        CLine[] Line_lines_tmp = null;
        CLine[] performance_lines_tmp = null;
        CLine[] comm_lines_tmp = null;
        // Nothing is sent without a network interface, for example after destroy().
        if (getInterface() == null || getInterface().getTL1NetworkInterface() == null) {
            return;
        }

        try {
            // The ETH type is handled entirely by EthernetPortSet.
            if (aidType.equals(AIDType.ETH)) {
                getEthernetPortSet().refresh(refreshAlarms);
                return;
            }
            // ERING has its own RTRV-ERPS command; other types use RTRV with the AID type as the
            // modifier.
            if (aidType.equals(AIDType.ERING)) {
                cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ERPS);
                RTRV_lines_tmp = getInterface().executeCommand(cmd.createTL1Command())
                        .getLines();
            } else {
                cmd = new MetaLightCommand(CommandVerb.RTRV, aidType);
                RTRV_lines_tmp = getInterface().executeCommand(cmd.createTL1Command())
                        .getLines();
            }

            if (!aidType.equals(AIDType.V35)) {
                if (refreshAlarms) {
                    if (getProductSupport().isSupportYearInAlarms()) {
                        cmd = new RetrieveConditions(aidType, true);
                    } else {
                        cmd = new RetrieveConditions(aidType);
                    }
                    // A failed alarm retrieval is printed and the RTRV data is still applied, with
                    // no alarm lines.
                    try {
                        ALM_lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (aidType == AIDType.EQPT) {
                cmd = new RetrieveInventory();
                EQPT_lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
            }

            if (aidType == AIDType.MLP) {
            }

            final CLine[] RTRV_lines = RTRV_lines_tmp;
            final CLine[] ALM_lines = ALM_lines_tmp;
            final CLine[] EQPT_lines = EQPT_lines_tmp;
            final CLine[] Line_lines = Line_lines_tmp;
            final CLine[] performance_lines = performance_lines_tmp;
            final CLine[] comm_lines = comm_lines_tmp;

            try {
                if (isDispatcher) {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {

                            refreshAlarmEntities(aidType, refreshAlarms, RTRV_lines, ALM_lines, EQPT_lines, Line_lines,
                                    performance_lines);

                        }
                    });
                } else {
                    refreshAlarmEntities(aidType, refreshAlarms, RTRV_lines, ALM_lines, EQPT_lines, Line_lines,
                            performance_lines);
                }
            } catch (Exception exc) {
                // The AID type is printed before the exception goes to ExcHandler.
                DebugUtil.println(aidType.toString());
                (new ExcHandler()).handle(exc);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies one AID type's responses to every entity in the shared AID table: properties, states
     * and LLDP neighbours from RTRV, then alarm lists, inventory for EQPT, and finally events.
     */
    private void refreshAlarmEntities(AIDType aidType, boolean refreshAlarms, CLine[] RTRV_lines, CLine[] ALM_lines,
            CLine[] EQPT_lines, CLine[] Line_lines, CLine[] performance_lines) {
        CAid aid;
        CLine line;
        Map<CAid, Object> aidToResult = new HashMap<CAid, Object>();
        CAid[] aidList = getAidList(aidType);

        // RTRV
        if (RTRV_lines != null) {
            // Lines without an AID are skipped; for a duplicated AID the earliest line wins,
            // because the walk runs from the end.
            for (int i = RTRV_lines.length; i-- > 0;) {
                line = RTRV_lines[i];
                aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid == null) {
                    continue;
                }
                aidToResult.put(aid, line);
            }
        }
        // Types without an AID table stop here, after the map has been filled.
        if (aidList == null) {
            return;
        }
        for (int i = aidList.length; i-- > 0;) {
            AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(aidList[i]);
            line = (CLine) aidToResult.get(aidList[i]);
            if (entity != null) {
                if (line != null) {
                	// A reported entity gets its properties, enabled state, primary state and
                	// secondary state text; an absent SST becomes the empty string.
                	if (line.applyProperties(entity, entity.getProperties())) {
                		entity.entityChanged = true;
                	}
                	entity.updateEnabledState(true);
                	entity.applyNewPST((PrimaryState) line.getPropertyValue(Property.PST_VER));
                	Object sstObj = line.getPropertyValue(T1PortProperty.SST_VER);
                	entity.setSst((sstObj==null)?"":sstObj.toString());
                    // CFM MEPs are never marked refreshed by this method.
                    if (!aidType.equals(AIDType.CFM_MEP)) {
                        entity.setEntityRefreshed(true);
                    }

                    // createEastLLDPNe and createWestLLDPNe are called for every reported entity.
                    entity.createEastLLDPNe();
                    entity.createWestLLDPNe();
                } else {
                    // Unreported entities are cleared and disabled only after the initial refresh;
                    // during startup they keep their state.
                    if (!isInit) {
                        entity.clearProperties();
                        entity.updateEnabledState(false);
                    }
                }
            }
        }

        // ALARMS
        if (refreshAlarms && (ALM_lines != null)) {
            // Alarm grouping reuses the map, so the RTRV entries are discarded first.
            CAid tempAid;
            AgentEntity tempEntity;
            aidToResult.clear();
            for (int i = ALM_lines.length; i-- > 0;) {
                line = ALM_lines[i];
                if (aidType == AIDType.ETH) {
                    tempAid = (CAid) line.getEthPropertyValue(Property.ENTITY_VER);
                } else {
                    tempAid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                }
                tempEntity = getEntity(tempAid);
                // Lines whose AID is missing or unregistered are ignored.
                if (tempAid != null && tempEntity != null) {
                    List entityList = (List) aidToResult.get(tempAid);
                    if (entityList == null) {
                        entityList = new ArrayList();
                        aidToResult.put(tempAid, entityList);
                    }
                    IAlarmCondition condition = new AlarmCondition((ConfigurableAgentEntity) tempEntity);
                    line.applyProperties(condition, condition.getProperties());
                    ((List<IAlarmCondition>) entityList).add(condition);
                }
            }
            // Every entity of the type is visited, so one with no reported condition receives
            // null.
            for (int i = aidList.length; i-- > 0;) {
                AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(aidList[i]);
                if (entity != null) {
                    entity.refreshAlarms((List) aidToResult.get(entity.getAid()));
                }
            }
        }
        //INVENTORY
        if (aidType == AIDType.EQPT) {
            // Inventory lines are applied to any registered card named by their AID, whether or
            // not that card is enabled.
            aidToResult.clear();

            for (int i = EQPT_lines.length; i-- > 0;) {
                line = EQPT_lines[i];
                aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                if (aid == null) {
                    continue;
                }
                Card card = (Card) getEntity(aid);
                if (line != null && card != null) {
                    try {
                        if(line.applyProperties(card, card.getInventoryProperties())) {
                        	card.entityChanged = true;
                        }
                        // For an MLxx system card, a G anywhere in the part number sets the 2G
                        // model flag in productSupport.
                        boolean isMLxx = card instanceof com.talnoTec.metalight.MLxx;
                        if (isMLxx) {
                            getProductSupport().setIs2GModel(card.getPartNumber().contains("G"));
                        }
                    } catch (Exception e) {
                        // A failure while applying inventory still marks the card changed.
                        card.entityChanged = true;
                    }
                }
            }
        }

        // PROVISION
        for (int i = aidList.length; i-- > 0;) {
            // Each entity's events are managed last, after properties, alarms and inventory were
            // applied.
            AgentEntity entity = getEntity(aidList[i]);
            if (entity != null) {
                entity.manageEvents();
                if (!aidType.equals(AIDType.CFM_MEP)) {
                    entity.setEntityRefreshed(true);
                }
            }
        }
    }


    /**
     * Fetches current conditions of all types and, with ENV_CTRL, environmental alarms, then
     * applies both on the event thread.
     */
    public void refreshAlarmsAll() {
        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshAlarmsAll();
                }
            });
            return;
        }

        MetaLightCommand cmd = null;
        CLine[] ENVALM_lines_tmp = null;

        if (getProductSupport().isSupportYearInAlarms()) {
            cmd = new com.talnoTec.formatter.RetrieveConditions(AIDType.ALL, true);

        } else {
            cmd = new com.talnoTec.formatter.RetrieveConditions(AIDType.ALL);
        }
        final CLine[] ALM_lines = getInterface().executeCommand(cmd.createTL1Command()).getLines();

        // Retrieve Environmental Alarms
        if (isSupported(com.dalmetro.version.SupportItem.ENV_CTRL)) {
            // Environmental alarms use RTRV-ALM-ENV with the year flag when alarms carry years.
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ALM, AIDType.ENV);
            if (getProductSupport().isSupportYearInAlarms()) {
                cmd.setProperty(FaultProperty.COND_YEAR, BoolYN.YES);
            }
            ENVALM_lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
        }
        final CLine[] ENVALM_lines = ENVALM_lines_tmp;

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    Map<CAid, List<Object>> aidToResult = new HashMap<CAid, List<Object>>();
                    CAid aid;
                    List<Object> entityList;
                    CLine line;
                    for (int i = ALM_lines.length; i-- > 0;) {
                        line = ALM_lines[i];
                        aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                        if (aid == null) {
                            continue;
                        }
                        if (getEntity(aid) == null) {
                            continue;
                        }
                        entityList = aidToResult.get(aid);
                        if (entityList == null) {
                            entityList = new ArrayList<Object>();
                            aidToResult.put(aid, entityList);
                        }
                        IAlarmCondition condition = new AlarmCondition(
                                (ConfigurableAgentEntity) getEntity(aid));
                        line.applyProperties(condition, condition.getProperties());
                        entityList.add(condition);
                    }

                    // Refresh Environmental Alarms
                    if (ENVALM_lines != null) {
                        // Environmental conditions are built only for alarms known to the
                        // environmental set, then passed to it in one call.
                        final List<AlarmCondition> newAlarms = new ArrayList<AlarmCondition>();
                        for (int i = ENVALM_lines.length; i-- > 0;) {
                            final EnvAlmAid envALMaid = (EnvAlmAid) ENVALM_lines[i].getPropertyValue(Property.ENTITY_VER);
                            if (envALMaid == null) {
                                continue;
                            }
                            if (envAlmSet.getEnvironmentalAlarm(envALMaid) != null) {
                                EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition(envAlmSet.getEnvironmentalAlarm(envALMaid));
                                ENVALM_lines[i].applyProperties(newAlarm, newAlarm.getProperties());
                                newAlarms.add(newAlarm);
                            }
                        }
                        envAlmSet.refreshAllAlarms(newAlarms);
                    }

                    // Only AIDs present in the response are visited, so this method hands no empty
                    // list to entities that had no conditions reported.
                    Set<CAid> keySet = aidToResult.keySet();
                    for (CAid aid1 : keySet) {
                        AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(aid1);
                        entity.refreshAlarms((List<IAlarmCondition>)(List)aidToResult.get(aid1));
                        entity.manageEvents();
                    }
                }
            });
        } catch (Exception exc) {
            (new ExcHandler()).handle(exc);
        }
    }


    public void initAlarmsHistory() {
        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    initAlarmsHistory();
                }
            });
            return;
        }

        // Sends INIT-LOG-ALARM; the response is not examined.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.LOG_ALARM);
        getInterface().executeCommand(cmd.createTL1Command());
    }


    public void refreshAlarmsHistory() {

        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshAlarmsHistory();
                }
            });
            return;
        }

        try {
            MetaLightCommand cmd = null;
            // With ALARM_HISTORY_LOG the alarm log is read; otherwise the current conditions of
            // every type serve as history.
            if (isSupported(SupportItem.ALARM_HISTORY_LOG)) {
                    cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LOG, AIDType.ALARMS);
            } else {
                cmd = new RetrieveConditions(AIDType.ALL);
                if (getProductSupport().isSupportYearInAlarms()) {
                    cmd = new RetrieveConditions(
                            AIDType.ALL, true);
                }
            }

            final CLine[] lines = getInterface().executeCommand(cmd.createTL1Command(), new int[]{90000}).getLines();

            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        CAid aid;
                        CLine line;
                        Map<CAid, List<IAlarmCondition>> aidToResult
                                = new HashMap<CAid, List<IAlarmCondition>>();
                        List<IAlarmCondition> entityList;
                        for (int i = lines.length; i-- > 0;) {
                            line = lines[i];
                            try {
                                // Each line is handled in its own try, so one bad line does not
                                // stop the rest.
                                aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                                if (aid == null) {
                                    DebugUtil.println("MetaLightNE#refreshAlarmsHistory aid is null " + line);
                                    continue;
                                }
                                IAgentEntity entity = getEntity(aid);
                                if (aid == null || entity == null) {
                                    continue;
                                }
                                entityList = aidToResult.get(aid);
                                if (entityList == null) {
                                    entityList = new ArrayList<IAlarmCondition>();
                                }
                                IAlarmCondition condition = new AlarmCondition(
                                        (ConfigurableAgentEntity) entity);
                                line.applyProperties(condition, condition.getProperties());
                                // Conditions without a date are dropped, and an AID gets a map
                                // entry only once one of its conditions is kept.
                                if (condition.getDate() != null) {
                                    aidToResult.put(aid, entityList);
                                    entityList.add(condition);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Set<CAid> keySet = aidToResult.keySet();
                        for (CAid aid1 : keySet) {
                            // Each list goes to the event buffer, which adds unseen conditions
                            // without trimming or notifying listeners.
                            refreshAlarmsHistoty((List<IAlarmCondition>)(List) aidToResult.get(aid1));
                        }
                    }
                });
            } catch (Exception exc) {
                DebugUtil.printStackTrace(exc, 3);
            }
        } catch (Exception exc) {
            DebugUtil.printStackTrace(exc, 3);
        }

    }


    /**
     * Fetches the PM mode of every entity of the type, re-queued on the TL1 worker when called on
     * the event dispatch thread.
     */
    private void refreshPerformanceMonitoredEntities(final AIDType aidType, final boolean dispatch) {
        if (SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshPerformanceMonitoredEntities(aidType, dispatch);
                }
            });
            return;
        }
        CLine[] lines_tmp = null;

        try {
            // Retrieve entity(ies) PM Mode
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                    CommandModifier.PMMODE, aidType);
            // NEND restricts the retrieval to the near end, matching the near-end PM mode object
            // the values are applied to.
            cmd.setProperty(PMProperty.MODE_LOCN, Location.NEND);
            lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
            final CLine[] lines = lines_tmp;
            if (lines != null) {
                if (dispatch) {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            refreshPerformance(lines);
                        }
                    });
                } else {
                    refreshPerformance(lines);
                }

            }
        } catch (Exception exc) {
            (new ExcHandler()).handle(exc);
        }
    }


    private void refreshPerformance(CLine[] lines) {
        CLine line;
        PerformanceMonitoring.PMMode pmMode;
        for (int i = lines.length; i-- > 0;) {
            line = lines[i];

            com.talnoTec.metalight.AgentEntity agentEntity = getEntity((CAid) line.getPropertyValue(Property.ENTITY_VER));

            // Lines for unregistered AIDs, or for entities that are not performance monitored, are
            // skipped.
            if (agentEntity == null) {
                continue;
            }
            if (!(agentEntity instanceof com.talnoTec.metalight.PerformanceMonitoredEntity)) {
                continue;
            }

            com.talnoTec.metalight.PerformanceMonitoredEntity entity = (com.talnoTec.metalight.PerformanceMonitoredEntity) agentEntity;
            // Only the near-end PM mode object receives the values; entities without one are
            // skipped.
            pmMode = entity.getPerformanceMonitoring().getPMMode(Location.NEND);
            if (pmMode == null) {
                continue;
            }

            if(line.applyValues(pmMode, pmMode.getProperties())){
            	((AgentEntity) entity).entityChanged = true;
            }

            ((AgentEntity) entity).manageEvents();
        }
    }


    /**
     * Periodic housekeeping: a partial refresh state machine, the extra refresh queue, keep-alive
     * and SSH rekey. It returns at once when the selected tree node holds a user object that is
     * not a Link.
     */
    public void doRefreshHandle() {
        if (GlobalResources.getComTopFrame() != null && GlobalResources.getComTopFrame().getLinksTreePanel() != null) {
            if (GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode() != null
                    && GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode().getUserObject() != null) {
                if (!(GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode().getUserObject() instanceof Link)) {
                    return;
                }
            }
        }
        if (GlobalResources.getSelectedNetworkElement() != null && GlobalResources.getSelectedNetworkElement().hasTopFrameMenu()) {
            // The partial refresh runs only when the selected element has a top frame menu and
            // periodic refresh is selected there.
            if (GlobalResources.getSelectedNetworkElement().isPeriodicRefreshSelected()) {
                //State machine to do partial, background refresh
                if (periodicRefreshState == PR_DELAY && System.currentTimeMillis() - lastRefreshCycle >= 6 * 60 * 1000 - 30000) {
                    // After 6 x 60 x 1000 - 30000 = 330 000 ms since the last cycle start the
                    // machine leaves PR_DELAY; from then on at most one chunk runs per 30 s.
                    // Example: 8 alarmed types and 10 configurable entities take 9 + 1 + 1 + 11 =
                    // 22 chunks, at least about 11 minutes.
                    periodicRefreshState = PR_ALARMED;
                }
                if (periodicRefreshState != PR_DELAY && System.currentTimeMillis() - lastRefreshChunk >= PERIODIC_REFRESH_RESOLUTION) {
                    doNextRefreshChunk();
                    // The cycle clock restarts only when a chunk has brought the machine back to
                    // PR_DELAY.
                    if (periodicRefreshState == PR_DELAY) {
                        lastRefreshCycle = System.currentTimeMillis();
                    }
                }
            }
        }
        // One extra-refresh item is handled once more than 10 000 ms have passed since the last
        // one.
        if (System.currentTimeMillis() - lastExtraRefresh > EXTRA_REFRESH_INTERVAL) {
            doExtraRefresh();
        }

        if (keepAliveEnabled) {
            // A keep-alive is sent only after keepAliveInterval without any TL1 traffic in either
            // direction.
            if (System.currentTimeMillis() - lastTL1Activity >= keepAliveInterval) {
                sendKeepAlive();
            }
        }
      //Handle periodic key change for secure SSH TL1 interface
        if (iface != null && isAttached() && System.currentTimeMillis() - lastKeyChange > REPLACE_SESSION_KEY) {
        	// Every 3 000 000 ms (50 minutes) an attached SSH interface is asked to rekey; other
        	// interfaces are skipped, and the check repeats on each call because lastKeyChange
        	// stays unchanged for them.
        	if(getInterface().getTL1NetworkInterface() instanceof TL1SSHInterface) {
        		((TL1SSHInterface)getInterface().getTL1NetworkInterface()).startReKey();
        		lastKeyChange = System.currentTimeMillis();
        	}
        }
    }


    /**
     * Runs one step: PR_ALARMED refreshes one alarmed type per call, PR_MONITOR the progress
     * monitors, PR_ENABLED the enabled entities, PR_CONFIG one configurable entity per call, and
     * then the machine returns to PR_DELAY.
     */
    private void doNextRefreshChunk() {
        switch (periodicRefreshState) {
            case PR_ALARMED:
                // When the index passes the end, this call does no refresh; it only resets the
                // index and switches to PR_MONITOR.
                if (entityRefreshIndex < alarmedEntitiesForRefresh.size()) {
                    AIDType type = alarmedEntitiesForRefresh.get(entityRefreshIndex++);
                    refreshAlarmedEntity(type);
                } else {
                    entityRefreshIndex = 0;
                    periodicRefreshState = PR_MONITOR;
                }
                break;
            case PR_ENABLED:
                refreshEnabledEntities();
                periodicRefreshState = PR_CONFIG;
                break;
            case PR_MONITOR:
                refreshProgressMonitors();
                periodicRefreshState = PR_ENABLED;
                break;
            case PR_CONFIG:
                // Entities that need no periodic refresh, and null entries, still use up one chunk
                // each.
                if (entityRefreshIndex < configurableEntitiesForRefresh.size()) {
                    if (configurableEntitiesForRefresh.get(entityRefreshIndex) != null) {
                        if (configurableEntitiesForRefresh.get(entityRefreshIndex).isPeriodicRefreshNeeded()) {
                            configurableEntitiesForRefresh.get(entityRefreshIndex++).refresh();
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
        }
        lastRefreshChunk = System.currentTimeMillis();
    }



    private void sendKeepAlive( )
    {

        // RTRV-HDR serves only to create traffic; the response is not examined, and
        // incomingTL1Activity updates the activity time.
        MetaLightCommand	cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.HDR);
        try {
            getInterface().executeCommand( cmd.createTL1Command( ) );
        }catch(NoOutputFromTL1Exception ntl ){
            System.err.println("MetalightNE sendKeepAlive NO output !!!");
            return;
        }
        catch( Exception exc ) {
            exc.printStackTrace();
        }

    }


    @Override
    public void allowNonStandardReports(){
        if(SwingUtilities.isEventDispatchThread() ) {
            getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    allowNonStandardReports();
                }
            });
            return;
        }
        MetaLightCommand cmd=null;
        try {
            // Sends ALW-NSREPT; failures are logged, not thrown.
            cmd = new MetaLightCommand(CommandVerb.ALW, CommandModifier.NSREPT);
            getInterface().executeCommand( cmd.createTL1Command());
        } catch(Exception exc) {
            DebugUtil.printStackTrace(exc, 0);
            DebugUtil.println("allowNonStandardReports " + exc.getMessage());
        }
    }


    public void enableLLDP(){
        if(SwingUtilities.isEventDispatchThread() ) {
            getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    enableLLDP();
                }
            });
            return;
        }
        MetaLightCommand cmd=null;
        try {

            // Enables LLDP with a transmit period of 30.
            cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.LLDP);
            cmd.setProperty(LLDPProperty.ENABLE, BoolYN.YES);
            cmd.setProperty(LLDPProperty.TXPERIOD, 30);
            getInterface().executeCommand( cmd.createTL1Command());
        } catch(Exception exc) {
            DebugUtil.printStackTrace(exc, 0);
            DebugUtil.println("enableLLDP " + exc.getMessage());
        }
    }


public void updateVersionToMetaLIGHTLog(){
    if(SwingUtilities.isEventDispatchThread() ) {
        getTL1Worker().invokeLater(new Runnable() {
            @Override
            public void run() {
                updateVersionToMetaLIGHTLog();
            }
        });
        return;
    }
    MetaLightCommand cmd=null;
    try {

        // SET-INFO carries the application version and build from VersionSupport, formatted by the
        // MAVVer.ReleaseFormat resource; an error is taken to mean the element lacks the command.
        cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.INFO);
        cmd.setProperty(SystemProperty.MAV_VER,
                MessageFormat.format(GlobalResources.getLocalString("MAVVer.ReleaseFormat"), VersionSupport.getMetaASSISTVersion(), VersionSupport.getMetaASSISTBuild()));
        getInterface().executeCommand( cmd.createTL1Command());
    } catch(Exception exc) {
        DebugUtil.println("SET-INFO is not supported for this version");
    }
}

	


    private void doExtraRefresh( )
    {
        // Round robin: the head item is moved to the tail and refreshed, so each call handles one
        // item. Example: a queue A, B, C refreshes A and leaves B, C, A.
        if(extraRefreshQueue.size() != 0 ) {
            Object	obj = extraRefreshQueue.removeFirst();
            extraRefreshQueue.addLast(obj);
            // AgentEntity items run their extra refresh, CAid items an alarm-free entity refresh
            // with errors ignored, AIDType items a type refresh without alarms applied on the
            // event thread, and ConfigView items reload from the model.
            if(obj instanceof AgentEntity){
                ((AgentEntity)obj).perfromExtraRefresh( );
            }else if(obj instanceof CAid){
                try{
                    ((AlarmedAgentEntity)getEntity((CAid)obj)).refresh(false);
                }catch(Exception exc){}
            }else if(obj instanceof AIDType){
                refreshAlarmedEntity((AIDType)obj , false, true );
            }else if(obj instanceof ConfigView){
                ((ConfigView)obj).refreshFromModel();
            }
        }
        // The timestamp moves on even when the queue is empty.
        lastExtraRefresh = System.currentTimeMillis();
    }

    @Override
    public void registerExtraRefreshEntity( Object fromEntity )
    {
        // Every overload appends without a duplicate check, so an item registered twice gets two
        // turns per round.
        extraRefreshQueue.addLast(fromEntity);
    }

    @Override
    public void registerExtraRefreshEntity( CAid fromEntity )
    {
        extraRefreshQueue.addLast(fromEntity);
    }

    public void registerExtraRefreshEntity( AgentEntity fromEntity )
    {
        extraRefreshQueue.addLast(fromEntity);
    }

    @Override
    public void registerExtraRefreshEntities( AIDType type )
    {
        extraRefreshQueue.addLast(type);
    }

    @Override
    public void unregisterAllExtraRefreshEntities(){
        if(extraRefreshQueue != null)
            extraRefreshQueue.clear();
    }

    /**
     * Checks if the item is supported according to TL1 revision and product model. For
     * list of supported features refer to the SupportItem class.
     *
     * @param item the item to check if supported
     */
    @Override
    public boolean isSupported( Object item )
    {
        return productSupport.isSupported(item);
    }


    @Override
    public boolean isPeerSupported( int item )
    {
        // without a peer the feature counts as unsupported
        if(getPair() == null || getPair().getPeer() == null) {
            return false;
        }
        return getPair().getPeer().getIProductSupport().isSupported(item);
    }


    @Override
    public NEModel getModel()
    {
        // The text before the last '-' of mlVersion must be an NEModel constant name; for example
        // ML2300-7.2 gives NEModel.ML2300, and any other text makes valueOf throw.
        String modelAndMajorBuild = mlVersion.toString();
        int modelLoc = modelAndMajorBuild.lastIndexOf("-");
        return NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
    }


    private double getMajorVersion()
    {
        // The text after the last '-' is parsed as a double, so ML2300-7.2 gives 7.2.
        String modelAndMajorBuild = mlVersion.toString();
        int majorLoc = modelAndMajorBuild.lastIndexOf("-");
        return Double.valueOf(modelAndMajorBuild.substring(majorLoc + 1, modelAndMajorBuild.length()));
    }


    public int getMinorVersion( String revSw )
    {
        // Parses the digits after the first '/'; for example 5/104 gives 104. Without a '/' the
        // index is -1 and the whole string is parsed.
        int minorLoc = revSw.trim().indexOf("/");
        return Integer.valueOf(revSw.substring(minorLoc + 1, revSw.length()));
    }


    public ProductSupport getProductSupport()
    {
        return productSupport;
    }



    @Override
    public IProductSupport getIProductSupport()
    {

        return productSupport;
    }


    @Override
    public MLVersion getMLVersion(){
        return mlVersion;
    }

    /**
     * @return the file name matching the NE model, or the SDU type when it is known
     */
    public String getFileNameAccordignModel(){
        String file=mlVersion.getModelToFileName();
        if(getSduType()!=null){
            file=getSduType().toString();
        }
        return file;
    }


 
   
    public MLVersion getIMLVersion(){
        return mlVersion;
    }

    /**
     * Card getters cast whatever is stored under the AID and return null when nothing is
     * registered, for example a card skipped by initEntities.
     */
    public SDU   getSDU( int i )
    {
        return (SDU)aidToEntity.get(EQPTAid.SDU(i));
    }

   
    @Override
    public ICard getISDU( int i )
    {
        return (ICard)aidToEntity.get(EQPTAid.SDU(i));
    }

    @Override
    public ICard getICPE( int i )
    {
        return (ICard)aidToEntity.get(EQPTAid.CPE(i));
    }

   
    public SFP   getSFP( int sdu, int port )
    {
        return (SFP)aidToEntity.get(EQPTAid.SFP(sdu, port));
    }

    @Override
    public ICard getISFP( int sdu, int port )
    {
        return (ICard)aidToEntity.get(EQPTAid.SFP(sdu, port));
    }

    public EthernetPortSet getEthernetPortSet( )
    {
        // Created on first use through createEthernetPortSet.
        if( ethernetPortSet == null ) {
            ethernetPortSet = createEthernetPortSet();
        }
        return ethernetPortSet;
    }

    public PFU   getPFU( int i )
    {
        return (PFU)aidToEntity.get(EQPTAid.PFU(i));
    }

    @Override
    public ICard getIPFU( int i )
    {
        return (ICard)aidToEntity.get(EQPTAid.PFU(i));
    }

    public MLE   getMLE( )
    {
        return (MLE)aidToEntity.get(EQPTAid.MLE());
    }


    @Override
    public ICard getIPFU( )
    {
      // Returns PFU 1, or null after teardown.
      if(aidToEntity!=null)
        return (ICard)aidToEntity.get(EQPTAid.PFU(1));
      return null;
    }

    
    
    public SDU getActiveSDU( )
    {
        // In dual SDU mode an enabled SDU 2 is the active card; otherwise SDU 2 when it reports
        // active, else SDU 1.
        if( isDualSDU() && getSDU(2) != null && getSDU(2).isEnabled) {
            return getSDU(2);
        }
        if( getSDU(2) != null && getSDU(2).isActive() ) {
            return getSDU(2);
        }
        return getSDU(1);
    }

    @Override
    public ICard getActiveISDU( )
    {
        if( isDualSDU() && getSDU(2) != null && getSDU(2).isEnabled ) {
            return getSDU(2);
        }
        if( getSDU(2) != null && getSDU(2).isActive() ) {
            return getSDU(2);
        }
        return getSDU(1);
    }

    @Override
    public ICard getNonActiveSDU( )
    {
        // SDU 2 when it is present and not active, else SDU 1 when it is present and not active,
        // else SDU 2 again, which may be null.
        if( getSDU(2) != null && !getSDU(2).isActive() ) {
            return getSDU(2);
        }
        if( getSDU(1) != null && !getSDU(1).isActive() ) {
            return getSDU(1);
        }
        return getSDU(2);
    }

    public int getActiveSDUIndex( )
    {
        if( getSDU(2) != null && getSDU(2).isActive() ) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getSDUIndex( )
    {
        // The sduIndex read at construction is reported only in dual SDU mode.
        if(isDualSDU())
           return sduIndex;
        return 1;//return 1 for non redundant systems
    }

    
    

    public ML50  getML50()
    {
        return (ML50)aidToEntity.get(EQPTAid.ML50());
    }


    public ML60  getML60()
    {
        return (ML60)aidToEntity.get(EQPTAid.ML60());
    }

    public ML70  getML70()
    {
        return (ML70)aidToEntity.get(EQPTAid.ML70());
    }

    public ML2300  getML2300()
    {
        return (ML2300)aidToEntity.get(EQPTAid.ML2300());
    }

    
    public MLxx getMLxx()
    {
        // Priority: the ML60 branch (returning ML2300 when that card is supported) unless ML58R is
        // supported, then ML70, then ML500, and finally ML50, which also covers ML58R.
        if(isSupported(SupportItem.ML60_CARD) && !isSupported(SupportItem.ML58R_CARD))
        {
            if(isSupported(SupportItem.ML2300_CARD))
                return (ML2300)aidToEntity.get(EQPTAid.ML2300());
            
            return (ML60)aidToEntity.get(EQPTAid.ML60());
        }else if(isSupported(SupportItem.ML70_CARD))   
        {
            return (ML70)aidToEntity.get(EQPTAid.ML70());
        }
        else if(isSupported(SupportItem.ML500_CARD))   
        {
            return (ML500)aidToEntity.get(EQPTAid.ML500());
        }
        return (ML50)aidToEntity.get(EQPTAid.ML50());
    }

    @Override
    public ICard getIMLxx()
    {
        return getMLxx();
    }


    @Override
    public int getSDUCount(){
        
        // A known SDU density wins, 0 counting as 1; otherwise dual mode and redundant cards give
        // 2, a single SDU card gives 1, and everything else gives 2.
        if(getSduDensity()!=null){
             return sduDensity==0?1:sduDensity;
        }else if(isDualSDU()){
            return SDU_COUNT;
         }else if(productSupport.isSupported(SupportItem.SDU_REDUNDANT_CARD)){ 
             return SDU_COUNT;
         }else if(isSupported(SupportItem.SDU_CARD_SINGLE)){ 
             return 1;
         }     
         return SDU_COUNT;
    }

    public int getSDUCountForPairTree(){
        
        // Like getSDUCount, except that a density of 0 is returned as 0 and there is no dual mode
        // check.
        if(getSduDensity()!=null){
             return sduDensity;
        }else if(productSupport.isSupported(SupportItem.SDU_REDUNDANT_CARD)){ 
             return SDU_COUNT;
         }else if(isSupported(SupportItem.SDU_CARD_SINGLE)){ 
             return 1;
         }     
         return SDU_COUNT;
    }

    @Override
    public int getCPECount( )
    {
        // Without an HSL density the model constants apply: 16 for ML130, 1 for ML50, 64 for
        // SDU400, else 128.
        if(hslDensity == null)
        {
            if(isSupported(SupportItem.ML130_CARD)) {
                return CPE_COUNT_130;
            }
            if(isSupported(SupportItem.ML50_CARD)) {
                return CPE_COUNT_50;
            }
            if(isSupported(SupportItem.SDU400_CARD) ) {
                return CPE_COUNT_400;
            }
            return CPE_COUNT;
        }else { //density is known, count according to the SDU
            // On the second SDU of a dual system the last index is the density plus the first HSL
            // index minus 1, so with first index 33 and density 32 it is 64. Otherwise the density
            // itself is the count.
            if(productSupport.isSupportedDualSDU() && this.getSDUIndex()==2){    //its a second SDU
                return hslDensity+ getFirstIndexOfHSL()-1;
            }else if(productSupport.isSupportedDualSDU() && this.getSDUIndex()==1){    //its a first SDU
                return hslDensity;
           }
           //it is not redundant and simple one
           return hslDensity;
        }
    }

    
    @Override
    public int getSFPCount( )
    {
        Integer sfpDensity = getSfpDensity();

        // An SFP density wins; then GBE ports give 1, ML60 or ML70 give 2 for 650S and 1
        // otherwise, SDU400 gives 4 or 8 for the non-G and G variants, and anything else 2.
        if(sfpDensity != null){
            return sfpDensity;
        }
        if(isSupported(SupportItem.ETH_GBE_PORTS)){
            return 1;
        }
        
        if(isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)){
            if(isSupported(SupportItem.ML650S_CARD)){
                return SFP_COUNT_650S;
            }
            return SFP_COUNT_60;
        }if(isSupported(SupportItem.SDU400_CARD)){
           if(getIProductSupport().isSDU4xxNotG()){
               return SFP_COUNT_400;
           }else if(getIProductSupport().isSDU4xxG()){
               return SFP_COUNT_400G;
           }
        }
        return SFP_COUNT_DEFAULT;

    }


    @Override
    public int getPFUCount( )
    {
        // iCPE models have 1 PFU for 6xxDT and none otherwise; the 6416, 6416E, 6916ES, 6916E,
        // 2316 and 6916EN models have 2; PFU_CARD gives 1; dual SDU gives 16.
        if(productSupport.isModelICpe()) {
            if(productSupport.isModel6xxDT()) {
                return 1;
            }
            return 0;
         }else if(productSupport.isModel6416()||productSupport.isModel6416E()||productSupport.isModel6916ES()||productSupport.isModel6916E()||productSupport.isModel2316()||productSupport.isModel6916EN()){
            return 2;
        }else if(isSupported(SupportItem.PFU_CARD)) {
            return 1;  
        } else if( isDualSDU() ) {
            return PFU_COUNT_DUAL_SDU;
        } else if( getProductSupport().isSDU4xx() ) {
            // SDU4xx on TL1 7.2.5 and up: a CHS2000-only chassis gives 32 for 45x and 16 for 44x,
            // a CHS200 chassis 16 for 45x and 0 for 44x. Other SDU4xx cases give 8 on model 230
            // and 16 otherwise.
            if( getProductSupport().isTl1VerSupport_7_2_5andUp() ) {
                if( CardType.isCHS2000Only(chasiType) ) {
                    if( getProductSupport().isSDU45x() ) {
                        return PFU_COUNT_SDU_45X;
                    }
                    if( getProductSupport().isSDU44x() ) {
                        return PFU_COUNT_SDU_44X;
                    }
                }
                if( CardType.isCHS200(chasiType) ) {
                    if( getProductSupport().isSDU45x() ) {
                        return 16;
                    }
                    if( getProductSupport().isSDU44x() ) {
                        return 0;
                    }
                }
            }
            if( getProductSupport().isModel230() ) {
                return 8;
            }
            return 16;
        } 
        else if( getProductSupport().isModel62xi() ) {
            return 0;  
        } 
        return PFU_COUNT;  // default for all models
    }


   
    public int getInitPFUCount()
    {
        // Count used while building entities: 1 with PFU_CARD, 32 for SDU4xx, 16 with dual SDU
        // support, 0 for 62xi, else 8.
        if(isSupported(SupportItem.PFU_CARD)) {
            return 1;
        }
        if(getProductSupport().isSDU4xx()) {
            return PFU_COUNT_SDU_45X;
        }
        if(productSupport.isSupportedDualSDU()) {
            return PFU_COUNT_DUAL_SDU;
        } else if(getProductSupport().isModel62xi()) {
            return 0;
        }
        return PFU_COUNT;
    }

    public PFM   getPFM( )
    {
        return (PFM)aidToEntity.get(EQPTAid.PFM());
    }

    @Override
    public ICard getIPFM( )
    {
        return (ICard)aidToEntity.get(EQPTAid.PFM());
    }

    public RLM   getRLM( )
    {
        return (RLM)aidToEntity.get(EQPTAid.RLM());
    }

    @Override
    public ICard   getIRLM( )
    {
        return (ICard)aidToEntity.get(EQPTAid.RLM());
    }

    public FCM   getFCM( )
    {
        return (FCM)aidToEntity.get(EQPTAid.FCM());
    }

    @Override
    public ICard   getIFCM( )
    {
        return (ICard)aidToEntity.get(EQPTAid.FCM());
    }

    
    public SCM   getSCM( )
    {
        return (SCM)aidToEntity.get(EQPTAid.SCM());
    }

    @Override
    public ICard   getISCM( )
    {
        return (ICard)aidToEntity.get(EQPTAid.SCM());
    }

    public BPL   getBPL( )
    {
        return (BPL)aidToEntity.get(EQPTAid.BPL());
    }

    @Override
    public ICard   getIBPL( )
    {
        return (ICard)aidToEntity.get(EQPTAid.BPL());
    }

    @Override
    public int getMLUsCount()
    {
        if(getSystemParams()!=null){
            if(getMluDensity() !=null){
               // With an MLU density on the second SDU of a dual system, the last slot is density
               // + first MLU index - 1, so density 2 with first index 3 gives 4; otherwise the
               // density is returned, 0 counting as 1.
               if(productSupport.isSupportedDualSDU() && this.getSDUIndex()==2){    //its a last SDU
                   return actlMluDensity+ getFirstIndexOfMLU()-1;                 
               }else if(productSupport.isSupportedDualSDU() && this.getSDUIndex()==1){    //its a first SDU
                   return actlMluDensity==0?1:actlMluDensity;
               }
               return actlMluDensity==0?1:actlMluDensity;
            }if(productSupport.isSupportedDualSDU() && getSystemParams().isDualSDU().booleanValue() && this.getSDUIndex()==2){    //its a last SDU
               return 4;
            }else if(productSupport.isSupportedDualSDU() && getSystemParams().isDualSDU().booleanValue() && this.getSDUIndex()==1){    //its a first SDU   
               return MLU_COUNT_DUAL_SDU;
            }
        }
        if(isSupported(SupportItem.MLU_CARD_SINGLE)) {
            return 1;
        }
        return MLU_COUNT;
    }


    public MLU   getMLU( int i )
    {
        if(aidToEntity!=null)
         return (MLU)aidToEntity.get(EQPTAid.MLU(i));
        return null;
    }

    @Override
    public ICard  getIMLU( int i )
    {
        if(aidToEntity!=null)
         return (ICard)aidToEntity.get(EQPTAid.MLU(i));
        return null;
    }

    public abstract HSL   getHSL( int i );

    @Override
    public abstract IHSL   getIHSL( int i );

     
    @Override
    public int getHSLCount()
    {
        // HSL and CPE counts are the same number.
        return getCPECount();
    }


    public int getActualHSLCount()
    {
        return getActualCPECount();
    }


    public int getActualCPECount( )
    {
        // Like getCPECount without the SDU400 case and the dual SDU offset.
        if(hslDensity == null) {
            if(isSupported(SupportItem.ML130_CARD)) {
                return CPE_COUNT_130;
            }
            if(isSupported(SupportItem.ML50_CARD)) {
                return CPE_COUNT_50;
            }            
            return CPE_COUNT;
        } else {
            return hslDensity;
        }
    }

    @Override
    public int getLAGCount() {
       if(getIProductSupport().isSDU4xx()){
           return LAG_COUNT_SDU4xx;
       }
       return LAG_COUNT_DEFAULT;
    }

    public Session getSession( )
    {
        // Getters of this form build the object on the first call and then keep it; after
        // destroy() clears the field, the next call builds a new one.
        if( session == null ) {
            session = createSession();
        }
        return session;
    }

    @Override
    public ISession getISession()
    {
        return getSession();
    }

    public SystemDate getSystemDate()
    {
        if( systemDate == null ) {
            systemDate = createSystemDate();
        }
        return systemDate;
    }


    public Log    getLog( Object aid )
    {
        // A missing log is created, stored under its AID and returned, so the AID must then be a
        // LogAid.
        Log logTemp = (Log)aidToEntity.get(aid);
        if(logTemp==null){
            Log log  = createLog((LogAid)aid);
            aidToEntity.put(aid,log);
            return log;
    	}else{
            return (Log)aidToEntity.get(aid);
        }
    }

 
    public UserDB getUserDB(){
        if(userDB==null) {
            userDB=createUserDB();
        }
        return userDB;
    }

    
    
    public Communication getCommunication()
    {
        if( communication == null ) {
            communication = createCommunication();
        }
        return communication;
    }


    @Override
    public ICommunication getICommunication()
    {
        if( communication == null ) {
            communication = createCommunication();
        }
        return communication;
    }

    
    public SystemParams getSystemParams()
    {
        if(systemParams == null)  {
            systemParams = createSystemParams();
        }
        return systemParams;
    }

    @Override
    public ISystemParams getISystemParams()
    {
        if( systemParams == null  ) {
            systemParams = createSystemParams();
        }
        return systemParams;
    }

    
    public CopyRevProgress getCopyRevProgress()
    {
        if( copyRev == null  ) {
            copyRev = createCopyRevProgress();
        }
        return copyRev;
    }

    
    
    public CopySWProgress getCopySWProgress()
    {
        // Null when neither REPEATERS_SW_DOWNLOAD nor MAV_SW_DOWNLOAD is supported.
        if((isSupported(SupportItem.REPEATERS_SW_DOWNLOAD) || isSupported(SupportItem.MAV_SW_DOWNLOAD))) { 
            if(copySwNonMl == null  ) {
                copySwNonMl = createCopySWProgress();
            }
        }
        return copySwNonMl;
    }


    @Override
    public ICopyRevProgress getICopyRevProgress()
    {
        return getCopyRevProgress();
    }

    
    public CopyRepeatersProgress getCopyRepProgress()
    {
        if(isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)) { 
            if(copyRep == null  ) {
                copyRep = createCopyRepProgress();
            }
        }
        return copyRep;
    }

    public SetupBackup getSetupBackup()
    {
        if(isSupported(SupportItem.SETUP_BACKUP)) { 
            if( setupBackup == null  ) {
                setupBackup =  createSetupBackup();
            }
            
        }
        return setupBackup;        
    }

    public ISetupBackup getISetupBackup()
    {
        return getSetupBackup();        
    }

    
    public T1Port   getT1Port( int i )
    {
        return (T1Port)aidToEntity.get(DSFacilityAid.T1(i));
    }

    public E1Port   getE1Port( int i )
    {
        return (E1Port)aidToEntity.get(EFacilityAid.E1(i));
    }


    @Override
    public IPort getT1IPort(int i)
    {
        return (T1Port) aidToEntity.get(DSFacilityAid.T1(i));
    }


    @Override
    public IPort getT3IPort(int i)
    {
        return getT3Port(i);
    }


    @Override
    public IPort getE1IPort(int i)
    {
        return getE1Port(i);
    }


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
		// 1 with CES_DSX1_ONLY or V35, 16 with the MLE16E card, otherwise 4.
		return ((isSupported(SupportItem.CES_DSX1_ONLY) || isSupported(SupportItem.V35)) ? 1: (isSupported(SupportItem.MLE16E_CARD)) ? 16 : 4);
	}


	public int getCESPortCount() {
		return CESPORT_COUNT;
	}


	public int getV35PortCount(){
		return V35PORT_COUNT;
	}


	public int getEthPortCount() {
		Integer ethDensity = getEthDensity();
		// An ETH density from systemParams overrides every model rule.
		if (ethDensity != null)
			return ethDensity;

		// Model rules: 1 for EFM or ML58R; 6, 5 or 4 for ML60 or ML70 depending on 650S and SFP
		// cards; for ETH2 systems 2 + SFP count or 2 on SDU320, 6 on SDU340, 6 or 10 on SDU400, 10
		// with giga ports, else 4; all others 1. Example: SDU320 with giga ports and 2 SFPs gives
		// 4.
		if (isSupported(SupportItem.ETH_PORTS_50_EFM) || isSupported(SupportItem.ML58R_CARD))
			return 1;
		else if (isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)) {
			return (isSupported(SupportItem.ML650S_CARD))? 6 : (isSupported(SupportItem.SFP_CARD)) ? 5 : ETH_COUNT_60;
		}
		else if (isSupported(SupportItem.ETH_PORTS_ETH2)) {
			if (isSupported(SupportItem.SDU_CARD_320)) {
				return isSupported(SupportItem.ETH_GIGA_PORTS) ? 2 + getSFPCount(): ETH_COUNT_320;
			} else if (isSupported(SupportItem.SDU_CARD_340))
				return ETH_COUNT_340;
			else if (isSupported(SupportItem.SDU400_CARD)) {
				if (this.getIProductSupport().isSDU4xxNotG())
					return ETH_COUNT_ML400;
				else if (this.getIProductSupport().isSDU4xxG())
					return ETH_COUNT_ML400G;
			} else if (isSupported(SupportItem.ETH_GIGA_PORTS))
				return 10;
			return 4;
		}
		return 1;
	}


	public int getEthPortCount(IProductSupport newProductSupport) {

		// Model rules are read from the given product support, except the ML70_CARD test and
		// getSFPCount, which read this element; no density is consulted.
		if (newProductSupport.isSupported(SupportItem.ETH_PORTS_50_EFM) || newProductSupport.isSupported(SupportItem.ML58R_CARD))
			return 1;
		else if (newProductSupport.isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD))
			return (newProductSupport.isSupported(SupportItem.SFP_CARD)) ? 5 : ETH_COUNT_60;
		else if (newProductSupport.isSupported(SupportItem.ETH_PORTS_ETH2)) {
			if (newProductSupport.isSupported(SupportItem.SDU_CARD_320))
				return newProductSupport.isSupported(SupportItem.ETH_GIGA_PORTS) ? 2 + getSFPCount() : ETH_COUNT_320;
			else if (newProductSupport.isSupported(SupportItem.ETH_GIGA_PORTS))
				return 10;
			else
			return 4;
		}
		return 1;
	}



	public int getMLPCount(){
		// With both densities known: if either is 0 the MLP density itself is returned, for
		// example 24 when the MLU density is 0; otherwise the model count of 64, 32 or 16 applies.
		if (getMlpDensity() != null && getMluDensity() != null) {
			if(mlpDensity == 0 || actlMluDensity == 0) {			
				if(mlpDensity == null) {
				  return 16;
				}else {
					return mlpDensity;
				}
			}else {
				if(isSupported(SupportItem.MLU_CARD_WITH_64_MLPS))
					return MLP_COUNT;
				return (isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)) ? 32 : MLP_COUNT_16;
			}
		}

		// Without densities: 32 for MLU_CARD_WITH_32_MLPS, else 16.
		return (isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)) ? 32 : MLP_COUNT_16;
	}


	public int getGBEPortCount(){
		return GBE_ETH_COUNT;
	}


    @Override
    public int getTotalEthPortCount() {
		int portCount = 1;
		// Both densities are cached in their fields on first read.
		if(ethDensity == null) ethDensity = getEthDensity();
		if(sfpDensity == null) sfpDensity = getSfpDensity();

		// With both densities known the total is ETH + SFP + 1, so 4 and 2 give 7.
		if(ethDensity != null && sfpDensity != null )
			return ethDensity + sfpDensity + 1;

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
				if (this.getIProductSupport().isSDU4xxNotG())
					return 7;
				else if (this.getIProductSupport().isSDU4xxG())
					return 11;
			}

			// Other ETH2 systems give 1 + 10 with GBE or giga ports, otherwise 1 + 4.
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
		// First SFP offset: 2 on SDU320 or SDU400 cards, 0 on iCPE, else 4.
		return isSupported(SupportItem.SDU_CARD_320) || isSupported(SupportItem.SDU400_CARD) ?
				2 : (productSupport.isModelICpe()) ?
				0 : 4;
	}


	@Override
	public int getFirstGigaEth() {
		// Index of the first giga port: 3 on SDU320 or SDU4xx, 1 on iCPE, else 5.
		return isSupported(SupportItem.SDU_CARD_320) || getProductSupport().isSDU4xx() ?
				3 : (productSupport.isModelICpe()) ?
				1 : 5 ;
	}


	/** Checks the SDU-320 card on the given product support instead of this element's own. */
	@Override
	public int getFirstGigaEth(IProductSupport newProductSupport) {
		// The iCPE test still reads this element's own productSupport.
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

	
	public ArrayList<EthernetPort> getEthernetPorts(){
		// One entry per ETH index from 1 to getEthPortCount; an unregistered port gives a null
		// entry.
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


	public ArrayList<ILAG> getLAGs(){
		// One entry per LAG index from 1 to getLAGCount, obtained through getILAG.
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
		// 1 on ML60, ML70 or ML500, else 4.
		return (isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)|| isSupported(SupportItem.ML500_CARD)) ? EXT_CONTROL_COUNT_60 : EXT_CONTROL_COUNT;
	}

	
	public int getEnvAlarmCount() {
		// 2 on ML60, ML70 or ML500, 1 on ML50, else 4.
		return (isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)|| isSupported(SupportItem.ML500_CARD)) ? ENV_ALARM_COUNT_60 : isSupported(SupportItem.ML50_CARD) ? ENV_ALARM_COUNT_50 : ENV_ALARM_COUNT;
	}


	public Bridge getBridge() {
		// Feature getters like this one return null when the feature is unsupported and create the
		// object once while the field is null.
		if (isSupported(SupportItem.ETH_BRIDGE)) {
			if (bridge == null)
				bridge = createBridge();
		}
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

	
	public LogSet getLogSet() {
		// The log set is created without a feature check.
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


	public STP getSTP() {
			// STP is created without a feature check.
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


	public CFMDomainsSet getCFMDomainSet() {
		// Domain and MA sets are created without a feature check; the MEP set below needs CFM.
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
		if ((cfmMEPSet == null) && isSupported(SupportItem.CFM))
			cfmMEPSet = createCFMMepSet();

		return cfmMEPSet;
	}


	@Override
	public ICFMMepSet getICFMMEPSet(){
		return getCFMMEPSet();
	}


	public PortMirroring getPortMirroring(){
		if (isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) || isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
			if (portMirroring == null)
				portMirroring = createPortMirroring();
		}
		return portMirroring;
	}

	/**
	 * Capped history of alarm events, separate from the active alarm list; it implements
	 * AlarmsContainer so it can be read through the same interface as the element.
	 */
	private static final class EventBuffer implements AlarmsContainer {
		/**
		 * 512 entries when ALARM_HISTORY_LOG is supported, otherwise 200.
		 */
		private static final int MAX_EVENT_BUFFER_SIZE_6_0 = 512;
		private static final int MAX_EVENT_BUFFER_SIZE = 200;
		private ListenerList  listenerList;
		/**
		 * Conditions are compared with contains, that is by equals, so each condition is held
		 * once.
		 */
		private List<IAlarmCondition> buffer = new ArrayList<IAlarmCondition>();
		private MetaLightNE metaLightNe;
		
		EventBuffer(TL1NEInterface iface, MetaLightNE newMetaLightNe) {
			this.listenerList = new ListenerList();
			metaLightNe = newMetaLightNe;
		}
		void destroy() {
			// release the buffer and the listeners
			if(this.buffer != null) {
				this.buffer.clear();
				this.buffer = null;
			}
			
			if(this.listenerList != null) {
				this.listenerList.removeAll();
				this.listenerList = null;
			}
		}

		/*
		 * Alarms list management
		 */
		void maintainAlarmsList(List<IAlarmCondition> alarms) {
			boolean updated = false;
			// Conditions are appended when not already held; the size is trimmed and listeners
			// told only when something was added.
			for (int i = alarms.size(); i-- > 0;) {
				IAlarmCondition cond = alarms.get(i);
				if (!buffer.contains(cond)) {
					buffer.add(cond);
					updated = true;
				}// end if
			}// next i
			if (updated) {
				checkBufferSize(true);
				fireAlarmEvent();
			}
		} // end of maintainAlarmsList

		public void maintainEventList(IAlarmCondition cond) {
			// Adds one event and trims to 200 regardless of history-log support.
			if (!buffer.contains(cond)) {
				buffer.add(cond);
				checkBufferSize();
				fireAlarmEvent();
			}
		} // end of maintainEventList

		void refreshAlarmsHistoty(List<IAlarmCondition> alarms) {
			// History entries are added silently: no trim and no listener event.
			int size = alarms.size();
			for (int i = size; i-- > 0;) {
				IAlarmCondition cond = alarms.get(i);
				if (!buffer.contains(cond)) {
					buffer.add(cond);
				}
			}
		}

		void clear() {
			// Clearing notifies listeners.
			buffer.clear();
			fireAlarmEvent();
		}
		private void checkBufferSize() {
			int maxBuffer = MAX_EVENT_BUFFER_SIZE;
			// While over the limit, the entry with the earliest date is removed, one scan per
			// removal. Scanning from the end with a strict comparison removes the highest index
			// among equal oldest dates. Every buffered condition must have a date.
			while (buffer.size() > maxBuffer) {
				long oldestDate = Long.MAX_VALUE;
				int oldestidx = -1;
				for (int i = buffer.size(); i-- > 0;) { // search for the oldest
														// alarm
					IAlarmCondition alarm = buffer.get(i);
					long thisDate = alarm.getDate().getTime();
					if (thisDate < oldestDate) {
						oldestidx = i;
						oldestDate = thisDate;
					}
				} // next i
				buffer.remove(oldestidx);
			} // end while
		}
		
		private void checkBufferSize(boolean alarms) {
			// Same trimming, with the 512 limit when ALARM_HISTORY_LOG is supported.
			int maxBuffer = MAX_EVENT_BUFFER_SIZE;
			if (metaLightNe.isSupported(SupportItem.ALARM_HISTORY_LOG)) {
				maxBuffer = MAX_EVENT_BUFFER_SIZE_6_0;
			}
			while (buffer.size() > maxBuffer) {
				long oldestDate = Long.MAX_VALUE;
				int oldestidx = -1;
				for (int i = buffer.size(); i-- > 0;) { // search for the oldest
														// alarm
					IAlarmCondition alarm = buffer.get(i);
					long thisDate = alarm.getDate().getTime();
					if (thisDate < oldestDate) {
						oldestidx = i;
						oldestDate = thisDate;
					}
				} // next i
				buffer.remove(oldestidx);
			} // end while
		}
		
		
		// AlarmsContainer interface implementation
		@Override
		public int getAlarmsCount() {
			return buffer.size();
		}

		@Override
		public IAlarmCondition getAlarmConditionAt(int index) {
			return buffer.get(index);
		}

		@Override
		public void addAlarmListListener(AlarmListListener listener) {
			listenerList.add(AlarmListListener.class, listener);
		}

		@Override
		public void removeAlarmListListener(AlarmListListener listener) {
			listenerList.remove(AlarmListListener.class, listener);
		}

		private void fireAlarmEvent() {
			AlarmListEvent evt = new AlarmListEvent(this);
			// The listener array holds class/listener pairs, so the loop steps by two from the
			// last pair; with 4 elements it checks indexes 2 and 0.
			Object[] listeners = listenerList.getListenerList();
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == AlarmListListener.class) {
					((AlarmListListener) listeners[i + 1])
							.alarmListChanged(evt);
				}
			} // next i
		}
	}

	/**
	 * @return the detectedSDU
	 */
	
	public DetectedSDU getDetectedSDU() {
		// Created lazily, and only in dual SDU mode; otherwise null.
		if(isDualSDU() && detectedSDU==null)
				createDualSDU();
		return detectedSDU;
	}

	
	@Override
	public IDetectedSDU getIDetectedSDU() {
		return getDetectedSDU();
	}

	public CESClock getCesClock() {
		// created only when the NE supports the clock
		if (isSupported(SupportItem.CLOCK) && this.cesClock == null) {
			this.cesClock = createCesClock();
		}
		return this.cesClock ;
	}

	
	@Override
	public ICESClock getICesClock() {
		return getCesClock();
	}


	@Override
	public NEConnectionStatus getConnectionStatus() {
		// Null when the interface is gone.
		return iface == null ? null : iface.getConnectionStatus();
	}

	
	public Radius getRadius() {
		if (isSupported(SupportItem.RADIUS) && this.radius == null) {
			this.radius = createRadius();
		}
		return this.radius;
	}

	
	@Override
	public IRadius getIRadius() {
		return getRadius();
	}

	
	// LLDP
	public LLDP getLLDP() {
		if (isSupported(SupportItem.LLDP) && this.lldp == null) {
			this.lldp = createLLDP();
		}
		return this.lldp;
	}

	
	@Override
	public ILLDP getILLDP() {
		return getLLDP();
	}

	public SysProtectionSwitchSet getSysProtectionSwitchSet() {
		// created only when the NE supports a redundant SDU card
		if (isSupported(SupportItem.SDU_REDUNDANT_CARD)
				&& this.sysProtectionSwitchSet == null) {
			this.sysProtectionSwitchSet = createSysProtectionSwitchSet();
		}
		return sysProtectionSwitchSet;
	}

	public EThMapSet getEthMapSet() {
		if (isSupported(SupportItem.ETH_MAP)
				&& this.ethMapSet == null) {
			this.ethMapSet = createEthMapSet();
		}
		return ethMapSet;
	}

	
	/**
	 * DMT sets exist only on model 700CO; each getter creates its set once.
	 */
	public DMTTemplateSet getDMTTemplateSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtTemplateSet == null) {
			this.dmtTemplateSet = createDMTTemplateSet();
		}
		return dmtTemplateSet;
	}


	public DMTINMProfilesSet getDMTINMProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtINMProfilesSet == null) {
			this.dmtINMProfilesSet = createDMTIMNProfilesSet();
		}
		return dmtINMProfilesSet;
	}

	
	public DMTRateProfilesSet getDMTRateProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtRateProfilesSet == null) {
			this.dmtRateProfilesSet = createDMTRateProfilesSet();
		}
		return dmtRateProfilesSet;
	}

	
	public DMTLineSpecProfilesSet getDMTLineSpecProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtLineSpecProfilesSet == null) {
			this.dmtLineSpecProfilesSet = createDMTLineSpecProfilesSet();
		}
		return dmtLineSpecProfilesSet;
	}

	
	public DMTModeSpecProfilesSet getDMTModeSpecProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtModeSpecProfilesSet == null) {
			this.dmtModeSpecProfilesSet = createDMTModeSpecProfilesSet();
		}
		return dmtModeSpecProfilesSet;
	}

	
	public DMTUPBOProfilesSet getDMTUPBOProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtUPBOProfilesSet == null) {
			this.dmtUPBOProfilesSet = createDMTUPBOProfilesSet();
		}
		return dmtUPBOProfilesSet;
	}

	
	public DMTDPBOProfilesSet getDMTDPBOProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtDPBOProfilesSet == null) {
			this.dmtDPBOProfilesSet = createDMTDPBOProfilesSet();
		}
		return dmtDPBOProfilesSet;
	}

	
	public DMTRfiProfilesSet getDMTRfiProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtRfiProfilesSet == null) {
			this.dmtRfiProfilesSet = createDMTRfiProfilesSet();
		}
		return dmtRfiProfilesSet;
	}

	
	public DMTVirtualNoiseProfilesSet getDMTVirtualNoiseProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtVirtualNoiseProfilesSet == null) {
			this.dmtVirtualNoiseProfilesSet = createDMTVirtualNoiseProfilesSet();
		}
		return dmtVirtualNoiseProfilesSet;
	}

	
	public DMTSNRMarginProfilesSet getDMTSNRMarginProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtSNRMarginProfilesSet == null) {
			this.dmtSNRMarginProfilesSet = createDMTSNRMarginProfilesSet();
		}
		return dmtSNRMarginProfilesSet;
	}

	
	public DMTInpDelayProfilesSet getDMTInpDelayProfilesSet() {
		if (getProductSupport().isModel700CO()
				&& this.dmtInpDelayProfilesSet == null) {
			this.dmtInpDelayProfilesSet = createDMTInpDelayProfilesSet();
		}
		return dmtInpDelayProfilesSet;
	}

	public MLPDMTSet getMLPDMTSet() {
		if (isSupported(SupportItem.DMT) && 
				this.mlpDmtSet == null) {
			this.mlpDmtSet = createMLPDMTSet();
		}
		return mlpDmtSet;
	}

	public SNMPUsers getSNMPUsers() {
		// SNMP users are created without a feature check.
		if (this.snmpUser == null) {
			this.snmpUser = createSNMPUser();
		}
		return this.snmpUser;
	}

	
	@Override
	public ISNMPUsers getISNMPUsers() {
		return getSNMPUsers();
	}

	public ServiceTestSet getServiceTestSet() {
		if(isSupported(SupportItem.SERVICE_TEST) && this.serviceTestSet==null) {
			this.serviceTestSet = createServiceTestSet();
		}
		return this.serviceTestSet;
	}

	public QClusterProfileSet getQClusterProfileSet() {
		if(isSupported(SupportItem.QCLUSTERPROFILES) && this.qClusterProfileSet==null) {
			this.qClusterProfileSet = createQClusterProfileSet();
		}
		return this.qClusterProfileSet;
	}

	public SerialServicePort getSerialServicePort() {
		if(isSupported(SupportItem.SERIAL_SERVER_PORT) && this.serialServicePort==null) {
			this.serialServicePort = createSerialServicePort();
		}
		return this.serialServicePort;
	}

	public QCSetProfileSet getQCSetProfileSet() {
		if(isSupported(SupportItem.QCSETPROFILE) && this.QCSetProfileSet==null) {
			this.QCSetProfileSet = createQCSetProfileSet();
		}
		return this.QCSetProfileSet;
	}


	public DMTParentProfilesSet getDMTProfilesSet(AIDPrefix aidPrefix) {
		// Maps a profile prefix to the field holding its set without creating it; the plain,
		// ADSL2, ADSL2PLUS and VDSL2 mode-spec prefixes all share one set, and an unknown prefix
		// gives null.
		if (null != aidPrefix) {
			DMTParentProfilesSet profileSet = null;
			if (AIDPrefix.DMT_RATE_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtRateProfilesSet;
			} else if (AIDPrefix.DMT_LN_SPEC_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtLineSpecProfilesSet;
			} else if (AIDPrefix.DMT_MODE_SPEC_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtModeSpecProfilesSet;
			} else if (AIDPrefix.DMT_MODE_SPEC_ADSL2_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtModeSpecProfilesSet;
			} else if (AIDPrefix.DMT_MODE_SPEC_ADSL2PLUS_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtModeSpecProfilesSet;
			} else if (AIDPrefix.DMT_MODE_SPEC_VDSL2_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtModeSpecProfilesSet;
			} else if (AIDPrefix.DMT_UPBO_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtUPBOProfilesSet;
			} else if (AIDPrefix.DMT_DPBO_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtDPBOProfilesSet;
			} else if (AIDPrefix.DMT_RFI_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtRfiProfilesSet;
			} else if (AIDPrefix.DMT_SNRM_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtSNRMarginProfilesSet;
			} else if (AIDPrefix.DMT_INP_DELAY_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtInpDelayProfilesSet;
			} else if (AIDPrefix.DMT_VN_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtVirtualNoiseProfilesSet;
			} else if (AIDPrefix.DMT_INM_PROFILE.equals(aidPrefix)) {
				profileSet = this.dmtINMProfilesSet;
			}
			return profileSet;
		} else {
			return null;
		}
	}


	public DMTParentProfileEntry getProfileAgent(AIDPrefix aidPrefix, String profileAid) {
		// Needs a prefix and a non-empty profile AID; otherwise, or when the set does not exist,
		// null is returned.
		if (null != aidPrefix && null != profileAid && !"".equals(profileAid)) {
			DMTParentProfilesSet profilesSetAgent = getDMTProfilesSet(aidPrefix);
			if (null != profilesSetAgent) { 
				return profilesSetAgent.getProfile(profileAid);
			}
		} 	
		return null;
	}

	
	
	
	// is logged in from HSL peer
	public boolean getIsLoginHSLPeer(String peerIndex) {
		// ask from the pair of ML
		if (this.pair.getNetworkElement() != null) {
			return this.pair.getNetworkElement().commonIsIPLoggedIn(peerIndex);
		}
		return false;
	}

	
	@Override
	public void editPassword(String newPassword) {
		// The password stored for this element in the pair serves as the old password.
		this.editPassword(getPair().getPassword(this), newPassword);
	}

	
	
	@Override
	public void editPassword(String oldPassword, String newPassword) {
		// The new password is stored in the interface and the pair only after executeCommand
		// returns without throwing.
		MetaLightCommand cmd = new EditPassword(
				this.getPair().getUser(this), oldPassword, newPassword);
		this.getInterface().executeCommand(cmd.createTL1Command());
		
		// store the new password in the interface and in the pair
		this.getInterface().setPassword(newPassword);		
		this.getPair().setPassword(this, newPassword);
	}

	
	
	/**
	 * Replaces one entity's alarms: the pair is told first, then conditions of this entity missing
	 * from the new list are removed and new ones added, with AlarmsManager, alarm listeners, the
	 * event buffer and the status bar updated.
	 */
	public void maintainAlarmsList(List alarms, AgentEntity entity) {
		// call the IMetaLightPair method
		this.pair.maintainAlarmsList(alarms, entity);
		
		// maintain the global alarm list
		ArrayList<IAlarmCondition> added = new ArrayList<IAlarmCondition>();
		ArrayList<IAlarmCondition> removed = new ArrayList<IAlarmCondition>();
		for(int i = 0; i < this.alarms.size(); i++) {
			IAlarmCondition cond = this.alarms.get(i);
			// Entities are compared by identity. Example: held a and b for entity E, new list b
			// and c: a is removed and c added.
			if(cond.getEntity() == entity &&
					!alarms.contains(cond)) {
				removed.add(cond);
			}//end if
		}//next i
		for(int i = 0; i < alarms.size(); i++) {
			IAlarmCondition cond = (IAlarmCondition)alarms.get(i);
			// A new condition is kept only when it has an entity whose AID is set.
			if(!this.alarms.contains(cond)) {
				// validate the AID
				if(cond.getEntity() != null &&
						((CAgentEntity)cond.getEntity()).getAid() != null) {
					added.add(cond);
				}//end if
			}//end if
		}//next i
		this.alarms.addAll(added);
		this.alarms.removeAll(removed);
		// The global alarm manager is keyed by this element's NE key.
		AlarmsManager.getInstance().addAlarms(this.getNEKey(), added);
		AlarmsManager.getInstance().removeAlarms(this.getNEKey(), removed);
		fireAlarmEvent();
		
		// maintain the event-buffer also
		if(added.size() != 0) {
			// Only newly added conditions reach the event history.
			this.eventBuffer.maintainAlarmsList(added);
		}//end if
		
		if(this.pair.getNetworkElement() != null &&
				this.pair.getNetworkElement().getStatusbar() != null) {
			((StatusBar)this.pair.getNetworkElement().getStatusbar()).init();
		}//end if
	}

	
	void refreshAlarmsHistoty(List<IAlarmCondition> alarms) {
		this.eventBuffer.refreshAlarmsHistoty(alarms);
	}

	
	void maintainEventList(IAlarmCondition cond) {
		this.eventBuffer.maintainEventList(cond);
	}

	
//**************************************************
	// AlarmsContainer interface needs
	@Override
	public int getAlarmsCount() {
		return this.alarms.size();
	}

	@Override
	public IAlarmCondition getAlarmConditionAt(int index) {
		return this.alarms.get(index);
	}

	@Override
	public void addAlarmListListener(AlarmListListener listener) {
		listenerList.add(AlarmListListener.class,listener);
	}

	@Override
	public void removeAlarmListListener(AlarmListListener listener) {
		listenerList.remove(AlarmListListener.class, listener);
	}

	
	private void fireAlarmEvent() {
		AlarmListEvent evt = new AlarmListEvent(this);
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==AlarmListListener.class) {
				((AlarmListListener)listeners[i+1]).alarmListChanged(evt);
			}
		}//next i
	}



	//*******************************************
	//** public  AlarmContainer  ***************
	//*******************************************
	public AlarmsContainer getEventBuffer() {
		return (AlarmsContainer) this.eventBuffer;
	}

	public void clearEventBuffer() {
		this.eventBuffer.clear();
	}

	
	
	
	@Override
	public NotificationCode getCPEAlarmNotificationCode(int cpeIndex, int alarmNum) {
		// Looks up condition number alarmNum of the CPE's environmental AID; needs the
		// environmental alarm set.
		return this.envAlmSet.getCPEAlarmConditionAt(EnvAlmAid.ECCPE(cpeIndex),
				alarmNum).getNotificationCode();
	}

	
	@Override
	public int getCPEAlarmsCount(int cpeIndex) {
		return this.envAlmSet.getCPEAlarmsCount(EnvAlmAid.ECCPE(cpeIndex));
	}

	

	////////////////////////////////////////////////////////////////////
	
	//**********************************************						
	//*** TL1ActivityListener **********************
	//**********************************************
	@Override
	public synchronized void incomingTL1Activity(int bytes) {
		// Any traffic in either direction restarts the keep-alive timer; the byte count is not
		// used.
		this.lastTL1Activity = System.currentTimeMillis();
	}

	
	@Override
	public synchronized void outgoingTL1Activity(int bytes) {
		this.lastTL1Activity = System.currentTimeMillis();
	}

	
	
	
	
	
	
	/**
	 * The create methods are factory hooks: each builds an entity bound to this element, and a
	 * subclass may override one to supply its own type; initEntities and the lazy getters call
	 * them.
	 */
	protected T1Port createT1Port(int idx) {
		return new T1Port(idx, this);
	}

	
	protected E1Port createE1Port(int idx) {
		return new E1Port(idx, this);
	}

	
	protected T1Channel createT1Channel(int t3idx, int idx) {
		return new T1Channel(t3idx, idx, this);
	}


	protected T3Port createT3Port(int idx) {
		return new T3Port(idx, this);
	}

	
	protected V35Port createV35Port(int idx) {
		return new V35Port(idx, this);
	}

	
	protected DSx1Port createDSx1Port(int idx, int channel) {
		return new DSx1Port(idx, channel, this);
	}

	
	protected EthernetPort createEthernetPort(int idx) {
		return new EthernetPort(idx, this);
	}

	
	protected COLanPort createCOLAN() {
		return new COLanPort(this);
	}

	
	protected HSLPort createHSLPort(int idx){
		return new HSLPort(idx, this);
	}

	
	protected LAG createLAG(int idx){
		return new LAG(idx, this);
	}

	
	protected GBEPort createGBEPort(int idx){
		return new GBEPort(idx, this);
	}

	
	protected EthernetPort createETHSDUPort(int sdu,int port) {
		return new EthernetPort(CEthAid.ETHSDU(sdu, port), this);
	}

	
	protected MLU createMLUCard(int slot) {
		return new MLU(slot, this);
	}

	
	protected MLP createMLP(int slot, int idx) {
		return new MLP(slot, idx, this);
	}

	
	protected SDU createSDUCard(int idx) {
		return new SDU(idx,this);
	}

	
	protected SFP createSFPCard(int sdu, int port) {
		return new SFP(sdu,port,this);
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

	
	protected ML2300 createML2300Card() {
		return new ML2300(this);
	}

	
	protected MLE createMLE16ECard() {
		return new MLE(this);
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

	
    
    protected BPL createBPLModule()
	{
		return new BPL(this);
	}

	
	protected Log createLog(LogAid aid)
	{
		return new Log(aid, this);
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


	protected CopySWProgress createCopySWProgress()
	{
		return new CopySWProgress(this);
	}


	protected CopyRepeatersProgress createCopyRepProgress()
	{
		return new CopyRepeatersProgress(this);
	}


	protected SetupBackup createSetupBackup()
	{
		return new SetupBackup(this);
	}


	protected SwKeysSet createSWKey()
	{
		return new SwKeysSet(this);
	}


	protected SystemDate createSystemDate()
	{
		return new SystemDate(this);
	}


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


    protected VLANTranslationSet createVLANTranslationSet()
    {
        return new VLANTranslationSet(this);
    }


    protected LogSet createLogSet()
    {
		return new LogSet(this);
    }


    protected MacFilterSet createMacFilterSet()
    {
		return new MacFilterSet(this);
    }


    protected MacPortIsolationFilterSet createMacPortIsolationFilterSet()
    {
		return new MacPortIsolationFilterSet(this);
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


    protected SFTPServer createSFTPServer()
    {
		return new SFTPServer(this);
    }

    
    protected Bridge createBridge()
    {
		return new Bridge(this);
    }

	
    protected IGMP createIGMP()
    {
		return new IGMP(this);
    }

    
    protected ForwardDB createForwardDB()
    {
		return new ForwardDB(this);
    }

    
    protected IGMPMcastForwardDB createIGMPMcastForwardDB()
    {
		return new IGMPMcastForwardDB(this);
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

    
    protected TCASet createTCA()
    {
		return new TCASet(this);
    }

    
    
    protected STP createSTP()
    {
    	return new STP(this);
    }

	
	protected EthernetPortSet createEthernetPortSet()
	{
		return new EthernetPortSet(this);
	}

	
	protected L2CP createL2CP()
	{
		return new L2CP(this);
	}

	  
	protected L2PriorityMarkingIngressSet createL2PriorityMarkingIngressSet()
	{
		return new L2PriorityMarkingIngressSet(this);
	}


	protected L2PriorityMarkingEgressSet createL2PriorityMarkingEgressSet()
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

	
	protected MEFSet createMEFSet()
	{
		return new MEFSet(this);
	}


	protected CFMDomainsSet createCFMDomainsSet()
	{
		return new CFMDomainsSet(this);
	}


	public CfmMASet createCFMMAsSet()
	{
		return new CfmMASet(this);
	}


	public CfmMEPSet createCFMMepSet()
	{
		return new CfmMEPSet(this);
	}


	protected PortMirroring createPortMirroring()
	{
		return new PortMirroring(this);
	}


	protected Radius createRadius()
	{
		return new Radius(this);
	}


	protected LLDP createLLDP()
	{
		return new LLDP(this);
	}


	protected CESClock createCesClock()
	{
		return new CESClock(this);
	}

	
	protected EThMapSet createEthMapSet()
	{
		return new EThMapSet(this);
	}

	
	protected ERPSRing createERPSRing(int port)
	{
		// The ring name is the ERING prefix text, a dash and the index.
		return new ERPSRing(this, AIDPrefix.ERING + "-" + port);
	}

	
	protected SysProtectionSwitchSet createSysProtectionSwitchSet()
	{
		return new SysProtectionSwitchSet(this);
	}

	
	protected DMTTemplateSet createDMTTemplateSet() 
	{
		return new DMTTemplateSet(this);
	}


	protected DMTINMProfilesSet createDMTIMNProfilesSet() 
	{
		return new DMTINMProfilesSet(this);
	}

	
	protected DMTRateProfilesSet createDMTRateProfilesSet() 
	{
		return new DMTRateProfilesSet(this);
	}


	protected DMTLineSpecProfilesSet createDMTLineSpecProfilesSet() 
	{
		return new DMTLineSpecProfilesSet(this);
	}


	protected DMTModeSpecProfilesSet createDMTModeSpecProfilesSet() 
	{
		return new DMTModeSpecProfilesSet(this);
	}


	protected DMTUPBOProfilesSet createDMTUPBOProfilesSet() 
	{
		return new DMTUPBOProfilesSet(this);
	}


	protected DMTDPBOProfilesSet createDMTDPBOProfilesSet() 
	{
		return new DMTDPBOProfilesSet(this);
	}


	protected DMTRfiProfilesSet createDMTRfiProfilesSet() 
	{
		return new DMTRfiProfilesSet(this);
	}


	protected DMTVirtualNoiseProfilesSet createDMTVirtualNoiseProfilesSet() 
	{
		return new DMTVirtualNoiseProfilesSet(this);
	}


	protected DMTSNRMarginProfilesSet createDMTSNRMarginProfilesSet() 
	{
		return new DMTSNRMarginProfilesSet(this);
	}


	protected DMTInpDelayProfilesSet createDMTInpDelayProfilesSet() 
	{
		return new DMTInpDelayProfilesSet(this);
	}


	protected MLPDMTSet createMLPDMTSet()
	{
		return new MLPDMTSet(this);
	}


	protected ERPSRingSet createErpsRingSet()
	{
		return new ERPSRingSet(this);
	}

	
	protected SRULineSet createSRULineSet()
	{
		return new SRULineSet(this);
	}

	
	protected SNMPUsers createSNMPUser()
	{
		return new SNMPUsers(this);
	}


	protected ServiceTestSet createServiceTestSet()
	{
		return new ServiceTestSet(this);
	}


	protected QClusterProfileSet createQClusterProfileSet()
	{
		return new QClusterProfileSet(this);
	}


	public SerialServicePort createSerialServicePort()
	{
		return new SerialServicePort(this);
	}


	public QCSetProfileSet createQCSetProfileSet()
	{
		return new QCSetProfileSet(this);
	}

	
	public ERPSRingSet getErpsRingSet() 
	{
		if(isSupported(SupportItem.ERPS) && erpsRingSet == null)
		{
			erpsRingSet = createErpsRingSet();
		}
		return erpsRingSet;
	}


	@Override
	public IErpsRingSet getIErpsRingSet()
	{
		return getErpsRingSet();
	}

	
    /**
     * Adds an <code>AccessibilityListener</code> listener.
     * @param l the <code>AccessibilityListener</code> to be added
     */
    @Override
    public void addAccessibilityListener(AccessibilityListener l)
    {
        // Accessibility listeners share listenerList with alarm listeners and are told apart by
        // class.
        listenerList.add(AccessibilityListener.class, l);
    }

    
    /**
     * Removes an <code>AccessibilityListener</code> listener.
     * @param l the <code>AccessibilityListener</code> to be removed
     */
    @Override
    public void removeAccessibilityListener(AccessibilityListener l)
    {
        listenerList.remove(AccessibilityListener.class, l);
    }

    
    /**
	 * This method returns the package in which the relevant MetaLight classes are defined
	 * @return the package in which the relevant MetaLight classes are defined
	 */
	@Override
	public Package getMetaLightPackage()
	{
		return MetaLightNE.class.getPackage();
	}

	
    void fireAccessibilityEvent(AccessibilityEvent evt)
    {
        // the listener list holds class/listener pairs
        Object[] listeners = listenerList.getListenerList();
        // Walks the class/listener pairs from the last pair to the first and calls only the
        // accessibility listeners.
        for(int i = listeners.length - 2; i >= 0; i -=2)
            if(listeners[i] == AccessibilityListener.class)
                ((AccessibilityListener)listeners[i+1]).accessibilityChanged(evt);
    }


    /**
     * Releases the interface (unless this is a remote access connection), the session and every
     * feature object, clears alarms from AlarmsManager and empties the refresh lists; each
     * component is destroyed before its field is set to null.
     */
    public void destroy()
    {
    	try
    	{
	        isInit = true;
	        // Over remote access the interface is left alive and kept.
	        if((!isRemoteAccess()) && iface != null)
	        {
	            iface.destroy();
	            iface = null;
	        }
	        if(session != null)
	        {
	            session.destroy();
	            session = null;
	        }
	        if(userDB != null)
	        {
	        	userDB.destroy();
	        	userDB = null;
	        }
	        if(communication != null)
	        {
	        	communication.destroy();
	        	communication = null;
	        }
	        if(bridge != null)
	        {
	        	bridge.destroy();
	        	bridge = null;
	        }
	        if(igmp != null)
	        {
	        	igmp.destroy();
	        	igmp = null;
	        }
	        if(forwardDB != null)
	        {
	        	// Dynamic forward entries are cleared before the forward database is destroyed.
	        	forwardDB.clearDynamicForwardEntries();
	        	forwardDB.destroy();
	        	forwardDB = null;
	        }
	        if(duplicateMacDB != null)
	        {
	        	duplicateMacDB.destroy();
	        	duplicateMacDB = null;
	        }
	        if(bridgeTracer != null)
	        {
	        	bridgeTracer.destroy();
	        	bridgeTracer = null;
	        }
	        if(snmp != null)
	        {
	        	snmp.destroy();
	        	snmp = null;
	        }
	        if(vlans != null)
	        {
	            vlans.destroy();
	            vlans = null;
	        }
	        if(vlansTranslation != null)
	        {
	        	vlansTranslation.destroy();
	        	vlansTranslation = null;
	        }
	        if(macFilterSet != null)
	        {
	        	macFilterSet.destroy();
	        	macFilterSet = null;
	        }
	        
	        if(macPortsolationFilterSet != null)
	        {
	        	macPortsolationFilterSet.destroy();
	        	macPortsolationFilterSet = null;
	        }
	        
	        if(logs != null)
	        {
	        	logs.destroy();
	        	logs = null;
	        }
	        if(l2PrioSet != null)
	        {
	        	l2PrioSet.destroy();
	        	l2PrioSet = null;
	        }
	        if(l2cp != null)
	        {
	        	l2cp.destroy();
	        	l2cp = null;
	        }
	        if(l3PrioSet != null)
	        {
	        	l3PrioSet.destroy();
	        	l3PrioSet = null;
	        }
	        if(acl != null)
	        {
	        	acl.destroy();
	        	acl = null;
	        }
	        if(sshServer != null)
	        {
	        	sshServer.destroy();
	        	sshServer = null;
	        }
	        if(sftpServer != null)
	        {
	        	sftpServer.destroy();
	        	sftpServer = null;
	        }
	        if(systemParams != null)
	        {
	        	systemParams.destroy();
	        	systemParams = null;
	        }
	        if(copyRev != null)
	        {
	        	copyRev.destroy();
	        	copyRev = null;
	        }
	        if(copySwNonMl != null)
	        {
	        	copySwNonMl.destroy();
	        	copySwNonMl = null;
	        }
	        if(copyRep != null)
	        {
	        	copyRep.destroy();
	        	copyRep = null;
	        }
	        if(setupBackup != null)
	        {
	        	setupBackup.destroy();
	        	setupBackup = null;
	        }
	        if(envAlmSet != null)
	        {
	        	envAlmSet.destroy();
	        	envAlmSet = null;
	        }
	        if(extContSet != null)
	        {
	            extContSet.destroy();
	            extContSet = null;
	        }
	        if(alarms != null)
	        {
	            alarms.clear();
	            alarms = null;
	            // Alarms of this element are also removed from the global manager, keyed by the NE
	            // key.
	            AlarmsManager.getInstance().clearAlarms(this.getNEKey());
	        }
	        if(listenerList != null)
	        	listenerList.removeAll();
	        if(eventBuffer != null)
	        	eventBuffer.destroy();

	        mlVersion = null;
	        if(extraRefreshQueue != null)
	        {
	        	extraRefreshQueue.clear();
	        	extraRefreshQueue = null;
	        }
	        if(detectedCPEsList != null)
	        {
	        	detectedCPEsList.destroy();
	        	detectedCPEsList = null;
	        }
	        if(detectedEthsList != null)
	        {
	        	detectedEthsList.destroy();
	        	detectedEthsList = null;
	        }
	        if(bwProfile != null)
	        {
	        	bwProfile.destroy();
	        	bwProfile = null;
	        }
	        if(l2PriorityMarkingIngressSet != null)
	        {
	        	l2PriorityMarkingIngressSet.destroy();
	        	l2PriorityMarkingIngressSet = null;
	        }
	        if(l2PriorityMarkingEgressSet != null)
	        {
	        	l2PriorityMarkingEgressSet.destroy();
	        	l2PriorityMarkingEgressSet = null;
	        }
	        if(alarmedEntitiesForRefresh != null)
	        {
	        	alarmedEntitiesForRefresh.clear();
	        	alarmedEntitiesForRefresh = null;
	        }
	        
	        if(configurableEntitiesForRefresh != null)
	        {
	        	configurableEntitiesForRefresh.clear();
	        	configurableEntitiesForRefresh = null;
	        }
	        
	        if(performanceMonitoredEntitiesForRefresh != null)
	        {
	        	performanceMonitoredEntitiesForRefresh.clear();
	        	performanceMonitoredEntitiesForRefresh = null;
	        }

	        if(tdrAgents != null)
	        {
	        	// Every TDR agent is destroyed through the live iterator, then the map is cleared
	        	// and dropped.
	        	Iterator<TDR> iter = tdrAgents.values().iterator();
				while (iter.hasNext())
				{
					iter.next().destroy();
				}
				tdrAgents.clear();
				tdrAgents = null;
	        }
	        if(tca != null)
	        {
	        	tca.destroy();
	        	tca = null;
	        }
	        if(bwStats != null)
	        {
	        	bwStats.destroy();
	        	bwStats = null;
	        }
	        
	        if(mefSet != null)
	        {
	        	mefSet.destroy();
	        	mefSet = null;
	        }
	        
	        if(cfmDomainsSet != null)
	        {
	        	cfmDomainsSet.destroy();
	        	cfmDomainsSet = null;
	        }
	        
	        if(cfmMASet != null)
	        {
	        	cfmMASet.destroy();
	        	cfmMASet = null;
	        }
	        
	        if(cfmMEPSet != null)
	        {
	        	cfmMEPSet.destroy();
	        	cfmMEPSet = null;
	        }
	        
	        if(hslProfile != null)
	        {
	        	hslProfile.destroy();
	        	hslProfile = null;
	        }
	        if(portMirroring != null)
			{
				portMirroring.destroy();
				portMirroring = null;
			}
	        if(radius != null)
			{
				radius.destroy();
				radius = null;
			}
	        if(lldp != null)
			{
				lldp.destroy();
				lldp = null;
			}
	        if(detectedSDU != null)
			{
				detectedSDU.destroy();
				detectedSDU = null;
			}
	        if(cesClock != null)
	  		{
	  			cesClock.destroy();
	  			cesClock = null;
	  		}
	        if(sysProtectionSwitchSet != null)
	  		{
	  			sysProtectionSwitchSet.destroy();
	  			sysProtectionSwitchSet = null;
	  		}
	        if(ethMapSet != null)
	        {
	        	ethMapSet.destroy();
	        	ethMapSet = null;
	        }
	        if(macFilterSet != null)
	        {
	        	macFilterSet.destroy();
	        	macFilterSet = null;
	        }
	        if(rdssMode != null)
	        {
	        	rdssMode.destroy();
	        	rdssMode = null;
	        }
	        if(dmtTemplateSet != null)
	        {
	        	dmtTemplateSet.destroy();
	        	dmtTemplateSet = null;
	        }
	        if(dmtINMProfilesSet != null)
	        {
	        	dmtINMProfilesSet.destroy();
	        	dmtINMProfilesSet = null;
	        }
	        if(dmtRateProfilesSet != null)
	        {
	        	dmtRateProfilesSet.destroy();
	        	dmtRateProfilesSet = null;
	        }
	        if(dmtLineSpecProfilesSet != null)
	        {
	        	dmtLineSpecProfilesSet.destroy();
	        	dmtLineSpecProfilesSet = null;
	        }
	        if(dmtModeSpecProfilesSet != null)
	        {
	        	dmtModeSpecProfilesSet.destroy();
	        	dmtModeSpecProfilesSet = null;
	        }
	        if(dmtUPBOProfilesSet != null)
	        {
	        	dmtUPBOProfilesSet.destroy();
	        	dmtUPBOProfilesSet = null;
	        }
	        if(dmtDPBOProfilesSet != null)
	        {
	        	dmtDPBOProfilesSet.destroy();
	        	dmtDPBOProfilesSet = null;
	        }
	        if(dmtRfiProfilesSet != null)
	        {
	        	dmtRfiProfilesSet.destroy();
	        	dmtRfiProfilesSet = null;
	        }
	        if(dmtVirtualNoiseProfilesSet != null)
	        {
	        	dmtVirtualNoiseProfilesSet.destroy();
	        	dmtVirtualNoiseProfilesSet = null;
	        }
	        if(dmtSNRMarginProfilesSet != null)
	        {
	        	dmtSNRMarginProfilesSet.destroy();
	        	dmtSNRMarginProfilesSet = null;
	        }
	        if(dmtInpDelayProfilesSet != null)
	        {
	        	dmtInpDelayProfilesSet.destroy();
	        	dmtInpDelayProfilesSet = null;
	        }
	        
	        if(mlpDmtSet != null)
	        {
	        	mlpDmtSet.destroy();
	        	mlpDmtSet = null;
	        }
	        
	        if(erpsRingSet != null)
	        {
	        	erpsRingSet.destroy();
	        	erpsRingSet = null;
	        }
	        if(snmpUser != null)
	        {
	        	snmpUser.destroy();
	        	snmpUser = null;
	        }
			if(serviceTestSet != null)
			{
				serviceTestSet.destroy();
				serviceTestSet = null;
			}
	        if(qClusterProfileSet != null)
	        {
	        	qClusterProfileSet.destroy();
	        	qClusterProfileSet = null;
	        }
			if(serialServicePort != null)
			{
				serialServicePort.destroy();
				serialServicePort = null;
			}
			if(QCSetProfileSet != null)
			{
				QCSetProfileSet.destroy();
				QCSetProfileSet = null;
			}
        } 
        catch (Exception e)
		{
			e.printStackTrace();
		}
        // Prints a marker and asks the JVM for a garbage collection once teardown is done.
        System.out.println("MetalightNE destroy");
        System.gc();
    }

    
    private DetectedCPEsList createDetectedCPEsList()
	{
		return new DetectedCPEsList(this);
	}

    
    private DetectedEthsList createDetectedEthsList()
	{
		return new DetectedEthsList(this);
	}


    private BwProfile createBwProfile() 
    {
		return new BwProfile(this);
	}

    
    private HSLProfile createHslProfile()
    {
		return new HSLProfile(this);
	}


    // IMetaLightNE members implementation
    @Override
    public IMetaLightPair getMetaLightPair()
    {
    	return pair;
    }

    
    @Override
    public com.dalmetro.metalight.TL1Worker getTL1Worker()
    {
    	// Needs a pair with a network element; the event-thread hand-offs in this class depend on
    	// it.
    	return pair.getNetworkElement().getTL1Worker();
    }


    public String getNEKey() {
        // Empty string when no network element is attached.
        if (getMetaLightPair() != null && getMetaLightPair().getNetworkElement() != null)
            return getMetaLightPair().getNetworkElement().getKey();
        return "";
    }


    public void setSidConnectionParams(String tid) {
        // Stores the TID in the shared connection parameters of the network element.
        if (getMetaLightPair() != null && getMetaLightPair().getNetworkElement() != null)
            getMetaLightPair().getNetworkElement().getCommonConnectionParameters().setTid(tid);
    }


    @Override
    public IUserDB getIUserDB() {
        // Returns the field as it stands, without creating it, so null until getUserDB has run;
        // getISystemDate, getISSHServer and getISFTPServer below behave the same way.
        return userDB;
    }


    @Override
    public IACL getIACL() {
        return getACL();
    }


    @Override
    public ISNMP getISNMP() {
        return getSNMP();
    }


    @Override
    public ISystemDate getISystemDate() {
        return systemDate;
    }


    @Override
    public IUpgradeAgent getUpgradeAgent() {
        // The upgrade agent is the copy progress object, null after teardown.
        return copyRev;
    }


    @Override
    public ISSHServer getISSHServer() {
        return sshServer;
    }


    @Override
    public ISFTPServer getISFTPServer() {
        return sftpServer;
    }


    @Override
    public void clearEthernetStatistics() {
        EthernetStatistics.clearEthStatistics(this);
    }


    @Override
    public StringEnumeration getEthernetPortStatus(CAid aid, IMetaLightNE ne) {
        return EthernetPortStatus.getEthernetPortStatus((CEthAid) aid, this);
    }


    @Override
    public Boolean isPortInMaintenace(CAid aid, IMetaLightNE ne) {
        return ne.getIEthernetPort(aid).getMaintenance();
    }


    @Override
    public StringEnumeration getHslOperationalStatus(String hslSst) {
        return HSLOperationStatus.getOperationalStatus(hslSst);
    }


    @Override
    public String getEthPriorityLogic(IEthernetPort ethPort, boolean isSupportL2_3) {

        return EthPriorityLogic.getPriority((EthernetPort)ethPort,isSupportL2_3);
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


    public int getFirstIndexOfMLU() {
        if (isDualSDU() && getSDUIndex()==2) {
            return 3;
        } else {
            return 1;
        }
    }


    @Override
    public int getFirstIndexOfHSL() {
        if (isDualSDU()) {
            if (getSDUIndex()==2)
                return 33;
            else
                return 1;
        } else {
            return 1;
        }
    }


    @Override
    public int getFirstIndexOfSDU() {
        if (isDualSDU() && getSDUIndex()==2)
            return 2;
        else
            return 1;
    }


    private CardType retrieveChasiType(TL1NEInterface iface){
        ProductSupport ps = new ProductSupport(getModel(), getMajorVersion(), 0, null, null);
        if ( !ps.isSupported(SupportItem.MLxx_CARD) ) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
            cmd.setAID(EQPTAid.BPL());
            TL1Response resp = iface.executeCommand(cmd.createTL1Command());
            if (resp.getLines().length > 0)
                return (CardType) resp.getLines()[0].getPropertyValue(EquipmentProperty.CTYPE);
        }
        return null;
    }


    private int retrieveSDUIndex(TL1NEInterface iface) {
        ProductSupport ps = new ProductSupport(getModel(), getMajorVersion(), 0, null, null);
        if ( !ps.isSupported(SupportItem.MLxx_CARD) ) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
            TL1Response resp = iface.executeCommand(cmd.createTL1Command());
            int lengthLines = resp.getLines().length;
            for (int i = 0; i < lengthLines; i++) {
                CLine line = resp.getLines()[i];
                CAid aid = (CAid) line.getPropertyValue(EquipmentProperty.ENTITY);
                if (aid != null && aid.getPrefix() != null && aid.getPrefix().equals(AIDPrefix.BPL)) {
                    chasiType = (CardType) line.getPropertyValue(EquipmentProperty.CTYPE);
                    break;
                }
            }
            return ((CAid) resp.getLines()[0].getPropertyValue(EquipmentProperty.ENTITY_VER)).getIndexes()[0];
        }
        return 1;
    }


    public boolean isSlave() {
        if (isDualSDU()) {
            return !getSystemParams().isMaster();
        } else {
            return false;
        }
    }




    synchronized public void createDualSDU(){
        try {
            if(getSDUIndex() == 1){
                detectedSDU =  new DetectedSDU(this,getSDU(2));
            }
            else{
                detectedSDU =  new DetectedSDU(this,getSDU(1));
            }
        }catch (Exception e){
            e.printStackTrace();
            if(detectedSDU!=null){
                detectedSDU.setSDULogInActive(false);
            }
        }
    }



    public void logInDetectedSDU(){
        Thread t = new Thread(new Runnable() {
            public void run() {
                ConnectionParameters sduCP = new ConnectionParameters();
                try {
                    sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters().clone();
                    sduCP.setAtt_user(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
                    sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());

                    boolean timeout = true;

                    // keep retrying only while the login times out
                    while (!getDetectedSDU().isSDULogInActive()&&timeout) {
                        try {
                            timeout= false;

                            iface.login(sduCP.getAtt_user(), sduCP.getAtt_pass(),detectedSDU.getSDUAid().toString());

                            detectedSDU.setSDULogInActive(true);
                            configurableEntitiesForRefresh.add(detectedSDU);

                        } catch (TimeoutException te) {
                            timeout=true;
                            detectedSDU.setSDULogInActive(false);
                        } catch (Exception e) {
                            timeout=false;
                            detectedSDU.setSDULogInActive(false);
                        }
                    }
                    if (detectedSDU.isSDULogInActive()){
                        refreshDetectedSDU();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(detectedSDU!=null){
                        detectedSDU.setSDULogInActive(false);
                    }
                }
            }
        });
        t.start();
    }


    public void logInByReportDetectedSDU(){

        // never block the event dispatch thread: defer to the TL1 worker
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(15 * 1000);
                    }catch (Exception e) {}
                    logInByReportDetectedSDU();
                }
            });
        }else {
            ConnectionParameters sduCP = new ConnectionParameters();
            try {
                sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters().clone();
                sduCP.setAtt_user(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
                sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());

                boolean timeout = true;

                while (!getDetectedSDU().isSDULogInActive() && timeout) {
                    try {
                        iface.login(sduCP.getAtt_user(), sduCP.getAtt_pass(), detectedSDU.getSDUAid().toString());
                        timeout = false;

                        getDetectedSDU().setSDULogInActive(true);
                        configurableEntitiesForRefresh.add(getDetectedSDU());
                    } catch (TimeoutException te) {
                        timeout = true;
                        getDetectedSDU().setSDULogInActive(false);
                        getDetectedSDU().setDefaultValues();
                    } catch (Exception e) {
                        timeout = false;
                        getDetectedSDU().setSDULogInActive(false);
                        getDetectedSDU().setDefaultValues();
                    }
                }
                refreshDetectedSDU();
            } catch (Exception e) {
                getDetectedSDU().setSDULogInActive(false);
                getDetectedSDU().setDefaultValues();
            }
        }
    }

    public void refreshDetectedSDU(){
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refreshDetectedSDU();
                }
            });
        }else {
            try {
                getDetectedSDU().refresh();
            } catch (Exception e) {
                getDetectedSDU().setSDULogInActive(false);
                getDetectedSDU().setDefaultValues();
            }
        }
    }




    public void updateDetectedSDUParameters(){
        if (!GlobalResources.getCommonLinksTreePanel().isFirstElementCO()) {
            return;
        }

        ConnectionParameters sduCP = new ConnectionParameters();
        sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters().clone();
        sduCP.setAtt_user(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
        sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());
        sduCP.setName(getDetectedSDU().toString());
        if(getDetectedSDU().getDetectedSDUIp() == null ){
            sduCP.setIp_address(sduCP.getName());
        }
        else{
            if(getDetectedSDU().getDetectedSDUIp().equals("0.0.0.0")){
                sduCP.setIp_address("");
            }
            else{
                sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());
                sduCP.setName(getDetectedSDU().toString());
                if(getDetectedSDU().getDetectedSDUIp() == null ){
                    sduCP.setIp_address(sduCP.getName());
                }
                else{
                    sduCP.setIp_address(getDetectedSDU().getDetectedSDUIp());
                }
            }




            getDetectedSDU().setConnectionParameters(sduCP);
            if(getDetectedSDU().getDetectedSDUOldIP() == null || getDetectedSDU().getDetectedSDUOldIP().equals(getDetectedSDU().getDetectedSDUIp()) ){
                NetworkElement networkElement = NeMng.getInstance().getNe(sduCP.getName());



                if(networkElement == null && NeMng.getInstance().getNe(sduCP.getIp_address()) == null && !sduCP.isSerial() && sduCP.getIp_address() != "" ){
                    LoginDialog.getInstance().loginDualSDUDevice(sduCP);
                    isLoginSDU = true;
                }
            }

        }
    }


    private void removeOldDetectedSDU(NetworkElement oldNetworkElement) {
       if(oldNetworkElement != null){
           oldNetworkElement.getTopFrame().getLinksTreePanel().removeRemoteToEmptyIp(detectedSDU.getDetectedSDUOldIdentifier());
       }
    }


    public void removeDetectedSDU() {
        NetworkElement networkElement = NeMng.getInstance().getNe(detectedSDU.getDetectedSDUIdentifier());
        if (networkElement != null) {
            networkElement.getTopFrame().getLinksTreePanel().removeRemoteToEmptyIp(detectedSDU.getDetectedSDUIdentifier());
        }
        detectedSDU.destroy();
        detectedSDU = null;
    }


    public String getTl1Ver() {
        return productSupport.getTl1Ver();
    }



    public void setIsSDUPeer(boolean isPeer) {
        this.isSDUPeer=isPeer;
    }


    public void setIsHSLPeer(boolean isPeer) {
        this.isHSLPeer = isPeer;
    }


    public ArrayList<String> getHSLPeerList() {return hslsPeerList;}


    public void setHSLPeerList(ArrayList<String> hslsPeerList) {
        this.hslsPeerList = hslsPeerList;
    }


    public boolean isSDUPeer() {return isSDUPeer;}


    public boolean isHSLPeer() {
        return isHSLPeer;
    }


    public void setIsSDURedundent(boolean isPeer) { isSDURedundent = isPeer;}


    public boolean isSDURedundent() {
        return isSDURedundent;
    }


    public void setIsSFPRedundent(boolean isPeer) { isSFPRedundent = isPeer;}


    public boolean isSFPRedundent() {
        return isSFPRedundent;
    }


    public boolean isLogInSDU() { return isLoginSDU; }


    public void setIsLoginSDU(boolean login){isLoginSDU=login;}


    public boolean isDSX1PortLineModeLong(CAid aid, IMetaLightNE ne) {
        if(ne.getEntity(aid)!=null && (ne.getEntity(aid) instanceof IDSX1Port) && ((IDSX1Port)ne.getEntity(aid)).getLineMode()!=null){
            return ((IDSX1Port)ne.getEntity(aid)).getLineMode().equals(DSx1LineMode.LONG);
        }
        else
            return false;
    }


    @Override
    public String toString() {
        return key;
    }


    public boolean isDualSDU() { return ((getProductSupport().isSupportedDualSDU())&&(getSystemParams().isDualSDU().booleanValue())); }


    public CAid getOpositeSDU(CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.SDU)) {
            if (aid.getIndexes()[0]==1) {
                return EQPTAid.SDU(2);
            } else {
                return EQPTAid.SDU(1);
            }
        }
        else
            throw new InternalSoftwareException("getOpositeSDU( "+aid+" ) is not SDU card");
    }


    public int getOpositeIntSDU(CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.SDU)) {
            if (aid.getIndexes()[0]==1) {
                return 2;
            } else {
                return 1;
            }
        }
        else
            throw new InternalSoftwareException("getOpositeIntSDU( "+aid+" ) is not SDU card");
    }


    public CAid getOpositeSFP(CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.SFP)) {
            if (aid.getIndexes()[0]==1) {
                return EQPTAid.SFP(2,aid.getIndexes()[1]);
            } else {
                return EQPTAid.SFP(1,aid.getIndexes()[1]);
            }
        }
        else
            throw new InternalSoftwareException("getOpositeSFP( "+aid+" ) is not SFP card");
    }


    public int[] getOpositeIntSFP(CAid aid) {
        int [] sfp = new int[2];
        if (aid.getPrefix().equals(AIDPrefix.SFP)) {
            if (aid.getIndexes()[0]==1) {
                sfp[0] = 2;
                sfp[1] = aid.getIndexes()[1];
            } else {
                sfp[0] = 1;
                sfp[1] = aid.getIndexes()[1];
            }
            return sfp;
        }
        else
            throw new InternalSoftwareException("getOpositeIntSFP( "+aid+" ) is not SFP card");
    }


    public ArrayList<String> createHSLPeerList(){
        ArrayList<String> hslPeerList = new ArrayList<String>();
        int cpesLength = getDetectedCPEsList().getDetectedCPEs().length;
        for (int i = 0; i < cpesLength; i++){
            hslPeerList.add(getDetectedCPEsList().getDetectedCPEs()[i].getHslAid().toString());
        }
        return hslPeerList;
    }


    public void actUserHslPeer(IDetectedCPE detectedCpe) {
        try {
            if (!getPair().isSerialConnection()) {
                String userName = getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user();
                String pass = getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass();
                String hslID = detectedCpe.getHslAid().toString();
                if (!detectedCpe.isIpEmpty()) {
                    String cmd = "act-user:" + hslID + ":" + userName + ":::" + pass;
                    if(detectedCpe.isIPLoggedIn()) {
                        getInterface().executeCommand(cmd, 0);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    public boolean logoutUserHslPeer(IDetectedCPE detectedCpe) {
        try {
            if (!getPair().isSerialConnection() && getHSLPeerList() != null) {
                if (!detectedCpe.isIpEmpty()) {
                    String cmd = "canc-user:" + detectedCpe.getHslAid().toString();
                    getInterface().executeCommand(cmd, 0);
                }
            }
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }


    public RuntimeException updateAgentHSLPeer(MetaLightCommand command) {
        TL1MultiErrorsException tl1MultiErr = null;
        TL1ErrorException tl1Err = null;
        if (getDetectedCPEsList() != null && getDetectedCPEsList().getDetectedCPEs() != null && getDetectedCPEsList().getDetectedCPEs().length > 0) {

            if (mapCpeDsx1PortsStates != null) {
                Iterator iter = mapCpeDsx1PortsStates.keySet().iterator();
                while (iter.hasNext()) {
                    IDetectedCPE detectedCpe = (IDetectedCPE) iter.next();
                    actUserHslPeer(detectedCpe);

                    try {
                        if (command.getAIDType() != null && command.getAIDType().toString().equals(AIDType.DSX1.toString())) {
                            Boolean portEnable = mapCpeDsx1PortsStates.get(detectedCpe);
                            if (command.getCommandVerb().toString().equals(CommandVerb.ENT.toString())) {
                                if (portEnable.equals(Boolean.FALSE)) { //remove port property
                                    MetaLightCommand tempCommand = removeCommandProperty(command, detectedCpe);
                                    TL1Command tl1Command = tempCommand.createTL1Command();
                                    tl1Command.setTid(detectedCpe.getHslAid().toString());
                                    getInterface().executeCommand(tl1Command);
                                }
                            } else if (command.getCommandVerb().toString().equals(CommandVerb.DLT.toString())) {
                                if (portEnable.equals(Boolean.TRUE)) {
                                    TL1Command tl1Command = command.createTL1Command();
                                    tl1Command.setTid(detectedCpe.getHslAid().toString());
                                    getInterface().executeCommand(tl1Command);
                                }
                            } else if (command.getCommandVerb().toString().equals(CommandVerb.ED.toString())) {
                                MetaLightCommand tempCommand = removeCommandProperty(command, detectedCpe);
                                TL1Command tl1Command = tempCommand.createTL1Command();
                                tl1Command.setTid(detectedCpe.getHslAid().toString());
                                getInterface().executeCommand(tl1Command);

                            } else {
                                TL1Command tl1Command = command.createTL1Command();
                                tl1Command.setTid(detectedCpe.getHslAid().toString());
                                getInterface().executeCommand(tl1Command);
                            }
                        } else {
                            TL1Command tl1Command = command.createTL1Command();
                            tl1Command.setTid(detectedCpe.getHslAid().toString());
                            getInterface().executeCommand(tl1Command);
                        }
                        logoutUserHslPeer(detectedCpe);
                    } catch (TL1ErrorException e) {
                        tl1Err = e;
                        e.printStackTrace();
                        if (tl1MultiErr == null) {
                            tl1MultiErr = new TL1MultiErrorsException();
                        }
                        tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
                        tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
                        tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
                        String[] st = tl1Err.getCommand().split(":");
                        tl1MultiErr.getArrayCPEs().add(st[1]);
                        tl1MultiErr.getArrayAid().add(st[2]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //system properties are filtered per CPE capabilities
                TL1Command tl1Command = command.createTL1Command();
                int cpeLength = getDetectedCPEsList().getDetectedCPEs().length;
                for (int i = 0; i < cpeLength; i++) {
                    IDetectedCPE detectedCpe = getDetectedCPEsList().getDetectedCPEs()[i];
                    actUserHslPeer(detectedCpe);
                    try {
                        MetaLightCommand tempCommand = removeSysCommandProperty(command, detectedCpe);
                        tl1Command = tempCommand.createTL1Command();

                        tl1Command.setTid(detectedCpe.getHslAid().toString());
                        getInterface().executeCommand(tl1Command);
                    } catch (TL1ErrorException e) {
                        tl1Err = e;
                        e.printStackTrace();
                        if (tl1MultiErr == null) {
                            tl1MultiErr = new TL1MultiErrorsException();
                        }
                        tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
                        tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
                        tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
                        String[] st = tl1Err.getCommand().split(":");
                        tl1MultiErr.getArrayCPEs().add(st[1]);
                        tl1MultiErr.getArrayAid().add(st[2]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    logoutUserHslPeer(detectedCpe);
                }
            }
            setIsHSLPeer(false);
            if (tl1MultiErr != null) {
                return tl1MultiErr;
            }
        }
        return null;
    }


    public MetaLightCommand removeCommandProperty(MetaLightCommand cmd, IDetectedCPE detectedCpe) {

        MetaLightCommand tempCmd = cmd;
        //This method removes the PWE properties and SSMQL of a DSx1 command
        //when the CPE does not support them.
        if (cmd.getAIDType().toString().equals(AIDType.DSX1.toString())) {
            if (!detectedCpe.isSupported(SupportItem.PWE)) {
                tempCmd.removeProperty(DSx1Property.PWEPEERIP);
                tempCmd.removeProperty(DSx1Property.PWECID);
                tempCmd.removeProperty(DSx1Property.PWEPEERMAC);
                tempCmd.removeProperty(DSx1Property.PWEPEERMAC);
            }
            if (!detectedCpe.isSupported(SupportItem.SSM)) {
                tempCmd.removeProperty(DSx1Property.SSMQL);
            }
        }
        return tempCmd;
    }


    public MetaLightCommand removeSysCommandProperty(MetaLightCommand cmd, IDetectedCPE detectedCpe) {

        MetaLightCommand tempCmd = cmd;
        //This method removes the PWE properties and SSM of a SYS command
        //when the CPE does not support them.
        if (cmd != null && cmd.getModifier() != null && CommandModifier.SYS.toString().equals(cmd.getModifier().toString())) {
            if (!detectedCpe.isSupported(SupportItem.PWE)) {
                tempCmd.removeProperty(SystemProperty.PWEPROTOCOL);
                tempCmd.removeProperty(SystemProperty.PWERETIMING);
                tempCmd.removeProperty(SystemProperty.PWEOWNIP);
                tempCmd.removeProperty(SystemProperty.PWECOS);
                tempCmd.removeProperty(SystemProperty.PWETOS);
                tempCmd.removeProperty(SystemProperty.PWEUDPSA);
            }
            if (!detectedCpe.isSupported(SupportItem.SSM)) {
                tempCmd.removeProperty(SystemProperty.SSM);
            }
        }
        return tempCmd;
    }


    public void saveCpesListDsx1PortStates(Map<IDetectedCPE, Boolean> cpeDsx1PortstateList) {
        mapCpeDsx1PortsStates = cpeDsx1PortstateList;
    }


    /**
     * Minimum count of ETH ports for clock: 1 on SDU455G, otherwise 3.
     */
    public int getMinEthPortForClockCount() {
        if (getProductSupport().isSDU455G()) {
            return 1;
        }
        return 3;
    }


    @Override
    public MLPStatus getMLPOperationalStatus(IMLP mlp) {
        if (mlp.isEnabled()) {
            String sst = mlp.getSST();
            if (sst == null) {
                return null;
            }
            StringTokenizer t = new StringTokenizer(sst, "&", false);
            String tokens[] = new String[t.countTokens()];
            for (int i = 0; i < tokens.length; i++) {
                tokens[i] = t.nextToken();
            }
            if (((MLP) mlp).getPrimaryState() == PrimaryState.OOS_MT) {
                if (mlp.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING)) {
                    return MLPStatus.DEACT;
                } else {
                    return MLPStatus.MAINT;
                }
            }

            if (ParseUtil.findString(MLPSecondaryState.SYNC.toString(), tokens, true) != -1) {
                return MLPStatus.SYNC;
            }

            if (ParseUtil.findString(MLPSecondaryState.SGEO.toString(), tokens, true) != -1) {
                return MLPStatus.UNKNOWN;
            }

            if (ParseUtil.findString(MLPSecondaryState.IDLE.toString(), tokens, true) != -1) {
                return MLPStatus.IDLE;
            }

            if (mlp.getQual() != Qual.FLTEXCT
                    && mlp.getQual() != Qual.FLTLOWRATE
                    && mlp.getQual() != Qual.FLTNOSYNC
                    && (mlp.getQual() != Qual.NONE || mlp.getMetaLightNE().getIHSL((mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0])).getSST().indexOf(HSLSecondaryState.FIXRATE.toString()) != -1
                    || mlp.getMetaLightNE().getIHSL((mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0])).getSST().indexOf(HSLSecondaryState.DIAG.toString()) != -1
                    || mlp.getMetaLightNE().getIHSL((mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0])).getSST().indexOf(HSLSecondaryState.CALIBPEND.toString()) != -1)) {
                return MLPStatus.TRYSYNC;
            } else {
                return MLPStatus.NOSYNC;
            }
        }
        return MLPStatus.NOSYNC;
    }


    @Override
    public StringEnumeration getSWStatus() {
        SWStatus ret = null;
        if (copyRev == null) {
            return SWStatus.COMMITED;
        }

        if (copyRev.getIMetaLightNE().getIProductSupport().isSupported(SupportItem.SW_DOWNLOAD_SIMPLE)) {
            if (copyRev.isFailed()) { // loading failed
                ret = SWStatus.LOAD_FAILED;
            } else if (copyRev.isInProgress()) { // loading
                ret = SWStatus.LOADING;
            } else if (copyRev.isCompleted()) { // loaded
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


    @Override
    public boolean isSupportCFM() {
        return isSupported(SupportItem.CFM);
    }


    public CardType getSduType() {
        return sduType;
    }


    public boolean isMLU32EF() {
        int firstMLU = getFirstIndexOfMLU();
        int mluCount = getMLUsCount();
        for (int i = firstMLU; i <= mluCount; i++) {
            ICard mlu = getIMLU(i);
            if (mlu.getCTypeInventory() != null) {
                return CardType.MLU_32EF.toString().equals(mlu.getCTypeInventory().toString());
            }
        }
        return false;
    }


    public boolean isCHS100() {
        CardType chassis = getBPL().getCTypeInventory();
        return chassis.isCHS100(getBPL().getCTypeInventory());
    }


    /**
     * Checks the SDU hardware revision.
     * A leading letter C, D or E adds 100, 200 or 300 to the revision number.
     * SDU-320G: revision 13 and up
     * SDU-340G: revision 14 and up
     * SDU-320: revision 15 and up
     */
    public boolean isCorrectHWrevision() {

        final int B13 = 13;
        final int B14 = 14;
        final int B15 = 15;

        String version = getSDU(getSDUIndex()).getHWVersion().trim();
        CardType sdu = getSDU(getSDUIndex()).getCTypeInventory();
        StringBuffer buf = new StringBuffer();
        ArrayList<Character> charVersion = new ArrayList<>();
        int i;
        for (i = 0; i < version.length(); i++) {
            if (Character.isDigit(version.charAt(i))) {
                buf.append(version.charAt(i));
            } else {
                charVersion.add(version.charAt(i));
            }
        }

        int versionNumber = new Integer(buf.toString());
        if (charVersion.size() > 0) {
            if (charVersion.get(0).charValue() == 'C' || charVersion.get(0).charValue() == 'c') {
                versionNumber += 100;
            } else if (charVersion.get(0).charValue() == 'D' || charVersion.get(0).charValue() == 'd') {
                versionNumber += 200;
            } else if (charVersion.get(0).charValue() == 'E' || charVersion.get(0).charValue() == 'e') {
                versionNumber += 300;
            }
        }

        if (versionNumber >= B13 && sdu.equals(CardType.SDU_320G)) {
            return true;
        } else if (versionNumber >= B14 && sdu.equals(CardType.SDU_340G)) {
            return true;
        } else if (versionNumber >= B15 && sdu.equals(CardType.SDU_320)) {
            return true;
        }

        return false;
    }


    /**
     * Higher port rates than the defaults are supported when
     * - the MLU is a 32EF card,
     * - the chassis is a CHS100,
     * - the SDU hardware revision is correct,
     * - and TL1 version is 6.8.0 or up
     *
     * @return true if high rate enabled and supported.
     */
    public boolean isML130HighRates() {
        return isMLU32EF() && isCHS100() && isCorrectHWrevision() && getProductSupport().isTl1VerSupport_6_8_0andUp();
    }


    /**
     * Checks whether the port supports synchronous Ethernet on this product.
     *
     * @param aid
     * @return boolean
     */
    public boolean isPortSynchE(CAid aid) {
        if (isSupported(SupportItem.SSM)) {
            String[] tempList = null;
            if (getProductSupport().isModel650S() || getProductSupport().isModel750()) {
                tempList = synchEPorts;
            }
            if (getProductSupport().isSDU455G()) {
                tempList = synchEPortsSDU455G;
                if (AIDPrefix.HSL.equals(aid.getPrefix())) {
                    return true; /* every HSL port counts on SDU455G */
                }
            }
            if (getProductSupport().isModel68xxES() || getProductSupport().isModel69xxES()) {
                tempList = synchEPortsES;
            }

            if (getProductSupport().isModel2316() || getProductSupport().isModel6916EN()) {
                tempList = synchEPortsML2316;
            }
            if (tempList != null) {
                for (int i = 0; i < tempList.length; i++) {
                    if (aid.toString().equalsIgnoreCase(tempList[i])) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    public boolean isPortSynchESupportSSMQL(CAid aid) {
        if (isSupported(SupportItem.SSM)) {

            String[] tempList = null;
            if (getProductSupport().isModel650S() || getProductSupport().isModel750()) {
                tempList = synchEPorts;
            }
            if (getProductSupport().isSDU455G()) {
                tempList = synchEPortsSDU455G;
            }
            if (getProductSupport().isModel68xxES() || getProductSupport().isModel69xxES()) {
                tempList = synchEPortsES;
            }
            if (getProductSupport().isModel2316() || getProductSupport().isModel6916EN()) {
                tempList = synchEPortsML2316;
            }
            if (tempList != null) {
                for (int i = 0; i < tempList.length; i++) {
                    if (aid.toString().equalsIgnoreCase(tempList[i])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Checks whether the port supports PoE on the 6xxDP models.
     *
     * @param aid
     * @return boolean
     */
    public boolean isPortPoE(CAid aid) {
        String[] tempList = null;
        if (getProductSupport().isModel6xxDP()) {
            tempList = poeEPorts;
        }

        if (tempList != null) {
            for (int i = 0; i < tempList.length; i++) {
                if (aid.toString().equalsIgnoreCase(tempList[i])) {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean isPortNotSupportFlowControl(CAid aid) {
        String[] tempList = null;
        if (getProductSupport().isModel2316() || getProductSupport().isModel6916EN()) {
            tempList = notSupportFlowControl;
        }

        if (tempList != null) {
            for (int i = 0; i < tempList.length; i++) {
                if (aid.toString().equalsIgnoreCase(tempList[i])) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Retrieve RDss mode.
     *
     * @return RDssSMode, null if not set.
     */
    public RDssSMode getRDssMode() {
        return rdssMode;
    }


    /**
     * Gets the ETH port density.
     */
    public Integer getEthDensity() {
        if (ethDensity != null) {
            return ethDensity;
        } else if (systemParams != null && systemParams.getEthDensity() != null) {
            return ethDensity = systemParams.getEthDensity();
        } else {
            return ethDensity;
        }
    }


    /**
     * Gets the SFP port density.
     */
    @Override
    public Integer getSfpDensity() {
        if (sfpDensity != null) {
            return sfpDensity;
        } else if (systemParams != null) {
            return sfpDensity = systemParams.getSfpDensity();
        } else {
            return sfpDensity;
        }
    }


    /**
     * Gets the SDU port density.
     *
     */
    public Integer getSduDensity() {
        if (sduDensity != null) {
            return sduDensity;
        } else if (systemParams != null) {
            return sduDensity = systemParams.getSduDensity();
        } else {
            return sduDensity;
        }
    }

    
      public Integer getMluDensity() {
        if (actlMluDensity != null) {
            return actlMluDensity;
        } else if (systemParams != null) {
            return actlMluDensity = systemParams.getActlMluDensity();
        } else {
            return actlMluDensity;
        }
    }


    /**
     * Gets the MLP density.
     *
     */
    public Integer getMlpDensity() {
        if (mlpDensity != null) {
            return mlpDensity;
        } else if (systemParams != null) {
            return mlpDensity = systemParams.getMaxMlpDensity();
        } else {
            return mlpDensity;
        }
    }


    /**
     * Check if feature Supported or not by the product.
     *
     * @param feature a feature.
     * @return true if supported
     */
    @Override
    public boolean isFeatureSupported(String feature) {
        if (productSupport != null && productSupport.getFeatures() != null) {
            return productSupport.getFeatures().indexOf(feature.toString()) != -1;
        }
        return false;
    }

    @Override
    public boolean isML2G() {
        if (getMLxx() != null && getMLxx().getPartNumber() != null) {
            return getMLxx().getPartNumber().contains("G");
        }
        return false;
    }

    
    public String getRetrieveBannerWarning() {
        return getMetaLightPair().retrieveBannerWarning(null);
    }

	
	public void setWarningBanner(final String banner) {
		// Never send the command from the event dispatch thread; hand it to the TL1 worker
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				
				@Override
				public void run() {
					setWarningBanner(banner);
					
				}
			});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET,
				CommandModifier.ATTR, CommandModifier.SECULOG);
		EQPTAid eqptAid = null;
		if(isSupported(SupportItem.ML50_CARD) || isSupported(SupportItem.ML58R_CARD)){
			eqptAid = EQPTAid.ML50();
		}else if(isSupported(SupportItem.ML2300_CARD)){
			eqptAid = EQPTAid.ML2300();
		}else if(isSupported(SupportItem.ML60_CARD)){
			eqptAid = EQPTAid.ML60();
		}else if(isSupported(SupportItem.ML70_CARD)){
			eqptAid = EQPTAid.ML70();
		}else if (isSupported(SupportItem.ML500_CARD)){
			eqptAid = EQPTAid.ML500();
		}else{
			eqptAid = EQPTAid.SDU(getActiveSDU().getSlotIndex());
		}
		cmd.setProperty(SecurityProperty.EQPT_AID,
				        eqptAid);
		cmd.setProperty(SecurityProperty.WARN_FIRST, banner);
		getInterface().executeCommand(cmd.createTL1Command());

	}

	
	@Override
	public boolean is688_698DropAndContinue(){
		int dropAndContinue = 0 ;
		if(getProductSupport().isModel698() || getProductSupport().isModel688() || getProductSupport().isModel2300()   ){
	        int hslCount = getHSLCount();
	        int firstHsl = getFirstIndexOfHSL();
	        for (int i = firstHsl; i < hslCount; i++) {
	            HSL hsl = getHSL(i);

	            if (hsl != null && hsl.isEnabled())  dropAndContinue++;
	        }
		}
		if(dropAndContinue>1) return true;
		return false;
	}

	
	/**
	 * 
	 * @return true if at least one HSL is CPE
	 */
	@Override
	public boolean isAtLeastOneHslIsCPE(){
		int firstHSL = getFirstIndexOfHSL();
		int lastHsl = getHSLCount();
		for(int i=firstHSL;i<=lastHsl;i++){
			COHSL hslTemp = (COHSL) getIHSL(i);
			if(hslTemp.getSite()!=null){
				if(Site.STU_R.equals(hslTemp.getSite()))	return true;
			}
		}
		
		return false;
	}

	
	/**
	 * 
	 * @return true if at least one HSL is UP
	 */
	@Override
	public boolean isAtLeastOneHslIsUP(){
		int firstHSL = getFirstIndexOfHSL();
		int lastHsl = getHSLCount();
		for(int i=firstHSL;i<=lastHsl;i++){
			COHSL hslTemp = (COHSL) getIHSL(i);
			if(hslTemp.isUp())	return true;
		}
		
		return false;
	}

		
	public int getMaxRules(){
		if(productSupport.isSDU4xx()){
			return RuleSet.MAX_RULE_SDU_4xx;
		}
		//for x300 device will return 64
		if(productSupport.isModelx300()){
			return RuleSet.MAX_RULE_1300;
		}
		
		
		//ML640,ML658,ML700
		if(productSupport.isModel640() || productSupport.isModel658SameAs640() || productSupport.isModel700()){
			if(isSupported(SupportItem.RULES_32)){
				return RuleSet.MAX_RULE_640_32;
			}
		}
		
		return RuleSet.MAX_RULE_640;
	}

	public int getMaxCFMDomainId(){
		return 2;
	}

	public int getMaxCFMDomainLevels(){
		return 4;
	}

	public int getMaxCFMDomain(){
		if(getProductSupport().isModelP2P()){
			return 2;
		}
		return 8;
	}



	public int getMaxCFMMEG() {
		if(getProductSupport().isModel62xi()){
			return 4;
		}
		
		
		if(getProductSupport().isModelP2P()){
			return 8;
		}
		
		if(getProductSupport().isTl1VerSupport_7_2_0andUp() && getProductSupport().isSDU45x()
			    || getProductSupport().isSDU4xx() && getProductSupport().isTl1VerSupport_7_2_5andUp()){
			return 128;
		}
		return 64;
	}


	public int getMaxCFMMA(){
		return 256;
	}

	public int getMaxCFMMepPerMA(){
		if(isY1731()){
			return 8;
		}
		return 2;
	}

	public int getMaxCFMMepPerNE() {
		if(getProductSupport().isModel62xi()){
			return 8;
		}
		if(getProductSupport().isModelP2P()){
			return 64;
		}
		return 512;
	}

	
	/*
	 * Check if Cfm IEEE/Y1731
	 */
	@Override
	public boolean isY1731(){
		EthOAM ethOam = (EthOAM)getISystemParams().getCFMY1731OamStandard();
		if(EthOAM.Y1731.equals(ethOam))	return true;
		return false;
	}

	
	/**
	 * Check if model 700CO
	 */
	public boolean isML700CO(){
		return productSupport.isModel700CO();
	}

	
	public boolean isSupportdErps(String tl1Ver , String type) {
		double dTl1Ver = new Double(tl1Ver);
		if(dTl1Ver>=7.2 && (NEModel.ML2300.toString().equals(type) || NEModel.ML230.toString().equals(type)) ){
			return true;
		}
		return false;
	}


	
	@Override
	public CardType getChasiType() {
		return chasiType;
	}

	
	public boolean isWasDestory() {
		return wasDestory;
	}


	public void setWasDestory(boolean wasDestory) {
		this.wasDestory = wasDestory;
	}


	
	
	
	/**
	 * Get The SRULineSet. If sruLineSet not exist create new
	 * @see createSRULineSet
	 */
	public SRULineSet getSruLineSet() {	
		if(sruLineSet == null){
			sruLineSet = createSRULineSet();
		}
		return sruLineSet;
	}

	
	@Override
	public ICard getSystemCard(IMetaLightNE ne){
		ICard card = ne.getIMLxx();
		if(card==null){
			card=ne.getActiveISDU();
		}
		return card;
	}



	
	public void refreshAllProfilesDMT(){
		if(!dmtTemplateSet.isEntityRefreshed()){
		dmtTemplateSet.refresh();
		}
		if(!dmtINMProfilesSet.isEntityRefreshed()){
		dmtINMProfilesSet.refresh();
		}
		if(!dmtRateProfilesSet.isEntityRefreshed()){
		dmtRateProfilesSet.refresh();
		}
		if(!dmtLineSpecProfilesSet.isEntityRefreshed()){
		dmtLineSpecProfilesSet.refresh();
		}
		if(!dmtModeSpecProfilesSet.isEntityRefreshed()){
		dmtModeSpecProfilesSet.refresh();
		}
		if(!dmtUPBOProfilesSet.isEntityRefreshed()){
		dmtUPBOProfilesSet.refresh();
		}
		if(!dmtDPBOProfilesSet.isEntityRefreshed()){
		dmtDPBOProfilesSet.refresh();
		}
		if(!dmtRfiProfilesSet.isEntityRefreshed()){
		dmtRfiProfilesSet.refresh();
		}
		if(!dmtSNRMarginProfilesSet.isEntityRefreshed()){
		dmtSNRMarginProfilesSet.refresh();
		}
		if(!dmtInpDelayProfilesSet.isEntityRefreshed()){
		dmtInpDelayProfilesSet.refresh();
		}
		
	}

	
	
	
	@Override
	public boolean isTl1VerSupportandUp(String tl1Ver, double tl1Rev){
		return ProductSupport.isTl1VerSupportandUp(tl1Ver, tl1Rev);
	}

	
	
	@Override
	public String getPartNumber(){
		ICard card = getSystemCard(this);
		if(card!=null){
			return card.getPartNumber();
		}
		return "";
	}

	
	public List<String> getPortsAssignedToVlanTranslation(){
		List<String> ports = new ArrayList<String>();
		int ethCount = getEthPortCount();
		for(int i = 1; i <= ethCount;i++){
			EthernetPort port = getEthernetPort(i);
				if(BoolYN.YES.equals(port.getVlanTrans())) ports.add(port.getAid().toString());
			
		}
		if(getProductSupport().isModelNgn()){
			int numOfHslPorts = getHSLCount();
			int firstHsl = getFirstIndexOfHSL();
			for(int i=firstHsl; i <= numOfHslPorts; i++){
				HSLPort hslPort = getHSLPort(i);
				if(hslPort != null &&  BoolYN.YES.equals(hslPort.getVlanTrans())) ports.add(hslPort.getAid().toString());
				
			}
			int numOfLags = getLAGCount();
			for(int i=0; i<numOfLags;i++){
				EthernetPort lagPort = getEthernetPort(CEthAid.Lag(i+1));
				if(lagPort != null &&  BoolYN.YES.equals(lagPort.getVlanTrans())) ports.add(lagPort.getAid().toString());
			}
		}
		
		return ports;
	}

	
	
	/**
	 * Return all the system Ethernet ports
	 */
	public List<String> getAllSystemPorts(){
		List<String> ports = new ArrayList<String>();
		int ethCount = getEthPortCount();
		for(int i = 1; i <= ethCount;i++){
			EthernetPort port = getEthernetPort(i);
			ports.add(port.getAid().toString());
			
		}
		return ports;
	}

	
	public boolean isPortMacSec(CAid aid ){
		String tempList[]=null;
		if(getProductSupport().isModel6916EL()){
			tempList = macSecPortsML6916;
		}else if(getProductSupport().isModel644EL()){
			tempList = macSecPortsML6916;
		}
		if( tempList != null ){
			for(int i=0;i<tempList.length;i++){
				if(aid.toString().equalsIgnoreCase(tempList[i])){
					return true;
				}
			}
		}
		return false;
	}

	
	public boolean isSupportPWEMPLS(){
		return MetaAssistIniLoading.getInstance().isSupportPWEMPLS();
	}

	
	 public ERPSRing getERPS(int slot){
		return (ERPSRing) aidToEntity.get(EringAid.ERING(slot));
	}

	 public ERPSRing getERPS(CAid aid){
		 return (ERPSRing) aidToEntity.get(aid);
	 }

	 public ERPSRing getERPS(String aid){
		 return (ERPSRing) aidToEntity.get(aid);
	 }

	 @Override
	 public IERPSRing getIERPS(int slot) {
		 return  (IERPSRing)getERPS(slot);
	 }
}
