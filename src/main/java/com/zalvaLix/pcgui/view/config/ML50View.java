/*
 * Fills the ML50 card screen for its CardInventoryView superclass: getValues reads the ML50Model
 * into one fixed-order array, and isCardEnabled takes the card's enabled flag from the same model.
 * The constructor adds a single Init button whose action command names the dialog content class it
 * opens.
 */
package com.zalvaLix.pcgui.view.config;

import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.ML50Model;

/**
 * Screen of an ML50 card: its status and inventory, its alarms and Init.
 */
public class ML50View extends CardInventoryView {

	private final DynamicButton b_init = new DynamicButton();

	public ML50View() {
		super(ConfigViewTypeSpecifier.ML50, "ML50View");
		b_init.setText(GlobalResources.getLocalString("ML50View.Button.Init"));
		panelButtons.add(b_init);
		// This is the same Init dialog content class that the SDU screen's Init button opens.
		b_init.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.InitSDUDialogContent");
	}

	@Override
	protected Object[] getValues(ConfigScreenModel model) {
		ML50Model m = (ML50Model) model;
		// The array is positional: it has the same order as SDUView's, with the card's own status
		// first.
		return new Object[] {m.getML50Status(), m.getCTypeConfig(), m.getCTypeInventory(), m.getCardSST(),
			m.getFailureDesc(), m.getHWVersion(), m.getSWVersion(), m.getBootVersion(), m.getPartNumber(),
			m.getSerialNumber(), m.getManufactureDate(), m.getLastChangeDate(), m.getCLEI(), m.getMACAddr()};
	}

	@Override
	protected boolean isCardEnabled(ConfigScreenModel model) {
		return ((ML50Model) model).isEnabled();
	}
}
