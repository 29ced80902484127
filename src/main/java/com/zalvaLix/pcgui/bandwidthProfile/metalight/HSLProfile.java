/*
 * Holds the element's smoothing, staggering and PBO parameters and keeps them in step with the
 * element. The execute overloads and reset send a SET SF PARAMS command, then call refresh.
 * refresh reads the values back with RTRV SF PARAMS and writes the first response line into the
 * private fields through the static property-to-field map. TL1 traffic runs on the element's TL1
 * worker, and field updates are applied on the Swing event thread.
 */
package com.zalvaLix.pcgui.bandwidthProfile.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.bandwidthProfile.logic.HSLProfileProperties;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class HSLProfile extends AgentEntity {

	/**
	 * Each field stays null until refresh applies a response. Fields are written by reflection
	 * under the names registered in the static block, so renaming a field means changing its
	 * string there too.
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

	public HSLProfile(MetaLightNE ne) {
		super(ne);
	}
	
	/**
	 * Sets the smoothing and staggering parameters plus MAXPBO in one command; if sending throws,
	 * the exception propagates and refresh is skipped.
	 */
	public void execute(BoolYN smoothing, Integer initialSmoothing,
			Integer smoothingStep, Integer smoothingStepDelay,Integer smoothingTxOnly, BoolYN staggering,
			Integer staggeringStep, Integer maxPbo) {
		MetaLightCommand command=new MetaLightCommand(CommandVerb.SET, CommandModifier.SF, CommandModifier.PARAMS);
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
	 * Unlike the other overloads, a failure while building or sending is printed and swallowed.
	 * refresh still runs, so the fields are re-read whether or not the SET succeeded.
	 */
	public void execute(Integer maxPbo, Integer maxiterpbo,	Integer numpboiters) {
		try{
		MetaLightCommand command=new MetaLightCommand(CommandVerb.SET, CommandModifier.SF, CommandModifier.PARAMS);
		command.setProperty(HSLProfileProperties.MAXPBO, maxPbo);
		command.setProperty(HSLProfileProperties.MAXITERPBO, maxiterpbo);
		command.setProperty(HSLProfileProperties.NUMPBOITERS, numpboiters);
		sendCommand(command);
		}catch (Exception e) {
			e.printStackTrace();
		}
		refresh();
		
	}

	/**
	 * Same as the three-argument form but also sets FIRSTSEGMAXPBO; here a send failure propagates
	 * and refresh is skipped.
	 */
	public void execute(Integer maxPbo, Integer firstSegMaxPbo, Integer maxiterpbo,	Integer numpboiters) {
		MetaLightCommand command=new MetaLightCommand(CommandVerb.SET, CommandModifier.SF, CommandModifier.PARAMS);
		command.setProperty(HSLProfileProperties.MAXPBO, maxPbo);
		command.setProperty(HSLProfileProperties.FIRSTSEGMAXPBO, firstSegMaxPbo);
		command.setProperty(HSLProfileProperties.MAXITERPBO, maxiterpbo);
		command.setProperty(HSLProfileProperties.NUMPBOITERS, numpboiters);
		sendCommand(command);
		refresh();
		
	}

	
	public void reset() {
		// On the event thread the work is queued on the TL1 worker and this call returns at once;
		// the queued run re-enters reset off the event thread and falls through to the send.
		if (SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				public void run(){
					reset();
				}
			});
			return;
		}
		MetaLightCommand command=new MetaLightCommand(CommandVerb.SET, CommandModifier.SF, CommandModifier.PARAMS);
		sendCommand(command);
		refresh();
	}


	private void sendCommand(MetaLightCommand command) {
		getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
	}
	
	public BoolYN getSmoothing() {
		if (smooth ==null){
			return BoolYN.NO;
		}
		return smooth;
	}

	public BoolYN getDefaultSmoothing() {
		return BoolYN.NO;
	}

	/**
	 * Each getter falls back to a constant while its field is null, for example 12 here before any
	 * refresh. The getDefault methods repeat the same constants, so changing one fallback must be
	 * mirrored in its getDefault method.
	 */
	public Integer getInitialSmoothing() {
		if (initSmooth==null){
			return Integer.valueOf("12");
		}
		return initSmooth;
	}

	public Integer getDefaultInitialSmoothing() {
		return Integer.valueOf("12");
	}
	
	public Integer getSmoothingStep() {
		if (smoothStep==null){
			return Integer.valueOf("100");
		}
		return smoothStep;
	}
	
	public Integer getDefaultSmoothingStep() {
		return Integer.valueOf("100");
	}
	
	public Integer getSmoothingStepDelay() {
		if (smoothStepDelay==null){
			return Integer.valueOf("300");
		}
		return smoothStepDelay;
	}
	
	public Integer getDefaultSmoothingStepDelay() {
		return Integer.valueOf("300");
	}
	
	public Integer getSmoothingTxOnly() {
		if (smoothTxOnly==null){
			return Integer.valueOf("10000");
		}
		return smoothTxOnly;
	}
	
	public Integer getDefaultSmoothingTxOnly() {
		return Integer.valueOf("10000");
	}
	
	public BoolYN getStaggering() {
		if (stagger ==null){
			return BoolYN.NO;
		}
		return stagger;
	}
	
	public BoolYN getDefaultStaggering() {
		return BoolYN.NO;
	}
	
	public Integer getStaggeringDelay() {
		if (staggerDelay==null){
			return Integer.valueOf("0");
		}
		return staggerDelay;
	}
	
	public Integer getDefaultStaggeringDelay() {
		return Integer.valueOf("0");
	}
	
	/**
	 * The three PBO limits fall back to 10, and NUMPBOITERS falls back to 2.
	 */
	public Integer getMaxPbo() {
		if (maxPbo==null){
			return Integer.valueOf("10");
		}
		return maxPbo;
	}

	public Integer getFirstSegMaxPbo() {
		if (firstSegMaxPbo==null){
			return Integer.valueOf("10");
		}
		return firstSegMaxPbo;
	}

	public Integer getMaxIterPbo() {
		if (maxiterpbo==null){
			return Integer.valueOf("10");
		}
		return maxiterpbo;
	}
	
	public Integer getNumPboIters() {
		if (numpboiters==null){
			return Integer.valueOf("2");
		}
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
	 * Returns the single static map, so every instance shares one property-to-field table; refresh
	 * passes it to applyProperties with this object as the target.
	 */
	public Map getProperties() {
		return properties;
	}
	
	/**
	 * Keys are HSLProfileProperties constants and values are this class's reflected fields, filled
	 * once by the static block below.
	 */
	private static final Map properties=new HashMap();
	
	   static{
		// A misspelled field name raises NoSuchFieldException. That becomes an
		// InternalSoftwareException thrown from class initialisation, which leaves HSLProfile
		// unusable.
		try{
			//associate fields.
			associateProperty(properties,HSLProfileProperties.SMOOTH,"smooth");
			associateProperty(properties,HSLProfileProperties.INIT_SMOOTH,"initSmooth");
			associateProperty(properties,HSLProfileProperties.SMOOTH_STEP,"smoothStep");
			associateProperty(properties,HSLProfileProperties.SMOOTH_STEP_DELAY,"smoothStepDelay");
			associateProperty(properties,HSLProfileProperties.SMOOTH_TX_ONLY,"smoothTxOnly");
			associateProperty(properties,HSLProfileProperties.STAGGERING,"stagger");
			associateProperty(properties,HSLProfileProperties.STAGGERING_DELAY,"staggerDelay");
			associateProperty(properties,HSLProfileProperties.MAXPBO,"maxPbo");
			associateProperty(properties,HSLProfileProperties.FIRSTSEGMAXPBO,"firstSegMaxPbo");
			associateProperty(properties,HSLProfileProperties.MAXITERPBO,"maxiterpbo");
			associateProperty(properties,HSLProfileProperties.NUMPBOITERS,"numpboiters");
		}
		catch (NoSuchFieldException exc){
			throw new InternalSoftwareException("One of the HSLProfile fields not found");
		}
	   }

	   // Maps a property to the reflected field it is applied to
	   private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException {
		   AccessibleObject aob=HSLProfile.class.getDeclaredField(fieldName);
		   // setAccessible lets applyProperties write these private fields from outside this
		   // class.
		   aob.setAccessible(true);
		   properties.put(prop, aob);
	   }
	   
		@Override
		public void refresh() {
            // As in reset, a call on the event thread is deferred to the TL1 worker, so the RTRV
            // round trip never runs on the Swing thread.
            if (SwingUtilities.isEventDispatchThread()){
				getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
					public void run(){
						refresh();
					}
				});
				return;
			}
			try{
				MetaLightCommand cmd=new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SF, CommandModifier.PARAMS);
				TL1Response resp=getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
				// invokeAndWait holds the worker until the fields are updated on the event thread,
				// so refresh returns only after the new values are in place.
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run(){
               			// A null or empty response leaves every field unchanged and skips
               			// manageEvents; only the first line is ever applied.
               			if (resp!=null && resp.getLines()!=null && resp.getLines().length>0){
		              		resp.getLines()[0].applyProperties(HSLProfile.this, HSLProfile.this.getProperties());
		              		entityChanged=true;
	                		manageEvents();
               			}
					}
				});
			}
			catch (Exception exc){
                // Any failure from the RTRV or the event-thread update, including an interrupted
                // invokeAndWait, goes to ExcHandler and is not propagated to the caller.
                new ExcHandler().handle(exc);
			}
		}
		
}
