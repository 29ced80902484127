/*
 * Fills the SDU card screen for CardInventoryView the same way the ML50 screen does: getValues
 * reads the SDUModel into a fixed-order array, and isCardEnabled reads its enabled flag. Two
 * buttons are added, protection switch then Init, and each action command names the dialog content
 * it opens. refreshFromModel lets the superclass refresh first, then shows the protection switch
 * only when the model reports SDU protection YES and the card is active.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.SDUModel;

/**
 * Screen of an SDU card: its status and inventory, its alarms, Init and, while the SDU is
 * protected (hot standby) and active, the protection switch.
 */
public class SDUView extends CardInventoryView {

	private final DynamicButton b_init = new DynamicButton();
	private final DynamicButton b_protSwitch = new DynamicButton();

	public SDUView() {
		super(ConfigViewTypeSpecifier.SDU, "SDUView");
		b_init.setText(GlobalResources.getLocalString("SDUView.Button.Init"));
		b_protSwitch.setText(GlobalResources.getLocalString("SDUView.Button.ProtSwitch"));
		// The protection switch is added before Init, so it comes first in panelButtons.
		panelButtons.add(b_protSwitch);
		panelButtons.add(b_init);
		b_init.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.InitSDUDialogContent");
		b_protSwitch.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.ProtSwitchDialogContent");
	}

	@Override
	protected Object[] getValues(ConfigScreenModel model) {
		SDUModel m = (SDUModel) model;
		return new Object[] {m.getSDUStatus(), m.getCTypeConfig(), m.getCTypeInventory(), m.getCardSST(),
			m.getFailureDesc(), m.getHWVersion(), m.getSWVersion(), m.getBootVersion(), m.getPartNumber(),
			m.getSerialNumber(), m.getManufactureDate(), m.getLastChangeDate(), m.getCLEI(), m.getMACAddr()};
	}

	@Override
	protected boolean isCardEnabled(ConfigScreenModel model) {
		return ((SDUModel) model).isEnabled();
	}

	@Override
	public void refreshFromModel() {
		// The superclass refresh runs first; with no model yet, the button keeps whatever
		// visibility it had.
		super.refreshFromModel();
		SDUModel model = (SDUModel) getModel();
		if (model != null) {
			// For example, protection YES on a card that is not active hides the button, and so
			// does protection NO on any card.
			b_protSwitch.setVisible(model.getSDUProt() == BoolYN.YES && model.isActive());
		}
	}
}
