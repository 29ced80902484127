/*
 * Edits the management network settings of one SFP and writes them to the device. initFromView
 * takes the SFP from the view's alarmed screen model. The setters write the IP address, gateway,
 * subnet mask and management VLAN straight onto the SFP, and performEdit sends them with
 * editCommSFP. The default getters read the same kinds of values from the network element's
 * communication settings and VLAN set.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.SFP;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.view.ConfigView;

/**
 * Model of configuration SFP
 */
public class SFPConfigDialogModel extends AbstractNetworkConfigDialogModel {

	private SFP sfp;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		ConfigScreenModel model = view.getModel();
		sfp = (SFP) ((AlarmedScreenModel) model).getEntity();
	}

	@Override
	public boolean performEdit() {
		// editCommSFP sends the values the setters already placed on the SFP, and the method
		// reports true in every case.
		sfp.editCommSFP();
		return true;
	}

	/**
	 * Set a subnet mask
	 * @param subnetMask: the subnet mask
	 */
	public final void setSubnetMask(SubnetMask subnetMask) {
		// This overload and the IPAddress overload below both set the same SFP subnet mask.
		sfp.setMitopSubnetMask(subnetMask);
	}

	/**
	 * @return the Mgmt VLAN.
	 */
	public final Integer getMgmtVid(){
		return sfp.getMitopMgmtVid();
	}

	/**
	 * @param mgmtVid
	 *            the Mgmt VLAN to set
	 */
	public final void setMgmtVid(Integer mgmtVid) {
		sfp.setMitopMgmtVid(mgmtVid);
	}

	@Override
	public IPAddress getIPAddr() {
		return sfp.getMitopIpAddress();
	}

	@Override
	public void setIPAddr(IPAddress addr) {
		sfp.setMitopIpAddress(addr);
	}

	@Override
	public void setGatewayAddr(GWAddress addr) {
		sfp.setMitopGatewayAddress(addr);
	}

	@Override
	public GWAddress getGatewayAddr() {
		return null;
	}

	/**
	 * Returns the SFP's gateway as an IPAddress read from the SFP.
	 */
	public IPAddress getGatewayAddress() {
		return sfp.getMitopGatewayAddress();
	}

	@Override
	public final IPAddress getSubnetMask() {
		return sfp.getMitopSubnetMask();
	}

	@Override
	public void setSubnetMask(IPAddress mask) {
		sfp.setMitopSubnetMask(mask);
	}

	public CAid getAid() {
		return sfp.getAid();
	}

	public SFP getCardSFP() {
		return sfp;
	}
	
	public IPAddress getDefaultGwAddress(){
		// null is returned when there is no element or no communication object.
		if(ne != null && ne.getICommunication() != null){
			return ne.getICommunication().getGatewayAddr();
		}
		return null;
	}

	public IPAddress getDefaultSubnetMask(){
		if(ne != null && ne.getICommunication() != null){
			return ne.getICommunication().getSubnetMask();
		}
		return null;
	}
	
	/**
	 * Accesses the NE's VLAN set for the management VLAN
	 * @return the management VLAN id, or null if not available
	 */
	public Integer getDefaultMgmtVid() {
		// null comes back when VLANS is unsupported, when the element has no VLAN set, or when
		// that set has no management VLAN.
		if (ne != null && ne.isSupported(SupportItem.VLANS)) {
			IVLANSet vlanSet = ne.getIVLANSet();
			if (vlanSet != null) {
				IVLAN vlan = vlanSet.getMGMTVLAN();
				return vlan != null ? vlan.getVID() : null;
			}
		}
		return null;
	}
}
