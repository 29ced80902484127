/*
 * Holds wizard state shared across the GUI in one instance reached through getInstance. It mirrors
 * the current CO and CPE into the top frame. It also keeps the filter and sub-filter strings that
 * WizardStep reads when skipping steps, and walks a multi-node selection: saveSelectedNodes
 * captures the selected tree nodes, and moveNextElement then advances through them one at a time.
 * setTopFrame must be called before either selection method, and saveSelectedNodes before
 * moveNextElement.
 */
package com.belreNex.pcgui.wizard;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.Link;
import com.dalmetro.pcgui.IWizardStep;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.TopFrame;
import com.belreNex.pcgui.GlobalResources;

import java.util.Arrays;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class WizardManager {

    /**
     * Created once when the class loads and returned by every getInstance call.
     */
    protected static WizardManager manager = new WizardManager();

    private IVersionNetworkElement currentCO;
    private IVersionNetworkElement currentCPE;

    private IWizardStep currentSwitchWizardStep;

    private boolean wizardSelectionMode;

    private Iterator selectedNodesIterator;
    private String[] actionParameters;
    private TopFrame topFrame;

    private String currentFilter;

    private String currentSubFilter;

    private String currentWizardName;

    protected WizardManager() {
    }

    public String getCurrentWizardName() {
        return currentWizardName;
    }

    public void setCurrentWizardName(String value) {
        currentWizardName = value;
    }

    public void setTopFrame(TopFrame newTopFrame) {
        topFrame = newTopFrame;
    }

    public static WizardManager getInstance() {
        return manager;
    }

    public void clear() {
        // The top frame may be absent here, so its mirror is cleared only when it exists; the
        // local fields are cleared either way.
        if (GlobalResources.getComTopFrame() != null) {
            GlobalResources.getComTopFrame().setCurrentCO(null);
            GlobalResources.getComTopFrame().setCurrentCPE(null);
        }
        currentCO = null;
        currentCPE = null;
        currentSwitchWizardStep = null;
    }

    public void setCurrentSwitchWizardStep(IWizardStep step) {
        currentSwitchWizardStep = step;
    }

    public IWizardStep getCurrentSwitchWizardStep() {
        return currentSwitchWizardStep;
    }

    public void setCurrentCO(IVersionNetworkElement co) {
        currentCO = co;
        GlobalResources.getComTopFrame().setCurrentCO(co);
    }

    public IVersionNetworkElement getCurrentCO() {
        return currentCO;
    }

    public void setCurrentCPE(IVersionNetworkElement cpe) {
        currentCPE = cpe;
        GlobalResources.getComTopFrame().setCurrentCPE(cpe);
    }

    public IVersionNetworkElement getCurrentCPE() {
        return currentCPE;
    }

    public void setWizardSelectionMode(boolean newMode) {
        wizardSelectionMode = newMode;
    }

    public boolean getWizardSelectionMode() {
        return wizardSelectionMode;
    }

    public void saveSelectedNodes(String[] parameters) {
        selectedNodesIterator = Arrays.asList(topFrame.getLinksTreePanel().getSelectedNodes()).iterator();
        // The first selected node is consumed unprocessed, so selection mode and the parameters
        // are set only when two or more nodes are selected; with three nodes, moveNextElement
        // returns true twice, then false.
        selectedNodesIterator.next();
        if (selectedNodesIterator.hasNext()) {
            setWizardSelectionMode(true);
            actionParameters = parameters;
        }
    }

    public boolean moveNextElement() {
        boolean hasNextElement = selectedNodesIterator.hasNext();
        if (hasNextElement) {
            // Selecting the node in the tree and switching the top frame's view keeps the display
            // in step with the element being processed; a node whose user object is not a Link
            // falls back to the default view.
            DefaultMutableTreeNode nextTreeNode = (DefaultMutableTreeNode) selectedNodesIterator.next();
            TreePath clickedElementPath = new TreePath(nextTreeNode.getPath());
            if (clickedElementPath != null) {
                topFrame.getLinksTreePanel().getTree().setSelectionPath(clickedElementPath);
            }

            Object link = nextTreeNode.getUserObject();

            if (link instanceof Link) {
                NEConnectionViewStatus linkConnectionViewStatus = ((Link) link).getConnectionViewStatus();
                if (linkConnectionViewStatus == NEConnectionViewStatus.LOGGED_IN || linkConnectionViewStatus == NEConnectionViewStatus.VER_TRYING_TO_CONNECT) {
                    topFrame.switchNode((Link) link);
                }
                else {
                    topFrame.switchNode((Link) link);
                }
            }
            else {
                topFrame.switchToDefaultView();
            }
        }
        else {
            // The iterator and parameters are dropped at the end, so a new pass needs a fresh
            // saveSelectedNodes; wizardSelectionMode is left unchanged.
            selectedNodesIterator = null;
            actionParameters = null;
        }
        return (hasNextElement);
    }

    public String[] getActionParameters() {
        return actionParameters;
    }

    public void setCurrentFilter(String filter) {
        currentFilter = filter;
    }

    public void appendCurrentFilter(String filter) {
        // Joins with "&": filter "A" appended with "B" becomes "A&B". WizardStep.isFiltered then
        // accepts any step whose own filter is a substring of that string, such as "B".
        currentFilter += "&" + filter;
    }

    public String getCurrentFilter() {
        return currentFilter;
    }

    public void setCurrentSubFilter(String subFilter) {
        currentSubFilter = subFilter;
    }

    public String getCurrentSubFilter() {
        return currentSubFilter;
    }

    public void appendCurrentSubFilter(String filter) {
        // Same "&" joining as appendCurrentFilter; WizardStep.isSubFiltered checks the result.
        currentSubFilter += "&" + filter;
    }
}
