/*
 * Backs the dialog for editing one SNMP trap destination. initFromView copies the destination,
 * community, version, state and port of the trap selected in the SNMP view into fields. The
 * setters overwrite every field except the destination, which stays the key. editTrap then pushes
 * all the fields to the node's SNMP object in one update call. performEdit itself only returns
 * true, so nothing is written until editTrap is called.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.belreNex.metalight.SNMP;
import com.belreNex.mlenum.SNMPVer;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.SNMPView;

public class EditSNMPTrapDialogModel extends DialogModel {
    /**
     * Has no setter, so it keeps identifying the trap being updated.
     */
    private IPAddress dest;
    private String community;
    private SNMPVer ver;
    private BoolYN enable;
    private Integer port;

    public EditSNMPTrapDialogModel() {
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        SNMP.TrapDestination trap = ((SNMPView) view).getSelectedTrapDestination();
        this.dest = trap.getDestination();
        this.community = trap.getCommunityStr();
        this.ver = trap.getSNMPVersion();
        this.enable = trap.getState();
        this.port = trap.getPort();
    }


    public IPAddress getDestination() {
        return this.dest;
    }


    public String getCommunity() {
        return community;
    }


    public SNMPVer getSNMPVersion() {
        return ver;
    }


    public BoolYN getState() {
        return enable;
    }


    public Integer getPort() {
        return this.port;
    }


    public void setCommunity(String community) {
        this.community = community;

    }

    public void setSNMPVersion(SNMPVer ver) {
        this.ver = ver;

    }

    public void setEnabled(BoolYN enable) {
        this.enable = enable;

    }

    public void setPort(Integer port) {
        this.port = port;
    }


    public boolean exists(IPAddress dest) {
        // Looks up the given address among this node's trap destinations.
        return ne.getSNMP().getTrapDestination(dest) != null;
    }

    private boolean existsOnPeer() {
        return false;
    }

    public Integer getDeafultPort() {
        return new Integer(162);
    }


    @Override
    public boolean performEdit() {

        return true;
    }

    public void editTrap() {
        // Passes the original destination as the key together with the possibly edited community,
        // version, state and port.
        ne.getSNMP().updateTrapDestination(dest, community, ver, enable, port);
    }

    public void editTrapPeer() {
    }


    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

    @Override
    public boolean isPeerEditable() {
        // Because existsOnPeer returns false, this override always reports the peer as not
        // editable, whatever the base class says.
        return super.isPeerEditable() && existsOnPeer();
    }
}
