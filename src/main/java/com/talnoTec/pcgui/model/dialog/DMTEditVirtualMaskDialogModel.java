/*
 * Gives the virtual mask editor a fixed count of 16 values; performEdit returns false and applies
 * nothing.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.pcgui.model.DialogModel;

public class DMTEditVirtualMaskDialogModel extends DialogModel{

	private static final int MASK_VALUES_COUNT = 16;

	public int getMaskValuesCount() {

		return MASK_VALUES_COUNT;
	}

	@Override
	public boolean performEdit() {
		return false;
	}
}
