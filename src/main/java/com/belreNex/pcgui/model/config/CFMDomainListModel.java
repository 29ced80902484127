/*
 * Models the CFM list screen, which shows either CFM domains or, in Y.1731 mode, maintenance
 * associations (MAs), depending on the isY1731 flag. initAgents sets the flag from the node, fills
 * tableData from the matching set through initEntities, and registers system params and the
 * domain, MA and MEP sets as agents. doAgentChanged then recomputes the flag from the SystemParams
 * OAM standard and reloads the entities. refresh removes child tree models whose entity is gone,
 * hands the remaining entities to the set's refreshTree, and reloads. The flag also picks button
 * labels, action commands, TL1 delete commands and the entry limit.
 */
package com.belreNex.pcgui.model.config;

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
import com.belreNex.metalight.CFMDomainsSet;
import com.belreNex.metalight.CfmMA;
import com.belreNex.metalight.CfmMASet;
import com.belreNex.metalight.CfmMEPSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.metalight.SystemParams;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.view.dialog.CFMDomainDialogContent;
import com.belreNex.pcgui.view.dialog.MEGDialogContent;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A data model for the CFM Domain List configuration screen.<br>
 */
public class CFMDomainListModel extends ConfigScreenModel {
	
	public final static String CFM_AID_PROPERTY = "CFMDomainAID";
	public final static String CFM_DOMAIN_LEVEL_NAME = "CFMDomainLevel";
	public final static String CFM_DOMAIN_NAME_TYPE = "CFMDomainNameType";
	public final static String CFM_DOMAIN_NAME = "CFMDomainName";
	public final static String CFM_DOMAIN_MIP = "CFMMipListArray";
	
	public final static String CFM_MA_AID_PROPERTY = "CfmMAAid";
	public final static String CFM_MA_NAME = "StrMAName";
	public final static String MEG_VLANS = "MAVlans";
	public final static String MEG_CCI = "MACCMInterval";
	public final static String MEG_CCM_SEQNUM = "MACCMSeqNum";
	public final static String MEG_DOMAIN_NAME = "MEGDomainName";
	public final static String MEG_FLCOUNT = "MAFlCount";

	private IAgentEntity[] entities;
	
	private EntityTableData tableData;
	
	/**
	 * Mode flag: true shows MAs, false shows domains; set in initAgents from the node and in
	 * doAgentChanged from the OAM standard.
	 */
	private boolean isY1731 = false;
	
	public CFMDomainListModel(IMetaLightNE metalightNe, IVersionNetworkElement newVersionNetworkElement) {
		super(ConfigViewTypeSpecifier.CFM_DOMAIN_LIST, metalightNe, newVersionNetworkElement);
		
		// The constructor picks the label format by product support for Y.1731, not by the mode
		// flag.
		if(metalightNe.getIProductSupport().isSupported(SupportItem.Y1731))
		this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CFMDomainListView.Y1731.TreeLabelFormat"));
		else
		this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CFMDomainListView.TreeLabelFormat"));
	}
	
	@Override
	public boolean isParentOf(ConfigScreenModel model) {
		// Reads the node's mode rather than the isY1731 field; in Y.1731 mode only CFMMaModel
		// children belong here, otherwise only CFMDomainModel children.
		if (getMetaLightNE().isY1731()) {
			return model instanceof CFMMaModel;
		} else {
			return model instanceof CFMDomainModel;
		}
	}
	
	public String toString() {
		// Returns an empty label instead of formatting when either the format or the args are
		// missing.
		if (getTreeLabelFormat() == null || getTreeLabelArgs() == null) 
			return "";
		
		return getTreeLabelFormat().format(getTreeLabelArgs());
	}
	
	/**
	 * @return The Model's MessageFormat for tree label
	 */
	public MessageFormat getTreeLabelFormat() {
		// Builds a new MessageFormat on each call, chosen by product support; toString formats
		// with this one, not with the field set in the constructor.
		if (getIProductSupport().isSupported(SupportItem.Y1731)) {
			return new MessageFormat(GlobalResources.getLocalString("CFMDomainListView.Y1731.TreeLabelFormat"));
		} else {
			return new MessageFormat(GlobalResources.getLocalString("CFMDomainListView.TreeLabelFormat"));
		}
	}
	
	/**
	 * Copies the current mode's set into entities; when metaLightNE is null, nothing changes and
	 * entities keeps its old value.
	 */
	private void initEntities() {
		if (metaLightNE != null) {
			if (isY1731()) {
				Object[] maObj = metaLightNE.getICFMMASet().getEntities();
				entities = new IAgentEntity[maObj.length];
				for (int i = 0; i < maObj.length; i++) {
					entities[i] = (IAgentEntity) maObj[i];
				}
				// An empty set leaves entities null and swaps in a fresh, empty EntityTableData,
				// so a later setEntities(entities) passes null.
				if (maObj.length == 0) {
					tableData = new EntityTableData();
					entities = null;
				}
			} else {
				Object[] domainsObj = metaLightNE.getICFMDomainSet().getEntities();
				entities = new IAgentEntity[domainsObj.length];
				for (int i = 0; i < domainsObj.length; i++) {
					entities[i] = (IAgentEntity) domainsObj[i];
				}
				if (domainsObj.length == 0) {
					tableData = new EntityTableData();
					entities = null;
				}
			}
		}
	}

	/**
	 * Perform any necessary cleanup when this model is no longer needed and
	 * before it is set null.
	 */
	public void destroy() {
		super.destroy();
	}
	
	public void destroyAllChildren() {
		removeAllChildren();
	}	

	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	public void doRefreshFromNE() {
		try {
			refresh();
			// Children are pruned and entities reloaded before the base refresh runs; any
			// exception is printed and swallowed, so the steps already done stay done.
			super.doRefreshFromNE();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void refresh() {
		if (isY1731()) {
			// build the list of child entities, dropping children whose entity is gone
			ArrayList<IAgentEntity> megsArray = new ArrayList<IAgentEntity>();
			
			// Both child model types are checked in either mode, so a tree holding a mix of types
			// is still pruned and collected.
			for(int i = 0; i < this.getChildCount(); i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) getChildAt(i);
				if(node instanceof CFMMaModel ) {
					if (((CFMMaModel) node).getCFMMA() == null) {
						// Removing a child while looping over index i shifts later children down,
						// so the index steps back to visit the child that moved into this slot.
						getTreeModel().removeModel((CFMMaModel) node);
						i--;
					} else {
						megsArray.add(((CFMMaModel) node).getCFMMA());
					}
				} else if ( node instanceof CFMDomainModel ) {
					if (((CFMDomainModel) node).getCFMDomain() == null) {
						getTreeModel().removeModel((CFMDomainModel) node);
						i--;
					} else {
						megsArray.add(((CFMDomainModel) node).getCFMDomain());
					}
				}
			}

			// The remaining MA and domain entities go to the MA set's refreshTree; the second
			// argument is null.
			metaLightNE.getICFMMASet().refreshTree(megsArray, null);
		} else {
			// build the list of child entities, dropping children whose entity is gone
			ArrayList<IAgentEntity> arraysDomain = new ArrayList<IAgentEntity>();

			for (int i = 0; i < this.getChildCount(); i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) getChildAt(i);
				if (node instanceof CFMDomainModel) {
					if (((CFMDomainModel) node).getCFMDomain() == null) {
						getTreeModel().removeModel((CFMDomainModel) node);
						i--;
					} else {
						arraysDomain.add(((CFMDomainModel) node).getCFMDomain());
					}
				} else if (node instanceof CFMMaModel) {
					if (((CFMMaModel) node).getCFMMA() == null) {
						getTreeModel().removeModel((CFMMaModel) node);
						i--;
					} else {
						arraysDomain.add(((CFMMaModel) node).getCFMMA());
					}
				}
			}

			// The same list goes to the domain set's refreshTree in plain mode.
			metaLightNE.getICFMDomainSet().refreshTree(arraysDomain, null);
		}
		
		initEntities();
		
		// Needs tableData to be set, which initAgents does; clearAgents sets it back to null.
		tableData.setEntities(entities);
	}
	
	public EntityTableData getTableData() {
		return tableData;
	}
	
	/**
	 * Updates the Y.1731 mode from the system parameters and reloads the
	 * table entities.
	 * 
	 * @param evt
	 */
	protected void doAgentChanged(AgentChangeEvent evt) {
		
		if (evt.getSource() instanceof SystemParams) {
			// Y1731 sets the flag to true; any other value, including null, sets it to false,
			// because EthOAM.Y1731.equals(null) is false.
			EthOAM ethOam = (EthOAM)((SystemParams)evt.getSource()).getCFMY1731OamStandard();
			if(EthOAM.Y1731.equals(ethOam)) {
				isY1731 = true;
			} else {
				isY1731 = false;
			}
		}

			// In Y.1731 mode, entities reload only for events from the MA set, an MA or the domain
			// set; in plain mode every event reloads them.
			if (isY1731) {
				if (evt.getSource() instanceof CfmMASet || evt.getSource() instanceof CfmMA) {
					initEntities();
				} else if (evt.getSource() instanceof CFMDomainsSet) {
					initEntities();
				}
			} else {
				initEntities();
			}

		// Guarded because clearAgents leaves tableData null.
		if (tableData != null) {
			tableData.setEntities(entities);
		}
		
		// The base handling runs after the table already holds the new entities.
		super.doAgentChanged(evt);
	}
	
	public void setPair(MetaLightPair pair) {
		if (pair != null) {
			setMetaLightNE((MetaLightNE) pair.getAttached());  
		} else {
			setMetaLightNE(null);
		}
		// Status is recomputed after the node is swapped or cleared.
		recalculateSelfStatus();
	}

	public boolean isDomainsReachLimitAllNE() {
		// The domain count is read in both modes, but it is only compared in plain mode; in Y.1731
		// mode the MA count is compared instead.
		int domainCount = ((CFMDomainsSet) getMetaLightNE().getICFMDomainSet()).getAllCfmDomainCount();
		if(!isY1731()) {
			// Reaching the maximum counts as full: with a maximum of 8, a count of 8 returns true.
			if (domainCount >= getMaxDomains()) {
				return true;
			}
		} else {
			int masCount = ((CfmMASet) getMetaLightNE().getICFMMASet()).getAllCfmMACount();
			if (masCount >= getMaxDomains()) {
				return true;
			}
		}
		return false;
	}
	
	public int getMaxDomains() {
		// Plain mode caps domains; Y.1731 mode caps MEGs.
		if(!isY1731())
			return ((MetaLightNE) getMetaLightNE()).getMaxCFMDomain();
		return ((MetaLightNE) getMetaLightNE()).getMaxCFMMEG();
	}
	
	/**
	 * Remove all agents from the view
	 */
	public void clearAgents() {
		removeAllAgents();
		if (tableData != null) {
			tableData.setEntities(null);
		}
		// tableData is dropped after clearing, so getTableData returns null until initAgents runs
		// again.
		tableData = null;
	}
	
	/**
	 * Add all the agents that this Model should handle to the list of Agents
	 * 
	 * @see com.belreNex.pcgui.model.ConfigScreenModel#initAgents()
	 */
	public void initAgents() {
		// The flag is set first so that initEntities reads the right set; tableData is created
		// before initEntities, which may replace it when the set is empty.
		this.isY1731 = getMetaLightNE().isY1731();
		tableData = new EntityTableData();
	
		initEntities();
		tableData.setEntities(entities);
		
		addAgent(getMetaLightNE().getISystemParams());
		addAgent(getMetaLightNE().getICFMDomainSet());
		addAgent(getMetaLightNE().getICFMMASet());
		addAgent(getMetaLightNE().getICFMMEPSet());
		
	}

	/**
	 * The label of the new button for the current mode
	 * @return
	 */
	public String getStringNewButton() {
		if(isY1731())
			return GlobalResources.getLocalString("CFMDomainListView.MEG.ButtonNew");			
		else
			return GlobalResources.getLocalString("CFMDomainListView.ButtonNew");			
	}

	/**
	 * The label of the delete button for the current mode
	 * @return
	 */
	public String getStringRemoveButton() {
		if(isY1731())
			return GlobalResources.getLocalString("CFMDomainListView.MEG.ButtonDelete");			
		else
			return GlobalResources.getLocalString("CFMDomainListView.ButtonDelete");			
	}

	/**
	 * The action command associated with the new button
	 * @return
	 */
	public String getNewButtonActionCommand() {
		if(isY1731()) {
			// At the limit, the command shows an error named by a resource key; otherwise it opens
			// the add dialog for the current mode, with the dialog class and ADD in the command
			// string.
			return isDomainsReachLimitAllNE() ? "showerror:CFMDomainListView.MEG.ErrorMSG.TooManyEntries" 
													:  //$NON-NLS-1$
													"invokedialog:com.belreNex.pcgui.view.dialog.MEGDialogContent:ADD"; //$NON-NLS-1$
		} else {
			return isDomainsReachLimitAllNE() ? "showerror:CFMDomainListView.ErrorMSG.TooManyEntries" 
											: //$NON-NLS-1$
											"invokedialog:com.belreNex.pcgui.view.dialog.CFMDomainDialogContent:ADD"; //$NON-NLS-1$
		}
	}


	/**
	 * The delete tl-1 commands for the current mode
	 * @return
	 */
	public String[] getDeleteTl1Command() {
		// Y.1731 mode returns two commands, the MA delete first and then the domain delete; plain
		// mode returns only the domain delete.
		if(isY1731())
			return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.CFMMA ),
								 Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.CFM ) };
		
		return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.CFM )};
	}
	
	
	/**
	 * Get the tl-1 add command based on the current mode of the NE
	 * @return
	 */
	public String[] getTl1ActionCommand() 
	{
		if(isY1731())
			return MEGDialogContent.getTl1Command();
		
		return CFMDomainDialogContent.getTl1Command();
	}
	
	
	public EthOAM getEthOam()
	{
		return (EthOAM) metaLightNE.getISystemParams().getCFMY1731OamStandard();
	}
	
	public boolean isY1731()
	{
		return isY1731;
	}
	
	/**
	 * @param isY1731 the isY1731 to set
	 */
	public void setY1731(boolean isY1731) {
		this.isY1731 = isY1731;
	}
	
	
	/**
	 * gets the number of MAs assigned to the domain of the selected MA
	 * @param selectedMA
	 * @return
	 */
	public int getMAsPerDomainCount(ICFMMA selectedMA) {
		ICFMDomain domain = selectedMA.getDomainParent();
		// Counts the MAs tied to the aid of the selected MA's parent domain; isLastMaOnDomain is
		// true when this count is exactly 1.
		return ((CfmMASet) getMetaLightNE().getICFMMASet()).getCFMMaCountAssignedToDomain(domain.getAid());
	}
	
	public void deleteCFMMA(CAid selectedMAAid) throws TL1ErrorException {
		getMetaLightNE().getICFMMASet().deleteCfmMA(selectedMAAid, true);				
	}

	public void deleteCFMDomain(ICFMMA selectedMA) throws TL1ErrorException {
		// Deletes the parent domain of the given MA, not the MA itself.
		getMetaLightNE().getICFMDomainSet().deleteCFMDomain(selectedMA.getDomainParent());				
	}
	
	public boolean isLastMaOnDomain(ICFMMA selectedMA) {
		return getMAsPerDomainCount(selectedMA) == 1;
	}

	@Override
    public List<IAgentEntity> getAgentsToRemove() {
    	// This local list hides the entities field; the MA set is included only outside Y.1731
    	// mode, and the MEP set is always included.
    	ArrayList<IAgentEntity> entities = new ArrayList<IAgentEntity>();
    	if(!isY1731) {
    		entities.add(getMetaLightNE().getICFMMASet());
    	}
    	entities.add(getMetaLightNE().getICFMMEPSet());
    	return entities;
    }
	
	/**
	 * get all the meps who assigned to the port
	 * @param aid
	 * @return
	 */
	public String getMepAssignedToPort(CFMAid aid) {
		// Returns null outside Y.1731 mode.
		if(isY1731) {
			return ((CfmMEPSet) getMetaLightNE().getICFMMEPSet()).getMepsThatAssignedToPort(aid);
		}	
		return null;
	}
}
