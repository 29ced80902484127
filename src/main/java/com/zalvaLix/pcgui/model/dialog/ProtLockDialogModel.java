/*
 * Toggles the protection lock on each selected entity, cast to MLU. Locked ones are released and
 * the others are locked, walking from last to first, and the dialog may be skipped.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.logic.MLUStatus;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;

public class ProtLockDialogModel extends MultipleEntitiesDialogModel {
	
	@Override
	public boolean performEdit() {
		int i = entities.length;
		while (i-- > 0) {
			MLU mlu = ((MLU) entities[i]);
			if (MLUStatus.isLocked(mlu)) {
				mlu.releaseProtLock(); 
			}
			else {
				mlu.protLock();
			}
		}
		return true;
	}
	
	@Override
	public boolean canBeSkipped() {
		return true;
	}
}
