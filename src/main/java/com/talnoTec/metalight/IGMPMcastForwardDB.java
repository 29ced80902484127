/*
 * Keeps a local copy of a network element's IGMP multicast forwarding database and its static
 * monitor entries. The copy is filled by TL1 retrieve commands and changed through enter, delete
 * and init commands. staticMcastForwardList holds monitor rows and allMcastForwardList holds
 * forwarding rows; a forwarding row whose IP and VID match a monitor entry reuses that monitor
 * object and is marked STATIC, so the monitor list should be loaded first. Most command-sending
 * methods re-post themselves to the TL1 worker when called on the Swing event thread and return at
 * once, so from that thread their effect arrives later. After the lists change, entityChanged is
 * set and manageEvents is called to notify listeners.
 */
package com.talnoTec.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.IGMPProperty;
import com.talnoTec.mlenum.StaticEntry;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class IGMPMcastForwardDB extends AgentEntity implements AgentChangeListener {

	public final static int MAX_DYNAMIC_ENTRIES = 544;
	public final static int MAX_STATIC_ENTRIES_ML600 = 32;
	/**
	 * Static entry limits per product family; getMaxStaticMACs picks between these two.
	 */
	public final static int MAX_STATIC_ENTRIES_SDU4xx = 256;
	/**
	 * Bounds of the multicast group address range.
	 */
	public final static String MIN_IP_ADDRESS = "224.0.1.0";
	public final static String MAX_IP_ADDRESS = "239.255.255.255";
	
	/**
	 * Monitor entries from the last RTRV-MCAST-MONITOR, plus entries added by
	 * updateStaticMonitorMcast; also the table searched when matching forwarding rows by IP and
	 * VID.
	 */
	private ArrayList<IGMPForwardEntry> staticMcastForwardList = new ArrayList<IGMPForwardEntry>();
	/**
	 * Forwarding database rows; an element may be the same object as one in
	 * staticMcastForwardList.
	 */
	private ArrayList<IGMPForwardEntry> allMcastForwardList = new ArrayList<IGMPForwardEntry>();
	
	public IGMPMcastForwardDB(MetaLightNE ne) {
		super(ne);
	}
	
	@Override
	public void refresh() {
		// Monitor entries are requested first so that forwarding rows loaded next can be matched
		// against them and promoted to STATIC.
		loadMonitorForwardEntries();
		loadAllMcastForwardEntries();
	}

	/**
	 * Returns 256 on SDU4xx products and 32 on all others.
	 */
	public int getMaxStaticMACs() {
		if (ne.getIProductSupport().isSDU4xx()) {
			return MAX_STATIC_ENTRIES_SDU4xx;
		}
		return MAX_STATIC_ENTRIES_ML600;
	}
	
	/**
	 * Returns a new array on each call, so callers can't change the list through it, though the
	 * entry objects are shared.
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
	
	public void clearMcastForwardEntries() {
		if (allMcastForwardList == null) {
			return;
		}
		allMcastForwardList.clear();
	}
	
	/**
	 * Uses a throwaway entry only to send INIT-MCAST-FRWDB, then reloads the forwarding list; a
	 * TL1 error is printed and handed to ExcHandler.
	 */
	public void initDynamicMcastForward() {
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
	 * With isDeleteAll, sends one unfiltered delete and clears the whole local monitor list.
	 * Otherwise it deletes only an entry equal to the argument that is already in the list; with
	 * no such entry nothing is sent. In both cases the local removal sits in finally, so it
	 * happens even if the command throws.
	 */
	public void deleteStaticMonitorMcast(IGMPForwardEntry entry,boolean isDeleteAll) {
		
		if(isDeleteAll) {
			try {
				deleteAllStaticMonitorEntries();
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				removeALLStaticMonitorForwardEntry();
			}
		}
		else {
			
			IGMPForwardEntry db = isListConatainsValue(staticMcastForwardList, entry);
			if(db!=null) {
				try {
					db.deleteStaticMonitorEntry();
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					removeStaticMonitorForwardEntry(entry);
				}
				
			}
		}
	}
	
	/**
	 * When called on the event thread, the command is only queued, so the caller's finally block
	 * clears the local list before the delete is actually sent.
	 */
	private void deleteAllStaticMonitorEntries() {
		 if ( SwingUtilities.isEventDispatchThread()) {
		    	getMetaLightNE().getPair().getNetworkElement().
		    		getTL1Worker().invokeLater(new Runnable() {
						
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
	 * Builds a STATIC entry and queues ip and vid as set calls, so that applyTransaction can write
	 * them into the ENT command. The entry is added locally at once, and the monitor list is
	 * reloaded from the device in finally whether or not the add succeeded.
	 */
	public void updateStaticMonitorMcast(IPAddress ipMonitor, Integer vidMonitor) {
		
		IGMPForwardEntry db = new IGMPForwardEntry(getMetaLightNE(), ipMonitor, vidMonitor, true,StaticEntry.STATIC);
		db.setTl1IP(ipMonitor);
		db.setTl1Vid(vidMonitor);
		if (db != null) {
			try {
				db.updateStaticMonitorEntry();
				addStaticMonitorForwardEntry(ipMonitor, db);
			} finally {
				loadMonitorForwardEntries();
			} 
		}
	}
	
	
	/**
	 * Synchronous filtered retrieve that does not re-post itself from the event thread. It
	 * rebuilds allMcastForwardList from the response and returns the rows in response order. Each
	 * added row fires its own change event.
	 */
	public IGMPForwardEntry[] getAllMcastForwardEntry(IPAddress ip, CAid port,	Integer vid)  {
		MetaLightCommand cmd = new MetaLightCommand(
				CommandVerb.RTRV, CommandModifier.MCAST, CommandModifier.FRWDB);
		if (ip != null) {
			cmd.setProperty(IGMPProperty.IP, ip);
		}
		if (vid != null) {
			cmd.setProperty(IGMPProperty.VID, vid);
		}
		TL1Response resp = getMetaLightNE().
			getInterface().executeCommand(cmd.createTL1Command(),getTimout());
		// One slot per response line, filled at the same index as the line, so the array keeps the
		// response order even though the loop runs from the last line to the first.
		IGMPForwardEntry[] db = new IGMPForwardEntry[resp.getLines().length]; 
		allMcastForwardList.clear();
		int i = resp.getLines().length;
		while (i-- > 0) {
			IPAddress ip_addr =(IPAddress) resp.getLines()[i].
			getPropertyValue(IGMPProperty.IP);
			Integer newVid = (Integer)resp.getLines()[i].
			getPropertyValue(IGMPProperty.VID);
			MACAddress mac = (MACAddress)resp.getLines()[i].
			getPropertyValue(IGMPProperty.MAC);
			String ethPort =  (String)resp.getLines()[i].
			getPropertyValue(IGMPProperty.ETH_PORTS);
			IGMPForwardEntry entry = isListConatainsValue(ip_addr,newVid);
			if(entry==null) {
				db[i] = new IGMPForwardEntry(getMetaLightNE(),ip_addr,mac,newVid,ethPort,StaticEntry.DYNAMIC);	
			}else {
				db[i] = entry;
				db[i].setTypeEntry(StaticEntry.STATIC);
				db[i].setMac(mac);
				db[i].setPorts(ethPort);
				db[i].setIp(ip_addr);
				db[i].setVid(newVid);
			}
			// Copies the row's MAC, ports, VID and IP into the entry fields named in
			// getProperties.
			resp.getLines()[i].applyProperties(db[i], db[i].getProperties());
			addMcastForwardEntry(ip_addr, db[i]);
		}
		return db;
	}
	
	/**
	 * Replaces the monitor list with new STATIC objects built from the device response. Objects
	 * kept from an earlier load are therefore no longer the ones held in this list. Rows are added
	 * without per-row events, and a single event is fired at the end.
	 */
	public void loadMonitorForwardEntries() {	
		 if ( SwingUtilities.isEventDispatchThread()) {
		    	getMetaLightNE().getPair().getNetworkElement().
		    		getTL1Worker().invokeLater(new Runnable() {
						
						@Override
						public void run() {
							loadMonitorForwardEntries();
						
						}
					});
				return;
			}
		 MetaLightCommand cmd = new MetaLightCommand(
					CommandVerb.RTRV, CommandModifier.MCAST, CommandModifier.MONITOR);
		 TL1Response resp = getMetaLightNE().
			getInterface().executeCommand(cmd.createTL1Command(), new int[]{60000});
		 staticMcastForwardList.clear();
		 IGMPForwardEntry[] db = new IGMPForwardEntry[resp.getLines().length]; 
			
			int i = resp.getLines().length;
			while (i-- > 0) {
				// Monitor rows carry their address under IP_MONITOR, not IP.
				IPAddress ipMonitor = (IPAddress)resp.getLines()[i].getPropertyValue(IGMPProperty.IP_MONITOR);
				db[i] = new IGMPForwardEntry(getMetaLightNE(),ipMonitor,true,StaticEntry.STATIC);
				resp.getLines()[i].applyProperties(db[i], db[i].getPropertiesMonitor());
				addStaticMonitorForwardEntry(ipMonitor, db[i],false);
			}
			super.entityChanged=true;
			super.manageEvents();
	}
	
	/**
	 * Unfiltered rebuild of the forwarding list. Matching uses the IP and VID read from the row
	 * before applyProperties fills the other fields. The whole rebuild raises one event, not one
	 * per row.
	 */
	private void loadAllMcastForwardEntries() {
		 if ( SwingUtilities.isEventDispatchThread()) {
		    	getMetaLightNE().getPair().getNetworkElement().
		    		getTL1Worker().invokeLater(new Runnable() {
						
						@Override
						public void run() {
							loadAllMcastForwardEntries();
						
						}
					});
				return;
			}
		MetaLightCommand cmd = new MetaLightCommand(
				CommandVerb.RTRV, CommandModifier.MCAST, CommandModifier.FRWDB);
		TL1Response resp = getMetaLightNE().
			getInterface().executeCommand(cmd.createTL1Command());
		allMcastForwardList.clear();
		int i = resp.getLines().length;
		while (i-- > 0) {
			IPAddress ip = (IPAddress)
				resp.getLines()[i].getPropertyValue(IGMPProperty.IP);
			Integer vid = (Integer)
				resp.getLines()[i].getPropertyValue(IGMPProperty.VID);
			
			IGMPForwardEntry db;
			IGMPForwardEntry entry = isListConatainsValue(ip,vid);
			if(entry!=null) {
				db=entry;
				db.setTypeEntry(StaticEntry.STATIC);
			}else {
				// A new dynamic entry starts with only its IP; applyProperties below fills the
				// MAC, ports and VID.
				db = new IGMPForwardEntry(getMetaLightNE(),ip,StaticEntry.DYNAMIC);	
			}
			resp.getLines()[i].applyProperties(db, db.getProperties());
			addMcastForwardEntry(db,false);
		}
		super.entityChanged=true;
		super.manageEvents();
	}
	
	/**
	 * Adds the entry and fires a change event if it was actually added.
	 */
	private void addMcastForwardEntry(IPAddress ip,IGMPForwardEntry db) {
		addMcastForwardEntry(db, true);
	}
	
	/**
	 * Skips entries already present by equals. The listener is removed before it is added, so a
	 * reused object is registered with this database once, not twice. An event is fired only when
	 * the entry is added and dispatchEvent is true.
	 */
	private void addMcastForwardEntry(IGMPForwardEntry db, boolean dispatchEvent) {
		if (null == isListConatainsValue(allMcastForwardList, db)) {
			db.removeAgentChangeListener(this);
			db.addAgentChangeListener(this);
			allMcastForwardList.add(db);
			if (dispatchEvent) {
				super.entityChanged=true;
				super.manageEvents();
			}
		}
	}
	
	private void addStaticMonitorForwardEntry(IPAddress ip,IGMPForwardEntry db) {
		addStaticMonitorForwardEntry(ip,db, true);
	}
	
	/**
	 * Unlike the forwarding-list add, this adds the listener without first removing it.
	 */
	private void addStaticMonitorForwardEntry(IPAddress ipMonitor,IGMPForwardEntry db, boolean dispatchEvent) {
		if (null == isListConatainsValue(staticMcastForwardList, db)) {
			db.addAgentChangeListener(this);
			staticMcastForwardList.add(db);
			if (dispatchEvent) {
				super.entityChanged=true;
				super.manageEvents();
			}
		}
	}
	
	private void removeStaticMonitorForwardEntry(IGMPForwardEntry entry) {
			entry.removeAgentChangeListener(this);
			staticMcastForwardList.remove(entry);
			super.entityChanged=true;
			super.manageEvents();
	}
	
	/**
	 * Returns the list element equal to forwardEntry, or null, using the entry class's equals.
	 */
	private IGMPForwardEntry isListConatainsValue(List<IGMPForwardEntry> list, IGMPForwardEntry forwardEntry) {
		for(int i=0; i<list.size(); i++) {
			IGMPForwardEntry entry = list.get(i);
			if(entry.equals(forwardEntry)) return entry;
		}
		return null;
	}
	
	/**
	 * Searches only the monitor list. It compares IP by equals and VID by int value; a null ip or
	 * vid never matches.
	 */
	private IGMPForwardEntry isListConatainsValue(IPAddress ip, Integer vid) {
		for(int i=0; i<staticMcastForwardList.size(); i++) {
			IGMPForwardEntry entry = staticMcastForwardList.get(i);
			if(vid!=null && ip!=null && (entry.getIP().equals(ip) && entry.getVID().intValue()==vid.intValue())) {
				return entry;
			}
		}
		return null;
	}
	
	/**
	 * Detaches this database from every monitor entry before clearing them, then fires one event.
	 */
	private void removeALLStaticMonitorForwardEntry() {
		for(IGMPForwardEntry entry:staticMcastForwardList) {
			entry.removeAgentChangeListener(this);
		}
		staticMcastForwardList.clear();
		super.entityChanged=true;
		super.manageEvents();
	}
	
	/**
	 * One forwarding or monitor row. Its fields are filled from TL1 responses through two static
	 * property-to-field-name maps shared by all instances. The two maps send
	 * IP_MONITOR/VID_MONITOR and IP/VID to the same ip and vid fields, so one object can stand for
	 * a monitor row and a forwarding row.
	 */
	public static class IGMPForwardEntry extends ConfigurableAgentEntity {

		/**
		 * Built lazily on the first call to getProperties or getPropertiesMonitor, and then shared
		 * by all entries.
		 */
		private static Map<Property, String> prop;
		private static Map<Property, String> propMonitor;
		private MACAddress mac;
		private String ports;
		private Integer vid;
		private IPAddress ip;
		private StaticEntry typeEntry;
		
		private static void associateProperty(Map<Property, String> map,
				Property prop, String fieldName) throws NoSuchFieldException {
			map.put(prop, fieldName);
		}
		
		private IGMPForwardEntry(MetaLightNE ne ,IPAddress ip,StaticEntry entryType) {
			super(null, ne);
			this.ip = ip;
			this.typeEntry=entryType;
		}
		private IGMPForwardEntry(MetaLightNE ne ,IPAddress ip) {
			super(null, ne);
			this.ip = ip;
		}
		
		private IGMPForwardEntry(MetaLightNE ne) {
			super(null, ne);
		}
		
		private IGMPForwardEntry(MetaLightNE ne ,IPAddress  ip,boolean isMonitor,StaticEntry entryType) {
			super(null, ne);
			this.ip=ip;
			this.typeEntry=entryType;
		}
		
		private IGMPForwardEntry(MetaLightNE ne,IPAddress   ip,Integer vid,boolean isMonitor,StaticEntry entryType) {
			super(null, ne);
			this.ip=ip;	
			this.vid=vid;
			this.typeEntry=entryType;
		}
		
		private IGMPForwardEntry(MetaLightNE ne,IPAddress ip,MACAddress mac, Integer vid, String ports,StaticEntry entryType) {
			super(null, ne);
			this.ip = ip;
			this.vid = vid;
			this.mac = mac;
			this.ports = ports;
			this.typeEntry=entryType;
		};
		
		/**
		 * Queues a set call under the field name "ip"; updateStaticMonitorEntry turns queued calls
		 * into command properties through propMonitor.
		 */
		public void setTl1IP(IPAddress ip) {
			super.addSetCall("ip",ip);
		}
		
		public void setTl1Vid(Integer vid) {
			super.addSetCall("vid", vid);
		}
		
		public IPAddress getIP() {
			return this.ip;
		}
		
		public MACAddress getMac() {
			return mac;
		}
		public String getPorts() {
			return ports;
		}
		public Integer getVID() {
			return vid;
		}
		public StaticEntry getType() {
			return typeEntry;
		}

		/**
		 * Sends INIT-MCAST-FRWDB; from the event thread it is queued on the TL1 worker instead.
		 */
		private void initDynamic(){
			if ( SwingUtilities.isEventDispatchThread()) {
    	    	getMetaLightNE().getPair().getNetworkElement().
    	    		getTL1Worker().invokeLater(new Runnable() {
    					
    					@Override
    					public void run() {
    						initDynamic();
    					
    					}
    				});
    			return;
    		}
			MetaLightCommand cmd = getInitDynamicCommand();
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}


		/**
		 * Deletes the single monitor entry identified by this object's ip and vid fields.
		 */
		private void deleteStaticMonitorEntry() {
			if ( SwingUtilities.isEventDispatchThread()) {
		    	getMetaLightNE().getPair().getNetworkElement().
		    		getTL1Worker().invokeLater(new Runnable() {
						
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
		 * Sends ENT-MCAST-MONITOR. applyTransaction with the monitor map turns the queued ip and
		 * vid set calls into IP_MONITOR and VID_MONITOR properties.
		 */
		private void updateStaticMonitorEntry() {
			if ( SwingUtilities.isEventDispatchThread()) {
		    	getMetaLightNE().getPair().getNetworkElement().
		    		getTL1Worker().invokeLater(new Runnable() {
						
						@Override
						public void run() {
							updateStaticMonitorEntry();
						
						}
					});
				return;
			}
			MetaLightCommand cmd = getUpdateMonitorCommand();
			applyTransaction(cmd, getPropertiesMonitor());
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		  
	    }
		
		protected MetaLightCommand getUpdateMonitorCommand() {
			return new MetaLightCommand(
				CommandVerb.ENT, CommandModifier.MCAST, 
				CommandModifier.MONITOR);
		}
		
		/**
		 * Static so that the delete-all path can send it with no IP or VID set.
		 */
		protected static MetaLightCommand getDeleteMonitorCommand() {
			return new MetaLightCommand(
					CommandVerb.DLT, CommandModifier.MCAST, CommandModifier.MONITOR);
			}
		
		@Override
		protected MetaLightCommand getUpdateCommand() {
			return null;
		}
		
		protected MetaLightCommand getInitDynamicCommand() {
			return new MetaLightCommand(
					CommandVerb.INIT, CommandModifier.MCAST, CommandModifier.FRWDB);
		}
		
		@Override
		protected MetaLightCommand getRefreshCommand() {		
			MetaLightCommand cmd = new MetaLightCommand(
					CommandVerb.RTRV, CommandModifier.MCAST, CommandModifier.FRWDB);
			return cmd;
		}
		
		@Override
		public Map<Property, String> getProperties() {
			if (prop == null) this.assoicateProp();
			return prop;
		}
		
		public Map<Property, String> getPropertiesMonitor() {
			if (propMonitor == null) this.assoicatePropMonitor();
			return propMonitor;
		}
		
		/**
		 * Maps each forwarding-row property to the entry field that receives its value.
		 */
		private void assoicateProp() {
			try {
				prop = new HashMap<Property, String>();
				associateProperty(prop, IGMPProperty.MAC, "mac");
				associateProperty(prop, IGMPProperty.ETH_PORTS, "ports");
				associateProperty(prop, IGMPProperty.VID, "vid");
				associateProperty(prop, IGMPProperty.IP, "ip");
			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the ForwardEntry fields not found");
			}
		}
		
		/**
		 * Monitor rows fill only ip and vid.
		 */
		private void assoicatePropMonitor() {
			try {
				propMonitor = new HashMap<Property, String>();
				associateProperty(propMonitor, IGMPProperty.IP_MONITOR, "ip");
				associateProperty(propMonitor, IGMPProperty.VID_MONITOR, "vid");
			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the ForwardEntry fields not found");
			}
		}

		public StaticEntry getTypeEntry() {
			return typeEntry;
		}

		/**
		 * Used to promote a reused monitor object to STATIC when it also appears in the forwarding
		 * database.
		 */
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
			this.ports=port;
		}		
	}

	/**
	 * Entries register this database as a listener, but their change events cause no action here.
	 */
	@Override
	public void agentChanged(AgentChangeEvent e) {
		
	}


}
