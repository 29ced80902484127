/*
 * Backs the network-configuration dialog for one detected CPE selected in the detected-CPE list
 * view. initFromView picks up the selected CPE, and every getter and setter then reads or writes
 * that object's IP, mask, gateway, DHCP, VLAN, tagging and MacSec fields, many next to the
 * matching CO-side values. performEdit pushes the edited CPE to the remote side, choosing the
 * MacSec update when the CPE model supports MacSec. The mask and gateway getters fall back to CO
 * values while the CPE has no IP.
 */
package com.talnoTec.pcgui.detectedCpes.model;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.talnoTec.mlenum.DHCP;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;
import com.talnoTec.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.talnoTec.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class DetectedCPEConfigureDialogModel extends AbstractNetworkConfigDialogModel {

	private transient DetectedCPE detectedCPE;
	/**
	 * Default MacSec key handed to the view through getMacSecKeyDefault.
	 */
	final String macSecKeyDefault = "0000000000000000000000000000000000000000000000000000000000000000";
	/**
	 * Default VLAN-in-clear value, 0, returned by getMacSecVlanInClearDefault.
	 */
	final Integer macsecvlaninclearDefault = 0;

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		detectedCPE = ((DetectedCPEsListView) view).getSelectedDetectedCPE();
	}

	/**
	 * Returns false without any remote call when no CPE was selected.
	 */
	public boolean performEdit() {
		if (detectedCPE != null) {
			if (detectedCPE.isModelNGN()) {
			}
			// The choice follows the CPE model's MacSec support (isCpeSupportedMacSec), not the
			// CO's.
			if (isCpeSupportedMacSec())
				detectedCPE.updateMacSecRemote();
			else
				detectedCPE.updateRemote();
			return true;
		} else
			return false;
	}

	@Override
	public IPAddress getIPAddr() {
		if (detectedCPE.getDetectedCpeIp() == null)
			return IPAddress.valueOf("0.0.0.0");
		return IPAddress.valueOfIPv6(detectedCPE.getDetectedCpeIp());
	}

	@Override
	public void setIPAddr(IPAddress addr) {
		// A null address is stored as null, which getIPAddr then reports as 0.0.0.0.
		detectedCPE.setDetectedCpeIp(addr != null ? addr.toString() : null);
	}

	@Override
	public IPAddress getSubnetMask() {
		if (getIPAddr().toString().equals("0.0.0.0"))
			return detectedCPE.getCoSubnetMask();
		return SubnetMask.valueOf(detectedCPE.getDetectedCpeSubnetMask(), false, true);
	}

	@Override
	public void setSubnetMask(IPAddress mask) {
		detectedCPE.setDetectedCpeSubnetMask(mask != null ? mask.toString() : null);
	}

	@Override
	public GWAddress getGatewayAddr() {
		if (getIPAddr().toString().equals("0.0.0.0"))
			return detectedCPE.getCoGateway();
		return (GWAddress) GWAddress.valueOf(detectedCPE.getDetectedCpeGateway());
	}

	@Override
	public String getMACAddress() {
		return detectedCPE.getDetectedCpeMAC();
	}

	public boolean isSupportIPV6() {
		return detectedCPE.isSupportedIPv6();
	}

	public boolean isCpeSupportedHslTagType() {
		return detectedCPE.isSupportedHslTagType();
	}

	@Override
	public void setGatewayAddr(GWAddress addr) {
		detectedCPE.setDetectedCpeGateway(addr != null ? addr.toString() : null);
	}

	public void setDetectedCpeBridgeMode(VlanMode bridgeMode) {
		detectedCPE.setDetectedCpeBridgeMode(bridgeMode);
	}

	public void setDetectedCpeManagementVlan(Integer newMgmtVlanId) {
		detectedCPE.setDetectedCpeManagementVlan(newMgmtVlanId);
	}

	public void setDetectedCpeShouldBeTagged(boolean shouldBeTagged) {
		detectedCPE.setDetectedCpeShouldBeTagged(shouldBeTagged);
	}

	public void setDetectedCpeTagType(String newDetectedCpeTagType) {
		detectedCPE.setDetectedCpeTagType(newDetectedCpeTagType);
	}

	public void setDetectedCpeHslTagType(String newDetectedCpeTagType) {
		detectedCPE.setDetectedCpeHslTagType(newDetectedCpeTagType);
	}

	public void setDetectedCpeWithMemeber(boolean member) {
		detectedCPE.setDetectedCpeWithMemeber(member);
	}

	public BoolYN getDetectedCpePresetStatus() {

		return detectedCPE.getPresetStatus();
	}

	public VlanMode getDetectedCpeBridgeMode() {
		return detectedCPE.getDetectedCpeBridgeMode();
	}

	public Boolean getDetectedCpeHslIsTagged() {
		return detectedCPE.getDetectedCpeHslIsTagged();
	}

	public Integer getDetectedCpeManagementVlan() {

		return detectedCPE.getDetectedCpeManagementVlan();
	}

	public String getDetectedCpeTagType() {

		return detectedCPE.getDetectedCpeTagType();
	}

	public String getDetectedCpeHslTagType() {
		return detectedCPE.getDetectedCpeHslTagType();
	}

	public NEModel getDetectedCpeCardModel() {
		return detectedCPE.getDetectedCpeCardModel();
	}

	public VlanMode getCoBridgeMode() {

		return detectedCPE.getCoBridgeMode();
	}

	public Integer getCoVlanMgmtId() {
		return detectedCPE.getCoVlanMgmtId();
	}

	public CAid getHslAid() {

		return detectedCPE.getHslAid();
	}

	public boolean getCoHslIsTagged() {
		return detectedCPE.getCoHslIsTagged();
	}

	public String getCoTagType() {

		return detectedCPE.getCoTagType();
	}

	public String getCoHslTagType() {

		return detectedCPE.getCoHslTagType();
	}

	public boolean getCoHslIsMemeber() {
		return detectedCPE.getCoHslIsMemeber();
	}

	public String getDetectedCpeEthOuterTagValue() {

		return detectedCPE.getDetectedCpeEthOuterTagValue();
	}

	public String getCoEthOuterTagValue() {

		return detectedCPE.getCoEthOuterTagValue();
	}

	public boolean isCpeNGN() {
		return detectedCPE.isModelNGN();
	}

	@Override
	public Object[] getTitleParams() {
		// Titles the dialog with the HSL aid of the selected CPE.
		return new Object[] { this.detectedCPE.getHslAid().toString() };
	}

	public void setDHCP(DHCP dhcp) {
		detectedCPE.setDetectedCpeDhcp(dhcp);
	}

	public DHCP getDHCP() {

		// Falls back to DHCP.getDefaultValue() when the CPE holds no DHCP setting.
		if (detectedCPE.getDetectedCpeDhcp() != null)
			return this.detectedCPE.getDetectedCpeDhcp();

		return DHCP.getDefaultValue();
	}

	/**
	 * False when no CPE is selected or the CO lacks MacSec support.
	 */
	public boolean isSupportedMacSec() { // Is supported by the CO
		if (detectedCPE != null) {
			if (detectedCPE.isCOSupportMacSec())
				return true;
		}
		return false;
	}

	/**
	 * False when no CPE is selected; true only when the CPE model supports MacSec, which also
	 * decides the update path in performEdit.
	 */
	public boolean isCpeSupportedMacSec() { // Is supported by the CPE

		if (detectedCPE != null) {
			if (detectedCPE.isModelSupportMacSec())
				return true;
		}
		return false;
	}

	public boolean getMacSec() {
		return detectedCPE.getMacSec().booleanValue();
	}

	public Integer getMacSecVlanInClear() {
		return detectedCPE.getMacSecVlanInClear();
	}

	public String getMacSecKey() {
		return detectedCPE.getMacSecKey();
	}

	public String getMacSecKeyDefault() {
		return macSecKeyDefault;
	}

	public Integer getMacSecVlanInClearDefault() {
		return macsecvlaninclearDefault;
	}

	public void setMacSec(BoolYN macsec) {
		detectedCPE.setMacSec(macsec);
	}

	public void setMacSecVlanInClear(Integer macsecvlaninclear) {
		detectedCPE.setMacSecVlanInClear(macsecvlaninclear);
	}

	public void setMacSecKey(String key) {
		detectedCPE.setMacSecKey(key);
	}

}
