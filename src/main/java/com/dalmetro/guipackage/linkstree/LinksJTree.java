/*
 * Shows network elements as a Swing tree whose root is labelled with the local host address and
 * whose other nodes each wrap a Link. The add methods reject duplicates by searching the tree
 * breadth first by name, address or resolved address. They then append under a parent found the
 * same way, or under the root, refresh severity, expand to the new node and push the displayed row
 * count to the panel's search panel. Removal goes through the model, drops the element from NeMng
 * and clears its alarms, clearing every alarm once only the root is left. The add methods,
 * expandToPath and findParentNodeByKey are synchronized on the tree; removal and the other lookups
 * are not.
 */
package com.dalmetro.guipackage.linkstree;

import com.dalmetro.guipackage.Link;
import com.dalmetro.pcgui.AlarmsManager;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.DebugUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class LinksJTree extends JTree {

	/**
	 * Read only by canAddChildToRoot; with a value of 1, that check allows a root child only while
	 * the root has none.
	 */
	private static final int MAX_NUMBER_OF_ROOT_CHILDREN = 1;
	private LinksTreePanel linksTreePanel;
	private LinksTreeModelListener linksTreeModelListener;
    private SortedDefaultTreeModel sortedDefaultTreeModel;
    /**
     * Its user object is the formatted host-address String, not a Link, so every search below
     * skips it and navigate treats it as the default view.
     */
    private DefaultMutableTreeNode rootNode;
    /**
     * Kept so getSelectedNode can fall back to the last clicked path when the selection is empty.
     */
    private LinksTreeMouseAdapter linksTreeMouseAdapter;

    /**
     * Package-private; initTree builds the model and root here, so the tree is usable as soon as
     * it is constructed.
     */
    LinksJTree(LinksTreePanel linksPanel) {
		super();
		this.linksTreePanel = linksPanel;
		initTree();
	}

    LinksTreePanel getLinksTreePanel() {
		return this.linksTreePanel;
	}

	/**
	 * The model listener is created before the model so it can be registered as soon as the model
	 * exists. The mouse adapter must exist before any getSelectedNode call.
	 */
	private void initTree() {
    	//add listeners
    	linksTreeMouseAdapter = new LinksTreeMouseAdapter(this);
		addMouseListener(linksTreeMouseAdapter);
		linksTreeModelListener = new LinksTreeModelListener(this);


		String ip = null;
		try
		{
			// The root label holds the local address. If the local host cannot be resolved, the
			// literal "Craft" is put into the format instead.
			ip = InetAddress.getLocalHost().getHostAddress();
		}
		catch (UnknownHostException ex)
		{
			ip = "Craft";
		}
		String hostName =  MessageFormat.format(	GlobalResources.getLocalString("LinksJTree.RootName.Format"), ip);
		//build the tree nodes
        rootNode = new SortedDefaultMutableTreeNode(hostName);
        sortedDefaultTreeModel = new SortedDefaultTreeModel(rootNode);
		sortedDefaultTreeModel.addTreeModelListener(linksTreeModelListener);

		setModel(sortedDefaultTreeModel);
		setCellRenderer(new DalmetroTreeRenderer());

		setOpaque(true);
		ToolTipManager.sharedInstance().registerComponent(this);
		setBackground(UIResources.getColorResource("Tree.BG"));
		setBorder(new EmptyBorder(5, 5, 10, 10));
		// Discontiguous selection lets several non-adjacent rows be chosen; getSelectedNodes
		// returns them all, while getSelectedNode returns only the lead path.
		getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
	}

	DefaultMutableTreeNode getRootNode() {
		return rootNode;
	}

	synchronized void expandToPath(TreePath pathToExpand) {
		makeVisible(pathToExpand);
	}

	/**
	 * Duplicates are checked twice. First findNode matches the element's IP against node names,
	 * name prefixes before "@" and node IPs. If that misses and the IP is a real address,
	 * findNodeByHostName also matches by resolved address. A null IP goes to findNode as a null
	 * pattern, which matches nothing.
	 */
	synchronized void addElementToTree(String parentId, Link linkElement) {
		DebugUtil.println("addElementToTree - parentId " + parentId + " " + linkElement.getIP() +  " to tree " + linkElement.getHslPeer()+
			" " + linkElement.getName());
		// A null IP, and IP values starting with "HSL", are not real addresses and skip the
		// host-name lookup.
		boolean isIpLess = linkElement.getIP() == null || linkElement.getIP().startsWith("HSL");
		// The all-zero address is never added to the tree.
		if (linkElement.getIP() != null && linkElement.getIP().equals("0.0.0.0")) {
			return;
		}
		DefaultMutableTreeNode node;
		if ( (node = findNode(linkElement.getIP())) == null) {
			if (isIpLess || (node = findNodeByHostName(linkElement.getIP())) == null) {

				DefaultMutableTreeNode parentNode = null;
				// A null or empty parentId places the element directly under the root. Otherwise
				// the parent is looked up with the same name/IP search.
				if (parentId != null && !parentId.equals("")) {
					parentNode = findNode(parentId);
				}
				else {
					parentNode = rootNode;
				}

				// When parentId matches no node, parentNode is null and the resulting exception
				// lands in the catch below. Any failure in this block removes the element from
				// NeMng by name, so it is not left registered without a tree node.
				try {
					SortedDefaultMutableTreeNode childNode = new SortedDefaultMutableTreeNode(linkElement);
					// The index is the current child count, so the node is appended as the
					// parent's last child before the model's own handling.
					sortedDefaultTreeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());
					if (childNode.getUserObject() instanceof Link) {
						// The link's severity is set before the tree-wide refresh, so the root is
						// repainted with the new link included.
						linksTreePanel.setSeverityForLink( (Link) childNode.getUserObject());
						setSeverityForTree();
					}

					TreePath childPath = new TreePath(childNode.getPath());
					try {
						// makeVisible expands every ancestor so the new node gets a row. An
						// EmptyStackException from it is only logged, and the node stays in the
						// model.
						makeVisible(childPath);
					} catch (EmptyStackException e) {
						DebugUtil.println("!!!!!!!!!!!!!!!!!!!!! " + e);
					}
				} catch (Exception e) {
					NeMng.getInstance().removeNe(linkElement.getName());
					e.printStackTrace();
				}
				invalidate();
				validate();

				// getRowCount counts displayed rows, so the reported count depends on which nodes
				// are expanded and includes the root row.
				linksTreePanel.getSearchPanel().setNesCount(getRowCount());

			} else {
		        	DebugUtil.println(linkElement.getIP() + " was found " + linkElement.getHslPeer() + " " + linkElement.getName() + " " +   ((Link)node.getUserObject()).getHslPeer() + " " + ((Link)node.getUserObject()).getName());

			}
		} else {
			DebugUtil.println(linkElement.getIP() + " was found " + linkElement.getHslPeer() + " " + linkElement.getName() + " " +   ((Link)node.getUserObject()).getHslPeer() + " " + ((Link)node.getUserObject()).getName());

		}
	}

	/**
	 * Unlike addElementToTree, the duplicate check here matches the element's name or IP without
	 * resolving addresses. Exceptions are not caught, so an unresolved parentId propagates to the
	 * caller.
	 */
	synchronized void add3RdPartyElementToTree(String parentId, Link linkElement) {
		DebugUtil.println("add3RdPartyElementToTree - " +  linkElement.getIP() + " to tree " + linkElement.getHslPeer());
		if (linkElement.getIP() != null && linkElement.getIP().equals("0.0.0.0")) {
			return;
		}
		// Two lookups: one by the element's name, one by its IP; a hit on either skips the insert.
		if (findNode(linkElement.getName()) == null && findNode(linkElement.getIP()) == null) {
			{


				DefaultMutableTreeNode parentNode = null;
				if (parentId != null && !parentId.equals("")) {
					parentNode = findNode(parentId);
				}
				else {
					parentNode = rootNode;
				}
				SortedDefaultMutableTreeNode childNode = new SortedDefaultMutableTreeNode(linkElement);
				sortedDefaultTreeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());
				if (childNode.getUserObject() instanceof Link) {
					linksTreePanel.setSeverityForLink( (Link) childNode.getUserObject());
					setSeverityForTree();
				}
				TreePath childPath = new TreePath(childNode.getPath());
				try {
					makeVisible(childPath);
				} catch (EmptyStackException e) {
					DebugUtil.println("!!!!!!!!!!!!!!!!!!!!! " + e);
				}
			}
			invalidate();
			validate();

			linksTreePanel.getSearchPanel().setNesCount(getRowCount());

		} else {
			DebugUtil.println(linkElement.getIP() + " " + linkElement.getName() + " was found ");

		}
	}

	/**
	 * this method adds a CPE element to the tree
	 * @param parentId the parent id of the CE
	 * @param linkElement the ML40 CPE element
	 */
	synchronized void addML40CpeElementToTree(String parentId, Link linkElement) {
		try {
			DebugUtil.println("addML40CpeElementToTree - " +
				linkElement.getIP() + " to tree " + linkElement.getHslPeer());
			// Both early returns happen inside the try, so no refresh or count update runs for a
			// rejected element.
			if (linkElement.getIP() != null && linkElement.getIP().equals("0.0.0.0")) {
				return;
			}
			if ((findNode(linkElement.getName()) != null) || (findNode(linkElement.getIP()) != null)) {
				DebugUtil.println(linkElement.getIP() + " " + linkElement.getName() + " was found ");
				return;
			}

			DefaultMutableTreeNode parentNode = null;
			if (parentId != null && !parentId.equals("")) {
				parentNode = findNode(parentId);
			} else {
				parentNode = rootNode;
			}
			SortedDefaultMutableTreeNode childNode = new SortedDefaultMutableTreeNode(linkElement);
			sortedDefaultTreeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());
			if (childNode.getUserObject() instanceof Link) {
				linksTreePanel.setSeverityForLink( (Link) childNode.getUserObject());
				setSeverityForTree();
			}
			TreePath childPath = new TreePath(childNode.getPath());
			try {
				makeVisible(childPath);
			} catch (EmptyStackException e) {
				DebugUtil.println("!!!!!!!!!!!!!!!!!!!!! " + e);
			}

			invalidate();
			validate();
			linksTreePanel.getSearchPanel().setNesCount(getRowCount());
		} catch (Exception e) {
			DebugUtil.println("!!!!!!!!!!!!!!!!!!!!! " + e);
		}

	}

	/**
	 * Fires a change on the root so its renderer repaints, then walks all leaves to total their
	 * alarm counters.
	 */
	private void setSeverityForTree() {
		sortedDefaultTreeModel.nodeChanged(rootNode);
		setTotalSeverityTreePanel(rootNode);
	}

	/**
	 * Assumes the node holds a Link; the cast fails for the root. The count is refreshed after
	 * removal, so it reflects the smaller tree.
	 */
	private void removeNeFromNeMng(DefaultMutableTreeNode removedNode) {
		NeMng.getInstance().removeNe(((Link) removedNode.getUserObject()).getName());
		linksTreePanel.getSearchPanel().setNesCount(getRowCount());
	}

	/**
	 * A node without a parent, such as the root, is ignored. If the node is selected, navigation
	 * moves to its parent first, so the selection and the top frame's view leave the node before
	 * it disappears from the model.
	 */
	void removeNodeFromParent(DefaultMutableTreeNode removedNode) {
		if (removedNode.getParent() != null) {

			if (removedNode.equals(getSelectedNode())) {
				navigate((DefaultMutableTreeNode)removedNode.getParent());
			}
			sortedDefaultTreeModel.removeNodeFromParent(removedNode);
			removeNeFromNeMng(removedNode);
		}
	}

	/**
	 * this method removes single selected node from the tree
	 */
	void removeSelectedNodeFromTree() {

	    DefaultMutableTreeNode currentNode = getSelectedNode();
	    // Only Link nodes that still have a parent are removed. The root, whose user object is a
	    // String, is left in place.
	    if ( (currentNode.getUserObject() instanceof Link) && (currentNode.getParent() != null)) {

	        sortedDefaultTreeModel.removeNodeFromParent(currentNode);

	        setSeverityForTree();

			// NeMng and alarm cleanup run after the model removal, so clearAlarmsRemovedNE sees
			// the tree without this node.
			removeNeFromNeMng(currentNode);
	        clearAlarmsRemovedNE(currentNode);
	    }
	    /*
	     * While deleting ne tree lost the focus, so we are setting the focus
	     * to the root element of the tree
	     */
	    setSelectionRow(0);
	    /*
	     * when deletion happening , the ne status show the globalContext
	     * But since the ne is removing the status will still be shown for that one
	     * we need to clear the status
	     */
		GlobalResources.getTopFrame().getDefaultStatusbarPanel().getNeStatus().clearStatus();
	}


	/**
	 * getAllNodes includes the root, so a length of 1 means no element is left. In that case every
	 * alarm and the multi-NE alarm model are cleared, the physical tab is selected and tabs are
	 * disabled. Otherwise only the removed element's alarms are cleared by its Link name. This
	 * must be called after the node is removed from the model.
	 */
	public void clearAlarmsRemovedNE(DefaultMutableTreeNode removedNode){
		if(getAllNodes().length == 1 ){
			//All the NE's are deleted from the model . So clear the alarms model
			AlarmsManager.getInstance().removeAllAlarms();
			GlobalResources.clearMultiNeAlarmModel();
			GlobalResources.getTopFrame().selectPhysicalTab();
			GlobalResources.getTopFrame().setTabEnabled(false,1, 2);
			linksTreePanel.removeAllChilds();
		}else{
			//removing the alarms of the remove ne
			AlarmsManager.getInstance().clearAlarms(
					((Link) removedNode.getUserObject()).getName());
		}
	}

	/**
	 * No selection gives null rather than an empty array, so callers must check for null.
	 */
	DefaultMutableTreeNode[] getSelectedNodes() {
		TreePath tps[] = getSelectionPaths();
		if (tps == null) {
			return null;
		}
		if (tps.length == 0) {
			return null;
		}
		DefaultMutableTreeNode retNodes[] = new DefaultMutableTreeNode[tps.length];
		for (int i = 0; i < retNodes.length; i++) {
			retNodes[i] = (DefaultMutableTreeNode) tps[i].getLastPathComponent();
		}
		return retNodes;

	}
	/**
	 * this method returns all the nodes of the tree, the root node included
	 * @return all nodes from Linstree
	 */
	DefaultMutableTreeNode[] getAllNodes() {
		// Breadth-first order: the root comes first, then its children, then grandchildren level
		// by level.
		Enumeration rootChilds = getRootNode().breadthFirstEnumeration();
		Vector<DefaultMutableTreeNode> vectorChilds = new Vector<DefaultMutableTreeNode>();
		while(rootChilds.hasMoreElements()){
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) rootChilds.nextElement();
			vectorChilds.add(child);
		}

		DefaultMutableTreeNode[] children = new DefaultMutableTreeNode[vectorChilds.size()];
		vectorChilds.toArray(children);
		return children;
	}

	/**
	 * When nothing is selected, this falls back to the node at the mouse adapter's last clicked
	 * path. It returns null only if that is also absent.
	 */
	DefaultMutableTreeNode getSelectedNode() {
		TreePath tp = getSelectionPath();
		if (tp == null) {
			if (linksTreeMouseAdapter.getOldClickedElementPath() == null) {
				return null;
			}
			return (DefaultMutableTreeNode) linksTreeMouseAdapter.getOldClickedElementPath().getLastPathComponent();
		}
		return (DefaultMutableTreeNode) tp.getLastPathComponent();
	}

	void treeChanged(TreeChangeEvent event) {
		if (event.getNetworkElement() != null) {
			// The element's key goes through findNode, so it can match a node's name, its name
			// before "@", or its IP.
			sortedDefaultTreeModel.nodeChanged(findNode(event.getNetworkElement().getKey()));
		}
	}

	boolean canAddChildToRoot() {
		return rootNode.getChildCount() < MAX_NUMBER_OF_ROOT_CHILDREN;
	}
	/**
	 * this method counts the mj/mn and cr/wr alarms of the leaf links under the given node
	 * @param root - the root node of the tree
	 */

	private void setTotalSeverityTreePanel(DefaultMutableTreeNode root){
		int mjCounter = 0;
		int mnCounter = 0;
		int crCounter = 0;
		int wrCounter = 0;
		Enumeration enumurator = null;

		enumurator = root.depthFirstEnumeration();
		while (enumurator.hasMoreElements()) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode)enumurator.nextElement();
			if (child.isLeaf() && (child.getUserObject() instanceof Link)) {
				mjCounter += ((Link)child.getUserObject()).getMJCounter();
				mnCounter += ((Link)child.getUserObject()).getMNCounter();
				crCounter += ((Link)child.getUserObject()).getCRCounter();
				wrCounter += ((Link)child.getUserObject()).getWRCounter();

			}
		}
	}

	/**
	 * Breadth-first search from the root. A Link node matches when its name equals the pattern,
	 * when the part of its name before "@" equals the pattern, or when its IP equals the pattern.
	 * A non-Link node is dropped from the queue without queuing its children. A Link with a null
	 * name ends the whole search with null.
	 */
	DefaultMutableTreeNode findNode(String pattern) {
		String nodeId;
		String hslnodeId = null;
	      LinkedList<DefaultMutableTreeNode> queue = new LinkedList<DefaultMutableTreeNode>();
	      DefaultMutableTreeNode node = null;
	      // The root is a non-Link node and is dropped without expansion, so its children are
	      // queued here up front so that the search can reach them.
	      queue.addFirst(rootNode);
	      for (Enumeration e = rootNode.children(); e.hasMoreElements(); ) {
	    	  queue.addLast((DefaultMutableTreeNode) e.nextElement());
	      }
	      while (!queue.isEmpty()) {
	          node = queue.getFirst();
	          Object userObject = node.getUserObject();
	          if (userObject instanceof Link) {
	              nodeId = ((Link) userObject).getName();
	              if (nodeId == null) {
	            	  DebugUtil.println("!!!!!NeTreePanel.findNode null pointer exception in object " +  userObject.toString(), DebugUtil.MEDIUM);
	                  return null;
	              }
	              // The prefix is taken only when the full name is not already an exact match. For
	              // example, the name "NE1@X" with the pattern "NE1" gives hslnodeId "NE1", which
	              // matches.
	              if (nodeId.contains("@") && !nodeId.equals(pattern)) {
	            	  hslnodeId = nodeId.substring(0, nodeId.indexOf("@"));
	              }
	              if (hslnodeId == null) {
	            	  if (nodeId.equals(pattern)) {
	            		  return node;
	            	  } else {
    					if (((Link) userObject).getIP() != null && ((Link) userObject).getIP().equals(pattern)) {
    						return node;
    					}
	            		  for (Enumeration e = node.children(); e.hasMoreElements(); ) {
	            			  queue.addLast((DefaultMutableTreeNode) e.nextElement());
	            		  }
	            		  queue.removeFirst();
	            	  }
	              } else {
	            	  if (hslnodeId.equals(pattern)) {
	            		  return node;
	            	  } else {
		    			if (((Link) userObject).getIP() != null && ((Link) userObject).getIP().equals(pattern)) {
		    				return node;
		    			}
		            	  for (Enumeration e = node.children(); e.hasMoreElements(); ) {
		            		  queue.addLast((DefaultMutableTreeNode) e.nextElement());
		            	  }
	            		  queue.removeFirst();
		            	  // hslnodeId is reset after each miss so the next node's test does not
		            	  // reuse this node's prefix.
		            	  hslnodeId = null;
	            	  }
	              }
	            } else {
	                queue.removeFirst();
	          }
	      }
	      return null;
	}

	/**
	 * Same breadth-first search as findNode(String), but starting at parentNode and without the
	 * "@" prefix rule. Only an exact name or IP equality matches.
	 */
	DefaultMutableTreeNode findNode(DefaultMutableTreeNode parentNode, String pattern) {
		String nodeId;
	      LinkedList<DefaultMutableTreeNode> queue = new LinkedList<DefaultMutableTreeNode>();
	      DefaultMutableTreeNode node = null;
	      queue.addFirst(parentNode);
	      for (Enumeration e = parentNode.children(); e.hasMoreElements(); ) {
	    	  queue.addLast((DefaultMutableTreeNode) e.nextElement());
	      }
	      while (!queue.isEmpty()) {
	          node = queue.getFirst();
	          Object userObject = node.getUserObject();
	          if (userObject instanceof Link) {

	            nodeId = ((Link) userObject).getName();
	            if (nodeId == null) {
	        	  DebugUtil.println("!!!!!NeTreePanel.findNode null pointer exception in object " +  userObject.toString(), DebugUtil.MEDIUM);
	              return null;
	            }
  			  if (nodeId.equals(pattern)) {
  				  return node;
  			  } else {
  				if (((Link) userObject).getIP() != null && ((Link) userObject).getIP().equals(pattern)) {
  					return node;
  				}
  				  for (Enumeration e = node.children(); e.hasMoreElements(); ) {
  					  queue.addLast((DefaultMutableTreeNode) e.nextElement());
  				  }
  				  queue.removeFirst();
  			  }

	          } else {
	            queue.removeFirst();
	          }
	      }
	      return null;
	}

	/**
	 * Extends the name/IP match by resolving both the node's IP and the pattern with
	 * InetAddress.getByName and comparing the resulting address strings. For example, a pattern
	 * that resolves to the same address as a node's IP matches that node. Results are cached in
	 * two maps that live only for this call.
	 */
	DefaultMutableTreeNode findNodeByHostName(String pattern) {
		String nodeId;
		String hostName = "";
		String linkHostName = "";
	    LinkedList<DefaultMutableTreeNode> queue = new LinkedList<DefaultMutableTreeNode>();
	    DefaultMutableTreeNode node = null;
	    queue.addFirst(rootNode);
	    for (Enumeration e = rootNode.children(); e.hasMoreElements(); ) {
	    	queue.addLast((DefaultMutableTreeNode) e.nextElement());
	    }
	    Map<String,String> mapIpToInetAddr = new HashMap<String,String>();
	    Map<String,String> mapPatternToInetAddr = new HashMap<String,String>();
	    while (!queue.isEmpty()) {
	    	node = queue.getFirst();
	    	Object userObject = node.getUserObject();
	    	if (userObject instanceof Link) {

	    		nodeId = ((Link) userObject).getName();
	    		if (nodeId == null) {
	    			DebugUtil.println("!!!!!NeTreePanel.findNode null pointer exception in object " +  userObject.toString(), DebugUtil.MEDIUM);
	    			return null;
	    		}
	    		if (nodeId.equals(pattern)) {
	    			return node;
	    		} else {
	    			hostName = "";
	    			linkHostName = "";
	    			String ip = ((Link)userObject).getIP();
	    			if (ip != null && ip.equals(pattern)) {
	    				return node;
	    			}
	    				try {
							// IPs starting with "HSL" and null IPs are not resolved. linkHostName
							// then stays empty, the pattern is not resolved for this node, and the
							// address comparison cannot match.
							if (ip != null && !ip.startsWith("HSL")) {
								linkHostName = mapIpToInetAddr.get(ip);
								if (linkHostName == null) {
									InetAddress inetAddIp = InetAddress.getByName(ip);
									if (inetAddIp != null) {
										linkHostName = inetAddIp.getHostAddress();
										mapIpToInetAddr.put(ip, linkHostName);
									}
								}
							}
							if (linkHostName != null && !linkHostName.isEmpty()) {
								hostName = mapPatternToInetAddr.get(pattern);
								if (hostName == null) {
									InetAddress inetAddress = InetAddress.getByName(pattern);
									if (inetAddress != null) {
										hostName = inetAddress.getHostAddress();
										mapPatternToInetAddr.put(pattern, hostName);
									}
								}
							}
						} catch (UnknownHostException e1) {
							// If either lookup fails, linkHostName becomes null, so this node
							// cannot match by address and the search moves on.
							e1.printStackTrace();
							linkHostName = null;
						}
	    			if (linkHostName != null && !linkHostName.isEmpty() && hostName.equals(linkHostName)) {
	    				return node;
	    			}
	    			for (Enumeration e = node.children(); e.hasMoreElements(); ) {
	    				queue.addLast((DefaultMutableTreeNode) e.nextElement());
	    			}
	    			queue.removeFirst();
	    		}

	    	} else {
	    		queue.removeFirst();
	    	}
	    }
	    return null;
	}

	/**
	 * Adds straight to the root node instead of going through the model's insert, so no model
	 * insert event is fired. The cast requires a SortedDefaultMutableTreeNode.
	 */
	void addNodeToRoot(DefaultMutableTreeNode linkNode) {
		rootNode.add((SortedDefaultMutableTreeNode)linkNode);
		linksTreePanel.getSearchPanel().setNesCount(getRowCount());
	}

	boolean isNodeChildOfRootByKey(String key) {
		return isNodeChildOfRoot(findNode(key));
	}

	/**
	 * Null-safe: a missing node or a node without a parent gives false.
	 */
	boolean isNodeChildOfRoot(DefaultMutableTreeNode defaultMutableTreeNode) {
		if (defaultMutableTreeNode == null) {
			return false;
 		}
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)defaultMutableTreeNode.getParent();
		if (parentNode == null) {
			return false;
 		}
		else {
			return parentNode.equals(getRootNode());
		}
	}

	/**
	 * this method checks if the child node exists under the parent node
	 * @param parentIP the parent IP address
	 * @param childIP the child IP address
	 * @return true if the child belongs to the parent and false otherwise
	 */
	public boolean isNodeChild(String parentIP, String childIP){
		// If the child key matches nothing while the parent exists, this reports true. Otherwise
		// it uses DefaultMutableTreeNode.isNodeChild, which is true only for a direct child.
		DefaultMutableTreeNode parentNode = findNode(parentIP);
		DefaultMutableTreeNode childNode = findNode(childIP);
		if((childNode == null) && (parentNode != null)){
			return true;
		}
		return parentNode.isNodeChild(childNode);
	}

	/**
	 * find the node in tree by key and navigate. Will switch the view to default view of node if needed.
	 * @param pattern - key of the current node.
	 */
	public void navigateToElementInTree(String pattern) {
		DefaultMutableTreeNode currentNode = findNode(pattern);
		if (currentNode != null) {
			navigate(currentNode);
		}
	}

	/**
	 * Selects and scrolls to the node, then has the top frame show the default view for the root
	 * or switch to the node's Link for any other node.
	 */
	private void navigate(DefaultMutableTreeNode node) {
		TreePath path = new TreePath(node.getPath());
		setSelectionPath(path);
		scrollPathToVisible(path);
		if (node.equals(rootNode)) {
			getLinksTreePanel().getTopFrame().switchToDefaultView();
		}
		else {
			getLinksTreePanel().getTopFrame().switchNode((Link)node.getUserObject());
		}
	}

	/**
	 * Returns null when the key matches no node, when the node sits directly under the root, or
	 * when its parent does not hold a Link.
	 */
	public synchronized Link findParentNodeByKey(String nodeKey) {
		DefaultMutableTreeNode node = findNode(nodeKey);
		if (node == null) {
			return null;
		}
		if (isNodeChildOfRoot(node)) {
			return null;
		}
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
		if (parentNode.getUserObject() instanceof Link) {
			return (Link) parentNode.getUserObject();
		}
		return null;
	}
	/**
	 * this method checks if the selected logical node in the tree is SDU
	 * for ML40 device.
	 * @return true if the selected logical node in the LinkTree is SDU, false otherwise
	 */
	public boolean isSelectedNodeSDU() {
		// DefaultMutableTreeNode.toString returns the user object's text, so this tests the Link's
		// string form of the selected node.
		return getSelectedNode().toString().contains("SDU-");
	}

	/**
	 * retrieves the second child of the root
	 * @return the node in the second place as child of root
	 */
	public DefaultMutableTreeNode getSecondCO(){
			// Index 1 is the root's second child; with fewer than two children, null is returned.
			if( (rootNode.getChildCount() > 1) && (rootNode.getChildAt(1) != null)){
			return (DefaultMutableTreeNode)rootNode.getChildAt(1);
		}
		return null;
	}

	/**
	 * retrieve the count of the network elements directly under the root of the link tree
	 * @return returns the count of the root's child nodes
	 */
	public int getCountNE(){
		// Counts only the root's direct children, unlike the count sent to the search panel, which
		// uses displayed rows.
		return this.rootNode.getChildCount();
	}


}
