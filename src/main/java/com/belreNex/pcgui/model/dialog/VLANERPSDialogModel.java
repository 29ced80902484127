/*
 * Backs the dialog that creates or edits an ERPS VLAN. initFromView or initFromDialog pick the
 * VLAN being edited, from an ERPS ring view, a VLAN view selection or a top frame's connectivity
 * object, and the getters read their values from it. The setters stage the vid, name, ports string
 * and force flag, which performEdit sends in one updateERPSVLAN call. Helper checks let the dialog
 * test ports for LAG membership and STP state, and test whether a VID exists on the local node.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.ISTPPort;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.STP;
import com.belreNex.metalight.VLAN;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.ErpsRingView;
import com.belreNex.pcgui.view.config.VLANView;

public class VLANERPSDialogModel extends DialogModel {

    protected Integer vid;
    protected CAid port;
    protected String name;
    protected boolean isEdit;
    protected String ports;
    /**
     * Passed to updateERPSVLAN as its last argument; false until setForceEnter is called.
     */
    protected boolean forceEnter;
    private VLAN vlanErps;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Edit mode comes from the dialog arguments, and only in edit mode is an existing VLAN
        // looked up.
        isEdit = isArgsContainEditOrView();
        if (isEdit) {
            // With an ErpsRingView the VLAN is found by its ERPS vid in the node's VLAN set; with
            // a VLANView only the first selected entity is used.
            if (view instanceof ErpsRingView && ((ErpsRingView) view).getVIDErps() != null) {
                vlanErps = (VLAN) ne.getIVLANSet().getVLAN(((ErpsRingView) view).getVIDErps());
            }
            if (view instanceof VLANView && ((VLANView) view).getSelctedEntities() != null) {
                vlanErps = (VLAN) ((VLANView) view).getSelctedEntities()[0];
            }
        }
    }

    @Override
    public void initFromDialog(IVersionNetworkElement ver) {
        if (ver != null) {
            // ne and vlanErps are both taken from the version element; a null element leaves both
            // unchanged.
            ne = (MetaLightNE) ver.getPairModel().getAttached();
            vlanErps = (VLAN) ver.getCommmonNetworkElement().getTopFrame().getConnectivityObject();
        }
    }

    @Override
    public boolean performEdit() {
        try {
            // vid, ports, name and forceEnter must already be staged through the setters; ports is
            // the staged string, not the array from getPorts.
            getMetaLightNE().getVLANSet().updateERPSVLAN(vid, ports, name, forceEnter);
        } catch (TL1ErrorException e) {
            // A TL1 error is shown only when it has a description; the edit returns false so
            // the dialog stays open.
            if (e.getTL1Error().getErrorDescription() != null)
            {
                MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription(), true);
            }
            return false;
        }
        return true;
    }

    public void setForceEnter(boolean force) {
        this.forceEnter = force;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID()};
    }

    public String getPeerTID() {
        // Returns an empty string, not null, when no peer is available.
        String ret = "";
        if (isPeerAvailable()) {
            ret = ne.getPair().getPeer(ne).getTID();

        }
        return ret;
    }

    public NodeConfig getPeerNodeConfig() {
        // The peer's config is derived, not read: a CO node reports RT as its peer, and any other
        // node reports CO.
        return isCO() ? NodeConfig.RT : NodeConfig.CO;
    }

    public void setVID(Integer vid) {
        this.vid = vid;
    }

    public void setPort(CEthAid port) {
        this.port = port;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setPorts(String ports) {
        this.ports = ports;
    }

    public VLAN getVlanErps() {
        return vlanErps;
    }

    public Integer getVID() {
        // These getters read the loaded VLAN, not staged values, and need vlanErps, which only
        // edit mode or initFromDialog set.
        return vlanErps.getVID();
    }

    public String getName() {
        return vlanErps.getName();
    }

    public CAid[] getPorts() {
        return vlanErps.getPorts();
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }

    public boolean isPortLAGmember(CEthAid ethAid) {
        // A port counts as a LAG member when it exists and its LAG aid has a prefix other than
        // NONE; a missing port or null LAG gives false.
        if (getMetaLightNE().getEthernetPort(ethAid) != null) {
            EthernetPort port = getMetaLightNE().getEthernetPort(ethAid);
            if (port.getLAG() != null && !port.getLAG().getPrefix().equals(AIDPrefix.NONE)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public boolean isSTPEnabled() {
        STP stp = getMetaLightNE().getSTP();
        if (stp != null && stp.isEnabled()) {
            return true;
        }
        return false;
    }

    public String isHavePortSTPEnabled(CAid[] ports) {
        // Appends the aid strings of STP-enabled ports with no separator. An empty result means no
        // such port, or STP is off or absent; for ports A and B with only B enabled, the result is
        // B's string.
        StringBuilder ret = new StringBuilder();
        STP stp = getMetaLightNE().getSTP();
        if (stp != null && stp.isEnabled()) {
            for (CAid aid : ports) {
                if (isPortSTP(aid)) {
                    ret.append(aid.toString());
                }
            }
        }
        return ret.toString();
    }

    public boolean isPortSTP(CAid port) {
        boolean ret = false;
        // A NullPointerException anywhere in the lookup, such as a missing STP object or a null
        // enabled flag, counts as not enabled.
        try {
            ISTPPort stpPort = getMetaLightNE().getSTP().getISTPPort(port);
            if (stpPort != null) {
                ret = stpPort.getStpEnabled().booleanValue();
            }
        } catch (NullPointerException e) {
            ret = false;
        }

        return ret;
    }

    public boolean existsOnLocalNode(Integer vid) {
        // Checks the local node's VLAN set only.
        return getMetaLightNE().getVLANSet().getVLAN(vid) != null;
    }

}
