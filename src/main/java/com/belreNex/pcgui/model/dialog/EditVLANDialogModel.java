/*
 * Backs the dialog for editing an existing VLAN. It overrides the getters of AddVLANDialogModel so
 * they return the selected VLAN's ports, untagged ports, stacked ports, name and VID. When the
 * base class allows peer editing, initFromView also looks up the VLAN with the same VID on the
 * peer node. isPeerEditable then further requires that peer VLAN to exist. The peer getters
 * dereference peerVLAN, so they can be used only when isPeerEditable is true.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.VLANView;

/**
 * Model for the edit VLAN dialog; provides the initial values of the selected VLAN and of its peer VLAN.
 * It extends AddVLANDialogModel to reuse its validation methods.
 */
public class EditVLANDialogModel extends AddVLANDialogModel {
    protected IVLAN vlan; //the initial VLAN values
    protected IVLAN peerVLAN;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        this.vlan = (IVLAN) ((VLANView) view).getSelctedEntities()[0];
        // Calls super.isPeerEditable on purpose, because this class's override checks peerVLAN,
        // which is still null here and would always stop the lookup.
        if (super.isPeerEditable())
            this.peerVLAN = ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vlan.getVID());
    }

    @Override
    public boolean isPeerEditable() {
        return super.isPeerEditable() && peerVLAN != null;
    }

    public Object[] getTitleParams() {
        // The VID comes first in the title parameters, before the node config and TID.
        return new Object[]{vlan.getVID(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

    @Override
    public Integer getVID() {
        return this.vlan.getVID();
    }

    @Override
    public CAid getPort() {
        // The cast needs the VLAN to return an array whose runtime type is Aid[]. The scan returns
        // the last ETH port that is neither HSL-prefixed nor COLAN, compared with equals, and null
        // if none qualifies.
        CAid[] ports = (Aid[]) vlan.getPorts();
        for (int i = ports.length; i-- > 0; ) {
            if (ports[i].getAIDType().equals(AIDType.ETH) && !ports[i].getPrefix().equals(AIDPrefix.HSL) && !ports[i].equals(CEthAid.COLAN()))
                return ports[i];
        }
        return null;
    }


    @Override
    public Aid[] getPorts() {
        return (Aid[]) vlan.getPorts();
    }

    @Override
    public Aid[] getUports() {
        return (Aid[]) vlan.getUntaggedPorts();
    }

    @Override
    public Aid[] getSports() {
        return (Aid[]) vlan.getStackedPorts();
    }

    @Override
    public String getName() {
        // A missing name becomes an empty string, so the name field never receives null.
        if (vlan.getName() != null)
            return vlan.getName();
        else
            return ""; //$NON-NLS-1$
    }

    public boolean isUntagged(Aid port) {
        // A null port counts as not untagged instead of reaching the VLAN; isStacked and the peer
        // variants follow the same rule.
        if (port != null)
            return vlan.isUntagged(port);
        else
            return false;
    }


    public boolean isStacked(Aid port) {
        if (port != null)
            return vlan.isStacked(port);
        else
            return false;
    }

    public CAid getPeerPort() {
        // The same selection as getPort but on the peer VLAN, with reference comparisons; it needs
        // peerVLAN set, that is, isPeerEditable true.
        CAid[] ports = peerVLAN.getPorts();
        for (int i = ports.length; i-- > 0; ) {
            if (ports[i].getAIDType() == AIDType.ETH && ports[i].getPrefix() != AIDPrefix.HSL && ports[i] != CEthAid.COLAN())
                return ports[i];
        }
        return null;
    }

    public String getPeerName() {
        return peerVLAN.getName();
    }

    public boolean isPeerUntagged(Aid port) {
        if (port != null)
            return peerVLAN.isUntagged(port);
        else
            return false;
    }

    public boolean isPeerStacked(Aid port) {
        if (port != null)
            return peerVLAN.isStacked(port);
        else
            return false;
    }

    public boolean isSameAsMgmtVlan(Integer vid) {
        // Compares int values, so the argument must not be null. For example, if the management
        // VLAN has VID 1, then vid 1 gives true and 2 gives false.
        return ne.getVLANSet().getMGMTVLAN().getVID().intValue() == vid.intValue();
    }

    @Override
    public VlanMode getVlanMode() {
        return ne.getBridge().getVlanMode();
    }

}
