/*
 * Reads and sets performance-monitoring thresholds for one configurable entity on a network
 * element by building RTRV/SET commands with the TH modifier and running them through the
 * element's interface. A static table maps each kind of entity to the monitor types it accepts,
 * and each type to its valid locations and directions. getMonTypeKey picks the table from the
 * entity's class and the element's supported items. Both retrieval and setting re-post themselves
 * to the element's TL1 worker when called on the Swing event dispatch thread. Retrieval sends up
 * to four commands over period and location pairs, then merges the replies and clears a threshold
 * level wherever the selected entities disagree.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.PMThresholdProperty;
import com.belreNex.mlenum.MonTypeThreshold;
import com.belreNex.mlenum.TimePer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class PerformanceMonitoringThreshold extends AgentEntity
{
	/**
	 * Each key is a bare Object compared by identity and used only to pick one inner table in
	 * availableMonThresholdTypes.
	 */
	private static final Object E1_MODEL_MLP_PORT__KEY = new Object();
	private static final Object E1_NODEL_E1_PORT_KEY = new Object();
	private static final Object ML_50_KEY = new Object(); // MLP ON ML-50.
	private static final Object DSX1_KEY = new Object();
	private static final Object CFMMEP_KEY = new Object();
	private static final Object MLP_DMT_KEY = new Object();
		
	/**
	 * Filled only by the static block below; each inner table has a T_ALL entry, and each
	 * MonTypeParams pairs the locations and directions accepted for that type.
	 */
	private static final Map<Object, HashMap<MonTypeThreshold, MonTypeParams>> availableMonThresholdTypes = new HashMap<Object, HashMap<MonTypeThreshold, MonTypeParams>>();
	static
	{
		availableMonThresholdTypes.put(E1_MODEL_MLP_PORT__KEY, new HashMap<MonTypeThreshold, MonTypeParams>());
		HashMap<MonTypeThreshold, MonTypeParams> map = availableMonThresholdTypes.get(E1_MODEL_MLP_PORT__KEY);
			
		map.put(MonTypeThreshold.T_ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_ESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_SESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_UASL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_LOSWSL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_CVL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
				
		availableMonThresholdTypes.put(E1_NODEL_E1_PORT_KEY, new HashMap<MonTypeThreshold, MonTypeParams>());
		map = availableMonThresholdTypes.get(E1_NODEL_E1_PORT_KEY);
				
		map.put(MonTypeThreshold.T_ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_UAS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT}));
		map.put(MonTypeThreshold.T_SUSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.TRMT}));
		
		availableMonThresholdTypes.put(DSX1_KEY, new HashMap<MonTypeThreshold, MonTypeParams>());
		map = availableMonThresholdTypes.get(DSX1_KEY);
				
		map.put(MonTypeThreshold.T_ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_CVL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_ESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_SESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_UCSSL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV, Direction.TRMT}));
		map.put(MonTypeThreshold.T_SUSSL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.TRMT}));
		map.put(MonTypeThreshold.T_CVP, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_ESP, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_SESP, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_SASP, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_FCP, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_UASP, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		
		availableMonThresholdTypes.put(ML_50_KEY, new HashMap<MonTypeThreshold, MonTypeParams>());
		map = availableMonThresholdTypes.get(ML_50_KEY);
			
		map.put(MonTypeThreshold.T_ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_ESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_SESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_UASL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_LOSWSL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_CVL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
		
		availableMonThresholdTypes.put(CFMMEP_KEY, new HashMap<MonTypeThreshold, MonTypeParams>());
		map = availableMonThresholdTypes.get(CFMMEP_KEY);
		
		// Both arrays are shared by reference across several entries below, so changing an element
		// of one changes the valid locations of every entry that uses it.
		final Location[] loactionsAll = new Location[] { Location.ALL, Location.NEND, Location.FEND, Location.LINE_1, Location.LINE_2, Location.LINE_3, Location.LINE_4, Location.LINE_5 };
		final Location[] loactionsFD = new Location[] { Location.ALL, Location.LINE_1, Location.LINE_2, Location.LINE_3, Location.LINE_4, Location.LINE_5 };
		
		map.put(MonTypeThreshold.T_ALL, new MonTypeParams(loactionsAll, new Direction[]{Direction.NA}));
		map.put(MonTypeThreshold.T_FL, new MonTypeParams(loactionsAll, new Direction[]{Direction.NA}));
		map.put(MonTypeThreshold.T_FLR, new MonTypeParams(loactionsAll, new Direction[]{Direction.NA}));
		map.put(MonTypeThreshold.T_UAS, new MonTypeParams(new Location[]{Location.ALL, Location.NEND, Location.FEND}, new Direction[]{Direction.NA}));
		map.put(MonTypeThreshold.T_FD, new MonTypeParams(loactionsFD, new Direction[]{Direction.NA}));
		map.put(MonTypeThreshold.T_FDV, new MonTypeParams(loactionsFD, new Direction[]{Direction.NA}));
		
		availableMonThresholdTypes.put(MLP_DMT_KEY, new HashMap<MonTypeThreshold, MonTypeParams>());
		map = availableMonThresholdTypes.get(MLP_DMT_KEY);
			
		// This single array is shared by every entry of the MLP_DMT table.
		Location[] locations = new Location[]{Location.NEND, Location.FEND};
			
		map.put(MonTypeThreshold.T_ALL, new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_FECSL, new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_ESL, new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_SESL, new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_LOSSL, new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_UASL, new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_CVL, new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_FECC, new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_FINITSUM, new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_FINITFLT, new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_CVP, new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_INM_IAT, new MonTypeParams(locations, new Direction[]{Direction.RCV}));
		map.put(MonTypeThreshold.T_INM_INPEQ, new MonTypeParams(locations, new Direction[]{Direction.RCV}));
	}

	/**
	 * Gives the AID used in commands, and its runtime class selects which type table applies.
	 */
	private ConfigurableAgentEntity entity;
	
	public PerformanceMonitoringThreshold(ConfigurableAgentEntity entity, MetaLightNE ne)
	{
		super(ne);
		this.entity = entity;
		// A single-entry timeout array of 120000 is passed to the base class.
		setTcpTimeout(new int[]{ 120000 } );
	}

	/**
	 * The entity must be one of the classes getMonTypeKey recognises; otherwise the key is null,
	 * the map lookup returns null and size() throws NullPointerException. Arrays.sort orders the
	 * enum constants by declaration order, so the result is stable even though HashMap key order
	 * is not.
	 */
	public MonTypeThreshold[] getAvailableMonTypesThreshold()
	{
		final Map<MonTypeThreshold, MonTypeParams> montypeMap = availableMonThresholdTypes.get(getMonTypeKey());
		MonTypeThreshold[] types = new MonTypeThreshold[montypeMap.size()];
		montypeMap.keySet().toArray(types);
		
		Arrays.sort(types);
		
		return types;
	}

	/**
	 * Checks run in order and the first match wins. For an MLP, DMT support takes precedence over
	 * ML50 support, and an element with neither falls back to the E1-model MLP table. Any other
	 * entity class yields null.
	 */
	private Object getMonTypeKey()
	{
		if(entity instanceof E1Port) return E1_NODEL_E1_PORT_KEY;
		if(entity instanceof MLP)
		{
			if(getMetaLightNE().isSupported(SupportItem.DMT)) return MLP_DMT_KEY;
			if(getMetaLightNE().isSupported(SupportItem.ML50_PM_THRESHOLD)) return ML_50_KEY;
			else return E1_MODEL_MLP_PORT__KEY;
		}
		if(entity instanceof DSx1Port) return DSX1_KEY;
		if(entity instanceof CfmMEP) return CFMMEP_KEY;
		return null;
	}

	/**
	 * Returns null when the type is not in this entity's table, and has the same null-key
	 * precondition as getAvailableMonTypesThreshold.
	 */
	public MonTypeParams getMonTypeValidParams(MonTypeThreshold type)
	{
		final Map<MonTypeThreshold, MonTypeParams> montypeMap = availableMonThresholdTypes.get(getMonTypeKey());
		
		return montypeMap.get(type);
	}

	@Override
	public CAid getAid()
	{
		return entity.getAid();
	}

	@Override
	public void refresh()
	{
	}
	
	/**
	 * When called on the event dispatch thread this returns null at once, and the data fetched
	 * later on the worker is not handed back to the caller.
	 */
	public PMThresholdData[] getPMThresholdData(final MonTypeThreshold type, final Location loc, final TimePer period, final CAid[] aids)
	{
		return refreshPMThresholdData(type, loc, period, aids);
	}
	
	private PMThresholdData[] refreshPMThresholdData(final MonTypeThreshold type, final Location loc, final TimePer period, final CAid[] aids)
	{
		// The blocking command calls below must not run on the Swing thread, so the same arguments
		// are re-posted to the TL1 worker. On that thread the check fails and the real work runs.
		if(SwingUtilities.isEventDispatchThread())
		{
			getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refreshPMThresholdData(type, loc, period, aids);
				}
			});
			
			return null;
		}
		
		// One command object is reused for every request below; only the period and location
		// properties are overwritten between executions.
		final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TH);
		cmd.setProperty(PMThresholdProperty.T_RTRV_MONTYPE, type);
		cmd.setAID(aids);
		
		final CLine lines1[];
		final CLine lines2[];
		final CLine lines3[];
		final CLine lines4[]; // FEND.
		// Each null argument is widened to a fixed set. For example, with both null the queries
		// are MIN_15/NEND, MIN_15/FEND, DAY_1/NEND and DAY_1/FEND, giving four commands, or two
		// when the element lacks PM_LOC_FEND. Unused result slots get empty arrays so the merge
		// step can treat all four alike.
		if(period != null && loc != null)
		{
			cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, period);
			cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, loc);
			
			lines1 = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), super.getTimout()).getLines();
			lines2 = new CLine[0];
			lines3 = new CLine[0];
			lines4 = new CLine[0];
		}
		else if(period != null && loc == null)
		{
			cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, period);
			cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.NEND);
			lines1 = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), super.getTimout()).getLines();
			
			if(getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND))
			{
				cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.FEND);
				lines2 = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), super.getTimout()).getLines();
			}
			else
			{
				lines2 = new CLine[0];
			}
			
			lines3 = new CLine[0];
			lines4 = new CLine[0];
		}
		else if(period == null && loc != null)
		{
			cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, loc);
			cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.MIN_15);
			lines1 = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), super.getTimout()).getLines();
			
			cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.DAY_1);
			lines2 = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), super.getTimout()).getLines();
			
			lines3 = new CLine[0];
			lines4 = new CLine[0];
		}
		else
		{
			cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.MIN_15);
			cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.NEND);
			lines1 = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), super.getTimout()).getLines();
			
			if(getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND))
			{
				cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.FEND);
				lines2 = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), super.getTimout()).getLines();
			}
			else
			{
				lines2 = new CLine[0];
			}
			
			cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.DAY_1);
			// The location is set back to NEND because the FEND query just above may have left it
			// at FEND.
			cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.NEND);
			lines3 = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), super.getTimout()).getLines();
			
			if(getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND))
			{
				cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.FEND);
				lines4 = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), super.getTimout()).getLines();
			}
			else
			{
				lines4 = new CLine[0];
			}
		}
		
		return analyzeLinesAndCreateData(lines1, lines2, lines3, lines4, aids);
	}
	
	/**
	 * aids must not be empty, or the divisions throw ArithmeticException. Each size term uses the
	 * same integer division as createPMThresholdDataFromLines, so the four copies fill the array
	 * exactly. For example, 6, 6, 0 and 0 lines with 2 AIDs give 3 + 3 = 6 entries.
	 */
	private PMThresholdData[] analyzeLinesAndCreateData(CLine[] lines1, CLine[] lines2, CLine[] lines3, CLine[] lines4, CAid[] aids)
	{
		final PMThresholdData[] pmDataThreshold = new PMThresholdData[lines1.length / aids.length + lines2.length / aids.length + 
		                                                lines3.length / aids.length + lines4.length / aids.length];
		final PMThresholdData[] pmDataThresholdTemp1 = createPMThresholdDataFromLines(lines1, aids);
		final PMThresholdData[] pmDataThresholdTemp2 = createPMThresholdDataFromLines(lines2, aids);
		final PMThresholdData[] pmDataThresholdTemp3 = createPMThresholdDataFromLines(lines3, aids);
		final PMThresholdData[] pmDataThresholdTemp4 = createPMThresholdDataFromLines(lines4, aids);
		
		System.arraycopy(pmDataThresholdTemp1, 0, pmDataThreshold, 0, pmDataThresholdTemp1.length);
		System.arraycopy(pmDataThresholdTemp2, 0, pmDataThreshold, pmDataThresholdTemp1.length, pmDataThresholdTemp2.length);
		System.arraycopy(pmDataThresholdTemp3, 0, pmDataThreshold, pmDataThresholdTemp1.length + pmDataThresholdTemp2.length, pmDataThresholdTemp3.length);
		System.arraycopy(pmDataThresholdTemp4, 0, pmDataThreshold,
			pmDataThresholdTemp1.length + pmDataThresholdTemp2.length + pmDataThresholdTemp3.length,
			pmDataThresholdTemp4.length);
		
		return pmDataThreshold;
	}
	
	private PMThresholdData[] createPMThresholdDataFromLines(CLine[] lines, CAid[] aids)
	{
		final int numOfDataLines = lines.length / aids.length;
		final PMThresholdData[] pmDataThreshold = new PMThresholdData[numOfDataLines];
		final int numOfEntities = aids.length;
		
		for(int i = 0; i < numOfDataLines; i++)
		{
			// Each entry carries the full AID array, so one entry stands for the same monitor type
			// across all selected entities.
			pmDataThreshold[i] = new PMThresholdData(getMetaLightNE(), aids);
			pmDataThreshold[i].assignPropertiesFromResponseLine(lines[i]);
		}
		
		// comparing tca levels hold at the first entity with the corresponding levels held by the other entities.
		for(int indexInFirstEntity = 0; indexInFirstEntity < numOfDataLines && pmDataThreshold[indexInFirstEntity].getThresholdLevel()!= null; indexInFirstEntity++)
		{
			// The inner loop stops as soon as the level has been cleared, since no further
			// comparison can change the result.
			for(int entityNumber = 1; entityNumber < numOfEntities && pmDataThreshold[indexInFirstEntity].getThresholdLevel() != null; entityNumber++)
			{
				final int lineIndex = entityNumber * numOfDataLines + indexInFirstEntity;
				// Long.equals returns false for a null or differently valued property, so a
				// missing level on any other entity also counts as a mismatch.
				if(!pmDataThreshold[indexInFirstEntity].getThresholdLevel().equals((Long)lines[lineIndex].getPropertyValue(PMThresholdProperty.T_RTRV_THRESHOLD_LEVEL)))
				{
					// A null level marks that the selected entities hold different thresholds for
					// this monitor type.
					pmDataThreshold[indexInFirstEntity].setThresholdLevel(null);
				}
			}
		}
		
		return pmDataThreshold;
	}
	
	/**
	 * Nothing is returned and the command's reply is not examined. On the event dispatch thread
	 * the call is only queued on the TL1 worker.
	 */
	public void setThreshold(final CAid[] aids, final MonTypeThreshold monitoringThresholdType, final Long thresholdLevel, final Location location,
		final Direction direction, final TimePer timePeriod)
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					setThreshold(aids, monitoringThresholdType, thresholdLevel, location, direction, timePeriod);
				}
			});
			return;
		}
		
		final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.TH);

		cmd.setAID(aids);
		cmd.setProperty(PMThresholdProperty.T_SET_MONTYPE, monitoringThresholdType);
		cmd.setProperty(PMThresholdProperty.T_SET_THRESHOLD_LEVEL, thresholdLevel);
		cmd.setProperty(PMThresholdProperty.T_SET_LOCATION, location);
		cmd.setProperty(PMThresholdProperty.T_SET_DIRECTION, direction);
		cmd.setProperty(PMThresholdProperty.T_SET_TMPER, timePeriod);
		
		// For an HSL peer element the same command is passed to updateAgentHSLPeer before it is
		// executed locally.
		if(getMetaLightNE().isHSLPeer()) getMetaLightNE().updateAgentHSLPeer(cmd);
		// This call passes no timeout argument, whereas each retrieval call passes getTimout().
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}

	public ConfigurableAgentEntity getEntity()
	{
		return entity;
	}
    
}
