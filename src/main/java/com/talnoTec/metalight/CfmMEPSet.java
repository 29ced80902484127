package com.talnoTec.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.CFMMEPProperty;
import com.talnoTec.mlenum.ColorAware;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.mlenum.SLMDDMFrequancy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class holds and manages a set of CfmMEP
 */
public class CfmMEPSet extends AbstractAgentSet implements ICFMMepSet
{
/*
*===================================================================
* Constructor
*===================================================================
*/
	

	/**
	 * Create a new CfmMEPSet.
	 * @param ne MetaLightNE.
	 */
	public CfmMEPSet(MetaLightNE ne)
	{
		super(ne);
	}


/*
*===================================================================
* Implementation of abstract methods
*===================================================================
*/

	/**
	 * See {@link GenericAgentSet#getAidFromLine(CLine)}.
	 */
	@Override
	protected Object getAidFromLine(CLine line)
	{
		String cfmMepName = (String)line.getPropertyValue(CFMMEPProperty.CFMMEP_AID);
		int[] idx = CfmMEP.getIdxFromCFMMEPName(cfmMepName);
		// All four indexes go into the AID, so MAs (shorter index lists) can later be matched
		// against the leading part of this AID by isMAParent.
		CFMAid cfmMepAId = new CFMAid(AIDType.CFM_MEP, idx[0], idx[1], idx[2], idx[3]);
	    cfmMepAId.setPrefix(AIDPrefix.CFM_MEP);
	    return cfmMepAId;
	}


	@Override
	protected Object getAidStr(Object aid)
	{
		// The AID object itself serves as its string form; keys are CFMAid instances, not strings.
		return aid;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected IAgentEntity createEntity(CLine line)
	{
		return createEntity(line, true);
	}

	/**
	 *  {@inheritDoc}
	 */
	@Override
	protected IAgentEntity createEntity(CLine line, boolean notRefreshStartUp)
	{
		// The line must carry a CFMMEP_AID name that getIdxFromCFMMEPName splits into at least
		// four indexes; the resulting AID is both the map key and the entity's identity.
		CFMAid cfmMepAId = (CFMAid)getAidFromLine(line);
		CfmMEP cfmMEP = new CfmMEP(getMetaLightNE(), cfmMepAId, notRefreshStartUp);
		// Properties are applied before refresh, so a refresh on a created-after-startup entity
		// overwrites the line values with what the agent reports.
		line.applyProperties(cfmMEP, cfmMEP.getProperties());
	    //Refresh the entity unless it is created during start up
	    if(notRefreshStartUp)
	    {
	    	cfmMEP.refresh();
	    }
	    cfmMEP.updateEnabledState(true);
	    // The primary state comes from the same line as the other properties and is applied after
	    // enabling, so a line without PST_VER passes null here.
	    cfmMEP.applyNewPST((PrimaryState) line.getPropertyValue(Property.PST_VER));
	    // Registration in the NE's AID lookup happens before the accessibility event, so listeners
	    // can already resolve the AID to this entity.
	    getMetaLightNE().setAidInAidToEntity(cfmMepAId, cfmMEP);
		//Fire the accessibility event only while the set is not yet refreshed
	    if(!isEntityRefreshed())
    	    getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(cfmMEP));
		return cfmMEP;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected CAid getAid(String aid)
	{
		return CAid.valueOf(com.dalmetro.mlenum.CFMAid.class.getPackage(), aid);
	}


	/**
	 * See {@link AbstractAgentSet#getRefreshCommand()}.
	 */
	@Override
	protected MetaLightCommand getRefreshCommand()
	{
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMMEP);
	}


	/**
	 * return the CommandModifier of the agent.
	 * the CommandModifier is used to execute the command (RTRV-[CommandModifier]).
	 */
	@Override
	public CommandModifier getCommandModifier()
	{
		return CommandModifier.CFMMEP;
	}

	/**
	 * This method is called to decide whether the file monitor should start working in order to track changes in 
	 * entities of this set. 
	 */
	@Override
	protected boolean needChangesOnTree()
	{
		return true;
	}

	/**
	 * Find out if there is a cfmMep which assigned to the ethernet
	 * @return true: if there is a cfmMep assigned to a port; false: if not
	 */
	public boolean ifHasMepAssignedToPort()
	{
		// Keys of mapEntity are cast to CFMAid; any other key type would fail with a
		// ClassCastException. Returns false for an empty set.
		Iterator<Object> it = mapEntity.keySet().iterator();
		Object obj;
		
		while(it.hasNext())
		{
			obj = it.next();
			if(isMepAssignedToPort((CFMAid) obj))
			{
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Find out if the AID's mep is assigned to any ethernet port
	 * @param aid maintenance association whose mep to check if assigned to ethernet port
	 * @return true: the mep is assigned to a port; false: the mep is not assign to port
	 */
	public boolean isMepAssignedToPort(CFMAid aid)
	{
		// Ports are numbered from 1, so Eth(i + 1) covers ports 1 to the port count. Missing or
		// disabled ports are skipped.
		int numOfEthPorts = getMetaLightNE().getEthPortCount();
		EthernetPort eth;
		for (int i = 0; i < numOfEthPorts; i++)
		{
			eth = getMetaLightNE().getEthernetPort(CEthAid.Eth(i + 1));
			if(eth != null
				&& eth.isEnabled()
				&& eth.getLlcfMepTrigger().indexOf(aid.toString()) != -1)
			{
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Build the string that contains all the meps that assigned to ports
	 * @param aid maintenance association whose we want to check on which ports
	 * meps are assigned
	 * @return the string of meps that assigned to ports
	 */
	public String getMepsThatAssignedToPort(CFMAid aid)
	{
		ICFMMep[] meps = getAllCfmMEPPerMA(aid);
		StringBuilder mepsAssignedToPort = new StringBuilder();
		// Walks the array backwards, so the names come out in reverse of getAllCfmMEPPerMA's
		// order, joined by ", "; an MA with no assigned meps gives an empty string.
		for(int i = meps.length -1; i > -1 ;i--)
		{
			
			if(isMepAssignedToPort((CFMAid)meps[i].getCfmMEPAid()))
			{
				if(mepsAssignedToPort.length() != 0	)
				{
					mepsAssignedToPort.append(", ");
				}
				mepsAssignedToPort.append(meps[i].getCfmMEPAid());
			}
		}
		return mepsAssignedToPort.toString();
	}

	/**
	 * Find out if a mep with the given AID is in the list
	 * @param tempMepList list of meps to search
	 * @param cfmMEPAid AID of the mep to look for
	 * @return true: the mep is in the list; false: it is not
	 */
	private boolean isMepInList(List<ICFMMep> tempMepList, CAid cfmMEPAid)
	{
		for(ICFMMep mep : tempMepList)
		{
			if(mep.getAid().equals(cfmMEPAid))
			{
				return true;
			}
		}
		return false;
	}
	
/*
*===================================================================
* Implementation of interface methods
*===================================================================
*/

	/**
	 *  {@inheritDoc}
	 */
	@Override
	public void addCfmMEP(com.dalmetro.mlenum.CAid cfmMEPAid, Integer id,
			StringEnumeration lowestAlarm, Integer cosPrio, Integer primaryVid,
			StringEnumeration direction, String port, BoolYN cciState,
			BoolYN fdMonitor, BoolYN flMonitor)
	{
		//Do nothing
	}


	/**
	 *  {@inheritDoc}
	 */
	@Override
	public void editCfmMEP(com.dalmetro.mlenum.CAid cfmMEPAid,
			StringEnumeration lowestAlarm, Integer cosPrio, BoolYN cciState,
			BoolYN fdMonitor, BoolYN flMonitor)
	{
		//Do nothing
	}


	/**
	 * Find out if the maintenance association is the parent of the mep,
	 * i.e. all the MA indexes match the leading mep indexes
	 */
	public boolean isMAParent(com.dalmetro.mlenum.CAid cfmMepAid, com.dalmetro.mlenum.CAid cfmMaAid)
	{
		// The MEP AID must have at least as many indexes as the MA AID, or the loop throws
		// ArrayIndexOutOfBoundsException. An MA with no indexes is parent of every mep.
		int[] mepIdx = cfmMepAid.getIndexes();
		int[] maIdx = cfmMaAid.getIndexes();
		
		boolean isParent = true;
				
		for(int i=0; i < maIdx.length; i++)
		{
			if(mepIdx[i] != maIdx[i])
				isParent = false;
		}
		return isParent;
	}


	/**
	 *  {@inheritDoc}
	 */
	@Override
	public IAgentEntity[] getAllCfmMEPPerMAAsAgent(com.dalmetro.mlenum.CAid cfmMaAid)
	{
	    // A null MA yields an empty array rather than null; order follows the map's key iteration.
	    List<IAgentEntity> listMep = new ArrayList<IAgentEntity>();
	    
	    if(cfmMaAid != null)
	    {
	    	Iterator iterator;
	    	
	    	iterator = mapEntity.keySet().iterator();
	    	Object obj;
	    	while(iterator.hasNext())
	    	{
	    		obj = iterator.next();
	    		if(isMAParent((com.dalmetro.mlenum.CAid)obj, cfmMaAid))
	    		{
	    			listMep.add(mapEntity.get(obj));
	    		}
			}
	    }
        
        IAgentEntity[] ret = new IAgentEntity[listMep.size()];
        listMep.toArray(ret);
        return ret;
	}


	/**
	 *  {@inheritDoc}
	 */
	@Override
	public ICFMMep[] getAllCfmMEPPerMA(com.dalmetro.mlenum.CAid cfmMaAid)
	{
	    List<ICFMMep> listMep = new ArrayList<ICFMMep>();
	    
	    if(cfmMaAid != null)
	    {
	    	Iterator iterator;
	    	
	    	iterator = mapEntity.keySet().iterator();
	    	Object obj;
	    	while(iterator.hasNext())
	    	{
	    		obj = iterator.next();
	    		if(isMAParent((com.dalmetro.mlenum.CAid)obj, cfmMaAid))
	    		{
	    			listMep.add((ICFMMep)mapEntity.get(obj));
	    		}
			}
	    }
        
	    ICFMMep[] ret = new ICFMMep[listMep.size()];
        listMep.toArray(ret);
        return ret;
	}


	/**
	 *  {@inheritDoc}
	 */
	@Override
	public int getCFMMepCountAssignedToMA(com.dalmetro.mlenum.CAid cfmMaAid)
	{
    	int counter = 0;
	    
	    if(cfmMaAid != null)
	    {
	    	Iterator iterator;
	    	
	    	iterator = mapEntity.keySet().iterator();
	    	while(iterator.hasNext())
	    	{
	    		if(isMAParent((com.dalmetro.mlenum.CAid)iterator.next(), cfmMaAid))
	    		{
	    			counter++;
	    		}
			}
	    }
        return counter;
	}


	/**
	 * Find out if the maintenance association already has the maximal number of meps
	 */
	public boolean isMepReachLimitPerMA(com.dalmetro.mlenum.CAid cfmMaAid)
	{
		// At or above the NE maximum counts as reached, so with a maximum of 4, a fourth mep makes
		// this true.
		if(getCFMMepCountAssignedToMA(cfmMaAid) < getMetaLightNE().getMaxCFMMepPerMA())
		{
			return false;
		}
		return true;
	}


	/**
	 * Create a new mep on the agent with the given attributes
	 */
	public void addCfmMEP(CAid cfmMEPAid, Integer id, StringEnumeration lowestAlarm, Integer cosPrio, Integer primaryVid, StringEnumeration direction,
			String port, BoolYN cciState, BoolYN fdMonitor, BoolYN flMonitor, Map<String, Object> prop)
	{
	    // The mep is built locally and added to the set only after the agent accepts it; the false
	    // flag matches the startup flag passed by createEntity.
	    ICFMMep cfmMEP = new CfmMEP(getMetaLightNE(), (com.dalmetro.mlenum.CFMAid)cfmMEPAid, false);
	    cfmMEP.setEnabled(true);
	   
		//Mandatory Attributes
	    cfmMEP.setTl1CfmMEPPrimaryVID(primaryVid);
	    cfmMEP.setTl1CfmMEPCCIState(cciState);
	    cfmMEP.setTl1CfmMEPCosPrio(cosPrio);
	    cfmMEP.setTl1CfmMEPDirection(direction);
	    cfmMEP.setTl1CfmMEPPort(port);
	    cfmMEP.setTl1CfmMEPId(id);
	    cfmMEP.setTl1CfmMepLowestAlarm(lowestAlarm);
	    
	    //Monitors are set only when given
	    if(fdMonitor != null)
	    {
	    	cfmMEP.setTl1CfmMEPFDMonitor(fdMonitor);
	    }
	    if(flMonitor != null)
	    {
	    	cfmMEP.setTl1CfmMEPFLMonitor(flMonitor);
	    }
	    
	    // Keys are case-sensitive and differ in style (cfmAnyTrigger, csfByCcm, lmmfreq); callers
	    // must use these exact spellings.
	    Object rxOn = prop.get("cfmTriggerRxOn");
	    Object cfmAlltrigger = prop.get("cfmAlltrigger");
	    Object cfmAnytrigger = prop.get("cfmAnyTrigger");
	    Object csfByCCM = prop.get("csfByCcm");
	    Object slmFreq = prop.get("slmFreq");
	    Object ddmFreq = prop.get("ddmFreq");
	    Object cosId = prop.get("cosId");
	    Object llmFreq = prop.get("lmmfreq");
	    Object colorInd = prop.get("colorInd");
	    Object yellowByCos = prop.get("yellowByCos");
	    Object csfTxOn = prop.get("csfTxOn");
	    Object triggerOn = prop.get("llcfTriggerOn");
	    
	    if(csfTxOn != null)
	    	((CfmMEP)cfmMEP).setTl1CsfTxOn((BoolYN)csfTxOn);
	    
	    if(triggerOn != null)
	    	((CfmMEP)cfmMEP).setTl1LlcfTriggerOn((BoolYN) triggerOn);
	    
	    if(rxOn != null)
	    {
	    	((CfmMEP)cfmMEP).setTl1CfmRxOn((BoolYN)rxOn);
	    	// Triggers are only written when an rx-on flag is given; then a missing or empty
	    	// trigger list is sent as AIDPrefix.NONE rather than left out.
	    	if(cfmAlltrigger != null && !cfmAlltrigger.toString().isEmpty())
	    	{
	    		((CfmMEP)cfmMEP).setTl1CfmMEPTriggerAll(cfmAlltrigger.toString());
	    	}
	    	else
	    	{
	    		((CfmMEP)cfmMEP).setTl1CfmMEPTriggerAll(AIDPrefix.NONE.toString());
	    	}
	    	if(cfmAnytrigger != null && !cfmAnytrigger.toString().isEmpty())
	    	{
	    		((CfmMEP)cfmMEP).setTl1CfmMEPTriggerAny(cfmAnytrigger.toString());
	    	}
	    	else
	    	{
	    		((CfmMEP)cfmMEP).setTl1CfmMEPTriggerAny(AIDPrefix.NONE.toString());
	    	}
	    }
	    if(csfByCCM != null)
	    {
	    	((CfmMEP)cfmMEP).setTl1CsfByCCM((BoolYN)csfByCCM);
	    }
	    if(slmFreq != null)
	    {
	    	((CfmMEP)cfmMEP).setSlmFreq((SLMDDMFrequancy)slmFreq);
	    }
	    if(ddmFreq != null)
	    {
	    	((CfmMEP)cfmMEP).setDdmFreq((SLMDDMFrequancy)ddmFreq);
	    }
	    
	    if(cosId != null)
	    {
	    	((CfmMEP)cfmMEP).setCosId(cosId.toString());
	    }
	    
	    if(llmFreq != null)
	    {
	    	((CfmMEP)cfmMEP).setLmmfreq((SLMDDMFrequancy) llmFreq);
	    }
	    
	    if(colorInd != null)
	    {
	    	((CfmMEP)cfmMEP).setColorInd((ColorAware)colorInd);
	    }
	    
	    if(yellowByCos != null)
	    {
	    	((CfmMEP)cfmMEP).setYellowByCos(yellowByCos.toString());
	    }
	    
	    // false marks this as a creation, so updateAgent sends an add rather than an edit.
	    cfmMEP.setEdit(false);
	    
	    try
	    {
	    	// Map and AID registration happen only after updateAgent succeeds; on any failure the
	    	// set is left unchanged.
	    	cfmMEP.updateAgent();
	    	setAccessble(true);
		    getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(((CfmMEP)cfmMEP)));
		    cfmMEP.refresh(true);
		    addAgentToMap(cfmMEPAid, cfmMEP, true);
			getMetaLightNE().setAidInAidToEntity(cfmMEPAid, cfmMEP);
	    }
	    catch(TL1ErrorException exc)
	    {
	    	// TL1 errors propagate to the caller so the agent's rejection can be shown; other
	    	// exceptions are only reported.
	    	throw exc;
	    }
	    catch(Exception e)
	    {
	    	new ExcHandler().handle(e);
	    }
	    finally
		{
			// The agent entity's transaction is cancelled on every path, success or failure.
			if(cfmMEP.getAgentEntity() != null)
			{
				((AlarmedAgentEntity)cfmMEP.getAgentEntity()).cancelTransaction();
			}
		}
		
	}


	/**
	 * Edit an existing mep on the agent with the given attributes
	 */
	public void editCfmMEP(CAid cfmMEPAid, StringEnumeration lowestAlarm, Integer cosPrio, BoolYN cciState, BoolYN fdMonitor, BoolYN flMonitor,
			Map<String, Object> prop)
	{
		// The entity must already exist; a null here fails on the first setter, not in the finally
		// block.
		ICFMMep cfmMEP = (ICFMMep)getEntity((com.dalmetro.mlenum.CFMAid)cfmMEPAid);
		
		//Mandatory Attributes
		cfmMEP.setTl1CfmMEPCosPrio(cosPrio);
		cfmMEP.setTl1CfmMEPCCIState(cciState);
		cfmMEP.setTl1CfmMepLowestAlarm(lowestAlarm);
		// Identity attributes are cleared so only changeable attributes are sent in the edit
		// command.
		cfmMEP.setTl1CfmMEPPrimaryVID(null);
		cfmMEP.setTl1CfmMEPDirection(null);
		cfmMEP.setTl1CfmMEPPort(null);
		cfmMEP.setTl1CfmMEPId(null);
	    
	    //If fdMonitor is null, then it is not relevant
	    if(fdMonitor != null)
	    {
	    	cfmMEP.setTl1CfmMEPFDMonitor(fdMonitor);
	    }
	    if(flMonitor != null)
	    {
	    	cfmMEP.setTl1CfmMEPFLMonitor(flMonitor);
	    }
	    
	    Object rxOn = prop.get("cfmTriggerRxOn");
	    Object cfmAlltrigger = prop.get("cfmAlltrigger");
	    Object cfmAnytrigger = prop.get("cfmAnyTrigger");
	    Object csfByCCM = prop.get("csfByCcm");
	    Object slmFreq = prop.get("slmFreq");
	    Object ddmFreq = prop.get("ddmFreq");
	    Object llmFreq = prop.get("lmmfreq");
	    Object colorInd = prop.get("colorInd");
	    Object yellowByCos = prop.get("yellowByCos");
	    Object csfTxOn = prop.get("csfTxOn");
	    Object triggerOn = prop.get("llcfTriggerOn");
	    
	    if(csfTxOn != null)
	    	((CfmMEP)cfmMEP).setTl1CsfTxOn((BoolYN)csfTxOn);
	    
	    if(triggerOn != null)
	    	((CfmMEP)cfmMEP).setTl1LlcfTriggerOn((BoolYN) triggerOn);
	    
	    if(rxOn != null)
	    {
	    	((CfmMEP)cfmMEP).setTl1CfmRxOn((BoolYN)rxOn);
	    	if(cfmAlltrigger != null && !cfmAlltrigger.toString().isEmpty())
	    	{
	    		((CfmMEP)cfmMEP).setTl1CfmMEPTriggerAll(cfmAlltrigger.toString());
	    	}
	    	else
	    	{
	    		((CfmMEP)cfmMEP).setTl1CfmMEPTriggerAll(AIDPrefix.NONE.toString());
	    	}
	    	if(cfmAnytrigger != null && !cfmAnytrigger.toString().isEmpty())
	    	{
	    		((CfmMEP)cfmMEP).setTl1CfmMEPTriggerAny(cfmAnytrigger.toString());
	    	}
	    	else
	    	{
	    		((CfmMEP)cfmMEP).setTl1CfmMEPTriggerAny(AIDPrefix.NONE.toString());
	    	}
	    }
	    if(csfByCCM != null)
	    {
	    	((CfmMEP)cfmMEP).setTl1CsfByCCM((BoolYN)csfByCCM);
	    }
	    if(slmFreq != null)
	    {
	    	((CfmMEP)cfmMEP).setSlmFreq((SLMDDMFrequancy)slmFreq);
	    }
	    if(ddmFreq != null)
	    {
	    	((CfmMEP)cfmMEP).setDdmFreq((SLMDDMFrequancy)ddmFreq);
	    }
	    
	    if(llmFreq != null)
	    {
	    	((CfmMEP)cfmMEP).setLmmfreq((SLMDDMFrequancy) llmFreq);
	    }
	    
	    if(colorInd != null)
	    {
	    	((CfmMEP)cfmMEP).setColorInd((ColorAware)colorInd);
	    }
	    
	    if(yellowByCos != null)
	    {
	    	((CfmMEP)cfmMEP).setYellowByCos(yellowByCos.toString());
	    }
	    
	    // true marks this as an edit, so updateAgent sends a change rather than a create.
	    cfmMEP.setEdit(true);
	    
	    try
	    {
	    	cfmMEP.updateAgent();
	    }
	    catch(Exception e)
	    {
	    	new ExcHandler().handle(e);
	    }
	    finally
		{
			// The entity is refreshed and re-registered even if the update failed, so the local
			// copy is brought back to what the agent holds.
			if(cfmMEP != null)
			{
		 	    cfmMEP.refresh();
		 	    replaceAgentInMap(cfmMEPAid, cfmMEP, true);
		 	    getMetaLightNE().setAidInAidToEntity(cfmMEPAid, cfmMEP);
			}
		}
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deleteCfmMep(com.dalmetro.mlenum.CAid cfmMEPAid) throws TL1ErrorException
	{
		// An unknown AID is silently ignored.
		ICFMMep cfmMEP = (ICFMMep)getEntity((com.dalmetro.mlenum.CFMAid)cfmMEPAid);
		if(cfmMEP != null)
		{
			
			try
			{
			    //Delete from agent level
			    cfmMEP.delete();
			    // The local entry is removed only after the agent delete succeeds; entityChanged
			    // must be set before manageEvents so the removal is announced.
			    removeEntityFromMap((CFMAid)cfmMEPAid);
			    entityChanged = true;
			    
			    super.manageEvents();
			}
			catch(TL1ErrorException e)
			{
				throw e;
			}
			catch (Exception e1)
			{
				new ExcHandler().handle(e1);
			}
		}
	
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void destroy()
	{
		super.destroy();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public CAgentEntity getAgentEntity()
	{
		return this;
	}


}
