/*
 * Backs the configure dialog for one detected CPE selected in the list view, exposing its IP,
 * subnet mask, gateway and VLAN bridge settings along with the related Co values. initFromView
 * must run first, since every accessor dereferences the selected CPE. Setters only change the
 * local DetectedCPE, and performEdit sends the result through updateRemote. While the CPE has no
 * IP of its own, the mask and gateway getters fall back to the Co values.
 */
package com.zalvaLix.pcgui.detectedCpes.model;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;
import com.zalvaLix.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.zalvaLix.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * RemoteObject for Configure Dialog controller.
 */
public class DetectedCPEConfigureDialogModel extends AbstractNetworkConfigDialogModel {

	/**
	 * Set only by initFromView; transient, so it is not part of the serialized model state.
	 */
	private transient DetectedCPE detectedCPE;

	public DetectedCPEConfigureDialogModel(){
	}

	public void initFromView(ConfigView view){
		super.initFromView(view);
		detectedCPE = ((DetectedCPEsListView)view).getSelectedDetectedCPE();
	}

	public boolean performEdit() {
		// Returns false and sends nothing when the view had no selection.
		if (detectedCPE != null){
			detectedCPE.updateRemote();
			return true;
		}else{
			return false;
		}
	}

	public IPAddress getIPAddr() {
		if(detectedCPE.getDetectedCpeIp() == null){
			return IPAddress.valueOf("0.0.0.0");
		}else{
			return IPAddress.valueOf(detectedCPE.getDetectedCpeIp());
		}
	}

	public void setIPAddr(IPAddress addr) {
		detectedCPE.setDetectedCpeIp(addr.toString());
	}

	public IPAddress getSubnetMask(){
		if(getIPAddr().toString().equals("0.0.0.0")){
			return detectedCPE.getCoSubnetMask();
		}else{
			return IPAddress.valueOf(detectedCPE.getDetectedCpeSubnetMask());
		}
	}
	public void setSubnetMask(IPAddress mask){
		// Stored as text in the CPE; getSubnetMask parses it back only once an IP is set.
		detectedCPE.setDetectedCpeSubnetMask(mask.toString());
	} 
	public GWAddress getGatewayAddr(){
		if(getIPAddr().toString().equals("0.0.0.0")){
			return detectedCPE.getCoGateway();
		}else{
			// The stored gateway string is parsed and cast to GWAddress.
			return (GWAddress) GWAddress.valueOf(detectedCPE.getDetectedCpeGateway());
		}
	}
	public void setGatewayAddr(GWAddress addr){
		detectedCPE.setDetectedCpeGateway(addr.toString());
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

	public void setDetectedCpeWithMemeber(boolean member) {
		detectedCPE.setDetectedCpeWithMemeber(member);
	}



	public BoolYN getDetectedCpePresetStatus() {
		// Read-only here; there is no matching setter for the preset status.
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

	public NEModel getDetectedCpeCardModel() {
		return detectedCPE.getDetectedCpeCardModel();
	}

	/**
	 * The Co getters have no setters in this model; their values are only read from the CPE.
	 */
	public VlanMode getCoBridgeMode() {

		return detectedCPE.getCoBridgeMode();
	}

	public Integer getCoVlanMgmtId() {

		return detectedCPE.getCoVlanMgmtId();
	}

	public CAid getHslAid(){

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
		// The title has a single argument, the CPE's HSL aid as text.
		Object[] params = new Object[1];
		params[0]=detectedCPE.getHslAid().toString();
		return params;
	}


}
