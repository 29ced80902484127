/*
 * Maintains the Swing tree of configuration screens for one CO and attached network-element pair,
 * rooted at a NetworkModel. A login reported through connectionStatusChanged builds the tree.
 * initNE and initNEForPtmp create the container models held in fields and fill them with
 * per-entity children. createTree then hangs those containers under the root in one of two
 * layouts, chosen by the persisted "treeview" flag, and leaving the logged-in state tears the tree
 * down through destroyTree. While the tree exists, accessibilityChanged adds or removes single
 * entity nodes through createModelFor, addModel and removeModel, and getConfigScreenModel finds
 * nodes by aid or class and activates them. The root's status is pushed to the pair's network
 * element as a severity code by fireNodeChanged.
 */
package com.belreNex.pcgui.model;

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
import com.belreNex.metalight.CFMDomain;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.CfmMA;
import com.belreNex.metalight.CfmMASet;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.metalight.LAG;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.SystemParams;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.EnvAlmAid;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.detectedCpes.model.Detected3RdPartyCPEsListModel;
import com.belreNex.pcgui.detectedCpes.model.DetectedCPEMainModel;
import com.belreNex.pcgui.detectedCpes.model.DetectedCPEsListModel;
import com.belreNex.pcgui.detectedCpes.model.DetectedML42CPEListModel;
import com.belreNex.pcgui.detectedEths.model.DetectedEthsListModel;
import com.belreNex.pcgui.model.config.ACLModel;
import com.belreNex.pcgui.model.config.AdminModel;
import com.belreNex.pcgui.model.config.AlarmsModel;
import com.belreNex.pcgui.model.config.BWMonitorModel;
import com.belreNex.pcgui.model.config.BWProfileListModel;
import com.belreNex.pcgui.model.config.BWServMonitorModel;
import com.belreNex.pcgui.model.config.BridgeModel;
import com.belreNex.pcgui.model.config.BridgeTracerModel;
import com.belreNex.pcgui.model.config.CESClockModel;
import com.belreNex.pcgui.model.config.CESDsx1Model;
import com.belreNex.pcgui.model.config.CESExtClkListModel;
import com.belreNex.pcgui.model.config.CESExtClkModel;
import com.belreNex.pcgui.model.config.CFMDomainListModel;
import com.belreNex.pcgui.model.config.CFMDomainModel;
import com.belreNex.pcgui.model.config.CFMMaModel;
import com.belreNex.pcgui.model.config.CFMMepModel;
import com.belreNex.pcgui.model.config.COHSLModel;
import com.belreNex.pcgui.model.config.CardModel;
import com.belreNex.pcgui.model.config.DMTDpboProfilesModel;
import com.belreNex.pcgui.model.config.DMTINMProfilesModel;
import com.belreNex.pcgui.model.config.DMTInpDelayProfilesModel;
import com.belreNex.pcgui.model.config.DMTLineSpectrumProfilesModel;
import com.belreNex.pcgui.model.config.DMTMainModel;
import com.belreNex.pcgui.model.config.DMTModeSpecProfilesModel;
import com.belreNex.pcgui.model.config.DMTQualityMgmtProfilesModel;
import com.belreNex.pcgui.model.config.DMTRateProfilesModel;
import com.belreNex.pcgui.model.config.DMTRfiProfilesModel;
import com.belreNex.pcgui.model.config.DMTSNRProfilesModel;
import com.belreNex.pcgui.model.config.DMTSpectralProfilesModel;
import com.belreNex.pcgui.model.config.DMTTemplatesModel;
import com.belreNex.pcgui.model.config.DMTUPboProfilesModel;
import com.belreNex.pcgui.model.config.DSX1Model;
import com.belreNex.pcgui.model.config.DSx1PortListModel;
import com.belreNex.pcgui.model.config.EQPTListModel;
import com.belreNex.pcgui.model.config.EVCListModel;
import com.belreNex.pcgui.model.config.EnvironmentalAlarmsModel;
import com.belreNex.pcgui.model.config.ErpsRingListModel;
import com.belreNex.pcgui.model.config.EthernetPortListModel;
import com.belreNex.pcgui.model.config.EthernetPortModel;
import com.belreNex.pcgui.model.config.ExternalControlsModel;
import com.belreNex.pcgui.model.config.HSLListModel;
import com.belreNex.pcgui.model.config.IGMPModel;
import com.belreNex.pcgui.model.config.L2CPMACListModel;
import com.belreNex.pcgui.model.config.L2PrioModel;
import com.belreNex.pcgui.model.config.L2PriorityMarkingInstanceAIDModel;
import com.belreNex.pcgui.model.config.L2PriorityMarkingModel;
import com.belreNex.pcgui.model.config.L3PrioModel;
import com.belreNex.pcgui.model.config.LAGListModel;
import com.belreNex.pcgui.model.config.LAGModel;
import com.belreNex.pcgui.model.config.LogListModel;
import com.belreNex.pcgui.model.config.MEFModel;
import com.belreNex.pcgui.model.config.ML50Model;
import com.belreNex.pcgui.model.config.MLPListModel;
import com.belreNex.pcgui.model.config.MLPModel;
import com.belreNex.pcgui.model.config.MacFilteringModel;
import com.belreNex.pcgui.model.config.MgmtInterfacesModel;
import com.belreNex.pcgui.model.config.NetworkModel;
import com.belreNex.pcgui.model.config.PFUListModel;
import com.belreNex.pcgui.model.config.RadiusModel;
import com.belreNex.pcgui.model.config.RepeatersDownloadModel;
import com.belreNex.pcgui.model.config.RuleListModel;
import com.belreNex.pcgui.model.config.SDUModel;
import com.belreNex.pcgui.model.config.SNMPModel;
import com.belreNex.pcgui.model.config.SNTPModel;
import com.belreNex.pcgui.model.config.SSHServerModel;
import com.belreNex.pcgui.model.config.STPPortListModel;
import com.belreNex.pcgui.model.config.SWReleaseMLModel;
import com.belreNex.pcgui.model.config.SWReleaseMainModel;
import com.belreNex.pcgui.model.config.SWReleaseMavModel;
import com.belreNex.pcgui.model.config.SWReleaseModel;
import com.belreNex.pcgui.model.config.SWReleaseRepeatersModel;
import com.belreNex.pcgui.model.config.SecurityModel;
import com.belreNex.pcgui.model.config.ServiceListModel;
import com.belreNex.pcgui.model.config.ServiceListSDU4xxModel;
import com.belreNex.pcgui.model.config.SetupBackupModel;
import com.belreNex.pcgui.model.config.SystemModel;
import com.belreNex.pcgui.model.config.SystemProtectSwitchModel;
import com.belreNex.pcgui.model.config.TCAModel;
import com.belreNex.pcgui.model.config.TDMMainModel;
import com.belreNex.pcgui.model.config.UserListModel;
import com.belreNex.pcgui.model.config.UserPrivilegeListModel;
import com.belreNex.pcgui.model.config.VLANModel;
import com.belreNex.pcgui.model.config.VLANTranslationModel;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.Persistency;

import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;

/**
 * Serves both as the model handed to the tree view and as the listener that rebuilds it. The three
 * listener interfaces cover the login lifecycle, parameter changes on the attached system and
 * changes in entity accessibility.
 */
public class PairTreeModel extends DefaultTreeModel implements
		ConnectionStatusListener, AgentChangeListener, AccessibilityListener {

	/**
	 * Typed copy of the DefaultTreeModel root. destroyTree nulls it, and createTree restores it
	 * from getRoot(), the superclass root that the constructor set.
	 */
	private NetworkModel root;
	/**
	 * System node of the attached NE, built by initNE. createTree registers as its agent listener,
	 * and agentChanged fires node-changed events for it.
	 */
	private SystemModel att_model;

	/**
	 * These container and list nodes are created on each login in initNEForPtmp and placed under
	 * the root by createTree. createParentFor reuses some of them when an entity comes back, and
	 * destroyTree nulls most of them. Several are created only when the NE supports the matching
	 * feature, so they can be null.
	 */
	private DetectedCPEsListModel detectedCpeListModel;
	private Detected3RdPartyCPEsListModel detected3RdPartyCpeListModel;
	private DetectedML42CPEListModel detectedML42CpeListModel;
	private HSLListModel hsl_list;

	private BridgeModel bridgeModel;

	private SecurityModel security_list;
	private AdminModel admin_list;
	private MgmtInterfacesModel mgmtModel;

	/**
	 * True selects the logical layout, which is also the default. createTree reads it from the
	 * persisted treeview property before calling initNE, because both createTree and initNEForPtmp
	 * branch on it.
	 */
	private boolean isLogicalOrder;

	private EthernetPortListModel ports;
	private MLPListModel mlp_list;
	private EQPTListModel eqpt_list;
	private ML50Model mlxxCard;

	private LAGListModel lag_list;

	private MEFModel mefModel;

	private PFUListModel pfu_list;
	private CFMDomainListModel cfmDomain_list;

	private DetectedEthsListModel lldp_peer;
	
	private DSx1PortListModel dsx1PortListModel;
	private SystemProtectSwitchModel systemProtectSwitchModel;
	
	private DMTMainModel dmtMainModel;

	/**
	 * Owning pair, which supplies the CO and attached NEs, the network element handed to each
	 * screen model, and the registration point for connection-status listeners.
	 */
	private PairModel pairModel;

	/**
	 * Passes the network model to DefaultTreeModel as its root. No child nodes are built until a
	 * LOGGED_IN status arrives.
	 */
	public PairTreeModel(PairModel model, NetworkModel networkModel) {
		super(networkModel);
		this.pairModel = model;
		this.root = networkModel;
	}
	
	public PairModel getPairModel (){
		return pairModel;
	}

	// get the config screen model for the given <ne, key>

	public ConfigScreenModel getConfigScreenModel(IMetaLightNE ne, Object key) {
		// Dispatches on the type of the key. A CAid that is not an EnvAlmAid is matched by aid,
		// and a Class is matched by node type. An EnvAlmAid is mapped to that NE's
		// EnvironmentalAlarmsModel instead of being matched by its own aid. Any other key,
		// including null, falls through to null.
		if (key instanceof CAid && !(key instanceof EnvAlmAid))
			return getConfigScreenModel(root, ne, (CAid) key);
		else if (key instanceof Class<?>)
			return getConfigScreenModel(root, ne, (Class<?>) key);
		else if (key instanceof EnvAlmAid)
			return getConfigScreenModel(root, ne, EnvironmentalAlarmsModel.class);
		return null;
	}

	// get the corresponding model that is not removed and active
	// (automatically makes it active)

	public ConfigScreenModel getConfigScreenModel(ConfigScreenModel parent,
			IMetaLightNE ne, CAid aid) {
		// Depth-first, pre-order search. A node matches when it belongs to the same NE instance
		// (compared by reference) and has an equal aid. The frame whose child returned the match
		// sets that match showing and calls initAgents and refreshAgent on it. Frames further up
		// then see isShowing true and pass the match on untouched. A match on the starting node
		// itself is returned without activation. With a null aid nothing can match, so the whole
		// tree is walked and null is returned.
		ConfigScreenModel model;
		if (aid != null && parent != null && parent.getMetaLightNE() == ne
				&& aid.equals(parent.getAid()))
			return parent;
		Enumeration<?> e = parent.children();
		while (e.hasMoreElements()) {
			model = getConfigScreenModel((ConfigScreenModel) e.nextElement(),
					ne, aid);
			if (model != null) {
				if (!model.isShowing()) {
					model.setIsShowing(true);
					model.initAgents();
					model.refreshAgent();
				}
				return model;
			}
		}
		return null;
	}

	// get the corresponding model that is not removed and active
	// (automatically makes it active)
	private ConfigScreenModel getConfigScreenModel(ConfigScreenModel parent,
			IMetaLightNE ne, Class<?> screenClass) {
		// Same walk and activation rule as the aid variant. Here a node matches when it is an
		// instance of screenClass, so subclass nodes also match and the first one in pre-order
		// wins.
		ConfigScreenModel model;
		if (parent.getMetaLightNE() == ne
				&& screenClass.isInstance(parent))
			return parent;
		Enumeration<?> e = parent.children();
		while (e.hasMoreElements()) {
			model = getConfigScreenModel((ConfigScreenModel) e.nextElement(),
					ne, screenClass);
			if (model != null) {
				if (!model.isShowing()) {
					model.setIsShowing(true);
					model.initAgents();
					model.refreshAgent();
				}
				return model;
			}
		}
		return null;
	}

	// init the tree

	private void createTree() {
		// destroyTree nulls the field, so a later login takes it back from the superclass root.
		if (root == null)
			root = (NetworkModel) getRoot();
		// Root is detached first and re-added only when the pair has a CO, so a pair without a CO
		// leaves root unregistered.
		pairModel.removeConnectionStatusListener(root);
		// CO and Attached
		MetaLightNE ne = null;
		// Nothing is built without a CO. Feature checks on the CO decide which containers reach
		// the root, while initNE builds the containers themselves from the attached NE.
		if ((MetaLightNE)((MetaLightPair) pairModel.getPair()).getCO() != null) {
			ne = (MetaLightNE)((MetaLightPair) pairModel.getPair()).getCO();

			pairModel.addConnectionStatusListener(root);
			root.setPair((MetaLightPair) pairModel.getPair());
			// The attached NE's listeners on root are refreshed (removed, then added) only when
			// the attached NE exists and is connected.
			if (pairModel.getPair().getAttached()!= null) {
				if (pairModel.getPair().getAttached().isConnected()) {
					root.removeListeners((MetaLightNE) pairModel.getPair().getAttached());
					root.addListeners((MetaLightNE) pairModel.getPair().getAttached());
				}
			}
			// Defaults to the logical layout when the property is absent. It must be decided
			// before initNE is called, because initNEForPtmp reads it.
			isLogicalOrder = true;
			if (Persistency.getBooleanProperty("treeview") != null) {
				isLogicalOrder = Persistency.getBooleanProperty("treeview");
			}

			// create the attached and the CO subtree
			att_model = initNE( (MetaLightNE) pairModel.getAttached(), true);
			// Lets accessibilityChanged add or remove nodes as attached entities appear or
			// disappear. destroyTree removes this listener again.
			pairModel.getAttached().addAccessibilityListener(this);

			// pair - supported co features
			if (isLogicalOrder) {
				// Logical layout order: attached system, external clocks, TDM, equipment, DMT
				// profiles, HSLs, CPE group, MLPs, ports, LLDP peers, bridge and MEF, then
				// management, security and admin last.
				root.add(att_model);
				if (ne.isSupported(SupportItem.EXTERNAL_CLOCK)) {
					addCESExtClkModelNode(root, ne);
				}
				if (ne.isSupported(SupportItem.CES)) {
					addTDMModelNode(root, ne);
				}
				root.add(eqpt_list);

				// DMT profiles form a three-level group. Rate, spectral, quality-management and
				// template nodes go under the main DMT node. Mode-spec, line-spectrum, DPBO, UPBO
				// and RFI go under spectral. SNR, INP-delay and INM go under quality management.
				// These nodes are created here on each login, not in initNEForPtmp.
				if (ne.getProductSupport().isModel700CO()){
					root.add(dmtMainModel);

					DMTQualityMgmtProfilesModel dmtQualityMgmtProfilesModel = new DMTQualityMgmtProfilesModel(
							ne, pairModel.getNetworkElement());
					DMTSpectralProfilesModel dmtSprctrumProfilesModel = new DMTSpectralProfilesModel(
							ne, pairModel.getNetworkElement());
					DMTTemplatesModel dmptTemplatesModel = new DMTTemplatesModel(
							ne, pairModel.getNetworkElement());

					addToTree(dmtMainModel, new DMTRateProfilesModel(ne,
							pairModel.getNetworkElement()));
					addToTree(dmtMainModel, dmtSprctrumProfilesModel);
					addToTree(dmtMainModel, dmtQualityMgmtProfilesModel);
					addToTree(dmtMainModel, dmptTemplatesModel);

					DMTModeSpecProfilesModel dMTModeSpecProfilesModel = new DMTModeSpecProfilesModel(
							ne, pairModel.getNetworkElement());
					addToTree(dmtSprctrumProfilesModel,
							dMTModeSpecProfilesModel);
					addToTree(dmtSprctrumProfilesModel,
							new DMTLineSpectrumProfilesModel(ne, pairModel
									.getNetworkElement()));
					addToTree(dmtSprctrumProfilesModel,
							new DMTDpboProfilesModel(ne, pairModel
									.getNetworkElement()));
					addToTree(dmtSprctrumProfilesModel,
							new DMTUPboProfilesModel(ne, pairModel
									.getNetworkElement()));
					addToTree(dmtSprctrumProfilesModel,
							new DMTRfiProfilesModel(ne, pairModel
									.getNetworkElement()));

					addToTree(dmtQualityMgmtProfilesModel,
							new DMTSNRProfilesModel(ne, pairModel
									.getNetworkElement()));
					addToTree(dmtQualityMgmtProfilesModel,
							new DMTInpDelayProfilesModel(ne, pairModel
									.getNetworkElement()));
					addToTree(dmtQualityMgmtProfilesModel,
							new DMTINMProfilesModel(ne, pairModel
									.getNetworkElement()));

				}

				// The HSL and MLP containers are added only with L1 support, which mirrors the
				// check initNEForPtmp made when creating them.
				if(!ne.getProductSupport().isMLNotSupportL1()) {
					root.add(hsl_list);
				}
				
				// With L1 support plus third-party or ML40 CPE support, CPEs appear as a
				// DetectedCPEMainModel group with sub-lists. Otherwise, if remote login is
				// supported, the plain detected-CPE list goes directly under root.
				if (!ne.getProductSupport().isMLNotSupportL1() && (ne.isSupported(SupportItem.CPE_3RD_PARTY) || ne.isSupported(SupportItem.ML40_CPE) )) {
					addLinkedViaHSLNode(root, ne);
				} else if (ne.isSupported(SupportItem.REMOTE_LOGIN_ACCESS)) {
					root.add(detectedCpeListModel);
				}

				
				if (!ne.getProductSupport().isMLNotSupportL1()) {
					root.add(mlp_list);
				}
				if (ne.isSupported(SupportItem.ETH_PORTS)) {
					root.add(ports);
				}
				if (ne.isSupported(SupportItem.LLDP)) {
					root.add(lldp_peer);
				}
				if (ne.isSupported(SupportItem.ETH_BRIDGE))
					root.add(bridgeModel);

				if (ne.isSupported(SupportItem.MEF_MODEL))
					root.add(mefModel);

				// Management, security and admin containers are added unconditionally in both
				// layouts.
				root.add(mgmtModel);
				root.add(security_list);
				root.add(admin_list);

			} else {
				// Alternative layout: the same containers in a different sequence, ending with the
				// attached system, admin and TDM nodes. Equipment is added first unless the NE has
				// an MLxx card; in that case it is added after the MLP list.
				if (!ne.isSupported(SupportItem.MLxx_CARD))
					root.add(eqpt_list);

				if (ne.isSupported(SupportItem.ETH_BRIDGE))
					root.add(bridgeModel);

				if (ne.getProductSupport().isModel700CO()){
					root.add(dmtMainModel);

					DMTQualityMgmtProfilesModel dmtQualityMgmtProfilesModel = new DMTQualityMgmtProfilesModel(
							ne, pairModel.getNetworkElement());
					DMTSpectralProfilesModel dmtSprctralProfilesModel = new DMTSpectralProfilesModel(
							ne, pairModel.getNetworkElement());
					DMTTemplatesModel dmptTemplatesModel = new DMTTemplatesModel(
							ne, pairModel.getNetworkElement());

					addToTree(dmtMainModel, new DMTRateProfilesModel(ne,
							pairModel.getNetworkElement()));
					addToTree(dmtMainModel, dmtSprctralProfilesModel);
					addToTree(dmtMainModel, dmtQualityMgmtProfilesModel);
					addToTree(dmtMainModel, dmptTemplatesModel);

					DMTModeSpecProfilesModel dMTModeSpecProfilesModel = new DMTModeSpecProfilesModel(
							ne, pairModel.getNetworkElement());
					addToTree(dmtSprctralProfilesModel,
							dMTModeSpecProfilesModel);
					addToTree(
							dmtSprctralProfilesModel,
							new DMTLineSpectrumProfilesModel(ne, pairModel
									.getNetworkElement()));
					addToTree(dmtSprctralProfilesModel,
							new DMTDpboProfilesModel(ne, pairModel
									.getNetworkElement()));
					addToTree(dmtSprctralProfilesModel,
							new DMTUPboProfilesModel(ne, pairModel
									.getNetworkElement()));
					addToTree(dmtSprctralProfilesModel,
							new DMTRfiProfilesModel(ne, pairModel
									.getNetworkElement()));

					addToTree(dmtQualityMgmtProfilesModel,
							new DMTSNRProfilesModel(ne, pairModel
									.getNetworkElement()));
					addToTree(dmtQualityMgmtProfilesModel,
							new DMTInpDelayProfilesModel(ne, pairModel
									.getNetworkElement()));
					addToTree(dmtQualityMgmtProfilesModel,
							new DMTINMProfilesModel(ne, pairModel
									.getNetworkElement()));

				}
				
				if (ne.isSupported(SupportItem.ETH_PORTS)) {
					root.add(ports);
				}
				if (ne.isSupported(SupportItem.MEF_MODEL))
					root.add(mefModel);

				if (ne.isSupported(SupportItem.EXTERNAL_CLOCK))
					addCESExtClkModelNode(root, ne);

				if (!ne.getProductSupport().isMLNotSupportL1()) {
					root.add(hsl_list);
				}
				root.add(security_list);
				root.add(mgmtModel);
				if (!ne.getProductSupport().isMLNotSupportL1()) {
					root.add(mlp_list);
				}
				// With an MLxx card the equipment list is placed here, later than in the non-MLxx
				// case.
				if (ne.isSupported(SupportItem.MLxx_CARD))
					root.add(eqpt_list);
				if (ne.isSupported(SupportItem.LLDP)) {
					root.add(lldp_peer);
				}

				if (!ne.getProductSupport().isMLNotSupportL1() && (ne.isSupported(SupportItem.CPE_3RD_PARTY) || ne.isSupported(SupportItem.ML40_CPE))) {
					addLinkedViaHSLNode(root, ne);
				} else if (ne.isSupported(SupportItem.REMOTE_LOGIN_ACCESS)) {
					root.add(detectedCpeListModel);
				}

				// In this layout the attached system node comes near the end, whereas the logical
				// layout puts it first.
				root.add(att_model);
				root.add(admin_list);

				if (ne.isSupported(SupportItem.CES))
					addTDMModelNode(root, ne);

			}

			// Status is computed and the view is notified once, after the whole subtree is
			// attached, not after each insertion.
			root.initTreeStatus();
			nodeStructureChanged(root);

			// Registered last, after the system node that agentChanged refreshes is already in the
			// tree.
			att_model.addAgentListener(this);
		}
	}

	/**
	 * Reverses createTree. It drops the accessibility and agent listeners, destroys all root
	 * children and clears most container fields so the next login builds fresh ones. It then
	 * unregisters and destroys root and nulls the field. It runs when the status leaves LOGGED_IN
	 * and from destroy.
	 */
	private void destroyTree() {
		if (pairModel.getAttached() != null) {
			pairModel.getAttached().removeAccessibilityListener(this);
		}
		root.destroyAllChildren();
		root.setPair(null);
		if (att_model != null) {
			att_model.removeAgentListener(this);
			att_model = null;
		}

		this.mlxxCard = null;
		this.eqpt_list = null;
		this.mefModel = null;
		this.lag_list = null;
		this.security_list = null;
		this.admin_list = null;
		this.detectedCpeListModel = null;
		this.detected3RdPartyCpeListModel = null;
		this.detectedML42CpeListModel = null;
		this.hsl_list = null;
		this.bridgeModel = null;
		this.mgmtModel = null;
		this.ports = null;
		this.mlp_list = null;
		this.pfu_list = null;
		this.cfmDomain_list = null;
		this.lldp_peer = null;
		this.dmtMainModel = null;
		
		
		// With the field nulled afterwards, fireNodeChanged sees Inaccessible and leaves the
		// severity alone until the next createTree.
		pairModel.removeConnectionStatusListener(root);
		root.destroy();
		root = null;
	}

	/**
	 * Builds the SystemModel for an NE, then fills the shared container fields for that NE and
	 * attaches their per-entity children. The returned node is what createTree keeps as att_model.
	 */
	private SystemModel initNE(MetaLightNE ne, boolean isAttached) {
		SystemModel sys = new SystemModel(ne, isAttached, pairModel.getNetworkElement());
		initNEForPtmp(ne, sys);
		return sys;
	}

	/**
	 * First creates the container nodes in fields, most of them gated by feature support, then
	 * fills them in the order chosen by isLogicalOrder. Both branches cover the same groups:
	 * equipment and cards, PFUs, Ethernet, HSL, GBE, CO LAN and LAG ports, MLPs, system
	 * sub-screens, HSLs, bridge, MEF, CFM, security, admin and DSX1 ports. They differ in sequence
	 * and in a few conditions. addToTree is used throughout, so a child whose aid is already
	 * present is not added twice.
	 */
	private void initNEForPtmp(MetaLightNE ne, SystemModel sys) {
		eqpt_list = new EQPTListModel(ne, pairModel.getNetworkElement());
		if (ne.isSupported(SupportItem.MLxx_CARD))
			mlxxCard = new ML50Model(ne.getMLxx(), pairModel
					.getNetworkElement());

		if (!ne.getProductSupport().isMLNotSupportL1()) {
			mlp_list = new MLPListModel(ne, pairModel.getNetworkElement());
		}

		LogListModel log_list = new LogListModel(ne, pairModel
				.getNetworkElement());
		security_list = new SecurityModel(ne, pairModel.getNetworkElement());
		admin_list = new AdminModel(ne, pairModel.getNetworkElement());

		if (ne.isSupported(SupportItem.REMOTE_LOGIN_ACCESS)) {
			detectedCpeListModel = new DetectedCPEsListModel(
					(MetaLightNE) pairModel.getAttached(), pairModel
							.getNetworkElement());

		}

		// Third-party and ML42 CPE lists are created together whenever either CPE feature is
		// supported. addLinkedViaHSLNode later decides which of them are shown.
		if ((ne.isSupported(SupportItem.CPE_3RD_PARTY) || ne.isSupported(SupportItem.ML40_CPE))) {
			detected3RdPartyCpeListModel = new Detected3RdPartyCPEsListModel(
					(MetaLightNE) pairModel.getAttached(), pairModel
							.getNetworkElement());
			detectedML42CpeListModel = new DetectedML42CPEListModel(
					(MetaLightNE) pairModel.getAttached(), pairModel
							.getNetworkElement());
		}

		if (!ne.getProductSupport().isMLNotSupportL1()) {
			hsl_list = new HSLListModel(ne, pairModel.getNetworkElement());
		}
		bridgeModel = new BridgeModel(ne, pairModel.getNetworkElement());
		mgmtModel = new MgmtInterfacesModel(ne, pairModel.getNetworkElement());

		ports = new EthernetPortListModel(ne, pairModel.getNetworkElement());

		if (ne.isSupported(SupportItem.MEF_MODEL)) {
			mefModel = new MEFModel(ne, pairModel.getNetworkElement());
		}

		if (ne.isSupported(SupportItem.LAG_ETH_PORTS)) {
			lag_list = new LAGListModel(ne, pairModel.getNetworkElement());
		}

		// A separate PFU list exists only for point-to-multipoint PFUs that are not PFU cards. PFU
		// cards are instead listed directly under equipment in the MLxx case.
		if (ne.isSupported(SupportItem.PFU_IN_P2MP)&& !ne.isSupported(SupportItem.PFU_CARD)) {
			pfu_list = new PFUListModel(ne, pairModel.getNetworkElement());
		}
		
		if (ne.isSupported(SupportItem.CFM)) {
			cfmDomain_list = new CFMDomainListModel(ne, pairModel
					.getNetworkElement());
		}
	
		if (ne.isSupported(SupportItem.LLDP)) {
			lldp_peer = new DetectedEthsListModel(ne, pairModel
					.getNetworkElement());
		}
		

		
		if (ne.isSupported(SupportItem.CES)) {
			dsx1PortListModel = new DSx1PortListModel(ne, pairModel
					.getNetworkElement());
		}
		
		if (ne.isSupported(SupportItem.SDU_REDUNDANT_CARD)) {
			systemProtectSwitchModel = new SystemProtectSwitchModel(ne, pairModel
					.getNetworkElement());
		}
		
		// The DMT main node is created here from feature support, but createTree adds its
		// children, gated by the CO's product support.
		if (ne.isSupported(SupportItem.DMT)) {
			dmtMainModel = new DMTMainModel(ne, pairModel
					.getNetworkElement());
		}

		// add the configurarion screen models

		// add sys node if supported
		int mlu_count;
		int mlp_count;

		// Logical layout.
		if (isLogicalOrder) {
			// An MLxx card replaces the SDU set. The MLxx node, its SFP cards (read at index 1)
			// and the PFU cards all sit directly under equipment.
			if (ne.isSupported(SupportItem.MLxx_CARD)) {
				addToTree(eqpt_list, mlxxCard);

				if (ne.isSupported(SupportItem.SFP_CARD)) {
					int sfpCount = ne.getSFPCount();
					for (int port = 1; port <= sfpCount; port++) {
						addToTree(
							eqpt_list,
							new CardModel(ne.getSFP(1, port), pairModel
									.getNetworkElement()));
					}
				}

				
				
				if (ne.isSupported(SupportItem.PFU_CARD)) {
					int pfuCount = ne.getPFUCount();
					for (int slot = 1; slot <= pfuCount; slot++) {
						addToTree(eqpt_list,
								new CardModel(ne.getPFU(slot), pairModel
										.getNetworkElement()));
					}
				}


			} else {
				// In dual-SDU mode only the SDU at getSDUIndex is shown, with SFPs read from the
				// first SDU index. Otherwise each SDU from getFirstIndexOfSDU to
				// getSDUCountForPairTree inclusive gets a node with its own SFPs. For example,
				// first 1 and count 2 give SDU 1 and SDU 2, each with getSFPCount SFP children.
				if (ne.getIProductSupport().isSupportedDualSDU() && ne.getISystemParams().isDualSDU().booleanValue()) {
					SDUModel sduModel = new SDUModel(ne.getSDU(ne.getSDUIndex()), pairModel
							.getNetworkElement());
					addToTree(eqpt_list, sduModel);
					
					if (ne.isSupported(SupportItem.SFP_CARD)) {
						int sfpCount = ne.getSFPCount();
						for (int port = 1; port <= sfpCount; port++) {
							addToTree(
								sduModel,
								new CardModel(ne.getSFP(ne.getFirstIndexOfSDU(), port),
									pairModel .getNetworkElement()));
						}
					}
					
					
				} else {
					int sduCount =   ne.getSDUCountForPairTree() ;
					int firstSDU = ne.getFirstIndexOfSDU();
					for (int sdu = firstSDU; sdu <= sduCount; sdu++) {
						SDUModel sduModel = new SDUModel(ne.getSDU(sdu), pairModel
								.getNetworkElement());
						addToTree(eqpt_list, sduModel);
						if (ne.isSupported(SupportItem.SFP_CARD)) {
							int sfpCount = ne.getSFPCount();
							for (int port = 1; port <= sfpCount; port++) {
								addToTree(
									sduModel,
									new CardModel(ne.getSFP(sdu, port),
										pairModel .getNetworkElement()));
							}
						}
					}
				}

			}

			// A single-MLU product counts as one MLU. This value bounds both the MLU card loop,
			// which starts at getFirstIndexOfMLU, and the MLP grid below, which starts at 1.
			mlu_count = !ne.isSupported(SupportItem.MLU_CARD_SINGLE) ?
					ne.getMLUsCount() : 1;
			mlp_count = ne.getMLPCount();

			if (!ne.isSupported(SupportItem.MLxx_CARD)) {
				if(!ne.getProductSupport().isMLNotSupportL1()) {
					int firstMLU = ne.getFirstIndexOfMLU();
					for (int i = firstMLU; i <= mlu_count; i++) {
						addToTree(eqpt_list, new CardModel(ne.getMLU(i), pairModel
								.getNetworkElement()));
					}
				}
				if (ne.isSupported(SupportItem.SCM_CARD)) {
					addToTree(eqpt_list, new CardModel(ne
							.getSCM(), pairModel.getNetworkElement()));
				}
				addToTree(
					eqpt_list,
					new CardModel(ne.getFCM(), pairModel
							.getNetworkElement()));
				addToTree(
					eqpt_list,
					new CardModel(ne.getPFM(), pairModel
							.getNetworkElement()));

				// RLM needs RLM support and a backplane chassis that is not CHS2000. In dual-SDU
				// mode it is shown only on the master. In the non-dual case a null chassis
				// inventory also skips it.
				if (ne.isSupported(SupportItem.RLM_CARD)) {
					
					if (ne.getIProductSupport().isSupportedDualSDU() && ne.getISystemParams().isDualSDU().booleanValue()) {
						if (ne.getISystemParams().isMaster()) { 
							CardType chassis = ne.getBPL().getCTypeInventory();
							if (!CardType.isCHS2000(chassis)) 
								addToTree(eqpt_list, new CardModel(ne.getRLM(), pairModel
									.getNetworkElement()));
						}
					} else {
						// chassis parameter is needed to create rlm model only for non CHS2000
						CardType chassis = ne.getBPL().getCTypeInventory();
						if (chassis != null && !CardType.isCHS2000(chassis)) 
								addToTree(eqpt_list, new CardModel(ne.getRLM(), pairModel
									.getNetworkElement()));
					}
				} 

				addToTree(eqpt_list, new CardModel(ne
						.getBPL(), pairModel.getNetworkElement()));
				
				// In dual-SDU mode only enabled PFUs are listed; otherwise every slot from 1 to
				// getPFUCount is. This layout adds the PFU list only for non-MLxx NEs. The other
				// layout adds it regardless and filters on dual-SDU support alone.
				if (ne.isSupported(SupportItem.PFU_IN_P2MP)&& !ne.isSupported(SupportItem.PFU_CARD)) {
					
					addToTree(eqpt_list, pfu_list);
					if (ne.getIProductSupport()
							.isSupportedDualSDU() && ne.getISystemParams().isDualSDU().booleanValue()) {
						int pfuCount = ne.getPFUCount();
						for (int slot = 1; slot <= pfuCount; slot++) {
							if (ne.getPFU(slot).isEnabled()) {
								addToTree(
									pfu_list,
									new CardModel(ne.getPFU(slot), pairModel
											.getNetworkElement()));
							}
						}
					} else {
						int pfuCount = ne.getPFUCount();
						for (int slot = 1; slot <= pfuCount; slot++) {
							addToTree(
								pfu_list,
								new CardModel(ne.getPFU(slot), pairModel
										.getNetworkElement()));
						}
					}
				} 

			}

			// Port list order: numbered Ethernet ports, HSL ports (only with L1 support), GBE
			// ports, the CO LAN port, then the LAG list with its LAGs.
			if (ne.isSupported(SupportItem.ETH_PORTS)) {
				int ethPortCount = ne.getEthPortCount();
				for (int i = 1; i <= ethPortCount; i++) {
					addToTree(ports, new EthernetPortModel(ne
							.getEthernetPort(i), pairModel.getNetworkElement()));
				}

				int firstHsl = ne.getFirstIndexOfHSL();
				int hslCount = ne.getHSLCount();
				for (int i = firstHsl; i <= hslCount; i++) {
					if(!ne.getProductSupport().isMLNotSupportL1())
						addToTree(ports, new EthernetPortModel(
							ne.getHSLPort(i), pairModel
									.getNetworkElement()));
				}

			}

			if (ne.isSupported(SupportItem.ETH_GBE_PORTS)) {
				int gbeCount = ne.getGBEPortCount();
				for (int i = 1; i <= gbeCount; i++) {
					addToTree(ports, new EthernetPortModel(
							ne.getGBEPort(i), pairModel
									.getNetworkElement()));
				}
			}

			if (ne.isSupported(SupportItem.ETH_PORTS)) {
				addToTree(ports, new EthernetPortModel(ne.getCOLanPort(),
						pairModel.getNetworkElement()));

				if (ne.isSupported(SupportItem.LAG_ETH_PORTS)) {
					addToTree(ports, lag_list);

					int lagCount = ne.getLAGCount();
					for (int i = 1; i <= lagCount; i++) {
						addToTree(
							lag_list,
							new LAGModel((LAG) ne.getLAG(i), pairModel
									.getNetworkElement()));
					}
				}

			}
			// MLPs are looked up by aid over the grid 1..mlu_count by 1..mlp_count, and only
			// existing, accessible ones get a node. For example, 2 MLUs and 4 MLPs probe MLP(1,1)
			// through MLP(2,4). An MLP that becomes accessible later is added through
			// accessibilityChanged.
			if(!ne.getProductSupport().isMLNotSupportL1()) {
				for (int i = 1; i <= mlu_count; i++) {
					for (int j = 1; j <= mlp_count; j++) {
						MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
						if (mlp != null && mlp.isAccessible()) {
							addToTree(
								mlp_list,
								new MLPModel(mlp, pairModel
										.getNetworkElement()));
						}
					}
				}
			}

			// System-level sub-screens hang under the attached SystemModel, not under root.
			if (ne.isSupported(SupportItem.EXT_CTRL)) {
				addToTree(sys, new ExternalControlsModel(ne, pairModel
						.getNetworkElement()));
			}
			if (ne.isSupported(SupportItem.ENV_ALARM_CO)) {
				addToTree(sys, new EnvironmentalAlarmsModel(ne, true, 0, pairModel
						.getNetworkElement()));
			}

			if (ne.isSupported(SupportItem.CES)) {
				addToTree(sys, new CESClockModel(ne, pairModel
						.getNetworkElement()));
			}
			
			if (ne.isSupported(SupportItem.SDU_REDUNDANT_CARD)) {
				addToTree(sys, systemProtectSwitchModel);
			}

			// add the hsl
			int hslCount = ne.getHSLCount();
			int firstHsl = ne.getFirstIndexOfHSL();
			// Each HSL from getFirstIndexOfHSL to getHSLCount inclusive gets a COHSLModel. The NE
			// and the HSL are cast to their CO types here.
			for (int i = firstHsl; i <= hslCount; i++) {
				addToTree(hsl_list, new COHSLModel(
						(COHSL) ((COMetaLightNE) ne).getHSL(i), pairModel
								.getNetworkElement()));
			}

			// Bridge sub-screens are built only when the bridge is supported. The STP port list
			// comes first, and the other screens follow in a fixed order, each gated by its own
			// feature.
			if (ne.isSupported(SupportItem.ETH_BRIDGE)) {

				addToTree(bridgeModel, new STPPortListModel(ne, pairModel
						.getNetworkElement()));

				if (ne.isSupported(SupportItem.IGMP)) {
					addToTree(bridgeModel, new IGMPModel(ne, pairModel
							.getNetworkElement()));
				}

				if (ne.isSupported(SupportItem.L2CP)) {
					addToTree(bridgeModel, new L2CPMACListModel(ne, pairModel
							.getNetworkElement()));
				}

				if (ne.isSupported(SupportItem.VLANS)) {
					addToTree(bridgeModel, new VLANModel(ne, pairModel
							.getNetworkElement()));
				}

				if (ne.isSupported(SupportItem.VLANS_TRANSLATION)) {
					addToTree(bridgeModel, new VLANTranslationModel(ne,
							pairModel.getNetworkElement()));
				}

				if (ne.isSupported(SupportItem.MAC_FILTERING)) {
					addToTree(bridgeModel, new MacFilteringModel(ne, pairModel
							.getNetworkElement()));
				}

				if (ne.isSupported(SupportItem.L2PRIO)) {
					addToTree(bridgeModel, new L2PrioModel(ne, pairModel
							.getNetworkElement()));
				}
				
				if (ne.isSupported(SupportItem.L2PRIO_MARKING)) {
					addToTree(bridgeModel, new L2PriorityMarkingModel(ne,
							pairModel.getNetworkElement()));
				}
				if (ne.isSupported(SupportItem.L2PRIO_MARKING_INSTANCE_AID)) {
					addToTree(bridgeModel, new L2PriorityMarkingInstanceAIDModel(ne,
							pairModel.getNetworkElement()));
				}

				if (ne.isSupported(SupportItem.L3PRIO)) {
					addToTree(
						bridgeModel,
						new L3PrioModel(ConfigViewTypeSpecifier.L3PRIO, ne, pairModel
								.getNetworkElement()));
				}

				if (ne.isSupported(SupportItem.BRIDGE_TRACER)) {
					addToTree(bridgeModel, new BridgeTracerModel(ne, pairModel
							.getNetworkElement()));
				}

				if (ne.isSupported(SupportItem.BW_MONITOR)) {
					addToTree(bridgeModel, new BWMonitorModel(ne, pairModel
							.getNetworkElement()));
				}

				if (ne.isSupported(SupportItem.ERPS)) {
					addToTree(bridgeModel, new ErpsRingListModel(ne, pairModel
							.getNetworkElement()));
				}
			}

			if (ne.isSupported(SupportItem.EVC)) {
				addToTree(mefModel, new EVCListModel(ne, pairModel
						.getNetworkElement()));
			}

			if (ne.isSupported(SupportItem.BW_PROFILE)) {
				addToTree(mefModel, new BWProfileListModel(ne, pairModel
						.getNetworkElement()));
			}

			// At most one rule list is added. Extended rules (ML6XX or generic view) take
			// precedence over SDU4xx rules, which take precedence over basic rules.
			if (ne.isSupported(SupportItem.RULE_EXTENDED)) {
				if (ne.isSupported(SupportItem.RULE_EXTENDED_ML6XX))
					addToTree(mefModel, new RuleListModel(ne, pairModel
							.getNetworkElement(),
							ConfigViewTypeSpecifier.RULE_EXTENDED_LIST_ML6XX));
				else
					addToTree(mefModel, new RuleListModel(ne, pairModel
							.getNetworkElement(),
							ConfigViewTypeSpecifier.RULE_EXTENDED_LIST));
			} else if (ne.isSupported(SupportItem.RULE_SDU_4xx)) {
				addToTree(mefModel, new RuleListModel(ne, pairModel
						.getNetworkElement(), ConfigViewTypeSpecifier.RULE_SDU4xx));
			} else if (ne.isSupported(SupportItem.RULE)) {
				addToTree(mefModel, new RuleListModel(ne, pairModel
						.getNetworkElement(), ConfigViewTypeSpecifier.RULE_LIST));
			}

			// SDU4xx products get their own service list model; all others get the generic one.
			if (ne.isSupported(SupportItem.SERVICE)) {
				if (ne.getProductSupport().isSDU4xx() )
					addToTree(mefModel, new ServiceListSDU4xxModel(ne,
							pairModel.getNetworkElement()));
				else
					addToTree(mefModel, new ServiceListModel(ne, pairModel
							.getNetworkElement()));
			}

			if (ne.isSupported(SupportItem.BW_SERV_MONITOR)) {
				addToTree(mefModel, new BWServMonitorModel(ne, pairModel
						.getNetworkElement()));
			}

			// For Y.1731 NEs the MAs (MEGs) go straight under the domain list. Otherwise domains,
			// MAs and MEPs form three levels.
			if (ne.isSupported(SupportItem.CFM)) {

				
				addToTree(mefModel, cfmDomain_list);

				if (ne.isY1731()) {
					createy1731Tree(ne);
				} else {
					createCfmTree(ne);
				}
			}

			if (ne.isSupported(SupportItem.USER_PROFILE_CAP)) {
				addToTree(security_list, new UserPrivilegeListModel(ne,
						pairModel.getNetworkElement()));
			}

			addToTree(security_list, new UserListModel(ne, pairModel
					.getNetworkElement()));

			if (ne.isSupported(SupportItem.RADIUS))
				addToTree(security_list, new RadiusModel(ne, pairModel
						.getNetworkElement()));
			if (ne.isSupported(SupportItem.ACL))
				addToTree(security_list, new ACLModel(ne, pairModel
						.getNetworkElement()));
			if (ne.isSupported(SupportItem.SSH))
				addToTree(security_list, new SSHServerModel(ne, pairModel
						.getNetworkElement()));
			if (ne.isSupported(SupportItem.SNMP))
				addToTree(security_list, new SNMPModel(ne, pairModel
						.getNetworkElement()));

			if (ne.isSupported(SupportItem.SNTP))
				addToTree(admin_list, new SNTPModel(ne, pairModel.getNetworkElement()));



			addAlaramsModelNode(admin_list, ne);
			addToTree(admin_list, log_list);
			// TL1 6.1 and up gets a release group with sub-screens through addReleaseModelNode.
			// Older versions get a single SWReleaseModel.
			if (ne.getIProductSupport().isTl1VerSupport_6_1andUp()) {
				addReleaseModelNode(admin_list, ne);
			} else {
				addToTree(admin_list, new SWReleaseModel(ne.getCopyRevProgress(),
						pairModel.getNetworkElement()));
			}

			if (ne.isSupported(SupportItem.SETUP_BACKUP)) {
				addToTree(admin_list, new SetupBackupModel(ne.getSetupBackup(),
						pairModel.getNetworkElement()));
			}

			// DSX1 ports form a grid of getCESPortCount by getDSx1PortCount. For example, 2 CES
			// ports with 4 DSX1 each give 8 DSX1Model nodes, indexed (1,1) to (2,4).
			if (ne.isSupported(SupportItem.CES)) {
				int cesCount = ne.getCESPortCount();
				int dsx1Count = ne.getDSx1PortCount();
				for (int i = 1; i <= cesCount; i++) {
					for (int j = 1; j <= dsx1Count; j++) {
						addToTree(
							dsx1PortListModel,
							new DSX1Model(ne.getDSx1Port(i, j), pairModel
									.getNetworkElement()));
					}
				}
			}
		} else {
			// Alternative layout: DSX1 ports are filled first, then equipment, PFUs, cards, ports
			// and the other groups. MEF children come in the order EVC, service, rule, BW profile,
			// BW service monitor. The logical layout uses EVC, BW profile, rule, service instead.
			if (ne.isSupported(SupportItem.CES)) {
				int cesCount = ne.getCESPortCount();
				int dsx1Count = ne.getDSx1PortCount();
				for (int i = 1; i <= cesCount; i++) {
					for (int j = 1; j <= dsx1Count; j++) {
						addToTree(
							dsx1PortListModel,
							new DSX1Model(ne.getDSx1Port(i, j), pairModel
									.getNetworkElement()));
					}
				}
			}

			if (ne.isSupported(SupportItem.MLxx_CARD)) {
				addToTree(eqpt_list, mlxxCard);

				if (ne.isSupported(SupportItem.SFP_CARD)) {
					int sfpCount = ne.getSFPCount();
					for (int port = 1; port <= sfpCount; port++) {
						addToTree(
							eqpt_list,
							new CardModel(ne.getSFP(1, port), pairModel
									.getNetworkElement()));
					}
				}

				
				if (ne.isSupported(SupportItem.PFU_CARD)) {
					int pfuCount = ne.getPFUCount();
					for (int slot = 1; slot <= pfuCount; slot++) {
						addToTree(
							eqpt_list,
							new CardModel(ne.getPFU(slot), pairModel
									.getNetworkElement()));
					}
				}

			} else {
				if (ne.getIProductSupport().isSupportedDualSDU() && ne.getISystemParams().isDualSDU().booleanValue()) {
					SDUModel sduModel = new SDUModel(ne.getSDU(ne.getSDUIndex()), pairModel
							.getNetworkElement());
					addToTree(eqpt_list, sduModel);
					if (ne.isSupported(SupportItem.SFP_CARD)) {
						int sfpCount = ne.getSFPCount();
						for (int port = 1; port <= sfpCount; port++) {
							addToTree(
								sduModel,
								new CardModel(ne.getSFP(ne.getFirstIndexOfSDU(), port),
									pairModel .getNetworkElement()));
						}
					}
				} else {
					for (int sdu = ne.getFirstIndexOfSDU(); sdu <= ne.getSDUCountForPairTree(); sdu++) {
						SDUModel sduModel = new SDUModel(ne.getSDU(sdu), pairModel
								.getNetworkElement());
						addToTree(eqpt_list, sduModel);
						if (ne.isSupported(SupportItem.SFP_CARD)) {
							int sfpCount = ne.getSFPCount();
							for (int port = 1; port <= sfpCount; port++) {
								addToTree(
									sduModel,
									new CardModel(ne.getSFP(sdu, port),
										pairModel .getNetworkElement()));
							}
						}
					}
				}

			}

			if (ne.isSupported(SupportItem.PFU_IN_P2MP)&& !ne.isSupported(SupportItem.PFU_CARD)) {
				addToTree(eqpt_list, pfu_list);
				// Here the enabled-only filter depends on dual-SDU support alone, not on the
				// dual-SDU mode flag.
				if (ne.getIProductSupport()
						.isSupportedDualSDU()) {
					int pfuCount = ne.getPFUCount();
					for (int slot = 1; slot <= pfuCount; slot++) {
						if (ne.getPFU(slot).isEnabled()) {
							addToTree(
								pfu_list,
								new CardModel(ne.getPFU(slot), pairModel
										.getNetworkElement()));
						}
					}
				} else {
					int pfuCount = ne.getPFUCount();
					for (int slot = 1; slot <= pfuCount; slot++) {
						addToTree(
							pfu_list,
							new CardModel(ne.getPFU(slot), pairModel
									.getNetworkElement()));
					}
				}
			} 


			mlu_count = !ne.isSupported(SupportItem.MLU_CARD_SINGLE) ?
					ne.getMLUsCount() : 1;
			mlp_count = ne.getMLPCount();

			if (!ne.isSupported(SupportItem.MLxx_CARD)) {
				if(!ne.getProductSupport().isMLNotSupportL1()) {
					int firstMLU = ne.getFirstIndexOfMLU();
					for (int i = firstMLU; i <= mlu_count; i++) {
						addToTree(eqpt_list, new CardModel(ne.getMLU(i), pairModel
								.getNetworkElement()));
					}
				}
				if (ne.isSupported(SupportItem.SCM_CARD)) {
					addToTree(eqpt_list, new CardModel(ne
							.getSCM(), pairModel.getNetworkElement()));
				}
				addToTree(
					eqpt_list,
					new CardModel(ne.getFCM(), pairModel
							.getNetworkElement()));
				addToTree(
					eqpt_list,
					new CardModel(ne.getPFM(), pairModel
							.getNetworkElement()));

				// Here RLM depends only on support and, in dual-SDU mode, on the master flag. No
				// chassis type is checked.
				if (ne.isSupported(SupportItem.RLM_CARD)) {
					
					if (ne.getIProductSupport().isSupportedDualSDU() && ne.getISystemParams().isDualSDU().booleanValue()) {
						if (ne.getISystemParams().isMaster()) {
							 addToTree(eqpt_list, new CardModel(ne.getRLM(), pairModel
									.getNetworkElement()));
						}
					} else  {
						addToTree (eqpt_list, new CardModel(ne.getRLM(), pairModel.getNetworkElement()));
					}
				} 

				addToTree(eqpt_list, new CardModel(ne
						.getBPL(), pairModel.getNetworkElement()));

			}

			if (ne.isSupported(SupportItem.ETH_PORTS)) {
				int ethPortCount = ne.getEthPortCount();
				for (int i = 1; i <= ethPortCount; i++) {
					addToTree(
						ports,
						new EthernetPortModel(ne.getEthernetPort(i),
								pairModel.getNetworkElement()));
				}

				if(!ne.getProductSupport().isMLNotSupportL1()) {
					int firstHsl = ne.getFirstIndexOfHSL();
					int hslCount = ne.getHSLCount();
					for (int i = firstHsl; i <= hslCount; i++) {
						addToTree(ports, new EthernetPortModel(
							ne.getHSLPort(i), pairModel
									.getNetworkElement()));
					}
				}

			}

			if (ne.isSupported(SupportItem.ETH_GBE_PORTS)) {
				int gbeCount = ne.getGBEPortCount();
				for (int i = 1; i <= gbeCount; i++) {
					addToTree(
						ports,
						new EthernetPortModel(ne.getGBEPort(i),
								pairModel.getNetworkElement()));
				}
			}

			if (ne.isSupported(SupportItem.ETH_PORTS)) {
				addToTree(ports, new EthernetPortModel(ne.getCOLanPort(),
						pairModel.getNetworkElement()));

				if (ne.isSupported(SupportItem.LAG_ETH_PORTS)) {
					addToTree(ports, lag_list);

					int lagCount = ne.getLAGCount();
					for (int i = 1; i <= lagCount; i++) {
						addToTree(
							lag_list,
							new LAGModel((LAG) ne.getLAG(i), pairModel
									.getNetworkElement()));
					}
				}

			}
			if(!ne.getProductSupport().isMLNotSupportL1()) {
				for (int i = 1; i <= mlu_count; i++) {
					for (int j = 1; j <= mlp_count; j++) {
						MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
						if (mlp != null && mlp.isAccessible()) {
							addToTree(
								mlp_list,
								new MLPModel(mlp, pairModel
										.getNetworkElement()));
						}
					}
				}
			}
			if (ne.isSupported(SupportItem.EXT_CTRL)) {
				addToTree(sys, new ExternalControlsModel(ne, pairModel
						.getNetworkElement()));
			}
			if (ne.isSupported(SupportItem.ENV_ALARM_CO)) {
				addToTree(sys, new EnvironmentalAlarmsModel(ne, true, 0, pairModel
						.getNetworkElement()));
			}

			if (ne.isSupported(SupportItem.CES)) {
				addToTree(sys, new CESClockModel(ne, pairModel
						.getNetworkElement()));
			}
			
			if (ne.isSupported(SupportItem.SDU_REDUNDANT_CARD)) {
				addToTree(sys, systemProtectSwitchModel);
			}

			int firstHsl = ne.getFirstIndexOfHSL();
			int hslCount = ne.getHSLCount();
			for (int i = firstHsl; i <= hslCount; i++) {
				addToTree(hsl_list, new COHSLModel(
						(COHSL) ((COMetaLightNE) ne).getHSL(i), pairModel
								.getNetworkElement()));
			}

			if (ne.isSupported(SupportItem.ETH_BRIDGE)) {
				addToTree(bridgeModel, new STPPortListModel(ne, pairModel
						.getNetworkElement()));

				if (ne.isSupported(SupportItem.IGMP)) {
					addToTree(bridgeModel, new IGMPModel(ne, pairModel
							.getNetworkElement()));
				}

				if (ne.isSupported(SupportItem.L2CP)) {
					addToTree(bridgeModel, new L2CPMACListModel(ne, pairModel
							.getNetworkElement()));
				}

				if (ne.isSupported(SupportItem.VLANS)) {
					addToTree(bridgeModel, new VLANModel(ne, pairModel
							.getNetworkElement()));
				}

				if (ne.isSupported(SupportItem.VLANS_TRANSLATION)) {
					addToTree(bridgeModel, new VLANTranslationModel(ne,
							pairModel.getNetworkElement()));
				}

				if (ne.isSupported(SupportItem.MAC_FILTERING)) {
					addToTree(bridgeModel, new MacFilteringModel(ne, pairModel
							.getNetworkElement()));
				}

				if (ne.isSupported(SupportItem.L2PRIO)) {
					addToTree(bridgeModel, new L2PrioModel(ne, pairModel
							.getNetworkElement()));
				}
				
				if (ne.isSupported(SupportItem.L2PRIO_MARKING)) {
					addToTree(bridgeModel, new L2PriorityMarkingModel(ne,
							pairModel.getNetworkElement()));
				}
				if (ne.isSupported(SupportItem.L2PRIO_MARKING_INSTANCE_AID)) {
					addToTree(bridgeModel, new L2PriorityMarkingInstanceAIDModel(ne,
							pairModel.getNetworkElement()));
				}

				if (ne.isSupported(SupportItem.L3PRIO)) {
					addToTree(
						bridgeModel,
						new L3PrioModel(ConfigViewTypeSpecifier.L3PRIO, ne, pairModel
								.getNetworkElement()));
				}

				if (ne.isSupported(SupportItem.BRIDGE_TRACER)) {
					addToTree(bridgeModel, new BridgeTracerModel(ne, pairModel
							.getNetworkElement()));
				}
				
				if (ne.isSupported(SupportItem.BW_MONITOR)) {
					addToTree(bridgeModel, new BWMonitorModel(ne, pairModel
							.getNetworkElement()));
				}
				

				if (ne.isSupported(SupportItem.ERPS)) {
					addToTree(bridgeModel, new ErpsRingListModel(ne, pairModel
							.getNetworkElement()));
				}

			}

			if (ne.isSupported(SupportItem.EVC)) {
				addToTree(mefModel, new EVCListModel(ne, pairModel
						.getNetworkElement()));
			}
			if (ne.isSupported(SupportItem.SERVICE)) {
				if (ne.getProductSupport().isSDU4xx() )
					addToTree(mefModel, new ServiceListSDU4xxModel(ne,
							pairModel.getNetworkElement()));
				else
					addToTree(mefModel, new ServiceListModel(ne, pairModel
							.getNetworkElement()));
			}
			
			if (ne.isSupported(SupportItem.RULE_EXTENDED)) {
				if (ne.isSupported(SupportItem.RULE_EXTENDED_ML6XX))
					addToTree(mefModel, new RuleListModel(ne, pairModel
							.getNetworkElement(),
							ConfigViewTypeSpecifier.RULE_EXTENDED_LIST_ML6XX));
				else
					addToTree(mefModel, new RuleListModel(ne, pairModel
							.getNetworkElement(),
							ConfigViewTypeSpecifier.RULE_EXTENDED_LIST));
			} else if (ne.isSupported(SupportItem.RULE_SDU_4xx)) {
				addToTree(mefModel, new RuleListModel(ne, pairModel
						.getNetworkElement(), ConfigViewTypeSpecifier.RULE_SDU4xx));
			} else if (ne.isSupported(SupportItem.RULE)) {
				addToTree(mefModel, new RuleListModel(ne, pairModel
						.getNetworkElement(), ConfigViewTypeSpecifier.RULE_LIST));
			}
			if (ne.isSupported(SupportItem.BW_PROFILE)) {
				addToTree(mefModel, new BWProfileListModel(ne, pairModel
						.getNetworkElement()));
			}

			if (ne.isSupported(SupportItem.BW_SERV_MONITOR)) {
				addToTree(mefModel, new BWServMonitorModel(ne, pairModel
						.getNetworkElement()));
			}


			if (ne.isSupported(SupportItem.CFM)) {
				
				addToTree(mefModel, cfmDomain_list);

				if (ne.isY1731()) {
					createy1731Tree(ne);
				} else {
					createCfmTree(ne);
				}
			}

			if (ne.isSupported(SupportItem.USER_PROFILE_CAP)) {
				addToTree(security_list, new UserPrivilegeListModel(ne,
						pairModel.getNetworkElement()));
			}

			addToTree(security_list, new UserListModel(ne, pairModel
					.getNetworkElement()));

			if (ne.isSupported(SupportItem.RADIUS))
				addToTree(security_list, new RadiusModel(ne, pairModel
						.getNetworkElement()));
			if (ne.isSupported(SupportItem.ACL))
				addToTree(security_list, new ACLModel(ne, pairModel
						.getNetworkElement()));
			if (ne.isSupported(SupportItem.SSH))
				addToTree(security_list, new SSHServerModel(ne, pairModel
						.getNetworkElement()));
			if (ne.isSupported(SupportItem.SNMP))
				addToTree(security_list, new SNMPModel(ne, pairModel
						.getNetworkElement()));

			if (ne.isSupported(SupportItem.SNTP))
				addToTree(admin_list, new SNTPModel(ne, pairModel.getNetworkElement()));



			addAlaramsModelNode(admin_list, ne);
			addToTree(admin_list, log_list);
			if (ne.getIProductSupport().isTl1VerSupport_6_1andUp()) {
				addReleaseModelNode(admin_list, ne);
			} else {
				addToTree(admin_list, new SWReleaseModel(ne.getCopyRevProgress(),
						pairModel.getNetworkElement()));
			}

			if (ne.isSupported(SupportItem.SETUP_BACKUP)) {
				addToTree(admin_list, new SetupBackupModel(ne.getSetupBackup(),
						pairModel.getNetworkElement()));
			}

		}
	
	}

	/**
	 * Maps the root's maximum status to a severity code and stores it on the pair's network
	 * element, then fires a severity-changed tree event. Inaccessible, or any status not listed,
	 * returns early and leaves the previous severity in place; a missing root counts as
	 * Inaccessible. For example, when getMaxStatus returns Major, MJ is set.
	 */
	public void fireNodeChanged() {
		String severity = null;
		AgentEntityStatus status = root == null ? AgentEntityStatus.Inaccessible
				: root.getMaxStatus();
		if (status == AgentEntityStatus.Critical) {
			severity = "CR";
		} else if (status == AgentEntityStatus.Major) {
			severity = "MJ";
		} else if (status == AgentEntityStatus.Minor) {
			severity = "MN";
		} else if (status == AgentEntityStatus.NonAlarmed) {
			severity = "NonAlarmed";
		} else {
			return;
		}

		// The severity is stored before the event is fired, so handlers of that event can read the
		// new value.
		pairModel.getNetworkElement().setSeverity(severity);
		pairModel.getNetworkElement().commonTreeChanged(
				TreeChangeEventType.SEVERITY_STATUS_CHANGED);
	}

	/**
	 * Fires a nodes-changed event with the node's path to root and null child indices, which marks
	 * the node itself as changed. A change at the network root also refreshes the severity.
	 */
	public void fireNodeChanged(ConfigScreenModel node) {
		super.fireTreeNodesChanged(this, super.getPathToRoot(node), null, null);
		if (node instanceof NetworkModel) {
			fireNodeChanged();
		}
	}

	// generic listener to connection changes as opposed to com channel
	// events
	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		// A transition into LOGGED_IN builds the tree, and a transition out of it tears the tree
		// down. Changes between other states are ignored. A new status of LOGGED_IN triggers
		// createTree even if the old status was LOGGED_IN as well.
		DebugUtil.println(pairModel.getNetworkElement().getKey() + " PairTreeModel::connectionStatusChanged");
		if (evt.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
			createTree();
		} else if (evt.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)) {
			destroyTree();
		}
	}

	/**
	 * Only SystemParams changes are handled; they fire a node-changed event for the attached
	 * system node.
	 */
	public void agentChanged(AgentChangeEvent evt) {
		if (evt.getSource() instanceof SystemParams) {
			fireNodeChanged(att_model);
		}
	}

	/**
	 * A batch event's entity array takes precedence over its single entity. Each accessible entity
	 * gets a node through addNodeFor, and each inaccessible one has its node removed. An event
	 * with neither is ignored.
	 */
	public void accessibilityChanged(AccessibilityEvent evt) {

		if (evt.getEntities() != null) {
			for (int i = 0; i < evt.getEntities().length; i++) {
				if (evt.getEntities()[i].isAccessible()) {
					addNodeFor(evt.getEntities()[i]);
				} else {
					removeNodeOf(evt.getEntities()[i]);
				}
			}
		} else if (evt.getEntity() != null) {
			if (evt.getEntity().isAccessible()) {
				addNodeFor(evt.getEntity());
			} else {
				removeNodeOf(evt.getEntity());
			}
		}
	}

	/**
	 * Depth-first search for the node whose isModelFor accepts the entity, visiting children from
	 * last to first. Returns the first match, or null when there is none.
	 */
	private ConfigScreenModel getModelOf(CAgentEntity ent,
			ConfigScreenModel root) {
		int i;
		ConfigScreenModel ret, child;
		if (root.isModelFor(ent))
			return root;
		i = root.getChildCount();
		while (i-- > 0) {
			child = (ConfigScreenModel) root.getChildAt(i);
			ret = getModelOf(ent, child);
			if (ret != null)
				return ret;
		}
		return null;
	}

	/**
	 * Walks the whole tree in post-order and returns the first node reporting isParentOf for the
	 * model. Because descendants come before their ancestors, a descendant claimant is found
	 * before any ancestor that also claims the model.
	 */
	private ConfigScreenModel getParentOf(ConfigScreenModel model) {
		Enumeration<?> nodes = root.postorderEnumeration();
		ConfigScreenModel ret;
		while (nodes.hasMoreElements()) {
			ret = (ConfigScreenModel) nodes.nextElement();
			if (ret.isParentOf(model))
				return ret;
		}
		return null;
	}

	/**
	 * Wraps the entity with createModelFor and inserts it through addModel.
	 */
	private void addNodeFor(CAgentEntity ent) {
		ConfigScreenModel model = createModelFor(ent);
		addModel(model);
	}

	/**
	 * Finds the parent node. If none exists in the tree, a container from createParentFor is
	 * inserted first by a recursive call, and the model then goes under it. A model whose aid
	 * matches an existing sibling is not inserted, but the parent's status and structure are
	 * refreshed either way.
	 */
	private void addModel(ConfigScreenModel model) {
		ConfigScreenModel parent = getParentOf(model);

		if (parent == null) {
			parent = createParentFor(model);
			addModel(parent);
		}

		boolean added = false;
		boolean isNodeExist = isNodeExist(parent, model);

		// keep the children sorted: insert before the first bigger sibling
		if (isNodeExist == false) {
			// Example: with children whose aids are ordered 1, 3, 5 and a new model 4, if child 5
			// is the first to report isBigger, the model lands at index 2. If no sibling is
			// bigger, the model is appended below.
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (((ConfigScreenModel) parent.getChildAt(i))
						.isBigger(model)) {
					parent.insert(model, i);
					added = true;
					break;
				}
			}
		}

		if (added == false && isNodeExist == false)
			addToTree(parent, model);

		parent.initTreeStatus();
		nodeStructureChanged(parent);
	}

	private void removeNodeOf(CAgentEntity ent) {
		ConfigScreenModel model = getModelOf(ent, root);

		if (model != null) {
			removeModel(model);
		}
	}

	/**
	 * Detaches the model and notifies the view. Card and CFM nodes are only detached, not
	 * destroyed, and their parents stay even when empty. Other nodes are destroyed. If that leaves
	 * the parent empty and the parent asks to be removed as a leaf, removal repeats one level up;
	 * otherwise the parent's status is recomputed and removal, change and structure events are
	 * fired.
	 */
	public void removeModel(ConfigScreenModel model) {
		ConfigScreenModel parent = (ConfigScreenModel) model.getParent();
		parent.remove(model);

		if (model instanceof CardModel || model instanceof CFMDomainModel
				|| model instanceof CFMMaModel || model instanceof 	CFMMepModel) {
			parent.initTreeStatus();
			super.fireTreeNodesRemoved(this, parent.getPath(), null, null);
			nodeChanged(parent);
			nodeStructureChanged(parent);
		} else {
			model.destroy();
			if (parent.getChildCount() == 0 && parent.removeWhenLeaf()) {
				// recursive removal
				removeModel(parent);
			} else {
				parent.initTreeStatus();
				super.fireTreeNodesRemoved(this, parent.getPath(), null, null);
				nodeChanged(parent);
				nodeStructureChanged(parent);
			}
		}
	}

	/**
	 * Maps an entity that became accessible to a new screen model: MLPs, PFUs, CFM domains, MAs
	 * and MEPs. An MA gets the Y.1731 MEG view or the CFM MA view, depending on its NE. Any other
	 * entity type, and null, returns null.
	 */
	private ConfigScreenModel createModelFor(CAgentEntity entity) {

		if (entity instanceof MLP)
			return new MLPModel((MLP) entity, pairModel.getNetworkElement());
		else if (entity instanceof PFU)
			return new CardModel((PFU) entity, pairModel.getNetworkElement());
		else if (entity instanceof CFMDomain)
			return new CFMDomainModel((CFMDomain) entity,
					((CFMDomain) entity).getIMetaLightNE(), pairModel
							.getNetworkElement());
		else if (entity instanceof CfmMA)

			if (entity.getIMetaLightNE().isY1731()) {
				return new CFMMaModel(
						ConfigViewTypeSpecifier.Y7131_SINGLE_MEG,
						(CfmMA) entity, pairModel.getNetworkElement());
			} else {
				return new CFMMaModel(
						ConfigViewTypeSpecifier.CFM_SINGLE_MA,
						(CfmMA) entity, pairModel.getNetworkElement());

			}

		else if (entity instanceof CfmMEP)
			return new CFMMepModel((CfmMEP) entity,
					((CfmMEP) entity).getIMetaLightNE(), pairModel
							.getNetworkElement());

		return null;
	}

	/**
	 * Supplies the container for a model whose parent is missing from the tree. A card on an NE
	 * with dual-SDU support goes to the equipment list in single-SDU mode and to the PFU list in
	 * dual-SDU mode. A card on an NE without dual-SDU support gets null. CFM domains go under the
	 * domain list, and anything else gets null.
	 */
	private ConfigScreenModel createParentFor(ConfigScreenModel child) {
		if (child instanceof CardModel) {
			if (child.getMetaLightNE().getIProductSupport()
					.isSupportedDualSDU()
					&& !child.getMetaLightNE().getISystemParams()
							.isDualSDU().booleanValue())
				return eqpt_list;
			else if (child.getMetaLightNE().getIProductSupport()
					.isSupportedDualSDU()
					&& child.getMetaLightNE().getISystemParams()
							.isDualSDU().booleanValue())
				return pfu_list;
		} else if (child instanceof CFMDomainModel) {
			return cfmDomain_list;
		}
		return null;

	}

	/**
	 * Adds newModel under the given node unless a child with an equal aid is already there; the
	 * parameter shadows the root field.
	 */
	private void addToTree(ConfigScreenModel root, ConfigScreenModel newModel) {
		if (!isNodeExist(root, newModel))
			root.add(newModel);
	}

	/**
	 * Duplicate test by aid. A node or child with a null aid never counts as a duplicate, so
	 * models without an aid are always added. A null parent is treated as having no children.
	 */
	private boolean isNodeExist(ConfigScreenModel parent, ConfigScreenModel node) {

		if (parent != null) {
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (node != null && parent.getChildAt(i) != null
						&& node.getAid() != null
						&& ((ConfigScreenModel) parent.getChildAt(i)).getAid() != null
						&& ((ConfigScreenModel) parent.getChildAt(i)).getAid()
								.equals(node.getAid())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Builds the alarms node, with a TCA child when that feature is supported.
	 */
	private void addAlaramsModelNode(ConfigScreenModel alarmsRoot,
			MetaLightNE ne) {
		AlarmsModel alarmsModel = new AlarmsModel(ne, pairModel
				.getNetworkElement());
		addToTree(alarmsRoot, alarmsModel);

		if (ne.isSupported(SupportItem.TCA))
			addToTree(alarmsModel, new TCAModel(ne, pairModel
					.getNetworkElement()));

	}

	/**
	 * Release group: the ML release screen always; the repeater release and download screens as a
	 * pair when repeater download is supported; and the MAV release screen when MAV download is
	 * supported.
	 */
	private void addReleaseModelNode(ConfigScreenModel releaseRoot,
			MetaLightNE ne) {
		SWReleaseMainModel releaseModel = new SWReleaseMainModel(ne,
				pairModel.getNetworkElement());
		addToTree(releaseRoot, releaseModel);

		addToTree(releaseModel, new SWReleaseMLModel(ne.getCopyRevProgress(),
				pairModel.getNetworkElement()));

		if (ne.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)) {
			addToTree(releaseModel, new SWReleaseRepeatersModel(ne, pairModel
					.getNetworkElement()));
			addToTree(releaseModel, new RepeatersDownloadModel(ne.getCopyRepProgress(), pairModel
					.getNetworkElement()));
		}

		if (ne.isSupported(SupportItem.MAV_SW_DOWNLOAD)) {
			addToTree(releaseModel, new SWReleaseMavModel(ne, pairModel
					.getNetworkElement()));
		}

	}
	
	

	/**
	 * Adds a DetectedCPEMainModel under the given node. The plain detected-CPE list always goes
	 * in. The ML42 list is added only when the NE has no ML70 card, and the third-party list
	 * additionally needs third-party CPE support.
	 */
	private void addLinkedViaHSLNode(ConfigScreenModel releaseRoot,
			MetaLightNE ne) {
		DetectedCPEMainModel detectedCPEMainModel = new DetectedCPEMainModel(
				ne, pairModel.getNetworkElement());
		addToTree(releaseRoot, detectedCPEMainModel);
		addToTree(detectedCPEMainModel, detectedCpeListModel);

		if (!ne.isSupported(SupportItem.ML70_CARD)) {
			addToTree(detectedCPEMainModel, detectedML42CpeListModel);
			if (ne.isSupported(SupportItem.CPE_3RD_PARTY)) {
				addToTree(detectedCPEMainModel, detected3RdPartyCpeListModel);
			}
		}
	}

	/**
	 * TDM group: a CES DSX1 screen and the DSX1 port list that initNEForPtmp filled.
	 */
	private void addTDMModelNode(ConfigScreenModel releaseRoot, MetaLightNE ne) {
		TDMMainModel tdmMainModel = new TDMMainModel(ne, pairModel
				.getNetworkElement());
		addToTree(releaseRoot, tdmMainModel);

		addToTree(tdmMainModel, new CESDsx1Model(ne, pairModel
				.getNetworkElement()));
		addToTree(tdmMainModel, dsx1PortListModel);

	}

	/**
	 * Clock nodes are read from the pair's CO, while the count comes from the NE argument, which
	 * createTree passes as that same CO.
	 */
	private void addCESExtClkModelNode(ConfigScreenModel root, MetaLightNE ne) {
		CESExtClkListModel cesExtClkListModel = new CESExtClkListModel(
				(COMetaLightNE) pairModel.getCO(), pairModel
						.getNetworkElement());
		addToTree(root, cesExtClkListModel);

		for (int i = 1; i <= ((COMetaLightNE) ne).getExternlaClockCount(); i++) {
			addToTree(cesExtClkListModel, new CESExtClkModel(
					((COMetaLightNE) pairModel.getCO()).getExternalClock(i),
					pairModel.getNetworkElement()));
		}

	}

	/**
	 * Destroys each direct child together with all its descendants. The node passed in is left
	 * intact, and null is ignored.
	 */
	private void destroySubTree(ConfigScreenModel root) {
		ConfigScreenModel model;
		int numOfChildren;

		if (root != null) {
			numOfChildren = root.getChildCount();

			for (int i = 0; i < numOfChildren; i++) {
				model = (ConfigScreenModel) root.getChildAt(i);
				model.destroyAllChildren();
				model.destroy();
				model = null;
			}
		}

	}

	/**
	 * Destroys everything in the tree (used mainly when PairModel is
	 * destroyed and this tree isn't going to be used anymore)
	 */
	void destroy() {
		// Each cached container is emptied first, and destroyTree then destroys root's children
		// and root itself. pairModel is released last, so methods that reach the pair cannot be
		// used after this.
		if (att_model != null)
			att_model.removeAgentListener(this);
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
		destroySubTree(dmtMainModel);

		if (root != null) {
			nodeStructureChanged(root);
			destroyTree();
			root = null;
		}

		pairModel = null;
	}

	/**
	 * Recomputes status from the root. It needs root to be set, and root is null from destroyTree
	 * until the next createTree.
	 */
	void calculateRootStatus() {
		root.calculateNewTreeStatus(true);
	}
	
/**
 * Builds the three-level CFM tree: each domain under the domain list, each of its MAs (fetched by
 * domain aid) under the domain, and each MEP of an MA under that MA. A null MA or MEP array simply
 * ends that level. MEP nodes wrap the NE's own entity, looked up by the MEP's aid.
 */
public void createCfmTree(MetaLightNE ne){
			
			IAgentEntity[] cfmDomains = ne.getCFMDomainSet().getEntities();
			
			for (int domain=0;domain<cfmDomains.length;domain++){
				
				CFMDomainModel cfmDomainModel = new CFMDomainModel (((ICFMDomain)cfmDomains[domain]), ne, pairModel
					.getNetworkElement());
				addToTree(cfmDomain_list, cfmDomainModel);
				
				ICFMMA[] cfmMAs = ((CfmMASet)ne.getICFMMASet()).getAllCfmMAPerDomain(
							cfmDomains[domain].getAid());
				
				if (cfmMAs!=null){
					
					for (int ma=0;ma<cfmMAs.length;ma++){
						CFMMaModel cfmMAModel = new CFMMaModel (ConfigViewTypeSpecifier.CFM_SINGLE_MA,
								(cfmMAs[ma]), pairModel
								.getNetworkElement());
						addToTree(cfmDomainModel, cfmMAModel);
						
						ICFMMep[] cfmMeps = ne.getCFMMEPSet()
								.getAllCfmMEPPerMA(cfmMAs[ma].getAid());
						
						if (cfmMeps!=null){
									
							for (int mep=0;mep<cfmMeps.length;mep++){
								
								CfmMEP neMep = (CfmMEP) ne.getEntity(cfmMeps[mep].getAid()); 
								
								CFMMepModel cfmMep = new CFMMepModel(neMep, ne,pairModel.getNetworkElement());
								addToTree(cfmMAModel, cfmMep);
								}
										}

								}
									}
							}

					}

/**
 * Y.1731 view: every MA in the MA set goes directly under the domain list as a MEG node. The
 * domain parent is recorded on the node, and MEPs are attached only when a domain parent exists. A
 * null MA array returns early.
 */
public void createy1731Tree(MetaLightNE ne){

			IAgentEntity[] allMAs = ne.getICFMMASet().getEntities();
			if (allMAs == null){
				return;
			}
			
			for (int ma =0;ma<allMAs.length;ma++){
				ICFMMA cfmMa = ((ICFMMA) allMAs[ma]);
				CFMMaModel cfmMaModel = new CFMMaModel(
						ConfigViewTypeSpecifier.Y7131_SINGLE_MEG,
						cfmMa, pairModel
								.getNetworkElement());
				addToTree(cfmDomain_list, cfmMaModel);
				
				ICFMDomain cfmDomain = cfmMa.getDomainParent();
				if (cfmDomain !=null){
					
					cfmMaModel.setMEGDomain(cfmDomain);
					 
					 ICFMMep[] cfmMeps = ne.getCFMMEPSet().getAllCfmMEPPerMA(cfmMa.getAid());
					 
					 if (cfmMeps!=null){
						 
						 for (int mep=0;mep<cfmMeps.length;mep++){
							 
								CfmMEP neMep = (CfmMEP) ne.getEntity(cfmMeps[mep].getAid()); 
									CFMMepModel cfmMep = new CFMMepModel(neMep, ne,pairModel
											.getNetworkElement());
									addToTree(cfmMaModel, cfmMep);
									}
					 	}
							}
				}
		
			}


}
