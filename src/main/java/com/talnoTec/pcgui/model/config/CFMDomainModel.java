package com.talnoTec.pcgui.model.config;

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
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.CFMDomain;
import com.talnoTec.metalight.CFMDomainsSet;
import com.talnoTec.metalight.CfmMA;
import com.talnoTec.metalight.CfmMASet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A {@link ConfigScreenModel} for a Domain-level CFM representation,
 * this class consists of details of this domain, including IDs and description
 * of the domain
 */
public class CFMDomainModel extends ConfigScreenModel implements IMultiDialogModel{

	/**
	 * Property names for the MA table columns and the NE and port fields; other code looks these
	 * up by these exact strings.
	 */
	public static final String CFM_MA_NAME = "StrMAName";
	public static final String CFM_MA_TYPE = "MAType";
	public static final String CFM_MA_VLANS = "AssociatedVlan";
	public static final String CFM_MA_CCM_INTERVAL = "MACCMInterval";
	public static final String CFM_NE_PROPERTY = "NE";
	public static final String CFM_PORT_PROPERTY = "Port";

	public static final String CFM_ALL_PORT_PROPERTY = "AllPorts";

	/** the model represents this domain*/
	private ICFMDomain cfmDomain;
	private ICFMMA cfmMa;
	/** a table data containing all MAs associated with this domain */
	private EntityTableData tableData;
	/** mataLightNE for editing */
	protected IMetaLightNE iMetaLightNE;

	private boolean isY1371 = false;

	/**
	 * Constrtuctor 
	 * @param newCfmDomain
	 *            The CFMDomain associated with this model
	 * @param newMetaLightNE
	 *            The MetaLight NE with which this model is associated
	 * @param newNetworkElement
	 *            The NE with which this model is associated
	 */
	public CFMDomainModel(ICFMDomain newCfmDomain, IMetaLightNE newMetaLightNE,
			IVersionNetworkElement newNetworkElement) {
		// The super constructor runs first, so nothing in it can see cfmDomain yet.
		super(ConfigViewTypeSpecifier.CFM_SINGLE_DOMAIN, newMetaLightNE, newNetworkElement);

		cfmDomain = newCfmDomain;
		// setAid dereferences cfmDomain before the null check below, so a null domain fails here.
		setAid(cfmDomain.getAid());
		if (cfmDomain != null && cfmDomain.getCFMDomainName() != null) {
			try {
				// The quoted domain name becomes a pattern, so braces or quotes stay literal.
				treeLabelFormat = new MessageFormat(CFMMaModel.quotePattern(cfmDomain.getCFMDomainName()));
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Registers for both the domain set and the MA set, so doAgentChanged runs when either
		// changes.
		addAgent(getMetaLightNE().getICFMDomainSet());
		addAgent(getMetaLightNE().getICFMMASet());
	}

	/**
	 *overrides {@link Object#toString()}
	 */
	public String toString() {
		// An empty label comes back instead of an exception when there is no format or no
		// arguments.
		if(getTreeLabelFormat() == null || getTreeLabelArgs()==null)
			return "";
		else
			return getTreeLabelFormat().format(getTreeLabelArgs());
	}

	/**
	 * gets all {@link ICFMMA}s associated with this Domain as {@link IAgentEntity}  
	 * @return all {@link ICFMMA}s associated with this Domain as {@link IAgentEntity}  
	 */
	public IAgentEntity[] getMAsAsEntity(){
		try 
		{
			// Any missing link yields an empty array rather than null, so callers can loop over
			// the result without checking.
			if(cfmDomain == null || getMetaLightNE() == null  || getMetaLightNE().getICFMMASet() == null)
				return new IAgentEntity[0];
			// The cast to the concrete set type throws if the NE gives a different implementation;
			// the catch below turns that into an empty array as well.
			IAgentEntity[] cfmMa = ((CfmMASet)getMetaLightNE().getICFMMASet()).getAllCfmMAPerDomainAsAgent(cfmDomain.getAid());
			return cfmMa;
		} 
		catch (Exception e) 
		{
			return new IAgentEntity[0];
		}	
	}

	/**
	 * gets the associated {@link ICFMDomain}
	 * @return the associated {@link ICFMDomain}
	 */
	public ICFMDomain getCFMDomain() {
		return cfmDomain;
	}

	/**
	 * gets the associated {@link ICFMMA}
	 * @return the associated {@link ICFMMA}
	 */
	public ICFMMA getCfmMa() {
		return cfmMa;
	}

	/**
	 * gets the CFM domain level  
	 * @return the CFM domain level  
	 */
	public Integer getCFMDomainLevel()
	{
		if (cfmDomain != null) 
			return cfmDomain.getCFMDomainLevel();
		// Level 0 is returned when there is no domain, so callers never receive null here.
		return new Integer(0);
	}

	/**
	 * gets the CFM domain name 
	 * @return the CFM domain name 
	 */
	public String getCFMDomainName()
	{
		if (cfmDomain != null)
		{ 
			if(cfmDomain.getCFMDomainName()==null)
				return "";
			return cfmDomain.getCFMDomainName();
		}
		else return "";
	}

	/**
	 * gets the CFM domain name type  
	 * @return the CFM domain name type  
	 */
	public String getCFMDomainNameType()
	{
		if (cfmDomain != null) 
			return cfmDomain.getCFMDomainNameType();
		return "";
	}

	/**
	 * gets the value of NeCFMDomains  
	 * @return the value of NeCFMDomains  
	 */
	public String getNeCFMDomains()
	{
		if (cfmDomain != null) 
			return cfmDomain.getNeCFMDomains();
		return "";
	}

	/**
	 * gets the value of MACCMInterval  
	 * @return the value of MACCMInterval  
	 */ 
	public Integer getMACCMInterval()
	{
		if(cfmMa == null)
			return null;
		return cfmMa.getMACCMInterval();
	}

	/**
	 * gets the table data containing all MAs associated with this domain
	 * @return the table data containing all MAs associated with this domain
	 */
	public EntityTableData getTableData() {
		return tableData;
	}

	/**
	 * overrides {@link ConfigScreenModel#getTreeLabelArgs()} and returns the 
	 * CFM domain Name and Level.
	 */
	public Object[] getTreeLabelArgs() {
		if (cfmDomain != null) {
			String name = "";
			if (cfmDomain.getCFMDomainName() != null) {
				name = cfmDomain.getCFMDomainName();
			}
			// The result is name then level, which are argument 0 and 1 of the label format; a
			// missing name becomes "".
			return new Object[] {
					name,
					cfmDomain.getCFMDomainLevel()
			};
		} else {
			// An empty array means there is no domain; getTreeLabelFormat skips its fallback in
			// this case.
			return new Object[0];
		}
	}

	/**
	 * overrides {@link ConfigScreenModel#getTreeLabelFormat()} and returns the 
	 * suitable format
	 * @return the format of the label
	 */
	public MessageFormat getTreeLabelFormat() {
		// A new format is built on every call from the localized pattern with the current
		// arguments, so the label follows renames.
		String message = "CFMDomainView.TreeLabelFormat";
		Object[] args = getTreeLabelArgs();
		// For an unnamed domain the AID is put in argument 0. The resource key is then chosen by
		// whether the NE is Y.1731.
		if(args.length > 0 && ("".equals(args[0]) || args[0] == null))
		{
			args[0] = cfmDomain.getAid().toString();
			if(getMetaLightNE().isY1731())
				message = "CFMDomainView.YAID.TreeLabelFormat";
			else
				message = "CFMDomainView.CFMAID.TreeLabelFormat";
		}
		// The arguments are filled in first, and the result is wrapped as a pattern again. Any
		// braces or quotes left in the filled text are quoted so they stay literal text.
		treeLabelFormat = new MessageFormat(
				CFMMaModel.quotePattern(MessageFormat.format(
						GlobalResources.getLocalString(message),
						args
						))
				);
		return treeLabelFormat;
	}

	/**
	 * gets the title label args(CFM Domain name and level)  
	 * @return the title label args(CFM Domain name and level)  
	 */
	public Object[] getTitleLabelArgs() {
		if (cfmDomain != null) {
			// Unlike the tree label, a missing name becomes a single space here, and no domain
			// gives null instead of an empty array.
			String name = " ";
			if (cfmDomain.getCFMDomainName() != null) {
				name = cfmDomain.getCFMDomainName();
			}
			return new Object[] {
					name,
					cfmDomain.getCFMDomainLevel()
			};
		} else {
			return null;
		}
	}

	/**
	 * gets all ports associated with the domain
	 * @return the ports associated with the domain
	 */
	public String[] getAssociatedMips()
	{
		if(cfmDomain == null)
			return null;
		return cfmDomain.getAllPorts();
	}

	/**
	 * overrides {@link ConfigScreenModel#isModelFor(AgentEntity)} and check 
	 * whether the model is for a specified {@link AgentEntity}
	 * @param entity 
	 * @return true if the model is for the specified entity
	 */
	public boolean isModelFor(AgentEntity entity) {
		// This compares identity, not equals, so it only matches while cfmDomain is the same
		// object.
		return entity == cfmDomain;
	}

	/**
	 *  overrides {@link ConfigScreenModel#recalculateSelfStatus()}
	 */
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * collects the key for every domain equal to this one found on the CFM
	 * supporting NEs of the tree
	 * @return the collected keys, or null if none were found
	 */
	public String[] getAllNesCFMDomains()
	{
		// A null return means no matching domain was found. The broad catch means a failure
		// partway keeps only the keys collected up to that point.
		ArrayList<String> stringArray = new ArrayList<String>();
		IVersionNetworkElement[] versionNes = GlobalResources.getAllElementsOnTree();
		try{
			for (IVersionNetworkElement iVersionNetworkElement : versionNes) 
			{
				if( iVersionNetworkElement instanceof VersionNetworkElement)
				{
					VersionNetworkElement verElement = (VersionNetworkElement) iVersionNetworkElement;
					// An NE is only searched if it has a pair, is attached and supports CFM.
					if(	verElement!= null && verElement.getPairModel().getPair()!=null &&
							verElement.getAttached() != null && verElement.getMetaLightNE().isSupported(SupportItem.CFM))
					{
						ICFMDomainsSet cfmDomainSet =((MetaLightNE) verElement.getMetaLightNE()).getCFMDomainSet();
						IAgentEntity [] cfmDomain = cfmDomainSet.getEntities();
						if(cfmDomain !=null)
						{
							for(int i = 0 ; i< cfmDomain.length; i++)
							{
								ICFMDomain domain = (ICFMDomain)cfmDomain[i];
								if( domain != null && domain.getCFMDomainLevel() != null && getCFMDomainLevel() != null &&
										((ICFMDomain)cfmDomain[i]).equals(this.cfmDomain))
								
										stringArray.add(key);
								
							}
						}

					}
				}

			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		if(stringArray.size() == 0)
			return null;
		String[] ret = new String[stringArray.size()];
		stringArray.toArray(ret);
		return ret;
	}

	/**
	 *  overrides {@link ConfigScreenModel#destroy()}
	 */
	public void destroy() {
		// References are dropped before the superclass teardown.
		cfmDomain = null;
		cfmMa = null;
		tableData = null;
		super.destroy();
	}

	/**
	 *  overrides {@link ConfigScreenModel#doRefreshFromNE()} in order to refresh this model and his sons
	 */
	public void doRefreshFromNE() {
		super.doRefreshFromNE();
		ArrayList<IAgentEntity> arrayMa = new ArrayList<IAgentEntity>();
		// The MAs of the child MA models are collected, but the list is not used after the loop.
		for(int i = 0; i < getChildCount(); i++)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) getChildAt(i);
			if(node instanceof CFMMaModel)
				arrayMa.add(((CFMMaModel)node).getCFMMA());
		}
	}

	/**
	 * updates the domain and MA from the changed agent and refreshes the MA table data
	 */
	protected void doAgentChanged(AgentChangeEvent evt) {
		// The checks run in order, and only the first matching source type updates the model. The
		// MA table is then rebuilt whatever the source was.
		if(evt.getSource() instanceof CFMDomainsSet)
		{
			CFMDomainsSet cfmDomainSet = (CFMDomainsSet)evt.getSource();
			if(cfmDomain != null)
			{
				// The domain is looked up again by AID, and a missing entry keeps the current
				// object.
				ICFMDomain temp = (ICFMDomain) cfmDomainSet.getEntity (cfmDomain.getAid());
				if(temp != null)
					cfmDomain = temp;
			}

		}
		else if(evt.getSource() instanceof CFMDomain)
			cfmDomain = (ICFMDomain)evt.getSource();
		else if(evt.getSource() instanceof CfmMASet){
			CfmMASet maSet = (CfmMASet) evt.getSource();
			IAgentEntity[] cfmMa = maSet.getEntities();
			for(int i = 0; i< cfmMa.length; i++){
				ICFMMA ma = (ICFMMA)cfmMa[i];
				// Each MA's parent is matched by the text form of its AID, and the first match
				// replaces the domain. This dereferences cfmDomain, so a null domain here throws.
				if(ma.getDomainParent().getAid().toString().equals(cfmDomain.getAid().toString())){
					cfmDomain = ma.getDomainParent();
					break;
				}
			}
		}else if( evt.getSource() instanceof CfmMA)
			cfmMa = (ICFMMA) evt.getSource();
		// The table is created lazily if initAgents did not build it, which is the Y.1731 case.
		if(tableData != null)
			tableData.setEntities(getMAsAsEntity());
		else
			tableData = new EntityTableData(getMAsAsEntity());
		// The superclass is notified only after the domain and table are updated.
		super.doAgentChanged(evt);

	}

	/**
	 * to initialize the imetalightne
	 * @param newMetaLightNE the new imetalightne 
	 */
	public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
		// The cast throws ClassCastException for IMetaLightNE types that are not MetaLightNE.
		metaLightNE = (MetaLightNE) newMetaLightNE;

	}

	/**
	 * sets the imetalightne
	 * @param newMetaLightNE the new imetalightne
	 */
	public void delete(IMetaLightNE newMetaLightNE) {
		metaLightNE = (MetaLightNE) newMetaLightNE;

	}	

	public void delete() {		
	}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		iMetaLightNE = newMetaLightNE;
		performEdit();

	}
	/**
	 * @return true if the model is a parent of the specified model			
	 */
	public boolean isParentOf(ConfigScreenModel model) {
		// A model is a child if it is an MA model whose parent domain has the same AID as this
		// model.
		if(model instanceof CFMMaModel && ((CFMMaModel) model).getDomainParent() != null)
			return  ((CFMMaModel) model).getDomainParent().getAid().equals(getAid());
		else 
			return false;
	}

	/**
	 * @return true if the Agent entity equals the domain of this model
	 */
	public boolean isModelFor(IAgentEntity ent) {
		// This throws NullPointerException if ent is null.
		return ent.equals(cfmDomain);

	}

	public boolean performEdit() {
		return true;
	}

	/**
	 * @return true if Domain reach the max MAs limit
	 */
	public boolean isMAReachLimitAllNE()
	{
		if(cfmDomain != null){
			ICFMMA[] allMAs = ((CfmMASet)getMetaLightNE().getICFMMASet()).getAllCfmMAPerDomain (cfmDomain.getAid());
			if(allMAs == null)
				return false;
			// The limit counts as reached only when the count equals the maximum exactly; a count
			// above the maximum returns false.
			return (allMAs.length == ((MetaLightNE)getMetaLightNE()).getMaxCFMMA());
		}
		else 
			return false;
	}

	@Override
	public void clearAgents(){
		if (tableData != null)
			tableData.setEntities(null);
		// The agent is removed only in the Y.1731 mode saved by initAgents, and only then is the
		// table cleared.
		if(isY1371)
			removeAgent(cfmMa);
		tableData = null;
	}

	@Override
	public void initAgents() {
		// The mode is cached here, so clearAgents acts on the mode that was in force at init.
		// Y.1731 NEs get no MA table at this point.
		isY1371 = getMetaLightNE().isY1731();
		if (!isY1371)
			tableData = new EntityTableData(getMAsAsEntity());
	}

	@Override
	public void destroyAllChildren() {
		removeAllChildren();		
	}
}
