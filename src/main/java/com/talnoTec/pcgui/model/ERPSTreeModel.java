/*
 * Tree model behind the ERPS tab, keeping one ERPSConnectionTreeModel node under the root node it
 * is built with. createERPSTree and refreshERPSTree rebuild that child, hand the root to the ERPS
 * tree panel and fire structure changes. Connection status events may switch tabs or trigger a
 * refresh, and TL1 autonomous DBCHG messages about bridge or ETH commands are accepted for
 * delivery. rootNode and rootVer are the state shared by the build, refresh and destroy methods.
 */
package com.talnoTec.pcgui.model;

import com.dalmetro.commontoversion.IERPSTreeModel;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.config.LogicalResource;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ERPSTreeModel extends DefaultTreeModel implements
				IERPSTreeModel, ConnectionStatusListener, AgentChangeListener, AutonomousClient {

	// ------------------------ static & instance data --------------------
    //store the tree structure for the erps tree
	private DefaultMutableTreeNode rootNode;
	/**
	 * The current connection child, replaced by a new instance each time initERPSNENodes runs.
	 */
	private ERPSConnectionTreeModel rootVer;
	
	//------------------------- constructors ------------------------------

	
	

	
	public ERPSTreeModel(DefaultMutableTreeNode newRootNode) {

		// Initializing the root of tree
		super(newRootNode);

		rootNode = newRootNode;
		
	}

	public void connectionStatusChanged(ConnectionStatusEvent event) {
		System.out.println("MultiNeTreeModel:: connectionStatusChanged "+GlobalResources.getVersionNetworkElementCount());
		// perform action only if the tab at index 2 is showing
		if (GlobalResources.getComTopFrame().getTabbedPanel().getComponentAt(2).isShowing()) {
			if (event.getNewStatus() == null) {
				
			}
			else {
				if (!event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
					// NE not connected, select physical tab
					if (event.getNewStatus().equals(NEConnectionStatus.NOT_CONNECTED)) {
						GlobalResources.getComTopFrame().selectPhysicalTab();
					}
					else {
						// refresh the ERPS tree if the NE was logged in before
						if (event.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)) {
							refreshERPSTree();
						}
					}
				}
			}
		}
	}

	public void agentChanged(AgentChangeEvent evt) {
		if (rootVer==null)
			return;
	}
	
	@Override
	public boolean accept(TL1Autonomous message) {
		// capture config changes of BRIDGE and ETH commands
		if (message.getReport().equals(AutonomousReport.DBCHG)
				&& ((message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase()) > 0) 
		    		 || (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase()) > 0)
		    		 || (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.ETH.toString().toUpperCase()) > 0)))

			return true;
		return false;
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous message) {
		System.out.println("ERPSTreeModel notifyNewAutonomous");
		if (message.getReport().equals(AutonomousReport.DBCHG)) { 
			if ((message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase()) <= 0) 
					&& (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase()) > 0)) {
			}
			if ((message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.ETH.toString().toUpperCase()) > 0)) {
			}
		}
	} 
	 

    
	@Override
	public void createERPSTree() {
		// delete the nodes in Tree and Chance structure
		this.rootNode.removeAllChildren();
		//create the node of ERPS Ring
		initERPSNENodes();
		com.dalmetro.pcgui.GlobalResources.getTopFrame().getERPSTreePanel().setERPSTreeModel(this.rootNode);
		initTreeStatus();
	
		nodeStructureChanged(this.rootNode);
		//select the ERPS root node
		if (GlobalResources.getCommonMultiNeTreePanel().getTree().getRowCount() >= 1)
			GlobalResources.selectERPSRootNode();		
	}
    //-------------------------------destroy----------------------------
	@Override
	public void destroy() {
		System.out.println("DESTROY ERPS TREE");
		// Only acts when a root exists; root is set to null only when a connection child was
		// present.
		if (this.root != null) {
			System.out.println("DESTROY ALL ERPS TREE");
			destroyTree();
			if (this.rootNode != null) {
				this.rootNode.removeAllChildren();
				this.rootNode = null;
			}
			if (this.rootVer != null) {
				this.rootVer.destroyAllChildren();
				this.rootVer.destroy();
				this.root = null;
			}
		}
		
	}

	@Override
	public void destroyRoot() {
		// remove all the children of the root but leave it as root
		if (this.rootNode != null) {
			// Keeps the root node itself so the same model can be rebuilt later.
			this.rootNode.removeAllChildren();
		}
		if (this.rootVer != null) {
			this.rootVer.removeAllChildren();
			this.rootVer = null;
		}
		
	}
 
	@Override
	public void destroyTree() {
		System.out.println("DESTROY TREE ERPS");
    	 
	}  
	
	  @Override
		public void refreshERPSTree(){
			try {
				// The refresh flag is set before any early return. The final reset sits after the
				// catch, so the return below resets the flag itself.
				LogicalResource.getInstance().setIsRefresh(true);
				Object[] selectedObj = null;
				DefaultMutableTreeNode selectedParentObj = null;
				TreePath tempSelectedPath = null;
				TreePath tempParentSelectedPath = null;
				//if erps tree is not shown return
				if(!GlobalResources.getComTopFrame().isERPSTabShown()){
					LogicalResource.getInstance().setIsRefresh(false);
					return;
				}
				//first get the newChanged node to select after refresh
				tempSelectedPath = GlobalResources.getCommonERPSTreePanel().getTree().getSelectionPath();
				if (tempSelectedPath != null) 
				{	
					selectedObj = ((ConfigScreenModel) tempSelectedPath.getLastPathComponent())
							.getTreeLabelArgs();
					tempParentSelectedPath = tempSelectedPath.getParentPath();
					if(tempParentSelectedPath!=null)
					{
						selectedParentObj = (DefaultMutableTreeNode)tempParentSelectedPath.getLastPathComponent();
					}
				}
				initERPSNENodes();
				//refresh the ERPS tree if craft
				if (GlobalResources.getComTopFrame().isCraft()) {
					com.dalmetro.pcgui.GlobalResources.getTopFrame().getERPSTreePanel().setERPSTreeModel(rootNode);
					//select the root node
					nodeStructureChanged(root);
					GlobalResources.selectConnectivityRootNode();
				}
				nodeStructureChanged(root);

				com.dalmetro.pcgui.GlobalResources.getTopFrame().getERPSTreePanel().setERPSTreeModel(rootNode);
				if (tempSelectedPath != null) {
					ConfigScreenModel model = null;
					// The old parent node is searched for a child whose label args match the saved
					// ones, and navigation goes there with the path expanded.
					model = findNode(selectedParentObj, selectedObj); 
					if (model != null) {
						GlobalResources.getCommonERPSTreePanel().navigate(model, false);
						GlobalResources.getCommonERPSTreePanel().getTree().expandPath(GlobalResources.getCommonERPSTreePanel().getTree().getSelectionPath());
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			LogicalResource.getInstance().setIsRefresh(false);
		}

	  /**
		 * init the status of the first layer of the tree
		 */
		public void initTreeStatus() {

			int i = rootNode.getChildCount();
			ConfigScreenModel model;
			// Walks the children from last to first and copies each child's own status into its
			// tree status; every child must be a ConfigScreenModel.
			while (i-- > 0) {
				model = (ConfigScreenModel) rootNode.getChildAt(i);
				if (model != null) {
					model.getSelfStatus();
					model.setTreeStatus(model.getSelfStatus());
				}
			}
		}
		
		//find node using the children reference and selection Path
		public ConfigScreenModel findNode(DefaultMutableTreeNode parent,
				Object[] obj) {
			// Returns the first child that has an aid and whose label args match, or null when the
			// parent is null or nothing matches.
			if (parent == null)
				return null;
			ConfigScreenModel node;
			for (int j = 0; j < parent.getChildCount(); j++) {
				node = (ConfigScreenModel) parent.getChildAt(j);
				if ((node.getAid() != null)
						&& (isTreeLabelEquals(node.getTreeLabelArgs(), obj) == true)) {
					return node;
				}
			}
			return null;
		}
		
		private boolean isTreeLabelEquals(Object[] obj1, Object[] obj2) {
			int countEquls = 0;
			// Only positions present in both arrays are compared, and both values must be
			// non-null. The result is true when every position of obj2 matched; for example,
			// {a,b,c} against {a,b} gives 2 matches out of 2, so true.
			for (int i = 0; i < obj1.length && i < obj2.length; i++) {
				if (obj1[i] != null && obj2[i] != null && obj1[i].equals(obj2[i]))
					countEquls++;
			}
			if (countEquls == obj2.length)
				return true;
			return false;
		}
	
		private void initERPSNENodes() {
			this.rootVer = new ERPSConnectionTreeModel();
			//listen to connection status
			this.rootVer.addConnectionStatusListener(this);
			addToRootTree(this.rootVer);
		}
		private void addToRootTree(ConfigScreenModel newModel) {
			// The node is added only when it is not already one of the root's children, as judged
			// by equals.
			if (!isNodeExistOnRoot(newModel)) {
				rootNode.add(newModel);
			}
		}
		private boolean isNodeExistOnRoot(ConfigScreenModel node) {
			if (this.root != null) {
				int childCount = this.root.getChildCount();
				for (int i = 0; i < childCount; i++) {
					if (this.root.getChildAt(i).equals(node))
						return true;
				}
			}
			return false;
		}
		
}
