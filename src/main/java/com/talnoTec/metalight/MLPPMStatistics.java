/*
 * Reads and resets MLP port performance counters (es, ses, uas) over TL1. Each instance holds one
 * port's counters. The static refreshStatistics sends one RTRV PMSTATS for type MLP and hands each
 * response line to the matching MLP's statistics object. initStatistics sends INIT PMSTATS and
 * then reloads, even on failure. The command-sending methods move themselves off the Swing event
 * thread onto the TL1 worker, and the counters are written back on the event thread.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.ExcHandler;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.PMStatsProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Provides access to the MLP PM statistics.
 */
public class MLPPMStatistics extends ConfigurableAgentEntity {
	
	/**
	 * Static, so one map of property to field name is shared by every instance; refreshStatistics
	 * passes it to CLine.applyProperties with each instance.
	 */
	protected static Map<Property, String> properties = new HashMap<Property, String>();
	
	void init() {
		try {
			associateProperty(PMStatsProperty.ES, "es");
			associateProperty(PMStatsProperty.SES, "ses");
			associateProperty(PMStatsProperty.UAS, "uas");
		}
		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the MLPPMStatistics fields not found");
		}
	}
	
	private void associateProperty(Property prop, String fieldName)
		throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}

	/*
	 * Properties
	 */
	
	protected Long es = new Long(0);
	protected Long ses = new Long(0);
	protected Long uas = new Long(0);
	
	public MLPPMStatistics(MetaLightNE ne) {
		super(null, ne);
	}
	
	/**
	 * Only this constructor fills the property map through init; the other passes a null AID.
	 */
	public MLPPMStatistics(CAid aid, MetaLightNE ne) {
		super(aid, ne);
		init();
	}
	
	public Long getES() {
		return es;
	}
	
	public Long getSES() {
		return ses;
	}
	
	public Long getUAS() {
		return uas;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		return null;
	}
	
	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMSTATS,
				getAid().getAIDType());
		cmd.setAID(getAid());
		return cmd;
	}
	
	public void initStatistics() {
		// When called on the Swing event thread, the call is queued on the TL1 worker and returns
		// at once, so the blocking TL1 exchange never runs on the event thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					initStatistics();
				}
			});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.PMSTATS,
				getAid().getAIDType());
		cmd.setAID(getAid());
		// The finally block reloads the counters even when the INIT command throws.
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally {
			// Reload
			refresh();
		}
	}
	
	public static void initStatistics(final MetaLightNE ne) {
		if (SwingUtilities.isEventDispatchThread()) {
			ne.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					initStatistics(ne);
				}
			});
			return;
		}

		// No AID is set, so the INIT is sent for type MLP as a whole; the reload then covers all
		// ports.
		try {
			// Apply the command
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.PMSTATS,
					AIDType.MLP);
			ne.getInterface().executeCommand(cmd.createTL1Command());
		}
		finally {
			// Reload
			refreshStatistics(ne);
		}
	}

	public static void refreshStatistics(final MetaLightNE ne) {
		if (SwingUtilities.isEventDispatchThread()) {
			ne.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshStatistics(ne);
				}
			});
			return;
		}
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMSTATS,
				AIDType.MLP);
		TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
		final CLine[] lines = resp.getLines();
		
		try {
			// The response is applied on the event thread, and invokeAndWait blocks the worker
			// until that is done.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// An empty response clears the counters of ports 1 through getMLPCount() on
					// MLU 1; for example, a count of 4 clears MLP(1,1) to MLP(1,4).
					if (lines.length == 0) {
						int count = ne.getMLU(1).getMLPCount();
						for (int i = 1; i <= count; i++) {
							MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(1,  i));
							MLPPMStatistics stat = mlp.getPMStatistics();
							stat.clearProperties(stat);
						}
					} else {
						for (int i = lines.length; i-- > 0; ) {
							CLine line = lines[i];
							// Lines with no AID, or whose AID names no known entity, are skipped.
							Aid aid = (Aid)line.getPropertyValue(Property.ENTITY_VER);
							if (aid == null)
								continue;
							MLP mlp = (MLP)ne.getEntity(aid);
							if (mlp == null)
								continue;
							MLPPMStatistics stat = mlp.getPMStatistics();
							// manageEvents runs only when applyProperties returns true.
							if (line.applyProperties(stat, stat.getProperties()))
								stat.manageEvents();
						}
					}
				}
			});
		}
		catch (Exception exc) {
			// Exceptions from invokeAndWait, including those raised inside run, go to ExcHandler
			// instead of reaching the caller.
			new ExcHandler().handle(exc);
		}
	}
	
	public Map<Property, String> getProperties() {
		return properties;
	}

	@Override
	public String toString() {
		return new StringBuilder("MLPPMStatistics for ").append(getAid()).append(": ").append(" es ='").append(es).append("' ses ='")
				.append(ses).append("' uas ='").append(uas).append("'")
				.toString();			
	}
}
