/*
 * Lifecycle contract for an ERPS tree: create, refresh, untyped root access and three separate
 * destroy operations.
 */
package com.dalmetro.commontoversion;

public interface IERPSTreeModel {
  
    public void createERPSTree();
  
    public void refreshERPSTree();
  
    public Object getRoot();
  
    public void destroyTree();
  
    public void destroy();
  
    public void destroyRoot();
  
}
