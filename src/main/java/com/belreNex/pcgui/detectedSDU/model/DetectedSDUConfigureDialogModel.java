package com.belreNex.pcgui.detectedSDU.model;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.IProductSupport;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.MDIType;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import com.belreNex.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.MgmtInterfacesView;

import java.util.ArrayList;

/**
 * Model to interact with {@link ConfigView}s for a detected SDU.
 *
 */
public class DetectedSDUConfigureDialogModel extends AbstractNetworkConfigDialogModel {
	/** The detected sdu */
	private transient DetectedSDU detectedSDU; 
	
	//Public methods
	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.model.dialog.AbstractNetworkConfigDialogModel#initFromView(com.belreNex.pcgui.view.ConfigView)
	 */
	public void initFromView (ConfigView view) {
		// The SDU reference is set only for a MgmtInterfacesView; for other views it stays as it
		// was, and the accessors below then fail on a null SDU.
		super.initFromView (view);
		if (view instanceof MgmtInterfacesView)
			detectedSDU = ((MgmtInterfacesView)view).getDetectedSDU();
	}
	
	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.model.dialog.AbstractNetworkConfigDialogModel#performEdit()
	 */
	public boolean performEdit() {
		// Returns false without applying anything when no SDU was taken from a view.
		if (detectedSDU != null) {
			detectedSDU.updateRemote();
			return true;
		}
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.model.dialog.AbstractNetworkConfigDialogModel#getIPAddr()
	 */
	public IPAddress getIPAddr () {
		if (detectedSDU.getDetectedSDUIp() == null)
			return IPAddress.valueOf("0.0.0.0");
		return IPAddress.valueOf (detectedSDU.getDetectedSDUIp());
	}

	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.model.dialog.AbstractNetworkConfigDialogModel#setIPAddr(com.dalmetro.util.IPAddress)
	 */
	public void setIPAddr (IPAddress addr) {
		detectedSDU.setDetectedSDUIp(addr.toString());
	}

	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.model.dialog.AbstractNetworkConfigDialogModel#getSubnetMask()
	 */
	public IPAddress getSubnetMask () {
		return IPAddress.valueOf (detectedSDU.getDetectedSDUSubnetMask());
	}
	
	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.model.dialog.AbstractNetworkConfigDialogModel#setSubnetMask(com.dalmetro.util.IPAddress)
	 */
	public void setSubnetMask (IPAddress mask) {
		 detectedSDU.setDetectedSDUSubnetMask(mask.toString());
	}
	
	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.model.dialog.AbstractNetworkConfigDialogModel#getGatewayAddr()
	 */
	public GWAddress getGatewayAddr () {
		// Unlike the IP getter, there is no null fallback for the gateway.
		return (GWAddress) GWAddress.valueOf (detectedSDU.getDetectedSDUGateway());
	}
	
	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.model.dialog.AbstractNetworkConfigDialogModel#setGatewayAddr(com.dalmetro.util.GWAddress)
	 */
	public void setGatewayAddr (GWAddress addr) {
		detectedSDU.setDetectedSDUGateway(addr.toString());
	}
	
	/**
	 * @param bridgeMode - The bridge mode
	 */
	public void setDetectedSDUBridgeMode(VlanMode bridgeMode) {
		detectedSDU.setDetectedSDUBridgeMode(bridgeMode);
	}
	
	/**
	 * @param newMgmtVlanId The new management vlan id
	 */
	public void setDetectedSDUManagementVlan(Integer newMgmtVlanId) {
		detectedSDU.setDetectedSDUManagementVlan(newMgmtVlanId);
	}
	
	/**
	 * @param shouldBeTagged - is the Ethernet should be tagged
	 */
	public void setDetectedSDUShouldBeTagged(boolean shouldBeTagged) {
		detectedSDU.setDetectedSDUShouldBeTagged(shouldBeTagged);
	}
	
	/**
	 * Sets the detected sdu tag type.
	 *
	 * @param newDetectedSDUTagType the detected sdu tag type
	 */
	public void setDetectedSDUTagType(String newDetectedSDUTagType) {
		detectedSDU.setDetectedSDUTagType(newDetectedSDUTagType);
	}

	/**
	 * Sets  eth aid for remote address
	 *
	 * @param ethAid the new detected sdu mgmt c eth aid
	 */
	public void setDetectedSDUMgmtCEthAid(CEthAid ethAid) {
		detectedSDU.setDetectedSDUEthToSet(ethAid);
	}
	
	/**
	 * Gets bridge mode for remote address
	 *
	 * @return detected sdu bridge mode
	 */
	public VlanMode getDetectedSDUBridgeMode() {
		return detectedSDU.getDetectedSDUBridgeMode();
	}
	
	/**
	 * Gets vlan management id for remote address
	 * @return  vlan management id
	 */
	public Integer getDetectedSDUManagementVlan() {
		return detectedSDU.getDetectedSDUManagementVlan();
	}
	
	
	/**
	 * Gets tag type for remote address
	 * @return the detected sdu tag type
	 */
	public String getDetectedSDUTagType() {
		return detectedSDU.getDetectedSDUTagType();
	}
	
	/**
	 * Sets tag port to mgmt vlan.
	 *
	 * @param aid the eth aid
	 */
	public void setTaggPortToMgmtVLAN(CEthAid aid) {
		detectedSDU.setTaggPortToMgmtVLAN(aid);
	}
	
	/**
	 * Sets untagged port to mgmt vlan.
	 *
	 * @param aid the eth aid
	 */
	public void setUnTaggPortToMgmtVLAN(CEthAid aid) {
		detectedSDU.setUnTaggPortToMgmtVLAN(aid);
	}
	
	
	/**
	 * Gets the detected SDU card model.
	 *
	 * @return the detected SDU card model
	 */
	public NEModel getDetectedSDUCardModel() {
		return detectedSDU.getDetectedSDUCardModel();
	}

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

	/**
	 * @return true if tagged
	 */
	public boolean getCoHslIsTagged() {
		return detectedSDU.getCoHslIsTagged();
	}

	/**
	 * @return CO tag type
	 */
	public String getCoTagType() {
		return detectedSDU.getCoTagType();
	}

	/**
	 * set eth configuration on MetaLight
	 * @param mode - new eth mode on MetaLight
	 */
	public void setETHMode(EthMode mode) { 
		detectedSDU.setETHMode(mode);	
	}
	
	/**
	 * set eth configuration on MetaLight
	 * @param mdi - new MDI mode
	 */
	public void setETHMDI(MDIType mdi) {
		detectedSDU.setETHMDI(mdi);
	}

	public boolean isSerial() {
		// True when the SDU's MetaLight pair is reached over a serial connection.
		return detectedSDU.getMetaLightNE().getPair().isSerialConnection();
	}
	
	public Object[] getTitleParams() {
		// One title parameter: the SDU AID in text form.
		Object[] params = new Object[1];
		params[0] = detectedSDU.getSDUAid().toString();
		return params;
	}
	
	public boolean isPortGigaOptic(CAid ethAid)	{
		// An ETH port is optic when its first index matches the first giga port or the one after
		// it; with getFirstGigaEth() at 3 these are ETH-3 and ETH-4. Any GBE port counts as optic
		// too.
		if((ethAid.getPrefix() == AIDPrefix.ETH) && 
				(ethAid.getIndexes()[0] == (CEthAid.Eth(getFirstGigaEth()).getIndexes()[0]) ||
				 ethAid.getIndexes()[0] == (CEthAid.Eth(getFirstGigaEth() + 1).getIndexes()[0])) ) {
			return true;
		}
		if(ethAid.getPrefix() == CEthAid.GBE(1).getPrefix()) {
			return true;
		}
		return false;
	}
	
	public boolean isPortGigaCopper(CAid ethAid) {
		// Every GBE AID counts as copper as well, so a GBE port is both optic and copper here.
		if(ethAid.getPrefix() == AIDPrefix.GBE) {
			return true;
		}
		return false;		
	}
	
	public boolean isPortSupportMDI(CAid ethAid) {
		// ETH-1 to ETH-4 and COLAN support MDI; ETH-5 and ETH-6 do not; any other AID defaults to
		// supported.
		if(ethAid.equals(CEthAid.Eth(1)) ||
		   ethAid.equals(CEthAid.Eth(2)) ||
		   ethAid.equals(CEthAid.COLAN()) ||
		   ethAid.equals(CEthAid.Eth(3)) ||
		   ethAid.equals(CEthAid.Eth(4))) {
			return true;
		}
		if(ethAid.equals(CEthAid.Eth(5)) ||
		   ethAid.equals(CEthAid.Eth(6))) {
			return false;
		}
		return true;
	}

	public int getFirstGigaEth() {
		// Fixed at 3, which makes ETH-3 and ETH-4 the gigabit ports in isPortGigaOptic.
		return 3;
	}
	
	public int getEthPortCount() {
		// Fixed count of 7 Ethernet ports, independent of the SDU model.
		return 7;
	}

	public CEthAid getEthernetPort(int port) 	{
		return CEthAid.Eth(port);
	}

	public ArrayList<EthMode> getEthModePerPort(CAid ethAid) {
		ArrayList<EthMode> modes = new ArrayList<EthMode>();
		
		// AUTO is always offered; an AID matching none of the branches below gets only AUTO.
		modes.add(EthMode.AUTO);
		if(ethAid.equals(CEthAid.Eth(1)) ||
		   ethAid.equals(CEthAid.Eth(2)) ||
		   ethAid.equals(CEthAid.COLAN())) {
			modes.add(EthMode.HALF_10);
			modes.add(EthMode.FULL_10);
			modes.add(EthMode.HALF_100);
			modes.add(EthMode.FULL_100);
		} else if(ethAid.equals(CEthAid.Eth(3)) || ethAid.equals(CEthAid.Eth(4))) {
			modes.add(EthMode.HALF_10);
			modes.add(EthMode.FULL_10);
			modes.add(EthMode.HALF_100);
			modes.add(EthMode.FULL_100);
			// 1000 full duplex on ETH-3 and ETH-4 is offered only when the product supports TL1
			// version 6.1 or later.
			if(getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp())
				modes.add(EthMode.FULL_1000);
		} else if(ethAid.equals(CEthAid.Eth(5)) || ethAid.equals(CEthAid.Eth(6))) {
				// ETH-5 and ETH-6 offer only full-duplex modes, at 100 and 1000.
				modes.add(EthMode.FULL_100);
				modes.add(EthMode.FULL_1000);
		} 
		return modes;
	}
}
