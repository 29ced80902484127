/*
 * Keeps one network element's duplicate-MAC (MACSPOOF) alert flag and its table of duplicated MAC
 * entries, both read and reset through TL1 commands. The constructor registers the object with the
 * element's autonomous dispatcher, and destroy removes it. MACSPOOF autonomous messages from the
 * element's own TID re-read the alert and may raise a notification dialog on the Swing thread.
 * getDuplicateMacForwardDb turns each retrieval line into a DuplicateMacEntry keyed by MAC.
 * getDetaledDuplicatedMacDb splits one entry's five history slots into DetailsDuplicateMacEntry
 * objects. updateAlertStatus and loadDuplicatedEntries move themselves off the Swing thread onto
 * the TL1 worker before issuing commands.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.Tokenizer;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties100e.EthBridgeProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.util.InternalSoftwareException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class DuplicateMacDB extends AgentEntity implements AgentChangeListener, AutonomousClient
{
	/**
	 * One shared parser for the event timestamps, reading hyphen-separated year, month, day, hour,
	 * minute and second fields.
	 */
	private static DateFormat formatter;
	static {
			formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	}
	
	/**
	 * Passed as the timeout argument of executeCommand, and only for the table retrieval.
	 */
	private final static int TIMEOUT[] = new int[] {30000} ;
	/**
	 * Entries keyed by MAC address. getDuplicateMacForwardDb adds to it without clearing, so stale
	 * MACs are dropped only when loadDuplicatedEntries clears it first.
	 */
	private Map<MACAddress, DuplicateMacEntry> duplicateMacEntry = new HashMap<MACAddress, DuplicateMacEntry>();
	/**
	 * Detail entries keyed by history slot index. Each getDetaledDuplicatedMacDb call overwrites
	 * only the slots it produces, so higher slots from an earlier call can remain.
	 */
	private Map<Integer, DetailsDuplicateMacEntry> detailedDuplicateMacEntry = new HashMap<Integer, DetailsDuplicateMacEntry>();

	/**
	 * Filled by applyProperties through the "alertOn" field mapping. It stays null until the first
	 * alert read, and isDuplicateAlarmOn treats null as false.
	 */
	private BoolYN alertOn;
	
	/**
	 * Shared property-to-field map for the alert response, built on first use by getProperties.
	 */
	private static Map<Property, String> prop;
	
	/**
	 * Registering here means accept and notifyNewAutonomous start receiving messages as soon as
	 * construction ends, so the interface and its dispatcher must already exist.
	 */
	public DuplicateMacDB(MetaLightNE ne)
	{
		super(ne);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
		
	}

	/**
	 * The guards let teardown go on when the element or its interface is already gone.
	 * Deregistration comes before super.destroy so no autonomous message reaches a destroyed
	 * entity.
	 */
	public void destroy()
	{
	    if(getMetaLightNE() != null && 
	       getMetaLightNE().getInterface() != null &&
	       getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
	        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);

		super.destroy();
	}
	
	/**
	 * Matches case-insensitively, but only when MACSPOOF appears after the first character of the
	 * command text. For example, "ED-MACSPOOF" gives index 3 and refreshes, while text starting
	 * with MACSPOOF gives 0 and is ignored.
	 */
	void handleDBCHG(TL1Autonomous msg)
	{
		if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().
			indexOf(CommandModifier.MACSPOOF.toString().toUpperCase()) > 0) 
			refresh();
	}

	/**
	 * Force entity to refresh itself.
	 */
	public void refresh()
	{
		// Refreshing re-reads only the alert flag; the duplicate table is not reloaded here.
		updateAlertStatus();
	}
	
	public void updateAlertStatus()
	{
		
		// executeCommand blocks, so a call on the event dispatch thread re-queues itself on the
		// TL1 worker and returns at once. The re-queued call then runs the command off the Swing
		// thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() { updateAlertStatus(); }
			});
			return;
		}
		MetaLightCommand cmd = getAlertStatusTl1();
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		
		 // Only the first response line is applied. applyProperties reports whether any mapped
		 // field changed, and that result sets entityChanged.
		 if (resp.getLines()[0].applyProperties(this, getProperties()))
			entityChanged = true;
		// Events are managed even when nothing changed, and manageEvents decides what to publish
		// from entityChanged.
		super.manageEvents();
	}
	
	private void initProperties()
	{
		// The map is static, so every instance shares the mapping once it is built.
		prop= new HashMap<Property, String>();
		try 
		{
			associatePropertyToField(prop, EthBridgeProperty.MACSPOOF_ALERT, "alertOn");
		}
		catch (NoSuchFieldException exc) {
			// Turns the checked exception into an unchecked one so getProperties needs no throws
			// clause.
			throw new InternalSoftwareException("One of the MACDuplicate fields not found");
		}
	}
	
	/**
	 * Only records the pair; the field name is not looked up here.
	 */
	static void associatePropertyToField(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException
	{
		map.put(prop, fieldName);
	}
	
	/**
	 * Static so the nested DuplicateMacEntry can use it as its refresh command.
	 */
	private static MetaLightCommand getDuplicateForwardAlertTl1()
	{
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MACSPOOF, CommandModifier.DATA);
	}
	
	private MetaLightCommand getAlertStatusTl1()
	{
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MACSPOOF, CommandModifier.ALERT);
	}
	
	 /**
	  * Issued by deleteDuplicateMacTable.
	  */
	 private MetaLightCommand initDuplicateMacTableTl1()
	 {
	     MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.MACSPOOF, CommandModifier.DATA);
	     return cmd;
	 }
	    
	 /**
	  * Issued by resetDuplicateAlert.
	  */
	 private MetaLightCommand unlockDuplicateAlarmTl1()
	 {
	     MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.MACSPOOF, CommandModifier.ALERT);
	     return cmd;
	 }
	
	 public boolean isDuplicateAlarmOn()
	 {
	     return alertOn != null ? alertOn.booleanValue() : false;
	 }
	 
	 /**
	  * A snapshot array in HashMap iteration order, not in response order. Later changes to the
	  * map do not affect the returned array.
	  */
	 public DuplicateMacEntry[] getDuplicateMac()
	 {
		  DuplicateMacEntry[] entries = new DuplicateMacEntry[duplicateMacEntry.size()];
		  duplicateMacEntry.values().toArray(entries);
	    return entries;
	 }
	 
	 private DuplicateMacEntry getDuplicateMacEntry(MACAddress mac)
	 {
		 DuplicateMacEntry dupMacEntry = duplicateMacEntry.get(mac);
		  return dupMacEntry;
	 }  
	
	 /**
	  * The MAC must already be in the map, from a prior table load; otherwise src is null and
	  * dereferencing it fails.
	  */
	 public DetailsDuplicateMacEntry[] getDetaledDuplicatedMacDb(MACAddress mac)
	 {
		 DuplicateMacEntry src = getDuplicateMacEntry(mac);
		 
		 
		 // Counts the non-null previous-port slots, then takes that many slots from index 0. For
		 // example, prevPort [A,B,null,null,null] yields two details from slots 0 and 1.
		 int maxNumOfEntries = src.getPrevPort().length;
		 int numOfEntries = 0;
		 for (int i=0; i<maxNumOfEntries; i++)
		 {
			 if (src.getPrevPort()[i] != null)
				 	numOfEntries++;
		 }
		 DetailsDuplicateMacEntry[] detailsDuplicateMacEntry = new DetailsDuplicateMacEntry[numOfEntries];
		 
		 for (int i=0; i<numOfEntries; i++)
			{
				DetailsDuplicateMacEntry entry = new DetailsDuplicateMacEntry(getMetaLightNE() ,
						src.getPrevPort()[i] ,
						src.getCurPort()[i] ,
						src.getTimeStamp()[i]);
				// Keyed by slot index, so this replaces any detail stored for that slot by an
				// earlier call.
				detailedDuplicateMacEntry.put(new Integer(i), entry);
				detailsDuplicateMacEntry[i] = entry; 
				detailsDuplicateMacEntry[i].updateEnabledState(true);
			}
		 
		 return detailsDuplicateMacEntry;
	 }   
	
	    
	public void deleteDuplicateMacTable() 
	{
	    // The finally block reloads the table even when the INIT command throws, so the shown
	    // table follows the element's state.
	    try {
	        MetaLightCommand cmd = initDuplicateMacTableTl1();
	        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	    } 
	    finally { 
	        loadDuplicatedEntries();// run in tl1 thread to make sure it runs after executeCommand
	    }
	}
	
	public void resetDuplicateAlert() 
    {
        // Same shape as deleteDuplicateMacTable: the alert is re-read whether or not the reset
        // command succeeds.
        try {
            MetaLightCommand cmd = unlockDuplicateAlarmTl1();
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } 
        finally { 
            updateAlertStatus();
        }
    }
	    
	 /**
	  * Runs the retrieval on the caller's thread and builds one entry per response line. Array
	  * index i matches line index i, and an empty response gives an empty array.
	  */
	 public DuplicateMacEntry[] getDuplicateMacForwardDb()
	 {
		 MetaLightCommand cmd = getDuplicateForwardAlertTl1();
		 TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT);
		 DuplicateMacEntry[] db = new DuplicateMacEntry[resp.getLines().length];

		 // Walks the lines from last to first, so when one MAC appears on several lines, the
		 // lowest line index ends up in the map.
		 for (int i = resp.getLines().length; i-- > 0;) {
			 MACAddress mac_addr = (MACAddress) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACADDR);
			 String ports = (String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_PORTS);
			 String firstTimeStamp = (String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_FIRST_EVENT);
			 String lastTimeStamp = (String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_LATEST_EVENT);
			 Integer count = (Integer) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_COUNT);
			 
			 // Five history slots per MAC; slot k is filled from the properties numbered k+1.
			 Aid[] prevPort = new Aid[5];
			 Aid[] currPort = new Aid[5];
			 String[] timeStamp = new String[5];
			 
			 prevPort[0] = (Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS1);
			 currPort[0] = (Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS1);
			 timeStamp[0] = (String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP1);
			 
			 prevPort[1] = (Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS2);
			 currPort[1] = (Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS2);
			 timeStamp[1] = (String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP2);
			 
			 prevPort[2] = (Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS3);
			 currPort[2] = (Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS3);
			 timeStamp[2] = (String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP3);

			 prevPort[3] = (Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS4);
			 currPort[3] = (Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS4);
			 timeStamp[3] = (String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP4);
			 
			 prevPort[4] = (Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS5);
			 currPort[4] = (Aid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS5);
			 timeStamp[4] = (String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP5);
			
			 db[i] = new DuplicateMacEntry(getMetaLightNE(), mac_addr, ports, firstTimeStamp, lastTimeStamp, count,
					 prevPort, currPort, timeStamp );
			 duplicateMacEntry.put(mac_addr, db[i]);
			 // Each new entry is marked enabled at once, because entries are built locally and
			 // never fetched one by one.
			 db[i].updateEnabledState(true);
		}
		 return db;
	 }

	private void loadDuplicatedEntries() 
	 {
         
         // Same thread hand-off as updateAlertStatus, so clearing and reloading run in order on
         // the TL1 worker.
         if (SwingUtilities.isEventDispatchThread()) {
             getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                 public void run() { loadDuplicatedEntries(); }
             });
             return;
         }

         // Cleared first so MACs that are gone from the element drop out, since the fetch only
         // adds and replaces.
         duplicateMacEntry.clear();
         getDuplicateMacForwardDb();
         // Always flagged as changed, because the table was rebuilt even if its contents are the
         // same.
         entityChanged = true;
         super.manageEvents();
	}
	    
	 /**
     * AgentChangeListener interface.
     */
    public void agentChanged(AgentChangeEvent e)
    {
        // Any agent change forces a change flag and an event pass, without issuing any TL1
        // command.
        entityChanged = true;
        super.manageEvents();
    }
    
    
    private static Date getTimeStampDate(String timestamp)
    {
    	
    	try 
        {
    		// Gives null for null, empty, the literal "00-00" or text that fails the format, so
    		// callers must handle a missing date.
    		if (timestamp != null && timestamp.length() != 0 && !timestamp.equals("00-00"))
    			
    			return formatter.parse(timestamp);
    		else
    			return null;
        }
        catch (ParseException exc) 
        {
        	return null;
        }
    }
    
  //AutonomousClient interface.
	public void notifyNewAutonomous(TL1Autonomous msg) 
	{
		// Goes through the element's registered DB and runs the blocking alert read first, unless
		// the call is on the Swing thread, where it is re-queued.
		getMetaLightNE().getDuplicateMacDB().updateAlertStatus();
		// The dialog is posted to the Swing thread and appears only when the message itself
		// carries MACSPOOF_ALERT=YES, whatever the re-read status says.
		if ( ((BoolYN) (msg.getLine().getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT))).equals(BoolYN.YES))
		{
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					MessageDialog.showNotificationDialog(GlobalResources.getComTopFrame(),
							GlobalResources.getLocalString("DuplicateMacDB.Alert"),
							GlobalResources.getLocalString("DuplicateMacDB.WarningDuplicateAlert"));
				}
			});
		}
	}
	
	public boolean accept(TL1Autonomous msg) 
	{
		// Takes only messages whose SID equals this element's TID and whose report type is
		// MACSPOOF.
		if (msg.getSid().equals(getMetaLightNE().getTID()))
			if(msg.getReport() == AutonomousReport.MACSPOOF)
				return true;
		
		return false;
	}

    /**
     * One duplicated MAC as reported by one retrieval line: the ports involved, the first and
     * latest event times, a count, and five previous/current port history slots.
     */
    public static class DuplicateMacEntry extends EnabledAgentEntity
    {
        private static Map<Property, String> prop = new HashMap<Property, String>();
        /**
         * The identity returned by getMACAddress, fixed to the MAC given at construction.
         */
        private MACAddress mac_key;
        private MACAddress mac;
        private String ports;
        private String firstTimeStamp;
        private String lastTimeStamp;
        private Integer count;
        private Aid[] prevPort;
        private Aid[] curPort;
        private String[] timeStamp;
        
        static {
        	try 
            {
		            associateProperty(prop, EthBridgeProperty.MACADDR, "mac");
		            associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_PORTS, "ports");
		            associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_FIRST_EVENT, "firstTimeStamp");
		            associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_LATEST_EVENT, "lastTimeStamp");
		            associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_COUNT, "count");
		            associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP1, "timeStamp1");
		        	associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS1, "prevPort1");
		            associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS1, "curPort1");
		            associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP2, "timeStamp2");
		            associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS2, "prevPort2");
		            associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS2, "curPort2");
		            associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP3, "timeStamp3");
		        	associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS3, "prevPort3");
		            associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS3, "curPort3");
		            associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP4, "timeStamp4");
		            associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS4, "prevPort4");
		            associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS4, "curPort4");
		            associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP5, "timeStamp5");
		        	associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS5, "prevPort5");
		            associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS5, "curPort5");
            }
            catch (NoSuchFieldException exc) 
            {
            		throw new InternalSoftwareException("One of the DuplicateMacEntry fields not found");
            }
        }
        
        private static void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException
        {
        		map.put(prop, fieldName);
        
        }
        
        /**
         * Private, so only the outer class creates entries. The three history arrays are stored as
         * passed, without copying, and their slots line up by index.
         */
        private DuplicateMacEntry(MetaLightNE ne, 
        		MACAddress mac, 
        		String ports, 
                String firstTimeStamp,
                String lastTimeStamp,
                Integer count,
                Aid[] prevPort,
                Aid[] curPort,
                String[] timeStamp)
        {
            super(null, ne); 
            this.mac = mac;
            this.ports = ports;
            this.firstTimeStamp = firstTimeStamp;
            this.lastTimeStamp = lastTimeStamp;
            this.count = count;
            this.prevPort = prevPort;
            this.curPort = curPort;
            this.timeStamp = timeStamp;
            mac_key = mac;
        }
        
        public MACAddress getMACAddress() { return mac_key; }
        
        /**
         * Splits the '&'-separated port list into Aids. For "1-1&&1-2", x=3, s1="1-1&" and
         * s2="1-2", giving "1-1&1-2" and two Aids. Only the first "&&" is collapsed, and the
         * collapsed text is written back to the field.
         */
        public Aid[] getPorts() {
        	
        	if (ports != null && ports.length() > 0) {
        		// Workaround: collapse a doubled "&&" separator into a single "&".
        		int x = ports.indexOf("&&");
        		if (x != -1) {
        			String s1 = ports.substring(0, x+1);
        			String s2 = ports.substring(x+2);
        			ports = s1+s2;
        		}
				Tokenizer t = new Tokenizer(ports, "&");
	        	Aid[] aids = new Aid[t.countTokens()];
	        	// Fills from the last token down, keeping each Aid at its token's index.
	        	for (int i = t.countTokens(); i-- >0;)
	        		aids[i] = (Aid) Aid.valueOf(t.getTokenAt(i));
	            return aids;
        	}
        	else
        		return (new Aid[0]);
            

        }
        
        public Aid[] getPortsList() {
            return getPorts();
        }
        
        public Date getFirstEventTimeStamp() {
            return getTimeStampDate(firstTimeStamp);
        }
        
        public Date getLastEventTimeStamp() {
            return getTimeStampDate(lastTimeStamp);
        }
        
        public Integer getCount() { return count;}
        
        public Aid[] getPrevPort() {
            return prevPort;
        }
        
        public Aid[] getCurPort() {
            return curPort;
        }
        
        public String[] getTimeStamp() {
            return timeStamp;
        }
        
        public String toString()
        {
        	String details = "";
        	// Reads exactly five slots, so this needs history arrays of at least five elements.
        	for (int i=0; i<5; i++ )
        		details = details + ":" + timeStamp[i] + "," + prevPort[i] + "," + curPort[i];
        	
            return "DuplicateMacEntry: " +
            " mac = " + mac +
            " count = " + getCount()+
            " ports = " + getPortsList()+
            " firstTimeStamp = " + getFirstEventTimeStamp() +
            " lastTimeStamp = " + getLastEventTimeStamp()+
            " detailes (timeStamp,Prev.Port,CurrPort) = " +details; 
            
        }
        
        public Map<Property, String> getProperties() { return prop; }
        
        /**
         * No update command, so the entry is never written back to the element.
         */
        protected MetaLightCommand getUpdateCommand() {
            return null;
        }
        
        /**
         * Refreshing one entry re-runs the retrieval for the whole duplicate table.
         */
        protected MetaLightCommand getRefreshCommand()
        {
            return getDuplicateForwardAlertTl1();
        }
        
        /**
         * Marks the entry enabled whatever the response holds.
         */
        protected void updateEnabledState(TL1Response response)
        {
            updateEnabledState(true);
        }
        
    }
    /**
     * One history slot of a duplicated MAC: previous port, current port and the raw timestamp
     * text. Its property mapping uses the first-slot properties.
     */
    public static class DetailsDuplicateMacEntry extends EnabledAgentEntity
    {
        private static Map<Property, String> prop = new HashMap<Property, String>();
        private Aid prevPort;
        private Aid curPort;
        private String timeStamp;
        
        
        static {
            try 
            {
                    associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP1, "timeStamp");
                    associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS1, "prevPort");
                    associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS1, "curPort");
  
            }
            catch (NoSuchFieldException exc) 
            {
                    throw new InternalSoftwareException("One of the DuplicateMacEntry fields not found");
            }
        }
        
        private static void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException
        {
                map.put(prop, fieldName);
        
        }
        
        private DetailsDuplicateMacEntry(MetaLightNE ne, 
                        Aid prevPort, 
                        Aid curPort, 
                String timeStamp)
        {
            super(null, ne);
            this.prevPort = prevPort;
            this.curPort = curPort;
            this.timeStamp = timeStamp;
        }
        
        public Aid getPrevPort() {
            return prevPort;
        }
        
        public Aid getCurPort() {
            return curPort;
        }
        
        /**
         * Parsed on each call, and null for missing, "00-00" or malformed text.
         */
        public Date getTimeStamp() {
            return getTimeStampDate(timeStamp);
        }
        
        public String toString()
        {
            return "DetailsDuplicateMacEntry: " +
            " prevPort = " + prevPort +
            " curPort = " + curPort +
            " timeStamp = " + timeStamp;
           
        }
        
        public Map<Property, String> getProperties() { return prop; }
        
        protected MetaLightCommand getUpdateCommand() {
            return null;
        }
        
        protected MetaLightCommand getRefreshCommand()
        {
            // No refresh command, so a detail entry changes only when getDetaledDuplicatedMacDb
            // rebuilds it.
            return null;
        }
        
        protected void updateEnabledState(TL1Response response)
        {
            updateEnabledState(true);
        }
        
    }
    
	/**
	 * Fetches properties map.
	 */
	public Map<Property, String> getProperties()
	{
	    // Builds the shared map on the first call; later calls return the same map.
	    if (prop == null) initProperties();
	    return prop;
	}
	
}
