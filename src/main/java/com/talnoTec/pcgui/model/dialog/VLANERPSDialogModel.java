/*
 * Collects ERPS VLAN settings through setters and applies them to the element's VLAN set in
 * performEdit. It either adds a range of VIDs or adds or updates a single one. In edit mode,
 * initFromView or initFromDialog locates the existing VLAN, and the getters for VID, name and
 * ports read from it. The remaining methods answer pre-checks for the dialog: LAG membership, STP
 * state, the peer's TID and node config, and whether a VID already exists locally.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.ISTPPort;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.STP;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ErpsRingInstanceView;
import com.talnoTec.pcgui.view.config.ErpsRingView;
import com.talnoTec.pcgui.view.config.VLANView;

public class VLANERPSDialogModel extends DialogModel {

	protected Integer vid;
	protected CAid port;
	protected String name;
	protected boolean isEdit;
	protected String ports;
	protected boolean forceEnter;
	
	private VLAN vlanErps;
	
	protected boolean isRange;
	protected Integer endVid;
	
	

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		
		this.isEdit = isArgsContainEditOrView();
		if (isEdit){
			// The three view checks are independent. A ring view gives a VID that is looked up in
			// the VLAN set, while a VLANView gives its first selected entity directly.
			if (view instanceof ErpsRingView && ((ErpsRingView) view).getVIDErps() != null) {
				this.vlanErps = (VLAN) this.ne.getIVLANSet().getVLAN(((ErpsRingView)view).getVIDErps());
				
			}
			if (view instanceof ErpsRingInstanceView && ((ErpsRingInstanceView) view).getVIDErps() != null) {
				this.vlanErps = (VLAN) this.ne.getIVLANSet().getVLAN(((ErpsRingInstanceView)view).getVIDErps());
			}
			if (view instanceof VLANView && ((VLANView) view).getSelctedEntities() != null) {
				this.vlanErps = (VLAN) ((VLANView) view).getSelctedEntities()[0];
			}
			
		}
	}
	
	@Override
	public void initFromDialog(IVersionNetworkElement ver) {
		// A null ver leaves both ne and the VLAN unchanged.
		if (ver != null){
			ne = (MetaLightNE) ver.getPairModel().getAttached();
			this.vlanErps = (VLAN) ver.getCommmonNetworkElement().getTopFrame().getConnectivityObject();
		}
	}
	
	/**
	 * A TL1 error is shown only when it has a description, and failure is returned either way. So
	 * the dialog stays open when the agent rejected the change.
	 */
	@Override
	public boolean performEdit() {
    	try {
			// Range mode passes vid through endVid with ports and name. Single mode instead passes
			// forceEnter and isEdit, so it can either create or update.
			if (isRange){
				this.getMetaLightNE().getVLANSet().addERPSVlans(this.vid, this.endVid,
						this.ports, this.name);
			}else {
				this.getMetaLightNE().getVLANSet().updateERPSVLAN(this.vid,
						this.ports, this.name, this.forceEnter, this.isEdit);
			}
		} catch (TL1ErrorException e) {
			if (e.getTL1Error().getErrorDescription() != null)
				MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription(), true);
			return false;
		}
		return true;
	}
	
	public void setForceEnter(boolean force) {
		this.forceEnter = force;
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[] { this.getMetaLightNE().getSystemParams().getNodeConfig(), this.ne.getTID() };
	}
	
	public String getPeerTID() {
		// The empty string is returned whenever the peer is not available.
		String ret = "";
		if (isPeerAvailable()){
			ret = this.ne.getPair().getPeer(ne).getTID();
		}
		
		return ret;
	}
	/**
	 * The peer's node config is the opposite of the local one: RT when the local node is CO,
	 * otherwise CO.
	 */
	public NodeConfig getPeerNodeConfig() { return isCO() ? NodeConfig.RT : NodeConfig.CO; }
	public void setVID(Integer vid) {
		this.vid = vid;
	}
	
	public void setPort(CEthAid port) {
		this.port = port;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
	
	public void setPorts(String ports) {
		this.ports = ports;
	}
	
	public VLAN getVlanErps() {
		return this.vlanErps;
	}
	
	/**
	 * These three getters dereference vlanErps, so they need edit mode or initFromDialog to have
	 * set it first.
	 */
	public Integer getVID() {
		return this.vlanErps.getVID();
	}
	
	public String getName() {
		return this.vlanErps.getName();
	}
	
	public CAid[] getPorts() {
		return this.vlanErps.getPorts();
	}
	
	@Override
	public MetaLightNE getMetaLightNE() {
		return this.ne;
	}
	
	public int getMaxRange() {
		return this.ne.getVLANSet().getMaxVlanErps();
	}
	
	/**
	 * Returns true only when the port exists, has a LAG, and that LAG's prefix is not NONE.
	 */
	public boolean isPortLAGmember(CEthAid ethAid) {
		if (getMetaLightNE().getEthernetPort(ethAid) != null) {
			EthernetPort port = getMetaLightNE().getEthernetPort(ethAid);
			if (port.getLAG() != null && !port.getLAG().getPrefix().equals(AIDPrefix.NONE)) {
				return true;
			} else 
				return false;
		} else return false;
	}
	
	public boolean isSTPEnabled() {
		STP stp = getMetaLightNE().getSTP();
		if (stp != null && stp.isEnabled()) {
			return true;
		} else return false;
	}
	
	/**
	 * Appends the AIDs of ports with STP enabled back to back, with no separator. The result is
	 * empty when STP is absent or disabled, or when no port matches.
	 */
	public String isHavePortSTPEnabled(CAid[] ports) {
		StringBuilder ret = new StringBuilder();
		STP stp = getMetaLightNE().getSTP();
		if (stp != null && stp.isEnabled()) {
			for (CAid aid : ports)
			if (isPortSTP(aid)) 
				ret.append(aid.toString());
		}
		return ret.toString();
	}
	
	public boolean isPortSTP(CAid port) {
		boolean ret;
		try{
			ISTPPort stpPort = getMetaLightNE().getSTP().getISTPPort(port);
			if (stpPort != null) {
				ret = stpPort.getStpEnabled().booleanValue();
			}else ret = false;
		}catch(NullPointerException e) {
			ret = false;
		}
		
		return ret;
	}
	
	public boolean existsOnLocalNode(Integer vid) {
		return this.getMetaLightNE().getVLANSet().getVLAN(vid) != null;	
	
	}
	
	public void setIsRange(boolean isRange) {
		this.isRange = isRange;
		// The flag is stored here and also passed on to the VLAN set, so both agree on range mode
		// before performEdit.
		getMetaLightNE().getVLANSet().setAddingInRange(isRange);
	}
	
	public void setEndVID(Integer endVid) {
		this.endVid = endVid;
	}
}
