package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.COHSLModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * The ForceInitHSLDialogModel class.
 * this class contacins the workers for the force init hsl dialog view.
 *
 */
public class ForceInitHSLDialogModel extends DialogModel
{
    /** the index of the selected HSL.
     */
    private int hsl;

    @Override
    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        COHSLModel model = (COHSLModel)view.getModel();
        // The first index of the model's aid is used as the HSL index on the node.
        hsl = model.getAid().getIndexes()[0];
    }

    @Override
    public boolean performEdit()
    {
        ((COHSL)((COMetaLightNE)ne).getHSL(hsl)).forceInit();
        return true;
    }

    @Override
    public boolean canBeSkipped()
    {
        return true;
    }
}
