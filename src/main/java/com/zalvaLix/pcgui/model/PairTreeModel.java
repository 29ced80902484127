/*
 * Builds and maintains a Swing tree of configuration-screen models for one network-element pair,
 * and reports the tree's worst alarm status as a severity on the pair's network element. The tree
 * is built when the connection status changes to LOGGED_IN and torn down when it leaves LOGGED_IN.
 * createTree reads the stored view-order preference, then calls initNE. initNE creates the list
 * nodes held in fields, fills them with card, port, MLP, CFM, security and admin children, and
 * returns the system node; createTree then hangs these under the root in one of two orders. Later
 * accessibility events add or remove single nodes, and createParentFor and destroy work on the
 * same list-node fields, so those fields are the state shared across the whole life cycle.
 */
package com.zalvaLix.pcgui.model;

import com.dalmetro.guipackage.linkstree.TreeChangeEventType;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.metalight.event.AccessibilityListener;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.CFMDomain;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.CfmMA;
import com.zalvaLix.metalight.CfmMASet;
import com.zalvaLix.metalight.CfmMEP;
import com.zalvaLix.metalight.LAG;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.SystemParams;
import com.zalvaLix.metalight.T1Channel;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.EnvAlmAid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.detectedCpes.model.Detected3RdPartyCPEsListModel;
import com.zalvaLix.pcgui.detectedCpes.model.DetectedCPEMainModel;
import com.zalvaLix.pcgui.detectedCpes.model.DetectedCPEsListModel;
import com.zalvaLix.pcgui.detectedCpes.model.DetectedML42CPEListModel;
import com.zalvaLix.pcgui.detectedEths.model.DetectedEthsListModel;
import com.zalvaLix.pcgui.model.config.ACLModel;
import com.zalvaLix.pcgui.model.config.AdminModel;
import com.zalvaLix.pcgui.model.config.AlarmsModel;
import com.zalvaLix.pcgui.model.config.BWMonitorModel;
import com.zalvaLix.pcgui.model.config.BWProfileListModel;
import com.zalvaLix.pcgui.model.config.BWServMonitorModel;
import com.zalvaLix.pcgui.model.config.BridgeModel;
import com.zalvaLix.pcgui.model.config.BridgeTracerModel;
import com.zalvaLix.pcgui.model.config.CESClockModel;
import com.zalvaLix.pcgui.model.config.CESDsx1Model;
import com.zalvaLix.pcgui.model.config.CFMDomainListModel;
import com.zalvaLix.pcgui.model.config.CFMDomainModel;
import com.zalvaLix.pcgui.model.config.CFMMaModel;
import com.zalvaLix.pcgui.model.config.CFMMepModel;
import com.zalvaLix.pcgui.model.config.COHSLModel;
import com.zalvaLix.pcgui.model.config.CardModel;
import com.zalvaLix.pcgui.model.config.DSX1Model;
import com.zalvaLix.pcgui.model.config.DSx1PortListModel;
import com.zalvaLix.pcgui.model.config.EQPTListModel;
import com.zalvaLix.pcgui.model.config.EVCListModel;
import com.zalvaLix.pcgui.model.config.EnvironmentalAlarmsModel;
import com.zalvaLix.pcgui.model.config.EthernetPortListModel;
import com.zalvaLix.pcgui.model.config.EthernetPortModel;
import com.zalvaLix.pcgui.model.config.ExternalControlsModel;
import com.zalvaLix.pcgui.model.config.HSLListModel;
import com.zalvaLix.pcgui.model.config.L2CPMACListModel;
import com.zalvaLix.pcgui.model.config.L2PrioModel;
import com.zalvaLix.pcgui.model.config.L2PriorityMarkingModel;
import com.zalvaLix.pcgui.model.config.L3PrioModel;
import com.zalvaLix.pcgui.model.config.LAGListModel;
import com.zalvaLix.pcgui.model.config.LAGModel;
import com.zalvaLix.pcgui.model.config.LogListModel;
import com.zalvaLix.pcgui.model.config.MEFModel;
import com.zalvaLix.pcgui.model.config.ML50Model;
import com.zalvaLix.pcgui.model.config.MLPListModel;
import com.zalvaLix.pcgui.model.config.MLPModel;
import com.zalvaLix.pcgui.model.config.MgmtInterfacesModel;
import com.zalvaLix.pcgui.model.config.NetworkModel;
import com.zalvaLix.pcgui.model.config.PFUListModel;
import com.zalvaLix.pcgui.model.config.RadiusModel;
import com.zalvaLix.pcgui.model.config.RepeatersDownloadModel;
import com.zalvaLix.pcgui.model.config.RuleListModel;
import com.zalvaLix.pcgui.model.config.SDUModel;
import com.zalvaLix.pcgui.model.config.SNMPModel;
import com.zalvaLix.pcgui.model.config.SNTPModel;
import com.zalvaLix.pcgui.model.config.SSHServerModel;
import com.zalvaLix.pcgui.model.config.STPPortListModel;
import com.zalvaLix.pcgui.model.config.SWReleaseMLModel;
import com.zalvaLix.pcgui.model.config.SWReleaseMainModel;
import com.zalvaLix.pcgui.model.config.SWReleaseMavModel;
import com.zalvaLix.pcgui.model.config.SWReleaseModel;
import com.zalvaLix.pcgui.model.config.SWReleaseRepeatersModel;
import com.zalvaLix.pcgui.model.config.SecurityModel;
import com.zalvaLix.pcgui.model.config.ServiceListModel;
import com.zalvaLix.pcgui.model.config.SetupBackupModel;
import com.zalvaLix.pcgui.model.config.SystemModel;
import com.zalvaLix.pcgui.model.config.T1ChannelListModel;
import com.zalvaLix.pcgui.model.config.T1ChannelModel;
import com.zalvaLix.pcgui.model.config.TCAModel;
import com.zalvaLix.pcgui.model.config.TDMMainModel;
import com.zalvaLix.pcgui.model.config.UserListModel;
import com.zalvaLix.pcgui.model.config.VLANModel;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.Persistency;

import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;

/**
 * Acts as the tree model for the views and as a listener for three event streams: connection
 * status (build and tear down), agent changes (system node refresh) and accessibility (incremental
 * node changes).
 */
public class PairTreeModel extends DefaultTreeModel implements ConnectionStatusListener, AgentChangeListener, AccessibilityListener{
	
	/**
	 * Supplies the pair and its network element; almost every node constructor receives its
	 * network element. Set to null by destroy, after which the tree cannot be rebuilt.
	 */
	private PairModel pairModel;

	/**
	 * Local handle on the tree root. destroyTree sets it to null, and createTree recovers it from
	 * the superclass's root, which keeps the node passed to the constructor.
	 */
	private NetworkModel root;
	/**
	 * System node of the attached element. It is the only node registered for agent changes, and
	 * agentChanged refreshes it.
	 */
	private SystemModel att_model;
	private DetectedCPEsListModel detectedCpeListModel;
	private Detected3RdPartyCPEsListModel detected3RdPartyCpeListModel;
	private DetectedML42CPEListModel detectedML42CpeListModel;
	private HSLListModel hsl_list;
	private BridgeModel bridgeModel;
	private SecurityModel security_list;
	private AdminModel admin_list;
	private MgmtInterfacesModel mgmtModel;
	/**
	 * True selects the logical node order and false the alternative order. It is read from the
	 * stored "treeview" property in createTree, before initNE runs, because initNEForPtmp branches
	 * on it as well.
	 */
	private boolean isLogicalOrder;
	private EthernetPortListModel ports;
	private MLPListModel mlp_list;
	private EQPTListModel eqpt_list;
	private ML50Model mlxxCard;
	private LAGListModel lag_list;
	private MEFModel mefModel;
	private ServiceListModel serviceListModel;
	private EVCListModel evcListModel;
	private PFUListModel pfu_list;
	private CFMDomainListModel cfmDomain_list;
	private DetectedEthsListModel lldp_peer;
	/**
	 * Created only when the element supports CES, and attached under the TDM group node.
	 */
	private DSx1PortListModel dsx1PortListModel;

	/**
	 * Only stores the references; the tree stays empty until a LOGGED_IN status event triggers
	 * createTree.
	 */
	public PairTreeModel(PairModel model, NetworkModel root) {
		super(root);
		pairModel = model;
		this.root = root;
	}

	public PairModel getPairModel() {
		return pairModel;
	}

	/**
	 * Resolves a lookup key to a screen node of the given element. A CAid key is matched by aid, a
	 * Class key by node type, and an EnvAlmAid key always maps to the element's
	 * EnvironmentalAlarmsModel whatever its aid. Any other key yields null.
	 */
	public ConfigScreenModel getConfigScreenModel(IMetaLightNE ne, Object key) {
		if (key instanceof CAid && !(key instanceof EnvAlmAid))
			return getConfigScreenModel(root, ne, (CAid)key);
		if (key instanceof Class)
			return getConfigScreenModel(root, ne, (Class)key);
		if (key instanceof EnvAlmAid)
			return getConfigScreenModel(root, ne, EnvironmentalAlarmsModel.class);
		return null;
	}
	
	/**
	 * Preorder depth-first search. The element is compared by reference and the aid by equals, and
	 * the first match wins, so a parent is preferred over a descendant that has the same aid.
	 */
	private ConfigScreenModel getConfigScreenModel(ConfigScreenModel parent, IMetaLightNE ne, CAid aid) {
		if ((parent.getMetaLightNE() == ne) && aid.equals(parent.getAid())) return parent;
		for (Enumeration e = parent.children(); e.hasMoreElements();) {
			ConfigScreenModel model = getConfigScreenModel((ConfigScreenModel)e.nextElement(), ne, aid);
			if (model != null) return model;
		}
		return null;
	}

	/**
	 * Same preorder search as the aid variant, but the test is isInstance, so a node whose class
	 * is a subclass of screenClass also matches.
	 */
	private ConfigScreenModel getConfigScreenModel(ConfigScreenModel parent, IMetaLightNE ne, Class screenClass) {
		if ((parent.getMetaLightNE() == ne) && screenClass.isInstance(parent)) return parent;
		for (Enumeration e = parent.children(); e.hasMoreElements();) {
			ConfigScreenModel model = getConfigScreenModel((ConfigScreenModel)e.nextElement(), ne, screenClass);
			if (model != null) return model;
		}
		return null;
	}

	/**
	 * Builds the whole tree for the current pair. It registers listeners, picks the node order,
	 * lets initNE create and fill the list nodes, attaches them to the root, then computes
	 * statuses and notifies the views.
	 */
	private void createTree() {
		// Set when destroyTree has cleared the field; the superclass still holds the original root
		// node.
		if (root == null)
			root = (NetworkModel) getRoot();
		// Removing before the conditional add keeps the root registered at most once when
		// createTree runs more than once. If the early return below is taken, the root stays
		// unregistered.
		pairModel.removeConnectionStatusListener(root);
		MetaLightNE ne = null;

		// Without a CO element nothing is built; the root keeps whatever children it had and no
		// listeners are added.
		if (((MetaLightPair) pairModel.getPair()).getCO() == null) 
		{
			return;
		}
		else {
			ne = (MetaLightNE) ((MetaLightPair) pairModel.getPair()).getCO();
			pairModel.addConnectionStatusListener(root);
			root.setPair((MetaLightPair) pairModel.getPair());
			// Listeners on the attached element are refreshed only when it exists and is
			// connected. Removing before adding avoids duplicate registrations.
			if ((pairModel.getPair().getAttached() != null) && (pairModel.getPair().getAttached().isConnected())) {
				root.removeListeners((MetaLightNE) pairModel.getPair().getAttached());
				root.addListeners((MetaLightNE) pairModel.getPair().getAttached());
			}
		}
		
		// Defaults to the logical order when no "treeview" property has been stored.
		isLogicalOrder = true;

		if(Persistency.getBooleanProperty("treeview") != null)
			isLogicalOrder = Persistency.getBooleanProperty("treeview").booleanValue();
		
			// initNE fills all the list-node fields that the code below attaches. Support checks
			// in this method use the CO element `ne`, while the nodes are built from the attached
			// element.
			att_model = 
				initNE((MetaLightNE) pairModel.getAttached(), true);
		// Lets accessibilityChanged add and remove nodes as entities of the attached element come
		// and go.
		pairModel.getAttached().addAccessibilityListener(this);

		

		
		// Logical order: system, TDM, equipment, HSL, detected CPEs, MLPs, ports, LLDP, bridge,
		// MEF, management, security, admin. Optional nodes are skipped when the feature is
		// unsupported.
		if (isLogicalOrder) {
			root.add(att_model);
			if (ne.isSupported(SupportItem.CES))
				addTDMModelNode(root, ne);
			root.add(eqpt_list);
			
			root.add(hsl_list);

			// With third-party or ML40 CPE support the detected-CPE lists are grouped under one
			// main node. Otherwise the plain detected-CPE list is added directly, and only with
			// remote login access, the same condition under which initNEForPtmp creates it.
			if (ne.isSupported(SupportItem.CPE_3RD_PARTY) ||ne.isSupported(SupportItem.ML40_CPE)){
				addLinkedViaHSLNode(root, ne);
			}else{
				if (ne.isSupported(SupportItem.REMOTE_LOGIN_ACCESS)) {
					root.add(detectedCpeListModel);                               
				}			
			}

			root.add(mlp_list);

			if (ne.isSupported(SupportItem.ETH_PORTS))
			root.add(ports);

			if (ne.isSupported(SupportItem.LLDP))
				root.add(lldp_peer);

			if (ne.isSupported(SupportItem.ETH_BRIDGE))
				root.add(bridgeModel);
			if (ne.isSupported(SupportItem.MEF_MODEL))
				root.add(mefModel);
			root.add(mgmtModel);

			root.add(security_list);
			
			root.add(admin_list);
			
		} else {
			// The two equipment checks are complementary, so eqpt_list is added exactly once: here
			// when there is no MLxx card, after the MLP list when there is one.
			if (!ne.isSupported(SupportItem.MLxx_CARD))
			root.add(eqpt_list);

			if (ne.isSupported(SupportItem.ETH_BRIDGE))
				root.add(bridgeModel);
			
			if (ne.isSupported(SupportItem.ETH_PORTS))
				root.add(ports);
			
			if (ne.isSupported(SupportItem.MEF_MODEL))
				root.add(mefModel);
			
			root.add(hsl_list);
			
			root.add(security_list);

			root.add(mgmtModel);

			root.add(mlp_list);
			
			if (ne.isSupported(SupportItem.MLxx_CARD))
				root.add(eqpt_list);
			
			if (ne.isSupported(SupportItem.LLDP))
				root.add(lldp_peer);
			
			if (ne.isSupported(SupportItem.CPE_3RD_PARTY) ||ne.isSupported(SupportItem.ML40_CPE)){
				addLinkedViaHSLNode(root, ne);
			}else{
				if (ne.isSupported(SupportItem.REMOTE_LOGIN_ACCESS)) {
					root.add(detectedCpeListModel);                             
				}			
			}
			
			root.add(att_model);
			
			root.add(admin_list);
			
			if (ne.isSupported(SupportItem.CES))
				addTDMModelNode(root, ne);

		}

		// Statuses are initialised only after every child is attached, so the aggregate covers the
		// full tree. nodeStructureChanged then makes the views reload from the root.
		root.initTreeStatus();
		nodeStructureChanged(root);
		// Registered last so that agentChanged cannot fire on the system node before the tree
		// exists.
		att_model.addAgentListener(this);
	}
	
	/**
	 * Reverses createTree. It unregisters listeners, destroys the root's children, and clears the
	 * node fields so the next createTree builds fresh nodes.
	 */
	private void destroyTree() {
		// The attached element may already be gone at teardown, so the listener is removed only
		// when it is present.
		if(pairModel.getAttached()!=null){
			pairModel.getAttached().removeAccessibilityListener(this);
		}
		// Children are destroyed before the pair is cleared and the fields are set to null.
		root.destroyAllChildren();
		root.setPair(null);
		if (att_model != null) {
			att_model.removeAgentListener(this);
			att_model = null;
		}
		
		mlxxCard = null;
		eqpt_list = null;
		mefModel = null;
		lag_list = null;
		security_list = null;
		admin_list = null;
		detectedCpeListModel = null;
		detected3RdPartyCpeListModel = null;
		detectedML42CpeListModel = null;      
        hsl_list = null;
        bridgeModel = null;
        mgmtModel = null;
        ports  = null;
        mlp_list = null;
		pfu_list = null;
		cfmDomain_list = null;
		lldp_peer = null;
		pairModel.removeConnectionStatusListener(root);
		// After the field is set to null, a later createTree takes the root from the superclass
		// again.
		root.destroy();
		root = null;
	}
	
	/**
	 * Creates the system node for the element; initNEForPtmp then creates and fills the list-node
	 * fields and adds system-level children to sys. The returned node becomes att_model in
	 * createTree.
	 */
	private SystemModel initNE(MetaLightNE ne, boolean isAttached) {
		SystemModel sys = new SystemModel(ne, isAttached,this.pairModel.getNetworkElement());
		initNEForPtmp(ne, sys);
		return sys;
	}

	/**
	 * First creates the container nodes, each only if its feature is supported, then fills them in
	 * one of two branches chosen by isLogicalOrder. The branches insert mostly the same children
	 * in different orders, and some card rules differ between them.
	 */
	private void initNEForPtmp(MetaLightNE ne, SystemModel sys) {
		eqpt_list = new EQPTListModel(ne,this.pairModel.getNetworkElement());
		if (ne.isSupported(SupportItem.MLxx_CARD)) 
			mlxxCard  =  new ML50Model(ne.getMLxx(),this.pairModel.getNetworkElement());	
		mlp_list = new MLPListModel(ne, this.pairModel.getNetworkElement());
		// Kept local because it is attached under admin_list later in this method and needs no
		// field.
		LogListModel log_list = new LogListModel(ne, this.pairModel.getNetworkElement());
		security_list = new SecurityModel(ne, this.pairModel.getNetworkElement());
		admin_list = new AdminModel(ne, this.pairModel.getNetworkElement());
        if (ne.isSupported(SupportItem.REMOTE_LOGIN_ACCESS)) {
			// The detected-CPE lists are built from the attached element taken from pairModel;
			// createTree passes that same element in as ne.
			detectedCpeListModel = new DetectedCPEsListModel((MetaLightNE) pairModel.getAttached(),this.pairModel.getNetworkElement());
		}
		if (ne.isSupported(SupportItem.CPE_3RD_PARTY) ||ne.isSupported(SupportItem.ML40_CPE)){
			detected3RdPartyCpeListModel = new Detected3RdPartyCPEsListModel((MetaLightNE) pairModel.getAttached(),this.pairModel.getNetworkElement());
			detectedML42CpeListModel = new DetectedML42CPEListModel((MetaLightNE) pairModel.getAttached(),this.pairModel.getNetworkElement());
		}
		hsl_list = new HSLListModel((MetaLightNE) pairModel.getAttached(), this.pairModel.getNetworkElement());
		bridgeModel = new BridgeModel(ne,this.pairModel.getNetworkElement());
		mgmtModel = new MgmtInterfacesModel(ne,this.pairModel.getNetworkElement());
		ports = new EthernetPortListModel(ne,this.pairModel.getNetworkElement());
		
		if (ne.isSupported(SupportItem.MEF_MODEL))
			mefModel = new MEFModel(ne,this.pairModel.getNetworkElement());

		if (ne.isSupported(SupportItem.LAG_ETH_PORTS)) 																																	
			lag_list = new LAGListModel(ne,this.pairModel.getNetworkElement());

		// A separate PFU list exists only when PFUs are handled in P2MP and not as PFU cards; PFU
		// cards go directly under the equipment list in the MLxx branch.
		if (ne.isSupported(SupportItem.PFU_IN_P2MP) && !ne.isSupported(SupportItem.PFU_CARD))
			pfu_list = new PFUListModel(ne, this.pairModel.getNetworkElement());

		if (ne.isSupported(SupportItem.CFM)) {
			cfmDomain_list = new CFMDomainListModel(ne, this.pairModel.getNetworkElement());
		}
		if(ne.isSupported(SupportItem.LLDP)){
			lldp_peer = new DetectedEthsListModel(ne,this.pairModel.getNetworkElement());
		}
		if (ne.isSupported(SupportItem.CES)){
			dsx1PortListModel = new DSx1PortListModel(ne,this.pairModel.getNetworkElement());
		}

		if (isLogicalOrder) {
			// MLxx hardware gets one card node, SFP cards read from SDU index 1, and PFU cards,
			// all under the equipment list.
			if (ne.isSupported(SupportItem.MLxx_CARD)) {
				addToTree(eqpt_list,mlxxCard);
				if (ne.isSupported(SupportItem.SFP_CARD)) {
					// Inclusive 1-based range: a count of 2 adds ports 1 and 2.
					for ( int port = 1; port <= ne.getSFPCount(); port++) {
						addToTree(eqpt_list,new CardModel(ne.getSFP(1, port),this.pairModel.getNetworkElement()));
					}
				}
				if (ne.isSupported(SupportItem.PFU_CARD)) {
					for (int slot = 1; slot <= ne.getPFUCount(); slot++) {				
						addToTree(eqpt_list,new CardModel(ne.getPFU(slot),this.pairModel.getNetworkElement()));
					}
				}
			}
			else 
				if (ne.getIProductSupport().isSupportedDualSDU()&& ne.getISystemParams().isDualSDU().booleanValue()) {
					SDUModel sduModel = new SDUModel(ne.getSDU(ne.getSDUIndex()),this.pairModel.getNetworkElement());
					addToTree(eqpt_list,sduModel);
					if (ne.isSupported(SupportItem.SFP_CARD)) {
						for ( int port = 1; port <= ne.getSFPCount(); port++) {
							addToTree(sduModel,new CardModel(ne.getSFP(ne.getFirstIndexOfSDU(),port),this.pairModel.getNetworkElement()));
						}
					}		
				}
			else {
				// Otherwise every SDU from the first index through getSDUCountForPairTree
				// inclusive gets a node, with its own SFPs beneath it. For example, first index 1
				// and count 2 gives SDUs 1 and 2.
				for (int sdu = ne.getFirstIndexOfSDU(); sdu <= ne.getSDUCountForPairTree(); sdu++) {
					SDUModel sduModel = new SDUModel(ne.getSDU(sdu),this.pairModel.getNetworkElement());
					addToTree(eqpt_list,sduModel);
					if (ne.isSupported(SupportItem.SFP_CARD)) {
						for ( int port = 1; port <= ne.getSFPCount(); port++) {
							addToTree(sduModel,new CardModel(ne.getSFP(sdu,port),this.pairModel.getNetworkElement()));
						}
					}		
				}
			}
			// A single-MLU product forces the count to 1. The same count also bounds the MLP grid
			// below.
			int mlu_count;
			if (ne.isSupported(SupportItem.MLU_CARD_SINGLE))
				mlu_count = 1;
			else
				mlu_count = ne.getMLUsCount();
			int mlp_count = ne.getMLPCount();
			if (!ne.isSupported(SupportItem.MLxx_CARD)) {
				for (int i = ne.getFirstIndexOfMLU(); i <= mlu_count; i++) {	
					addToTree(eqpt_list,new CardModel(ne.getMLU(i),this.pairModel.getNetworkElement()));
				}

				if(ne.isSupported(SupportItem.SCM_CARD))
					addToTree(eqpt_list,new CardModel(ne.getSCM(),this.pairModel.getNetworkElement()));
				addToTree(eqpt_list,new CardModel(ne.getFCM(),this.pairModel.getNetworkElement()));
				addToTree(eqpt_list,new CardModel(ne.getPFM(),this.pairModel.getNetworkElement()));
				// RLM card rules for this branch. In active dual-SDU mode only the master adds it,
				// and only on a non-CHS2000 chassis. Otherwise the chassis type must be known and
				// not CHS2000.
				if(ne.isSupported(SupportItem.RLM_CARD)){
					if(ne.getIProductSupport().isSupportedDualSDU()&& ne.getISystemParams().isDualSDU().booleanValue()){
						if(ne.getISystemParams().isMaster()){
							CardType chassis= ne.getBPL().getCTypeInventory();
							if(!CardType.isCHS2000(chassis))
								addToTree(eqpt_list,new CardModel(ne.getRLM(),this.pairModel.getNetworkElement()));  
						}
					}else{
						CardType chassis = ne.getBPL().getCTypeInventory();
						if(chassis!=null&& !CardType.isCHS2000(chassis))
							addToTree(eqpt_list,new CardModel(ne.getRLM(),this.pairModel.getNetworkElement()));   
					}
				}
				addToTree(eqpt_list,new CardModel(ne.getBPL(),this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.PFU_IN_P2MP) && !ne.isSupported(SupportItem.PFU_CARD)){
					addToTree(eqpt_list, pfu_list);
					// On dual-SDU-capable products only enabled PFU slots are listed; on other
					// products every slot from 1 to getPFUCount is listed.
					if (ne.getIProductSupport().isSupportedDualSDU()) {
						for (int slot = 1; slot <= ne.getPFUCount(); slot++) {
							if (ne.getPFU(slot).isEnabled())
								addToTree(pfu_list,new CardModel(ne.getPFU(slot),this.pairModel.getNetworkElement()));
						}
					}
					else {
						for (int slot = 1; slot <= ne.getPFUCount(); slot++) {				
							addToTree(pfu_list,new CardModel(ne.getPFU(slot),this.pairModel.getNetworkElement()));
						}
					}
				}
			}
			// Ports are appended in this sequence: Ethernet ports, HSL ports, GBE ports, the CO
			// LAN port, then the LAG list with its LAGs. addToTree appends, so this sequence is
			// the display order.
			if (ne.isSupported(SupportItem.ETH_PORTS)){
				for(int i = 1; i <= ne.getEthPortCount(); i++ ){
					addToTree(ports,new EthernetPortModel(ne.getEthernetPort(i),this.pairModel.getNetworkElement()));
				}
				for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++)
					addToTree(ports, new EthernetPortModel(ne.getHSLPort(i),this.pairModel.getNetworkElement()));
			}
			if (ne.isSupported(SupportItem.ETH_GBE_PORTS))
				for(int i = 1; i <= ne.getGBEPortCount(); i++ )
					addToTree(ports,new EthernetPortModel(ne.getGBEPort(i),this.pairModel.getNetworkElement()));

			if (ne.isSupported(SupportItem.ETH_PORTS)){
				addToTree(ports,new EthernetPortModel(ne.getCOLanPort(),this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.LAG_ETH_PORTS)) {
					addToTree(ports, lag_list);
					for (int i = 1; i <= ne.getLAGCount(); i++) 
						addToTree(lag_list,new LAGModel((LAG)(ne.getLAG(i)),this.pairModel.getNetworkElement()));
				}
			}

			// Probes every MLU/MLP pair by aid. With 2 MLUs and 4 MLPs each, it checks 8 aids.
			// Null or inaccessible MLPs are skipped here; accessibilityChanged can add them later.
			for(int i = 1; i <= mlu_count; i++ ){
				for(int j = 1; j <= mlp_count; j++) {
					MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
					if (mlp != null && mlp.isAccessible())
						addToTree(mlp_list,new MLPModel(mlp,this.pairModel.getNetworkElement()));
				}			      
			}
			
			// These feature nodes hang directly under the system node rather than under a list.
			if (ne.isSupported(SupportItem.EXT_CTRL))
				addToTree(sys,new ExternalControlsModel(ne,this.pairModel.getNetworkElement()));
			if (ne.isSupported(SupportItem.ENV_ALARM_CO))
				addToTree(sys, new EnvironmentalAlarmsModel(ne, true, 0,this.pairModel.getNetworkElement()));
			if (ne.isSupported(SupportItem.CES))
				addToTree(sys, new CESClockModel(ne,this.pairModel.getNetworkElement()));
			
			// The cast requires the element to be a COMetaLightNE, otherwise a ClassCastException
			// is thrown. HSLs run from getFirstIndexOfHSL to getHSLCount inclusive.
			for(int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++ )
				addToTree(hsl_list,new COHSLModel((COHSL)(((COMetaLightNE)ne).getHSL(i)),this.pairModel.getNetworkElement()));

			// Bridge children are appended in this fixed order, each only if its feature is
			// supported.
			if (ne.isSupported(SupportItem.ETH_BRIDGE)){
				addToTree(bridgeModel,new STPPortListModel(ne,this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.L2CP))
					addToTree(bridgeModel,new L2CPMACListModel(ne,this.pairModel.getNetworkElement()));	
				if (ne.isSupported(SupportItem.VLANS))
					addToTree(bridgeModel,new VLANModel(ne,this.pairModel.getNetworkElement()));	
				if (ne.isSupported(SupportItem.L2PRIO))
					addToTree(bridgeModel, new L2PrioModel(ne,this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.L2PRIO_MARKING))
					addToTree(bridgeModel, new L2PriorityMarkingModel(ne,this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.L3PRIO))
					addToTree(bridgeModel, new L3PrioModel(ConfigViewTypeSpecifier.L3PRIO, ne,this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.BRIDGE_TRACER))
					addToTree(bridgeModel, new BridgeTracerModel(ne,this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.BW_MONITOR))
					addToTree(bridgeModel, new BWMonitorModel(ne,this.pairModel.getNetworkElement()));
			}
			
			// The EVC and service list nodes are kept in fields, unlike most children built here.
			if(ne.isSupported(SupportItem.EVC)){
				evcListModel = new EVCListModel(ne,this.pairModel.getNetworkElement());
				addToTree(mefModel, evcListModel);
			}
			if (ne.isSupported(SupportItem.BW_PROFILE))
				addToTree(mefModel, new BWProfileListModel(ne,this.pairModel.getNetworkElement()));
			// RULE_EXTENDED takes priority, so at most one rule list is added. The else covers
			// only the next if; the statements after it run regardless, despite their indentation.
			if (ne.isSupported(SupportItem.RULE_EXTENDED))
				addToTree(mefModel, new RuleListModel(ne,this.pairModel.getNetworkElement(),ConfigViewTypeSpecifier.RULE_EXTENDED_LIST));
			else 
				if (ne.isSupported(SupportItem.RULE))
					addToTree(mefModel, new RuleListModel(ne,this.pairModel.getNetworkElement(),ConfigViewTypeSpecifier.RULE_LIST));
				if (ne.isSupported(SupportItem.SERVICE)){
					serviceListModel = new ServiceListModel(ne,this.pairModel.getNetworkElement());
					addToTree(mefModel, serviceListModel);
				}
				if (ne.isSupported(SupportItem.BW_SERV_MONITOR))
					addToTree(mefModel, new BWServMonitorModel(ne,this.pairModel.getNetworkElement()));
				// Builds three CFM levels: each domain, the MAs found by the domain's aid, and the
				// MEPs found by each MA's aid. A null array at a level leaves that node without
				// children.
				if (ne.isSupported(SupportItem.CFM)){
					addToTree(mefModel, cfmDomain_list);
					IAgentEntity[] cfmDomains = ne.getICFMDomainSet().getCFMDomains();
					for(int domain = 0; domain < cfmDomains.length; domain++) {
						ICFMDomain cfmDomainAgent = (ICFMDomain) cfmDomains[domain];
						CFMDomainModel cfmDomain = new CFMDomainModel(cfmDomainAgent, ne, this.pairModel.getNetworkElement());
						addToTree(cfmDomain_list, cfmDomain);
						ICFMMA[] cfmMAs = ((CfmMASet) ne.getICFMMASet()).getAllCfmMAPerDomain(cfmDomainAgent.getAid());
						if (cfmMAs != null) {
							for (int ma = 0; ma < cfmMAs.length; ma++){
								CFMMaModel cfmMA = new CFMMaModel(cfmMAs[ma], cfmDomainAgent, this.pairModel.getNetworkElement());
								addToTree(cfmDomain, cfmMA);
								ICFMMep[] cfmMeps = ne.getCFMMEPSet().getAllCfmMEPPerMA(cfmMAs[ma].getAid());	
								if (cfmMeps != null) {
									for(int mep = 0; mep < cfmMeps.length; mep++) {
										CFMMepModel cfmMep = new CFMMepModel(cfmMeps[mep], ne, this.pairModel.getNetworkElement());
										addToTree(cfmMA, cfmMep);
									}
								}
							}
						}
					}
				}

				// The user list is always added to security; RADIUS, ACL, SSH and SNMP follow only
				// when supported.
				addToTree(security_list,new UserListModel(ne,this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.RADIUS))
					addToTree(security_list,new RadiusModel(ne,this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.ACL))
					addToTree(security_list,new ACLModel(ne,this.pairModel.getNetworkElement()));

				if(ne.isSupported(SupportItem.SSH)){
					addToTree(security_list,new SSHServerModel(ne,this.pairModel.getNetworkElement()));  
				}
				if(ne.isSupported(SupportItem.SNMP)){
					addToTree(security_list,new SNMPModel(ne,this.pairModel.getNetworkElement()));  
				}

				if (ne.isSupported(SupportItem.SNTP)) 
					addToTree(admin_list, new SNTPModel(ne,this.pairModel.getNetworkElement()));
				addAlaramsModelNode(admin_list,ne);
				addToTree(admin_list, log_list);
				// Elements with TL1 6.1 and up get a release group node with its own children;
				// older ones get a single release node.
				if(ne.getIProductSupport().isTl1VerSupport_6_1andUp()){
					addReleaseModelNode(admin_list,ne);
				}else{
					addToTree(admin_list,new SWReleaseModel(ne.getCopyRevProgress(),this.pairModel.getNetworkElement()));
				}
				if (ne.isSupported(SupportItem.SETUP_BACKUP))			
					addToTree(admin_list,new SetupBackupModel(ne.getSetupBackup(),this.pairModel.getNetworkElement()));
				
				// One DSX1 node per CES port and DSx1 index pair. For example, 2 CES ports with 4
				// DSx1 ports each gives 8 nodes.
				if (ne.isSupported(SupportItem.CES)){					
					for (int i = 1; i <= ne.getCESPortCount(); i++) {
						for (int j = 1; j <= ne.getDSx1PortCount(); j++) {	
							addToTree(dsx1PortListModel,new DSX1Model(ne.getDSx1Port(i,j),this.pairModel.getNetworkElement()));
						}
					}
				}
		} else {
			if (ne.isSupported(SupportItem.CES)){				
				for (int i = 1; i <= ne.getCESPortCount(); i++) {
					for (int j = 1; j <= ne.getDSx1PortCount(); j++) {	
						addToTree(dsx1PortListModel,new DSX1Model(ne.getDSx1Port(i,j),this.pairModel.getNetworkElement()));
					}
				}
			}
			int mlu_count = 0;
			if (ne.isSupported(SupportItem.MLxx_CARD)) {
				addToTree(eqpt_list,mlxxCard);
				if (ne.isSupported(SupportItem.SFP_CARD)) {
					for ( int port = 1; port <= ne.getSFPCount(); port++) {
						addToTree(eqpt_list,new CardModel(ne.getSFP(1, port),this.pairModel.getNetworkElement()));
					}
				}
				if (ne.isSupported(SupportItem.PFU_CARD)) {
					for (int slot = 1; slot <= ne.getPFUCount(); slot++) {				
						addToTree(eqpt_list,new CardModel(ne.getPFU(slot),this.pairModel.getNetworkElement()));
					}
				}
			}
			else if (ne.getIProductSupport().isSupportedDualSDU()
					&& ne.getISystemParams().isDualSDU().booleanValue()) {
				SDUModel sduModel = new SDUModel(ne.getSDU(ne.getSDUIndex()),this.pairModel.getNetworkElement());
				addToTree(eqpt_list,sduModel);
				if (ne.isSupported(SupportItem.SFP_CARD)) {
					for ( int port = 1; port <= ne.getSFPCount(); port++) {
						addToTree(sduModel,new CardModel(ne.getSFP(ne.getFirstIndexOfSDU(),port),
								this.pairModel.getNetworkElement()));
					}
				}
			}
			else {
				for (int sdu = ne.getFirstIndexOfSDU(); sdu <= ne.getSDUCountForPairTree(); sdu++) {
					SDUModel sduModel = new SDUModel(ne.getSDU(sdu), this.pairModel.getNetworkElement());
					addToTree(eqpt_list,sduModel);
					if (ne.isSupported(SupportItem.SFP_CARD)) {
						for ( int port = 1; port <= ne.getSFPCount(); port++) {
							addToTree(sduModel,new CardModel(ne.getSFP(sdu,port),this.pairModel.getNetworkElement()));
						}
					}		
				}
			}
			// Same PFU list rule as the logical branch: only enabled slots on dual-SDU-capable
			// products.
			if (ne.isSupported(SupportItem.PFU_IN_P2MP) && !ne.isSupported(SupportItem.PFU_CARD)){
				addToTree(eqpt_list, pfu_list);
				if (ne.getIProductSupport().isSupportedDualSDU()) {
					for (int slot = 1; slot <= ne.getPFUCount(); slot++) {
						if (ne.getPFU(slot).isEnabled())
							addToTree(pfu_list,new CardModel(ne.getPFU(slot),this.pairModel.getNetworkElement()));
					}
				}
				else {
					for (int slot = 1; slot <= ne.getPFUCount(); slot++) {				
						addToTree(pfu_list,new CardModel(ne.getPFU(slot),this.pairModel.getNetworkElement()));
					}
				}
			}
			if (ne.isSupported(SupportItem.MLU_CARD_SINGLE))
				mlu_count = 1;
			else
				mlu_count = ne.getMLUsCount();
			int mlp_count = ne.getMLPCount();
			if (!ne.isSupported(SupportItem.MLxx_CARD)) {
				for (int i = ne.getFirstIndexOfMLU(); i <= mlu_count; i++) {	
					addToTree(eqpt_list,new CardModel(ne.getMLU(i),this.pairModel.getNetworkElement()));
				}
				if(ne.isSupported(SupportItem.SCM_CARD))
				addToTree(eqpt_list,new CardModel(ne.getSCM(),this.pairModel.getNetworkElement()));
				addToTree(eqpt_list,new CardModel(ne.getFCM(),this.pairModel.getNetworkElement()));
				addToTree(eqpt_list,new CardModel(ne.getPFM(),this.pairModel.getNetworkElement()));
				// In this branch the RLM card is added with no chassis-type check; in active
				// dual-SDU mode it is still added only by the master.
				if(ne.isSupported(SupportItem.RLM_CARD)){
					if(ne.getIProductSupport().isSupportedDualSDU()&& ne.getISystemParams().isDualSDU().booleanValue()){
						if(ne.getISystemParams().isMaster()){
							addToTree(eqpt_list,new CardModel(ne.getRLM(),this.pairModel.getNetworkElement()));  
						}
					}else{
						addToTree(eqpt_list,new CardModel(ne.getRLM(),this.pairModel.getNetworkElement()));   
					}
				}
				addToTree(eqpt_list,new CardModel(ne.getBPL(),this.pairModel.getNetworkElement()));
			}

			if (ne.isSupported(SupportItem.ETH_PORTS)){
				for(int i = 1; i <= ne.getEthPortCount(); i++ ){
					addToTree(ports,new EthernetPortModel(ne.getEthernetPort(i),this.pairModel.getNetworkElement()));
				}
				for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++)
					addToTree(ports, new EthernetPortModel(ne.getHSLPort(i),this.pairModel.getNetworkElement()));
			}
			if (ne.isSupported(SupportItem.ETH_GBE_PORTS))
				for(int i = 1; i <= ne.getGBEPortCount(); i++ )
					addToTree(ports,new EthernetPortModel(ne.getGBEPort(i),
							this.pairModel.getNetworkElement()));

			if (ne.isSupported(SupportItem.ETH_PORTS)){
				addToTree(ports,new EthernetPortModel(ne.getCOLanPort(),
						this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.LAG_ETH_PORTS)) {
					addToTree(ports, lag_list);
					for (int i = 1; i <= ne.getLAGCount(); i++) 
						addToTree(lag_list,new LAGModel((LAG)(ne.getLAG(i)),this.pairModel.getNetworkElement()));
				}
			}

			for(int i = 1; i <= mlu_count; i++ ){
				for(int j = 1; j <= mlp_count; j++) {
					MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
					if (mlp != null && mlp.isAccessible())
						addToTree(mlp_list,new MLPModel(mlp,this.pairModel.getNetworkElement()));
				}			      
			}

			if (ne.isSupported(SupportItem.EXT_CTRL))
				addToTree(sys,new ExternalControlsModel(ne,this.pairModel.getNetworkElement()));
			if (ne.isSupported(SupportItem.ENV_ALARM_CO))
				addToTree(sys, new EnvironmentalAlarmsModel(ne, true, 0,this.pairModel.getNetworkElement()));
			if (ne.isSupported(SupportItem.CES))
				addToTree(sys, new CESClockModel(ne,this.pairModel.getNetworkElement()));

			for(int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++ )
				addToTree(hsl_list,new COHSLModel((COHSL)(((COMetaLightNE)ne).getHSL(i)),this.pairModel.getNetworkElement()));

			if (ne.isSupported(SupportItem.ETH_BRIDGE)){
				addToTree(bridgeModel,new STPPortListModel(ne,this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.L2CP))
					addToTree(bridgeModel,new L2CPMACListModel(ne,this.pairModel.getNetworkElement()));	
				if (ne.isSupported(SupportItem.VLANS))
					addToTree(bridgeModel,new VLANModel(ne,this.pairModel.getNetworkElement()));	
				if (ne.isSupported(SupportItem.L2PRIO))
					addToTree(bridgeModel, new L2PrioModel(ne,this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.L2PRIO_MARKING))
					addToTree(bridgeModel, new L2PriorityMarkingModel(ne,this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.L3PRIO))
					addToTree(bridgeModel, new L3PrioModel(ConfigViewTypeSpecifier.L3PRIO, ne,this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.BRIDGE_TRACER))
					addToTree(bridgeModel, new BridgeTracerModel(ne,this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.BW_MONITOR))
					addToTree(bridgeModel, new BWMonitorModel(ne,this.pairModel.getNetworkElement()));
			}

			// Same three-level CFM construction as the logical branch, but added before the EVC,
			// service and rule lists.
			if (ne.isSupported(SupportItem.CFM)){
				addToTree(mefModel, cfmDomain_list);
				IAgentEntity[] cfmDomains = ne.getICFMDomainSet().getCFMDomains();
				for(int domain = 0; domain < cfmDomains.length; domain++) {
					ICFMDomain cfmDomainAgent = (ICFMDomain) cfmDomains[domain];
					CFMDomainModel cfmDomain = new CFMDomainModel(cfmDomainAgent, ne, this.pairModel.getNetworkElement());
					addToTree(cfmDomain_list, cfmDomain);
					ICFMMA[] cfmMAs = ((CfmMASet) ne.getICFMMASet()).getAllCfmMAPerDomain(cfmDomainAgent.getAid());
					if (cfmMAs != null) {
						for (int ma = 0; ma < cfmMAs.length; ma++){
							CFMMaModel cfmMA = new CFMMaModel(cfmMAs[ma], cfmDomainAgent, this.pairModel.getNetworkElement());
							addToTree(cfmDomain, cfmMA);
							ICFMMep[] cfmMeps = ne.getCFMMEPSet().getAllCfmMEPPerMA(cfmMAs[ma].getAid());	
							if (cfmMeps != null) {
								for(int mep = 0; mep < cfmMeps.length; mep++) {
									CFMMepModel cfmMep = new CFMMepModel(cfmMeps[mep], ne, this.pairModel.getNetworkElement());
									addToTree(cfmMA, cfmMep);
								}
							}
						}
					}
				}
			}
			if (ne.isSupported(SupportItem.EVC)){
				evcListModel = new EVCListModel(ne,this.pairModel.getNetworkElement());
				addToTree(mefModel, evcListModel);
			}
			if (ne.isSupported(SupportItem.SERVICE)){
				serviceListModel = new ServiceListModel(ne,this.pairModel.getNetworkElement());
				addToTree(mefModel, serviceListModel);
			}
			// As in the logical branch, the else covers only the next if; everything from the BW
			// profile check down runs regardless.
			if (ne.isSupported(SupportItem.RULE_EXTENDED))
				addToTree(mefModel, new RuleListModel(ne,this.pairModel.getNetworkElement(),ConfigViewTypeSpecifier.RULE_EXTENDED_LIST));
			else 
				if (ne.isSupported(SupportItem.RULE))
					addToTree(mefModel, new RuleListModel(ne,this.pairModel.getNetworkElement(),ConfigViewTypeSpecifier.RULE_LIST));
				if (ne.isSupported(SupportItem.BW_PROFILE))
					addToTree(mefModel, new BWProfileListModel(ne,this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.BW_SERV_MONITOR))
					addToTree(mefModel, new BWServMonitorModel(ne,this.pairModel.getNetworkElement()));
				addToTree(security_list,new UserListModel(ne,this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.RADIUS))
					addToTree(security_list,new RadiusModel(ne,this.pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.ACL))
					addToTree(security_list,new ACLModel(ne,this.pairModel.getNetworkElement()));

				if(ne.isSupported(SupportItem.SSH)){
					addToTree(security_list,new SSHServerModel(ne,this.pairModel.getNetworkElement()));  
				}
				if(ne.isSupported(SupportItem.SNMP)){
					addToTree(security_list,new SNMPModel(ne,this.pairModel.getNetworkElement()));  
				}
				if (ne.isSupported(SupportItem.SNTP)) 
					addToTree(admin_list, new SNTPModel(ne,this.pairModel.getNetworkElement()));
				addAlaramsModelNode(admin_list,ne);
				addToTree(admin_list, log_list);
				if(ne.getIProductSupport().isTl1VerSupport_6_1andUp()){
					addReleaseModelNode(admin_list,ne);
				}else{
					addToTree(admin_list,new SWReleaseModel(ne.getCopyRevProgress(),
							this.pairModel.getNetworkElement()));
				}
				if (ne.isSupported(SupportItem.SETUP_BACKUP))			
					addToTree(admin_list,new SetupBackupModel(ne.getSetupBackup(),
							this.pairModel.getNetworkElement()));     
		}
	}

	/**
	 * Maps the root's highest status to a severity code and pushes it to the network element.
	 * Critical gives "CR", Major gives "MJ", Minor gives "MN", and NonAlarmed gives "NonAlarmed".
	 */
	public void fireNodeChanged() {
		String severity = null;

		// A missing root counts as Inaccessible, which leads to the early return below.
		AgentEntityStatus status = root == null ? AgentEntityStatus.Inaccessible : root.getMaxStatus();

		if (status == AgentEntityStatus.Critical)
			severity = "CR";
		else if (status == AgentEntityStatus.Major)
			severity = "MJ";
		else if (status == AgentEntityStatus.Minor)
			severity = "MN";
		else if (status == AgentEntityStatus.NonAlarmed)
			severity = "NonAlarmed";
		else {
			// Any other status, including Inaccessible, leaves the network element's previous
			// severity unchanged and fires no event.
			return;
		}
		// The severity is set before the change event fires, so event listeners read the new
		// value.
		pairModel.getNetworkElement().setSeverity(severity);
		pairModel.getNetworkElement().commonTreeChanged(TreeChangeEventType.SEVERITY_STATUS_CHANGED);

	}

	/**
	 * Notifies the views that the node changed, using null child indices and children so the node
	 * at the end of the path is treated as the changed one. A change on the root also recomputes
	 * and publishes the severity.
	 */
	public void fireNodeChanged(ConfigScreenModel node) {
		super.fireTreeNodesChanged(this, super.getPathToRoot(node), null, null);
		if(node instanceof NetworkModel)
			fireNodeChanged();
	}

	@Override
	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		DebugUtil.println(pairModel.getNetworkElement().getKey()+" PairTreeModel::connectionStatusChanged");
		if (evt.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
			createTree();
		} else if (evt.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)) {
			destroyTree();
		}		
	}

	@Override
	public void agentChanged(AgentChangeEvent evt) {
		if (evt.getSource() instanceof SystemParams)
			fireNodeChanged(att_model);
	}

	@Override
	public void accessibilityChanged(AccessibilityEvent evt) {
		if (evt.getEntities() != null) {
			for (int i = 0; i < evt.getEntities().length; i++) {
				if (evt.getEntities()[i].isAccessible())
					addNodeFor(evt.getEntities()[i]);
				else removeNodeOf(evt.getEntities()[i]);
			}
		} else if (evt.getEntity() != null) {
			if (evt.getEntity().isAccessible())
				addNodeFor(evt.getEntity());
			else removeNodeOf(evt.getEntity());
		}
	}

	/**
	 * Depth-first search that visits children from last to first, so if several nodes claim the
	 * entity the later sibling wins. Returns null when no node claims it.
	 */
	private ConfigScreenModel getModelOf(CAgentEntity ent, ConfigScreenModel root) {
		if (root.isModelFor(ent)) return root;
		for (int i = root.getChildCount(); i-- > 0;) {
			ConfigScreenModel child = (ConfigScreenModel)root.getChildAt(i);
			ConfigScreenModel ret = getModelOf(ent, child);
			if (ret != null) return ret;
		}
		return null;
	}

	/**
	 * Postorder walk over the whole tree, so descendants are asked before their ancestors. The
	 * first node whose isParentOf accepts the model becomes the parent.
	 */
	private ConfigScreenModel getParentOf(ConfigScreenModel model) {
		for (Enumeration nodes = root.postorderEnumeration(); nodes.hasMoreElements();) {
			ConfigScreenModel ret =  (ConfigScreenModel)nodes.nextElement();
			if (ret.isParentOf(model)) return ret;
		}
		return null;
	}

	/**
	 * createModelFor returns null for entity types it does not map.
	 */
	private void addNodeFor(CAgentEntity ent) {
		ConfigScreenModel model;

		model = createModelFor(ent);
		addModel(model);
	}

	/**
	 * Inserts the model under its parent in sorted position. If no parent exists, createParentFor
	 * supplies one and it is added recursively first, which may in turn create its own parent.
	 */
	private void addModel(ConfigScreenModel model) {
		boolean added = false;
		ConfigScreenModel parent;
		parent = getParentOf(model);
		if (parent == null) {
			parent = createParentFor(model);
			addModel(parent);
		}
		// A sibling with an equal aid means the node is already present; then nothing is inserted,
		// but the parent is still refreshed below.
		boolean isNodeExist = isNodeExist(parent, model);
		if(!isNodeExist)
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (((ConfigScreenModel)parent.getChildAt(i)).isBigger(model)) {
				parent.insert(model, i);
				added = true;
				break;
			}
		}
		// No larger sibling was found, so the model is appended at the end.
		if (!added && !isNodeExist) {
			addToTree(parent, model);
		}
		parent.initTreeStatus();
		nodeStructureChanged(parent);
	}

	private void removeNodeOf(CAgentEntity ent) {
		ConfigScreenModel model;

		// Searches from the current root field; an entity with no node causes no change.
		model = getModelOf(ent, this.root);
		if (model != null) removeModel(model);
	}

	/**
	 * Detaches the model from its parent. Other than card and CFM models, it destroys the model,
	 * and if the parent is left empty and removeWhenLeaf allows it, removes the parent the same
	 * way, cascading upward.
	 */
	private void removeModel(ConfigScreenModel model) {
		ConfigScreenModel parent;

		parent = (ConfigScreenModel)model.getParent();
		parent.remove(model);
		if( (model instanceof CardModel)|| (model instanceof CFMDomainModel)|| 
				(model instanceof CFMMaModel)|| (model instanceof CFMMepModel)){	
			// card and CFM models are only detached, not destroyed
			parent.initTreeStatus();
			nodeChanged(parent);
			nodeStructureChanged(parent);
		}else{  
			model.destroy();
			// For example, removing the last T1 channel under a list that removes itself when
			// empty also removes that list, then checks the list's own parent.
			if (parent.getChildCount() == 0 && parent.removeWhenLeaf())
				removeModel(parent);
			else {
				parent.initTreeStatus();
				nodeChanged(parent);
				nodeStructureChanged(parent);
			}
		}
	}

	/**
	 * Maps an entity type to its screen model; T1 channels, MLPs, PFUs and the three CFM types are
	 * covered, and anything else returns null.
	 */
	private ConfigScreenModel createModelFor(CAgentEntity entity) {
		if (entity instanceof MLP)
			return new MLPModel((MLP)entity,this.pairModel.getNetworkElement());
		if (entity instanceof T1Channel)
			return new T1ChannelModel((T1Channel)entity,this.pairModel.getNetworkElement());
		if (entity instanceof PFU)
			return new CardModel((PFU)entity, this.pairModel.getNetworkElement());
		if (entity instanceof CFMDomain)
			return new CFMDomainModel((CFMDomain)entity, ((CFMDomain)entity).getIMetaLightNE(), this.pairModel.getNetworkElement());
		if (entity instanceof CfmMA)
			return new CFMMaModel((CfmMA)entity, ((CfmMA)entity).getDomainParent(), this.pairModel.getNetworkElement());
		if (entity instanceof CfmMEP)
			return new CFMMepModel((CfmMEP)entity, ((CfmMEP)entity).getIMetaLightNE(), this.pairModel.getNetworkElement());
		return null;
	}

	/**
	 * Supplies a parent when getParentOf finds none. A T1 channel gets a new list for its T3 port.
	 * A card gets eqpt_list on a dual-SDU-capable product not in dual-SDU mode, and pfu_list in
	 * dual-SDU mode. A CFM domain gets cfmDomain_list. All other cases return null.
	 */
	private ConfigScreenModel createParentFor(ConfigScreenModel child) {
		if (child instanceof T1ChannelModel)
			return new T1ChannelListModel(
					((MetaLightNE)child.getMetaLightNE()).getT3Port(((T1ChannelModel)child).getPortIndex()),this.pairModel.getNetworkElement());
		if (child instanceof CardModel) {
			if (child.getMetaLightNE().getIProductSupport().isSupportedDualSDU() && 
					!child.getMetaLightNE().getISystemParams().isDualSDU().booleanValue())
				return eqpt_list;
                if(child.getMetaLightNE().getIProductSupport().isSupportedDualSDU() && 
					child.getMetaLightNE().getISystemParams().isDualSDU().booleanValue())
                return pfu_list;
		} else if (child instanceof CFMDomainModel)
			return cfmDomain_list;

		return null;
	}

	/**
	 * Appends the model unless a child with an equal aid already exists. Models with a null aid
	 * never count as duplicates and are always appended.
	 */
	private void addToTree(ConfigScreenModel root, ConfigScreenModel newModel) {		
		if(!isNodeExist(root, newModel)){
			root.add(newModel);
		}
	}   
	/**
	 * Linear scan of the direct children comparing aids with equals. A null parent, null node or
	 * null aid gives false.
	 */
	private boolean isNodeExist(ConfigScreenModel parent, ConfigScreenModel node){
		if(parent != null){
		for(int i=0; i< parent.getChildCount(); i++){
			if(node !=null &&
					parent.getChildAt(i)!=null&&
					node.getAid() !=null					&&
					((ConfigScreenModel)parent.getChildAt(i)).getAid()!=null && 
					((ConfigScreenModel)parent.getChildAt(i)).getAid().equals(node.getAid())){	
				return true;
			}
		}
		}
		return false;
	}   

	/**
	 * The TCA node, when supported, goes under the alarms node rather than under alarmsRoot.
	 */
	private void addAlaramsModelNode(ConfigScreenModel alarmsRoot, MetaLightNE ne) {
		AlarmsModel alarmsModel = new AlarmsModel(ne,this.pairModel.getNetworkElement());
		addToTree(alarmsRoot, alarmsModel);

		if (ne.isSupported(SupportItem.TCA))
			addToTree(alarmsModel, new TCAModel(ne,this.pairModel.getNetworkElement()));
	}

	/**
	 * Groups the release nodes. The ML release node is always present; the repeater nodes are
	 * added together, and only with repeater download support.
	 */
	private void addReleaseModelNode(ConfigScreenModel releaseRoot, MetaLightNE ne) {
		SWReleaseMainModel releaseModel = new SWReleaseMainModel(ne,this.pairModel.getNetworkElement());
		addToTree(releaseRoot, releaseModel);
		addToTree(releaseModel, new SWReleaseMLModel(ne.getCopyRevProgress(),
				this.pairModel.getNetworkElement()));
		if (ne.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)){
			addToTree(releaseModel, new SWReleaseRepeatersModel(ne.getCopySWProgressRep(),
					this.pairModel.getNetworkElement()));
			addToTree(releaseModel, new RepeatersDownloadModel(ne.getCopyRepProgress(),
					this.pairModel.getNetworkElement()));
		}   
		if (ne.isSupported(SupportItem.MAV_SW_DOWNLOAD)){
			addToTree(releaseModel, new SWReleaseMavModel(ne,
					this.pairModel.getNetworkElement()));
		} 
	}
	/**
	 * The ML42 list is always added to the group; the third-party list is added only with
	 * CPE_3RD_PARTY support.
	 */
	private void addLinkedViaHSLNode(ConfigScreenModel releaseRoot, MetaLightNE ne) {
		DetectedCPEMainModel detectedCPEMainModel = new DetectedCPEMainModel(ne,this.pairModel.getNetworkElement());
		addToTree(releaseRoot, detectedCPEMainModel);

		addToTree(detectedCPEMainModel, detectedCpeListModel);
		
		addToTree(detectedCPEMainModel, detectedML42CpeListModel);
		
		if (ne.isSupported(SupportItem.CPE_3RD_PARTY)){
			addToTree(detectedCPEMainModel, detected3RdPartyCpeListModel);
		}   
		
	}
	
	/**
	 * Groups the CES DSX1 configuration node and the DSX1 port list under one TDM node.
	 */
	private void addTDMModelNode(ConfigScreenModel releaseRoot, MetaLightNE ne) {
		TDMMainModel tdmMainModel = new TDMMainModel(ne,this.pairModel.getNetworkElement());
		addToTree(releaseRoot, tdmMainModel);

		addToTree(tdmMainModel, new CESDsx1Model(ne,this.pairModel.getNetworkElement()));
		
		addToTree(tdmMainModel, dsx1PortListModel);
	}
	
	/**
	 * Destroys each direct child of root and that child's descendants, but not root itself. A null
	 * root is ignored.
	 */
	private void destroySubTree(ConfigScreenModel root){
		if(root !=null){
			int numOfChildren = root.getChildCount();
			for (int i = 0; i < numOfChildren; i++) {
				ConfigScreenModel model = (ConfigScreenModel)root.getChildAt(i);
				model.destroyAllChildren();
				model.destroy();
			}
		}
	}
	
	/**
	 * Final teardown. It unregisters the agent listener, destroys each list node's subtree, and if
	 * a tree is still built, notifies the views and runs destroyTree. pairModel is set to null
	 * last.
	 */
	void destroy() {
		if (att_model != null) {
			att_model.removeAgentListener(this);
		}
		destroySubTree(att_model);
		destroySubTree(detectedCpeListModel);
		destroySubTree(detected3RdPartyCpeListModel);
		destroySubTree(detectedML42CpeListModel);      
        destroySubTree(hsl_list);
        destroySubTree(bridgeModel);
        destroySubTree(security_list);
        destroySubTree(admin_list);
        destroySubTree(mgmtModel);
        destroySubTree(ports);
        destroySubTree(mlp_list);
        destroySubTree(eqpt_list);
        destroySubTree(mlxxCard);
        destroySubTree(lag_list);
        destroySubTree(mefModel);
		destroySubTree(pfu_list);
		destroySubTree(lldp_peer);
        if(root!=null){
        
        nodeStructureChanged(root);
		destroyTree();
		root = null;
        }
        pairModel = null;
		
	}
	
	/**
	 * Delegates to the root with true and needs a built tree, because root is null after
	 * destroyTree.
	 */
	void calculateRootStatus(){
		root.calculateNewTreeStatus(true);
	}
}
