/*
 * Caches the setup-backup copy state of one network element and runs its setup commands over TL1.
 * The constructor registers the object with the autonomous dispatcher, and destroy removes it.
 * Messages that pass accept arrive at notifyNewAutonomous, which starts a refresh. Refresh moves
 * itself off the Swing event thread, sends RTRV-SETUP, and refills the running and pending
 * revisions on the Swing thread before firing change events. Property maps bind response
 * properties to fields by reflection through fieldOf, so each field name string must match a
 * declared field.
 */
package com.zalvaLix.metalight;

import java.lang.reflect.Field;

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
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties.SetupBackupProperty;
import com.zalvaLix.formatter.properties.SystemProperty;
import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.mlenum.CalibLevel;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.ProgStatus;
import com.zalvaLix.mlenum.Protocol;
import com.zalvaLix.mlenum.RevType;
import com.zalvaLix.mlenum.SetupCopyOperation;
import com.zalvaLix.mlenum.Site;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.SimpleDateFormatWithYear;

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
	private static Map<Property, Field> prop;

	/**
	 * The year comes from SimpleDateFormatWithYear, because the device reports only the month and
	 * the day.
	 */
	private static DateFormat formatter = new SimpleDateFormatWithYear(
			"MM-dd,HH-mm-ss");

	//#######################################################
	// кэш
	//#######################################################
	// 3. настройки копирования
	private SetupCopyOperation operation;
	/**
	 * Kept as the raw address text from the device; getHostIpAddr turns it into an IPAddress only
	 * when it is non-empty.
	 */
	private String hostIpAddr;
	private String file;
	/**
	 * Holds the date part in "MM-dd" form. getLastCopyDate joins it with copyOperTime before
	 * parsing.
	 */
	private String copyOperDate;
	private String copyOperTime;
	
	// 4. исходное состояние процесса
	private ProgStatus status;
	
	/**
	 * Raw progress text as the device sends it. percentDone turns it into a number.
	 */
	private String progress;
	
	// 5. причина неудачи
	private String failureDesc;

	

	/**
	 * This builds the static property-to-field map on first use from getProperties. Each field
	 * name must match a field declared in this class.
	 */
	private void initProperties() {
		try {
			prop = new HashMap<Property, Field>();

			// The HOSTPATH property lands in the field named file, which is what getFileName
			// returns.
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
	 * Only the map is filled in here, and field names are not checked, although the signature
	 * declares NoSuchFieldException.
	 */
	static void associatePropertyToField(Map<Property, Field> map,
			Property prop, String fieldName) throws NoSuchFieldException {

		// fieldOf also searches superclasses and makes the field accessible, so a private field of
		// this class can be written through the returned Field.
		map.put(prop, fieldOf(SetupBackup.class, fieldName));

	}

	/**
	 * Accepting a message makes the dispatcher call notifyNewAutonomous, and that triggers a full
	 * refresh. Every true result therefore costs a round of TL1 commands.
	 */
	@Override
	public boolean accept(TL1Autonomous message) 
	{
		// Without SETUP_BACKUP support, no autonomous message is taken, including the DB changes
		// below.
		if (!getMetaLightNE().getIProductSupport().isSupported(SupportItem.SETUP_BACKUP))
			return false;
		
		// Only DB changes get the two SID-independent shortcuts below. Every other report has to
		// pass the SID test.
		if (message.getReport() == AutonomousReport.DBCHG)
		{
			//in some cases we accept any DB change
			String cmd = ((String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
			// The match needs the COMM text at index 1 or later, because "> 0" rejects a command
			// that starts with it. Any such DB change, or SET-SID, is accepted whatever the SID of
			// the message, since the SID check below is bypassed.
			if (cmd.indexOf(CommandModifier.COMM.toString()) > 0)
				return true;
			// The target text is built from the enum names, for example "SET-SID". The command was
			// already upper-cased, so the case-insensitive compare only matters if the enum text
			// is not upper case.
			if (cmd.equalsIgnoreCase(CommandVerb.SET + "-" + CommandModifier.SID))
				return true;
		}
			
		// A DBCHG message that matched neither shortcut reaches this point and is always rejected,
		// because DBCHG is not one of the three accepted report types.
		return 
				//the SID in the message is qual to the SID of the NE
				  message.getSid().equals(getMetaLightNE().getTID())
				&& 
				( 
		  		   (message.getReport() == AutonomousReport.COPY_SETUP)
				|| (message.getReport() == AutonomousReport.COM)
				|| (message.getReport() == AutonomousReport.EVT_FXFR) 
				);
	}

	/**
	 * The three Revision objects are created once and reused. refresh clears and refills them
	 * rather than replacing them.
	 */
	private Revision pending = new Revision();
	private Revision pending2 = new Revision();
	private Revision running = new Revision();

	/**
	 * These flags are written only inside refresh. They tell whether the last RTRV-SETUP response
	 * held a line for that revision, so the matching getters can be read only when the flag is
	 * true.
	 */
	private boolean isPendingExists = false;
	private boolean isPending2Exists = false;
	private boolean isRunningExists = false;

	/**
	 * When it is true on an SDU4xx product, getRefreshCommand retrieves with DSETUP instead of
	 * SETUP.
	 */
	private boolean isDualSetup = false;

	/**
	 * Registration happens here, and destroy undoes it. An instance that is never destroyed stays
	 * in the dispatcher's client list.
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
		// The message content is ignored. Any accepted autonomous message re-reads the whole copy
		// and revision state from the device.
		refresh();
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
		// An empty address string from the device is treated the same as a missing one, and null
		// is returned.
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
	 * @return the lastCopyDate
	 */
	public Date getLastCopyDate() {
		try {
			// A date of "00-00" marks that no copy has been made. It returns null instead of being
			// parsed as month zero.
			if (copyOperDate == null || copyOperDate.length() == 0
					|| copyOperDate.equals("00-00"))
				return null;
			// Date and time are joined with a comma to match the shared pattern "MM-dd,HH-mm-ss".
			// For example, "05-17" and "13-04-22" give "05-17,13-04-22". The formatter is a single
			// static instance, so its parse calls are not safe to run on several threads at once.
			return formatter.parse(copyOperDate + "," + copyOperTime);

		} catch (ParseException exc) {
			// A date that cannot be parsed gives null, the same as the "00-00" no-copy marker.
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
	 * The running getters read the revision filled from a RUNNING line. After a refresh with no
	 * such line, they return null because clearProperties emptied it.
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

	/**
	 * The result comes from Revision.getSduType, so an ML50 card type is returned when the running
	 * line reported no SDU type.
	 */
	public CardType getRunningSduType() {
		return running.getSduType();
	}

	public CardType getRunningMluType() {
		return running.getMluType();
	}

	public CardType getRunningChsType() {
		return running.getChsType();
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

	/**
	 * The pending getters read only the revision filled from lines other than index 2. The second
	 * pending revision is reported only through isPending2Exists.
	 */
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

	
		

	

	
	/**
	 * Each refresh resets this flag first and sets it again only if the response contains a
	 * RUNNING line.
	 */
	public boolean isRunningExists() {
		return isRunningExists;
	}

	public boolean isPendingExists() {
		return isPendingExists;
	}

	public boolean isPending2Exists() {
		return isPending2Exists;
	}
	
	
	

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd;
		// DSETUP is used only when the product is SDU4xx and dual setup has been selected through
		// setDualSetup. Otherwise single SETUP is used.
		if (getMetaLightNE().getIProductSupport().isSDU4xx() && isDualSetup)
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.DSETUP);
		else
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.SETUP);
		
		return cmd;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// Returns COPY-SETUP with no parameters. copySetup builds its own COPY-SETUP with
		// operation, host, path and protocol set.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.SETUP);
		return cmd;
	}

	@Override
	public Map<Property, Field> getProperties() {
		// The map is static, so it is built by the first instance that asks and then shared by all
		// SetupBackup objects.
		if (prop == null) {
			initProperties();
		}

		return prop;
	}

	public void deleteSetup() {
		
		// Every command path here blocks on TL1, so a call made on the Swing event thread is
		// re-posted to the TL1 worker and returns at once, without waiting for the result.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement()
				.getTL1Worker().invokeLater(new Runnable() {
					@Override
					public void run() {
						// On the TL1 worker thread the event-thread check is false, so this second
						// call goes on to send the command.
						deleteSetup();
					}
				});
			return;
		}
		
		// CANC-SETUP is sent with the interface's default timeout, unlike the copy and INIT-SYS
		// commands, which pass their own.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.SETUP);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		
		// After the cancel the copy state is re-read.
		refreshAllCommands();
	}
	
	/**
	 * Unlike deleteSetup and copySetup, this method does not re-post itself, so the INIT-SYS
	 * command runs on whatever thread calls it. No refresh follows.
	 */
	public void applySetup (BootPhase boot) {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS);
		cmd.setProperty(SystemProperty.BOOT, boot);
		cmd.setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);
		// The INIT-SYS call always sends PHASE_0, with the chosen boot value, and waits up to 25
		// seconds for a reply.
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[]{25000});
	}
	

	/**
	 * The parameters are final so that the anonymous Runnable can pass the same values to the
	 * re-posted call.
	 */
	public void copySetup(final SetupCopyOperation operation,
						  final IPAddress ipAddr, final String file,
						  final Protocol protocol,
						  final String ftpUser,
						  final String ftpPwd) 
	{
		
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement()
				.getTL1Worker().invokeLater(new Runnable() {
					@Override
					public void run() {
						copySetup(operation, ipAddr, file, protocol, ftpUser, ftpPwd);
					}
				});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.SETUP);
		cmd.setProperty(SetupBackupProperty.OPERATION, operation);
		// ipAddr must not be null, because toString is called on it. FTP credentials are sent only
		// when both user and password are given.
		cmd.setProperty(SetupBackupProperty.HOST_IPADDR, ipAddr.toString());
		cmd.setProperty(SetupBackupProperty.HOSTPATH, file);
		// The protocol is always set, even when no FTP credentials are supplied.
		cmd.setProperty(SetupBackupProperty.PROTOCOL, protocol);
		if (ftpUser != null && ftpPwd != null) {
			cmd.setProperty(SetupBackupProperty.UID_FTP, ftpUser);
			cmd.setProperty(SetupBackupProperty.PID_FTP, ftpPwd);
		}

		// do executeCommand with longer timeout - 35 seconds
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_35SECONDS);
	}

	/**
	 * The dispatcher client is removed before the base class is destroyed, so no autonomous
	 * message reaches this object during teardown.
	 */
	@Override
	public void destroy() {
		// Each link is checked for null, so destroy can run even after the NE interface has been
		// torn down.
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}

	public boolean isFailed() {
		// Each status check accepts both the long and the short spelling of the status value.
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
	

	/**
	 * Always returns true, because refresh reports no success or failure. Problems go to
	 * ExcHandler inside refresh instead.
	 */
	@Override
	public boolean refreshAllCommands() {
		refresh();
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

		// The base refresh runs first, on the worker thread, before the separate RTRV-SETUP
		// request below.
		super.refresh();

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SETUP);
		// The response is held in a final local so the Swing-thread Runnable can read it after
		// this thread blocks in invokeAndWait.
		final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// invokeAndWait makes this worker thread wait until the revisions are applied, so a later
		// command on the same worker sees the updated state.
		try {
			// The cached revisions are cleared and refilled on the Swing thread, so the GUI never
			// reads a half-applied revision. The TL1 command itself runs beforehand on the worker
			// thread, because refresh re-posts itself whenever it is called on the event thread.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run()
				{
					// All three flags and revisions are reset before the response is applied, so a
					// revision that is missing from this response shows as absent instead of
					// keeping stale values.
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
						// At index 2 only a PENDING line is used, and a line of any other type
						// there is ignored. At indexes 0 and 1 an unknown type throws.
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

					// entityChanged is forced to true even when no line changed anything, so
					// listeners are told after every refresh, including one whose response was
					// empty.
					entityChanged = true;
					// Listeners are notified on the Swing thread, after all three revisions and
					// flags reflect the new response.
					manageEvents();
					}
			});
		} catch (Exception exc) {
			// This also catches an interruption of invokeAndWait. In every case refresh returns
			// normally after the handler runs.
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Revision holds one revision line of the RTRV-SETUP response. Its property map is static and
	 * shared by all instances, and the string values must name the fields declared below.
	 */
	private static class Revision implements EntityWithProperties {
		/**
		 * The map is filled once in the static initializer, so all three Revision instances share
		 * the same property-to-field bindings.
		 */
		static Map<Property, Field> properties = new HashMap<Property, Field>();

		static 
		{
			try 
			{
				properties.put(SetupBackupProperty.TID, fieldOf(Revision.class, "tid"));
				properties.put(SetupBackupProperty.NODECONFIG, fieldOf(Revision.class, "nodeConfig"));
				properties.put(SetupBackupProperty.IPADDR, fieldOf(Revision.class, "ipAddr"));
				properties.put(SetupBackupProperty.CRAFT, fieldOf(Revision.class, "craft"));
				properties.put(SetupBackupProperty.CRAFTRATE, fieldOf(Revision.class, "craftRate"));
				properties.put(SetupBackupProperty.CTC, fieldOf(Revision.class, "ctcMode"));
				properties.put(SetupBackupProperty.HSLCALIB, fieldOf(Revision.class, "hslMode"));
				properties.put(SetupBackupProperty.VLANMODE, fieldOf(Revision.class, "vlanMode"));
				// SDUCTYPE and ML50CTYPE go to separate fields, and getSduType merges them,
				// preferring the SDU value.
				properties.put(SetupBackupProperty.SDUCTYPE, fieldOf(Revision.class, "sduCType"));
				properties.put(SetupBackupProperty.ML50CTYPE, fieldOf(Revision.class, "ml50CType"));
				properties.put(SetupBackupProperty.MLUCTYPE, fieldOf(Revision.class, "mluCType"));
				properties.put(SetupBackupProperty.LCTIME, fieldOf(Revision.class, "lcTime"));
				properties.put(SetupBackupProperty.LCDATE, fieldOf(Revision.class, "lcDate"));
				properties.put(SetupBackupProperty.SWREV, fieldOf(Revision.class, "swRev"));
				properties.put(SetupBackupProperty.CHSCTYPE, fieldOf(Revision.class, "chsCType"));
				properties.put(SetupBackupProperty.CHSCTYPE_STR, fieldOf(Revision.class, "chsCTypeStr"));
				properties.put(SetupBackupProperty.PRESET, fieldOf(Revision.class, "preset"));
				// The HSL property is stored in the site field, while HSLCALIB goes to hslMode.
				properties.put(SetupBackupProperty.HSL, fieldOf(Revision.class, "site"));
				
				} 
					catch (Exception exc) 
				{
					// This runs in a static initializer, so the exception makes Revision's class
					// initialization fail with ExceptionInInitializerError, and SetupBackup cannot
					// create its revisions.
					throw new InternalSoftwareException("one of the CopyRevProgress.Revision fields not found");
				}
		}
		@Override
		public Map<Property, Field> getProperties() 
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

		/**
		 * Every field bound in the property map is reset, so a property missing from the next
		 * response reads as null rather than keeping its old value.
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
		}

		private String getTid() {
			return tid;
		}

		private NodeConfig getNodeConfig() {
			return nodeConfig;
		}

		/**
		 * Only null is checked here. An empty string is passed on to IPAddress.valueOf, unlike the
		 * outer getHostIpAddr, which returns null for it.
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
			// An SDU card type is preferred, and the ML50 card type is used when no SDU type was
			// reported.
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


		private Date getLastCopyDate() {

			try {
				// As with the copy date, "00-00" or an empty value means no last copy. The shared
				// static formatter is used.
				if (lcDate == null || lcDate.length() == 0
						|| lcDate.equals("00-00"))
					return null;

				// The date and time are joined as "MM-dd,HH-mm-ss", for example "11-02" and
				// "08-30-00" give "11-02,08-30-00". Parsing uses the outer class's shared
				// formatter.
				return formatter.parse(lcDate + "," + lcTime);
			} catch (ParseException exc) {
				return null;
			}
		}
	}

	/**
	 * The new value only changes which command getRefreshCommand builds. No refresh is started
	 * here.
	 */
	public void setDualSetup(boolean isDualSetup) {
		this.isDualSetup = isDualSetup;
	}
	
	public boolean isDualSetup() {
		return isDualSetup;
	}

	/** The field of the class (or a class it extends) that a property is read into. */
	private static Field fieldOf(Class<?> start, String name) {
		// getDeclaredField sees only fields declared in that exact class, so the loop climbs the
		// superclass chain up to Object and stops when getSuperclass returns null.
		for (Class<?> c = start; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				// Making the field accessible lets the property machinery write private fields
				// such as those of Revision.
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the class it extends
			}
		}
		// A name that is not found in any class of the chain throws an unchecked exception naming
		// the field and the starting class.
		throw new com.dalmetro.util.InternalSoftwareException("Field " + name + " not found in " + start.getName());
	}
}
