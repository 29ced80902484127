/*
 * Cancels initialization on one or more selected HSLs. initFromView lets the base class fill
 * entities, then builds an HSLsGroup over all of them and keeps the first as the single HSL for
 * state queries. The state queries give fixed answers when several HSLs are selected and consult
 * that HSL otherwise. performEdit asks the group to cancel.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.logic.HSLsGroup;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class CancelInitHSLDialogModel extends MultipleEntitiesDialogModel {

    private COHSL hsl;
    private HSLsGroup handler;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);

        handler = new HSLsGroup(ne);
        handler.setEntities(entities);

        // Requires at least one entity; only this first one is consulted for single-selection
        // state.
        hsl = (COHSL)entities[0];
    }

    public boolean isUp(){
        // With more than one HSL, up and diagnostic read true while active and in-progress read
        // false, whatever each HSL's own state.
        if(entities.length > 1) return true;
        return hsl.isUp();
    }

    public boolean isDiagnostic(){
        if(entities.length > 1) return true;
        return hsl.isDiagnostic();
    }

    public boolean isActive(){
        if(entities.length > 1) return false;
        return hsl.isActive();
    }

    @Override
    public boolean performEdit() {
        handler.cancelInit();
        return true;
    }
    @Override
    public boolean canBeSkipped() {
        return true;
    }

    public boolean isInProgress() {
        if(entities.length > 1) return false;
        return hsl.getCalibrationProgress().isInProgress();
    }

    public boolean isSupportEnabledCheckBox() {
        return false;
    }
}
