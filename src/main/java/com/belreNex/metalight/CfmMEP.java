package com.belreNex.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CCFMLowestAlarm;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.RetrieveConditions;
import com.belreNex.formatter.properties.FaultProperty;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties100e.CFMDomainProperty;
import com.belreNex.formatter.properties100e.CFMMEPProperty;
import com.belreNex.mlenum.CardSST;
import com.belreNex.mlenum.PrimaryState;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * CFM MEP Agent entity representing a CFM Maintenance End Point (MEP).
 * This class manages CFM MEP configuration, alarms, and remote MEP maintenance functions
 * including loopback and link trace capabilities.
 */
public class CfmMEP extends AlarmedAgentEntity implements ICFMMep, AutonomousClient,PerformanceMonitoredEntity,
                                                          PerformanceThresholdMonitoredEntity {

    /** Maximum number of remote MEPs supported by a single CFM MEP */
    public static final int MAX_REMOTE_MEP = 5;

    /** Collection of remote MEPs associated with this MEP */
    private transient ArrayList<EnabledAgentEntity> idToCfmRMEP = new ArrayList<>();

    /** Property fields descriptor map */
    private static Map<Property, String> prop;
    
    // Associated maintenance functions
    /** CFM loopback functionality for this MEP */
    private CFMLoopback cfmLoopback;
    
    /** CFM link trace functionality for this MEP */
    private CFMLinkTrace cfmLinkTrace;

    // Read/Write parameters
    /** CFM AID used for setting the current MEP */
    private CFMAid cfmMepAid;
    
    /** CFM MEP AID Name used for getting all parameters */
    private String cfmMepAidName;
    
    /** Lowest MEP Priority */
    private Integer alowestPrio;
    
    /** Highest MEP Priority received */
    private Integer ahighestPrio;
    
    /** Lowest defect alarm priority */
    private CCFMLowestAlarm lowestAlarmPri;
    
    /** FD Monitor Mode */
    private BoolYN fdMonitor;
    
    /** FL Monitor Mode */
    private BoolYN flMonitor;
    
    /** CCI State of the CFM MEP (Enable/Disable) */
    private BoolYN cciState;
    
    /** CoS priority value assigned to this MEP */
    private Integer cosPrio;
    
    /** MEP direction (Up/Down) */
    private CCFMDirection direction;
    
    /** MEP unique identifier */
    private Integer mepId;
    
    /** Port identifier */
    private String port;
    
    /** Primary VLAN ID */
    private Integer primaryVid;
    
    /** Defect states reported for this MEP */
    private BoolYN mepRdi;
    private BoolYN mepErrmac;
    private BoolYN mepRMepCCM;
    private BoolYN mepErrCCM;
    private BoolYN mepXConCCM;
    private BoolYN mepUnExp;
    private Integer mepLbrCount;
    
    // Associated Entities
    private String neTid;

    // Performance Monitoring
    private PerformanceMonitoring pm;
    private PerformanceMonitoringThreshold performanceMonitoringThreshold;
    private CFMMepStatistics statistics;
    /**
    * Initialize property field descriptor map.
    */
   private void initProperties () {
      // Builds the property-to-field-name map used for reflective updates from TL1 responses. The
      // map is static and built lazily on first getProperties call, so all instances share it.
      // Renaming any listed field breaks response parsing.
      prop = new HashMap<Property, String> ();

      try {
         prop.put (Property.SST_VER, "sst");
         associateProperty (prop, CFMMEPProperty.CFMMEP_AID, "cfmMepAidName");
         associateProperty (prop, CFMMEPProperty.LOWESTALARMPRI, "lowestAlarmPri");
         associateProperty (prop, CFMMEPProperty.FDMONITOR, "fdMonitor");
         associateProperty (prop, CFMMEPProperty.FLMONITOR, "flMonitor");
         associateProperty (prop, CFMMEPProperty.CCI_STATE, "cciState");
         associateProperty (prop, CFMMEPProperty.COSPRIO, "cosPrio");
         associateProperty (prop, CFMMEPProperty.DIRECTION, "direction");
         associateProperty (prop, CFMMEPProperty.ID, "mepId");
         associateProperty (prop, CFMMEPProperty.PORT, "port");
         associateProperty (prop, CFMMEPProperty.PRIMARY_VID, "primaryVid");
         associateProperty (prop, CFMMEPProperty.ALOWESTPRIO, "alowestPrio");
         associateProperty (prop, CFMMEPProperty.ALHIGHESTPRIO, "ahighestPrio");
         associateProperty (prop, CFMMEPProperty.RDI, "mepRdi");
         associateProperty (prop, CFMMEPProperty.ERRMAC, "mepErrmac");
         associateProperty (prop, CFMMEPProperty.RMEPCCM, "mepRMepCCM");
         associateProperty (prop, CFMMEPProperty.ERRCCM, "mepErrCCM");
         associateProperty (prop, CFMMEPProperty.XCONCCM, "mepXConCCM");
         associateProperty (prop, CFMMEPProperty.UNEXPMEP, "mepUnExp");
         associateProperty (prop, CFMMEPProperty.LBRCOUNT, "mepLbrCount");
      } catch (NoSuchFieldException exc) {
         // A missing field is treated as a programming error, not a device condition.
         throw new InternalSoftwareException ("One of the CFM MA fields not found");
      }
   }
   
   /**
    * Associate a property with its field.
    * 
    * @param map The property map to add to
    * @param prop The property to associate
    * @param fieldName The field name for this property
    * @throws NoSuchFieldException If the field is not found
    */
   private static void associateProperty (Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException {
      map.put (prop,fieldName);
   }
   /**
    * Creates a CFM MEP agent entity with the specified AID.
    *
    * @param ne The network element owning this MEP
    * @param mepAid The AID of the MEP
    * @param isRefresh Whether to refresh data after creation
    */
   public CfmMEP (MetaLightNE ne, CFMAid mepAid, boolean isRefresh) {
      super(mepAid, ne);
      isEnabled = true;
      cfmMepAid = mepAid;
      cfmMepAidName = mepAid.toString();
      neTid = ne.getTID();
      // Loopback and link trace are created for every MEP. Statistics exist only on TL1 7.1.2 and
      // later, so getStatistics may return null.
      cfmLoopback = new CFMLoopback(cfmMepAid, ne);
      cfmLinkTrace = new CFMLinkTrace(cfmMepAid, ne);
      if(ne.getProductSupport().isTl1VerSupport_7_1_2andUp())
         statistics = new CFMMepStatistics(cfmMepAid, ne);
      
      
      if (isRefresh)
      {
         getAlarmProvisioining().refresh();
        
      }
      // Performance monitoring objects exist only on Y.1731 NEs, so pm and the threshold may be
      // null otherwise. Remote MEPs load through RMEP on Y.1731 and through CFMRMEP on other NEs.
      if(getMetaLightNE ().isY1731()){
          
          pm = new PerformanceMonitoring(this, ne);
          performanceMonitoringThreshold = new PerformanceMonitoringThreshold(this,ne);
          
          if ( isRefresh  && getMetaLightNE ().isY1731 ()) {
                this.refreshY1731RemoteData();
          }
        }
      else if (isRefresh) {
          getCFMRemoteData();
      }
      // Registration as an autonomous client must be undone in destroy, or the dispatcher keeps
      // this MEP alive and keeps delivering events to it.
      this.getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public void notifyNewAutonomous (TL1Autonomous msg) {
      // A fault or event for this AID triggers a full refresh with alarms. This happens only while
      // the MEP is still registered in the NE's CFM MEP set, so no refresh runs for one that has
      // been deleted.
      if (    
              ((msg.getReport () == AutonomousReport.EVT_CFMMEP)
              ||(msg.getReport () == AutonomousReport.ALM))             
              && ((msg.getLine ().getProperty (FaultProperty.EVT_AID)).equals (getAid ().toString ()))
              && (getMetaLightNE ().getCFMMEPSet ().getEntity(getAid()) != null)){
          refresh(true);
      }  
      if (msg.getReport ().equals (AutonomousReport.DBCHG)) {
            // An RMEP command that is not a DLT reloads the remote MEP list. The loader depends on
            // the NE mode: Y.1731 uses RMEP, otherwise CFMRMEP. A DLT is ignored here, because
            // deleteRemoteMep already updates the list itself.
            if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.RMEP.toString().toUpperCase()) >= 0) {
                if (!msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().contains(CommandVerb.DLT.toString())){
                  if(getMetaLightNE().isY1731()){
                      // This is a notification of a new added Y1731 RemoteEndPoint of the same Mep
                       refreshY1731RemoteData();
                  }
                  else getCFMRemoteData();   // This is a notification of a new added CFMRemote of the same MEP
                }
            }
            else if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.CFMMEP.toString().toUpperCase()) >= 0) {
                // A CFMMEP change causes a refresh only for ED commands. accept has already
                // dropped this client's own edits.
                if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().contains(CommandVerb.ED.toString())){
                    refresh();   // This is most likely a notification from this CFM MEP
                }
            }
      }
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public boolean accept (TL1Autonomous msg) {
      if (!msg.getSid ().equals (getMetaLightNE ().getTID ())) {
         return false;
      }    

      // Fault and CFM MEP event reports are matched on the event AID alone. A DBCHG must also name
      // this MEP's AID in DBCHG_AIDS before its command text is examined.
      if (    ((msg.getReport () == AutonomousReport.EVT_CFMMEP)
              ||(msg.getReport () == AutonomousReport.ALM))             
              && ((msg.getLine ().getProperty (FaultProperty.EVT_AID)).equals (getAid ().toString ()))){
         return true;
      } else
      if (msg.getReport ().equals (AutonomousReport.DBCHG)) {
          if (!msg.getLine ().getProperty (LogProperty.DBCHG_AIDS).equals (getAid ().toString ()))
            return false;
         // The RMEP test runs before the CFMMEP test, so a command whose text contains both
         // modifiers is always accepted as a remote MEP change.
         if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.RMEP.toString().toUpperCase()) >= 0) {
             return true;
        }
        else if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.CFMMEP.toString().toUpperCase()) >= 0) {
            String aid = (String)msg.getLine ().getPropertyValue (LogProperty.DBCHG_AIDS,true);
            if (aid.equals(getAid().toString())){
                // An ED on this MEP is skipped when it came from this client's own user and link.
                // That edit was already applied locally, so skipping it avoids a second refresh.
                boolean sameUserWithSameLinkId = false;
                try 
                  {
                      String user = ne.getPair().getUser(ne);
                      String linkId=null;
                      try{ 
                          linkId= ne.getISession().getCID();
                      }catch(Exception ex){ex.printStackTrace();}
                      String dbchuser = msg.getLine().getPropertyValue(LogProperty.DBCHG_USERID)!=null? (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_USERID):null;
                      String dbchLinkId = msg.getLine().getPropertyValue(LogProperty.DBCHG_LINKID)!=null?(String)  msg.getLine ().getPropertyValue (LogProperty.DBCHG_LINKID):null;

                      // On remote access the device appends "-socket" to the link id. Only the
                      // first token is compared with this session's CID. Example: "12-3" becomes
                      // "12". A null dbchLinkId makes the tokenizer throw, which the catch below
                      // absorbs, leaving the flag false.
                      if (ne.isRemoteAccess()){ // Remove the socket number from the linkId
                        StringTokenizer strtok = new StringTokenizer(dbchLinkId,"-");
                        if (strtok.countTokens()>=1){
                            dbchLinkId=strtok.nextToken();
                        }
                      }
                      // The match needs both user and link id to be non-null and equal. Any
                      // failure above leaves the flag false, so the event is accepted.
                      sameUserWithSameLinkId = dbchuser !=null && dbchuser.equals(user) &&
                                                            dbchLinkId !=null && dbchLinkId.equals(linkId);
                  }
                  catch(Exception e)
                  {
                      e.printStackTrace();
                  }
                 if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().contains(CommandVerb.ED.toString()) && !sameUserWithSameLinkId){
                        return true;
                 }
                }
         }
      }
      return false;
   }

   /**
    * Refreshes this MEP's data, and optionally its alarms, from the device.
    */
   @Override
   public void refresh(final boolean refreshAlarms) {

      // Every TL1 exchange must run off the Swing event thread. Called on the EDT, this method
      // requeues itself on the NE's TL1 worker and returns at once, so callers cannot expect the
      // data to be updated on return. The same pattern repeats in the other remote and state
      // methods.
      if (SwingUtilities.isEventDispatchThread()) {
         getMetaLightNE ().getMetaLightPair ().getNetworkElement ().getTL1Worker ().invokeLater (new Runnable() {
            public void run() {
               refresh(refreshAlarms);
            }
         });
         return;
      }

      TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
      TL1Response resp1 = null;

      // Alarms are fetched only when the MEP answered, so an inaccessible MEP costs one command,
      // not two. Newer products that report years in alarms query by this AID. Older ones fetch
      // conditions for every CFM MEP.
      if (refreshAlarms && (response.getLines ().length > 0)) {
          MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(AIDType.CFM_MEP);
          if(getMetaLightNE().getProductSupport().isSupportYearInAlarms()){
              retrieveAlarmsCommand = new RetrieveConditions(getAid(), true);                
           }
          resp1 = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());  
      }
      
      final TL1Response alarmsResp = resp1;

      try {
         // An empty response means the MEP is gone or unreachable. It is marked disabled and its
         // properties are cleared. alarmsResp is always null on this path.
         if (response.getLines().length == 0) {
            //this agent is not accessible, set flags to false
            updateEnabledState(false);
            clearProperties ();
          
            refreshAlarms(alarmsResp);
            manageEvents();

         } else {
          
            // The first response line is mapped onto fields by reflection through getProperties.
            // Field names in initProperties must therefore match the declared field names exactly.
            response.getLines()[0].applyProperties(this, getProperties());
            entityChanged = true;
            updateEnabledState(true);
            applyNewPST((PrimaryState) response.getLines()[0].getPropertyValue(Property.PST_VER));
            if (refreshAlarms) {
                this.refreshAlarms(alarmsResp);
            }
            
            manageEvents();
         }
      } catch (Exception exc) {
      }
      // The owning set is always marked changed and notified, even when the refresh failed, so
      // listeners on the set still see the update.
      getMetaLightNE ().getCFMMEPSet ().entityChanged = true;
      getMetaLightNE ().getCFMMEPSet ().manageEvents ();
   }

   @Override
   /**
    * Destroys this CFM MEP and all its resources.
    */
   public void destroy() {
      // Each link in the chain is null-checked, because destroy can run after the NE interface has
      // been torn down.
      if (getMetaLightNE ()!= null && getMetaLightNE ().getInterface ()!= null && getMetaLightNE ().getInterface ().getAutonomousDispatcher ()!= null) {
         getMetaLightNE ().getInterface ().getAutonomousDispatcher ().deleteClient (this);
      }
      if(pm!=null){
        pm.destroy();
        pm =null;
      }
      
      if (performanceMonitoringThreshold !=null){
          performanceMonitoringThreshold.destroy();
          performanceMonitoringThreshold = null;
      }
      super.destroy();
   }

   public String getNETID() {
      return this.neTid;
   }

   /**
    * Returns the AID of this MEP.
    * 
    * @return The CFM MEP AID
    */
   public CFMAid getCfmMEPAid() {
      return cfmMepAid;
   }   
   
   /**
    * Returns the Parent MA of this MEP.
    *
    * @return The parent MA
    */
   public ICFMMA getMAParent() {
      return (ICFMMA)getMetaLightNE ().getCfmMASet ().getEntity (getMAParentAid ());
   }
   
   /**
    * Returns the Parent MA of this MEP.
    *
    * @return The parent MA
    */
   public ICFMMA getCFMMAParent() {
      return (ICFMMA)getMetaLightNE ().getCfmMASet ().getEntity (getMAParentAid ());
   }
  
   /**
    * Returns the MEP Aid Name.
    * 
    * @return MEP Aid Name
    */
   public String getCfmMepAidName() {
      return cfmMepAidName.toString();
   }  

   /**
    * Set the new CFM MEP AID.
    * 
    * @param aid CFMAid Object
    */
   public void setCfmMEPAid(CAid aid) {
      cfmMepAid = (CFMAid)aid;
      cfmMepAidName = aid.toString();
      this.addSetCall("cfmMepAidName", aid.toString());
   }  
   
   /**
    * Set the Unique MEP ID (1-8191). Not Settable after MEP as been created.
    * 
    * @param id MEP ID
    */
   public void setTl1CfmMEPId(Integer id) {
      // Set calls are always recorded. The local field is updated only when creating, not editing.
      // The same pattern holds for the setters below.
      if (!isEdit()) {
         this.mepId = id;
      }
      addSetCall("mepId", id);
   }
   
   /**
    * Set the Lowest MEP Priority.
    * 
    * @param value Lowest MEP Priority
    */
   public void setTl1CfmMEPLowestPrio(Integer value) {
          if (!isEdit())
  			alowestPrio = value;
          addSetCall("alowestPrio", value); 

   }
   
   /**
    * Set the Lowest Defect Accepted for the current MEP.
    * 
    * @param value Lowest Priority defect
    */
   public void setTl1CfmMepLowestAlarm(StringEnumeration value) {
      if (!isEdit())
         lowestAlarmPri = (CCFMLowestAlarm) value;
      addSetCall("lowestAlarmPri", value); 
   }
   
   /**
    * Set the Primary VLAN ID.
    * 
    * @param value Primary VLAN ID
    */
   public void setTl1CfmMEPPrimaryVID(Integer value) {
      if (!isEdit())
         primaryVid = value;
      addSetCall("primaryVid", value);
   }
 
   /**
    * Set CCI status to Enable or Disable.
    * 
    * @param value State of the CCI
    */
   public void setTl1CfmMEPCCIState(BoolYN value) {
   	  if (!isEdit())
   		 cciState = value;
   	  addSetCall("cciState",value);
   }
   
   /**
    * Set CCM 802.1p Priority value.
    * 
    * @param value CoS priority
    */
   public void setTl1CfmMEPCosPrio(Integer value) {
      if (!isEdit())
    	  cosPrio = value;
    addSetCall("cosPrio",value);
   }
   
   /**
    * Set the MEP Direction (Down or Up).
    * 
    * @param value MEP Direction
    */
   public void setTl1CfmMEPDirection(StringEnumeration value) {
      if (!isEdit())
         direction = (CCFMDirection) value;
      addSetCall("direction", value); 
   }
   
   /**
    * Set the associated Port.
    * 
    * @param value Port AID
    */
   public void setTl1CfmMEPPort(String value) {
          if (!isEdit())
        	port = value;
          addSetCall("port", value); 

   }
   
   /**
    * Set the FD Monitor Mode
    * 
    * @param fdMonitor FD Monitor Mode
    */
   public void setTl1CfmMEPFDMonitor(BoolYN fdMonitor) {
      if (!isEdit())
         this.fdMonitor = fdMonitor;
      addSetCall("fdMonitor", fdMonitor); 
   }
   
   /**
    * Set the FL Monitor Mode
    * 
    * @param flMonitor FL Monitor Mode
    */
   public void setTl1CfmMEPFLMonitor(BoolYN flMonitor) {
      if (!isEdit())
         this.flMonitor = flMonitor;
      addSetCall("flMonitor", flMonitor); 
   }
   
   /**
    * Returns the Lowest Alarm Priority.
    * 
    * @return Lowest Priority
    */
   public CCFMLowestAlarm getLowestAlarm() {
      return lowestAlarmPri;
   }
   
   /**
    * Returns the MEP Lowest priority.
    * 
    * @return MEP priority
    */
   public Integer getMEPLowestPrio() {
      return this.alowestPrio;
   }
   
   /**
    * Returns the MEP Highest priority received.
    * 
    * @return MEP priority
    */
   public Integer getMEPHighestPrio() {
      return this.ahighestPrio;
   }

   /**
    * Returns the MEP CCI State Enable/Disable.
    * 
    * @return MEP CCI State
    */
   public BoolYN getMEPCCIState() {
      return this.cciState;
   }

   /**
    * Returns the MEP's Coss Priority.
    * 
    * @return MEP Cos Priority
    */
   public Object getMEPCosPrio() {
      return this.cosPrio;
   }
   
   /**
    * Returns the MEP's Direction in regard of the port (UP or DOWN).
    * 
    * @return MEP direction
    */
   public CCFMDirection getMEPDirection(){
      return this.direction;
   }

   /**
    * Returns the MEP ID.
    * 
    * @return MEP ID
    */
   public Integer getMEPId() {
      return this.mepId;
   }
   
   /**
    * Returns the MEP's associated Port.
    * 
    * @return associated Port
    */
   public String getMEPPort() {
      return this.port;
   }

   /**
    * Returns the MEP's VLAN ID.
    * 
    * @return Primary VID
    */
   public Integer getMEPPrimaryVid() {
      return this.primaryVid;
   }
   
   /**
    * Returns the MEP RDI - Fault Remote CFM MEP is reporting a failure.
    * 
    * @return MEP RDI
    */
   public BoolYN getMEPRdi() {
      return this.mepRdi;
   }

   /**
    * Returns the MEP ErrMac - Failure in receiving a MAC_status message from the Remote CFM MEP.
    * 
    * @return Error MAC
    */
   public BoolYN getMEPErrMAC() {
      return this.mepErrmac;
   }

   /**
    * Returns the MEP RMepCCM - Failure is receiving a CCM from the Remote CFM MEP.
    * 
    * @return RMep CCM
    */
   public BoolYN getMEPRMepCCM() {
      return this.mepRMepCCM;
   }

   /**
    * Returns the MEP ErrCCM - Failure is receiving a CCM from the Local CFM MEP.;
    * 
    * @return Error CCM
    */
   public BoolYN getMEPErrCCM() {
      return this.mepErrCCM;
   }   

   /**
    * Returns the MEP XConCCM - Failure is receiving a CCM from the Remote CFM MEP.;
    * 
    * @return XCon CCM
    */
   public BoolYN getMEPXConCCM() {
      return this.mepXConCCM;
   }
   
   /**
    * Returns the MEP UnExpMep - Failure is receiving a CCM from the Remote CFM MEP.;
    * 
    * @return UnExpMEP
    */
   public BoolYN getMEPUnExp() {
      return this.mepUnExp;
   }
   /**
    * Returns the MEP LBR Count - Returns number of Loopback received
   * 
   * @return LBR count
   */
   public Integer getMEPLbrCount() {
      return this.mepLbrCount;
   }   
   /**
    * Returns the CFM Monitor Status. 
    * 
    * @return FDMonitor
    */
   public BoolYN getFdMonitor() {
      return this.fdMonitor;
   }   
   
   /**
    * Returns the CFM Monitor Status.
    * 
    * @return FlMonitor
    */
   public BoolYN getFlMonitor() {
      return this.flMonitor;
   }
   
   /**
    * Returns the Loopback associated to the CFM MEP.
    * 
    * @return CFM Loopback
    */
   public CFMLoopback getCFMLoopback() {
      return cfmLoopback;
   }
   
   /**
    * Clear previous loopback data and gather new Loopback information received.
    */
   public void getLoopbackData() {
      getCFMLoopback().getLoopbackData();
   }
   
   /**
    * Returns the Link Trace associated to the CFM MEP.
    * 
    * @return CFM Link Trace
    */
   public CFMLinkTrace getCFMLinkTrace() {
      return cfmLinkTrace;
   }
   
   /**
    * Clear previous Link trace data and gather new Link Trace information received.
    */
   public void getLinkTraceData() {
      getCFMLinkTrace().getLinkTraceData();
   }

   /**
    * Returns the statistics associated to the CFM MEP.
    * 
    * @return CFM MEP Statistics
    */
    public CFMMepStatistics getStatistics() {
        return statistics;
    }

    // Performance Monitoring
   public PerformanceMonitoring getPerformanceMonitoring(){  
        return pm;
   }
   
   public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold(){
       return this.performanceMonitoringThreshold;
   }
   
   /**
    * {@inheritDoc}
    */
   public void delete () throws TL1ErrorException { 
       // Remote MEPs are removed before the MEP itself: each one deleted on Y.1731, all
       // re-initialised otherwise. A TL1 error there is only logged, and the MEP delete still
       // proceeds.
       if ( idToCfmRMEP.size () > 0 ) {
           try {
               if(getMetaLightNE ().isY1731()){
                   this.deleteAllRemotesMep();
               }else{
                   this.initCFMRMep();
               }
           }catch ( TL1ErrorException e ) {
                DebugUtil.printStackTrace (e, 2);
            }
       }
       MetaLightCommand cmd = new MetaLightCommand (CommandVerb.DLT, CommandModifier.CFMMEP);
       cmd.setProperty( CFMMEPProperty.CFMMEP_AID, cfmMepAidName);               
       getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
       setAccessble (false);
       getMetaLightNE ().fireAccessibilityEvent (new AccessibilityEvent (this));       
   }
   
   
    // BELOW ARE THE METHODS THAT WILL MANAGE THE REMOTE MEP STUFF
    
    public ICFMMepRemote[] getCFMRemote(){
        ICFMMepRemote[] cfmRemotes = new ICFMMepRemote[idToCfmRMEP.size ()];
        return idToCfmRMEP.toArray (cfmRemotes);
    }   
    public int getCFMRemoteCount(){
       return this.idToCfmRMEP.size();
  }

    public int getMaxCFMRemote(){
       return MAX_REMOTE_MEP;
  }
  /**
    * Returns the remote MEPs as agent entities.
    */
   @Override
   public CAgentEntity[] getCFMRemoteAsAgentEntity () {
      CAgentEntity[] cfmRemotes = new CAgentEntity[idToCfmRMEP.size ()];
      return idToCfmRMEP.toArray (cfmRemotes);
   }
   


   public void getCFMRemoteData(){
       if (SwingUtilities.isEventDispatchThread()){
           getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
               @Override 
               public void run(){
                    getCFMRemoteData();
               }
           });
           return;
       }
       try{
           // The list is cleared before the query, so a failed query leaves it empty. Each line's
           // domain id must parse as an integer, or the remaining lines are skipped.
           idToCfmRMEP.clear ();
           MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.CFMRMEP);

           cmd.setAidWithoutChangeModifier(this.getAid());
           TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
           CFMMepRemote cfmRMEP = null;
           for(int i=0; i<resp.getLines().length; i++) {
               String remoteID = (String) resp.getLines()[i].getPropertyValue(CFMDomainProperty.CFMDOMAIN_ID);   
               Integer remID = new Integer(remoteID);
               cfmRMEP =  new CFMMepRemote((CFMAid)this.getAid(), remID, this.getMetaLightNE());
               resp.getLines()[i].applyProperties(cfmRMEP, cfmRMEP.getProperties ());
               this.addCfmRMepToMap((CFMAid)this.getAid(), cfmRMEP);
           } // For each CFM Remote of the same CFMMEP
       } catch(Exception e) {
           e.printStackTrace();
       }
   }
   
    public void refreshY1731RemoteData(){
        
        if ( SwingUtilities.isEventDispatchThread () ) {
         getMetaLightNE ().getMetaLightPair ().getNetworkElement ().getTL1Worker ().invokeLater (new Runnable() {
            @Override
            public void run() {
               refreshY1731RemoteData ();
            }
         });
         return;
        }
        
       try{
           MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.RMEP);
           cmd.setAidWithoutChangeModifier(this.getAid());
           TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
         
           // An empty reply means every remote MEP was deleted. The list is cleared, and
           // entityChanged is set only if something was actually removed.
           if(resp.getLines().length != 0) {
               
               this.idToCfmRMEP.clear ();
               for(int i=0; i<resp.getLines().length; i++) {
                   
                   String remoteStrAid = (String) resp.getLines()[i].getPropertyValue(CFMMEPProperty.RMEPAID_STR); 
                   CFMMepRemote cfmRMEP =  new CFMMepRemote(this.getAid(), remoteStrAid,this.getMetaLightNE());
                   
                   if(resp.getLines()[i].applyProperties(cfmRMEP, cfmRMEP.getProperties ())){
                       entityChanged = true ;
                   }
                   // Each remote is tagged with this MEP's AID so that it can address commands to
                   // its parent.
                   cfmRMEP.setCfmMepAid( this.cfmMepAid.toString());
                   this.addCfmRMepToMap((CFMAid)this.getAid(), cfmRMEP);
               } // For each Remote MEP of this MEP
           }
           else{
              if (idToCfmRMEP.size () >0){
                  entityChanged = true; 
              }
              this.idToCfmRMEP.clear ();   // All RemoteMep of this CFM MEP has been deleted
           }
           this.manageEvents();
       } catch(Exception e) {
           e.printStackTrace();
       }
   }    
   
   public void deleteRemoteMep(String cfmRMEPAid){
        ICFMMepRemote cfmRMEP = this.getRemoteMEP(cfmRMEPAid);
        if (cfmRMEP!=null){
            try {
                cfmRMEP.delete();
                this.removeCfmRMepFromMap((CFMMepRemote)cfmRMEP);
            } catch(Exception e) {
               new ExcHandler().handle (e);
            }
            finally {
               // The finally block runs after both success and failure, so the MEP view stays in
               // sync either way.
               this.refresh();
               entityChanged=true;
               super.manageEvents ();
            }
        }
   }
   
   /**
    * A TL1 error stops the loop, leaving later remotes undeleted. Other errors are reported and
    * the loop moves on to the next remote.
    */
   public void deleteAllRemotesMep() throws TL1ErrorException{  // this will be called for both Y1731 and !Y1731
      ICFMMepRemote[] cfmMepRemotes = this.getCFMRemote();
      ICFMMepRemote cfmRMEP = null;
      
        for (int i=0;i<cfmMepRemotes.length;i++){
            cfmRMEP = cfmMepRemotes[i];
            if (cfmRMEP!=null){
                try {
                    cfmRMEP.delete();
                    this.removeCfmRMepFromMap((CFMMepRemote)cfmRMEP);
                } catch(TL1ErrorException e){
                    throw e;
                }catch (Exception e) {
                    new ExcHandler().handle (e);
                }
            }
        }
   }

   public ICFMMepRemote getRemoteMEP(String remoteMEPAid) {
         ICFMMepRemote[] remotes = this.getCFMRemote ();
         for (int i=0;i<remotes.length;i++){
             if (remotes[i].getRemoteMepAIDStr()!= null && remotes[i].getRemoteMepAIDStr().equals(remoteMEPAid)){
                 return remotes[i];
             }
         }
         return null;
   }
    
   /**
    * With no AID given, the first free slot is used. If all MAX_REMOTE_MEP slots are taken, get(0)
    * throws, and that error goes to the handler. A TL1 error propagates and skips the refresh.
    */
   public void addRMep(String remoteAid , Integer remoteId){  //remoteAid can be null 

       try {
           ArrayList <String> rmepAid = getFreeRMEPAids();   
           if (remoteAid == null) remoteAid = rmepAid.get(0);
           MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT,CommandModifier.RMEP);
           cmd.setAidWithoutChangeModifier(this.getAid());
           cmd.setProperty(CFMMEPProperty.RMEPAID_STR, remoteAid);
           cmd.setProperty(CFMMEPProperty.RMEPID, remoteId);
           getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()); //Save the Command
        }
        catch(TL1ErrorException exc){
           throw exc;
        }
        catch (Exception e) {
            new ExcHandler().handle (e);
        }
        refreshY1731RemoteData(); //if error, it will not get to here


   }
   
   /**
    * Duplicates are ignored. Both list mutators lock on this, although other readers iterate the
    * list without locking.
    */
   private void addCfmRMepToMap(CFMAid cfmMEPAid,CFMMepRemote cfmRMEP) {
        if(idToCfmRMEP == null) return;
        synchronized (this) {
            if(!idToCfmRMEP.contains(cfmRMEP))
				idToCfmRMEP.add(cfmRMEP);
		}
   }
   
   private void removeCfmRMepFromMap(CFMMepRemote cfmRMEP) {
        if(idToCfmRMEP == null) return;
        synchronized (this) {
            if(idToCfmRMEP.contains(cfmRMEP))
				idToCfmRMEP.remove(cfmRMEP);
        }
   } 
   
   /**
      * Returns the CFM Remote MEP associated to the current mep Aid.
      * 
      * @param cfmMEPAid Requested Mep Aid
      */
   public CFMDomain getCFMRMEP(CFMAid cfmMEPAid) {
      for (int i=0;i<idToCfmRMEP.size();i++){
         if (((CFMDomain)idToCfmRMEP.get(i)).getAid()!=null && ((CFMDomain)idToCfmRMEP.get(i)).getAid().toString().equals(cfmMEPAid.toString())){
            return (CFMDomain)idToCfmRMEP.get(i);
         }
      }
      return null;
   }
   
    /**
    * just a wrapper to get access to the protected method from AlarmedAgentEntity
    */
   protected void doUpdateAgent() {
      super.doUpdateAgent ();        
   }

     
   /**
    * {@inheritDoc}
    */
   public boolean isDomainParent(ICFMDomain domain) {
      int  domainIdx [] = domain.getAid().getIndexes();
      int mepIdx [] = getIdxFromCFMMEPName(getCfmMepAidName());
   
      // Compares domain index and level, the first two AID indexes.
      if (domainIdx[0]  == mepIdx[0] &&
          domainIdx[1]  == mepIdx[1] ){
         return true ;
      }
      return false; 
   }
   
  
   public boolean isMAParent(CfmMA ma){
       int maIdx [] = ma.getAid().getIndexes();
       int mepIdx [] = getIdxFromCFMMEPName(getCfmMepAidName());

       // An MA is the parent when domain index, level and MA index all match.
       if (maIdx[0] == mepIdx[0] &&
           maIdx[1] == mepIdx[1] &&
           maIdx[2] == mepIdx[2] ) {
           return true;
       }
       return false;
   }
   /**  mep-<CFMIndex>-<CFMLevel>
    * {@inheritDoc}
    */
    public CAid getDomainParent() {  // The parent AID is derived from the MEP AID indexes
        int mepIdx [] = getIdxFromCFMMEPName(getCfmMepAidName());
        
        // Example: MEP-2-3-5-7 yields domain AID (2, 3) and MA AID (2, 3, 5).
        CFMAid temp = new CFMAid(AIDType.CFM_DOMAIN, mepIdx[0], mepIdx[1]);
        temp.setPrefix(AIDPrefix.CFM_DOMAIN);
        return temp ;  
     }

    /** mep-<CFMIndex>-<CFMLevel>-<MAIndex>-<MEPIndex>
    * {@inheritDoc}
     */
    public CAid getMAParentAid() {  // The parent AID is derived from the MEP AID indexes
        int mepIdx [] = getIdxFromCFMMEPName(getCfmMepAidName());

        CFMAid temp = new CFMAid(AIDType.CFM_MA, mepIdx[0], mepIdx[1],mepIdx[2]);
        temp.setPrefix(AIDPrefix.CFM_MA);
        return temp;
    }
    
    /**
     * @param maAid
     * @param portAid
     * @return true if the given port is a MEP port in the MA
     */
    public boolean isPortMep(CAid maAid, String portAid) {
        ICFMMep[] allMeps = getMetaLightNE ().getCFMMEPSet ().getAllCfmMEPPerMA(maAid);
        if (allMeps != null)
	        for (int i = 0; i < allMeps.length; i++)
	        {
	            // A MEP whose port is null throws here.
	            if (allMeps[i].getMEPPort().equalsIgnoreCase(portAid))
	            {
	                return true;
	            }
	        }
        return false;
    }
    
    /**
    * Example Mep-1-3-2-1
    * <Prefix>-<CFM Domain Index>-<CFM Domain Level>-<CFM MA Index>-<CFM MEP Index>
    * 			For example, MEP-2-3-5-7 indicates Domain Index 2, Domain Level 3, MA Index 5, and MEP Index 7.
    * 
    * @param cfmAid
    * @return int array of indexes
    */
    public static int[] getIdxFromCFMMEPName(String cfmAid) {
       // Parses a MEP AID of the form prefix-domainIndex-domainLevel-maIndex-mepIndex into four
       // ints. Example: "MEP-2-3-5-7" yields {2, 3, 5, 7}. Any name that does not split into
       // exactly five dash-separated tokens yields {0, 0, 0, 0}. A non-numeric token makes
       // parseInt throw NumberFormatException.
       StringTokenizer stToken = new StringTokenizer(cfmAid, "-");
       String cfmStr = "";
       String cfmIndexNum = "";
       String cfmLevelNum = "";
       String cfmMaIdx = "";
       String cfmMepIdx = "";
       // Only an exact five-token name is read. With four or six tokens all fields stay empty, so
       // every index stays 0.
       if (stToken.countTokens() == 5){
          cfmStr = stToken.nextToken();
          cfmIndexNum = stToken.nextToken();
          cfmLevelNum = stToken.nextToken();
          cfmMaIdx = stToken.nextToken();
          cfmMepIdx = stToken.nextToken();
       }
       // The prefix token is dropped, so the array has four slots, not five.
       int[] cfmIdx = new int[4];
       if (!cfmIndexNum.equals("")){
          cfmIdx[0] = Integer.parseInt(cfmIndexNum);
       }
       if (!cfmLevelNum.equals("")){
          cfmIdx[1] = Integer.parseInt(cfmLevelNum);
       }
       if (!cfmMaIdx.equals("")){
          cfmIdx[2] = Integer.parseInt(cfmMaIdx);
       }
       if (!cfmMepIdx.equals("")){
          cfmIdx[3] = Integer.parseInt(cfmMepIdx);
       }
       return cfmIdx;      
    }
    
    public void initCFMRMep () throws TL1ErrorException{
        if ( SwingUtilities.isEventDispatchThread () ) {
            getMetaLightNE ().getMetaLightPair ().getNetworkElement ().getTL1Worker ().invokeLater (new Runnable() {
            public void run() {
               initCFMRMep ();
            }
         });
         return;
         }
        MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.CFMRMEP);
        command.setAidWithoutChangeModifier(getAid());
        // A TL1 error is rethrown only when the call runs directly off the EDT. The requeued path
        // swallows nothing extra, but the caller never sees the error.
        try {
        	getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        }
        catch(TL1ErrorException e){
            throw e;
        }
        finally {
            refresh();
        }
    } 
    
    
   public void initCFMRMep (final String key){
       if ( SwingUtilities.isEventDispatchThread () ) {
            getMetaLightNE ().getMetaLightPair ().getNetworkElement ().getTL1Worker ().invokeLater (new Runnable() {
            public void run() {
               initCFMRMep (key);
            }
         });
         return;
         }
        MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.CFMRMEP);
        command.setAidWithoutChangeModifier(getAid());
        
        try {
            // The key-based variants send the command through the NE found by TID. They do nothing
            // when that NE or its pair is absent, and they do not refresh this MEP.
            IVersionNetworkElement verNetwork = GlobalResources.getNEByTID(key);
            if(verNetwork!= null && verNetwork.getPairModel().getPair() != null)
                verNetwork.getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
                                  
        }
        catch(TL1ErrorException e){
            new ExcHandler().exceptionParser(e);
        }
    }
   
   public void suspendedCFMRMep (){
       if ( SwingUtilities.isEventDispatchThread () ) {
            getMetaLightNE ().getMetaLightPair ().getNetworkElement ().getTL1Worker ().invokeLater (new Runnable() {
            public void run() {
               suspendedCFMRMep ();
            }
         });
         return;
         }
        MetaLightCommand command = new MetaLightCommand(CommandVerb.RMV, CommandModifier.CFMMEP);
        command.setAidWithoutChangeModifier(getAid());
        try {
        	getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        }
        catch(TL1ErrorException e){
            new ExcHandler().exceptionParser(e);
        }
        finally {
            refresh();
        }
   }
    
   public void suspendedCFMRMep (final String key){
       if ( SwingUtilities.isEventDispatchThread () ) {
            getMetaLightNE ().getMetaLightPair ().getNetworkElement ().getTL1Worker ().invokeLater (new Runnable() {
            public void run() {
               suspendedCFMRMep (key);
            }
         });
         return;
         }
        MetaLightCommand command = new MetaLightCommand(CommandVerb.RMV, CommandModifier.CFMMEP);
        command.setAidWithoutChangeModifier(getAid());
        
        try {
            IVersionNetworkElement verNetwork = GlobalResources.getNEByTID(key);
            if(verNetwork!= null && verNetwork.getPairModel().getPair() != null)
                verNetwork.getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        }
        catch(TL1ErrorException e){
            new ExcHandler().exceptionParser(e);
        }
    }
   
    public void resumeCFMRMep (){
       if ( SwingUtilities.isEventDispatchThread () ) {
            getMetaLightNE ().getMetaLightPair ().getNetworkElement ().getTL1Worker ().invokeLater (new Runnable() {
            public void run() {
               resumeCFMRMep ();
            }
         });
         return;
         }
        MetaLightCommand command = new MetaLightCommand(CommandVerb.RST, CommandModifier.CFMMEP);
        command.setAidWithoutChangeModifier(getAid());
        try {
        	getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        }
        catch(TL1ErrorException e){
            new ExcHandler().exceptionParser(e);
        }
        finally {
            refresh();
        }
    }    
    
    public void resumeCFMRMep (final String key){
       if ( SwingUtilities.isEventDispatchThread () ) {
            getMetaLightNE ().getMetaLightPair ().getNetworkElement ().getTL1Worker ().invokeLater (new Runnable() {
            public void run() {
               resumeCFMRMep (key);
            }
         });
         return;
         }
        MetaLightCommand command = new MetaLightCommand(CommandVerb.RST, CommandModifier.CFMMEP);
        command.setAidWithoutChangeModifier(getAid());
        
        try {
            IVersionNetworkElement verNetwork = GlobalResources.getNEByTID(key);
            if(verNetwork!=null && verNetwork.getPairModel().getPair() != null)
                verNetwork.getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        }
        catch(TL1ErrorException e){
            new ExcHandler().exceptionParser(e);
        }
    } 
    
    public boolean isRemoteMEPExist(String remoteMEPAid){
       ICFMMepRemote[] remotes = this.getCFMRemote ();
         for (int i=0;i<remotes.length;i++){
             if (remotes[i].getRemoteMepAIDStr()!= null && remotes[i].getRemoteMepAIDStr().equals(remoteMEPAid)){
                 return true;
             }
         }
         return false; 
   }
    
   
  /*  The AID format is <CFM_RMEP prefix>-<REMOTE NUMBER>. The REMOTE NUMBER range is
    1-5 . This is unrelated to the actual RemoteMepId*/
    public ArrayList <String> getFreeRMEPAids (){
      String aid = null;
      ArrayList <String> rmepAidsList = new ArrayList<>();
      for(int i=1; i<MAX_REMOTE_MEP+1;i++){
             aid = AIDPrefix.CFM_RMEP+"-"+i;
         if (!isRemoteMEPExist(aid)){
             rmepAidsList.add(aid);
         }
      } 
      return rmepAidsList;
   }  
    
    
   /**
    * {@inheritDoc}
    */
   @Override
   public Map<Property, String> getProperties () {
      if (prop == null)
         initProperties ();
      return prop;
   }

   /**
    * {@inheritDoc}
    */
   public boolean isEnabled () {
      return true;
   }
   
    public boolean isCfmMepSstFlt(){
        // Fault means the SST string contains the FLT value anywhere in it.
        if(this.getSST() != null && this.getSST().indexOf(CardSST.FLT.getTl1value()) >= 0){
            return true;
        }
                 
        return false;
    }

    /**
     * Checks if the CFM MEP has at least one error.
     * @return true if the MEP has RMepCCM, ErrMac, ErrCCM, XConCCM, or UnExpected error
     */
    public boolean hasAtLeastOneError(){
        // A null defect flag counts as no error.
        boolean rmepCCM = getMEPRMepCCM() == null ? false : getMEPRMepCCM().booleanValue();
        boolean errMac  = getMEPErrMAC() == null ? false : getMEPErrMAC().booleanValue();
        boolean errCCM  = getMEPErrCCM() == null ? false : getMEPErrCCM().booleanValue();
        boolean xConCCM = getMEPXConCCM() == null ? false : getMEPXConCCM().booleanValue();
        boolean unExpected = getMEPUnExp() == null ? false : getMEPUnExp().booleanValue();
        return rmepCCM || errMac || errCCM || xConCCM || unExpected;
    }    
     
    
   /**
    * This method convert from TL1String to CAid
    * @param  value
    * @return CAid
    */
   public static CAid getCfmMepAidFromString (String value){
       return CAid.valueOf (CfmMEP.class.getPackage (), value);
   }
   
 
   /**
    * {@inheritDoc}
    */
   public Class<String> getSSTClass()
   {
      return String.class;
   }   

	/**
	 * {@inheritDoc}
	 */
	public CAgentEntity getAgentEntity() {
   		return this;
   }

   /**
    * Identity rests on the CFM AID alone. setCfmMEPAid therefore changes the hash of an object
    * that may already sit in a hashed collection.
    */
   @Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((cfmMepAid == null) ? 0 : cfmMepAid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		CfmMEP other = (CfmMEP) obj;
		if (cfmMepAid == null) {
			if (other.cfmMepAid != null) {
				return false;
			}
		} else if (!cfmMepAid.equals(other.cfmMepAid)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns a MEP id with its Aid.
	 * 
	 * @return <MEP Id(<Aid>)>
	 */
	public String getIdWithAid()
	{
		return getMEPId() + "(" + getAid().toString() + ")";
	}
	
	/**
	 * Get a list of port-rules that use this MEP
	 * @return list of ports names
	 */
    public String isUsedAsLlcf() {
        String strPorts = "";
        ArrayList<EthernetPort> ports = getMetaLightNE().getEthernetPorts();
        for (int i=0; i< ports.size(); i++){
            if(ports.get(i).getLlcfMepTrigger().indexOf(getCfmMepAidName()) >= 0){
                // Reference comparison with the "" literal works only because strPorts starts as
                // that same interned literal and is replaced by a new string after the first
                // append.
                if (strPorts != ""){
                    strPorts += " & ";
                }
                strPorts += ports.get(i).getAidStr();
            }
        }
        // With no matching port, the localised NONE text is returned instead of an empty string.
        return strPorts=="" ? GlobalResources.getLocalString(AIDPrefix.NONE) : strPorts;   
    }  

}
