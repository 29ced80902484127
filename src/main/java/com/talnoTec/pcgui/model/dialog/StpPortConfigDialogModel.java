/*
 * Backs a dialog that edits STP settings on one or more selected ports. initFromView must run
 * first: it binds the node's STP handler and gives it the AID of every selected port. The getters
 * show values for the first selected port only, some read from the entity and some from the
 * handler's per-AID port record. The setters pass each value straight to the handler, and
 * performEdit has the handler apply them through updateStpPorts. The last three methods check the
 * first port's LAG membership, mirror role and isolation, for the view to use.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.STP;
import com.talnoTec.metalight.STPInstancePort;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.STPTypes;
import com.talnoTec.mlenum.StpLinkType;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class StpPortConfigDialogModel extends MultipleEntitiesDialogModel {
    /**
     * Shared STP handler of the node, set in initFromView; every setter and performEdit act on it,
     * so the handler's AID list decides which ports an edit reaches.
     */
    STP handler;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        handler = this.ne.getSTP();

        // Collects one AID per selected entity, in the same order as entities; with no entities
        // the array is empty and the loop body never runs.
        CAid[] aids = new CAid[entities.length];
        // Counts down from the last index to 0, because the post-decrement makes the first pass
        // use length-1.
        for(int i = aids.length; i-- > 0; )
            aids[i] = ((STPInstancePort)entities[i]).getAid();

        // Registers all selected ports with the handler, so later setters and updateStpPorts cover
        // the whole selection, not just entities[0].
        handler.setAids(aids);
    }

    /**
     * Reads from the handler's port record looked up by AID rather than from the entity, unlike
     * getPortPrio and getPortPathCost.
     */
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

    /**
     * Setters store nothing in this model; each value goes to the shared handler and takes effect
     * only when performEdit calls updateStpPorts.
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

    public void setStpPortEdgePort(BoolYN stpEdgePort){
        handler.setStpPortEdgePort(stpEdgePort);
    }
    public void setStpPortlinkType(StpLinkType stplinkType){
        handler.setStpPortlinkType(stplinkType);
    }

    @Override
    public boolean performEdit() {
        // Applies the values set on the handler to the AIDs registered in initFromView; the result
        // is reported as success without any check.
        handler.updateStpPorts();
        return true;
    }

    public boolean isStp() {
        return ne.getSTP().getStpType().equals(STPTypes.STP);
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{
                ((STPInstancePort)entities[0]).getAid()
        };
    }

    /**
     * Returns true only when the first port resolves to an Ethernet port whose LAG AID exists and
     * has a prefix other than NONE; a port not found as Ethernet gives false.
     */
    public boolean isPortLAGmember(){
        if(getMetaLightNE().getEthernetPort((CEthAid)entities[0].getAid())!=null){
            EthernetPort eth = getMetaLightNE().getEthernetPort((CEthAid)entities[0].getAid());

            if(eth.getLAG()!=null && !eth.getLAG().getPrefix().equals(AIDPrefix.NONE))
                return true;
            else
                return false;
        }
        else
            return false;
    }

    public boolean isAssignedAsDstMirrorPort(){
        if(getMetaLightNE().getEthernetPort((CEthAid)entities[0].getAid())!=null){
            EthernetPort eth = getMetaLightNE().getEthernetPort((CEthAid)entities[0].getAid());

            // Mirror status comes from EthernetPortStatus for the whole node; only MIRRORDST
            // counts, so a source-side mirror role gives false.
            if(EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid)eth.getAid(), getMetaLightNE())==EthernetPortStatus.MIRRORDST)
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * True only when STP is enabled on the node and the first port is isolated; both conditions
     * are gathered first and combined at the end.
     */
    public boolean isSTPAndPortIsolated(){
        boolean isStp=false;
        boolean isIsolated=false;

        if(getMetaLightNE().getSTP().getEnabled().booleanValue())
            isStp=true;

        if(getMetaLightNE().getEthernetPort((CEthAid)entities[0].getAid())!=null){
            EthernetPort eth = getMetaLightNE().getEthernetPort((CEthAid)entities[0].getAid());

            // Where per-port protection is supported, the port's own flag decides; a null flag
            // counts as not isolated.
            if(getMetaLightNE().getProductSupport().isSupported(SupportItem.PROTECTED_PORT_ETH)){
                if(eth.getProtectedPorts()!=null)
                    if(eth.getProtectedPorts().booleanValue())
                        isIsolated=true;
            }
            else{
                // Otherwise only HSL-prefixed ports can count as isolated, and only through the
                // bridge-wide protected-ports flag when the product supports it.
                if(eth.getAid().getPrefix().equals(AIDPrefix.HSL)){
                    if(getMetaLightNE().getProductSupport().isSupported(SupportItem.PROTECTED_PORT_BRIDGE)){
                        if(getMetaLightNE().getBridge().getProtectedPorts()!=null)
                            if(getMetaLightNE().getBridge().getProtectedPorts().booleanValue())
                                isIsolated=true;
                    }
                }
            }
        }

        if(isStp && isIsolated)
            return true;
        else
            return false;
    }
}
