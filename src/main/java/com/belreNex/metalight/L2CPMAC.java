/*
 * Represents one reserved L2CP MAC address, optionally narrowed by a protocol, together with the
 * per-port handling the network element reports for it. refreshAllPorts sends a retrieve for this
 * MAC and protocol, rebuilds the ports array from the response lines, and pushes the port aids
 * into the owning L2CP's validPorts. The init and edit methods send TL1 commands for the same MAC.
 * When called on the Swing event thread, each command method reposts itself to the element's TL1
 * worker and returns at once, so TL1 commands run on that worker instead. Most port queries read
 * the ports array and need a refresh to have filled it.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.MACAddress;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.L2CPProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.L2CPHandlerType;
import com.belreNex.mlenum.L2CPProtocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class L2CPMAC extends ConfigurableAgentEntity {

	MACAddress macAddress = null;
	L2CPProtocol protocol = null;
	String description = null;
	/**
	 * Null until refreshAllPorts fills it. Each refresh sets it to null before sending the
	 * retrieve, so it stays null if executeCommand throws.
	 */
	L2CPPort[] ports = null;
	/**
	 * The map is static, so every L2CPMAC shares it through getProperties, unlike the per-instance
	 * map in L2CP.
	 */
	private static final Map<Property, String> properties = new HashMap<Property, String>();

	/**
	 * This constructor sets no MAC address; call setMACAddress before building commands or calling
	 * getMACAddressString.
	 */
	public L2CPMAC(CAid aid, MetaLightNE ne) {
		super(aid, ne);
	}

	public L2CPMAC(MetaLightNE ne, String macAddress, L2CPProtocol protocol, String description) {
		super(null, ne);
		setMACAddress(macAddress);
		setProtocol(protocol);
		setDescription(description);
	}

	public void refreshAllPorts() {
		// On the event thread, the same call is queued on the TL1 worker and this invocation ends
		// without touching ports.
		if (SwingUtilities.isEventDispatchThread()) {
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					L2CPMAC.this.refreshAllPorts();
				}
			});
		} else {
			MetaLightCommand cmd = getRefreshCommand();
			ports = null;
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			// Each response line describes one port. Its ENTITY value becomes the port's aid, and
			// applyProperties copies the rest of the line into that port. For example, three lines
			// give three ports and a three-element validPorts array.
			ports = new L2CPPort[resp.getLines().length];
			CAid[] validPorts = new CAid[resp.getLines().length];
			for (int i = 0; i < resp.getLines().length; i++) {
				CAid aidPort = (CAid) resp.getLines()[i].getEthPropertyValue(L2CPProperty.ENTITY);
				ports[i] = new L2CPPort(aidPort, (MetaLightNE) ne, this);
				validPorts[i] = aidPort;
				resp.getLines()[i].applyProperties(ports[i], ports[i].getProperties());
			}
			// Replaces L2CP's validPorts with this entry's aids, so the entry refreshed last
			// decides its content.
			getMetaLightNE().getL2CP().setValidPorts(validPorts);
		}

	}

	public void initAllPorts() {
		if (SwingUtilities.isEventDispatchThread()) {
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					L2CPMAC.this.initAllPorts();
				}
			});
		} else {
			try {
				// Sends INIT with aid ALL for this MAC and protocol; the refresh in the finally
				// block then reads back the result.
				MetaLightCommand cmd = getInitCommand();
				ne.getInterface().executeCommand(cmd.createTL1Command());
			} catch (Exception e) {
				// The finally block still runs after this return, so refreshAllPorts() runs whether or not
				// the init command succeeds.
				return;
			} finally {
				refreshAllPorts();
			}
		}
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
		description = newDescription;
	}

	public L2CPPort[] getPorts() {
		return ports;
	}

	/**
	 * Needs ports to be filled and free of null slots; returns null when no port has the aid.
	 */
	public L2CPPort getPortByAid(CAid aid) {
		for (L2CPPort port : ports) {
			if (port.getAid().equals(aid)) {
				return port;
			}
		}
		return null;
	}

	/**
	 * Every port aid must be a CEthAid, or the cast throws ClassCastException; ports must be
	 * non-null.
	 */
	public CEthAid[] getPortAIDs() {
		CEthAid[] portAIDs = new CEthAid[ports.length];
		for (int i = 0; i < portAIDs.length; i++) {
			portAIDs[i] = (CEthAid) ports[i].getAid();
		}
		return portAIDs;
	}

	/**
	 * Collects distinct handlers, sorts them in L2CPHandlerType declaration order and joins them
	 * with commas, then strips the trailing comma. For example, ports with DISCARD, PEER, DISCARD
	 * give two distinct values joined as "X,Y" in enum order. Null or empty ports give "".
	 */
	public String getHandlers() {
		L2CPPort[] l2cpPorts = getPorts();
		StringBuilder builder = new StringBuilder();
		if (l2cpPorts != null) {
			List<L2CPHandlerType> listHandler = new ArrayList<L2CPHandlerType>();
			for (L2CPPort l2cpPort : l2cpPorts) {
				L2CPHandlerType handler = l2cpPort.getBehaviorType();
				if (!listHandler.contains(handler)) {
					listHandler.add(handler);
				}
			}
			L2CPHandlerType[] temp = new L2CPHandlerType[listHandler.size()];
			listHandler.toArray(temp);
			Arrays.sort(temp);
			for (L2CPHandlerType l2cpHandlerType : temp) {
				builder.append(l2cpHandlerType).append(",");
			}
		}

		String str = builder.toString();
		if (!str.isEmpty()) {
			return str.substring(0, str.length() - 1);
		} else {
			return str;
		}
	}

	/**
	 * Sends the same kind of INIT as initAllPorts, but the refresh runs only when executeCommand
	 * returns normally; an exception skips it.
	 */
	public void performInitAllPorts() {
		if (SwingUtilities.isEventDispatchThread()) {
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					L2CPMAC.this.performInitAllPorts();
				}
			});
		} else {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2CP);
			cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(macAddress));
			if (getProtocol() != null) {
				cmd.setProperty(L2CPProperty.PROTOCOL, this.getProtocol());
			}
			cmd.setAidWithoutChangeModifier(Aid.valueOf(AIDType.ALL.toString()));

			ne.getInterface().executeCommand(cmd.createTL1Command());
			this.refreshAllPorts();
		}
	}

	/*
	 * ED-L2CP
	 */
	public void editL2CPPorts(CAid[] aids, L2CPHandlerType behaviorType, MACAddress macOut, Integer vidOut,
			String tagOut, String egPort) {
		if (SwingUtilities.isEventDispatchThread()) {
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					// The Runnable captures the parameters, which is why they must stay
					// effectively final.
					L2CPMAC.this.editL2CPPorts(aids, behaviorType, macOut, vidOut, tagOut, egPort);
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.L2CP);
		cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(macAddress));
		cmd.setProperty(L2CPProperty.HANDLER, behaviorType);
		if (this.getProtocol() != null) {
			cmd.setProperty(L2CPProperty.PROTOCOL, this.getProtocol());
		}
		// Only the fields the chosen handler uses are sent. TRANSP sends the egress port,
		// TUNNELBYMAC adds MACOUT, TUNNELBYTAG adds VIDOUT and TAGOUT, and TUNNELBYMACANDVID adds
		// VIDOUT and MACOUT. Any other handler sends only the MAC, handler and protocol.
		if (behaviorType == L2CPHandlerType.TRANSP) {
			cmd.setProperty(L2CPProperty.EGRPORT, egPort);
		} else if (behaviorType == L2CPHandlerType.TUNNELBYMAC) {
			cmd.setProperty(L2CPProperty.MACOUT, macOut);
			cmd.setProperty(L2CPProperty.EGRPORT, egPort);
		} else if (behaviorType == L2CPHandlerType.TUNNELBYTAG) {
			cmd.setProperty(L2CPProperty.EGRPORT, egPort);
			cmd.setProperty(L2CPProperty.VIDOUT, vidOut);
			cmd.setProperty(L2CPProperty.TAGOUT, tagOut);
		} else if (behaviorType == L2CPHandlerType.TUNNELBYMACANDVID) {

			cmd.setProperty(L2CPProperty.EGRPORT, egPort);
			cmd.setProperty(L2CPProperty.VIDOUT, vidOut);
			cmd.setProperty(L2CPProperty.MACOUT, macOut);
		}
		// Every aid goes into one command. ports keeps its old values until refreshAllPorts runs
		// again.
		cmd.setAIDWithoutChangeModifier(aids);
		ne.getInterface().executeCommand(cmd.createTL1Command());
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2CP);
		cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(this.getMACAddress()));
		if (getProtocol() != null) {
			cmd.setProperty(L2CPProperty.PROTOCOL, getProtocol());
		}
		return cmd;
	}

	protected MetaLightCommand getInitCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2CP);
		cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(this.getMACAddress()));
		if (getProtocol() != null) {
			cmd.setProperty(L2CPProperty.PROTOCOL, this.getProtocol());
		}
		cmd.setAidWithoutChangeModifier(AIDType.ALL);
		return cmd;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		return null;
	}

	@Override
	public Map<Property, String> getProperties() {
		return properties;
	}

	/**
	 * Returns false if a port already uses the same egress port, VLAN id and
	 * tag, true otherwise.
	 */
	public boolean isValidConfiguration(String egPort, Integer vidOut, String tagOut) {
		// A port conflicts only when all three fields match. For example, a port with egress
		// "ETH-1", VLAN 10 and tag "A" rejects ("ETH-1", 10, "A") but accepts ("ETH-1", 10, "B").
		// A port with any of these fields null never conflicts, and ports must be filled.
		for (int i = 0; i < ports.length; i++) {
			if (ports[i].getEgPort() != null && ports[i].getEgPort().equals(egPort)) {
				if (ports[i].getVId() != null && ports[i].getVId().equals(vidOut)) {
					if (ports[i].getTag() != null && ports[i].getTag().equals(tagOut)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Returns false if a port already uses the same egress port, VLAN id and
	 * outgoing MAC address, true otherwise.
	 */
	public boolean isValidConfigurationforMac(String egPort, Integer vidOut, String magOut) {
		// Works like isValidConfiguration, but the third field is the port's outgoing MAC,
		// compared through its toString text against magOut.
		for (int i = 0; i < ports.length; i++) {
			if (ports[i].getEgPort() != null && ports[i].getEgPort().equals(egPort)) {
				if (ports[i].getVId() != null && ports[i].getVId().equals(vidOut)) {
					if (ports[i].getMacOut() != null && ports[i].getMacOut().toString().equals(magOut)) {
						return false;
					}
				}
			}
		}
		return true;
	}

}
