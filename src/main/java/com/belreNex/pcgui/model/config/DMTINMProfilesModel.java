/*
 * Specializes the shared DMT profiles model for INM profiles: the parent receives the INM profile
 * set and tree label format through the two overrides, and the constants name the inter-arrival
 * time, cluster continuation, equivalent INP mode and HSL usage properties.
 */
package com.belreNex.pcgui.model.config;

import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;

public class DMTINMProfilesModel extends DMTParentProfilesModel {

	/**
	 * The strings carry the spelling Arrivale, and the Equivalent constants below are named
	 * EQUIVAALENT while their values read Equivalent; use the values as given.
	 */
	public static final String DSINTER_ARRIVALE_TIME_OFFSET_PROPERTY = "DsIntervalArrivaleTimeOffset";
	public static final String USINTER_ARRIVALE_TIME_OFFSET_PROPERTY = "UsIntervalArrivaleTimeOffset";
	public static final String DSINTER_ARRIVALE_TIME_STEP_PROPERTY = "DsIntervalArrivaleTimeStep";
	public static final String USINTER_ARRIVALE_TIME_STEP_PROPERTY = "UsIntervalArrivaleTimeStep";
	
	public static final String DSCLUSTER_CONTINUATION_PROPERTY = "DsClusterContinuation";
	public static final String uSCLUSTER_CONTINUATION_PROPERTY = "UsClusterContinuation";
	public static final String DSEQUIVAALENT_INP_MODE_PROPERTY = "DsEquivalentINPMode";
	public static final String USEQUIVAALENT_INP_MODE_PROPERTY = "UsEquivalentINPMode";
	
	/**
	 * Unlike the other names, this value carries the DMTProfilesTable prefix.
	 */
	public static final String USEDBY_HSL_PROPERTY = "DMTProfilesTable.UsedByHSL";


	/** Creates new DMTINMProfilesModel */
    public DMTINMProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        // The view type passed is DMT_IMP_PROFILE.
        super(ConfigViewTypeSpecifier.DMT_IMP_PROFILE, newMetaLightNE,newNetworkElement);
    }

	/**
	 * Supplies the parent with the INM profile set to list and monitor.
	 */
	protected DMTParentProfilesSet getProfilesSet() {
		return ((MetaLightNE)metaLightNE).getDMTINMProfilesSet();
	}

    protected void initTreeLabelFormat(){
    	treeLabelFormat = MessageFormatResources.DMTINMProfilesModel;
    }

}
