package com.belreNex.pcgui.model.dialog;

import com.belreNex.pcgui.model.DialogModel;

/**
 * Dialog model for editing a virtual PSD mask; it performs no edit itself.
 *
 */
public class DMTEditVirtualMaskDialogModel extends DialogModel{
	
	private static final int MASK_VALUES_COUNT = 16;
	
	/**
	 * The virtual mask always has 16 points, the same count the DPBO model gives as its maximum.
	 */
	public int getMaskValuesCount() {
		return MASK_VALUES_COUNT;
	}

	@Override
	public boolean performEdit() {
		// Returns false so the generic dialog flow commits nothing; the mask values are taken by
		// the caller.
		return false;
	}	
}
