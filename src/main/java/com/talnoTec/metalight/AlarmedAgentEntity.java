/*
 * Keeps the alarm, condition and service-state picture of one agent entity and turns its pending
 * transaction fields into TL1 commands. Refresh methods send TL1 retrievals from the network
 * element's TL1 worker and then apply the results on the Swing event thread through invokeAndWait.
 * Retrieved or reported entries are split into alarms (notification code other than NA) and
 * conditions (code NA). Any difference sets alarmsChanged, which leads to changeAlarmStatus
 * recomputing the top alarm and status, and then to manageAlarmEvents publishing the change and
 * clearing the flag. setAlarmsAttributes applies maintenance and alarm-provisioning edits across a
 * batch of entities and then refreshes them.
 */
package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IAlarmProvisioningSet;
import com.dalmetro.metalight.IAlarmedAgentEntity;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.AlarmsManager;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.ParseUtil;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.RetrieveConditions;
import com.talnoTec.formatter.properties.FaultProperty;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.util.DebugUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * Subclasses supply, through getSSTClass, the enumeration used to parse the secondary state
 * string.
 */
public abstract class AlarmedAgentEntity extends EnabledAgentEntity implements
        AlarmsContainer, IAlarmedAgentEntity {

    /**
     * Transaction key for the pending maintenance change; doUpdateAgent and setAlarmsAttributes
     * read it to choose between RST (false) and RMV (true).
     */
    protected static final String maintField = "maintenance";
    protected static final String sstField = "sst";

    /**
     * True only when the last applied primary state was OOS_AU; clearProperties resets it to
     * false.
     */
    protected boolean isAlarmed;
    /**
     * Three-valued: null after clearProperties, TRUE when the primary state is OOS_MT, FALSE for
     * any other applied state.
     */
    private Boolean maintenance;

    /**
     * Entries whose notification code is not NA; getConditionAt indexes these before the entries
     * in conditions.
     */
    private ArrayList<IAlarmCondition> alarms;
    /**
     * Entries whose notification code is NA, kept apart from alarms so that they never affect
     * maxAlarm or lastStatus.
     */
    private ArrayList<IAlarmCondition> conditions;

    /**
     * Set whenever either list differs from what was last published; only manageAlarmEvents clears
     * it, and only after it has notified.
     */
    private boolean alarmsChanged;
    /**
     * Starts as NONE and is recomputed from maxAlarm by changeAlarmStatus.
     */
    private com.dalmetro.metalight.AlarmStatus lastStatus;
    private IAlarmCondition maxAlarm;
    private AlarmProvisioningSet provisSet;

    protected PrimaryState pst;

    /**
     * Secondary state as '&'-separated tokens, decoded by getSSTSet.
     */
    protected String sst;

    public void setSst(String sst) {
		this.sst = sst;
	}

    /**
     * Create a Providing Agent.
     * 
     * @param aid Address of providing Agent.
     * @param ne NetworkElement to which this Agent belongs.
     */
    public AlarmedAgentEntity(CAid aid, MetaLightNE ne) {
        super(aid, ne);
        // Both lists start empty and are never replaced, so the count and index methods work
        // before the first refresh and after destroy.
        alarms = new ArrayList<IAlarmCondition>();
        conditions = new ArrayList<IAlarmCondition>();
        this.lastStatus = com.dalmetro.metalight.AlarmStatus.NONE;
        provisSet = new AlarmProvisioningSet(aid, ne);
    }

    /* (non-Javadoc)
     * @see com.talnoTec.metalight.EnabledAgentEntity#destroy()
     */
    public void destroy() {
        // not to allow to use a destroyed entity
        if (provisSet!=null) {
            // After destroy both provisioning getters return null; the alarm lists are only
            // emptied.
            provisSet.destroy();
            provisSet = null;    
        }
        
        if (alarms!=null)
            alarms.clear();
        if ( conditions!=null){
            conditions.clear();
        }
        
        super.destroy();
    }
    
    public String getSST(){
        return sst;
    }

    /**
     * Get current Alarm state of this Component.
     * 
     * @return true if component is Alarmed.
     */
    public boolean isAlarmed() {
        return isAlarmed;
    }

    public boolean isAlarmed(ConditionType cond){
        int almcount = getConditionsCount();
        // Counts down from the combined count to 0, so alarms and conditions are both searched.
        for (int i = almcount; i --> 0;) {
            if (getConditionAt(i).getConditionType() == cond){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Get current MAINTENANCE state of this Component.
     * 
     * @return true if !IS && maintenance.
     */
    public Boolean getMaintenance() {
        return maintenance;
    }

    /* (non-Javadoc)
     *
     * @see com.dalmetro.metalight.IAlarmedAgentEntity#isMaintenance()
     */
    public boolean isMaintenance() {
        // An unknown (null) maintenance state is reported as not in maintenance.
        if (maintenance!=null)
            return maintenance;
        else return false;
    }
    
    boolean isInService() {
        return !isAlarmed && isEnabled;
    }
    
    boolean isOutOfServiceAuto() {
        return isAlarmed && isEnabled;
    }

    /**
     * Set Maintenance state of this Component.
     */
    public void setMaintenance(boolean value) {
        maintenance = value;
        // Records the value both locally and as a pending transaction field; doUpdateAgent later
        // sends RMV for true and RST for false.
        addSetCall(maintField, maintenance?Boolean.TRUE:Boolean.FALSE);
    }

    public com.dalmetro.metalight.AlarmStatus getAlarmStatus() {
        return this.lastStatus;
    }

    public IAlarmCondition getMaxAlarm() {
        return maxAlarm;
    }

    public AlarmProvisioningSet getAlarmProvisioining() {
        return provisSet;
    }

    /* (non-Javadoc)
     *
     * @see com.dalmetro.metalight.IAlarmedAgentEntity#getIAlarmProvisioining()
     */
    public IAlarmProvisioningSet getIAlarmProvisioining() {
        return provisSet;
    }

    public ArrayList<IAlarmCondition> getAlarms() {
        return alarms;
    }

    protected MetaLightCommand getRefreshCommand() {
        // Default retrieval by this entity's aid; refresh applies the first response line to the
        // properties.
        return new MetaLightCommand(CommandVerb.RTRV, getAid());
    }
    
    protected MetaLightCommand getUpdateCommand() {
        // Yields null here, so doUpdateAgent depends on an override whenever the aid is null or
        // uses a second aid.
        return null;
    }

    protected void doUpdateAgent() {
        // Each flag is null when that field is absent from the pending transaction.
        Boolean enable_obj = ((Boolean)getTransactionFieldValue("isEnabled"));
        Boolean mnt_obj = ((Boolean)getTransactionFieldValue(maintField));

        // count is the number of other pending fields, which are sent as an edit. Example: a
        // transaction holding isEnabled=true, maintenance=false and one other field gives count 1,
        // enter and restore, so ENT is sent and then RST.
        int count = getTransactionLength() -
                (enable_obj==null?0:1) - (mnt_obj==null?0:1);
        boolean enter = (enable_obj!=null && enable_obj);
        boolean delete = (enable_obj!=null && !enable_obj);
        boolean restore = mnt_obj!=null && !mnt_obj;
        boolean remove = mnt_obj!=null && mnt_obj;
        boolean edit = (count > 0);
        
        // Disabling wins: only DLT is sent, and other pending fields and maintenance are not sent.
        if (delete) {
            MetaLightCommand cmd = new MetaLightCommand(
                    CommandVerb.DLT, getAid());
            
            // The command is mirrored to the HSL peer once, and the flag is then cleared so later
            // commands are not mirrored.
            if (getMetaLightNE().isHSLPeer()){
                getMetaLightNE().updateAgentHSLPeer(cmd);
                getMetaLightNE().setIsHSLPeer(false);
            }

            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } else {
            if (enter||edit) {
            	// Transaction keys may be field-name strings or Field objects; a name is looked up
            	// on the runtime class first and then on each superclass in turn.
            	if( this instanceof COHSL && !enter ) {
            		DebugUtil.println("HSL Called to ED-HSL (!) with parameters:", ne.getPair().getNetworkElement().getKey(), 2);
            		Iterator<Object> i = this.getTransaction().keySet().iterator();
            		while(i.hasNext()) {
            			Field field = null;
            			Object obj = i.next();
            			if(obj instanceof String) {
							try{
								field = getClass().getDeclaredField(obj.toString());
								field.setAccessible(true);
							}catch(SecurityException e){ 
								e.printStackTrace();
							} catch (NoSuchFieldException e) {
								// Search through each superclass (also with non declared member)
								try{
									Class<?> superclass = getClass().getSuperclass();
									boolean notFound  = true;
									while(superclass != null && notFound){
										// getDeclaredField also finds non-public fields, but it
										// only checks the class itself, so the loop climbs the
										// hierarchy until a match is found or the hierarchy ends.
										try{field=superclass.getDeclaredField(obj.toString());}
										catch(NoSuchFieldException notDeclared){};
										if(field!=null){
											notFound = false;
											field.setAccessible(true);
										}else
											superclass = superclass.getSuperclass();
									}
								}catch(SecurityException ex){e.printStackTrace();}
							}
            			}else
            				field = (Field)obj;
            		}
            	}
                // Uses ENT for enabling or ED for an edit when an aid exists; entities that use a
                // second aid or have no aid fall back to getUpdateCommand.
                MetaLightCommand cmd = getUpdateCommand();
                if (getAid() != null) {
                    cmd = new MetaLightCommand(enter?CommandVerb.ENT:CommandVerb.ED,
                                                getAid());
                    if( getAid().isUseSecondAid() )
                        cmd = getUpdateCommand();
                }
                // The pending values are written into the command before the transaction is
                // completed and before any copy goes to the HSL peer, so the peer gets the same
                // parameters.
                applyTransaction(cmd);
                completeTransaction(cmd);
                
                if (getMetaLightNE().isHSLPeer()){
                    getMetaLightNE().updateAgentHSLPeer(cmd);
                    getMetaLightNE().setIsHSLPeer(false);
                }           	
                
                
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
            // Checked independently of enter/edit, so one call can send an ENT or ED followed by
            // an RST or RMV.
            if (restore||remove) {
                MetaLightCommand cmd = null;
                if( getAid().isUseSecondAid() ) {
                    // With a second aid the command keeps this aid but takes the second aid's
                    // type.
                    cmd = new MetaLightCommand( restore?
                            CommandVerb.RST:CommandVerb.RMV);
                    cmd.setAID(getAid());
                    cmd.setAIDType( getAid().getSecondAidType() );
                } else {
                    cmd = new MetaLightCommand( restore?
                        CommandVerb.RST:CommandVerb.RMV,
                        getAid());
                }
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
        }
    }

    public void refresh() {
        // Also retrieves the alarm list.
        refresh(true);
    }

    public void refresh(final boolean refreshAlarms) {
        // TL1 calls block, so a call from the event thread is requeued on the TL1 worker and
        // returns at once.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().
            		getTL1Worker().invokeLater(new Runnable() {
                        public void run() {
                            refresh(refreshAlarms);
                        }
                    });
            return;
        }

        // Runs on the worker thread; any failure here reaches the caller, not the ExcHandler
        // below.
        final TL1Response response = 
            getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command() );

        MetaLightCommand retrieveAlarmsCommand;
        TL1Response retrievedResp = null;
        // No alarm retrieval without an aid; with year support a variant of the retrieval is used
        // that carries the year.
        if( refreshAlarms && getAid() != null ) {
            retrieveAlarmsCommand = new RetrieveConditions(getAid());
            if (getMetaLightNE().getProductSupport().isSupportYearInAlarms())
                retrieveAlarmsCommand = new RetrieveConditions(getAid(),true);
            retrievedResp =
                getMetaLightNE().getInterface().executeCommand(
                     retrieveAlarmsCommand.createTL1Command());
        }
        final TL1Response alarmsResp = retrievedResp;
        try {
			// Blocks the worker until the event thread has applied the results, so updates arrive
			// in request order.
			SwingUtilities.invokeAndWait(new Runnable()
			    {
			        public void run() {
			            // A non-empty reply means the entity exists: the first line supplies the
			            // properties and primary state, and the alarms are refreshed only when
			            // requested.
			            if (response.getLines().length != 0) {
			                if (response.getLines()[0].applyProperties(
			                        AlarmedAgentEntity.this, getProperties())) {
			                    entityChanged = true;
			                }
			                    updateEnabledState(true);
			                    applyNewPST((PrimaryState)response.getLines()[0].getPropertyValue(Property.PST_VER));
			                    if (refreshAlarms)
			                    	refreshAlarms(alarmsResp);
			                    entityChanged = true;
			                    manageEvents();
			            } else {
			                entityChanged = true;
			                updateEnabledState(false);
			                clearProperties();
			                refreshAlarms(alarmsResp);
			                manageEvents();
			            }
			        }
			    });
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
    }

    /**
     * Retrieve and handle only current Alarms of this Agent Entity.
     */
    public void refreshAlarms() {
        // Same event-thread handoff as refresh, so the blocking retrieval never runs on the event
        // thread.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().
            	getTL1Worker().invokeLater(new Runnable() {
                        public void run() {
                            refreshAlarms();
                        }
                    });
            return;
        }

        // Final copy so that the anonymous Runnable can capture the response.
        final TL1Response alarmsResp;
        MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(getAid());
        if (getMetaLightNE().getProductSupport().isSupportYearInAlarms())
            retrieveAlarmsCommand = new RetrieveConditions(getAid(),true);
        
        TL1Response alarmsRespons = null;
		// If the retrieve fails, the alarms and conditions are left as they are.
		try {
			alarmsRespons = 
			    getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
        alarmsResp = alarmsRespons;

        try {
	        
	        SwingUtilities.invokeAndWait(new Runnable() {
	            public void run() {

	            	refreshAlarms(alarmsResp);
	                // After the alarms of this entity are refreshed, check whether
	                // active conditions remain in the network element, which
	                // determines whether the network element is shown red or green.
	                if (getNetworkElement() != null && ((VersionNetworkElement)getNetworkElement()).getTopFrameMenu() != null) {
	                	((VersionNetworkElement)getNetworkElement()).getTopFrameMenu().checkAvailability();	
	                }
	                
	            }
	        });
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
    }


    protected void clearProperties() {
        boolean isAlarmed = false;
        Boolean isMaintenance = null;
        // maintenance is compared by reference with null, so any known maintenance value counts as
        // a change.
        if (this.isAlarmed != isAlarmed
                || maintenance != isMaintenance) {
            entityChanged = true;
            this.isAlarmed = isAlarmed;
            maintenance = isMaintenance;
        }
        super.clearProperties(this);
    }

    void updateAlarmsByAutonomous(TL1Autonomous message) {
            // Autonomous reports use the REPT property mapping rather than the one used for
            // retrieved lines.
            IAlarmCondition newAlarm = new AlarmCondition(this);
            message.getLine().applyProperties(
                    newAlarm, ((AlarmCondition)newAlarm).getPropertiesREPT());
            if (getMetaLightNE().getProductSupport().isSupportYearInAlarms()){
                    // The report's own year is attached only when the product supports years in
                    // alarms.
                    int year = message.getYear();
                    newAlarm.setYearDate(year);
            }
            if (newAlarm.getNotificationCode() != NotificationCode.CL){
            	// Handling alarms that show in the window.
                if( !alarms.contains(newAlarm) && alarms.isEmpty() ) {
                    alarms.add(newAlarm);
                    alarmsChanged = true;
                } else{
                    IAlarmCondition oldAlarm = null;
                    Iterator<IAlarmCondition> iter = alarms.iterator();
                    while (iter.hasNext()) {
                        IAlarmCondition removeCandidate = iter.next();
                        if ( removeCandidate.getConditionTypeString()!= null && 
                             removeCandidate.getConditionTypeString().trim().equalsIgnoreCase(newAlarm.getConditionTypeString()) &&
                             removeCandidate.getServiceEffect() == newAlarm.getServiceEffect()) {
                            oldAlarm = removeCandidate;
                        }
                    }
                    if ( oldAlarm != null) {
                        alarms.remove(oldAlarm);
                    }
                    alarms.add(newAlarm);
                    alarmsChanged = true;
                }
            	
            }else{
            	// here we handle alarms that removed from the display window.
            	// need to remove the oldest matching alarm.
                alarmsChanged = true;
            	//handling event.  
            	getMetaLightNE().maintainEventList(newAlarm);
                // Clearing report (CL): the list is marked changed even when nothing matches, and
                // the event list is updated first.
                IAlarmCondition oldAlarm = null;
                Iterator<IAlarmCondition> iter = alarms.iterator();
                while (iter.hasNext()) {
                    IAlarmCondition removeCandidate = iter.next();
                    if ( removeCandidate.getConditionTypeString()!= null &&
                    		removeCandidate.getConditionTypeString().trim().equalsIgnoreCase(newAlarm.getConditionTypeString()) && 
                    		removeCandidate.getServiceEffect() == newAlarm.getServiceEffect()) {
                       // Of several matching entries, the one with the earliest date is removed.
                       if( oldAlarm == null ){
                            oldAlarm = removeCandidate;
                       }else{
                    	   Date oldDate = oldAlarm.getDate();
                    	   Date removeCand = removeCandidate.getDate();
                    	   Calendar calOld = Calendar.getInstance();
                    	   Calendar calRemoveCand = Calendar.getInstance();
                    	   calOld.setTime(oldDate);
                    	   // Both years are forced to 1970, so only month, day and time are
                    	   // compared. Example: entries dated 31 Dec and 2 Jan lead to removal of
                    	   // the 2 Jan entry.
                    	   calOld.set(Calendar.YEAR, 1970);
                    	   calRemoveCand.setTime(removeCand);
                    	   calRemoveCand.set(Calendar.YEAR, 1970);
                    		   if(calOld.getTime().after(calRemoveCand.getTime())){
                    		   oldAlarm = removeCandidate;
                    	   }
                       }
                    }
                }
                if( oldAlarm!=null ) {
                    alarms.remove(oldAlarm);
                    // The cleared alarm is also dropped from the global alarms manager; raised
                    // alarms are not added to it here.
                    AlarmsManager.getInstance().removeAlarm(getNEKey(), oldAlarm);
                    alarmsChanged = true;
                }
            }

        // Unlike the retrieval path, this one also calls manageEvents.
        if (alarmsChanged) {
            changeAlarmStatus();
            manageEvents();
            manageAlarmEvents();
            
        }
    }

    void refreshAlarms(TL1Response response) {
    	// Passes the current alarmsChanged as the force flag, so a change not yet published is
    	// published on this refresh.
    	refreshAlarms(response,alarmsChanged);
    }
    
    /**
     * Fill the list of Alarms from the corresponding RTRV-ALM TL1Responce.
     * 
     * @param response RTRV-ALM TL1Responce.
     * @param needChangeAlarm a flag declaring that these alarms must be 
     *                        handled even if they are equals to current alarms.
     */
    void refreshAlarms(TL1Response response, boolean needChangeAlarm) {
        List<IAlarmCondition> newAlarms = new ArrayList<IAlarmCondition>();
        List<IAlarmCondition> newConditions = new ArrayList<IAlarmCondition>();
        if (response != null) {
            // Lines are read from last to first, so both lists hold entries in reverse response
            // order.
            for (int i = response.getLines().length; i --> 0;) {
                IAlarmCondition newAlarm = new AlarmCondition(this);
                response.getLines()[i].applyProperties(newAlarm, newAlarm.getProperties());
                if (newAlarm.getNotificationCode() == NotificationCode.NA)
                    newConditions.add(newAlarm);
                else
                newAlarms.add(newAlarm);
            }
            
            refreshAlarms(newAlarms, newConditions, needChangeAlarm); 
        
        } else {
    		// A null response clears both lists and counts as a change if they held anything.
    		refreshAlarms(null, null, needChangeAlarm);
    	}
    }

    /**
     * Fill the list of Alarms from the parameter.
     * 
     * @param newAlarms List of new Alarms.
     */
    void refreshAlarms(List<IAlarmCondition> newAlarms) {
        // The locals shadow the fields; a null input keeps both null, which empties the stored
        // lists.
        ArrayList<IAlarmCondition> alarms = null;
        ArrayList<IAlarmCondition> conditions = null;
        if (newAlarms != null) {
            alarms = new ArrayList<IAlarmCondition>();
            conditions = new ArrayList<IAlarmCondition>();
            for (int i = newAlarms.size(); i --> 0;) {
                IAlarmCondition cond = newAlarms.get(i);
                if (cond.getNotificationCode() == NotificationCode.NA)
                    conditions.add(cond);
                else
                alarms.add(cond);
            }
        }
        refreshAlarms(alarms, conditions);
    }

    /**
     * Handle new Lists of Alarms by it.
     * 
     * @param newAlarms List of new Alarms.
     * @param newConditions List of new Conditions.
     */
    private void refreshAlarms(List<IAlarmCondition> newAlarms, 
                                List<IAlarmCondition> newConditions) {
    	// Publishes only when something differs.
    	refreshAlarms(newAlarms,newConditions,false);
    }

    private void refreshAlarms(List<IAlarmCondition> newAlarms, 
            List<IAlarmCondition> newConditions, boolean needChangeAlarm) {
    	if (newAlarms != null) {
    		// Equality relies on IAlarmCondition.equals; a change is noticed if any new entry is
    		// absent from the old list or any old entry is absent from the new list.
    		for (int i = 0; i < newAlarms.size(); i++) {
                IAlarmCondition alarm = newAlarms.get(i);
                if (!alarms.contains(alarm)){
                    alarmsChanged = true;
                    break;
                }
            }

            if (!alarmsChanged) {
                for (int i = 0; i < alarms.size(); i++) {
                    IAlarmCondition alarm = alarms.get(i);
                    if (!newAlarms.contains(alarm)){
                        alarmsChanged = true;
                        break;
                    }
                }

            }

            // The stored list always becomes an exact copy of the new one, even when nothing
            // differs.
            alarms.clear();
            alarms.addAll(newAlarms);
        } else {
            if (alarms.size() != 0) {
                alarms.clear();
                alarmsChanged = true;
            }
        }

        if (newConditions == null) {
            if (conditions.size() != 0) {
                conditions.clear();
                alarmsChanged = true;
            }
        } else {
            // The comparison is skipped once a change is known, since the list is then replaced
            // anyway.
            if (!alarmsChanged) {
                for (int i = 0; i < newConditions.size(); i++) {
                    IAlarmCondition alarm = newConditions.get(i);
                    if (!conditions.contains(alarm)){
                        conditions.add(alarm);
                        alarmsChanged = true;
                    }
                }
            }

            if (!alarmsChanged) {
                for (int i = 0; i < conditions.size(); i++) {
                    IAlarmCondition alarm = conditions.get(i);
                    if (!newConditions.contains(alarm)){
                        alarmsChanged = true;
                    }
                }
            }
            // conditions ends as an exact copy of newConditions, whatever was added in the loops
            // above.
            conditions.clear();
            conditions.addAll(newConditions);
        }

        // Recomputes status and notifies when the lists differ or the caller forces it.
        if( alarmsChanged || needChangeAlarm ){
            changeAlarmStatus();

            manageAlarmEvents();
        }
    }

    private void changeAlarmStatus() {
        // Folds maxByNotification over the alarms, starting from null; with no alarms, getByAlarm
        // receives null. Conditions are never considered.
        IAlarmCondition maxAlarm = null;
        Iterator<IAlarmCondition> elements = alarms.iterator();
        while (elements.hasNext()) {
            IAlarmCondition alarm = elements.next();
            maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
        }
        com.dalmetro.metalight.AlarmStatus newStatus = com.dalmetro.metalight.AlarmStatus.getByAlarm(maxAlarm);
        // maxAlarm is compared by reference, so an equal but newly built top alarm still marks the
        // entity changed.
        if (newStatus != lastStatus || maxAlarm != this.maxAlarm) {
            entityChanged = true;
            lastStatus = newStatus;
            this.maxAlarm = maxAlarm;
        }
    }

    protected void manageAlarmEvents() {
        // Without a network element nothing is published and the flag stays set for the next call.
        if (alarmsChanged && getMetaLightNE()!=null) {
            getMetaLightNE().maintainAlarmsList(alarms,this);
            
            AlarmListEvent evt = new AlarmListEvent(this);
            Object listeners[] = getListeners();
            // The listener array holds class/listener pairs, so the loop steps by two from the
            // last pair and calls only AlarmListListener entries.
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == AlarmListListener.class) {
                    ((AlarmListListener) listeners[i + 1]).alarmListChanged(evt);
                }
            }
            alarmsChanged = false;
        }
    }

    public PrimaryState getPrimaryState() {
        return pst;
    }

    protected void applyNewPST(PrimaryState pst) {
        // The new state is stored even when it is null.
        if (this.pst != pst) {
            entityChanged = true;
        }
        this.pst = pst;

        // Derives both flags from the primary state. Example: OOS_MT gives isAlarmed false and
        // maintenance TRUE; OOS_AU gives isAlarmed true and maintenance FALSE.
        boolean isAlarmed = pst == PrimaryState.OOS_AU;
        Boolean isMaintenance = pst == PrimaryState.OOS_MT?Boolean.TRUE:Boolean.FALSE;

        if (this.isAlarmed != isAlarmed
                || !isMaintenance.equals(maintenance)) {
            entityChanged = true;
            this.isAlarmed = isAlarmed;
            maintenance = isMaintenance;
        }
    }

    public String toString() {
        StringBuffer ret = new StringBuffer();
        // One tab-indented line per alarm; conditions are not listed.
        for (int i = 0; i < getAlarmsCount(); i++) {
            ret.append("\t").append(getAlarmConditionAt(i)).append("\n");
        }
        return ret.toString();
    }

    /* (non-Javadoc)
     * @see com.dalmetro.metalight.AlarmsContainer#getAlarmsCount()
     */
    public int getAlarmsCount() {
        return alarms.size();
    }

    /* (non-Javadoc)
     * @see com.dalmetro.metalight.AlarmsContainer#getAlarmConditionAt(int)
     */
    public IAlarmCondition getAlarmConditionAt(int index) {
        return alarms.get(index);
    }

    public void addAlarmListListener(AlarmListListener listener) {
        addListener(AlarmListListener.class, listener);
    }

    public void removeAlarmListListener(AlarmListListener listener) {
        removeListener(AlarmListListener.class, listener);
    }

    public ArrayList<IAlarmCondition> getConditions() {
        return conditions;
    }

    public int getConditionsCount() {
        // Combined count used with getConditionAt.
        return alarms.size() + conditions.size();
    }

    public IAlarmCondition getConditionAt(int index) {
        // Alarms take the low indexes. Example: with 2 alarms and 3 conditions, index 3 returns
        // conditions[1] and index 5 returns null.
        if (index < alarms.size())
            return alarms.get(index);
        index -= alarms.size();

        if (index < conditions.size())
            return conditions.get(index);
        return null;
    }

    public Set<Object> getSSTSet() {
        // Each '&' token is matched first by its string value, then, for an enum class only,
        // through ParseUtil.valueOfEnum. If that also fails the raw token string is added. A token
        // matching nothing for a non-enum class is dropped.
        HashSet<Object> ret = new HashSet<Object>();
        if (sst != null) {
            StringTokenizer tok = new StringTokenizer(sst, "&");
            while (tok.hasMoreTokens()) {
                String sstStr = tok.nextToken();
                try {
                	StringEnumeration obj = StringEnumeration.getByValue(sstStr , getSSTClass());
                	if (obj != null) {
                        ret.add(obj);
                    } else {
                        // not always the string value is equal to the Enum name
                        // will try to get the Enum name using modified version of valueOf 
                    	if( !getSSTClass().isEnum() )
                			continue;
                		try {
                            ret.add(ParseUtil.valueOfEnum(getSSTClass(), sstStr));
                        } catch(Exception e) {
                            ret.add(sstStr);
                        }
                	}
                } catch (Exception e) {
                    if(!getSSTClass().isEnum())
                        continue;
                    try {
                        ret.add(ParseUtil.valueOfEnum(getSSTClass(), sstStr));
                    } catch(Exception ex) {
                        ret.add(sstStr);
                    }
                }
            }
        }
        return ret;
    }


    /**
     *
     * @param type - A way to identify a condition
     * @return true if the AlarmsContainer contains ConditionType
     */
    public boolean isContainsAlarm(ConditionType type){
        // Searches only the alarms list, not the conditions.
        for (int i=0;i<getAlarmsCount();i++){
            IAlarmCondition cond = getAlarmConditionAt(i);
            if (cond.getConditionType().equals(type)|| cond.getConditionType().equals(type)){
                return true;
            }
        }
        return false;
    }
    
    
    protected abstract Class getSSTClass();
    
    public void createEastLLDPNe(){
    	
    }
    
    public void createWestLLDPNe(){
    	
    }
	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.IAlarmedAgentEntity#setAlarmsAttributes(com.dalmetro.metalight.IAgentEntity[])
	 */
	public void setAlarmsAttributes(IAgentEntity[] entities) {
        // entities[0] supplies the provisioning set and the type checked below, so the array must
        // be non-empty.
        ArrayList<CAid> aids = new ArrayList<CAid>();
        AlarmedAgentEntity entity = (AlarmedAgentEntity)entities[0];
        boolean wasMaintance = false; // was maintance of sdu/sfp executed
        TL1MultiErrorsException tl1MultiErr = null;
		TL1ErrorException tl1Err = null;
        
        // Entities are handled from last to first; only those with a pending maintenance change
        // send a command.
        for (int i = entities.length; i-- > 0;) {
            AlarmedAgentEntity tempEntity = (AlarmedAgentEntity)entities[i];
            Boolean mnt_obj = ((Boolean)tempEntity.getTransactionFieldValue(maintField));
            boolean restore = mnt_obj!=null && !mnt_obj;
            boolean remove = mnt_obj!=null && mnt_obj;
            aids.add(tempEntity.getAid());
            if (restore||remove) {
            	try {
            		tempEntity.doUpdateAgent();
            	} 
            	catch (Exception e) {
            		// On failure the local flag is set back to the opposite of the requested
            		// value: false after a failed remove, true after a failed restore.
            		if ( remove )
                		tempEntity.setMaintenance(!remove);
            		else
            			tempEntity.setMaintenance(restore);

            		// With a single entity a TL1 error is rethrown at once. Any other exception is
            		// rethrown as unchecked, while TL1 errors from a batch are collected so the
            		// other entities are still processed.
            		if (e instanceof TL1ErrorException) {
    					tl1Err = (TL1ErrorException) e;
    					if( entities.length == 1 ) throw tl1Err;
    				}
    				if( !(e instanceof TL1ErrorException) ) throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
    					if( tl1MultiErr==null ) tl1MultiErr = new TL1MultiErrorsException();
    					tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
    					tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
    					tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
    					// Update the arrays
    					String[] parts = tl1Err.getCommand().split(":");
    					tl1MultiErr.getArrayCPEs().add(parts[1]);
    					tl1MultiErr.getArrayAid().add(parts[2]);
                }
                if (getMetaLightNE().isSDURedundent()){
                    // With SDU redundancy the opposite SDU is refreshed, since it is affected by
                    // the maintenance change.
                    SDU sdu = getMetaLightNE().getSDU(getMetaLightNE().getOpositeIntSDU(tempEntity.getAid()));
                    getMetaLightNE().refreshEntities(new CAid[]{ sdu.getAid() }, true);
                } else if (getMetaLightNE().isSDURedundent()){
                    CAid OpositeSfp = getMetaLightNE().getOpositeSFP(tempEntity.getAid());
                    SFP sfp = getMetaLightNE().getSFP(OpositeSfp.getIndexes()[0], OpositeSfp.getIndexes()[1]);
                    getMetaLightNE().refreshEntities(new CAid[]{ sfp.getAid() }, true);
                }
                // Holds the value for the last entity processed that had a maintenance change,
                // which is the one with the lowest index.
                wasMaintance = remove;
            }

            // Every entity's transaction is cancelled, whether or not a command was sent.
            tempEntity.cancelTransaction();
        }

        // For a COM aid the system date is refreshed and provisioning still follows. After a
        // maintenance remove, the batch is refreshed, collected errors are thrown and provisioning
        // is skipped.
        if (AIDType.COM.equals(entity.getAid().getAIDType())) {
            getMetaLightNE().getSystemDate().refresh();
        } else if( wasMaintance ){
        		CAid[] aidList = new CAid[aids.size()];
                aids.toArray(aidList);
                getMetaLightNE().refreshEntities(aidList, true, true);
                if( tl1MultiErr!=null ) throw tl1MultiErr;
                return;
        }
                        
            // Each changed condition becomes one update command that carries its five attributes
            // and every aid gathered so far.
            AlarmProvisioning[] conditions = entity.getAlarmProvisioining().getConditions();
            for (int i = conditions.length; i-->0;) {
                AlarmProvisioning cond = conditions[i];
                if( cond.isChanged() ) {
                    MetaLightCommand cmd = entity.getAlarmProvisioining().getUpdateCommand();
                    
                    cmd.setProperty(FaultProperty.ATTR_CONDITION, cond.getConditionTypeString());
                    cmd.setProperty(FaultProperty.ATTR_SERVICE_EFFECT, cond.getServiceEffect());
                    cmd.setProperty(FaultProperty.ATTR_NOTIFICATION, cond.getNewNotificationCode());
                    cmd.setProperty(FaultProperty.ATTR_DIRECTION, cond.getDirection());
                    cmd.setProperty(FaultProperty.ATTR_LOCATION, cond.getLocation());
                    cmd.setAID(aids);
                    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
                    
                    // for SDUs peer by pair we need to write changes also to Detected SDU
            		if (getMetaLightNE().isSDUPeer()) {
            			if (getMetaLightNE().getDetectedSDU()!=null){
	                        TL1Command tl1Command = cmd.createTL1Command();
	                        tl1Command.setTid(getMetaLightNE().getDetectedSDU().getSDUIndexString());
	                        getMetaLightNE().getInterface().executeCommand(tl1Command);
            			}
	                }else if (getMetaLightNE().isHSLPeer()){
	        	    		try{
	        	    			TL1Command tl1Command = cmd.createTL1Command();
	        	    			if(getMetaLightNE().getDetectedCPEsList()!=null){
	    		    				int detectedCpeLength = getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
	    		    				for (int j = 0; j < detectedCpeLength; j++) {
	    		    					IDetectedCPE detectedCpe = getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[j];
	    				     			  if (GlobalResources.getNEByTID(detectedCpe.getDetectedCpeTid()) != null){
	    				     				  tl1Command.setTid(detectedCpe.getHslAid().toString());
        								      getMetaLightNE().actUserHslPeer(detectedCpe);
	    								      getMetaLightNE().getInterface().executeCommand(tl1Command);
	    								      getMetaLightNE().logoutUserHslPeer(detectedCpe);
	    				     			  }
	    		    				}
        	    			}
        	    			}catch(RuntimeException e){e.printStackTrace();}
                    }
                    
                    // Iterates over a copy because the loop appends the opposite SDU or SFP aids
                    // to aids so that they are refreshed later.
                    ArrayList<CAid> aidsList = new ArrayList<CAid>(aids);
                    for( CAid aidItem : aidsList ) {
                        if (getMetaLightNE().isSDURedundent()){
                            TL1Command tl1Command = cmd.createTL1Command();
                            tl1Command.setAid(getMetaLightNE().getOpositeSDU(aidItem).toString());
                            getMetaLightNE().getInterface().executeCommand(tl1Command);
                            aids.add(getMetaLightNE().getOpositeSDU(aidItem));
                        }
                        if (getMetaLightNE().isSDURedundent()){
                        	CAid OpositeSfp = getMetaLightNE().getOpositeSFP(aidItem);
                        	SFP sfp = getMetaLightNE().getSFP(OpositeSfp.getIndexes()[0], OpositeSfp.getIndexes()[1]);
                            // The opposite SFP gets the command only when it is enabled.
                            if (sfp.isEnabled){
                            	TL1Command tl1Command = cmd.createTL1Command();
                            	tl1Command.setAid(sfp.getAid().toString());
                                getMetaLightNE().getInterface().executeCommand(tl1Command);
                                aids.add(sfp.getAid());
                            }
                        }
                    }
                    // The condition's pending edit is dropped once it has been sent.
                    cond.cancelTransaction();
                }
            }
            
            CAid[] aidList = new CAid[aids.size()];
            aids.toArray(aidList);
            // No aids, or a first aid that is neither SDU nor SFP, gives one batched refresh; SDU
            // and SFP aids are refreshed one at a time.
            if( aidList.length==0 || 
            		(!aidList[0].getPrefix().equals(AIDPrefix.SDU) && !aidList[0].getPrefix().equals(AIDPrefix.SFP)) )
            		getMetaLightNE().refreshEntities(aidList, true, true);
            else{
                	int aidsLength = aidList.length;
                	for(int aidIndex = 0; aidIndex < aidsLength; aidIndex++){
    	        		getMetaLightNE().refreshEntities(new CAid[]{aidList[aidIndex]}, true);
            	}
            }
            // Collected batch errors are thrown only after the refresh, so the displayed state is
            // already current when the caller sees them.
            if( tl1MultiErr!=null ) throw tl1MultiErr;
	}
}
