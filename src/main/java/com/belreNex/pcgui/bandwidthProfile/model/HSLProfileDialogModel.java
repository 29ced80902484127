/*
 * Dialog model for HSL smoothing, staggering and PBO settings that delegates to an HSLProfile
 * taken from ne. initFromView records the HSL aid and index that the view has selected, fetches
 * the profile and registers this model as an agent-change listener on it. dispose removes that
 * listener, so the two calls come as a pair. The three execute overloads, reset, refresh and the
 * current and default getters all forward to the profile, so each needs initFromView to have run
 * first. performEdit does nothing and returns true.
 */
package com.belreNex.pcgui.bandwidthProfile.model;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.HSLAid;
import com.belreNex.metalight.COHSL;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.COHSLView;
import com.belreNex.pcgui.view.config.HSLListView;

public class HSLProfileDialogModel extends DialogModel {
	public static final String ENTER_COMMAND = GlobalResources.getLocalString("BwProfileDialogModel.AddButton");
	public static final String DELETE_COMMAND = GlobalResources.getLocalString("BwProfileDialogModel.DeleteButton");
	private transient HSLProfile hslProfile;
	/**
	 * Package-private and set only in initFromView; null when the view is neither a COHSLView nor
	 * an HSLListView.
	 */
	HSLAid hslAid;
	private COHSL hsl;
	/**
	 * Has no reset like hslAid, so it keeps its earlier value when neither view branch matches.
	 */
	private int hslId;

	@Override
	public void dispose() {
		// Needs initFromView to have run, since hslProfile is only assigned there.
		hslProfile.removeAgentChangeListener(this);
	};

	@Override
	public void initFromView(ConfigView view) {

		super.initFromView(view);

		// Cleared so that a reused model does not keep the aid from a previous view.
		hslAid = null;
		if (view instanceof COHSLView) {
			hslAid = ((COHSLView) view).getSelectedHslAid();
			// For a COHSLView the index is the first index of the view model's own aid, not of the
			// selected HSL aid.
			hslId = view.getModel().getAid().getIndexes()[0];
		}
		// These are two separate checks, so a view matching both types would end up with the
		// values from this second branch.
		if (view instanceof HSLListView) {
			// Uses only the first selected entity. An empty selection throws
			// ArrayIndexOutOfBoundsException, and an entity or aid of another type throws
			// ClassCastException.
			hslAid = (HSLAid) ((COHSL) ((HSLListView) view).getSelectedEntities()[0]).getAid();
			hslId = hslAid.getIndexes()[0];
		}

		hslProfile = ne.getHslProfile();

		// Registered after the profile is fetched; dispose undoes this, so each initFromView
		// should be matched by one dispose.
		hslProfile.addAgentChangeListener(this);
	}

	/**
	 * Passes the smoothing and staggering values, plus maxPbo, unchanged to the matching
	 * HSLProfile overload.
	 */
	public void execute(BoolYN smoothing, Integer initialSmoothing, Integer smoothingStep, Integer smoothingStepDelay,
			Integer smoothingTxOnly, BoolYN staggering, Integer staggeringStep, Integer maxPbo) {
		hslProfile.execute(smoothing, initialSmoothing, smoothingStep, smoothingStepDelay, smoothingTxOnly, staggering,
				staggeringStep, maxPbo);
	}

	public void execute(Integer maxPbo, Integer maxIterPbo, Integer numPboIters) {
		hslProfile.execute(maxPbo, maxIterPbo, numPboIters);
	}

	/**
	 * Same as the three-argument form, with firstSegMaxPbo added.
	 */
	public void execute(Integer maxPbo, Integer firstSegMaxPbo, Integer maxIterPbo, Integer numPboIters) {
		hslProfile.execute(maxPbo, firstSegMaxPbo, maxIterPbo, numPboIters);
	}

	public void reset() {
		hslProfile.reset();
	}

	public BoolYN getSmoothing() {
		return hslProfile.getSmoothing();
	}

	public Integer getInitialSmoothing() {
		return hslProfile.getInitialSmoothing();
	}

	public Integer getSmoothingStep() {
		return hslProfile.getSmoothingStep();
	}

	public Integer getSmoothingStepDelay() {
		return hslProfile.getSmoothingStepDelay();
	}

	public Integer getSmoothingTxOnly() {
		return hslProfile.getSmoothingTxOnly();
	}

	public Integer getStaggeringDelay() {
		return hslProfile.getStaggeringDelay();
	}

	public BoolYN getStaggering() {
		return hslProfile.getStaggering();
	}

	public Integer getMaxPbo() {
		return hslProfile.getMaxPbo();
	}

	public Integer getFirstSegMaxPbo() {
		return hslProfile.getFirstSegMaxPbo();
	}

	/**
	 * The default getters mirror the current-value getters and forward to the profile's own
	 * defaults.
	 */
	public BoolYN getDefaultSmoothing() {
		return hslProfile.getDefaultSmoothing();
	}

	public Integer getDefaultInitialSmoothing() {
		return hslProfile.getDefaultInitialSmoothing();
	}

	public Integer getDefaultSmoothingStep() {
		return hslProfile.getDefaultSmoothingStep();
	}

	public Integer getDefaultSmoothingStepDelay() {
		return hslProfile.getDefaultSmoothingStepDelay();
	}

	public Integer getDefaultSmoothingTxOnly() {
		return hslProfile.getDefaultSmoothingTxOnly();
	}

	public Integer getDefaultStaggeringDelay() {
		return hslProfile.getDefaultStaggeringDelay();
	}

	public BoolYN getDefaultStaggering() {
		return hslProfile.getDefaultStaggering();
	}

	public Integer getDefaultMaxPbo() {
		return hslProfile.getDefaultMaxPbo();
	}

	public Integer getDefaultFirstSegMaxPbo() {
		return hslProfile.getDefaultFirstSegMaxPbo();
	}

	public Integer getDefaultMaxIterPbo() {
		return hslProfile.getDefaultMaxIterPbo();
	}

	public Integer getDefaultNumPboIters() {
		return hslProfile.getDefaultNumPboIters();
	}

	public Integer getMaxIterPbo() {
		return hslProfile.getMaxIterPbo();
	}

	public Integer getNumPboIters() {
		return hslProfile.getNumPboIters();
	}

	/**
	 * Within this class the profile is changed only through execute and reset.
	 */
	@Override
	public boolean performEdit() {
		return true;
	}

	public void refresh() {
		hslProfile.refresh();
	}
}
