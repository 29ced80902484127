/*
 * Ties the shared DMT profile model to UPBO profiles. The constructor passes DMT_UPBO_PROFILE,
 * getProfilesSet returns the network element's UPBO profile set, and initTreeLabelFormat selects
 * the UPBO tree label format.
 */
package com.belreNex.pcgui.model.config;

import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;

public class DMTUPboProfilesModel extends DMTParentProfilesModel {

	public static final String UPBOKL_PROPERTY = "UpbokL";
	public static final String UPBOKLF_PROPERTY = "UpbokLf";

	/**
	 * PSD A and PSD B keys each come in three numbered variants, us1 to us3, giving six keys in
	 * all.
	 */
	public static final String UPBOPSDA_US1_PROPERTY = "UpboPsdAus1";
	public static final String UPBOPSDA_US2_PROPERTY = "UpboPsdAus2";
	public static final String UPBOPSDA_US3_PROPERTY = "UpboPsdAus3";

	public static final String UPBOPSDB_US1_PROPERTY = "UpboPsdBus1";
	public static final String UPBOPSDB_US2_PROPERTY = "UpboPsdBus2";
	public static final String UPBOPSDB_US3_PROPERTY = "UpboPsdBus3";
	
	public DMTUPboProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DMT_UPBO_PROFILE, newMetaLightNE, newNetworkElement);
	}
	
	@Override
	protected DMTParentProfilesSet getProfilesSet() {
		// This is the same set that DMTSpectralProfilesModel counts and registers as an agent.
		return ((MetaLightNE)metaLightNE).getDMTUPBOProfilesSet();
	}
	
	@Override
	protected void initTreeLabelFormat(){					 	
		treeLabelFormat = MessageFormatResources.DMTUPboProfilesModel;
	}
	
}
