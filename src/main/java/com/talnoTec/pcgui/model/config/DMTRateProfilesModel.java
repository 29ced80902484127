/*
 * Binds the shared profile-list model to the element's rate profile set and its tree label.
 * Listing, limits, deletion and change handling all come from DMTParentProfilesModel. The six
 * string constants are property names for the minimum, maximum and ratio values, each in a Ds and
 * a Us form.
 */
package com.talnoTec.pcgui.model.config;

import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;

public class DMTRateProfilesModel extends DMTParentProfilesModel 
{
	//------------------------------------------------------------------------------------------------
	//		public final properties
	//------------------------------------------------------------------------------------------------
	
	public static final String DS_MIN_RATE_PROPERTY = "DsMinRate";
	public static final String US_MIN_RATE_PROPERTY = "UsMinRate";
	public static final String DS_MAX_RATE_PROPERTY = "DsMaxRate";
	public static final String US_MAX_RATE_PROPERTY = "UsMaxRate";
	public static final String DS_RATIO_PROPERTY = "DsRatio";
	public static final String US_RATIO_PROPERTY = "UsRatio";


	
	//------------------------------------------------------------------------------------------------
	//		Constructor
	//------------------------------------------------------------------------------------------------

	public DMTRateProfilesModel(MetaLightNE newMetaLightNE,VersionNetworkElement newNetworkElement)
	{
		// The parent constructor also sets the tree label format by calling initTreeLabelFormat.
		super(ConfigViewTypeSpecifier.DMT_RATE_PROFILE,newMetaLightNE,newNetworkElement);
	}
	
	//------------------------------------------------------------------------------------------------
	//		Helper Methods
	//------------------------------------------------------------------------------------------------
	
	@Override
	protected DMTParentProfilesSet getProfilesSet()
	{
		// Called by the parent's initAgents and doAgentChanged; it reads the inherited metaLightNE
		// field directly.
		return ((MetaLightNE)metaLightNE).getDMTRateProfilesSet();
	}
	
	@Override
	protected void initTreeLabelFormat()
	{
		// Runs during the parent constructor, so it only assigns the inherited field.
		treeLabelFormat = MessageFormatResources.DMTRateProfilesModel;
	}
}
