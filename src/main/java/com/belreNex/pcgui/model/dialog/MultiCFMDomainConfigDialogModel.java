/*
 * Backs the add and edit dialog for a CFM domain across several NEs. initFromView keeps the domain
 * selected in a MultiCFMDomainView (none from the list view), each setter stores the entered value
 * and mirrors it into that domain, and performEdit either edits the matching domain on this NE or
 * adds a new one from the entered values. The getters, delete and isContainCfmMA read through the
 * selected domain and the shared CFM multi-agent.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.pcgui.model.MultiNeDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.MultiCFMDomainListView;
import com.belreNex.pcgui.view.config.MultiCFMDomainView;

import java.util.Map;

/**
 * The MultiCFMDomainConfigDialogModel is the model of a dialog used for adding \ editing a CFM domain.
 * The dialog have the following fields:
 * 	- CFM Domain AID
 *  - CFM Domain Level
 *  - Name type
 *  - Name
 *  - MIP List
 */
public class MultiCFMDomainConfigDialogModel extends MultiNeDialogModel implements IMultiDialogModel {
	protected CAid cfmDomainAid;
	protected String cfmDomainName;
	protected String cfmDomainNameType;
	protected Integer cfmDomainLevel;
	protected String cfmDomainMipList;
	protected ICFMDomain cfmDomain;
	
	
	public ICFMDomain getCFMDomain(){
		return this.cfmDomain;
	}

	@Override
	public void initFromView(ConfigView view) {
		// Coming from the list view leaves cfmDomain null, which the setters and setIsEdit check
		// for; the getters dereference it and so need a domain from MultiCFMDomainView.
		if(view instanceof MultiCFMDomainListView){
			// the list view has no selected domain
		}
		else if(view instanceof MultiCFMDomainView){
			cfmDomain =  ((MultiCFMDomainView)view).getSelectedCFMDomain();
		}
		// The domain is captured before the inherited initialization runs.
		super.initFromView(view);
	}
	
	@Override
	public boolean performEdit() {
		if(isEdit()){
			CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
			// Finds this NE's copy of the selected domain by TID; when none is found nothing is
			// sent and false is returned.
			ICFMDomain domain = cfm.getCFMDomain(getNETid(), getCFMDomain());
			if(domain == null){
				return false;
			}
			// The edit keeps the domain's own AID and passes null for the name type.
			domain.getAgentEntity().getIMetaLightNE().getICFMDomainSet().addEditCFMDomain(domain.getCfmDomainAid(),null,cfmDomainName ,cfmDomainLevel, cfmDomainMipList);
		}
		else{
			// An add uses the AID and name type entered in the dialog.
			this.iMetaLightNE.getICFMDomainSet().addEditCFMDomain(cfmDomainAid, cfmDomainNameType, cfmDomainName, cfmDomainLevel, cfmDomainMipList);
		}
		return true;
	}
	
	@Override
	public Object[] getTitleParams() {
		// Node configuration and an empty second parameter, or two empty strings when no NE is
		// set.
		return (metaLightNE != null) ? new Object[] { metaLightNE.getSystemParams().getNodeConfig(), "" } :
			new Object[] {"", "" };
	}
	
	@Override
	 public void setIsEdit(boolean isEdit) {
		super.setIsEdit(isEdit);
		if(cfmDomain != null ){
			cfmDomain.setEdit(isEdit);
		}
	}
	
	/* Start Set Methods */
	public void setCFMDomainAid(CAid newValue) {
		cfmDomainAid = newValue;
		if(this.cfmDomain != null){
			this.cfmDomain.setTl1CFMDomainAid(cfmDomainAid);
		}
	}

	public void setCFMDomainLevel(Integer level) {
		this.cfmDomainLevel = level;
		if(this.cfmDomain != null){
			this.cfmDomain.setTl1CFMDomainLevel(level);
		}
	}

	public void setCFMDomainNameType(String type) {
		this.cfmDomainNameType = type;
		if(this.cfmDomain != null){
			this.cfmDomain.setTl1CFMDomainNameType(type);
		}
	}
	
	public void setCFMDomainName(String name) {
		this.cfmDomainName = name;
		if(this.cfmDomain != null){
			this.cfmDomain.setTl1CFMDomainName(name);
		}
	}
	
	public void setCFMDomainMipList(String mipList) {
		this.cfmDomainMipList = mipList;
		if(this.cfmDomain != null){
			cfmDomain.setTl1CFMMIPList(mipList);
		}
	}

	/* End Set Methods */
	
	/* Start Get Methods */
	public CFMAid getCFMDomainAId() {
		return (CFMAid) cfmDomain.getCfmDomainAid();
	}

	public Integer getCFMDomainLevel() {
		return cfmDomain.getCFMDomainLevel();
	}

	public String getCFMDomainNameType() {
		return cfmDomain.getCFMDomainNameType();
	}
	
	public String getCFMDomainName() {
		 return  cfmDomain.getCFMDomainName();
	}
	
	public String[] getCFMDomainMIPList() {
		 return  cfmDomain.getCFMMipStringArray();
	}
	
	public Map getAssociatedMIpsFromAllNE() {
		 return  cfmDomain.getAssociatedMIpsToNE();
	}
	
	public String[] getCFMDomainParticepateNEs(){
		return cfmDomain.getAllNesCFMDomains();
	}
	/* End Get Methods */

	
	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		// Resolves the selected domain's counterpart on the given NE by its TID before deleting it
		// there.
		ICFMDomain domainNE = cfm.getCFMDomain(newMetaLightNE.getTID(), cfmDomain);
		newMetaLightNE.getICFMDomainSet().deleteCFMDomain(domainNE);
	}
	
	public boolean isContainCfmMA(String key){
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		ICFMMA[] result = cfm.getMAsPerDomain(key, cfmDomain);
		// A null or empty MA list from the multi-agent gives false.
		return result !=null && result.length >0; 
	}
}
