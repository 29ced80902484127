/*
 * Process-wide singleton holding wizard state. It keeps the current CO and CPE elements, which are
 * mirrored into the top frame, and the active switch step. It also holds the filter strings that
 * WizardStep uses to skip steps, and the state for running an action over several selected tree
 * nodes. setTopFrame must be called before saveSelectedNodes, and saveSelectedNodes before
 * moveNextElement. Each moveNextElement selects the next saved node in the links tree and switches
 * the frame to it; once no nodes remain, the iterator and parameters are cleared.
 */
package com.talnoTec.pcgui.wizard;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.Link;
import com.dalmetro.pcgui.IWizardStep;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.TopFrame;
import com.talnoTec.pcgui.GlobalResources;

import java.util.Arrays;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class WizardManager {
	/**
	 * Created eagerly when the class loads. The constructor is protected, so outside the package
	 * only subclasses can make another instance.
	 */
	protected static WizardManager manager = new WizardManager();
	private IVersionNetworkElement currentCO;
	private IVersionNetworkElement currentCPE;
	private IWizardStep currentSwitchWizardStep;
	private boolean wizardSelectionMode;

	private Iterator selectedNodesIterator;
	private String actionParameters[];
	private TopFrame topFrame;
	private String currentFilter;
	private String currentSubFilter;
	private String currentWizardName;

	protected WizardManager() {

	}

	public String getCurrentWizardName() {
		return currentWizardName;
	}

	public void setCurrentWizardName(final String value) {
		currentWizardName = value;
	}

	public void setTopFrame(final TopFrame newTopFrame) {
		this.topFrame = newTopFrame;
	}

	public static WizardManager getInstance() {
		return manager;
	}

	public void clear() {
		// The top frame may be absent here and is checked. Filters, selection mode and the saved
		// selection are not reset by clear.
		if (GlobalResources.getComTopFrame() != null) {
			GlobalResources.getComTopFrame().setCurrentCO(null);
			GlobalResources.getComTopFrame().setCurrentCPE(null);
		}
		currentCO = null;
		currentCPE = null;
		currentSwitchWizardStep = null;
	}

	public void setCurrentSwitchWizardStep(IWizardStep step) {
		this.currentSwitchWizardStep = step;
	}

	public IWizardStep getCurrentSwitchWizardStep() {
		return currentSwitchWizardStep;
	}

	public void setCurrentCO(IVersionNetworkElement co) {
		// Unlike clear, this needs GlobalResources to already hold a top frame, or it throws.
		this.currentCO = co;
		GlobalResources.getComTopFrame().setCurrentCO(co);
	}

	public IVersionNetworkElement getCurrentCO() {
		return currentCO;
	}

	public void setCurrentCPE(IVersionNetworkElement cpe) {
		this.currentCPE = cpe;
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

	/**
	 * Is used before executing wizard action for selected nodes. The first selected node is skipped; selection mode
	 * is turned on and the parameters are kept only when further nodes are selected.
	 */
	public void saveSelectedNodes(final String[] parameters) {
		// An empty selection makes next() throw NoSuchElementException. With three selected nodes,
		// the iterator is left before the second node, selection mode turns on and the parameters
		// are kept. With one node, nothing changes apart from the spent iterator.
		selectedNodesIterator = (Arrays.asList(topFrame.getLinksTreePanel().getSelectedNodes())).iterator();
		selectedNodesIterator.next();
		if (selectedNodesIterator.hasNext()) {
			setWizardSelectionMode(true);
			actionParameters = parameters;
		}
	}

	/**
	 * Is used for emulating next element selection
	 * 
	 * @return true if next element was selected, false if there is no next element
	 */
	public boolean moveNextElement() {
		// Throws if saveSelectedNodes was never called. After this returns false the iterator is
		// null, so the next call needs a new saveSelectedNodes.
		boolean hasNextElement = selectedNodesIterator.hasNext();
		if (hasNextElement) {
			DefaultMutableTreeNode nextTreeNode = (DefaultMutableTreeNode) selectedNodesIterator.next();
			final TreePath clickedElementPath = new TreePath(nextTreeNode.getPath());
			if (clickedElementPath != null) {
				topFrame.getLinksTreePanel().getTree().setSelectionPath(clickedElementPath);
			}

			Object link = nextTreeNode.getUserObject();
			// A node holding a Link switches the top frame to that link. Any other user object
			// sends it to the default view.
			if (link instanceof Link) {
				NEConnectionViewStatus linkConnectionViewStatus = ((Link) link).getConnectionViewStatus();
				if (linkConnectionViewStatus != NEConnectionViewStatus.LOGGED_IN
						&& linkConnectionViewStatus != NEConnectionViewStatus.VER_TRYING_TO_CONNECT) {
					topFrame.switchNode((Link) link);
				} else {
					topFrame.switchNode((Link) link);
				}
			} else {
				// switch to default screen
				topFrame.switchToDefaultView();
			}
		} else {
			// Selection mode is not switched off here; callers reset it with
			// setWizardSelectionMode.
			selectedNodesIterator = null;
			actionParameters = null;
		}
		return hasNextElement;
	}

	public String[] getActionParameters() {
		return actionParameters;
	}

	public void setCurrentFilter(String filter) {
		currentFilter = filter;
	}

	public void appendCurrentFilter(String filter) {
		// Appending "B" to "A" gives "A&B". If no filter was set, string concatenation gives
		// "null&B". WizardStep.isFiltered matches a step when its filter is a substring of this
		// value, so appending lets more steps match.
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
		// Works the same way as appendCurrentFilter, for the value WizardStep.isSubFiltered tests
		// against.
		currentSubFilter += "&" + filter;
	}

}
