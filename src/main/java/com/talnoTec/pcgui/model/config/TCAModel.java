/*
 * Shows the NE's threshold-crossing alerts in a table and can raise a popup about them. On each
 * agent change the model first decides whether to show the popup and then reloads the table from
 * the set's current alerts. The popup appears only when popups are not ignored, at least one alert
 * exists and the current view does not belong to this model. Closing the popup stores the user's
 * ignore choice and runs the change handling again.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.TCASet;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.PopupDialogFromModel;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.IModelWithPopup;

public class TCAModel extends ConfigScreenModel implements IModelWithPopup {
  
  /**
   * When true, shouldCallPopup returns false whatever the alert count, so no popup is shown.
   */
  private boolean ignoreFuturePopupWindow =false;
  
  private TCASet tcaSet;
  private EntityTableData tcaTableData;
  
  public void clearAlerts() {
    tcaSet.clearAllAlerts();
  }
  
  public TCAModel(
            MetaLightNE newMetaLightNE, 
            VersionNetworkElement newNetworkElement) {
    super(ConfigViewTypeSpecifier.TCA,
          newMetaLightNE,
          newNetworkElement);
    treeLabelFormat = MessageFormatResources.TCAModel;
    this.tcaSet = ((MetaLightNE)this.metaLightNE).getTCA();
    // The table is filled from the alerts present at construction; doAgentChanged reloads it on
    // each change.
    this.tcaTableData = new EntityTableData(tcaSet.getAlerts());
    addAgent(tcaSet);
  }
  
  protected void recalculateSelfStatus() {
    // Any present NE gives Unchanging; there is no alert-based status.
    setSelfStatus(metaLightNE != null ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
  }
  
  protected void destroy() {
    // The table entities are emptied before the base destroy runs.
    if (tcaTableData != null) 
      tcaTableData.setEntities(null);
    super.destroy();
  }
  
  protected void doAgentChanged(AgentChangeEvent evt) {
    super.doAgentChanged(evt);
    // The popup check reads the alert count from the set itself, so it does not depend on the
    // table being reloaded first.
    callShowPopup();
    this.tcaTableData.setEntities(tcaSet.getAlerts());
  }
  
  
  public EntityTableData getTableData() {
    return tcaTableData;
  }
  
  public void setIgnoreFuturePopups(boolean newIgnorePopups) {
    this.ignoreFuturePopupWindow = newIgnorePopups;
  }

  public boolean getIgnoreFuturePopups() {
    return this.ignoreFuturePopupWindow;
  }

  public String getPopupMessage() { 
    return GlobalResources.getLocalString("DialogTcaPopup.Message");
  }
  
  public String getPopupCheckBoxMessage() { 
    return GlobalResources.getLocalString("DialogTcaPopup.EnableCheckBox");
  }
  
  public void callShowPopup() {
    if (shouldCallPopup())
      PopupDialogFromModel.getInstance().showPopupAlert(this);
  }
  
  private boolean shouldCallPopup() {
    // Example: with popups not ignored, 3 alerts and another model's view current, this returns
    // true; with 0 alerts it returns false without checking the view.
    if (!this.ignoreFuturePopupWindow && tcaSet.getNumberOfAlerts() > 0) {
      return !this.getNetworkElement().isCurrentViewBelongsToModel(this);
    } else 
      return false;
  }
  
  public void popupWindowClosed(boolean ignore) {
    setIgnoreFuturePopups(ignore);
    // The null event re-runs the popup check with the new flag and reloads the table. If the user
    // did not choose to ignore popups, alerts remain and another view is current, the popup is
    // requested again.
    doAgentChanged(null);
  }
  
  public String getTitle() {
    return networkElement.getTitle();
  }
  
  public void clearAgents() {
  }

  public void initAgents() {
  }
  
}
