package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;

/**
 * The MA edit dialog content that the CFM views open without arguments: CFMMADialogContent in its
 * edit form ("EDIT").
 */
public class CFMMAEditDialogContent extends CFMMADialogContent {

	public CFMMAEditDialogContent(ControlDialog newControlDialog) {
		// The form is fixed to "EDIT", so this class never opens in another form.
		super(newControlDialog, new String[] {"EDIT"});
	}
}
