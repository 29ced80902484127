/*
 * Tracks one software-copy entity on a network element for a single software type and moves
 * release files to and from the element. TL1 retrieve responses are mapped onto private fields
 * through three property-to-Field maps built in init. Refresh and delete calls made on the Swing
 * event thread are re-posted to the element's TL1 worker; the results are then applied back on the
 * event thread through invokeAndWait. COPY_SW autonomous reports trigger refreshes of the sibling
 * entities that own the reported type. Two background threads send a release file to the element,
 * or fetch one from it, as hand-built multipart HTTP POSTs over a raw socket.
 */
package com.zalvaLix.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SimpleDateFormatWithYear;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.SWUpgradeProperty;
import com.zalvaLix.mlenum.CopyRevOperation;
import com.zalvaLix.mlenum.ProgStatus;
import com.zalvaLix.mlenum.Protocol;
import com.zalvaLix.mlenum.SWType;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This implements the COPY-SW ENTITY
 */

public class CopySWProgress extends ConfigurableAgentEntity implements AutonomousClient, ICopyRevProgress {

    /**
     * One-element array handed to executeCommand as the timeout for the delete command, holding
     * 60000 ms.
     */
    private static final int[] TIMEOUT_60SECONDS = { 60000 };

    private final static int port_prefix = 8000;

    /**
     * Copy-status properties mapped to reflective Fields; refresh applies it only when
     * getProperties returns it, and getEventProperties always returns it.
     */
    private Map prop;

    /**
     * Available-software properties applied by refreshAval and nulled by clearPropertiesAval.
     */
    private Map prop_avl;

    /**
     * Report properties, status and REPT_PROG progress, both written into the same status and
     * progress fields that prop uses.
     */
    private Map rept_prop;

    private MetaLightNE metaLightNE;

    /**
     * Written by the Downloader and HttpUploader constructors; it chooses the ACL variant of the
     * communication error message.
     */
    private boolean isACLSupport;

    /**
     * Parses the date and time joined by a comma, so "03-15" and "12-30-00" become
     * "03-15,12-30-00".
     */
    private static DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");

    private static DateFormat date_formatter = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Software type taken from the most recent COPY_SW autonomous report; null until one arrives.
     */
    private SWType swTypeReport;

    private ProgStatus statusPC;

    private String progressPC;

    private ProgStatus statusOLH;

    private String progressOLH;

    private ProgStatus statusUX;

    private String progressUX;

    // properties equipment level
    private ProgStatus status;

    /**
     * Progress count as text, filled reflectively; percentDone turns it into an Integer.
     */
    private String progress;

    private CopyRevOperation operation;

    // This is an HTTP address, or FTP source address
    private IPAddress host;

    private String file;

    /**
     * Copy date text; "00-00" or empty means no copy has been recorded.
     */
    private String swOperDate;

    private String swOperTime;

    private String tl1Version;

    /**
     * When true, download errors open a standalone dialog; otherwise they are appended to a shared
     * multi-download error dialog.
     */
    private boolean singleOperation;

    private String ftp_user;

    private String ftp_pwd;

    private Protocol protocol;

    /**
     * Sent as SWTYPE_SWTYPE on every command this entity builds, so it selects which software the
     * element reports on or acts on.
     */
    private SWType swType;

    private String host_path;

    /**
     * An empty value suppresses the socket error dialog in Downloader.run.
     */
    private String dnField;

    /**
     * "0.00/0" is reported to callers as an empty string by getSwIssue.
     */
    private String swIssue;

    private String swAvalModel;

    /**
     * Assigned explicitly from each response line in refreshAval and also through prop_avl.
     */
    private SWType swTypeAval;

    /**
     * Builds all three maps; it must run before any response is applied, which is why the
     * constructor calls it first. A SWUpgradeProperty may appear in several maps, and each map can
     * point it to the same field.
     */
    void init() {
        prop = new HashMap();
        prop_avl = new HashMap();
        rept_prop = new HashMap();
        try {
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_OPERATION, "operation");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_IPADDR, "host");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_HOSTPATH, "host_path");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_PROTOCOL, "protocol");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_UID_FTP, "ftp_user");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_PID_FTP, "ftp_pwd");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_COPYSTAT, "status");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_PROGCOUNT, "progress");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_COPYDATE, "swOperDate");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_COPYTIME, "swOperTime");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_DNFIELD, "dnField");
            associatePropertyToField(prop_avl, SWUpgradeProperty.SWTYPE_AVAL_SWTYPE, "swTypeAval");
            associatePropertyToField(prop_avl, SWUpgradeProperty.SWTYPE_SWISSUE, "swIssue");
            associatePropertyToField(prop_avl, SWUpgradeProperty.SWTYPE_MODEL, "swAvalModel");
            // status is registered in both prop and rept_prop, so a status from either source
            // updates the one field.
            associatePropertyToField(rept_prop, SWUpgradeProperty.SWTYPE_COPYSTAT, "status");
            associatePropertyToField(rept_prop, SWUpgradeProperty.REPT_PROG, "progress");
        } catch (java.lang.NoSuchFieldException exc) {
            // A name passed below that matches no declared field is a programming error, so it
            // becomes an unchecked exception rather than a checked one.
            throw new com.dalmetro.util.InternalSoftwareException("One of the CopySWProgress fields not found");
        }

    }

    /**
     * Looks the name up with getDeclaredField on this class only, so inherited fields cannot be
     * mapped. setAccessible lets applyProperties and clearPropertiesAval write private fields.
     */
    void associatePropertyToField(Map map, Property prop, String fieldName) throws NoSuchFieldException {
        Field f = CopySWProgress.class.getDeclaredField(fieldName);
        f.setAccessible(true);
        map.put(prop, f);
    }

    /**
     * Builds the maps before registering with the autonomous dispatcher. The software type is set
     * last and directly, not through addSetCall.
     */
    public CopySWProgress(com.zalvaLix.metalight.MetaLightNE ne, SWType swType) {
        super(null, ne);
        init();
        ne.getInterface().getAutonomousDispatcher().addClient(this);
        metaLightNE = ne;
        setSwType(swType);
    }

    public CopyRevOperation getCopyOperation() {
        return operation;
    }

    /**
     * Passes the reflective field and value to addSetCall instead of assigning operation directly;
     * the same pattern is used by the other parameter setters.
     */
    public void setCopyOperation(CopyRevOperation oper) {
        addSetCall(getField("operation"), oper);
    }

    /**
     * Converts the name with CopyRevOperation.valueOf and delegates to the typed setter.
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

    /**
     * Parses the text with IPAddress.valueOf, then delegates to the typed setter.
     */
    public void setSrcHost(String sourceHost) {
        setSrcHost(IPAddress.valueOf(sourceHost));
    }

    public SWType getSwType() {
        return swType;
    }

    /**
     * Unlike the other setters this assigns immediately, because the value only selects which
     * commands are built.
     */
    public void setSwType(SWType type) {
        swType = type;
    }

    public String getHostpath() {
        return host_path;
    }

    public void setHostPath(String fileName) {
        addSetCall(getField("host_path"), fileName);
    }

    /**
     * Returns an empty string instead of null, so callers such as Downloader.run can call equals
     * on it.
     */
    public String getDnField() {
        if (dnField != null) {
            return dnField;
        }
        return "";
    }

    public SWType getSwTypeAval() {
        return swTypeAval;
    }

    /**
     * Maps the reported "0.00/0" to an empty string; any other value is returned unchanged,
     * including null.
     */
    public String getSwIssue() {
        if (swIssue != null) {
            if (swIssue.equals("0.00/0")) {
                return "";
            }
        }
        return swIssue;
    }

    public String getModel() {
        return swAvalModel;
    }

    /**
     * Returns null when the date is null, empty or "00-00", or when parsing fails. A null
     * swOperTime yields "03-15,null", which fails to parse and also gives null.
     */
    public Date getLastCopyDate() {
        try {
            if ((swOperDate == null) || (swOperDate.length() == 0) || (swOperDate.equals("00-00"))) {
                return null;
            }
            return formatter.parse(swOperDate + "," + swOperTime);
        } catch (java.text.ParseException exc) {
            return null;
        }
    }

    public void setFTPUser(String user) {
        addSetCall(getField("ftp_user"), user);
    }

    public void setFTPPassword(String pwd) {
        addSetCall(getField("ftp_pwd"), pwd);
    }

    public void setProtocol(Protocol protocol) {
        addSetCall(getField("protocol"), protocol);
    }

    boolean isRepeater = false;

    /**
     * Builds RTRV-COPY-SW for this entity's software type; refresh builds the same command inline.
     */
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.SW);
        cmd.setProperty(SWUpgradeProperty.SWTYPE_SWTYPE, getSwType());
        return cmd;
    }

    /**
     * Builds COPY-SW carrying this entity's software type.
     */
    protected MetaLightCommand getUpdateCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.SW);
        cmd.setProperty(SWUpgradeProperty.SWTYPE_SWTYPE, getSwType());
        return cmd;
    }

    /**
     * Returns the copy-status map only when the product supports repeater software download;
     * otherwise it returns null, and refresh passes that null to applyProperties.
     */
    public Map getProperties() {
        com.zalvaLix.version.ProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)) {
            return prop; // for repeater
        } else {
            return null; // for metalight
        }
    }

    protected Map getEventProperties() {
        return prop;
    }

    public void applySW() {
    }

    public void cancelSW() {
    }

    /**
     * On the event thread it re-posts itself to the TL1 worker and returns at once. On the worker
     * it sends DLT-SW for this type with the 60-second timeout, and the response is not inspected.
     */
    public void deleteSW() {
        if (SwingUtilities.isEventDispatchThread()) {
            metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    deleteSW();
                }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.SW);
        cmd.setProperty(SWUpgradeProperty.SWTYPE_SWTYPE, getSwType());
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
    }

    public void invokeSW() {
    }

    /**
     * Accepts only messages whose SID equals this element's TID and whose report is COPY_SW.
     */
    public boolean accept(TL1Autonomous message) {
        return (message.getSid().equals(getMetaLightNE().getTID()))
                && (message.getReport() == AutonomousReport.COPY_SW);
    }

    /**
     * Reads the reported software type and refreshes both the status and the available software of
     * the entity that owns it. MAVPC and MAVUX reports both refresh the PC and Unix MAV entities;
     * other types are ignored. Any exception is printed and swallowed, so a malformed line does
     * not propagate to the caller.
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
        if ((msg.getReport() == AutonomousReport.COPY_SW)) {
            try {
                swTypeReport = (SWType) msg.getLine().getPropertyValue(SWUpgradeProperty.SWTYPE_SWTYPE);
                if (swTypeReport == SWType.MAVPC || swTypeReport == SWType.MAVUX) {
                    metaLightNE.getCopySWProgressMavPc().refresh();
                    metaLightNE.getCopySWProgressMavPc().refreshAval();
                    metaLightNE.getCopySWProgressMavUnix().refresh();
                    metaLightNE.getCopySWProgressMavUnix().refreshAval();
                } else if (swTypeReport == SWType.XR239) {
                    metaLightNE.getCopySWProgressRep().refresh();
                    metaLightNE.getCopySWProgressRep().refreshAval();
                } else if (swTypeReport == SWType.MLOLH) {
                    metaLightNE.getCopySWProgressMLOLH().refresh();
                    metaLightNE.getCopySWProgressMLOLH().refreshAval();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // return the SwTypeReport buffer.
    // note: must be called after notifyNewAutonomous method
    public SWType getSwTypeReport() {
        // Holds whatever the last notifyNewAutonomous stored; null before the first COPY_SW
        // report.
        return swTypeReport;
    }

    /**
     * Each link is null-checked, so destroy also works on a partly torn-down element; the
     * dispatcher registration is removed before the superclass cleanup.
     */
    public void destroy() {
        if (getMetaLightNE() != null) {
            if (getMetaLightNE().getInterface() != null) {
                if (getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
                    getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
                }
            }
        }
        super.destroy();
    }

    /**
     * Both spellings of each state count, since either enum constant may be parsed from a
     * response.
     */
    public boolean isFailed() {
        return ((status == ProgStatus.FAILED) || (status == ProgStatus.FAIL));
    }

    public boolean isInProgress() {
        return ((status == ProgStatus.IN_PROGRESS) || (status == ProgStatus.IPRG));
    }

    public boolean isCompleted() {
        return ((status == ProgStatus.COMPLETED) || (status == ProgStatus.PASS));
    }

    /**
     * IDLE is treated as the software having been deleted.
     */
    public boolean isDelete() {
        return (status == ProgStatus.IDLE);
    }

    /**
     * Null or empty progress gives null; "42" gives 42. Text that is not an integer makes new
     * Integer throw NumberFormatException.
     */
    public Integer percentDone() {
        return (progress == null) ? null : (progress.equals("") ? null : new Integer(progress));
    }

    /**
     * Same threading pattern as deleteSW: event-thread calls are re-posted to the TL1 worker. The
     * worker runs super.refresh, sends the retrieve, then blocks in invokeAndWait while the event
     * thread applies the response and calls manageEvents. Exceptions from invokeAndWait are
     * printed, not rethrown.
     */
    public void refresh() {
        if (SwingUtilities.isEventDispatchThread()) {
            metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
            return;
        }
        super.refresh();
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.SW);
        cmd.setProperty(SWUpgradeProperty.SWTYPE_SWTYPE, getSwType());
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // A response with no lines clears every mapped field and still marks the
                    // entity changed, so listeners see the reset.
                    if (resp.getLines().length > 0) {
                        // Lines are walked from last to first, so if several lines set the same
                        // field the first line's value is the one left.
                        for (int i = resp.getLines().length; i-- > 0;) {
                            CLine line = resp.getLines()[i];
                            if (line.applyProperties(CopySWProgress.this, getProperties())) {
                                entityChanged = true;
                            }
                        }
                    } else {
                        entityChanged = true;
                        clearProperties();
                    }
                    manageEvents();
                }
            });
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Mirrors refresh for the available-software retrieve, RTRV-SW-AVAL, but skips super.refresh
     * and applies prop_avl instead of getProperties.
     */
    public void refreshAval() {
        if (SwingUtilities.isEventDispatchThread()) {
            metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshAval();
                }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SW, CommandModifier.AVAL);
        cmd.setProperty(SWUpgradeProperty.SWTYPE_SWTYPE, getSwType());
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    if (resp.getLines().length > 0) {
                        for (int i = resp.getLines().length; i-- > 0;) {
                            CLine line = resp.getLines()[i];
                            // Set from each line before the reflective apply, so after the reverse
                            // walk it holds the first line's type.
                            swTypeAval = (SWType) line.getPropertyValue(SWUpgradeProperty.SWTYPE_AVAL_SWTYPE);
                            if (line.applyProperties(CopySWProgress.this, prop_avl)) {
                                entityChanged = true;
                            }
                        }
                    } else {
                        // No lines means nothing is available: swTypeAval and every prop_avl field
                        // are nulled.
                        entityChanged = true;
                        swTypeAval = null;
                        clearPropertiesAval();
                    }
                    manageEvents();
                }
            });
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Property holder for a single revision string; its map links the SWVER property from the
     * properties package to rev, and toString returns that string.
     */
    private class Revision implements EntityWithProperties {
        private java.util.Map properties;

        String rev;

        private void init() {
            properties = new HashMap();
            try {
                Field f = Revision.class.getDeclaredField("rev");
                f.setAccessible(true);
                properties.put(com.zalvaLix.formatter.properties.SWUpgradeProperty.SWVER, f);
            } catch (java.lang.NoSuchFieldException exc) {
                throw new com.dalmetro.util.InternalSoftwareException(
                        "one of the CopySWProgress.Revision fields not found");
            }
        }

        Revision() {
            init();
        }

        public java.util.Map getProperties() {
            return properties;
        }

        public String toString() {
            return rev;
        }
    }

    /**
     * Background thread that pushes a release file to the element as a multipart POST to
     * /copyfile.
     */
    private class Downloader extends Thread {
        private final transient String host;

        private final transient java.io.File release;

        private final transient String user;

        private final transient String passwd;

        private final transient int port;

        private final SWType swType;

        Downloader(MetaLightNE metalightNe, String host, java.io.File release, String user, String passwd,
                SWType swType) {
            super("Downloader");

            IVersionNetworkElement networkElement = metalightNe.getMetaLightPair().getNetworkElement();

            if (host.equals("0.0.0.0")) {
                IMetaLightNE metalightCO = networkElement.getCO();
                String key = networkElement.getKey();
                this.port = translateHSLnumberTOport(key);
                if (metalightCO != null) {
                    this.host = metalightCO.getICommunication().getIPAddr().toString();
                } else {
                    this.host = networkElement.getCommonConnectionParameters().getIp_address();
                }
            } else {
                // Any other address is contacted directly on port 80.
                this.port = 80;
                this.host = host;
            }

            this.release = release;
            this.user = user;
            this.passwd = passwd;
            this.swType = swType;

            // Written into the enclosing entity, so the last thread constructed decides which
            // error text is shown.
            isACLSupport = metalightNe.getACL().isEnabled() && metalightNe.isSupported(SupportItem.ACL);
        }

        /**
         * Builds the multipart preamble in memory, opens the socket, writes the request headers,
         * then the preamble, then streams the raw file bytes. The file is written after the
         * preamble, so it forms the body of the dnfile part.
         */
        public void run() {
            java.net.Socket sock = null;
            try {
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
                // Each supported type has its own operation value; any other type leaves the
                // operation field empty.
                if (swType.equals(SWType.XR239)) {
                    cout.print("swvXR239");
                } else if (swType.equals(SWType.MAVPC)) {
                    cout.print("swvMAVPC");
                } else if (swType.equals(SWType.MAVUX)) {
                    cout.print("swvMAVUX");
                } else if (swType.equals(SWType.MLOLH)) {
                    cout.print("swvMLOLH");
                }
                cout.print("\n");
                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"dnfile\"; filename=\"");
                // The absolute path is sent as the part's filename.
                cout.print(release.getAbsoluteFile());
                cout.print("\"\n");
                cout.print("Content-Type: application/octet-stream\n");
                cout.print("\n");
                cout.flush();

                String content = strw.toString();
                sock = new java.net.Socket(host, port);
                java.io.OutputStream out = sock.getOutputStream();
                PrintWriter sout = new PrintWriter(out);
                sout.print("POST /copyfile HTTP/1.1\n");
                sout.print("Host: ");
                sout.print(host);
                sout.print(":80\n");
                sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
                sout.print("Content-Length: ");
                // Preamble character count plus file byte count; a 400-character preamble and a
                // 1,000,000-byte file give 1000400.
                sout.print(String.valueOf(content.length() + release.length()));
                sout.print("\n");
                sout.print("\n");
                sout.flush();

                // The preamble goes straight to the raw stream after the header writer is flushed,
                // so the headers precede it on the wire.
                out.write(content.getBytes());
                sout.flush();
                int read;

                byte[] buffer = new byte[1024];
                java.io.FileInputStream fis = new java.io.FileInputStream(release);
                // Copies in 1024-byte chunks until read returns -1.
                while ((read = fis.read(buffer)) >= 0) {
                    out.write(buffer, 0, read);
                }
                out.flush();
                fis.close();

            } catch (java.net.SocketException exc) {
                // Socket failures are reported only when a download field is set, with the ACL
                // text when ACL is enabled and supported.
                if (!getDnField().equals("")) { // no error dialog when no download field is set
                    handleException(isACLSupport ? GlobalResources
                            .getLocalString("SWDownloadDialogContent.ErrorCommDialogWithACL") : GlobalResources
                            .getLocalString("SWDownloadDialogContent.ErrorCommDialog"));
                }
            } catch (java.io.FileNotFoundException io) {
                handleException(GlobalResources.getLocalString("Exception.FileNotFound"));
            } catch (Exception exc) {
                handleException(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorDiskDialog"));
            } finally {
                try {
                    // Holds the connection open for 100 seconds before closing; any failure here,
                    // including during close, is only logged.
                    sleep(100000); // wait before closing the connection
                    sock.close();
                } catch (Exception exc) {
                    com.dalmetro.util.DebugUtil.println(exc.getMessage());
                }
            }
        }

        /**
         * Resets the process window first. A single operation shows its own dialog titled with the
         * element; a multi-element run appends a formatted line naming the element to a shared
         * error dialog.
         */
        private void handleException(String message) {
            ProcessWindow.reset();
            String title = getMetaLightNE().getMetaLightPair().getNetworkElement().getTitle();
            if (singleOperation) {
                MessageDialog.showStandAloneErrorDialog(title, message);
            } else {
                String messageToSend = java.text.MessageFormat.format(
                        GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMultipleDownloadDialog"), title);
                MessageDialog.appendMessageToErrorDialog(null, messageToSend);
            }
        }

        /**
         * The start index reduces to 4, so everything after the first four characters is parsed.
         * "ABCD0012" gives 12 and port 8012. A key shorter than four characters or a non-numeric
         * tail throws from the constructor.
         */
        private int translateHSLnumberTOport(String hslNumber) {
            String portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4), hslNumber.length());
            int portNumber = Integer.parseInt(portStr);
            return port_prefix + portNumber;
        }
    }

    /**
     * Starts a Downloader aimed at the element's communication address with the pair's credentials
     * and the given software type; it returns as soon as the thread starts.
     */
    public void downloadHttp(String fileName, SWType swType) {
        Downloader downloader = new Downloader(getMetaLightNE(), getMetaLightNE().getCommunication().getIPAddr()
                .toString(), new java.io.File(fileName), getMetaLightNE().getPair().getUser(getMetaLightNE()),
                getMetaLightNE().getPair().getPassword(getMetaLightNE()), swType);
        downloader.start();
    }

    /*
     * Sends the selected file to the NE with this entity's software type.
     * 
     * @param fileName to be download
     */
    public void downloadHttp(String fileName) {
        // Same as the two-argument form, but it uses this entity's own software type.
        Downloader downloader = new Downloader(getMetaLightNE(), getMetaLightNE().getCommunication().getIPAddr()
                .toString(), new java.io.File(fileName), getMetaLightNE().getPair().getUser(getMetaLightNE()),
                getMetaLightNE().getPair().getPassword(getMetaLightNE()), getSwType());
        downloader.start();
    }

    /**
     * Background thread that asks the element for a file through a POST to /getfile and writes the
     * response body to a local file.
     */
    private class HttpUploader extends Thread {
        private final transient String host;

        private final transient java.io.File target;

        private final transient String user;

        private final transient String passwd;

        private final transient int port;

        private final SWType swType;

        HttpUploader(String host, String user, String passwd, java.io.File target, SWType swType) {
            if (host.equals("0.0.0.0")) {
                IVersionNetworkElement networkElement = metaLightNE.getMetaLightPair().getNetworkElement();
                String key = networkElement.getKey();
                IMetaLightNE metalightCO = networkElement.getCO();
                this.port = translateHSLnumberTOport(key);
                if (metalightCO != null) {
                    this.host = metalightCO.getICommunication().getIPAddr().toString();
                } else {
                    this.host = networkElement.getCommonConnectionParameters().getIp_address();
                }
            } else {
                this.port = 80;
                this.host = host;
            }
            this.target = target;
            this.user = user;
            this.passwd = passwd;
            this.swType = swType;

            isACLSupport = metaLightNE.getACL().isEnabled() && metaLightNE.isSupported(SupportItem.ACL);
        }

        /**
         * Only the MAV and OLH types get an operation name; any other type sends an empty
         * operation.
         */
        public void run() {
            String httpOp = "";
            if (swType.equals(SWType.MAVPC)) {
                httpOp = "localMAVPC";
            } else if (swType.equals(SWType.MAVUX)) {
                httpOp = "localMAVUX";
            } else if (swType.equals(SWType.MLOLH)) {
                httpOp = "localMLOLH";
            }

            java.net.Socket sock = null;
            java.io.FileOutputStream file = null;
            try {
                StringWriter strw = new StringWriter();
                PrintWriter cout = new PrintWriter(strw);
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
                cout.print(httpOp);
                cout.print("\n");
                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"getfile\"\n");
                cout.print("\n");
                cout.print("Get");
                cout.print("\n");
                // The trailing "--" closes the multipart body; no file part is sent in this
                // direction.
                cout.print("-----------------------------27702494331522--\n");
                cout.flush();
                String content = strw.toString();
                int length = content.length();
                sock = new java.net.Socket(host, port);
                java.io.OutputStream out = sock.getOutputStream();
                PrintWriter sout = new PrintWriter(out);
                sout.print("POST /getfile HTTP/1.1\n");
                sout.print("Host: ");
                sout.print(host);
                sout.print(":80\n");
                sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
                sout.print("\n");
                sout.flush();
                out.write(content.getBytes());
                sout.flush();
                java.io.InputStream input = sock.getInputStream();
                int read = 0;
                byte[] buffer = new byte[1024];
                file = new java.io.FileOutputStream(target);
                // Reads one byte at a time until it sees CR LF CR LF, the blank line that ends the
                // HTTP headers. The short-circuit conditions mean a mismatch restarts the match
                // with the next byte. End of stream (-1) also ends the loop.
                while ((read != -1) && (((read = input.read()) != 0x0D) || ((read = input.read()) != 0x0A)
                        || ((read = input.read()) != 0x0D) || ((read = input.read()) != 0x0A))) {
                    // read to the end of http header
                }
                // Everything after the headers is copied unchanged into the target file.
                while ((read = input.read(buffer)) != -1) {
                    file.write(buffer, 0, read);
                }
            } catch (java.net.SocketException exc) {
                ProcessWindow.reset();
                MessageDialog.showErrorDialog(isACLSupport ? GlobalResources
                        .getLocalString("SetupSaveDialogContent.ErrorCommDialogWithACL") : GlobalResources
                        .getLocalString("SetupSaveDialogContent.ErrorCommDialog"));
            } catch (Exception exc) {
                ProcessWindow.reset();
                MessageDialog.showErrorDialog(exc.getMessage());
            } finally {
                // Each resource is closed only if it was opened, and close failures are only
                // printed.
                try {
                    if (sock != null) {
                        sock.close();
                    }
                    if (file != null) {
                        file.close();
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }

        private int translateHSLnumberTOport(String hslNumber) {
            String portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4), hslNumber.length());
            int portNumber = Integer.parseInt(portStr);
            return port_prefix + portNumber;
        }
    }

    /**
     * Starts an HttpUploader against the element's communication address with the pair's
     * credentials; the target file is written from the background thread.
     */
    public void uploadHttp(String fileName, SWType swType) {
        HttpUploader uploader = new HttpUploader(getMetaLightNE().getCommunication().getIPAddr().toString(),
                getMetaLightNE().getPair().getUser(getMetaLightNE()),
                getMetaLightNE().getPair().getPassword(getMetaLightNE()), new java.io.File(fileName), swType);
        uploader.start();
    }

    /**
     * Map the inherited report handling uses for status and progress.
     */
    protected Map getReportProperties() {
        return rept_prop;
    }

    /**
     * Nulls every field mapped in prop_avl; the fields were made accessible in init, so an
     * IllegalAccessException here signals an internal error.
     */
    public void clearPropertiesAval() {
        java.util.Map properties = prop_avl;
        java.util.Iterator fields = properties.values().iterator();
        while (fields.hasNext()) {
            Field f = (Field) fields.next();
            try {
                f.set(this, null);
            } catch (IllegalAccessException exc) {
                throw new com.dalmetro.util.InternalSoftwareException("Failed to clear field");
            }
        }
    }

    /**
     * Read by Downloader.handleException to choose between a standalone and an appended error
     * dialog.
     */
    @Override
    public void setSingleOperation(boolean singleOperation) {
        this.singleOperation = singleOperation;
    }

    @Override
    public String getFileName() {
        return "";
    }

    /**
     * This entity keeps no running, pending or backup release, so these accessors return fixed
     * empty strings or null dates.
     */
    @Override
    public String getRunningRelease() {
        return "";
    }

    @Override
    public Date getRunningDate() {
        return null;
    }

    @Override
    public String getPendingRelease() {
        return "";
    }

    @Override
    public Date getPendingDate() {
        return null;
    }

    @Override
    public String getBackupRelease() {
        return "";
    }

    @Override
    public Date getBackupDate() {
        return null;
    }

    @Override
    public void setFileName(String fileName) {
    }

    public void commitSW() {
    }

    /**
     * Converts the name with Protocol.valueOf and delegates to the typed setter, which goes
     * through addSetCall.
     */
    @Override
    public void setProtocol(String protocol) {
       setProtocol(Protocol.valueOf(protocol));
        
    }

}
