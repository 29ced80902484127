/*
 * Backs the management VLAN edit dialog on a node that is either the CO or the RT of a pair.
 * initFromView holds the selected VLAN as the CO or RT VLAN and, on an RT node with an editable
 * peer, also fetches the CO's management VLAN. Getters read current values from these VLANs,
 * setters store pending values in fields, and performEdit sends the CO VID, port lists, name,
 * COLAN tag and EVC AID to the node's VLAN set. Further queries consult the node's VLAN set,
 * bridge and pair.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.VLAN;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.VLANView;

/**
 * The Model of the <code>DialogView</code> which allows edit of the management VLAN<br>
 * 
 */
public class EditMgmtVLANDialogModel extends DialogModel {

	/**
	 * On an RT node without an editable peer vlanCO stays null, so the CO getters there need an
	 * editable peer.
	 */
	private IVLAN vlanCO, vlanRT;
	private Integer vidCO;
	private String nameCO;
	private CAid portCO;
	private BoolYN tagCO, colantagCO;
	/**
	 * Port lists as strings, set by setPorts and setUports and passed unchanged to editMGMTVLAN.
	 */
	private String ports, uports;
	private Integer vidRT;
	private String nameRT;
	private BoolYN colantagRT;
	private String evcAid;
	
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The selected VLAN belongs to this node; only the other side is looked up through the
		// pair.
		if(isCO())
			vlanCO = (VLAN)(((VLANView)view).getSelctedEntities()[0]);
		else
			{
			vlanRT = (VLAN)(((VLANView)view).getSelctedEntities()[0]);
			if(isPeerEditable())
				vlanCO = ne.getPair().getCO().getIVLANSet().getMGMTVLAN();	 
			}
		
		

	}

	
	@Override
	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	@Override
	public boolean performEdit() {
		// Sends the pending values from the setters; any value the dialog did not set is passed as
		// null.
		ne.getVLANSet().editMGMTVLAN(this.vidCO,this.ports,this.uports,this.nameCO,this.colantagCO,this.evcAid);
		return true;
	}
	
	public Integer getVIDCO(){
		return vlanCO.getVID();
	}
	public Integer getVIDRT(){
		return vlanRT.getVID();
	}
	public void setVIDCO(Integer vid){
		vidCO = vid;
	}

	public void setVIDRT(Integer vid){
		vidRT = vid;
	}

	
	public IVLAN getVlanCo() {
		return vlanCO;
	}
	
	public IVLAN getVlanRt() {
		return vlanRT;
	}

	public String getNameCO(){
		return vlanCO.getName();
	}
	public String getNameRT(){
		return vlanRT.getName();
	}
	public String getEvcAid(){
		return vlanCO.getEvcAid();
	}
	public void setNameCO(String s){
		nameCO = s;
	}
	public void setNameRT(String s){
		nameRT = s;
	}
	public void setEvcAid(String evc){
		evcAid = evc;
	
	}
	
	public boolean isCOLANUntaggedCO(){
		return vlanCO.isUntagged(CEthAid.COLAN());
	}

	
	public boolean isCOLANUntaggedRT(){
		return vlanRT.isUntagged(CEthAid.COLAN());
	}
	public void setCOLANTagCO(BoolYN b){
		colantagCO = b;
	}
	public void setCOLANTagRT(BoolYN b){
		colantagRT = b;
	}
	
	public CAid getPortCO(){
	int i ;
	CAid [] ports = vlanCO.getPorts();
	for(i=ports.length;i-->0;){
		// Scans from last to first, so among several ETH ports that are neither HSL nor COLAN the
		// last one listed is returned; null if there is none.
		if((ports[i].getAIDType()==AIDType.ETH )&& (ports[i].getPrefix()!=AIDPrefix.HSL ) && ports[i] !=  CEthAid.COLAN()){
			return ports[i];
		}
	}
	return null;
	}
	public void setPortCO(CAid port){
		portCO = port;
	}

	public CAid [] getPorts(){
		return vlanCO.getPorts();
		
	}
	
	public CAid [] getUports(){
		return vlanCO.getUntaggedPorts();
	}
	public void  setPorts(String ports){
		this.ports= ports;
	}
	
	public void setUports(String uports){
		this.uports= uports;
	}
	
	
	

	public boolean isSelectedPortUntaggedCO(CAid port){
		if(port!=null)
			return vlanCO.isUntagged(port);
		else
			return false;
	}
	
	public void setTagCO(BoolYN b){
		tagCO = b;
	}
	public boolean existsInCO(Integer vid) {
		boolean ret = false;
		// A VID equal to the VLAN's current one never counts as existing, so keeping the VID is
		// not reported as a clash; any other VID is looked up in the CO's VLAN set.
		if(!vlanCO.getVID().equals(vid))
			ret = ne.getPair().getCO().getIVLANSet().getVLAN(vid) != null;
		return ret;
	}

	public boolean existsInRT(Integer vid) {
		boolean ret = false;
	
		return ret;
	}

	public boolean isUntaggedCO(CAid port){
		return ne.getPair().getCO().getIVLANSet().isUntagged(port);
	}

	public boolean isInbandCO() {
		return true;
	}

	public boolean isRTEditable(){
		// Each side is editable on its own node; the other side only when the peer is editable.
		return !isCO() ? true : isPeerEditable();
	}
	

	public boolean isCOEditable(){
		return isCO() ? true : isPeerEditable();
	}
	
	public String getPeerTID(){
		// Null when no peer is available.
		return isPeerAvailable() ? ne.getPair().getPeer(ne).getTID() : null;
	}
	
	public NodeConfig getPeerNodeConfig(){
		// The peer always has the opposite role of this node.
		return isCO() ? NodeConfig.RT : NodeConfig.CO;
	}

	public boolean isTCPConnection() {
		return ne.getPair().isTCPConnection();
	}
	
	 public VlanMode getVlanMode(){
                 return ne.getBridge().getVlanMode();
    }
         public boolean isContainsUport(CAid port){
                 return ne.getVLANSet().isUntagged(port);
     } 

     public boolean isUntagged(CAid port){
                if(port!=null)
		  return vlanCO.isUntagged(port);
                else
                  return false;
     }

     @Override
     public MetaLightNE getMetaLightNE(){
                return ne;
     } 
     
     public int getPortAppearence(CAid port){
             return ne.getVLANSet().getPortApperance(port);
     } 
     
     public boolean isVlanContainsPort(CAid port){
                CAid [] ports = vlanCO.getPorts();
                int i=ports.length;
                // Walks the VLAN's ports backward and compares with equals.
                while(i-->0){
                   if(ports[i].equals(port))
                        return true;
                }
                return false;
     }
     
     public boolean isContainsSport(CAid port){
         return ne.getVLANSet().isStacked(port);
    }
    public boolean isRefreshInProgress(){
         return ne.getVLANSet().isRefreshInProgress();
     }
    
    public String  getEVCId(String aid){
              IEVC[] allEvcs=this.getMetaLightNE().getMEFSet().getEVCSet().getEVCs();
              // Linear search over the node's EVCs by AID; returns an empty string rather than
              // null when none matches.
              for(int i=0;i < allEvcs.length;i++) {
                  if(allEvcs[i].getEvcAid().equals(aid)){
                      return allEvcs[i].getEvcId();
                  }
               
       }
       return "";
            
   }
}
