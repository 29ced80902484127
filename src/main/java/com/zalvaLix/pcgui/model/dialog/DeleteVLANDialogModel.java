/*
 * Deletes VLANs in one of three modes picked by flags set before performEdit: all VLANs, a range
 * from vid to endVid, or the single vid. The model is set up either from the VLANView selection or
 * from a versioned element's top frame, and both paths record whether an editable peer also holds
 * the VID. Helper queries report whether a VLAN is used by L2CP, by a mirror destination port or
 * by a CFM MA. Certain delete errors come back as localized error dialogs, not as exceptions.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.TL1ParseException;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.metalight.L2CPMAC;
import com.zalvaLix.metalight.L2CPPort;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.VLAN;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.mlenum.ErrorCode;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.VLANView;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Data Model for  the Delete VLAN Dialog.
 *
 */
public class DeleteVLANDialogModel extends DialogModel {

  /**
   * The single VID, or the start of the range.
   */
  private Integer vid;

  /**
   * The end of the range, read only when isRange is set.
   */
  private Integer endVid;

  /**
   * True only when the peer is editable and its VLAN set contains vid.
   */
  private boolean peer_exists;

  private boolean deleteFromPeer;

  private boolean deleteAll;
  
  private boolean isRange;

  /**
   * Both init paths set this to true, so canBeSkipped then depends on deleteAll alone.
   */
  private boolean isP2MP;

  {
    peer_exists   = false;
    deleteFromPeer= false;
    deleteAll = false;
  }

  //------------------------------------------------
  
  public void initFromView(ConfigView view ) {
  	super.initFromView(view);

    // With no selection, vid and the flags keep their defaults.
    if ( ((VLANView)view).getSelctedEntities() == null ) return;
    vid = ((VLAN)(((VLANView)view).getSelctedEntities()[0])).getVID();
    //The vlan is a singleton or Part of Multi vlan selection
    if (isPeerEditable()) peer_exists = ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vid) != null;
    isP2MP = true;
  }

  //------------------------------------------------
  public void initFromDialog(IVersionNetworkElement ver ) {
	  	
	    if (ver!=null) {
	      // Replaces ne with the pair's attached element, so every later call in this model acts
	      // on that element.
	      ne = (MetaLightNE)ver.getPairModel().getAttached();
	      
	    //The vlan is a singleton or Part of Multi vlan selection
	      vid = ((VLAN)ver.getCommmonNetworkElement().getTopFrame().getConnectivityObject()).getVID();
	      if (isPeerEditable()) peer_exists = ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vid) != null;
	      isP2MP = true;
	    }
	  }
  
  	//------------------------------------------------

  /**
   * Perform the edit operation
   */
  public boolean performEdit() {
	  
	  // deleteAll outranks isRange, and isRange outranks the single delete.
	  if ( deleteAll ){
		  try{
			  ne.getVLANSet().deleteAll(); 
		  }catch (TL1ErrorException e){
			  // Only an SNVS error described as an undeletable L2CP VLAN shows the localized
			  // dialog.
			  if( e.getTL1Error().getErrorCode().equals(ErrorCode.SNVS) &&
				  e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("L2CP VLAN cannot be deleted")){
				  MessageDialog.showErrorDialog(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteAllVlans"),true);
			  }
		  }
	  }
	  else if ( isRange){
	      try{
	    	  ne.getVLANSet().deleteVlans( vid, endVid );
	      }
	      catch (TL1ParseException e){
	          // The raw TL1 response text is searched for the SNVS code and the L2CP-tunnel
	          // message.
	          String error = e.getTL1Data();
	              if(error.indexOf("SNVS")!=-1 && error.indexOf("Vlan is used for Mac L2CP tunnel")!=-1){
	        	  // Takes the characters from index 1 up to the first colon as the VLAN id; for a
	        	  // response such as X12:SNVS..., this gives 12.
	        	  String vlanId = error.substring(1,error.indexOf(":"));
	            MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.Range.VlanUsedForL2CP"),vlanId),true);
	            // Reloads the VLAN set so that the model matches the element after the failed
	            // range delete.
	            ne.getVLANSet().refresh();
	          }//end if 
	          else {
	            MessageDialog.showErrorDialog(error);
	            ne.getVLANSet().refresh();
	          }
	      }//end catch        
	  }//end else if
	  else {
		  try{
			  ne.getVLANSet().deleteVLAN( vid );
		  }catch(TL1ErrorException e){
			  // The single-VLAN path matches the SNVS L2CP-tunnel message and shows a fixed
			  // localized text.
			  if( e.getTL1Error().getErrorCode().equals(ErrorCode.SNVS) &&
					  e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Vlan is used for Mac L2CP tunnel")){
				  String message = GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.VlanUsedForL2CPWitoutMac");
				  MessageDialog.showErrorDialog(message);
			  }
		  }
	  }//end if... else
	  // Gives true even after an error dialog has been shown.
	  return true;
  }
  
  public Integer getVid() {return vid;}
  
  public void setVID( Integer vid) { this.vid = vid; }

  public void setEndVID(Integer endVid){ this.endVid = endVid; }


  /**
   * When isP2MP is set, the result is deleteAll; otherwise the dialog is skippable when the peer
   * cannot be edited or lacks the VLAN.
   */
  public boolean canBeSkipped() { return isP2MP?deleteAll:!isPeerEditable() || !peer_exists; }


  /**
   * sets if this vlan will be deleted from peer
   * @param deleteFromPeer boolean
   */
  public void setDeleteFromPeer( boolean deleteFromPeer )
    { this.deleteFromPeer = deleteFromPeer; }

  public void setDeleteAll( boolean deleteAll ){
    this.deleteAll = deleteAll;
  }

  /**
   * Gives the opposite role: RT for a CO node, and CO otherwise.
   */
  public NodeConfig getPeerNodeConfig() { return isCO()? NodeConfig.RT: NodeConfig.CO; }
  /**
   * Gives an empty string when the peer cannot be edited.
   */
  public String getPeerTID() { return isPeerEditable()? ne.getPair().getPeer(ne).getTID(): ""; }

  //------------------------------------------------

  public Object[] getTitleParams() {
    return new Object[] { vid, ne.getSystemParams().getNodeConfig(), ne.getTID() };
  }
  
  public int getMaxVLAN(){
    return ne.getVLANSet().getMaxVLAN();
  }
  
  public int getMaxRange(){
    return ne.getVLANSet().getMaxRange();
  }
  
  /**
   * Also switches the element's VLAN set into range mode, so the two stay in step.
   */
  public void setIsRange(boolean isRange){
    this.isRange = isRange;
    ne.getVLANSet().setAddingInRange( isRange);
  }

  /**
	 * Gets the L2CPMAC instance for which this vlanID is assigned as route vlan
	 * 
	 * @param vlanID
	 * @return the L2CPMAC using this vlan, or null if none
	 */
	public L2CPMAC isVlanUsedForL2CP(int vlanID) {
		// Checks each L2CP MAC and each of its ports, and returns the first MAC that has a port
		// whose VId equals vlanID. Any exception is printed and null is returned.
		try {
			int vlanInt = vlanID;
			HashSet macAddreses = (HashSet) ne.getL2CP().getAllMACAdresses();
			L2CPMAC lc2CP = null;
			Iterator iter = macAddreses.iterator();
			while (iter.hasNext()) {
				lc2CP = (L2CPMAC) iter.next();
				L2CPPort[] ports = lc2CP.getPorts();
				if (ports != null) {
					for (int i = 0; i < ports.length; i++) {
						if (ports[i].getVId() != null
								&& ports[i].getVId().equals(vlanInt))
							return lc2CP;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	  
	  
  /**
   * Calls initAllPorts on every L2CP MAC address; a failure is printed, and any MACs not yet
   * visited are left as they were.
   */
  public void initAllL2CPPorts(){
	  
	  try {
		//L2CP ports 
	      HashSet macAddreses = (HashSet) ne.getL2CP().getAllMACAdresses();
	      Iterator iter = macAddreses.iterator();
	      while (iter.hasNext()){
	    	  ((L2CPMAC)iter.next()).initAllPorts();
	      }
	} catch (Exception e) {
		e.printStackTrace();
	}
	  
  }

	/**
	 * We're checking if the vlan is assigned as identifyVlan and if it's also
	 * assigned as dstPort of a Mirror instance. if it is, then returning the
	 * etherentAId of the port assigned to the dstPort.
	 * 
	 * @param vid
	 * @return the mirror destination port aid, or null if none
	 */
	public CAid isAssignedAsDstMirrorPort(Integer vid) {
		//look for ports assigned to identifyVlan
		IVLAN vlanDel=ne.getVLANSet().getVLAN(vid);
		// For each port aid of the VLAN that resolves to an Ethernet port, returns the first aid
		// whose mirror status is MIRRORDST.
		if(vlanDel!=null && vlanDel.getAllPorts()!=null){
			CAid ethAIds[]=vlanDel.getAllPorts();
			for(int i=0; i<ethAIds.length;i++){
				CAid ethAid=ethAIds[i];
				if(getMetaLightNE().getIEthernetPort(ethAid)!=null){
					IEthernetPort port=getMetaLightNE().getIEthernetPort(ethAid);
					if(EthernetPortStatus.getEthernetPortMirrorStatus (port.getAid(),getMetaLightNE())==EthernetPortStatus.MIRRORDST){
						return ethAid;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Gives false when there is no CFM domain set or MA list. Otherwise it is true at the first MA
	 * whose VLAN list has an entry equal to VID by int value.
	 */
	public boolean isMAContainsVLAN(Integer VID){
		boolean VLANrelated = false;
		
		ICFMDomainsSet cfmDomainSet=getMetaLightNE().getICFMDomainSet();
		if(cfmDomainSet==null){
			return VLANrelated;
		}
		ICFMMA[] allMAs=getMetaLightNE().getCfmMASet().getAllCfmMA();
		if(allMAs==null){
			return VLANrelated;
		}else{
			for(int i=0;i<allMAs.length;i++){
				Integer[] allVIds=allMAs[i].getCFMMaVlansListArray();
				if(allVIds!=null && allVIds.length>0){
					for(int z=0;z<allVIds.length;z++){
						if(allVIds[z].intValue()==VID.intValue()){
							VLANrelated = true; // vlan is in an MA 
							return VLANrelated;
						}
					}
				}
			}
		}
		return VLANrelated;
	}
}
