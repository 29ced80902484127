/*
 * Tracks the progress of an operation on one aid from autonomous messages. The monitor registers
 * with the NE's autonomous dispatcher on construction and deregisters on destroy. The dispatcher
 * offers it each message; accept checks the TID, the report type and the entity, and
 * notifyNewAutonomous copies the message's properties onto fields through the map from
 * getDBCHProperties, then raises events. status and progress hold the result that the query
 * methods read.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.AutonomousClient;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.ProgStatus;

import java.util.Map;

public abstract class AgentProgressMonitor extends ConfigurableAgentEntity
        implements AutonomousClient {

    protected ProgStatus status;
    protected String progress;

    protected AgentProgressMonitor(CAid aid, MetaLightNE mle) {
        super(aid, mle);
        // Registration happens inside the constructor, so destroy must run to remove this client
        // from the dispatcher.
        mle.getInterface().getAutonomousDispatcher().addClient(this);
    }

    static void associatePropertyToField(Map<Property, String> properties, Property property, String fieldName) throws NoSuchFieldException {
        properties.put(property, fieldName);
    }

    abstract protected AutonomousReport getReportType();

    abstract protected Map<Property, String> getDBCHProperties();

    @Override
    public void destroy() {
        // Each link is null-checked so destroy still reaches super.destroy when the NE or its
        // interface is already torn down.
        if (this.getMetaLightNE() != null && this.getMetaLightNE().getInterface() != null && this.getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
            this.getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    public boolean isFailed() {
        // A null status makes all three status checks return false.
        return status != null && status == ProgStatus.FAILED;
    }

    public boolean isInProgress() {
        return status != null && status == ProgStatus.IN_PROGRESS;
    }

    public boolean isCompleted() {
        return status != null && status == ProgStatus.COMPLETED;
    }

    public Integer percentDone() {
        // A trailing non-digit character is dropped, so 40% and 40 both give 40; a string that is
        // empty or not numeric throws.
        return (progress == null) ? null : new Integer(progress.replaceFirst("\\D$", ""));
    }

    @Override
    public boolean accept(TL1Autonomous msg) {
        // The entity property is compared to this monitor's aid with ==, which is reference
        // identity, not equals.
        return msg.getSid().equals(this.getMetaLightNE().getTID()) && msg.getReport() == getReportType()
                && msg.getLine().getPropertyValue(Property.ENTITY_VER) == this.getAid();
    }

    @Override
    public void notifyNewAutonomous(TL1Autonomous msg) {
        // entityChanged takes the result of applyProperties, so manageEvents reacts only when that
        // call reports a change.
        this.entityChanged = msg.getLine().applyProperties(this, getDBCHProperties());
        this.manageEvents();
    }

    @Override
    protected void doUpdateAgent() {
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        return null;
    }
}
