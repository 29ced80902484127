package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.PFUProperty;
import com.zalvaLix.metalight.logic.CardStatus;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.CardType;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * PFU card representation as retrieved from CPE
 */

public class PFUfromCPE  extends Card {

    /**
     * One map per instance, unlike PMData, which shares a static map.
     */
    private HashMap properties;
    // properties:
    private Integer rl;
    private String cpwr, dpwr, opwr;
    private Integer cvs, dvs, ovs;
    private String pl, sl;
    private Integer lt, upt;
    private Float v48a, v48b, vref;
    private Integer t, fs;
    private String flt;

    /**
     * Builds the PFUProperty-to-Field map that applyProperties uses to write response values into
     * the fields below by reflection. Each string must match a declared field name exactly.
     */
    private void initFirst()
    {
        // Initialize field mapping
        properties = new HashMap();
        try {

            associateProperty(properties,PFUProperty.RL,"rl");
            associateProperty(properties,PFUProperty.CPWR,"cpwr");
            associateProperty(properties,PFUProperty.DPWR,"dpwr");
            associateProperty(properties,PFUProperty.OPWR,"opwr");
            associateProperty(properties,PFUProperty.CVS,"cvs");
            associateProperty(properties,PFUProperty.DVS,"dvs");
            associateProperty(properties,PFUProperty.OVS,"ovs");
            associateProperty(properties,PFUProperty.PL,"pl");
            associateProperty(properties,PFUProperty.SL,"sl");
            associateProperty(properties,PFUProperty.LT,"lt");
            associateProperty(properties,PFUProperty.UPT,"upt");
            associateProperty(properties,PFUProperty.V48A,"v48a");
            associateProperty(properties,PFUProperty.V48B,"v48b");
            associateProperty(properties,PFUProperty.VREF,"vref");
            associateProperty(properties,PFUProperty.T,"t");
            associateProperty(properties,PFUProperty.FS,"fs");
            associateProperty(properties,PFUProperty.FLT,"flt");
        }
        catch (NoSuchFieldException exc) {
            exc.printStackTrace();
            // A missing field means the mapping and the declarations disagree, so construction
            // fails at once instead of leaving properties silently unfilled.
            throw(new InternalSoftwareException("One of the Card fields not found: " + exc.getMessage()));
        }

    }
    private void associateProperty(Map properties, Property prop, String fieldName)
            throws NoSuchFieldException
    {
        Field field = PFUfromCPE.class.getDeclaredField(fieldName);
        // The target fields are private, so reflective writes need access enabled.
        field.setAccessible(true);
        properties.put(prop,field);
    }


    /**
     * Constructor
     * @param aid card's aid
     * @param ne ne
     */
    public PFUfromCPE(Aid aid, MetaLightNE ne )
    {
        super(aid, ne);
        // Must run after super(...), because refresh() and applyProperties depend on the map being
        // built.
        initFirst();
    }


    /**
     * returns string representation of this card
     * @return string representation of this card
     */
    public String toString() {
        // Disabled cards print only the aid and a marker instead of the full card text.
        return getAid()+": "+(isDisabled()?"DISABLED":super.toString());
    }

    /**
     * returns CType object for cTypeInventory of this card
     * @return CType object for cTypeInventory of this card
     */
    public CardType getCTypeInventory()
    {
        boolean isEnabled=isEnabled();
        // Card status is looked up twice, and a null status counts as no hardware fault.
        boolean isHardwareFailed=((CardStatus.getCardStatus(this)!=null && CardStatus.getCardStatus(this).equals(CardStatus.HWFLT)));
        // Disabled or hardware-failed cards report no inventory type (null), so they are not
        // counted as installed hardware.
        return (isEnabled && !isHardwareFailed?super.getCTypeInventory():null);
    }

    /**
     * refreshes card's data via RTRV-PFU command
     */
    public void refresh()
    {
        super.refresh();
        if (!isEnabled()) return;  // no more info about the card
        // The network command blocks, so a call from the Swing event thread is re-queued on the
        // TL1 worker thread. The rerun calls super.refresh() and the isEnabled check again.
        if (SwingUtilities.isEventDispatchThread())                  // Avoid AWT thread
        {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
                    new Runnable()
                    {
                        public void run()
                        {
                            refresh();
                        }
                    }
            );
            return;
        }

        MetaLightCommand cmd=new MetaLightCommand(CommandVerb.RTRV,CommandModifier.PFU);
        cmd.setAidWithoutChangeModifier(getAid());
        TL1Response resp=getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        // An empty response means the card reported nothing, so only pl is cleared. All other
        // fields keep the values from the previous refresh.
        if (resp.getLines().length>0)
            resp.getLines()[0].applyProperties(this,properties);
        else
            clearPl();
    }


    /**
     * returns pl for the specified slot by this card
     * @return pl property value of this card
     */
    public String getStatus(int slot) {
        if (slot<1)
            return null;
        if (pl==null)
            return null;
        // Slots are 1-based and each slot owns one character of pl, so slot 3 reads
        // pl.substring(2,3). A slot past the string length throws rather than returning null.
        return pl.substring(slot-1,slot);
    }
    /**
     * returns operational value for the specified slot by this card
     * @return operational value of this card
     */
    public String getOperational(int slot) {
        if (slot<1)
            return null;
        if (opwr==null)
            return null;
        // Same one-character-per-slot layout as pl: slot 1 is opwr.charAt(0). Only slot values
        // below 1 and a missing opwr give null.
        return opwr.substring(slot-1,slot);
    }
    /**
     * returns commands value of the specified slot by this card
     * @return commands value of this card
     */
    public String getCommands(int slot) {
        if (slot<1)
            return null;
        if (cpwr==null)
            return null;
        // Same one-character-per-slot layout as pl. A slot beyond cpwr's length throws
        // StringIndexOutOfBoundsException.
        return cpwr.substring(slot-1,slot);
    }
    /**
     * returns Dipswitches value off the specified slot by this card
     * @return Dipswitches value of this card
     */
    public String getDipswitches(int slot) {
        if (slot<1)
            return null;
        // Unlike the other per-slot getters, a missing dpwr yields "0" instead of null, so callers
        // always get a value for slots of 1 or more.
        if (dpwr==null)  // property not reported: treat as "0"
            return "0";
        return dpwr.substring(slot-1,slot);
    }
    /**
     * returns rl property value of this card
     * @return rl property value of this card
     */
    public Integer getRemoteControlDipswitch() {
        return rl;
    }
    /**
     * returns cvs property value of this card
     * @return cvs property value of this card
     */
    public Integer getCommandVoltage() {
        return cvs;
    }
    /**
     * returns dvs property value of this card
     * @return dvs property value of this card
     */
    public Integer getDipSwitchVoltage() {
        return dvs;
    }
    /**
     * returns ovs property value of this card
     * @return ovs property value of this card
     */
    public Integer getOperationalVoltage() {
        return ovs;
    }
    /**
     * returns upt property value of this card
     * @return upt property value of this card
     */
    public Integer getUpTime() {
        return upt;
    }
    /**
     * returns sl property value of this card
     * @return sl property value of this card
     */
    public String getStatusLED() {
        return sl;
    }
    /**
     * returns lt property value of this card
     * @return lt property value of this card
     */
    public Integer getLampTest() {
        return lt;
    }
    /**
     * returns v48a property value of this card
     * @return v48a property value of this card
     */
    public Float getPowerA() {
        return v48a;
    }
    /**
     * returns v48b property value of this card
     * @return v48b property value of this card
     */
    public Float getPowerB() {
        return v48b;
    }
    /**
     * returns vref property value of this card
     * @return vref property value of this card
     */
    public Float getReferenceVoltage() {
        return vref;
    }

    /**
     * returns t property value of this card
     * @return t property value of this card
     */
    public Integer getTemperature() {
        return t;
    }

    /**
     * returns fs property value of this card
     * @return fs property value of this card
     */
    public Integer getFanSpeed() {
        return fs;
    }

    /**
     * returns flt property value of this card
     * @return description property of this card as flt value
     */
    public String getDescription() {
        return flt;
    }

    /**
     * invalidates pl property for this card
     */
    protected void clearPl() {
        pl=null;
    }

    /**
     * performs the command of editing the power commands property for this card
     */
    public void performEdit() {
        MetaLightCommand cmd=new MetaLightCommand(CommandVerb.ED,CommandModifier.PFU);
        cmd.setAID(getAid());
        // Only the cpwr value is sent, so changes to the other fields are never written back to
        // the card.
        cmd.setProperty(PFUProperty.CPWR,cpwr);
        set(cmd);
    }
    /**
     * The command goes out on the TL1 worker thread when called from the Swing event thread, and
     * directly otherwise.
     */
    private void set(final MetaLightCommand cmd) {
        if (SwingUtilities.isEventDispatchThread())                  // Avoid AWT thread
        {
            getNetworkElement().getTL1Worker().invokeLater(
                    new Runnable()
                    {
                        public void run()
                        {
                            set(cmd);
                        }
                    }
            );
            return;
        }
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    /**
     * returns MLP-100E ports count for this card
     * @return the number, making sence for MLP card
     */
    public int getMLPCount()
    {
        // PFU cards have no MLP ports.
        return 0; // Non-MLP card

    }




}
