/*
 * Backs the dialog that changes the ering aid of one VLAN or of a range of VLANs. It also offers
 * the checks the dialog makes first: whether a VLAN ID is used by a MAC L2CP port, appears in a
 * given VLAN array, sits on a destination mirror port, or belongs to a CFM maintenance
 * association. The VLAN ID comes from the entity selected in the view, or from the top frame's
 * connectivity object. The dialog then sets the end VID, the range flag and the ering aid through
 * setters before it calls performEdit. performEdit sends a single-VLAN or a range update and shows
 * any TL1 error in a dialog.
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

public class ChangeEringVLANDialogModel extends DialogModel {

	private Integer vid;
	private Integer endVid;
	/**
	 * Set only when the peer is editable; true when the peer NE already has a VLAN with the same
	 * VID.
	 */
	private boolean peer_exists = false;
	private boolean deleteFromPeer = false;
	private boolean isRange, isP2MP;
	private String eringAid;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// With nothing selected the method returns before vid is set, and vid stays null.
		if(((VLANView)view).getSelctedEntities() == null)
			return;
		vid = ((VLAN)((VLANView)view).getSelctedEntities()[0]).getVID();
		if (isPeerEditable()) {
			peer_exists = ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vid) != null;
		}
	}

	@Override
	public void initFromDialog(IVersionNetworkElement ver) {
		if (ver != null) {
			// Replaces the NE with the one attached to the version's pair model, so every later
			// call works on that NE.
			this.ne=(MetaLightNE)ver.getPairModel().getAttached();
			vid = ((VLAN)ver.getCommmonNetworkElement().getTopFrame().getConnectivityObject()).getVID();
			if (isPeerEditable()) {
				peer_exists = ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vid) != null;
			}

		}
	}

	@Override
	public boolean performEdit() {
		// isRange is set through setIsRange, which also switches the VLAN set into range mode.
		if (isRange) {
			try{
				ne.getVLANSet().updateVLANs(vid, endVid, eringAid);
			}catch(TL1ParseException e){
				String error = e.getTL1Data();
				// An SNVS error saying the VLAN is used for a MAC L2CP tunnel gets its own message;
				// any other parse error is shown as received.
				if (error.indexOf("SNVS") != -1 && error.indexOf("Vlan is used for Mac L2CP tunnel") != -1){
					// The VLAN ID shown is the text from the second character up to the first
					// colon, so error data of "x100:..." gives "100". The VLAN set is then
					// refreshed.
					String vlanId = error.substring(1, error.indexOf(":"));
					MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.Range.VlanUsedForL2CP"), vlanId),true);
					ne.getVLANSet().refresh();
				} else {
					MessageDialog.showErrorDialog(error);
				}
			}
		} else {
			try{
				ne.getVLANSet().updateVLAN(vid, eringAid);
			}catch(TL1ErrorException e) {
				// The single-VLAN case matches on the error code and on the trimmed description,
				// ignoring letter case, instead of searching raw text.
				if (e.getTL1Error().getErrorCode().equals(ErrorCode.SNVS) && e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Vlan is used for Mac L2CP tunnel")) {
					String message = GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.VlanUsedForL2CPWitoutMac");  
					MessageDialog.showErrorDialog(message);
				}else {
					MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
				}
			}
		}
		// Returns true whether or not the update raised an error; errors reach the user only
		// through the dialogs above.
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

	@Override
	public boolean canBeSkipped() {
		return false;
	}



	public void setDeleteFromPeer(boolean deleteFromPeer) {
		this.deleteFromPeer = deleteFromPeer;
	}

	public void setEringAid(String newValue) {
		eringAid= newValue;
	}

	/**
	 * Reads the ering aid currently stored for vid in the VLAN set, not the value given to
	 * setEringAid.
	 */
	public String getErpsAid() {
		return ne.getVLANSet().getEringAid(vid);
	}

	public NodeConfig getPeerNodeConfig() {
		// The peer is always the opposite node type: a CO node gives RT, and any other gives CO.
		return isCO() ? NodeConfig.RT : NodeConfig.CO;
	}

	public String getPeerTID() {
		// Returns an empty string when the peer cannot be edited.
		return isPeerEditable() ? ne.getPair().getPeer(ne).getTID() : "";
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[]{vid, ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}


	public int getMaxVLAN() {
		return ne.getVLANSet().getMaxVLAN();
	}

	public int getMaxRange() {
		return ne.getVLANSet().getMaxRange();
	}

	public void setIsRange(boolean isRange) {
		this.isRange = isRange;
		ne.getVLANSet().setAddingInRange(isRange);
	}
	
	

	
	/**
	 * Scans every MAC L2CP entry and returns the first one that has a port whose VID equals
	 * vlanID. Returns null when no port matches, or when any exception is thrown during the scan.
	 */
	public L2CPMAC  isVlanUsedForL2CP(int vlanID){
		try{
		int vlanInt=vlanID;
		HashSet macAddreses = (HashSet) ne.getL2CP().getAllMACAdresses();
		L2CPMAC lc2CP=null;
		for (Iterator iter = macAddreses.iterator(); iter.hasNext();) {
			lc2CP = (L2CPMAC) iter.next();
			L2CPPort[] ports = lc2CP.getPorts();
			if (ports != null) {
				for ( int i=0;i<ports.length;i++) {
					// Ports with a null VID are skipped; equals compares the port VID with the
					// boxed vlanID.
					if (ports[i].getVId() !=null && ports[i].getVId().equals(vlanInt)) {
						return lc2CP;
					}
				}
			}
		}
		
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * Linear scan that skips null entries and entries with a null VID; allVlans itself must not be
	 * null.
	 */
	public boolean  isVlanUsedForIGMP(IVLAN[] allVlans,int vlanIdIGMP){
		for (int i=0;i<allVlans.length;i++) {
			if (allVlans[i] !=null && allVlans[i].getVID() !=null &&  (allVlans[i].getVID().intValue() == vlanIdIGMP) ) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the aid of the first non-HSL port of the VLAN whose mirror status is destination.
	 * Returns null when the VLAN does not exist, when it has no ports, or when no port matches.
	 */
	public CAid isAssignedAsDstMirrorPort(Integer vid){
		IVLAN vlanDel =  ne.getVLANSet().getVLAN(vid);
		CAid isEthDstMirrorPort=null;
		if (vlanDel != null) {

			CAid[] ethAIds = vlanDel.getAllPorts();
			if (vlanDel != null && ethAIds != null) {
				for (int i = 0; i < ethAIds.length; i++) {
					CAid ethAid = ethAIds[i];
					try {
						// HSL aids are skipped without a port lookup.
						if (ethAid instanceof HSLAid) {
							continue;
						} else {	 	
							IEthernetPort port = getMetaLightNE().getIEthernetPort(ethAid);				 
							if (port != null) {
								if( EthernetPortStatus.getEthernetPortMirrorStatus(port.getAid(), getMetaLightNE()) == 
										EthernetPortStatus.MIRRORDST ) {
									isEthDstMirrorPort = ethAid;
									break;
								}
							}
						}
					} catch (Exception e) {
						// A failing port lookup is printed, and the scan goes on with the next
						// port.
						e.printStackTrace();
					}
				}
			}

		}
		return isEthDstMirrorPort;
	}


	public IVLAN getVlan() {
		return ne.getVLANSet().getVLAN(vid);
	}
	
	/**
	 * Returns false when the NE has no CFM domain set or no MA entities. Otherwise it returns true
	 * as soon as any MA's VLAN list holds VID, comparing int values; VID must not be null.
	 */
	public boolean isMAContainsVLAN(Integer VID){
		ICFMDomainsSet cfmDomainSet = getMetaLightNE().getICFMDomainSet();

		if(cfmDomainSet == null)
			return false;
		IAgentEntity[] allMAs=getMetaLightNE().getCfmMASet().getEntities();
	 	if(allMAs == null)
			return false;
	 	for (int i=0;i<allMAs.length;i++) {
	 		ICFMMA ma=(ICFMMA) allMAs[i];
	 		Integer allVIds[]=ma.getCFMMaVlansListArray();
	 		if(allVIds !=null && allVIds.length>0 ){
		 		for (int z=0;z<allVIds.length;z++) {
		 			if(allVIds[z].intValue()==VID.intValue())
		 				return true;
		 		}
	 		}
	 		
	 	}
	 	return false;
	}
}
