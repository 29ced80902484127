/*
 * Holds the ES, SES and UAS performance counters of one MLP and reads or resets them over TL1 with
 * PMSTATS commands. Each PM property key maps to the name of the field that takes its value, in
 * one map shared by all instances. Instance methods send RTRV or INIT for this entity's AID, while
 * the static methods send them with no AID and spread the returned lines over each matching MLP's
 * statistics object. Calls made on the Swing event thread are re-queued to the TL1 worker, and
 * parsed values are applied back on the event thread.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.ExcHandler;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.PMStatsProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class MLPPMStatistics extends ConfigurableAgentEntity {

	/** Associated TL1 properties. */
	protected static Map<Property, String> properties = new HashMap<Property, String>();

	void init() {
		try {
			associateProperty(PMStatsProperty.ES, "es");
			associateProperty(PMStatsProperty.SES, "ses");
			associateProperty(PMStatsProperty.UAS, "uas");
		}
		catch (NoSuchFieldException exc) {
			// The missing-field checked exception is turned into an unchecked internal error, so
			// constructors need not declare it.
			throw new InternalSoftwareException("One of the MLPPMStatistics fields not found");
		}
	}

	private void associateProperty(Property prop, String fieldName) throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}

	/**
	 * PM statistics fields.
	 */
	protected Long es = new Long(0);
	/**
	 * Counters start at zero and stay so until a response line is applied to this object.
	 */
	protected Long ses = new Long(0);
	protected Long uas = new Long(0);


	/**
	 * This constructor has no AID and does not call init(), so it never fills the property map
	 * itself.
	 */
	public MLPPMStatistics(MetaLightNE ne) {
		super(null, ne);
	}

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
		// Builds RTRV-PMSTATS for this entity's AID type and AID, a read of just this one entity's
		// counters.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
												CommandModifier.PMSTATS,
												getAid().getAIDType());
		cmd.setAID(getAid());
		return cmd;
	}

	public void initStatistics() {
		// On the event thread the method re-posts itself to the NE's TL1 worker and returns at
		// once; the rerun is off the event thread and goes on, so the TL1 exchange never runs on
		// the event thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					initStatistics();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
												CommandModifier.PMSTATS,
												getAid().getAIDType());
		cmd.setAID(getAid());
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally {
			// refresh() sits in finally so the counters are read again even when the INIT command
			// throws.
			refresh();
		}
	}

	public static void initStatistics(final MetaLightNE ne) {
		if (SwingUtilities.isEventDispatchThread()) {
			ne.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					MLPPMStatistics.initStatistics(ne);
				}
			});
			return;
		}
		try {
			// Unlike the instance method, no AID is set here, so the command is addressed only by
			// the MLP AID type.
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
													CommandModifier.PMSTATS,
													AIDType.MLP);
			ne.getInterface().executeCommand(cmd.createTL1Command());
		}
		finally {
			refreshStatistics(ne);
		}
	}

	public static void refreshStatistics(final MetaLightNE ne) {
		if (SwingUtilities.isEventDispatchThread()) {
			ne.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					MLPPMStatistics.refreshStatistics(ne);
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
												CommandModifier.PMSTATS,
												AIDType.MLP);
		TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
		CLine[] lines = resp.getLines();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// An empty response clears each MLP on MLU 1 up to its MLP count; with a count
					// of 4 that is MLP(1,1) through MLP(1,4).
					if (lines.length == 0) {
						int count = ne.getMLU(1).getMLPCount();
						for (int i=1; i<=count; i++) {
							MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(1, i));
							MLPPMStatistics stat = mlp.getPMStatistics();
							stat.clearProperties(stat);
						}
					}
					else {
						// Lines are walked from last to first; a line with no entity AID, or whose
						// AID matches no entity, is skipped.
						int i = lines.length;
						while (i-- > 0) {
							CLine line = lines[i];
							Aid aid = (Aid)line.getPropertyValue(Property.ENTITY_VER);
							if (aid == null)
								continue;
							MLP mlp = (MLP)ne.getEntity(aid);
							if (mlp == null) {
								continue;
							}
							MLPPMStatistics stat = mlp.getPMStatistics();
							// manageEvents runs only when applyProperties returns true for that
							// line.
							if (line.applyProperties(stat, stat.getProperties()))
								stat.manageEvents();
						}
					}
				}
			});
		}
		catch (Exception exc) {
			// Failures of invokeAndWait, including exceptions thrown inside the runnable, go to
			// ExcHandler instead of the caller.
			new ExcHandler().handle(exc);
		}
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Example: with all counters at zero the text ends in "es ='0' ses ='0' uas ='0'".
		sb.append("MLPPMStatistics for ").append(getAid()).append(": ");
		sb.append(" es ='").append(es).append("'");
		sb.append(" ses ='").append(ses).append("'");
		sb.append(" uas ='").append(uas).append("'");
		return sb.toString();
	}

	@Override
	public Map<Property, String> getProperties() {
		return properties;
	}

}
