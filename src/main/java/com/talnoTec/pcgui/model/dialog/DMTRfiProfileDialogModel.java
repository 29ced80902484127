/*
 * Dialog model for DMT RFI profiles. getRfiBand reads bands by breakpoint index from the pasted or
 * edited entry. setRfiBand collects the band text that performEdit sends, with profileAid and
 * name, to the RFI profile set; success is read from the set's failure flag.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.DMTRfiProfilesSet;
import com.talnoTec.metalight.DMTRfiProfilesSet.DMTRfiProfileEntry;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.DMTRfiBand;

public class DMTRfiProfileDialogModel extends DMTParentProfileDialogModel {

    private String rfiBand;

    /**
     * Extracts properties from configuration view.
     *
     * @param view
     *            configuration view
     */
    @Override
    public void initFromView(ConfigView view) {

        super.initFromView(view);

    }

    /**
     * This is a fixed limit of 16 breakpoints for the dialog.
     */
    public int getMaxBreakpoints() {
        return 16;
    }

    @Override
    public boolean performEdit() {
        ((DMTRfiProfilesSet) dmtProfileSet).updateProfileEntry(profileAid, name, rfiBand);
        return wasNotFailed();

    }

    /**
     * This returns null when a new profile is being created. Unlike the rate model, there is no
     * default here.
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
