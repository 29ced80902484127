/*
 * Base for agent entities that follow a long-running NE operation through autonomous TL1 reports.
 * The constructor registers the object with the NE interface's autonomous dispatcher, and destroy
 * removes it. In between, each report that accept matches is written into status and progress
 * through the subclass's property-to-field map, and then manageEvents runs. Callers read the
 * result through the status predicates and percentDone.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.tl1.AutonomousClient;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.ProgStatus;

import java.lang.reflect.AccessibleObject;
import java.util.Map;

public abstract class AgentProgressMonitor extends ConfigurableAgentEntity implements AutonomousClient {
    protected AgentProgressMonitor(Aid aid, MetaLightNE ne) {
        super(aid, ne);
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * Maps prop to the named field. The field is looked up only among fields declared by this
     * class, such as status and progress, and a misspelt name throws NoSuchFieldException.
     * setAccessible lets the reflective write reach the protected field.
     */
    static void associatePropertyToField(Map map, Property prop, String fieldName)
            throws NoSuchFieldException {
        AccessibleObject field = AgentProgressMonitor.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        map.put(prop, field);
    }

    @Override
    public void destroy() {
        // Each link in the chain is checked for null so that super.destroy still runs when the NE,
        // its interface or its dispatcher is already gone.
        if (this.getMetaLightNE() != null && this.getMetaLightNE().getInterface() != null
                && this.getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            this.getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        super.destroy();
    }

    protected abstract AutonomousReport getReportType();

    protected abstract Map getDBCHProperties();

    public boolean isFailed() {
        return status != null && status == ProgStatus.FAILED;
    }

    public boolean isInProgress() {
        return status != null && status == ProgStatus.IN_PROGRESS;
    }

    public boolean isCompleted() {
        return status != null && status == ProgStatus.COMPLETED;
    }

    /**
     * Drops a trailing non-digit character of progress, e.g. "45%" and "45" give 45; an empty
     * string or a non-numeric value throws NumberFormatException.
     */
    public Integer percentDone() {
        return (progress == null) ? null
                : new Integer(progress.replaceFirst("\\D$", ""));
    }

    @Override
    public boolean accept(TL1Autonomous message) {
        // A report is taken only when three checks pass: its source ID equals the NE's TID, its
        // report type is the subclass's, and its ENTITY property is the same object as this
        // entity's AID (a reference comparison).
        return message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == getReportType()
                && message.getLine().getPropertyValue(Property.ENTITY) == getAid();
    }

    @Override
    public void notifyNewAutonomous(TL1Autonomous message) {
        // The line's property values go into this object's fields through the subclass map, and
        // the returned flag is kept in entityChanged for manageEvents to read.
        entityChanged = message.getLine().applyProperties(this, getDBCHProperties());
        manageEvents();
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        return null;
    }

    @Override
    protected void doUpdateAgent() {
    }

    protected ProgStatus status;
    protected String progress;
}
