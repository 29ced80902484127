/*
 * Dialog model that edits the network settings of one detected CPE, which comes either from the
 * list view's selection or from the element's CPE list entry selected by IP. Getters and setters
 * forward to that CPE, and performEdit sends the edited values through updateML40CPERemote. When
 * the CPE has no IP of its own, subnet mask and gateway are taken from its CO values. One of the
 * init methods must run before any accessor, since they dereference the CPE without a null check.
 */
package com.talnoTec.pcgui.detectedCpes.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CHSLMemberType;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;
import com.talnoTec.pcgui.detectedCpes.view.DetectedML42CPEListView;
import com.talnoTec.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * Class for ML42CPE Configure dialog editing.
 */
public class DetectedML42CPEConfigureModel extends
		AbstractNetworkConfigDialogModel
{
	/**
	 * Transient, so Java serialization of the model leaves the CPE out.
	 */
	private transient DetectedCPE detectedCPE;

	// /////////////////////////////////////////////////
	// Dialog model initialization
	// /////////////////////////////////////////////////
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		this.detectedCPE = ((DetectedML42CPEListView) view)
				.getSelectedML42DetectedCPE();
	}

	@Override
	public void initFromDialog(IVersionNetworkElement ver)
	{
		// A null argument leaves the element and the CPE as they were.
		if (ver != null)
		{
			this.ne = (MetaLightNE) ver.getPairModel().getAttached();
			this.detectedCPE = (DetectedCPE) this.ne.getDetectedCPEsList()
					.getDetectedCPESelectedByIP();
		}
	}

	// ////////////////////////////////////////////////
	// Edit methods
	// ////////////////////////////////////////////////
	@Override
	public boolean performEdit()
	{
		// With no CPE selected nothing is sent and the edit reports failure.
		if(this.detectedCPE!=null) {
			this.detectedCPE.updateML40CPERemote();
			return true;
		}
		return false;
	}

	// ////////////////////////////////////////////////
	// Dialog data accessor methods
	// ////////////////////////////////////////////////
	public void setDetectedCpeML40Tid(String value)
	{
		this.detectedCPE.setDetectedCpeML40Tid(value);
	}

	public String getDetectedCpeML40Tid()
	{
		return this.detectedCPE.getDetectedCpeML40Tid();
	}

	public void setDetectedCpeML40MgmtVlan(Integer value)
	{
		this.detectedCPE.setDetectedCpeML40MgmtVlan(value);
	}

	public Integer getDetectedCpeML40MgmtVlan()
	{
		return this.detectedCPE.getDetectedCpeML40MgmtVlan();
	}

	public void setDetectedCpeML40HslMemberType(CHSLMemberType value)
	{
		this.detectedCPE.setDetectedCpeML40HslMemberType(value);
	}

	public CHSLMemberType getDetectedCpeML40HslMemberType()
	{
		return this.detectedCPE.getDetectedCpeML40HslMemberType();
	}

	@Override
	public String getMACAddress()
	{
		return "";
	}

	@Override
	public Object[] getTitleParams()
	{
		// The CPE's HSL aid text is the only title parameter.
		return new Object[]
		{ this.detectedCPE.getHslAid().toString() };
	}


	@Override
	public IPAddress getIPAddr()
	{
		if(this.detectedCPE.getDetectedCpeML40IP()==null)
			return IPAddress.valueOf("0.0.0.0");
		else
			return IPAddress.valueOf(this.detectedCPE.getDetectedCpeML40IP());
	}
	
	@Override
	public void setIPAddr(IPAddress ipAddr)
	{
		// A null address is stored as null rather than as text.
		this.detectedCPE.setDetectedCpeML40IP(ipAddr==null?null:ipAddr.toString());
	}

	@Override
	public IPAddress getSubnetMask()
	{
		if(this.getIPAddr().toString().equals("0.0.0.0"))	
			return this.detectedCPE.getCoSubnetMask();
		else
			return IPAddress.valueOf(this.detectedCPE.getDetectedCpeML40SubnetMask());
	}
	
	@Override
	public void setSubnetMask(IPAddress subnetMask)
	{
		this.detectedCPE.setDetectedCpeML40SubnetMask(subnetMask==null?null:subnetMask.toString());
	}

	public void setDetectedCpeML40DHCP(BoolYN DetectedCpeML40DHCP)
	{
		this.detectedCPE.setDetectedCpeML40DHCP(DetectedCpeML40DHCP);
	}

	public BoolYN getDetectedCpeML40DHCP()
	{
		return this.detectedCPE.getDetectedCpeML40DHCP();
	}

	public String getDetectedCpeML40CardType()
	{
		return this.detectedCPE.getDetectedCpeML40CardType();
	}

	@Override
	public BoolYN getDHCP()
	{
		BoolYN dhcp = this.detectedCPE.getDetectedCpeML40DHCP();
		return dhcp;
	}

	@Override
	public GWAddress getGatewayAddr()
	{
		// Same fallback as the subnet mask: no own IP yields the CO gateway, otherwise the CPE's
		// default gateway string is parsed.
		if(this.getIPAddr().toString().equals("0.0.0.0"))
			return detectedCPE.getCoGateway();
		else
			return (GWAddress) GWAddress.valueOf(this.detectedCPE.getDetectedCpeML40DefaultGW());
	}

	@Override
	public void setGatewayAddr(GWAddress gwAddr)
	{
		this.detectedCPE.setDetectedCpeML40DefaultGW(gwAddr==null?null:gwAddr.toString());
	}
	
	public String getVendor()
	{
		return this.detectedCPE.getDetectedCpe3RdPartyVendorId();
	}
	
}
