/*
 * Models one equipment card of a network element and keeps its configuration, inventory and alarm
 * state in step with the device over TL1 commands. Each instance registers with the element's
 * autonomous dispatcher when built and is removed from it in destroy; matching autonomous reports
 * trigger refresh, which runs on the TL1 worker thread, sends a retrieve-inventory command and
 * then applies the reply to the card's fields on the Swing event thread. Reply properties are
 * mapped to field names through static maps that all cards share and that are built on first use.
 * Pending edits are collected as transaction fields and turned into DLT, ENT, RST or RMV commands
 * by doUpdateAgent.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.RetrieveInventory;
import com.talnoTec.formatter.properties.EQPTProperty;
import com.talnoTec.metalight.logic.MetalightAdditional;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.CardSST;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Base for the concrete card kinds; the instanceof checks against SDU, MLxx, SFP, PFU and MLE
 * below pick behaviour per subclass, so a new card kind falls into the generic super.doUpdateAgent
 * path unless it is added to those checks.
 */
public abstract class Card extends AlarmedAgentEntity implements ICard,
		AutonomousClient {

	/**
	 * Property-to-field-name maps, static and so shared by every card; they are filled lazily by
	 * getProperties and getInventoryProperties, and the field names must match fields declared in
	 * this class because clearInventoryProperties looks them up by reflection.
	 */
	private static Map<Property, String> properties100e;
	private static Map<Property, String> invprop100e;
	private static Map<Property, String> rept_prop;

	/**
	 * Strips the trailing "wk" from a manufacturing date such as "2010/05wk", leaving "2010/05"
	 * for mdform to read as year and week.
	 */
	private static final MessageFormat mdateFormat = new MessageFormat("{0}wk");
	private static final DateFormat mdform = new SimpleDateFormat("yyyy/ww");
	private static final DateFormat lcform = new SimpleDateFormat("yyyy/MM/dd");
	private L2Prio l2Prio;
	private L3Prio l3Prio;

	/**
	 * Rebuilds the shared rept_prop map on every construction, so each new card replaces the map
	 * with a fresh one holding the same single entry.
	 */
	private void initFirst() {
		rept_prop = new HashMap<Property, String>();
		rept_prop.put(EQPTProperty.REPT_SST, "sst");
	}

	/**
	 * Only records the field name; whether it names a real field is checked later, when
	 * clearInventoryProperties resolves it by reflection.
	 */
	private void associateProperty(Map<Property, String> properties,
			Property prop, String fieldName) throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}

	/**
	 * Subclass constructors run after this one, so the card is already registered for autonomous
	 * reports before the subclass fields are set.
	 */
	protected Card(final Aid aid, final MetaLightNE ne) {
		super(aid, ne);
		initFirst();
		getMetaLightNE().getInterface().getAutonomousDispatcher()
				.addClient(this);
		// L2 priority is created only for SDU or MLxx cards and L3 priority only for MLxx, each
		// only when the element reports support; otherwise the getters return null.
		if ((this instanceof SDU || this instanceof MLxx)
				&& ne.isSupported(SupportItem.L2PRIO)) {
			l2Prio = new L2Prio((EQPTAid) aid, ne);
		}
		if (this instanceof MLxx && ne.isSupported(SupportItem.L3PRIO)) {
			l3Prio = new L3Prio((EQPTAid) aid, ne);
		}
	}

	/**
	 * Accepts every message; filtering by target identifier and entity happens in
	 * notifyNewAutonomous.
	 */
	public boolean accept(final TL1Autonomous msg) {
		return true;
	}

	public void notifyNewAutonomous(final TL1Autonomous msg) {
		// Reports from other elements on the same dispatcher are ignored by comparing the source
		// identifier with this element's TID.
		if (msg.getSid().equals(getMetaLightNE().getTID())) {
			if (msg.getReport() == AutonomousReport.EQPT) {
				final CAid aid = (CAid) msg.getLine().getPropertyValue(
						Property.ENTITY_VER);
				// Entities are compared by reference, so this relies on one shared instance per
				// access identifier.
				if (getAid() == aid) {
					refresh();
					// An MLU equipment change also refreshes all MLP alarmed entities, and an SFP
					// change refreshes the Ethernet port tied to that SFP, if there is one.
					if (aid.getPrefix().equals(AIDPrefix.MLU)) {
						getMetaLightNE().refreshAlarmedEntity(AIDType.MLP,
								true);
					}
					if (aid.getPrefix().equals(AIDPrefix.SFP)) {
						IEthernetPort ethPort = ((SFP) this).getEthernetPort();
						if (ethPort != null) {
							getMetaLightNE()
									.refreshEntities(
											new CAid[] { ethPort.getAid() });
						}
					}
				}
			} else if (msg.getReport() == AutonomousReport.SW) {
				final CAid actaid = (CAid) msg.getLine().getPropertyValue(
						EQPTProperty.REPT_ACT_EQPT);
				final CAid stbyaid = (CAid) msg.getLine().getPropertyValue(
						EQPTProperty.REPT_STBY_EQPT);
				// A switchover report names both the new active and the standby card, and either
				// one refreshes itself.
				if (getAid() == actaid || getAid() == stbyaid) {
					refresh();
				}
			} else if (msg.getReport() == AutonomousReport.EVT_EQPT) {
				final Aid aid = (Aid) msg.getLine().getPropertyValue(
						Property.ENTITY_VER);
				if (getAid() == aid) {
					// Equipment events affect only alarms, so inventory is not retrieved again.
					refreshAlarms();
				}
			} else if (msg.getReport() == AutonomousReport.DIAG) {
				final Aid aid = (Aid) msg.getLine().getPropertyValue(
						Property.ENTITY_VER);
				if (getAid() == aid) {
					refresh();
				}
			}
		}
	}

	protected String configCTypeStr;

	public CardType getCTypeConfig() {
		return configCType;
	}

	/**
	 * Drops any pending value first, then queues a set only when the type differs from the
	 * configured one, so setting the current type leaves no transaction entry.
	 */
	public void setCType(final CardType type) {
		final String f = "configCType";
		removeTransactionField(f);
		if (getCTypeConfig() != type) {
			addSetCall(f, type);
		}
	}

	public CardType getCTypeInventory() {
		return invCType;
	}

	protected String inventoryCType;

	public Integer getTemp() {
		return temp;
	}

	public String getBootVersion() {
		return bootVersion;
	}

	public String getPartNumber() {
		return partNumber;
	}

	/**
	 * SFP and PFU versions are returned whole; for other cards a value of four or more characters
	 * is cut to its first three, e.g. "A01B" gives "A01", while shorter values pass unchanged.
	 */
	public String getHWVersion() {
		if (this instanceof SFP || this instanceof PFU)
			return hwVersion;
		else {
			if (hwVersion != null && !"".equals(hwVersion)
					&& hwVersion.length() >= 4) {
				return hwVersion.substring(0, 3);
			} else {
				return hwVersion;
			}
		}

	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getCLEICode() {
		return CLEICode;
	}

	public MACAddress getMACAddress() {
		return macAddress;
	}

	/**
	 * Returns null when no date is stored or either parse step fails.
	 */
	public Date getManufacturingDate() {
		try {
			return manufacturingDate != null ? mdform
					.parse(((String) mdateFormat.parse(manufacturingDate)[0]))
					: null;
		} catch (final ParseException exc) {
			return null;
		}
	}

	/**
	 * Expects "yyyy/MM/dd", e.g. "2011/03/15"; any other form yields null instead of an exception.
	 */
	public Date getLastChangeDate() {
		try {
			return lastChangeDate != null ? lcform.parse(lastChangeDate)
					: null;
		} catch (final ParseException exc) {
			return null;
		}
	}

	public String getSWVersion() {
		return swVersion;
	}

	public String getFaultDescription() {
		return description;
	}

	public String getVendor() {
		return vendor;
	}

	public String getMpn() {
		return mpn;
	}

	public MLP getMlpInTest() {
		return MetalightAdditional.getInstance().getMlpInTest(getMetaLightNE());
	}

	public void init() {
	}

	public void setMapMlp() {
	}

	protected Integer temp;
	protected String partNumber;
	protected String hwVersion;
	protected String swVersion;
	protected String serialNumber;
	protected String CLEICode;
	protected MACAddress macAddress;
	protected String manufacturingDate;
	protected String lastChangeDate;
	protected String description;
	protected String bootVersion;
	protected String vendor;
	protected String mpn;
	protected CardType configCType;
	protected CardType invCType;

	public void refresh() {
		refresh(true);
	}

	/**
	 * The TL1 exchange must not block the event thread, so a call made there is posted to the TL1
	 * worker and repeated from that thread.
	 */
	public void refresh(final boolean refreshAlarms) {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE()
					.getMetaLightPair()
					.getNetworkElement()
					.getTL1Worker()
					.invokeLater(new Runnable() {
						public void run() {
							refresh(refreshAlarms);
						}
					});
		} else {
			// Alarm refresh is handled by the superclass before the inventory is read.
			super.refresh(refreshAlarms);
			refreshInventory();
		}
	}

	/**
	 * Sends the command on the calling thread, then applies the reply on the event thread with
	 * invokeAndWait, blocking until the fields are updated and events are fired.
	 */
	public void refreshInventory() {
		final MetaLightCommand cmd = new RetrieveInventory((EQPTAid) getAid());
		final TL1Response response = getMetaLightNE().getInterface()
				.executeCommand(cmd.createTL1Command());
		final CLine lines[] = response.getLines();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// An empty reply clears every inventory field and always marks the entity
					// changed; otherwise it is marked changed only when applying the first line
					// changed some value.
					if (lines.length == 0) {
						// no matter entity what, propagate
						// entityChanged
						entityChanged = true;
						clearInventoryProperties();
					} else if (lines[0].applyProperties(Card.this,
							getInventoryProperties())) {
						entityChanged = true;
					}
					manageEvents();
				}
			});
		} catch (final Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	/*
	 * Retrieves the inventory of the detected mate SDU.
	 */
	public void refreshMateSDUInventory() {
		// Same flow as refreshInventory, but the command targets the detected mate SDU while the
		// reply is still written into this card's fields.
		final MetaLightCommand cmd = new RetrieveInventory((EQPTAid) getMetaLightNE()
				.getDetectedSDU().getSDUAid(), true);
		final TL1Response response = getMetaLightNE().getInterface()
				.executeCommand(cmd.createTL1Command());
		final CLine lines[] = response.getLines();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (lines.length == 0) {
						// no matter entity what, propagate
						// entityChanged
						entityChanged = true;
						clearInventoryProperties();
					} else if (lines[0].applyProperties(Card.this,
							getInventoryProperties())) {
						entityChanged = true;
					}
					manageEvents();
				}
			});
		} catch (final Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	@Override
	protected void doUpdateAgent() {
		// isEnabled and maintenance act as commands rather than settings, so they are left out of
		// count; count is the number of ordinary changed fields.
		final Boolean enable_obj = (Boolean) getTransactionFieldValue("isEnabled");
		final Boolean mnt_obj = (Boolean) getTransactionFieldValue("maintenance");
		final int count = getTransactionLength()
				- (enable_obj == null ? 0 : 1) - (mnt_obj == null ? 0 : 1);
		final boolean enter = (enable_obj != null && enable_obj);
		final boolean delete = (enable_obj != null && !enable_obj);
		// Edit wins over enter: with isEnabled=true plus one other field on an enabled card, count
		// is 1 and the card is deleted and then re-entered with the new settings.
		final boolean edit = !delete && count > 0 && isEnabled();
		final boolean restore = (mnt_obj != null && !mnt_obj);
		final boolean remove = (mnt_obj != null && mnt_obj);
		if (edit) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,
					getAid());
			getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
			setEnabled(true);
			// For PFU and MLE, the re-entry is an ENT holding the transaction values, plus the
			// automatic MLP mapping flag for PFU when supported; other cards use the superclass
			// update.
			if (this instanceof PFU) {
				cmd = new MetaLightCommand(CommandVerb.ENT, getAid());
				applyTransaction(cmd);
				completeTransaction(cmd);
				if (getMetaLightNE().isSupported(SupportItem.PFU_AUTOMAPMLP)) {
					cmd.setProperty(EQPTProperty.AUTOMAPMLP,
							((PFU) this).getAutoMapMlp());
				}
				getMetaLightNE().getInterface().executeCommand(
						cmd.createTL1Command());
			} else if (this instanceof MLE) {
				cmd = new MetaLightCommand(CommandVerb.ENT, getAid());
				applyTransaction(cmd);
				completeTransaction(cmd);
				getMetaLightNE().getInterface().executeCommand(
						cmd.createTL1Command());
			} else {
				super.doUpdateAgent();
			}
		} else if (enter) {
			if (this instanceof PFU) {
				final MetaLightCommand cmd = new MetaLightCommand(
						enter ? CommandVerb.ENT : CommandVerb.ED, getAid());
				applyTransaction(cmd);
				completeTransaction(cmd);
				if (getMetaLightNE().isSupported(SupportItem.PFU_AUTOMAPMLP)) {
					cmd.setProperty(EQPTProperty.AUTOMAPMLP,
							((PFU) this).getAutoMapMlp());
				}
				getMetaLightNE().getInterface().executeCommand(
						cmd.createTL1Command());
			} else if (this instanceof MLE) {
				final MetaLightCommand cmd = new MetaLightCommand(
						enter ? CommandVerb.ENT : CommandVerb.ED, getAid());
				applyTransaction(cmd);
				completeTransaction(cmd);

				getMetaLightNE().getInterface().executeCommand(
						cmd.createTL1Command());
			} else {
				super.doUpdateAgent();
			}
		} else if (delete) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,
					getAid());
			getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
			// The local flag is cleared only after DLT is sent, so isEnabled stays true while the
			// command runs.
			setEnabled(false);
		} else if (restore || remove) {
			MetaLightCommand cmd = new MetaLightCommand(restore ? CommandVerb.RST
					: CommandVerb.RMV, getAid());
			getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
			// As we restore/remove both cards at the same time , we need to
			// take incount that one card is
			// user initiated the other card is "automatically initiated"
			if (getMetaLightNE().isSDURedundent() && this instanceof SDU) {
				final boolean opositMaint = getMetaLightNE().getSDU(
						getMetaLightNE().getOpositeIntSDU(getAid()))
						.isMaintenance();
				if ((restore && opositMaint) || (remove && !opositMaint)) {
					final TL1Command tl1Command = cmd.createTL1Command();
					tl1Command.setAid(ne.getOpositeSDU(getAid()).toString());
					ne.getInterface().executeCommand(tl1Command);
				}
			}
			if (getMetaLightNE().isSFPRedundent() && this instanceof SFP) {
				// The mate SFP is found by the two integers from getOpositeIntSFP, which are
				// passed to getSFP in order.
				final int sfp[] = getMetaLightNE().getOpositeIntSFP(getAid());
				final boolean opositMaint = getMetaLightNE()
						.getSFP(sfp[0], sfp[1]).isMaintenance();
				if ((restore && opositMaint) || (remove && !opositMaint)) {
					final TL1Command tl1Command = cmd.createTL1Command();
					tl1Command.setAid(getMetaLightNE().getOpositeSFP(
							getAid()).toString());
					ne.getInterface().executeCommand(tl1Command);
				}
			}
		}
	}

	/**
	 * Both formatter support items share one map; if neither is supported the result is null.
	 */
	public Map<Property, String> getProperties() {
		Map<Property, String> retValue = null;
		final IProductSupport productSupport = getMetaLightNE()
				.getProductSupport();
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
			if (properties100e == null) {
				associateProp100E();
			}
			retValue = properties100e;
		} else if (productSupport
				.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
			if (properties100e == null) {
				associateProp100E();
			}
			retValue = properties100e;
		}
		return retValue;
	}

	/**
	 * Checks the two support items in the opposite order from getProperties, but both lead to the
	 * same shared inventory map.
	 */
	public Map<Property, String> getInventoryProperties() {
		Map<Property, String> retValue = null;
		final IProductSupport productSupport = getMetaLightNE()
				.getProductSupport();
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
			if (invprop100e == null) {
				associatePropInv100E();
			}
			retValue = invprop100e;
		} else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
			if (invprop100e == null) {
				associatePropInv100E();
			}
			retValue = invprop100e;
		}
		return retValue;
	}

	/**
	 * Releases the priority helpers and unregisters from the dispatcher before the superclass
	 * teardown, checking each step of the chain so a partly dismantled element does not throw
	 * here.
	 */
	public void destroy() {
		if (l2Prio != null) {
			l2Prio.destroy();
			l2Prio = null;
		}
		if (l3Prio != null) {
			l3Prio.destroy();
			l3Prio = null;
		}
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher()
					.deleteClient(this);
		super.destroy();
	}

	public L2Prio getL2Prio() {
		return l2Prio;
	}

	public L3Prio getL3Prio() {
		return l3Prio;
	}

	@Override
	public int getAllAlarmsCount() {
		return getAlarmsCount();
	}

	@Override
	public String toString() {
		// A disabled card prints only "Disabled"; otherwise the alarm list from the superclass is
		// added on a new line when alarms exist.
		return isDisabled() ? "Disabled" : "Type='"
				+ configCType
				+ "' Part.='"
				+ partNumber
				+ "' HW='"
				+ hwVersion
				+ "' SW='"
				+ swVersion
				+ "' Serial#='"
				+ serialNumber
				+ "' CLEI='"
				+ CLEICode
				+ "' MAC='"
				+ macAddress
				+ "' Manufactured='"
				+ manufacturingDate
				+ "' Changed='"
				+ lastChangeDate
				+ "' Desc.='"
				+ description
				+ "'"
				+ "' SST='"
				+ sst
				+ "'"
				+ "' Alarm Status='"
				+ getAlarmStatus()
				+ "'"
				+ (getAlarmsCount() == 0 ? " No Alarms" : "\n"
						+ super.toString());
	}

	public Class<CardSST> getSSTClass() {
		return CardSST.class;
	}

	/**
	 * Resets every mapped inventory field by reflection, setting String fields to "" and all
	 * others to null; a name with no matching field in this class throws
	 * InternalSoftwareException.
	 */
	public void clearInventoryProperties() {
		final Map<Property, String> properties = getInventoryProperties();
		final Iterator<String> fields = properties.values().iterator();
		while (fields.hasNext()) {
			final String name = fields.next();
			try {
				final Field field = Card.class.getDeclaredField(name);
				field.set(this, field.getType() == String.class ? "" : null);
			} catch (Exception exc) {
				throw new InternalSoftwareException("One of the Card fields not found");
			}
		}
	}

	public PFULineMonitoring getLineMonitoring() {
		return null;
	}

	public NotificationCode getNotificationCodeFromConditionAt(final int index) {
		return getConditionAt(index).getNotificationCode();
	}

	public int getAlarmsCount() {
		return super.getAlarmsCount();
	}

	public Integer getRemoteControlDipswitch() {
		return getMetaLightNE().getIPFU().getRemoteControlDipswitch();
	}

	/**
	 * The parsed type is preferred; without it the raw string is returned, with "ML58 RevB" shown
	 * as "ML58N Rev.B".
	 */
	public Object getInventoryCType() {
		if (invCType != null)
			return invCType;
		else if ("ML58 RevB".equals(inventoryCType)) {
			return "ML58N Rev.B";
		} else
			return inventoryCType;
	}

	private void associateProp100E() {
		try {
			properties100e = new HashMap<Property, String>();
			// The state entry uses the generic SST property, while the other entries use
			// equipment-specific properties.
			properties100e.put(Property.SST_VER, "sst");
			associateProperty(properties100e, EQPTProperty.CTYPE, "configCType");
			associateProperty(properties100e, EQPTProperty.CTYPE_STR,
					"configCTypeStr");
			associateProperty(properties100e, EQPTProperty.DESCRIPTION,
					"description");
		} catch (final NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the Card fields not found");
		}
	}

	private void associatePropInv100E() {
		try {
			// Each inventory property listed here is cleared by clearInventoryProperties; temp is
			// not mapped and keeps its value.
			Card.invprop100e = new HashMap<Property, String>();
			associateProperty(invprop100e, EQPTProperty.CTYPE, "invCType");
			associateProperty(invprop100e, EQPTProperty.CTYPE_STR,
					"inventoryCType");
			associateProperty(invprop100e, EQPTProperty.PN, "partNumber");
			associateProperty(invprop100e, EQPTProperty.HWVER, "hwVersion");
			associateProperty(invprop100e, EQPTProperty.SWVER, "swVersion");
			associateProperty(invprop100e, EQPTProperty.BOOTVER, "bootVersion");
			associateProperty(invprop100e, EQPTProperty.SN, "serialNumber");
			associateProperty(invprop100e, EQPTProperty.CLEI, "CLEICode");
			associateProperty(invprop100e, EQPTProperty.MAC, "macAddress");
			associateProperty(invprop100e, EQPTProperty.MDATE,
					"manufacturingDate");
			associateProperty(invprop100e, EQPTProperty.CDATE, "lastChangeDate");
			associateProperty(invprop100e, EQPTProperty.VENDOR, "vendor");
			associateProperty(invprop100e, EQPTProperty.MPN, "mpn");
		} catch (final NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the Card fields not found");
		}
	}

	public String getConfigCTypeStr() {
		return configCTypeStr;
	}

	@Override
	public String getStatus(int index) {
		return "";
	}
}
