/*
 * Specializes the shared DMT profiles model for DPBO profiles: it hands the parent the network
 * element's DPBO profile set and tree label format, and publishes the property names for the DPBO
 * columns.
 */
package com.belreNex.pcgui.model.config;

import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;

public class DMTDpboProfilesModel extends DMTParentProfilesModel {

	public static final String DPBOREGULATOR_PROPERTY = "DpboRegulator";
	/**
	 * The exposed name differs from the other DPBO names: it is PsdMaskUsStr.
	 */
	public static final String DPBOEPSD_PROPERTY = "PsdMaskUsStr";
	public static final String DPBOESCM_A_PROPERTY = "DpboEscmA";
	public static final String DPBOESCM_B_PROPERTY = "DpboEscmB";
	public static final String DPBOESCM_C_PROPERTY = "DpboEscmC";
	public static final String DPBOFMIN_PROPERTY = "DpboFreqMin";
	public static final String DPBOFMAX_PROPERTY = "DpboFreqMax";
	public static final String DPBOMUS_PROPERTY = "DpboMinUsableSignal"; 
	
	/** Creates new DMTDpboProfilesModel */
    public DMTDpboProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.DMT_DPBO_PROFILE, newMetaLightNE,newNetworkElement);
    }

	/**
	 * Called by the parent model to obtain the set this screen lists.
	 */
	protected DMTParentProfilesSet getProfilesSet() {
		return ((MetaLightNE)metaLightNE).getDMTDPBOProfilesSet();
	}

    protected void initTreeLabelFormat(){
    	treeLabelFormat = MessageFormatResources.DMTDPboProfilesModel;
    }
    
    /**
     * Static constant factor of -0.5, usable without an instance.
     */
    public static double getValueToMultiple(){
    	return -0.5;
    }
}
