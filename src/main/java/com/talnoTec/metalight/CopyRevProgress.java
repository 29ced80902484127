/*
 * Tracks and drives software download, commit, invoke and cancel on one MetaLight network element,
 * and keeps a local copy of its upgrade status. A refresh sends a TL1 retrieve command and copies
 * the first response line into the string and enum fields, using a property-to-field-name map
 * chosen by what the element supports. Autonomous COPY_REV, SWUPG and EVT_FXFR reports addressed
 * to this element trigger that refresh. Commands that talk to the element re-queue themselves on
 * the TL1 worker when called on the Swing event thread. Release files are pushed by a separate
 * Downloader thread as an HTTP multipart POST over a raw socket.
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
* download releases managed through copy rev command, according to 
* new SW download mechanism.
*/
public class CopyRevProgress extends ConfigurableAgentEntity
							 implements
							 AutonomousClient, IUpgradeAgent,
							 ICopyRevProgress {

	/**
	 * Single-element timeout array, in milliseconds, passed to executeCommand for commit, cancel
	 * and invoke so each waits up to 60 seconds.
	 */
	private static final int[] TIMEOUT_60SECONDS = new int[] { 60000 };
	/**
	 * Base added to the number parsed from an HSL key to give the download port; for example HSL
	 * number 5 yields port 8005.
	 */
	private static final int port_prefix = 8000;

	/**
	 * Lazily built by associateProp210 and shared by all instances because it is static; used when
	 * the element supports FORMATER_PROPERTY_2_1.
	 */
	private static Map<Property, String> prop_210;
	/**
	 * Map used for autonomous event properties; init rebuilds it on every construction, so every
	 * instance ends up using the map built by the latest constructor call.
	 */
	private static Map<Property, String> rept_prop;
	/**
	 * Lazily built by associateProp3000 and shared across instances; serves both the
	 * FORMATER_PROPERTY_50 and FORMATER_PROPERTY_3000 cases.
	 */
	private static Map<Property, String> prop_3000;

	/**
	 * Fills rept_prop with the upgrade fields reported in events. It leaves out the FTP
	 * credentials, the protocol and the TL1 version, which only the command maps carry.
	 */
	void init() {

		rept_prop = new HashMap<Property, String>();
		try {
			associatePropertyToField(rept_prop, SWUpgradeProperty.STATE,
					"state");
			associatePropertyToField(rept_prop, SWUpgradeProperty.PROGRESS,
					"progress");
			associatePropertyToField(rept_prop, SWUpgradeProperty.OPERATION,
					"operation");
			associatePropertyToField(rept_prop, SWUpgradeProperty.IPADDR,
					"host");
			associatePropertyToField(rept_prop, SWUpgradeProperty.FILENAME,
					"file");

			associatePropertyToField(rept_prop, SWUpgradeProperty.UPG_DATE,
					"swOperDate");
			associatePropertyToField(rept_prop, SWUpgradeProperty.UPG_TIME,
					"swOperTime");
			associatePropertyToField(rept_prop, SWUpgradeProperty.CURRENTSW,
					"runRev");
			associatePropertyToField(rept_prop, SWUpgradeProperty.CURRENTDATE,
					"runDate");
			associatePropertyToField(rept_prop, SWUpgradeProperty.NEWSW,
					"pendRev");
			associatePropertyToField(rept_prop, SWUpgradeProperty.NEWDATE,
					"pendDate");

			associatePropertyToField(rept_prop, SWUpgradeProperty.BACKUPSW,
					"bakRev");
			associatePropertyToField(rept_prop, SWUpgradeProperty.BACKUPDATE,
					"bakDate");

			associatePropertyToField(rept_prop, SWUpgradeProperty.PEERSW,
					"peerSw");

		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the CopyRevProgress fields not found");
		}
	}

	/**
	 * Records prop as the key and fieldName as the value. The field name is stored as given and is
	 * not checked against the class here, so a mistyped name goes into the map unchanged.
	 */
	void associatePropertyToField(Map<Property, String> map, Property prop,
			String fieldName) throws NoSuchFieldException {
		map.put(prop, fieldName);
	}

	/**
	 * Compared in isFailed, isInProgress and isCompleted alongside state, so those checks accept
	 * either the older progress-status values or the newer upgrade-state values.
	 */
	private ProgStatus status;
	/**
	 * Raw progress text as reported, possibly with a trailing non-digit; percentDone turns it into
	 * a number.
	 */
	private String progress;
	private CopyRevOperation operation;
	private IPAddress host;
	private String file;

	/**
	 * swOperDate and swOperTime are kept as separate strings and joined with a comma only when
	 * getLastCopyDate parses them.
	 */
	private String swOperDate;
	private String swOperTime;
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
	 * Month-day form with no year, tried first by getLastCopyDate.
	 */
	static private DateFormat formatter = new SimpleDateFormatWithYear(
			"MM-dd,HH-mm-ss");

	/**
	 * Fallback with a two-digit year, tried when the month-day form fails.
	 */
	static private DateFormat formatterYear = new SimpleDateFormatWithYear(
			"yy-MM-dd,HH-mm-ss");

	/**
	 * Last fallback: the year form without seconds.
	 */
	static private DateFormat formatterYearnoSec = new SimpleDateFormatWithYear(
			"yy-MM-dd,HH-mm");

	/**
	 * Full date form used for the running, pending and backup dates.
	 */
	static private DateFormat date_formatter = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * Holders filled from RTRV-REV lines in refresh; their revision strings are copied into
	 * pendRev and runRev.
	 */
	private Revision pending = new Revision();

	private Revision running = new Revision();

	private MetaLightNE metaLightNE;

	/**
	 * Set through setSingleOperation; decides whether download errors open their own dialog or are
	 * appended to a shared one.
	 */
	private boolean singleOperation;

	private String ftp_user;

	private String ftp_pwd;

	private String protocol;

	/**
	 * Passes null as the first argument and this element to the parent, then registers with the
	 * element's autonomous dispatcher. The registration lasts until destroy removes it.
	 */
	public CopyRevProgress(MetaLightNE ne) {
		super(null, ne);
		init();
		ne.getInterface().getAutonomousDispatcher().addClient(this);
		this.metaLightNE = ne;
	}

	/**
	 * Any of the three accepted reports leads to the same full refresh; the message content itself
	 * is not read.
	 */
	public void notifyNewAutonomous(TL1Autonomous msg) {
		if (msg.getReport() == AutonomousReport.COPY_REV) {
			refresh();
		} else if (msg.getReport() == AutonomousReport.SWUPG) {
			refresh();
		} else if (msg.getReport() == AutonomousReport.EVT_FXFR) {
			refresh();
		}
	}

	/** @return the operation field */
	public CopyRevOperation getCopyOperation() {
		return operation;
	}

	/** @param oper the operation field */
	public void setCopyOperation(CopyRevOperation oper) {
		// Does not assign the field here; the value goes to addSetCall under the field name
		// "operation".
		addSetCall("operation", oper);
	}

	/** @param operation the operation field */
	/*
	 * @see
	 * com.dalmetro.metalight.ICopyRevProgress#setCopyOperation(java
	 * .lang.String)
	 */
	public void setCopyOperation(String operation) {
		// valueOf needs the exact constant name and throws IllegalArgumentException for any other
		// string, including a different letter case.
		setCopyOperation(CopyRevOperation.valueOf(operation));
	}

	/** @return the host field */
	public IPAddress getSrcHost() {
		return host;
	}

	/** @param host the host field */
	public void setSrcHost(IPAddress host) {
		addSetCall("host", host);
	}

	/** @param sourceHost the host field */
	/*
	 * @see
	 * com.dalmetro.metalight.ICopyRevProgress#setSrcHost(java.lang.String
	 * )
	 */
	public void setSrcHost(String sourceHost) {
		// The text is parsed with the IPv6 form of IPAddress before it goes to the IPAddress
		// overload.
		setSrcHost(IPAddress.valueOfIPv6(sourceHost));
	}

	/*
	 * @see com.dalmetro.metalight.ICopyRevProgress#getFileName()
	 */
	public String getFileName() {
		return file;
	}

	/*
	 * @see com.dalmetro.metalight.ICopyRevProgress#setFileName(java.lang
	 * .String)
	 */
	public void setFileName(String file) {
		addSetCall("file", file);
	}

	/*
	 * @see com.dalmetro.metalight.ICopyRevProgress#getLastCopyDate()
	 */
	public Date getLastCopyDate() {
		// Returns null when no copy date is set, or when "00-00" stands for an unset date.
		// Otherwise it tries three patterns in turn: month-day with seconds, then two-digit year
		// with seconds, then two-digit year without seconds. For example "05-17" with "10-20-30"
		// matches the first pattern, while "24-05-17" with "10-20" needs the third. If all three
		// fail, it prints the traces and returns null.
		try {
			if (swOperDate == null || swOperDate.length() == 0
					|| swOperDate.equals("00-00")) {
				return null;
			} else {
				return formatter.parse(swOperDate + "," + swOperTime);
			}
		} catch (ParseException exc) {
			try {
				return formatterYear.parse(swOperDate + "," + swOperTime);
			} catch (ParseException e) {
				e.printStackTrace();
				try {
					return formatterYearnoSec.parse(swOperDate + ","
							+ swOperTime);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

			}
			return null;
		}
	}

	/*
	 * @see com.dalmetro.metalight.ICopyRevProgress#getRunningRelease()
	 */
	public String getRunningRelease() {
		return runRev;
	}

	/*
	 * @see com.dalmetro.metalight.ICopyRevProgress#getRunningDate()
	 */
	public Date getRunningDate() {
		// A missing, empty or unparsable date gives null rather than an exception, so callers must
		// handle null.
		try {
			if (runDate == null || runDate.length() == 0) {
				return null;
			} else {
				return date_formatter.parse(runDate);
			}
		} catch (ParseException exc) {
			return null;
		}
	}

	/*
	 * @see com.dalmetro.metalight.ICopyRevProgress#getPendingRelease()
	 */
	public String getPendingRelease() {
		return pendRev;
	}

	/*
	 * @see com.dalmetro.metalight.ICopyRevProgress#getPendingDate()
	 */
	public Date getPendingDate() {
		// Same handling as getRunningDate: null for a missing, empty or badly formed yyyy-MM-dd
		// value.
		try {
			if (pendDate == null || pendDate.length() == 0) {
				return null;
			} else {
				return date_formatter.parse(pendDate);
			}
		} catch (ParseException exc) {
			return null;
		}
	}

	/*
	 * @see com.dalmetro.metalight.ICopyRevProgress#getBackupRelease()
	 */
	public String getBackupRelease() {
		return bakRev;
	}

	/*
	 * @see com.dalmetro.metalight.ICopyRevProgress#getBackupDate()
	 */
	public Date getBackupDate() {
		// Same handling as the other date getters, applied to the backup release date.
		try {
			if (bakDate == null || bakDate.length() == 0) {
				return null;
			} else {
				return date_formatter.parse(bakDate);
			}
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

	/*
	 * @see com.dalmetro.metalight.ICopyRevProgress#setFTPUser(java.lang
	 * .String)
	 */
	public void setFTPUser(String user) {
		// Value is handed to addSetCall under "ftp_user"; only prop_210 and prop_3000 map a
		// property to that name.
		addSetCall("ftp_user", user);
	}

	/*
	 * @see com.dalmetro.metalight.ICopyRevProgress#setFTPPassword(java
	 * .lang.String)
	 */
	public void setFTPPassword(String pwd) {
		// Handed to addSetCall under "ftp_pwd", the field the PID_FTP property maps to.
		addSetCall("ftp_pwd", pwd);
	}

	public void setProtocol(Protocol protocol) {
		addSetCall("protocol", protocol);
	}

	/*
	 * @see com.dalmetro.metalight.ICopyRevProgress#setProtocol(java.lang
	 * .String)
	 */
	public void setProtocol(String protocol) {
		// Converts by exact enum name; any other string throws IllegalArgumentException before
		// anything is recorded.
		setProtocol(Protocol.valueOf(protocol));
	}

	boolean isRepeater = false;

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = null;

		// Elements supporting SW_DOWNLOAD_WITH_REV are queried with RTRV-COPY-REV; all others get
		// RTRV-SW.
		if (getMetaLightNE().getProductSupport().isSupported(
				SupportItem.SW_DOWNLOAD_WITH_REV)) {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY,
					CommandModifier.REV);
		} else
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SW);
		return cmd;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = null;
		// The command that sends the pending settings is COPY-REV on elements with revision-based
		// download and LOAD-SW otherwise, matching the choice in getRefreshCommand.
		if (getMetaLightNE().getProductSupport().isSupported(
				SupportItem.SW_DOWNLOAD_WITH_REV))
			cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.REV);

		else
			cmd = new MetaLightCommand(CommandVerb.LOAD, CommandModifier.SW);

		return cmd;

	}

	/**
	 * Builds the map for FORMATER_PROPERTY_2_1 elements. It includes OPERATION, the FTP
	 * credentials, the protocol and TL1VER, but not LOADFLT.
	 */
	private void associateProp210() {

		try {
			prop_210 = new HashMap<Property, String>();
			associatePropertyToField(prop_210, SWUpgradeProperty.STATE,
					"state");
			associatePropertyToField(prop_210, SWUpgradeProperty.PROGRESS,
					"progress");
			associatePropertyToField(prop_210, SWUpgradeProperty.OPERATION,
					"operation");
			associatePropertyToField(prop_210, SWUpgradeProperty.IPADDR,
					"host");
			associatePropertyToField(prop_210, SWUpgradeProperty.FILENAME,
					"file");
			associatePropertyToField(prop_210, SWUpgradeProperty.UID_FTP,
					"ftp_user");
			associatePropertyToField(prop_210, SWUpgradeProperty.PID_FTP,
					"ftp_pwd");
			associatePropertyToField(prop_210, SWUpgradeProperty.PROTOCOL,
					"protocol");

			associatePropertyToField(prop_210, SWUpgradeProperty.UPG_DATE,
					"swOperDate");
			associatePropertyToField(prop_210, SWUpgradeProperty.UPG_TIME,
					"swOperTime");
			associatePropertyToField(prop_210, SWUpgradeProperty.CURRENTSW,
					"runRev");
			associatePropertyToField(prop_210, SWUpgradeProperty.CURRENTDATE,
					"runDate");
			associatePropertyToField(prop_210, SWUpgradeProperty.NEWSW,
					"pendRev");
			associatePropertyToField(prop_210, SWUpgradeProperty.NEWDATE,
					"pendDate");

			associatePropertyToField(prop_210, SWUpgradeProperty.BACKUPSW,
					"bakRev");
			associatePropertyToField(prop_210, SWUpgradeProperty.BACKUPDATE,
					"bakDate");

			associatePropertyToField(prop_210, SWUpgradeProperty.PEERSW,
					"peerSw");
			associatePropertyToField(prop_210, SWUpgradeProperty.TL1VER,
					"tl1Version");

		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the CopyRevProgress fields not found");
		}

	}

	/**
	 * Builds the map shared by the 50 and 3000 property sets. Unlike prop_210 it has no OPERATION
	 * entry and adds LOADFLT.
	 */
	private void associateProp3000() {

		try {
			prop_3000 = new HashMap<Property, String>();
			associatePropertyToField(prop_3000, SWUpgradeProperty.STATE,
					"state");
			associatePropertyToField(prop_3000, SWUpgradeProperty.PROGRESS,
					"progress");
			associatePropertyToField(prop_3000, SWUpgradeProperty.IPADDR,
					"host");
			associatePropertyToField(prop_3000, SWUpgradeProperty.FILENAME,
					"file");
			associatePropertyToField(prop_3000, SWUpgradeProperty.UID_FTP,
					"ftp_user");
			associatePropertyToField(prop_3000, SWUpgradeProperty.PID_FTP,
					"ftp_pwd");
			associatePropertyToField(prop_3000, SWUpgradeProperty.PROTOCOL,
					"protocol");
			associatePropertyToField(prop_3000, SWUpgradeProperty.UPG_DATE,
					"swOperDate");
			associatePropertyToField(prop_3000, SWUpgradeProperty.UPG_TIME,
					"swOperTime");
			associatePropertyToField(prop_3000, SWUpgradeProperty.CURRENTSW,
					"runRev");

			associatePropertyToField(prop_3000, SWUpgradeProperty.CURRENTDATE,
					"runDate");

			associatePropertyToField(prop_3000, SWUpgradeProperty.NEWSW,
					"pendRev");
			associatePropertyToField(prop_3000, SWUpgradeProperty.NEWDATE,
					"pendDate");

			associatePropertyToField(prop_3000, SWUpgradeProperty.BACKUPSW,
					"bakRev");
			associatePropertyToField(prop_3000, SWUpgradeProperty.BACKUPDATE,
					"bakDate");

			associatePropertyToField(prop_3000, SWUpgradeProperty.PEERSW,
					"peerSw");
			associatePropertyToField(prop_3000, SWUpgradeProperty.TL1VER,
					"tl1Version");
			associatePropertyToField(prop_3000, SWUpgradeProperty.LOADFLT,
					"loadflt");

		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the CopyRevProgress fields not found");
		}

	}

	public Map<Property, String> getProperties() {

		// The order of the checks matters: an element supporting 2_1 always gets prop_210 even if
		// it also supports 50 or 3000. Returns null when no property set is supported.
		ProductSupport productSupport = getMetaLightNE().getProductSupport();
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
			if (prop_210 == null)
				associateProp210();
			return prop_210;
		}
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
			if (prop_3000 == null)
				associateProp3000();
			return prop_3000;
		}
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
			if (prop_3000 == null)
				associateProp3000();
			return prop_3000;
		}
		
		return null;
	}

	@SuppressWarnings("deprecation")
	protected Map<Property, String> getEventProperties() {
		// Only the 50 and 3000 property sets get an event map; a 2_1-only element or an
		// unsupported one gets null.
		ProductSupport productSupport = getMetaLightNE().getProductSupport();
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
			return rept_prop;
		}
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
			return rept_prop;
		}
		
		return null;

	}

	public void applySW() {
	}

	/**
	 * When called on the Swing event thread, the call is re-queued on the element's TL1 worker and
	 * returns at once. Otherwise it sends CMMT-SW and blocks for up to 60 seconds. A
	 * TL1ErrorException is passed on to the caller.
	 */
	public void commitSW() {

		// run off the event dispatch thread
		if (SwingUtilities.isEventDispatchThread()) {
			metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						public void run() {
							CopyRevProgress.this.commitSW();
						}
					});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CMMT,
				CommandModifier.SW);
			try {
				getMetaLightNE().getInterface().executeCommand(
				cmd.createTL1Command(), TIMEOUT_60SECONDS);
			} catch (TL1ErrorException exc) {
				throw exc;
			}			
	}
	

	/**
	 * Sends CMMT-SW on the calling thread with no event-thread check, so the caller must already
	 * be off the Swing thread.
	 */
	public void invokeCommitSW() {

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CMMT,
				CommandModifier.SW);

		getMetaLightNE()
				.getInterface()
				.executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);

	}

	/**
	 * Uses the same event-thread hand-off as commitSW, then sends CANC-SW with the 60 second
	 * timeout.
	 */
	public void cancelSW() {

		// run off the event dispatch thread
		if (SwingUtilities.isEventDispatchThread()) {
			metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						public void run() {
							CopyRevProgress.this.cancelSW();
						}
					});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC,
				CommandModifier.SW);
		getMetaLightNE()
				.getInterface()
				.executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
	}

	/**
	 * Sends INVK-SW from a worker thread. The invoke mode is set to NORM only for elements that
	 * support forced download, and is set to null for the rest.
	 */
	public void invokeSW() {

		// run off the event dispatch thread
		if (SwingUtilities.isEventDispatchThread()) {
			metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						public void run() {
							CopyRevProgress.this.invokeSW();
						}
					});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INVK,
				CommandModifier.SW);

		if (getMetaLightNE().isSupported(SupportItem.SW_DOWNLOAD_FORCE)) {
			cmd.setProperty(SWUpgradeProperty.INVK_MODE, InvkMode.NORM);
		} else {
			// unset the property for the other NE types
			cmd.setProperty(SWUpgradeProperty.INVK_MODE, null);
		}

		getMetaLightNE()
				.getInterface()
				.executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
	}

	/** Reinitializes the system parameters with a cold boot phase */
	private void resetTarget() {
		// run off the event dispatch thread
		if (SwingUtilities.isEventDispatchThread()) {
			metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						public void run() {
							CopyRevProgress.this.resetTarget();
						}
					});
			return;
		}

		getMetaLightNE().getSystemParams().init(BootPhase.COLD);
	}

	/**
	 * Only messages whose SID equals this element's TID and whose report is COPY_REV, SWUPG or
	 * EVT_FXFR reach notifyNewAutonomous.
	 */
	public boolean accept(TL1Autonomous message) {
		return message.getSid().equals(getMetaLightNE().getTID())
				&& (message.getReport() == AutonomousReport.COPY_REV
						|| message.getReport() == AutonomousReport.SWUPG || message
						.getReport() == AutonomousReport.EVT_FXFR);
	}

	@Override
	public void destroy() {
		if (getMetaLightNE() != null
				&& getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface()
						.getAutonomousDispatcher() != null) {
			getMetaLightNE().getInterface().getAutonomousDispatcher()
					.deleteClient(this);
		}
		super.destroy();
	}

	/**
	 * Failure holds if either status or state reports it, so a failed state counts even when
	 * status is null.
	 */
	public boolean isFailed() {
		return (status == ProgStatus.FAILED || status == ProgStatus.FAIL)
				|| (state == UpgState.INVOKE_FAILED || state == UpgState.LOAD_FAILED);
	}

	/**
	 * Cancel states also count as in progress, since the element is still working on the request.
	 */
	public boolean isInProgress() {
		return (status == ProgStatus.IN_PROGRESS || status == ProgStatus.IPRG)
				|| (state == UpgState.LOADING || state == UpgState.COMMITING
						|| state == UpgState.INVOKING
						|| state == UpgState.CANC_INVOKE || state == UpgState.CANC_LOAD);
	}

	public boolean isCompleted() {
		return (status == ProgStatus.COMPLETED || status == ProgStatus.PASS)
				|| (state == UpgState.LOADED || state == UpgState.COMMITED || state == UpgState.INVOKED);
	}

	/** @return the progress field as a number, without a trailing non-digit character */
	public Integer percentDone() {
		return progress == null || progress.length() == 0 ? null
				: new Integer(progress.replaceFirst("\\D$", ""));
	}

	/** refresh the data associated with this entity */
	public void refresh() {
		// run off the event dispatch thread
		if (SwingUtilities.isEventDispatchThread()) {
			metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						public void run() {
							CopyRevProgress.this.refresh();
						}
					});
			return;
		}

		try {
			TL1Response response = getMetaLightNE().getInterface()
					.executeCommand(getRefreshCommand().createTL1Command());
			if (response == null)
				return;

			CLine[] lines = response.getLines();
			response = null; 
			if (lines.length > 0) { 
				if (lines[0].applyProperties(this, getProperties())) {
				}
			} else {
				 clearProperties(this);
			}
			// The entity counts as refreshed only when isHasFewCommands is false; entityChanged is
			// then set and manageEvents is called so listeners are told even if no field changed.
			setEntityRefreshed(!isHasFewCommands());
			entityChanged = true;
			manageEvents();
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}

		// Revision-based elements also get RTRV-REV. Its lines are applied on the Swing thread
		// through invokeAndWait, so this worker waits until they are done.
		if (getMetaLightNE().getProductSupport().isSupported(
				SupportItem.SW_DOWNLOAD_WITH_REV)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
					CommandModifier.REV);
			final TL1Response resp = getMetaLightNE().getInterface()
					.executeCommand(cmd.createTL1Command());

			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						// Walks the lines from last to first. Each line's REV_TYPE chooses the
						// pending or running holder, whose SWVER value is copied into pendRev or
						// runRev. Any other type throws and is handled by ExcHandler.
						for (int i = resp.getLines().length; i-- > 0;) {
							CLine line = resp.getLines()[i];

							RevType type = (RevType) line
									.getPropertyValue(SWUpgradeProperty.REV_TYPE);

							Revision rev = null;

							if (type == RevType.PENDING) {
								rev = pending;
								if (line.applyProperties(rev, rev
										.getProperties())) {
									entityChanged = true;
								}

								pendRev = rev.getRevision();

							} else if (type == RevType.RUNNING) {
								rev = running;
								if (line.applyProperties(rev, rev
										.getProperties())) {
									entityChanged = true;
								}
								runRev = rev.getRevision();
							} else
								throw new InternalSoftwareException(
										"Invalid Revision Type: " + type);
						}

						entityChanged = true;
						manageEvents();
					}
				});
			} catch (Exception exc) {
				new ExcHandler().handle(exc);
			}
		}
	}

	/** perform an action on this entity */
	public void doAction(String actionName, Object[] args) {
		if (actionName.equals("download")) {
			downloadHttp((String) args[0]);
		} else if (actionName.equals("commit")) {
			commitSW();
		} else if (actionName.equals("commitPeer")) {

			// The peer commit runs only when the detected CPE list exists; otherwise the action
			// silently does nothing.
			if (getMetaLightNE().getDetectedCPEsList() != null) {
				getMetaLightNE().getDetectedCPEsList()
						.commitAllDetectedCpes();
			}
		} else if (actionName.equals("invoke")) {
			invokeSW();
		} else if (actionName.equals("reset")) {
			resetTarget();
		} else if (actionName.equals("cancel")) {
			cancelSW();
		} else {
			throw new InternalSoftwareException("Got invalid action name: "
					+ actionName);
		}
	}

	public ResponseData getResponseData() {
		// The CPE flags are fixed: not still loading, and invoked. The state is converted by name,
		// and progress comes from percentDone, so it may be null.
		boolean cpesStillLoading = false;
		boolean cpesInvoked = true;
		ResponseData responseData = new ResponseData(runRev,
				transferToCommonState(state), cpesStillLoading, cpesInvoked,
				pendRev, percentDone());

		return responseData;
	}

	private com.dalmetro.mlenum.UpgState transferToCommonState(
			UpgState verUpgStat) {
		// Maps by constant name; a state with no same-named constant in the common enum throws
		// IllegalArgumentException.
		return verUpgStat == null ? null : com.dalmetro.mlenum.UpgState.valueOf(verUpgStat.toString());
	}

	/**
	 * Downloads the release using HTTP.
	 * 
	 * @param fileName
	 *            the name of the file to download complete with its path.
	 */
	public void downloadHttp(String fileName) {
		// Sends to the element's communication IP with the pair's user and password. The method
		// returns once the thread starts, and errors are shown later from that thread.
		System.out.println("CopyRevProgress.downloadHttp() " + fileName);
		Downloader downloader = new Downloader(getMetaLightNE(), getMetaLightNE()
				.getCommunication().getIPAddr().toString(), new File(
				fileName), getMetaLightNE().getPair().getUser(
				getMetaLightNE()), getMetaLightNE().getPair().getPassword(
				getMetaLightNE()));
		downloader.start();
	}

	/**
	 * Downloads a release using HTTP.
	 */
	private class Downloader extends Thread {

		/**
		 * transient and final: the target and credentials are fixed at construction for this one
		 * transfer.
		 */
		private final transient String host;
		private final transient File release;
		private final transient String user;
		private final transient String passwd;
		private final transient int port;
		/**
		 * Chooses the ACL variant of the communication error text in run.
		 */
		private boolean isACLSupport;

		/**
		 * Prepares downloading a release.
		 * 
		 * @param host
		 *            the host to which download the release
		 * @param release
		 *            the file containing the release
		 * @param user
		 *            the username of the user connecting to the release
		 *            download service.
		 * @param passwd
		 *            the password of the user connnecting to the release
		 *            download service.
		 */
		Downloader(final MetaLightNE metalightNe, final String host, final File release, final String user,
				final String passwd) {
			super("Downloader");

			IVersionNetworkElement networkElement = metalightNe.getMetaLightPair()
					.getNetworkElement();
			if (host.equals("0.0.0.0")) {
				IVersionNetworkElement networkElementCo = GlobalResources.getNE(GlobalResources
						.getFirstElemntkey());
				IMetaLightNE metalightCO = null;
				if (networkElementCo != null
						&& networkElementCo.getAttached() != null) {
					metalightCO = networkElementCo
							.getAttached();
				}
				String key = networkElement.getKey();

				if (metalightCO != null && metalightCO.isDualSDU()) {
					if (networkElement.getRemoteAccessPeerIndex() > 32) {
						port = translateHSLnumberTOport(AIDPrefix.HSL
								.toString()
								+ "-"
								+ (networkElement.getRemoteAccessPeerIndex() - 32));
					} else {
						port = translateHSLnumberTOport(key);
					}
					this.host = networkElement.getCommonConnectionParameters()
							.getIp_address();

				} else {
					port = translateHSLnumberTOport(key);

					if (metalightCO != null)
						this.host = metalightCO.getICommunication()
								.getIPAddr().toString();
					else
						this.host = networkElement.getCommonConnectionParameters()
								.getIp_address();
				}
			} else {
				port = 0x50;
				this.host = host;
			}
			System.out.println("Port Download copyrevprogress " + port);
			this.release = release;
			this.user = user;
			this.passwd = passwd;
			// ACL-specific error text is used only when ACL is both enabled and supported by the
			// element.
			isACLSupport = (metalightNe.getACL().isEnabled() && metalightNe
					.isSupported(SupportItem.ACL));
		}

		/**
		 * Transmits an HTTP POST request to the server with the file passed to
		 * the constructor as the file to upgrade.
		 */
		public void run() {
			Socket sock = null;
			try {
				System.out.println("Port Download copyrevprogress run " + port);
				// create the cbody
				StringWriter strw = new StringWriter();
				PrintWriter cout = new PrintWriter(strw);
				String startsSequence = "-----------------------------27702494331522\n";
				cout.print(startsSequence);
				cout.print("Content-Disposition: form-data; name=\"username\"\n");
				cout.print("\n");
				cout.print(user);
				cout.print("\n");
				cout.print(startsSequence);
				cout.print("Content-Disposition: form-data; name=\"password\"\n");
				cout.print("\n");
				cout.print(passwd);
				cout.print("\n");
				cout.print(startsSequence);
				cout.print("Content-Disposition: form-data; name=\"operation\"\n");
				cout.print("\n");
				cout.print("sw_download");
				cout.print("\n");
				cout.print(startsSequence);
				cout.print("Content-Disposition: form-data; name=\"dnfile\"; filename=\"");
				// The form field carries the release's absolute path; the file bytes follow the
				// body separately.
				cout.print(this.release.getAbsoluteFile());
				cout.print("\"\n");
				cout.print("Content-Type: application/octet-stream\n");
				cout.print("\n");
				cout.flush();
				String content = strw.toString();

				// create a socket and the necessary output streams
				sock = new Socket(this.host, this.port);
				OutputStream out = sock.getOutputStream();
				PrintWriter sout = new PrintWriter(out);
				// write the header
				sout.print("POST /copyfile HTTP/1.1\n");
				sout.print("Host: ");
				sout.print(this.host);
				sout.print(":80\n");
				sout.print("Content-Type: multipart/form-data; "
						+ "boundary=---------------------------27702494331522\n");
				// The length is the form text length plus the file size in bytes, because the file
				// contents are streamed right after the form text.
				sout.print("Content-Length: ");
				sout.print(String.valueOf(content.length()
						+ release.length()));
				sout.print("\n");
				sout.print("\n");
				sout.flush();
				// write the body
				out.write(content.getBytes());
				sout.flush();
				// write the file to upgrade
				byte buffer[] = new byte[1024];
				FileInputStream fis = new FileInputStream(this.release);
				int read;
				while ((read = fis.read(buffer)) >= 0) {
					out.write(buffer, 0, read);
				}
				out.flush();
				fis.close();
			} catch (SocketException exc) {
				exc.printStackTrace();
				handleException(isACLSupport ? GlobalResources.getLocalString("SWDownloadDialogContent.ErrorCommDialogWithACL") : GlobalResources.getLocalString("SWDownloadDialogContent.ErrorCommDialog"));
			} catch (FileNotFoundException io) {
				io.printStackTrace();
				String reason = io.getMessage();
				System.out.println("Couldn't load file: " + reason);
				handleException(com.dalmetro.pcgui.GlobalResources.formatFileNotFound(reason));
			} catch (Exception exc) {
				handleException(exc.getMessage());
			} finally {
				// disconnect the socket
				try {
					Thread.sleep(100000);
					sock.close();
				} catch (Exception exc) {
					DebugUtil.println(exc.getMessage());
				}
			}
		}

		/**
		 * Runs on the downloader thread. In single-operation mode the specific message is shown in
		 * its own dialog. Otherwise only a generic message naming the element is appended, and the
		 * specific message is not shown.
		 */
		private void handleException(String message) {
			ProcessWindow.reset();
			String title = getMetaLightNE().getMetaLightPair()
					.getNetworkElement().getTitle();
			if ( singleOperation) {
				MessageDialog.showStandAloneErrorDialog(title, message);
			} else {
				String messageToSend = MessageFormat
						.format(
								GlobalResources
										.getLocalString("SWDownloadDialogContent.ErrorMultipleDownloadDialog"),
								title);

				MessageDialog.appendMessageToErrorDialog(null,
						messageToSend);
			}
		}

		/**
		 * Translate the HSL number to port number
		 */
		private int translateHSLnumberTOport(final String hslNumber) {
			// Ignores the first four characters and reads the number up to any "@" or to the end;
			// for example "HSL-12@x" gives "12" and port 8012. A key shorter than four characters
			// or not numeric there throws a runtime exception.
			String portStr;
			if (hslNumber.contains("@")) {
				int index = hslNumber.indexOf("@");
				portStr = hslNumber.substring(hslNumber.length()
						- (hslNumber.length() - 4), hslNumber.length()
						- (hslNumber.length() - index));
			} else {
				portStr = hslNumber.substring(hslNumber.length()
						- (hslNumber.length() - 4), hslNumber.length());
			}

			int portNumber = Integer.parseInt(portStr);

			return CopyRevProgress.port_prefix + portNumber;
		}
	}

	/**
	 * Holds one revision string filled through its property map, which links SWVER to the rev
	 * field; refresh uses one instance for pending and one for running.
	 */
	private class Revision implements EntityWithProperties {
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

		Revision() {
			init();
		}

		public Map<Property, String> getProperties() {
			return properties;
		}

		private String getRevision() {
			return rev;
		}

		public String toString() {
			return rev;
		}
	}

	/**
	 * @param singleOperation
	 *            the singleOperation to set
	 */
	public void setSingleOperation(boolean singleOperation) {
		// Read by the downloader's error handling, so set it before starting a download to get the
		// wanted dialog style.
		this.singleOperation = singleOperation;
	}


}
