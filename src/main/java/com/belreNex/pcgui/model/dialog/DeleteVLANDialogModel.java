/*
 * Deletes VLANs on the attached element: one VLAN, the range vid..endVid, or every VLAN.
 * initFromView or initFromDialog captures the VID and whether an editable peer also holds it. The
 * dialog then sets the mode through setVID, setEndVID, setIsRange and setDeleteAll before calling
 * performEdit. performEdit calls the VLAN set's delete method and turns TL1 failures into error
 * dialogs. The remaining queries report whether a VLAN is referenced by L2CP MAC ports, IGMP, a
 * mirror destination port or a CFM MA.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.TL1ParseException;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.metalight.L2CPMAC;
import com.belreNex.metalight.L2CPPort;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.VLAN;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.VLANView;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;

public class DeleteVLANDialogModel extends DialogModel
{
	private Integer vid;
	private Integer endVid;
	private boolean peer_exists = false;
	private boolean deleteFromPeer = false;
	private boolean deleteAll = false;
	
	private boolean isRange;
	private boolean isP2MP;
	
	@Override 
	public void initFromView(final ConfigView view){
		super.initFromView(view);
		if(( ((VLANView)view).getSelctedEntities()) == null)
			return;
		
		vid = ((VLAN)(((VLANView)view).getSelctedEntities()[0])).getVID();
		
		if (isPeerEditable()) 
				peer_exists = ((MetaLightNE) ne.getPair().getPeer (ne)).getIVLANSet().getVLAN(vid) != null;
		 isP2MP  = true;



	}

	@Override 
	public void initFromDialog(final IVersionNetworkElement ver) {
		if (ver != null) {
			ne = ((MetaLightNE) ver.getPairModel().getAttached());
            vid= ((VLAN)ver.getCommmonNetworkElement().getTopFrame().getConnectivityObject()).getVID();
									
			if (isPeerEditable()) 
				peer_exists = ((MetaLightNE) ne.getPair().getPeer (ne)).getIVLANSet().getVLAN(vid) != null;
			
			 

		    isP2MP  = true;
			
			
		}
	}
	
	@Override
	public boolean performEdit( ){
		
		 if(deleteAll){
			 try 
			    {
			    ne.getVLANSet().deleteAll();
			    }
				catch (TL1ErrorException e) 
				{ 
					// Only an SNVS error whose trimmed description matches this text gets the
					// localized message; any other TL1 error shows the element's own description.
					if (((e.getTL1Error().getErrorCode().equals(ErrorCode.SNVS)) &&
							(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase(
									"L2CP VLAN cannot be deleted")))){
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteAllVlans"), true);
				}
				else{
					MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
				}
				}
			
		 }else if (isRange){
			 try
			 {
		    // Deletes vid through endVid, so endVid must have been set through setEndVID first.
		    ne.getVLANSet().deleteVlans(vid,endVid);
			 }
			catch (TL1ParseException e){
				// Range failures arrive as raw TL1 text inside a parse exception, so the L2CP case
				// is recognised by substring matches.
				String  error = e.getTL1Data();
				if((error.indexOf("SNVS")!=-1)&&(error.indexOf("Vlan is used for Mac L2CP tunnel")!=-1))
				{
					// The characters from index 1 up to the first colon become the VLAN id placed
					// in the localized message.
					String vlanId = error.substring(1,error.indexOf(":"));
					MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.Range.VlanUsedForL2CP"), vlanId), true);
					// Both branches refresh the VLAN set after a failed range delete.
					ne.getVLANSet().refresh();
					
				}
				else{
					MessageDialog.showErrorDialog(error);
					ne.getVLANSet().refresh();
				}
						 
				
			}
		    
		 }else{
			 try 
		    {
		    ne.getVLANSet().deleteVLAN(vid);
		    }
			catch (TL1ErrorException e) 
			{ 
				// The single-VLAN delete gets its own L2CP-tunnel message; it is shown without the
				// boolean flag that the delete-all message passes.
				if (((e.getTL1Error().getErrorCode().equals(ErrorCode.SNVS)) &&
						(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase(
								"Vlan is used for Mac L2CP tunnel")))){
					String message=GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.VlanUsedForL2CPWitoutMac");
			    	MessageDialog.showErrorDialog (message);
				}
				else{
					MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
				}
			}
		 }
		return true;
	}

	

	public Integer getVid() 
	{ 
		return (vid); 
	}
	
	public void setVID(final Integer vid){
		this.vid=vid;
	}
	public void setEndVID(final Integer vid){
		this.endVid= vid;
	}
	/**
	 * When isP2MP is set, the answer depends on deleteAll alone. Otherwise the step is skippable
	 * when there is no editable peer or the peer lacks the VLAN.
	 */
	@Override
	public boolean canBeSkipped() 
	{
		if(isP2MP)
			return deleteAll;
		return (!isPeerEditable() || !peer_exists);
	}



	public void setDeleteFromPeer (final boolean value)
	{
		deleteFromPeer = value;
	}
	public void setDeleteAll(final boolean value)
	{
		deleteAll = value;
	}

	public NodeConfig getPeerNodeConfig ()
	{
	
	
		// Returns the opposite role: RT when this element is CO, CO otherwise.
		if(isCO()){
			return NodeConfig.RT;
		}
		else{
			return NodeConfig.CO;
		}
	}

	public String getPeerTID ()
	{
		
		// Gives an empty string when no editable peer exists.
		return (isPeerEditable()) ? ((MetaLightNE) ne.getPair ().getPeer (ne)).getTID () : "";
	}

	@Override
	public Object [] getTitleParams ()
	{
		// The title takes the VID, the node config and the TID, in that order.
		return new Object [] {vid, ne.getSystemParams ().getNodeConfig (), ne.getTID ()}; 
	}
	
	public int getMaxVLAN(){
		return ne.getVLANSet().getMaxVLAN();
	}

	public int getMaxRange(){
		return ne.getVLANSet().getMaxRange();
	}
	
	/**
	 * The range flag is stored both here and in the VLAN set, so this setter is the one place that
	 * keeps the two in step.
	 */
	public void setIsRange(boolean r){
		isRange =r;
		ne.getVLANSet().setAddingInRange(isRange);
	}
	
	/**
	 * Walks every L2CP MAC's ports and returns the first MAC with a port whose VId equals vlanID,
	 * or null if none matches. Any exception, including a failed cast, is printed and also yields
	 * null.
	 */
	public L2CPMAC isVlanUsedForL2CP(int vlanID){
		try {
			int vlanInt = vlanID;
			HashSet	macAddreses  = (HashSet)ne.getL2CP().getAllMACAdresses();

			L2CPMAC lc2CP = null;
			Iterator  iter = macAddreses.iterator();
			L2CPPort[] ports  = null;
			while (iter.hasNext()) {
				lc2CP =(L2CPMAC) iter.next(); 
				ports = lc2CP.getPorts();
				if(ports != null){
					for(int i=0; i<ports.length;i++){
						if((ports[i].getVId() != null)&&(ports[i].getVId().equals(vlanInt))){
						
							return lc2CP;


						}
					}
				}
			}
			return null;
		}catch ( Exception e)
		{
			e.printStackTrace();
			return null;
		}	


	}
	// check if we delete vlan that used for igmp
	public boolean isVlanUsedForIGMP(IVLAN[] allVlans ,int vlanIdIGMP){ 
		// Skips null entries and VLANs without a VID, and returns true at the first VID equal to
		// vlanIdIGMP.
		for(int i=0;i< allVlans.length;i++){
			if((allVlans[i]!=null)&&(allVlans[i].getVID() != null)&&(allVlans[i].getVID().intValue()==vlanIdIGMP)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Refreshes the ports of each L2CP MAC. An exception is printed and swallowed, so MACs after
	 * the failing one are not refreshed.
	 */
	public void  initAllL2CPPorts() {

		try {
			
			HashSet	macAddreses  = (HashSet)ne.getL2CP().getAllMACAdresses();

			Iterator  iter = macAddreses.iterator();
			
			while (iter.hasNext()) {
				L2CPMAC l2cpMac =(L2CPMAC) iter.next(); 
				l2cpMac.refreshAllPorts();
			}
		}catch ( Exception e)
		{
			e.printStackTrace();
		}	
		
	}
	
	/**
	 * Goes through the port AIDs of the VLAN with this vid. It returns the first AID that resolves
	 * to an Ethernet port whose mirror status is MIRRORDST. It returns null when the VLAN is
	 * absent, has no ports, or none match.
	 */
	public CAid isAssignedAsDstMirrorPort(Integer vid){
		IVLAN vlanDel = ne.getVLANSet().getVLAN(vid);
		
		if((vlanDel!=null)&&(vlanDel.getAllPorts()!=null)){
			
			CAid [] ethAIds = vlanDel.getAllPorts();
			for(int i=0;i<ethAIds.length;i++){
				CAid ethAid = ethAIds[i];
				if(getMetaLightNE().getIEthernetPort(ethAid)!=null){
					IEthernetPort port = getMetaLightNE().getIEthernetPort(ethAid);

					if (EthernetPortStatus.getEthernetPortMirrorStatus(port.getAid(),getMetaLightNE()) == EthernetPortStatus.MIRRORDST){
						return ethAid;

					}
				}
			}
			
		}
		return null;
	}	
	
	
	public IVLAN getVlan(){
		return ne.getVLANSet().getVLAN(vid);
	}
	
	
	public boolean isMAContainsVLAN(Integer VID){
		// if cfm not displayed.
		ICFMDomainsSet cfmDomainSet = getMetaLightNE().getICFMDomainSet();
		// When the domain set or the MA list is null, the VID counts as unused by CFM.
		if(cfmDomainSet == null)
			return false;
	    IAgentEntity[] allMAs = getMetaLightNE().getCfmMASet().getEntities();
	    if(allMAs == null)
	    	return false;
	    for (int i= 0; i< allMAs.length; i++){
	    	// Each entity is cast to ICFMMA. VID must be non-null because intValue is called on it
	    	// for every listed VLAN.
	    	ICFMMA  ma = (ICFMMA)allMAs[i];
	    	Integer[] allVIds = ma.getCFMMaVlansListArray();
	    	if((allVIds != null)&&(allVIds.length>0)){
	    		for(int z=0; z<allVIds.length;z++){
	    			if((allVIds)[z].intValue() == VID.intValue())
	    				return true;
	    		}
	    	}
	    }
		return false;
	}
	
}
