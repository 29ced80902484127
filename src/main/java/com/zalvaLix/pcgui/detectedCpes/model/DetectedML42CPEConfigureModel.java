/*
 * Lets a network configuration dialog edit the TID, management VLAN, HSL member type, IP address,
 * subnet mask and default gateway of one detected CPE. The CPE comes either from the row selected
 * in the list view (initFromView) or from the NE attached to a version element (initFromDialog).
 * Every getter and setter then delegates to that CPE, so one of the two init methods must have
 * found a CPE before any accessor is called. performEdit sends the values already written through
 * the setters to the remote CPE. When the CPE has no IP of its own, the mask and gateway getters
 * fall back to the CO values held by the same CPE.
 */
package com.zalvaLix.pcgui.detectedCpes.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.mlenum.CHSLMemberType;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;
import com.zalvaLix.pcgui.detectedCpes.view.DetectedML42CPEListView;
import com.zalvaLix.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class DetectedML42CPEConfigureModel extends AbstractNetworkConfigDialogModel{

	/**
	 * CPE whose fields all accessors read and write; it is null until an init method finds one,
	 * and transient keeps it out of Java serialization.
	 */
	private transient DetectedCPE detectedCPE;

	public void initFromView(ConfigView view){
		super.initFromView(view);
		// The cast requires the view to be a DetectedML42CPEListView, otherwise a
		// ClassCastException is thrown.
		detectedCPE =((DetectedML42CPEListView)view).getSelectedML42DetectedCPE();
	}

	public void initFromDialog(IVersionNetworkElement ver){
		// With a null element, both ne and detectedCPE keep their previous values.
		if(ver!=null){
		this.ne=(MetaLightNE) ver.getPairModel().getAttached();
		// The CPE is the one the NE's detected list reports as selected by IP, read from the NE
		// attached to the element's pair model.
		this.detectedCPE=(DetectedCPE)ne.getDetectedCPEsList().getDetectedCPESelectedByIP();
		}
	}

	public boolean performEdit()
	{
		// Returns false with nothing sent when no CPE was found.
		if (detectedCPE!=null)	{
			detectedCPE.updateML40CPERemote();
			return true;
		}else
			return false;
	}

	public void setDetectedCpeML40Tid(String s){
		this.detectedCPE.setDetectedCpeML40Tid(s);
	}

	public String getDetectedCpeML40Tid(){
		return this.detectedCPE.getDetectedCpeML40Tid();
	}

	public void setDetectedCpeML40MgmtVlan(Integer i){
		this.detectedCPE.setDetectedCpeML40MgmtVlan(i);
		}

	public Integer getDetectedCpeML40MgmtVlan(){
		return this.detectedCPE.getDetectedCpeML40MgmtVlan();
	}

	public void setDetectedCpeML40HslMemberType(CHSLMemberType member){
		this.detectedCPE.setDetectedCpeML40HslMemberType(member);
	}

	public CHSLMemberType getDetectedCpeML40HslMemberType(){
		return this.detectedCPE.getDetectedCpeML40HslMemberType();
	}

	public Object[] getTitleParams() {
		return new Object[] { detectedCPE.getHslAid().toString() };
	}

	public IPAddress getIPAddr(){
		if (this.detectedCPE.getDetectedCpeML40IP()==null){
			return IPAddress.valueOf("0.0.0.0");
		}else{
		return IPAddress.valueOf(detectedCPE.getDetectedCpeML40IP());
		}
	}

	public void setIPAddr(IPAddress addr){
		this.detectedCPE.setDetectedCpeML40IP(addr.toString());
	}

	public IPAddress getSubnetMask(){
		if (this.getIPAddr().toString().equals("0.0.0.0")){
			return detectedCPE.getCoSubnetMask();
		}
		return IPAddress.valueOf(detectedCPE.getDetectedCpeML40SubnetMask());
	}
	public void setSubnetMask(IPAddress mask){
		this.detectedCPE.setDetectedCpeML40SubnetMask(mask.toString());
	}

	public GWAddress getGatewayAddr(){
		if (this.getIPAddr().toString().equals("0.0.0.0")){
			return detectedCPE.getCoGateway();
		}
		return (GWAddress) GWAddress.valueOf(detectedCPE.getDetectedCpeML40DefaultGW());
	}
	public void setGatewayAddr(GWAddress addr){
		this.detectedCPE.setDetectedCpeML40DefaultGW(addr.toString());
	}
}
