/*
 * Keeps the CFM maintenance associations of one network element in the inherited entity map, and
 * creates, edits and deletes them through each entity's own update and delete calls. Free
 * identifiers are found by building CFM_MA aids index by index and looking each one up in the map,
 * and domain membership is decided by comparing aid indexes. Entities are rebuilt from retrieved
 * lines through createEntity and getAidFromLine. Adding and deleting both end with refresh(), on
 * success and on failure alike.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMASet;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.properties100e.CFMMEPProperty;
import com.belreNex.mlenum.FlCount;

import java.util.ArrayList;
import java.util.List;

public class CfmMASet extends AbstractAgentSet implements ICFMMASet {
	public CfmMASet(MetaLightNE metaLightNE) {
		super(metaLightNE);
	}

	public int getAllCfmMACount() {
		// Before any entity has been loaded the map can be null, and the count is then 0.
		if(mapEntity != null)
			return mapEntity.values().size();
		else
			return 0;
	}

	public void addEditCfmMA(CAid cfmMAAid, Integer interval, String vidName, String vlans, String maType, BoolYN ccmSeqNum, FlCount flCount) {
		// Stays true for an existing entity and becomes false on the create path, which is the
		// only path that adds to the map after the update.
		boolean toEdit = true;
		CfmMA cfmMA = (CfmMA)getEntity(cfmMAAid);
		// A new MA gets every given value. An existing MA only gets its aid and vlans, with name,
		// interval and type set to null, so interval, vidName, maType, ccmSeqNum and flCount are
		// ignored when editing.
		if(cfmMA == null) {
			cfmMA = new CfmMA(getMetaLightNE(), cfmMAAid);
			cfmMA.setTl1CfmMAId(cfmMAAid);
			cfmMA.setTl1CfmMACCMInterval(interval);
			cfmMA.setTl1CfmMAName(vidName);
			cfmMA.setTl1CfmMAVlans(vlans);

			if(maType != null)
				cfmMA.setTl1CfmMAType(maType);
			if(ccmSeqNum != null)
				cfmMA.setTl1CfmMACCMSeqNum(ccmSeqNum);
			if(flCount != null)
				cfmMA.setTl1CfmMAFlCount(flCount);

			cfmMA.setEdit(false);
			toEdit = false;
		} else {
			cfmMA.setTl1CfmMAName(null) ;
			cfmMA.setTl1CfmMAId(cfmMAAid);
			cfmMA.setTl1CfmMACCMInterval(null);
			// A null or empty vlans string is sent as the NONE prefix string.
			if((vlans == null) || (vlans.length() == 0))
				cfmMA.setTl1CfmMAVlans(AIDPrefix.NONE.toString());
			else cfmMA.setTl1CfmMAVlans(vlans);
			cfmMA.setTl1CfmMAType(null);
			cfmMA.setEdit(true);
		}

		try {
			cfmMA.updateAgent(false);
			// The map entry is added only after updateAgent returns without throwing.
			if(!toEdit)
				addAgentToMap((CFMAid)cfmMAAid, cfmMA, true);
		} catch (Exception e) {
			if(e instanceof TL1ErrorException) {
				// On a TL1 error on a Y.1731 element, a parent domain left with no MAs in this set
				// is deleted. A failure of that delete is only printed, so the original error
				// still reaches exceptionParser.
				if(getMetaLightNE()!= null && getMetaLightNE().isY1731()) {
					ICFMDomain domain = (ICFMDomain) getMetaLightNE().getCFMDomainSet().getEntity(cfmMA.getDomainParentAid());
					if (domain != null && getAllCfmMAPerDomain(domain.getAid()).length==0)
						try {
							getMetaLightNE().getCFMDomainSet().deleteCFMDomain(domain);
						} catch (RuntimeException e1) {
							e1.printStackTrace();
						}

				}
				new ExcHandler().exceptionParser((TL1ErrorException)e);
			} else
				new ExcHandler().handle(e);
		} finally {
			refresh();
		}
	}

	@Override
	public void deleteCfmMA(CAid cfmMAAid, boolean refreshMepSet) throws TL1ErrorException {
		ICFMMA cfmMA = (ICFMMA) getEntity(cfmMAAid);
		if(cfmMA != null) {
			try {
				ICFMMep[] mepsPerMs = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
				if(mepsPerMs != null) {
					for(int  i=0; i<mepsPerMs.length; i++) 
						mepsPerMs[i].delete();
					// The MEP set is reloaded only when refreshMepSet is true and the MEP array
					// was not null.
					if(refreshMepSet)
						getMetaLightNE().getCFMMEPSet().refresh();
				}
				cfmMA.delete();
				removeEntityFromMap((CFMAid)cfmMAAid);
			} catch(TL1ErrorException e) {
				throw e;
			} finally {
				refresh();   
			}
		}
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	public int getMaxMAs() {
		return getMetaLightNE().getMaxCFMMA();
	}

	@Override
	public CAgentEntity getAgentEntity() {
		return this;
	}

	@Override
	public boolean isExist64MAsAs1SecCCM() {
		// Stops at the first MA whose interval prints as "1_SEC" and compares the element's total
		// MEP count, not that MA's count, with 64: 65 MEPs gives true and 64 gives false. With no
		// such MA the result is false.
		IAgentEntity[] allMAs = getEntities();
		IAgentEntity[] allMeps = getMetaLightNE().getCFMMEPSet().getEntities();
		if(allMAs != null)
			for (int i = 0; i < allMAs.length; i++) {
				ICFMMA ma = (ICFMMA) allMAs[i];
				if (ma.getMACCMInterval().toString().equals("1_SEC"))
					return allMeps.length > 64;
			}
		return false;
	}

	@Override
	public CFMAid getFreeCFMMaAid(ICFMDomain domain) {
		int[] domainIdx = domain.getCfmDomainAid().getIndexes();
		int maxCfmMa = getMetaLightNE().getMaxCFMMA();
		for (int j = 1; j <= maxCfmMa; j++) {
			CFMAid cfmMa = new CFMAid(AIDType.CFM_MA,
					domainIdx[0],
					domainIdx[1],
					j);
			cfmMa.setPrefix(AIDPrefix.CFM_MA);
			IAgentEntity cfmMaAgent = getEntity(cfmMa);
			if (cfmMaAgent == null)
				return cfmMa;
		}
		return null;
	}

	/**
	 * Same scan, but it reads the indexes straight from the given aid, which must have at least
	 * two.
	 */
	public CFMAid getFreeCFMMaAid(CAid aid) {
		int[] domainIdx = aid.getIndexes();
		int maxCfmMa = getMetaLightNE().getMaxCFMMA();
		for (int j = 1; j <= maxCfmMa; j++) {
			CFMAid cfmMa = new CFMAid(AIDType.CFM_MA,
					domainIdx[0],
					domainIdx[1],
					j);
			cfmMa.setPrefix(AIDPrefix.CFM_MA);
			IAgentEntity cfmMaAgent = getEntity(cfmMa);
			if (cfmMaAgent == null)
				return cfmMa;
		}
		return null;
	}

	public CFMAid getFreeCFMMegAid() {
		// Takes a free domain aid from the domain set, then the first free MA index under it. It
		// returns null when there is no free domain.
		CFMAid domainAid = getMetaLightNE().getCFMDomainSet().getFreeCFMDomainAid();
		if(domainAid != null) {
			int[] domainIdx = domainAid.getIndexes();
			for(int j=1; j<=getMetaLightNE().getMaxCFMMA(); j++) {
				CFMAid cfmMa = new CFMAid(AIDType.CFM_MA, domainIdx[0], domainIdx[1], j);
				cfmMa.setPrefix(AIDPrefix.CFM_MA);
				IAgentEntity cfmMaAgent = getEntity(cfmMa);
				if(cfmMaAgent == null)
					return cfmMa;
			}
		}
		return null;
	}


	@Override
	public List<CAid> getAllFreeCFMMaAid(ICFMDomain domain) {
		List<CAid> allAvailableMAAid = new ArrayList<CAid>();
		int[] maIndex = domain.getCfmDomainAid().getIndexes();
		for (int j = 1; j <= getMetaLightNE().getMaxCFMMA(); j++) {
			CFMAid cfmMa = new CFMAid(AIDType.CFM_MA,
					maIndex[0],
					maIndex[1],
					j);
			cfmMa.setPrefix(AIDPrefix.CFM_MA);
			IAgentEntity cfmMaAgent = getEntity(cfmMa);
			if (cfmMaAgent == null)
				allAvailableMAAid.add(cfmMa);
		}
		return allAvailableMAAid;
	}


	public List<CAid> getAllFreeMEGAid() {
		List<CAid> allAvailableMAAid = new ArrayList<CAid>();
		// Tries every combination of domain id, level and third index. The third bound comes from
		// getMaxCFMDomain, so bounds 2, 8 and 4 give 64 candidates.
		int domainIdsMax = getMetaLightNE().getMaxCFMDomainId();
		int domainLevelsMax = getMetaLightNE().getMaxCFMDomainLevels();
		int megIdsMax = getMetaLightNE().getMaxCFMDomain();

		for (int domainIdIdx = 1; domainIdIdx <= domainIdsMax; domainIdIdx++) {
			for (int domainLevelIdx = 1; domainLevelIdx <= domainLevelsMax; domainLevelIdx++) {
				for (int megIdIdx = 1; megIdIdx <= megIdsMax; megIdIdx++) {
					CFMAid cfmMa = new CFMAid(AIDType.CFM_MA,
							domainIdIdx,
							domainLevelIdx,
							megIdIdx);
					cfmMa.setPrefix(AIDPrefix.CFM_MA);
					IAgentEntity cfmMaAgent = getEntity(cfmMa);
					if (cfmMaAgent == null)
						allAvailableMAAid.add(cfmMa);
				}
			}
		}
		return allAvailableMAAid;
	}


	@Override
	public boolean isMEPIdExist(ICFMMA cfmMA, Integer mepID) {
		if(cfmMA != null) {
			ICFMMep[] allMEPs = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
			if(allMEPs != null)
				for (int i=0; i<allMEPs.length; i++)
					if(allMEPs[i].getMEPId().equals(mepID))
						return true;
		}

		return false;
	}

	public boolean isPortMep(String key, ICFMMA cfmMA, String port) {
		if(cfmMA != null) {
			ICFMMep[] allMEPs = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
			if(allMEPs != null)
				for (int i=0; i<allMEPs.length; i++)
					if(allMEPs[i].getMEPPort().equalsIgnoreCase(port))
						return true;
		}

		return false;
	}


	// An MA belongs to a domain when its leading indexes match all of the domain's indexes
	public boolean isDomainParent(CAid cfmMaAid, CAid cfmDomainAid) {
		// Every domain index is checked with no early exit, and the MA aid needs at least as many
		// indexes as the domain aid. MA (3,5,2) against domain (3,5) gives true.
		int[] maIdx = cfmMaAid.getIndexes();
		int[] domainIdx = cfmDomainAid.getIndexes();
		boolean isParent = true;
		for (int i = 0; i < domainIdx.length; i++)
			if (maIdx[i] != domainIdx[i])
				isParent = false;
		return isParent;

	}

	/**
	 * A null domain aid yields an empty array. Unlike getAllCfmMAPerDomain, this does not skip
	 * null entries.
	 */
	public IAgentEntity[] getAllCfmMAPerDomainAsAgent(CAid cfmDomainAid) {
		List<ICFMMA> listMa = new ArrayList<ICFMMA>();
		IAgentEntity[] entities = getEntities();
		for (int i = 0; i < entities.length; i++) {
			ICFMMA entity = (ICFMMA) entities[i];
			if (entity.getAid() != null && cfmDomainAid != null && isDomainParent(entity.getAid(), cfmDomainAid))
				listMa.add(entity);
		}
		IAgentEntity []  ret = new IAgentEntity[listMa.size()];
		listMa.toArray(ret);
		return ret; 
	}



	/**
	 * Always returns an array, which may be empty. addEditCfmMA depends on this when it checks
	 * length to decide whether to delete a domain.
	 */
	public ICFMMA[] getAllCfmMAPerDomain(CAid cfmDomainAid) {
		List<ICFMMA> listMa = new ArrayList<ICFMMA>();
		if (cfmDomainAid!= null) {
			IAgentEntity[] entities = getEntities();
			for (IAgentEntity agent : entities)
			{
				ICFMMA ma = (ICFMMA) agent;
				if (ma!=null && ma.getAid() != null && isDomainParent(ma.getAid(), cfmDomainAid))
					listMa.add(ma);
			}
		}

		ICFMMA[] ret = new ICFMMA[listMa.size()];
		listMa.toArray(ret);
		return ret; 

	}


	/**
	 * Counts with the same test as getAllCfmMAPerDomain without building an array. A null domain
	 * aid gives 0.
	 */
	public int getCFMMaCountAssignedToDomain(CAid cfmDomainAid) {
		int counter=0;
		IAgentEntity[] entities = getEntities();
		for (IAgentEntity agent : entities)
		{
			ICFMMA ma = (ICFMMA) agent;
			if (ma.getAid() != null && cfmDomainAid != null && isDomainParent(ma.getAid(), cfmDomainAid))
				counter++;
		}
		return counter;
	}

	@Override
	protected IAgentEntity createEntity(CLine line) {
		// Builds an entity from one retrieved line and copies the line's properties into it. The
		// accessibility event fires only while isEntityRefreshed() is false.
		CFMAid cfmAid = (CFMAid)getAidFromLine(line);
		ICFMMA cfmMA = new CfmMA(getMetaLightNE(), cfmAid);
		line.applyProperties(cfmMA, cfmMA.getProperties());
		if(!isEntityRefreshed())
			getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity)cfmMA));
		return cfmMA;
	}

	@Override
	protected CAid getAid(String aid) {
		return CAid.valueOf(CFMAid.class.getPackage(), aid);
	}

	@Override
	protected Object getAidFromLine(CLine line) {
		// The aid text is read from the CFMMEP_AID property and split into three indexes by
		// getIdxFromCFMMaName.
		String cfmName = (String) line.getPropertyValue(CFMMEPProperty.CFMMEP_AID);
		int[] idx = CfmMA.getIdxFromCFMMaName(cfmName);
		CFMAid cfmAid = new CFMAid(AIDType.CFM_MA, idx[0], idx[1], idx[2]);
		cfmAid.setPrefix(AIDPrefix.CFM_MA);
		return cfmAid;
	}

	@Override
	protected CommandModifier getCommandModifier() {
		return CommandModifier.CFMMA;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		// Retrieval uses the CFM_MA modifier, while getCommandModifier returns the separate CFMMA
		// constant.
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFM_MA);
	}

	@Override
	protected boolean needChangesOnTree() {
		return true;
	}

	@Override
	protected Object getAidStr(Object aid) {
		// Aids are used as map keys unchanged.
		return aid;
	}

	@Override
	protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp) {
		return null;
	}
}
