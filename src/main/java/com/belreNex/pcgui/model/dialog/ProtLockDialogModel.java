/*
 * Drives protection locking for a selection of MLU entities, checking each one's lock status and
 * flipping it from last to first; performEdit reports success unconditionally and canBeSkipped
 * allows the dialog to be bypassed.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.MLU;
import com.belreNex.metalight.logic.MLUStatus;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;

public class ProtLockDialogModel extends MultipleEntitiesDialogModel
{
	/**
	 * Toggles the protection lock of each selected MLU.
	 *
	 * @return boolean
	 */
	@Override
	public boolean performEdit()
	{
		int i = entities.length;
		while(i-- > 0)
		{
			MLU mlu = ((MLU)entities[i]);

			if (MLUStatus.isLocked(mlu))
			{
				mlu.releaseProtLock();
			}
			else 
			{
				mlu.protLock();
			}			
		}

		return true;
	}
	
	@Override
	public boolean canBeSkipped()
	{
		return true;
	}
}
