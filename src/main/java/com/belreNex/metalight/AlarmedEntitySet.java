package com.belreNex.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.RetrieveConditions;
import com.belreNex.mlenum.PrimaryState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Base for sets of alarmed entities of one AID type. Agent reads run off the event dispatch
 * thread, and the results are applied on it.
 */
public abstract class AlarmedEntitySet
{

  private final transient MetaLightNE metaLightNE;
  private final transient AIDType aidType;
  /**
   * Constructor
   *
   * @param metalightNe MetaLightNE, The instance represents the entities of NE.
   * @param aidType     AIDType. The type of the object (port, card...).
   */
  protected AlarmedEntitySet(MetaLightNE metalightNe, AIDType aidType)
  {
    metaLightNE = metalightNe;
    this.aidType = aidType;
  }

  /**
   * Get the metalight ne.
   *
   * @return MetaLightNE instance.
   */
  protected final MetaLightNE getMetaLightNE()
  {
    return metaLightNE;
  }

  /**
   * This entity set is refreshed from outside threads. This happens when some
   * actions are performed from the GUI. In addition, some entities should be
   * refreshed in the same transaction of TL1, e,g when setPst is done.
   *
   * @param refreshAlarms boolean. Indicate if additional refresh alarms data
   *                      should occur.
   */
  final void refresh(final boolean refreshAlarms)
  {
    // A call from the event dispatch thread is requeued on the TL1 worker and returns at once, so
    // any alarm refresh happens later, not before this call returns.
    if (SwingUtilities.isEventDispatchThread())
    {
      // Next call should done in tl1 worker queue in order to ensure that
      // tl1 commands are executed in right order.
      getMetaLightNE().getTL1Worker().invokeLater(new Runnable()
      {

        public void run()
        {
          refresh(refreshAlarms);
        }
      });
      return;
    }
    // The plain refresh runs before the alarm refresh, so entity properties and enabled state are
    // set before conditions are attached.
    refresh();
    if (refreshAlarms)
    {
      refreshAlarams();
    }
  }

  /**
   * Refresh the entity set from the agent. Override this method in order to
   * create a different refresh other than the regular one.
   */
  protected void refresh()
  {
    MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RTRV,
                                                             aidType);
    // This blocking TL1 call runs on the worker thread; invokeAndWait then holds the worker until
    // the UI has applied the lines.
    TL1Response tL1Response = getMetaLightNE().getInterface().
      executeCommand(metalightCommand.createTL1Command());
    //
    // Apply the result to UI in the event dispatch thread
    //
    final CLine[] lines = tL1Response.getLines();
    try
    {
      SwingUtilities.invokeAndWait(new Runnable()
      {

        public void run()
        {
          applyPropertiesForPorts(lines);
        }
      });
    }
    catch (Exception exc)
    {
      (new ExcHandler()).handle(exc);
    }
    // refreshSpecific runs even if applying the lines failed, because the exception was already
    // handled.
    refreshSpecific();
  }

  /**
   * Get the aid from the line.
   *
   * @param line CLine. The agent line that contain the aid.
   * @return CAid. The aid as an object.
   */
  protected CAid getAid(CLine line)
  {
    return (CAid) line.getPropertyValue(Property.ENTITY_VER);
  }

  /**
   * Apply the line properties into the port.
   *
   * @param lines CLine[]. All ports lines.
   */
  private void applyPropertiesForPorts(CLine[] lines)
  {
    // When two lines carry the same aid, the later line wins.
    Map<CAid, CLine> aidToResult = getAidMap(lines);
    CAid[] aidList = getMetaLightNE().getAidList(aidType);
    for (int i = 0; i < aidList.length; i++)
    {
      AlarmedAgentEntity alarmedPort = (AlarmedAgentEntity) getMetaLightNE().getEntity(aidList[i]);
      CLine line = aidToResult.get(aidList[i]);
      if (alarmedPort != null)
      {
        // An aid known to the NE but missing from the response is treated as absent: its
        // properties are cleared and it is marked disabled.
        if (line == null)
        {
          alarmedPort.clearProperties();
          alarmedPort.updateEnabledState(false);
        }
        else
        {
          line.applyProperties(alarmedPort, alarmedPort.getProperties());
          alarmedPort.entityChanged = true;
          alarmedPort.updateEnabledState(true);
          alarmedPort.applyNewPST((PrimaryState) line.
                                  getPropertyValue(Property.PST_VER));
        }
        alarmedPort.setEntityRefreshed(true);
      }
    }
    // Events are handled in a second pass so every entity already holds its new state when any
    // listener runs.
    for (int i = 0; i < aidList.length; i++)
    {
      AgentEntity entity = getMetaLightNE().getEntity(aidList[i]);
      if (entity != null)
      {
        entity.manageEvents();
        entity.setEntityRefreshed(true);
      }
    }
  }

  /**
   * Get the aid map of all the lines.
   *
   * @param lines CLine[]. The agents lines.
   * @return  Map of all Caid objects of type CLine.
   */
  protected final Map<CAid, CLine> getAidMap(CLine[] lines)
  {
    Map<CAid, CLine> aidToResult = new HashMap<CAid, CLine>();
    CLine line;
    CAid aid;
    for (int i = 0; i < lines.length; i++)
    {
      line = lines[i];
      aid = getAid(line);
      aidToResult.put(aid, line);
    }
    return aidToResult;
  }

  /**
   * Refresh the alarms description like the location ,the asi the anti etc. . .
   * .
   */
  private void refreshAlarams()
  {
    MetaLightCommand metalightCommand = null;
    // The year-aware condition retrieval is used only when the product reports support for it.
    if (getMetaLightNE().getProductSupport().isSupportYearInAlarms())
    {
      metalightCommand = new RetrieveConditions(aidType, true);
    }
    else
    {
      metalightCommand = new RetrieveConditions(aidType);
    }
    // A failed retrieval is only printed, so the entity refresh that came before stays in place.
    try
    {
      TL1Response tL1Response = getMetaLightNE().getInterface().executeCommand(
        metalightCommand.createTL1Command());
      final CLine[] lines = tL1Response.getLines();
      try
      {
        SwingUtilities.invokeAndWait(new Runnable()
        {

          public void run()
          {
            applyAlarmsProperties(lines);
          }
        });
      }
      catch (Exception exc)
      {
        (new ExcHandler()).handle(exc);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Apply the properties of the lines to the alarm conditions of the entities
   *
   * @param lines CLine[]
   */
  private void applyAlarmsProperties(CLine[] lines)
  {
    Map<CAid, List<IAlarmCondition>> aidToResult = new HashMap<>();
    List<IAlarmCondition> entityList = null;
    for (int i = 0; i < lines.length; i++)
    {
      CLine line = lines[i];
      CAid aid = getAid(line);
      // Lines with no aid, or for an entity the NE does not hold, are dropped.
      if (aid != null && getMetaLightNE().getEntity(aid) != null)
      {
        entityList = aidToResult.get(aid);
        if (entityList == null)
        {
          entityList = new ArrayList<>();
          aidToResult.put(aid, entityList);
        }
        AlarmCondition condition = new AlarmCondition((ConfigurableAgentEntity) getMetaLightNE().
          getEntity(aid));
        line.applyProperties(condition, condition.getProperties());
        entityList.add(condition);
      }
    }

    AlarmedAgentEntity aEntity;
    List<IAlarmCondition> alarmList;
    CAid[] aidList = getMetaLightNE().getAidList(aidType);
    int i = aidList.length;
    while (i-- > 0)
    {
      aEntity = (AlarmedAgentEntity) getMetaLightNE().getEntity(aidList[i]);
      if (aEntity != null)
      {
        // Entities with no condition lines get null here, not an empty list.
        alarmList = aidToResult.get(aEntity.getAid());
        aEntity.refreshAlarms(alarmList);
      }
    }
  }

  /**
   * Refresh when needed.It's an abstract class.
   */
  protected abstract void refreshSpecific();

}
