/*
 * Specializes the shared DMT profiles model for INP and delay profiles: the parent gets the
 * matching profile set and tree label format through the two overrides, and the constants name the
 * INP, impulse-noise reinit, interleave delay, DvMax and minimum delay properties.
 */
package com.belreNex.pcgui.model.config;

import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;

public class DMTInpDelayProfilesModel extends DMTParentProfilesModel {


	public static final String INP_MODE_PROPERTY = "InpMode";
	public static final String FORCE_INP_PROPERTY = "ForceInp";
	public static final String INP_MIN_DS_PROPERTY = "InpMinDS";
	public static final String INP_MIN_US_PROPERTY = "InpMinUS";
	/**
	 * The constant names omit the Inp prefix that their values carry.
	 */
	public static final String MIN_REIN_DS_PROPERTY = "InpMinReinDS";
	public static final String MIN_REIN_US_PROPERTY = "InpMinReinUS";
	public static final String MAX_INT_DELAY_DS_PROPERTY = "MaxInterleaveDelayDS";
	public static final String MAX_INT_DELAY_US_PROPERTY = "MaxInterleaveDelayUS";
	public static final String DV_MAX_PROPERTY = "DvMax";
	public static final String MIN_DELAY_DS_PROPERTY = "MinDelayDS";
	public static final String MIN_DELAY_US_PROPERTY = "MinDelayUS";

	/** Creates new DMTInpDelayProfilesModel */
    public DMTInpDelayProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        // Passes the DMT_INP_DELAY_PROFILE view type along with the network element.
        super(ConfigViewTypeSpecifier.DMT_INP_DELAY_PROFILE, newMetaLightNE,newNetworkElement);
    }

	/**
	 * Supplies the parent with the INP and delay profile set shown on this screen.
	 */
	protected DMTParentProfilesSet getProfilesSet() {
		return ((MetaLightNE)metaLightNE).getDMTInpDelayProfilesSet();
	}

    protected void initTreeLabelFormat(){
    	treeLabelFormat = MessageFormatResources.DMTInpDelayProfilesModel;
    }
  
}
