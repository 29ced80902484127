package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMMips;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.CFMDomain;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Model listing the MIPs of one CFM domain, collected from every NE's copy of that domain without
 * duplicates.
 */
public class MultiCFMMIPListModel extends ConfigScreenModel implements IMultiDialogModel
{
	public static final String CFM_NE_PROPERTY = "NE";
	public static final String CFM_PORT_PROPERTY = "Port";
	/** The holding cfm domain */
	private CFMDomain cfmDomain;
	/** the table data for the portlets of the cfm domain */
	private EntityTableData tableData=new EntityTableData();
	/** Array with the list of entities */
	private AgentEntity[] entities;
	protected IMetaLightNE iMetaLightNE;
	
	/**
	 * constructor
	 * 
	 * @param newCfmDomain
	 *            the CfmDomain
	 * @param newMetaLightNE
	 * @param newNetworkElement
	 */
	public MultiCFMMIPListModel(CFMDomain newCfmDomain,MetaLightNE newMetaLightNE , VersionNetworkElement newNetworkElement) 
	{
		super(ConfigViewTypeSpecifier.MULTINE_CFM_MIP_LIST,newMetaLightNE,newNetworkElement);
		cfmDomain = newCfmDomain;
		// The constructor fills the table right away, so the domain must be set before this call.
		refresh();
	}
	/**
	 * getTreeLabelFormat
	 * @return MessageFormat 
	 */
	public MessageFormat getTreeLabelFormat()
	{
		// Unlike the domain model, the label takes no arguments here.
		return(treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MultiCFMMIPListView.TreeLabelFormat")));
	}
	/**
	 * The method destroy
	 */
	public void destroy() 
	{
		cfmDomain = null;
		super.destroy();
	}
	public void doRefreshFromNE()
	{
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		cfm.refreshAgent();
	}
	/**
	 * The method getCFMDomain()
	 * @return CFMDomain
	 */
	public CFMDomain getCFMDomain() {
		return cfmDomain;
	}
	/**
	 * Method to init Entities array.
	 */
	private void initEntities()
	{
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		// Every element is cast to CFMDomain, and getAllMips is called before the null check
		// inside the loop. A null entry, or a null MIP array, throws.
		Object[] domainsObj = cfm.getAllCFMDomainsNEs();
		ArrayList<ICFMMips> listEntity = new ArrayList<ICFMMips>();
		for (int i=0; i<domainsObj.length; i++)
		{
			for(int x=0; x<((CFMDomain)domainsObj[i]).getAllMips().length; x++)
			{
				// Matching uses CFMDomain.equals, so MIPs from every NE-side copy of this domain
				// are merged.
				if(getCFMDomain() != null && domainsObj[i] != null &&
						getCFMDomain().equals((CFMDomain)domainsObj[i]))
				{
					// Duplicates are dropped with contains, so this depends on ICFMMips.equals,
					// and each check is a linear scan.
					if(!listEntity.contains(((CFMDomain)domainsObj[i]).getAllMips()[x]))
					{
						listEntity.add(((CFMDomain)domainsObj[i]).getAllMips()[x]);
					}
				}
			}
		}
		entities = new AgentEntity[listEntity.size()];
		// The list holds ICFMMips, so every MIP must also be an AgentEntity, or the copy throws
		// ArrayStoreException.
		entities = listEntity.toArray(entities);
	}
	/**
	 * refresh all entities
	 */
	public void refresh()
	{
		initEntities();
		tableData.setEntities(entities);
	}
	/**
	 * The method getNeKey
	 */
	public String getNeKey() {
		// These throw NullPointerException after destroy or when built with a null domain.
		return cfmDomain.getNEKey();
	}
	/**
	 * The method getNETId.
	 * @return String the Tid value.
	 */
	public String getNeTID()
	{
		return cfmDomain.getNETid();
	}
	/**
	 * The method getTableData
	 * @return the tableData
	 */
	public EntityTableData getTableData() {
		return tableData;
	}
	/**
	 * Method to check if is equals from Entity object.
	 */
	public boolean isModelFor(AgentEntity entity) 
	{
		return(entity == cfmDomain);
	}
	/**
	 * method to recalculate self status.
	 */
	protected void recalculateSelfStatus() 
	{
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	/**
	 * Method doAgentChanged
	 */
	protected void doAgentChanged(AgentChangeEvent evt) 
	{
		// Any agent change rebuilds the whole MIP list.
		refresh();
	}
	/**
	 * Method getPrivilege
	 */
	public UserPrivilege getPrivilege() 
	{
		return UserPrivilege.RWA;
	}
	/**
	 * Method initAndPerformEdit (network element)
	 */
	public void initAndPerformEdit(IMetaLightNE newMetaLightNE) 
	{
		this.metaLightNE = (MetaLightNE)newMetaLightNE;
	}
	/**
	 * Method delete	(network element)
	 */
	public void delete(IMetaLightNE newMetaLightNE) 
	{
		this.metaLightNE = (MetaLightNE)newMetaLightNE;
	}
	/**
	 * Method performEdit
	 */
	public boolean performEdit() 
	{
		return true;
	}
	/**
	 * Method delete
	 */
	public void delete() 
	{
		
	}
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) 
	{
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
