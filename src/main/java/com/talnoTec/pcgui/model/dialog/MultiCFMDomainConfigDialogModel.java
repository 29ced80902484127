/*
 * Adds or edits a CFM domain across NEs. initFromView captures the domain selected in the view,
 * and each setter stores its value and mirrors it into that domain object. performEdit either
 * edits the matching domain on its own NE or adds a new one through the NE held by the parent. The
 * getters read straight from the selected domain and need one to be set, while delete and
 * isContainCfmMA look up the domain's copy on a given NE through the CFM multi-agent.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.pcgui.model.MultiNeDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.MultiCFMDomainListView;
import com.talnoTec.pcgui.view.config.MultiCFMDomainView;

import java.util.Map;

public class MultiCFMDomainConfigDialogModel extends MultiNeDialogModel 
implements IMultiDialogModel {
	protected CAid			   cfmDomainAid;
	protected String 		   cfmDomainName;
	protected String 		   cfmDomainNameType;
	protected Integer		   cfmDomainLevel;
	protected String 		   cfmDomainMipList;
	protected ICFMDomain		cfmDomain;
	public ICFMDomain getCFMDomain() {
		return this.cfmDomain;
	}
	@Override
	public void initFromView(ConfigView view) {
		// The selection is taken before the parent initializes, and only from a MultiCFMDomainView
		// that is not a list view; otherwise cfmDomain keeps its value.
		if (!(view instanceof MultiCFMDomainListView)) {
			if (view instanceof MultiCFMDomainView)
				cfmDomain = ((MultiCFMDomainView)view).getSelectedCFMDomain();
		}
		super.initFromView(view);
	}
	@Override
	public boolean performEdit() {
		// In edit mode the domain is resolved on the NE named by getNETid and written to that
		// domain's own NE with its own AID and a null name type, so the AID stored by
		// setCFMDomainAid is not used here.
		if (this.isEdit()) {
			CFMMultiAgent cfm = ((CFMMultiAgent)MultiAgentManager.getCFMMultiAgent());
			ICFMDomain ncfm = cfm.getCFMDomain(this.getNETid(),this.getCFMDomain());
			if(ncfm == null) //the domain was not found in the system
				return false;
			IMetaLightNE ne = ncfm.getAgentEntity().getIMetaLightNE();
			ne.getICFMDomainSet().addEditCFMDomain(ncfm.getCfmDomainAid(), null, 
					cfmDomainName, cfmDomainLevel,cfmDomainMipList);
		} else {
			// Adding uses the AID and name type given through the setters.
			iMetaLightNE.getICFMDomainSet().addEditCFMDomain(cfmDomainAid, cfmDomainNameType, 
                    cfmDomainName, cfmDomainLevel,cfmDomainMipList);
	    }
		return true;
	}
	@Override
	public Object[] getTitleParams() {
			// The title gets the node configuration and an empty second value, or two empty
			// strings when no NE is set.
			if (metaLightNE != null) {
				return new Object[]{metaLightNE.getSystemParams().getNodeConfig(),
					   ""
						};
				
			}
		return new Object[]{"", ""};
	}
	/**
	 * The edit flag is also copied to the selected domain when one exists.
	 */
	@Override
	public void setIsEdit(boolean isEdit) {
		super.setIsEdit(isEdit);
		if (cfmDomain != null) {
			cfmDomain.setEdit(isEdit);
		}
	}
	/**************************************************************************************************
	 * Set actions
	 **************************************************************************************************/
	public void setCFMDomainAid(CAid newValue) {
		// Each setter keeps its value for performEdit and, when a domain is selected, also writes
		// it into that domain object.
		this.cfmDomainAid = newValue;
		if (cfmDomain != null) cfmDomain.setTl1CFMDomainAid(cfmDomainAid);
	}
	public void setCFMDomainLevel(Integer level) {
		this.cfmDomainLevel = level;
		if (cfmDomain != null) cfmDomain.setTl1CFMDomainLevel(level);
	}
	public void setCFMDomainNameType(String type) {
		this.cfmDomainNameType = type;
		if (cfmDomain != null) {
			cfmDomain.setTl1CFMDomainNameType(type);
		}
	}
	public void setCFMDomainName(String name) {
		this.cfmDomainName = name;
		if (cfmDomain != null) {
			cfmDomain.setTl1CFMDomainName(name);
		}
	}
	public void setCFMDomainMipList (String mipList) {
		this.cfmDomainMipList = mipList;
		if (cfmDomain != null) {
			cfmDomain.setTl1CFMMIPList(mipList);
		}
	}
	public CFMAid getCFMDomainAId() {
		return (CFMAid)cfmDomain.getCfmDomainAid();
	}
	public Integer getCFMDomainLevel() {
		return cfmDomain.getCFMDomainLevel();
	}
	public String getCFMDomainNameType() {
		return cfmDomain.getCFMDomainNameType();
	}
	public String getCFMDomainName() {
		return cfmDomain.getCFMDomainName();
	}
	public String [] getCFMDomainMIPList()
	{
		return cfmDomain.getCFMMipStringArray();
	}
	public Map getAssociatedMIpsFromAllNE(){
		return cfmDomain.getAssociatedMIpsToNE();
	}
	public String [] getCFMDomainParticepateNEs() {
		return cfmDomain.getAllNesCFMDomains();
	}
	/**
	 * Deletes the copy of the selected domain that the multi-agent finds on the given NE, looked
	 * up by that NE's TID.
	 */
	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
		CFMMultiAgent cfm = ((CFMMultiAgent)MultiAgentManager.getCFMMultiAgent());
		ICFMDomain domainNE = cfm.getCFMDomain(newMetaLightNE.getTID(),this.cfmDomain);
		newMetaLightNE.getICFMDomainSet().deleteCFMDomain(domainNE);
	}
	
	public boolean isContainCfmMA(String key) {
		CFMMultiAgent cfm = ((CFMMultiAgent)MultiAgentManager.getCFMMultiAgent());
		ICFMMA[] result =  cfm.getMAsPerDomain(key,this.cfmDomain);
		// True when the multi-agent lists at least one MA for key in the selected domain; a null
		// result counts as none.
		return (result != null && result.length > 0) ? true : false; 
	}
}
