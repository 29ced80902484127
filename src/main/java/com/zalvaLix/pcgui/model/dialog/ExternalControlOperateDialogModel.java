package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.ExternalControl;
import com.zalvaLix.mlenum.ContState;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.ExternalControlsView;

/**
 * The ExternalControlOperateDialogModel class.
 * this class contacins the main logic for the external control operate dialog view.
 *
 */
public class ExternalControlOperateDialogModel extends DialogModel
{
    /** a handle to the selected control.
     */
    private ExternalControl cont;

    @Override
    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        // Only the first selected control is acted on.
        cont = ((ExternalControlsView)view).getSelectedControls()[0];
    }

    @Override
    public boolean performEdit()
    {
        // Each apply toggles the control: one that is operated is released, and any other state is
        // operated.
        if(cont.getControlState() == ContState.OPER)
        {
            cont.release();
        }
        else
        {
            cont.operate();
        }
        return true;
    }

    @Override
    public boolean canBeSkipped()
    {
        return true;
    }
}
