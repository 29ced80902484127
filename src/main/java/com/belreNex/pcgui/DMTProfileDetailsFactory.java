/*
 * Builds the details panel that matches a profile prefix. getProfileDetails tests the prefix
 * against thirteen profile prefixes in turn and constructs a new panel of the matching kind. It
 * then calls initDetails on that panel before handing it back, so a caller receives either an
 * initialized panel or null.
 */
package com.belreNex.pcgui;

import com.dalmetro.mlenum.AIDPrefix;
import com.belreNex.pcgui.view.dialog.DMTAbstractProfileDetails;
import com.belreNex.pcgui.view.dialog.DMTDPBOProfileDetails;
import com.belreNex.pcgui.view.dialog.DMTINMProfileDetails;
import com.belreNex.pcgui.view.dialog.DMTINPDelayProfileDetails;
import com.belreNex.pcgui.view.dialog.DMTLineSpectrumProfileDetails;
import com.belreNex.pcgui.view.dialog.DMTModeSpecProfileADSL2Details;
import com.belreNex.pcgui.view.dialog.DMTModeSpecProfileADSL2PLUSDetails;
import com.belreNex.pcgui.view.dialog.DMTModeSpecProfileDetails;
import com.belreNex.pcgui.view.dialog.DMTModeSpecProfileVDSL2Details;
import com.belreNex.pcgui.view.dialog.DMTRateProfileDetails;
import com.belreNex.pcgui.view.dialog.DMTRfiProfileDetails;
import com.belreNex.pcgui.view.dialog.DMTSNRMarginProfileDetails;
import com.belreNex.pcgui.view.dialog.DMTUPBOProfileDetails;
import com.belreNex.pcgui.view.dialog.DMTVirtualNoiseProfileDetails;

public class DMTProfileDetailsFactory {
	/**
	 * Returns a new instance on each call, so two keys with the same prefix get separate panels.
	 * Any prefix outside the thirteen listed, including null, returns null.
	 */
	public static DMTAbstractProfileDetails getProfileDetails(AIDPrefix aidPrefix) {
		DMTAbstractProfileDetails details = null;

		// Each test calls equals on the constant, not on the argument, so a null argument matches
		// no branch instead of throwing.
		if (AIDPrefix.DMT_RATE_PROFILE.equals(aidPrefix))
			details = new DMTRateProfileDetails();
		else if (AIDPrefix.DMT_LN_SPEC_PROFILE.equals(aidPrefix))
			details = new DMTLineSpectrumProfileDetails();
		else if (AIDPrefix.DMT_MODE_SPEC_PROFILE.equals(aidPrefix))
			details = new DMTModeSpecProfileDetails();
		else if (AIDPrefix.DMT_MODE_SPEC_ADSL2_PROFILE.equals(aidPrefix))
			details = new DMTModeSpecProfileADSL2Details();
		else if (AIDPrefix.DMT_MODE_SPEC_ADSL2PLUS_PROFILE.equals(aidPrefix))
			details = new DMTModeSpecProfileADSL2PLUSDetails();
		else if (AIDPrefix.DMT_MODE_SPEC_VDSL2_PROFILE.equals(aidPrefix))
			details = new DMTModeSpecProfileVDSL2Details();
		else if (AIDPrefix.DMT_UPBO_PROFILE.equals(aidPrefix))
			details = new DMTUPBOProfileDetails();
		else if (AIDPrefix.DMT_DPBO_PROFILE.equals(aidPrefix))
			details = new DMTDPBOProfileDetails();
		else if (AIDPrefix.DMT_RFI_PROFILE.equals(aidPrefix))
			details = new DMTRfiProfileDetails();
		else if (AIDPrefix.DMT_SNRM_PROFILE.equals(aidPrefix))
			details = new DMTSNRMarginProfileDetails();
		else if (AIDPrefix.DMT_INP_DELAY_PROFILE.equals(aidPrefix))
			details = new DMTINPDelayProfileDetails();
		else if (AIDPrefix.DMT_VN_PROFILE.equals(aidPrefix))
			details = new DMTVirtualNoiseProfileDetails();
		else if (AIDPrefix.DMT_INM_PROFILE.equals(aidPrefix))
			details = new DMTINMProfileDetails();
		// initDetails runs only after a panel was constructed; without the null check an unmapped
		// prefix would throw here.
		if (details != null)
			details.initDetails();
		return details;
	}
}
