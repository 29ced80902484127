/*
 * Builds and keeps a Swing tree of logical resources across network elements: a connection node,
 * an optional DSX1 node and a CFM domain list node, all under one shared root node.
 * createMultiNeTree picks a version network element and calls initLogicalNENodes to create the
 * child nodes. It then attaches the CFM list and hands the root node to the top frame's multi-NE
 * tree panel. refreshMultiNeTree rebuilds the CFM branch while remembering and restoring the
 * user's selection; connectionStatusChanged triggers it when an element leaves LOGGED_IN. Three
 * synchronized maps keyed by AID string index CFM models, and destroy clears and nulls them
 * together with the root nodes.
 */
package com.zalvaLix.pcgui.model;

import com.dalmetro.commontoversion.IMultiNeTreeModel;
import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.IMultiAgent;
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
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.metalight.CfmMEP;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.MEFMultiAgent;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.config.CFMMepModel;
import com.zalvaLix.pcgui.model.config.LogicalResource;
import com.zalvaLix.pcgui.model.config.MultiCFMDomainListModel;
import com.zalvaLix.pcgui.model.config.MultiCFMDomainModel;
import com.zalvaLix.pcgui.model.config.MultiCFMMaModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model that also receives connection status events, multi-agent change events and TL1
 * autonomous messages, so it can rebuild or forward updates to its nodes.
 */
public class MultiNeTreeModel extends DefaultTreeModel 
implements IMultiNeTreeModel,ConnectionStatusListener,AgentChangeListener, AutonomousClient {

	
	
	/**
	 * Connection node created by initLogicalNENodes; null before that and after destroyRoot, and
	 * agentChanged ignores every event while it is null.
	 */
	private MultiNeConnectionTreeModel rootVer;
	
	/**
	 * Domain models keyed by AID string, filled by addToTree only when the parent is the domain
	 * list node; connectionStatusChanged replaces it with a fresh map.
	 */
	private Map cfmDomainMap = Collections.synchronizedMap(new HashMap());
	
	/**
	 * MA map, cleared on every full rebuild, refresh and destroyRoot.
	 */
	private Map cfmMaMap = Collections.synchronizedMap(new HashMap());
	
	/**
	 * MEP models keyed by AID string, filled by addCFMMEPToTree and searched by both
	 * getConfigScreenModel overloads.
	 */
	private Map cfmMepMap = Collections.synchronizedMap(new HashMap());
	
	/**
	 * CFM domain list node; initLogicalNENodes creates it only when the CFM agent has entities or
	 * the frame is not in craft mode, and while it is null no CFM branch is added.
	 */
	private MultiCFMDomainListModel multiNeCfmDomainListModel;
	
	 
	private IVersionNetworkElement versionNetworkElement;
	
	/**
	 * Reassigned only when the element has a pair model, a pair and an attached object, otherwise
	 * it keeps its earlier value.
	 */
	private IMetaLightNE metalightNe;
	
	private String  treeNeKey = "";

	/**
	 * Same node that was passed to the DefaultTreeModel constructor, so it and the inherited root
	 * field refer to one object until destroy nulls both.
	 */
	private DefaultMutableTreeNode rootNode;
	
	/**
	 * Takes the first element only if it is a VersionNetworkElement, then registers for MEF
	 * multi-agent changes so that agentChanged is called.
	 */
	public MultiNeTreeModel(DefaultMutableTreeNode newRootNode) {
  		super(newRootNode);
  		rootNode = newRootNode;
  		if (GlobalResources.getComTopFrame().getFirstElementNetworkVersion() instanceof VersionNetworkElement) {
  			versionNetworkElement = (VersionNetworkElement)GlobalResources.getComTopFrame().getFirstElementNetworkVersion();
  		}
  		MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY);
  		IMultiAgent mef = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
  		mef.addAgentChangeListener(this);
  	}
	
	public String getTreeNeKey(){
		return treeNeKey;
	}
	
	/**
	 * Accepts only DBCHG reports whose upper-cased command text contains one of the modifier names
	 * at an index above 0; e.g. a command "X-CFM" has CFM at index 2 and passes, while a command
	 * starting with the name gives index 0 and is rejected.
	 */
	@Override
	public boolean accept(TL1Autonomous message) {
		if(message.getReport().equals(AutonomousReport.DBCHG)){
			if(message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase())>0 ||
	    			message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase())>0 ||
	    			message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.ETH.toString().toUpperCase())>0 ||
	    			message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.CFM.toString().toUpperCase())>0){
				return true;
			}
      
		}
		return false;
	}
	

	/**
	 * Logs the call and runs the same DBCHG tests as accept; the tree itself is not changed here.
	 */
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
	
	
	/**
	 * Full rebuild: clears the root, resolves an element and its MetaLightNE, and adds the child
	 * nodes. It then either publishes without CFM (CFM agent empty, or craft mode) or attaches the
	 * CFM list, sets node status and publishes. Any exception is printed and can leave the tree
	 * partly built.
	 */
	public void createMultiNeTree(){
		try{
  		rootNode.removeAllChildren();
  		cfmMaMap.clear();
  		versionNetworkElement=GlobalResources.getComTopFrame().getFirstElementNetworkVersion();
  		if (versionNetworkElement==null){
  			// fall back to the last version element found on the tree
  			IVersionNetworkElement[] vers = GlobalResources.getAllElementsOnTree();
        	for(int i = vers.length-1;i>=0;i--){
      			if ( vers[i] instanceof VersionNetworkElement) {
      				versionNetworkElement = vers[i];	
      				break;
      			}	
      		}		
  		}
  		
  		// The root's children are already removed at this point, so returning here or at the
  		// MetaLightNE check leaves an empty tree.
  		if (versionNetworkElement == null) return;
  		if(versionNetworkElement.getPairModel()==null || versionNetworkElement.getPairModel().getPair()==null || versionNetworkElement.getPairModel().getPair().getAttached()==null){
		}else{
			metalightNe=versionNetworkElement.getMetaLightNE();
		}
  		if (metalightNe == null) return;
  		initLogicalNENodes(metalightNe);
  		IMultiAgent cfm = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY);
  		// Early path: publishes only the connection and DSX1 nodes and skips initTreeStatus; root
  		// and rootNode are the same node here.
  		if ( (cfm != null && !cfm.hasEntities()) || GlobalResources.getComTopFrame().isCraft()) {
  			com.dalmetro.pcgui.GlobalResources.getTopFrame().getMultiNeTreePanel().setMultiNeTreeModel(rootNode);
  			nodeStructureChanged(root);
  			GlobalResources.selectConnectivityRootNode();
  			return;
  		}
        if (multiNeCfmDomainListModel !=null) {
        	addCFMToTree();
        }

        com.dalmetro.pcgui.GlobalResources.getTopFrame().getMultiNeTreePanel().setMultiNeTreeModel(rootNode);
        
        this.initTreeStatus();
        nodeStructureChanged(rootNode);
        // Selection is attempted only when the tree shows at least one row.
        if(GlobalResources.getCommonMultiNeTreePanel().getTree().getRowCount()>=1){
        	GlobalResources.selectConnectivityRootNode();
        }  		
  		}catch(Exception e){
  			e.printStackTrace();
  		}
  	}
	
	/**
	 * Walks the root's children from last to first and copies each node's own status into its tree
	 * status; every child must be a ConfigScreenModel or the cast throws.
	 */
	public void initTreeStatus(){
		int i = rootNode.getChildCount();
		while(i-->0){
			ConfigScreenModel model = (ConfigScreenModel)rootNode.getChildAt(i);
			if(model!=null){
				model.getSelfStatus();
				model.setTreeStatus(model.getSelfStatus());
			}			
		}
	}
	
	
	/**
	 * Exceptions are printed here so that createMultiNeTree and refreshMultiNeTree still publish
	 * the rest of the tree.
	 */
	private void addCFMToTree() {
		try{
        addToRootTree(multiNeCfmDomainListModel);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shared root node, not rootVer.
	 */
	public DefaultMutableTreeNode getMultiNeConnectionTreeModel(){
		return rootNode;
	}
	
	public MultiNeConnectionTreeModel getMultiNeTreeRootVerModel(){
		return rootVer;
	}
	
	private void addCFMMAToTree (ICFMDomain domain, ICFMMA[] cfmMAs, MultiCFMDomainModel domainModel) {   
    }

    /**
     * Wraps each non-null MEP in a CFMMepModel under maModel and indexes it by AID string, so a
     * later MEP with the same AID string replaces the map entry; metalightNe must be a MetaLightNE
     * for the cast.
     */
    private void addCFMMEPToTree (ICFMMA cfmMA, ICFMMep[] cfmMEPs, MultiCFMMaModel maModel) { 
    	for (int i=0; i<cfmMEPs.length; i++) {
    		ICFMMep cfmMEP = cfmMEPs[i];
    		if (cfmMEP != null) {
    			CFMMepModel mepModel = new CFMMepModel(cfmMEP,(MetaLightNE)metalightNe,versionNetworkElement);
    			addToTree(maModel, mepModel);
    			cfmMepMap.put(mepModel.getAid().toString(), mepModel);
    		} 
    	}
    }
	
	/**
	 * Creates a new connection node, registers this model for its connection status events and
	 * adds it to the root. Adds a DSX1 node when any element supports CES, and creates the domain
	 * list only under the CFM or non-craft condition. ne.getPair() must not be null there.
	 */
	private void initLogicalNENodes(IMetaLightNE ne) {
		rootVer=new MultiNeConnectionTreeModel(versionNetworkElement,ne);
		rootVer.addConnectionStatusListener(this);
        addToRootTree(rootVer);
	    if(isAtLeastOneNeSupportDSX1()){
	    	MultiNeDSx1ConnectionTreeModel dsx1Node = new MultiNeDSx1ConnectionTreeModel(versionNetworkElement,ne);
	    	addToRootTree(dsx1Node);
		}
	    
		IMultiAgent cfm = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY);
		if ( (cfm != null && cfm.hasEntities()) || !GlobalResources.getComTopFrame().isCraft()) {
			multiNeCfmDomainListModel = new MultiCFMDomainListModel(ne,ne.getPair().getNetworkElement());
		}
	}
	
	
	/**
	 * Returns true at the first element that has a pair model, a pair and an attached object and
	 * whose MetaLightNE supports CES. An exception from any element, including a null array, ends
	 * the scan with false.
	 */
	public boolean isAtLeastOneNeSupportDSX1(){
		IVersionNetworkElement[] versionNes =  GlobalResources.getAllElementsOnTree();
		try{
		for (IVersionNetworkElement iVersionNetworkElement : versionNes) {
			if(iVersionNetworkElement!=null){
				if((iVersionNetworkElement.getPairModel()!=null && iVersionNetworkElement.getPairModel().getPair()!=null &&  iVersionNetworkElement.getAttached()!=null)){
					if(iVersionNetworkElement.getMetaLightNE().isSupported(SupportItem.CES)){
						return true;
					}	
				}
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Empties the root and the MA map and drops rootVer; the domain and MEP maps and the listener
	 * registrations stay as they are.
	 */
	public void destroyRoot(){
		if(rootNode!=null){
			rootNode.removeAllChildren();
		}
		if(cfmMaMap!=null){
			cfmMaMap.clear();
		}
        if ( rootVer != null ) {
          rootVer.removeAllChildren();
          rootVer = null;
        }

	}
	
	/**
	 * Drops the domain list and removes this model as connection listener from the pair of every
	 * element that has a pair and a MetaLightNE.
	 */
	public void destroyTree(){
		System.out.println("DESTROY TREE LOGICAL");
  		multiNeCfmDomainListModel=null;
		IVersionNetworkElement[] verElements =  GlobalResources.getAllElementsOnTree();
		if(verElements!=null){
			for(int i=0;i<verElements.length;i++){
				IVersionNetworkElement element = verElements[i];
				if(element!=null && element.getPairModel()!=null && element.getPairModel().getPair()!=null && element.getMetaLightNE()!=null){
					element.getMetaLightNE().getPair().removeConnectionStatusListener(this);

				}
			}
		}
  	}
	

  	public void fireNodeChanged(){
  	}
	

	/**
	 * Acts only when the component at tab index 1 is showing and the status moves from LOGGED_IN
	 * to another value. The maps are replaced after the refresh, so anything indexed during the
	 * refresh is discarded.
	 */
	@Override
	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		System.out.println("MultiNeTreeModel:: connectionStatusChanged "+GlobalResources.getVersionNetworkElementCount());
		if(GlobalResources.getComTopFrame().getTabbedPanel().getComponentAt(1).isShowing()){
			if(!evt.getNewStatus().equals(NEConnectionStatus.LOGGED_IN) && evt.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)){
				refreshMultiNeTree();
				cfmDomainMap = Collections.synchronizedMap(new HashMap());
		  		
		  		cfmMaMap = Collections.synchronizedMap(new HashMap());
		  		
		  		cfmMepMap = Collections.synchronizedMap(new HashMap());
			}	
		}
		
		
	}
	
	/**
	 * Always reports the RWA privilege.
	 */
	public UserPrivilege getPrivilege() {
		return UserPrivilege.RWA;
	} 
	
	/**
	 * Domain list events refresh the CFM list and MEF agent events go to rootVer; nothing happens
	 * before initLogicalNENodes has run.
	 */
	public void agentChanged(AgentChangeEvent evt) {
		if(rootVer==null){
			return;
		}
		if(evt.getSource() instanceof MultiCFMDomainListModel){
			if(multiNeCfmDomainListModel != null){
				multiNeCfmDomainListModel.refresh();
			}
		} else if  (evt.getSource() instanceof MEFMultiAgent){
			if(rootVer != null){
				rootVer.agentChanged(evt);
			}
	    }	
	}
	
	/**
	 * Synchronized so that refreshes run one at a time. The LogicalResource refresh flag is set
	 * for the whole run and cleared on the early return and at the end, also after a caught
	 * exception. Selection data is captured first, the CFM branch is rebuilt, and then the
	 * selection is restored.
	 */
	@Override
	public synchronized void refreshMultiNeTree(){
		try{
			LogicalResource.getInstance().setIsRefresh(true);
  		TreePath tempSelectedPath = null;
        TreePath tempParentSelectedPath = null;
        DefaultMutableTreeNode selectedParentObj = null;
        Object[] selectedObj = null;
    	CAid aidNode = null;
        if(!GlobalResources.getComTopFrame().isLogicalTabShown()){
        	LogicalResource.getInstance().setIsRefresh(false);
        	return;
        }
        
        tempSelectedPath = GlobalResources.getCommonMultiNeTreePanel().getTree().getSelectionPath();
        if (tempSelectedPath!=null ){
        	// The selected node must be a ConfigScreenModel; its label arguments and any CFMAid
        	// are kept to find the matching node after the rebuild.
        	selectedObj = ((ConfigScreenModel)tempSelectedPath.getLastPathComponent()).getTreeLabelArgs();
      			if(((ConfigScreenModel)tempSelectedPath.getLastPathComponent()).getAid() instanceof CFMAid){
      				aidNode = ((ConfigScreenModel)tempSelectedPath.getLastPathComponent()).getAid();
      			}
            // Get The Parent For The Selected Path
            tempParentSelectedPath =  tempSelectedPath.getParentPath();
            if(tempParentSelectedPath != null){
            	selectedParentObj = (DefaultMutableTreeNode)tempParentSelectedPath.getLastPathComponent();
            }
        }
	          // An existing domain list is emptied and re-added; without one, initLogicalNENodes
	          // runs again, which also creates a new connection node.
	          if(multiNeCfmDomainListModel!=null){
	          multiNeCfmDomainListModel.removeAllChildren();
	          }
          else{
        	  initLogicalNENodes(versionNetworkElement.getMetaLightNE());
          	}
		  cfmMaMap.clear();
  		  cfmDomainMap.clear();
  		  cfmMepMap.clear();
        MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY);
          if(multiNeCfmDomainListModel!=null)
          	addCFMToTree();
      
          // Publishes the rebuilt tree before restoring the selection so that navigate works on
          // current nodes.
          nodeStructureChanged(root);
          com.dalmetro.pcgui.GlobalResources.getTopFrame().getMultiNeTreePanel().setMultiNeTreeModel(rootNode);
          // restore the previous selection in the rebuilt tree
          if (tempSelectedPath != null) {
          	ConfigScreenModel model=null;
          	if(tempSelectedPath.getLastPathComponent() instanceof MultiNeConnectionTreeModel){
          	 model = (ConfigScreenModel)tempSelectedPath.getLastPathComponent();
          	}else{
          		 model = findNode(selectedParentObj, selectedObj);
          	}
  			if(model != null){
  				GlobalResources.getCommonMultiNeTreePanel().navigate(model,false);
  				GlobalResources.getCommonMultiNeTreePanel().getTree().expandPath(GlobalResources.getCommonMultiNeTreePanel().getTree().getSelectionPath());
  			}
  		    else{
	  		  		model = findCFMTreeNode(tempSelectedPath,aidNode,selectedObj);
	  		  	  	if(model!=null){
	  		  	  		GlobalResources.getCommonMultiNeTreePanel().navigate(model,false);
	  		  	  		GlobalResources.getCommonMultiNeTreePanel().getTree().expandPath(GlobalResources.getCommonMultiNeTreePanel().getTree().getSelectionPath());
	  		  	  	}  
	  		  	  	else{
	  		  	  		GlobalResources.getCommonMultiNeTreePanel().navigate(multiNeCfmDomainListModel,false);
		  		  		GlobalResources.getCommonMultiNeTreePanel().getTree().expandRow(multiNeCfmDomainListModel.getLevel());
	  		  	  	}
  			}	
          }
                  
		}catch(Exception e){
			e.printStackTrace();
		}
		LogicalResource.getInstance().setIsRefresh(false);
		
	}
	

	  /**
	   * Returns the first child of parent that has an AID and matching label arguments, or null
	   * for a null parent or no match.
	   */
	  public ConfigScreenModel findNode(DefaultMutableTreeNode parent,Object[] obj) { 
			if(parent==null){
				return null;
			}
			for (int j=0; j<parent.getChildCount(); j++) {
			ConfigScreenModel node = (ConfigScreenModel) parent.getChildAt(j);
				if(node.getAid()!=null){
					if(isTreeLabelEquals(node.getTreeLabelArgs(),obj))
						return node;
				}
							
	    }
		return null;
	  }
	  
	  /**
	   * Counts positions, up to the shorter length, where both entries are non-null and equal, and
	   * succeeds when the count equals obj2's length. E.g. obj1 {"A","B"} and obj2 {"A"} give
	   * count 1 equal to length 1, so true; an empty obj2 always matches.
	   */
	  private boolean isTreeLabelEquals(Object[] obj1, Object[] obj2){
		  
		  int countEquls = 0;
		  for (int i = 0; i < obj1.length && i < obj2.length; i++) {
	          if(obj1[i]!=null && obj2[i]!=null){
	         	 if (obj1[i].equals(obj2[i])) {
	         		 countEquls ++;	  
	 	         }	 
	 	      }          
	      }
		  if(countEquls == obj2.length)
			  return true;
		  else
			  return false;
	  }
	  
	  /**
	   * Compares only direct children of parent with equals; a null parent yields false.
	   */
	  private boolean isNodeExist(ConfigScreenModel parent, ConfigScreenModel node) {
	      if(parent==null)
	      	return false;
	      for (int i=0; i<parent.getChildCount(); i++) {
	          if (parent.getChildAt(i).equals(node))
	          	return true;
	      }
	      return false;
	  }
	  
	  /**
	   * Same check against the inherited root's direct children, used by addToRootTree to skip
	   * duplicates.
	   */
	  private boolean isNodeExistOnRoot( ConfigScreenModel node) {
	      if(root==null)
	      	return false;
	      for (int i=0; i<root.getChildCount(); i++) {
	          if (root.getChildAt(i).equals(node))
	          	return true;
	      }
	      return false;
	  }	  	
	  
		/**
		 * Only keys that are CfmMEP entities are looked up; scans the MEP map for a key equal to
		 * the entity's AID string, which gives the same result as a direct get, and ignores ne.
		 */
		public DefaultMutableTreeNode getConfigScreenModel(Object ne,Object key) {
			if(key instanceof ConfigurableAgentEntity && (key instanceof CfmMEP)) {
				Iterator keys = cfmMepMap.keySet().iterator();
				while (keys.hasNext()) {
					String nextKey = (String)keys.next();
					if (nextKey.equals(((ConfigurableAgentEntity)key).getAid().toString())) {
						return (ConfigScreenModel)cfmMepMap.get(nextKey);
					}
				}
			}
			return null;
		}

		/**
		 * Overload chosen when the first argument's static type is MetaLightNE; same MEP lookup as
		 * above.
		 */
		public ConfigScreenModel getConfigScreenModel(MetaLightNE ne,Object key) {
			if(key instanceof ConfigurableAgentEntity && (key instanceof CfmMEP)) {
				Iterator keys = cfmMepMap.keySet().iterator();
				while (keys.hasNext()) {
					String nextKey = (String)keys.next();
					if (nextKey.equals(((ConfigurableAgentEntity)key).getAid().toString())) {
						return (ConfigScreenModel)cfmMepMap.get(nextKey);
					}
				}
			}
			return null;
		}	  

			/**
			 * Adds the model only when no root child equals it, so a duplicate is dropped without
			 * notice.
			 */
			private  void addToRootTree(ConfigScreenModel  newModel ) {     
		        if (!isNodeExistOnRoot(newModel)){
		        	rootNode.add(newModel);
				}
				
		 }
		 
    /**
     * Adds newModel under parent unless an equal child is already there, and records it in the
     * domain map only when the parent is the domain list node.
     */
    private void addToTree(ConfigScreenModel parent, ConfigScreenModel newModel) { 
		    if (!isNodeExist(parent, newModel)) {
		    	parent.add(newModel);
				if (parent instanceof MultiCFMDomainListModel ) {
    				cfmDomainMap.put(newModel.getAid().toString(), newModel);
		    	}
		    	}
    }

	/**
	 * Runs only while root is set. It unregisters listeners, then clears and nulls the maps and
	 * the domain list. It drops the element and NE references, resets LogicalTreeManager, and
	 * finally removes the root nodes and destroys rootVer.
	 */
	@Override
	public void destroy() {
		System.out.println("DESTROY LOGICA TREEEEEEEEEE");
        if ( root != null ) {
        	System.out.println("DESTROY ALL LOGICA TREEEEEEEEEE");
			this.destroyTree();
			cfmDomainMap.clear();
		    cfmDomainMap=null;
			cfmMaMap.clear();
			cfmMaMap=null;
			cfmMepMap.clear();
			cfmMepMap=null;
			
			if(multiNeCfmDomainListModel!=null){
				multiNeCfmDomainListModel.removeAllChildren();
			}
			multiNeCfmDomainListModel=null;
	  		IVersionNetworkElement[] verElements =  GlobalResources.getAllElementsOnTree();
			if(verElements!=null){
				for(int i=0;i<verElements.length;i++){
					if(verElements[i]!=null){
						IVersionNetworkElement element = verElements[i];
						if(element!=null && element.getPairModel()!=null && element.getPairModel().getPair()!=null && element.getMetaLightNE()!=null){
						}	
					}
				}
			}
			versionNetworkElement=null;
			metalightNe=null;
			LogicalTreeManager.getInstance().setCFMListTreeNode(null);
			LogicalTreeManager.getInstance().setVersionNetworkElement(null);
			if(rootNode!=null){
				rootNode.removeAllChildren();
				rootNode=null;
			}
			if( root != null){
				if(rootVer != null){
					rootVer.destroyAllChildren();
					rootVer.destroy();
				}
				root = null;
	        }
      }
	}



	void calculateRootStatus() {
	}
	
	/**
	 * The branch is chosen by the type specifier of the previously selected node. A single domain
	 * is matched by AID and TID, and a single MA by AID, same domain parent and label. A single
	 * MEP is matched by AID, TID against the selected MEP's tree NE key, and label. Returns the
	 * first match, or null; multiNeCfmDomainListModel must be non-null.
	 */
	private ConfigScreenModel findCFMTreeNode(TreePath objTreePath, CAid cfmAid,Object[] selectedObj) {
	    for (int i=0; i<multiNeCfmDomainListModel.getChildCount(); i++) {
	        ConfigScreenModel domainChild = (ConfigScreenModel)multiNeCfmDomainListModel.getChildAt(i);
	        ConfigScreenModel maChild;
	        if (((ConfigScreenModel)objTreePath.getLastPathComponent()).getTypeSpecifier().toString().equals(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_DOMAIN.toString())) {
	        	if(domainChild.getAid()!=null){
	        		if(domainChild.getAid().equals(cfmAid) && domainChild.getMetaLightNE().getTID().equals(((MultiCFMDomainModel)objTreePath.getLastPathComponent()).getTid())) {
			        return domainChild;				
			        }	
	        	}  	
			}
	        else if (((ConfigScreenModel)objTreePath.getLastPathComponent()).getTypeSpecifier().toString().equals(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MA.toString())) {
	        	for (int j=0; j<domainChild.getChildCount(); j++) {
		            maChild = (ConfigScreenModel)domainChild.getChildAt(j);
		            if(maChild.getAid()!=null){
			            if (maChild.getAid().equals(cfmAid) 
			            		&& ((MultiCFMMaModel)maChild).getDomainParent().equals(((MultiCFMMaModel)objTreePath.getLastPathComponent()).getDomainParent())
			            		&& isTreeLabelEquals(maChild.getTreeLabelArgs(),selectedObj)) {
				            return maChild;
				        }
		            }
	        	}
	        }
	        else if (((ConfigScreenModel)objTreePath.getLastPathComponent()).getTypeSpecifier().toString().equals(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MEP.toString())) {
	        	for (int z=0; z<domainChild.getChildCount(); z++) {
	        		maChild = (ConfigScreenModel)domainChild.getChildAt(z);
		        // A null MA child ends the whole search with null, not just this domain.
		        if(maChild==null){
		        	return null;
		        }	
		        for (int j=0; j<maChild.getChildCount(); j++) {
		           ConfigScreenModel mepChild = (ConfigScreenModel)maChild.getChildAt(j);
		           if(mepChild.getAid()!=null){
			           if (mepChild.getAid().equals(cfmAid) 
			            		&&  mepChild.getMetaLightNE().getTID().equals(((CFMMepModel)objTreePath.getLastPathComponent()).getTreeNeKey()) &&
			            		isTreeLabelEquals(mepChild.getTreeLabelArgs(),selectedObj)){
			            return mepChild;
			           }
		           }
		        }
	        	}
	        }

	    }
		return null;	
	}

}
