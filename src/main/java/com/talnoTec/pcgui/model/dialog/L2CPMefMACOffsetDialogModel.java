package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.mlenum.L2CPOption;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.dialog.L2CPMefPortConfigDialogContent;

import java.util.ArrayList;
import java.util.Map;

/**
 * Model for the MEF MAC Offset dialog
 */
public final class L2CPMefMACOffsetDialogModel extends DialogModel {
	
	private Object selectedMefOption;
	private String[] selectedMacAddresses;
	private Map<String,ArrayList<Object>> customGroups;
	private String macOffset;
	
	/**
	 * Create the model from the dialog
	 *
	 * @param dialog the dialog content
	 */
	@Override
	public void initFromDialog(DialogContent dialog) {

		// Lets the base model initialise before the dialog-specific values are copied.
		super.initFromDialog(dialog);
		
		// The dialog must be an L2CPMefPortConfigDialogContent; these values are snapshots taken
		// once here.
		selectedMefOption = ((L2CPMefPortConfigDialogContent) dialog).getSelectedMACOption();
		macOffset = ((L2CPMefPortConfigDialogContent) dialog).getMACOffset();
		selectedMacAddresses = ((L2CPMefPortConfigDialogContent) dialog).getSelectedL2cpMacsAddress();
		customGroups = ((L2CPMefPortConfigDialogContent) dialog).getCustomGroups();
	}

	/**
	 * Nothing is edited by this model
	 *
	 * @return always false
	 */
	@Override
	public boolean performEdit() {
		// Returning false tells the caller no edit was applied; the values are read through the
		// getters instead.
		return false;
	}

	/**
	 *   Get the selected mef option
	 * @return Selected MEF Option
	 */
	public Object getSelectedMefOption() {
		return selectedMefOption;
	}

	/**
	 * Select one of the L2CP MEF Options
	 * @param selectedMefOption
	 */
	public void setSelectedMefOption(Object selectedMefOption) {
		this.selectedMefOption = selectedMefOption;
	}



	/**
	 * Get the selected L2cp addresses
	 * @return Array of Strings with Selected L2cp Mac adresses
	 */
	public String[] getSelectedL2cpMacsAddress() {
		// Hands out the array taken from the dialog, so changes made by the caller show up here
		// too.
		return selectedMacAddresses;
	}

	/**
	 * @return the macOffset
	 */
	public String getMacOffset() {
		return macOffset;
	}

	/**
	 * @param macOffset the macOffset to set
	 */
	public void setMacOffset(String macOffset) {
		this.macOffset = macOffset;
	}

	/**
	 * Get the L2CP addresses for MEF option 1
	 * @return Array of Strings with the L2cp Mac adresses of option 1
	 */
	public String[] getEpl1MACList() {
		// The MAC list depends on the product model, so it is looked up on each call rather than
		// stored.
		return L2CPOption.getEpl1Macs(getProductSupport().getModel());
	}

	/**
	 * Get the L2CP addresses for MEF option 2
	 * @return Array of Strings with the L2cp Mac adresses of option 2
	 */
	public String[] getEpl2MACList() {
		return L2CPOption.getEpl2Macs(getProductSupport().getModel());
	}
	
	/**
	 * @return custom groups
	 */
	public Map<String,ArrayList<Object>> getCustomGroups(){
		return customGroups;
	}
	
	/**
	 * 
	 * @return Get Cisco MAC address
	 * 
	 * 
	 */
	public String[] getCiscoAddress() {
		return getMetaLightNE().getL2CP().getCiscoMac();
	}
	
	/**
	 * 
	 * @param macAddress
	 * @param offset
	 * @return the MAC addresses calculated from the given address and offset
	 *  
	 */
	public String calculateOffsetMACs(String macAddress, String offset){
		// Both the address and the offset are passed as strings; parsing and the arithmetic are
		// done by the L2CP object.
		return getMetaLightNE().getL2CP().calculateOffsetMACs(macAddress, offset);
	}

}
