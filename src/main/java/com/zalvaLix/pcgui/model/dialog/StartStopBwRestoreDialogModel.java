/*
 * Toggles bandwidth restore on one HSL of a CO element. The HSL index comes from the view's model.
 * performEdit stops restore when the HSL already has the BWRESTORE secondary state and starts it
 * otherwise.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.mlenum.HSLSecondaryState;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.COHSLModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class StartStopBwRestoreDialogModel extends DialogModel {

    private int hsl;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        COHSLModel model = (COHSLModel) view.getModel();
        // The first index of the model's Aid is taken as the HSL number.
        hsl = model.getAid().getIndexes()[0];
    }

    @Override
    public boolean performEdit() {
        // The state is read again on each call, so the direction of the toggle is decided when the
        // dialog is applied.
        if (isBwRestoreSST()) {
            ((COHSL) ((COMetaLightNE) ne).getHSL(hsl)).stopBwRestore();
        } else {
            ((COHSL) ((COMetaLightNE) ne).getHSL(hsl)).startBwRestore();
        }
        return true;
    }

    @Override
    public boolean canBeSkipped() {
        return true;
    }

    public boolean isBwRestoreSST() {
        return ((COHSL) ((COMetaLightNE) ne).getHSL(hsl)).getSSTSet().
                contains(HSLSecondaryState.BWRESTORE);

    }

}
