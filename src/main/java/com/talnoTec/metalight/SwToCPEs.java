/*
 * Tracks and drives software download, commit, invoke and cancel on a network element over TL1,
 * and pushes release files to it through a hand-written HTTP multipart upload. The constructor
 * registers the instance with the element's autonomous dispatcher. Accepted copy-revision, upgrade
 * and file-transfer reports call refresh, which runs a retrieve command and copies the first
 * response line into the fields named by a property map chosen from the element's product support.
 * Command methods and refresh re-post themselves to the element's TL1 worker when called on the
 * Swing event thread, while revision results are applied back on that thread. The progress queries
 * and getResponseData read the fields that refresh fills, and destroy unregisters from the
 * dispatcher.
 */
package com.talnoTec.metalight;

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
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.SimpleDateFormatWithYear;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.SWUpgradeProperty;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.mlenum.CopyRevOperation;
import com.talnoTec.mlenum.InvkMode;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.mlenum.RevType;
import com.talnoTec.mlenum.UpgState;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.version.ProductSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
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
 * 
 * This class have methods to send commands to the ne about the sw <br>
 * it includes: <br>
 * upgrading sw <br>
 * commit sw <br>
 * invoke sw <br>
 * cancel upgrading <br>
 * reset target
 */

public class SwToCPEs extends ConfigurableAgentEntity implements AutonomousClient,
		IUpgradeAgent, ICopyRevProgress {

    /**
	 * Set the NE to have time out of 60 seconds of command
	 */
    private static final int[] TIMEOUT_60SECONDS = { 60000 };

    /**
     * Used to convert hsl number to port number
     */
    private final static int port_prefix = 8000;

    /**
     * Mappings between properties and field names. rept_prop is initialized by the init method.
     */
    private static Map<Property, String> prop_210, rept_prop, prop_3000;

    /**
     * Initializes the rept_prop fields.
     */
    void init() {

	// A fresh map is built on every construction and assigned to the static field, so all
	// instances share the last one built; its content is the same each time.
	rept_prop = new HashMap<Property, String>();
	try {

	    // Each value names one of the property fields declared below; this event map carries
	    // state, progress, transfer and release fields but no FTP user, password, protocol or TL1
	    // version.
	    associatePropertyToField(rept_prop, SWUpgradeProperty.STATE, "state");
	    associatePropertyToField(rept_prop, SWUpgradeProperty.PROGRESS, "progress");
	    associatePropertyToField(rept_prop, SWUpgradeProperty.OPERATION, "operation");
	    associatePropertyToField(rept_prop, SWUpgradeProperty.IPADDR, "host");
	    associatePropertyToField(rept_prop, SWUpgradeProperty.FILENAME, "file");
	    associatePropertyToField(rept_prop, SWUpgradeProperty.UPG_DATE, "swOperDate");
	    associatePropertyToField(rept_prop, SWUpgradeProperty.UPG_TIME, "swOperTime");
	    associatePropertyToField(rept_prop, SWUpgradeProperty.CURRENTSW, "runRev");
	    associatePropertyToField(rept_prop, SWUpgradeProperty.CURRENTDATE, "runDate");
	    associatePropertyToField(rept_prop, SWUpgradeProperty.NEWSW, "pendRev");
	    associatePropertyToField(rept_prop, SWUpgradeProperty.NEWDATE, "pendDate");
	    associatePropertyToField(rept_prop, SWUpgradeProperty.BACKUPSW, "bakRev");
	    associatePropertyToField(rept_prop, SWUpgradeProperty.BACKUPDATE, "bakDate");
	    associatePropertyToField(rept_prop, SWUpgradeProperty.PEERSW, "peerSw");



	} catch (NoSuchFieldException exc) {
	    throw new InternalSoftwareException("One of the CopyRevProgress fields not found");
	}
    }

    /**
     * For each property add the field name
     * 
     * @param map
     * @param prop
     * @param fieldName
     * @throws NoSuchFieldException
     */
    void associatePropertyToField(Map<Property, String> map, Property prop, String fieldName)
	    throws NoSuchFieldException {

	// Only stores the pair; a second call for the same property replaces the earlier field name.
	map.put(prop, fieldName);
    }

    /**
     * The date formatter for the last copy date and time, for example: 12-31,23-59-59.
     */
    private static DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");

    /**
     * Fallback patterns used by getLastCopyDate when the month-day form fails: first with a
     * leading two-digit year and seconds, then without seconds.
     */
    private static DateFormat formatterYear = new SimpleDateFormatWithYear("yy-MM-dd,HH-mm-ss");
    private static DateFormat formatterYearnoSec = new SimpleDateFormatWithYear("yy-MM-dd,HH-mm");
    /**
     * The date formatter for the release dates, for example: 2000-12-31.
     */
    private static DateFormat date_formatter = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The property fields.
     */
    private ProgStatus status;
    /**
     * These fields are named by the property maps that refresh hands to applyProperties; progress
     * is text that percentDone strips of one trailing non-digit before parsing.
     */
    private String progress;
    private CopyRevOperation operation;
    private IPAddress host;
    private String file;
    private String swOperDate;
    private String swOperTime;
    private String runRev;
    private String runDate;
    private String pendRev;
    private String pendDate;
    private String bakRev;
    private String bakDate;
    /**
     * state feeds isFailed, isInProgress, isCompleted and getResponseData; it is mapped from STATE
     * in all three maps.
     */
    private UpgState state;
    private String peerSw;

    /**
     * tl1Version is mapped by both prop_210 and prop_3000, while loadflt is mapped only by
     * prop_3000, so loadflt stays null under the 2.1 format.
     */
    private String tl1Version;

    private String loadflt;

    /**
     * The revision property fields.
     */
    private Revision pending = new Revision();
    /**
     * Hold the values from the last revision retrieve for the pending and running types; refresh
     * copies their revision strings into pendRev and runRev.
     */
    private Revision running = new Revision();

    /**
     * The MetaLightMetaEntity handling the operation.
     */
    private MetaLightNE metaLightNE;
    /**
     * Chooses how Downloader reports a failure: a standalone dialog when true, otherwise a line
     * appended to a shared multi-download error dialog.
     */
    private boolean singleOperation;

    /**
     * User name for the FTP server
     */
    private String ftp_user;
    /**
     * Password for the FTP server
     */
    private String ftp_pwd;

    /**
     * Protocol used for the file transfer
     */
    private String protocol;

    /**
     * Creates a new instance of SwToCPEs
     * 
     * @param ne
     *            the network element handled by this instance
     */
    public SwToCPEs(MetaLightNE ne) {
	// No parent entity is passed; init fills rept_prop before the instance is registered for
	// autonomous reports.
	super(null, ne);
	init();
	// destroy removes this registration again.
	ne.getInterface().getAutonomousDispatcher().addClient(this);
	metaLightNE = ne;
    }

    /**
     * Implements the notifyNewAutonomous defined in AutonomousClient. For the AutonomousTL1 types
     * that relate to this class (e.g., a REPT EVENT FXFR autonomous), it performs an automatic
     * refresh of the corresponding object.
     * 
     * @param msg
     *            the autonomous message.
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
	// All three accepted report types lead to the same full refresh; accept filters on the same
	// three types plus this element's TID.
	if (msg.getReport() == AutonomousReport.COPY_REV) {
	    refresh();
	} else if (msg.getReport() == AutonomousReport.SWUPG) {
	    refresh();
	} else if (msg.getReport() == AutonomousReport.EVT_FXFR) {
	    refresh();
	}
    }

    /**
     * Return the Copy Revision Operation
     * 
     * @return Copy Revision Operation as CopyRevOperation
     */
    public CopyRevOperation getCopyOperation() {
	return operation;
    }

    /**
     * Set the Copy Revision Operation
     * 
     * @param oper
     *            as CopyRevOperation
     */
    public void setCopyOperation(CopyRevOperation oper) {
	// Records the change through addSetCall under the field name operation rather than assigning
	// the field here; the other setters follow the same pattern.
	addSetCall("operation", oper);
    }

    /**
     * Set the Copy Revision Operation
     * 
     * @param operation
     *            as String
     */
    public void setCopyOperation(String operation) {
	// The string must be a name accepted by CopyRevOperation.valueOf.
	setCopyOperation(CopyRevOperation.valueOf(operation));
    }

    /**
     * Get the IP address from where to perform the copyrev rtrv command.
     * 
     * @return the IP address
     */
    public IPAddress getSrcHost() {
	return host;
    }

    /**
     * Set the IP address from where to perform the copyrev rtrv command.
     * 
     * @param host
     *            the IP address
     */
    public void setSrcHost(IPAddress host) {
	addSetCall("host", host);
    }

    /**
     * Set the IP address from where to perform the copyrev rtrv command.
     * 
     * @param sourceHost
     *            the IP address as String
     */
    public void setSrcHost(String sourceHost) {
	// The text is turned into an address with IPAddress.valueOfIPv6 before delegating to the typed
	// setter.
	setSrcHost(IPAddress.valueOfIPv6(sourceHost));

    }

    /**
     * Get the name of the source file
     * 
     * @return the file name
     */
    public String getFileName() {
	return file;
    }

    /**
     * Set the name of the source file
     * 
     * @param file
     *            the file name
     */
    public void setFileName(String file) {
	addSetCall("file", file);
    }

    /**
     * Get the last time a copy operation was initiated.
     * 
     * @return the last time a copy operation was initiated, or <CODE>null</CODE> if this value is
     *         empty or undefined.
     */
    public Date getLastCopyDate() {
	try {
	    // An empty value or the placeholder 00-00 means no copy has been recorded, so null is
	    // returned without parsing.
	    if (swOperDate == null || swOperDate.length() == 0 || swOperDate.equals("00-00")) {
		return null;
	    }

	    // Date and time are joined with a comma to match the patterns; the month-day pattern is
	    // tried first.
	    return formatter.parse(swOperDate + "," + swOperTime);
	} catch (ParseException exc) {
	    try {
		// The second try expects a leading two-digit year; the third drops the seconds; when all
		// three fail the result is null.
		return formatterYear.parse(swOperDate + "," + swOperTime);
	    } catch (ParseException e) {
		e.printStackTrace();
		try {
		    return formatterYearnoSec.parse(swOperDate + "," + swOperTime);
		} catch (ParseException e1) {
		    e1.printStackTrace();
		    return null;
		}
	    }

	}
    }

    /**
     * Get the currently running release.
     * 
     * @return the currently running release
     */
    public String getRunningRelease() {
	return runRev;
    }

    /**
     * Get the currently running release date.
     * 
     * @return the currently running release date, or <CODE>null</CODE>, if none is defined.
     */
    public Date getRunningDate() {
	try {
	    // Release dates use the yyyy-MM-dd form; an empty value and a parse failure both yield
	    // null, and the pending and backup getters below work the same way.
	    if (runDate == null || runDate.length() == 0) {
		return null;
	    }

	    return date_formatter.parse(runDate);
	} catch (ParseException exc) {
	    return null;
	}
    }

    /**
     * Get the pending release.
     * 
     * @return the pending release
     */
    public String getPendingRelease() {
	return pendRev;
    }

    /**
     * Get the pending release date.
     * 
     * @return the pending release date, or <CODE>null</CODE>, if none is defined.
     */
    public Date getPendingDate() {
	try {
	    if (pendDate == null || pendDate.length() == 0) {
		return null;
	    }

	    return date_formatter.parse(pendDate);
	} catch (ParseException exc) {
	    return null;
	}
    }

    /**
     * Get the backup release.
     * 
     * @return the backup release
     */
    public String getBackupRelease() {
	return bakRev;
    }

    /**
     * Get the backup release date.
     * 
     * @return the backup release date, or <CODE>null</CODE>, if none is defined.
     */
    public Date getBackupDate() {
	try {
	    if (bakDate == null || bakDate.length() == 0) {
		return null;
	    }

	    return date_formatter.parse(bakDate);
	} catch (ParseException exc) {
	    return null;
	}
    }

    /**
     * Get the current state of this upgrade FSM / CopyRev FSM.
     * 
     * @return the upgrade state
     */
    public UpgState getUpgradeState() {
	return state;
    }

    /**
     * Get the software of the peer.
     * 
     * @return the software of the peer
     */
    public String getPeerSW() {
	return peerSw;
    }

    /**
     * Get Line Load flt
     * 
     * @return String of line load flt
     */
    public String getLaodflt() {
	return loadflt;
    }

    /**
     * Get TL1 version
     * 
     * @return String of tl1 version
     */
    public String getTL1Version() {
	return tl1Version;
    }

    /**
     * Sets the FTP user name
     * 
     * @param user
     *            String to set
     */
    public void setFTPUser(String user) {
	addSetCall("ftp_user", user);
    }

    /**
     * Sets the the FTP server password
     * 
     * @param pwd
     *            String to set
     */
    public void setFTPPassword(String pwd) {
	addSetCall("ftp_pwd", pwd);
    }

    /**
     * Sets the the FTP protocol used
     * 
     * @param protocol
     *            used to set Protocol
     */
    public void setProtocol(Protocol protocol) {
	addSetCall("protocol", protocol);
    }

    /**
     * Sets the the FTP protocol used
     * 
     * @param protocol
     *            used to set Protocol
     */
    public void setProtocol(String protocol) {
	setProtocol(Protocol.valueOf(protocol));
    }

    boolean isRepeater = false;

    /**
     * Chooses the retrieve command by product support: RTRV COPY REV where revision-based download
     * is supported, otherwise RTRV SW; refresh sends it.
     */
    @Override protected MetaLightCommand getRefreshCommand() {
	MetaLightCommand cmd = null;

	if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_WITH_REV)) {
	    cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.REV);
	} else {
	    cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SW);
	}
	return cmd;
    }

    /**
     * Mirrors getRefreshCommand: COPY REV where revision-based download is supported, otherwise
     * LOAD SW.
     */
    @Override protected MetaLightCommand getUpdateCommand() {
	MetaLightCommand cmd = null;

	if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_WITH_REV)) {
	    cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.REV);
	} else {
	    cmd = new MetaLightCommand(CommandVerb.LOAD, CommandModifier.SW);
	}
	return cmd;
    }

    /**
     * Picks the map that refresh applies to the first response line, checking format support in
     * the order 2.1, 50, 3000. The 50 and 3000 formats share prop_3000, and an element supporting
     * none of them gets null. The static maps are built on first use and shared by all instances.
     */
    public Map<Property, String> getProperties() {
	ProductSupport productSupport = getMetaLightNE().getProductSupport();

	if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
	    if (prop_210 == null) {
		associateProp210();
	    }
	    return prop_210;
	} else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
	    if (prop_3000 == null) {
		associateProp3000();
	    }
	    return prop_3000;
	} else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
	    if (prop_3000 == null) {
		associateProp3000();
	    }
	    return prop_3000;
	} else
	    return null;
    }

    /**
     * Get the property fields of the configuration events.
     * 
     * @return the property fields of the configuration events
     */
    protected Map<Property, String> getEventProperties() {

	// Event fields come from rept_prop for the 50 and 3000 formats only; an element supporting
	// only the 2.1 format gets null.
	ProductSupport productSupport = getMetaLightNE().getProductSupport();

	if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
	    return rept_prop;
	} else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
	    return rept_prop;
	} else
	    return null;
    }

    /**
     * Apply the software upgrade. Does nothing.
     */
    public void applySW() {

    }

    /**
     * Commit the software upgrade.
     */
    public void commitSW() {

	// On the Swing event thread the call is re-posted to the element's TL1 worker and returns at
	// once, so the blocking TL1 command never runs on the UI thread and any error then surfaces on
	// the worker.
	if (SwingUtilities.isEventDispatchThread()) {
	    metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
		public void run() {
		    commitSW();
		}
	    });
	    return;
	}

	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CMMT, CommandModifier.SW);
	try {
	    // Passes the single-element TIMEOUT_60SECONDS array, 60000 ms, as the command timeout.
	    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
	} catch (TL1ErrorException exc) {
	    // Throw the exception to the submitter.
	    throw exc;
	}
    }

    /**
     * Commits the software upgrade irrespective of the calling thread.
     */
    public void invokeCommitSW() {

	// Unlike commitSW, this method does not check the calling thread, so the caller must keep it
	// off the UI thread.
	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CMMT, CommandModifier.SW);
	getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
    }

    /**
     * Cancel the software upgrade.
     */
    public void cancelSW() {

	if (SwingUtilities.isEventDispatchThread()) {
	    metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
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
     * Invoke the software upgrade.
     */
    public void invokeSW() {

	if (SwingUtilities.isEventDispatchThread()) {
	    metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
		public void run() {
		    invokeSW();
		}
	    });
	    return;
	}

	// Where forced download is supported, the invoke carries INVK_MODE NORM; otherwise that
	// property is set to null.
	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INVK, CommandModifier.SW);
	if (getMetaLightNE().isSupported(SupportItem.SW_DOWNLOAD_FORCE)) {
	    cmd.setProperty(SWUpgradeProperty.INVK_MODE, InvkMode.NORM);
	} else {
	    cmd.setProperty(SWUpgradeProperty.INVK_MODE, null);
	}
	getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
    }

    /**
     * Reset the target.
     */
    private void resetTarget() {

	if (SwingUtilities.isEventDispatchThread()) {
	    metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
		public void run() {
		    resetTarget();
		}
	    });
	    return;
	}

	// The reset is a cold-boot init of the system parameters rather than a command built here;
	// like the other actions, it is first moved off the event thread.
	getMetaLightNE().getSystemParams().init(BootPhase.COLD);
    }

    /**
     * Takes only reports whose SID equals this element's TID and whose type is copy-revision,
     * upgrade or file transfer.
     */
    public boolean accept(TL1Autonomous message) {
	return message.getSid().equals(getMetaLightNE().getTID())
		&& (message.getReport() == AutonomousReport.COPY_REV
			|| message.getReport() == AutonomousReport.SWUPG || message.getReport() == AutonomousReport.EVT_FXFR);
    }

    /**
     * Each link of the chain is checked for null so destroy still works on a partly torn-down
     * element; unregistering happens before the base class cleanup.
     */
    public void destroy() {
	if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
		&& getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
	    getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
	}
	super.destroy();
    }

    /********************************************************************************************** 
     * This section implements ICopyRevProgress interface.
     *********************************************************************************************/

    /**
     * Used by the import format to check if this multi-object operation (e.g., a software download)
     * failed or not.
     * 
     * @return <CODE>true</CODE> if this operation failed
     */
    public boolean isFailed() {
	// Checks both the ProgStatus names (FAILED, FAIL) and the UpgState failure states, so either
	// field can mark a failure.
	return status == ProgStatus.FAILED || status == ProgStatus.FAIL
		|| state == UpgState.INVOKE_FAILED || state == UpgState.LOAD_FAILED;
    }

    /**
     * Used by the import format to check if this multi-object operation (e.g., a software download)
     * is in progress or not.
     * 
     * @return <CODE>true</CODE> if this operation is still in progress
     */
    public boolean isInProgress() {
	// The cancelling states count as in progress as well.
	return status == ProgStatus.IN_PROGRESS || status == ProgStatus.IPRG
		|| state == UpgState.LOADING || state == UpgState.COMMITING
		|| state == UpgState.INVOKING || state == UpgState.CANC_INVOKE
		|| state == UpgState.CANC_LOAD;
    }

    /**
     * Used by the import format to check if this multi-object operation (e.g., a software download)
     * completed successfully or not.
     * 
     * @return <CODE>true</CODE> if this operation completed successfully
     */
    public boolean isCompleted() {
	return status == ProgStatus.COMPLETED || status == ProgStatus.PASS
		|| state == UpgState.LOADED || state == UpgState.COMMITED
		|| state == UpgState.INVOKED;
    }

    /**
     * Get the percentage of completion of this copying procedure.
     * 
     * @return the percentage of completion of this copying procedure
     */
    public Integer percentDone() {
	// Strips at most one trailing non-digit, so 45% becomes 45. A null progress returns null, and
	// any other non-numeric text throws NumberFormatException from the Integer constructor.
	return progress == null ? null : new Integer(progress.replaceFirst("\\D$", ""));
    }

    /**
     * Refresh all properties and the entity that uses them
     */
    @Override public void refresh() {

	// Same thread redirection as the command methods: on the event thread the refresh is queued to
	// the TL1 worker and this call returns.
	if (SwingUtilities.isEventDispatchThread()) {
	    metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
		public void run() {
		    refresh();
		}
	    });
	    return;
	}

	try {
	    // Sent without the timeout argument that the command methods pass.
	    TL1Response response = getMetaLightNE().getInterface().executeCommand(
		    getRefreshCommand().createTL1Command());
	    // A null response ends the refresh early, which also skips the revision retrieval below.
	    if (response == null) {
		/* do not continue */
		return;
	    }
	    CLine[] lines = response.getLines();
	    // Release TL1Reply object
	    response = null;
	    if (lines.length > 0) {
		// Only the first response line is applied, using the map that getProperties chooses for
		// this element.
		if (lines[0].applyProperties(this, getProperties())) {
		}
	    } else {
		// An empty response clears the mapped fields instead of keeping the previous values.
		clearProperties(this);
	    }
	    // The entity counts as refreshed only when isHasFewCommands is false; entityChanged is
	    // then forced true and manageEvents runs whether or not any value differed.
	    setEntityRefreshed(!isHasFewCommands());
	    entityChanged = true;
	    manageEvents();

	} catch (Exception exc) {
	    // Failures of the first retrieve go to ExcHandler and do not stop the revision retrieval
	    // that follows.
	    new ExcHandler().handle(exc);
	}

	if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_WITH_REV)) {
	    /*
	     * Retrieve the running and pending revisions and apply them on the event dispatch
	     * thread.
	     */
	    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.REV);
	    // This retrieve runs on the current worker thread; only applying its lines happens on the
	    // event thread, and invokeAndWait blocks until that is done.
	    final TL1Response resp = getMetaLightNE().getInterface().executeCommand(
		    cmd.createTL1Command());
	    try {
		SwingUtilities.invokeAndWait(new Runnable() {

		    public void run() {
			int i = resp.getLines().length;
			// Walks the lines from last to first, so when a type repeats, the earliest line in the
			// response is applied last and wins.
			while (i-- > 0) {
			    CLine line = resp.getLines()[i];
			    RevType type = (RevType) line.getPropertyValue(SWUpgradeProperty.REV_TYPE);
			    Revision rev = null;
			    if (type == RevType.PENDING) {
				rev = pending;
				if (line.applyProperties(rev, rev.getProperties())) {
				    entityChanged = true;
				}
				pendRev = rev.getRevision();
			    } else if (type == RevType.RUNNING) {
				rev = running;
				if (line.applyProperties(rev, rev.getProperties())) {
				    entityChanged = true;
				}
				runRev = rev.getRevision();
			    } else {
				// Any type other than pending or running throws; invokeAndWait wraps the
				// exception, the catch below passes it to ExcHandler, and lines already applied
				// keep their values.
				throw new InternalSoftwareException("Invalid Revision Type: " + type);
			    }
			}
			// Marked as changed, and events are managed, even when no revision value changed.
			entityChanged = true;
			manageEvents();
		    }
		});
	    } catch (Exception exc) {
		new ExcHandler().handle(exc);

	    }
	}
    }

    /**
     * Dispatches UI action names: download expects the file name in args[0], and commitPeer
     * commits all detected CPEs only when that list exists. Any unknown name throws
     * InternalSoftwareException.
     */
    public void doAction(String actionName, Object[] args) {
	if (actionName.equals("download")) {
	    downloadHttp((String) args[0]);
	} else if (actionName.equals("commit")) {
	    commitSW();
	} else if (actionName.equals("commitPeer")) {
	    if (getMetaLightNE().getDetectedCPEsList() != null) {
		getMetaLightNE().getDetectedCPEsList().commitAllDetectedCpes();
	    }
	} else if (actionName.equals("invoke")) {
	    invokeSW();
	} else if (actionName.equals("reset")) {
	    resetTarget();
	} else if (actionName.equals("cancel")) {
	    cancelSW();
	} else {
	    throw new InternalSoftwareException("Got invalid action name: " + actionName);
	}
    }

    /**
     * Get a response data object.
     * 
     * @return the response data
     */
    public ResponseData getResponseData() {

	// The loading and invoked flags are fixed as not loading and invoked; only the revisions,
	// state and percentage come from refreshed fields.
	boolean cpesStillLoading = false;

	boolean cpesInvoked = true;

	ResponseData responseData = new ResponseData(runRev, transferToCommonState(state),
		cpesStillLoading, cpesInvoked, pendRev, percentDone());

	return responseData;
    }

    /**
     * Transfer from verUpgrProgState.UpgState to com.dalmetro.mlenum.UpgState
     */
    private com.dalmetro.mlenum.UpgState transferToCommonState(UpgState verUpgStat) {
	// Converts by constant name, so every local UpgState name must also be accepted by the common
	// type's valueOf; null stays null.
	return verUpgStat == null ? null : com.dalmetro.mlenum.UpgState.valueOf(verUpgStat.toString());
    }

    /**
     * This method is used to store the upgraded software
     * 
     * @param fileName
     *            the pack to be upgraded
     */
    @Override public void downloadHttp(String fileName) {

	System.out.println("CopyRevProgress.downloadHttp() " + fileName);

	// The element's IP, the chosen file and the pair's user and password are handed to a
	// background thread, so this call returns before the upload finishes.
	Downloader downloader = new Downloader(getMetaLightNE(), getMetaLightNE().getCommunication()
		.getIPAddr().toString(), new File(fileName), getMetaLightNE().getPair().getUser(
		getMetaLightNE()), getMetaLightNE().getPair().getPassword(getMetaLightNE()));
	downloader.start();
    }

    /**
     * This class is handling HTTP software download
     */
    private class Downloader extends Thread {

	/**
	 * Upload target resolved by the constructor: either the element itself on port 80, or a relay
	 * host with a port derived from an HSL number.
	 */
	private final transient String host;
	private final transient File release;
	private final transient String user;
	private final transient String passwd;
	private final transient int port;
	/**
	 * Selects the ACL-specific message text when a socket error occurs.
	 */
	private boolean isACLSupport;

	Downloader(MetaLightNE metalightNe, String host, File release, String user, String passwd) {
	    super("Downloader");
	    IVersionNetworkElement networkElement = metalightNe.getMetaLightPair().getNetworkElement();
	    if (host.equals("0.0.0.0")) {
		IVersionNetworkElement networkElementCo = GlobalResources.getNE(GlobalResources
			.getFirstElemntkey());
		IMetaLightNE metalightCO = null;
		if (networkElementCo != null) {
		    if (networkElementCo.getAttached() != null) {
			metalightCO = networkElementCo.getAttached();
		    }
		}
		String key = networkElement.getKey();
		// With a dual-SDU attached element, peer indexes above 32 are reduced by 32 and rebuilt
		// into an HSL key; for example, index 40 appends 8 after the HSL prefix. The host is then
		// the element's own connection IP.
		if (metalightCO != null && metalightCO.isDualSDU()) {
		    if (networkElement.getRemoteAccessPeerIndex() > 32) {
			port = translateHSLnumberTOport(AIDPrefix.HSL.toString() + "-"
				+ (networkElement.getRemoteAccessPeerIndex() - 32));
		    } else {
			port = translateHSLnumberTOport(key);
		    }
		    this.host = networkElement.getCommonConnectionParameters().getIp_address();
		} else {
		    // Otherwise the port comes from the element key, and the host is the attached
		    // element's address, or the element's own connection IP when none is attached.
		    port = translateHSLnumberTOport(key);
		    if (metalightCO != null)
			this.host = metalightCO.getICommunication().getIPAddr().toString();
		    else
			this.host = networkElement.getCommonConnectionParameters().getIp_address();

		}
	    } else {
		// A real address is contacted directly on the standard HTTP port.
		port = 80;
		this.host = host;
	    }
	    System.out.println("Port Download copyrevprogress " + port);
	    this.release = release;
	    this.user = user;
	    this.passwd = passwd;
	    // Both conditions are required: ACL enabled on the element and the ACL item supported.
	    isACLSupport = metalightNe.getACL().isEnabled()
		    && metalightNe.isSupported(SupportItem.ACL);
	}

	@Override public void run() {
	    Socket sock = null;
	    try {

		System.out.println("Port Download copyrevprogress run " + port);

		// The multipart preamble is built in memory first, so its length is known for
		// Content-Length before anything is sent.
		StringWriter strw = new StringWriter();
		PrintWriter cout = new PrintWriter(strw);

		String startsSequence = "-----------------------------27702494331522\n";
		cout.print("-----------------------------27702494331522\n");
		// The form parts are username, password and the fixed operation sw_download, followed by
		// the file part header whose body is the raw file bytes streamed later.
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
		cout.print("Content-Disposition: form-data; name=\"dnfile\"; filename=\"");
		cout.print(release.getAbsoluteFile());
		cout.print("\"\n");
		cout.print("Content-Type: application/octet-stream\n");
		cout.print("\n");

		cout.flush();

		String content = strw.toString();

		// A plain socket is opened and the request is written by hand rather than through an HTTP
		// client.
		sock = new Socket(host, port);
		OutputStream out = sock.getOutputStream();
		PrintWriter sout = new PrintWriter(out);

		sout.print("POST /copyfile HTTP/1.1\n");
		sout.print("Host: ");
		sout.print(host);
		sout.print(":80\n");
		sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
		// Content-Length is the preamble's character count plus the file size in bytes; for
		// example, a 300-character preamble and a 2048-byte file give 2348.
		sout.print("Content-Length: "
			+ String.valueOf(content.length() + release.length()));
		sout.print("\n");
		sout.print("\n");
		sout.flush();
		// The header writer is flushed first so the headers precede the preamble bytes, which go
		// straight to the raw stream ahead of the file.
		out.write(content.getBytes());
		sout.flush();
		byte[] buffer = new byte[1024];
		FileInputStream fis = new FileInputStream(release);
		// Streams the file in 1024-byte chunks until read returns -1, writing only the bytes
		// actually read.
		while (true) {
		    int read = fis.read(buffer);
		    if (read < 0) {
			break;
		    }
		    out.write(buffer, 0, read);
		}

		out.flush();

		fis.close();
	    } catch (SocketException exc) {
		exc.printStackTrace();
		// Socket errors show a communication message, using the ACL wording when ACL is enabled
		// and supported.
		handleException(isACLSupport ? GlobalResources
			.getLocalString("SWDownloadDialogContent.ErrorCommDialogWithACL") : GlobalResources
			.getLocalString("SWDownloadDialogContent.ErrorCommDialog"));
	    } catch (FileNotFoundException io) {
		io.printStackTrace();
		String reason = io.getMessage();
		System.out.println("Couldn't load file: " + reason);
		// A missing file produces a formatted file-not-found message built from the exception
		// text.
		handleException(com.dalmetro.pcgui.GlobalResources.formatFileNotFound(reason));
	    } catch (Exception exc) {
		handleException(exc.getMessage());
	    } finally {
		try {
		    // Waits 100 seconds before closing the socket; any exception here is only logged.
		    Thread.sleep(100000);
		    sock.close();
		} catch (Exception exc) {
		    DebugUtil.println(exc.getMessage());
		}
	    }
	}

	private void handleException(String message) {
	    // Resets the process window, then reports either alone or as part of a multi-element error
	    // dialog titled with the element name, depending on singleOperation.
	    ProcessWindow.reset();
	    String title = getMetaLightNE().getMetaLightPair().getNetworkElement().getTitle();
	    if (singleOperation) {
		MessageDialog.showStandAloneErrorDialog(title, message);
	    } else {
		String messageToSend = MessageFormat.format(GlobalResources
			.getLocalString("SWDownloadDialogContent.ErrorMultipleDownloadDialog"), title);
		MessageDialog.appendMessageToErrorDialog(null, messageToSend);
	    }
	}

	/**
	 * Since the listen port is 8000+anInteger(hsl), the method is translating the HSL-25
	 * to be 25.
	 * 
	 * @param hslNumber
	 *            - Hsl like "HSL-25"
	 * @return the port number
	 */
	private int translateHSLnumberTOport(String hslNumber) {
	    // Drops the first four characters and reads the rest, up to any @, as the number: HSL-25
	    // gives 25 and so port 8025, and HSL-25@x also gives 25. A non-numeric remainder throws
	    // NumberFormatException.
	    String portStr = null;
	    if (hslNumber.contains("@")) {
		int index = hslNumber.indexOf("@");
		portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4), hslNumber
			.length()
			- (hslNumber.length() - index));
	    } else {
		portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4),
			hslNumber.length());
	    }
	    int portNumber = Integer.parseInt(portStr);
	    return port_prefix + portNumber;
	}
    }

    // *******************************************************************************//
    // * This SECTION implements the Revision inner class *//
    // *******************************************************************************//

    /**
     * The property fields of a software revision.
     */
    private class Revision implements EntityWithProperties {
	/**
	 * Maps SWVER to the rev field, so refresh can set rev through applyProperties.
	 */
	private Map<Property, String> properties;
	private String rev;

	private void init() {

	    properties = new HashMap<Property, String>();
	    try {

		properties.put(SWUpgradeProperty.SWVER, "rev");

	    } catch (Exception exc) {
		throw new InternalSoftwareException(
			"one of the CopyRevProgress.Revision fields not found");
	    }

	}

	/**
	 * Each Revision builds its own one-entry map.
	 */
	Revision() {
	    init();
	}

	/**
	 * Get the property fields of this entity
	 * 
	 * @return the property fields of this entity
	 */
	public Map<Property, String> getProperties() {
	    return properties;
	}

	/**
	 * Get the revision version
	 * 
	 * @return the revision
	 */
	private String getRevision() {
	    return rev;
	}

	/**
	 * Get a string representation of this entity
	 * 
	 * @return a string representation of this entity
	 */
	public String toString() {
	    return rev;
	}
    }

    /**
     * @param singleOperation
     *            the singleOperation to set
     */
    public void setSingleOperation(boolean singleOperation) {
	this.singleOperation = singleOperation;
    }

    /**
     * Initializes the prop_210 property fields.
     */
    private void associateProp210() {
	try {
	    // Unlike prop_3000, this map carries OPERATION but not LOADFLT.
	    prop_210 = new HashMap<Property, String>();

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

	} catch (NoSuchFieldException exc) {
	    // this can never happen !
	    throw new InternalSoftwareException("One of the CopyRevProgress fields not found");
	}
    }

    /**
     * Initializes the prop_3000 property fields.
     */
    private void associateProp3000() {
	try {
	    // Built lazily by getProperties for the 50 and 3000 formats; it carries LOADFLT and lacks
	    // OPERATION.
	    prop_3000 = new HashMap<Property, String>();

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

	} catch (NoSuchFieldException exc) {
	    // this can never happen !
	    throw new InternalSoftwareException("One of the CopyRevProgress fields not found");
	}
    }

}
