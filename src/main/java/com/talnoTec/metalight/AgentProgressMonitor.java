package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.AutonomousClient;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.ProgStatus;

import java.util.Map;

/**
 * Tracks a long operation whose status and progress come only from autonomous messages.
 */
public abstract class AgentProgressMonitor extends ConfigurableAgentEntity implements AutonomousClient   {

    protected ProgStatus status;
    protected String progress;

    /**
     * Only records the mapping; no field lookup is done, so the exception is never thrown here.
     */
    static void associatePropertyToField(Map<Property,String> map, Property prop, String fieldName) throws NoSuchFieldException {
	map.put(prop, fieldName);

    }

    protected abstract AutonomousReport getReportType();
    protected abstract Map<Property,String> getDBCHProperties();

    /**
     * Constructor.
     * Registers the monitor as a client of the autonomous dispatcher.
     */
    protected AgentProgressMonitor(CAid aid,MetaLightNE ne)
    {
	super(aid,ne);
	// Registered in the constructor, so destroy must run to remove it from the dispatcher.
	ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

 
    /**
     * Does nothing; progress is not updated by this entity.
     */
    @Override
    protected void doUpdateAgent()
    {

    }

    /**
     * There is no update command.
     * 
     * @return null
     */
    @Override
    protected MetaLightCommand getUpdateCommand()
    {
        return null;
    }
    
    
    @Override
    public void destroy() {
	// Each link is checked because destroy may run after the connection is gone.
	if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
	    getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
	}
	super.destroy();
    }

    /**
     * True if the acting failed rather than succeeding
     * @return
     */
    @Override
    public boolean isFailed() {
	// Overrides the stored flag, so setFailed has no effect on this result.
	return status != null && status == ProgStatus.FAILED;
    }
    
    public boolean isInProgress() {
	return status != null && status == ProgStatus.IN_PROGRESS;
    }

    public boolean isCompleted() {
	return status != null && status == ProgStatus.COMPLETED;
    }

    /**
     * The percentage of the progress, parsed without a trailing non-digit character
     * @return
     */
    public Integer percentDone() {
	// Drops a trailing non-digit character, e.g. "45%" and "45" give 45; an empty string throws NumberFormatException.
	return progress == null ? null :  new Integer(progress.replaceFirst("\\D$", ""));
    }

    @Override
    public boolean accept(TL1Autonomous message) {
	// The entity property is compared by reference, so it matches only when it is the same object
	// as this entity's aid.
	return message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == getReportType() &&
		message.getLine().getPropertyValue(Property.ENTITY_VER) == (Object) getAid();
    }

    @Override
    public void notifyNewAutonomous(TL1Autonomous message) {
	// The change flag reflects whether any mapped property changed; listeners are asked to handle
	// it every time.
	entityChanged = message.getLine().applyProperties(this, getDBCHProperties());
	manageEvents();
    }
}
