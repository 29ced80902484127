/*
 * Holds the settings of a detected SDU for its configuration dialog. initFromView takes the
 * DetectedSDU from a MgmtInterfacesView, and the getters and setters then read and write its IP,
 * mask, gateway, VLAN, tagging and Ethernet settings on that object. performEdit sends them to the
 * device through updateRemote. The class also reports each port's capabilities (giga optic or
 * copper, MDI support, allowed Ethernet modes) from fixed port numbers. initFromView must run
 * first, since almost every accessor dereferences the SDU without a null check.
 */
package com.zalvaLix.pcgui.detectedSDU.model;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.IProductSupport;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.mlenum.MDIType;
import com.zalvaLix.pcgui.detectedSDU.metalight.DetectedSDU;
import com.zalvaLix.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.MgmtInterfacesView;

import java.util.ArrayList;

public class DetectedSDUConfigureDialogModel extends AbstractNetworkConfigDialogModel{

	/**
	 * Stays null until initFromView receives a MgmtInterfacesView; only performEdit checks it for
	 * null.
	 */
	private transient DetectedSDU detectedSDU;
	/**
	 * Only stored and returned here; nothing else in this class reads it.
	 */
	private boolean deleteIP = false;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// For any other view type, detectedSDU keeps its previous value, which is null on a first
		// call.
		if (view instanceof MgmtInterfacesView)
			this.detectedSDU = ((MgmtInterfacesView)view).getDetectedSDU();
	}
	
	@Override
	public boolean performEdit() {
		// With no SDU attached, nothing is sent and the edit reports false; otherwise it reports
		// true once updateRemote returns.
		if (detectedSDU != null)
		{
			detectedSDU.updateRemote();
	      	return true;
		}
		return false;
	}
	
	@Override
	public boolean isDeleteIP() {
		return this.deleteIP;
	}

	@Override
	public void setDeleteIP(boolean newDeleteIP) {
		this.deleteIP=newDeleteIP;
	}
	
	@Override
	public IPAddress getIPAddr() {
		if (detectedSDU.getDetectedSDUIp() == null)
			return IPAddress.valueOf("0.0.0.0");
		
		return IPAddress.valueOf(detectedSDU.getDetectedSDUIp());
	}

	@Override
	public void setIPAddr(IPAddress addr) {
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
		// The result of valueOf is cast to GWAddress.
		return (GWAddress) GWAddress.valueOf(detectedSDU.getDetectedSDUGateway());
	}

	@Override
	public void setGatewayAddr(GWAddress addr) {
		detectedSDU.setDetectedSDUGateway(addr.toString());
	}
	
	public void setDetectedSDUBridgeMode(VlanMode bridgeMode){
		detectedSDU.setDetectedSDUBridgeMode(bridgeMode);
	}

	public void setDetectedSDUManagementVlan(Integer newMgmtVlanId){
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
	
	public Integer getDetectedSDUManagementVlan(){
		return detectedSDU.getDetectedSDUManagementVlan(); 
	}
	
	public String getDetectedSDUTagType(){
		return detectedSDU.getDetectedSDUTagType(); 
	}
	
	public void setTaggPortToMgmtVLAN(CEthAid aid){
		detectedSDU.setTaggPortToMgmtVLAN(aid);
	}
	
	public void setUnTaggPortToMgmtVLAN(CEthAid aid){
		detectedSDU.setUnTaggPortToMgmtVLAN(aid);
	}

	public NEModel getDetectedSDUCardModel() {
		return detectedSDU.getDetectedSDUCardModel();
	}
	
	public IProductSupport getIProductSupport(){
		return detectedSDU.getIProductSupport();
	}
	
	public boolean isEthEnableOnSDU(CEthAid ethAid){
		return detectedSDU.isEthEnableOnSDU(ethAid);
	}
	
	public VlanMode getCoBridgeMode(){
		return detectedSDU.getCoBridgeMode();
	}
	
	public Integer getCoVlanMgmtId(){
		return detectedSDU.getCoVlanMgmtId();
	}
	
	public CAid getSDUAid(){
		return detectedSDU.getSDUAid();
	}
	
	public boolean getCoHslIsTagged(){
		return detectedSDU.getCoHslIsTagged();
	}
	
	public String getCoTagType(){
		return detectedSDU.getCoTagType();
	}
	
	public void setETHMode(EthMode mode) {
		detectedSDU.setETHMode(mode);
	}

	public void setETHMDI(MDIType mdi) {
		detectedSDU.setETHMDI(mdi);
	}
	
	/**
	 * indicates whether the meta light NE connected to the client by means of 
	 * serial connection or not.
	 */
	public boolean isSerial()
	{
		// Walks SDU to NE to pair, so a null anywhere in that chain throws.
		return detectedSDU.getMetaLightNE().getPair().isSerialConnection();
	}
	
	@Override
	public Object[] getTitleParams() {
		// The dialog title gets one parameter, the SDU AID as text.
		return new Object[]{detectedSDU.getSDUAid().toString()};
	}
	
/**
 * An ETH aid counts as optic when its first index equals that of Eth(getFirstGigaEth()) or the
 * next port, so with 3 that means Eth(3) or Eth(4); Eth(5) gives false. Any aid with the GBE
 * prefix also counts.
 */
public boolean isPortGigaOptic(CAid ethAid){
		
		//first two ports are ethernet ports, GBE start from 3
		if (ethAid.getPrefix() == AIDPrefix.ETH && ((ethAid.getIndexes()[0] == CEthAid.Eth(getFirstGigaEth()).getIndexes()[0]) ||
							(ethAid.getIndexes()[0] == CEthAid.Eth(getFirstGigaEth() + 1).getIndexes()[0])))
			return true;
		
		//giga port starts from first port
		if(ethAid.getPrefix() == CEthAid.GBE(1).getPrefix())
			return true;
		
		return false;
	}
	
	public boolean isPortGigaCopper(CAid ethAid ){
		// Only the prefix is compared, so every GBE aid answers true regardless of its index.
		if(ethAid.getPrefix() == AIDPrefix.GBE )
			return true;
		
		return false;
	}
	
	//ports 5 and 6 have no MDI option, all other ports do
	public boolean isPortSupportMDI(CAid ethAid){
		
		// Eth 1 to 4 and COLAN return true and Eth 5 and 6 return false; any other aid, such as a
		// GBE port, falls through to true.
		if(ethAid.equals(CEthAid.Eth(1)) || ethAid.equals(CEthAid.Eth(2))|| ethAid.equals(CEthAid.COLAN()) ||
		ethAid.equals(CEthAid.Eth(3)) || ethAid.equals(CEthAid.Eth(4)))
			return true;
		
		if(ethAid.equals(CEthAid.Eth(5))|| ethAid.equals(CEthAid.Eth(6)))
			return false; //ports without MDI
		
		return true;
	}
	
	/**
	 * Fixed first giga port number; isPortGigaOptic treats this port and the one after it as
	 * optic.
	 */
	public int getFirstGigaEth(){
		return 3;
	}
	
	public int getEthPortCount(){
		// Fixed count, not read from the device.
		return 7; 
	}
	
	public CEthAid getEthernetPort( int port){
		return CEthAid.Eth(port);
	}
	
	public ArrayList<EthMode> getEthModePerPort(CAid ethAid){
		
		ArrayList<EthMode> modes = new ArrayList<EthMode>(); 
		
		// AUTO is added first for every aid, so the list is never empty; an aid matching none of
		// the branches below gets only AUTO.
		modes.add(EthMode.AUTO);
		
		//first two ports support 10/100 and AUTO
		if(ethAid.equals(CEthAid.Eth(1)) || ethAid.equals(CEthAid.Eth(2))|| ethAid.equals(CEthAid.COLAN())){
			modes.add(EthMode.HALF_10);
			modes.add(EthMode.FULL_10);
			modes.add(EthMode.HALF_100);
			modes.add(EthMode.FULL_100);
		}
		
		
		if(ethAid.equals(CEthAid.Eth(3)) || ethAid.equals(CEthAid.Eth(4))){
			
			modes.add(EthMode.HALF_10);
			modes.add(EthMode.FULL_10);
			modes.add(EthMode.HALF_100);
			modes.add(EthMode.FULL_100);
			// Ports 3 and 4 also get FULL_1000 when the NE's product support reports TL1 6.1 and
			// up; the NE comes from the superclass, not from the SDU.
			if(getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp())
				modes.add(EthMode.FULL_1000);
		}
		
		// Ports 5 and 6 end with three entries: AUTO, FULL_100 and FULL_1000.
		if(ethAid.equals(CEthAid.Eth(5))|| ethAid.equals(CEthAid.Eth(6))){
			modes.add(EthMode.FULL_100);
			modes.add(EthMode.FULL_1000);
		}

		return modes;
		
	}
	
}
