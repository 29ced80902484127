/*
 * Models one port of a spanning-tree instance, identified by its port aid and instance number. A
 * static table binds each STP property to a private field by reflection so that response lines and
 * the inherited refresh logic can fill the fields; only portPrio and portPathCost have setters,
 * and both go through the inherited addSetCall. The edit and retrieve commands both name the port
 * by aid, and doUpdateAgent applies and completes the pending transaction on the edit before
 * sending it with a timeout argument. Autonomous messages are declined and ignored.
 */
package com.taldaTia.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.ISTPInstancePort;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.STPProperty;
import com.taldaTia.mlenum.StpPortRole;
import com.taldaTia.mlenum.StpPortState;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class STPInstancePort extends ConfigurableAgentEntity implements ISTPInstancePort, AutonomousClient {

    /**
     * One table for all ports, built once; keys are STPProperty constants and values are fields
     * declared on this class.
     */
    private static final Map properties = new HashMap();

    static {

        try {

            // PORTPRIO and PORTPATHCOST are the settable values; the A-prefixed properties below
            // map to the actual values reported by the element.
            associateProperty(properties, STPProperty.PORTPRIO, "portPrio");
            associateProperty(properties, STPProperty.PORTPATHCOST, "portPathCost");

            associateProperty(properties, STPProperty.APORTID, "actualPortId");
            associateProperty(properties, STPProperty.ASTATE, "actualState");
            associateProperty(properties, STPProperty.APORTROLE, "actualPortRole");
            associateProperty(properties, STPProperty.ADESIGNATEDROOTID, "actualDesignatedRootId");
            associateProperty(properties, STPProperty.APORTPATHCOST, "actualPortPathCost");
            associateProperty(properties, STPProperty.ADESIGNATEDBRIDGEID, "actualDesignatedBridgeId");
            associateProperty(properties, STPProperty.ADESIGNATEDPORTID, "actualDesignatedPortId");
        } catch (NoSuchFieldException exc) {

            // Thrown from the static initializer, so the class fails to load if any field name
            // above does not match a declared field.
            throw new InternalSoftwareException("One of the STPInstancePort fields not found");
        }
    }

    private Integer instance;
    private Integer portPrio;
    private Integer portPathCost;
    private String actualPortId;
    private StpPortState actualState;
    private StpPortRole actualPortRole;
    private String actualDesignatedRootId;
    private Integer actualPortPathCost;
    private String actualDesignatedBridgeId;
    private String actualDesignatedPortId;

    /**
     * Creates a new STPInstancePort object.
     *
     * @param aid the bridge's instance port aid
     * @param instance the bridge's STP instance
     * @param ne the MetaLightNE object to which this stp instance port belongs
     */
    public STPInstancePort(CAid aid, Integer instance, MetaLightNE ne) {

        super(aid, ne);
        this.instance = instance;

        // Each port gets its own timeout list holding the single value 45000.
        setTcpTimeout(new int[]{45000});
    }

    private static void associateProperty(Map properties, Property prop, String fieldName)
            throws NoSuchFieldException {

        // Only fields declared in STPInstancePort are found, so every name in the static block
        // must be one of the fields below.
        AccessibleObject ao = STPInstancePort.class.getDeclaredField(fieldName);

        ao.setAccessible(true);
        properties.put(prop, ao);
    }

    public void notifyNewAutonomous(TL1Autonomous msg) {
    }

    public boolean accept(TL1Autonomous msg) {

        return false;
    }

    public Integer getPortPrio() {

        return portPrio;
    }

    public Integer getPortPathCost() {

        return portPathCost;
    }

    public String getActualPortId() {

        return actualPortId;
    }

    /**
     * Declared as StringEnumeration while the field is StpPortState;
     * STPInstance.getPortActualState passes this value on unchanged.
     */
    public StringEnumeration getActualState() {

        return actualState;
    }

    public StringEnumeration getActualPortRole() {

        return actualPortRole;
    }

    public String getActualDesignatedRootId() {

        return actualDesignatedRootId;
    }

    public Integer getActualPortPathCost() {

        return actualPortPathCost;
    }

    public String getActualDesignatedBridgeId() {

        return actualDesignatedBridgeId;
    }

    public String getActualDesignatedPortId() {

        return actualDesignatedPortId;
    }

    public void setPortPrio(Integer portPrio) {

        // The field is looked up in the shared table and cast to Field; the value is not stored
        // here but handed to the inherited addSetCall, as in setPortPathCost.
        this.addSetCall((Field) this.getProperties().get(STPProperty.PORTPRIO), portPrio);
    }

    public void setPortPathCost(Integer portPathCost) {

        this.addSetCall((Field) this.getProperties().get(STPProperty.PORTPATHCOST), portPathCost);
    }

    protected MetaLightCommand getUpdateCommand() {

        MetaLightCommand cmd =
                new MetaLightCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.INSTPORT);

        // Both commands name this one port by its aid, attached through
        // setAidWithoutChangeModifier.
        cmd.setAidWithoutChangeModifier(getAid());
        return cmd;
    }

    protected MetaLightCommand getRefreshCommand() {

        MetaLightCommand cmd =
                new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);

        cmd.setAidWithoutChangeModifier(getAid());
        return cmd;
    }

    public Map getProperties() {

        return this.properties;
    }

    protected void doUpdateAgent() {
        // applyTransaction and completeTransaction both run on the command before
        // createTL1Command, so the text sent is built only after both steps.
        MetaLightCommand command = getUpdateCommand();
        applyTransaction(command);
        completeTransaction(command);
        // Passes getTimout() as a second argument, unlike the single-argument executeCommand calls
        // in STPInstance.
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command(), getTimout());
    }

}
