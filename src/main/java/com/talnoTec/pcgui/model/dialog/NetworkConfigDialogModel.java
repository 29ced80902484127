/*
 * Edits a network element's IP management settings: address, mask, gateway, DHCP, management CoS,
 * forwarding and peer access. Almost every accessor delegates to the element's communication
 * object. performEdit then pushes the staged values. setIPAddr records whether the address
 * changed, and performEdit uses that flag to pick the update argument. initAndPerformEdit serves
 * group operations, but only re-applies DHCP on elements where it is off.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.DHCP;

public class NetworkConfigDialogModel extends AbstractNetworkConfigDialogModel implements IMultiDialogModel {

	/**
	 * Set by setIPAddr and read by performEdit.
	 */
	private boolean ipAddressChanged = false;
	private boolean isDhcpOff=false;
	public boolean isMulti=false;
	public boolean isTCPConnection(){
		return ne.getPair().isTCPConnection();
	}

	public IPAddress getIPAddr(){
		return ne.getCommunication().getIPAddr();
	}

	public boolean isConnectCraft() {
		return ne.getPair().isSerialConnection();
	}

	public void setIPAddr(IPAddress		value) {
		if(value == null || !value.equals(this.getIPAddr())){
			this.ipAddressChanged = true;
			ne.getCommunication().setIPAddr(value);
		}else if(value.equals(this.getIPAddr()) && isDhcpOff){
			this.ipAddressChanged = true;
			ne.getCommunication().setIPAddr(value);
		}
	}

	/**
	 * Skippable only in multi mode, which setMultiDhcp controls.
	 */
	public boolean canBeSkipped() {
		return isMulti;
	}

	public IPAddress getSubnetMask(){
		return ne.getCommunication().getSubnetMask();
	}

	public void setSubnetMask(IPAddress		value) {
		ne.getCommunication().setSubnetMask(value);
	}

	public GWAddress getGatewayAddr(){
		return ne.getCommunication().getGatewayAddr();
	}

	public void setGatewayAddr(GWAddress		value) {
		ne.getCommunication().setGatewayAddr(value);
	}

	public BoolYN getAccesFromPeer(){
		return ne.getCommunication().getAccessFromPeer();
	}
	
	public BoolYN getIpForwarding(){
		return ne.getCommunication().getIpForwarding();
	}
	
	public void setIpForwarding(BoolYN ipForwarding){
		ne.getCommunication().setIpForwarding(ipForwarding);
	}

	public void setAccessFromPeer(BoolYN	accessFromPeer) {
		ne.getCommunication().setAccessFromPeer(accessFromPeer);
	}

	public void setMgmtCOS(Integer value) {
		ne.getCommunication().setMgmtCOS(value);
	}

	public Integer getMgmtCOS() {
		return ne.getCommunication().getMgmtCOS();
	}

	public void setDHCP(DHCP dHCP) {
		ne.getCommunication().setDHCP(dHCP);

	}

	public void isDhcpOffCheck(boolean value){
		isDhcpOff = value;
	}

	public Object getDHCP() {
		return ne.getCommunication().getDHCP();
	}
	
	public String getMACAddress(){
		// The MAC comes from the BPL on model 2300 elements and from IMLxx otherwise; any
		// exception, such as a missing component, yields an empty string.
		try{
			if(ne.getProductSupport().isModel2300())
				return ne.getBPL().getMACAddress().toString();
			else 
				return ne.getIMLxx().getMACAddress().toString();
		}catch (Exception e) {

		}
		return "";
	}

	public void updateDHCP(){
		ne.getCommunication().updateDHCP();
	}

	public boolean performEdit() {
		// updateAgent gets false only when attached, over TCP, with a changed address; every other
		// case passes true.
		if(this.isAttached() && this.isTCPConnection() && ipAddressChanged ){
				ne.getCommunication().updateAgent(false);
		}else{
			ne.getCommunication().updateAgent(true);
		}
		
		return true;
	}

	@Override
	public Object[] getTitleParams() {	
		return new Object[]{ ne.getSystemParams().getNodeConfig() , ne.getTID() };
	}

	public void setMultiDhcp(boolean value){
		this.isMulti = value;
	}

	
	/**
	 * Clears every feature that stores IP settings: ACL hosts, trap destinations, SNTP, RADIUS,
	 * syslog hosts and, when an SFTP server exists, its keys.
	 */
	public void deleteAllFeaturesWithIPSetting(){
		ne.getACL().deleteAllACLHost();
		ne.getSNMP().deleteAllTrapDestination();
		ne.getSystemDate().clearSNTPIP();
		ne.getRadius().clearRadiusIP();

		ne.getLogSet().deleteAllSysLogHost();

		if(ne.getSFTPServer() != null)
			ne.getSFTPServer().deleteAllKey();
	}
	
	@Override
	public void initAndPerformEdit(IMetaLightNE ne) {
		// The element is replaced only when it is a MetaLightNE; otherwise the previous element is
		// used for the DHCP check.
		if(ne instanceof MetaLightNE)
		{
			this.ne = (MetaLightNE)ne;			
		}
		
		// Only updateDHCP runs here, and only when DHCP is OFF; performEdit is not called.
		if(DHCP.OFF.equals(this.getDHCP())){
				updateDHCP();
		}
	}
	@Override
	public void delete(IMetaLightNE ne) {
		//	not supported by network configuration.
	}
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE ne) {
		//  not supported
	}
	
	public boolean isAtLeastOneCPEHasIPv4() {
		return getMetaLightNE().getDetectedCPEsList().isOneCPEHasIpV4();
	}
	
}
