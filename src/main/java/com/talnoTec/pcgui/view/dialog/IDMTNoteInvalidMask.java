/*
 * Declares what a note about an invalid mask value supplies: a label (optionally in TL1 form), the
 * value text, its bounds, step multiple, valid range and mask model.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.dialog.IDMTPSDMaskModel;

public interface IDMTNoteInvalidMask {
	public DialogPlainLabel getNoteLabel( boolean convertToTl1 );
	public String getValueStr();
	public double getMinValue();
	public double getMaxValue();
	public double getValueToMultiple();
	public double getValidValueRange();
	public IDMTPSDMaskModel getIDMTPSDMaskModel();
}
