package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.ExcHandler;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SFPRestartDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * SFP Restart dialog content
 * 
 */
public class SFPRestartDialogContent extends DialogContent {

	/**
	 * Constructor
	 * 
	 * @param newControlDialog
	 *            Parent dialog
	 */
	public SFPRestartDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			// Unlike the other dialogs, construction errors here go to ExcHandler instead of being
			// printed.
			jbInit();
		} catch (Exception e) {
			(new ExcHandler()).handle(e);
		}
	}

	/**
	 * initial panel.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		setLayout(new GridBagLayout());

		// Both buttons share one group, so exactly one boot phase is selected, with CURRENT as the
		// default.
		buttonGroupBoot.add(rbCurrentRestart);
		buttonGroupBoot.add(rbFactoryRestart);
		rbCurrentRestart.setSelected(true);

		add(rbCurrentRestart, new GridBagConstraints(0, 0, 1, 1, 1., 0., GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(rbFactoryRestart, new GridBagConstraints(0, 1, 1, 1, 1., 0., GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	}

	/**
	 * Get From Model. nothing.
	 */
	@Override
	public void getFromModel() {
	}

	/**
	 * Return Title
	 * 
	 * @return title
	 */
	@Override
	public String getTitle() {
		return GlobalResources.getLocalString("SFPRestartDialogContent.Title");
	}

	/**
	 * Apply the selected restart option.
	 */
	@Override
	public boolean performEdit() {
		SFPRestartDialogModel model = (SFPRestartDialogModel) this.model;
		// The selected button's enum value is read back as a BootPhase, so every button in the
		// group must be built with a BootPhase constant.
		model.setBoot((BootPhase) buttonGroupBoot.getSelectedEnumValue());

		// The model is sent the request on every confirm, because skipEditWhenNoUserInput returns
		// false and the default choice is still a valid request.
		model.performEdit();
		return true;
	}

	/**
	 * Return model class
	 * 
	 * @return model class.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SFPRestartDialogModel.class;
	}

	/**
	 * Skip Edit When No UserInput
	 * 
	 * @return always false
	 */
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * Return warning message to be shown as.
	 * 
	 * @return warning message.
	 */
	@Override
	public String getWarningMessage() {
		// The warning text follows the selected option; null is returned only when neither button
		// is selected.
		if (rbCurrentRestart.isSelected()) {
			return GlobalResources.getLocalString("SFPRestartDialogContent.WarnMsg.CurrentReboot");
		} else if (rbFactoryRestart.isSelected()) {
			return GlobalResources.getLocalString("SFPRestartDialogContent.WarnMsg.FactoryReboot");
		}
		return null;
	}

	/**
	 * @return The command text.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}

	/**
	 * Return the INIT SYS SFP command for the NE
	 * 
	 * @return command text
	 */
	public static String getTl1Command() {
		// This builds INIT with the SYS and SFP modifiers, in that order.
		return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.SYS, CommandModifier.SFP);
	}

	/** Current Reboot button */
	private final EnumerationRadioButton rbCurrentRestart = new EnumerationRadioButton(BootPhase.CURRENT);

	/** Factory Reboot button */
	private final EnumerationRadioButton rbFactoryRestart = new EnumerationRadioButton(BootPhase.FACTORY);

	/** Boot Phase button group */
	private final EnumerationButtonGroup buttonGroupBoot = new EnumerationButtonGroup(BootPhase.class);

	/**
	 * Need Warning. true always
	 * 
	 * @return always true.
	 */
	@Override
	public boolean needWarning() {
		return true;
	}
}
