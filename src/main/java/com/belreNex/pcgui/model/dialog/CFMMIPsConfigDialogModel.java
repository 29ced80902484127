/*
 * Edits the MIP list of a CFM domain, chosen through the port MIP selected in a CFMMIPListView.
 * initFromView takes the selected MIPs, their domain and the node behind them. Setters store
 * values in fields, and performEdit sends the domain AID together with the stored MIP list to the
 * node's CFM domain set. Through IMultiDialogModel the same edit can be replayed on another node:
 * the initAndPerform methods repoint the inherited ne before calling performEdit.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMips;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CFMMIPListView;

public class CFMMIPsConfigDialogModel extends DialogModel implements IMultiDialogModel {

	
	protected boolean isEditable;
	protected CFMAid cfmDomainAid;
	protected String cfmDomainMipList;
	protected String cfmDomainName;
	protected String selectedPort;
	
	protected ICFMMips cfmDomainMIPs;
	protected ICFMDomain cfmDomain;
	/**
	 * Node resolved from the MIPs in initFromView or set by initAndPerformEdit. getTitleParams,
	 * getNEKey, getNETid and getMetaLightNE read it.
	 */
	private IMetaLightNE metaLightNE;
	private String neKey;

	/**
	 * Written only by initAndPerformEditIMetalighNE; the other accessors read metaLightNE instead.
	 */
	protected IMetaLightNE iMetaLightNE;
	
	/**
	 * @return the cfmDomain
	 */
	public ICFMDomain getCFMDomain() {
		return cfmDomain;
	}
	
	public ICFMMips getCFMMIPs() {
		return cfmDomainMIPs;
	}
	
	
	
	/*
	 * Sets a key for retrieving the metaLightNE */
	public void setKey(String key) {
		neKey = key;
	}
	
	
	public String getKey() {
		return neKey;
	}
	


	@Override
	public void initFromView(ConfigView view) {
		
		if(view instanceof CFMMIPListView) {
			// The MIPs and domain are replaced only when the view has a selected port MIP, so
			// otherwise earlier values persist.
			if (((CFMMIPListView)view).getSelectedCFMPortMIP()!=null){
			cfmDomainMIPs = ((CFMMIPListView)view).getSelectedCFMPortMIP();
			cfmDomain = cfmDomainMIPs.getCfmDomain();
			}
		}
		
		if (cfmDomainMIPs!=null){
		 // The node is resolved before the base initialisation runs.
		 metaLightNE = cfmDomainMIPs.getAgentEntity().getIMetaLightNE();
		}
		
		super.initFromView(view);
		
	}
	
	
	@Override
	public boolean performEdit() {
		
			// Only the domain's own AID and the MIP list from setCFMDomainMipList are passed; the
			// other three arguments are null. The call uses the inherited ne and needs cfmDomain
			// to be set.
			ne.getICFMDomainSet().addEditCFMDomain(cfmDomain.getCfmDomainAid(),
					null, null, null, cfmDomainMipList);
		return true;
	}
	
	@Override
	public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
		// The cast requires a MetaLightNE; the inherited ne is pointed at it so performEdit edits
		// the supplied node.
		this.metaLightNE= (MetaLightNE) newMetaLightNE;
		ne = getMetaLightNE();
		performEdit();
	}
	
	@Override
	public Object[] getTitleParams() {
		// Without a resolved node the title falls back to two empty strings.
		if (metaLightNE!=null){
		// nodeName,
		return new Object[] { getMetaLightNE().getSystemParams().getNodeConfig(),
				""};}
		return new Object[] { "", ""};
	}

	
	@Override
	public boolean isEdit() {
		return isEditable;
	}
	
	@Override
	public void setIsEdit(boolean isEdit) {
		// The flag is also passed to the domain when one is bound, so the domain and the dialog
		// agree on edit mode.
		isEditable = isEdit;
		
		if(cfmDomain != null) {
			cfmDomain.setEdit(isEdit);
		}
	} 
	
	
	public String getNEKey() {
		return metaLightNE.getNEKey();
	}

	public String getNETid() {
		return metaLightNE.getTID();
	}
	
	public void setCFMDomainAid(CFMAid newValue) {
		cfmDomainAid = newValue;
	}
	
	public void setSelectedPort(String port) {
		selectedPort = port;
	}
	
	public void setCFMDomainMipList(String mipList) {
		cfmDomainMipList = mipList;
	}
	
	public void setCFMDomainName(String name) {
		cfmDomainName = name;
	}
	
	
	public CFMAid getCFMDomainAId() {
		// This and the domain getters below dereference cfmDomain, so they need initFromView to
		// have found a selected MIP.
		return (CFMAid) cfmDomain.getCfmDomainAid();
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
	
	@Override
	public MetaLightNE getMetaLightNE() {
		return (MetaLightNE) metaLightNE;
	}


	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
		
	}
	
	/**
	 * return true if Domain contains MA
	 * */
	public boolean isContainCfmMA() {
		return cfmDomain.isContainCfmMA();
	}
	
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		// Stores to iMetaLightNE; a MetaLightNE also becomes ne so performEdit edits the supplied node.
		this.iMetaLightNE= newMetaLightNE;
		if (newMetaLightNE instanceof MetaLightNE) {
			ne = (MetaLightNE) newMetaLightNE;
		}
		performEdit();
		
	}
	
}
