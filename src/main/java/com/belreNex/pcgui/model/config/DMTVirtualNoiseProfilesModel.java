/*
 * Provides the screen model for DMT virtual-noise profiles by reusing DMTParentProfilesModel and
 * filling in its two hooks: getProfilesSet supplies the virtual-noise profile set from the network
 * element, and initTreeLabelFormat picks the tree label format.
 */
package com.belreNex.pcgui.model.config;

import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;

public class DMTVirtualNoiseProfilesModel extends DMTParentProfilesModel {
	
	public static final String VN_MASK_DS_PROPERTY = "DsVNMask";
	public static final String VN_MASK_US_PROPERTY = "UsVNMask";
	
	public DMTVirtualNoiseProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DMT_VIRTUAL_NOISE_PROFILE, newMetaLightNE, newNetworkElement);
	}
	
	public static double getValueToMultiple() {

		return -0.5;
	}

	
	@Override
	protected DMTParentProfilesSet getProfilesSet() {
		// The cast assumes metaLightNE is a MetaLightNE; any other type throws ClassCastException.
		return ((MetaLightNE)metaLightNE).getDMTVirtualNoiseProfilesSet();
	}

	@Override
	protected void initTreeLabelFormat() {
		treeLabelFormat = MessageFormatResources.DMTVirtualNoiseProfilesModel;		
	}

}
