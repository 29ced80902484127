/*
 * Manages performance monitoring for one configurable network entity: it builds per-location PM
 * mode objects, reports which monitor types, locations, directions and mode types apply to that
 * entity, and retrieves or resets PM counters by sending TL1 RTRV-PM and INIT-REG commands through
 * the network element's interface. The constructor and refresh both rebuild the mode objects
 * through updatePmMode. Repeater MLPs and CFM MEPs get a location-indexed array; every other
 * entity gets separate near-end and far-end fields. Retrieval methods never run the blocking TL1
 * exchange on the Swing event thread, and they swap the shared pmData array inside invokeAndWait
 * so the GUI only ever sees a finished result.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.ModeType;
import com.dalmetro.mlenum.PMState;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.PMProperty;
import com.talnoTec.mlenum.DS1FormatSignal;
import com.talnoTec.mlenum.DS3FormatSignal;
import com.talnoTec.mlenum.DS3Type;
import com.talnoTec.mlenum.MonType;
import com.talnoTec.mlenum.TimePer;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.PMKey;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * Uses the wrapped entity's aid as its own, and keeps the entity so that instanceof checks (HSL,
 * MLP, DSx1Port, CfmMEP, T1Port, T1Channel, T3Port) can pick which PM options apply.
 */
public class PerformanceMonitoring extends AgentEntity {

	/**
	 * These suffixes are appended to a numeric level to build the MONLEVEL value, so level 0 with
	 * UP_VALUE becomes "0-UP", as refreshPMData(MonType) sends.
	 */
	public static final String UP_VALUE = "-UP";
	public static final String DOWN_VALUE = "-DN";

	/**
	 * Used as the numeric part of the default MONLEVEL threshold in the single-type retrieval.
	 */
	public static final int DEFAULT_INIT_VALUE = 0;
	public static final int VIEW_DEFAULT_VALUE = 1;
	public static final int MAX_COUNTER_VALUE = Integer.MAX_VALUE;
	public static final int MIN_COUNTER_VALUE = 0;

	private int timeout[] = new int[] { 60000 };

	/**
	 * Pattern yields "MM-dd,HH-mm", for example "03-07,14-30". The comma lets callers split the
	 * result into separate MONDATE and MONTIME values. SimpleDateFormat is not thread-safe, so
	 * each caller gets its own copy of this template instance.
	 */
	private static final DateFormat formatter = new SimpleDateFormat("MM-dd,HH-mm");

	/**
	 * Only used when the entity is neither a repeater MLP nor a CFM MEP; pmmode_fend stays null
	 * unless the NE supports PM_LOC_FEND.
	 */
	private PMMode pmmode_fend;
	private PMMode pmmode_nend;
	/**
	 * Only used for repeater MLPs and CFM MEPs, with one entry per location in the order the
	 * location list returns them.
	 */
	private PMMode[] pmmode;
	/**
	 * Holds the result of the last retrieval; it is replaced as a whole on the event thread, and
	 * getPMData hands it out directly.
	 */
	private PMData[] pmData;
	private ConfigurableAgentEntity entity;

	/**
	 * The cast is needed because clone() returns Object; the static template itself is never
	 * handed out.
	 */
	public static DateFormat getDateFormat() {
		return (DateFormat) formatter.clone();
	}

	/**
	 * Records which field name holds the value of a property; a later call for the same property
	 * replaces the earlier name, because Map.put overwrites.
	 */
	private static void associateProperty(Map<Property, String> map, Class<?> c, Property prop, String field)
			throws NoSuchFieldException {
		map.put(prop, field);
	}

	/**
	 * The entity must be assigned before updatePmMode runs, because isCFMMEP and getLocationForCFM
	 * read it. The TCP timeout is set to 120000 ms, which is two minutes.
	 */
	public PerformanceMonitoring(ConfigurableAgentEntity entity, MetaLightNE ne) {
		super(entity.getAid(), ne);
		this.entity = entity;
		setTcpTimeout(new int[] { 120000 });
		updatePmMode();
	}

	/**
	 * Rebuilds the mode objects from scratch on every call, so the result always matches the NE's
	 * current support flags. The repeater test comes first, so an MLP on a repeater-capable NE
	 * uses the array layout even if other checks would also match.
	 */
	protected void updatePmMode() {
		if (isRepeaterSupported()) {
			// With PM_REPEATER_P2MP the location list is the shorter point-to-multipoint set, so
			// the array length depends on that flag.
			Location[] locations = Location.getAllValues(ne.isSupported(SupportItem.PM_REPEATER_P2MP));
			pmmode = new PMMode[locations.length];
			for (int i = 0; i < locations.length; i++) {
				pmmode[i] = new PMMode(getAid(), (MetaLightNE) ne, locations[i]);
			}
		} else if (isCFMMEP()) {
			Location[] locations = getLocationForCFM();
			pmmode = new PMMode[locations.length];
			for (int i = 0; i < locations.length; i++) {
				pmmode[i] = new PMMode(getAid(), (MetaLightNE) ne, locations[i]);
			}
		} else {
			pmmode_nend = new PMMode(getAid(), (MetaLightNE) ne, Location.NEND);
			// The far-end mode exists only on NEs with PM_LOC_FEND; callers such as refresh and
			// getPMMode test the same flag before they touch it.
			if (ne.isSupported(SupportItem.PM_LOC_FEND)) {
				pmmode_fend = new PMMode(getAid(), (MetaLightNE) ne, Location.FEND);
			} else
				pmmode_fend = null;
		}
	}

	/**
	 * Starts from the CFM MEP location set chosen by two NE flags. With RMEP_AID_128_LIMIT, it
	 * then keeps NEND and FEND and drops every other location whose string form is not among the
	 * remote MEP aids that the entity reports as used. For example, if the set is [NEND, FEND,
	 * LINE_1, LINE_2] and only LINE_2's string appears in the used list, the result is [NEND,
	 * FEND, LINE_2]. That filtering casts entity to CfmMEP, so it may only run for CFM MEP
	 * entities.
	 */
	public Location[] getLocationForCFM() {
		Location[] locations = Location.getCfmMEPValues(ne.isSupported(SupportItem.RMEP_FL_FD_MONITOR),
				ne.isSupported(SupportItem.RMEP_AID_128_LIMIT), false);
		if (ne.isSupported(SupportItem.RMEP_AID_128_LIMIT)) {
			// A LinkedList copy is used because Arrays.asList returns a fixed-size list that
			// cannot have elements removed.
			List<Location> locationList = new LinkedList<Location>(Arrays.asList(locations));
			List<String> listRmep = ((CfmMEP) entity).getCFMRmepAidUsed();
			for (int i = locations.length - 1; i >= 0; i--) {
				if (!locations[i].equals(Location.NEND) && !locations[i].equals(Location.FEND)
						&& !listRmep.contains(locations[i].toString()))
					locationList.remove(locations[i]);
			}
			locations = new Location[locationList.size()];
			locationList.toArray(locations);
		}

		return locations;
	}

	/**
	 * Rebuilds the mode objects first, then refreshes each one. The loop bounds are recomputed
	 * from the same location source that updatePmMode just used, so they match pmmode's length.
	 */
	@Override
	public void refresh() {
		updatePmMode();
		if (isRepeaterSupported()) {
			Location[] locations = Location
					.getAllValues(getMetaLightNE().isSupported(SupportItem.PM_REPEATER_P2MP));
			for (int i = 0, locationLength = locations.length; i < locationLength; i++) {
				pmmode[i].refresh();
			}
		} else if (isCFMMEP()) {
			Location[] locations = getLocationForCFM();
			for (int i = 0, locationLength = locations.length; i < locationLength; i++) {
				pmmode[i].refresh();
			}
		} else {
			// This guard mirrors the one in updatePmMode, which leaves pmmode_fend null when
			// PM_LOC_FEND is absent.
			if (getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND))
				pmmode_fend.refresh();
			pmmode_nend.refresh();
		}
	}

	/**
	 * Every database-change notification triggers a full refresh; the content of the message is
	 * not examined.
	 */
	public void handleDBCHG(TL1Autonomous msg) {
		refresh();
	}

	/**
	 * Asking for FEND on a two-field entity without PM_LOC_FEND support throws instead of
	 * returning null. In the array layout, a location that is null or has no built mode returns
	 * null. In the two-field layout, any location other than NEND or FEND returns null.
	 */
	public PMMode getPMMode(Location loc) {
		if ((loc == Location.FEND) && !getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND)
				&& !isRepeaterSupported() && !isCFMMEP()) {
			throw new InternalSoftwareException("PM Mode of type FEND is not supported by MetaLIGHT");
		}
		if (isRepeaterSupported() || isCFMMEP()) {
			for (int i = 0; i < pmmode.length; i++) {
				if (loc != null && pmmode[i].getLocation().equals(loc))
					return pmmode[i];
			}
			return null;
		} else {
			return (loc == Location.NEND ? pmmode_nend : (loc == Location.FEND ? pmmode_fend : null));
		}

	}

	/**
	 * PM counts as enabled when the near-end mode reports at least one mode type other than NONE.
	 * pmmode_nend is only built for entities that are neither repeater MLPs nor CFM MEPs; those
	 * look up their NEND entry.
	 */
	public boolean isEnabled() {
		PMMode nend = pmmode_nend != null ? pmmode_nend : getPMMode(Location.NEND);
		// getModeTypes drops NONE entries, so a mode list made only of NONE, or an empty one,
		// counts as disabled.
		return nend != null && nend.getModeTypes().length > 0;
	}

	/**
	 * Extends the key-based table with FLFEND and FLRFEND for CFM MEPs on NEs with SLM receive
	 * counters, over the same CFM locations. The array order follows HashMap key iteration, which
	 * is not defined. A null key (an entity of no recognised kind) makes the enum switch throw
	 * NullPointerException.
	 */
	public MonType[] getAvailableMonTypes() {
		Map<MonType, MonTypeParams> montypeMap = createMonTypeParams(getMonTypeKey());
		if (PMKey.CFMMEP.equals(getMonTypeKey())
				&& ne.isSupported(SupportItem.CFM_SLM_R_COUNTERS)) {
			Location[] cfm = getLocationForCFM();
			montypeMap.put(MonType.FLFEND, new MonTypeParams(cfm, new Direction[] { Direction.NA }));
			montypeMap.put(MonType.FLRFEND, new MonTypeParams(cfm, new Direction[] { Direction.NA }));
		}
		MonType[] types = new MonType[montypeMap.size()];
		montypeMap.keySet().toArray(types);
		return types;
	}

	/**
	 * Unlike the no-argument overload, this one never adds the CFM SLM types.
	 */
	public MonType[] getAvailableMonTypes(PMKey key) {
		Map<MonType, MonTypeParams> montypeMap = createMonTypeParams(key);
		MonType[] types = new MonType[montypeMap.size()];
		montypeMap.keySet().toArray(types);
		return types;
	}

	/**
	 * Returns null when the entity matches none of the branches in createMonTypeParams(MonType).
	 */
	public MonTypeParams getMonTypeValidParams(MonType type) {
		return createMonTypeParams(type);
	}

	/**
	 * Builds a new map on each call, keyed by monitor type, giving the valid locations and
	 * directions for each type. Keys with no case, such as the T1 and T3 keys, give an empty map.
	 * The DMT arrays are shared by several entries, so changing one entry's array would change
	 * them all.
	 */
	public Map<MonType, MonTypeParams> createMonTypeParams(PMKey key) {
		Map<MonType, MonTypeParams> map = new HashMap<MonType, MonTypeParams>();
		Location[] locationDMT = new Location[] { Location.NEND, Location.FEND };
		Direction[] directionDMT = new Direction[] { Direction.RCV };

		switch (key) {
		case HSL:
			map.put(MonType.ALL, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.ES_P, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.SES_P, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.UAS_P, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			break;
		case MLP: // LP mode of MLx
			map.put(MonType.ALL, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.ESL, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.SESL, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.UASL, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.CVL, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			break;
		case ML50_MLP_TCA: // LP mode of MLx
			map.put(MonType.ALL, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.ESL, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.SESL, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.UASL, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.LOSWSL, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.CVL, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			break;
		case MLP_WITH_REP: // LP mode of MLx
			// This holds 18 locations: NEND, FEND and LINE_1 to LINE_16. getAvailablePMModeType
			// returns 18 mode types for this key to match.
			Location[] loactions = new Location[] { Location.NEND, Location.FEND, Location.LINE_1, Location.LINE_2,
					Location.LINE_3, Location.LINE_4, Location.LINE_5, Location.LINE_6, Location.LINE_7,
					Location.LINE_8,
					Location.LINE_9, Location.LINE_10, Location.LINE_11, Location.LINE_12, Location.LINE_13,
					Location.LINE_14, Location.LINE_15, Location.LINE_16 };
			map.put(MonType.ALL, new MonTypeParams(loactions, new Direction[] { Direction.RCV }));
			map.put(MonType.ESL, new MonTypeParams(loactions, new Direction[] { Direction.RCV }));
			map.put(MonType.SESL, new MonTypeParams(loactions, new Direction[] { Direction.RCV }));
			map.put(MonType.UASL, new MonTypeParams(loactions, new Direction[] { Direction.RCV }));
			map.put(MonType.LOSWSL, new MonTypeParams(loactions, new Direction[] { Direction.RCV }));
			map.put(MonType.CVL, new MonTypeParams(loactions, new Direction[] { Direction.RCV }));
			break;
		case MLP_WITH_REP_P2MP: // LP mode of MLx
			// The point-to-multipoint variant stops at LINE_8, giving 10 locations.
			Location[] loactionsp2mp = new Location[] { Location.NEND, Location.FEND, Location.LINE_1,
					Location.LINE_2, Location.LINE_3, Location.LINE_4, Location.LINE_5, Location.LINE_6,
					Location.LINE_7, Location.LINE_8 };
			map.put(MonType.ALL, new MonTypeParams(loactionsp2mp, new Direction[] { Direction.RCV }));
			map.put(MonType.ESL, new MonTypeParams(loactionsp2mp, new Direction[] { Direction.RCV }));
			map.put(MonType.SESL, new MonTypeParams(loactionsp2mp, new Direction[] { Direction.RCV }));
			map.put(MonType.UASL, new MonTypeParams(loactionsp2mp, new Direction[] { Direction.RCV }));
			map.put(MonType.LOSWSL, new MonTypeParams(loactionsp2mp, new Direction[] { Direction.RCV }));
			map.put(MonType.CVL, new MonTypeParams(loactionsp2mp, new Direction[] { Direction.RCV }));
			break;
		case DSX1: // DS1
			// Only ALL and UCSSL allow the transmit direction as well as receive; every other DS1
			// type is receive-only.
			map.put(MonType.ALL,
					new MonTypeParams(new Location[] { Location.NEND }, new Direction[] {
							Direction.RCV, Direction.TRMT }));
			map.put(MonType.CVL, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.ESL, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.SESL, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.UCSSL,
					new MonTypeParams(new Location[] { Location.NEND }, new Direction[] {
							Direction.RCV, Direction.TRMT }));
			map.put(MonType.SUSSL, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.CVP, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.ESP, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.SESP, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.SASP, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.FCP, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			map.put(MonType.UASP, new MonTypeParams(new Location[] { Location.NEND },
					new Direction[] { Direction.RCV }));
			break;
		case CFMMEP:
			// Delay types (FD, FDV) are fixed to LINE_1 to LINE_5, while loss types follow the
			// filtered CFM location list.
			Location[] loactionsFD = new Location[] { Location.LINE_1, Location.LINE_2, Location.LINE_3,
					Location.LINE_4, Location.LINE_5 };
			Location[] cfm = getLocationForCFM();
			map.put(MonType.ALL, new MonTypeParams(cfm, new Direction[] { Direction.NA }));
			map.put(MonType.FL, new MonTypeParams(cfm, new Direction[] { Direction.NA }));
			map.put(MonType.FLR, new MonTypeParams(cfm, new Direction[] { Direction.NA }));
			map.put(MonType.FD, new MonTypeParams(loactionsFD, new Direction[] { Direction.NA }));
			map.put(MonType.FDV, new MonTypeParams(loactionsFD, new Direction[] { Direction.NA }));
			break;
		case MLP_DMT: // LP mode of MLx
			map.put(MonType.ALL, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.CVL, new MonTypeParams(locationDMT, directionDMT));
			// FECC is the only DMT type limited to the far end.
			map.put(MonType.CVP, new MonTypeParams(new Location[] { Location.NEND, Location.FEND },
					directionDMT));
			map.put(MonType.ESL, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.FECC, new MonTypeParams(new Location[] { Location.FEND }, directionDMT));
			map.put(MonType.FECSL, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.LOSL, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.LOSSL, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.SESL, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.UASL, new MonTypeParams(locationDMT, directionDMT));

			map.put(MonType.FINITFLT, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.FINITSUM, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_IAT, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ, new MonTypeParams(locationDMT, directionDMT));
			break;
		case INM_IAT:
			// Eight entries, INM_IAT0 to INM_IAT7, all with the DMT near-end/far-end locations and
			// the receive direction.
			map.put(MonType.INM_IAT0, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_IAT1, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_IAT2, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_IAT3, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_IAT4, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_IAT5, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_IAT6, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_IAT7, new MonTypeParams(locationDMT, directionDMT));
			break;
		case INM_INPEQ:

			// Seventeen entries, INM_INPEQ1 to INM_INPEQ17, with the same locations and direction
			// as the other DMT types.
			map.put(MonType.INM_INPEQ1, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ2, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ3, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ4, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ5, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ6, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ7, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ8, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ9, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ10, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ11, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ12, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ13, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ14, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ15, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ16, new MonTypeParams(locationDMT, directionDMT));
			map.put(MonType.INM_INPEQ17, new MonTypeParams(locationDMT, directionDMT));
			break;
		default:
			break;
		}
		return map;
	}

	/**
	 * Chooses parameters for one monitor type by the entity's class and the NE's flags rather than
	 * by PMKey, with the same flag order as getMonTypeKey: DMT, then PM_REPEATER, then
	 * PM_REPEATER_P2MP, then ML50_PM_THRESHOLD. An HSL, or a DMT MLP, given a type it does not
	 * list falls through to the final null. In the other MLP branches the type is ignored.
	 */
	public MonTypeParams createMonTypeParams(MonType type) {
		if (entity instanceof HSL) {
			if (MonType.ALL.equals(type)) {
				return new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV });
			}
			if (MonType.ES_P.equals(type)) {
				return new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV });
			}
			if (MonType.SES_P.equals(type)) {
				return new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV });
			}
			if (MonType.UAS_P.equals(type)) {
				return new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV });
			}
		} else if (entity instanceof MLP) {

			if (getMetaLightNE().isSupported(SupportItem.DMT)) {

				Location[] locationDMT = new Location[] { Location.NEND, Location.FEND };
				Direction[] directionDMT = new Direction[] { Direction.RCV };

				// For a DMT MLP these listed types all share the NEND and FEND locations with the
				// receive direction.
				if (MonType.ALL.equals(type) || MonType.CVL.equals(type)|| MonType.ESL.equals(type)
						|| MonType.FECSL.equals(type) 
						|| MonType.LOSL.equals(type) || MonType.LOSSL.equals(type) || MonType.SESL.equals(type)
						|| MonType.UASL.equals(type) || MonType.FINITFLT.equals(type)
						|| MonType.FINITSUM.equals(type) || MonType.INM_IAT.equals(type) || MonType.INM_INPEQ.equals(type)) {
					return new MonTypeParams(locationDMT, directionDMT);
				}
				if (MonType.CVP.equals(type)) {
					return new MonTypeParams(new Location[] { Location.NEND, Location.FEND }, directionDMT);
				}
				if (MonType.FECC.equals(type)) {
					return new MonTypeParams(new Location[] { Location.FEND }, directionDMT);
				}

			} else if (getMetaLightNE().isSupported(SupportItem.PM_REPEATER)) {
				// P2MP takes priority over the full repeater list, so an NE with both flags gets
				// the 10-location set.
				if (getMetaLightNE().isSupported(SupportItem.PM_REPEATER_P2MP)) {
					Location[] loactionsp2mp = new Location[] { Location.NEND, Location.FEND, Location.LINE_1,
							Location.LINE_2, Location.LINE_3, Location.LINE_4, Location.LINE_5, Location.LINE_6,
							Location.LINE_7, Location.LINE_8 };
					return new MonTypeParams(loactionsp2mp, new Direction[] { Direction.RCV });
				}
				Location[] loactions = new Location[] { Location.NEND, Location.FEND, Location.LINE_1, Location.LINE_2,
						Location.LINE_3, Location.LINE_4, Location.LINE_5, Location.LINE_6, Location.LINE_7,
						Location.LINE_8,
						Location.LINE_9, Location.LINE_10, Location.LINE_11, Location.LINE_12, Location.LINE_13,
						Location.LINE_14, Location.LINE_15, Location.LINE_16 };
				return new MonTypeParams(loactions, new Direction[] { Direction.RCV });
			} else if (getMetaLightNE().isSupported(SupportItem.PM_REPEATER_P2MP)) {
				Location[] loactionsp2mp = new Location[] { Location.NEND, Location.FEND, Location.LINE_1,
						Location.LINE_2, Location.LINE_3, Location.LINE_4, Location.LINE_5, Location.LINE_6,
						Location.LINE_7, Location.LINE_8 };
				return new MonTypeParams(loactionsp2mp, new Direction[] { Direction.RCV });
			} else if (getMetaLightNE().isSupported(SupportItem.ML50_PM_THRESHOLD)) {

				return new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV });

			} else {
				// LP mode of MLP
				return new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV });
			}
		} else if (entity instanceof DSx1Port) {
			// This matches the DSX1 case of the key table: only ALL and UCSSL add the transmit
			// direction.
			if (MonType.ALL.equals(type) || MonType.UCSSL.equals(type)) {
				return new MonTypeParams(new Location[] { Location.NEND }, new Direction[] {
						Direction.RCV, Direction.TRMT });
			}
			return new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV });
		} else if (isCFMMEP()) {
			// Every CFM type, delay ones included, gets the filtered CFM location list here,
			// whereas the key table limits FD and FDV to LINE_1 to LINE_5.
			return new MonTypeParams(getLocationForCFM(), new Direction[] { Direction.NA });
		}

		return null;
	}

	/**
	 * get the PM key matching the monitored entity
	 *
	 * @return the key or null otherwise
	 */
	private PMKey getMonTypeKey() {
		PMKey key = null;
		// The order of checks matters: a T1Channel is matched before the aid-type test. An aid of
		// type T3 assumes the entity is a T3Port, because of the casts below.
		if (entity instanceof T1Channel) {
			key = PMKey.T1CHANNEL;
		} else if (getAid().getAIDType() == AIDType.T3) {
			// A system-wide ATM DS3 type overrides the port's own framing. A T3 port whose framing
			// is none of CBIT, M13 or UNFR leaves the key null.
			if (getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.ATM) {
				key = PMKey.T3_ATM;
			} else if (((T3Port) entity).getFTM() == DS3FormatSignal.CBIT) {
				key = PMKey.T3_CBIT;
			} else if (((T3Port) entity).getFTM() == DS3FormatSignal.M13) {
				key = PMKey.T3_M13;
			} else if (((T3Port) entity).getFTM() == DS3FormatSignal.UNFR) {
				key = PMKey.T3_UNFR;
			}
		} else if (entity instanceof T1Port) {
			if (((T1Port) entity).getFTM() == DS1FormatSignal.UNFR) {
				key = PMKey.T1PORT_UNFR;
			} else
				key = PMKey.T1PORT_KEY;
		} else if (entity instanceof HSL) {
			key = PMKey.HSL;

		} else if (entity instanceof MLP) {
			// This is the same flag precedence as createMonTypeParams(MonType), so the key and the
			// per-type parameters agree for MLPs.
			if (getMetaLightNE().isSupported(SupportItem.DMT)) {
				key = PMKey.MLP_DMT;
			} else if (getMetaLightNE().isSupported(SupportItem.PM_REPEATER)) {
				if (getMetaLightNE().isSupported(SupportItem.PM_REPEATER_P2MP)) {
					key = PMKey.MLP_WITH_REP_P2MP;
				} else
					key = PMKey.MLP_WITH_REP;
			} else {
				if (getMetaLightNE().isSupported(SupportItem.PM_REPEATER_P2MP)) {
					key = PMKey.MLP_WITH_REP_P2MP;
				} else {
					if (getMetaLightNE().isSupported(SupportItem.ML50_PM_THRESHOLD))
						key = PMKey.ML50_MLP_TCA;
					else
						key = PMKey.MLP;
				}
			}
		} else if (entity instanceof DSx1Port) {
			key = PMKey.DSX1;
		} else if (isCFMMEP()) {
			key = PMKey.CFMMEP;
		}
		return key;
	}

	/**
	 * get array of supported ModeType for Location
	 *
	 * @return array of supported ModeType for Location
	 */
	public ModeType[] getAvailablePMModeType() {
		PMKey key = getMonTypeKey();
		if (key != null) {
			switch (key) {
			case HSL:
				return new ModeType[] {ModeType.P};
			case MLP:
				return new ModeType[] {ModeType.L};
			case ML50_MLP_TCA:
				return new ModeType[] {ModeType.L};
			case MLP_WITH_REP:
				return new ModeType[] {ModeType.L,ModeType.L,ModeType.L,ModeType.L,ModeType.L,ModeType.L,
				ModeType.L,ModeType.L,ModeType.L,ModeType.L,ModeType.L,ModeType.L,
				ModeType.L,ModeType.L,ModeType.L,ModeType.L,ModeType.L,ModeType.L};
			case MLP_WITH_REP_P2MP:
				return new ModeType[] {ModeType.L,ModeType.L,ModeType.L,ModeType.L,ModeType.L,ModeType.L,
				ModeType.L,ModeType.L,ModeType.L,ModeType.L};
			case DSX1:
				return new ModeType[] {ModeType.L, ModeType.P};
			case CFMMEP:
				// With the remote MEP limit, the count follows the filtered CFM location list. For
				// example, three remaining locations give [P, P, P].
				if(getMetaLightNE().isSupported(SupportItem.RMEP_AID_128_LIMIT)){
					Location[] location = getLocationForCFM();
					ModeType[] monTypeArr = new ModeType[location.length];
					for(int i=0;i<monTypeArr.length;i++){
						monTypeArr[i] = ModeType.P;
					}
					return monTypeArr;
				}
			    // Without the limit, the array has a fixed length of seven P entries.
			    return new ModeType[] {ModeType.P, ModeType.P,ModeType.P,ModeType.P, ModeType.P,ModeType.P,ModeType.P};
			case MLP_DMT:		//MLP has DMT interface
				// The DMT layout gives L, L, P, P, in that order.
				return new ModeType[] {ModeType.L, ModeType.L,ModeType.P,ModeType.P};
			case INM_IAT:
				break;
			case E1_MODEL_MLP_PORT:
				return new ModeType[] {ModeType.L};
			case E1_NODEL_E1_PORT:
				return new ModeType[] {ModeType.L};
			case E1PORT_UNFR:
				return new ModeType[] {ModeType.L};
			case T1CHANNEL:
				return new ModeType[] {ModeType.L};
			case T1PORT_KEY:
				return new ModeType[] {ModeType.L,  ModeType.P};
			case T1PORT_UNFR:
				return new ModeType[] {ModeType.L};
			case T3_ATM:
				return new ModeType[] {ModeType.L, ModeType.P ,ModeType.SEG};
			case T3_CBIT:
				return new ModeType[] {ModeType.L, ModeType.P};
			case T3_M13:
				return new ModeType[] {ModeType.L,  ModeType.P};
			case T3_UNFR:
				return new ModeType[] {ModeType.L};
			default:
				break;
			}
		}
		throw new InternalSoftwareException("No available PM Mode could be found");
	}

	/**
	 * When called on the event thread the refresh is only queued, so this returns the array left
	 * by the previous retrieval, or null if none has run yet.
	 */
	public PMData[] getPMData(MonType type, int from, String valueType, Location loc, Direction dir,
			TimePer period, Date begining, boolean currentDate) {
		refreshPMData(type, from, valueType, loc, dir, period, begining, currentDate);
		return pmData;
	}

	/**
	 * get current PM Data of all monitor types
	 *
	 * @return the retrieved PM Data
	 */
	public PMData[] getPMData() {
		refreshPMData();
		return pmData;
	}

	/**
	 * get current values of PM Data of MonType
	 *
	 * @return the retrieved PM Data
	 */
	public PMData[] getPMData(final MonType type) {
		refreshPMData(type);
		return pmData;
	}

	/**
	 * Sends RTRV-PM with the given type, level, location, direction and optional date filter. With
	 * no period, it queries both the 15-minute and the 1-day bins. The results are then stored in
	 * pmData on the event thread.
	 */
	private void refreshPMData(final MonType type, final int from,
			final String valueType, final Location loc, final Direction dir,
			final TimePer period, final Date begining,
			final boolean currentDate) {
		// TL1 commands block until a reply arrives or the timeout ends, and invokeAndWait throws
		// if called from the event thread. An event-thread call is therefore re-queued on the TL1
		// worker and returns at once.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshPMData(type, from, valueType, loc, dir, period, begining, currentDate);
				}
			});
			return;
		}
		MetaLightCommand cmd = null;
		try {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PM, getAid());
			cmd.setProperty(PMProperty.MONTYPE, type);
			// The level is the number followed by the suffix; from 5 with UP_VALUE gives "5-UP".
			cmd.setProperty(PMProperty.MONLEVEL, String.valueOf(from) + valueType);
			cmd.setProperty(PMProperty.LOCATION, loc);
			cmd.setProperty(PMProperty.DIRECTION, dir);
			// When currentDate is true, no MONDATE or MONTIME is sent at all. Otherwise a null
			// start asks for every stored bin with "ALL", and a date is formatted and split at the
			// comma into its date and time parts.
			if (!currentDate) {
				if (begining != null) {
					String date_str = PerformanceMonitoring.formatter.format(begining);
					StringTokenizer t = new StringTokenizer(date_str, ",");
					cmd.setProperty(PMProperty.MONDATE, t.nextToken());
					cmd.setProperty(PMProperty.MONTIME, t.nextToken());
				} else {
					cmd.setProperty(PMProperty.MONDATE, "ALL");
					cmd.setProperty(PMProperty.MONTIME, "ALL");
				}
			}
		} catch (TL1ErrorException exc) {
			throw exc;
		}
		CLine[] lines1tmp, lines2tmp;
		// With no period, the same command is sent twice: first with MIN_15, then with DAY_1. The
		// 15-minute lines come first in pmData; for example, 3 lines plus 2 lines fill indices 0
		// to 2 and then 3 to 4.
		if (period != null) {
			cmd.setProperty(PMProperty.TMPER, period);
			lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),
					getTimout()).getLines();
			lines2tmp = new CLine[0];
		} else {
			cmd.setProperty(PMProperty.TMPER, TimePer.MIN_15);
			lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),
					getTimout()).getLines();
			cmd.setProperty(PMProperty.TMPER, TimePer.DAY_1);
			lines2tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),
					getTimout()).getLines();
		}

		// These final copies are needed because the anonymous Runnable can only capture
		// effectively final locals.
		final CLine[] lines1 = lines1tmp;
		final CLine[] lines2 = lines2tmp;
		try {
			// The worker thread blocks until the event thread has swapped in the new array, so GUI
			// code never reads a half-built pmData. InterruptedException and
			// InvocationTargetException from invokeAndWait go to ExcHandler.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// The old array's slots are cleared and a collection is requested before the
					// replacement is built.
					if (pmData != null) {
						for (int i = 0; i < pmData.length; i++) {
							pmData[i] = null;
						}
						pmData = null;
						System.gc();
					}

					pmData = new PMData[lines1.length + lines2.length];

					pmData = new PMData[lines1.length + lines2.length];
					// Counts down from the last index to 0. A line that fails to apply is printed,
					// and its slot keeps a PMData with no values applied.
					for (int i = lines1.length; i-- > 0;) {
						pmData[i] = new PMData(getAid(), getMetaLightNE());
						try {
							lines1[i].applyProperties(pmData[i], pmData[i].getProperties());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Fills the 1-day block from the top down. Subtracting lines1.length maps each
					// pmData index back to its index in lines2.
					for (int i = lines1.length + lines2.length; i-- > lines1.length;) {
						pmData[i] = new PMData(getAid(), getMetaLightNE());
						try {
							lines2[i - lines1.length].applyProperties(pmData[i],
									pmData[i].getProperties());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Fixed query for one type: level "0-UP", every location, every date and time, and the 1-day
	 * period only, with no direction. The result is stored in pmData the same way as in the full
	 * overload.
	 */
	private void refreshPMData(final MonType type) {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshPMData(type);
				}
			});
			return;
		}
		MetaLightCommand cmd = null;
		try {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PM, getAid());
			cmd.setProperty(PMProperty.MONTYPE, type);
			cmd.setProperty(PMProperty.MONLEVEL, String.valueOf(PerformanceMonitoring.DEFAULT_INIT_VALUE)
					+ PerformanceMonitoring.UP_VALUE);
			cmd.setProperty(PMProperty.LOCATION, Location.ALL);
			cmd.setProperty(PMProperty.MONDATE, "ALL");
			cmd.setProperty(PMProperty.MONTIME, "ALL");
			cmd.setProperty(PMProperty.TMPER, TimePer.DAY_1);
		} catch (TL1ErrorException exc) {
			throw exc;
		}
		CLine[] lines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),
				getTimout()).getLines();
		final CLine[] lines1 = lines;
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (pmData != null) {
						for (int i = 0; i < pmData.length; i++) {
							pmData[i] = null;
						}
						pmData = null;
						System.gc();
					}

					pmData = new PMData[lines1.length];
					for (int i = lines1.length; i-- > 0;) {
						pmData[i] = new PMData(getAid(), getMetaLightNE());
						// Unlike the full overload, this catches nothing. An exception here ends
						// run, invokeAndWait reports it to ExcHandler, and slots below the failing
						// index stay null.
						lines1[i].applyProperties(pmData[i], pmData[i].getProperties());
					}
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Requests every monitor type with no other parameter set, in one command. Its thread handling
	 * and array swap match the other overloads.
	 */
	private void refreshPMData() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshPMData();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PM, getAid());
		cmd.setProperty(PMProperty.MONTYPE, CommandModifier.ALL);
		final CLine[] lines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),
				getTimout()).getLines();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (pmData != null) {
						for (int i = 0; i < pmData.length; i++) {
							pmData[i] = null;
						}
						pmData = null;
						System.gc();
					}

					pmData = new PMData[lines.length];
					for (int i = lines.length; i-- > 0;) {
						pmData[i] = new PMData(getAid(), getMetaLightNE());
						lines[i].applyProperties(pmData[i], pmData[i].getProperties());
					}
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Runs on the caller's thread, with no redirect off the event thread, and sends a single
	 * INIT-REG for the given period. Date handling matches refreshPMData, but it uses
	 * CommandModifier.ALL's string form. Any TL1 error from executeCommand propagates to the
	 * caller.
	 */
	public void initRegisterValue(MonType type, Integer value, Location loc, Direction dir,
			TimePer period, Date begining, boolean currentDate) {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.REG, getAid());
		cmd.setProperty(PMProperty.MONTYPE, type);
		cmd.setProperty(PMProperty.MONVAL, value);
		cmd.setProperty(PMProperty.LOCATION, loc);
		cmd.setProperty(PMProperty.DIRECTION, dir);
		cmd.setProperty(PMProperty.TMPER, period);
		if (!currentDate) {
			if (begining != null) {
				String date_str = PerformanceMonitoring.formatter.format(begining);
				StringTokenizer t = new StringTokenizer(date_str, ",");
				cmd.setProperty(PMProperty.MONDATE, t.nextToken());
				cmd.setProperty(PMProperty.MONTIME, t.nextToken());
			} else {
				cmd.setProperty(PMProperty.MONDATE, CommandModifier.ALL.toString());
				cmd.setProperty(PMProperty.MONTIME, CommandModifier.ALL.toString());
			}
		}
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());

	}

	/**
	 * DSX1 aids go to the per-port routine. Otherwise, each run of consecutive enabled MLUs
	 * becomes one MLP aid range, and each range gets INIT-REG for the 15-minute and then the 1-day
	 * period. Errors are collected and thrown together at the end. Example: with MLUs 1 to 4, MLU
	 * 3 disabled, MLU 1 and 2 having 8 MLPs and MLU 4 having 4, the ranges are "MLP-1-1&&MLP-2-8"
	 * and "MLP-4-1&&MLP-4-4".
	 */
	public void initAllRegisterValue() {
		TL1MultiErrorsException multiErrer = null;
		ArrayList<String> arrayErrCommand = new ArrayList<String>();
		if (getAid().getAIDType().equals(AIDType.DSX1)) {
			initSpecificAllRegisterValue();
		}
		else {
			// The loop covers indices from the first MLU index up to and including the MLU count.
			int firstIndexOfMLU = getMetaLightNE().getFirstIndexOfMLU();

			boolean previosEnabled = true;
			String previosTempFrom = "MLP-" + firstIndexOfMLU + "-1";
			String previosTempTo = null;
			ArrayList<String> mlpPeerMLUs = new ArrayList<String>();
			int mluCount = getMetaLightNE().getMLUsCount();
			for (int i = firstIndexOfMLU; i <= mluCount; i++) {
				MLU mlu = getMetaLightNE().getMLU(i);
				if (mlu.isEnabled()) {
					if (previosEnabled) {
						previosTempTo = "MLP-" + i + "-" + mlu.getMLPCount();

					} else {
						previosTempFrom = "MLP-" + i + "-1";
						previosTempTo = "MLP-" + i + "-" + mlu.getMLPCount();
						previosEnabled = true;
					}
				} else {
					// A run is recorded only when the MLU just before was enabled. If the first
					// MLU is disabled, previosTempTo is still null and nothing is added.
					if (previosEnabled && previosTempTo != null) {
						mlpPeerMLUs.add(previosTempFrom + "&&" + previosTempTo);
					}
					previosEnabled = false;
					previosTempFrom = null;
					previosTempTo = null;
				}
			}
			// This records the last run, which has no disabled MLU after it to close it.
			if (previosTempFrom != null && previosTempTo != null) {
				mlpPeerMLUs.add(previosTempFrom + "&&" + previosTempTo);
			}
			for (int i = 0; i < mlpPeerMLUs.size(); i++) {
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.REG,
						CommandModifier.MLP);
				cmd.setProperty(PMProperty.AIDS_RANGE, mlpPeerMLUs.get(i));
				cmd.setProperty(PMProperty.MONTYPE, CommandModifier.ALL.toString());
				cmd.setProperty(PMProperty.MONDATE, CommandModifier.ALL.toString());
				cmd.setProperty(PMProperty.MONTIME, CommandModifier.ALL.toString());
				cmd.setProperty(PMProperty.MONVAL, "0");

				cmd.setProperty(PMProperty.TMPER, TimePer.MIN_15);
				// A failure of the 15-minute command is recorded, but the 1-day command is still
				// sent. The error object is created on the first TL1 failure, so it already exists
				// whenever a message has been collected.
				try {
					getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());
				} catch (TL1ErrorException e) {
					if (multiErrer == null) {
						multiErrer = new TL1MultiErrorsException();
					}
					// A multi-error reply is split into its lines, keeping only those that contain
					// neither COMPLD nor IENE. An IENE error code is ignored. Any other code
					// contributes its description.
					if (ErrorCode.MERR.equals(e.getTL1Error().getErrorCode())) {
						CLine[] errLines = e.getTL1Error().getLines();
						for (CLine line : errLines) {
							String tempStr = line.toString();
							if (!tempStr.contains("COMPLD") && !tempStr.contains("IENE")) {
								arrayErrCommand.add(line.toString());
							}
						}
					} else if (!ErrorCode.IENE.equals(e.getTL1Error().getErrorCode()))
						arrayErrCommand.add(e.getTL1Error().getErrorDescription());
				}
				cmd.setProperty(PMProperty.TMPER, TimePer.DAY_1);
				try {
					getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());
				} catch (TL1ErrorException e) {
					if (multiErrer == null) {
						multiErrer = new TL1MultiErrorsException();
					}
					if (ErrorCode.MERR.equals(e.getTL1Error().getErrorCode())) {
						CLine[] errLines = e.getTL1Error().getLines();
						for (CLine line : errLines) {
							String tempStr = line.toString();
							if (!tempStr.contains("COMPLD") && !tempStr.contains("IENE")) {
								arrayErrCommand.add(line.toString());
							}
						}
					} else if (!ErrorCode.IENE.equals(e.getTL1Error().getErrorCode()))
						arrayErrCommand.add(e.getTL1Error().getErrorDescription());
				}
			}
		}
		// The method throws only if at least one message survived the filtering. Other exception
		// types are not caught and end the method at once.
		if (arrayErrCommand.size() != 0) {
			multiErrer.setArrayCommand(arrayErrCommand);
			throw (multiErrer);
		}
	}

	/**
	 * init all register values on the enabled DSx1 ports
	 */
	public void initSpecificAllRegisterValue() {
		List<CAid> aids = new ArrayList<CAid>();
		for (int i = 0; i < getMetaLightNE().getCESPortCount(); i++) {
			for (int j = 0; j < getMetaLightNE().getDSx1PortCount(); j++) {
				DSx1Port dsx1Port = getMetaLightNE().getDSx1Port(i + 1, j + 1);
				if (dsx1Port.isEnabled()) {
					aids.add(dsx1Port.getAid());
				}
			}
		}
		for (int i = 0; i < aids.size(); i++) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.REG, aids.get(i));
			cmd.setProperty(PMProperty.MONTYPE, CommandModifier.ALL.toString());
			cmd.setProperty(PMProperty.MONDATE, CommandModifier.ALL.toString());
			cmd.setProperty(PMProperty.MONTIME, CommandModifier.ALL.toString());
			cmd.setProperty(PMProperty.MONVAL, "0");

			cmd.setProperty(PMProperty.TMPER, TimePer.MIN_15);
			try {
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());
			} catch (TL1ErrorException e) {
				DebugUtil.printStackTrace(e, 0);
			}
			cmd.setProperty(PMProperty.TMPER, TimePer.DAY_1);
			try {
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());
			} catch (TL1ErrorException e) {
				DebugUtil.printStackTrace(e, 0);
			}

		}

	}

	/**
	 * One instance per monitored location. The location passed to the constructor is sent as
	 * MODE_LOCN on both its read and its write command, so near-end, far-end and line modes are
	 * addressed separately.
	 */
	public static class PMMode extends ConfigurableAgentEntity {

		/**
		 * This map is shared by all instances. It links each mode property to the name of the
		 * field that holds its value, and it is filled once when the class loads.
		 */
		private static Map<Property, String> prop;

		static {
			try {
				prop = new HashMap<Property, String>();
				associateProperty(prop, PMMode.class, PMProperty.MODE_LOCN, "loc");
				associateProperty(prop, PMMode.class, PMProperty.MODE_TYPE, "type");
				associateProperty(prop, PMMode.class, PMProperty.PM_STATE, "state");
				associateProperty(prop, PMMode.class, PMProperty.MODE_LIST, "modes_list");
			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException(
						"One of the PerformanceMonitoring.PMMode fields not found");
			}
		}

		/**
		 * loc, type, state and modes_list are the fields named in the property map. location is
		 * the fixed location given at construction and used in commands.
		 */
		private Location loc;
		private ModeType type;
		private PMState state;
		private String modes_list;
		private ModeType[] modes;
		private Location location;

		private PMMode(CAid aid, MetaLightNE ne, Location loc) {
			super(aid, ne);
			this.location = loc;
		}

		public Location getLocation(){
			return location;
		}

		/**
		 * Records a pending change under the field name "type", matching the property map, instead
		 * of assigning the field directly; setPMState does the same with "state".
		 */
		public void setModeType(ModeType type) {
			super.addSetCall("type", type);
		}

		public void setPMState(PMState state) {
			super.addSetCall("state", state);
		}

		/**
		 * Splits modes_list on '&' and drops NONE entries. For example, "L&NONE&P" gives [L, P],
		 * and a null or empty list gives an empty array.
		 */
		public ModeType[] getModeTypes() {
			if (modes_list != null && modes_list.length() > 0) {
				Tokenizer t = new Tokenizer(modes_list, "&");
				ArrayList<ModeType> list = new ArrayList<ModeType>();
				for (int i = 0; i < t.countTokens(); i++) {
					ModeType type = ModeType.valueOf(t.getTokenAt(i));
					if (type != ModeType.NONE) {
						list.add(type);
					}
				}
				ModeType[] types = new ModeType[list.size()];
				list.toArray(types);
				return types;
			} else {
				return new ModeType[0];
			}
		}

		public String getModeTypesStr() {

			return modes_list;
		}

		@Override
		protected MetaLightCommand getUpdateCommand() {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.PMMODE,
					getAid());
			cmd.setProperty(PMProperty.MODE_LOCN, location);
			return cmd;
		}

		@Override
		protected MetaLightCommand getRefreshCommand() {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMMODE,
					getAid());
			cmd.setProperty(PMProperty.MODE_LOCN, location);
			return cmd;
		}

		/**
		 * Returns the shared static map itself, not a copy.
		 */
		public Map<Property, String> getProperties() {

			return prop;
		}

	}

	/**
	 * Decided from the aid prefix and the NE flag, not from the entity's class. Both must hold.
	 */
	private boolean isRepeaterSupported() {
		return getAid().getPrefix().equals(AIDPrefix.MLP)
				&& ne.isSupported(SupportItem.PM_REPEATER);
	}

	private boolean isCFMMEP(){
		return entity instanceof CfmMEP;
	}

	public ConfigurableAgentEntity getEntity(){
		return entity;
	}
	
    /**
     * Destroys the array-layout modes and the retrieved PM data entries, and nulls them, before
     * the base class cleanup runs.
     */
    public void destroy() {
    	if(pmmode!=null){
    		for(int i=0;i< pmmode.length;i++){
    			pmmode[i].destroy();
    			pmmode[i] = null;
    		}
    		pmmode=null;
    	}
    	
    	if(pmData!=null){
    		for(int i=0;i< pmData.length;i++){
    			pmData[i].destroy();
    			pmData[i] = null;
    		}
    		pmData=null;
    	}
        super.destroy();
    }

}
