package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.ExcHandler;

import javax.swing.SwingUtilities;

/**
 * Base class for entities whose enabled state comes from whether the refresh response has any
 * lines.
 */
public abstract class EnabledAgentEntity extends ConfigurableAgentEntity {
  protected static final String enabledField = "isEnabled";
  protected boolean isEnabled;

  /**
   * EnabledAgentEntity
   *
   * @param aid identification. Ex: 0102-001-1
   * @param ne MetaLightNE AGent network
   */
  public EnabledAgentEntity(CAid aid, MetaLightNE ne) {
    super(aid, ne);
  }

  /**
   * isEnabled
   *
   * @return boolean
   */
  public boolean isEnabled() {
    return isEnabled;
  }

  /**
   * isDisabled
   *
   * @return boolean
   */
  public boolean isDisabled() {
    return !isEnabled;
  }

  /**
   * canBeDisabled
   *
   * @return boolean
   */
  boolean canBeDisabled() {
    return true;
  }

  /**
   * setEnabled ask for the change on the AgentEntity isEnable field
   * A modification occurs only when a flush is sent
   * @param enabled set as true or False if we want to enable or disable
   */
  public void setEnabled(boolean enabled) {
    // This only records the change in the transaction; isEnabled changes only once the NE
    // responds.
    super.addSetCall(enabledField, enabled);
  }

  /**
   * updateEnabledState will patch the the AgentEntity isEnable field in case of IsEnable transaction
   *
   * @param response TL1 response form the disable cmd check whether the entity is enbale or not.
   */
  protected void updateEnabledState(TL1Response response) {
    // Any returned line counts as enabled; an empty response counts as disabled.
    updateEnabledState(response.getLines().length > 0);
  }

  /**
   * updateEnabledState will patch the the AgentEntity isEnable field in case of IsEnable transaction
   *
   * @param isEnabled will start transaction as True or False if we enable or disable
   */
  protected void updateEnabledState(boolean isEnabled) {
    // Sets entityChanged only on a real transition, so repeating a value raises no event.
    if (isEnabled != this.isEnabled) {
      entityChanged = true;
      this.isEnabled = isEnabled;
    }
  }

  /**
   * refresh patch the AgentEntity according to the response of the refresh cmd.
   * When called on the event dispatch thread, the refresh is rescheduled on the TL1 worker.
   * if isEnable will apply the response properties, otherwise clears them
   */
  public void refresh() {
    // The TL1 command blocks, so a call from the EDT is re-queued on the TL1 worker and this call
    // returns at once.
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().
          invokeLater(new Runnable() {
        public void run() {
          EnabledAgentEntity.this.refresh();
        }
      });
      return;
    }
    final TL1Response response = getMetaLightNE().getInterface().executeCommand(
        getRefreshCommand().createTL1Command());
    try {
      // The model is updated on the EDT, and this worker thread waits until that finishes.
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          updateEnabledState(response);
          if (isEnabled()) {
        	  // Reads only line 0, which exists whenever the entity counts as enabled. The OR
        	  // keeps any earlier change flag.
        	  entityChanged = response.getLines()[0].applyProperties(EnabledAgentEntity.this,getProperties()) || entityChanged;
          } else {
            clearProperties(EnabledAgentEntity.this);
          }
          manageEvents();
        }
      });
    }
    catch (Exception exc) {
      (new ExcHandler()).handle(exc);
    }
  }


  /**
   * doUpdateAgent sends the update command to the ne.
   * Unless the transaction disables the entity, the transaction is applied to the command and completed first.
   */
  protected void doUpdateAgent() {
    MetaLightCommand cmd = getUpdateCommand();

    // A transaction that sets enabled to false is sent as a bare command, without the transaction
    // applied or completed.
    Boolean enable_obj = (Boolean) getTransactionFieldValue(enabledField);
    boolean delete = enable_obj != null && !enable_obj;

    if (!delete)
     {
      applyTransaction(cmd);
      completeTransaction(cmd);
    }


    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
  }
}
