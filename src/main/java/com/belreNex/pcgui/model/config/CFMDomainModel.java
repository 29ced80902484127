/*
 * Wraps one CFM maintenance domain as a configuration tree node, giving its name, level,
 * maintenance associations (MAs) and ports to the views. The constructor keeps the domain and
 * registers the NE's domain set and MA set through addAgent. doAgentChanged handles events from
 * those sources and from a single domain or MA. It swaps in the latest domain or MA object and
 * rebuilds the MA table. initAgents decides from the NE's Y.1731 flag whether the table is built
 * at all, and clearAgents undoes what initAgents set up. The tree label is a localized pattern
 * that is filled once and then stored as a literal pattern.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.CFMDomain;
import com.belreNex.metalight.CFMDomainsSet;
import com.belreNex.metalight.CfmMA;
import com.belreNex.metalight.CfmMASet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

public class CFMDomainModel extends ConfigScreenModel implements IMultiDialogModel{
	
	public static final String CFM_MA_NAME = "StrMAName";
	public static final String CFM_MA_TYPE = "MAType";
	public static final String CFM_MA_VLANS = "AssociatedVlan";
	public static final String CFM_MA_CCM_INTERVAL = "MACCMInterval";
	public static final String CFM_NE_PROPERTY =  "NE";
	public static final String CFM_PORT_PROPERTY =  "Port";
	public static final String CFM_ALL_PORT_PROPERTY = "AllPorts";
	
	private ICFMDomain cfmDomain =null;
	private ICFMMA cfmMa = null;
	private EntityTableData tableData  = null;
	protected IMetaLightNE iMetaLightNE;
	/**
	 * Set by initAgents from isY1731; while true the MA table is never built and clearAgents also
	 * removes the cfmMa agent.
	 */
	private boolean isY1371 = false;
	
	public CFMDomainModel(ICFMDomain newCfmDomain, 
							IMetaLightNE newMetaLightNE,
							IVersionNetworkElement newNetworkElement){
		super(ConfigViewTypeSpecifier.CFM_SINGLE_DOMAIN,newMetaLightNE,
				newNetworkElement);
		cfmDomain = newCfmDomain;
		setAid(cfmDomain.getAid());
		if ((cfmDomain!=null) && (cfmDomain.getCFMDomainName()!=null))
		{	
		try 
		{
		// The domain name is quoted so the MessageFormat pattern shows it literally.
		treeLabelFormat = new MessageFormat(CFMMaModel.quotePattern(cfmDomain.getCFMDomainName()));
		}
		catch(Exception e) 
		{e.printStackTrace();}
		}
		addAgent(getMetaLightNE().getICFMDomainSet());
		addAgent(getMetaLightNE().getICFMMASet());
		
	}
	
	public String toString(){
		// The stored format already holds the filled text, so formatting it again yields that
		// label; without a format or args the node shows an empty string.
		if (getTreeLabelFormat()!=null && getTreeLabelArgs()!=null)
			return getTreeLabelFormat().format(getTreeLabelArgs());
		return "";
	}
	
	public IAgentEntity[] getMAsAsEntity(){
		// Returns an empty array, never null, when the domain, NE or MA set is missing or any
		// lookup throws, so table callers need no null check.
		try{
		if ((cfmDomain == null) || (getMetaLightNE() == null) || (getMetaLightNE().getICFMMASet() == null))
			return new IAgentEntity[0];
		
		IAgentEntity[] cfmMa = ((CfmMASet)getMetaLightNE().getICFMMASet()).getAllCfmMAPerDomainAsAgent(cfmDomain.getAid());
		
		return  cfmMa;}
		catch (Exception ex)
		{
			return new IAgentEntity[0];}
	
	}
	
	public ICFMDomain getCFMDomain(){ return cfmDomain;}
	public ICFMMA getCfmMa() { return cfmMa;}
	
	public Integer getCFMDomainLevel() { 
	
		if (cfmDomain!=null){
			return cfmDomain.getCFMDomainLevel();
		}
		// A model without a domain reports level 0 rather than null.
		return new Integer(0);
	}
	public String getCFMDomainName() { 
		
		if (cfmDomain!=null){
			if (cfmDomain.getCFMDomainName() == null)
				return "";
			return cfmDomain.getCFMDomainName();
		}
		return "";
	}
	public String getCFMDomainNameType() { 
		
		if (cfmDomain!=null){
			return cfmDomain.getCFMDomainNameType();
		}
		return "";
	}
	public String getNeCFMDomains() { 
		
		if (cfmDomain!=null){
			return cfmDomain.getNeCFMDomains();
		}
		return "";
	}
	/**
	 * Stays null until a CfmMA agent event has stored an MA in cfmMa.
	 */
	public Integer getMACCMInterval() { 
		
		if(cfmMa == null)
			return null;
		
		return cfmMa.getMACCMInterval();
		
	}
	public EntityTableData getTableData(){return tableData;}
	/**
	 * An empty array, not null, means there is no domain; getTreeLabelFormat relies on its length
	 * to skip the AID fallback.
	 */
	public Object[] getTreeLabelArgs(){
		if (cfmDomain!=null){
			String name = "";
			if (cfmDomain.getCFMDomainName()!=null){
				name = cfmDomain.getCFMDomainName();
			}
			return new Object[]{name, cfmDomain.getCFMDomainLevel()};
		}
		return new Object[0];
	}
	
	@Override
	public MessageFormat getTreeLabelFormat() {
		String message="CFMDomainView.TreeLabelFormat";
		Object[] args = getTreeLabelArgs();
		// unnamed domains are labelled by their AID instead
		if(args.length > 0 && ("".equals(args[0]) || args[0] == null))
		{
			args[0] = cfmDomain.getAid().toString();
			if (getMetaLightNE().isY1731())
				message="CFMDomainView.YAID.TreeLabelFormat";
			else
				message="CFMDomainView.CFMAID.TreeLabelFormat";
		}
		
		// The localized pattern is filled with the args first and the result becomes the new
		// pattern. Quotes and braces in the filled text are quoted so they stay literal text.
		return treeLabelFormat = new MessageFormat(CFMMaModel.quotePattern(MessageFormat.format(
				GlobalResources.getLocalString(message),args)));
	}
	/**
	 * Unlike getTreeLabelArgs, this uses a single space for a missing name and returns null when
	 * there is no domain.
	 */
	public Object[] getTitleLabelArgs(){
		if (cfmDomain!=null){
			String name = " ";
			if (cfmDomain.getCFMDomainName()!=null){
				name = cfmDomain.getCFMDomainName();
			}
			return new Object[]{name, cfmDomain.getCFMDomainLevel()};
		}
		return null;
	}
	
	 public String[] getAssociatedMips(){
		 	if (cfmDomain == null)
		 		return null;
		 	return cfmDomain.getAllPorts();
		}
	 
	public boolean isModelFor(AgentEntity entity){
		return (entity==cfmDomain);
	}
	
	protected void recalculateSelfStatus(){
		setSelfStatus(AgentEntityStatus.Unchanging);
		
	}
	
	/**
	 * Scans the CFM domains of all attached NEs on the tree and adds an
	 * entry for each one equal to this model's domain.
	 */
	public String[] getAllNesCFMDomains(){
		// Only VersionNetworkElement entries that have a pair, are attached and support CFM are
		// scanned. Each domain equal to this model's domain adds the inherited key once, so one NE
		// can add it more than once. The result is null rather than empty when nothing matched. An
		// exception stops the scan but keeps the matches found so far.
		ArrayList<String> stringArray = new ArrayList<String> () ;
		IVersionNetworkElement[] versionNes = GlobalResources.getAllElementsOnTree();

		
		try
		{
			for(IVersionNetworkElement iVersionNetworkElement: versionNes)
			{
				
				if (iVersionNetworkElement instanceof VersionNetworkElement  ){
					VersionNetworkElement verElement =(VersionNetworkElement) iVersionNetworkElement;
					  
					if ( verElement != null && verElement.getPairModel().getPair() != null && verElement.getAttached() != null && 
							verElement.getMetaLightNE().isSupported(SupportItem.CFM)){
						
						ICFMDomainsSet cfmDomainSet = ((MetaLightNE)verElement.getMetaLightNE()).getCFMDomainSet();						
						IAgentEntity[] cfmDomain = cfmDomainSet.getEntities();
						if (cfmDomain!=null)
						{
							for (int i=0; i<cfmDomain.length; i++)
							{
								 ICFMDomain domain = (ICFMDomain)cfmDomain[i];  
								if (domain!=null && domain.getCFMDomainLevel()!=null && 
										getCFMDomainLevel()!=null &&
										((ICFMDomain)cfmDomain[i]).equals(this.cfmDomain))
								{
									stringArray.add(key);
								}
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			
			e.printStackTrace();
		}
		if (stringArray.size()==0){return null;}
		String [] ret =new String[stringArray.size()];
		stringArray.toArray(ret);
		return ret;

		
		
	}
	
	
	public void destroy(){
		cfmDomain = null;
		cfmMa = null;
		tableData = null;
		super.destroy();
	}

	@Override
	public void doRefreshFromNE() {
		super.doRefreshFromNE();
		// The MA objects of the current CFMMaModel children are collected so the MA set can bring
		// the subtree in line with the NE for this domain.
		ArrayList<IAgentEntity> arrayMa = new ArrayList<IAgentEntity>();
		for(int i=0; i<this.getChildCount();i++){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)this.getChildAt(i);
			if(node instanceof CFMMaModel)
			arrayMa.add(((CFMMaModel)node).getCFMMA());
		}
		metaLightNE.getICFMMASet().refreshTree(arrayMa,this.cfmDomain);
	}
	
	protected void doAgentChanged(AgentChangeEvent evt) {
			// A domain-set event re-fetches the domain by AID; if the set no longer holds it, the
			// old object is kept.
			if (evt.getSource() instanceof CFMDomainsSet){
				CFMDomainsSet cfmDomainSet = (CFMDomainsSet)evt.getSource();
				if (cfmDomain!=null){
					ICFMDomain temp = (ICFMDomain)cfmDomainSet.getEntity(cfmDomain.getAid());
					if (temp!=null)
						cfmDomain = temp;
				}
			}
			else if (evt.getSource() instanceof CFMDomain ) {
				cfmDomain = (ICFMDomain)evt.getSource();
			} else if (evt.getSource() instanceof CfmMASet ){
				// The first MA whose parent domain has the same AID text supplies the current
				// domain object, and the loop then stops.
				CfmMASet maSet = (CfmMASet)evt.getSource();
				IAgentEntity[] cfmMa = maSet.getEntities();
				for (int i=0; i<cfmMa.length; i++)
				{
					ICFMMA ma = (ICFMMA)cfmMa[i];
					if (ma.getDomainParent().getAid().toString().equals(cfmDomain.getAid().toString())){
						cfmDomain = ma.getDomainParent();
						break;
					}
				}
			} else if (evt.getSource() instanceof CfmMA ){
				cfmMa = (ICFMMA)evt.getSource();
			}
			// Each event, whatever its source, reloads the MA rows, creating the table on first
			// use.
			if (tableData!=null){
				tableData.setEntities(getMAsAsEntity());
			}
			else{
				tableData = new EntityTableData(getMAsAsEntity());
			}
		super.doAgentChanged(evt);
		

	}
	@Override
	public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
		// Only swaps in the given NE; no edit is sent from here.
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

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		iMetaLightNE = newMetaLightNE;

		performEdit();
		
	}
	
	
	public boolean isParentOf(ConfigScreenModel model){
		// True only for an MA model whose parent domain has the same AID as this node.
		if (model instanceof CFMMaModel)
			if (((CFMMaModel)model).getDomainParent()!=null){
				return ((CFMMaModel)model).getDomainParent().getAid().equals(getAid());
			}
		return false;
	}
	
	public boolean isModelFor (IAgentEntity ent){
		return ent.equals(cfmDomain);
	}
	
public boolean isMAReachLimitAllNE(){	 
		if (cfmDomain!=null){
			// The limit counts only this domain's MAs against the NE-wide maximum, and it is
			// reached only on an exact match.
			ICFMMA[] allMAs = ((CfmMASet)getMetaLightNE().getICFMMASet()).getAllCfmMAPerDomain(cfmDomain.getAid());
			if (allMAs == null){
				return false;
			}
			return  allMAs.length == ((MetaLightNE)getMetaLightNE()).getMaxCFMMA();
		}
		return false;
	}

@Override
public void clearAgents(){
	// Rows are cleared before the table is dropped, so a view still holding the table shows it
	// empty.
	if (tableData!=null)
		tableData.setEntities(null);
	if (isY1371)
		removeAgent(cfmMa);
	tableData = null;
}
@Override
public void initAgents(){
	// The mode is read again on each init so that clearAgents undoes exactly what this call set
	// up.
	isY1371 = getMetaLightNE().isY1731();
	if (!isY1371){
		tableData = new EntityTableData(getMAsAsEntity());
	}
}

@Override
public void destroyAllChildren(){
	removeAllChildren();
}
	
}
