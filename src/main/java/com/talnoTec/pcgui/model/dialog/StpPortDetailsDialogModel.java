/*
 * Backs a read-only details dialog for the STP ports the user selected. initFromView binds the
 * node's STP handler and gives it every selected AID. All getters report on the first selected
 * port: configured values and actual runtime state come partly from the entity and partly from the
 * handler's port record looked up by AID. The root and designated bridge IDs are split into a MAC
 * part and a priority part by fixed string positions.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.STP;
import com.talnoTec.metalight.STPInstancePort;
import com.talnoTec.mlenum.STPTypes;
import com.talnoTec.mlenum.StpLinkType;
import com.talnoTec.mlenum.StpPortRole;
import com.talnoTec.mlenum.StpPortState;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class StpPortDetailsDialogModel extends MultipleEntitiesDialogModel {
    STP handler;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        handler = this.ne.getSTP();

        // One AID per selected entity, filled from the last index down to 0; an empty selection
        // leaves the array empty.
        CAid[] aids = new CAid[entities.length];
        for(int i = aids.length; i-- > 0; )
            aids[i] = ((STPInstancePort)entities[i]).getAid();

        handler.setAids(aids);
    }

    public BoolYN getStpEnabled() {
        return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getStpEnabled();
    }

    public Integer getPortPrio() {
        return ((STPInstancePort)entities[0]).getPortPrio();
    }

    public Integer getPortPathCost() {
        return ((STPInstancePort)entities[0]).getPortPathCost();
    }

    public BoolYN getEdgePort() {
        return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getEdgePort();
    }

    public StpLinkType getlinkType(){
        return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getlinkType();
    }

    public String getActualPortId() {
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

    /**
     * Drops the first six characters of the ID and returns the rest. For an ID such as
     * 80:00:00:11:22:33:44:55, substring(6) gives 00:11:22:33:44:55. A null or empty ID gives an
     * empty string.
     */
    public String getActualDesignatedRootBridgeMAC(){
        String s = ((STPInstancePort)entities[0]).getActualDesignatedRootId();
        String ret="";

        if(s!=null)
            if(s.length()!=0)
                ret=s.substring(6);

        return ret;
    }

    /**
     * Builds a hex literal from characters 0-1 and 3-4 of the ID, skipping the separator at index
     * 2. For 80:00:..., toHex is 0x8000 and Integer.decode returns 32768. A null or empty ID gives
     * null, not 0.
     */
    public Integer getActualDesignatedRootBridgePrio(){
        String s = ((STPInstancePort)entities[0]).getActualDesignatedRootId();
        Integer ret=null;

        if(s!=null){
            if(s.length()!=0)
            {
                String toHex = "0x"+s.substring(0, 2)+s.substring(3, 5);
                ret= Integer.decode(toHex);
            }
        }
        return ret;
    }

    public Integer getActualPortPathCost(){
        return ((STPInstancePort)entities[0]).getActualPortPathCost();
    }

    public String getActualDesignatedBridgeId(){
        return ((STPInstancePort)entities[0]).getActualDesignatedBridgeId();
    }

    /**
     * Same split as getActualDesignatedRootBridgeMAC, applied to the designated bridge ID:
     * everything from index 6 on, or an empty string when the ID is null or empty.
     */
    public String getActualDesignatedBridgeMAC(){
        String s = ((STPInstancePort)entities[0]).getActualDesignatedBridgeId();
        String ret="";

        if(s!=null)
            if(s.length()!=0)
                ret=s.substring(6);

        return ret;

    }

    /**
     * Same decoding as getActualDesignatedRootBridgePrio: for 10:00:..., toHex is 0x1000, which
     * decodes to 4096; a null or empty ID gives null.
     */
    public Integer getActualDesignatedBridgePrio(){
        String s = ((STPInstancePort)entities[0]).getActualDesignatedBridgeId();
        Integer ret=null;

        if(s!=null){
            if(s.length()!=0)
            {
                String toHex = "0x"+s.substring(0, 2)+s.substring(3, 5);
                ret= Integer.decode(toHex);
            }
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

    public STPTypes getActualPortType(){
        return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getActualPortType();
    }

    public STPTypes getSystemType(){
        return ne.getSTP().getStpType();
    }

    /**
     * True when the node's STP type is plain STP rather than another STPTypes value.
     */
    public boolean isStp() {
        return ne.getSTP().getStpType().equals(STPTypes.STP);
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{
                ((STPInstancePort)entities[0]).getAid()
        };
    }
}
