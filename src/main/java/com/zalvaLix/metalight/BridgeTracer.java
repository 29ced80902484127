/*
 * Keeps a local copy of a network element's bridge tracer: the trigger settings (type, VID,
 * pattern, status) and per-port frame counters. It registers with the element's autonomous
 * dispatcher when built and unregisters in destroy. Trigger fields are filled by reflection from
 * the RTRV-TRIGGER reply through the static property map. Counters come from RTRV-TRIGGER-STAT as
 * TracerEntry objects cached by port. Every method that sends TL1 re-posts itself to the element's
 * TL1 worker when called on the Swing event thread, so the command never blocks the GUI.
 * executeTrigger sends SET-TRIGGER and then re-reads the status; resetTraceCountersTable sends
 * INIT-TRIGGER-STAT and then reloads the counters.
 */
package com.zalvaLix.metalight;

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
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.EthBridgeProperty;
import com.zalvaLix.mlenum.TraceTriggerStatus;
import com.zalvaLix.mlenum.TraceTriggerType;
import com.zalvaLix.pcgui.model.dialog.BridgeTracerDialogModel;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class represent bridge tracer of MetaLightNE
 *
 */
public class BridgeTracer extends ConfigurableAgentEntity implements AgentChangeListener, AutonomousClient, IBridgeTracer {

    /**
     * Shared parser for the reply header's date and time joined by a comma; guarded with
     * synchronized in getTracerDb because SimpleDateFormat keeps internal state.
     */
    static private SimpleDateFormat all_format;
    /**
     * Single-element timeout array passed with the RTRV-TRIGGER-STAT command only; the other
     * commands use the interface's default call.
     */
    static final private int TIMEOUT[] = {30000};


    /**
     * Registers at once as an autonomous client, so destroy must be called to drop the
     * dispatcher's reference to this object.
     */
    public BridgeTracer(MetaLightNE ne) {
        super(null, ne);
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);

    }

    /**
     * Cache of the last counter retrieval, keyed by the port value of each reply line; it is
     * replaced wholesale on each non-cached getTracerDb call.
     */
    private Map tracerEntries = new HashMap();
    private TraceTriggerType triggerType;
    private Integer vid;
    private String pattern;
    private TraceTriggerStatus status;
    private Date timeStamp = null;

    private static Map prop = new HashMap();

    /**
     * Binds each trigger property to the private field of the same meaning; renaming one of these
     * fields without changing its string fails class loading with InternalSoftwareException.
     */
    static
    {
        all_format = new SimpleDateFormat("yy-MM-dd,HH:mm:ss");
        try
        {
            associatePropertyToField(prop, EthBridgeProperty.TRIGGER_TRIGGTYPE, "triggerType");
            associatePropertyToField(prop, EthBridgeProperty.TRIGGER_VID, "vid");
            associatePropertyToField(prop, EthBridgeProperty.TRIGGER_PATTERN, "pattern");
            associatePropertyToField(prop, EthBridgeProperty.TRIGGER_STATUS, "status");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("one of BridgeTracer fields not found");
        }
    }

    /**
     * Looks up the field by name on this class, opens it for reflective writes and stores it under
     * the property key, which is how applyProperties finds where to put each reply value.
     */
    static void associatePropertyToField(Map properties, Property prop, String fieldName) throws NoSuchFieldException
    {
        AccessibleObject ao = BridgeTracer.class.getDeclaredField(fieldName);
        ao.setAccessible(true);
        properties.put(prop, ao);
    }

    /**
     * Each link in the chain is null-checked so destroy still completes after the element or its
     * interface is already torn down.
     */
    public void destroy()
    {
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
        {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        super.destroy();
    }



    public TraceTriggerType getTrigType()
    {
        return triggerType;
    }

    public Integer getVid()
    {
        return vid;
    }

    public String getPattern()
    {
        return pattern;
    }

    public TraceTriggerStatus getStatus()
    {
        return status;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTrigType(TraceTriggerType triggerType) {
        this.triggerType = triggerType;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Returns false; values change only through refresh, agent changes and autonomous TRIGGER
     * reports.
     */
    public boolean isPeriodicRefreshNeeded()
    {
        return false;
    }

    /**
     * Status is reloaded first, then the counters; each call hands itself to the worker on its own
     * when run on the event thread.
     */
    public void refresh()
    {
        updateTracerStatus();
        loadTracerEntries();
    }


    public void updateTracerStatus()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    updateTracerStatus();
                }
            });
            return;
        }
        // Only the first reply line is applied; listeners are notified only when applyProperties
        // returns true.
        MetaLightCommand cmd = getTracerTl1();
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        if (resp.getLines()[0].applyProperties(this, getProperties()))
        {
            entityChanged = true;
            super.manageEvents();
        }

    }

    public void resetTraceCountersTable()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    resetTraceCountersTable();
                }
            });
            return;
        }
        // The counters are reloaded in finally, so the table is re-read even when the INIT command
        // throws.
        try
        {
            MetaLightCommand cmd = initTraceCountsTl1();
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        finally
        {
            loadTracerEntries();
        }

    }

    public void executeTrigger()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    executeTrigger();
                }
            });
            return;
        }
        try
        {
            // The trigger type is always sent; VID and pattern are added only when present, and an
            // empty pattern string is also left out.
            MetaLightCommand cmd = setTracerTl1();
            cmd.setProperty(EthBridgeProperty.TRIGGER_TRIGGTYPE, triggerType);
            if(vid != null && !vid.equals(""))
                cmd.setProperty(EthBridgeProperty.TRIGGER_VID, vid);

            if(pattern != null && !pattern.equals(""))
                cmd.setProperty(EthBridgeProperty.TRIGGER_PATTERN, pattern);

            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        }
        finally
        {
            // Status is re-read in finally, so the shown trigger state follows the element even if
            // SET fails.
            updateTracerStatus();
        }

    }


    /**
     * With isFromCash true it returns the cached entries with no TL1 traffic; otherwise it fetches
     * the statistics table, rebuilds the cache and stamps the retrieval time.
     */
    public TracerEntry[] getTracerDb(boolean isFromCash)
    {
        if(isFromCash)
            return getTracerEntry();

        MetaLightCommand cmd = getTracerTableTl1();
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT);


        /* Drop entries of the previous retrieval so only the latest statistics remain */
        tracerEntries.clear();

        TracerEntry [] db = new TracerEntry [resp.getLines().length];
        // Walks the reply lines backward, so the array keeps reply order. If two lines share a
        // port, the map keeps the entry from the lower line index.
        for(int ind = resp.getLines().length; ind-- > 0;)
        {
            db[ind] = new TracerEntry(getMetaLightNE(), (CAid)resp.getLines()[ind].getPropertyValue(EthBridgeProperty.TRIGGER_PORT),
                                      (Long)resp.getLines()[ind].getPropertyValue(EthBridgeProperty.TRIGGER_TXFMTRIG),
                                      (Long)resp.getLines()[ind].getPropertyValue(EthBridgeProperty.TRIGGER_TXFMTOTAL),
                                      (Long)resp.getLines()[ind].getPropertyValue(EthBridgeProperty.TRIGGER_RXFMTRIG),
                                      (Long)resp.getLines()[ind].getPropertyValue(EthBridgeProperty.TRIGGER_RXFMTOTAL));
            tracerEntries.put(resp.getLines()[ind].getPropertyValue(EthBridgeProperty.TRIGGER_PORT), db[ind]);
            // Entries built from a fresh reply are marked enabled at once.
            db[ind].updateEnabledState(true);
        }
        try
        {
            synchronized (all_format) {
                // The header date and time are joined with a comma to match the pattern; if
                // parsing fails, timeStamp becomes null and the entries are still returned.
                timeStamp = all_format.parse(resp.getHeader().getDate() + "," + resp.getHeader().getTime());
            }
        }
        catch (ParseException exc)
        {
            timeStamp = null;
        }
        return db;
    }

    public void loadTracerEntries()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    loadTracerEntries();
                }
            });
            return;
        }
        // The returned array is ignored; the refreshed cache is what listeners read after
        // manageEvents.
        getTracerDb(false);
        entityChanged = true;
        super.manageEvents();
    }

    /**
     * Returns a new array of the cached values in HashMap order, not reply order; it is empty
     * before the first retrieval.
     */
    public TracerEntry[] getTracerEntry()
    {
        TracerEntry[] tracerEntry = new TracerEntry[tracerEntries.size()];
        tracerEntries.values().toArray(tracerEntry);
        return tracerEntry;
    }

    /*
     * Updates bridge tracer status when the agent changes
     */
    public void agentChanged(AgentChangeEvent e)
    {
      updateTracerStatus();
    }

    /**
     * Refreshes only when the DBCHG command text, upper-cased, contains the TRIGGER modifier at a
     * position after its first character.
     */
    void handleDBCHG(TL1Autonomous msg)
    {
      if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.TRIGGER.toString().toUpperCase()) > 0)
      {
          refresh();
      }
    }

    static private MetaLightCommand getTracerTableTl1()
    {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TRIGGER, CommandModifier.STAT);
    }

    private MetaLightCommand getTracerTl1()
    {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TRIGGER);
    }

    private MetaLightCommand initTraceCountsTl1()
    {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.TRIGGER, CommandModifier.STAT);
        return cmd;
    }

    private MetaLightCommand setTracerTl1()
    {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.TRIGGER);
        return cmd;
    }

    public Map getProperties()
    {
        return prop;
    }

    /*
     * Updates tracer status on arrival of an autonomous message
     */
    public void notifyNewAutonomous(TL1Autonomous msg)
    {
        // Any accepted report only re-reads the trigger status; the counters are not reloaded
        // here.
        updateTracerStatus();
    }

    public boolean accept(TL1Autonomous msg)
    {
        // Only TRIGGER reports whose SID equals this element's TID are taken.
        if (msg.getSid().equals(getMetaLightNE().getTID()) && msg.getReport() == AutonomousReport.TRIGGER)
        {
            return true;
        }
        return false;
    }

    protected MetaLightCommand getRefreshCommand()
    {
        return getTracerTableTl1();
    }

    protected MetaLightCommand getUpdateCommand()
    {
        return setTracerTl1();
    }



    ///////////////////////////////////////////////////////////////////
    //    TracerEntry nested class                                   //
    ///////////////////////////////////////////////////////////////////
    public static class TracerEntry extends EnabledAgentEntity
    {

        /**
         * Property-to-field map for counter rows; filled once, shared by all entries.
         */
        private static Map prop = new HashMap();

        static
        {
            try
            {
                associateProperty(prop, EthBridgeProperty.TRIGGER_TXFMTOTAL, "txfmTotal");
                associateProperty(prop, EthBridgeProperty.TRIGGER_RXFMTOTAL, "rxfmTotal");
                associateProperty(prop, EthBridgeProperty.TRIGGER_TXFMTRIG, "txfmTrig");
                associateProperty(prop, EthBridgeProperty.TRIGGER_RXFMTRIG, "rxfmTrig");
                associateProperty(prop, EthBridgeProperty.TRIGGER_PORT, "port");
            }
            catch (NoSuchFieldException exc)
            {
                throw new InternalSoftwareException("One of the TracerEntry fields not found");
            }
        }

        private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException
        {
            AccessibleObject ao = TracerEntry.class.getDeclaredField(fieldName);
            ao.setAccessible(true);
            properties.put(prop, ao);
        }

        /**
         * port name
         */
        private CAid port;
        /**
         * transmitted frames matching the trigger
         */
        private Long txfmTrig;
        /**
         * total transmitted frames
         */
        private Long txfmTotal;
        /**
         * received frames matching the trigger
         */
        private Long rxfmTrig;
        /**
         * total received frames
         */
        private Long rxfmTotal;


        /**
         * Private, so entries are only created by the parent when it parses a statistics reply.
         */
        private TracerEntry(MetaLightNE ne, CAid port,
                            Long txfmTrig, Long txfmTotal,
                            Long rxfmTrig, Long rxfmTotal)
        {
            super(null, ne);
            this.port = port;

            this.rxfmTrig = rxfmTrig;
            this.rxfmTotal = rxfmTotal;

            this.txfmTrig = txfmTrig;
            this.txfmTotal = txfmTotal;
        }

        /**
         * @return Returns the port.
         */
        public CAid getPort() {
            return port;
        }

        /**
         * @return Returns the rxfmTotal.
         */
        public Long getRxfmTotal() {
            return rxfmTotal;
        }

        /**
         * @return Returns the txfmTotal.
         */
        public Long getTxfmTotal() {
            return txfmTotal;
        }

        /**
         * @return Returns the rxfmTrig.
         */
        public Long getRxfmTrig() {
            return rxfmTrig;
        }

        /**
         * @return Returns the txfmTrig.
         */
        public Long getTxfmTrig() {
            return txfmTrig;
        }

        /**
         * Share of received frames that matched the trigger, as a whole percentage.
         */
        public Integer getRxPrs()
        {
            return getPrs(rxfmTrig, rxfmTotal);
        }

        public Integer getTxPrs()
        {
            return getPrs(txfmTrig, txfmTotal);
        }

        public String toString()
        {
            return "TracerEntry:  port = " + port + " rxfmTotal = " + rxfmTotal + " txfmTotal = " + txfmTotal +
                   " rxfmTrig = " + rxfmTrig + " txfmTrig = " + txfmTrig;
        }

        public Map getProperties()
        {
            return prop;
        }

        /**
         * Returns null, so an entry has no update command of its own; counters are cleared only
         * through the parent.
         */
        protected MetaLightCommand getUpdateCommand()
        {
            return null;
        }

        protected MetaLightCommand getRefreshCommand()
        {
            return BridgeTracer.getTracerTableTl1();
        }

        /**
         * Ignores the response and always marks the entry enabled.
         */
        protected void updateEnabledState(TL1Response response)
        {
            updateEnabledState(true);
        }

        /**
         * Converts both counts to double and rounds count/total*100. For example, 2 of 3 gives
         * 66.67 and returns 67, while 1 of 3 returns 33. It returns null when either count is
         * null, when total is 0 or when a value cannot be parsed, and it returns 100 when count
         * exceeds total.
         */
        private Integer getPrs(Long count, Long total)
        {
            
        	try
            {
                if(count == null || total == null)  
                    return null;

                double dcount = (new Double(count.toString())).doubleValue();
                double dtotal = (new Double(total.toString())).doubleValue();

                if(dtotal == 0) return null;

                if(dcount > dtotal) return new Integer(100);

                double rate = dcount / dtotal * 100;

                return new Integer((int) Math.round(rate));

            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }

    }

    
	public void setBridgeTracerDialogModel(BridgeTracerDialogModel bridgeTracerDialogModel) {
	}
}
