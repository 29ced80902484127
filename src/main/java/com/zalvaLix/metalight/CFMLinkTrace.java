/*
 * Models one CFM link trace on a MetaLight network element. It builds TL1 OPR, RLS and RTRV
 * commands for the trace, and it copies values from responses and autonomous messages into private
 * fields through reflection maps from Property keys to Field objects. The constructor builds the
 * map and then registers the object with the element's autonomous dispatcher, so accept and
 * notifyNewAutonomous can receive CFMLTRACE reports for this AID; destroy removes that
 * registration. The setters hold the parameters that activateLinkTrace sends.
 * getLinkTraceReportData turns each line of the trace response into an inner CFMLinkTraceEntry,
 * kept in an array that the entry getters read.
 */
package com.zalvaLix.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ICFMLinkTrace;
import com.dalmetro.metalight.ICFMLinkTraceEntry;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.LinkTraceRelay;
import com.dalmetro.mlenum.LinkTraceStatus;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.CFMMEPProperty;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CFMLinkTrace extends EnabledAgentEntity implements ICFMLinkTrace, AutonomousClient {

    /**
     * Maps each trace CFMMEPProperty to the reflected Field it fills. getProperties returns this
     * same map, so autonomous messages and getLinkTraceData write through one set of mappings.
     */
    private HashMap propertiesLinkTraceCFM;
     private final String[] EMPTY_LIST = {""};
    /**
     * Replaced on each getLinkTraceReportData call with an array sized to that response's line
     * count, and null until the first such call.
     */
    private ICFMLinkTraceEntry[] cfmLinkTraceEntry;
    // Setters
    private String lTraceDest;
    /**
     * Like lTraceDest, these are in the property map, so a retrieval or autonomous message
     * overwrites values set through the setters; activateLinkTrace sends whatever is held at that
     * moment.
     */
    private Integer lTraceTimeout;
    private Integer lTraceTTL;
    private Integer lTraceSeqId;

    // Getters
    private LinkTraceStatus lTraceStatus;
    /**
     * These read-side fields are written only by reflection through the property map, never by a
     * direct assignment in this class.
     */
    private String lTraceEgressId;
    private Integer lTraceErrCount;
    private String lTraceTimeStamp;

    /**
     * A field name that does not exist raises NoSuchFieldException, which becomes an
     * InternalSoftwareException, so construction fails at once instead of leaving a property
     * unmapped.
     */
    void init() {
        propertiesLinkTraceCFM = new HashMap();

        try {
            associateProperty(propertiesLinkTraceCFM, CFMMEPProperty.LTRACE_DEST, "lTraceDest");
            associateProperty(propertiesLinkTraceCFM, CFMMEPProperty.LTRACE_TIMEOUT, "lTraceTimeout");
            associateProperty(propertiesLinkTraceCFM, CFMMEPProperty.LTRACE_TTL, "lTraceTTL");
            associateProperty(propertiesLinkTraceCFM, CFMMEPProperty.LTRACE_SEQID, "lTraceSeqId");

            associateProperty(propertiesLinkTraceCFM, CFMMEPProperty.LTRACE_STATUS, "lTraceStatus");
            associateProperty(propertiesLinkTraceCFM, CFMMEPProperty.LTRACE_EGRESSID, "lTraceEgressId");
            associateProperty(propertiesLinkTraceCFM, CFMMEPProperty.LTRACE_ERRORCOUNT, "lTraceErrCount");
            associateProperty(propertiesLinkTraceCFM, CFMMEPProperty.LTRACE_TIMESTAMP, "lTraceTimeStamp");

        } catch (NoSuchFieldException exc) {
            exc.printStackTrace();
            throw new InternalSoftwareException("One of the CFMLinkTrace fields not found");
        }

    }

    /**
     * getDeclaredField looks only at CFMLinkTrace itself, so each name must be a field declared
     * here, not an inherited one; setAccessible(true) allows reflective writes to the private
     * field.
     */
    private void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
        Field field = CFMLinkTrace.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        map.put(prop, field);
    }

    CFMLinkTrace(CFMAid cfmAID, MetaLightNE ne) {
        super(cfmAID, ne);
        init();
        setAccessble(false);
        // Registration comes after init, so the dispatcher only reaches this object once its
        // property map exists.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    @Override
    public void notifyNewAutonomous(TL1Autonomous msg) {
        // Uses the same map as getLinkTraceData, but sets entityChanged unconditionally, while
        // getLinkTraceData sets it only when applyProperties returns true.
        msg.getLine().applyProperties(this, getProperties());
        entityChanged = true;
        manageEvents();
    }

    @Override
    public boolean accept(TL1Autonomous msg) {
        // All three must match: source SID equals this element's TID, report type is CFMLTRACE,
        // and the AID at position 0 equals this entity's AID. A CFMLTRACE report from the right
        // TID for another AID returns false here. The null test before equals rejects a message
        // with no AID instead of throwing.
        if (msg.getSid().equals(getMetaLightNE().getTID()) && msg.getReport() == AutonomousReport.CFMLTRACE) {
            if (msg.getLine().getPropertyValue(LogProperty.DBCHG_AID_POS_0) != null
                    && msg.getLine().getPropertyValue(LogProperty.DBCHG_AID_POS_0).equals(getAid())) {
                return true;
            }
        }

        return false;
    }

    void handleDBCHG(TL1Autonomous msg) {
    }


    @Override
    public void destroy() {
        // Each step of the chain is null-checked, so super.destroy is still reached when the
        // element, its interface or its dispatcher is absent; the client is removed only when all
        // three exist.
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        super.destroy();
    }

    @Override
    public void refresh() {
    }

    
     public void activateLinkTrace(final String key) {
        // On the Swing event thread the call re-posts itself to the TL1 worker and returns at once
        // with nothing done yet. On the worker thread this test is false and the command path
        // below runs.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                @Override
                public void run() {
                    activateLinkTrace(key);
                }
            });
            return;
        }
        // Carries the four setter-side values as they stand, including any never set. The command
        // is sent to the interface of the element found by TID key, not this entity's own element.
        // It is dropped without notice when no element has that TID or its pair model holds no
        // pair.
        MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.CFMLTRACE);
        command.setAidWithoutChangeModifier(getAid());
        command.setProperty(CFMMEPProperty.LTRACE_DEST, getLinkTraceDest());
        command.setProperty(CFMMEPProperty.LTRACE_TIMEOUT, getLinkTraceTimeout());
        command.setProperty(CFMMEPProperty.LTRACE_TTL, getLinkTraceTTL());
        command.setProperty(CFMMEPProperty.LTRACE_SEQID, getLinkTraceSeqId());
        try {
            IVersionNetworkElement verNetwork = GlobalResources.getNEByTID(key);
            if (verNetwork != null) {
                if (verNetwork.getPairModel().getPair() != null) {
                    verNetwork.getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
                }
            }
        } catch (Exception e) {
            // Only TL1ErrorException is handed to ExcHandler for parsing; any other exception is
            // swallowed without a trace.
            if (e instanceof TL1ErrorException) {
                ExcHandler exch = new ExcHandler();
                exch.exceptionParser((TL1ErrorException) e);
            }
        }
    }

    @Override
    public void releaseLinkTrace() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                @Override
                public void run() {
                    releaseLinkTrace();
                }
            });
            return;
        }
        // Unlike activateLinkTrace, RLS goes to this entity's own element interface and carries
        // only the AID.
        MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS, CommandModifier.CFMLTRACE);
        command.setAidWithoutChangeModifier(getAid());

        try {
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        } catch (Exception e) {
            // Same handling as activateLinkTrace: TL1 errors go to ExcHandler, anything else is
            // dropped.
            if (e instanceof TL1ErrorException) {
                ExcHandler exch = new ExcHandler();
                exch.exceptionParser((TL1ErrorException) e);
            }
        }
    }
    

  

    @Override
    public void getLinkTraceData() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                @Override
                public void run() {
                    getLinkTraceData();
                }
            });
            return;
        }
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMLTRACE);
            cmd.setAidWithoutChangeModifier(getAid());
            // Same RTRV CFMLTRACE command that getRefreshCommand builds.
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            CLine[] allLines = resp.getLines();
            int countLines = allLines.length;
            // Only a response of exactly one line is applied to the fields. With zero lines, or
            // two or more, clearProperties is called instead.
            if (countLines == 1) {
                if (allLines[0].applyProperties(this, propertiesLinkTraceCFM)) {
                    entityChanged = true;
                }
            }
            else {
                clearProperties();
            }
            // Runs on both branches, even when applyProperties returned false and entityChanged
            // was left as it was.
            manageEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getLinkTraceReportData() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                @Override
                public void run() {
                    getLinkTraceReportData();
                }
            });
            return;
        }
        try {
            // Report retrieval uses the CFMLTRESP modifier, a different command from the CFMLTRACE
            // retrieval in getLinkTraceData.
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMLTRESP);
            cmd.setAidWithoutChangeModifier(getAid());
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            CLine[] allLines = resp.getLines();
            int countLines = allLines.length;
            // The new array replaces the old one before any entry exists. For a 3-line response it
            // has length 3 and events fire 3 times. An empty response leaves a zero-length array
            // and fires no event. If a line throws, the loop stops and the later slots stay null.
            cfmLinkTraceEntry = new CFMLinkTraceEntry[countLines];
            for (int i = 0; i < countLines; i++) {               
                    // The entry index comes from the line's own index property, not the loop
                    // counter. This Integer unboxes into the constructor's int parameter, so a
                    // line without the property throws NullPointerException, caught below.
                    Integer lineIdx = (Integer)allLines[i].getPropertyValue(CFMMEPProperty.LREP_TRACE_LINE_INDEX);
                    CFMLinkTraceEntry entry = new CFMLinkTraceEntry(getMetaLightNE(), (CFMAid)getAid(), lineIdx);
                    cfmLinkTraceEntry[i] = entry;
                    // Applies the entry's own report map, so these values land in the entry's
                    // fields, not in this object.
                    allLines[i].applyProperties(entry, entry.getReportProperties());
                    entityChanged = true;
                    // manageEvents fires once per line, not once per response.
                    manageEvents();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLinkTraceDest() {
        return lTraceDest;
    }

    @Override
    public Integer getLinkTraceTTL() {
        return lTraceTTL;
    }

    @Override
    public Integer getLinkTraceTimeout() {
        return lTraceTimeout;
    }

    @Override
    public Integer getLinkTraceSeqId() {
        return lTraceSeqId;
    }

    @Override
    public LinkTraceStatus getLinkTraceStatus() {
        return lTraceStatus;
    }

    @Override
    public String getLinkEgressId() {
        return lTraceEgressId;
    }

    @Override
    public Integer getLinkTraceErrCount() {
        return lTraceErrCount;
    }

    @Override
    public String getLinkTraceTimeStamp() {
        return lTraceTimeStamp;
    }

    @Override
    public void setLinkTraceDest(String dest) {
        lTraceDest = dest;
        // The name string matches the one used in init for the same field, so the set call and the
        // reflection map refer to one field; the local value is stored first.
        addSetCall(getField("lTraceDest"), dest);
    }

    @Override
    public void setLinkTraceTTL(Integer ttl) {
        lTraceTTL = ttl;
        addSetCall(getField("lTraceTTL"), ttl);
    }

    @Override
    public void setLinkTraceTimeout(Integer time) {
        lTraceTimeout = time;
        addSetCall(getField("lTraceTimeout"), time);
    }

    @Override
    public void setLinkTraceSeqId(Integer seqId) {
        lTraceSeqId = seqId;
        addSetCall(getField("lTraceSeqId"), seqId);
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        // Same command that getLinkTraceData sends directly.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMLTRACE);
        cmd.setAidWithoutChangeModifier(getAid());
        return cmd;
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        // Same verb and modifier as activateLinkTrace, but no trace parameters are attached here.
        MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.CFMLTRACE);
        command.setAidWithoutChangeModifier(getAid());
        return command;
    }

    @Override
    public void activateLinkTrace() {
    }

    @Override
    public Map<Property, Field> getProperties() {
        return propertiesLinkTraceCFM;
    }
    
  
    @Override
    public ICFMLinkTraceEntry[]getCFMLinkTraceEntries() {
        return cfmLinkTraceEntry;
    }
    
    @Override
    public ICFMLinkTraceEntry getCFMLinkTraceEntry(int index) {
        // The index must lie within the array from the last getLinkTraceReportData. An
        // out-of-range index throws ArrayIndexOutOfBoundsException, and before the first report
        // retrieval the array is null, so any call throws NullPointerException. An empty slot
        // returns null.
        if (cfmLinkTraceEntry[index] != null) {
            return cfmLinkTraceEntry[index];
        }
        else{
        return null;
        }
    }
    
    /**
     * One report line of the trace. It is a non-static inner class with a private constructor, so
     * only code inside CFMLinkTrace creates it. It holds the AID and index it was built with, plus
     * the report values written through its own property map.
     */
    public class CFMLinkTraceEntry extends AgentEntity
            implements ICFMLinkTraceEntry {

        private CFMLinkTraceEntry(MetaLightNE metaLightNE, CFMAid aid, int index) {
            super(metaLightNE);
            // The same index goes into both fields: getEntryIndex returns the int copy and
            // getLRepTraceLineIndex the boxed one.
            lineIndex = index;
            lRepTraceLineIndex = index;
            cfmAid = aid;
            propertiesLinkTraceReportCFM = new HashMap();
        try {
            // This associateProperty is the inner class's own method, which hides the outer one,
            // so every name is resolved against fields declared in CFMLinkTraceEntry.
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_SEQID, "lRepTraceSeqId");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_TTL, "lRepTraceTTL");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_RXFLAG, "lRepTraceRxFlag");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_TERMINALMEP, "lRepTraceTerminalMep");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_LASTEGRESSID, "lRepTraceEgrId");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_NEXTEGRESSID, "lRepTraceNextEgrId");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_RELAY, "lRepTraceRelay");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_CHSIDTYPE, "lRepTraceChsIdType");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_CHSID, "lRepTraceChsId");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_MANADDRTYPE, "lRepTraceManAddType");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_MANADDR, "lRepTraceManAdd");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_INGR, "lRepTraceIng");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_INGRMAC, "lRepTraceIngrMac");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_INGRPORTIDTYPE, "lRepTraceIngPortIdType");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_INGRPORTID, "lRepTraceIngPortId");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_EGR, "lRepTraceEgr");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_EGRMAC, "lRepTraceEgrMac");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_EGRPORTIDTYPE, "lRepTraceEgrPortIdType");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_EGRPORTID, "lRepTraceEgrPortId");
            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_ORGTLV, "lRepTraceOrgTlv");


        } catch (NoSuchFieldException exc) {
            exc.printStackTrace();
            // As in the outer init, a missing field name fails construction instead of leaving a
            // report value unmapped.
            throw new InternalSoftwareException("One of the CFMLinkTrace CFMLinkTraceEntry fields not found");
        }

        }

        private void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
        // Reflects on CFMLinkTraceEntry.class, so inherited or outer-class fields cannot be mapped
        // here.
        Field field = CFMLinkTraceEntry.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            map.put(prop, field);
        }
       

        @Override
        public CAid getCFMAid() {
            return cfmAid;
        }

        @Override
        public int getEntryIndex() {
            return lineIndex;
        }
        /**
         * No report property is mapped to this field, so the constructor fills it from the same
         * index as lineIndex.
         */
        private Integer lRepTraceLineIndex;
        private Integer lRepTraceSeqId;
        private Integer lRepTraceTTL;       
        private Integer lRepTraceRxFlag;      
        private BoolYN lRepTraceTerminalMep;  
            
        private String lRepTraceEgrId;
        private String lRepTraceNextEgrId;
        private LinkTraceRelay lRepTraceRelay;

        private Integer lRepTraceChsIdType;
        private String lRepTraceChsId;
        private String lRepTraceManAddType;
        private String lRepTraceManAdd;
        private StringEnumeration lRepTraceIng;
        private String lRepTraceIngrMac;
        private String lRepTraceIngPortIdType;
        private String lRepTraceIngPortId;
        private StringEnumeration lRepTraceEgr;
        private String lRepTraceEgrMac;
        private String lRepTraceEgrPortIdType;
        private String lRepTraceEgrPortId;
        private Integer lRepTraceOrgTlv;

        @Override
        public Integer getLRepTraceLineIndex() {
            return lRepTraceLineIndex;
        }

        @Override
        public Integer getLRepTraceSeqId() {
            return lRepTraceSeqId;
        }

        @Override
        public Integer getLRepTraceTTL() {
            return lRepTraceTTL;
        }

        @Override
        public Integer getLRepTraceRxFlag() {
            return lRepTraceRxFlag;
        }

        @Override
        public BoolYN getLRepTraceTerminalMep() {
            return lRepTraceTerminalMep;
        }

        @Override
        public String getLRepTraceEgrId() {
            return lRepTraceEgrId;
        }

        @Override
        public String getLRepTraceNextEgrId() {
            return lRepTraceNextEgrId;
        }

        @Override
        public LinkTraceRelay getLRepTraceRelay() {
            return lRepTraceRelay;
        }

        @Override
        public Integer getLRepTraceChsIdType() {
            return lRepTraceChsIdType;
        }

        @Override
        public String getLRepTraceChsId() {
            return lRepTraceChsId;
        }

        @Override
        public String getLRepTraceAddType() {
            return lRepTraceManAddType;
        }

        @Override
        public String getLRepTraceManAdd() {
            return lRepTraceManAdd;
        }

        @Override
        public StringEnumeration getLRepTraceIngress() {
            return lRepTraceIng;
        }

        @Override
        public String getLRepTraceIngrMac() {
            return lRepTraceIngrMac;
        }

        @Override
        public String getLRepTraceIngPortIdType() {
            return lRepTraceIngPortIdType;
        }

        @Override
        public String getLRepTraceIngPortId() {
            return lRepTraceIngPortId;
        }

        @Override
        public StringEnumeration getLRepTraceEgr() {
            return lRepTraceEgr;
        }

        @Override
        public String getLRepTraceEgrMac() {
            return lRepTraceEgrMac;
        }

        @Override
        public String getLRepTraceEgrPortIdType() {
            return lRepTraceEgrPortIdType;
        }

        @Override
        public String getLRepTraceEgrPortId() {
            return lRepTraceEgrPortId;
        }

        @Override
        public Integer getLRepTraceOrgTlv() {
            return lRepTraceOrgTlv;
        }
        
        private CAid cfmAid;
        private int lineIndex;

        /**
         * Filled once in the constructor. getReportProperties returns this same map, which
         * getLinkTraceReportData passes to applyProperties.
         */
        private HashMap<Property, String> propertiesLinkTraceReportCFM;

            @Override
        public Map getReportProperties() {
            return propertiesLinkTraceReportCFM;
        }

            @Override
        public void refresh() {
                // Does not query the element. On the worker thread it only marks the entry changed
                // and fires events with the values it already holds. On the Swing thread it first
                // re-posts itself to this element's TL1 worker.
                if(SwingUtilities.isEventDispatchThread()){
                    getMetaLightNE().getTL1Worker().invokeLater(new Runnable(){

                        @Override
                        public void run() {
                            refresh();
                        }                    
                });
                    return;
                }
                entityChanged = true;
                manageEvents();
        }

    }

}
