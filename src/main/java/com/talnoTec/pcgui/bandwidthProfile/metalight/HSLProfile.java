/*
 * Reads and writes the SF parameter settings of a network element and caches them in fields for
 * the GUI. The execute overloads and reset build SET commands from HSLProfileProperties keys, send
 * them, and then call refresh. refresh runs an RTRV off the Swing event thread and then, on that
 * thread, applies the first reply line to this object through the static map of keys to reflected
 * fields. Each getter returns its cached value, or a default while the field is still null, and
 * the paired getDefault methods return the same defaults. reset and refresh queue themselves on
 * the element's TL1 worker when called on the event dispatch thread.
 */
package com.talnoTec.pcgui.bandwidthProfile.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.bandwidthProfile.logic.HSLProfileProperties;
import com.talnoTec.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class HSLProfile extends AgentEntity {
	
	/**
	 * Each field name must match a string passed to associateProperty below, because the lookup is
	 * by name; renaming one makes class initialization fail.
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

	/**
	 * Shared by every instance: it maps each key to a field made accessible once, so reply values
	 * can be set reflectively on any HSLProfile.
	 */
	private static final Map<Property, AccessibleObject> properties = new HashMap<Property, AccessibleObject> ();

	static {
		try {
			associateProperty (properties, HSLProfileProperties.SMOOTH, "smooth");
			associateProperty (properties, HSLProfileProperties.INIT_SMOOTH, "initSmooth");
			associateProperty (properties, HSLProfileProperties.SMOOTH_STEP, "smoothStep");
			associateProperty (properties, HSLProfileProperties.SMOOTH_STEP_DELAY, "smoothStepDelay");
			associateProperty (properties, HSLProfileProperties.SMOOTH_TX_ONLY, "smoothTxOnly");
			associateProperty (properties, HSLProfileProperties.STAGGERING, "stagger");
			associateProperty (properties, HSLProfileProperties.STAGGERING_DELAY, "staggerDelay");
			associateProperty (properties, HSLProfileProperties.MAXPBO, "maxPbo");
			associateProperty (properties, HSLProfileProperties.FIRSTSEGMAXPBO, "firstSegMaxPbo");
			associateProperty (properties, HSLProfileProperties.MAXITERPBO, "maxiterpbo");
			associateProperty (properties, HSLProfileProperties.NUMPBOITERS, "numpboiters");
		} 
		catch (NoSuchFieldException exc) {
			// Thrown from the static initializer, so a missing field stops the class from
			// initializing rather than leaving a partial map.
			throw new InternalSoftwareException ("One of the HSLProfile fields not found");
		}
	}
	
	/**
	 * Looks up fieldName only among fields declared on HSLProfile itself, not inherited ones,
	 * turns off access checks, and stores the field under prop. A second call with the same prop
	 * would replace the earlier field.
	 */
	private static void associateProperty (Map<Property, AccessibleObject> properties, Property prop, String fieldName) throws NoSuchFieldException  {
		AccessibleObject aob = HSLProfile.class.getDeclaredField (fieldName);
		aob.setAccessible (true);
		properties.put (prop, aob);
	}
	
	public HSLProfile (MetaLightNE ne) {
		super (ne);
	}

	/**
	 * Sends the smoothing, staggering and MAXPBO values in one SET command; FIRSTSEGMAXPBO,
	 * MAXITERPBO and NUMPBOITERS stay unset. The refresh afterwards rereads the element so the
	 * fields show what it now reports.
	 */
	public void execute (BoolYN smooth,Integer initSmooth,Integer smoothStep, Integer smoothStepDelay,Integer smoothTxOnly, BoolYN stagger,Integer staggerDelay,Integer maxPbo) {
		MetaLightCommand command  = new MetaLightCommand (CommandVerb.SET, CommandModifier.SF, CommandModifier.PARAMS);
		command.setProperty (HSLProfileProperties.SMOOTH, smooth);
		command.setProperty (HSLProfileProperties.INIT_SMOOTH, initSmooth);
		command.setProperty (HSLProfileProperties.SMOOTH_STEP, smoothStep);
		command.setProperty (HSLProfileProperties.SMOOTH_STEP_DELAY, smoothStepDelay);
		command.setProperty (HSLProfileProperties.SMOOTH_TX_ONLY, smoothTxOnly);
		command.setProperty (HSLProfileProperties.STAGGERING, stagger);
		command.setProperty (HSLProfileProperties.STAGGERING_DELAY, staggerDelay);
		command.setProperty (HSLProfileProperties.MAXPBO, maxPbo);
		sendCommand (command);
		refresh ();
	}

	/**
	 * Sets only the PBO iteration values and MAXPBO. Unlike the four-argument form, it leaves
	 * FIRSTSEGMAXPBO out of the command.
	 */
	public void execute (Integer maxPbo,Integer maxiterpbo,Integer numpboiters) {
		MetaLightCommand command  = new MetaLightCommand (CommandVerb.SET, CommandModifier.SF, CommandModifier.PARAMS);
		command.setProperty (HSLProfileProperties.MAXPBO, maxPbo);
		command.setProperty (HSLProfileProperties.MAXITERPBO, maxiterpbo);
		command.setProperty (HSLProfileProperties.NUMPBOITERS, numpboiters);
		sendCommand (command);
		refresh ();
	}


	public void execute (Integer maxPbo, Integer firstSegMaxPbo,Integer maxiterpbo,Integer numpboiters) {
		MetaLightCommand command  = new MetaLightCommand (CommandVerb.SET, CommandModifier.SF, CommandModifier.PARAMS);
		command.setProperty (HSLProfileProperties.MAXPBO, maxPbo);
		command.setProperty (HSLProfileProperties.FIRSTSEGMAXPBO, firstSegMaxPbo);
		command.setProperty (HSLProfileProperties.MAXITERPBO, maxiterpbo);
		command.setProperty (HSLProfileProperties.NUMPBOITERS, numpboiters);
		sendCommand (command);
		refresh ();
	}
	
	/**
	 * On the event thread, reset queues itself on the element's TL1 worker and returns at once.
	 * When the worker runs it off that thread, the else branch does the work.
	 */
	public void reset () {
		if (SwingUtilities.isEventDispatchThread ())
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater (new Runnable () {
				@Override
				public void run () {
					reset ();
				}
			});
		else {
			// No properties are set, so this SET carries only the verb and its two modifiers.
			MetaLightCommand command  = new MetaLightCommand (CommandVerb.SET, CommandModifier.SF, CommandModifier.PARAMS);
			sendCommand (command);
			refresh ();
		}
	}
	
	/**
	 * Runs on the caller's thread, and any exception from the interface passes straight to the
	 * caller without being logged here.
	 */
	private void sendCommand (MetaLightCommand command) {
			getMetaLightNE().getInterface().executeCommand (command.createTL1Command());
	}
	
	/**
	 * Each getter below returns its field or, while the field is null, the value its getDefault
	 * counterpart returns. For example, getInitialSmoothing gives 12 until a reply sets
	 * initSmooth, so none of these getters returns null.
	 */
	public BoolYN getSmoothing () {
		if (smooth == null)
			return BoolYN.NO;
		return smooth;
	}
	
	public BoolYN getDefaultSmoothing () {
		return BoolYN.NO;
	}

	public Integer getInitialSmoothing () {
		if (initSmooth == null)
			return Integer.valueOf("12");
		return initSmooth;
	}

	public Integer getDefaultInitialSmoothing () {
		return Integer.valueOf("12");
	}

	public Integer getSmoothingStep () {
		if (smoothStep == null)
			return Integer.valueOf("100");
		return smoothStep;
	}

	public Integer getDefaultSmoothingStep () {
		return Integer.valueOf("100");
	}

	public Integer getSmoothingStepDelay () {
		if (smoothStepDelay == null)
			return Integer.valueOf("300");
		return smoothStepDelay;
	}

	public Integer getDefaultSmoothingStepDelay () {
		return Integer.valueOf("300");
	}

	public Integer getSmoothingTxOnly () {
		if (smoothTxOnly == null)
			return Integer.valueOf("10000");
		return smoothTxOnly;
	}

	public Integer getDefaultSmoothingTxOnly () {
		return Integer.valueOf("10000");
	}
	
	public BoolYN getStaggering () {
		if (stagger == null)
			return BoolYN.NO;
		return stagger;
	}

	public BoolYN getDefaultStaggering () {
		return BoolYN.NO;
	}

	public Integer getStaggeringDelay () {
		if (staggerDelay == null)
			return Integer.valueOf("0");
		return staggerDelay;
	}

	public Integer getDefaultStaggeringDelay () {
		return Integer.valueOf("0");
	}

	public Integer getMaxPbo () {
		if (maxPbo == null)
			return Integer.valueOf("10");
		return maxPbo;
	}
	
	public Integer getFirstSegMaxPbo () {
		if (firstSegMaxPbo == null)
			return Integer.valueOf("10");
		return firstSegMaxPbo;
	}

	public Integer getMaxIterPbo () {
		if (maxiterpbo == null)
			return Integer.valueOf("10");
		return maxiterpbo;
	}

	public Integer getNumPboIters () {
		if (numpboiters == null)
			return Integer.valueOf("2");
		return numpboiters;
	}


	
	public Integer getDefaultMaxPbo () {
		return Integer.valueOf("10");
	}

	public Integer getDefaultFirstSegMaxPbo () {
		return Integer.valueOf("10");
	}

	public Integer getDefaultMaxIterPbo () {
		return Integer.valueOf("10");
	}

	public Integer getDefaultNumPboIters () {
		return Integer.valueOf("2");
	}
	
	/**
	 * Returns the shared static map itself, raw-typed, so a change made through it affects every
	 * instance.
	 */
	public Map getProperties () {
		return properties;
	}
	
	@Override
	public void refresh () {
		// The same hop as in reset: the RTRV, whose reply executeCommand returns directly, is not
		// sent from the event thread, where waiting for it would block the GUI.
		if (SwingUtilities.isEventDispatchThread ()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater (new Runnable () {
				@Override
				public void run () {
					refresh ();
				}
			});
		}
		else {
			try {
				MetaLightCommand cmd = new MetaLightCommand (CommandVerb.RTRV, CommandModifier.SF, CommandModifier.PARAMS);
				final TL1Response resp = getMetaLightNE().getInterface().executeCommand (cmd.createTL1Command());
				try {
					// invokeAndWait holds this thread until the update has run, so field writes
					// and manageEvents happen on the event thread, and refresh returns only after
					// they are done.
					SwingUtilities.invokeAndWait (new Runnable () {
						@Override
						public void run () {
							// A null reply, null lines or zero lines leave the fields and events
							// untouched, and only the first line is ever applied.
							if ((resp != null) && (resp.getLines() != null) && (resp.getLines().length > 0)) {
								resp.getLines()[0].applyProperties (HSLProfile.this, getProperties ());
								entityChanged = true;
								manageEvents ();
							}
						}
					});
				}
				catch (Exception exc) {
					// Errors in the event-thread update go to ExcHandler. A failure of the RTRV
					// itself is caught below and only printed, so neither kind of failure reaches
					// refresh's caller.
					new ExcHandler().handle (exc);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public CAid getAid () {
		// The SF parameter commands carry no access identifier.
		return null;
	}
	
}
