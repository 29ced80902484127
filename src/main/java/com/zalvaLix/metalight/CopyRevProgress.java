/*
 * Tracks the software copy, load, invoke and commit state of one node and sends the TL1 commands
 * that drive an upgrade. Node responses are mapped onto private fields through reflection tables
 * built in init(), one table per formatter property family, chosen at run time from the node's
 * ProductSupport. Autonomous COPY_REV, SWUPG and EVT_FXFR reports arrive through
 * notifyNewAutonomous and either apply their values directly or trigger refresh(). Blocking
 * commands are moved off the Swing event thread onto the network element's TL1 worker, while
 * refresh() hands revision results back to the event thread with invokeAndWait. The inner
 * Downloader thread pushes a release file to the node as an HTTP multipart POST, and Revision
 * holds the pending and running revision strings read in refresh().
 */
package com.zalvaLix.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.SimpleDateFormatWithYear;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties210.SWUpgradeProperty;
import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.mlenum.CopyRevOperation;
import com.zalvaLix.mlenum.InvkMode;
import com.zalvaLix.mlenum.ProgStatus;
import com.zalvaLix.mlenum.Protocol;
import com.zalvaLix.mlenum.RevType;
import com.zalvaLix.mlenum.UpgState;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.version.ProductSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class is the implementation of ICopyRevProgress for a specific metalight
 * node.
 * 
 */
public class CopyRevProgress extends ConfigurableAgentEntity implements AutonomousClient,
        IUpgradeAgent, ICopyRevProgress {
    /**
     * Timeout array handed to executeCommand for commit, cancel and invoke, so each of those TL1
     * commands waits up to 60000 ms for a response.
     */
    private static final int[] TIMEOUT_60SECONDS = { 60 * 1000 };

    /**
     * Base added to the number parsed from an HSL key in translateHSLnumberTOport, so a parsed
     * number of 5 gives port 8005.
     */
    private static final int port_prefix = 8000;
    /**
     * Property-to-Field tables: getProperties returns the prop_ maps for command responses and
     * getEventProperties returns the rept_ maps for SWUPG reports; all are filled once in init().
     */
    private Map prop_210, rept_prop210;
    private Map prop_100e, rept_prop100e;
    private Map prop_3000;

    /**
     * Parses the combined "date,time" string built in getLastCopyDate; the instance is static and
     * shared by every CopyRevProgress.
     */
    private static DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
    /**
     * Parses the running, pending and backup dates, which arrive as a single "yyyy-MM-dd" value
     * with no time part.
     */
    private static DateFormat date_formatter = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Filled only through the 100e tables (COPYSTAT and REPT_STATUS); the other families report
     * progress through state instead, which is why the is* checks test both.
     */
    private ProgStatus status;

    /**
     * raw progress value; percentDone() returns it without its last character.
     */
    private String progress;
    private CopyRevOperation operation;
    private IPAddress host;
    private String file;
    private String swOperDate;
    private String swOperTime;

    /**
     * Revision strings and date strings as the node sent them; the date strings are converted to
     * Date lazily by their getters.
     */
    private String runRev;
    private String runDate;
    private String pendRev;
    private String pendDate;
    private String bakRev;
    private String bakDate;
    private UpgState state;
    private String peerSw;
    private String tl1Version;
    private String loadflt;

    /**
     * Builds every reflection table; it must run before any response or report is applied, because
     * the tables are empty until then. Each entry names a field by string, so renaming one of
     * these fields makes construction fail with InternalSoftwareException.
     */
    void init() {

        rept_prop210 = new HashMap();
        rept_prop100e = new HashMap();
        prop_210 = new HashMap();
        prop_3000 = new HashMap();
        prop_100e = new HashMap();
        try {
            associatePropertyToField(prop_210, SWUpgradeProperty.STATE, "state");
            associatePropertyToField(prop_210, SWUpgradeProperty.PROGRESS, "progress");
            associatePropertyToField(prop_210, SWUpgradeProperty.OPERATION, "operation");
            associatePropertyToField(prop_210, SWUpgradeProperty.IPADDR, "host");
            associatePropertyToField(prop_210, SWUpgradeProperty.FILENAME, "file");
            associatePropertyToField(prop_210, SWUpgradeProperty.UID_FTP, "ftp_user");
            associatePropertyToField(prop_210, SWUpgradeProperty.PID_FTP, "ftp_pwd");
            associatePropertyToField(prop_210, SWUpgradeProperty.PROTOCOL, "protocol");
            associatePropertyToField(prop_210, SWUpgradeProperty.UPG_DATE, "swOperDate");
            associatePropertyToField(prop_210, SWUpgradeProperty.UPG_TIME, "swOperTime");
            associatePropertyToField(prop_210, SWUpgradeProperty.CURRENTSW, "runRev");
            associatePropertyToField(prop_210, SWUpgradeProperty.CURRENTDATE, "runDate");
            associatePropertyToField(prop_210, SWUpgradeProperty.NEWSW, "pendRev");
            associatePropertyToField(prop_210, SWUpgradeProperty.NEWDATE, "pendDate");
            associatePropertyToField(prop_210, SWUpgradeProperty.BACKUPSW, "bakRev");
            associatePropertyToField(prop_210, SWUpgradeProperty.BACKUPDATE, "bakDate");
            associatePropertyToField(prop_210, SWUpgradeProperty.PEERSW, "peerSw");
            associatePropertyToField(prop_210, SWUpgradeProperty.TL1VER, "tl1Version");
            
            associatePropertyToField(prop_3000, SWUpgradeProperty.STATE, "state");
            associatePropertyToField(prop_3000, SWUpgradeProperty.PROGRESS, "progress");
            associatePropertyToField(prop_3000, SWUpgradeProperty.IPADDR, "host");
            associatePropertyToField(prop_3000, SWUpgradeProperty.FILENAME, "file");
            associatePropertyToField(prop_3000, SWUpgradeProperty.UID_FTP, "ftp_user");
            associatePropertyToField(prop_3000, SWUpgradeProperty.PID_FTP, "ftp_pwd");
            associatePropertyToField(prop_3000, SWUpgradeProperty.PROTOCOL, "protocol");
            associatePropertyToField(prop_3000, SWUpgradeProperty.UPG_DATE, "swOperDate");
            associatePropertyToField(prop_3000, SWUpgradeProperty.UPG_TIME, "swOperTime");
            associatePropertyToField(prop_3000, SWUpgradeProperty.CURRENTSW, "runRev");
            associatePropertyToField(prop_3000, SWUpgradeProperty.CURRENTDATE, "runDate");
            associatePropertyToField(prop_3000, SWUpgradeProperty.NEWSW, "pendRev");
            associatePropertyToField(prop_3000, SWUpgradeProperty.NEWDATE, "pendDate");
            associatePropertyToField(prop_3000, SWUpgradeProperty.BACKUPSW, "bakRev");
            associatePropertyToField(prop_3000, SWUpgradeProperty.BACKUPDATE, "bakDate");
            associatePropertyToField(prop_3000, SWUpgradeProperty.PEERSW, "peerSw");
            associatePropertyToField(prop_3000, SWUpgradeProperty.TL1VER, "tl1Version");
            associatePropertyToField(prop_3000, SWUpgradeProperty.LOADFLT, "loadflt");

            // The report table for the 2.1, 50 and 3000 families carries no FTP credentials,
            // protocol, TL1 version or load fault, so a SWUPG report never overwrites those
            // fields.
            associatePropertyToField(rept_prop210, SWUpgradeProperty.STATE, "state");
            associatePropertyToField(rept_prop210,SWUpgradeProperty.PROGRESS, "progress");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.OPERATION, "operation");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.IPADDR, "host");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.FILENAME, "file");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.UPG_DATE, "swOperDate");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.UPG_TIME, "swOperTime");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.CURRENTSW, "runRev");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.CURRENTDATE, "runDate");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.NEWSW, "pendRev");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.NEWDATE, "pendDate");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.BACKUPSW, "bakRev");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.BACKUPDATE, "bakDate");
            associatePropertyToField(rept_prop210, SWUpgradeProperty.PEERSW, "peerSw");

            // The 100e family uses its own property constants and maps copy date and time onto the
            // same swOperDate and swOperTime fields, so getLastCopyDate works for every family.
            associatePropertyToField(prop_100e,
                    com.zalvaLix.formatter.properties100e.SWUpgradeProperty.OPERATION,
                    "operation");
            associatePropertyToField(prop_100e,
                    com.zalvaLix.formatter.properties100e.SWUpgradeProperty.HOST, "host");
            associatePropertyToField(prop_100e,
                    com.zalvaLix.formatter.properties100e.SWUpgradeProperty.FILENAME, "file");
            associatePropertyToField(prop_100e,
                    com.zalvaLix.formatter.properties100e.SWUpgradeProperty.COPYDATE, "swOperDate");
            associatePropertyToField(prop_100e,
                    com.zalvaLix.formatter.properties100e.SWUpgradeProperty.COPYTIME, "swOperTime");
            associatePropertyToField(prop_100e,
                    com.zalvaLix.formatter.properties100e.SWUpgradeProperty.UID_FTP, "ftp_user");
            associatePropertyToField(prop_100e,
                    com.zalvaLix.formatter.properties100e.SWUpgradeProperty.PID_FTP, "ftp_pwd");
            associatePropertyToField(prop_100e,
                    com.zalvaLix.formatter.properties100e.SWUpgradeProperty.PROTOCOL, "protocol");
            associatePropertyToField(prop_100e,
                    com.zalvaLix.formatter.properties100e.SWUpgradeProperty.COPYSTAT, "status");
            associatePropertyToField(prop_100e,
                    com.zalvaLix.formatter.properties100e.SWUpgradeProperty.PROGRESS, "progress");

            // For 100e reports only status and progress are taken from the message; every other
            // field keeps the value from the last refresh.
            associatePropertyToField(rept_prop100e,
                    com.zalvaLix.formatter.properties100e.SWUpgradeProperty.REPT_STATUS,
                    "status");
            associatePropertyToField(rept_prop100e,
                    com.zalvaLix.formatter.properties100e.SWUpgradeProperty.REPT_PROG,
                    "progress");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the CopyRevProgress fields not found");
        }
    }

    /**
     * Looks the field up on CopyRevProgress itself, so only fields declared in this class can be
     * mapped; setAccessible lets the formatter later write private fields. A second call with the
     * same property replaces the earlier Field.
     */
    void associatePropertyToField(Map map, Property prop, String fieldName)
            throws NoSuchFieldException {
        Field f = CopyRevProgress.class.getDeclaredField(fieldName);
        f.setAccessible(true);
        map.put(prop, f);
    }

    /**
     * Holders for the RTRV REV lines; refresh() writes into these objects and then copies their
     * revision strings into pendRev and runRev.
     */
    private Revision pending = new Revision();
    private Revision running = new Revision();

    private MetaLightNE metaLightNE;
    /**
     * Chooses, in Downloader.handleException, between a stand-alone error dialog and a line
     * appended to a shared multi-node error dialog.
     */
    private boolean singleOperation;
    private String ftp_user;
    private String ftp_pwd;
    private String protocol;

    public CopyRevProgress(MetaLightNE ne) {
        super(null, ne);
        // init() runs before registering with the dispatcher so the tables exist before the first
        // autonomous message can be applied.
        init();
        ne.getInterface().getAutonomousDispatcher().addClient(this);
        metaLightNE = ne;
    }

    /**
     * Called by the autonomous dispatcher for messages that passed accept(). COPY_REV and EVT_FXFR
     * only trigger a full refresh, while SWUPG applies the report's own values at once.
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
        if (msg.getReport() == AutonomousReport.COPY_REV) {
            refresh();
        } else if (msg.getReport() == AutonomousReport.SWUPG) {
            // applyValues writes the report values into this object's fields through the event
            // table and returns whether any changed; manageEvents then acts on that flag.
            entityChanged = msg.getLine().applyValues(this, getEventProperties(), true);
            manageEvents();
            // State is read from the message line rather than from the field, so the decision
            // below depends only on this report.
            UpgState state = (UpgState) msg.getLine()
                    .getPropertyValue(SWUpgradeProperty.STATE);
            // A committed upgrade refreshes the node's alarms when the system parameters are
            // available; a failed load calls for a full refresh to pick up every field, since the
            // report alone may not carry them.
            if (state == UpgState.COMMITED && getMetaLightNE() != null
                    && getMetaLightNE().getSystemParams() != null) {
                getMetaLightNE().getSystemParams().refreshAlarms();
            } else if (state == UpgState.LOAD_FAILED) {
                refresh();
            }
        } else if (msg.getReport() == AutonomousReport.EVT_FXFR) {
            refresh();
        }
    }

    public CopyRevOperation getCopyOperation() {
        return operation;
    }

    /**
     * The field is not written here; the value goes to addSetCall together with the reflected
     * field.
     */
    public void setCopyOperation(CopyRevOperation oper) {
        addSetCall(getField("operation"), oper);
    }

    /**
     * Accepts the enum constant name; a name with no matching constant is not caught here.
     */
    public void setCopyOperation(String operation) {
        setCopyOperation(CopyRevOperation.valueOf(operation));
    }

    public IPAddress getSrcHost() {
        return host;
    }

    public void setSrcHost(IPAddress host) {
        addSetCall(getField("host"), host);
    }

    public void setSrcHost(String sourceHost) {
        setSrcHost(IPAddress.valueOf(sourceHost));
    }

    public String getFileName() {
        return file;
    }

    public void setFileName(String file) {
        addSetCall(getField("file"), file);
    }

    /**
     * Returns null when no copy date is known: null, empty and "00-00" all count as unset, and so
     * does a string the formatter cannot parse.
     */
    public Date getLastCopyDate() {
        try {
            if (swOperDate == null || swOperDate.length() == 0 || swOperDate.equals("00-00"))
                return null;
            // Date and time are joined to match "MM-dd,HH-mm-ss"; for example "03-14" and
            // "10-20-30" become "03-14,10-20-30", read as 14 March at 10:20:30.
            return formatter.parse(swOperDate + "," + swOperTime);
        } catch (ParseException exc) {
            return null;
        }
    }

    public String getRunningRelease() {
        return runRev;
    }

    /**
     * Empty or null dates and dates not in yyyy-MM-dd form all give null rather than an exception;
     * the pending and backup getters below work the same way.
     */
    public Date getRunningDate() {
        try {
            if (runDate == null || runDate.length() == 0)
                return null;
            return date_formatter.parse(runDate);
        } catch (ParseException exc) {
            return null;
        }
    }

    public String getPendingRelease() {
        return pendRev;
    }

    public Date getPendingDate() {
        try {
            if (pendDate == null || pendDate.length() == 0)
                return null;
            return date_formatter.parse(pendDate);
        } catch (ParseException exc) {
            return null;
        }
    }

    public String getBackupRelease() {
        return bakRev;
    }

    public Date getBackupDate() {
        try {
            if (bakDate == null || bakDate.length() == 0)
                return null;
            return date_formatter.parse(bakDate);
        } catch (ParseException exc) {
            return null;
        }
    }
    
    public UpgState getUpgradeState() {
        return state;
    }
    
    public String getPeerSW() {
        return peerSw;
    }

    public String getLaodflt() {
        return loadflt;
    }
    
    public String getTL1Version() {
        return tl1Version;
    }
    
    /**
     * sets the ftp username in order to be used on next copyfile operation
     * 
     * @param user
     *                user name
     */
    public void setFTPUser(String user) {
        addSetCall(getField("ftp_user"), user);
    }

    /**
     * sets the ftp password in order to be used on next copyfile operation
     * 
     * @param pwd
     *                password
     */
    public void setFTPPassword(String pwd) {
        addSetCall(getField("ftp_pwd"), pwd);
    }

    public void setProtocol(Protocol protocol) {
        addSetCall(getField("protocol"), protocol);

    }

    public void setProtocol(String protocol) {
        setProtocol(Protocol.valueOf(protocol));
    }

    boolean isRepeater = false;

    /**
     * Nodes that support SW_DOWNLOAD_WITH_REV are queried with RTRV-COPY-REV, all others with
     * RTRV-SW.
     */
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = null;
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_WITH_REV))
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.REV);
        else
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SW);
        return cmd;
    }

    /**
     * Matches the choice in getRefreshCommand: COPY-REV on nodes with SW_DOWNLOAD_WITH_REV,
     * LOAD-SW otherwise.
     */
    protected MetaLightCommand getUpdateCommand() {
        MetaLightCommand cmd = null;
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_WITH_REV))
            cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.REV);
        else
            cmd = new MetaLightCommand(CommandVerb.LOAD, CommandModifier.SW);
        return cmd;
    }

    /**
     * Picks the response table by checking support items in a fixed order, so a node that supports
     * several formats gets the first match, 2.1 ahead of 100. It returns null when no listed
     * format is supported.
     */
    public Map getProperties() {
        ProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
            return prop_210;
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
            return prop_100e;
        // The 50 and 3000 families share one table, which adds LOADFLT but drops OPERATION
        // compared with 2.1.
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
            return prop_3000;
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
            return prop_3000;

        return null;
    }

    /**
     * Event tables follow the same order as getProperties, but the 50 and 3000 families reuse the
     * 2.1 report table.
     */
    protected Map getEventProperties() {
        ProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
            return rept_prop210;
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
            return rept_prop100e;
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
            return rept_prop210;
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
            return rept_prop210;

        return null;
    }

    public void applySW() {
    }

    /**
     * Sends CMMT-SW and waits up to 60 seconds for a response; when called on the event thread it
     * only queues itself on the TL1 worker and returns at once.
     */
    public void commitSW() {
        // This check keeps the blocking command off the Swing thread; on the worker thread the
        // check is false, so the queued call falls through to the command.
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker()
                    .invokeLater(new Runnable() {
                        public void run() {
                            commitSW();
                        }
                    });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CMMT, CommandModifier.SW);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
    }

    /**
     * Unlike commitSW, this sends CMMT-SW on whatever thread calls it, blocking that thread for up
     * to 60 seconds.
     */
    public void invokeCommitSW() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CMMT, CommandModifier.SW);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
    }

    public void cancelSW() {
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker()
                    .invokeLater(new Runnable() {
                        public void run() {
                            cancelSW();
                        }
                    });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.SW);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
    }

    /**
     * Sends INVK-SW using the same event-thread redirect as commitSW; cancelSW does the same with
     * CANC-SW.
     */
    public void invokeSW() {
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker()
                    .invokeLater(new Runnable() {
                        public void run() {
                            invokeSW();
                        }
                    });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INVK, CommandModifier.SW);
        // INVK_MODE is set to NORM only on nodes that support SW_DOWNLOAD_FORCE; on all others the
        // property is set to null.
        if (getMetaLightNE().isSupported(SupportItem.SW_DOWNLOAD_FORCE))
            cmd.setProperty(SWUpgradeProperty.INVK_MODE, InvkMode.NORM);
        else
            cmd.setProperty(SWUpgradeProperty.INVK_MODE, null);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
    }

    /**
     * Cold-boots the node through its system parameters; run from the TL1 worker because the call
     * may block.
     */
    private void resetTarget() {
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker()
                    .invokeLater(new Runnable() {
                        public void run() {
                            resetTarget();
                        }
                    });
            return;
        }
        getMetaLightNE().getSystemParams().init(BootPhase.COLD);
    }

    /**
     * Takes only reports whose source ID equals this node's TID and whose type is one of the three
     * handled in notifyNewAutonomous; other messages never reach this object.
     */
    public boolean accept(TL1Autonomous message) {
        return message.getSid().equals(getMetaLightNE().getTID())
                && (message.getReport() == AutonomousReport.COPY_REV
                        || message.getReport() == AutonomousReport.SWUPG || message.getReport() == AutonomousReport.EVT_FXFR);
    }

    /**
     * Unregisters from the autonomous dispatcher before the superclass teardown; each link in the
     * chain is checked for null so destroy also works on a node whose interface is already gone.
     */
    public void destroy() {
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
                && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        super.destroy();
    }

    /**
     * Checks both status and state because the 100e tables fill status while the other families
     * fill state; either one can mark the operation as failed.
     */
    public boolean isFailed() {
        return status == ProgStatus.FAILED || status == ProgStatus.FAIL
                || state == UpgState.INVOKE_FAILED || state == UpgState.LOAD_FAILED;
    }

    /**
     * Cancel states count as in progress, so an operation being cancelled is neither failed nor
     * completed until the node reports a final state.
     */
    public boolean isInProgress() {
        return status == ProgStatus.IN_PROGRESS || status == ProgStatus.IPRG
                || state == UpgState.LOADING || state == UpgState.COMMITING
                || state == UpgState.INVOKING || state == UpgState.CANC_INVOKE  || state == UpgState.CANC_LOAD;
    }

    /**
     * Covers both status values and the terminal states of each step: LOADED, INVOKED and
     * COMMITED.
     */
    public boolean isCompleted() {
        return status == ProgStatus.COMPLETED || status == ProgStatus.PASS
                || state == UpgState.LOADED || state == UpgState.COMMITED
                || state == UpgState.INVOKED;
    }

    /**
     * Strips at most one trailing non-digit before parsing, so "45%" and "45" both give 45 and an
     * empty or null value gives null; anything still not numeric after that throws
     * NumberFormatException.
     */
    public Integer percentDone() {
        return progress == null || progress.length() == 0 ? null : new Integer(progress.replaceFirst("\\D$", ""));
    }

    /**
     * Re-reads everything from the node; on the event thread it only queues itself on the TL1
     * worker, because the commands below block.
     */
    public void refresh() {
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker()
                    .invokeLater(new Runnable() {
                        public void run() {
                            refresh();
                        }
                    });
            return;
        }
        // The superclass refresh runs first; the revision query below adds pending and running
        // revisions only for nodes that support SW_DOWNLOAD_WITH_REV.
        super.refresh();
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_WITH_REV)) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.REV);
            final TL1Response resp = getMetaLightNE().getInterface().executeCommand(
                    cmd.createTL1Command());

            try {
                // Results are applied on the Swing thread, and invokeAndWait keeps the worker
                // waiting until the fields and events are updated.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        // Lines are walked from last to first; each line carries a REV_TYPE naming
                        // which Revision holder it fills.
                        for (int i = resp.getLines().length; i-- > 0;) {
                            CLine line = resp.getLines()[i];
                            RevType type = (RevType) line
                                    .getPropertyValue(com.zalvaLix.formatter.properties.SWUpgradeProperty.REV_TYPE);

                            Revision rev = null;
                            if (type == RevType.PENDING) {
                                rev = pending;
                                if (line.applyProperties(rev, rev.getProperties()))
                                    entityChanged = true;
                                // Copying the holder's string into pendRev (and runRev below)
                                // keeps getPendingRelease and getRunningRelease in step with the
                                // REV response.
                                pendRev = rev.getRevision();
                            } else if (type == RevType.RUNNING) {
                                rev = running;
                                if (line.applyProperties(rev, rev.getProperties()))
                                    entityChanged = true;
                                runRev = rev.getRevision();
                            } else {
                                // An unknown revision type aborts the rest of the loop and skips
                                // manageEvents; invokeAndWait rethrows it wrapped, and it reaches
                                // ExcHandler below.
                                throw new InternalSoftwareException("Invalid Revision Type: "
                                        + type);
                            }
                        }
                        // Called once after all lines so that a response touching both revisions
                        // raises one round of events.
                        manageEvents();
                    }
                });
            } catch (Exception exc) {
                // Catches interruption of the wait as well as any failure raised while applying
                // the lines.
                new ExcHandler().handle(exc);
            }
        }
    }

    /**
     * Dispatches a named action from the upgrade framework; "download" reads args[0] as a file
     * path, and any unknown name throws InternalSoftwareException.
     */
    public void doAction(String actionName, Object[] args) {
        if (actionName.equals("download")) {
            downloadHttp(((String) args[0]));
        } else if (actionName.equals("commit")) {
            commitSW();
        } else if (actionName.equals("commitPeer")) {
        	// commitPeer commits every detected CPE of this node rather than sending CMMT-SW to
        	// the node itself.
        	getMetaLightNE().getDetectedCPEsList().commitAllDetectedCpes();
        } else if (actionName.equals("invoke")) {
            invokeSW();
        } else if (actionName.equals("reset")) {
            resetTarget();
        } else if (actionName.equals("cancel")) {
            cancelSW();
        } else
            throw new InternalSoftwareException("Got invalid action name: " + actionName);
    }

    /**
     * Packs running revision, converted upgrade state, pending revision and percentDone() into the
     * common ResponseData; percentDone() may be null when progress is empty.
     */
    public ResponseData getResponseData() {
        boolean cpesStillLoading = false;
        boolean cpesInvoked = true;
        ResponseData responseData = new ResponseData(runRev, transferToCommonState(state), false,
                true, pendRev, percentDone());

        return responseData;
    }

    /**
     * Converts between the two UpgState enums by constant name, so both must share names; a null
     * state stays null.
     */
    private com.dalmetro.mlenum.UpgState transferToCommonState(UpgState verUpgStat) {
        return verUpgStat == null ? null : com.dalmetro.mlenum.UpgState.valueOf(verUpgStat.toString());
    }

    /**
     * Starts a background upload of the given file using the node's IP address and the user and
     * password stored on its pair; it returns before the upload finishes, and failures are
     * reported only through dialogs.
     */
    public void downloadHttp(String fileName) {
        Downloader downloader = new Downloader(this.getMetaLightNE(), this.getMetaLightNE()
                .getCommunication().getIPAddr().toString(), new File(fileName), getMetaLightNE()
                .getPair().getUser(getMetaLightNE()), getMetaLightNE().getPair().getPassword(
                getMetaLightNE()));
        downloader.start();
    }

    /**
     * One-shot thread that sends a release file to the node's copyfile HTTP endpoint; host and
     * port are fixed when it is constructed.
     */
    private class Downloader extends Thread {
        private final transient String host;
        private final transient File release;
        private final transient String user;
        private final transient String passwd;
        private final transient int port;
        private boolean isACLSupport;

        Downloader(MetaLightNE metalightNe, String host, File release, String user, String passwd) {
            super("Downloader");
            IVersionNetworkElement networkElement = metalightNe.getMetaLightPair()
                    .getNetworkElement();
            if (host.equals("0.0.0.0")) {
                IMetaLightNE metalightCO = networkElement.getCO();
                String key = networkElement.getKey();
                if (metalightCO != null && metalightCO.isDualSDU()) {
                    // Peer indexes above 32 are mapped to HSL numbers counted from 1.
                    if (networkElement.getRemoteAccessPeerIndex() > 32) {
                        port = translateHSLnumberTOport(AIDPrefix.HSL.toString() + "-"
                                + (networkElement.getRemoteAccessPeerIndex() - 32));
                    } else {
                        port = translateHSLnumberTOport(key);
                    }
                    // On a dual-SDU CO the connection goes to the common connection IP rather than
                    // the CO's own communication address.
                    this.host = networkElement.getCommonConnectionParameters()
                            .getIp_address();
                } else {
                    port = translateHSLnumberTOport(key);
                    if (metalightCO != null)
                        this.host = metalightCO.getICommunication().getIPAddr().toString();
                    else
                        this.host = networkElement.getCommonConnectionParameters()
                                .getIp_address();
                }
            } else {
                port = 80;
                this.host = host;
            }
            this.release = release;
            this.user = user;
            this.passwd = passwd;
            // Recorded now so a later socket failure can choose the error text that applies when
            // ACL is enabled and supported.
            isACLSupport = metalightNe.getACL().isEnabled()
                    && metalightNe.isSupported(SupportItem.ACL);
        }

        /**
         * Builds the multipart preamble in memory first so its length is known for Content-Length,
         * then sends the request header, the preamble and the raw file bytes over a plain socket.
         */
        public void run() {
            Socket sock = null;
            try {
                // The preamble carries the user name, password, the fixed operation "sw_download"
                // and the header of the file part, each part opened by the same boundary string
                // the Content-Type header declares.
                StringWriter strw = new StringWriter();
                PrintWriter cout = new PrintWriter(strw);
                String startsSequence = "-----------------------------27702494331522\n";
                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"username\"\n");
                cout.print("\n");
                cout.print(user);
                cout.print("\n");
                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"password\"\n");
                cout.print("\n");
                cout.print(passwd);
                cout.print("\n");
                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"operation\"\n");
                cout.print("\n");
                cout.print("sw_download");
                cout.print("\n");
                cout.print("-----------------------------27702494331522\n");
                cout
                        .print("Content-Disposition: form-data; name=\"dnfile\"; filename=\"");
                cout.print(release.getAbsoluteFile());
                cout.print("\"\n");
                cout.print("Content-Type: application/octet-stream\n");
                cout.print("\n");
                cout.flush();
                String content = strw.toString();
                // The socket is opened only after the preamble is built, so a failure building the
                // text cannot leave a connection open.
                sock = new Socket(host, port);
                OutputStream out = sock.getOutputStream();
                PrintWriter sout = new PrintWriter(out);
                sout.print("POST /copyfile HTTP/1.1\n");
                sout.print("Host: ");
                sout.print(host);
                sout.print(":80\n");
                sout
                        .print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
                sout.print("Content-Length: ");
                // Content-Length is the preamble's character count plus the file's length in
                // bytes.
                sout.print(String.valueOf(content.length() + release.length()));
                sout.print("\n");
                sout.print("\n");
                sout.flush();
                out.write(content.getBytes());
                sout.flush();
                // The file is streamed in 1024-byte chunks straight to the socket stream, after
                // the PrintWriter has been flushed so the header and preamble go out first.
                byte[] buffer = new byte[1024];
                FileInputStream fis = new FileInputStream(release);
                int read;
                while ((read = fis.read(buffer)) >= 0) {
                    out.write(buffer, 0, read);
                }
                out.flush();
                fis.close();
            } catch (SocketException exc) {
                handleException(isACLSupport ? GlobalResources
                        .getLocalString("SWDownloadDialogContent.ErrorCommDialogWithACL")
                        : GlobalResources
                                .getLocalString("SWDownloadDialogContent.ErrorCommDialog"));
            } catch (FileNotFoundException io) {
                io.printStackTrace();
                handleException(io.getMessage());
            } catch (Exception exc) {
                handleException(GlobalResources
                        .getLocalString("SWDownloadDialogContent.ErrorDiskDialog"));
            } finally {
                // The socket is closed only after a 100-second pause, so this thread stays alive
                // that long even after a successful upload; any failure here is only logged.
                try {
                    Thread.sleep(100000);
                    sock.close();
                } catch (Exception exc) {
                    DebugUtil.println(exc.getMessage());
                }
            }
        }

        /**
         * Clears the progress window before reporting, then either shows the message on its own
         * or, for multi-node operations, appends a generic per-node error naming the network
         * element's title.
         */
        private void handleException(String message) {
            ProcessWindow.reset();
            String title = getMetaLightNE().getMetaLightPair().getNetworkElement().getTitle();
            if (singleOperation) {
                MessageDialog.showStandAloneErrorDialog(title, message);
            } else {
                String messageToSend = MessageFormat.format(GlobalResources
                        .getLocalString("SWDownloadDialogContent.ErrorMultipleDownloadDialog"),
                        title);
                MessageDialog.appendMessageToErrorDialog(null, messageToSend);
            }
        }

        /**
         * Drops the first four characters and parses the rest as an integer; for an input such as
         * "HSL-3" this gives 3 and port 8003. An input of four characters or fewer, or a
         * non-numeric tail, makes the parse fail.
         */
        private int translateHSLnumberTOport(String hslNumber) {
            int portNumber;
            String portStr = hslNumber.substring(hslNumber.length()
                    - (hslNumber.length() - 4), hslNumber.length());
            portNumber = Integer.parseInt(portStr);
            return port_prefix + portNumber;
        }
    }

    /**
     * Holds one revision string filled by line.applyProperties in refresh(); its table maps only
     * SWVER to the rev field.
     */
    private class Revision implements EntityWithProperties {
        private Map properties;

        private void init() {
            properties = new HashMap();
            try {
                // The field is found by name on Revision, so renaming rev makes construction throw
                // InternalSoftwareException.
                Field f = Revision.class.getDeclaredField("rev");
                f.setAccessible(true);
                properties.put(com.zalvaLix.formatter.properties.SWUpgradeProperty.SWVER, f);
            } catch (NoSuchFieldException exc) {
                throw new InternalSoftwareException(
                        "one of the CopyRevProgress.Revision fields not found");
            }

        }

        Revision() {
            init();
        }

        public Map getProperties() {
            return properties;
        }

        private String rev;

        private String getRevision() {
            return rev;
        }

        /**
         * @see java.lang.Object#toString()
         */
        public String toString() {
            return rev;
        }
    }

    /**
     * Read by Downloader.handleException, so it must be set before downloadHttp starts the thread
     * for the dialog choice to take effect.
     */
    public void setSingleOperation(boolean singleOperation) {
        this.singleOperation = singleOperation;
    }
}
