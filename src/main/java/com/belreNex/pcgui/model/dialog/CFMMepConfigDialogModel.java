package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.ICFMMepSet;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CCFMLowestAlarm;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.metalight.CFMDomainsSet;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.metalight.CfmMEPSet;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.config.LogicalResource;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CFMMaView;
import com.belreNex.pcgui.view.config.CFMMepView;
import com.belreNex.pcgui.view.config.MEGView;

import java.util.ArrayList;
import java.util.List;

public class CFMMepConfigDialogModel extends DialogModel
{
	protected String neKey="";
	
	protected ICFMDomain cfmDomainParent;
	
	protected ICFMMA cfmMA;
	
	protected ICFMMep cfmMEP;
		
	
	// properties
	private CAid mepAid;
	private CCFMLowestAlarm lowestAlarm;
	private BoolYN cciState;
	private Integer cosPrio;
	private CCFMDirection direction;
	private Integer mepId;
	private String port;
	private Integer primaryVid;
	private BoolYN fdMonitor;
	private BoolYN flMonitor;
	private IMetaLightNE metaLightNE;


	/** 
	 * Init Configuration Dialog with updated values from consistent MA/MEP Screen regarding the context of the opened Dialog.
	 * 
	 * @param view ConfigView regarding the axt opened Dialog.
	 */
	@Override
	public void initFromView(ConfigView view) 
	{
		// Each branch only overwrites a field when the view's getter gives non-null, so a null
		// selection keeps the MA, domain or MEP the model already held.
		if (view instanceof CFMMaView)
		{	
			if (((CFMMaView) view).getTreeNodeCFMMa() != null)
			{
				cfmMA = ((CFMMaView) view).getTreeNodeCFMMa();
				cfmDomainParent = ((CFMMaView) view).getParentDomain();
			}
			if (((CFMMaView) view).getSelectedCfmMEP() != null)
			{	
				cfmMEP = ((CFMMaView) view).getSelectedCfmMEP();
			}
		}
		// If Config dialog of MEP is shown from MEP screen
		else if (view instanceof CFMMepView && ((CFMMepView) view).getSelectedTreeNode() != null)
		{
			cfmMEP = ((CFMMepView)view).getCFMMep();
			cfmMA = cfmMEP.getMAParent();
			cfmDomainParent = cfmMA.getDomainParent();
		}
		// If Config dialog of MEP is shown from Consistent Screen
		else if (view instanceof MEGView)
		{	
			if (((MEGView) view).getSelectedCfmMA() != null)
			{
				cfmMA = ((MEGView) view).getSelectedCfmMA();
				cfmDomainParent = ((MEGView) view).getSelectedCFMDomain();
			}	
			if (((MEGView) view).getSelectedCfmMEP() != null)
			{	
				cfmMEP = ((MEGView) view).getSelectedCfmMEP();
			}
		}
		// Runs after the CFM fields are set, so the base init already sees the selected MA, domain
		// and MEP.
		super.initFromView(view);
	}
	
	/** 
	 * Apply all Entered parameters while performing Edit operation according to the Configuration Type (Edit/ Create). 
	 * 
	 * @return True if Edit operation succeeded, otherwise return false 
	 */
	@Override
	public boolean performEdit()
	{
		try
		{
			// Edit sends only lowest alarm, CoS priority, CCI, FD and FL monitor. MEP ID, primary
			// VID, direction and port go to the NE only on create.
			IMetaLightNE targetNE = (metaLightNE != null) ? metaLightNE : getMetaLightNE();
			if (isEdit())
			{	
				((MetaLightNE)targetNE).getCFMMEPSet().editCfmMEP(mepAid, lowestAlarm, cosPrio, cciState, fdMonitor, flMonitor);
			}	
			else
			{
				((MetaLightNE)targetNE).getCFMMEPSet().addCfmMEP(mepAid, mepId, lowestAlarm, cosPrio, primaryVid, direction, port, cciState, fdMonitor, flMonitor);		
			}	
			return true;
		}
		catch (TL1ErrorException exc) 
		{
			// TL1 errors go back to the caller unchanged, so the true result only ever means the
			// NE accepted the command.
			throw exc;
		}
  	}
	
	/**
	 * Init {@link MetaLightNE} due to perform Add/Edit operations.
	 * First sets globally the NE and then call {@link #performEdit}
	 * 
	 * @param newMetaLightNE - The given ME for which we will perform Add/Edit operations
	 */
	public void initAndPerformEdit(IMetaLightNE newMetaLightNE)
	{
		// This must be set before performEdit, which uses this NE instead of getMetaLightNE(). The
		// cast requires a MetaLightNE instance, and the boolean result is dropped.
		this.metaLightNE = (MetaLightNE)newMetaLightNE;
		try
		{
			performEdit();
		}
		finally
		{
			this.metaLightNE = null;
		}
	}
	
	/**
	 * Get the parameters of the dialog title (the AID of the selected MEP).
	 */
	@Override
    public Object[] getTitleParams()
    {    	
    	// Needs a selected MEP. A null cfmMEP throws here.
    	return new Object[]{cfmMEP.getCfmMEPAid()};
    }
	
	public void setNEKey(String key)
	{
		neKey=key;
	}
	
	public String getNETID()
	{
		return getIMetaLightNE().getTID();
	}
	
	public void setCFMMEPAid(CAid aid)
	{
		mepAid = aid;
	}
	
	
	
	/**
	 * Check if NE is in Y.1731 Mode.
	 * 
	 * @param key
	 */
	public boolean isNeOAMY1731(String key)
	{
		// An unknown TID gives false and does not look up the NE.
		if (LogicalResource.getInstance().isKeyExist(key))
		{
			IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE();
			return iMetalighNe.isY1731();
		}
		return false;
	}
	
	/**
	 * Gets CFM Domain/MA name is parent of CFM Domain/MEP.
	 * 
	 * @return Parent CFM Domain name.
	 */
	public String getCFMDomainParentName(String key, Integer vid)
	{
		// The lookup keys on primary VID, and an exact CoS priority match wins at once. Otherwise
		// the last MEP with that VID gives the fallback name. With no VID match the result is "".
		if (LogicalResource.getInstance().isKeyExist(key))
		{
			IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE();
			ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
			List<IAgentEntity> allMeps = cfmMepSet.getEntitiesAsList();
			String tempName = "";			
			for (IAgentEntity temp : allMeps)
			{
				CfmMEP mep = (CfmMEP)temp;
				if (mep.getMEPPrimaryVid().equals(vid))
				{	if (iMetalighNe.isY1731())
					{	if (mep.getMEPCosPrio().equals(getMEPCosPrio()))
							return mep.getCFMMAParent().getStrMAName();
						else
							tempName = mep.getCFMMAParent().getStrMAName();
					}	
					else
					{	if (mep.getMEPCosPrio().equals(getMEPCosPrio()))
							return mep.getCFMMAParent().getDomainParent().getCFMDomainName();
						else
							tempName = mep.getCFMMAParent().getDomainParent().getCFMDomainName();
					}
				}		
			}
			return tempName;
		}
		return "";	
	}
	
	/**
	 * Gets CFM Domain level of parent Domain to CFM Domain/MEP.
	 * 
	 * @return Parent CFM Domain level.
	 */
	public Integer getCFMDomainParentLevel (String key, Integer vid)
	{
		// Same rule as the name lookup: a CoS match returns at once, otherwise the last VID match.
		// Null when nothing matches or the TID is unknown.
		if (LogicalResource.getInstance().isKeyExist(key))
		{
			IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE();
			ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
			List<IAgentEntity> allMeps = cfmMepSet.getEntitiesAsList();
			Integer tempLevel = null;			
			for (IAgentEntity temp : allMeps)
			{
				CfmMEP mep = (CfmMEP)temp;
				if (mep.getMEPPrimaryVid().equals(vid))					
				{	
					if (mep.getMEPCosPrio().equals(getMEPCosPrio()))
						return mep.getCFMMAParent().getDomainParent().getCFMDomainLevel();
					else
						tempLevel = mep.getCFMMAParent().getDomainParent().getCFMDomainLevel();
				}		
			}
			return tempLevel;
		}
		return null;		
	}
	
	/**
	 * Get CFM MEP ID per MEP. Get CFM MEP ID to CFM Domain/MEP if CFM Port MEP is configured as MEP else 
	 * return null.
	 * 
	 * @param key
	 * @param vid
	 * @param portInt
	 * @param portExt
	 * @return CFM MEP ID.
	 */
	public Integer getCFMMEPName(String key, Integer vid, CAid portInt, CAid portExt)
	{	
		// With neither port given there is nothing to match, so the MEP list is never read.
		if (portInt == null && portExt == null)
			return null;
		else
		{	
			if (LogicalResource.getInstance().isKeyExist(key))
			{
				IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE();
				ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
				List<IAgentEntity> allMeps = cfmMepSet.getEntitiesAsList();
				Integer tempMepID = null;			
				for (IAgentEntity temp : allMeps)
				{
					CfmMEP mep = (CfmMEP)temp;
					if (mep.getMEPPrimaryVid().equals(vid))
					{	
						// When CoS matches, the internal port is tested first and the first hit
						// returns. Without a CoS match, an external port hit overrides an internal
						// one on the same MEP.
						if (mep.getMEPCosPrio().equals(getMEPCosPrio()))
						{
							if (portInt != null && mep.getMEPPort().equals(portInt.toString()))
								return mep.getMEPId();
							else if (portExt != null && mep.getMEPPort().equals(portExt.toString()))
								return mep.getMEPId();
						}	
						else
						{	
							if (portInt != null && mep.getMEPPort().equals(portInt.toString()))
								tempMepID = mep.getMEPId();
							if (portExt != null && mep.getMEPPort().equals(portExt.toString()))
								tempMepID = mep.getMEPId();
						}
					}		
				}
				return tempMepID;
			}
		}	
		return null;	
	}
	
	/**
	 * Get CFM MEP AId per MEP. Get MEP AId if CFM Port MEP is configured as MEP else return null.
	 * 
	 * @param key
	 * @param vid
	 * @param portInt
	 * @param portExt
	 * @return CFM MEP AId.
	 */
	public CAid getCFMMEPAID (String key, Integer vid, CAid portInt, CAid portExt)
	{
		// Mirrors getCFMMEPName but returns the MEP AID instead of its ID.
		if (portInt == null && portExt == null)
			return null;
		else
		{
			if (LogicalResource.getInstance().isKeyExist(key))
			{
				IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE();
				ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
				List<IAgentEntity> allMeps = cfmMepSet.getEntitiesAsList();
				CAid tempCAID = null;			
				for (IAgentEntity temp : allMeps)
				{
					CfmMEP mep = (CfmMEP)temp;
					if (mep.getMEPPrimaryVid().equals(vid))
					{
						if (mep.getMEPCosPrio().equals(getMEPCosPrio()))
						{ 
							// portInt takes priority over portExt for the exact CoS match.
							if (portInt != null && mep.getMEPPort().equals(portInt.toString()))
								return mep.getCfmMEPAid();
							else if (portExt != null && mep.getMEPPort().equals(portExt.toString()))
								return mep.getCfmMEPAid();
						}	
						else
						{
							if (portInt != null && mep.getMEPPort().equals(portInt.toString()))
								tempCAID = mep.getCfmMEPAid();
							if (portExt != null && mep.getMEPPort().equals(portExt.toString()))
								tempCAID = mep.getCfmMEPAid();
						}	
					}		
				}
				return tempCAID;
			}
		}	
		return null;
	}
	
	/**
	 * Get parent MA of CFM MEP/ MIP.
	 */
 	public ICFMMA getCFMMAParent()
	{
		return cfmMA;
	}
	
	/**
	 * Get parent CFM Domain.
	 */
	public ICFMDomain getParentDomain()
	{
		return cfmDomainParent; 
	}
	
	/**
	 * Get Selected CFM MEP view.
	 */
	public ICFMMep getCFMMep()
	{
		return cfmMEP;
	}
	
	/**
	 * Get CFM Parent MA associated with current (Selected) MEP.
	 *
	 * @param key
	 * @return Selected MA.
	 */
	public ICFMMA getCFMMepParentMA(String key)
	{
		return cfmMEP.getCFMMAParent();
	}
	
	
	public ICFMMA getCFMMepParentMA()
	{
		return cfmMEP.getCFMMAParent();
	}
	
	/**
	 * Check if Port is configured as MEP (for synch or maintenance) on current NE.
	 * 
	 * @param key
	 * @param cfmMA
	 * @param vid
	 * @param port
	 * @return True if port is configured as MEP, else return false.
	 */
	public boolean isPortMEP(String key, ICFMMA cfmMA, Integer vid, String port)
	{
		// Both the given MA and the currently selected MEP must be set. The result always depends
		// on the selected MEP's CoS priority.
		if (cfmMA != null && cfmMEP != null)
		{
			if (LogicalResource.getInstance().isKeyExist(key))
			{
				IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE();
				ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
				List<IAgentEntity> allMeps = cfmMepSet.getEntitiesAsList();
				boolean tempisPortMEP = false;
				for (IAgentEntity temp : allMeps)
				{
					CfmMEP mep = (CfmMEP)temp;
					// Only the first MEP with this VID is checked. The loop returns on it whether
					// or not the CoS priority matches.
					if (mep.getMEPPrimaryVid().equals(vid))
					{
						CAid maAid = mep.getCFMMAParent().getAid();
						if (mep.getMEPCosPrio().equals(getMEPCosPrio()))
							return mep.isPortMep(maAid, port);
						else
							tempisPortMEP = mep.isPortMep(maAid, port);	
						return tempisPortMEP;
					}		
				}
			}
		}	
		return false;
	}
	
	/**
	 * Check if Port is MIP on current NE.
	 * 
	 * @param domain
	 * @param port
	 * @return True if port is MIP, else return false.
	 */
	public boolean isPortMIP(ICFMDomain domain, String port)
	{	
		// The domain argument is not used. The check runs against the selected MEP's own domain,
		// so cfmMEP must be non-null.
		return cfmMEP.getCFMMAParent().getDomainParent().isPortMip(port); 
	}
	
	/**
	 * Check if Port is MIP on current NE.
	 * 
	 * @param key
	 * @param domain
	 * @param vid
	 * @param port
	 * @return True if port is MIP, else return false.
	 */
	public boolean isPortMIP(String key, ICFMDomain domain, Integer vid, String port)
	{	
		boolean iSportMip = false;
		
		if (LogicalResource.getInstance().isKeyExist(key))
		{
			IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE();
			ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
			List<IAgentEntity> allMeps = cfmMepSet.getEntitiesAsList();
			
			for (IAgentEntity temp : allMeps)
			{
				CfmMEP mep = (CfmMEP)temp;
				// As in isPortMEP, the first MEP with the VID decides the result and the loop
				// ends.
				if (mep.getMEPPrimaryVid().equals(vid))
				{
					if (mep.getMEPCosPrio().equals(getMEPCosPrio()))
						return mep.getCFMMAParent().getDomainParent().isPortMip(port);
					else
						iSportMip = mep.getCFMMAParent().getDomainParent().isPortMip(port);
					return iSportMip;
				}		
			}
			
			// Reached only when no MEP uses this VID. The port then counts as a MIP if any domain
			// on the NE lists it.
			ICFMDomainsSet  domainSet = iMetalighNe.getICFMDomainSet();
			
			List<IAgentEntity> domainList = domainSet.getEntitiesAsList();
			for (int i = 0; i < domainList.size(); i++)
			{
				if (((ICFMDomain)domainList.get(i)).isPortMip(port))
					return true;
			}	
		}	
		return false;
	}
	
	/**
	 * Sets according to the user request a new MEP ID.
	 */
	public void  setCfmMEPId(Integer id)
	{
		mepId = id;
	}
	
	/**
	 * Sets according to the user request a new MEP lowest alarm.
	 */
	public void  setCfmMEPLowestAlarm(CCFMLowestAlarm value)
	{
		lowestAlarm = value;
	}
	
	/**
	 * Sets according to the user request a new MEP primary VID.
	 */
	public void  setCfmMEPPrimaryVID(Integer value)
	{
		primaryVid = value;
	}
	
	/**
	 * Sets according to the user request a new MEP CCI status.
	 */
	public void  setCfmMEPCCIState(BoolYN value)
	{
		cciState = value;
	}
	
	/**
	 * Sets according to the user request a new COS priority value.
	 */
	public void setCfmMEPCosPrio(Integer value)
	{
		cosPrio = value;
	}
	
	/**
	 * Sets according to the user request a new MEP direction.
	 */
	public void  setCfmMEPDirection (CCFMDirection value)
	{
		direction = value;
	}
	
	/**
	 * Sets according to the user request a new port.
	 */
	public void  setCfmMEPPort(String value)
	{
		port = value;
	}
	
	/**
	 * Sets according to the user request a new value for FD monitor.
	 */
	public void setCfmFDMonitor(BoolYN value)
	{
		fdMonitor = value;
	}
	
	/**
	 * Sets according to the user request a new value for FL monitor.
	 */
	public void setCfmFLMonitor(BoolYN value)
	{
		flMonitor = value;
	}
	
	/**
	 * Gets associated MEP AID per current selected MEP 
	 * 
	 * @return MEP AID per current selected MEP
	 */
	public CFMAid getCFMMepAid()
	{
		// Throws ClassCastException if the MEP's AID is not a CFMAid.
		return (CFMAid)cfmMEP.getAid();
	}
	/**
	 * Gets MEP lowest priority per current selected MEP. 
	 * 
	 * @return MEP lowest priority per current selected MEP. 
	 */
	public Integer getMEPLowestPrio()
	{
		return cfmMEP.getMEPLowestPrio();
	}
	
	/**
	 * Gets associated lowest alarm value per current selected MEP. 
	 * 
	 * @return associated lowest alarm value per current selected MEP. 
	 */
	public CCFMLowestAlarm getMEPLowestAlarm()
	{
		return (CCFMLowestAlarm)cfmMEP.getLowestAlarm();
	}
	
	/**
	 * Gets the CCI state per current selected MEP. 
	 * 
	 * @return CCI state per current selected MEP. 
	 */
	public BoolYN getMEPCCIState()
	{
		return cfmMEP.getMEPCCIState();
	}
	
	/**
	 * Gets associated CC interval value per current CFM MA of the parent of selected MEP. 
	 * 
	 * @return associated CC interval value per current CFM MA of the parent of selected MEP. 
	 */
	public Integer getMEPCCInterval()
	{
		// Reads the CC interval from the MA, not the MEP, so cfmMA must be set.
		return cfmMA.getMACCMInterval();
	}
	
	/**
	 * Gets associated COS priority value per current selected MEP. 
	 * 
	 * @return associated COS priority value per current selected MEP. 
	 */
	public Object getMEPCosPrio()
	{
		// This value is the CoS key compared by every VID-based lookup in this class.
		return cfmMEP.getMEPCosPrio();
	}

	/**
	 * Gets associated MEP direction(up/ down) per current selected MEP. 
	 * 
	 * @return associated MEP direction(up/ down) per current selected MEP. 
	 */
	public CCFMDirection getMEPDirection()
	{
		return (CCFMDirection)cfmMEP.getMEPDirection();
	}

	/**
	 * Gets associated MEP ID per current selected MEP. 
	 * 
	 * @return associated MEP ID per current selected MEP. 
	 */
	public Integer getMEPId()
	{
		return cfmMEP.getMEPId();
	}
	
	/**
	 * Gets associated AID per current selected MEP. 
	 * 
	 * @return associated AID per current selected MEP.
	 */
	public CAid getMEPAId()
	{
		return cfmMEP.getCfmMEPAid();
	}
	
	/**
	 * Gets associated FD monitor    per current selected MEP. 
	 * 
	 * @return associated FD monitor per current selected MEP. 
	 */
	public BoolYN getMEPFDMonitor()
	{
		// Assumes the selected MEP is a CfmMEP instance.
		return ((CfmMEP) cfmMEP).getFdMonitor();
	}
	
	/**
	 * Gets associated FL monitor per current selected MEP. 
	 * 
	 * @return associated FL monitor per current selected MEP. 
	 */
	public BoolYN getMEPFLMonitor()
	{
		return ((CfmMEP) cfmMEP).getFlMonitor();
	}
	
	/**
	 * Gets associated Port per current selected MEP. 
	 * 
	 * @return associated Port per current selected MEP. 
	 */
	public String getMEPPort()
	{
		return cfmMEP.getMEPPort();
	}
	
	/**
	 * Gets associated primary VID per current selected MEP. 
	 * 
	 * @return associated primary VID per current selected MEP. 
	 */
	public Integer getMEPPrimaryVID()
	{
		return cfmMEP.getMEPPrimaryVid();
	}
	
	/**
	 * Gets associated direction per the given AID of MEP.
	 * 
	 * @param neTid
	 * @param cfmMA
	 * @param vid
	 * @param aid
	 * @return associated direction per the given AID of MEP.
	 */
	public StringEnumeration getMEPDirection(String neTid, ICFMMA cfmMA, Integer vid, CAid aid)
	{
		// Same VID and CoS rule as the name lookup, returning the direction. Null when either
		// selection is missing or there is no match.
		if (cfmMA != null && cfmMEP != null)
		{
			if (LogicalResource.getInstance().isKeyExist(neTid))
			{
				IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(neTid).getMetaLightNE();
				ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
				List<IAgentEntity> allMeps = cfmMepSet.getEntitiesAsList();
				StringEnumeration tempMepDirection = null;			
				for (IAgentEntity temp : allMeps)
				{
					CfmMEP mep = (CfmMEP)temp;
					if (mep.getMEPPrimaryVid().equals(vid))
					{	
						if (mep.getMEPCosPrio().equals(getMEPCosPrio()))
							return mep.getMEPDirection();
						else
							tempMepDirection = mep.getMEPDirection();	
					}		
				}
				return tempMepDirection;
			}	
		}	
		return null;
	}
	
	/**
	 * Gets associated VLAN mode of the NE. 
	 */
	public  VlanMode getVlanMode(String neTid)
	{
		if (LogicalResource.getInstance().isKeyExist(neTid))
		{
			// Null signals an unknown TID, not a bridge with no mode.
			return GlobalResources.getNEByTID(neTid).getMetaLightNE().getIBridge().getVlanMode();	
		}
		return null;	
	}
	
	/**
	 * Delete the MEP from the selected ME.
	 */
	public void delete(IMetaLightNE newMetaLightNE) throws TL1ErrorException
	{
		((MetaLightNE)newMetaLightNE).getCFMMEPSet().deleteCfmMep((CFMAid)cfmMEP.getAid());
	}

	/**
	 * Check if the given Port is assigned as mirror destination port in NE.
	 * 
	 * @param ethAid
	 */
	public boolean isAssignedAsDstMirrorPort(CAid ethAid)
	{
		// The port must exist on the NE. It is then true only when its mirror status is MIRRORDST.
		if (getMetaLightNE().getEthernetPort((CEthAid)ethAid)!= null)
		{
			EthernetPort port = getMetaLightNE().getEthernetPort((CEthAid)ethAid);
			return EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid)port.getAid(), getMetaLightNE())== EthernetPortStatus.MIRRORDST; 
		}
		return false;	
	}
	
	/**
	 * Checks whether the MEP can be added to specific Domain or not.
	 * 
	 * @return true or false according to the given domain.
	 */
	public boolean canAddMEP()
	{
		// The decision is made by the domain set for the parent domain chosen in initFromView.
		return (getMetaLightNE().getCFMDomainSet().canAddMEP(getParentDomain()));
	}
	
	/**
	 * Checks whether the MEPs per Domain/ system are reach limit.
	 * 
	 * @return true if the limit is reached, otherwise false
	 */
	public boolean isMepReachLimit() 
	{
		// True when either the selected MA's MEP limit or the system-wide MEP limit is reached.
		// cfmMA must be non-null.
		return ((CfmMEPSet)getMetaLightNE().getICFMMEPSet()).isMepReachLimitPerMA(cfmMA.getAid()) || ((CFMDomainsSet)getMetaLightNE().getICFMDomainSet()).hasMepReachLimitSystem();
	}
	
	/**
	 * isPortMip
	 * 
	 * @param port
	 * @return true if port is mip in cfm domain else false
	 */
	@SuppressWarnings("deprecation")
	public boolean isPortMip(String port,Package packageAid)
	{
		// Without a parent domain, or with no MIP list, the port never counts as a MIP.
		ICFMDomain tempDomain = getParentDomain();
		if(tempDomain!=null)
		{
			String [] mipsPort = tempDomain.getCFMMipStringArray();
			if (mipsPort !=null)
			{
			// Null entries and a null port are skipped. Both strings are parsed with the same
			// package before the compare.
			for(int i=0;i<mipsPort.length;i++)
				if(mipsPort[i]!=null && port!=null)
					if(CAid.valueOf(packageAid, mipsPort[i])==CAid.valueOf(packageAid, port))
						return true;
			}
		}		
		return false;  		
	}
	
	/**
	 * check if MEP id is already exist.
	 */
	public boolean isMEPIdExist(Integer mepID)
	{   
		// Only MEPs under the selected MA are searched, so the same ID in another MA does not
		// count.
		ICFMMA tempMa =getCFMMAParent();
		if(tempMa!=null)
		{
			ICFMMep[] allMEPs =getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(tempMa.getAid());
			if(allMEPs!=null)
			for(int i=0;i<allMEPs.length;i++)
				if(allMEPs[i].getMEPId().equals(mepID))
					return true;
		}
		return false;   
	}
	
	/**
	 * check if MEP is with same values exist.
	 */
	@SuppressWarnings("deprecation")
	public boolean isMEPSameValuesExist(String port, Integer vid, StringEnumeration direction, StringEnumeration lowestAlarm, Integer cosPrio, BoolYN CCIState)
	{   
		// A duplicate needs all six fields to be equal within the selected MA. A stored null
		// direction, alarm, CoS or CCI never matches. vid must be non-null because it is unboxed.
		if(cfmMA!=null)
		{
			ICFMMep[] allMEPs =getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
			if(allMEPs!=null)
			for(int i=0;i<allMEPs.length;i++)
				if(allMEPs[i].getMEPPrimaryVid().intValue()==vid.intValue())
					if(allMEPs[i].getMEPCCIState() != null && allMEPs[i].getMEPCCIState().equals(CCIState))
						if(allMEPs[i].getMEPPort().equals(port))
							if(allMEPs[i].getMEPDirection() != null && allMEPs[i].getMEPDirection().equals(direction))
								if(allMEPs[i].getLowestAlarm() !=null && allMEPs[i].getLowestAlarm().equals(lowestAlarm))
									if(allMEPs[i].getMEPCosPrio() != null && allMEPs[i].getMEPCosPrio().equals(cosPrio))
									{
										return true; 
									}	
		}
		return false;   
	}
	
	/**
	 * check if 64 MAs with 1 sec CCM already exist. 
	 */
	@SuppressWarnings("deprecation")
	public boolean isExist64MAsAs1SecCCM()
	{   
		return getMetaLightNE().getCfmMASet().isExist64MAsAs1SecCCM();
	}
	
	/*
	 * Get Free MEP Aid of the Selected MA.
	 */	
	public CAid getFreeCFMMepAid()
	{
		// The MEP AID reuses the MA's first three indexes and appends the MEP index, from 1 up to
		// the NE's per-MA maximum. For example, with indexes 1 and 2 in use the result uses index
		// 3.
		CFMAid maAid = (CFMAid)cfmMA.getAid();
		int maIdx[]= maAid.getIndexes();
		for (int mepIndex= 1; mepIndex <= getMetaLightNE().getMaxCFMMepPerMA(); mepIndex++)
		{
			CFMAid cfmMep = new CFMAid(AIDType.CFM_MEP, maIdx[0], maIdx[1], maIdx[2], mepIndex);
			cfmMep.setPrefix(AIDPrefix.CFM_MEP);
			// A slot is free when no MEP entity exists under that AID. Null is returned when every
			// index up to the maximum is taken.
			if(getCfmMep(cfmMep) == null)
			{
				return cfmMep;
			}
		}
		return null;
	}

	/*
	 * Get all free MEP Aids of the Selected MA.
	 */	
    @SuppressWarnings("unchecked")
	public List<CAid> getAllFreeCFMMepAid()
	{
    	// Same scan as getFreeCFMMepAid, but it collects every free AID in ascending index order.
    	// When the MA is full the list is empty, not null.
    	List<CAid> allFreeMepAid = new ArrayList();
        CFMAid maAid = (CFMAid)cfmMA.getAid();
		int maIdx[]= maAid.getIndexes();
		for (int j= 1; j <= getMetaLightNE().getMaxCFMMepPerMA(); j++)
		{
			CFMAid cfmMep = new CFMAid(AIDType.CFM_MEP, maIdx[0], maIdx[1], maIdx[2], j);
			cfmMep.setPrefix(AIDPrefix.CFM_MEP);
			if(getCfmMep(cfmMep) == null)
			{
				allFreeMepAid.add(cfmMep);
			}
		}
    	return allFreeMepAid;
	}
    
    /*
	 * Get relative CFM MEP of Selected MA
	 * @param cfmMepAid
	 */
    @SuppressWarnings("deprecation")
	public ICFMMep getCfmMep(CAid cfmMepAid)
    {
    	// Looks up the NE set used for add and edit, so getMetaLightNE() must already refer to the
    	// target NE.
    	return (ICFMMep)getMetaLightNE().getCFMMEPSet().getEntity(cfmMepAid);
    }
	
	@SuppressWarnings("deprecation")
	public boolean isY1731()
	{
		return getMetaLightNE().isY1731();
	}
}
