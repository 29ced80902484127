/*
 * Supplies the virtual-noise profile set to the shared parent profiles model. The constructor tags
 * the view type, getProfilesSet reads the set from the element cast to MetaLightNE, and
 * initTreeLabelFormat picks the tree label format.
 */
package com.talnoTec.pcgui.model.config;

import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;

public class DMTVirtualNoiseProfilesModel
	extends DMTParentProfilesModel
{
    public static final String VN_MASK_US_PROPERTY = "UsVNMask";
    public static final String VN_MASK_DS_PROPERTY = "DsVNMask";
    
	public DMTVirtualNoiseProfilesModel(MetaLightNE newMetaLightNE,
										VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.DMT_VIRTUAL_NOISE_PROFILE,
			  newMetaLightNE, newNetworkElement);
	}
	protected DMTParentProfilesSet getProfilesSet()
	{
	    return ((MetaLightNE)metaLightNE).getDMTVirtualNoiseProfilesSet();
	}
	protected void initTreeLabelFormat()
	{
		treeLabelFormat = MessageFormatResources.DMTVirtualNoiseProfilesModel;
	}

	/**
	 * Static, so callers read the fixed -0.5 factor without an instance; it does not depend on any
	 * profile set.
	 */
	public static double getValueToMultiple()
	{
	    return -0.5;
	}

}
