package com.talnoTec.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthBridgeProperty;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.mlenum.StaticEntry;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class was developed to alter the agent's static forward DB.<p>
 *
 * The class is composed of an inner class ({@link com.belreNex.metalight.ForwardDB.ForwardEntry}),
 * that used to represent a single forward DB entry, and a wrapper, which is responsible for maintaining
 * a collection of forward DB entries entities.<p>
 *
 * Note that maximum number of DB entries is 256.<p>
 *
 * Static forward DB is a means for Ethernet filtering operations - to either configure forwarding or deny
 * operations for known EtherType values (e.g., Control or Authentication) or known MAC addresses.<p>
 *
 * Each DB entry includes MAC address and EthernetPortAID values, aimed on masked antries which will indicate on the source port or on whether or not it is to be discarded.<p>
 *
 * To understand the wildcard rules for Ethernet FWDB masked entries usage (i.e., masked MAC and/or Port values), please refer
 * to the Dalmetro Device Management Application (ADM) User's Manual.<p>
 *
 * The agent's static FWDB is managed by defining FWDB entities (forward DB entries) on the ATUC device.
 * Forward DB management is performed via the following commands:
 * <ul>
 * <li><b>ENT-FRWDB::&lt;macaddr&gt;:::&lt;port&gt;:MODE=&lt;mode&gt;:[MODBIT=&lt;modbit&gt;],DISC=&lt;disc&gt;:FWEN=&lt;fwen&gt;:[:FWPORT=&lt;fwport&gt;];</b></br>
 * The command creates a FWDB entry,</li>
 * <li><b>ED-FRWDB::&lt;macaddr&gt;::::[DISC=&lt;disc&gt;]:[FWEN=&lt;fwen&gt;]:[FWPORT=&lt;fwport&gt;];</b><br>
 * The command defines the operation performed on incoming frames containg the given MAC address, either
 * discarding such frames or specifying a forwarding port. In addition, it should be possible to enable or disable
 * a given mask entry.</li>
 * <li><b>DLT-FRWDB::&lt;macaddr&gt;;</b><br>
 * Delete an entity.</li>
 * <li><b>DLT-FRWDB::&lt;macaddr&gt;::::CONFIRM=TRUE;</b><br>
 * Delete multiple entries.</li>
 * <li><b>RTRV-FRWDB::::::;&lt;CR&gt;;</b><br>
 * The RTRV command will return the FWPORT and DISC or all FRWDB entities currently defined in the system.</li>
 * </ul>
 *
 * @see Forward
 * @see Route
 */
public class ForwardDB extends AgentEntity implements AgentChangeListener
{
   /**
    * The maximum forward DB entries table size
    */
   public static final int MAX_STATIC_ENTRIES = 256;
   /** Static entries - mapping of a MAC address to a forward DB entry.*/
   private Map<MACAddress, ForwardEntry>staticMacToForwardEntry = new HashMap<MACAddress, ForwardEntry>();
   /** Dynamic entries table */
   private ForwardEntry[] dynamicMacToForwardEntry = null;
   /**
    * Creates a new entity set associated with the given equipment manager.
     *
    * @param ne the equipment manager associated with this entity
   */
   public ForwardDB(MetaLightNE ne)
   {
     super(ne);
     // Forward DB retrieves can be large, so TCP and craft connections get longer timeouts: 180000
     // ms is 3 minutes and 900000 ms is 15 minutes.
     setTcpTimeout(
      new int[]
     {
        180000
     });
     setCraftTimeout(
      new int[]
     {
        900000
     });
   }
   /**
    * Handles a DBCHG autonomous message.
    *
    * @param msg the DBCHG TL1 autonomous message received by the system
   */
   public void handleDBCHG(TL1Autonomous msg)
   {
     
       
         // Example:
         //  DBCHG:ATU-R:STAT=PROV,TIME=09:13:58;<CR><LF>
         //  
      String mac_str =(String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
      // The command is read only in the no-MAC branch, where it is searched for the DLT verb
      // without any case distinction.
      String cmd = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND);
      MACAddress mac=null;
      if(mac_str != null && mac_str.length() >0)
      {
          mac = new MACAddress(mac_str);
      }
      if(mac != null)
      {
          //if mac address exists in msg try to find forward entry  
          ForwardEntry db = null;
          // A known MAC refreshes only its own entry; the entity-changed flag then tells listeners
          // whether anything differed.
          if( (db = staticMacToForwardEntry.get(mac) ) != null )
          {  //if FRWARD DB with match already exists refresh and leave {entity changed will let us know if data change}
              db.refresh();
              return;
          }
          else
          {// no match found, then create new and refresh data.
              // An unknown MAC is added without firing an event; the refresh that follows reports
              // the change.
              db = new ForwardEntry(getMetaLightNE(), mac);
              db.updateEnabledState(true);
              addForwardEntry(mac,db,false);
              db.refresh();
              return;
          }
      }
      else if(cmd != null && cmd.toUpperCase().indexOf(CommandVerb.DLT.toString().toUpperCase())>=0)
      {
      	//some forward entries have been deleted 
      	//or maybe inserted, for now just do full refresh
      	refresh();
      }
   }
   /**
    * Refreshes the attributes, using the help of the formats provided in the equipment manager associated with this
    * entity.
    *
    * @see com.belreNex.metalight.AgentEntity#refresh
   */
   public void refresh()
   {
      // Products without static forward DB support keep whatever entries are already held.
      if (getMetaLightNE().isSupported(SupportItem.STATIC_FWD_DB))
      {
         loadForwardEntries();
      }
   }
   /**
    * Gets the static forward entries currently held by this forward DB.
    *
    * @return an array of the static forward entries
    */
   public ForwardEntry[] getForwardEntries()
   {
      ForwardEntry[] traps = new ForwardEntry[staticMacToForwardEntry.size()];
      staticMacToForwardEntry.values().toArray( traps );
      return traps;
   }
   /**
    * Get the array of mapping between a MAC address and it's forward entry.
    *
    * @return an array of mapping between a MAC address and it's forward forward entry
    */
   public ForwardEntry[] getDynamicForwardEntries()
   {
      return dynamicMacToForwardEntry;
   }
   /**
    * Clear the array of mapping between a MAC address and it's forward entry (dynamic entries snpashut table).
    *
    */
   public void clearDynamicForwardEntries()
   {
      if (dynamicMacToForwardEntry == null)
      {
         return;
      }
      for (int i = 0; i < dynamicMacToForwardEntry.length; i++)
      {
         dynamicMacToForwardEntry[i] = null;
      }
      dynamicMacToForwardEntry = null;
      // Only the reference is released, and nothing else is cleared; the snapshot can be large, so
      // a GC is requested to reclaim it sooner.
      System.gc();
   }
   /**
    * Set port association for a dynamic/static entry and update the agent.
    *
    * @param mac the mac address for which the port is set 
    * @param port the port
   */
   public void updateForwardEntry(MACAddress mac, CAid port)
   {
      ForwardEntry db = staticMacToForwardEntry.get(mac);
      // An unknown MAC gets a new entry, which updateAgent sends as ENT because it is not yet
      // enabled.
      if (db == null)
      {
         db = new ForwardEntry(getMetaLightNE(), mac);
      }
      db.setPort(port);
      try
      {
         db.updateAgent();
      }
      finally
      {
         // The map is updated in finally, so it tracks the agent state even when updateAgent
         // throws; an entry that is still disabled is never added.
         if (db.isEnabled())
         {
            addForwardEntry(mac, db);
         }
      }
   }
   /**
    * Delete a static forward entry.
    *
    */
   public void deleteForwardEntry(MACAddress mac)
   {
      ForwardEntry db = null;
      if(  (db = staticMacToForwardEntry.get(mac) ) != null )
      {
         try
         {
            // delete() refreshes the entry, and its listener callback may already remove it from
            // the map; the finally block covers a refresh that did not run.
            db.delete();                // <- caution, this causes db removal from map
         }
         finally
         {
            if (!db.isEnabled())
            {
               removeForwardEntry(mac);
            }
         }
      }
   }
   /**
    * Delete forward entries' table. If from parameter's value is STATIC, every static entry is deleted, and if its DYNAMIC, every dynamic entry is deleted.
    *
    */
   public void deleteForwardEntry(StaticEntry type)
   {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.FRWDB);
      cmd.setProperty(EthBridgeProperty.DLT_TYPE_FILTER, type);
      try
      {
         getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      }
      finally
      {
         // Only a static wipe reloads the cached map; dynamic entries are kept as an on-demand
         // snapshot and are not refreshed here.
         if (type == StaticEntry.STATIC)
         {
            refresh();
         }
      }
   }
   /**
    * Retrieve dynamic entries by specifying max entries to be shown in the response, port, VID, MAC address.
    *
    * @return an array of forward entries that contains entries from the table with max entries count specified at {@code countEntries} and with specified MAC & port.
    */
   public ForwardEntry[] getDynamicForwardEntry(MACAddress mac, CAid port, Integer countEntries, Integer vid)
   {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FRWDB);
      // The max count is sent only when snapshot retrieval is not supported; snapshot mode returns
      // the whole table.
      if ( !getMetaLightNE().isSupported(SupportItem.FWD_DB_SNAPSHUT))
      {
         cmd.setProperty(EthBridgeProperty.MAX_COUNT, countEntries);
      }
      cmd.setProperty(EthBridgeProperty.MACADDR, mac);
      cmd.setProperty(EthBridgeProperty.ETHPORT, port);
      cmd.setProperty(EthBridgeProperty.ENTRY_TYPE_FILTER, StaticEntry.DYNAMIC);
      if (getMetaLightNE().isSupported(SupportItem.FWD_DB_WITH_VLAN))
      {
         cmd.setProperty(EthBridgeProperty.MAC_VID, vid);
      }
      // A dynamic table retrieve can be slow, so it gets a 180000 ms (3 minute) timeout.
      TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[]
      {
         180000
      });
      ForwardEntry[] db = new ForwardEntry[ resp.getLines().length ];
      int i=resp.getLines().length;
      while(i-- > 0)
      {
         MACAddress mac_addr = (MACAddress)resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACADDR);
         // The VLAN-type key takes priority over the VID key, so one MAC in several VLANs still
         // gets a separate refresh key.
         if (getMetaLightNE().isSupported(SupportItem.FWD_DB_WITH_VLAN_TYPE))
         {
            VLANType type = (VLANType)resp.getLines()[i].getPropertyValue(EthBridgeProperty.VLAN_TYPE);
            db[i] = new ForwardEntry(getMetaLightNE(), mac_addr, type);
         }
         else if (getMetaLightNE().isSupported(SupportItem.FWD_DB_WITH_VLAN))
         {
            Integer newVid = (Integer)resp.getLines()[i].getPropertyValue(EthBridgeProperty.MAC_VID);
            db[i] = new ForwardEntry(getMetaLightNE(), mac_addr, newVid);
         }
         else
         {
            db[i]= new ForwardEntry(getMetaLightNE(),mac_addr);
         }
         db[i].updateEnabledState(true);
         resp.getLines()[i].applyProperties( db[i], db[i].getProperties() );
         db[i].type = StaticEntry.DYNAMIC;
      }
      // The previous snapshot is dropped only after the new one has been built, so an exception
      // above leaves the old snapshot in place.
      clearDynamicForwardEntries();
      dynamicMacToForwardEntry = db;
      return db;
   }
   /**
    * Loads forward entries table (static entries only). <br>
    *
    * To understand the wildcard rules for Ethernet FWDB masked entries usage (i.e., masked MAC and/or Port values), please refer
    * to the Dalmetro Device Management Application (ADM) User's Manual.
    *
    */
   private void loadForwardEntries()
   {
      if (SwingUtilities.isEventDispatchThread())
      {
         getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
         {
            public void run()
            {
               ForwardDB.this.refresh();
            }
         });
         return;
      }
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FRWDB);
      cmd.setProperty(EthBridgeProperty.MAX_COUNT, new Integer(ForwardDB.MAX_STATIC_ENTRIES) );
      cmd.setProperty(EthBridgeProperty.ENTRY_TYPE_FILTER, StaticEntry.STATIC);
      // The static retrieve is capped at MAX_STATIC_ENTRIES (256) and given a 45000 ms (45 second)
      // timeout.
      TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[]
      {
         45000
      });
      // The map is cleared only after the response arrives, so a failed retrieve keeps the
      // previous entries.
      clearForwardEntry();
      int i=resp.getLines().length;
      while(i-- > 0)
      {  /*
          * for each new forward entry
          */
         MACAddress mac = (MACAddress)resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACADDR);
         ForwardEntry db= new ForwardEntry(getMetaLightNE(),mac);
         resp.getLines()[i].applyProperties(db, db.getProperties());
         //update ENtity state
         db.updateEnabledState(true);
         //map MAC address to forward entry
         addForwardEntry(mac,db,false);         
      }
      // Entries are added quietly and a single change event is fired for the whole reload.
      entityChanged = true;
      super.manageEvents(); 
   }
   /**
    * Adds a new static forward entry to the forward DB mapping. Sole access is private within this class.
    *
    */
   private void addForwardEntry(MACAddress mac, ForwardEntry db)
   {
         addForwardEntry( mac,db, true);
   }
   /**
    * Adds a new static forward entry to the forward DB mapping. Sole access is private within this class.
    *
    * @param dispatchEvent flag indicating whether or not change request sent to entity listeners.
    */
   private void addForwardEntry(MACAddress mac, ForwardEntry db, boolean dispatchEvent)
   {
         // A MAC that is already mapped is ignored, so the existing entry and its listener stay in
         // place, and the new entry gets no listener.
         if(   staticMacToForwardEntry.get(mac) == null  )
         {
            db.addAgentChangeListener(this);
            db.type = StaticEntry.STATIC;
            staticMacToForwardEntry.put(mac, db); 
            if(dispatchEvent)
            {
               entityChanged = true;
               super.manageEvents();  
            }
         }
        
   }
   /**
    * Clear mapping of static forward entries. <br>
    *
    */
   private void clearForwardEntry()
   {
         staticMacToForwardEntry.clear();
   }
   /**
    * Remove mapping of static forward entry. <br>
    *
    * @param mac the key associated with the set that entry is mapped to.
    */
   private void removeForwardEntry(MACAddress mac){
      ForwardEntry db;
      if( (db = staticMacToForwardEntry.get(mac) ) != null )
      {  
         db.removeAgentChangeListener(this);
         // Detaching the listener before removal stops a removed entry from reporting back into
         // this set.
         staticMacToForwardEntry.remove(mac);
         entityChanged = true;
         super.manageEvents();  
      }
      
   }
   @Override
    public void agentChanged(AgentChangeEvent e)
    {
       // A child that becomes disabled, meaning the agent no longer reports it as static, is
       // dropped from the map; any other change is passed on as a set change.
       if(! ( (ForwardEntry) e.getEntity() ).isEnabled()){
            removeForwardEntry(((ForwardEntry) e.getEntity()).getMACAddress());
       }
       else
       {
            entityChanged = true;
            super.manageEvents();
       }
    }
   /**
    * This is a class used to represent a single static forward DB entry, in the
    * terms of the TL1 protocol. <p>For more information on the management of
    * forward entries, see the description in the {@link com.talnoTec.metalight.ForwardDB ForwardDB}
    * entity.</p>
    *
    * @see com.belreNex.metalight.ForwardDB.ForwardEntry
   */
   public static class ForwardEntry extends EnabledAgentEntity
   {
        /**
         * A mapping of the TL1 RTRV commands responses to this class' attributes
        */
       private static  Map<Property, String> prop3000;
        /**
         * A mapping of the TL1 RTRV commands responses to this class' attributes (snapshut mode, no VID)
        */
       private static  Map<Property, String> prop50_snapshut;
       /**
       * A mapping of the TL1 RTRV commands responses to this class' attributes (snapshut mode)
       */
      private static  Map<Property, String> prop3000_snapshut;
      /* Using a key to enable multiple mappings of MAC address to Port, per VID. 
       * While not having the VID in the key, multiple mappings of same MAC address to different VLANs are distinctively defined on command response.
       */
      private String mac_key;
      /**
         * The MAC value of the entry
        */
      private MACAddress mac;
       /**
         * The egress port value of the entry
        */
      private CAid port;
      /**
         * Static type (STATIC)
        */
    private StaticEntry type;
       /**
        * The VLAN type of the Frowarding Entry
        */
       private VLANType vlanType;
       /**
        * The Frowarding Entry's VID
        */
       private Integer vid;
       /**
         * Adds a property to a hash map ({@code ForwardEntry} fields and their mapping on the TL1 commands responses)
         *
         */
       private static void associateProperty( Map<Property, String> map, Property prop, String fieldName ) throws NoSuchFieldException
       {
           map.put(prop, fieldName);
       }
      /**
       * Creates a new forward entry object belonging to the given network element. <strong>Not for external use.</strong>
       *
       * @param ne the equipment manager associated with the new entry
       * @param mac the MAC address associated with the new entry
       */
      private ForwardEntry(MetaLightNE ne, MACAddress mac)
      {
        // An entry has no AID of its own; it is identified by its MAC key in refresh commands.
        super(null,ne);
        this.mac=mac;
        mac_key = mac.toString();
      }
      /**
       * Creates a new forward entry object belonging to the given network element. <strong>Not for external use.</strong>
       *
       * @param ne the equipment manager associated with the new entry
       * @param mac the MAC address associated with the new entry
       * @param type enum represents VLAN type of the forward entry
       */
      private ForwardEntry(MetaLightNE ne, MACAddress mac, VLANType type)
      {
          super(null, ne);
          this.mac = mac;
          if(type != null)
          {
              // The key appends the VLAN type straight onto the MAC string, so one MAC in
              // different VLAN types refreshes separately.
              this.mac_key = mac.toString() + type.toString();  
          }
          else
          {
              this.mac_key = mac.toString();
          }
      }
      /**
       * Creates a new forward entry object belonging to the given network element. <strong>Not for external use.</strong>
       *
       * @param ne the equipment manager associated with the new entry
       * @param mac the MAC address associated with the new entry
       * @param vid Integer number between 1 to 4094
       */
      private ForwardEntry(MetaLightNE ne, MACAddress mac, Integer vid)
      {
          super(null, ne);
          this.mac = mac;
          if(vid != null)
          {
              this.mac_key = mac.toString() + vid.toString();  
          }
          else
          {
              this.mac_key = mac.toString();
          }
      }
              
      /**
       * Sets the port associated with this entry.  <strong>Not for external use.</strong>
       *
       * @param port the port to set as the output port of the entity
      */
      public void setPort(CAid port) 
      { 
            // The port is not set directly; it is queued as a set call to be sent by updateAgent.
            addSetCall("port", port);
      }
       /**
       * Gets the mac address of the entry
       *
       * @return the mac address of the entry
      */
      public MACAddress getMACAddress()
      {
         return mac;	   
      }
      /**
       * Gets the port associated with this entry
       *
       * @return the port associated with this entry
      */
      public CAid getPort() 
      {
         return port;	   
      }
      /**
       * Gets the VLAN type associated with this entry
       *
       * @return the VLAN type associated with this entry
      */
      public VLANType getVlanType() 
      {
         return vlanType;	   
      }
      /**
       * Gets the VID associated with this entry
       *
       * @return the VID associated with this entry
      */
      public Integer getVID() 
      {
         return vid;	   
      }
      /**
       * Sets the VID associated with this entry
       *
       * @param vid the VID associated with this entry (Integer value, between 1 to 4094)
      */
      public void setVid(Integer vid)
      {
         addSetCall("vid", vid);
      }
      /**
       * Returns the type of this entry.
       *
       * @return STATIC if the entry is static or DYNAMIC if the entry is dynamic
      */
      public StaticEntry getEntryType()
      {
         // On FORMATER_PROPERTY_50 products, every entry reports DYNAMIC whatever its stored type.
         if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
         {
            return StaticEntry.DYNAMIC;
         }
         return type;
      }
      /**
       * Returns a textual representation of the forward entry object.
       *
       * @return a textual representation of the forward entry object
      */
      public String toString()
      {
         return "ForwardEntry:  mac = "+mac+ " port = "+ port + " type = "+ type;
      }
      /**
       * Delete this entry.<p>
       *
       */
      private void delete()
      {
         try
         {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.FRWDB);
            cmd.setProperty(EthBridgeProperty.MACADDR, mac);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
         }
         finally
         {
            refresh();
         }
      }
      protected MetaLightCommand getUpdateCommand()
      {
         // An entry the agent already reports as enabled is edited with ED; otherwise it is
         // created with ENT.
         return new MetaLightCommand(isEnabled() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.FRWDB);
      }
      protected MetaLightCommand getRefreshCommand()
      {
         MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FRWDB);
         //incases entity full/snapshot retrieve, there is no mac address 
         //due to the nature for retrieving it.
         //to show it we use a key.
         cmd.setProperty(EthBridgeProperty.MACADDR, mac_key);
         
         return cmd;
      }
      protected void updateEnabledState(TL1Response response)
      {
    	  // The entry counts as enabled only if the first response line says STATIC; an empty
    	  // response disables it.
    	  updateEnabledState( response.getLines().length > 0 &&
                   response.getLines()[0].getPropertyValue(EthBridgeProperty.ENTRY_TYPE) == StaticEntry.STATIC);
      }
      public Map<Property, String> getProperties()
      {
         IProductSupport productSupport = getMetaLightNE().getProductSupport();
         // The property maps are checked in priority order, and VLAN support wins; products
         // matching no case return null.
         if (productSupport.isSupported(SupportItem.FWD_DB_WITH_VLAN))
         {
            if (prop3000_snapshut == null)
            {
               associateProp3000_snapshut();
            }
            return prop3000_snapshut;
         }
         else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000) || (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50) && !productSupport.isSupported(SupportItem.FWD_DB_SNAPSHUT)))
         {
            if (prop3000 == null)
            {
               associateProp3000();
            }
            return prop3000;
         }
         else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50) && productSupport.isSupported(SupportItem.FWD_DB_SNAPSHUT))
         {
            if (prop50_snapshut == null)
            {
               associateProp50_snapshut();
            }
            return prop50_snapshut;
         }
         return null;
      }
      /**
         * Associates {@code ForwardEntry} fields with their TL1 commands responses counterparts, for snapshut mode.<p>
         *
         */
      private void associateProp3000_snapshut()
      {
        prop3000_snapshut = new HashMap<Property, String>();
         try
         {
            associateProperty(prop3000_snapshut, EthBridgeProperty.MACADDR, "mac");
            associateProperty(prop3000_snapshut, EthBridgeProperty.ETHPORT, "port");
            associateProperty(prop3000_snapshut, EthBridgeProperty.MAC_VID, "vid");
      
         }
         catch(NoSuchFieldException exc)
         {
            // The maps are static and built lazily without locking, so they must be built on a
            // single thread.
            throw new InternalSoftwareException("One of the ForwardEntry fields not found");
         }
      }
       /**
         * Associates {@code ForwardEntry} fields with their TL1 commands responses counterparts (Product ver 3000).<p>
         *
         */
       private void associateProp3000()
       {
        try
         {
            prop3000 = new HashMap<Property, String>();
            associateProperty(prop3000, EthBridgeProperty.MACADDR, "mac");
            associateProperty(prop3000, EthBridgeProperty.ETHPORT, "port");
      
         }
         catch(NoSuchFieldException exc)
         {
           throw new InternalSoftwareException("One of the ForwardEntry fields not found");
         }
      }
      /**
         * Associates {@code ForwardEntry} fields with their TL1 commands responses counterparts (Product ver 50).<p>
         *
         */
        private void associateProp50_snapshut()
        {
          try
           {
              prop50_snapshut = new HashMap<Property, String>();
              associateProperty(prop50_snapshut, EthBridgeProperty.MACADDR, "mac");
              associateProperty(prop50_snapshut, EthBridgeProperty.ETHPORT, "port");
              associateProperty(prop50_snapshut, EthBridgeProperty.VLAN_TYPE, "vlanType");
           }
           catch(NoSuchFieldException exc)
           {
             throw new InternalSoftwareException("One of the ForwardEntry fields not found");
           }
        }
   }
}
