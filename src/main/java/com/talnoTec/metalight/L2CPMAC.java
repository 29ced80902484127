package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.MACAddress;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.L2CPProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.L2CPHandlerType;
import com.talnoTec.mlenum.L2CPOption;
import com.talnoTec.mlenum.L2CPProtocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 * A representation of MetaLight L2CP MAC address.<br>
 * A MetaLightL2CPMAC instance serve as a container for LPT(L2CP PORT)
 * information. L[2CP]MAC also knows how to update it's own entries according to
 * given command. There is no actual entity that present L2CPMac on MetaLight
 * NE.
 */
public class L2CPMAC extends ConfigurableAgentEntity implements Comparable<Object> {

	
	MACAddress macAddress = null;
	L2CPProtocol protocol = null;
	String description = null;
	L2CPPort[] ports = null;
	private BoolYN byPass=null;

	
	public static final String INGRESSPORTS="ingressports";

	private static final Map<Property, String> properties = new HashMap<Property, String>();

	/**
	 * Constructs a new L2CPMAC for the specified aid.
	 *
	 * @param aid specified id.
	 * @param ne Associated MetaLight NE.
	 */
	public L2CPMAC(CAid aid, MetaLightNE ne) {
		super(aid, ne);
	}

	public L2CPMAC(MetaLightNE ne, String macAddress,L2CPProtocol protocol, String description) {
		super(null, ne);
		setMACAddress(macAddress);
		setProtocol(protocol);
		setDescription(description);
	}

	public void refreshAllPorts() {
		// Calls made on the Swing event thread are re-queued on the NE's TL1 worker and return at
		// once, so the blocking TL1 exchange never runs on the UI thread; the re-queued call finds
		// itself off that thread and does the work.
		if (SwingUtilities.isEventDispatchThread()) {
			//Must be invoked from TL1 worker:
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {		
				public void run() {
					refreshAllPorts();
				}
			});
			return;
		}		
		MetaLightCommand cmd = getRefreshCommand();	
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// The port array is replaced wholesale with one entry per response line; an empty response
		// leaves an empty array, and the same aids are handed to the NE's L2CP as its valid ports.
		ports = new L2CPPort[resp.getLines().length];
		CAid [] validPorts = new CAid[resp.getLines().length];
		for (int i = 0; i < resp.getLines().length; i++) {
			CAid aidPort = (CAid)resp.getLines()[i].getEthPropertyValue(L2CPProperty.ENTITY);
			ports[i] = new L2CPPort(aidPort, (MetaLightNE)ne, this);
			validPorts[i] = aidPort;
			resp.getLines()[i].applyProperties(ports[i], ports[i].getProperties());
		}
		getMetaLightNE().getL2CP().setValidPorts(validPorts);
		// Marks the entity as changed only after ports and valid ports are both rebuilt.
		entityChanged = true;
	}

	public void initAllPorts()
	{
		// Same worker hand-off as refreshAllPorts.
		if (SwingUtilities.isEventDispatchThread()) {
			//Must be invoked from TL1 worker:
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					initAllPorts();
				}
			});
			return;
		}
		try {
			MetaLightCommand cmd = getInitCommand();
			
			ne.getInterface().executeCommand(cmd.createTL1Command());
		} catch (Exception e)
		{
			// A failed INIT returns quietly, but the finally block still runs refreshAllPorts(), so
			// the ports are reloaded either way.
			return;
		}finally
		{
			refreshAllPorts();	
		}
		
	}

	/**
	 * Return the managed macAddress.
	 * @return the macAddress
	 */
	public String getMACAddressString() {
		return macAddress.toString();
	}
	/**
	 * Return the managed macAddress.
	 * @return the macAddress
	 */
	public String getMACAddressStrip() {
		return macAddress.toStringWithoutDelim();
	}
	/**
	 * Return the managed macAddress.
	 * @return the macAddress
	 */
	public MACAddress getMACAddress() {
		return macAddress;

	}
	

	/**
	 * Set the MAC Address.
	 * @param macAddress the macAddress to set
	 */
	public void setMACAddress(String macAddress) {
		this.macAddress = new MACAddress(macAddress,true);
	}

	/**
	 * Set the MAC Address.
	 * @param macAddress the macAddress to set
	 */
	public void setMACAddress(MACAddress macAddress) {
		this.macAddress = macAddress;
	}


	/**
	 * Return the protocol
	 * @return the protocol.
	 */
	public L2CPProtocol getProtocol() {
		return protocol;
	}
	
	
	/**
	 * Set the protocol
	 * @param protocol the protocol to set.
	 */
	public void setProtocol(L2CPProtocol protocol) {
		this.protocol = protocol;
	}

	
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Set the description of this L2CPMAC.
	 * @param newDescription the description to set
	 */
	public void setDescription(String newDescription) {
		this.description = newDescription;
	}

	/**
	 * Return the L2CPPORT array that associated to this L2CPMAC.
	 * @return the ports
	 */
	public L2CPPort[] getPorts() {
		
		return ports;
	}
	
	/**
	 * An unset bypass reads as NO rather than null.
	 */
	public BoolYN getByPass() {
		if (byPass == null) {
			return BoolYN.NO;
		}
		return byPass;
	}
	public void setByPass(BoolYN byPass) {
		this.byPass = byPass;
	}
	public L2CPPort getPortByAid(CAid aid) {
		// Throws NullPointerException if called before the ports are loaded, since ports starts as
		// null.
		for (L2CPPort port : ports) {
			if (port.getAid().equals(aid)) {
				return port;
			}
		}
		return null;
	}
	
	/**
	 * Return the L2CPPORTs id's (CEthAids)  array that associated to this L2CPMAC.
	 * @return the ports
	 */
	public CEthAid[] getPortAIDs() {
		// Every port aid is cast to CEthAid, so a port built with another CAid type throws
		// ClassCastException here.
		CEthAid[] portAIDs = new CEthAid[ports.length];
		for (int i = 0; i < portAIDs.length; i++) {
			portAIDs[i] = (CEthAid)ports[i].getAid();
		}
		return portAIDs;
	}

	/**
	 * Support distinct values of handlers
	 */
	public String getHandlers() {

		// Builds a comma-joined list of distinct handler types in enum order, for example
		// "TRANSP,TUNNELBYTAG"; returns "" when there are no ports.
		StringBuilder builder = new StringBuilder();
		L2CPPort[] l2cpPorts = getPorts();
		if (l2cpPorts != null) {
			List<L2CPHandlerType> listHandler = new ArrayList<L2CPHandlerType>();
			for (L2CPPort l2cpPort : l2cpPorts) {

				L2CPHandlerType handler = l2cpPort.getBehaviorType();

				if (!listHandler.contains(handler)) {
					listHandler.add(handler);
				}

			}
			//sort the handler
			L2CPHandlerType [] temp = new L2CPHandlerType[listHandler.size()];
			listHandler.toArray(temp);
			Arrays.sort(temp);
			for (L2CPHandlerType l2cpHandlerType : temp) {
				builder.append(l2cpHandlerType);
				builder.append(",");
			}

		}
		String str = builder.toString();

		if (!str.isEmpty()) {
			// Drops the trailing comma added after the last handler.
			return str.substring(0, str.length() - 1);
		} else {
			return str;
		}

	}

	
	
	/** Performs Init command on all ports related to the specified MAC *
	 */
	public void performInitAllPorts()
	{
		if (SwingUtilities.isEventDispatchThread()) 
		{
			
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() 
				{
					performInitAllPorts();
				}
			});
			
			return;
		}
		
		// Runs INIT on all aids for this MAC, then rereads the ports so the local copy matches the
		// NE.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2CP);
		cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(macAddress));
		if(getProtocol() != null)
			cmd.setProperty(L2CPProperty.PROTOCOL, getProtocol());
		
		cmd.setAidWithoutChangeModifier(Aid.valueOf(AIDType.ALL.toString()));		
		ne.getInterface().executeCommand(cmd.createTL1Command());
		
		refreshAllPorts();
		
	}


	/**
	 * Edit ports by AID associated to this L2CPMAC.
	 * @param prop properties that hold information about the entire port(egress/behavior/macout/vid/tag)
	 */



	public void editL2CPPorts(Properties prop) {
		
		if (SwingUtilities.isEventDispatchThread()) 
		{
			
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() 
			{
				public void run() 
				{
				   // prop is captured by the runnable and read later on the worker thread, so the
				   // caller should not change it after this call.
				   editL2CPPorts(prop);
				}
			});		
			
			return;
		}
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.L2CP);
		//get all information related to the specific port
		CAid []aids					=(CAid[])prop.get(INGRESSPORTS);
		L2CPHandlerType behaviorType	= (L2CPHandlerType)prop.get(L2CPProperty.HANDLER.toString());
		MACAddress macOut			= (MACAddress)prop.get(L2CPProperty.MACOUT.toString());
		Integer  vidOut 			= (Integer)prop.get(L2CPProperty.VIDOUT.toString());
		String  tagOut 				= (String)prop.get(L2CPProperty.TAGOUT.toString());
		String egPort				= (String)prop.get(L2CPProperty.EGRPORT.toString());
		String macOffset			= (String)prop.get(L2CPProperty.MACOFFSET.toString());

		L2CPOption option			=(L2CPOption)prop.get(L2CPProperty.OPTION.toString());

		//add all parameter to the command
		if(option == null)
		cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(macAddress));
		else
		cmd.setProperty(L2CPProperty.OPTION, option);
		
		cmd.setProperty(L2CPProperty.HANDLER, behaviorType);
		if(getProtocol() != null && option == null)
		cmd.setProperty(L2CPProperty.PROTOCOL, getProtocol());
		
		if (egPort != null)
		{
			// A comma-separated egress list goes out with "&" between entries, for example "1,2"
			// becomes "1&2".
			egPort = egPort.replace(",", "&");
		}

		// Each handler type sends only the output fields it uses; any other handler sends just
		// HANDLER and the addressing fields.
		if (behaviorType == L2CPHandlerType.TRANSP) 
		{//transparent
			cmd.setProperty(L2CPProperty.EGRPORT, egPort);

		} else if (behaviorType == L2CPHandlerType.TUNNELBYMAC) 
		{//tunnel by mac
			cmd.setProperty(L2CPProperty.MACOUT, macOut);
			cmd.setProperty(L2CPProperty.EGRPORT, egPort);
		} 
		else if (behaviorType == L2CPHandlerType.TUNNELBYTAG)
		{//tunnel by tag
			cmd.setProperty(L2CPProperty.EGRPORT, egPort);
			cmd.setProperty(L2CPProperty.VIDOUT, vidOut);
			cmd.setProperty(L2CPProperty.TAGOUT, tagOut);
		} 
		else if (behaviorType == L2CPHandlerType.TUNNELBYMACANDVID || behaviorType == L2CPHandlerType.TUNNELBYMACANDCS) 
		{
			//tunneled by mac and vid/cs
			cmd.setProperty(L2CPProperty.EGRPORT, egPort);
			// VIDOUT is sent for TUNNELBYMACANDVID only, and only when a VID was supplied.
			if(behaviorType != L2CPHandlerType.TUNNELBYMACANDCS)
			{
				if(vidOut != null)			
					cmd.setProperty(L2CPProperty.VIDOUT, vidOut);
			}
				
			if( L2CPOption.EPL1.equals(option) || 
					L2CPOption.EPL1LMT.equals(option) ||
					L2CPOption.EPL2LMT.equals(option) || 
					L2CPOption.EPL2.equals(option)|| 
					L2CPOption.EPL2PLUSCISCO.equals(option) || 
					L2CPOption.EPL1PLUSCISCO.equals(option)) 
			{//epl options

				// For EPL and Cisco options a non-empty offset is passed to the NE as it is; an
				// empty or missing offset falls back to the explicit output MAC.
				if(macOffset != null && !"".equals(macOffset))
				{
					cmd.setProperty(L2CPProperty.MACOFFSET, macOffset);
				}
				else
				{
					cmd.setProperty(L2CPProperty.MACOUT, macOut);
				}

			} 
			else if ( L2CPOption.CISCO.equals(option) 
					|| L2CPOption.EPL1LMTPLUSCISCO.equals(option) 
					|| L2CPOption.EPL2LMTPLUSCISCO.equals(option)) 
			{
				//cisco
				if(macOffset != null && !"".equals(macOffset))
				{
					cmd.setProperty(L2CPProperty.MACOFFSET, macOffset);
				}
				else
				{
					cmd.setProperty(L2CPProperty.MACOUT, macOut);
				}
			}
			else
			{
				// With no option from the lists above, the output MAC is worked out locally from
				// this MAC and the offset; here an empty offset still counts as given.
				if(macOffset != null)
				{
					String outMAC=getMetaLightNE().getL2CP().calculateOffsetMACs(macAddress.toString(),macOffset);
					cmd.setProperty(L2CPProperty.MACOUT, MACAddress.getStripMAC(outMAC));
				}
				else
				{
					cmd.setProperty(L2CPProperty.MACOUT, macOut);
				}
			}

		}

		// Targets all given ingress aids in one command without changing its modifier.
		cmd.setAIDWithoutChangeModifier(aids);
		ne.getInterface().executeCommand(cmd.createTL1Command());
		
	}

	/**
	 * return true for cisco Mac adressing to enable option to be selected
	 */
	public boolean isCiscoMAC()
	{
		// Matches the MAC's delimited string form against three fixed addresses; the delimiter and
		// case must match exactly.
		if(macAddress.toString().equals("01-00-0C-00-00-00") || macAddress.toString().equals("01-00-0C-CC-CC-CC")||macAddress.toString().equals("01-00-0C-CC-CC-CD"))
			return true;
		else
			return false;
	}

	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.L2CP);
		// The refresh reads back by reserved MAC, and by protocol only when one is set.
		cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(getMACAddress()));
		if(getProtocol() != null)
			cmd.setProperty(L2CPProperty.PROTOCOL, getProtocol());
		return cmd;
	}

	protected MetaLightCommand getInitCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
				CommandModifier.L2CP);
		cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(getMACAddress()));
		if(getProtocol() != null)
			cmd.setProperty(L2CPProperty.PROTOCOL, getProtocol());
		// Unlike the refresh command, INIT is addressed to all aids.
		cmd.setAidWithoutChangeModifier(AIDType.ALL);
		return cmd;
	}

	
	protected MetaLightCommand getUpdateCommand() {
		return null;
	}

	/**
	 * Returns the properties associated with this class and the prefixes that
	 * will appear before when viewing information of this AgentEntity.
	 * 
	 * @return Map with the properties.
	 */
	
	public Map<Property, String> getProperties() {
		// The map is static and empty here, so every instance shares the same one.
		return properties;
	}

	/**
	 * Returns a string description for this L2CPMAC.
	 * 
	 * @return String.
	 */
	public String toString() {
		// Formats as "<MAC>,<description>"; a null description shows as "null".
		StringBuffer builder = new StringBuffer();
		builder.append(getMACAddressString());
		builder.append(",");
		builder.append(getDescription());
		return builder.toString();
	}
	
	/**
	 * Validates the egPort,vidOut,tagOut peramters are valid egPort,vidOut,tagOut 
	 * in the L2CPMAC ports ,each eg port need to be configured to diffrent vid and tag
	 * @param egPort The specified egress ports.
	 * @param vid The specified vid.
	 * @param tag The specified tag.
	 * @return false if a port already uses this combination, true otherwise.
	 */
	public boolean isValidConfiguration(String egPort, Integer vid ,String tag ) {
		
		// Returns false only when a port has an equal egress string, VID and tag; a port with any
		// of these null never conflicts.
		for(int i=0;i<ports.length;i++)
		{
			if(ports[i].getEgPort()!=null)
				if(ports[i].getEgPort().equals(egPort))
					if(ports[i].getVId()!=null)
					if(ports[i].getVId().equals(vid))
						if(ports[i].getTag()!=null)
						if(ports[i].getTag().equals(tag))
							return false;
							
		}
		
		return true;
	}
	
	/**
	 * Validates the egPort,vidOut,macOut peramters are valid egPort,vidOut,macOut 
	 * in the L2CPMAC ports ,each eg port need to be configured to diffrent vid and mac
	 * @param egPort The specified egress ports.
	 * @param vid The specified vid.
	 * @param magOut The specified out MAC.
	 * @return false if a port already uses this combination, true otherwise.
	 */
	public boolean isValidConfigurationforMac(String egPort, Integer vid ,String magOut ) {
		
		// Same check as isValidConfiguration, but on the output MAC's string form instead of the
		// tag.
		for(int i=0;i<ports.length;i++)
		{
			if(ports[i].getEgPort()!=null)
				if(ports[i].getEgPort().equals(egPort))
					if(ports[i].getVId()!=null)
					if(ports[i].getVId().equals(vid))
						if(ports[i].getMacOut()!=null)
						if(ports[i].getMacOut().toString().equals(magOut))
							return false;
							
		}
		
		return true;
	}

	@Override
	public int compareTo(Object o) {
		try
		{
			// Anything that is not an L2CPMAC compares as smaller than this one.
			if(o instanceof L2CPMAC==false)
				return 1;
			L2CPMAC otherL2cp=(L2CPMAC)o;
			
			// Orders by MAC address; a null MAC causes an exception that is caught and gives 1.
			return this.macAddress.compareTo(otherL2cp.getMACAddress());
		}catch(Exception e)
		{
			e.printStackTrace();
			e.printStackTrace();
		}
		return 1;
	
	}
}
