/*
 * Offers two radio buttons in one group, one for BootPhase.CURRENT and one for BootPhase.FACTORY,
 * then stores the chosen phase in an SFPRestartDialogModel and runs that model's edit. A warning
 * is always requested before the edit, and its text depends on which button is selected. The TL1
 * command reported for this operation is built from the INIT verb with the SYS and SFP modifiers.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.ExcHandler;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SFPRestartDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Dialog to restart the SFP with the current or the factory boot phase.
 *
 */
public class SFPRestartDialogContent extends DialogContent {

	private final EnumerationRadioButton rbCurrentRestart = new EnumerationRadioButton(
			BootPhase.CURRENT);
	private final EnumerationRadioButton rbFactoryRestart = new EnumerationRadioButton(
			BootPhase.FACTORY);
	/**
	 * The enumeration group keeps the two buttons exclusive and maps the selected one back to its
	 * BootPhase value in performEdit.
	 */
	private final EnumerationButtonGroup buttonGroupBoot = new EnumerationButtonGroup(BootPhase.class);

	/**
	 * Construct the dialog content.
	 * 
	 * @param newControlDialog the dialog hosting this content
	 */
	public SFPRestartDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			// Layout errors are passed to ExcHandler rather than thrown out of the constructor.
			new ExcHandler().handle(e);
		}
	}

	/**
	 * creates the dialog inner UI.
	 * 
	 * @throws Exception
	 *             if something wasn't initialized.
	 */
	private void jbInit() throws Exception {
		this.setLayout(new GridBagLayout());
		buttonGroupBoot.add(rbCurrentRestart);
		buttonGroupBoot.add(rbFactoryRestart);

		// CURRENT is preselected, so a phase is chosen even when the user clicks nothing.
		rbCurrentRestart.setSelected(true);
		this.add(rbCurrentRestart, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));

		this.add(rbFactoryRestart, new GridBagConstraints(0, 1, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 0, 0), 0, 0));
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SFPRestartDialogModel.class;
	}

	/**
	 * The model supplies no values to show; the buttons keep their own selection.
	 */
	@Override
	public void getFromModel() {
	}

	@Override
	public boolean needWarning() {
		return true;
	}

	@Override
	public String getTitle() {
		return GlobalResources.getLocalString("SFPRestartDialogContent.Title");
	}

	@Override
	public boolean performEdit() {
		SFPRestartDialogModel model = (SFPRestartDialogModel) this.model;
		// The selected enum value is cast to BootPhase; the group was created for BootPhase.class
		// and holds only the two buttons above.
		model.setBoot((BootPhase) buttonGroupBoot.getSelectedEnumValue());
		model.performEdit();
		// The model's edit is started and true is returned in every case, since no result is
		// checked here.
		return true;
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	@Override
	public String getWarningMessage() {
		if (rbCurrentRestart.isSelected()) {
			return GlobalResources
					.getLocalString("SFPRestartDialogContent.WarnMsg.CurrentReboot");
		}
		else if (rbFactoryRestart.isSelected()) {
			return GlobalResources
					.getLocalString("SFPRestartDialogContent.WarnMsg.FactoryReboot");
		}
		// Null is returned only if neither button is selected.
		return null;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}

	/**
	 * The method is static, so the command text can be built without creating this dialog.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.INIT,
				CommandModifier.SYS, CommandModifier.SFP);
	}
}
