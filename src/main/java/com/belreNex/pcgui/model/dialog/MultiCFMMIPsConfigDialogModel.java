package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMips;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.MultiCFMMIPListView;

/**
 * Dialog model for editing the MIP list of a CFM domain across several NEs; the edit is applied
 * through the CFM multi-agent rather than a single NE.
 */
public class MultiCFMMIPsConfigDialogModel extends DialogModel implements IMultiDialogModel{

	protected boolean isEditable;
	//Model Data
	protected CFMAid cfmDomainAid;
	protected String cfmDomainMipList;
	protected String cfmDomainName;
	protected String selectedPort;
	
	protected ICFMMips cfmDomainMIPs;
	protected ICFMDomain cfmDomain;
	
	private IMetaLightNE metaLightNE;
	
	
	private String neKey;
	protected IMetaLightNE iMetaLightNE;

	public ICFMDomain getCFMDomain() {
		return cfmDomain;
	}

	public ICFMMips getCFMMIPs() {
		return cfmDomainMIPs;
	}

	public void setKey(String key){
		neKey = key;
	}

	public String getKey(){
		return neKey;
	}

	
	/**
	 * Initializes the model from the relevant view.
	 * This method is optional and used only in the case in which the model refers to an individual service object
	 * @param view the view to extract the information from
	 */
	@Override
	public void initFromView(ConfigView view) {
		// Only a list view with a selected port MIP sets the MIPs and domain; any other view, or
		// no selection, keeps the previous values.
		if (view instanceof MultiCFMMIPListView) {
			if (((MultiCFMMIPListView)view).getSelectedCFMPortMIP() != null) {
				cfmDomainMIPs = ((MultiCFMMIPListView)view).getSelectedCFMPortMIP();
				cfmDomain = cfmDomainMIPs.getCfmDomain();
			}
		}
		// The NE context comes from the agent entity that owns the MIPs, so it stays null when no
		// MIPs were ever selected.
		if(cfmDomainMIPs!=null){
			metaLightNE = cfmDomainMIPs.getAgentEntity().getIMetaLightNE();
		}
		
		super.initFromView(view);
	}

	@Override
	public boolean performEdit() {
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		// The domain is looked up by the NE key set through setKey, so setKey must be called
		// before an edit; a null result skips the edit silently.
		ICFMDomain domain = cfm.getCFMDomain(getKey(), cfmDomain);
		if (domain != null) {
			// Only the MIP list is passed; the three null arguments leave the other domain
			// attributes unspecified in the edit request.
			cfm.getAgentCFMSet(getTID()).addEditCFMDomain(domain.getCfmDomainAid(),null, null, null, cfmDomainMipList);
		}

		// Always reports success, even when the domain was not found.
		return true;
	}
	
	/**
	 * Sets the context of the performEdit, and performs the edit
	 * @param newMetaLightNE MetaLightNE to operate on
	 */
	@Override
	public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
		// This cast throws ClassCastException if the argument is not a MetaLightNE.
		metaLightNE=(MetaLightNE) newMetaLightNE;
		performEdit();
	}

	@Override
	public Object[] getTitleParams() {
		// Without an NE context both title parameters fall back to empty strings.
		if(metaLightNE!=null){
			return new Object[] { getMetaLightNE().getSystemParams().getNodeConfig(),""};
		}else{
			return new Object[] { "","" };
		}
		
	}
	
	@Override
	public boolean isEdit(){
		return isEditable;
	 }

	 @Override
	 public void setIsEdit(boolean isEdit){
		 isEditable = isEdit;
		 // The edit flag is mirrored onto the domain only when one has been selected.
		 if(cfmDomain!= null){
			 cfmDomain.setEdit(isEdit);
		 }
	 }

	 public String getNEKey() {
	 	// Throws NullPointerException until initFromView or initAndPerformEdit has set the NE.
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
	 	// These domain getters assume a domain was selected and throw NullPointerException
	 	// otherwise.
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
	
	 public String[] getCFMDomainParticepateNEs() {
	 	return cfmDomain.getAllNesCFMDomains();
	 }
	 
	@Override
	public MetaLightNE getMetaLightNE(){
		return  (MetaLightNE)metaLightNE ;
	}

	@Override
	public void delete(IMetaLightNE metaLightNRE){
	}
	
	
	public boolean isContainCfmMA() {
		return cfmDomain.isContainCfmMA();
	}
	
	/**
	 * Sets the context of the performEdit, and performs the edit
	 * @param newMetaLightNE MetaLightNE to operate on
	 */
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE){
		// Stores into the iMetaLightNE field and metaLightNE, so performEdit uses this NE's TID.
		iMetaLightNE=newMetaLightNE;
		metaLightNE=newMetaLightNE;
		performEdit();
	}
}
