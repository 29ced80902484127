package com.belreNex.pcgui.detectedCpes.model;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.belreNex.mlenum.DHCP;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;
import com.belreNex.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.belreNex.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.belreNex.pcgui.view.ConfigView;

/**************************************************************************************************************
 * Model for editing a detected CPE
 */
public class DetectedCPEConfigureDialogModel extends AbstractNetworkConfigDialogModel {
	/**
	 * The detectedCPE selected by the user
	 */
	private transient DetectedCPE detectedCPE;

	/**
	 * 
	 * @param view view refer to ConfigView
	 * {@link ConfigView}
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The view must be a DetectedCPEsListView, otherwise the cast throws.
		detectedCPE = ((DetectedCPEsListView) (view)).getSelectedDetectedCPE();
	}

	/**
	 * This method is used to set new properties to an existing CPE entity
	 * 
	 * @return true if a CPE is selected and the update was sent, otherwise false
	 */
	public boolean performEdit() {
		if (detectedCPE != null) {
			detectedCPE.updateRemote();
			return true;
		}
		return false;
	}

	@Override
	public IPAddress getIPAddr() {
		if (detectedCPE.getDetectedCpeIp() == null)
			return IPAddress.valueOf("0.0.0.0");
		return IPAddress.valueOf(detectedCPE.getDetectedCpeIp());
	}

	@Override
	public void setIPAddr(IPAddress addr) {
		// Null addresses are stored as null rather than converted to text, so getIPAddr will later
		// report 0.0.0.0.
		detectedCPE.setDetectedCpeIp(addr != null ? addr.toString() : null);
	}

	@Override
	public IPAddress getSubnetMask() {
		// When the CPE has no IP, the CO subnet mask is offered as the default instead of the
		// CPE's own value.
		if (getIPAddr().toString().equals("0.0.0.0")) {
			return detectedCPE.getCoSubnetMask();
		}
		return IPAddress.valueOf(detectedCPE.getDetectedCpeSubnetMask());
	}

	@Override
	public void setSubnetMask(IPAddress mask) {
		detectedCPE.setDetectedCpeSubnetMask(mask != null ? mask.toString() : null);
	}

	@Override
	public GWAddress getGatewayAddr() {
		if (getIPAddr().toString().equals("0.0.0.0")) {
			return detectedCPE.getCoGateway();
		}
		// The cast is needed because GWAddress.valueOf is declared to return a wider type.
		return (GWAddress) GWAddress.valueOf(detectedCPE.getDetectedCpeGateway());
	}

	@Override
	public void setGatewayAddr(GWAddress addr) {
		detectedCPE.setDetectedCpeGateway(addr != null ? addr.toString() : null);
	}

	/**
	 * Set the Cpe spe's bridge mode
	 * 
	 * @param bridgeMode
	 *            the VlanMode that describe the type of mode
	 * @see VlanMode
	 */
	public void setDetectedCpeBridgeMode(VlanMode bridgeMode) {
		detectedCPE.setDetectedCpeBridgeMode(bridgeMode);
	}

	/**
	 * Set the Cpe spe's management vlan id
	 * 
	 * @param newMgmtVlanId
	 *            the new management vlan id
	 */
	public void setDetectedCpeManagementVlan(Integer newMgmtVlanId) {
		detectedCPE.setDetectedCpeManagementVlan(newMgmtVlanId);
	}

	/**
	 * Set the Cpe spe's shouldBeTagged property
	 * 
	 * @param shouldBeTagged
	 *            shouldBeTagged property
	 */
	public void setDetectedCpeShouldBeTagged(boolean shouldBeTagged) {
		detectedCPE.setDetectedCpeShouldBeTagged(shouldBeTagged);
	}

	/**
	 * Set the Cpe spe's Tag type
	 * 
	 * @param newDetectedCpeTagType
	 *            the new tag type
	 */
	public void setDetectedCpeTagType(String newDetectedCpeTagType) {
		detectedCPE.setDetectedCpeTagType(newDetectedCpeTagType);
	}

	/**
	 * Set the Cpe spe's member property
	 * 
	 * @param member
	 *            member property
	 */
	public void setDetectedCpeWithMemeber(boolean member) {
		detectedCPE.setDetectedCpeWithMemeber(member);
	}

	/**
	 * get the Status if Preset or UnPreset
	 * 
	 * @return Yes if preseted
	 */
	public BoolYN getDetectedCpePresetStatus() {
		return detectedCPE.getPresetStatus();
	}

	/**
	 * get the the detected CPE BridgeMode
	 */
	public VlanMode getDetectedCpeBridgeMode() {
		return detectedCPE.getDetectedCpeBridgeMode();
	}

	/**
	 * get the the detected CPE HslIsTagged
	 */
	public Boolean getDetectedCpeHslIsTagged() {
		return detectedCPE.getDetectedCpeHslIsTagged();
	}

	/**
	 * get the the detected CPE Management Vlan
	 */
	public Integer getDetectedCpeManagementVlan() {
		return detectedCPE.getDetectedCpeManagementVlan();

	}

	/**
	 * get the the detected CPE TagType
	 */
	public String getDetectedCpeTagType() {
		return detectedCPE.getDetectedCpeTagType();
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

	public boolean getCoHslIsMemeber() {
		return detectedCPE.getCoHslIsMemeber();
	}

	public Object[] getTitleParams() {
		return new Object[] { detectedCPE.getHslAid().toString() };
	}

	/**
	 * This method is used to update the selected CPE obj DhcpFlag
	 */
	public void setDHCP(DHCP dhcp) {
		detectedCPE.setDetectedCpeDhcp(dhcp);
	}

	/**
	 * A null DHCP setting on the CPE falls back to DHCP.getDefaultValue, so callers never receive
	 * null.
	 */
	@Override
	public DHCP getDHCP() {
		// If the GUI detectedCPE dhcp is null then we related on the default value of
		// the dhcp
		if(detectedCPE.getDetectedCpeDhcp() != null)
			return detectedCPE.getDetectedCpeDhcp();
		else
			return DHCP.getDefaultValue();
	}
}
