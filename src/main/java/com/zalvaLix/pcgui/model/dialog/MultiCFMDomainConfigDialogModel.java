/*
 * Adds or edits a CFM domain across NEs managed by the CFM multi-agent. initFromView takes the
 * domain selected in a domain list or domain view; the setters store dialog values and mirror them
 * into that domain. performEdit either edits the matching per-NE domain found through the
 * multi-agent by TID, or adds a domain on metaLightNE. The getters read from the selected domain,
 * so they need one to be set.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.model.MultiNeDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.MultiCFMDomainListView;
import com.zalvaLix.pcgui.view.config.MultiCFMDomainView;

import java.util.Map;

public class MultiCFMDomainConfigDialogModel extends MultiNeDialogModel {
    
	/**
	 * Dialog values; performEdit sends these, while the getters below read from cfmDomain instead.
	 */
	protected CFMAid cfmDomainAid;
	protected String cfmDomainName;
	protected String cfmDomainNameType;
	protected Integer cfmDomainLevel;
	// MIP list
	protected String cfmDomainMipList;
	protected ICFMDomain cfmDomain;
	/**
	 * @return the cfmDomain
	 */
	public ICFMDomain getCFMDomain() {
		return cfmDomain;
	}
	public void initFromView(ConfigView view) {
        // A list view overwrites cfmDomain only when something is selected, so an earlier domain
        // stays; a domain view assigns its selection even if null.
        if(view instanceof MultiCFMDomainListView) 
        {
        	if (((MultiCFMDomainListView)view).getSelectedCFMDomain() != null)
        	{
        		this.cfmDomain = ((MultiCFMDomainListView)view).getSelectedCFMDomain();
        	}
        }
        else if(view instanceof MultiCFMDomainView)
        {
    		this.cfmDomain = ((MultiCFMDomainView)view).getSelectedCFMDomain();
        }
		super.initFromView(view);
	}
	public boolean performEdit() {
		// In edit mode the domain copy for this NE is looked up by TID; when none is found nothing
		// is sent and false is returned.
		if(isEdit()) {
			CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
			// select the agent layer of current I/F 
			ICFMDomain domain = cfm.getCFMDomain(this.getNETid(),this.getCFMDomain());
			if(domain != null) {
				// Name type is passed as null on edit, so only name, level and MIP list are sent.
				domain.getAgentEntity().getIMetaLightNE().getICFMDomainSet().addEditCFMDomain(domain.getCfmDomainAid(), null, cfmDomainName, cfmDomainLevel, cfmDomainMipList);
			} else
				return false;
		}
		else {
			
			// Add mode sends every field, including cfmDomainAid and name type, to metaLightNE.
			metaLightNE.getICFMDomainSet().addEditCFMDomain(cfmDomainAid, cfmDomainNameType, cfmDomainName, cfmDomainLevel, cfmDomainMipList);
	}
		
		return true;
	}
	public Object[] getTitleParams() {
        
        if (metaLightNE != null)
            return new Object[]{metaLightNE.getSystemParams().getNodeConfig(),""};
        else
            return new Object[]{"",""};
        
        
	}
	/**
	 * Keeps the selected domain's edit flag matching the dialog's.
	 */
	public void setIsEdit(boolean isEdit) {
		super.setIsEdit(isEdit);
		if(cfmDomain!=null)
			cfmDomain.setEdit(isEdit);
	}
	public void setCFMDomainAid(CFMAid newValue) {
		this.cfmDomainAid = newValue;
		if(this.cfmDomain!=null)
		this.cfmDomain.setTl1CFMDomainAid(cfmDomainAid);
    }
	public void setCFMDomainLevel(Integer level) {
		this.cfmDomainLevel = level;
      if(this.cfmDomain!=null)
        this.cfmDomain.setTl1CFMDomainLevel(level);
    }
	public void setCFMDomainNameType(String type) {
		this.cfmDomainNameType = type;
		if(this.cfmDomain != null)
		this.cfmDomain.setTl1CFMDomainNameType(type);
    }
	public void setCFMDomainName(String name) {
		this.cfmDomainName = name;
		if(this.cfmDomain!=null)
            this.cfmDomain.setTl1CFMDomainName(name);
    }
	public void setCFMDomainMipList(String mipList) {
		this.cfmDomainMipList = mipList;
      if(this.cfmDomain != null)
             this.cfmDomain.setTl1CFMMIPList(mipList);
    }

	/**
	 * These getters dereference cfmDomain, so with no selected domain they throw
	 * NullPointerException.
	 */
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
	
	public String[] getCFMDomainMIPList() {
		return cfmDomain.getCFMMipStringArray();
    }

	public Map getAssociatedMIpsFromAllNE()
	{
		return cfmDomain.getAssociatedMIpsToNE();
	}


   public String[] getCFMDomainParticepateNEs() {
      return cfmDomain.getAllNesCFMDomains();
    }

	/**
	 * Finds the domain's copy on the given NE by that NE's TID and deletes it there.
	 */
	public void delete(IMetaLightNE newMetaLightNE)
	{
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		ICFMDomain domainNE = cfm.getCFMDomain(((MetaLightNE)newMetaLightNE).getTID(), this.cfmDomain);
		((MetaLightNE)newMetaLightNE).getICFMDomainSet().deleteCFMDomain(domainNE);
	}

	/**
	 * True when the multi-agent lists at least one MA for this domain under key; null or empty
	 * gives false.
	 */
	public boolean isContainCfmMA(String key)
	{
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		ICFMMA[] result = cfm.getMAsPerDomain(key, this.cfmDomain);
		if (result!=null && result.length>0)
			return true;

		return false;
	}
}
