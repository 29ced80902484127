package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.MACAddress;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.L2CPProperty;
import com.talnoTec.metalight.logic.L2CPLimitationManager;
import com.talnoTec.mlenum.L2CPHandlerType;
import com.talnoTec.mlenum.L2CPOption;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class represents an L2CP (MAC of the Layer 2 Control Protocols) port in a MetaLight system.
 * 
 * @see com.talnoTec.metalight.AgentEntity
 */
public class L2CPPort extends ConfigurableAgentEntity implements AutonomousClient {

	/**
	 * Shared by every L2CPPort and built lazily on the first getProperties call, so all ports use
	 * one property-to-field-name map.
	 */
	private static Map<Property, String> properties; // Maps the GUI properties to the actual
																		// properties
	// of this class
	private final L2CPMAC ownerMac;

	/**
	 * Maps each GUI property to the name of the field it stands for; refreshPort and refresh pass
	 * this map to applyProperties.
	 */
	private void initProperties() {
		try {
			properties = new HashMap<Property, String>();

			associateProperty(properties, L2CPProperty.HANDLER, "behaviorType");
			associateProperty(properties, L2CPProperty.EGRPORT, "egPort");
			associateProperty(properties, L2CPProperty.MACOUT, "macOut");
			associateProperty(properties, L2CPProperty.VIDOUT, "vidOut");
			associateProperty(properties, L2CPProperty.TAGOUT, "tagOut");
			associateProperty(properties, L2CPProperty.MACOFFSET, "macOffset");

		}
		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the L2CPPorts fields not found");// should never happen
		}
	}

	L2CPHandlerType behaviorType = L2CPHandlerType.DISCARD;
	MACAddress macAddress;
	MACAddress macOut;
	Integer vidOut;
	String tagOut;
	String egPort; // stored with '&' as separator
	private L2CPOption l2cpOption;
	private String macOffset;

	/**
	 * Creates new instance of L2CPPort
	 * 
	 * @param aid
	 *            The @see com.dalmetro.mlenum.CAid of this port
	 * @param ne
	 *            the corresponding @see com.talnoTec.metalight.MetaLightNE
	 */
	public L2CPPort(CAid aid, MetaLightNE ne) {
		super(aid, ne);

		// A port built this way has no owner MAC and no macAddress. The init, edit and refresh
		// commands read ownerMac, and getMacAddressString reads macAddress, so those need a port
		// built with the owner constructor.
		ownerMac = null;
	}

	/**
	 * Creates new instance of L2CPPort owned by the given L2CP MAC.
	 * 
	 * @param aid
	 *            The @see com.dalmetro.mlenum.CAid of this port
	 * @param ne
	 *            the corresponding @see com.talnoTec.metalight.MetaLightNE
	 * @param ownerAddress
	 *            the owner @see com.talnoTec.metalight.L2CPMAC
	 */
	public L2CPPort(CAid aid, MetaLightNE ne, L2CPMAC ownerAddress) {
		super(aid, ne);

		ownerMac = ownerAddress;
		// The port's MAC is copied from the owner once, at construction.
		macAddress = ownerAddress.getMACAddress();
	}

	/**
	 * Retrieve the owner @see com.talnoTec.metalight.L2CPMAC object
	 * 
	 * @return the owner @see com.talnoTec.metalight.L2CPMAC object
	 */
	public L2CPMAC getOwnerMac() {
		return ownerMac;
	}

	/**
	 * Gets the mac address of the port owner.
	 * 
	 * @return the mac address of the owner
	 */
	public String getMacAddressString() {
		return (macAddress.toString());
	}

	/**
	 * Sets the egress port
	 * 
	 * @param newEgPort
	 */
	public void setEgPort(String newEgPort) {
		// Commas are stored as '&', so "1,2" is kept as "1&2". A null value stays null.
		this.egPort = newEgPort;
		if(this.egPort != null){
			this.egPort = this.egPort.replace(",","&");
		}
	}

	/**
	 * Gets the egress port
	 * 
	 */
	public String getEgPort() {
		if(this.egPort != null){
			// Returns a copy with the stored '&' separators turned back into commas; the field
			// keeps its stored form.
			return this.egPort.replace("&",",");
		}		
		return this.egPort;
	}

	/**
	 * Splits the stored list on '&', so "1&2" gives {"1","2"}. A null egress port gives an empty
	 * array.
	 */
	public String[] getEgPorts() {
		if (this.egPort != null) {
			return this.egPort.split("&");
		}
		return new String[0];
	}

	/**
	 * Sets the out-header
	 * 
	 * @param newTag
	 */
	public void setTag(String newTag) {
		this.tagOut = newTag;
	}

	/**
	 * Gets the out-header
	 * 
	 */
	public String getTag() {
		if(this.tagOut != null){
			// Returns the out-header without its first two characters, so "ab1234" gives "1234". A
			// value shorter than two characters makes substring throw.
			return this.tagOut.substring(2);
		} else{
			return null;
		}
		
	}

	/**
	 * Sets the out VID
	 * 
	 * @param newVId
	 */
	public void setVId(Integer newVId) {
		this.vidOut = newVId;
	}

	/**
	 * Gets the out-VID
	 * 
	 */
	public Integer getVId() {
		return this.vidOut;
	}

	/**
	 * Sets the out-MAC
	 * 
	 * @param newMacOut
	 */
	public void setMacOut(MACAddress newMacOut) {
		this.macOut = newMacOut;
	}

	/**
	 * Gets the out-MAC
	 * 
	 */
	public MACAddress getMacOut() {
		return this.macOut;
	}

	/**
	 * @return the l2cpOption
	 */
	public L2CPOption getL2cpOption() {
		return l2cpOption;
	}

	/**
	 * @param l2cpOption the l2cpOption to set
	 */
	public void setL2cpOption(L2CPOption l2cpOption) {
		this.l2cpOption = l2cpOption;
	}

	/**
	 * @return the macOffset
	 */
	public String getMacOffset() {
		return macOffset;
	}

	/**
	 * @param macOffset the macOffset to set
	 */
	public void setMacOffset(String macOffset) {
		this.macOffset = macOffset;
	}

	private static void associateProperty(Map<Property, String> properties, Property prop, String fieldName)
			throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}

	/**
	 * Invoked when a new autonomous message is detected
	 * 
	 * @param msg
	 *            The @see com.dalmetro.formatter.TL1Autonomous message received
	 */
	public void notifyNewAutonomous(TL1Autonomous msg) {
		refresh();
	}

	public boolean accept(TL1Autonomous msg) {
		return false;
	}

	public L2CPHandlerType getBehaviorType() {
		return behaviorType;
	}

	public void setBehaviorType(L2CPHandlerType newType) {
		behaviorType = newType;
	}

	/**
	 * Edits the given L2CP ports with this port's settings in a single command
	 */
	public void editL2Ports(final CAid[] aids) {
		// On the event dispatch thread the call re-posts itself to the TL1 worker and returns at
		// once, so the blocking TL1 command never runs on the GUI thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					editL2Ports(aids);
				}
			});
			return;
		}
		// One edit command carries this port's settings and is applied to all the given AIDs
		// together.
		MetaLightCommand cmd = getUpdateCommandWithoutAid();
		cmd.setAIDWithoutChangeModifier(aids);
		ne.getInterface().executeCommand(cmd.createTL1Command());
	}

	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = getUpdateCommandWithoutAid();
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}
	
	protected MetaLightCommand getInitCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2CP);
		cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(getMacAddress()));
		if (ownerMac.getProtocol() != null) {
			cmd.setProperty(L2CPProperty.PROTOCOL, ownerMac.getProtocol());
		}
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	public MetaLightCommand getUpdateCommandWithoutAid() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.L2CP);

		// The reserved MAC and the protocol are sent only when no L2CP option is set.
		if (l2cpOption == null) {
			cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(getMacAddress()));
		}
		 
		cmd.setProperty(L2CPProperty.HANDLER, getBehaviorType());
		if (ownerMac.getProtocol() != null && l2cpOption == null) {
			cmd.setProperty(L2CPProperty.PROTOCOL, ownerMac.getProtocol());
		}

		// Each handler type adds only the fields it uses. Any other handler type, DISCARD
		// included, sends just the handler.
		if (getBehaviorType() == L2CPHandlerType.TRANSP) {
			cmd.setProperty(L2CPProperty.EGRPORT, this.egPort);
		} else if (getBehaviorType() == L2CPHandlerType.TUNNELBYMAC) {
			cmd.setProperty(L2CPProperty.MACOUT, this.macOut);
			cmd.setProperty(L2CPProperty.EGRPORT, this.egPort);
		} else if (getBehaviorType() == L2CPHandlerType.TUNNELBYTAG){
			cmd.setProperty(L2CPProperty.EGRPORT, this.egPort);
			cmd.setProperty(L2CPProperty.VIDOUT, this.vidOut);
			cmd.setProperty(L2CPProperty.TAGOUT, this.tagOut);
		} else if( getBehaviorType() == L2CPHandlerType.TUNNELBYMACANDVID || getBehaviorType() == L2CPHandlerType.TUNNELBYMACANDCS){ 
			// For the EPL1 family a non-empty MAC offset is sent in place of the out-MAC, and the
			// option is sent as well.
			if( L2CPOption.EPL1.equals(l2cpOption)
			 ||	L2CPOption.EPL1PLUSCISCO.equals(l2cpOption)
			 ||	L2CPOption.EPL1LMT.equals(l2cpOption)) {
				if(macOffset != null && !"".equals(macOffset)){
					cmd.setProperty(L2CPProperty.MACOFFSET, this.macOffset);
				} else{
					cmd.setProperty(L2CPProperty.MACOUT, this.macOut);
				}
				cmd.setProperty(L2CPProperty.OPTION, l2cpOption);
			} 
			else if(L2CPOption.CISCO.equals(l2cpOption)
					|| L2CPOption.EPL1LMTPLUSCISCO.equals(l2cpOption)
					|| L2CPOption.EPL2PLUSCISCO.equals(l2cpOption)
					|| L2CPOption.EPL2.equals(l2cpOption)
					|| L2CPOption.EPL2LMT.equals(l2cpOption)
					|| L2CPOption.EPL2LMTPLUSCISCO.equals(l2cpOption)
				){
				cmd.setProperty(L2CPProperty.OPTION, l2cpOption);
				if(macOffset != null && !"".equals(macOffset)){
					cmd.setProperty(L2CPProperty.MACOFFSET, this.macOffset);
				} else{
					cmd.setProperty(L2CPProperty.MACOUT, this.macOut);
				}			
			} else{
				// With no option in either list, the offset is applied here: the out-MAC is the
				// own MAC plus the offset, worked out by the NE's L2CP object. Only null, not an
				// empty string, falls back to macOut.
				if(macOffset != null){
					// out MAC = own MAC + offset
					String outMAC = getMetaLightNE().getL2CP().calculateOffsetMACs(this.macAddress.toString(), this.macOffset);
					cmd.setProperty(L2CPProperty.MACOUT, MACAddress.getStripMAC(outMAC));									
				} else{
					cmd.setProperty(L2CPProperty.MACOUT, this.macOut);
				}
			}			
			cmd.setProperty(L2CPProperty.EGRPORT, this.egPort);
			// The VID is optional for these handlers and is left out when it is null.
			if(vidOut != null){
				cmd.setProperty(L2CPProperty.VIDOUT, this.vidOut);
			}
		}
		return cmd;
	}

	/**
	 * Used to refresh a L2CP port
	 */	
	public void refreshPort() {
		MetaLightCommand cmd = getRefreshCommand();
		TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
		// Only the first response line is applied to this port.
		resp.getLines()[0].applyProperties(this, getProperties());
	}

	/**
	 * Retrieves the port state on the TL1 worker thread and applies it on the event dispatch thread.
	 */
	public void refresh() {
		// Same thread hand-off as editL2Ports: the TL1 query runs on the worker thread and the
		// result is applied on the event dispatch thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refresh();
				}
			});
			return;
		}
		MetaLightCommand cmd = getRefreshCommand();
		final TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
		final Map prop = getProperties();
		final L2CPPort thisPort = this;
		try {
			// invokeAndWait keeps the worker thread waiting until the properties are applied and
			// the change events have been fired.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					resp.getLines()[0].applyProperties(thisPort, prop);
					entityChanged = true;
					manageEvents();
				}
			});
		}
		catch (Exception e) {}
	}

	/**
	 * Performs an INIT command on the MAC port owner, via the proxy port
	 */
	public void performInit() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					performInit();
				}
			});
			return;
		}
		MetaLightCommand cmd = getInitCommand();
		ne.getInterface().executeCommand(cmd.createTL1Command());
		// The port is re-read after INIT so its fields show the values the device now holds.
		refresh();
	}

	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2CP);
		cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(getMacAddress())); 
		if (ownerMac.getProtocol() != null) {
			cmd.setProperty(L2CPProperty.PROTOCOL, ownerMac.getProtocol());
		}		
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	/**
	 * Returns this MAC address field as an @see com.dalmetro.util.MACAddress object
	 * 
	 * @return this MAC address field as an @see com.dalmetro.util.MACAddress object
	 */
	public MACAddress getMacAddress() {
		return macAddress;
	}

	/**
	 * Returns the MAC GUI properties map
	 * 
	 * @return GUI property map
	 */
	public Map<Property, String> getProperties() {
		if (properties == null) {
			initProperties();
		}
		return properties;
	}

	/**
	 * Returns an array of the @see com.talnoTec.mlenum.L2CPHandlerType values which are enabled for the owner L2CP MAC
	 * address
	 * 
	 * @return an array of the enabled @see com.talnoTec.mlenum.L2CPHandlerType values
	 */
	public L2CPHandlerType[] getEnabledHandlers() {
		// The enabled handlers depend on the owner MAC, so a port built without an owner has no
		// valid lookup key.
		return L2CPLimitationManager.getInstance().getEnabledHandlerTypes(ownerMac);
	}

	/**
	 * Returns the default @see com.talnoTec.mlenum.L2CPHandlerType value of the owner L2CP MAC address
	 * 
	 * @return the default @see com.talnoTec.mlenum.L2CPHandlerType value
	 */
	public L2CPHandlerType getDefaultHandlerType() {
		return L2CPLimitationManager.getInstance().getDefaultHandler(ownerMac);
	}
}
