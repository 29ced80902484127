/*
 * Keeps the environmental alarm entities of one MetaLight NE together with the alarm conditions
 * currently raised on them. The constructor builds one EnvironmentalAlarm per supported CO alarm
 * input and per CPE. It then registers an autonomous client so that ALM reports for ENV aids reach
 * updateAlarms. refresh runs two TL1 retrievals off the Swing thread, applies the results on the
 * event dispatch thread and hands the rebuilt condition list to refreshAllAlarms. Both alarm paths
 * set alarmsChanged, which drives changeAlarmStatus, manageAlarmEvents and manageEvents;
 * manageAlarmEvents clears the flag after notifying AlarmListListeners.
 */
package com.zalvaLix.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.AlarmStatus;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.EnvAlmAid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public class EnvironmentalAlarmSet extends AgentEntity implements AlarmsContainer{

    /**
     * CO entities take the first slots and CPE entities follow. The length is fixed at
     * construction, and the array is null after destroy.
     */
    private EnvironmentalAlarm[] entities;
    /**
     * Conditions currently raised. refreshAllAlarms replaces the whole list, while updateAlarms
     * edits it one report at a time.
     */
    private ArrayList<IAlarmCondition> alarms = new ArrayList<IAlarmCondition>();
    /**
     * Set when the condition list differs from before. It stays true until manageAlarmEvents
     * notifies listeners and resets it.
     */
    private boolean alarmsChanged;
    /**
     * Status derived from the highest condition. It is compared by identity to decide whether
     * entityChanged must be raised.
     */
    private AlarmStatus lastStatus;
    /**
     * Kept so that destroy can remove the same client from the dispatcher.
     */
    AutonomousClient auto_client;
    
    public EnvironmentalAlarmSet(MetaLightNE ne) {
        super(ne);
        int index = 0;
        
        // Example: with CO support and 4 alarm inputs, plus CPE support and 2 CPEs, the array has
        // 6 slots. EC(1)..EC(4) fill 0..3, then ECCPE(1) and ECCPE(2) fill 4 and 5, because both
        // loops share index.
        entities = new EnvironmentalAlarm[calculateNumOfEnvAlarm(ne)];
        if(ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CO))
        {
            for(int i=0;i<ne.getEnvAlarmCount();i++)
              entities[index++] = new EnvironmentalAlarm(EnvAlmAid.EC(i + 1), ne);
        }
        if(ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CPE))
        {
            for(int i=0;i<ne.getCPECount();i++) 
              entities[index++]=new EnvironmentalAlarm(EnvAlmAid.ECCPE(i+1), ne);
        }
        // accept takes every message, so the filtering happens in notifyNewAutonomous. It keeps
        // only ALM reports whose SID equals this NE's TID and whose entity aid is of ENV type.
        ne.getInterface().getAutonomousDispatcher().addClient(auto_client = new AutonomousClient() {
            public boolean accept(TL1Autonomous msg) {
                return true;
            }         
                    
            public void notifyNewAutonomous(TL1Autonomous msg) {
                if(msg.getReport()==AutonomousReport.ALM && msg.getSid().equals(ne.getTID())) {
                    CAid aid = (CAid) msg.getLine().getPropertyValue(Property.ENTITY);
                    if(aid!=null && aid.getAIDType()==AIDType.ENV) {
                         updateAlarms(msg);
                    }                         
                }
            }
        });

    }
    
    public void destroy() {
        if(entities!=null) {
            for (int i = 0; i < entities.length; i++) {
                entities[i] = null;
            }
            entities = null;
        }
        if(alarms!=null) 
            alarms.clear();             
        // The client is removed only when the NE, its interface and its dispatcher are all
        // reachable. super.destroy runs last, after this set's own state is cleared.
        if(getMetaLightNE()!=null && getMetaLightNE().getInterface()!=null && getMetaLightNE().getInterface().getAutonomousDispatcher()!=null)
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(auto_client);        
        auto_client = null;    
        super.destroy();                
    }
    
    void handleDBCHG(TL1Autonomous msg) {
        // The DBCHG aid arrives as a string and is parsed with Aid.valueOf. The cast and the
        // refresh call expect it to name one of this set's entities.
        EnvAlmAid aid = (EnvAlmAid) Aid.valueOf((String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS));
        getEnvironmentalAlarm(aid).refresh();
    }    
    
    public EnvironmentalAlarm getEnvironmentalAlarm(EnvAlmAid aid)
    {
        // Linear search by aid equality. It returns null when no entity matches, which
        // updateAlarms uses to drop unknown reports.
        for(int i=0;i<entities.length;i++)
        {
            if(entities[i].getAid().equals(aid))
                return entities[i];
        }
        return null;
    }
    
    public EnvironmentalAlarm[] getEnvironmentalAlarms()
    {
        return entities;
    }
    
    public EnvironmentalAlarm[] getCOEnvironmentalAlarm(){
        // Sized by the NE's CO alarm count and filled in entity order with the entities that share
        // the EC prefix, so it matches the CO block built by the constructor.
        EnvironmentalAlarm[] result=new EnvironmentalAlarm[((MetaLightNE)ne).getEnvAlarmCount()];
        int index=0;
        for(int i=0;i<entities.length;i++)
            if(entities[i].getAid().getPrefix().equals(EnvAlmAid.EC(1).getPrefix()))
                result[index++]=entities[i];
        return result;
    }
    
    public EnvironmentalAlarm[] getCPEEnvironmentalAlarm(){
        // Same filter for the ECCPE prefix, with the result sized by the CPE count.
        EnvironmentalAlarm[] result=new EnvironmentalAlarm[getMetaLightNE().getCPECount()];
        int index=0;
        for(int i=0;i<entities.length;i++)
            if(entities[i].getAid().getPrefix().equals(EnvAlmAid.ECCPE(1).getPrefix()))
                result[index++]=entities[i];
        return result;
    }       
    
    public void refresh() {
        refresh(true);
    }
    
    public void refresh(boolean refreshAlarms)
    {
        // executeCommand returns the NE's reply, so a call made on the Swing thread is passed to
        // the TL1 worker and this call returns at once.
        if(SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
            return;            
        }        
        MetaLightCommand cmd=new MetaLightCommand(CommandVerb.RTRV,CommandModifier.ATTR, AIDType.ENV);
        // Entity attributes are always fetched. The alarm retrieval is optional, and when it is
        // skipped almlines stays null; the run body reads it only under the same flag.
        final CLine[] lines=getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
        CLine[] temp_alms=null;
        if (refreshAlarms){
            cmd=new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ALM, AIDType.ENV);
            temp_alms=getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();            
        }
        final CLine[] almlines=temp_alms;
        try {
            // invokeAndWait blocks this worker until the results are applied on the event dispatch
            // thread. Any exception, including one thrown inside run, goes to ExcHandler.
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    HashMap aidToResult = new HashMap();
                    // filling aidToResult mapping
                    for(int i = lines.length;i-->0;)
                    {
                        CLine line = lines[i];
                        EnvAlmAid aid = (EnvAlmAid) line.getPropertyValue(Property.ENTITY);
                        if(aid == null)
                            continue;
                        aidToResult.put(aid, line);
                    }
                    for(int i = entities.length;i-->0;)
                    {
                        EnvironmentalAlarm entity = entities[i];
                        CLine line = (CLine) aidToResult.get(entities[i].getAid());
                        // An entity missing from the response has its properties cleared, so it
                        // keeps no values from an earlier refresh.
                        if(line != null)
                        {
                            if(line.applyProperties(entity, entity.getProperties()))
                                entity.entityChanged = true;
                        }
                        else
                            entity.clearProperties();
                    }
                    for(int i = entities.length;i-->0;)
                    {
                        entities[i].manageEvents();
                    }
                    if (refreshAlarms){
                        List<IAlarmCondition> newAlarms = new ArrayList<IAlarmCondition>();
                        // Each alarm line whose aid matches an entity becomes a fresh condition
                        // filled through getProperties, and lines for unknown aids are dropped.
                        // Because the loop runs backwards, newAlarms holds the conditions in
                        // reverse response order.
                        for(int i = almlines.length;i-->0;){
                            EnvAlmAid aid=(EnvAlmAid) almlines[i].getPropertyValue(Property.ENTITY);
                            if(aid!=null && getEnvironmentalAlarm(aid) !=null){
                                EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition(getEnvironmentalAlarm(aid));
                                almlines[i].applyProperties(newAlarm, newAlarm.getProperties());
                                newAlarms.add(newAlarm);
                            }
                        }
                        refreshAllAlarms(newAlarms);
                    }
                }
            });
        }
        catch (Exception exc) { 
            new ExcHandler().handle(exc); 
        }        
    }
    
    public void refreshAllAlarms(List newAlarms){
        // A change is marked when any new condition is missing from the current list or, failing
        // that, when any current condition is missing from the new list. contains uses
        // AlarmCondition equality, and a flag that was already set earlier is kept.
        for(int i=0;i<newAlarms.size();i++){
            AlarmCondition alarm=(AlarmCondition)newAlarms.get(i);
            if(!alarms.contains(alarm)){
                alarmsChanged=true;
                break;
            }
        }
        if(!alarmsChanged)
          for(int i=0;i<alarms.size();i++){
            AlarmCondition alarm=(AlarmCondition)alarms.get(i);
            if(!newAlarms.contains(alarm)){
                alarmsChanged=true;
                break;
            }
          }
        List alarmedEntities = new ArrayList();
        // Each alarmed entity gets one maintainAlarmsList call per condition, each with a
        // one-element list. The next loop sends an empty list to every entity that has no
        // condition at all.
        for(int i=newAlarms.size();i-->0;){
            alarmedEntities.add(((AlarmCondition)newAlarms.get(i)).getEntity());
            ArrayList list=new ArrayList();
            list.add(newAlarms.get(i));
            getMetaLightNE().maintainAlarmsList(list, (ConfigurableAgentEntity)((AlarmCondition)newAlarms.get(i)).getEntity());
        }
        for(int i=entities.length;i-->0;){
            if(!alarmedEntities.contains(entities[i]))
                getMetaLightNE().maintainAlarmsList(new ArrayList(), entities[i]);
        }
        // The list is replaced even when nothing changed, so it always holds the condition objects
        // from the latest retrieval.
        alarms.clear();
        alarms.addAll(newAlarms);
        // changeAlarmStatus runs before the listeners are told, so getAlarmStatus already returns
        // the new status when they react.
        if(alarmsChanged){
            changeAlarmStatus();
            manageAlarmEvents();
            manageEvents();
        }
    }
    
    
    private void updateAlarms(TL1Autonomous msg) {
        EnvAlmAid aid = (EnvAlmAid) msg.getLine().getPropertyValue(Property.ENTITY);
        // Reports for aids that match no entity are dropped.
        EnvironmentalAlarm alarm = getEnvironmentalAlarm(aid);
        if(alarm == null) {
            return;
        }
        EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition(alarm);
        msg.getLine().applyProperties(newAlarm, newAlarm.getPropertiesREPT());
        // Any notification code other than CL raises a condition. It is added only if no equal
        // condition is already listed, so a repeated report creates no duplicate.
        if(newAlarm.getNotificationCode() != NotificationCode.CL){
            if(!alarms.contains(newAlarm)) {
                alarms.add(newAlarm);
                ArrayList list=new ArrayList();
                list.add(newAlarm);
                getMetaLightNE().maintainAlarmsList(list, (ConfigurableAgentEntity)newAlarm.getEntity());
                alarmsChanged=true;
            }
        } else {
            // A CL report is logged as an event, and the entity's alarm list on the NE is emptied.
            getMetaLightNE().maintainEventList(newAlarm);
            getMetaLightNE().maintainAlarmsList(new ArrayList(), (ConfigurableAgentEntity)newAlarm.getEntity());
            AlarmCondition oldAlarm = null;
            // Among the conditions on the same entity object and of the same type, the one with
            // the earliest date is removed. Example: for conditions dated 11:00 then 10:00,
            // oldAlarm starts at 11:00 and moves to 10:00 because 11:00 is after it; a later 12:00
            // would not replace it.
            for(Iterator iter = alarms.iterator(); iter.hasNext();) {
                AlarmCondition removeCandidate = (AlarmCondition) iter.next();
                if(removeCandidate.getEntity() == newAlarm.getEntity() && 
                   removeCandidate.getConditionType() == newAlarm.getConditionType()  &&
                   (oldAlarm == null || oldAlarm.getDate().after(removeCandidate.getDate())))
                    oldAlarm = removeCandidate;                               
            }
            if(oldAlarm != null)
            {
                alarms.remove(oldAlarm);
                alarmsChanged = true;
            }
        }
        // alarmsChanged may come from this report or be left over from earlier; either way the
        // status and events follow.
        if(alarmsChanged)
        {
            changeAlarmStatus();
            manageAlarmEvents();  
            manageEvents();
        }
    }
    
    public int getAlarmsCount(){
        return alarms.size();
    }
    
    /**
     * CO conditions are recognised by the EC prefix of their entity's aid. The CPE variants use
     * the ECCPE prefix instead.
     */
    public int getCOAlarmsCount(){
        int count=0;
        IAlarmCondition alarm=null;
        for(int i=0;i<alarms.size();i++){
            alarm=(AlarmCondition)alarms.get(i);
            if(((ConfigurableAgentEntity)alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.EC(1).getPrefix()))
                count++;
        }
        return count;
    }
    
    public int getCPEAlarmsCount(){
        int count=0;
        IAlarmCondition alarm=null;
        for(int i=0;i<alarms.size();i++){
            alarm=(AlarmCondition)alarms.get(i);
            if(((ConfigurableAgentEntity)alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.ECCPE(1).getPrefix()))
                count++;
        }
        return count;
    }
    
    /**
     * Counts by exact aid equality, so it works for any aid in this set, not only CPE ones.
     */
    public int getCPEAlarmsCount(EnvAlmAid aid){
        int count=0;
        IAlarmCondition alarm=null;
        for(int i=0;i<alarms.size();i++){
            alarm = (AlarmCondition) alarms.get(i);
            if(((ConfigurableAgentEntity)alarm.getEntity()).getAid().equals(aid))
                count++;
        }
        return count;
    }
    
    public IAlarmCondition getAlarmConditionAt(int index){
        return alarms.get(index);
    }
    
    public IAlarmCondition getCOAlarmConditionAt(int index){
        // A filtered copy is rebuilt on every call. ArrayList.get throws IndexOutOfBoundsException
        // when index is past the number of matching conditions.
        ArrayList tempAlarms=new ArrayList();
        IAlarmCondition alarm=null;
        for(int i=0;i<alarms.size();i++){
            alarm=alarms.get(i);
            if(((ConfigurableAgentEntity)alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.EC(1).getPrefix()))
                tempAlarms.add(alarm);
        }
        return (IAlarmCondition) tempAlarms.get(index);
    }
    
    public IAlarmCondition getCPEAlarmConditionAt(int index){
        ArrayList<IAlarmCondition> tempAlarms=new ArrayList<IAlarmCondition>();
        IAlarmCondition alarm=null;
        for(int i=0;i<alarms.size();i++){
            alarm=alarms.get(i);
            if(((ConfigurableAgentEntity)alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.ECCPE(1).getPrefix()))
                tempAlarms.add(alarm);
        }
        return tempAlarms.get(index);
    }
    
    public IAlarmCondition getCPEAlarmConditionAt(EnvAlmAid aid, int index){
        ArrayList<IAlarmCondition> tempAlarms=new ArrayList<IAlarmCondition>();
        IAlarmCondition alarm=null;
        for(int i=0;i<alarms.size();i++){
            alarm=alarms.get(i);
            if(((ConfigurableAgentEntity)alarm.getEntity()).getAid().equals(aid))
                tempAlarms.add(alarm);
        }
        return (AlarmCondition) tempAlarms.get(index);
    }    
    
    public void addAlarmListListener(AlarmListListener listener)
    {
        addListener(AlarmListListener.class, listener);
    }

    public void removeAlarmListListener(AlarmListListener listener)
    {
        removeListener(AlarmListListener.class, listener);
    }

    /**
     * getListeners is read as class/listener pairs, walked from the last pair to the first, and
     * only AlarmListListener entries are notified. The flag is cleared only when a change was
     * pending.
     */
    private void manageAlarmEvents()
    {
        if(alarmsChanged)
        {
            AlarmListEvent evt = new AlarmListEvent(this);
            Object[] listeners = getListeners();
            for(int i = listeners.length - 2; i >= 0; i -= 2)
                if(listeners[i] == AlarmListListener.class)
                    ((AlarmListListener)listeners[i + 1]).alarmListChanged(evt);
            alarmsChanged = false;
        }
    }
    
    /**
     * Folds maxByNotification over all conditions, starting from null, so an empty list yields
     * getByAlarm(null). entityChanged is raised only when the resulting status object differs from
     * lastStatus.
     */
    private void changeAlarmStatus() {
        IAlarmCondition maxAlarm = null;
        for(Iterator elements = alarms.iterator(); elements.hasNext(); ) {
            IAlarmCondition alarm = (IAlarmCondition) elements.next();
            maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
        }
        AlarmStatus newStatus = AlarmStatus.getByAlarm(maxAlarm);
        if(newStatus != lastStatus) {
            entityChanged = true;  
            lastStatus = newStatus;
        }
    }
    
    /**
     * Each supported kind adds its count, and an unsupported kind adds nothing, so an NE that
     * supports neither gets an empty array.
     */
    private int calculateNumOfEnvAlarm(MetaLightNE ne){
        int numOfEnvAlarm = 0;
        if(ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CO))
            numOfEnvAlarm = getMetaLightNE().getEnvAlarmCount();
        if(ne.getProductSupport().isSupported(SupportItem.ENV_ALARM_CPE))
            numOfEnvAlarm+=ne.getCPECount();
        return numOfEnvAlarm;
    }
       
    /**
     * Cached value from changeAlarmStatus, which stays null until that method first stores a
     * status.
     */
    public AlarmStatus getAlarmStatus(){
        return lastStatus;
    }
    
    /**
     * Unlike getAlarmStatus, this is computed on every call, from the conditions whose entity aid
     * has the EC prefix.
     */
    public AlarmStatus getCOAlarmStatus(){
        AlarmCondition maxAlarm=null;
        AlarmCondition alarm=null;
        for(int i=0;i<alarms.size();i++){
            alarm=(AlarmCondition)alarms.get(i);
            if(((ConfigurableAgentEntity)alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.EC(1).getPrefix()))
                maxAlarm=AlarmCondition.maxByNotification(maxAlarm, alarm);
        }
        return AlarmStatus.getByAlarm(maxAlarm);
    }
    
    public AlarmStatus getCPEAlarmStatus(){
        AlarmCondition maxAlarm=null;
        AlarmCondition alarm=null;
        for(int i=0;i<alarms.size();i++){
            alarm=(AlarmCondition)alarms.get(i);
            if(((ConfigurableAgentEntity)alarm.getEntity()).getAid().getPrefix().equals(EnvAlmAid.ECCPE(1).getPrefix()))
                maxAlarm=AlarmCondition.maxByNotification(maxAlarm, alarm);
        }
        return AlarmStatus.getByAlarm(maxAlarm);
    }
    
    /**
     * Limited to conditions whose entity has exactly this aid.
     */
    public AlarmStatus getCPEAlarmStatus(EnvAlmAid aid){
        AlarmCondition maxAlarm=null;
        AlarmCondition alarm=null;
        for(int i=0;i<alarms.size();i++){
            alarm=(AlarmCondition)alarms.get(i);
            if(((ConfigurableAgentEntity)alarm.getEntity()).getAid().equals(aid))
                maxAlarm=AlarmCondition.maxByNotification(maxAlarm, alarm);
        }
        return AlarmStatus.getByAlarm(maxAlarm);
    }
}
