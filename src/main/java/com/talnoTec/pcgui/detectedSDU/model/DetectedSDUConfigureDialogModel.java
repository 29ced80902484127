/*
 * Backs the management-interface configuration dialog for a detected SDU. initFromView takes the
 * DetectedSDU from a MgmtInterfacesView, and the address, VLAN, tagging and Ethernet accessors
 * then read from or write to that object. Addresses are converted between its strings and
 * IPAddress or GWAddress. Port questions are answered from a fixed layout of Ethernet ports plus
 * COLAN. Most methods dereference detectedSDU directly, so initFromView with a MgmtInterfacesView
 * must come first, and performEdit then calls updateRemote.
 */
package com.talnoTec.pcgui.detectedSDU.model;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.IProductSupport;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.pcgui.detectedSDU.metalight.DetectedSDU;
import com.talnoTec.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.MgmtInterfacesView;

import java.util.ArrayList;

public class DetectedSDUConfigureDialogModel extends AbstractNetworkConfigDialogModel {

	/**
	 * Set only by initFromView and only from a MgmtInterfacesView; otherwise it stays null.
	 */
	private transient DetectedSDU detectedSDU;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Other view types leave detectedSDU as it was.
		if(view instanceof MgmtInterfacesView){
			detectedSDU = ((MgmtInterfacesView)view).getDetectedSDU();
		}
	}
	
	@Override
	public boolean performEdit() {
		// With no SDU obtained, the edit reports failure and nothing is sent.
		if(detectedSDU != null){
			detectedSDU.updateRemote();
		}
		else{
			return false;
		}
		return true;
		
	}

	@Override
	public IPAddress getIPAddr() {
		if(detectedSDU.getDetectedSDUIp() == null){
			return IPAddress.valueOf("0.0.0.0");
		}
		return IPAddress.valueOfIPv6(detectedSDU.getDetectedSDUIp());
	}

	@Override
	public void setIPAddr(IPAddress addr) {
		// Addresses are stored on the SDU in their toString form and parsed back by the matching
		// getters.
		detectedSDU.setDetectedSDUIp(addr.toString());
	}

	@Override
	public IPAddress getSubnetMask() {
		return IPAddress.valueOf(detectedSDU.getDetectedSDUSubnetMask());
	}

	@Override
	public void setSubnetMask(IPAddress mask) {
		detectedSDU.setDetectedSDUSubnetMask(mask.toString());
	}

	@Override
	public GWAddress getGatewayAddr() {
		return (GWAddress) GWAddress.valueOf(detectedSDU.getDetectedSDUGateway());
	}

	@Override
	public void setGatewayAddr(GWAddress addr) {
		detectedSDU.setDetectedSDUGateway(addr.toString());
	}

	/**
	 * These setters only hand values to the DetectedSDU; performEdit is the method in this class
	 * that calls updateRemote.
	 */
	public void setDetectedSDUBridgeMode(VlanMode bridgeMode) {
		detectedSDU.setDetectedSDUBridgeMode(bridgeMode);
	}

	public void setDetectedSDUManagementVlan(Integer newMgmtVlanId) {
		detectedSDU.setDetectedSDUManagementVlan(newMgmtVlanId);
	}
	
	public void setDetectedSDUShouldBeTagged(boolean shouldBeTagged){
		detectedSDU.setDetectedSDUShouldBeTagged(shouldBeTagged);
	}

	public void setDetectedSDUTagType(String newDetectedSDUTagType){
		detectedSDU.setDetectedSDUTagType(newDetectedSDUTagType);
	}
	
	public void setDetectedSDUMgmtCEthAid(CEthAid ethAid){
		detectedSDU.setDetectedSDUEthToSet(ethAid);
	}
	
	public VlanMode getDetectedSDUBridgeMode() {
		return detectedSDU.getDetectedSDUBridgeMode();
	}

	public Integer getDetectedSDUManagementVlan() {
		return detectedSDU.getDetectedSDUManagementVlan();
	}

	public String getDetectedSDUTagType() {
		return detectedSDU.getDetectedSDUTagType();
	}

	public void setTaggPortToMgmtVLAN(CEthAid aid) {
		detectedSDU.setTaggPortToMgmtVLAN(aid);
	}

	public void setUnTaggPortToMgmtVLAN(CEthAid aid) {
		detectedSDU.setUnTaggPortToMgmtVLAN(aid);
	}
	

	public NEModel getDetectedSDUCardModel() {
		return detectedSDU.getDetectedSDUCardModel();
	}
	
	@Override
	public IProductSupport getIProductSupport() {
		return detectedSDU.getIProductSupport();
	}

	public boolean isEthEnableOnSDU(CEthAid ethAid) {
		return detectedSDU.isEthEnableOnSDU(ethAid);
	}

	public VlanMode getCoBridgeMode() {
		return detectedSDU.getCoBridgeMode();
	}

	public Integer getCoVlanMgmtId() {
		return detectedSDU.getCoVlanMgmtId();
	}

	public CAid getSDUAid() {
		return detectedSDU.getSDUAid();
	}

	public boolean getCoHslIsTagged() {
		return detectedSDU.getCoHslIsTagged();
	}

	public String getCoTagType() {
		return detectedSDU.getCoTagType();
	}

	public void setETHMode(EthMode mode) {
		detectedSDU.setETHMode(mode);
	}

	public void setETHMDI(MDIType mdi) {
		detectedSDU.setETHMDI(mdi);
	}

	public boolean isSerial(){
		// Goes through the SDU's MetaLightNE and its pair to ask whether the link is serial.
		return detectedSDU.getMetaLightNE().getPair().isSerialConnection();
	}
	
	@Override
	public Object[] getTitleParams()
	{
		// The dialog title gets the SDU AID as its only parameter.
		return new Object[]{detectedSDU.getSDUAid().toString()};
	}

	@Override
	public String getMACAddress()
	{
		// No MAC address is offered; the result is always an empty string.
		return "";
	}

	public boolean isPortGigaCopper(CAid ethAid){
		// Only the GBE prefix counts as gigabit copper.
		if(ethAid.getPrefix() == AIDPrefix.GBE){
			return true;
		}
		return false;
	}
	
	public boolean isPortSupportMDI(CAid ethAid){

		// Eth 1 to 4 and COLAN support MDI. Eth 5 and 6 do not, and any other aid, such as Eth(7),
		// falls through to true.
		if(ethAid.equals(CEthAid.Eth(1)) || ethAid.equals(CEthAid.Eth(2)) || ethAid.equals(CEthAid.COLAN()) || ethAid.equals(CEthAid.Eth(3)) || ethAid.equals(CEthAid.Eth(4))){
			return true;
		}

		// ports 5 and 6 do not support changing MDI
		if(ethAid.equals(CEthAid.Eth(5)) || ethAid.equals(CEthAid.Eth(6))){
			return false;
		}
	
		return true;
	}

	/**
	 * Fixed value: Eth 3 is the first port that can run FULL_1000 in getEthModePerPort.
	 */
	public int getFirstGigaEth() {
		return 3;
	}
	
	/**
	 * Fixed count of 7 Ethernet ports.
	 */
	public int getEthPortCount() {
		return 7;
	}

	public CEthAid getEthernetPort(int port) {
		// The number is passed as is, so 5 gives Eth(5); no range check is made here.
		return CEthAid.Eth(port);
	}

	public ArrayList<EthMode> getEthModePerPort(CAid ethAid) {
		ArrayList<EthMode> modes = new ArrayList<EthMode>();
		// AUTO is always first. An aid matching none of the branches, such as Eth(7), gets only
		// AUTO.
		modes.add(EthMode.AUTO);
		if(ethAid.equals(CEthAid.Eth(1)) || ethAid.equals(CEthAid.Eth(2)) || ethAid.equals(CEthAid.COLAN())){
			// those ports doesn't support Gigabit, only half/full 10/100
			modes.add(EthMode.HALF_10);
			modes.add(EthMode.FULL_10);
			modes.add(EthMode.HALF_100);
			modes.add(EthMode.FULL_100);
		}
		else{
			if(ethAid.equals(CEthAid.Eth(3)) || ethAid.equals(CEthAid.Eth(4))){
				// half/full 10/100, plus full 1000 when TL1 6.1 and up is supported
				modes.add(EthMode.HALF_10);
				modes.add(EthMode.FULL_10);
				modes.add(EthMode.HALF_100);
				modes.add(EthMode.FULL_100);
				// FULL_1000 depends on the product support of this model's MetaLightNE, not the
				// SDU's. For Eth(3) with support this gives six modes, from AUTO through
				// FULL_1000.
				if(this.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp()){
					modes.add(EthMode.FULL_1000);
				}
			}
			else{
				if(ethAid.equals(CEthAid.Eth(5)) || ethAid.equals(CEthAid.Eth(6))){
					// dual modes
					modes.add(EthMode.FULL_100);
					modes.add(EthMode.FULL_1000);
				}
			}
		}
		return modes;
	}
}
