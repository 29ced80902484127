/*
 * Swing tree model for the ERPS view, whose root node holds one ERPSConnectionTreeModel child.
 * createERPSTree builds the tree from scratch. refreshERPSTree rebuilds it while the ERPS tab is
 * shown and restores the earlier selection by matching tree label arguments under the old parent
 * node. Connection status events either trigger that refresh or switch to the physical tab, and
 * TL1 DBCHG autonomous messages whose command text names bridge or Ethernet are accepted. destroy
 * and destroyRoot release the root node and its child model.
 */
package com.belreNex.pcgui.model;

import com.dalmetro.commontoversion.IERPSTreeModel;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.config.LogicalResource;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ERPSTreeModel extends DefaultTreeModel implements IERPSTreeModel, ConnectionStatusListener, AgentChangeListener, AutonomousClient{
	private DefaultMutableTreeNode rootNode;
	/**
	 * Replaced by a new instance on each initERPSNENodes call; agentChanged does nothing while it
	 * is null.
	 */
	private ERPSConnectionTreeModel rootVer;

	public ERPSTreeModel(DefaultMutableTreeNode newRootNode) {
		super(newRootNode);
		this.rootNode = newRootNode;
	}


	@Override
	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		System.out.println("MultiNeTreeModel:: connectionStatusChanged "+GlobalResources.getVersionNetworkElementCount());
		// Reacts only while the tab component at index 2 is showing; a null new status is ignored.
		if(GlobalResources.getComTopFrame().getTabbedPanel().getComponentAt(2).isShowing()){
			if (evt.getNewStatus()== null)
				return;

			if(!evt.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)){
				// NOT_CONNECTED moves the user to the physical tab, while any other non-logged-in
				// status rebuilds the tree only when the NE was previously LOGGED_IN.
				if(evt.getNewStatus().equals(NEConnectionStatus.NOT_CONNECTED))
					GlobalResources.getComTopFrame().selectPhysicalTab();
				else{
					if(evt.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)){
						refreshERPSTree();
					}
				}
			}
		}
		
	}

	@Override
	public void agentChanged(AgentChangeEvent evt) {
		if(rootVer == null)
			return;
	}

	@Override
	public boolean accept(TL1Autonomous message){
		if (message.getReport().equals(AutonomousReport.DBCHG)){
			// The keyword must appear after the first character of the upper-cased command text,
			// since indexOf returns 0 for a match at the start.
			if (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase())>0){
				return true;
			}
			if (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase())>0){
				return true;
			}
			
			//Eth 
			if (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.ETH.toString().toUpperCase())>0){
				return true;
			}
		}
		return false;
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous message) {
		System.out.println("ERPSTreeModel notifyNewAutonomous");
		
		if (message.getReport().equals(AutonomousReport.DBCHG)){
			//Bridge
			if (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase())>0){
			}
			else if (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase())>0){
			}
			
			//Eth 
			if (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.ETH.toString().toUpperCase())>0){
			}
		}

	}
	/**
	 * The order matters: children are cleared, the ERPS node is added, the panel gets the model,
	 * statuses are set, and listeners are then notified of the new structure; the root is selected
	 * only if the tree shows at least one row.
	 */
	public void createERPSTree() {
		rootNode.removeAllChildren();
		this.initERPSNENodes();
		com.dalmetro.pcgui.GlobalResources.getTopFrame().getERPSTreePanel().setERPSTreeModel(rootNode);
		this.initTreeStatus();
		
		nodeStructureChanged(this.rootNode);
		if (GlobalResources.getCommonMultiNeTreePanel().getTree().getRowCount()>=1)
			GlobalResources.selectERPSRootNode();
	}

	public void destroy() {
		System.out.println("DESTROY ERPS TREE");
		// Here root is the DefaultTreeModel field, the same node as rootNode; clearing it makes a
		// second destroy call do nothing.
		if(root != null){
			System.out.println("DESTROY ALL ERPS TREE");
			this.destroyTree();
			if(rootNode != null){
				rootNode.removeAllChildren();
				rootNode = null;
			}
			if(rootVer != null){
				rootVer.destroyAllChildren();
				rootVer.destroy();
				root = null;
			}
		}
	}
	/**
	 * Unlike destroy, this keeps the root node itself and only drops its children and the
	 * connection model.
	 */
	public void destroyRoot() {
		if(rootNode != null)
			rootNode.removeAllChildren();

		if(rootVer != null){
			rootVer.removeAllChildren();		
			rootVer = null;
		}

	}
	public void destroyTree() {
		System.out.println("DESTROY TREE ERPS");
	}

	public void refreshERPSTree() {
		try{
			// The refresh flag is set for the whole rebuild and reset after the catch, so it is
			// cleared even when the rebuild fails; the early return when the tab is hidden
			// clears it too.
			LogicalResource.getInstance().setIsRefresh(true);
			
			TreePath tempSelectedPath = null;
			TreePath tempParentSelectedPath = null;
			DefaultMutableTreeNode selectedParentObj = null;
			Object[] selectedObj = null;
			CAid  aidNode = null;

			if (!GlobalResources.getComTopFrame().isERPSTabShown()){
				LogicalResource.getInstance().setIsRefresh(false);
				return;
			}
			// The selected node's label arguments and parent are captured before the rebuild,
			// because the rebuild replaces the connection model with a new instance.
			tempSelectedPath = GlobalResources.getCommonERPSTreePanel().getTree().getSelectionPath();
			if(tempSelectedPath != null){
				selectedObj =((ConfigScreenModel)(tempSelectedPath.getLastPathComponent())).getTreeLabelArgs();	
				tempParentSelectedPath = tempSelectedPath.getParentPath();
				if(tempParentSelectedPath!= null)
					selectedParentObj = (DefaultMutableTreeNode)tempParentSelectedPath.getLastPathComponent();
			}
			this.initERPSNENodes();
			// In craft mode the model is set and the connectivity root is selected before the
			// general notification below.
			if (GlobalResources.getComTopFrame().isCraft()){
				com.dalmetro.pcgui.GlobalResources.getTopFrame().getERPSTreePanel().setERPSTreeModel(rootNode);
				this.nodeStructureChanged(root);
				GlobalResources.selectConnectivityRootNode();
			}
			this.nodeStructureChanged(root);
			com.dalmetro.pcgui.GlobalResources.getTopFrame().getERPSTreePanel().setERPSTreeModel(rootNode);
			// restore the previous selection on the rebuilt tree
			if(tempSelectedPath != null){
				ConfigScreenModel node = null;
				// Looks for a new child under the old parent whose label arguments match the saved
				// ones; if none matches, the selection is left as the rebuild made it.
				node = findNode(selectedParentObj, selectedObj);
				if(node != null){
					GlobalResources.getCommonERPSTreePanel().navigate(node,false);
					GlobalResources.getCommonERPSTreePanel().getTree().expandPath(GlobalResources.getCommonERPSTreePanel().getTree().getSelectionPath());
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		LogicalResource.getInstance().setIsRefresh(false);
	}

	public void initTreeStatus(){
		// Walks the children from last to first and copies each child's self status into its tree
		// status.
		for(int i = rootNode.getChildCount(); i-- >0;){
			ConfigScreenModel model = (ConfigScreenModel) rootNode.getChildAt(i);
			if(model != null){
				model.getSelfStatus();
				model.setTreeStatus(model.getSelfStatus());
			}
		}
	}
	public ConfigScreenModel findNode(DefaultMutableTreeNode parent, Object[] obj){

		if(parent == null)
			return null;

		for (int j = 0; j < parent.getChildCount(); j++) {
			ConfigScreenModel node = (ConfigScreenModel) parent.getChildAt(j);
			// Children without an AID are never matched.
			if(node.getAid()!= null && isTreeLabelEquals(node.getTreeLabelArgs(), obj))
				return node;


		}
		return null;
	}

	private boolean isTreeLabelEquals(Object[] obj1,Object[] obj2){
		// Counts positions where both values are non-null and equal. For example, {"A","B"}
		// against {"A","B"} gives 2, which equals obj2.length, so it matches; against {"A","C"} it
		// gives 1 and fails. If obj1 is shorter than obj2, the count can never reach obj2.length.
		int countEquls = 0;
		for(int i = 0; i<obj1.length && i< obj2.length;i++){
			if(obj1[i] != null && obj2[i] != null &&  obj1[i].equals(obj2[i]))
				countEquls++;
		}
		if(countEquls == obj2.length)
			return true;
		return false;		
	}
	private void initERPSNENodes(){
		// Registers the tree model for connection status events from the new root model before the
		// model is added to the tree.
		this.rootVer = new ERPSConnectionTreeModel();
		this.rootVer.addConnectionStatusListener(this);

		this.addToRootTree(this.rootVer);
	}


	private void addToRootTree(ConfigScreenModel newModel){
		if(!isNodeExistOnRoot(newModel))
			this.rootNode.add(newModel);	
	}
	private boolean isNodeExistOnRoot(ConfigScreenModel node) {
		// Compares by equals against the current children, so the model is added only once.
		if (root != null)
			for (int i = 0; i < root.getChildCount(); i++)
				if (root.getChildAt(i).equals(node))
					return true;
		return false;
	}
}
