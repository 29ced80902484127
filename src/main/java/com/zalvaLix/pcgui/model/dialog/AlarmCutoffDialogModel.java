/*
 * Asks the node's system parameters to operate alarm cutoff and reports success; canBeSkipped
 * always returns true.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.pcgui.model.DialogModel;

public class AlarmCutoffDialogModel extends DialogModel
{
    public AlarmCutoffDialogModel()
    {
    }

    public boolean performEdit()
    {
        ne.getSystemParams().operateAlarmCutoff();
        return true;
    }

	public boolean canBeSkipped()
	{
	    return true;
	} // canBeSkipped
	
} // class AlarmCutoffDialogModel
