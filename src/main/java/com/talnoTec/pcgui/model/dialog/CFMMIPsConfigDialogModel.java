package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMips;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CFMMIPListView;

/**Main model for MIPsDialog.
 * Handles all MIPs updates.
 */
public class CFMMIPsConfigDialogModel extends DialogModel implements IMultiDialogModel{
   
	/**
	 * Mirrors the row's edit state; setIsEdit also passes it on to the domain.
	 */
	protected boolean isEditable;
	protected CFMAid cfmDomainAid;
	protected String selectedPort;
	protected String cfmDomainName;
	protected String cfmDomainMipList;
	protected ICFMMips cfmDomainMIPs;
	protected ICFMDomain cfmDomain;

	/**
	 * Taken from the selected MIPs entry in initFromView, or replaced in initAndPerformEdit;
	 * getNEKey and getNETid read from it.
	 */
	private IMetaLightNE metaLightNE;
	private String neKey;
	/**
	 * Set only by initAndPerformEditIMetalighNE; performEdit does not read it.
	 */
	protected IMetaLightNE iMetaLightNE;
	
	/**
	 * @return the CFMDomain for table selected row
	 */
	public ICFMDomain getCFMDomain() {
		return cfmDomain;
	}

	
	/**
	 * @return the CFMMIPs for table selected row
	 */
	public ICFMMips getCFMMIPs() {
		return cfmDomainMIPs;		
	}	
	
	/**
	 * Set the ne key
	 * @param key the ne key
	 */
	public void setKey(String key) {
		this.neKey = key;
	}	
	
	/**
	 * @return the ne key
	 */
	public String getKey() {
		return neKey;
	}
	

	/**Implements method initFromView of DialogModel.
	 * <br>Param view: This DialogModel's DialogView.
	 */
	@Override
	public void initFromView(ConfigView view) {
		// The domain is taken only from a CFMMIPListView with a selected port MIP; otherwise the
		// earlier values are kept.
		if (view instanceof CFMMIPListView) {
			if(((CFMMIPListView) view).getSelectedCFMPortMIP() != null) {
				cfmDomainMIPs = ((CFMMIPListView) view).getSelectedCFMPortMIP();
				cfmDomain = cfmDomainMIPs.getCfmDomain();
			}
		}				
		if (cfmDomainMIPs != null)
			metaLightNE = (cfmDomainMIPs.getAgentEntity().getIMetaLightNE());
		// The superclass initializer runs after the fields are set, the reverse of the order used
		// in the CFM dialog models.
		super.initFromView(view);
	}


	/**Sends given Values to the NE Agent.
	 * The Values changed are dependent on the user changes.
	 */
	@Override
	public boolean performEdit() {	
		return performEdit(getMetaLightNE());
	}

	/**Sends the MIP list edit to the given NE.
	 * @param target The NE that receives the edit.
	 * @return true
	 */
	private boolean performEdit(MetaLightNE target) {
		// Only the MIP list is passed; the three nulls leave the other domain attributes out of
		// the edit.
		target.getICFMDomainSet().addEditCFMDomain(cfmDomain.getCfmDomainAid(), null, null, null, cfmDomainMipList);
		return true;
	}
	
	/**Sets the given NE and performs the edit action.
	 * @param metaLightNE The selected NE.
	 */
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		// The cast requires a concrete MetaLightNE, and a different implementation throws
		// ClassCastException. The field is replaced before performEdit runs.
		this.metaLightNE = (MetaLightNE) metaLightNE;
		performEdit();
	}
	
	
	/**Implements getTitleParams of DialogModel.
	 * <br>
	 * @return An array of Objects for title parameters.
	 */
	@Override
	public Object[] getTitleParams() {
		// With no NE resolved, the title parameters are two empty strings.
		if(metaLightNE != null)
			return new Object[] {this.getMetaLightNE().getSystemParams().getNodeConfig(), ""};
		else
			return new Object[] {"", ""};		
	}
	
	/**Gets the rows isEditable.
	 * <br>
	 * @return The rows isEditable.
	 */
	@Override
	public boolean isEdit() {
		return isEditable;
	}
	
	/**
	 * Sets this rows isEditable.
	 * <br>Param isEditable the rows isEditable.
	 */
	@Override
	public void setIsEdit(boolean isEdit) {
		isEditable = isEdit;
		// The edit flag reaches the domain only once a domain has been selected.
		if (cfmDomain != null)
			cfmDomain.setEdit(isEdit);
	}
	
	/**Get the key of this NE.
	 * @return The key of the selected MetaLightNE
	 */
	public String getNEKey() {
		// Throws if no MIPs selection or NE has been set.
		return metaLightNE.getNEKey();
	}

	/**Get the TID of this NE.
	 * @return The TID of the selected MetaLightNE
	 */
	public String getNETid() {
		return metaLightNE.getTID();
	}
	
	/**
	 * 
	 * Set the Aid of the cfmDomain
	 * @param newValue
	 */
	public void setCFMDomainAid(CFMAid newValue) {		
		this.cfmDomainAid = newValue;		
	}
	
	/**
	 * 
	 * Set the Selected Port
	 * @param selectedPort
	 */
	public void setSelectedPort(String selectedPort) {
		this.selectedPort = selectedPort;
	}
	
	/**
	 * 
	 * Set the CFMMIPs list of the cfmDomain
	 * @param cfmDomainMIPList
	 */
	public void setCFMDomainMipList(String cfmDomainMIPList) {		
		this.cfmDomainMipList = cfmDomainMIPList;
	}
	
	/**
	 * 
	 * Set the name of the cfmDomain
	 * @param newValue
	 */
	public void setCFMDomainName(String newValue) {		
		this.cfmDomainName = newValue;
	}

	/**
	 * @return the AId of the CFMDomain
	 */
	public CFMAid getCFMDomainAId() {
		// These getters assume cfmDomain was set in initFromView; otherwise they throw
		// NullPointerException.
		return (CFMAid)cfmDomain.getCfmDomainAid();			
	}

	/**
	 * @return the level of the CFMDomain
	 */
	public Integer getCFMDomainLevel() {
		return cfmDomain.getCFMDomainLevel();
	}


	/**
	 * @return the name of the CFMDomain
	 */
	public String getCFMDomainName() {
		return cfmDomain.getCFMDomainName();
	}
	
	
	/**
	 * @return the MIP list for the CFMDomain
	 */
	public String[] getCFMDomainMIPList() {
		return cfmDomain.getCFMMipStringArray();
	}


	/**Gets the MetaLightNE.
	 * <br>
	 * @return The MetaLightNE.
	 */
	@Override
	public MetaLightNE getMetaLightNE() {
		return (MetaLightNE)metaLightNE;
	}


	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
	}


	public boolean isContainCfmMA() {
		return cfmDomain.isContainCfmMA();
	}
	
	
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		// Stores the NE in a separate field from metaLightNE, so getMetaLightNE and getTitleParams
		// do not see it.
		this.iMetaLightNE = newMetaLightNE;
		performEdit((MetaLightNE) newMetaLightNE);		
	}	
}
