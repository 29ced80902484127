package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.ILog;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.CopyLogOperation;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.LogAid;
import com.zalvaLix.mlenum.LogLevel;
import com.zalvaLix.mlenum.LogOrder;
import com.zalvaLix.mlenum.Protocol;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * One log on an element. Property names and command shapes depend on the element's formatter
 * generation.
 */
public class Log extends ConfigurableAgentEntity implements ILog, AutonomousClient {

	private static final Map properties3000 = new HashMap();
	private static final Map properties100e = new HashMap();

	static {
		// The static maps are filled once per class load. A missing field fails class
		// initialisation.
		try {
			// The 100e set maps only level and enable, using the PTP property names.
			associateProperty(properties100e, LogProperty.LOGLEVEL_PTP, "logLevel");
			associateProperty(properties100e, LogProperty.ENABLE_PTP, "enabled");
			
			associateProperty(properties3000, LogProperty.LOGLEVEL, "logLevel");
			associateProperty(properties3000, LogProperty.ENABLE, "enabled");
			associateProperty(properties3000, LogProperty.EQPT_AID, "eqptAid");
			associateProperty(properties3000, LogProperty.ORDER, "order");
			
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the Log fields not found");
		}
	}

	private static void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
		AccessibleObject ao = (AccessibleObject) Log.class.getDeclaredField(fieldName);
		ao.setAccessible(true);
		map.put(prop, ao);
	}

	private LogLevel logLevel;
	private BoolYN enabled;
	private LogAid type;

	private Aid eqptAid;
	private LogOrder order;

	private CopyLogProgress progress;

	/**
	 * Creates the log
	 * 
	 * @param type the type of log
	 * @param ne MetaLightNE in which this variable is instantiated
	 */
	Log(LogAid type, MetaLightNE ne) {
		// The LogAid is both the entity AID and the log type. The progress tracker and the
		// dispatcher registration are made per log.
		super(type, ne);
		this.type = type;
		progress = new CopyLogProgress(type, ne);
		ne.getInterface().getAutonomousDispatcher().addClient(this);
	}

	@Override
	public boolean accept(TL1Autonomous message) {
		try {
			// The newer formats match on the log AID and the equipment AID as text, ignoring case.
			// The older format matches only on the AID prefix of the entity property. Both require
			// the RWA privilege.
			if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) || getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50)) {
				return (    (message.getSid().equals(getMetaLightNE().getTID())) 
						&& (message.getReport() == AutonomousReport.COPY_LOG) 
						&& (message.getLine().getProperty(LogProperty.LOG_AID).equalsIgnoreCase(getAid().toString())) 
						&& (message.getLine().getProperty(LogProperty.EQPT_AID).equalsIgnoreCase(getEqpt((LogAid) getAid()).toString()))
						&& (getMetaLightNE().getSession().getPrivilege() == UserPrivilege.RWA));
			} else {
				return (    (message.getSid().equals(getMetaLightNE().getTID())) 
						&&  (message.getReport() == AutonomousReport.COPY_LOG) 
						&&  (((CAid) message.getLine().getPropertyValue(Property.ENTITY)).getPrefix() == getAid().getPrefix()) 
						&&  (getMetaLightNE().getSession().getPrivilege() == UserPrivilege.RWA));
			}
		} catch (NullPointerException e) {
			// Any null on the way, such as a missing property or session, means the message is not
			// for this log.
			return false;
		}
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous message) {
		// Progress is refreshed through the log set, using the equipment and log AIDs from the
		// report, and not through this object's own progress field.
		getMetaLightNE().getLogSet()
				.refreshProgress((EQPTAid) message.getLine().getPropertyValue(LogProperty.REPT_EQPT_AID),
						(LogAid) message.getLine().getPropertyValue(LogProperty.REPT_LOG_AID));
	}

	/**
	 * Removes this object. This releases resources and forbids usage of the object.
	 * This method must be called by LogSet.
	 */
	@Override
	public void destroy() {
		// Progress is cleared and the client removed before super.destroy, and each step is
		// guarded so it can run safely while the element is partly torn down.
		if (progress != null) {
			progress.destroy();
			progress = null;
		}
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}

	// -------------------------------------- init method --------------------------------------
	/**
	 * Creates or resets the log. BEWARE : All entries are lost.
	 */
	public void init() {
		MetaLightCommand cmd = null;
		// The old format addresses the log by its AID. The newer formats send INIT-LOG with
		// explicit equipment and log AIDs.
		if (!getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) && !getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
			cmd = new MetaLightCommand(CommandVerb.INIT, getAid());
		else {
			cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.LOG);
			// The equipment is chosen in this order: ML50 or ML58R card, then ML60, then the SDU
			// by index. A non-SDU log uses the CPE with the first AID index.
			if (LogAid.isSDULog((LogAid) getAid())) {
				if (getMetaLightNE().isSupported(SupportItem.ML50_CARD) || getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
					cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML50());
				else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD))
					cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML60());
				else
					cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getSDUIndex()));
			}
			else
				cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(getAid().getIndexes()[0]));
			cmd.setProperty(LogProperty.LOG_AID, getAid());
		}
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			// The refresh runs even when INIT fails, so the cached state follows the element.
			refresh();// this is to synhronize the reset
		}
	}

	// -------------------------------------- set/get methods to be redefined in daughter
	// classes --------------------------------------
	/** Updates the log level */
	public void setLogLevel(LogLevel logLevel) {
		// Level and enable are looked up under the PTP property keys when the 100e map is used.
		// The 100e map has no ORDER entry.
		Map props = getProperties();
		addSetCall((Field) props.get(props == properties100e ? LogProperty.LOGLEVEL_PTP : LogProperty.LOGLEVEL), logLevel);
	}

	/** Updates the order */
	public void setOrder(LogOrder order) {
		addSetCall((Field) getProperties().get(LogProperty.ORDER), order);
	}

	/** Gets the order */
	public LogOrder getOrder() {
		return order;
	}

	/** Gets the log level */
	public LogLevel getLogLevel() {
		return logLevel;
	}

	/** Gets the Eqpt */
	public Aid getEQPT() {
		return eqptAid;
	}

	/** Enables or Disables the log */
	public void setEnabled(boolean enabled) {
        Map props = getProperties();
        addSetCall((Field) props.get(props == properties100e ? LogProperty.ENABLE_PTP : LogProperty.ENABLE), enabled ? BoolYN.YES : BoolYN.NO);
	}

	/** Tells if log is enabled */
    public Boolean getEnabled() {
        // Returns null until the state has been read, and toString then leaves out the enabled
        // part.
        return enabled == null ? null : enabled.toBoolean();
	}

	/** Gets the progress monitoring utility */
	public CopyLogProgress getCopyProgress() {
		return progress;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = null;
		// This uses the same equipment and log AID rules as init, applied to SET-ATTR.
		if (!getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) && !getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
			return new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, getAid());
		else {
			cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, CommandModifier.LOG);
			if (LogAid.isSDULog((LogAid) getAid())) {
				if (getMetaLightNE().isSupported(SupportItem.ML50_CARD) || getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
					cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML50());
				else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD))
					cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML60());
				else
					cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getSDUIndex()));
			}
			else
				cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(getAid().getIndexes()[0]));
			cmd.setProperty(LogProperty.LOG_AID, getAid());
		}
		return cmd;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = null;
		// This uses the same equipment and log AID rules as init, applied to RTRV-ATTR.
		if (!getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) && !getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
			return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, getAid());
		else {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, CommandModifier.LOG);
			if (LogAid.isSDULog((LogAid) getAid())) {
				if (getMetaLightNE().isSupported(SupportItem.ML50_CARD) || getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
					cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML50());
				else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD))
					cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML60());
				else
					cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getSDUIndex()));
			}
			else
				cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(getAid().getIndexes()[0]));
			cmd.setProperty(LogProperty.LOG_AID, getAid());
		}
		return cmd;
	}

	/** String representation. Uses getAid */
	@Override
	public String toString() {
		return "Log " + getAid() + ": level='" + (logLevel == null ? "---" : logLevel.toString())
				+ "'" + (getEnabled() == null ? "" : ((getEnabled().booleanValue()) ? " " : "NOT ") + " enabled");
	}

	/**
	 * Gives the equipment chosen in init for the given log. The accept method compares against it.
	 */
	public EQPTAid getEqpt(LogAid aid) {
		if (LogAid.isSDULog(aid)) {
			if (getMetaLightNE().isSupported(SupportItem.ML50_CARD) || getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
				return EQPTAid.ML50();
			else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD))
				return EQPTAid.ML60();
			else
				return EQPTAid.SDU(getMetaLightNE().getSDUIndex());
		} else {
			return EQPTAid.CPE(aid.getIndexes()[0]);
		}
	}

	@Override
	public Map getProperties() {
		Map retValue = null;
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		// The checks run in order: 2.1 and 100 use the 100e map, 3000 and 50 use the 3000 map. Any
		// other product gives null.
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)){
			retValue = properties100e;
		} else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)){
				retValue = properties100e;
			} else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)){
				retValue = properties3000;
			} else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)){
				retValue = properties3000;
			}
		return retValue;
	}

	/**
	 * Information about a copy log operation. Used as paramater of
	 * LogSet.copyLog(java.util.Collection, CopyLogParams). Operation to be executed
	 * with the logs is "BLOCK-UPD-RTR" or "BLOCK-UPD"
	 * 
	 * @see LogSet # copyLog(java.util.Collection,CopyLogParams)
	 * @see CopyLogProgress
	 */
	public static final class CopyLogParams {

		public CopyLogOperation operation;
		public IPAddress ipaddr;
		public String hostdir;
		public Protocol protocol;
		public String uid;
		public String pid;

		/**
		 * Creates the parameter object
		 * 
		 * @param oper either a copy with ML reboot or just copy
		 * @param ip IP address of the destination host where the log file is to be
		 *           copied
		 * @param dir address of the directory where the log file should be copied. Must
		 *            be of the form pxbxrx//rootfs/mnt/ftp/incoming/ (when the host openssh
		 *            requires that) or pxbxrx/ftp/incoming/ (when the host openssh can
		 *            work without "/root/fs" beginning.
		 * @param proto Protocol to be used at file transfer
		 * @param uid user id for authentification to destination host
		 * @param pid password for authentification to destination host
		 */
		public CopyLogParams(CopyLogOperation oper, IPAddress ip, String dir, Protocol proto, String uid, String pid) {
			operation = oper;
			ipaddr = ip;
			hostdir = dir;
			protocol = proto;
			this.uid = uid;
			this.pid = pid;
		}
	}

	/**
	 * @return whether the protected unit is in Standby state.
	 */
	public boolean isSduStandby (){
		// Always false here.
		return false;
	}
}
