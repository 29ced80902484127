/*
 * Backs a dialog that lists the remote MEPs found in one CFM maintenance association and assigns
 * them to local MEPs. initFromView takes the association and the selected MEP from a MEGView, and
 * the other methods read through them, so it must run first. Planned assignments are stored with
 * setRmepIdToAssign and passed to the association by performEdit. dispose nulls all held
 * references.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.metalight.CFMRMepFound;
import com.talnoTec.metalight.CfmMA;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.MEGView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CFMRMepFoundDialogModel  extends DialogModel{

	public static final String RMEP_ID = "RmepID";
	public static final String MAC_ADDRESS = "MacAddress";
	public static final String MEP_AID = "AllCfmMEPPerMA";
	public static final String CHS_ID = "ChsId";
	public static final String CHS_ID_TYPE = "ChsIdType";
	public static final String SELECT_PROPERTY = "AssigendToRMEP";
	public static final String RMEP_ID_STR = "RemoteMepAidStr";

	private EntityTableData tableDataRMep = new EntityTableData();
	
	CfmMA cfmMA;
	CfmMEP selectedCFMMep;
	HashMap<Integer, List<Integer>> rmepIdToAssignMap;

	@Override
	public boolean performEdit(){
		cfmMA.addRmepToMep(rmepIdToAssignMap);
		return false;
	}

	public void setRmepIdToAssign(HashMap<Integer,  List<Integer>> rmepIdToAssignList) {
		this.rmepIdToAssignMap = rmepIdToAssignList;
	}

	@Override
	public void initFromView(ConfigView view){
		super.initFromView(view);
		// Only a MEGView supplies the association and MEP; with any other view both fields keep
		// their earlier values, which are null on a fresh model.
		if(view instanceof MEGView) {
			cfmMA = (CfmMA)((MEGView)view).getCfmMa();
			selectedCFMMep = (CfmMEP)((MEGView)view).getSelectedCfmMEP();
		}
	}

	public ICFMMep[] getAllCfmMEPPerMA() {
		return getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
	}

	
	public Integer[] getAllCFMMepIDPerMA() {
		ICFMMep[] cfmMeps = getAllCfmMEPPerMA();
		// Ids come out in the same order as the MEPs, e.g. MEPs with ids 5 and 9 give [5, 9]; an
		// association with no MEPs gives an empty array.
		if(cfmMeps.length > 0) {
			Integer mepIds[] = new Integer[cfmMeps.length];
			for(int i =0; i< mepIds.length; i++) {
				mepIds[i] = cfmMeps[i].getMEPId();
			}
			return mepIds;
		}
		return new Integer[] {};
		
	}
	
	public void refresh()
	{
		cfmMA.refreshRMepFound();
	}
	
	public EntityTableData getEntityTableData() {
		if (this.tableDataRMep == null)
			this.tableDataRMep = new EntityTableData();
		final CFMRMepFound[] cfmRmepFound = cfmMA.getCFMRMepFound();
		final ArrayList<CFMRMepFound> ret = new ArrayList<CFMRMepFound>();
		for (CFMRMepFound cfmrMepFound2 : cfmRmepFound) {
			if (cfmrMepFound2 == null) continue;
			// Null slots in the association's array are dropped first, then only entries for which
			// toDisplay returns false are put in the table.
			if (!toDisplay(cfmrMepFound2)) ret.add(cfmrMepFound2);
		}
		final IAgentEntity[] entities = new IAgentEntity[ret.size()];
		ret.toArray(entities);
		if (this.tableDataRMep == null) {
			this.tableDataRMep = new EntityTableData();
		}
		this.tableDataRMep.setEntities(entities);
		return this.tableDataRMep;
	}
    
	public String getDomainName() {
		if (this.cfmMA == null || this.cfmMA.getDomainParent() == null) {
			return "";
		}
		return this.cfmMA.getDomainParent().getCFMDomainName();
	}

	public String getName() {
		if(this.cfmMA == null || this.cfmMA.getStrMAName() == null) {
			return "";
		}
		return this.cfmMA.getStrMAName();
	}

	public Integer getCFMDomainLevel() {
		if (this.cfmMA == null || this.cfmMA.getDomainParent() == null) {
			return new Integer(0);
		}
		return this.cfmMA.getDomainParent().getCFMDomainLevel();
	}
    
	@Override
	public Object[] getTitleParams() {
		String domainName = this.getDomainName();
		// An association without a domain parent yields an empty name, which the title shows as
		// "<>".
		if (domainName == null || domainName.isEmpty()) domainName = "<>";
		return new Object[]{domainName, this.getName(), this.getCFMDomainLevel() , cfmMA.getAid() };
	}
	
	@Override
	public MetaLightNE getMetaLightNE() {
		return this.ne;
	}
	
	public void initRMepFound() throws TL1ErrorException
	{
		cfmMA.initRMepFound();
	}

	public int getAssignedRMEP(int meID) {
		ICFMMep[] cfmMEPS = getAllCfmMEPPerMA();
		for(ICFMMep mep:cfmMEPS)
		{
			// Linear search by MEP id; the first match's remote count is returned, and an id with
			// no MEP in the association counts as 0.
			if(mep.getMEPId().intValue() == meID)
			{
				return ((CfmMEP)mep).getCFMRemoteCount();
			}
		}
		return 0;
	}
	
	public int getMaxCFMRemote() {
		return selectedCFMMep.getMaxCFMRemote();
	}

	/**
	 * Returns the first key, in the map's iteration order, whose current count plus the number to
	 * add exceeds the selected MEP's maximum, or null if none does; null keys and null values are
	 * skipped. Example: 3 assigned, 2 to add and a maximum of 4 give 5 > 4, so that key is
	 * returned. The selected MEP's maximum is applied to every key.
	 */
	public Integer isLimitRMEPReached(HashMap<Integer, Integer> mepRmepsList) {
		for(Iterator<Integer> iterator = mepRmepsList.keySet().iterator(); iterator.hasNext();) {
			Integer key = iterator.next();
			if(key != null) {
				Integer value = mepRmepsList.get(key);
				if(value != null && (getAssignedRMEP(key) + value) > getMaxCFMRemote()) {
					return key;
				}
			}
		}
		return null;
	}
	
	@Override
	public void dispose()
	{
		cfmMA = null;
		selectedCFMMep = null;
		rmepIdToAssignMap = null;
		tableDataRMep = null;
	}

	@Override
	public int filterEntities() {
		getEntityTableData();
		return tableDataRMep.getEntityCount();
	}
	
}
