/*
 * Models one network element's bridge settings as a configurable agent entity, kept in private
 * fields that are filled and written back by reflection through per-product tables that map each
 * Property to a Field. getProperties picks one table from the element's product support, and each
 * setter queues a change through addSetCall against the Field found in that table. The bridge
 * registers with the element's autonomous dispatcher in its constructor and leaves it in destroy;
 * bridge reports for the same TID make it refresh dependent sets. An inner Ping entity, created by
 * the bridge, runs and cancels ping commands and takes its results from PING reports.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IBridge;
import com.dalmetro.metalight.IPing;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.EthBridgeProperty;
import com.zalvaLix.mlenum.BridgeEncapsulationMode;
import com.zalvaLix.mlenum.BridgeLimitHdlr;
import com.zalvaLix.mlenum.BridgeStatus;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.mlenum.PingStatus;
import com.zalvaLix.mlenum.QoSType;
import com.zalvaLix.mlenum.SchedulerType;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class Bridge extends ConfigurableAgentEntity implements IBridge,
		AutonomousClient {

	// Mapping between property names and model's properties
	private static final Map properties3000 = new HashMap();
	/**
	 * This table and the ones below each hold one product family's Property-to-Field entries; a
	 * property missing from a family's table is one that family's bridge command does not carry.
	 */
	private static final Map properties50 = new HashMap();
	private static final Map properties100e = new HashMap();
	/**
	 * Holds only the report status property, mapped to the same status field the product tables
	 * use.
	 */
	private static final Map rept_prop = new HashMap();
	private static final Map properties60 = new HashMap();
	private static final Map properties640 = new HashMap();

	// Fields that are associated with properties
	private Integer limitsize;
	/**
	 * The fields from here on are written through reflection by the property tables, so renaming
	 * one breaks the static initializer.
	 */
	private BridgeLimitHdlr limitHdlr;
	private Integer agetime;
	private SchedulerType schedule;
	private SchedulerType flexschedule;
	private VlanMode vlanMode;
	private BoolYN wred;
	private BridgeStatus status;
	/**
	 * Kept as the raw text the element sends, either "NONE" or a decimal VLAN id; getMgmtVid and
	 * setMgmtVid convert to and from Integer.
	 */
	private String mgmtVid;
	private String tagType;
	/**
	 * Created in the constructor and set to null by destroy, so callers of getPing may see null
	 * after destruction.
	 */
	private Ping ping;
	private BridgeEncapsulationMode otherEncapsulation;
	private BoolYN frwdLearning;
	private String wfq;
	private BoolYN ciscoctrlby2cp;
	private BoolYN protectedPorts;
	private BoolYN ingBurst;

	// Associate the properties with the internal fields
	static {
		// Each call resolves a field name by reflection; any misspelled name throws
		// NoSuchFieldException, which is turned into an InternalSoftwareException so the class
		// fails to initialize.
		try {
			associateProperty(rept_prop, EthBridgeProperty.REPT_STATUS,
					"status");
			associateProperty(properties3000, EthBridgeProperty.AGETIME,
					"agetime");
			associateProperty(properties3000, EthBridgeProperty.MODE,
					"vlanMode");
			associateProperty(properties3000, EthBridgeProperty.WRED, "wred");
			associateProperty(properties3000, EthBridgeProperty.STATUS,
					"status");
			associateProperty(properties3000, EthBridgeProperty.TAGTYPE,
					"tagType");
			associateProperty(properties3000,
					EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid");
			associateProperty(properties3000, EthBridgeProperty.FLEXSCHEDULE,
					"flexschedule");
			associateProperty(properties3000,
					EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning");
			associateProperty(properties3000, EthBridgeProperty.WFQWEIGHTS,
					"wfq");
			associateProperty(properties3000,
					EthBridgeProperty.CISCOCTRLBYL2CP, "ciscoctrlby2cp");
			associateProperty(properties3000, EthBridgeProperty.PROTECTEDPORTS,
					"protectedPorts");

			associateProperty(properties50, EthBridgeProperty.AGETIME, "agetime");
			associateProperty(properties50, EthBridgeProperty.MODE, "vlanMode");
			associateProperty(properties50, EthBridgeProperty.WRED, "wred");
			associateProperty(properties50, EthBridgeProperty.STATUS, "status");
			associateProperty(properties50, EthBridgeProperty.TAGTYPE, "tagType");
			associateProperty(properties50, EthBridgeProperty.SCHEDULE,
					"schedule");
			associateProperty(properties50, EthBridgeProperty.BRIDGE_MGMT_VID,
					"mgmtVid");
			associateProperty(properties50,
					EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning");
			associateProperty(properties50, EthBridgeProperty.LIMITSIZE,
					"limitsize");
			associateProperty(properties50,
					EthBridgeProperty.CISCOCTRLBYL2CP, "ciscoctrlby2cp");
			associateProperty(properties50, EthBridgeProperty.LIMITHDLR,
					"limitHdlr");
			associateProperty(properties50, EthBridgeProperty.INGBURST,
					"ingBurst");

			associateProperty(properties100e, EthBridgeProperty.AGETIME,
					"agetime");
			associateProperty(properties100e, EthBridgeProperty.SCHEDULE,
					"schedule");
			associateProperty(properties100e, EthBridgeProperty.MODE,
					"vlanMode");
			associateProperty(properties100e, EthBridgeProperty.WRED, "wred");
			associateProperty(properties100e, EthBridgeProperty.STATUS,
					"status");
			associateProperty(properties100e,
					EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid");
			associateProperty(properties100e,
					EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning");
			associateProperty(properties100e, EthBridgeProperty.LIMITHDLR,
					"limitHdlr");

			associateProperty(properties60, EthBridgeProperty.AGETIME,
					"agetime");
			associateProperty(properties60, EthBridgeProperty.MODE, "vlanMode");
			associateProperty(properties60, EthBridgeProperty.WRED, "wred");
			associateProperty(properties60, EthBridgeProperty.STATUS, "status");
			associateProperty(properties60, EthBridgeProperty.TAGTYPE, "tagType");
			associateProperty(properties60, EthBridgeProperty.SCHEDULE,
					"schedule");
			associateProperty(properties60, EthBridgeProperty.BRIDGE_MGMT_VID,
					"mgmtVid");
			associateProperty(properties60,
					EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION,
					"otherEncapsulation");
			associateProperty(properties60,
					EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning");
			associateProperty(properties60, EthBridgeProperty.LIMITSIZE,
					"limitsize");
			associateProperty(properties60, EthBridgeProperty.LIMITHDLR,
					"limitHdlr");
			associateProperty(properties60,
					EthBridgeProperty.CISCOCTRLBYL2CP, "ciscoctrlby2cp");
			associateProperty(properties60, EthBridgeProperty.INGBURST,
					"ingBurst");

			associateProperty(properties640, EthBridgeProperty.AGETIME,
					"agetime");
			associateProperty(properties640, EthBridgeProperty.MODE, "vlanMode");
			associateProperty(properties640, EthBridgeProperty.WRED, "wred");
			associateProperty(properties640, EthBridgeProperty.STATUS, "status");
			associateProperty(properties640, EthBridgeProperty.TAGTYPE,
					"tagType");
			associateProperty(properties640, EthBridgeProperty.SCHEDULE,
					"schedule");
			associateProperty(properties640,
					EthBridgeProperty.FLEXSCHEDULE640, "flexschedule");
			associateProperty(properties640,
					EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid");
			associateProperty(properties640,
					EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION,
					"otherEncapsulation");
			associateProperty(properties640,
					EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning");
			associateProperty(properties640, EthBridgeProperty.WFQWEIGHTS,
					"wfq");
			associateProperty(properties640, EthBridgeProperty.LIMITSIZE,
					"limitsize");
			associateProperty(properties640, EthBridgeProperty.LIMITHDLR,
					"limitHdlr");
			associateProperty(properties640,
					EthBridgeProperty.CISCOCTRLBYL2CP, "ciscoctrlby2cp");
			associateProperty(properties640, EthBridgeProperty.INGBURST,
					"ingBurst");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the Bridge fields not found");
		}
	}

	/**
	 * Registers this bridge as an autonomous client as soon as it is built; destroy must be called
	 * to remove that registration.
	 */
	public Bridge(MetaLightNE ne) {
		super(null, ne);
		ping = new Ping(ne);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(
				this);
	}

	/**
	 * Associate a property in a map to a field
	 * 
	 * @param prop
	 *            the property to associate
	 * @param fieldName
	 *            name of the field to associate with
	 * @exception NoSuchFieldException
	 *                if not found
	 */
	private static void associateProperty(Map properties, Property prop,
			String fieldName) throws NoSuchFieldException {
		// getDeclaredField finds private fields of Bridge itself only, and setAccessible lets the
		// generic property code read and write them.
		AccessibleObject ao = Bridge.class.getDeclaredField(fieldName);
		ao.setAccessible(true);
		properties.put(prop, ao);
	}

	/**
	 * Any accepted bridge report refreshes the dependent VLAN, priority, priority-marking and
	 * bandwidth-profile sets.
	 */
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// only if the relevant set exists in the data model, refresh it
		if (getMetaLightNE().getVLANSet() != null)
			getMetaLightNE().getVLANSet().refresh();
		if (getMetaLightNE().getL2PrioSet() != null)
			getMetaLightNE().getL2PrioSet().refresh();
		if (getMetaLightNE().getL3PrioSet() != null)
			getMetaLightNE().getL3PrioSet().refresh();
		if (getMetaLightNE().getL2PriorityMarkingIngressSet() != null)
			getMetaLightNE().getL2PriorityMarkingIngressSet().refresh();
		if (getMetaLightNE().getMEFSet().getBWProfileSet() != null)
			getMetaLightNE().getMEFSet().getBWProfileSet().refresh();
	}

	/**
	 * Filters the dispatcher's stream: only BRIDGE reports whose SID equals this element's TID
	 * reach notifyNewAutonomous.
	 */
	public boolean accept(TL1Autonomous msg) {
		if ((msg.getSid().equals(getMetaLightNE().getTID()))
				&& (msg.getReport() == AutonomousReport.BRIDGE))
			return true;
		return false;
	}

	public Integer getAgeingTime() {
		return agetime;
	}

	public SchedulerType getSchedule() {

		return schedule;
	}

	public SchedulerType getFlexSchedule() {

		return flexschedule;
	}

	/**
	 * When the element reported no value and it is a model 60, YES is reported as the default;
	 * other models get the stored value, which may be null.
	 */
	public BoolYN getIngBurst() {
		if (ingBurst == null && ne.getIProductSupport().isModel60()) {
			return BoolYN.YES;
		}
		return ingBurst;
	}

	public String getWFQ() {

		return wfq;
	}

	public String getTagType() {
		return tagType;
	}

	public VlanMode getVlanMode() {
		return vlanMode;
	}

	public BoolYN getWred() {
		return wred;
	}

	/**
	 * Converts the stored text: null stays null, "NONE" in any case becomes 0, and anything else
	 * is parsed as a decimal integer, so non-numeric text throws NumberFormatException.
	 */
	public Integer getMgmtVid() {
		if (mgmtVid == null)
			return null;
		if (mgmtVid.equalsIgnoreCase("NONE"))
			return new Integer(0);

		return new Integer(mgmtVid);
	}

	public Object getOtherEncapsulation() {
		return otherEncapsulation;
	}

	public BridgeStatus getStatus() {
		return status;
	}

	public BoolYN getFrwdLearning() {
		return frwdLearning;
	}

	public Integer getLimitSize() {
		return limitsize;
	}

	public Object getLimitHdlr() {
		return limitHdlr;
	}

	/**
	 * A missing value is reported as NO rather than null; getProtectedPorts below does the same.
	 */
	public BoolYN getCiscoctrlby2cp() {
		if (ciscoctrlby2cp == null)
			return BoolYN.NO;
		return ciscoctrlby2cp;
	}

	public BoolYN getProtectedPorts() {
		if (protectedPorts == null)
			return BoolYN.NO;
		return protectedPorts;
	}

	/**
	 * Setters do not change the field directly; they queue a set call on the Field found in the
	 * table chosen by getProperties, and the field changes when that call is applied.
	 */
	public void setAgeingTime(int the_agetime) {
		addSetCall((Field) getProperties().get(EthBridgeProperty.AGETIME),
				new Integer(the_agetime));
	}

	public void setSchedule(StringEnumeration schedule) {
		addSetCall((Field) getProperties().get(EthBridgeProperty.SCHEDULE),
				schedule);
	}

	public void setFlexSchedule(StringEnumeration flexSchedule) {
		addSetCall(
				(Field) getProperties().get(EthBridgeProperty.FLEXSCHEDULE),
				flexSchedule);
	}

	public void setVlanMode(VlanMode vlanMode) {
		addSetCall((Field) getProperties().get(EthBridgeProperty.MODE),
				vlanMode);
	}

	public void setWFQ(String wfq) {
		addSetCall((Field) getProperties().get(EthBridgeProperty.WFQWEIGHTS),
				wfq);
	}

	public void setWred(BoolYN wred) {
		addSetCall((Field) getProperties().get(EthBridgeProperty.WRED), wred);
	}

	public void setLimitSize(Integer limitsize) {
		addSetCall((Field) getProperties().get(EthBridgeProperty.LIMITSIZE),
				limitsize);
	}

	public void setLimitHdlr(Object limithdlr) {
		addSetCall((Field) getProperties().get(EthBridgeProperty.LIMITHDLR),
				limithdlr);
	}

	public void setTagType(String tagType) {
		addSetCall((Field) getProperties().get(EthBridgeProperty.TAGTYPE),
				tagType);
	}

	/**
	 * Mirrors getMgmtVid: 0 is sent as "NONE", any other id as its decimal text, and null is
	 * queued unchanged; for example 100 is queued as "100".
	 */
	public void setMgmtVid(Integer vid) {
		if (vid != null) {
			if (vid.intValue() == 0) {
				addSetCall((Field) getProperties().get(
						EthBridgeProperty.BRIDGE_MGMT_VID), "NONE");
			} else
				addSetCall((Field) getProperties().get(
						EthBridgeProperty.BRIDGE_MGMT_VID), vid.toString());
		} else
			addSetCall((Field) getProperties().get(
					EthBridgeProperty.BRIDGE_MGMT_VID), null);
	}

	public void setOtherEncapsulation(Object otherEncapsulation) {
		addSetCall((Field) getProperties().get(
				EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION),
				otherEncapsulation);
	}

	public void setFrwdLearning(BoolYN the_frwdLearning) {
		addSetCall((Field) getProperties().get(
				EthBridgeProperty.BRIDGE_FRWD_LEARNING), the_frwdLearning);
	}

	public void setCiscoctrlby2cp(BoolYN component) {
		addSetCall(
				(Field) getProperties().get(EthBridgeProperty.CISCOCTRLBYL2CP),
				component);
	}

	public void setIngBurst(BoolYN component) {
		addSetCall((Field) getProperties().get(
				EthBridgeProperty.INGBURST), component);
	}
	
	public void setProtectedPorts(BoolYN protectedPorts) {
		addSetCall((Field)
				getProperties().get(EthBridgeProperty.PROTECTEDPORTS)
				,protectedPorts);
	}

	/**
	 * Prepares the element's ports for PPP use: every enabled LAG, Ethernet, CO LAN and HSL port
	 * that has priority OFF with L2 QoS gets a default priority and is written to the agent, after
	 * which VLANs 4093 and 4094 are deleted.
	 */
	public void setValuesForPpp() {

		// LAG ports
		if (getMetaLightNE().getProductSupport().isSupported(
				SupportItem.LAG_ETH_PORTS)) {
			// LAG indexes are 1-based, so with 3 LAGs the loop visits Lag(1) to Lag(3).
			int numOfLags = getMetaLightNE().getLAGCount();

			for (int i = 0; i < numOfLags; i++) {
				// A LAG also needs member ports, that is a port list other than "NONE", before its
				// priority is changed.
				if (getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1)) != null
						&& getMetaLightNE()
								.getEthernetPort(CEthAid.Lag(i + 1))
								.isEnabled()
						&& (!getMetaLightNE()
								.getLAG(i + 1).getPorts().equals("NONE"))
								&& getMetaLightNE().getEthernetPort(
										CEthAid.Lag(i + 1)).getPriority()
										.equals(EthPriority.OFF)
										&& getMetaLightNE().getEthernetPort(
												CEthAid.Lag(i + 1)).getQos().equals(
														QoSType.L2)) {
					// Elements supporting MEF priorities get LLL, others get LOW; the Ethernet
					// loop below uses the same choice.
					if (getMetaLightNE().getProductSupport().isSupported(
							SupportItem.MEF_ETH_PRIORITY)) {
						getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1))
						.setPriority(EthPriority.LLL);
					} else
						getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1))
						.setPriority(EthPriority.LOW);
					getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1))
					.updateAgent();
				}
			}
		}

		// Ethernet ports are also addressed 1-based, Eth(1) to Eth(count).
		int numOfEthPorts = getMetaLightNE().getEthPortCount();

		for (int i = 0; i < numOfEthPorts; i++) {

			if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)) != null
					&& getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
					.isEnabled()
					&& getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
					.getPriority().equals(EthPriority.OFF)
					&& getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)).getQos().equals(
							QoSType.L2)) {

				if (getMetaLightNE().getProductSupport().isSupported(
						SupportItem.MEF_ETH_PRIORITY)) {
					getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
					.setPriority(EthPriority.LLL);
				} else
					getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
					.setPriority(EthPriority.LOW);
				getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1))
				.updateAgent();
			}
		}

		// local port
		if (getMetaLightNE().getCOLanPort() != null
				&& getMetaLightNE().getCOLanPort().isEnabled()
				&& getMetaLightNE().getCOLanPort().getPriority().equals(
						EthPriority.OFF)
						&& getMetaLightNE().getCOLanPort().getQos().equals(
						QoSType.L2)) {

			if (getMetaLightNE().getProductSupport().isSupported(
					SupportItem.MEF_ETH_PRIORITY)) {
				// With MEF priorities, a model 60 gets HH unless it is a 640 not treated as
				// 658-same-as-640, which gets HHH; other models get HHH, and without MEF support
				// the port gets HIGHEST.
				if (getMetaLightNE().getProductSupport().isModel60()
						&& (!getMetaLightNE().getProductSupport().isModel640()
								|| ne.getIProductSupport().isModel658SameAs640())) {
					getMetaLightNE().getCOLanPort()
					.setPriority(EthPriority.HH);
				} else
					getMetaLightNE().getCOLanPort().setPriority(
							EthPriority.HHH);
			} else
				getMetaLightNE().getCOLanPort().setPriority(
						EthPriority.HIGHEST);
			getMetaLightNE().getCOLanPort().updateAgent();
		}

		// HSL ports
		int numOfHslPorts = getMetaLightNE().getHSLCount();
		// The upper bound is inclusive and the loop starts at the element's first HSL index; for
		// example a first index of 1 and a count of 2 visits HSL ports 1 and 2.
		for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= numOfHslPorts; i++) {
			if (getMetaLightNE().getHSLPort(i) != null
					&& getMetaLightNE().getHSLPort(i).isEnabled()
					&& getMetaLightNE().getHSLPort(i).getPriority().equals(
							EthPriority.OFF)
					&& getMetaLightNE().getHSLPort(i).getQos().equals(
							QoSType.L2)) {
				// Unlike the CO LAN choice above, here any model 640 gets HHH, with no 658
				// exception.
				if (getMetaLightNE().getProductSupport().isSupported(
						SupportItem.MEF_ETH_PRIORITY)) {
					if (getMetaLightNE().getProductSupport().isModel60()
							&& !getMetaLightNE().getProductSupport()
							.isModel640())
						getMetaLightNE().getHSLPort(i).setPriority(
								EthPriority.HH);
					else
						getMetaLightNE().getHSLPort(i).setPriority(
								EthPriority.HHH);
				} else
					getMetaLightNE().getHSLPort(i).setPriority(
							EthPriority.HIGHEST);

				getMetaLightNE().getHSLPort(i).updateAgent();
			}
		}

		// delete VLANs 4093 and 4094
		getMetaLightNE().getVLANSet().deleteVLAN(new Integer(4093));

		// Runs after all port updates, together with the call above that deletes VLAN 4093.
		getMetaLightNE().getVLANSet().deleteVLAN(new Integer(4094));

	}

	/**
	 * The update command edits the bridge and the refresh command retrieves it; both use the same
	 * modifier.
	 */
	protected MetaLightCommand getUpdateCommand() {
		return new MetaLightCommand(CommandVerb.ED,
				CommandModifier.BRIGDE);
	}

	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.BRIGDE);
	}

	/**
	 * Checks run in a fixed order and the first match wins, so an element supporting both 640 and
	 * 50 properties gets the 640 table; the 60 table is chosen by support for other-encapsulation,
	 * not by a formatter property.
	 */
	public Map getProperties() {
		IProductSupport productSupport = getMetaLightNE()
				.getProductSupport();
		if (productSupport
				.isSupported(SupportItem.FORMATER_PROPERTY_640))
			return properties640;
		if (productSupport
				.isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
			return properties60;
		if (productSupport
				.isSupported(SupportItem.FORMATER_PROPERTY_50))
			return properties50;
		if (productSupport
				.isSupported(SupportItem.FORMATER_PROPERTY_3000))
			return properties3000;
		if (productSupport
				.isSupported(SupportItem.FORMATER_PROPERTY_100))
			return properties100e;
		// Reached only when no listed capability is supported; setters then call get on null and
		// throw NullPointerException.
		return null;
	}

	/**
	 * Refreshes nothing while the pair has no network element; after a refresh the element's
	 * enabled entities are refreshed too, because bridge settings can change which ones are
	 * enabled.
	 */
	public void refresh() {
		if (getMetaLightNE().getMetaLightPair().getNetworkElement() != null) {
			super.refresh();
			getMetaLightNE().refreshEnabledEntities();
		}
	}

	public Ping getPing() {
		return ping;
	}

	/**
	 * Tears down in order: the ping and its dispatcher registration first, then this bridge's
	 * registration, guarded against missing interface parts, then the superclass.
	 */
	public void destroy() {
		// Setting ping to null after destroying it keeps a second destroy from destroying it
		// again.
		if (ping != null) {
			ping.destroy();
			ping = null;
		}
		if (getMetaLightNE() != null
				&& getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher()
					.deleteClient(this);
		super.destroy();
	}

	@Override
	public Object getLagBalance() {
		return null;
	}

	public void setLagBalance(Object lagBalance) {
	}

	/**
	 * Ping entity whose settings are sent as a PING command; its results arrive only through PING
	 * reports, since it has no refresh command.
	 */
	public static class Ping extends ConfigurableAgentEntity implements
			IPing {
		public static final String PEER_ADDR = "PEER";
		public static final String LOCALHOST_ADDR = "LOCALHOST";
		public static final String DEFAULT_ADDR = PEER_ADDR;
		/**
		 * A ping runs 3 times by default, and its count must stay between MIN_COUNT and MAX_COUNT,
		 * inclusive.
		 */
		public static final Integer DEFAULT_COUNT = new Integer(3);
		public static final int MAX_COUNT = 1000;
		public static final int MIN_COUNT = 1;

		/**
		 * Single Property-to-Field table used for every product, unlike the bridge's per-product
		 * tables.
		 */
		private static Map prop100e = new HashMap();

		private String addr;
		private PingStatus status;
		private Integer size;
		private Integer time;
		private Integer count;

		/**
		 * Held so destroy can remove the same anonymous client that the constructor registered.
		 */
		private AutonomousClient client;

		private static void associateProperty(Property prop, String fieldName)
				throws NoSuchFieldException {
			Field field = Ping.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			prop100e.put(prop, field);
		}

		static {
			try {

				associateProperty(EthBridgeProperty.PING_IP, "addr");
				associateProperty(EthBridgeProperty.PING_STATUS, "status");
				associateProperty(EthBridgeProperty.PING_SIZE, "size");
				associateProperty(EthBridgeProperty.PING_TIME, "time");
				associateProperty(EthBridgeProperty.PING_COUNT, "count");
			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException(
						"One of the ForwardDB fields not found");
			}
		}

		/**
		 * ne is final so the anonymous client can compare report SIDs against this element's TID.
		 */
		private Ping(final MetaLightNE ne) {
			super(null, ne);
			ne.getInterface().getAutonomousDispatcher().addClient(
					client = new AutonomousClient() {
						@Override
						public boolean accept(TL1Autonomous msg) {
							// This client accepts every report; the SID and report-type filtering
							// happens in notifyNewAutonomous instead.
							return true;
						}

						public void notifyNewAutonomous(TL1Autonomous msg) {
							// A PING report for this element is copied into the fields via the
							// property table, then the entity is marked changed and its events are
							// fired so listeners see the new results.
							if ((msg.getSid().equals(ne.getTID()))
									&& (msg.getReport() == AutonomousReport.PING)) {
								msg.getLine().applyProperties(Ping.this,
										Ping.this.getProperties());
								Ping.this.entityChanged = true;
								Ping.this.manageEvents();
							}
						}
					});
		}

		public void destroy() {
			if (getMetaLightNE() != null
					&& getMetaLightNE().getInterface() != null
					&& getMetaLightNE().getInterface()
							.getAutonomousDispatcher() != null)
				getMetaLightNE().getInterface().getAutonomousDispatcher()
						.deleteClient(client);
			super.destroy();
		}

		public String getAddress() {
			return addr;
		}

		public void setAddress(String addr) {
			addSetCall(getField("addr"), addr);
		}

		public PingStatus getStatus() {
			return status;
		}

		public Integer getSize() {
			return size;
		}

		public Integer getTime() {
			return time;
		}

		public void setCount(Integer count) {
			addSetCall(getField("count"), count);
		}

		public MetaLightCommand getUpdateCommand() {
			return new MetaLightCommand(CommandVerb.PING);
		}

		public MetaLightCommand getRefreshCommand() {
			return null;
		}

		public void refresh() {
			// No TL1 command to refresh the ping settings
		}

		public Map getProperties() {
			return prop100e;
		}

		/**
		 * Can be called from any thread; on the Swing event thread it re-posts itself to the TL1
		 * worker, so the command always runs off that thread.
		 */
		public void cancel() {
			if (SwingUtilities.isEventDispatchThread()) {
				// TL1 access must not be done from the event dispatch thread
				getMetaLightNE().getPair().getNetworkElement()
						.getTL1Worker().invokeLater(new Runnable() {
							public void run() {
								cancel();
							}
						});
			} else {
				try {
					MetaLightCommand cmd = new MetaLightCommand(
							CommandVerb.CANC,
							CommandModifier.PING);
					// Sends CANC-PING directly to the element instead of queuing a set call like
					// the setters.
					getMetaLightNE().getInterface().executeCommand(
							cmd.createTL1Command());
				} catch (TL1ErrorException ex) {
					// An error with code SNVS is ignored; any other TL1 error is rethrown to the
					// caller.
					if (ex.getTL1Error().getErrorCode() != ErrorCode.SNVS)
						throw ex;
				}
			}
		}
	}

	/**
	 * Bridge keeps no state for the members from here to the end; getters return fixed values and
	 * setters discard their argument.
	 */
	@Override
	public BoolYN getAutoWeight() {
		return null;
	}

	@Override
	public String getAutoWfqWeights() {
		return null;
	}

	@Override
	public void setAutoWeight(BoolYN wfq) {		
	}

	@Override
	public void setAutoWfqWeights(String wfqWeight) {
	}

	@Override
	public String getHslTagType() {
		return "";
	}

	@Override
	public void setHslTagType(String hslTagType) {
	}

	@Override
	public BoolYN getMacFilter() {
		return null;
	}

	@Override
	public void setMacFilter(BoolYN macFilter) {
	}
}
