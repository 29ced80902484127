/*
 * Deletes one SNMP trap destination chosen in the SNMP view. initFromView stores the selected
 * destination address, and performEdit later sends its removal to the element, so initFromView
 * must run before performEdit.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.util.IPAddress;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.SNMPView;

public class DeleteSNMPTrapDialogModel extends DialogModel {
	private IPAddress dest;

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		dest = ((SNMPView) view).getSelectedTrapDestination().getDestination();
	}

	public boolean performEdit() {
		ne.getSNMP().deleteTrapDestination(dest);
		return true;
	}

	public void deleteFromPeer() {
	}

	public IPAddress getDestination() {
		return dest;
	}

	public boolean canBeSkipped() {
		return !isPeerEditable();
	}

	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
