package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.ExternalControl;
import com.zalvaLix.mlenum.ContType;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.ExternalControlsView;

/**
 * The ExternalControlConfigDialogModel class.
 * this class contacins the main logic for the external control config dialog view.
 *
 */
public class ExternalControlConfigDialogModel extends DialogModel
{
    /** a handle to the selected controls.
     */
    private ExternalControl[] controls;

    /** The control type.
     */
    private ContType type;

    @Override
    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        controls = ((ExternalControlsView)view).getSelectedControls();
    }

    /** set the selected control type.
     * @param type the selected control type.
     */
    public void setControlType(ContType type)
    {
        this.type = type;
    }

    /** return the control types of the selected controls.
     * @return the control types.
     */
    public ContType getControlType()
    {
        // This throws if no controls are selected.
        ContType type = controls[0].getControlType();

        // The result is null when the selected controls have mixed types, so the view can show no
        // common value.
        for (int i = controls.length; i-- > 0;)
        {
            if(type != controls[i].getControlType())
            {
                type = null;
                break;
            }
        }
        return type;
    }

    @Override
    public boolean performEdit()
    {
        for (int i = controls.length; i-- > 0;)
        {
            // This applies the type from setControlType, which is null if it was never called, to
            // every selected control.
            controls[i].setControlType(type);
            controls[i].updateAgent();
        }
        return true;
    }

    @Override
    public Object[] getTitleParams()
    {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

}
