/*
 * Dialog model for a quarantine flag: the setter stores the value, the getter returns BoolYN.NO
 * whatever was stored, and performEdit only returns true.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.pcgui.model.DialogModel;

public class SysQuarantineConfigDialogModel extends DialogModel {
    private BoolYN enableQuarantine;

    @Override
    public boolean performEdit() {
        return true;
    }

    public BoolYN getEnableQuarantine() {return BoolYN.NO; }
    public void setEnableQuarantine(BoolYN enableQuarantine) { this.enableQuarantine = enableQuarantine; }
}
