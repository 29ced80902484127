/*
 * One reserved L2CP MAC address, optionally narrowed by protocol, together with the per-port
 * entries the NE reports for it. initAllPorts sends the RTRV L2CP command from getRefreshCommand,
 * keyed by the stripped MAC and the protocol when set. It builds an L2CPPort per response line and
 * pushes the port AIDs to the NE's L2CP as its valid ports. performInitAllPorts first sends INIT
 * L2CP for AID ALL, then reloads. Both hop from the Swing event thread to the TL1 worker.
 * getPortAIDs and both configuration checks read ports, so they need a completed load first.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.MACAddress;
import com.zalvaLix.formatter.properties.L2CPProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.L2CPProtocol;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class represents a reserved L2CP MAC address, like:
 * 01-80-C2-00-00-00
 * with an optional protocol and a description.
 *
 * OAM and LACP share the same MAC address "01-80-C2-00-00-02".
 * Holds the list of {@link com.zalvaLix.metalight.L2CPPort} entries of this MAC.
 */
public class L2CPMAC
        extends ConfigurableAgentEntity {

    /**
     * Package-private state. ports stays null until initAllPorts completes.
     */
    MACAddress macAddress = null;
    L2CPProtocol protocol = null;
    String description = null;
    L2CPPort[] ports = null;


    /**
     * Static, so every instance returns the same map; nothing in this class fills it.
     */
    private static final Map properties =
            new HashMap();

    public L2CPMAC(CAid aid, MetaLightNE ne) {
        super(aid, ne);
    }

    /**
     * Passes a null AID to the base class; the MAC string is parsed into a MACAddress at once.
     */
    public L2CPMAC(MetaLightNE ne, String macAddress, L2CPProtocol protocol, String description) {
        super(null, ne);

        setMACAddress(macAddress);
        setProtocol(protocol);
        setDescription(description);
    }

    /**
     * Queries all L2CP ports related to this MAC address
     */
    public void initAllPorts() {

        // When called on the Swing event thread, the method re-posts itself to the TL1 worker and
        // returns, so the query is sent from the worker instead.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().
                    getNetworkElement().getTL1Worker().
                    invokeLater(
                            new Runnable() {
                                public void run() {
                                    initAllPorts();
                                }
                            });
            return;
        }


        MetaLightCommand cmd = getRefreshCommand();

        // Cleared before the query, so if executeCommand throws, ports stays null rather than
        // keeping the previous entries.
        ports = null;
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        // One entry per response line, index-aligned with validPorts. For example, a 4-line
        // response yields 4 L2CPPort objects and a 4-element AID array.
        ports = new L2CPPort[resp.getLines().length];
        CAid[] validPorts = new CAid[resp.getLines().length];
        for (int i = 0; i < resp.getLines().length; i++) {
            // Each line's ENTITY value is cast to CAid, and the new port is tied back to this MAC
            // as its parent.
            CAid aidPort = (CAid) resp.getLines()[i].getEthPropertyValue(L2CPProperty.ENTITY);
            ports[i] = new L2CPPort(aidPort, (MetaLightNE) ne, this);
            validPorts[i] = aidPort;
	    // Copies the line's values into the port through the port's own property map.
	    resp.getLines()[i].applyProperties(ports[i], ports[i].getProperties());
        }
        // Replaces the NE-wide valid-port list with this MAC's ports only.
        getMetaLightNE().getL2CP().setValidPorts(validPorts);

    }


    public String getMACAddressString() {
        return macAddress.toString();
    }

    public MACAddress getMACAddress() {
        return macAddress;
    }

    public void setMACAddress(String macAddress) {
        this.macAddress = new MACAddress(macAddress, true);
    }

     public void setMACAddress(MACAddress macAddress) {
        this.macAddress = macAddress;
    }

    public L2CPProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(L2CPProtocol protocol) {
        this.protocol = protocol;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String newDescription) {
        this.description = newDescription;

    }

    public L2CPPort[] getPorts() {
        return ports;
    }

    /**
     * Throws if ports is not loaded. Each AID is cast to CEthAid, and the result is index-aligned
     * with getPorts.
     */
    public CEthAid[] getPortAIDs() {
        CEthAid[] portAIDs = new CEthAid[ports.length];
        for (int i = 0; i < portAIDs.length; i++) {
            portAIDs[i] = (CEthAid) ports[i].getAid();
        }
        return portAIDs;
    }


    public void performInitAllPorts() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().
                    getNetworkElement().getTL1Worker().
                    invokeLater(
                            new Runnable() {
                                public void run() {
                                    performInitAllPorts();
                                }
                            });
            return;
        }

        MetaLightCommand cmd;
        cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2CP);
        // Same keys as the refresh command, with verb INIT instead. The AID ALL is then set
        // without changing the modifier.
        cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(macAddress));
        if (getProtocol() != null) {
            cmd.setProperty(L2CPProperty.PROTOCOL, getProtocol());
        }

        cmd.setAidWithoutChangeModifier(Aid.valueOf(AIDType.ALL.toString()));
        ne.getInterface().executeCommand(cmd.createTL1Command());
	
	// Reloads straight after the INIT so ports matches what the NE now holds; this code already
	// runs on the worker, so the call proceeds directly.
	initAllPorts();

    }

    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd;

        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2CP);
        cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(this.getMACAddress()));
        if (getProtocol() != null) {
            cmd.setProperty(L2CPProperty.PROTOCOL, this.getProtocol());
        }

        return cmd;
    }

    protected MetaLightCommand getUpdateCommand() {
        return null;
    }

    public Map getProperties() {
        return properties;
    }

    /**
     * Returns false when some loaded port already has the same egress port, VLAN id and tag, all
     * non-null. For example, with egress port X, VLAN 10 and tag T, one matching entry gives
     * false, while a different tag keeps true. A null argument never matches.
     */
    public boolean isValidConfiguration(String egPort, Integer vidOut, String tagOut) {

        for (int i = 0; i < ports.length; i++) {
            if (ports[i].getEgPort() != null && ports[i].getEgPort().equals(egPort)) {
                if (ports[i].getVId() != null && ports[i].getVId().equals(vidOut))
                    if (ports[i].getTag() != null && ports[i].getTag().equals(tagOut))
                        return false;
            }
        }
        return true;
    }

    /**
     * Same rule, but the third key compares the port's outgoing MAC, through its toString, with
     * magOut.
     */
    public boolean isValidConfigurationforMac(String egPort, Integer vidOut, String magOut) {
        for (int i = 0; i < ports.length; i++) {
            if (ports[i].getEgPort() != null && ports[i].getEgPort().equals(egPort)) {
                if (ports[i].getVId() != null && ports[i].getVId().equals(vidOut))
                    if (ports[i].getMacOut() != null && ports[i].getMacOut().toString().equals(magOut))
                        return false;
            }
        }
        return true;
    }

}
