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
 * A Model class inherits from DialogModel used as the model for the DeleteVLANDialog class view.
 * Used by CO and RT
 * 
 * @see DeleteVLANDialog
 */
public class DeletePWEVLANDialogModel extends DialogModel {
	private Integer vid, endVid;
	private boolean peer_exists = false;
	private boolean deleteFromPeer = false;
	private boolean deleteAll = false;
	private boolean isRange, isP2MP;

	/**
	 * Initialize the DialogModel elements from current view.
	 * 
	 * @param view The current view passed in.
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		if (((VLANView) view).getSelctedEntities() == null) // nothing to delete
			return;
		vid = ((VLAN) ((VLANView) view).getSelctedEntities()[0]).getVID(); // only
																// one VLAN to
																// delete by GUI
		if (isPeerEditable()) { // are we managing a pair?
			// Assumes the pair and peer are present whenever isPeerEditable() is true.
			peer_exists = (ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vid) != null); // does
																						 // the
																						 // peer
																						 // exists?
		}
		// isP2MP is always set true here, so canBeSkipped always answers from deleteAll and never
		// from the peer checks.
		isP2MP = true;
	}

	public void initFromDialog(IVersionNetworkElement ver) {
		if (ver == null)
			return;
		// This path sets ne itself instead of calling super.initFromView, and takes the VID from
		// the frame's connectivity object, not from a selection.
		this.ne = (MetaLightNE) ver.getPairModel().getAttached();
		vid = ((VLAN) ver.getCommmonNetworkElement().getTopFrame().getConnectivityObject()).getVID();
		if (isPeerEditable()) { // are we managing a pair?
			peer_exists = (ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vid) != null); // does
																						 // the
																						 // peer
																						 // exists?
		}
		isP2MP = true;
	}

	/**
	 * Send the delete ENT VLAN command to the ne.
	 */
	public boolean performEdit() {
		// The range path catches only TL1ParseException and the single path only
		// TL1ErrorException; either way the method returns true.
		if (isRange) {
			try {
				ne.getVLANSet().deletePWEVlans(vid, endVid);
			} catch (TL1ParseException e) {
				String error = e.getTL1Data();
				// The L2CP tunnel conflict gets its own message; any other parse failure in a
				// range delete is shown as received.
				if ((error.indexOf("SNVS") != -1)
						&& (error.indexOf("Vlan is used for Mac L2CP tunnel") != -1)) {
					// The TL1 data is expected to carry the failing VLAN ID between its first
					// character and the first colon; a reply with no colon makes substring throw.
					String vlanId = error.substring(1, error.indexOf(":"));
					MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources
							.getLocalString("DeleteVLANDialogContent.ErrMsg.Range.VlanUsedForL2CP"), vlanId), true);
					// Reloads the VLAN set because part of the range may already have been deleted
					// before the device refused.
					ne.getVLANSet().refresh();
				} else {
					MessageDialog.showErrorDialog(error);
					ne.getVLANSet().refresh();
				}
			}
		} else {
			try {
				ne.getVLANSet().deletePWEVLAN(vid);
			} catch (TL1ErrorException e) {
				if (e.getTL1Error().getErrorCode().equals(ErrorCode.SNVS)
						&& e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Vlan is used for Mac L2CP tunnel")) {
					String message = GlobalResources
							.getLocalString("DeleteVLANDialogContent.ErrMsg.VlanUsedForL2CPWitoutMac");
					MessageDialog			
							.showErrorDialog(message);
				} else
					MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
			}
		}
		return true;
	}

	/**
	 * @return The VLAN ID to be used in the action.
	 */
	public Integer getVid() {
		return vid;
	}

	/**
	 * Set the VLAN ID to be used in the action.
	 */
	public void setVID(Integer vid) {
		this.vid = vid;
	}

	public void setEndVID(Integer endVid) {
		this.endVid = endVid;
	}

	/**
	 * Indicate if the last action can be completed and the next involuntary
	 * action should be done - in this case whether a delete should be done also
	 * on the peer.
	 * 
	 * @return Boolean indication if the action can be completed.
	 */
	public boolean canBeSkipped() {
		// With isP2MP true, the peer step is skipped only when deleteAll was chosen.
		if (isP2MP)
			return this.deleteAll;
		return (!isPeerEditable()) || (!peer_exists);
	}

	/**
	 * Indicate that the action should also occur on the peer.
	 * 
	 * @param deleteFromPeer Should the action be done also on the peer.
	 */
	public void setDeleteFromPeer(boolean deleteFromPeer) {
		this.deleteFromPeer = deleteFromPeer;
	}

	public void setDeleteAll(boolean deleteAll) {
		this.deleteAll = deleteAll;
	}

	/**
	 * @return the peer NodeConfig.
	 */
	public NodeConfig getPeerNodeConfig() {
		return isCO() ? NodeConfig.RT : NodeConfig.CO;
	}

	/**
	 * @return The id of the peer.
	 */
	public String getPeerTID() {
		// Returns an empty string rather than null when there is no editable peer.
		return isPeerEditable() ? ne.getPair().getPeer(ne).getTID() : "";
	}

	/**
	 * Provide the preamble to the dialog title based on <b>whose vlanset</b>
	 * will be managed and the VLAN IDs affected.
	 * @return The Object array with the parameters ordered for "{0} VLAN Proprties of {1} {2}
	 */
	public Object[] getTitleParams() {
		return new Object[] { vid, ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

	public int getMaxVLAN() {
		return ne.getVLANSet().getMaxVLAN();
	}

	public int getMaxRange() {
		// The range limit for PWE VLANs comes from getMaxVlanPwe, not getMaxRange.
		return ne.getVLANSet().getMaxVlanPwe();
	}

	public void setIsRange(boolean isRange) {
		this.isRange = isRange;
		// The range flag is also pushed into the shared VLAN set, so it changes that set's state
		// and not just this dialog's.
		ne.getVLANSet().setAddingInRange(isRange);
	}

	/**
	 * Returns the first MAC entry with a port on vlanID, or null when none is found or the lookup
	 * throws.
	 */
	public L2CPMAC isVlanUsedForL2CP(int vlanID) {
		try {
			int vlanInt = vlanID;
			HashSet macAddreses = (HashSet) ne.getL2CP().getAllMACAdresses();

			L2CPMAC lc2CP = null;
			for (Iterator iter = macAddreses.iterator(); iter.hasNext();) {
				lc2CP = (L2CPMAC) iter.next();
				L2CPPort ports[] =  lc2CP.getPorts();
				if(ports == null)
					continue;
				for (int i = 0; i < ports.length; i++) {
					// equals compares against an autoboxed Integer, so this is a value match and
					// not a reference match.
					if ((ports[i].getVId() != null) && (ports[i].getVId().equals(vlanInt)))
						return lc2CP;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * allVlans must not be null; null entries and entries without a VID are skipped.
	 */
	public boolean isVlanUsedForIGMP(IVLAN[] allVlans, int vlanIdIGMP) {
		for (int i = 0; i < allVlans.length; i++) {
			if ((allVlans[i] != null) && (allVlans[i].getVID() != null)) {
				int vlanInt = allVlans[i].getVID().intValue();
				if (vlanInt == vlanIdIGMP)
					return true;
			}
		}
		return false;
	}
	
	
	public void initAllL2CPPorts() {
		try {
			HashSet macAddreses = (HashSet) ne.getL2CP().getAllMACAdresses();
			for (Iterator iter = macAddreses.iterator(); iter.hasNext();) {
				L2CPMAC item = (L2CPMAC) iter.next();
				item.refreshAllPorts();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public CAid isAssignedAsDstMirrorPort(Integer vid) {
		IVLAN vlanDel = ne.getVLANSet().getVLAN(vid);
		if (vlanDel != null) {
			CAid[] ethAIds = vlanDel.getAllPorts();
			// A failure on one port is printed and the loop goes on to the next port.
			if (vlanDel != null && ethAIds != null)
				for (int i = 0; i < ethAIds.length; i++) {
					CAid ethAid = ethAIds[i];
					try {
						// HSL ports are skipped because only Ethernet ports are looked up for
						// mirror status.
						if (ethAid instanceof HSLAid)
							continue;
						IEthernetPort port = getMetaLightNE().getIEthernetPort(ethAid);
						if ((port != null)
								&& (EthernetPortStatus.getEthernetPortMirrorStatus(port.getAid(), getMetaLightNE()) == EthernetPortStatus.MIRRORDST))
							return ethAid;
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
		}
		return null;
	}

	public IVLAN getVlan() {
		return ne.getVLANSet().getVLAN(vid);
	}

	public boolean isMAContainsVLAN(Integer VID) {
		ICFMDomainsSet cfmDomainSet = getMetaLightNE().getICFMDomainSet();
		// With no CFM domain set there can be no MA, so the answer is false.
		if (cfmDomainSet == null)
			return false;
		IAgentEntity[] allMAs = getMetaLightNE().getCfmMASet().getEntities();
		if (allMAs == null)
			return false;
		for (int i = 0; i < allMAs.length; i++) {
			ICFMMA ma = (ICFMMA) allMAs[i];
			Integer[] allVIds = ma.getCFMMaVlansListArray();
			if (allVIds != null && allVIds.length > 0)
				for (int z = 0; z < allVIds.length; z++) {
					// A null entry in an MA's VLAN list would throw here; VID must not be null.
					if (allVIds[z].intValue() == VID.intValue())
						return true;
				}
		}
		return false;
	}
}
