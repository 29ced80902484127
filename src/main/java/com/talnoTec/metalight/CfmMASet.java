/*
 * Keeps the CFM maintenance associations (MAs) of one network element in the inherited aid-keyed
 * entity map and pushes changes to the agent. addEditCfmMA creates or edits an MA and adds a new
 * one to the map only after the agent update succeeds, refreshing the set either way. deleteCfmMA
 * removes the MA's MEPs before the MA itself. The free-aid searches probe MA indexes 1 up to the
 * element's maximum through getEntity, and the per-domain queries match an MA to a domain by
 * comparing leading aid indexes with isDomainParent.
 */
package com.talnoTec.metalight;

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
import com.talnoTec.formatter.properties.CFMMEPProperty;
import com.talnoTec.mlenum.FlCount;

import java.util.ArrayList;
import java.util.List;

public class CfmMASet extends AbstractAgentSet implements ICFMMASet
{
	public CfmMASet(MetaLightNE metaLightNE)
	{
		super(metaLightNE);
	}

	public int getAllCfmMACount()
	{
		// The map can still be null before the first load, so the count is 0 then.
		if (mapEntity != null)
			return mapEntity.values().size();
		return 0;
	}

	public void addEditCfmMA(CAid cfmMAAid, Integer interval, String vidName, String vlans, String maType,
					BoolYN ccmSeqNum, FlCount flCount)
	{
		boolean toEdit = true;
		CfmMA cfmMA = (CfmMA) getEntity(cfmMAAid);

		// A new MA gets every supplied value, and the optional ones are set only when non-null;
		// toEdit becomes false so that the MA is added to the map after a successful update.
		if (cfmMA == null) {
			cfmMA = new CfmMA(getMetaLightNE(), cfmMAAid);
			cfmMA.setTl1CfmMAId(cfmMAAid);
			cfmMA.setTl1CfmMACCMInterval(interval);
			cfmMA.setTl1CfmMAName(vidName);
			cfmMA.setTl1CfmMAVlans(vlans);

			if (maType != null)
				cfmMA.setTl1CfmMAType(maType);
			if (ccmSeqNum != null)
				cfmMA.setTl1CfmMACCMSeqNum(ccmSeqNum);
			if (flCount != null)
				cfmMA.setTl1CfmMAFlCount(flCount);
			if (interval != null)
				cfmMA.setTl1CfmMACCMInterval(interval);

			cfmMA.setEdit(false);
			toEdit = false;
		} else {
			// For an existing MA, name, interval and type are cleared, so only the aid and vlans
			// are set for the edit; a null or empty vlan string becomes AIDPrefix.NONE.
			cfmMA.setTl1CfmMAName(null);
			cfmMA.setTl1CfmMAId(cfmMAAid);
			cfmMA.setTl1CfmMACCMInterval(null);
			if (vlans != null && vlans.length() != 0)
				cfmMA.setTl1CfmMAVlans(vlans);
			else
				cfmMA.setTl1CfmMAVlans(AIDPrefix.NONE.toString());
			cfmMA.setTl1CfmMAType(null);
			cfmMA.setEdit(true);
		}
		try {
			// The agent update runs before the map insert, so a failed create leaves the map
			// unchanged.
			cfmMA.updateAgent(false);
			if (toEdit == false) {
				addAgentToMap((CFMAid) cfmMAAid, cfmMA, true);
			}
		} catch (Exception e) {
			if (e instanceof TL1ErrorException) {
				// On a Y.1731 element, a TL1 failure deletes the MA's parent domain if that domain
				// has no MAs left; any failure of that delete is printed and swallowed, and the
				// original error still reaches the handler.
				if (getMetaLightNE() != null && getMetaLightNE().isY1731()) {
					ICFMDomain domain = (ICFMDomain) getMetaLightNE().getCFMDomainSet().getEntity(
									cfmMA.getDomainParentAid());
					if (domain != null && getAllCfmMAPerDomain(domain.getAid()).length == 0) {
						try {
							getMetaLightNE().getCFMDomainSet().deleteCFMDomain(domain);
						} catch (RuntimeException e1) {
							e1.printStackTrace();
						}
					}
				}
				ExcHandler excHandler = new ExcHandler();
				excHandler.exceptionParser((TL1ErrorException) e);
			} else {
				ExcHandler excHandler = new ExcHandler();
				excHandler.handle(e);
			}
		} finally {
			// Runs after both success and failure, so the set is reloaded from the agent in every
			// case.
			refresh();
		}
	}

	/**
	 * An unknown aid does nothing. MEPs are deleted one by one before the MA; if any delete
	 * throws, the MA stays, the exception propagates, and the set is still refreshed.
	 */
	@Override
	public void deleteCfmMA(CAid cfmMAAid, boolean refreshMepSet) throws TL1ErrorException
	{
		ICFMMA cfmMA = (ICFMMA) getEntity(cfmMAAid);
		if (cfmMA != null) {
			try {
				ICFMMep[] mepsPerMs = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
				if (mepsPerMs != null)
				{
					for (int i = 0; i < mepsPerMs.length; i++)
					{
						mepsPerMs[i].delete();
					}
					if (refreshMepSet)
						getMetaLightNE().getCFMMEPSet().refresh();
				}
				cfmMA.delete();
				removeEntityFromMap((CFMAid) cfmMAAid);
			} catch (TL1ErrorException e) {
				throw (e);
			} finally {
				refresh();
			}
		}
	}

	@Override
	public void destroy()
	{
		super.destroy();
	}

	@Override
	public int getMaxMAs()
	{
		return getMetaLightNE().getMaxCFMMA();
	}

	@Override
	public CAgentEntity getAgentEntity()
	{
		return this;
	}

	/**
	 * Stops at the first MA whose CCM interval is 1_SEC and reports whether the whole element has
	 * more than 64 MEPs; with such an MA, 65 MEPs gives true and 64 gives false.
	 */
	@Override
	public boolean isExist64MAsAs1SecCCM()
	{
		IAgentEntity[] allMAs = getEntities();
		IAgentEntity[] allMeps = getMetaLightNE().getCFMMEPSet().getEntities();

		if (allMAs != null)
		{
			for (int i = 0; i < allMAs.length; i++)
			{
				ICFMMA ma = (ICFMMA) allMAs[i];
				if (ma.getMACCMInterval().toString().equals("1_SEC"))
					return allMeps.length > 64;
			}
		}
		return false;
	}

	/**
	 * Takes the domain's first two indexes and returns the lowest free MA index from 1 to the
	 * maximum, or null when all are used; for domain (2,3) with MAs 1 and 2 present, it returns
	 * (2,3,3).
	 */
	@Override
	public CFMAid getFreeCFMMaAid(ICFMDomain domain)
	{
		int[] domainIdx = domain.getCfmDomainAid().getIndexes();
		CFMAid cfmMa;
		int maxCfmMa = getMetaLightNE().getMaxCFMMA();

		for (int j = 1; j <= maxCfmMa; j++) {
			cfmMa= new CFMAid(AIDType.CFM_MA, domainIdx[0], domainIdx[1], j);
			cfmMa.setPrefix(AIDPrefix.CFM_MA);
			if (getEntity(cfmMa) == null) {
				return cfmMa;
			}
		}
		return null;
	}

	/**
	 * Same search, but the domain indexes come straight from the given aid's first two indexes.
	 */
	public CFMAid getFreeCFMMaAid(CAid aid)
	{
		int[] domainIdx = aid.getIndexes();
		CFMAid cfmMa;
		int maxCfmMa = getMetaLightNE().getMaxCFMMA();

		for (int j = 1; j <= maxCfmMa; j++) {
			cfmMa= new CFMAid(AIDType.CFM_MA, domainIdx[0], domainIdx[1], j);
			cfmMa.setPrefix(AIDPrefix.CFM_MA);
			if (getEntity(cfmMa) == null) {
				return cfmMa;
			}
		}
		return null;
	}

	/**
	 * Returns the first free MA under whatever domain aid the domain set reports as free, or null
	 * when no domain aid is free.
	 */
	public CFMAid getFreeCFMMegAid()
	{
		CFMAid cfmMa, domainAid;
		domainAid = getMetaLightNE().getCFMDomainSet().getFreeCFMDomainAid();

		if (domainAid != null) {
			int[] domainIdx = domainAid.getIndexes();

			for (int j = 1; j <= getMetaLightNE().getMaxCFMMA(); j++) {
				cfmMa= new CFMAid(AIDType.CFM_MA, domainIdx[0], domainIdx[1], j);
				cfmMa.setPrefix(AIDPrefix.CFM_MA);
				if (getEntity(cfmMa) == null) {
					return cfmMa;
				}
			}
		}
		return null;
	}

	/**
	 * Collects every free MA aid of the domain in ascending index order; the list is empty when
	 * all are used.
	 */
	@Override
	public List<CAid> getAllFreeCFMMaAid(ICFMDomain domain)
	{
		List<CAid> allAvailableMAAid = new ArrayList<CAid>();
		CFMAid cfmMa;
		int[] maIndex = domain.getCfmDomainAid().getIndexes();

		for (int j = 1; j <= getMetaLightNE().getMaxCFMMA(); j++) {
			cfmMa= new CFMAid(AIDType.CFM_MA, maIndex[0], maIndex[1], j);
			cfmMa.setPrefix(AIDPrefix.CFM_MA);
			if (getEntity(cfmMa) == null) {
				allAvailableMAAid.add(cfmMa);
			}
		}
		return allAvailableMAAid;
	}

	/**
	 * Walks every domain id, level and MEG index combination, so the list can hold up to the
	 * product of the three maxima.
	 */
	public List<CAid> getAllFreeMEGAid()
	{
		List<CAid> allAvailableMAAid = new ArrayList<CAid>();
		CFMAid cfmMa;

		final int domainIdsMax = getMetaLightNE().getMaxCFMDomainId();
		final int domainLevelsMax = getMetaLightNE().getMaxCFMDomainLevels();
		final int megIdsMax = getMetaLightNE().getMaxCFMDomain();

		for (int domainIdIdx = 1; domainIdIdx <= domainIdsMax; domainIdIdx++) {
			for (int domainLevelIdx = 1; domainLevelIdx <= domainLevelsMax; domainLevelIdx++) {
				for (int megIdIdx = 1; megIdIdx <= megIdsMax; megIdIdx++) {
					cfmMa = new CFMAid(AIDType.CFM_MA, domainIdIdx, domainLevelIdx, megIdIdx);
					cfmMa.setPrefix(AIDPrefix.CFM_MA);

					if (getEntity(cfmMa) == null) {
						allAvailableMAAid.add(cfmMa);
					}
				}
			}
		}

		return allAvailableMAAid;
	}

	@Override
	public boolean isMEPIdExist(ICFMMA cfmMA, Integer mepID)
	{
		if (cfmMA != null)
		{
			ICFMMep[] allMEPs = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
			if (allMEPs != null)
			{
				for (int i = 0; i < allMEPs.length; i++)
				{
					// Uses equals, so the Integer values are compared rather than the object
					// references.
					if (allMEPs[i].getMEPId().equals(mepID))
						return true;
				}
			}
		}
		return false;
	}

	public boolean isPortMep(String key, ICFMMA cfmMA, String port)
	{
		if (cfmMA == null)
			return false;
		ICFMMep[] allMEPs = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
		if (allMEPs != null)
		{
			for (int i = 0; i < allMEPs.length; i++)
			{
				// The port match ignores case.
				if (allMEPs[i].getMEPPort().equalsIgnoreCase(port))
					return true;
			}
		}
		return false;
	}

	/**
	 * The MA aid must have at least as many indexes as the domain aid. Every domain index must
	 * equal the MA index at the same position; MA (2,3,5) matches domain (2,3) but not (2,4).
	 */
	public boolean isDomainParent(CAid cfmMaAid, CAid cfmDomainAid)
	{
		int[] maIdx = cfmMaAid.getIndexes();
		int[] domainIdx = cfmDomainAid.getIndexes();

		boolean isParent = true;

		for (int i = 0; i < domainIdx.length; i++) {
			if (maIdx[i] != domainIdx[i]) {
				isParent = false;
			}
		}
		return isParent;
	}

	/**
	 * A null domain aid or an MA without an aid adds nothing, so the result can be an empty array.
	 */
	public IAgentEntity[] getAllCfmMAPerDomainAsAgent(CAid cfmDomainAid)
	{
		List<ICFMMA> listMa = new ArrayList<>();
		IAgentEntity[] entities = getEntities();

		for (int i = 0; i < entities.length; i++) {
			ICFMMA entity = (ICFMMA) entities[i];
			if ((entity.getAid() != null) && (cfmDomainAid != null))
				if (isDomainParent(entity.getAid(), cfmDomainAid))
					listMa.add(entity);

		}
		IAgentEntity[] ret = new IAgentEntity[listMa.size()];
		listMa.toArray(ret);

		return ret;
	}

	public ICFMMA[] getAllCfmMAPerDomain(CAid cfmDomainAid)
	{
		ICFMMA ma;
		List<ICFMMA> listMa = new ArrayList<>();
		// A null domain aid gives an empty array; null entities and entities without an aid are
		// skipped.
		if (cfmDomainAid != null) {
			IAgentEntity[] entities = getEntities();

			for (IAgentEntity entity : entities) {
				ma = (ICFMMA) entity;
				if (ma != null && ma.getAid() != null) {
					if (isDomainParent(ma.getAid(), cfmDomainAid))
						listMa.add(ma);
				}
			}
		}
		ICFMMA[] ret = new ICFMMA[listMa.size()];
		listMa.toArray(ret);

		return ret;
	}

	/**
	 * Counts the same matches as getAllCfmMAPerDomain without building an array.
	 */
	public int getCFMMaCountAssignedToDomain(CAid cfmDomainAid)
	{
		int counter = 0;
		ICFMMA ma;
		IAgentEntity[] entities = getEntities();

		for (IAgentEntity entity : entities) {
			ma = (ICFMMA) entity;
			if ((ma.getAid() != null) && (cfmDomainAid != null))
				if (isDomainParent(ma.getAid(), cfmDomainAid))
					counter++;

		}
		return counter;
	}

	/**
	 * Builds the MA from the aid parsed out of the line and applies the line's properties to it;
	 * the accessibility event is fired only when isEntityRefreshed reports false.
	 */
	@Override
	protected IAgentEntity createEntity(CLine line)
	{
		CFMAid cfmAid = (CFMAid) getAidFromLine(line);
		ICFMMA cfmMA = new CfmMA(getMetaLightNE(), cfmAid);

		line.applyProperties(cfmMA, cfmMA.getProperties());
		if (!isEntityRefreshed())
			getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity) cfmMA));
		return cfmMA;
	}

	@Override
	protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp)
	{
		return null;
	}

	@Override
	protected CAid getAid(String aid)
	{
		return CAid.valueOf(CFMAid.class.getPackage(), aid);
	}

	@Override
	protected Object getAidFromLine(CLine line)
	{
		// The aid text is read from the CFMMEP_AID property and split into the three indexes by
		// CfmMA.getIdxFromCFMMaName.
		String cfmName = (String) line.getPropertyValue(CFMMEPProperty.CFMMEP_AID);
		int[] idx = CfmMA.getIdxFromCFMMaName(cfmName);
		CFMAid cfmAid = new CFMAid(AIDType.CFM_MA, idx[0], idx[1], idx[2]);
		cfmAid.setPrefix(AIDPrefix.CFM_MA);
		return cfmAid;
	}

	@Override
	public CommandModifier getCommandModifier()
	{
		return CommandModifier.CFMMA;
	}

	/**
	 * Retrieval uses the CFM_MA modifier, while getCommandModifier returns CFMMA.
	 */
	@Override
	protected MetaLightCommand getRefreshCommand()
	{
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFM_MA);
	}

	@Override
	protected boolean needChangesOnTree()
	{
		return true;
	}

	@Override
	protected Object getAidStr(Object aid)
	{
		return aid;
	}
}
