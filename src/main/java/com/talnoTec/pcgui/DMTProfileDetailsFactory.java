/*
 * Creates a new, initialised profile details panel for a DMT profile AID prefix. An if/else chain
 * picks one concrete details class for each recognised prefix, and any other prefix, including
 * null, yields null, which callers must check for.
 */
package com.talnoTec.pcgui;

import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.pcgui.view.dialog.DMTAbstractProfileDetails;
import com.talnoTec.pcgui.view.dialog.DMTDPBOProfileDetails;
import com.talnoTec.pcgui.view.dialog.DMTINMProfileDetails;
import com.talnoTec.pcgui.view.dialog.DMTINPDelayProfileDetails;
import com.talnoTec.pcgui.view.dialog.DMTLineSpectrumProfileDetails;
import com.talnoTec.pcgui.view.dialog.DMTModeSpecProfileADSL2Details;
import com.talnoTec.pcgui.view.dialog.DMTModeSpecProfileADSL2PLUSDetails;
import com.talnoTec.pcgui.view.dialog.DMTModeSpecProfileDetails;
import com.talnoTec.pcgui.view.dialog.DMTModeSpecProfileVDSL2Details;
import com.talnoTec.pcgui.view.dialog.DMTRateProfileDetails;
import com.talnoTec.pcgui.view.dialog.DMTRfiProfileDetails;
import com.talnoTec.pcgui.view.dialog.DMTSNRMarginProfileDetails;
import com.talnoTec.pcgui.view.dialog.DMTUPBOProfileDetails;
import com.talnoTec.pcgui.view.dialog.DMTVirtualNoiseProfileDetails;

public class DMTProfileDetailsFactory {
	
	/**
	 * Builds a new panel on every call and caches nothing, so two calls with the same prefix give
	 * two separate instances; for example, DMT_MODE_SPEC_VDSL2_PROFILE yields a
	 * DMTModeSpecProfileVDSL2Details.
	 */
	public static DMTAbstractProfileDetails getProfileDetails(AIDPrefix aidPrefix) {
		DMTAbstractProfileDetails details = null;
		
		// The constant sits on the left of each equals call, so a null aidPrefix fails every test
		// and reaches the end without throwing.
		if (AIDPrefix.DMT_RATE_PROFILE.equals(aidPrefix))
			details = new DMTRateProfileDetails();
		else 
		if (AIDPrefix.DMT_LN_SPEC_PROFILE.equals(aidPrefix))
			details = new DMTLineSpectrumProfileDetails();
		else 
		if (AIDPrefix.DMT_MODE_SPEC_PROFILE.equals(aidPrefix))			
			details = new DMTModeSpecProfileDetails();
		else
		if (AIDPrefix.DMT_MODE_SPEC_ADSL2_PROFILE.equals(aidPrefix))
			details = new DMTModeSpecProfileADSL2Details();
		else
			if (AIDPrefix.DMT_MODE_SPEC_ADSL2PLUS_PROFILE.equals(aidPrefix))
				details = new DMTModeSpecProfileADSL2PLUSDetails();
		else
		if (AIDPrefix.DMT_MODE_SPEC_VDSL2_PROFILE.equals(aidPrefix))
			details = new DMTModeSpecProfileVDSL2Details();
		else
		if (AIDPrefix.DMT_UPBO_PROFILE.equals(aidPrefix))
			details = new DMTUPBOProfileDetails();
		else
		if (AIDPrefix.DMT_DPBO_PROFILE.equals(aidPrefix))
			details = new DMTDPBOProfileDetails();
		else
		if (AIDPrefix.DMT_RFI_PROFILE.equals(aidPrefix))
			details = new DMTRfiProfileDetails();
		else
		if (AIDPrefix.DMT_SNRM_PROFILE.equals(aidPrefix))
			details = new DMTSNRMarginProfileDetails();
		else 
		if (AIDPrefix.DMT_INP_DELAY_PROFILE.equals(aidPrefix))
			details = new DMTINPDelayProfileDetails();
		else 
		if (AIDPrefix.DMT_VN_PROFILE.equals(aidPrefix))
			details = new DMTVirtualNoiseProfileDetails();
		else 
		if (AIDPrefix.DMT_INM_PROFILE.equals(aidPrefix))
			details = new DMTINMProfileDetails();
				
		// initDetails runs only after construction and only on a created panel, so callers always
		// receive an initialised panel or a plain null.
		if (details != null)		
			details.initDetails();
		
		return details;		
	}
	
}
