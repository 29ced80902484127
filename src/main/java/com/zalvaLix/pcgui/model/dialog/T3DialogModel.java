package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.zalvaLix.metalight.COClock;
import com.zalvaLix.metalight.Clock;
import com.zalvaLix.metalight.PortsGroup;
import com.zalvaLix.metalight.T1Channel;
import com.zalvaLix.metalight.T3Port;
import com.zalvaLix.mlenum.DS3FormatSignal;
import com.zalvaLix.mlenum.DS3LBO;
import com.zalvaLix.mlenum.DS3LineCode;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.pcgui.model.DualDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * Offers the model implementation for the T3 port dialog.
 */
public class T3DialogModel extends DualDialogModel {

    /** the representative of the T3 port to manage operations over multiple entities */
    PortsGroup handler;

    /**
     * Initializes the model with the attributes from the view.
     */
    @Override
    public void initFromView(ConfigView view) {
        // The base class must run first so that ne and entities are set before the handler is
        // built from them.
        super.initFromView(view);
        handler = new PortsGroup(ne);
        handler.setEntities(entities);
    }

    /**
     * Initializes the peer model from the model.
     */
    @Override
    public void initPeerModel(DualDialogModel peermodel) {
        super.initPeerModel(peermodel);
        ((T3DialogModel)peermodel).handler = new PortsGroup(peermodel.getMetaLightNE());
        ((T3DialogModel)peermodel).handler.setEntities(peermodel.getEntities());
    }
    /**
     * Performs the actual updating of T3 port.
     */
    @Override
    public boolean performEdit() {
        // Always reports success; any failure inside the handler update does not reach the caller
        // through this value.
        handler.update();
        return true;
    }
    /**
     * Forces the handler to be an exact representative of the model enabled attribute.
     */
    @Override
    public void setEnabled(Boolean b) {
        // The handler is updated before the field so that the port group and the model never
        // disagree on the enabled state.
        handler.setEnabled(b);
        enabled = b;
    }
    /**
     * Returns the common ATM scrambler among the port entities if any.
     */
    public Boolean getATMScrambler() {
        Boolean ret = null;
        for (int i = 0; i < entities.length; i++) {
            T3Port port = (T3Port)entities[i];
            // A disabled port counts as TRUE, so it never breaks agreement with enabled ports that
            // have the scrambler on.
            Boolean scrambler = port.isDisabled() ? Boolean.TRUE : port.getATMScrambler();
            // The first port sets the result: its own value if enabled, otherwise TRUE. Returns
            // null on an empty entity array or on any disagreement, for example enabled ports with
            // TRUE and FALSE.
            if (ret == null)
                ret = port.isEnabled() ? scrambler : Boolean.TRUE;
            else if (ret != scrambler && (port.isEnabled() || ret == Boolean.FALSE)) {
                ret = null;
                break;
            }
        }
        return ret;
    }
    /**
     * Returns the common ATM HEC coset setting among the port entities if any.
     */
    public Boolean getATMHECCOSet() {
        Boolean ret = null;
        for (int i = 0; i < entities.length; i++) {
            T3Port port = (T3Port)entities[i];
            // Same agreement rule as the scrambler: a disabled port counts as TRUE and null means
            // mixed values.
            Boolean heccoset = port.isDisabled() ? Boolean.TRUE : port.getATMHECCOSet();
            if (ret == null)
                ret = port.isEnabled() ? heccoset : Boolean.TRUE;
            else if (ret != heccoset && (port.isEnabled() || ret == Boolean.FALSE)) {
                ret = null;
                break;
            }
        }
        return ret;
    }
    /**
     * Returns true if there are active connections for the T3 ports.
     * Connections can be stand-alone connections, or they can be the sub-connections of the parent bundle.
     */
    public boolean hasActiveConnections() {
        for (int i = 0; i < entities.length; i++) {
            T3Port port = (T3Port)entities[i];
            // Ports that are not enabled are skipped, so a selection with only disabled ports
            // reports no active connections.
            if (port.isEnabled() && hasActiveConnections(port))
                return true;
        }
        return false;
    }
    /**
     * Returns true if there are enabled connections for the T3 ports.
     * Connections can be stand-alone connections, or they can be the sub-connections of the parent bundle.
     */
    public boolean hasConnections() {
        // Only a CO element can hold connections, so any other element returns false without
        // checking the ports.
        if (!isCO())
            return false;

        for (int i = 0; i < entities.length; i++) {
            T3Port port = (T3Port)entities[i];
            if (port.isEnabled() && hasConnections(port))
                return true;
        }
        return false;
    }
    /**
     * Returns true if specified line code could affect T3 ports when changed.
     * Affect means suspending the service.
     * @param newCode the new line code to check. If it is different from the existing value there is an effect.
     */
    public boolean willAffectByLineCodeChange(DS3LineCode newCode) {
        for (int i = 0; i < entities.length; i++) {
            T3Port port = (T3Port)entities[i];
            // A change counts only when the dialog is setting the ports enabled (a null tri-state
            // counts as not), the code differs and the port carries traffic.
            if (isSetEnabled() != null && isSetEnabled() && newCode != port.getLineCode() && hasActiveConnections(port))
                return true;
        }
        return false;
    }
    /**
     * Returns true if specified framing mode could affect T3 ports when changed.
     * Affect means suspending the service.
     * @param newFraming the new framing mode to check. If it is different from the existing value there is an effect.
     */
    public boolean willAffectByFramingChange(DS3FormatSignal newFraming) {
        for (int i = 0; i < entities.length; i++) {
            T3Port port = (T3Port)entities[i];
            // Same rule as the line-code check, comparing the new framing against the port's
            // current format.
            if (isSetEnabled() != null && isSetEnabled() && newFraming != port.getFTM() && hasActiveConnections(port))
                return true;
        }
        return false;
    }
    /**
     * Returns true if there are active connections for the port.
     * Connections can be stand-alone connections, or they can be the sub-connections of the parent bundle.
     */
    private boolean hasActiveConnections(T3Port port) {
        // Connections are looked up on the CO of the pair, which must be logged in; otherwise the
        // result is false.
        ICOMetaLightNE co = ne.getPair().getCO();
        if (co != null && co.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
            // In channelized mode the port carries 28 T1 sub-connections, numbered 1 to 28. Any
            // one enabled and not suspended makes the port active.
            if (co.getISystemParams().getDS3Type() == DS3Type.CHANN) {
                for (int i = 0; i < DSFacilityAid.NOF_T1_CHANNS; i++) {
                    IConnection conn = co.getConnection(DSFacilityAid.T1(port.getPortIndex(), i + 1));
                    // A null suspended flag does not count as active; only an explicit FALSE does.
                    if (conn != null && conn.isEnabled() && conn.getIsSuspended() == Boolean.FALSE)
                        return true;
                }
            } else {
                IConnection conn = co.getConnection((DSFacilityAid)port.getAid());
                if (conn != null && conn.isEnabled() && conn.getIsSuspended() == Boolean.FALSE)
                    return true;
            }
        }
        return false;
    }
    /**
     * Returns true if there are enabled connections for the port.
     * Connections can be stand-alone connections, or they can be the sub-connections of the parent bundle.
     */
    private boolean hasConnections(T3Port port) {
        ICOMetaLightNE co = ne.getPair().getCO();
        if (co != null && co.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
            if (co.getISystemParams().getDS3Type() == DS3Type.CHANN) {
                for (int i = 0; i < DSFacilityAid.NOF_T1_CHANNS; i++) {
                    IConnection conn = co.getConnection(DSFacilityAid.T1(port.getPortIndex(), i + 1));
                    // Unlike the active check, this ignores the suspended flag, so a suspended but
                    // enabled connection still counts.
                    if (conn != null && conn.isEnabled())
                        return true;
                }
            } else {
                IConnection conn = co.getConnection((DSFacilityAid)port.getAid());
                if (conn != null && conn.isEnabled())
                    return true;
            }
        }
        return false;
    }

    public void setLBO(DS3LBO lbo) {
        handler.setLBO(lbo);
    }
    public void setFMT(DS3FormatSignal fs) {
        handler.setFMT(fs);
    }
    public void setLineCode(DS3LineCode lc) {
        handler.setLineCode(lc);
    }

    @Override
    public Object[] getInnerTitleParams() {
        // With several ports selected the title names only the TID; a single selection also adds
        // that port's aid.
        return isMultiple() ?
                new Object[] {ne.getTID()} :
                new Object[] {ne.getTID(), entities[0].getAid()};
    }

    public DS3Type getDS3Type() {
        return ne.getSystemParams().getDS3Type();
    }
    public DS3Type getPeerDS3Type() {
        if (isPeerAvailable())
            return peer.getSystemParams().getDS3Type();
        return null;
    }
    public void setATMScrambler(Boolean scrambler) {
       handler.setATMScrambler(scrambler);
    }
    public void setATMHECCOSet(Boolean heccoset) {
       handler.setATMHECCOSet(heccoset);
    }
    public CAid[] getSelectedClockSources() {
        // Index 0 holds the primary clock source and index 1 the secondary; a slot with no
        // matching enabled port stays null.
        CAid[] refs = new CAid[2];
        if (isCO()) {
            Clock clock = ne.getClock();
            for (int i = 0; i < entities.length; i++) {
                T3Port port = (T3Port)entities[i];
                if (port.isEnabled()) {
                    if (clock.getPrimarySource() == port.getAid()) {
                        refs[0] = port.getAid();
                    } else if (clock.getSecondarySource() == port.getAid()) {
                        refs[1] = port.getAid();
                    }
                    if (getDS3Type() == DS3Type.CHANN) {
                        // Runs j from 27 down to 0, giving channel numbers 28 down to 1. A channel
                        // that matches overwrites the port-level match in the same slot.
                        for (int j = DSFacilityAid.NOF_T1_CHANNS; j-- > 0;) {
                            T1Channel channel = ne.getT1Channel(port.getPortIndex(), j + 1);
                            if (clock.getPrimarySource() == channel.getAid()) {
                                refs[0] = channel.getAid();
                            } else if (clock.getSecondarySource() == channel.getAid()) {
                                refs[1] = channel.getAid();
                            }
                        }
                    }
                }
            }
        }
        return refs;
    }
    public COClock getClock() {
        // Only a CO element has a COClock; any other element returns null.
        return isCO() ? (COClock)ne.getClock() : null;
    }
}
