/*
 * Mirrors the OAM state of one Ethernet port on a network element. That state covers the local
 * enable, operating and loopback status, the peer's vendor, version, mode, MAC and capabilities,
 * and the configured mode and timeout. Each field is tied to an OamEfmProperty key in a lazily
 * built class-wide map. Values are read with RTRV-OAM-PORT and written via setters and
 * ED-OAM-PORT, both addressed to the port AID. An inner autonomous client refreshes the object on
 * OAM reports for this NE and port. Loopback methods judge availability from cached status and
 * send OPR or RLS RLPBK commands.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IOamEfm;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.OamEfmProperty;
import com.belreNex.mlenum.Lpbk;
import com.belreNex.mlenum.LpbkStatus;
import com.belreNex.mlenum.OamEfmMode;
import com.belreNex.mlenum.OamEfmOperateStatus;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Class OamEfm - OAM Ethernet (802.3ah)
 */
public final class OamEfm extends ConfigurableAgentEntity implements IOamEfm {

    // Members
    private BoolYN enabled;
    private OamEfmOperateStatus operateStatus;
    private LpbkStatus loopbackStatus;
    private String peerVendor;
    private String peerUid;
    private Integer peerVersion;
    private Integer peerMaxPdu;
    private OamEfmMode peerMode;
    private String peerMac;
    private BoolYN peerCapabilityUni;
    private BoolYN peerCapabilityLoopback;
    private BoolYN peerCapabilityEvent;
    private BoolYN peerCapabilityVar;
    /**
     * A separate object, so the dispatcher holds this client rather than the entity. The same
     * instance must be passed to both addClient and deleteClient.
     */
    private AutonomousClient clientOamEfm = new AutonomousClient() {
        public void notifyNewAutonomous(TL1Autonomous msg) {
            // An accepted report only sets the inherited entityChanged flag and re-reads the whole
            // port; the message content itself is not parsed.
            entityChanged = true;
            refresh();
        }

        public boolean accept(TL1Autonomous msg) {
            // Only OAM reports whose SID equals this NE's TID pass. The AIDs are then compared by
            // string form, so distinct objects naming the same port match, and a missing AID on
            // either side rejects the report.
            if (msg.getSid().equals(getMetaLightNE().getTID()) &&
                    msg.getReport().equals(AutonomousReport.OAM)) {
                CAid reportAid = (CAid) msg.getLine().getPropertyValue(Property.ENTITY_VER);
                if ((reportAid != null) && (getAid() != null)
                        && (getAid().toString().equals(reportAid.toString()))) {
                    // return true if port aid equal
                    return true;
                }
            }
            return false;
        }
    };
    private OamEfmMode efmMode;
    private Integer timeOut;

    // Class fields
    private static Map<Property, String> properties;

    private void initProperties() {
        try {
            properties = new HashMap<Property, String>();
            associateProperty(properties, OamEfmProperty.ENABLE, "enabled");
            associateProperty(properties, OamEfmProperty.OPERATE_STATUS, "operateStatus");
            associateProperty(properties, OamEfmProperty.LPBKSTATUS, "loopbackStatus");
            associateProperty(properties, OamEfmProperty.PEERVENDOR, "peerVendor");
            associateProperty(properties, OamEfmProperty.PEERUID, "peerUid");
            associateProperty(properties, OamEfmProperty.PEERVER, "peerVersion");
            associateProperty(properties, OamEfmProperty.PEERMAXPDU, "peerMaxPdu");
            associateProperty(properties, OamEfmProperty.PEERMODE, "peerMode");
            associateProperty(properties, OamEfmProperty.PEERMAC, "peerMac");
            associateProperty(properties, OamEfmProperty.PCPBLUNI, "peerCapabilityUni");
            associateProperty(properties, OamEfmProperty.PCPBLLPBK, "peerCapabilityLoopback");
            associateProperty(properties, OamEfmProperty.PCPBLEVENT, "peerCapabilityEvent");
            associateProperty(properties, OamEfmProperty.PCPBLVAR, "peerCapabilityVar");
            associateProperty(properties, OamEfmProperty.MODE, "efmMode");
            associateProperty(properties, OamEfmProperty.TMO, "timeOut");
        } catch (NoSuchFieldException exc) {
            // A NoSuchFieldException is rethrown as the unchecked InternalSoftwareException, so
            // the getProperties call that triggered the build fails.
            throw new InternalSoftwareException("One of the EthernetPort fields not found");
        }
    }

    /**
     * Class Constructor
     */
    public OamEfm(CEthAid aid, MetaLightNE ne) {
        super(aid, ne);
        // Field initializers run before this body, so clientOamEfm is already built when it is
        // registered.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(clientOamEfm);
    }

    public void destroy() {
        // The null checks let teardown reach super.destroy even when the NE's interface or
        // dispatcher is gone. The client removed is the one registered in the constructor.
        if ((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null)
                && (getMetaLightNE().getInterface().getAutonomousDispatcher() != null)) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(clientOamEfm);
        }
        super.destroy();
    }

    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand metalightCommand =
                new MetaLightCommand(CommandVerb.RTRV, CommandModifier.OAM, CommandModifier.PORT);
        // The port AID is set without touching the command's modifiers; the update command below
        // does the same.
        metalightCommand.setAidWithoutChangeModifier(getAid());
        return metalightCommand;
    }

    protected MetaLightCommand getUpdateCommand() {
        MetaLightCommand metalightCommand =
                new MetaLightCommand(CommandVerb.ED, CommandModifier.OAM, CommandModifier.PORT);
        metalightCommand.setAidWithoutChangeModifier(getAid());
        return metalightCommand;
    }

    private static void associateProperty(Map<Property, String> map, Property prop, String fieldName)
            throws NoSuchFieldException {
        map.put(prop, fieldName);
    }

    public Map<Property, String> getProperties() {
        // Built on first use. Later calls, from any instance, return the same map.
        if (properties == null) {
            initProperties();
        }
        return properties;
    }

    public void setEnabled(BoolYN enabled) {
        // Each setter passes the field name registered in initProperties to addSetCall, so these
        // names must stay in step with that map.
        addSetCall("enabled", enabled);
    }

    public void setLoopbackStatus(LpbkStatus loopbackStatus) {
        addSetCall("loopbackStatus", loopbackStatus);
    }

    public void setOperateStatus(OamEfmOperateStatus operateStatus) {
        addSetCall("operateStatus", operateStatus);
    }

    public void setPeerCapabilityLoopback(BoolYN peerCapabilityLoopback) {
        addSetCall("peerCapabilityLoopback", peerCapabilityLoopback);
    }

    public void setPeerCapabilityUni(BoolYN peerCapabilityUni) {
        addSetCall("peerCapabilityUni", peerCapabilityUni);
    }

    public void setPeerCapabilityVar(BoolYN peerCapabilityVar) {
        addSetCall("peerCapabilityVar", peerCapabilityVar);
    }

    public void setPeerMac(String peerMac) {
        addSetCall("peerMac", peerMac);
    }

    public void setPeerMaxPdu(Integer peerMaxPdu) {
        addSetCall("peerMaxPdu", peerMaxPdu);
    }

    public void setPeerMode(OamEfmMode peerMode) {
        addSetCall("peerMode", peerMode);
    }

    public void setPeerUid(String peerUid) {
        addSetCall("peerUid", peerUid);
    }

    public void setPeerVendor(String peerVendor) {
        addSetCall("peerVendor", peerVendor);
    }

    public void setPeerVersion(Integer peerVersion) {
        addSetCall("peerVersion", peerVersion);
    }

    public void setPeerCapabilityEvent(BoolYN peerCapabilityEvent) {
        addSetCall("peerCapabilityEvent", peerCapabilityEvent);
    }

    public void setEfmMode(StringEnumeration mode) {
        addSetCall("efmMode", mode);
    }

    public void setTimeOut(Integer timeOut) {
        addSetCall("timeOut", timeOut);
    }

    public BoolYN getEnabled() {
        // An unset flag reads as NO, so the enable tests below return false until a retrieval
        // fills it.
        return enabled == null ? BoolYN.NO : enabled;
    }

    public LpbkStatus getLoopbackStatus() {
        return loopbackStatus;
    }

    public OamEfmOperateStatus getOperateStatus() {
        return operateStatus;
    }

    public BoolYN getPeerCapabilityEvent() {
        return peerCapabilityEvent;
    }

    public BoolYN getPeerCapabilityLoopback() {
        return peerCapabilityLoopback;
    }

    public BoolYN getPeerCapabilityUni() {
        return peerCapabilityUni;
    }

    public BoolYN getPeerCapabilityVar() {
        return peerCapabilityVar;
    }

    public String getPeerMac() {
        return peerMac;
    }

    public Integer getPeerMaxPdu() {
        return peerMaxPdu;
    }

    public OamEfmMode getPeerMode() {
        return peerMode;
    }

    public String getPeerUid() {
        return peerUid;
    }

    public String getPeerVendor() {
        return peerVendor;
    }

    public Integer getPeerVersion() {
        return peerVersion;
    }

    public OamEfmMode getEfmMode() {
        return efmMode;
    }

    public Integer getTimeOut() {
        return timeOut;
    }

    public OamEfmMode getDefaultOamEfmMode() {
        // A fixed default that does not depend on the retrieved efmMode.
        return OamEfmMode.PASSIVE;
    }

    private void remoteLoopbackAction(final MetaLightCommand metalightCommand) {
        // Re-run on the TL1 worker when called from the event dispatch thread.
        // no need to set Object Modifier
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                public void run() {
                    remoteLoopbackAction(metalightCommand);
                }
            });
            return;
        }
        // Every command sent this way is addressed to this port's AID. A TL1ErrorException is
        // reported in an error dialog using the OamEfm.ErrorMsg text and is not rethrown.
        metalightCommand.setAidWithoutChangeModifier(getAid());
        try {
            getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
        } catch (TL1ErrorException e) {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("OamEfm.ErrorMsg"));
        }
    }

    public void performOamEfmLoopback() {
        // NOLPBK starts a remote loopback with OPR-RLPBK. Any other status releases one with
        // RLS-RLPBK, naming which loopback to release in the LPBK property.
        if (getLoopbackStatus().equals(LpbkStatus.NOLPBK)) {
            MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.OPR, CommandModifier.RLPBK);
            remoteLoopbackAction(metalightCommand);
        } else {
            MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RLS, CommandModifier.RLPBK);
            metalightCommand.setProperty(OamEfmProperty.LPBK, getReleaseLoopback());
            remoteLoopbackAction(metalightCommand);
        }
        // On the event dispatch thread the loopback command is only queued, so this refresh is
        // requested without waiting for that command to be sent.
        refresh();
    }

    private Lpbk getReleaseLoopback() {
        // RLPBKFROMPEER maps to the matching Lpbk value; any other status, such as RLPBKTOPEER,
        // maps to RLPBKONPEER.
        if (getLoopbackStatus().equals(LpbkStatus.RLPBKFROMPEER)) {
            return Lpbk.RLPBKFROMPEER;
        }
        return Lpbk.RLPBKONPEER;
    }

    public boolean isOamEfmEnabled() {
        return getEnabled().booleanValue();
    }

    public boolean isOamEfmLoopbackEnabled() {
        // this is a test of whether we are able to send or have been 
        // requested to receive a remote OAM-EFM loop-back. 
        // This does not detect whether a loopback is currently activated.
        boolean peerCapability = getPeerCapabilityLoopback() == null ? false : getPeerCapabilityLoopback().booleanValue();
        // Example: enabled YES, peer loopback YES, OPERATIONAL and RLPBKTOPEER gives true. The
        // same values with a loopback status outside the three listed give false, and a disabled
        // port gives false before any status is read.
        return getEnabled().booleanValue() && peerCapability
                && getOperateStatus().equals(OamEfmOperateStatus.OPERATIONAL)
                && (getLoopbackStatus().equals(LpbkStatus.NOLPBK)
                || getLoopbackStatus().equals(LpbkStatus.RLPBKTOPEER)
                || getLoopbackStatus().equals(LpbkStatus.RLPBKFROMPEER));
    }

    public boolean isOamEfmLoopbackActivated() {
        // this is a test if a remote OAM-EFM loopback is currently activated.
        // The query for the loop activation is performed only if we are peers 
        // on the OAM and 802.3ah is in operation.
        return getEnabled().booleanValue() && getOperateStatus().equals(OamEfmOperateStatus.OPERATIONAL)
                && (getLoopbackStatus().equals(LpbkStatus.RLPBKTOPEER)
                || getLoopbackStatus().equals(LpbkStatus.RLPBKFROMPEER));
    }

    public int getMaxOamEfmTimeout() {
        // Fixed upper bound for the OAM timeout, paired with the minimum of 5 below; neither
        // depends on the retrieved timeOut.
        return 30;
    }

    public int getMinOamEfmTimeout() {
        return 5;
    }
}
