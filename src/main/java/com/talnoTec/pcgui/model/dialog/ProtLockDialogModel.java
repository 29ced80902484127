/*
 * Toggles the protection lock of each selected MLU, releasing a locked one and locking any other,
 * walking from the last entity to the first. Every entity must be an MLU, and the dialog may be
 * skipped.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.logic.MLUStatus;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;

public class ProtLockDialogModel extends MultipleEntitiesDialogModel
{
    @Override
    public boolean performEdit()
    {
	int i = entities.length;
	while (i-- > 0)
	{
            MLU mlu = (MLU) entities[i];
            if (MLUStatus.isLocked(mlu))
		mlu.releaseProtLock();
            else
		mlu.protLock();
	}
	return true;
    }

    @Override
    public boolean canBeSkipped()
    {
	return true;
    }
}
