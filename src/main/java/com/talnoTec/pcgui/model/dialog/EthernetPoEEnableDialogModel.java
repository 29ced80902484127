/*
 * Edits the PSE enable setting on the dialog's selected Ethernet ports through a PortsGroup built
 * over those entities in initFromView. Setters go to the group, and performEdit sends them with
 * update(false). getPseEnable reads the first entity only.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.PortsGroup;
import com.talnoTec.pcgui.ModalDialog;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class EthernetPoEEnableDialogModel extends MultipleEntitiesDialogModel {

	private PortsGroup handler;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler = new PortsGroup(ne);
		handler.setEntities(entities);
	}

	@Override
	public void setEnabled(Boolean b) {
		handler.setEnabled(b);
	}
	
	@Override
	public boolean performEdit() {
		handler.update(false);
		return true;
	}
	
	/**
	 * Assumes entities has at least one element and that the first is an EthernetPort.
	 */
	private EthernetPort getEntity() {
		return (EthernetPort)entities[0];
	}
		
	public void setPseEnable(BoolYN pseEnable) {
		handler.setPseEnable(pseEnable);
	}
	
	public BoolYN getPseEnable() {
		return getEntity().getPseEnable();
	}
	
	@Override
	public boolean canBeSkipped() {
		return true;
	}

	@Override
	public void initFromDialog(ModalDialog dialog) {
		super.initFromDialog(dialog);
	}
}
