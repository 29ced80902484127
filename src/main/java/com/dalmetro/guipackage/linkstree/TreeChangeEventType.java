package com.dalmetro.guipackage.linkstree;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Declares the tree change event types.
 */
public class TreeChangeEventType extends StringEnumeration {

	/**
	 * Creates a tree change event type
	 *
	 * @param value the value of this event type
	 */
	private TreeChangeEventType(String value) {
		super(value);
	}

	/**
	 * Looks up the tree change event type by its value
	 *
	 * @param typeName name of the event
	 * @return the matching event type
	 */
	public static TreeChangeEventType valueOf(String typeName) {
		return (TreeChangeEventType) getByValue(typeName, TreeChangeEventType.class);
	}


	/**
	 * Adds a Network Element notification type
	 */
	public static final TreeChangeEventType ADD_NE = new TreeChangeEventType("ADD_NE");

	/**
	 * Deletes a Network Element notification type
	 */
	public static final TreeChangeEventType DELETE_NE = new TreeChangeEventType("DELETE_NE");

	/**
	 * Network Element connection status changed status type
	 */
	public static final TreeChangeEventType CONNECTION_STATUS_CHANGED = new TreeChangeEventType("CONNECTION_STATUS_CHANGED");

	/**
	 * Shows a message box notification type
	 */
	public static final TreeChangeEventType MESSAGE_BOX_SHOW = new TreeChangeEventType("MESSAGE_BOX_SHOW");

	/**
	 * Closes a message box notification type
	 */
	public static final TreeChangeEventType MESSAGE_BOX_CLOSE = new TreeChangeEventType("MESSAGE_BOX_CLOSE");

	/**
	 * Status severity color changed notification type
	 */
	public static final TreeChangeEventType SEVERITY_STATUS_CHANGED = new TreeChangeEventType("SEVERITY_STATUS_CHANGED");
}
