/*
 * Multi-NE tree contract: create and refresh the tree, build a config-screen node from an aid and
 * a node object, expose the root, and destroy.
 */
package com.dalmetro.commontoversion;

import javax.swing.tree.DefaultMutableTreeNode;

public interface IMultiNeTreeModel {
  
    public void createMultiNeTree();
  
    public void refreshMultiNeTree();
  
    public DefaultMutableTreeNode getConfigScreenModel(Object aid, Object nodeObject);
  
    public Object getRoot();
  
    public void destroyTree();
  
    public void destroy();
  
    public void destroyRoot();
  
}
