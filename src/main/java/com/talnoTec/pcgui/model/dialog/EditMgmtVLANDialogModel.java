/*
 * Holds the state of the dialog that edits a node's management VLAN. initFromView takes the VLAN
 * selected in the VLANView as vlanCO on a CO node, or as vlanRT otherwise. In the second case it
 * also fetches vlanCO from the pair's CO node when the peer is editable. The VID, name and port
 * getters read these VLAN objects directly. The setters only store entries in fields, which
 * performEdit later sends to editMGMTVLAN on this node's VLAN set.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.VLANView;

public class EditMgmtVLANDialogModel extends DialogModel {
	/**
	 * The CO-side VLAN read by most getters. On an RT node it is set only when the peer is
	 * editable, so those getters need that case ruled out first.
	 */
	private IVLAN vlanCO;
	private IVLAN vlanRT;
	
	/**
	 * Filled by the setters. getVIDCO, getNameCO and the port getters do not read these fields;
	 * they read vlanCO instead.
	 */
	private Integer vidCO;
	private String nameCO;
	private CAid portCO;
	private BoolYN tagCO;
	private BoolYN colantagCO;
	private String ports;
	private String uports;
	
	private Integer vidRT;
	private String nameRT;
	private BoolYN colantagRT;
	private String evcAid;
	private BoolYN isolatedPorts;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		if(isCO()) {
			this.vlanCO = (VLAN)((VLANView)view).getSelctedEntities()[0];
		}
		else {
			this.vlanRT = (VLAN)((VLANView)view).getSelctedEntities()[0];
			if(isPeerEditable()) {
				this.vlanCO = this.ne.getPair().getCO().getIVLANSet().getMGMTVLAN();	
			}
		}
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	
	public boolean performEdit() {
		// Sends the values stored by setVIDCO, setPorts, setUports, setNameCO, setCOLANTagCO and
		// setEvcAid, so those setters must run first. Any value never set goes out as null.
		this.ne.getVLANSet().editMGMTVLAN(this.vidCO, this.ports, this.uports, this.nameCO, this.colantagCO, evcAid);
		return true;
	}
	
	public Integer getVIDCO() {
		return this.vlanCO.getVID();
	}
	
	public Integer getVIDRT() {
		return this.vlanRT.getVID();
	}
	
	public void setVIDCO(Integer vid) {
		this.vidCO = vid;
	}
	
	public void setVIDRT(Integer vid) {
		this.vidRT = vid;
	}
	
	public IVLAN getVlanCo() {
		return vlanCO;
	}

	public IVLAN getVlanRt() {
		return vlanRT;
	}

	public String getNameCO() {
		return this.vlanCO.getName();
	}
	
	public String getNameRT() {
		return this.vlanRT.getName();
	}
	
	public String getEvcAid() {
		return vlanCO.getEvcAid();
	}
	
	public BoolYN getProtectedPort() {
		return vlanCO.getIsolatedPorts();
	}
	
	public void setNameCO(String name) {
		this.nameCO = name;
	}
	
	public void setNameRT(String name) {
		this.nameRT = name;
	}
	
	public void setEvcAid(String evcAid) {
		this.evcAid = evcAid;
	}
	
	public boolean isCOLANUntaggedCO() {
		return this.vlanCO.isUntagged(CEthAid.COLAN());
	}
	
	public boolean isCOLANUntaggedRT() {
		return this.vlanRT.isUntagged(CEthAid.COLAN());
	}
	
	public void setCOLANTagCO(BoolYN colanTag) {
		this.colantagCO = colanTag;
	}
	
	public void setCOLANTagRT(BoolYN colanTag) {
		this.colantagRT = colanTag;
	}
	
	public CAid getPortCO() {
		// last non-HSL ETH port other than COLAN
		CAid[] ports = this.vlanCO.getPorts();
		// Scans from the end: i-- > 0 tests and then decrements, so indexes run from length-1 down
		// to 0, and an empty array returns null at once. For ports [ETH-1, ETH-2, COLAN], COLAN is
		// skipped and ETH-2 is returned. COLAN is matched with !=, so only the very instance
		// CEthAid.COLAN() returns is skipped.
		int i = ports.length;
		while(i-- > 0) {
			if(ports[i].getAIDType() == AIDType.ETH && ports[i].getPrefix() != AIDPrefix.HSL && ports[i] != CEthAid.COLAN()) {
				return ports[i];
			}
		}
		return null;
	}
	
	public void setPortCO(CAid port) {
		this.portCO = port;
	}
	
	public CAid[] getPorts() {
		return this.vlanCO.getPorts();
	}
	
	public CAid[] getUports() {
		return this.vlanCO.getUntaggedPorts();
	}
	
	public void setPorts(String ports) {
		this.ports = ports;
	}
	
	public void setUports(String uports) {
		this.uports = uports;
	}
	
	public boolean isSelectedPortUntaggedCO(CAid port) {
		if(port != null) {
			return vlanCO.isUntagged(port);
		}
		return false;
		
	}
	
	public void setTagCO(BoolYN tag) {
		this.tagCO = tag;
	}
	
	public boolean existsInCO(Integer vid) {
		boolean ret = false;
		// Re-entering the management VLAN's own VID is not a clash, so the CO side is searched
		// only for a different VID. A hit there means that VID is already in use.
		if(!this.vlanCO.getVID().equals(vid)) {
			ret = this.ne.getPair().getCO().getIVLANSet().getVLAN(vid) != null;
		}
		return ret;
	}
	
	public boolean existsInRT(Integer vid) {
		boolean ret = false;
		return ret;
	}
	
	public boolean isUntaggedCO(CAid port) {
		return this.ne.getPair().getCO().getIVLANSet().isUntagged(port);
	}
	
	public boolean isInbandCO() {
		return true;
	}
	
	public String getPeerTID() {
		// Null when no peer is available, so callers must handle a missing TID.
		return this.isPeerAvailable() ? ne.getPair().getPeer(ne).getTID() :null;
	}
	
	public NodeConfig getPeerNodeConfig() {
		// Derived from this node's role alone: a CO node's peer is RT, and any other node's peer
		// is CO.
		return isCO() ? NodeConfig.RT : NodeConfig.CO;
	}
	
	public boolean isTCPConnection() {
		return this.ne.getPair().isTCPConnection();
	}
	
	public VlanMode getVlanMode() {
		return this.ne.getBridge().getVlanMode();
	}
	
	public boolean isContainsUport(CAid port) {
		// Checks this node's whole VLAN set, whereas isUntagged checks only vlanCO and returns
		// false for a null port.
		return this.ne.getVLANSet().isUntagged(port);
	}
	
	public boolean isUntagged(CAid port) {
		if(port != null) {
			return vlanCO.isUntagged(port);
		}
		return false;
	}
	
	@Override
	public MetaLightNE getMetaLightNE() {
		return this.ne;
	}
	
	public int getPortAppearence(CAid port) {
		return this.ne.getVLANSet().getPortApperance(port);
	}
	
	public boolean isVlanContainsPort(CAid port) {
		for(CAid eVlanPort: this.vlanCO.getPorts()) {
			// Matches by equals, unlike getPortCO's reference test, so an equal but separate CAid
			// instance counts as contained.
			if ((eVlanPort.equals(port))) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isContainsSport(CAid port) {
		return this.ne.getVLANSet().isStacked(port);
	}
	
	public boolean isRefreshInProgress() {
		return this.ne.getVLANSet().isRefreshInProgress();
	}
	
	public String getEVCId(String aid) {
		IAgentEntity[] allEvcs = getMetaLightNE().getMEFSet().getEVCSet().getEntities();
		// Linear search over every EVC entity, each cast to IEVC. The first whose aid equals the
		// argument supplies its ID, and an empty string is returned when none match.
		for(int i=0; i<allEvcs.length; i++) {
			if(((IEVC)allEvcs[i]).getEvcAid().equals(aid)) {
				return ((IEVC)allEvcs[i]).getEvcId();
			}
		}
		return "";
	}
	
	public int getMaxVLAN() {
		return this.ne.getVLANSet().getMaxVLAN();
	}
	
	public BoolYN getIsolatedPorts() {
		return isolatedPorts;
	}

	public void setIsolatedPorts(BoolYN isolatedPorts) {
		this.isolatedPorts = isolatedPorts;
	}
}
