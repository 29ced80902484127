/*
 * Keeps this network element's list of CFM maintenance associations (MAs) in step with the device
 * and answers queries about them. The refresh methods and the ENT and ED branches of handleDBCHG
 * rebuild the whole list from an RTRV-CFMMA TL1 response. Each refresh method first moves itself
 * off the Swing event thread onto the element's TL1 worker. A DLT notice removes a single MA
 * instead. addEditCfmMA and deleteCfmMA push changes through the MA entities, then set
 * entityChanged and call manageEvents so listeners hear of them; the remaining methods search the
 * same list by AID text, by domain index prefix, or for free MA numbers 1 to 256.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMASet;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.CFMMAProperty;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

@SuppressWarnings({"unchecked"})
public class CfmMASet extends AgentEntity implements ICFMMASet
{
	// Searched linearly by AID text rather than keyed. destroy sets it to null, after which
	// addCfmMAToMap does nothing and getAllCfmMACount returns 0.
	private transient ArrayList<ICFMMA> idToCfmMA = new ArrayList<ICFMMA>();

	public CfmMASet(MetaLightNE ne)
	{
		super(ne);
	}

	// Acts only on DBCHG reports whose command text contains the CFMMA modifier, matched
	// case-insensitively. The verbs are then tested with case-sensitive contains in the order ENT,
	// DLT, ED, so the first one found decides the branch.
	@Override
	public void handleDBCHG(TL1Autonomous msg)
	{
		if (!msg.getReport().equals(AutonomousReport.DBCHG))
		{
			return; // not our problem
		}

		if (!(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(
			CommandModifier.CFMMA.toString().toUpperCase()) >= 0))
		{
			return; // not us
		}

		// Passed on to refresh, where it is compared with each retrieved MA's CFMMA_ID text to
		// pick the MA to mark accessible.
		String aid_str = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
		if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().contains(CommandVerb.ENT.toString()))
		{
			refresh(true, aid_str);
		}
		/*
		 * Disable the MA in the tree, then remove it from the MA Set.
		 */
		else if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().contains(CommandVerb.DLT.toString()))
		{
			// A null result means the AID text could not be parsed, and the message is ignored.
			CAid aid = CAid.valueOf(CFMAid.class.getPackage(), aid_str);
			if (aid == null)
			{
				return;
			}
			CfmMA cfmMa = (CfmMA)getCfmMA(aid);
			if (cfmMa != null)
			{
				// The MA is disabled and announced before removal, because removal also destroys
				// it.
				cfmMa.setAccessble(false);
				this.getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(cfmMa));
			}

			// Passing true makes the removal set entityChanged and call manageEvents itself.
			removeCfmMAFromMap(aid, true);
		}
		else if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().contains(CommandVerb.ED.toString()))
		{
			refresh();
		}
	}

	public void refresh(final boolean enter, final String aid)
	{
		// The TL1 call below blocks, so on the event dispatch thread the same call is reposted to
		// the element's TL1 worker and this one returns at once.
		if (SwingUtilities.isEventDispatchThread())
		{
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					refresh(enter, aid);
				}
			});
			return;
		}

		ICFMMA cfmMA;
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMMA);
		try
		{
			// Runs synchronously; each response line describes one MA.
			TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			@SuppressWarnings("unused")
			ArrayList<ICFMMA> tempMaList = idToCfmMA;
			// Clearing happens only after the response arrives, so a failed command leaves the old
			// list intact. A failure part way through the lines leaves it partly rebuilt.
			idToCfmMA.clear();
			for (int i = 0; i < resp.getLines().length; i++)
			{
				String cfmMaAidName = (String)resp.getLines()[i].getPropertyValue(CFMMAProperty.CFMMA_ID);
				// The three indexes taken from the MA name become a new CFM_MA AID with the CFM_MA
				// prefix, the same form getFreeCFMMaAid builds.
				int[] idx = CfmMA.getIdxFromCFMMaName(cfmMaAidName);
				CFMAid cfmMaAId = new CFMAid(AIDType.CFM_MA, idx[0], idx[1], idx[2]);
				cfmMaAId.setPrefix(AIDPrefix.CFM_MA);

				cfmMA = new CfmMA(this.getMetaLightNE(), cfmMaAId);
				// Copies the line's values into the new MA; a true result marks the set as
				// changed.
				if (resp.getLines()[i].applyProperties(cfmMA, cfmMA.getProperties()))
				{
					entityChanged = true;
				}

				// An AID already in the list is skipped, so a repeated line keeps the first MA.
				addCfmMAToMap(cfmMaAId, cfmMA);
				/*
				 * make the MA enable.
				 */
				if (cfmMaAidName.equals(aid))
				{
					((CfmMA)cfmMA).setAccessble(true);
					this.getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CfmMA)cfmMA));
				}
			}
		}
		catch (Exception e)
		{
			// Only TL1 errors are reported; either way manageEvents still runs below with whatever
			// entityChanged the loop set.
			if (e instanceof TL1ErrorException)
			{
				new ExcHandler().exceptionParser((TL1ErrorException)e);
			}
		}
		super.manageEvents();
	}

	@Override
	public void refresh()
	{
		// Same rebuild as the method above, but it changes no MA's accessibility.
		if (SwingUtilities.isEventDispatchThread())
		{
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					refresh();
				}
			});
			return;
		}

		ICFMMA cfmMA;
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMMA);
		try
		{
			TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			@SuppressWarnings("unused")
			ArrayList<ICFMMA> tempMaList = idToCfmMA;
			idToCfmMA.clear();
			for (int i = 0; i < resp.getLines().length; i++)
			{
				String cfmMaAidName = (String)resp.getLines()[i].getPropertyValue(CFMMAProperty.CFMMA_ID);
				int[] idx = CfmMA.getIdxFromCFMMaName(cfmMaAidName);
				CFMAid cfmMaAId = new CFMAid(AIDType.CFM_MA, idx[0], idx[1], idx[2]);
				cfmMaAId.setPrefix(AIDPrefix.CFM_MA);

				cfmMA = new CfmMA(this.getMetaLightNE(), cfmMaAId);
				if (resp.getLines()[i].applyProperties(cfmMA, cfmMA.getProperties()))
				{
					entityChanged = true;
				}

				addCfmMAToMap(cfmMaAId, cfmMA);
			}
			// An empty response still counts as a change, so listeners see the list drop to zero
			// entries.
			if (resp.getLines().length == 0)
			{
				entityChanged = true;
			}
		}
		catch (Exception e)
		{
			if (e instanceof TL1ErrorException)
			{
				new ExcHandler().exceptionParser((TL1ErrorException)e);
			}
		}
		super.manageEvents();
	}

	public void refreshTree(final ArrayList<ICFMMA> tempMaList)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					refreshTree(tempMaList);
				}
			});
			return;
		}
		if (this.getMetaLightNE().getNEKey().equals(""))
		{
			return;
		}
		ICFMMA cfmMA;
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMMA);
		try
		{
			TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			idToCfmMA.clear();
			for (int i = 0; i < resp.getLines().length; i++)
			{
				String cfmMaAidName = (String)resp.getLines()[i].getPropertyValue(CFMMAProperty.CFMMA_ID);
				int[] idx = CfmMA.getIdxFromCFMMaName(cfmMaAidName);
				CFMAid cfmMaAId = new CFMAid(AIDType.CFM_MA, idx[0], idx[1], idx[2]);
				cfmMaAId.setPrefix(AIDPrefix.CFM_MA);

				cfmMA = new CfmMA(this.getMetaLightNE(), cfmMaAId);
				if (resp.getLines()[i].applyProperties(cfmMA, cfmMA.getProperties()))
				{
					entityChanged = true;
				}

				addCfmMAToMap(cfmMaAId, cfmMA);
			}
			// Runs only if the retrieval succeeded, comparing the rebuilt list with the caller's
			// earlier list.
			compareEntitiesToTree(tempMaList);
		}
		catch (Exception e)
		{
			if (e instanceof TL1ErrorException)
			{
				new ExcHandler().exceptionParser((TL1ErrorException)e);
			}
		}
		super.manageEvents();
	}

	// Membership uses List.contains, so it relies on the MA entities' equals. An MA only in maList
	// is marked inaccessible and announced, while an MA only in the current list is announced
	// without changing its flag.
	private void compareEntitiesToTree(ArrayList<ICFMMA> maList)
	{
		for (int i = 0; i < maList.size(); i++)
		{
			ICFMMA ma = maList.get(i);
			if (!idToCfmMA.contains(ma))
			{
				((CAgentEntity)ma).setAccessble(false);
				this.getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity)ma));
			}
		}
		for (int i = 0; i < idToCfmMA.size(); i++)
		{
			ICFMMA ma = idToCfmMA.get(i);
			if (!maList.contains(ma))
			{
				this.getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent((CAgentEntity)ma));
			}
		}
	}

	// Compares AIDs by their toString text, skips entries with a null AID and returns the first
	// match or null.
	public ICFMMA getCfmMA(CAid cfmMAAid)
	{
		for (int i = 0; i < idToCfmMA.size(); i++)
		{
			if (idToCfmMA.get(i).getAid() != null && idToCfmMA.get(i).getAid().toString().equals(cfmMAAid.toString()))
			{
				return idToCfmMA.get(i);
			}
		}
		return null;
	}

	public ICFMMA[] getAllCfmMA()
	{
		// The array's runtime type is CfmMA[], so every list entry must be a CfmMA.
		ICFMMA[] ret = new CfmMA[idToCfmMA.size()];
		idToCfmMA.toArray(ret);
		return ret;
	}

	public AgentEntity[] getAllCfmMAAsAgent()
	{
		AgentEntity[] ret = new AgentEntity[idToCfmMA.size()];
		idToCfmMA.toArray(ret);
		return ret;
	}

	public ArrayList<ICFMMA> getAllCfmMAList()
	{
		// Returns the live list, so changes a caller makes alter this set directly.
		return idToCfmMA;
	}

	public int getAllCfmMACount()
	{
		if (idToCfmMA != null)
		{
			return idToCfmMA.size();
		}
		return 0;
	}

	/**
	 * This function is entrance for add or edit MA,
	 * 
	 * @param cfmMAAid
	 * @param interval
	 * @param vidName
	 * @param vlans
	 * @param maType
	 */
	public void addEditCfmMA(CAid cfmMAAid, Integer interval, Integer vidName, String vlans, String maType)
	{
		// Looks up the AID to choose between creating and editing.
		ICFMMA cfmMA;
		boolean toEdit = true;
		cfmMA = getCfmMA(cfmMAAid);
		// A new MA gets the given interval, name and VLANs, with edit set to false.
		if (cfmMA == null)
		{
			toEdit = false;
			cfmMA = new CfmMA(this.getMetaLightNE(), cfmMAAid);
			cfmMA.setTl1CfmMAId(cfmMAAid);
			cfmMA.setTl1CfmMACCMInterval(interval);
			((CfmMA)cfmMA).setTl1CfmMAName(vidName);
			cfmMA.setTl1CfmMAVlans(vlans);
			cfmMA.setEdit(toEdit);
		}
		else
		{
			((CfmMA)cfmMA).setTl1CfmMAName(null);
			cfmMA.setTl1CfmMAId(cfmMAAid);
			// On edit the CCM interval is cleared, so the interval argument only applies when
			// creating.
			cfmMA.setTl1CfmMACCMInterval(null);
			// An empty or null VLAN string on edit is sent as the NONE prefix's text.
			if (vlans == null || vlans.length() == 0)
			{
				cfmMA.setTl1CfmMAVlans(AIDPrefix.NONE.toString());
			}
			else
			{
				cfmMA.setTl1CfmMAVlans(vlans);
			}
			cfmMA.setEdit(toEdit);
		}
		// Both paths set the name to vidName here before updateAgent(false) sends the MA. A new MA
		// joins the list only if that call returns without an exception.
		try
		{
			((CfmMA)cfmMA).setTl1CfmMAName(vidName);
			((CfmMA)cfmMA).updateAgent(false);
			if (!toEdit)
			{
				addCfmMAToMap((CFMAid)cfmMAAid, cfmMA);
			}
		}
		catch (Exception e)
		{
			if (e instanceof TL1ErrorException)
			{
				new ExcHandler().exceptionParser((TL1ErrorException)e);
			}
			else
			{
				new ExcHandler().handle(e);
			}
			// After a failure the list is re-read from the device to match its real state.
			refresh();
		}
		finally
		{
			// Runs on success and failure alike, so listeners are always notified.
			entityChanged = true;
			super.manageEvents();
		}
	}

	// - delete the MA's MEPs and the MA itself.
	// - delete the MA from the table.
	@Override
	public void deleteCfmMA(CAid cfmMAAid, boolean refreshMepSet) throws TL1ErrorException
	{
		ICFMMA cfmMA;

		// Does nothing when no MA has this AID.
		cfmMA = this.getCfmMA(cfmMAAid);
		if (cfmMA != null)
		{
			try
			{
				ICFMMep allMepPerMa[] = this.getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
				if (allMepPerMa != null)
				{
					for (int i = 0; i < allMepPerMa.length; i++)
					{
						allMepPerMa[i].delete();
					}
					// The MEP set is re-read only when asked and the MA's MEP array was non-null.
					if (refreshMepSet)
					{
						this.getMetaLightNE().getCFMMEPSet().refresh();
					}
				}
				cfmMA.delete();
				// The cast needs a CFMAid. Any failure other than a TL1 error is reported here
				// rather than thrown.
				removeCfmMAFromMap((CFMAid)cfmMAAid);
			}
			catch (TL1ErrorException te)
			{
				throw te;
			}
			catch (Exception e)
			{
				new ExcHandler().handle(e);
			}
			finally
			{
				// Runs even when a TL1 error is being rethrown, so the list is re-read from the
				// device before the caller sees the error.
				entityChanged = true;
				this.refresh();
			}
		}
	}

	private void addCfmMAToMap(CFMAid cfmMAAid, ICFMMA cfmMA)
	{
		// Does nothing once destroy has run, or when the AID is already present.
		if (idToCfmMA == null)
		{
			return;
		}
		if (this.getCfmMA(cfmMAAid) == null)
		{
			synchronized (this)
			{
				idToCfmMA.add(cfmMA);
			}
		}
	}

	private void removeCfmMAFromMap(CFMAid cfmMAAid)
	{
		removeCfmMAFromMap(cfmMAAid, false);
	}

	// A null AID, or an AID with no match, changes nothing.
	private void removeCfmMAFromMap(CAid cfmMAAid, boolean dispatchEvent)
	{
		synchronized (this)
		{
			if (cfmMAAid == null)
			{
				return;
			}
			ICFMMA cfmMA = this.getCfmMA(cfmMAAid);
			if (cfmMA != null)
			{
				idToCfmMA.remove(cfmMA);
				cfmMA.destroy();

				if (dispatchEvent)
				{
					entityChanged = true;
					super.manageEvents();
				}
			}
		}
	}

	@Override
	public void destroy()
	{
		if (idToCfmMA != null)
		{
			// Removes and destroys every MA without events, then drops the list itself.
			ICFMMA[] cfmMAs = this.getAllCfmMA();
			for (int i = 0; i < cfmMAs.length; i++)
			{
				removeCfmMAFromMap((CFMAid)cfmMAs[i].getAid(), false);
			}
			idToCfmMA.clear();
			idToCfmMA = null;
		}
		super.destroy();
	}

	@Override
	public int getMaxMAs()
	{
		// The same bound of 256 limits the free-number searches below.
		return 256;
	}

	@Override
	public CAgentEntity getAgentEntity()
	{
		return this;
	}

	@Override
	public void refreshTree(List<IAgentEntity> tempAgentList, IAgentEntity entity)
	{
	}

	// This class returns null here; its MAs are reached through getAllCfmMA and the related
	// getters.
	@Override
	public IAgentEntity[] getEntities()
	{
		return null;
	}

	@Override
	public List<IAgentEntity> getEntitiesAsList()
	{
		return null;
	}

	@Override
	public IAgentEntity getEntity(Object aid)
	{
		return null;
	}

	/*
	 * // the common platform is allowed to configure 64 maintenance
	 * association(MA) // as 1SEC CCM per MEP in common platform.
	 */
	@Override
	public boolean isExist64MAsAs1SecCCM()
	{

		// The answer comes from the first MA whose CCM interval text is "1_SEC". It is true when
		// the element has more than 64 MEPs in total across all MAs. Example: 65 MEPs gives true
		// and 64 gives false; with no 1_SEC MA the result is false.
		ICFMMA[] allMAs = getAllCfmMA();
		ICFMMep[] allMeps = this.getMetaLightNE().getCFMMEPSet().getAllCfmMEPFromNE();
		if (allMAs != null)
		{
			for (int i = 0; i < allMAs.length; i++)
			{
				if (allMAs[i] != null && allMAs[i].getMACCMInterval() != null)
				{
					if (allMAs[i].getMACCMInterval().toString().equals("1_SEC"))
					{
						return allMeps.length > 64;
					}
				}
			}
		}

		return false;
	}

	/*
	 * find the smallest free ma id
	 */
	@Override
	public CFMAid getFreeCFMMaAid(ICFMDomain domain)
	{
		CFMAid cfmMa;
		// Tries MA numbers 1 to 256 under the domain's first two indexes and returns the first
		// that is unused. Example: domain (2,3) with MAs (2,3,1) and (2,3,2) present yields
		// (2,3,3); the result is null when all 256 are taken.
		int[] domainIdx = domain.getCfmDomainAid().getIndexes();

		for (int j = 1; j <= 256; j++)
		{
			cfmMa = new CFMAid(AIDType.CFM_MA, domainIdx[0], domainIdx[1], j);
			cfmMa.setPrefix(AIDPrefix.CFM_MA);

			if (getCfmMA(cfmMa) == null)
				return cfmMa;
		}

		return null;
	}

	/*
	 * find all free ma ids of the domain
	 */
	@Override
	public List<CAid> getAllFreeCFMMaAid(ICFMDomain domain)
	{

		// Same scan as getFreeCFMMaAid, but it collects every unused number; the list is empty
		// when the domain is full.
		List<CAid> allAvailableMAAid = new ArrayList<CAid>();
		CFMAid cfmMa;
		int[] maIndex = domain.getCfmDomainAid().getIndexes();

		for (int j = 1; j <= 256; j++)
		{
			cfmMa = new CFMAid(AIDType.CFM_MA, maIndex[0], maIndex[1], j);
			cfmMa.setPrefix(AIDPrefix.CFM_MA);
			if (getCfmMA(cfmMa) == null)
			{
				allAvailableMAAid.add(cfmMa);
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
					// Integer equals compares by value, so IDs above the small boxed-integer cache
					// still match.
					if (allMEPs[i].getMEPId().equals(mepID))
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean isPortMep(String key, ICFMMA cfmMA, String port)
	{
		if (cfmMA == null)
		{
			return false;
		}

		ICFMMep[] allMEPs = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
		if (allMEPs != null)
		{
			for (int i = 0; i < allMEPs.length; i++)
			{
				// The port is matched ignoring case against every MEP of the MA.
				if (allMEPs[i].getMEPPort().equalsIgnoreCase(port))
				{
					return true;
				}
			}
		}
		return false;
	}

	public boolean isDomainParent(CAid cfmMaAid, CAid cfmDomainAid)
	{
		// True when every domain index equals the MA index at the same position. Example: MA
		// (2,3,5) under domain (2,3) gives true, and under (2,4) gives false. A domain with no
		// indexes matches every MA.
		int[] maIdx = cfmMaAid.getIndexes();
		int[] domainIdx = cfmDomainAid.getIndexes();
		boolean isParent = true;
		for (int i = 0; i < domainIdx.length; i++)
		{
			if (maIdx[i] != domainIdx[i])
			{
				isParent = false;
			}
		}
		return isParent;
	}

	public IAgentEntity[] getAllCfmMAPerDomainAsAgent(CAid cfmDomainAid)
	{
		// A null domain gives an empty array, and entries without an AID are skipped.
		List<ICFMMA> listMa = new ArrayList<ICFMMA>();
		if (cfmDomainAid != null)
		{
			int length = idToCfmMA.size();
			for (int i = 0; i < length; i++)
			{
				ICFMMA ma = idToCfmMA.get(i);
				if (ma != null && ma.getAid() != null && isDomainParent(ma.getAid(), cfmDomainAid))
				{
					listMa.add(ma);
				}
			}
		}
		IAgentEntity[] ret = new IAgentEntity[listMa.size()];
		listMa.toArray(ret);
		return ret;
	}

	public ICFMMA[] getAllCfmMAPerDomain(CAid cfmDomainAid)
	{
		List<ICFMMA> listMa = new ArrayList<ICFMMA>();
		if (cfmDomainAid != null)
		{
			int length = idToCfmMA.size();
			for (int i = 0; i < length; i++)
			{
				ICFMMA ma = idToCfmMA.get(i);
				if (ma != null && ma.getAid() != null && isDomainParent(ma.getAid(), cfmDomainAid))
				{
					listMa.add(ma);
				}
			}
		}
		ICFMMA[] ret = new ICFMMA[listMa.size()];
		listMa.toArray(ret);
		return ret;
	}

	public int getCFMMaCountAssignedToDomain(CAid cfmDomainAid)
	{
		// Counts with the same filter as getAllCfmMAPerDomain, so it returns 0 for a null domain.
		int counter = 0;
		if (cfmDomainAid != null)
		{
			int length = idToCfmMA.size();
			for (int i = 0; i < length; i++)
			{
				ICFMMA ma = idToCfmMA.get(i);
				if (ma != null && ma.getAid() != null && isDomainParent(ma.getAid(), cfmDomainAid))
				{
					counter++;
				}
			}
		}
		return counter;
	}
}
