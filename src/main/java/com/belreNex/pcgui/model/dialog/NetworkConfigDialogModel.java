/*
 * Dialog model for an NE's network settings. It reads and writes the IP address, subnet mask,
 * gateway, management COS, peer access and DHCP on the NE's communication object, and performEdit
 * sends them with updateAgent. setIPAddr records whether the address counts as changed. That flag,
 * together with the attached state and TCP connection, chooses the argument passed to updateAgent.
 * initAndPerformEdit moves the model to another NE and updates its DHCP setting when DHCP is off.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.DHCP;

/** Configuration Dialog Model for the network settings of an NE */
public class NetworkConfigDialogModel extends AbstractNetworkConfigDialogModel
 implements IMultiDialogModel {

	/**
	 * Set only by setIPAddr and read by performEdit; it is never reset to false.
	 */
	private boolean ipAddressChanged = false;
	/**
	 * Set through isDhcpOffCheck; when true, re-entering the current address still counts as a
	 * change.
	 */
	private boolean isDhcpOff = false;
	
	public boolean isMulti = false;
	@Override
	public boolean isTCPConnection(){
		return  ne.getPair().isTCPConnection();
	}
	
	@Override
	public IPAddress getIPAddr(){
		return ne.getCommunication().getIPAddr();
	}
	
	@Override
	public boolean isConnectCraft(){
		return ne.getPair().isSerialConnection() ;
	}

	@Override
	public void setIPAddr(IPAddress addr) {
			// A different or null address is stored and marked changed. The same address is stored
			// and marked changed only when DHCP is off. With DHCP on, the same address does
			// nothing.
			if(addr!=null && addr.equals(getIPAddr())){
				if( addr.equals(getIPAddr()) && isDhcpOff){
					ipAddressChanged = true;
					ne.getCommunication().setIPAddr(addr);
				}
			}else{
				ipAddressChanged = true;
				ne.getCommunication().setIPAddr(addr);
			}			
	}
	
	@Override
	public boolean canBeSkipped() {
		// True after setMultiDhcp(true), which lets this dialog be skipped in multi-NE use.
		return isMulti;
	}
	
	@Override
	public IPAddress getSubnetMask() {
		return ne.getCommunication().getSubnetMask();
	}
	@Override
	public void setSubnetMask(IPAddress mask) {
		ne.getCommunication().setSubnetMask(mask);
	}
	
	@Override
	public GWAddress getGatewayAddr() {
		return ne.getCommunication().getGatewayAddr();
	}
	
	public Integer  getMgmtCOS() {
		return ne.getCommunication().getMgmtCOS();
	}
	
	@Override
	public void setGatewayAddr(GWAddress addr) {
		ne.getCommunication().setGatewayAddr(addr);
	}

	public BoolYN getAccesFromPeer() {
		return ne.getCommunication().getAccessFromPeer();
	}

	public void setAccessFromPeer(BoolYN accessFromPeer) {
		ne.getCommunication().setAccessFromPeer(accessFromPeer);
	}

	public void setMgmtCOS(Integer mgmtCos) {
		ne.getCommunication().setMgmtCOS(mgmtCos);
	}
	
	public void setDHCP(DHCP dhcp){
		ne.getCommunication().setDHCP(dhcp);
	}
	
	public void isDhcpOffCheck(boolean isdhcpOff){
		this.isDhcpOff = isdhcpOff;
	}
	
	@Override
	public Object getDHCP(){
		return ne.getCommunication().getDHCP();
	}
	
	public void updateDHCP(){
		ne.getCommunication().updateDHCP();
	}
	
	@Override
	public boolean performEdit() {
		// updateAgent(false) is used only when the NE is attached, connected over TCP and the
		// address changed; every other case passes true.
		if(isAttached() && isTCPConnection() && ipAddressChanged){
			ne.getCommunication().updateAgent(false);
		}else{
			ne.getCommunication().updateAgent(true);
		}
		
		return true;
	}


	@Override
	public  Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	
	public void setMultiDhcp(boolean isMulti){
		this.isMulti = isMulti;
	}


	/**
	 * Sets the context to the given NE and updates its DHCP setting when DHCP is off
	 * @param metaLightNE MetaLightNE to operate on
	 */
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		// If the argument is not a MetaLightNE, the current ne stays in place and the DHCP check
		// runs on it.
		if(metaLightNE instanceof MetaLightNE){
			this.ne=(MetaLightNE) metaLightNE;
		}
		// Calling equals on the constant means a null DHCP value simply skips the update.
		if(DHCP.OFF.equals(getDHCP())){
			updateDHCP();
		}
	}
	
	@Override
	public void delete(IMetaLightNE metaLightNE) {
	}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {
		
	}

}
