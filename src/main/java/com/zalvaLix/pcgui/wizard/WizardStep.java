/*
 * Describes one wizard step, built from XML element attributes or copied from another IWizardStep,
 * and linked to its neighbours through setPrevious and setNext. getNext and getPrev skip
 * neighbours whose filter or subfilter does not match the WizardManager's current strings. The
 * sequence a caller walks therefore depends on that shared state at call time. checkEnterCondition
 * gates entry on the attached element's HSL operational status. getModel searches a configuration
 * tree for a node whose type specifier is in the step's list.
 */
package com.zalvaLix.pcgui.wizard;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.IWizardStep;
import com.dalmetro.pcgui.model.IPairModel;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.PairModel;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;

import org.xml.sax.Attributes;

/**
 * Class <B>WizardStep</B> describes a single wizard step, built from XML attributes.
 */
public class WizardStep implements IWizardStep
{
   /**
    * Values expected in the subtree attribute; the last two public constants are the values
    * recognised in the hsl attribute.
    */
   private static final String   CO_NODE = "CO";
   private static final String   RT_NODE = "RT";
   private static final String   CPE_NODE = "CPE";
   private static final String   ATTACHED_NODE = "ATTACHED";
   private static final String   PEER_NODE = "PEER";
   private static final String   DLG_NODE = "DLG";
   public static final String    HSL_UP_CONDITION = "UP";
   public static final String    HSL_UPMGMT_CONDITION = "UPMGMT";
   
   private WizardStep            next;
   private WizardStep            prev;
   private String                id;
   private String                nextID;
   private String                nodeType;
   private ArrayList             specList;
   private String                fileName;
   private String                hslCondition;
   private boolean               keepCpe;
   private String                previousDialog;
   private String                afterDialog;
   private boolean               peerCondition;
   private boolean               multiPoint;
   private boolean               cpeEnabled;
   private boolean               cpeChangeDisable;
   private String                filter;
   private String                subFilter;
   private String                tree;
   private String 				supportNEModel;
   private boolean               entityLinkEnable = false;

   public WizardStep(Attributes atts)
   {

	  // SAX getValue returns null for an absent attribute, so each string field may be null and
	  // each flag is true only for the exact text "true".
	  specList = new ArrayList();
	  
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
      
      // The node attribute must be present, since StringTokenizer rejects a null string; "NETWORK,
      // NETWORKPTP" yields two trimmed tokens, each converted with
      // ConfigViewTypeSpecifier.valueOf.
      StringTokenizer  strtok = new StringTokenizer(atts.getValue("node"), ",");
      
      while (strtok.hasMoreElements())
      {
         specList.add(ConfigViewTypeSpecifier.valueOf(strtok.nextToken().trim()));
      }
   }
   
   /**
    * Copies the spec list into a new list but not the prev and next links, so the copy starts
    * unlinked.
    */
   public WizardStep(IWizardStep step)
   {
      specList = new ArrayList(step.getSpecList());
      id = step.getID();
      nextID = step.getNextID();
      nodeType = step.getNodeType();
      fileName = step.getFileName();
      hslCondition = step.getHSLCondition();
      cpeChangeDisable = step.isCpeChangeDisable();
      entityLinkEnable = step.isEntityLinkEnable();
      tree = step.getTree();
      // The filter strings are not copied: each becomes one of two fixed values depending on
      // whether the source step passes the WizardManager's current filter at copy time, so the
      // copy records that result.
      filter = step.isFiltered(WizardManager.getInstance().getCurrentFilter()) ? "" : "true";
      subFilter = step.isSubFiltered(WizardManager.getInstance().getCurrentSubFilter()) ? "" : "true";      
      supportNEModel = step.getSupportedNEModel();
      peerCondition = step.requrePeer();
      multiPoint = step.isMultiPoint();
      cpeEnabled = step.isCPEEnabled();  
      previousDialog = step.getPreviousDialog();
      afterDialog = step.getAfterDialog();
      keepCpe = step.isKeepCPE();
   }

   @Override
   public String getNodeType()
   {
      return nodeType;
   }

   @Override
   public ArrayList getSpecList()
   {
      return specList;
   }

   @Override
    public String getTree() {
      return tree;
   }

	@Override
	public boolean isCpeChangeDisable()
	{
		return cpeChangeDisable;
	}
   
   void setPrevious(WizardStep prev)
   {
      this.prev = prev;
   }

   void setNext(WizardStep next)
   {
      this.next = next;
   }

	@Override
    public String getSupportedNEModel(){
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
	
	/**
	 * A null filter matches any value; otherwise the value must contain the filter as a substring,
	 * so filter "b" matches "a&b", and a null value fails.
	 */
	@Override
 public boolean isFiltered(String value){
		if(filter != null)
      {
         if(value != null)
         {
            return value.indexOf(filter) >= 0;
         }
         else
         {
			return false;
      }
      }
		return true;
	}

   /**
    * Same rule as isFiltered, applied to the subfilter and the manager's current subfilter.
    */
   @Override
   public boolean isSubFiltered(String value)
   {
      if(subFilter != null)
      {
         if(value != null)
         {
            return value.indexOf(subFilter) >= 0;
         }
         else
         {
            return false;
         }
      }
      return true;
   }
   
   @Override
   public String getNextID()
   {
      return nextID;
   }
   
   @Override
   public String getID()
   {
   	return id;
   }

   @Override
   public boolean isCOSubtree()
   {
      // These subtree checks require nodeType to be non-null, which holds only when the subtree
      // attribute was present or the source step had one.
      return nodeType.equals(CO_NODE);
   }
   
   public boolean isRTSubtree()
   {
      return nodeType.equals(RT_NODE);
   }
   
   @Override
   public boolean isPeerSubtree()
   {
   	return nodeType.equals(PEER_NODE);
   }
   
   @Override
   public boolean isAttachedSubtree()
   {
	  return nodeType.equals(ATTACHED_NODE);
   }

   @Override
   public boolean isDialog()
   {
	  return nodeType.equals(DLG_NODE);
   }

   @Override
   public boolean isFinishCPEFile()
   {
	  // Requires a non-null file name; the comparison is exact and case-sensitive.
	  return fileName.equals("FinishCPE");
   }

   @Override
   public boolean isCPESubtree()
   {
   	return nodeType.equals(CPE_NODE);
   }
   
   @Override
   public boolean requrePeer()
   {
      return peerCondition;
   }
   
   @Override
   public boolean isMultiPoint()
   {
      return multiPoint;
   }

   @Override
   public boolean isCPEEnabled()
   {
      return cpeEnabled;
   }
   
   @Override
   public String getHSLCondition()
   {
      return hslCondition;
   } 
   
   @Override
   public boolean isEntityLinkEnable()
   {
      return entityLinkEnable;      
   }
   
   @Override
    public boolean checkEnterCondition(IPairModel model)
	{
	  // With hsl "UP" the first HSL of the attached element must be operationally UP; with
	  // "UPMGMT" any status but DOWN passes. An absent or unknown condition, or an attached
	  // element that is not logged in, returns true.
	  if(hslCondition != null)
	  {
		 if(hslCondition.equals(HSL_UP_CONDITION))
		 {
			if(((PairModel)model).getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
			{
			   IHSL hsl = ((PairModel)model).getAttached().getIHSL(((PairModel)model).getAttached().getFirstIndexOfHSL());
			   return HSLOperationStatus.getOperationalStatus(hsl.getSST()) == HSLOperationStatus.UP;
			}
		 }
		 else if(hslCondition.equals(HSL_UPMGMT_CONDITION))
		 {
			if(((PairModel)model).getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
			{
			   IHSL hsl = ((PairModel)model).getAttached().getIHSL(((PairModel)model).getAttached().getFirstIndexOfHSL());
			   return HSLOperationStatus.getOperationalStatus(hsl.getSST()) != HSLOperationStatus.DOWN;
			}
		 }
	  }
	  return true;
   }
   
   
   @Override
   public String getFileName()
   {
	  return fileName;
   }

   @Override
   public boolean isFirst()
   {
      // Uses the filtered neighbour, so a step whose earlier steps are all filtered out counts as
      // first.
      return getPrev() == null;
   }

   @Override
   public boolean isLast()
   {
      // Likewise, a step counts as last when every later step is filtered out.
      return getNext() == null;
   }
   
   @Override
   public IWizardStep getPrev()
   {
      // When prev fails either filter, the call moves to prev.getPrev(), which repeats the test
      // further back. For A, B, C with B filtered out, C.getPrev() returns A.
      if(prev == null || (prev.isFiltered(WizardManager.getInstance().getCurrentFilter()) &&
            prev.isSubFiltered(WizardManager.getInstance().getCurrentSubFilter())))
      {
         return prev;
      }
      else
      {
         if(prev == null)
            return null;
         else
            return prev.getPrev();
      }
   }
   
   @Override
   public IWizardStep getNext()
   {
      // Mirrors getPrev in the forward direction, skipping any chain of filtered steps until a
      // matching step or the end.
      if(next == null || (next.isFiltered(WizardManager.getInstance().getCurrentFilter()) &&
      		next.isSubFiltered(WizardManager.getInstance().getCurrentSubFilter())))
      {
         return next;      
      }
      else
      {
         if(next == null)
            return null;
         else
            return next.getNext();
      }
   }

    @Override
   public DefaultMutableTreeNode getModel(IVersionNetworkElement networkElement, boolean flag)
   {
      DefaultMutableTreeNode root = null;
      
      // When flag is true the element's pair tree is searched. A step whose single spec is NETWORK
      // or NETWORKPTP returns that tree's root itself, cast to ConfigScreenModel. When flag is
      // false, the top frame's multi-element tree is used.
      if(flag)
      {
		 root = (DefaultMutableTreeNode)networkElement.getPairModel().getPairTreeModel().getRoot();      
		 
		 // A wizard step that deals with the network shall also deal with the PTP-only-network:
		 if (specList.size() == 1 &&
		     (specList.get(0) == ConfigViewTypeSpecifier.NETWORK || specList.get(0) == ConfigViewTypeSpecifier.NETWORKPTP))
		 		return (ConfigScreenModel)root;
      }
      else
      {
		 root = (DefaultMutableTreeNode)GlobalResources.getComTopFrame().getMultiNeTreeModel(WizardStep.class.getPackage()).getRoot();
      }
      
      ConfigScreenModel newModel = null;
      // Top-level children are scanned from last to first, and the first subtree holding a match
      // wins; null means no node matched.
      int i = root.getChildCount();
      while(i-- > 0)
      {
         ConfigScreenModel node = (ConfigScreenModel)root.getChildAt(i);

         if((newModel = findModel(node)) != null)
            return newModel;
      }
      return null;
   }

   /**
    * Maps the node type to a test on the element: CO and RT compare the node configuration,
    * ATTACHED and PEER use isAttached, CPE accepts any element and other types none.
    */
   private boolean checkCFG(MetaLightNE ne)
   {
	  if(nodeType.equals(CO_NODE))
	  {
		 return (ne.getSystemParams().getNodeConfig() == NodeConfig.CO);
	  }
	  else if(nodeType.equals(RT_NODE))
	  {
		 return (ne.getSystemParams().getNodeConfig() == NodeConfig.RT);
	  }
	  else if(nodeType.equals(ATTACHED_NODE))
	  {
		 return (ne.isAttached());
	  }
	  else if(nodeType.equals(PEER_NODE))
	  {
		 return (!ne.isAttached());
	  }
	  else if(nodeType.equals(CPE_NODE))
	  {
		 return true;
	  }
	  else
		 return false;
   }

   private ConfigScreenModel findModel(ConfigScreenModel node)
   {
      // Specs are compared with the node's specifier by their toString text. A node is checked
      // before its children, and children are searched depth-first from last to first.
      for (int i=0;i<specList.size();i++)
      {
         if(node.getTypeSpecifier().toString().equals(specList.get(i).toString()))
         {
            return node;
         }
      }      
      
      int i = node.getChildCount();
      while(i-- > 0)
      {
         ConfigScreenModel child = (ConfigScreenModel)node.getChildAt(i);
         
         ConfigScreenModel ret = findModel(child);
         if(ret != null)
            return ret;
      }
      return null;
   }

   /**
    * The aid argument is not used; the search is the same as the one-argument overload.
    */
   private ConfigScreenModel findModel(ConfigScreenModel node, CAid aid)
   {
      return findModel(node);
   }
}
