/*
 * Ties the shared DMT profile model to RFI profiles. The constructor passes the DMT_RFI_PROFILE
 * view type, getProfilesSet hands back the network element's RFI profile set, and
 * initTreeLabelFormat picks the RFI tree label format.
 */
package com.belreNex.pcgui.model.config;

import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;

public class DMTRfiProfilesModel extends DMTParentProfilesModel {

	public static final String RFIB_PROPERTY = "RfiB";
	public static final int BREAKPOINTS_COUNT = 16;

	public DMTRfiProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DMT_RFI_PROFILE, newMetaLightNE, newNetworkElement);
	}
	
	@Override
	protected DMTParentProfilesSet getProfilesSet() {
		// The inherited metaLightNE field is cast, so it must hold a MetaLightNE or this throws
		// ClassCastException.
		return ((MetaLightNE)metaLightNE).getDMTRfiProfilesSet();
	}
	
	@Override
	protected void initTreeLabelFormat(){					 	
		treeLabelFormat = MessageFormatResources.DMTRFIProfilesModel;
	}

}
