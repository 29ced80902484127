/*
 * Lets a dialog view work on the element's HSLProfile object, which initFromView looks up through
 * the inherited ne field. initFromView also registers this model as an agent-change listener on
 * that profile, and dispose removes the registration. Call dispose only after initFromView, and
 * call it when the dialog closes, or the profile keeps a reference to the model. Three execute
 * overloads send different parameter sets to the matching profile method: smoothing and staggering
 * settings, or PBO limits with or without a first-segment limit. Current-value and default-value
 * getters, reset and refresh all forward to the same profile, and performEdit commits nothing.
 */
package com.zalvaLix.pcgui.bandwidthProfile.model;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class HSLProfileDialogModel extends DialogModel {
	
	//------------------------------------------------------------------------------
	// Global constants
	public static final String ENTER_COMMAND = GlobalResources.getLocalString("BwProfileDialogModel.AddButton");
	public static final String DELETE_COMMAND = GlobalResources.getLocalString("BwProfileDialogModel.DeleteButton");
	/**
	 * Transient and null until initFromView, so every method below needs initFromView to have run.
	 */
	private transient HSLProfile hslProfile;

	//------------------------------------------------------------------------------
	// Model disposal 
	
	public void dispose() {
		// Must get the same profile instance that initFromView registered on; calling it before
		// initFromView throws a NullPointerException.
		hslProfile.removeAgentChangeListener( this);
	}
	
	//------------------------------------------------------------------------------
	/*
	 * Parameter list initialization functionality
	 */
	public void initFromView(final ConfigView view) {	
		super.initFromView( view);
		hslProfile = ne.getHslProfile();		
		// Registers only after the field is assigned, so the profile that is read and the profile
		// that calls back are the same object.
		hslProfile.addAgentChangeListener( this);
	}
		
	//------------------------------------------------------------------------------
	/*
	 * Model data manipulation methods
	 */
	public void execute( final BoolYN smoothing, final Integer initialSmoothing,
			 final Integer smoothingStep, final Integer smoothingStepDelay,
			 final Integer smoothingTxOnly, final BoolYN staggering,
			 final Integer staggeringStep, final Integer maxPbo) {
		// Six of these parameters are Integer, so swapping two of them still compiles and silently
		// sends the values in the wrong places; keep the order matched to the profile's execute.
		hslProfile.execute(smoothing, initialSmoothing, smoothingStep, smoothingStepDelay, smoothingTxOnly, staggering, staggeringStep, maxPbo);		
	}

	/**
	 * Java tells this overload from the next one only by argument count: three Integers here, four
	 * there.
	 */
	public void execute(final Integer maxPbo, final Integer maxIterPbo, 
						final Integer numPboIters) {
		hslProfile.execute(maxPbo, maxIterPbo, numPboIters);
	}
		
	/**
	 * Same as the three-argument form, but with firstSegMaxPbo added in second place, after
	 * maxPbo.
	 */
	public void execute(final Integer maxPbo, final Integer firstSegMaxPbo, final Integer maxIterPbo, 
						final Integer numPboIters) {
		hslProfile.execute(maxPbo, firstSegMaxPbo, maxIterPbo, numPboIters);
	}
		
	/**
	 * Forwarded as is; the model keeps no local copy of the values to clear.
	 */
	public void reset() {
		hslProfile.reset();
	}
	
	//------------------------------------------------------------------------------
	
	public BoolYN getSmoothing() {
		return hslProfile.getSmoothing();
	}

	//------------------------------------------------------------------------------
	
	public Integer getInitialSmoothing() {
		return hslProfile.getInitialSmoothing();
	}

	//------------------------------------------------------------------------------
	
	public Integer getSmoothingStep() {
		return hslProfile.getSmoothingStep();
	}

	//------------------------------------------------------------------------------
	
	public Integer getSmoothingStepDelay() {
		return hslProfile.getSmoothingStepDelay();
	}

	//------------------------------------------------------------------------------
	
	public Integer getSmoothingTxOnly() {
		return hslProfile.getSmoothingTxOnly();
	}

	//------------------------------------------------------------------------------

	public Integer getStaggeringDelay() {
		return hslProfile.getStaggeringDelay();
	}

	//------------------------------------------------------------------------------
	
	public BoolYN getStaggering() {
		return hslProfile.getStaggering();
	}

	//------------------------------------------------------------------------------
	
	public Integer getMaxPbo() {
		return hslProfile.getMaxPbo();
	}

	//------------------------------------------------------------------------------
	
	public Integer getFirstSegMaxPbo() {
		return hslProfile.getFirstSegMaxPbo();
	}

	//------------------------------------------------------------------------------
	
	public BoolYN getDefaultSmoothing() {
		// The default getters mirror the current-value getters and read from the same profile
		// object.
		return hslProfile.getDefaultSmoothing();
	}

	//------------------------------------------------------------------------------
	
	public Integer getDefaultInitialSmoothing() {
		return hslProfile.getDefaultInitialSmoothing();
	}

	//------------------------------------------------------------------------------
	
	public Integer getDefaultSmoothingStep() {
		return hslProfile.getDefaultSmoothingStep();
	}

	//------------------------------------------------------------------------------
	
	public Integer getDefaultSmoothingStepDelay() {
		return hslProfile.getDefaultSmoothingStepDelay();
	}

	//------------------------------------------------------------------------------
	
	public Integer getDefaultSmoothingTxOnly() {
		return hslProfile.getDefaultSmoothingTxOnly();
	}

	//------------------------------------------------------------------------------
	
	public Integer getDefaultStaggeringDelay() {
		return hslProfile.getDefaultStaggeringDelay();
	}

	//------------------------------------------------------------------------------
	
	public BoolYN getDefaultStaggering() {
		return hslProfile.getDefaultStaggering();
	}

	//------------------------------------------------------------------------------
	
	public Integer getDefaultMaxPbo() {
		return hslProfile.getDefaultMaxPbo();
	}

	//------------------------------------------------------------------------------
	
	public Integer getDefaultFirstSegMaxPbo() {
		return hslProfile.getDefaultFirstSegMaxPbo();
	}

	//------------------------------------------------------------------------------
	
	public Integer getDefaultMaxIterPbo() {
		return hslProfile.getDefaultMaxIterPbo();
	}

	//------------------------------------------------------------------------------
	
	public Integer getDefaultNumPboIters() {
		return hslProfile.getDefaultNumPboIters();
	}

	//------------------------------------------------------------------------------
	
	public Integer getMaxIterPbo() {
		// Current values of the iteration parameters that both PBO execute overloads take.
		return hslProfile.getMaxIterPbo();
	}

	//------------------------------------------------------------------------------
	
	public Integer getNumPboIters() {
		return hslProfile.getNumPboIters();
	}

	//------------------------------------------------------------------------------
	/*
	 * Model parameter validation and commit methods
	 */	
	/**
	 * Nothing to validate or commit here; the changes are sent by the execute methods.
	 * @return always true.
	 */ 
	public boolean performEdit() {
		return true;
	}
	
	//------------------------------------------------------------------------------
	
	public void refresh() {
		// Forwarded to the profile; this model caches nothing, so the getters show the result at
		// once.
		hslProfile.refresh();
	}
}
