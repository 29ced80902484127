package com.dalmetro.connection;

import com.dalmetro.guipackage.linkstree.LinksTreePanel;

import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The <code>AutoDisconnectManager</code> object performs operations 
 * to dissconnect and remove the ne and its 
 * cpe from the links tree with its chilredns in it. The advantage of 
 * this unit is that it separates the UI model from the user actions model and
 * allows this part to change without a major change in the UI model
 *
 */
public class AutoDisconnectManager {
    
    /**
     * A work queue that is filled and then fully drained by each pass; it is always empty between
     * passes.
     */
    private LinkedList<DefaultMutableTreeNode> nodesList;
    
    private LinksTreePanel linksTreePanel ;
    
    /**
     * May be null, in which case nothing is collected; it is still passed on to
     * removeTheParentNode.
     */
    private DefaultMutableTreeNode parentDisconnectedNode;

    
    /**
     * The constructor
     * @param theTreePanel the links tree panel
     * @param rootDisconnectedNode the root of the device remains its children
     * it can be null
     */
    public AutoDisconnectManager(LinksTreePanel theTreePanel,DefaultMutableTreeNode rootDisconnectedNode) {
        this.linksTreePanel=theTreePanel;
        parentDisconnectedNode=rootDisconnectedNode;
        nodesList= new LinkedList<DefaultMutableTreeNode>();
    }
    
    /**
     * The method to disconnect the children
     */
    public void disconnetChildren() {
        // The first pass disconnects every descendant, breadth first, so parents are disconnected
        // before their children.
        addAllDesendentsToList(parentDisconnectedNode);
        while (!nodesList.isEmpty()){
            DefaultMutableTreeNode removedNode = nodesList.removeFirst();
            linksTreePanel.disconnectNode(removedNode);
        }
        // Nodes are removed only after all are disconnected, so no node is removed while it is
        // still connected.
        removeChildrenFromParent();
    }

    /**
     * The method to add all children/descendants of this 
     * tree node to the entity nodesList list
     * @param parentNode the <code>DefaultMutableTreeNode</code> whose 
     * descendants to collect into the nodesList list
     */
    private void addAllDesendentsToList(DefaultMutableTreeNode parentNode) {
        if (parentNode != null) {
            Enumeration nodeChildren = parentNode.breadthFirstEnumeration();
            while (nodeChildren.hasMoreElements()) {
                final DefaultMutableTreeNode nextNode;
                nextNode = (DefaultMutableTreeNode) nodeChildren.nextElement();
                // The root is left out here; removeTheParentNode deals with it separately at the
                // end.
                if (nextNode != parentNode) {
                    nodesList.add(nextNode);
                }
            }
        }
    }
    
    /**
     * The method to disconnects the children if any, 
     * that is delete them from the parent and from the links tree
     */
    private void removeChildrenFromParent() {
        // The descendants are collected again, because the first pass emptied the list.
        addAllDesendentsToList(parentDisconnectedNode);
        while (!nodesList.isEmpty()){
            DefaultMutableTreeNode removedNode = nodesList.removeFirst();
            linksTreePanel.removeNodeFromParent(removedNode);
        }
        // The root is removed last, after all its descendants are gone.
        linksTreePanel.removeTheParentNode(parentDisconnectedNode);
    }

}
