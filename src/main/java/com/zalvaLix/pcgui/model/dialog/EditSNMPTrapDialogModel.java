/*
 * Backs the SNMP trap destination edit dialog: initFromView copies the selected trap's
 * destination, community, version, state and port into fields, and the setters change them.
 * editTrap writes them back to the node's SNMP settings, keyed by the destination, which has no
 * setter. performEdit only reports success, so the write happens only when editTrap is called.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.metalight.SNMP;
import com.zalvaLix.mlenum.SNMPVer;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.SNMPView;

/**
 * The Model of the <code>DialogView</code> which allows edit/add SNMP trp<br>
 * 
 */
public class EditSNMPTrapDialogModel extends DialogModel {

	private IPAddress dest;
	private String community;
	private SNMPVer ver;
	private BoolYN enable;
	private Integer port;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		SNMP.TrapDestination trap = ((SNMPView)view).getSelectedTrapDestination();
		dest = trap.getDestination();
		community = trap.getCommunityStr();
		ver = trap.getSNMPVersion();
		enable = trap.getState();
		port = trap.getPort();
	}
	
	public IPAddress getDestination(){
		return dest;
	}
	
	public String getCommunity(){
		return community;
	}
	
	public SNMPVer getSNMPVersion(){
		return ver;
	}
	
	public BoolYN getState(){
		return enable;
	}
	
	public Integer getPort(){
		return port;
	}
	
	public void setCommunity(String community){
		this.community = community;
	}
	
	public void setSNMPVersion(SNMPVer ver){
		this.ver = ver;
	}
	
	public void setEnabled(BoolYN enable){
		this.enable = enable;
	}
	
	public void setPort(Integer port){
		this.port = port;
	}
	
	/**
	 * True when the node already has a trap destination for this address.
	 */
	public boolean exists(IPAddress dest){
		return ne.getSNMP().getTrapDestination(dest) != null;
	}
	
	private boolean existsOnPeer(){
		boolean ret = false;
		return ret;
	}
	
	/**
	 * 162 is the standard SNMP trap port.
	 */
	public Integer getDeafultPort(){
		return new Integer(162);
	}

	@Override
	public boolean performEdit() {
		return true;
	}
	
	public void editTrap(){
		ne.getSNMP().updateTrapDestination(dest, community, ver, enable, port);
	}
	
	public void editTrapPeer(){
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	@Override
	public boolean isPeerEditable() {
		// existsOnPeer returns false, so this is false whatever the base class returns.
		return super.isPeerEditable() && existsOnPeer();
	}

}
