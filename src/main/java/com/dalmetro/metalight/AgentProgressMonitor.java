package com.dalmetro.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ProgStatus;
import com.dalmetro.tl1.AutonomousClient;

import java.lang.reflect.AccessibleObject;
import java.util.Map;

/**
 * Entity whose progress is reported by autonomous messages; it registers with the dispatcher on
 * construction and must deregister in destroy.
 */
public abstract class AgentProgressMonitor extends ConfigurableAgentEntity implements AutonomousClient {

  /**
   * Build an AgentProgressMonitor object which registers itself for autonomous messages from the physical device.
   * 
   * @param aid the AID of the entity.
   * @param ne a reference to the parent network element.
   */
  protected AgentProgressMonitor(CAid aid, MetaLightNE ne) {
    super(aid, ne);
    // Registration happens in the constructor, before subclass constructors run, so accept may be
    // called on a partly built object.
    ne.getInterface().getAutonomousDispatcher().addClient(this);
  }
  // --------------------------------------------------------------------------------------------
  // ---- Progress information ----
  // --------------------------------------------------------------------------------------------
  /**
   * Progress status of the entity
   */
  protected ProgStatus status;
  protected String progress;
  
  // --------------------------------------------------------------------------------------------
  // ---- Static -------
  // --------------------------------------------------------------------------------------------
  /**
   * Associate a managed property to its field object.
   * 
   * @param map the map to put the association into.
   * @param prop the managed property.
   * @param fieldName the name of the field of this class associated with the managed property.
   */
  static void associatePropertyToField(Map map, Property prop, String fieldName) throws NoSuchFieldException {
    // Looks the field up on this class only, so the name must be a field declared here, such as
    // status or progress.
    AccessibleObject field = AgentProgressMonitor.class.getDeclaredField(fieldName);
    field.setAccessible(true);
    map.put(prop, field);
  }

  protected abstract AutonomousReport getReportType();
  
  protected abstract Map getDBCHProperties();
  
  @Override
  public void destroy() {
    // Deregisters before super.destroy, which clears ne; reversing the order would leave no route
    // to the dispatcher.
    getIMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    super.destroy();
  }
  
  /**
   * Default implementation that does nothing
   */
  protected void doUpdateAgent() {
  
  }
  
  public boolean isFailed() {
    return status != null && status == ProgStatus.FAILED;
  }
  
  
  public boolean isInProgress() {
    return status != null && status == ProgStatus.IN_PROGRESS;
  }
  
  public boolean isCompleted() {
    return status != null && status == ProgStatus.COMPLETED;
  }
  
  public Integer percentDone() {
    // Drops a trailing non-digit character such as a percent sign: "75%" and "75" give 75. An empty
    // string or a non-numeric remainder throws NumberFormatException.
    return progress == null ? null : new Integer(progress.replaceFirst("\\D$", ""));
  }
  
  @Override
  public boolean accept(TL1Autonomous message) {
    // The entity property is compared with the AID by reference, so it matches only when both are
    // the same instance.
    return message.getSid().equals(getIMetaLightNE().getTID()) && 
      message.getReport() == getReportType() && 
      message.getLine().getPropertyValue(Property.ENTITY) == getAID();
  }
  
  @Override
  public void notifyNewAutonomous(TL1Autonomous message) {
    // Applies the message's properties through the subclass map, then fires change events if
    // anything differed.
    entityChanged = message.getLine().applyProperties(this, getDBCHProperties());
    manageEvents();
  }
  
  @Override
  protected MetaLightCommand getUpdateCommand() {
    return null;
  }
  
}
