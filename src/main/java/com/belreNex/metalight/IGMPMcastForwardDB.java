/*
 * Keeps a local cache of a network element's multicast forwarding database and its static monitor
 * entries, fills it from TL1 retrieve responses, and sends init, enter and delete commands for
 * those entries. refresh loads the monitor list before the full forward list, because each forward
 * row whose IP and VID match a monitor entry reuses that monitor object and is marked STATIC. Most
 * methods that send commands check for the Swing event dispatch thread; if they are on it, they
 * queue themselves on the element's TL1 worker and return at once. After a list changes, the
 * entityChanged flag is set and manageEvents is called.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MACAddress;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.IGMPProperty;
import com.belreNex.mlenum.StaticEntry;
import com.belreNex.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * 
 * The {@code IGMPMcastForwardDB} class manages the entries for the multicast
 * forward database.
 *
 */
public class IGMPMcastForwardDB extends AgentEntity implements AgentChangeListener {
	public static final int MAX_DYNAMIC_ENTRIES = 544;

	/**
	 * Static entry limits; getMaxStaticMACs returns the SDU4xx value for that product family and
	 * the ML600 value for all others.
	 */
	public static final int MAX_STATIC_ENTRIES_ML600 = 32;
	public static final int MAX_STATIC_ENTRIES_SDU4xx = 256;
	
	public static final String MIN_IP_ADDRESS="224.0.1.0";
	public static final String MAX_IP_ADDRESS="239.255.255.255";
	
	/**
	 * Monitor entries from the last monitor load or added locally; the IP/VID lookup searches only
	 * this list to decide which forward rows are STATIC.
	 */
	private ArrayList<IGMPForwardEntry> staticMcastForwardList = new ArrayList<>();
	/**
	 * Every row of the forward database, static and dynamic, from the last full or filtered
	 * retrieval.
	 */
	private ArrayList<IGMPForwardEntry> allMcastForwardList = new ArrayList<>();

	
	public IGMPMcastForwardDB(MetaLightNE ne) {
		super(ne);
	}
	
	/**
	 * The monitor list must be current before the forward list is classified, so the order of
	 * these two calls matters.
	 */
	@Override
	public void refresh() {
		loadMonitorForwardEntries();
		loadAllMcastForwardEntries();
	}
	
	/**
	 * Copies the list into a fresh array, so later reloads do not alter an array already handed
	 * out.
	 */
	public IGMPForwardEntry[] getMcastForwardEntries() {
		IGMPForwardEntry[] mcast = new IGMPForwardEntry[allMcastForwardList.size()];
		allMcastForwardList.toArray(mcast);
		return mcast;
	}
	
	public IGMPForwardEntry[] getStaticMonitorForwardEntries() {
		IGMPForwardEntry[] monitor = new IGMPForwardEntry[staticMcastForwardList.size()];
		staticMcastForwardList.toArray(monitor);
		return monitor;
	}
	
	/**
	 * Clears only the local cache; nothing is sent to the element and no change event fires.
	 */
	public void clearMcastForwardEntries() {
		if(null == allMcastForwardList) {
			return;
		}
		allMcastForwardList.clear();
	}
	
	/**
	 * A bare entry supplies the INIT command. A TL1ErrorException from either step is printed and
	 * handed to ExcHandler rather than thrown.
	 */
	public void initDynamicMcastForward(){
		IGMPForwardEntry db = new IGMPForwardEntry(getMetaLightNE());
		try {
			db.initDynamic();
			loadAllMcastForwardEntries();
		} catch (TL1ErrorException e) {
			e.printStackTrace();
			new ExcHandler().exceptionParser(e);
		}	
	}
	
	/**
	 * With isDeleteAll set, a single delete without IP or VID is sent, and the finally block
	 * empties the local list even if sending throws. Otherwise the entry is looked up by equals in
	 * the monitor list; if it is not found, nothing is sent or removed.
	 */
	public void deleteStaticMonitorMcast(IGMPForwardEntry entry,boolean isDeleteAll ){
		if(isDeleteAll) {
			try {
				deleteAllStaticMonitorEntries();
			}catch(Exception e) {
				e.printStackTrace();
				
			}finally {
				removeALLStaticMonitorForwardEntry();
			}
		}else {
			IGMPForwardEntry db = isListConatainsValue(staticMcastForwardList, entry);
			if(db!=null) {
				try {
					db.deleteStaticMonitorEntry();
				}catch(Exception e) {
					e.printStackTrace();
				}finally {
					removeStaticMonitorForwardEntry(entry);
				}
			}
		}
	}
	
	/**
	 * Sends DLT MCAST MONITOR with no IP_MONITOR or VID_MONITOR property set.
	 */
	private void deleteAllStaticMonitorEntries() {
		
		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					deleteAllStaticMonitorEntries();
				}
			});
			return;
		}
		
		MetaLightCommand cmd = IGMPForwardEntry.getDeleteMonitorCommand();	
		
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		
	}
	
	/**
	 * The two setTl1 calls record pending set calls instead of assigning fields, and
	 * applyTransaction in updateStaticMonitorEntry turns them into properties of the ENT command.
	 * The finally block reloads the monitor list from the element whether or not the update
	 * throws; any exception still reaches the caller afterwards.
	 */
	public void updateStaticMonitorMcast(IPAddress ipMonitor, Integer vidMonitor){
		IGMPForwardEntry db = new IGMPForwardEntry(getMetaLightNE(), ipMonitor,vidMonitor,true,StaticEntry.STATIC);
		db.setTl1IP(ipMonitor);
		db.setTl1Vid(vidMonitor);
		if(db!=null) {
			try {
				db.updateStaticMonitorEntry();
				addStaticMonitorForwardEntry(ipMonitor, db);
			}finally {
				loadMonitorForwardEntries();
			}
		}
	}
	
	/**
	 * Runs a retrieval filtered by the given IP and VID, each only when not null, using getTimout,
	 * and replaces the cached forward list with the result. Rows that match a monitor entry reuse
	 * that object, which is set to STATIC and gets the row's MAC, ports, IP and VID. Every other
	 * row becomes a new DYNAMIC entry. Each newly added entry fires its own change event.
	 */
	public IGMPForwardEntry[]  getAllMcastForwardEntry(IPAddress ip,CAid port,Integer vid){
		MetaLightCommand cm = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.MCAST,CommandModifier.FRWDB);
		if(ip!=null)
			cm.setProperty(IGMPProperty.IP, ip);
		if(vid!=null)
			cm.setProperty(IGMPProperty.VID, vid);

		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cm.createTL1Command(),getTimout());
		IGMPForwardEntry[] db = new IGMPForwardEntry[resp.getLines().length];
		allMcastForwardList.clear();
		// Walks from the last line down to index 0; for three lines, i takes the values 2, 1 and
		// 0, so db[i] still lines up with the response order.
		for(int i=resp.getLines().length;i-- >0;) {
			IPAddress ip_addr = (IPAddress) resp.getLines()[i].getPropertyValue(IGMPProperty.IP);
			Integer newVid = (Integer) resp.getLines()[i].getPropertyValue(IGMPProperty.VID);
			MACAddress mac = (MACAddress) resp.getLines()[i].getPropertyValue(IGMPProperty.MAC);
			String ethPort = (String) resp.getLines()[i].getPropertyValue(IGMPProperty.ETH_PORTS);
			IGMPForwardEntry entry = isListConatainsValue(ip_addr, newVid);
			if (entry==null) {
				db[i] = new IGMPForwardEntry(getMetaLightNE(), ip_addr,mac,newVid,ethPort,StaticEntry.DYNAMIC);
			
			}else {
				db[i] = entry;
				db[i].setTypeEntry(StaticEntry.STATIC);
				db[i].setMac(mac);
				db[i].setPorts(ethPort);
				db[i].setIp(ip_addr);
				db[i].setVid(newVid);
				
				
			}
			// Passes the line the entry and the forward property-to-field-name map.
			resp.getLines()[i].applyProperties(db[i], db[i].getProperties());
		    addMcastForwardEntry(ip_addr, db[i]);
			
		}
		return db;
	}
	
	/**
	 * Replaces the monitor list with the element's current monitor entries and fires a single
	 * change event once every line has been added.
	 */
	public void loadMonitorForwardEntries(){

		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					loadMonitorForwardEntries();
				}
			});
			return;
		}
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.MCAST,CommandModifier.MONITOR);
		// Uses an explicit timeout of 60000, unlike the forward load, which uses the interface
		// default.
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[]{60000});
		staticMcastForwardList.clear();
		IPAddress ipMonitor;
		IGMPForwardEntry[] db = new IGMPForwardEntry[resp.getLines().length];
		for(int i=resp.getLines().length;i-- >0;) {
			ipMonitor = (IPAddress) resp.getLines()[i].getPropertyValue(IGMPProperty.IP_MONITOR);
		    // Only the IP is passed here; the monitor map links VID_MONITOR to the vid field, so
		    // applyProperties on the next line supplies the VID.
		    db[i] = new IGMPForwardEntry(getMetaLightNE(),ipMonitor, true, StaticEntry.STATIC);
			resp.getLines()[i].applyProperties(db[i],db[i].getPropertiesMonitor());
			addStaticMonitorForwardEntry(ipMonitor, db[i],false);
		}

		entityChanged = true;
		super.manageEvents();
		
	}
	
	
	/**
	 * Unfiltered version of getAllMcastForwardEntry. Entries are added without per-entry events,
	 * and a single change event fires at the end.
	 */
	private void loadAllMcastForwardEntries(){
	
		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					loadAllMcastForwardEntries();
				}
			});
			return;
		}
			
		IPAddress ip;
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.MCAST,CommandModifier.FRWDB);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		IGMPForwardEntry db;
		allMcastForwardList.clear();
		Integer vid;
		for(int i=resp.getLines().length;i-- >0;) {
			ip = (IPAddress) resp.getLines()[i].getPropertyValue(IGMPProperty.IP);    
		    vid = (Integer) resp.getLines()[i].getPropertyValue(IGMPProperty.VID);    
			// If the IP or VID is null, the lookup returns null and the row is treated as DYNAMIC.
			IGMPForwardEntry entry = isListConatainsValue(ip, vid);
			if (entry!=null) {
				db = entry;
				db.setTypeEntry(StaticEntry.STATIC);
			}else {
			 db = new IGMPForwardEntry(getMetaLightNE(), ip, StaticEntry.DYNAMIC);
			}
		    
			resp.getLines()[i].applyProperties(db,db.getProperties());
			addMcastForwardEntry(db, false);
		}

		entityChanged = true;
		super.manageEvents();
		
	}
	
	/**
	 * Entry point for single additions, which always fire a change event when the entry is new.
	 */
	private void addMcastForwardEntry(IPAddress ip, IGMPForwardEntry db) {
		addMcastForwardEntry(db, true);
	}
		
	
	
	/**
	 * An entry already present by equals is left as it is. Removing the listener before adding it
	 * keeps only one registration when a monitor entry object is shared with this list.
	 */
	private void addMcastForwardEntry(IGMPForwardEntry db, boolean dispatchEvent) {
		IGMPForwardEntry entry = isListConatainsValue(allMcastForwardList, db);
		if(null == entry) {
			db.removeAgentChangeListener(this);
			db.addAgentChangeListener(this);
			allMcastForwardList.add(db);
			if(dispatchEvent) {
				entityChanged = true;
				super.manageEvents();
			}	
		}
	}
	
	private void addStaticMonitorForwardEntry(IPAddress ip, IGMPForwardEntry db) {
		addStaticMonitorForwardEntry(ip, db, true);
	}
	
	
	/**
	 * The listener is added without being removed first; an entry already present by equals is
	 * skipped, so it is not registered twice through this path.
	 */
	private void addStaticMonitorForwardEntry(IPAddress ipMonitor, IGMPForwardEntry db, boolean dispatchEvent) {
	
		if(null== isListConatainsValue(staticMcastForwardList, db)) {
			db.addAgentChangeListener(this);
			staticMcastForwardList.add(db);
		
			if(dispatchEvent) {
				entityChanged = true;
				super.manageEvents();
			}	
		}
	}
	

	
	 /**
	  * Removes the caller's entry object from the listener set and from the list (by equals), then
	  * fires a change event.
	  */
	 private void removeStaticMonitorForwardEntry(IGMPForwardEntry entry) {
		 entry.removeAgentChangeListener(this);
		 staticMcastForwardList.remove(entry);
		 entityChanged = true;
		 super.manageEvents();
	}
	 
	 private void removeALLStaticMonitorForwardEntry() {
		 for(IGMPForwardEntry entry : staticMcastForwardList) {
			 entry.removeAgentChangeListener(this);
		 }
		 staticMcastForwardList.clear();
		 entityChanged = true;
		 super.manageEvents();
	}
	/**
	 * Entry change notifications reach this class but produce no action.
	 */
	@Override
	public void agentChanged(AgentChangeEvent e) {
		
	}
	
	
	/**
	 * One multicast group row: IP, VID, MAC, port string and STATIC or DYNAMIC type. The property
	 * maps are static, so every instance shares them.
	 */
	public static  class IGMPForwardEntry extends ConfigurableAgentEntity{
		
	
		/**
		 * Built lazily on first request and then reused; each maps a TL1 property to the name of
		 * the field it fills.
		 */
		private static Map<Property, String> prop = null;
		private static Map<Property, String> propMonitor = null;
		private MACAddress mac;
		private String ports;
		private Integer vid;
		private IPAddress ip;
		private StaticEntry typeEntry;
		
		
		private static void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException {
			map.put(prop, fieldName);
		}
		
		private IGMPForwardEntry(MetaLightNE ne, IPAddress ip,StaticEntry entryType){
			super(null, ne);
			this.ip = ip;
			this.typeEntry = entryType;
		}
		
		private IGMPForwardEntry(MetaLightNE ne, IPAddress ip){
			super(null, ne);
			this.ip = ip;
		}
		
		private IGMPForwardEntry(MetaLightNE ne){
			super(null, ne);
		}
		
		
		private IGMPForwardEntry(MetaLightNE ne, IPAddress ip,  boolean isMonitor,StaticEntry entryType){
			super(null, ne);
			this.ip = ip;
			this.typeEntry = entryType;
		}
		
		private IGMPForwardEntry(MetaLightNE ne,  IPAddress ip, Integer vid, boolean isMonitor,StaticEntry entryType){
			super(null, ne);
			this.ip = ip;
			this.vid = vid;
			this.typeEntry = entryType;
		}
		
		private IGMPForwardEntry(MetaLightNE ne, IPAddress ip, MACAddress mac,Integer vid,String ports,StaticEntry entryType){
			super(null, ne);
			this.ip = ip;
			this.vid = vid;
			this.mac = mac;
			this.ports = ports;
			this.typeEntry = entryType;
		}
		
		/**
		 * Queues a set call named "ip" for the next transaction; the ip field itself stays
		 * unchanged.
		 */
		public void setTl1IP(IPAddress ip) {
			addSetCall("ip", ip);
		}
		
		public void setTl1Vid(Integer vid) {
			addSetCall("vid", vid);
		}
				
		public IPAddress getIP(){
			return ip;
		}
		
		public MACAddress getMac(){
			return mac;
		}
		
		public String getPorts(){
			return ports;
		}
		public Integer getVID(){
			return vid;
		}

		public StaticEntry getType(){
			return typeEntry;
		}
		
		
		/**
		 * Asks the element to reinitialise its dynamic forward entries; no local list is changed
		 * here.
		 */
		private void initDynamic() {
				if(SwingUtilities.isEventDispatchThread()) {
					getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
						@Override
						public void run() {
							initDynamic();
						}
					});
					return;
				}
				MetaLightCommand cmd;
				cmd = getInitDynamicCommand();
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
				
		}
				
		/**
		 * Sends a monitor delete restricted to this entry's own IP and VID.
		 */
		private void deleteStaticMonitorEntry(){
		
			if(SwingUtilities.isEventDispatchThread()) {
				getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
					@Override
					public void run() {
						deleteStaticMonitorEntry();
					}
				});
				return;
			}
			
			MetaLightCommand cmd = getDeleteMonitorCommand();	
			cmd.setProperty(IGMPProperty.IP_MONITOR, ip);
			cmd.setProperty(IGMPProperty.VID_MONITOR, vid);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());	
			
		}
		
		/**
		 * Builds an ENT MCAST MONITOR command and lets applyTransaction fill it through the
		 * monitor property map before it is sent.
		 */
		private void updateStaticMonitorEntry(){
			
			if(SwingUtilities.isEventDispatchThread()) {
				getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
					@Override
					public void run() {
						updateStaticMonitorEntry();
					}
				});
				return;
			}
			
			MetaLightCommand  cmd;
			cmd = this.getUpdateMonitorCommand();	
			applyTransaction(cmd, this.getPropertiesMonitor());
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			
		}

	
		protected MetaLightCommand getUpdateMonitorCommand() {
			return new MetaLightCommand(CommandVerb.ENT,CommandModifier.MCAST,CommandModifier.MONITOR);
		}
		
		protected static MetaLightCommand getDeleteMonitorCommand() {
			return new MetaLightCommand(CommandVerb.DLT,CommandModifier.MCAST,CommandModifier.MONITOR);
		}
	
		
		@Override
		protected MetaLightCommand getUpdateCommand() {
			return null;
		}

		protected MetaLightCommand getInitDynamicCommand() {
			return new MetaLightCommand(CommandVerb.INIT,CommandModifier.MCAST,CommandModifier.FRWDB);
		}

		/**
		 * Unfiltered RTRV MCAST FRWDB, the same command loadAllMcastForwardEntries sends.
		 */
		@Override
		protected MetaLightCommand getRefreshCommand() {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.MCAST,CommandModifier.FRWDB);
			return cmd;
		}
		@Override
		public Map<Property, String> getProperties() {
				if(null == prop){
					assoicateProp();

				}
			return prop;
		}
		public Map<Property, String> getPropertiesMonitor() {
			if(null == propMonitor){
				assoicatePropMonitor();

			}
		return propMonitor;
	}
		/**
		 * Maps the four forward database properties onto the mac, ports, vid and ip fields.
		 */
		private void assoicateProp() {
			try{
				prop = new HashMap<>();
				associateProperty(prop, IGMPProperty.MAC,"mac");
				associateProperty(prop, IGMPProperty.ETH_PORTS, "ports");
				associateProperty(prop, IGMPProperty.VID,"vid");
				associateProperty(prop, IGMPProperty.IP,"ip");
			}catch(NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the ForwardEntry fields not found");
			}
			
		}
		/**
		 * The monitor properties map onto the same ip and vid fields as the forward map, so a
		 * single entry object can hold both views.
		 */
		private void assoicatePropMonitor() {
				try{
					propMonitor = new HashMap<>();
					associateProperty(propMonitor, IGMPProperty.IP_MONITOR,"ip");
					associateProperty(propMonitor, IGMPProperty.VID_MONITOR,"vid");
				}catch(NoSuchFieldException exc) {
					throw new InternalSoftwareException("One of the ForwardEntry fields not found");
				}
				
			}
		public StaticEntry getTypeEntry() {
			return typeEntry;
		}

		public void setTypeEntry(StaticEntry typeEntry) {
			this.typeEntry = typeEntry;
		}

		public void setVid(Integer vid) {
			this.vid = vid;
		}

		public void setIp(IPAddress ip) {
			this.ip = ip;
		}

		public void setMac(MACAddress mac) {
			this.mac = mac;
		}

		public void setPorts(String port) {
			this.ports =port;
			
		}
		
	}
	/**
	 * Linear scan that returns the list's own stored object equal to the argument, or null if
	 * there is none, so callers work with the instance held in the list.
	 */
	private  IGMPForwardEntry isListConatainsValue(List<IGMPForwardEntry> list,IGMPForwardEntry forwardEntry) { 
		for(int i=0;i<list.size();i++) {
			IGMPForwardEntry entry = list.get(i);
			if(entry.equals(forwardEntry))
				return entry;
		}
		return null; 
	}
	
	private  IGMPForwardEntry isListConatainsValue(IPAddress ip,  Integer vid) { 
		for(int i=0;i<staticMcastForwardList.size();i++) {
			IGMPForwardEntry entry = staticMcastForwardList.get(i);
			if(vid!=null && ip!=null && entry.getIP().equals(ip) && entry.getVID().intValue()==vid.intValue())
				return entry;
		}
		return null; 
	}

	/**
	 * Returns 256 for SDU4xx elements and 32 otherwise; ne is the element the superclass holds.
	 */
	public int getMaxStaticMACs() {
		if( ne.getIProductSupport().isSDU4xx() )
			return MAX_STATIC_ENTRIES_SDU4xx;
		return MAX_STATIC_ENTRIES_ML600;
	}

	


}
