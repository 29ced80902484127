/*
 * Holds three performance-monitoring counters (ES, SES, UAS) for one AID, filled through
 * reflection: a static map returned by getProperties ties each HSLProperty to one of the Long
 * fields. getRefreshCommand builds an RTRV PMSTATS command for this AID, and getUpdateCommand
 * returns null. initStatistics sends INIT PMSTATS off the Swing event thread and then refreshes.
 * clearAllStatistics sends INIT PMSTATS for AID type ALL.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.HSLProperty;
import com.zalvaLix.mlenum.Aid;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class
        HslPmStatistics
        extends ConfigurableAgentEntity
{
    /**
     * Shared by all instances. Keys are HSLProperty values and values are accessible Field objects
     * of this class, filled once by the static block.
     */
    protected static Map properties =
            new HashMap();
    ;
    //these fields are accessed by reflection through the properties map
    protected Long esCounter;
    protected Long sesCounter;
    protected Long uasCounter;

    static {
        // A field name that does not exist fails class initialization here, rather than at first
        // use.
        try {
            associateProperty(HSLProperty.ES, "esCounter");
            associateProperty(HSLProperty.SES, "sesCounter");
            associateProperty(HSLProperty.UAS, "uasCounter");

        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the HslPmStatistics fields not found");
        }
    }

    /**
     * Looks up the field by name, e.g. HSLProperty.ES maps to esCounter, and marks it accessible
     * so reflective access works from outside this package. Throws NoSuchFieldException if no
     * field has that name.
     */
    private static void associateProperty(Property prop, String fieldName)
            throws NoSuchFieldException {
        Field field =
                HslPmStatistics.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        properties.put(prop, field);
    }

    public HslPmStatistics(Aid aid, MetaLightNE ne) {
        super(aid, ne);
    }

   public Long getEsCounter() {
        return esCounter;
    }

    public Long getSesCounter() {
        return sesCounter;
    }

    public Long getUasCounter() {
        return uasCounter;
    }
	
    /**
     * These statistics have no update command, so null is returned.
     */
    protected MetaLightCommand getUpdateCommand() {
        return null;
    }

    /**
     * Retrieve command carrying this entity's AID and its AID type.
     */
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd;
        cmd =
                new MetaLightCommand(
                        CommandVerb.RTRV,
                        CommandModifier.PMSTATS, getAid().getAIDType());
        cmd.setAID(this.getAid());
        return cmd;
    }

    public void initStatistics() {
        // When called on the Swing event thread, the method re-posts itself to the NE's TL1 worker
        // and returns at once, so the command is sent from the worker instead.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().
                    getNetworkElement().getTL1Worker().
                    invokeLater(
                            new Runnable() {
                                public void run() {
                                    initStatistics();
                                }
                            });
            return;
        }
        MetaLightCommand cmd;
        cmd =
                new MetaLightCommand(
                        CommandVerb.INIT,
                        CommandModifier.PMSTATS, this.getAid().getAIDType());
        cmd.setAID(this.getAid());
        // refresh runs in finally, so the counters are reread even when executeCommand throws; the
        // exception still propagates after the refresh.
        try {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            refresh();
        }
    }

    /**
     * Resets PM statistics for AID type ALL in a single command, without refreshing any instance.
     * It runs on the calling thread, since there is no event-thread check here.
     */
    public static final void clearAllStatistics(MetaLightNE ne) {
        MetaLightCommand command =
                new MetaLightCommand(
                        CommandVerb.INIT,
                        CommandModifier.PMSTATS, AIDType.ALL);
        ne.getInterface().executeCommand(command.createTL1Command());
    }

    public Map getProperties() {
        return properties;
    }

    public String toString() {
        return "HslPmStatistics for " + getAid() + ": " +
               " esCounter ='" + esCounter + "'" +
               " sesCounter ='" + sesCounter + "'" +
               " uasCounter ='" + uasCounter + "'";
    }

}
