/*
 * Backs the CFM domain list screen, which works in one of two modes: plain CFM domains or Y.1731
 * MAs. The isY1731 flag is read from the NE in initAgents and then updated from SystemParams
 * change events. That flag chooses the entity set shown in the table, the button texts and action
 * strings, the entry limit, the TL1 delete commands and which agents are returned for removal.
 * initEntities copies the chosen set into an array, and refresh, doAgentChanged and initAgents
 * push that array into the EntityTableData. The tree label, however, follows the product's Y1731
 * support, and isParentOf follows the NE's own mode.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CFMDomainsSet;
import com.talnoTec.metalight.CfmMA;
import com.talnoTec.metalight.CfmMASet;
import com.talnoTec.metalight.CfmMEPSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.view.dialog.CFMDomainDialogContent;
import com.talnoTec.pcgui.view.dialog.MEGDialogContent;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public class CFMDomainListModel extends ConfigScreenModel
{
  public static final String CFM_AID_PROPERTY = "CFMDomainAID";
  public static final String CFM_DOMAIN_LEVEL_NAME = "CFMDomainLevel";
  public static final String CFM_DOMAIN_NAME_TYPE = "CFMDomainNameType";
  public static final String CFM_DOMAIN_NAME = "CFMDomainName";
  public static final String CFM_DOMAIN_MIP = "CFMMipListArray";

  public static final String CFM_MA_AID_PROPERTY = "CfmMAAid";
  public static final String CFM_MA_NAME = "StrMAName";
  public static final String MEG_VLANS = "MAVlans";
  public static final String  MEG_CCI = "MACCMInterval";
  public static final String  MEG_CCM_SEQNUM = "MACCMSeqNum";
  public static final String MEG_CCM_INTERVAL = "MACCMInterval";
  
  public static final String MEG_DOMAIN_NAME = "MEGDomainName";
  public static final String MEG_FLCOUNT = "MAFlCount";
  
  private IAgentEntity[] entities;
  private EntityTableData tableData;
  /**
   * Cached mode flag. Most methods here read this value instead of asking the NE each time.
   */
  private boolean isY1731 = false;

  /**
   * Initializes the <code>ScreenModel</code> with a
   * <code>MetaLightNE</code>, and a <code>NetworkElement</code>.
   */
  public CFMDomainListModel(IMetaLightNE metalightNe, IVersionNetworkElement newVersionNetworkElement)
  {
    super(ConfigViewTypeSpecifier.CFM_DOMAIN_LIST, metalightNe, newVersionNetworkElement);
    // The initial label format is chosen by product support, not by the current mode.
    if(metalightNe.getIProductSupport().isSupported(SupportItem.Y1731))
    {
    	treeLabelFormat =  new MessageFormat(GlobalResources.getLocalString("CFMDomainListView.Y1731.TreeLabelFormat"));
    }else{
    	treeLabelFormat =  new MessageFormat(GlobalResources.getLocalString("CFMDomainListView.TreeLabelFormat"));
    }
  }
  

  @Override
  public boolean isParentOf(ConfigScreenModel model)
  {
	// The child model type is decided by the NE's current mode, not by the cached flag.
	if(getMetaLightNE().isY1731()){
		return model instanceof CFMMaModel; 
	}
    return model instanceof CFMDomainModel;
  }

  
  @Override
  public String toString()
  {
    // An empty label is returned when either the format or the arguments are missing, so format is
    // never called with null.
    if(this.getTreeLabelFormat() == null || getTreeLabelArgs() == null) return "";
    return this.getTreeLabelFormat().format(this.getTreeLabelArgs());
  }

  @Override
  public MessageFormat getTreeLabelFormat()
  {
	  // A new MessageFormat is built on each call. On a product that supports Y1731, the Y1731
	  // label is used even while the flag is false.
	  if(getIProductSupport().isSupported(SupportItem.Y1731))
	    {
	    	return  new MessageFormat(GlobalResources.getLocalString("CFMDomainListView" +
	        ".Y1731.TreeLabelFormat"));
	    }else{
	    	return  new MessageFormat(GlobalResources.getLocalString("CFMDomainListView.TreeLabelFormat"));
	    }
  }

  private void initEntities()
  {
    // With no NE, entities and tableData keep whatever values they had before.
    if (metaLightNE != null){
        if(isY1731()){
        	  Object[] maObj = metaLightNE.getICFMMASet().getEntities();
              entities = new IAgentEntity[maObj.length];
              for(int i = 0; i < maObj.length; ++i){
                entities[i] = (IAgentEntity) maObj[i];
              }
              // An empty MA set leaves entities null and replaces tableData with a new empty
              // instance.
              if(maObj.length == 0)
              {
                tableData = new EntityTableData();
                entities = null;
              }
  		}else{
        
        Object[] domainsObj = metaLightNE.getICFMDomainSet().getEntities();
        entities = new IAgentEntity[domainsObj.length];
        for (int i = 0; i < domainsObj.length; ++i)
        {
          entities[i] = (IAgentEntity) domainsObj[i];
        }
        // The same rule applies to domains: an empty set gives null entities and a fresh empty
        // table.
        if (domainsObj.length == 0)
        {
          tableData = new EntityTableData();
          entities = null;
        }
     }
	  
    }
  }

  @Override
  public void destroy()
  {
    super.destroy();
  }

  @Override
  protected void recalculateSelfStatus()
  {
    setSelfStatus(AgentEntityStatus.Unchanging);   
  }

  @Override
  public void doRefreshFromNE()
  {
    try
    {
      super.doRefreshFromNE();     
      refresh();
    } catch (Exception e)
    {
     e.printStackTrace();
    }
  }

  public void refresh()
  {
	 if(isY1731()){
		 /* 
		 * generate MEG refresh list from the existing MegModels in the tree
		 */
		 	ArrayList<IAgentEntity> megsArray = new ArrayList<IAgentEntity>();
		 	// Both child types are handled in either mode. A child whose entity is gone is
		 	// removed, and i steps back because removal shifts the next child into the same index.
		 	// For example, removing child 2 of 4 makes the old child 3 the new child 2.
		 	for(int i=0; i < this.getChildCount(); i++)
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)this.getChildAt(i);
				if(node instanceof CFMMaModel){
					if(((CFMMaModel)node).getCFMMA() == null)
		          	{
						this.getTreeModel().removeModel((CFMMaModel)node);
						i--;
		          	}else{
						megsArray.add(((CFMMaModel)node).getCFMMA());
			        }
		          
				}else if(node instanceof CFMDomainModel){
					if(((CFMDomainModel)node).getCFMDomain() == null)
		          	{
		          			this.getTreeModel().removeModel((CFMDomainModel)node);
		          			i--;
		          	}else{
			        	megsArray.add(((CFMDomainModel)node).getCFMDomain());
			        }
				}
			}
		
		 	// The surviving entities are handed to the MA set, which refreshes the tree from them.
		 	metaLightNE.getICFMMASet().refreshTree(megsArray, null);
	 }else{
		  /* 
		   * generate Domain refresh list from the existing domain models in the tree
		   */
		    ArrayList<IAgentEntity> arraysDomain = new ArrayList<IAgentEntity>();
		 	// Same pruning as above, but the survivors are handed to the domain set instead.
		 	for(int i=0; i < this.getChildCount(); i++)
		 	{
		 		DefaultMutableTreeNode node = (DefaultMutableTreeNode)this.getChildAt(i);
	          
		 		if(node instanceof CFMDomainModel){
		 			if(((CFMDomainModel)node).getCFMDomain() == null)
		          	{
		          			this.getTreeModel().removeModel((CFMDomainModel)node);
		          			i--;
		          	}else{
		          		arraysDomain.add(((CFMDomainModel)node).getCFMDomain());
		        	}
		 		}else if(node instanceof CFMMaModel){
		 			if(((CFMMaModel)node).getCFMMA() == null)
		          	{
		          			this.getTreeModel().removeModel((CFMMaModel)node);
		          			i--;
		          	}else{
			        	arraysDomain.add(((CFMMaModel)node).getCFMMA());
			        }
		        }
		 	}
		 	metaLightNE.getICFMDomainSet().refreshTree(arraysDomain, null);
      }
	  
	 	
	  // Entities are re-read after the tree refresh. tableData must be non-null here, so refresh
	  // needs initAgents to have run and clearAgents not to have run since.
	  initEntities();
	  tableData.setEntities(entities);
  }

  /** Returns the table data. */
  public EntityTableData getTableData()
  {
    return tableData;
  }

  @Override
  protected void doAgentChanged(AgentChangeEvent evt)
  {
	  if(evt.getSource() instanceof SystemParams)
	  {
		  // A mode value other than Y1731, including null, clears the flag, because equals is
		  // called on the constant.
		  EthOAM ethOam = (EthOAM) ((SystemParams) evt.getSource()).getCFMY1731OamStandard();
		  if (EthOAM.Y1731.equals(ethOam))
	      {
			  isY1731 = true;
	      }else{
	    	  isY1731 = false;
	      }
	  }
	  // In Y1731 mode, only MA set, MA or domain set events rebuild the entities. In plain mode,
	  // every event rebuilds them.
	  if(isY1731){
			if(evt.getSource() instanceof CfmMASet || evt.getSource() instanceof CfmMA ){
				initEntities();  
			}else if (evt.getSource() instanceof CFMDomainsSet){
				initEntities();  
			}
	}else{
		initEntities();
	}
	  
    if(tableData != null)
    {
       tableData.setEntities(entities);
    }
    // The superclass sees the event only after the table already holds the new entities.
    super.doAgentChanged(evt);
  }

  public void setPair(MetaLightPair pair)
  {
    if(pair != null)
      setMetaLightNE((MetaLightNE)pair.getAttached());
    else
      setMetaLightNE(null);
    // Whether the pair is null or not, status recalculates to Unchanging.
    recalculateSelfStatus();
  }

  public boolean isDomainsReachLimitAllNE()
  {
    // The count is compared with getMaxDomains. For example, with a maximum of 8 and 8 entries it
    // returns true. In Y1731 mode the MA count is compared with the MEG maximum instead.
    int domainCount = ((CFMDomainsSet)this.getMetaLightNE().getICFMDomainSet()).getAllCfmDomainCount();
    if(!isY1731())
    {
      if(domainCount >= this.getMaxDomains())
      {
        return true; 
      }
    }else
    {
        int masCount = ((CfmMASet)this.getMetaLightNE().getICFMMASet()).getAllCfmMACount();
        if(masCount >= this.getMaxDomains())
        {
          return true; 
        }
    }
    return false;
  }

  public int getMaxDomains()
  {
	  if(!isY1731()){
		    return ((MetaLightNE)this.getMetaLightNE()).getMaxCFMDomain();
	  }else{
		    return ((MetaLightNE)this.getMetaLightNE()).getMaxCFMMEG();
	  }
  }

  @Override
  public void clearAgents()
  {
    removeAllAgents();
    if(tableData != null)
      tableData.setEntities(null);
    tableData = null;
  }


  /**
   * The flag is set before initEntities runs, because initEntities picks its entity set by that
   * flag.
   */
  @Override
  public void initAgents()
  {
	  isY1731 = getMetaLightNE().isY1731();
	  tableData = new EntityTableData();
	  initEntities();
    tableData.setEntities(entities);
	
	  // SystemParams is registered so that mode changes arrive through doAgentChanged.
	  addAgent(getMetaLightNE().getISystemParams());
      addAgent(getMetaLightNE().getICFMDomainSet());
      addAgent(getMetaLightNE().getICFMMASet());
      addAgent(getMetaLightNE().getICFMMEPSet());
  }
  
  public String getStringNewButton(){
	  if(this.isY1731()){
		  return GlobalResources.getLocalString("CFMDomainListView.MEG.ButtonNew");
	  }
	  return GlobalResources.getLocalString("CFMDomainListView.ButtonNew");
  }
  
  public String getStringRemoveButton()
  {
	  if(this.isY1731()){
		  return GlobalResources.getLocalString("CFMDomainListView.MEG.ButtonDelete");
	  }
	  return GlobalResources.getLocalString("CFMDomainListView.ButtonDelete");
  }
	
  public String getNewButtonActionCommand()
  {
	  if(isY1731()){
		  // Returns an action string: the add dialog while under the limit, otherwise an error
		  // message key.
		  return !isDomainsReachLimitAllNE() ?
          "invokedialog:com.talnoTec.pcgui.view.dialog.MEGDialogContent:ADD" : 
            "showerror:CFMDomainListView.MEG.ErrorMSG.TooManyEntries";
	  } 
	  return !isDomainsReachLimitAllNE() ? 
              "invokedialog:com.talnoTec.pcgui.view.dialog.CFMDomainDialogContent:ADD" : 
                  "showerror:CFMDomainListView.ErrorMSG.TooManyEntries"; 
  }

public String[] getDeleteTl1Command()
  {
	  if(isY1731()){
		// In Y1731 mode two commands are returned, the MA delete followed by the CFM delete.
		return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.DLT,CommandModifier.CFMMA),
				Tl1CommandBuilder.getCommand(CommandVerb.DLT,CommandModifier.CFM)};
	  }
    return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.DLT,CommandModifier.CFM)};
  }
  
  public String[] getTl1ActionCommand()
  {
	  if(isY1731()){
		  // The TL1 command comes from the dialog class that matches the mode.
		  return MEGDialogContent.getTl1Command();
	  }
    return CFMDomainDialogContent.getTl1Command();
  }

  public EthOAM getEthOam() {
	  return (EthOAM) metaLightNE.getISystemParams().getCFMY1731OamStandard();
  }

  public boolean isY1731() {
	  return isY1731;
  }

  public void setY1731(boolean isY1731) {
	  this.isY1731 = isY1731;
  }
  
  /**
   * Counts the MAs assigned to the selected MA's parent domain. isLastMaOnDomain treats a count of
   * 1 as the selected MA being the only one.
   */
  public int getMAsPerDomainCount(ICFMMA selectedMA)
  {
	  
	  ICFMDomain domain = selectedMA.getDomainParent(); 
	  return ((CfmMASet)this.getMetaLightNE().getICFMMASet()).getCFMMaCountAssignedToDomain(domain.getAid());
  }
  
  public void deleteCFMMA(CAid selectedMAAid) throws TL1ErrorException{
       this.getMetaLightNE().getICFMMASet().deleteCfmMA(selectedMAAid,true);
  }
  
  public void deleteCFMDomain(ICFMMA selectedMA) throws TL1ErrorException{
	  // The domain deleted is the parent of the given MA, not the MA itself.
	  this.getMetaLightNE().getICFMDomainSet().deleteCFMDomain(selectedMA.getDomainParent());
  }
  
  public boolean isLastMaOnDomain(ICFMMA selectedMA) 
  {
	  return getMAsPerDomainCount(selectedMA)==1;
  }
  
  @Override
  public void destroyAllChildren()
  {
    this.removeAllChildren();
  }

  @Override
  public List<IAgentEntity> getAgentsToRemove()
  {
    ArrayList<IAgentEntity> entities = new ArrayList<IAgentEntity>();
    // In plain mode both the MA set and the MEP set are returned. In Y1731 mode only the MEP set
    // is returned.
    if(!isY1731)
      entities.add(this.getMetaLightNE().getICFMMASet());
    entities.add(this.getMetaLightNE().getICFMMEPSet());
    return entities;
  }
  
  public String getMepAssignedToPort(CFMAid aid)
  {
    // Outside Y1731 mode no lookup is made and null is returned.
    if(isY1731)
    {
     return ((CfmMEPSet)this.getMetaLightNE().getICFMMEPSet()).getMepsThatAssignedToPort(aid); 
    }
   
    return null;
  }
  
}
