package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.PFUProperty;
import com.talnoTec.metalight.logic.CardStatus;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Card for a PFU unit read through a CPE. Its fields are filled from the response to "RTRV PFU"
 * through the shared property-to-field-name map, so field names must match the strings registered
 * in initFirst.
 */
public class PFUfromCPE extends Card {
    /**
     * Static and shared by every instance. Each constructor call puts the same keys again, which
     * replaces the existing entries and leaves the map unchanged in size.
     */
    private static HashMap<Property, String> properties = new HashMap<Property, String>();

    private Integer rl;
    private String cpwr;
    private String dpwr;
    private String opwr;
    private Integer cvs;
    private Integer dvs;
    private Integer ovs;
    private String pl;
    private String sl;
    private Integer lt;
    private Integer upt;
    private Float v48a;
    private Float v48b;
    private Float vref;
    private Integer t;
    private Integer fs;
    private String flt;

    private void initFirst() {
        try {
            // Each string has to match a declared field name exactly, because applyProperties in
            // refresh looks fields up by these names. Renaming a field without changing its string
            // here breaks that lookup.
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
        } catch(NoSuchFieldException exc) {
            exc.printStackTrace();
            throw new InternalSoftwareException("One of the Card fields not found: "+exc.getMessage());
        }
    }

    private void associateProperty(Map<Property, String> properties, Property prop, String fieldName) throws NoSuchFieldException {
        properties.put(prop, fieldName);
    }

    public PFUfromCPE(Aid aid, MetaLightNE ne) {
        super(aid, ne);
        //CHECKSTYLE:OFF
        initFirst();
        //CHECKSTYLE:ON
    }

    @Override
    public String toString() {
        return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
    }

    /**
     * @return CardType as device type in case of Inventory
     */
    @Override
    public CardType getCTypeInventory() {
        boolean isEnabled = isEnabled();
        // getCardStatus is called twice. A card in HWFLT reports no inventory type, just like a
        // disabled card.
        boolean isHwFlt = CardStatus.getCardStatus(this) != null && CardStatus.getCardStatus(this).equals(CardStatus.HWFLT);
        return isEnabled && !isHwFlt ? super.getCTypeInventory() : null;
    }

    /**
     * Retrieves updated data from device
     */
    //CHECKSTYLE:OFF
    @Override
    public void refresh() {
        super.refresh();
        // A disabled card does not query the device, so its fields keep whatever values they held
        // last.
        if (!isEnabled()) return;
        // The TL1 command blocks while it waits for the device, so it must not run on the Swing
        // event thread. The call re-queues itself on the TL1 worker and returns straight away,
        // which means fields are not updated when refresh returns on the EDT.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().
            getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PFU);
        cmd.setAidWithoutChangeModifier(getAid());
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        // An empty response clears only pl, so getStatus returns null. All other fields keep their
        // previous values.
        if (resp.getLines().length > 0) {
            resp.getLines()[0].applyProperties(this, properties);

        } else {
            clearPl();
        }
    }

    /*
     ************* Implemented by interfaces ************
     */

    /**
     * Status Bitmap character
     * @param index 1..14
     * @return characters as in PL, or null if no measurements exist
     */
    @Override
    public String getStatus(int index) {
        // Returns the single character at the 1-based position. For example, with pl "10010" and
        // index 4, the result is "1". An index past the string's length throws
        // StringIndexOutOfBoundsException; no upper bound is checked here.
        if (index < 1)
            return null;
        if (pl == null)
            return null;
        return pl.substring(index - 1, index);
    }

    /**
     * Operational Paremeter Bitmap character
     * @param index 1..10
     * @return characters as in OPWR, or null if not applyable
     */
    public String getOperational(int index) {
        if (index < 1)
            return null;
        if (opwr == null)
            return null;
        return opwr.substring(index - 1, index);
    }

    /**
     * Command Paremeter Bitmap character
     * @param index 1..10
     * @return characters as in CPWR, or null if not applyable
     */
    public String getCommands(int index) {
        if (index < 1)
            return null;
        if (cpwr == null)
            return null;
        return cpwr.substring(index - 1, index);
    }

    /**
     * Dip Switch Bitmap character
     * @param index 1..10
     * @return characters as in DPWR, "0" if DPWR is not known, or null if index is below 1
     */
    public String getDipswitches(int index) {
        if (index < 1)
            return null;
        // Unlike the other bitmap getters, an unknown DPWR reads as "0" instead of null.
        if (dpwr == null)
            return "0";
        return dpwr.substring(index - 1, index);
    }

    @Override
    public Integer getRemoteControlDipswitch() {
        return rl;
    }

    /**
     * Reads Command Voltage Set position
     * @return 0..40
     */
    public Integer getCommandVoltage() {
        return cvs;
    }

    /**
     * Reads Dip Switch Voltage Set position
     * @return 0..40
     */
    public Integer getDipSwitchVoltage() {
        return dvs;
    }

    /**
     * Reads Operational Voltage Set position.
     * @return 0..40
     */
    public Integer getOperationalVoltage() {
        return ovs;
    }

    /**
     * PFU up time in hours
     * @return hours
     */
    public Integer getUpTime() {
        return upt;
    }

    public String getStatusLED() {
        return sl;
    }

    /**
     * Lamp Test
     * @return 0..3, or null if not supported
     */
    public Integer getLampTest() {
        return lt;
    }

    /**
     * Returns Measured Voltage A
     * @return voltage or null if not applyable
     */
    public Float getPowerA() {
        return v48a;
    }

    /**
     * Returns Measured Voltage B
     * @return voltage or null if not applyable
     */
    public Float getPowerB() {
        return v48b;
    }

    /**
     * Returns Measured Reference Voltage
     * @return voltage or null if not applyable
     */
    public Float getReferenceVoltage() {
        return vref;
    }

    /**
     * Returns the temperature in C
     * @return temperature in C
     */
    public Integer getTemperature() {
        return t;
    }

    /**
     * Returns the Fan speaed
     * @return fan speed in RPM
     */
    public Integer getFanSpeed() {
        return fs;
    }

    public String getDescription() {
        return flt;
    }

    /**
    *******************
    *  Data Setters *
    *******************
    */
    protected void clearPl() {
        pl = null;
    }

    /**
     * Sends the Commands Bitmap to the device
     */
    //CHECKSTYLE:OFF
    public void performEdit() {
        // Only CPWR is sent. The other fields are read-only values that refresh updates.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.PFU);
        cmd.setAID(getAid());
        cmd.setProperty(PFUProperty.CPWR, cpwr);
        set(cmd);
    }

    private void set(final MetaLightCommand cmd) {
       // Same rule as in refresh: the command blocks, so EDT callers are re-dispatched to the TL1
       // worker. The send is then asynchronous, and any failure is not reported to the caller.
       if (SwingUtilities.isEventDispatchThread()) {
           getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
              @Override
              public void run() {
                  set(cmd);
              }
           });
           return;
       }
       getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    @Override
    public int getMLPCount() {
        return 0;
    }

}
