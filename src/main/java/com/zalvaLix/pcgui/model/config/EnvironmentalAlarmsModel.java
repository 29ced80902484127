/*
 * Builds the table model for one of four views of the network element's environmental alarm set,
 * chosen by the CO flag and the CPE number, where -1 means all. The constructor picks the alarm
 * entities for that view, adds itself as change listener on each non-null one and as alarm-list
 * listener on the set, and wraps them in EntityTableData. Status, alarm count and alarm lookup by
 * index each repeat the same four-way choice against the set, so they follow the scope the rows
 * were built from. destroy removes its listeners from the set and its alarms before the superclass
 * cleanup.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.EnvAlmAid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

/**
 * Model for the environmental alarms configuration screen;
 * holds the alarm entities shown in its table.
 */
public class EnvironmentalAlarmsModel extends ConfigScreenModel implements AlarmsContainer, AlarmListListener {

    public static final String AID_PROP = "Aid";
    public static final String STATE_PROP = "Assigned";
    public static final String ALMTYPE_PROP = "AlarmType";
    public static final String NOTIFICATION_PROP = "NotificationCode";
    public static final String DESC_PROP = "Description";
    
    private EntityTableData tableData;
    /**
     * A cpe of -1 is stored as isAllCPEsList; any other value is kept in cpeId and later turned
     * into an aid with EnvAlmAid.ECCPE.
     */
    private boolean isAllCPEsList = false;
    private boolean isCOList = false;
    private int cpeId = -1;
    
    public EnvironmentalAlarmsModel(MetaLightNE newMetaLightNE, boolean isCO, int cpe, VersionNetworkElement newNetworkElement){
        super(ConfigViewTypeSpecifier.ENVALAMRMS, newMetaLightNE, newNetworkElement);
        // The -1 test applies whatever isCO is, so a CO view with cpe -1 covers the whole set
        // while a CO view with any other number covers only the CO alarms.
        isAllCPEsList = cpe == -1;
        cpeId = cpe;
        isCOList = isCO;
        ConfigurableAgentEntity[] ents = null;
        // Four cases: CO with -1 takes every environmental alarm, CO with another number takes the
        // CO alarms, CPE with -1 takes all CPE alarms, and CPE with number n takes a one-element
        // array holding the alarm for EnvAlmAid.ECCPE(n).
        if (isCO){
            if (isAllCPEsList) {
                ents = ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getEnvironmentalAlarms();            
            } else {
                ents = ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCOEnvironmentalAlarm();
            }
        } else {
            if (isAllCPEsList) {
                ents =((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCPEEnvironmentalAlarm();            
            } else {
                ents = new ConfigurableAgentEntity[1];
                ents[0] = ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe));
            }
        }
        // Entries can be null, for example when the single-CPE lookup finds no alarm; such slots
        // still go to the table but get no listener.
        for (int i = 0; i < ents.length; i++){
            if (ents[i] != null) {
                ents[i].addAgentChangeListener(this);
            }
        }
        ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().addAlarmListListener(this);
        tableData = new EntityTableData(ents);
        treeLabelFormat = MessageFormatResources.EnvironmentalAlarmsModel;
    }
    
    @Override
    public void destroy(){
       // Listener removal runs only when the NE, its alarm set and its full alarm list are all
       // present; super.destroy runs in every case.
       if ((MetaLightNE)metaLightNE!= null && ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet() != null &&
        ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getEnvironmentalAlarms() != null){
           ConfigurableAgentEntity[] ents = ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getEnvironmentalAlarms();
           // Walks the full alarm list from the end, removing this model from each alarm,
           // whichever of the four views was built.
           int i = ents.length;
           while (i-- > 0){
               ents[i].removeAgentChangeListener(this);               
            }
        ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().removeAgentChangeListener(this);
        ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().removeAlarmListListener(this);
        }
        super.destroy();
    }
    
    public EntityTableData getEntityTableData(){
        return tableData;
    }

    public AlarmsContainer getAlarmsContainer(){
        return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet();
    }
    
    public boolean isAllCPEsList() {
        return isAllCPEsList;
    }    
    
    public boolean isCOList() {
        return isCOList;
    }
    
    @Override
    public void doRefreshFromNE() {
        ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().refresh();
    }

    @Override
    protected void recalculateSelfStatus() {
        // No NE or no alarm set marks the node Inaccessible; otherwise the status is converted
        // from the alarm set's status for the same scope the constructor used.
        if (getMetaLightNE() == null) {
           setSelfStatus(AgentEntityStatus.Inaccessible); 
        }
        else if (((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet() == null) {
           setSelfStatus(AgentEntityStatus.Inaccessible);  
        }
        else if(isCOList()){
            if(isAllCPEsList()) { 
                setSelfStatus(AgentEntityStatus.fromAlarmStatus(((MetaLightNE)
                    metaLightNE).getEnvironmentalAlarmSet().getAlarmStatus())); 
            } else {
                setSelfStatus(AgentEntityStatus.fromAlarmStatus(((MetaLightNE)
                    metaLightNE).getEnvironmentalAlarmSet().getCOAlarmStatus()));
            }
       } else {
            if(isAllCPEsList()) { 
                    setSelfStatus(AgentEntityStatus.fromAlarmStatus(((MetaLightNE)
                         metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmStatus())); 
            } else 
                if(((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpeId)) == null
                        || ((MetaLightNE) metaLightNE).getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpeId)).getAlarmType() == null) {                
                    // A single CPE whose alarm is missing or has no alarm type shows as Disabled
                    // instead of taking an alarm status.
                    setSelfStatus(AgentEntityStatus.Disabled);
                } else {
                setSelfStatus(AgentEntityStatus.fromAlarmStatus(((MetaLightNE)
                         metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmStatus(EnvAlmAid.ECCPE(cpeId))));   
                }      
         }
    }
    
    @Override
    public int getAlarmsCount() {
        // Returns the count for the same scope as the constructor: whole set, CO only, all CPEs,
        // or one CPE through EnvAlmAid.ECCPE(cpeId).
        if(isCOList()){
            if(isAllCPEsList()) { 
                return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getAlarmsCount();
            } else {
                return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCOAlarmsCount(); 
            }
        }  else {  
           if(isAllCPEsList()) { 
               return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmsCount();
           } else {
               return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmsCount(EnvAlmAid.ECCPE(cpeId));
           }
       }  
    }
    
    @Override
    public IAlarmCondition getAlarmConditionAt(int index) {
        // The index is resolved within the scope picked here; for a single CPE the set receives
        // both the CPE aid and the index.
        if(isCOList()){
            if(isAllCPEsList()) { 
                return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getAlarmConditionAt(index);
            } else {
                return  ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCOAlarmConditionAt(index);
            }
        }  else {  
           if(isAllCPEsList()) { 
               return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmConditionAt(index);
           } else {
               return ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().getCPEAlarmConditionAt(EnvAlmAid.ECCPE(cpeId), index);
           }
       }        
    }
    
    /**
     * Listeners are registered on the shared alarm set itself, so they are not held by this model.
     */
    @Override
    public void addAlarmListListener(AlarmListListener listener) {
        ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().addAlarmListListener(listener);
    }

    @Override
    public void removeAlarmListListener(AlarmListListener listener) {
        ((MetaLightNE)metaLightNE).getEnvironmentalAlarmSet().removeAlarmListListener(listener);
    }

    @Override
    public void alarmListChanged(AlarmListEvent evt) {
        // alarm status changed - notify listeners in the tree
        calculateNewTreeStatus();
    }
    
    @Override
    public Object[] getTitleLabelArgs(){
        // Two title arguments, in order: the node configuration, then the TID.
        return new Object[]{((MetaLightNE)metaLightNE).getSystemParams().getNodeConfig(),((MetaLightNE)metaLightNE).getTID()};
    } 
}
