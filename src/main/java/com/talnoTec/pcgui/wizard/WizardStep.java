/*
 * One step of a wizard, built from the attributes of a SAX-parsed XML element and linked to its
 * neighbours through the package-private setPrevious and setNext. getNext and getPrev skip
 * neighbours whose filter or subfilter is not a substring of WizardManager's current filter
 * strings, and isFirst and isLast use that same filtered view. checkEnterCondition allows entry
 * based on the attached element's first HSL status. getModel searches a configuration tree for the
 * screen node whose type matches one of the step's node specifiers.
 */
package com.talnoTec.pcgui.wizard;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.IWizardStep;
import com.dalmetro.pcgui.model.IPairModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.PairModel;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;

import org.xml.sax.Attributes;

public class WizardStep implements IWizardStep {
	private static final String CO_NODE = "CO";
	private static final String RT_NODE = "RT";
	private static final String CPE_NODE = "CPE";
	private static final String ATTACHED_NODE = "ATTACHED";
	private static final String PEER_NODE = "PEER";
	private static final String DLG_NODE = "DLG";

	/**
	 * Values of the "hsl" attribute: UP requires the HSL to be operationally up, and UPMGMT only
	 * requires that it is not down.
	 */
	public static final String HSL_UP_CONDITION = "UP";
	public static final String HSL_UPMGMT_CONDITION = "UPMGMT";

	private WizardStep next;
	private WizardStep prev;

	private final String id;
	private final String nextID;
	private final String nodeType;
	private final ArrayList<ConfigViewTypeSpecifier> specList = new ArrayList<ConfigViewTypeSpecifier>();
	private final String fileName;
	private final String hslCondition;
	private final boolean keepCpe;
	private final String previousDialog;
	private final String afterDialog;
	private final boolean peerCondition;
	private final boolean multiPoint;
	private final boolean cpeEnabled;
	private final boolean cpeChangeDisable;

	private final String filter;
	private final String subFilter;
	private final String tree;

	private final String supportNEModel;

	private final boolean entityLinkEnable;

	/**
	 * Missing attributes become null fields. Each boolean flag is true only for the exact text
	 * "true", so "TRUE" or a missing attribute gives false.
	 */
	public WizardStep(Attributes atts) {
		id = atts.getValue("id");
		nextID = atts.getValue("nextid");
		nodeType = atts.getValue("subtree");
		tree = atts.getValue("tree");
		fileName = atts.getValue("file");

		hslCondition = atts.getValue("hsl");

		filter = atts.getValue("filter");
		subFilter = atts.getValue("subfilter");
		supportNEModel = atts.getValue("support");

		peerCondition = "true".equals(atts.getValue("peer"));
		multiPoint = "true".equals(atts.getValue("multiPoint"));
		cpeEnabled = "true".equals(atts.getValue("cpeEnabled"));
		cpeChangeDisable = "true".equals(atts.getValue("cpeChangeDisable"));

		previousDialog = atts.getValue("previous_dialog");
		afterDialog = atts.getValue("after_dialog");
		keepCpe = "true".equals(atts.getValue("keep_cpe"));
		entityLinkEnable = "true".equals(atts.getValue("entityLinkEnable"));

		// The "node" attribute is required, because a null string makes StringTokenizer throw. For
		// example, node="NETWORK, NETWORKPTP" gives two specifiers after trimming.
		StringTokenizer strtok = new StringTokenizer(atts.getValue("node"), ",");
		while (strtok.hasMoreElements()) {
			specList.add(ConfigViewTypeSpecifier.valueOf(strtok.nextToken().trim()));
		}
	}

	public String getNodeType() {
		return nodeType;
	}

	public ArrayList<ConfigViewTypeSpecifier> getSpecList() {
		return specList;
	}

	public String getTree() {
		return tree;
	}

	public boolean isCpeChangeDisable() {
		return cpeChangeDisable;
	}

	void setPrevious(WizardStep prev) {
		this.prev = prev;
	}

	void setNext(WizardStep next) {
		this.next = next;
	}

	public String getSupportedNEModel() {
		return supportNEModel;
	}

	@Override
	public String getPreviousDialog() {
		return previousDialog;
	}

	@Override
	public String getAfterDialog() {
		return afterDialog;
	}

	@Override
	public boolean isKeepCPE() {
		return keepCpe;
	}

	@Override
	public boolean isFiltered(String value) {
		// With no filter, every value matches, including null. With a filter, null never matches.
		// For example, filter "X" matches the value "A&X" because indexOf finds it at position 2.
		if (filter != null) {
			if (value != null)
				return value.indexOf(filter) >= 0;
			else
				return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean isSubFiltered(String value) {
		if (subFilter != null) {
			if (value != null)
				return value.indexOf(subFilter) >= 0;
			else
				return false;
		} else {
			return true;
		}
	}

	public String getNextID() {
		return nextID;
	}

	public String getID() {
		return id;
	}

	public boolean isCOSubtree() {
		// The subtree checks need the "subtree" attribute; a null nodeType throws
		// NullPointerException.
		return nodeType.equals(CO_NODE);
	}

	public boolean isRTSubtree() {
		return nodeType.equals(RT_NODE);
	}

	public boolean isPeerSubtree() {
		return nodeType.equals(PEER_NODE);
	}

	public boolean isAttachedSubtree() {
		return nodeType.equals(ATTACHED_NODE);
	}

	public boolean isDialog() {
		return nodeType.equals(DLG_NODE);
	}

	public boolean isFinishCPEFile() {
		// Needs the "file" attribute; the comparison is exact and case-sensitive.
		return fileName.equals("FinishCPE");
	}

	public boolean isCPESubtree() {
		return nodeType.equals(CPE_NODE);
	}

	public boolean requrePeer() {
		return peerCondition;
	}

	public boolean isMultiPoint() {
		return multiPoint;
	}

	public boolean isCPEEnabled() {
		return cpeEnabled;
	}

	public String getHSLCondition() {
		return hslCondition;
	}

	public boolean isEntityLinkEnable() {
		return entityLinkEnable;
	}

	public boolean checkEnterCondition(IPairModel model) {
		// Entry is refused only when the attached element is logged in and its first HSL fails the
		// named test. A missing or unknown condition, or a non-logged-in attached element, lets
		// the step be entered. The model must be a PairModel.
		if (hslCondition != null) {
			if (hslCondition.equals(HSL_UP_CONDITION)) {
				if (((PairModel) model).getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
					IHSL hsl = ((PairModel) model).getAttached().getIHSL(
							((PairModel) model).getAttached().getFirstIndexOfHSL());
					return HSLOperationStatus.getOperationalStatus(hsl.getSST()) == HSLOperationStatus.UP;
				}
			} else if (hslCondition.equals(HSL_UPMGMT_CONDITION)) {
				if (((PairModel) model).getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
					IHSL hsl = ((PairModel) model).getAttached().getIHSL(
							((PairModel) model).getAttached().getFirstIndexOfHSL());
					return HSLOperationStatus.getOperationalStatus(hsl.getSST()) != HSLOperationStatus.DOWN;
				}
			}
		}
		return true;
	}

	public String getFileName() {
		return fileName;
	}

	public boolean isFirst() {
		// Both use the filtered view, so a step whose predecessors are all filtered out counts as
		// first.
		return getPrev() == null;
	}

	public boolean isLast() {
		return getNext() == null;
	}

	// Steps not matching the current filter and sub-filter are skipped.
	public IWizardStep getPrev() {
		// The walk recurses through each skipped step's own getPrev. In a chain A-B-C where B
		// fails the filter, C.getPrev() rejects B and calls B.getPrev(), which returns A.
		if (prev != null && prev.isFiltered(WizardManager.getInstance().getCurrentFilter())
				&& prev.isSubFiltered(WizardManager.getInstance().getCurrentSubFilter())) {
			return prev;
		} else {
			if (prev == null) {
				return null;
			} else {
				return prev.getPrev();
			}
		}
	}

	// Steps not matching the current filter and sub-filter are skipped.
	public IWizardStep getNext() {
		// Works the same way forward: in A-B-C with B filtered out, A.getNext() returns C, and
		// returns null if C is filtered out too.
		if (next != null && next.isFiltered(WizardManager.getInstance().getCurrentFilter())
				&& next.isSubFiltered(WizardManager.getInstance().getCurrentSubFilter())) {
			return next;
		} else {
			if (next == null) {
				return null;
			} else {
				return next.getNext();
			}
		}
	}

	public DefaultMutableTreeNode getModel(final IVersionNetworkElement networkElement, boolean cpe) {
		DefaultMutableTreeNode root = null;
		// In CPE mode the element's pair tree is searched; otherwise the top frame's multi-element
		// tree for this package is used.
		if (cpe)
			root = (DefaultMutableTreeNode) networkElement.getPairModel().getPairTreeModel().getRoot();
		else
			root = (DefaultMutableTreeNode) GlobalResources.getComTopFrame()
					.getMultiNeTreeModel(WizardStep.class.getPackage()).getRoot();

		// In CPE mode, a step whose only specifier is NETWORK or NETWORKPTP gets the tree root
		// itself.
		if (cpe && specList.size() == 1
				&& (specList.get(0) == ConfigViewTypeSpecifier.NETWORK
						|| specList.get(0) == ConfigViewTypeSpecifier.NETWORKPTP)) {
			return (ConfigScreenModel) (root);
		}

		ConfigScreenModel node;
		ConfigScreenModel newModel = null;
		int i = root.getChildCount();
		// Top-level children are scanned from last to first, and the first subtree that yields a
		// match wins; null means no node matched.
		while (i-- > 0) {
			node = (ConfigScreenModel) root.getChildAt(i);
			if ((newModel = findModel(node)) != null)
				return newModel;
		}

		return null;
	}

	private boolean checkCFG(final MetaLightNE ne) {
		// CO and RT compare the element's node configuration, ATTACHED and PEER depend on
		// isAttached, CPE accepts any element, and any other subtree type is rejected.
		if (nodeType.equals(CO_NODE)) {
			return ne.getSystemParams().getNodeConfig() == NodeConfig.CO;
		} else if (nodeType.equals(RT_NODE)) {
			return ne.getSystemParams().getNodeConfig() == NodeConfig.RT;
		} else if (nodeType.equals(ATTACHED_NODE)) {
			return ne.isAttached();
		} else if (nodeType.equals(PEER_NODE)) {
			return !ne.isAttached();
		} else if (nodeType.equals(CPE_NODE)) {
			return true;
		}
		return false;
	}

	private ConfigScreenModel findModel(ConfigScreenModel node) {
		// Specifiers are compared by their text. A matching node is returned before its
		// descendants are searched, and children are tried from last to first, depth first.
		for (int i = 0; i < specList.size(); i++) {
			if ((node.getTypeSpecifier() != null)
					&& (specList.get(i) != null)
					&& (node.getTypeSpecifier().toString().equals(
							((specList.get(i))).toString()))) {
				return node;
			}
		}

		ConfigScreenModel ret;
		ConfigScreenModel child;
		int i = node.getChildCount();
		while (i-- > 0) {
			child = (ConfigScreenModel) node.getChildAt(i);
			ret = findModel(child);
			if (ret != null)
				return ret;
		}
		return null;
	}

	private ConfigScreenModel findModel(ConfigScreenModel node, final CAid aid) {
		return findModel(node);
	}

}
