/*
 * Dialog model that passes view initialisation to its parent, while performEdit always returns
 * false without changing anything.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class DMTLineDetailsDialogModel extends DialogModel
{
	

	@Override
	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);

	}
	
		

	@Override
	public boolean performEdit() 
	{
		return false;
	}

}
