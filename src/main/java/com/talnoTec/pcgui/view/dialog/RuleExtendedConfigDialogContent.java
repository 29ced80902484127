package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.ControlDialog;

/**
 * The rule dialog content that the extended rule view opens with "ADD" or "EDIT": the dialog
 * stands in RuleConfigDialogContent.
 */
public class RuleExtendedConfigDialogContent extends RuleConfigDialogContent {

	/**
	 * This adds nothing. All behaviour, including the use of args, comes from
	 * RuleConfigDialogContent.
	 */
	public RuleExtendedConfigDialogContent(ControlDialog newControlDialog, String[] args) {
		super(newControlDialog, args);
	}
}
