package com.talnoTec.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthBridgeProperty;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.util.InternalSoftwareException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class handles the MACSPOOF TL1 commands and AID. The class is used to
 * load the duplicate MAC List and to manage the alarm ON/OFF state and provides
 * access to the details of each duplicate MAC list entry.
 */
public class DuplicateMacDB extends AgentEntity
        implements AgentChangeListener, AutonomousClient {
    /**
     * Pattern shared by every entry's timestamp conversion in getTimeStampDate.
     */
    private static DateFormat formatter = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss");
    private static final int[] TIMEOUT = {30000};
    // The mapping between the MAC address of a duplicate list entry
    private Map<MACAddress, DuplicateMacEntry> duplicateMacEntry
            = new HashMap<MACAddress, DuplicateMacEntry>();
    // The detailed entries of the last queried MAC address, by index
    private Map<Integer, DetailsDuplicateMacEntry> detailedDuplicateMacEntry
            = new HashMap<Integer, DetailsDuplicateMacEntry>();
    // Alarm ON/OFF state
    private BoolYN alertOn;
    // The mapping between the TL1 properties and class fields
    private static Map<Property, String> prop;
    
    // Constructor
    public DuplicateMacDB(MetaLightNE ne) {
        // The element's interface and dispatcher must already exist, since this object registers
        // itself for autonomous messages as soon as it is built.
        super(ne);
        // Register with the autonomous dispatcher to be notified about changes.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }
    
    
    /**
     * Destroy this object when not needed. Stop receiving autonomous messages
     * as well.
     */
    @Override
    public void destroy(){
        // Each link is checked because destroy may run after the element's interface has already
        // been torn down. super.destroy runs in every case.
        if(getMetaLightNE() != null &&
                getMetaLightNE().getInterface() != null &&
                getMetaLightNE().getInterface().getAutonomousDispatcher()
                != null)
            getMetaLightNE().getInterface().getAutonomousDispatcher()
        .deleteClient(this);
        super.destroy();
    }
    
    // This is the DBCHG listener.
    public void handleDBCHG(TL1Autonomous msg) {
        // If the message is about this database, inform the GUI components.
        if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).
                toString().toUpperCase().indexOf(CommandModifier.MACSPOOF.
                toString().toUpperCase()) > 0){
            // Reload information from DB.
            this.refresh();
        }
    }
    
    
    /**
     * Update the alarm state.
     */
    @Override
    public void refresh() {
        // A refresh only re-reads the alarm state. The duplicate list is reloaded through
        // deleteDuplicateMacTable or by calling getDuplicateMacForwardDb.
        updateAlertStatus();
    }
    
    
    /**
     * Update the alarm state from the DB.
     */
    public void updateAlertStatus() {
        // When called on the Swing event thread, the work is re-posted to the TL1 worker and this
        // call returns at once. The re-posted call runs off the event thread and falls through to
        // the blocking TL1 exchange below, so the GUI never waits on the network element.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
                    invokeLater(new Runnable() {
                @Override
                public void run() {
                    updateAlertStatus();
                }
            });
            return;
        }
        MetaLightCommand cmd = getAlertStatusTl1();
        TL1Response resp = getMetaLightNE().getInterface().
                executeCommand(cmd.createTL1Command());
        // Only the first response line is applied to this object's fields. entityChanged is raised
        // only when applyProperties reports that a field value actually changed, so listeners are
        // not told about a change when the alarm state stays the same.
        if (resp.getLines()[0].applyProperties(this, getProperties()))
            entityChanged = true;
        // Called on every pass so that a change flagged earlier still gets delivered.
        super.manageEvents();
    }
    
    
    // The following method is used to init the properties map.
    private void initProperties() {
        // Only the alert flag is mapped, to the alertOn field, which applyProperties fills from
        // the alert query reply.
        prop = new HashMap<Property, String>();
        try {
            associatePropertyToField(prop, EthBridgeProperty.MACSPOOF_ALERT,
                    "alertOn");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the MACDuplicate " +
                    "fields not found");
        }
    }
    
    // Mapping property into a field in this class.
    static void associatePropertyToField(Map<Property, String> map, Property prop,
            String fieldName) throws NoSuchFieldException {
        // The body only stores the name in the map and does not look the field up, so the declared
        // exception is not raised here.
        map.put(prop, fieldName);
    }
    
    
    // This method generates and returns the tl1 command to retrieve the duplicate 
    // MAC forward list data
    private static MetaLightCommand getDuplicateForwardAlertTl1(){
        return new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.MACSPOOF, CommandModifier.DATA);
    }
    
    // This method generates and returns the tl1 command to retrieve the duplicate 
    // MAC forward list alarm status

    private MetaLightCommand getAlertStatusTl1(){
        return new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.MACSPOOF, CommandModifier.ALERT);
    }
    
    
    // This method generates and returns the tl1 command to delete the duplicate 
    // MAC forward lists tables.
    
    private MetaLightCommand initDuplicateMacTableTl1(){
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
                CommandModifier.MACSPOOF, CommandModifier.DATA);
        return cmd;
    }
    
    // This method generates and returns the tl1 command to deasert the duplicate 
    // MAC forward alarm.
    
    private MetaLightCommand unlockDuplicateAlarmTl1(){
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
                CommandModifier.MACSPOOF, CommandModifier.ALERT);
        return cmd;
    }
    
    // This method is used to check the Duplicate alarm status.
    public boolean isDuplicateAlarmOn(){
        // An alarm state that has not been read yet counts as off.
        return alertOn != null ? alertOn.booleanValue() : false;
    }
    
    // This method is used to return the entire DuplicateMacEntry list.
    public DuplicateMacEntry[] getDuplicateMac(){
        // Returns a snapshot array of the current map values, in HashMap order, not reply order.
        DuplicateMacEntry[] entries = new DuplicateMacEntry[duplicateMacEntry.
                size()];
        duplicateMacEntry.values().toArray(entries);
        // The returned array is a fresh copy, so changing it does not touch the stored map.
        return entries;
    }
    
    // This method is used to return DuplicateMacEntry item.
    private DuplicateMacEntry getDuplicateMacEntry(MACAddress mac){
        DuplicateMacEntry dupMacEntry = duplicateMacEntry.get(mac);
        return dupMacEntry;
    }
    
    
    // This method is used to return the entire details for specific MAC address, 
    // for all the port that users, detailed entries list.
    public DetailsDuplicateMacEntry[] getDetaledDuplicatedMacDb(MACAddress mac){
        DuplicateMacEntry src = getDuplicateMacEntry(mac);
        // The mac must be one of the entries from the last load, or src is null here. Only
        // non-null previous ports are counted, and the loop below then takes the first
        // numOfEntries slots. So the filled slots are expected to be the leading ones: for
        // example, slots 1-3 filled and slots 4-5 empty give three detail entries, indices 0 to 2.
        int maxNumOfEntries = src.getPrevPort().length;
        int numOfEntries=0;
        for(int i=0;i<maxNumOfEntries;i++){
            if(src.getPrevPort()[i]!=null)
                numOfEntries++;
        }
        DetailsDuplicateMacEntry[] detailsDuplicateMacEntry =
                new DetailsDuplicateMacEntry[numOfEntries];
        for(int i=0;i<numOfEntries;i++){
            DetailsDuplicateMacEntry entry =new DetailsDuplicateMacEntry(
                    getMetaLightNE(),
                    src.getPrevPort()[i], src.getCurPort()[i],
                    src.getTimeStamp()[i]);
            // Entries are keyed by position 0..n-1, and each call overwrites the keys it reaches.
            detailedDuplicateMacEntry.put(new Integer(i), entry);
            detailsDuplicateMacEntry[i] = entry;
            detailsDuplicateMacEntry[i].updateEnabledState(true);
        }
        return detailsDuplicateMacEntry;
    }
    
    
    
    // This method is used to clear the Duplicate forward database.
    public void deleteDuplicateMacTable() {
        try{
            MetaLightCommand cmd = initDuplicateMacTableTl1();
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }finally{
            // The reload runs in finally, so the local list is refreshed even if the INIT command
            // throws. The exception still propagates to the caller after the reload.
            loadDuplicatedEntries();
        }
    }
    
    // This method is used to deassert the Duplicate forward alarm.
    public void resetDuplicateAlert() {
        try{
            MetaLightCommand cmd = unlockDuplicateAlarmTl1();
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }finally{
            // The alarm state is re-read whether or not the deassert command succeeded, so
            // isDuplicateAlarmOn reflects the element afterwards.
            updateAlertStatus();
        }
    }
    
    // This method is used to load the Duplicate forward list from the DB.
    public DuplicateMacEntry[] getDuplicateMacForwardDb() {
        MetaLightCommand cmd = getDuplicateForwardAlertTl1();
        TL1Response resp = getMetaLightNE().getInterface().
                executeCommand(cmd.createTL1Command(), TIMEOUT);
        DuplicateMacEntry[] db = new DuplicateMacEntry[resp.getLines().length];
        // Lines are walked from last to first, but each entry is stored at its own index, so db
        // keeps the reply order. If the same MAC appears on two lines, the map ends up holding the
        // lower-index line, since it is put last, while db holds both.
        for (int i = resp.getLines().length; i-->0;){
            MACAddress mac_addr = (MACAddress)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACADDR);
            String ports = (String)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_PORTS);
            String firstTimeStamp = (String)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_FIRST_EVENT);
            String lastTimeStamp = (String)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_LATEST_EVENT);
            Integer count = (Integer)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_COUNT);
            // Each reply line carries exactly five history slots, numbered 1 to 5. Slot n of the
            // TL1 properties goes into array index n-1, and a slot the reply leaves out stays
            // null.
            Aid[] prevPort= new Aid[5];
            Aid[] currPort= new Aid[5];
            String[] timeStamp= new String[5];
            prevPort[0]=(Aid)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS1);
            currPort[0]=(Aid)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS1);
            timeStamp[0]=(String)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP1);
            prevPort[1]=(Aid)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS2);
            currPort[1]=(Aid)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS2);
            timeStamp[1]=(String)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP2);
            prevPort[2]=(Aid)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS3);
            currPort[2]=(Aid)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS3);
            timeStamp[2]=(String)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP3);
            prevPort[3]=(Aid)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS4);
            currPort[3]=(Aid)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS4);
            timeStamp[3]=(String)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP4);
            prevPort[4]=(Aid)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS5);
            currPort[4]=(Aid)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS5);
            timeStamp[4]=(String)resp.getLines()[i].
                    getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP5);
            db[i] = new DuplicateMacEntry(getMetaLightNE(),
                    mac_addr, ports, firstTimeStamp, lastTimeStamp,count,
                    prevPort,currPort,timeStamp);
            duplicateMacEntry.put(mac_addr,db[i]);
            db[i].updateEnabledState(true);
        }
        return db;
    }
    
    // This method is used to reload the duplicate MAC forward entries
    private void loadDuplicatedEntries() {
        // Same thread hand-off as in updateAlertStatus: the clear and reload below always run on
        // the TL1 worker, never on the Swing event thread.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
                    invokeLater(new Runnable() {
                @Override
                public void run() {
                    loadDuplicatedEntries();
                }
            });
            return;
        }
        // The map is cleared before reloading so that MAC addresses missing from the new reply
        // drop out of the list instead of lingering from an earlier load.
        duplicateMacEntry.clear();
        getDuplicateMacForwardDb();
        // Raised unconditionally, because a reload can change the list even when no single field
        // differs.
        entityChanged = true;
        super.manageEvents();
    }
    
    // The agent can provide an update event. Use it and update the values.
    @Override
    public void agentChanged(AgentChangeEvent e) {
        this.entityChanged = true;
        super.manageEvents();
    }
    
    // The method is used to change the timestamp to a date format.
    private static Date getTimeStampDate(String timestamp){
        try{
            // Null, empty and the literal "00-00" all mean that no event time is available and
            // give null. Any other text must match the pattern yyyy-MM-dd-HH-mm-ss, six
            // dash-separated numeric fields starting with the year. Text that does not parse also
            // yields null rather than throwing.
            if(timestamp==null || timestamp.length()==0 || timestamp.equals("00-00"))
                return null;
            return formatter.parse(timestamp);
        }catch(ParseException exc){
            return null;
        }
    }
    
    // This method is used to apply real time Duplicat forward alarm updates.
    @Override
    public void notifyNewAutonomous(TL1Autonomous msg) {
        //update the alert entity
        getMetaLightNE().getDuplicateMacDB().updateAlertStatus();
        // The popup appears only when the autonomous message reports the alert as YES. The alert
        // state is refreshed first, in either case. The dialog is shown through
        // SwingUtilities.invokeLater, because this callback is not guaranteed to run on the event
        // thread.
        if(((BoolYN)msg.getLine().getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT)).equals(BoolYN.YES))
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    MessageDialog.showNotificationDialog(
                            GlobalResources.getComTopFrame(),
                            GlobalResources.getLocalString(
                            "DuplicateMacDB.Alert"),
                            GlobalResources.getLocalString(
                            "DuplicateMacDB.WarningDuplicateAlert"));
                }
            });
    }
    
    @Override
    public boolean accept(TL1Autonomous msg) {
        // Messages from other network elements are rejected by comparing the source id with this
        // element's TID. Only the MACSPOOF report type is then accepted, so notifyNewAutonomous
        // sees nothing else.
        if(!msg.getSid().equals(getMetaLightNE().getTID()))
            return false;
        if(msg.getReport() == AutonomousReport.MACSPOOF)
            return true;
        return false;
    }
    
    /***
     * This inner class is a natural extension of a MAC address database entry
     * storing the duplicate MAC forward database information.
     *
     */
    public static class DuplicateMacEntry extends EnabledAgentEntity {
        // The following class field is used to map between TL1 property and
        // the class fields.
        private static Map<Property, String> prop = new HashMap<Property, String>();
        static {
            // Every property name listed here must match a field declared below. A mismatch is
            // reported as an internal software error when the class loads.
            try {
                associateProperty(prop, EthBridgeProperty.MACADDR, "mac");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_PORTS,
                        "ports");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_FIRST_EVENT,
                        "firstTimeStamp");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_LATEST_EVENT,
                        "lastTimeStamp");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_COUNT,
                        "count");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP1,
                        "timeStamp1");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS1,
                        "prevPort1");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS1,
                        "curPort1");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP2,
                        "timeStamp2");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS2,
                        "prevPort2");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS2,
                        "curPort2");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP3,
                        "timeStamp3");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS3,
                        "prevPort3");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS3,
                        "curPort3");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP4,
                        "timeStamp4");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS4,
                        "prevPort4");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS4,
                        "curPort4");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP5,
                        "timeStamp5");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS5,
                        "prevPort5");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS5,
                        "curPort5");
            } catch (NoSuchFieldException exc) {
                throw new InternalSoftwareException("One of the DuplicateMacEntry " +
                        "fields not found");
            }
        }
        
        // Mapping property name into a field name in this class.
        private static void associateProperty(Map<Property, String> map,
                Property prop, String fieldName)
                throws NoSuchFieldException {
            map.put(prop, fieldName);
        }
        
        private MACAddress mac_key;
        // Fields that represent the TL1 properties
        private MACAddress mac;
        private String ports;
        private String firstTimeStamp;
        private String lastTimeStamp;
        private Integer count;
        private Aid[] prevPort;
        private Aid[] curPort;
        private String[] timeStamp;
        
        // The constructor accepts all the fields in the class, initialize the class fields
        private DuplicateMacEntry(MetaLightNE ng,MACAddress mac, String ports,
                String firstTimeStamp, String lastTimeStamp,Integer count,
                Aid[] prevPort,Aid[] curPort,String [] timeStamp) {
            super(null, ng);
            this.mac=mac;
            this.ports=ports;
            this.firstTimeStamp=firstTimeStamp;
            this.lastTimeStamp=lastTimeStamp;
            this.count=count;
            this.prevPort=prevPort;
            this.curPort=curPort;
            this.timeStamp=timeStamp;
            // mac_key holds the MAC given at construction, and getMACAddress returns it, so the
            // address used as the map key stays fixed even if the mapped "mac" field is later
            // rewritten from a TL1 line.
            this.mac_key=mac;
        }
        
        // This method returns the port list of the current duplicate MAC forward database entry.
        public Aid[] getPorts(){
            // Ports are parsed on every call rather than once when the entry is built.
            if (ports != null && ports.length() > 0){
                // A doubled separator is collapsed to one before splitting. For example, "A&&B"
                // gives x = 1, s1 = "A&" and s2 = "B", so the result is "A&B". Only the first "&&"
                // is handled, and the collapsed string replaces the stored ports value.
                int x = ports.indexOf("&&");
                if (x != -1){
                    String s1 = ports.substring(0, x + 1);
                    String s2 = ports.substring(x + 2);
                    ports = s1 + s2;
                }
                Tokenizer t = new Tokenizer(ports, "&");
                Aid[] aids = new Aid[t.countTokens()];
                // Tokens are filled from the end, so aids[i] matches token i. A null or empty
                // ports value yields an empty array, never null.
                for (int i = t.countTokens(); i-->0; )
                    aids[i] = (Aid) Aid.valueOf(t.getTokenAt(i));
                return aids;
            }
            return new Aid[0];
        }
        
        // This method returns the MAC address of the current duplicate MAC
        // forward database entry.
        public MACAddress getMACAddress(){
            return mac_key;
        }
        
        // This method returns the port list of the current duplicate MAC forward database entry.
        public Aid[] getPortsList() {
            // Returns the same result as getPorts.
            return getPorts();
        }
        
        // This method returns the first event timestamp of the current duplicate
        // MAC forward database entry.
        public Date getFirstEventTimeStamp(){
            return getTimeStampDate(firstTimeStamp);
        }
        
        // This method returns the last event timestamp of the current duplicate
        // MAC forward database entry.
        public Date getLastEventTimeStamp(){
            return getTimeStampDate(lastTimeStamp);
        }
        
        // This method returns the Mac duplicate counter.
        public Integer getCount(){
            return count;
        }
        
        // This method returns the previous ports of the detailed MAC duplicate list.
        public Aid[] getPrevPort(){
            return prevPort;
        }
        
        // This method returns the current ports of the detailed MAC duplicate list.
        public Aid[] getCurPort(){
            return curPort;
        }
        
        // This method returns the timestamps of the detailed MAC duplicate list.
        public String[] getTimeStamp(){
            return timeStamp;
        }
        
        /**
         * This method is overwritten to provide informative string representation
         * of the duplicate MAC forward database entry.
         * @return the informative string of the current database entry.
         */
        @Override
        public String toString() {
            String details="";
            // Five slots are always printed, matching the five-element arrays built in
            // getDuplicateMacForwardDb.
            for(int i=0;i< 5;i++)
                details+=":"+timeStamp[i]+","+prevPort[i]+","+curPort[i];
            return "DuplicateMacEntry:  mac = " +
                    mac + " count = " + getCount() + " ports = " +
                    getPortsList() + " firstTimeStamp = " + getFirstEventTimeStamp() +
                    " lastTimeStamp = " + getLastEventTimeStamp() +
                    " detailes (timeStamp,Prev.Port,CurrPort) = " + details;
        }
        
        // Return a map between the TL1 properties and the local fields
        @Override
        public Map<Property, String> getProperties() {
            return prop;
        }
        
        // Update the current database entry
        @Override
        protected MetaLightCommand getUpdateCommand() {
            // Entries are read-only. No update command exists, so only refresh and INIT act on the
            // device.
            return null;
        }
        
        
        // Refresh the current database entry
        @Override
        protected MetaLightCommand getRefreshCommand() {
            // Refreshing one entry re-issues the full list retrieval, because the element has no
            // per-MAC query.
            return getDuplicateForwardAlertTl1();
        }
        
        
        // Update the enabled state of the this entity
        @Override
        protected void updateEnabledState(TL1Response response) {
            // Entries built from a reply are always treated as enabled, whatever the response
            // holds.
            updateEnabledState(true);
        }
    }
    
    
    
    /***
     * This inner class is a natural extension of a MAC address database entry.
     * The class represents detailed entry for specific MAC address, for all the
     * port that users, detailed entries list.
     */
    public static class DetailsDuplicateMacEntry extends EnabledAgentEntity {
        // The following class field is used to map between TL1 property and
        // the class fields.
        private static Map<Property, String> prop = new HashMap<Property, String>();
        static {
            try {
                // Only slot 1 property names are mapped, each to the single-valued field of this
                // class. The constructor fills fields for other slots directly.
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP1,
                        "timeStamp");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS1,
                        "prevPort");
                associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS1,
                        "curPort");
            } catch (NoSuchFieldException exc) {
                throw new InternalSoftwareException("One of the DuplicateMacEntry " +
                        "fields not found");
            }
        }
        
        // Mapping property name into a field name in this class.
        private static void associateProperty(Map<Property, String> map,
                Property prop, String fieldName)
                throws NoSuchFieldException {
            map.put(prop, fieldName);
        }
        
        // fields that represent the TL1 properties
        private Aid prevPort;
        private Aid curPort;
        private String timeStamp;
        
        // The constructor accepts all the fields in the class, initialize the class fields
        private DetailsDuplicateMacEntry(MetaLightNE ng,
                Aid prevPort,
                Aid curPort,
                String timeStamp) {
            super(null, ng);
            this.prevPort=prevPort;
            this.curPort=curPort;
            this.timeStamp=timeStamp;
        }
        
        // This method returns the previous port in the duplicated MAC forward list.
        public Aid getPrevPort(){
            return prevPort;
        }
        
        // This method returns the current port in the duplicated MAC forward list.
        public Aid getCurPort(){
            return curPort;
        }
        
        // This method returns the time when the mac duplication occurred.
        public Date getTimeStamp(){
            // Uses the same conversion rules as the list timestamps, so a missing or unparsable
            // value gives null.
            return getTimeStampDate(timeStamp);
        }
        
        
        /**
         * This method is overwritten to provide informative string representation
         * of the duplicate detailed MAC forward database entry.
         * @return the informative string of the current database entry.
         */
        @Override
        public String toString() {
            return "DetailsDuplicateMacEntry:  prevPort = " + prevPort +
                    " curPort = " + curPort + " timeStamp = " + timeStamp;
        }
        
        // Return a map between the TL1 properties and the local fields
        @Override
        public Map<Property, String> getProperties() {
            return prop;
        }
        
        // Update the current database entry
        @Override
        protected MetaLightCommand getUpdateCommand() {
            return null;
        }
        
        
        // Refresh the current database entry
        @Override
        protected MetaLightCommand getRefreshCommand() {
            // Detail rows have no command of their own and are rebuilt only from their parent
            // entry.
            return null;
        }
        
        
        // Update the enabled state of the this entity
        @Override
        protected void updateEnabledState(TL1Response response) {
            updateEnabledState(true);
        }
    }
    
    
    // Return a map between the TL1 properties and the local fields.
    public Map<Property, String> getProperties() {
        // The static map is built on first use and then shared by all instances.
        if(prop == null)
            initProperties();
        return prop;
    }
}
