/*
 * Runs the element's alarm cutoff operation when edited, always reports success, and lets the
 * dialog be skipped.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.pcgui.model.DialogModel;

public class AlarmCutoffDialogModel extends DialogModel {

    @Override
    public boolean performEdit() {
        ne.getSystemParams().operateAlarmCutoff();
        return true;
    }

    @Override
    public boolean canBeSkipped() {
        return true;
    }
}
