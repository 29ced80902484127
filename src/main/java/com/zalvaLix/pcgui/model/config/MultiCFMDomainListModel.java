/*
 * Lists the CFM domains merged across network elements for display as a table. The constructor,
 * refresh and agent-change events all rebuild the entity array from the shared CFM multi-agent and
 * push it into one EntityTableData. The model has no managed object of its own, so every status
 * query yields Inaccessible, and its privilege is fixed at RWA. setPair rebinds the model to
 * whatever network element the pair has attached.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.pcgui.model.IConfigScreenModel;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

@SuppressWarnings("serial")
public class MultiCFMDomainListModel extends ConfigScreenModel implements IConfigScreenModel
{
public static final String CFM_NE_ASSOCIATE_PROPERTY = "AllNesCFMDomains";

	public static final String CFM_DOMAIN_LEVEL_NAME = "CFMDomainLevel";
	public static final String CFM_DOMAIN_NAME_TYPE = "CFMDomainNameType";
	public static final String CFM_DOMAIN_NAME = "CFMDomainName";
	public static final String CFM_DOMAIN_MIP = "CFMMipListArray";//holds for all domains

	/**
	 * Rebuilt by initEntities; stays null until a CFM multi-agent exists, and keeps its last
	 * contents when the multi-agent later returns null.
	 */
	private IAgentEntity[] entities;
	private EntityTableData tableData;

  /**
   * MultiCFMDomainListModel constructor comment.
   */
  public MultiCFMDomainListModel(IMetaLightNE metalightNe, IVersionNetworkElement newVersionNetworkElement)
  {
  	super(ConfigViewTypeSpecifier.MULTINE_CFM_DOMAIN_LIST, metalightNe, newVersionNetworkElement);
  	treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CFMDomainListView.TreeLabelFormat"));
  	tableData = new EntityTableData();
  	
  	initEntities();
  	// The table is filled here only when at least one domain exists, whereas refresh and
  	// doAgentChanged also pass an empty array.
  	if (entities != null && entities.length > 0) tableData.setEntities(entities);
  }
  
  
	/**
	 * toString method comment.
	 */
  @Override
	public String toString()
	{
		// Falls back to an empty label when either the format or its arguments are missing.
		if (getTreeLabelFormat() != null && getTreeLabelArgs() != null)
			return getTreeLabelFormat().format(getTreeLabelArgs());
		
		return "";
	}


	/**
   * recalculateSelfStatus
   */
  @Override
	protected void recalculateSelfStatus()
  {
    //has no corresponding managed object to reflect its status
  	  setSelfStatus(AgentEntityStatus.Inaccessible);
  }
  
  
  /**
	 * getSelfStatus method comment.
   * @see AgentEntityStatus
	 */
  @Override
	protected AgentEntityStatus getSelfStatus()
  {
  	// The value stored by recalculateSelfStatus is not read back; the result is Inaccessible
  	// regardless.
  	recalculateSelfStatus();
    return AgentEntityStatus.Inaccessible;
  }
    
  
	/**
   * isAccesible
   */
  @Override
	public boolean isAccesible()
  {
		return false;
	}

  
  @Override
  public AgentEntityStatus getTreeStatus()
  {
    return AgentEntityStatus.Inaccessible;
  }
    
  
	/**
	 * Copies each merged domain object into a typed array of the same length, for example three
	 * merged objects give three entities; an element that is not an IAgentEntity throws
	 * ClassCastException.
	 */
	private void initEntities()
	{		
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();

		if (cfm != null)
		{		
			Object[] domainsObj = cfm.getMergedCFMDomainsForNEs();
			entities = new IAgentEntity[domainsObj.length];
			
			for (int i = 0 ; i < domainsObj.length ; i++)
			{
				entities[i] = (IAgentEntity) domainsObj[i];
			}
		}
	}

	
  /**
   * getPrivilege always returns the RWA privilege for this model.
   */
  @Override
	public UserPrivilege getPrivilege()
  {
    return UserPrivilege.RWA;
  }
 
  
  /**
   * destroy()
   * Remove all possible listeners.
   */
  @Override
	public void destroy()
  {
  	// The connection-status listener must be removed before the reference is cleared below, since
  	// it cannot be reached afterwards.
  	if (metaLightNE != null)
  		metaLightNE.getPair().removeConnectionStatusListener(this);
  	
    metaLightNE = null;
    super.destroy();
  }
  
  
  /**
   * doRefreshFromNE()
   * Refresh the CFM multi agent.
   */
  @Override
	public void doRefreshFromNE()
  {
    // Any failure, including a null multi-agent, is printed and swallowed, so callers never see
    // it.
    try
    {
    	CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
    	cfm.refreshAgent();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  
  /**
	 * refresh method comment.
	 */
	public void refresh()
  {
  	initEntities();
  	if (entities != null) tableData.setEntities(entities);
  }
  
  
  /**
   * Detaches this model from each cached entity, then returns the full domain list from the
   * multi-agent, or null when none is available; the cached array itself is left unchanged.
   */
  public ICFMDomain[] getCFMDomains() 
  {
  	if (entities != null) 
  	{
    	for (int i = 0; i < entities.length ; i++)
			{
				entities[i].removeAgentChangeListener(this);
			}
  	}
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		if (cfm != null) return cfm.getAllCFMDomainsNEs(); else return null;
  }
  

	public EntityTableData getTableData()
	{
		return tableData;
	}
	

	/**
	 * Every change rebuilds the whole entity list instead of updating single rows, and the base
	 * handling is not called.
	 */
	@Override
	protected void doAgentChanged(AgentChangeEvent evt)
	{
		initEntities();
  	if (entities != null) tableData.setEntities(entities);
	}
	

	public int getMaxDomains()
	{
		return 8;
	}
	

	/**
	 * A null pair clears the bound network element; either way the status is recalculated, which
	 * here always sets Inaccessible.
	 */
	public void setPair(MetaLightPair pair)
	{
		if (pair != null)
			setMetaLightNE((MetaLightNE) pair.getAttached());
		else
			setMetaLightNE(null);
		
		recalculateSelfStatus();
	}
	
	/**
	 * getToolTip()
	 */
	@Override
	public String getToolTip()
	{
		return GlobalResources.getLocalString("CFMDomainListView.Msg.RemoveToPhysical");
	}
}
