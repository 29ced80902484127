/*
 * Declares the accessors an implementing dialog part must supply: a note label, a value string,
 * numeric bounds and multiples, and its mask model.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.dialog.IDMTPSDMaskModel;

public interface IDMTNoteInvalidMask
{   
    DialogPlainLabel getNoteLabel(boolean is_id_summery);
    String getValueStr();
    double getMinValue();
    double getMaxValue();
    double getValueToMultiple();
    double getValidValueRange();
    IDMTPSDMaskModel getIDMTPSDMaskModel();
}
