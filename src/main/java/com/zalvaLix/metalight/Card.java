/*
 * Models one card of a network element: its configured settings and inventory data are read from
 * and written to the element with TL1 commands. Formatter properties are mapped to Card fields
 * through reflection, with one pair of maps per formatter generation; getProperties and
 * getInventoryProperties pick the pair at run time from the element's product support. The
 * constructor builds these maps and then registers the card for autonomous messages, which trigger
 * refreshes. Refreshes move network calls off the Swing event thread and hand the results back to
 * it with invokeAndWait. Configuration changes collected in a transaction become enter, edit or
 * delete commands in doUpdateAgent.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ICard;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.RetrieveInventory;
import com.zalvaLix.formatter.properties100e.EQPTProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.CardSST;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.EQPTAid;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

abstract public class Card extends AlarmedAgentEntity implements ICard, AutonomousClient {

    /**
     * Maps from Property keys to the Field objects they fill: the 210 and 100e maps hold
     * configuration, and the invprop maps hold inventory; all of them are filled once in initFirst
     * and not changed afterwards.
     */
    private Map properties210;    
    private Map properties100e;
    private Map invprop210;
    private Map invprop100e;
    private Map rept_prop;
    /**
     * The manufacturing date is parsed in two steps: this pattern takes whatever comes before a
     * trailing "wk", and mdform then reads that text as a year and week number, e.g. "2010/07wk"
     * becomes "2010/07", read as year 2010, week 7.
     */
    private static final  MessageFormat  mdateFormat = new MessageFormat("{0}wk");
    private static final DateFormat mdform = new SimpleDateFormat("yyyy/ww");
    /**
     * Last-change dates are expected as year/month/day with slashes; any other shape makes
     * getLastChangeDate return null.
     */
    private static final DateFormat lcform = new SimpleDateFormat("yyyy/MM/dd");
    
    private L2Prio l2Prio;
    private L3Prio l3Prio;
    
    protected CardType configCType;
    protected CardType invCType;
    protected Integer temp;

    protected String partNumber;
    protected String hwVersion;
    protected String swVersion;
    protected String serialNumber;
    protected String CLEICode;
    protected MACAddress macAddress;
    protected String manufacturingDate;
    protected String lastChangeDate;
    protected String description;
    protected String bootVersion;
    protected String vendor;
    protected String mpn;
    
    /**
     * Must run before anything reads the property maps; the constructor calls it right after super
     * and before registering for autonomous messages. SST is stored with the inherited sstField
     * instead of being looked up by name.
     */
    private void initFirst(){
        this.properties210 = new HashMap();        
        this.invprop210 = new HashMap();
        this.properties100e = new HashMap();
        this.invprop100e = new HashMap();
        this.rept_prop = new HashMap();
        rept_prop.put(com.zalvaLix.formatter.properties100e.EQPTProperty.REPT_SST,sstField);
        properties210.put(Property.SST , sstField);
        properties100e.put(Property.SST, sstField);
        // Each name must match a field declared in Card itself; renaming one of these fields
        // without changing its string here makes every Card constructor throw
        // InternalSoftwareException.
        try { // Map between Card and properties
            associateProperty(this.properties210, com.zalvaLix.formatter.properties210.EQPTProperty.CTYPE, "configCType");
            associateProperty(this.properties210, com.zalvaLix.formatter.properties210.EQPTProperty.DESCRIPTION, "description");
            associateProperty(this.invprop210, com.zalvaLix.formatter.properties210.EQPTProperty.CTYPE, "invCType");
            associateProperty(this.invprop210, com.zalvaLix.formatter.properties210.EQPTProperty.PN, "partNumber");
            associateProperty(this.invprop210, com.zalvaLix.formatter.properties210.EQPTProperty.HWVER, "hwVersion");
            associateProperty(this.invprop210, com.zalvaLix.formatter.properties210.EQPTProperty.SWVER, "swVersion");
            associateProperty(this.invprop210, com.zalvaLix.formatter.properties210.EQPTProperty.SN, "serialNumber");
            associateProperty(this.invprop210, com.zalvaLix.formatter.properties210.EQPTProperty.CLEI, "CLEICode");
            associateProperty(this.invprop210, com.zalvaLix.formatter.properties210.EQPTProperty.MAC, "macAddress");
            associateProperty(this.invprop210, com.zalvaLix.formatter.properties210.EQPTProperty.MDATE, "manufacturingDate");
            associateProperty(this.invprop210, com.zalvaLix.formatter.properties210.EQPTProperty.CDATE, "lastChangeDate");
            associateProperty(this.invprop210, com.zalvaLix.formatter.properties210.EQPTProperty.BOOTVER, "bootVersion");
            associateProperty(this.properties100e, com.zalvaLix.formatter.properties100e.EQPTProperty.CTYPE, "configCType");
            associateProperty(this.properties100e, com.zalvaLix.formatter.properties100e.EQPTProperty.DESCRIPTION, "description");
            associateProperty(this.invprop100e, com.zalvaLix.formatter.properties100e.EQPTProperty.CTYPE, "invCType");
            associateProperty(this.invprop100e, com.zalvaLix.formatter.properties100e.EQPTProperty.PN, "partNumber");
            associateProperty(this.invprop100e, com.zalvaLix.formatter.properties100e.EQPTProperty.HWVER, "hwVersion");
            associateProperty(this.invprop100e, com.zalvaLix.formatter.properties100e.EQPTProperty.SWVER, "swVersion");
            associateProperty(this.invprop100e, com.zalvaLix.formatter.properties100e.EQPTProperty.BOOTVER, "bootVersion");
            associateProperty(this.invprop100e, com.zalvaLix.formatter.properties100e.EQPTProperty.SN, "serialNumber");
            associateProperty(this.invprop100e, com.zalvaLix.formatter.properties100e.EQPTProperty.CLEI, "CLEICode");
            associateProperty(this.invprop100e, com.zalvaLix.formatter.properties100e.EQPTProperty.MAC, "macAddress");
            associateProperty(this.invprop100e, com.zalvaLix.formatter.properties100e.EQPTProperty.MDATE, "manufacturingDate");
            associateProperty(this.invprop100e, com.zalvaLix.formatter.properties100e.EQPTProperty.CDATE, "lastChangeDate");
            associateProperty(this.invprop100e, com.zalvaLix.formatter.properties100e.EQPTProperty.VENDOR, "vendor");
            associateProperty(this.invprop100e, com.zalvaLix.formatter.properties100e.EQPTProperty.MPN, "mpn");
        }
        catch (NoSuchFieldException exc) {
            exc.printStackTrace();
            throw new InternalSoftwareException("One of the Card fields not found: " + exc.getMessage());
        }
    }
    
    /**
     * The lookup is done on Card.class, so only fields declared in this class can be mapped, not
     * fields of subclasses; setAccessible lets applyProperties and clearInventoryProperties write
     * the protected fields through the stored Field.
     */
    private void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException{
        Field field = Card.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        properties.put(prop, field);
    }
    /**
     * Creates card
     * @param aid - The card's AID
     * @param ne - The NEGroup
     */
    protected Card(Aid aid, MetaLightNE ne) {
        super(aid, ne);
        initFirst();
        // Registration happens in the constructor and is undone only in destroy, so a Card that is
        // never destroyed stays in the dispatcher's client list.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
        // Only SDU and MLxx cards get L2 priority; only MLxx cards get L3 priority.
        if (this instanceof SDU || this instanceof MLxx) {
            // The aid is cast to EQPTAid, so SDU and MLxx cards must be built with an EQPTAid
            // whenever the element supports the priority item.
            if (ne.isSupported(SupportItem.L2PRIO))
                l2Prio = new L2Prio((EQPTAid)aid, ne);
        }
        if (this instanceof MLxx ) {
            if (ne.isSupported(SupportItem.L3PRIO))
                l3Prio = new L3Prio((EQPTAid)aid, ne);
        }
    }
    //////////////////////////////////////////////////////////////////////
    /* Implementation of the AutonomousClient interface */
    public boolean accept(TL1Autonomous msg) {
        //TODO:  Need to check if duplicate and remove duplicates
        return true;
    }
    
    /**
     * Messages whose SID is not this element's TID are ignored, and AIDs are compared with ==, so
     * this relies on each AID value being one shared instance. EQPT reports cause a full refresh,
     * SW switchover reports refresh the card if it is either the active or the standby one, and
     * EVT_EQPT reports refresh only the alarms.
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
        if (msg.getSid().equals(getMetaLightNE().getTID())) {
            if (msg.getReport() == AutonomousReport.EQPT) {
                CAid aid = (CAid)msg.getLine().getPropertyValue(Property.ENTITY);
                if (getAid() == aid) {
                    refresh();
                    // An EQPT report for an MLU card also refreshes the MLP alarmed entities on
                    // the element.
                    if (aid.getPrefix().equals(AIDPrefix.MLU)) {
                        getMetaLightNE().refreshAlarmedEntity(AIDType.MLP,true);
                    }
                }            
            } else if (msg.getReport() == AutonomousReport.SW) {
                Aid actaid = (Aid)msg.getLine().getPropertyValue(com.zalvaLix.formatter.properties210.EQPTProperty.REPT_ACT_EQPT);
                Aid stbyaid = (Aid)msg.getLine().getPropertyValue(com.zalvaLix.formatter.properties210.EQPTProperty.REPT_STBY_EQPT);
                if (getAid() == actaid || getAid() == stbyaid) {
                    refresh();
                }            
            } else if (msg.getReport() == AutonomousReport.EVT_EQPT) {
                Aid aid = (Aid)msg.getLine().getPropertyValue(Property.ENTITY);
                if (getAid() == aid)
                    refreshAlarms();
            }
        }
    }
    /**
     * Returns the Card type.
     */

    public CardType getCTypeConfig() {
        return configCType;
    }
    /**
     * Sets the card type.
     */
    
    public void setCType(CardType type) {
        // Any pending change to configCType is dropped first, and a new one is queued only if it
        // differs from the current value; for example, with X configured, calling setCType(Y) and
        // then setCType(X) leaves nothing queued.
        Field f = getField("configCType");
        removeTransactionField(f);
        if (getCTypeConfig() != type) {
            addSetCall(f, type);
        }
    }
    /**
     * Returns the Card Type from the inventory.
     */
    
    public CardType getCTypeInventory() {
        return invCType;
    }
    public Integer getTemp() {
        return temp;
    }
    /**
     * Returns the Card's boot version.
     */
    
    public String getBootVersion() {
        return bootVersion; 
    }
    /**
     * Returns the Card's Part number.
     */
    
    public String getPartNumber() {
        return partNumber;
    }
    /**
     * Returns the Card's HW Version.
     */
    
    public String getHWVersion() {
        return hwVersion;
    }
    /**
     * Returns the Card's serial number.
     */

    public String getSerialNumber() {
        return serialNumber;
    }
    /**
     * Returns the Card's CLEI code
     */

    public String getCLEICode() {
        return CLEICode;
    }
    /**
     * Returns the Card's MAC address.
     */

    public MACAddress getMACAddress() {
        return macAddress;
    }
    /**
     * Returns null when the field is null or when either parse step fails; the ParseException is
     * swallowed, not passed on.
     */
    public Date getManufacturingDate() {
        try {
            return manufacturingDate != null ?  mdform.parse( (String)mdateFormat.parse(manufacturingDate)[0]) : null;
        }
        catch (ParseException exc) {
            return null;
        }
    }
    public Date getLastChangeDate() {
        try {
            return lastChangeDate != null ? lcform.parse(lastChangeDate) : null;
        }
        catch (ParseException exc) {
            return null;
        }
    }
    /**
     * Returns the Card's SW Version.
     */

    public String getSWVersion() {
        return swVersion;
    }
    /**
     * Returns the description of the fault string reported by the card.
     */

    public String getFaultDescription() {
        return description;
    }
    
    public String getVendor(){
        return vendor;
    }
    public String getMpn(){
        return mpn;
    }
    /** 
     * Returns the MLP that is currently being tested.
     */    

    public MLP getMlpInTest() {
        return getMetaLightNE().getMlpInTestAccess();
    }
    
    //////////////////////////////////////////////////////////////////////
    /* Override methods */
    public void init() {
    }
    
    public void refresh() {
        refresh(true);
    }
    
    /**
     * When called on the Swing event thread, the same call is posted to the element's TL1 worker
     * and returns at once, so the blocking network work below never runs on that thread.
     */
    public void refresh(final boolean refreshAlarms) {
        if (SwingUtilities.isEventDispatchThread()){
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
                public void run() {
                    refresh(refreshAlarms);
                }
            });
            return;
        }
        super.refresh(refreshAlarms);
        refreshInventory();
    }
    
    /**
     * Sends RetrieveInventory synchronously on the calling thread, then waits while the event
     * thread applies the result. It must not be called on the event thread, because
     * SwingUtilities.invokeAndWait throws an Error there, and this catch does not handle Errors.
     */
    public void refreshInventory() {
        MetaLightCommand cmd = new RetrieveInventory((EQPTAid)getAid());
        TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        final CLine[] lines = response.getLines();
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // An empty response clears every inventory field and always flags a change;
                    // otherwise only the first line is applied, and a change is flagged only when
                    // applyProperties returns true.
                    if (lines.length == 0) {  // No inventory result returned.
                        entityChanged = true; 
                        clearInventoryProperties();
                    }
                    else {
                        
                        if (lines[0].applyProperties(Card.this, Card.this.getInventoryProperties())) 
                            entityChanged = true;
                    }
                    // manageEvents runs on both paths, after the fields have been updated.
                    manageEvents();
                }
            });
        }
        catch (Exception exc) {
            // Exceptions from the command or from invokeAndWait, including interruption and
            // failures inside run, go to ExcHandler instead of the caller.
            new ExcHandler().handle(exc);
        }
    }
    
    /**
     * Queries the element's detected SDU with the extra RetrieveInventory flag, but writes the
     * result into this Card's inventory fields through this card's inventory map; the same
     * threading rule as refreshInventory applies.
     */
    public void refreshMateSDUInventory() {
    	MetaLightCommand cmd = new RetrieveInventory((EQPTAid)getMetaLightNE().getDetectedSDU().getSDUAid(),true);
    	TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    	final CLine[] lines = response.getLines();
    	try {
    		SwingUtilities.invokeAndWait(new Runnable() {
    			public void run() {
    				if (lines.length == 0) {  // No inventory result returned.
    					entityChanged = true; 
    					clearInventoryProperties();
    				}
    				else {

    					if (lines[0].applyProperties(Card.this, Card.this.getInventoryProperties())) 
    						entityChanged = true;
    				}
    				manageEvents();
    			}
    		});
    	}
    	catch (Exception exc) {
    		new ExcHandler().handle(exc);
    	}
    }
    
    
    /**
     * count is the number of pending transaction entries other than enabled and maintenance. Edit
     * is checked first: if the card is enabled, not being deleted, and has other changes, it is
     * deleted on the element with DLT and then handed to the superclass update. For example, an
     * enabled card with pending enabled=true and a new type gives length 2 and count 1, so it
     * takes the edit path, not the enter path.
     */
    protected void doUpdateAgent() {
        Boolean enable_obj = (Boolean)getTransactionFieldValue(enabledField);
        Boolean mnt_obj = (Boolean)getTransactionFieldValue(maintField);
        int count = getTransactionLength() - (enable_obj == null ? 0 : 1) - (mnt_obj == null ? 0 : 1);
        boolean enter = enable_obj != null &&  enable_obj;
        boolean delete = enable_obj != null && !enable_obj;
        boolean edit = !delete && count > 0 && isEnabled();
        if (edit) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,getAid());
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            setEnabled(true);
            super.doUpdateAgent();
        }
        else if (enter) {
            // PFU cards build their own enter command, so they can add the AUTOMAPMLP property;
            // other cards use the superclass update.
            if (this instanceof PFU) {
                MetaLightCommand cmd = new MetaLightCommand(enter ? CommandVerb.ENT : CommandVerb.ED ,getAid());
                // The pending values are placed on the command before the optional AUTOMAPMLP
                // property is added and before the command is sent.
                applyTransaction(cmd); // Apply the transaction first.
                completeTransaction(cmd);
                if (getMetaLightNE().isSupported(SupportItem.PFU_AUTOMAPMLP))
                    cmd.setProperty(EQPTProperty.AUTOMAPMLP,((PFU)this).getAutoMapMlp());
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
            else {
                super.doUpdateAgent();
            }
        }
        else if (delete) {
            // A pending disable sends only DLT, so any other pending changes in the same
            // transaction are not sent.
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,getAid());
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            setEnabled(false);
        }
        else {
            // Reached with only a maintenance change pending, or with other changes on a card that
            // is not enabled and not being entered.
            super.doUpdateAgent();
        }
    }
    
    /** 
     * Called to build the updateAgent command.
     * Returns the properties map matching the product's formatter support.
     */    

    public Map getProperties() {
        // The first supported item in the order 2_1, 100, 50, 3000 wins. Every choice except 2_1
        // gives the 100e map, and the result is null when none of the four is supported.
        Map retValue = null;
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
            retValue = properties210;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
            retValue = properties100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
            retValue = properties100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
            retValue = properties100e;
        return retValue;
    }
        
    /**
     * Same choice as getProperties, using the inventory maps; callers such as
     * clearInventoryProperties do not check for null, so one of the four support items must be
     * present.
     */
    public Map getInventoryProperties() {
        Map retValue = null;
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
            retValue = invprop210;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
            retValue = invprop100e;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
            retValue = invprop100e;
    	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
    		retValue = invprop100e;		
        return retValue;
    }
    
    /**
     * The priority helpers are released and the card is removed from the autonomous dispatcher
     * before the superclass teardown; each link to the dispatcher is null-checked, so this also
     * works on a partly torn-down element.
     */
    public void destroy() {
        if (l2Prio != null) {
            l2Prio.destroy();
            l2Prio = null;
        }
        if (l3Prio != null) {
            l3Prio.destroy();
            l3Prio = null;
        }
        if (getMetaLightNE() != null &&
                getMetaLightNE().getInterface() != null &&
                getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        super.destroy();


    }

    public L2Prio getL2Prio() {
        return l2Prio;
    }

    public L3Prio getL3Prio() {
        return l3Prio;
    }

    public int getAllAlarmsCount() {
        return getAlarmsCount();
    }
    
    /**
     * A disabled card prints only "Disabled"; otherwise the superclass text is added on a new line
     * only when at least one alarm is active.
     */
    public String toString() {
        return isDisabled() ? "Disabled" :
            "Type='" + configCType + "'" + 
            " Part.='" + partNumber + "'" +
            " HW='" + hwVersion + "'" +
            " SW='" + swVersion + "'" +
            " Serial#='" + serialNumber + "'" + 
            " CLEI='" + CLEICode + "'" +
            " MAC='" + macAddress + "'" +
            " Manufactured='" + manufacturingDate + "'" + 
            " Changed='" + lastChangeDate + "'" +
            " Desc.='" + description + "'" + 
            " SST='" + sst +"'" +
            " Alarm Status='" + getAlarmStatus() + "'" + (getAlarmsCount() == 0 ? " No Alarms" : ("\n" + super.toString()));
    }

    public Class getSSTClass() {
        return CardSST.class;
    }

    
    /**
     * Sets every field in the current inventory map to null, including invCType. This works only
     * because all mapped fields are reference types; a primitive field in the map would make
     * Field.set throw.
     */
    public void clearInventoryProperties() {
        Map properties = getInventoryProperties();
        Iterator fields = properties.values().iterator();
        while (fields.hasNext()) {
            Field f = (Field)fields.next();
            try {
                f.set(this, null);
            }
            catch (IllegalAccessException exc) {
                throw new InternalSoftwareException("Failed to clear field");
            }
        }
    }
    
    /**
     * Card itself reports no line monitoring, so callers must handle a null result.
     */
    public PFULineMonitoring getLineMonitoring() {
        return null;
    }

    //////////////////////////////////////////
    /// Implementation of ICard //////////////
    //////////////////////////////////////////

    /**
     * Returns the notification code associated with the alarm 
     * located at the position <code> index </code> in the 
     * active condition list. 
     */
    public NotificationCode getNotificationCodeFromConditionAt(int index) {
        return getConditionAt(index).getNotificationCode();
    }

    /** 
     * Returns the number of active conditions in this card
     */    
    public int getAlarmsCount() {
        return super.getAlarmsCount();
    }
    /**
     * Reads the value from the element's IPFU, not from this card.
     */
    public Integer getRemoteControlDipswitch(){
    	return getMetaLightNE().getIPFU().getRemoteControlDipswitch();
    }

	@Override
	public Object getInventoryCType() {
		// Returns the same invCType as getCTypeInventory, typed as Object.
		return invCType;
	}

	@Override
	public String getStatus(int index) { 
		// Every index gives an empty string at this level.
		return "";
	}
}
