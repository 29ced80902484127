/*
 * Keeps the network element's CFM maintenance endpoints (MEPs) in the inherited mapEntity, keyed
 * by aid, and lets callers add, edit, delete and query them by maintenance association (MA). An
 * MEP belongs to an MA when the MA aid's indexes form a prefix of the MEP aid's indexes, and the
 * per-MA lookups, the count and the limit check all rest on that test. Adds and edits fill TL1
 * fields on a CfmMEP, push them with updateAgent, then refresh the entity and register it in both
 * this map and the element's aid-to-entity table. Lines from the refresh command are turned into
 * entities by createEntity, which builds each aid from the MEP name in the line.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.ICFMMepSet;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.CFMMEPProperty;
import com.belreNex.mlenum.PrimaryState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CfmMEPSet extends AbstractAgentSet implements ICFMMepSet {

    public CfmMEPSet(MetaLightNE metaLightNE) {
        super(metaLightNE);
    }

    /**
     * Matches by aid equality and stops at the first hit, so an empty list gives false.
     */
    @SuppressWarnings("unused")
	private boolean isMepInList(List<ICFMMep> tempMepList, CAid cfmMEPAid){
        for (ICFMMep mep : tempMepList) {
            if(mep.getAid().equals(cfmMEPAid)) return true;
        }
        return false;
    }

    // Check if MA is parent of MEP by MEP Aid and MA Aid
    public boolean isMAParent(CAid cfmMepAid, CAid cfmMaAid){
        // Only the first maIdx.length indexes are compared, so MA {1,2} is parent of MEP {1,2,5,3}
        // but not of {1,3,5,3}. An MA aid with no indexes is parent of every MEP. The MEP aid must
        // have at least as many indexes as the MA aid, or the loop reads past mepIdx.
        int[] mepIdx = cfmMepAid.getIndexes();
        int[] maIdx = cfmMaAid.getIndexes();
        boolean isParent = true;
        for(int i = 0; i < maIdx.length; i++){
            if (mepIdx[i] != maIdx[i]) isParent = false;
        }
        return isParent;
    }

    // Returns the MEPs bundled in the specified MA(CAid cfm) as agent entities
    public IAgentEntity[] getAllCfmMEPPerMAAsAgent(CAid cfmMaAid) {
        List<IAgentEntity> listMep = new ArrayList<IAgentEntity>();
        // A null MA yields an empty array rather than an exception.
        if (cfmMaAid != null) {
            Iterator iterator = mapEntity.keySet().iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                // The cast relies on every key in mapEntity being a CAid.
                if (isMAParent((CAid)obj, cfmMaAid)) {
                    listMep.add(mapEntity.get(obj));
                }
            }
        }
        IAgentEntity[] ret = new IAgentEntity[listMep.size()];
        listMep.toArray(ret);
        return ret;
    }

    // Returns the list of maintenance MEPs (ICfmMEP) bundled in the specified MA(CAid cfm)
    public ICFMMep[] getAllCfmMEPPerMA(CAid cfmMaAid) {
        List<ICFMMep>listMep = new ArrayList<ICFMMep>();
        if (cfmMaAid != null) {
            Iterator iterator = mapEntity.keySet().iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                if (isMAParent((CAid)obj, cfmMaAid)) {
                    // The cast relies on every stored entity implementing ICFMMep, as the CfmMEP
                    // objects created in this class do.
                    listMep.add((ICFMMep)mapEntity.get(obj));
                }
            }
        }
        ICFMMep[] ret = new ICFMMep[listMep.size()];
        listMep.toArray(ret);
        return ret;
    }

    // Returns the amount of maintenance MEPs (ICfmMEP) bundled in the specified MA(CAid cfm)
    public int getCFMMepCountAssignedToMA(CAid cfmMaAid) {
        int counter = 0;
        // A null MA counts as zero MEPs.
        if (cfmMaAid != null ) {
            Iterator iterator = mapEntity.keySet().iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                if (isMAParent((CAid)obj, cfmMaAid)) {
                    counter ++;
                }
            }
        }
        return counter;
    }

    // Check if specified MA(CAid cfm) has reached the maximum number of maintenance MEPs
    public boolean isMepReachLimitPerMA(CAid cfmMaAid){
        // The limit counts as reached once count >= max. For example, with a maximum of 4, an MA
        // holding 4 MEPs gives true and one holding 3 gives false.
        if (getCFMMepCountAssignedToMA(cfmMaAid) < getMetaLightNE().getMaxCFMMepPerMA()) {
            return false;
        }
        return true;
    }

    public void addCfmMEP(CAid cfmMEPAid, Integer id, StringEnumeration lowestAlarm, Integer cosPrio, Integer primaryVid, 
        StringEnumeration direction, String port, BoolYN cciState, BoolYN fdMonitor, BoolYN flMonitor) {
        // The false flag marks this as a user-created MEP rather than one built during a startup
        // refresh.
        ICFMMep cfmMEP = new CfmMEP(getMetaLightNE(), (CFMAid)cfmMEPAid, false);
        cfmMEP.setEnabled(true);
        cfmMEP.setTl1CfmMEPPrimaryVID(primaryVid);
        cfmMEP.setTl1CfmMEPCCIState(cciState);
        cfmMEP.setTl1CfmMEPCosPrio(cosPrio);
        cfmMEP.setTl1CfmMEPDirection(direction);
        cfmMEP.setTl1CfmMEPPort(port);
        cfmMEP.setTl1CfmMEPId(id);
        cfmMEP.setTl1CfmMepLowestAlarm(lowestAlarm);
        // Null monitor flags are left unset, while the other fields are passed through even when
        // null.
        if (fdMonitor != null) {
            cfmMEP.setTl1CfmMEPFDMonitor(fdMonitor);
        }
        if (flMonitor != null) {
            cfmMEP.setTl1CfmMEPFLMonitor(flMonitor);
        }
        // Marks this update as a creation, while editCfmMEP marks its updates as edits.
        cfmMEP.setEdit(false);
        try{
            // The MEP enters the map and the aid table only after updateAgent succeeds. A
            // TL1ErrorException is rethrown to the caller, and any other exception is reported
            // through ExcHandler and the MEP is not added.
            cfmMEP.updateAgent();
            setAccessble(true);
            getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CfmMEP)cfmMEP));
            cfmMEP.refresh(true);
            this.addAgentToMap(cfmMEPAid, cfmMEP, true);
            this.getMetaLightNE().setAidInAidToEntity(cfmMEPAid, cfmMEP);
        } catch (TL1ErrorException exc) {
            throw exc; 
        } catch(Exception e){
            new ExcHandler().handle(e);
            return;
        } finally {
            // Runs on success and on failure alike, cancelling the alarmed entity's transaction
            // whenever one is attached.
            if(cfmMEP.getAgentEntity() != null)
                ((AlarmedAgentEntity)cfmMEP.getAgentEntity()).cancelTransaction();
        }
    }
    
    public void editCfmMEP(CAid cfmMEPAid, StringEnumeration lowestAlarm, Integer cosPrio, BoolYN cciState, BoolYN fdMonitor, BoolYN flMonitor){
        // The result is used without a null check, so the aid must already be in the map.
        ICFMMep cfmMEP = (ICFMMep)getEntity((CFMAid)cfmMEPAid);
        cfmMEP.setTl1CfmMEPCosPrio(cosPrio);
        cfmMEP.setTl1CfmMEPCCIState(cciState);
        cfmMEP.setTl1CfmMepLowestAlarm(lowestAlarm);
        // Primary VID, direction, port and id are cleared. Only cos priority, CCI state, lowest
        // alarm and the non-null monitor flags carry values into the update.
        cfmMEP.setTl1CfmMEPPrimaryVID(null);
        cfmMEP.setTl1CfmMEPDirection(null);
        cfmMEP.setTl1CfmMEPPort(null);
        cfmMEP.setTl1CfmMEPId(null);
        if (fdMonitor != null) {
            cfmMEP.setTl1CfmMEPFDMonitor(fdMonitor);
        }
        if (flMonitor != null) {
            cfmMEP.setTl1CfmMEPFLMonitor(flMonitor);
        }
        cfmMEP.setEdit(true);
        // No exception leaves this method. Even when the update fails, the finally block still
        // refreshes the MEP and re-registers it in the map and the aid table.
        try{
            cfmMEP.updateAgent();
        } catch (Exception e){
            new ExcHandler().handle(e);
            return;
        } finally {
            if(cfmMEP != null){
                cfmMEP.refresh();
                this.replaceAgentInMap(cfmMEPAid, cfmMEP, true);
                this.getMetaLightNE().setAidInAidToEntity(cfmMEPAid, cfmMEP);
            }
        }
    }

	public void deleteCfmMep(CAid cfmMEPAid) throws TL1ErrorException {
        ICFMMep cfmMEP = (ICFMMep) this.getEntity((CFMAid)cfmMEPAid);
        // An aid that is not in the map does nothing.
        if(cfmMEP != null) {
            try {
                // Map removal and event handling happen only after the device delete succeeds. A
                // TL1ErrorException propagates, and other exceptions are only reported.
                cfmMEP.delete();
                this.removeEntityFromMap((CFMAid)cfmMEPAid);
                entityChanged = true;
		super.manageEvents();
	    } catch (TL1ErrorException exc) {
		throw exc;
            } catch(Exception e){
                new ExcHandler().handle(e);
            }
        }
    }
    
    public void destroy(){
        super.destroy();
    }

    /**
     * The set itself serves as its agent entity.
     */
    public CAgentEntity getAgentEntity(){
        return this;
    }

    /**
     * The one-argument form treats each created entity as part of a startup refresh.
     */
    protected IAgentEntity createEntity(CLine line){
        return createEntity(line, true);
    }

    /**
     * Builds an MEP from one refresh line by applying the line's properties, refreshing, enabling
     * and setting the primary state from PST_VER. An accessibility event is fired only while the
     * set has not yet been refreshed.
     */
    protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp)  {
        CFMAid cfmMepAId = (CFMAid)getAidFromLine(line);
        CfmMEP cfmMEP = new CfmMEP(getMetaLightNE(), cfmMepAId, isRefreshStartUp);
        line.applyProperties(cfmMEP, cfmMEP.getProperties());
        cfmMEP.refresh();
        cfmMEP.updateEnabledState(true);
        cfmMEP.applyNewPST( (PrimaryState)line.getPropertyValue( Property.PST_VER ) );
        this.getMetaLightNE().setAidInAidToEntity(cfmMepAId, cfmMEP);
        if(!isEntityRefreshed()){
            getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(cfmMEP));
        }
        return cfmMEP;
    }

    protected CAid getAid(String aid) {
        // Resolves a textual aid through the package of CFMAid.
        return CAid.valueOf(CFMAid.class.getPackage(), aid);
    }

    protected Object getAidFromLine(CLine line) {
        String cfmMepName = (String) line.getPropertyValue(CFMMEPProperty.CFMMEP_AID);
        // The name must decode into at least four indexes, which become the CFM_MEP aid's indexes.
        int[] idx = CfmMEP.getIdxFromCFMMEPName(cfmMepName);
        CFMAid cfmMepAId = new CFMAid(AIDType.CFM_MEP, idx[0], idx[1], idx[2], idx[3]);
        cfmMepAId.setPrefix(AIDPrefix.CFM_MEP);
        return cfmMepAId;
    }

    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand ret = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMMEP);
        return ret;
    }

    protected CommandModifier getCommandModifier() {
        return CommandModifier.CFMMEP;
    }

    protected boolean needChangesOnTree(){
        return true;
    }

    public boolean ifHasMepAssignedToPort(){
        // Returns true at the first MEP referenced by any port, and false for an empty set.
        Iterator<Object> iterator = mapEntity.keySet().iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (isMepAssignedToPort((CFMAid)obj)) {
                return true;
            }
        }
        return false;
    }
    
    public boolean isMepAssignedToPort(CFMAid aid) {
        // Ports are addressed 1 to count through CEthAid.Eth(i + 1), and missing or disabled ports
        // are skipped.
        int numOfEthPorts = getMetaLightNE().getEthPortCount();
        for(int i = 0; i < numOfEthPorts; i++){
            EthernetPort eth = getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1)); 
            if(eth != null && eth.isEnabled()){
                // This is a substring test, so any trigger text that contains the aid's string
                // form counts as an assignment.
                if (eth.getLlcfMepTrigger().indexOf(aid.toString()) != -1) {
                    return true;
                }
            }
        }
    	return false;
    }
    
    /**
     * The argument is used as an MA aid. The matching MEPs are walked from the end of the array
     * and joined with ", ", giving an empty string when none are assigned.
     */
    public String getMepsThatAssignedToPort(CFMAid aid){
        ICFMMep[] meps = getAllCfmMEPPerMA(aid);
        StringBuilder mepsAssignedToPort = new StringBuilder();
	for( int i = meps.length -1 ; i > -1; i-- ){
            if(isMepAssignedToPort((CFMAid)meps[i].getCfmMEPAid())){
                if(mepsAssignedToPort.length() != 0) 
                    mepsAssignedToPort.append(", ");
                mepsAssignedToPort.append(meps[i].getCfmMEPAid());
            }
        }
        return mepsAssignedToPort.toString();
    }
    
    /**
     * Returns the aid unchanged.
     */
    protected Object getAidStr(Object aid) {
        return aid;
    }
}
