/*
 * Builds and keeps the Swing tree for the multi-NE logical view. createMultiNeTree fills the root
 * with a connection node, optional clock, TDM or DSx1 nodes, an HSL node and a CFM domain list,
 * then hands the root to the tree panel. refreshMultiNeTree rebuilds the CFM part and puts the
 * user's selection back by matching label arguments and CFM aids. Connection status, MEF/CFM agent
 * and TL1 autonomous events drive these rebuilds, and all of them share rootNode, rootVer, the CFM
 * list model and the chosen version element. destroy removes the listeners and clears that state,
 * after which the model is not reused.
 */
package com.talnoTec.pcgui.model;

import com.dalmetro.commontoversion.IMultiNeTreeModel;
import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.MultiAgent;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.MEFMultiAgent;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.config.CFMMepModel;
import com.talnoTec.pcgui.model.config.LogicalResource;
import com.talnoTec.pcgui.model.config.MultiCFMDomainListModel;
import com.talnoTec.pcgui.model.config.MultiCFMDomainModel;
import com.talnoTec.pcgui.model.config.MultiCFMMaModel;

import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class MultiNeTreeModel extends DefaultTreeModel implements IMultiNeTreeModel,ConnectionStatusListener,AgentChangeListener,AutonomousClient{

	/**
	 * Connection node built by initLogicalNENodes; it stays null until createMultiNeTree reaches
	 * that step or after destroyRoot/destroy, and agentChanged ignores all events while it is
	 * null.
	 */
	private MultiNeConnectionTreeModel rootVer;

	/**
	 * CFM domain list node; it is created in initLogicalNENodes only when the CFM agent has
	 * entities or the frame is not in craft mode, and it is set to null by destroyTree and
	 * destroy.
	 */
	private MultiCFMDomainListModel multiNeCfmDomainListModel;
	private IVersionNetworkElement versionNetworkElement;	
	private IMetaLightNE metalightNe;
	private String treeNeKey = "";
	/**
	 * Same object passed to super, so it and the inherited root refer to one node until destroy
	 * sets both to null.
	 */
	private DefaultMutableTreeNode rootNode;
	public MultiNeTreeModel(DefaultMutableTreeNode newRootNode) {
		super(newRootNode);
		rootNode = newRootNode;
		// Caches the first tree element only when it is a VersionNetworkElement; createMultiNeTree
		// searches the other elements when it is not.
		if(GlobalResources.getComTopFrame().getFirstElementNetworkVersion() instanceof VersionNetworkElement)
			versionNetworkElement = (VersionNetworkElement) GlobalResources.getComTopFrame().getFirstElementNetworkVersion();
		
		// Registers the tree with the shared ToolTipManager so per-node tooltips are shown.
		ToolTipManager.sharedInstance().registerComponent(GlobalResources.getComTopFrame().getMultiNeTreePanel().getTree());
		// Subscribes to MEF agent changes; a failure is only printed, so the model is still built
		// but gets no MEF events.
		try {
			IMultiAgent mef = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
			mef.addAgentChangeListener(this);
		} catch (Exception e) {e.printStackTrace();}
	}
	
	public String getTreeNeKey(){
		return treeNeKey;
	}

	@Override
	public boolean accept(TL1Autonomous message) {	
		// Accepts only DBCHG reports whose upper-cased command text contains the BRIGDE, ETH or
		// CFM modifier at an index above 0; a match at index 0 gives -1 or 0 from indexOf and is
		// rejected.
		if(message.getReport().equals(AutonomousReport.DBCHG)){
			if(message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase())>0||
			   message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase())>0||
			   message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.ETH.toString().toUpperCase())>0||
			   message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.CFM.toString().toUpperCase())>0)
			 	return true;
		}
		
		return false;
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous message) {
		System.out.println("MultiNeTreeModel notifyNewAutonomous");
		
		if(message.getReport().equals(AutonomousReport.DBCHG)){
			if(message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase())>0){
			}
			if(message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase())>0){
				
			}
			if(message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.ETH.toString().toUpperCase())>0){
				
			}
			if(message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.CFM.toString().toUpperCase())>0){
			}
		}
	
	}
	
	@Override
	public void createMultiNeTree(){
		try {
			// Old children are removed first, so an early return below leaves the root empty.
			rootNode.removeAllChildren();
			// When the first element is not a VersionNetworkElement, the first element of that
			// type in the tree list is used; if none is found, the field keeps its previous value.
			if(!(GlobalResources.getComTopFrame().getFirstElementNetworkVersion() instanceof VersionNetworkElement)){
		
				IVersionNetworkElement[] vers = GlobalResources.getAllElementsOnTree();
				for (int i = 0; i < vers.length; i++) {
					if(vers[i] instanceof VersionNetworkElement){
						versionNetworkElement = (VersionNetworkElement) vers[i];
						break; 
					}
				}
			}else 
				versionNetworkElement = (VersionNetworkElement) GlobalResources.getComTopFrame().getFirstElementNetworkVersion();
			
			if(versionNetworkElement==null)
				return;
		
			// metalightNe is only replaced when the pair model, its pair and the attached object
			// are all present; otherwise it keeps the value from an earlier call.
			if(versionNetworkElement.getPairModel()!=null)
				if((versionNetworkElement.getPairModel().getPair()!=null)&&
				   (versionNetworkElement.getPairModel().getPair().getAttached()!=null))
					metalightNe = versionNetworkElement.getMetaLightNE();
				
			if(metalightNe==null)
				return;
			
			// Logical nodes must be built first, because initLogicalNENodes is what may create the
			// CFM list model checked next.
			initLogicalNENodes(metalightNe);
			if(multiNeCfmDomainListModel!=null){
				addCFMToTree();
			}			
		
			com.dalmetro.pcgui.GlobalResources.getTopFrame().getMultiNeTreePanel().setMultiNeTreeModel(rootNode);
			
			// Status is set after every root child is added so that each node gets its own status.
			initTreeStatus();
				
			nodeStructureChanged(rootNode);
			
			// The connectivity root is selected only when the tree shows at least one row.
			if (GlobalResources.getCommonMultiNeTreePanel().getTree().getRowCount() >= 1) {
				GlobalResources.selectConnectivityRootNode();
			}
		} catch (Exception e) {e.printStackTrace();}
	}
	
	
	
	/**
	 * Walks the root's children from last to first and copies each node's own status into its tree
	 * status; every child must be a ConfigScreenModel, which holds for nodes added through
	 * addToRootTree.
	 */
	public void initTreeStatus(){
		int i = rootNode.getChildCount();
		while (i-- > 0) {
			ConfigScreenModel model = (ConfigScreenModel) rootNode.getChildAt(i);	
			if (model != null) {
				model.getSelfStatus();
				model.setTreeStatus(model.getSelfStatus());
			}
		}
			
	}
		

	

	
	private void addCFMToTree(){
		addToRootTree(multiNeCfmDomainListModel);
	}
	
	public DefaultMutableTreeNode getMultiNeConnectionTreeModel(){
		return rootNode;
	}
	
		
	public MultiNeConnectionTreeModel getMultiNeTreeRootVerModel(){
		return rootVer;
	}
	
	/**
	 * For each non-null MA whose parent, checked by the domain's NE TID, is the given domain, adds
	 * an MA node under domainModel and then adds that MA's MEPs across all NEs under it.
	 */
	private void addCFMMAToTree(ICFMDomain domain, ICFMMA[] cfmMAs,MultiCFMDomainModel domainModel) {
		ICFMMep[] allMeps;
		ICFMMA cfmMA;
		CFMMultiAgent cfm = ((CFMMultiAgent) MultiAgentManager.getCFMMultiAgent());
		for (int i = 0; i < cfmMAs.length; i++) {
			cfmMA= cfmMAs[i];
			if (cfmMA==null)
				continue;

			if(!cfmMA.isDomainParent(domain.getNETid(), domain))
				continue;
			MultiCFMMaModel maModel = new MultiCFMMaModel((cfmMA), domain, versionNetworkElement);
			addToTree(domainModel, maModel);
			allMeps = cfm.getAllNEsCFMMepOfMA(domain, cfmMA);
			if(allMeps!= null && allMeps.length>0)
				addCFMMEPToTree(cfmMA,allMeps, maModel);
		}
	}
	
	@Deprecated
	private void addCFMMEPToTree(ICFMMA cfmMA,ICFMMep[] cfmMEPs,MultiCFMMaModel maModel) {
		CFMMepModel mepModel ;		
		ICFMMep cfmMEP;
		for(int i =0;i<cfmMEPs.length;i++){
			cfmMEP = cfmMEPs[i];
			if(cfmMEP == null)
				continue;
				
			mepModel = new CFMMepModel((CfmMEP)cfmMEP, metalightNe, versionNetworkElement);
				
			addToTree(maModel, mepModel);
		}
					
	}

	

	/**
	 * Creates a new connection node for ne and listens to its connection status before adding it
	 * to the root.
	 */
	private void initLogicalNENodes(IMetaLightNE ne) {
		rootVer = new MultiNeConnectionTreeModel(versionNetworkElement,ne);
		rootVer.addConnectionStatusListener(this);
		addToRootTree(rootVer);
		// Support is checked over every NE on the tree. Example: CES without PWE and without clock
		// adds only a DSx1 node; CES with PWE and clock adds a clock node, then a TDM node.
		if(isAtLeastOneNeSupportDSX1()){
			if(isAtLeastOneNeSupportClock()){
				MultiNeDSx1ConnectionTreeModel clockNode = new MultiNeDSx1ConnectionTreeModel(versionNetworkElement,versionNetworkElement.getMetaLightNE(),true);
				addToRootTree(clockNode);
			}
			if(isAtLeastOneNeSupportPWE()){
				MultiNeDSx1ConnectionTreeModel tdmNode = new MultiNeDSx1ConnectionTreeModel(versionNetworkElement,versionNetworkElement.getMetaLightNE(),0);
				addToRootTree(tdmNode);
			}else{
				MultiNeDSx1ConnectionTreeModel dsx1Node = new MultiNeDSx1ConnectionTreeModel(versionNetworkElement,(MetaLightNE) versionNetworkElement.getMetaLightNE());
				addToRootTree(dsx1Node);
			}
		}else{
			if(isAtLeastOneNeSupportClock()){
				MultiNeDSx1ConnectionTreeModel clockNode = new MultiNeDSx1ConnectionTreeModel(versionNetworkElement,versionNetworkElement.getMetaLightNE(),true);
				addToRootTree(clockNode);
			}
		}
		// An HSL build failure is caught here so that the CFM list step below still runs.
		try {
			MultiHSLConnectionTreeModel hslTreeModel = new MultiHSLConnectionTreeModel(versionNetworkElement, ne);
			addToRootTree(hslTreeModel);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}  
		MultiAgent cfm= (MultiAgent) MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY);
        // && binds tighter than ||, so outside craft mode the list is created even when the CFM
        // agent is null or has no entities.
        if(cfm!=null && cfm.hasEntities() || !GlobalResources.getComTopFrame().isCraft() )
        	multiNeCfmDomainListModel = new MultiCFMDomainListModel(ne,ne.getPair().getNetworkElement());    
	}

	/**
	 * Returns true on the first element with a pair model, a pair, an attached object and CES
	 * support; an exception from any element ends the scan and yields false.
	 */
	public boolean isAtLeastOneNeSupportDSX1() {
		IVersionNetworkElement[] versionNes = GlobalResources.getAllElementsOnTree();
		try {
			for (IVersionNetworkElement iVersionNetworkElement : versionNes) {
				if ((iVersionNetworkElement != null &&
						iVersionNetworkElement.getPairModel() != null &&
						iVersionNetworkElement.getPairModel().getPair() != null &&
						iVersionNetworkElement.getAttached() != null &&
						iVersionNetworkElement.getMetaLightNE().isSupported(SupportItem.CES)))
					return true;
			}
		} catch (Exception e) {e.printStackTrace();}

		return false;
	}
	
	/**
	 * Same scan as isAtLeastOneNeSupportDSX1, testing PWE support.
	 */
	public boolean isAtLeastOneNeSupportPWE() {
		IVersionNetworkElement[] versionNes = GlobalResources.getAllElementsOnTree();
		try {
			for (IVersionNetworkElement iVersionNetworkElement : versionNes) {
				if ((iVersionNetworkElement != null &&
						iVersionNetworkElement.getPairModel() != null &&
						iVersionNetworkElement.getPairModel().getPair() != null &&
						iVersionNetworkElement.getAttached() != null &&
						iVersionNetworkElement.getMetaLightNE().isSupported(SupportItem.PWE)))
					return true;
			}
		} catch (Exception e) {e.printStackTrace();}
		
		return false;
	}
	/**
	 * Same scan as isAtLeastOneNeSupportDSX1, testing CLOCK support.
	 */
	public boolean isAtLeastOneNeSupportClock() {
		IVersionNetworkElement[] versionNes = GlobalResources.getAllElementsOnTree();
		try {
			for (IVersionNetworkElement iVersionNetworkElement : versionNes) {
				if ((iVersionNetworkElement != null &&
						iVersionNetworkElement.getPairModel() != null &&
						iVersionNetworkElement.getPairModel().getPair() != null &&
						iVersionNetworkElement.getAttached() != null &&
						iVersionNetworkElement.getMetaLightNE().isSupported(SupportItem.CLOCK)))
					return true;
			}
		} catch (Exception e) {e.printStackTrace();}
		return false;
	}
	@Override
	public void destroyRoot(){
		if(rootNode!=null)
			rootNode.removeAllChildren();

		if(rootVer!=null){
			rootVer.removeAllChildren();
			rootVer = null;
		}
	}
	
	@Override
	public void destroyTree() {
		// Drops the CFM list model and removes this listener from every NE pair that has a pair
		// model.
		System.out.println("DESTROY TREE LOGICAL");
		multiNeCfmDomainListModel = null;
		IVersionNetworkElement[] verElements = GlobalResources.getAllElementsOnTree(); 
		if(verElements!=null){
			for (int i = 0; i < verElements.length; i++) {
				IVersionNetworkElement element = verElements[i];
				if(element!=null && element.getPairModel()!=null){
					if(element.getPairModel().getPair()!=null){
						if(element.getMetaLightNE()!=null){
							element.getMetaLightNE().getPair().removeConnectionStatusListener(this);
						}
					}
				}
			}
		}
	}
	
	public void fireNodeChanged() {
	}
	
	
	@Override
	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		System.out.println("MultiNeTreeModel:: connectionStatusChanged " + GlobalResources.getVersionNetworkElementCount() );
		CFMMultiAgent cfm = ((CFMMultiAgent) MultiAgentManager.getCFMMultiAgent());
		
		// Events are ignored unless the component at tab index 1 is showing.
		if(!GlobalResources.getComTopFrame().getTabbedPanel().getComponentAt(1).isShowing())
			return;
		
		if(evt.getNewStatus()==null)
			return;
		
		// The new status is checked first: LOGGED_IN refreshes the CFM agent and NOT_CONNECTED
		// switches to the physical tab. Any other status, such as a drop from LOGGED_IN to an
		// intermediate state, rebuilds the tree only when the old status was LOGGED_IN.
		if(evt.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)){
			cfm.refreshAgent();
		}else if(evt.getNewStatus().equals(NEConnectionStatus.NOT_CONNECTED)){
			GlobalResources.getComTopFrame().selectPhysicalTab();
		}else if(evt.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)){
			refreshMultiNeTree();
		}		
	}

	public UserPrivilege getPrivilege() {
		return UserPrivilege.RWA;
	}

	@Override
	public  void agentChanged(AgentChangeEvent evt){
		if(rootVer==null)
			return;
		// CFM domain list events refresh the list in place, and MEF agent events are forwarded to
		// the connection node.
		if(evt.getSource() instanceof MultiCFMDomainListModel){
			if(multiNeCfmDomainListModel!=null){
				multiNeCfmDomainListModel.refresh();
			}
		}else if(evt.getSource() instanceof MEFMultiAgent){
			if(rootVer!=null)
				rootVer.agentChanged(evt);
		}
	}
	
	@Override
	public synchronized void refreshMultiNeTree() {		
		try {
			// The refresh flag is set for the whole rebuild and cleared on the early return and
			// after the try block.
			LogicalResource.getInstance().setIsRefresh(true);
			TreePath tempSelectedPath  = null;
			TreePath tempParentSelectedPath = null;
			DefaultMutableTreeNode selectedParentObj = null;
			Object[] selectedObj = null;
			CAid aidNode=null ;
			if (!GlobalResources.getComTopFrame().isLogicalTabShown()) {
				LogicalResource.getInstance().setIsRefresh(false);
				return;
			}
			// The selection's label arguments, CFM aid and parent node are captured before any
			// children are removed, because the node objects under the CFM list are replaced.
			tempSelectedPath = GlobalResources.getCommonMultiNeTreePanel().getTree().getSelectionPath();
			if(tempSelectedPath!=null){
				selectedObj = ((ConfigScreenModel)tempSelectedPath.getLastPathComponent()).getTreeLabelArgs();
				if(((ConfigScreenModel)tempSelectedPath.getLastPathComponent()).getAid() instanceof CFMAid)
					aidNode = ((ConfigScreenModel)tempSelectedPath.getLastPathComponent()).getAid();
				tempParentSelectedPath = tempSelectedPath.getParentPath();
				if(tempParentSelectedPath!=null){
					selectedParentObj = (DefaultMutableTreeNode)tempParentSelectedPath.getLastPathComponent();
				}
			}

			// An existing CFM list is emptied for refilling; when there is none, all logical nodes
			// are built again from the cached element.
			if(multiNeCfmDomainListModel != null){
				multiNeCfmDomainListModel.removeAllChildren();
			}else{
				initLogicalNENodes(versionNetworkElement.getMetaLightNE());
			}
			IMultiAgent cfm = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY);
			// CFM nodes are added back only when the CFM agent has entities and the frame is not
			// in craft mode; otherwise the root is pushed to the panel and the connectivity root
			// is selected.
			if(cfm.hasEntities() && !GlobalResources.getComTopFrame().isCraft() ){
				if(multiNeCfmDomainListModel != null){
					addCFMToTree();
				}
			}
			else{
				com.dalmetro.pcgui.GlobalResources.getTopFrame().getMultiNeTreePanel().setMultiNeTreeModel(rootNode);
				nodeStructureChanged(root);
				GlobalResources.selectConnectivityRootNode();
			}
			nodeStructureChanged(root);
			com.dalmetro.pcgui.GlobalResources.getTopFrame().getMultiNeTreePanel().setMultiNeTreeModel(rootNode);
			
			if(tempSelectedPath!=null){
				ConfigScreenModel model = null;
				// The connection node object is kept across a refresh that empties an existing
				// list, so it is reselected directly; other nodes are searched under the old
				// parent by label.
				if(tempSelectedPath.getLastPathComponent() instanceof MultiNeConnectionTreeModel){
					model = (ConfigScreenModel) tempSelectedPath.getLastPathComponent();
				}else{
					model = findNode(selectedParentObj,selectedObj);
				}
					
				if(model!=null){
					GlobalResources.getCommonMultiNeTreePanel().navigate(model,false);

					GlobalResources.getCommonMultiNeTreePanel().getTree().expandPath(GlobalResources.getCommonMultiNeTreePanel().getTree().getSelectionPath());
						
	
				
				}else{
					// if the node is node of CFM gui tree
					model = findCFMTreeNode(tempSelectedPath,aidNode,selectedObj);
					if(model!=null){
						GlobalResources.getCommonMultiNeTreePanel().navigate(model, false);
						
						GlobalResources.getCommonMultiNeTreePanel().getTree().expandPath(GlobalResources.getCommonMultiNeTreePanel().getTree().getSelectionPath());
						
					}else{
						GlobalResources.getCommonMultiNeTreePanel().navigate(multiNeCfmDomainListModel,false);
						GlobalResources.getCommonMultiNeTreePanel().getTree().expandRow(multiNeCfmDomainListModel.getLevel());					
					}
				}
			} 
			
			
		}catch (Exception e) {e.printStackTrace();}
		LogicalResource.getInstance().setIsRefresh(false);
	
	}
	
	/**
	 * Checks only the direct children of parent, skips children with a null aid, and matches by
	 * label arguments.
	 */
	public ConfigScreenModel findNode(DefaultMutableTreeNode parent,Object[] obj){
		if(parent==null)
			return null;
		
		for (int j = 0; j<parent.getChildCount(); j++){			
		
			ConfigScreenModel node = (ConfigScreenModel)parent.getChildAt(j);
			if(node.getAid()!= null && isTreeLabelEquals(node.getTreeLabelArgs(), obj))
				return node;
		}	

		return null;
	}
	

	/**
	 * Counts positions, up to the shorter length, where both entries are non-null and equal, and
	 * matches when the count equals obj2's length. Example: obj1 {a,b,c} against obj2 {a,b} gives
	 * 2, so it matches; the reverse gives 2 against 3, so it does not.
	 */
	private  boolean isTreeLabelEquals(Object[] obj1,Object[] obj2) {
		int countEquls=0;
		for (int i = 0; i < obj1.length&&i<obj2.length; i++) {
			if(obj1[i]!=null && obj2[i]!=null && obj1[i].equals(obj2[i]))
				countEquls++;
		}
		if(countEquls== obj2.length)
			return true;
		return false;
	}

	/**
	 * Compares with equals against the direct children only.
	 */
	private boolean isNodeExist(ConfigScreenModel parent, ConfigScreenModel node){
		if(parent==null)
			return false;

			for(int i =0; i<parent.getChildCount();i++){
				if(parent.getChildAt(i).equals(node))
					return true;
			}
		
		return false;
	}
	
	private boolean isNodeExistOnRoot(ConfigScreenModel node){
		if(root==null)
			return false;

			for(int i =0; i<root.getChildCount();i++){
				if(root.getChildAt(i).equals(node))
					return true;
			}
		
		return false;
	}
	
	@Override
	public DefaultMutableTreeNode getConfigScreenModel(Object ne, Object key) {
		return null;
	}

	/**
	 * Adds newModel only when no root child equals it, so re-adding the same node object does not
	 * duplicate it.
	 */
	private void addToRootTree(ConfigScreenModel newModel) {
		if(!isNodeExistOnRoot(newModel))
			rootNode.add(newModel);
	}

	private void addToTree(ConfigScreenModel parent,ConfigScreenModel newModel){
		if(!isNodeExist(parent, newModel)){
			parent.add(newModel);		

		}
	}

	@Override
	public void destroy() {
		System.out.println("DESTROY LOGICA TREEEEEEEEEE");
		CFMMultiAgent cfm = ((CFMMultiAgent) MultiAgentManager.getCFMMultiAgent());
		if(root!=null){
			System.out.println("DESTROY ALL LOGICA TREEEEEEEEEE");
			// destroyTree removes the connection listeners from the NE pairs before the agent
			// listeners are removed below.
			destroyTree();
			cfm.removeAgentChangeListener(this);
			IMultiAgent mef = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
			if(mef!=null)
				mef.removeAgentChangeListener(this);
			if(multiNeCfmDomainListModel!=null)
				multiNeCfmDomainListModel.removeAllChildren();
			
			multiNeCfmDomainListModel = null;
			IVersionNetworkElement[] verElements = GlobalResources.getAllElementsOnTree(); 
			if(verElements!=null){
				for (int i = 0; i < verElements.length; i++) {
					IVersionNetworkElement element = verElements[i];
					if(element!=null && element.getPairModel()!=null){
						if(element.getPairModel().getPair()!=null){
							if(element.getMetaLightNE()!=null){
							}
						}
					}
				}
			}	
			versionNetworkElement = null;
			metalightNe = null;
			
			// Clears the CFM list node and version element also held by LogicalTreeManager.
			LogicalTreeManager.getInstance().setCFMListTreeNode(null);
			LogicalTreeManager.getInstance().setVersionNetworkElement(null);
			
			
			if(rootNode!=null){
				rootNode.removeAllChildren();
				rootNode = null;
			}
				
				
			// root was checked at the start of this method, so this runs whenever the outer block
			// runs. rootVer is destroyed only when it exists.
			if(root!=null){
				if(rootVer!=null){
					rootVer.destroyAllChildren();
					rootVer.destroy();
				}
				root = null;
			}
		}
		
	}
	
	void calculateRootStatus(){

	}

	/**
	 * Finds the node of the CFM tree that matches the selected CFM object.
	 * @param objTreePath
	 * @param cfmAid
	 * @param selectedObj
	 * @return
	 */
	private ConfigScreenModel findCFMTreeNode(TreePath objTreePath,CAid cfmAid,Object[] selectedObj) {
		for(int i =0;i<multiNeCfmDomainListModel.getChildCount();i++){
			ConfigScreenModel domainChild =(ConfigScreenModel) multiNeCfmDomainListModel.getChildAt(i);
			ConfigScreenModel maChild=null;
			if(((ConfigScreenModel)objTreePath.getLastPathComponent()).getTypeSpecifier().toString().equals(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_DOMAIN.toString())){
				if(domainChild.getAid()!=null && domainChild.getAid().equals(cfmAid) &&
				   domainChild.getMetaLightNE().getTID().equals(((MultiCFMDomainModel)objTreePath.getLastPathComponent()).getTid())){
					return domainChild;
				}
				
			}else if(((ConfigScreenModel)objTreePath.getLastPathComponent()).getTypeSpecifier().toString().equals(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MA.toString())){
				for(int j =0;j<domainChild.getChildCount();j++)	{
					maChild =  (ConfigScreenModel) domainChild.getChildAt(j);
					if(maChild.getAid()!=null && maChild.getAid().equals(cfmAid) &&
					   ((MultiCFMMaModel)maChild).getDomainParent().equals(((MultiCFMMaModel)objTreePath.getLastPathComponent()).getDomainParent())&&
					   isTreeLabelEquals(maChild.getTreeLabelArgs(), selectedObj)){
					   return maChild;
					}
				}
			}else if(((ConfigScreenModel)objTreePath.getLastPathComponent()).getTypeSpecifier().toString().equals(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MEP.toString())){	
				for(int z =0;z<domainChild.getChildCount();z++)									
				{
					maChild =  (ConfigScreenModel) domainChild.getChildAt(z);
					// A null MA child ends the whole search with null instead of moving to the
					// next MA.
					if(maChild==null)
						return null;
					for(int j =0;j<maChild.getChildCount();j++)	{
						ConfigScreenModel mepChild = (ConfigScreenModel) maChild.getChildAt(j);
						
						if(mepChild.getAid()!=null && mepChild.getAid().equals(cfmAid) &&
						   mepChild.getMetaLightNE().getTID().equals(((CFMMepModel)objTreePath.getLastPathComponent()).getTreeNeKey())&&
						   isTreeLabelEquals(mepChild.getTreeLabelArgs(), selectedObj)){
						   return mepChild;
						}
					}
				}								
			}			
		}
		return null;
	}

}
