/*
 * Tracks software copy operations on a MetaLight network element and moves software images to and
 * from the unit over HTTP. Status arrives two ways: refresh and refreshAval send RTRV-COPY-SW and
 * RTRV-SW-AVAL TL1 commands and apply the returned lines, while notifyNewAutonomous takes COPY-SW
 * autonomous reports once the constructor has registered the instance with the element's
 * autonomous dispatcher. Status and progress are kept in separate field pairs for the MAV group
 * (MAV, MAVPC, MAVUX), for MLOLH and for XR239. The type-taking queries pick the pair by software
 * type and send any other type to the XR239 pair. Blocking TL1 work is moved off the Swing event
 * thread onto the element's TL1 worker, file transfers run on their own threads that write raw
 * multipart POST requests to a socket, and destroy deregisters the instance from the dispatcher.
 */
package com.belreNex.metalight;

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
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.SimpleDateFormatWithYear;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.SWUpgradeProperty;
import com.belreNex.mlenum.CopyRevOperation;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.mlenum.Protocol;
import com.belreNex.mlenum.SWType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.version.ProductSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CopySWProgress extends ConfigurableAgentEntity implements AutonomousClient, ICopyRevProgress {

    /**
     * Passed as the timeout argument of executeCommand for DLT-SW; its one element holds 60,000
     * ms.
     */
    private static final int[] TIMEOUT_60SECONDS = {60000};
    /**
     * Added to the number parsed from the network element key when a transfer goes through a relay
     * address, so a parsed suffix of 12 gives port 8012.
     */
    private static final int port_prefix = 8000;
    /**
     * Property-to-field-name maps. They are static and so shared by all instances, and init
     * empties and refills them each time an instance is built. prop serves copy status responses,
     * prop_avl serves the available-software response, and the rept_ maps serve autonomous
     * reports, one map per software group.
     */
    private static Map<Property, String> prop;
    private static Map<Property, String> prop_avl;
    private static Map<Property, String> rept_prop;
    private static Map<Property, String> rept_prop_mav;
    private static Map<Property, String> rept_prop_olh;
    private static Map<Property, String> rept_prop_xr239;
    private MetaLightNE metaLightNE;
    private boolean isACLSupport;
    /**
     * Parses the text built by getLastCopyDate: the date part, a comma, then the time part.
     */
    private static DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
    /**
     * holds the status of the active copy operation
     */
    private ProgStatus status;
    /**
     * holds the percentage of completion of the active copy operation
     */
    private String progress;
    /**
     * holds the type of software report
     */
    private SWType swTypeReport;

    /**
     * Copy status of the MAV group (MAV, MAVPC, MAVUX). It is set from MAVPC and MAVUX reports,
     * and by refresh when this entity's type is in that group, and it is read by the status
     * queries and by refreshAval.
     */
    private ProgStatus statusMav;
    /**
     * holds the percentage of completion of the active copy operation
     */
    private String progressMav;

    /**
     * Copy status for MLOLH, set from MLOLH reports and by refresh when this entity's type is
     * MLOLH.
     */
    private ProgStatus statusOLH; // MLOLH

    /**
     * holds the percentage of completion of the active copy operation
     */
    private String progressOLH;

    /**
     * Status read for XR239 and for any type outside the MAV and MLOLH groups; the only direct
     * assignment is in the XR239 branch of notifyNewAutonomous.
     */
    private ProgStatus statusXR239; // XR239

    /**
     * holds the percentage of completion of the active copy operation
     */
    private String progressXR239;

    /**
     * holds the active copy operation
     */
    private CopyRevOperation operation;

    /**
     * Holds the IP address of the host with the source file
     */
    private IPAddress host;

    private String file;

    /**
     * Copy date text from the COPYDATE property, in month-day form such as 03-15; empty text or
     * "00-00" means no date.
     */
    private String swOperDate;

    /**
     * Copy time text from the COPYTIME property, appended after the date when parsing.
     */
    private String swOperTime;

    /**
     * holds the TL1 command set version of the SWVER property.
     */
    private String tl1Version;
    /**
     * flag that hold true if the entity is associated to a single operation
     */
    private boolean singleOperation;
    /**
     * holds the user of the host the source file
     */
    private String ftp_user;
    /**
     * holds the password of the host the source file
     */
    private String ftp_pwd;
    /**
     * holds the protocol this operation will use
     */
    private Protocol protocol;

    /**
     * Software type this entity commands, set by the constructor or setSwType and sent as the
     * SWTYPE property of every RTRV, COPY and DLT command built here.
     */
    private SWType swType;

    private String host_path;

    /**
     * DN field from the response; while it is empty, socket failures in Downloader raise no error
     * dialog.
     */
    private String dnField;

    /**
     * Available software issue; getSwIssue turns null and one fixed value into an empty string.
     */
    private String swIssue;

    private String swAvalModel;

    /**
     * Software type named in an available-software line, written by refreshAval.
     */
    private SWType swTypeAval;

    /**
     * Rebuilds the static maps. HashMap keeps one value per key, so repeated puts for the same
     * property leave only the last field name. In prop, COPYSTAT ends mapped to statusXR239 and
     * PROGCOUNT to progressXR239, and in rept_prop COPYSTAT and REPT_PROG likewise end on the
     * XR239 fields. Each per-group rept_ map keeps its own group's status and progress fields.
     */
    void init() {
        prop = new HashMap();
        prop_avl = new HashMap();
        rept_prop = new HashMap();
        rept_prop_mav = new HashMap();
        rept_prop_olh = new HashMap();
        rept_prop_xr239 = new HashMap();

        try {
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_OPERATION, "operation");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_IPADDR, "host");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_HOSTPATH, "host_path");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_PROTOCOL, "protocol");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_UID_FTP, "ftp_user");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_PID_FTP, "ftp_pwd");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_COPYSTAT, "status");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_COPYSTAT, "statusMav");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_COPYSTAT, "statusOLH");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_COPYSTAT, "statusXR239");

            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_PROGCOUNT, "progress");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_PROGCOUNT, "progressMav");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_PROGCOUNT, "progressOLH");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_PROGCOUNT, "progressXR239");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_COPYDATE, "swOperDate");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_COPYTIME, "swOperTime");
            associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_DNFIELD, "dnField");

            associatePropertyToField(prop_avl, SWUpgradeProperty.SWTYPE_AVAL_SWTYPE, "swTypeAval", true);
            associatePropertyToField(prop_avl, SWUpgradeProperty.SWTYPE_SWISSUE, "swIssue", true);
            associatePropertyToField(prop_avl, SWUpgradeProperty.SWTYPE_MODEL, "swAvalModel", true);
            associatePropertyToField(rept_prop, SWUpgradeProperty.SWTYPE_AVAL_SWTYPE, "swTypeAval");
            associatePropertyToField(rept_prop, SWUpgradeProperty.SWTYPE_COPYSTAT, "status");
            associatePropertyToField(rept_prop, SWUpgradeProperty.SWTYPE_COPYSTAT, "statusMav");
            associatePropertyToField(rept_prop, SWUpgradeProperty.SWTYPE_COPYSTAT, "statusOLH");
            associatePropertyToField(rept_prop, SWUpgradeProperty.SWTYPE_COPYSTAT, "statusXR239");
            associatePropertyToField(rept_prop_mav, SWUpgradeProperty.SWTYPE_COPYSTAT, "statusMav");
            associatePropertyToField(rept_prop_olh, SWUpgradeProperty.SWTYPE_COPYSTAT, "statusOLH");
            associatePropertyToField(rept_prop_xr239, SWUpgradeProperty.SWTYPE_COPYSTAT, "statusXR239");
            associatePropertyToField(rept_prop, SWUpgradeProperty.REPT_PROG, "progress");
            associatePropertyToField(rept_prop, SWUpgradeProperty.REPT_PROG, "progressMav");
            associatePropertyToField(rept_prop, SWUpgradeProperty.REPT_PROG, "progressOLH");
            associatePropertyToField(rept_prop, SWUpgradeProperty.REPT_PROG, "progressXR239");
            associatePropertyToField(rept_prop_mav, SWUpgradeProperty.REPT_PROG, "progressMav");
            associatePropertyToField(rept_prop_olh, SWUpgradeProperty.REPT_PROG, "progressOLH");
            associatePropertyToField(rept_prop_xr239, SWUpgradeProperty.REPT_PROG, "progressXR239");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the CopySWProgress fields not found");
        }
    }

    /**
     * Stores the field name under the property; a later call with the same property replaces the
     * earlier name.
     */
    void associatePropertyToField( Map<Property, String> map, Property prop, String fieldName ) throws
            NoSuchFieldException {
        map.put(prop, fieldName);
    }

    /**
     * Behaves like the three-argument form; the flag is never read.
     */
    void associatePropertyToField( Map<Property, String> map, Property prop, String fieldName, boolean flag ) throws
            NoSuchFieldException {
        map.put(prop, fieldName);
    }

    /**
     * init runs before the instance registers with the autonomous dispatcher, so the report maps
     * are filled before any report can reach notifyNewAutonomous. The registration stays in place
     * until destroy.
     */
    public CopySWProgress( MetaLightNE ne, SWType swType ) {
        super(null, ne);
        init();
        ne.getInterface().getAutonomousDispatcher().addClient(this);
        metaLightNE = ne;
        setSwType(swType);
    }

    /**
     * @return the current file name
     */
    @Override
    public String getFileName() {
        return "";
    } // Currently not applicable

    /**
     * @param fileName the name of the file
     */
    @Override
    public void setFileName(String fileName) {
    } // Currently not applicable

    /**
     * @return the copy operation for this entity
     */
    @Override
    public CopyRevOperation getCopyOperation() {

        return operation;

    }

    public void setCopyOperation(CopyRevOperation oper) {

        // Hands the field name and value to the base class's addSetCall instead of assigning
        // operation directly; the other addSetCall setters work the same way.
        addSetCall("operation", oper);
    }

    @Override
    public void setCopyOperation(String operation) {
        setCopyOperation(CopyRevOperation.valueOf(operation));
    }

    /**
     * @return the source host for COPY operations
     */
    public IPAddress getSrcHost() {
        return host;
    }

    /**
     * @param host The source host (IPAddress) for the copy operations
     */
    public void setSrcHost( IPAddress host ) {
        addSetCall("host", host);
    }

    @Override
    public void setSrcHost( String sourceHost ) {
        setSrcHost(IPAddress.valueOf(sourceHost));
    }

    public SWType getSwType() {
        return swType;
    }

    /**
     * Plain assignment, unlike the setters that go through addSetCall.
     */
    public void setSwType( SWType type ) {

        swType = type;
    }

    public String getHostpath() {
        return host_path;
    }

    public void setHostPath( String fileName ) {
        addSetCall("host_path", fileName);
    }

    public String getDnField() {
        // Never returns null, which lets Downloader compare the result against the empty string
        // directly.
        if (dnField != null) {
            return dnField;
        } else {
            return "";
        }

    }

    public SWType getSwTypeAval() {
        return swTypeAval;
    }

    public String getSwIssue() {
        if (swIssue != null) {
            // Null and the exact value "0.00/0" both come back as an empty string; any other value
            // is returned unchanged.
            if (swIssue.equals("0.00/0")) {
                return "";
            }
        } else if (swIssue == null) {
            return "";
        }
        return swIssue;

    }

    public String getModel() {
        return swAvalModel;
    }

    @Override
    public Date getLastCopyDate() {
        // Returns null when there is no date text, when the date is "00-00", or when parsing
        // fails. Otherwise it joins date and time with a comma to fit the formatter pattern, so
        // "03-15" and "14-05-09" are parsed as "03-15,14-05-09".
        try {
            if (swOperDate == null) {
                return null;
            }
            if (swOperDate.length() == 0 || swOperDate.equals("00-00")) {
                return null;
            }

            return formatter.parse(swOperDate + "," + swOperTime);
        } catch (ParseException exc) {
        }
        return null;
    }

    @Override
    public void setFTPUser( String user ) {
        addSetCall("ftp_user", user);
    }

    @Override
    public void setFTPPassword( String pwd ) {
        addSetCall("ftp_pwd", pwd);
    }

    /**
     * @param protocol the protocol this operation will use
     */
    public void setProtocol( Protocol protocol ) {
        addSetCall("protocol", protocol);
    }

    boolean isRepeater = false;

    /**
     * @return the RTRV-COPY-SW command for this software type
     */
    @Override
    protected MetaLightCommand getRefreshCommand() {

        // Builds RTRV-COPY-SW for this entity's type; refresh builds the same command itself
        // instead of calling this method.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.SW);
        cmd.setProperty(SWUpgradeProperty.SWTYPE_SWTYPE, getSwType());

        return cmd;
    }

    /**
     * @return the COPY-SW command for this software type
     */
    @Override
    protected MetaLightCommand getUpdateCommand() {
        // Builds COPY-SW with only the software type set.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.SW);
        cmd.setProperty(SWUpgradeProperty.SWTYPE_SWTYPE, getSwType());
        return cmd;
    }

    /**
     * @return the property set for this entity
     */
    @Override
    public Map<Property, String> getProperties() {
        // Returns prop only when the product supports repeater software download and null
        // otherwise; refresh passes this result straight to applyProperties.
        ProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)) {
            return prop;
        }
        return null;
    }

    /**
     * @return the property set for this entity
     */
    protected Map<Property, String> getEventProperties() {
        // Returns prop without the product-support check that getProperties makes.
        return prop;
    }

    /**
     * Applying the software.
     */
    public void applySW() {
    }

    @Override
    public void cancelSW() {
    }

    /**
     * The TL1 command that use to erase the temporary copy buffer for evry sw
     * operation - DLT-SW
     */
    public void deleteSW() {
        // On the Swing event thread the method only queues itself on the TL1 worker and returns,
        // and DLT-SW is sent later when the worker runs it. Off that thread it sends the command
        // at once.
        if (SwingUtilities.isEventDispatchThread()) {
            metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    deleteSW();
                }
            });
        } else {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.SW);
            cmd.setProperty(SWUpgradeProperty.SWTYPE_SWTYPE, getSwType());
            // The response is not examined; the 60-second timeout array bounds the wait.
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);

        }
    }

    /**
     * INV-SW - Command has no affect
     */
    @Override
    public void invokeSW() {
    }

    @Override
    public boolean accept( TL1Autonomous message ) {
        // Takes only COPY_SW reports whose SID equals this element's TID.
        return message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == AutonomousReport.COPY_SW;
    }

    /**
     * This method handles the incoming autonomous messages
     *
     * @param msg The incoming autonomous message
     */
    @Override
    public void notifyNewAutonomous( TL1Autonomous msg ) {

        // Only MAVPC, MAVUX, XR239 and MLOLH reports change state; a report of any other type is
        // read and dropped. Each handled branch applies the group's report map and takes status
        // and progress from COPYSTAT and REPT_PROG. Once status is no longer IN_PROGRESS, the
        // matching entities of the element refresh both copy status and available software, and
        // entityChanged is then forced true so manageEvents always runs.
        if (msg.getReport() == AutonomousReport.COPY_SW) {

            try {
                // Kept so that getSwTypeReport can tell which type the latest report named.
                swTypeReport = (SWType) msg.getLine().getPropertyValue(SWUpgradeProperty.SWTYPE_SWTYPE);

                if (swTypeReport == SWType.MAVPC || swTypeReport == SWType.MAVUX) {
                    // MAVPC and MAVUX reports share the MAV map and the statusMav pair;
                    // manageEvents runs here and again after the refreshes below.
                    entityChanged = msg.getLine().applyValues(this, getReportProperties(SWType.MAV), true);
                    manageEvents();
                    statusMav = (ProgStatus) msg.getLine().getPropertyValue(SWUpgradeProperty.SWTYPE_COPYSTAT);
                    progressMav = (String) msg.getLine().getPropertyValue(SWUpgradeProperty.REPT_PROG);
                    // Both the PC and the Unix MAV entities are refreshed, because one status pair
                    // serves both types.
                    if (statusMav != ProgStatus.IN_PROGRESS) {
                        metaLightNE.getCopySWProgressMavPc().refresh();
                        metaLightNE.getCopySWProgressMavPc().refreshAval();
                        metaLightNE.getCopySWProgressMavUnix().refresh();
                        metaLightNE.getCopySWProgressMavUnix().refreshAval();
                    }
                    entityChanged = true;
                    manageEvents();
                } else if (swTypeReport == SWType.XR239) {

                    entityChanged = msg.getLine().applyValues(this, getReportProperties(SWType.XR239), true);
                    statusXR239 = (ProgStatus) msg.getLine().getPropertyValue(SWUpgradeProperty.SWTYPE_COPYSTAT);
                    progressXR239 = (String) msg.getLine().getPropertyValue(SWUpgradeProperty.REPT_PROG);
                    if (statusXR239 != ProgStatus.IN_PROGRESS) {
                        metaLightNE.getCopySWProgressRep().refresh();
                        metaLightNE.getCopySWProgressRep().refreshAval();
                    }
                    entityChanged = true;
                    manageEvents();

                } else if (swTypeReport == SWType.MLOLH) {

                    entityChanged = msg.getLine().applyValues(this, getReportProperties(SWType.MLOLH), true);
                    statusOLH = (ProgStatus) msg.getLine().getPropertyValue(SWUpgradeProperty.SWTYPE_COPYSTAT);
                    progressOLH = (String) msg.getLine().getPropertyValue(SWUpgradeProperty.REPT_PROG);
                    if (statusOLH != ProgStatus.IN_PROGRESS) {
                        metaLightNE.getCopySWProgressMLOLH().refresh();
                        metaLightNE.getCopySWProgressMLOLH().refreshAval();
                    }
                    entityChanged = true;
                    manageEvents();
                }
            } catch (Exception e) {
                // Any failure, including a ClassCastException from an unexpected property value,
                // is printed, and the rest of the handling for this report is dropped.
                e.printStackTrace();
            }
        }
    }

    /**
     * Type named by the most recent COPY_SW report, or null before any report has been handled.
     */
    public SWType getSwTypeReport() {

        return this.swTypeReport;
    }

    /**
     * Deregisters the agent from the list of autonomous clients.
     */
    @Override
    public void destroy() {
        // Remove from listeners dispatcher
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null &&
                getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        super.destroy();
    }

    /**
     * @return always false
     */
    public boolean isFailed() {

        // The no-argument status queries always give false or null; real status is read only
        // through the SWType overloads.
        return false;
    }

    /**
     * @return true iff the operation for the given software type failed
     */
    public boolean isFailed(SWType swType) {
        // MAV, MAVPC and MAVUX read statusMav, MLOLH reads statusOLH, and every other type, null
        // included, reads statusXR239. Either FAILED or FAIL counts as failure.
        if (SWType.MAV.equals(swType) || SWType.MAVPC.equals(swType) || SWType.MAVUX.equals(swType)) {
            return statusMav == ProgStatus.FAILED || statusMav == ProgStatus.FAIL;
        } else if (SWType.MLOLH.equals(swType)) {
            return statusOLH == ProgStatus.FAILED || statusOLH == ProgStatus.FAIL;
        } else {
            return statusXR239 == ProgStatus.FAILED || statusXR239 == ProgStatus.FAIL;
        }
    }

    /**
     * @return always false
     */
    public boolean isInProgress() {
        return false;
    }

    /**
     * @return true iff the operation for the given software type is still in progress
     */
    public boolean isInProgress(SWType swType) {
        if (SWType.MAV.equals(swType) || SWType.MAVPC.equals(swType) || SWType.MAVUX.equals(swType)) {
            // Uses the same type routing as isFailed; IN_PROGRESS and IPRG both count as running.
            return statusMav == ProgStatus.IN_PROGRESS || statusMav == ProgStatus.IPRG;
        } else if (SWType.MLOLH.equals(swType)) {
            return statusOLH == ProgStatus.IN_PROGRESS || statusOLH == ProgStatus.IPRG;
        } else {
            return statusXR239 == ProgStatus.IN_PROGRESS || statusXR239 == ProgStatus.IPRG;
        }
    }

    /**
     * @return always false
     */
    public boolean isCompleted() {
        return false;
    }

    /**
     * @return true iff the operation for the given software type did ok
     */
    public boolean isCompleted(SWType swType) {
        if (SWType.MAV.equals(swType) || SWType.MAVPC.equals(swType) || SWType.MAVUX.equals(swType)) {
            // Uses the same type routing as isFailed; COMPLETED and PASS both count as success.
            return statusMav == ProgStatus.COMPLETED || statusMav == ProgStatus.PASS;
        } else if (SWType.MLOLH.equals(swType)) {
            return statusOLH == ProgStatus.COMPLETED || statusOLH == ProgStatus.PASS;
        } else {
            return statusXR239 == ProgStatus.COMPLETED || statusXR239 == ProgStatus.PASS;
        }
    }

    /**
     * True when the group's status is IDLE, with the same type routing as isFailed.
     */
    public boolean isDelete(SWType swType) {
        if (SWType.MAV.equals(swType) || SWType.MAVPC.equals(swType) || SWType.MAVUX.equals(swType)) {
            return statusMav == ProgStatus.IDLE;

        } else if (SWType.MLOLH.equals(swType)) {
            return statusOLH == ProgStatus.IDLE;
        } else {
            return statusXR239 == ProgStatus.IDLE;
        }
    }

    /**
     * @return always null
     */
    @Override
    public Integer percentDone() {
        return null;
    }

    public Integer percentDone(SWType swType) {
        if (SWType.MAV.equals(swType) || SWType.MAVPC.equals(swType) || SWType.MAVUX.equals(swType)) {
            // Null and empty text give null. Other text is parsed as a decimal integer, so "42"
            // gives 42, and non-numeric text throws NumberFormatException.
            return progressMav == null ? null : progressMav.equals("") ? null : new Integer(progressMav);
        } else if (SWType.MLOLH.equals(swType)) {
            return progressOLH == null ? null : progressOLH.equals("") ? null : new Integer(progressOLH);
        } else {
            return progressXR239 == null ? null : progressXR239.equals("") ? null : new Integer(progressXR239);
        }

    }

    /**
     * @return true since this entity has more than one refresh command
     */
    @Override
    public boolean refreshAllCommands() {
        // Copy status is always refreshed, while available software is refreshed only where
        // repeater software download is supported. Called from the event thread, both are only
        // queued on the TL1 worker, so the true result does not mean they have finished.
        refresh();
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)) {
            refreshAval();
        }
        return true;
    }

    /**
     * @return true
     */
    @Override
    public boolean isHasFewCommands() {
        return true;
    }

    @Override
    public void refresh() {
        // Uses the same thread hand-off as deleteSW: on the event thread the call is queued to the
        // TL1 worker, and nothing is refreshed before this returns.
        if (SwingUtilities.isEventDispatchThread()) {
            metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        } else {
            // The base refresh runs first, and the RTRV-COPY-SW result is applied after it.
            super.refresh();

            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.SW);
            cmd.setProperty(SWUpgradeProperty.SWTYPE_SWTYPE, getSwType());

            try {
                TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
                if (resp.getLines().length > 0) {
                    // Walks the lines from last to first, so when several lines come back the
                    // first line is applied last and its values are the ones that stay.
                    for (int i = resp.getLines().length; i-- > 0;) {
                        CLine line = resp.getLines()[i];
                        if (line.applyProperties(this, getProperties())) {
                            entityChanged = true;
                        }
                        // Only MAV-group and MLOLH entities update their status pair here, taking
                        // progress from PROGCOUNT rather than the REPT_PROG used by reports; an
                        // XR239 entity leaves statusXR239 unchanged.
                        if (SWType.MAV.equals(getSwType()) || SWType.MAVPC.equals(getSwType()) || SWType.MAVUX.equals(getSwType())) {
                            statusMav = (ProgStatus) line.getPropertyValue(SWUpgradeProperty.SWTYPE_COPYSTAT);
                            progressMav = (String) line.getPropertyValue(SWUpgradeProperty.SWTYPE_PROGCOUNT);
                        } else if (SWType.MLOLH.equals(getSwType())) {
                            statusOLH = (ProgStatus) line.getPropertyValue(SWUpgradeProperty.SWTYPE_COPYSTAT);
                            progressOLH = (String) line.getPropertyValue(SWUpgradeProperty.SWTYPE_PROGCOUNT);
                        }
                    }
                } else {
                    // No lines means no copy data, so the properties are cleared and a change is
                    // forced.
                    entityChanged = true;
                    clearProperties(this);
                }
                manageEvents();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    public void refreshAval() {
        // Off the event thread it returns without querying while statusMav is IN_PROGRESS. That
        // check applies whatever this entity's type is, and only IN_PROGRESS stops it, not IPRG.
        if (SwingUtilities.isEventDispatchThread()) {
            metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refreshAval();
                }
            });
        } else {
            // Skip while a MAV copy is still in progress
            if (statusMav == ProgStatus.IN_PROGRESS) {
                return;
            }

            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SW, CommandModifier.AVAL);
            cmd.setProperty(SWUpgradeProperty.SWTYPE_SWTYPE, getSwType());
            // The TL1 command runs on the calling worker thread; only the response handling is
            // passed to the Swing thread.
            final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            try {
                // invokeAndWait cannot be called on the event thread, and the hand-off above rules
                // that case out. It blocks the worker until the fields are updated and
                // manageEvents has run on the Swing thread.
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        if (resp.getLines().length > 0) {
                            // Lines are walked from last to first, so swTypeAval and the applied
                            // values end up holding the first line's values.
                            for (int i = resp.getLines().length; i-- > 0;) {
                                CLine line = resp.getLines()[i];
                                swTypeAval = (SWType) line.getPropertyValue(SWUpgradeProperty.SWTYPE_AVAL_SWTYPE);
                                if (line.applyProperties(CopySWProgress.this, prop_avl)) {
                                    entityChanged = true;
                                }
                            }
                        } else {
                            entityChanged = true;
                            // An empty response clears the available-software fields as well as
                            // this group's report status and progress.
                            clearPropertiesAval();
                        }
                        manageEvents();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a thread that posts a getfile request and writes the reply body into fileName. The
     * method returns at once, and failures show up only as error dialogs raised from that thread.
     */
    public void uploadHttp( String fileName, SWType swType ) {
        HttpUploader uploader = new HttpUploader(
                getMetaLightNE().getCommunication().getIPAddr().toString(),
                getMetaLightNE().getPair().getUser(getMetaLightNE()),
                getMetaLightNE().getPair().getPassword(getMetaLightNE()),
                new File(fileName), swType);
        uploader.start();

    }

    /**
     * Starts a thread that sends fileName to the unit for the given type; the overload without a
     * type uses this entity's own type.
     */
    public void downloadHttp( String fileName, SWType swType ) {
        Downloader downloader = new Downloader(getMetaLightNE(),
                getMetaLightNE().getCommunication().getIPAddr().toString(),
                new File(fileName),
                getMetaLightNE().getPair().getUser(getMetaLightNE()),
                getMetaLightNE().getPair().getPassword(getMetaLightNE()),
                swType);
        downloader.start();
    }

    @Override
    public void downloadHttp( String fileName ) {
        Downloader downloader = new Downloader(getMetaLightNE(),
                getMetaLightNE().getCommunication().getIPAddr().toString(),
                new File(fileName),
                getMetaLightNE().getPair().getUser(getMetaLightNE()),
                getMetaLightNE().getPair().getPassword(getMetaLightNE()),
                getSwType());
        downloader.start();

    }

    /**
     * Sends a getfile form request to the unit and saves everything after the reply header into
     * target.
     */
    private class HttpUploader extends Thread {

        /**
         * The hosts name or ip address
         */
        private final transient String host;
        /**
         * The file the received data is saved to
         */
        private final transient File target;
        /**
         * The user-id of the operator
         */
        private final transient String user;
        /**
         * The password of the operator
         */
        private final transient String passwd;
        /**
         * The port the request is sent to
         */
        private final transient int port;
        /**
         * Flag to represent the type of sw running on the unit
         */
        private final SWType swType;

        /**
         * Fetches a file from the unit over HTTP.
         *
         * @param host	The host to eventually get the file
         * @param user		The user requesting the download
         * @param passwd	The user password
         * @param target	The file to save the download to
         */
        HttpUploader( String host, String user, String passwd, File target, SWType swType ) {
            if (host.equals("0.0.0.0")) {
                IVersionNetworkElement networkElement = metaLightNE.getMetaLightPair().getNetworkElement();
                String key = networkElement.getKey();
                IMetaLightNE metalightCO = networkElement.getCO();
                port = translateHSLnumberTOport(key);
                if (metalightCO != null) {
                    this.host = metalightCO.getICommunication().getIPAddr().toString();
                } else {
                    this.host = networkElement.getCommonConnectionParameters().getIp_address();
                }
            } else {
                port = 80;
                this.host = host;
            }

            this.target = target;
            this.user = user;
            this.passwd = passwd;
            this.swType = swType;
            // Writes the outer isACLSupport field, which the socket error handler reads to choose
            // its message; each new transfer thread overwrites it.
            isACLSupport = metaLightNE.getACL().isEnabled() && metaLightNE.isSupported(SupportItem.ACL);
        }

        @Override
        public void run() {

            final char delim = '\"';
            String httpOp = "";

            // XR239 and all other types leave the operation field empty.
            if (SWType.MAVPC.equals(swType)) {
                httpOp = "localMAVPC";
            } else if (SWType.MAVUX.equals(swType)) {
                httpOp = "localMAVUX";
            } else if (SWType.MLOLH.equals(swType)) {
                httpOp = "localMLOLH";
            }

            Socket sock = null;
            FileOutputStream file = null;

            try {

                // The form is built in memory first. Its delimiter lines must match the boundary
                // named in the Content-Type header, with the last one closed by two extra hyphens,
                // or the unit cannot separate the form fields.
                StringWriter strw = new StringWriter();

                PrintWriter cout = new PrintWriter(strw);

                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=" + delim + "username" + delim + "\n");
                cout.print("\n");
                cout.print(user);
                cout.print("\n");

                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=" + delim + "password" + delim + "\n");
                cout.print("\n");
                cout.print(passwd);
                cout.print("\n");

                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=" + delim + "operation" + delim + "\n");
                cout.print("\n");
                cout.print(httpOp);
                cout.print("\n");

                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=" + delim + "getfile" + delim + "\n");
                cout.print("\n");
                cout.print("Get");
                cout.print("\n");

                cout.print("-----------------------------27702494331522--\n");
                cout.flush();

                String content = strw.toString();

                long size = content.length();

                sock = new Socket(host, port);

                OutputStream out = sock.getOutputStream();

                PrintWriter sout = new PrintWriter(out);

                sout.print("POST /getfile HTTP/1.1\n");
                sout.print("Host: ");
                sout.print(host);
                sout.print(":80\n");
                sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
                sout.print("\n");

                // The headers go through the PrintWriter and are flushed before the body bytes are
                // written to the raw stream, which keeps them in order.
                sout.flush();
                out.write(content.getBytes());
                sout.flush();

                InputStream input = sock.getInputStream();
                byte[] buffer = new byte[1024];
                file = new FileOutputStream(target);
                // The loop below reads one byte at a time. Through short-circuit || it reads the
                // next byte only after a match, and it ends at the first CR LF CR LF or at end of
                // stream (-1). Because read starts at 0, the first test always passes.
                int read = 0;
                // Skip HTTP Header
                while (read != -1
                        && ((read = input.read()) != '\r'
                        || (read = input.read()) != '\n'
                        || (read = input.read()) != '\r'
                        || (read = input.read()) != '\n'));

                // Everything after the blank line is copied to target in chunks of up to 1024
                // bytes until the server closes the stream.
                while ((read = input.read(buffer)) != -1) {
                    file.write(buffer, 0, read);
                }
            } catch (SocketException exc) {
                // Socket failures show the communication error text, using the ACL variant when
                // ACL is enabled and supported; other failures show the exception message.
                ProcessWindow.reset();
                MessageDialog.showErrorDialog((isACLSupport ? GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialogWithACL")
                        : GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialog")));
            } catch (Exception exc) {
                ProcessWindow.reset();
                MessageDialog.showErrorDialog(exc.getMessage());
            } finally {
                // The socket and the file are both closed however the transfer ended, and a
                // failure while closing is only printed.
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

        /**
         * Drops the first four characters of the key and adds port_prefix to the rest read as a
         * decimal number, so key "ABCD12" gives 8000 + 12 = 8012. A key of exactly four characters
         * leaves empty text and throws NumberFormatException, and a shorter key throws
         * StringIndexOutOfBoundsException.
         */
        private int translateHSLnumberTOport( String hslNumber ) {
            int portNumber;
            String portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4), hslNumber.length());
            portNumber = Integer.parseInt(portStr);
            return (port_prefix + portNumber);
        }

    }

    /**
     * Posts a release file to the unit's copyfile form, with the raw file bytes following the form
     * fields.
     */
    private class Downloader extends Thread {

        private final transient String host;
        private final transient File release;
        private final transient String user;
        private final transient String passwd;
        private final transient int port;
        private final SWType swType;
        private IMetaLightNE metalightNe;

        /**
         * Sends a release file to the unit over HTTP.
         *
         * @param metalightNe holds the details of the NE the SW upgrade process
         * is running on.
         *
         * @param host The hosts name or ip address
         * @param release The release file to send
         * @param user The user requesting the download
         * @param passwd The user password
         * @param swType Hold the type of SW running on the unit
         */
        Downloader( IMetaLightNE metalightNe, String host, File release, String user, String passwd, SWType swType ) {
            super("Downloader");

            IVersionNetworkElement networkElement = metalightNe.getMetaLightPair().getNetworkElement();
            this.metalightNe = metalightNe;

            // Chooses the relay address and port the same way HttpUploader does.
            if (host.equals("0.0.0.0")) {
                IMetaLightNE metalightCO = networkElement.getCO();
                String key = networkElement.getKey();
                port = translateHSLnumberTOport(key);
                if (metalightCO != null) {
                    this.host = metalightCO.getICommunication().getIPAddr().toString();
                } else {
                    this.host = networkElement.getCommonConnectionParameters().getIp_address();
                }
            } else {
                port = 80;
                this.host = host;
            }
            this.release = release;
            this.user = user;
            this.passwd = passwd;
            this.swType = swType;
            // Reads ACL state through getIACL on the element passed in and stores it in the shared
            // outer field.
            isACLSupport = metalightNe.getIACL().isEnabled() && metalightNe.isSupported(SupportItem.ACL);
        }

        @Override
        public void run() {

            final char delim = '\"';
            String httpOp = "";

            Socket sock = null;

            String startsSequence = "-----------------------------27702494331522\n";

            try {
                // A null swType throws NullPointerException here, and the generic catch below
                // reports it with its message.
                if (swType.equals(SWType.XR239)) {
                    httpOp = "swvXR239";
                } else if (swType.equals(SWType.MAVPC)) {
                    httpOp = "swvMAVPC";
                } else if (swType.equals(SWType.MAVUX)) {
                    httpOp = "swvMAVUX";
                } else if (swType.equals(SWType.MLOLH)) {
                    httpOp = "swvMLOLH";
                }

                StringWriter strw = new StringWriter();

                PrintWriter cout = new PrintWriter(strw);

                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=" + delim + "username" + delim + "\n");
                cout.print("\n");
                cout.print(user);
                cout.print("\n");

                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=" + delim + "password" + delim + "\n");
                cout.print("\n");
                cout.print(passwd);
                cout.print("\n");

                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=" + delim + "operation" + delim + "\n");
                cout.print("\n");
                cout.print(httpOp);
                cout.print("\n");

                cout.print("-----------------------------27702494331522\n");
                // The file part names the absolute path, and the raw file bytes follow once the
                // form text has been sent.
                cout.print("Content-Disposition: form-data; name=" + delim + "dnfile" + delim + "; filename=" + delim + release.getAbsoluteFile() + delim + "\n");
                cout.print("Content-Type: application/octet-stream\n");
                cout.print("\n");

                cout.flush();

                String content = strw.toString();

                // Content-Length counts the form text's characters plus the file's byte length;
                // with 400 characters of form text and a 1,048,576-byte file it sends 1048976.
                long size = content.length() + release.length();

                sock = new Socket(host, port);

                OutputStream out = sock.getOutputStream();

                PrintWriter sout = new PrintWriter(out);

                sout.print("POST /copyfile HTTP/1.1\n");
                sout.print("Host: ");
                sout.print(host);
                sout.print(":80\n");
                sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
                sout.print("Content-Length: ");
                sout.print(String.valueOf(size));
                sout.print("\n");
                sout.print("\n");

                sout.flush();
                out.write(content.getBytes());
                sout.flush();

                byte[] buffer = new byte[1024];
                // The file is streamed straight to the socket in chunks of up to 1024 bytes after
                // the form text.
                FileInputStream fis = new FileInputStream(release);

                for (int read = 0; (read = fis.read(buffer)) >= 0;) {
                    out.write(buffer, 0, read);

                }

                out.flush();
                fis.close();
            } catch (SocketException exc) {
                // Socket errors raise a dialog only while the DN field is non-empty.
                if (!getDnField().equals("")) {
                    if (isACLSupport) {
                        handleException(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorCommDialogWithACL"));
                    } else {
                        handleException(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorCommDialog"));
                    }
                }
            } catch (FileNotFoundException io) {
                handleException(GlobalResources.getLocalString("Exception.FileNotFound")); // Throw exception when the file is not found.
            } catch (Exception exc) {
                handleException(exc.getMessage());
            } finally {
                try {
                    // The thread keeps the connection for 100,000 ms before closing it; exceptions
                    // from the sleep or the close are only logged through DebugUtil.
                    Thread.sleep(100000);
                    sock.close();
                } catch (Exception exc) {
                    DebugUtil.println(exc.getMessage());
                }
            }
        }

        /**
         * Resets the process window first. For a single operation it shows the message in a
         * stand-alone dialog; for multiple operations the message is replaced by a text naming the
         * element's title, which is appended to the shared error dialog.
         */
        private void handleException( String message ) {
            ProcessWindow.reset();

            String title = getMetaLightNE().getMetaLightPair().getNetworkElement().getTitle();
            if (singleOperation) {
                MessageDialog.showStandAloneErrorDialog(title, message);
            } else {
                message = MessageFormat.format(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMultipleDownloadDialog"), title);
                MessageDialog.appendMessageToErrorDialog(null, message);
            }
        }

        /**
         * Applies the same key-to-port rule as the HttpUploader method.
         */
        private int translateHSLnumberTOport( String hslNumber ) {
            int portNumber;
            String portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4), hslNumber.length());
            portNumber = Integer.parseInt(portStr);
            return (port_prefix + portNumber);
        }

    }

    /**
     * Holds one SWVER value in rev, using the property from the formatter.properties package
     * rather than properties100e; toString gives rev, which is null until something sets it.
     */
    private class Revision implements EntityWithProperties {

        String rev;
        private Map<Property, String> properties;

        private void init() {
            properties = new HashMap();
            try {
                properties.put(com.belreNex.formatter.properties.SWUpgradeProperty.SWVER, "rev");
            } catch (Exception exc) {
                throw new InternalSoftwareException("one of the CopySWProgress.Revision fields not found");
            }
        }

        Revision() {
            init();
        }

        /**
         * @return the property mapping Map
         */
        @Override
        public Map getProperties() {
            return properties;
        }

        @Override
        public String toString() {
            return rev;
        }
    }

    /**
     * Flag to represent if this entity was created for a single operation or for
     * a multiple one.
     *
     * @param singleOperation if true this means that the entity will perform a
     * single copy operation.
     */
    @Override
    public void setSingleOperation( boolean singleOperation ) {
        // Read by Downloader.handleException to choose between a stand-alone dialog and the shared
        // multi-operation dialog.
        this.singleOperation = singleOperation;
    }

    /**
     * @return the running release of the upgrade process
     */
    @Override
    public String getRunningRelease() {
        return "";
    }  // Currently not applicable

    /**
     * @return the date the running release
     */
    @Override
    public Date getRunningDate() {
        return null;
    }  // Currently not applicable

    /**
     * @return the pending release
     */
    @Override
    public String getPendingRelease() {
        return "";
    }  // Currently not applicable

    /**
     * @return the date the release was downloaded
     */
    @Override
    public Date getPendingDate() {
        return null;
    }  // Currently not applicable

    /**
     * @return the backup release
     */
    @Override
    public String getBackupRelease() {
        return "";
    }  // Currently not applicable

    /**
     * @return the date the running release
     */
    @Override
    public Date getBackupDate() {
        return null;
    }    // Currently not applicable

    /**
     * @param protocol the name of the protocol this operation will use
     */
    @Override
    public void setProtocol( String protocol ) {
        setProtocol(Protocol.valueOf(protocol));
    }

    /**
     * @return the property set for this entity
     */
    protected Map<Property, String> getReportProperties() {
        // Returns the combined map; because of the repeated keys, its status and progress entries
        // point at the XR239 fields.
        return rept_prop;
    }

    /**
     * @return the report property set for the given software type
     */
    protected Map<Property, String> getReportProperties( SWType swType ) {

        // MAV, MAVPC and MAVUX share rept_prop_mav, MLOLH uses rept_prop_olh, and every other
        // type, null included, gets rept_prop_xr239.
        if (SWType.MAV.equals(swType) || SWType.MAVPC.equals(swType) || SWType.MAVUX.equals(swType)) {
            return rept_prop_mav;
        } else if (SWType.MLOLH.equals(swType)) {
            return rept_prop_olh;
        } else {
            return rept_prop_xr239;
        }
    }

    /**
     * Clears the available-software fields, then this entity's group status and progress, chosen
     * by swType with the same routing as the queries; for an XR239 entity that clears statusXR239
     * and progressXR239.
     */
    public void clearPropertiesAval() {
        CLine.clearValues(this, CopySWProgress.prop_avl);
        if (SWType.MAV.equals(swType) || SWType.MAVPC.equals(swType) || SWType.MAVUX.equals(swType)) {
            CLine.clearValues(this, rept_prop_mav);
        } else if (SWType.MLOLH.equals(swType)) {
            CLine.clearValues(this, rept_prop_olh);
        } else {
            CLine.clearValues(this, rept_prop_xr239);
        }

    }

    /**
     * Commit the given software (Copy or activate)
     */
    @Override
    public void commitSW() {
    }
}
