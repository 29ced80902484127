/*
 * Keeps an NE's list of CFM MEP entities in step with the device over TL1. Each refresh path sends
 * rtrv-cfmmep and builds one CfmMEP per response line. Each MEP is registered in the NE's aid map
 * and in the shared synchronized list, and then the set is flagged changed and manageEvents is
 * called. Database-change reports, add and delete all finish by calling refresh. A call made on
 * the Swing event thread is re-posted to the NE's TL1 worker, so the blocking command runs off
 * that thread. Per-MA queries scan the same list and match MEP index prefixes against the MA's
 * indexes.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.ICFMMepSet;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.CFMMEPProperty;
import com.zalvaLix.mlenum.PrimaryState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 *
 * This class holds the CFM MEPs of an NE
 */
@SuppressWarnings("serial")
public class CfmMEPSet extends AgentEntity implements ICFMMepSet {
    
    /**
     * Shared by the refresh paths, lookups and mutators. It is transient, so it is not serialized,
     * and destroy sets it to null. For that reason several getters check for null before use.
     */
    private transient List<ICFMMep> idToCfmMEP = Collections.synchronizedList(new ArrayList<ICFMMep>());
        
    public CfmMEPSet(MetaLightNE ne) {
	super(ne);
    }
            
    
    /**
     * Handles CFMMEP database change reports: refreshes the MEPs
     * when a MEP is created or deleted
     */
    @Override
    public void handleDBCHG(TL1Autonomous msg) {
        // Only DBCHG reports whose command text contains the CFMMEP modifier, compared
        // case-insensitively, are handled. All other reports do nothing.
        if (msg.getReport().equals(AutonomousReport.DBCHG) &&
                msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.CFMMEP.toString().toUpperCase()) >= 0) {
            // The affected MEP name as text. For ENT it is passed to refresh to be matched against
            // response names, and for DLT it is parsed into a CAid.
            final String aid_str = (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);

            //when CFMMEP is created or deleted
            if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().contains(CommandVerb.ENT.toString())) {
                refresh(true, aid_str);
            }
            else if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().contains(CommandVerb.DLT.toString())) {
                // If the aid text cannot be parsed, the method returns without a refresh.
                final CAid aid = CAid.valueOf(CFMAid.class.getPackage(), aid_str);
                if (aid == null) {
                    return;
                }
                CfmMEP cfmMep = (CfmMEP) getCfmMEP(aid);
                if (cfmMep != null) {
                    // The deleted MEP is marked inaccessible and announced before refresh rebuilds
                    // the list without it.
                    cfmMep.setAccessble(false);                    
                    this.getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(cfmMep));
                }
                refresh();
            }
        }
    }


    /**
     * Re-reads every MEP from the device. The MEP whose name equals aid is also marked accessible
     * and announced; the enter flag is only passed along when re-posting.
     */
    public void refresh(final boolean enter, final String aid) {
	// On the event thread the call is queued on the NE's TL1 worker and returns at once. The real
	// work then runs later, off the Swing thread.
	if (SwingUtilities.isEventDispatchThread()) {
	    this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
		@Override
		public void run() {
		    refresh(enter, aid);
		}
	    });
	    return;
	}

	final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMMEP); //rtrv-cfmmep
	try {
	    final TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	    final List<ICFMMep> tempMepList = idToCfmMEP;
	    // The list is emptied before the loop, so a reader running during the rebuild can see it
	    // partly filled.
	    idToCfmMEP.clear();
	    this.getMetaLightNE().getCfmMASet().getAllCfmMAList();
	 
	    for (int i = 0; i < resp.getLines().length; i++) {
		final String cfmMepName = (String) resp.getLines()[i].getPropertyValue(CFMMEPProperty.CFMMEP_AID);
		// The first four indexes parsed from the MEP name build the CFM_MEP aid.
		final int[] idx = CfmMEP.getIdxFromCFMMEPName(cfmMepName);
		final CFMAid cfmMepAId = new CFMAid(AIDType.CFM_MEP, idx[0], idx[1], idx[2], idx[3]);
		cfmMepAId.setPrefix(AIDPrefix.CFM_MEP);

		final CfmMEP cfmMEP = new CfmMEP(this.getMetaLightNE(), cfmMepAId, true);
		// The response line's properties are copied into the new entity, and it is then marked
		// enabled and given the reported primary state.
		resp.getLines()[i].applyProperties(cfmMEP, cfmMEP.getProperties());
		cfmMEP.updateEnabledState(true);
		cfmMEP.applyNewPST((PrimaryState) resp.getLines()[i].getPropertyValue(Property.PST));
		this.getMetaLightNE().setAidInAidToEntity(cfmMepAId, cfmMEP);
		this.getMetaLightNE().getCfmMASet().getCfmMA(cfmMEP.getMAParentAid());
		// A second response line with the same aid text is not added twice.
		addCfmMepToMap(cfmMepAId, cfmMEP);
		// Only an exact string match with the reported name is made accessible. A null aid matches
		// nothing.
		if (cfmMepName.equals(aid)) {
		    cfmMEP.setAccessble(true);
        	    this.getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(cfmMEP));
		}
	    }
	    // The changed flag must be set before manageEvents so listeners are told the set changed.
	    entityChanged = true;
	    super.manageEvents();
	}
	catch (Exception e) {
	    if (e instanceof TL1ErrorException) {
		new ExcHandler().exceptionParser((TL1ErrorException) e);
	    }
	}
    }
    
   @Override
    public void refresh() {
       if (SwingUtilities.isEventDispatchThread()) {
	    this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
		@Override
		public void run() {
		    refresh();
		}
	    });
	    return;
	}
        
        final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMMEP); //rtrv-cfmmep
        try {
            final TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            final List<ICFMMep> tempMepList = idToCfmMEP;
            idToCfmMEP.clear();
            this.getMetaLightNE().getCfmMASet().getAllCfmMAList();
            for (int i = 0; i < resp.getLines().length; i++) {
                final String cfmMepName = (String) resp.getLines()[i].getPropertyValue(CFMMEPProperty.CFMMEP_AID);
                final int[] idx = CfmMEP.getIdxFromCFMMEPName(cfmMepName);
                final CFMAid cfmMepAId = new CFMAid(AIDType.CFM_MEP, idx[0], idx[1], idx[2], idx[3]);
                cfmMepAId.setPrefix(AIDPrefix.CFM_MEP);

                final CfmMEP cfmMEP = new CfmMEP(this.getMetaLightNE(), cfmMepAId, true);
                resp.getLines()[i].applyProperties(cfmMEP, cfmMEP.getProperties());
                cfmMEP.updateEnabledState(true);
                cfmMEP.applyNewPST((PrimaryState) resp.getLines()[i].getPropertyValue(Property.PST));
                this.getMetaLightNE().setAidInAidToEntity(cfmMepAId, cfmMEP);
		this.getMetaLightNE().getCfmMASet().getCfmMA(cfmMEP.getMAParentAid());
                addCfmMepToMap(cfmMepAId, cfmMEP);
            }
            entityChanged = true;
            super.manageEvents();
        }
        catch (Exception e) {
            if (e instanceof TL1ErrorException) {
                new ExcHandler().exceptionParser((TL1ErrorException) e);
            }
        }
    }
   
   /**
    * Unlike refresh, this does not clear the list. Only MEPs whose aid is already in tempMepList
    * are replaced, and other entries are left as they are.
    */
   public void refreshTree(final List<IAgentEntity> tempMepList) {
       if (SwingUtilities.isEventDispatchThread()) {
	    this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
		@Override
		public void run() {
		    refreshTree(tempMepList);
		}
	    });
	    return;
	}
       // Returns without querying or firing events when the NE key equals the empty string.
       if (this.getMetaLightNE().getNEKey().equals(""))
           return;
       final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMMEP); //rtrv-cfmmep
        try {
            
            final TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            
            for (int i = 0; i < resp.getLines().length; i++) {
                final String cfmMepName = (String) resp.getLines()[i].getPropertyValue(CFMMEPProperty.CFMMEP_AID);
                final int[] idx = CfmMEP.getIdxFromCFMMEPName(cfmMepName);
                final CFMAid cfmMepAId = new CFMAid(AIDType.CFM_MEP, idx[0], idx[1], idx[2], idx[3]);
                cfmMepAId.setPrefix(AIDPrefix.CFM_MEP);

                final CfmMEP cfmMEP = new CfmMEP(this.getMetaLightNE(), cfmMepAId, true);
		if (isMepInList(tempMepList, cfmMepAId)) {		
		    // Here the MEP re-reads its own data through refresh, instead of taking the response
		    // line's properties.
		    cfmMEP.refresh();
		    cfmMEP.updateEnabledState(true);
		    cfmMEP.applyNewPST((PrimaryState) resp.getLines()[i].getPropertyValue(Property.PST));
		    this.getMetaLightNE().setAidInAidToEntity(cfmMepAId, cfmMEP);
		    replaceCfmMepToMep(cfmMepAId, cfmMEP);
		}
            }
	    // Compares the caller's previous entities with the current list to fire the matching
	    // accessibility events.
	    compareEntitiesToTree(tempMepList);
        }
        catch (Exception e) {
            if (e instanceof TL1ErrorException) {
                new ExcHandler().exceptionParser((TL1ErrorException) e);
            }
        }
        // Unlike refresh, the changed flag and manageEvents run even after an exception.
        entityChanged = true;
        super.manageEvents();
    }
   
   /**
    * Linear scan using equals on each entity's aid. An empty list gives false.
    */
   private boolean isMepInList(List<IAgentEntity> tempMepList, CAid cfmMEPAid) {
       for (IAgentEntity mep : tempMepList) {
	   if (mep.getAid().equals(cfmMEPAid)) {
	       return true;
	   }
       }
       return false;
   }
   
      
   /**
   * Fires accessibility events for MEPs that were removed and for MEPs that were added
   * 
   * @param mepList 
   */
    protected void compareEntitiesToTree(final List<IAgentEntity> mepList) {
	// Entries in mepList that are missing from the current list are marked inaccessible and
	// announced. contains relies on the entities' equals.
	for (int i = 0; i < mepList.size(); i++) {
	    final ICFMMep mep = (ICFMMep) mepList.get(i);
	    if (!idToCfmMEP.contains(mep)) {
		((CAgentEntity) mep).setAccessble(false);
                this.getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity) mep));
	    }
	}
	  // Current entries absent from mepList are announced without changing their accessibility.
	  for (int i = 0; i < idToCfmMEP.size(); i++) {
	    final ICFMMep mep = idToCfmMEP.get(i);
	    if (!mepList.contains(mep)) {
        	this.getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity) mep));
	    }
	}
    }


    @Override
    public CAgentEntity getAgentEntity() {
        // The set acts as its own agent entity.
        return this;
    }

    /**
     * The generic entity getters return null. MEPs are read through the CFM-specific getters
     * below.
     */
    @Override
    public IAgentEntity[] getEntities() {
        return null;
    }

    @Override
    public List<IAgentEntity> getEntitiesAsList() {
        return null;
    }

    @Override
    public IAgentEntity getEntity(Object aid) {
        return null;
    }
    
     
    /**
     * Matches on aid toString, so separate CAid objects with equal text match. Null entries and
     * null aids are skipped, and the first match or null is returned.
     */
    public ICFMMep getCfmMEP(final CAid cfmMEPAid) {
        final int length = idToCfmMEP.size();
        for (int i = 0; i < length; i++) {
            final ICFMMep mep = idToCfmMEP.get(i);
            if (mep != null && mep.getAid() != null) {
                if (mep.getAid().toString().equals(cfmMEPAid.toString())) {
                    return mep;
                }          
            }
        }
        return null;
    }
    
    /**
     * Returns a snapshot array of the list. It returns null after destroy.
     */
    public ICFMMep[] getAllCfmMEPFromNE() {
        if (idToCfmMEP != null) {
            final ICFMMep[] ret = new ICFMMep[idToCfmMEP.size()];
            idToCfmMEP.toArray(ret);
            return ret;
        }
        return null;
    }
    
    public List<ICFMMep> getAllCfmMEPListFromNE() {
	
	// Returns the live synchronized list, not a copy, so changes made by a refresh show through
	// it.
	return idToCfmMEP;
    }
    
    /**
     * Returns 0 after destroy has nulled the list.
     */
    public int getAllCfmMEPCountFromNE() {
	if (idToCfmMEP != null) {
	    return idToCfmMEP.size();
	}
	return 0;
    }

    /**
     * Has no effect for this set.
     */
    @Override
    public void refreshTree(List<IAgentEntity> tempAgentList, IAgentEntity entity) {
     
    }
    
    /**
     * Collects MEPs whose aid index prefix equals the MA's indexes. A null MA aid yields an empty
     * array.
     */
    @Override
    public ICFMMep[] getAllCfmMEPPerMA(CAid cfmMaAid) {
        final List<ICFMMep> listMep = new ArrayList<ICFMMep>();
        if (cfmMaAid != null) {
            final int length = idToCfmMEP.size();
            for (int i = 0; i < length; i++) {
                final ICFMMep mep = idToCfmMEP.get(i);
                if (mep != null && mep.getAid() != null && isMAParent(mep.getAid(), cfmMaAid)) {
                    listMep.add(mep);                
                }
            }
        }
        final ICFMMep[] ret = new ICFMMep[listMep.size()];
        listMep.toArray(ret);
        return ret;
    }
    
     
    /**
     * True once the assigned count reaches the NE maximum. For example, with a maximum of 4, three
     * MEPs give false and four give true.
     */
    public boolean isMepReachLimitPerMA(CAid cfmMaAid) {
        if (getCFMMepCountAssignedToMA(cfmMaAid) < this.getMetaLightNE().getMaxCFMMepPerMA()) {
            return false;
        }
        return true; 
    }
    
    
    public List<ICFMMep> getCFMMepList() {
        // Returns the same live list as getAllCfmMEPListFromNE.
        return idToCfmMEP;
    }

    @Override
    public void addCfmMEP(CAid cfmMEPAid, Integer id, StringEnumeration lowestAlarm, Integer cosPrio,
			  Integer primaryVid, StringEnumeration direction, String port, BoolYN cciState, 
			  BoolYN fdMonitor, BoolYN flMonitor) {
	
        // The new MEP is built locally with false as its third argument, whereas refresh passes
        // true. Its fields are set so the transaction can write them into ent-cfmmep.
        final ICFMMep cfmMEP = new CfmMEP(this.getMetaLightNE(), (CFMAid) cfmMEPAid, false);
        cfmMEP.setCfmMEPAid(cfmMEPAid);
        cfmMEP.setTl1CfmMEPPrimaryVID(primaryVid);
        cfmMEP.setTl1CfmMEPCCIState(cciState);
        cfmMEP.setTl1CfmMEPCosPrio(cosPrio);
        cfmMEP.setTl1CfmMEPDirection(direction);
        cfmMEP.setTl1CfmMEPPort(port);
        cfmMEP.setTl1CfmMEPId(id);
        cfmMEP.setTl1CfmMepLowestAlarm(lowestAlarm);
        cfmMEP.setEdit(false);

        try {
            final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.CFMMEP); //ent-cfmmep
            // When the MEP has an agent entity, applyTransaction and completeTransaction fill the
            // command from its fields before it is sent.
            if (cfmMEP.getAgentEntity() != null) { //there is a presentation for the bridged object
                ((ConfigurableAgentEntity) cfmMEP.getAgentEntity()).applyTransaction(cmd);
		((ConfigurableAgentEntity) cfmMEP.getAgentEntity()).completeTransaction(cmd);
            }
            
            this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            
            // Marks this set, not the new MEP, inaccessible, and then fires an event for the new
            // MEP.
            setAccessble(false);
            this.getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CfmMEP) cfmMEP));
	    addCfmMepToMap((CFMAid) cfmMEPAid, cfmMEP);

        } catch (TL1ErrorException exc) {
            // TL1 errors propagate to the caller, but the finally block still runs first. Other
            // exceptions go to ExcHandler.
            throw exc;
        } catch (Exception e) {
            new ExcHandler().handle(e);
        } finally {
            // Whether or not ENT succeeded, the transaction is cancelled, listeners are notified
            // and the full list is re-read from the device.
            if (cfmMEP.getAgentEntity() != null) { //there is a presentation for the bridged object
                ((AlarmedAgentEntity) cfmMEP.getAgentEntity()).cancelTransaction();
            }
	    entityChanged = true;
            super.manageEvents();
	    refresh();
        }
    }

    @Override
    public void editCfmMEP(CAid cfmMEPAid, StringEnumeration lowestAlarm, Integer cosPrio,
			   BoolYN cciState, BoolYN fdMonitor, BoolYN flMonitor){

        // Fields this method does not edit are set to null, and the edit flag is set before the
        // transaction builds ed-cfmmep.
        final ICFMMep cfmMEP = getCfmMEP((CFMAid) cfmMEPAid);
        cfmMEP.setCfmMEPAid(cfmMEPAid);
        cfmMEP.setTl1CfmMEPCCIState(cciState);
        cfmMEP.setTl1CfmMEPCosPrio(cosPrio);
        cfmMEP.setTl1CfmMepLowestAlarm(lowestAlarm);
        cfmMEP.setTl1CfmMEPPrimaryVID(null);
        cfmMEP.setTl1CfmMEPDirection(null);
        cfmMEP.setTl1CfmMEPPort(null);
        cfmMEP.setTl1CfmMEPId(null);
        cfmMEP.setEdit(true);

        try {
            final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.CFMMEP); //ed-cfmmep
            ((ConfigurableAgentEntity) cfmMEP.getAgentEntity()).applyTransaction(cmd);
	    ((ConfigurableAgentEntity) cfmMEP.getAgentEntity()).completeTransaction(cmd);
            this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } catch (Exception e) {
            // Every exception, TL1 errors included, is handled here and not rethrown, unlike add
            // and delete.
            new ExcHandler().handle(e);
        } finally {
            if (cfmMEP != null) {
                // Only this MEP is re-read, not the whole set.
                cfmMEP.refresh();
            }
        }
    }

    @Override
    public void deleteCfmMep(CAid cfmMEPAid) throws TL1ErrorException {
        // An aid not in the list makes the call do nothing: no command is sent and there is no
        // refresh.
        final ICFMMep cfmMEP = getCfmMEP((CFMAid) cfmMEPAid);
        if (cfmMEP != null) {
            try {
                // On success the entity is removed from the list and destroyed. A TL1 error skips
                // the removal, and refresh still runs in finally.
                cfmMEP.delete();
                removeCfmMepFromMap((CFMAid) cfmMEPAid);
            }
             catch (TL1ErrorException e) {
                throw e;
            }
	    catch (Exception e) {
		new ExcHandler().handle(e);
	    }
	    finally {
                refresh();
            }
        }
    }
    
    
    /**
     * Adds only when no entry has the same aid text. Adding is skipped after destroy has nulled
     * the list.
     */
    private void addCfmMepToMap(CFMAid cfmMEPAid, ICFMMep cfmMEP) {
	if (idToCfmMEP == null) {
	    return;
	}
	if (getCfmMEP(cfmMEPAid) == null) {
            synchronized (this) {
		idToCfmMEP.add(cfmMEP);
            }
	}
    }
     

    /**
     * 
     * replace the CFM MEP object in the list
     * in case the presentation changed, because the info is old
     */
    private void replaceCfmMepToMep(CFMAid cfmMEPAid, ICFMMep cfmMEP) {
	if (idToCfmMEP == null) {
	    return;
	}
        // A replaced entry is removed and the new one appended, so it moves to the end of the
        // list.
        ICFMMep tempCfmmep = getCfmMEP(cfmMEPAid);
	if (tempCfmmep == null) {		    
	    synchronized(this) {
		idToCfmMEP.add(cfmMEP);      
	    }
	}
	else {
            synchronized(this) {
		idToCfmMEP.remove(tempCfmmep);
		idToCfmMEP.add(cfmMEP);
            }
	}
    }
    
    
    /**
     * Removes the entry matching the aid text and then destroys it. A null aid or no match does
     * nothing.
     */
    private void removeCfmMepFromMap(CFMAid cfmMEPAid) {
        synchronized(this) {
	    if (cfmMEPAid == null) {
		return;
	    }
	    final ICFMMep cfmMEP = getCfmMEP(cfmMEPAid);
	    if (cfmMEP != null) {
		idToCfmMEP.remove(cfmMEP);
		cfmMEP.destroy();
	    }
	}
    }
    
    
    /**
     * True when the MEP aid's leading indexes equal all of the MA aid's indexes. For example, MEP
     * [1,2,3,4] and MA [1,2,3] give true, while MA [1,2,5] gives false. The MEP aid needs at least
     * as many indexes as the MA aid.
     */
    public boolean isMAParent(CAid cfmMepAid, CAid cfmMaAid) {
        final int mepIdx[] = cfmMepAid.getIndexes();
        final int maIdx[] = cfmMaAid.getIndexes();
        boolean isParent = true;
        for (int i = 0; i < maIdx.length; i++) {
            if (mepIdx[i] != maIdx[i]) {
                isParent = false;
            }
        }
        return isParent;
    }
    
    @Override
    public IAgentEntity[] getAllCfmMEPPerMAAsAgent(CAid cfmMaAid) {
        final List<ICFMMep> listMep = new ArrayList<ICFMMep>();

        for (int i = 0; i < idToCfmMEP.size(); i++) {
            if (idToCfmMEP.get(i).getAid() != null && cfmMaAid != null && isMAParent(idToCfmMEP.get(i).getAid(), cfmMaAid)) {
                listMep.add(idToCfmMEP.get(i));
            }
        }
        final IAgentEntity[] ret = new IAgentEntity[listMep.size()];
        listMep.toArray(ret);
        return ret;
    }

    
    @Override
    public int getCFMMepCountAssignedToMA(CAid cfmMaAid) {
        int counter = 0;
        for (int i = 0; i < idToCfmMEP.size(); i++) {
            if (idToCfmMEP.get(i).getAid() != null && cfmMaAid != null &&
                    isMAParent(idToCfmMEP.get(i).getAid(), cfmMaAid)) {
                counter++;
            }
        }
        return counter;
    }


    @Override
    public void destroy() {
        if (idToCfmMEP != null) {
            // Each MEP is destroyed through a snapshot, so removing entries does not disturb the
            // loop. The field is then nulled, and the superclass is destroyed last.
            final ICFMMep cfmMEPs[] = getAllCfmMEPFromNE();
            //destroy all the MEPs and remove them from the list
            for (int i = 0; i < cfmMEPs.length; i++) {
                removeCfmMepFromMap((CFMAid) cfmMEPs[i].getAid());
            }
            idToCfmMEP.clear();
            idToCfmMEP = null;
        }
        super.destroy();
    }
}
