/*
 * Dialog model for DMT RFI profiles. performEdit sends the staged band string, the name and the
 * aid to the RFI set, and success is read from the set's failure flag.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.DMTRfiProfilesSet;
import com.belreNex.metalight.DMTRfiProfilesSet.DMTRfiProfileEntry;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.DMTRfiBand;

public class DMTRfiProfileDialogModel extends DMTParentProfileDialogModel {

	private String rfiBand;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
	}

	public int getMaxBreakpoints() {
		return 16;
	}

	@Override
	public boolean performEdit() {
		((DMTRfiProfilesSet) dmtProfileSet).updateProfileEntry(profileAid, name, rfiBand);
		return wasNotFailed();
	}

	/**
	 * Returns null rather than a default when no entry is resolved, such as for a new profile, so
	 * callers must handle null for each breakpoint.
	 */
	public DMTRfiBand getRfiBand(int breakpintInd) {
		DMTRfiProfileEntry entry = (DMTRfiProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getRfiBand(breakpintInd);
		}

		return null;
	}

	@Override
	public DMTParentProfilesSet getProfilesSet() {
		return ne.getDMTRfiProfilesSet();
	}

	public void setRfiBand(String rfiBand) {
		this.rfiBand = rfiBand;
	}

}
