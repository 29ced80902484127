/*
 * Specializes the shared DMT profiles model for line spectrum profiles. Besides the profile set
 * and tree label overrides, it replaces initAgents so that the mode-specific profile set is also
 * registered as an agent, while table rows still come only from line spectrum entries. The
 * constants name the XTSE, ADSL2, ADSL2 plus and VDSL2 mode and profile-index properties, and two
 * static methods give the default VDSL and ADSL profile identifiers.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;

public class DMTLineSpectrumProfilesModel extends DMTParentProfilesModel {

	//XTSE Utilization
	public static final String XTSE_PROPERTY = "XtseList";

	public static final String VDSL2PROFILES_PROPERTY = "Vdsl2Profiles";
	public static final String VDSL2PROFILE_1_PROPERTY = "Vdsl2Profile1st";
	public static final String VDSL2PROFILE_2_PROPERTY = "Vdsl2Profile2nd";
	public static final String VDSL2PROFILE_3_PROPERTY = "Vdsl2Profile3rd";

	public static final String ADSL2_PROPERTY = "Adsl2";
	/**
	 * Both ADSL2X_PROPERTY and ADSL2_PLUS_PROPERTY hold Adsl2Plus, so they refer to the same
	 * property.
	 */
	public static final String ADSL2X_PROPERTY = "Adsl2Plus";
	public static final String ADSL2_PLUS_PROPERTY = "Adsl2Plus";
	public static final String VDSL2_PROPERTY = "VDSL2";

	public static final String ADSL2_INDEX_PROPERTY = "Adsl2ModeProfileIndex";
	public static final String ADSL2_PLUS_INDEX_PROPERTY = "Adsl2PlusModeProfileIndex";
	public static final String VDSL2_INDEX_PROPERTY = "Vdsl2ModeProfileIndex";
	public static final String VDSL2_INDEX_1_PROPERTY = "Vdsl2ModeProfile1st";
	public static final String VDSL2_INDEX_2_PROPERTY = "Vdsl2ModeProfile2nd";
	public static final String VDSL2_INDEX_3_PROPERTY = "Vdsl2ModeProfile3rd";

    public DMTLineSpectrumProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.DMT_LINE_SPECTRUM_PROFILE, newMetaLightNE,newNetworkElement);
    }

    /**
     * Default identifiers are strings; VDSL uses -1 and ADSL uses -2, so the two defaults never
     * coincide.
     */
    public static String getDefaultVDSLProfileAid() {
    	return "-1";
    }

    public static String getDefaultADSLProfileAid() {
    	return "-2";
    }

	protected DMTParentProfilesSet getProfilesSet() {
		return ((MetaLightNE)metaLightNE).getDMTLineSpecProfilesSet();
	}

    protected void initTreeLabelFormat(){
    	treeLabelFormat = MessageFormatResources.DMTLineSpectrumProfilesModel;
    }

    /**
     * profilesSet has to be assigned before its entries are read; the mode-specific set is added
     * as an agent but contributes no table rows.
     */
    public void initAgents(){
    	profilesSet = getProfilesSet();
    	addAgent(profilesSet );
    	addAgent(((MetaLightNE)getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_MODE_SPEC_PROFILE));
    	entities = profilesSet.getProfilesEntries();
        tableData=new EntityTableData(entities);
    }
}
