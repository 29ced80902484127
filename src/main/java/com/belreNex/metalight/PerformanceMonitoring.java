/*
 * Gives one network-element entity access to its performance-monitoring (PM) data and modes, and
 * resets its PM registers, by building TL1 commands with MetaLightCommand and running them over
 * the element's interface. A static table maps each PMKey to the monitoring types allowed for it,
 * with the locations and directions each type accepts. getMonTypeKey chooses the key from the
 * entity's class, its AID type and the element's supported features. PM modes are held as PMMode
 * children: one per location for MLP repeater and CFM MEP entities, otherwise a near-end and an
 * optional far-end mode. Data retrieval does the blocking TL1 exchange off the Swing event thread,
 * then rebuilds the shared pmData array on that thread.
 */
package com.belreNex.metalight;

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
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties210.PMProperty;
import com.belreNex.mlenum.DS1FormatSignal;
import com.belreNex.mlenum.DS3FormatSignal;
import com.belreNex.mlenum.DS3Type;
import com.belreNex.mlenum.MonType;
import com.belreNex.mlenum.TimePer;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.PMKey;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public class PerformanceMonitoring extends AgentEntity{

	/**
	 * Suffixes appended to a numeric level to form the MONLEVEL text. For example,
	 * refreshPMData(type) sends "0" + UP_VALUE, which is "0-UP".
	 */
	public static final  String UP_VALUE = "-UP";
	public static final  String DOWN_VALUE = "-DN";
	public static final int DEFAULT_INIT_VALUE = 0;
	public static final int VIEW_DEFAULT_VALUE = 1;
	/**
	 * This is the same value as Integer.MAX_VALUE, the largest count a Java int can hold.
	 */
	public static final int MAX_COUNTER_VALUE = 2147483647;
	public static final int MIN_COUNTER_VALUE = 0;
	/**
	 * Filled once by the static initializer below and only read afterwards. The outer key is a
	 * PMKey chosen by getMonTypeKey. The inner map goes from each allowed MonType to the locations
	 * and directions that type accepts.
	 */
	private final static Map<PMKey, HashMap<MonType, MonTypeParams>> availableMonTypes = new HashMap<PMKey, HashMap<MonType, MonTypeParams>>();
	private int [] timeout = {60000};

	static{
		// Each block follows the same steps: store an empty map under the key, fetch it back into
		// map, then fill it. The writes land in the map already held by availableMonTypes.
		availableMonTypes.put(PMKey.T1PORT_KEY, new HashMap<MonType,MonTypeParams>());
		HashMap<MonType,MonTypeParams> map = availableMonTypes.get(PMKey.T1PORT_KEY);
		// For this key, ALL and UCSS_L accept both receive and transmit. Every other type here is
		// receive-only.
		map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));
		map.put(MonType.CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.CV_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ES_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SES_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SAS_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UAS_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.FC_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));

		availableMonTypes.put(PMKey.T1PORT_UNFR, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.T1PORT_UNFR);
		map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));
		map.put(MonType.CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));

		availableMonTypes.put(PMKey.E1PORT_UNFR, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.E1PORT_UNFR);
		map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));
		map.put(MonType.CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));

		availableMonTypes.put(PMKey.T1CHANNEL, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.T1CHANNEL);
		map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));
		map.put(MonType.UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));
		// SUSS_L is transmit-only, the reverse of most entries in this table.
		map.put(MonType.SUSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.TRMT} ));

		availableMonTypes.put(PMKey.T3_CBIT, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.T3_CBIT);
		map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));
		map.put(MonType.CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.CVP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ESP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SESP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SAS_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UASP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.FC_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));

		availableMonTypes.put(PMKey.T3_M13, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.T3_M13);
		// For M13 framing, ALL is receive-only, and no type under this key takes TRMT.
		map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.CVP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ESP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SESP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SAS_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UASP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.FC_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));

		availableMonTypes.put(PMKey.T3_UNFR, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.T3_UNFR);
		map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));
		map.put(MonType.CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));

		// This set includes every C-bit type plus UCSS_L and the ATM-specific counters from OCD to
		// ATMAVGBW.
		availableMonTypes.put(PMKey.T3_ATM, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.T3_ATM);
		map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));
		map.put(MonType.CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.CVP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ESP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SESP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SAS_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UASP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.FC_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));
		map.put(MonType.OCD, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.DHECV, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));
		map.put(MonType.CHECV, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.CELLS, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));
		map.put(MonType.OVFL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ATMAVGBW, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		
		availableMonTypes.put(PMKey.HSL, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.HSL);
		map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ES_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SES_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UAS_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		
		availableMonTypes.put(PMKey.MLP, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.MLP);
		map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UASL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.CVL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		
		availableMonTypes.put(PMKey.ML50_MLP_TCA, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.ML50_MLP_TCA);
		map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UASL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.LOSWSL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.CVL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		
		availableMonTypes.put(PMKey.MLP_WITH_REP, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.MLP_WITH_REP);
		// Eighteen locations: NEND, FEND and LINE_1 to LINE_16. That count matches the eighteen
		// ModeType.L entries that getAvailablePMModeType returns for MLP_WITH_REP. The same array
		// is passed to every entry of this key.
		Location[] loactions = new Location[]{Location.NEND, Location.FEND, Location.LINE_1, Location.LINE_2,
			Location.LINE_3, Location.LINE_4, Location.LINE_5, Location.LINE_6, Location.LINE_7, Location.LINE_8,
			Location.LINE_9, Location.LINE_10, Location.LINE_11, Location.LINE_12, Location.LINE_13, Location.LINE_14,
			Location.LINE_15, Location.LINE_16};
		map.put(MonType.ALL, new MonTypeParams(loactions, new Direction[]{Direction.RCV} ));
		map.put(MonType.ESL, new MonTypeParams(loactions, new Direction[]{Direction.RCV} ));
		map.put(MonType.SESL, new MonTypeParams(loactions, new Direction[]{Direction.RCV} ));
		map.put(MonType.UASL, new MonTypeParams(loactions, new Direction[]{Direction.RCV} ));
		map.put(MonType.LOSWSL, new MonTypeParams(loactions, new Direction[]{Direction.RCV} ));
		map.put(MonType.CVL, new MonTypeParams(loactions, new Direction[]{Direction.RCV} ));

		availableMonTypes.put(PMKey.MLP_WITH_REP_P2MP, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.MLP_WITH_REP_P2MP);
		// Ten locations: NEND, FEND and LINE_1 to LINE_8. They pair with the ten ModeType.L
		// entries returned for MLP_WITH_REP_P2MP.
		Location[] loactionsp2mp = new Location[]{Location.NEND, Location.FEND, Location.LINE_1, Location.LINE_2,
			Location.LINE_3, Location.LINE_4, Location.LINE_5, Location.LINE_6, Location.LINE_7, Location.LINE_8};
		map.put(MonType.ALL, new MonTypeParams(loactionsp2mp, new Direction[]{Direction.RCV} ));
		map.put(MonType.ESL, new MonTypeParams(loactionsp2mp, new Direction[]{Direction.RCV} ));
		map.put(MonType.SESL, new MonTypeParams(loactionsp2mp, new Direction[]{Direction.RCV} ));
		map.put(MonType.UASL, new MonTypeParams(loactionsp2mp, new Direction[]{Direction.RCV} ));
		map.put(MonType.LOSWSL, new MonTypeParams(loactionsp2mp, new Direction[]{Direction.RCV} ));
		map.put(MonType.CVL, new MonTypeParams(loactionsp2mp, new Direction[]{Direction.RCV} ));

		availableMonTypes.put(PMKey.E1_MODEL_MLP_PORT, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.E1_MODEL_MLP_PORT);
		map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.LOSWSL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.CVL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UASL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		
		availableMonTypes.put(PMKey.E1_NODEL_E1_PORT, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.E1_NODEL_E1_PORT);
		map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SUSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.TRMT} ));
		map.put(MonType.UAS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));
		
		availableMonTypes.put(PMKey.DSX1, new HashMap<MonType,MonTypeParams>());
		Location[] loactionsDsx1 = new Location[]{Location.NEND};
		map = availableMonTypes.get(PMKey.DSX1);
		// DSX1 uses the type names without underscores (CVL, ESL, …), unlike the T1 and T3 keys.
		map.put(MonType.ALL, new MonTypeParams( new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));
		map.put(MonType.CVL, new MonTypeParams( new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ESL, new MonTypeParams( new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SESL, new MonTypeParams( new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UCSSL, new MonTypeParams( new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT} ));
		map.put(MonType.SUSSL, new MonTypeParams( new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.CVP, new MonTypeParams( new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.ESP, new MonTypeParams( new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SESP, new MonTypeParams( new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.SASP, new MonTypeParams( new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.FCP, new MonTypeParams( new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		map.put(MonType.UASP, new MonTypeParams( new Location[]{Location.NEND}, new Direction[]{Direction.RCV} ));
		
		availableMonTypes.put(PMKey.CFMMEP, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.CFMMEP);
		// FD and FDV are limited to LINE_1 through LINE_5. ALL, FL and FLR take the full list from
		// Location.getCfmMEPValues(). Direction.NA is the only direction for any CFM MEP type.
		Location[] loactionsFD = new Location[]{Location.LINE_1, Location.LINE_2, Location.LINE_3, Location.LINE_4, Location.LINE_5};
		map.put(MonType.ALL, new MonTypeParams( Location.getCfmMEPValues(), new Direction[]{Direction.NA} ));
		map.put(MonType.FL, new MonTypeParams( Location.getCfmMEPValues(), new Direction[]{Direction.NA} ));
		map.put(MonType.FLR, new MonTypeParams( Location.getCfmMEPValues(), new Direction[]{Direction.NA} ));
		map.put(MonType.FD, new MonTypeParams( loactionsFD, new Direction[]{Direction.NA} ));
		map.put(MonType.FDV, new MonTypeParams( loactionsFD, new Direction[]{Direction.NA} ));

		availableMonTypes.put(PMKey.MLP_DMT, new HashMap<MonType,MonTypeParams>());
		// These location and direction arrays are shared by most DMT entries. CVP and FECC build
		// their own location arrays.
		Location[] locationDMT = new Location[]{Location.NEND, Location.FEND};
		Direction[] directionDMT = new Direction[]{Direction.RCV};
		map = availableMonTypes.get(PMKey.MLP_DMT);
		map.put(MonType.ALL, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.CVL, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.CVP, new MonTypeParams( new Location[]{Location.NEND, Location.FEND}, directionDMT ));
		map.put(MonType.ESL, new MonTypeParams( locationDMT, directionDMT ));
		// FECC accepts only the far end. Every other DMT type accepts both ends.
		map.put(MonType.FECC, new MonTypeParams( new Location[]{Location.FEND}, directionDMT ));
		map.put(MonType.FECSL, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.LOSL, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.LOSSL, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.SESL, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.UASL, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.FINITFLT, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.FINITSUM, new MonTypeParams( locationDMT, directionDMT ));
		// INM_IAT and INM_INPEQ appear here as types, and below as keys with their own numbered
		// sub-types.
		map.put(MonType.INM_IAT, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ, new MonTypeParams( locationDMT, directionDMT ));

		// getMonTypeKey never returns INM_IAT or INM_INPEQ. These two maps are reached only
		// through getAvailableMonTypes(PMKey).
		availableMonTypes.put(PMKey.INM_IAT, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.INM_IAT);
		map.put(MonType.INM_IAT0, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_IAT1, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_IAT2, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_IAT3, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_IAT4, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_IAT5, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_IAT6, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_IAT7, new MonTypeParams( locationDMT, directionDMT ));
		
		availableMonTypes.put(PMKey.INM_INPEQ, new HashMap<MonType,MonTypeParams>());
		map = availableMonTypes.get(PMKey.INM_INPEQ);
		map.put(MonType.INM_INPEQ1, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ2, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ3, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ4, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ5, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ6, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ7, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ8, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ9, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ10, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ11, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ12, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ13, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ14, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ15, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ16, new MonTypeParams( locationDMT, directionDMT ));
		map.put(MonType.INM_INPEQ17, new MonTypeParams( locationDMT, directionDMT ));
	}

	/**
	 * SimpleDateFormat is not thread-safe, so each caller gets its own copy of this template
	 * instance.
	 */
	private static final DateFormat formatter = new SimpleDateFormat("MM-dd,HH-mm");

	/**
	 * Formats with the pattern MM-dd,HH-mm. Callers split the result at the comma, sending the
	 * part before it as MONDATE and the part after it as MONTIME.
	 */
	public static DateFormat getDateFormat() {
		return (DateFormat) formatter.clone();
	}

	/**
	 * Stores field under prop in map, replacing any earlier entry for the same property.
	 */
	private static void associateProperty(Map<Property, String> map, Class<?> c, Property prop, String field) throws NoSuchFieldException {
		map.put(prop, field);
	} 

	/**
	 * Holds the PM mode of one location of the owning entity. Setters queue named set calls
	 * through addSetCall, and getProperties maps PMProperty values to field names.
	 * getUpdateCommand and getRefreshCommand both carry MODE_LOCN, so several PMMode objects can
	 * share one AID and still address different locations.
	 */
	public static class PMMode extends ConfigurableAgentEntity{

		/**
		 * Static, so every PMMode instance returns the same map from getProperties.
		 */
		private static Map<Property, String> prop;
		/**
		 * The property map names loc for MODE_LOCN. location is the field set at construction, and
		 * it is the one getLocation and both commands use.
		 */
		private Location loc;
		private ModeType type;
		private PMState state;
		/**
		 * Mapped to MODE_LIST. It is the "&"-separated text that getModeTypes parses and that
		 * isEnabled depends on.
		 */
		private String modes_list;
		private ModeType[] modes;
		private Location location;

		static{
			// A NoSuchFieldException is turned into InternalSoftwareException, so a failure here
			// fails class initialisation instead of leaving prop half-filled.
			try{
				prop = new HashMap<Property, String>();
				
				PerformanceMonitoring.associateProperty(prop, PMMode.class, PMProperty.MODE_LOCN, "loc");
				PerformanceMonitoring.associateProperty(prop, PMMode.class, PMProperty.MODE_TYPE, "type");
				PerformanceMonitoring.associateProperty(prop, PMMode.class, PMProperty.PM_STATE, "state");
				PerformanceMonitoring.associateProperty(prop, PMMode.class, PMProperty.MODE_LIST, "modes_list");
			}catch(NoSuchFieldException exc){
				throw new InternalSoftwareException("One of the PerformanceMonitoring.PMMode fields not found");
			}
		}

		/**
		 * Private, so only the enclosing class creates modes: one per location it tracks.
		 */
		private PMMode(CAid aid, MetaLightNE ne, Location loc){
			super(aid,ne);
			this.location = loc;
		}


		public Location getLocation(){
			return location;
		}
		/**
		 * Sets the mode type of this PMMode.
		 * @param type the mode type to set
		 */
		public void setModeType(ModeType type){
			// The name "type" must match the field name mapped to MODE_TYPE in the static block.
			super.addSetCall("type", type);
		}

		/**
		 * Sets the PM state of this PMMode.
		 * @param state the state to set
		 */
		public void setPMState(PMState state){
			// The name "state" must match the field name mapped to PM_STATE in the static block.
			super.addSetCall("state", state);
		}

		/**
		 * Splits modes_list with Tokenizer on "&", converts each token with ModeType.valueOf and
		 * skips NONE. For a list such as L&NONE&P, the result holds L and P. A null or empty list
		 * gives an empty array, never null, which is what isEnabled relies on.
		 */
		public ModeType[] getModeTypes(){
			if(modes_list == null || modes_list.length() <= 0){
				return new ModeType[0];
			}else{
				Tokenizer t = new Tokenizer(modes_list, "&");
				ArrayList<ModeType> list = new ArrayList<ModeType>();
				for(int i = 0; i < t.countTokens(); i++){
					ModeType type = ModeType.valueOf(t.getTokenAt(i));
					if(type == ModeType.NONE){
						continue;
					} else {
						list.add(type);
					}
				}
				ModeType[] types = new ModeType[list.size()];
				list.toArray(types);
				return types;
			}
		}

		/**
		 * Returns the raw text as held, which may be null before any refresh has filled it.
		 */
		public String getModeTypesStr(){
			return modes_list;
		}

		/**
		 * SET-PMMODE for this AID and location. The mode settings queued through addSetCall are
		 * not added here.
		 */
		protected MetaLightCommand getUpdateCommand(){
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.PMMODE, getAid());
			cmd.setProperty(PMProperty.MODE_LOCN, location);
			return cmd;
		}

		/**
		 * RTRV-PMMODE limited to this mode's location, so each PMMode refreshes only its own
		 * entry.
		 */
		protected MetaLightCommand getRefreshCommand(){
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMMODE, getAid());
			cmd.setProperty(PMProperty.MODE_LOCN, location);
			return cmd;
		}


		public Map<Property, String> getProperties(){
			return prop;
		}
	}

	/**
	 * Null when the element lacks PM_LOC_FEND, and also for repeater and CFM MEP entities, which
	 * use the pmmode array instead.
	 */
	private PMMode pmmode_fend;
	private PMMode pmmode_nend;
	/**
	 * Built only for repeater and CFM MEP entities, with one entry per value of
	 * Location.getAllValues.
	 */
	private PMMode [] pmmode;
	/**
	 * Holds the result of the most recent retrieval. It is replaced as a whole on the Swing event
	 * thread by each refreshPMData variant.
	 */
	private PMData [] pmData;
	/**
	 * The wrapped entity. Its class decides the PMKey and whether CFM MEP handling applies.
	 */
	private ConfigurableAgentEntity entity;

	/**
	 * The AID is taken from the wrapped entity, so every PMMode and command here addresses that
	 * entity. The choice between the per-location array and the NEND/FEND pair must stay in step
	 * with refresh and getPMMode, which branch on the same tests.
	 */
	public PerformanceMonitoring(ConfigurableAgentEntity entity, MetaLightNE ne){
		super(entity.getAid(), ne);
		this.entity = entity;

		// Raises the TCP timeout for this object above the default before any PM command is sent.
		this.setTcpTimeout(new int[]{120000});
		if(isRepeaterSupported() || isCFMMEP()){
			// The PM_REPEATER_P2MP flag picks which set of locations getAllValues returns.
			Location [] locations = Location.getAllValues(ne.isSupported(SupportItem.PM_REPEATER_P2MP));
			pmmode = new PMMode [locations.length];
			for(int i = 0; i < locations.length; i++){
				pmmode [i] = new PMMode(getAid(), ne, locations[i]);
			}
		}else {
			pmmode_nend = new PMMode(getAid(), ne, Location.NEND);
			if(ne.isSupported(SupportItem.PM_LOC_FEND)){
				pmmode_fend = new PMMode(getAid(), ne, Location.FEND);
			}else{      
				pmmode_fend = null;
			}
		}
	}


	/**
	 * Refreshes every PMMode this object holds, using the same branches as the constructor. The
	 * far-end mode is refreshed only when PM_LOC_FEND is supported, which is exactly when the
	 * constructor created it.
	 */
	public void refresh(){
		if(isRepeaterSupported()){
			Location [] locations = Location.getAllValues(getMetaLightNE().isSupported(SupportItem.PM_REPEATER_P2MP));
			for(int i = 0; i < locations.length; i++){
				pmmode[i].refresh();
			}
		}else if(isCFMMEP()){
			// For CFM MEP entities, the loop bound comes from getCfmMEPValues and is applied to
			// the pmmode array built from getAllValues.
			Location [] locations = Location.getCfmMEPValues();
			for(int i = 0; i < locations.length; i++){
				pmmode[i].refresh();
			}
		}else{
			if(getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND))
				pmmode_fend.refresh();
			pmmode_nend.refresh();
		}
	}


	/**
	 * Any database-change autonomous message re-reads all modes; the message contents are not
	 * examined.
	 */
	void handleDBCHG(TL1Autonomous msg){
		refresh();
	}

	/**
	 * Returns the performance monitoring mode object for the 
	 * specified location. 
	 */
	public PMMode getPMMode(Location loc){

		// The inner if has no braces and belongs only to this FEND test. Other locations skip
		// straight to the lookup below.
		if(loc == Location.FEND)
			if(!getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND) && !isRepeaterSupported() && !isCFMMEP()){
				throw new InternalSoftwareException("PM Mode of type FEND is not supported by MetaLIGHT");
			}


		if(isRepeaterSupported() || isCFMMEP()){
			for(int i = 0; i < pmmode.length; i++){
				if(loc != null && pmmode[i].getLocation().equals(loc)){
					return pmmode[i];
				}
			}
			return null;
		}else {
			return loc == Location.NEND ? pmmode_nend : loc == Location.FEND ? pmmode_fend : null;
		}
	}

	/**
	 * Returns true if the performance monitoring on this AgentEntity is enabled at the
	 * near-end, and false otherwise.
	 */
	public boolean isEnabled(){
		// pmmode_nend is null for repeater and CFM MEP entities, so their NEND entry is looked up.
		PMMode nend = pmmode_nend != null ? pmmode_nend : getPMMode(Location.NEND);
		// A mode list that parses to no types, such as one holding only NONE, counts as disabled.
		return nend != null && nend.getModeTypes().length > 0;
	}

	/**
	 * Returns an array of available PM monitoring type for this 
	 * AgentEntity.
	 */
	public MonType[] getAvailableMonTypes(){
		
		// The order of the returned types follows HashMap iteration, not the order of the static
		// block, so ALL need not come first.
		Map<MonType, MonTypeParams> montypeMap = availableMonTypes.get(getMonTypeKey()); 
		MonType[] types = new MonType[montypeMap.size()];
		montypeMap.keySet().toArray(types);		
		return types;
	}


	/**
	 * Looks up an explicit key. This is the only way to reach the INM_IAT and INM_INPEQ maps.
	 */
	public MonType[] getAvailableMonTypes(PMKey key){
		Map<MonType, MonTypeParams> montypeMap = availableMonTypes.get(key); 
		MonType[] types = new MonType[montypeMap.size()];
		montypeMap.keySet().toArray(types);
		return types;
	}
	
	/**
	 * Returns the locations and directions allowed for type on this entity's key. The result is
	 * null when type is not listed for that key.
	 */
	public MonTypeParams getMonTypeValidParams(MonType type){
		Map<MonType, MonTypeParams> montypeMap = availableMonTypes.get(getMonTypeKey());
		return montypeMap.get(type);
	}
	
	
	/**
	 * The checks run in a fixed order. T1Channel comes first, then the T3 AID type, then the
	 * entity classes, then CFM MEP. For MLP, the features are tried in turn: DMT, then
	 * PM_REPEATER, then PM_REPEATER_P2MP, then ML50_PM_THRESHOLD. An MLP with both repeater flags
	 * gets MLP_WITH_REP_P2MP. If DMT is also supported, it gets MLP_DMT. The method returns null
	 * when nothing matches, including a T3 whose FTM is none of CBIT, M13 or UNFR.
	 */
	private PMKey getMonTypeKey() {
		PMKey key = null;
		if(entity instanceof T1Channel){
			key = PMKey.T1CHANNEL;
		} else if(getAid().getAIDType() == AIDType.T3){
			// The system-wide DS3 type outranks the port's own framing. Any T3 on an ATM system
			// uses T3_ATM.
			if(getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.ATM){
				key = PMKey.T3_ATM;
			} else if(((T3Port) entity).getFTM() == DS3FormatSignal.CBIT){
				key = PMKey.T3_CBIT;
			} else if (((T3Port) entity).getFTM() == DS3FormatSignal.M13){
				key = PMKey.T3_M13;
			} else if (((T3Port) entity).getFTM() == DS3FormatSignal.UNFR){
				key = PMKey.T3_UNFR;
			}
		} else if(entity instanceof T1Port){
			if(((T1Port) entity).getFTM() == DS1FormatSignal.UNFR){
				key = PMKey.T1PORT_UNFR;
			}else{
				key = PMKey.T1PORT_KEY;
			}
		} else if(entity instanceof HSL){
			key = PMKey.HSL;
		} else if(entity instanceof MLP){
			if(getMetaLightNE().isSupported(SupportItem.DMT)){
				key = PMKey.MLP_DMT;
			} else if(getMetaLightNE().isSupported(SupportItem.PM_REPEATER)) {
				if(getMetaLightNE().isSupported(SupportItem.PM_REPEATER_P2MP)) {
					key = PMKey.MLP_WITH_REP_P2MP;
				} else {
					key = PMKey.MLP_WITH_REP;
				}
			} else if(getMetaLightNE().isSupported(SupportItem.PM_REPEATER_P2MP)) {
				key = PMKey.MLP_WITH_REP_P2MP;
			} else if(getMetaLightNE().isSupported(SupportItem.ML50_PM_THRESHOLD)) {
				key = PMKey.ML50_MLP_TCA;
			}  else {
				key = PMKey.MLP;
			}
		} else if(entity instanceof E1Port){
			
			// Every E1Port maps to the unframed key. This method never returns E1_MODEL_MLP_PORT
			// or E1_NODEL_E1_PORT.
			key = PMKey.E1PORT_UNFR;
		} else if(entity instanceof DSx1Port){			
			key = PMKey.DSX1;
		} else if(isCFMMEP()){
			key = PMKey.CFMMEP;
		}
		return key;
	}

	/**
	 * Returns a fixed mode-type list for each key. The repeater lists have one L per location in
	 * the static table: 18 for MLP_WITH_REP and 10 for MLP_WITH_REP_P2MP. A null key, INM_IAT
	 * (which breaks out of the switch) and any unlisted key such as INM_INPEQ all end in
	 * InternalSoftwareException.
	 */
	public ModeType[] getAvailablePMModeType(){
		PMKey key = getMonTypeKey();
		if(key != null){
			switch(key){
			case CFMMEP: return new ModeType[]{ModeType.P, ModeType.P, ModeType.P, ModeType.P, ModeType.P, ModeType.P, ModeType.P};
			case DSX1: return new ModeType[]{ModeType.L, ModeType.P};
			case E1_MODEL_MLP_PORT: return new ModeType[]{ModeType.L};
			case E1_NODEL_E1_PORT: return new ModeType[]{ModeType.L};
			case E1PORT_UNFR: return new ModeType[]{ModeType.L};
			case HSL: return new ModeType[]{ModeType.P};
			case INM_IAT: break;
			case ML50_MLP_TCA: return new ModeType[]{ModeType.L};
			case MLP: return new ModeType[]{ModeType.L};
			case MLP_DMT: return new ModeType[]{ModeType.L, ModeType.L, ModeType.P,ModeType.P};
			case MLP_WITH_REP: return new ModeType[]{ModeType.L,ModeType.L,ModeType.L
					,ModeType.L,ModeType.L,ModeType.L
					,ModeType.L,ModeType.L,ModeType.L
					,ModeType.L,ModeType.L,ModeType.L
					,ModeType.L,ModeType.L,ModeType.L
					,ModeType.L,ModeType.L,ModeType.L};
			case MLP_WITH_REP_P2MP: return new ModeType[]{ModeType.L,ModeType.L,ModeType.L
					,ModeType.L,ModeType.L,ModeType.L
					,ModeType.L,ModeType.L,ModeType.L
					,ModeType.L};
			case T1CHANNEL: return new ModeType[]{ModeType.L};
			case T1PORT_KEY: return new ModeType[]{ModeType.L, ModeType.P};
			case T1PORT_UNFR: return new ModeType[]{ModeType.L};
			case T3_ATM: return new ModeType[]{ModeType.L, ModeType.P, ModeType.SEG};
			case T3_CBIT: return new ModeType[]{ModeType.L, ModeType.P};
			case T3_M13: return new ModeType[]{ModeType.L, ModeType.P};
			case T3_UNFR: return new ModeType[]{ModeType.L};
			default:
				throw new InternalSoftwareException("No available PM Mode could be found");
			}
		}
		throw new InternalSoftwareException("No available PM Mode could be found");
	}


	/**
	 * Called on the Swing event thread, the refresh is only queued, so this returns the previous
	 * pmData, which may be null. Called on any other thread, it returns the newly built array.
	 */
	public PMData[] getPMData(MonType type, int from, String valueType, Location loc, Direction dir, TimePer period, Date begining, boolean currentDate){
		refreshPMData(type, from, valueType, loc, dir, period, begining, currentDate);
		return pmData;
	}

	public PMData[] getPMData(){
		refreshPMData();
		return pmData;
	}

	public PMData[] getPMData(MonType type){
		refreshPMData(type);
		return pmData;
	}

	/**
	 * Builds RTRV-PM from the arguments. MONLEVEL joins from and valueType, so from=10 with
	 * UP_VALUE gives "10-UP". When currentDate is true, no MONDATE or MONTIME is sent. Otherwise
	 * begining supplies both, or both are ALL when begining is null. A null period sends two
	 * requests, 15-minute then 1-day, and the results are joined in that order.
	 */
	private void refreshPMData(final MonType type, final int from, final String valueType, final Location loc, final Direction dir, final TimePer period, final Date begining, final boolean currentDate){
		// The TL1 exchange blocks, so on the event thread the call is re-queued to the element's
		// TL1 worker and returns at once. The worker then re-enters this method off the event
		// thread and takes the path below.
		if(SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				public void run(){
					refreshPMData(type, from, valueType, loc, dir, period, begining, currentDate);
				}
			});
			return;
		}
		MetaLightCommand cmd = null;
		try{
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PM, getAid());
			cmd.setProperty(PMProperty.MONTYPE, type);
			cmd.setProperty(PMProperty.MONLEVEL, String.valueOf(from) + valueType);
			cmd.setProperty(PMProperty.LOCATION, loc);
			cmd.setProperty(PMProperty.DIRECTION, dir);
			if(!currentDate){
				if(begining != null){
					String date_str = PerformanceMonitoring.getDateFormat().format(begining);
					StringTokenizer t = new StringTokenizer(date_str, ",");
					cmd.setProperty(PMProperty.MONDATE, t.nextToken());
					cmd.setProperty(PMProperty.MONTIME, t.nextToken());
				}else{
					cmd.setProperty(PMProperty.MONDATE, "ALL");
					cmd.setProperty(PMProperty.MONTIME, "ALL");
				}
			}			
		}catch(TL1ErrorException exc){
			throw exc;
		}

		final CLine [] lines1;
		final CLine [] lines2;
		// With three 15-minute lines and two 1-day lines, pmData ends up with five entries.
		// Indices 0 to 2 come from lines1 and indices 3 and 4 from lines2.
		if(period != null){
			cmd.setProperty(PMProperty.TMPER, period);
			lines1 = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();
			lines2 = new CLine [0];
		}else{
			cmd.setProperty(PMProperty.TMPER, TimePer.MIN_15);
			lines1 = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();
			cmd.setProperty(PMProperty.TMPER, TimePer.DAY_1);
			lines2 = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();
		}
		try{
			// invokeAndWait makes the worker wait until pmData has been swapped on the Swing
			// thread. An exception thrown inside run comes back wrapped, and ExcHandler handles
			// it.
			SwingUtilities.invokeAndWait(new Runnable(){
				public void run(){
					if(pmData != null){
						for(int i = 0; i < pmData.length; i++){
							pmData[i] = null;
						}
						pmData = null;
						System.gc();
					}
					pmData = new PMData [lines1.length + lines2.length];
					pmData = new PMData [lines1.length + lines2.length];
					// Fills from the last index down. A line whose properties fail to apply is
					// printed, its PMData is kept as far as it was filled, and the other lines are
					// still processed.
					for(int i = lines1.length; i-- > 0; ){
						pmData[i] = new PMData(getAid(), getMetaLightNE());
						try{
							lines1[i].applyProperties(pmData[i], pmData[i].getProperties());
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Indices from lines1.length up to the total map to lines2[i - lines1.length].
					// With three and two lines, i=4 reads lines2[1] and i=3 reads lines2[0].
					for(int i = lines1.length + lines2.length; i-- > lines1.length; ){
						pmData[i] = new PMData(getAid(), getMetaLightNE());
						try{
							lines2[i - lines1.length].applyProperties(pmData[i], pmData[i].getProperties());
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});	
		}catch(Exception exc){
			new ExcHandler().handle(exc);
		}

	}

	/**
	 * Fixed query: level "0-UP", location ALL, every date and time, 1-day period only. No
	 * direction is sent.
	 */
	private void refreshPMData(final MonType type){
		if(SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				public void run(){
					refreshPMData(type);
				}
			});
			return;
		}
		MetaLightCommand cmd = null;
		try{
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PM, getAid());
			cmd.setProperty(PMProperty.MONTYPE, type);
			cmd.setProperty(PMProperty.MONLEVEL, String.valueOf(0) + UP_VALUE);
			cmd.setProperty(PMProperty.LOCATION, Location.ALL);
			cmd.setProperty(PMProperty.MONDATE, "ALL");
			cmd.setProperty(PMProperty.MONTIME, "ALL");
			cmd.setProperty(PMProperty.TMPER, TimePer.DAY_1);
		}catch(TL1ErrorException exc){
			throw exc;
		}

		final CLine [] lines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();

		try{
			SwingUtilities.invokeAndWait(new Runnable(){
				public void run(){
					if(pmData != null){
						for(int i = 0; i < pmData.length; i++){
							pmData[i] = null;
						}
						pmData = null;
						System.gc();
					}
					pmData = new PMData [lines.length];
					// No per-line catch here. A failing line ends the loop, entries below its
					// index stay null, and the exception reaches ExcHandler through invokeAndWait.
					for(int i = lines.length; i-- > 0; ){
						pmData[i] = new PMData(getAid(), getMetaLightNE());
						lines[i].applyProperties(pmData[i], pmData[i].getProperties());
					}
				}
			});	
		}catch(Exception exc){
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Asks only for MONTYPE ALL. Level, location, direction, period, date and time are left unset
	 * in the command.
	 */
	private void refreshPMData(){
		if(SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				public void run(){
					refreshPMData();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PM, getAid());
		cmd.setProperty(PMProperty.MONTYPE, CommandModifier.ALL);
		final CLine [] lines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();

		try{
			SwingUtilities.invokeAndWait(new Runnable(){
				public void run(){
					if(pmData != null){
						for(int i = 0; i < pmData.length; i++){
							pmData[i] = null;
						}
						pmData = null;
						System.gc();
					}
					pmData = new PMData [lines.length];
					for(int i = lines.length; i-- > 0; ){
						pmData[i] = new PMData(getAid(), getMetaLightNE());
						lines[i].applyProperties(pmData[i], pmData[i].getProperties());
					}
				}
			});	
		}catch(Exception exc){
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Sends INIT-REG with an explicit value on the calling thread. Unlike the retrieval methods,
	 * it does not check for the Swing event thread. Date handling matches refreshPMData: the
	 * caller's date and time when begining is given, ALL when it is null, and nothing when
	 * currentDate is true.
	 */
	public void initRegisterValue(MonType type, Integer value, Location loc, Direction dir, TimePer period, Date begining, boolean currentDate){
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.REG, getAid());
		cmd.setProperty(PMProperty.MONTYPE, type);
		cmd.setProperty(PMProperty.MONVAL, value);
		cmd.setProperty(PMProperty.LOCATION, loc);
		cmd.setProperty(PMProperty.DIRECTION, dir);
		cmd.setProperty(PMProperty.TMPER, period);
		if(!currentDate){
			if(begining != null){
				String date_str = PerformanceMonitoring.getDateFormat().format(begining);
				StringTokenizer t = new StringTokenizer(date_str, ",");
				cmd.setProperty(PMProperty.MONDATE, t.nextToken());
				cmd.setProperty(PMProperty.MONTIME, t.nextToken());
			}else{
				cmd.setProperty(PMProperty.MONDATE, CommandModifier.ALL.toString());
				cmd.setProperty(PMProperty.MONTIME, CommandModifier.ALL.toString());
			}
		}
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());	
	}

	/**
	 * DSX1 AIDs are handed to initSpecificAllRegisterValue. For every other AID, enabled MLUs are
	 * grouped into contiguous MLP ranges, and each range is reset for the 15-minute and then the
	 * 1-day period. Error text gathered from both commands of every range is thrown together at
	 * the end as one TL1MultiErrorsException.
	 */
	public void initAllRegisterValue(){
		TL1MultiErrorsException multiErrer = null;
		ArrayList<String> arrayErrCommand = new ArrayList<>();
		if(getAid().getAIDType().equals(AIDType.DSX1)){
			initSpecificAllRegisterValue(  );
		} else{
			int firstIndexOfMLU = getMetaLightNE().getFirstIndexOfMLU();
			// Starting from true, with previosTempFrom already set to the first MLU's first MLP,
			// lets a run that begins at the first MLU extend without being opened again. If that
			// MLU is disabled, previosTempTo is still null and nothing is added.
			boolean previosEnabled = true;
			String previosTempFrom = "MLP-"+firstIndexOfMLU+"-1";
			String previosTempTo = null;
			ArrayList<String> mlpPeerMLUs = new ArrayList<>();
			int mluCount= getMetaLightNE().getMLUsCount();
			// Group consecutive enabled MLUs into "from&&to" MLP ranges
			for(int i = firstIndexOfMLU; i <= mluCount; i++){
				MLU mlu = getMetaLightNE().getMLU(i);
				if(mlu.isEnabled()){
					if(previosEnabled){
						previosTempTo = "MLP-"+i+"-"+mlu.getMLPCount();
					} else{
						previosTempFrom = "MLP-"+i+"-1";
						previosTempTo = "MLP-"+i+"-"+mlu.getMLPCount();
						previosEnabled = true;
					}
				}else{
					if(previosEnabled && previosTempTo != null ) mlpPeerMLUs.add(previosTempFrom+"&&"+previosTempTo);
					previosEnabled = false;
					previosTempFrom=null;
					previosTempTo =null;
				}
			}
			if(previosTempFrom != null && previosTempTo != null) mlpPeerMLUs.add(previosTempFrom+"&&"+previosTempTo);
			for (int i= 0; i < mlpPeerMLUs.size(); i++){
			    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.REG, CommandModifier.MLP);
				cmd.setProperty(PMProperty.AIDS_RANGE, mlpPeerMLUs.get(i));
				cmd.setProperty(PMProperty.MONTYPE, CommandModifier.ALL.toString());
				cmd.setProperty(PMProperty.MONDATE, CommandModifier.ALL.toString());
				cmd.setProperty(PMProperty.MONTIME, CommandModifier.ALL.toString());
				cmd.setProperty(PMProperty.MONVAL, "0");
				cmd.setProperty(PMProperty.TMPER, TimePer.MIN_15);
				// A failure on the 15-minute reset does not stop the 1-day reset for the same
				// range, or the ranges after it.
				try{
					getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());
				}catch(TL1ErrorException e){
					if(multiErrer == null) {
						multiErrer = new TL1MultiErrorsException();
					}
					// For a multi-error reply, each response line is kept unless it contains
					// COMPLD or IENE. Any other error code is kept through its description, except
					// IENE, which is ignored.
					if(ErrorCode.MERR.equals(e.getTL1Error().getErrorCode())) {
						CLine[] errLines = e.getTL1Error().getLines();
						for(CLine line : errLines) {
							 String tempStr = line.toString();
							 if(!tempStr.contains("COMPLD") && !tempStr.contains("IENE"))
								 arrayErrCommand.add(line.toString());
						}
					} else if(!ErrorCode.IENE.equals(e.getTL1Error().getErrorCode())) {
						arrayErrCommand.add(e.getTL1Error().getErrorDescription());
					}
				}
				cmd.setProperty(PMProperty.TMPER, TimePer.DAY_1);
				try{
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());
				}catch(TL1ErrorException e){
					if(multiErrer == null) {
						multiErrer = new TL1MultiErrorsException();
					}
					if(ErrorCode.MERR.equals(e.getTL1Error().getErrorCode())) {
						CLine[] errLines = e.getTL1Error().getLines();
						for(CLine line : errLines) {
							 String tempStr = line.toString();
							 if(!tempStr.contains("COMPLD") && !tempStr.contains("IENE"))
								 arrayErrCommand.add(line.toString());
						}
					} else if(!ErrorCode.IENE.equals(e.getTL1Error().getErrorCode())) {
						arrayErrCommand.add(e.getTL1Error().getErrorDescription());
					}
				}
			}
		}
		// The list is non-empty only after some TL1ErrorException was caught, and that catch also
		// created multiErrer.
		if(arrayErrCommand.size() != 0) {
			multiErrer.setArrayCommand(arrayErrCommand);
			throw multiErrer;
		}
	}
	/**
	 * Collects the AIDs of enabled DSx1 ports across every CES port, using 1-based indices (for
	 * example, 2 CES ports with 4 ports each give up to 8 AIDs and 16 commands). Each AID is reset
	 * for 15 minutes and then 1 day. Errors are only printed through DebugUtil and never reach the
	 * caller.
	 */
	public void initSpecificAllRegisterValue(  ){
		List <CAid> aids = new ArrayList<CAid>();
		for(int i = 0; i < getMetaLightNE().getCESPortCount(); i++){
			for(int j = 0; j < getMetaLightNE().getDSx1PortCount(); j++){
				DSx1Port dsx1Port = getMetaLightNE().getDSx1Port(i+1, j+1);
				if(dsx1Port.isEnabled()) aids.add(dsx1Port.getAid());
			}
		}
		for(int i = 0; i < aids.size(); i++){
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.REG, aids.get(i));
				cmd.setProperty(PMProperty.MONTYPE, CommandModifier.ALL.toString());
				cmd.setProperty(PMProperty.MONDATE, CommandModifier.ALL.toString());
				cmd.setProperty(PMProperty.MONTIME, CommandModifier.ALL.toString());
				cmd.setProperty(PMProperty.MONVAL, "0");
				cmd.setProperty(PMProperty.TMPER, TimePer.MIN_15);
				try{
					getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());
				}catch(TL1ErrorException e){
					DebugUtil.printStackTrace(e, 0);
				}
				cmd.setProperty(PMProperty.TMPER, TimePer.DAY_1);
				try{
					getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());
				}catch(TL1ErrorException e){
					DebugUtil.printStackTrace(e, 0);
				}
		}
		return;
	}

	/**
	 * True only for MLP AIDs on elements with PM_REPEATER. PM_REPEATER_P2MP alone does not make
	 * this true.
	 */
	private boolean isRepeaterSupported(){	
		return getAid().getPrefix().equals(AIDPrefix.MLP) && ne.isSupported(SupportItem.PM_REPEATER);
	}
	
	/**
	 * Detected by the entity's class alone; AID type and element features are not checked.
	 */
	private boolean isCFMMEP(){
		return entity instanceof CfmMEP;
	}

	public ConfigurableAgentEntity getEntity(){
		return entity;
	}

	/**
	 * Destroys each per-location mode and each retrieved PMData, and drops the references before
	 * the superclass clean-up.
	 */
	@Override
	public void destroy() {
		if(pmmode != null) {
			for(int i = 0; i < pmmode.length; i++) {
				pmmode[i].destroy();
				pmmode[i] = null;
			}
			pmmode = null;
		}
		if(pmData != null) {
			for(int i = 0; i < pmData.length; i++) {
				pmData[i].destroy();
				pmData[i] = null;
			}
			pmData = null;
		}
		super.destroy();
	}
}
