/*
 * Dialog model for DMT rate profiles. Getters show the values of the pasted or edited entry, and
 * fall back to the entry class's defaults when a new profile is being created. Setters collect the
 * dialog's input into fields, which performEdit passes, together with profileAid and name, to the
 * rate profile set. Fixed bounds and invalid-value constants are exposed for the dialog's checks.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.DMTRateProfilesSet;
import com.talnoTec.metalight.DMTRateProfilesSet.DMTRateProfileEntry;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.view.ConfigView;

public class DMTRateProfileDialogModel extends DMTParentProfileDialogModel {

    /**
     * Input collected by the setters and read only by performEdit. Each stays null until its
     * setter runs.
     */
    private Integer dsMinRate;
    private Integer dsMaxRate;
    private Integer usMinRate;
    private Integer usMaxRate;
    private String dsRatio;
    private String usRatio;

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

    @Override
    public boolean performEdit() {
        ((DMTRateProfilesSet) dmtProfileSet).updateProfileEntry(profileAid,
                                                                name,
                                                                dsMaxRate,
                                                                dsMinRate,
                                                                usMinRate,
                                                                usMaxRate,
                                                                dsRatio,
                                                                usRatio);
        // Success comes from the set's failure flag, not from the update call's return value.
        return wasNotFailed();

    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }

    /**
     * Every getter in this class follows the same pattern: it uses the entry from
     * getProfileAidEntry when there is one, otherwise the static default. A create dialog
     * therefore opens with default values.
     */
    public Integer getDsMinRate() {
        DMTRateProfileEntry entry = (DMTRateProfileEntry) getProfileAidEntry();
        if (entry != null) {
            return entry.getDsMinRate();
        } else {
            return DMTRateProfileEntry.getDefaultDsMinRate();
        }

    }

    public void setDsMinRate(Integer dsMinRate) {
        this.dsMinRate = dsMinRate;
    }

    public Integer getDsMaxRate() {
        DMTRateProfileEntry entry = (DMTRateProfileEntry) getProfileAidEntry();
        if (entry != null) {
            return entry.getDsMaxRate();
        } else {
            return DMTRateProfileEntry.getDefaultDsMaxRate();
        }
    }

    public void setDsMaxRate(Integer dsMaxRate) {
        this.dsMaxRate = dsMaxRate;
    }

    public Integer getUsMinRate() {
        DMTRateProfileEntry entry = (DMTRateProfileEntry) getProfileAidEntry();
        if (entry != null) {
            return entry.getUsMinRate();
        } else {
            return DMTRateProfileEntry.getDefaultUsMinRate();
        }
    }

    public void setUsMinRate(Integer usMinRate) {
        this.usMinRate = usMinRate;
    }

    public Integer getUsMaxRate() {
        DMTRateProfileEntry entry = (DMTRateProfileEntry) getProfileAidEntry();
        if (entry != null) {
            return entry.getUsMaxRate();
        } else {
            return DMTRateProfileEntry.getDefaultUsMaxRate();
        }
    }

    public void setUsMaxRate(Integer usMaxRate) {
        this.usMaxRate = usMaxRate;
    }

    /**
     * This is the set that the parent's init methods store in dmtProfileSet, and that performEdit
     * casts back to a rate profile set.
     */
    @Override
    public DMTParentProfilesSet getProfilesSet() {
        return ne.getDMTRateProfilesSet();
    }

    /**
     * Fixed bounds: the minimum rate may not go below 192, the maximum rate may not go below 1000,
     * and neither may exceed 150000.
     */
    public int getMinMinimumRate() {
        return 192;
    }

    public int getMinMaximumRate() {
        return 1000;
    }

    public int getMaxRate() {
        return 150000;
    }

    /**
     * The ratio bounds run from 1 to 20, inclusive.
     */
    public int getMinRatio() {
        return 1;
    }

    public int getMaxRatio() {
        return 20;
    }

    /**
     * These sentinel values come straight from the rate profile set's constants.
     */
    public Integer getInvalidMaxRate() {
        return DMTRateProfilesSet.INVALID_MAX_RATE;
    }

    public Integer getInvalidDSMinRate() {
        return DMTRateProfilesSet.INVALID_DS_MIN_RATE;
    }

    public Integer getInvalidUSMinRate() {
        return DMTRateProfilesSet.INVALID_US_MIN_RATE;
    }

    /**
     * Ratios are handled as strings here, unlike the Integer rates.
     */
    public String getDsRatio() {
        DMTRateProfileEntry entry = (DMTRateProfileEntry) getProfileAidEntry();
        if (entry != null) {
            return entry.getDsRatio();
        } else {
            return DMTRateProfileEntry.getDefaultDsRatio();
        }

    }

    public String getUsRatio() {
        DMTRateProfileEntry entry = (DMTRateProfileEntry) getProfileAidEntry();
        if (entry != null) {
            return entry.getUsRatio();
        } else {
            return DMTRateProfileEntry.getDefaultUsRatio();
        }

    }

    public void setDsRatio(String dsRatio) {
        this.dsRatio = dsRatio;
    }

    public void setUsRatio(String usRatio) {
        this.usRatio = usRatio;
    }

}
