/*
 * Swing tree model for the multi-NE logical view, whose root holds a connection node, optional
 * DSx1 or clock and TDM nodes, an HSL node and a CFM domain list. createMultiNeTree picks the
 * version element and its MetaLight NE, then builds the root children through initLogicalNENodes.
 * Connection status and agent change events can trigger refreshMultiNeTree, which rebuilds the CFM
 * part and then restores the previous selection by matching label arguments. The fields rootNode,
 * rootVer, multiNeCfmDomainListModel, versionNetworkElement and metalightNe are shared by all of
 * these methods. destroy releases the listeners and references and clears the tree.
 */
package com.belreNex.pcgui.model;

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
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.metalight.MEFMultiAgent;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.config.CFMMepModel;
import com.belreNex.pcgui.model.config.LogicalResource;
import com.belreNex.pcgui.model.config.MultiCFMDomainListModel;
import com.belreNex.pcgui.model.config.MultiCFMDomainModel;
import com.belreNex.pcgui.model.config.MultiCFMMaModel;

import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * 
 * The class that holds the logical tree structure and support for DBChange
 *         messages
 */
public class MultiNeTreeModel extends DefaultTreeModel implements IMultiNeTreeModel, ConnectionStatusListener,
		AgentChangeListener, AutonomousClient {
	/**
	 * Connection node created by initLogicalNENodes; agentChanged ignores events while it is null,
	 * and destroyRoot and destroy reset it.
	 */
	private MultiNeConnectionTreeModel rootVer;
	/**
	 * CFM domain list node, created in initLogicalNENodes only under the craft/entities rule
	 * there; refresh and destroy check it for null before use.
	 */
	private MultiCFMDomainListModel multiNeCfmDomainListModel;
	private IVersionNetworkElement versionNetworkElement;
	private IMetaLightNE metalightNe;
	/**
	 * Returned by getTreeNeKey; it starts empty and no shown method assigns it.
	 */
	private String treeNeKey = "";
	/**
	 * Same object as the DefaultTreeModel root passed to super, so root and rootNode point to one
	 * node until destroy nulls both.
	 */
	private DefaultMutableTreeNode rootNode;

	/**
	 * The constructor of the tree model
	 * 
	 * @param newRootNode
	 *            - the root node of the tree
	 */
	public MultiNeTreeModel(DefaultMutableTreeNode newRootNode) {
		super(newRootNode);

		// The version element is taken here only when the first element is a
		// VersionNetworkElement; otherwise it stays null until createMultiNeTree searches all
		// elements on the tree.
		rootNode = newRootNode;
		if (GlobalResources.getComTopFrame().getFirstElementNetworkVersion() instanceof VersionNetworkElement)
			this.versionNetworkElement = (VersionNetworkElement) GlobalResources.getComTopFrame()
					.getFirstElementNetworkVersion();

		// Registering the tree with the shared ToolTipManager is what makes node tooltips appear
		// at all.
		ToolTipManager.sharedInstance()
				.registerComponent(GlobalResources.getComTopFrame().getMultiNeTreePanel().getTree());
		// Failures while looking up the MEF agent are printed and construction continues, so the
		// model still works without agent change events.
		try {
			IMultiAgent mef = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
			mef.addAgentChangeListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The function returning the NE key of the tree
	 * 
	 * @return key
	 */
	public String getTreeNeKey() {
		return treeNeKey;
	}

	/**
	 * The function determines which DBCHG messages are accepted
	 * 
	 * @param message
	 *            - TL1 atonomous message
	 * @return true if the message is a DBCHG of a bridge, ETH or CFM command
	 */
	@Override
	public boolean accept(TL1Autonomous message) {

		if (message.getReport().equals(AutonomousReport.DBCHG)) {

			// indexOf must be greater than 0, so the modifier has to appear after the first
			// character: for "ENT-ETH" the ETH text is at index 4 and the message is accepted,
			// while a command starting with the modifier text is not.
			if (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
					.indexOf(CommandModifier.BRIGDE.toString().toUpperCase()) > 0
					|| message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
							.indexOf(CommandModifier.BRIGDE.toString().toUpperCase()) > 0
					|| message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
							.indexOf(CommandModifier.ETH.toString().toUpperCase()) > 0
					|| message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
							.indexOf(CommandModifier.CFM.toString().toUpperCase()) > 0)
				return true;

		}
		return false;
	}

	/**
	 * The function receives TL1 atonomous message (ME and DBCHG)
	 * 
	 * @param message
	 *            - TL1 atonomous message
	 */
	@Override
	public void notifyNewAutonomous(TL1Autonomous message) {
		System.out.println("MultiNeTreeModel notifyNewAutonomous");
		if (message.getReport().equals(AutonomousReport.DBCHG)) {
			if (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
					.indexOf(CommandModifier.BRIGDE.toString().toUpperCase()) > 0) {
			} else if (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
					.indexOf(CommandModifier.BRIGDE.toString().toUpperCase()) > 0) {
			}
			if (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
					.indexOf(CommandModifier.ETH.toString().toUpperCase()) > 0) {
			}
			if (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
					.indexOf(CommandModifier.CFM.toString().toUpperCase()) > 0) {
			}

		}

	}

	/**
	 * The function creating multi NE tree
	 * 
	 */
	@Override
	public void createMultiNeTree() {
		try {

			// The tree is rebuilt from scratch, so all earlier children are dropped first.
			rootNode.removeAllChildren();

			// Prefers the first element when it is a VersionNetworkElement; otherwise scans all
			// elements on the tree and keeps the first VersionNetworkElement found.
			if (!(GlobalResources.getComTopFrame().getFirstElementNetworkVersion() instanceof VersionNetworkElement)) {
				IVersionNetworkElement[] vers = GlobalResources.getAllElementsOnTree();
				for (int i = 0; i < vers.length; i++)
					if (vers[i] instanceof VersionNetworkElement) {
						versionNetworkElement = vers[i];
						break;
					}
			} else
				versionNetworkElement = (VersionNetworkElement) GlobalResources.getComTopFrame()
						.getFirstElementNetworkVersion();

			if (versionNetworkElement == null)
				return;

			// metalightNe is updated only when the pair is attached; otherwise it keeps whatever
			// value it had before, and the check below stops the build only if it was never set.
			if (versionNetworkElement.getPairModel() != null && versionNetworkElement.getPairModel().getPair() != null
					&& versionNetworkElement.getPairModel().getPair().getAttached() != null)
				metalightNe = versionNetworkElement.getMetaLightNE();

			if (metalightNe == null)
				return;

			initLogicalNENodes(metalightNe);

			if (multiNeCfmDomainListModel != null)
				addCFMToTree();

			// The panel receives the rebuilt root before the status pass and the structure event,
			// so the JTree is showing this model when the event is fired.
			com.dalmetro.pcgui.GlobalResources.getTopFrame().getMultiNeTreePanel().setMultiNeTreeModel(rootNode);

			initTreeStatus();
			nodeStructureChanged(rootNode);
			// Selects the connectivity root only when the tree has at least one visible row.
			if (GlobalResources.getCommonMultiNeTreePanel().getTree().getRowCount() >= 1)
				GlobalResources.selectConnectivityRootNode();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Walks the root children from last to first and copies each child's self status into its tree
	 * status; every child must be a ConfigScreenModel or the cast throws.
	 */
	public void initTreeStatus() {
		int i = rootNode.getChildCount();
		while (i-- > 0) {
			ConfigScreenModel model = (ConfigScreenModel) rootNode.getChildAt(i);
			if (model != null) {
				model.getSelfStatus();
				model.setTreeStatus(model.getSelfStatus());
			}
		}
	}

	private void addCFMToTree() {
		addToRootTree(multiNeCfmDomainListModel);
	}

	/**
	 * The function returning the root node
	 * 
	 * @return the tree root node
	 */
	public DefaultMutableTreeNode getMultiNeConnectionTreeModel() {
		return rootNode;
	}

	/**
	 * The function returning the version of the multi NE connection
	 * 
	 * @return the version tree model
	 */
	public MultiNeConnectionTreeModel getMultiNeTreeRootVerModel() {
		return rootVer;
	}

	/**
	 * The function adding CFM MA to the network tree
	 * 
	 * @param domain
	 *            CFM domain of the MA
	 * @param cfmMAs
	 *            list of the MAs
	 * @param domainModel
	 *            parent tree node
	 */
	private void addCFMMAToTree(ICFMDomain domain, ICFMMA[] cfmMAs, MultiCFMDomainModel domainModel) {
		// For each non-null MA whose domain parent is the given domain, adds an MA node under
		// domainModel and then its MEPs collected from all NEs; null entries and MAs of other
		// domains are skipped.
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		MultiCFMMaModel maModel;
		for (int i = 0; i < cfmMAs.length; i++) {
			final ICFMMA cfmMA = cfmMAs[i];
			if (cfmMA != null) {
				if (cfmMA.isDomainParent(domain.getNETid(), domain)) {
					maModel = new MultiCFMMaModel(cfmMA, domain, versionNetworkElement);
					addToTree(domainModel, maModel);
					ICFMMep[] allMeps = cfm.getAllNEsCFMMepOfMA(domain, cfmMA);

					if (allMeps != null && allMeps.length > 0) {
						addCFMMEPToTree(cfmMA, allMeps, maModel);
					}

				}
			}

		}

	}

	/**
	 * The function adding CFM MEP to the multi NE network tree
	 * 
	 * @param cfmMA
	 *            the MA of the MEPs
	 * @param cfmMEPs
	 *            the list of the MEPs
	 * @param maModel
	 *            The parent tree node
	 * @deprecated
	 */
	@Deprecated
	private void addCFMMEPToTree(ICFMMA cfmMA, ICFMMep[] cfmMEPs, MultiCFMMaModel maModel) {
		ICFMMep cfmMEP;
		CFMMepModel mepModel;
		for (int i = 0; i < cfmMEPs.length; i++) {
			cfmMEP = cfmMEPs[i];
			if (cfmMEP != null) {
				// Every non-null MEP is cast to CfmMEP, so another ICFMMep implementation would
				// throw a ClassCastException here.
				mepModel = new CFMMepModel((CfmMEP) cfmMEP, metalightNe, versionNetworkElement);
				addToTree(maModel, mepModel);
			}
		}

	}

	private void initLogicalNENodes(IMetaLightNE ne) {
		// rootVer is created fresh on each call and this model listens to its connection status;
		// addToRootTree skips it only when equals matches an existing child.
		rootVer = new MultiNeConnectionTreeModel(versionNetworkElement, ne);
		rootVer.addConnectionStatusListener(this);
		addToRootTree(rootVer);

		// clock page
		// check if at least one ne support DSX_1
		if (isAtLeastOneNeSupportDSX1()) {

			if (isAtLeastOneNeSupportPWE()) {
				// show clock
				MultiNeDSx1ConnectionTreeModel clockNode = new MultiNeDSx1ConnectionTreeModel(versionNetworkElement,
						versionNetworkElement.getMetaLightNE(), true);

				addToRootTree(clockNode);

				// show TDM
				MultiNeDSx1ConnectionTreeModel tdmNode = new MultiNeDSx1ConnectionTreeModel(versionNetworkElement,
						versionNetworkElement.getMetaLightNE(), 0);
				addToRootTree(tdmNode);
			}
			else {
				MultiNeDSx1ConnectionTreeModel dsx1Node = new MultiNeDSx1ConnectionTreeModel(versionNetworkElement,
						(MetaLightNE) versionNetworkElement.getMetaLightNE());

				addToRootTree(dsx1Node);
			}

		}

		// A RuntimeException while building the HSL node is printed and skipped, so the CFM list
		// is still created after it.
		try {
			MultiHSLConnectionTreeModel hslTreeModel = new MultiHSLConnectionTreeModel(versionNetworkElement, ne);
			addToRootTree(hslTreeModel);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		// if portal hasn't cfm objects (domain/ma) and is a craft -> don't
		// display cfm node
		MultiAgent cfm = ((MultiAgent) MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY));
		
		// By precedence this reads (cfm != null && cfm.hasEntities()) || !isCraft(): a non-craft
		// frame always gets the CFM list, while a craft gets it only when the CFM agent exists and
		// has entities.
		if (cfm != null && cfm.hasEntities() || !GlobalResources.getComTopFrame().isCraft())
			multiNeCfmDomainListModel = new MultiCFMDomainListModel(ne, ne.getPair().getNetworkElement());
	

	}


	/**Function responsible to check if  any ne support DSX1 interface
	 * @return true if at least ne support DSX1 interface
	 */
	public boolean isAtLeastOneNeSupportDSX1(){
		
		// Returns true for the first attached NE whose MetaLight NE supports CES; any exception,
		// including a null array in the for-each, is printed and yields false.
		IVersionNetworkElement[] versionNes = GlobalResources.getAllElementsOnTree();
		try {
			for (IVersionNetworkElement iVersionNetworkElement : versionNes) {
			if(iVersionNetworkElement != null && iVersionNetworkElement.getPairModel() != null && 
					iVersionNetworkElement.getPairModel().getPair() != null && iVersionNetworkElement.getAttached() != null &&
					iVersionNetworkElement.getMetaLightNE().isSupported(SupportItem.CES)){
				return true;
			}
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**Function responsible to check if  any ne support PWE interface
	 * @return true if at least ne support PWE interface
	 */
	public boolean isAtLeastOneNeSupportPWE(){
		
		// Same scan as the DSX1 check but for SupportItem.PWE support; exceptions are printed and
		// yield false.
		IVersionNetworkElement[] versionNes = GlobalResources.getAllElementsOnTree();
		try {
			for (IVersionNetworkElement iVersionNetworkElement : versionNes) {
			if(iVersionNetworkElement != null && iVersionNetworkElement.getPairModel() != null && 
					iVersionNetworkElement.getPairModel().getPair() != null && iVersionNetworkElement.getAttached() != null &&
					iVersionNetworkElement.getMetaLightNE().isSupported(SupportItem.PWE)){
				return true;
			}
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	

	@Override
	public void destroyRoot() {
		// Clears the root children and drops rootVer, leaving the CFM list and the NE references
		// in place.
		if (rootNode != null) {
			rootNode.removeAllChildren();
		}
		if (rootVer != null) {
			rootVer.removeAllChildren();
			rootVer = null;
		}
	}

	@Override
	public void destroyTree() {
		System.out.println("DESTROY TREE LOGICAL");
		// Dropping the CFM list makes a later refreshMultiNeTree call initLogicalNENodes instead
		// of just clearing the list's children.
		this.multiNeCfmDomainListModel = null;
		IVersionNetworkElement[] verElements = GlobalResources.getAllElementsOnTree();
		if (verElements != null) {
			for (int i = 0; i < verElements.length; i++) {
				IVersionNetworkElement element = verElements[i];
				// Removes this model as connection status listener from the pair of each element
				// that has a pair and a MetaLight NE.
				if (element != null && element.getPairModel() != null && element.getPairModel().getPair() != null
						&& element.getMetaLightNE() != null)
					element.getMetaLightNE().getPair().removeConnectionStatusListener(this);
			}
		}
	}

	public void fireNodeChanged() {

	}

	@Override
	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		System.out.println("MultiNeTreeModel:: connectionStatusChanged " + GlobalResources.getVersionNetworkElementCount());
		CFMMultiAgent cfm = ((CFMMultiAgent) MultiAgentManager.getCFMMultiAgent());
		// Events are handled only while the component at tab index 1 is showing; a null new status
		// is ignored.
		if (GlobalResources.getComTopFrame().getTabbedPanel().getComponentAt(1).isShowing()) {
			if (evt.getNewStatus() == null)
				return;
			// LOGGED_IN refreshes the CFM agent, NOT_CONNECTED switches to the physical tab, and
			// any other new status rebuilds the tree only when the old status was LOGGED_IN.
			if (evt.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
				cfm.refreshAgent();
			} else if (evt.getNewStatus().equals(NEConnectionStatus.NOT_CONNECTED)) {
				GlobalResources.getComTopFrame().selectPhysicalTab();
			}

			else {
				if (evt.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)) {
					 refreshMultiNeTree();
				}
			}
		}
	}

	/**
	 * The function returning user privilege
	 * 
	 * @return user privilege
	 */
	public UserPrivilege getPrivilege() {
		// Always RWA, whatever user or NE is involved.
		return UserPrivilege.RWA;
	}

	@Override
	public void agentChanged(AgentChangeEvent evt) {
		// Events that arrive before initLogicalNENodes has created rootVer, or after destroyRoot,
		// are dropped.
		if(rootVer == null ){
			return;
		}
		// A CFM domain list source refreshes the list node, and a MEF agent source is forwarded to
		// the connection node; any other source is ignored.
		if (evt.getSource() instanceof MultiCFMDomainListModel) {
			if (multiNeCfmDomainListModel != null)
				multiNeCfmDomainListModel.refresh();
		} else if (evt.getSource() instanceof MEFMultiAgent) {
			if (rootVer != null) {
				rootVer.agentChanged(evt);
			}
		}
	}

	/**
	 * The function refreshing the multi NE tree
	 * 
	 */
	@Override
	public synchronized void refreshMultiNeTree() {
		try {
			// The refresh flag stays true for the whole rebuild and is reset at the end, after the
			// catch, and also on the early return below.
			LogicalResource.getInstance().setIsRefresh(true);
			TreePath tempSelectedPath = null;
			TreePath tempParentSelectedPath = null;
			DefaultMutableTreeNode selectedParentObj = null;
			Object[] selectedObj = null;
			CAid aidNode = null;

			if (!GlobalResources.getComTopFrame().isLogicalTabShown()) {
				LogicalResource.getInstance().setIsRefresh(false);
				return;
			}

			// Nodes are recreated, so the selection is remembered by value: its label arguments,
			// its CFM aid if any, and its parent node.
			tempSelectedPath = GlobalResources.getCommonMultiNeTreePanel().getTree().getSelectionPath();

			if (tempSelectedPath != null) {
				selectedObj = ((ConfigScreenModel) tempSelectedPath.getLastPathComponent()).getTreeLabelArgs();

				if (((ConfigScreenModel) tempSelectedPath.getLastPathComponent()).getAid() instanceof CFMAid) {
					aidNode = ((ConfigScreenModel) tempSelectedPath.getLastPathComponent()).getAid();
				}

				tempParentSelectedPath = tempSelectedPath.getParentPath();
				if (tempParentSelectedPath != null) {
					selectedParentObj = (DefaultMutableTreeNode) tempParentSelectedPath.getLastPathComponent();
				}
			}
			// An existing CFM list only loses its children; without one, the logical nodes are
			// rebuilt, which may create the list.
			if (multiNeCfmDomainListModel != null) {
				multiNeCfmDomainListModel.removeAllChildren();
			} else {
				initLogicalNENodes(versionNetworkElement.getMetaLightNE());
			}
			IMultiAgent cfm = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY);

			// if portal hasn't cfm objects (domain/ma) -> don't display cfm
			// node
			if (cfm.hasEntities() && !GlobalResources.getComTopFrame().isCraft()) {
				if (multiNeCfmDomainListModel != null)
					addCFMToTree();
			} else {
				com.dalmetro.pcgui.GlobalResources.getTopFrame().getMultiNeTreePanel().setMultiNeTreeModel(rootNode);
				nodeStructureChanged(root);
				GlobalResources.selectConnectivityRootNode();
			}

			nodeStructureChanged(root);

			com.dalmetro.pcgui.GlobalResources.getTopFrame().getMultiNeTreePanel().setMultiNeTreeModel(rootNode);

			// Restores the selection in order: the same connection node, then a child of the old
			// parent with matching labels, then a CFM node, and finally the CFM list itself.
			if (tempSelectedPath != null) {
				ConfigScreenModel model = null;
				if (tempSelectedPath.getLastPathComponent() instanceof MultiNeConnectionTreeModel)
					model = ((ConfigScreenModel) tempSelectedPath.getLastPathComponent());
				else
					model = findNode(selectedParentObj, selectedObj);
				if (model != null) {
					GlobalResources.getCommonMultiNeTreePanel().navigate(model, false);
					GlobalResources.getCommonMultiNeTreePanel().getTree()
							.expandPath(GlobalResources.getCommonMultiNeTreePanel().getTree().getSelectionPath());
				} else {
					model = findCFMTreeNode(tempSelectedPath, aidNode, selectedObj);
					if (model != null) {
						GlobalResources.getCommonMultiNeTreePanel().navigate(model, false);
						GlobalResources.getCommonMultiNeTreePanel().getTree()
								.expandPath(GlobalResources.getCommonMultiNeTreePanel().getTree().getSelectionPath());
					} else {
						// The fallback expands the row whose index equals the list's tree level,
						// for example row 1 for a list at level 1.
						GlobalResources.getCommonMultiNeTreePanel().navigate(multiNeCfmDomainListModel, false);
						GlobalResources.getCommonMultiNeTreePanel().getTree()
								.expandRow(multiNeCfmDomainListModel.getLevel());
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		LogicalResource.getInstance().setIsRefresh(false);
	}

	/**
	 * 
	 * @param parent
	 *            - the parent tree node
	 * @param obj
	 *            - the tree label arguments of the searched node
	 * @return the matching child node, or null if none matches
	 */
	public ConfigScreenModel findNode(DefaultMutableTreeNode parent, Object[] obj) {
		// Returns the first direct child that has an aid and whose labels match obj; a null parent
		// returns null.
		if (parent == null)
			return null;
		for (int j = 0; j < parent.getChildCount(); j++) {
			ConfigScreenModel node = (ConfigScreenModel) parent.getChildAt(j);
			if (node.getAid() != null && isTreeLabelEquals(node.getTreeLabelArgs(), obj))
				return node;
		}
		return null;

	}

	/**
	 * The function checking if two tree labels are equal
	 * 
	 * @param obj1
	 *            - the label arguments of the tree node
	 * @param obj2
	 *            - the label arguments of the selected object
	 * @return true - if every argument of obj2 is matched, false if not
	 */
	private boolean isTreeLabelEquals(Object[] obj1, Object[] obj2) {

		// Counts positions where both values are non-null and equal, over the shorter array, and
		// then needs the count to equal obj2's length. For obj1 {A,B,C} and obj2 {A,B} the count
		// is 2, so the result is true; with the arrays swapped it is false (2 is not 3). An empty
		// obj2 matches any labels.
		int countEquls = 0;
		for (int i = 0; i < obj1.length && i < obj2.length; i++) {
			if (obj1[i] != null && obj2[i] != null && obj1[i].equals(obj2[i]))
				countEquls++;

		}

		if (countEquls == obj2.length)
			return true;

		return false;
	}

	/**
	 * Linear scan of the direct children using equals; a null parent counts as no match.
	 */
	private boolean isNodeExist(ConfigScreenModel parent, ConfigScreenModel node) {

		if (parent != null) {
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (parent.getChildAt(i).equals(node))
					return true;
			}
		}
		return false;
	}

	private boolean isNodeExistOnRoot(ConfigScreenModel node) {

		// Scans the DefaultTreeModel root, which is the same node as rootNode.
		if (root != null) {
			for (int i = 0; i < root.getChildCount(); i++) {
				if (root.getChildAt(i).equals(node))
					return true;
			}
		}
		return false;
	}

	@Override
	public DefaultMutableTreeNode getConfigScreenModel(Object ne, Object key) {
		// Always null in this model.
		return null;
	}

	/**
	 * The function adding the tree node to the root
	 * 
	 * @param newModel
	 */
	private void addToRootTree(ConfigScreenModel newModel) {
		if (!isNodeExistOnRoot(newModel))
			rootNode.add(newModel);
	}

	/**
	 * The function adding the current tree node (with its children) to the
	 * parent tree node
	 * 
	 * @param parent
	 * @param newModel
	 */
	private void addToTree(ConfigScreenModel parent, ConfigScreenModel newModel) {
		// The parent is cast to DefaultMutableTreeNode to add the child, so it must be one.
		if (!isNodeExist(parent, newModel))
			((DefaultMutableTreeNode) parent).add(newModel);
	}

	/**
	 * The function freeing the used memory of the tree
	 * 
	 */
	@Override
	public void destroy() {
		System.out.println("DESTROY LOGICA TREEEEEEEEEE");
		CFMMultiAgent cfm = ((CFMMultiAgent) MultiAgentManager.getCFMMultiAgent());
	
		// All teardown is guarded by root, which is nulled at the end, so a second destroy call
		// does nothing.
		if (root != null)
		{
			System.out.println("DESTROY ALL LOGICA TREEEEEEEEEE");
			destroyTree();

			// Removes this model from the CFM agent's listeners; the constructor registered it
			// with the MEF agent.
			cfm.removeAgentChangeListener(this);
	
			if (multiNeCfmDomainListModel != null)
				multiNeCfmDomainListModel.removeAllChildren();

			multiNeCfmDomainListModel = null;

			IVersionNetworkElement[] verElements = GlobalResources.getAllElementsOnTree();
			if (verElements != null) {
				for (int i = 0; i < verElements.length; i++) {
					IVersionNetworkElement element = verElements[i];
					if (element != null && element.getPairModel() != null && element.getPairModel().getPair() != null
							&& element.getMetaLightNE() != null){
					}
				}
			}
			versionNetworkElement = null;
			metalightNe = null;


			// Clears the shared CFM list and version element references held by
			// LogicalTreeManager.
			LogicalTreeManager.getInstance().setCFMListTreeNode(null);

			LogicalTreeManager.getInstance().setVersionNetworkElement(null);

			if (rootNode != null) {
				rootNode.removeAllChildren();
				rootNode = null;
			}

			// root is tested again because it was not set to null above. rootVer is destroyed only
			// when it exists.
			if (root != null) {
				if (rootVer != null) {
					// rootVer destroys its children before destroying itself.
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
	 * Expects the CFM domain list to exist. The search branches on the selected node's type
	 * specifier, compared as strings: a domain must match aid and TID, an MA must match aid,
	 * domain parent and labels, and a MEP must match aid, TID against the old node's tree NE key,
	 * and labels.
	 */
	private ConfigScreenModel findCFMTreeNode(TreePath objTreePath, CAid cfmAid, Object[] selectedObj) {

		for (int i = 0; i < multiNeCfmDomainListModel.getChildCount(); i++) {

			ConfigScreenModel domainChild = (ConfigScreenModel) multiNeCfmDomainListModel.getChildAt(i);
			ConfigScreenModel maChild = null;

			if (((ConfigScreenModel) objTreePath.getLastPathComponent()).getTypeSpecifier().toString()
					.equals(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_DOMAIN.toString())) {
				if (domainChild.getAid() != null && domainChild.getAid().equals(cfmAid)
						&& domainChild.getMetaLightNE().getTID()
								.equals(((MultiCFMDomainModel) objTreePath.getLastPathComponent()).getTid())) {
					return domainChild;
				}
			} else if (((ConfigScreenModel) objTreePath.getLastPathComponent()).getTypeSpecifier().toString()
					.equals(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MA.toString())) {
				for (int j = 0; j < domainChild.getChildCount(); j++) {
					maChild = (ConfigScreenModel) domainChild.getChildAt(j);
					if (maChild.getAid() != null && maChild.getAid().equals(cfmAid)
							&& ((MultiCFMMaModel) maChild).getDomainParent().equals(
									((MultiCFMMaModel) objTreePath.getLastPathComponent()).getDomainParent())
							&& isTreeLabelEquals(maChild.getTreeLabelArgs(), selectedObj)) {
						return maChild;
					}
				}
			} else if (((ConfigScreenModel) objTreePath.getLastPathComponent()).getTypeSpecifier().toString()
					.equals(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MEP.toString())) {
				for (int z = 0; z < domainChild.getChildCount(); z++) {
					maChild = (ConfigScreenModel) domainChild.getChildAt(z);
					// A null MA child ends the whole search with null rather than moving on to the
					// next domain.
					if (maChild == null)
						return null;
					for (int j = 0; j < maChild.getChildCount(); j++) {
						ConfigScreenModel mepChild = (ConfigScreenModel) maChild.getChildAt(j);
						if (mepChild.getAid() != null && mepChild.getAid().equals(cfmAid)
								&& mepChild.getMetaLightNE().getTID()
										.equals(((CFMMepModel) objTreePath.getLastPathComponent()).getTreeNeKey())
								&& isTreeLabelEquals(mepChild.getTreeLabelArgs(), selectedObj)) {
							return mepChild;
						}
					}
				}
			}
		}
		return null;
	}
}
