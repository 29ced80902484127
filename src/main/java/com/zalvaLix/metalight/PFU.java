/*
 * Models a power card on a network element and keeps the last values read from it in private
 * fields. initFirst maps each response property to one of those fields through reflection. refresh
 * or refreshCPE then sends RTRV-PFU, and the first response line writes its values into the fields
 * through that map. Getters read the fields, and the per-PDU accessors pick one character out of a
 * string field by a 1-based index. Edits build ED or INIT commands and go through set, which moves
 * the call to the TL1 worker when it is invoked on the Swing event thread.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.EQPTProperty;
import com.zalvaLix.formatter.properties100e.PFUProperty;
import com.zalvaLix.metalight.logic.CardStatus;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.PFUAlarmsType;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class PFU extends Card {
    /**
     * Maps each Property key to the reflective Field it fills. initFirst builds it once per
     * instance, and every refresh passes it to applyProperties.
     */
    private HashMap   properties;
    
    private PFULineMonitoring lineMonitoring;
    
    /**
     * Remote control dipswitch.
     */
    private Integer rl;
    /**
     * Command permissions for the PDU.
     */
    private String  cpwr;
    /**
     * DipSwitches for the PDU. 
     */
    private String  dpwr;
    /**
     * Operation permissions for the PDU.
     */
    private String  opwr;
    /**
     * Command voltage.
     */
    private Integer cvs;
    /**
     * DipSwitch voltage.
     */
    private Integer dvs;
    /**
     * Operation voltage.
     */
    private Integer ovs;
    /**
     * Power status, one character per PDU.
     */
    private String  pl;
    /**
     * Status led for PDU.
     */
    private String  sl;
    /**
     * Lamp test.
     */
    private Integer lt;
    /**
     * Uptime timer.
     */
    private Integer upt;
    /**
     * Voltage 48A.
     */
    private Float v48a;
    /**
     * Voltage 48B.
     */
    private Float v48b;
    /**
     * Voltage reference.
     */
    private Float vref;
    /**
     * PFU temperature.
     */
    private Integer t;
    /**
     * Fan speed.
     */
    private Integer fs;
    /**
     * Description.
     */
    private PFUAlarmsType flt;
    
    /**
     * The AID of the SDU connected to this PFU.
     * Set through {@link #setSDUAid setSDUAid}.
     */
    private CAid sduAid;
    /**
     * Null until it is set locally or filled from a response; getAutoMapMlp reports null as YES.
     */
    private BoolYN autoMapMlp;

    /**
     * Registers every property-to-field pair. A name that matches no declared field raises
     * NoSuchFieldException, which is rethrown as InternalSoftwareException, so construction stops
     * instead of leaving a partial map.
     */
    private void initFirst() {
        properties = new HashMap();
        try {
            associateProperty(properties, PFUProperty.RL, "rl");
            associateProperty(properties, PFUProperty.CPWR, "cpwr");
            associateProperty(properties, PFUProperty.DPWR, "dpwr");
            associateProperty(properties, PFUProperty.OPWR, "opwr");
            associateProperty(properties, PFUProperty.CVS, "cvs");
            associateProperty(properties, PFUProperty.DVS, "dvs");
            associateProperty(properties, PFUProperty.OVS, "ovs");
            associateProperty(properties, PFUProperty.PL, "pl");
            associateProperty(properties, PFUProperty.SL, "sl");
            associateProperty(properties, PFUProperty.LT, "lt");
            associateProperty(properties, PFUProperty.UPT, "upt");
            associateProperty(properties, PFUProperty.V48A, "v48a");
            associateProperty(properties, PFUProperty.V48B, "v48b");
            associateProperty(properties, PFUProperty.VREF, "vref");
            associateProperty(properties, PFUProperty.T, "t");
            associateProperty(properties, PFUProperty.FS, "fs");
            associateProperty(properties, PFUProperty.FLT, "flt");
            associateProperty(properties, EQPTProperty.AUTOMAPMLP, "autoMapMlp");
        } catch(NoSuchFieldException exc) {
            exc.printStackTrace();
            throw new InternalSoftwareException("One of the Card fields not found: " + exc.getMessage());
        }
    }
    
    private void associateProperty(Map properties, Property prop, String fieldName)
        throws NoSuchFieldException
    {
        // getDeclaredField only sees fields declared in PFU itself, not inherited ones.
        // setAccessible lets the response code write these private fields.
        Field field = PFU.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        properties.put(prop, field);
    }
    
    /**
     * Creates a new PFU object of the specified slot.
     * 
     *  @param slot the card slot
     *  @param ne the NE belonging to this card
     */
    public PFU(int slot, MetaLightNE ne) {
        super(EQPTAid.PFU(slot), ne);
        // initFirst must run before any refresh, because refresh hands properties to
        // applyProperties.
        initFirst();
        lineMonitoring = new PFULineMonitoring(this, ne);
    }
	
    /**
     * Any database-change notification triggers a full refresh; the AID list is not examined.
     */
    void handleDBCHG(CAid aids[]) {
        refresh();
    }
    
    public String toString() {
        return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
    }
    
    /**
     * Reports the inventory type only when the card is enabled and its status is not HWFLT, where
     * a null status counts as no fault; otherwise returns null.
     */
    public CardType getCTypeInventory() {
        boolean isEnabled = isEnabled(); 
        boolean isHwFlt = CardStatus.getCardStatus(this) != null ?
                CardStatus.getCardStatus(this).equals(CardStatus.HWFLT) : false;
        return isEnabled && !isHwFlt ? super.getCTypeInventory() : null;
    }
    
    public BoolYN getAutoMapMlp(){
        if(autoMapMlp == null)
            return BoolYN.YES;
        return autoMapMlp;
    }
    /**
     * Sets the auto-map custom feature.
     * @param autoMlp 
     */
    public void setAutoMapMlp(boolean autoMlp){
        // Updates the local value first and then queues a set call keyed by the autoMapMlp field.
        this.autoMapMlp = BoolYN.valueOf(autoMlp);
        this.addSetCall(getField("autoMapMlp"), BoolYN.valueOf(autoMlp));
    }    
    
    /**
     * Interrogates the NE for information about the PFU.
     */
    public void refresh() {
        // The base-class refresh runs before any PFU-specific work, even for a disabled card.
        super.refresh();

        // A disabled card sends no command. It fires the accessibility event only on NEs that
        // support PFU_IN_P2MP but not PFU_CARD.
        if(!isEnabled()) {
            if(getMetaLightNE().isSupported(SupportItem.PFU_IN_P2MP) && !getMetaLightNE().isSupported(SupportItem.PFU_CARD)) {
                getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
            }
            return;
        }

        // executeCommand waits for the reply, so a call made on the Swing event thread is
        // re-posted to the TL1 worker and returns at once. The queued refresh then runs off that
        // thread and passes this check.
        if(SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement()
            .getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
            return;
        }
        
        MetaLightCommand cmd =
            new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PFU);
        // Sets the AID without changing the modifier, so the command stays RTRV-PFU and is
        // addressed to this card.
        cmd.setAidWithoutChangeModifier(getAid());
        TL1Response resp =
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        // Only the first response line is applied, through the properties map. An empty response
        // clears only pl, so the other fields keep their previous values and getStatus returns
        // null for every PDU.
        if(resp.getLines().length > 0)
            resp.getLines()[0].applyProperties(this, properties);
        else
            clearPl();
        // Fired after the new values are stored, under the same support condition used for a
        // disabled card.
        if(getMetaLightNE().isSupported(SupportItem.PFU_IN_P2MP) && !getMetaLightNE().isSupported(SupportItem.PFU_CARD)) {
            getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
        }
    }

    /**
     * Does the same retrieval as the second half of refresh, but with no enabled check, no thread
     * hand-off and no accessibility event, so it runs on whatever thread calls it.
     */
    public void refreshCPE() {
        MetaLightCommand cmd =
            new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PFU);
        cmd.setAidWithoutChangeModifier(getAid());
        TL1Response resp =
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        if(resp.getLines().length > 0)
            resp.getLines()[0].applyProperties(this, properties);
        else
            clearPl();
    }

    /**
     * pl holds one character per PDU, with PDU 1 at index 0. For example, pl "101" with pdu 2
     * returns "0". A pdu below 1 or a null pl gives null, and pdu must not exceed the length of pl
     * or substring throws.
     */
    public String getStatus(int pdu) {
    	if(pdu < 1)
    		return null;
    	if(pl == null) 
    		return null;
        return pl.substring(pdu - 1, pdu);
    }
    
    /**
     * Same 1-based lookup as getStatus, applied to opwr.
     */
    public String getOperational(int pdu) {
        if(pdu < 1)
            return null;
        if(opwr == null) 
            return null;
        return opwr.substring(pdu - 1, pdu);
    }
    
    /**
     * Same 1-based lookup as getStatus, applied to cpwr.
     */
    public String getCommands(int pdu) {
        if(pdu < 1)
            return null;
        if(cpwr == null) 
            return null;
        return cpwr.substring(pdu - 1, pdu);
    }
    
    public String getCommands() {
        if(cpwr == null) 
            return null;
        return cpwr;
    }

    /**
     * Rebuilds cpwr with position pdu-1 replaced by command, then sends the whole string in
     * ED-PFU. For example, cpwr "111", pdu 2 and command "0" give "101". A pdu outside 1..length
     * leaves cpwr as it was but still sends it. The local copy changes before the send, so
     * getCommands shows the new value whatever the NE answers.
     */
    public void setCommand(int pdu, String command) {
    	StringBuffer buf = new StringBuffer();
    	for(int i = 0; i < cpwr.length(); i++) {
    		if(i == pdu - 1)
    			buf.append(command);
    		else
    			buf.append(cpwr.charAt(i));
    	}
    	cpwr = buf.toString();
    	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.PFU);
    	cmd.setAidWithoutChangeModifier(getAid());
    	cmd.setProperty(PFUProperty.CPWR, cpwr);
    	this.set(cmd);
    }
    
    /**
     * Sends command as the full CPWR value without touching the local cpwr, which changes only on
     * the next refresh.
     */
    public void setCommand(String command) {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.PFU);
        cmd.setAidWithoutChangeModifier(getAid());
        cmd.setProperty(PFUProperty.CPWR, command);
        this.set(cmd);
    }    
    
    /**
     * Sends INIT-FLT-PFU for this card through set.
     */
    public void initFlt() {
        MetaLightCommand cmd =
            new MetaLightCommand(CommandVerb.INIT, CommandModifier.FLT, CommandModifier.PFU);
        cmd.setAidWithoutChangeModifier(getAid());
        this.set(cmd);
    }
    /**
     * Unlike the other per-PDU lookups, a null dpwr gives "0" rather than null.
     */
    public String getDipswitches(int pdu) {
        if(pdu < 1)
            return null;
        if(dpwr == null) 
            return "0";
        return dpwr.substring(pdu - 1, pdu);
    }

    public Integer getRemoteControlDipswitch() {
        return rl;
    }
    
    public Integer getCommandVoltage() {
        return cvs;
    }
    
    public Integer getDipSwitchVoltage() {
        return dvs;
    }
    
    public Integer getOperationalVoltage() {
        return ovs;
    }
    
    public Integer getUpTime() {
        return upt;
    }
    
    public String getStatusLED() {
        return sl;
    }
    
    public Integer getLampTest() {
        return lt;
    }
    
    public Float getPowerA() {
        return v48a;
    }
    
    public Float getPowerB() {
        return v48b;
    }
    
    public Float getReferenceVoltage() {
        return vref;
    }
    
    public Integer getTemperature() {
        return t;
    }
    
    public Integer getFanSpeed() {
        return fs;
    }
    
    public PFUAlarmsType getDescription() {
        return flt;
    }
    
    @Override
    public PFULineMonitoring getLineMonitoring() {
        return lineMonitoring;
    }
    
    /**
     * Clears the PL field of this object.<p>
     * 
     * This field contains the information about the PDUs status.
     * @see #getStatus
     */
    protected void clearPl() {
        pl = null;
    }
    
    /**
     * Resends the current local cpwr as it stands, for example after setCommand(int, String) or a
     * refresh.
     */
    public void performEdit() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.PFU);
        cmd.setAidWithoutChangeModifier(getAid());
        cmd.setProperty(PFUProperty.CPWR, cpwr);
        set(cmd);
    }
    
    /**
     * Every edit goes through here. On the event thread the command is queued on the TL1 worker
     * and the method returns before it is sent. The response is discarded in both paths.
     */
    private void set(final MetaLightCommand cmd) {
        if(SwingUtilities.isEventDispatchThread()) {
            getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    set(cmd);
                }
            });
            return;
        }    	
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
	
    /**
     * Returns always 0. 
     */
    public int getMLPCount() {
        return 0;
    }

	public CAid getSDUAid()
	{
		// Returns sduAid only when the card is enabled, the product supports dual SDU, the system
		// parameters report dual SDU with an SDU mate, and the detected SDU's login is active.
		// Otherwise it returns null, even if setSDUAid stored a value.
		if(isEnabled() && getMetaLightNE().getProductSupport().isSupportedDualSDU() && 
		   getMetaLightNE().getSystemParams().isDualSDU().booleanValue() && 
		   getMetaLightNE().getSystemParams().hasSDUMate().booleanValue() &&
		   getMetaLightNE().getDetectedSDU().isSDULogInActive())
			return sduAid;
		else 
			return null;   
	}
	
	public void setSDUAid(CAid aid)
	{
		sduAid = aid;
	}

    /** Sets the 'enable' status for this object.
     * 
     * @param enable the new enable status
     */
	
	public void setEnable(boolean enable)
	{
		// Writes the inherited isEnabled field directly and sends nothing to the NE.
		isEnabled = enable;
	}

	public CAid getAID()
	{
		return getAid();
	}
	
    public boolean isAccessible()
    {
            // Needs both the inherited is_accessible flag and isEnabled() to be true.
            return is_accessible && isEnabled();
    }
}
