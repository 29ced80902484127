/*
 * Base dialog content for multi-entity dialogs, reporting multiple selection exactly when
 * isSingleSelection returns false.
 */
package com.belreNex.pcgui.view;

import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.belreNex.pcgui.ControlDialog;

@SuppressWarnings("serial")
public abstract class MultiDialogContent 
	extends DialogContent implements IMultiDialog 
{
		 
	public MultiDialogContent (ControlDialog newControlDialog) {    	
		super (newControlDialog);
	}

	public boolean isMultipleSelection() {
		if ( isSingleSelection() ) return false;
		return true;
	}
	
}
