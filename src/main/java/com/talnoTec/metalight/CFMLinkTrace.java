/*
 * Mirrors one CFM link trace on a network element and drives it through TL1 commands: OPR to start
 * a trace, RLS to release it, and RTRV to read back its state and its per-hop replies. Trace
 * parameters are stored by the setters, sent by activateLinkTrace, and status fields are filled
 * from RTRV responses and from CFMLTRACE autonomous reports that pass accept. Each public command
 * method first checks for the Swing event thread and, if on it, re-queues itself on the TL1
 * worker, so the blocking executeCommand call runs off that thread. Reply lines become
 * CFMLinkTraceEntry objects, each with its own property-to-field map.
 */
package com.talnoTec.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.CFMMEPProperty;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CFMLinkTrace extends EnabledAgentEntity implements ICFMLinkTrace, AutonomousClient {

    /**
     * Static, so it is shared by every instance; init() rebuilds it with the same eight entries on
     * each construction. It is the map passed to applyProperties for both RTRV responses and
     * autonomous reports.
     */
    private static HashMap<Property, String> propertiesLinkTraceCFM;
    /**
     * Stays null until getLinkTraceReportData first runs, then is replaced as a whole on each
     * call, with one slot per reply line.
     */
    private ICFMLinkTraceEntry[] cfmLinkTraceEntry;

    /**
     * True only while getLinkTraceData has its RTRV in progress; that method's finally block
     * resets it even when the command throws.
     */
    private boolean isRtrvData = false;

    private String lTraceDest;
    private Integer lTraceTimeout;
    private Integer lTraceTTL;
    private Integer lTraceSeqId;
    private LinkTraceStatus lTraceStatus;
    private String lTraceEgressId;
    private Integer lTraceErrCount;
    private String lTraceTimeStamp;

    /**
     * Pairs each property with the text name of a field below, spelled exactly as the field is
     * declared. The trace-line index and report properties are not in this map.
     */
    void init() {
        propertiesLinkTraceCFM = new HashMap<Property, String>();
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
     * Only stores the pair. The strings handed in must match field names of this class.
     */
    private void associateProperty(Map<Property, String> map, Property prop,
            String fieldName) throws NoSuchFieldException {
        map.put(prop, fieldName);
    }

    /**
     * Order matters: init() fills the property map before the entity registers for autonomous
     * reports, so a report dispatched right after registration already finds the map it uses.
     * destroy() removes the registration.
     */
    CFMLinkTrace(CFMAid cfmAID, MetaLightNE ne) {
        super(cfmAID, ne);
        init();
        setAccessble(false);
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    @Override
    public void notifyNewAutonomous(TL1Autonomous msg) {
        msg.getLine().applyProperties(this, getProperties());
        this.lTraceStatus = (LinkTraceStatus) msg.getLine().getPropertyValue(CFMMEPProperty.REPT_LTRACE_STATUS);
        entityChanged = true;
        manageEvents();
    }

    @Override
    public boolean accept(TL1Autonomous msg) {
        if (!msg.getSid().equals(getMetaLightNE().getTID())) {
            return false;
        }
        if (msg.getReport() != AutonomousReport.CFMLTRACE) {
            return false;
        }
        if (msg.getLine().getPropertyValue(LogProperty.DBCHG_AID_POS_0) == null) {
            return false;
        }
        if (!msg.getLine().getPropertyValue(LogProperty.DBCHG_AID_POS_0).equals(getAid())) {
            return false;
        }
        return true;
    }

    void handleDBCHG(TL1Autonomous event) {
    }

    @Override
    public void destroy() {
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
                && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        super.destroy();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void activateLinkTrace() {
        // Re-queues the same call on the TL1 worker and returns at once. The real send then
        // happens on that worker, where this test is false.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    activateLinkTrace();
                }
            });
            return;
        }
        MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR,
                CommandModifier.CFMLTRACE);
        command.setAidWithoutChangeModifier(getAid());
        command.setProperty(CFMMEPProperty.LTRACE_DEST, getLinkTraceDest());
        command.setProperty(CFMMEPProperty.LTRACE_TIMEOUT, getLinkTraceTimeout());
        command.setProperty(CFMMEPProperty.LTRACE_TTL, getLinkTraceTTL());
        command.setProperty(CFMMEPProperty.LTRACE_SEQID, getLinkTraceSeqId());
        
        try {
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        } catch (Exception e) {
            // TL1 error replies go to the GUI error parser. Any other exception is only printed,
            // so the caller gets no error either way.
            if (e instanceof TL1ErrorException) {
                (new ExcHandler()).exceptionParser((TL1ErrorException) e);
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void releaseLinkTrace() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    releaseLinkTrace();
                }
            });
            return;
        }

        MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS,
                CommandModifier.CFMLTRACE);
        command.setAidWithoutChangeModifier(getAid());

        try {
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        } catch (Exception e) {
            if (e instanceof TL1ErrorException) {
                (new ExcHandler()).exceptionParser((TL1ErrorException) e);
            }
        } finally {
            // This runs on the worker thread, so getLinkTraceData executes here directly instead
            // of re-queuing.
            getLinkTraceData();
        }
    }

    @Override
    public void getLinkTraceData() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    getLinkTraceData();
                }
            });
            return;
        }

        try {
            this.isRtrvData = true;
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                    CommandModifier.CFMLTRACE);
            cmd.setAidWithoutChangeModifier(getAid());

            CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
            // Exactly one line is taken as the trace state. For example, zero lines, or two or
            // more lines, lead to clearProperties(this) instead.
            if (resp.length == 1) {
                // entityChanged is set only when applyProperties reports a change. After clearing,
                // it stays as it was before manageEvents runs.
                if (resp[0].applyProperties(this, propertiesLinkTraceCFM)) {
                    entityChanged = true;
                }
            } else {
                clearProperties(this);
            }
            // Runs for both the one-line and the other case, but it is skipped if the command
            // throws. The exception is then printed and swallowed.
            manageEvents();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.isRtrvData = false;
        }
    }

    @Override
    public void getLinkTraceReportData() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    getLinkTraceReportData();
                }
            });
            return;
        }

        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                    CommandModifier.CFMLTRESP);
            cmd.setAidWithoutChangeModifier(getAid());

            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            CLine[] allLines = resp.getLines();
            int countLines = allLines.length;
            // Built before the loop. A reply with no lines leaves an empty array, not null. If a
            // line fails partway, the later slots stay null.
            cfmLinkTraceEntry = new CFMLinkTraceEntry[countLines];
            for (int i = 0; i < countLines; i++) {
                // The line index is read before the entry exists because the constructor needs it.
                // The Integer is unboxed to the constructor's int parameter, so a line without
                // this value throws, ending the loop inside the outer catch.
                Integer lineIdx = (Integer) allLines[i].getPropertyValue(CFMMEPProperty.LREP_TRACE_LINE_INDEX);
                CFMLinkTraceEntry entry = new CFMLinkTraceEntry(getMetaLightNE(), (CFMAid) getAid(), lineIdx);
                cfmLinkTraceEntry[i] = entry;
                // Maps the line onto the new entry's own report fields, not onto this trace
                // entity.
                allLines[i].applyProperties(entry, entry.getReportProperties());
                entityChanged = true;
                // Fires once for each line. A three-line reply therefore calls manageEvents three
                // times.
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
        return this.lTraceStatus;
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
        addSetCall("lTraceDest", dest);
    }

    @Override
    public void setLinkTraceTTL(Integer ttl) {
        lTraceTTL = ttl;
        addSetCall("lTraceTTL", ttl);
    }

    @Override
    public void setLinkTraceTimeout(Integer time) {
        lTraceTimeout = time;
        addSetCall("lTraceTimeout", time);
    }

    @Override
    public void setLinkTraceSeqId(Integer seqId) {
        lTraceSeqId = seqId;
        addSetCall("lTraceSeqId", seqId);
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.CFMLTRACE);
        cmd.setAidWithoutChangeModifier(getAid());
        return cmd;
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR,
                CommandModifier.CFMLTRACE);
        command.setAidWithoutChangeModifier(getAid());
        return command;
    }

    @Override
    public Map<Property, String> getProperties() {
        return propertiesLinkTraceCFM;
    }

    @Override
    public ICFMLinkTraceEntry[] getCFMLinkTraceEntries() {
        return cfmLinkTraceEntry;
    }

    @Override
    public ICFMLinkTraceEntry getCFMLinkTraceEntry(int index) {
        if (cfmLinkTraceEntry[index] != null) {
            return cfmLinkTraceEntry[index];
        }
        return null;
    }

    /**
     * A non-static inner class, so each entry is tied to the CFMLinkTrace instance that created
     * it.
     */
    public class CFMLinkTraceEntry extends AgentEntity implements ICFMLinkTraceEntry {

        /**
         * This field is not in the report map, so the constructor fills it. getEntryIndex() returns
         * the index given at construction.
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

        /**
         * Holds the AID of the trace that produced the reply line, as passed in by
         * getLinkTraceReportData.
         */
        private CAid cfmAid;
        private int lineIndex;
        /**
         * Built per entry in the constructor with twenty property-to-field pairs, and applied to a
         * reply line right after construction.
         */
        private HashMap<Property, String> propertiesLinkTraceReportCFM;

        private CFMLinkTraceEntry(MetaLightNE metaLightNE, CFMAid aid, int index) {
            super(metaLightNE);
            lineIndex = index;
            lRepTraceLineIndex = index;
            cfmAid = aid;
            propertiesLinkTraceReportCFM = new HashMap<Property, String>();
            try {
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
                throw new InternalSoftwareException("One of the CFMLinkTrace CFMLinkTraceEntry fields not found");
            }

        }

        /**
         * Shadows the outer class's method of the same name, so the constructor stores into this
         * entry's own map.
         */
        private void associateProperty(Map<Property, String> map, Property prop,
                String fieldName) throws NoSuchFieldException {
            map.put(prop, fieldName);
        }

        @Override
        public CAid getCFMAid() {
            return cfmAid;
        }

        @Override
        public int getEntryIndex() {
            return lineIndex;
        }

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

        @Override
        public Map<Property, String> getReportProperties() {
            return propertiesLinkTraceReportCFM;
        }

        @Override
        public void refresh() {
            if (SwingUtilities.isEventDispatchThread()) {
                // Uses the element's TL1 worker directly, while the outer class reaches its worker
                // through the element's pair.
                this.getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {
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

    public boolean isRtrvData() {
        return isRtrvData;
    }

    /**
     * Lets other code set the flag that getLinkTraceData otherwise manages. Any value set here is
     * overwritten by that method's next run.
     */
    public void setRtrvData(boolean isRtrvData) {
        this.isRtrvData = isRtrvData;
    }
}
