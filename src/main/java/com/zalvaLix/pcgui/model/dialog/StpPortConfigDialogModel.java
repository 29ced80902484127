/*
 * Backs the dialog that edits STP settings for one or more selected ports. initFromView hands the
 * aids of the selected ports to the NE's STP handler, each setter stages a value on that handler,
 * and performEdit asks the handler to apply the staged values to those ports. The getters show
 * values for the first selected entity only. The predicates check whether the first port is a LAG
 * member, a mirror destination, or isolated while STP is enabled. initFromView must run before any
 * setter or performEdit, because it assigns handler.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.STP;
import com.zalvaLix.metalight.STPInstancePort;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.mlenum.STPTypes;
import com.zalvaLix.mlenum.StpLinkType;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * contains the data and logic behind the STP port configuration dialog.
 */
public class StpPortConfigDialogModel extends MultipleEntitiesDialogModel {

    /**
     * STP handler shared with the NE, assigned in initFromView and null until then; setters and
     * performEdit all go through it.
     */
    STP handler;

    /**
     * initialize the model from the view there are no values in the view.
     *
     * @param view - view
     */
    @Override
    public void initFromView(ConfigView view) {

        // The super call must come first, since it fills ne and entities, which the lines below
        // read.
        super.initFromView(view);
        handler = ne.getSTP();
        CAid[] aids = new CAid[entities.length];
        // Counts down from the last index to 0, writing each slot by its own index, so the order
        // does not matter; an empty selection gives an empty array.
        for (int i = aids.length; i-- > 0;) {
            aids[i] = ((STPInstancePort) entities[i]).getAid();
        }
        // The handler keeps these aids, so later setters and updateStpPorts act on every selected
        // port, not just the first.
        handler.setAids(aids);
    }

    public BoolYN getStpEnabled() {
        // Looks up the handler's port record by the first entity's aid, whereas getPortPrio and
        // getPortPathCost read the entity directly.
        return ne.getSTP().getSTPPort(((STPInstancePort) entities[0]).getAid()).getStpEnabled();
    }

    public Integer getPortPrio() {
        return ((STPInstancePort) entities[0]).getPortPrio();
    }

    public Integer getPortPathCost() {
        return ((STPInstancePort) entities[0]).getPortPathCost();
    }

    public BoolYN getEdgePort() {
        return ne.getSTP().getSTPPort(((STPInstancePort) entities[0]).getAid()).getEdgePort();
    }

    public StpLinkType getlinkType() {
        return ne.getSTP().getSTPPort(((STPInstancePort) entities[0]).getAid()).getlinkType();
    }

    /**
     * Only staged on the handler; nothing reaches the ports until performEdit calls
     * updateStpPorts.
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
     * perform the edit that was done by the user in the view.
     *
     * @return true if the edit succeeded, false if it failed.
     */
    @Override
    public boolean performEdit() {
        // Applies the staged values to the aids registered in initFromView; the method reports
        // success whatever that call does.
        handler.updateStpPorts();
        return true;
    }

    public boolean isStp() {
        // True only when the NE's STP type is exactly STPTypes.STP.
        return ne.getSTP().getStpType().equals(STPTypes.STP);
    }

    /**
     * return parameters allowing to customize the dialog window title
     *
     * @return strings in the array replace the ${}{} placeholders in the window
     * title, use null to use default title
     */
    @Override
    public Object[] getTitleParams() {
        // The title shows the aid of the first selected port even when several are selected.
        return new Object[]{((STPInstancePort) entities[0]).getAid()};
    }

    public boolean isPortLAGmember() {
        // Casts the first entity's aid to CEthAid; if no Ethernet port matches, the method returns
        // false.
        if (getMetaLightNE().getEthernetPort((CEthAid) entities[0].getAid()) != null) {
            EthernetPort port = getMetaLightNE().getEthernetPort((CEthAid) entities[0].getAid());
            // Counts as a member when the port has a LAG whose aid prefix is anything other than
            // NONE.
            if (port.getLAG() != null && !port.getLAG().getPrefix().equals(AIDPrefix.NONE)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAssignedAsDstMirrorPort() {
        if (getMetaLightNE().getEthernetPort((CEthAid) entities[0].getAid()) != null) {
            EthernetPort port = getMetaLightNE().getEthernetPort((CEthAid) entities[0].getAid());
            // True only when the port's mirror status equals MIRRORDST.
            return (EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid) port.getAid(), getMetaLightNE()) == EthernetPortStatus.MIRRORDST);
        }
        return false;
    }

    public boolean isSTPAndPortIsolated() {
        boolean isStp = false;
        boolean isIsolated = false;
        // The global STP enabled flag, which is unboxed here.
        if (getMetaLightNE().getSTP().getEnabled().booleanValue()) {
            isStp = true;
        }
        if (getMetaLightNE().getEthernetPort((CEthAid) entities[0].getAid()) != null) {
            EthernetPort port = getMetaLightNE().getEthernetPort((CEthAid) entities[0].getAid());
            // With Ethernet protected-port support, the port's own flag decides. Otherwise an HSL
            // port takes the bridge-wide flag, if bridge protection is supported. A null flag
            // counts as not isolated.
            if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PROTECTED_PORT_ETH)) {
                if (port.getProtectedPorts() != null && port.getProtectedPorts().booleanValue()) {
                    isIsolated = true;
                }
            } else if (port.getAid().getPrefix().equals(AIDPrefix.HSL)) {
                if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PROTECTED_PORT_BRIDGE)) {
                    if (getMetaLightNE().getBridge().getProtectedPorts() != null && getMetaLightNE().getBridge().getProtectedPorts().booleanValue()) {
                        isIsolated = true;
                    }
                }
            }
        }

        if (isStp && isIsolated) {
            return true;
        }
        return false;
    }

}
