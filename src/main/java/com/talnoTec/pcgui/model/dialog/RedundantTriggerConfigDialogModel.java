package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ILAG;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.metalight.logic.LAGStatus;
import com.talnoTec.pcgui.model.DialogModel;

/**
 * Dialog model for the redundant trigger settings; every getter and setter goes straight to the
 * node's system params, and nothing is sent to the node until performEdit runs.
 */
public class RedundantTriggerConfigDialogModel extends DialogModel {
    private boolean refresh = true;

    /**
     * returns block time, or the default block time when none is set
     */
    public Integer getBlockTime() {
        // A null block time falls back to the default, so callers never get null from this getter.
        if (getMetaLightNE().getSystemParams().getBlkTime() != null) {
            return getMetaLightNE().getSystemParams().getBlkTime();
        }
        return SystemParams.DEFAULT_BLOCK_TIME;
    }

    /**
     * sets block time for redundant trigger
     */
    public void setBlockTime(Integer value) {
        // Only stores the value locally; performEdit sends it to the node.
        getMetaLightNE().getSystemParams().setBlkTime(value);
    }

    /**
     * return values of ApsTriggerAll
     */
    public String getApsTriggerAll() {
        return getMetaLightNE().getSystemParams().getApsTriggerAll();
    }

    /**
     * set values of ApsTriggerAll
     */
    public void setApsTriggerAll(String value) {
        getMetaLightNE().getSystemParams().setApsTriggerAll(value);
    }

    /**
     * return values of ApsTriggerAny
     */
    public String getApsTriggerAny() {
        return getMetaLightNE().getSystemParams().getApsTriggerAny();
    }

    /**
     * set values of ApsTriggerAny
     */
    public void setApsTriggerAny(String value) {
        getMetaLightNE().getSystemParams().setApsTriggerAny(value);
    }

    /**
     * return if port/Lag (represented by CARD Aid) is included in TriggerAny
     *
     * @return true if port is in any trigger
     */
    public boolean isContainsAnyPort(CAid port) {
        // Covers both ports and LAGs, since both are named by a card AID.
        return getMetaLightNE().getSystemParams().isPortInAny(port);
    }

    /**
     * return if port/Lag (represented by CARD Aid) is included in TriggerAll
     *
     * @return true if port is in all trigger
     */
    public boolean isContainsAllPort(CAid port) {
        return getMetaLightNE().getSystemParams().isPortInAll(port);
    }

    /**
     * return true if given ethernet port is enabled and not in maintenance
     */
    public boolean isPortEnable(CEthAid ethAid) {
        // A port that does not exist counts as disabled instead of raising an error.
        if (getMetaLightNE().getEthernetPort(ethAid) != null) {
            EthernetPort port = getMetaLightNE().getEthernetPort(ethAid);
            // A port in maintenance counts as not enabled even when its enabled flag is set.
            return port.isEnabled() && !port.isMaintenance();
        }
        return false;
    }

    /**
     * return true if given LAG is enabled
     */
    public boolean isLagEnable(CAid ethAid) {
        if (getMetaLightNE().getLAG(ethAid) != null) {
            ILAG lag = getMetaLightNE().getLAG(ethAid);
            return lag.isEnabled();
        }
        return false;
    }

    /**
     * return true if per given port status is UP
     */
    public boolean isPortUp(CEthAid ethAid) {
        if (getMetaLightNE().getEthernetPort(ethAid) != null) {
            // The status is looked up only for a port that exists, and a null status counts as not
            // up.
            EthernetPortStatus status = EthernetPortStatus.getEthernetPortStatus(ethAid, getMetaLightNE());
            if (status != null) {
                // Statuses are compared by value, not by identity.
                return status.getValue().equals(EthernetPortStatus.UP.getValue());
            }
        }
        return false;
    }

    /**
     * return true if per given LAG status is UP
     */
    public boolean isLagUp(CAid ethAid) {
        if (getMetaLightNE().getLAG(ethAid) != null) {
            LAGStatus status = LAGStatus.getLAGStatus(ethAid, getMetaLightNE());
            if (status != null) {
                return status.getValue().equals(LAGStatus.UP.getValue());
            }
        }
        return false;
    }

    /**
     * return true if port is lag member
     */
    public boolean isPortLAGmember(CEthAid ethAid) {
        if (getMetaLightNE().getEthernetPort(ethAid) != null) {
            EthernetPort port = getMetaLightNE().getEthernetPort(ethAid);
            // A LAG AID whose prefix is NONE means the port belongs to no LAG, the same as a null
            // LAG.
            if (port.getLAG() != null && !port.getLAG().getPrefix().equals(AIDPrefix.NONE)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public String getTID() {
        return getMetaLightNE().getSystemParams().getTID();
    }


    @Override
    public boolean performEdit() {
        // Sends all the system param changes made through the setters in one edit; it always
        // reports success.
        getMetaLightNE().getSystemParams().doEditSystemProten(false);
        return true;
    }


    @Override
    public Object[] getTitleParams() {
        // Title arguments in order: the node configuration, then the TID.
        return new Object[]{getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID()};
    }
}
