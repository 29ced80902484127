/*
 * Keeps a local copy of an NE's forwarding database in two parts. Static entries sit in a map
 * keyed by MAC; refresh reloads the whole map, and the update and delete calls change one entry at
 * a time. Dynamic entries sit in an array that is replaced on each retrieval. Each static
 * ForwardEntry reports back through agentChanged, where an entry that became disabled is removed
 * and any other change is raised as a collection change. handleDBCHG feeds DBCHG messages in by
 * refreshing or creating the matching entry. Field values move from TL1 reply lines into entry
 * fields through reflection maps, chosen by product support items and built once for all entries.
 */
package com.zalvaLix.metalight;

import java.lang.reflect.Field;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.EthBridgeProperty;
import com.zalvaLix.mlenum.StaticEntry;
import com.zalvaLix.mlenum.VLANType;
import com.dalmetro.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * ForwardDB represents a collection of forwarding entries - pairs of MAC address and port.<br>  
 * Static entries are kept in a map by MAC address; dynamic entries are kept as the array returned by the
 * last retrieval. The collection uses the RTRV-FRWDB, ENT-FRWDB, ED-FRWDB and DLT-FRWDB commands.<br>
 * The ForwardEntry object has the <i>enabled</i> state - enabled or not enabled, that depends on the 
 * existence of the entry on the NE.<br>   
 */
public class ForwardDB extends AgentEntity implements AgentChangeListener {
	// The maximum number of static entries retrieved from the NE
	public static final int MAX_STATIC_ENTRIES = 256;
	/**
	 * Keyed by MAC address; holds at most one entry per MAC, and the first one added wins.
	 */
	private Map<MACAddress,ForwardEntry> staticMacToForwardEntry;
	/**
	 * Replaced as a whole on each dynamic retrieval; null until the first retrieval or after
	 * clearing.
	 */
	private ForwardEntry[] dynamicMacToForwardEntry;
	

	public ForwardDB(MetaLightNE ne) {

		super(ne);
		// The map starts empty and the constructor loads nothing; static entries appear only after
		// refresh or one of the update paths.
		staticMacToForwardEntry = new HashMap<MACAddress, ForwardEntry>();
		dynamicMacToForwardEntry = null;
		// Per-command timeouts in milliseconds: 3 minutes over TCP, 15 minutes over craft.
		this.setTcpTimeout(new int[]{180000});
		this.setCraftTimeout(new int[]{900000});
	}

	/**
	 * A message whose AID text is missing or empty, and whose command text does not contain DLT in
	 * any letter case, changes nothing.
	 */
	void handleDBCHG(TL1Autonomous msg) {
		
		// The DBCHG AID field carries the MAC address of the changed entry as text.
		String mac_str = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
		// The command text is used only in the fallback branch, when no MAC could be read from the
		// AID field.
		String cmd = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND);
		MACAddress mac=null;
		if(mac_str != null && mac_str.length() > 0)
			mac = new MACAddress(mac_str);
			
		if (mac != null) {
			ForwardEntry db;
			// A known MAC refreshes its entry. An unknown one is added as enabled without an
			// event, and the refresh then fires events.
			if((db =staticMacToForwardEntry.get(mac))!= null){ 
				db.refresh();
			}
			else{
				// The new entry gets the bare MAC key and is marked enabled before it is added, so
				// addForwardEntry accepts it and registers this collection as its listener before
				// the refresh.
				db = new ForwardEntry(this.getMetaLightNE(), mac);	
				db.updateEnabledState(true);
				this.addForwardEntry(mac, db, false);
				db.refresh();	
			}
		}
		else // if for some reason mac string is not available, but the DBCHG message is about DELETE command - refresh all forward table  
			if (cmd != null && cmd.toUpperCase().indexOf(CommandVerb.DLT.toString().toUpperCase()) >= 0 )
				this.refresh();
	}

	/** Retrieves from the NE all static forwarding entries 
	 * @see com.dalmetro.metalight.Agent#refresh()
	 */
	public void refresh() {
		// Static entries are loaded only on products that support a static forwarding database.
		if(getMetaLightNE().isSupported(SupportItem.STATIC_FWD_DB))
			this.loadForwardEntries();

	}
	
	/** Returns all static forwarding entries that were loaded from the NE previously 
	 * @return All static forwarding entries
	 */
	public ForwardEntry[] getForwardEntries() {
		// A new array on each call; entry order follows the hash map and is not stable.
		ForwardEntry[] traps = new ForwardEntry[staticMacToForwardEntry.size()];
		staticMacToForwardEntry.values().toArray(traps);	
		// A caller can reorder or null out the returned array without touching the map, because
		// toArray filled a new array of exactly the map's size.
		return traps;
	}
	

	

	/** Removes the dynamic entry table 
	 */
	public void clearDynamicForwardEntries() {
		// Null means no dynamic table is held, so a second call returns here and does nothing.
		if(dynamicMacToForwardEntry==null)
			return;
		// destroy this entries
		for (int i = 0; i < dynamicMacToForwardEntry.length; i++) {
			// This is the same array object that getDynamicForwardEntry returned, so a caller
			// still holding it sees its slots turn null.
			dynamicMacToForwardEntry[i] = null;
		}
		dynamicMacToForwardEntry = null;
		// System.gc only asks the JVM for a collection, and the JVM may ignore it.
		System.gc();
	}

	
	/**
	 * Updates the port attribute of a forwarding entry with the given MAC address
	 * @param mac a parent MAC address
	 * @param port a new port address
	 */
	public void updateForwardEntry(MACAddress mac, CAid port) {
		
		// An unknown MAC gets a new entry, so this method both creates (ENT) and edits (ED).
		ForwardEntry db = staticMacToForwardEntry.get(mac);
		// Entries in the map were marked enabled when they were added, so getUpdateCommand picks
		// ED for them. For a new entry, its own enabled state decides between ENT and ED.
		if (db == null) {
			db = new ForwardEntry(this.getMetaLightNE(), mac);	

		}
		// setPort only stages the change; updateAgent is the step that sends it to the NE.
		db.setPort(port);
		try {
			db.updateAgent();
		}finally {
			
			// In finally so that, even if the update throws, an entry the NE now reports as
			// existing is still added. addForwardEntry ignores a MAC already present.
			if (db.isEnabled())
				this.addForwardEntry(mac, db);
		}
	}
	

	/**
	 * Deletes the forward data base entry with the given MAC address
	 * @param mac MAC address whose entry should be deleted
	 */
	public void deleteForwardEntry(MACAddress mac) {
		
		ForwardEntry db = staticMacToForwardEntry.get(mac);
		
		// A MAC with no entry in the map is ignored, and no command is sent.
		if (db != null) {
			try {
				// delete sends DLT-FRWDB addressed by the bare MAC and then refreshes this entry,
				// so isEnabled below reflects the NE's reply.
				db.delete();
			}finally {
			
				// The entry leaves the collection only if the NE no longer reports it, checked
				// even when the delete throws.
				if (!db.isEnabled())
					this.removeForwardEntry(mac);
			}
		}
	}
	
	/**
	 * Deletes all forward data base entries with a given entry type
	 * @param type
	 */
	public void deleteForwardEntry(StaticEntry type) {
		
		// This deletes every entry of the given type at once; the command names no single MAC.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.FRWDB);
		cmd.setProperty(EthBridgeProperty.DLT_TYPE_FILTER, type);
		
		try {
			// A TL1 error still propagates to the caller, after the finally block has run.
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}finally {
			// Deleting static entries reloads the static table; deleting dynamic ones leaves the
			// cached dynamic array untouched.
			if (type == StaticEntry.STATIC) {
				// refresh loads nothing on products without STATIC_FWD_DB, and on the Swing thread
				// it only queues the reload.
				this.refresh();
			}
		}
		
	}
	
	/** Retrieves dynamic forwarding entries from the NE.<br>
	 * The retrieved set of dynamic entries is kept as a table 
	 * inside <i>ForwardDB</i> instance <i>dynamicMacToForwardEntry</i><br>
	 * New <i>getDynamicForwardEntry</i> command will replace the previous table.  
	 * @param mac MAC address filter
	 * @param port port filter
	 * @param countEntries maximum number of entries, sent only when snapshots are not supported
	 * @param vid VLAN ID filter, sent only when VLANs are supported
	 * @return An array of dynamic forwarding entries
	 */
	public ForwardEntry[] getDynamicForwardEntry(MACAddress mac, CAid port, Integer countEntries, Integer vid) {	
	
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FRWDB);
		// The maximum count is sent only when snapshots are unsupported; a null count or vid is
		// passed through as given.
		if(!getMetaLightNE().isSupported(SupportItem.FWD_DB_SNAPSHUT))
			cmd.setProperty(EthBridgeProperty.MAX_COUNT,countEntries);
		cmd.setProperty(EthBridgeProperty.MACADDR,mac);
		cmd.setProperty(EthBridgeProperty.ETHPORT,port);	
		// The DYNAMIC filter keeps static entries out of this table, so the two sets never mix.
		cmd.setProperty(EthBridgeProperty.ENTRY_TYPE_FILTER, StaticEntry.DYNAMIC);
		if(getMetaLightNE().isSupported(SupportItem.FWD_DB_WITH_VLAN))
			cmd.setProperty(EthBridgeProperty.MAC_VID, vid);

		// Dynamic tables can be large, so this retrieval allows 180 seconds.
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),new int[]{180000});
		
		
		// One entry per reply line; an empty reply gives an empty array, which still replaces the
		// previous table.
		ForwardEntry[] db = new ForwardEntry[resp.getLines().length];
		
		// Each line becomes one entry at the same index, so the array keeps the response order.
		for (int i = resp.getLines().length; i-- > 0;) {

			// The MAC is read first because every constructor needs it to build mac_key.
			MACAddress mac_addr = (MACAddress) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACADDR);
			
			// The VLAN-type form takes precedence over the VID form when both are supported; each
			// appends its value to the entry key.
			if (getMetaLightNE().isSupported(SupportItem.FWD_DB_WITH_VLAN_TYPE)){
				VLANType type = (VLANType) resp.getLines()[i].getPropertyValue(EthBridgeProperty.VLAN_TYPE);
				db[i] = new ForwardEntry(this.getMetaLightNE(), mac_addr,type);
			}else if(getMetaLightNE().isSupported(SupportItem.FWD_DB_WITH_VLAN))
			{
				Integer newVid = (Integer) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MAC_VID);
				db[i] = new ForwardEntry(this.getMetaLightNE(), mac_addr,newVid);
			}else
				db[i] = new ForwardEntry(this.getMetaLightNE(), mac_addr);
			
			// Marked enabled because the NE has just reported the entry.
			db[i].updateEnabledState(true);	
			// applyProperties fills the fields in the product's property map; on FWD_DB_WITH_VLAN
			// products that is mac, port and vid.
			resp.getLines()[i].applyProperties(db[i], db[i].getProperties());
			// Dynamic entries never go into the static map and get no listener, so a change to one
			// of them does not reach agentChanged.
			db[i].type = StaticEntry.DYNAMIC;
		}
		// The previous dynamic array is dropped only after the new one is fully built, so a failed
		// retrieval keeps the old table.
		this.clearDynamicForwardEntries();
		this.dynamicMacToForwardEntry = db;
		
		// This is the same array object held in dynamicMacToForwardEntry, so the next clear nulls
		// its slots for the caller too.
		return db;
	}
	
	
	/* retrieves all static forwarding entries from the NE. These entries are copied in the collection
	 * of the <i>ForwardDB</i> instance */	
	private void loadForwardEntries() {

		// The TL1 command blocks, so a call on the Swing thread is rerun on the TL1 worker through
		// refresh.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
					new Runnable() {
						public void run() {
							// On the worker thread, refresh checks STATIC_FWD_DB again before it
							// calls back into this method.
							refresh();
						}

					});
			// The method returns before the reload runs, so when the caller resumes the map still
			// holds the old entries.
			return;
		}
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FRWDB);
			// At most 256 static entries are requested; entries beyond that are not loaded.
			cmd.setProperty(EthBridgeProperty.MAX_COUNT,new Integer(MAX_STATIC_ENTRIES));
			cmd.setProperty(EthBridgeProperty.ENTRY_TYPE_FILTER, StaticEntry.STATIC);
	
			// Static retrieval allows 45 seconds.
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),new int[]{45000});
			
			// The old collection is cleared only after the NE answered, so a failed retrieval
			// leaves it intact.
			this.clearForwardEntry();
			// The loop runs from the last line down, and addForwardEntry keeps the first entry per
			// MAC, so when two lines carry the same MAC the later line wins.
			for (int i = resp.getLines().length; i-- > 0;) {

				MACAddress mac = (MACAddress) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACADDR);
				// Built with the bare-MAC constructor, so static entries never carry a VLAN part
				// in their key.
				ForwardEntry db = new ForwardEntry(this.getMetaLightNE(), mac);
				resp.getLines()[i].applyProperties(db, db.getProperties());
				db.updateEnabledState(true);
				// addForwardEntry tags the entry as STATIC and registers this collection as its
				// listener.
				this.addForwardEntry(mac, db, false);
			}
			// One change event for the whole reload instead of one per entry, since entries were
			// added with dispatch off.
			this.entityChanged = true;
			super.manageEvents();	
	}
	

	/* adds <i>ForwardEntry</i> with the given MAC address to the collection  */
	private void addForwardEntry(MACAddress mac, ForwardEntry db) {
		this.addForwardEntry(mac, db, true);
	}
	

	/*  adds <i>ForwardEntry</i> with the given MAC address to the collection  */
	private void addForwardEntry(MACAddress mac, ForwardEntry db, boolean dispatchEvent) {

		// A MAC already present is left as is, and the new entry gets no listener.
		if (staticMacToForwardEntry.get(mac) == null) {
			// The listener is registered only here, and the map check above stops a MAC from being
			// added twice, so each stored entry has it once.
			db.addAgentChangeListener(this);
			db.type = StaticEntry.STATIC;
			staticMacToForwardEntry.put(mac, db);
			if (dispatchEvent) {
				this.entityChanged = true;
				super.manageEvents();	

			}
		}
	}
	

	// clears the collection of the static forwarding entries
	private void clearForwardEntry() {
		// No event is fired here; loadForwardEntries fires a single one after it refills the map.
		staticMacToForwardEntry.clear();
	}
	

	/* delete from the collection the <i>ForwardEntry</i> with the given MAC address */
	private void removeForwardEntry(MACAddress mac) {

		ForwardEntry db;
		// A MAC that is not in the map changes nothing and fires no event.
		if ((db = staticMacToForwardEntry.get(mac)) != null) {
			// The listener is removed so the dropped entry no longer reports into this collection.
			db.removeAgentChangeListener(this);
			staticMacToForwardEntry.remove(mac);
			this.entityChanged = true;
			super.manageEvents();	
		}
	}
	

	/**
	 *@see com.dalmetro.metalight.event.AgentChangeListener#agentChanged(AgentChangeEvent)
	 */
	public void agentChanged(AgentChangeEvent e) {

		// An entry that became disabled (no longer on the NE) is removed; any other change is
		// passed on as a collection change.
		if (!((ForwardEntry) e.getEntity()).isEnabled()) {
			// Static entries are stored under their bare MAC, so this lookup matches the key used
			// when the entry was added.
			removeForwardEntry(((ForwardEntry) e.getEntity()).getMACAddress());
		}
		else {
			this.entityChanged = true;
			super.manageEvents();	
		}
	}	

	
	/** 
	 * ForwardEntry is a single entry of forwarding data base<br>
	 * It keeps static data(MAC address, port, type(static or dynamic) of the entry<br>
	 */
	static public class ForwardEntry extends EnabledAgentEntity {

		/**
		 * Property-to-field maps are shared by all entries and built on first use, one per product
		 * variant.
		 */
		private static Map<Property, Field> prop3000;
		private static Map<Property, Field> prop50_snapshut;
		private static Map<Property, Field> prop3000_snapshut;
		/**
		 * mac_key is the MAC text, with the VLAN type or VID appended when one was given; for
		 * example, a VID of 10 appends "10". The refresh command sends this key.
		 */
		private String mac_key;
		private MACAddress mac;
		private CAid port;
		/**
		 * Set by ForwardDB to STATIC when the entry is added to the map, or to DYNAMIC for
		 * retrieved dynamic entries; otherwise it is null.
		 */
		private StaticEntry type;
		/**
		 * vlanType and vid are filled only through the property maps (prop50_snapshut and
		 * prop3000_snapshut); the constructor arguments only shape mac_key.
		 */
		private VLANType vlanType;
		private Integer vid;
		
		/**
		 * Resolves the field through fieldOf, which also searches superclasses, and makes it
		 * writable.
		 */
		private static void associateProperty(Map<Property, Field> map, Property prop,String fieldName) throws NoSuchFieldException
		{
			map.put(prop, fieldOf(ForwardEntry.class, fieldName));
		}
		
		/* private constructor is called from ForwardDB to create one instance 
		 * of <i>ForwardEntry</i>
		 * @param ne
		 * @param mac
		 */
		private ForwardEntry(MetaLightNE ne, MACAddress mac) {
			// Entries have no AID of their own; they are identified by mac_key.
			super(null, ne);
			this.mac = mac;
			// Without VLAN data the key is the MAC text alone.
			this.mac_key = mac.toString();
		}
		
		/* private constructor is similar to the previous one. In this case the VLAN type 
		 * is appended to the entry key
		 * @param ne
		 * @param mac
		 */
		private ForwardEntry(MetaLightNE ne, MACAddress mac,VLANType type) {
			super(null, ne);
			this.mac = mac;
			// A null VLAN type leaves the key as the bare MAC text, the same key the two-argument
			// constructor builds.
			if(type!=null)
				this.mac_key = mac.toString() + type.toString();
			else
				this.mac_key = mac.toString();
			
		}
		
		/**No need for vlantype cause we don't support vlan type for vlan support product  
		 * 
		 * @param ne
		 * @param mac
		 * @param vid
		 */
		private ForwardEntry(MetaLightNE ne, MACAddress mac,Integer vid) {
			super(null, ne);
			this.mac = mac;
			if(vid!=null)
				this.mac_key = mac.toString() + vid.toString();
			else
				this.mac_key = mac.toString();
			
		}

		/** Updates the field <i>port</i> of an entry*/
		public void setPort(CAid port) {
			// Staged for the next updateAgent call; the port field itself is not changed here.
			addSetCall(getField("port"), port);
		}

		/** Returns an entry MAC address  
		 * @return An entry MAC address
		 */
		public MACAddress getMACAddress() {
			return mac;
		}

		/** Returns an entry port
		 * @return  An entry port address
		 */
		public CAid getPort() {
			return port;
		}
		

		/** Returns an entry VLAN type
		 * @return  An entry VLAN type
		 */
		public VLANType getVlanType() {
			return vlanType;
		}
		

		/** Returns an entry VLAN ID
		 * @return  An entry VLAN ID
		 */
		public Integer getVID() {
			return vid;
		}

		/** Returns the entry type, static or dynamic - always DYNAMIC when FORMATER_PROPERTY_50 is supported
		 * @return An entry type
		 */
		public StaticEntry getEntryType() {
			// On products with FORMATER_PROPERTY_50, DYNAMIC is reported regardless of the stored
			// type.
			if(getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50)){
				return StaticEntry.DYNAMIC;
			}
				return type;
		}

		/** Returns a string that describes this instance 
		 * @return A string that describes this instance
		 */
		public String toString() {

			return "ForwardEntry:  mac = " + mac + " port = " + port + " type = " + type;
		}

		/* deletes an entry from the table */
		private void delete() {

			 try {
		    	// DLT is addressed by the bare MAC rather than mac_key, unlike the refresh
		    	// command.
		    	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.FRWDB);
		    	cmd.setProperty(EthBridgeProperty.MACADDR, mac);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			 } finally {
				// Refreshed in finally so the enabled state reflects the NE whether or not the
				// delete succeeded.
				this.refresh();
			}
		}
		
		protected MetaLightCommand getUpdateCommand() {
			
			// An entry already on the NE is edited (ED); otherwise it is created (ENT).
			return new MetaLightCommand(isEnabled() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.FRWDB);
		}

		/* RTRV-FRWDB command 
		 * @see com.zalvaLix.metalight.EnabledAgentEntity#getRefreshCommand()
		 */
		protected MetaLightCommand getRefreshCommand() {
			
			// the mac address is necessary for the refresh command
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FRWDB);
			// The key, not the bare MAC, is sent, so VLAN-qualified entries are refreshed by their
			// full key.
			cmd.setProperty(EthBridgeProperty.MACADDR, mac_key);
			return cmd;
		}

		/**
		 * ENTRY_TYPE is compared with ==, so it must be the StaticEntry.STATIC constant itself.
		 */
		protected void updateEnabledState(TL1Response response) {
					
			// Enabled only if the NE returns a line and its first line is a STATIC entry; an empty
			// response or a dynamic entry disables it.
			updateEnabledState(response.getLines().length > 0 && response.getLines()[0].getPropertyValue(EthBridgeProperty.ENTRY_TYPE) == StaticEntry.STATIC);
		}
		

		/**
		 * @see com.zalvaLix.metalight.AgentEntity#getProperties()
		 */
		public Map<Property, Field> getProperties() {
						
			// The first matching branch below wins, so the order of the checks decides which map a
			// product gets.
			IProductSupport productSupport = getMetaLightNE().getProductSupport(); 
			// The VLAN ID form is checked first and wins over the other property sets.
			if (productSupport.isSupported(SupportItem.FWD_DB_WITH_VLAN)){
				//add entry vlan ID and no vlan type
				if(prop3000_snapshut == null)
					this.associateProp3000_snapshut();
				return prop3000_snapshut;
			}
			else if ((productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))  ||
					(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50) && 
					!productSupport.isSupported(SupportItem.FWD_DB_SNAPSHUT) ) ) {
				// prop3000 also serves FORMATER_PROPERTY_50 products that lack snapshot support,
				// and it maps only mac and port.
				if (prop3000 == null)
					this.associateProp3000();
				return prop3000;
			}
			else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50) && 
					productSupport.isSupported(SupportItem.FWD_DB_SNAPSHUT)){
						if (prop50_snapshut== null)
							this.associateProp50_snapshut();
					// Products that match none of the branches get null.
					return prop50_snapshut;	
			}
			else
				return null;
		}
		
		
		private void associateProp3000_snapshut(){

			// Built once and then shared; later calls to getProperties return this same map.
			prop3000_snapshut = new HashMap<Property, Field>();
			try {
				associateProperty(prop3000_snapshut, EthBridgeProperty.MACADDR, "mac");
				associateProperty(prop3000_snapshut, EthBridgeProperty.ETHPORT, "port");
				associateProperty(prop3000_snapshut, EthBridgeProperty.MAC_VID, "vid");
				
			} catch (NoSuchFieldException exc) {
				// associateProperty only stores names, so this is not thrown by the calls shown.
				throw new InternalSoftwareException("One of the ForwardEntry fields not found");
			}
		}

		
		private void associateProp3000(){

			try {
				prop3000 = new HashMap<Property, Field>();
				associateProperty(prop3000, EthBridgeProperty.MACADDR, "mac");
				associateProperty(prop3000, EthBridgeProperty.ETHPORT, "port");
				
			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the ForwardEntry fields not found");
			}
		}
		
		private void associateProp50_snapshut()  {

			try {	
				prop50_snapshut = new HashMap<Property, Field>();
				associateProperty(prop50_snapshut, EthBridgeProperty.MACADDR, "mac");
				associateProperty(prop50_snapshut, EthBridgeProperty.ETHPORT, "port");		
				// Only this map fills vlanType, which getVlanType then returns.
				associateProperty(prop50_snapshut, EthBridgeProperty.VLAN_TYPE, "vlanType");	

			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the ForwardEntry fields not found");
			}
		}

	}

	/** The field of the class (or a class it extends) that a property is read into. */
	private static Field fieldOf(Class<?> start, String name) {
		// Walks from the given class up through its superclasses. The first class that declares
		// the name wins, so a subclass field hides a superclass field with the same name.
		for (Class<?> c = start; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				// Needed so that reflection can write private fields such as mac and port.
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the class it extends
			}
		}
		// Thrown when no class in the chain declares the name, so a misspelt name fails the first
		// time its property map is built.
		throw new com.dalmetro.util.InternalSoftwareException("Field " + name + " not found in " + start.getName());
	}
}
