/*
 * Shows a VLANAction as localized text, using alternative wording for actions D and S on NGN
 * models and on ML530E and ML540E; other values give an empty text.
 */
package com.talnoTec.pcgui.comp.renderer;

import com.dalmetro.mlenum.NEModel;
import com.talnoTec.mlenum.VLANAction;
import com.talnoTec.pcgui.GlobalResources;

public class VLANActionValueRenderer extends AbstractGlobalRenderer {

    private NEModel neModel;

    public VLANActionValueRenderer(NEModel neModel) {
        this.neModel = neModel;
    }

    @Override
    public String getValue(Object value) {
        if (value != null && value instanceof VLANAction) {
            if (NEModel.isModelNgn(neModel) || NEModel.ML530E.equals(neModel) || NEModel.ML540E.equals(neModel)) {
                if (VLANAction.D.equals(value)) {
                    // The key is the enum's canonical class name plus ".D.NGN" or ".S.NGN"; other
                    // actions on these models use the plain localized value.
                    return GlobalResources.getLocalString(value.getClass().getCanonicalName() + ".D" + ".NGN");
                } else if (VLANAction.S.equals(value)) {
                    return GlobalResources.getLocalString(value.getClass().getCanonicalName() + ".S" + ".NGN");
                }
                return GlobalResources.getLocalString(value);
            }
            return GlobalResources.getLocalString(value);
        }
        return "";
    }
}
