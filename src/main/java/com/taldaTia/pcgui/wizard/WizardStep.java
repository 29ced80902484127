package com.taldaTia.pcgui.wizard;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.IWizardStep;
import com.dalmetro.pcgui.model.IPairModel;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.model.config.ConnectionsModel;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;

import org.xml.sax.Attributes;

public class WizardStep implements IWizardStep {
	/*
	 * <Step id="CO_HSL" subtree="CO" file="CO_HSL" nextid="CO_ClearH" hsl="UP"/>
	 */
	/** CO_NODE = "CO" - constant for reading from XML file. */
	private static final String CO_NODE = "CO";

	private static final String RT_NODE = "RT";

	/** CPE_NODE = "CPE" - constant for reading from XML file. */
	private static final String CPE_NODE = "CPE";

	private static final String MGMT_NODE = "MGMT";

	/** ATTACHED_NODE = "ATTACHED" - constant for reading from XML file. */
	private static final String ATTACHED_NODE = "ATTACHED";

	/** PEER_NODE = "PEER" - constant for reading from XML file. */
	private static final String PEER_NODE = "PEER";

	/** HSL_UP_CONDITION = "UP" - constant for checking hsl state. */
	public static final String HSL_UP_CONDITION = "UP";

	/** HSL_UPMGMT_CONDITION = "UPMGMT" - constant for checking hsl state. */
	public static final String HSL_UPMGMT_CONDITION = "UPMGMT";

	public static final String CALIBRATE_HSL_FILE = "CO_CalibrateHSL";

	private WizardStep next;
	private WizardStep prev;
	private String id;
	private String nextID;
	private String nodeType;
	private ArrayList specList;
	private String fileName;
	private String hslCondition;
	private boolean peerCondition;
	private boolean multiPoint;
	private boolean cpeEnabled;
	private boolean cpeChangeDisable;

	private String NextTransparantModeID;

	private String PrevTransparantModeID;

	private String NextHubModeID;

	private String PrevHubModeID;

	private String NextDtagModeID;

	private String PrevDtagModeID;

	private String NextUserModeID;

	private String PrevUserModeID;

	private String NextWizardRunningID;

	private String PrevWizardRunningID;

	/**
	 * Instantiates a new wizard step.
	 * 
	 * @param atts
	 *            node atributes
	 */
	public WizardStep(Attributes atts) {
		specList = new ArrayList();
		this.id = atts.getValue("id");
		this.nextID = atts.getValue("nextid");
		this.nodeType = atts.getValue("subtree");
		this.fileName = atts.getValue("file");
		this.hslCondition = atts.getValue("hsl");
		// Boolean attributes are true only for the exact text "true"; a missing attribute or any
		// other spelling gives false.
		this.peerCondition = "true".equals(atts.getValue("peer"));
		this.NextTransparantModeID = atts.getValue("NextTransparantModeID");
		this.PrevTransparantModeID = atts.getValue("PrevTransparantModeID");
		this.NextHubModeID = atts.getValue("NextHubModeID");
		this.PrevHubModeID = atts.getValue("PrevHubModeID");
		this.NextDtagModeID = atts.getValue("NextDtagModeID");
		this.PrevDtagModeID = atts.getValue("PrevDtagModeID");
		this.NextUserModeID = atts.getValue("NextUserModeID");
		this.PrevUserModeID = atts.getValue("PrevUserModeID");
		this.multiPoint = "true".equals(atts.getValue("multiPoint"));
		this.cpeEnabled = "true".equals(atts.getValue("cpeEnabled"));
		this.cpeChangeDisable = "true".equals(atts.getValue("cpeChangeDisable"));
		
		this.NextWizardRunningID = atts.getValue("NextWizardRunningID");
		this.PrevWizardRunningID = atts.getValue("PrevWizardRunningID");

		// The "node" attribute is a comma-separated list of ConfigViewTypeSpecifier names, trimmed
		// one by one; an unknown name makes valueOf throw, and a missing attribute is passed
		// straight to StringTokenizer.
		StringTokenizer strtok = new StringTokenizer(atts.getValue("node"), ",");
		while (strtok.hasMoreElements()) {
			specList.add(ConfigViewTypeSpecifier.valueOf(strtok.nextToken()
					.trim()));
		}
	}

	/**
	 * Copies only the id, next id, subtree, file, HSL condition, CPE change flag and a new spec
	 * list; the mode-specific ids, peer, multipoint and CPE-enabled flags keep their defaults
	 * (null or false), and no links are set.
	 */
	public WizardStep(IWizardStep step) {
		this.specList = new ArrayList(step.getSpecList());
		this.id = step.getID();
		this.nextID = step.getNextID();
		this.nodeType = step.getNodeType();
		this.fileName = step.getFileName();
		this.hslCondition = step.getHSLCondition();
		this.cpeChangeDisable = step.isCpeChangeDisable();
	}

	@Override
	public ArrayList getSpecList() {
		return this.specList;
	}

	@Override
	public boolean isCpeChangeDisable() {
		return this.cpeChangeDisable;
	}

	/**
	 * @param prev
	 *            - set the pervious step.
	 */
	void setPrevious(WizardStep prev) {
		this.prev = prev;
	}

	/**
	 * @param next
	 *            - set the next step.
	 */
	void setNext(WizardStep next) {
		this.next = next;
	}

	/**
	 * @return - id of the next step.
	 */
	@Override
	public String getNextID() {
		return this.nextID;
	}
	
	public String getNextTransparantModeNextID() {
		return NextTransparantModeID;
	}
	
	public String getPrevTransparantModeNextID() {
		return PrevTransparantModeID;
	}
	
	
	public String getNextHubModeNextID() {
		return NextHubModeID;
	}
	
	public String getPrevHubModeNextID() {
		return PrevHubModeID;
	}
	
	public String getNextDtagModeNextID() {
		return NextDtagModeID;
	}
	
	public String getPrevDtagModeNextID() {
		return PrevDtagModeID;
	}
	public String getNextUserModeNextID() {
		return NextUserModeID;
	}
	
	public String getPrevUserModeNextID() {
		return PrevUserModeID;
	}

	public String getNextWizardRunningID() {
		return this.NextWizardRunningID;
	}
	
	public String getPrevWizardRunningID() {
		return this.PrevWizardRunningID;
	}

	/**
	 * @return - the id of this step.
	 */
	@Override
	public String getID() {
		return this.id;
	}

	@Override
	public String getNodeType() {
		return nodeType;
	}

	/**
	 * Checks if it is a CO subtree.
	 * 
	 * @return true, if it is a CO subtree
	 */
	@Override
	public boolean isCOSubtree() {
		// The subtree checks call equals on nodeType and so need the "subtree" attribute to be
		// present.
		return nodeType.equals(CO_NODE);
	}

	/**
	 * Checks if it is a RT subtree.
	 * 
	 * @return true, if it is a RT subtree
	 */
	public boolean isRTSubtree() {
		return nodeType.equals(RT_NODE);
	}

	/**
	 * Checks if it is a Peer subtree.
	 * 
	 * @return true, if it is a Peer subtree
	 */
	@Override
	public boolean isPeerSubtree() {
		return nodeType.equals(PEER_NODE);
	}

	/**
	 * Checks if it is an Attached subtree.
	 * 
	 * @return true, if it is an Attached subtree
	 */
	@Override
	public boolean isAttachedSubtree() {
		return nodeType.equals(ATTACHED_NODE);
	}

	/**
	 * Checks if it is a CPE subtree.
	 * 
	 * @return true, if it is a CPE subtree
	 */
	@Override
	public boolean isCPESubtree() {
		return nodeType.equals(CPE_NODE);
	}

	/**
	 * Checks if certain step requires Peer unit.
	 * 
	 * @return true, if successful
	 */
	@Override
	public boolean requrePeer() {
		return peerCondition;
	}

	@Override
	public boolean isMultiPoint() {
		return multiPoint;
	}

	@Override
	public boolean isCPEEnabled() {
		return cpeEnabled;
	}

	/**
	 * Checks what HSL condition to reach in order to enter this step.
	 * 
	 * @return the hSL condition
	 */
	@Override
	public String getHSLCondition() {
		return hslCondition;
	}

	@Override
	public boolean isEntityLinkEnable() {
		// The calibration step is recognized by file name, case-insensitively; fileName must not
		// be null.
		return fileName.equalsIgnoreCase(CALIBRATE_HSL_FILE);
	}

	/**
	 * Check enter condition.
	 * 
	 * @param model
	 *            - the pair model.
	 * @return true, if step can be entered
	 */
	@Override
	public boolean checkEnterCondition(IPairModel model) {
		IHSL hsl;

		// With no "hsl" attribute, or one that is neither "UP" nor "UPMGMT", the step can always
		// be entered.
		if (hslCondition != null) {
			if (hslCondition.equals(HSL_UP_CONDITION)) {
				// If the attached unit is not logged in, the HSL check is skipped and the step is
				// entered.
				if (((PairModel) model).getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
					// Only HSL index 1 of the attached unit is consulted.
					hsl = ((PairModel) model).getAttached().getIHSL(1);
					return HSLOperationStatus.getOperationalStatus(hsl.getSST()) == HSLOperationStatus.UP;
				}
			} else if (hslCondition.equals(HSL_UPMGMT_CONDITION)) {
				if (((PairModel) model).getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
					hsl = ((PairModel) model).getAttached().getIHSL(1);
					// UPMGMT is more lenient than UP: any status except DOWN lets the step be
					// entered.
					return HSLOperationStatus.getOperationalStatus(hsl.getSST()) != HSLOperationStatus.DOWN;
				}
			}
		}
		if (cpeEnabled) {

		}
		return true;

	}

	@Override
	public String getFileName() {
		return fileName;
	}

	/**
	 * Checks if this is the first step.
	 * 
	 * @return true, if is first
	 */
	@Override
	public boolean isFirst() {
		// Links are set from outside through setPrevious and setNext; a step that was never linked
		// counts as both first and last.
		return prev == null;
	}

	/**
	 * Checks if this is the last step.
	 * 
	 * @return true, if is last
	 */
	@Override
	public boolean isLast() {
		return next == null;
	}

	/**
	 * @return - the previous step.
	 */
	@Override
	public IWizardStep getPrev() {
		return prev;
	}

	/**
	 * @return - the next step.
	 */
	@Override
	public IWizardStep getNext() {
		return next;
	}

	/**
	 * @param networkElement
	 *            - pair/standalone model.
	 * @return - the model of the object as defined in the file (COHSL,CESL...)
	 */
	public DefaultMutableTreeNode getModel(
			IVersionNetworkElement networkElement) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) ((VersionNetworkElement) networkElement)
				.getPairModel().getPairTreeModel().getRoot();

		// A step whose only specifier is NETWORK or NETWORKPTP works on the whole pair tree, so
		// the root itself is returned as the model.
		if (specList.size() == 1
				&& (specList.get(0) == ConfigViewTypeSpecifier.NETWORK || specList
						.get(0) == ConfigViewTypeSpecifier.NETWORKPTP))
			return (ConfigScreenModel) root;

		ConfigScreenModel newModel = null;
		ConfigScreenModel node;
		for (int i = 0; i < specList.size(); i++)
			System.out.println("list is " + specList.get(i).getClass());

		// Children are walked from last to first, so when several network elements match, the one
		// added last wins.
		for (int i = root.getChildCount(); i-- > 0;) {
			node = ((ConfigScreenModel) root.getChildAt(i));
			// Only children that carry a network element whose configuration matches this step's
			// subtree are searched.
			if (node.getMetaLightNE() != null
					&& checkCFG(node.getMetaLightNE())) {
				if ((newModel = findModel(node)) != null)
					return newModel;
				System.out.println("Node is " + node.getTypeSpecifier().getClass() );
			}
		}
		// Null means no node in a matching subtree has one of the step's specifiers.
		return null;
	}

	/**
	 * @param aid
	 *            - aid the found model has to match.
	 * @param networkElement
	 *            - pair/standalone model.
	 * @return - the matching model, or null if none is found
	 */
	public ConfigScreenModel getModel(CAid aid,
			VersionNetworkElement networkElement) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) networkElement
				.getPairModel().getPairTreeModel().getRoot();

		// Same root shortcut as the other getModel; here the aid is not checked.
		if (specList.size() == 1
				&& (specList.get(0) == ConfigViewTypeSpecifier.NETWORK || specList
						.get(0) == ConfigViewTypeSpecifier.NETWORKPTP))
			return (ConfigScreenModel) root;

		ConfigScreenModel newModel = null;
		ConfigScreenModel node;

		// Same reverse walk as the other getModel, except that a match must also agree with the
		// given aid.
		for (int i = root.getChildCount(); i-- > 0;) {
			node = ((ConfigScreenModel) root.getChildAt(i));
			if (node.getMetaLightNE() != null
					&& checkCFG(node.getMetaLightNE())) {
				if ((newModel = findModel(node, aid)) != null)
					return newModel;
			}
		}
		return null;
	}

	/**
	 * Compares the network type with the requered node type.
	 * 
	 * @param ne
	 *            - ne instance
	 * @return true, if successful
	 */
	private boolean checkCFG(MetaLightNE ne) {
		// Maps the subtree name to a test on the element: CO and RT compare the node
		// configuration, ATTACHED and PEER split on isAttached, CPE takes any element, and an
		// unknown subtree takes none.
		if (nodeType.equals(CO_NODE)) {
			return ne.getSystemParams().getNodeConfig() == NodeConfig.CO;
		}
		if (nodeType.equals(RT_NODE)) {
			return ne.getSystemParams().getNodeConfig() == NodeConfig.RT;
		}
		if (nodeType.equals(ATTACHED_NODE)) {
			return ne.isAttached();
		}
		if (nodeType.equals(PEER_NODE)) {
			return !ne.isAttached();
		}
		if (nodeType.equals(CPE_NODE)) {
			return true;
		}

		return false;
	}

	/**
	 * Finds node in tree.
	 * 
	 * @param node
	 *            - the root node.
	 * @return ConfigScreenModel - object of found model.
	 */
	private ConfigScreenModel findModel(ConfigScreenModel node) {
		// Matches on the specifier's string form, so a node matches when its type prints the same
		// as any listed specifier.
		for (int i = 0; i < specList.size(); i++) {
			if (node.getTypeSpecifier().toString()
					.equals(specList.get(i).toString())) {
				return node;
			}
		}

		ConfigScreenModel child;
		ConfigScreenModel ret;
		// Depth-first search in which the node itself is checked before its children and children
		// are tried last to first; the first hit is returned.
		for (int i = node.getChildCount(); i-- > 0;) {
			child = (ConfigScreenModel) node.getChildAt(i);
			ret = findModel(child);
			if (ret != null)
				return ret;
		}

		return null;
	}

	private ConfigScreenModel findModel(ConfigScreenModel node, CAid aid) {
		for (int i = 0; i < specList.size(); i++) {
			// Unlike the aid-free search, this compares specifier identity, and the type must also
			// pass the aid check.
			if (node.getTypeSpecifier() == specList.get(i))
				if (comapreModel(node, aid))
					return node;
		}

		ConfigScreenModel child;
		ConfigScreenModel ret;
		for (int i = node.getChildCount(); i-- > 0;) {
			child = (ConfigScreenModel) node.getChildAt(i);
			ret = findModel(child, aid);
			if (ret != null)
				return ret;
		}

		return null;
	}

	/**
	 * Only the first aid index is used, and node aids are compared by reference, so this relies on
	 * HSLAid, CEthAid and EQPTAid returning the same instance for the same index; types not listed
	 * here never match.
	 */
	private boolean comapreModel(ConfigScreenModel node, CAid aid) {
		ConfigViewTypeSpecifier type = node.getTypeSpecifier();
		if (type == ConfigViewTypeSpecifier.COHSL) {
			// For example, an aid with indexes {2} matches the COHSL node whose aid is HSL(2).
			if (node.getAid() == HSLAid.HSL(aid.getIndexes()[0]))
				return true;
		} else if (type == ConfigViewTypeSpecifier.CONNECTIONS) {
			// A connections node matches by the HSL used as its connection source, not by its own
			// aid.
			if (((ConnectionsModel) node).getConnSource() == CEthAid
					.Hsl(aid.getIndexes()[0]))
				return true;
		} else if (type == ConfigViewTypeSpecifier.CARD) {
			if (node.getAid() == EQPTAid.CPE(aid.getIndexes()[0]))
				return true;
		} else if (type == ConfigViewTypeSpecifier.ETHERNETPORT) {
			if(node.getAid() == CEthAid.CPE(aid.getIndexes()[0]))
				return true;
		}
		return false;
	}

	@Override
	public boolean isFinishCPEFile() {
		// Unlike isEntityLinkEnable, this comparison is case-sensitive.
		return fileName.equals("FinishCPE");
	}

	@Override
	public DefaultMutableTreeNode getModel(IVersionNetworkElement networkElement,
			boolean isPair) {
		// The isPair flag is ignored; pair and standalone elements take the same lookup.
		return getModel(networkElement);
	}

	@Override
	public String getPreviousDialog() {
		return "";
	}

	@Override
	public String getAfterDialog() {
		return "";
	}

	@Override
	public boolean isDialog() {
		return false;
	}

	@Override
	public boolean isKeepCPE() {
		return false;
	}

	@Override
	public String getTree() {
		return "";
	}

	@Override
	public boolean isSubFiltered(String itemID) {
		return false;
	}

	@Override
	public boolean isFiltered(String ID) {
		return false;
	}

	@Override
	public String getSupportedNEModel() {
		return "";
	}

}
