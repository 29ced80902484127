/*
 * Models one MLP port on an MLU card of a network element. The port's last-known provisioning,
 * rate, quality and line values are kept in private fields that are read and written through
 * reflection. init maps formatter properties to those Field objects. The constructor then picks
 * one provisioning map as currentProperties from the element's product support and creates the
 * monitoring, threshold and loopback helpers that the support flags allow. Refresh re-reads alarms
 * and far-end line inventory, and autonomous TL1 events addressed to this port's AID trigger alarm
 * refreshes. Test access, tone and line-test commands are sent from the TL1 worker rather than the
 * Swing event thread, and any TL1 error is stored in errorString and hasErrors.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IMLP;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.FaultProperty;
import com.zalvaLix.formatter.properties.LineProperty;
import com.zalvaLix.formatter.properties100e.MLPProperty;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.MLPLineTestLoopBack;
import com.zalvaLix.mlenum.MLPSecondaryState;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.Modulation;
import com.zalvaLix.mlenum.PFUPortAid;
import com.zalvaLix.mlenum.Qual;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.mlenum.ToneType;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Acts as an autonomous-message client through accept and notifyNewAutonomous, and exposes its
 * values to the formatter through the property maps below.
 */
public class MLP extends AlarmedAgentEntity implements PerformanceMonitoredEntity,
    AutonomousClient, PerformanceThresholdMonitoredEntity, IMLP{
  
  /**
   * Maps from formatter property to the private Field it fills. properties3000 and properties50TCA
   * are the two provisioning variants, and the constructor makes one of them currentProperties.
   */
  private HashMap properties3000 ;
  private HashMap properties50TCA;
  private HashMap propertiesLineMlp;
  private HashMap propertiesPerformanceMlp;
  
  /**
   * Builds the property-to-Field maps. The constructor calls this before anything reads
   * getProperties, and a misspelled field name fails construction instead of leaving a property
   * unmapped.
   */
  void init() {
    properties3000 = new HashMap();
    properties50TCA = new HashMap();
    propertiesLineMlp = new HashMap();
    propertiesPerformanceMlp = new HashMap();
    // SST is mapped straight to the inherited sstField because associateProperty resolves names
    // with MLP.class.getDeclaredField, which sees only fields declared in MLP itself.
    properties3000.put(Property.SST, sstField);
    properties50TCA.put(Property.SST, sstField);
    try {
      // Keys come from two MLPProperty classes, the imported one and the fully qualified one. Any
      // lookup must use the same class as the entry here, as setMaxRate does for MAXRATE.
      associateProperty(properties3000, MLPProperty.CALIBRATE, "calibRate");   //$NON-NLS-1$
      
      associateProperty(properties3000, MLPProperty.CKTID, "circuitID");   //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.INITCALIBRATE, "initCalibRate");   //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.CURRATE, "currentRate");   //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.QUAL, "qual"); //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.PEERMLP, "peerMLP");   //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.PEERSNRM, "remoteSNRMarg");   //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.MODULATION, "mod");//$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.EXCTMLPS, "exctmlps");      //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.PEEREXCTMLPS, "peerexctmlps"); //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.HSL, "hsl");   //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.PEERID, "peerId");   //$NON-NLS-1$      
      associateProperty(properties3000, com.zalvaLix.formatter.properties.MLPProperty.HIATTNTH, "highAttenuationThreshold");   //$NON-NLS-1$
      associateProperty(properties3000, com.zalvaLix.formatter.properties.MLPProperty.LOWSNRMTH, "lowSNRThreshold");   //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.ASRUNUM, "sruNum");   //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.FLTLOCN, "faultLocation");   //$NON-NLS-1$
      associateProperty(properties3000, com.zalvaLix.formatter.properties.MLPProperty.MAXRATE, "maxRate");   //$NON-NLS-1$
    associateProperty(properties3000, MLPProperty.PBO, "pbo");     //$NON-NLS-1$
    associateProperty(properties3000, MLPProperty.PFUPORT, "pfuport");     //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.SRUNUM, "maxSruNum");   //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.LASTLOCN, "lastLocation");   //$NON-NLS-1$
      // ASRUNUM and FLTLOCN are put a second time with the same Field. HashMap replaces the entry,
      // so the map still holds one entry per key.
      associateProperty(properties3000, MLPProperty.ASRUNUM, "sruNum");   //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.FLTLOCN, "faultLocation");   //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.DUO, "duo");   //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.ADUO, "aduo");   //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.LNTESTSRC, "lntestsrc");   //$NON-NLS-1$
      associateProperty(properties3000, MLPProperty.LNTESTLPBK, "linetestLpbk");
      
      // properties50TCA matches properties3000 except that it adds ATTN for attenuation and lacks
      // the TYPE entry for toneType added further down.
      associateProperty(properties50TCA, MLPProperty.CALIBRATE, "calibRate");
      associateProperty(properties50TCA, MLPProperty.CKTID, "circuitID");   //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.INITCALIBRATE, "initCalibRate");   //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.CURRATE, "currentRate");   //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.QUAL, "qual"); //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.PEERMLP, "peerMLP");   //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.PEERSNRM, "remoteSNRMarg");   //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.MODULATION, "mod");//$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.EXCTMLPS, "exctmlps");     //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.PEEREXCTMLPS, "peerexctmlps");//$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.HSL, "hsl");  //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.PEERID, "peerId");   //$NON-NLS-1$
      associateProperty(properties50TCA, com.zalvaLix.formatter.properties.MLPProperty.HIATTNTH, "highAttenuationThreshold");   //$NON-NLS-1$
      associateProperty(properties50TCA, com.zalvaLix.formatter.properties.MLPProperty.MAXRATE, "maxRate");   //$NON-NLS-1$
      associateProperty(properties50TCA, com.zalvaLix.formatter.properties.MLPProperty.LOWSNRMTH, "lowSNRThreshold");   //$NON-NLS-1$
      associateProperty(properties50TCA, com.zalvaLix.formatter.properties.MLPProperty.ATTN, "attenuation");   //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.ASRUNUM, "sruNum");   //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.FLTLOCN, "faultLocation");   //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.SRUNUM, "maxSruNum"); //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.LASTLOCN, "lastLocation");   //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.PBO, "pbo");     //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.PFUPORT, "pfuport");   //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.DUO, "duo");   //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.ADUO, "aduo");   //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.LNTESTSRC, "lntestsrc");   //$NON-NLS-1$
      associateProperty(properties50TCA, MLPProperty.LNTESTLPBK, "linetestLpbk");
      
      
      // Only sn is mapped for line inventory, so clearing this map in refreshLineInvData nulls
      // just sn.
      associateProperty(propertiesLineMlp, LineProperty.SN, "sn");   //$NON-NLS-1$
      
      // ATTN here comes from the imported property class, not the fully qualified one used in
      // properties50TCA. Both entries point at the attenuation field.
      associateProperty(propertiesPerformanceMlp, MLPProperty.SNRM, "snrMarg");   //$NON-NLS-1$
      associateProperty(propertiesPerformanceMlp, MLPProperty.ATTN, "attenuation");   //$NON-NLS-1$
      // toneType is registered only in properties3000, so TYPE is unknown when properties50TCA is
      // the current map.
      associateProperty(properties3000, MLPProperty.TYPE, "toneType");   //$NON-NLS-1$
      
    } catch (NoSuchFieldException exc) {
      exc.printStackTrace();
      // Wrapping the checked exception means that renaming a field without updating these strings
      // stops MLP construction immediately.
      throw new InternalSoftwareException("One of the MLP fields not found");   //$NON-NLS-1$
    }
  }
  
  /**
   * setAccessible(true) lets the stored Field objects read and write these private fields when
   * they are used from other classes. The key is the formatter property and the value is the
   * Field.
   */
  private void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
    Field field = MLP.class.getDeclaredField(fieldName);
    field.setAccessible(true);
    map.put(prop, field);    
  }
  
  /**
   * Set to true when a test-access or tone command fails. Nothing in this class clears it except
   * setHasErrors, so it stays set until a caller resets it.
   */
  private boolean hasErrors = false;
  
  public boolean hasErrors() {
    return this.hasErrors;
  }
  
  private String errorString; 
  public String getErrorString() {
    return this.errorString;
  }
  
  public void setHasErrors(boolean error) {
    this.hasErrors = error;
  }
  
  public void setErrorString(String value) {
    this.errorString = value;
  }  
  
  private int port;
  
  private int mluSlot;
  
  /**
   * The fields from maxRate down to attenuation are written reflectively under the names given in
   * init, so renaming one requires changing the matching string there.
   */
  private MaxRate maxRate;
  
  private Integer calibRate;
  
  private Integer initCalibRate;
  
  private Integer currentRate;
  
  private Qual qual;
  
  private MLPAid peerMLP;
  
  /**
   * Read through getSNRMargin only while the port is in SYNC.
   */
  private Integer snrMarg; 
  
  private Integer remoteSNRMarg;
  
  private String circuitID;
  
  private String exctmlps;
  
  private String peerexctmlps;
  
  private Modulation mod;
  
  private HSLAid hsl;
  
  private String peerId;
  
  private String sn;
  
  private Integer sruNum;
  
  private TerminationPoint faultLocation;
  
  private Integer maxSruNum;
  
  private TerminationPoint lastLocation;

  private Integer pbo;
  
  private String pfuport;
  
  private Integer highAttenuationThreshold;
  
  private Integer lowSNRThreshold;
 
  private String duo;
  
  private MLPAid aduo;
  
  private TerminationPoint lntestsrc;
  
  private Integer attenuation;
  
  /**
   * Concatenation of the line2 to line16 fragments, rebuilt on every setCurrentHistory call. It is
   * an empty string, never null, until the first fragment arrives.
   */
  private String currentHistory = "";
  
  /**
   * History fragments for the even termination points LINE_2 to LINE_16. A null fragment has not
   * been received and is skipped when concatenating.
   */
  private String  line2 = null;
  private String  line4 = null;
  private String  line6 = null;
  private String  line8 = null;
  private String  line10 = null;
  private String  line12 = null;
  private String  line14 = null;
  private String line16 = null;
  
// ---------------------- Start PM data fields-----------------------//
  
  
  private MLPPMStatistics pmstats;
  /**
   * pmstats, pm, the threshold helper and both loopback helpers exist only when the product
   * support flags allow. Otherwise their getters return null, and destroy drops all of them.
   */
  private PerformanceMonitoring pm;
  /**
   * lineMonitoring is created for every port regardless of support flags.
   */
  private SRULineMonitoring lineMonitoring;
  private PerformanceMonitoringThreshold performanceMonitoringThreshold;

  private MLPLoopback mlpLoopback;
  
  private MLPLoopbackStatistics mlpLoopbackStatistics;
  
  private ToneType toneType;
  
  private MLPLineTestLoopBack linetestLpbk;
  
// ---------------------- End PM data fields-------------------------//
  
  
  private Map currentProperties;
  
  
  /**
   * Last observed enabled-and-INIT state. The agent change listener compares it with the current
   * state to detect entry into INIT.
   */
  private boolean wasInit = false;
  
  /**
   * Local flag set by callers through setIsTDRStarted. It is separate from the TDR secondary state
   * that isTDROperated reads.
   */
  private boolean isTDRStarted = false;
  
  /**
   * Order matters here. init must build the maps before currentProperties is chosen from them, and
   * port and mluSlot must be assigned before the loopback helpers read getSlotNumber and
   * getPortNumber.
   */
  MLP(int mluSlot, int port, MetaLightNE ne) {
    super(MLPAid.MLP(mluSlot, port), ne);
    init();
    this.port = port;
    this.mluSlot = mluSlot;
    
    setAccessble(false);
    
    // Registers for autonomous TL1 messages. accept filters them, and destroy removes the
    // registration.
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    
    addAgentChangeListener(new AgentChangeListener() {

      public void agentChanged(AgentChangeEvent e) {
        // isEnabled is tested first, so isInit, which returns null for a disabled port, is never
        // unboxed while null.
        boolean isInit = isEnabled() && isInit().booleanValue();
        // Only a false-to-true change restarts the element's INIT timer. For example, three events
        // reading false, true, true restart it once.
        if (!wasInit && isInit) {
          getMetaLightNE().restartMLPsINITStateTimer();
        }
        wasInit = isInit;
      }
      
    });
    
   
    
    
    // Property-50 with TCA gives properties50TCA, and property-50 without TCA or property-3000
    // gives properties3000. With neither flag set, currentProperties stays null and getProperties
    // returns null.
    IProductSupport productSupport = getMetaLightNE().getProductSupport();
    if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
      if (productSupport.isSupported(SupportItem.TCA)){
        currentProperties = properties50TCA;
      }      
      else {
        currentProperties = properties3000;
      }
    } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
      currentProperties = properties3000;
    }
    
    
     if (productSupport.isSupported(SupportItem.PM_STATS)){
      pmstats = new MLPPMStatistics(getAid(), ne);
    } 
    
    if (productSupport.isSupported(SupportItem.MLP_PM)) {
    pm = new PerformanceMonitoring(this, ne);
    } 

    lineMonitoring = new SRULineMonitoring(this, ne);     
      

// Create logic for TCA commands if threshold is supprted (TCA)        
    if (productSupport.isSupported(SupportItem.TCA)){        
      performanceMonitoringThreshold = new PerformanceMonitoringThreshold(this, ne);
      }
//Create loop back if supported:
    if (productSupport.isSupported(SupportItem.MLP_LOOPBACK)){
          // The loopback helpers address the port by slot and port number, which is why those
          // fields are assigned above.
          mlpLoopback = new MLPLoopback(getSlotNumber(), getPortNumber(), ne);
          mlpLoopbackStatistics = new MLPLoopbackStatistics(getSlotNumber(), getPortNumber(), ne);
    }
    
  }
  
  
  /**
   * Every accepted message triggers a full alarm refresh; its content is not read here.
   */
  public void notifyNewAutonomous( TL1Autonomous msg) {
    refreshAlarms();
  }
 
  /**
   * Accepts only messages whose SID equals the element's TID, whose report type is EVT_MLP, and
   * whose EVT_AID text equals this port's AID string.
   */
  public boolean accept( TL1Autonomous msg) {
    if (msg.getSid().equals(getMetaLightNE().getTID()) &&(msg.getReport() == AutonomousReport.EVT_MLP) && 
        (msg.getLine().getProperty(FaultProperty.EVT_AID).equals(getAid().toString()))){
        return true;
      }
      return false;
  }
  
  
  /**
   * The null checks let destroy run even after the element or its interface is gone. Helper
   * references are dropped before the superclass teardown.
   */
  public void destroy() {
      if (getMetaLightNE() != null && getMetaLightNE().getInterface()!=null && getMetaLightNE().getInterface().getAutonomousDispatcher()!=null){
    getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    }
    pmstats = null;
    pm = null;
    lineMonitoring = null;
    performanceMonitoringThreshold = null;
    mlpLoopback = null;
    mlpLoopbackStatistics = null;
    super.destroy();
  }
  
  public MLPPMStatistics getPMStatistics() {
    return pmstats;
  }
  
  public PerformanceMonitoring getPerformanceMonitoring() {
    return pm;
  }
  
  public SRULineMonitoring getLineMonitoring() {
    return lineMonitoring;
  }
  
  public MLPLoopback getMLPLoopback() {
    return mlpLoopback;
  }
  
  public MLPLoopbackStatistics getMLPLoopbackStatistics() {
    return mlpLoopbackStatistics;
  }
  
  /**
   * Line inventory is re-read on every refresh. Loopback data is re-read only when loopback is
   * supported, the helper exists and the port is enabled.
   */
  public void refresh(boolean refreshAlarms) {
    super.refresh(refreshAlarms);
    refreshLineInvData();
    if (getMetaLightNE().isSupported(SupportItem.MLP_LOOPBACK) && getMLPLoopback()!=null && isEnabled()){
    getMLPLoopback().getLoopbackData();
    }
  }
  
  /**
   * Called on the Swing event thread, it re-posts itself to the TL1 worker and returns, so the
   * inventory command never runs on the event thread.
   */
  private void refreshLineInvData() {
    if (SwingUtilities.isEventDispatchThread()) {
      this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

        public void run() {
          refreshLineInvData();
        }
        
      });
      return;
    }
    // Requests line inventory for this port's far end (FEND).
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, 
        CommandModifier.INVENTORY, CommandModifier.LINE);
        cmd.setAidWithoutChangeModifier(getAid());
        cmd.setProperty(LineProperty.TER_POINT, TerminationPoint.FEND);
        CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
        // Exactly one response line is applied through propertiesLineMlp. Zero lines or several
        // lines are both handled as no inventory.
        if (resp.length == 1) {
          if (resp[0].applyProperties(this, propertiesLineMlp)) entityChanged = true;
        } else {
          // No line inventory returned: clear the previously known line data
          if (sn!=null && sn.length()>0) {
            
                // Runs only when sn holds text and sets every Field in propertiesLineMlp to null.
                // For example, sn "A1" with an empty response becomes null, and getPeerCPEMLP then
                // returns null.
                Map properties = propertiesLineMlp;
                Iterator fields = properties.values().iterator();
                while (fields.hasNext()) {
                  Field f = (Field) fields.next();
                  try {
                    f.set(this, null);
                  } catch (IllegalAccessException exc) {
                    throw new InternalSoftwareException("Failed to clear field");
                  }
                }
                
                entityChanged = true;
         }
        }
          
          // The entity is marked changed on every path before manageEvents, whether or not any
          // value differed.
          entityChanged = true; 
          
          manageEvents();
  }
  
  public int getPortNumber() {
    return port;
  }
  
  public int getSlotNumber() {
    return mluSlot;
  }
  
  public EQPTAid getMLUAid() {
    return  EQPTAid.MLU(mluSlot);
  }
  
  public MaxRate getMaxRate() {
    return maxRate;
  }

  public HSLAid getHSL() {
    return hsl;
  }
  
  /**
   * A missing PFU port reads as the localized NONE text, whereas getDuo returns
   * AIDPrefix.NONE.toString() without localization.
   */
  public String getPFUPort() {
    if (pfuport == null){
      return GlobalResources.getLocalString(AIDPrefix.NONE);
    }
    else{
      return pfuport;
    }
    
  }
  
  public String getDuo() {
    if(duo==null) {return AIDPrefix.NONE.toString();}
    return duo;
  }
  
  /**
   * Returns null when duo is unset or holds NONE in any letter case. Otherwise duo is parsed as a
   * CAid in this class's package.
   */
  public CAid getDuoAid() {
    if(duo==null) {return null;}
    else if (duo.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
      return null;
    }
    return CAid.valueOf(getClass().getPackage(), duo);
  }
  
  public MLPAid getAduo() {
    return aduo;
  }
  
  public String getCurrentHistory() {
    return this.currentHistory;
  }
  
  /**
   * Stores newValue under one of the eight even termination points; any other point stores nothing
   * but still rebuilds the history. The rebuild always concatenates from LINE_2 up to LINE_16,
   * skipping nulls, so setting LINE_4 to "b" and then LINE_2 to "a" yields "ab".
   */
  public void setCurrentHistory(TerminationPoint point, String newValue) {
    if (point.equals(TerminationPoint.LINE_2)){
      this.line2 = newValue;
    } else if(point.equals(TerminationPoint.LINE_4)){
      this.line4= newValue;
    } else if(point.equals(TerminationPoint.LINE_6)){
      this.line6 = newValue;
    } else if(point.equals(TerminationPoint.LINE_8)){
      this.line8 = newValue;
    } else if(point.equals(TerminationPoint.LINE_10)){
      this.line10 = newValue;
    } else if(point.equals(TerminationPoint.LINE_12)){
      this.line12 = newValue;
    } else if(point.equals(TerminationPoint.LINE_14)){
      this.line14 = newValue;
    } else if(point.equals(TerminationPoint.LINE_16)){
      this.line16 = newValue;
    }
    
   
    // The rebuild starts from empty, then line2 when it is set.
    currentHistory = "";
    if (line2 != null) {
      currentHistory = line2;
    }
    
    if (line4 != null) {
      currentHistory = currentHistory + line4;
     }
    
    if (line6 != null) {
      currentHistory = currentHistory + line6;
     }
    
    if (line8 != null) {
      currentHistory = currentHistory + line8;
     }
    
    if (line10 != null) {
      currentHistory = currentHistory + line10;
     }
    
    if (line12 != null) {
      currentHistory = currentHistory + line12;
     }
    
    if (line14 != null) {
      currentHistory = currentHistory + line14;
     }
    
    if (line16 != null) {
      currentHistory = currentHistory + line16;
     }
    
    
  }
  
  public TerminationPoint getLntestsrc() {
    return lntestsrc;
  }
  
  /**
   * Looks up the HSL by the first index of the hsl AID and casts it to COHSL. Any exception during
   * that lookup, such as a result that is not a COHSL, gives null.
   */
  public Site getSite() {
    if (hsl == null) {
      return null;
    }else {
      COHSL cohsl = null;
      try {  
        cohsl = (COHSL)(getMetaLightNE().getHSL(hsl.getIndexes()[0]));
      } catch (Exception e) {
        return null;
      }
      return cohsl.getSite();
    }
  }
  
  /**
   * A null site makes equals throw, and the catch turns that, like any other failure, into false.
   */
  public boolean isSiteCo() {
    try {
      return getSite().equals(Site.STU_C);
    } catch (Exception e) {
    }
    return false;
  }
  
  /**
   * Looks up HSL in properties3000 directly rather than in currentProperties. Both provisioning
   * maps hold the same hsl Field.
   */
  public void setHsl(HSLAid hsl) {
    addSetCall((Field)properties3000.get(MLPProperty.HSL), hsl);
  }
  
  /**
   * These setters do not write the field themselves. They pass the mapped Field and the new value
   * to addSetCall.
   */
  public void setPFUPort(PFUPortAid pfuport) {
    addSetCall((Field)getProperties().get(MLPProperty.PFUPORT), pfuport);
  }
  
  public void setDuo(String duo) {
    addSetCall((Field)getProperties().get(MLPProperty.DUO), duo);
  }
  
  public void setAduo(MLPAid aduo) {
    addSetCall((Field)getProperties().get(MLPProperty.ADUO), aduo);
  }
  
public void setLntestsrc(TerminationPoint lntestsrc) {
  addSetCall((Field)getProperties().get(MLPProperty.LNTESTSRC), lntestsrc);
}
  
public void setLinetestLpbk(MLPLineTestLoopBack linetestLpbk) {
  addSetCall((Field)getProperties().get(MLPProperty.LNTESTLPBK), linetestLpbk);
}

  public Integer getSruNum() {
    return sruNum;
  }
  
  public TerminationPoint getFaultLocation() {
    return faultLocation;
  }
  
  public Integer getMaxSruNum() {
    return maxSruNum;
  }
  
  public TerminationPoint getLastLocation() {
    return lastLocation;
  }
  
  public void setMaxRate(MaxRate maxRate) {
    addSetCall((Field)getProperties().get(com.zalvaLix.formatter.properties.MLPProperty.MAXRATE), maxRate);
  }

  public void setCurcuitID(String circuitID) {
  }

  public Integer getCalibRate() {
    return calibRate;
  }
  
  public Integer getInitCalibRate() {
    return initCalibRate;
  }
  
  public Integer getCurrentRate() {
    return currentRate;
  }
  
  public Qual getQual() {
    return qual;
  }
  
  public MLPAid getPeerMLP() {
    return peerMLP;
  }
  
  /**
   * The peer CPE identity is the sn read from far-end line inventory.
   */
  public String getPeerCPEMLP() {
    return sn;
  }
  
  /**
   * Returns the stored margin only while MLPStatus reports SYNC, and null otherwise, even if an
   * older value is still held.
   */
  public Integer getSNRMargin(){
    Integer retSnrMargin = null;
    if (MLPStatus.getOperationalStatus(this).equals(MLPStatus.SYNC)){
      retSnrMargin = snrMarg;
    }
    return retSnrMargin;
  }
  
  public Integer getRemoteSNRMargin() {
    return remoteSNRMarg;
  }
  
  public Modulation getMod() {
    return mod;
  }

  public Integer getPbo() {
    return pbo;
  }

  public String getPeerId() {
    return peerId;
  }

  public String getExctmlps() {
    return exctmlps;
  }

  public String getPeerExsCTMLPs() {
    return peerexctmlps;
  }

  public String getCircuitID() {
    return circuitID;
  }
  
  public Integer getHighAttenuationThreshold() {
    return highAttenuationThreshold;
  }
  
  public Integer getLowSNRThreshold() {
    return lowSNRThreshold;
  }
  
  /**
   * As with SNR margin, attenuation is reported only in SYNC.
   */
  public Integer getAttenuation(){
    Integer retAttenuation = null;
    if (MLPStatus.getOperationalStatus(this).equals(MLPStatus.SYNC)){
      retAttenuation = attenuation;
    }
    return retAttenuation;
  }
  public ToneType getToneType(){
    return this.toneType;
  }
  
 public MLPLineTestLoopBack getLinetestLpbk() {
  return this.linetestLpbk;
  
 }
  
  public boolean isQual() {
    return MLPStatus.isQual(this);
  }
  
  /**
   * Null for a disabled port. Otherwise YES only when qual equals EXEC, and NO when qual is null
   * or anything else.
   */
  public BoolYN isExec(){
    if (isEnabled()){
      return ((qual != null) && qual.equals(Qual.EXEC)) ? BoolYN.YES: BoolYN.NO;
    }
    return null;
  }
  
  public BoolYN isQualOK(){
    if (isEnabled()){
      return ((qual != null) && qual.equals(Qual.OK)) ? BoolYN.YES: BoolYN.NO;
    }
    return null;
  }
  
  public boolean isActive() {
    return MLPStatus.isSynchronized(this);
  }
  
  public boolean isSynchronized() {
    return MLPStatus.isSynchronized(this);
  }
  
  /**
   * Secondary states here are found by substring search in the sst text rather than in the parsed
   * set. The result is null when the port is disabled.
   */
  public BoolYN isSGEO(){
    if (isEnabled()){
      return ((sst != null) && (sst.indexOf(MLPSecondaryState.SGEO.toString())!= -1)) ? BoolYN.YES: BoolYN.NO;
    }
    return null;
  }
  
  public BoolYN isInit(){
    if (isEnabled()){
      return ((sst != null) && (sst.indexOf(MLPSecondaryState.INIT.toString())!= -1)) ? BoolYN.YES: BoolYN.NO;
    }
    return null;
  }
  
  public BoolYN isLowRate(){
    if (isEnabled()){
      return ((sst != null ) && (sst.indexOf(MLPSecondaryState.LOWRATE.toString())!= -1)) ? BoolYN.YES: BoolYN.NO;
    }
    return null;
  }
  
  public boolean isAdjusting() {
    return MLPStatus.isAdjusting(this);
  }
  
  /**
   * Null when the element supports neither property format.
   */
  public Map getProperties() {
    return currentProperties;
  }
  
  /**
   * A disabled port shows only DISABLED after its AID. Alarm details from the superclass follow on
   * a new line only when at least one alarm is present.
   */
  public String toString() {
    return getAid() + ": " + 
    (isDisabled() ? "DISABLED" : "  Cur.Rate='"+ currentRate + "' Max.Rate='" + maxRate + "' Qual='"+qual+
    "' SNRM='"+ snrMarg + "' remote SNRM='" + remoteSNRMarg + "' peer='"+(peerMLP==null ? "---" : peerMLP.toString()) + 
    "' Alarm Status='" + getAlarmStatus() + "'" + ((getAlarmsCount() == 0) ? " No Alarms" : "\n"+super.toString()));
  }
  
  public Class getSSTClass() {
    return MLPSecondaryState.class;
  }

  /**
   * For a CL notification the port is refreshed without alarms before the superclass processes the
   * message. Other codes go straight to the superclass.
   */
  void updateAlarmsByAutonomous( TL1Autonomous message) {
    NotificationCode code = NotificationCode.valueOf(message.getLine().getProperty(FaultProperty.REPT_NOTIFICATION));
    if (code == NotificationCode.CL) {
      refresh(false);
      super.updateAlarmsByAutonomous(message);
    } else {
      super.updateAlarmsByAutonomous(message);
      return;
    }
  }

  /**
   * This and the following state checks use the parsed secondary-state set, and a null set counts
   * as not being in the state.
   */
  public boolean isInTestAccess() {
    if (getSSTSet() != null) {
      return getSSTSet().contains(MLPSecondaryState.TACC);
    } else {
      return false;
    }
  }

  /**
   * Two rule sets apply. On a model-2300-only element supporting 32-MLP MLU cards, the result
   * starts true and each MLU32 card found from getFirstIndexOfMLU to getMLUsCount inclusive ANDs
   * in this port's conditions; any NullPointerException gives false. Otherwise the element needs
   * an RLM whose card type is known and is RLM_16MT, plus the same conditions without the
   * line-test check.
   */
  public boolean isSwitchTestAccessAllowed() {
    if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && getMetaLightNE().getProductSupport().isModel2300Only()) {
      try {
        boolean isAllowed = true;
        for ( int i = getMetaLightNE().getFirstIndexOfMLU(); i <= getMetaLightNE().getMLUsCount(); i++) {
          if (CardType.isMLU32(getMetaLightNE().getMLU(i).getCTypeInventory())) {
            // Another MLP blocks access only when one is recorded and it is not this port, so the
            // port already holding test access may still switch it.
            boolean isOtherMlpInTestAccess = getMetaLightNE().getMlpInTestAccess() != null && this != getMetaLightNE().getMlpInTestAccess();
            isAllowed = isAllowed && isEnabled() && isMaintenance() && !isToneOperated() && !isLoopbackOperated() && !isOtherMlpInTestAccess && !isTested();
          }
        }
        return isAllowed;
      } catch (NullPointerException e) {
        return false;
      }
    } else {
      if (getMetaLightNE().getRLM() == null) {return false;}
      if (getMetaLightNE().getRLM().getCTypeInventory() == null) {return false;}
      boolean isOtherMlpInTestAccess = getMetaLightNE().getMlpInTestAccess() != null && this != getMetaLightNE().getMlpInTestAccess(); 
      return isEnabled() && isMaintenance() && !isToneOperated() && !isLoopbackOperated() && 
        (getMetaLightNE().getRLM().getCTypeInventory().equals(CardType.RLM_16MT) && !isOtherMlpInTestAccess);
    }
  }
  
/**
 * Loopback additionally requires that the RLM card not be RLM_16MT, as reported by isRlmCardMlt.
 */
public boolean isLoopbackAllowed(){
    boolean isOtherMlpInLoopback = false;
    return isEnabled()&&isMaintenance()&&!isToneOperated()&&!isLoopbackOperated() && !isTested() && !isRlmCardMlt();
  }

/**
 * A missing element, RLM or card type counts as not RLM_16MT.
 */
public boolean isRlmCardMlt() {
  if ((getMetaLightNE() == null) || (getMetaLightNE().getRLM() == null) || (getMetaLightNE().getRLM().getCTypeInventory() == null)) {return false;}
  return getMetaLightNE().getRLM().getCTypeInventory().equals(CardType.RLM_16MT); 
}
  
  public boolean isToneOperated(){
    if (getSSTSet() != null) {
      return getSSTSet().contains(MLPSecondaryState.TONE) || getSSTSet().contains(MLPSecondaryState.TONERGL) ||  getSSTSet().contains(MLPSecondaryState.TONEDIST);
    } else {
      return false;
    }
  }

  public boolean isLoopbackOperated(){
    if (getSSTSet() != null) {
      return getSSTSet().contains(MLPSecondaryState.LPBK) || getSSTSet().contains(MLPSecondaryState.LPBKPEND);
      
    } else {
      return false;
    }
  }

  /**
   * True for any of the three line-test states. isTestCompleted, isTestInProgress and isTestFailed
   * each check one of them alone.
   */
  public boolean isTested(){
    if (getSSTSet() != null) {
      return getSSTSet().contains(MLPSecondaryState.LNTEST) || getSSTSet().contains(MLPSecondaryState.LNTESTIP)||getSSTSet().contains(MLPSecondaryState.LNTESTFLT);
      
    } else {
      return false;
    }
  }
  
  public boolean isTestCompleted(){
    if (getSSTSet() != null) {
      return getSSTSet().contains(MLPSecondaryState.LNTEST);
      
    } else {
      return false;
    }
  }

  public boolean isTestInProgress(){
    if (getSSTSet() != null) {
      return getSSTSet().contains(MLPSecondaryState.LNTESTIP);
      
    } else {
      return false;
    }
  }

  public boolean isTestFailed(){
    if (getSSTSet() != null) {
      return getSSTSet().contains(MLPSecondaryState.LNTESTFLT);
      
    } else {
      return false;
    }
  }

  public boolean isFLT(){
    if (getSSTSet() != null) {
      return getSSTSet().contains(MLPSecondaryState.FLT);
      
    } else {
      return false;
    }
  }

  public boolean isLos(){
    if (getSSTSet() != null) {
      return getSSTSet().contains(MLPSecondaryState.LOS);
      
    } else {
      return false;
    }
  }

  public boolean isTDROperated(){
    if (getSSTSet() != null) {
      return getSSTSet().contains(MLPSecondaryState.TDR);     
    } else {
      return false;
    }
  }

  public boolean isTDRStarted() {
    return isTDRStarted;
  }
  
  public void setIsTDRStarted(boolean isStarted) {
    this.isTDRStarted = isStarted;
  }
  
  public boolean isXRLoadIp(){
    if (getSSTSet() != null) {
      return getSSTSet().contains(MLPSecondaryState.XRLOADIP);     
    } else {
      return false;
    }
  }
  
  public boolean isXRLoadPend(){
    if (getSSTSet() != null) {
      return getSSTSet().contains(MLPSecondaryState.XRLOADPEND);     
    } else {
      return false;
    }
  }
  
  public boolean isSync(){
    if (getSSTSet() != null) {
      return getSSTSet().contains(MLPSecondaryState.SYNC);     
    } else {
      return false;
    }
  }
  
  /**
   * Chooses the direction from the current TACC state. When called from the event thread, the
   * command itself runs later on the TL1 worker.
   */
  public void switchTestAccess() {
    if (isInTestAccess()) {
      disconnectTestAccess();
    } else {
      connecTestAccess();
    }
  }
  
  /**
   * After a successful CONN-TACC the port is refreshed so the secondary states show the new state.
   * On a TL1 error the trimmed description is kept, an Already Operated reply is replaced by the
   * localized message, and the change is announced through manageEvents.
   */
  private void connecTestAccess() {
    if (SwingUtilities.isEventDispatchThread()) {
      this.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

        public void run() {
          connecTestAccess();
        }
        
      });
      return;
    }
    try {
      MetaLightCommand command = new MetaLightCommand(CommandVerb.CONN, CommandModifier.TACC);
      command.setAidWithoutChangeModifier(getAid());
      getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
      refresh(); 
    } catch (TL1ErrorException e) {
        errorString = e.getTL1Error().getErrorDescription().trim();
        if (errorString.contains("Already Operated")){
          errorString = GlobalResources.getLocalString("MLP.ErrorAlreadyOperated");
        }
        hasErrors = true;
        entityChanged = true;
        manageEvents();
      }
  }
    
 
  /**
   * Follows the same flow as connecting, but keeps the error text exactly as the element returned
   * it.
   */
  private void disconnectTestAccess() {
    if (SwingUtilities.isEventDispatchThread()) {
      this.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

        public void run() {
          disconnectTestAccess();
        }
        
      });
      return;
    }
    try{
    MetaLightCommand command = new MetaLightCommand(CommandVerb.DISC, CommandModifier.TACC);
    command.setAidWithoutChangeModifier(getAid());
    getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
    refresh(); 
    } catch (TL1ErrorException e) {
      errorString = e.getTL1Error().getErrorDescription().trim();
      hasErrors = true;
      entityChanged = true;
      manageEvents();
    }
  }
    
  /**
   * The command is built outside the try because only its execution throws TL1ErrorException. An
   * Already Operated reply is localized as it is when connecting.
   */
  public void operateTone() {
    if (SwingUtilities.isEventDispatchThread()) {
      this.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

        public void run() {
         operateTone();
        }
        
      });
      return;
    }
    MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.TONE);
    command.setAidWithoutChangeModifier(getAid());
    try {
      getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
      refresh(); 
      } catch (TL1ErrorException e) {
      errorString = e.getTL1Error().getErrorDescription().trim();
      if (errorString.contains("Already Operated")){
        errorString = GlobalResources.getLocalString("MLP.ErrorAlreadyOperated");
      }
      hasErrors = true;
      entityChanged = true;
      manageEvents();
        }
  }

  /**
   * Releases the tone with RLS-TONE and stores any error text without localization.
   */
  public void releaseTone() {
    if (SwingUtilities.isEventDispatchThread()) {
      this.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

        public void run() {
         releaseTone();
        }
        
      });
      return;
    }
    try {
      MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS, CommandModifier.TONE);
      command.setAidWithoutChangeModifier(getAid());
      getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
      refresh(); 
      } catch (TL1ErrorException e) {
      errorString = e.getTL1Error().getErrorDescription().trim();
      hasErrors = true;
      entityChanged = true;
      manageEvents();
        }
    }

  /**
   * @return the performanceMonitoringThreshold
   */
  public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
    return performanceMonitoringThreshold;
  }

  /**
   * @return the propertiesLineMlp
   */
  public HashMap getPropertiesLineMlp() {
    return propertiesLineMlp;
  }

  /**
   * @return the propertiesPerformanceMlp
   */
  public HashMap getPropertiesPerformanceMlp() {
    return propertiesPerformanceMlp;
  }
  
  /**
   * Works like operateTone but sends the tone type as the TYPE property and does not localize
   * errors. The Runnable captures the parameter, so it must stay effectively final.
   */
  public void operateToneType(ToneType toneTypeLocal) {
    if (SwingUtilities.isEventDispatchThread()) {
      this.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

        public void run() {
         operateToneType(toneTypeLocal);
        }
        
      });
      return;
    }
    try {
      MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.TONE);
      
      command.setProperty(MLPProperty.TYPE, toneTypeLocal);
      command.setAidWithoutChangeModifier(getAid());
      getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
      refresh();
    } catch (TL1ErrorException e) {
       errorString = e.getTL1Error().getErrorDescription().trim();
       hasErrors = true;
       entityChanged = true;
       manageEvents();
      }
  }
  
  /**
   * Uses the same COHSL lookup as getSite. No HSL, or a failed lookup, reads as not calibrating.
   */
  public boolean isHslInCalibration() {
    if (hsl==null) {return false;}
    else {
      COHSL cohsl = null;
      try {  
        cohsl = (COHSL)(getMetaLightNE().getHSL(hsl.getIndexes()[0]));
      } catch (Exception e) {
        return false;
      }
      return cohsl.getCalibrationProgress().isInProgress();
    }
  }
  
  public CAid getHSLAid() {
    return null;
  }
  
  /**
   * Both direction getters return the single currentRate value.
   */
  public Integer getDsCurrRate(){
    return currentRate;
  }
  
  public Integer getUsCurrRate(){
    return currentRate;
  }
  
 
}
