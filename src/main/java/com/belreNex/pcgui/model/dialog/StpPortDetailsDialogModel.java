/*
 * Backs a read-only details dialog for selected STP instance ports. Like the config model,
 * initFromView gives the NE's STP handler the aids of the selection. The getters show configured
 * and actual values of the first port only. Designated root and bridge ids are also split into a
 * MAC string and a numeric priority by fixed character positions.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.STP;
import com.belreNex.metalight.STPInstancePort;
import com.belreNex.mlenum.STPTypes;
import com.belreNex.mlenum.StpLinkType;
import com.belreNex.mlenum.StpPortRole;
import com.belreNex.mlenum.StpPortState;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class StpPortDetailsDialogModel extends MultipleEntitiesDialogModel {
	
	/** STP Handler */
	STP handler;
	
	/**
	 * @see com.belreNex.pcgui.model.DialogModel#initFromView(com.belreNex.pcgui.view.ConfigView)
	 */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		
		// This model does no edit, but the handler still receives the selection's aids.
		handler = ne.getSTP();
		
		CAid[] aids = new CAid [entities.length];
		// Counting down keeps aids at their entities' indexes.
		int i = aids.length;
		while (i-- > 0) aids [i] = ((STPInstancePort)entities[i]).getAid();
		handler.setAids(aids);
	}
        
        /**
         * Every getter here reads entities[0], so only the first selected port is shown.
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
        
        // get Actual parameters
        
        public String getActualPortId(){
          // The getActual* values come from the entity itself, except edge port, link type and
          // port type, which come from the STP port found by aid.
          return ((STPInstancePort)entities[0]).getActualPortId();
        }
        
        public StpPortState getActualState(){
           return ((STPInstancePort)entities[0]).getActualState();
        }
        
        public StpPortRole getActualPortRole(){
            return ((STPInstancePort)entities[0]).getActualPortRole();
        }
        
        public String getActualDesignatedRootId(){
            return ((STPInstancePort)entities[0]).getActualDesignatedRootId();
        }
        
        public String getActualDesignatedRootBridgeMAC(){
            // The MAC part is everything from index 6 on; null or empty gives "", and a string
            // shorter than 6 throws StringIndexOutOfBoundsException.
            String s = ((STPInstancePort)entities[0]).getActualDesignatedRootId();
            String ret = "";
            if (s != null && s.length() != 0)
            {
                ret = s.substring(6);
            }
            return ret;
        }
        
        public Integer getActualDesignatedRootBridgePrio(){
            String s = ((STPInstancePort)entities[0]).getActualDesignatedRootId();
            Integer ret = null;
            if (s != null && s.length() != 0)
            {
                // Characters 0-1 and 3-4 are joined, skipping index 2, and parsed as hex: an id
                // starting "80x00" gives "0x8000", which is 32768. Null or empty gives null; a
                // string shorter than 5 throws, and non-hex characters make Integer.decode throw
                // NumberFormatException.
                String toHex = "0x"+s.substring(0, 2) + s.substring(3, 5);
                ret = Integer.decode(toHex);
            }
            return ret;
        }
        
        public Integer getActualPortPathCost(){
            return ((STPInstancePort)entities[0]).getActualPortPathCost();  
        }
            
        
        public String getActualDesignatedBridgeId(){
            return ((STPInstancePort)entities[0]).getActualDesignatedBridgeId();
        }
        
        public String getActualDesignatedBridgeMAC(){
            // The same split as the root MAC, applied to the designated bridge id.
            String s = ((STPInstancePort)entities[0]).getActualDesignatedBridgeId();
            String ret = "";
            if (s != null && s.length() != 0)
            {
                ret = s.substring(6);
            }
            return ret;
        }
        
        public Integer getActualDesignatedBridgePrio(){
            String s = ((STPInstancePort)entities[0]).getActualDesignatedBridgeId();
            Integer ret = null;
            if (s != null && s.length() != 0)
            {
                // The same priority parse as for the root id, e.g. a leading "80x00" gives 32768.
                String toHex = "0x"+s.substring(0, 2) + s.substring(3, 5);
                ret = Integer.decode(toHex);
            }
            return ret;
        }
        
        public String getActualDesignatedPortId(){
            return ((STPInstancePort)entities[0]).getActualDesignatedPortId();
        }
        
        public BoolYN getActualEdgePort(){
            return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getActualEdgePort();
        }
        
        public StpLinkType getActualLinkType(){
            return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getActualLinkType();
        }
        
        public STPTypes  getActualPortType(){
           return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getActualPortType();
        }
        
        public STPTypes getSystemType(){
           // This is the NE-wide STP type, as opposed to getActualPortType, which is per port.
           return ne.getSTP().getStpType();
        }
        
        public boolean isStp(){
              // True only when the NE's STP type equals STPTypes.STP.
              STPTypes temp =  ne.getSTP().getStpType();
               if(temp.equals(STPTypes.STP)) return true;
               else return false;
        }

        
		
    @Override
    public Object[] getTitleParams() {
            // The title uses the first selected port's aid.
            return new Object[] {((STPInstancePort)entities[0]).getAid()};
    }
	
}
