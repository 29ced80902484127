/*
 * Captures the VLAN ID either from the VLAN view's selection or from a version dialog's
 * connectivity object. It also records whether the paired peer has the same VLAN. Before
 * performEdit, the caller sets the range flag, and for a range the end VID; setIsRange also pushes
 * the mode to the VLAN set, so ne must already be set. performEdit deletes a single VLAN or a
 * range and shows TL1 failures in error dialogs instead of throwing. The remaining helpers report
 * whether a VID is tied to an L2CP MAC port, an IGMP list, a mirror destination port or a CFM MA.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.TL1ParseException;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.metalight.L2CPMAC;
import com.talnoTec.metalight.L2CPPort;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.VLANView;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Model for deleting an ERPS VLAN, either a single VID or a range of VIDs.
 */
public class DeleteERPSVLANDialogModel extends DialogModel {

	/**
	 * Single VID, or the start of the range when isRange is set.
	 */
	private Integer vid;
	
	/**
	 * Read only by the range delete.
	 */
	private Integer endVid;
	
	private boolean peer_exists = false;

	private boolean deleteFromPeer = false;

	private boolean deleteAll = false;
	
	private boolean isRange;
	
	/**
	 * Both init methods set this to true, so canBeSkipped follows deleteAll after either init.
	 */
	private boolean isP2MP;
	
	public DeleteERPSVLANDialogModel() {
		super();
		peer_exists = false;
		deleteFromPeer = false;
		deleteAll = false;
	}

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Returns before reading the VID when nothing is selected, leaving vid unset.
		if (((VLANView)view).getSelctedEntities() == null){
			return;
		}
		
		vid = ((VLAN)((VLANView)view).getSelctedEntities()[0]).getVID();
		// The peer is checked only when it can be edited, so otherwise peer_exists stays false.
		if (isPeerEditable())
			peer_exists = (ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vid) != null);
		isP2MP = true;
	}

	public void initFromDialog(IVersionNetworkElement ver) {
		if (ver != null){
			// The network element is taken from the pair model's attached object, not from a
			// config view.
			ne = (MetaLightNE) ver.getPairModel().getAttached();
			vid = ((VLAN)ver.getCommmonNetworkElement().getTopFrame().getConnectivityObject()).getVID();
			if (isPeerEditable())
				peer_exists = (ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vid) != null);
			isP2MP = true;
		}
	}


	/**
	 * Always returns true, even when the delete failed and an error dialog was shown.
	 */
	public boolean performEdit() {
		
		// Delete the VLAN.
		if(isRange){
			// Range deletes report a TL1 parse error; when its data holds SNVS and the L2CP
			// tunnel text, the VLAN id is cut from between the first character and the first
			// colon, and the VLAN set is refreshed; any other parse error shows its TL1 data.
			try {
				ne.getVLANSet().deleteERPSVlans(vid,endVid);
			} catch (TL1ParseException e) {
				String error = e.getTL1Data();
				if(error.indexOf("SNVS") != -1 && error.indexOf("Vlan is used for Mac L2CP tunnel") != -1){
						String vlanId = error.substring(1, error.indexOf(":"));
						MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.Range.VlanUsedForL2CP"), vlanId), true);
						ne.getVLANSet().refresh();  // to update
				}else{
					MessageDialog.showErrorDialog(error);
				}
			}
		}else{
			try {
				// A single delete reports failures as TL1 errors. The L2CP tunnel case needs code
				// SNVS and a description that matches once trimmed, ignoring case.
				ne.getVLANSet().deleteERPSVLAN(vid);
			} catch (TL1ErrorException e) {
				// VLAN is used for Mac L2CP tunnel
				if (e.getTL1Error().getErrorCode().equals(ErrorCode.SNVS)
						&& e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Vlan is used for Mac L2CP tunnel")) {
					String message = GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.VlanUsedForL2CPWitoutMac");
					MessageDialog.showErrorDialog(message);
				}else{
					MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
				}
			}
		}
		return true;
	}

	public Integer getVid() {
		return vid;
	}

	public void setVID(Integer vid) {
		this.vid = vid;
	}
	
	public void setEndVID(Integer endVid) {
		this.endVid = endVid;
	}

	/**
	 * When P2MP, skipping depends only on deleteAll. Otherwise the dialog is skippable when the
	 * peer cannot be edited or has no such VLAN.
	 */
	public boolean canBeSkipped(){
		if (isP2MP){
			return deleteAll;			
		}else
			return (isPeerEditable() == false || peer_exists == false);
	}
	
	public void setDeleteFromPeer(boolean deleteFromPeer){
		this.deleteFromPeer = deleteFromPeer;		
	}
	
	public void setDeleteAll(boolean deleteAll){
		this.deleteAll = deleteAll;
	}

	/**
	 * Returns the opposite role: RT for a CO node, CO otherwise.
	 */
	public NodeConfig getPeerNodeConfig() {
		return (isCO() ? NodeConfig.RT : NodeConfig.CO);
	}
	
	public String getPeerTID() {
		return (isPeerEditable() ? ne.getPair().getPeer(ne).getTID() : "");
	}

	public Object[]	getTitleParams() {
		 return new Object[]{vid,ne.getSystemParams().getNodeConfig(),ne.getTID()};
		}

	public int getMaxVLAN() {
		return  ne.getVLANSet().getMaxVLAN();
	}
	public int getMaxRange(){
		return ne.getVLANSet().getMaxVlanErps();
	}
	
	public void setIsRange(boolean isRange){
		this.isRange = isRange;
		ne.getVLANSet().setAddingInRange(this.isRange);
	}
	
	/*
	 * Returns the L2CP MAC entry that has a port using the given VLAN id, or null if none.
	 */
	public L2CPMAC isVlanUsedForL2CP(int vlanID) {
		// Port VIDs are compared with Integer.equals against the boxed int, so a null VID is
		// passed over. Any exception, including a failed HashSet cast, is printed and yields null.
		try {
			int vlanInt = vlanID;
			HashSet setMacAddressL2CP = (HashSet)ne.getL2CP().getAllMACAdresses();
			Iterator iter = setMacAddressL2CP.iterator();
			L2CPMAC lc2CP = null;
			while(iter.hasNext()) {
				lc2CP = (L2CPMAC)iter.next();
				L2CPPort[] arrL2CPPorts = lc2CP.getPorts();
				if (arrL2CPPorts != null){
					for (int i=0; i<arrL2CPPorts.length; i++){
						if (arrL2CPPorts[i].getVId() != null && arrL2CPPorts[i].getVId().equals(vlanInt)){
							return lc2CP;
						}
					}
				}
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Matches on the VID's int value and passes over null entries and null VIDs.
	 */
	public boolean isVlanUsedForIGMP(IVLAN[] ivlan,int vlanIdIGMP){
		for(int i=0;i<ivlan.length;i++){
			if(ivlan[i]!=null && ivlan[i].getVID()!=null){
				if(ivlan[i].getVID().intValue() == vlanIdIGMP){
					return  true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Refreshes the ports of every L2CP MAC entry; any exception is printed and stops the loop.
	 */
	public void initAllL2CPPorts() {
		try {
			HashSet setMacAddressL2CP = (HashSet)ne.getL2CP().getAllMACAdresses();
			Iterator iter = setMacAddressL2CP.iterator();
			L2CPMAC lc2CP = null;
			while (iter.hasNext()) {
				lc2CP = (L2CPMAC) iter.next();
				lc2CP.refreshAllPorts();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the first non-HSL port of the VLAN whose mirror status is MIRRORDST. It returns null
	 * when the VLAN does not exist or no port matches. A failed lookup for one port is printed and
	 * the scan moves on.
	 */
	public CAid isAssignedAsDstMirrorPort(Integer vid){
		IVLAN vlanDel = ne.getVLANSet().getVLAN(vid);
		if(vlanDel != null){
			CAid[] ethAIds = vlanDel.getAllPorts();
			if(vlanDel != null && ethAIds != null){
				for(int i=0;i<ethAIds.length;i++){
					CAid ethAid = ethAIds[i];
					try{
						if(ethAid instanceof HSLAid){
							// HSL ports are not checked
						}else{
							IEthernetPort port = getMetaLightNE().getIEthernetPort(ethAid);
							if(port != null && EthernetPortStatus.getEthernetPortMirrorStatus(port.getAid(), getMetaLightNE()) == EthernetPortStatus.MIRRORDST){
								return ethAid;
							}
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}
	
	
	public IVLAN getVlan(){
		return ne.getVLANSet().getVLAN(vid);
	}
	
	
	/**
	 * Returns false when there is no CFM domain set or no MA list. Otherwise it reports whether
	 * any MA's VLAN list holds the VID; VID must not be null.
	 */
	public boolean isMAContainsVLAN(Integer VID) {
		ICFMDomainsSet cfmDomainSet = getMetaLightNE().getICFMDomainSet();
		if(cfmDomainSet == null)
			return false;
		IAgentEntity[] allMAs = getMetaLightNE().getCfmMASet().getEntities();
		if(allMAs == null)
			return false;
		for (int i = 0; i < allMAs.length; i++) {
			ICFMMA ma = (ICFMMA) allMAs[i];
			Integer[] allVIds = ma.getCFMMaVlansListArray();
			if (allVIds != null && allVIds.length > 0){
				for (int z=0; z <allVIds.length; z++){
					if(allVIds[z].intValue() == VID.intValue())
						 return true;
				}
			}
		}
		return false;
	}
}
