/*
 * Keeps a client-side cache of a network element's setup backup state and sends the TL1 commands
 * that copy, cancel, apply and query setups. Autonomous messages chosen by accept arrive at
 * notifyNewAutonomous, which re-reads either the ASCII setup settings (rtrvASetup) or the revision
 * list (refresh). Command methods called on the Swing event thread re-post themselves to the
 * element's TL1 worker and return at once, so the command runs later. refresh then hops back to
 * the event thread to rewrite the shared running and pending Revision objects before firing change
 * events.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISetupBackup;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties.SetupBackupProperty;
import com.belreNex.formatter.properties.SystemProperty;
import com.belreNex.mlenum.ASCIISetupError;
import com.belreNex.mlenum.ASCIISetupForm;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.mlenum.CalibLevel;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.mlenum.Protocol;
import com.belreNex.mlenum.RevType;
import com.belreNex.mlenum.SetupCopyOperation;
import com.belreNex.mlenum.Site;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.SimpleDateFormatWithYear;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class SetupBackup extends ConfigurableAgentEntity
		implements AutonomousClient, ISetupBackup {

	//#######################################################
	// настраиваемые транзакции - применение настроек и сохранение настроечного файла
	//#######################################################
	// longer timeout for the setup copy commands
	private final static int[] TIMEOUT_35SECONDS = {35000};

	//#######################################################
	// свойства
	//#######################################################
	private static Map<Property, String> prop;

	/**
	 * Shared pattern for date plus time, e.g. "03-14" and "10-20-30" are joined as
	 * "03-14,10-20-30"; used by getLastCopyDate and by Revision.getLastCopyDate.
	 */
	private static DateFormat formatter = new SimpleDateFormatWithYear(
			"MM-dd,HH-mm-ss");

	//#######################################################
	// кэш
	//#######################################################
	// 3. настройки копирования
	private ASCIISetupForm setupForm;
	/**
	 * The fields from here through failureDesc are the ones named as strings in initProperties, so
	 * renaming any of them means changing its string there too.
	 */
	private SetupCopyOperation operation;
	private String hostIpAddr;
	private String file;
	private String copyOperDate;
	private String copyOperTime;
	
	// 4. исходное состояние процесса
	private ProgStatus status;
	
	private String progress;
	
	// 5. причина неудачи
	private String failureDesc;


	/**
	 * These four are not in the property map; only rtrvASetup writes them, from the first line of
	 * the RTRV-ASETUP response, and it nulls all four when that response has no lines.
	 */
	private ASCIISetupError stopOnError;
	private BoolYN factory;
	private ProgStatus asciiStatus;
	private String asciiLastAtt;
	

	/**
	 * Rebuilds the static map on each call; a NoSuchFieldException from associatePropertyToField
	 * becomes an InternalSoftwareException.
	 */
	private void initProperties() {
		try {
			prop = new HashMap<Property, String>();

			associatePropertyToField(prop, SetupBackupProperty.SETUPFORM,
					"setupForm");
			associatePropertyToField(prop, SetupBackupProperty.OPERATION,
					"operation");
			associatePropertyToField(prop, SetupBackupProperty.HOST_IPADDR,
					"hostIpAddr");
			associatePropertyToField(prop, SetupBackupProperty.HOSTPATH, "file");
			associatePropertyToField(prop, SetupBackupProperty.COPYDATE,
					"copyOperDate");
			associatePropertyToField(prop, SetupBackupProperty.COPYTIME,
					"copyOperTime");
			associatePropertyToField(prop, SetupBackupProperty.COPYSTAT,
					"status");
			associatePropertyToField(prop, SetupBackupProperty.PROGRESS,
					"progress");
			associatePropertyToField(prop, SetupBackupProperty.FAILURE_DESC,
					"failureDesc");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the CopySetup fields not found");
		}

	}

	/**
	 * Only stores the pair in the map; it does not check that the field exists.
	 */
	static void associatePropertyToField(Map<Property, String> map,
			Property prop, String fieldName) throws NoSuchFieldException {

		map.put(prop, fieldName);

	}

	@Override
	public boolean accept(TL1Autonomous message) 
	{
		// Every message is rejected when the product does not support setup backup, before any
		// other test.
		if (!getMetaLightNE().getIProductSupport().isSupported(SupportItem.SETUP_BACKUP))
			return false;
		
		// A DBCHG report passes here regardless of SID when its command text contains COMM after
		// the first character, or is exactly SET-SID in any case. Any other DBCHG falls through to
		// the final return and is rejected, since DBCHG is not among the four kinds listed there.
		if (message.getReport() == AutonomousReport.DBCHG)
		{
			//in some cases we accept any DB change
			String cmd = ((String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
			if (cmd.indexOf(CommandModifier.COMM.toString()) > 0)
				return true;
			if (cmd.equalsIgnoreCase(CommandVerb.SET + "-" + CommandModifier.SID))
				return true;
		}
			
		// Otherwise the message needs both a SID equal to this element's TID and one of the four
		// listed report kinds; e.g. a COPY_SETUP from another SID returns false.
		return 
				//the SID in the message is qual to the SID of the NE
				  message.getSid().equals(getMetaLightNE().getTID())
				&& 
				( 
		  		   (message.getReport() == AutonomousReport.COPY_SETUP)
				|| (message.getReport() == AutonomousReport.ASETUP)
				|| (message.getReport() == AutonomousReport.COM)
				|| (message.getReport() == AutonomousReport.EVT_FXFR) 
				);
	}

	/**
	 * Filled by refresh from the RTRV-SETUP response: pending2 only from the third line, pending
	 * and running from the other lines.
	 */
	private Revision pending = new Revision();
	private Revision pending2 = new Revision();
	private Revision running = new Revision();

	/**
	 * Reset to false at the start of each refresh and set again only for the revision kinds found
	 * in that response.
	 */
	private boolean isPendingExists = false;
	private boolean isPending2Exists = false;
	private boolean isRunningExists = false;

	private String fileSDU1;
	private String fileSDU2;

	/**
	 * Changes the command built by getRefreshCommand; isSingleSetup is only stored and returned.
	 */
	private boolean isDualSetup = false;
	private boolean isSingleSetup = false;

	/**
	 * Registers with the autonomous dispatcher so accept and notifyNewAutonomous start receiving
	 * messages; destroy removes the registration.
	 */
	public SetupBackup(MetaLightNE ne) {
		super(null, ne);

		// hook to the client list of the autonomous dispatcher
		ne.getInterface().getAutonomousDispatcher().addClient(this);
	}


	/**
	 * notification for the new autonomous is received.
	 * treating the autonomous here
	 * 
	 * @param msg
	 *            the autonomous message
	 */
	@Override
	public void notifyNewAutonomous(final TL1Autonomous msg) {
		// An ASETUP report re-reads only the ASCII setup settings; every other accepted report
		// re-reads the revision list through refresh, which does not re-read ASETUP.
		if (msg.getReport() == AutonomousReport.ASETUP) {
			rtrvASetup();
			return;
		}
		
		refresh();
	}


	/**
	 * The setup form
	 * 
	 * @return the setup form object
	 */
	public ASCIISetupForm getSetupForm() {
		return setupForm;
	}

	/**
	 * @return the factory
	 */
	public BoolYN getFactory() {
		return factory;
	}


	/**
	 * @return the stopOnError
	 */
	public ASCIISetupError getStopOnError() {
		return stopOnError;
	}


	/**
	 * Get the operation object
	 * 
	 * @return the operation object
	 */
	public SetupCopyOperation getOperation() {
		return operation;
	}

	/**
	 * Get the host address
	 * 
	 * @return the host ip address
	 */
	public IPAddress getHostIpAddr() {
		// Both null and the empty string give null rather than reaching IPAddress.valueOf.
		if (hostIpAddr != null && !hostIpAddr.equals(""))
			return IPAddress.valueOf(hostIpAddr);
		return null;
	}

	/**
	 * The source file name
	 * 
	 * @return the name of the currently copied file
	 */
	public String getFileName() {
		return file;
	}

	/**
	 * Progress of the setup copy operation
	 * 
	 * @return the percentage of work done
	 */
	public String getProgress() {
		return progress;
	}
	

	/**
	 * the file copying status
	 * 
	 * @return the status of the file copying progress
	 */
	public ProgStatus getStatus() {
		return status;
	}

	/**
	 * @return the asciiStatus
	 */
	public ProgStatus getAsciiStatus() {
		return asciiStatus;
	}

	/**
	 * @return the asciiLastAtt
	 */
	public Date getAsciiLastAtt() {
		// The first five characters of the stored value are cut off and the rest is parsed as
		// "MM-dd-HH-mm-ss". A parse failure gives null, but a value shorter than five characters
		// throws from substring instead.
		DateFormat formatter = new SimpleDateFormat("MM-dd-HH-mm-ss");
		Date date;
		try {
			if (asciiLastAtt != null)
				date = formatter.parse(asciiLastAtt.substring(5));
			else
				date = null;
		} catch (ParseException e) {
			date = null;
		}

		return date;
	}

	/**
	 * @return the lastCopyDate
	 */
	public Date getLastCopyDate() {
		try {
			// "00-00" is treated the same as no date. A null copyOperTime is appended as the text
			// "null", which fails to parse and also returns null.
			if (copyOperDate == null || copyOperDate.length() == 0
					|| copyOperDate.equals("00-00"))
				return null;
			return formatter.parse(copyOperDate + "," + copyOperTime);

		} catch (ParseException exc) {
			return null;
		}
	}

	/**
	 * @return the failureDesc
	 */
	public String getFailureDesc() {
		return failureDesc;
	}

	/**
	 * The getters from here delegate to the running Revision, those from getPendingTid to pending,
	 * and those from getPendingTid2 to pending2; each returns null for a revision that refresh did
	 * not find, because its fields were cleared.
	 */
	public String getRunningTid() {
		return running.getTid();
	}

	public NodeConfig getRunningNodeConfig() {
		return running.getNodeConfig();
	}

	public IPAddress getRunningIpAddr() {
		return running.getIpAddr();
	}

	public BoolYN getRunningCraft() {
		return running.getCraft();
	}

	public CraftRate getRunningCraftRate() {
		return running.getCraftRate();
	}

	public BoolYN getRunningCtcMode() {
		return running.getCtcMode();
	}

	public CalibLevel getRunningHslMode() {
		return running.getHslMode();
	}

	public VlanMode getRunningVlanMode() {
		return running.getVlanMode();
	}

	public CardType getRunningSduType() {
		return running.getSduType();
	}

	public CardType getRunningMluType() {
		return running.getMluType();
	}

	public CardType getRunningChsType() {
		return running.getChsType();
	}

	public String getRunningChsTypeStr() {
		return running.getChsTypeStr();
	}

	public Date getRunningLastCopyDate() {
		return running.getLastCopyDate();
	}

	public String getRunningSwVer() {
		return running.getSwVer();
	}

	public BoolYN getRunningPreset() {
		return running.getPreset();
	}

	public Site getRunningSite() {
		return running.getSite();
	}

	public String getPendingTid() {
		return pending.getTid();
	}

	public NodeConfig getPendingNodeConfig() {
		return pending.getNodeConfig();
	}

	public IPAddress getPendingIpAddr() {
		return pending.getIpAddr();
	}

	public BoolYN getPendingCraft() {
		return pending.getCraft();
	}

	public CraftRate getPendingCraftRate() {
		return pending.getCraftRate();
	}

	public BoolYN getPendingCtcMode() {
		return pending.getCtcMode();
	}

	public CalibLevel getPendingHslMode() {
		return pending.getHslMode();
	}

	public VlanMode getPendingVlanMode() {
		return pending.getVlanMode();
	}

	public CardType getPendingSduType() {
		return pending.getSduType();
	}

	public CardType getPendingMluType() {
		return pending.getMluType();
	}

	public CardType getPendingChsType() {
		return pending.getChsType();
	}

	public String getPendingChsTypeStr() {
		return pending.getChsTypeStr();
	}

	public Date getPendingLastCopyDate() {
		return pending.getLastCopyDate();
	}

	public String getPendingSwVer() {
		return pending.getSwVer();
	}

	public BoolYN getPendingPreset() {
		return pending.getPreset();
	}

	public Site getPendingSite() {
		return pending.getSite();
	}

	public ASCIISetupForm getPendingSetupForm() {
		return pending.getSetupForm();
	}
	
	public BoolYN getPendingAsciiModified() {
		return pending.getAsciiModified();
	}
		

	public String getPendingTid2() {
		return pending2.getTid();
	}

	public NodeConfig getPendingNodeConfig2() {
		return pending2.getNodeConfig();
	}

	public IPAddress getPendingIpAddr2() {
		return pending2.getIpAddr();
	}

	public BoolYN getPendingCraft2() {
		return pending2.getCraft();
	}

	public CraftRate getPendingCraftRate2() {
		return pending2.getCraftRate();
	}

	public BoolYN getPendingCtcMode2() {
		return pending2.getCtcMode();
	}

	public CalibLevel getPendingHslMode2() {
		return pending2.getHslMode();
	}

	public VlanMode getPendingVlanMode2() {
		return pending2.getVlanMode();
	}
	
	public CardType getPendingSduType2() {
		return pending2.getSduType();
	}

	public CardType getPendingMluType2() {
		return pending2.getMluType();
	}

	public CardType getPendingChsType2() {
		return pending2.getChsType();
	}

	public String getPendingChsTypeStr2() {
		return pending2.getChsTypeStr();
	}

	public Date getPendingLastCopyDate22() {
		return pending2.getLastCopyDate();
	}

	public String getPendingSwVer2() {
		return pending2.getSwVer();
	}

	public BoolYN getPendingPreset2() {
		return pending2.getPreset();
	}

	public Site getPendingSite2() {
		return pending2.getSite();
	}

	public Date getPendingLastCopyDate2() {
		return pending2.getLastCopyDate();
	}
	
	public boolean isRunningExists() {
		return isRunningExists;
	}

	public boolean isPendingExists() {
		return isPendingExists;
	}

	public boolean isPending2Exists() {
		return isPending2Exists;
	}
	
	public String getFileNameSDU1() {
		return fileSDU1;
	}
	
	public String getFileNameSDU2() {
		return fileSDU2;
	}
	

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd;
		// DSETUP is used only when the product is an SDU4xx and setDualSetup(true) has been
		// called; in any other case SETUP is used.
		if (getMetaLightNE().getIProductSupport().isSDU4xx() && isDualSetup)
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.DSETUP);
		else
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.SETUP);
		
		return cmd;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.SETUP);
		return cmd;
	}

	@Override
	public Map<Property, String> getProperties() {
		// The map is built on first request and then reused by all instances.
		if (prop == null) {
			initProperties();
		}

		return prop;
	}

	public void deleteSetup() {
		
		// On the event thread the call is queued on the TL1 worker, and the queued run re-enters
		// this method off the event thread to do the work.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement()
				.getTL1Worker().invokeLater(new Runnable() {
					@Override
					public void run() {
						deleteSetup();
					}
				});
			return;
		}
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.SETUP);
		// After the cancel the whole cache is re-read through refreshAllCommands, so the revision
		// flags reflect what the element reports now.
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		
		refreshAllCommands();
	}
	
	public void applySetup (BootPhase boot) {
		// Runs on the calling thread with a 25 second timeout, unlike the other command methods,
		// which move off the event thread first. The phase is always PHASE_0 and only the boot
		// value varies.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS);
		cmd.setProperty(SystemProperty.BOOT, boot);
		cmd.setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[]{25000});
	}
	
	public void applyAsciiSetup (final ASCIISetupError stopOnErr, final BoolYN factory) {
		// Sends the enum's TL1 text, not the enum itself, as the stop-on-error value.
		setASetup(stopOnErr.getTl1value(), factory);
	}

	public void copySetup(final ASCIISetupForm setupForm,
						  final SetupCopyOperation operation,
						  final IPAddress ipAddr, final String file,
						  final Protocol protocol,
						  final String ftpUser,
						  final String ftpPwd) 
	{
		
		// Off the event thread the command runs at once; on it the same arguments are captured and
		// the call is replayed on the TL1 worker.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement()
				.getTL1Worker().invokeLater(new Runnable() {
					@Override
					public void run() {
						copySetup(setupForm, operation, ipAddr, file, protocol, ftpUser, ftpPwd);
					}
				});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.SETUP);
		// The setup form is optional, but ipAddr must not be null, since toString is called on it
		// unconditionally.
		if (setupForm != null)
			cmd.setProperty(SetupBackupProperty.SETUPFORM, setupForm);
		cmd.setProperty(SetupBackupProperty.OPERATION, operation);
		cmd.setProperty(SetupBackupProperty.HOST_IPADDR, ipAddr.toString());
		cmd.setProperty(SetupBackupProperty.HOSTPATH, file);
		cmd.setProperty(SetupBackupProperty.PROTOCOL, protocol);
		// Credentials are added only as a pair: if either is null, neither UID nor PID is set.
		if (ftpUser != null && ftpPwd != null) {
			cmd.setProperty(SetupBackupProperty.UID_FTP, ftpUser);
			cmd.setProperty(SetupBackupProperty.PID_FTP, ftpPwd);
		}

		// do executeCommand with longer timeout - 35 seconds
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_35SECONDS);
	}

	public void copySetupDualSDU(final ASCIISetupForm setupForm,
						  		 final SetupCopyOperation operation,
						  		 final IPAddress ipAddr, 
						  		 final String fileSDU1, final String fileSDU2,
						  		 final Protocol protocol,
						  		 final String ftpUser,
						  		 final String ftpPwd) 
	{
		
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement()
				.getTL1Worker().invokeLater(new Runnable() {
					@Override
					public void run() {
						copySetupDualSDU(setupForm, operation, ipAddr, fileSDU1, fileSDU2, protocol, ftpUser, ftpPwd);
					}
				});
			return;
		}

		// Unlike copySetup, no setup form is sent. The SDU1 path is always set, while the SDU2
		// path is added only when given.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.DSETUP);
		
		cmd.setProperty(SetupBackupProperty.OPERATION, operation);
		cmd.setProperty(SetupBackupProperty.HOST_IPADDR, ipAddr.toString());
		cmd.setProperty(SetupBackupProperty.HOSTPATHSDU1, fileSDU1);
		cmd.setProperty(SetupBackupProperty.PROTOCOL, protocol);
		if (fileSDU2 != null)
			cmd.setProperty(SetupBackupProperty.HOSTPATHSDU2, fileSDU2);
		if (ftpUser != null && ftpPwd != null) {
			cmd.setProperty(SetupBackupProperty.UID_FTP, ftpUser);
			cmd.setProperty(SetupBackupProperty.PID_FTP, ftpPwd);
		}

		// do executeCommand with longer timeout - 35 seconds
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_35SECONDS);
	}

	public void setASetup(final String stopOnError, final BoolYN factory) {
		
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement()
				.getTL1Worker().invokeLater(new Runnable() {
					@Override
					public void run() {
						setASetup(stopOnError, factory);
					}
				});
			return;
		}

		// Any failure while building or sending the command is only printed. The finally block
		// still re-reads ASETUP, so the cached stopOnError, factory and status match the element
		// either way.
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.ASETUP);
			cmd.setProperty(SetupBackupProperty.STOPONERR, stopOnError);
			cmd.setProperty(SetupBackupProperty.FACTORY, factory);


			// do executeCommand with longer timeout - 35 seconds
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_35SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			rtrvASetup();
		}
	}

	public void rtrvASetup() {
		
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement()
				.getTL1Worker().invokeLater(new Runnable() {
					@Override
					public void run() {
						rtrvASetup();
					}
				});
			return;
		}

		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ASETUP);
			// Only the first response line is read. Its values are cast straight to the field
			// types, so a line whose property holds another type throws ClassCastException, which
			// the catch below prints.
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			if (resp.getLines().length > 0) {
				stopOnError = (ASCIISetupError) resp.getLines()[0].getPropertyValue(SetupBackupProperty.STOPONERR);
				factory = (BoolYN) resp.getLines()[0].getPropertyValue(SetupBackupProperty.FACTORY);
				asciiStatus = (ProgStatus) resp.getLines()[0].getPropertyValue(SetupBackupProperty.ASTATUS);
				asciiLastAtt = (String) resp.getLines()[0].getPropertyValue(SetupBackupProperty.ALASTATTEMPT);
			} else {
				stopOnError = null;
				factory = null;
				asciiStatus = null;
				asciiLastAtt = null;
			}
	
			// The change flag is set even when nothing differs, so listeners are notified after
			// every retrieve.
			entityChanged = true;
			super.manageEvents();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void destroy() {
		// Each link is checked for null before deregistering; the base destroy runs in every case.
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}

	public boolean isFailed() {
		// Each of these checks accepts two ProgStatus values for the same state; any other value,
		// null included, gives false for all three.
		return status == ProgStatus.FAILED || status == ProgStatus.FAIL;
	}

	public boolean isInProgress() {
		return status == ProgStatus.IN_PROGRESS || status == ProgStatus.IPRG;
	}

	public boolean isCompleted() {
		return status == ProgStatus.COMPLETED || status == ProgStatus.PASS;
	}
	
	public Integer percentDone() {
		// A trailing non-digit character such as '%' is dropped, so "42%" and "42" give 42. An
		// empty string gives null, and a non-numeric prefix throws.
		return progress == null || progress.length() == 0 ? null : new Integer(progress.replaceFirst("\\D$", ""));
	}
	

	@Override
	public boolean refreshAllCommands() {
		// refresh and rtrvASetup each hop to the worker if called on the event thread, so from
		// there this returns true before either has run. ASETUP is re-read only when the element
		// supports TL1 7.3.0 or later.
		refresh();
		if (getMetaLightNE().getProductSupport().isTl1VerSupport_7_3_0andUp())
			rtrvASetup();
		return true;
	}
	

	@Override
	public void refresh() {
		
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement()
				.getTL1Worker().invokeLater(new Runnable() {
					@Override
					public void run() {
						refresh();
					}
				});
			return;
		}

		// The base refresh runs first, then this method sends its own RTRV-SETUP for the revision
		// list.
		super.refresh();

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SETUP);
		final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		try {
			// The response is fetched on the worker thread, but the revision objects are rewritten
			// on the event thread. invokeAndWait blocks the worker until that is done, so readers
			// on the event thread never see a half-filled revision.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run()
				{
					isPendingExists = false;
					isRunningExists = false;
					isPending2Exists= false;

					pending.clearProperties(); 
					pending2.clearProperties();
					running.clearProperties();

					// the third line holds the second pending revision
					for (int i = resp.getLines().length; i-- > 0;) {
						CLine line = resp.getLines()[i];
						RevType type = (RevType) line.getPropertyValue(SetupBackupProperty.REV_TYPE);
						// At index 2 only a PENDING line is used; any other kind there is skipped
						// without error.
						if (i == 2) {
							if (type == RevType.PENDING) {
								if (line.applyProperties(pending2,pending2.getProperties()))
									entityChanged = true;
								isPending2Exists = true;
							}
						} else {
							if (type == RevType.PENDING) {
								if (line.applyProperties(pending,pending.getProperties()))
									entityChanged = true;
								isPendingExists = true;
							} else if (type == RevType.RUNNING) {
								if (line.applyProperties(running,running.getProperties()))
									entityChanged = true;
								isRunningExists = true;
							} else
								throw new InternalSoftwareException("Invalid Revision Type: " + type);
						}
					}

					// Set even when no line changed anything, so manageEvents always reports a
					// change after a refresh.
					entityChanged = true;
					manageEvents();
					}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * One revision row from RTRV-SETUP. Its fields are filled by CLine.applyProperties using the
	 * property-to-field-name map below.
	 */
	private static class Revision implements EntityWithProperties {
		/**
		 * Static, so all three Revision instances share one map, and every field name in it must
		 * exist in this class.
		 */
		static Map<Property, String> properties = new HashMap<Property, String>();

		static 
		{
			try 
			{
				properties.put(SetupBackupProperty.TID, "tid");
				properties.put(SetupBackupProperty.NODECONFIG, "nodeConfig");
				properties.put(SetupBackupProperty.IPADDR, "ipAddr");
				properties.put(SetupBackupProperty.CRAFT, "craft");
				properties.put(SetupBackupProperty.CRAFTRATE, "craftRate");
				properties.put(SetupBackupProperty.CTC, "ctcMode");
				properties.put(SetupBackupProperty.HSLCALIB, "hslMode");
				properties.put(SetupBackupProperty.VLANMODE, "vlanMode");
				properties.put(SetupBackupProperty.SDUCTYPE, "sduCType");
				properties.put(SetupBackupProperty.ML50CTYPE, "ml50CType");
				properties.put(SetupBackupProperty.MLUCTYPE, "mluCType");
				properties.put(SetupBackupProperty.LCTIME, "lcTime");
				properties.put(SetupBackupProperty.LCDATE, "lcDate");
				properties.put(SetupBackupProperty.SWREV, "swRev");
				properties.put(SetupBackupProperty.CHSCTYPE, "chsCType");
				properties.put(SetupBackupProperty.CHSCTYPE_STR, "chsCTypeStr");
				properties.put(SetupBackupProperty.PRESET, "preset");
				properties.put(SetupBackupProperty.HSL, "site");
				properties.put(SetupBackupProperty.RLS_ASCIIMODIFIED, "asciiModified");
				properties.put(SetupBackupProperty.RLS_SETUPFORM, "setupForm");
				
				} 
					catch (Exception exc) 
				{
					throw new InternalSoftwareException("one of the CopyRevProgress.Revision fields not found");
				}
		}
		@Override
		public Map<Property, String> getProperties() 
		{
			return properties;
		}

		private String tid;
		private NodeConfig nodeConfig;
		private String ipAddr;
		private BoolYN craft;
		private CraftRate craftRate;
		private BoolYN ctcMode;
		private CalibLevel hslMode;
		private VlanMode vlanMode;
		private CardType sduCType;
		private CardType mluCType;
		private CardType ml50CType;
		private CardType chsCType;
		private String chsCTypeStr;
		private String lcTime;
		private String lcDate;
		private String swRev;
		private BoolYN preset;
		private Site site;
		private ASCIISetupForm setupForm;
		private BoolYN asciiModified;

		/**
		 * Nulls every mapped field so that data from an earlier response cannot carry over when a
		 * row is missing from the next one.
		 */
		private void clearProperties() {

			tid = null;
			nodeConfig = null;
			ipAddr = null;
			craft =null;
			craftRate =null;
			ctcMode =null;
			hslMode =null;
			vlanMode =null;
			sduCType =null;
			mluCType = null;
			lcTime = null;
			lcDate = null;
			swRev = null;
			ml50CType = null;
			chsCType = null;
			preset = null;
			site = null;
			chsCTypeStr = null;
			setupForm = null;
			asciiModified = null;
		}

		private String getTid() {
			return tid;
		}

		private NodeConfig getNodeConfig() {
			return nodeConfig;
		}

		/**
		 * Only null is checked, so an empty string is still passed to IPAddress.valueOf.
		 */
		private IPAddress getIpAddr() {
			if (ipAddr != null)
				return IPAddress.valueOf(ipAddr);

			return null;
		}

		private BoolYN getCraft() {
			return craft;
		}

		private CraftRate getCraftRate() {
			return craftRate;
		}

		private BoolYN getCtcMode() {
			return ctcMode;
		}

		private CalibLevel getHslMode() {
			return hslMode;
		}

		private VlanMode getVlanMode() {
			return vlanMode;
		}

		private CardType getSduType() {
			// Falls back to the ML50 card type when no SDU card type was given; null when neither
			// was.
			if (sduCType != null)
				return sduCType;
			if (ml50CType != null)
				return ml50CType;
			return null;
		}

		private CardType getMluType() {
			return mluCType;
		}

		private CardType getChsType() {
			return chsCType;
		}

		private String getChsTypeStr() {
			return chsCTypeStr;
		}

		private BoolYN getPreset() {
			return preset;
		}

		private Site getSite() {
			return site;
		}

		private String getSwVer() {
			return swRev;
		}

		private ASCIISetupForm getSetupForm() {
			return setupForm;
		}
		
		private BoolYN getAsciiModified() {
			return asciiModified;
		}
		

		/**
		 * Same rules as the outer getLastCopyDate: empty, null or "00-00" give null, and "03-14"
		 * with "10-20-30" is parsed as "03-14,10-20-30".
		 */
		private Date getLastCopyDate() {

			try {
				if (lcDate == null || lcDate.length() == 0
						|| lcDate.equals("00-00"))
					return null;

				return formatter.parse(lcDate + "," + lcTime);
			} catch (ParseException exc) {
				return null;
			}
		}
	}


	/**
	 * Read only by getRefreshCommand, and only on SDU4xx products.
	 */
	public void setDualSetup(boolean isDualSetup) {
		this.isDualSetup = isDualSetup;
	}
	
	public boolean isDualSetup() {
		return isDualSetup;
	}
	
	public void setSingleSetup(boolean isSingleSetup) {
		this.isSingleSetup = isSingleSetup;
	}
	
	public boolean isSingleSetup() {
		return isSingleSetup;
	}
}
