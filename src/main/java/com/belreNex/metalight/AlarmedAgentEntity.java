package com.belreNex.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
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
import com.dalmetro.util.ParseUtil;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.RetrieveConditions;
import com.belreNex.mlenum.PrimaryState;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.util.DebugUtil;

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
 * This class represents agent that may have alarms. 
 *
 */
public abstract class AlarmedAgentEntity extends EnabledAgentEntity implements AlarmsContainer, IAlarmedAgentEntity {
    /** name of maintenance property */
    protected static final String maintField = "maintenance";
    /** name of SST property */
    protected static final String sstField = "sst";
    
    /** if entity is alarmed */
    protected boolean isAlarmed;
    /** if entity is in maintenance */
    private Boolean maintenance;

    /** list of alarms for the entity */
    private ArrayList<IAlarmCondition> alarms = new ArrayList<IAlarmCondition>();
    /** list of conditions for the entity */
    private ArrayList<IAlarmCondition> conditions = new ArrayList<IAlarmCondition>();
    /** if alarm list changed */
    private boolean alarmsChanged;
    /** last status */
    private com.dalmetro.metalight.AlarmStatus lastStatus = com.dalmetro.metalight.AlarmStatus.NONE;
    /** max alarm */
    private IAlarmCondition maxAlarm;
    /** alarm provisioning set */
    private AlarmProvisioningSet provisSet;
    /** entity PST */
    protected PrimaryState pst;
    /** entity SST */
    protected String sst;
    
    public void setSst(String sst) {
		this.sst = sst;
	}
    
    /**
     * Create alarmed state
     * @param aid - AID of the enity
     * @param ne - MetaLightNE owning the enity
     */
    public AlarmedAgentEntity(CAid aid, MetaLightNE ne) {
        super(aid, ne);
        // Each entity owns its own provisioning set, built for the same AID and NE, and releases
        // it in destroy().
        provisSet = new AlarmProvisioningSet(aid, ne);
    }
    
    /**
     * Destroy and free up enity resources
     */
    @Override
    public void destroy() {
        if (provisSet != null) {
            provisSet.destroy();
            // Nulled after destroy so a second destroy() call skips it instead of destroying the
            // set twice.
            provisSet = null;
        }
        if (alarms != null)
            alarms.clear();
        if (conditions != null)
            conditions.clear();
        super.destroy();
    }
    
    /**
     * Return entity SST
     * @return entity SST
     */
    public String getSST() {
        return sst;
    }
    
    /**
     * Return if entityh is alarmed
     * @return if entityh is alarmed
     */
    @Override
    public boolean isAlarmed() {
        return isAlarmed;
    }

    /**
     * Return if entityh has alarm with the given condion type
     * @param cond - condition type
     * @return if entityh has alarm with the given condion type
     */
    public boolean isAlarmed(ConditionType cond) {
        int almcount = getConditionsCount();
        // Walks the combined index range, so both alarms and non-alarmed conditions (NA) are
        // matched.
        for (int i=almcount; i-->0;)
            if (getConditionAt(i).getConditionType() == cond)
                return true;
        return false;
    }
    
    /**
     * Return if entity is in maintenance state
     * @return if entity is in maintenance state
     */
    @Override
	public Boolean getMaintenance() {
        return maintenance;
    }
    
    /**
     * Return if entity is in maintenance state
     * @return if entity is in maintenance state
     */
    @Override
	public boolean isMaintenance() {
        // Null maintenance means the state is not yet known; it is reported as not in maintenance.
        return maintenance != null ? maintenance.booleanValue() : false;
    }
    
    /**
     * Return if entity is in service
     * @return if entity is in service
     */
    boolean isInService() {
        return !isAlarmed && isEnabled;
    }
    
    /**
     * Return if entity is automatically out of service
     * @return if entity is automatically out of service
     */
    boolean isOutOfServiceAuto() {
        return isAlarmed && isEnabled;
    }
    
    /**
     * Set if entity maintenance state for a given entity 
     * @param value - maintenance state
     */
    public void setMaintenance(boolean value) {
        maintenance = value;
        // Queued as a transaction field; doUpdateAgent() turns a false value into RST and a true
        // value into RMV.
        addSetCall(maintField, value ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Return alarm status for the agent
     * @return alarm status for the agent
     */
    @Override
    public com.dalmetro.metalight.AlarmStatus getAlarmStatus() {
        return lastStatus;
    }
    
    /**
     * Return max alarm for the agent
     * @return max alarm for the agent
     * @see AlarmCondition
     */
    public IAlarmCondition getMaxAlarm() {
        return maxAlarm;
    }
    
    /**
     * Return agent AlarmProvisioningSet
     * @return agent AlarmProvisioningSet
     * @see AlarmProvisioningSet
     */
    public AlarmProvisioningSet getAlarmProvisioining() {
        return provisSet;
    }
    
    /**
     * Return agent AlarmProvisioningSet
     * @return agent AlarmProvisioningSet
     * @see AlarmProvisioningSet
     */
    @Override
    public IAlarmProvisioningSet getIAlarmProvisioining() {
        return provisSet;
    }

    /**
     * Return alarm conditions for current entity
     * @return alarm conditions for current entity
     * @see AlarmCondition
     */
    public ArrayList<IAlarmCondition> getAlarms() {
        return alarms;
    }
    
    /**
     * Return refresh command for updating agent enyity
     * @return MetaLightCommand for updating agent enyity
     * @see MetaLightCommand
     */
    @Override
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, getAid());
    }
    
    /**
     * Return update command for updating agent enyity
     * @return MetaLightCommand for updating agent enyity
     * @see MetaLightCommand
     */
    @Override
    protected MetaLightCommand getUpdateCommand() {
        return null;
    }
    
    /**
     * Execute a comnand to update an agent entity
     */
    @Override
    protected void doUpdateAgent() {
        Boolean enable_obj  = (Boolean)getTransactionFieldValue("isEnabled");
        Boolean mnt_obj     = (Boolean)getTransactionFieldValue(maintField);
        
        // Fields other than the enable and maintenance flags count as edits; e.g. 3 queued fields
        // with both flags present leave count 1, so an ED or ENT is sent.
        int count           = getTransactionLength() - (enable_obj == null ? 0 : 1) - (mnt_obj == null ? 0 : 1);
        boolean enter       = enable_obj != null && enable_obj.booleanValue();
        boolean delete      = enable_obj != null && !enable_obj.booleanValue();
        boolean restore     = mnt_obj != null && !mnt_obj.booleanValue();
        boolean remove      = mnt_obj != null && mnt_obj.booleanValue();
        boolean edit        = count > 0;
        
        // A disable (delete) sends only DLT and skips any queued edit or maintenance change in the
        // same transaction.
        if(delete) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, getAid());
            // adjust HSL
            if (getMetaLightNE().isHSLPeer()){
            	// The HSL peer flag is consumed by the next command sent, then cleared so later
            	// commands are not adjusted.
            	getMetaLightNE().updateAgentHSLPeer(cmd);
            	getMetaLightNE().setIsHSLPeer(false);
            }
          
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            
        } else {
          
            if(enter || edit) {
            	
            	// debug HSL parameters 
            	if (this instanceof COHSL && !enter) {
            		DebugUtil.println("HSL Called to ED-HSL (!) with parameters:",ne.getPair().getNetworkElement().getKey(),DebugUtil.MEDIUM);
            		Iterator<Object> i = getTransaction().keySet().iterator();
            		while (i.hasNext()){
            			Field field = null;
            			Object obj = i.next();
            			if (obj instanceof String){
            				try {
            					field = this.getClass().getDeclaredField(obj.toString());
            					field.setAccessible(true);
            				} catch (SecurityException e) {
            					e.printStackTrace();
            				} catch (NoSuchFieldException e) {
            					// look the field up in the superclasses
            					try{
            						// Fields declared in a superclass are not found by
            						// getDeclaredField on the runtime class, so the hierarchy is
            						// walked upward until one matches.
            						Class superclass = this.getClass().getSuperclass();
            						boolean notFound = true;
            						while (superclass != null && notFound){
            							try{
            								field = superclass.getDeclaredField(obj.toString());
            							} catch (NoSuchFieldException e1) {
            								
            							}
            							if (field != null){
            								notFound = false;
            								field.setAccessible(true);
            							}
            							else
            								superclass = superclass.getSuperclass();	
            						}
            					} catch (SecurityException ex) {
            						e.printStackTrace();
            					}   					
            				}
            			} 
            			else{
            				// Transaction keys are either field names (String) or Field objects;
            				// non-String keys are used directly.
            				field = (Field)obj;
            			}
            			DebugUtil.println("Field: " + field.getName() + "      Value: " + getTransactionFieldValue(field), ne.getPair().getNetworkElement().getKey(),DebugUtil.MEDIUM);
            		}
            	}
            
            	MetaLightCommand cmd = getUpdateCommand();
                if (getAid() != null) {
                	// Enable turns into ENT and a plain edit into ED; entities using a second AID
                	// build their own command through getUpdateCommand().
                	cmd = new MetaLightCommand(enter ? CommandVerb.ENT : CommandVerb.ED, getAid());
                	if(getAid().isUseSecondAid())
                		cmd = getUpdateCommand();
                }
                // Edited properties must be applied before completeTransaction fills the remaining
                // mandatory ones, or the edited values would not win.
                applyTransaction(cmd); //apply all properties of the command 
                completeTransaction(cmd); //complete all other mandatory, not edited, properties
     
                if (getMetaLightNE().isHSLPeer()){
                	getMetaLightNE().updateAgentHSLPeer(cmd);
                	getMetaLightNE().setIsHSLPeer(false);
                }
                
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
            
            if(restore || remove) {
                MetaLightCommand cmd = null;
                // Entities addressed by a second AID send RST or RMV with only the AID type
                // instead of the full AID.
                if(getAid().isUseSecondAid()) {
                    cmd = new MetaLightCommand(restore ? CommandVerb.RST : CommandVerb.RMV);
                    cmd.setAIDType(getAid().getSecondAidType());
                } else
                    cmd = new MetaLightCommand(restore ? CommandVerb.RST : CommandVerb.RMV, getAid());
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
        }
    }
    
    /**
     * Execute a comnand to refresh an aegnt enyity (with alaram refresh)
     */
    @Override
    public void refresh() {
        refresh(true);
    }
    
    /**
     * Execute a comnand to refresh an aegnt enyity
     * param refreshAlarms - if alarams need refreshing
     */
    public void refresh(final boolean refreshAlarms) {
        // TL1 commands block, so a call on the Swing event thread is re-queued on the NE's TL1
        // worker and returns at once.
        if(SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh(refreshAlarms);
                }
            });
            return;
        }
        final TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
        TL1Response resp1 = null;
        if(refreshAlarms && getAid() != null) {
        	MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(getAid());
        	// Products that carry the year in alarms need the year-aware retrieval so alarm dates
        	// can be completed.
        	if (getMetaLightNE().getProductSupport().isSupportYearInAlarms())
        		retrieveAlarmsCommand = new RetrieveConditions(getAid(),true);
            resp1 = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());
        }
        final TL1Response alarmsResp = resp1;
        try {
            // Model changes and listener notification run on the event thread, and this worker
            // waits until they finish.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // An empty RTRV response means the entity no longer exists: it is marked
                    // disabled, its properties are cleared, and its alarms are refreshed anyway.
                    if(response.getLines().length != 0) {
                        if(response.getLines()[0].applyProperties(AlarmedAgentEntity.this, getProperties()))
                            entityChanged = true;
                        updateEnabledState(true);
                        applyNewPST((PrimaryState)response.getLines()[0].getPropertyValue(Property.PST_VER));
                        // Alarms are refreshed only when asked; otherwise alarmsResp is null and
                        // would clear the list.
                        if(refreshAlarms)
                            refreshAlarms(alarmsResp);
                        manageEvents();
                    } else {
                        entityChanged = true;
                        updateEnabledState(false);
                        clearProperties();
                        // In this branch alarmsResp is null whenever refreshAlarms was false, so
                        // the alarm list is emptied.
                        refreshAlarms(alarmsResp);
                        manageEvents();
                    }
                }
            });
        } catch(Exception exc) {
            new ExcHandler().handle(exc);
        }
    }
    
    /**
     * Execute a comnand to retrieve only alarms for current entity
     */
    public void refreshAlarms() {
        if(SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshAlarms();
                }
            });
            return;
        }
        MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(getAid());
        if (getMetaLightNE().getProductSupport().isSupportYearInAlarms())
    		retrieveAlarmsCommand = new RetrieveConditions(getAid(),true);
        TL1Response alarmsRespons = null;
        try {
        	alarmsRespons = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());
        } catch (Exception e ){
        	e.printStackTrace();
        	return;

        }
        final TL1Response alarmsResp = alarmsRespons;
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    refreshAlarms(alarmsResp);
                    if(getNetworkElement() != null){
                        if (((VersionNetworkElement)getNetworkElement()).getTopFrameMenu() != null){
                            ((VersionNetworkElement)getNetworkElement()).getTopFrameMenu().checkAvailability();
                        }
                    }
                }
            });
        } catch(Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    /**
     * CLear all entity properties
     */
    protected void clearProperties() {
        // Locals shadow the fields; they hold the cleared values: not alarmed, maintenance
        // unknown.
        boolean isAlarmed = false;
        Boolean isMaintenance = null;
        // Maintenance is compared by reference against null, which only detects whether it was set
        // at all.
        if(this.isAlarmed != isAlarmed || maintenance != isMaintenance) {
            entityChanged = true;
            this.isAlarmed = isAlarmed;
            maintenance = isMaintenance;
        }
        super.clearProperties(this);
    }
    
    
    /*
     * Simple update alarms by autonomous message
     */
    void updateAlarmsByAutonomous(TL1Autonomous message){
    	IAlarmCondition newAlarm = new AlarmCondition(this);
    	// Autonomous REPT messages use their own property layout, so getPropertiesREPT() is used
    	// instead of getProperties().
    	message.getLine().applyProperties(newAlarm, ((AlarmCondition)newAlarm).getPropertiesREPT());
    	if (getMetaLightNE().getProductSupport().isSupportYearInAlarms()){
			// REPT lines omit the year; the message's year is attached so dates compare correctly
			// when the product supports it.
			int year = message.getYear();
    		newAlarm.setYearDate(year);
    	}
    	if (newAlarm.getNotificationCode() != NotificationCode.CL){  // if alarm append
    		// A raised alarm replaces the last existing alarm with the same condition type
    		// (case-insensitive, trimmed) and service effect, so reports of the same alarm do not
    		// pile up.
    		if(alarms.contains(newAlarm) || !alarms.isEmpty()){
    			IAlarmCondition oldAlarm = null;
        		Iterator<IAlarmCondition> iter = alarms.iterator();
        		while (iter.hasNext()){
        			IAlarmCondition removeCandidate = iter.next();
        			if (removeCandidate.getConditionTypeString() != null && removeCandidate.getConditionTypeString().trim().equalsIgnoreCase(newAlarm.getConditionTypeString())
        					&& (removeCandidate.getServiceEffect() == newAlarm.getServiceEffect()))
        				oldAlarm = removeCandidate;
        		}
        		if (oldAlarm != null)
        			alarms.remove(oldAlarm);
        		alarms.add(newAlarm);
        		alarmsChanged = true;
    		}
    		else{
    			alarms.add(newAlarm);
    			alarmsChanged = true;
    		}
    	}
    	else{ // if alarm disappear
    		// A clear (CL) always marks the list changed, even when no matching alarm is found.
    		alarmsChanged = true;
    	    getMetaLightNE().maintainEventList(newAlarm);
    		IAlarmCondition oldAlarm = null;
    		Iterator<IAlarmCondition> iter = alarms.iterator();
    		while (iter.hasNext()){ // for every oldAlarms     			
    			IAlarmCondition removeCandidate = iter.next();   
    			if (removeCandidate.getConditionTypeString() != null && removeCandidate.getConditionTypeString().trim().equalsIgnoreCase(newAlarm.getConditionTypeString()) && 
    					removeCandidate.getServiceEffect() == newAlarm.getServiceEffect()){
    				// When several alarms match a clear, the one with the earliest date wins,
    				// compared with the year forced to 1970 because dates may lack a real year.
    				if (oldAlarm == null){
    					oldAlarm = removeCandidate;
    				}
    				 else{
    					// compare dates ignoring the year, keep the earliest
    					Date oldDate = oldAlarm.getDate();
     					Date removeCand = removeCandidate.getDate();
     					Calendar calOld = Calendar.getInstance();
     					Calendar calRemoveCand = Calendar.getInstance();
     					calOld.setTime(oldDate);
     					calOld.set(Calendar.YEAR, 1970);
     					calRemoveCand.setTime(removeCand);
     					calRemoveCand.set(Calendar.YEAR, 1970);
     					if (calOld.getTime().after(calRemoveCand.getTime())){
     						oldAlarm = removeCandidate;      								
     					}
    				}
    			}
    		}
    		if (oldAlarm != null){
    			alarms.remove(oldAlarm); 
    			// The cleared alarm is also removed from the global alarms manager for this NE.
    			AlarmsManager.getInstance().removeAlarm(getNEKey(), oldAlarm);
        		alarmsChanged = true;
    		}
    	}
    	if(alarmsChanged){
    		changeAlarmStatus();
    		manageEvents();
    		manageAlarmEvents();
    	}
    }
    
    /**
     * Refresh alarm list based on RTRV-ALMETH response
     * @param response - RTRV-ALMETH response to parse and update alarms by
     */
    void refreshAlarms(TL1Response response) {
        // Passes the pending alarmsChanged flag so an earlier unreported change still triggers a
        // status recompute.
        refreshAlarms(response, alarmsChanged);
    }
    
    /**
     * Refresh alarm list based on RTRV-ALMETH response
     * @param response - RTRV-ALMETH response to parse and update alarms by
     * @param needChangeAlarm - if alarm need a change
     */
    void refreshAlarms(TL1Response response, boolean needChangeAlarm) {
        List<IAlarmCondition> newAlarms = new ArrayList<IAlarmCondition>();
        List<IAlarmCondition> newConditions = new ArrayList<IAlarmCondition>();
        if(response != null) {
            // Response lines are read last to first; NA lines are plain conditions, all others are
            // alarms.
            for(int i = response.getLines().length; i-->0;) {
                IAlarmCondition newAlarm = new AlarmCondition(this);
                response.getLines()[i].applyProperties(newAlarm, newAlarm.getProperties());
                if(newAlarm.getNotificationCode() == NotificationCode.NA)
                    newConditions.add(newAlarm);
                else
                    newAlarms.add(newAlarm);
            }
            refreshAlarms(newAlarms, newConditions, needChangeAlarm);
        } else
            refreshAlarms(null, null, needChangeAlarm);
    }
    
    /**
     * Refresh alarm list based on given list of IAlarmCondition
     * @param newAlarms - new list of IAlarmCondition
     */
    void refreshAlarms(List<IAlarmCondition> newAlarms) {
    	 ArrayList<IAlarmCondition> alarms = null;
    	 ArrayList<IAlarmCondition> conditions = null;
        if(newAlarms != null) {
            alarms = new ArrayList<IAlarmCondition>();
            conditions = new ArrayList<IAlarmCondition>();
            for(int i = newAlarms.size(); i-->0;) {
            	IAlarmCondition cond = newAlarms.get(i);
                if(cond.getNotificationCode() == NotificationCode.NA)
                    conditions.add(cond);
                else
                    alarms.add(cond);
            }
        }
        refreshAlarms(alarms, conditions);
    }
    
    private void refreshAlarms(List<IAlarmCondition> newAlarms, List<IAlarmCondition> newConditions) {
        refreshAlarms(newAlarms, newConditions, false);
    }

    /**
     * Compares old and new sets in both directions, so an added or a removed alarm both mark a
     * change; the lists are then replaced wholesale.
     */
    private void refreshAlarms(List<IAlarmCondition> newAlarms, List<IAlarmCondition> newConditions, boolean needChangeAlarm) {
        if(newAlarms != null) {
            for(int i = 0; i < newAlarms.size(); i++) {
                IAlarmCondition alarm = newAlarms.get(i);
                if(!alarms.contains(alarm)) {
                    alarmsChanged = true;
                    break;
                }
            }
            if(!alarmsChanged)
                for(int i = 0; i < alarms.size(); i++) {
                    IAlarmCondition alarm = alarms.get(i);
                    if(!newAlarms.contains(alarm)) {
                        alarmsChanged = true;
                        break;
                    }
                }
            alarms.clear();
            alarms.addAll(newAlarms);
        } else if(alarms.size() != 0) {
            alarms.clear();
            alarmsChanged = true;
        }
        if(newConditions == null) {
            if(conditions.size() != 0) {
                conditions.clear();
                alarmsChanged = true;
            }
        } else {
            // Condition differences are checked only if no change is known yet; entries added here
            // are discarded by the clear that follows.
            if(!alarmsChanged)
                for(int i = 0; i < newConditions.size(); i++) {
                    IAlarmCondition alarm = newConditions.get(i);
                    if(!conditions.contains(alarm)) {
                        conditions.add(alarm);
                        alarmsChanged = true;
                    }
                }
            if(!alarmsChanged)
                for(int i = 0; i < conditions.size(); i++) {
                    IAlarmCondition alarm = conditions.get(i);
                    if(!newConditions.contains(alarm))
                        alarmsChanged = true;
                }
            conditions.clear();
            conditions.addAll(newConditions);
        }
        // needChangeAlarm forces a recompute and notification even when the lists are equal.
        if(alarmsChanged || needChangeAlarm) {
            changeAlarmStatus();
            manageAlarmEvents();
        }
    }
    
    private void changeAlarmStatus() {
    	IAlarmCondition maxAlarm = null;
        for(Iterator<IAlarmCondition> elements = alarms.iterator(); elements.hasNext();) {
        	IAlarmCondition alarm = elements.next();
            // Folds every alarm into the highest by notification code; an empty list leaves null,
            // which maps to NONE.
            maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
        }
        com.dalmetro.metalight.AlarmStatus newStatus = com.dalmetro.metalight.AlarmStatus.getByAlarm(maxAlarm);
        // maxAlarm is compared by reference, so a new, equal alarm object still marks the entity
        // changed.
        if(newStatus != lastStatus || maxAlarm != this.maxAlarm) {
            entityChanged = true;
            lastStatus = newStatus;
            this.maxAlarm = maxAlarm;
        }
    }
    
    /**
     * Process alarm events
     */
    protected void manageAlarmEvents() {
        if(alarmsChanged && getMetaLightNE() != null) {
        	getMetaLightNE().maintainAlarmsList(alarms, this);
            AlarmListEvent evt = new AlarmListEvent(this);
            Object[] listeners = getListeners();
            // Listener array holds class and listener pairs, walked from the end so the newest
            // listeners are notified first.
            for(int i = listeners.length - 2; i >= 0; i -= 2) {
                if(listeners[i] == AlarmListListener.class) {
                    ((AlarmListListener)listeners[i + 1]).alarmListChanged(evt);
                }
            }
            // Reset only after notifying; with no NE the flag stays set and the change is reported
            // on a later call.
            alarmsChanged = false;
        }
    }

    /**
     * Return entity PST
     * @return entity PST
     * @see PrimaryState
     */
    public PrimaryState getPrimaryState() {
        return pst;
    }
    
    /**
     * Process possible changes to the pst state
     * @param pst - new pst state
     */
    protected void applyNewPST(PrimaryState pst) {
        if(this.pst != pst) {
            entityChanged = true;
        }
        this.pst = pst;
        // OOS_AU means automatically out of service, which counts as alarmed; OOS_MT means
        // maintenance; any other PST clears both.
        boolean isAlarmed = (pst == PrimaryState.OOS_AU);
        Boolean isMaintenance = (pst == PrimaryState.OOS_MT) ? Boolean.TRUE : Boolean.FALSE;
        if(isAlarmed != this.isAlarmed || !isMaintenance.equals(maintenance)) {
            entityChanged = true;
            this.isAlarmed = isAlarmed;
            this.maintenance = isMaintenance;
        }
    }
    
  	/**
	 * Returns String representation of the object
	 * @return String representation of the object
	 */
    @Override
	public String toString() {
        StringBuffer ret = new StringBuffer();
        for(int i = 0; i < getAlarmsCount(); i++) {
            ret.append("\t").append(getAlarmConditionAt(i)).append("\n");
        }
        return ret.toString();
    }
    
    /**
     * Return counter for the number of alarms for the agent entity
     * @return counter for the number of alarms for the agent entity
     */
    @Override
	public int getAlarmsCount() {
        return alarms.size();
    }
    
    /**
     * Return alarm for the agent at the given index
     * @param index - given index
     * @return alarm condition
     * @see AlarmCondition
     */
    @Override
	public IAlarmCondition getAlarmConditionAt(int index) {
        return alarms.get(index);
    }
    
    /**
     * Add AlarmListListener listener
     * @param listener - AlarmListListener to add 
     */
    @Override
	public void addAlarmListListener(AlarmListListener listener) {
        addListener(AlarmListListener.class, listener);
    }
    
    /**
     * Remove AlarmListListener listener
     * @param listener - AlarmListListener to remove 
     */
    @Override
	public void removeAlarmListListener(AlarmListListener listener) {
        removeListener(AlarmListListener.class, listener);
    }
    
    /**
     * Return number of conditions for the agent
     * @return number of conditions for the agent
     */
    @Override
	public int getConditionsCount() {
        // Index space covers alarms first, then conditions; getConditionAt follows the same order.
        return alarms.size() + conditions.size();
    }
    
    /**
     * Return condition for the agent at a given index
     * @param index - index of the condition to return
     * @return AlarmCondition at a given index
     * @see AlarmCondition
     */
    @Override
	public IAlarmCondition getConditionAt(int index) {
        if(index < alarms.size())
            return alarms.get(index);
        index -= alarms.size();
        if(index < conditions.size())
            return conditions.get(index);
        // Out-of-range indexes return null instead of throwing.
        return null;
    }
    
    /**
     * Return SST set for the agent
     * @return SST set for the agent
     */
    public Set<Object> getSSTSet() {
        HashSet<Object> ret = new HashSet<Object>();
        if (sst != null){
            // SST holds several states joined by '&'; each token becomes an SST enumeration value,
            // a Java enum constant, or the raw string if neither parses.
            StringTokenizer tok = new StringTokenizer(sst, "&");
            while(tok.hasMoreTokens()) {
                String sstStr = tok.nextToken();
                try {
                    StringEnumeration obj = StringEnumeration.getByValue(sstStr, getSSTClass());
                    if(obj != null)
                        ret.add(obj);
                    else {
                        // If the lookup finds no match and the SST class is not an enum, the token
                        // is dropped.
                        if(getSSTClass().isEnum())
                            try {
                                ret.add(ParseUtil.valueOfEnum(getSSTClass(), sstStr));
                            } catch(Exception e) {
                                ret.add(sstStr);
                            }
                    }
                } catch(Exception exc) {
                    if(getSSTClass().isEnum())
                        try {
                            ret.add(ParseUtil.valueOfEnum(getSSTClass(), sstStr));
                        } catch(Exception e) {
                            ret.add(sstStr);
                        }
                }
            }
        }
        return ret;
    }
    
    /**
    * Return If agent is alarmed by Alarm with given Type
    * @return If agent is alarmed
    */

    public boolean isContainsAlarm(ConditionType type) {
    	for (int i =0 ; i<getAlarmsCount(); i++){
         	IAlarmCondition cond = this.getAlarmConditionAt(i);
         	if (cond.getConditionType().equals(type) || cond.getConditionType().equals(type))
         		return true;
         }
    	return false;
     }
     
    /**
     * Return subclass for the SST field
     * @return subclass for the SST field
     */
    protected abstract Class getSSTClass();  
    
    public void createEastLLDPNe(){}
    public void createWestLLDPNe(){}
}
