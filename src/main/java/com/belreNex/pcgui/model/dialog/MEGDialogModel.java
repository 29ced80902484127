package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.belreNex.metalight.CFMDomain;
import com.belreNex.metalight.CfmMASet;
import com.belreNex.mlenum.CCMInterval;
import com.belreNex.mlenum.FlCount;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CFMDomainListView;
import com.belreNex.pcgui.view.config.CFMDomainView;
import com.belreNex.pcgui.view.config.CFMMaView;

import java.util.List;

public class MEGDialogModel extends DialogModel 
{	
	protected ICFMDomain      cfmDomain;	
	protected ICFMMA           cfmMA;
	private CAid             cfmAID;
	private CAid             maAID; 
	private Integer    domainLevel;
	private String 	 domainNameType;
	private String 	 domainName="";
	private String       cfmMipList;
	private String		  vlanList;
	private String		strMaName;
	private BoolYN       ccmSeqNum;
	private String 		  maType; 
	private FlCount    flCount;
	
 	
	
	@Override
	public void initFromView(ConfigView view) {
		String[] arg = super.getArgs();
		// The first dialog argument picks the mode, case-insensitively; with no argument, or one
		// other than EDIT or ADD, the edit flag keeps its earlier value.
		if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT"))
			super.setIsEdit(true);
		else if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("ADD"))
			super.setIsEdit(false);
		// In add mode cfmMA and cfmDomain are left as they were, so the getters that use cfmMA
		// without a null check must not be called then.
		if(isEdit()) {
			if(view instanceof CFMDomainListView){
				if(((CFMDomainListView) view).getSelectedCFMMA() != null) {
					cfmMA = ((CFMDomainListView) view).getSelectedCFMMA();
					cfmDomain = cfmMA.getDomainParent();
				}			
			}
			else if (view instanceof CFMDomainView) {
				if(((CFMDomainView) view).getSelectedCFMDomain() != null)
					cfmDomain = ((CFMDomainView) view).getSelectedCFMDomain();
				if(((CFMDomainView) view).getSelectedCfmMA() != null)
					cfmMA = ((CFMDomainView) view).getSelectedCfmMA();
			}
			else if(view instanceof CFMMaView) {
				if (((CFMMaView)view).getTreeNodeCFMMa()!=null)
					cfmMA = ((CFMMaView)view).getTreeNodeCFMMa();
				if (((CFMMaView)view).getTreeNodeCFMMa()!=null)
						cfmDomain=((CFMMaView)view).getTreeNodeCFMMa().getDomainParent();
			}
			
		}
		// The superclass is initialised after the selection is taken from the view.
		super.initFromView(view);
	}
	public boolean createDomain(){
		 return	ne.getICFMDomainSet().addEditCFMDomain(cfmAID,domainNameType,domainName,domainLevel,cfmMipList);
		 
	 }
	
	@Override
	public boolean performEdit() 
	{
		if(isEdit())
		{
			// In edit mode only the VLAN list changes; the AID and name come from the selected MA,
			// and the type, sequence flag and FlCount are passed as null.
			ICFMMA ma = cfmMA;
			((CfmMASet) getMetaLightNE().getICFMMASet()).addEditCfmMA(ma.getCfmMAAid(),null,ma.getStrMAName(),vlanList,null,null,null);
		}
		else
		{
			((CfmMASet) getMetaLightNE().getICFMMASet()).addEditCfmMA(maAID,null,strMaName,vlanList,maType,ccmSeqNum,flCount);			
		}	
		// Always reports success; the result of addEditCfmMA is not checked.
		return true;
	}

	@Override
	public Object[] getTitleParams() 
	{
		return new Object[] {getMetaLightNE().getISystemParams().getNodeConfig(),"" };
	}
	
	@Override
	public void setIsEdit(boolean isEdit)
	{
		super.setIsEdit(isEdit);
		// The edit flag is copied to the selected MA when there is one; setting the mode before an
		// MA is chosen does not reach the MA chosen later.
		if (cfmMA != null)
			this.cfmMA.setEdit(isEdit);
		
	}
	
	public ICFMMA getCFMMA() 
	{
		return this.cfmMA;	
	}
	
	/**
	 * Compares names exactly and case-sensitively against every MA on the element, in all domains;
	 * a null name always gives false.
	 */
	public boolean  isMaNameExist(String name) {
		if (name !=null) {
		IAgentEntity[] allMAs=getMetaLightNE().getCfmMASet().getEntities();
		for(IAgentEntity ma :allMAs) {
			// Every entity in the MA set is assumed to be an ICFMMA, or the cast throws.
			if (name.equals(((ICFMMA)ma).getStrMAName())) 
					return true;
			}
		}
		return false;
	}
	
	public ICFMDomain getCFMDomain() 
	{
		return cfmDomain;
	}
	
	 /**
	  * The domain AID is built from the first two indexes of the given AID, so the argument must
	  * have at least two.
	  */
	 public CFMAid getDomainAId(CAid maAid)
	 {
		  int [] domainIndex = maAid.getIndexes();
		  CFMAid domainAid= new CFMAid(AIDType.CFM_DOMAIN,domainIndex[0],domainIndex[1]);
		 domainAid.setPrefix(AIDPrefix.CFM_DOMAIN);
		  return domainAid;
	 }
	 
	 public CFMAid getMaAId(CAid aid)
	 {
		 int [] domainIndex = aid.getIndexes();
		 // The MA AID takes the first two indexes of the given AID and fixes the third at 1.
		 CFMAid domainAid= new CFMAid(AIDType.CFM_MA,domainIndex[0],domainIndex[1],1);
		 domainAid.setPrefix(AIDPrefix.CFM_MA);
		  return domainAid;  
	 }

 
    /**
     * If the domain from the AID exists, the given AID itself is returned; otherwise the first
     * domain with the given level wins, and when none matches the given AID is returned, cast to
     * CFMAid.
     */
    public CFMAid getValidDomainAId(CAid aid,int level)
	 {
		 CFMAid domainAid  = getDomainAId(aid);
		 ICFMDomain cfmDomain = (ICFMDomain) getMetaLightNE() .getCFMDomainSet().getEntity(domainAid);
		 //        If the entered domain does not exist, return the AID of the domain with the given level.
		 if (cfmDomain == null)
		    {
			 
			 IAgentEntity[] cfmDomains = getMetaLightNE().getCFMDomainSet() .getEntities();
			     for(IAgentEntity domain:cfmDomains)
			      if (((CFMDomain)domain).getCFMDomainLevel()==level)
				     return ((CFMDomain)domain).getCFMDomainAID();
			     
		    }
		 
		 return (CFMAid) aid;
	 }
    
    
    /**
     * Returns the level of the existing domain when it differs from the given one, else the given
     * level unchanged.
     */
    public int getDomainLevelForAId(CAid aid,int level)
	 {
		 CFMAid domainAid  = getDomainAId(aid);
		 ICFMDomain cfmDomain = (ICFMDomain) getMetaLightNE() .getCFMDomainSet().getEntity(domainAid);
		 //        If the entered domain exists with another level, return the level of that domain.
		 if (cfmDomain != null)
		         if (((CFMDomain)cfmDomain).getCFMDomainLevel()!=level)
				  return (int) ((CFMDomain)cfmDomain).getCFMDomainLevel();
		    
		    return  level;
	 }
    public CFMAid getFreeCFMMaAid(CAid domainAid)
	 {
		 return  getMetaLightNE() .getCfmMASet().getFreeCFMMaAid(domainAid);
	 }
    
    
 
	/*************************************************************************
	 * Set the CFMDomain AID
	 * 
	 * @param cfmAid
	 *            the CFM-AID
	 */

	public void setCfmAId( CAid cfmAid) 
	{ 
		this.cfmAID = cfmAid; 
	}
	
	/*************************************************************************
	 * Set the CFMDomain Level
	 * 
	 * @param level
	 *        the CFM-Domain-Level as integer
	 */

	public void setCfmDomainLevel(Integer level) 
	{ 
		this.domainLevel = level; 
	}
	
	/*************************************************************************
	 * Set the CFMDomain Name Type
	 * 
	 * @param type
	 *            the name type as alpha num string
	 */

	public void setCFMDomainNameType(String type) 
	{ 
		this.domainNameType = type; 
	}
	/*************************************************************************
	 * Set the CFMDomain Name 
	 * 
	 * @param name
	 *            the CFM-Domain as alpha num string
	 */

	public void setCFMDomainName(String name) 
	{ 
		this.domainName = name; 
	}
	/*************************************************************************
	 * Set the MIP List
	 * 
	 * @param list
	 *        the MIP list as alpha num string
	 */

	public void setCFMDomainMipList(String list) 
	{ 
		cfmMipList = list; 
	}
	/*************************************************************************
	 * Set the Vlans List
	 * 
	 * @param list
	 *       as alpha num string
	 */

	public void setCfmMAVlans(String list) 
	{ 
	   vlanList = list; 
	}
	/*************************************************************************
	 * Set the CFMMA AID
	 * 
	 * @param  name
	 *           the CFMMA-AID
	 */

	public void setCfmMAAID( CAid name) 
	{ 
		 maAID= name; 
	}
	/*************************************************************************
	 * Set the CFMMA  Name
	 * 
	 * @param  name
	 *           the  MA name as alpha num string
	 */

	public void setStrCfmMAName(String name) 
	{ 
		this.strMaName= name; 
	}
	/*************************************************************************
	 * Set the CFM MA Type
	 * 
	 * @param  type
	 *            the MA type as alpha num string
	 */

	public void setCfmMAType( String type) 
	{ 
		maType=type; 
	}
	/*************************************************************************
	 * Set the CFMMA CCM sequence number flag
	 * 
	 * @param  seqnum
	 *           the MA CCM sequence number flag as BoolYN
	 */

	public void setCfmMACCMSeqNum( BoolYN seqnum) 
	{ 
	 ccmSeqNum=seqnum;	
	}
  /*************************************************************************
   * Set the CFMMA CCMInterval
   *
   * @param  interval
   *           the MA CCMInterval  as CCMInterval
   */

  public void setCfmMACCMInterval( CCMInterval interval) 
  { 
    // A null interval, or no selected MA, is ignored without notice.
    if( cfmMA != null && interval != null )
    {
      cfmMA.setTl1CfmMACCMInterval(new Integer(interval.getTl1value()) );
    }    
  }

  
	/*************************************************************************
	 * Set the MA FlCount
	 * 
	 * @param flCnt
	 *            the MA FlCount
	 */
	public void setCfmMAFlCount(FlCount flCnt) {
		this.flCount = flCnt;
	}
	/*************************************************************************
	 * Get the CFM Ma Aid
	 * 
	 * @return The CFM-AID of the MA
	 * 
	 */
	 public CFMAid getCFMMaAid(){ return (CFMAid) cfmMA.getAid();}
	/*************************************************************************
	 * Get the CCMInterval
	 * 
	 * @return The MA cfm CCMInterval
	 * 
	 */
	public Integer getCfmMaCCMInterval() {return cfmMA.getMACCMInterval(); 	}
	
	/*************************************************************************
	 * Get the CFM MA Name
	 * 
	 * @return The  MA Name
	 * 
	 */
	public String getCfmMAName() {	return  cfmMA.getStrMAName();	}
	/*************************************************************************
	 * Get the CFM MA associated Vlans
	 * 
	 * @return The  Vlans of the MA
	 * 
	 */
	
	public String  getCfmMaAssocaiteVlans() {
		
		return cfmMA.getMAVlans();  
	}
	
	public Integer [] getCFMMaVlansListArray() {
		
		
				if(cfmMA!=null)
						 return	cfmMA.getCFMMaVlansListArray();  
			return null;  
		}
		
	public Integer  [] getAssociatedVlan() {
		
			if(cfmMA!=null)
					 return	cfmMA.getAssociatedVlan();  
			return null;  
		}
	/*************************************************************************
	 * Get the CFM MA Type
	 * 
	 * @return The  MA Type, or null if no MA is selected
	 * 
	 */
		public String  getCfmMAType() {
			
			if (cfmMA != null)
				return cfmMA.getMAType();  
			return null;  
		}
		
		
		/*************************************************************************
		 * Test whether a CFM MA exists on the domain.
		 * 
		 * @param nametype
		 *            the name Type
		 * @param name
		 *            the MA name
		 */
		public boolean isCFMMAExistOnDomain(String nametype, String name) {
			
			 // An empty name type is treated as PVID, and then the name must parse as an integer
			 // or NumberFormatException is thrown.
			 if (("".equals(nametype)) ||("PVID".equals(nametype))) {
						return  getMetaLightNE().getCFMDomainSet().isCFMMAExistOnDomain(cfmDomain,new Integer(name));
			 }
			  else if (("String".equals(nametype)) ||("ICCMEGID ".equals(nametype))) {
						return  getMetaLightNE().getCFMDomainSet().isCFMMAExistOnDomain(cfmDomain,name);
			  }
			return false;
		}
		
	 public CAid isDomainExist(Integer domainLevel,String domainName) {
		 return  getMetaLightNE().getCFMDomainSet().isDomainExist(domainLevel,domainName);
		
	 }

	 @Deprecated
	 public List<CAid> getAllFreeMEGAid()
	    {
		    return getMetaLightNE().getCfmMASet().getAllFreeMEGAid();
	      
	    }
	  
	 /**
	  * Uses a free MA AID under the domain of this level, or a free MEG AID when no domain has
	  * that level.
	  */
	 public CAid getFreeMEGAid(int level)
	    {
		  CFMDomain domain=	getCfmDomainByLevel(level);
		  
		  if(domain!=null)
	    	return getMetaLightNE().getCfmMASet().getFreeCFMMaAid(domain);
		  else // Domain not exist
			  return getMetaLightNE().getCfmMASet().getFreeCFMMegAid();
	    		
	    		
	    }
	 public CAid getFreeCFMDomainAid() {
		return  getMetaLightNE().getCFMDomainSet().getFreeCFMDomainAid();
	 }
	 /**
	  * Returns the first domain with the given level, or null; every entity is cast to CFMDomain.
	  */
	 public 	CFMDomain getCfmDomainByLevel(int level) {
		    IAgentEntity[] cfmDomains = getMetaLightNE().getCFMDomainSet() .getEntities();
		      for(IAgentEntity domain:cfmDomains)
		    	  if (((CFMDomain)domain).getCFMDomainLevel()==level)
		    		  return (CFMDomain) domain;
		      return null;
	  	    
		    
	    }
	 public boolean haveNameOnDomain(int level) {
		  CFMDomain domain=	 getCfmDomainByLevel(level);
		  if (domain != null) {
			  // A domain with a null or empty name counts as having no name.
			  return (domain.getCFMDomainName()!=null && !"".equals(domain.getCFMDomainName()));
		  }
		return false;
		  
	}
	/**
	 * True if any MEP of the selected MA has this primary VLAN; selectedVlan and each MEP primary
	 * VID must be non-null, or the unboxing throws.
	 */
	public boolean isVlanUsedInMEP(Integer selectedVlan) {
			ICFMMA tempMa=getCFMMA();
			if (tempMa!=null) {
				ICFMMep[] meps=getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(tempMa.getAid());
				
				if (meps!=null) {
					for(int z=0;z<meps.length;z++) {
						if (meps[z].getMEPPrimaryVid().intValue()==selectedVlan.intValue())
							return true;
						
					}
	
				}
			}
			
				
			
			return false;
		}
  	
}
