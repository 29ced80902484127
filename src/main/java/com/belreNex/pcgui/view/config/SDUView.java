/*
 * Fills the shared card inventory screen from an SDUModel and adds two buttons. The protection
 * switch button is shown or hidden on each refresh from the model's protection and activity state.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.SDUModel;
import com.belreNex.pcgui.view.dialog.InitSDUDialogContent;
import com.belreNex.pcgui.view.dialog.ProtSwitchDialogContent;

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
		// The flow is right-aligned, so the switch button sits left of Init.
		panelButtons.add(b_protSwitch);
		panelButtons.add(b_init);
	}

	@Override
	protected Object[] getValues(ConfigScreenModel model) {
		SDUModel m = (SDUModel) model;
		// The order must match CardInventoryView.FIELDS; the SDU status comes first and stays
		// shown on a disabled card.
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
		// The inherited refresh fills the fields first. The button's visibility is then set from
		// the same model.
		super.refreshFromModel();
		SDUModel model = (SDUModel) getModel();
		if (model != null) {
			// The button is shown only when the SDU is protected (YES) and active. A null model
			// leaves its visibility unchanged.
			b_protSwitch.setVisible(model.getSDUProt() == BoolYN.YES && model.isActive());
		}
	}

	@Override
	public void initButtonsActions() {
		b_init.setDialogToInvoke(InitSDUDialogContent.class);
		b_init.setTl1Commands(InitSDUDialogContent.getTl1Command());
		// Each button opens its own dialog content and carries the TL1 command that dialog sends.
		b_protSwitch.setDialogToInvoke(ProtSwitchDialogContent.class);
		b_protSwitch.setTl1Commands(ProtSwitchDialogContent.getTl1Command());
	}
}
