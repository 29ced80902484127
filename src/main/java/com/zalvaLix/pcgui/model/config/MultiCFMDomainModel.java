/*
 * Backs the tree node and tables for one CFM domain seen across all network elements. The
 * constructor and refresh load the domain's merged MA list from the shared CFM multi-agent into
 * tableData. Only refresh fills tableDataMips, from those NE copies of the domain that equal this
 * one and carry a MIP list, so the MIP table stays empty until the first refresh. Each
 * getTreeLabelFormat call rebuilds the tree label from a localized pattern plus the domain name
 * and level, and toString formats it. destroy detaches the change listener and nulls the domain
 * and both tables.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

public class MultiCFMDomainModel extends ConfigScreenModel implements IMultiDialogModel {
	
	public static final String CFM_MA_NAME = "MAName";
	public static final String CFM_MA_VLANS = "AssociatedVlanToNE";
	public static final String CFM_MA_CCM_INTERVAL = "AssociatedCCMIntervalToNE";
	public static final String	CFM_NE_PROPERTY = "NE";
	public static final String	CFM_PORT_PROPERTY = "Port";
	public static final String	CFM_ALL_PORT_PROPERTY = "AllPorts";

	private ICFMDomain cfmDomain;
	private ICFMMA cfmMa;
	private EntityTableData tableData;
	/**
	 * Starts as an empty table and is replaced in place by initMipsEntities, so views holding this
	 * object see its new rows.
	 */
	private EntityTableData tableDataMips = new EntityTableData();
	/**
	 * Set only by initAndPerformEditIMetalighNE; the other edit and delete methods store into the
	 * inherited metaLightNE instead.
	 */
	protected IMetaLightNE iMetaLightNE;
	
	public MultiCFMDomainModel(ICFMDomain newCfmDomain, IMetaLightNE newMetaLightNE, IVersionNetworkElement newNetworkElement) {
		
		super(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_DOMAIN, newMetaLightNE, newNetworkElement);
		
		cfmDomain = newCfmDomain;
		
		// With no domain the label format and aid keep the base class values, but the MA table
		// below is still built, and the null domain is passed to the multi-agent.
		if (cfmDomain != null) {
			
			if(cfmDomain.getCFMDomainName() != null) {
				// Any exception is printed and swallowed so construction carries on; if the
				// pattern cannot be built, setAid is skipped as well.
				try {
					// The quoted domain name serves only as a first label pattern, and
					// getTreeLabelFormat replaces it on each call.
					this.treeLabelFormat = new MessageFormat(CFMMaModel.quotePattern(cfmDomain.getCFMDomainName()));
					setAid(cfmDomain.getAid());
					
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		
		// Built after the label step, so a failed label still leaves a usable table.
		tableData = new EntityTableData(getMergedMAsFromAllNEsAsEntity());
	}
	
	/**
	 * Reuses the existing table object so that views bound to it pick up the new MA rows, and
	 * creates one only when tableData is null.
	 */
	public void refresh() {
		
		if(tableData != null){
			tableData.setEntities(getMergedMAsFromAllNEsAsEntity());
		}else{
			tableData = new EntityTableData(getMergedMAsFromAllNEsAsEntity());
		}
		
		initMipsEntities();
	}
	
	/**
	 * Get the String of this model, that will appear on the tree
	 * @return The model's string, as it is shown in the tree.
	 */
	@Override
	public String toString() {
		
		// getTreeLabelFormat builds a new format on each call, so the label follows the current
		// domain name and level.
		if (this.getTreeLabelFormat() != null && this.getTreeLabelArgs() != null) {
			
			return this.getTreeLabelFormat().format(this.getTreeLabelArgs());
		}
		
		else {
			
			return "";
		}
	}
	
	
	public IAgentEntity[] getMergedMAsFromAllNEsAsEntity() {
		// The cast requires the manager's CFM agent to be a CFMMultiAgent; any other type throws
		// ClassCastException.
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		return cfm.getMergedMAsFromAllNEsAsAgent(cfmDomain);
	}
	
	public ICFMDomain getCFMDomain() {
		
		return cfmDomain;
	}
	
	/**
	 * Falls back to 0 rather than null, so equals compares a model with no domain as level 0 with
	 * name "".
	 */
	public Integer getCFMDomainLevel() {
		if(cfmDomain != null){
			return cfmDomain.getCFMDomainLevel();
		}
		
		return new Integer(0);
	}
	
	public String getCFMDomainName()  {
		if(cfmDomain != null){
			return cfmDomain.getCFMDomainName();
		}
		
		return "";
	}
	
	public String getCFMDomainNameType() {
		if(cfmDomain != null){
			return cfmDomain.getCFMDomainNameType();
		}
		
		return "";
	}
	
	/**
	 * Returns null, not an empty array, when there is no domain, so callers must check for null.
	 */
	public String[] getCFMDomainParticepating() {
		if(cfmDomain != null){
			return cfmDomain.getAllNesCFMDomains();
		}
		
		return null;
	}

	public String getNeCFMDomains() {
		if(cfmDomain != null){
			return cfmDomain.getNeCFMDomains();
		}
		
		return "";
	}


	/**
	 * This and the MA accessors below return null while cfmMa is null.
	 */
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


	public Map getAssociatedVlanToNE(){

		if (cfmMa == null) {
			return null;
		}else{
			return cfmMa.getAssociatedVlanToNE();
		}
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	public EntityTableData getTableDataMips() {
		return tableDataMips;
	}
	
	private void initMipsEntities() {
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		ICFMDomain[] domainsObj = cfm.getAllCFMDomainsNEs();
		
		int count =  domainsObj.length;
		
		ArrayList mipsDomains = new ArrayList();
			
		// With no domain this returns before setEntities, so any MIP rows already in the table
		// stay as they were.
		if(getCFMDomain() == null){
			return;
		}
		
		// keep only the matching domains that have a MIP list set
		for(int i = 0; i<(domainsObj.length); i++){
			
			// Domains are matched with equals, so copies of this domain from several NEs can all
			// be kept; a MIP list equal to AIDPrefix.NONE's text, ignoring case, is left out.
			if(domainsObj[i] != null && getCFMDomain() != null && getCFMDomain().equals(domainsObj[i]) && domainsObj[i].getCFMDomainMIPList() != null && !domainsObj[i].getCFMDomainMIPList().equalsIgnoreCase(AIDPrefix.NONE.toString())){
				mipsDomains.add(domainsObj[i]);
			}
		}
		
	
		// toArray stores each kept domain in a CAgentEntity array, so each must be a CAgentEntity
		// or an ArrayStoreException is thrown.
		CAgentEntity[] tempDomains = new CAgentEntity[mipsDomains.size()];
		mipsDomains.toArray(tempDomains);
		tableDataMips.setEntities(tempDomains);
	}
	
	@Override
	public Object[] getTreeLabelArgs() {
		// The order name then level is what the localized pattern's {0} and {1} receive; with no
		// domain an empty array is returned instead of null.
		if (cfmDomain != null) {
			return new Object[] {
					cfmDomain.getCFMDomainName(),
					cfmDomain.getCFMDomainLevel()
					};
		}else{
			return new Object[0];
		}
	}

	@Override
	public MessageFormat getTreeLabelFormat() {
		
		// The text is formatted twice. The localized pattern is filled with the arguments, and the
		// result, quoted, is parsed again as a pattern. For example, "{0} ({1})" with "D1" and 3 gives "D1
		// (3)". Braces or quotes in a domain name stay literal on the second pass.
		treeLabelFormat = new MessageFormat(CFMMaModel.quotePattern(MessageFormat.format
				(GlobalResources.getLocalString("MultiCFMDomainView.TreeLabelFormat"), getTreeLabelArgs())));
		return treeLabelFormat;
	}
	
	@Override
	public Object[] getTitleLabelArgs() {
		// Unlike the tree label args, this returns null when there is no domain.
		if (cfmDomain != null) {
			return new Object[] {
					cfmDomain.getCFMDomainName(),
					cfmDomain.getCFMDomainLevel()
					};
		}
		
		return null;
	}
	
	public boolean isModelFor(AgentEntity entity) {
		// Compares by identity, so a different object for the same domain does not match.
		return entity == cfmDomain; 
	}
		
	@Override
	protected void recalculateSelfStatus() {
		// no child tables 
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	public String[] getAllNesCFMDomains(){
		ArrayList stringArray = new ArrayList();
		
		
		if(stringArray.size() == 0){
			return null;
		}
		
		String[] ret = new String[stringArray.size()];
		stringArray.toArray(ret);
		return ret;
	}
	
	//-----------------------------------------------------------------------------
	// Public section 
	//-----------------------------------------------------------------------------
	
	@Override
	public void destroy() {
		// The constructor accepts a null domain, so there may be no listener to remove.
		if (cfmDomain != null)
			cfmDomain.removeAgentChangeListener(this);
		
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		
		// After this the domain getters fall back to their defaults of 0, "" and null.
		cfmDomain = null;
		cfmMa = null;
		tableData = null;
		tableDataMips = null;
		
		super.destroy();
	}

	@Override
	public void doRefreshFromNE() {
		// Reloads the whole shared agent, not just this domain; this model's tables change only
		// when refresh is called.
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		cfm.refreshAgent();
	}

	/**
	 * Change events leave both tables as they are.
	 */
	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		
	}



	@Override
	public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
		// Only stores the NE, and the cast throws ClassCastException for an IMetaLightNE that is
		// not a MetaLightNE.
		metaLightNE = (MetaLightNE)newMetaLightNE;
		
	}



	@Override
	public UserPrivilege getPrivilege() {
		return UserPrivilege.RWA;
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
	
	/** If two instances both represent the same CFM domain, they are equal
	 * @see com.zalvaLix.pcgui.model.ConfigScreenModel#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Models are equal when their domain levels and names match by value, for example level 3
		// and "D1" on both sides gives true, while levels 3 and 4 give false. A model with no
		// domain of its own is unequal to every object.
		if(obj instanceof MultiCFMDomainModel && cfmDomain != null){
			// Without a domain getCFMDomainLevel returns 0, so this branch runs only when a domain
			// itself reports a null level.
			if(this.getCFMDomainLevel() == null || ((MultiCFMDomainModel)obj).getCFMDomainLevel() == null){
				return super.equals(obj);
			}else{
				if(this.getCFMDomainLevel().intValue() == ((MultiCFMDomainModel)obj).getCFMDomainLevel().intValue()){
					if(this.getCFMDomainName().equals(((MultiCFMDomainModel)obj).getCFMDomainName())){
						return true;
						
					}else{
						return false;
					}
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
