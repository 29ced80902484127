package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;

/**
 * The HSL configuration dialog content that the HSL views open (through
 * MultipleEntitiesDialogContent, by name): the dialog stands in DMTHSLConfigDialogContent.
 */
public class HSLConfigDialogContent extends DMTHSLConfigDialogContent {

	public HSLConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	}
}
