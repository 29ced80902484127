/*
 * Rate-profile view model: gives the shared DMT profile base the network element's rate profile
 * set and its tree label, and the base registers that set and the template set as agents, fills
 * the table from the set's entries, and refreshes or deletes through it.
 */
package com.belreNex.pcgui.model.config;

import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;

/**
 * This Class is providing the DMT Rate Profile view.
 *
 */
public class DMTRateProfilesModel extends DMTParentProfilesModel 
{
	
	/**
	 * Property name keys for the rate profile values.
	 */
	public static final String	DS_MIN_RATE_PROPERTY     		    = "DsMinRate";
	public static final String	US_MIN_RATE_PROPERTY     		    = "UsMinRate";
	public static final String	DS_MAX_RATE_PROPERTY     		    = "DsMaxRate";
	public static final String	US_MAX_RATE_PROPERTY     		    = "UsMaxRate";
	public static final String	DS_RATIO_PROPERTY     			    = "DsRatio";
	public static final String	US_RATIO_PROPERTY     			    = "UsRatio";

	/**
	 * Constructor
	 * 
	 * @param newMetaLightNE - the current neItem
	 * @param newNetworkElement - the fatherNE
	 */
	public DMTRateProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.DMT_RATE_PROFILE, newMetaLightNE, newNetworkElement);
	}

	@Override
	protected DMTParentProfilesSet getProfilesSet() 
	{
		// The base initAgents calls this, and so does every agent change, so each call reads the
		// set from the current network element.
		return ((MetaLightNE)metaLightNE).getDMTRateProfilesSet();
	}

	@Override
	protected void initTreeLabelFormat() 
	{
		// Runs from the base constructor, before any code in this class's own constructor.
		treeLabelFormat = MessageFormatResources.DMTRateProfilesModel;
	}     

}
