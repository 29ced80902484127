/*
 * Backs the dialog that edits one SNMP trap destination. initFromView copies the destination,
 * community, version, state, port and v3 user name of the trap selected in the SNMPView into
 * fields. The setters change these copies, and editTrap writes them all back through
 * updateTrapDestination, keyed by the destination address. performEdit writes nothing, so changes
 * are applied through editTrap.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.talnoTec.metalight.SNMP;
import com.talnoTec.mlenum.SNMPVer;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.SNMPView;

public class EditSNMPTrapDialogModel extends DialogModel {

	private IPAddress dest;
	private String community;
	private SNMPVer ver;
	private BoolYN enable;
	private Integer port;
	private String snmpV3UserName;
	
	
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		SNMP.TrapDestination trap = ((SNMPView)view).getSelectedTrapDestination();
		this.dest = trap.getDestination();
		this.community =trap.getCommunityStr();
		this.ver = trap.getSNMPVersion();
		this.enable = trap.getState();
		this.port = trap.getPort();
		this.snmpV3UserName = trap.getV3UserName();

	}

	public IPAddress getDestination() {
		return dest;
	}
	
	public String getCommunity() {
		return community;
	}
	
	public SNMPVer getSNMPVersion() {
		return ver;
	}
	
	public BoolYN getState() {
		return enable;
	}
	
	public Integer getPort() {
		return port;
	}
	
	public String[] getSNMPUsersNames() {
		return getMetaLightNE().getSNMPUsers().getSNMPUsersName();
	}
	
	public void setCommunity(String community) {
		this.community = community;
	}

	public void setSNMPVersion(SNMPVer ver) {
		this.ver = ver;
	}
	
	public void setEnabled(BoolYN enable) {
		this.enable = enable;
	}
	
	public void setPort(Integer port) {
		this.port = port;
		
	}

	
	public String getSnmpV3UserName() {
		return snmpV3UserName;
	}

	public void setSnmpV3UserName(String snmpV3UserName) {
		this.snmpV3UserName = snmpV3UserName;
	}

	public boolean exists(IPAddress dest) {
		return ne.getSNMP().getTrapDestination(dest) != null;
	}
	
	private boolean existsOnPeer() {
		return false;
	}
	
	public Integer getDeafultPort() {
		// 162 is the standard SNMP trap port.
		return new Integer(162);
	}
	
	public boolean performEdit() {
		return true;
	}
	
	public void editTrap() {
		// dest has no setter, so the entry updated is always the one initFromView loaded.
		ne.getSNMP().updateTrapDestination(dest, community, ver, enable, port,snmpV3UserName);
	}
	public void editTrapPeer() {
	}
	
	public Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	
	public boolean isPeerEditable() {
		// existsOnPeer returns false, so this result is false whatever the base class allows.
		return super.isPeerEditable() && existsOnPeer();
	}
}
