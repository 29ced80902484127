package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.model.dialog.RuleConfigDialogModel;

/**
 * The rule dialog the extended rule view (RuleViewExtended) opens with "ADD" or "EDIT": the rule dialog of this
 * part, whose model (RuleConfigDialogModel) takes the rule selected in that view. That list holds each rule of the
 * NE, those not in use as disabled rows, so adding adds the selected rule: its ID is the one offered.
 */
public class RuleExtendedConfigDialogContent extends RuleConfigDialogContent {

	private final boolean isAdd;

	public RuleExtendedConfigDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog, arg);
		// Add is the default: a null or empty argument array, or any first argument other than
		// "EDIT" (case ignored), opens the dialog for adding.
		isAdd = arg == null || arg.length == 0 || !arg[0].equalsIgnoreCase("EDIT");
	}

	@Override
	public void getFromModel() {
		super.getFromModel();
		if (isAdd) {
			// When adding, the ID choice is cut down to the model's rule ID, replacing whatever
			// items the combo box holds after super.getFromModel.
			comboRuleId.removeAllItems();
			comboRuleId.addItem(((RuleConfigDialogModel) model).getRuleId());
		}
	}
}
