/*
 * Confirms a system software upgrade. The dialog always shows a warning first, then runs the
 * SWUpgradeDialogModel edit. When the model is attached, it asks the connection manager of the
 * paired network element to reboot the attached element. Its single TL1 command combines the INIT
 * verb with the SYS modifier.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SWUpgradeDialogModel;
import com.belreNex.pcgui.view.DialogContent;

public class SWUpgradeDialogContent extends DialogContent {

	// Constructors

	public SWUpgradeDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The local variable shadows the inherited model field. The reboot request comes only after
	 * model.performEdit has run, and only for attached models; the method returns true whatever
	 * that edit returned.
	 */
	@Override
	public boolean performEdit() {
		SWUpgradeDialogModel model = (SWUpgradeDialogModel) super
				.getModelObject();
		model.performEdit();
		if (model.isAttached()) {
			model.getMetaLightNE().getPair().getNetworkElement()
					.getConnectionManager().rebootAttached();
		}

		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SWUpgradeDialogModel.class;
	}

	@Override
	public void getFromModel() {
	}

	@Override
	public boolean needWarning() {
		return true;
	}

	@Override
	public String getWarningMessage() {

		return GlobalResources
				.getLocalString("SWUpgradeDialogContent.WarningMSG");
	}

	private void jbInit() throws Exception {
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}

	/**
	 * Returns the TL1 base command of this Dialog Content.
	 * 
	 * @return A string containing TL1 command name
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.INIT,
				CommandModifier.SYS);
	}

}
