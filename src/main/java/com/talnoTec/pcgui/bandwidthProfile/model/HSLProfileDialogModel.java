package com.talnoTec.pcgui.bandwidthProfile.model;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.HSLAid;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.COHSLView;
import com.talnoTec.pcgui.view.config.HSLListView;

/**
 * Model of Hsl Profile dialog
 * 
 * @see com.talnoTec.pcgui.bandwidthProfile.metalight.HSLProfile
 */
public class HSLProfileDialogModel extends DialogModel {
	/** command string used in enter action */
	public static final String ENTER_COMMAND = GlobalResources.getLocalString("BwProfileDialogModel.AddButton");
	/** command string used in remove action */
	public static final String DELETE_COMMAND = GlobalResources.getLocalString("BwProfileDialogModel.DeleteButton");

	/** operational HSL profile object of the NE */
	private transient HSLProfile hslProfile;

	/** the hsl aid this profile is attached to (null when the view gives none, see {@link #hslId}) */
	HSLAid hslAid;
	/** hsl object this profile is attached to */
	private COHSL hsl;
	/** the index of the hsl that is related to this profile */
	private int hslId;

	@Override
	public void dispose() {
		// Must mirror the registration made in initFromView; calling dispose before initFromView
		// would dereference a null profile.
		hslProfile.removeAgentChangeListener(this);
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Cleared first so a view of neither known type leaves the aid null rather than keeping
		// one from an earlier init.
		hslAid = null;
		if (view instanceof COHSLView)
		{
			hslAid = ((COHSLView)view).getSelectedHslAid();
			// The hsl index comes from the view model's aid, not from the selected aid, so the two
			// can refer to different entries if the selection differs.
			hslId = view.getModel().getAid().getIndexes()[0];
		}
		if (view instanceof HSLListView)
		{
			// Only the first selected entity is used; an empty selection throws
			// ArrayIndexOutOfBoundsException, and a non-COHSL entity throws ClassCastException.
			hslAid = (HSLAid)((COHSL)((HSLListView)view).getSelectedEntities()[0]).getAid();
			hslId = hslAid.getIndexes()[0];
		}
		// kept so the agent change listener can be removed in dispose()
		hslProfile = ne.getHslProfile();
		// Registers this model for agent changes on the profile; dispose() removes it, so each
		// initFromView needs a matching dispose to avoid a lingering listener.
		hslProfile.addAgentChangeListener(this);
	}

	/**
	 * add an HslProfile
	 * 
	 * @see com.talnoTec.pcgui.bandwidthProfile.metalight.HSLProfile#execute(BoolYN,Integer,Integer,Integer,Integer,BoolYN,Integer,Integer)
	 */
	public void execute(BoolYN smoothing, Integer initialSmoothing, Integer smoothingStep, Integer smoothingStepDelay, Integer smoothingTxOnly, BoolYN staggering,
							Integer staggeringStep, Integer maxPbo)
	{
		hslProfile.execute(smoothing, initialSmoothing, smoothingStep, smoothingStepDelay, smoothingTxOnly, staggering, staggeringStep, maxPbo);
	}

	/**
	 * add an HslProfile
	 * 
	 * @see com.talnoTec.pcgui.bandwidthProfile.metalight.HSLProfile#execute(Integer,Integer,Integer)
	 */
	public void execute(Integer maxPbo, Integer maxIterPbo, Integer numPboIters)
	{
		// Overload taking no first-segment value; the four-argument variant below also passes
		// firstSegMaxPbo.
		hslProfile.execute(maxPbo, maxIterPbo, numPboIters);
	}

	/**
	 * add an HslProfile
	 * 
	 * @see com.talnoTec.pcgui.bandwidthProfile.metalight.HSLProfile#execute(Integer,Integer,Integer,Integer)
	 */
	public void execute(Integer maxPbo, Integer firstSegMaxPbo, Integer maxIterPbo, Integer numPboIters)
	{
		hslProfile.execute(maxPbo, firstSegMaxPbo, maxIterPbo, numPboIters);
	}

	/** reset HSL profile */
	public void reset() {
		hslProfile.reset();
	}

	/**
	 * Retrieve Smoothing from hslProfile.
	 * 
	 * @return Smoothing
	 */
	public BoolYN getSmoothing() {
		return (hslProfile.getSmoothing());
	}

	/**
	 * Retrieve InitialSmoothing from hslProfile.
	 * 
	 * @return InitialSmoothing
	 */
	public Integer getInitialSmoothing() {
		return (hslProfile.getInitialSmoothing());
	}

	/**
	 * Retrieve SmoothingStep from hslProfile.
	 * 
	 * @return SmoothingStep
	 */
	public Integer getSmoothingStep() {
		return (hslProfile.getSmoothingStep());
	}

	/**
	 * Retrieve SmoothingStepDelay from hslProfile.
	 * 
	 * @return SmoothingStepDelay
	 */
	public Integer getSmoothingStepDelay() {
		return (hslProfile.getSmoothingStepDelay());
	}

	/**
	 * Retrieve SmoothingTxOnly from hslProfile.
	 * 
	 * @return SmoothingTxOnly
	 */
	public Integer getSmoothingTxOnly() {
		return (hslProfile.getSmoothingTxOnly());
	}

	/**
	 * Retrieve StaggeringDelay from hslProfile.
	 * 
	 * @return StaggeringDelay
	 */
	public Integer getStaggeringDelay() {
		return (hslProfile.getStaggeringDelay());
	}

	/**
	 * Retrieve Staggering from hslProfile.
	 * 
	 * @return Staggering
	 */
	public BoolYN getStaggering() {
		return (hslProfile.getStaggering());
	}

	/**
	 * Retrieve MaxPbo from hslProfile.
	 * 
	 * @return MaxPbo
	 */
	public Integer getMaxPbo() {
		return (hslProfile.getMaxPbo());
	}

	/**
	 * The default getters below return the profile's defaults, separate from the current values
	 * returned by the plain getters.
	 */
	public Integer getFirstSegMaxPbo() {
		return (hslProfile.getFirstSegMaxPbo());
	}

	public BoolYN getDefaultSmoothing() {
		return (hslProfile.getDefaultSmoothing());
	}

	public Integer getDefaultInitialSmoothing() {
		return (hslProfile.getDefaultInitialSmoothing());
	}

	public Integer getDefaultSmoothingStep() {
		return (hslProfile.getDefaultSmoothingStep());
	}

	public Integer getDefaultSmoothingStepDelay() {
		return (hslProfile.getDefaultSmoothingStepDelay());
	}

	public Integer getDefaultSmoothingTxOnly() {
		return (hslProfile.getDefaultSmoothingTxOnly());
	}

	public Integer getDefaultStaggeringDelay() {
		return (hslProfile.getDefaultStaggeringDelay());
	}

	public BoolYN getDefaultStaggering() {
		return (hslProfile.getDefaultStaggering());
	}

	public Integer getDefaultMaxPbo() {
		return (hslProfile.getDefaultMaxPbo());
	}

	public Integer getDefaultFirstSegMaxPbo() {
		return (hslProfile.getDefaultFirstSegMaxPbo());
	}

	public Integer getDefaultMaxIterPbo() {
		return (hslProfile.getDefaultMaxIterPbo());
	}

	public Integer getDefaultNumPboIters() {
		return (hslProfile.getDefaultNumPboIters());
	}

	public Integer getMaxIterPbo() {
		return (hslProfile.getMaxIterPbo());
	}

	public Integer getNumPboIters() {
		return (hslProfile.getNumPboIters());
	}

	/**
	 * Always reports success; the profile changes are sent by the execute and reset methods
	 * instead.
	 */
	@Override
	public boolean performEdit() {
		return (true);
	}

	/** refresh operational object */
	public void refresh() {
		hslProfile.refresh();
	}
}
