/*
 * Holds shared logical-tree state as a process-wide singleton: the key of the element being
 * updated, the tree root, the CFM list node and a version element, all set and read by other code.
 * updateModel compares the CFM agent's entity list size with its refresh counter to decide when to
 * refresh the multi-element tree, then resets the counters. getSupportedDevicesOfCFM counts tree
 * elements whose MetaLight element supports CFM.
 */
package com.dalmetro.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.MultiAgentManager;

public class LogicalTreeManager {

	protected static LogicalTreeManager instance = new LogicalTreeManager();

	private IVersionNetworkElement versionNetworkElement;
	private String treeNeKey = "";  // the key of the NE whose node/s updated in the Logical Tree.
	private Object logicalTreeRoot;
	private Object cfmListTreeNode;
	private int counter;
	
	protected  LogicalTreeManager(){};
	
	public static LogicalTreeManager getInstance(){
		return instance;
	}
	
	public void setTreeNeKey(String key){
		this.treeNeKey = key;
	}
	
	public String getTreeNeKey(){
		return treeNeKey;
	}
	
	public void setLogicalTreeRoot(Object root){
		this.logicalTreeRoot = root;
	}
	
	public Object getLogicalTreeRoot(){
		return logicalTreeRoot;
	}
	
	public void setCFMListTreeNode(Object cfmList){
		this.cfmListTreeNode = cfmList;
	}
	
	public Object getCFMListTreeNode(){
		return cfmListTreeNode;
	}

	public void setVersionNetworkElement(IVersionNetworkElement vers){
		this.versionNetworkElement = vers;
	}

	public IVersionNetworkElement getVersionNetworkElement(){
		return versionNetworkElement;
	}
	

	/**
	 * The key is not used; the whole multi-element tree is refreshed whenever a tree model exists.
	 */
	public void updateLogicalTree(String key){
		if (GlobalResources.getMultiNeTreeModel() != null){
			GlobalResources.getMultiNeTreeModel().refreshMultiNeTree();
		}
	}
	
	public void updateModel(String key){
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		// check if number of NE in the List has reached the refresh counter 
		if ( cfm.getEntityList().size() >= cfm.getRefreshCounter()){
			updateLogicalTree(key);
			this.counter = 0;
			cfm.setCounter(0);
			cfm.setNeToRefresh(0);
		}
	}
	
	/**
	 * Adds to the counter rather than replacing it.
	 */
	public void setCounter(int count){
		this.counter += count;
	}
	
	public int getCounter(){
		return this.counter;
	}
	
	public int getSupportedDevicesOfCFM(){
		IVersionNetworkElement[]	 verElements = GlobalResources.getAllElementsOnTree();
		int count = 0;
		
		if (verElements == null) return count;
		for (int z=0; z< verElements.length;z++){
			IVersionNetworkElement element = verElements[z];
			// Counts only elements that have a pair and a MetaLight element supporting CFM; null
			// entries are skipped.
			if (element != null 
				 && element.getPairModel().getPair() != null
				 && element.getMetaLightNE() != null
				 && element.getMetaLightNE().isSupportCFM()){
				count++;
			}
		}
		return count;
	}
}
