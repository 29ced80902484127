/*
 * Backs a configuration screen for one CFM domain viewed across several network elements. The
 * constructor sets the tree label pattern and aid from the domain, then fills the MA table from
 * the shared CFM multi-agent, which merges this domain's MAs from all NEs. refresh rebuilds that
 * table and also the MIP table, which holds each NE copy of the domain that equals this one and
 * has a MIP list other than NONE. The tree label and equality both come from the domain's name and
 * level. The edit and delete hooks only store the NE they are given.
 */
package com.talnoTec.pcgui.model.config;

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
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

public class MultiCFMDomainModel extends ConfigScreenModel implements IMultiDialogModel
{	public static final String CFM_MA_NAME = "MAName";
	public static final String CFM_MA_VLANS = "AssociatedVlanToNE";
	public static final String CFM_MA_CCM_INTERVAL = "AssociatedCCMIntervalToNE";
	public static final String CFM_NE_PROPERTY = "NE";
	public static final String CFM_PORT_PROPERTY = "Port";
	public static final String CFM_ALL_PORT_PROPERTY = "AllPorts";
	/** The holding cfm domain */
	private ICFMDomain cfmDomain;
	/** The holding CfmMA */
	private ICFMMA cfmMa;
	/** the table data for the portlets of the cfm domain */
	private EntityTableData tableData;
	/** table data for MIPs */
	private EntityTableData tableDataMips = new EntityTableData();
	protected IMetaLightNE iMetaLightNE;
	
	/**
	 * constructor
	 * 
	 * @param newCfmDomain
	 *            the CfmDomain
	 * @param newMetaLightNE
	 * 				the MetaLightNE
	 * @param newNetworkElement
	 */
	public MultiCFMDomainModel(ICFMDomain newCfmDomain,IMetaLightNE newMetaLightNE , IVersionNetworkElement newNetworkElement) 
	{
		super(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_DOMAIN,newMetaLightNE,newNetworkElement);
		cfmDomain = newCfmDomain;
		if ((cfmDomain != null) && (cfmDomain.getCFMDomainName() != null)) 
		{
			try 
			{
				// The domain name is passed through CFMMaModel.quotePattern before it becomes a
				// pattern, so braces or quotes in the name are not read as placeholders. Any
				// exception here is printed, and construction continues.
				treeLabelFormat = new MessageFormat(CFMMaModel.quotePattern(cfmDomain.getCFMDomainName()));
				setAid(cfmDomain.getAid());
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		// The merged MA table is built whether or not a domain was set.
		tableData = new EntityTableData(getMergedMAsFromAllNEsAsEntity());
	}

	public void refresh()
	{
		// The existing table is reused so that views already holding it see the new entities. A
		// new one is made only if it is null.
		if(tableData != null)
		{
			tableData.setEntities(getMergedMAsFromAllNEsAsEntity());
		}
		else
		{
			tableData = new EntityTableData(getMergedMAsFromAllNEsAsEntity());
		}
		// The constructor does not fill the MIP table, so it stays empty until the first refresh.
		initMipsEntities();
	}

	public String toString() 
	{
		if ((getTreeLabelFormat() != null) && (getTreeLabelArgs() != null)) 
		{
			return (getTreeLabelFormat().format(getTreeLabelArgs()));
		} 
		return("");
	}
	
	/**
	 * @return the MAs of this domain merged from all NEs
	 */
	public IAgentEntity[] getMergedMAsFromAllNEsAsEntity() 
	{
		// The cast assumes the manager returns a CFMMultiAgent; any other type throws
		// ClassCastException.
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		return cfm.getMergedMAsFromAllNEsAsAgent(cfmDomain);
	}
	
	public ICFMDomain getCFMDomain() {
		return cfmDomain;
	}

	public Integer getCFMDomainLevel()
	{
		if(cfmDomain != null)
			return cfmDomain.getCFMDomainLevel();
		
		// A missing domain is reported as level 0.
		return new Integer(0);
	}	
	public String getCFMDomainName()
	{
		if(cfmDomain != null)
			return cfmDomain.getCFMDomainName();
		
		return "";
	}
	public String getCFMDomainNameType()
	{
		if(cfmDomain != null)
			return cfmDomain.getCFMDomainNameType();
		
		return "";
	}
	
	public String[] getCFMDomainParticepating() {
		if(cfmDomain != null)
			return cfmDomain.getAllNesCFMDomains();
		
		// Returns null rather than an empty array.
		return null;
	}
	
	public String getNeCFMDomains() 
	{
		if(cfmDomain != null)
			return cfmDomain.getNeCFMDomains();
		
		return "";
	}
	
	public Integer getMACCMInterval()
	{
		// The MA getters return null while no MA is held.
		if (cfmMa == null)
			return null;
		return (cfmMa.getMACCMInterval());
	}
	/**
	 * @return
	 */
	public CFMAid getCfmMAAid() 
	{
		if (cfmMa == null)
			return null;
		return (CFMAid)cfmMa.getAid();
		}
	
	public Integer getMAName()
	{
		if (cfmMa == null)	return null;
		return cfmMa.getMAName();
	}
	
	public String getMAVlans()
	{
		if (cfmMa == null)	return null;
		return cfmMa.getMAVlans();
	}
	
	/**
	 * @return
	 */
	public EntityTableData getTableData() {
		return(tableData);
	}
	/**
	 * MIP portlet table (embeds inside cfm domain)
	 *@return the tableDataMips
	 */
	public EntityTableData getTableDataMips()
	{
		return tableDataMips;
	}
	private void initMipsEntities()
	{
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		ICFMDomain[] domainsObj = cfm.getAllCFMDomainsNEs();
		ArrayList<ICFMDomain> mipsDomains = new ArrayList<ICFMDomain>();
		// Could be null
		if(getCFMDomain() == null)
			return;
		for (int i=0; i<domainsObj.length; i++)
		{
			// Keeps only entries equal to this model's domain. Their MIP list must be non-null and
			// differ from NONE ignoring case, so a list of "none" is skipped.
			if(domainsObj[i] != null && getCFMDomain() != null && getCFMDomain().equals(domainsObj[i]) &&
					domainsObj[i].getCFMDomainMIPList() != null && !domainsObj[i].getCFMDomainMIPList().equalsIgnoreCase(AIDPrefix.NONE.toString()))
			{
				mipsDomains.add(domainsObj[i]);
			}


		}
		// The array is sized to the match count so toArray fills it in place. Each element is
		// stored as a CAgentEntity, so any other type throws ArrayStoreException.
		CAgentEntity[] tempDomains = new CAgentEntity[mipsDomains.size()];
		mipsDomains.toArray(tempDomains);
		tableDataMips.setEntities(tempDomains);
	}
	public Object[] getTreeLabelArgs() 
	{
		// The name fills {0} and the level fills {1}. For example, name "D1" at level 3 gives
		// {"D1", 3}.
		if (cfmDomain != null)
			return(new Object[] {cfmDomain.getCFMDomainName(),cfmDomain.getCFMDomainLevel()});
		else
			return new Object[] {};
	}

	
	public MessageFormat getTreeLabelFormat()
	{
		// The resource pattern is filled first, and the result, quoted, is parsed again as a
		// MessageFormat, so a quote or brace in the domain name stays literal. The
		// field is also overwritten on every call.
		return(treeLabelFormat = new MessageFormat(CFMMaModel.quotePattern(MessageFormat.format(GlobalResources.getLocalString("MultiCFMDomainView.TreeLabelFormat"), 
				getTreeLabelArgs()))));
	}
	public Object[] getTitleLabelArgs() 
	{
		// Unlike the tree args, returns null instead of an empty array when there is no domain.
		if (cfmDomain != null)
			return(new Object[] {cfmDomain.getCFMDomainName(),cfmDomain.getCFMDomainLevel()});
		else
			return null;
	}
	
	public boolean isModelFor(AgentEntity entity) 
	{
		// Uses reference identity, not equals.
		return(entity == cfmDomain);
	}

	protected void recalculateSelfStatus() 
	{
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	public String[] getAllNesCFMDomains() 
	{
		ArrayList<String> stringArray = new ArrayList<String>();
		
		if (stringArray.size() == 0)
			return null;
		
		String ret[] = new String[stringArray.size()];
		stringArray.toArray(ret);
		return ret;
	}
	public void destroy() 
	{
		// References are dropped before super.destroy runs, and later refresh or getters see
		// nulls.
		cfmDomain = null;
		cfmMa = null;
		tableData = null;
		tableDataMips = null;
		super.destroy();
	}
	public void doRefreshFromNE()
	{
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		// Refreshes the shared multi-agent as a whole, not only this domain.
		cfm.refreshAgent();
	}

	protected void doAgentChanged(AgentChangeEvent evt) 
	{
		
	}
	
	public void initAndPerformEdit(IMetaLightNE newMetaLightNE) 
	{
		// The cast throws ClassCastException for an IMetaLightNE that is not a MetaLightNE.
		this.metaLightNE = (MetaLightNE)newMetaLightNE;
	}
	public UserPrivilege getPrivilege() 
	{
		return UserPrivilege.RWA;
	}
	
	public void delete(IMetaLightNE newMetaLightNE) 
	{
		this.metaLightNE = (MetaLightNE)newMetaLightNE;
	}
	
	public boolean performEdit() 
	{
		return true;
	}
	public void delete() 
	{
		
	}
	
	public boolean equals(Object obj)
	{
		// A model without a domain equals nothing. If either level is null, super.equals decides.
		// Otherwise both the int level and the name must match, so level 5 "A" equals level 5 "A"
		// but not level 4 "A".
		if((obj instanceof MultiCFMDomainModel) && (cfmDomain != null))
		{
			if((getCFMDomainLevel() == null) || (((MultiCFMDomainModel)obj).getCFMDomainLevel() == null))
			{
				return (super.equals(obj));
			}
			if(getCFMDomainLevel().intValue() == ((MultiCFMDomainModel)obj).getCFMDomainLevel().intValue()
					&& getCFMDomainName().equals(((MultiCFMDomainModel)obj).getCFMDomainName()))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) 
	{
		// This stores into iMetaLightNE, a separate field from the metaLightNE set by the other
		// hooks. The result of performEdit is discarded.
		this.iMetaLightNE = newMetaLightNE;
		this.performEdit();		
	}

	@Override
	public void initAgents() 
	{
	}

	@Override
	public void clearAgents() 
	{
	}

	
}
