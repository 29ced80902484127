package com.dalmetro.guipackage.linkstree;

import com.dalmetro.pcgui.NetworkElement;

/**
 * Describes the tree change event.
 *
 */
public class TreeChangeEvent {

	private TreeChangeEventType treeChangeEventType;
	private NetworkElement networkElement;

	/**
	 * Creates a new tree Change Event.
	 *
	 * @param treeChangeEventType the event type
	 * @param networkElement the network element
	 */
	public TreeChangeEvent(TreeChangeEventType treeChangeEventType, NetworkElement networkElement) {
		super();
		this.treeChangeEventType = treeChangeEventType;
		this.networkElement = networkElement;
	}

	/**
	 * Returns the tree Change Event type.
	 *
	 * @return the tree Change Event type
	 */
	public TreeChangeEventType getTreeChangeEventType() {
		return this.treeChangeEventType;
	}

	/**
	 * Returns the tree change event NE.
	 *
	 * @return the tree change event NE
	 */
	public NetworkElement getNetworkElement() {
		return this.networkElement;
	}

}
