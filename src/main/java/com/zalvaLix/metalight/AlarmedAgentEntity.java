/*
 * Keeps one agent entity's alarms, NA-coded standing conditions, primary state and maintenance
 * flag in step with the network element over TL1. refresh and refreshAlarms never block the Swing
 * event thread: called there, they re-queue themselves on the TL1 worker; otherwise they execute
 * RTRV and RetrieveConditions and then apply the replies on the event thread through
 * invokeAndWait. Autonomous reports change the alarm list one at a time through
 * updateAlarmsByAutonomous. Every path ends in changeAlarmStatus, which recomputes maxAlarm and
 * AlarmStatus, and in manageAlarmEvents, which pushes the list to the NE and notifies
 * AlarmListListeners. Enable and maintenance requests are queued as transaction fields and become
 * DLT, ENT/ED and RST/RMV commands in doUpdateAgent.
 */
package com.zalvaLix.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.AlarmStatus;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAlarmProvisioningSet;
import com.dalmetro.metalight.IAlarmedAgentEntity;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.AlarmsManager;
import com.dalmetro.pcgui.ExcHandler;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.RetrieveConditions;
import com.zalvaLix.mlenum.PrimaryState;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public abstract class AlarmedAgentEntity extends EnabledAgentEntity implements AlarmsContainer, IAlarmedAgentEntity {
    
    /**
     * Reflective handles used as transaction keys: maintField is passed to addSetCall and read
     * back with getTransactionFieldValue in doUpdateAgent.
     */
    protected Field maintField, sstField;
    
    /**
     * True only while the last primary state was OOS_AU; set by applyNewPST and reset by
     * clearProperties.
     */
    protected boolean isAlarmed;
    /**
     * Null after clearProperties, meaning no state is known; otherwise TRUE only when the primary
     * state is OOS_MT.
     */
    private Boolean maintenance;
    
    /**
     * Holds every condition whose notification code is not NA; NA-coded ones go to conditions, and
     * getConditionAt indexes alarms first, then conditions.
     */
    private ArrayList<IAlarmCondition> alarms;
    private ArrayList<IAlarmCondition> conditions;
    /**
     * Dirty flag set by the refresh and autonomous paths; only manageAlarmEvents clears it, and
     * only when an NE is attached.
     */
    private boolean alarmsChanged;
    /**
     * Derived from maxAlarm by changeAlarmStatus; starts as NONE until the first alarm arrives.
     */
    private AlarmStatus lastStatus;
    private IAlarmCondition maxAlarm;

    private AlarmProvisioningSet provisSet;
    
    protected PrimaryState pst;
    protected String sst;
    
    public String getSST() {
        return sst;
    }

    @Override
    public boolean isAlarmed() {
        return isAlarmed;
    }
    
    /**
     * Checks both alarms and conditions, last to first, and returns on the first match of the
     * condition type.
     */
    public boolean isAlarmed(ConditionType cond) {
        int almcount = getConditionsCount();
        for(int i=almcount; i-- > 0; ) {
            if( getConditionAt(i).getConditionType()==cond ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Boolean getMaintenance() {
        return maintenance;
    }
    
    @Override
    public boolean isMaintenance() {
        if( maintenance!=null ) {
            return maintenance;
        }
        return false;
    }
    
    /**
     * In service means enabled and not OOS_AU; a maintenance state does not count against it here.
     */
    boolean isInService() {
        return !isAlarmed && isEnabled;
    }
    
    boolean isOutOfServiceAuto() {
        return isAlarmed && isEnabled;
    }

    /**
     * Leaves maintenance unchanged; it only records a pending set keyed by maintField, which
     * doUpdateAgent sends as RMV for true or RST for false.
     */
    public void setMaintenance(boolean value) {
        addSetCall(maintField, value? Boolean.TRUE : Boolean.FALSE );
    }

    @Override
    public AlarmStatus getAlarmStatus() {
        return lastStatus;
    }

    public IAlarmCondition getMaxAlarm(){
        return maxAlarm;
    }
    
    public AlarmProvisioningSet getAlarmProvisioining() {
        return provisSet;
    }

    @Override
    public IAlarmProvisioningSet getIAlarmProvisioining() {
        return (IAlarmProvisioningSet) provisSet;
    }
    
    public ArrayList<IAlarmCondition> getAlarms() {
        return alarms;
    }

    /**
     * Fields are found by name, so renaming maintenance or sst makes every construction throw
     * InternalSoftwareException.
     */
    private void init() {
        try {
            maintField = AlarmedAgentEntity.class.getDeclaredField("maintenance");
            sstField = AlarmedAgentEntity.class.getDeclaredField("sst");
            sstField.setAccessible(true);
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One or more fields not found");
        }
    }
    
    public AlarmedAgentEntity(CAid aid, MetaLightNE ne) {
        super(aid, ne);
        // init must run before anything uses maintField or sstField, for example setMaintenance.
        init();
        alarms=new ArrayList<IAlarmCondition>();
        conditions=new ArrayList<IAlarmCondition>();
        lastStatus=AlarmStatus.NONE;
        // The entity owns provisSet and releases it in destroy.
        provisSet=new AlarmProvisioningSet(aid,ne);
    }

    @Override
    public void destroy() {
        // The null check and reset make a second destroy call skip the provisioning set.
        if( provisSet!=null ) {
            provisSet.destroy();
            provisSet = null;
        }
        super.destroy();
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, getAid());
    }

    
    @Override
    protected MetaLightCommand getUpdateCommand() {
        // No fixed update command exists; doUpdateAgent builds its commands from the transaction
        // itself.
        return null;
    }

    @Override
    protected void doUpdateAgent() {
        // Each value is null when that field is not part of the pending transaction.
        final Boolean enable_obj = (Boolean)getTransactionFieldValue(enabledField); 
        final Boolean mnt_obj = (Boolean)getTransactionFieldValue(maintField);
        
        // Counts the pending fields other than enabled and maintenance; for example enabled=true
        // plus two other fields gives length 3 and count 2, so one ENT carries both fields.
        final int count = getTransactionLength() - (enable_obj==null?0:1) - (mnt_obj==null?0:1);
        
        final boolean enter = enable_obj != null && enable_obj;
        final boolean delete = enable_obj != null && enable_obj==false;
        
        final boolean restore = mnt_obj != null && mnt_obj==false;
        final boolean remove = mnt_obj != null && mnt_obj==true;
        
        final boolean edit = count>0;

        // Deletion wins: only DLT is sent, and any other pending fields or maintenance change are
        // not sent.
        if( delete ) {
            final MetaLightCommand cmd =new MetaLightCommand(CommandVerb.DLT, getAid());
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } else {
            if( enter || edit ) {
                // For a COHSL edit (not an enter), each pending field and its value is logged at
                // debug level 2 before the ED is sent.
                if( this instanceof COHSL && !enter ) {
                    DebugUtil.println("HSL Called to ED-HSL (!) with parameters:", ne.getPair().getNetworkElement().getKey(), 2);
                    for(Iterator i=getTransaction().keySet().iterator(); i.hasNext(); ) {
                        Field f = (Field)i.next();
                        DebugUtil.println("Field: " + f.getName() + "      Value: " + getTransactionFieldValue(f), ne.getPair().getNetworkElement().getKey(), 2);
                    }
                }
                final MetaLightCommand cmd =new MetaLightCommand(enter? CommandVerb.ENT : CommandVerb.ED, getAid());
                // applyTransaction and completeTransaction act on cmd before it is converted to
                // TL1 and executed.
                applyTransaction(cmd);
                completeTransaction(cmd);
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            } 
            // Runs after ENT/ED, so a maintenance change follows any provisioning sent in the same
            // transaction.
            if( restore || remove ) {
                final MetaLightCommand cmd =new MetaLightCommand(restore? CommandVerb.RST :  CommandVerb.RMV, getAid());
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
        }
    }
    
    @Override
    public void refresh() {
        refresh(true);
    }

    public void refresh(final boolean refreshAlarms) {
        if( SwingUtilities.isEventDispatchThread() ) {
            // On the event thread the blocking TL1 calls are not made; the refresh is re-queued on
            // the TL1 worker and this call returns at once.
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refresh(refreshAlarms);
                }
            });
        } else {
            final TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
            TL1Response resp1 = null;
            // Conditions are fetched only when asked for and when RTRV returned at least one line;
            // otherwise alarmsResp stays null.
            if (refreshAlarms && response.getLines().length > 0)
            {
                final MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(getAid());
                resp1 = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());
            }
            final TL1Response alarmsResp = resp1;
                
                
                try {
                    // invokeAndWait blocks the worker until the event thread has applied the
                    // replies; any exception, including interruption, goes to ExcHandler.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            if (response.getLines().length != 0) {
                                // Only the first RTRV line is applied; entityChanged is raised
                                // only when applyProperties reports a change.
                                if (response.getLines()[0].applyProperties(AlarmedAgentEntity.this, getProperties())) {
                                    entityChanged = true;
                                }
                                updateEnabledState(true);

                                applyNewPST((PrimaryState) response.getLines()[0].getPropertyValue(Property.PST));
                                // With refreshAlarms false, the stored alarms and conditions are
                                // kept as they are.
                                if (refreshAlarms)
                                    refreshAlarms(alarmsResp);
                                manageEvents();
                            } else {
                                updateEnabledState(false);
                                clearProperties();
                                // alarmsResp is always null on this branch, because no RTRV lines
                                // means no conditions request, so both stored lists are emptied.
                                refreshAlarms(alarmsResp);                                
                                manageEvents();
                            }
                        }
                    });
                } catch (Exception exc) {
                    new ExcHandler().handle(exc);
                }

        }
    }
 
    /**
     * Same threading as refresh(boolean), but only conditions are fetched; afterwards the top
     * frame menu, if present, rechecks its availability.
     */
    public void refreshAlarms() {
        if( SwingUtilities.isEventDispatchThread() ) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refreshAlarms();
                }
            });
        } else {
            final MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(getAid());
            final TL1Response alarmsResp = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());
            
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        refreshAlarms(alarmsResp);
                        if(getNetworkElement()!=null && ((VersionNetworkElement)getNetworkElement()).getTopFrameMenu()!=null){
                            ((VersionNetworkElement)getNetworkElement()).getTopFrameMenu().checkAvailability();
                        }
                    }
                });
            } catch (Exception exc) {
                new ExcHandler().handle(exc);
            }
        }
    }


    
    @Override
    protected void clearProperties() {
        // Reset values: not alarmed and maintenance unknown; entityChanged is raised only if
        // either one actually differs.
        final boolean isAlarmed = false;
        final Boolean isMaintenance = null;
        
        if( this.isAlarmed!=isAlarmed || maintenance!=isMaintenance ) {
            entityChanged = true;
            this.isAlarmed = isAlarmed;
            maintenance = isMaintenance;
        }
        super.clearProperties();
    }
    
    /**
     * Applies one autonomous REPT line, parsed with the REPT property set rather than the retrieve
     * property set.
     */
    void updateAlarmsByAutonomous(TL1Autonomous message) {
        IAlarmCondition newAlarm = new AlarmCondition(this);		
        message.getLine().applyProperties(newAlarm, ((AlarmCondition)newAlarm).getPropertiesREPT());
        if( newAlarm.getNotificationCode()!=NotificationCode.CL )  {        // Any other code besides "CL"
            // When the list is non-empty, the last stored alarm with the same trimmed,
            // case-insensitive condition type and the same service effect is replaced, so a
            // repeated report does not add a duplicate.
            if (alarms.contains(newAlarm) || !alarms.isEmpty()) {
                IAlarmCondition newestAlarm = null;
                Iterator iter = alarms.iterator();
                while( iter.hasNext() ) {
                    IAlarmCondition removeCandidate = (IAlarmCondition)iter.next();
                    if( removeCandidate.getConditionTypeString().trim().equalsIgnoreCase(newAlarm.getConditionTypeString()) &&
                        removeCandidate.getServiceEffect() == newAlarm.getServiceEffect() ) {
                    	newestAlarm = removeCandidate;
                    }
                }
                if( newestAlarm!=null ) {
                	alarms.remove(newestAlarm);
                }
            }
            alarms.add(newAlarm);
            alarmsChanged = true;
        } else {
            // For CL, the event list is updated with the clearing message, then among matching
            // alarms the one with the earliest date is removed from the list and from
            // AlarmsManager; with stored dates 10:00 and 10:05, the 10:00 entry goes.
            alarmsChanged = true;

            getMetaLightNE().maintainEventList(newAlarm);

            IAlarmCondition newestAlarm = null;
            Iterator iter = alarms.iterator();
            while( iter.hasNext() ) {
                IAlarmCondition removeCandidate = (IAlarmCondition)iter.next();
                if( removeCandidate.getConditionTypeString().trim().equalsIgnoreCase(newAlarm.getConditionTypeString()) &&
                    removeCandidate.getServiceEffect() == newAlarm.getServiceEffect() ) {
                    if( newestAlarm==null || newestAlarm.getDate().after(removeCandidate.getDate()) ) {
                        newestAlarm = removeCandidate;
                    }
                }
            }
            if( newestAlarm!=null ) {
                alarms.remove(newestAlarm);
                AlarmsManager.getInstance().removeAlarm(getNEKey(), newestAlarm);
                alarmsChanged = true;
            }
        }
        // Both branches set alarmsChanged, so each message re-evaluates status, entity events and
        // alarm events.
        if( alarmsChanged ) {
            changeAlarmStatus();
            manageEvents();
            manageAlarmEvents();
        }
    }

 
    /**
     * Lines are walked last to first; NA codes become conditions and all other codes become
     * alarms, while a null response passes null for both, which empties the stored lists.
     */
    void refreshAlarms(TL1Response response) {
        List<IAlarmCondition> newAlarms = new ArrayList<IAlarmCondition>();
        List<IAlarmCondition> newConditions = new ArrayList<IAlarmCondition>();
        if( response!=null ) {
            for(int i= response.getLines().length; i-- > 0; ) {
                IAlarmCondition newAlarm = new AlarmCondition(this);
                response.getLines()[i].applyProperties(newAlarm, newAlarm.getProperties());
                if( newAlarm.getNotificationCode()==NotificationCode.NA ) {     // "NA"
                    newConditions.add(newAlarm);
                } else {                                                        // All other codes
                    newAlarms.add(newAlarm);
                }
            }
            refreshAlarms(newAlarms, newConditions);
        } else {
            refreshAlarms((List<IAlarmCondition>)null, (List<IAlarmCondition>)null);
        }
    }
    
    /**
     * Performs the same NA split for conditions already parsed by AlarmedEntitySet; a null list
     * clears both stored lists, and the reversed walk does not matter because the comparison uses
     * contains.
     */
    void refreshAlarms(List<IAlarmCondition> newAlarms) {
        ArrayList<IAlarmCondition> alarms = null, conditions = null;
        if( newAlarms!=null ) {
            alarms = new ArrayList<IAlarmCondition>();
            conditions = new ArrayList<IAlarmCondition>();
            for(int i=newAlarms.size(); i-- > 0; ) {
                final IAlarmCondition cond = newAlarms.get(i);
                if( cond.getNotificationCode()==NotificationCode.NA ) {
                    conditions.add(cond);
                } else {
                alarms.add(cond);
            }
        }
        }
        refreshAlarms(alarms, conditions);
    }
    
    /**
     * Replaces the stored lists and flags a change when any element is missing on either side,
     * using contains; for example stored {A,B} and new {A} finds B missing in the second loop.
     */
    private void refreshAlarms(List<IAlarmCondition> newAlarms, List<IAlarmCondition> newConditions) {
        if( newAlarms != null ) {
            for(int i=0; i < newAlarms.size(); i++ ) {
                IAlarmCondition alarm = newAlarms.get(i);
                if( !alarms.contains(alarm) ) {
                    alarmsChanged=true;
                    break;
                }
            }
            if( !alarmsChanged ) {
                for(int i=0; i < alarms.size(); i++ ) {
                    IAlarmCondition alarm = alarms.get(i);
                    if( !newAlarms.contains(alarm) ) {
                        alarmsChanged=true;
                        break;
                    }
                }
            }
            alarms.clear();
            alarms.addAll(newAlarms);
        } else if( alarms.size()!=0 ) {
            alarms.clear();
            alarmsChanged = true;
        }

        if( newConditions == null ) {
            if( conditions.size() != 0 ) {
                conditions.clear();
                alarmsChanged = true;
            }
        } else {
            // The conditions are compared only while nothing has changed yet; either way the
            // stored conditions are replaced below.
            if( !alarmsChanged ) {
                for( int i=0; i < newConditions.size(); i++ ) {
                    IAlarmCondition alarm = newConditions.get(i);
                    if( !conditions.contains(alarm) ) {
                        conditions.add(alarm);
                        alarmsChanged = true;
                    }
                }
            }
            if( !alarmsChanged ) {
                for(int i=0; i < conditions.size(); i++ ) {
                    IAlarmCondition alarm = conditions.get(i);
                    if( !newConditions.contains(alarm) ) {
                        alarmsChanged=true;
                    }
                }
            }
            conditions.clear();
            conditions.addAll(newConditions);
        }
        // Entity-level events are not fired here; refresh calls manageEvents itself after this
        // returns.
        if( alarmsChanged ) {
            changeAlarmStatus();
            manageAlarmEvents();
        }
    }
    
    
    /**
     * Only alarms, not conditions, are folded through maxByNotification; an empty list passes null
     * to AlarmStatus.getByAlarm.
     */
    private void changeAlarmStatus() {
        IAlarmCondition maxAlarm = null;
        Iterator elements = alarms.iterator();
        while( elements.hasNext() ) {
            IAlarmCondition alarm = (IAlarmCondition)elements.next();
            maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
        }
        AlarmStatus newStatus = AlarmStatus.getByAlarm(maxAlarm);
        // maxAlarm is compared by identity, so a new but equal alarm object still marks the entity
        // changed.
        if( newStatus != lastStatus ||
            maxAlarm != this.maxAlarm ) {
            entityChanged = true;
            lastStatus = newStatus;
            this.maxAlarm = maxAlarm;
        }
    }
    
    /**
     * Without an NE the dirty flag stays set, so a later call that has an NE still sends the
     * update.
     */
    private void manageAlarmEvents() {
        if( alarmsChanged && getMetaLightNE()!=null ) {
            getMetaLightNE().maintainAlarmsList(alarms, this);
            
            final AlarmListEvent evt = new AlarmListEvent(this);
            final Object[] listeners = getListeners();
            // The listener array holds class/listener pairs, walked from the end in steps of two
            // and matched on AlarmListListener.class.
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == AlarmListListener.class ) {
                    ((AlarmListListener) listeners[i + 1]).alarmListChanged(evt);
                }
            }
            alarmsChanged = false;
        }
    }
    
    public PrimaryState getPrimaryState() {
        return pst;
    }
    
    /**
     * For example, OOS_AU gives alarmed with maintenance FALSE, OOS_MT gives not alarmed with
     * maintenance TRUE, and any other state gives both false; a null maintenance always counts as
     * a change.
     */
    protected void applyNewPST(PrimaryState pst) {
        this.pst = pst;
        final boolean isAlarmed = pst==PrimaryState.OOS_AU;
        final Boolean isMaintenance = pst==PrimaryState.OOS_MT ? Boolean.TRUE : Boolean.FALSE;
        if( isAlarmed != this.isAlarmed || isMaintenance != maintenance ) {
            entityChanged = true;
            this.isAlarmed = isAlarmed;
            maintenance = isMaintenance;
        }
    }
    
    @Override
    public String toString() {
        // Lists alarms only, one tab-indented line each; NA conditions are left out.
        StringBuffer ret = new StringBuffer();
        for( int i=0; i<getAlarmsCount(); i++ ) {
            ret.append("\t").append( getAlarmConditionAt(i)).append("\n");
        }
        return ret.toString();
    }
    
    @Override
    public int getAlarmsCount() {
        return alarms.size();
    }
    
    @Override
    public IAlarmCondition getAlarmConditionAt(int index) {
        return alarms.get(index);
    }
    
    @Override
    public void addAlarmListListener(AlarmListListener listener) {
        addListener(AlarmListListener.class, listener);
    }
    
    @Override
    public void removeAlarmListListener(AlarmListListener listener) {
        removeListener(AlarmListListener.class, listener);
    }

    @Override
    public int getConditionsCount() {
        return alarms.size() + conditions.size();
    }

    /**
     * With 2 alarms and 3 conditions, index 3 maps to conditions.get(1), and any index of 5 or
     * more returns null.
     */
    @Override
    public IAlarmCondition getConditionAt(int index) {
        if( index < alarms.size() ) {
            return alarms.get(index);
        }
        index -= alarms.size();
        if( index < conditions.size() ) {
            return conditions.get(index);
        }
        return null;
    }
    
    /**
     * Splits sst at '&' and maps each token to an enum of getSSTClass; a null sst gives an empty
     * set, and repeated tokens collapse.
     */
    public Set getSSTSet() {
        HashSet ret = new HashSet();
        if( sst!=null ) {
            StringTokenizer tok = new StringTokenizer(sst, "&");
            while( tok.hasMoreTokens() ) {
                ret.add(StringEnumeration.getByValue(tok.nextToken(), getSSTClass()));
            }
        }
        return ret;
    }
    
    protected abstract Class<?> getSSTClass();

    /**
     * Looks only at alarms, unlike isAlarmed(ConditionType), which also scans the NA conditions.
     */
    public boolean isContainsAlarm(ConditionType type){
        for( int i=0; i<getAlarmsCount(); i++ ) {
            final IAlarmCondition cond = getAlarmConditionAt(i);
            if(cond.getConditionType().equals(type) ||
                    cond.getConditionType().equals(type)){
                    return true;
            }
        }
        return false;
    }
}
