/*
 * Keeps the alarm provisioning entries of one AID on an NE as an array of AlarmProvisioning
 * objects, built lazily on first access. refresh runs a retrieve command off the Swing event
 * thread. Then, on that thread, it sizes the array to the response lines and applies each line's
 * properties to the entry at the same index. update sends one set command per changed entry and
 * re-retrieves the current conditions, so the owning entity's alarms and events follow. Last, it
 * refreshes the provisioning.
 */
package com.taldaTia.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAlarmProvisioningSet;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.version.SupportItem;
import com.taldaTia.formatter.RetrieveAttributes;
import com.taldaTia.formatter.SetAttributes;
import com.taldaTia.formatter.properties.FaultProperty;
import com.taldaTia.pcgui.ExcHandler;

import javax.swing.SwingUtilities;

public class AlarmProvisioningSet implements IAlarmProvisioningSet {
  /**
   * Null until build runs. Entry i corresponds to response line i of the last refresh.
   */
  private AlarmProvisioning[] conditions;
  private boolean built;
  private CAid aid;
  private MetaLightNE ne;

  AlarmProvisioningSet(CAid aid, MetaLightNE ne) {
    this.aid=aid;
    this.ne=ne;
    built=false;
  }

  public void destroy() {
    ne=null;
  }

  public int getConditionsCount() {
    // When called on the event thread, refresh only queues work and returns. So the first call
    // there still sees built as false and returns 0.
    if (!built)
      refresh();
    return conditions == null ? 0 : conditions.length;
  }

  public AlarmProvisioning getConditionAt(int i) {
    if (!built)
      refresh();
    return conditions[i];
  }

  public void refresh() {
    // From the event thread, the call reposts itself to the NE's TL1 worker and returns at once.
    // The TL1 command therefore never runs on the UI thread.
    if(SwingUtilities.isEventDispatchThread()) //refresh off the EDT
    {
      ne.getMetaLightPair().getNetworkElement().getTL1Worker().
        invokeLater(new Runnable(){
          public void run(){ refresh(); }});
      return;
    }
    MetaLightCommand cmd=getRefreshCommand();
    final TL1Response resp=ne.getInterface().executeCommand(cmd.createTL1Command());
    final CLine[] lines = resp.getLines();
    try {
      // The array is built and written on the event thread while the worker waits. Any exception,
      // including interruption, goes to ExcHandler.
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          if (!built) build(lines);
          if (!built) return;
          // If the line count changed, e.g. 5 entries but 6 lines, the array is replaced with new
          // objects. References to the old entries are then no longer updated.
          if (lines.length != conditions.length) {
            conditions = null;
            build(lines);
          }
          for (int i = 0; i < lines.length; i++) {
            conditions[i].cancelTransaction();
            lines[i].applyProperties(conditions[i], conditions[i].getProperties());
          }
        }
      });
    }
    catch(Exception exc) {
      new ExcHandler().handle(exc);
    }
  }

  public void update() {
    // Nothing is sent unless the set has been built. One TL1 set command goes out per entry whose
    // isChanged is true, walking from the last entry to the first.
    if (built) {
      int i=conditions.length;
      while (i-->0) {
        AlarmProvisioning cond=conditions[i];
        if (cond.isChanged()) {
          MetaLightCommand cmd=getUpdateCommand();
          cmd.setProperty(FaultProperty.ATTR_CONDITION,cond.getConditionTypeString());
          cmd.setProperty(FaultProperty.ATTR_SERVICE_EFFECT,cond.getServiceEffect());
          // Sends the edited notification code returned by getNewNotificationCode.
          cmd.setProperty(FaultProperty.ATTR_NOTIFICATION,cond.getNewNotificationCode());
          ne.getInterface().executeCommand(cmd.createTL1Command());
          cond.cancelTransaction();
        }
      }
    }
    // For a COM type, no AID is set and the conditions go to the system parameters. Any other type
    // sets the AID and refreshes the entity the NE holds for it.
    MetaLightCommand cmd=new MetaLightCommand(CommandVerb.RTRV,CommandModifier.COND,aid.getAIDType());
    if (aid.getAIDType()!=AIDType.COM) cmd.setAID(aid);
    TL1Response resp=ne.getInterface().executeCommand(cmd.createTL1Command());
    if (aid.getAIDType()!=AIDType.COM) {
      ((AlarmedAgentEntity)ne.getEntity(aid)).refreshAlarms(resp);
      ((AlarmedAgentEntity)ne.getEntity(aid)).manageEvents();
    }
    else {
      ne.getSystemParams().refreshAlarms(resp);
      ne.getSystemParams().manageEvents();
    }
    refresh();
  }

  private void build(CLine[] lines) {
    // With zero lines this still marks the set built, with an empty array.
    built=true;
    conditions=new AlarmProvisioning[lines.length];
    int i=lines.length;
    while (i-->0) {
      conditions[i]=new AlarmProvisioning();
    }
  }

  protected MetaLightCommand getUpdateCommand() {
    // A COM type gets a type-only command, and every other AID gets a command addressed to that
    // AID.
    if (aid.getAIDType()==AIDType.COM) return new SetAttributes(AIDType.COM);
    return new SetAttributes(aid);
  }

   protected MetaLightCommand getRefreshCommand() {
     if (aid.getAIDType()==AIDType.COM) return new RetrieveAttributes(AIDType.COM);
     // LAG-prefixed AIDs are retrieved by the LAG type only when the NE supports LAG_ETH_PORTS.
     // Otherwise they fall through to the full-AID form.
     if (ne.isSupported(SupportItem.LAG_ETH_PORTS) && aid.getPrefix() == AIDPrefix.LAG)
       return new RetrieveAttributes(AIDType.LAG);
     return new RetrieveAttributes(aid);
   }

  public String toString() {
    StringBuffer ret=new StringBuffer("AlarmProvisioning for ").append(aid).append(":");
    // Entries are listed only once built. toString never triggers a refresh.
    if (built) {
      for (int i=0; i<conditions.length; i++) {
        ret.append(conditions[i]).append("\n");
      }
    }
    return ret.toString();
  }

}
