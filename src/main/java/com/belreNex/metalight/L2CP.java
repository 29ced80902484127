/*
 * Keeps the set of reserved L2CP MAC address entries a network element supports, and answers port
 * questions across all of them. The constructor builds the entry set from the element's support
 * items. initL2CPMacPorts and refresh then ask each L2CPMAC to load its ports, and each such load
 * also overwrites validPorts here. The lookup methods scan every entry's ports in the set's
 * iteration order and return the first entry that matches, or null. Entries whose ports are still
 * null, as before their first refresh, are skipped.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IL2CP;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.L2CPHandlerType;
import com.belreNex.mlenum.L2CPProtocol;
import com.belreNex.pcgui.GlobalResources;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class L2CP extends ConfigurableAgentEntity implements IL2CP {
	public static final String CISCO_MAC_ADDRESS = "01-00-0C-00-00-00";
	public static final String CISCO_MAC_ADDRESS_CDP  = "01-00-0C-CC-CC-CC";
	public static final String CISCO_MAC_ADDRESS_PVST = "01-00-0C-CC-CC-CD";
	public static final String LLDP_MULTICAST_MAC_ADDRESS = "01-80-C2-00-00-0E";
	public static final String SSM_PROTOCOL_MAC = "01-80-C2-00-00-02";
	/**
	 * Several entries are added with SSM_PROTOCOL_MAC and differ only in protocol and description,
	 * so the MAC string alone does not identify one entry.
	 */
	private final HashSet<L2CPMAC> macAddreses = new HashSet<L2CPMAC>();
	/**
	 * Each L2CP instance has its own map. destroy() clears only the map of that instance.
	 */
	private final Map<Property, String> properties = new HashMap<Property, String>();
	/**
	 * Set by L2CPMAC.refreshAllPorts to the port aids of that entry's latest retrieve, and null
	 * before any refresh. Each entry's refresh replaces the whole array, so it holds the aids of
	 * whichever entry refreshed last.
	 */
	private CAid[] validPorts = null;
	
	public L2CP(MetaLightNE ne) {
		super(null, ne);
		// initMACAddreses reads support items from ne, so it can only run after the super
		// constructor has stored ne; this entity itself gets a null aid.
		initMACAddreses();
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return (MetaLightNE) ne;
	}

	/**
	 * Clears first so that a repeated call rebuilds the catalog instead of adding to it. The
	 * transparency support item adds three entries when L2CP_TUNNEL_BY_MAC is supported or the
	 * first product check holds. Otherwise it adds a single entry whose description depends on the
	 * model check.
	 */
	private void initMACAddreses() {
		macAddreses.clear();
		if (ne.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY)) {
			if (ne.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC) || ne.getIProductSupport().isSDU4xx()) {
				macAddreses.add(new L2CPMAC(this.getMetaLightNE(), CISCO_MAC_ADDRESS, null, GlobalResources.getLocalString("L2CPMAC.Description.ISL")));
				macAddreses.add(new L2CPMAC(this.getMetaLightNE(), CISCO_MAC_ADDRESS_CDP, null, GlobalResources.getLocalString("L2CPMAC.Description.CDP")));
				macAddreses.add(new L2CPMAC(this.getMetaLightNE(), CISCO_MAC_ADDRESS_PVST, null, GlobalResources.getLocalString("L2CPMAC.Description.PVST")));
			} else if (ne.getIProductSupport().isModelx300()) {
				macAddreses.add(new L2CPMAC(this.getMetaLightNE(), CISCO_MAC_ADDRESS, null, GlobalResources.getLocalString("L2CPMAC.Description.CISCOSDUxx")));
			} else {
				macAddreses.add(new L2CPMAC(this.getMetaLightNE(), CISCO_MAC_ADDRESS, null, GlobalResources.getLocalString("L2CPMAC.Description.CISCO")));
			}
		}
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-00", null,
				GlobalResources.getLocalString("L2CPMAC.Description.00")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-01", null,
				GlobalResources.getLocalString("L2CPMAC.Description.01")));
		// The SSM entry exists only when SSM is supported, but the LACP, OAM and UNKNOWN entries
		// on the same MAC are added in every case; their retrieve, init and edit commands tell
		// them apart through the PROTOCOL property.
		if (ne.isSupported(SupportItem.SSM)) {
			macAddreses.add(new L2CPMAC(this.getMetaLightNE(), SSM_PROTOCOL_MAC, L2CPProtocol.SSM,
					GlobalResources.getLocalString("L2CPMAC.Description.02.SSM")));
		}
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), SSM_PROTOCOL_MAC, L2CPProtocol.LACP,
				GlobalResources.getLocalString("L2CPMAC.Description.02.LACP")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), SSM_PROTOCOL_MAC, L2CPProtocol.OAM,
				GlobalResources.getLocalString("L2CPMAC.Description.02.OAM")));

		// When both model and version checks pass, the UNKNOWN entry only gets a different
		// description text; its MAC and protocol are the same in either branch.
		if (ne.getIProductSupport().isModel650S() && ne.getIProductSupport().isTl1VerSupport_7_0andUp()) {
			macAddreses.add(new L2CPMAC(this.getMetaLightNE(), SSM_PROTOCOL_MAC, L2CPProtocol.UNKNOWN,
					GlobalResources.getLocalString("L2CPMAC.Description.02.UNKNOWN_SUB_2_4_9")));
		}
		else{
			macAddreses.add(new L2CPMAC(this.getMetaLightNE(), SSM_PROTOCOL_MAC, L2CPProtocol.UNKNOWN,
					GlobalResources.getLocalString("L2CPMAC.Description.02.UNKNOWN")));
		}
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-03", null,
				GlobalResources.getLocalString("L2CPMAC.Description.03")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-04", null,
				GlobalResources.getLocalString("L2CPMAC.Description.04")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-05", null,
				GlobalResources.getLocalString("L2CPMAC.Description.05")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-06", null,
				GlobalResources.getLocalString("L2CPMAC.Description.06")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-07", null,
				GlobalResources.getLocalString("L2CPMAC.Description.07")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-08", null,
				GlobalResources.getLocalString("L2CPMAC.Description.08")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-09", null,
				GlobalResources.getLocalString("L2CPMAC.Description.09")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-0A", null,
				GlobalResources.getLocalString("L2CPMAC.Description.0A")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-0B", null,
				GlobalResources.getLocalString("L2CPMAC.Description.0B")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-0C", null,
				GlobalResources.getLocalString("L2CPMAC.Description.0C")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-0D", null,
				GlobalResources.getLocalString("L2CPMAC.Description.0D")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), LLDP_MULTICAST_MAC_ADDRESS, null,
				GlobalResources.getLocalString("L2CPMAC.Description.0E")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-0F", null,
				GlobalResources.getLocalString("L2CPMAC.Description.0F")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-10", null,
				GlobalResources.getLocalString("L2CPMAC.Description.10")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-20", null,
				GlobalResources.getLocalString("L2CPMAC.Description.20")));
		macAddreses.add(new L2CPMAC(this.getMetaLightNE(), "01-80-C2-00-00-21", null,
				GlobalResources.getLocalString("L2CPMAC.Description.21")));

	}

	@SuppressWarnings("unused")
	@Override
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = null;
		return cmd;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2CP);
		return cmd;
	}
	
	@Override
	public void refresh() {
		this.refreshL2CPMacPorts();
	}

	@Override
	public Map<Property, String> getProperties() {
		return properties;
	}

	@Override
	public Set<L2CPMAC> getAllMACAdresses() {
		return macAddreses;
	}

	public void setValidPorts(CAid[] ports) {
		this.validPorts = ports;
	}

	public CAid[] getValidPorts() {
		return this.validPorts;
	}

	/**
	 * Compares against getMACAddressString(), so mac must be in the same text form that MACAddress
	 * produces. For SSM_PROTOCOL_MAC several entries match, and the one returned is the first in
	 * HashSet order, not in insertion order.
	 */
	public L2CPMAC getL2CPMAC(String mac) {
		Iterator<L2CPMAC> iter = macAddreses.iterator();
		while (iter.hasNext()) {
			L2CPMAC l2cpmac = iter.next();
			if (l2cpmac.getMACAddressString().equals(mac)) {
				return l2cpmac;
			}
		}
		return null;
	}
	
	/**
	 * Returns null when the element lacks the transparency support item, because no entry with
	 * this MAC is created then.
	 */
	public L2CPMAC getL2CpCiscoMAC() {
		Iterator<L2CPMAC> iter = macAddreses.iterator();
		while (iter.hasNext()) {
			L2CPMAC l2cpmac = iter.next();
			if (l2cpmac.getMACAddressString().equals(L2CP.CISCO_MAC_ADDRESS)) {
				return l2cpmac;
			}
		}
		return null;
	}
	/**
	 * Finds the same CISCO_MAC_ADDRESS entry as getL2CpCiscoMAC.
	 */
	public L2CPMAC getL2CpCiscoMacISL() {
		Iterator<L2CPMAC> iter = macAddreses.iterator();
		while (iter.hasNext()) {
			L2CPMAC l2cpmac = iter.next();
			if (l2cpmac.getMACAddressString().equals(L2CP.CISCO_MAC_ADDRESS)) {
				return l2cpmac;
			}
		}
		return null;
	}
	/**
	 * The CDP and PVST entries are created only in the three-entry branch of initMACAddreses, so
	 * this lookup and the next return null on other products.
	 */
	public L2CPMAC getL2CpCiscoMacCDP() {
		Iterator<L2CPMAC> iter = macAddreses.iterator();
		while (iter.hasNext()) {
			L2CPMAC l2cpmac = iter.next();
			if (l2cpmac.getMACAddressString().equals(L2CP.CISCO_MAC_ADDRESS_CDP)) {
				return l2cpmac;
			}
		}
		return null;
	}
	public L2CPMAC getL2CpCiscoMacPVST() {
		Iterator<L2CPMAC> iter = macAddreses.iterator();
		while (iter.hasNext()) {
			L2CPMAC l2cpmac = iter.next();
			if (l2cpmac.getMACAddressString().equals(L2CP.CISCO_MAC_ADDRESS_PVST)) {
				return l2cpmac;
			}
		}
		return null;
	}
	
	@Override
	public void destroy() {
		// Once the set is cleared, every lookup returns null and refreshL2CPMacPorts has nothing
		// to loop over.
		this.macAddreses.clear();
		properties.clear();
		super.destroy();
	}

	/*
	 * Examines every port of every MAC address and returns the first MAC address
	 * that has a port with the given aid whose handler type is neither DISCARD
	 * nor PEER; returns null if there is none.
	 */
	public L2CPMAC isPortNotDropNotPeer(CAid aid) {
		Iterator<L2CPMAC> iter = macAddreses.iterator();
		while (iter.hasNext()) {
			L2CPMAC l2cpmac = iter.next();
			L2CPPort[] l2CPPort = l2cpmac.getPorts();
			// An entry that has not been refreshed has null ports and is passed over, as are null
			// slots inside the array.
			if (l2CPPort == null) {
				continue;
			} else {
				for (int i = 0; i < l2CPPort.length; i++) {
					if (l2CPPort[i] == null) {
						continue;
					} else {
						// Example: a port with this aid and handler TRANSP makes its entry the
						// result. A matching port with DISCARD or PEER is passed over, and the
						// scan goes on through the remaining ports and entries.
						if (l2CPPort[i].getAid().equals(aid)
								&& (!l2CPPort[i].getBehaviorType().equals(L2CPHandlerType.DISCARD)) && (!l2CPPort[i].getBehaviorType().equals(L2CPHandlerType.PEER))) {
							return l2cpmac;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Each entry sends its own retrieve and each one overwrites validPorts. When all of them have
	 * run, validPorts holds the aids of the entry refreshed last.
	 */
	public void refreshL2CPMacPorts() {
		Iterator<L2CPMAC> iter = macAddreses.iterator();
		while (iter.hasNext()) {
			L2CPMAC l2cpmac = iter.next();
			l2cpmac.refreshAllPorts();
		}
	}

	public void initL2CPMacPorts() {
		Iterator<L2CPMAC> iter = macAddreses.iterator();
		while (iter.hasNext()) {
			L2CPMAC l2cpmac = iter.next();
			l2cpmac.initAllPorts();
		}
		// Each initAllPorts already refreshes its entry in its finally block, so this call
		// retrieves every entry a second time. On the Swing event thread, both the init and
		// refresh calls are queued to the TL1 worker rather than run here.
		refresh();
	}

	/**
	 * Missing data counts as DISCARD. For example, if mac has null ports or no port with this aid,
	 * the result is DISCARD rather than null; otherwise the first port with a matching aid
	 * decides. mac itself must be non-null.
	 */
	public L2CPHandlerType getL2CPHandlerType(L2CPMAC mac, CAid aid) {
		L2CPPort[] l2CPPort = mac.getPorts();
		if (l2CPPort == null) {
			return L2CPHandlerType.DISCARD;
		} else {
			for (int i = 0; i < l2CPPort.length; i++) {
				if (l2CPPort[i] == null) {
					continue;
				} else {
					if (l2CPPort[i].getAid().equals(aid)) {
						return l2CPPort[i].getBehaviorType();
					}
				}
			}
		}

		return L2CPHandlerType.DISCARD;
	}

	/**
	 * Returns the first MAC address that has a port whose egress port is the
	 * given aid, or null if there is none.
	 */
	public L2CPMAC isPortEgress(CAid aid) {
		Iterator<L2CPMAC> iter = macAddreses.iterator();
		while (iter.hasNext()) {
			L2CPMAC l2cpmac = iter.next();
			L2CPPort[] l2CPPort = l2cpmac.getPorts();
			if (l2CPPort == null) {
				continue;
			} else {
				for (int i = 0; i < l2CPPort.length; i++) {
					if (l2CPPort[i] == null || (l2CPPort[i].getEgPort() == null)) {
						continue;
					} else {
						// The egress port is stored as text, so the aid is matched through its
						// toString form; ports with no egress port were skipped just above.
						if (l2CPPort[i].getEgPort().equals(aid.toString())) {
							return l2cpmac;
						}
					}
				}
			}
		}
		return null;
	}

	/*
	 * Returns the first MAC address that has a port using the given VLAN id,
	 * or null if the VLAN is not assigned.
	 */
	public L2CPMAC isVLANAssignedToMAC(int vid) {
		Iterator<L2CPMAC> iter = macAddreses.iterator();
		while (iter.hasNext()) {
			L2CPMAC l2cpmac = iter.next();
			L2CPPort[] l2CPPort = l2cpmac.getPorts();
			if (l2CPPort == null) {
				continue;
			} else {
				for (int i = 0; i < l2CPPort.length; i++) {
					if (l2CPPort[i] == null || (l2CPPort[i].getVId() == null)) {
						continue;
					} else {
						// Unboxing compares the VLAN id by value; ports without a VLAN id were
						// skipped before this comparison.
						if (l2CPPort[i].getVId().intValue() == vid) {
							return l2cpmac;
						}
					}
				}
			}
		}
		return null;
	}
}
