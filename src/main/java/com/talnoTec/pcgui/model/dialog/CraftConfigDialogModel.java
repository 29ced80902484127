/*
 * Backs the craft port settings dialog. Getters and setters work directly on the node's
 * communication object, so a set value is held there at once. performEdit then asks that object to
 * update the agent, passing the needRefresh flag. The flag starts true and setNeedRefresh can
 * change it before that call. Values detected on the SDU, PFU state and the session kind are
 * exposed so the dialog can show and limit its choices.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.PFU;
import com.talnoTec.mlenum.ModemRoleType;
import com.talnoTec.pcgui.model.DialogModel;

public class CraftConfigDialogModel extends DialogModel{
	/**
	 * Marked transient, so Java serialization skips it.
	 */
	private transient boolean needRefresh=true;

	public CraftConfigDialogModel() {
	}
	
	public CraftRate getCraftRate() {
		return ne.getCommunication().getCraftRate();
	}
	
	public CraftRate getDefaultCraftRate() {
		// A fixed default that does not depend on the node.
		return CraftRate.BitPS_9600;
	}
	
	public CraftRate getCraft2Rate() {
		return ne.getCommunication().getCraft2Rate();
	}
	public BoolYN getCraftEnabled() {
		return ne.getCommunication().getCraftEnabled();
	}
	
	public void setCraftRate(CraftRate rate) {
		ne.getCommunication().setCraftRate(rate);
	}
	
	public BoolYN getCraft2() {
		return ne.getCommunication().getCraft2();
	}
	
	public void setCraft2(BoolYN craft2) {
		ne.getCommunication().setCraft2(craft2);
	}
	
	public void setCraft2Rate(CraftRate rate) {
		ne.getCommunication().setCraft2Rate(rate);
	}
	
	public ModemRoleType getCraftRole() {
		return ne.getCommunication().getCraftRole();
	}
	
	public void setCraftRole(ModemRoleType craftRole) {
		ne.getCommunication().setCraftRole(craftRole);
	}
	public void setCraftEnabled(boolean enabled) {
		// Ignored on nodes that do not support CRAFT_ENABLE.
		if (ne.isSupported(SupportItem.CRAFT_ENABLE))
			ne.getCommunication().setCraftEnabled(enabled);
	}
	
	/**
	 * Sets the subnet mask, IP address and gateway in the communication object to null.
	 */
	public void setProperyNull() {
		ne.getCommunication().setSubnetMask(null);
		ne.getCommunication().setIPAddr(null);
		ne.getCommunication().setGatewayAddr(null);
	}
	
	public boolean isCraftSession() {
		return ne.getPair().isSerialConnection();
	}
	
	public boolean isCpeSession() {
		return ne.getSession().isCPEConnection();
	}
	public boolean isPfuEnabled(){
		// PFUs are looked up by index from 1 to the count, and null entries are skipped. Returns
		// true at the first enabled PFU; a count of 0 gives false.
		int pfuCount= ne.getPFUCount();
		for(int i=0;i<pfuCount;i++){
			PFU pfu=ne.getPFU(i+1);
			if(pfu!=null &&
			   pfu.isEnabled())
				return true;
		}
		return false;
	}
	public CraftRate getDetectedSDUCraftRate(){
		return ne.getDetectedSDU().getDetectedSDUCraftRate();
	}
	public BoolYN getDetectedSDUCraft(){
		return ne.getDetectedSDU().getDetectedSDUCraft();
	}
	public CraftRate getDetectedSDUCraft2Rate(){
		return ne.getDetectedSDU().getDetectedSDUCraft2Rate();
	}
	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh=needRefresh;
	}
	@Override
	public boolean performEdit() {
		ne.getCommunication().updateAgent(needRefresh);
		return true;
	}

	@Override
	public Object[] getTitleParams()
	{
		return new Object[]{
				ne.getSystemParams().getNodeConfig(),
				ne.getTID()};
	}
	
}
