/*
 * Dialog model whose getter always reports BoolYN.NO and whose performEdit returns true with no
 * further work; the setter only stores the value in a field.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.pcgui.model.DialogModel;

public class SysQuarantineConfigDialogModel extends DialogModel{

	private BoolYN enableQuarantine;
        
        @Override
        public boolean performEdit() {
            return true;
	}

	public BoolYN getEnableQuarantine() { return BoolYN.NO; }
	public void setEnableQuarantine (BoolYN enableQuarantine) { this.enableQuarantine = enableQuarantine; }
}
