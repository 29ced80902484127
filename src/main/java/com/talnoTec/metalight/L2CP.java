/*
 * Models the layer-2 control protocol (L2CP) configuration of one network element. It builds a
 * catalogue of reserved multicast MAC entries that depends on what the element supports. It
 * answers lookups over that catalogue by MAC, protocol, port, VLAN or egress port, and it reads
 * and writes per-MAC bypass settings over TL1. A refresh first refreshes each entry's ports, and
 * in the full variant also the bypass states, then refreshes the bridge and STP entities, and
 * finally marks the entity changed and runs manageEvents. Bypass reads and writes called on the
 * Swing event thread are requeued on the element's TL1 worker.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IL2CP;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.L2CPProperty;
import com.talnoTec.mlenum.L2CPHandlerType;
import com.talnoTec.mlenum.L2CPOption;
import com.talnoTec.mlenum.L2CPProtocol;
import com.talnoTec.pcgui.GlobalResources;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.SwingUtilities;

public class L2CP extends ConfigurableAgentEntity implements IL2CP{
	public final static String CISCO_MAC_ADDRESS = "01-00-0C-00-00-00";
	public final static String CISCO_MAC_ADDRESS_CDP = "01-00-0C-CC-CC-CC";
	public final static String CISCO_MAC_ADDRESS_PVST = "01-00-0C-CC-CC-CD";
	public final static String LLDP_MULTICAST_MAC_ADDRESS = "01-80-C2-00-00-0E";
	public static final String SSM_PROTOCOL_MAC = "01-80-C2-00-00-02";
	public static final String CISCO_ALL_MAC = "01-00-0C-**-**-** (Cisco ISL, CDP, PVST+)";
	
	/**
	 * Catalogue of known L2CP MAC entries, filled by the constructor and emptied by destroy. Being
	 * a HashSet, its iteration order is not insertion order, so every lookup below that returns
	 * the first match depends on that order.
	 */
	private final Set<L2CPMAC> macAddreses = new HashSet<L2CPMAC>();
	/**
	 * Each L2CP instance has its own map. destroy() clears only the map of that instance.
	 */
	private final Map<Property,String> properties = new HashMap<Property,String>();
	
	public static final String BYPASS_RSRVMAC = "rsrvMac";
		
	/**
	 * Keys of the Properties passed to setL2CPByPass: MACS_HANDLERS and MACS_BYPASS map to lists
	 * of MAC strings, BYPASS_OPTION to an L2CPOption and NEED_INIT to a Boolean.
	 */
	public static final String MACS_HANDLERS = "handlersMac";
	
	public static final String MACS_BYPASS = "bypassMac";
	public static final String BYPASS = "bypass";
	public static final String BYPASS_OPTION = "option";
	public static final String NEED_INIT = "needInit";
	
	/**
	 * Stays null until setValidPorts is called; this class only stores and returns it.
	 */
	private CAid[] validPorts = null;  
	/**
	 * MACs that the last refreshL2CPByPass reported with bypass on, rebuilt from empty on each
	 * refresh. setMacByPassSet replaces the reference, so a later refresh clears whatever set was
	 * passed in.
	 */
	private Set<String> macByPassSet = new HashSet<String>();
	/**
	 * 
	 * @param ne the network element this L2CP entity belongs to
	 */
	public L2CP(MetaLightNE ne) {
		// The parent is given a null first argument and must store ne before initMACAddreses runs,
		// because that method reads ne.
		super(null,ne);
		initMACAddreses();
	}
	
	@Override
	public MetaLightNE getMetaLightNE(){
		return (MetaLightNE) ne; 
	}
	
	/**
	 * fills the set of known L2CP MAC Addresses
	 */
	private void initMACAddreses(){
		// Clearing first makes a repeated call rebuild the catalogue instead of adding to it.
		macAddreses.clear();
		// Cisco entries exist only when Cisco transparency is supported. Tunnel-by-MAC support or
		// an SDU4xx product gets three separate entries (ISL, CDP, PVST); any other element gets
		// one entry at CISCO_MAC_ADDRESS, with a model-specific description.
		if (ne.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY)) {
			if(ne.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC) || ne.getIProductSupport().isSDU4xx()){
				macAddreses.add(new L2CPMAC((getMetaLightNE()),CISCO_MAC_ADDRESS,null,GlobalResources.getLocalString("L2CPMAC.Description.ISL"))); //$NON-NLS-1$
				macAddreses.add(new L2CPMAC((getMetaLightNE()),CISCO_MAC_ADDRESS_CDP,null,GlobalResources.getLocalString("L2CPMAC.Description.CDP"))); //$NON-NLS-1$
				macAddreses.add(new L2CPMAC((getMetaLightNE()),CISCO_MAC_ADDRESS_PVST,null,GlobalResources.getLocalString("L2CPMAC.Description.PVST"))); //$NON-NLS-1$		
			}
			else{
				if (ne.getIProductSupport().isModelx300()){
					macAddreses.add(new L2CPMAC((getMetaLightNE()),CISCO_MAC_ADDRESS,null,GlobalResources.getLocalString("L2CPMAC.Description.CISCOSDUxx"))); //$NON-NLS-1$
				}
				else{
					macAddreses.add(new L2CPMAC((getMetaLightNE()),CISCO_MAC_ADDRESS,null,GlobalResources.getLocalString("L2CPMAC.Description.CISCO"))); //$NON-NLS-1$
				}
			}
		}
		
		// fill the macs
		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-00",null,GlobalResources.getLocalString("L2CPMAC.Description.00"))); //$NON-NLS-1$
		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-01",null,GlobalResources.getLocalString("L2CPMAC.Description.01"))); //$NON-NLS-1$
		// SSM_PROTOCOL_MAC is added four times, each with a different protocol, so one MAC can map
		// to several entries. getDuplicateMACsDifferentProtocol and getL2CPMACStripWithProtocol
		// are the lookups that tell them apart.
		macAddreses.add(new L2CPMAC((getMetaLightNE()),SSM_PROTOCOL_MAC,L2CPProtocol.SSM,GlobalResources.getLocalString("L2CPMAC.Description.02.SSM"))); //$NON-NLS-1$
		macAddreses.add(new L2CPMAC((getMetaLightNE()),SSM_PROTOCOL_MAC,L2CPProtocol.LACP,GlobalResources.getLocalString("L2CPMAC.Description.02.LACP"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),SSM_PROTOCOL_MAC,L2CPProtocol.OAM,GlobalResources.getLocalString("L2CPMAC.Description.02.OAM"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),SSM_PROTOCOL_MAC,L2CPProtocol.UNKNOWN,GlobalResources.getLocalString("L2CPMAC.Description.02.UNKNOWN_SUB_2_4_9"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-03",null,GlobalResources.getLocalString("L2CPMAC.Description.03"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-04",null,GlobalResources.getLocalString("L2CPMAC.Description.04"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-05",null,GlobalResources.getLocalString("L2CPMAC.Description.05"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-06",null,GlobalResources.getLocalString("L2CPMAC.Description.06"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-07",null,GlobalResources.getLocalString("L2CPMAC.Description.07"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-08",null,GlobalResources.getLocalString("L2CPMAC.Description.08"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-09",null,GlobalResources.getLocalString("L2CPMAC.Description.09"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-0A",null,GlobalResources.getLocalString("L2CPMAC.Description.0A"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-0B",null,GlobalResources.getLocalString("L2CPMAC.Description.0B"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-0C",null,GlobalResources.getLocalString("L2CPMAC.Description.0C"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-0D",null,GlobalResources.getLocalString("L2CPMAC.Description.0D"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),LLDP_MULTICAST_MAC_ADDRESS,null,GlobalResources.getLocalString("L2CPMAC.Description.0E"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-0F",null,GlobalResources.getLocalString("L2CPMAC.Description.0F"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-10",null,GlobalResources.getLocalString("L2CPMAC.Description.10"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-20",null,GlobalResources.getLocalString("L2CPMAC.Description.20"))); //$NON-NLS-1$
 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-21",null,GlobalResources.getLocalString("L2CPMAC.Description.21"))); //$NON-NLS-1$
 		
 		if (getMetaLightNE().getIProductSupport().isModelNgn()){
 			// For i from 2 to 9 this builds "01-80-C2-00-00-22" through "...-29" and the matching
 			// description keys. The letter suffixes 2A to 2F cannot come from this digit loop, so
 			// they are added one by one below.
 			for(int i=2;i<10;i++)
 				macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-2"+i,null,GlobalResources.getLocalString("L2CPMAC.Description.2"+i))); //$NON-NLS-1$
 			macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-2A",null,GlobalResources.getLocalString("L2CPMAC.Description.2A"))); //$NON-NLS-1$
 	 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-2B",null,GlobalResources.getLocalString("L2CPMAC.Description.2B"))); //$NON-NLS-1$
 	 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-2C",null,GlobalResources.getLocalString("L2CPMAC.Description.2C"))); //$NON-NLS-1$
 	 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-2D",null,GlobalResources.getLocalString("L2CPMAC.Description.2D"))); //$NON-NLS-1$
 	 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-2E",null,GlobalResources.getLocalString("L2CPMAC.Description.2E"))); //$NON-NLS-1$
 	 		macAddreses.add(new L2CPMAC((getMetaLightNE()),"01-80-C2-00-00-2F",null,GlobalResources.getLocalString("L2CPMAC.Description.2F"))); //$NON-NLS-1$
 			
 		}
	}
		
	/** 
	 * Provides command to the Retrieve L2CPs
	 * @return  Command to the Retrieve L2CPs
	 */
	@Override
	protected MetaLightCommand getRefreshCommand() {
		// Carries no properties, so it retrieves all L2CP data, not one entry.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.L2CP);
		return cmd;
	}

	/** 
	 * L2CP has no update command
	 * @return  null
	 */
	@Override
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = null;
		return cmd;
	}
	
	/**
	 * Refresh all the L2CP commands,
	 * including all the L2CP-BYPASS entries
	 */
	@Override
	public boolean refreshAllCommands(){
			//refresh all ports  STP MAC Filter
			refreshL2CPMacPorts();
			//refresh all L2CP-Bypass
			refreshL2CPByPass();
		
		// Runs after the MAC entries are refreshed. entityChanged is set just before manageEvents
		// so that the event pass sees this entity as changed.
		getMetaLightNE().getBridge().refresh();
		getMetaLightNE().getSTP().refresh();

		entityChanged = true;
		manageEvents();
		return true;
		
	}
	
	
	/**
	 * Same sequence as refreshAllCommands but without retrieving the bypass states.
	 */
	@Override
	public void refresh(){
		//refresh all ports  STP MAC Filter
		refreshL2CPMacPorts();
		getMetaLightNE().getBridge().refresh();
		getMetaLightNE().getSTP().refresh();
	
		//entity changed
		entityChanged = true;
		manageEvents();
				
	}
	
	/**
	 * gets properties for L2CP and all MAC L2CP Addresses
	 * @see com.dalmetro.metalight.IL2CP#getProperties()
	 */
	@Override
	public Map<Property, String> getProperties() {
		// Returns the live map, not a copy, so caller changes show here and destroy empties it for
		// callers too.
		return properties;
	}
	
	/**
	 * gets all L2CP MAC Addresses
	 * @return  Collection of L2CP MAC Addresses
	 */
	@Override
	public Set<L2CPMAC> getAllMACAdresses(){
		// Returns the live catalogue; destroy empties what callers hold.
		return macAddreses;
	}

	
	/**
	 * getMacByPassSet
	 * @return the macByPassSet
	 */
	public Set<String> getMacByPassSet() {
		return macByPassSet;
	}

	
	/**
	 * setMacByPassSet
	 * @param macByPassSet the macByPassSet to set
	 */
	public void setMacByPassSet(Set<String> macByPassSet) {
		this.macByPassSet = macByPassSet;
	}

	/**
	 * setValidPorts
	 * @param ports the ports to set
	 */
	public void setValidPorts(CAid []ports) {
		this.validPorts = ports;
	}

	/**
	 * getValidPorts
	 * @return the validPorts
	 */
	public CAid []getValidPorts() {
		return validPorts;
	}
	
	/**
	 * gets all customer configurable L2CP MAC Addresses
	 * @return  Collection of customer configurable L2CP MAC Addresses
	 */
	public Set<Object> getCustomMACAdresses(){
		// Holds the CISCO_ALL_MAC label string plus every entry whose isCiscoMAC() is false, which
		// is why the element type is Object. The individual Cisco entries are represented only by
		// that one label.
		Set<Object> customSet = new HashSet<Object>();
		customSet.add(CISCO_ALL_MAC); 
		
		for(L2CPMAC l2cpmac : macAddreses){
			if(!l2cpmac.isCiscoMAC())
				customSet.add(l2cpmac);
		}
		return customSet;
	}
	
	/**
	 * gets cisco L2CP MAC Addresses
	 * @return  Collection of cisco L2CP MAC Addresses
	 */
	public Set<Object> getCiscoMACAdresses(){
		// Contains just the CISCO_ALL_MAC label, never the individual Cisco entries.
		Set<Object> customSet = new HashSet<Object>();
		customSet.add(CISCO_ALL_MAC); 
		return customSet;
	}
	
	/**
	 * Compares each entry's stripped MAC with mac exactly as given, without trimming. The caller
	 * must therefore pass the stripped form; for the stripped SSM_PROTOCOL_MAC, the result is
	 * every entry built with that MAC.
	 */
	public Set<Object> getDuplicateMACsDifferentProtocol(String mac){
		Set<Object> customSet = new HashSet<Object>();
		Iterator <L2CPMAC> iter = macAddreses.iterator();
		while(iter.hasNext()){
			L2CPMAC l2cpmac = iter.next();
			if(MACAddress.getStripMAC(l2cpmac.getMACAddress()).equals(mac))
				customSet.add(l2cpmac);
		}
		return customSet;
	}
	
	/**
	 * getByPassForbidden
	 * @return Collection of Forbidden MACs
	 */
	public Set<Object> getByPassForbidden(){
		Set<Object> customSet = new HashSet<Object>();
		// A single MAC in undelimited form, with the same hex digits as SSM_PROTOCOL_MAC.
		customSet.add("0180C2000002");
		
		
		return customSet;
	}
	
	/**
	 * Returns the first stripped-MAC match in set iteration order. For a MAC shared by several
	 * protocol entries, which of them comes back is not fixed.
	 */
	public L2CPMAC getL2CPMACStrip(String mac){
		Iterator <L2CPMAC> iter = macAddreses.iterator();
		while(iter.hasNext()){
			L2CPMAC l2cpmac = iter.next();
			
			if(MACAddress.getStripMAC(l2cpmac.getMACAddress()).equals(mac))
				return l2cpmac;
		}	
		return null;
	}
	
	/**
	 * Accepts either the delimited form or the stripped form, both compared after trimming. mac
	 * must not be null.
	 */
	public L2CPMAC getL2CPMAC(String mac){
		Iterator <L2CPMAC> iter = macAddreses.iterator();
		while(iter.hasNext()){
			L2CPMAC l2cpmac = iter.next();
			
			if(l2cpmac.getMACAddress().toString().trim().equals(mac.trim()) ||
					MACAddress.getStripMAC(l2cpmac.getMACAddress()).equals(mac.trim()))
				return l2cpmac;
		}	
		return null;
	}
	
	/**
	 * Matches only the exact CISCO_MAC_ADDRESS text, and returns null when the element was built
	 * without Cisco entries.
	 */
	public L2CPMAC getL2CpCiscoMAC() {
		Iterator<L2CPMAC> iter = macAddreses.iterator();
		while(iter.hasNext()) {
			L2CPMAC l2cpmac = iter.next();

			if(l2cpmac.getMACAddressString().equals(CISCO_MAC_ADDRESS))
				return l2cpmac;
		}
		return null;
	}
	
	public L2CPMAC getL2CpCiscoMacISL() {
		Iterator<L2CPMAC> iter = macAddreses.iterator();
		while(iter.hasNext()) {
			L2CPMAC l2cpmac = iter.next();

			if(l2cpmac.getMACAddressString().equals(CISCO_MAC_ADDRESS))
				return l2cpmac;
		}
		return null;
	}
		
	/**
	 * Returns null whenever the element got the single combined Cisco entry, because the CDP and
	 * PVST entries are built only on the tunnel-by-MAC or SDU4xx path.
	 */
	public L2CPMAC getL2CpCiscoMacCDP() {
		Iterator<L2CPMAC> iter = macAddreses.iterator();
		while(iter.hasNext()) {
			L2CPMAC l2cpmac = iter.next();

			if(l2cpmac.getMACAddressString().equals(CISCO_MAC_ADDRESS_CDP))
				return l2cpmac;
		}
		return null;
	}
	
	public L2CPMAC getL2CpCiscoMacPVST() {
		Iterator<L2CPMAC> iter = macAddreses.iterator();
		while(iter.hasNext()) {
			L2CPMAC l2cpmac = iter.next();

			if(l2cpmac.getMACAddressString().equals(CISCO_MAC_ADDRESS_PVST))
				return l2cpmac;
		}
		return null;
	}
	
	/**
	 * Both the stripped MAC and the protocol's index string must equal the arguments.
	 */
	public L2CPMAC getL2CPMACStripWithProtocol(String mac, String protocol){
		Iterator <L2CPMAC> iter = macAddreses.iterator();
		while(iter.hasNext()){
			L2CPMAC l2cpmac = iter.next();
			
			if(MACAddress.getStripMAC(l2cpmac.getMACAddress()).equals(mac) &&
					l2cpmac.getProtocol().getIndex().equals(protocol))
				return l2cpmac;
		}	
		return null;
	}
	
	public String[] getCiscoMac() {
		return new String[] {CISCO_MAC_ADDRESS, CISCO_MAC_ADDRESS_CDP, CISCO_MAC_ADDRESS_PVST};
	}
	
	@Override
	public void destroy() {
		// Both collections are emptied before the parent teardown runs.
		macAddreses.clear();
		properties.clear();
		super.destroy();
	}

	/**
	 * Returns the first entry with a port for aid whose behavior is neither DISCARD nor PEER, or
	 * null if there is none. Null port arrays and null slots are skipped.
	 */
	public L2CPMAC isPortNotDropNotPeer(CAid aid){
		Iterator <L2CPMAC> iter = macAddreses.iterator();
		while(iter.hasNext()){
			L2CPMAC l2cpmac = iter.next();
			L2CPPort []l2CPPort = l2cpmac.getPorts();
			if(l2CPPort != null){
				for(int i = 0;i < l2CPPort.length ; i++){
					if(l2CPPort[i] != null && l2CPPort[i].getAid().equals(aid) &&
							!l2CPPort[i].getBehaviorType().equals(L2CPHandlerType.DISCARD) &&
							!l2CPPort[i].getBehaviorType().equals(L2CPHandlerType.PEER))
						return l2cpmac;	
				}
			}
		}
		return null;
	}

	public void refreshL2CPMacPorts(){

		Iterator <L2CPMAC> iter = macAddreses.iterator();
		while(iter.hasNext()){
			L2CPMAC l2cpmac = iter.next();
			l2cpmac.refreshAllPorts();
		}	
	}
	
	/**
	 * Initializes every entry's ports, then runs refreshAllCommands, so this call also issues the
	 * bypass retrieval over TL1.
	 */
	public void initL2CPMacPorts(){
		Iterator <L2CPMAC> iter = macAddreses.iterator();
		while(iter.hasNext()){
			L2CPMAC l2cpmac = iter.next();
			l2cpmac.initAllPorts();
		}
		refreshAllCommands();
	}
	
	public void refreshL2CPByPass(){
		
		// TL1 commands must not run on the event dispatch thread
		if(SwingUtilities.isEventDispatchThread()){
			// Requeues the whole call on the TL1 worker and returns at once. The rerun is off the
			// event thread, so it passes this check and does the work.
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshL2CPByPass();
				}
			} );
			return;
		}
		
		try{

			// Cleared before the command is sent, so if the command throws, the set stays empty.
			macByPassSet.clear();
			
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.L2CPBYPASS);

			TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			
			if(resp != null){
				// Walks the response lines from last to first. A MAC not in the catalogue updates
				// no entry, but it is still added to macByPassSet when its flag is yes.
				int i = resp.getLines().length;
					while(i-->0){
						String macAddress = (String)(resp.getLines()[i].getPropertyValue(L2CPProperty.BYPASS_RSRVMAC));
						BoolYN byPass = (BoolYN)(resp.getLines()[i].getPropertyValue(L2CPProperty.BYPASS));
						L2CPMAC l2cpMac = getL2CPMACStrip(macAddress); 
								
						if(l2cpMac != null)
							l2cpMac.setByPass(byPass);
						
						// A missing bypass flag counts as not bypassed.
						if(byPass != null && byPass.booleanValue())
							macByPassSet.add(macAddress);
					}
				
			}
		}catch (TL1ErrorException e) {
			
			throw e;
		}
		// Reached only when no exception escaped, so a failed retrieval skips the repaint.
		GlobalResources.getComTopFrame().repaint();
	}	

	/**
	 * Maps each PLUSCISCO option to its base option, for example EPL2PLUSCISCO to EPL2, and
	 * returns any other option unchanged. In setL2CPByPass, Cisco bypass is set separately through
	 * the bridge.
	 */
	private L2CPOption removeCiscoFromOption(L2CPOption option) {
		
		if(L2CPOption.EPL1LMTPLUSCISCO.equals(option))
			return L2CPOption.EPL1LMT;
		else
			if(L2CPOption.EPL1PLUSCISCO.equals(option))
				return L2CPOption.EPL1;
			else
				if(L2CPOption.EPL2LMTPLUSCISCO.equals(option))
					return L2CPOption.EPL2LMT;
				else
					if(L2CPOption.EPL2PLUSCISCO.equals(option))
						return L2CPOption.EPL2;
					else
						if(L2CPOption.EVPLPLUSCISCO.equals(option))
							return L2CPOption.EVPL;
		
		return option;
	}
	
	public void setL2CPByPass(final Properties props){
		
		// TL1 commands must not run on the event dispatch thread
		if(SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					// Set all options
					setL2CPByPass(props);
				}
			} );
			return;
		}
		
		// Per-MAC failures are gathered here so that every MAC is tried before any error is
		// reported.
		TL1MultiErrorsException tl1MultiErr = null;
		TL1ErrorException tl1Err = null;
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET,CommandModifier.L2CPBYPASS);
		
			// Unchecked casts: a value of another type under these keys throws ClassCastException
			// here.
			List<String> macsbypass = (List<String>)props.get(L2CP.MACS_BYPASS);		
			L2CPOption option = (L2CPOption)props.get(L2CP.BYPASS_OPTION);
			
			//In case an option is given set it for all ports, else set the bypass per MAC.
			if(option != null){
				// Option branch: one SET carrying only the option and no MAC. A failure propagates
				// at once, skipping the bridge change and the final refresh.
				try{
					cmd.setProperty(L2CPProperty.BYPASS_OPTION,removeCiscoFromOption(option));
					// Set all L2CP ports options 	
					getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
				}
				catch(TL1ErrorException e) {
					throw e;
				}
				
				// The bridge's Cisco bypass is set to NO when the bypass list has CISCO_ALL_MAC
				// and to YES when there is no list. A list without the label leaves it untouched.
				if(macsbypass != null){
					if(macsbypass.contains(CISCO_ALL_MAC)){
						metaLightNe.getBridge().setCiscoByPass(BoolYN.NO);
					}
				}
				else{
					//enable cisco kill switch
					metaLightNe.getBridge().setCiscoByPass(BoolYN.YES);
				}
					
			}
			else{
				//Lets set all MACS operation
				List<String> macsHandlres = (List<String>)props.get(L2CP.MACS_HANDLERS);	

				// CISCO_ALL_MAC among the handlers turns the bridge's Cisco bypass to YES before
				// any per-MAC command is sent.
				if(macsHandlres != null && macsHandlres.contains(CISCO_ALL_MAC))
					metaLightNe.getBridge().setCiscoByPass(BoolYN.YES);
				
				// NEED_INIT must be present as a Boolean; unboxing a missing value throws
				// NullPointerException.
				boolean needInit = (Boolean)props.get(L2CP.NEED_INIT);
				
				if(needInit)
					initL2CPMacPorts();
						
				// If the label is in both lists, the NO set here overrides the YES above.
				// Bypass-YES commands are also sent before handler-NO commands, so a MAC listed in
				// both ends as NO.
				if(macsbypass != null){
					//lets remove cisco kill switch
					if(macsbypass.contains(CISCO_ALL_MAC))	
						metaLightNe.getBridge().setCiscoByPass(BoolYN.NO);
						
							//lets add*(by pass) portion
						for (String mac : macsbypass)
							if(!mac.equals(CISCO_ALL_MAC)){
								cmd = new MetaLightCommand(CommandVerb.SET,CommandModifier.L2CPBYPASS);
								cmd.setProperty(L2CPProperty.BYPASS_RSRVMAC,mac);
								cmd.setProperty(L2CPProperty.BYPASS,BoolYN.YES);
								// Each MAC's failure is caught and merged so that the remaining
								// MACs are still sent.
								try{
									getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
								}catch(Exception e) {
									
			                    	if(e instanceof TL1ErrorException) {
			                    		tl1Err = (TL1ErrorException) e;
			                       	}
			                    	
			                    	if(tl1MultiErr == null)
			                    		tl1MultiErr = new TL1MultiErrorsException();

			                    	tl1MultiErr = setTl1MultiError(tl1MultiErr,e);
			                    	
			                    }		 		
							}
					}
					
					// Handler MACs get bypass NO, one SET each, with the label skipped because the
					// bridge already handled it.
					if(macsHandlres != null)
						for (String mac : macsHandlres)
							if(!mac.equals(CISCO_ALL_MAC)){
								cmd = new MetaLightCommand(CommandVerb.SET,CommandModifier.L2CPBYPASS);
								cmd.setProperty(L2CPProperty.BYPASS_RSRVMAC,mac);
								cmd.setProperty(L2CPProperty.BYPASS,BoolYN.NO);
								try{
									getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
								}catch(Exception e) {
									
			                    	if(e instanceof TL1ErrorException) {
			                    		tl1Err = (TL1ErrorException) e;
			                       	}
			                    	
			                    	if(tl1MultiErr == null)
			                    		tl1MultiErr = new TL1MultiErrorsException();

			                    	tl1MultiErr = setTl1MultiError(tl1MultiErr,e);
			                    	
			                    }	
							}
		}
		
		// In the per-MAC branch, the state is always re-read before the gathered errors are
		// thrown; a refresh failure is ignored so it cannot hide them.
		try {this.refreshAllCommands();}catch (Exception e) {}
        
        if(tl1MultiErr != null)
        	throw tl1MultiErr;
		
	}
	
	/**
	 * Merges e into tl1MultiErr and returns the same object. A multi-error has its lists appended,
	 * and each of its commands with more than five colon-separated fields adds field 1 as CPE and
	 * field 5 as AID; for "a:b:c:d:e:f", that gives CPE "b" and AID "f". Any other e is cast to
	 * TL1ErrorException and its single command is handled the same way.
	 */
	private TL1MultiErrorsException setTl1MultiError(TL1MultiErrorsException tl1MultiErr, Exception e){
		if(e instanceof TL1MultiErrorsException){
			TL1MultiErrorsException tl1MErr = (TL1MultiErrorsException)e;
			tl1MultiErr.getArrayCommand().addAll(tl1MErr.getArrayCommand());
			tl1MultiErr.getArraySourceInterface().addAll(tl1MErr.getArraySourceInterface());
			tl1MultiErr.getArrayTl1Msg().addAll(tl1MErr.getArrayTl1Msg());
			
			List<String> arrayCommand=tl1MErr.getArrayCommand();
			Iterator<String> iterator=arrayCommand.iterator();
			while(iterator.hasNext()){
				String stringCommand=iterator.next();
				String []st=stringCommand.split(":");
				if(st.length>5){
					tl1MultiErr.getArrayCPEs().add(st[1]);
					tl1MultiErr.getArrayAid().add(st[5]);
				}
			}
			
		}
		else{
			TL1ErrorException tl1Err = (TL1ErrorException)e;
			tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
			tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
			tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
			String []st=tl1Err.getCommand().split(":");
			if(st.length>5){
				tl1MultiErr.getArrayCPEs().add(st[1]);
				tl1MultiErr.getArrayAid().add(st[5]);
			}	
		}
		
		return tl1MultiErr;
	}
	
	/**
	 * Returns DISCARD when mac has no port array or no port entry for aid.
	 */
	public L2CPHandlerType getL2CPHandlerType(L2CPMAC  mac, CAid aid){
		L2CPPort []l2CPPort = mac.getPorts();
		if(l2CPPort != null){
			for(int i = 0;i < l2CPPort.length ; i++){
				if(l2CPPort[i] != null && l2CPPort[i].getAid().equals(aid))
					return l2CPPort[i].getBehaviorType();	
			}
		}
		
		return L2CPHandlerType.DISCARD;
	}

	/**
	 * Compares each port's egress-port string with aid.toString(); entries without an egress port
	 * are skipped.
	 */
	public L2CPMAC isPortEgress(CAid aid){
		Iterator <L2CPMAC> iter = macAddreses.iterator();
		while(iter.hasNext()){
			L2CPMAC l2cpmac = iter.next();
			L2CPPort []l2CPPort = l2cpmac.getPorts();
			if(l2CPPort != null){
				for(int i = 0;i < l2CPPort.length ; i++){
					if(l2CPPort[i] != null && l2CPPort[i].getEgPort() != null && 
							l2CPPort[i].getEgPort().equals(aid.toString()))
						return l2cpmac;	
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the first entry with a port whose VLAN id equals vid; ports with no VLAN id never
	 * match.
	 */
	public L2CPMAC isVLANAssignedToMAC(int vid){
		Iterator <L2CPMAC> iter = macAddreses.iterator();
		while(iter.hasNext()){
			L2CPMAC l2cpmac = iter.next();
			L2CPPort []l2CPPort = l2cpmac.getPorts();
			if(l2CPPort != null){
				for(int i = 0;i < l2CPPort.length ; i++){
					if(l2CPPort[i] != null && l2CPPort[i].getVId() != null && 
							l2CPPort[i].getVId().intValue() == vid)
						return l2cpmac;	
				}
			}
		}
		return null;
	}
	
	/**
	 * Adds offset to macAddress byte by byte over six bytes, with no carry between bytes. For
	 * example, 0xFF + 0x02 gives "101", which loses its leading digit to become "01", and 0x05 +
	 * 0x03 gives "8", which is padded to "08".
	 */
	public String calculateOffsetMACs(String macAddress, String offset){
		String macOffset = offset;
		// An empty offset yields "", with no parsing.
		if(!macOffset.isEmpty()){
		StringBuilder builder = new StringBuilder();
		try {
			byte[] offsetBytes = MACAddress.getMacAsBytes(macOffset);
				
			byte[] macBytes = MACAddress.getMacAsBytes(macAddress);
			
			String hex = "";
			for (int i = 0; i < 6; i++) {
				String hexTemp = Long.toHexString(((macBytes[i]&0xFF) + (offsetBytes[i]&0xFF))); //convert int -> hex
				if (hexTemp.length() ==  1){ //fill to 2 digits
					hexTemp = "0" + hexTemp;
				}
				else if (hexTemp.length() == 3){ //remove extra digit
					hexTemp = hexTemp.substring(1, hexTemp.length());
				}
				hex = hex + hexTemp;
			}

			//string formatted delimited
			builder.append(MACAddress.toStringWithDelim(hex));
		} catch (Exception e) {
			// Any failure while parsing either MAC also yields "".
			return "";
		}
		return builder.toString();
		}
		else{
			return "";
		}
	}
	
	
}
