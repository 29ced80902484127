/*
 * Models the SNMP system settings of a network element and its table of trap destinations, reading
 * them with TL1 RTRV commands and writing them with ED, ENT and DLT commands. Each setter only
 * queues a value against a reflected private field through addSetCall, and doUpdateAgent later
 * folds the queued values into an ED-SNMP-SYS command and sends it. Static maps tie each formatter
 * Property to a Field, so that response lines can be applied to these fields and commands built
 * from them; a larger map is chosen when the element supports extended traps. Trap destinations
 * live in a map keyed by address text, and this object listens to each one, dropping it once it
 * reports itself disabled and firing change events after table changes. TL1 queries started on the
 * Swing event thread are pushed onto the element's TL1 worker instead.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISNMP;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.SnmpEngineIdFormat;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.SNMPProperty;
import com.zalvaLix.mlenum.SNMPMib;
import com.zalvaLix.mlenum.SNMPVer;
import com.zalvaLix.mlenum.SnmpTrapSourceOid;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.SwingUtilities;

/** This class represents SNMP specific aspects of the entity
 */
public class SNMP extends ConfigurableAgentEntity implements AgentChangeListener, ISNMP {
	// Property maps for agents without and with extended trap support
	private static Map<Property, Field> prop5_0 =  new HashMap<Property, Field>();
	/**
	 * Holds thirty-one entries: the thirteen of prop5_0 plus eighteen extended trap fields.
	 * getProperties returns this map when EXTENDED_SNMP_TRAPS is supported.
	 */
	private static Map<Property, Field> extendedTraps =  new HashMap<Property, Field>();
	/**
	 * Filled lazily by initSupportedMibs. It stays null while extended traps are unsupported, or
	 * while the load has been deferred off the event thread, and isMibSupported then answers
	 * false.
	 */
	private HashSet<StringEnumeration> supportedMibs;

	/**
	 * Looks up a field declared directly on class c and records it under prop. setAccessible lets
	 * the reflected Field read and write private instance fields. A name that matches no declared
	 * field throws NoSuchFieldException, so renaming a field means renaming its string here too.
	 */
	private static void associateProperty(Map<Property,Field> map, Class<?> c,
			Property prop, String field) throws NoSuchFieldException {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		map.put(prop, f);
	}

	public static final int MAX_NUMBER_TRAPDEST = 4;

	/**
	 * Inclusive port bounds from 1 to 65535, the whole range of a nonzero unsigned 16-bit port
	 * number.
	 */
	public static final int MIN_TRAPDEST_PORT = 1;
	public static final int MAX_TRAPDEST_PORT = 65535;

	static {
		// Fills both property maps once, when the class loads. A misspelt field name throws
		// InternalSoftwareException out of the static initializer, which makes initialization of
		// SNMP fail, so the mistake shows up on first use of the class.
		try {
			associateProperty(prop5_0, SNMP.class, SNMPProperty.SYSNAME, "sysName");
			associateProperty(prop5_0, SNMP.class, SNMPProperty.CONTACT, "contact");
			associateProperty(prop5_0, SNMP.class, SNMPProperty.LOCATION, "location");
			associateProperty(prop5_0, SNMP.class, SNMPProperty.RD_COMSTR, "read_community");
			associateProperty(prop5_0, SNMP.class, SNMPProperty.WR_COMSTR, "write_community");
			associateProperty(prop5_0, SNMP.class, SNMPProperty.TRAP_SOURCE_OID, "trapSourceOid");
			associateProperty(prop5_0, SNMP.class, SNMPProperty.AUTHTRAP, "authenticationFailureTrap");
			associateProperty(prop5_0, SNMP.class, SNMPProperty.IFLINKTRAP, "linkUpDownTrap");
			associateProperty(prop5_0, SNMP.class, SNMPProperty.ENTCHGTRAP, "entConfigChangeTrap");
			associateProperty(prop5_0, SNMP.class, SNMPProperty.COLDSTARTTRAP, "coldStartTrap");
			associateProperty(prop5_0, SNMP.class, SNMPProperty.WARMSTARTTRAP, "warmStartTrap");
			associateProperty(prop5_0, SNMP.class, SNMPProperty.NEWROOT, "newRootTrap");
			associateProperty(prop5_0, SNMP.class, SNMPProperty.TOPOLOGYCHANGE, "topologyChangeTrap");

			// The extended map repeats every base entry rather than copying prop5_0, so any new
			// base property must be added to both lists.
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.SYSNAME, "sysName");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.CONTACT, "contact");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.LOCATION, "location");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.RD_COMSTR, "read_community");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.WR_COMSTR, "write_community");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.TRAP_SOURCE_OID, "trapSourceOid");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.AUTHTRAP, "authenticationFailureTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.IFLINKTRAP, "linkUpDownTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.ENTCHGTRAP, "entConfigChangeTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.COLDSTARTTRAP, "coldStartTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.WARMSTARTTRAP, "warmStartTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.NEWROOT, "newRootTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.TOPOLOGYCHANGE, "topologyChangeTrap");
			// Only the extended map carries the entries from here on.
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.LOWRATE, "efmCuLowRateCrossingTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.LINEATNCROSSING, "efmCuPmeLineAtnCrossingTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.PMESNRMGN, "efmCuPmeSnrMgnCrossingTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.PMEDEVICEFAULT, "efmCuPmeDeviceFaultTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.STATEOPEREN, "entStateOperEnabledTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.STATEOPERDIS, "entStateOperDisabledTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.NONTHRESHEVENT, "dot3OamNonThresholdEventTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.LOOPATTN, "hdsl2ShdslLoopAttenCrossingTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.SHDSLSNRMGN, "hdsl2ShdslSNRMarginCrossingTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFES, "hdsl2ShdslPerfESThreshTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFSES, "hdsl2ShdslPerfSESThreshTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFCRC, "hdsl2ShdslPerfCRCanomaliesThreshTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFLOSWS, "hdsl2ShdslPerfLOSWSThreshTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFUAS, "hdsl2ShdslPerfUASThreshTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.DEVICEFAULT, "hdsl2ShdsldeviceFaultTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.NONEIGHBOR, "hdsl2ShdslnoNeighborPresentTrap");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.CFMFLTALARM, "cfmFltAlarm");
			associateProperty(extendedTraps, SNMP.class, SNMPProperty.DSX1STATUSCHANGE, "dsx1StatsChange");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the SNMP fields not found");
		}
	}

	/**
	 * Field names below are referenced as strings in the static maps and in each setter's getField
	 * call, so those strings must change with them.
	 */
	private String sysName;
	private String contact;
	private String location;
	private String read_community;
	private String write_community;
	private SnmpTrapSourceOid trapSourceOid;

	/**
	 * Trap switches hold BoolYN values. A setter queues null instead of the caller's value when
	 * the element lacks the matching support item.
	 */
	private BoolYN linkUpDownTrap;
	private BoolYN coldStartTrap;
	private BoolYN warmStartTrap;
	private BoolYN authenticationFailureTrap;
	private BoolYN entConfigChangeTrap;
	private BoolYN newRootTrap;
	private BoolYN topologyChangeTrap;
	private BoolYN efmCuLowRateCrossingTrap;
	private BoolYN efmCuPmeLineAtnCrossingTrap;
	private BoolYN efmCuPmeSnrMgnCrossingTrap;
	private BoolYN efmCuPmeDeviceFaultTrap;
	private BoolYN entStateOperEnabledTrap;
	private BoolYN entStateOperDisabledTrap;
	private BoolYN dot3OamNonThresholdEventTrap;
	private BoolYN hdsl2ShdslLoopAttenCrossingTrap;
	private BoolYN hdsl2ShdslSNRMarginCrossingTrap;
	private BoolYN hdsl2ShdslPerfESThreshTrap;
	private BoolYN hdsl2ShdslPerfSESThreshTrap;
	private BoolYN hdsl2ShdslPerfCRCanomaliesThreshTrap;
	private BoolYN hdsl2ShdslPerfLOSWSThreshTrap;
	private BoolYN hdsl2ShdslPerfUASThreshTrap;
	private BoolYN hdsl2ShdsldeviceFaultTrap;
	private BoolYN hdsl2ShdslnoNeighborPresentTrap;
	private BoolYN cfmFltAlarm;
	private BoolYN dsx1StatsChange;

	/**
	 * Kept alongside the element handed to the base constructor; getSupportedMibs reads product
	 * support through this reference.
	 */
	MetaLightNE ne;

	/**
	 * Trap destinations keyed by destination address text. destroy sets this to null, and no
	 * trap-table method may be called after that.
	 */
	private Map<String, TrapDestination> ipToTrapDestination = new HashMap<String, TrapDestination>();

	/**
	 * Passes null as the first base argument and the element as the second, and keeps its own
	 * reference to the element in ne.
	 */
	public SNMP(MetaLightNE ne) {
		super(null, ne);
		this.ne = ne;
	}
	/**
	 * Does nothing unless extended traps are supported. Otherwise it sends RTRV-FEAT-MIB and
	 * stores every MIB named in the reply as an SNMPMib constant.
	 */
	private void initSupportedMibs() {
		if (isExtendedTrapsSupported()) {
			// On the event thread it reschedules itself on the TL1 worker and returns at once, so
			// the isMibSupported call that triggered it answers false and later calls see the
			// filled set.
			if (SwingUtilities.isEventDispatchThread()) {
				getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
					invokeLater(new Runnable() {public void run(){initSupportedMibs();}});
				return;
			}
			// The set is allocated before the query, so if the command throws, the field is left
			// as an empty set rather than null and later calls do not retry.
			supportedMibs = new HashSet<StringEnumeration>();
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
					CommandModifier.FEAT, CommandModifier.MIB);
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
			// Reads only the first response line, so the reply must have at least one line. The
			// MIBS value is a single string with names separated by '&'.
			String mibs = (String) resp.getLines()[0].getPropertyValue(
					SNMPProperty.MIBS);
			// Example: a value of the form a&b yields the tokens a and b, and each is mapped with
			// getByValue and added. A repeated name adds nothing because the set ignores
			// duplicates.
			Tokenizer t = new Tokenizer(mibs, "&");
			while (t.hasMoreTokens()) {
				supportedMibs.add(SNMPMib.getByValue(t.nextToken(), SNMPMib.class));
			}
		}
	}
	/**
	 * Triggers the lazy load on first use. Each later call retries it only while the set is still
	 * null.
	 */
	public boolean isMibSupported(String mib) {
		if (supportedMibs == null) {
			initSupportedMibs();
		}
		// The null check covers elements without extended traps, where the set is never created,
		// and a load still waiting on the TL1 worker.
		return supportedMibs != null
				&& supportedMibs.contains(SNMPMib.getByValue(mib, SNMPMib.class));
	}
	/**
	 * Builds a comma-separated, localized list of trap groups for display. From TL1 version 6.1
	 * up, the EFM copper, OAM and CFM labels come from keys with a .6_1 suffix.
	 */
	public String getSupportedMibs() {
		String strEfm = "";
		String strOam = "";
		String strCfm = "";
		if(!ne.getProductSupport().isTl1VerSupport_6_1andUp()){
			strEfm = GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.efmCu");
			strOam = GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.oam");
			strCfm = GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.cfm");
		}
		else{
			strEfm = GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.efmCu.6_1");
			strOam = GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.oam.6_1");
			strCfm = GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.cfm.6_1");			
		}
		String supportMibs;
		// With extended traps the list has eight groups and includes the EFM and OAM labels;
		// without them it has only the four base groups, so strEfm and strOam go unused.
		if (isExtendedTrapsSupported()) {
			supportMibs = GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.if") + ", "
			            + GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.snmpv2") + ", "
			            + GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.entity") + ", "
			            + GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.bridge") + ", "
			            + strEfm + ", "
			            + GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.entityState") + ", "
			            + strOam + ", "
			            + GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.shdsl");
			
		} else {
			supportMibs = GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.if") + ", "
            			+ GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.snmpv2") + ", "
            			+ GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.entity") + ", "
            			+ GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.bridge");
		}

		// Optional groups are appended independently of the branch above. Example: no extended
		// traps with CFM support and no CES gives if, snmpv2, entity, bridge, cfm, which is five
		// entries.
		if (isCfmTrapsSupported()) {
			supportMibs += ", " + strCfm;
		}
		
		if (isDsx1StatsChangeTrapsSupported()) {
			supportMibs += ", " + GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.ces");
		}

		return supportMibs;

	}
	/**
	 * Every setter in this group follows one pattern: addSetCall records the field and value for
	 * the next update instead of writing the field. A missing SNMP_TRAP_DISALBLE_SUPPORT item
	 * replaces the caller's value with null before it is queued.
	 */
	public void setLinkUpDownTrap(BoolYN newLinkUpTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newLinkUpTrap = null;
		}
		addSetCall(getField("linkUpDownTrap"), newLinkUpTrap);
	}

	public BoolYN getLinkUpDownTrap() {
		return linkUpDownTrap;
	}


	public void setColdStartTrap(BoolYN newColdStartTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newColdStartTrap = null;
		}
		addSetCall(getField("coldStartTrap"), newColdStartTrap);
	}

	public BoolYN getColdStartTrap() {
		return coldStartTrap;
	}


	public void setWarmStartTrap(BoolYN newWarmStartTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newWarmStartTrap = null;
		}
		addSetCall(getField("warmStartTrap"), newWarmStartTrap);
	}

	public BoolYN getWarmStartTrap() {
		return warmStartTrap;
	}


	public void setAuthenticationFailureTrap(BoolYN newAuthenticationFailureTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newAuthenticationFailureTrap = null;
		}
		addSetCall(getField("authenticationFailureTrap"), newAuthenticationFailureTrap);
	}

	public BoolYN getAuthenticationFailureTrap() {
		return authenticationFailureTrap;
	}


	public void setEntConfigChangeTrap(BoolYN newEntConfigChangeTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newEntConfigChangeTrap = null;
		}
		addSetCall(getField("entConfigChangeTrap"), newEntConfigChangeTrap);
	}

	public BoolYN getEntConfigChangeTrap() {
		return entConfigChangeTrap;
	}


	public void setNewRootTrap(BoolYN newNewRootTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newNewRootTrap = null;
		}
		addSetCall(getField("newRootTrap"), newNewRootTrap);
	}

	public BoolYN getNewRootTrap() {
		return newRootTrap;
	}


	public void setTopologyChangeTrap(BoolYN newTopologyChangeTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newTopologyChangeTrap = null;
		}
		addSetCall(getField("topologyChangeTrap"), newTopologyChangeTrap);
	}

	public BoolYN getTopologyChangeTrap() {
		return topologyChangeTrap;
	}


	/**
	 * This setter queues a set call; unlike the other trap setters it runs no support check.
	 */
	public void setEfmCuLowRateCrossingTrap(BoolYN newEfmCuLowRateCrossingTrap) {
		addSetCall(getField("efmCuLowRateCrossingTrap"), newEfmCuLowRateCrossingTrap);
	}

	public BoolYN getEfmCuLowRateCrossingTrap() {
		return efmCuLowRateCrossingTrap;
	}


	public void setEfmCuPmeLineAtnCrossingTrap(BoolYN newEfmCuPmeLineAtnCrossingTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newEfmCuPmeLineAtnCrossingTrap = null;
		}
		addSetCall(getField("efmCuPmeLineAtnCrossingTrap"), newEfmCuPmeLineAtnCrossingTrap);
	}

	public BoolYN getEfmCuPmeLineAtnCrossingTrap() {
		return efmCuPmeLineAtnCrossingTrap;
	}


	public void setEfmCuPmeSnrMgnCrossingTrap(BoolYN newEfmCuPmeSnrMgnCrossingTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newEfmCuPmeSnrMgnCrossingTrap = null;
		}
		addSetCall(getField("efmCuPmeSnrMgnCrossingTrap"), newEfmCuPmeSnrMgnCrossingTrap);
	}

	public BoolYN getEfmCuPmeSnrMgnCrossingTrap() {
		return efmCuPmeSnrMgnCrossingTrap;
	}


	public void setEfmCuPmeDeviceFaultTrap(BoolYN newEfmCuPmeDeviceFaultTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newEfmCuPmeDeviceFaultTrap = null;
		}
		addSetCall(getField("efmCuPmeDeviceFaultTrap"), newEfmCuPmeDeviceFaultTrap);
	}

	public BoolYN getEfmCuPmeDeviceFaultTrap() {
		return efmCuPmeDeviceFaultTrap;
	}


	public void setEntStateOperEnabledTrap(BoolYN newEntStateOperEnabledTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newEntStateOperEnabledTrap = null;
		}
		addSetCall(getField("entStateOperEnabledTrap"), newEntStateOperEnabledTrap);
	}

	public BoolYN getEntStateOperEnabledTrap() {
		return entStateOperEnabledTrap;
	}


	public void setEntStateOperDisabledTrap(BoolYN newEntStateOperDisabledTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newEntStateOperDisabledTrap = null;
		}
		addSetCall(getField("entStateOperDisabledTrap"), newEntStateOperDisabledTrap);
	}

	public BoolYN getEntStateOperDisabledTrap() {
		return entStateOperDisabledTrap;
	}


	public void setDot3OamNonThresholdEventTrap(BoolYN newDot3OamNonThresholdEventTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newDot3OamNonThresholdEventTrap = null;
		}
		addSetCall(getField("dot3OamNonThresholdEventTrap"), newDot3OamNonThresholdEventTrap);
	}

	public BoolYN getDot3OamNonThresholdEventTrap() {
		return dot3OamNonThresholdEventTrap;
	}


	public void setHdsl2ShdslLoopAttenCrossingTrap(BoolYN newHdsl2ShdslLoopAttenCrossingTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newHdsl2ShdslLoopAttenCrossingTrap = null;
		}
		addSetCall(getField("hdsl2ShdslLoopAttenCrossingTrap"), newHdsl2ShdslLoopAttenCrossingTrap);
	}

	public BoolYN getHdsl2ShdslLoopAttenCrossingTrap() {
		return hdsl2ShdslLoopAttenCrossingTrap;
	}


	public void setHdsl2ShdslSNRMarginCrossingTrap(BoolYN newHdsl2ShdslSNRMarginCrossingTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newHdsl2ShdslSNRMarginCrossingTrap = null;
		}
		addSetCall(getField("hdsl2ShdslSNRMarginCrossingTrap"), newHdsl2ShdslSNRMarginCrossingTrap);
	}

	public BoolYN getHdsl2ShdslSNRMarginCrossingTrap() {
		return hdsl2ShdslSNRMarginCrossingTrap;
	}


	public void setHdsl2ShdslPerfESThreshTrap(BoolYN newHdsl2ShdslPerfESThreshTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newHdsl2ShdslPerfESThreshTrap = null;
		}
		addSetCall(getField("hdsl2ShdslPerfESThreshTrap"), newHdsl2ShdslPerfESThreshTrap);
	}

	public BoolYN getHdsl2ShdslPerfESThreshTrap() {
		return hdsl2ShdslPerfESThreshTrap;
	}


	public void setHdsl2ShdslPerfSESThreshTrap(BoolYN newHdsl2ShdslPerfSESThreshTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newHdsl2ShdslPerfSESThreshTrap = null;
		}
		addSetCall(getField("hdsl2ShdslPerfSESThreshTrap"), newHdsl2ShdslPerfSESThreshTrap);
	}

	public BoolYN getHdsl2ShdslPerfSESThreshTrap() {
		return hdsl2ShdslPerfSESThreshTrap;
	}


	public void setHdsl2ShdslPerfCRCanomaliesThreshTrap(BoolYN newHdsl2ShdslPerfCRCanomaliesThreshTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newHdsl2ShdslPerfCRCanomaliesThreshTrap = null;
		}
		addSetCall(getField("hdsl2ShdslPerfCRCanomaliesThreshTrap"), newHdsl2ShdslPerfCRCanomaliesThreshTrap);
	}

	public BoolYN getHdsl2ShdslPerfCRCanomaliesThreshTrap() {
		return hdsl2ShdslPerfCRCanomaliesThreshTrap;
	}


	public void setHdsl2ShdslPerfLOSWSThreshTrap(BoolYN newHdsl2ShdslPerfLOSWSThreshTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newHdsl2ShdslPerfLOSWSThreshTrap = null;
		}
		addSetCall(getField("hdsl2ShdslPerfLOSWSThreshTrap"), newHdsl2ShdslPerfLOSWSThreshTrap);
	}

	public BoolYN getHdsl2ShdslPerfLOSWSThreshTrap() {
		return hdsl2ShdslPerfLOSWSThreshTrap;
	}


	public void setHdsl2ShdslPerfUASThreshTrap(BoolYN newHdsl2ShdslPerfUASThreshTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newHdsl2ShdslPerfUASThreshTrap = null;
		}
		addSetCall(getField("hdsl2ShdslPerfUASThreshTrap"), newHdsl2ShdslPerfUASThreshTrap);
	}

	public BoolYN getHdsl2ShdslPerfUASThreshTrap() {
		return hdsl2ShdslPerfUASThreshTrap;
	}


	public void setHdsl2ShdsldeviceFaultTrap(BoolYN newHdsl2ShdsldeviceFaultTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newHdsl2ShdsldeviceFaultTrap = null;
		}
		addSetCall(getField("hdsl2ShdsldeviceFaultTrap"), newHdsl2ShdsldeviceFaultTrap);
	}

	public BoolYN getHdsl2ShdsldeviceFaultTrap() {
		return hdsl2ShdsldeviceFaultTrap;
	}


	public void setHdsl2ShdslnoNeighborPresentTrap(BoolYN newHdsl2ShdslnoNeighborPresentTrap) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)) {
			newHdsl2ShdslnoNeighborPresentTrap = null;
		}
		addSetCall(getField("hdsl2ShdslnoNeighborPresentTrap"), newHdsl2ShdslnoNeighborPresentTrap);
	}

	public BoolYN getHdsl2ShdslnoNeighborPresentTrap() {
		return hdsl2ShdslnoNeighborPresentTrap;
	}

	public void setCfmFltAlarm(BoolYN newCfmFltAlarm) {
		// The CFM fault alarm depends on the CFM support item rather than on the trap-disable
		// item.
		if (!getMetaLightNE().isSupported(SupportItem.CFM)) {
			newCfmFltAlarm = null;
		}
		addSetCall(getField("cfmFltAlarm"), newCfmFltAlarm);
	}
	
	public BoolYN getCfmFltAlarm() {
		return cfmFltAlarm;
	}

	public void setDsx1StatsChange(BoolYN newValue) {
		// dsx1StatsChange is queued only when CES is supported; otherwise null is queued.
		if (!getMetaLightNE().isSupported(SupportItem.CES)) {
			newValue = null;
		}
		addSetCall(getField("dsx1StatsChange"), newValue);
	}

	public BoolYN getDsx1StatsChange() {
		return dsx1StatsChange;
	}


	/**
	 * Handles a database-change message. A trap-destination change refreshes or creates only that
	 * destination, and any other change refreshes the system settings through the base refresh
	 * without reloading the trap table.
	 */
	void handleDBCHG(TL1Autonomous msg) {
		// The command text is upper-cased so that the TRAPDEST match does not depend on the case
		// the agent used. The test accepts a match at any position after the first character.
		String cmd =
			((String)msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
		// If the changed object is a Trap destination
		if (cmd.indexOf(CommandModifier.TRAPDEST.toString()) > 0) {
			// The AIDs value is used directly as the map key and as the address of a new
			// destination.
			String dest = ((String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS));
			TrapDestination trap;
			// A destination already in the table only re-reads its own settings.
			if ((trap = ipToTrapDestination.get(dest)) != null) {
				trap.refresh();
			} else {
				// An unknown destination is marked enabled and added without its own event; the
				// refresh that follows reads its settings from the agent.
				trap = new TrapDestination(getMetaLightNE(), new IPAddress(dest));
				trap.updateEnabledState(true);
				addTrap(dest, trap, false);
				trap.refresh();
			}
		}
		else super.refresh();
	}

	/**
	 * Edit command for the system block; doUpdateAgent fills it from the queued set calls.
	 */
	protected MetaLightCommand getUpdateCommand() {
		return  new MetaLightCommand(CommandVerb.ED, CommandModifier.SNMP,
				CommandModifier.SYS);
	}

	/**
	 * Retrieve command whose response the base refresh applies to the fields in getProperties.
	 */
	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SNMP,
				CommandModifier.SYS);
	}

	/**
	 * Gates the extended property map, the MIB query and the longer group list.
	 */
	public boolean isExtendedTrapsSupported() {
		return getMetaLightNE().getProductSupport().isSupported(SupportItem.EXTENDED_SNMP_TRAPS);
	}

	/**
	 * Retrieves if CFM traps are supported
	 */
	public boolean isCfmTrapsSupported() {
		return getMetaLightNE().getProductSupport().isSupported(SupportItem.CFM);
	}

	/**
	 * Retrieves if dsx1StatsChange trap is supported for CES
	 */
	public boolean isDsx1StatsChangeTrapsSupported() {
		return getMetaLightNE().getProductSupport().isSupported(SupportItem.CES);
	}	

	/**
	 * Chooses which fields take part in refreshes and updates: the thirty-one-entry map with
	 * extended traps, otherwise the thirteen-entry map.
	 */
	public Map getProperties() {
		if (isExtendedTrapsSupported()) {
			return extendedTraps;
		} else {
			return prop5_0;
		}
	}

	public String getSysName() {
		return sysName;
	}

	public String getContact() {
		return contact;
	}

	/**
	 * Returns the location field under the accessor name the interface uses.
	 */
	public String getPhyLocation() {
		return location;
	}

	public String getReadCommunityStr() {
		return read_community;
	}

	public String getWriteCommunityStr() {
		return write_community;
	}

	public SnmpTrapSourceOid getTrapSourceOid() {
		return trapSourceOid;
	}

	/**
	 * Calls toString directly, so trapSourceOid must already hold a value from a refresh.
	 */
	public String getTrapSourceOidString() {
		return trapSourceOid.toString();
	}

	public void setTrapSourceOid(SnmpTrapSourceOid sourceOid) {
		addSetCall(getField("trapSourceOid"), sourceOid);
	}

	public void setSysName(String value) {
		addSetCall(getField("sysName"), value);
	}

	public void setContact(String value) {
		addSetCall(getField("contact"), value);
	}

	public void setPhyLocation(String value) {
		addSetCall(getField("location"), value);
	}

	public void setReadCommunityStr(String value) {
		addSetCall(getField("read_community"), value);
	}

	/**
	 * The write community is queued as null unless SNMP_WRITE is supported.
	 */
	public void setWriteCommunityStr(String value) {
		if (!getMetaLightNE().isSupported(SupportItem.SNMP_WRITE)) {
			value = null;
		}
		addSetCall(getField("write_community"), value);
	}

	/**
	 * applyTransaction must run before createTL1Command so that the queued values are on the
	 * command when its text is built. The send comes after completeTransaction, so a failing send
	 * does not roll the queued values back here.
	 */
	protected void doUpdateAgent() {
		MetaLightCommand command = getUpdateCommand();
		applyTransaction(command);
		completeTransaction(command);
		// The second argument is a one-element int array: 30000 on a TCP connection, 45000
		// otherwise.
		getMetaLightNE().getInterface().executeCommand(command.createTL1Command(),
				getMetaLightNE().getPair().isTCPConnection()? new int[] {30000}: new int[] {45000});
	}

	/**
	 * Refreshes the system settings first, then reloads the whole trap table. On the event thread,
	 * loadTrapDestinations reschedules this whole method on the TL1 worker, which repeats the
	 * system refresh there.
	 */
	public void refresh() {
		super.refresh();
		loadTrapDestinations();
	}

	// Methods to handle the destination table
	public TrapDestination[] getTrapDestinations() {
		Collection<TrapDestination> c = ipToTrapDestination.values();
		TrapDestination[] traps = new TrapDestination[c.size()];
		c.toArray(traps);
		return traps;
	}

	/**
	 * The lookup uses the address's toString form, which must match the text the entry was stored
	 * under.
	 */
	public TrapDestination getTrapDestination(IPAddress dest) {
		return ipToTrapDestination.get(dest.toString());
	}

	public int getTrapDestinationCount() {
		return ipToTrapDestination.size();
	}

	/**
	 * Parses the text arguments with IPAddress.valueOf, SNMPVer.valueOf and BoolYN.valueOf before
	 * delegating.
	 */
	public void updateTrapDestination(String dest, String community,
			String ver, String enable, Integer port) {
		updateTrapDestination(IPAddress.valueOf(dest), community, 
				SNMPVer.valueOf(ver), BoolYN.valueOf(enable), port);
	}

	/**
	 * Reuses the existing entry or builds a new, unlisted one, then queues all four settings and
	 * sends them. The update sends ENT for a destination that is not yet enabled and ED for one
	 * that is.
	 */
	public void updateTrapDestination(IPAddress dest, String community,
			SNMPVer ver, BoolYN enable, Integer port) {
		TrapDestination trap = ipToTrapDestination.get(dest.toString());
		if (trap == null) {
			trap = new TrapDestination(getMetaLightNE(), dest);
		}
		trap.setCommunity(community);
		trap.setSNMPVer(ver);
		trap.setState(enable);
		trap.setPort(port);

		// The finally block runs even when the send throws, so a destination that ended up enabled
		// is still listed before the exception propagates.
		try {
			trap.updateAgent();
		} finally {
			// Only enabled destinations are added, and addTrap ignores a key that is already
			// present, so editing a known entry adds nothing.
			if (trap.isEnabled()) {
				addTrap(dest.toString(), trap);
			}
		}
	}

	/**
	 * Does nothing for an unknown address. Otherwise it sends DLT, then refresh fails the
	 * retrieval of the deleted entry, marks it disabled and fires its change event.
	 */
	public void deleteTrapDestination(IPAddress dest) {
		TrapDestination trap = ipToTrapDestination.get(dest.toString());
		if (trap != null) {
			try {
				trap.delete();
			} finally {
				// agentChanged may already have removed the entry through the listener; removeTrap
				// looks the key up first, so a second removal does nothing.
				if (!trap.isEnabled()) {
					removeTrap(dest.toString());
				}
			}
		}
	}

	/**
	 * Replaces the whole table from one RTRV-TRAPDEST response, with one entry per response line.
	 * A TL1ErrorException is printed and leaves the table as it was before the command was sent.
	 */
	public void loadTrapDestinations() {

		try {
			// On the event thread it posts refresh, not this method, to the TL1 worker and returns
			// without touching the table.
			if (SwingUtilities.isEventDispatchThread()) {
				getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
					invokeLater(new Runnable() {public void run(){refresh();}});
				return;
			}
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, 
					CommandModifier.TRAPDEST);
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
			// The table is cleared only after the response arrives, so a failing command keeps the
			// old entries.
			ipToTrapDestination.clear();
			int i = resp.getLines().length;
			// Walks the lines from last to first: i-- > 0 tests and then decrements, so three
			// lines give the indexes 2, 1 and 0.
			while (i-- > 0) {
				IPAddress dest = (IPAddress)resp.getLines()[i].getPropertyValue(
						SNMPProperty.DESTINATION);
				TrapDestination trap = new TrapDestination(getMetaLightNE(), dest);
				// Copies the line's properties into the new destination's fields through its
				// property map.
				resp.getLines()[i].applyProperties(trap, trap.getProperties());
				trap.updateEnabledState(true);
				// Entries are added without individual events, and one event is fired after the
				// loop for the whole reload.
				addTrap(dest.toString(), trap, false);
			}
			entityChanged = true;
			super.manageEvents();
		} catch (TL1ErrorException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the entry and fires a change event when the key is new.
	 */
	private void addTrap(String dest, TrapDestination trap) {
		addTrap(dest, trap, true);
	}

	/**
	 * Registers this object as the entry's listener so that disable notices reach agentChanged.
	 * dispatchEvent controls whether a change event fires here or is left to the caller.
	 */
	private void addTrap(String dest, TrapDestination trap, boolean dispatchEvent) {
		// A duplicate key is ignored: the existing entry keeps its listener and no event fires.
		if (ipToTrapDestination.get(dest) == null) {
			trap.addAgentChangeListener(this);
			ipToTrapDestination.put(dest, trap);
			if (dispatchEvent) {
				entityChanged = true;
				super.manageEvents();
			}
		}
	}

	/**
	 * Unregisters the listener before removing the entry and fires one change event. An unknown
	 * key does nothing.
	 */
	private void removeTrap(String dest) {
		TrapDestination trap;
		if ((trap = ipToTrapDestination.get(dest)) != null) {
			trap.removeAgentChangeListener(this);
			ipToTrapDestination.remove(dest);
			entityChanged = true;
			super.manageEvents();
		}
	}

	/**
	 * The cast holds because this listener is registered only on TrapDestination objects in
	 * addTrap. A disabled destination leaves the table; any other change is passed on as a change
	 * of this entity.
	 */
	public void agentChanged(AgentChangeEvent e) {
		if (!((TrapDestination)e.getEntity()).isEnabled()) {
			removeTrap(((TrapDestination)e.getEntity()).getDestination().toString());
		} else {
			entityChanged = true;
			super.manageEvents();
		}
	}

	/**
	 * Empties and drops the trap table before the base destroy. The null check makes a second call
	 * skip straight to the base.
	 */
	public void destroy() {
		if (ipToTrapDestination != null) {
			ipToTrapDestination.clear();
			ipToTrapDestination = null;
		}

		super.destroy();
	}

	/**
	 * One trap destination row. It is enabled while the agent reports it, and a failed retrieval
	 * switches it to disabled.
	 */
	public static class TrapDestination extends EnabledAgentEntity {
		private static Map<Property, Field> prop100e =  new HashMap<Property, Field>();
		/**
		 * The 3000 map adds the output port to the four fields shared with the 100e map.
		 */
		private static Map<Property, Field> prop3000 =  new HashMap<Property, Field>();

		// Destination is used as the key, so it is saved separately from the "dest" property

		private IPAddress dest_key;
		/**
		 * Mapped to the DESTINATION property, so applying a response line can overwrite it.
		 * dest_key stays fixed, and the table key, getDestination, DLT and RTRV all use it.
		 */
		private IPAddress dest;
		private String community;
		private SNMPVer snmpver;
		private BoolYN state;
		private Integer port;

		static {
			try {
				associateProperty(prop100e, TrapDestination.class, SNMPProperty.DESTINATION, "dest");
				associateProperty(prop100e, TrapDestination.class, SNMPProperty.TRAPCOMSTR, "community");
				associateProperty(prop100e, TrapDestination.class, SNMPProperty.SNMPVER, "snmpver");
				associateProperty(prop100e, TrapDestination.class, SNMPProperty.ENABLE, "state");
				associateProperty(prop3000, TrapDestination.class, SNMPProperty.DESTINATION, "dest");
				associateProperty(prop3000, TrapDestination.class, SNMPProperty.TRAPCOMSTR, "community");
				associateProperty(prop3000, TrapDestination.class, SNMPProperty.SNMPVER, "snmpver");
				associateProperty(prop3000, TrapDestination.class, SNMPProperty.ENABLE, "state");
				associateProperty(prop3000, TrapDestination.class, SNMPProperty.TRAPOUTPORT, "port");
			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the TrapDestination fields not found");
			}
		}

		/**
		 * Private, so instances come only from the SNMP methods that build them. Both address
		 * fields start as the same object.
		 */
		private TrapDestination(MetaLightNE ne, IPAddress dest) {
			super(null, ne);
			dest_key = dest;
			this.dest = dest;
		}

		public IPAddress getDestination() {
			return dest_key;
		}

		public String getCommunityStr() {
			return community;
		}

		public SNMPVer getSNMPVersion() {
			return snmpver;
		}

		public BoolYN getState() {
			return state;
		}

		public Integer getPort() {
			return port;
		}

		/**
		 * Returns 162, the standard SNMP trap port, as a new Integer on each call.
		 */
		public Integer getDefaultPort() {
			return new Integer(162);
		}

		public void setCommunity(String community) {
			addSetCall(getField("community"), community);
		}

		public void setSNMPVer(SNMPVer ver) {
			addSetCall(getField("snmpver"), ver);
		}

		public void setState(BoolYN state) {
			addSetCall(getField("state"), state);
		}

		public void setPort(Integer port) {
			addSetCall(getField("port"), port);
		}

		/**
		 * The finally block runs refresh even when DLT throws. After a successful delete the
		 * retrieval fails, and refresh turns that into a disabled state.
		 */
		private void delete() {
			try {
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, 
						CommandModifier.TRAPDEST);
				cmd.setProperty(SNMPProperty.DESTINATION, dest_key);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} finally {
				refresh();
			}
		}

		/**
		 * A TL1ErrorException from the retrieval is not rethrown: the entry is marked disabled and
		 * its listeners are told, which is how SNMP learns that a destination is gone.
		 */
		public void refresh() {
			try {
				super.refresh();
			} catch (TL1ErrorException e) {
				super.updateEnabledState(false);
				super.manageEvents();
			}
		}

		/**
		 * ED edits an entry the agent already reports, and ENT creates one that is not enabled
		 * yet.
		 */
		protected MetaLightCommand getUpdateCommand() {
			return  new MetaLightCommand(isEnabled()? CommandVerb.ED: CommandVerb.ENT,
					CommandModifier.TRAPDEST);
		}

		/**
		 * Retrieves only this destination, addressed by the fixed key.
		 */
		protected MetaLightCommand getRefreshCommand() {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TRAPDEST);
			cmd.setProperty(SNMPProperty.DESTINATION, dest_key);
			return cmd;
		}

		/**
		 * Checked in order: the 3000 or 50 support item gives the map with the port, the 100 item
		 * gives the map without it, and an element with none of the three gets null.
		 */
		public Map getProperties() {
			if(getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
				return prop3000;
			}
			if(getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50)) {
				return prop3000;
			}
			if(getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100)) {
				return prop100e;
			}
			return null;
		}
	}


	@Override
	public void setIsSNMPv3Only(BoolYN isSNMPv3Only) {
	}


	@Override
	public void setSnmpV3user(String snmpUser) {
	}


	@Override
	public SnmpEngineIdFormat getEngineidformat() {
		return null;
	}


	@Override
	public void setEngineidformat(SnmpEngineIdFormat engineidFormat) {
	}
}
