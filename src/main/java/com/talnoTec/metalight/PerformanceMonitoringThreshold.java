/*
 * Describes, for each kind of monitored port or endpoint, which performance-monitoring threshold
 * types may be set and with which locations and directions, and reads and writes those thresholds
 * on a network element through TL1 retrieve and set commands. A static table maps an identity key
 * to the allowed types; it is filled once when the class loads and is shared by all instances.
 * getMonTypeKey picks the key from the wrapped entity's class and the element's supported
 * features. Retrieval reuses one retrieve command, reissues it for each period or location left
 * null, then splits each response into per-aid blocks and merges the results into one record
 * array. Both retrieve and set requeue themselves on the element's TL1 worker when called on the
 * Swing event thread.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.PMThresholdProperty;
import com.talnoTec.mlenum.MonTypeThreshold;
import com.talnoTec.mlenum.TimePer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class PerformanceMonitoringThreshold extends AgentEntity {

	/**
	 * Plain objects used only as identity keys into the static table; getMonTypeKey returns one of
	 * them for each entity kind or feature variant.
	 */
	private static final Object E1_MODEL_MLP_PORT__KEY = new Object();
	private static final Object E1_NODEL_E1_PORT_KEY = new Object();
	private static final Object ML_50_KEY = new Object();
	private static final Object DSX1_KEY = new Object();
	private static final Object CFMMEP_KEY = new Object();
	private static final Object CFMMEP_SLM_KEY = new Object();
	private static final Object MLP_DMT_KEY = new Object();
	
	/**
	 * Maps a key to a map from threshold type to its allowed locations and directions. It is
	 * written only in the static block below and only read afterwards, and every instance reads
	 * the same maps.
	 */
	private static final Map<Object, HashMap<MonTypeThreshold, MonTypeParams>> availableMonThresholdTypes = 
			new HashMap<Object, HashMap<MonTypeThreshold,MonTypeParams>>(); 

	/**
	 * The monitored entity: its class decides which table entry applies, and its aid is reported
	 * as this object's aid.
	 */
	private ConfigurableAgentEntity entity;

	static {
		// Mlp 50
		availableMonThresholdTypes.put(E1_MODEL_MLP_PORT__KEY, new HashMap<MonTypeThreshold,MonTypeParams>());
		// Each block puts an empty map, fetches it back and fills it, so montypeMap always refers
		// to the entry being built.
		Map<MonTypeThreshold,MonTypeParams> montypeMap = availableMonThresholdTypes.get(E1_MODEL_MLP_PORT__KEY);
		montypeMap.put(MonTypeThreshold.T_ALL, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_ESL, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_SESL, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_UASL, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_LOSWSL, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_CVL, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		
		// E1 Nodel
		availableMonThresholdTypes.put(E1_NODEL_E1_PORT_KEY, new HashMap<MonTypeThreshold,MonTypeParams>());
		montypeMap = availableMonThresholdTypes.get(E1_NODEL_E1_PORT_KEY);
		montypeMap.put(MonTypeThreshold.T_ALL, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_CV_L, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_ES_L, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_SES_L, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_UAS_L, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		// These two types list transmit direction, unlike the others in this entry; the first
		// allows both receive and transmit.
		montypeMap.put(MonTypeThreshold.T_UCSS_L, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT}));
		montypeMap.put(MonTypeThreshold.T_SUSS_L, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.TRMT}));
		
		//DSX1
		availableMonThresholdTypes.put(DSX1_KEY, new HashMap<MonTypeThreshold,MonTypeParams>());
		montypeMap = availableMonThresholdTypes.get(DSX1_KEY);
		montypeMap.put(MonTypeThreshold.T_ALL, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_CVL, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_ESL, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_SESL, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_UCSSL, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT}));
		montypeMap.put(MonTypeThreshold.T_SUSSL, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.TRMT}));
		montypeMap.put(MonTypeThreshold.T_CVP, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_ESP, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_SESP, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_SASP, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_FCP, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_UASP, 
				new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		
		// ML12/ML8 and MLe models agent
        availableMonThresholdTypes.put(ML_50_KEY, new HashMap<MonTypeThreshold,MonTypeParams>());
        montypeMap = availableMonThresholdTypes.get(ML_50_KEY);
        montypeMap.put(MonTypeThreshold.T_ALL, 
                new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        montypeMap.put(MonTypeThreshold.T_ESL, 
                new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        montypeMap.put(MonTypeThreshold.T_SESL, 
                new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        montypeMap.put(MonTypeThreshold.T_UASL, 
                new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        montypeMap.put(MonTypeThreshold.T_LOSWSL, 
                new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        montypeMap.put(MonTypeThreshold.T_CVL, 
                new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        
        //E-OAM
        availableMonThresholdTypes.put(CFMMEP_KEY, new HashMap<MonTypeThreshold,MonTypeParams>());
        montypeMap = availableMonThresholdTypes.get(CFMMEP_KEY);
        
        // These location arrays are shared by reference by every entry that uses them, so changing
        // an array changes all of those entries.
        Location[] loactionsAll = new Location[]{Location.ALL, 
						   				 		 Location.NEND, 
						   				 		 Location.FEND,
						   				 		 Location.LINE_1,
						   				 		 Location.LINE_2,
						   				 		 Location.LINE_3,
						   				 		 Location.LINE_4,
						   				 		 Location.LINE_5};
        
        // The delay types get no NEND or FEND location, only ALL and the five lines.
        Location[] loactionsFD = new Location[]{Location.ALL, 
				 		 Location.LINE_1,
				 		 Location.LINE_2,
				 		 Location.LINE_3,
				 		 Location.LINE_4,
				 		 Location.LINE_5};
        
        montypeMap.put(MonTypeThreshold.T_ALL, 
                new MonTypeParams(loactionsAll, new Direction[]{Direction.NA}));
        montypeMap.put(MonTypeThreshold.T_FL, 
                new MonTypeParams(loactionsAll, new Direction[]{Direction.NA}));
        montypeMap.put(MonTypeThreshold.T_FLR, 
                new MonTypeParams(loactionsAll, new Direction[]{Direction.NA}));
        montypeMap.put(MonTypeThreshold.T_FD, 
	            new MonTypeParams(loactionsFD, new Direction[]{Direction.NA}));
        montypeMap.put(MonTypeThreshold.T_FDV, 
	            new MonTypeParams(loactionsFD, new Direction[]{Direction.NA}));
        
        // E-OAM on an element that supports CFM_SLM_R_COUNTERS: the same types and the FEND loss types
        availableMonThresholdTypes.put(CFMMEP_SLM_KEY, new HashMap<MonTypeThreshold,MonTypeParams>(montypeMap));
        // The SLM entry starts as a copy of the CfmMEP map, so the two FEND types added below
        // appear only in this entry. The copy is shallow, so its MonTypeParams objects are the
        // same ones the CfmMEP entry holds.
        montypeMap = availableMonThresholdTypes.get(CFMMEP_SLM_KEY);
        montypeMap.put(MonTypeThreshold.T_FL_FEND, 
                new MonTypeParams(loactionsAll, new Direction[]{Direction.NA}));
        montypeMap.put(MonTypeThreshold.T_FLR_FEND, 
                new MonTypeParams(loactionsAll, new Direction[]{Direction.NA}));
        
        // MLP using DMT chip Agent
		availableMonThresholdTypes.put(MLP_DMT_KEY, new HashMap<MonTypeThreshold,MonTypeParams>());
		montypeMap = availableMonThresholdTypes.get(MLP_DMT_KEY);
		
		// Every DMT type allows both near end and far end, with receive direction only.
		Location[] locations = new Location[]{Location.NEND, Location.FEND};
		
		montypeMap.put(MonTypeThreshold.T_ALL, 
				new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_FECSL, 
				new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_ESL, 
				new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_SESL, 
				new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_LOSSL, 
				new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_UASL, 
				new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_CVL, 
				new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_FECC, 
				new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_FINITSUM, 
				new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_FINITFLT, 
				new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_CVP, 
				new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_INM_IAT, 
				new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		montypeMap.put(MonTypeThreshold.T_INM_INPEQ, 
				new MonTypeParams(locations, new Direction[]{Direction.RCV}));
	}
	
	public PerformanceMonitoringThreshold(ConfigurableAgentEntity entity, MetaLightNE ne) {
		super(ne);
		this.entity = entity;
		setTcpTimeout(new int[]{120000});
	}

	/**
	 * Returns the monitor types for this entity kind in sorted enum order. For a CfmMEP on an
	 * element that supports CFM_SLM_R_COUNTERS, the FEND loss types are among them.
	 */
	public MonTypeThreshold[] getAvailableMonTypesThreshold() {
		// Looks up this entity's table entry and returns its keys. Arrays.sort puts the enum
		// constants in declaration order, because a HashMap's iteration order is not defined.
		Map<MonTypeThreshold,MonTypeParams> montypeMap = availableMonThresholdTypes.get(getMonTypeKey());
		MonTypeThreshold[] types = new MonTypeThreshold[montypeMap.size()];
		montypeMap.keySet().toArray(types);
		Arrays.sort(types);
		
		return types;
	}
	
	/**
	 * The checks run in order and the first match wins. For MLP the DMT feature takes precedence
	 * over ML50_PM_THRESHOLD, and an MLP with neither feature falls back to the MLP 50 table. Any
	 * other entity kind yields null, which has no entry in the table.
	 */
	private Object getMonTypeKey() {
		if (entity instanceof E1Port) {
			return E1_NODEL_E1_PORT_KEY;
		}
		if (entity instanceof MLP) {
			//return DMT Chip Agent Key
			if (getMetaLightNE().isSupported(SupportItem.DMT))
				return MLP_DMT_KEY;
			// return ML12 ML8 and MLe ports AgentKey
			if (getMetaLightNE().isSupported(SupportItem.ML50_PM_THRESHOLD))
				return ML_50_KEY;
			// return Mlp50 Agent
			return E1_MODEL_MLP_PORT__KEY;
		}
		if (entity instanceof DSx1Port) {
			return DSX1_KEY;
		}
		if (entity instanceof CfmMEP) {
			 // When CFM_SLM_R_COUNTERS is supported, the table that also holds the FEND loss types
			 // is used.
			 return ne.isSupported(SupportItem.CFM_SLM_R_COUNTERS) ? CFMMEP_SLM_KEY : CFMMEP_KEY;
		}
		return null;
	
	}

	/**
	 * Returns the allowed locations and directions for one type, or null when the type is not
	 * listed for this entity kind.
	 */
	public MonTypeParams getMonTypeValidParams(MonTypeThreshold type) {
		Map<MonTypeThreshold,MonTypeParams> montypeMap = availableMonThresholdTypes.get(getMonTypeKey());
		return montypeMap.get(type);
	}
	
	@Override
	public CAid getAid() {
		// Delegates to the monitored entity, so commands address that entity's aid.
		return entity.getAid();
	}

	@Override
	public void refresh() {
	}
	
	/**
	 * Same result and threading rule as refreshPMThresholdData: on the Swing event thread it
	 * returns null and the work is queued.
	 */
	public PMThresholdData[] getPMThresholdData(MonTypeThreshold type, Location loc, TimePer period, CAid[] aids){
		return refreshPMThresholdData(type, loc, period, aids);
	}
	
	/**
	 * A null period or location means all of them, and each null doubles the commands sent. With
	 * both given, one command is sent. With only the period, NEND is sent, plus FEND when
	 * PM_LOC_FEND is supported. With only the location, 15-minute then 1-day is sent. With
	 * neither, 15-minute NEND and FEND are sent, then 1-day NEND and FEND: 4 commands with FEND
	 * support and 2 without. Unused slots get empty arrays so the merge step can treat all four
	 * alike.
	 */
	private PMThresholdData[] refreshPMThresholdData(final MonTypeThreshold type, final Location loc, final TimePer period, final CAid[] aids) {
		if (SwingUtilities.isEventDispatchThread()){
			// Rerunning on the TL1 worker keeps the TL1 exchange off the event thread. The caller
			// gets null at once, and the queued run's result is discarded.
			getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshPMThresholdData(type,loc, period, aids);
				}
			});
			return null;
		}
		// One command object is reused for every request in this method, with properties changed
		// between executions, so the order of the setProperty calls decides what each request asks
		// for.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.TH);
		cmd.setProperty(PMThresholdProperty.T_RTRV_MONTYPE, type);
		CLine[] lines1tmp, lines2tmp, lines3tmp, lines4tmp;
		// All aids go into one command, so each response holds one block of lines per aid.
		cmd.setAID(aids);
		if (period!=null && loc!=null) {
			cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, period);
			cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, loc);
			lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();
			lines2tmp = new CLine[0];
			lines3tmp = new CLine[0];
			lines4tmp = new CLine[0];
		}
		else if (period!=null && loc==null) {
			cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, period);
			cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.NEND);
			lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();
			if (getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND)){
				cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.FEND);
				lines2tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();
			}
			else
				lines2tmp = new CLine[0];
			lines3tmp = new CLine[0];
			lines4tmp = new CLine[0];
		}
		else if (period==null && loc!=null) {
			cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, loc);
			cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.MIN_15);
			lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();
			cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.DAY_1);
			lines2tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();
			lines3tmp = new CLine[0];
			lines4tmp = new CLine[0];
		}
		else {// period==null && loc==null
			cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.MIN_15);
			cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.NEND);
			lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();
			if (getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND)){
				cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.FEND);
				lines2tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();
			}
			else
				lines2tmp = new CLine[0];
			cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.DAY_1);
			// Location is set back to NEND because the FEND step above may have left it at FEND.
			cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.NEND);
			lines3tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();
			if (getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND)){
				cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.FEND);
				lines4tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();
			}
			else
				lines4tmp = new CLine[0];
		}
		
		return analyzeLinesAndCreateData(lines1tmp, lines2tmp, lines3tmp, lines4tmp, aids);
		
	}
	
	/**
	 * Concatenates the four parsed blocks in order. Each part's length is lines.length /
	 * aids.length, the same division that createPMThresholdDataFromLines uses, so the target array
	 * fits exactly. Example: 2 aids and responses of 6, 6, 0 and 0 lines give 3 + 3 = 6 records,
	 * with the FEND records starting at index 3.
	 */
	private PMThresholdData[] analyzeLinesAndCreateData(CLine[] lines1, CLine[] lines2, CLine[] lines3, CLine[] lines4, CAid[] aids) {
		PMThresholdData[] pmDataThreshold = new PMThresholdData[lines1.length/aids.length+lines2.length/aids.length
			                                                    +lines3.length/aids.length+lines4.length/aids.length];
		PMThresholdData[] pmDataThresholdTemp1 = createPMThresholdDataFromLines(lines1, aids);
		PMThresholdData[] pmDataThresholdTemp2 = createPMThresholdDataFromLines(lines2, aids);
		PMThresholdData[] pmDataThresholdTemp3 = createPMThresholdDataFromLines(lines3, aids);
		PMThresholdData[] pmDataThresholdTemp4 = createPMThresholdDataFromLines(lines4, aids);
		System.arraycopy(pmDataThresholdTemp1, 0, pmDataThreshold, 0, pmDataThresholdTemp1.length);	
		System.arraycopy(pmDataThresholdTemp2, 0, pmDataThreshold, pmDataThresholdTemp1.length, pmDataThresholdTemp2.length);
		System.arraycopy(pmDataThresholdTemp3, 0, pmDataThreshold, pmDataThresholdTemp1.length+pmDataThresholdTemp2.length, pmDataThresholdTemp3.length);
		System.arraycopy(pmDataThresholdTemp4, 0, pmDataThreshold, pmDataThresholdTemp1.length+pmDataThresholdTemp2.length+pmDataThresholdTemp3.length, pmDataThresholdTemp4.length);
		
		return pmDataThreshold;

	}
	
	private PMThresholdData[] createPMThresholdDataFromLines(CLine[] lines, CAid[] aids) {
		// The response lines are grouped by aids: the first block of lines belongs to
		// the first aid, the next block to the second aid, and so on, each block
		// holding the same data lines in the same order.
		// The number of lines is divided by the number of aids to get the number of data lines.
		int numOfDataLines  = lines.length / aids.length;
		// Integer division drops any trailing lines that do not fill a whole block.
		PMThresholdData[] pmDataThreshold = new PMThresholdData[numOfDataLines];
		int numOfEntities = aids.length;

		// Create new pm data lines for first Aid
		for (int i = 0; i < numOfDataLines; i++) {
			// Each record is parsed from the first aid's block but carries all the aids, so it
			// stands for the same setting across every entity.
			pmDataThreshold[i] = new PMThresholdData(getMetaLightNE(), aids);
			pmDataThreshold[i].assignPropertiesFromResponseLine(lines[i]);
		}

		// Clear the threshold level of a data line when the other entities (aids) report a different level.
		for (int indexInFirstEntity = 0; indexInFirstEntity < numOfDataLines && pmDataThreshold[indexInFirstEntity].getThresholdLevel()!=null; indexInFirstEntity++){
			for (int entityNumber = 1; entityNumber < numOfEntities && pmDataThreshold[indexInFirstEntity].getThresholdLevel()!=null; entityNumber++) {
				int lineIndex = entityNumber*numOfDataLines+indexInFirstEntity;
				// A null level on the other line also fails equals and clears the level, so a null
				// level on a record marks a value that is not the same for every aid.
				if (!(pmDataThreshold[indexInFirstEntity].getThresholdLevel().equals((Long)lines[lineIndex].getPropertyValue(PMThresholdProperty.T_RTRV_THRESHOLD_LEVEL)))) {
					pmDataThreshold[indexInFirstEntity].setThresholdLevel(null);
				}
			}
		}
		
		return pmDataThreshold;
	}
	
	/**
	 * Sends one set command for all aids. Like retrieval, it is requeued on the TL1 worker when
	 * called on the Swing event thread, and then it returns without waiting.
	 */
	public void setThreshold(final CAid[] aids, final MonTypeThreshold monitoringThresholdType, final Long thresholdLevel,
			final Location location, final Direction direction, final TimePer timePeriod){
		if (SwingUtilities.isEventDispatchThread()){
			getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				@Override
				public void run() {
					setThreshold(aids, monitoringThresholdType, thresholdLevel, location, direction, timePeriod);
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET,CommandModifier.TH);
		cmd.setAID(aids);
		cmd.setProperty(PMThresholdProperty.T_SET_MONTYPE, monitoringThresholdType);
		cmd.setProperty(PMThresholdProperty.T_SET_THRESHOLD_LEVEL, thresholdLevel);
		cmd.setProperty(PMThresholdProperty.T_SET_LOCATION, location);
		cmd.setProperty(PMThresholdProperty.T_SET_DIRECTION, direction);
		cmd.setProperty(PMThresholdProperty.T_SET_TMPER, timePeriod);
		// For an element with an HSL peer, the command goes to updateAgentHSLPeer before it is
		// sent.
		if (getMetaLightNE().isHSLPeer())
			getMetaLightNE().updateAgentHSLPeer(cmd);
		// Unlike the retrieve commands, no timeout is passed here and the response is not read.
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		
	}

	/**
	 * The entity that is monitored
	 */
	public ConfigurableAgentEntity getEntity() {
		return entity;
	}
	

}
