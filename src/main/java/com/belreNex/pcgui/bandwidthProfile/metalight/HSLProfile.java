/*
 * Holds the SF parameter values of a network element, sending them with SET SF PARAMS commands and
 * reading them back with RTRV SF PARAMS. Each execute overload and reset sends its command and
 * then calls refresh, which fetches the current values and applies them to the private fields
 * through the static property map. Called on the Swing event thread, refresh and reset requeue
 * themselves on the element's TL1 worker, and refresh switches back to the event thread only to
 * apply the response. While a field is still null, its getter returns a fixed default.
 */
package com.belreNex.pcgui.bandwidthProfile.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.bandwidthProfile.logic.HSLProfileProperties;
import com.belreNex.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class HSLProfile extends AgentEntity {

	/**
	 * The map is shared by all instances and filled once in the static initializer, mapping each
	 * of the eleven HSLProfileProperties to one of the fields below so that refresh can pass it to
	 * applyProperties.
	 */
	private static final Map<Property, AccessibleObject> properties = new HashMap<Property, AccessibleObject>();

	/**
	 * These fields stay null until a refresh applies a response, so the getters fall back to their
	 * defaults until then.
	 */
	private BoolYN smooth;
	private Integer initSmooth;
	private Integer smoothStep;
	private Integer smoothStepDelay;
	private Integer smoothTxOnly;
	private BoolYN stagger;
	private Integer staggerDelay;
	private Integer maxPbo;
	private Integer firstSegMaxPbo;
	private Integer maxiterpbo;
	private Integer numpboiters;

	static {
		// Each string must match a declared field name exactly, because a renamed field raises
		// NoSuchFieldException here, which becomes an InternalSoftwareException during class
		// initialization, so the first use of the class fails.
		try {
			associateProperty(properties, HSLProfileProperties.SMOOTH, "smooth");
			associateProperty(properties, HSLProfileProperties.INIT_SMOOTH, "initSmooth");
			associateProperty(properties, HSLProfileProperties.SMOOTH_STEP, "smoothStep");
			associateProperty(properties, HSLProfileProperties.SMOOTH_STEP_DELAY, "smoothStepDelay");
			associateProperty(properties, HSLProfileProperties.SMOOTH_TX_ONLY, "smoothTxOnly");
			associateProperty(properties, HSLProfileProperties.STAGGERING, "stagger");
			associateProperty(properties, HSLProfileProperties.STAGGERING_DELAY, "staggerDelay");
			associateProperty(properties, HSLProfileProperties.MAXPBO, "maxPbo");
			associateProperty(properties, HSLProfileProperties.FIRSTSEGMAXPBO, "firstSegMaxPbo");
			associateProperty(properties, HSLProfileProperties.MAXITERPBO, "maxiterpbo");
			associateProperty(properties, HSLProfileProperties.NUMPBOITERS, "numpboiters");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the HSLProfile fields not found");
		}
	}

	// Maps a property to the field that receives its value from a response.
	private static void associateProperty(Map<Property, AccessibleObject> properties, Property prop, String fieldName)
			throws NoSuchFieldException {
		// getDeclaredField finds private fields of this class only, and setAccessible allows
		// reflective access to them despite the private modifier.
		AccessibleObject aob = HSLProfile.class.getDeclaredField(fieldName);
		aob.setAccessible(true);
		properties.put(prop, aob);
	}

	public HSLProfile(MetaLightNE ne) {
		super(ne);
	}

	/**
	 * Sends the eight smoothing, staggering and MAXPBO values in one SET command, leaving
	 * FIRSTSEGMAXPBO, MAXITERPBO and NUMPBOITERS unset. If sending throws, refresh is skipped and
	 * the exception reaches the caller.
	 */
	public void execute(BoolYN smoothing, Integer initialSmoothing, Integer smoothingStep, Integer smoothingStepDelay,
			Integer smoothingTxOnly, BoolYN staggering, Integer staggeringStep, Integer maxPbo) {
		MetaLightCommand command = new MetaLightCommand(CommandVerb.SET, CommandModifier.SF, CommandModifier.PARAMS);

		command.setProperty(HSLProfileProperties.SMOOTH, smoothing);
		command.setProperty(HSLProfileProperties.INIT_SMOOTH, initialSmoothing);
		command.setProperty(HSLProfileProperties.SMOOTH_STEP, smoothingStep);
		command.setProperty(HSLProfileProperties.SMOOTH_STEP_DELAY, smoothingStepDelay);
		command.setProperty(HSLProfileProperties.SMOOTH_TX_ONLY, smoothingTxOnly);
		command.setProperty(HSLProfileProperties.STAGGERING, staggering);
		command.setProperty(HSLProfileProperties.STAGGERING_DELAY, staggeringStep);
		command.setProperty(HSLProfileProperties.MAXPBO, maxPbo);
		sendCommand(command);
		refresh();
	}

	/**
	 * Sends only the three PBO iteration values, and the four-argument overload below adds
	 * FIRSTSEGMAXPBO.
	 */
	public void execute(Integer maxPbo, Integer maxiterpbo, Integer numpboiters) {
		MetaLightCommand command = new MetaLightCommand(CommandVerb.SET, CommandModifier.SF, CommandModifier.PARAMS);

		command.setProperty(HSLProfileProperties.MAXPBO, maxPbo);
		command.setProperty(HSLProfileProperties.MAXITERPBO, maxiterpbo);
		command.setProperty(HSLProfileProperties.NUMPBOITERS, numpboiters);
		sendCommand(command);
		refresh();
	}

	public void execute(Integer maxPbo, Integer firstSegMaxPbo, Integer maxiterpbo, Integer numpboiters) {
		MetaLightCommand command = new MetaLightCommand(CommandVerb.SET, CommandModifier.SF, CommandModifier.PARAMS);

		command.setProperty(HSLProfileProperties.MAXPBO, maxPbo);
		command.setProperty(HSLProfileProperties.FIRSTSEGMAXPBO, firstSegMaxPbo);
		command.setProperty(HSLProfileProperties.MAXITERPBO, maxiterpbo);
		command.setProperty(HSLProfileProperties.NUMPBOITERS, numpboiters);
		sendCommand(command);
		refresh();
	}

	public void reset() {
		// The command is never sent from the event dispatch thread: there, the call is requeued on
		// the TL1 worker and this invocation returns at once, and the requeued call passes this
		// check and proceeds.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					reset();
				}
			});
			return;
		}

		// No property is set, so the SET command carries only its verb and modifiers.
		MetaLightCommand command = new MetaLightCommand(CommandVerb.SET, CommandModifier.SF, CommandModifier.PARAMS);
		sendCommand(command);
		refresh();
	}

	private void sendCommand(MetaLightCommand command) {
		getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
	}

	public BoolYN getSmoothing() {
		// Before the first refresh, smooth is null and NO is returned, the same value as
		// getDefaultSmoothing.
		if(smooth == null)
			return BoolYN.NO;
		return smooth;
	}

	public BoolYN getDefaultSmoothing() {
		return BoolYN.NO;
	}

	/**
	 * Each getter has a getDefault method with the same fallback, so keep the two in step; for
	 * example, getInitialSmoothing gives 12 until a response sets initSmooth.
	 */
	public Integer getInitialSmoothing() {
		if(initSmooth == null)
			return Integer.valueOf("12");
		return initSmooth;
	}

	public Integer getDefaultInitialSmoothing() {
		return Integer.valueOf("12");
	}

	public Integer getSmoothingStep() {
		if(smoothStep == null)
			return Integer.valueOf("100");
		return smoothStep;
	}

	public Integer getDefaultSmoothingStep() {
		return Integer.valueOf("100");
	}

	public Integer getSmoothingStepDelay() {
		if(smoothStepDelay == null)
			return Integer.valueOf("300");
		return smoothStepDelay;
	}

	public Integer getDefaultSmoothingStepDelay() {
		return Integer.valueOf("300");
	}

	public Integer getSmoothingTxOnly() {
		if(smoothTxOnly == null)
			return Integer.valueOf("10000");
		return smoothTxOnly;
	}

	public Integer getDefaultSmoothingTxOnly() {
		return Integer.valueOf("10000");
	}

	public BoolYN getStaggering() {
		if(stagger == null)
			return BoolYN.NO;
		return stagger;
	}

	public BoolYN getDefaultStaggering() {
		return BoolYN.NO;
	}

	public Integer getStaggeringDelay() {
		if(staggerDelay == null)
			return Integer.valueOf("0");
		return staggerDelay;
	}

	public Integer getDefaultStaggeringDelay() {
		return Integer.valueOf("0");
	}

	public Integer getMaxPbo() {
		if(maxPbo == null)
			return Integer.valueOf("10");
		return maxPbo;
	}
	
	public Integer getFirstSegMaxPbo() {
		if(firstSegMaxPbo == null)
			return Integer.valueOf("10");
		return firstSegMaxPbo;
	}

	public Integer getMaxIterPbo() {
		if(maxiterpbo == null)
			return Integer.valueOf("10");
		return maxiterpbo;
	}

	public Integer getNumPboIters() {
		if(numpboiters == null)
			return Integer.valueOf("2");
		return numpboiters;
	}

	public Integer getDefaultMaxPbo() {
		return Integer.valueOf("10");
	}
	
	public Integer getDefaultFirstSegMaxPbo() {
		return Integer.valueOf("10");
	}

	public Integer getDefaultMaxIterPbo() {
		return Integer.valueOf("10");
	}

	public Integer getDefaultNumPboIters() {
		return Integer.valueOf("2");
	}

	/**
	 * Returns the shared static map itself, so every instance passes refresh the same field
	 * mapping.
	 */
	public Map getProperties() {
		return properties;
	}

	@Override
	public void refresh() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			});
			return;
		}

		// Off the event thread, the RTRV command runs here and its response is held. invokeAndWait
		// then runs the apply step on the event thread and waits for it, so the fields are set
		// before refresh returns.
		TL1Response resp = null;
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SF, CommandModifier.PARAMS);
			resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			try {
				final TL1Response finalresp = resp;
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						// A null response, or one with no lines, leaves every field and the change
						// flag untouched, and only the first line is applied.
						if (finalresp != null && finalresp.getLines() != null && finalresp.getLines().length > 0) {
							finalresp.getLines()[0].applyProperties(HSLProfile.this, getProperties());
							entityChanged = true;
							manageEvents();
						}
					}
				});
			} catch (Exception exc) {
				(new ExcHandler()).handle(exc);
			}

		} catch (Exception e) {
			// Failures of the RTRV command itself are only printed, and the fields keep their
			// previous values.
			e.printStackTrace();
		}

	}

	@Override
	public CAid getAid() {
		// The SF parameter commands carry no access identifier.
		return null;
	}

}
