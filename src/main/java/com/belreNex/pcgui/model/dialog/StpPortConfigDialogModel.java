/*
 * Backs the STP port configuration dialog for one or more selected STP instance ports.
 * initFromView binds the NE's STP object as the handler and gives it the aid of every selected
 * port. The getters show the first port's current values, and the setters pass edited values to
 * that handler. performEdit then asks the handler to update the STP ports. Helper predicates on
 * the first port's Ethernet entry (LAG membership, mirror destination, STP with isolation) let the
 * view decide what may be edited.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.STP;
import com.belreNex.metalight.STPInstancePort;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.mlenum.STPTypes;
import com.belreNex.mlenum.StpLinkType;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class StpPortConfigDialogModel extends MultipleEntitiesDialogModel {
	
	/** STP Handler */
	STP handler;
	
	/**
	 * @see com.belreNex.pcgui.model.DialogModel#initFromView(com.belreNex.pcgui.view.ConfigView)
	 */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		
		// The setters and performEdit all go through this handler, so none of them may run before
		// initFromView.
		handler = ne.getSTP();
		
		CAid[] aids = new CAid [entities.length];
		// Counting i down from the length keeps each aid at its entity's index; with no entities
		// the loop does nothing and an empty array is passed on.
		int i = aids.length;
		while (i-- > 0) aids [i] = ((STPInstancePort)entities[i]).getAid();
		// The handler receives the aids of the whole selection before any setter or performEdit
		// delegates to it.
		handler.setAids(aids);
	}
        
        /**
         * Getters read only entities[0], so with several ports selected the dialog shows the first
         * one's values; this one, getEdgePort and getlinkType look the port up by aid in the NE's
         * STP object, while priority and path cost come straight from the entity.
         */
        public BoolYN getStpEnabled(){      
          return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getStpEnabled();
        }
        
        public Integer getPortPrio(){     
          return ((STPInstancePort)entities[0]).getPortPrio();
        }    
        
        public Integer getPortPathCost(){
            return ((STPInstancePort)entities[0]).getPortPathCost();
        }     
        
        public BoolYN getEdgePort(){      
          return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getEdgePort();
        }
        
        public StpLinkType getlinkType(){
           return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getlinkType();
        }
        
        
        /**
         * Setters leave the entities untouched and only hand the value to the handler; performEdit
         * later calls updateStpPorts on the same handler.
         */
        public void setStpPortEnable(BoolYN stpPortEnable) {
		handler.setStpPortEnable(stpPortEnable);
	}
	   	
	public void setStpPortPrio(Integer stpPortPrio) {
		handler.setStpPortPrio(stpPortPrio);
	} 
	
	public void setStpPortPathCost(Integer stpPortPathCost) {
		handler.setStpPortPathCost(stpPortPathCost);
	}
	
	
	public void setStpPortEdgePort(BoolYN stpEdgePort) {
		handler.setStpPortEdgePort(stpEdgePort);
	} 
	
	public void setStpPortlinkType(StpLinkType stplinkType) {
		handler.setStpPortlinkType(stplinkType);
	}
	

	/**
	 * @see com.belreNex.pcgui.model.DialogModel#performEdit()
	 */
	@Override
	public boolean performEdit() {
		// Reports success whatever the update does.
		handler.updateStpPorts();
		return true;
	}
	
	public boolean isStp(){
		STPTypes temp =  ne.getSTP().getStpType();
		// True only when the NE's STP type equals STPTypes.STP; any other type gives false.
		if(temp.equals(STPTypes.STP)) return true;
		else return false;
	} 
	
		
    @Override
    public Object[] getTitleParams() {
            // The title is filled with the first selected port's aid.
            return new Object[] {((STPInstancePort)entities[0]).getAid()};
    }
    
    public boolean isPortLAGmember(){
         EthernetPort port = null;
        // The first entity's aid is cast to CEthAid for the lookup; if no Ethernet port matches,
        // the result is false.
        if(getMetaLightNE().getEthernetPort((CEthAid) entities[0].getAid()) !=null){
             port = getMetaLightNE().getEthernetPort((CEthAid) entities[0].getAid());
            // Counts as a LAG member only when a LAG reference exists and its prefix is not
            // AIDPrefix.NONE.
            if(port.getLAG()!=null && !port.getLAG().getPrefix().equals(AIDPrefix.NONE)){
                    return true;
            }else
                return false;
        }
        else
            return false;
    }
    
    public boolean isAssignedAsDstMirrorPort(){
        EthernetPort port = null;
        if(getMetaLightNE().getEthernetPort((CEthAid) entities[0].getAid()) !=null){
                port = getMetaLightNE().getEthernetPort((CEthAid) entities[0].getAid());
                // True only when the mirror status computed for this port equals MIRRORDST.
                return EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid)port.getAid(), getMetaLightNE())== EthernetPortStatus.MIRRORDST;  
        }
        else return false;
         
    }
    
    public boolean isSTPAndPortIsolated(){
        EthernetPort port = null;
        boolean isStp=false, isIso = false;
        // First half of the result: STP is enabled on the NE.
        if(getMetaLightNE().getSTP().getEnabled().booleanValue()){
                isStp = true;
        }
        
        if(getMetaLightNE().getEthernetPort((CEthAid) entities[0].getAid()) !=null){
                port = getMetaLightNE().getEthernetPort((CEthAid) entities[0].getAid());
        // Isolation comes from the port's own protected flag when the product supports
        // PROTECTED_PORT_ETH; otherwise, for an HSL port on a product supporting
        // PROTECTED_PORT_BRIDGE, it comes from the bridge-wide flag. A null flag counts as not
        // isolated.
        if(getMetaLightNE().getProductSupport().isSupported(SupportItem.PROTECTED_PORT_ETH)){
            if(port.getProtectedPorts()!=null &&port.getProtectedPorts().booleanValue())
                isIso = true;
        } else if(port.getAid().getPrefix().equals(AIDPrefix.HSL)){  
            if(getMetaLightNE().getProductSupport().isSupported(SupportItem.PROTECTED_PORT_BRIDGE)){
                if(getMetaLightNE().getBridge().getProtectedPorts()!=null &&getMetaLightNE().getBridge().getProtectedPorts().booleanValue())
                isIso = true;
            }
        }
        
      }
      // Both conditions are needed; if the port lookup fails, isIso stays false.
      return (isStp&&isIso);
  }
    
}
