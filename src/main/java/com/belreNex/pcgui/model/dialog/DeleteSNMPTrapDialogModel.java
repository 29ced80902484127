/*
 * Takes the address of the trap destination selected in an SNMPView and removes that destination
 * from the NE's SNMP settings in performEdit. initFromView must run before performEdit or
 * getDestination, which otherwise see a null address.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.util.IPAddress;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.SNMPView;

/**The model for the Dialog that deletes an SNMP trap destination
 */
public class DeleteSNMPTrapDialogModel extends DialogModel {
	private IPAddress dest;
	
	public DeleteSNMPTrapDialogModel(){
	}
	
	
	public void initFromView(ConfigView view){
		super.initFromView(view);
		dest=((SNMPView)view).getSelectedTrapDestination().getDestination();
	}
	
	@Override
	public boolean performEdit(){
		ne.getSNMP().deleteTrapDestination(dest);
		return true;
	}
	
	public void deleteFromPeer(){
	}
		
	public IPAddress getDestination(){
		return dest;
	}
		
	/**
	 * The dialog may be skipped only when the peer NE is not editable.
	 */
	public boolean canBeSkipped(){
		return !isPeerEditable();
	}
	
	
	/**
	 * The title takes the node configuration and then the TID; it does not include the trap
	 * address.
	 */
	public Object[] getTitleParams(){
		return new Object[]{ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}
}
