/*
 * Root L2CP entity of an NE: at construction it builds a set of reserved MAC entries (L2CPMAC),
 * chosen by the NE's Cisco transparency and tunnel-by-MAC support. After initL2CPMacPorts loads
 * each entry's ports, the query methods scan those port entries by port AID, egress port or VLAN
 * id. Each query returns the first match in the set's iteration order, or null when nothing
 * matches. It also stores the valid-port array that L2CPMAC.initAllPorts writes.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IL2CP;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.L2CPHandlerType;
import com.zalvaLix.mlenum.L2CPProtocol;
import com.zalvaLix.pcgui.GlobalResources;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class represents a top level node of L2CP under {@link MetaLightNE}.
 * Underneath it, exist the List of valid Ports ({@link #setValidPorts(com.dalmetro.mlenum.CAid[])} and
 * {@link #getValidPorts()}, and the {@link com.zalvaLix.metalight.L2CPMAC} MAC addresses
 * {@link #getAllMACAdresses()}.
 * <p/>
 * The next logical entity is {@link com.zalvaLix.metalight.L2CPPort}
 */
public class L2CP
        extends ConfigurableAgentEntity
        implements IL2CP {

    /**
     * ISL MAC Address, added when Cisco MAC transparency is supported.
     */
    public static final String CISCO_MAC_ADDRESS = "01-00-0C-00-00-00";
    /**
     * CDP MAC Address.
     */
    public static final String CISCO_MAC_ADDRESS_CDP = "01-00-0C-CC-CC-CC";
    /**
     * PVST MAC Address.
     */
    public static final String CISCO_MAC_ADDRESS_PVST = "01-00-0C-CC-CC-CD";
    /**
     * LLDP Multicast MAC Address.
     */
    public static final String LLDP_MULTICAST_MAC_ADDRESS = "01-80-C2-00-00-0E";

    /**
     * set of the L2CPMAC objects.
     */
    private final HashSet macAddreses;

    /**
     * Per-instance property map. Nothing in this class fills it, and destroy clears it.
     */
    private final Map properties;

    /**
     * Stays null until setValidPorts is called; L2CPMAC.initAllPorts sets it through the NE's
     * L2CP.
     */
    private CAid[] validPorts = null;


    /**
     * Passes a null AID to the base class, so this entity has no AID of its own. The MAC set is
     * built here, so the NE's support flags are read once, at construction.
     */
    public L2CP(MetaLightNE ne) {
        super(null, ne);
        macAddreses = new HashSet();
        properties = new HashMap();
        initMACAddreses();
    }

    /**
     * Narrows the inherited ne reference to MetaLightNE with an unchecked cast.
     */
    public MetaLightNE getMetaLightNE(){
        return (MetaLightNE)ne;
    }

    /**
     * Fills the set with the reserved L2CP MAC addresses supported by the NE.
     */
    private void initMACAddreses() {
        // Cleared first so the set holds only what this pass adds.
        macAddreses.clear();

        // Cisco entries are added only with CISCO_MAC_TRANSPARENCY support. With
        // L2CP_TUNNEL_BY_MAC support, three separate entries (ISL, CDP, PVST) are added; without
        // it, one entry under CISCO_MAC_ADDRESS is added, with a description chosen by model.
        if (ne.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY)) {

            if (ne.isSupported(com.dalmetro.version.SupportItem.L2CP_TUNNEL_BY_MAC)) {
                macAddreses.add(new L2CPMAC(getMetaLightNE(), CISCO_MAC_ADDRESS, null,
                        GlobalResources.getLocalString("L2CPMAC.Description.ISL")));
                macAddreses.add(new L2CPMAC(getMetaLightNE(), CISCO_MAC_ADDRESS_CDP, null,
                        GlobalResources.getLocalString("L2CPMAC.Description.CDP")));
                macAddreses.add(new L2CPMAC(getMetaLightNE(), CISCO_MAC_ADDRESS_PVST, null,
                        GlobalResources.getLocalString("L2CPMAC.Description.PVST")));
            } else {
	        // Same MAC as the other branch; only the localized description differs when the
	        // product reports isModelx300.
	        if (ne.getIProductSupport().isModelx300()) {
	                macAddreses.add(new L2CPMAC(getMetaLightNE(), CISCO_MAC_ADDRESS, null,
	                        GlobalResources.getLocalString("L2CPMAC.Description.CISCOSDUxx")));
	       	} else {
	                macAddreses.add(new L2CPMAC(getMetaLightNE(), CISCO_MAC_ADDRESS, null,
	                        GlobalResources.getLocalString("L2CPMAC.Description.CISCO")));
	        }

            }

        }
        // The standard entries below are added on every NE, whatever the Cisco branch did.
        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-00", null,
                GlobalResources.getLocalString("L2CPMAC.Description.00")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-01", null,
                GlobalResources.getLocalString("L2CPMAC.Description.01")));

        // Three entries share 01-80-C2-00-00-02 and differ only by protocol (LACP, OAM, UNKNOWN).
        // The protocol is what separates their refresh and INIT commands.
        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-02",
                L2CPProtocol.LACP,
                GlobalResources.getLocalString("L2CPMAC.Description.02.LACP")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-02",
                L2CPProtocol.OAM,
                GlobalResources.getLocalString("L2CPMAC.Description.02.OAM")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-02",
                L2CPProtocol.UNKNOWN,
                GlobalResources.getLocalString("L2CPMAC.Description.02.UNKNOWN")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-03", null,
                GlobalResources.getLocalString("L2CPMAC.Description.03")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-04", null,
                GlobalResources.getLocalString("L2CPMAC.Description.04")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-05", null,
                GlobalResources.getLocalString("L2CPMAC.Description.05")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-06", null,
                GlobalResources.getLocalString("L2CPMAC.Description.06")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-07", null,
                GlobalResources.getLocalString("L2CPMAC.Description.07")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-08", null,
                GlobalResources.getLocalString("L2CPMAC.Description.08")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-09", null,
                GlobalResources.getLocalString("L2CPMAC.Description.09")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-0A", null,
                GlobalResources.getLocalString("L2CPMAC.Description.0A")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-0B", null,
                GlobalResources.getLocalString("L2CPMAC.Description.0B")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-0C", null,
                GlobalResources.getLocalString("L2CPMAC.Description.0C")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-0D", null,
                GlobalResources.getLocalString("L2CPMAC.Description.0D")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-0E", null,
                GlobalResources.getLocalString("L2CPMAC.Description.0E")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-0F", null,
                GlobalResources.getLocalString("L2CPMAC.Description.0F")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-10", null,
                GlobalResources.getLocalString("L2CPMAC.Description.10")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-20", null,
                GlobalResources.getLocalString("L2CPMAC.Description.20")));

        macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-21", null,
                GlobalResources.getLocalString("L2CPMAC.Description.21")));

    }

    /**
     * Retrieve command with verb RTRV and modifier L2CP, and no AID set, since this entity has
     * none.
     */
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd;

        cmd =
                new MetaLightCommand(
                        CommandVerb.RTRV,
                        CommandModifier.L2CP);

        return cmd;
    }

    /**
     * No update command exists for this entity, so null is returned.
     */
    protected MetaLightCommand getUpdateCommand() {
        MetaLightCommand cmd = null;

        return cmd;
    }


    public Map getProperties() {
        return properties;
    }

    /**
     * get all default MAC addresses
     */
    public Set getAllMACAdresses() {
        // Returns the live set, not a copy, so changes made by a caller affect every lookup in
        // this class.
        return macAddreses;
    }

    /**
     * Stores the caller's array as is; it is replaced each time a MAC loads its ports.
     */
    public void setValidPorts(CAid[] ports) {
        this.validPorts = ports;
    }

    /**
     * Returns the stored array itself, or null before any port load.
     */
    public CAid[] getValidPorts() {
        return validPorts;
    }

    /**
     * @param mac - MAC address in string form
     * @return L2CPMAC, null if not found
     */
    public L2CPMAC getL2CPMAC(String mac) {
        // Linear scan over the set by string equality with getMACAddressString. For
        // 01-80-C2-00-00-02 several entries can match, and which one comes back depends on HashSet
        // iteration order.
        Iterator iter = macAddreses.iterator();
        while (iter.hasNext()) {
            L2CPMAC l2cpmac = (L2CPMAC) iter.next();
            if (l2cpmac.getMACAddressString().equals(mac))
                return l2cpmac;
        }

        return null;
    }

    /**
     * @return L2CPMAC for the CISCO_MAC_ADDRESS constant,
     *         null if not found
     */
    public L2CPMAC getL2CpCiscoMAC() {
        // Matches CISCO_MAC_ADDRESS, which is present only when the NE supports Cisco MAC
        // transparency; otherwise the scan ends with null.
        Iterator iter = macAddreses.iterator();
        while (iter.hasNext()) {
            L2CPMAC l2cpmac = (L2CPMAC) iter.next();
            if (l2cpmac.getMACAddressString().equals(CISCO_MAC_ADDRESS))
                return l2cpmac;
        }

        return null;
    }

    /**
     * @return L2CPMAC for the CISCO_MAC_ADDRESS constant,
     *         null if not found
     */
    public L2CPMAC getL2CpCiscoMacISL() {
        // Matches CISCO_MAC_ADDRESS, the entry that carries the ISL description when tunnel-by-MAC
        // is supported.
        Iterator iter = macAddreses.iterator();
        while (iter.hasNext()) {
            L2CPMAC l2cpmac = (L2CPMAC) iter.next();
            if (l2cpmac.getMACAddressString().equals(CISCO_MAC_ADDRESS))
                return l2cpmac;
        }

        return null;
    }

    /**
     * @return L2CPMAC for the CISCO_MAC_ADDRESS_CDP constant,
     *         null if not found
     */
    public L2CPMAC getL2CpCiscoMacCDP() {
        // Finds the CDP entry, which is added only when both Cisco transparency and tunnel-by-MAC
        // are supported.
        Iterator iter = macAddreses.iterator();
        while (iter.hasNext()) {
            L2CPMAC l2cpmac = (L2CPMAC) iter.next();
            if (l2cpmac.getMACAddressString().equals(CISCO_MAC_ADDRESS_CDP))
                return l2cpmac;
        }

        return null;
    }


    /**
     * @return L2CPMAC for the CISCO_MAC_ADDRESS_PVST constant,
     *         null if not found
     */
    public L2CPMAC getL2CpCiscoMacPVST() {
        // Finds the PVST entry, which is added under the same two support conditions as CDP.
        Iterator iter = macAddreses.iterator();
        while (iter.hasNext()) {
            L2CPMAC l2cpmac = (L2CPMAC) iter.next();
            if (l2cpmac.getMACAddressString().equals(CISCO_MAC_ADDRESS_PVST))
                return l2cpmac;
        }

        return null;
    }


    /**
     * Empties the MAC set and the property map before the base teardown. Afterwards every lookup
     * here returns null, and initL2CPMacPorts does nothing.
     */
    public void destroy() {
        macAddreses.clear();
        properties.clear();
        super.destroy();
    }

    /**
     * @param aid - AID Port
     * @return the first MAC whose entry for this port has a behavior type
     *         that is neither DISCARD nor PEER, null if there is none
     */
    public L2CPMAC isPortNotDropNotPeer(CAid aid) {
        // MACs whose ports are not loaded yet (null array) are skipped. Behavior types are
        // compared by getValue rather than by identity.
        Iterator iter = macAddreses.iterator();
        while (iter.hasNext()) {
            L2CPMAC l2cpmac = (L2CPMAC) iter.next();
            L2CPPort[] l2CPPort = l2cpmac.getPorts();
            if (l2CPPort != null) {
                for (int i = 0; i < l2CPPort.length; i++) {
                    // Only the entry whose AID equals aid is tested. Other ports of the same MAC
                    // do not affect the result.
                    if (l2CPPort[i] != null && l2CPPort[i].getAid().equals(aid))
                        if (!l2CPPort[i].getBehaviorType().getValue().equals(L2CPHandlerType.DISCARD.getValue()) &&
                                !l2CPPort[i].getBehaviorType().getValue().equals(L2CPHandlerType.PEER.getValue())) {
                            return l2cpmac;
                        }
                }
            }
        }

        return null;
    }

    /**
     * for every MAC in macAddreses set get allports
     */

    public void initL2CPMacPorts() {
        // Each call may only queue work on the TL1 worker when made from the event thread. Each
        // MAC load also overwrites validPorts, so the final value comes from whichever MAC loads
        // last.
        Iterator iter = macAddreses.iterator();
        while (iter.hasNext()) {
            L2CPMAC l2cpmac = (L2CPMAC) iter.next();
            l2cpmac.initAllPorts();
        }
    }

    /**
     * Looks up the behavior type that mac records for port aid.
     */
    public L2CPHandlerType getL2CPHandlerType(L2CPMAC mac, CAid aid) {
        L2CPPort[] l2CPPort = mac.getPorts();
        if (l2CPPort != null) {
            for (int i = 0; i < l2CPPort.length; i++) {
                if (l2CPPort[i] != null && l2CPPort[i].getAid().equals(aid))
                    return l2CPPort[i].getBehaviorType();
            }
        }
        // The default when ports are not loaded or no entry has this AID. For example, a MAC whose
        // port array is still null yields DISCARD for any port.
        return L2CPHandlerType.DISCARD;
    }

    /**
     * Returns the first MAC with a port entry whose egress port string equals aid.toString(), or
     * null if there is none.
     */
    public L2CPMAC isPortEgress(CAid aid) {
        Iterator iter = macAddreses.iterator();
        while (iter.hasNext()) {
            L2CPMAC l2cpmac = (L2CPMAC) iter.next();
            L2CPPort[] l2CPPort = l2cpmac.getPorts();
            if (l2CPPort != null) {
                for (int i = 0; i < l2CPPort.length; i++) {
                    // Entries with no egress port are skipped. The egress port is kept as a
                    // String, so the match is textual.
                    if (l2CPPort[i] != null &&
                            l2CPPort[i].getEgPort() != null &&
                            l2CPPort[i].getEgPort().equals(aid.toString())) {
                        return l2cpmac;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first MAC with a port entry whose VLAN id equals vid, or null if there is none.
     */
    public L2CPMAC isVLANAssignedToMAC(int vid) {
        Iterator iter = macAddreses.iterator();
        while (iter.hasNext()) {
            L2CPMAC l2cpmac = (L2CPMAC) iter.next();
            L2CPPort[] l2CPPort = l2cpmac.getPorts();
            if (l2CPPort != null) {
                for (int i = 0; i < l2CPPort.length; i++) {
                    // A null VLAN id never matches. Otherwise the comparison is by int value, so
                    // vid 100 matches an Integer holding 100.
                    if (l2CPPort[i] != null &&
                            l2CPPort[i].getVId() != null &&
                            l2CPPort[i].getVId().intValue() == vid) {
                        return l2cpmac;
                    }
                }
            }
        }
        return null;
    }

}
