/*
 * Adapts the add-VLAN dialog model for editing an existing VLAN. initFromView keeps the VLAN
 * selected in the VLANView and, when the peer is editable, the peer's VLAN with the same VID. The
 * overridden getters return the selected VLAN's VID, name and port lists, and the peer methods
 * report the matching values from peerVLAN.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.VLANView;

public class EditVLANDialogModel extends AddVLANDialogModel {
	protected IVLAN vlan;
	protected IVLAN peerVLAN;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		this.vlan = (IVLAN)((VLANView)view).getSelctedEntities()[0];
		// The base check is called directly because this class's override also requires peerVLAN,
		// which is still null here and would make it return false.
		if(super.isPeerEditable()) {
			this.peerVLAN = this.ne.getPair().getPeer(this.ne).getIVLANSet().getVLAN(vlan.getVID());		
		}
	}
	
	@Override
	public boolean isPeerEditable() {
		return super.isPeerEditable() && this.peerVLAN != null;
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[] { vlan.getVID(), ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	
	@Override
	public Integer getVID() {
		return this.vlan.getVID();
	}
	
	@Override
	public CAid getPort() {
		//get last non-HSL eth port other than COLAN
		CAid[] ports = (Aid[]) this.vlan.getPorts();
		int i = ports.length;
		while(i-- > 0) {
			if(ports[i].getAIDType().equals(AIDType.ETH) && !ports[i].getPrefix().equals(AIDPrefix.HSL) && !ports[i].equals(CEthAid.COLAN())) {
				return ports[i];
			}
		}
		return null;
	}
	
	@Override
	public Aid[] getPorts() {
		return (Aid[]) this.vlan.getPorts();
	}
	
	@Override
	public Aid[] getUports() {
		return (Aid[]) this.vlan.getUntaggedPorts();
	}
	
	@Override
	public Aid[] getSports() {
		return (Aid[]) this.vlan.getStackedPorts();
	}
	
	@Override
	public String getName() {
		// A missing name is returned as an empty string, so callers never get null.
		if(this.vlan.getName() != null)
			return this.vlan.getName();
		return "";
	}
	
	public boolean isUntagged(Aid port) {
		if(port != null) {
			return vlan.isUntagged(port);
		}
		return false;
		
	}
	
	public boolean isStacked(Aid port) {
		if(port != null) {
			return vlan.isStacked(port);
		}
		return false;
		
	}
	
	public CAid getPeerPort() {
		//get last ETH port that is not HSL prefix and not COLAN
		CAid[] ports = this.peerVLAN.getPorts();
		int i = ports.length;
		while(i-- > 0) {
			if(ports[i].getAIDType() == AIDType.ETH && ports[i].getPrefix() != AIDPrefix.HSL && ports[i] != CEthAid.COLAN()) {
				return ports[i];
			}
		}
		return null;
	}
	
	public String getPeerName() {
		return this.peerVLAN.getName();
	}
	
	public boolean isPeerUntagged(Aid port) {
		if(port != null) {
			return this.peerVLAN.isUntagged(port);
		}
		return false;
		
	}
	
	public boolean isPeerStacked(Aid port) {
		if(port != null) {
			return this.peerVLAN.isStacked(port);
		}
		return false;
		
	}
	
	public boolean isSameAsMgmtVlan(Integer vid) {
		// vid must not be null. The values are compared with intValue, so distinct Integer objects
		// with equal values match.
		return this.ne.getVLANSet().getMGMTVLAN().getVID().intValue() == vid.intValue();
	}
	
	@Override
	public VlanMode getVlanMode() {
		return this.ne.getBridge().getVlanMode();
	}
}
