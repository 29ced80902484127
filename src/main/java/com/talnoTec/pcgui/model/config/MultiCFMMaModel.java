package com.talnoTec.pcgui.model.config;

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
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Model for one CFM MA across NEs. Its table lists the MEPs of this MA under the parent domain,
 * gathered from all NEs.
 */
public class MultiCFMMaModel extends ConfigScreenModel implements IMultiDialogModel
{
	/**NE property for mep*/
	public static final String NE_ID = "NETID";
	/**Aid (Key)*/
	public static final String CFM_MEP_AID = "Aid";
	/** MEP Id property for mep*/
	public static final String CFM_MEP_ID = "MEPId";
	/** Mep port property for mep*/
	public static final String CFM_MEP_PORT = "MEPPort";
	/** Mep direction property for mep*/
	public static final String CFM_MEP_DIRECTION = "MEPDirection";
	/**Mep primary vid property*/
	public static final String CFM_MEP_PRIMARY_VID = "MEPPrimaryVid";
	
	/** The holding cfm mep */
	private CfmMEP cfmMep;
	/** The holding CfmMA */
	private ICFMMA cfmMa;
	/** the table data for the portlets of the cfm mep */
	private EntityTableData tableData;
	/** The parent domin to the MA*/
	private ICFMDomain cfmDomainParent;
	protected IMetaLightNE iMetaLightNE;
	
	/**
	 * constructor
	 * 
	 * @param newCfmMa
	 *            the CfmMA
	 * @param cfmDomain
	 *            the parent CfmDomain
	 * @param newNetworkElement
	 */
	public MultiCFMMaModel(ICFMMA newCfmMa,ICFMDomain cfmDomain , IVersionNetworkElement newNetworkElement) 
	{
		// The network element must be a VersionNetworkElement whose getMetaLightNE is a
		// MetaLightNE. A null element throws before any field is set.
		super(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MA,(MetaLightNE)newNetworkElement.getMetaLightNE(),(VersionNetworkElement)newNetworkElement);
		cfmMa = newCfmMa;
		// A null MA throws here, so the later null checks on cfmMa do not guard construction.
		setAid(newCfmMa.getAid());
		cfmDomainParent = cfmDomain;
		if ((cfmMa != null) && (cfmMa.getMAName() != null)) 
		{
			treeLabelFormat = new MessageFormat(cfmMa.getMAName().toString());
		}
		// The table starts empty and is filled only by refresh or an agent change.
		tableData = new EntityTableData();
	}
	
	/**
	 * 
	 * Get the model privilege.
	 */
	public UserPrivilege getPrivilege() 
	{
		return UserPrivilege.RWA;
	}

	/**
	 * the destroy method
	 */
	public void destroy() 
	{
		cfmMep = null;
		super.destroy();
	}	
	public void doRefreshFromNE()
	{
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		cfm.refreshAgent();
	}
	
	/**
	 * toString method to override String to return
	 */
	public String toString()
	{
		if ((getTreeLabelFormat() != null) && (getTreeLabelArgs() != null)) 
		{
			return (getTreeLabelFormat().format(getTreeLabelArgs()));
		} 
		else 
		{
			return("");
		}
	}
	
	/**
	 * Method doAgentChanged which do table changed.
	 */
	protected void doAgentChanged(AgentChangeEvent evt) 
	{
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		// The MEP array is cast directly to IAgentEntity[]. This works only if its runtime type is
		// an IAgentEntity array. refresh uses the agent-typed lookup instead.
		ICFMMep[] allMeps = cfm.getAllNEsCFMMepOfMA(getDomainParent(),getCFMMA());
		// A null result leaves the previous rows in place rather than clearing them.
		if(allMeps != null)
			tableData.setEntities((IAgentEntity[])allMeps);
	}
	
	/**
	 * @return the CfmMEP object.
	 */
	public CfmMEP getCFMMep() 
	{
		// cfmMep is never assigned in this class, so the MEP getters and isModelFor depend on it
		// being set elsewhere.
		return cfmMep;
	}
	/**
	 * refresh
	 */
	public void refresh()
	{
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		IAgentEntity[] allMeps = cfm.getAllNEsCFMMepOfMAAsAgent(getDomainParent(),getCFMMA());
		if(allMeps != null)
			tableData.setEntities(allMeps);

	}
	/**
	 * The method getCFMMA
	 * @return the cfmMa
	 */
	public ICFMMA getCFMMA()
	{
		return cfmMa;
	}
	
	
	/**
	 * The method getParent Domain
	 * @return ICFMDomain this is the parent Domain to the MA.
	 */
	public ICFMDomain getDomainParent()
	{
		return this.cfmDomainParent;
	}
	
	/**
	 * The method getMEPId
	 */
	public Integer getMEPId() 
	{
		return (cfmMep != null) ? cfmMep.getMEPId() :null;
	}
	
	/**
	 * The method getNETID
	 */
	public String getNETID() 
	{
		return (cfmMep != null) ? cfmMep.getNETID() : null;
	}

	/**
	 * The method getMEPPort
	 */
	public String getMEPPort() 
	{
		return (cfmMep != null) ? cfmMep.getMEPPort() : null;
	}
	/**
	 * The method getMEPPrimaryVid
	 */
	public Integer getMEPPrimaryVid() 
	{
		return (cfmMep != null) ? cfmMep.getMEPPrimaryVid() : null;
	}
	
	/**
	 * @return getMEPDirection
	 */
	public CCFMDirection getMEPDirection() 
	{
		return (cfmMep != null) ? cfmMep.getMEPDirection() : null;
	}
	
	/**
	 * The method getMACCMInterval
	 * @return Integer the MACCMInterval value.
	 */
	public Integer getMACCMInterval()
	{
		if (cfmMa == null)
			return null;
		return (cfmMa.getMACCMInterval());
	}
	/**
	 * The method getCfmMAAid
	 * @return CFMAid the cfmAid value.
	 */
	public CFMAid getCfmMAAid() 
	{
		if (cfmMa == null)
			return null;
		return (CFMAid)cfmMa.getAid();
		}
	/**
	 * The method getMAName
	 * @return Integer the MAName value.
	 */
	public Integer getMAName()
	{
		if (cfmMa == null)	return null;
		return cfmMa.getMAName();
	}
	/**
	 * The method getMAVlans
	 * @return String the MAVlans value.
	 */
	public String getMAVlans()
	{
		if (cfmMa == null)	return null;
		return cfmMa.getMAVlans();
	}
	/**
	 * The method getCFMMaVlansListArray
	 * @return the cfm maVlansList
	 */
	public Integer[] getCFMMaVlansListArray()
	{
		if (cfmMa == null)	return null;
		return cfmMa.getCFMMaVlansListArray();
	}
	/**
	 * The method getAssociatedVlanToNE
	 * @return the associatedVlanToNE
	 */
	public Map getAssociatedVlanToNE()
	{
		if (cfmMa == null)	return null;
		return cfmMa.getAssociatedVlanToNE();
	}
	/**
	 * The method getAssociatedCCMIntervalToNE
	 * @return the associatedCCMIntervalToNE
	 */
	public Map getAssociatedCCMIntervalToNE()
	{
		if (cfmMa == null)	return null;
		return cfmMa.getAssociatedCCMIntervalToNE();
	}

	/**
	 * The method getTableData
	 * @return tableData  the table data for the MEP
	 */
	public EntityTableData getTableData() {
		return tableData;
	}

	/**
	 * 
	 * the getTreeLabelArgs method
	 */
	public Object[] getTreeLabelArgs()
	{
		if ((cfmMa != null) && (cfmMa.getMAName() != null)) 
			return (new Object[] {cfmMa.getMAName().toString()});
		else
			return new Object[]{};
	}

	/**
	 * get Tree Label Format
	 *
	 *@return MessageFormat  the getTreeLabelFormat method
	 */	
	public MessageFormat getTreeLabelFormat()
	{
		// The MA name is placed into the resource pattern, and the result is parsed again as a new
		// MessageFormat. Braces or quotes in that output change the final text.
		return(treeLabelFormat = new MessageFormat(MessageFormat.format(GlobalResources.getLocalString("MultiCFMMaView.TreeLabelFormat"), 
				getTreeLabelArgs())));
	}

	/**
	 * 
	 * get Title Label Args
	 */
	public Object[] getTitleLabelArgs() 
	{
		// Unlike the other getters, this has no null check on cfmMa.
		return (new Object[]{cfmMa.getCfmMAAidName()});
	}

	/**
	 * isModelFor method
	 * 
	 * @param entity the selected entity
	 * 
	 * @return boolean
	 * 
	 */	
	public boolean isModelFor(AgentEntity entity) 
	{
		return(entity == cfmMep);
	}

	/**
	 * init the resource status to unchanged
	 */
	protected void recalculateSelfStatus()
	{
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	

	public void initAndPerformEdit(IMetaLightNE newMetaLightNE) 
	{
		this.metaLightNE = (MetaLightNE)newMetaLightNE;	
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
	
	/**
	 * Models are equal by MA name number alone, so MAs with the same name under different domains
	 * compare equal. If either name is null, the superclass decides.
	 */
	public boolean equals(Object obj)
	{
		if(obj instanceof MultiCFMMaModel)
		{
			if((getMAName() != null) && 
					(((MultiCFMMaModel)obj).getMAName() != null))
			{
				if(getMAName().intValue() == ((MultiCFMMaModel)obj).getMAName().intValue())
				{
					return true;
				}
				return false;
			}
			else
			{
				return (super.equals(obj));
			}
		}
		return false;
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
