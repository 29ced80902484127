/*
 * Base for dialog contents implementing IMultiDialog; it reports multiple selection exactly when
 * isSingleSelection is false.
 */
package com.talnoTec.pcgui.view;

import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.talnoTec.pcgui.ControlDialog;

public abstract class MultiDialogContent extends DialogContent implements IMultiDialog
{
	public MultiDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
	}
	
    public boolean isMultipleSelection()
    {
    	if (isSingleSelection()) return false; else return true;
    }

}
