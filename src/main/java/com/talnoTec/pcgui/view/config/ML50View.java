package com.talnoTec.pcgui.view.config;

import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.ML50Model;
import com.talnoTec.pcgui.view.dialog.InitSDUDialogContent;

/**
 * Screen of the ML50 main card: its status and inventory, its alarms and Init.
 */
public class ML50View extends CardInventoryView {

	private final DynamicButton b_init = new DynamicButton();

	/**
	 * Init is added to the inherited button panel; what it does is set in initButtonsActions.
	 */
	public ML50View() {
		super(ConfigViewTypeSpecifier.ML50, "ML50View");
		b_init.setText(GlobalResources.getLocalString("ML50View.Button.Init"));
		panelButtons.add(b_init);
	}

	@Override
	protected Object[] getValues(ConfigScreenModel model) {
		ML50Model m = (ML50Model) model;
		return new Object[] {m.getML50Status(), m.getCTypeConfig(), m.getCTypeInventory(), m.getCardSST(),
			m.getFailureDesc(), m.getHWVersion(), m.getSWVersion(), m.getBootVersion(), m.getPartNumber(),
			m.getSerialNumber(), m.getManufactureDate(), m.getLastChangeDate(), m.getCLEI(), m.getMACAddr()};
	}

	@Override
	protected boolean isCardEnabled(ConfigScreenModel model) {
		return ((ML50Model) model).isEnabled();
	}

	@Override
	public void initButtonsActions() {
		// Init reuses the SDU init dialog and its TL1 command.
		b_init.setDialogToInvoke(InitSDUDialogContent.class);
		b_init.setTl1Commands(InitSDUDialogContent.getTl1Command());
	}
}
