/*
 * Represents one wizard step, built from the attributes of a parsed XML element and linked to its
 * neighbours through setPrevious and setNext. getNext and getPrev skip any neighbour whose filter
 * or sub-filter does not match the strings WizardManager currently holds, so the visible sequence
 * changes with those strings. checkEnterCondition gates entry on the attached element's HSL state.
 * getModel finds the configuration tree node whose type specifier matches one in this step's node
 * list.
 */
package com.belreNex.pcgui.wizard;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.IWizardStep;
import com.dalmetro.pcgui.model.IPairModel;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.PairModel;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;

import org.xml.sax.Attributes;

public class WizardStep implements IWizardStep {

    /**
     * These values are compared against the subtree attribute by the subtree and dialog tests
     * below.
     */
    private static final String CO_NODE = "CO";
    private static final String RT_NODE = "RT";
    private static final String CPE_NODE = "CPE";
    private static final String ATTACHED_NODE = "ATTACHED";
    private static final String PEER_NODE = "PEER";
    private static final String DLG_NODE = "DLG";

    public static final String HSL_UP_CONDITION = "UP";
    public static final String HSL_UPMGMT_CONDITION = "UPMGMT";

    private WizardStep next;
    private WizardStep prev;
    private final String id;
    private final String nextID;
    private final String nodeType;
    /**
     * Filled in the constructor from the node attribute; getModel and findModel match tree nodes
     * against it.
     */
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
        // Each flag is true only for the exact string "true"; a missing attribute, "TRUE" or "yes"
        // gives false.
        peerCondition = "true".equals(atts.getValue("peer"));
        multiPoint = "true".equals(atts.getValue("multiPoint"));
        cpeEnabled = "true".equals(atts.getValue("cpeEnabled"));
        cpeChangeDisable = "true".equals(atts.getValue("cpeChangeDisable"));
        previousDialog = atts.getValue("previous_dialog");
        afterDialog = atts.getValue("after_dialog");
        keepCpe = "true".equals(atts.getValue("keep_cpe"));
        entityLinkEnable = "true".equals(atts.getValue("entityLinkEnable"));

        // The node attribute must be present. Each comma-separated token is trimmed and must name
        // a ConfigViewTypeSpecifier constant, so "NETWORK, NETWORKPTP" yields two entries, and an
        // unknown name makes valueOf throw IllegalArgumentException.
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

    public String getPreviousDialog() {
        return previousDialog;
    }

    public String getAfterDialog() {
        return afterDialog;
    }

    public boolean isKeepCPE() {
        return keepCpe;
    }

    /**
     * A step without a filter matches anything. Otherwise it matches only when its filter occurs
     * in value, so filter "B" matches "A&B", and a null value never matches.
     */
    public boolean isFiltered(String value) {
        if (filter != null) {
            if (value != null) {
                return (value.indexOf(filter) >= 0);
            }
            else {
                return false;
            }
        }
        else {
            return true;
        }
    }

    public boolean isSubFiltered(String value){
        if (subFilter != null) {
            if (value != null) {
                return (value.indexOf(subFilter) >= 0);
            }
            else {
                return false;
            }
        }
        else {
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

    /**
     * Only UP and UPMGMT impose a check, and only while the attached element is logged in; any
     * other condition, including null, or any other connection state lets the step be entered. UP
     * needs the first HSL's operational status to be exactly UP, while UPMGMT accepts any status
     * except DOWN.
     */
    @Override
    public boolean checkEnterCondition(IPairModel model) {
        if (hslCondition != null) {
            if (hslCondition.equals(HSL_UP_CONDITION)) {
                if (((PairModel) model).getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
                    IHSL hsl = ((PairModel) model).getAttached().getIHSL(((PairModel) model).getAttached().getFirstIndexOfHSL());
                    return HSLOperationStatus.getOperationalStatus(hsl.getSST()) == HSLOperationStatus.UP;
                }
            }
            else if (hslCondition.equals(HSL_UPMGMT_CONDITION)) {
                if (((PairModel) model).getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
                    IHSL hsl = ((PairModel) model).getAttached().getIHSL(((PairModel) model).getAttached().getFirstIndexOfHSL());
                    return HSLOperationStatus.getOperationalStatus(hsl.getSST()) != HSLOperationStatus.DOWN;
                }
            }
        }
        return true;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Both use the filtered neighbours, so a step whose following steps are all filtered out
     * counts as last.
     */
    public boolean isFirst() {
        return getPrev() == null;
    }

    public boolean isLast() {
        return getNext() == null;
    }

    /**
     * Hidden neighbours are skipped recursively: for steps A, B, C with B filtered out,
     * C.getPrev() asks B, which returns A, and A.getNext() likewise returns C. The walk ends at a
     * visible step or at the end of the chain.
     */
    public IWizardStep getPrev() {
        if (prev != null && prev.isFiltered(WizardManager.getInstance().getCurrentFilter()) && prev.isSubFiltered(WizardManager.getInstance().getCurrentSubFilter())) {
            return prev;
        }
        if (prev == null) {
            return null;
        }
        return prev.getPrev();
    }

    public IWizardStep getNext() {
        if (next != null && next.isFiltered(WizardManager.getInstance().getCurrentFilter()) && next.isSubFiltered(WizardManager.getInstance().getCurrentSubFilter())) {
            return next;
        }
        if (next == null) {
            return null;
        }
        return next.getNext();
    }

    /**
     * With flag true, the search starts at the element's pair tree root, and a step whose only
     * specifier is NETWORK or NETWORKPTP gets that root itself. With flag false, it starts at the
     * top frame's multi-element tree for this package. Top-level children are searched last to
     * first; the first match is returned, or null when none matches.
     */
    public DefaultMutableTreeNode getModel(IVersionNetworkElement networkElement, boolean flag) {
        DefaultMutableTreeNode root = null;
        if (flag) {
            root = (DefaultMutableTreeNode) networkElement.getPairModel().getPairTreeModel().getRoot();
            if (specList.size() == 1 && (specList.get(0) == ConfigViewTypeSpecifier.NETWORK || specList.get(0) == ConfigViewTypeSpecifier.NETWORKPTP)) {
                return ((ConfigScreenModel) root);
            }
        }
        else {
            root = (DefaultMutableTreeNode) GlobalResources.getComTopFrame().getMultiNeTreeModel(WizardStep.class.getPackage()).getRoot();
        }
        ConfigScreenModel newModel = null;
        for (int i = root.getChildCount(); i-- > 0; ) {
            ConfigScreenModel node = (ConfigScreenModel) root.getChildAt(i);
            if ((newModel = findModel(node)) != null) {
                return newModel;
            }
        }
        return null;
    }

    private boolean checkCFG(MetaLightNE ne) {
        if (nodeType.equals(CO_NODE)) {
            return ne.getSystemParams().getNodeConfig() == NodeConfig.CO;
        }
        else if (nodeType.equals(RT_NODE)) {
            return ne.getSystemParams().getNodeConfig() == NodeConfig.RT;
        }
        else if (nodeType.equals(ATTACHED_NODE)) {
            return ne.isAttached();
        }
        else if (nodeType.equals(PEER_NODE)) {
            return !ne.isAttached();
        }
        else if (nodeType.equals(CPE_NODE)) {
            return true;
        }
        return false;
    }

    /**
     * Depth-first: specifiers are compared by their toString values, and a node is tested before
     * its children, so a matching ancestor wins over a matching descendant; children are visited
     * last to first.
     */
    private ConfigScreenModel findModel(ConfigScreenModel node) {
        for (int i = 0; i < specList.size(); i++) {
            if (node.getTypeSpecifier() != null && specList.get(i) != null && node.getTypeSpecifier().toString().equals(specList.get(i).toString())) {
                return node;
            }
        }
        for (int i = node.getChildCount(); i-- > 0; ) {
            ConfigScreenModel child = (ConfigScreenModel) node.getChildAt(i);
            ConfigScreenModel ret = findModel(child);
            if (ret != null) {
                return ret;
            }
        }
        return null;
    }

    // the aid is not used for matching; the search is by type specifier only
    private ConfigScreenModel findModel(ConfigScreenModel node, CAid aid) {
        return findModel(node);
    }
}
