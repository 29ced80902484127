package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;

/**
 * The rule dialog content that the extended rule view opens with "ADD" or "EDIT": the dialog
 * stands in RuleConfigDialogContent, whose model also takes the rule selected in RuleViewExtended.
 */
public class RuleExtendedConfigDialogContent extends RuleConfigDialogContent {

	/**
	 * The arguments pass unchanged; all behaviour comes from RuleConfigDialogContent.
	 */
	public RuleExtendedConfigDialogContent(ControlDialog newControlDialog, String[] args) {
		super(newControlDialog, args);
	}
}
