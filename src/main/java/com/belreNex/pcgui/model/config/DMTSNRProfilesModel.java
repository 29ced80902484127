/*
 * Ties the shared DMT profile model to SNR margin profiles and names the property keys used for
 * their fields. The constructor passes DMT_SNR_PROFILE, getProfilesSet returns the network
 * element's SNR margin profile set, and initTreeLabelFormat selects the SNR tree label format.
 */
package com.belreNex.pcgui.model.config;

import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;

public class DMTSNRProfilesModel extends DMTParentProfilesModel {

	/**
	 * Property key constants come in DS/US pairs, one per direction, and the string values differ
	 * from the constant names; for example MIN_NOISE_DS_PROPERTY is "MinSnrmDS".
	 */
	public static final String TARG_SNRM_DS_PROPERTY = "TargetSnrmDS";
	public static final String TARG_SNRM_US_PROPERTY = "TargetSnrmUS";

	public static final String MIN_NOISE_DS_PROPERTY = "MinSnrmDS";
	public static final String MIN_NOISE_US_PROPERTY = "MinSnrmUS";

	public static final String MAX_NOISE_DS_PROPERTY = "MaxNoiseMarginDS";
	public static final String MAX_NOISE_US_PROPERTY = "MaxNoiseMarginUS";
	
	public static final String SNRMODEDS_PROPERTY = "SnrModeDS";
	public static final String SNRMODEUS_PROPERTY = "SnrModeUS";

	/**
	 * Rate mode settings follow the same pairing. Shift thresholds and minimum times are each
	 * split into upshift and downshift for both directions, giving eight keys besides the two rate
	 * mode keys.
	 */
	public static final String RATEMODEDS_PROPERTY = "RateModeDS";
	public static final String RATEMODEUS_PROPERTY = "RateModeUS";
	public static final String UPSHIFT_SNR_DS_PROPERTY = "UpshiftSNRDS";
	public static final String UPSHIFT_SNR_US_PROPERTY = "UpshiftSNRUS";
	public static final String DOWNSHIFT_SNR_DS_PROPERTY = "DownshiftSNRDS";
	public static final String DOWNSHIFT_SNR_US_PROPERTY = "DownshiftSNRUS";
	public static final String UPSHIFT_MIN_TIME_DS_PROPERTY = "UpshiftMinTimeDS";
	public static final String UPSHIFT_MIN_TIME_US_PROPERTY = "UpshiftMinTimeUS";
	public static final String DOWNSHIFT_MIN_TIME_DS_PROPERTY = "DownshiftMinTimeDS";
	public static final String DOWNSHIFT_MIN_TIME_US_PROPERTY = "DownshiftMinTimeUS";

	public DMTSNRProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DMT_SNR_PROFILE, newMetaLightNE, newNetworkElement);
	}
	
	@Override
	protected DMTParentProfilesSet getProfilesSet() {
		// Uses getDMTSNRMarginProfilesSet, the same set that DMTTemplatesModel registers as an
		// agent for its SNRM profile column.
		return ((MetaLightNE)metaLightNE).getDMTSNRMarginProfilesSet();
	}
	
	@Override
	protected void initTreeLabelFormat(){					 	
		treeLabelFormat = MessageFormatResources.DMTSNRProfilesModel;
	}
}
