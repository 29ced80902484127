package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IBridgeTracer;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties100e.EthBridgeProperty;
import com.belreNex.mlenum.TraceTriggerStatus;
import com.belreNex.mlenum.TraceTriggerType;
import com.belreNex.pcgui.model.dialog.BridgeTracerDialogModel;
import com.belreNex.util.InternalSoftwareException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class BridgeTracer extends ConfigurableAgentEntity implements AgentChangeListener,AutonomousClient, IBridgeTracer {

/**
 * Table retrieval can be slow, so only RTRV TRIGGER STAT is given this longer 30 second timeout.
 */
private final static int[] TIMEOUT = new int[]{30*1000}; //30 seconds
/**
 * Constructor
 * @param ne this UIM NE
 */
    public BridgeTracer(MetaLightNE ne) {
        super(null, ne);
        // Registers for autonomous messages at construction; destroy removes the registration, so
        // every instance must be destroyed to stop notifications.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * The list if tracer entries
     */
    private Map<Object,TracerEntry> tracerEntries =
        new HashMap<Object,TracerEntry>();

//Trigger values
    /**
     * Trigger type to be set
     */
    private TraceTriggerType triggerType;
    /**
     * VID to apply the trigger
     */
    private Integer vid;
    /**
     * The trigger pattern
     */
    private String pattern;
    /**
     * The trace status
     */
    private TraceTriggerStatus status;
    private Date timeStamp = null;

    //cached properties
    private static Map<Property,String> prop = null;

    /**
     * Used for parsing the date from the response header
     */
    private static SimpleDateFormat all_format =
        new SimpleDateFormat("yy-MM-dd,HH:mm:ss");

    /* *************************************************************************
     *                          CONSTRUCTION
     ***************************************************************************/

    /**
     * fill prop map
     */
    private void initProperties(){
        //initialize the property map
        prop = new HashMap<Property,String>();
        try{
            //Trace values
            associatePropertyToField(prop, EthBridgeProperty.TRIGGER_TRIGGTYPE, "triggerType");
            associatePropertyToField(prop, EthBridgeProperty.TRIGGER_VID,   "vid");
            associatePropertyToField(prop, EthBridgeProperty.TRIGGER_PATTERN, "pattern");
            associatePropertyToField(prop, EthBridgeProperty.TRIGGER_STATUS, "status");
        } catch (NoSuchFieldException exc){
            // A missing field is a programming error, so it becomes an unchecked internal
            // exception rather than a checked one.
            throw new InternalSoftwareException( "one of BridgeTracer" +
                    " fields not found" );
        }
    }

    /**
     * Associate a property to an entity field
     * @param map The map where to place the association
     * @param prop The property
     * @param fieldName The field name
     * @throws NoSuchFieldException If the field does not exist
     */
    static void associatePropertyToField(Map<Property,String> map,
                            Property prop, String fieldName)
        throws NoSuchFieldException{
        map.put(prop, fieldName);
    }

/* *************************************************************************
 *                          OPERATION
 ***************************************************************************/
/**
 * @inheritDoc
*/
    @Override
    public void destroy() {
        // Each link is checked because destroy can run after the NE interface or dispatcher is
        // gone.
        if( getMetaLightNE()!= null &&
            getMetaLightNE().getInterface()!= null &&
            getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    /**
     * @return trigger type
     */
    public TraceTriggerType getTrigType(){
        return triggerType;
    }

    /**
     * @return vid
     */
    public Integer getVid(){
        return vid;
    }

    /**
     * @return pattern
     */
    public String getPattern(){
        return pattern;
    }

    /**
     * @return status
     */
    public TraceTriggerStatus getStatus(){
        return status;
    }

    /**
     * @return the trigger status time stamp
     */
    public Date getTimeStamp(){
        return timeStamp;
    }

    /**
     * Setter for triggers type
     * @param triggerType triggers type
     */
    public void setTrigType(TraceTriggerType triggerType){
        this.triggerType = triggerType;
    }

    /**
     * Setter for vid
     * @param vid vid
     */
    public void setVid(Integer vid){
        this.vid = vid;
    }

    /**
     * Setter for pattern
     * @param pattern pattern
     */
    public void setPattern(String pattern){
        this.pattern = pattern;
    }

    /**
     * @inheritDoc
     */
    public boolean isPeriodicRefreshNeeded(){
        return false;
    }

    /**
     * @inheritDoc
     */
    public void refresh(){
        updateTracerStatus();
        loadTracerEntries();
    }
/**
  *  Updates the trigger status values
  */
  public void updateTracerStatus(){
      // TL1 commands block on the network, so a call from the Swing event thread is re-posted to
      // the NE's TL1 worker and returns at once; the work then runs on the worker thread, where
      // this test is false.
      if(SwingUtilities.isEventDispatchThread()){
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
                public void run() {updateTracerStatus();}
            });
            return;
      }
      MetaLightCommand cmd = getTracerTl1();
      TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      // Events fire only when applying the response's first line changed a field; the response is
      // assumed to hold at least one line.
      if(resp.getLines()[0].applyProperties(this, getProperties())){
        entityChanged = true;
        super.manageEvents();
      }
  }


    /**
    *  Use INIT entity command to reset counters
    */
    public void   resetTraceCountersTable(){
        // Same hand-off as in updateTracerStatus, so the INIT command never runs on the event
        // thread.
        if(SwingUtilities.isEventDispatchThread()){
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
                public void run() {resetTraceCountersTable();}
            });
            return;
        }
        try{
            MetaLightCommand cmd = initTraceCountsTl1();
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }finally{
            // The table is reloaded even when the INIT command throws, so the view reflects
            // whatever counters the NE now holds.
            loadTracerEntries();
        }
    }

    /**
    * Executes trigger
    */
    public void   executeTrigger(){
      // Same hand-off to the TL1 worker; the trigger fields are read on that thread when the
      // command is built, not at call time.
      if(SwingUtilities.isEventDispatchThread()){
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
                public void run() {executeTrigger();}
            });
            return;
      }
      try{
        MetaLightCommand  cmd1 = setTracerTl1();
        cmd1.setProperty(EthBridgeProperty.TRIGGER_TRIGGTYPE, triggerType);
        // A null or zero VID is left out of the SET command, and so is a null or empty pattern;
        // only the trigger type is always sent.
        if(vid != null && vid != 0)
            cmd1.setProperty(EthBridgeProperty.TRIGGER_VID, vid);
        if(pattern != null && !pattern.equals(""))
            cmd1.setProperty(EthBridgeProperty.TRIGGER_PATTERN, pattern);
        getMetaLightNE().getInterface().executeCommand(cmd1.createTL1Command());
      }finally{
        // The trigger status is re-read after the SET even if it failed, so status and time stamp
        // follow the NE.
        updateTracerStatus();
      }
    }

    /**
     * Retrieve the trace database and create TracerEntry
     * @param isFromCash true to return the cached entries instead of reading them
     * @return the trace database
     */
    public TracerEntry[] getTracerDb(boolean isFromCash) {

      // The cached path sends no command and leaves the time stamp as it was.
      if (isFromCash)
        return getTracerEntry();
      
      MetaLightCommand cmd2 = getTracerTableTl1();
      TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd2.createTL1Command(), TIMEOUT);
      // The map is cleared before rebuilding, so ports absent from the new response drop out of
      // the cache.
      tracerEntries.clear();

      TracerEntry[] db = new TracerEntry[resp.getLines().length];
      int i=resp.getLines().length;
      // Entries are built from the last line to the first, but db keeps response order since each
      // goes to its own index.
      while(i-->0){
        db[i] = new TracerEntry(getMetaLightNE(),
                                      (CAid)resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_PORT),
                                      (Long)resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_TXFMTRIG),
                                      (Long)resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_TXFMTOTAL),
                                      (Long)resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_RXFMTRIG),
                                      (Long)resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_RXFMTOTAL));
        // Keyed by port; two lines for the same port leave one map entry, the later one in
        // response order processed earlier wins no, the lower index wins because it is put last.
        tracerEntries.put(resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_PORT), db[i]);
        db[i].updateEnabledState(true);
      }
      try{
        // Response header date and time are joined to match "yy-MM-dd,HH:mm:ss"; an unparsable
        // header clears the time stamp instead of failing the load.
        synchronized (all_format) {
          timeStamp = all_format.parse(resp.getHeader().getDate() + "," + resp.getHeader().getTime()) ;
        }
      }catch (ParseException exc){
        timeStamp = null;
      }
      return db;
  }

  /**
   *
   * Retrieve the trace database and create TracerEntry
   */
    public void loadTracerEntries() {
      if(SwingUtilities.isEventDispatchThread()){
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
                public void run() {loadTracerEntries();}
            });
            return;
      }
      // The returned array is discarded; the refreshed map is what listeners read through
      // getTracerEntry.
      getTracerDb(false);
      entityChanged = true;
      super.manageEvents();
  }


/**
 * @return an empty array when data is not loaded yet
 */
    public TracerEntry[] getTracerEntry() {
      // Built from the map on each call, so it is empty before the first load and its order
      // follows the HashMap, not the response.
      TracerEntry[] entries = new TracerEntry[tracerEntries.size()];
      tracerEntries.values().toArray(entries);
      return entries;
    }

/**
 * @inheritDoc
*/
  public void agentChanged(AgentChangeEvent e) {
    updateTracerStatus ();
  }


/**
 * Check if some of received autonomous message should triger the changes in this entity
 * @param msg autonomous message last received
 */
    void handleDBCHG(TL1Autonomous msg){
        
        // Only DBCHG messages whose command text contains TRIGGER past its first character cause a
        // refresh; the comparison is case-insensitive. A match at index 0 returns -1-like
        // rejection because the test is "> 0", so a command that starts with the modifier is
        // ignored.
        if(!(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().
                indexOf(CommandModifier.TRIGGER.toString().toUpperCase()) > 0))
            return;
        refresh();
    }

  /**
   * @return RTRV TRIGGER STAT command tl1
   */
   private static MetaLightCommand getTracerTableTl1(){
       return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TRIGGER, CommandModifier.STAT);
  }
  /**
   * @return CommandVerb.RTRV CommandModifier.TRIGGER tl1
   */
  private MetaLightCommand getTracerTl1(){
      return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TRIGGER);
  }
  /**
   * @return  INIT TRIGGER STAT command tl1
   */
  private MetaLightCommand initTraceCountsTl1(){
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.TRIGGER, CommandModifier.STAT);
      return cmd;
  }
  /**
   * @return  SET TRIGGER command tl1
   */
  private MetaLightCommand setTracerTl1(){
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.TRIGGER);
      return cmd;
  }

    /**
     * @return proper properties
     */
    public Map<Property, String> getProperties(){
        // Filled lazily on first use into a static map shared by all instances.
        if(prop == null){
            initProperties();
        }
        return prop;
    }

/**
 * Notifies client of new autonomous message.
 * This method is called, only if the client is registered to receive
 * new messages, and only after the {@code accept()} method returns {@code true}.
 * @param msg The new message.
 */
    public void notifyNewAutonomous(TL1Autonomous msg){
      updateTracerStatus();
      return;
    }

/**
 * Determines if an autonomous message should be accepted for processing or not.
 * Only TRIGGER reports coming from this NE are accepted.
 * @param msg An autonomous message.
 * @return true, if the client wants to be notified of the message, false otherwise.
 */
    public boolean accept(TL1Autonomous msg){
        // Accepts only TRIGGER reports whose SID equals this NE's TID; any other message is never
        // passed to notifyNewAutonomous.
        if(msg.getSid().equals(getMetaLightNE().getTID())&&
            msg.getReport() == AutonomousReport.TRIGGER){
            return true;
        }
        else{
            return false;
        }
    }

  /**
   * Implements specific refresh command
   * @return actual tl1 command to retrieve refresh
   */
    protected MetaLightCommand getRefreshCommand(){
        return getTracerTableTl1();
    }

  /**
   * Implements specific update command
   * @return actual tl1 command to set the trigger
   */
    protected MetaLightCommand getUpdateCommand(){
        return setTracerTl1();
    }


/* **********************************************************************
       TracerEntry - Ethenet bridge trace database enrty
   **********************************************************************/

    /**
     * Trace database entry of one port
     */
    public static class TracerEntry extends EnabledAgentEntity {

        /**
         * object's properties
         */
        private static Map<Property,String> prop = new HashMap<Property,String>();

        static{
            //associate properties with the fields
            try{
                //Trace values
                associateProperty(prop, EthBridgeProperty.TRIGGER_TXFMTOTAL, "txfmTotal");
                associateProperty(prop, EthBridgeProperty.TRIGGER_RXFMTOTAL, "rxfmTotal");
                associateProperty(prop, EthBridgeProperty.TRIGGER_TXFMTRIG, "txfmTrig");
                associateProperty(prop, EthBridgeProperty.TRIGGER_RXFMTRIG, "rxfmTrig");
                associateProperty(prop, EthBridgeProperty.TRIGGER_PORT, "port");
            } catch (NoSuchFieldException exc){
                throw new InternalSoftwareException( "One of the " +
                        "TracerEntry fields not found" );
            }
        }

        private static void associateProperty(Map<Property,String> map, Property prop, String fieldName) throws NoSuchFieldException{
          map.put(prop, fieldName);
        }

        //Trace values
        /**
         * port
         */
        private CAid port;
        /**
         * trigger tx events for port
         */
        private Long txfmTrig;
        /**
         * total tx events for port
         */
        private Long txfmTotal;
        /**
         * trigger rx events for port
         */
        private Long rxfmTrig;
        /**
         * total rx events for port
         */
        private Long rxfmTotal;

        /**
         * Constructor
         * @param ne this uim NE
         * @param port port
         * @param txfmTrig trigger tx events for port
         * @param txfmTotal total tx events for port
         * @param rxfmTrig trigger rx events for port
         * @param rxfmTotal total rx events for port
         */
        private TracerEntry (MetaLightNE ne, CAid port, Long txfmTrig, Long txfmTotal,
                          Long rxfmTrig, Long rxfmTotal){

            super(null, ne);
            this.port = port;
            //bridge properties
            this.rxfmTrig = rxfmTrig;
            this.rxfmTotal = rxfmTotal;
            this.txfmTrig = txfmTrig;
            this.txfmTotal = txfmTotal;
        }

        /**
         * port getter
         * @return port
         */
        public CAid getPort(){
            return port;
        }

        /**
         * rxfmTotal getter
         * @return rxfmTotal
         */
        public Long getRxfmTotal(){
            return rxfmTotal;
        }
        /**
         * txfmTotal getter
         * @return txfmTotal
         */
        public Long getTxfmTotal(){
            return txfmTotal;
        }
        /**
         * rxfmTrig getter
         * @return rxfmTrig
         */
        public Long getRxfmTrig(){
            return rxfmTrig;
        }
        /**
         * txfmTrig getter
         * @return txfmTrig
         */
        public Long getTxfmTrig(){
            return txfmTrig;
        }
        /**
         * rx packet rate seccess (%)
         * @return rx packet rate seccess (%)
         */
        public Integer getRxPrs(){
            return getPrs(rxfmTrig, rxfmTotal);
        }
        /**
         * tx packet rate seccess (%)
         * @return tx packet rate seccess (%)
         */
        public Integer getTxPrs(){
            return getPrs(txfmTrig, txfmTotal);
        }

        /**
         * @inheritDoc
         */
        public String toString(){
          return "TracerEntry: " +
           " port = " + port +
           " rxfmTotal = " + rxfmTotal +
           " txfmTotal = " + txfmTotal +
           " rxfmTrig = " + rxfmTrig +
           " txfmTrig = " + txfmTrig;
        }

        /**
         * Retrieve properties map
         * @return properties map
         */
        public Map<Property,String> getProperties(){
            return prop;
        }

        /**
         * @inheritDoc
         */
        protected MetaLightCommand getUpdateCommand(){
            return null;
        }
        /**
         * @inheritDoc
         */
        protected MetaLightCommand getRefreshCommand(){
            return getTracerTableTl1();
        }
        /**
         * @inheritDoc
         */
        protected void updateEnabledState(TL1Response response){
            //entries are always enabled
            updateEnabledState(true);
        }

        /**
         * @return packet rate seccess
         * @param count events
         * @param total total
         */
        private Integer getPrs(Long count, Long total){
          try {
            if(count == null||total == null) return null;
            // Values go through their string form so a NumberFormatException can only arise there;
            // it is mapped to null below.
            double dcount = new Double(count.toString()).doubleValue();
            double dtotal = new Double(total.toString()).doubleValue();
            // A zero total gives null rather than a division by zero, so callers must accept null
            // as "no rate" just as for a missing count.
            if(dtotal == 0d) return null;
            // The count is capped so the rate never exceeds 100; for example 12 trigger frames
            // over 10 total reports 100, not 120.
            if(dcount > dtotal) return new Integer(100);
            // Rate is a percentage rounded to the nearest integer, for example 1 of 3 gives 33.33
            // and returns 33, and 2 of 3 gives 66.67 and returns 67.
            double rate = dcount/dtotal*100d;
            return new Integer((int)Math.round(rate));
          }catch (NumberFormatException e){
            return null;
          }
        }
    }
    
    public void setBridgeTracerDialogModel(BridgeTracerDialogModel bridgeTracerDialogModel) {
    }    

}
