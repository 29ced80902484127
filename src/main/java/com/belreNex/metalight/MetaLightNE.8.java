package com.belreNex.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.RetrieveConditions;
import com.belreNex.formatter.RetrieveInventory;
import com.belreNex.formatter.properties.FaultProperty;
import com.belreNex.formatter.properties.T1PortProperty;
import com.belreNex.mlenum.EnvAlmAid;
import com.belreNex.mlenum.PrimaryState;
import com.belreNex.util.DebugUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Base for a network element: refreshes its entities' properties, inventory and alarm conditions
 * from TL1 command responses and keeps the entity objects in step with them.
 */
public abstract class MetaLightNE implements AlarmsContainer,TL1ActivityListener,IMetaLightNE
{
    private boolean isInit = true;
    /**
     * Applies property, inventory and alarm lines to the given AIDs. The order of the steps
     * matters: properties first, then event management, then inventory, then alarms.
     */
    private void refreshEntities(final CAid[] aids, 
                                 final CLine[] lines, 
                                 final CLine[] inventory_lines, 
                                 final CLine[] ALM_lines, 
                                 final AIDType type,
                                 final boolean entityChange)
{
    Map aidToResult = new HashMap();

      // first, map the returned lines by their aid:

      for (int i = lines.length; i-- > 0;) {
            CLine line = lines[i];

            CAid wrongAid;
            if (type == AIDType.ETH) {
                wrongAid =
                        (CAid)line.getEthPropertyValue (Property.ENTITY_VER);
            }
            else if (type == AIDType.COM) {
                systemParams.refresh();
                return;
            }
            else {
                 wrongAid =
                        (CAid)line.getPropertyValue (Property.ENTITY_VER);
            }
            if (wrongAid == null)
                continue;
            aidToResult.put (wrongAid, line);
        } 

        // second, apply the properties to the entities:

        for (int i = aids.length; i-- > 0;) {
            // get the configurable properties
            ConfigurableAgentEntity entity =
                    (ConfigurableAgentEntity)getEntity (aids[i]);

            CLine line = (CLine)aidToResult.get (aids[i]);

            // An AID with no matching line has its data cleared and, if it can be enabled, is
            // disabled.
            if (line != null) {
                // apply the properties
                if (line.applyProperties (entity, entity.getProperties()))
                    entity.entityChanged = true;

                if (entity instanceof EnabledAgentEntity) {
                    // update the enabled state of the entity
                    ((EnabledAgentEntity)entity).updateEnabledState (true);
                }
                if (entity instanceof AlarmedAgentEntity) {
                    ((AlarmedAgentEntity)entity).applyNewPST (
                            (PrimaryState)line.getPropertyValue (
                                    Property.PST_VER));
                }
            }
            else {
                // clear all the data of the entity
                entity.clearProperties (entity);
                if (entity instanceof EnabledAgentEntity)
                    ((EnabledAgentEntity)entity).updateEnabledState (false);
            }
        }
        // With entityChange set, every entity is flagged as changed, so manageEvents fires even if
        // no property value differed.
        if (entityChange) {
            for (int i = aids.length; i-- > 0;) {
                AgentEntity entity = getEntity (aids[i]);
                entity.entityChanged = true;
                entity.manageEvents();
            }
        }

        // The first AID decides the branch, so all AIDs passed together must share one type.
        if (aids[0].getAIDType() == AIDType.EQPT) {
            for (int i = inventory_lines.length; i-- > 0;) {
                CLine line = inventory_lines[i];

                CAid aid = ( CAid ) line.getPropertyValue( Property.ENTITY_VER );

                if ( aid == null )
                    continue;
                aidToResult.put( aid, line );
            }

            // Inventory properties are applied only to disabled cards. For enabled cards, the
            // inventory lines stay in the map unused.
            for ( int i = aids.length; i-- > 0;)
            {
                Card card = (Card)getEntity( aids[i] );
                if ( !card.isEnabled() )
                {
                    CLine line = ( CLine ) aidToResult.get( aids[i] );

                    if ( line != null )
                    {
                        if (line.applyProperties (card, card.getInventoryProperties())) {
                            card.entityChanged = true;
                        }
                    }
                }
            }
        }
        else if (aids[0].getAIDType() == AIDType.MLP)
        {
            // refresh the paired MLP, if there is one
            MLP mlp = (MLP)getEntity( aids[0] );

            CAid mlpAidDuo = mlp.getDuoAid();

            // A duo AID whose text equals AIDPrefix.NONE, compared case-insensitively, means there
            // is no pair.
            if (mlpAidDuo != null
                    && (!AIDPrefix.NONE.toString().equalsIgnoreCase(
                    mlpAidDuo.toString())))
            {
                MLP mlpDuo =(MLP)getEntity( mlpAidDuo );
                if ( mlpDuo!= null)
                    mlpDuo.refresh();
            }
        }

        if (ALM_lines != null) {
            // The map is reused for alarm lists. Clearing it here discards the property and
            // inventory lines mapped above.
            aidToResult.clear();

            for (int i = ALM_lines.length; i-- > 0;) {
                CLine line = ALM_lines[i];

                CAid aid;
                if (type == AIDType.ETH) {
                    aid =
                            (CAid)line.getEthPropertyValue (
                                    Property.ENTITY_VER);
                }
                else {
                    aid =
                            (CAid)line.getPropertyValue (
                                    Property.ENTITY_VER);
                }

                if (aid == null)
                    continue;

                // Conditions for AIDs with no known entity are dropped, since an AlarmCondition
                // needs its owning entity.
                if (getEntity(aid) == null)
                    continue;
                List<IAlarmCondition> entityList =
                        (List<IAlarmCondition>)aidToResult.get (
                                aid);
                if (entityList == null) {
                    entityList = new ArrayList<IAlarmCondition>();
                    aidToResult.put (aid, entityList);
                }

                IAlarmCondition condition =
                        new AlarmCondition ((ConfigurableAgentEntity)getEntity(aid));
                line.applyProperties (condition,
                                      condition.getProperties());
                entityList.add (condition);
            }

            // apply the alarm conditions to the entities

            for (int i = aids.length; i-- > 0;) {
                AlarmedAgentEntity entity =
                        (AlarmedAgentEntity)getEntity (aids[i]);
                if (entity != null)
                    entity.refreshAlarms ((List<IAlarmCondition>)aidToResult.get (
                            entity.getAid()));
            }
        }
    }
    public abstract void refreshConnections(CAid[] connAids);

    public abstract void refreshClock(TL1Autonomous log);

    @Override
    public abstract void refreshEnabledEntities();


    public abstract Clock getClock();

    protected abstract void destroyClock();

    public abstract void destroyEnabledEntities();

    @Override
    public void refreshAlarmedEntity (AIDType aidType)
    {
        refreshAlarmedEntity (aidType, true, false);
    }

    public void refreshAlarmedEntity (AIDType aidType, boolean isDispatcher)
    {
        refreshAlarmedEntity (aidType, true, isDispatcher);
    }

    protected ArrayList<AIDType> alarmedEntitiesForRefresh;

    private IMetaLightPair pair;
    private SystemParams systemParams;
    private EnvironmentalAlarmSet envAlmSet;

    /**
     * Collects existing MLPs by unit and port index, up to getMaxMlpDensity entries. Unused slots
     * at the end stay null, and a null density gives an empty array.
     */
    public MLP[] getMlps()
    {
        if (systemParams.getMaxMlpDensity() == null)
            return new MLP[0];

        int actualNumOfMlps = systemParams.getMaxMlpDensity();
        MLP[] mlpList = new MLP[actualNumOfMlps];

        int row = 0;

        int firstMLU = getFirstIndexOfMLU();
        int mluCount = getMLUsCount ();
        int mlpCount = getMLPCount ();

        // The outer bound is inclusive and starts at getFirstIndexOfMLU. For example, first=1 and
        // count=2 visits units 1 and 2 with ports 1 to getMLPCount.
        for (int i = firstMLU; i <= mluCount; i++)
        {
            for (int j = 1; j <= mlpCount; j++) {
                if (row<actualNumOfMlps) {
                    MLP mlp = (MLP)getEntity( MLPAid.MLP( i, j ) );
                    if (mlp != null) {
                        mlpList[row] = mlp;
                        row++;
                    }
                }
            }
        }
        return mlpList;
    }

    public MLP getMlpInTestAccess()
    {
        MLP[] mlpList = getMlps();

        for (int i=0; i < mlpList.length; i++) {
            if ((mlpList[i] != null) && (mlpList[i].isInTestAccess())) {
                return mlpList[i];
            }
        }
        return null;
    }

    public MLP getMlpInTDR()
    {
        MLP[] mlpList = getMlps();

        for (int i=0; i < mlpList.length; i++) {
            if ((mlpList[i] != null) && (mlpList[i].isTDROperated())) {
                return mlpList[i];
            }
        }
        return null;
    }

    public MLP getMlpInTone()
    {
        MLP[] mlpList = getMlps();

        for (int i=0; i < mlpList.length; i++) {
            if ((mlpList[i] != null) && (mlpList[i].isToneOperated())) {
                return mlpList[i];
            }
        }
        return null;
    }

    /**
     * Same scan as getMlps, with zero-based loop indexes shifted by one in the AID. Only
     * accessible MLPs are kept.
     */
    public MLP[] getMlpsForPFU()
    {
        if (systemParams.getMaxMlpDensity() == null)
            return new MLP[0];

        int actualNumOfMlps = systemParams.getMaxMlpDensity();
        MLP[] mlpList = new MLP[actualNumOfMlps];

        int k = 0;

        int firstMLU = getFirstIndexOfMLU()-1;
        int mluCount = getMLUsCount ();
        int mlpCount = getMLPCount ();

        for (int i = firstMLU; i < mluCount; i++)
        {
            for (int j = 0; j < mlpCount; j++) {
                if (k<actualNumOfMlps) {
                    MLP mlp = (MLP)getEntity(MLPAid.MLP(i+1, j+1));
                    if (mlp != null && mlp.isAccessible()) {
                        mlpList[k] = mlp;
                        k++;
                    }
                }
            }
        }
        return mlpList;
    }

    public MLP getMlpInTest()
    {
        MLP[] mlpList = getMlps();

        for (int i=0; i < mlpList.length; i++) {
            if ((mlpList[i] != null) && (mlpList[i].isInTestAccess())) {
                return mlpList[i];
            }
        }
        return null;
    }

    public MLP getMlpInLoopback()
    {
        MLP[] mlpList = getMlps();

        for (int i=0; i < mlpList.length; i++) {
            if ((mlpList[i] != null) && (mlpList[i].isLoopbackOperated())) {
                return mlpList[i];
            }
        }
        return null;
    }

    /**
     * Re-posts itself to the TL1 worker when called on the EDT, then refreshes every non-null type
     * in the list with alarms.
     */
    private void refreshAllAlarmedEntities()
    {
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            getTL1Worker().invokeLater( new Runnable() {
                    public void run() {
                        refreshAllAlarmedEntities();
            }} );
            return;
        }

        for (int i = 0; i < alarmedEntitiesForRefresh.size(); i++)
        {
            if (alarmedEntitiesForRefresh.get(i) != null)
                refreshAlarmedEntity(
                    (AIDType)alarmedEntitiesForRefresh.get( i ), true);
        }

    }

    /**
     * Fetches the entity, alarm and inventory lines on a worker thread, then applies them. The
     * work is never done on the event dispatch thread.
     */
    public void refreshAlarmedEntity (final AIDType aidType,
                                      final boolean refreshAlarms,
                                      final boolean isDispatcher)
    {
        // When called on the EDT, the call is re-posted to the TL1 worker. It is dropped silently
        // if there is no pair, network element or worker.
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            if (pair == null || pair.getNetworkElement() == null)
                return;
            if (getTL1Worker() == null)
                return;
            getTL1Worker().invokeLater (new Runnable()
            {
                public void run()
                {
                    refreshAlarmedEntity (aidType, refreshAlarms,
                                          isDispatcher);
                }
            });
            return;
        }

        CLine [] RTRV_lines_tmp = null;
        CLine [] ALM_lines_tmp = null;
        CLine [] EQPT_lines_tmp = null;
        CLine [] Line_lines_tmp = null;
        CLine [] performance_lines_tmp = null;
        CLine [] comm_lines_tmp = null;

        MetaLightCommand cmd = null;


        if (getInterface() == null || getInterface().getTL1NetworkInterface()==null)
            return;

        // Ethernet ports go through their own set object and return early, so none of the line
        // processing below runs for ETH.
        if (aidType.equals(AIDType.ETH)) {
                final AlarmedEntitySet ethernetPortSet = new EthernetPortSet(this);
                        ethernetPortSet.refresh (refreshAlarms);

                return;
             }

        if (aidType.equals(AIDType.ERING))  {
                cmd = new MetaLightCommand( CommandVerb.RTRV, CommandModifier.ERPS);
                RTRV_lines_tmp = ( CLine[] ) ( getInterface().executeCommand( cmd.createTL1Command() ) ).getLines();
        }
            else {
                cmd = new MetaLightCommand( CommandVerb.RTRV, aidType );
                RTRV_lines_tmp = ( CLine[] ) ( getInterface().executeCommand( cmd.createTL1Command() ) ).getLines();
            }
            // A failed condition retrieval is only printed. ALM_lines stays null and the alarm
            // step is skipped, while properties are still applied.
            if ( refreshAlarms )
            {
                // When the product supports it, the condition request carries the year, so alarm
                // timestamps include it.
                if ( getProductSupport().isSupportYearInAlarms() )
                {
                    cmd = new RetrieveConditions(aidType, true);
                }
                else
                {
                    cmd = new RetrieveConditions(aidType);
                }
                try
                {
                    ALM_lines_tmp = ( CLine[] ) ( getInterface().executeCommand( cmd.createTL1Command() ) ).getLines();
                }
                catch ( RuntimeException e )
                {
                    e.printStackTrace();
                }
            }


            if (aidType == AIDType.EQPT) {
                cmd = new RetrieveInventory();
                EQPT_lines_tmp = ( CLine[] ) ( getInterface().executeCommand( cmd.createTL1Command() ) ).getLines();
            }

            if (aidType == AIDType.MLP) {

            }

        final CLine[] RTRV_lines = RTRV_lines_tmp;
        final CLine[] ALM_lines = ALM_lines_tmp;
        final CLine[] EQPT_lines = EQPT_lines_tmp;
        final CLine[] Line_lines = Line_lines_tmp;
        final CLine[] performance_lines = performance_lines_tmp;
        CLine[] comm_lines=comm_lines_tmp;

        try
            {
                // The dispatcher path waits for the EDT to apply the lines, so Swing listeners
                // fire on the EDT. Otherwise the lines are applied on the current worker thread.
                if (isDispatcher)
                {
                    SwingUtilities.invokeAndWait (new Runnable() {
                        public void run()
                        {
                                refreshAlarmEntities(aidType, refreshAlarms,
                                        RTRV_lines, ALM_lines, EQPT_lines, Line_lines
                                        , performance_lines);
                        }
                    });
                }
                else
                {
                    refreshAlarmEntities(aidType, refreshAlarms,
                                        RTRV_lines, ALM_lines, EQPT_lines, Line_lines, performance_lines);
                }
            }
            catch (Exception exc)
            {
                DebugUtil.println(aidType.toString());
                new ExcHandler().handle (exc);
            }
    }

   /**
    * Applies already-fetched response lines to the entities of one AID type. Properties come
    * first, then alarm conditions, then inventory, and manageEvents runs last so events see the
    * fully updated state.
    */
   private void refreshAlarmEntities(AIDType aidType, boolean refreshAlarms, CLine[] RTRV_lines,
                                      CLine[] ALM_lines, CLine[] EQPT_lines,CLine[] Line_lines,CLine[] performance_lines) {

           Map<CAid, Object> aidToResult =
                   new HashMap<CAid, Object>();

           CAid[] aidList = getAidList(aidType);

           //first process the properties:
           if (RTRV_lines != null) {
                   // map rep-data with Aid's:

                   for (int i = RTRV_lines.length; i-- > 0; ) {
                           CLine line = RTRV_lines[i];

                           CAid aid =
                                   (CAid) line.getPropertyValue(
                                                         Property.ENTITY_VER);

                           if (aid == null)
                                   continue;
                           aidToResult.put(aid, line);
                   }
           }
           if (aidList == null) {
            return;
        }

           for (int i = aidList.length; i-- > 0; ) {
                   AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(
                                 aidList[i]);

                   CLine line = (CLine) aidToResult.get(aidList[i]);
                   if ( entity != null)
                   {
                       if (line != null)
                       {
                               // apply the properties
                               if (line.applyProperties(entity,
                                            entity.getProperties())) {
                                       entity.entityChanged = true;
                               }
                               entity.updateEnabledState(true);
                               entity.applyNewPST((PrimaryState) line.getPropertyValue(
                                 Property.PST_VER));
                               Object sstObj= (line.getPropertyValue(
                                T1PortProperty.SST_VER));
                               entity.setSst(sstObj==null?"":sstObj.toString());
                               entity.setEntityRefreshed(true);
                               entity.createEastLLDPNe();
                               entity.createWestLLDPNe();
                       }
                       else
                       {
                              // While isInit is true, entities missing from the response keep
                              // their data instead of being cleared and disabled.
                              if  (!isInit) {
                               // clear all the data of the entity
                               entity.clearProperties();
                               entity.updateEnabledState(false);
                           }
                        }
                   }
           }


           if (refreshAlarms) {
                   if (ALM_lines != null) {
                           aidToResult.clear();

                           for (int i = ALM_lines.length; i-- > 0; ) {
                                   CLine line = ALM_lines[i];

                                   CAid aid;
                                   if (aidType == AIDType.ETH) {
                                           aid =
                                                   (CAid) line.getEthPropertyValue(
                                                                 Property.ENTITY_VER);
                                   } else {
                                           aid =
                                                   (CAid) line.getPropertyValue(
                                                                 Property.ENTITY_VER);
                                   }
                                   // The entity is looked up before the null check on aid. The
                                   // null aid is skipped just below either way.
                                   AgentEntity tempEntity=getEntity(aid);
                                   if (aid == null) {
                                    continue;
                                }

                                    if (tempEntity==null)
                                    {
                                            continue;
                                    }

                                   List entityList = (List) aidToResult.get(aid);

                                   if (entityList == null) {
                                           entityList = new ArrayList();
                                           aidToResult.put(aid, entityList);
                                   }

                                   IAlarmCondition condition =new AlarmCondition(
                                       (ConfigurableAgentEntity)tempEntity);
                                   line.applyProperties(condition,
                                                       condition.getProperties());
                                   entityList.add(condition);
                           }
                           // An entity with no alarm lines gets null from the map, so
                           // refreshAlarms must accept null as "no alarms".
                           for (int i = aidList.length; i-- > 0; ) {
                                   AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity(
                                                 aidList[i]);

                                   // the following list will be null if non of the aarms
                                   // relate to the requested entity
                                   if (entity != null) {
                                           entity.refreshAlarms( (List) aidToResult.
                                                         get(entity.getAid()));
                                           }
                           }
                   }
           }

           // This step assumes EQPT_lines is non-null for EQPT. refreshAlarmedEntity always
           // fetches inventory for that type.
           if (aidType == AIDType.EQPT) {
                   aidToResult.clear();

                   for (int i = EQPT_lines.length; i-- > 0; ) {
                           CLine line = EQPT_lines[i];

                           CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                        if ( aid == null ) {
                                continue;
                        }

                        Card card = (Card)getEntity(aid);
                        if (line == null || card == null)
                            continue;
                        try {
                            if (line.applyProperties (card, card.getInventoryProperties())) {
                                card.entityChanged = true;
                            }
                            // Any MLxx card whose part number contains "G" sets the product-wide
                            // 2G flag. With several MLxx cards, the one processed last wins.
                            boolean isMLxx = card instanceof MLxx ;
                            if (isMLxx)
                                getProductSupport()
                                        .setIs2GModel( card.getPartNumber().contains("G") );
                        }
                        catch (Exception e) {
                            // mark the card as changed:
                            card.entityChanged = true;
                        }

                   }
           }
              // Every entity of the type gets manageEvents. CFM_MEP entities are not marked
              // refreshed here.
              int i = aidList.length;
              while (i-- > 0) {
                  AgentEntity entity = getEntity (aidList[i]);

                  if (entity!=null) {
                      entity.manageEvents();
                      if (!aidType.equals( AIDType.CFM_MEP)) {
                          entity.setEntityRefreshed (true);
                      }
                  }
              }
   }

   /**
    * Retrieves all alarm conditions, plus environmental alarms when ENV_CTRL is supported, on the
    * worker thread. It then rebuilds the alarm lists on the EDT and waits for that to finish.
    */
   public void refreshAlarmsAll()
   {

        if ( javax.swing.SwingUtilities.isEventDispatchThread() )
        {
            getTL1Worker().invokeLater( new Runnable()
            {
                public void run()
                {
                    refreshAlarmsAll();
                }
            } );
            return;
        }

        CLine[] ALM_lines_tmp = null;
        CLine[] ENVALM_lines_tmp = null;

        MetaLightCommand cmd = null;
        if ( getProductSupport().isSupportYearInAlarms() )
        {
            cmd = new RetrieveConditions(AIDType.ALL,true);
        }
        else
        {
            cmd = new RetrieveConditions(AIDType.ALL);
        }
        // A null result from executeCommand or getLines here would fail the EDT block below,
        // because ALM_lines is not null-checked there.
        ALM_lines_tmp = ( CLine[] ) ( getInterface().executeCommand( cmd.createTL1Command() ) ).getLines();

        if ( isSupported( SupportItem.ENV_CTRL ) )
        {
            cmd = new MetaLightCommand( CommandVerb.RTRV, CommandModifier.ALM, AIDType.ENV );
            if ( getProductSupport().isSupportYearInAlarms() )
            {
                cmd.setProperty( FaultProperty.COND_YEAR, BoolYN.YES );
            }
            ENVALM_lines_tmp = ( CLine[] ) ( getInterface().executeCommand( cmd.createTL1Command() ) ).getLines();
        }

        final CLine[] ALM_lines = ALM_lines_tmp;
        final CLine[] ENVALM_lines = ENVALM_lines_tmp;
        try
        {
            javax.swing.SwingUtilities.invokeAndWait( new Runnable()
            {
                public void run()
                {


                 Map aidToResult = new HashMap();


                for (int i = ALM_lines.length; i-- > 0;) {
                    CLine line = ALM_lines[i];

                    CAid aid = (CAid) line.getPropertyValue(
                                         Property.ENTITY_VER);

                    if (aid == null) {
                        continue;
                    }

                    if (  getEntity(aid) == null) {
                        continue;
                    }

                    List entityList = (List) aidToResult.get(aid);

                    if (entityList == null) {
                        entityList = new ArrayList();
                        aidToResult.put(aid, entityList);
                    }

                    IAlarmCondition condition =
                            new AlarmCondition((ConfigurableAgentEntity) getEntity(
                            aid));
                    line.applyProperties(condition,
                                         condition.getProperties());
                    entityList.add(condition);
                }
                if ( ENVALM_lines != null )
                {
                    List<AlarmCondition> newAlarms = new ArrayList<AlarmCondition>();
                    for ( int i = ENVALM_lines.length; i-- > 0; )
                    {
                        EnvAlmAid aid = ( EnvAlmAid )ENVALM_lines[i].getPropertyValue( Property.ENTITY_VER );
                        if ( aid == null )
                            continue;
                        // Environmental alarm lines whose AID is not in envAlmSet are skipped.
                        if ( envAlmSet.getEnvironmentalAlarm( aid ) == null )
                            continue;

                        EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition(envAlmSet.getEnvironmentalAlarm( aid ));
                        ENVALM_lines[i].applyProperties( newAlarm, newAlarm.getProperties() );
                        newAlarms.add( newAlarm );
                    }
                    // The environmental set is refreshed with the whole new list, even when the
                    // list is empty.
                    envAlmSet.refreshAllAlarms( newAlarms );

                }

                // Only entities that have at least one condition in this response get
                // refreshAlarms here. Entities with none keep their previous alarms.
                for (Iterator iter = aidToResult.keySet().iterator(); iter.hasNext(); ) {
                    CAid aid = (CAid) iter.next();
                        final AlarmedAgentEntity entity = (AlarmedAgentEntity)
                                                      getEntity(aid);

                        entity.refreshAlarms((List) aidToResult.get(aid));
                }
                // manageEvents runs only after every entity's alarms are replaced, so events see
                // the complete new state.
                for (Iterator iter = aidToResult.keySet().iterator(); iter.hasNext(); ) {
                    CAid aid = (CAid) iter.next();
                    final AgentEntity entity = getEntity(aid);
                    entity.manageEvents();
                }
                }
       } );
       }
       catch ( Exception exc )
       {
               new ExcHandler().handle( exc );
       }
       return;

   }
}
