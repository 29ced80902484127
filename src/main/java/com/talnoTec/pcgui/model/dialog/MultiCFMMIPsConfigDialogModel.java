/*
 * Lets the user edit the MIP list of the CFM domain that owns the port MIP selected in a MIP list
 * view. initFromView captures the selected MIP, its domain and the network element that owns the
 * MIP. setCFMDomainMipList supplies the text that performEdit sends through the CFM multi-agent.
 * The domain getters and getNEKey/getNETid dereference fields without checks, so initFromView or
 * one of the initAndPerformEdit variants must run before them.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMips;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.MultiCFMMIPListView;

public class MultiCFMMIPsConfigDialogModel extends DialogModel implements IMultiDialogModel {

	protected boolean 		isEditable;					//	yes/no = indication if the data can be changed.
	protected CFMAid		cfmDomainAid;
	protected String		cfmDomainMipList;
	protected String		cfmDomainName;
	protected String 		selectedPort;
	protected ICFMMips		cfmDomainMIPs;
	protected ICFMDomain	cfmDomain;	
	private IMetaLightNE metaLightNE;
	private String neKey;	
		
	
	public ICFMDomain getCFMDomain(){
		return cfmDomain;
	}
	
	public ICFMMips getCFMMIPs(){
		return cfmDomainMIPs;
	}
	
	public void setKey(String key){
		neKey = key;
	}
	
	
	public String getKey() {
		return neKey;
	}
	

	public void initFromView(ConfigView cv) {
		// The stored MIP and domain are replaced only when the view is a MIP list view with a
		// selection; in any other case the earlier values, possibly null, stay in place.
		if(cv instanceof com.talnoTec.pcgui.view.config.MultiCFMMIPListView && ((MultiCFMMIPListView)cv).getSelectedCFMPortMIP() != null ){
			cfmDomainMIPs = ((MultiCFMMIPListView)cv).getSelectedCFMPortMIP();
			cfmDomain = cfmDomainMIPs.getCfmDomain();
		}
		
		// The network element is derived from the MIP's agent entity; if no MIP was ever captured
		// it keeps its previous value, which getTitleParams allows to be null.
		if (cfmDomainMIPs != null) {
			metaLightNE = cfmDomainMIPs.getAgentEntity().getIMetaLightNE();	//init the model with the data by the selected model
		}
		
		// The superclass init runs only after this model's own fields are filled.
		super.initFromView(cv);
	}

	
	public boolean performEdit() {
		CFMMultiAgent cfmAgent = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		// The domain is looked up again through the multi-agent using the key given to setKey; if
		// the lookup returns null nothing is sent, yet the method still returns true.
		ICFMDomain ifCfm = cfmAgent.getCFMDomain(getKey(), cfmDomain);
		if (ifCfm != null ) {
			// Of the four values after the domain id, only the MIP list set by setCFMDomainMipList
			// is passed; the other three are null.
			cfmAgent.getAgentCFMSet(getTID()).addEditCFMDomain(ifCfm.getCfmDomainAid(), null, null, null, cfmDomainMipList);
		}
		return true ;		
	}

	public void initAndPerformEdit(IMetaLightNE ne) {
		this.metaLightNE = (MetaLightNE)ne;
		performEdit();
	}
	
	
	/**
	 * Always two entries, the second an empty string; the first is the node configuration when a
	 * network element is known, otherwise an empty string.
	 */
	public Object[] getTitleParams() {
		if(metaLightNE != null)
			return new Object[]{ getMetaLightNE().getSystemParams().getNodeConfig(),
					"" };
		else 
			return new Object[]{ ""  ,	"" };
	}

	
	public boolean isEdit() {
		return isEditable;
	}

	/**
	 * The edit flag is mirrored onto the captured domain, when there is one, so that both carry
	 * the same mode.
	 */
	public void setIsEdit(boolean isEdit) {
		isEditable = isEdit;

		if(cfmDomain != null){
			cfmDomain.setEdit(isEdit);
		}
	}

	
	/**
	 * Both NE accessors dereference metaLightNE directly and need it set by initFromView or
	 * initAndPerformEdit first.
	 */
	public String getNEKey() {
		return metaLightNE.getNEKey();
	}

	public String getNETid() {
		return metaLightNE.getTID();
	}

	
	public void setCFMDomainAid(CFMAid value) {
		cfmDomainAid = value;

	}

	public void setSelectedPort(String value) {
		selectedPort = value;

	}

	
	public void setCFMDomainMipList(String value) {
		cfmDomainMipList = value;

	}

	
	public void setCFMDomainName(String value) {
		cfmDomainName = value;

	}

	
	/**
	 * This getter and the domain getters below delegate to cfmDomain without a null check.
	 */
	public CFMAid getCFMDomainAId(){
		return (CFMAid)cfmDomain.getCfmDomainAid();
	}
	public Integer getCFMDomainLevel() {
		return cfmDomain.getCFMDomainLevel();
	}

	public String getCFMDomainName() {
		return cfmDomain.getCFMDomainName();
	}
	
	
	public String[] getCFMDomainMIPList() {
		return cfmDomain.getCFMMipStringArray();
	}
	
	public String[] getCFMDomainParticepateNEs() {
		return cfmDomain.getAllNesCFMDomains();
	}

	public MetaLightNE getMetaLightNE() {
		return (MetaLightNE)metaLightNE;
	}
	
	
	public void delete(IMetaLightNE ne) {
	}

	public boolean isContainCfmMA(){
		return cfmDomain.isContainCfmMA();
	}
	
	/**
	 * Both NE fields receive the same element before the edit runs, so performEdit and later
	 * accessors see the same element.
	 */
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE ne) {
		this.iMetaLightNE = ne;
		this.metaLightNE = ne;
		performEdit();	
	}
	
	 protected IMetaLightNE iMetaLightNE;
}
