/*
 * Models one PFU card: its status strings, voltages, temperature, fan speed and fault values are
 * filled from a TL1 retrieve, and its command string can be edited and sent back. A static map
 * pairs each response property with the name of the field that receives it, and `applyProperties`
 * on the first response line uses that map to fill this object. Every method that talks to the
 * network element first checks for the Swing event dispatch thread; if it is on that thread, it
 * queues itself on the TL1 worker and returns, so the blocking command never runs on the UI
 * thread. Per-port values are single characters taken from 1-based positions in the `pl`, `opwr`,
 * `cpwr` and `dpwr` strings.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EQPTProperty;
import com.talnoTec.formatter.properties.PFUProperty;
import com.talnoTec.metalight.logic.CardStatus;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.PFUAlarmsType;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class PFU extends Card {

    /**
     * Shared by every PFU instance; each constructor puts the same pairs again, so later instances
     * overwrite entries with identical values.
     */
    private static HashMap<Property, String> properties = new HashMap<Property, String>();

    private PFULineMonitoring lineMonitoring;

    /**
     * Remote control dip switch
     */
    private Integer rl;
    private String cpwr;
    private String dpwr;

    private String opwr;

    /**
     * "DIP switch" voltage
     */
    private Integer dvs;


    /**
     * Status LED
     */
    private String sl;

    /**
     * Lamp test
     */
    private Integer lt;
    private Integer cvs;
    private Integer ovs;

    /**
     * Time elapsed since last power up
     */
    private Integer upt;

    /**
     * Power voltage for 48V side A
     */
    private Float v48a;

    /**
     * Power voltage for 48V side B
     */
    private Float v48b;

    /**
     * The reference voltage
     */
    private Float vref;

    /**
     * Temperature
     */
    private Integer t;

    /**
     * Fan speed
     */
    private Integer fs;
    private String pl;
    /**
     * Description of any issue detected in the PFU
     */
    private PFUAlarmsType flt;

    private CAid sduAid;
    private BoolYN autoMapMlp;

    /**
     * Fills the shared property map; any `NoSuchFieldException` is printed and rethrown as an
     * `InternalSoftwareException`, so construction fails instead of leaving the map half built.
     */
    private void initFirst() {
        try {
            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.RL, "rl");
            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.CPWR, "cpwr");
            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.DPWR, "dpwr");
            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.OPWR, "opwr");

            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.CVS, "cvs");
            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.DVS, "dvs");
            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.OVS, "ovs");

            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.PL, "pl");

            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.SL, "sl");

            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.LT, "lt");
            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.UPT, "upt");
            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.V48A, "v48a");
            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.V48B, "v48b");

            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.VREF, "vref");
            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.T, "t");
            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.FS, "fs");

            associateProperty(properties, com.talnoTec.formatter.properties.PFUProperty.FLT, "flt");
            // This is the only entry keyed by an `EQPTProperty` rather than a `PFUProperty`; it
            // fills `autoMapMlp`, which `getAutoMapMlp` reads with a default.
            associateProperty(properties, com.talnoTec.formatter.properties.EQPTProperty.AUTOMAPMLP, "autoMapMlp");

        } catch (NoSuchFieldException exc) {
            exc.printStackTrace();
            throw new InternalSoftwareException("One of the Card fields not found: " + exc.getMessage());
        }
    }

    private void associateProperty(Map<Property, String> properties, Property prop, String fieldName)
            throws NoSuchFieldException {
        properties.put(prop, fieldName);
    }

    /**
     * Creates new instance of PFU
     */
    public PFU(int slot, MetaLightNE ne) {
        // The AID is derived from the slot, and the map is filled before the line monitor is
        // created, so the monitor never sees an instance without mappings.
        super(EQPTAid.PFU(slot), ne);
        initFirst();
        this.lineMonitoring = new PFULineMonitoring(this, ne);

    }

    /**
     * The changed AIDs are ignored; any database change reloads the whole card.
     */
    public void handleDBCHG(CAid[] aids) {
        refresh();
    }

    @Override
    public String toString() {
        return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
    }


    @Override
    public CardType getCTypeInventory() {
        boolean isEnabled = this.isEnabled();
        // A card with no known status counts as not faulted; only an explicit `HWFLT` status hides
        // the inventory type.
        boolean isHwFlt = ((CardStatus.getCardStatus(this) != null) && CardStatus.HWFLT.equals(CardStatus.getCardStatus(this)));
        // The inventory type is reported only for an enabled card without a hardware fault; a
        // disabled or faulted card yields null.
        return (isEnabled && !isHwFlt ? super.getCTypeInventory() : null);
    }

    public BoolYN getAutoMapMlp() {
        // Until a response or a setter supplies a value, auto MLP mapping is reported as YES.
        if (this.autoMapMlp == null) {
            return BoolYN.YES;
        }
        return this.autoMapMlp;
    }

    public void setAutoMapMlp(boolean autoMlp) {
        this.autoMapMlp = BoolYN.valueOf(autoMlp);

        // Besides updating the local field, the field name and value are passed to `addSetCall`,
        // so the change is not only held in memory.
        addSetCall("autoMapMlp", BoolYN.valueOf(autoMlp));

    }

    /**
     * Refresh PFU parameters
     */
    @Override
    public void refresh() {
        // The inherited refresh runs first, even when this card turns out to be disabled or the
        // work is moved to the worker thread.
        super.refresh();

        // A disabled card sends no query; it may still fire the accessibility event, so listeners
        // hear about the card on that platform variant.
        if (!this.isEnabled()) {
            // The event goes out only when PFU-in-P2MP is supported, the separate PFU card item is
            // not, and the element has dual SDUs; the same test is repeated after a successful
            // query.
            if (getMetaLightNE().isSupported(SupportItem.PFU_IN_P2MP) && !getMetaLightNE().isSupported(SupportItem.PFU_CARD)
                    && getMetaLightNE().isDualSDU()) {
                getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
            }
            return;
        }
        // On the UI thread the refresh is re-queued on the TL1 worker and this call returns at
        // once, before any field has changed.
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE()
                    .getMetaLightPair()
                    .getNetworkElement()
                    .getTL1Worker()
                    .invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            PFU.this.refresh();
                        }
                    });
            return;
        }


        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PFU);
        cmd.setAidWithoutChangeModifier(getAid());

        // This call blocks until the response arrives or the given 90000 timeout value expires.
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[]{90000});

        // Only the first response line is applied; an empty response clears `pl`, so `getStatus`
        // then returns null for every index.
        if (resp.getLines().length > 0) {
            resp.getLines()[0].applyProperties(this, properties);


        } else {
            clearPl();
        }

        if (getMetaLightNE().isSupported(SupportItem.PFU_IN_P2MP) && !getMetaLightNE().isSupported(SupportItem.PFU_CARD)
                && getMetaLightNE().isDualSDU()) {
            getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
        }
    }

    /**
     * Performs the same query and field update as `refresh`, but without the inherited refresh,
     * the enabled check, the thread switch or the accessibility event; it runs on the caller's
     * thread.
     */
    public void refreshPFU() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PFU);
        cmd.setAidWithoutChangeModifier(getAid());

        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[]{90000});

        if (resp.getLines().length > 0) {
            resp.getLines()[0].applyProperties(this, properties);
        } else {
            clearPl();
        }
    }

    /**
     * @param index 1-based position
     * @return PFU status character at the given position, or null if PFU status not initialized
     */
    @Override
    public String getStatus(int index) {
        // Index 3 reads `pl.substring(2, 3)`, the third character; an index past the end of the
        // string throws `StringIndexOutOfBoundsException`.
        if (index < 1) {
            return null;
        }

        if (pl == null) {
            return null;
        }

        return pl.substring(index - 1, index);
    }

    /**
     * @param index 1-based position
     * @return PFU operational state character at the given position, or null if not initialized
     */
    public String getOperational(int index) {
        // Uses the same 1-based slicing as `getStatus`, applied to `opwr`.
        if (index < 1) {
            return null;
        }

        if (opwr == null) {
            return null;
        }

        return opwr.substring(index - 1, index);
    }

    /**
     * @param index 1-based position
     * @return PFU command character at the given position, or null if not initialized
     */
    public String getCommands(int index) {
        // Uses the same 1-based slicing as `getStatus`, applied to `cpwr`.
        if (index < 1) {
            return null;
        }

        if (cpwr == null) {
            return null;
        }

        return cpwr.substring(index - 1, index);
    }


    public String getCommands() {
        if (cpwr == null) {
            return null;
        } else {
            return cpwr;
        }


    }

    /**
     * Changes only the local `cpwr`; `cpwr` must already have been loaded by a refresh, and
     * nothing is sent until `sendCommandPFUPortStatus` or `performEdit` runs.
     */
    public void setCommand(int index, String command) {

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < cpwr.length(); i++) {
            // Replaces the character at the 1-based index; for example, with `cpwr` equal to
            // "0101", index 2 and command "1", the result is "0111". An index outside 1..length
            // leaves the string unchanged, and a longer command lengthens it.
            if (i == index - 1) {
                buf.append(command);
            } else {
                buf.append(cpwr.charAt(i));
            }
        }
        cpwr = buf.toString();
    }

    /**
     * Sends the whole current `cpwr` string in one ED command, so every per-index change made
     * before this call goes out together.
     */
    public void sendCommandPFUPortStatus() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.PFU);
        cmd.setAidWithoutChangeModifier(getAid());
        cmd.setProperty(com.talnoTec.formatter.properties.PFUProperty.CPWR, cpwr);
        set(cmd);

    }

    /**
     * Sends the given string as the full CPWR value without storing it locally; `cpwr` keeps its
     * old value until the next refresh.
     */
    public void setCommand(String command) {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.PFU);
        cmd.setAidWithoutChangeModifier(getAid());
        cmd.setProperty(com.talnoTec.formatter.properties.PFUProperty.CPWR, command);
        set(cmd);
    }

    /**
     * Issues INIT-FLT-PFU through the timeout overload of `set`, with a timeout value of 80000.
     */
    public void initFlt() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.FLT, CommandModifier.PFU);
        cmd.setAidWithoutChangeModifier(getAid());
        set(cmd,new int[]{80000});
    }

    public String getDipswitches(int index) {
        if (index < 1) {
            return null;
        }

        if (this.dpwr == null) {
            // Unlike the other per-position getters, an unloaded `dpwr` gives "0" instead of null,
            // although an index below 1 still gives null.
            return "0";
        }

        return this.dpwr.substring(index - 1, index);
    }


    @Override
    public Integer getRemoteControlDipswitch() {
        return rl;
    }

    public Integer getCommandVoltage() {
        return cvs;
    }

    /**
     * @return current DIP switch voltage
     */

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

    /**
     * @return PFU Fault description
     */
    public PFUAlarmsType getDescription() {
        return flt;
    }

    @Override
    public PFULineMonitoring getLineMonitoring() {
        return lineMonitoring;
    }

    /**
     * Once `pl` is cleared, `getStatus` returns null for every index until a later retrieve fills
     * it again.
     */
    public void clearPl() {
        this.pl = null;
    }

    public void performEdit() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.PFU);
        cmd.setAidWithoutChangeModifier(getAid());

        cmd.setProperty(com.talnoTec.formatter.properties.PFUProperty.CPWR, cpwr);

        set(cmd);
    }

    /**
     * When called on the UI thread, this returns before the command runs, so callers cannot rely
     * on the device state having changed when it returns.
     */
    private void set(final MetaLightCommand cmd) {
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    PFU.this.set(cmd);
                }
            });
        } else {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
    }


    /**
     * Same thread handling as `set(cmd)`; the timeout array travels with the queued retry.
     */
    private void set(final MetaLightCommand cmd , final int[] timeout) {
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    PFU.this.set(cmd, timeout);
                }
            });
        } else {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), timeout);
        }
    }


    /**
     * MLP Count for this card type
     *
     * @return int
     */
    @Override
    public int getMLPCount() {
        // Always 0 for this card type.
        return 0;
    }

    public CAid getSDUAid() {
        // The stored AID is returned only when the card is enabled, the element has dual SDUs, an
        // SDU mate is present, and the detected SDU's log-in is active; otherwise the result is
        // null even after `setSDUAid`.
        if (this.isEnabled() && getMetaLightNE().isDualSDU() &&
                getMetaLightNE().getSystemParams().hasSDUMate().booleanValue() &&
                getMetaLightNE().getDetectedSDU().isSDULogInActive())
            return sduAid;
        return null;
    }

    /**
     * Returns the shared static map itself, not a copy, so changes to it affect every PFU.
     */
    public Map<Property, String> getPfuProperties() {
        return properties;
    }

    public void setSDUAid(CAid aid) {
        sduAid = aid;
    }

    public void setEnable(boolean enable) {
        // Writes the inherited flag directly, which changes `isEnabled()` and therefore `refresh`,
        // `isAccessible` and `getSDUAid`.
        isEnabled = enable;

    }

    public CAid getAID() {
        return getAid();
    }

    @Override
    public boolean isAccessible() {
        // Both the inherited accessibility flag and the enabled state must be true.
        return is_accessible && this.isEnabled();
    }


}
