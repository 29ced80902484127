/*
 * Backs the tree node and MEP table for one CFM maintenance association seen across all network
 * elements. The constructor records the MA and its parent domain and starts with an empty table.
 * refresh or an agent change event then asks the shared CFM multi-agent for the MA's MEPs on every
 * NE and loads them into tableData. The tree label comes from a localized pattern filled with the
 * MA name. The MEP accessors read cfmMep and return null while it is null.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.CfmMEP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Map;

public class MultiCFMMaModel extends ConfigScreenModel implements IMultiDialogModel {
	
	public static final String NE_ID = "NETID";
	public static final String CFM_MEP_AID = "Aid";
	public static final String CFM_MEP_ID = "MEPId";
	public static final String CFM_MEP_PORT = "MEPPort";
	public static final String CFM_MEP_DIRECTION = "MEPDirection";
	public static final String CFM_MEP_PRIMARY_VID = "MEPPrimaryVid";
	
	private CfmMEP cfmMep;
	private ICFMMA cfmMa;
	private EntityTableData tableData;
	private ICFMDomain cfmDomainParent;
	protected IMetaLightNE iMetaLightNE;

	public MultiCFMMaModel(ICFMMA newCfmMa, ICFMDomain cfmDomain, IVersionNetworkElement newNetworkElement) {
		
		// newNetworkElement must be non-null and its MetaLightNE and itself must cast to the
		// concrete types, or construction throws.
		super(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MA, 
				(MetaLightNE)newNetworkElement.getMetaLightNE(), 
				(VersionNetworkElement)newNetworkElement);
		cfmMa = newCfmMa;
		// newCfmMa is dereferenced here before the null check below, so it must not be null.
		this.setAid(newCfmMa.getAid());
		cfmDomainParent = cfmDomain; 
		
		if (cfmMa != null) {
			if(cfmMa.getMAName() != null){
				// A first pattern built from the MA name; getTreeLabelFormat replaces it on each
				// call.
				this.treeLabelFormat = new MessageFormat(cfmMa.getMAName().toString());
			}
		}
		
		
		// Stays empty until refresh or an agent change loads the MEPs.
		tableData = new EntityTableData();
	}
	
	@Override
	public UserPrivilege getPrivilege() {
		return UserPrivilege.RWA;
	}
	
	//-----------------------------------------------------------------------------
	// Public section 
	//-----------------------------------------------------------------------------
	
	@Override
	public void destroy() {
		if (cfmMep != null)
			cfmMep.removeAgentChangeListener(this);
		cfmMep = null;
		
		super.destroy();
	}

	@Override
	public void doRefreshFromNE() {
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		cfm.refreshAgent(); 
	}
	
	/**
	 * Get the String of this model, that will appear on the tree
	 * @return The model's string, as it is shown in the tree.
	 */
	@Override
	public String toString() {
		
		if (this.getTreeLabelFormat() != null && this.getTreeLabelArgs() != null) {
			
			return this.getTreeLabelFormat().format(this.getTreeLabelArgs());
		}
		
		else {
			
			return "";
		}
	}
	
	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		
		// The returned ICFMMep array is cast to IAgentEntity[] below, which succeeds only if its
		// runtime array type is an IAgentEntity array.
		ICFMMep[] allMeps = cfm.getAllNEsCFMMepOfMA(getDomainParent(), getCFMMA());
		
		// A null result leaves the previous MEP rows in place.
		if(allMeps != null){
			tableData.setEntities((IAgentEntity[]) allMeps);
		}
	}
	
	public CfmMEP getCFMMep() {
		return cfmMep;
	}
	
	public void refresh() {
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		// The AsAgent variant already returns IAgentEntity[], so no array cast is needed here; a
		// null result keeps the old rows.
		IAgentEntity[] allMeps = cfm.getAllNEsCFMMepOfMAAsAgent(getDomainParent(), getCFMMA());
		
		if(allMeps != null){
			tableData.setEntities(allMeps);
		}
	}
	
	public ICFMMA getCFMMA() {
		return cfmMa;
	}
	
	public ICFMDomain getDomainParent() {
		return cfmDomainParent;
	}
	
	public Integer getMEPId() {
		return cfmMep != null ? cfmMep.getMEPId() : null;
	}
	
	public String getNETID() {
		return cfmMep != null ? cfmMep.getNETID() : null;
	}
	
	public String getMEPPort() {
		return cfmMep != null ? cfmMep.getMEPPort() : null;
	}
	
	public Integer getMEPPrimaryVid() {
		return cfmMep != null ? cfmMep.getMEPPrimaryVid() : null;
	}
	
	public CCFMDirection getMEPDirection() {
		return cfmMep != null ? cfmMep.getMEPDirection() : null;
	}
	
	public Integer	getMACCMInterval(){
		if(cfmMa == null){
			return null;
		}else{
			return cfmMa.getMACCMInterval();
		}
	}

	public CFMAid getCfmMAAid(){
		if(cfmMa == null){
			return null;
		}else{
			return (CFMAid)cfmMa.getAid();
		}
	}
	
	
	public Integer getMAName(){
		
		if (cfmMa == null) {
			return null;
		}else{
			return cfmMa.getMAName();
		}
	}
	
	
	public String getMAVlans(){
		
		if (cfmMa == null) {
			return null;
		}else{
			return cfmMa.getMAVlans();
		}
	}
	
	
	public Integer[] getCFMMaVlansListArray() {
		if (cfmMa == null) {
			return null;
		}else{
			return cfmMa.getCFMMaVlansListArray();
		}
	}
	
	public Map getAssociatedVlanToNE(){
		
		if (cfmMa == null) {
			return null;
		}else{
			return cfmMa.getAssociatedVlanToNE();
		}
	}
	
	public Map getAssociatedCCMIntervalToNE(){
		
		if (cfmMa == null) {
			return null;
		}else{
			return cfmMa.getAssociatedCCMIntervalToNE();
		}
	}
	
	public EntityTableData getTableData() {
		return tableData;
	}
	
	@Override
	public Object[] getTreeLabelArgs() {
		if (cfmMa != null){
			if(cfmMa.getMAName() != null){
				// The name is passed as a String so MessageFormat prints its digits unchanged, for
				// example 1234 stays "1234" instead of taking locale number grouping such as
				// "1,234".
				return new Object[] {
					cfmMa.getMAName().toString()
					};
			}
		}
		
		// Empty args when there is no MA or no MA name; the pattern then keeps its placeholders
		// unfilled.
		return new Object[0];
	}

	@Override
	public MessageFormat getTreeLabelFormat() {
		// The filled text is parsed again as a pattern without quoting, so any quote or brace left
		// in the localized result would be read as pattern syntax.
		treeLabelFormat = new MessageFormat(
				MessageFormat.format(
						GlobalResources.getLocalString("MultiCFMMaView.TreeLabelFormat"), getTreeLabelArgs()));
		return treeLabelFormat;
	}
	
	@Override
	public Object[] getTitleLabelArgs() {
		
		// Reads cfmMa without a null check, so it requires an MA.
		return new Object[] {cfmMa.getCfmMAAidName()};
	}
	
	public boolean isModelFor(AgentEntity entity) {
		// Compares by identity against cfmMep.
		return entity == cfmMep; 
	}
		
	@Override
	protected void recalculateSelfStatus() {
		// no child tables 
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	
	@Override
	public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
		metaLightNE = (MetaLightNE)newMetaLightNE;
		
	}
	
	
	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
		metaLightNE = (MetaLightNE)newMetaLightNE;
		
	}
	
	
	public boolean performEdit() {
		return true;
	}
	
	
	public void delete() {
		
	}
	
	/** If two instances both represent the same CFM MA, they are equal
	 * @see com.zalvaLix.pcgui.model.ConfigScreenModel#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Equality uses the MA name number alone and not the parent domain, so names 7 and 7 give
		// true even under different domains; if either name is null the base class decides.
		if(obj instanceof MultiCFMMaModel ){
			if(this.getMAName() == null || ((MultiCFMMaModel)obj).getMAName() == null){
				return super.equals(obj);
			}else{
				if(this.getMAName().intValue() == ((MultiCFMMaModel)obj).getMAName().intValue()){
					return true;
				}else{
					return false;
				}
			}
			
		}else{
			return false;
		}
	}


	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		iMetaLightNE = newMetaLightNE;
		performEdit();
		
	}

}
