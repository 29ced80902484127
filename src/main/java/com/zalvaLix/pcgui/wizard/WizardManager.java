/*
 * Holds wizard-mode state in one shared instance returned by getInstance: the current CO and CPE
 * elements, the current switch step, the filter and subfilter strings, and an iterator over tree
 * nodes selected for a run across several elements. setTopFrame must be called before
 * saveSelectedNodes. saveSelectedNodes must be called before moveNextElement, which takes one
 * saved node per call, selects it in the links tree and switches the frame's view. Once no nodes
 * remain, moveNextElement drops the iterator and action parameters. The CO and CPE setters also
 * push the value into the top frame from GlobalResources, and clear resets both places.
 */
package com.zalvaLix.pcgui.wizard;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.Link;
import com.dalmetro.pcgui.IWizardStep;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.TopFrame;
import com.zalvaLix.pcgui.GlobalResources;

import java.util.Arrays;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Class <b>WizardManager</b> saves state for wizard mode
 */
public class WizardManager
{
   /**
    * Created when the class loads; getInstance returns this field, and the protected constructor
    * lets subclasses be made.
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
   
   protected WizardManager()
   {
   }

	public String getCurrentWizardName()
	{
		return currentWizardName;
	}
	
	public void setCurrentWizardName(String value)
	{
		currentWizardName = value;
	}

   public void setTopFrame(TopFrame newTopFrame)
   {
      topFrame = newTopFrame;
   }
   
   public static WizardManager getInstance()
   {
      return manager;
   }

	/**
	 * Clears the top frame's CO and CPE only when that frame exists, while setCurrentCO and
	 * setCurrentCPE call it without a check; filters, selection mode, the node iterator and the
	 * wizard name are left as they are.
	 */
	public void clear()
	{
		// First, clear current CO and CPE used in TopFrame:
		if (GlobalResources.getComTopFrame() != null)
		{
			GlobalResources.getComTopFrame().setCurrentCO(null);
			GlobalResources.getComTopFrame().setCurrentCPE(null);
		}

		currentCO = null;
		currentCPE = null;
		currentSwitchWizardStep = null;
	}
	
   public void setCurrentSwitchWizardStep(IWizardStep step)
   {
      currentSwitchWizardStep = step;
   }
   
   public IWizardStep getCurrentSwitchWizardStep()
   {
      return currentSwitchWizardStep;
   }
   
   public void setCurrentCO(IVersionNetworkElement co)
   {
      currentCO = co;
      GlobalResources.getComTopFrame().setCurrentCO(co);
   }

   public IVersionNetworkElement getCurrentCO()
   {
      return currentCO;
   }

   public void setCurrentCPE(IVersionNetworkElement cpe)
   {
      currentCPE = cpe;
      GlobalResources.getComTopFrame().setCurrentCPE(cpe);
   }

   public IVersionNetworkElement getCurrentCPE()
   {
      return currentCPE;
   }
   
   public void setWizardSelectionMode(boolean newMode)
   {
      wizardSelectionMode = newMode;
   }
   
   public boolean getWizardSelectionMode()
   {
      return wizardSelectionMode;
   }
   
   public void saveSelectedNodes(String[] parameters)
   {
      // The first selected node is skipped as the tree root; selection mode and the parameters are
      // set only when another node follows, so [root, A] turns the mode on but [root] alone does
      // not.
      selectedNodesIterator = Arrays.asList(topFrame.getLinksTreePanel().getSelectedNodes()).iterator();
      selectedNodesIterator.next(); //skip root;
      if(selectedNodesIterator.hasNext())
      {
         setWizardSelectionMode(true);
         actionParameters = parameters;
      }
   }
   
   public boolean moveNextElement()
   {
      boolean hasNextElement = selectedNodesIterator.hasNext();
      if(hasNextElement)
      {
         DefaultMutableTreeNode nextTreeNode = (DefaultMutableTreeNode)selectedNodesIterator.next();
         TreePath clickedElementPath = new TreePath(nextTreeNode.getPath());
         if(clickedElementPath != null)
            topFrame.getLinksTreePanel().getTree().setSelectionPath(clickedElementPath);
      
         Object link = nextTreeNode.getUserObject();
         // A Link node switches the top frame to that link whatever its connection status; any
         // other user object shows the default view.
         if(link instanceof Link)
         {
            NEConnectionViewStatus linkConnectionViewStatus = ((Link)link).getConnectionViewStatus();
           if( linkConnectionViewStatus != NEConnectionViewStatus.LOGGED_IN &&
                linkConnectionViewStatus != NEConnectionViewStatus.VER_TRYING_TO_CONNECT)
               topFrame.switchNode((Link)link);
            else
               topFrame.switchNode((Link)link);
         }
         else
         {
           topFrame.switchToDefaultView();
         }
      }
      else
      {
         // After the last node the iterator and parameters are cleared, but the selection mode
         // flag is not reset here.
         selectedNodesIterator = null;
         actionParameters = null;
      }
      return hasNextElement;         
   }
   
   public String[] getActionParameters()
   {
      return actionParameters;
   }
   
   public void setCurrentFilter(String filter)
   {
      currentFilter = filter;
   }
   
   public void appendCurrentFilter(String filter)
   {
      // Joins with "&", so "a" then "b" gives "a&b"; Java string concatenation turns a null
      // current filter into "null&b".
      currentFilter += "&" + filter;
   }
   
   public String getCurrentFilter()
   {
      return currentFilter;
   }
   
   public void setCurrentSubFilter(String subFilter)
   {
      currentSubFilter = subFilter;
   }
   
   public String getCurrentSubFilter()
   {
      return currentSubFilter;
   }
   
   public void appendCurrentSubFilter(String filter)
   {
      currentSubFilter += "&" + filter;
   }
}
